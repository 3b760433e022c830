/*
 * Builds a full-screen popup where the user picks one value per attribute group of a goods item
 * and a quantity, then adds it to the cart or buys it. The constructor copies the goods id, the
 * default spec and the stock from GoodsShow. initPopupWindow must run before anything else: initUI
 * inflates the views, then setUI fills the data arrays, wires the clicks and sets the adapter.
 * Chip clicks and the +/- buttons update the shared selection state (isChecked, selected_pay,
 * specId, Paynumber) and report it through Listener and Listener2. The cart and buy buttons send
 * that state to the server.
 */
package com.branobex.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.UILUtils;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.utiles.ActivityManagerUtiles;
import com.branobex.Utils.ApiClient;
import com.branobex.Utils.SelectDialog;
import com.branobex.Utils.SettingUtils;
import com.branobex.gxw520.R;
import com.branobex.model.Detail.AddShoppingCart;
import com.branobex.gxw520.model.good_detail.Attribute;
import com.branobex.gxw520.model.good_detail.AttributeList;
import com.branobex.gxw520.model.good_detail.GoodsShow;
import com.branobex.gxw520.model.good_detail.Selected;
import com.branobex.model.User.SendSmscodeReturn;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class PopupWindow_commodity implements View.OnClickListener {
	private Context mContext;
	private boolean isShow = false;
	private PopupWindow_commodityListener Listener;
	private PopupWindow_commodityListener2 Listener2;
	private View popupwindow_commodity;
	private View back;
	private ImageView popupwindow_back;
	private View popupwindow_dismiss;
	private ImageView portrait_shop;
	private TextView commodity_name;
	private TextView commodity_price;
	private TextView commodity_stock;
	private ListView popupwindow_listView;
	private selectedListViewAdapter selected_ListViewAdapter;

	private TextView number_pay; // 购买数量
	private TextView number_minus;
	private TextView number_add;
	private TextView addToShoppingCart;
	private TextView buy;

	/**
	 * One entry per attribute group, and so one list row per group; initData refills it from
	 * selectedData.
	 */
	private ArrayList<AttributeList> listViewData = new ArrayList<AttributeList>();
	/**
	 * Parallel to listViewData: for each group, the index of the highlighted chip.
	 */
	private int[] isChecked;
	/**
	 * Parallel to listViewData: the chosen Attribute of each group, or null when that group has no
	 * values.
	 */
	private Attribute[] selected_pay;
	private String Payselected = "";
	private String specId = ""; // 购物车需要传的商品规格 特指
	/**
	 * Starts at 1; the +/- handlers keep it between 1 and the goods number.
	 */
	private int Paynumber = 1; // 购物车需要传的数量
	private Selected selectedData; // 具体商品的个元素
	private String goodsId;
	private SelectDialog selectDialog;
	private PopupWindow popWindow;
	private View fooder_popupwindow_listView;
	private int goodStock;

	/**
	 * Only copies data here; no view exists until initPopupWindow is called.
	 */
	public PopupWindow_commodity(Context mContext, String goodsId, GoodsShow dataManager) {
		this.mContext = mContext;
		this.goodsId = goodsId;
		selectedData = dataManager.getSelected();
		specId = dataManager.getDefaultAttr().getSpec();
		// Integer.valueOf throws NumberFormatException if the goods-number string is not an
		// integer; isStock compares against this value.
		goodStock = Integer.valueOf(dataManager.getGoodsNumber());
	}

	/***
	 * 用来设置pay所选
	 * 
	 * @param input.点击事件
	 * */
	public void setPopupWindow_commodityListener(PopupWindow_commodityListener input) {
		this.Listener = input;
	}

	/***
	 * 用来设置任务提交
	 * 
	 * @param input.点击事件
	 * */
	public void setPopupWindow_commodityListener2(PopupWindow_commodityListener2 input) {
		this.Listener2 = input;
	}

	public PopupWindow getPopWindow() {
		return popWindow;
	}

	// 返回商品想要的规格id
	public String getSpecId() {
		return specId;
	}

	// 返回购买的数量
	public String getPaynumber() {
		return Paynumber + "";
	}

	/**
	 * Must be called before the popup is shown or clicked, because it creates every view the
	 * handlers use. The returned popup is also kept for getPopWindow and for the close handlers.
	 */
	@SuppressLint("InflateParams")
	public PopupWindow initPopupWindow() {
		initUI();
		setUI();
		popWindow = new PopupWindow(popupwindow_commodity, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		popWindow.setFocusable(true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.setFocusable(false);
		return popWindow;
	}

	/**
	 * Adds the current goodsId, specId and Paynumber to the cart as Gson JSON under the logged-in
	 * user id. specId is the default spec until a chip click rebuilds it.
	 */
	public void httpRequesting() {
		if (SettingUtils.getIsAlreadyLogin(mContext)) {
			final AddShoppingCart user = new AddShoppingCart(SettingUtils.getCurrentLoginUserId(mContext) + "",
					goodsId, specId, Paynumber + "");
			String info = getJson(user);
			// 显示进度框
			if (selectDialog == null) {
				// Created on first use and reused for later requests.
				selectDialog = new SelectDialog(mContext, "");
			}
			selectDialog.show();
			ApiClient.addShoppingCart(mContext, info, new VolleyListener() {

				@Override
				public void onResponse(String response) {
					SendSmscodeReturn sendSmsResult = GsonUtils.parseJSON(response,
							SendSmscodeReturn.class);
					if (null != sendSmsResult) {
						Boolean result = sendSmsResult.getResult();
						String msgInfo = sendSmsResult.getMsgInfo();
						if (result) {
							Toast.makeText(mContext, "请在购物车中结算", Toast.LENGTH_SHORT).show();
							// The cart count is refreshed through Listener2 whether or not the
							// server reports success.
							Listener2.setShoppingCartNumber();
						} else {
							Listener2.setShoppingCartNumber();
							Toast.makeText(mContext, msgInfo, Toast.LENGTH_SHORT).show();
						}
					}
					// Dismissed after every response, including one that GsonUtils could not parse
					// into a result.
					selectDialog.dismiss();
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					selectDialog.dismiss();
				}
			});
		} else {
			Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
			// When not logged in, skip type 3 is stored before finishAllActivity is called.
			SettingUtils.setSkipType(mContext, 3);
			ActivityManagerUtiles.getInstance().finishAllActivity();
		}
	}

	/**
	 * Sends the same request as httpRequesting. On success it also stores skip type 2 and calls
	 * finishAllActivity. On failure it only shows the server message and does not refresh the cart
	 * count.
	 */
	private void pay() {
		if (SettingUtils.getIsAlreadyLogin(mContext)) {
			final AddShoppingCart user = new AddShoppingCart(SettingUtils.getCurrentLoginUserId(mContext) + "",
					goodsId, specId, Paynumber + "");
			String info = getJson(user);
			// 显示进度框
			if (selectDialog == null) {
				selectDialog = new SelectDialog(mContext, "");
			}
			selectDialog.show();
			ApiClient.addShoppingCart(mContext, info, new VolleyListener() {

				@Override
				public void onResponse(String response) {
					SendSmscodeReturn sendSmsResult = GsonUtils.parseJSON(response,
							SendSmscodeReturn.class);
					if (null != sendSmsResult) {
						Boolean result = sendSmsResult.getResult();
						String msgInfo = sendSmsResult.getMsgInfo();
						if (result) {
							Toast.makeText(mContext, "请在购物车中结算", Toast.LENGTH_SHORT).show();
							Listener2.setShoppingCartNumber();
							SettingUtils.setSkipType(mContext, 2);
							ActivityManagerUtiles.getInstance().finishAllActivity();
						} else {
							Toast.makeText(mContext, msgInfo, Toast.LENGTH_SHORT).show();
						}
					}
					selectDialog.dismiss();
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					selectDialog.dismiss();
				}
			});
		} else {
			Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
			SettingUtils.setSkipType(mContext, 3);
			ActivityManagerUtiles.getInstance().finishAllActivity();
		}
	}

	/**
	 * One row per attribute group: a label followed by a FlowLayout of value chips that reads
	 * isChecked to decide which chip to highlight.
	 */
	class selectedListViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return listViewData.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint({ "ViewHolder", "NewApi" })
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			AttributeList attributeList = listViewData.get(position);
			final List<Attribute> attribute = attributeList.getAttribute();
			// A new row and new chips are inflated on every call, so a refresh through
			// notifyDataSetChanged rebuilds all chips from isChecked.
			View layout = LayoutInflater.from(mContext).inflate(R.layout.item_listview_commodity_selected, null);
			TextView selected_name = (TextView) layout.findViewById(R.id.text_selected);
			selected_name.setText(attributeList.getAttrName() + ":");

			FlowLayout selectedList = (FlowLayout) layout.findViewById(R.id.FlowLayout_selected);
			selectedList.removeAllViews();
			int size = attribute.size();
			for (int i = 0; i < size; i++) {
				View item_layout = LayoutInflater.from(mContext)
						.inflate(R.layout.item_gridview_commodity_selected, null);
				TextView item_selected = (TextView) item_layout.findViewById(R.id.textView_item);
				item_selected.setText(attribute.get(i).getAttrValue() + "");

				// Only the chip whose index matches isChecked for this row is drawn red; chips
				// that are not selected keep the layout's default look.
				if (isChecked[position] == i) {
					item_selected.setBackground(mContext.getResources().getDrawable(R.drawable.bg_shape_stroke_red));
					item_selected.setTextColor(mContext.getResources().getColor(R.color.red_2_1_0));
				}
				// Each chip carries its row position, its own index and the row's attribute list,
				// so a click knows exactly which value was chosen.
				item_selected.setOnClickListener(new selectedOnClickListener(position, i, attribute));

				selectedList.addView(item_layout);
			}

			return layout;
		}

	}

	class selectedOnClickListener implements View.OnClickListener {
		int position;
		int index;
		List<Attribute> attribute;

		public selectedOnClickListener(int position, int index, List<Attribute> attribute) {
			this.position = position;
			this.index = index;
			this.attribute = attribute;
		}

		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			// Records the choice in both parallel arrays, redraws the rows so the highlight moves,
			// then rebuilds specId and notifies Listener.
			isChecked[position] = index;
			selected_pay[position] = attribute.get(index);
			selected_ListViewAdapter.notifyDataSetChanged();
			getPaySelected();
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		listViewData.clear();
		// The attribute groups come from selectedData, which is the GoodsShow's selected data, not
		// from the default attribute.
		listViewData.addAll(selectedData.getAttributeList()); // 获取规格属性集合
		// 初始化数组
		isChecked = new int[listViewData.size()];
		selected_pay = new Attribute[listViewData.size()];
		int size = listViewData.size();
		for (int i = 0; i < size; i++) {
			// Index 0 matches the default in selected_pay, so the first chip of each row starts
			// highlighted.
			isChecked[i] = 0;
			// 初始化默认属性
			List<Attribute> attribute = listViewData.get(i).getAttribute();
			// An empty group leaves its slot null, and getPaySelected skips it.
			if (attribute.size() > 0) {
				selected_pay[i] = attribute.get(0);
			}
		}
	}

	/**
	 * 初始化UI
	 */
	private void initUI() {
		// ************* 选择规格 Start *************
		popupwindow_commodity = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_commodity_selected, null);
		back = popupwindow_commodity.findViewById(R.id.relativeLayout_black);
		popupwindow_back = (ImageView) popupwindow_commodity.findViewById(R.id.imageView_clos);
		popupwindow_dismiss = popupwindow_commodity.findViewById(R.id.layout_btn_clos);
		portrait_shop = (ImageView) popupwindow_commodity.findViewById(R.id.imageView_detail);
		commodity_name = (TextView) popupwindow_commodity.findViewById(R.id.textView_name);
		commodity_price = (TextView) popupwindow_commodity.findViewById(R.id.textView_price);
		commodity_stock = (TextView) popupwindow_commodity.findViewById(R.id.textView_stock);

		popupwindow_listView = (ListView) popupwindow_commodity.findViewById(R.id.listView_commodity_selected);
		// The quantity controls live in a footer view, so they scroll below the attribute rows.
		fooder_popupwindow_listView = LayoutInflater.from(mContext).inflate(R.layout.item_modified, null);
		popupwindow_listView.addFooterView(fooder_popupwindow_listView);

		number_pay = (TextView) fooder_popupwindow_listView.findViewById(R.id.textView_number);
		number_minus = (TextView) fooder_popupwindow_listView.findViewById(R.id.textView_minus);
		number_add = (TextView) fooder_popupwindow_listView.findViewById(R.id.textView_add);
		addToShoppingCart = (TextView) popupwindow_commodity.findViewById(R.id.textView_addToShoppingCart);
		buy = (TextView) popupwindow_commodity.findViewById(R.id.textView_buy);

	}

	/***
	 * 设置UI
	 * 
	 * */
	private void setUI() {
		// initData has to run before the adapter is set, because getCount and getView read
		// listViewData and isChecked.
		initData();

		back.setOnClickListener(this);
		popupwindow_back.setOnClickListener(this);
		popupwindow_dismiss.setOnClickListener(this);
		UILUtils.displayImageNoAnim(selectedData.getGoodsImage(), portrait_shop);
		commodity_name.setText(selectedData.getGoodsName() + "");
		selectedData.getGoodsNameStyle(); // 字体颜色
		commodity_price.setText("￥" + selectedData.getShopPrice());
		commodity_stock.setText("库存 : " + selectedData.getGoodsNumber());

		number_minus.setOnClickListener(this);
		number_add.setOnClickListener(this);
		selected_ListViewAdapter = new selectedListViewAdapter();
		popupwindow_listView.setAdapter(selected_ListViewAdapter);

		addToShoppingCart.setOnClickListener(this);
		buy.setOnClickListener(this);

		// Sets the initial enabled look of the buttons for the starting quantity of 1.
		isStock(goodStock, Paynumber);
	}

	/**
	 * Joins the chosen values and ids of the groups that are not null, in group order. For
	 * example, [Red(id 5), null, XL(id 9)] gives Payselected "Red,XL" and specId "5,9". specId is
	 * overwritten, so the default spec from the constructor is lost after the first chip click.
	 */
	private void getPaySelected() {
		Payselected = "";
		specId = "";
		int length = selected_pay.length;
		boolean first = true;
		for (int i = 0; i < length; i++) {
			if (selected_pay[i] == null) {
				continue;
			}
			if (!first) {
				Payselected += ",";
				specId += ",";
			}
			first = false;
			Payselected += selected_pay[i].getAttrValue();
			specId += selected_pay[i].getAttrId();
		}
		// Listener must already be set, because this call is made on every chip click.
		Listener.OnPopupWindow_commodityListener(Paynumber, Payselected);
	}

	/**
	 * The selected state doubles as the enabled flag that onClick checks. For example, with stock
	 * 3 and quantity 4 both buttons turn gray and unselected; with stock 3 and quantity 3 they are
	 * enabled.
	 */
	private void isStock(int goodStock, int shopNumber) {
		if (goodStock < 1 || goodStock < shopNumber) {
			addToShoppingCart.setSelected(false);
			buy.setSelected(false);
			addToShoppingCart.setBackgroundColor(mContext.getResources().getColor(R.color.gray_2_1_0));
			buy.setBackgroundColor(mContext.getResources().getColor(R.color.gray_2_1_0));
		} else {
			addToShoppingCart.setSelected(true);
			buy.setSelected(true);
			addToShoppingCart.setBackgroundColor(mContext.getResources().getColor(R.color.yellow_2_1_0));
			buy.setBackgroundColor(mContext.getResources().getColor(R.color.red_2_1_0));
		}
	}

	private String getJson(Object object) {
		Gson gson = new Gson();// 通过GSON框架创建一个Gson对象
		String userJson = gson.toJson(object);// 调用toJson()方法，将这个对象转换成json数据
		return userJson;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_addToShoppingCart: // 加入购物车
			// addToShoppingCart is selected only when isStock last found enough stock.
			if (addToShoppingCart.isSelected()) {
				httpRequesting();
			} else {
				Toast.makeText(mContext, "亲~当前商品库存不足", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.textView_buy: // 购买
			if (buy.isSelected()) {
				pay();
			} else {
				Toast.makeText(mContext, "亲~当前商品库存不足", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.textView_minus: // 减
			// At quantity 1 nothing changes. Otherwise the count drops by one, the minus button
			// grays out on reaching 1, and the plus button turns black again once the count is
			// below the goods number.
			if (Paynumber >= 2) {
				Paynumber--;
				number_pay.setText(Paynumber + "");
				if (Paynumber == 1) {
					number_minus.setTextColor(mContext.getResources().getColor(R.color.gray));
				} else {
					number_pay.setTextColor(mContext.getResources().getColor(R.color.black));
					number_minus.setTextColor(mContext.getResources().getColor(R.color.black));
				}
				if (Paynumber < Integer.valueOf(selectedData.getGoodsNumber())) {
					number_add.setTextColor(mContext.getResources().getColor(R.color.black));
				}
			}
			// Paynumber is reread from the displayed text, so both listeners receive the value
			// that is shown.
			Paynumber = Integer.valueOf(number_pay.getText().toString().trim());
			Listener.OnPopupWindow_commodityListener(Paynumber, Payselected);
			Listener2.OnPopupWindow_commodityListener2(Paynumber);
			isStock(goodStock, Paynumber);
			break;
		case R.id.textView_add: // 加
			// The cap is selectedData's goods number, while isStock uses goodStock taken from
			// GoodsShow in the constructor.
			if (Paynumber < Integer.valueOf(selectedData.getGoodsNumber())) {
				Paynumber++;
				number_pay.setText(Paynumber + "");
				if (Paynumber < Integer.valueOf(selectedData.getGoodsNumber())) {
					number_pay.setTextColor(mContext.getResources().getColor(R.color.black));
					number_add.setTextColor(mContext.getResources().getColor(R.color.black));
					number_minus.setTextColor(mContext.getResources().getColor(R.color.black));
				} else {
					// For example, with goods number 3, a step from 2 to 3 grays the plus button,
					// and further clicks leave the count at 3.
					number_add.setTextColor(mContext.getResources().getColor(R.color.gray));
				}
			}
			Paynumber = Integer.valueOf(number_pay.getText().toString().trim());
			Listener.OnPopupWindow_commodityListener(Paynumber, Payselected);
			Listener2.OnPopupWindow_commodityListener2(Paynumber);
			isStock(goodStock, Paynumber);
			break;
		// The dark background and both close controls all just dismiss the popup.
		case R.id.relativeLayout_black: // 黑色背景
			popWindow.dismiss();
			break;
		case R.id.layout_btn_clos: // 消失
			popWindow.dismiss();
			break;
		case R.id.imageView_clos: // 消失
			popWindow.dismiss();
		default:
			break;
		}
	}

	/**
	 * Receives the quantity and the comma-joined chosen values after every chip click or quantity
	 * change.
	 */
	public interface PopupWindow_commodityListener {
		public void OnPopupWindow_commodityListener(int payNumber, String paySelected); // 动态数量
	}

	/**
	 * Receives quantity changes and the requests to refresh the cart count after cart or buy
	 * responses; it must be set before those events occur.
	 */
	public interface PopupWindow_commodityListener2 {
		public void OnPopupWindow_commodityListener2(int payNumber); // 动态数量

		public void setShoppingCartNumber(); // 购物车数量
	}

}
