/*
 * Shows the user's recommendation-points screen. onCreate looks up the views, wires click
 * listeners, fills a short preview list and then requests the user's profile. initUI must run
 * first, because setUI, initData and judgeListUI all use the views and the wrapper it creates. The
 * preview rows come from list_transact, which the adapter holds by reference, so judgeListUI
 * rewrites that list in place and then notifies the wrapper. The QR-code action only becomes
 * clickable once the profile callback has stored the avatar URL.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.RecyclerViewTransactAdapter;
import com.branobex.gxw520.commonclass.PublicClass;
import com.branobex.gxw520.model.UserInfo;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.UserInfoInterface;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;

// 我的推荐积分
public class MyRecommendIntegralActivity extends BaseActivityPermisionActivity implements View.OnClickListener, UserInfoInterface{

    private EmptyWrapper<Object> mEmptyWrapper;
    /**
     * Backing list shared with RecyclerViewTransactAdapter; it is cleared and refilled in place
     * rather than replaced, so the adapter keeps seeing the same object.
     */
    private ArrayList<Object> list_transact = new ArrayList<Object>();
    private Button btn_convert;
    private ImageView image_back;
    private RecyclerView recycler_integral;
    private TextView tv_more;
    private RelativeLayout relative_detail;
    /**
     * Avatar URL from the profile callback, passed to the QR-code screen; it stays null until
     * getUserInfoSuccess runs.
     */
    private String headImageUrl;

    public static void openMyRecommendIntegralActivity(Context mContext){
        Intent intent=new Intent(mContext,MyRecommendIntegralActivity.class);
        mContext.startActivity(intent);
    }

    private TextView tv_title,tv_operate,tv_my_integral,tv_integral_value;
    private PublicClass publicClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_recommend_integral);
        initUI();
        setUI();
        initData();
        initUserInfo();
    }

    // get user info
    private void initUserInfo(){
        // Registers this activity as the callback before making the request, so getUserInfoSuccess
        // receives the result; the user id comes from stored settings.
        publicClass=new PublicClass(this);
        publicClass.setUserInfoSuccess(this);
        int user_id=SettingUtiles.getUserId(this);
        publicClass.getUserInfo(user_id,true);
    }

    private void initData(){
        ArrayList<String> arrayList=new ArrayList<String>();
        arrayList.add("a");
        arrayList.add("a");
        arrayList.add("a");
        judgeListUI(arrayList);
    }

    private void initUI(){
        image_back =(ImageView) findViewById(R.id.image_back);
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_operate=(TextView)findViewById(R.id.tv_operate);
        tv_my_integral=(TextView)findViewById(R.id.tv_my_integral);
        tv_integral_value=(TextView)findViewById(R.id.tv_integral_value);
        btn_convert=(Button)findViewById(R.id.btn_convert);
        relative_detail=(RelativeLayout)findViewById(R.id.relative_detail);
        tv_more=(TextView)findViewById(R.id.tv_more);
        recycler_integral=(RecyclerView)findViewById(R.id.recycler_integral);
        LinearLayoutManager linearManager=new LinearLayoutManager(this);
        recycler_integral.setLayoutManager(linearManager);
        RecyclerViewTransactAdapter recyclerViewTransactAdapter=new RecyclerViewTransactAdapter(this,R.layout.item_cash_coupons_recyclerview,list_transact);
        // The wrapper, not the inner adapter, is set on the RecyclerView, so change notifications
        // go through mEmptyWrapper; its empty layout covers the case where list_transact holds
        // nothing.
        mEmptyWrapper=new EmptyWrapper<Object>(recyclerViewTransactAdapter);
        mEmptyWrapper.setEmptyView(R.layout.empty_layout_integral);
        recycler_integral.setAdapter(mEmptyWrapper);
    }

    private void setUI(){
        image_back.setOnClickListener(this);
        tv_title.setText("我的推荐积分");
        tv_operate.setText("邀请商家");

        btn_convert.setOnClickListener(this);
        relative_detail.setOnClickListener(this);
    }

    // judge the list ui
    private void judgeListUI(ArrayList<String> list_data){
        // Caps the preview at three rows. With five entries only the first three are copied and
        // tv_more is shown; with three or fewer all are copied and tv_more is hidden; with none
        // the detail header is hidden and the list stays empty.
        list_transact.clear();
        int dataSize=list_data.size();
        if(dataSize==0){
            relative_detail.setVisibility(View.GONE);
        }else{
            relative_detail.setVisibility(View.VISIBLE);
            if(dataSize>3){
                tv_more.setVisibility(View.VISIBLE);
                list_transact.add(list_data.get(0));
                list_transact.add(list_data.get(1));
                list_transact.add(list_data.get(2));
            }else{
                list_transact.addAll(list_data);
                tv_more.setVisibility(View.GONE);
            }
        }
        // Notifies in every branch, including the empty one, so rows left from an earlier call are
        // removed from the screen.
        mEmptyWrapper.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_back:
                // 返回
                finish();
                break;
            case R.id.btn_convert:
                // 积分兑换
                IntegralCashWithdrawalActivity.openIntegralCashWithdrawalActivity(MyRecommendIntegralActivity.this,2,null);
                break;
            case R.id.tv_operate:
                // 我的二维码
                MyQRCodeActivity.openMyQRCodeActivity(MyRecommendIntegralActivity.this,headImageUrl);
                break;
            default:
                break;
        }
    }

    // callback for userinfo
    @Override
    public void getUserInfoSuccess(UserInfo userInfo) {
        // The tv_operate listener is attached here rather than in setUI, so the QR-code entry does
        // nothing before the profile arrives, and headImageUrl is filled in by the time the entry
        // can be tapped.
        tv_operate.setOnClickListener(this);
        headImageUrl=userInfo.getAvatar();
    }
}
