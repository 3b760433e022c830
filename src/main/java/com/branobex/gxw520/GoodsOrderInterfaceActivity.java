/*
 * Shows the current user's orders as a paged list, filtered by the "order" intent extra into all
 * orders, orders awaiting payment or orders awaiting receipt. judgeType sets the title and calls
 * one of three request methods, and each reply goes through setResultData, which appends to
 * list_allout_data and updates paging and the empty view. Pulling up advances currentpage and
 * calls judgeType again. A successful cancel or confirm-receipt, and any return through
 * onActivityResult, resets to page 1, clears the list and reloads. Row buttons and goods images
 * use small listener objects that keep a row position and read the order from list_allout_data
 * when clicked. Views are held through SoftReferences and found again with findViewById when
 * cleared.
 */
package com.branobex.gxw520;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.branobex.gxw520.utiles.ConnectionUtils;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.UILUtils;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.gxw520.constants.Constants;
import com.branobex.gxw520.utiles.ActivityManagerUtiles;
import com.branobex.Utils.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.gxw520.dialog.DeleteDialog;
import com.branobex.gxw520.dialog.DeleteDialog.dialogClickOnListenner;
import com.branobex.Utils.SelectDialog;
import com.branobex.Utils.SettingUtils;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.model.User.AllOrderData;
import com.branobex.model.User.AllOrderList;
import com.branobex.gxw520.model.OrderGood;
import com.branobex.model.User.SendSmscodeReturn;
import com.branobex.gxw520.model.UserInfo;

import java.lang.ref.SoftReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import com.branobex.gxw520.activity.LogisticsActivity;
import com.branobex.gxw520.activity.OrderDetailActivity;

public class GoodsOrderInterfaceActivity extends ActionBarActivity implements OnClickListener {

	/**
	 * Set once in onCreate from the "order" extra. judgeType compares it with Constants.all_order,
	 * wait_pay and wait_receive.
	 */
	private int flag_order;//标识位，用来判断是哪种类型"全部","待付款","待收货"
	/**
	 * Read once in onCreate and sent as the "userid" string in every list, cancel and
	 * confirm-receipt request.
	 */
	private int currentLoginUserId;
	/**
	 * Rows of the list, accumulated page by page. MyAdapter.getView and every click listener index
	 * it by row position, so it must match what the list shows when a click happens.
	 */
	private ArrayList<AllOrderList>list_allout_data = new ArrayList<AllOrderList>();
	/**
	 * Scratch list that getView clears and refills for each row it binds, so it only holds the
	 * goods of the row bound most recently.
	 */
	private ArrayList<OrderGood>list_allin_data = new ArrayList<OrderGood>();
	/**
	 * Reassigned on every getView to that row's goods container, so it refers to the last bound
	 * row.
	 */
	private LinearLayout linear_good;
	/**
	 * Created on first use, shown before each list request and dismissed on response, on error or
	 * when offline.
	 */
	private SelectDialog selectDialog;
	/**
	 * When true, setResultData drops the reply body. Set by a pull-up past the last page and
	 * cleared by every reset to page 1.
	 */
	private boolean isAlreadyFinish = false;
	/**
	 * Page count from the most recent parsed reply. It is 0 until the first reply arrives.
	 */
	private int totalpage;
	/**
	 * One-based page number sent with the list request. A pull-up adds 1, and cancel, receipt and
	 * onActivityResult put it back to 1.
	 */
	private int currentpage = 1;
	/**
	 * Holds the list size just before a reply's rows are appended.
	 */
	private int cueewntline;
	/**
	 * Sent to OrderDetailActivity as "fromstate". It is set by judgeDifferentStateToOrderDetail,
	 * or to 3 by SeeStateClickListenner.
	 */
	private int from_state;

	/**
	 * These views can be cleared by the garbage collector. setResultData, the request methods,
	 * judgeType and onClick find a view again with findViewById and rewrap it when get() returns
	 * null.
	 */
	SoftReference<ImageView> soft_imageBack = null;
	SoftReference<TextView> soft_tvTitle = null;
	SoftReference<TextView> soft_refresh = null;
	SoftReference<PullToRefreshListView> soft_listview_all_order = null;
	SoftReference<ListView> soft_listview = null;
	SoftReference<GoodsOrderInterfaceActivity.MyAdapter> soft_adapter = null;
	SoftReference<DecimalFormat> soft_decimalFormat = null;
	SoftReference<RelativeLayout> soft_relative_no_order = null;
	SoftReference<RelativeLayout> soft_relative_no_net = null;
	SoftReference<RelativeLayout> soft_relative_have_net = null;
	/**
	 * Runs the delayed removeView1. onDestroy removes its pending callbacks.
	 */
	Handler handler = new Handler();
	private boolean isComback=false;


	/**
	 * Posts removeView1 to run 100 ms later, after the click listener that called this has
	 * returned from startActivityForResult.
	 */
	public void removeView(){
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				removeView1();
			}
		}, 100);
	}

	/**
	 * Blanks the title and refresh texts, drops the refresh listener, detaches the adapter from
	 * the inner ListView and empties both data lists. It uses the SoftReference fields without
	 * null checks, so initUI must have run first. The list stays empty until onActivityResult
	 * rebuilds it.
	 */
	public void removeView1(){
		ImageView imageView = soft_imageBack.get();
		TextView textView = soft_tvTitle.get();
		if(textView!=null){
			textView.setText(null);
		}
		TextView textView2 = soft_refresh.get();

		if(textView2!=null){
			textView2.setOnClickListener(null);
			textView2.setText(null);
		}
		DecimalFormat decimalFormat = soft_decimalFormat.get();
		RelativeLayout relative_noOrder = soft_relative_no_order.get();
		RelativeLayout relative_noNet = soft_relative_no_net.get();
		RelativeLayout relative_haveNet = soft_relative_have_net.get();
		PullToRefreshListView listView = soft_listview_all_order.get();
		ListView listView2 = soft_listview.get();
		if(listView2!=null){
			listView2.setAdapter(null);
		}
		MyAdapter myAdapter = soft_adapter.get();
		list_allout_data.clear();
		list_allin_data.clear();
	}


	/**
	 * initUI must run before judgeType, because judgeType dereferences soft_tvTitle, which is null
	 * until initUI assigns it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_order_interface);
		ActivityManagerUtiles.getInstance().put(this);
		currentLoginUserId = SettingUtils.getCurrentLoginUserId(getApplicationContext());
		Intent intent = getIntent();
		// When the extra is missing, the screen falls back to all orders.
		flag_order = intent.getIntExtra("order", Constants.all_order);
		initUI();
		judgeType();
	}

	/**
	 * Finds the layout's views, wraps them in SoftReferences, builds a new adapter over
	 * list_allout_data and wires the listeners. onActivityResult calls it again to reattach an
	 * adapter after removeView1 has detached it.
	 */
	private void initUI() {
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		soft_decimalFormat = new SoftReference<DecimalFormat>(decimalFormat);
		//无网络
		RelativeLayout relative_no_net = (RelativeLayout) findViewById(R.id.relative_no_net);
		soft_relative_no_net = new SoftReference<RelativeLayout>(relative_no_net);
		TextView tv_refresh = (TextView) findViewById(R.id.tv_refresh);
		soft_refresh = new SoftReference<TextView>(tv_refresh);
		tv_refresh.setOnClickListener(this);
		RelativeLayout relative_have_net = (RelativeLayout) findViewById(R.id.relative_have_net);
		soft_relative_have_net = new SoftReference<RelativeLayout>(relative_have_net);
		ImageView image_back = (ImageView) findViewById(R.id.image_back);
		soft_imageBack = new SoftReference<ImageView>(image_back);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		soft_tvTitle = new SoftReference<TextView>(tv_title);
		RelativeLayout relative_no_order = (RelativeLayout) findViewById(R.id.relative_no_order);//暂无订单
		soft_relative_no_order = new SoftReference<RelativeLayout>(relative_no_order);
		PullToRefreshListView listview_all_order = (PullToRefreshListView)findViewById(R.id.listview_all_order);
		soft_listview_all_order = new SoftReference<PullToRefreshListView>(listview_all_order);
		// Only pull-up (load more) is enabled. setResultData switches this to DISABLED once the
		// last page has arrived.
		listview_all_order.setMode(Mode.PULL_FROM_END);
		ListView mlListView = listview_all_order.getRefreshableView();
		soft_listview = new SoftReference<ListView>(mlListView);
		// MyAdapter.getView reads its rows from list_allout_data directly by position, so
		// appending to that list and calling notifyDataSetChanged is enough to refresh the list.
		MyAdapter adapter = new MyAdapter(this, list_allout_data, R.layout.item_listview_all_order);
		soft_adapter = new SoftReference<GoodsOrderInterfaceActivity.MyAdapter>(adapter);
		mlListView.setAdapter(adapter);
		SetonRefreshListenner refreshListenner = new SetonRefreshListenner();
		listview_all_order.setOnRefreshListener(refreshListenner);
		// Image loading pauses while the list is scrolled by touch, but not while it is flung, as in
		// the app's other lists.
		mlListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));
		//返回
		image_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * Single entry point for loading the current page. It is called from onCreate, the pull-up
	 * listener, the refresh button, after a successful cancel or receipt, and from
	 * onActivityResult.
	 */
	private void judgeType() {
		TextView textView = soft_tvTitle.get();
		if(textView == null){
			textView=(TextView) findViewById(R.id.tv_title);
			soft_tvTitle = new SoftReference<TextView>(textView);
		}
		// Any flag other than all_order, wait_pay or wait_receive leaves the title unset and sends no
		// request. all_order is also the default when the intent carries no "order" extra.
		switch (flag_order) {
			case Constants.all_order:
				textView.setText("订单中心");
				getAllData();
				break;
			case Constants.wait_pay:
				textView.setText("待付款");
				getWaitPayOrderData();
				break;
			case Constants.wait_receive:
				textView.setText("待收货");
				getWaitReceiveOrderData();
				break;

			default:
				break;
		}
	}
	/**
	 * 解析订单列表数据并刷新列表
	 * @param response
	 */
	private void setResultData(String response) {
		// A reply that SettingUtils does not accept as JSON only produces a toast. The list,
		// paging and views stay as they were.
		boolean isJsonType = SettingUtils.getIsJsonType(response);
		if (!isJsonType) {
			ToastUtiles.makeToast(this, Gravity.CENTER, "数据格式出错，请稍后再试!", Toast.LENGTH_SHORT);
			return;
		} else {
			PullToRefreshListView listview_all_order = soft_listview_all_order.get();
			if(listview_all_order==null){
				listview_all_order = (PullToRefreshListView)findViewById(R.id.listview_all_order);
				soft_listview_all_order = new SoftReference<PullToRefreshListView>(listview_all_order);
			}
			// The refresh indicator is completed before the isAlreadyFinish check, so a pull past
			// the last page also ends its indicator.
			listview_all_order.onRefreshComplete();
			cueewntline = list_allout_data.size();
			RelativeLayout relative_no_order = soft_relative_no_order.get();
			if(relative_no_order==null){
				relative_no_order = (RelativeLayout)findViewById(R.id.relative_no_order);
				soft_relative_no_order = new SoftReference<RelativeLayout>(relative_no_order);
			}
			// Once a pull has gone past totalpage a request is still sent, and this check discards
			// its reply.
			if (!isAlreadyFinish) {
				AllOrderData orderData = GsonUtils.parseJSON(response, AllOrderData.class);
				if (orderData != null) {
					List<AllOrderList> orderList = orderData.getAllOrderList();
					totalpage = orderData.getTotalPages();
					// For example, with totalpage 3 the replies for pages 1 and 2 keep pull-up
					// enabled, while the page 3 reply, where currentpage equals totalpage,
					// disables it. A reply with totalpage 0 or 1 disables it on the first page.
					if (currentpage < totalpage) {
						listview_all_order.setMode(Mode.PULL_FROM_END);
					} else {
						listview_all_order.setMode(Mode.DISABLED);
					}
					// Pages are appended in the order their replies arrive and are never replaced,
					// so a repeated request for the same page shows its rows twice.
					list_allout_data.addAll(orderList);
					// The empty view depends on the accumulated list, not on this page. An empty
					// later page leaves earlier rows visible.
					if(list_allout_data.size()==0){
						listview_all_order.setVisibility(View.GONE);
						relative_no_order.setVisibility(View.VISIBLE);
					}else{
						listview_all_order.setVisibility(View.VISIBLE);
						relative_no_order.setVisibility(View.GONE);
					}

					// A cleared reference gets a new adapter over the same list.
					// notifyDataSetChanged only affects views that use the adapter it is called
					// on.
					MyAdapter adapter = soft_adapter.get();
					if(adapter==null){
						adapter = new MyAdapter(this, list_allout_data, R.layout.item_listview_all_order);
						soft_adapter = new SoftReference<GoodsOrderInterfaceActivity.MyAdapter>(adapter);
					}

					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * 全部订单请求
	 */
	private void getAllData() {
		// Numbers are turned into strings before they are packed. For user 42 on page 2, the
		// values are "42" and "2".
		String info = ChangeDataToJsonUtiles.change2DataToJson("userid", ""
				+ currentLoginUserId, "page", "" + currentpage);

		// The connectivity check happens before the dialog is shown. When offline, the dialog is
		// dismissed at once and the no-network layout replaces the content.
		boolean connected = ConnectionUtils.isConnected(this);
		if (selectDialog == null) {
			selectDialog = new SelectDialog(this, "");
		}
		selectDialog.show();
		RelativeLayout relative_no_net = soft_relative_no_net.get();
		if(relative_no_net==null){
			relative_no_net = (RelativeLayout)findViewById(R.id.relative_no_net);
			soft_relative_no_net = new SoftReference<RelativeLayout>(relative_no_net);
		}
		RelativeLayout relative_have_net = soft_relative_have_net.get();
		if(relative_have_net==null){
			relative_have_net = (RelativeLayout)findViewById(R.id.relative_have_net);
			soft_relative_have_net = new SoftReference<RelativeLayout>(relative_have_net);
		}
		// Online, the content layout is shown before the request goes out. A failed request only
		// shows a toast, and page and list stay unchanged.
		if (connected) {
			relative_no_net.setVisibility(View.GONE);
			relative_have_net.setVisibility(View.VISIBLE);
			ApiClient.request_get_allorder_data(this, info, new VolleyListener() {
				@Override
				public void onResponse(String response) {
					selectDialog.dismiss();
					setResultData(response);
				}
				@Override
				public void onErrorResponse(VolleyError error) {
					selectDialog.dismiss();
					ToastUtiles.makeToast(GoodsOrderInterfaceActivity.this, Gravity.CENTER,
							"数据获取失败", Toast.LENGTH_SHORT);
				}
			});
		} else {
			selectDialog.dismiss();
			// The no-network layout holds tv_refresh, whose click handler shows the content again
			// and calls judgeType.
			relative_no_net.setVisibility(View.VISIBLE);
			relative_have_net.setVisibility(View.GONE);
		}
	}

	/**
	 * 待付款订单请求
	 */
	private void getWaitPayOrderData() {
		// Same request as getAllData plus status "1". This is the wait_pay / 待付款 view.
		String info = ChangeDataToJsonUtiles.change3DataToJson("userid", ""
				+ currentLoginUserId, "page", "" + currentpage, "status", "1");
		boolean connected = ConnectionUtils.isConnected(this);
		if (selectDialog == null) {
			selectDialog = new SelectDialog(this, "");
		}
		selectDialog.show();
		RelativeLayout relative_no_net = soft_relative_no_net.get();
		if(relative_no_net==null){
			relative_no_net = (RelativeLayout)findViewById(R.id.relative_no_net);
			soft_relative_no_net = new SoftReference<RelativeLayout>(relative_no_net);
		}
		RelativeLayout relative_have_net = soft_relative_have_net.get();
		if(relative_have_net==null){
			relative_have_net = (RelativeLayout)findViewById(R.id.relative_have_net);
			soft_relative_have_net = new SoftReference<RelativeLayout>(relative_have_net);
		}
		if (connected) {
			relative_no_net.setVisibility(View.GONE);
			relative_have_net.setVisibility(View.VISIBLE);
			// Same endpoint as the all-orders view. Its reply goes through setResultData and
			// shares all paging state with it.
			ApiClient.request_get_allorder_data(this, info, new VolleyListener() {
				@Override
				public void onResponse(String response) {
					selectDialog.dismiss();
					setResultData(response);
				}
				@Override
				public void onErrorResponse(VolleyError error) {
					selectDialog.dismiss();
					ToastUtiles.makeToast(GoodsOrderInterfaceActivity.this, Gravity.CENTER, "数据获取失败", Toast.LENGTH_SHORT);
				}
			});
		} else {
			selectDialog.dismiss();
			relative_no_net.setVisibility(View.VISIBLE);
			relative_have_net.setVisibility(View.GONE);
		}
	}

	/**
	 * 待收货订单请求
	 */
	private void getWaitReceiveOrderData() {
		// Same request as getAllData plus status "2". This is the wait_receive / 待收货 view.
		String info = ChangeDataToJsonUtiles.change3DataToJson("userid", ""
				+ currentLoginUserId, "page", "" + currentpage, "status", "2");
		boolean connected = ConnectionUtils.isConnected(this);

		if (selectDialog == null) {
			selectDialog = new SelectDialog(this, "");
		}
		selectDialog.show();
		RelativeLayout relative_no_net = soft_relative_no_net.get();
		if(relative_no_net==null){
			relative_no_net = (RelativeLayout)findViewById(R.id.relative_no_net);
			soft_relative_no_net = new SoftReference<RelativeLayout>(relative_no_net);
		}
		RelativeLayout relative_have_net = soft_relative_have_net.get();
		if(relative_have_net==null){
			relative_have_net = (RelativeLayout)findViewById(R.id.relative_have_net);
			soft_relative_have_net = new SoftReference<RelativeLayout>(relative_have_net);
		}
		if (connected) {
			relative_no_net.setVisibility(View.GONE);
			relative_have_net.setVisibility(View.VISIBLE);
			// Same endpoint and the same setResultData handling as the other two views. Only the
			// status value differs.
			ApiClient.request_get_allorder_data(this, info, new VolleyListener() {
				@Override
				public void onResponse(String response) {
					selectDialog.dismiss();
					setResultData(response);
				}
				@Override
				public void onErrorResponse(VolleyError error) {
					selectDialog.dismiss();
					ToastUtiles.makeToast(GoodsOrderInterfaceActivity.this, Gravity.CENTER, "数据获取失败", Toast.LENGTH_SHORT);
				}
			});
		} else {
            selectDialog.dismiss();
			relative_no_net.setVisibility(View.VISIBLE);
			relative_have_net.setVisibility(View.GONE);
		}
	}

	/**
	 * 添加适配器
	 */

	class MyAdapter extends CommonAdapter<AllOrderList> {


		/**
		 * The list passed in is list_allout_data, and getView below reads rows from that field by
		 * position.
		 */
		public MyAdapter(Context context,ArrayList<AllOrderList>list_allorder_data,int res) {
			super(context,list_allorder_data,res);
		}
		/**
		 * Binds one order row: header texts, formatted total, the action panel for its state, one
		 * image per good, and new listeners that keep this position.
		 */
		@Override
		public void getView(ViewHolder holder, AllOrderList object,final int position) {
			//店名
			TextView tv_shopName = (TextView)holder.getView(R.id.tv_shopName);
			//状态
			TextView tv_state = (TextView)holder.getView(R.id.tv_state);
			//订单号
			TextView tv_orderid = (TextView)holder.getView(R.id.tv_orderid);
			//订单日期
			TextView tv_order_time = (TextView)holder.getView(R.id.tv_order_time);
			//总计
			TextView tv_num = (TextView)holder.getView(R.id.tv_num);

			//总价
			TextView tv_allprice = (TextView)holder.getView(R.id.tv_allprice);
			//放置商品的线性布局
			linear_good = (LinearLayout)holder.getView(R.id.linear_good);
			//待付款
			RelativeLayout relative_wait_pay = (RelativeLayout)holder.getView(R.id.relative_wait_pay);
			//去付款
			TextView tv_pay = (TextView)holder.getView(R.id.tv_pay);
			//取消订单
			TextView tv_cancel = (TextView)holder.getView(R.id.tv_cancel);

			//待收货
			RelativeLayout relative_wait_recrive = (RelativeLayout)holder.getView(R.id.relative_wait_recrive);
			TextView tv_recrive = (TextView)holder.getView(R.id.tv_recrive);
			TextView tv_see_logistics = (TextView)holder.getView(R.id.tv_see_logistics);

			//待评论
			RelativeLayout relative_wait_comment = (RelativeLayout)holder.getView(R.id.relative_wait_comment);
			TextView tv_comment = (TextView)holder.getView(R.id.tv_comment);

			//已取消
			RelativeLayout relative_cancel_order = (RelativeLayout)holder.getView(R.id.relative_cancel_order);
			TextView tv_see_order = (TextView)holder.getView(R.id.tv_cancel_order);

			// The order comes from list_allout_data by position, not from the object argument.
			// Both come from the same list only while the adapter and that field hold the same
			// rows.
			AllOrderList allOrderList_out = list_allout_data.get(position);
			String shopName = allOrderList_out.getShopName();
			String orderTime = allOrderList_out.getOrderTime();
			String money = allOrderList_out.getMoney();
			String order_price;
			String ordersn = allOrderList_out.getOrderSn();
			String orderId = allOrderList_out.getOrderId();
			String orderStatus = allOrderList_out.getOrderStatus();
			String payStatus = allOrderList_out.getPayStatus();
			String shippingStatus = allOrderList_out.getShippingStatus();
			Integer orderGoodsNum = allOrderList_out.getOrderGoodsNum();
			List<OrderGood> orderinfo = allOrderList_out.getOrderGoods();
			list_allin_data.clear();
			list_allin_data.addAll(orderinfo);
			//设置数据
			tv_shopName.setText(shopName);
			tv_orderid.setText(ordersn);
			tv_order_time.setText(orderTime);
			// An order with three goods shows "共3件". A null count is concatenated as "共null件".
			tv_num.setText("共"+orderGoodsNum+"件");
			// money must be a numeric string, because Double.valueOf throws on null or non-numeric
			// text. For example, "12.5" is formatted as "12.50" and "3" as "3.00".
			Double price = Double.valueOf(money);
			DecimalFormat decimalFormat = soft_decimalFormat.get();
			if(decimalFormat==null){
				decimalFormat = new DecimalFormat("0.00");
				soft_decimalFormat = new SoftReference<DecimalFormat>(decimalFormat);
			}
			order_price = decimalFormat.format(price);

			tv_allprice.setText("￥"+order_price);
			judgeDifferentState(position, orderStatus, payStatus, shippingStatus, tv_state, relative_wait_pay, relative_wait_recrive, relative_wait_comment, relative_cancel_order,tv_recrive);

			//判断商品是否存在
			if(list_allin_data.size()==0){
				tv_pay.setVisibility(View.GONE);
			}else{
				tv_pay.setVisibility(View.VISIBLE);
			}
			//先移除所有的子view
			linear_good.removeAllViews();
			//动态添加子view
			ClickGoodListenner clickGoodListenner=null;
			for(int i=0;i<list_allin_data.size();i++){
				String goodsImage = list_allin_data.get(i).getGoodsImage();
				// Each good gets a freshly inflated item view with no parent, added to the
				// container after its image load starts.
				View LinearView = getLayoutInflater().inflate(R.layout.item_gridview_order, null);
				ImageView iamge_good = (ImageView)LinearView.findViewById(R.id.image_goods);
				UILUtils.displayImage(goodsImage, iamge_good);
				linear_good.addView(LinearView);
				if(clickGoodListenner == null){
					clickGoodListenner = new ClickGoodListenner();
				}
				clickGoodListenner.setOrderId(orderId,orderStatus,payStatus,shippingStatus,position);
				iamge_good.setOnClickListener(clickGoodListenner);
			}
			viewClickListenner(position, tv_pay,tv_cancel,tv_recrive,tv_see_logistics, tv_comment,tv_see_order);

		}
		/**
		 * 不同view点击规则
		 * @param position
		 * @param tv_pay
		 */
		private void viewClickListenner(int position,TextView tv_pay,TextView tv_cancel,TextView tv_recrive,TextView tv_see_logistics,TextView tv_comment,TextView tv_see_order) {
			ToPayClickListenner payClickListenner =null;
			if(payClickListenner==null){
				payClickListenner = new ToPayClickListenner();
			}
			payClickListenner.setPosition(position,null);
			tv_pay.setOnClickListener(payClickListenner);

			CancelClickListenner cancelClickListenner =null;
			if(cancelClickListenner==null){
				cancelClickListenner = new CancelClickListenner();
			}
			cancelClickListenner.setPosition(position);
			tv_cancel.setOnClickListener(cancelClickListenner);

			WaitReceiveClickListenner receiveClickListenner = null;
			if(receiveClickListenner==null){
				receiveClickListenner = new WaitReceiveClickListenner();
			}
			receiveClickListenner.setPosition(position);
			tv_recrive.setOnClickListener(receiveClickListenner);

			CheckLogisticsClickListenner logisticsClickListenner =null;
			if(logisticsClickListenner==null){
				logisticsClickListenner = new CheckLogisticsClickListenner();
			}
			logisticsClickListenner.setPosition(position);
			tv_see_logistics.setOnClickListener(logisticsClickListenner);

			EvaluationSingleClickListenner singleClickListenner=null;
			if(singleClickListenner==null){
				singleClickListenner = new EvaluationSingleClickListenner();
			}
			singleClickListenner.setPosition(position);
			tv_comment.setOnClickListener(singleClickListenner);

			SeeStateClickListenner stateClickListenner = null;
			if(stateClickListenner == null){
				stateClickListenner = new SeeStateClickListenner();
			}
			stateClickListenner.setPosition(position);
			tv_see_order.setOnClickListener(stateClickListenner);

		}
		/**
		 * 判断需要显示的单纯状态
		 */

		public void judgeDifferentStateToOrderDetail(String order_Status,String pay_Status,String shipping_Status){
			int orderStatus = Integer.valueOf(order_Status);
			int payStatus = Integer.valueOf(pay_Status);
			int shippingStatus = Integer.valueOf(shipping_Status);
			// Order status 0, 1 or 5 with pay status 0 or 1 and ship status 0 means the order is
			// awaiting payment, so from_state becomes 0.
			if((orderStatus==0||orderStatus==1||orderStatus==5)&&(payStatus==0||payStatus==1)&&shippingStatus==0){
				from_state = 0;
			}else if((orderStatus==1||orderStatus==5)&&payStatus==2&&(shippingStatus==0||
					shippingStatus==1||shippingStatus==3||shippingStatus==5)){
				if(shippingStatus==0||shippingStatus==3||shippingStatus==5){
					from_state = 5;
				}else{
					from_state = 1;
				}
			}else if((orderStatus==1||orderStatus==5)&&payStatus==2&&shippingStatus==2){
				from_state = 2;
			}else if(orderStatus==2){
				from_state = 3;
			}else if(orderStatus==4){
				from_state = 4;
			}
		}

		/**
		 * 判断订单不同状态显示不同效果
		 * @param position
		 * @param tv_state
		 * @param relative_wait_pay
		 * @param relative_wait_recrive
		 * @param relative_wait_comment
		 * @param relative_cancel_order
		 * @param shipping_Status
		 * @param pay_Status
		 * @param order_Status
		 */
		private void judgeDifferentState(int position, String order_Status,
										 String pay_Status, String shipping_Status, TextView tv_state,
										 RelativeLayout relative_wait_pay,
										 RelativeLayout relative_wait_recrive,
										 RelativeLayout relative_wait_comment,
										 RelativeLayout relative_cancel_order,
										 TextView tv_recrive) {
			AllOrderList allOrderList = list_allout_data.get(position);
			List<OrderGood> orderGoods = allOrderList.getOrderGoods();
			int orderStatus = Integer.valueOf(order_Status);
			int payStatus = Integer.valueOf(pay_Status);
			int shippingStatus = Integer.valueOf(shipping_Status);
			//0待付款
			if((orderStatus==0||orderStatus==1||orderStatus==5)&&(payStatus==0||payStatus==1)&&shippingStatus==0){
				tv_state.setText("待付款");
				relative_wait_pay.setVisibility(View.VISIBLE);
				relative_wait_recrive.setVisibility(View.GONE);
				relative_wait_comment.setVisibility(View.GONE);
				relative_cancel_order.setVisibility(View.GONE);
			}
			//1待收货
			else if((orderStatus==1||orderStatus==5)&&payStatus==2&&(shippingStatus==0||
					shippingStatus==1||shippingStatus==3||shippingStatus==5)){
				tv_state.setText("待收货");
				relative_wait_pay.setVisibility(View.GONE);
				relative_wait_comment.setVisibility(View.GONE);
				relative_cancel_order.setVisibility(View.GONE);
				relative_wait_recrive.setVisibility(View.VISIBLE);
				// A paid order with ship status 0, 3 or 5 shows the logistics button but no
				// confirm-receipt button. Ship status 1 shows both.
				if(shippingStatus==0||shippingStatus==3||shippingStatus==5){
					tv_recrive.setVisibility(View.GONE);
				}else{
					tv_recrive.setVisibility(View.VISIBLE);

				}
			}
			//2待评论
			else if((orderStatus==1||orderStatus==5)&&payStatus==2&&shippingStatus==2){
				tv_state.setText("已完成");
				relative_wait_pay.setVisibility(View.GONE);
				relative_wait_recrive.setVisibility(View.GONE);
				relative_wait_comment.setVisibility(View.VISIBLE);
				relative_cancel_order.setVisibility(View.GONE);
			}else if(orderStatus==2){
				tv_state.setText("已取消");
				relative_wait_pay.setVisibility(View.GONE);
				relative_wait_recrive.setVisibility(View.GONE);
				relative_wait_comment.setVisibility(View.GONE);
				relative_cancel_order.setVisibility(View.VISIBLE);

			}else if(orderStatus==4){
				tv_state.setText("已退货");
				relative_wait_pay.setVisibility(View.GONE);
				relative_wait_recrive.setVisibility(View.GONE);
				relative_wait_comment.setVisibility(View.GONE);
				relative_cancel_order.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * Keeps a row's status strings and position. On click it computes from_state, opens
		 * OrderDetailActivity for a result and then schedules removeView, and onActivityResult
		 * reloads page 1 when that screen returns.
		 */
		class ClickGoodListenner implements OnClickListener{
			String orderid;
			String order_Status;
			String pay_Status;
			String shipping_Status;
			int shop_position;
			public void setOrderId(String orderid,String order_Status,String pay_Status,String shipping_Status,int shop_position) {
				this.orderid = orderid;
				this.order_Status = order_Status;
				this.pay_Status = pay_Status;
				this.shipping_Status = shipping_Status;
				this.shop_position = shop_position;
			}
			@Override
			public void onClick(View v) {
				judgeDifferentStateToOrderDetail(order_Status,pay_Status,shipping_Status);
				AllOrderList allOrderList = list_allout_data.get(shop_position);
				String orderId = allOrderList.getOrderId();
				String orderSn = allOrderList.getInvoiceNo();
				Intent intent = new Intent(getApplicationContext(), OrderDetailActivity.class);
				intent.putExtra("ordersn", orderSn);
				intent.putExtra("detail_order", orderId);
				intent.putExtra("order_id", orderId);
				intent.putExtra("fromstate", from_state);
				startActivityForResult(intent, request_order_detail);
				removeView();
			}

		}
	}
	/**
	 * 去付款的点击事件
	 */
	class ToPayClickListenner implements OnClickListener {
		int position;
		EditText edit_total_money;

		public void setPosition(int position,EditText edit_total_money) {
			this.edit_total_money = edit_total_money;
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			AllOrderList allOrderList = list_allout_data.get(position);
			String orderSn = allOrderList.getOrderSn();
			String money = allOrderList.getMoney();
			String channel = allOrderList.getChannel();
			String chargeUrl = allOrderList.getChargeUrl();
			String payment = allOrderList.getPayment();
			String orderId = allOrderList.getOrderId();
			String needMoney = allOrderList.getNeedMoney();
			Intent intent = new Intent(GoodsOrderInterfaceActivity.this,
					PayActivity.class);
			intent.putExtra("money", money);//总价
			intent.putExtra("paymoney", needMoney);//需要支付的钱
			intent.putExtra("orderid", orderId);
			intent.putExtra("order_sn", orderSn);
			intent.putExtra("channel", channel);
			intent.putExtra("chargeurl", chargeUrl);
			intent.putExtra("pay_method", payment);
			intent.putExtra("isFromGoodOrder", true);
			intent.putExtra("isFromDetailGoodOrder", false);
			startActivityForResult(intent,request_pay);
			removeView();
		}
	}
	/**
	 * 取消订单的点击事件
	 */
	class CancelClickListenner implements OnClickListener{
		int position;

		public void setPosition(int position) {
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			DeleteDialog deleteDialog = new DeleteDialog(new dialogClickOnListenner(){
				@Override
				public void sure() {
					AllOrderList allOrderList = list_allout_data.get(position);
					String orderId = allOrderList.getOrderId();
					cancelOrderRequest(orderId);
				}	
			},"确定取消该订单吗？");
			deleteDialog.show(getSupportFragmentManager(), null);
		}
	}

	/**
	 * 待收货点击事件
	 */
	class WaitReceiveClickListenner implements OnClickListener{
		int position;

		public void setPosition(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			DeleteDialog deleteDialog = new DeleteDialog(new dialogClickOnListenner() {

				@Override
				public void sure() {
					AllOrderList allOrderList = list_allout_data.get(position);
					String orderId = allOrderList.getOrderId();
					ReceiveRequest(orderId);
				}

			}, "确认收货？");
			deleteDialog.show(getSupportFragmentManager(), null);
		}
	}
	/**
	 * 查看物流点击事件
	 */

	class CheckLogisticsClickListenner implements OnClickListener{
		int position;
		public void setPosition(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			AllOrderList allOrderList = list_allout_data.get(position);
			String orderSn = allOrderList.getInvoiceNo();
			if("".equals(orderSn)){
				ToastUtiles.makeToast(GoodsOrderInterfaceActivity.this, Gravity.CENTER, "该订单暂时没有物流信息，请耐心等待！", Toast.LENGTH_SHORT);
				return;
			}else{
				String shippingName = allOrderList.getShippingName();
				Intent intent = new Intent(getApplicationContext(), LogisticsActivity.class);
				intent.putExtra("orderid", orderSn);
				intent.putExtra("shipping_name", shippingName);
				intent.putExtra("logiticId", orderSn);
				intent.putExtra("logiticCompany", shippingName);
				startActivity(intent);
			}
		}
	}

	/**
	 * 评论点击事件
	 */
	class EvaluationSingleClickListenner implements OnClickListener{
		int position;

		public void setPosition(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			AllOrderList allOrderList = list_allout_data.get(position);
			String orderId = allOrderList.getOrderId();
			ArrayList<OrderGood> orderGoods = (ArrayList<OrderGood>)allOrderList.getOrderGoods();

			Intent intent_comment = new Intent(getApplicationContext(), WaitCommentsActivity.class);
			intent_comment.putExtra("goodlist", orderGoods);
			intent_comment.putExtra("isfromwaitreceive", false);
			intent_comment.putExtra("orderid", orderId);
			startActivityForResult(intent_comment, request_evalution);
			removeView();
		}
	}

	/**
	 * 查看不同的状态
	 */
	class SeeStateClickListenner implements OnClickListener{
		int position;

		public void setPosition(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			from_state = 3;
			AllOrderList allOrderList = list_allout_data.get(position);
			String orderId = allOrderList.getOrderId();
			Intent intent = new Intent(getApplicationContext(), OrderDetailActivity.class);
			intent.putExtra("detail_order", orderId);
			intent.putExtra("order_id", orderId);
			intent.putExtra("fromstate", from_state);
			startActivityForResult(intent, request_order_detail);
			removeView();
		}

	}

	/**
	 * Request codes for the screens started from this list. onActivityResult reloads the same way
	 * whatever the code.
	 */
	static final int request_evalution = 10;
	static final int request_order_detail = 11;
	static final int request_pay = 12;

	/**
	 * 上拉刷新
	 */
	class SetonRefreshListenner implements OnRefreshListener2{
		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {

		}
		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			currentpage +=1;
			if(currentpage>totalpage){
				ToastUtiles.makeToast(GoodsOrderInterfaceActivity.this, Gravity.CENTER, "已经加载全部数据", Toast.LENGTH_SHORT);
				isAlreadyFinish = true;
			}else{
				isAlreadyFinish = false;
			}
			judgeType();
		}
	}

	/**
	 * 取消订单网络请求
	 * @param orderId
	 */
	private void cancelOrderRequest(String orderId) {
		String Info = ChangeDataToJsonUtiles.change2DataToJson("userid", ""+currentLoginUserId, "order_id", orderId);
		ApiClient.request_cancel_order(this, Info, new VolleyListener() {
			@Override
			public void onResponse(String response) {
				UserInfo userInfo = GsonUtils.parseJSON(response, UserInfo.class);
				if(userInfo!=null){
					Boolean result = userInfo.getResult();
					String msg = userInfo.getMsg();
					if(result){
						ToastUtiles.makeToast(GoodsOrderInterfaceActivity.this, Gravity.CENTER, msg, Toast.LENGTH_SHORT);
						currentpage = 1;
						isAlreadyFinish = false;
						list_allout_data.clear();
						judgeType();
					}else{
						ToastUtiles.makeToast(GoodsOrderInterfaceActivity.this, Gravity.CENTER, msg, Toast.LENGTH_SHORT);
					}
				}
			}
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(GoodsOrderInterfaceActivity.this, "取消订单失败", Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * 确认收货的网络请求
	 */
	private void ReceiveRequest(String orderId) {
		String userInfo = ChangeDataToJsonUtiles.change2DataToJson("userid", ""+currentLoginUserId, "order_id", orderId);
		ApiClient.request_sure_receive(this, userInfo, new VolleyListener() {
			@Override
			public void onResponse(String response) {
				SendSmscodeReturn sendSmscodeReturn = GsonUtils.parseJSON(response, SendSmscodeReturn.class);
				if(sendSmscodeReturn!=null){
					Boolean result = sendSmscodeReturn.getResult();
					String msgInfo = sendSmscodeReturn.getMsgInfo();
					if(result){
						ToastUtiles.makeToast(GoodsOrderInterfaceActivity.this, Gravity.CENTER, msgInfo, Toast.LENGTH_SHORT);
						currentpage = 1;
						isAlreadyFinish = false;
						list_allout_data.clear();
						judgeType();
					}else{
						ToastUtiles.makeToast(GoodsOrderInterfaceActivity.this, Gravity.CENTER, msgInfo, Toast.LENGTH_SHORT);
					}
				}
			}
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(GoodsOrderInterfaceActivity.this, "确认收货失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * In the code shown, only tv_refresh is registered with this listener. initUI gives image_back
	 * its own listener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.image_back:
				finish();
				break;
			case R.id.tv_refresh:
				RelativeLayout relative_have_net = soft_relative_have_net.get();
				if(relative_have_net==null){
					relative_have_net = (RelativeLayout)findViewById(R.id.relative_have_net);
					soft_relative_have_net = new SoftReference<RelativeLayout>(relative_have_net);
				}
				RelativeLayout relative_no_net = soft_relative_no_net.get();
				if(relative_no_net==null){
					relative_no_net = (RelativeLayout)findViewById(R.id.relative_no_net);
					soft_relative_no_net = new SoftReference<RelativeLayout>(relative_no_net);
				}
				// Shows the content before reloading, and the request method hides it again if the
				// device is still offline. currentpage and the list are not reset, so the current
				// page is requested again and appended.
				relative_no_net.setVisibility(View.GONE);
				relative_have_net.setVisibility(View.VISIBLE);
				judgeType();//判断当前类型
				break;
		}
	}

	/**
	 * Sets result code 0 with an empty intent, finishes, clears views and data, swaps in an empty
	 * layout and finally drops pending handler callbacks, so a delayed removeView1 cannot run
	 * afterwards.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Intent data = new Intent();
		setResult(0, data);
		finish();
		removeView1();
		setContentView(R.layout.layout_null);
		handler.removeCallbacksAndMessages(null);

	}


	/**
	 * Runs for every request code and result code. initUI must come first because removeView1 left
	 * the ListView without an adapter. The list is then cleared and page 1 reloaded.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		currentpage = 1;
		isAlreadyFinish = false;
		initUI();
		list_allout_data.clear();
		judgeType();
	}
}
