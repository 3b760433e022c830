/*
 * Builds a recharge form that fetches the available payment methods, preselects the first, lets
 * the user pick another from a popup list and submits an amount and note for the current user. The
 * chosen method lives in shared fields (channel, method, chargeUrl, payId, payment,
 * click_position) written by the list response, the popup click and the success handler. A submit
 * validates the amount, URL-encodes the note and sends the request behind a progress dialog;
 * success replaces the viewId container with FragmentChongZhiDetail on the back stack. initUI runs
 * before initData because the response callback uses the adapter and label that initUI creates.
 */
package com.branobex.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.branobex.gxw520.utiles.ConnectionUtils;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.UILUtils;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.Utils.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.Utils.SelectDialog;
import com.branobex.Utils.SettingUtils;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.R;
import com.branobex.model.User.ChongzhiRequest;
import com.branobex.model.makesure_order.Payment;
import com.branobex.model.makesure_order.PaymentList;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class FragmentChongZhi extends Fragment implements View.OnClickListener {
    private View layout;
    private View view;
    private LayoutInflater inflater;
    private EditText edit_money;
    private EditText edit_message;
    private TextView tv_pay_method;
    private TextView tv_request;
    private ImageView image_clear;
    private ImageView image_back;
    private RelativeLayout relative_method;
    private RelativeLayout relative_background;
    private ListView listview_method;
    private MyAdapter myAdapter;
    private PopupWindow popupWindow;
    /**
     * Payment methods from the last list response; the popup adapter and the item click index into
     * it by position.
     */
    ArrayList<Payment> list_method = new ArrayList<Payment>();

    private String channel;
    private String method;
    private String chargeUrl;
    private String payId;
    /**
     * Index of the method marked with a check in the popup; it starts at 0 to match the first item
     * being preselected.
     */
    int click_position = 0;
    /**
     * The currently selected method, handed to the detail fragment on success.
     */
    Payment payment = new Payment();

    private int currentLoginUserId;
    int viewId;
    private SelectDialog selectDialog;

    public FragmentChongZhi() {
    }

    /**
     * viewId is the container that the detail fragment replaces after a successful request. With
     * the no-argument constructor it stays 0 unless it is restored from saved state.
     */
    public FragmentChongZhi(int viewId) {
        this.viewId = viewId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the container id after recreation, when the framework builds the fragment
            // through the no-argument constructor; the current value is the fallback if the key is
            // absent.
            viewId = savedInstanceState.getInt("viewId", viewId);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("viewId", viewId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        // The view is rebuilt on each onCreateView, so the popup, its adapter and the listeners
        // are created again as well.
        layout = inflater.inflate(R.layout.fragment_chong_zhi, container, false);
        currentLoginUserId = SettingUtils.getCurrentLoginUserId(getActivity());
        initUI();
        initData();
        return layout;
    }

    /*
     * 获取支付方式列表
     */
    private void initData() {

        // Runs on every onCreateView, so returning to this form reloads the method list and resets
        // the selection to the first method.
        ApiClient.request_payment_list(getActivity(), new VolleyListener() {

            @Override
            public void onResponse(String response) {

                // Clears before parsing so a repeated load does not duplicate methods; if parsing
                // yields null the list stays empty.
                list_method.clear();
                PaymentList paymentList = GsonUtils.parseJSON(response,
                        PaymentList.class);

                if (paymentList != null) {
                    List<Payment> payment = paymentList.getPayment();
                    list_method.addAll(payment);
                    myAdapter.notifyDataSetChanged();
                    // With no methods the label and selection fields keep their previous values,
                    // which are null on a first load.
                    if (!list_method.isEmpty()) {
                        // 默认选中第一项
                        FragmentChongZhi.this.payment = list_method.get(0);
                        channel = FragmentChongZhi.this.payment.getChannel();
                        method = FragmentChongZhi.this.payment.getChannelName();
                        chargeUrl = FragmentChongZhi.this.payment.getChargeUrl();
                        payId = FragmentChongZhi.this.payment.getPayId();
                        tv_pay_method.setText(method);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * UI初始化
     */
    private void initUI() {
        image_back = (ImageView) layout.findViewById(R.id.image_back);
        image_back.setOnClickListener(this);
        edit_money = (EditText) layout.findViewById(R.id.edit_money);
        edit_message = (EditText) layout.findViewById(R.id.edit_message);
        relative_method = (RelativeLayout) layout
                .findViewById(R.id.relative_method);
        relative_method.setOnClickListener(this);
        tv_pay_method = (TextView) layout.findViewById(R.id.tv_pay_method);
        tv_request = (TextView) layout.findViewById(R.id.tv_request);
        tv_request.setOnClickListener(this);

        EditMessageChangeListenner messageChangeListenner = new EditMessageChangeListenner();
        edit_message.addTextChangedListener(messageChangeListenner);

        // The popup content is inflated with no parent, which is why InflateParams is suppressed
        // on the class.
        view = inflater.inflate(R.layout.item_popupwindow_pay_method, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // A background drawable is set so that, together with outside-touchable, a touch outside
        // the popup dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // Focusable lets the popup take key events such as back, and the input mode settings let a
        // keyboard resize it if one opens.
        popupWindow.setFocusable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

        relative_background = (RelativeLayout) view
                .findViewById(R.id.relative_background);
        relative_background.setOnClickListener(this);
        image_clear = (ImageView) view.findViewById(R.id.image_clear);
        image_clear.setOnClickListener(this);
        listview_method = (ListView) view.findViewById(R.id.listview_method);
        myAdapter = new MyAdapter(getActivity(), list_method,
                R.layout.item_listview_popupwindow_pay);
        listview_method.setAdapter(myAdapter);
        OnClickItem onClickItem = new OnClickItem();
        listview_method.setOnItemClickListener(onClickItem);
    }

    /**
     * 获得提交请求的参数
     */
    private void submitRequest(double money, String message) {
        // UTF-8 is supported on every Java platform, so the catch branch is not expected to run;
        // if it did, the note would pass on as null.
        String leave_message = null;
        try {
            leave_message = URLEncoder.encode(message, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // 请求数据
        requestChongzhi(money, leave_message);
    }

    /**
     * 充值请求
     */
    public void requestChongzhi(double money, String message) {
        // Six key and value pairs are packed into one JSON string; money is written with Java's
        // double formatting, so an amount of 50 goes out as "50.0".
        String info = ChangeDataToJsonUtiles.change6DataToJson("userid",
                "" + currentLoginUserId, "amount", "" + money, "process_type",
                "" + 0, "payment_id", "" + payId, "user_note", message,
                "webtype", "android");

        // The progress dialog is built once and reused for later submits; every path below
        // dismisses it.
        if (selectDialog == null) {
            selectDialog = new SelectDialog(getActivity(), "充值提交中...");
        }
        selectDialog.show();
        // Without a network the request is skipped and only a toast is shown.
        boolean connected = ConnectionUtils.isConnected(getActivity());
        if (connected) {
            ApiClient.request_chongzhi(getActivity(), info,
                    new VolleyListener() {

                        @Override
                        public void onResponse(String response) {
                            selectDialog.dismiss();
                            ChongzhiRequest chongzhiRequest = GsonUtils
                                    .parseJSON(response, ChongzhiRequest.class);
                            // If the response cannot be parsed, nothing happens beyond closing the
                            // dialog.
                            if (chongzhiRequest != null) {
                                Boolean result = chongzhiRequest.getResult();
                                String msgInfo = chongzhiRequest.getMsgInfo();
                                if (result) {

                                    // Puts the popup check mark back on row 0 when the list is
                                    // next drawn.
                                    click_position = 0;

                                    // Copies the current selection fields onto payment before it
                                    // goes to the detail fragment.
                                    payment.setChannel(channel);
                                    payment.setChannelName(method);
                                    payment.setcharge_url(chargeUrl);
                                    payment.setPayId(payId);

                                    // The fragment may have been detached while the request ran;
                                    // then no transaction is attempted.
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    FragmentManager manager = getActivity()
                                            .getSupportFragmentManager();
                                    FragmentTransaction transaction = manager
                                            .beginTransaction();
                                    FragmentChongZhiDetail fragment = null;
                                    if (fragment == null) {
                                        fragment = new FragmentChongZhiDetail();
                                    }

                                    fragment.setChongzhiRequest(chongzhiRequest, payment);
                                    // Replaces whatever is in the viewId container, and the
                                    // back-stack entry lets back return to this form.
                                    transaction.replace(viewId, fragment);
                                    transaction.addToBackStack(null);
                                    transaction.commit();
                                    // Inputs are cleared only after success, so a failed or
                                    // rejected request keeps what the user typed.
                                    edit_money.setText("");
                                    edit_message.setText("");
                                } else {
                                    // A false result shows the server's msgInfo text.
                                    ToastUtiles.makeToast(getActivity(),
                                            Gravity.CENTER, msgInfo, Toast.LENGTH_SHORT);
                                }
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            selectDialog.dismiss();
                        }
                    });
        } else {
            ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "当前网络不可用！", Toast.LENGTH_SHORT);
            selectDialog.dismiss();
        }

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {
            case R.id.image_back:
                // Back finishes the whole host activity rather than popping a fragment.
                getActivity().finish();
                break;
            case R.id.relative_method:
                popupWindow.showAtLocation(relative_method, Gravity.CENTER, 0, 0);
                break;
            case R.id.tv_request:

                // Strips every CR and LF before the format check, e.g. "12\n3" becomes "123".
                String money = edit_money.getText().toString().replaceAll("[\\n\\r]*", "");
                boolean result = SettingUtils.checkMoney(money);
                if (!result) {
                    ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "您输入的金额格式有误", Toast.LENGTH_SHORT);
                    return;
                }

                String message = edit_message.getText().toString().replaceAll("[\\n\\r]*", "");

                // This empty check is reached only if SettingUtils.checkMoney accepts an empty
                // string.
                if ("".equals(money)) {
                    ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "请输入充值金额", Toast.LENGTH_SHORT);
                } else {
                    // Once checkMoney has accepted the text, the allowed range is above 0 up to
                    // 100000 inclusive: "0" is rejected, "100000" is submitted and "100000.01" is
                    // rejected.
                    double buy_money = Double.valueOf(money);
                    if (buy_money <= 0) {
                        ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "充值金额必须大于0", Toast.LENGTH_SHORT);
                    } else if (buy_money > 100000.0) {
                        ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "每次充值的金额上限是10万", Toast.LENGTH_SHORT);
                    } else {
                        submitRequest(buy_money, message);
                    }
                }

                break;
            case R.id.image_clear:
                popupWindow.dismiss();
                break;
            default:
                break;
        }

    }

    class EditMessageChangeListenner implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String content = s.toString();
            // Fires only when the length equals exactly 50, so it warns each time the text reaches
            // 50 characters; it does not itself limit input.
            if (content.length() == 50) {
                ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "最多只能输入50个字", Toast.LENGTH_SHORT);
            }
        }
    }

    class MyAdapter extends CommonAdapter<Payment> {

        public MyAdapter(Context mContext,
                         ArrayList<Payment> list_invitePersons, int layoutid) {
            super(mContext, list_invitePersons, layoutid);
        }

        @Override
        public void getView(ViewHolder holder, Payment object, int position) {
            ImageView image_icon = holder.getView(R.id.image_icon);
            TextView tv_method = holder.getView(R.id.tv_method);
            ImageView image_choice = holder.getView(R.id.image_choice);

            // Reads the row from list_method by position; the check image shows only on the
            // click_position row.
            Payment myData = list_method.get(position);
            String method = myData.getChannelName();
            String image = myData.getImage();

            tv_method.setText(method);
            UILUtils.displayImage(image, image_icon);

            if (click_position == position) {
                image_choice.setVisibility(View.VISIBLE);
            } else {
                image_choice.setVisibility(View.GONE);
            }

        }
    }

    class OnClickItem implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {

            // Updates every selection field at once so the label, the request and the detail
            // screen agree; notifying the adapter moves the check mark to the tapped row.
            click_position = position;
            Payment myData = list_method.get(position);
            method = myData.getChannelName();
            chargeUrl = myData.getChargeUrl();
            channel = myData.getChannel();
            payId = myData.getPayId();
            payment = myData;
            tv_pay_method.setText(method);
            popupWindow.dismiss();
            myAdapter.notifyDataSetChanged();

        }

    }

}
