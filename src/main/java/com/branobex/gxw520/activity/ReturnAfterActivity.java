/*
 * Shows the after-sales menu and sends each of its three rows to a different screen. The
 * returnLink extra given to openReturnAfterActivity is stored in onCreate. Only the return-records
 * row uses it, opening the link in WebViewH5Activity.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.utiles.SettingUtiles;

/**
 * 退换/售后
 */
public class ReturnAfterActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView image_back;
    private TextView tv_title;
    /**
     * Read in onCreate from the returnLink extra; getStringExtra gives null when the caller
     * supplied none, and the value is passed on unchanged.
     */
    private String returnLink;//退换货记录链接

    private RelativeLayout relative_return_request;
    private RelativeLayout relative_return_recode;
    private RelativeLayout relative_online_service;

    public static void openReturnAfterActivity(Context mContext,String returnLink) {
        Intent mIntent = new Intent(mContext, ReturnAfterActivity.class);
        mIntent.putExtra("returnLink",returnLink);
        mContext.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_return_after);
        returnLink=getIntent().getStringExtra("returnLink");
        initUI();
        setUI();
    }

    private void initUI() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        relative_return_request = (RelativeLayout) findViewById(R.id.relative_return_request);
        relative_return_recode = (RelativeLayout) findViewById(R.id.relative_return_recode);
        relative_online_service = (RelativeLayout) findViewById(R.id.relative_online_service);
    }

    /**
     * The title text is fixed here, and the back icon and all three rows route to the single
     * onClick switch.
     */
    private void setUI() {
        tv_title.setText("退换/售后");
        image_back.setOnClickListener(this);
        relative_return_request.setOnClickListener(this);
        relative_return_recode.setOnClickListener(this);
        relative_online_service.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Each case matches a view id bound in setUI; the back icon simply finishes the activity.
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.relative_return_request://退换货申请
                // The return-request list is opened with an empty string as its argument.
                ApplyAfterSaleListActivity.openApplyAfterSalseListActivity(this,"");
                break;
            case R.id.relative_return_recode://退换货记录
                // The stored link is handed to the web view together with the integer 7.
                WebViewH5Activity.openWebViewH5Activity(this, returnLink, 7);
                break;
            case R.id.relative_online_service://在线客服
                SettingUtiles.openMallOnlineService(this);
                break;
        }
    }
}
