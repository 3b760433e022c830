/*
 * Lets the user exchange points for point cards, confirmed by an SMS code. On creation it loads
 * the user's point balances and card count from the server into credit and o_nums, and judgeBuy
 * later checks the order against those values. Tapping the send-code button requests a code and,
 * on success, runs a 90-second countdown on the shared Handler. Tapping confirm checks the entered
 * count and code, then submits the exchange while a progress dialog shows. Two TextWatchers keep
 * flags that say whether each input field is non-blank, and judgeBuy reads those flags rather than
 * the text.
 */
package com.branobex.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.branobex.gxw520.utiles.ConnectionUtils;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.Utils.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.Utils.SelectDialog;
import com.branobex.Utils.SettingUtils;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.R;
import com.branobex.model.User.SendSmscodeReturn;
import com.branobex.gxw520.model.UserInfo;

import java.text.DecimalFormat;

/**
 * 积分兑换的确认界面
 */
public class FragmentIntegralDuihuanInterface extends Fragment implements View.OnClickListener{
        private int currentLoginUserId;
        private String currentLoginUserName;
        private String currentUserPhone;
        private ImageView image_back;
private TextView tv_integral_num,tv_phone;//我的当前积分数，和手机号码
private TextView tv_tishi;
private TextView tv_SMSCode;
private TextView tv_sure_duihuan;
private EditText edit_num;
private EditText edit_sms;
    private View layout;
    private String SMSCode;
    private boolean isHaveNum;
    private boolean isHaveSMSCode;
    private boolean isSend;//判断是否已经发送验证码了
    private boolean isFinsh;
    /**
     * credit becomes the sum of both balances once the user info arrives. Until then both stay 0,
     * so judgeBuy refuses any exchange as not enough points.
     */
    private double credit,tCredit;
    /**
     * Number of cards the user already holds. judgeBuy caps it, together with the new order, at
     * 100.
     */
    private int o_nums;
    /**
     * A single Handler runs the countdown, so onDestroyView can drop every pending tick with one
     * call.
     */
    private Handler handler = new Handler();
    /**
     * Countdown counter. autoGo decrements it before the first display, so the label starts at 89.
     */
    private int second = 90;
    public String phString;
    private SelectDialog selectDialog;
    private DecimalFormat format;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_integral_duihuan_interface,container,false);

        currentUserPhone = SettingUtils.getCurrentLoginUserPhone(getActivity());
        currentLoginUserId = SettingUtils.getCurrentLoginUserId(getActivity());
        // Always two decimals, e.g. 123.5 is shown as 123.50.
        format = new DecimalFormat("0.00");

        // Views must be bound before the request is sent, because its callback writes to
        // tv_integral_num.
        initUI();
        GetCurrentUserInfo();
        return layout;
    }

    /**
     * 单独获取本人用户的当前积分
     **/
    private void GetCurrentUserInfo() {
        String userInfo = ChangeDataToJsonUtiles.change1DataToJson("userid", currentLoginUserId+"");
        ApiClient.request_get_userinfo(getActivity(),userInfo, new VolleyListener(){
            @Override
            public void onResponse(String response) {//请求成功的回调
                UserInfo result = GsonUtils.parseJSON(response, UserInfo.class);//json数据转实体
                // A response that cannot be parsed into UserInfo shows a failure message.
                if(result!=null){
                    if(result.getResult()){
                        //请求成功
                        credit = result.getCredit();//拿到用户当前的积分数量，显示给用户
                        o_nums = result.getONums();
                        tCredit = result.getTCredit();
                        // Both balances are added, e.g. 50 + 20 = 70. That total is the value
                        // shown and the value judgeBuy compares with 60 points per card.
                        credit = credit+tCredit;
                        String myCredit = format.format(credit);
                        tv_integral_num.setText(""+myCredit);
                    }else{
                        Toast.makeText(getActivity(),"数据获取失败",Toast.LENGTH_SHORT).show();
                    }

                }else{
                    Toast.makeText(getActivity(),"数据获取失败",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if(getActivity()!=null){
                    Toast.makeText(getActivity(),"用户信息获取失败！",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 实例化相关UI控件
     */
    private void initUI(){
        image_back = (ImageView)layout.findViewById(R.id.image_back);
        image_back.setOnClickListener(this);
        tv_integral_num = (TextView)layout.findViewById(R.id.tv_integral_num);
        tv_phone = (TextView)layout.findViewById(R.id.tv_phone);
        edit_num = (EditText)layout.findViewById(R.id.edit_num);
        tv_tishi = (TextView)layout.findViewById(R.id.tv_tishi);
        edit_sms = (EditText)layout.findViewById(R.id.edit_sms);
        tv_SMSCode = (TextView)layout.findViewById(R.id.tv_send_Verification_Code);
        tv_SMSCode.setOnClickListener(this);
        tv_sure_duihuan = (TextView)layout.findViewById(R.id.tv_sure_duihuan);
        tv_sure_duihuan.setOnClickListener(this);
        tv_sure_duihuan.setEnabled(true);

        String deal_UserPhone = SettingUtils.getDealPhone(currentUserPhone);
        tv_phone.setText(deal_UserPhone);
        String str = "为了保障您的资金安全，该笔交易需要短信确认，验证码将发送至手机:"+deal_UserPhone;
        // The fixed prompt contains no digit 1, so the first '1' can only come from the appended
        // phone text. The text before it is grey and everything from it onward is black.
        int first_index = str.indexOf("1");
        SpannableString spannable = new SpannableString(str);
        //固定颜色
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.GRAY);
        spannable.setSpan(span1, 0, first_index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.BLACK);
        spannable.setSpan(span2, first_index, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_tishi.setText(spannable);
        // These watchers only update isHaveSMSCode and isHaveNum, and judgeBuy reads those flags.
        EditSMSCodeListenner smsCodeListenner = new EditSMSCodeListenner();
        edit_sms.addTextChangedListener(smsCodeListenner);
        EditExchangeNumListenner editExchangeNumListenner = new EditExchangeNumListenner();
        edit_num.addTextChangedListener(editExchangeNumListenner);


    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // When the fragment is destroyed it also closes its host activity, returning result code 0
        // with an empty Intent.
        Intent data = new Intent();
        //如果想要返回上一个Activity的时候带值给它，就用setResult
        getActivity().setResult(0,data);
        getActivity().finish();
    }

    /**
     * 发送验证码函数
     */
    private void senSMS() {
        // The code request sends type 1 together with the current user id.
        String userInfo2 = ChangeDataToJsonUtiles.change2DataToJson("type","1","user_id",""+currentLoginUserId);
        ApiClient.request_sendSMSCode(getActivity(),userInfo2, new VolleyListener(){
            @Override
            public void onResponse(String response) {//请求成功的回调
                SendSmscodeReturn result = GsonUtils.parseJSON(response, SendSmscodeReturn.class);//json数据转实体
                if(result!=null){
                    Boolean ret = result.getResult();
                    String msgInfo = result.getMsgInfo();
                    if(ret){
                        //请求成功
                        ToastUtiles.makeToast(getActivity(),Gravity.CENTER,msgInfo,Toast.LENGTH_SHORT);
                        // The countdown starts only when the server reports that the code was
                        // sent.
                        autoGo();
                    }else{
                        ToastUtiles.makeToast(getActivity(),Gravity.CENTER,msgInfo,Toast.LENGTH_SHORT);
                        // Resetting isSend lets the user tap the send button again right away.
                        isSend = false;
                    }

                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if(getActivity()!=null){
                    Toast.makeText(getActivity(),"验证码发送失败，请检查当前网络是否可用",Toast.LENGTH_SHORT).show();
                }
                isSend = false;
            }
        });
    }

    public void autoGo() {
        //每秒刷新一次倒计时
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(!isFinsh){
                    second--;
                    // At 0 the counter goes back to 90 and isFinsh stops further runs until
                    // onClick clears it for the next send.
                    if(second==0){
                        second = 90;
                        isFinsh = true;
                        tv_SMSCode.setText("重新获取验证码");
                        isSend = false;
                        tv_SMSCode.setEnabled(true);

                    }else{
                        tv_SMSCode.setText(second+"s后重新获取验证码");
                        tv_SMSCode.setEnabled(false);
                        handler.postDelayed(this,1000);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the pending countdown run so it cannot update tv_SMSCode after the view is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Sets isHaveSMSCode on every edit. Text is trimmed first, so input made only of spaces counts
     * as empty.
     */
    class EditSMSCodeListenner implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String random = s.toString().trim();
            if ("".equals(random)) {
                isHaveSMSCode = false;

            } else {
                isHaveSMSCode = true;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
    /**
     * Sets isHaveNum on every edit, with the same trimming rule as the SMS code watcher.
     */
    class EditExchangeNumListenner implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String exchangeNum = s.toString().trim();
            if ("".equals(exchangeNum)) {
                isHaveNum = false;

            } else {
                isHaveNum = true;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Checks run in a fixed order and only the first failing one shows its message: count entered,
     * upper limit, numeric, positive, enough points, held cards, new total, code entered.
     */
    private void judgeBuy(String num,String sms_code){
        if(!(isHaveNum)){
            //未输入兑换的券的数量
            ToastUtiles.makeToast(getActivity(),Gravity.CENTER,"请输入积分兑换卡的数量",Toast.LENGTH_SHORT);
        }else{
            // A non-numeric entry counts as 0 here, so it passes the 100000 limit and is rejected
            // by checkDigital on the next step.
            Double num1 = SettingUtils.checkDigital(num) ? Double.valueOf(num) : 0.0;
            if(num1>100000){
                ToastUtiles.makeToast(getActivity(),Gravity.CENTER,"一次最多只能兑换100000个积分卡",Toast.LENGTH_SHORT);
            }else{
                if(!SettingUtils.checkDigital(num)){
                    ToastUtiles.makeToast(getActivity(),Gravity.CENTER,"请输入有效的数字",Toast.LENGTH_SHORT);
                }else{
                    int orderNum = Integer.valueOf(num);
                    if(orderNum<=0){
                        ToastUtiles.makeToast(getActivity(),Gravity.CENTER,"兑换积分卡数量必须大于0",Toast.LENGTH_SHORT);
                    }else{
                        // Each card costs 60 points. Example: with credit 150 and o_nums 98, an
                        // order of 3 needs 180 points and is refused. An order of 2 needs 120
                        // points and brings the total to 100 cards, which is still allowed. The
                        // limit of 100000 keeps orderNum*60 well inside int range.
                        int alljifen = orderNum*60;
                        int all_nums = orderNum+o_nums;
                        if(credit<60){
                            ToastUtiles.makeToast(getActivity(),Gravity.CENTER,"您当前的积分数量不足兑换1个积分卡",Toast.LENGTH_SHORT);
                        }else if(o_nums>=100){
                            ToastUtiles.makeToast(getActivity(),Gravity.CENTER,"您的积分卡数量已达到100，不能再兑换",Toast.LENGTH_SHORT);
                        }else if(alljifen>credit){
                            ToastUtiles.makeToast(getActivity(),Gravity.CENTER,"您的积分不足以兑换"+orderNum+"个积分卡",Toast.LENGTH_SHORT);
                        }else if(all_nums>100){
                            // Example: with 98 cards held, the message offers 100 - 98 = 2 more.
                            ToastUtiles.makeToast(getActivity(),Gravity.CENTER,"您最多只能再兑换"+(100-o_nums)+"个积分卡",Toast.LENGTH_SHORT);
                        }else if(!isHaveSMSCode){
                            ToastUtiles.makeToast(getActivity(),Gravity.CENTER,"请输入短信验证码",Toast.LENGTH_SHORT);
                        }else{
                            // The button is disabled before the request so a second tap cannot
                            // submit twice. It is enabled again whenever the exchange does not
                            // succeed.
                            tv_sure_duihuan.setEnabled(false);
                            requestSubmit(orderNum,sms_code);
                        }
                    }
                }
            }
        }


    }

    /**
     * 请求确认兑换
     * @param orderNum
     * @param sms_code
     */
    public void requestSubmit(int orderNum,String sms_code){
        // Connectivity is checked before the dialog opens. When offline, the dialog is dismissed
        // at once and no request is sent.
        final boolean connected = ConnectionUtils.isConnected(getActivity());

        String userInfo2 = ChangeDataToJsonUtiles.change3DataToJson("userid", "" + currentLoginUserId, "num", "" + orderNum, "smscode", sms_code);
        // The dialog is created on first use and reused for later submissions.
        if(selectDialog==null){
            selectDialog = new SelectDialog(getActivity(),"");
        }
        selectDialog.show();
        if(connected){
            ApiClient.request_exchange_integral(getActivity(),userInfo2, new VolleyListener(){
                @Override
                public void onResponse(String response) {//请求成功的回调
                    // The dialog is dismissed first on every callback path, so it never stays open
                    // after a reply or an error.
                    selectDialog.dismiss();
                    SendSmscodeReturn result = GsonUtils.parseJSON(response, SendSmscodeReturn.class);//json数据转实体
                    if(result!=null){
                        Boolean ret = result.getResult();
                        String msgInfo = result.getMsgInfo();
                        if(ret){
                            //请求成功
                            ToastUtiles.makeToast(getActivity(),Gravity.CENTER,msgInfo,Toast.LENGTH_SHORT);
                        }else{
                            ToastUtiles.makeToast(getActivity(),Gravity.CENTER,msgInfo,Toast.LENGTH_SHORT);
                            tv_sure_duihuan.setEnabled(true);
                        }

                    }else{
                        ToastUtiles.makeToast(getActivity(),Gravity.CENTER,"兑换失败",Toast.LENGTH_SHORT);
                        tv_sure_duihuan.setEnabled(true);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    selectDialog.dismiss();
                    ToastUtiles.makeToast(getActivity(),Gravity.CENTER,"兑换失败",Toast.LENGTH_SHORT);
                    tv_sure_duihuan.setEnabled(true);
                }
            });
        }else{
            selectDialog.dismiss();
            ToastUtiles.makeToast(getActivity(),Gravity.CENTER,"当前网络不可用",Toast.LENGTH_SHORT);
            tv_sure_duihuan.setEnabled(true);
        }

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.image_back:
                getActivity().finish();
                break;
            case R.id.tv_send_Verification_Code:
                // isSend blocks repeat requests while a code is pending. The end of the countdown
                // or a failed send sets it back to false. isFinsh is cleared so the countdown in autoGo
                // will run.
                if(!isSend) {
                    isSend = true;
                    isFinsh = false;
                    senSMS();
                }
                break;
            case R.id.tv_sure_duihuan:  /** 兑换*/
                // Line breaks are removed from both inputs before validation. Spaces are kept.
                String num = edit_num.getText().toString().replaceAll("[\\n\\r]*", "");
                String sms_code = edit_sms.getText().toString().replaceAll("[\\n\\r]*", "");
                judgeBuy(num,sms_code);
                break;
            default:
                break;
        }
    }
}
