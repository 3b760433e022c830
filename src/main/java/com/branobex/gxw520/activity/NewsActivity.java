/*
 * Shows a message centre with a system-message summary and a customer-service entry. onCreate
 * checks the stored login flag. When logged in, it fetches the unread system-message count and,
 * once that succeeds, the latest system message, whose text is appended to the count already
 * written into tv_common_message. When logged out, it launches the login screen, and
 * onActivityResult reloads or finishes depending on the login flag afterwards. Tapping the system
 * entry hides the summary and shows FragmentMessage on the back stack; isOpenFragment tells the
 * back button whether to pop that fragment or finish the activity.
 */
package com.branobex.gxw520.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.msg.UnicornMessage;
import com.branobex.gxw520.R;
import com.branobex.gxw520.fragment.FragmentMessage;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.model.SystemMessage;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;

public class NewsActivity extends BaseActivityPermisionActivity implements View.OnClickListener{

    private RelativeLayout relative_allmessage,relative_common_message,relative_kefu_message;
    private ImageView image_back;
    private TextView tv_system_num,tv_common_message,tv_service_message;
    /**
     * True while FragmentMessage is shown; set when the fragment is opened and cleared by the
     * fragment's finish callback.
     */
    private boolean isOpenFragment;
    private int userId;
    private TextView tv_custom_num;

    /**
     * Starts this screen with request code 900. When a fragment is given, the result goes back to
     * that fragment; otherwise mContext must be an Activity, or the cast throws.
     */
    public static void openNewsActivity(Context mContext, Fragment mFragment){
        Intent intent=new Intent(mContext,NewsActivity.class);
        if(mFragment!=null){
            mFragment.startActivityForResult(intent,900);
        }else {
            ((Activity)mContext).startActivityForResult(intent,900);
        }
    }

    public static void openNewsActivityNoResult(Context mContext){
        Intent intent=new Intent(mContext,NewsActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        initUI();
        setUI();
        setIsAlreadyLogin();
    }

    private void setIsAlreadyLogin(){
        boolean isAlreadyLogin=SettingUtiles.getIsAlreadyLogin(this);
        if(isAlreadyLogin){
            initMessage();
        }else{
            ToastUtiles.makeToast(this,Gravity.CENTER,"请先登录",Toast.LENGTH_SHORT);
            Intent intent=new Intent(NewsActivity.this,LoginInterfaceActivity.class);
            // Request code 0; onActivityResult re-checks the login flag rather than looking at the
            // result code.
            startActivityForResult(intent,0);
        }
    }

    @Override
    protected void getServiceNoReadMessageNum(int count) {
        super.getServiceNoReadMessageNum(count);
        // After the base handling, shows the count next to the customer-service SDK's last
        // message. With no last message the text is left unchanged; with empty content, a fixed
        // no-messages text follows the count.
        UnicornMessage message= Unicorn.queryLastMessage();
        if(message!=null){
            String content=message.getContent();
            if(TextUtils.isEmpty(content)){
                tv_service_message.setText("["+count+"条]"+"暂无未读聊天信息");
            }else {
                tv_service_message.setText("[" + count + "条]" + message.getContent());
            }
        }
    }

    private void initMessage(){
        getMessageNum();
    }

    // get message num
    private void getMessageNum(){
        // Stored in a field so that initSystemMessageData, which runs from this request's
        // callback, reuses it.
        userId=SettingUtiles.getUserId(this);
        CommonData commonData=new CommonData();
        commonData.setUserid(""+userId);
        commonData.setType("1");
        String info=new Gson().toJson(commonData);
        ApiClient.request_no_read_system_num(this, info, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                CommonData resultData=GsonUtils.parseJSON(response,CommonData.class);
                if(resultData!=null){
                    int messageNum=resultData.getNum();
                    // The count is written first because initSystemMessageData later appends the
                    // latest message to this same text; with 3 unread messages the line becomes
                    // "[3条]" followed by the message content.
                    tv_common_message.setText("[" +messageNum + "条]");
                    setMessageNum(messageNum,tv_system_num);
                    // Chained inside the success callback so the count text exists before anything
                    // is appended to it; if the count request fails, neither text is updated.
                    initSystemMessageData();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    // get system messge data
    private void initSystemMessageData(){
        CommonData commonData=new CommonData();
        commonData.setUserid("" + userId);
        // Only the first page is requested; its content field supplies the preview text.
        commonData.setPage(1);
        String info=new Gson().toJson(commonData);
        ApiClient.request_lasted_message(this, info, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                SystemMessage systemMessage=GsonUtils.parseJSON(response,SystemMessage.class);
                if(systemMessage!=null){
                    String content=systemMessage.getContent();
                    // Appends to the current text, relying on getMessageNum having just reset it
                    // to the bare count; otherwise content would stack up on repeated loads.
                    String string=tv_common_message.getText().toString();
                    if(TextUtils.isEmpty(content)){
                        tv_common_message.setText(string + "暂时无任何消息");
                    }else {
                        tv_common_message.setText(string + content);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    private void setMessageNum(int messageNum,TextView tv_num){
        // Badge rule: above 9 shows "9+" (12 becomes "9+"), exactly 0 hides the badge, and
        // anything else is shown as the number (5 stays "5").
        if(messageNum>9){
            tv_num.setVisibility(View.VISIBLE);
            tv_num.setText("9+");
        }else {
            if(messageNum==0){
                tv_num.setVisibility(View.GONE);
            }else {
                tv_num.setVisibility(View.VISIBLE);
                tv_num.setText(messageNum + "");
            }
        }
    }

    private void initUI(){
        image_back =(ImageView) findViewById(R.id.image_back);
        relative_allmessage=(RelativeLayout)findViewById(R.id.relative_allmessage);
        relative_common_message=(RelativeLayout)findViewById(R.id.relative_common_message);
        tv_system_num=(TextView)findViewById(R.id.tv_system_num);
        relative_kefu_message=(RelativeLayout)findViewById(R.id.relative_kefu_message);
        tv_custom_num=(TextView)findViewById(R.id.tv_custom_num);
        tv_common_message=(TextView)findViewById(R.id.tv_common_message2);
        tv_service_message=(TextView)findViewById(R.id.tv_service_message);
    }

    private void setUI(){
        relative_common_message.setOnClickListener(null);
        relative_common_message.setOnClickListener(this);

        relative_kefu_message.setOnClickListener(null);
        relative_kefu_message.setOnClickListener(this);
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the fragment is open, back pops it instead of closing the screen;
                // isOpenFragment itself is reset only by the fragment's finish callback.
                if(isOpenFragment){
                    FragmentManager fragmentManager=getSupportFragmentManager();
                    fragmentManager.popBackStack();
                }else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        FragmentManager fragmentManager=getSupportFragmentManager();
        FragmentTransaction transaction=fragmentManager.beginTransaction();
        // fragment is always null here, so openSystemMessage creates a new FragmentMessage on
        // every tap.
        FragmentMessage fragment=null;
        switch (v.getId()){
            case R.id.relative_common_message:
               isOpenFragment=true;
               openSystemMessage(transaction,fragment);
                break;
            case R.id.relative_kefu_message:
                // 客服消息
                SettingUtiles.openMallOnlineService(this);
                break;
        }
    }

    private void openSystemMessage(FragmentTransaction transaction,FragmentMessage fragment){
        // The summary and badge are hidden while the fragment covers the screen. The finish
        // callback below shows the summary again and reloads the counts, which re-evaluates the
        // badge.
        tv_system_num.setVisibility(View.GONE);
        relative_allmessage.setVisibility(View.GONE);
        if(fragment==null){
            fragment=new FragmentMessage();
        }
        // common message
        fragment.setIsCommonMessage(true);
        fragment.setOnFinishFragmentListenner(new FragmentMessage.OnFinishFragment() {
            @Override
            public void finiFragment() {
                relative_allmessage.setVisibility(View.VISIBLE);
                isOpenFragment=false;
                initMessage();
            }
        });
        transaction.replace(R.id.relative_fragment, fragment);
        // Adding the fragment to the back stack lets popBackStack from the back button remove it
        // again.
        transaction.addToBackStack(null);
        // commitAllowingStateLoss does not throw when the state has already been saved, but the
        // transaction may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Intent data=new Intent();
        setResult(0, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any returning request. If the user is still not logged in after the login
        // screen, the activity closes instead of showing empty data.
        boolean isAlreadyLogin=SettingUtiles.getIsAlreadyLogin(this);
        if(isAlreadyLogin){
                initMessage();
        }else {
            finish();
        }
    }
}
