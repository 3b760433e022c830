/*
 * Drives an order-detail screen: it asks GetCommonRequest for the order, handles each reply by its
 * flag in getCommonRequestData, and pushes adapters and outcomes back through
 * OrderDetailViewInterface. A successful detail load fills list_order_good, installs the
 * order-goods adapter and the guess-you-like adapter, then fetches page 1 of recommendations.
 * Buy-again adds the order's items to the cart one request at a time, chaining through the
 * add-to-cart reply and collecting the returned rec ids before opening order confirmation. The
 * order actions read mDetailOrder, so they depend on a detail load having completed first.
 */
package com.branobex.gxw520.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.qiyukf.unicorn.api.ConsultSource;
import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.ApplyAfterSaleListActivity;
import com.branobex.gxw520.activity.ChoicePayMethodActivity;
import com.branobex.gxw520.activity.GoodDetailActivity;
import com.branobex.gxw520.activity.GoodsCommentActivity;
import com.branobex.gxw520.activity.LogisticsActivity;
import com.branobex.gxw520.activity.MakeSureOrderActivity;
import com.branobex.gxw520.adapter.ListviewAdapterGuessYouLike;
import com.branobex.gxw520.commonclass.GetCommonRequest;
import com.branobex.gxw520.dialog.CommonDialog;
import com.branobex.gxw520.dialog.LoadDialog;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.model.DetailOrder;
import com.branobex.gxw520.model.Info;
import com.branobex.gxw520.model.IntroGoodData;
import com.branobex.gxw520.model.OrderGood;
import com.branobex.gxw520.model.ShoppingMallHomeData;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GlideUtile;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.GetCommonDataJsonListenner;
import com.branobex.gxw520.view_interface.OrderDetailViewInterface;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PresenterOrderDetail implements GetCommonDataJsonListenner{
    /**
     * Items of the currently loaded order. The list is cleared and refilled on each detail reply,
     * and it is shared by the item adapter, the click listener and the buy-again chain.
     */
    private ArrayList<OrderGood> list_order_good = new ArrayList<>();

    private DetailOrder mDetailOrder;
    private Context mContext;
    private OrderDetailViewInterface mViewInterface;

    private final int userId;
    private final GetCommonRequest commonRequest;

    private ArrayList<ShoppingMallHomeData.GoodlistBean> list_guest_love = new ArrayList<>();

    /**
     * Buy-again progress: the number of items to add, and the index of the item whose add request
     * is in flight.
     */
    private int everyOrderSize;
    private int currentSize;

    /**
     * Comma-separated cart rec ids gathered during buy-again, such as "12,15" after two successful
     * adds.
     */
    private String allGoodRecId = "";

    /**
     * When true, dealGuessLikeResult appends the new page to the list instead of replacing it.
     */
    private boolean isLoadMore;
    /**
     * loadMoreData requests whatever page this holds and never changes it, so callers advance it.
     * allPage keeps the total page count from the last recommendation reply.
     */
    public int currentPage = 1;
    public int allPage;
    private ListView mListViewLove;
    private ListviewAdapterGuessYouLike recyclerAdapterGuessYouLike;
    public PresenterOrderDetail(Context context, OrderDetailViewInterface viewInterface){
        mViewInterface = viewInterface;
        mContext = context;
        // The user id is read once here and reused for every request this presenter sends.
        userId = SettingUtiles.getUserId(context);
        // Registering this presenter as the listener routes every GetCommonRequest reply into
        // getCommonRequestData.
        commonRequest = new GetCommonRequest(context,this);
    }


    public void initOrderDetailData(String orderId){
        commonRequest.initOrderDetailData(userId,orderId);
    }

    public void loadMoreData(){
        // This is set before the request so that the reply appends to the existing
        // recommendations.
        isLoadMore = true;
        commonRequest.getIntroGoodListData("guessLike",currentPage,false);
    }

    @Override
    public void getCommonRequestData(String result, int flag) {
        // The flag picks the handler: flags 1 and 2 share one handler, which toasts the server
        // message and closes the screen on success. Unknown flags are ignored.
        switch (flag){
            case 0:
                delOrderDetailResult(result);
                break;
            case 1:
                delCancelOrderResult(result);
                break;
            case 2:
                delCancelOrderResult(result);
                break;
            case 3:
                delAddToCart(result);
                break;
            case 307://猜你喜欢
                dealGuessLikeResult(result);
                break;
        }
    }

    //处理猜你喜欢数据
    private void dealGuessLikeResult(String result) {
        // This relies on recyclerAdapterGuessYouLike, which setUIContent creates before the first
        // recommendation request.
        IntroGoodData mIntroGoodData = GsonUtils.parseJSON(result, IntroGoodData.class);
        allPage = mIntroGoodData.getTotalpage();
        if(!isLoadMore){
            list_guest_love.clear();
        }

        list_guest_love.addAll(mIntroGoodData.getGoodlist());
        // Both setters receive the same list instance.
        recyclerAdapterGuessYouLike.setArrayListData(list_guest_love);
        recyclerAdapterGuessYouLike.setLoveData(list_guest_love);
        recyclerAdapterGuessYouLike.notifyDataSetChanged();
    }


    private void delCancelOrderResult(String result) {
        CommonData commonDataResult = GsonUtils.parseJSON(result, CommonData.class);
        boolean bResult = commonDataResult.getResult();
        String message = commonDataResult.getMessage();
        ToastUtiles.makeToast(mContext,Gravity.CENTER,message,Toast.LENGTH_SHORT);
        if(bResult){
            mViewInterface.finiActivityWithState();
        }
    }


    private void delOrderDetailResult(String result) {
        mDetailOrder = GsonUtils. parseJSON(result, DetailOrder.class);
        // The view is told of success before the goods list is checked. An order without goods
        // therefore gets no adapters and no recommendation fetch.
        mViewInterface.initDataSuccess();

        list_order_good.clear();

        List<OrderGood> orderGoods = mDetailOrder.getOrderGoods();
        if(orderGoods != null){
            list_order_good.addAll(mDetailOrder.getOrderGoods());
            setUIContent();
        }

    }


    public DetailOrder getmDetailOrder() {
        return mDetailOrder;
    }


    private void setUIContent() {

        // A new adapter is built on each load, and it wraps list_order_good itself rather than a
        // copy made here.
        RecyclerAdapterOrderGood recyclerAdapterOrderGood = new RecyclerAdapterOrderGood(mContext, R.layout.item_listview_order_detail_layout, list_order_good);
        mViewInterface.setOrderDetailGoodAdapter(recyclerAdapterOrderGood);

        RecyclerOrderGoodItemListenner recyclerOrderGoodItemListenner = new RecyclerOrderGoodItemListenner();
        recyclerAdapterOrderGood.setOnItemClickListener(recyclerOrderGoodItemListenner);

        setGuestLoveAdapter();
        // Paging is reset so that the first page replaces any earlier recommendations.
        currentPage = 1;
        isLoadMore = false;
        commonRequest.getIntroGoodListData("guessLike",currentPage,false);
    }

    public void deleteOrder() {
        CommonData commonData = new CommonData();
        commonData.setUserid(""+userId);
        commonData.setOrder_id(mDetailOrder.getOrderId());
        String info = new Gson().toJson(commonData);

        // This request goes through ApiClient rather than commonRequest, so its reply is handled
        // inline here. On success it closes the screen, as a cancellation does.
        ApiClient.request_delete_order(mContext,info,new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String result) {
                CommonData commonData = GsonUtils.parseJSON(result, CommonData.class);
                boolean bResult = commonData.getResult();
                String message = commonData.getMessage();
                ToastUtiles.makeToast(mContext,Gravity.CENTER,message,Toast.LENGTH_SHORT);
                if(bResult){
                    mViewInterface.finiActivityWithState();
                }
            }
        });
    }



    private CommonDialog commonDialog;
    public void cancelOrder() {
        // The order id is captured when the dialog is built and used when the user confirms.
        final String orderId = mDetailOrder.getOrderId();
        commonDialog = new CommonDialog(mContext, new CommonDialog.ClickButtonListenner() {
            @Override
            public void sure() {
                // The cancellation reply comes back through getCommonRequestData to
                // delCancelOrderResult.
                commonRequest.requestCancelOrder(userId,orderId);
            }

            @Override
            public void cancel() {
                commonDialog.dismiss();
            }
        }, "您将撤销本次订单，如果商品还需购买,您还可以再次购买。确定继续吗？",
                "#FF666666", "#FFB4282D", "取消", "确定");
        commonDialog.show();
    }

    /**
     * Resets the chain state and sends the first item. The loading dialog stays open until the
     * chain finishes or one step fails.
     */
    public void buyAgain(){
        LoadDialog.show(mContext);
        allGoodRecId = "";
        everyOrderSize = list_order_good.size();
        currentSize = 0;
        addShoppingCart();
    }


    public void addShoppingCart() {
        // Adds the item at currentSize with quantity 1, and its reply is handled by delAddToCart.
        String goods_id = list_order_good.get(currentSize).getGoodsId();
        String attributeId = list_order_good.get(currentSize).getAttrId();
        commonRequest.addShoppingCart(userId, goods_id, attributeId, 1,true);
    }

    private void delAddToCart(String result) {
        CommonData commonData = GsonUtils.parseJSON(result, CommonData.class);
        boolean bResult = commonData.getResult();
        String message = commonData.getMessage();
        if (bResult) {

            // Trace with three items returning rec ids 7, 8 and 9: the string becomes "7,", then
            // "7,8,", then "7,8,9". At that point currentSize is 3, which equals everyOrderSize,
            // so confirmation opens.
            allGoodRecId = allGoodRecId + commonData.getRec_id();
            currentSize++;
            if (currentSize < everyOrderSize) {
                // The comma is added only when another item follows, so the id string has no
                // trailing comma.
                allGoodRecId = allGoodRecId + ",";
                addShoppingCart();
            } else {
                LoadDialog.dismiss(mContext);
                // The invoice payee, content and id from the old order are carried into the new
                // confirmation screen.
                String invpayTitle = mDetailOrder.getInvPayee();
                String invpayContent = mDetailOrder.getInvContent();
                String invoice_id = mDetailOrder.getInvoice_id();
                MakeSureOrderActivity.openMakeSureOrderActivity(mContext, allGoodRecId,false,invpayTitle,invpayContent,invoice_id);
            }
        }else {
            // The chain stops at the first failed item: no further adds are sent and no
            // confirmation opens.
            LoadDialog.dismiss(mContext);
            ToastUtiles.makeToast(mContext,Gravity.CENTER,message,Toast.LENGTH_SHORT);
        }
    }




    //立即付款
    public void immediatePayment(){

        Info  info = new Info();
        // Only the exact string "1" selects source type 3. Any other value, null included, gives
        // type 2.
        if("1".equals(mDetailOrder.getIsFlagship())){
            info.setFromType(3);
        }else{
            info.setFromType(2);
        }

        info.setMetadata(mDetailOrder.getMetadata());
        info.setMoney(mDetailOrder.getNeedMoney());
        info.setOrderId(mDetailOrder.getOrderId());
        info.setPayondersn(mDetailOrder.getOrderSn());
        info.setShoppingResult(mDetailOrder.getShoppingResult());
        ChoicePayMethodActivity.openChoicePayMethodActivity(mContext,info);
    }


    //退货售后
    public void returnGoodsAfterSale() {
        ApplyAfterSaleListActivity.openApplyAfterSalseListActivity(mContext,mDetailOrder.getOrderId());
    }

    //跟踪物流
    public void trackLogistics() {


        LogisticsActivity.openLogiticActivity(mContext,mDetailOrder.getInvoiceNo(),mDetailOrder.getShippingName());
    }

    //评价
    public void evaluationGood(){
        GoodsCommentActivity.openGoodCommentActivity(mContext,mDetailOrder.getOrderId(),"");
    }

    //确认收货
    public void confirmGoods(){
        commonRequest.requestComfirmGood(userId,mDetailOrder.getOrderId());
    }

    public void onlineService(){
        ConsultSource source = new ConsultSource("", "订单详情页面", "");
        SettingUtiles.openMallOnlineService(mContext);

    }

    public void phoneService(){
        SettingUtiles.callPhone(mContext,"400-0000-000");
    }


    private void setGuestLoveAdapter(){
        // The adapter is bound to the ListView that the view supplies.
        recyclerAdapterGuessYouLike = new ListviewAdapterGuessYouLike(mContext,mViewInterface.getListview());
        mViewInterface.setLoveGoodRecyclerAdapter(recyclerAdapterGuessYouLike);
    }

    /**
     * Renders one order item with its image, name, attributes, unit price and count, plus an
     * optional second price line.
     */
    public class RecyclerAdapterOrderGood extends CommonAdapter<OrderGood>{


        public RecyclerAdapterOrderGood(Context context, int layoutId, List<OrderGood> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, OrderGood orderGood, int position) {

            ImageView image_good = holder.getView(R.id.image_good);
            TextView tv_goodName = holder.getView(R.id.tv_goodName);
            TextView tv_attribute = holder.getView(R.id.tv_attribute);
            TextView tv_price = holder.getView(R.id.tv_price);
            TextView tv_del_price = holder.getView(R.id.tv_del_price);
            TextView tv_num = holder.getView(R.id.tv_num);

            GlideUtile.disImage(mContext, orderGood.getGoodsImage(), image_good);

            tv_goodName.setText(orderGood.getGoodsName());
            tv_attribute.setText(orderGood.getAttributes());
            tv_price.setText("￥" + orderGood.getPrice());
            String discountPrice = orderGood.getDiscountPrice();
            // An exact match with the string "0" hides the second price. Otherwise, for example,
            // "59" is shown as "￥59" with the styling from setSpannablePrice.
            if("0".equals(discountPrice)){
                tv_del_price.setVisibility(View.GONE);
            }else {
                tv_del_price.setVisibility(View.VISIBLE);
                tv_del_price.setText(SettingUtiles.setSpannablePrice("￥" + orderGood.getDiscountPrice()));
            }
            tv_num.setText("x " + orderGood.getNum());
        }

    }

    class RecyclerOrderGoodItemListenner implements MultiItemTypeAdapter.OnItemClickListener{

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            // The position indexes list_order_good directly, because that list is the adapter's
            // own data.
            OrderGood orderGood = list_order_good.get(position);
            String goodsId = orderGood.getGoodsId();
            GoodDetailActivity.openGoodDetailActivity(mContext,goodsId,false,"0",false,"");
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Returning false leaves the long click unconsumed.
            return false;
        }
    }


}
