/*
 * Builds a two-button confirmation dialog with a custom style, whose message, button texts and
 * button colours come from the caller. A button tap reports to a ClickButtonListenner and
 * dismisses the dialog. An optional close icon instead stores the current time through
 * SettingUtiles and then dismisses. The constructor only keeps the settings in fields, and
 * onCreate applies them to the views when the dialog is first shown.
 */
package com.branobex.gxw520.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.commonclass.PublicClass;
import com.branobex.gxw520.utiles.SettingUtiles;

public class CommonDialog extends AlertDialog implements View.OnClickListener {
    private TextView tv_content;
    private ImageView image_close;

    public interface ClickButtonListenner {
        void cancel();

        void sure();
    }

    /**
     * Style passed to the AlertDialog constructor for every instance.
     */
    private static int theme = R.style.my_updata_dialog;
    private ClickButtonListenner mListenner;
    private String mContent;
    private Context mContext;
    private String cancelColor, sureColor;
    private String cancelText, sureText;

    /**
     * cancelColor and sureColor go to Color.parseColor, so they must be colour strings such as
     * "#FF0000". cancelText and sureText are the cancel and sure button texts.
     */
    public CommonDialog(Context context, ClickButtonListenner listenner, String error_msg, String cancelColor, String sureColor, String cancelText, String sureText) {
        super(context, theme);
        mContext = context;
        this.cancelColor = cancelColor;
        this.sureColor = sureColor;
        mContent = error_msg;
        mListenner = listenner;
        this.cancelText = cancelText;
        this.sureText = sureText;
        setCanceledOnTouchOutside(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_choice_dialog);
        image_close = (ImageView) findViewById(R.id.image_close);
        tv_content = (TextView) findViewById(R.id.tv_content);
        TextView tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_cancel.setText(cancelText);
        tv_sure.setText(sureText);
        tv_cancel.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        image_close.setOnClickListener(this);
        // Color.parseColor throws for a colour string it cannot parse, so a bad or null colour
        // makes onCreate fail here.
        tv_cancel.setTextColor(Color.parseColor(cancelColor));
        tv_sure.setTextColor(Color.parseColor(sureColor));
        tv_content.setText(mContent);
        // The close icon is made visible only for this exact pair of button texts; with any other
        // pair it keeps the visibility the layout gives it.
        if ("充值".equals(sureText) && "提现".equals(cancelText)) {//余额不足时
            image_close.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Both buttons dismiss the dialog even when no listener was given, so with a null
                // listener a tap just closes it.
                if (null != mListenner) {
                    mListenner.cancel();
                }
                dismiss();
                break;
            case R.id.tv_sure:
                if (null != mListenner) {
                    mListenner.sure();
                }
                dismiss();
                break;
            case R.id.image_close:
                // The close icon does not call the listener: it calls neither cancel nor sure, and
                // only stores the current time for the current user before closing.
                SettingUtiles.setCurrentUserPopup(mContext, new PublicClass(mContext).getCurrentTime());
                dismiss();
                break;
            default:
                break;
        }

    }
}
