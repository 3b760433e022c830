/*
 * Shows a yes/no prompt. The constructor stores the message and the sure callback. onCreate
 * inflates the layout, fills the texts and routes all three clickable views to onClick, which
 * calls sure only for the sure button and then dismisses.
 */
package com.branobex.gxw520.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.gxw520.R;

/**
 * Confirm dialog: the message with cancel and sure buttons and a close icon. Only the sure button
 * reaches the listener; every button dismisses. Subclasses adjust the views after onCreate.
 */
public class ChoiceDialog extends AlertDialog implements View.OnClickListener {
    protected TextView tv_content, tv_cancel, tv_sure;
    protected ImageView image_close;
    private ClickButtonListenner mListenner;
    /**
     * Kept until onCreate, which runs only once the dialog is first shown.
     */
    private String mContent;

    public interface ClickButtonListenner {
        void sure();
    }

    public ChoiceDialog(Context context, ClickButtonListenner listenner, String error_msg) {
        super(context, R.style.my_updata_dialog);
        mListenner = listenner;
        mContent = error_msg;
        // Touches outside do not close it; the back key still can, and that path skips sure.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_choice_dialog);
        image_close = (ImageView) findViewById(R.id.image_close);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_content.setText(mContent);
        tv_cancel.setText("取消");
        tv_sure.setText("确定");
        tv_cancel.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        image_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss, while the dialog is still showing.
        if (v.getId() == R.id.tv_sure && mListenner != null) {
            mListenner.sure();
        }
        dismiss();
    }
}
