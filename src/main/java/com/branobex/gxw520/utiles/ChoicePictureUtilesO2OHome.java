/*
 * Runs the same gallery and camera flow as ChoicePictureUtiles, but through one shared instance
 * that takes a Context on each call, casts it to Activity to start other screens, and passes no
 * crop flag to ClipPictureActivity. getInstance overwrites the static target width and height on
 * every call, and the camera file name lives in a static field between choicePictureFromCamera and
 * the later get or deal calls. The deal methods open ClipPictureActivity with request code 10002,
 * while the get methods only resolve and return the image path so the caller can process it.
 * Callers can also register a SetOnClipReturnListenner for a Base64 image string.
 */
package com.branobex.gxw520.utiles;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.branobex.gxw520.activity.ClipPictureActivity;

import java.io.File;
import java.util.Date;

public class ChoicePictureUtilesO2OHome {
    public static final String IMAGE_PATH = "My_APP";

    /** 存储卡路径 */
    public final static File FILE_SDCARD = Environment
            .getExternalStorageDirectory();
    /** 剪切图片*/
    public final static File FILE_PIC_SCREENSHOT = new File(FILE_SDCARD,IMAGE_PATH);
    /** 临时头像文件名 */
    private static String localTempImageFileName = "";

    /**
     * Static and overwritten by each getInstance call, so the latest caller's size is what the
     * next clip request sends.
     */
    private static int imageWidth;//裁剪图片宽度
    private static int imageHeight;//裁剪图片高度

    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static ChoicePictureUtilesO2OHome choicePictureUtiles;

    // 裁剪返回的监听
    public SetOnClipReturnListenner listenner;
    // 定义一个setter方法用来接收接口
    public void setOnClipReturnListenner(SetOnClipReturnListenner listenner) {
        this.listenner = listenner;
    }

    /**
     * Callback type receiving an image as a Base64-encoded string.
     */
    public interface SetOnClipReturnListenner {
        public void getImageBase64(String imageBase64);
    }

    /**
     * Width and height are set before the null check, so they change even when the instance
     * already exists.
     */
    public static ChoicePictureUtilesO2OHome getInstance(int width,int height){
        imageWidth = width;
        imageHeight = height;
        if (choicePictureUtiles==null){
            choicePictureUtiles = new ChoicePictureUtilesO2OHome();
        }
        return choicePictureUtiles;
    }

    /**
     * 本地相册取图片
     */
    public void choicePictureFromLocal(Context context) {
        // The context is cast to Activity to start the pick with request code 10000.
        Intent i = new Intent();
        i.setAction(Intent.ACTION_PICK);
        i.setType("image/*");
        ((Activity)context).startActivityForResult(i, 10000);
    }

    /**
     * 相机拍照
     */
    public void choicePictureFromCamera(Context context) {
        // 判断是否挂载了SD卡
        String SDState = Environment.getExternalStorageState();
        if (SDState.equals(Environment.MEDIA_MOUNTED)) {
            try{
                localTempImageFileName = "";
                // Millisecond timestamp name, kept statically so getPictureFromCamera and
                // dealPictureFromCamera find the same file.
                localTempImageFileName = String.valueOf((new Date()).getTime())+ ".jpg";
                File filePath = FILE_PIC_SCREENSHOT;
                if (!filePath.exists()) {
                    filePath.mkdirs();
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File f = new File(filePath, localTempImageFileName);
                Uri u;
                if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
                    //如果在Android7.0以上,使用FileProvider获取Uri
                    u = FileProvider.getUriForFile(context, "example.fileprovider", f);
                }else{
                    u = Uri.fromFile(f);
                }
                intent.putExtra("orientation", 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                ((Activity) context).startActivityForResult(intent, 10001);
            }catch(ActivityNotFoundException e){
                // Clears the name when no camera app can take the request.
                localTempImageFileName = "";
                Toast.makeText(context, "未找到相机应用", Toast.LENGTH_SHORT).show();
            }
        } else{
            Toast.makeText(context, "请先插入SD卡", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 本地相册取图片，这是在对图片处理前先取得图片路径
     * @param data
     */
    public String getPictureFromLocal(Intent data,Context context ) {
        // Returns an empty string when data is null or the query gives no cursor; otherwise the
        // DATA column of the first row, or the raw Uri path for a Uri without an authority.
        String path = "";
        if (data!=null) {
            Uri uri = data.getData();
            // content类型的uri需要查询得到文件路径
            if (!TextUtils.isEmpty(uri.getAuthority())) {
                // 查询选择图片
                Cursor cursor = context.getContentResolver()
                        .query(uri,
                                new String[] { MediaStore.Images.Media.DATA },
                                null, null, null);
                // 返回 没找到选择图片
                if (null == cursor) {
                    return "";
                }
                // 光标移动至开头 获取图片路径
                cursor.moveToFirst();
                // Reads the file path from the DATA column of the first row.
                path = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Images.Media.DATA));
                cursor.close();
            } else {
                path = uri.getPath();
            }
        }
        return path;
    }

    /**
     *相机图片处理，这是在对图片处理前先取得图片路径
     */
    public String getPictureFromCamera(Context context) {
        // Only builds the path from the stored name without checking the file, so it belongs after
        // the camera result arrives.
        File f = new File(FILE_PIC_SCREENSHOT, localTempImageFileName);
        return f.getAbsolutePath();
    }

    /**
     * 裁剪本地相册取图片
     * @param data
     */
    public void dealPictureFromLocal(Intent data,Context context ) {

        // Null data, as when the pick is cancelled, does nothing.
        if (data!=null) {
            Uri uri = data.getData();
            // content类型的uri需要查询得到文件路径
            if (!TextUtils.isEmpty(uri.getAuthority())) {
                // 查询选择图片
                Cursor cursor = context.getContentResolver()
                        .query(uri,
                                new String[] { MediaStore.Images.Media.DATA },
                                null, null, null);
                // 返回 没找到选择图片
                if (null == cursor) {
                    return;
                }
                // 光标移动至开头 获取图片路径
                int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // With no DATA column or no rows the cursor is closed and no clip screen is
                // started.
                if (dataIndex < 0 || !cursor.moveToFirst()) {
                    cursor.close();
                    return;
                }
                String path = cursor.getString(dataIndex);
                cursor.close();
                Intent intent = new Intent(context, ClipPictureActivity.class);
                intent.putExtra("path", path);
                intent.putExtra("imageWidth",imageWidth);
                intent.putExtra("imageHeight",imageHeight);
                ((Activity)context).startActivityForResult(intent, 10002);
            } else {
                // A file Uri's path is passed on directly.
                Intent intent = new Intent(context, ClipPictureActivity.class);
                intent.putExtra("path", uri.getPath());
                intent.putExtra("imageWidth",imageWidth);
                intent.putExtra("imageHeight",imageHeight);
                ((Activity)context).startActivityForResult(intent, 10002);
            }
        }
    }

    /**
     * 裁剪相机拍摄的图片
     * @param context
     */
    public void dealPictureFromCamera(Context context) {
        // Same file as getPictureFromCamera returns, sent to the clip screen with the shared
        // target size.
        File f = new File(FILE_PIC_SCREENSHOT, localTempImageFileName);
        Intent intent = new Intent(context, ClipPictureActivity.class);
        intent.putExtra("path", f.getAbsolutePath());
        intent.putExtra("imageWidth",imageWidth);
        intent.putExtra("imageHeight",imageHeight);
        ((Activity)context).startActivityForResult(intent, 10002);
    }

    
}
