/*
 * Shows the outcome of a submitted bank card verification. The "type" argument 1 means the review
 * is pending, and any other value, including a missing one (default 0), means it failed. In the
 * pending case the button closes the host activity. In the failed case it asks
 * MobileShopBindBankActivity to show the entry form again.
 */
package com.branobex.gxw520.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.MobileShopBindBankActivity;

/**
 * @function：提交完认证信息之后的 认证中或者认证失败的fragment
 */
public class FragmentMobileShopBankIng extends Fragment implements
        View.OnClickListener {
    private View layout;
    private Button btn_submit;
    private ImageView image_type;
    private TextView tv_type;
    private TextView tv_tishi;
    private TextView tv_name_value;
    private TextView tv_type_value;
    private TextView tv_type_code_value;
    private TextView tv_bank_code_value;
    /**
     * Read from the arguments; only 1 selects the pending view.
     */
    private int type;
    /**
     * Set in setUI and read by onClick to pick what the button does.
     */
    private boolean isFaild;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_fragment_mobile_shop_bank_ing,
                container, false);
        // getArguments() must not be null, so whoever creates this fragment has to pass a Bundle.
        type = getArguments().getInt("type", 0);
        initUI();
        setUI();
        return layout;
    }

    private void initUI() {
        image_type = (ImageView) layout.findViewById(R.id.image_type);
        tv_type = (TextView) layout.findViewById(R.id.tv_type);
        tv_tishi = (TextView) layout.findViewById(R.id.tv_tishi);
        tv_name_value = (TextView) layout.findViewById(R.id.tv_name_value);
        tv_type_value = (TextView) layout.findViewById(R.id.tv_type_value);
        tv_type_code_value = (TextView) layout
                .findViewById(R.id.tv_type_code_value);
        tv_bank_code_value = (TextView) layout
                .findViewById(R.id.tv_bank_code_value);
        btn_submit = (Button) layout.findViewById(R.id.btn_submit);
    }

    private void setUI() {
        // Example: type 1 gives the reviewing image, selected title and confirm text; type 0 gives
        // the failed image and retry text.
        if (type == 1) {
            image_type.setImageResource(R.mipmap.reviewing);
            tv_type.setText("认证审核中...");
            tv_type.setSelected(true);
            tv_tishi.setText("资料已提交认证，预计2小时内认证完毕");
            isFaild = false;
            btn_submit.setText("确定");
        } else {
            image_type.setImageResource(R.mipmap.review_faild);
            tv_type.setText("认证失败!");
            tv_type.setSelected(false);
            tv_tishi.setText("银行卡开户人与身份证不一致");
            isFaild = true;
            btn_submit.setText("重新认证");
        }
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                if (isFaild) {
                    // 重新认证
                    MobileShopBindBankActivity activity = (MobileShopBindBankActivity) getActivity();
                    if (activity != null) {
                        activity.replaceFragment(true);
                    }
                } else {
                    getActivity().finish();
                }
                break;
        }
    }
}
