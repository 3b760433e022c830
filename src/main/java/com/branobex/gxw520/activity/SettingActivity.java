/*
 * Settings screen for the push switch, the cache size and clearing, feedback and the update check.
 * onCreate finds the views, attaches this activity as the click listener, and fills the push icon,
 * cache size and version label from stored settings. Each row's click is then dispatched by view
 * id in onClick.
 */
package com.branobex.gxw520.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branobex.gxw520.R;
import com.branobex.gxw520.utiles.DataCleanManager;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.utiles.UpdateUtile;

/**
 * 类的功能描述 设置
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView image_back;
    private TextView tv_title;
    //推送开关
    private RelativeLayout relative_control;
    private ImageView image_control;
    /**
     * Mirrors the stored push flag; setUIContent reloads it and each tap on the switch row flips
     * it.
     */
    private boolean isOpenPush = true;

    //清除缓存
    private RelativeLayout relative_clear_cache;
    /**
     * Left unchanged when computing the size throws, so the label keeps the previous value, or
     * null before any successful computation.
     */
    private String cacheSize;
    private TextView tv_clear_cache;

    private RelativeLayout relative_feedback;//意见反馈

    //版本更新
    private RelativeLayout relative_version;//版本更新
    private TextView tv_version;

    /**
     * Starts for a result with request code 211. It launches from the fragment when one is given,
     * so the fragment's onActivityResult gets the result. With a null fragment, mContext must be
     * an Activity or the cast fails.
     */
    public static void openSettingActivity(Context mContext, Fragment mFragment) {
        Intent intent = new Intent(mContext, SettingActivity.class);
        if (mFragment == null) {
            ((Activity) mContext).startActivityForResult(intent, 211);
        } else {
            mFragment.startActivityForResult(intent, 211);
        }
    }


    /**
     * Lint annotation stating that this method needs API level N or newer; it adds no runtime
     * check.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initUI();
        setUI();
    }

    private void initUI() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);

        relative_control = (RelativeLayout) findViewById(R.id.relative_control);
        image_control = (ImageView) findViewById(R.id.image_control);

        relative_clear_cache = (RelativeLayout) findViewById(R.id.relative_clear_cache);
        tv_clear_cache = (TextView) findViewById(R.id.tv_clear_cache);

        relative_feedback = (RelativeLayout) findViewById(R.id.relative_feedback);

        relative_version = (RelativeLayout) findViewById(R.id.relative_version);
        tv_version = (TextView) findViewById(R.id.tv_version);
    }

    private void setUI() {
        tv_title.setText("设置");

        image_back.setOnClickListener(this);
        relative_control.setOnClickListener(this);
        relative_clear_cache.setOnClickListener(this);
        relative_feedback.setOnClickListener(this);
        relative_version.setOnClickListener(this);

        // Fills content after the listeners are set, reading stored settings rather than the
        // current icon.
        setUIContent();
    }

    private void setUIContent() {
        isOpenPush = SettingUtiles.isPush(this);
        if (isOpenPush) {
            image_control.setImageResource(R.mipmap.push_on);
        } else {
            image_control.setImageResource(R.mipmap.push_off);
        }

        // Computes the size synchronously on this thread and writes it straight into the label.
        getCacheSize();
        tv_version.setText("当前版本号:" + SettingUtiles.getCurrAPPVersionName(this));
    }

    /**
     * 获取缓存
     */
    private void getCacheSize() {
        try {
            cacheSize = DataCleanManager.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_clear_cache.setText(cacheSize);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.relative_control:
                // Flips the flag and icon, saves the flag, then reads the saved value back to
                // start or stop push, so the push state follows what was stored.
                if (isOpenPush) {
                    isOpenPush = false;
                    image_control.setImageResource(R.mipmap.push_off);
                } else {
                    isOpenPush = true;
                    image_control.setImageResource(R.mipmap.push_on);
                }
                SettingUtiles.savePush(this, isOpenPush);
                SettingUtiles.setOpenPushOrStopPush(this, SettingUtiles.isPush(this));
                break;
            case R.id.relative_clear_cache:
                clearCache();
                break;
            case R.id.relative_feedback:
                // Without a login, the feedback row opens the login screen instead.
                boolean isLogin = SettingUtiles.getIsAlreadyLogin(this);
                if (isLogin) {
                    FeedBackActivity.openFeedBackActivity(this);
                } else {
                    LoginInterfaceActivity.openLoginActivity(this,null);
                }
                break;
            case R.id.relative_version:
                // Sets the show flag to true before starting the update check, which is also
                // called with true.
                SettingUtiles.setIsShow(this,true);
                new UpdateUtile().getUpData(this,true);
                break;
        }
    }

    /**
     * Asks for confirmation first. Only the positive button clears the cache, shows a success
     * toast and recomputes the size label; the negative button just shows a toast.
     */
    private void clearCache() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("清除缓存");
        builder.setMessage("是否要清除缓存");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                DataCleanManager.clearAllCache(SettingActivity.this);
                ToastUtiles.makeToast(SettingActivity.this, Gravity.CENTER, "清除缓存成功", Toast.LENGTH_SHORT);
                getCacheSize();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                ToastUtiles.makeToast(SettingActivity.this, Gravity.CENTER, "取消", Toast.LENGTH_SHORT);
            }
        });
        builder.show();
    }

}
