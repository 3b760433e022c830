package com.branobex.gxw520.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.branobex.gxw520.R;

/**
 * Loading dialog shown while a request runs. One dialog at a time: show on the screen that
 * already shows it only changes the text, and dismiss closes it only for the screen that showed it.
 */
public class LoadDialog {
    private static Dialog mDialog;
    private static Context mDialogContext;

    public static void show(Context context) {
        show(context, "");
    }

    /**
     * @param content 提示文字，为空时显示"加载中..."
     */
    public static void show(Context context, String content) {
        // 只能显示在未结束的Activity上
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        String text = TextUtils.isEmpty(content) ? "加载中..." : content;
        if (mDialog != null && mDialog.isShowing() && mDialogContext == context) {
            ((TextView) mDialog.findViewById(R.id.tv_load_content)).setText(text);
            return;
        }
        dismiss(mDialogContext);
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_load_dialog);
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) dialog.findViewById(R.id.tv_load_content)).setText(text);
        dialog.show();
        mDialog = dialog;
        mDialogContext = context;
    }

    public static void dismiss(Context context) {
        if (mDialog == null || context == null || mDialogContext != context) {
            return;
        }
        if (mDialog.isShowing() && !((Activity) context).isFinishing()) {
            mDialog.dismiss();
        }
        mDialog = null;
        mDialogContext = null;
    }
}
