/*
 * Opens a car-service discount page. The opener starts the screen with type 5. loadPage overrides
 * WebViewH5Activity's version: it sets a fixed title, removes the chrome client, posts the user id
 * as JSON to request_shenzhou_url, and loads the returned url only when the response reports
 * success.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.branobex.gxw520.R;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;

/**
 * 神州专车减免H5界面：先向服务器请求神州的链接，再在网页里打开（标题固定）
 */
public class ShenZhouH5Activity extends WebViewH5Activity {

    public static void openShenZhouH5Activity(Context mContext) {
        Intent intent = new Intent(mContext, ShenZhouH5Activity.class);
        //神州属于本地生活(O2O)，支付来源类型与O2O页面相同为5
        intent.putExtra("type", 5);
        mContext.startActivity(intent);
    }

    /**
     * 请求神州的链接，返回的 url 在网页里打开
     */
    @Override
    protected void loadPage() {
        tv_title.setText(R.string.shenzhou_car);
        webview_h5.setWebChromeClient(null);
        JsonObject jsonObject = new JsonObject();
        // The request body is a JSON object with one field, user_id.
        jsonObject.addProperty("user_id", SettingUtiles.getUserId(this));
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_shenzhou_url(this, info, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                CommonData commonData = GsonUtils.parseJSON(response, CommonData.class);
                // The null check covers a WebView that was cleared before the response arrived. A
                // failed result leaves the page blank.
                if (commonData.getResult() && webview_h5 != null) {
                    webview_h5.loadUrl(commonData.getUrl());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // The application context keeps the toast usable even if this activity has already
                // gone.
                Toast.makeText(getApplicationContext(), "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
