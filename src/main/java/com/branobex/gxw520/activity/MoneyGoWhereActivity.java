/*
 * Shows a static explanation of where refunded money goes. The opener starts the screen with no
 * extras, onCreate sets the title and wires the back button, and all content comes from the
 * activity_money_go_where layout.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.gxw520.R;

/**
 * 退款去向说明（售后退款成功后“查看钱款去向”）
 */
public class MoneyGoWhereActivity extends BaseActivityPermisionActivity implements View.OnClickListener {
    private ImageView image_back;
    private TextView tv_title;

    public static void openMoneyWhereActivity(Context mContext) {
        Intent intent = new Intent(mContext, MoneyGoWhereActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_go_where);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(R.string.money_go_where_title);
        image_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back only closes the screen; no result is returned.
            case R.id.image_back:
                finish();
                break;
        }
    }
}
