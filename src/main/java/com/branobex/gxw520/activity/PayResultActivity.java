/*
 * Shows the result of a payment passed in through the Intent, then requests the order's details
 * and a paged "guess you like" goods list, and renders both inside header views of one
 * pull-to-refresh list. onCreate builds the views once, and initActivityData reads the extras and
 * starts the order request; onNewIntent repeats that step for a new intent. GetCommonRequest
 * answers through getCommonRequestData by request code. Code 0 fills the order fields and restarts
 * paging at page 1, and code 307 replaces or extends the recommended goods. currentPage, allPage
 * and isLoadMore are shared between the scroll listener and the result handler, and the Back key's
 * target depends on fromType.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.EmptyListViewAdapter;
import com.branobex.gxw520.adapter.ListviewAdapterGuessYouLike;
import com.branobex.gxw520.commonclass.GetCommonRequest;
import com.branobex.gxw520.model.DetailOrder;
import com.branobex.gxw520.model.Info;
import com.branobex.gxw520.model.IntroGoodData;
import com.branobex.gxw520.model.ShoppingMallHomeData;
import com.branobex.gxw520.model.ShoppingResult;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.GetCommonDataJsonListenner;

import java.util.ArrayList;

//支付结果页面
public class PayResultActivity extends BaseActivityPermisionActivity implements View.OnClickListener, GetCommonDataJsonListenner {

    private ImageView image_back;
    private TextView tv_title;
    private PullToRefreshListView pullToRefresh_pay_result;
    private ListView mListView;
    private TextView tv_load_more;

    private TextView tv_pay_result;//支付结果
    private TextView tv_message;//支付结果提示语
    private LinearLayout linear_shopping_integral;
    private TextView tv_shopping_integral;//所送购物积分
    private LinearLayout linear_save_money;
    private TextView tv_save_money;//保值金
    private LinearLayout linear_love;
    private TextView tv_love_money;//爱心金
    private TextView tv_look_order_detail;//查看订单详情
    private TextView tv_continue;//继续购物
    private TextView tv_pay_again;//再去支付

    private TextView tv_name;//姓名
    private TextView tv_adress;//收货地址
    private TextView tv_money;//应付款金额

    private ListView listview_you_love;
    private ListviewAdapterGuessYouLike listAdapterGuessYouLike;
    /**
     * The one list handed to the adapter by both of its setters; it is cleared for a first page
     * and appended to for later pages.
     */
    private ArrayList<ShoppingMallHomeData.GoodlistBean> list_love = new ArrayList<>();

    private GetCommonRequest commonRequest;
    private int userId;
    /**
     * Set true by the scroll listener before it asks for the next page and false by dealPayResult;
     * it decides whether dealGuessLikeResult clears the list first.
     */
    private boolean isLoadMore;//是否是加载更多
    /**
     * Taken from each recommendation response; while it is still 0, reaching the list end just
     * shows the "complete" footer text.
     */
    private int allPage;//总页数
    private int currentPage = 1;//当前页数

    private boolean isSuccess;//支付成功或者失败
    private Info mPayInfo;//从订单页面传送请求支付数据过来
    /**
     * Read from the Info extra; dealBack acts only for the values 2 and 3.
     */
    private int fromType;// 从哪里来

    private DetailOrder mDetailOrder;//订单信息实体类

    /**
     * @param mContext 上下文
     * @param info     订单相关数据
     */
    public static void openPayResultActivity(Context mContext, boolean isSuccess, Info info) {
        // "isSuccess" and "info" are the keys initActivityData reads back; info must not be null,
        // since its getFromType is called without a check.
        Intent intent = new Intent(mContext, PayResultActivity.class);
        intent.putExtra("isSuccess", isSuccess);
        intent.putExtra("info", info);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        // The activity is both the context and the listener, so every response arrives in
        // getCommonRequestData.
        commonRequest = new GetCommonRequest(this, this);
        userId = SettingUtiles.getUserId(this);
        // initUI must come first, because setUI and the response handlers write into header views
        // that initUI creates.
        initUI();
        initActivityData();
    }

    private void initActivityData() {
        // A missing extra defaults to false, so the failure layout is shown.
        isSuccess = getIntent().getBooleanExtra("isSuccess", false);
        mPayInfo = (Info) getIntent().getSerializableExtra("info");
        fromType = mPayInfo.getFromType();
        setUI();
        // getCommonRequestData routes request code 0 to dealPayResult, which parses the reply as a
        // DetailOrder.
        commonRequest.initOrderDetailData(userId, mPayInfo.getOrderId());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, initActivityData would keep reading the extras of the intent that
        // first started the activity.
        setIntent(intent);
        initActivityData();//把一些必要的数据下发下去
    }

    @Override
    public void getCommonRequestData(String json, int requestCode) {
        // Request codes other than 0 and 307 are ignored.
        switch (requestCode) {
            case 0://获取支付结果数据
                dealPayResult(json);
                break;
            case 307://猜你喜欢

                dealGuessLikeResult(json);
                break;
            default:
                break;

        }
    }

    //处理支付结果数据
    private void dealPayResult(String json) {
        mDetailOrder = GsonUtils.parseJSON(json, DetailOrder.class);
        // Fetched on every reply but read only on the success path.
        ShoppingResult shoppingResult = mDetailOrder.getShoppingResult();
        // Consignee and telephone share one line, joined by four spaces.
        tv_name.setText(mDetailOrder.getConsignee() + "    " + mDetailOrder.getTelephone());
        tv_adress.setText(mDetailOrder.getShippingAddress());

        // Success shows the amount paid (getMoney) and the reward rows; failure shows the amount
        // due (getNeedMoney), while setUI has already hidden the reward rows.
        if (isSuccess) {
            tv_money.setText("实付金额:    ￥" + mDetailOrder.getMoney());
            hiddenUI(shoppingResult.getScoreValue(), shoppingResult.getSaveValue(), shoppingResult.getDonationValue());
        } else {
            tv_money.setText("应付金额:    ￥" + mDetailOrder.getNeedMoney());
        }

        // Each order reply restarts recommendations at page 1 in replace mode, so a new intent
        // does not append to the previous list.
        currentPage = 1;
        isLoadMore = false;
        getGuessLikeData();
    }

    //处理猜你喜欢相关数据
    private void dealGuessLikeResult(String json) {
        IntroGoodData mIntroGoodData = GsonUtils.parseJSON(json, IntroGoodData.class);
        allPage = mIntroGoodData.getTotalpage();
        // Example: page 1 brings 10 goods, so the list holds 10; reaching the end requests page 2,
        // and its 10 goods are appended, giving 20.
        if (!isLoadMore) {
            list_love.clear();
        }
        list_love.addAll(mIntroGoodData.getGoodlist());
        listAdapterGuessYouLike.setArrayListData(list_love);
        listAdapterGuessYouLike.setLoveData(list_love);
        listAdapterGuessYouLike.notifyDataSetChanged();
        // The footer text is chosen from the item count, the current page and the total page
        // count.
        SettingUtiles.setLoadType(list_love.size(), tv_load_more, currentPage, allPage);
    }

    private void getGuessLikeData() {
        commonRequest.getIntroGoodListData("guessLike", currentPage, false);
    }

    private void initUI() {

        image_back = (ImageView) this.findViewById(R.id.image_back);
        tv_title = (TextView) this.findViewById(R.id.tv_title);

        pullToRefresh_pay_result = (PullToRefreshListView) this.findViewById(R.id.pullToRefresh_pay_result);
        // Pull gestures are off, but the last-item listener set in setUI still drives paging.
        pullToRefresh_pay_result.setMode(PullToRefreshBase.Mode.DISABLED);

        mListView = pullToRefresh_pay_result.getRefreshableView();
        View footView = getLayoutInflater().inflate(R.layout.layout_load_more, null);
        tv_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
        mListView.addFooterView(footView);

        // The outer list's own adapter is an EmptyListViewAdapter, so all visible content lives in
        // the header views and the load-more footer.
        EmptyListViewAdapter emptyListViewAdapter = new EmptyListViewAdapter(this);
        mListView.setAdapter(emptyListViewAdapter);

        // The payment header is added before the recommendation header, so it appears above it.
        initHeaderUI();
        initHeaderLoveUI();
    }

    private void initHeaderUI() {
        View header_layout = getLayoutInflater().inflate(R.layout.header_pay_result, null);
        tv_pay_result = (TextView) header_layout.findViewById(R.id.tv_pay_result);
        tv_message = (TextView) header_layout.findViewById(R.id.tv_message);

        linear_shopping_integral = (LinearLayout) header_layout.findViewById(R.id.linear_shopping_integral);
        tv_shopping_integral = (TextView) header_layout.findViewById(R.id.tv_shopping_integral);

        linear_save_money = (LinearLayout) header_layout.findViewById(R.id.linear_save_money);
        tv_save_money = (TextView) header_layout.findViewById(R.id.tv_save_money);

        linear_love = (LinearLayout) header_layout.findViewById(R.id.linear_love);
        tv_love_money = (TextView) header_layout.findViewById(R.id.tv_love_money);

        tv_look_order_detail = (TextView) header_layout.findViewById(R.id.tv_look_order_detail);
        tv_continue = (TextView) header_layout.findViewById(R.id.tv_continue);
        tv_pay_again = (TextView) header_layout.findViewById(R.id.tv_pay_again);

        tv_name = (TextView) header_layout.findViewById(R.id.tv_name);
        tv_adress = (TextView) header_layout.findViewById(R.id.tv_adress);
        tv_money = (TextView) header_layout.findViewById(R.id.tv_money);
        mListView.addHeaderView(header_layout);
    }

    /**
     * A row is shown only when its value is non-empty and not exactly the string "0". null and ""
     * hide the row; "0.00" is compared as a string and is shown.
     */
    private void hiddenUI(String shoppingIntegral, String saveMoney, String loveMoney) {

        if (!"0".equals(shoppingIntegral) && !TextUtils.isEmpty(shoppingIntegral)) {
            linear_shopping_integral.setVisibility(View.VISIBLE);
            tv_shopping_integral.setText(shoppingIntegral);
        } else {
            linear_shopping_integral.setVisibility(View.GONE);
        }
        if (!"0".equals(saveMoney) && !TextUtils.isEmpty(saveMoney)) {
            linear_save_money.setVisibility(View.VISIBLE);
            tv_save_money.setText(saveMoney);
        } else {
            linear_save_money.setVisibility(View.GONE);
        }
        if (!"0".equals(loveMoney) && !TextUtils.isEmpty(loveMoney)) {
            linear_love.setVisibility(View.VISIBLE);
            tv_love_money.setText(loveMoney);
        } else {
            linear_love.setVisibility(View.GONE);
        }
    }

    private void initHeaderLoveUI() {
        View header_you_love_layout = getLayoutInflater().inflate(R.layout.layout_guest_you_love, null);
        listview_you_love = (ListView) header_you_love_layout.findViewById(R.id.listview_you_love);
        mListView.addHeaderView(header_you_love_layout);
        // The adapter is given the inner ListView as well as the context.
        listAdapterGuessYouLike = new ListviewAdapterGuessYouLike(this, listview_you_love);
        listview_you_love.setAdapter(listAdapterGuessYouLike);
    }

    private void setUI() {
        // initActivityData calls this again for each new intent; that resets the listeners to this
        // activity and replaces the scroll listener.
        tv_title.setText("付款结果");
        image_back.setOnClickListener(this);
        tv_look_order_detail.setOnClickListener(this);
        tv_continue.setOnClickListener(this);
        tv_pay_again.setOnClickListener(this);

        if (isSuccess) {
            tv_pay_result.setText("付款成功");
            tv_pay_result.setEnabled(true);
            tv_look_order_detail.setVisibility(View.VISIBLE);
        } else {
            tv_pay_result.setText("付款失败");
            tv_pay_result.setEnabled(false);
            tv_look_order_detail.setVisibility(View.GONE);

            // Passing "0" for every value hides all three reward rows on failure.
            hiddenUI("0", "0", "0");
        }

        pullToRefresh_pay_result.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // The page is incremented only while pages remain, so it stops at allPage. Only
                // dealPayResult resets it to 1.
                if (currentPage < allPage) {
                    currentPage++;//加载更多 当前页数加一
                    tv_load_more.setText(R.string.tv_load_more_common);
                    isLoadMore = true;
                    getGuessLikeData();
                } else {
                    // Once currentPage has reached allPage, further scrolling only sets the
                    // "complete" footer text.
                    tv_load_more.setText(R.string.tv_load_more_complete);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                dealBack();
                break;
            case R.id.tv_pay_again://再去支付
                // Paying again reuses the same Info that opened this page.
                ChoicePayMethodActivity.openChoicePayMethodActivity(this, mPayInfo);
                break;
            case R.id.tv_look_order_detail://查看订单详情
                OrderDetailActivity.openOrderDetailActivity(this, mPayInfo.getOrderId(), null);
                break;

            case R.id.tv_continue://继续购物
                MainActivity.openMainActivity(this, 0, false);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key is always consumed here without calling super, so the activity is not
        // finished by the default handling. Only dealBack's navigation happens, and for a fromType
        // other than 2 or 3 that is nothing.
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dealBack();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    //back
    private void dealBack() {
        // fromType 2 opens the goods order screen with 0 after success and 1 after failure.
        // fromType 3 opens MobileShopManagementActivity, and neither branch finishes this
        // activity.
        if (fromType == 2) {//从个人中心来
            if (isSuccess) {//付款成功
                ShoppingMallGoodsOrderActivity.openGoodsOrderActivity(this, 0, null);
            } else {
                ShoppingMallGoodsOrderActivity.openGoodsOrderActivity(this, 1, null);
            }
        } else if (fromType == 3) {
            Intent intent = new Intent(this, MobileShopManagementActivity.class);
            startActivity(intent);
        }
    }
}
