/*
 * Runs a countdown on a button: each tick disables it and shows the whole seconds left, and on
 * finish it enables the button again and restores its label.
 */
package com.branobex.gxw520.utiles;

import android.os.CountDownTimer;
import android.widget.Button;

public class CountdownUtiles extends CountDownTimer {
    private Button mSendView;
    public CountdownUtiles(long millisInFuture, long countDownInterval,Button sendView) {
        super(millisInFuture, countDownInterval);
        mSendView = sendView;
    }
    @Override
    public void onTick(long millisUntilFinished) {
        mSendView.setEnabled(false);
        // Integer division drops the fraction, so 59,500 ms left shows 59.
        mSendView.setText(millisUntilFinished/1000+"s后重设");
    }
    @Override
    public void onFinish() {
        mSendView.setEnabled(true);
        mSendView.setText("获取验证码");
    }
}
