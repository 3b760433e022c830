/*
 * Shows an order-confirmation screen for goods that arrive either as a cart order form or as a
 * single product. It lets the buyer change the delivery address and quantity, submits the order,
 * and then offers payment channels in a popup. onCreate reads the launch extras, fills the views
 * through one of two branches, loads the user's first saved address, and builds the payment popup.
 * Quantity changes recompute the subtotal, the total with freight and the TBC from the product
 * price. Placing an order sends the items as JSON in a GET query. Confirming payment posts a
 * channel and amount for a charge and opens PaymentActivity; its result, the address picker and
 * the order list all return through onActivityResult.
 */
package com.branobex.gxw520.www;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.PingppLog;
import com.pingplusplus.libone.PayResultCallBack;
import com.pingplusplus.libone.PingppOnePayment;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.xinbo.utils.ConnectionUtils;
import com.xinbo.utils.GsonUtils;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.UILUtils;
import com.xinbo.utils.VolleyListener;
import com.branobex.IContance.IConstants;
import com.branobex.gxw520.R;
import com.branobex.model.Detail.GoodsDetail;
import com.branobex.model.MakeSureOrder.GoodsList;
import com.branobex.model.MakeSureOrder.QuerenOrderForm;
import com.branobex.model.MakeSureOrder.Store;
import com.branobex.model.User.Adressmanage;
import com.branobex.model.User.ResultManage;
import com.branobex.model.pay.OrderList;
import com.branobex.model.pay.Pay;
import com.branobex.model.pay.ToPay;
import com.branobex.utils.ApiClient;
import com.branobex.utils.ChangeDataToJsonUtiles;
import com.branobex.utils.PayResult;
import com.branobex.utils.SettingUtils;
import com.branobex.utils.ToastUtiles;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class MakeSureOrderActivity extends Activity implements View.OnClickListener, PayResultCallBack{
	/**
	 * 界面上面模块定义
	 */
	private ImageView image_back;
	/**
	 * relative_modifyNum and relative_goodsDetail are visible only on the single-product path, and
	 * relative_shoppingCart only on the cart path.
	 */
	private RelativeLayout relative_adress,relative_showGoods,relative_modifyNum,relative_shoppingCart,relative_goodsDetail;
	private RelativeLayout relative_color,relative_size;
	private TextView tv_name,tv_phone,tv_adress,tv_colorValue,tv_sizeValue;
	private RecyclerView recyclerview_showPicture;
	private MyRecyClerAdapter recyClerAdapter;
	private TextView tv_tbc_num;              //商品能获得的TBC数量
	//以下是控制商品数量参数
	private TextView tv_add,tv_jian;   //加减商品数量的按钮
	/**
	 * tv_total_money is an EditText. The watcher added in initPingXX reformats every change to it,
	 * and the confirm-pay handler reads its digits as the charge amount.
	 */
	private EditText edit_goodNum,tv_total_money;   //购买的商品数量
	private TextView tv_allMoney,tv_freightMoney,tv_Place_Order;   //商品总价,运费
	private TextView tv_goodNum,tv_price;    //单品购买数量，商品价格
	private EditText edit_LeaveMessage;       //给商家留言界面
	private ImageView image_goodsPicture;    //单品购买商品图片
	private TextView tv_goodsDetail;          //商品描述
	/**
	 * Cart subtotal formatted as "0.00". buyFromShoppingCart compares it as a string with the
	 * server's total.
	 */
	private String goods_allMoney;           //购物车商品总价
	//弹窗部分
	private PopupWindow popWindow ;
	private ListView popupwindow_listView;
	private PayListViewAdapter payListViewAdapter;
	private TextView confirm_pay;

	private QuerenOrderForm order;
	/**
	 * Goods from every store, flattened in store order. They feed the picture strip and the
	 * goods-list screen.
	 */
	private ArrayList<GoodsList> goodsList_MakeSureOrder = new ArrayList<GoodsList>();
	private StringBuffer goodUrl ;
	//商品Id
	private String goods_id;
	/**
	 * 商品url
	 */
	private String buyUrl;
	private String submitToServerUrl;   //提交给服务器商品信息url
	private String per_tbcPrice;         //每个商品的tbc价格
	private String totalPrice;            //商品总价格
	/**
	 * Stock read from the product's pNumber; it is the upper bound for the quantity.
	 */
	private int goods_Num;              //标记商品数量有多少的数据
    /**
     * Single-product subtotal formatted as "0.00", rewritten on every quantity change.
     */
    String allGoodsMoney1;
	private String http_MakeSureOrder = IConstants.URL.host_url+"sureorder?query=";//确认订单服务器的url
	/**
	 * An empty string means the user has no saved address, and Place Order then refuses. The
	 * initial value stays only until the cart form or the address response replaces it.
	 */
	private String addressId = "3429";//收货地址的ID
	//从服务器返回的确认支付订单
	private ToPay toPay;
	//是否从商品详情界面传值过来的
	boolean isFromGoodsDetail;
	private GoodsDetail goodsDetail;
	/**
	 * Freight, parsed only on the single-product path. Every quantity handler adds it to the
	 * subtotal.
	 */
	private Double yunfei1;
	/**
	 * Cart total parsed from the order form; setData formats it.
	 */
	double allMoney;
	/**
	 * Current single-product quantity. It starts at 1 and the handlers keep it at 1 or more.
	 */
	int foodNum = 1;
	/**
	 * True while the quantity box is empty. The +/- handlers then reset the box to "1" before
	 * reading it.
	 */
	boolean isNull;
    /**
     * Set once an order has been submitted; the back-key handler uses it to choose between the
     * order list and a plain finish.
     */
    boolean isClickOrder;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_make_sure_order);
		Intent intent = getIntent();
		isFromGoodsDetail = intent.getBooleanExtra("isfromdetail", false);
		goods_id = intent.getStringExtra("goods_id");
		// Views must be looked up before listeners are attached and before either branch writes to
		// them.
		initUI();
		setUIListenner();
		// Runs after setUIListenner so the single-product branch can remove the goods-row click
		// listener that setUIListenner just set.
		isFromGoodsDetail(intent);
		initAdressData();
		// Runs last, so the total-money watcher is attached only after the first totals have been
		// written.
		initPay();
	}
	/**
	 * Requests the user's addresses through Volley and shows the first one. The reply arrives
	 * asynchronously, so it can overwrite an addressId already taken from the cart form. An empty
	 * list sets addressId to "", which blocks ordering. Without a network only a toast appears and
	 * addressId keeps its earlier value.
	 */
	private void initAdressData() {
		String currentLoginUserName = SettingUtils.getCurrentLoginUserName(this);
		boolean isConnected = ConnectionUtils.isConnected(this);
		if(isConnected){
			String request = ChangeDataToJsonUtiles.change1DataToJson("username",currentLoginUserName+"");
			ApiClient.getallAdressRequest(this, request, new VolleyListener() {
				@Override
				public void onResponse(String arg0) {
					//从json转化成对象
					Adressmanage adressmanage = GsonUtils.parseJSON(arg0,Adressmanage.class);
					List<ResultManage> list_adress = adressmanage.getResult();
					if(list_adress.size() == 0){
                        addressId = "";
					}else{
						ResultManage resultManage = list_adress.get(0);
						int id = resultManage.getAddid();
						addressId = String.valueOf(id);
						String address = resultManage.getAddress();
						String name = resultManage.getName();
						String telephon = resultManage.getTelephon();
						tv_name.setText(name);
						tv_phone.setText(telephon);
						tv_adress.setText(address);
					}
				}
				@Override
				public void onErrorResponse(VolleyError arg0) {
					ToastUtiles.makeToast(MakeSureOrderActivity.this,Gravity.CENTER, "获取数据失败", Toast.LENGTH_SHORT);
				}
			});
		}else{
			ToastUtiles.makeToast(MakeSureOrderActivity.this,Gravity.CENTER, "当前网络不可用", Toast.LENGTH_SHORT);	
		}
	}

	/**
	 * Message codes for mHandler; they are separate from the activity request codes used in
	 * onActivityResult.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					// msg.obj holds the raw result string returned by PayTask.pay.
					PayResult payResult = new PayResult((String) msg.obj);
	
					// 支付宝返回此次支付结果
					payResult.getResult();
	
					String resultStatus = payResult.getResultStatus();
	
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(MakeSureOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					} else {
						// "8000"代表支付结果确认中
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(MakeSureOrderActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
	
						} else {
							// 其他值判断为支付失败
							Toast.makeText(MakeSureOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
	
						}
					}
					break;
				}
				case SDK_CHECK_FLAG: {
					Toast.makeText(MakeSureOrderActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
					break;
				}
				default:
					break;
			}
		};
	};
	
	
	// 商户PID
	public static final String PARTNER = "";
	// 商户收款账号
	public static final String SELLER = "";
	// 商户私钥，pkcs8格式
	public static final String RSA_PRIVATE = "";
	// 支付宝公钥
	public static final String RSA_PUBLIC = "";
	
	/**
	 * Starts an Alipay payment with a fixed, pre-built order string. PayTask.pay blocks until the
	 * payment flow ends, so it runs on a new thread rather than the UI thread.
	 */
	public void btnPayMoney() {
		String info = "partner=\"PARTNER_ID_PLACEHOLDER\"&seller_id=\"xxx@alipay.com\"&out_trade_no=\"0819145412-6177\"&subject=\"测试\"&body=\"测试测试\"&total_fee=\"0.01\"&notify_url=\"http://notify.msp.hk/notify.htm\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"&sign=\"SIGN_PLACEHOLDER\"&sign_type=\"RSA\"";
		Runnable payRunnable = aliPay(info);
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
	/**
	 * Wraps a single PayTask.pay call. Its result string is delivered to mHandler as an
	 * SDK_PAY_FLAG message, where the status code decides which toast appears.
	 */
	private Runnable aliPay(final String info){
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(MakeSureOrderActivity.this);

				String result = alipay.pay(info,true);

				// A fresh Message is created on each run, so concurrent payments never share one.
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		return payRunnable;
	}
	
	
	/**
	 * Builds order parameters as key="value" pairs joined by '&', for example subject "A" and
	 * price "0.01" give ...&subject="A"&body=...&total_fee="0.01".... No sign pair is appended
	 * here; getSignType returns the sign_type pair in the same quoting.
	 */
	private String getOrderInfo(String subject, String body, String price) {
		String orderInfo = "";
		orderInfo = "partner=" + "\"" + "\"";
		orderInfo += "&seller_id=" + "\"" + "\"";
		orderInfo += "&out_trade_no=" + "\"" + getOutTradeNo() + "\"";
		orderInfo += "&subject=" + "\"" + subject + "\"";
		orderInfo += "&body=" + "\"" + body + "\"";
		orderInfo += "&total_fee=" + "\"" + price + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + "http://notify.msp.hk/notify.htm"
				+ "\"";

		orderInfo += "&service=\"mobile.securitypay.pay\"";

		orderInfo += "&payment_type=\"1\"";

		orderInfo += "&_input_charset=\"utf-8\"";

		orderInfo += "&it_b_pay=\"30m\"";

		orderInfo += "&return_url=\"m.alipay.com\"";

		return orderInfo;
	}
	
	/**
	 * Order number: ten date digits (MMddHHmmss) followed by the random int, cut to 15 characters.
	 * For example, 1203093015 and 48213977 give "120309301548213". A negative int keeps its minus
	 * sign among the five kept characters.
	 */
	private String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);
		
		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		return key;
	}
	
	
	private String getSignType() {
		return "sign_type=\"RSA\"";
	}
	

	private void isFromGoodsDetail(Intent intent) {
		// Cart path: all figures come from the serialised order form, and the goods row stays
		// clickable so the goods list can be opened.
		if(!isFromGoodsDetail){       //从购物车界面传过来的
			relative_showGoods.setOnClickListener(this);
			//接受传过来的确认订单表单
			order = (QuerenOrderForm) intent.getSerializableExtra("Order");
			String yunfei = order.getYunfei();//运费
			// The TBC string is reformatted to two decimals, e.g. "3" shows as "3.00". A
			// non-numeric value throws NumberFormatException.
			String tbcNum = order.getTBC();//能获得的tbc数量
			Double valueOf = Double.valueOf(tbcNum); 
			DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0  
			String alltbcNum = df.format(valueOf);
			tv_tbc_num.setText(alltbcNum);
			tv_freightMoney.setText(yunfei);
			//收货地址信息
			addressId = order.getAddress().getId();
			List<Store> store = order.getStore();
			// Cleared first so the flattened list holds only this form's goods, appended store by
			// store.
			goodsList_MakeSureOrder.clear();
			for (int i = 0; i < store.size(); i++) {
				List<GoodsList> goodsList = store.get(i).getGoodsList();
				for (int j = 0; j < goodsList.size(); j++) {
					//购买商品列表
					goodsList_MakeSureOrder.add(goodsList.get(j));
				}
			}
			allMoney = Double.valueOf(order.getTotalmoney());
			// Cart quantities are fixed, so the +/- controls are hidden.
			relative_modifyNum.setVisibility(View.GONE);
			relative_shoppingCart.setVisibility(View.VISIBLE);
			relative_goodsDetail.setVisibility(View.GONE);
			setData();
		}else{//从商品详情界面传过来的
			// Single-product path: quantity is editable, and tapping the goods row does nothing.
			relative_showGoods.setOnClickListener(null);
			relative_modifyNum.setVisibility(View.VISIBLE);
			goodsDetail = (GoodsDetail) intent.getSerializableExtra("goodsMessage");
			String pNumber = goodsDetail.getPNumber();//剩余库存量
			//设置运费数量
			String shipment = goodsDetail.getShipment();
			if("".equals(shipment)){
				tv_freightMoney.setText("10");
			}else{
				tv_freightMoney.setText(shipment);
			}
			goods_Num = Integer.valueOf(pNumber);
			String gxwPrice = goodsDetail.getPrice();//每件商品的价格
			per_tbcPrice = goodsDetail.getTbcPrice();//每个商品能获得的TBC
			List<String> images = goodsDetail.getImages();//图片
			// Only the first product image is shown; an empty image list would throw here.
			String image_url = images.get(0);
			tv_tbc_num.setText(per_tbcPrice);
			DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
			Double valueOf = Double.valueOf(gxwPrice);
			String yunfei = tv_freightMoney.getText().toString();
			yunfei1 = Double.valueOf(yunfei); 
			// Example: price "25" and freight 10 give subtotal "￥25.00" and total "￥35.00" for the
			// starting quantity of 1.
			double totalprice = valueOf+yunfei1;
			allGoodsMoney1 = df.format(valueOf);
			String allGoodsMoney = df.format(totalprice);
			tv_allMoney.setText("￥"+allGoodsMoney1);
			tv_total_money.setText("￥"+allGoodsMoney);
			relative_shoppingCart.setVisibility(View.GONE);
			relative_goodsDetail.setVisibility(View.VISIBLE);
			UILUtils.displayImage(image_url, image_goodsPicture);
			tv_goodsDetail.setText(goodsDetail.getPTitle());
			tv_price.setText("￥"+allGoodsMoney1);
			tv_goodNum.setText(""+foodNum);
		}
	}
	/**
	 * Formats the cart subtotal and adds the form's freight. For example, allMoney 99.5 and yunfei
	 * "8" show "￥99.50" and "￥107.50".
	 */
	private void setData() {
		// Sums the quantities of all cart lines; each getNum must parse as an integer.
		int allGoodsNum = 0;
		for (int i = 0; i < goodsList_MakeSureOrder.size(); i++) {
			GoodsList goodsList = goodsList_MakeSureOrder.get(i);
			String buyNum = goodsList.getNum();
			Integer buyGoodNum = Integer.valueOf(buyNum);
			allGoodsNum = allGoodsNum+buyGoodNum;
		}
		DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
		goods_allMoney = df.format(allMoney);
		tv_allMoney.setText("￥"+goods_allMoney);
		double money = Double.valueOf(allMoney)+Double.valueOf(order.getYunfei());
		String total_money = df.format(money);
		tv_total_money.setText("￥"+total_money);
	}
	private void setUIListenner() {
		image_back.setOnClickListener(this);
		relative_adress.setOnClickListener(this);
		relative_showGoods.setOnClickListener(this);
		tv_Place_Order.setOnClickListener(this);
		tv_jian.setOnClickListener(this);
		tv_add.setOnClickListener(this);
	}
	private void initUI() {
		image_back = (ImageView) findViewById(R.id.image_back);
		relative_adress = (RelativeLayout) findViewById(R.id.relative_adress);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_adress = (TextView) findViewById(R.id.tv_adress);
		relative_showGoods = (RelativeLayout) findViewById(R.id.relative_showGoods);
		recyclerview_showPicture = (RecyclerView) findViewById(R.id.recyclerview_showPicture);
		recyClerAdapter = new MyRecyClerAdapter();
		// Horizontal strip of goods pictures, one cell per cart line.
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		recyclerview_showPicture.setHasFixedSize(true);
		recyclerview_showPicture.setLayoutManager(layoutManager);
		recyclerview_showPicture.setAdapter(recyClerAdapter);
		
		tv_tbc_num = (TextView) findViewById(R.id.tv_tbcNum);//可获得tbc数量
		
		relative_modifyNum = (RelativeLayout) findViewById(R.id.relative_modifyNum);
		tv_jian = (TextView) findViewById(R.id.tv_jian);
		tv_add = (TextView) findViewById(R.id.tv_add);
		edit_goodNum = (EditText) findViewById(R.id.edit_goodNum);
		// EditBuyGoodsNum reads goodsDetail, per_tbcPrice and yunfei1, so edits to this box only
		// work after the single-product branch has set them.
		EditBuyGoodsNum buyGoodsNum = new EditBuyGoodsNum();
		edit_goodNum.addTextChangedListener(buyGoodsNum);
		
		edit_LeaveMessage = (EditText) findViewById(R.id.edit_LeaveMessage);
		tv_allMoney = (TextView) findViewById(R.id.tv_allMoney);
		tv_freightMoney = (TextView) findViewById(R.id.tv_freightMoney);
		tv_total_money = (EditText) findViewById(R.id.tv_total_money);
		tv_Place_Order = (TextView) findViewById(R.id.tv_Place_Order);
		
		
		
		relative_goodsDetail = (RelativeLayout) findViewById(R.id.relative_goodsDetail);
		image_goodsPicture = (ImageView) findViewById(R.id.image_goodsPicture);
		tv_goodsDetail = (TextView) findViewById(R.id.tv_goodsDetail);
		relative_color = (RelativeLayout) findViewById(R.id.relative_color);
		tv_colorValue = (TextView) findViewById(R.id.tv_colorValue);
		relative_size = (RelativeLayout) findViewById(R.id.relative_size);
		tv_sizeValue = (TextView) findViewById(R.id.tv_sizeValue);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_goodNum = (TextView) findViewById(R.id.tv_goodNum);
		relative_shoppingCart = (RelativeLayout) findViewById(R.id.relative_shoppingCart);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.image_back:
				Intent data = new Intent();
				// Result code 1 tells the caller to refresh; the same code is returned after the
				// order list closes (request 3).
				setResult(1, data);
				finish();
				break;
			case R.id.relative_adress:
				Intent intent_adress = new Intent(this,AdressManageActivity.class);
				intent_adress.putExtra("isFromMyAccount", false);
				// Request code 2; the chosen address returns through onActivityResult.
				startActivityForResult(intent_adress, 2);
				break;
			case R.id.relative_showGoods://跳转到查看商品详情界面
				Intent intent = new Intent(this,BuyGoodsListActivity.class);
				// The list is sent as a Serializable extra, so GoodsList must be serialisable.
				intent.putExtra("goodslist", goodsList_MakeSureOrder);
				startActivity(intent);
				break;
			case R.id.tv_jian:
				clickJianGoodsNum();
				break;
			case R.id.tv_add:
	            clickAddGoodsNum();
	            break;
			case R.id.tv_Place_Order://下单
				// addressId is "" only when the address request returned an empty list.
				if("".equals(addressId)){//如果收货地址ID为空  
					ToastUtiles.makeToast(this,Gravity.CENTER, "请先填写收货地址",Toast.LENGTH_SHORT);
				}else{
					isClickOrder = true;
					String username = SettingUtils.getCurrentLoginUserName(this);
					String userName = null;
					try {
						// The username is URL-encoded before it goes into the Pay object, so the
						// encoded form ends up inside the JSON.
						userName = URLEncoder.encode(username,"utf-8");
					}catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					if(isFromGoodsDetail){
						String sname = goodsDetail.getSName();
						String sName = null;
						try {
							sName = URLEncoder.encode(sname,"utf-8");
						}catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						// Single product: builds one store entry with one item. Its id comes from
						// the goods_id extra and its count from the quantity box; non-numeric text
						// throws NumberFormatException.
						Integer pid = Integer.valueOf(goods_id);
						Integer num = Integer.valueOf(edit_goodNum.getText().toString().trim());
						com.branobex.model.pay.GoodsList goodsList_item = new com.branobex.model.pay.GoodsList(pid, num);
						List<com.branobex.model.pay.GoodsList> goodsList_pay = new ArrayList<com.branobex.model.pay.GoodsList>();
						goodsList_pay.add(goodsList_item);
						OrderList orderList_item = new OrderList(sName,goodsList_pay);
						List<OrderList> orderList_pay = new ArrayList<OrderList>();
					    orderList_pay.add(orderList_item);
					    Pay pay = new Pay(userName,addressId,orderList_pay);
						String info = getJson(pay);
						// The JSON is appended directly after "query=" in MakeSureOrder_Pay.
						MakeSureOrder_Pay(info);
					}else{
						// Cart: one OrderList for each store in the form.
						List<OrderList> orderList = getOrderList(order);
						Pay pay = getPay(userName,addressId,orderList);
						String info = getJson(pay);
						MakeSureOrder_Pay(info);
					}
				}
				break;
				
			case R.id.layout_pay_footer:
				Toast.makeText(MakeSureOrderActivity.this, "更多支付方式敬请期待", Toast.LENGTH_SHORT).show();
				break;
			
			case R.id.imageView_pay_back:
				// The popup back area and dismiss area both open the order list with order 0 under
				// request 3, whose return finishes this screen.
				Intent intent_wait_pay = new Intent(MakeSureOrderActivity.this,GoodOrderActivity.class);
				intent_wait_pay.putExtra("order", 0);
				startActivityForResult(intent_wait_pay, 3);
				break;
				
			case R.id.relativeLayout1_pay:
				Intent intent_wait_pay2 = new Intent(MakeSureOrderActivity.this,GoodOrderActivity.class);
				intent_wait_pay2.putExtra("order", 0);
				startActivityForResult(intent_wait_pay2, 3);
				break;
				
			case R.id.textView_confirm_pay:
				// CHANNEL stays null until a channel row in the popup is tapped.
				if(CHANNEL != null){
                    Toast.makeText(this, "跳转" + CHANNEL + "支付", Toast.LENGTH_SHORT).show();
                    String amountText = tv_total_money.getText().toString().trim();
                    if (!amountText.equals("")) {
                    	//去除货币符号、逗号、空白和点
                    	String replaceable = String.format("[%s, \\s.]",
                    	NumberFormat.getCurrencyInstance(Locale.CHINA).getCurrency().getSymbol(Locale.CHINA));
                    	String cleanString = amountText.toString().replaceAll(replaceable, "");
                    	BigDecimal bigDecimal = new BigDecimal(cleanString);
                    	String str_Number = bigDecimal.toString();
                        int amount = Integer.valueOf(str_Number);
                        // The charge request runs on PaymentTask's background thread because
                        // postJson blocks.
                        new PaymentTask().execute(new PaymentRequest(CHANNEL, amount));
                    }
				}else{
					Toast.makeText(this, "请选择一种支付方式", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}
	
	
	/**
	 * Does nothing on the single-product path; only a cart order goes through buyFromShoppingCart.
	 */
	private void goToBuyGoods() {
		if(!isFromGoodsDetail){//如果是从购物车界面传过来的
			buyFromShoppingCart();
		}
	}
	
	
	/**
	 * Asks the server for the price, compares it with the displayed cart subtotal, and sends a
	 * second request only when they match. A failed first request starts an Alipay payment on a
	 * worker thread and then shows a toast.
	 */
	public void buyFromShoppingCart() {
		goodUrl = new StringBuffer();
		for (int i = 0; i < goodsList_MakeSureOrder.size(); i++) {
			GoodsList goodsList = goodsList_MakeSureOrder.get(i);
			if(i == goodsList_MakeSureOrder.size()-1){
				// Each line becomes an id pair and a count pair; every line except the last ends
				// with '&'.
				goodUrl.append("商品id关键字="+goodsList.getPId()+"&"+"购买数量关键字="+goodsList.getNum());
			}else{
				goodUrl.append("商品id关键字="+goodsList.getPId()+"&"+"购买数量关键字="+goodsList.getNum()+"&");
			}
		}
		HTTPUtils.get(this, submitToServerUrl, new VolleyListener() {
			@Override
			public void onResponse(String arg0) {
				GoodsAllPrice goodsAllPrice = GsonUtils.parseJSON(arg0, GoodsAllPrice.class);
				String money = goodsAllPrice.getAllMoney();
				// Plain string comparison with the "0.00"-formatted subtotal, so "99.5" from the
				// server does not equal "99.50".
				if(goods_allMoney.equals(money)){
					HTTPUtils.get(MakeSureOrderActivity.this,submitToServerUrl,new VolleyListener() {
						@Override
						public void onResponse(String arg0) {
						}
						@Override
						public void onErrorResponse(VolleyError arg0) {
							Toast.makeText(MakeSureOrderActivity.this, "数据请求失败!", Toast.LENGTH_SHORT).show();
						}
					});
				}else{
					Toast.makeText(MakeSureOrderActivity.this, "商品的总价钱存在误差，请联系客服人员！", Toast.LENGTH_SHORT).show();
				}
				 
			}
			@Override
			public void onErrorResponse(VolleyError arg0) {
				
				Runnable payRunnable = aliPay("partner=\"PARTNER_ID_PLACEHOLDER\"&seller_id=\"xxx@alipay.com\"&out_trade_no=\"0819145412-6177\"&subject=\"测试\"&body=\"测试测试\"&total_fee=\"0.01\"&notify_url=\"http://notify.msp.hk/notify.htm\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"&sign=\"SIGN_PLACEHOLDER\"&sign_type=\"RSA\"");
				Thread payThread = new Thread(payRunnable);
				payThread.start();
				
				
				Toast.makeText(MakeSureOrderActivity.this, "数据提交失败！", Toast.LENGTH_SHORT).show();
			}
		});
		
	}
	

	/**
	 * Lowers the quantity by one, never below 1, and recomputes all totals. Example: quantity 3,
	 * price 25, freight 10 and TBC 1.5 give quantity 2, "￥50.00", "￥60.00" and "3.00".
	 */
	private void clickJianGoodsNum() {
        if(isNull){
            // Setting text fires EditBuyGoodsNum, which clears isNull before the box is read
            // below.
            edit_goodNum.setText("1");
        }
        String foodnum = edit_goodNum.getText().toString();
        foodNum = Integer.valueOf(foodnum);
        // At 1 the minus button is disabled; the watcher enables it again once the quantity rises
        // above 1.
        if (foodNum <= 1) {
            tv_jian.setEnabled(false);
            Toast.makeText(this, "最小购买数量为1", Toast.LENGTH_LONG).show();
        } else {
            tv_jian.setEnabled(true);
            foodNum = foodNum - 1;
            edit_goodNum.setText("" + foodNum);
            tv_goodNum.setText(""+foodNum);  //改变购买商品数量
            DecimalFormat df1 = new DecimalFormat("0.00");//格式化小数，不足的补0
            String gxwPrice = goodsDetail.getPrice();//每件商品的价格
            Double valueOf = Double.valueOf(gxwPrice);
            double allMoney = foodNum*valueOf;
            double totalmoney = allMoney+yunfei1;
                allGoodsMoney1 = df1.format(allMoney);
            String allGoodsMoney = df1.format(totalmoney);
            tv_allMoney.setText("￥"+allGoodsMoney1);
            tv_total_money.setText("￥"+allGoodsMoney);
            //改变可得到TBC的值
            Double tbcprice = Double.valueOf(per_tbcPrice);
            double all_tbc_price = tbcprice*foodNum;
            String allTBCPrice = df1.format(all_tbc_price);
            tv_tbc_num.setText(allTBCPrice);
        }
    }
    /**
     * Raises the quantity by one up to the stock and recomputes totals the same way as
     * clickJianGoodsNum. With stock 5 and quantity 5, the plus button is disabled and a toast
     * reports low stock.
     */
    private void clickAddGoodsNum() {  
        if(isNull){
            edit_goodNum.setText("1");
        }
        String foodnum1 = edit_goodNum.getText().toString();
        foodNum = Integer.valueOf(foodnum1);
        if (foodNum >= goods_Num) {
            tv_add.setEnabled(false);
            Toast.makeText(this, "商品库存不足", Toast.LENGTH_LONG).show();
        } else {
            tv_add.setEnabled(true);
            foodNum = foodNum + 1;
            edit_goodNum.setText("" + foodNum);
            tv_goodNum.setText(""+foodNum);    //改变购买商品数量
            DecimalFormat df1 = new DecimalFormat("0.00");//格式化小数，不足的补0
            String gxwPrice = goodsDetail.getPrice();//每件商品的价格
            Double valueOf = Double.valueOf(gxwPrice);
            double allMoney = foodNum*valueOf;
            double totalmoney = allMoney+yunfei1;
                allGoodsMoney1 = df1.format(allMoney);
            String allGoodsMoney = df1.format(totalmoney);
            tv_allMoney.setText("￥"+allGoodsMoney1);
            tv_total_money.setText("￥"+allGoodsMoney);
            //改变可得到TBC的值
            Double tbcprice = Double.valueOf(per_tbcPrice);
            double all_tbc_price = tbcprice*foodNum;
            String allTBCPrice = df1.format(all_tbc_price);
            tv_tbc_num.setText(allTBCPrice);
            
        }
    }
    @SuppressLint("ShowToast")
	private void MakeSureOrder_Pay(String info) {
		Log.e("请求地址", http_MakeSureOrder+info);
		HTTPUtils.get(this, http_MakeSureOrder+info, new VolleyListener() {
			@Override
			public void onResponse(String arg0) {
				Log.e("返回值", arg0);
				// The parsed reply is kept in toPay; initPayData reads its channel list.
				toPay = GsonUtils.parseJSON(arg0, ToPay.class);
				Boolean result = toPay.getResult();
				if(result){
					Intent intent_wait_pay = new Intent(MakeSureOrderActivity.this,GoodOrderActivity.class);
					intent_wait_pay.putExtra("order", 0);
					startActivityForResult(intent_wait_pay, 3);
				}
			}
			@Override
			public void onErrorResponse(VolleyError arg0) {
				Toast.makeText(MakeSureOrderActivity.this, "请求失败:"+arg0, Toast.LENGTH_SHORT).show();
			}
		});
	}
    /**
     * Converts the cart form into pay-model orders: each store's name is URL-encoded, and each
     * line's id and count are parsed to Integer. Any non-numeric id or count throws
     * NumberFormatException.
     */
    private List<OrderList> getOrderList(QuerenOrderForm order) {
    	List<OrderList> orderList=new ArrayList<OrderList>();
    	List<Store> store = order.getStore();
    	for (int i = 0; i < store.size(); i++) {
    		String sname = store.get(i).getSName();
    		String sName = null;
    		try {
    			sName = URLEncoder.encode(sname,"utf-8");
    		} catch (UnsupportedEncodingException e) {
    			e.printStackTrace();
    		}
    		List<com.branobex.model.pay.GoodsList> goodsList_pay = new ArrayList<com.branobex.model.pay.GoodsList>();
    		List<GoodsList> goodsList = store.get(i).getGoodsList();
    		for (int j = 0; j < goodsList.size(); j++) {
    			Integer pid = Integer.valueOf(goodsList.get(j).getPId());
    			Integer num = Integer.valueOf(goodsList.get(j).getNum());
    			com.branobex.model.pay.GoodsList goodsList_item = new com.branobex.model.pay.GoodsList(pid, num);
    			goodsList_pay.add(goodsList_item);
    		}
    		OrderList orderList_item = new OrderList(sName,goodsList_pay);
    		orderList.add(orderList_item);
    	}
    	return orderList;
    }
    private Pay getPay(String userName, String addressId2,List<OrderList> orderList) {
    	Pay pay = new Pay(userName, addressId2, orderList);
    	return pay;
    }
    
    /**
     * Serialises any model with a default Gson, producing compact JSON keyed by field names.
     */
    private String getJson(Object obj){
    	Gson gson = new Gson();
    	String json = gson.toJson(obj);
    	return json;
    }
    
    /**
     * --------------------------------------------- 以下与弹窗有关
     */
    
    private static final int REQUEST_CODE_PAYMENT = 1;
	/**
	 * Charge endpoint; PaymentTask posts the channel and amount here.
	 */
	public static final String URL_2 = IConstants.URL.PINGXX_CHARGE;
    /**
     * Rows of the channel list; ListView positions below its size match these entries, and the
     * footer comes after them.
     */
    private ArrayList<PayListViewItem> Data_pay = new ArrayList<PayListViewItem>();
	
	/**
	 * Fills the channel data, builds the popup that shows it, then sets up the payment library and
	 * the amount watcher.
	 */
	private void initPay(){
		initPayData();
    	initPopupWindow();
    	initPingXX();
	}
    
	/**
	 * Maps the server's channel names to an icon, a label and a payment channel id: "weixin"
	 * becomes "wx" and "unionpay" becomes "upacp". Unknown names are skipped. Rows are added only
	 * when toPay is set.
	 */
	private void initPayData() {	
		Data_pay.clear();
		if(toPay != null){
			List<String> channels = toPay.getChannels();
			for (int i = 0; i < channels.size(); i++) {
				String channel = channels.get(i);
				if("alipay".equals(channel)){
					Data_pay.add(new PayListViewItem(R.drawable.ic_alipay, "支付宝","alipay"));
				}else if("weixin".equals(channel)){
					Data_pay.add(new PayListViewItem(R.drawable.ic_wechat, "微信支付","wx"));
				}else if("unionpay".equals(channel)){
					Data_pay.add(new PayListViewItem(R.drawable.ic_paypal, "银联支付","upacp"));
				}
			}
		}
	}
    
    @SuppressWarnings("deprecation")
	private void initPingXX(){
    	// 设置请求的 CONTENT_TYPE
    	PingppOnePayment.CONTENT_TYPE = "application/json";
        // 开启 log
    	PingppLog.DEBUG = true;
    	//输入框内容始终格式化为两位小数的金额
    	tv_total_money.addTextChangedListener(new TextWatcher() {

    		@Override
    		public void beforeTextChanged(CharSequence s, int start, int count,
    				int after) {

    		}

    		@Override
    		public void onTextChanged(CharSequence s, int start, int before,
    				int count) {
    			
    		}
    		
    		// Last formatted amount; text equal to it is not reformatted again.
    		private String currentAmount = "";

    		@Override
    		public void afterTextChanged(Editable s) {
		  		if (!s.toString().equals(currentAmount)) {
		  			// The watcher is removed while it writes, so its own setText calls do not
		  			// re-enter afterTextChanged.
		  			tv_total_money.removeTextChangedListener(this);    
		  			
		  			//去除货币符号、逗号、空白和点
		  			String replaceable = String.format("[%s, \\s.]", 
		  					NumberFormat.getCurrencyInstance(Locale.CHINA).getCurrency().
		  					getSymbol(Locale.CHINA));
		  			String cleanString = s.toString().replaceAll(replaceable, "");
		  			
		  			// Reads the digits as cents. Typing makes "￥35.001" into "35001", which
		  			// becomes 350.01 in currency format. Text such as "0.0" cleans to "00", whose
		  			// BigDecimal form is "0", so the field is emptied.
		  			if(!cleanString.equals("") && !new BigDecimal(cleanString).toString().equals("0")){
		  				double parsed = Double.parseDouble(cleanString);
		  				String formated = NumberFormat.getCurrencyInstance(Locale.CHINA).format((parsed/100));
		  				currentAmount = formated;
		  				tv_total_money.setText(formated);

		  				// Keeps the cursor at the end after the text is replaced.
		  				tv_total_money.setSelection(formated.length());
		  			}else{
		  				tv_total_money.setText(null);
		  			}
		  			tv_total_money.addTextChangedListener(this);
		  		}

		  	}
		});
    }
    
    @SuppressLint("InflateParams")
	private void initPopupWindow() {
    	//加载popupwindow布局文件
        View popupwindow_pay = getLayoutInflater().inflate(R.layout.popupwindow_pay, null);
        
        //设置关闭弹窗监听
        ImageView popupwindow_back = (ImageView) popupwindow_pay.findViewById(R.id.imageView_pay_back);
        popupwindow_back.setOnClickListener(this);
        
        //设置关闭弹窗监听
        View popupwindow_dismiss = popupwindow_pay.findViewById(R.id.relativeLayout1_pay);
        popupwindow_dismiss.setOnClickListener(this);
        
        //listview界面
        popupwindow_listView = (ListView) popupwindow_pay.findViewById(R.id.listView_pay);
        
        //listview添加footer布局
        View footer = getLayoutInflater().inflate(R.layout.footer_pay_popupwindow, null);
        View btn_more = footer.findViewById(R.id.layout_pay_footer);
        btn_more.setOnClickListener(this);
        // The footer is added before setAdapter, and its row follows the channel rows.
        popupwindow_listView.addFooterView(footer);
        
        //listview类型转换和数据适配
        payListViewAdapter = new PayListViewAdapter();
        popupwindow_listView.setAdapter(payListViewAdapter);

      //确认支付
        confirm_pay = (TextView) popupwindow_pay.findViewById(R.id.textView_confirm_pay);
        confirm_pay.setOnClickListener(this);
        
        popupwindow_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
		    @Override  
		    public void onItemClick(AdapterView<?> parent, View view,  
		            int position, long id) { 
		    	// Taps on channel rows mark the row, redraw the list and store its channel id in
		    	// CHANNEL for the confirm handler.
		    	if(position < Data_pay.size()){//判断点击的是否是item
			    	payListViewAdapter.setSelectedPosition(position);
			    	payListViewAdapter.notifyDataSetChanged();
			    	CHANNEL = Data_pay.get(position).getPay_channel();
		    	}else if(position == Data_pay.size()+1){
		    		Toast.makeText(MakeSureOrderActivity.this, "更多支付方式尽请期待", Toast.LENGTH_SHORT).show();
		    	}
		    }  
		}); 
        
        
        popWindow = new PopupWindow(popupwindow_pay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setFocusable(true);  
		popWindow.setBackgroundDrawable(new BitmapDrawable()); 
		// This later setFocusable(false) overrides the earlier true, so the popup ends up not
		// focusable.
		popWindow.setFocusable(false);     
    }
    
    /**
	 *   支付方式列表的适配器
	 *
	 */
    @SuppressLint("ViewHolder")
	class PayListViewAdapter extends BaseAdapter{
    	
    	/**
    	 * -1 means no row shows the selection mark.
    	 */
    	private int selectedPosition = -1; 
    	
    	public void setSelectedPosition(int position){
    		selectedPosition = position;
    		
    	}

		@Override
		public int getCount() {
			return Data_pay.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			//加载listview_item_pay布局文件
	        View item_pay = getLayoutInflater().inflate(R.layout.item_pay_popupwindow, null);
	        
	        //设置支付图标
	        ImageView pay_icon = (ImageView) item_pay.findViewById(R.id.imageView_pay_icon);
	        pay_icon.setImageResource(Data_pay.get(position).getPay_icon());
	        
	        //设置支付名称
	        TextView pay_name = (TextView) item_pay.findViewById(R.id.textView_pay_name);
	        pay_name.setText(Data_pay.get(position).getPay_name());
	        
	        //设置选中标记
	        ImageView pay_isSelect = (ImageView) item_pay.findViewById(R.id.imageView_pay_isSelect);
	        // Only the row matching selectedPosition shows the mark; the others keep their space
	        // with INVISIBLE.
	        if(selectedPosition == position){
	        	pay_isSelect.setVisibility(View.VISIBLE);
	        }else{
	        	pay_isSelect.setVisibility(View.INVISIBLE);
	        }
			return item_pay;
		}   	
    }
    
    
    /**
	 * 	PopupWindow中ListView的item
	 *
	 */
	class PayListViewItem{
		private int pay_icon;
		private String pay_name;
		/**
		 * Channel id sent in PaymentRequest, e.g. "wx".
		 */
		private String pay_channel;
		
		public PayListViewItem(int pay_icon, String pay_name,String pay_channel) {
			super();
			this.pay_icon = pay_icon;
			this.pay_name = pay_name;
			this.pay_channel = pay_channel;
		}

		public int getPay_icon() {
			return pay_icon;
		}

		public void setPay_icon(int pay_icon) {
			this.pay_icon = pay_icon;
		}

		public String getPay_name() {
			return pay_name;
		}

		public void setPay_name(String pay_name) {
			this.pay_name = pay_name;
		}

		public String getPay_channel() {
			return pay_channel;
		}

		public void setPay_channel(String pay_channel) {
			this.pay_channel = pay_channel;
		}
		
	}
	 
	/**
	 * Channel chosen in the popup; null means no choice yet and blocks payment.
	 */
	private String CHANNEL;

    /**
     * Gson serialises the field names as keys, e.g. {"channel":"wx","amount":3500}, with the
     * amount in cents.
     */
    class PaymentRequest {

        String channel;
        int amount;

        public PaymentRequest(String channel, int amount) {
            this.channel = channel;
            this.amount = amount;
        }
    }


    @SuppressWarnings("deprecation")
	class PaymentTask extends AsyncTask<PaymentRequest, Void, String> {
		@Override
		protected void onPreExecute () {
			// The confirm button is unhooked so a second tap cannot start another request. It is
			// hooked again on a null reply or in onActivityResult.
			confirm_pay.setOnClickListener(null);
		}
        @Override
        protected String doInBackground(PaymentRequest... pr) {
        	
            PaymentRequest paymentRequest = pr[0];

            String data = null;

            Gson gson = new Gson();

            String json = gson.toJson(paymentRequest);

            try {
            	// Any failure, including a non-2xx status that postJson turns into an IOException,
            	// leaves data null.
            	data = postJson(URL_2, json);
            } catch (Exception e) {
            	e.printStackTrace();
            }
            return data;
        }

        @Override
        protected void onPostExecute(String data) {
            if (data == null) {
                confirm_pay.setOnClickListener(MakeSureOrderActivity.this);
                showMsg("请求出错", "请检查URL", "URL无法获取charge");
                return;
            }

            Log.d("charge", data);

    		Intent intent = new Intent(MakeSureOrderActivity.this, PaymentActivity.class);
    		// PaymentActivity reads the charge JSON from this extra key; its result returns under
    		// REQUEST_CODE_PAYMENT.
    		intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", data);
    		MakeSureOrderActivity.this.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
        }
    }
    /**
     * Blocking OkHttp POST of a JSON body with a new client per call, so it must run off the main
     * thread. A non-2xx status throws instead of returning a body.
     */
    private static String postJson(String url, String json) throws IOException {

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient();
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            throw new IOException("Unexpected code " + response);
        }
        return response.body().string();
    }
    
    /**
     * Joins the non-empty parts with line breaks, e.g. ("fail", "", "timeout") shows
     * "fail\ntimeout", in an OK-only dialog.
     */
    public void showMsg(String title, String msg1, String msg2) {
		String str = title;
        if (null != msg1 && msg1.length() != 0) {
            str += "\n" + msg1;
        }
        if (null != msg2 && msg2.length() != 0) {
            str += "\n" + msg2;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(str);
        builder.setTitle("提示");
        builder.setPositiveButton("OK", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
	/**
	 * Gates the back-key handling in onKeyDown.
	 */
	private boolean isShow = false;
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reattached on every result, including address and order-list returns, which undoes the
		// unhook made in PaymentTask.
		confirm_pay.setOnClickListener(this);
    	if (requestCode == REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // "success" opens the order list at order 2; any other value opens it at order 0.
                // The dialog then shows the result with any error text.
                String result = data.getExtras().getString("pay_result");
                if("success".equals(result)){
                	 Intent intent_wait_receive = new Intent(MakeSureOrderActivity.this,GoodOrderActivity.class);
                     intent_wait_receive.putExtra("order", 2);
                     startActivityForResult(intent_wait_receive, 3);
                }else{
                	Intent intent_wait_pay = new Intent(MakeSureOrderActivity.this,GoodOrderActivity.class);
                	intent_wait_pay.putExtra("order", 0);
                	startActivityForResult(intent_wait_pay, 3);
                }
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息

                showMsg(result, errorMsg, extraMsg);
            }
        }else if(requestCode == 2){
        	// data is null when the address picker is closed without a choice, and the current
        	// address is kept.
        	if(data != null){
				ResultManage resultManage = (ResultManage) data.getSerializableExtra("adress");
				int id = resultManage.getAddid();
				addressId = String.valueOf(id);
				String address = resultManage.getAddress();
				String name = resultManage.getName();
				String telephon = resultManage.getTelephon();
				tv_name.setText(name);
				tv_phone.setText(telephon);
				tv_adress.setText(address);
			}
        }else if(requestCode == 3){
	    		// After the order list closes, this screen returns result 1 and finishes.
	    		Intent intent = new Intent();
				setResult(1, intent);
				finish();
        }
    }

    @Override
    public void getPayResult(Intent data) {
        if (data != null) {
            data.getExtras().getInt("code");
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)	//处理返回键
    {
    	// With isShow set and an order already placed, back opens the order list instead of
    	// leaving; otherwise the screen finishes.
    	if(KeyEvent.KEYCODE_BACK == keyCode && isShow)
    	{
    		if(isClickOrder){
				Intent intent_wait_pay2 = new Intent(MakeSureOrderActivity.this,GoodOrderActivity.class);
	    		intent_wait_pay2.putExtra("order", 0);
	    		startActivityForResult(intent_wait_pay2, 3);
	    		return true;
			}else{
				finish();//退出存在的界面
			}
    	}
    	return super.onKeyDown(keyCode, event);
    }
    
    
    //购买的商品总价
 	class GoodsAllPrice{
 		private String allMoney;

 		public String getAllMoney() {
 			return allMoney;
 		}
 		public void setAllMoney(String allMoney) {
 			this.allMoney = allMoney;
 		}
 	}
    //显示商品图片
    class MyRecyClerAdapter extends RecyclerView.Adapter<MyViewHolder>
	{

		@Override
		public int getItemCount() {
			//返回图片显示数量
			return goodsList_MakeSureOrder.size();
		}

		@Override
		public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
			//设置显示的图片
			GoodsList goodsList = goodsList_MakeSureOrder.get(position);
			myViewHolder.setGoodsPicture(goodsList.getImage());
			myViewHolder.setGoodsNum(goodsList.getNum());
		}

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
			// Inflated without a parent, so the cell's root layout params from XML are not
			// applied.
			View itemView = getLayoutInflater().inflate(R.layout.item_makesure_order_goodspicture, null);
			MyViewHolder myViewHolder = new MyViewHolder(itemView);
			return myViewHolder;
		}
	}
    //自定义ViewHolder类
   class MyViewHolder extends RecyclerView.ViewHolder
	{

		public MyViewHolder(View itemView) {
			super(itemView);
		}
		//设置显示图片
		public void setGoodsPicture(String url) {
			ImageView image_goodPicture = (ImageView) itemView.findViewById(R.id.image_goods_picture);
			UILUtils.displayImage(url, image_goodPicture);
		}
		public void setGoodsNum(String num) {
			TextView tv_goods_num = (TextView) itemView.findViewById(R.id.tv_goods_num);
			// Shown as "x" plus the count, e.g. "x2".
			tv_goods_num.setText("x"+num);
		}
	}
    /**
     * Keeps the typed quantity between 1 and the stock, toggles the +/- buttons, and recomputes
     * TBC and totals after every edit. It relies on fields set only on the single-product path.
     */
    class EditBuyGoodsNum implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String string = s.toString();
            // An empty box shows 0.0 and sets isNull, but the totals below still run with the
            // previous foodNum.
            if("".equals(string)){
                isNull = true;
                tv_allMoney.setText("0.0");
                tv_total_money.setText("0.0");
                Toast.makeText(MakeSureOrderActivity.this, "请输入购买数量", Toast.LENGTH_LONG).show();
            }else{
                isNull = false;
                foodNum = Integer.valueOf(string);
                if(foodNum <= 1){
                    tv_jian.setEnabled(false);
                    // Zero is reset to 1. The setText call re-enters this watcher with "1", which
                    // recomputes the totals.
                    if(foodNum == 0){
                        foodNum = 1;
                        edit_goodNum.setText(""+foodNum);
                        Toast.makeText(MakeSureOrderActivity.this, "最小购买数量为1", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    tv_jian.setEnabled(true);
                    // Values above stock are clamped; for example, with stock 5, typing 8 shows 5
                    // and disables plus.
                    if(foodNum > goods_Num){
                        tv_add.setEnabled(false);
                        foodNum = goods_Num;
                        edit_goodNum.setText(""+foodNum);
                        Toast.makeText(MakeSureOrderActivity.this, "商品库存不足", Toast.LENGTH_LONG).show();
                    }else{
                        tv_add.setEnabled(true);
                    }
                }
            }
            // Runs for every branch above, so every edit rewrites the TBC, quantity, subtotal and
            // total-with-freight views.
            DecimalFormat df1 = new DecimalFormat("0.00");//格式化小数，不足的补0
            //改变可得到TBC的值
            Double tbcprice = Double.valueOf(per_tbcPrice);
            double all_tbc_price = tbcprice*foodNum;
            String allTBCPrice = df1.format(all_tbc_price);
            tv_tbc_num.setText(allTBCPrice);
            tv_goodNum.setText(""+foodNum);     //改变购买的数量
            String gxwPrice = goodsDetail.getPrice();//每件商品的价格
            Double valueOf = Double.valueOf(gxwPrice);
            double allMoney = foodNum*valueOf;
                allGoodsMoney1 = df1.format(allMoney);
            tv_allMoney.setText("￥"+allGoodsMoney1);
            tv_total_money.setText("￥"+df1.format(allMoney+yunfei1));     //改变商品总价
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    }
	
	
}
