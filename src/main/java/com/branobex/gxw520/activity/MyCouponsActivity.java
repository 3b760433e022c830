/*
 * Shows the user's coupons in three tabs built by PublicTabTitleClass from list_title, with a
 * redeem box above the first tab. Tab clicks come back through clickCurrentTab to setFragment,
 * which hides one fragment and adds or shows the other in one transaction. Tabs 1 and 2 share a
 * single FragmentAlreadyUseCouponse whose type is switched to 2 or 3. A redeem click sends the
 * filtered code through GetCommonRequest, and the reply arrives in getCommonRequestData, which
 * shows the server message and reloads the first tab's list on success.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branobex.gxw520.R;
import com.branobex.gxw520.commonclass.GetCommonRequest;
import com.branobex.gxw520.commonclass.PublicTabTitleClass;
import com.branobex.gxw520.fragment.FragmentAlreadyUseCouponse;
import com.branobex.gxw520.fragment.FragmentNoUseCouponse;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.ScreenUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.GetCommonDataJsonListenner;

import java.util.ArrayList;

// 我的优惠券页面
public class MyCouponsActivity extends BaseActivityPermisionActivity implements View.OnClickListener,
        PublicTabTitleClass.SelectTabListenner, GetCommonDataJsonListenner {
    private GetCommonRequest commonRequest;
    private ImageView image_back;
    private TextView tv_title;
    private EditText edit_promo_code;
    private Button btn_exchange;
    /**
     * Filled by initData before PublicTabTitleClass is built, so the call order in onCreate
     * matters.
     */
    private ArrayList<String> list_title = new ArrayList<>();
    private int everyTabWidth;
    private PublicTabTitleClass publicTabTitleClass;
    private LinearLayout linear_choice;
    private RelativeLayout relative_duihuan;
    private FragmentNoUseCouponse fragmentNoUseCouponse;
    private FragmentAlreadyUseCouponse fragmentAlreadyUseCouponse;

    public static void openMyCouponseActivity(Context mContext) {
        Intent intent = new Intent(mContext, MyCouponsActivity.class);
        mContext.startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupons);
        // The screen width is split three ways, one part per tab title; a 1080-pixel-wide screen
        // gives 360 per tab.
        everyTabWidth = ScreenUtils.getScreenWidth(this) / 3;
        initData();
        initUI();
        setUI();
        publicTabTitleClass = new PublicTabTitleClass(this, linear_choice, list_title, this, everyTabWidth);
        publicTabTitleClass.setLayoutId(R.layout.item_tab_focus_linear_layout);

        commonRequest = new GetCommonRequest(this, this);

        // Shows tab 0 at start, which also creates fragmentNoUseCouponse.
        setFragment(0);
    }

    // 设置fragment
    private void setFragment(int selectPosition) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // After recreation the fields are null while the restored fragments are still attached.
        if (fragmentNoUseCouponse == null) fragmentNoUseCouponse = (FragmentNoUseCouponse) fragmentManager.findFragmentByTag("noUse");
        if (fragmentAlreadyUseCouponse == null) fragmentAlreadyUseCouponse = (FragmentAlreadyUseCouponse) fragmentManager.findFragmentByTag("used");
        switch (selectPosition) {
            case 0:
                // The redeem box is visible only on tab 0.
                relative_duihuan.setVisibility(View.VISIBLE);
                // Hiding the other fragment first keeps only one fragment visible in the
                // container.
                hidFragment(fragmentAlreadyUseCouponse, transaction);
                if (fragmentNoUseCouponse == null) {
                    fragmentNoUseCouponse = FragmentNoUseCouponse.getFragment();
                    transaction.add(R.id.relative_fragment, fragmentNoUseCouponse, "noUse");
                } else {
                    transaction.show(fragmentNoUseCouponse);
                }
                break;
            case 1:
                relative_duihuan.setVisibility(View.GONE);
                hidFragment(fragmentNoUseCouponse, transaction);
                if (fragmentAlreadyUseCouponse == null) {
                    fragmentAlreadyUseCouponse = FragmentAlreadyUseCouponse.getFragment();
                    // The type is set on every switch because tabs 1 and 2 reuse this instance: 2
                    // for tab 1, 3 for tab 2.
                    fragmentAlreadyUseCouponse.setType(2);
                    transaction.add(R.id.relative_fragment, fragmentAlreadyUseCouponse, "used");
                } else {
                    fragmentAlreadyUseCouponse.setType(2);
                    transaction.show(fragmentAlreadyUseCouponse);
                }
                break;
            case 2:
                relative_duihuan.setVisibility(View.GONE);
                hidFragment(fragmentNoUseCouponse, transaction);
                if (fragmentAlreadyUseCouponse == null) {
                    fragmentAlreadyUseCouponse = FragmentAlreadyUseCouponse.getFragment();
                    fragmentAlreadyUseCouponse.setType(3);
                    transaction.add(R.id.relative_fragment, fragmentAlreadyUseCouponse, "used");
                } else {
                    fragmentAlreadyUseCouponse.setType(3);
                    transaction.show(fragmentAlreadyUseCouponse);
                }
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, though the change is then not kept in that saved state.
        transaction.commitAllowingStateLoss();
    }

    // 隐藏fragment
    private void hidFragment(Fragment fragment, FragmentTransaction transaction) {
        // Null means that fragment was never created, so there is nothing to hide.
        if (fragment != null) {
            transaction.hide(fragment);
        }
    }

    private void initData() {
        list_title.add("未使用");
        list_title.add("已使用");
        list_title.add("已失效");
    }

    // 查找界面控件
    private void initUI() {
        findViewById(R.id.tv_title_line).setVisibility(View.GONE);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        linear_choice = (LinearLayout) findViewById(R.id.linear_choice);

        relative_duihuan = (RelativeLayout) findViewById(R.id.relative_duihuan);
        btn_exchange = (Button) findViewById(R.id.btn_exchange);
        edit_promo_code = (EditText) findViewById(R.id.edit_promo_code);
    }

    // 设置界面控件内容
    private void setUI() {
        tv_title.setText("优惠券");

        image_back.setOnClickListener(this);
        btn_exchange.setOnClickListener(this);

        edit_promo_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = SettingUtiles.getFilterContent(s.toString());
                // The button is enabled only when the filtered code has at least 10 characters; 9
                // keeps it disabled.
                if (content.length() >= 10) {
                    btn_exchange.setEnabled(true);
                } else {
                    btn_exchange.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.btn_exchange:
                // 兑换
                String bonudId = SettingUtiles.getFilterContent(edit_promo_code.getText().toString());
                // Covers the case where filtering leaves nothing to send.
                if (TextUtils.isEmpty(bonudId)) {
                    ToastUtiles.makeToast(this, Gravity.CENTER, "请输入优惠券码", Toast.LENGTH_SHORT);
                    return;
                }
                // 兑换优惠券
                commonRequest.exchangeCouponse(bonudId);
                break;
        }
    }

    @Override
    public void clickCurrentTab(int tabPosition) {
        // Tab positions 0 to 2 follow the order of list_title.
        setFragment(tabPosition);
    }

    @Override
    public void getCommonRequestData(String json, int type) {
        CommonData commonData = GsonUtils.parseJSON(json, CommonData.class);
        boolean result = commonData.getResult();
        String message = commonData.getMessage();
        // The message is shown for both outcomes; on success the first tab's list is reloaded if
        // that fragment exists.
        ToastUtiles.makeToast(this, Gravity.CENTER, message, Toast.LENGTH_SHORT);
        if (result) {
            if (fragmentNoUseCouponse != null) {
                fragmentNoUseCouponse.reLoadMyCouponseData();
            }
        }
    }
}
