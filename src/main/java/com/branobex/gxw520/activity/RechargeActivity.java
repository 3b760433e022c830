/*
 * Collects a recharge amount and hands it to the payment-method screen. onCreate binds the title
 * bar, field and button. Tapping the recharge button filters the typed text and rejects an empty
 * or badly formatted amount with a toast; otherwise it opens ChoicePayMethodActivity with an Info
 * carrying the amount.
 */
package com.branobex.gxw520.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.branobex.gxw520.R;
import com.branobex.gxw520.model.Info;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;

public class RechargeActivity extends BaseActivityPermisionActivity implements View.OnClickListener{

    private ImageView image_back;
    private TextView tv_title;
    private EditText edit_recharge_money;
    private TextView tv_recharge;
    private int userId;

    /**
     * The context must be an Activity because of the cast; the screen is started for a result with
     * request code 216.
     */
    public static void openRechargeActivity(Context mContext){
        Intent intent = new Intent(mContext,RechargeActivity.class);
        ((Activity)mContext).startActivityForResult(intent,216);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        userId = SettingUtiles.getUserId(RechargeActivity.this);
        initUI();
        setUI();
    }

    private void initUI() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        edit_recharge_money = (EditText) findViewById(R.id.edit_recharge_money);
        tv_recharge = (TextView) findViewById(R.id.tv_recharge);
    }

   private void setUI(){
       image_back.setOnClickListener(this);
       tv_title.setText("充值");
       tv_recharge.setOnClickListener(this);
   }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_recharge://充值
                // The amount goes through SettingUtiles.getFilterContent before both checks, so
                // text that the filter removes entirely counts as empty.
                String rechargeMoney = edit_recharge_money.getText().toString();
                rechargeMoney = SettingUtiles.getFilterContent(rechargeMoney);
                if(TextUtils.isEmpty(rechargeMoney)){
                    ToastUtiles.makeToast(RechargeActivity.this, Gravity.CENTER,"金额不能为空",Toast.LENGTH_SHORT);
                    return;
                }
                // SettingUtiles.checkMoney decides the format; a string that passes is forwarded
                // as text, not converted to a number.
                if(!SettingUtiles.checkMoney(rechargeMoney)){
                    ToastUtiles.makeToast(RechargeActivity.this, Gravity.CENTER,"输入的金额格式有误",Toast.LENGTH_SHORT);
                    return;
                }
                // Only fromType 1 and the money string are set on the Info passed to
                // ChoicePayMethodActivity.
                Info mPayInfo = new Info();
                mPayInfo.setFromType(1);
                mPayInfo.setMoney(rechargeMoney);
                ChoicePayMethodActivity.openChoicePayMethodActivity(RechargeActivity.this, mPayInfo);
                break;
        }
    }
}
