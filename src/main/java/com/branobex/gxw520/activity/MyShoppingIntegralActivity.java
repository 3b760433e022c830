/*
 * Shows the user's shopping points, their money value and balance, and a paged history of point
 * records, and lets the user convert all points after entering a pay password. onCreate wires the
 * views, then initData fetches page 1, which fills the header fields and replaces the list; each
 * later scroll to the last row advances currentPage, and loadMoreData appends that page. The
 * fetched fields and list are shared state read by the header, the footer text, the VIP controls
 * and the conversion request. A DataSynEvent with count 1, or a result for request code 100,
 * reloads from page 1; the EventBus registration made in onCreate is undone in onDestroy.
 */
package com.branobex.gxw520.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.gxw520.commonclass.PopupWindowShoppingIntegralDescribe;
import com.branobex.gxw520.dialog.InPutPayPasswordDialog;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.model.ConvertResult;
import com.branobex.gxw520.model.Data;
import com.branobex.gxw520.model.DataSynEvent;
import com.branobex.gxw520.model.MyShoppingIntegralData;
import com.branobex.gxw520.model.PointList;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.widget.CustomProgressView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的积分
 */
public class MyShoppingIntegralActivity extends BaseActivityPermisionActivity implements View.OnClickListener, CustomProgressView.OnOpenMemberClickListenner {

    private ImageView image_back;
    private TextView tv_my_integral;//我的积分
    private TextView tv_my_yuer;//余额
    private TextView tv_integral_value;//积分价值
    private ListView mListView;
    private TextView tv_auto_load_more;
    private Button btn_convert;//兑换
    private TextView tv_level;//等级
    private TextView tv_member;
    private TextView tv_growth_strategy;//成长攻略
    /**
     * Renders list_data; every load changes list_data first and then calls notifyDataSetChanged on
     * this adapter.
     */
    private IntegralListviewAdapter integralListviewAdapter;
    private CustomProgressView customProgressView;
    private TextView tv_integral_describe;
    private Button btn_open_member;
    private PullToRefreshListView pullToRefresh_integral_detail;
    private TextView tv_tishi;

    /**
     * Page most recently requested; reset to 1 by initData, raised by the last-item listener, and
     * lowered again when a load-more request fails.
     */
    private int currentPage = 1;//当前页面 默认为1
    /**
     * Total page count from the last response; stays 0 until the first answer arrives.
     */
    private int allPage;//全部页面

    /**
     * Header values kept as the server's strings; shoppingScore is also sent as the amount to
     * convert.
     */
    private String scoreMoney;
    private String shoppingScore;
    private String money;
    /**
     * 0 means not a VIP; any other value counts as VIP in setUIContent and openClick.
     */
    private int isVip;

    /**
     * Holds the records of every page loaded so far, in load order.
     */
    private ArrayList<PointList> list_data = new ArrayList<PointList>();
    private PopupWindow mPopupWindow;
    private PopupWindowShoppingIntegralDescribe shoppingIntegralDescribeWindow;

    private int currentLoginUserId;

    public static void openMyShoppingIntegralActivity(Context mContext) {
        Intent intent = new Intent(mContext, MyShoppingIntegralActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before listeners are set, and both happen before initData, whose async
        // response writes to those views and the adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shopping_integral);
        EventBus.getDefault().register(this);
        currentLoginUserId = SettingUtiles.getUserId(this);
        initUI();
        setUI();
        initData();
        // The popup is built once and reused by both description links in onClick.
        shoppingIntegralDescribeWindow = new PopupWindowShoppingIntegralDescribe(this);
        mPopupWindow = shoppingIntegralDescribeWindow.initPopupWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(DataSynEvent dataSynEvent) {
        // Only a count of 1 triggers a reload; other counts are ignored.
        if(dataSynEvent.getCount() == 1){
            initData();
        }
    }

    @SuppressLint("InflateParams")
    private void initUI() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_my_integral = (TextView) findViewById(R.id.tv_my_integral);
        tv_integral_value = (TextView) findViewById(R.id.tv_integral_value);
        tv_my_yuer = (TextView) findViewById(R.id.tv_my_yuer);
        btn_convert = (Button) findViewById(R.id.btn_convert);
        tv_tishi = (TextView) findViewById(R.id.tv_tishi);
        tv_level = (TextView) findViewById(R.id.tv_level);
        tv_member = (TextView) findViewById(R.id.tv_member);
        tv_growth_strategy = (TextView) findViewById(R.id.tv_growth_strategy);
        customProgressView = (CustomProgressView) findViewById(R.id.customProgressView);
        tv_integral_describe = (TextView) findViewById(R.id.tv_integral_describe);

        pullToRefresh_integral_detail = (PullToRefreshListView) findViewById(R.id.pullToRefresh_integral_detail);
        btn_open_member = (Button) findViewById(R.id.btn_open_member);

        mListView = pullToRefresh_integral_detail.getRefreshableView();
        // Pull gestures are turned off, so new pages come only from the last-item listener.
        pullToRefresh_integral_detail.setMode(PullToRefreshBase.Mode.DISABLED);

        View footView = getLayoutInflater().inflate(R.layout.layout_load_more, null);
        tv_auto_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
        // The footer is added before setAdapter, which older ListView versions require.
        mListView.addFooterView(footView);
        integralListviewAdapter = new IntegralListviewAdapter(this, R.layout.item_listview_shopping_integral_detail);
        integralListviewAdapter.setArrayListData(list_data);
        mListView.setAdapter(integralListviewAdapter);

    }

    private void setCustomViewContent(boolean isVip) {
        int allIntegral = 2220;
        float currentIntegral = 2220;
        // With both values 2220 the fraction is 2220 / (2220 + 2220) = 0.5, which is passed with
        // 230 to the progress view.
        float percent = currentIntegral / (allIntegral + currentIntegral);
        customProgressView.setViewAllWidth(230, percent);
        customProgressView.changeBitmap(isVip);
        // Registers openClick as the progress view's callback, so it is set again on every header
        // refresh.
        customProgressView.setOnOpenClickListenner(this);
    }

    private void initData() {
        // A full refresh always restarts from page 1, so the next scroll to the bottom asks for
        // page 2.
        currentPage = 1;
        CommonData commonData = new CommonData();
        commonData.setUser_id(""+currentLoginUserId);
        commonData.setPage(currentPage);
        String info = new Gson().toJson(commonData);
        ApiClient.request_get_my_shopping_integral(this, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(String json) {
                MyShoppingIntegralData myShoppingIntegralData =GsonUtils.parseJSON(json,MyShoppingIntegralData.class);
                // Integer.valueOf throws NumberFormatException if the isVip string is not a plain
                // integer.
                isVip = Integer.valueOf(myShoppingIntegralData.getIsVip());
                money = myShoppingIntegralData.getMoney();
                scoreMoney = myShoppingIntegralData.getScoreMoney();
                shoppingScore = myShoppingIntegralData.getShoppingScore();
                allPage = myShoppingIntegralData.getTotalPage();
                List<PointList> pointList = myShoppingIntegralData.getPointList();
                // The list is cleared before adding, so a refresh replaces the records instead of
                // appending to earlier pages.
                list_data.clear();
                list_data.addAll(pointList);
                setUIContent();
                // Runs after allPage and list_data are updated, because it reads both.
                setLoadType();
                integralListviewAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setLoadType(){
        // An empty history hides the footer completely.
        if(list_data.size()<=0){
            tv_auto_load_more.setVisibility(View.GONE);
        }else{
            tv_auto_load_more.setVisibility(View.VISIBLE);
        }
        // For example, with currentPage 1 and allPage 1 the footer says loading is complete; with
        // allPage 3 it shows the normal load-more text.
        if(currentPage>=allPage){
            tv_auto_load_more.setText(R.string.tv_load_more_complete);
        }else{
            tv_auto_load_more.setText(R.string.tv_load_more_common);
        }
    }

    private void setUIContent() {
        tv_my_integral.setText(SettingUtiles.getDoubleString(shoppingScore));
        tv_integral_value.setText(SettingUtiles.getDoubleString(scoreMoney));
        tv_my_yuer.setText(SettingUtiles.getDoubleString(money));
        // For a VIP the member text is shown and the open-member button hidden; otherwise the
        // reverse. The level text stays hidden in both cases.
        if(isVip==0){
            //不是vip
            setCustomViewContent(false);
            tv_level.setVisibility(View.GONE);
            tv_member.setVisibility(View.GONE);
            btn_open_member.setVisibility(View.VISIBLE);
        }else{
            //已经是VIP
            setCustomViewContent(true);
            tv_level.setVisibility(View.GONE);
            tv_member.setVisibility(View.VISIBLE);
            btn_open_member.setVisibility(View.GONE);
        }
    }

    private void loadMoreData() {
        CommonData commonData = new CommonData();
        commonData.setUser_id(""+currentLoginUserId);
        commonData.setPage(currentPage);
        String info = new Gson().toJson(commonData);
        ApiClient.request_get_my_shopping_integral(this, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Undoing the increment lets the next scroll to the bottom ask for the same page
                // again.
                currentPage--;
            }

            @Override
            public void onResponse(String json) {
                MyShoppingIntegralData myShoppingIntegralData =GsonUtils.parseJSON(json,MyShoppingIntegralData.class);
                allPage = myShoppingIntegralData.getTotalPage();
                List<PointList> pointList = myShoppingIntegralData.getPointList();
                // Appends without clearing, so pages accumulate; the footer text is set by the
                // scroll listener, not here.
                list_data.addAll(pointList);
                integralListviewAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setUI() {
        image_back.setOnClickListener(this);
        btn_convert.setOnClickListener(this);
        tv_growth_strategy.setOnClickListener(this);
        tv_integral_describe.setOnClickListener(this);
        btn_open_member.setOnClickListener(this);

        pullToRefresh_integral_detail.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // The page counter advances only when a next page exists, so it stops at allPage
                // and a scroll before the first answer (allPage still 0) skips no page.
                // For example, with allPage 3 the third scroll to the bottom shows "complete"
                // instead of loading.
                if (currentPage < allPage) {
                    currentPage++;
                    tv_auto_load_more.setText(R.string.tv_load_more_common);
                    loadMoreData();
                } else {
                    tv_auto_load_more.setText(R.string.tv_load_more_complete);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result for request code 100 refreshes the screen from page 1; the result code is not
        // checked.
        if (requestCode == 100) {
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.btn_convert:
                integralConvert();
                break;
            case R.id.btn_open_member:
                openMember();
                break;
            case R.id.tv_growth_strategy:
                // Both description links share one popup; the flag chooses which text it shows
                // before it is displayed over the back button's window.
                shoppingIntegralDescribeWindow.setIsIntegralDescribe(true);
                mPopupWindow.showAtLocation(image_back, Gravity.NO_GRAVITY, 0, 0);
                break;
            case R.id.tv_integral_describe:
                shoppingIntegralDescribeWindow.setIsIntegralDescribe(false);
                mPopupWindow.showAtLocation(image_back, Gravity.NO_GRAVITY, 0, 0);
                break;
        }
    }

    private void integralConvert() {
        InPutPayPasswordDialog inPutPayPasswordDialog = new InPutPayPasswordDialog();
        inPutPayPasswordDialog.setListenner(this, new InPutPayPasswordDialog.DialogClickOnListenner() {
            @Override
            public void sure(String password) {
                // Sends the whole shoppingScore string as the amount, together with the password
                // typed in the dialog.
                String info = ChangeDataToJsonUtiles.change3DataToJson("user_id", ""+currentLoginUserId, "num", ""+shoppingScore, "pay_pw", password);
                ApiClient.request_convert_integral(MyShoppingIntegralActivity.this, info, new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtiles.makeToast(MyShoppingIntegralActivity.this, Gravity.CENTER,"兑换失败",Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String json) {
                        ConvertResult convertResult = GsonUtils.parseJSON(json,ConvertResult.class);
                        Boolean result = convertResult.getResult();
                        String message = convertResult.getMessage();
                        // On success the result screen gets the converted amount and the balance
                        // after conversion; on failure the server's message is shown as a toast.
                        if(result){
                            //兑换成功
                            Data data = convertResult.getData();
                            String afterMoney = data.getAfterMoney();
                            String num = data.getNum();
                            ConverResultActivity.openConverResultActivity(MyShoppingIntegralActivity.this,num,afterMoney);
                        }else{
                            //兑换失败
                            ToastUtiles.makeToast(MyShoppingIntegralActivity.this, Gravity.CENTER,message,Toast.LENGTH_SHORT);
                        }
                    }
                });
            }

            @Override
            public void cancel() {

            }
        });

        // The dialog is shown as a fragment; nothing is sent until sure is called with the
        // password, and cancel does nothing.
        inPutPayPasswordDialog.show(getSupportFragmentManager(), null);
    }

    private void openMember() {
        BuyMemberActivity.openBuyMemberActivityTwo(this,false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the bus stops delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds one point record per row: time, point amount and money value, with a label chosen by
     * record type.
     */
    class IntegralListviewAdapter extends CommonAdapter<PointList> {

        public IntegralListviewAdapter(Context mContext, int layoutid) {
            super(mContext, layoutid);
        }

        @Override
        public void getView(ViewHolder holder, PointList object, int position) {
            TextView tv_time = (TextView) holder.getView(R.id.tv_time);
            TextView tv_name = (TextView) holder.getView(R.id.tv_name);
            TextView tv_detail_integral = (TextView) holder.getView(R.id.tv_detail_integral);
            TextView tv_detail_value = (TextView) holder.getView(R.id.tv_detail_value);

            tv_time.setText(object.getCreateTime());
            tv_detail_integral.setText(SettingUtiles.getDoubleString(object.getNum()));
            tv_detail_value.setText(SettingUtiles.getDoubleString(object.getMoney()));

            // Types 1 and 3 share a label, as do 2 and 4; type 6 sets an empty label, and any
            // other value leaves the label text as it was.
            int utype = object.getUtype();
            switch (utype){
                case 1:
                    tv_name.setText("购买商品积分奖励");
                    break;
                case 2:
                    tv_name.setText("推荐用户购物奖励");
                    break;
                case 3:
                    tv_name.setText("购买商品积分奖励");
                    break;
                case 4:
                    tv_name.setText("推荐用户购物奖励");
                    break;
                case 5:
                    tv_name.setText("推荐商家销售奖励");
                    break;
                case 6:
                    tv_name.setText("");
                    break;
                case 7:
                    tv_name.setText("运营中心所属用户购物奖励");
                    break;
            }
        }
    }

    @Override
    public void openClick() {
        // The progress view's click opens the member purchase screen only for non-VIP users; for
        // VIPs it does nothing.
        if(isVip==0){
            //打开会员查看
            openMember();
        }
    }
}
