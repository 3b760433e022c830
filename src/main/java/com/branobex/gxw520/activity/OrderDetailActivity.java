/*
 * Shows the details of one order and lets the user act on it, with PresenterOrderDetail loading
 * the data and calling back through OrderDetailViewInterface. The screen is opened with an
 * "order_id" extra, and onCreate or onNewIntent passes that id to the presenter. When the
 * presenter reports success in initDataSuccess, the activity builds its view tree once. That tree
 * is a pull-to-refresh list whose rows are stacked header views: address, goods, money details,
 * service and guess-you-like. It then fills the texts and chooses the visible action buttons from
 * the order status. Most clicks are forwarded to the presenter, and finiActivityWithState hands an
 * isReload flag back to the caller.
 */
package com.branobex.gxw520.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.EmptyListViewAdapter;
import com.branobex.gxw520.adapter.ListviewAdapterGuessYouLike;
import com.branobex.gxw520.dialog.CommonDialog;
import com.branobex.gxw520.model.DetailOrder;
import com.branobex.gxw520.presenter.PresenterOrderDetail;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.OrderDetailViewInterface;

public class OrderDetailActivity extends BaseActivityPermisionActivity implements View.OnClickListener,OrderDetailViewInterface{
    /**
     * Pull gestures are disabled in setActionUIListenner, so this widget only hosts the headers,
     * the load-more footer and the last-item paging listener.
     */
    private PullToRefreshListView pullToRefresh_order_detail;
    /**
     * mListView also serves as the "UI built" flag: it stays null until initUI runs, and
     * initDataSuccess checks it.
     */
    private ListView mListView,listview_you_love;
    private TextView tv_title,tv_commen,tv_load_more;
    private ImageView image_back;
    private RelativeLayout relative_online_service,relative_phone_service;
    private PresenterOrderDetail mPresenterOrderDetail;

    //header订单地址
    private TextView tv_name,tv_phone,tv_adress;

    //header订单商品
    private TextView tv_shop_name,tv_order_type,tv_return,tv_logistics,tv_buy_again_order,tv_sure_receive,tv_pay;
    private RecyclerView recycler_order_good;
    /**
     * Taken from the presenter on every initDataSuccess; onClick reads it for the insurance
     * button.
     */
    private DetailOrder mDetailOrder;
    //订单详情
    private TextView tv_order_id,tv_order_time,tv_pay_method,tv_good_money,
        tv_shipping,tv_quan,tv_server_money,tv_discount_money,tv_balance_money,tv_surplus_money,
        tv_all_money,tv_all_moneys,tv_go_baoxian;
    private TextView tv_cancel_order,tv_delete_order,tv_buy_again;
    /**
     * Holds the most recently created dialog so its cancel callback can dismiss it; each delete or
     * confirm-receipt click replaces it.
     */
    private CommonDialog commonDialog;
    private String orderId;
    /**
     * Copy of the order status, rewritten by setOrderGoodType on every data load.
     */
    private int orderState;
    private int userId;

    /**
     * 去往订单详情页
     */
    public static void openOrderDetailActivity(Context mContext,String orderId, Fragment mFragment){
        // With a fragment, the result goes to that fragment's onActivityResult; without one,
        // mContext must be an Activity or the cast throws ClassCastException. Both paths use
        // request code 200.
        Intent intent=new Intent(mContext,OrderDetailActivity.class);
        intent.putExtra("order_id",orderId);
        if (mFragment!=null){
            mFragment.startActivityForResult(intent,200);
        }else {
            ((Activity)mContext).startActivityForResult(intent,200);
        }
    }
    /**
     * Same extra as openOrderDetailActivity, but the caller never receives the isReload result.
     */
    public static void openOrderDetailActivityNoResult(Context mContext,String orderId){
        Intent intent=new Intent(mContext,OrderDetailActivity.class);
        intent.putExtra("order_id",orderId);
        mContext.startActivity(intent);
    }
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // The presenter must exist before initActivityData, which calls it immediately.
        mPresenterOrderDetail=new PresenterOrderDetail(this,this);
        userId= SettingUtiles.getUserId(this);
        initActivityData();
    }
    private void initActivityData(){
        // A missing extra yields null, which is passed to the presenter unchanged.
        orderId=getIntent().getStringExtra("order_id");
        mPresenterOrderDetail.initOrderDetailData(orderId);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so that getIntent in initActivityData returns the new order id
        // instead of the old one. The existing views are kept because mListView is already
        // non-null.
        setIntent(intent);
        initActivityData();
    }

    /**
     * initActionUI must run first because every header attaches to mListView. The order of the
     * later calls fixes the row order: address, goods, money details, service, guess-you-like.
     */
    private void initUI(){

        initActionUI();
        initHeaderAdressUI();
        initHeaderOrderGoodUI();
        initHeaderOrderMessageUI();
        initHeaderServiceUI();
        initHeaderLoveUI();
    }
    /**
     * Must run after initUI, because the listeners are attached to views that initUI looks up.
     */
    private void setUI(){
        setActionUIListenner();
        setHeaderOrderGoodUIListenner();
        setHeaderServiceUIListenner();
    }
    private void initActionUI(){
        image_back= (ImageView) findViewById(R.id.image_back);
        tv_title= (TextView) findViewById(R.id.tv_title);
        pullToRefresh_order_detail= (PullToRefreshListView) findViewById(R.id.pullToRefresh_order_detail);
        tv_cancel_order= (TextView) findViewById(R.id.tv_cancel_order);
        tv_delete_order= (TextView) findViewById(R.id.tv_delete_order);
        tv_buy_again= (TextView) findViewById(R.id.tv_buy_again);
        mListView=pullToRefresh_order_detail.getRefreshableView();
        // The adapter is an EmptyListViewAdapter, so all visible content comes from the header
        // views and the footer.
        EmptyListViewAdapter emptyListViewAdapter=new EmptyListViewAdapter(this);
        mListView.setAdapter(emptyListViewAdapter);
    }
    private void setActionUIListenner(){
        tv_title.setText("订单详情");
        image_back.setOnClickListener(this);
        tv_cancel_order.setOnClickListener(this);
        tv_delete_order.setOnClickListener(this);
        tv_buy_again.setOnClickListener(this);
        // With pulling disabled, more data is loaded only through the last-item-visible listener
        // below.
        pullToRefresh_order_detail.setMode(PullToRefreshBase.Mode.DISABLED);

        View footView = getLayoutInflater().inflate(
                R.layout.layout_load_more, null);
        tv_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
        // The footer sits below all header views and shows the paging state text.
        mListView.addFooterView(footView);
        pullToRefresh_order_detail.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // The page counter is advanced only while pages remain. With currentPage 2 and
                // allPage 3 this loads page 3; the next call loads nothing and shows the finished
                // text.
                if(mPresenterOrderDetail.currentPage < mPresenterOrderDetail.allPage)
                {
                    mPresenterOrderDetail.currentPage++;
                    // The label is switched back to the loading text before the request, because
                    // an earlier call may have set the finished text.
                    tv_load_more.setText(R.string.tv_load_more_common);
                    mPresenterOrderDetail.loadMoreData();
                }else {
                    tv_load_more.setText(R.string.tv_load_more_complete);
                }

            }
        });
    }
    private void initHeaderAdressUI(){
        // Each header is inflated without a parent and then added as a list header, so it scrolls
        // with the list.
        View header_adress_layout=getLayoutInflater().inflate(R.layout.header_order_detail_adress,null);
        tv_name= (TextView) header_adress_layout.findViewById(R.id.tv_name);
        tv_phone= (TextView) header_adress_layout.findViewById(R.id.tv_phone);
        tv_adress= (TextView) header_adress_layout.findViewById(R.id.tv_adress);
        mListView.addHeaderView(header_adress_layout);
    }
    private void initHeaderOrderGoodUI(){
        // This header holds the per-order buttons whose visibility setOrderGoodType sets from the
        // status and flags.
        View header_good_layout=getLayoutInflater().inflate(R.layout.header_order_detail_good,null);
        tv_shop_name= (TextView) header_good_layout.findViewById(R.id.tv_shop_name);
        tv_order_type= (TextView) header_good_layout.findViewById(R.id.tv_order_type);
        recycler_order_good= (RecyclerView) header_good_layout.findViewById(R.id.recycler_order_good);
        tv_return= (TextView) header_good_layout.findViewById(R.id.tv_return);
        tv_logistics= (TextView) header_good_layout.findViewById(R.id.tv_logistics);
        tv_buy_again_order= (TextView) header_good_layout.findViewById(R.id.tv_buy_again_order);
        tv_commen= (TextView) header_good_layout.findViewById(R.id.tv_commen);
        tv_sure_receive= (TextView) header_good_layout.findViewById(R.id.tv_sure_receive);
        tv_pay= (TextView) header_good_layout.findViewById(R.id.tv_pay);
        mListView.addHeaderView(header_good_layout);
    }
    private void setHeaderOrderGoodUIListenner(){
        tv_return.setOnClickListener(this);
        tv_logistics.setOnClickListener(this);
        tv_buy_again_order.setOnClickListener(this);
        tv_commen.setOnClickListener(this);
        tv_sure_receive.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
    }
    private void initHeaderOrderMessageUI(){
        View header_message_layout=getLayoutInflater().inflate(R.layout.layout_order_detail_order_message,null);
        tv_order_id= (TextView) header_message_layout.findViewById(R.id.tv_order_id);
        tv_order_time= (TextView) header_message_layout.findViewById(R.id.tv_order_time);
        tv_pay_method= (TextView) header_message_layout.findViewById(R.id.tv_pay_method);
        tv_good_money= (TextView) header_message_layout.findViewById(R.id.tv_good_money);
        tv_shipping= (TextView) header_message_layout.findViewById(R.id.tv_shipping);
        tv_quan= (TextView) header_message_layout.findViewById(R.id.tv_quan);
        tv_server_money= (TextView) header_message_layout.findViewById(R.id.tv_server_money);
        tv_go_baoxian= (TextView) header_message_layout.findViewById(R.id.tv_go_baoxian);
        tv_all_money= (TextView) header_message_layout.findViewById(R.id.tv_all_money);
        tv_all_moneys= (TextView) header_message_layout.findViewById(R.id.tv_all_moneys);
        tv_discount_money= (TextView) header_message_layout.findViewById(R.id.tv_discount_money);
        tv_balance_money= (TextView) header_message_layout.findViewById(R.id.tv_balance_money);
        tv_surplus_money= (TextView) header_message_layout.findViewById(R.id.tv_surplus_money);
        mListView.addHeaderView(header_message_layout);
        // The insurance button gets its listener and visibility here, not in setUI, and it is
        // shown for every status.
        tv_go_baoxian.setOnClickListener(this);
        tv_go_baoxian.setVisibility(View.VISIBLE);
    }
    private void initHeaderServiceUI(){
        View header_service_layout=getLayoutInflater().inflate(R.layout.header_order_detail_service,null);
        relative_online_service= (RelativeLayout) header_service_layout.findViewById(R.id.relative_online_service);
        relative_phone_service= (RelativeLayout) header_service_layout.findViewById(R.id.relative_phone_service);
        mListView.addHeaderView(header_service_layout);
    }
    private void setHeaderServiceUIListenner(){
        relative_online_service.setOnClickListener(this);
        relative_phone_service.setOnClickListener(this);
        // tv_server_money lives in the money header but is wired here, after
        // initHeaderOrderMessageUI has found it.
        tv_server_money.setOnClickListener(this);
    }
    private void initHeaderLoveUI(){
        View header_you_love_layout=getLayoutInflater().inflate(R.layout.layout_guest_you_love,null);
        listview_you_love= (ListView) header_you_love_layout.findViewById(R.id.listview_you_love);
        mListView.addHeaderView(header_you_love_layout);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id; ids with no case fall through and do nothing.
        switch (v.getId()){
            //返回
            case R.id.image_back:
                finish();
                break;
            //电话客服
            case R.id.relative_phone_service:
                mPresenterOrderDetail.phoneService();
                break;
            //在线客服
            case R.id.relative_online_service:
                mPresenterOrderDetail.onlineService();
                break;
            //取消订单
            case R.id.tv_cancel_order:
                mPresenterOrderDetail.cancelOrder();
                break;
            //删除订单
            case R.id.tv_delete_order:
                // The arguments after the listener are the message, two colour strings and the two
                // button labels. sure() only calls the presenter and does not dismiss the dialog
                // here.
                commonDialog=new CommonDialog(this, new CommonDialog.ClickButtonListenner() {
                    @Override
                    public void sure() {
                        mPresenterOrderDetail.deleteOrder();
                    }
                    @Override
                    public void cancel() {
                        commonDialog.dismiss();
                    }
                }, "确定删除该订单吗?","#FF666666","#FFB4282D","取消","确定");
                commonDialog.show();
                break;
            // The bottom-bar and goods-header buy-again buttons share one action; setOrderGoodType
            // shows at most one of them.
            case R.id.tv_buy_again:
            case R.id.tv_buy_again_order:
                mPresenterOrderDetail.buyAgain();
                break;
            case R.id.tv_return:
                mPresenterOrderDetail.returnGoodsAfterSale();
                break;
            case R.id.tv_logistics:
                mPresenterOrderDetail.trackLogistics();
                break;
            case R.id.tv_commen:
                mPresenterOrderDetail.evaluationGood();
                break;
            case R.id.tv_sure_receive:
                // Confirm receipt asks first, in the same way as delete, and calls confirmGoods
                // only on sure().
                commonDialog=new CommonDialog(this, new CommonDialog.ClickButtonListenner() {
                    @Override
                    public void sure() {
                        mPresenterOrderDetail.confirmGoods();
                    }
                    @Override
                    public void cancel() {
                        commonDialog.dismiss();
                    }
                }, "确定确认收货吗?","#FF666666","#FFB4282D","取消","确定");
                commonDialog.show();
                break;
            case R.id.tv_pay:
                mPresenterOrderDetail.immediatePayment();
                break;
            case R.id.tv_go_baoxian:
                // mDetailOrder is set by this point because the button exists only after
                // initDataSuccess has run.
                InsuranceActivity.openInsuranceActivity(this,1,mDetailOrder.getOrderId());
                break;
        }
    }
    /**
     * Maps the order status to a label and a set of buttons. For example, status 3 gives "交易成功",
     * marks the label selected, and shows logistics, buy-again-in-header and delete, while pay,
     * cancel, bottom buy-again and comment stay hidden.
     */
    public void setOrderGoodType(){
        tv_shop_name.setText(mDetailOrder.getShopName());
        orderState=mDetailOrder.getStatus();
        int applyStatus=mDetailOrder.getApplyStatus();
        int isConfirm=mDetailOrder.getIsConfirm();
        String type="";
        // Selection is cleared on every call, so reloading from status 3 to another status does
        // not keep the highlighted label style.
        tv_order_type.setSelected(false);
        tv_all_moneys.setText("实付:");
        // The paid amount is formatted through getDoubleString by default; status 1 replaces both
        // texts with the payable amount, concatenated without that formatting.
        tv_all_money.setText("￥" + SettingUtiles.getDoubleString(mDetailOrder.getMoney()));
        // The status-dependent buttons are hidden first, and every case only makes buttons
        // visible. An unknown status leaves the type text empty and shows no extra buttons.
        tv_pay.setVisibility(View.GONE);
        tv_cancel_order.setVisibility(View.GONE);
        tv_logistics.setVisibility(View.GONE);
        tv_buy_again.setVisibility(View.GONE);
        tv_buy_again_order.setVisibility(View.GONE);
        tv_delete_order.setVisibility(View.GONE);
        tv_commen.setVisibility(View.GONE);
        switch (orderState){
            case 1:
                type="待付款";
                tv_all_moneys.setText("应付:");
                tv_all_money.setText("￥" + mDetailOrder.getNeedMoney());
                tv_pay.setVisibility(View.VISIBLE);
                tv_cancel_order.setVisibility(View.VISIBLE);
                break;
            case 2:
                type="待收货";
                tv_logistics.setVisibility(View.VISIBLE);
                // Statuses 2, 5, 6 and 7 show the bottom-bar tv_buy_again, while 3 and 4 show
                // tv_buy_again_order in the goods header; both call buyAgain.
                tv_buy_again.setVisibility(View.VISIBLE);
                break;
            case 3:
                type="交易成功";
                tv_order_type.setSelected(true);
                tv_logistics.setVisibility(View.VISIBLE);
                tv_buy_again_order.setVisibility(View.VISIBLE);
                tv_delete_order.setVisibility(View.VISIBLE);
                break;
            case 4:
                type="已取消";
                tv_buy_again_order.setVisibility(View.VISIBLE);
                tv_delete_order.setVisibility(View.VISIBLE);
                break;
            case 5:
                type="待发货";
                tv_buy_again.setVisibility(View.VISIBLE);
                break;
            case 6:
                type="待评价";
                tv_logistics.setVisibility(View.VISIBLE);
                tv_commen.setVisibility(View.VISIBLE);
                tv_buy_again.setVisibility(View.VISIBLE);
                break;
            case 7:
                type="售后完成";
                tv_buy_again.setVisibility(View.VISIBLE);
                tv_delete_order.setVisibility(View.VISIBLE);
                break;
        }
        // The confirm-receipt and return buttons are independent of the status switch: each is
        // shown only when its flag equals 1 and hidden for any other value.
        if (isConfirm==1){
            tv_sure_receive.setVisibility(View.VISIBLE);
        }else {
            tv_sure_receive.setVisibility(View.GONE);
        }
        if (applyStatus==1){
            tv_return.setVisibility(View.VISIBLE);
        }else {
            tv_return.setVisibility(View.GONE);
        }
        tv_order_type.setText(type);
    }

    /**
     * 设置订单内商品
     */
    @Override
    public void setOrderDetailGoodAdapter(PresenterOrderDetail.RecyclerAdapterOrderGood mRecyclerAdapterGood) {
        // A new vertical LinearLayoutManager is created on each call, so the presenter may hand
        // over a new adapter on every load.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_order_good.setLayoutManager(linearLayoutManager);
        recycler_order_good.setAdapter(mRecyclerAdapterGood);
    }

    /**
     * 设置猜你喜欢
     */
    @Override
    public void setLoveGoodRecyclerAdapter(ListviewAdapterGuessYouLike mRecyclerYouLoveAdapter) {
        // The adapter goes into the ListView inside the guess-you-like header, not into mListView.
        listview_you_love.setAdapter(mRecyclerYouLoveAdapter);
    }

    /**
     * 刷新订单列表
     */
    @Override
    public void finiActivityWithState() {
        Intent intent=new Intent();
        intent.putExtra("isReload",true);
        // The result code 0 equals Activity.RESULT_CANCELED, so callers have to read the isReload
        // extra rather than test for RESULT_OK.
        setResult(0,intent);
        finish();
    }

    /**
     * 初始化订单详情数据成功
     */
    @Override
    public void initDataSuccess() {
        // The whole screen is built only here, on the first call after the presenter has the order,
        // so every view field and mDetailOrder stay null until this runs, and onClick relies on them.
        mDetailOrder=mPresenterOrderDetail.getmDetailOrder();
        // The null check ensures the headers are added only once; without it, each reload through
        // onNewIntent would stack a duplicate set of headers.
        if (mListView==null){
            initUI();
            setUI();
        }
        // Texts are refreshed on every success, including reloads where the UI was already built.
        setOrderMessage();
        setOrderGoodType();
    }

    /**
     * 添加订单明细
     */
    public void setOrderMessage(){
        // The phone number passes through getDealPhone before display. Goods, shipping and bonus
        // amounts are formatted with getDoubleString, while insurance fee, discount, balance and
        // surplus are concatenated as returned. Deductions get a "- ￥" prefix.
        tv_name.setText(mDetailOrder.getConsignee());
        tv_phone.setText(SettingUtiles.getDealPhone(mDetailOrder.getTelephone()));
        tv_adress.setText(mDetailOrder.getShippingAddress());

        tv_order_id.setText(mDetailOrder.getOrderSn());
        tv_order_time.setText(mDetailOrder.getAddTime());
        tv_pay_method.setText(mDetailOrder.getPayName());
        tv_good_money.setText("￥"+SettingUtiles.getDoubleString(mDetailOrder.getGoodsAmount()));
        tv_shipping.setText("￥"+SettingUtiles.getDoubleString(mDetailOrder.getShippingFee()));
        tv_quan.setText("- ￥"+SettingUtiles.getDoubleString(mDetailOrder.getBonus()));
        tv_server_money.setText("￥" + mDetailOrder.getShip_insure_fee());
        tv_discount_money.setText("- ￥"+mDetailOrder.getDiscount());
        tv_balance_money.setText("- ￥"+mDetailOrder.getBalance());
        tv_surplus_money.setText("- ￥"+mDetailOrder.getSurplus());
    }
    @Override
    public ListView getListview() {
        // Returns the guess-you-like ListView, which is null until initDataSuccess has built the
        // UI.
        return  listview_you_love;
    }
}
