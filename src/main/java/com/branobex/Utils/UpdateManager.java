/*
 * Decides whether to offer an app update. checkUpdate parses the server's version code and hands
 * off to UpdateUtile.getUpData only when that code is a larger integer than the installed one.
 */
package com.branobex.Utils;

import android.content.Context;

import com.branobex.gxw520.model.UpData;
import com.branobex.gxw520.utiles.UpdateUtile;

/**
 * 比较服务器上的版本与当前版本；有新版本时交给 UpdateUtile 显示更新对话框并下载。
 */
public class UpdateManager {

    private Context mContext;
    private UpData upData;

    public UpdateManager(Context context, UpData upData) {
        this.mContext = context;
        this.upData = upData;
    }

    public void checkUpdate() {
        if (upData == null || upData.getVersionCode() == null) {
            return;
        }
        int newCode;
        try {
            // Spaces are trimmed first, so " 12 " reads as 12. A missing or non-numeric code such
            // as "1.2" ends the check silently.
            newCode = Integer.parseInt(upData.getVersionCode().trim());
        } catch (NumberFormatException e) {
            return;
        }
        if (UpDataUtil.getCurrVersionCode(mContext) < newCode) {
            new UpdateUtile().getUpData(mContext, true);
        }
    }
}
