/*
 * Shows an order confirmation screen: it loads the cart for the record id passed in, lists the
 * goods per shop with a footer of payment, invoice, balance and price fields, and submits the
 * order. onCreate runs initUI, which finds the views and builds the payment popup, and then
 * initMakeSureOrderData, which requests the order, refills list_shop, list_payment and
 * list_invContentList in place and calls setUI. Each shop's message and shipping id is kept in
 * map_message and map_shipping, keyed by its position in list_shop. The getAll* methods join these
 * into comma-separated strings when the order is committed. Views are held through SoftReference
 * fields and looked up again whenever a reference has been cleared. A successful commit opens
 * PayActivity and finishes this screen.
 */
package com.branobex.gxw520;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.xinbo.utils.ConnectionUtils;
import com.xinbo.utils.GsonUtils;
import com.xinbo.utils.UILUtils;
import com.xinbo.utils.VolleyListener;
import com.branobex.CommonAdapter.CommonAdapter;
import com.branobex.CommonAdapter.ViewHolder;
import com.branobex.IContance.IConstants;
import com.branobex.Utils.ActivityManagerUtiles;
import com.branobex.Utils.ApiClient;
import com.branobex.Utils.ChangeDataToJsonUtiles;
import com.branobex.Utils.SelectDialog;
import com.branobex.Utils.SettingUtils;
import com.branobex.Utils.ToastUtiles;
import com.branobex.model.makesure_order.AddressInfo;
import com.branobex.model.makesure_order.GoodsList;
import com.branobex.model.makesure_order.Info;
import com.branobex.model.makesure_order.MakeSureOrder;
import com.branobex.model.makesure_order.MakeSureOrderReturn;
import com.branobex.model.makesure_order.Payment;
import com.branobex.model.makesure_order.Shipping;
import com.branobex.model.makesure_order.Shop;

import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MakeSureOrderActivity extends ActionBarActivity implements View.OnClickListener {
	/**
	 * Parsed response of the order request. It is replaced on every successful load, and setUI
	 * reads the goods, shipping and order amounts from it.
	 */
	private MakeSureOrder makeSureOrder;
	private AddressInfo addressInfo;
	/**
	 * Record id received under the "makesure_order" extra. It is sent as rec_id both when loading
	 * and when committing the order.
	 */
	private String goodsrecid;
	/**
	 * Every soft view reference is read the same way: call get(), and if that returns null, find
	 * the view again and store a new reference in the field.
	 */
	SoftReference<ImageView> soft_image_back = null;
	SoftReference<ImageView> soft_image_clear = null;
	SoftReference<TextView> soft_tv_name = null;
	SoftReference<TextView> soft_tv_phone = null;
	SoftReference<TextView> soft_tv_adress = null;
	SoftReference<TextView> soft_tv_money = null;
	SoftReference<TextView> soft_tv_commit_order = null;
	SoftReference<TextView> soft_tv_method = null;
	SoftReference<TextView> soft_tv_poundage_money = null;
	SoftReference<TextView> soft_tv_invoice_style = null;
	SoftReference<TextView> soft_tv_instructions = null;
	SoftReference<TextView> soft_tv_all_price = null;
	SoftReference<TextView> soft_tv_yunfei_price = null;
	SoftReference<TextView> soft_tv_refresh = null;
	SoftReference<RelativeLayout> soft_relative_no_net = null;
	SoftReference<RelativeLayout> soft_relative_have_net = null;
	SoftReference<RelativeLayout> soft_relative_background = null;
	SoftReference<RelativeLayout> soft_relative_pay_way = null;
	SoftReference<RelativeLayout> soft_relative_invoice = null;
	SoftReference<RelativeLayout> soft_relative_adress = null;
	SoftReference<ListView> soft_listView_sure_order = null;
	SoftReference<ListView> soft_listview_method = null;
	SoftReference<EditText> soft_edit_surplus = null;
	SoftReference<Myadapter> soft_myadapter = null;
	SoftReference<DecimalFormat> soft_format = null;
	private SelectDialog selectDialog = null;
	/**
	 * The adapters are built over these list objects, so loads clear and refill them in place and
	 * never replace them.
	 */
	private ArrayList<Shop> list_shop = new ArrayList<Shop>();
	/**
	 * Overwritten by Myadapter.getView with the goods of the row being bound. oneGoodLayout and
	 * moreGoodsLayout read it straight afterwards, so it holds the goods of the current row only.
	 */
	private ArrayList<GoodsList> list_goods = new ArrayList<GoodsList>();
	private ArrayList<Payment> list_payment = new ArrayList<Payment>();
	private ArrayList<String> list_invContentList = new ArrayList<String>();
	private ArrayMap<Integer, String> map_message = new ArrayMap<Integer, String>();// 记录留言信息
	private ArrayMap<Integer, String> map_shipping = new ArrayMap<Integer, String>();// 记录配送方式
	private ArrayList<String> list_ruId = new ArrayList<String>();
	/**
	 * Default invoice title. It is replaced by the invoice screen's result and URL-encoded as
	 * inv_payee on commit.
	 */
	private String invoince_title = "个人";
	private String pay_id;
	private String payName;
	private String name;
	private String telephone;
	private String shippingAddress;
	private double surplus;//可用余额
	private double money;//订单总额
	/**
	 * Set from the parsed order in setUI.
	 */
	private double shippingFee;
	/**
	 * False on the first load. After the user returns from the address screen it is true, so setUI
	 * keeps the current payment and invoice choice and initMessage does not wipe the messages
	 * already typed.
	 */
	private boolean isFromAdress = false;
	private String type;
	/**
	 * Request codes for startActivityForResult. onActivityResult handles request_invoince and
	 * request_adress.
	 */
	static final int request_invoince = 10;
	static final int request_adress = 11;
	static final int request_pay = 12;
	private int currentLoginUserId;
	private MyPayMethodAdapter payAdapter;
	private PopupWindow popupWindow;
	/**
	 * Root of the payment popup, inflated in initPopupWindow. setUI, commitOrder and
	 * onActivityResult search it for footer fields when a soft reference has cleared.
	 */
	private View view;
	private String channel;
	private String ChargeUrl;

	/**
	 * Called from onDestroy. It empties the lists, sets them and the string fields to null, and
	 * detaches text, images, adapters and listeners from any views still reachable. Afterwards the
	 * lists are null, so no method that reads them may run after this.
	 */
	public void removeView() {

		list_shop.clear();
		list_shop = null;

		list_payment.clear();
		list_payment = null;

		list_invContentList.clear();
		list_invContentList = null;

		map_shipping.clear();
		map_shipping = null;

		list_ruId.clear();
		list_ruId = null;
		addressInfo = null;
		makeSureOrder = null;
		goodsrecid = null;
		type = null;
		invoince_title = null;
		pay_id = null;
		payName = null;
		name = null;
		telephone = null;
		shippingAddress = null;
		channel = null;
		ChargeUrl = null;

		final ImageView image_back = soft_image_back.get();
		if (image_back != null) {
			image_back.setImageBitmap(null);
			image_back.setOnClickListener(null);
		}
		final ImageView image_clear = soft_image_clear.get();
		if (image_clear != null) {
			image_clear.setImageBitmap(null);
			image_clear.setOnClickListener(null);
		}
		final TextView tv_name = soft_tv_name.get();
		if (tv_name != null) {
			tv_name.setText(null);
		}
		final TextView tv_phone = soft_tv_phone.get();
		if (tv_phone != null) {
			tv_phone.setText(null);
		}
		final TextView tv_adress = soft_tv_adress.get();
		if (tv_adress != null) {
			tv_adress.setText(null);
		}
		final TextView tv_money = soft_tv_money.get();
		if (tv_money != null) {
			tv_money.setText(null);
		}
		final TextView tv_commit_order = soft_tv_commit_order.get();
		if (tv_commit_order != null) {
			tv_commit_order.setText(null);
			tv_commit_order.setOnClickListener(null);
		}
		final TextView tv_method = soft_tv_method.get();
		if (tv_method != null) {
			tv_method.setText(null);
		}

		final TextView tv_poundage_money = soft_tv_poundage_money.get();
		if (tv_poundage_money != null) {
			tv_poundage_money.setText(null);
		}

		final TextView tv_invoice_style = soft_tv_invoice_style.get();
		if (tv_invoice_style != null) {
			tv_invoice_style.setText(null);

		}

		final TextView tv_instructions = soft_tv_instructions.get();
		if (tv_instructions != null) {
			tv_instructions.setText(null);
		}

		final TextView tv_all_price = soft_tv_all_price.get();
		if (tv_all_price != null) {
			tv_all_price.setText(null);
		}

		final TextView tv_yunfei_price = soft_tv_yunfei_price.get();
		if (tv_yunfei_price != null) {
			tv_yunfei_price.setText(null);

		}

		final TextView tv_refresh = soft_tv_refresh.get();
		if (tv_refresh != null) {
			tv_refresh.setText(null);
			tv_refresh.setOnClickListener(null);

		}

		final RelativeLayout relative_no_net = soft_relative_no_net.get();
		final RelativeLayout relative_have_net = soft_relative_have_net.get();
		final RelativeLayout relative_background = soft_relative_background.get();
		if (relative_background != null) {
			relative_background.setOnClickListener(null);
		}
		final RelativeLayout relative_pay_way = soft_relative_pay_way.get();
		if (relative_pay_way != null) {
			relative_pay_way.setOnClickListener(null);
		}
		final RelativeLayout relative_invoice = soft_relative_invoice.get();
		if (relative_invoice != null) {
			relative_invoice.setOnClickListener(null);
		}
		final RelativeLayout relative_adress = soft_relative_adress.get();
		if (relative_adress != null) {
			relative_adress.setOnClickListener(null);
		}
		final ListView listView_sure_order = soft_listView_sure_order.get();
		if (listView_sure_order != null) {
			listView_sure_order.setAdapter(null);
		}

		final ListView listview_method = soft_listview_method.get();
		if (listview_method != null) {
			listview_method.setAdapter(null);
			listview_method.setOnItemClickListener(null);
		}

		final EditText edit_surplus = soft_edit_surplus.get();
		if (edit_surplus != null) {
			edit_surplus.addTextChangedListener(null);
		}

		final Myadapter myadapter = soft_myadapter.get();
		final DecimalFormat format = soft_format.get();

	}

	/**
	 * The order of these steps matters. The activity is registered with ActivityManagerUtiles so
	 * that a failed commit can finish it along with the others. The user id and rec id must be
	 * read before the load. initUI must run first, because the load reads the soft references and
	 * the popup view that initUI creates.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_make_sure_order);
		ActivityManagerUtiles.getInstance().put(this);
		currentLoginUserId = SettingUtils.getCurrentLoginUserId(this);
		goodsrecid = getIntent().getStringExtra("makesure_order");
		initUI();
		initMakeSureOrderData();
	}
	
	/**
	 * Builds the payment chooser: full width and wrap height, shown from the relative_pay_way
	 * click. The background layer and the close image both route to onClick, which dismisses the
	 * popup. Choosing a row goes to OnClickItem. payAdapter is built over list_payment, so it
	 * shows whatever the last load put there.
	 */
	private void initPopupWindow()
	{
		view = getLayoutInflater().inflate(R.layout.item_popupwindow_pay_method, null);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,false);
		// A background drawable is required for setOutsideTouchable to let a tap outside the popup
		// dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style); 
		
		RelativeLayout relative_background = (RelativeLayout)view.findViewById(R.id.relative_background);
		soft_relative_background = new SoftReference<RelativeLayout>(relative_background);
		relative_background.setOnClickListener(this);
		
		ImageView image_clear = (ImageView)view.findViewById(R.id.image_clear);
		soft_image_clear = new SoftReference<ImageView>(image_clear);
		image_clear.setOnClickListener(this);
		
	    ListView listview_method = (ListView)view.findViewById(R.id.listview_method);
	    soft_listview_method = new SoftReference<ListView>(listview_method);
	    payAdapter = new MyPayMethodAdapter(MakeSureOrderActivity.this, list_payment, R.layout.item_listview_popupwindow_pay);
	    listview_method.setAdapter(payAdapter);
	    OnClickItem onClickItem = new OnClickItem();
	    listview_method.setOnItemClickListener(onClickItem);
	}

	/**
	 * Loads the order for the current user and rec id. It shows the progress dialog and switches
	 * the no-network and content layers according to ConnectionUtils. On a response it parses
	 * MakeSureOrder, refills the three lists, reads the user's balance and calls setUI. Any
	 * exception while handling the response refreshes the adapters and shows a format-error toast.
	 * A Volley error only dismisses the dialog.
	 */
	private void initMakeSureOrderData() {
		// JSON built from two key/value pairs. For example, user 7 and rec id "12" give userid=7
		// and rec_id=12.
		String info = ChangeDataToJsonUtiles.change2DataToJson("userid", "" + currentLoginUserId, "rec_id", "" + goodsrecid);
		// 判断网络是否有连接
		boolean connected = ConnectionUtils.isConnected(MakeSureOrderActivity.this);
		// One dialog is kept in the field and reused across reloads, such as a refresh or a return
		// from the address screen.
		if (selectDialog == null) {
			selectDialog = new SelectDialog(MakeSureOrderActivity.this, "");
		}
		selectDialog.show();
		RelativeLayout relative_no_net = soft_relative_no_net.get();
		if (relative_no_net == null) {
			relative_no_net = (RelativeLayout) findViewById(R.id.relative_no_net);
			soft_relative_no_net = new SoftReference<RelativeLayout>(relative_no_net);
		}
		RelativeLayout relative_have_net = soft_relative_have_net.get();
		if (relative_have_net == null) {
			relative_have_net = (RelativeLayout) findViewById(R.id.relative_have_net);
			soft_relative_have_net = new SoftReference<RelativeLayout>(relative_have_net);
		}
		if (connected) {
			relative_no_net.setVisibility(View.GONE);
			relative_have_net.setVisibility(View.VISIBLE);

			ApiClient.request_getsure_order(this, info, new VolleyListener() {
				@Override
				public void onResponse(String arg0) {
					MakeSureOrderActivity.this.selectDialog.dismiss();
					try {
						// 判断数据格式是否正确
						boolean isJsonType = SettingUtils.getIsJsonType(arg0);
						if (isJsonType == false) {
							ToastUtiles.makeToast(MakeSureOrderActivity.this, Gravity.CENTER, "数据格式出错，请稍后再试!", Toast.LENGTH_SHORT);
							return;
						}
						// The lists are cleared before parsing. If parsing returns null, they stay
						// empty and setUI is not called.
						list_payment.clear();
						list_invContentList.clear();
						list_shop.clear();
						makeSureOrder = GsonUtils.parseJSON(arg0, MakeSureOrder.class);
						if (makeSureOrder == null) {
							return;
						}
						addressInfo = makeSureOrder.getAddressInfo();
						List<Shop> shop = makeSureOrder.getShop();
						list_shop.addAll(shop);
						List<Payment> payment = makeSureOrder.getPayment();
						list_payment.addAll(payment);
						List<String> invContentList = makeSureOrder.getInvContentList();
						list_invContentList.addAll(invContentList);
						// An empty balance counts as zero. Any other text that is not a number
						// makes Double.valueOf throw, which ends in the catch below with a toast.
						String userMoney = makeSureOrder.getUserMoney();
						if ("".equals(userMoney)) {
							surplus = 0;
						} else {
							surplus = Double.valueOf(userMoney);
						}
						setUI();
						// Messages are seeded only on the first load, so text typed before a trip
						// to the address screen survives the reload.
						if (!isFromAdress) {
							initMessage();
						}
						// Redraws the shop list from the refilled list_shop. A new adapter is made
						// only when the soft reference has cleared.
						Myadapter myadapter = soft_myadapter.get();
						if (myadapter == null) {
							myadapter = new Myadapter(getApplicationContext(), list_shop,R.layout.item_listview_makesure_order);
							soft_myadapter = new SoftReference<MakeSureOrderActivity.Myadapter>(myadapter);
						}
						myadapter.notifyDataSetChanged();
						
					} catch (Exception e) {
						Myadapter myadapter = soft_myadapter.get();
						if (myadapter != null) {
							myadapter.notifyDataSetChanged();
						}
						if (payAdapter != null) {
							payAdapter.notifyDataSetChanged();
						}
						ToastUtiles.makeToast(MakeSureOrderActivity.this, Gravity.CENTER, "数据格式出错，请稍后再试!", Toast.LENGTH_SHORT);
					}

				}

				@Override
				public void onErrorResponse(VolleyError arg0) {
					MakeSureOrderActivity.this.selectDialog.dismiss();
				}
			});
		} else {
			selectDialog.dismiss();
			relative_no_net.setVisibility(View.VISIBLE);
			relative_have_net.setVisibility(View.GONE);
		}
	}

	/**
	 * Copies the parsed order into the header and footer views, finding each view again when its
	 * reference has cleared. On the first load it takes the first payment and the first invoice
	 * content as defaults, so both lists must be non-empty, or get(0) throws into the caller's
	 * catch. The goods total and order total use the "0.00" pattern, so 123.4 becomes "123.40".
	 * The shipping fee is printed as the raw double, so 5.0 shows as "￥5.0".
	 */
	private void setUI() {
		TextView tv_name = soft_tv_name.get();
		TextView tv_phone = soft_tv_phone.get();
		TextView tv_adress = soft_tv_adress.get();
		TextView tv_money = soft_tv_money.get();
		TextView tv_method = soft_tv_method.get();
		TextView tv_invoice_style = soft_tv_invoice_style.get();
		TextView tv_instructions = soft_tv_instructions.get();
		TextView tv_all_price = soft_tv_all_price.get();
		TextView tv_yunfei_price = soft_tv_yunfei_price.get();
		EditText edit_surplus = soft_edit_surplus.get();
		if (edit_surplus == null) {
			edit_surplus = (EditText) view.findViewById(R.id.edit_surplus);
			soft_edit_surplus = new SoftReference<EditText>(edit_surplus);
		}
		if (tv_yunfei_price == null) {
			tv_yunfei_price = (TextView) view.findViewById(R.id.tv_yunfei_price);
			soft_tv_yunfei_price = new SoftReference<TextView>(tv_yunfei_price);
		}

		if (tv_all_price == null) {
			tv_all_price = (TextView) view.findViewById(R.id.tv_all_price);
			soft_tv_all_price = new SoftReference<TextView>(tv_all_price);
		}

		if (tv_instructions == null) {
			tv_instructions = (TextView) view.findViewById(R.id.tv_instructions);
			soft_tv_instructions = new SoftReference<TextView>(tv_instructions);
		}

		if (tv_invoice_style == null) {
			tv_invoice_style = (TextView) view.findViewById(R.id.tv_invoice_style);
			soft_tv_invoice_style = new SoftReference<TextView>(tv_invoice_style);
		}

		if (tv_name == null) {
			tv_name = (TextView) findViewById(R.id.tv_name);
			soft_tv_name = new SoftReference<TextView>(tv_name);
		}
		if (tv_phone == null) {
			tv_phone = (TextView) findViewById(R.id.tv_phone);
			soft_tv_phone = new SoftReference<TextView>(tv_phone);
		}
		if (tv_adress == null) {
			tv_adress = (TextView) findViewById(R.id.tv_adress);
			soft_tv_adress = new SoftReference<TextView>(tv_adress);
		}
		if (tv_money == null) {
			tv_money = (TextView) findViewById(R.id.tv_money);
			soft_tv_money = new SoftReference<TextView>(tv_money);
		}
		if (tv_method == null) {
			tv_method = (TextView) view.findViewById(R.id.tv_method);
			soft_tv_method = new SoftReference<TextView>(tv_method);
		}
		DecimalFormat format = soft_format.get();
		if (format == null) {
			format = new DecimalFormat("0.00");
			soft_format = new SoftReference<DecimalFormat>(format);
		}

		// After an address return, the payment the user picked in the popup and the invoice result
		// are kept rather than reset to index 0.
		if (!isFromAdress) {
			payName = list_payment.get(0).getChannelName();
			pay_id = list_payment.get(0).getPayId();
			channel = list_payment.get(0).getChannel();
			ChargeUrl = list_payment.get(0).getChargeUrl();
			type = list_invContentList.get(0);
		}
		name = addressInfo.getConsignee();
		telephone = addressInfo.getTelephone();
		shippingAddress = addressInfo.getShippingAddress();
		
		//订单相关金额
		double price = makeSureOrder.getGoodsAmount();
		String goodsprice = format.format(price);
		shippingFee = makeSureOrder.getShippingFee();
		money = makeSureOrder.getOrderAmount();
		String orderMoney = format.format(money);

		// A null consignee means the user has no address. A prompt replaces the consignee line and
		// the address line is blanked. name stays null, so onClick refuses to commit.
		if (name == null) {
			tv_name.setText("你还未任何收货地址，请先去添加！");
		} else {
			tv_name.setText("收货人 :" + name);
		}
		// Only an empty telephone is treated specially; a null telephone is passed straight to
		// setText.
		if ("".equals(telephone)) {
			tv_phone.setText("");
		} else {
			tv_phone.setText(telephone);
		}
		if (name == null) {
			tv_adress.setText("");
		} else {
			tv_adress.setText("收货地址:" + shippingAddress);
		}
		tv_all_price.setText("￥" + goodsprice);
		tv_yunfei_price.setText("￥" + shippingFee);
		tv_money.setText("￥" + orderMoney);
		tv_invoice_style.setText(invoince_title);
		tv_instructions.setText(type);
		tv_method.setText(payName);
		// The hint shows the raw double, so a balance of 12.5 appears as 12.5 after the label.
		edit_surplus.setHint("当前可用余额" + surplus);
	}

	/**
	 * Seeds an empty message for each shop position, so getAllMessage finds an entry for every
	 * shop even if the user types nothing.
	 */
	private void initMessage() {
		for (int i = 0; i < list_shop.size(); i++) {
			map_message.put(i, "");
		}
	}

	/**
	 * Finds the header views in the activity layout, and the footer views in a footer inflated and
	 * added below the shop list. It then wires the balance watcher, attaches the shop adapter and
	 * builds the popup last.
	 */
	private void initUI() {
		DecimalFormat format = new DecimalFormat("0.00");
		soft_format = new SoftReference<DecimalFormat>(format);
		RelativeLayout relative_no_net = (RelativeLayout) findViewById(R.id.relative_no_net);
		soft_relative_no_net = new SoftReference<RelativeLayout>(relative_no_net);
		TextView tv_refresh = (TextView) findViewById(R.id.tv_refresh);
		soft_tv_refresh = new SoftReference<TextView>(tv_refresh);
		tv_refresh.setOnClickListener(this);
		RelativeLayout relative_have_net = (RelativeLayout) findViewById(R.id.relative_have_net);
		soft_relative_have_net = new SoftReference<RelativeLayout>(relative_have_net);
		ImageView image_back = (ImageView) findViewById(R.id.image_back);
		image_back.setImageResource(R.drawable.ic_return);
		soft_image_back = new SoftReference<ImageView>(image_back);
		image_back.setOnClickListener(this);
		TextView tv_name = (TextView) findViewById(R.id.tv_name);
		soft_tv_name = new SoftReference<TextView>(tv_name);
		TextView tv_phone = (TextView) findViewById(R.id.tv_phone);
		soft_tv_phone = new SoftReference<TextView>(tv_phone);
		TextView tv_adress = (TextView) findViewById(R.id.tv_adress);
		soft_tv_adress = new SoftReference<TextView>(tv_adress);
		RelativeLayout relative_adress = (RelativeLayout) findViewById(R.id.relative_adress);
		soft_relative_adress = new SoftReference<RelativeLayout>(relative_adress);
		relative_adress.setOnClickListener(this);
		ListView listView_sure_order = (ListView) findViewById(R.id.listView_sure_order);
		soft_listView_sure_order = new SoftReference<ListView>(listView_sure_order);
		TextView tv_money = (TextView) findViewById(R.id.tv_money);
		soft_tv_money = new SoftReference<TextView>(tv_money);
		TextView tv_commit_order = (TextView) findViewById(R.id.tv_commit_order);
		soft_tv_commit_order = new SoftReference<TextView>(tv_commit_order);
		tv_commit_order.setOnClickListener(this);
		// This local view is the footer root, separate from the popup root held in the view field.
		View view = getLayoutInflater().inflate(R.layout.footview_listview_makesure_order, null);
		// The footer is added before setAdapter, because older ListView versions refuse
		// addFooterView once an adapter is set.
		listView_sure_order.addFooterView(view);
		RelativeLayout relative_pay_way = (RelativeLayout) view.findViewById(R.id.relative_pay_way);
		soft_relative_pay_way = new SoftReference<RelativeLayout>(relative_pay_way);
		relative_pay_way.setOnClickListener(this);
		TextView tv_method = (TextView) view.findViewById(R.id.tv_method);
		soft_tv_method = new SoftReference<TextView>(tv_method);
		TextView tv_poundage_money = (TextView) view.findViewById(R.id.tv_poundage_money);
		soft_tv_poundage_money = new SoftReference<TextView>(tv_poundage_money);
		RelativeLayout relative_invoice = (RelativeLayout) view.findViewById(R.id.relative_invoice);
		soft_relative_invoice = new SoftReference<RelativeLayout>(relative_invoice);
		relative_invoice.setOnClickListener(this);
		TextView tv_invoice_style = (TextView) view.findViewById(R.id.tv_invoice_style);
		soft_tv_invoice_style = new SoftReference<TextView>(tv_invoice_style);
		TextView tv_instructions = (TextView) view.findViewById(R.id.tv_instructions);
		soft_tv_instructions = new SoftReference<TextView>(tv_instructions);
		TextView tv_all_price = (TextView) view.findViewById(R.id.tv_all_price);
		soft_tv_all_price = new SoftReference<TextView>(tv_all_price);
		TextView tv_yunfei_price = (TextView) view.findViewById(R.id.tv_yunfei_price);
		soft_tv_yunfei_price = new SoftReference<TextView>(tv_yunfei_price);
		EditText edit_surplus = (EditText) view.findViewById(R.id.edit_surplus);
		soft_edit_surplus = new SoftReference<EditText>(edit_surplus);
		// The watcher recomputes the payable total as the user types a balance amount.
		SurplusEditListenner surplusEditListenner = new SurplusEditListenner();
		edit_surplus.addTextChangedListener(surplusEditListenner);
		Myadapter myadapter = new Myadapter(getApplicationContext(), list_shop,R.layout.item_listview_makesure_order);
		soft_myadapter = new SoftReference<Myadapter>(myadapter);
		listView_sure_order.setAdapter(myadapter);
		initPopupWindow();
	}

	/**
	 * Binds one row per shop: the shop name, the shipping name and fee, the goods count and the
	 * total, then a single-goods or multi-goods layout. It also records the shop's shipping id in
	 * map_shipping under the row's position, and rebinds the message field's listeners to that
	 * position.
	 */
	class Myadapter extends CommonAdapter<Shop> {

		public Myadapter(Context mContext, ArrayList<Shop> list_invitePersons,int layoutid) {
			super(mContext, list_invitePersons, layoutid);

		}

		@Override
		public void getView(ViewHolder holder, Shop object, int position) {
			DecimalFormat format = soft_format.get();
			if (format == null) {
				format = new DecimalFormat("0.00");
				soft_format = new SoftReference<DecimalFormat>(format);
			}
			// Reads the item from list_shop by position, which is the same element the adapter
			// passes in as object.
			Shop shop = list_shop.get(position);
			Shipping shipping = shop.getShipping();
			String shippingName = shipping.getShippingName();
			String shippingId = shipping.getShippingId();
			double shippingFee = shipping.getShippingFee();
			String shopName = shop.getShopName();
			Integer shopNum = shop.getShopNum();
			String Money = shop.getTotalMoney();
			list_goods = (ArrayList<GoodsList>) shop.getGoodsList();
			TextView tv_shop_name = holder.getView(R.id.tv_shop_name);
			RelativeLayout relative_one_good = holder.getView(R.id.relative_one_good);
			RelativeLayout relative_many_goods = holder.getView(R.id.relative_many_goods);
			TextView tv_send_method = holder.getView(R.id.tv_send_method);
			TextView tv_send_price = holder.getView(R.id.tv_send_price);
			EditText edit_message = holder.getView(R.id.edit_message);
			TextView tv_num = holder.getView(R.id.tv_num);
			TextView tv_all_price = holder.getView(R.id.tv_all_price);
			tv_shop_name.setText(shopName);
			tv_send_method.setText(shippingName);
			tv_send_price.setText("￥" + shippingFee);
			tv_num.setText("共" + shopNum + "款商品，合计:");
			tv_all_price.setText("￥" + Money);
			// Only rows that have been bound get an entry here. getAllShipping falls back to the
			// shop's own shipping id for rows that never appeared on screen.
			map_shipping.put(position, shippingId);// 设置配送方式
			int size = list_goods.size();
			// Exactly one goods item shows the detailed layout. Any other count shows the
			// thumbnail strip, so an empty goods list shows a count of 0.
			if (size == 1) {
				oneGoodLayout(holder, format, relative_one_good,relative_many_goods);
			} else {
				moreGoodsLayout(holder, position, relative_one_good,relative_many_goods);
			}
			edittextListenner(position, edit_message);
		}

		/**
		 * Rows are recycled, so the watcher from the row's previous position is stored as a tag on
		 * the EditText and removed before the new one is added. Without this, typing would also
		 * overwrite the map entries of earlier positions. The focus listener is simply replaced,
		 * since a view keeps only one.
		 */
		private void edittextListenner(int position, EditText edit_message) {
			EditMessageChangeListenner messageChangeListenner = null;
			if (messageChangeListenner == null) {
				messageChangeListenner = new EditMessageChangeListenner();
			}
			messageChangeListenner.setPosition(position, edit_message);
			Object oldListenner = edit_message.getTag(R.id.edit_message);
			if (oldListenner instanceof TextWatcher) {
				edit_message.removeTextChangedListener((TextWatcher) oldListenner);
			}
			edit_message.addTextChangedListener(messageChangeListenner);
			edit_message.setTag(R.id.edit_message, messageChangeListenner);

			EditMessageChangeFocusListenner messageChangeFocusListenner = null;
			if (messageChangeFocusListenner == null) {
				messageChangeFocusListenner = new EditMessageChangeFocusListenner();
			}
			messageChangeFocusListenner.setPosition(position, edit_message);
			edit_message.setOnFocusChangeListener(messageChangeFocusListenner);

			// Consumes Enter key events so the message stays on one line. IME actions arrive with
			// a null event and fall through to false.
			edit_message.setOnEditorActionListener(new TextView.OnEditorActionListener() {

				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
						return true;
					}
					return false;
				}
			});
		}

		/**
		 * Shows the thumbnail strip and the total quantity of the shop's goods. For example, goods
		 * numbers "2" and "3" display as 5 items. A goods number that is not an integer throws
		 * NumberFormatException during binding. Each call builds a new horizontal adapter pointed
		 * at this shop's position.
		 */
		private void moreGoodsLayout(ViewHolder holder, int position,RelativeLayout relative_one_good, RelativeLayout relative_many_goods) {
			relative_one_good.setVisibility(View.GONE);
			relative_many_goods.setVisibility(View.VISIBLE);
			RecyclerView recyclerview_showPicture = holder.getView(R.id.recyclerview_showPicture);
			TextView tv_goodsNum = holder.getView(R.id.tv_goodsNum);
			int allGoodsNum = 0;
			int goods_size = list_goods.size();
			for (int i = 0; i < goods_size; i++) {
				GoodsList goodsList = list_goods.get(i);
				String goodsNumber = goodsList.getGoodsNumber();
				Integer valueOf = Integer.valueOf(goodsNumber);
				allGoodsNum += valueOf;
			}
			tv_goodsNum.setText("共" + allGoodsNum + "件");
			MyRecyclerAdapter recyClerAdapter = null;
			if (recyClerAdapter == null) {
				recyClerAdapter = new MyRecyclerAdapter();
			}
			recyClerAdapter.setPosition(position);
			LinearLayoutManager layoutManager = null;
			if (layoutManager == null) {
				layoutManager = new LinearLayoutManager(MakeSureOrderActivity.this,LinearLayoutManager.HORIZONTAL, false);
			}
			recyclerview_showPicture.setHasFixedSize(true);
			recyclerview_showPicture.setLayoutManager(layoutManager);
			recyclerview_showPicture.setAdapter(recyClerAdapter);
		}

		/**
		 * Shows the single goods item's image, name, attributes, quantity and price. The price is
		 * formatted with "0.00", so "9.9" displays as "￥9.90". A non-numeric price string makes
		 * Double.valueOf throw.
		 */
		private void oneGoodLayout(ViewHolder holder, DecimalFormat format,RelativeLayout relative_one_good, RelativeLayout relative_many_goods) {
			GoodsList goodsList = list_goods.get(0);
			String goodsThumb = goodsList.getGoodsThumb();
			String goodsName = goodsList.getGoodsName();
			String Price = goodsList.getGoodsPrice();
			Double good_price = Double.valueOf(Price);
			String goodPrice = format.format(good_price);
			String goodsAttr = goodsList.getGoodsAttr();
			String goodsNumber = goodsList.getGoodsNumber();
			relative_one_good.setVisibility(View.VISIBLE);
			relative_many_goods.setVisibility(View.GONE);
			ImageView image_good = holder.getView(R.id.image_good);
			TextView tv_good_name = holder.getView(R.id.tv_good_name);
			TextView tv_price = holder.getView(R.id.tv_price);
			TextView tv_good_num = holder.getView(R.id.tv_good_num);
			TextView tv_attribute = holder.getView(R.id.tv_attribute);
			UILUtils.displayImage(goodsThumb, image_good);
			tv_good_name.setText(goodsName);
			tv_price.setText("￥" + goodPrice);
			tv_good_num.setText(goodsNumber);
			tv_attribute.setText(goodsAttr);
		}
	}

	/**
	 * Saves a row's message under its shop position on every keystroke. Text over 50 characters
	 * only triggers a toast; it is still stored.
	 */
	class EditMessageChangeListenner implements TextWatcher {

		int position;

		EditText edit_message;

		/**
		 * Called on each bind so the watcher writes to the row's current position.
		 */
		public void setPosition(int position, EditText edit_message) {
			this.position = position;
			this.edit_message = edit_message;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String content = s.toString();
			if (content.length() > 50) {
				ToastUtiles.makeToast(MakeSureOrderActivity.this, Gravity.CENTER, "最多只能输入50个字", Toast.LENGTH_SHORT);
			}
			if (map_message == null) {
				map_message = new ArrayMap<Integer, String>();
			}
			// The pattern removes every run of CR and LF characters, so "a\nb" is stored as "ab".
			map_message.put(position, content.replaceAll("[\\n\\r]*", ""));
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	/**
	 * Focus counterpart of the text watcher, bound to the same position on each row bind.
	 */
	class EditMessageChangeFocusListenner implements View.OnFocusChangeListener {

		int position;

		EditText edit_message;

		public void setPosition(int position, EditText edit_message) {
			this.position = position;
			this.edit_message = edit_message;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// The message is also stored when the field loses focus, with line breaks removed.
			if (!hasFocus) {
				String message = edit_message.getText().toString().replaceAll("[\\n\\r]*","");
				try {
					if (map_message == null) {
						map_message = new ArrayMap<Integer, String>();
					}
					map_message.put(position, message);
				} catch (Exception e) {

				}
			}
		}
	}

	/**
	 * Thumbnail adapter for one shop. The item count and the images come from list_shop at the
	 * stored position, so setPosition must be called before the adapter is attached to the
	 * RecyclerView.
	 */
	class MyRecyclerAdapter extends RecyclerView.Adapter<MyViewHolder> {

		int position;

		public void setPosition(int position) {
			this.position = position;
		}

		@Override
		public int getItemCount() {
			return list_shop.get(position).getGoodsList().size();
		}

		@Override
		public void onBindViewHolder(MyViewHolder viewholder, int inner_position) {
			String goodsImage = list_shop.get(position).getGoodsList().get(inner_position).getGoodsImage();
			viewholder.setImage(goodsImage);
		}

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
			// Inflated with no parent, so the item layout's root layout parameters are not
			// applied.
			View itemView = getLayoutInflater().inflate(R.layout.item_recycleview_makesure_order, null);
			MyViewHolder myViewHolder = new MyViewHolder(itemView);
			return myViewHolder;
		}
	}

	class MyViewHolder extends RecyclerView.ViewHolder {

		public MyViewHolder(View itemView) {
			super(itemView);

		}

		/**
		 * Finds the image view on every bind and loads the URL into it through UILUtils.
		 */
		public void setImage(String imageUrl) {
			ImageView image_goods = (ImageView) itemView.findViewById(R.id.image_goods);
			UILUtils.displayImage(imageUrl, image_goods);
		}
	}

	/**
	 * Collects the ru id of each goods item of each shop, in list order and keeping duplicates,
	 * then joins them with commas and no trailing comma. For example, shop A with ru ids 1 and 1
	 * and shop B with 4 gives "1,1,4". No shops gives "".
	 */
	public String getAllRuId() {
		list_ruId.clear();
		StringBuffer buffer = new StringBuffer();
		int shop_size = list_shop.size();
		for (int i = 0; i < shop_size; i++) {
			Shop shop = list_shop.get(i);
			List<GoodsList> goodsList = shop.getGoodsList();
			int good_size = goodsList.size();
			for (int j = 0; j < good_size; j++) {
				String ruId = goodsList.get(j).getRuId();
				list_ruId.add(ruId);
			}
		}
		String ru_id = null;
		int ruid_size = list_ruId.size();
		for (int i = 0; i < ruid_size; i++) {
			ru_id = list_ruId.get(i);
			buffer.append(ru_id);
			// Adds a comma after every entry except the last. With a single entry, no comma is
			// added.
			if (list_ruId.size() > 1) {
				if (i < list_ruId.size() - 1) {
					buffer.append(",");
				}
			}
		}
		ru_id = buffer.toString();
		return ru_id;
	}

	/**
	 * Builds one entry per shop position: its message URL-encoded as UTF-8, or "" if none was
	 * typed, joined by commas. Encoding turns a comma inside a message into %2C, so it cannot be
	 * mistaken for a separator. For example, two shops with "hi there" and nothing give
	 * "hi+there,". If an exception occurs, the part built so far is returned.
	 */
	public String getAllMessage() {
		StringBuffer buffer = new StringBuffer();
		try {
			String message1 = null;
			int message_size = list_shop.size();
			for (int i = 0; i < message_size; i++) {
				message1 = map_message.get(i);
				if (message1 == null) {
					message1 = "";
				}
				String message = null;
				try {
					message = URLEncoder.encode(message1, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				buffer.append(message);
				if (message_size > 1) {
					if (i < message_size - 1) {
						buffer.append(",");
					}
				}
			}
		} catch (Exception e) {

		}

		String shop_message = buffer.toString();
		return shop_message;
	}

	/**
	 * Builds one shipping id per shop position, joined by commas. Each id comes from map_shipping,
	 * or from the shop's own shipping when that row was never bound. For example, ids "3" and "5"
	 * give "3,5".
	 */
	public String getAllShipping() {
		StringBuffer buffer = new StringBuffer();
		String shipping_id = null;
		int size = list_shop.size();
		for (int i = 0; i < size; i++) {
			shipping_id = map_shipping.get(i);
			if (shipping_id == null) {
				shipping_id = list_shop.get(i).getShipping().getShippingId();
			}
			buffer.append(shipping_id);
			if (size > 1) {
				if (i < size - 1) {
					buffer.append(",");
				}
			}
		}
		String shop_shippingId = buffer.toString();
		return shop_shippingId;
	}

	/**
	 * removeView runs after super.onDestroy. Switching to layout_null then replaces the content
	 * view.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		removeView();
		setContentView(R.layout.layout_null);
	}

	/**
	 * Handles clicks on both the activity views and the popup's background and close image, since
	 * all of them use this listener.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.image_back:
			MakeSureOrderActivity.this.finish();
			break;
		case R.id.tv_refresh:
			dealNoNetWork();
			break;
		case R.id.relative_adress:
			Intent intent_adress = new Intent(getApplicationContext(),AdressManageActivity.class);
			intent_adress.putExtra("isFromMyAccount", false);
			startActivityForResult(intent_adress, request_adress);
			break;
		case R.id.tv_commit_order:
			// name is set from the address in setUI, so a user without an address cannot commit.
			if (name == null) {
				ToastUtiles.makeToast(MakeSureOrderActivity.this, Gravity.CENTER, "请先添加收货地址", Toast.LENGTH_SHORT);
			} else {
				// The message and shipping strings both hold one entry per shop in list_shop
				// order, so their i-th entries describe the same shop.
				String allShopId = getAllRuId();
				String allMessage = getAllMessage();
				String allShipping = getAllShipping();
				commitOrder(allShopId, allMessage, allShipping);
			}
			break;
		case R.id.relative_pay_way:
			TextView tv_commit_order = soft_tv_commit_order.get();
			if (tv_commit_order == null) {
				tv_commit_order = (TextView) findViewById(R.id.tv_commit_order);
				soft_tv_commit_order = new SoftReference<TextView>(tv_commit_order);
			}
			// The popup slides in at the bottom of the window, anchored on the commit button.
			popupWindow.showAtLocation(tv_commit_order, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.relative_invoice:
			Intent intent = new Intent(getApplicationContext(),InvoiceActivity.class);
			// The invoice choices from the last load are passed on. The chosen type and title come
			// back under request_invoince.
			intent.putStringArrayListExtra("invoince", list_invContentList);
			startActivityForResult(intent, request_invoince);
			overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
			break;
		case R.id.relative_background:
		case R.id.image_clear:
			popupWindow.dismiss();
			break;
		}
	}

	/**
	 * Shows the content layer before reloading. initMakeSureOrderData checks the connection again
	 * and shows the no-network layer if the device is still offline.
	 */
	private void dealNoNetWork() {
		RelativeLayout relative_no_net = soft_relative_no_net.get();
		if (relative_no_net == null) {
			relative_no_net = (RelativeLayout) findViewById(R.id.relative_no_net);
			soft_relative_no_net = new SoftReference<RelativeLayout>(relative_no_net);
		}
		RelativeLayout relative_have_net = soft_relative_have_net.get();
		if (relative_have_net == null) {
			relative_have_net = (RelativeLayout) findViewById(R.id.relative_have_net);
			soft_relative_have_net = new SoftReference<RelativeLayout>(relative_have_net);
		}
		relative_no_net.setVisibility(View.GONE);
		relative_have_net.setVisibility(View.VISIBLE);
		initMakeSureOrderData();
	}

	/**
	 * Checks the typed balance, then posts ten key/value pairs: ids, the three joined strings, the
	 * payment id, the balance, the platform tag and the URL-encoded invoice title and content. On
	 * a true result it hands off to dealResult. On a false result it shows the server message,
	 * finishes every activity registered with ActivityManagerUtiles and sets skip type 2.
	 */
	public void commitOrder(final String shop_id, final String shop_message,final String allShipping) {
		EditText edit_surplus = soft_edit_surplus.get();
		if (edit_surplus == null) {
			edit_surplus = (EditText) view.findViewById(R.id.edit_surplus);
			soft_edit_surplus = new SoftReference<EditText>(edit_surplus);
		}
		// This local surplus is the typed text. The available balance is the field, reached
		// through MakeSureOrderActivity.this.
		String surplus = edit_surplus.getText().toString().trim().replaceAll("[\\n\\r]*", "");
		boolean checkMoney = SettingUtils.checkMoney(surplus);
		if (checkMoney == false) {
			ToastUtiles.makeToast(MakeSureOrderActivity.this, Gravity.CENTER,"您输入的余额格式有误", Toast.LENGTH_SHORT);
			return;
		}
		// An empty balance skips both limits and is sent as "". For example, with 20 available and
		// an order total of 15, typing 18 passes the first check but fails the second.
		if (!"".equals(surplus)) {
			double input_surplus = Double.valueOf(surplus);
			if (input_surplus > MakeSureOrderActivity.this.surplus) {
				ToastUtiles.makeToast(MakeSureOrderActivity.this, Gravity.CENTER, "您当前可用余额最多为"+ MakeSureOrderActivity.this.surplus, Toast.LENGTH_SHORT);
				return;
			}
			if (input_surplus > money) {
				ToastUtiles.makeToast(MakeSureOrderActivity.this, Gravity.CENTER, "您输入的余额超过了订单总金额！", Toast.LENGTH_SHORT);
				return;
			}
		}
		String inv_payee =null;
		String inv_content = null;
		try {
			inv_payee = URLEncoder.encode(invoince_title,"utf-8");
			inv_content = URLEncoder.encode(type,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String info = ChangeDataToJsonUtiles.change10DataToJson("userid", "" + currentLoginUserId, "rec_id",goodsrecid,
				"ru_id", shop_id, "shipping", allShipping,"postscript", shop_message, "payment", pay_id, "surplus",surplus
				,"webtype","android","inv_payee",inv_payee,"inv_content",inv_content);
		String url = IConstants.URL.url_commit_order+info;
		// Each commit creates a new dialog and stores it in the field used by the load path.
		selectDialog = new SelectDialog(MakeSureOrderActivity.this, "");
		selectDialog.show();

		ApiClient.request_commit_order(this, info, new VolleyListener() {

			@Override
			public void onResponse(String arg0) {

				selectDialog.dismiss();
				boolean isJsonType = SettingUtils.getIsJsonType(arg0);
				if (isJsonType == false) {
					ToastUtiles.makeToast(MakeSureOrderActivity.this, Gravity.CENTER, "数据格式出错，请稍后再试", Toast.LENGTH_SHORT);
				} else {
					MakeSureOrderReturn makeSureOrderReturn = GsonUtils.parseJSON(arg0, MakeSureOrderReturn.class);
					if (makeSureOrderReturn != null) {
						boolean result = makeSureOrderReturn.getResult();
						String msgInfo = makeSureOrderReturn.getMsgInfo();
						if (result == true) {
							dealResult(makeSureOrderReturn);
						} else {
							ToastUtiles.makeToast(MakeSureOrderActivity.this, Gravity.CENTER, msgInfo,Toast.LENGTH_SHORT);
							ActivityManagerUtiles.getInstance().finishAllActivity();
							SettingUtils.setSkipType(MakeSureOrderActivity.this, 2);
						}
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError arg0) {
				selectDialog.dismiss();
			}
		});
	}

	/**
	 * Starts PayActivity from the returned Info with the order id as a string, the Info itself,
	 * the returned money string, the chosen channel, the charge URL and the payment name. The
	 * order_sn extra is always empty, and the two flags mark this as a goods order. Double.valueOf
	 * throws if the returned money is not numeric. The screen finishes so that back does not
	 * return to a committed order.
	 */
	private void dealResult(MakeSureOrderReturn makeSureOrderReturn) {
		Info return_order_message = makeSureOrderReturn.getInfo();
		String money = return_order_message.getMoney();
		int orderId1 = return_order_message.getOrderId();
		String orderId = String.valueOf(orderId1);
		
		double money1 = Double.valueOf(money);
		double allMoney = money1+shippingFee;
		String allMoneyString = String.valueOf(allMoney);
		String ondersn = return_order_message.getOndersn();
		Intent intent = new Intent(MakeSureOrderActivity.this, PayActivity.class);
		intent.putExtra("orderid", orderId);
		intent.putExtra("info", return_order_message);
		intent.putExtra("money", money);
		intent.putExtra("order_sn", "");
		intent.putExtra("channel", channel);
		intent.putExtra("chargeurl", ChargeUrl);
		intent.putExtra("pay_method", payName);
		intent.putExtra("isFromGoodOrder", true);
		intent.putExtra("isFromDetailGoodOrder", false);
		startActivity(intent);
		finish();
	}

	/**
	 * Payment row showing the channel name and icon. The check mark appears only on
	 * click_position, which starts at 0 and so matches setUI's default choice of the first
	 * payment.
	 */
	class MyPayMethodAdapter extends CommonAdapter<Payment>
	{

		public MyPayMethodAdapter(Context mContext,
				ArrayList<Payment> list_invitePersons, int layoutid) {
			super(mContext, list_invitePersons, layoutid);
		}


		@Override
		public void getView(ViewHolder holder, Payment object, int position) {
			ImageView image_icon = holder.getView(R.id.image_icon);
			TextView tv_method = holder.getView(R.id.tv_method);
			ImageView image_choice = holder.getView(R.id.image_choice);
			Payment myData = list_payment.get(position);
			String method = myData.getChannelName();
			String image = myData.getImage();
			tv_method.setText(method);
			UILUtils.displayImage(image, image_icon);
			if (click_position == position)
			{
				image_choice.setVisibility(View.VISIBLE);
			}else {
				image_choice.setVisibility(View.GONE);
			}
		}
		
	}
	/**
	 * Index of the chosen payment row, shared between OnClickItem and MyPayMethodAdapter.
	 */
	private int click_position;
	/**
	 * Saves the chosen payment's name, id, channel and charge URL, which commitOrder and
	 * dealResult later send. It then updates the footer label, closes the popup and redraws the
	 * list to move the check mark.
	 */
	class OnClickItem implements AdapterView.OnItemClickListener
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			TextView tv_method = soft_tv_method.get();
			if (tv_method == null) {
				tv_method = (TextView) view.findViewById(R.id.tv_method);
				soft_tv_method = new SoftReference<TextView>(tv_method);
			}
			click_position = position;
			Payment myData = list_payment.get(position);
			payName = myData.getChannelName();
			pay_id = myData.getPayId();
			channel = myData.getChannel();
			ChargeUrl = myData.getChargeUrl();
			tv_method.setText(payName);
			popupWindow.dismiss();
			payAdapter.notifyDataSetChanged();
		}
		
	}

	/**
	 * Results without data are ignored. An invoice result replaces the type and title shown in the
	 * footer. An address result reloads the whole order with isFromAdress set, so the current
	 * choices and messages are kept.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			if (requestCode == request_invoince) {
				TextView tv_invoice_style = soft_tv_invoice_style.get();
				if (tv_invoice_style == null) {
					tv_invoice_style = (TextView) view.findViewById(R.id.tv_invoice_style);
					soft_tv_invoice_style = new SoftReference<TextView>(tv_invoice_style);
				}
				
				TextView tv_instructions = soft_tv_instructions.get();
				if (tv_instructions == null) {
					tv_instructions = (TextView) view.findViewById(R.id.tv_instructions);
					soft_tv_instructions = new SoftReference<TextView>(tv_instructions);
				}
				
				type = data.getStringExtra("type");
				invoince_title = data.getStringExtra("invoince");
				tv_invoice_style.setText(invoince_title);
				tv_instructions.setText(type);

			} else if (requestCode == request_adress) {
				EditText edit_surplus = soft_edit_surplus.get();
				if (edit_surplus == null) {
					edit_surplus = (EditText) view.findViewById(R.id.edit_surplus);
					soft_edit_surplus = new SoftReference<EditText>(edit_surplus);
				}
				isFromAdress = true;
				// Clearing the field fires SurplusEditListenner, which resets the total label to
				// the full order amount before the reload.
				edit_surplus.setText("");
				initMakeSureOrderData();
			}
		}
	}

	/**
	 * Recomputes the payable label as the order total minus the typed balance. For example, a
	 * total of 100 and an input of "30" show "￥70.00". An invalid format, an amount above the
	 * available balance, or an amount above the total shows a toast and leaves the label
	 * unchanged. An empty field restores the full total.
	 */
	class SurplusEditListenner implements TextWatcher
	{
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			DecimalFormat format = soft_format.get();
			if (format == null) {
				format = new DecimalFormat("0.00");
				soft_format = new SoftReference<DecimalFormat>(format);
			}
			TextView tv_money = soft_tv_money.get();
			if (tv_money == null) {
				tv_money = (TextView) findViewById(R.id.tv_money);
				soft_tv_money = new SoftReference<TextView>(tv_money);
			}
			String user_surplus = s.toString().trim().replaceAll("[\\n\\r]*", "");
			boolean checkMoney = SettingUtils.checkMoney(user_surplus);
			if (checkMoney == false) {
				ToastUtiles.makeToast(MakeSureOrderActivity.this, Gravity.CENTER, "您输入的余额格式有误", Toast.LENGTH_SHORT);
			} else if ("".equals(user_surplus)) {
				String allmoney = format.format(money);
				tv_money.setText("￥" + allmoney);
			} else {
				double input_surplus = Double.valueOf(user_surplus);
				// 输入的可用余额大于该用户可用余额
				if (input_surplus > surplus) {
					ToastUtiles.makeToast(MakeSureOrderActivity.this, Gravity.CENTER, "您当前可用余额最多为"+ surplus, Toast.LENGTH_SHORT);
					return;
				} 

				// 输入的可用余额大于订单总金额
				if (input_surplus > money) {
					ToastUtiles.makeToast(MakeSureOrderActivity.this, Gravity.CENTER, "您输入的余额超过了订单总金额！", Toast.LENGTH_SHORT);
					return;
				}
				double currentMoney = money - input_surplus;
				String pay_money = format.format(currentMoney);
				tv_money.setText("￥" + pay_money);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}
}
