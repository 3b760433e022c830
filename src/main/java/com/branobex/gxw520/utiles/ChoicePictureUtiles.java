/*
 * Lets an Activity or Fragment pick an image from the gallery or take one with the camera, then
 * hands the image's file path to ClipPictureActivity with the target width, height and crop flag.
 * Each step is started with startActivityForResult: 10000 for the gallery pick, 10001 for the
 * camera and 10002 for the clip screen. The caller's onActivityResult is expected to pass 10000
 * results to dealPictureFromLocal and 10001 results to dealPictureFromCamera. The camera file name
 * is kept in a static field between those two calls, and zoomImage separately rescales a bitmap.
 */
package com.branobex.gxw520.utiles;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.branobex.gxw520.activity.ClipPictureActivity;

import java.io.File;
import java.util.Date;

public class ChoicePictureUtiles {
    private Context mContext;
    public static final String IMAGE_PATH = "My_APP";

    /** 存储卡路径 */
    public final static File FILE_SDCARD = Environment
            .getExternalStorageDirectory();
    /** 剪切图片*/
    public final static File FILE_PIC_SCREENSHOT = new File(FILE_SDCARD,IMAGE_PATH);
    /** 临时头像文件名 */
    private static String localTempImageFileName = "";
    /**
     * Static, so every instance shares one size and the most recent constructor call wins.
     */
    private static int imageWidth;//裁剪图片宽度
    private static int imageHeight;//裁剪图片高度

    public ChoicePictureUtiles(Context context,int width, int height) {
        this.mContext = context;
        this.imageWidth = width;
        this.imageHeight = height;
    }
    /**
     * 本地相册取图片，在Activity里使用时传null，在fragment里使用时传当前fragment
     * @param mFragment
     */
    public void choicePictureFromLocal(Fragment mFragment) {
        // With a null fragment the Context is cast to Activity, so it must be one; otherwise the
        // fragment receives the result.
        Intent i = new Intent();
        i.setAction(Intent.ACTION_PICK);
        i.setType("image/*");
        if (mFragment==null){
            ((Activity)mContext).startActivityForResult(i, 10000);
        }else{
            mFragment.startActivityForResult(i, 10000);
        }
    }

    /**
     * 相机拍照
     */
    public void choicePictureFromCamera(Fragment mFragment) {
        // 判断是否挂载了SD卡
        String SDState = Environment.getExternalStorageState();
        // Capture only runs when external storage is mounted, since the photo is written into
        // FILE_PIC_SCREENSHOT on it.
        if (SDState.equals(Environment.MEDIA_MOUNTED)) {
            try{
                localTempImageFileName = "";
                // Names the photo after the current time in milliseconds, e.g. 1500000000000 gives
                // "1500000000000.jpg", and keeps the name statically so dealPictureFromCamera can
                // rebuild the same path.
                localTempImageFileName = String.valueOf((new Date()).getTime())+ ".jpg";
                File filePath = FILE_PIC_SCREENSHOT;
                // Creates the folder first so the file named below has a directory to be written
                // into.
                if (!filePath.exists()) {
                    filePath.mkdirs();
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File f = new File(filePath, localTempImageFileName);
                Uri u;
                if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
                    //如果在Android7.0以上,使用FileProvider获取Uri
                   u = FileProvider.getUriForFile(mContext, "example.fileprovider", f);
                }else{
                    u = Uri.fromFile(f);
                }
                intent.putExtra("orientation", 0);
                // EXTRA_OUTPUT makes the camera write the full image to that file instead of
                // returning a thumbnail, which is why dealPictureFromCamera reads it from disk.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                if (mFragment==null) {
                    ((Activity) mContext).startActivityForResult(intent, 10001);
                }else{
                    mFragment.startActivityForResult(intent, 10001);
                }
            }catch(ActivityNotFoundException e){
                // Clears the name when no camera app can take the request, so this attempt leaves
                // no file name behind.
                localTempImageFileName = "";
                Toast.makeText(mContext, "未找到相机应用", Toast.LENGTH_SHORT).show();
            }
        } else{
            Toast.makeText(mContext, "请先插入SD卡", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 本地相册取图片
     * @param data
     */
    public void dealPictureFromLocal(Intent data, Fragment fragment,boolean isCrop) {
        // A null result, as when the pick is cancelled, does nothing.
        if (data!=null) {
            Uri uri = data.getData();
            // content类型的uri需要查询得到文件路径
            if (!TextUtils.isEmpty(uri.getAuthority())) {
                // 查询选择图片
                Cursor cursor = mContext.getContentResolver()
                        .query(uri,
                                new String[] { MediaStore.Images.Media.DATA },
                                null, null, null);
                // 返回 没找到选择图片
                if (null == cursor) {
                    return;
                }
                // 光标移动至开头 获取图片路径
                int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // With no DATA column or no rows the cursor is closed and the clip screen is not
                // started.
                if (dataIndex < 0 || !cursor.moveToFirst()) {
                    cursor.close();
                    return;
                }
                String path = cursor.getString(dataIndex);
                cursor.close();
                Intent intent = new Intent(mContext, ClipPictureActivity.class);
                intent.putExtra("path", path);
                intent.putExtra("imageWidth",imageWidth);
                intent.putExtra("imageHeight",imageHeight);
                intent.putExtra("isCrop",isCrop);
                if (fragment == null){
                    ((Activity)mContext).startActivityForResult(intent, 10002);
                }else{
                    fragment.startActivityForResult(intent, 10002);
                }
            } else {
                Intent intent = new Intent(mContext, ClipPictureActivity.class);
                intent.putExtra("path", uri.getPath());
                intent.putExtra("imageWidth",imageWidth);
                intent.putExtra("imageHeight",imageHeight);
                intent.putExtra("isCrop",isCrop);
                if (fragment == null){
                    ((Activity)mContext).startActivityForResult(intent, 10002);
                }else{
                    fragment.startActivityForResult(intent, 10002);
                }
            }
        }
    }

    /**
     *相机图片处理
     */
    public void dealPictureFromCamera(Fragment fragment,boolean isCrop) {
        // Rebuilds the path from the name stored by the last choicePictureFromCamera, so it should
        // only run after that capture returns.
        File f = new File(FILE_PIC_SCREENSHOT, localTempImageFileName);
        Intent intent = new Intent(mContext, ClipPictureActivity.class);
        intent.putExtra("path", f.getAbsolutePath());
        intent.putExtra("imageWidth",imageWidth);
        intent.putExtra("imageHeight",imageHeight);
        intent.putExtra("isCrop",isCrop);
        if (fragment == null){
            ((Activity)mContext).startActivityForResult(intent, 10002);
        }else{
            fragment.startActivityForResult(intent, 10002);
        }
    }

    /**
     * Scales x and y separately, so the aspect ratio is not kept: a 200x100 bitmap zoomed to
     * 100x100 uses factors 0.5 and 1.0.
     */
    public Bitmap zoomImage(Bitmap bgimage, double newWidth,double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // Passing the full source size with the scaling matrix gives a bitmap of about newWidth by
        // newHeight; true turns on filtering while scaling.
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,(int) height, matrix, true);
        return bitmap;
    }


}
