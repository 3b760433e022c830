/*
 * Shows one shop's orders for a chosen status, fetched page by page from the server into
 * list_order, which the inner adapter renders. The three top tabs (in progress, completed, closed)
 * and the four sub-filters each set the shared fields type, isIng and isLoadMore, then call
 * initOrderData. The response callback either replaces or extends the list based on isLoadMore.
 * Scrolling to the last row raises currentPage and loads the next page until allPage is reached.
 * The share button asks GetCommonRequest for share data, which comes back through
 * getCommonRequestData and opens a share panel.
 */
package com.branobex.gxw520.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.gxw520.commonclass.GetCommonRequest;
import com.branobex.gxw520.constants.IConstants;
import com.branobex.gxw520.dialog.LoadDialog;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.model.mobileshop.MobileShopOrderData;
import com.branobex.gxw520.model.mobileshop.Orderlist;
import com.branobex.gxw520.utiles.GlideUtile;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.HTTPUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ShareUtile;
import com.branobex.gxw520.view_interface.GetCommonDataJsonListenner;
import com.branobex.gxw520.view_interface.VolleyListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 微店订单管理页面
 */
@SuppressLint("InflateParams")
public class MobileShopOrderManageActivity extends BaseActivityPermisionActivity implements View.OnClickListener, GetCommonDataJsonListenner {

    private TextView tv_my_income, tv_ing, tv_complete, tv_close, tv_wait_send_good_num, tv_wait_send_good_name, tv_wait_pay_num,
            tv_wait_pay_name, tv_refunding_num, tv_refunding_name, tv_already_send_num, tv_already_send_name, tv_load_more, tv_share_shop;
    private ImageView image_back;
    private RelativeLayout relative_search, relative_wait_send_goods, relative_wait_pay, relative_refunding, relative_already_send,
            relative_nodata;
    /**
     * currentPage is the page sent with the next request and starts at 1. allPage is overwritten
     * with the server's total page count on every successful response; it stays 0 until then, so
     * the scroll listener cannot request further pages before the first reply.
     */
    private int currentPage = 1, allPage;
    private PullToRefreshListView pullToRefresh_order_manage;
    private ListView mListView;
    private View view1;
    private LinearLayout linear_choice;
    private ArrayList<Orderlist> list_order = new ArrayList<Orderlist>();
    private ListViewAdapter mListViewAdapter;
    /**
     * True while the in-progress tab is selected. Only then does a fresh response refresh the four
     * sub-filter counts, because the completed and closed tabs hide that bar.
     */
    private boolean isIng = true;
    // 待发货--1，待付款--2，已发货--3，退款中--4，已完成--5，已关闭--6
    private int type = 1;
    /**
     * Decides whether a response replaces list_order (false) or is appended to it (true). Only the
     * scroll listener sets it to true; every tab or filter click sets it back to false before
     * requesting.
     */
    private boolean isLoadMore = false;
    private String searchContent = "";
    //分享出去的标题
    private String share_title;
    //分享出去的图片
    private String image_url;
    //分享出去的链接
    private String contentUrl;
    //分享内容
    private String good_name, platFormName;
    //绑定分享所需数据的接口对象
    private GetCommonRequest commonRequest;
    //分享四方的PopupWindow
    private PopupWindow commonPopupWindow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_shop_order_manage);
        // The activity is passed as both the context and the listener, so share data requested
        // through commonRequest arrives in getCommonRequestData.
        commonRequest = new GetCommonRequest(this, this);
        initUI();
        setUI();
        // The first load uses the field defaults: type 1, the in-progress tab and page 1.
        initOrderData();
    }

    /**
     * 初始化请求订单数据
     */
    private void initOrderData() {
        // A fresh load always restarts at page 1. A load-more keeps the page number the scroll
        // listener has already incremented.
        if (!isLoadMore) {
            currentPage = 1;
        }
        // The same timestamp is used for both the access_token hash and the timestamp parameter,
        // so both must come from this single call.
        long timeTamp = SettingUtiles.getTimeTamp();
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", type + "");
        params.put("page", currentPage + "");
        params.put("search", searchContent + "");
        params.put("shop_id", SettingUtiles.getShopId(MobileShopOrderManageActivity.this) + "");
        params.put("access_token", SettingUtiles.getMD5(timeTamp));
        params.put("timestamp", timeTamp + "");
        params.put("client_type", "android");
        // The loading dialog is dismissed in both the success and the error callback, so every
        // request that opens it also closes it.
        LoadDialog.show(MobileShopOrderManageActivity.this);
        HTTPUtils.post(MobileShopOrderManageActivity.this, IConstants.URL.url_mobile_shop_order, params, new VolleyListener() {

            @Override
            public void onResponse(String response) {
                MobileShopOrderData mobileShopOrderData = GsonUtils.parseJSON(response, MobileShopOrderData.class);
                // The page total is refreshed from each reply, so a filter change with fewer pages
                // lowers the limit the scroll listener checks.
                allPage = mobileShopOrderData.getTotalpage();
                List<Orderlist> orderlist = mobileShopOrderData.getOrderlist();
                // On a fresh load, old rows are cleared before adding, so switching filters never
                // mixes statuses. The counts are updated only for the in-progress tab.
                if (!isLoadMore) {
                    list_order.clear();
                    if (isIng) {
                        setNum(mobileShopOrderData.getDfahuo(), mobileShopOrderData.getDfukuan(), mobileShopOrderData.getYfahuo(), mobileShopOrderData.getTuik());
                    }
                }
                list_order.addAll(orderlist);
                // setLoadType runs after the list is updated because it reads the new list size
                // and the current page.
                mListViewAdapter.notifyDataSetChanged();
                setLoadType();
                LoadDialog.dismiss(MobileShopOrderManageActivity.this);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed load-more request gives its page back, so the next scroll asks for it again.
                if (isLoadMore && currentPage > 1) {
                    currentPage = currentPage - 1;
                }
                LoadDialog.dismiss(MobileShopOrderManageActivity.this);
            }
        });
    }

    /**
     * 初始化布局
     */
    private void initUI() {
        initActionBarUI();
        intChoiceTypeUI();
        initListViewUI();
    }

    /**
     * 初始化头布局的UI
     */
    private void initActionBarUI() {
        relative_search = (RelativeLayout) findViewById(R.id.relative_search);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_my_income = (TextView) findViewById(R.id.tv_my_income);
        tv_ing = (TextView) findViewById(R.id.tv_ing);
        tv_complete = (TextView) findViewById(R.id.tv_complete);
        tv_close = (TextView) findViewById(R.id.tv_close);
    }

    /**
     * 初始化类型选择的UI
     */
    private void intChoiceTypeUI() {
        relative_wait_send_goods = (RelativeLayout) findViewById(R.id.relative_wait_send_goods);
        tv_wait_send_good_num = (TextView) findViewById(R.id.tv_wait_send_good_num);
        tv_wait_send_good_name = (TextView) findViewById(R.id.tv_wait_send_good_name);
        relative_wait_pay = (RelativeLayout) findViewById(R.id.relative_wait_pay);
        tv_wait_pay_num = (TextView) findViewById(R.id.tv_wait_pay_num);
        tv_wait_pay_name = (TextView) findViewById(R.id.tv_wait_pay_name);
        relative_already_send = (RelativeLayout) findViewById(R.id.relative_already_send);
        tv_already_send_num = (TextView) findViewById(R.id.tv_already_send_num);
        tv_already_send_name = (TextView) findViewById(R.id.tv_already_send_name);
        relative_refunding = (RelativeLayout) findViewById(R.id.relative_refunding);
        tv_refunding_num = (TextView) findViewById(R.id.tv_refunding_num);
        tv_refunding_name = (TextView) findViewById(R.id.tv_refunding_name);
        view1 = findViewById(R.id.view1);
        linear_choice = (LinearLayout) findViewById(R.id.linear_choice);
        relative_search.setOnClickListener(this);
    }

    /**
     * 初始化全部进行中等三个类型的布局改变
     */
    private void initThreeType() {
        // Greys all three tabs and then all four sub-filters, so the click handler can highlight
        // only the chosen one afterwards.
        tv_ing.setTextColor(Color.parseColor("#222222"));
        tv_complete.setTextColor(Color.parseColor("#222222"));
        tv_close.setTextColor(Color.parseColor("#222222"));
        // 调用初始化四个类型的布局改变
        initFourType();
    }

    /**
     * 初始化待发货等四个类型的布局改变
     */
    private void initFourType() {
        // Unselected look for the sub-filters: grey background with grey text. setDifferentColor
        // applies the selected look to one of them.
        relative_wait_send_goods.setBackgroundColor(Color.parseColor("#FFF3F3F3"));
        tv_wait_send_good_num.setTextColor(Color.parseColor("#666666"));
        tv_wait_send_good_name.setTextColor(Color.parseColor("#666666"));
        relative_wait_pay.setBackgroundColor(Color.parseColor("#FFF3F3F3"));
        tv_wait_pay_num.setTextColor(Color.parseColor("#666666"));
        tv_wait_pay_name.setTextColor(Color.parseColor("#666666"));
        relative_already_send.setBackgroundColor(Color.parseColor("#FFF3F3F3"));
        tv_already_send_num.setTextColor(Color.parseColor("#666666"));
        tv_already_send_name.setTextColor(Color.parseColor("#666666"));
        relative_refunding.setBackgroundColor(Color.parseColor("#FFF3F3F3"));
        tv_refunding_num.setTextColor(Color.parseColor("#666666"));
        tv_refunding_name.setTextColor(Color.parseColor("#666666"));
    }

    /**
     * 给四个类型赋值
     *
     * @param num1
     * @param num2
     * @param num3
     * @param num4
     */
    private void setNum(String num1, String num2, String num3, String num4) {
        tv_wait_send_good_num.setText(num1);
        tv_wait_pay_num.setText(num2);
        tv_already_send_num.setText(num3);
        tv_refunding_num.setText(num4);
    }

    /**
     * 初始化ListView的UI
     */
    private void initListViewUI() {
        pullToRefresh_order_manage = (PullToRefreshListView) findViewById(R.id.pullToRefresh_order_manage);
        // Pull gestures are disabled. Paging happens only through the last-item-visible listener
        // set in setListViewUI.
        pullToRefresh_order_manage.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = pullToRefresh_order_manage.getRefreshableView();
        View footView = getLayoutInflater().inflate(R.layout.layout_load_more, null);
        tv_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
        // The footer is a list row after all orders, and its text shows whether more pages remain.
        mListView.addFooterView(footView);
        relative_nodata = (RelativeLayout) findViewById(R.id.relative_nodata);
        tv_share_shop = (TextView) findViewById(R.id.tv_share_shop);
    }

    /**
     * 设置不同状态的颜色
     *
     * @param relative
     * @param tv_num
     * @param tv_name
     */
    private void setDifferentColor(RelativeLayout relative, TextView tv_num, TextView tv_name) {
        // Selected look for one sub-filter: white background with red number and name text, the
        // opposite of what initFourType sets.
        relative.setBackgroundColor(Color.parseColor("#ffffff"));
        tv_num.setTextColor(Color.parseColor("#FFC5091D"));
        tv_name.setTextColor(Color.parseColor("#FFC5091D"));
    }

    /**
     * 设置相关UI
     */
    private void setUI() {
        setActionBarUI();
        setChoiceTypeUI();
        setListViewUI();
    }

    /**
     * 设置选择相关的UI
     */
    private void setChoiceTypeUI() {
        relative_wait_send_goods.setOnClickListener(this);
        relative_wait_pay.setOnClickListener(this);
        relative_already_send.setOnClickListener(this);
        relative_refunding.setOnClickListener(this);
    }

    /**
     * 设置头布局的UI
     */
    private void setActionBarUI() {
        image_back.setOnClickListener(this);
        tv_my_income.setOnClickListener(this);
        tv_ing.setOnClickListener(this);
        tv_complete.setOnClickListener(this);
        tv_close.setOnClickListener(this);
    }

    /**
     * 设置ListView的UI
     */
    private void setListViewUI() {
        mListViewAdapter = new ListViewAdapter(this, R.layout.layout_ordermanage_item);
        mListViewAdapter.setArrayListData(list_order);
        mListView.setAdapter(mListViewAdapter);
        tv_share_shop.setOnClickListener(this);
        pullToRefresh_order_manage.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // Example: with currentPage 2 and allPage 3, the page becomes 3 and is requested
                // as a load-more. On the next visit, 3 < 3 fails, so only the footer text changes
                // to the complete message.
                if (currentPage < allPage) {
                    currentPage = currentPage + 1;
                    if (currentPage <= allPage) {
                        tv_load_more.setText(R.string.tv_load_more_common);
                        isLoadMore = true;
                        initOrderData();
                    }
                } else {
                    tv_load_more.setText(R.string.tv_load_more_complete);
                }
            }
        });
    }

    /**
     * 根据类型设置不同的加载显示
     */
    private void setLoadType() {
        // An empty result shows the no-data view and hides the footer. Any rows hide the no-data
        // view and show the footer again.
        if (list_order.size() <= 0) {
            relative_nodata.setVisibility(View.VISIBLE);
            tv_load_more.setVisibility(View.GONE);
        } else {
            relative_nodata.setVisibility(View.GONE);
            tv_load_more.setVisibility(View.VISIBLE);
        }
        // The footer says more can load while pages remain. For example, page 1 of 1 shows the
        // complete text right after the first load.
        if (currentPage < allPage) {
            tv_load_more.setText(R.string.tv_load_more_common);
        } else {
            tv_load_more.setText(R.string.tv_load_more_complete);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            // 搜索框
            case R.id.relative_search:
                Intent intent_search = new Intent(this, MobileShopOrderSearchActivity.class);
                startActivity(intent_search);
                break;
            // 我的收益
            case R.id.tv_my_income:
                Intent intent_incom = new Intent(this, MyIncomActivity.class);
                startActivity(intent_incom);
                break;
            // 进行中
            case R.id.tv_ing:
                // The in-progress tab starts on type 1 and highlights the pending-shipment
                // sub-filter, so the selected filter matches the type that is requested.
                isLoadMore = false;
                type = 1;
                isIng = true;
                initThreeType();
                tv_ing.setTextColor(Color.parseColor("#FFE32C2C"));
                linear_choice.setVisibility(View.VISIBLE);
                view1.setVisibility(View.VISIBLE);
                setDifferentColor(relative_wait_send_goods, tv_wait_send_good_num, tv_wait_send_good_name);
                initOrderData();
                break;
            // 已完成
            case R.id.tv_complete:
                // The completed and closed tabs set isIng false so their replies leave the
                // sub-filter counts untouched, and they hide the sub-filter bar and its divider.
                isLoadMore = false;
                type = 5;
                isIng = false;
                initThreeType();
                tv_complete.setTextColor(Color.parseColor("#FFE32C2C"));
                linear_choice.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                initOrderData();
                break;
            // 已关闭
            case R.id.tv_close:
                isLoadMore = false;
                type = 6;
                isIng = false;
                initThreeType();
                tv_close.setTextColor(Color.parseColor("#FFE32C2C"));
                linear_choice.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                initOrderData();
                break;
            // 待发货
            case R.id.relative_wait_send_goods:
                // Sub-filters change only type and the highlight. isIng keeps its value, so their
                // replies still refresh the four counts.
                isLoadMore = false;
                type = 1;
                initFourType();
                setDifferentColor(relative_wait_send_goods, tv_wait_send_good_num, tv_wait_send_good_name);
                initOrderData();
                break;
            // 待付款
            case R.id.relative_wait_pay:
                isLoadMore = false;
                type = 2;
                initFourType();
                setDifferentColor(relative_wait_pay, tv_wait_pay_num, tv_wait_pay_name);
                initOrderData();
                break;
            // 已发货
            case R.id.relative_already_send:
                isLoadMore = false;
                type = 3;
                initFourType();
                setDifferentColor(relative_already_send, tv_already_send_num, tv_already_send_name);
                initOrderData();
                break;
            // 退款中
            case R.id.relative_refunding:
                isLoadMore = false;
                type = 4;
                initFourType();
                setDifferentColor(relative_refunding, tv_refunding_num, tv_refunding_name);
                initOrderData();
                break;
            // Share data is requested asynchronously for the stored shop id, and the share panel
            // opens only when the reply reaches getCommonRequestData.
            case R.id.tv_share_shop:
                //获取微店的分享内容
                commonRequest.requestShopShareArgument(SettingUtiles.getShopId(this));
                break;
            default:
                break;
        }
    }

    /**
     * 功能:商品模块的所有data数据的回调
     *
     * @param json
     * @param type
     */
    @Override
    public void getCommonRequestData(String json, int type) {
        // Every reply is parsed as CommonData regardless of the type argument, which hides the
        // type field inside this method. The share panel receives the image, link, title and
        // content text from that reply.
        final CommonData resultData = GsonUtils.parseJSON(json, CommonData.class);
        share_title = resultData.getTitle();
        image_url = resultData.getImage();
        contentUrl = resultData.getUrl();
        good_name = resultData.getContent();
        // A new ShareUtile is built for each reply, with image_back as its view argument.
        ShareUtile shareUtile = new ShareUtile(this, image_back);
        shareUtile.openShare(image_url, contentUrl, share_title, good_name);
    }

    class AdapterItemListenner implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position != list_order.size() + 1) {
                int i = position - mListView.getHeaderViewsCount();
                Orderlist orderlist = list_order.get(i);
                String goodsId = orderlist.getGoodsId();
                GoodDetailActivity.openGoodDetailActivity(MobileShopOrderManageActivity.this, goodsId, true, "", false, orderlist.getCommission() + "");
            }
        }

    }

    /**
     * Renders list_order rows. CommonAdapter provides the ViewHolder and calls getView with each
     * row's Orderlist and position.
     */
    class ListViewAdapter extends CommonAdapter<Orderlist> {

        public ListViewAdapter(Context mContext, int layoutid) {
            super(mContext, layoutid);
        }

        @Override
        public void getView(ViewHolder holder, Orderlist object, int position) {
            TextView tv_orderId, tv_type, tv_goodName, tv_spec, tv_num, tv_yongjin_price;
            ImageView image_good;
            tv_orderId = (TextView) holder.getView(R.id.tv_orderId);
            tv_type = (TextView) holder.getView(R.id.tv_type);
            image_good = (ImageView) holder.getView(R.id.image_good);
            tv_goodName = (TextView) holder.getView(R.id.tv_goodName);
            tv_spec = (TextView) holder.getView(R.id.tv_spec);
            tv_num = (TextView) holder.getView(R.id.tv_num);
            tv_yongjin_price = (TextView) holder.getView(R.id.tv_yongjin_price);
            object.getOrderStatus();
            object.getPayStatus();
            object.getShippingStatus();
            // The label comes from the activity's selected type, not from the row's own status
            // fields, so every row shows the same label.
            judgeStatus(tv_type);
            tv_orderId.setText(object.getOrderSn());
            GlideUtile.disImage(MobileShopOrderManageActivity.this, object.getGoodsImage(), image_good);
            tv_goodName.setText(object.getGoodsName());
            tv_spec.setText(object.getGoodsAttr());
            // The commission is shown between a yuan sign and the 元 unit. The quantity line reads
            // 共N件商品 with the row's goods number as N.
            tv_yongjin_price.setText("￥" + object.getCommission() + "元");
            tv_num.setText("共" + object.getGoodsNumber() + "件商品");
        }

        /**
         * 判断是什么类型
         *
         * @param tv_type
         */
        private void judgeStatus(TextView tv_type) {
            // Maps the selected type code to its label. A code with no case leaves whatever text
            // the reused row view already had.
            switch (type) {
                // 待发货
                case 1:
                    tv_type.setText("待发货");
                    break;
                // 待付款
                case 2:
                    tv_type.setText("待付款");
                    break;
                // 已发货
                case 3:
                    tv_type.setText("已发货");
                    break;
                // 退款
                case 4:
                    tv_type.setText("退款中");
                    break;
                // 已完成
                case 5:
                    tv_type.setText("已完成");
                    break;
                // 已关闭
                case 6:
                    tv_type.setText("已关闭");
                    break;
                // 退单
                case 9:
                    tv_type.setText("退货");
                    break;
            }
        }

    }
}
