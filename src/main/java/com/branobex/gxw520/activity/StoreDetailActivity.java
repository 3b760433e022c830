/*
 * Shows one store's page. The store id comes from the launching intent, the views are bound and
 * wired, and then one detail request fills the header, the category counts, the goods grid, the
 * info panel and the QR-code popup. Two tabs switch between the goods grid and the store info
 * scroll view, and an underline slides between them. Following a store takes two requests: a fresh
 * detail request reads the collect flag, then either the add request or the cancel request is
 * sent, and a success reloads the follower count. Values such as shopId, shopCode, shopPhone and
 * shareLink hold whatever the last detail response set.
 */
package com.branobex.gxw520.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.model.SpecificSortInfo;
import com.branobex.gxw520.model.StoreDetail.GoodsList;
import com.branobex.gxw520.model.StoreDetail.StoreDetail;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.gxw520.utiles.GlideUtile;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ShareUtile;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so that one switch in onClick handles every clickable view, and each
 * view registers this activity as its listener.
 */
public class StoreDetailActivity extends BaseActivityPermisionActivity implements View.OnClickListener {

	private ScrollView scrollview_store_setail;
	private GridView gridview_good;

	private GridViewAdapter gridViewAdapter;
	/**
	 * Read from the "ru_id" extra and sent as "id" in every detail request and as "shopuid" in the
	 * follow requests.
	 */
	private String storeId;
	// ActionBar
	private ImageView image_back, image_share;
	private RelativeLayout relative_search, relative_shopping_cart;
	private TextView tv_shoppingcart_num;

	// 店铺信息
	private ImageView image_shop, image_code, image_shop_code, image_phone;
	private TextView tv_shopName, tv_focusNum, tv_focus, tv_shop_describe, tv_shop_name, tv_open_time, tv_location_adress, tv_shop_Name_code;
	// 商品类型
	private RelativeLayout relative_all, relative_new, relative_cuxiao;
	private TextView tv_allNum, tv_newNum, tv_cuxiaoNum;

	// 切换按钮
	private RelativeLayout relative_hot_good, relative_shop_detail;
	private TextView tv_hot_good, tv_shop_detail, tv_line3;

	// 店铺二维码弹出框
	private PopupWindow popupWindow;

	/**
	 * Backing list for the goods grid, cleared and refilled by each full detail response and then
	 * handed to the adapter.
	 */
	private ArrayList<GoodsList> list_good = new ArrayList<GoodsList>();

	private Intent intent;
	/**
	 * Read again at the start of each full load; it decides whether the request carries a userid
	 * and whether the cart count is fetched.
	 */
	private boolean isAlreadyLogin;
	private int userId, currentLoginUserId;
	/**
	 * shopId is the ruId from the response, and the search and category screens use it rather than
	 * storeId.
	 */
	private String shopId, platFormName;
	// 分享路径
	private String shopImage, shopName, shareLink;
	// 分享辅助类
	private ShareUtile shareUtile;
	// 电话 二维码
	private String shopCode, shopPhone;
	/**
	 * Set to true by a tap on the follow button so that getCollectType toggles the state; set to
	 * false after returning from login so that it only shows the state.
	 */
	private boolean isClick;
	/**
	 * Passed on unchanged to the goods detail and category screens.
	 */
	private boolean isFromSpecialChina;

	// 进入方式：店铺首页
	public static void openStoreDetailActivity(Context mContext, String ruId, boolean isFromSpecialChina) {
		// The extra keys must match those read back in initStoreActivityData.
		Intent intent = new Intent(mContext, StoreDetailActivity.class);
		intent.putExtra("ru_id", ruId);
		intent.putExtra("isFromSpecialChina", isFromSpecialChina);
		mContext.startActivity(intent);
	}

	// 切换按钮
	private boolean isFirstRight = true, isFirstLeft = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_detail);
		// The layout must be set first because initUI looks the views up in it.
		initStoreActivityData();
	}

	// 初始化页面
	private void initStoreActivityData() {
		// The order matters: the extras are read, then the views are bound, then listeners are
		// attached, and only then is the request sent, because its callback writes into views and
		// the adapter created earlier.
		storeId = getIntent().getStringExtra("ru_id");
		isFromSpecialChina = getIntent().getBooleanExtra("isFromSpecialChina", false);
		// 初始化控件
		initUI();
		// 设置点击事件
		setUI();
		// 请求接口获取数据
		initStoreDetailData();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, getIntent would still return the old intent, so the old store would
		// reload instead of the new one.
		setIntent(intent);
		initStoreActivityData();
	}

	// 初始化数据
	private void initStoreDetailData() {
		// 判断是否登录过
		isAlreadyLogin = SettingUtiles.getIsAlreadyLogin(StoreDetailActivity.this);
		String info;
		// A logged-in user's id is added to the request body; guests send only the store id.
		if (isAlreadyLogin == true) {
			currentLoginUserId = SettingUtiles.getUserId(StoreDetailActivity.this);
			info = ChangeDataToJsonUtiles.change2DataToJson("id", storeId, "userid", currentLoginUserId + "");
		} else {
			info = ChangeDataToJsonUtiles.change1DataToJson("id", storeId);
		}

		ApiClient.request_store_detail(StoreDetailActivity.this, info, new VolleyListener() {

			@Override
			public void onResponse(String arg0) {
				// JSON数据.
				StoreDetail storeDetail = GsonUtils.parseJSON(arg0, StoreDetail.class);
				// 分享路径
				shopImage = storeDetail.getShopImage();
				shopName = storeDetail.getShopName();
				shareLink = storeDetail.getShareLink();
				// 电话 二维码
				shopPhone = storeDetail.getShopTel();
				shopCode = storeDetail.getCode();
				shopId = storeDetail.getRuId();
				// 热卖商品列表
				list_good.clear();
				List<GoodsList> goodsList = storeDetail.getGoodsList();
				list_good.addAll(goodsList);

				// 店铺关注
				setStoreMessageLogo(storeDetail.getShopLogo(), storeDetail.getShopName(), storeDetail.getCountGaze());
				// 商品类型
				setTypeGoodUI(storeDetail.getCountGoods(), storeDetail.getCountGoodsNew(), storeDetail.getCountGoodsPromote());
				// 商品陈列
				setGridViewAdapter();
				// 店铺信息
				setStoreMessage(storeDetail.getShopDesc(), storeDetail.getCompanyName(), storeDetail.getShopStart(), storeDetail.getShopAddress());

				// The cart badge is fetched only for a logged-in user; otherwise it keeps its
				// layout state.
				if (isAlreadyLogin == true) {
					// 数据请求
					initShoppingCartData();
				}
				// 二维码
				GlideUtile.disImage(StoreDetailActivity.this, shopCode, image_shop_code);
				tv_shop_Name_code.setText(storeDetail.getShopName() + "二维码");
				String collect = storeDetail.getCollect();
				// A collect value that is absent or the literal "null" leaves the button as it is;
				// for example "1" gives setIsFocus(1), which shows 已关注.
				if (collect != null && !("null".equals(collect))) {
					int collectType = Integer.valueOf(collect);
					setIsFocus(collectType);
				}
			}

			@Override
			public void onErrorResponse(VolleyError arg0) {
			}
		});
	}

	// 获取关注人数
	private void getFocusNum() {
		// Repeats the full detail request but uses only the logo, the name and the follower count;
		// it is called after a successful add or cancel so that the count shows the change.
		currentLoginUserId = SettingUtiles.getUserId(StoreDetailActivity.this);
		String info = ChangeDataToJsonUtiles.change2DataToJson("id", storeId, "userid", currentLoginUserId + "");
		ApiClient.request_store_detail(StoreDetailActivity.this, info, new VolleyListener() {

			@Override
			public void onResponse(String arg0) {
				// JSON数据.
				StoreDetail storeDetail = GsonUtils.parseJSON(arg0, StoreDetail.class);
				// 店铺关注
				setStoreMessageLogo(storeDetail.getShopLogo(), storeDetail.getShopName(), storeDetail.getCountGaze());
			}

			@Override
			public void onErrorResponse(VolleyError arg0) {
			}
		});
	}

	// 获取关注类型
	private void getCollectType() {
		// Reads the current collect flag from the server instead of trusting the button's state,
		// then either toggles it or only displays it, depending on isClick.
		currentLoginUserId = SettingUtiles.getUserId(StoreDetailActivity.this);
		String info = ChangeDataToJsonUtiles.change2DataToJson("id", storeId, "userid", currentLoginUserId + "");
		ApiClient.request_store_detail(StoreDetailActivity.this, info, new VolleyListener() {

			@Override
			public void onResponse(String arg0) {
				// JSON数据.
				StoreDetail storeDetail = GsonUtils.parseJSON(arg0, StoreDetail.class);
				// 店铺关注
				String collect = storeDetail.getCollect();
				int storeCollect;
				// An empty value or the literal "null" counts as 0, meaning the store is not
				// followed.
				if (TextUtils.isEmpty(collect) || "null".equals(collect)) {
					storeCollect = 0;
				} else {
					storeCollect = Integer.valueOf(collect);
				}
				// When tapped, 0 leads to the add request and 1 leads to the cancel request; any
				// other value sends no request at all.
				if (isClick == true) {
					if (storeCollect == 0) {
						// 添加店铺关注
						addFocusStore(currentLoginUserId, storeId);
					} else if (storeCollect == 1) {
						// 取消店铺关注
						cancelFocusStore(currentLoginUserId, storeId);
					}
				} else {
					setIsFocus(storeCollect);
				}
			}

			@Override
			public void onErrorResponse(VolleyError arg0) {
			}
		});
	}

	// 添加店铺关注
	private void addFocusStore(int useId, String shopuid) {
		// The userid and shopuid go in the body; getCollectType passes storeId as shopuid.
		String info = ChangeDataToJsonUtiles.change2DataToJson("userid", "" + useId, "shopuid", shopuid);
		ApiClient.request_add_focus_shop(StoreDetailActivity.this, info, new VolleyListener() {

			@Override
			public void onResponse(String arg0) {
				CommonData resultData = GsonUtils.parseJSON(arg0, CommonData.class);
				if (resultData != null) {
					Boolean result = resultData.getResult();
					String msgInfo = resultData.getMessage();
					// The server's message is shown whatever the result, but only a true result
					// switches the button and reloads the count.
					ToastUtiles.makeToast(StoreDetailActivity.this, Gravity.CENTER, msgInfo, Toast.LENGTH_SHORT);
					if (result == true) {
						tv_focus.setSelected(true);
						tv_focus.setText("已关注");
						getFocusNum();
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError arg0) {
				// A network failure only shows a toast, and the button keeps its state.
				ToastUtiles.makeToast(StoreDetailActivity.this, Gravity.CENTER, "关注失败", Toast.LENGTH_SHORT);
			}
		});
	}

	// 取消店铺关注
	private void cancelFocusStore(int useId, String shopuid) {
		String info = ChangeDataToJsonUtiles.change2DataToJson("userid", "" + useId, "shopuid", shopuid);
		ApiClient.request_cancel_focus_shop(StoreDetailActivity.this, info, new VolleyListener() {

			@Override
			public void onResponse(String arg0) {
				CommonData resultData = GsonUtils.parseJSON(arg0, CommonData.class);
				if (resultData != null) {
					Boolean result = resultData.getResult();
					String msgInfo = resultData.getMessage();
					ToastUtiles.makeToast(StoreDetailActivity.this, Gravity.CENTER, msgInfo, Toast.LENGTH_SHORT);
					// On success the button returns to the unfollowed state and the follower count
					// is fetched again.
					if (result == true) {
						tv_focus.setSelected(false);
						tv_focus.setText("关注");
						getFocusNum();
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError arg0) {
				ToastUtiles.makeToast(StoreDetailActivity.this, Gravity.CENTER, "关注失败", Toast.LENGTH_SHORT);
			}
		});
	}

	// 购物车数量接口
	private void initShoppingCartData() {
		// Only the user id is sent; the reply's cart_num drives the badge.
		userId = SettingUtiles.getUserId(StoreDetailActivity.this);
		String info = ChangeDataToJsonUtiles.change1DataToJson("userid", "" + userId);

		ApiClient.request_get_shoppingcart_num(StoreDetailActivity.this, info, new VolleyListener() {
			@Override
			public void onResponse(String str) {
				// A cart_num that Integer.valueOf cannot parse throws inside this try, so the
				// badge keeps its previous value.
				try {
					CommonData shoppingCart = GsonUtils.parseJSON(str, CommonData.class);
					if (shoppingCart != null) {
						String shopCartNum = shoppingCart.getCart_num();
						int shoppingCartNum = Integer.valueOf(shopCartNum);
						setActionBarNum(shoppingCartNum);
					}
				} catch (Exception e) {

				}
			}

			@Override
			public void onErrorResponse(VolleyError arg0) {
			}
		});
	}

	// 初始化控件
	private void initUI() {
		// ActionBar
		initActionBarUI();
		// 店铺信息
		initStoreMessage();
		// 商品类型
		initTypeGoodUI();
		// 切换按钮
		initSwitchUI();
		// 初始化二维码弹出框
		initPopupWindow();
	}

	// 设置点击事件
	private void setUI() {
		// Listeners are attached only after initUI has bound every view that they reference.
		setActionBarUI();
		setSwitchUI();
		setStoreDetailUI();
	}

	// ActionBar
	private void initActionBarUI() {
		image_back = (ImageView) findViewById(R.id.image_back);
		relative_search = (RelativeLayout) findViewById(R.id.relative_search);
		relative_shopping_cart = (RelativeLayout) findViewById(R.id.relative_shopping_cart);
		tv_shoppingcart_num = (TextView) findViewById(R.id.tv_shoppingcart_num);
		image_share = (ImageView) findViewById(R.id.image_share);
	}

	private void setActionBarUI() {
		image_back.setOnClickListener(null);
		image_back.setOnClickListener(this);
		relative_search.setOnClickListener(null);
		relative_search.setOnClickListener(this);
		relative_shopping_cart.setOnClickListener(null);
		relative_shopping_cart.setOnClickListener(this);
		image_share.setOnClickListener(null);
		image_share.setOnClickListener(this);
	}

	private void setActionBarNum(int shoppingCartNum) {
		// 购物车数量
		if (shoppingCartNum > 9) {
			tv_shoppingcart_num.setVisibility(View.VISIBLE);
			tv_shoppingcart_num.setText("9+");
		} else if (shoppingCartNum == 0) {
			tv_shoppingcart_num.setVisibility(View.GONE);
		} else {
			tv_shoppingcart_num.setVisibility(View.VISIBLE);
			tv_shoppingcart_num.setText(shoppingCartNum + "");
		}
	}

	// 店铺信息
	private void initStoreMessage() {
		image_shop = (ImageView) findViewById(R.id.image_shop);
		tv_shopName = (TextView) findViewById(R.id.tv_shopName);
		tv_focusNum = (TextView) findViewById(R.id.tv_focusNum);
		tv_focus = (TextView) findViewById(R.id.tv_focus);
		// The follow button is wired here during binding, not in setUI.
		tv_focus.setOnClickListener(null);
		tv_focus.setOnClickListener(this);
	}

	// 设置是否关注
	private void setIsFocus(int collectType) {
		// Only 0 means not followed; any other value shows the followed state.
		if (collectType == 0) {
			tv_focus.setSelected(false);
			tv_focus.setText("关注");
		} else {
			tv_focus.setSelected(true);
			tv_focus.setText("已关注");
		}
	}

	// 设置店铺
	private void setStoreMessageLogo(String shopImage, String shopName, String peopleNum) {
		GlideUtile.disImage(StoreDetailActivity.this, shopImage, image_shop);
		tv_shopName.setText(shopName);
		// The count string is inserted as it comes; for example "5" shows 已有5人关注.
		tv_focusNum.setText("已有" + peopleNum + "人关注");
	}

	// 商品类型信息
	private void initTypeGoodUI() {
		relative_all = (RelativeLayout) findViewById(R.id.relative_all);
		tv_allNum = (TextView) findViewById(R.id.tv_allNum);
		relative_new = (RelativeLayout) findViewById(R.id.relative_new);
		tv_newNum = (TextView) findViewById(R.id.tv_newNum);
		relative_cuxiao = (RelativeLayout) findViewById(R.id.relative_cuxiao);
		tv_cuxiaoNum = (TextView) findViewById(R.id.tv_cuxiaoNum);
	}

	private void setTypeGoodUI(String allGoodNum, String newGoodNum, String promoteGoodNum) {
		tv_allNum.setText(allGoodNum);
		tv_newNum.setText(newGoodNum);
		tv_cuxiaoNum.setText(promoteGoodNum);

		// 读取不到数据返回null
		if (!("".equals(allGoodNum)) && allGoodNum != null) {
			relative_all.setOnClickListener(this);
		} else {
			relative_all.setOnClickListener(null);
		}
		if (!("".equals(newGoodNum)) && newGoodNum != null) {
			relative_new.setOnClickListener(this);
		} else {
			relative_new.setOnClickListener(null);
		}
		if (!("".equals(promoteGoodNum)) && promoteGoodNum != null) {
			relative_cuxiao.setOnClickListener(this);
		} else {
			relative_cuxiao.setOnClickListener(null);
		}
	}

	// 切换按钮
	private void initSwitchUI() {
		relative_hot_good = (RelativeLayout) findViewById(R.id.relative_hot_good);
		relative_shop_detail = (RelativeLayout) findViewById(R.id.relative_shop_detail);
		tv_line3 = (TextView) findViewById(R.id.tv_line3);
		tv_hot_good = (TextView) findViewById(R.id.tv_hot_good);
		tv_shop_detail = (TextView) findViewById(R.id.tv_shop_detail);

		gridview_good = (GridView) findViewById(R.id.gridview_good);
		scrollview_store_setail = (ScrollView) findViewById(R.id.scrollview_store_setail);

		// The info panel views are bound here, so setStoreDetailUI depends on initSwitchUI having
		// run.
		initStoreDetailUI();
	}

	private void setSwitchUI() {
		// The page always starts on the goods tab, matching the initial values of the isFirst
		// flags.
		tv_hot_good.setSelected(true);
		gridview_good.setVisibility(View.VISIBLE);
		scrollview_store_setail.setVisibility(View.GONE);

		relative_hot_good.setOnClickListener(null);
		relative_hot_good.setOnClickListener(this);
		relative_shop_detail.setOnClickListener(null);
		relative_shop_detail.setOnClickListener(this);

		// The listener and the adapter are created once and reused when onNewIntent runs the setup
		// again.
		if (gridViewItemClickListenner == null) {
			gridViewItemClickListenner = new GridViewItemClickListenner();
		}
		gridview_good.setOnItemClickListener(null);
		gridview_good.setOnItemClickListener(gridViewItemClickListenner);

		if (gridViewAdapter == null) {
			// The adapter must exist before the detail response calls setGridViewAdapter;
			// setSwitchUI runs before the request is sent, which guarantees it.
			gridViewAdapter = new GridViewAdapter(StoreDetailActivity.this, R.layout.item_gridview_shoppingmall_home_tuijian);
		}
	}

	// 设置商品陈列
	private void setGridViewAdapter() {
		gridViewAdapter.setArrayListData(list_good);
		// Setting the adapter to null and then back makes the grid rebind from the refreshed list.
		gridview_good.setAdapter(null);
		gridview_good.setAdapter(gridViewAdapter);
	}

	// 商品陈列点击事件监听器
	private GridViewItemClickListenner gridViewItemClickListenner;

	class GridViewItemClickListenner implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 点击进入商品详情
			GoodsList goodsList = gridViewAdapter.getItem(position);
			String goodsId = goodsList.getGoodsId();
			// Opens the goods detail screen with the goods id, fixed values for the other flags,
			// and this page's isFromSpecialChina.
			GoodDetailActivity.openGoodDetailActivity(StoreDetailActivity.this, goodsId, false, "0", isFromSpecialChina, "");
		}

	}

	// 店铺陈列适配器
	class GridViewAdapter extends CommonAdapter<GoodsList> {

		public GridViewAdapter(Context mContext, int layoutid) {
			super(mContext, layoutid);
		}

		@Override
		public void getView(ViewHolder holder, GoodsList object, final int position) {
			View image_no_integral;
			TextView textView_tbc_detail;
			ImageView image_hot_good;
			TextView tv_goodName, tv_good_price;

			image_no_integral = holder.getView(R.id.image_no_integral);
			textView_tbc_detail = (TextView) holder.getView(R.id.textView_tbc_detail);
			image_hot_good = (ImageView) holder.getView(R.id.image_tuijian_good);
			tv_goodName = (TextView) holder.getView(R.id.tv_goodName);
			tv_good_price = (TextView) holder.getView(R.id.tv_good_price);

			GlideUtile.disImage(StoreDetailActivity.this, object.getGoodsImage(), image_hot_good);
			tv_goodName.setText(object.getGoodsName());
			tv_good_price.setText(object.getPrice());
			textView_tbc_detail.setText("积分:" + object.getTbcPrice());
			// A points price of exactly "0" hides the points text and shows the no-points image;
			// any other value shows "积分:" followed by the value.
			if ("0".equals(object.getTbcPrice())) {
				image_no_integral.setVisibility(View.VISIBLE);
				textView_tbc_detail.setVisibility(View.GONE);
			} else {
				image_no_integral.setVisibility(View.GONE);
				textView_tbc_detail.setVisibility(View.VISIBLE);
			}
		}
	}

	// 店铺详情
	private void initStoreDetailUI() {
		image_code = (ImageView) findViewById(R.id.image_code);
		image_phone = (ImageView) findViewById(R.id.image_phone);
		tv_shop_describe = (TextView) findViewById(R.id.tv_shop_describe);
		tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
		tv_open_time = (TextView) findViewById(R.id.tv_open_time);
		tv_location_adress = (TextView) findViewById(R.id.tv_location_adress);
	}

	private void setStoreDetailUI() {
		image_code.setOnClickListener(null);
		image_code.setOnClickListener(this);
		image_phone.setOnClickListener(null);
		image_phone.setOnClickListener(this);
	}

	// 设置店铺信息
	private void setStoreMessage(String shopDescribe, String shopName, String openTime, String adress) {
		tv_shop_describe.setText(shopDescribe);
		tv_shop_name.setText(shopName);
		tv_open_time.setText(openTime);
		tv_location_adress.setText(adress);
	}

	// 移动动画类
	public void doAnimation(int animid) {
		Animation animation = AnimationUtils.loadAnimation(this, animid);
		// setFillAfter keeps the underline at the animation's end position instead of letting it
		// snap back.
		animation.setFillAfter(true);
		tv_line3.startAnimation(animation);
	}

	// 设置二维码弹出框
	@SuppressLint("InflateParams")
	private void initPopupWindow() {
		View popupWindowView = getLayoutInflater().inflate(R.layout.layout_popupwindow_store_code, null);
		// Full-screen popup; the background drawable together with the outside-touchable and
		// focusable settings lets a touch outside it or the back key dismiss it.
		popupWindow = new PopupWindow(popupWindowView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// These views are looked up in the popup's own layout, so this image_shop is a different
		// view from the header's image_shop.
		image_shop_code = (ImageView) popupWindowView.findViewById(R.id.image_shop);
		tv_shop_Name_code = (TextView) popupWindowView.findViewById(R.id.tv_shop_Name);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 10000 matches the login request started from the follow tap; isClick is cleared so that
		// the return only shows the follow state and does not toggle it.
		if (requestCode == 10000) {
			isClick = false;
			getCollectType();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_share:
			if (shareUtile == null) {
				// Created on first use with image_back as its anchor view, then reused.
				shareUtile = new ShareUtile(StoreDetailActivity.this, image_back);
			}
			// Shares the last response's image, link and name with a fixed message.
			shareUtile.openShare(shopImage, shareLink, "我在共享网发现一家好店，货正价好，省钱得积分！", shopName);
			break;
		case R.id.image_back:
			// 返回
			finish();
			break;
		case R.id.relative_shopping_cart:
			// 购物车
			ShoppingCartActivity.openShoppingCartActivity(StoreDetailActivity.this);
			break;
		case R.id.relative_search:
			// 搜索界面
			SearchActivity.openSearchActivityNoResult(StoreDetailActivity.this, 0, shopId, "");
			break;
		case R.id.image_phone:
			// 店铺电话
			if ("".equals(shopPhone) || shopPhone == null) {
				ToastUtiles.makeToast(StoreDetailActivity.this, Gravity.CENTER, "很抱歉，该商家暂无联系方式！", Toast.LENGTH_SHORT);
			} else {
				SettingUtiles.callPhone(StoreDetailActivity.this, shopPhone);
			}
			break;
		case R.id.image_code:
			// 二维码
			if ("".equals(shopCode) || shopCode == null) {
				ToastUtiles.makeToast(StoreDetailActivity.this, Gravity.CENTER, "很抱歉，该商家暂无二维码！", Toast.LENGTH_SHORT);
			} else {
				// The popup is anchored under the back image and shows the QR image loaded by the
				// detail response.
				popupWindow.showAsDropDown(image_back, 0, 0);
			}
			break;

		case R.id.relative_all:
			// 商品分类
			SpecificSortInfo comprehensiveInfo = new SpecificSortInfo();
			comprehensiveInfo.setRu_id(shopId);
			comprehensiveInfo.setFromSpecialChina(isFromSpecialChina);
			comprehensiveInfo.setFromstore(false);
			DetailClassificationActivity.openDetailClassificationActivity(StoreDetailActivity.this, comprehensiveInfo);
			break;
		case R.id.tv_focus:
			// 是否登录
			isClick = true;
			if (SettingUtiles.getIsAlreadyLogin(this)) {
				getCollectType();
			} else {
				// 未登录，进入登录页面
				Toast.makeText(StoreDetailActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
				Intent intent_login = new Intent(StoreDetailActivity.this, LoginInterfaceActivity.class);
				// Tells the login screen where it was opened from; its result comes back to
				// onActivityResult with code 10000.
				intent_login.putExtra("intoLoginFrom", 1);
				startActivityForResult(intent_login, 10000);
			}
			break;
		case R.id.relative_new:
			// 新品上市
			SpecificSortInfo info = new SpecificSortInfo();
			info.setRu_id(shopId);
			info.setFromSpecialChina(isFromSpecialChina);
			info.setIntro("new");
			info.setFromstore(false);
			DetailClassificationActivity.openDetailClassificationActivity(StoreDetailActivity.this, info);
			break;
		case R.id.relative_cuxiao:
			// 促销打折
			SpecificSortInfo info_cuxiao = new SpecificSortInfo();
			info_cuxiao.setRu_id(shopId);
			info_cuxiao.setFromSpecialChina(isFromSpecialChina);
			info_cuxiao.setPromote("1");
			info_cuxiao.setFromstore(false);
			DetailClassificationActivity.openDetailClassificationActivity(StoreDetailActivity.this, info_cuxiao);
			break;
		case R.id.relative_hot_good:
			// 陈列
			isFirstRight = true;
			tv_hot_good.setSelected(true);
			tv_shop_detail.setSelected(false);
			gridview_good.setVisibility(View.VISIBLE);
			scrollview_store_setail.setVisibility(View.GONE);

			if (isFirstLeft == true) {
				doAnimation(R.anim.left);
			}
			isFirstLeft = false;
			break;
		case R.id.relative_shop_detail:
			// 店铺详情
			isFirstLeft = true;
			tv_hot_good.setSelected(false);
			tv_shop_detail.setSelected(true);
			gridview_good.setVisibility(View.GONE);
			scrollview_store_setail.setVisibility(View.VISIBLE);
			// A right animation plays only when coming from the goods tab, because only the
			// goods-tab branch sets isFirstRight back to true.
			if (isFirstRight == true) {
				doAnimation(R.anim.right);
			}
			isFirstRight = false;
			break;
		default:
			break;
		}

	}
}
