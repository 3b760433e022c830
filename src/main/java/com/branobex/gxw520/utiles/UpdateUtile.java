/*
 * Checks a server for a newer app version, decides whether to show an update dialog, and on the
 * user's confirmation downloads the apk on a background thread and opens the system installer.
 * getUpData must run first, because it sets the context, the apk path and the parsed server data
 * that every later step reads. The download thread writes the progress and posts message codes to
 * mHandler, which updates the dialog's views and starts the install on the thread that owns the
 * handler. The dialog's views are fetched by showUpdateMessageDialog and then shared by the click
 * callback and the handler.
 */
package com.branobex.gxw520.utiles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.branobex.gxw520.activity.MainActivity;
import com.branobex.gxw520.commonclass.PublicClass;
import com.branobex.gxw520.dialog.UpdataDialog;
import com.branobex.gxw520.model.UpData;
import com.branobex.gxw520.view_interface.VolleyListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 *版本更新工具类
 */
@SuppressLint({"SdCardPath", "HandlerLeak"})
public class UpdateUtile {

    // Created by showUpdateMessageDialog and dismissed by the handler once the download succeeds.
    private UpdataDialog updataDialog=null;
    // Checked before each chunk is read; when true, the download posts the cancel message and
    // stops.
    private boolean cancelUpdate = false;

    private UpData upData;

    private String apkPath;

    private TextView updateMessageRelative;
    private RelativeLayout updatingRelative;
    private  ProgressBar updatingProgres;
    private TextView titleTv;
    // Percentage from 0 to 100, written by the download thread and read by the handler when a
    // downLoading message arrives.
    private int currentProgress=0;

    // True when the installed versionCode is below the server's versionNeedUpdateAndroid; it
    // forces the dialog and is passed into it.
    private boolean isSecondUpdata;

    private Context mContext;
    // The what values of messages sent to mHandler; each one picks a branch of handleMessage.
    private static final int downLoadFaild=0;
    private static final int downLoading=1;
    private static final int downLoadSuccess=2;
    private static final int downLoadcancel=3;

    private  void instalApk(){
        File apkFile=new File(apkPath);
        Intent intent=new Intent(Intent.ACTION_VIEW);
        Uri uri=null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//在Android7.0之后使用这种方式
            uri = FileProvider.getUriForFile(mContext, "net.csdn.blog.sampleuser.fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
        } else {//在Android7.0之前使用这种方式
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri,
                "application/vnd.android.package-archive");
        mContext.startActivity(intent);

    }

    // A Handler built without a Looper binds to the constructing thread's Looper, so this object
    // should be created on the UI thread for these view updates to be allowed.
    Handler mHandler=new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case downLoadFaild:
                    Toast.makeText(mContext,"下载失败",Toast.LENGTH_SHORT).show();
                    break;
                case downLoading:
                    // For example, currentProgress 50 shows "正在下载(50%)" and sets the bar to 50.
                    titleTv.setText("正在下载("+currentProgress+"%),请耐心等待...");
                    updatingProgres.setProgress(currentProgress);
                    break;
                case downLoadSuccess:
                    updataDialog.dismiss();
                    Toast.makeText(mContext,"下载完成",Toast.LENGTH_SHORT).show();
                    instalApk();
                    break;
                case downLoadcancel:
                    Toast.makeText(mContext,"已取消下载",Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    // Stores the context and apk path, then asks the server for version data. The dialog is shown
    // when a newer version exists and the caller asked for it, the server marks the update "yes",
    // the installed version is below the required one, or the stored reminder time is out of
    // range.
    public void getUpData(Context context,final boolean isShowDialog){
        mContext=context;
        // The apk is kept in the app's own folder, where other apps don't write.
        apkPath=context.getExternalFilesDir(null)+"/updata.apk";
        final PublicClass publicClass=new PublicClass(context);

        ApiClient.request_UpData(mContext, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                upData=GsonUtils.parseJSON(response, UpData.class);
                // Saves the apk URL to settings before any dialog is shown.
                SettingUtiles.setApkUrl(mContext, upData.getApkUrl());
                boolean isHaveNewVersion=isUpdate();
                int versionCode=getVersionCode(mContext);
                // For example, installed 5 and versionNeedUpdateAndroid 6 gives true.
                isSecondUpdata=versionCode<upData.getVersionNeedUpdateAndroid();
                if (isHaveNewVersion){
                    if (isShowDialog||"yes".equals(upData.getVersionNeedUpdate())){
                        showUpdateMessageDialog();
                    }else {
                        if (isSecondUpdata){
                            showUpdateMessageDialog();
                        }else {
                            // Throttled reminder: when getTimeRang rejects the stored time, the
                            // time is replaced with now and the dialog is shown; otherwise nothing
                            // is shown.
                            long currentNotifite=SettingUtiles.getCurrentNotifite(mContext);
                            boolean isCurrentNotifite=publicClass.getTimeRang(currentNotifite);
                            if (!isCurrentNotifite){
                                SettingUtiles.setCurrentNotifite(mContext,publicClass.getCurrentTime());
                                showUpdateMessageDialog();
                            }
                        }
                    }
                }else{
                    // With no newer version, a stored isShow flag is cleared.
                    boolean isShow=SettingUtiles.getIsShow(mContext);
                    if (isShow){
                        SettingUtiles.setIsShow(mContext,false);
                    }
                }
            }

            // Request errors are ignored, so no dialog appears.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    // The view references are read only after show(); sureUpdate uses them, and it can only run
    // after the user clicks.
    private void showUpdateMessageDialog(){
        updataDialog=new UpdataDialog(mContext, upData.getVersionName(), upData.getApkSize(), upData.getApkDesc(), upData.getVersionNeedUpdate(), isSecondUpdata, new UpdataDialog.ClickListenner() {
            @Override
            public void sureUpdate() {
                updateMessageRelative.setVisibility(View.GONE);
                updatingRelative.setVisibility(View.VISIBLE);
                startThreadDownLoadFile();
            }

            @Override
            public void exitApp() {
                updataDialog.dismiss();
                MainActivity.openMainActivity(mContext,0,true);
            }
        });
        updataDialog.show();
        updateMessageRelative = updataDialog.getUpdateMessageRelative();
        updatingRelative = updataDialog.getUpdatingRelative();
        updatingProgres = updataDialog.getUpdatingProgres();
        titleTv=updataDialog.getTitleTv();
    }

    // Runs the network download off the UI thread, where HttpURLConnection would throw
    // NetworkOnMainThreadException. The file is always written to apkPath, whatever the two empty
    // arguments are.
    private void startThreadDownLoadFile(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                downLoadFile(upData.getApkUrl(),"","");
            }
        }).start();
    }

    /**下载文件，保存到apkPath
     * @param httpUrl :下载文件在服务器上的路径url
     * @param path ：本地目录，不存在时创建
     *@param fileName ：未使用
     * */
    public void downLoadFile(String httpUrl,String fileName,String path){
        int byteRead=0;
        URL url=null;
        InputStream is=null;
        FileOutputStream fos=null;
        HttpURLConnection conn=null;
        File tmpFile=new File(path);
        if (!tmpFile.exists()){
            tmpFile.mkdir();
        }

        File file=new File(apkPath);
        try {
            url=new URL(httpUrl);
            conn= (HttpURLConnection) url.openConnection();
            is=conn.getInputStream();
            fos=new FileOutputStream(file);
            // Reads in 256-byte chunks, and every chunk posts a progress message.
            byte[]buff=new byte[256];
            conn.connect();
            double count=0;
            // getContentLength returns -1 when the size is unknown; then currentProgress keeps its
            // previous value.
            int length=conn.getContentLength();
            if (conn.getResponseCode()>=400){
                mHandler.sendEmptyMessage(downLoadFaild);
            }else {
                // count is never changed, so the loop ends only at end of stream, on a null
                // stream, or on cancel.
                while (count<=100){
                    if(cancelUpdate){
                        mHandler.sendEmptyMessage(downLoadcancel);
                        return;
                    }
                    if (is==null){
                        break;
                    }
                    int numRead=is.read(buff);
                    byteRead+=numRead;
                    if (length>0){
                        // For example, 512 bytes read of 1000 gives (0.512 × 100) = 51.
                        currentProgress=(int)(((float)byteRead/length)*100);
                    }
                    mHandler.sendEmptyMessage(downLoading);
                    // read returns -1 at end of stream, so the loop breaks before that value can
                    // reach write.
                    if (numRead<=0){
                        //下载完成
                        break;
                    }
                    fos.write(buff,0,numRead);
                }
            }
            conn.disconnect();
            fos.close();
            is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(downLoadFaild);
            return;
        } catch (IOException e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(downLoadFaild);
            return;
        }finally {
            // Runs on every exit, including the cancel return, so the connection and both streams
            // are released.
            if (conn!=null){
                conn.disconnect();
            }
            if (fos!=null){
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is!=null){
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Makes the handler dismiss the dialog and start the install.
        mHandler.sendEmptyMessage(downLoadSuccess);
    }

    /**
     * 判断当前版本是否需要更新
     * @return
     * true 当前版本需要更新
     * false 当前版本不需要更新
     */
    private boolean isUpdate(){
        // Returns true only when the server's versionCode, a string parsed as an int, is greater
        // than the installed one; for example, server "12" against installed 11 gives true. With
        // upData null, it returns false.
        int versionCode=getVersionCode(mContext);
        if (upData!=null){
            int serviceCode=Integer.valueOf(upData.getVersionCode());
            if (serviceCode>versionCode){
                return true;
            }
        }

        return false;
    }
    /**
     * 获取当前的版本号
     * @param context
     * @return
     */
    private int getVersionCode(Context context){
        // Falls back to 0 when the package lookup fails, so any server code above 0 counts as
        // newer.
        int versionCode=0;
        try {
            PackageInfo packageInfo=context.getPackageManager().getPackageInfo(context.getPackageName(),0);
            versionCode=packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }


}
