/*
 * Makes a QR code bitmap with a logo through EncodingUtils.createQRCode, saves it as a JPEG on
 * external storage and reports the file path to one listener. creatQRCodeWitLogo stores the
 * content, the size and the logo URL, then has DownLoadLocalImageAndUrlImageUtile turn the logo
 * into a local file, with this object as its listener. getLocalImageUrl decodes that file into a
 * small logo and starts a worker that encodes the QR bitmap and saves it. saveFile then posts to
 * mHandler, which calls getQRCodePath. All state lives in one shared instance, so a new request
 * replaces the fields of the previous one.
 */
package com.branobex.gxw520.utiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.xys.libzxing.zxing.encoding.EncodingUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class GenerateCodeUtils implements DownLoadLocalImageAndUrlImageUtile.GetImageLocalUrlListenner {
    /**
     * Created lazily; its handler binds to the looper of the thread that first calls getInstance.
     */
    private static GenerateCodeUtils instance;
    private GenerateQRCodeInterface mListenner;
    private int mCodeWidth;
    private int mCodeHeight;
    private String mContentUrl;
    private String mLogoImageUrl;
    private Bitmap mLogoBitMap;
    private Context mContext;
    private File picName;
    private String sdPath = Environment.getExternalStorageDirectory() + "/down/";
    private GenerateCodeUtils(){};
    public interface GenerateQRCodeInterface{
        public void getQRCodePath(String mBitMapPath);
    }

    public static GenerateCodeUtils getInstance(){
        if(instance == null){
            synchronized (DownLoadLocalImageAndUrlImageUtile.class){
                if(instance == null){
                    instance = new GenerateCodeUtils();
                }
            }
        }
        return instance;
    }

    public void serGenerateQRCodeListenner(GenerateQRCodeInterface listenner){
        mListenner = listenner;
    }

    public void creatQRCodeWitLogo(Context mContext,String mContentUrl, String mLogoImageUrl,int codeWidth, int codeHeight){
        // The application context is kept because the static instance lives longer than any
        // activity that calls it.
        this.mContext = mContext.getApplicationContext();
        this.mContentUrl = mContentUrl;
        this.mLogoImageUrl = mLogoImageUrl;
        this.mCodeHeight = codeHeight;
        this.mCodeWidth = codeWidth;
        DownLoadLocalImageAndUrlImageUtile mDownLoadLocalImageAndUrlImageUtile = new DownLoadLocalImageAndUrlImageUtile();
        mDownLoadLocalImageAndUrlImageUtile.setListenner(this);
        mDownLoadLocalImageAndUrlImageUtile.downLoadImage(mContext,mLogoImageUrl);
    }

    /**
     * Two-pass decode: bounds first, then a decode whose inSampleSize aims at 200x200, e.g. an
     * image 1600 high and 1200 wide gives ratios 8 and 6, so 6 is requested.
     */
    public Bitmap zoomImage(String imagePath){
        DownLoadLocalImageAndUrlImageUtile mDownLoadLocalImageAndUrlImageUtile = new DownLoadLocalImageAndUrlImageUtile();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath,options);
        options.inSampleSize = mDownLoadLocalImageAndUrlImageUtile.calculateInSampleSize(options, 200, 200);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(imagePath,options);
    }

    @Override
    public void getLocalImageUrl(String imageUrl) {
        // An empty path means the logo download failed, so the helper is asked again with no URL,
        // which gives the bundled app icon as the logo.
        if (TextUtils.isEmpty(imageUrl)) {
            DownLoadLocalImageAndUrlImageUtile mDownLoadLocalImageAndUrlImageUtile = new DownLoadLocalImageAndUrlImageUtile();
            mDownLoadLocalImageAndUrlImageUtile.setListenner(this);
            mDownLoadLocalImageAndUrlImageUtile.downLoadImage(mContext,"");
        } else {
            DownLoadLocalImageAndUrlImageUtile mDownLoadLocalImageAndUrlImageUtile = new DownLoadLocalImageAndUrlImageUtile();
            // A logo path, whether freshly saved or taken from the helper's cache, is decoded with
            // a sample size aimed at 50x50 and handed to the worker through mLogoBitMap.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageUrl,options);
            options.inSampleSize = mDownLoadLocalImageAndUrlImageUtile.calculateInSampleSize(options, 50, 50);
            options.inJustDecodeBounds = false;
            mLogoBitMap = BitmapFactory.decodeFile(imageUrl,options);
            // QR encoding and file writing run on a new thread.
            new Thread(mRunnableSave).start();
        }
    }

    Runnable mRunnableSave = new Runnable() {
        @Override
        public void run() {
            // The fields are read when this thread runs, so a request started before then changes
            // what is encoded.
            Bitmap qcBitmap = EncodingUtils.createQRCode(mContentUrl,mCodeWidth,mCodeHeight,mLogoBitMap);
            try {
                saveFile(qcBitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    protected void saveFile(Bitmap bitmap) throws IOException {
        // A null QR bitmap writes nothing and posts nothing, so the listener is not called for
        // that request.
        if(bitmap!=null){
            File file = new File(sdPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            picName = new File(file,
                    System.currentTimeMillis() + ".jpg");
            if (!picName.exists()) {
                try {
                    picName.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            FileOutputStream bos = new FileOutputStream(picName);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos);
            bos.flush();
            bos.close();
            // The message carries no path; the handler reads picName, which holds the latest saved
            // file.
            Message message = new Message();
            message.what = 0;
            mHandler.sendMessage(message);
        }
    }

    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    if(mListenner!=null)
                        mListenner.getQRCodePath(picName.getAbsolutePath());
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, and that method is
            // not overridden here.
            return false;
        }
    });

}
