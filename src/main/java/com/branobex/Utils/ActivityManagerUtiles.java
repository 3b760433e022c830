/*
 * Keeps one process-wide map of running activities, each held through a soft reference and keyed
 * by the activity's toString, so finishAllActivity can close every one still alive in one call.
 * put first drops entries whose activity was collected or is finishing, then adds the new one.
 * finishAllActivity finishes each live activity and then empties the map.
 */
package com.branobex.Utils;

import android.app.Activity;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ActivityManagerUtiles {
	

	/**
	 * 
	 * 此类 旨在管理Activity 运行时的Activity 单例模式
	 */

	private static ActivityManagerUtiles manager = null;
	private static HashMap activityMap = new HashMap();

	private ActivityManagerUtiles() {
	}

	/**
	 * 定义一个 全局的 静态方法 负责取出 Manager的一个对象
	 */
	public static ActivityManagerUtiles getInstance() {
		// 单例模式
		if (manager == null) {
			manager = new ActivityManagerUtiles();
		}
		return manager;
	}

	/**
	 * 把activity存入map集合内
	 * 
	 * @param act
	 */
	public void put(Activity act) {
		// 移除已被回收或正在结束的Activity
		Iterator iter = activityMap.values().iterator();
		while (iter.hasNext()) {
			Activity old = (Activity) ((SoftReference) iter.next()).get();
			if (old == null || old.isFinishing()) {
				iter.remove();
			}
		}
		// 软引用
		activityMap.put(act.toString(), new SoftReference(act));
	}

	// 把所有的Activity 遍历出来 将其结束
	public void finishAllActivity() {
		Set set = activityMap.keySet();
		Iterator iter = set.iterator();
		String actName;
		SoftReference reference;
		Activity currentAct;
		while (iter.hasNext()) {
			actName = (String) iter.next();
			reference = (SoftReference) activityMap.get(actName);
			currentAct = (Activity) reference.get();
			if (currentAct != null) {
				currentAct.finish();
			}
		}
		// Cleared after the walk rather than removing inside it, so the key-set iterator is never
		// used on a map changed under it.
		activityMap.clear();
	}

}
