/*
 * Requests the latest release information from the update endpoint, parses the JSON reply into an
 * UpData object with Gson, and passes it to a new UpdateManager whose checkUpdate takes over. A
 * failed request only shows a short toast. The private comparison returns true only when the
 * installed version code is strictly lower than the server's.
 */
package com.branobex.Utils;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.model.UpData;

/**
 * 自动更新类
 */
public class AutoUpData {

    /**
     * context must be an Activity, because ApiClient.get casts it. When offline, neither callback
     * below runs.
     */
    public static void getUpData(final Context context) {


        ApiClient.request_UpData(context, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                UpData upData = GsonUtils.parseJSON(response, UpData.class);
                UpdateManager updateManager = new UpdateManager(context,upData);
                updateManager.checkUpdate();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context,"网络获取失败",Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 根据当前版本与更新的版本对比，以判断是否需要更新
     * @param version_code_new 从服务器获取的最新版本
     * @return 需要更新，return true;
     */
    private static boolean autoUpgrade(int version_code_new,Context context) {
        int version_code_old = UpDataUtil.getCurrVersionCode(context);
        if (version_code_old < version_code_new) {
            return true;
        }
        return false;
    }
}
