/*
 * A form where the user enters a real name, a bank card number and a bank name to bind a card. On
 * creation it requests the user's authentication info and fills the card field from its card
 * value. Submitting checks the three fields, then posts them with session and signing parameters
 * through HTTPUtils. A success result asks MobileShopBindBankActivity to swap in the pending view,
 * and any other result shows the server message.
 */
package com.branobex.gxw520.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.MobileShopBindBankActivity;
import com.branobex.gxw520.constants.IConstants;
import com.branobex.gxw520.dialog.LoadDialog;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.model.RenzhengInfo;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.HTTPUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;

import java.util.HashMap;
import java.util.Map;

/**
 * @function：填写并提交绑定银行卡信息
 */
public class FragmentMobileShopBindBank extends Fragment implements
        View.OnClickListener {
    private View layout;
    private EditText edit_name;
    private EditText edit_type;
    private EditText edit_code;
    private EditText edit_bank_code;
    private EditText edit_bank_adress;
    private Button btn_submit;
    /**
     * Read once in onCreateView and used by both requests.
     */
    private int currentLoginUserId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_fragment_mobile_shop_bind_bank,
                container, false);
        currentLoginUserId = SettingUtiles.getUserId(getActivity());
        initUI();
        setUI();
        getUserStytleInfo();
        return layout;
    }

    /**
     * Sends {"userid": id} and writes data.gxwUserIfor.card into edit_code; a failed request
     * leaves the field unchanged.
     */
    private void getUserStytleInfo() {
        JsonObject jsonObject = new JsonObject();
        // addProperty with an int makes userid a JSON number here.
        jsonObject.addProperty("userid", currentLoginUserId);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_get_authentication_info(getActivity(), info,
                new VolleyListener() {

                    @Override
                    public void onResponse(String response) {
                        RenzhengInfo userstytleinfo = GsonUtils.parseJSON(response, RenzhengInfo.class);
                        RenzhengInfo.DataBean.GxwUserIforBean gxwUserIfor = userstytleinfo
                                .getData().getGxwUserIfor();
                        String cardId = gxwUserIfor.getCard();
                        edit_code.setText(cardId);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
    }

    private void initUI() {
        edit_name = (EditText) layout.findViewById(R.id.edit_name);
        edit_type = (EditText) layout.findViewById(R.id.edit_type);
        edit_code = (EditText) layout.findViewById(R.id.edit_code);
        edit_bank_code = (EditText) layout.findViewById(R.id.edit_bank_code);
        edit_bank_adress = (EditText) layout.findViewById(R.id.edit_bank_adress);
        btn_submit = (Button) layout.findViewById(R.id.btn_submit);
    }

    private void setUI() {
        // This listener and the two below consume Enter key events, so Enter does nothing in these
        // fields. Editor actions without a key event return false and keep the default handling.
        edit_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        edit_bank_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        edit_bank_adress.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Trims the text and then removes any CR or LF left inside it, so " Li\nMing "
                // becomes "LiMing".
                String userName = edit_name.getText().toString().trim()
                        .replaceAll("[\\n\\r]*", "");
                String bankCode = edit_bank_code.getText().toString().trim()
                        .replaceAll("[\\n\\r]*", "");
                String bankAdress = edit_bank_adress.getText().toString()
                        .trim().replaceAll("[\\n\\r]*", "");
                // Checks run in the order name, card number, bank name; the first empty field
                // shows a toast and stops, so only one message appears.
                if ("".equals(userName)) {
                    ToastUtiles.makeToast(getActivity(), Gravity.CENTER,
                            "请输入真实名字", Toast.LENGTH_SHORT);
                    return;
                }
                if ("".equals(bankCode)) {
                    ToastUtiles.makeToast(getActivity(), Gravity.CENTER,
                            "请输入银行卡号码", Toast.LENGTH_SHORT);
                    return;
                }
                if ("".equals(bankAdress)) {
                    ToastUtiles.makeToast(getActivity(), Gravity.CENTER,
                            "请输入开户银行", Toast.LENGTH_SHORT);
                    return;
                }
                subMitBindBank(userName, bankCode, bankAdress);
                break;
        }
    }

    /**
     * Posts form parameters rather than a JSON body: user id, name, card number, bank name,
     * session id, a token and the client type.
     */
    private void subMitBindBank(String userName, String bankCode,
                                String bankAdress) {
        LoadDialog.show(getActivity());
        // The timestamp is read once, so the MD5 token and the timestamp parameter come from the
        // same value.
        long timeTamp = SettingUtiles.getTimeTamp();
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", currentLoginUserId + "");
        params.put("zname", userName);
        params.put("bank_card", bankCode);
        params.put("bank_name", bankAdress);
        params.put("session_id", SettingUtiles.getSessionId(getActivity()) + "");
        params.put("access_token", SettingUtiles.getMD5(timeTamp));
        params.put("timestamp", timeTamp + "");
        params.put("client_type", "android");
        HTTPUtils.post(getActivity(), IConstants.URL.url_mobile_shop_bind_bank,
                params, new VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        LoadDialog.dismiss(getActivity());
                        CommonData resultData = GsonUtils.parseJSON(response, CommonData.class);
                        // The Boolean is unboxed by the if below.
                        Boolean result = resultData.getResult();
                        String msgInfo = resultData.getMessage();
                        if (result) {
                            // 显示为认证中的fargmnet
                            MobileShopBindBankActivity activity = (MobileShopBindBankActivity) getActivity();
                            // getActivity() can be null if the fragment was detached before the
                            // response arrived.
                            if (activity != null) {
                                activity.replaceFragment(false);
                            }
                        } else {
                            ToastUtiles.makeToast(getActivity(),
                                    Gravity.CENTER, msgInfo, Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The dialog is dismissed on both success and error, so it never stays on
                        // screen.
                        LoadDialog.dismiss(getActivity());
                        ToastUtiles.makeToast(getActivity(), Gravity.CENTER,
                                "提交失败，请检查网络后重试", Toast.LENGTH_SHORT);
                    }
                });
    }
}
