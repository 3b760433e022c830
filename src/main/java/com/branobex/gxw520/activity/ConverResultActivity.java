/*
 * Shows the outcome of a conversion from two string extras, each formatted with
 * SettingUtiles.getDoubleString, and its finish button returns result code 0 with an empty intent
 * to the activity that started it for request code 100.
 */
package com.branobex.gxw520.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.utiles.SettingUtiles;

/**
 转换结果界面
 */
public class ConverResultActivity extends AppCompatActivity {
    private TextView tv_money;
    private TextView tv_current_integral;
    private Button btn_finish;
    private String current_yue;
    private String convert_money;
    private TextView tv_current_tuer;

    /**
     * mContext must be an Activity, because it is cast to start this screen for a result.
     */
    public static void openConverResultActivity(Context mContext,String currentIntegral,String convertMoney){
        Intent intent = new Intent(mContext, ConverResultActivity.class);
        intent.putExtra("current_yue", currentIntegral);
        intent.putExtra("convert_money", convertMoney);
        ((Activity)mContext).startActivityForResult(intent,100);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_convert_result);


        Intent intent = getIntent();
        current_yue = intent.getStringExtra("current_yue");
        convert_money = intent.getStringExtra("convert_money");

        initUI();
    }

    private void initUI() {
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_current_integral = (TextView) findViewById(R.id.tv_current_integral);
        tv_current_tuer = (TextView) findViewById(R.id.tv_current_tuer);
        btn_finish = (Button) findViewById(R.id.btn_finish);

        // The amount line shows the value passed as currentIntegral under the extra current_yue,
        // while tv_current_tuer shows the convertMoney value.
        tv_money.setText("成功转换金额￥"+ SettingUtiles.getDoubleString(current_yue));
        tv_current_tuer.setText(SettingUtiles.getDoubleString(convert_money));

        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // The starting activity receives request code 100 with result 0 when this screen
                // finishes.
                setResult(0,data);
                finish();
            }
        });

    }
}
