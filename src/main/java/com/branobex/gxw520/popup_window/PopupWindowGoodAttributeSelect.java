/*
 * Shows a full-screen popup where a shopper picks one value in each attribute group of a product
 * and a quantity, then reports the choice back through two listener interfaces. initPopupWindow
 * must run first: it inflates the layout, wires the clicks, loads the SelectPopupData into fields,
 * pre-checks the default attributes and builds the PopupWindow. Tapping an attribute chip
 * re-checks its group, rebuilds the comma-joined name and id strings in getSelectAttribute and
 * asks GetCommonRequest to refresh the product with those ids. Its reply is handled in
 * getCommonRequestData, which updates price, image and purchase limit and redraws.
 * isFromGoodDetail switches between a confirm button and a bottom bar whose actions call into
 * GoodDetailActivity.
 */
package com.branobex.gxw520.popup_window;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.GoodDetailActivity;
import com.branobex.gxw520.activity.ShoppingCartActivity;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.gxw520.commonclass.GetCommonRequest;
import com.branobex.gxw520.model.good_detail.Attribute;
import com.branobex.gxw520.model.good_detail.AttributeList;
import com.branobex.gxw520.model.good_detail.DetailData2;
import com.branobex.gxw520.model.good_detail.SelectPopupData;
import com.branobex.gxw520.model.good_detail.Selected;
import com.branobex.gxw520.utiles.GlideUtile;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.GetCommonDataJsonListenner;
import com.branobex.gxw520.view_interface.IChangeCoutCallback;
import com.branobex.gxw520.widget.CounterView;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

/**
 * 描述:商品属性选择弹窗
 */
@SuppressLint("InflateParams")
public class PopupWindowGoodAttributeSelect implements View.OnClickListener,
		IChangeCoutCallback, GetCommonDataJsonListenner {

	private PopupWindow mPopupWindow;
	private Context mContext;
	// UI
	private ImageView image_close;
	private ImageView image_good_select;
	public ImageView image_collect;
	private TextView tv_current_price;
	private TextView tv_xiangou, tv_old_price, tv_attribute;// 商品属性
	private ListView mListview;
	private CounterView operate_num;// 购买数量
	private TextView tv_sure_select;

	private RelativeLayout relative_top;
	private RelativeLayout relative_mall_bottom;
	public RelativeLayout relative_shopping_mall_bottom;
	public RelativeLayout relative_customer_service;// 客服
	public RelativeLayout relative_shoppingcart;// 购物车
	public TextView tv_shoppingcart_num;// 购物车数量
	public RelativeLayout relative_collect;// 收藏
	public LinearLayout linear_mobile_shop;// linear_mobile_shop
	public Button btn_popup_delete;// btn_delete
	public Button btn_popup_kefu;// btn_kefu
	public TextView tv_popup_buy;// tv_buy
	public TextView tv_popup_add_cart;// tv_add_cart
	public TextView tv_popup_down;// tv_down

	private View popup_layout;
	private int popupHeight;
	private int popupWidth;
	private int[] location;

	/**
	 * Attribute groups shown by the list adapter; turnCommonAttrs clears and refills this same
	 * list object rather than replacing it.
	 */
	private ArrayList<AttributeList> list_attribute = new ArrayList<AttributeList>();
	private Selected selectedData;
	private AttributeListViewAdapterAdapter listViewAdapterAdapter;

	private GetCommonRequest commonRequest;

	/**
	 * Comma-joined values and ids of the checked attributes, one segment per group in list order;
	 * attributeId also decides which chips turnCommonAttrs pre-checks.
	 */
	private String attributeName = "", attributeId = "";
	/**
	 * Quantity to buy; starts at 1, is taken from the popup data, and is then updated by the
	 * counter callback in change.
	 */
	private int Paynumber = 1;
	/**
	 * Stock count, used as the counter maximum only when the popup is not opened from the product
	 * detail page.
	 */
	private int goodNumber = 0;

	private String imageUrl, currentPrice, delPrice;// 图片 当前 原价
	private String is_show_delstatus, is_xiangou, xiangou_num,
			xianggou_order_num;// 限购
	private String detaiAdressId, goodsId;
	private int currentPosition;// 当前位置
	private int userId;// 用户ID
	private boolean isFromGoodDetail = false;// 是否来自商品详情

	private SelectGoodAttribute mListennerAttribute;
	private SelectGoodAttributeListenner mListenner;

	// interface
	public interface SelectGoodAttribute {
		/*** 获取商品属性 **/
		void getAttribute(String attribute, String attrId, int Paynumber,
				int currentPosition, String json);
	}

	public void setSelectAttributeListenner(SelectGoodAttribute listenner) {
		mListennerAttribute = listenner;
	}

	// 选择商品属性
	public interface SelectGoodAttributeListenner {
		/*** 无论选择商品属性多，少次，一律只需要最后选择后的属性 **/
		void getGoodAttribute(String attribute, String attrId, int Paynumber,
				int currentPosition, String json);

		/*** 点击商品图片，跳转到商品详情 **/
		void goToGoodDetail(int currentPosition);
	}

	public void setSelectGoodAttrListenner(SelectGoodAttributeListenner listenner) {
		mListenner = listenner;
	}

	/**
	 * The flag is fixed here and read by initUI and setUIContent, so it decides which bottom bar
	 * is shown and whether purchase-limit rules cap the quantity.
	 */
	public PopupWindowGoodAttributeSelect(Context mContext, boolean isFromGoodDetail) {
		this.mContext = mContext;
		this.isFromGoodDetail = isFromGoodDetail;
	}

	/**
	 * Steps must stay in this order: initUI creates the views, and setUI creates the counter and
	 * the adapter that setUIContent (reached through setInitData) writes to. A null
	 * selectPopupData leaves the views unfilled and the list empty, but a window is still
	 * returned.
	 */
	public PopupWindow initPopupWindow(SelectPopupData selectPopupData) {

		initUI();
		setUI();

		if (selectPopupData != null) {
			selectedData = selectPopupData.getSelected();
			setInitData(selectPopupData);
			detaiAdressId = selectPopupData.getAdressId();
			if (selectedData != null) {
				turnCommonAttrs();
			}
		}
		// Created after the data is loaded; it is only used later, when a chip is tapped, with
		// this object as its JSON listener.
		commonRequest = new GetCommonRequest(mContext, this);
		userId = SettingUtiles.getUserId(mContext);
		// The window covers the whole screen and does not take focus; taps on relative_top or the
		// close icon dismiss it in onClick.
		mPopupWindow = new PopupWindow(popup_layout, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, false);
		mPopupWindow.setFocusable(false);// 设置不获得焦点

		mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		mPopupWindow
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// Measuring with UNSPECIFIED specs gives the layout's natural size before it is attached
		// to any window, since it has no parent to constrain it yet.
		popup_layout.measure(
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		popupHeight = popup_layout.getMeasuredHeight();
		popupWidth = popup_layout.getMeasuredWidth();
		location = new int[2];

		return mPopupWindow;
	}

	@SuppressLint("InflateParams")
	private void initUI() {
		popup_layout = LayoutInflater.from(mContext).inflate(
				R.layout.layout_good_attribute_select_popupwindow, null);
		relative_top = (RelativeLayout) popup_layout.findViewById(R.id.relative_top);
		image_good_select = (ImageView) popup_layout.findViewById(R.id.image_good_select);
		tv_current_price = (TextView) popup_layout.findViewById(R.id.tv_current_price);
		tv_old_price = (TextView) popup_layout.findViewById(R.id.tv_old_price);
		tv_attribute = (TextView) popup_layout.findViewById(R.id.tv_attribute);
		image_close = (ImageView) popup_layout.findViewById(R.id.image_close);
		mListview = (ListView) popup_layout.findViewById(R.id.listview_attribute);
		tv_sure_select = (TextView) popup_layout.findViewById(R.id.tv_sure_select);
		// 底部
		relative_mall_bottom = (RelativeLayout) popup_layout.findViewById(R.id.relative_mall_bottom);
		relative_shopping_mall_bottom = (RelativeLayout) popup_layout.findViewById(R.id.relative_shopping_mall_bottom);
		relative_customer_service = (RelativeLayout) popup_layout.findViewById(R.id.relative_customer_service);
		relative_shoppingcart = (RelativeLayout) popup_layout.findViewById(R.id.relative_shoppingcart);
		tv_shoppingcart_num = (TextView) popup_layout.findViewById(R.id.tv_shoppingcart_num);
		relative_collect = (RelativeLayout) popup_layout.findViewById(R.id.relative_collect);
		image_collect = (ImageView) popup_layout.findViewById(R.id.image_collect);
		tv_popup_buy = (TextView) popup_layout.findViewById(R.id.tv_buy);// tv_buy
		tv_popup_add_cart = (TextView) popup_layout.findViewById(R.id.tv_add_cart);// tv_add_cart
		tv_popup_down = (TextView) popup_layout.findViewById(R.id.tv_down);// tv_down
		linear_mobile_shop = (LinearLayout) popup_layout.findViewById(R.id.linear_mobile_shop);// linear_mobile_shop
		btn_popup_delete = (Button) popup_layout.findViewById(R.id.btn_delete);// btn_delete
		btn_popup_kefu = (Button) popup_layout.findViewById(R.id.btn_kefu);// btn_kefu
		
		//判断是否来自商品详情 ，设置底部
		if (isFromGoodDetail) {
			// On the detail page the shop bottom bar replaces the confirm button; elsewhere only
			// the confirm button is shown.
			tv_sure_select.setVisibility(View.GONE);
			relative_mall_bottom.setVisibility(View.VISIBLE);
		}else {
			tv_sure_select.setVisibility(View.VISIBLE);
			relative_mall_bottom.setVisibility(View.GONE);
		}
	}

	private void setUI() {
		relative_top.setOnClickListener(this);
		image_close.setOnClickListener(this);
		tv_sure_select.setOnClickListener(this);
		image_good_select.setOnClickListener(this);
		
		// 底部
		relative_customer_service.setOnClickListener(this);
		relative_shoppingcart.setOnClickListener(this);
		relative_collect.setOnClickListener(this);
		tv_popup_buy.setOnClickListener(this);
		tv_popup_add_cart.setOnClickListener(this);
		btn_popup_delete.setOnClickListener(this);
		btn_popup_kefu.setOnClickListener(this);
		

		// The counter and the purchase-limit text sit in a list footer, so they scroll below the
		// last attribute group.
		View footView = LayoutInflater.from(mContext).inflate(
				R.layout.layout_footview_popupwindow_good_attri_select, null);
		View tv_bottom_line = footView.findViewById(R.id.tv_bottom_line);
		tv_bottom_line.setVisibility(View.VISIBLE);
		operate_num = (CounterView) footView.findViewById(R.id.operate_num);
		operate_num.setCallback(this);
		// Disables the count field so the quantity is not typed in directly.
		operate_num.etCount.setEnabled(false);
		tv_xiangou = (TextView) footView.findViewById(R.id.tv_xiangou);
		mListview.addFooterView(footView);
		
		listViewAdapterAdapter = new AttributeListViewAdapterAdapter(
				mContext, R.layout.layout_item_listview_good_attribute);
		listViewAdapterAdapter.setArrayListData(list_attribute);
		mListview.setAdapter(listViewAdapterAdapter);
	}

	/**
	 * Public so the popup can be refilled after creation; it copies every display field, re-marks
	 * the defaults when a Selected is present, then redraws.
	 */
	public void setInitData(SelectPopupData selectPopupData) {
		imageUrl = selectPopupData.getImageUrl();
		currentPosition = selectPopupData.getCurrentPosition();
		currentPrice = selectPopupData.getCurrentPrice();
		delPrice = selectPopupData.getDelPrice();
		attributeName = selectPopupData.getDefaultAttributeName();
		attributeId = selectPopupData.getDefaultAttributeSpec();
		goodNumber = selectPopupData.getGoodNumber();
		goodsId = selectPopupData.getGoodsId();
		Paynumber = selectPopupData.getSelectNum();
		is_show_delstatus = selectPopupData.getIs_show_delstatus();
		is_xiangou = selectPopupData.getIs_xiangou();
		xiangou_num = selectPopupData.getXiangou_num();
		xianggou_order_num = selectPopupData.getXianggou_order_num();

		Selected selected = selectPopupData.getSelected();
		if (selected != null) {
			selectedData = selected;
			turnCommonAttrs();
		}

		setUIContent();
	}

	/**
	 * Redraws image, price, attribute label and counter from the fields; it runs at load and after
	 * each refresh reply, so the counter value is reset to Paynumber each time. The counter range
	 * is minimum 1 and maximum the stock count, or the remaining purchase limit on the detail
	 * page.
	 */
	private void setUIContent() {
		GlideUtile.disImage(mContext, imageUrl, image_good_select);
		tv_current_price.setText("价格:" + currentPrice);
		tv_old_price.setText(SettingUtiles.setSpannablePrice("￥"+delPrice));
		if (TextUtils.isEmpty(attributeName)) {
			tv_attribute.setText("请选择规格属性");
		} else {
			tv_attribute.setText(attributeName);
		}
		operate_num.setMinValue(1);
		operate_num.setCurrentValue(Paynumber);

		if (isFromGoodDetail) {
			dealXianGou();
		} else {
			operate_num.setMaxValue(goodNumber);
		}
	}

	/**
	 * "0" in is_show_delstatus hides the old price but keeps its space (INVISIBLE), and "0" in
	 * is_xiangou hides the limit line. Otherwise, for example with xiangou_num "5" and
	 * xianggou_order_num "3", the text reads 限购5件  可购买3件 and the counter cannot go above 3.
	 */
	private void dealXianGou() {
		if ("0".equals(is_show_delstatus)) {
			tv_old_price.setVisibility(View.INVISIBLE);
		} else {
			tv_old_price.setVisibility(View.VISIBLE);
		}

		if ("0".equals(is_xiangou)) {
			tv_xiangou.setVisibility(View.GONE);
		} else {
			int canBuyNum = Integer.valueOf(xianggou_order_num);
			tv_xiangou.setVisibility(View.VISIBLE);
			tv_xiangou.setText("限购" + xiangou_num + "件  可购买" + canBuyNum + "件");
			operate_num.setMaxValue(canBuyNum);
		}
	}

	/**
	 * Marks as checked every attribute whose id equals one of the ids in attributeId, then
	 * republishes the groups into list_attribute. For attributeId "12,34", each attribute in any
	 * group with id 12 or 34 is checked; flags that are already set stay as they are, since
	 * nothing here clears them.
	 */
	private void turnCommonAttrs() {
		list_attribute.clear();
		List<AttributeList> list_attributeList = selectedData.getAttributeList();

		String[] list_specid = attributeId.split(",");
		for (int i = 0; i < list_specid.length; i++) {
			String specId = list_specid[i];
			for (int outSize = 0; outSize < list_attributeList.size(); outSize++) {
				AttributeList attributeList = list_attributeList.get(outSize);
				// This local holds one group's items and hides the field of the same name inside
				// the loop.
				List<Attribute> list_attribute = attributeList.getAttribute();
				for (int innerSize = 0; innerSize < list_attribute.size(); innerSize++) {
					Attribute attribute = list_attribute.get(innerSize);
					if (specId.equals(attribute.getAttrId())) {
						attribute.setIsCheck(true);
					}
				}
			}
		}

		list_attribute.addAll(list_attributeList);
	}

	/** 获取属性名称和属性ID,并按选中的属性请求刷新数据 */
	private void getSelectAttribute() {
		 // Both strings are rebuilt from scratch from the check flags. A comma follows every group
		 // except the last, even when a group has nothing checked: groups with Red and L checked
		 // give "Red,L", while an unchecked second group gives "Red,". Two checked items in one
		 // group would run together with no separator.
		 attributeName = "";
		 attributeId = "";
		int attributeSize = list_attribute.size();
		for (int i = 0; i < attributeSize; i++) {
			AttributeList attributeList = list_attribute.get(i);
			List<Attribute> list_attribute = attributeList.getAttribute();
			for (int j = 0; j < list_attribute.size(); j++) {
				Attribute attribute = list_attribute.get(j);
				if (attribute.getIsCheck()) {
					attributeName += attribute.getAttrValue();
					attributeId += attribute.getAttrId();
				}
			}
			if (i < (attributeSize - 1)) {
				attributeName += ",";
				attributeId += ",";
			}
		}

		// Asks for the product data that matches the new id combination; getCommonRequestData is
		// the listener method that handles the reply.
		commonRequest.requestTwoRefreshData(userId, goodsId, detaiAdressId,
				attributeId);
	}

	/** 具体商品属性的点击监听事件 赋值 */
	class selectedOnClickListener implements View.OnClickListener {
		/**
		 * Index of the attribute group in list_attribute and of the chip inside that group,
		 * captured when the row is bound.
		 */
		int position, innerPosition;

		public selectedOnClickListener(int position, int innerPosition) {
			this.position = position;
			this.innerPosition = innerPosition;
		}

		/**
		 * Makes the choice single-select per group: every item of the group is unchecked, then
		 * only the tapped one is checked. The list is redrawn, and getSelectAttribute then
		 * recomputes the strings and starts the refresh request.
		 */
		@Override
		public void onClick(View v) {

			AttributeList attributeList = list_attribute.get(position);
			List<Attribute> list_inner_attribute = attributeList.getAttribute();

			for (int i = 0; i < list_inner_attribute.size(); i++) {
				Attribute attribute = list_inner_attribute.get(i);
				attribute.setIsCheck(false);
			}

			Attribute attribute = list_inner_attribute.get(innerPosition);
			attribute.setIsCheck(true);

			listViewAdapterAdapter.notifyDataSetChanged();
			getSelectAttribute();
		}
	}

	/*** 商品属性的外层 **/
	class AttributeListViewAdapterAdapter extends CommonAdapter<AttributeList> {

		public AttributeListViewAdapterAdapter(Context mContext, int layoutid) {
			super(mContext, layoutid);
		}

		/**
		 * Rebuilds the chip row on every bind; removeAllViews is needed because ListView reuses
		 * row views, and old chips would otherwise pile up. Each chip is freshly inflated, so
		 * unchecked chips keep the layout's default look and only checked ones get the red border
		 * and text.
		 */
		@SuppressLint({ "ViewHolder", "NewApi", "InflateParams" })
		@Override
		public void getView(ViewHolder holder, AttributeList attributeData,
				int position) {

			Log.e("popupWindow", position + "");

			List<Attribute> list_inner_attribute = attributeData.getAttribute();

			TextView tv_attribute_name = (TextView) holder
					.getView(R.id.text_selected);
			FlowLayout flowLayout_selected = (FlowLayout) holder
					.getView(R.id.FlowLayout_selected);

			tv_attribute_name.setText(attributeData.getAttrName());

			flowLayout_selected.removeAllViews();

			int size = list_inner_attribute.size();

			for (int i = 0; i < size; i++) {
				View item_layout = LayoutInflater.from(mContext).inflate(
						R.layout.item_gridview_commodity_selected, null);

				TextView item_selected = (TextView) item_layout.findViewById(R.id.textView_item);
				item_selected.setText(""+ list_inner_attribute.get(i).getAttrValue());

				boolean isCheck = list_inner_attribute.get(i).getIsCheck();
				if (isCheck) {
					item_selected.setBackground(mContext.getResources().getDrawable(R.drawable.bg_shape_stroke_red));
					item_selected.setTextColor(mContext.getResources().getColor(R.color.red_2_1_0));
				}

				selectedOnClickListener selectedOnClickListener = new selectedOnClickListener(
						position, i);
				item_selected.setOnClickListener(selectedOnClickListener);
				flowLayout_selected.addView(item_layout);
			}
		}
	}

	/**
	 * The bottom-bar cases cast mContext to GoodDetailActivity, so those buttons work only when
	 * the popup was created with that activity as its context. Buy and add-to-cart both call
	 * dealBuyAndAdd, with isClickBuy set to true or false first to tell them apart.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relative_top:
		case R.id.image_close:
			mPopupWindow.dismiss();
			break;
		case R.id.relative_shoppingcart:// 购物车
			ShoppingCartActivity.openShoppingCartActivity(mContext);
			break;
		case R.id.tv_buy:// 购买
			GoodDetailActivity detailActivity_buy = (GoodDetailActivity) mContext;
			detailActivity_buy.isClickBuy = true; 
			detailActivity_buy.dealBuyAndAdd();
			break;
		// On the detail page the image tap does nothing; elsewhere it passes currentPosition to
		// the listener and closes the popup.
		case R.id.image_good_select:// 商品图片 跳转到商品详情
			if (!isFromGoodDetail) {
				if (mListenner != null) {
					mListenner.goToGoodDetail(currentPosition);
				}
				mPopupWindow.dismiss();
			}
			break;
		// Confirm sends the latest name, id, quantity and position with an empty json string, then
		// closes.
		case R.id.tv_sure_select:// 确定
			if (mListenner != null) {
				mListenner.getGoodAttribute(attributeName, attributeId, Paynumber, currentPosition, "");
			}
			mPopupWindow.dismiss();
			break;
		case R.id.relative_customer_service:// 客服
		case R.id.btn_kefu:// 客服
			GoodDetailActivity detailActivity_service = (GoodDetailActivity) mContext;
			detailActivity_service.relativeService();
			break;
		case R.id.relative_collect:// 收藏
			GoodDetailActivity detailActivity_collect = (GoodDetailActivity) mContext;
			detailActivity_collect.dealCollect();
			break;
		case R.id.tv_add_cart:// 加入购物车
			GoodDetailActivity detailActivity_add = (GoodDetailActivity) mContext;
			detailActivity_add.isClickBuy = false; 
			detailActivity_add.dealBuyAndAdd();
			break;
		case R.id.btn_delete:// 删除或添加商品
			GoodDetailActivity detailActivity_e_shop = (GoodDetailActivity) mContext;
			detailActivity_e_shop.deleteOrAddEGood();
			break;
		default:
			break;
		}
	}

	/**
	 * Called by the counter; only a real change in count notifies, and both listeners get the
	 * current selection with an empty json string.
	 */
	@Override
	public void change(int count) {
		if (Paynumber != count) {
			Paynumber = count;
			if (mListenner != null) {
				mListenner.getGoodAttribute(attributeName, attributeId, Paynumber, currentPosition,"");
			}
			if (mListennerAttribute != null) {
				mListennerAttribute.getAttribute(attributeName, attributeId,Paynumber, currentPosition,"");
			}
		}
	}

	/**
	 * Copies the image, price and limit fields from the refreshed data and redraws; attributeName
	 * and attributeId keep the values built in getSelectAttribute. The listeners are told only on
	 * the detail page, and they then also receive the raw json.
	 */
	@Override
	public void getCommonRequestData(String json, int type) {
		DetailData2 secondRequestData = GsonUtils.parseJSON(json, DetailData2.class);
		imageUrl = secondRequestData.getGoodsImage();
		currentPrice = secondRequestData.getPrice();
		delPrice = secondRequestData.getBeforePrice();
		is_show_delstatus = secondRequestData.getIsShowDelstatus();
		is_xiangou = secondRequestData.getIsXiangou();
		xiangou_num = secondRequestData.getXiangouNum();
		xianggou_order_num = secondRequestData.getXiangGouOrderNum();
		setUIContent();
		
		if (isFromGoodDetail) {
			if (mListenner != null) {
				mListenner.getGoodAttribute(attributeName, attributeId, Paynumber, currentPosition, json);
			}
			if (mListennerAttribute != null) {
				mListennerAttribute.getAttribute(attributeName, attributeId, Paynumber, currentPosition, json);
			}
		}
	}

}
