/*
 * Shows the user's bank card and lets them return it to the calling screen or start binding one.
 * It must be hosted by MobileShopBindBankActivity, since two paths cast getActivity() to that
 * class. On creation it posts a signed request for the card list. Status "2" switches to the card
 * view and caches the first card's fields, and any other status shows the empty view with a bind
 * button. Tapping the card sends the cached fields back through setResult and finishes the host.
 * The bind button first fetches the user's user_style from a second endpoint to choose between the
 * bind page and real-name authentication.
 */
package com.branobex.gxw520.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.MobileShopBindBankActivity;
import com.branobex.gxw520.activity.RealNameAuthenticationActivity;
import com.branobex.gxw520.constants.IConstants;
import com.branobex.gxw520.dialog.LoadDialog;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.model.mobileshop.ListBankcard;
import com.branobex.gxw520.model.mobileshop.MyBankData;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.HTTPUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的银行卡
 */

public class FragmentMyBank extends BasePermisionFragment implements View.OnClickListener {
    private View layout;
    private RelativeLayout relative_empty_bank;
    private RelativeLayout realtive_have_bank;
    private Button btn_submit;
    private Button btn_bind_bank;
    private TextView tv_bankCode;
    private TextView tv_bankName;
    /**
     * Read once in onCreateView and sent with the card query; initHaveBank reads the id again from
     * SettingUtiles instead of using this copy.
     */
    private int currentLoginUserId;
    /**
     * This field and the five below are filled only from the first card of a status "2" response,
     * and are sent back as intent extras when the card row is tapped.
     */
    private String bankCard;
    private String bankName;
    private String bankUseName;
    private String userName;
    private Integer bankId;
    private String bankTailCode;//银行卡号后四位

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be inflated before initUI, which looks its views up in it. initUI must
        // also run before initMyBankData, because the response callback changes those views.
        layout = inflater.inflate(R.layout.fragment_fragment_my_bank, container, false);
        currentLoginUserId = SettingUtiles.getUserId(getActivity());
        initUI();
        initMyBankData();
        return layout;
    }

    private void initUI() {
        realtive_have_bank = (RelativeLayout) layout.findViewById(R.id.realtive_bank);
        btn_submit = (Button) layout.findViewById(R.id.btn_submit);
        tv_bankCode = (TextView) layout.findViewById(R.id.tv_bankCode);
        tv_bankName = (TextView) layout.findViewById(R.id.tv_bankName);
        relative_empty_bank = (RelativeLayout) layout.findViewById(R.id.relative_empty_bank);
        btn_bind_bank = (Button) layout.findViewById(R.id.btn_bind_bank);
        btn_bind_bank.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        realtive_have_bank.setOnClickListener(this);
    }

    /**
     * 请求网络获取我的银行卡信息
     */
    private void initMyBankData() {
        // access_token is the MD5 value built from this same timestamp, so both are sent together
        // in the request.
        long timeTamp = SettingUtiles.getTimeTamp();
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", "" + currentLoginUserId);
        params.put("session_id", "" + SettingUtiles.getSessionId(getActivity()));
        params.put("access_token", SettingUtiles.getMD5(timeTamp));
        params.put("timestamp", "" + timeTamp);
        params.put("client_type", "android");
        // The loading dialog opened here is closed in both the success and the error callback.
        LoadDialog.show(getActivity());
        HTTPUtils.post(getActivity(), IConstants.URL.url_mobile_shop_my_bank, params, new VolleyListener() {

            @Override
            public void onResponse(String arg0) {
                MyBankData myBankData = GsonUtils.parseJSON(arg0, MyBankData.class);
                String status = myBankData.getStatus();
                //status为2 有银行卡
                if ("2".equals(status)) {
                    realtive_have_bank.setVisibility(View.VISIBLE);
                    btn_submit.setVisibility(View.VISIBLE);
                    relative_empty_bank.setVisibility(View.GONE);
                    btn_bind_bank.setVisibility(View.GONE);
                    List<ListBankcard> listBankcard = myBankData.getListBankcard();
                    // Only the first card in the list is shown and cached; any further cards are
                    // ignored.
                    ListBankcard bankList = listBankcard.get(0);
                    tv_bankCode.setText(bankList.getBankTailCode());
                    tv_bankName.setText(bankList.getBankName());
                    //银行卡当做返回数据
                    bankUseName = bankList.getBankName() + "(" + bankList.getBankTailCode() + ")";
                    bankCard = bankList.getBankCard();
                    bankName = bankList.getBankName();
                    userName = bankList.getName();
                    bankId = bankList.getId();
                    bankTailCode = bankList.getBankTailCode();
                } else {
                    //没有银行卡
                    realtive_have_bank.setVisibility(View.GONE);
                    btn_submit.setVisibility(View.GONE);
                    relative_empty_bank.setVisibility(View.VISIBLE);
                    btn_bind_bank.setVisibility(View.VISIBLE);
                }
                LoadDialog.dismiss(getActivity());
            }

            @Override
            public void onErrorResponse(VolleyError arg0) {
                LoadDialog.dismiss(getActivity());
            }
        });
    }

    /**
     * 没有绑定银行卡时，根据用户类型决定进入绑定银行卡页面还是实名认证页面
     */

    private void initHaveBank() {
        long timeTamp = SettingUtiles.getTimeTamp();
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", "" + SettingUtiles.getUserId(getActivity()));
        params.put("session_id", "" + SettingUtiles.getSessionId(getActivity()));
        params.put("access_token", SettingUtiles.getMD5(timeTamp));
        params.put("timestamp", "" + timeTamp);
        params.put("client_type", "android");
        // This posts to the income endpoint, but only user_style is read from its answer.
        HTTPUtils.post(getActivity(), IConstants.URL.url_mobile_shop_my_income, params, new VolleyListener() {

            @Override
            public void onResponse(String arg0) {
                CommonData resultData = GsonUtils.parseJSON(arg0, CommonData.class);
                int userStyle = resultData.getUserStyle();
                // A user_style of 0 shows a toast and then opens real-name authentication. A value
                // of 1 opens it without the toast. Any other value, such as 2, goes to the
                // bind-card page.
                if (userStyle != 0 && userStyle != 1) {//跳转添加银行卡页面
                    MobileShopBindBankActivity activity = (MobileShopBindBankActivity) getActivity();
                    // The null check covers a fragment that has been detached by the time the
                    // response arrives.
                    if (activity != null) {
                        activity.replaceFragment(true);
                    }
                } else {//0,1跳转实名认证页面
                    if (userStyle == 0) {//未实名认证
                        ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "请先进行实名认证", Toast.LENGTH_SHORT);
                    }
                    RealNameAuthenticationActivity.openRealNameAuthenActivity(getActivity());
                }
            }

            // Failures are ignored here; no loading dialog was opened for this request, so there
            // is nothing to dismiss.
            @Override
            public void onErrorResponse(VolleyError arg0) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit://进入绑定银行卡页面
                MobileShopBindBankActivity activity = (MobileShopBindBankActivity) getActivity();
                if (activity != null) {
                    activity.replaceFragment(true);
                }
                break;
            case R.id.realtive_bank://返回选中的银行卡
                Intent intent = new Intent();
                intent.putExtra("bankCode", bankCard);
                intent.putExtra("bankName", bankName);
                intent.putExtra("userName", userName);
                intent.putExtra("bankUseName", bankUseName);
                intent.putExtra("bankId", bankId);
                intent.putExtra("bankTailCode", bankTailCode);
                // Result code 0 is the value of Activity.RESULT_CANCELED, so the caller has to
                // read these extras without testing for RESULT_OK.
                getActivity().setResult(0, intent);
                getActivity().finish();
                break;
            case R.id.btn_bind_bank://绑定银行
                initHaveBank();
                break;
            default:
                break;
        }
    }

}
