/*
 * Shows the signed-in user's after-sales records as a paged list, ten per page, and opens a
 * record's detail screen when its status area is tapped. Each page is requested with the page
 * number, and the response is added to list_after_data. The response for page one clears the list
 * first and installs the last-item listener, which asks for the next page while currentPage stays
 * within allPage. isLoading keeps requests from overlapping. isLoadMore marks later responses as
 * appends and makes a failed page count back.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.gxw520.model.AllOrderData;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.model.ReturnGoodListData;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GlideUtile;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;

import java.util.ArrayList;
import java.util.List;

public class AfterSalesRecordActivity extends AppCompatActivity implements View.OnClickListener{

    private ImageView image_back;
    private TextView tv_title;
    private PullToRefreshListView pulltorefresh_listview;
    private ListView mListview;
    private MyAdapter myAdapter;
    /**
     * Shared by the adapter, which draws these rows, and by ClickLinearStateListenner, which looks
     * up the tapped row by its position here.
     */
    private ArrayList<ReturnGoodListData.AllOrderListBean> list_after_data=new ArrayList<>();
    /**
     * currentPage is 1-based; a failed page is counted back. allPage is taken from each response's
     * total page count.
     */
    private int userId,currentPage=1,allPage;
    /**
     * Set by the first load-more trigger and never cleared, so every later response is added to
     * the existing rows.
     */
    private boolean isLoadMore;
    /**
     * True from the moment a request is sent until either callback runs; OnLoadMoreListenner
     * ignores triggers while it is set.
     */
    private boolean isLoading;
    private TextView tv_load_more;

    /**
     * Starts this screen; it takes no extras.
     */
    public static void openAfterSalseRecodeActivity(Context mContext) {

        Intent intent=new Intent(mContext,AfterSalesRecordActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_sales_record);
        // userId must be read before initData, which puts it in the request.
        userId = SettingUtiles.getUserId(this);
        // initUI must run before setUI, which uses tv_title and mListview. setUI must run before
        // initData, because the response calls myAdapter.notifyDataSetChanged.
        initUI();
        setUI();
        initData();
    }

    private void initData() {
        // Builds the request body from the user id as a string, a page size of 10 and currentPage,
        // serialized to JSON with Gson.
        CommonData commonData=new CommonData();
        commonData.setUserid(userId+"");
        commonData.setPageSize(10);
        commonData.setPage(currentPage);
        Gson gson=new Gson();
        String info = gson.toJson(commonData);
        // Set before the request goes out, so a last-item trigger during the request does not send
        // a second one.
        isLoading=true;
        ApiClient.request_get_return_good_list(this, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                isLoading=false;
                // A failed load-more page is counted back so the next trigger asks for it again.
                // For example, a failure on page 3 returns currentPage to 2, and the next trigger
                // raises it to 3 again. A failed first page leaves the list empty and installs no
                // load-more listener.
                if(isLoadMore){
                    currentPage--;
                    tv_load_more.setText("加载失败");
                }
            }

            @Override
            public void onResponse(String result) {
                isLoading=false;
                // Only a first-page response installs the last-item listener, so load-more cannot
                // start before page one has arrived.
                if(!isLoadMore){
                    pulltorefresh_listview.setOnLastItemVisibleListener(new OnLoadMoreListenner());
                    list_after_data.clear();
                }
                ReturnGoodListData returnGoodListData = GsonUtils.parseJSON(result, ReturnGoodListData.class);
                // allPage is overwritten by each response and is the bound checked in
                // OnLoadMoreListenner.
                allPage = returnGoodListData.getTotalPage();
                List<ReturnGoodListData.AllOrderListBean> all_order_list = returnGoodListData.getAll_order_list();
                list_after_data.addAll(all_order_list);
                myAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Gets the views and sets up the list. Mode.DISABLED turns off the pull gestures, so the
     * pull-to-refresh view is used only for its last-item callback.
     */
    private void initUI() {
       image_back= (ImageView) findViewById(R.id.image_back);
        tv_title= (TextView) findViewById(R.id.tv_title);
        pulltorefresh_listview= (PullToRefreshListView) findViewById(R.id.pulltorefresh_listview);
        pulltorefresh_listview.setMode(PullToRefreshBase.Mode.DISABLED);
        mListview=pulltorefresh_listview.getRefreshableView();
        View view = getLayoutInflater().inflate(R.layout.layout_load_more, null);
        tv_load_more= (TextView) view.findViewById(R.id.tv_load_more);
        // The footer is added here, before setUI sets the adapter; older Android versions require
        // addFooterView to come before setAdapter. Its text reports the load-more state.
        mListview.addFooterView(view);
        final View empty_view = getLayoutInflater().inflate(R.layout.layout_no_order, null);
        pulltorefresh_listview.setEmptyView(empty_view);
    }

    private void setUI() {
        // The adapter is given list_after_data, which initData later clears or appends to before
        // calling notifyDataSetChanged.
        tv_title.setText("售后记录");
        image_back.setOnClickListener(this);
        myAdapter=new MyAdapter(this,R.layout.item_recyclerview_after);
        myAdapter.setArrayListData(list_after_data);
        mListview.setAdapter(myAdapter);
    }

    //得到的返回商品的状态
    public int getReturnState(String agree_apply, String refound_status, String return_type) {
      // Maps the status fields to a code, checking in this order. agree_apply "2" gives 0 and wins
      // over the other fields. refound_status "1" gives 1. refound_status "0" with return_type "0"
      // gives 3. refound_status "0" with return_type "4" gives 1. Anything else gives 2. Example:
      // agree_apply "1", refound_status "0" and return_type "4" give 1.
      int finishState=2;
        if("2".equals(agree_apply)){//审核不通过
            finishState=0;
        }else if("1".equals(refound_status)){//退款完成
            finishState=1;
        }else if("0".equals(refound_status)&&"0".equals(return_type)){//退货审核中
            finishState=3;
        }else if("0".equals(refound_status)&&"4".equals(return_type)){//退款完成
            finishState=1;

        }else{//退货审核中
            finishState=2;
        }
        return finishState;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_back:
                finish();
                break;
        }
    }

    class MyAdapter extends CommonAdapter<ReturnGoodListData.AllOrderListBean>{

        public MyAdapter(Context mContext, int layoutid) {
            super(mContext, layoutid);
        }

        @Override
        public void getView(ViewHolder holder, ReturnGoodListData.AllOrderListBean allOrderListBean, int position) {
         // Fills one row: the service order number, the return type label, the review status, and
         // the first goods item's image, name and attributes.
         TextView tv_review_statetatus,tv_service_orderId,  tv_return_state, tv_good_name,tv_attr,tv_review_content;
         ImageView image_good,image_state;
            LinearLayout relative_state;
            tv_service_orderId= (TextView) holder.getView(R.id.tv_service_orderId);
            tv_return_state= (TextView) holder.getView(R.id.tv_return_state);
            image_good= (ImageView) holder.getView(R.id.image_good);
            tv_good_name= (TextView) holder.getView(R.id.tv_good_name);
            tv_attr = (TextView) holder.getView(R.id.tv_attr);
            image_state = (ImageView) holder.getView(R.id.image_state);
            tv_review_statetatus= (TextView) holder.getView(R.id.tv_review_statetatus);
            tv_review_content= (TextView) holder.getView(R.id.tv_review_content);
            relative_state =  (LinearLayout) holder.getView(R.id.relative_state);
            String returnId =     allOrderListBean.getReturn_sn();
            tv_service_orderId.setText(getString(R.string.service_order_id) + returnId);
            String return_type = allOrderListBean.getReturn_type();
            // Return type "1" shows the return label and "2" shows the exchange label. Any other
            // value, including null, shows the refund label.
            if("1".equals(return_type)){
                tv_return_state.setText(R.string.return_good);
            }else if("2".equals(return_type)){
                tv_return_state.setText(R.string.return_change_good);
            }else{
                tv_return_state.setText(R.string.return_money);
            }
            //得到的返回商品的状态
            String agree_apply = allOrderListBean.getAgree_apply();
            String refound_status = allOrderListBean.getRefound_status();

            String reviewString="";
            String reviewContentString="";
            int imageResourceId=R.mipmap.reviewing;
            // Uses the same branch order as getReturnState. Rejected and refunded records show
            // "finished" with the review_finish icon. The return_type "0" case and the fallback
            // both show "under review" with the reviewing icon.
            if("2".equals(agree_apply)){//审核不通过
                reviewString="已完成";
                reviewContentString="您的服务单审核不通过";
                imageResourceId=R.mipmap.review_finish;
            }else if("1".equals(refound_status)){//退款完成
                reviewString="已完成";
                reviewContentString="您的服务单已审核赔付";
                imageResourceId=R.mipmap.review_finish;
            }else if("0".equals(refound_status)&&"0".equals(return_type)){//退货审核中
                reviewString="审核中";
                reviewContentString="您的服务已申请成功，待售后审核中";
                imageResourceId=R.mipmap.reviewing;
            }else if("0".equals(refound_status)&&"4".equals(return_type)){//退款完成
                reviewString="已完成";
                reviewContentString="您的服务单已审核赔付";
                imageResourceId=R.mipmap.review_finish;
            }else{//退货审核中
                reviewString="审核中";
                reviewContentString="您的服务已申请成功，待售后审核中";
                imageResourceId=R.mipmap.reviewing;

            }
            tv_review_statetatus.setText(reviewString);
            image_state.setImageResource(imageResourceId);
            tv_review_content.setText(reviewContentString);

            List<AllOrderData.AllOrderListBean.OrderGoodsBean> order_goods = allOrderListBean.getOrder_goods();
            // Only the first goods entry is shown, so each record must carry at least one.
            AllOrderData.AllOrderListBean.OrderGoodsBean orderGoodsBean = order_goods.get(0);
            GlideUtile.disImage(AfterSalesRecordActivity.this,orderGoodsBean.getGoods_image(),image_good);
            tv_good_name.setText(orderGoodsBean.getGoods_name());
            tv_attr.setText(orderGoodsBean.getAttributes());

            // A new listener is made on each bind. A reused row view therefore carries the
            // position of the record it now shows.
            ClickLinearStateListenner linearStateListenner = null;
            if (linearStateListenner == null) {
                linearStateListenner = new ClickLinearStateListenner();
            }
            linearStateListenner.setPosition(position);
            relative_state.setOnClickListener(linearStateListenner);
        }

    }
    /**
     * Opens the detail screen for the record at the stored position, with isWriteLogisticSuccess
     * false.
     */
    class ClickLinearStateListenner implements View.OnClickListener {


        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            String retId = list_after_data.get(position).getRet_id();
            AfterSalseDetailsActivity.openAfterSalseDetailActivity(AfterSalesRecordActivity.this,retId,false);
        }

    }
    /**
     * Runs when the list's last item comes into view. It asks for the next page, or marks the list
     * as complete.
     */
    class OnLoadMoreListenner implements PullToRefreshBase.OnLastItemVisibleListener{


        @Override
        public void onLastItemVisible() {
            // A request is already running, so the trigger is dropped without changing the page.
            if(isLoading){
                return;
            }
            // The page is counted up before the bound check. With allPage 3 and currentPage 3 it
            // becomes 4, the footer shows the complete text and no request is sent. Each later
            // trigger counts up again.
            currentPage++;
            isLoadMore=true;
            if(currentPage<=allPage){
                tv_load_more.setText(R.string.tv_load_more_common);
                initData();
            }else{
                tv_load_more.setText(R.string.tv_load_more_complete);
            }

        }
    }
}
