/*
 * Shares content through ShareSDK. Each of the three public methods fills a Platform.ShareParams:
 * one for a web page with title and text, one for a single local image, and one for several
 * images. Each then passes the params to share. share looks up the named platform, attaches a
 * listener and starts the share. Every callback shows a toast on the main thread. On success, if
 * SettingUtiles reports that the share belongs to an activity, notifyShareSuccess sends the user
 * id to the server.
 */
package com.branobex.gxw520.utiles;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.branobex.gxw520.view_interface.VolleyListener;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 通过ShareSDK分享到所选平台(微信好友、朋友圈、QQ好友、QQ空间、微信收藏)
 */
public class MobShare {

    /**
     * 分享网页:标题、内容、图片地址和链接
     */
    public static void showWebPage(Context context, String platName, String imageUrl, String url, String content, String title) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setText(content);
        sp.setImageUrl(imageUrl);
        sp.setUrl(url);
        // The same link goes into both the url and the title url, so both fields carry it.
        sp.setTitleUrl(url);
        share(context, platName, sp);
    }

    /**
     * 分享本地图片(二维码、截图等)和链接
     */
    public static void showLocal(Context context, String platName, String url, String imagePath) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImagePath(imagePath);
        sp.setUrl(url);
        sp.setTitleUrl(url);
        share(context, platName, sp);
    }

    /**
     * 多图分享:第一张作为主图
     */
    public static void showMoreImage(Context context, String platName, String url, String[] imagePaths) {
        Platform.ShareParams sp = new Platform.ShareParams();
        // The whole array is handed over even when it is null or empty. The guard below only
        // protects the single main image.
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImageArray(imagePaths);
        if (imagePaths != null && imagePaths.length > 0) {
            // The first path doubles as the single image path. For {"a.png","b.png"} the main
            // image is a.png.
            sp.setImagePath(imagePaths[0]);
        }
        sp.setUrl(url);
        sp.setTitleUrl(url);
        share(context, platName, sp);
    }

    private static void share(final Context context, String platName, Platform.ShareParams sp) {
        Platform platform = ShareSDK.getPlatform(platName);
        // 回调可能不在主线程,提示统一放到主线程
        final Handler handler = new Handler(Looper.getMainLooper());
        // The listener must be attached before share is called so that completion, error and
        // cancel all reach it.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The context captured here is used later on the main thread, after the
                        // share has finished.
                        ToastUtiles.makeToast(context, Gravity.CENTER, "分享成功", Toast.LENGTH_SHORT);
                        // 商品参与分享有礼活动时,通知服务器分享成功
                        if (SettingUtiles.getIsShareInActivity(context)) {
                            // The server is only told about the share after the success toast, and
                            // only when the activity flag is set.
                            notifyShareSuccess(context);
                        }
                    }
                });
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtiles.makeToast(context, Gravity.CENTER, "分享失败", Toast.LENGTH_SHORT);
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int action) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtiles.makeToast(context, Gravity.CENTER, "取消分享", Toast.LENGTH_SHORT);
                    }
                });
            }
        });
        platform.share(sp);
    }

    private static void notifyShareSuccess(Context context) {
        JsonObject jsonObject = new JsonObject();
        // The payload is a single-key object of the form {"user_id": <id from settings>}.
        jsonObject.addProperty("user_id", SettingUtiles.getUserId(context));
        String info = new Gson().toJson(jsonObject);
        // Both response callbacks are empty, so the result of this request does not change what
        // the user sees.
        ApiClient.request_share_success(context, info, new VolleyListener() {
            @Override
            public void onResponse(String s) {
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }
}
