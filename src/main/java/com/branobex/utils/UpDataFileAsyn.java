/*
 * Downloads one URL to a local file path on a worker thread and reports progress through a
 * status-bar notification. onPreExecute creates the notification before any progress update needs
 * it. On success the user is told to tap the notification, which is switched to install the saved
 * file; on failure only a toast with the error text is shown.
 */
package com.branobex.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.branobex.Utils.UpDataUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * 从服务器上把apk下载下来
 * <p>
 * 异步任务：doInBackground在子线程中执行，其余回调在主线程中执行
 */
public class UpDataFileAsyn extends AsyncTask<String, Integer, String> {
	private Context context;
	private String sdpath;
	private NotificationManager notificationManager;
	private Notification notification;

	public UpDataFileAsyn(Context context, String path) {
		this.context = context;
		this.sdpath = path;
	}

	// 主线程最开始执行
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		notificationManager = UpDataUtil.getNotificationManager(context);
		// Both references are kept because onProgressUpdate and onPostExecute update this same
		// notification.
		notification = UpDataUtil.sendNotify(context, notificationManager);
	}

	// 子线程中执行，参数是从execute中传过来的，返回值传递给post
	@Override
	protected String doInBackground(String... strs) {
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL url = new URL(strs[0]);
			URLConnection conn = url.openConnection(); // 打开网络连接
			int filelength = conn.getContentLength(); // 得到网络文件的大小
			is = conn.getInputStream(); // 下载-输入转换
			fos = new FileOutputStream(sdpath); // 文件输出，用sd路径来打开
			byte[] data = new byte[1024];
			int total = 0;
			int length;
			// The file is split into 20 steps so progress is published about every 5%; for
			// 1,000,000 bytes the step is 50,000 bytes.
			int jiedian = filelength / 20;// 定义每个节点
			int j = 0; // 初始为0
			while ((length = is.read(data)) != -1) {
				fos.write(data, 0, length); // 写入数据，起始位置，长度
				total += length;
				// With j starting at 0, the first chunk always publishes; an unknown length (-1)
				// gives filelength 0 or less and disables progress entirely.
				if (filelength > 0 && total >= (jiedian * j)) {
					j++;
					// Multiplying by 100L keeps the product in long range for large files; 500,000
					// of 1,000,000 bytes gives 50.
					int pro = (int) ((total * 100L) / filelength);
					publishProgress(pro); // 更新操作
				}
			} // 循环下载完成
			fos.flush();
			return "下载完成";
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Reached only after an exception, once the finally block has closed both streams.
		return "下载失败";
	}

	// 更新时调用
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		UpDataUtil.updateNotify(context, values[0], notificationManager,
				notification);
	}

	// 结束时调用的方法/在主线程中执行
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Success is detected by exact match with the string returned from doInBackground, so the
		// two literals must stay identical.
		if (!"下载完成".equals(result)) {
			Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(context, result + "点击状态栏更新应用", Toast.LENGTH_SHORT)
				.show();
		UpDataUtil.instalNotify(context, sdpath, notificationManager,
				notification);
	}
}
