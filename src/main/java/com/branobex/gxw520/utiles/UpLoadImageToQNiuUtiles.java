/*
 * Uploads image byte arrays to Qiniu one after another and hands the resulting links to a
 * listener. upLoadImageToQiNiu stores the job in fields and asks the server for a token.
 * getCommonRequestData takes the token and starts upLoadImage at index 0, and each completion
 * starts the next index, so only one upload runs at a time. Jobs must not overlap, because a new
 * call replaces the stored images, position and collected links. On any failure the dialog closes,
 * a toast is shown and the listener is not called.
 */
package com.branobex.gxw520.utiles;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.branobex.gxw520.commonclass.GetCommonRequest;
import com.branobex.gxw520.constants.Constants;
import com.branobex.gxw520.dialog.LoadDialog;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.view_interface.GetCommonDataJsonListenner;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 上传图片到七牛云：先向服务器要上传token，再按顺序逐张上传，全部成功后把图片链接
 * （Constants.qiniu_link_common + key）按原顺序交给监听。
 */
public class UpLoadImageToQNiuUtiles implements GetCommonDataJsonListenner {
    private Context mContext;
    private UpLoadImageToQiNiuSuccessListenner mListenner;
    private UploadManager uploadManager;
    private ArrayList<byte[]> list_image_byte;
    private ArrayList<String> list_image_qiniu_url = new ArrayList<>();
    private int maxSize;
    private int currentPosition;
    private int imageType;
    private String token;

    public interface UpLoadImageToQiNiuSuccessListenner {
        /**
         * @param list_image_qiniu_url 图片链接，按上传顺序，不足maxSize的部分补""
         * @param currentPosition      upLoadImageToQiNiu传入的position
         */
        void upLoadSuccess(ArrayList<String> list_image_qiniu_url, int currentPosition);
    }

    public UpLoadImageToQNiuUtiles(Context context, UpLoadImageToQiNiuSuccessListenner listenner) {
        mContext = context;
        mListenner = listenner;
    }

    /**
     * @param list_image_byte 要上传的图片
     * @param maxSize         链接集合的长度，不足的补""
     * @param position        原样交回upLoadSuccess（如第几个商品的评论图片）
     * @param tokenType       请求token时的type（GetCommonRequest.requestQiNiuToken）
     * @param imageType       图片名字：1评论 2发票 3实名认证 4反馈 5退货
     */
    public void upLoadImageToQiNiu(ArrayList<byte[]> list_image_byte, int maxSize, int position, int tokenType, int imageType) {
        this.list_image_byte = list_image_byte;
        this.maxSize = maxSize;
        this.currentPosition = position;
        this.imageType = imageType;
        // Cleared so links from an earlier job do not get into this one.
        list_image_qiniu_url.clear();
        // 没有图片时直接回调（全部为空链接）
        if (list_image_byte == null || list_image_byte.size() == 0) {
            // With no images and maxSize 3, the listener gets ["", "", ""] at once. No dialog and
            // no token request happen.
            upLoadFinish();
            return;
        }
        // Left open on success; only upLoadFail closes it.
        LoadDialog.show(mContext, "图片上传中...");
        new GetCommonRequest(mContext, this).requestQiNiuToken(tokenType);
    }

    /**
     * 七牛云上传token的返回
     */
    @Override
    public void getCommonRequestData(String json, int type) {
        CommonData commonData = GsonUtils.parseJSON(json, CommonData.class);
        // The result must be exactly Boolean.TRUE, so a null result counts as failure without
        // throwing. An empty token also fails.
        if (commonData == null || !Boolean.TRUE.equals(commonData.getResult()) || TextUtils.isEmpty(commonData.getUptoken())) {
            upLoadFail();
            return;
        }
        token = commonData.getUptoken();
        // Built once per instance and reused by later jobs.
        if (uploadManager == null) {
            // 华东机房，http 上传
            uploadManager = new UploadManager(new Configuration.Builder().zone(FixedZone.zone0).useHttps(false).build());
        }
        upLoadImage(0);
    }

    private void upLoadImage(final int index) {
        if (index >= list_image_byte.size()) {
            upLoadFinish();
            return;
        }
        // Each image gets a fresh name from getImageName at the moment it is put. The final null
        // passes no extra upload options.
        uploadManager.put(list_image_byte.get(index), getImageName(), token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo responseInfo, JSONObject jsonObject) {
                if (responseInfo != null && responseInfo.isOK()) {
                    // The next upload starts only after this one succeeds, so links stay in the
                    // order of list_image_byte.
                    list_image_qiniu_url.add(Constants.qiniu_link_common + key);
                    upLoadImage(index + 1);
                } else {
                    // Stops the chain; links already collected are never delivered.
                    upLoadFail();
                }
            }
        }, null);
    }

    private String getImageName() {
        // Any imageType other than 2 to 5, including 1, uses the goods image name.
        switch (imageType) {
            case 2:
                return SettingUtiles.getInvoiceImageName(mContext);
            case 3:
                return SettingUtiles.getRealNameImageName(mContext);
            case 4:
                return SettingUtiles.getFeedBackImageName(mContext);
            case 5:
                return SettingUtiles.getrequestSalseImageName(mContext);
            default:
                return SettingUtiles.getGoodImageName(mContext);
        }
    }

    /**
     * 全部上传完成：补齐maxSize个链接后回调。等待框留给调用者提交后关闭。
     */
    private void upLoadFinish() {
        // Copied so the padding does not touch the field. Nothing trims the list: 4 images with
        // maxSize 3 give 4 links, and 2 images with maxSize 3 give two links and "".
        ArrayList<String> list_url = new ArrayList<>(list_image_qiniu_url);
        for (int i = list_url.size(); i < maxSize; i++) {
            list_url.add("");
        }
        if (mListenner != null) {
            mListenner.upLoadSuccess(list_url, currentPosition);
        }
    }

    private void upLoadFail() {
        LoadDialog.dismiss(mContext);
        ToastUtiles.makeToast(mContext, Gravity.CENTER, "图片上传失败，请重试", Toast.LENGTH_SHORT);
    }
}
