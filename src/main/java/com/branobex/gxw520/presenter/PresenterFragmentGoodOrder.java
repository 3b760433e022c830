/*
 * Loads one user's goods orders for a single status filter into a paged list and binds each order
 * row with its shop, goods, insurance and action buttons. initGoodsOrderData resets to page 1 and
 * replaces the list, while loadMoreGoodsOrderData appends whatever page currentPage holds; this
 * class never advances that public field. The adapter and every click listener share list_order,
 * and listeners keep an action type plus the row position, which they use at click time to open
 * activities, show confirm dialogs, or delete or confirm orders. Buy-again chains add-to-cart
 * requests one goods item at a time, keeping its progress in presenter fields, then opens order
 * confirmation.
 */
package com.branobex.gxw520.presenter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.ChoicePayMethodActivity;
import com.branobex.gxw520.activity.GoodsCommentActivity;
import com.branobex.gxw520.activity.InsuranceActivity;
import com.branobex.gxw520.activity.LogisticsActivity;
import com.branobex.gxw520.activity.MakeSureOrderActivity;
import com.branobex.gxw520.activity.OrderDetailActivity;
import com.branobex.gxw520.activity.StoreDetailActivity;
import com.branobex.gxw520.dialog.CommonDialog;
import com.branobex.gxw520.dialog.LoadDialog;
import com.branobex.gxw520.model.AllOrderData;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.model.Info;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.FragmentGoodsOrderViewInterface;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PresenterFragmentGoodOrder{
    private FragmentGoodsOrderViewInterface mViewInterface;
    private Context mContext;
    private Fragment mFragment;
    /**
     * 1-based page number sent as "page". initGoodsOrderData sets it back to 1;
     * loadMoreGoodsOrderData only reads it.
     */
    public int currentPage=1;
    /**
     * Total page count from the last refresh response. Load-more responses do not update it.
     */
    public int allPage;
    private int userId;
    /**
     * Status filter sent with every list request. The row adapter also reads it, and a value of 3
     * or 6 marks shipping insurance as expired.
     */
    private int status;
    private OutListViewAdapter outRecyclerViewAdapter;
    private Gson jsonObject=new Gson();
    /**
     * Request body reused by both list calls. addProperty on an existing key replaces the old
     * value, so userid and status written by a refresh stay in place and load-more only overwrites
     * page. Load-more therefore needs one refresh first, or it sends page alone.
     */
    JsonObject jsonObjects=new JsonObject();
    /**
     * The one list instance handed to the outer adapter. Every position held by a listener is an
     * index into it.
     */
    private ArrayList<AllOrderData.AllOrderListBean> list_order = new ArrayList<>();
    /**
     * Keeps the last confirm dialog so its own cancel callback can reach it and dismiss it.
     */
    private CommonDialog commonDialog;
    /**
     * Goods list of the order currently being bought again; addShoppingCart reads it by index.
     */
    private List<AllOrderData.AllOrderListBean.OrderGoodsBean> list_order_good;
    /**
     * Index of the next goods item to add to the cart during buy-again.
     */
    private int currentSize=0;
    /**
     * Comma-joined cart record ids collected during buy-again; for example, ids 11, 12 and 13
     * become "11,12,13".
     */
    private String allGoodRecId="";
    /**
     * Number of goods in the buy-again order; the chain stops once currentSize reaches it.
     */
    private int everyOrderSize;
    private AllOrderData allOrderData;

    /**
     * userId is read once here and reused in every request. The adapter is built straight away, so
     * the fragment can attach it before any data arrives.
     */
    public PresenterFragmentGoodOrder(FragmentGoodsOrderViewInterface viewInterface, Context context, Fragment fragment, int status){
        mViewInterface=viewInterface;
        mContext=context;
        mFragment=fragment;
        this.status=status;
        userId= SettingUtiles.getUserId(mContext);

        //初始化适配器
        getOutListViewAdapter();
    }

    /**
     * 刷新数据
     */
    public void initGoodsOrderData(){
        // Refresh always starts from the first page, whatever currentPage held.
        currentPage = 1;
        jsonObjects.addProperty("userid", userId);
        jsonObjects.addProperty("page",currentPage);
        jsonObjects.addProperty("status", status);

        String info=new Gson().toJson(jsonObjects);
        // The listener runs once the request completes; the trailing true is passed through to
        // ApiClient unchanged.
        ApiClient.request_get_goods_order(mContext, info, new VolleyListener() {
            @Override
            public void onResponse(String s) {
                // The view's empty view is set up on every successful response, before the list is
                // replaced.
                mViewInterface.setEmptyView();
                // Clear, then addAll, so a refresh replaces rows instead of appending them to
                // earlier pages.
                list_order.clear();
                allOrderData = GsonUtils.parseJSON(s, AllOrderData.class);
                allPage = allOrderData.getTotalPage();
                List<AllOrderData.AllOrderListBean> all_order_list = allOrderData.getAll_order_list();
                list_order.addAll(all_order_list);
                // A full notify is needed because every row may have changed; scrolling to the top
                // then shows page 1 from its start.
                outRecyclerViewAdapter.notifyDataSetChanged();
                mViewInterface.scrollToTop();
            }
            // Failures are ignored, so the old rows and allPage stay as they were.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }, true);
    }

    public void loadMoreGoodsOrderData(){
        // Only page is overwritten; userid and status keep the values the last refresh wrote.
        jsonObjects.addProperty("page",currentPage);

        String info=new Gson().toJson(jsonObjects);
        ApiClient.request_get_goods_order(mContext, info, new VolleyListener() {
            @Override
            public void onResponse(String s) {
                // Parsed into a local variable that shadows the field, so allOrderData and allPage
                // still reflect the last refresh.
                AllOrderData allOrderData  = GsonUtils.parseJSON(s, AllOrderData.class);
                List<AllOrderData.AllOrderListBean> all_order_list = allOrderData.getAll_order_list();
                // New rows go after the existing ones, so positions already held by listeners stay
                // valid.
                list_order.addAll(all_order_list);
                outRecyclerViewAdapter.notifyDataSetChanged();
            }
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }, true);
    }


    /**
     * 初始化适配器
     */
    public OutListViewAdapter getOutListViewAdapter(){
        // Created only once. setArrayListData runs on every call but always passes the same
        // list_order instance.
        if(null==outRecyclerViewAdapter){
            outRecyclerViewAdapter = new OutListViewAdapter(mContext,R.layout.item_goods_order_recycler);
        }
        outRecyclerViewAdapter.setArrayListData(list_order);
        return outRecyclerViewAdapter;
    }

    /**
     * 根据不同的订单状态显示不同的UI
     * @param isConfim
     */
    private void setDifferentStateUI(int isConfim,RelativeLayout relative_good,int position,int orderState,TextView tv_order_state, TextView tv_pay,TextView tv_comment,TextView tv_logistics,TextView tv_buy_again,TextView tv_sure_receive){
        tv_pay.setVisibility(View.GONE);
        tv_comment.setVisibility(View.GONE);
        tv_logistics.setVisibility(View.GONE);
        tv_buy_again.setVisibility(View.GONE);
        tv_sure_receive.setVisibility(View.GONE);
        tv_pay.setSelected(false);

        // State 1 shows pay; 2 shows logistics, plus confirm-receipt when isConfim is 1; 3, 4, 5
        // and 7 show buy-again; 6 shows comment and buy-again. Any other value leaves every button
        // hidden and does not set tv_order_state's text.
        switch (orderState){
            case 1:
                //待付款
                tv_order_state.setText("待付款");
                // Only state 1 marks the state label selected; every other handled state clears
                // the flag so it does not carry over to a recycled row.
                tv_order_state.setSelected(true);
                tv_pay.setVisibility(View.VISIBLE);
                break;
            case 2:
                //待收货
                tv_order_state.setText("待收货");
                tv_order_state.setSelected(false);
                tv_logistics.setVisibility(View.VISIBLE);

                if(isConfim==1){
                    tv_sure_receive.setVisibility(View.VISIBLE);
                }else{
                    tv_sure_receive.setVisibility(View.GONE);
                }
                break;
            case 3:
                //已完成
                tv_order_state.setText("已完成");
                tv_order_state.setSelected(false);
                tv_buy_again.setVisibility(View.VISIBLE);
                break;
            case 4:
                tv_order_state.setText("已取消");
                tv_order_state.setSelected(false);
                tv_buy_again.setVisibility(View.VISIBLE);
                break;
            case 5:
                //待发货
                tv_order_state.setText("待发货");
                tv_order_state.setSelected(false);
                tv_buy_again.setVisibility(View.VISIBLE);
                break;
            case 6:
                //待评价
                tv_order_state.setText("待评价");
                tv_order_state.setSelected(false);
                tv_comment.setVisibility(View.VISIBLE);
                tv_buy_again.setVisibility(View.VISIBLE);
                break;
            case 7:
                tv_order_state.setText("售后完成");
                tv_order_state.setSelected(false);
                tv_buy_again.setVisibility(View.VISIBLE);
                break;
        }

        // Listeners are attached only to visible buttons. Their type codes match
        // ClickOperateListenner.onClick: 1 pay, 2 comment, 3 logistics, 4 buy again, 5 confirm
        // receipt, 6 order detail.
        if(tv_pay.getVisibility()==View.VISIBLE){
            ClickOperateListenner clickOperateListenner = new ClickOperateListenner();
            clickOperateListenner.setPosition(1,position);
            tv_pay.setOnClickListener(clickOperateListenner);
        }

        if(tv_comment.getVisibility()== View.VISIBLE){
            ClickOperateListenner clickOperateListenner = new ClickOperateListenner();
            clickOperateListenner.setPosition(2,position);
            tv_comment.setOnClickListener(clickOperateListenner);
        }
        if(tv_logistics.getVisibility()== View.VISIBLE){
            ClickOperateListenner clickOperateListenner = new ClickOperateListenner();
            clickOperateListenner.setPosition(3,position);
            tv_logistics.setOnClickListener(clickOperateListenner);

        }
        if(tv_buy_again.getVisibility()== View.VISIBLE){
            ClickOperateListenner clickOperateListenner = new ClickOperateListenner();
            clickOperateListenner.setPosition(4,position);
            tv_buy_again.setOnClickListener(clickOperateListenner);

        }
        if(tv_sure_receive.getVisibility()== View.VISIBLE){
            ClickOperateListenner clickOperateListenner = new ClickOperateListenner();
            clickOperateListenner.setPosition(5,position);
            tv_sure_receive.setOnClickListener(clickOperateListenner);

        }

        // relative_good is visible only for single-goods orders, because getView sets its
        // visibility before calling here. Multi-goods rows open the detail through
        // ClickRecyclerViewItemListenner instead.
        if(relative_good.getVisibility()==View.VISIBLE){
            ClickOperateListenner clickOperateListenner=new ClickOperateListenner();
            clickOperateListenner.setPosition(6,position);
            relative_good.setOnClickListener(clickOperateListenner);
        }
    }

    /**
     * 适配不同的状态
     */
    public class OutListViewAdapter extends com.branobex.gxw520.adapter.CommonAdapter<AllOrderData.AllOrderListBean> {
        /**
         * Binds one order row; the parent adapter supplies the holder, the bean at that position,
         * and the position itself.
         */
        public OutListViewAdapter(Context mContext, int layoutid) {
            super(mContext, layoutid);
        }
        @Override
        public void getView(com.branobex.gxw520.adapter.ViewHolder holder, AllOrderData.AllOrderListBean allOrderListBean, int position) {
            //属于店铺的布局
            RelativeLayout relative_go_shop= (RelativeLayout) holder.getView(R.id.relative_go_shop);
            TextView tv_self = (TextView) holder.getView(R.id.tv_store_type);
            TextView tv_store_name = (TextView) holder.getView(R.id.tv_store_name);
            TextView tv_order_state = (TextView) holder.getView(R.id.tv_order_state);
            ImageView image_delete = (ImageView) holder.getView(R.id.image_delete);
            RelativeLayout relative_delete_order = (RelativeLayout) holder.getView(R.id.relative_delete_order);

            //商品的布局
            RelativeLayout relative_good = (RelativeLayout) holder.getView(R.id.relative_one_good);
            ImageView image_good = (ImageView) holder.getView(R.id.image_good);
            TextView tv_good_name = (TextView) holder.getView(R.id.tv_good_name);
            TextView tv_attr = (TextView) holder.getView(R.id.tv_attr);

            RecyclerView recyclerview_more_good = (RecyclerView) holder.getView(R.id.recyclerview_more_good);

            //商品的个数与金额
            TextView tv_good_num = (TextView) holder.getView(R.id.tv_good_num);
            TextView tv_money = (TextView) holder.getView(R.id.tv_money);

            //物流的保险
            RelativeLayout relative_shipping_baoxian = (RelativeLayout) holder.getView(R.id.relative_shipping_baoxian);
            TextView tv_baoxian_state = (TextView) holder.getView(R.id.tv_baoxian_state);
            TextView tv_server_baoxian = (TextView) holder.getView(R.id.tv_server_baoxian);

            //操作的布局
            TextView tv_comment = (TextView) holder.getView(R.id.tv_comment);
            TextView tv_logistics = (TextView) holder.getView(R.id.tv_logistics);
            TextView tv_buy_again = (TextView) holder.getView(R.id.tv_buy_again);
            TextView tv_sure_receive = (TextView) holder.getView(R.id.tv_sure_receive);
            TextView tv_pay = (TextView) holder.getView(R.id.tv_pay);

           //店铺名称
            tv_store_name.setText(allOrderListBean.getShop_name());

            //商品的个数与金额
            tv_good_num.setText("共" + allOrderListBean.getOrder_goods_num() + "件商品");
            // This local status is the order's own state, not the presenter's filter. State 1
            // shows need_money as the amount due; every other state shows money_paid as the amount
            // paid.
            int status = allOrderListBean.getStatus();
            if (status == 1) {
                tv_money.setText("应付款: ￥" + allOrderListBean.getNeed_money());
            } else {
                tv_money.setText("实付款: ￥" + allOrderListBean.getMoney_paid());
            }
            final List<AllOrderData.AllOrderListBean.OrderGoodsBean> list_order_goods = allOrderListBean.getOrder_goods();

            //删除订单
            int delete_yes = allOrderListBean.getDelete_yes();
            // When delete_yes is 0, the icon is hidden and the container's listener cleared; any
            // other value wires a type-0 delete confirmation.
            if (delete_yes == 0) {
                image_delete.setVisibility(View.GONE);
                relative_delete_order.setOnClickListener(null);
            } else {
                image_delete.setVisibility(View.VISIBLE);
                ClickOperateListenner clickOperateListenner = new ClickOperateListenner();
                clickOperateListenner.setPosition(0, position);
                relative_delete_order.setOnClickListener(clickOperateListenner);
            }

            //可以进入到店铺
            if ("0".equals(allOrderListBean.getRu_id())) {
               tv_self.setText("自营");
               relative_go_shop.setOnClickListener(null);
            }else if("99".equals(allOrderListBean.getRu_id())){
                tv_self.setText("E店");
                relative_go_shop.setOnClickListener(null);
            }else {
                tv_self.setText("商城");
                ClickOperateListenner clickOperateListenner = new ClickOperateListenner();
                clickOperateListenner.setPosition(7, position);
                relative_go_shop.setOnClickListener(clickOperateListenner);
            }

            //多个商品或一个商品的显示判断
            if (list_order_goods.size() == 1) {
                recyclerview_more_good.setVisibility(View.GONE);
                relative_good.setVisibility(View.VISIBLE);

                AllOrderData.AllOrderListBean.OrderGoodsBean orderGoodsBean = list_order_goods.get(0);

                ImageLoaderManager.getInstance(mContext).displayImage(image_good, orderGoodsBean.getGoods_image());
                tv_good_name.setText(orderGoodsBean.getGoods_name());
                tv_attr.setText(orderGoodsBean.getAttributes());
            } else {
                relative_good.setVisibility(View.GONE);
                recyclerview_more_good.setVisibility(View.VISIBLE);

                // A new layout manager and inner adapter are made on every bind, so the recycled
                // RecyclerView always shows this order's goods.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerview_more_good.setLayoutManager(linearLayoutManager);

                MyInnerRecyclerViewAdapter myInnerRecyclerViewAdapter = new MyInnerRecyclerViewAdapter(mContext, R.layout.item_recycler_view_good
                        , list_order_goods);
                recyclerview_more_good.setAdapter(myInnerRecyclerViewAdapter);

                // The outer row position is captured so that tapping any thumbnail opens this
                // order's detail.
                ClickRecyclerViewItemListenner clickRecyclerViewItemListenner = new ClickRecyclerViewItemListenner(position);
                myInnerRecyclerViewAdapter.setOnItemClickListener(clickRecyclerViewItemListenner);
            }

            //保险的状态
            String is_ship_insure = allOrderListBean.getIs_ship_insure();
            // An is_ship_insure of "0" hides the insurance section. Otherwise the presenter's
            // filter status decides: 3 or 6 hides it and sets the expired text, and every other
            // status shows it with the active text.
            if ("0".equals(is_ship_insure)) {
                relative_shipping_baoxian.setVisibility(View.GONE);
            } else {
                relative_shipping_baoxian.setVisibility(View.VISIBLE);
                String insureState ="";
                // 按列表的订单状态判断运费险是否失效
                if(PresenterFragmentGoodOrder.this.status==3||PresenterFragmentGoodOrder.this.status==6){
                    relative_shipping_baoxian.setVisibility(View.GONE);
                    insureState = "运费险已失效";
                }else{
                    relative_shipping_baoxian.setVisibility(View.VISIBLE);
                    insureState = "运费险保障中";
                }
                tv_baoxian_state.setText(insureState);
            }

            //操作界面显示不同的
            setDifferentStateUI(allOrderListBean.getIsConfirm(),relative_good, position, allOrderListBean.getStatus(),tv_order_state,  tv_pay,tv_comment,tv_logistics,tv_buy_again,tv_sure_receive);

        }
    }


    /**
     * 点击操作监听器
     */
    class ClickOperateListenner implements View.OnClickListener{
        private int type;
        private int position;
        public void setPosition(int type,int position){
            this.type=type;
            this.position=position;
        }
        @Override
        public void onClick(View v) {
            switch (type){
                // Delete asks for confirmation first; only the dialog's sure callback sends the
                // delete request.
                case 0:
                    commonDialog=new CommonDialog(mContext, new CommonDialog.ClickButtonListenner() {
                        @Override
                        public void sure() {
                            deleteOrder(list_order.get(position).getOrder_id(),position);
                        }
                        @Override
                        public void cancel() {
                            commonDialog.dismiss();
                        }
                    }, "确定删除该订单吗?", "#FF666666", "#FFB4282D", "取消", "确定");
                    commonDialog.show();
                    break;
                case 1:
                    //去付款
                    AllOrderData.AllOrderListBean allOrderListBean1 = list_order.get(position);
                    Info info=new Info();
                    if("1".equals(allOrderListBean1.getIs_flagship())){
                        info.setFromType(3);
                    }else{
                        info.setFromType(2);
                    }
                    info.setMetadata(allOrderListBean1.getMetadata());
                    info.setMoney(allOrderListBean1.getNeed_money());
                    info.setOrderId(allOrderListBean1.getOrder_id());
                    info.setPayondersn(allOrderListBean1.getOrder_sn());
                    info.setShoppingResult(allOrderListBean1.getShopping_result());
                    ChoicePayMethodActivity.openChoicePayMethodActivity(mContext,info);
                    break;
                case 2:
                    // Opens the comment screen for the whole order, passing an empty string as the
                    // third argument.
                    AllOrderData.AllOrderListBean allOrderListBean = list_order.get(position);
                    GoodsCommentActivity.openGoodCommentActivity(mContext, allOrderListBean.getOrder_id(), "");
                    break;
                case 3:
                    // Opens the logistics screen with this order's invoice number and shipping
                    // name.
                    LogisticsActivity.openLogiticActivity(mContext,list_order.get(position).getInvoice_no(),list_order.get(position).getShipping_name());
                    //物流详情
                    break;
                case 4:
                    // Re-adds every goods item of this order to the cart; see buyAgain.
                    buyAgain(list_order.get(position).getOrder_goods(),position);
                    break;
                case 5:
                    // Confirm receipt also goes through a dialog; sure sends the request for this
                    // order.
                    commonDialog=new CommonDialog(mContext, new CommonDialog.ClickButtonListenner() {
                        @Override
                        public void sure() {
                            sureOrder(list_order.get(position).getOrder_id(),position);
                        }
                        @Override
                        public void cancel() {
                            commonDialog.dismiss();
                        }
                    }, "确定确认收货吗?", "#FF666666", "#FFB4282D", "取消", "确定");
                    commonDialog.show();
                    break;
                case 6:
                    // The fragment is passed along with the context and order id.
                    OrderDetailActivity.openOrderDetailActivity(mContext,list_order.get(position).getOrder_id(),mFragment);
                    break;
                case 7:
                    StoreDetailActivity.openStoreDetailActivity(mContext, list_order.get(position).getRu_id(), false);
                    break;
                // Types 8 and 9 both open InsuranceActivity for this order and differ only in the
                // int passed before the order id.
                case 8:
                    InsuranceActivity.openInsuranceActivity(mContext, 0, list_order.get(position).getOrder_id());
                    break;
                case 9:
                    InsuranceActivity.openInsuranceActivity(mContext, 1, list_order.get(position).getOrder_id());
                    break;
            }
        }
    }

    /**
     * 内部的recyclerview适配器
     */
    class MyInnerRecyclerViewAdapter extends CommonAdapter<AllOrderData.AllOrderListBean.OrderGoodsBean> {
        public MyInnerRecyclerViewAdapter(Context context, int layoutId, List<AllOrderData.AllOrderListBean.OrderGoodsBean> datas) {
            super(context, layoutId, datas);
        }
        @Override
        public void convert(ViewHolder holder, AllOrderData.AllOrderListBean.OrderGoodsBean orderGood, int position) {
            ImageView image_good = (ImageView) holder.getView(R.id.image_good);
            ImageLoaderManager.getInstance(mContext).displayImage(image_good,orderGood.getGoods_image());
        }
    }

    /**
     * 内部recyclerView的点击
     */
    class ClickRecyclerViewItemListenner implements MultiItemTypeAdapter.OnItemClickListener{
        private int outPosition;
        public ClickRecyclerViewItemListenner(int outPosition){
            this.outPosition=outPosition;
        }

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            OrderDetailActivity.openOrderDetailActivity(mContext,list_order.get(outPosition).getOrder_id(),mFragment);
        }
        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position){
            // Returning false leaves long presses unhandled.
            return false;
        }
    }

    /**
     * 再次购买
     * @param order_goods
     */
    private void  buyAgain(List<AllOrderData.AllOrderListBean.OrderGoodsBean> order_goods,int position){
        allGoodRecId="";
        LoadDialog.show(mContext);
        everyOrderSize = order_goods.size();
        currentSize=0;
        list_order_good=order_goods;
        addShoppingCart(position);
    }

    /**
     * 逐个把订单商品加入购物车，全部加入后进入确认订单
     * @param position
     */
    public void addShoppingCart(final int position){
        // Each step sends one request for list_order_good[currentSize], always with quantity "1"
        // and the item's goods_attr_id as the spec.
        String goods_id=list_order_good.get(currentSize).getGoods_id();
        String attributeId=list_order_good.get(currentSize).getGoods_attr_id();

        CommonData commonData=new CommonData();
        commonData.setUserid(userId+"");
        commonData.setGoods_id(goods_id);
        commonData.setNumber("1");
        commonData.setSpec(attributeId);
        //再次购买
        commonData.setIsBuyNow(1);

        String info=new Gson().toJson(commonData);
        ApiClient.request_addShoppingCart(mContext, info,new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure stops the chain, and nothing further is requested.
                LoadDialog.dismiss(mContext);
                ToastUtiles.makeToast(mContext, Gravity.CENTER, "加入购物车失败，请检查网络后重试", Toast.LENGTH_SHORT);
            }
            @Override
            public void onResponse(String s) {
                CommonData commonData=GsonUtils.parseJSON(s,CommonData.class);
                String message = commonData.getMessage();
                boolean result = commonData.getResult();
                if (result) {
                    String rec_id = commonData.getRec_id();

                    // Example with three goods: after the first success, allGoodRecId is "a," and
                    // currentSize is 1, which is below 3, so the method recurses; after the third,
                    // it is "a,b,c" and currentSize 3 ends the chain.
                    allGoodRecId = allGoodRecId + rec_id;
                    currentSize++;
                    // The next request starts only after the previous response arrives, so the ids
                    // keep goods order.
                    if (currentSize < everyOrderSize) {
                        allGoodRecId = allGoodRecId + ",";
                        addShoppingCart(position);

                    } else {
                        LoadDialog.dismiss(mContext);
                        // Invoice payee, content and id come from the order at the captured
                        // position and go to the confirm-order screen together with the joined
                        // cart ids.
                        AllOrderData.AllOrderListBean allOrderListBean = list_order.get(position);
                        String inv_content = allOrderListBean.getInv_content();
                        String inv_payee = allOrderListBean.getInv_payee();
                        String invoice_id = allOrderListBean.getInvoice_id();

                       MakeSureOrderActivity.openMakeSureOrderActivity(mContext,allGoodRecId,false,inv_payee,inv_content,invoice_id);
                    }
                } else {
                    // A false result stops the chain and shows the server's message.
                    LoadDialog.dismiss(mContext);
                    ToastUtiles.makeToast(mContext, Gravity.CENTER,message, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * 删除订单
     * @param order_id
     * @param position
     */
    private void deleteOrder(String order_id,final int position){
        CommonData commonData=new CommonData();
        commonData.setUserid(userId+"");
        commonData.setOrder_id(order_id);

        String info=new Gson().toJson(commonData);
        ApiClient.request_delete_order(mContext,info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
            @Override
            public void onResponse(String s) {
                CommonData commonData=GsonUtils.parseJSON(s,CommonData.class);
                boolean result = commonData.getResult();
                String message = commonData.getMessage();
                // The server's message is shown whether the result is true or false.
                ToastUtiles.makeToast(mContext, Gravity.CENTER, message, Toast.LENGTH_SHORT);
                if(result){
                    // A full notify rebinds every row, so listeners below the removed row get
                    // their shifted positions.
                    list_order.remove(position);
                    outRecyclerViewAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 确认收货
     * @param order_id
     * @param position
     */
    private void sureOrder(String order_id,final int position){
        CommonData commonData=new CommonData();
        commonData.setUserid(userId+"");
        commonData.setOrder_id(order_id);

        String info=new Gson().toJson(commonData);
        ApiClient.request_sure_receive(mContext, info,new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
            @Override
            public void onResponse(String s) {
                CommonData commonData=GsonUtils.parseJSON(s,CommonData.class);
                boolean result = commonData.getResult();
                String message = commonData.getMessage();
                ToastUtiles.makeToast(mContext, Gravity.CENTER,message, Toast.LENGTH_SHORT);
                // As with deleting, removal plus a full notify keeps every listener's position in
                // step with list_order.
                if(result){
                    list_order.remove(position);
                    outRecyclerViewAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
