/*
 * Shows a paged list of recommended goods for the current shop, lets the user pick a quantity and
 * spec for each row, totals the picks, and puts them in the cart before opening order
 * confirmation. initData loads page 1 and replaces the list; the last-item listener then advances
 * currentPage, and loadMoreData appends each further page from the same endpoint. Quantities from
 * each row's CounterView or from the spec popup are stored in hashMap, keyed by list position.
 * getAllMoney recomputes the total from that map and sets isEnough, which decides whether placing
 * the order sends the cart built by getArgument.
 */
package com.branobex.gxw520.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.gxw520.commonclass.PublicClass;
import com.branobex.gxw520.constants.IConstants;
import com.branobex.gxw520.dialog.CommonDialog;
import com.branobex.gxw520.dialog.LoadDialog;
import com.branobex.gxw520.model.good_detail.SelectPopupData;
import com.branobex.gxw520.model.good_detail.Selected;
import com.branobex.gxw520.model.mobileshop.AddMoreGoodData;
import com.branobex.gxw520.model.mobileshop.AddMoreGoodResult;
import com.branobex.gxw520.model.mobileshop.Cart;
import com.branobex.gxw520.model.mobileshop.Goodlist;
import com.branobex.gxw520.model.mobileshop.MobileShopGoodManage;
import com.branobex.gxw520.popup_window.PopupWindowGoodAttributeSelect;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.HTTPUtils;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.ScreenUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.IChangeCoutCallback;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.widget.CounterView;
import com.branobex.gxw520.widget.GuideView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 买货上新页面
 * 
 */
@SuppressLint("InflateParams")
public class BuyGoodsUpdateStoreActivity extends BaseActivityPermisionActivity
		implements View.OnClickListener, PopupWindowGoodAttributeSelect.SelectGoodAttributeListenner {
	private ImageView image_back;
	private TextView tv_my_e_shop;
	private PullToRefreshListView pullToRefresh_listview;
	private ListViewAdapter listViewAdapter;
	/**
	 * 1-based number of the last page requested; onLastItemVisible increments it before loading
	 * and a failed loadMoreData decrements it back.
	 */
	private int currentPage = 1;
	/**
	 * Backing list handed to the adapter in initUI, so changes made here appear once
	 * notifyDataSetChanged is called.
	 */
	private ArrayList<Goodlist> list_data = new ArrayList<Goodlist>();
	private ListView mListView;
	private int currentPosition = -1;
	private DecimalFormat moneyFormat;
	private PublicClass publicClass;
	private TextView tv_all_money, tv_place_order, tv_auto_load_more;
	/**
	 * Set by getAllMoney when the selected total is at least 10000; onClick only calls requestAdd
	 * while it is true.
	 */
	private boolean isEnough = false;
	/**
	 * Chosen quantity per row, keyed by index in list_data; entries of 0 stay in the map but are
	 * skipped when totalling and when building the cart.
	 */
	private HashMap<Integer, Integer> hashMap = new HashMap<Integer, Integer>();
	/**
	 * Total page count from the latest successful response; paging stops once currentPage passes
	 * it.
	 */
	private int allPage;
	private RelativeLayout relative_title, relative_guid;

	/**
	 * Starts this screen with no extras, because shop and user ids are read from SettingUtiles
	 * instead.
	 */
	public static void openBuyGoodsUpdateStoreActivity(Context mContext) {
		Intent intent = new Intent(mContext, BuyGoodsUpdateStoreActivity.class);
		mContext.startActivity(intent);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_goods_update_store);
		// Always two decimals, so a total of 12.5 is shown as 12.50.
		moneyFormat = new DecimalFormat("0.00");
		publicClass = new PublicClass(this);

		// Views must be found in initUI before setUI attaches listeners and setGuidView anchors
		// guides to relative_title and tv_place_order.
		initUI();
		setUI();
		setGuidView();
		initData();
	}

	/** 设置引导页 */
	private void setGuidView() {
		// The guide overlay appears only while this stored flag is true, and the flag is cleared
		// at the end of this block.
		boolean showMobileShopManageGuid = SettingUtiles.getShowMobileShopBuyGuid(this);
		if (showMobileShopManageGuid) {
			relative_guid.setVisibility(View.VISIBLE);
			ImageView guidView1 = new ImageView(this);
			guidView1.setImageResource(R.mipmap.new_guid_look_good);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			guidView1.setLayoutParams(params);

			ImageView guidView2 = new ImageView(this);
			guidView2.setImageResource(R.mipmap.new_guid_add_num);

			ImageView guidView3 = new ImageView(this);
			guidView3.setImageResource(R.mipmap.new_guid_commit_order);

			ImageView guidView5 = new ImageView(this);
			guidView5.setImageResource(R.mipmap.skip_guid);

			// Each call anchors one guide image to a view, in the given direction, at dp offsets
			// converted to pixels; all four images are placed inside relative_guid.
			publicClass.setGuidViewShow(this, GuideView.Direction.BOTTOM, relative_title, guidView1, relative_guid,
					ScreenUtils.convertDpToPixel(this, 22), ScreenUtils.convertDpToPixel(this, 35));
			publicClass.setGuidViewShow(this, GuideView.Direction.BOTTOM, relative_title, guidView2, relative_guid,
					ScreenUtils.convertDpToPixel(this, 225), ScreenUtils.convertDpToPixel(this, 30));
			publicClass.setGuidViewShow(this, GuideView.Direction.TOP, tv_place_order, guidView3, relative_guid,
					ScreenUtils.convertDpToPixel(this, 225), ScreenUtils.convertDpToPixel(this, 25));
			publicClass.setGuidViewShow(this, GuideView.Direction.BOTTOM, relative_title, guidView5, relative_guid,
					ScreenUtils.convertDpToPixel(this, 275), ScreenUtils.convertDpToPixel(this, -170));

			SettingUtiles.setShowMobileShopBuyGuid(this, false);
		}
	}

	private void initUI() {
		relative_title = (RelativeLayout) findViewById(R.id.relative_title);
		relative_guid = (RelativeLayout) findViewById(R.id.relative_guid);
		image_back = (ImageView) findViewById(R.id.image_back);
		tv_my_e_shop = (TextView) findViewById(R.id.tv_my_e_shop);
		pullToRefresh_listview = (PullToRefreshListView) findViewById(R.id.pullToRefresh_listview);
		tv_all_money = (TextView) findViewById(R.id.tv_all_money);
		tv_place_order = (TextView) findViewById(R.id.tv_place_order);

		// Footer and adapter are attached to the inner ListView, not to the pull-to-refresh
		// wrapper.
		mListView = pullToRefresh_listview.getRefreshableView();

		// Pull gestures are off; paging is driven only by the last-item listener below.
		pullToRefresh_listview.setMode(PullToRefreshBase.Mode.DISABLED);

		// Footer whose text setLoadType switches between the load-more and load-complete strings.
		View footView = getLayoutInflater().inflate(R.layout.layout_load_more, null);
		tv_auto_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
		mListView.addFooterView(footView);

		listViewAdapter = new ListViewAdapter(this, R.layout.item_listview_buy_good_update_store);
		listViewAdapter.setArrayListData(list_data);
		mListView.setAdapter(listViewAdapter);

	}

	private void setUI() {
		image_back.setOnClickListener(this);
		tv_my_e_shop.setOnClickListener(this);
		tv_place_order.setOnClickListener(this);

		pullToRefresh_listview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// Incremented before the check, e.g. with allPage 3 and currentPage 3 it becomes
				// 4, so only the complete text is shown and no request is made.
				currentPage++;
				if (currentPage <= allPage) {
					tv_auto_load_more.setText(R.string.tv_load_more_common);
					loadMoreData();
				} else {
					tv_auto_load_more.setText(R.string.tv_load_more_complete);
				}

			}
		});

	}

	private void initData() {
		// Reset so the request asks for page 1 and later paging starts over from there.
		currentPage = 1;
		long timeTamp = SettingUtiles.getTimeTamp();
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "1");
		params.put("page", "" + currentPage);
		params.put("shop_id", "" + SettingUtiles.getShopId(this));
		// The token is derived from the same timestamp that is sent alongside it, so both must
		// come from this single getTimeTamp call.
		params.put("access_token", SettingUtiles.getMD5(timeTamp));
		params.put("timestamp", "" + timeTamp);
		params.put("client_type", "android");
		// The blocking dialog is used only for the first page and is dismissed on both success and
		// error.
		LoadDialog.show(this);
		HTTPUtils.post(this, IConstants.URL.url_get_recomment_good, params, new VolleyListener() {

			@Override
			public void onResponse(String response) {
				Log.e("数据", response);
				MobileShopGoodManage mobileShopGoodManage = GsonUtils.parseJSON(response, MobileShopGoodManage.class);
				allPage = mobileShopGoodManage.getTotalpage();
				ArrayList<Goodlist> goodlist = (ArrayList<Goodlist>) mobileShopGoodManage.getGoodlist();
				// Clearing before adding makes page 1 replace any rows already shown.
				list_data.clear();
				list_data.addAll(goodlist);
				setLoadType();
				listViewAdapter.notifyDataSetChanged();
				LoadDialog.dismiss(BuyGoodsUpdateStoreActivity.this);
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				LoadDialog.dismiss(BuyGoodsUpdateStoreActivity.this);
			}
		});
	}

	private void loadMoreData() {
		long timeTamp = SettingUtiles.getTimeTamp();
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "1");
		params.put("page", "" + currentPage);
		params.put("shop_id", "" + SettingUtiles.getShopId(this));
		params.put("access_token", SettingUtiles.getMD5(timeTamp));
		params.put("timestamp", "" + timeTamp);
		params.put("client_type", "android");

		HTTPUtils.post(this, IConstants.URL.url_get_recomment_good, params, new VolleyListener() {

			@Override
			public void onResponse(String response) {
				MobileShopGoodManage mobileShopGoodManage = GsonUtils.parseJSON(response, MobileShopGoodManage.class);
				allPage = mobileShopGoodManage.getTotalpage();
				ArrayList<Goodlist> goodlist = (ArrayList<Goodlist>) mobileShopGoodManage.getGoodlist();
				// Appended without clearing, so existing rows keep their indices and the position
				// keys in hashMap still point at the same goods.
				list_data.addAll(goodlist);
				setLoadType();
				listViewAdapter.notifyDataSetChanged();
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				// Rolls back the page number so the next scroll to the end requests the same page
				// again.
				currentPage--;
				setLoadType();
				}
		});

	}

	private void setLoadType() {
		// E.g. page 2 of 3 shows the load-more text, and page 3 of 3 shows the complete text.
		if (currentPage < allPage) {
			tv_auto_load_more.setText(R.string.tv_load_more_common);
		} else {
			tv_auto_load_more.setText(R.string.tv_load_more_complete);
		}
	}

	/** 计算所选商品的总价格 */
	private void getAllMoney() {
		// Sums price times quantity over every nonzero entry in hashMap; e.g. rows priced "25.5"
		// with 4 and "100" with 2 give 102 + 200 = 302, shown as ￥302.00.
		double allGoodPrice = 0;
		Iterator<Map.Entry<Integer, Integer>> iterator = hashMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<Integer, Integer> entry = iterator.next();
			int position = entry.getKey();
			int choiceNum = entry.getValue();
			if (choiceNum != 0) {
				Goodlist updateStoreDate = list_data.get(position);
				String goodPrice = updateStoreDate.getPrice();
				// Prices arrive as strings and are parsed here; each map key indexes list_data.
				Double singPrice = Double.valueOf(goodPrice);
				allGoodPrice = allGoodPrice + (singPrice * choiceNum);
			}
		}

		tv_all_money.setText("￥" + moneyFormat.format(allGoodPrice));

		// Same 10000 threshold as the dialog text shown in onClick.
		if (allGoodPrice >= 10000) {
			isEnough = true;
		} else {
			isEnough = false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.image_back:
				finish();
				break;
			case R.id.tv_my_e_shop:
				// Opens shop management and closes this page so it is not left underneath.
				Intent intent = new Intent(this, MobileShopManagementActivity.class);
				startActivity(intent);
				finish();
				break;
			case R.id.tv_place_order:
				if (!isEnough) {
					// Below the threshold only an informational dialog appears; both of its
					// handlers are empty, so nothing is sent.
					CommonDialog commonDialog = new CommonDialog(this, new CommonDialog.ClickButtonListenner() {

						@Override
						public void sure() {
						}

						@Override
						public void cancel() {
						}
					}, "您所选商品不足10000元", "#FF666666", "#FF666666", "取消", "确定");
					commonDialog.show();
				} else {
					requestAdd();
				}
			default:
				break;
		}

	}

	/** 请求进货加入购物车 */
	private void requestAdd() {
		// The request body is the JSON string built from hashMap by getArgument.
		String info = getArgument();
		ApiClient.request_add_more_good_cart(this, info, new VolleyListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtiles.makeToast(BuyGoodsUpdateStoreActivity.this, Gravity.CENTER, "加入购物车失败，请稍后重试", Toast.LENGTH_SHORT);
			}

			@Override
			public void onResponse(String json) {
				// When the server reports failure, its message is shown as a toast and the page
				// stays open.
				AddMoreGoodResult addMoreGoodResult = GsonUtils.parseJSON(json, AddMoreGoodResult.class);
				boolean result = addMoreGoodResult.isResult();
				String message = addMoreGoodResult.getMessage();
				if (result) {
					ArrayList<String> list_rec_id = addMoreGoodResult.getRec_id();
					// The returned cart record ids are joined into one string and passed on to
					// order confirmation.
					String recId = getRecId(list_rec_id);
					MakeSureOrderActivity.openMakeSureOrderActivity(BuyGoodsUpdateStoreActivity.this, recId, true);
				} else {
					ToastUtiles.makeToast(BuyGoodsUpdateStoreActivity.this, Gravity.CENTER, message, Toast.LENGTH_SHORT);
				}

			}
		});
	}

	private String getRecId(ArrayList<String> list_rec_id) {
		// Joins with commas and no trailing comma, e.g. ["7","9","12"] gives "7,9,12"; an empty
		// list gives an empty string.
		String allRecId = "";
		for (int i = 0; i < list_rec_id.size(); i++) {
			allRecId = allRecId + list_rec_id.get(i);
			if (i < list_rec_id.size() - 1) {
				allRecId = allRecId + ",";
			}
		}
		return allRecId;
	}

	private String getArgument() {
		// One Cart per row with a nonzero quantity, carrying the goods id, the quantity as text
		// and the row's current default spec; carts follow HashMap iteration order, not list
		// order.
		AddMoreGoodData addMoreGoodData = new AddMoreGoodData();
		ArrayList<Cart> list_cart = new ArrayList<Cart>();
		addMoreGoodData.setUserid("" + SettingUtiles.getUserId(this));
		Iterator<Map.Entry<Integer, Integer>> iterator = hashMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<Integer, Integer> entry = iterator.next();
			int position = entry.getKey();
			int choiceNum = entry.getValue();
			if (choiceNum != 0) {
				Goodlist updateStoreDate = list_data.get(position);
				Cart cart = new Cart();
				cart.setGoodsId(updateStoreDate.getGoodsId());
				cart.setNumber("" + choiceNum);
				cart.setSpec(updateStoreDate.getDefaultSpec());
				list_cart.add(cart);
			}
		}
		addMoreGoodData.setCart(list_cart);
		return new Gson().toJson(addMoreGoodData);
	}

	/** 选择规格结果返回 */
	@Override
	public void getGoodAttribute(String goodAttributeName, String goodAttributeId, int choiceNum, int currentPosition,
			String secondJson) {
		// Called by the popup with the row index it was given in SelectPopupData; the row takes
		// the chosen spec name, spec id and quantity, and all rows are redrawn.
		Goodlist goodlist = list_data.get(currentPosition);
		goodlist.setDefaultName(goodAttributeName);
		goodlist.setDefaultSpec(goodAttributeId);
		goodlist.setNum(choiceNum);
		listViewAdapter.notifyDataSetChanged();

		// Also stored in hashMap, because getAllMoney and getArgument read quantities from there
		// rather than from Goodlist.
		hashMap.put(currentPosition, choiceNum);
		getAllMoney();
	}

	@Override
	public void goToGoodDetail(int currentPosition) {
		// Popup request to open the detail page for the row it was shown for.
		Goodlist goodlist = list_data.get(currentPosition);
		inToGoodDetail(goodlist);

	}

	/**
	 * Binds each Goodlist row: image, name, price and spec name; a spec selector shown only when
	 * the good has attributes; a row click that opens detail; and a CounterView whose changes go
	 * into hashMap.
	 */
	class ListViewAdapter extends CommonAdapter<Goodlist> {

		public ListViewAdapter(Context mContext, int layoutid) {
			super(mContext, layoutid);
		}

		@Override
		public void getView(ViewHolder holder, Goodlist updateData, int position) {
			RelativeLayout relative_item = holder.getView(R.id.relative_item);
			RelativeLayout relative_attribute = holder.getView(R.id.relative_attribute);
			ImageView image_good_update_store = holder.getView(R.id.image_good_update_store);
			TextView tv_good_name = holder.getView(R.id.tv_good_name);
			TextView tv_good_price = holder.getView(R.id.tv_good_price);
			TextView tv_attribute = holder.getView(R.id.tv_attribute);
			CounterView count_num = holder.getView(R.id.count_num);

			ImageLoaderManager.getInstance(mContext).displayImage(image_good_update_store, updateData.getGoodsImage());
			tv_good_name.setText(updateData.getGoodsName());
			tv_good_price.setText("￥" + updateData.getPrice());
			tv_attribute.setText(updateData.getDefaultName());

			Selected selected = updateData.getSelected();
			// Goods with no attributes hide the selector and drop its listener, so a recycled row
			// cannot open the popup for an old position.
			if (selected.getAttributeList().size() <= 0) {
				relative_attribute.setOnClickListener(null);
				relative_attribute.setVisibility(View.GONE);
			} else {
				relative_attribute.setVisibility(View.VISIBLE);
				ClickOperateListenner selectListenner = new ClickOperateListenner(position, 2);
				relative_attribute.setOnClickListener(selectListenner);
			}
			ClickOperateListenner itemListenner = new ClickOperateListenner(position, 3);
			// Listeners are replaced on every bind because rows are recycled; each new listener
			// captures the position now shown.
			relative_item.setOnClickListener(null);
			relative_item.setOnClickListener(itemListenner);

			// A new listener is created on every bind and given this row's position, so a recycled
			// CounterView reports to the row it now shows.
			NumChangeListenner numChangeListenner = null;
			if (numChangeListenner == null) {
				numChangeListenner = new NumChangeListenner();
			}
			numChangeListenner.setPosition(position);
			count_num.setCallback(numChangeListenner);
			// The counter's maximum is the stock count, parsed from the goodsNumber string.
			count_num.setMaxValue(Integer.valueOf(updateData.getGoodsNumber()));
			// A quantity already picked in this screen takes priority over the Goodlist value, so
			// it survives scrolling and rebinding.
			if (hashMap.containsKey(position)) {
				count_num.setCurrentValue(hashMap.get(position));
			} else {
				count_num.setCurrentValue(updateData.getNum());
			}

		}

		class ClickOperateListenner implements View.OnClickListener {
			int position;
			int type;// 2弹出规格选择的popupwindow,3去商品详情页面

			public ClickOperateListenner(int position, int type) {
				this.position = position;
				this.type = type;
			}

			@Override
			public void onClick(View v) {
				Goodlist updateStoreData = list_data.get(position);
				// Starts at 0 when nothing has been picked yet, and is passed to the popup as its
				// starting quantity.
				int num = 0;
				if (hashMap.containsKey(position)) {
					num = hashMap.get(position);
				}
				if (type == 2) {
					Log.e("点击行号", "" + position);
					SelectPopupData selectPopupData = new SelectPopupData();
					selectPopupData.setCurrentPosition(position);
					selectPopupData.setCurrentPrice(updateStoreData.getPrice());
					selectPopupData.setDelPrice(updateStoreData.getDelPrice());
					selectPopupData.setDefaultAttributeName(updateStoreData.getDefaultName());
					selectPopupData.setDefaultAttributeSpec(updateStoreData.getDefaultSpec());
					selectPopupData.setSelectNum(num);
					selectPopupData.setGoodNumber(Integer.valueOf(updateStoreData.getGoodsNumber()));
					selectPopupData.setGoodsId(updateStoreData.getGoodsId());
					selectPopupData.setImageUrl(updateStoreData.getGoodsImage());
					selectPopupData.setSelected(updateStoreData.getSelected());
					// The popup reports back through getGoodAttribute and goToGoodDetail on this
					// activity.
					PopupWindowGoodAttributeSelect goodAttributeSelect = new PopupWindowGoodAttributeSelect(
							BuyGoodsUpdateStoreActivity.this, false);
					goodAttributeSelect.setSelectGoodAttrListenner(BuyGoodsUpdateStoreActivity.this);
					PopupWindow mPopupWindow = goodAttributeSelect.initPopupWindow(selectPopupData);
					// Shown at the window origin, using image_back only to reach the activity's
					// window.
					mPopupWindow.showAtLocation(image_back, Gravity.NO_GRAVITY, 0, 0);
				} else if (type == 3) {
					inToGoodDetail(updateStoreData);
				}

			}
		}

		/**
		 * Receives counter changes for the row position set during the last bind.
		 */
		class NumChangeListenner implements IChangeCoutCallback {
			private int position;

			public void setPosition(int position) {
				this.position = position;
			}

			@Override
			public void change(int count) {
				// Every change, including 0, is stored and the total is recomputed at once, so
				// isEnough always matches the counters.
				hashMap.put(position, count);
				getAllMoney();

			}
		}

	}

	/**
	 * Opens goods detail with the goods id, the isGoods value and the commission converted to
	 * text; the two boolean arguments are fixed at true and false.
	 */
	private void inToGoodDetail(Goodlist updateStoreData) {
		GoodDetailActivity.openGoodDetailActivity(this, updateStoreData.getGoodsId(), true, updateStoreData.getIsGoods(),
				false, "" + updateStoreData.getCommission());
	}
}
