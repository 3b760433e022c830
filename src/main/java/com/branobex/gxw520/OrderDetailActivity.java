/*
 * Shows the details of one order and lets the user act on it according to the order's state. The
 * order id, a state code and a no-payment flag come from the launching Intent. The order is
 * fetched over the network, and the parsed result fills the address, fee and goods-list views and
 * picks which action panel is visible. Every view is held only through a SoftReference, so most
 * methods look it up again with findViewById when the reference has been cleared; all of these
 * fields start as null, so initUI must run before any other method reads them. Child screens for
 * paying or commenting report back through onActivityResult, which either closes this screen with
 * result 0 or rebuilds it and reloads the order.
 */
package com.branobex.gxw520;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.xinbo.utils.ConnectionUtils;
import com.xinbo.utils.GsonUtils;
import com.xinbo.utils.UILUtils;
import com.xinbo.utils.VolleyListener;
import com.xinbo.widget.ListView4ScrollView;
import com.branobex.CommonAdapter.CommonAdapter;
import com.branobex.CommonAdapter.ViewHolder;
import com.branobex.Utils.ActivityManagerUtiles;
import com.branobex.Utils.ApiClient;
import com.branobex.Utils.ChangeDataToJsonUtiles;
import com.branobex.Utils.DeleteDialog;
import com.branobex.Utils.SelectDialog;
import com.branobex.Utils.SettingUtils;
import com.branobex.Utils.ToastUtiles;
import com.branobex.model.Detail.AddShoppingCart;
import com.branobex.model.User.DetailOrder;
import com.branobex.model.User.OrderGood;
import com.branobex.model.User.SendSmscodeReturn;
import com.branobex.model.User.UserInfo;

import java.lang.ref.SoftReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for every button that initUI registers, and onClick dispatches on
 * the view id.
 */
public class OrderDetailActivity extends ActionBarActivity implements View.OnClickListener {
	/**
	 * Request codes passed to startActivityForResult; onActivityResult ignores them and branches
	 * only on the result code.
	 */
	static final int request_comment=10;
	static final int request_pay=11;
	/**
	 * The adapter, the id-joining helpers, item clicks and the comment Intent all share this one
	 * list instance, so a reload refills it in place and only needs a notifyDataSetChanged.
	 */
	private ArrayList<OrderGood> list_orderGoods=new ArrayList<OrderGood>() ;   
	/**
	 * Set from the "fromstate" extra, or forced to 1 in getDetailOrder; showDifferentState maps it
	 * to a visible panel.
	 */
	private int from_state; 
	/**
	 * Soft references can be cleared by the garbage collector when memory is low, which is why
	 * readers fall back to findViewById. Each one stays null until initUI assigns it.
	 */
	SoftReference<ImageView> soft_imageBack=null;
	SoftReference<RelativeLayout> soft_relative_adress=null;
	SoftReference<RelativeLayout> soft_relative_allprice=null;
	SoftReference<TextView> soft_tv_name=null,soft_tv_phone=null,soft_tv_adress=null,soft_tv_shop_name=null,soft_tv_money=null,soft_tv_poundage_money=null,soft_tv_invoice_style=null,soft_tv_instructions=null,soft_tv_all_price=null,soft_tv_preferential_price=null,soft_tv_allpay_price=null,soft_tv_freight_price=null;
	SoftReference<TextView> soft_tv_from=null,soft_tv_method=null,soft_tv_toPay=null,soft_tv_wuliu=null,soft_tv_cancel_order=null,soft_tv_comment=null,soft_tv_buy_again=null,soft_tv_wait_pay=null,soft_tv_cancel_wait_order=null;
	SoftReference<TextView> soft_tv_refresh=null;
	SoftReference<RelativeLayout> soft_relative_preferential=null,soft_relative_freight=null,soft_relative_cancel_order=null,soft_relative_wait_receive=null;
	SoftReference<RelativeLayout> soft_relative_already_receive=null,soft_relative_wait_pay=null,soft_relative_no_net=null,soft_relative_have_net=null;
	/**
	 * Shared "0.00" formatter, so 12.5 is shown as "12.50"; readers recreate it when the reference
	 * has been cleared.
	 */
	SoftReference<DecimalFormat> soft_format=null;
	SoftReference<MyAdapter> soft_myAdapter=null;
	SoftReference<ListView4ScrollView>soft_listView_good=null;
	/**
	 * Created while the activity is constructed on the main thread, so posted runnables run on the
	 * UI thread.
	 */
	Handler handler=new Handler();
	/**
	 * Delays the cleanup by 100 ms so that it runs only after the startActivityForResult call that
	 * precedes it (for comments or payment) has returned.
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
	 * Drops the order data and, for each referenced view that still exists, detaches adapters and
	 * click listeners and blanks its text. Afterwards orderid is null and the buttons are inert
	 * until initMessage and initUI run again. Because it dereferences the SoftReference fields
	 * without a null check, it depends on initUI having run first.
	 */
	public void removeView1(){
		list_orderGoods.clear();
		detailOrder=null;
		orderid=null;
		payName=null;
		this.orderAmount1=null;
		orderfree=null;
		// Detaching the adapter and item listener stops the list from keeping them, and the
		// now-empty goods list, reachable after cleanup.
		ListView4ScrollView listView_good = soft_listView_good.get();
		if(listView_good!=null){
			listView_good.setAdapter(null);
			listView_good.setOnItemClickListener(null);
		}
		MyAdapter myAdapter = soft_myAdapter.get();
		DecimalFormat format = soft_format.get();
		RelativeLayout relative_have_net = soft_relative_have_net.get();
		RelativeLayout relative_no_net = soft_relative_no_net.get();
		RelativeLayout relative_wait_pay = soft_relative_wait_pay.get();
		RelativeLayout relative_already_receive = soft_relative_already_receive.get();
		RelativeLayout relative_wait_receive = soft_relative_wait_receive.get();
		RelativeLayout relative_cancel_order = soft_relative_cancel_order.get();
		RelativeLayout relative_freight = soft_relative_freight.get();
		RelativeLayout relative_preferential = soft_relative_preferential.get();
		TextView tv_method1 = soft_tv_method.get();
		if(tv_method1!=null){
			tv_method1.setText(null);
		}
		TextView tv_from1 = soft_tv_from.get();
		if(tv_from1!=null){
			tv_from1.setText(null);
		}
		ImageView image_back = soft_imageBack.get();
		if(image_back!=null){
			image_back.setImageBitmap(null);
		}
		RelativeLayout relative_adress = soft_relative_adress.get();
		RelativeLayout relative_allprice = soft_relative_allprice.get();
		TextView tv_name = soft_tv_name.get();
		if(tv_name!=null){
			tv_name.setText(null);
		}
		TextView tv_phone1 = soft_tv_phone.get();
		if(tv_phone1!=null){
			tv_phone1.setText(null);
		}
		TextView tv_adress1 = soft_tv_adress.get();
		if(tv_adress1!=null){
			tv_adress1.setText(null);
		}
		TextView tv_shop_name1 = soft_tv_shop_name.get();
		if(tv_shop_name1!=null){
			tv_shop_name1.setText(null);
		}
		TextView tv_money1 = soft_tv_money.get();
		if(tv_money1!=null){
			tv_money1.setText(null);
		}
		TextView tv_poundage_money1 = soft_tv_poundage_money.get();
		if(tv_poundage_money1!=null){
			tv_poundage_money1.setText(null);
		}
		TextView tv_invoice_style1 = soft_tv_invoice_style.get();
		if(tv_invoice_style1!=null){
			tv_invoice_style1.setText(null);
		}
		TextView tv_instructions1 = soft_tv_instructions.get();
		if(tv_instructions1!=null){
			tv_instructions1.setText(null);
		}
		TextView tv_all_price1 = soft_tv_all_price.get();
		if(tv_all_price1!=null){
			tv_all_price1.setText(null);
		}
		TextView tv_preferential_price1 = soft_tv_preferential_price.get();
		if(tv_preferential_price1!=null){
			tv_preferential_price1.setText(null);
		}
		TextView tv_allpay_price1 = soft_tv_allpay_price.get();
		if(tv_allpay_price1!=null){
			tv_allpay_price1.setText(null);
		}
		TextView tv_freight_price1 = soft_tv_freight_price.get();
		if(tv_freight_price1!=null){
			tv_freight_price1.setText(null);
		}
		// From here on only the click listeners are removed; the button labels are left unchanged.
		TextView tv_toPay1 = soft_tv_toPay.get();
		if(tv_toPay1!=null){
			tv_toPay1.setOnClickListener(null);
		}
		TextView tv_wuliu1 = soft_tv_wuliu.get();
		if(tv_wuliu1!=null){
			tv_wuliu1.setOnClickListener(null);
		}
		TextView tv_cancel_order1 = soft_tv_cancel_order.get();
		if(tv_cancel_order1!=null){
			tv_cancel_order1.setOnClickListener(null);
		}
		TextView tv_comment1 = soft_tv_comment.get();
		if(tv_comment1!=null){
			tv_comment1.setOnClickListener(null);
		}
		TextView tv_buy_again1 = soft_tv_buy_again.get();
		if(tv_buy_again1!=null){
			tv_buy_again1.setOnClickListener(null);
		}
		TextView tv_wait_pay1 = soft_tv_wait_pay.get();
		if(tv_wait_pay1!=null){
			tv_wait_pay1.setOnClickListener(null);
		}
		TextView tv_cancel_wait_order1 = soft_tv_cancel_wait_order.get();
		if(tv_cancel_wait_order1!=null){
			tv_cancel_wait_order1.setOnClickListener(null);
		}
		TextView tv_refresh1 = soft_tv_refresh.get();
		if(tv_refresh1!=null){
		  tv_refresh1.setOnClickListener(null);
		}
	}
	
	private boolean isNoNeedMoney;
	private DetailOrder detailOrder;
	private int currentLoginUserId;
	private SelectDialog selectDialog;
	private String orderid,payName,orderAmount1,orderfree;
	
	/**
	 * The order of calls matters: initMessage must fill from_state and orderid first, initUI must
	 * create the SoftReference fields before showDifferentState and getDetailOrder call get() on
	 * them, and the fetch goes last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		// Registering here lets the finishAllActivity calls in pay() close this screen along with
		// the rest.
		ActivityManagerUtiles.getInstance().put(this);
		// Read once here; every order request below sends this id as "userid".
		currentLoginUserId = SettingUtils.getCurrentLoginUserId(getApplicationContext());
		initMessage();
		initUI();
		showDifferentState();
		getDetailOrder();
	}
	//获得订单id/from_state
	private void initMessage() {
		// Extras are read again in onActivityResult, because removeView1 nulls orderid before a
		// reload.
		Intent  intent=getIntent();
		// A missing "fromstate" extra defaults to 0, which is the awaiting-payment panel.
		this.from_state = intent.getIntExtra("fromstate", 0);
		// Only getDetailOrder reads this flag, and it uses it to switch the screen to the shipped
		// state when the amount due formats as zero.
		this.isNoNeedMoney = intent.getBooleanExtra("isNoNeedMoney", false);
	    this.orderid=intent.getStringExtra("detail_order");
	}
	
	/**
	 * Shows at most one of four panels according to from_state. Each panel reference is looked up
	 * again if it has been cleared, so the method also works when called late from the network
	 * callback.
	 */
	public void showDifferentState() {
		RelativeLayout relative_wait_pay = soft_relative_wait_pay.get();
		RelativeLayout relative_cancel_order = soft_relative_cancel_order.get();
		RelativeLayout relative_wait_receive = soft_relative_wait_receive.get();
		RelativeLayout relative_already_receive = soft_relative_already_receive.get();
		// tv_cancel_order is the confirm-receipt button (onClick opens a confirm-receipt dialog).
		// It lives inside relative_wait_receive, and its own visibility is what separates state 5
		// from state 1.
		TextView tv_sure_receive = soft_tv_cancel_order.get();
		if(tv_sure_receive==null){
			tv_sure_receive = (TextView) findViewById(R.id.tv_cancel_order);
			soft_tv_cancel_order=new SoftReference<TextView>(tv_sure_receive);
		}
		if(relative_wait_pay==null){
			relative_wait_pay = (RelativeLayout) findViewById(R.id.relative_wait_pay);
			soft_relative_wait_pay=new SoftReference<RelativeLayout>(relative_wait_pay);
		}
		if(relative_cancel_order==null){
			relative_cancel_order = (RelativeLayout) findViewById(R.id.relative_cancel_order);
			soft_relative_cancel_order=new SoftReference<RelativeLayout>(relative_cancel_order);
		}
		if(relative_wait_receive==null){
			relative_wait_receive = (RelativeLayout) findViewById(R.id.relative_wait_receive);
			soft_relative_wait_receive=new SoftReference<RelativeLayout>(relative_wait_receive);
		}
		if(relative_already_receive==null){
			relative_already_receive = (RelativeLayout) findViewById(R.id.relative_already_receive);
			soft_relative_already_receive=new SoftReference<RelativeLayout>(relative_already_receive);
		}
		// Values outside 0 to 5 match no case and leave every panel as it was.
		switch (from_state) {
		case 0:  //订单待付款状态
			relative_wait_pay.setVisibility(View.VISIBLE);
			relative_cancel_order.setVisibility(View.GONE);
			relative_wait_receive.setVisibility(View.GONE);
			relative_already_receive.setVisibility(View.GONE);
			break;
		case 2: //订单已收货状态
			relative_wait_pay.setVisibility(View.GONE);
			relative_wait_receive.setVisibility(View.GONE);
			relative_already_receive.setVisibility(View.VISIBLE);
			relative_cancel_order.setVisibility(View.GONE);
			break;
		// States 3 and 4 share the same layout: only the relative_cancel_order panel is shown.
		case 3:
		case 4:
			relative_wait_pay.setVisibility(View.GONE);
			relative_wait_receive.setVisibility(View.GONE);
			relative_already_receive.setVisibility(View.GONE);
			relative_cancel_order.setVisibility(View.VISIBLE);
			break;
		case 5://待发货 
			relative_wait_pay.setVisibility(View.GONE);
			relative_wait_receive.setVisibility(View.VISIBLE);
			tv_sure_receive.setVisibility(View.GONE);
			relative_cancel_order.setVisibility(View.GONE);
			relative_already_receive.setVisibility(View.GONE);
			break;
		case 1://已发货
			relative_wait_pay.setVisibility(View.GONE);
			relative_wait_receive.setVisibility(View.VISIBLE);
			tv_sure_receive.setVisibility(View.VISIBLE);
			relative_cancel_order.setVisibility(View.GONE);
			relative_already_receive.setVisibility(View.GONE);
			break;
		}	
	}
	

	/**
	 * Looks up every view, wraps each one in a SoftReference and wires the click listeners. It
	 * runs in onCreate and again in onActivityResult, where it re-registers the listeners that
	 * removeView1 removed; each run creates a fresh adapter over the same list_orderGoods.
	 */
	private void initUI() {
		DecimalFormat format = new DecimalFormat("0.00");
		soft_format=new SoftReference<DecimalFormat>(format);
		ImageView image_back = (ImageView) findViewById(R.id.image_back);
		// The back icon is set in code because removeView1 clears its bitmap.
		image_back.setImageResource(R.drawable.ic_return);
		soft_imageBack=new SoftReference<ImageView>(image_back);
		image_back.setOnClickListener(this);
		RelativeLayout relative_adress = (RelativeLayout) findViewById(R.id.relative_adress);
		soft_relative_adress=new SoftReference<RelativeLayout>(relative_adress);
		TextView tv_name = (TextView) findViewById(R.id.tv_name);
		soft_tv_name=new SoftReference<TextView>(tv_name);
		TextView tv_phone = (TextView) findViewById(R.id.tv_phone);
		soft_tv_phone=new SoftReference<TextView>(tv_phone);
		TextView tv_adress = (TextView) findViewById(R.id.tv_adress);
		soft_tv_adress=new SoftReference<TextView>(tv_adress);
		TextView tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
		soft_tv_shop_name=new SoftReference<TextView>(tv_shop_name);
		
		RelativeLayout relative_no_net = (RelativeLayout) findViewById(R.id.relative_no_net);
		soft_relative_no_net=new SoftReference<RelativeLayout>(relative_no_net);
		TextView tv_refresh = (TextView) findViewById(R.id.tv_refresh);
		soft_tv_refresh=new SoftReference<TextView>( tv_refresh);
		// The refresh button is inside the offline panel; its click re-runs getDetailOrder.
		tv_refresh.setOnClickListener(this);
		RelativeLayout relative_have_net = (RelativeLayout) findViewById(R.id.relative_have_net);
		soft_relative_have_net=new SoftReference<RelativeLayout>(relative_have_net);
		
		ListView4ScrollView listView_good = (ListView4ScrollView) findViewById(R.id.listView_good);
		soft_listView_good=new SoftReference<ListView4ScrollView>(listView_good);
		TextView tv_from = (TextView) findViewById(R.id.tv_from);
		soft_tv_from=new SoftReference<TextView>(tv_from);
		TextView tv_money = (TextView) findViewById(R.id.tv_money);
		soft_tv_money=new SoftReference<TextView>(tv_money);
		TextView tv_method = (TextView) findViewById(R.id.tv_method);
		soft_tv_method=new SoftReference<TextView>(tv_method);
		TextView tv_poundage_money = (TextView) findViewById(R.id.tv_poundage_money);
		soft_tv_poundage_money=new SoftReference<TextView>(tv_poundage_money);
		TextView tv_invoice_style = (TextView) findViewById(R.id.tv_invoice_style);
		soft_tv_invoice_style=new SoftReference<TextView>(tv_invoice_style);
		TextView tv_instructions = (TextView) findViewById(R.id.tv_instructions);
		soft_tv_instructions=new SoftReference<TextView>(tv_instructions);
		RelativeLayout relative_allprice = (RelativeLayout) findViewById(R.id.relative_allprice);
		soft_relative_allprice=new SoftReference<RelativeLayout>(relative_allprice);
		TextView tv_all_price = (TextView) findViewById(R.id.tv_all_price);
		soft_tv_all_price=new SoftReference<TextView>(tv_all_price);
		RelativeLayout relative_preferential = (RelativeLayout) findViewById(R.id.relative_preferential);
		soft_relative_preferential=new SoftReference<RelativeLayout>(relative_preferential);
		TextView tv_preferential_price = (TextView) findViewById(R.id.tv_preferential_price);
		soft_tv_preferential_price=new SoftReference<TextView>(tv_preferential_price);
		RelativeLayout relative_freight = (RelativeLayout) findViewById(R.id.relative_freight);
		soft_relative_freight=new SoftReference<RelativeLayout>(relative_freight);
		TextView tv_freight_price = (TextView) findViewById(R.id.tv_freight_price);
		soft_tv_freight_price=new SoftReference<TextView>(tv_freight_price);
		TextView tv_allpay_price = (TextView) findViewById(R.id.tv_allpay_price);
		soft_tv_allpay_price=new SoftReference<TextView>(tv_allpay_price);
		// The adapter uses the application context and wraps list_orderGoods directly, so changes
		// to that list appear after notifyDataSetChanged.
		MyAdapter myAdapter = new MyAdapter(getApplicationContext(), list_orderGoods, R.layout.item_listview_orderdetail);
		soft_myAdapter=new SoftReference<MyAdapter>(myAdapter);
		listView_good.setAdapter(myAdapter);
		MyClickListenner clickListenner = new MyClickListenner();
		listView_good.setOnItemClickListener(clickListenner);
		RelativeLayout relative_cancel_order = (RelativeLayout) findViewById(R.id.relative_cancel_order);
		soft_relative_cancel_order=new SoftReference<RelativeLayout>(relative_cancel_order);
		TextView tv_toPay = (TextView) findViewById(R.id.tv_toPay);
		soft_tv_toPay=new SoftReference<TextView>(tv_toPay);
		tv_toPay.setOnClickListener(this);
		RelativeLayout relative_wait_receive = (RelativeLayout) findViewById(R.id.relative_wait_receive);
		soft_relative_wait_receive=new SoftReference<RelativeLayout>(relative_wait_receive);
		TextView tv_wuliu = (TextView) findViewById(R.id.tv_wuliu);
		soft_tv_wuliu=new SoftReference<TextView>(tv_wuliu);
		tv_wuliu.setOnClickListener(this);
		TextView tv_cancel_order = (TextView) findViewById(R.id.tv_cancel_order);
		soft_tv_cancel_order=new SoftReference<TextView>(tv_cancel_order);
		tv_cancel_order.setOnClickListener(this);
		RelativeLayout relative_already_receive = (RelativeLayout) findViewById(R.id.relative_already_receive);
		soft_relative_already_receive=new SoftReference<RelativeLayout>(relative_already_receive);
		TextView tv_comment = (TextView) findViewById(R.id.tv_comment);
		soft_tv_comment=new SoftReference<TextView>(tv_comment);
		tv_comment.setOnClickListener(this);
		TextView tv_buy_again = (TextView) findViewById(R.id.tv_buy_again);
		soft_tv_buy_again=new SoftReference<TextView>(tv_buy_again);
		tv_buy_again.setOnClickListener(this);
		
		RelativeLayout relative_wait_pay = (RelativeLayout) findViewById(R.id.relative_wait_pay);
		soft_relative_wait_pay=new SoftReference<RelativeLayout>(relative_wait_pay);
		TextView tv_wait_pay = (TextView) findViewById(R.id.tv_wait_pay);
		soft_tv_wait_pay=new SoftReference<TextView>(tv_wait_pay);
		tv_wait_pay.setOnClickListener(this);
		TextView tv_cancel_wait_order = (TextView) findViewById(R.id.tv_cancel_wait_order);
		soft_tv_cancel_wait_order=new SoftReference<TextView>(tv_cancel_wait_order);
		tv_cancel_wait_order.setOnClickListener(this);
	}
	//获取订单详情
	private void getDetailOrder() {
		// The request body pairs "userid" with the stored user id, sent as a string, and
		// "order_id" with the order id from the Intent.
		String Info = ChangeDataToJsonUtiles.change2DataToJson("userid",""+currentLoginUserId,"order_id",orderid);
		boolean isConnected = ConnectionUtils.isConnected(this);  //获取网络连接状态
		// Created once and reused, so repeated refreshes do not stack dialogs.
		if(selectDialog==null){
			selectDialog= new SelectDialog(this, "数据加载中...");
		}
		selectDialog.show();	
		RelativeLayout relative_no_net = soft_relative_no_net.get();
		RelativeLayout relative_have_net = soft_relative_have_net.get();
		if(relative_no_net==null){
			relative_no_net=(RelativeLayout) findViewById(R.id.relative_no_net);
			soft_relative_no_net=new SoftReference<RelativeLayout>(relative_no_net);
		}
		if(relative_have_net==null){
			relative_have_net=(RelativeLayout) findViewById(R.id.relative_have_net);
			soft_relative_have_net=new SoftReference<RelativeLayout>(relative_have_net);
		}
		// Connectivity is checked before any request. When offline, only the no-network panel and
		// its refresh button are shown, and no request is sent.
		if(isConnected){  //若网络已连接
			relative_no_net.setVisibility(View.GONE);
			relative_have_net.setVisibility(View.VISIBLE);
			ApiClient.request_get_detail_order(this, Info, new VolleyListener() {
				@Override
				public void onErrorResponse(VolleyError arg0) {
					// On failure the dialog closes and a toast appears; goods from an earlier load
					// stay in the list.
					selectDialog.dismiss();
					Toast.makeText(OrderDetailActivity.this, "数据获取失败！", Toast.LENGTH_SHORT).show();
				}
				
				@Override
				public void onResponse(String arg0) {
					//数据获取成功
					selectDialog.dismiss();
					DecimalFormat format = soft_format.get();
					if(format==null){
						format=new DecimalFormat("0.00");
						soft_format=new SoftReference<DecimalFormat>(format);
					}
					// Responses that fail SettingUtils' JSON check get a toast and are never
					// parsed.
					boolean isJsonType = SettingUtils.getIsJsonType(arg0);
					if(!isJsonType){
						ToastUtiles.makeToast(OrderDetailActivity.this, Gravity.CENTER, "数据格式出错，请稍后再试!", Toast.LENGTH_SHORT);
					}else{
						// Clearing before parsing matters because setUI appends with addAll;
						// without it, a refresh would list every good twice.
						list_orderGoods.clear();
						detailOrder = GsonUtils.parseJSON(arg0, DetailOrder.class);
						if(detailOrder!=null){
							// orderfree holds the invoice number; in onClick, the logistics button
							// treats null here as "no tracking yet".
							orderfree=detailOrder.getInvoiceNo();
							String needMoney = detailOrder.getNeedMoney();
							// The amount due is rounded through the "0.00" formatter before the
							// zero test, so "0" and "0.004" both become "0.00" and count as
							// nothing to pay.
							Double needmoney = Double.valueOf(needMoney);
							String needPayMoney = format.format(needmoney);
							// Only when the caller set isNoNeedMoney and nothing is due is the
							// state forced to 1, which shows the receive panel with the
							// confirm-receipt button.
							if(isNoNeedMoney){
								if ("0.00".equals(needPayMoney)) {
									from_state=1;  //显示已发货信息
									showDifferentState();
								}
							}
							// setUI runs only after a successful parse, because it reads
							// detailOrder without a null check.
							setUI();
						}
					}
				}
			});
		}else{
			selectDialog.dismiss();
			relative_no_net.setVisibility(View.VISIBLE);
			relative_have_net.setVisibility(View.GONE);
		}
	}
	// 设置UI的数值  
	private void setUI() {
		// Copies the parsed order into the views. It converts each fee string to a number and
		// re-formats it with two decimals, then adds the order's goods to the shared list and
		// refreshes the adapter.
		DecimalFormat format = soft_format.get();
		if(format==null){
			format=new DecimalFormat("0.00");
			soft_format=new SoftReference<DecimalFormat>(format);
		}
		String consignee = detailOrder.getConsignee();
		String telephone = detailOrder.getTelephone();
		String shippingAddress = detailOrder.getShippingAddress();
		String shopName = detailOrder.getShopName();
		String shippingName = detailOrder.getShippingName();
		this.payName = detailOrder.getPayName();
		String payFee = detailOrder.getPayFee();
		String goodsAmount = detailOrder.getGoodsAmount();
		String insureFee = detailOrder.getInsureFee();
		String shippingFee = detailOrder.getShippingFee();
		// Kept in a field because the payment Intent in onClick sends it as "money".
		this.orderAmount1 = detailOrder.getMoney();
		String invContent = detailOrder.getInvContent();
		String invoiceNo = detailOrder.getInvPayee();
	
	    // Only insureFee is guarded: an empty string counts as 0. The other fee strings are passed
	    // straight to Double.valueOf.
	    Double payFee1 = Double.valueOf(payFee);
		Double goodsAmount1 = Double.valueOf(goodsAmount);
		Double insureFee1 = "".equals(insureFee) ? 0d : Double.valueOf(insureFee);
		Double shippingFee1 = Double.valueOf(shippingFee);
		Double orderAmount2 = Double.valueOf(this.orderAmount1);
		
		// Re-formatting normalises the display, so payFee "5" becomes "5.00" and "3.456" becomes
		// "3.46".
		payFee=format.format(payFee1);
		goodsAmount=format.format(goodsAmount1);
		insureFee=format.format(insureFee1);
		shippingFee=format.format(shippingFee1);
		String orderAmount=format.format(orderAmount2);
		
		List<OrderGood> orderinfo = detailOrder.getOrderGoods();
		// Appends rather than replaces; getDetailOrder's clear() beforehand is what keeps the list
		// to one copy of each good.
		list_orderGoods.addAll(orderinfo);//得到商品信息
		
		TextView tv_invoice_style = soft_tv_invoice_style.get();
		if(tv_invoice_style==null){
			tv_invoice_style = (TextView) findViewById(R.id.tv_invoice_style);
			soft_tv_invoice_style=new SoftReference<TextView>(tv_invoice_style);
		}
		TextView tv_instructions = soft_tv_instructions.get();
		if(tv_instructions==null){
			tv_instructions = (TextView) findViewById(R.id.tv_instructions);
			soft_tv_instructions=new SoftReference<TextView>(tv_instructions);
		}
		TextView tv_name = soft_tv_name.get();
		if(tv_name==null){
			tv_name = (TextView) findViewById(R.id.tv_name);
			soft_tv_name=new SoftReference<TextView>(tv_name);
		}
		TextView tv_phone = soft_tv_phone.get();
		if(tv_phone==null){
			tv_phone = (TextView) findViewById(R.id.tv_phone);
			soft_tv_phone=new SoftReference<TextView>(tv_phone);
		}
		TextView tv_adress = soft_tv_adress.get();
		if(tv_adress==null){
			tv_adress = (TextView) findViewById(R.id.tv_adress);
			soft_tv_adress=new SoftReference<TextView>(tv_adress);
		}
		TextView tv_shop_name = soft_tv_shop_name.get();
		if(tv_shop_name==null){
			tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
			soft_tv_shop_name=new SoftReference<TextView>(tv_shop_name);
		}
		TextView tv_money = soft_tv_money.get();
		if(tv_money==null){
			tv_money = (TextView) findViewById(R.id.tv_money);
			soft_tv_money=new SoftReference<TextView>(tv_money);
		}
		TextView tv_poundage_money = soft_tv_poundage_money.get();
		if(tv_poundage_money==null){
			tv_poundage_money = (TextView) findViewById(R.id.tv_poundage_money);
			soft_tv_poundage_money=new SoftReference<TextView>(tv_poundage_money);
		}
		TextView tv_all_price = soft_tv_all_price.get();
		if(tv_all_price==null){
			tv_all_price = (TextView) findViewById(R.id.tv_all_price);
			soft_tv_all_price=new SoftReference<TextView>(tv_all_price);
		}
		TextView tv_preferential_price = soft_tv_preferential_price.get();
		if(tv_preferential_price==null){
			tv_preferential_price = (TextView) findViewById(R.id.tv_preferential_price);
			soft_tv_preferential_price=new SoftReference<TextView>(tv_preferential_price);
		}
		TextView tv_allpay_price = soft_tv_allpay_price.get();
		if(tv_allpay_price==null){
			tv_allpay_price = (TextView) findViewById(R.id.tv_allpay_price);
			soft_tv_allpay_price=new SoftReference<TextView>(tv_allpay_price);
		}
		TextView tv_from = soft_tv_from.get();
		if(tv_from==null){
			tv_from = (TextView) findViewById(R.id.tv_from);
			soft_tv_from=new SoftReference<TextView>(tv_from);
		}
		TextView tv_method = soft_tv_method.get();
		if(tv_method==null){
			tv_method = (TextView) findViewById(R.id.tv_method);
			soft_tv_method=new SoftReference<TextView>(tv_method);
		}
		TextView tv_freight_price = soft_tv_freight_price.get();
		if(tv_freight_price==null){
			tv_freight_price = (TextView) findViewById(R.id.tv_freight_price);
			soft_tv_freight_price=new SoftReference<TextView>(tv_freight_price);
		}
		RelativeLayout relative_preferential = soft_relative_preferential.get();
		if(relative_preferential==null){
			relative_preferential = (RelativeLayout) findViewById(R.id.relative_preferential);
			soft_relative_preferential=new SoftReference<RelativeLayout>(relative_preferential);
		}
		MyAdapter myAdapter = soft_myAdapter.get();
		if(myAdapter==null){
			myAdapter = new MyAdapter(getApplicationContext(), list_orderGoods, R.layout.item_listview_orderdetail);
			soft_myAdapter=new SoftReference<MyAdapter>(myAdapter);
		}
		tv_instructions.setText(invContent);
		tv_invoice_style.setText(invoiceNo);
		tv_method.setText(payName);
		tv_name.setText("收货人:"+consignee);
		tv_phone.setText(telephone);
		tv_adress.setText("收货地址:"+shippingAddress);
		tv_shop_name.setText(shopName);
		tv_from.setText(shippingName);
		tv_money.setText("￥"+shippingFee);
		tv_poundage_money.setText("￥"+payFee);
		tv_all_price.setText("￥"+goodsAmount);
		// The test uses the raw insureFee string, not the formatted one. "" hides the discount
		// row, while "3" shows "— ￥3.00"; a value of "0" still shows the row as "— ￥0.00".
		if("".equals(detailOrder.getInsureFee())){
			relative_preferential.setVisibility(View.GONE);
		}else{
			relative_preferential.setVisibility(View.VISIBLE);
			tv_preferential_price.setText("— ￥"+insureFee);
		}
		// The shipping fee is shown twice, as the delivery cost in tv_money and as the "+" freight
		// line in the price summary.
		tv_freight_price.setText("+ ￥"+shippingFee);
		tv_allpay_price.setText("￥"+orderAmount);
		// Redraws the goods rows from the list that was just filled.
		myAdapter.notifyDataSetChanged();
	}
	//gson序列化
	private String getJson(Object obj){
		// Builds a new Gson for each call; pay() uses it to serialise the cart request.
		Gson gson=new Gson();
		String json = gson.toJson(obj);
		return json;
	}
	//拼接商品id
	public String getGoodsId() {
		// Joins the goods ids with commas in list order, so ids 7, 9 and 12 give "7,9,12", a
		// single good gives "7", and an empty list gives "". The size>1 test adds nothing, since
		// i<size-1 is only true when size>1.
		int size=list_orderGoods.size();
		StringBuffer buffer=new StringBuffer();
		for(int i=0;i<size;i++){
			OrderGood orderGood = list_orderGoods.get(i);
			String good_id = orderGood.getGoodsId();
			buffer.append(good_id);
			if(size>1&&i<(size-1)){
				buffer.append(",");
			}
		}
		String goodsId = buffer.toString();
		return goodsId;
	}
	//获得商品属性组合成的字符串
	public String getGoodsAttributes() {
		// Joins the attribute ids in the same order as getGoodsId, so the nth attribute entry
		// belongs to the nth goods id in the cart request.
		int size=list_orderGoods.size();
		StringBuffer buffer=new StringBuffer();
		for(int i=0;i<size;i++){
			OrderGood orderGood = list_orderGoods.get(i);
			String good_id = orderGood.getAttributesId();
			buffer.append(good_id);
			if(size>1&&i<(size-1)){
				buffer.append(",");
			}
		}
		String goodsAttribute= buffer.toString();
		return goodsAttribute;
	}
	//立即购买
	private void pay() {
		// Both the pay and buy-again buttons come here. Instead of paying, this sends every good
		// of the order to the shopping cart in one request, with the literal "1" as the fourth
		// constructor argument.
		String goodsId = getGoodsId();
		String goodsAttributes = getGoodsAttributes();
		// Logged-out users get a toast; skip type 3 is recorded, and every registered activity is
		// finished without sending a request.
		if(SettingUtils.getIsAlreadyLogin(this)){
			// Reads the user id from SettingUtils again instead of using currentLoginUserId.
			AddShoppingCart cart =new AddShoppingCart(""+SettingUtils.getCurrentLoginUserId(this), goodsId, goodsAttributes, "1");
			String info = getJson(cart);
			//添加到购物车中
			ApiClient.addShoppingCart(this, info, new VolleyListener() {
				@Override
				public void onErrorResponse(VolleyError arg0) {
				}
				@Override
				public void onResponse(String arg0) {
				// The cart response is parsed as SendSmscodeReturn; if parsing yields null, the
				// user gets no feedback at all.
				SendSmscodeReturn sendSmsResult = GsonUtils.parseJSON(arg0, SendSmscodeReturn.class);
				if(sendSmsResult!=null){
					Boolean result = sendSmsResult.getResult();
					String msgInfo = sendSmsResult.getMsgInfo();
					if(result){
						Toast.makeText(OrderDetailActivity.this, "请在购物车中进行购买", Toast.LENGTH_SHORT).show();
						// On success, skip type 2 is recorded and every activity registered with
						// ActivityManagerUtiles is finished, including this one.
						SettingUtils.setSkipType(OrderDetailActivity.this, 2);
						ActivityManagerUtiles.getInstance().finishAllActivity();
					}else{
						Toast.makeText(OrderDetailActivity.this, msgInfo, Toast.LENGTH_SHORT).show();
					}
				}
				}
		});
			
		}else{
			//请先登录
			Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			SettingUtils.setSkipType(this, 3);
			ActivityManagerUtiles.getInstance().finishAllActivity();
		}
		
	}
	//取消订单
	private void cancelOrderRequest(String orderid) {
		// Takes the order id as a parameter that shadows the field; onClick passes the field in.
		String Info = ChangeDataToJsonUtiles.change2DataToJson("userid",""+currentLoginUserId,"order_id",orderid);
		ApiClient.request_cancel_order(this, Info, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				Toast.makeText(OrderDetailActivity.this, "取消订单失败", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onResponse(String result) {
				// The cancel response is parsed as UserInfo and its message is read with getMsg,
				// unlike the other two requests, which use SendSmscodeReturn.getMsgInfo.
				UserInfo userInfo=GsonUtils.parseJSON(result,UserInfo.class);   
				if(userInfo!=null){
					Boolean type=userInfo.getResult();
					String msg=userInfo.getMsg();
					if(type){
						ToastUtiles.makeToast(OrderDetailActivity.this, Gravity.CENTER, msg, Toast.LENGTH_SHORT);
						Intent intent=new Intent();
						// Result 0 tells the caller that the order changed; onActivityResult in
						// this class reacts to the same code by closing as well.
						setResult(0, intent);
						finish();
					}else{
						ToastUtiles.makeToast(OrderDetailActivity.this, Gravity.CENTER, msg, Toast.LENGTH_SHORT);
					}
				}
			}
		});
	}
	//确认收货
	private void ReceiveRequest(String orderId) {
		// Same request body as the detail fetch; success closes the screen with result 0, just as
		// cancelling does.
		String userInfo = ChangeDataToJsonUtiles.change2DataToJson("userid" , ""+currentLoginUserId, "order_id" , orderId);
		ApiClient.request_sure_receive(this, userInfo, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				Toast.makeText(OrderDetailActivity.this, "确认收货失败", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onResponse(String result) {
				SendSmscodeReturn sendSmscodeReturn = GsonUtils.parseJSON(result, SendSmscodeReturn.class);
				if(sendSmscodeReturn!=null){ 
					Boolean type = sendSmscodeReturn.getResult();
					String msg = sendSmscodeReturn.getMsgInfo();
					if(type){
						ToastUtiles.makeToast(OrderDetailActivity.this, Gravity.CENTER, msg, Toast.LENGTH_SHORT);
						Intent intent=new Intent();
						setResult(0, intent);
						finish();
					}else{
						ToastUtiles.makeToast(OrderDetailActivity.this, Gravity.CENTER, msg, Toast.LENGTH_SHORT);
					}
				}
			}
		});
	}
	

	@Override
	protected void onDestroy() {
		// Cleans up after the super call, then swaps in layout_null so the old view tree is no
		// longer attached to the window.
		super.onDestroy();
		removeView1();
		setContentView(R.layout.layout_null);
	}
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; each id was wired in initUI.
		int id = v.getId();
		switch (id) {
		case R.id.image_back:
			finish();
			break;
		case R.id.tv_refresh:
			// Shows the content panel again before reloading; getDetailOrder checks connectivity
			// again and may switch back to the offline panel.
			RelativeLayout relative_no_net1 = soft_relative_no_net.get();
			RelativeLayout relative_have_net = soft_relative_have_net.get();
			if(relative_no_net1==null){
				relative_no_net1=(RelativeLayout) findViewById(R.id.relative_no_net);
				soft_relative_no_net=new SoftReference<RelativeLayout>(relative_no_net1);
			}
			if(relative_have_net==null){
				relative_have_net=(RelativeLayout) findViewById(R.id.relative_have_net);
				soft_relative_have_net=new SoftReference<RelativeLayout>(relative_have_net);
			}
			relative_no_net1.setVisibility(View.GONE);
			relative_have_net.setVisibility(View.VISIBLE);
			getDetailOrder();
			break;
			//去付款
		case R.id.tv_toPay:
		case R.id.tv_buy_again:
			pay();
			break;
		case R.id.tv_wuliu: //查看物流
			// Only null blocks the logistics screen, so before the first successful load the toast
			// appears. An empty invoice number would still open LogisticsActivity.
			if(orderfree==null){
				ToastUtiles.makeToast(this, Gravity.CENTER, "该订单暂时没有物流信息，请耐心等待！", Toast.LENGTH_SHORT);
			}else{
				String shippingName = detailOrder.getShippingName();
				Intent intent1=new Intent(this.getApplicationContext(),LogisticsActivity.class);
				// LogisticsActivity receives the invoice number under the key "orderid" together
				// with the carrier name, and this screen finishes.
				intent1.putExtra("orderid",orderfree);
				intent1.putExtra("shipping_name", shippingName);
				startActivity(intent1);
				this.finish();
			}
			break;
		case R.id.tv_cancel_order: //确定收货
			// Asks for confirmation first; sure() then sends the receipt request with the current
			// orderid field.
			DeleteDialog deleteDialog1=new DeleteDialog( new DeleteDialog.dialogClickOnListenner() {
				@Override
					public void sure() {
						ReceiveRequest(orderid);
					}
				},"确定收货？");
			deleteDialog1.show(getSupportFragmentManager(), null);
			break;
		case R.id.tv_comment:
			Intent intent_comment=new Intent(this.getApplicationContext(),WaitCommentsActivity.class);
			// Sends the goods list, a false "isfromwaitreceive" flag and the order id. removeView
			// clears the list only after startActivityForResult has returned.
			intent_comment.putExtra("goodlist", list_orderGoods);
			intent_comment.putExtra("isfromwaitreceive", false);
			intent_comment.putExtra("orderid", this.orderid);
			startActivityForResult(intent_comment, request_comment);
			removeView();
			break;
			//去付款
		case R.id.tv_wait_pay:
			// Ignores the click until the order details have been loaded.
			if(detailOrder==null){
				break;
			}
			String orderSn2 = detailOrder.getOrderSn();
			String channel = detailOrder.getChannel();
			String chargeUrl = detailOrder.getChargeUrl();
			String orderId2 = detailOrder.getOrderId();
			String needMoney = detailOrder.getNeedMoney();
			
			Intent intent_pay=new Intent(this, PayActivity.class);
			// Sends both totals: "money" is the order amount from getMoney, and "paymoney" is the
			// amount still due from getNeedMoney, both unformatted.
			intent_pay.putExtra("money", orderAmount1);
			intent_pay.putExtra("paymoney", needMoney);
			intent_pay.putExtra("orderid",orderId2);
			intent_pay.putExtra("order_sn", orderSn2);
			intent_pay.putExtra("channel", channel);
			intent_pay.putExtra("chargeurl", chargeUrl);
			intent_pay.putExtra("pay_method", payName);
			intent_pay.putExtra("isFromGoodOrder", true);
			intent_pay.putExtra("isFromDetailGoodOrder", true);
			startActivityForResult(intent_pay, request_pay);
			// Clears this screen 100 ms later; a result code of 1 from PayActivity rebuilds it in
			// onActivityResult.
			removeView();
			break;
		case R.id.tv_cancel_wait_order://取消订单
			// Confirm first, then cancel the order with the current orderid field.
			DeleteDialog deleteDialog=new DeleteDialog( new DeleteDialog.dialogClickOnListenner() {
				@Override
				public void sure() {
					cancelOrderRequest(orderid);
				}
			},"确定取消该订单吗？");
			deleteDialog.show(getSupportFragmentManager(), null);
			break;
		}
	}
		
		@Override
		protected void onActivityResult(int requestcode, int resultcode, Intent data) {
			super.onActivityResult(requestcode, resultcode, data);
			if(resultcode==0){
				Intent intent=new Intent();
				setResult(0, intent);
				finish();
			}else if(resultcode==1){
				initUI();
				initMessage();
				getDetailOrder();
			}
		}
	
	
	//订单商品适配器
	class MyAdapter extends CommonAdapter<OrderGood>{
		
		/**
		 * Binds one row per OrderGood to item_listview_orderdetail through the shared
		 * CommonAdapter and ViewHolder.
		 */
		public MyAdapter(Context mContext,
				ArrayList<OrderGood> list_invitePerson, int layoutid) {
			super(mContext, list_invitePerson, layoutid);
		}
		@Override
		public void getView(ViewHolder holder, OrderGood object, int position) {
			// Shares the activity's formatter, recreating it if the soft reference has been
			// cleared.
			DecimalFormat format = soft_format.get();
			if(format==null){
				format=new DecimalFormat("0.00");
				soft_format=new SoftReference<DecimalFormat>(format);
			}
			ImageView image_good = (ImageView) holder.getView(R.id.image_good);
			TextView tv_describe = (TextView) holder.getView(R.id.tv_describe);
			TextView tv_price = (TextView) holder.getView(R.id.tv_price);
			TextView tv_num = (TextView) holder.getView(R.id.tv_num);
			TextView tv_style = (TextView) holder.getView(R.id.tv_style);
			// Reads the item from list_orderGoods by position instead of using the object
			// parameter; both refer to the same list, so they give the same item.
			OrderGood orderinfo = list_orderGoods.get(position);
			String goodsImage = orderinfo.getGoodsImage();
			int num = orderinfo.getNum();
			String goodsName = orderinfo.getGoodsName();
			// The price string is parsed and shown with two decimals, so "19.9" becomes "￥19.90".
			Double price1=Double.valueOf(orderinfo.getPrice());   
			String price = format.format(price1);
			String attributes = orderinfo.getAttributes();
			// UILUtils loads the image from the goods image address into the row's ImageView.
			UILUtils.displayImage(goodsImage,image_good);
			tv_describe.setText(goodsName);
			tv_price.setText("￥"+price);
			tv_num.setText(""+num);
			tv_style.setText(attributes);
		}
		
	}
	
	//订单商品点击监听
	class MyClickListenner implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Tapping a goods row opens DetailActivity with that good's id and closes this screen,
			// so returning from the good's page does not come back here.
			OrderGood orderGood = list_orderGoods.get(position);
			String goodsId = orderGood.getGoodsId();
			Intent intent=new Intent(getApplicationContext(),DetailActivity.class);
			intent.putExtra("goodsId",goodsId);
			startActivity(intent);
			finish();
		}
		
	}

}
