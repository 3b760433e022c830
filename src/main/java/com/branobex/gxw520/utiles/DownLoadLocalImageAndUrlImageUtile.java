/*
 * Turns an image into a JPEG file on external storage and reports the file's path to a listener.
 * downLoadImage fetches a URL on a worker thread, or uses the bundled app icon when the URL is
 * empty. convertViewToBitMap snapshots a View on the main thread. Both routes end in saveFile,
 * which sets PicName, and then post a code to connectHanlder, which calls the listener with that
 * path. A static map from URL to saved path is shared by all instances, so a URL that was already
 * saved is answered from the map without a download. The instance fields hold the state of the
 * latest request.
 */
package com.branobex.gxw520.utiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.branobex.gxw520.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class DownLoadLocalImageAndUrlImageUtile {
    /**
     * Set by saveFile to the file just written; the handler reads it after the worker posts its
     * code, so the path it reports is that of the latest save.
     */
    private File PicName;
    private GetImageLocalUrlListenner listenner;
    private View mConvertView;
    /**
     * Picks the folder in saveFile: false for downloads (sdPath), true for view snapshots
     * (shareSdPath).
     */
    private boolean isShare;
    private Bitmap mBitmap;
    public ConvertFinishListenner mConvertFinishListenner;
    /**
     * Static, so cached paths last across instances for the life of the process, keyed by the URL
     * as passed in.
     */
    private static HashMap<String,String> mHashMap = new HashMap<>();
    private String imageUrl="";
    String sdPath = "";
    String shareSdPath = "";
    public interface GetImageLocalUrlListenner {
        public void getLocalImageUrl(String imageUrl);
    }
    public void setListenner(GetImageLocalUrlListenner listenner) {
        this.listenner = listenner;
    }
    public interface ConvertFinishListenner {
        public void getConvertPath(String ConvertPath);
    }
    public void setConvertListenner(ConvertFinishListenner convertFinishListenner){
        mConvertFinishListenner = convertFinishListenner;
    }
    public void downLoadImage(Context mContext, String imageUrl) {
        sdPath = Environment.getExternalStorageDirectory() + "/down/";
        isShare = false;
        this.imageUrl = imageUrl;
        // An empty URL decodes the app icon on the calling thread and saves it on a worker, which
        // reports code 1.
        if (TextUtils.isEmpty(imageUrl)) {
            mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_gxw520);
            new Thread(connectSav).start();
        } else {
            // A cached path is posted through the handler rather than returned, so the listener is
            // never called from inside downLoadImage itself.
            boolean isExit = mHashMap.containsKey(imageUrl);
            String localImageUrl = mHashMap.get(imageUrl);
            if (isExit) {
                Message msg = new Message();
                msg.obj = localImageUrl;
                msg.what = 3;
                connectHanlder.sendMessage(msg);
            } else {
                new Thread(connectNet).start();
            }
        }
    }
    private Runnable connectNet = new Runnable() {
        @Override
        public void run() {
            try {
                InputStream inStream = getImageStream(imageUrl);
                if (inStream == null) {
                    // A non-200 response reports an empty path. If an exception is thrown, an
                    // empty path is reported as well.
                    connectHanlder.sendEmptyMessage(0);
                } else {
                    // If decodeStream returns null, compress in saveFile throws on the null bitmap
                    // and the catch below reports code 0.
                    mBitmap = BitmapFactory.decodeStream(inStream);
                    inStream.close();
                    saveFile(mBitmap);
                    connectHanlder.sendEmptyMessage(1); // 更新UI
                }
            } catch (Exception e) {
                e.printStackTrace();
                connectHanlder.sendEmptyMessage(0);
            }
        }
    };
    private Runnable connectSav = new Runnable() {
        @Override
        public void run() {
            try {
                // A failed save is only printed here, so no code is posted and the listener is not
                // called.
                saveFile(mBitmap);
                connectHanlder.sendEmptyMessage(1); // 更新UI
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Message codes: 0 means an empty path, 1 a downloaded file, 2 a view snapshot, 3 a cached
     * path, 4 a failed view snapshot. Listener calls run on the looper of the thread that created
     * this object.
     */
    private Handler connectHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (listenner != null)
                        listenner.getLocalImageUrl("");
                    break;
                case 1:
                    // The URL-to-path entry is stored only when a listener is set, and later
                    // requests for that URL are then answered from the map.
                    if (listenner != null) {
                        listenner.getLocalImageUrl(PicName.getAbsolutePath());
                        mHashMap.put(imageUrl,PicName.getAbsolutePath());
                    }
                    break;
                case 2:
                    if(mConvertFinishListenner!=null)
                        mConvertFinishListenner.getConvertPath(PicName.getAbsolutePath());
                    break;
                case 3:
                    if(listenner!=null)
                        listenner.getLocalImageUrl((String) msg.obj);
                    break;
                case 4:
                    if(mConvertFinishListenner!=null)
                        mConvertFinishListenner.getConvertPath("");
                    break;
            }
        }
    };
    /**
     * Sends a GET with a 5-second connect timeout and returns the body stream only on HTTP 200;
     * any other status gives null, and network errors reach the caller's catch as exceptions.
     */
    protected InputStream getImageStream(String path) throws Exception {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            return conn.getInputStream();
        }
        return null;
    }
    protected void saveFile(Bitmap bitmap) throws IOException {
        // Creates the folder if needed and names the file after the current time in milliseconds
        // plus .jpg.
        File file = new File(isShare ? shareSdPath : sdPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        PicName = new File(file,
                System.currentTimeMillis() + ".jpg");
        if (!PicName.exists()) {
            try {
                PicName.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream bos = new FileOutputStream(PicName);
        // JPEG at quality 70; the stream is flushed and closed before the caller posts its code,
        // so the file is complete when the listener gets the path.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos);
        bos.flush();
        bos.close();
    }
    /**
     * Example: a source 1000 high and 800 wide with a 200x200 target gives ratios round(5.0)=5 and
     * round(4.0)=4, so 4 is returned; a source no larger than the target on both sides returns 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            //一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    public Bitmap zoomImage(int newWidth,int newHeight){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile("", options);
        options.inSampleSize = calculateInSampleSize(options,newWidth,newHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile("", options);
    }

    public void convertViewToBitMap(View convertView){
        // The share path is set before the snapshot runs so that saveFile sees it.
        shareSdPath = Environment.getExternalStorageDirectory() + "/down/share";
        mConvertView = convertView;
        // Posting to the main looper runs the snapshot on the UI thread even when this is called
        // from a worker; the view is read from mConvertView when the post runs, so a second call
        // before then replaces it.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            viewSaveToImage(mConvertView);
        }
    };
    /**
     * Runs on the calling thread, which is the main thread when reached through
     * convertViewToBitMap. On success, code 2 reports the new file, and on any exception code 4
     * reports an empty path; after either one the drawing cache is released.
     */
    public void viewSaveToImage(View view) {
        isShare = true;
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        try {
            Bitmap cachebmp = loadBitmapFromView(view);
            saveFile(cachebmp);
            connectHanlder.sendEmptyMessage(2);
        } catch (Exception e) {
            e.printStackTrace();
            connectHanlder.sendEmptyMessage(4);
        }
        view.destroyDrawingCache();
    }

    /**
     * Re-lays the view at the origin with its own size and draws it over white into an ARGB_8888
     * bitmap; a view not laid out yet has width or height 0, which makes createBitmap throw and
     * leads to code 4.
     */
    private Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }
}
