/*
 * Reads the app's version name and code from PackageManager and drives one download-progress
 * notification built from a custom layout. sendNotify posts the notification, updateNotify
 * rewrites its text and progress bar, and instalNotify turns it into a tap-to-install prompt for
 * the downloaded APK. All three post with id 1, so each call replaces the same notification. The
 * Notification returned by sendNotify must be passed to the later two calls, because they edit its
 * contentView.
 */
package com.branobex.Utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.branobex.gxw520.R;

import java.io.File;

public class UpDataUtil {
	// 获取当前版本名称
	public static String getCurrVersionName(Context context) {
		String versionName="";
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo;
		try {
			packInfo=packageManager.getPackageInfo(context.getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// On a failed lookup, this returns a fixed failure text rather than an empty name.
			versionName="获取失败";
		}

		return versionName;
	}
	// 获取当前版本号码
	public static int getCurrVersionCode(Context context) {
		// Stays 0 if the package lookup fails.
		int code = 0;
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo;
		try {
			packInfo=packageManager.getPackageInfo(context.getPackageName(), 0);
			code = packInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return code;
	}
	public static NotificationManager getNotificationManager(Context context){
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);  
		return notificationManager;
		
	}
	//***************************** 创建Notification ****************************************//  
	public static Notification sendNotify(Context context,NotificationManager notificationManager){  


		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);  
		//这里关联自定义的layout
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_notify);  
		Intent intent  = new Intent();  
		// The initial content intent wraps an empty Intent; instalNotify replaces it once the
		// download finishes.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);  
		Notification notify = builder.setContentIntent(contentIntent).setSmallIcon(R.drawable.ic_launcher).setTicker("下载任务开始").setOngoing(true).setContent(views).setWhen(System.currentTimeMillis()).build();
		notificationManager.notify(1, notify);   
		return notify;

	}   
	//************************************** 更新notificaiton ***************************************//  
	public static void updateNotify(Context context,int progress,NotificationManager notificationManager,Notification notify){  
		notify.contentView.setTextViewText(R.id.textView_notify, "已下载:"+progress+"%");  
		// Max is 100, so progress is expected as a percentage from 0 to 100 on a determinate bar.
		notify.contentView.setProgressBar(R.id.progressBar_notify, 100, progress, false);  
		notificationManager.notify(1, notify);   
	}  
	//**************************** 当文件下载完成后的动作 ************************************//  
	public static void instalNotify(Context context,String sdpath,NotificationManager notificationManager,Notification notify){  
		Intent intent = new Intent();  
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
		intent.setDataAndType(Uri.fromFile(new File(sdpath)), "application/vnd.android.package-archive");  
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);  
		notify.contentIntent = contentIntent;  
		notify.contentView.setTextViewText(R.id.textView_notify, "下载完成点击开始安装");  
		notificationManager.notify(1, notify);   
	} 

}
