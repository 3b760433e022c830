/*
 * Builds a share flow for a registration link. The link is rendered as an 800 by 800 QR image
 * saved at Path, with the user's portrait embedded when that file decodes or the app icon
 * otherwise. The ShareSDK one-key dialog then opens with the image, title and link. The image is
 * written on a new background thread, and the dialog opens only when QRCodeUtil.createQRImage
 * reports success.
 */
package com.branobex.Utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.zxing.WriterException;
import com.branobex.gxw520.R;

import java.io.IOException;

public class MobShare  {
    public static void mShare(Context context,String Path,String contentUrl,String Portrait_SDpath) throws IOException, WriterException
    {   final Context mContext = context;
        final String str_BarCode = contentUrl;
        final String SD_Path = Path;
        final String UsrPortrait_SDpath = Portrait_SDpath;
        Log.e("头像地址",""+ BitmapFactory.decodeFile(UsrPortrait_SDpath));
        // The portrait is decoded here only to choose the logo, then decoded again on the worker
        // thread to produce the image itself.
        final boolean isLogo = BitmapFactory.decodeFile(UsrPortrait_SDpath) != null;

        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                try {
                    success = QRCodeUtil.createQRImage(str_BarCode, 800, 800
                            , isLogo?BitmapFactory.decodeFile(UsrPortrait_SDpath):BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_gxw520)
                            , SD_Path);
                } catch (WriterException e) {
                    e.printStackTrace();
                }

                if(success){
                    // This runs on the worker thread, not the main thread. A WriterException or a
                    // failed write leaves success false, and nothing is shown.
                    showShare(mContext, SD_Path, str_BarCode);
                }
            }
        }).start();
    }

    //  弹出分享Dialog的方法
    private static void showShare(Context context, String Path, String contentUrl) {
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle("共享网用户注册");
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(contentUrl);
        // text是分享文本，所有平台都需要这个字段
        oks.setText("共享网新用户注册");
        // imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
        oks.setImagePath(Path);//确保SDcard下面存在此张图片
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl(contentUrl);

        oks.show(context);


    }

}
