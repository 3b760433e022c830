package com.branobex.gxw520.utiles;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Flash-sale countdown: shows the prefix followed by the time left as HH:mm:ss in the given
 * TextView on every tick, and tells the listener when the time is up.
 */
public class SecondKillUtiles extends CountDownTimer {
    private TextView mTimeView;
    private String mPrefix;
    private SecondKillFinishListenner mListenner;

    public interface SecondKillFinishListenner {
        void onFinish();
    }

    public SecondKillUtiles(long millisInFuture, long countDownInterval, TextView timeView, String prefix) {
        super(millisInFuture, countDownInterval);
        mTimeView = timeView;
        mPrefix = prefix;
    }

    public void setSecondKillListenner(SecondKillFinishListenner listenner) {
        mListenner = listenner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTimeView.setText(mPrefix + formatTime(millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        mTimeView.setText(mPrefix + formatTime(0));
        if (mListenner != null) {
            mListenner.onFinish();
        }
    }

    /** 3725 seconds -> "01:02:05"; hours are not capped at 24. */
    private static String formatTime(long seconds) {
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        return String.format("%02d:%02d:%02d", hour, minute, second);
    }
}
