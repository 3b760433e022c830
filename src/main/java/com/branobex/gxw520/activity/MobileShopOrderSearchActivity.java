/*
 * Searches one shop's orders by text and shows the matches in a paged list. Tapping search resets
 * to page 1 and posts the page, the search text, the shop id and a timestamp-based token. Each
 * reply either replaces or is appended to list_order, which the adapter draws, and setLoadType
 * then updates the empty view and the footer text. Reaching the last item raises currentPage and
 * fetches the next page in append mode, and a failed append request lowers the page again. A
 * full-screen popup is shown under the back button at start and is dismissed before a search and
 * on destroy.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.gxw520.commonclass.PublicClass;
import com.branobex.gxw520.constants.IConstants;
import com.branobex.gxw520.dialog.LoadDialog;
import com.branobex.gxw520.model.mobileshop.MobileShopOrderData;
import com.branobex.gxw520.model.mobileshop.Orderlist;
import com.branobex.gxw520.utiles.GlideUtile;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.HTTPUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobileShopOrderSearchActivity extends BaseActivityPermisionActivity implements OnClickListener {

	private ImageView image_back;
	private ListView mListView;
	private PullToRefreshListView pullToRefresh_order_search;
	private ListViewAdapter mListViewAdapter;
	private TextView tv_search;
	private TextView tv_auto_load_more;
	private RelativeLayout relative_nodata;
	private EditText edit_search;

	/**
	 * Inflated from the copy layout with its inner relative_popupwindow hidden, and shown shortly
	 * after creation.
	 */
	private PopupWindow copyPopupWindow;
	private ArrayList<Orderlist> list_order = new ArrayList<Orderlist>();
	/**
	 * Decides whether a reply replaces (false) or is appended to (true) list_order, and whether a
	 * failed request rolls back currentPage.
	 */
	private boolean isLoadMore = false;
	private String searchContent = "";
	/**
	 * currentPage counts from 1. allPage holds totalpage from the latest reply and stays 0 before
	 * any reply, so the last-item listener fetches nothing until a search has returned.
	 */
	private int currentPage = 1, allPage;
	private PublicClass publicClass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobile_shop_order_search);
		publicClass = new PublicClass(this);
		initUI();
		setUI();
		initPopupWindow();
	}

	@Override
	protected void onDestroy() {
		// A popup still showing when the activity is destroyed would leak its window.
		if (copyPopupWindow.isShowing()) {
			copyPopupWindow.dismiss();
		}
		super.onDestroy();
	}

	private void initPopupWindow() {
		View copy_popupwindow = LayoutInflater.from(this).inflate(
				R.layout.layout_popupwindow_copy_shop, null);
		copy_popupwindow.findViewById(R.id.relative_popupwindow).setVisibility(
				View.GONE);
		copyPopupWindow = new PopupWindow(copy_popupwindow,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
		copyPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		copyPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// Posted with a short delay because a popup cannot be shown until its anchor view is
		// attached to a window, which has not happened yet during onCreate.
		image_back.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Below API 24 the popup drops down under the anchor. From API 24 on, its top is
				// placed at the anchor's screen y plus its height, for example y 72 plus height 48
				// gives a top at 120, with x at 0.
				if (Build.VERSION.SDK_INT < 24) {
					copyPopupWindow.showAsDropDown(image_back);
				} else {
					int[] location = new int[2];
					image_back.getLocationOnScreen(location);
					int x = location[0];
					int y = location[1];
					copyPopupWindow.showAtLocation(image_back,
							Gravity.NO_GRAVITY, 0, image_back.getHeight() + y);
				}
			}
		}, 10);
	}

	private void initOrderData() {
		// A new search starts from page 1, while load-more keeps the page the listener already
		// incremented.
		if (!isLoadMore) {
			currentPage = 1;
		}
		long timeTamp = SettingUtiles.getTimeTamp();
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", "" + currentPage);
		params.put("search", "" + searchContent);
		params.put("shop_id", "" + SettingUtiles.getShopId(this));
		// The token is derived from the same timestamp sent beside it, so both must come from the
		// one value.
		params.put("access_token", SettingUtiles.getMD5(timeTamp));
		params.put("timestamp", "" + timeTamp);
		params.put("client_type", "android");

		LoadDialog.show(this);
		HTTPUtils.post(this, IConstants.URL.url_mobile_shop_order, params,
				new VolleyListener() {

					@Override
					public void onResponse(String arg0) {
						LoadDialog.dismiss(MobileShopOrderSearchActivity.this);
						MobileShopOrderData mobileShopOrderData = GsonUtils.parseJSON(arg0,MobileShopOrderData.class);
						allPage = mobileShopOrderData.getTotalpage();
						List<Orderlist> orderlist = mobileShopOrderData.getOrderlist();
						// A new search discards the old rows, and load-more keeps them and adds
						// the new page after them.
						if (!isLoadMore) {
							list_order.clear();
						}
						list_order.addAll(orderlist);
						mListViewAdapter.notifyDataSetChanged();
						// Runs after the list is updated so that the empty check sees the new
						// size.
						setLoadType();
					}

					@Override
					public void onErrorResponse(VolleyError arg0) {
						LoadDialog.dismiss(MobileShopOrderSearchActivity.this);
						if (isLoadMore) {
							// Undoes the increment made by the last-item listener, so the next
							// scroll asks for the same page again.
							currentPage--;
						}
					}
				});
	}

	/**
	 * An empty list shows the no-data view and hides the footer. The footer text compares pages:
	 * currentPage 2 of allPage 3 shows the load-more text, and 3 of 3 shows the complete text.
	 */
	private void setLoadType() {
		if (list_order.size() <= 0) {
			relative_nodata.setVisibility(View.VISIBLE);
			tv_auto_load_more.setVisibility(View.GONE);
		} else {
			relative_nodata.setVisibility(View.GONE);
			tv_auto_load_more.setVisibility(View.VISIBLE);
		}

		if (currentPage < allPage) {
			tv_auto_load_more.setText(R.string.tv_load_more_common);
		} else {
			tv_auto_load_more.setText(R.string.tv_load_more_complete);
		}
	}

	private void initUI() {
		image_back = (ImageView) findViewById(R.id.image_back);
		tv_search = (TextView) findViewById(R.id.tv_search);
		relative_nodata = (RelativeLayout) findViewById(R.id.relative_nodata);
		pullToRefresh_order_search = (PullToRefreshListView) findViewById(R.id.pullToRefresh_order_search);
		// Pull gestures are disabled, so paging is driven only by the last-item callback.
		pullToRefresh_order_search.setMode(Mode.DISABLED);
		mListView = pullToRefresh_order_search.getRefreshableView();

		View footView = getLayoutInflater().inflate(
				R.layout.layout_load_more, null);
		tv_auto_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
		tv_auto_load_more.setVisibility(View.GONE);
		// The footer is added here, before setUI sets the adapter, which older Android versions
		// require for footer views.
		mListView.addFooterView(footView);

		edit_search = (EditText) findViewById(R.id.edit_search);
	}

	private void setUI() {
		image_back.setOnClickListener(this);
		tv_search.setOnClickListener(this);

		mListViewAdapter = new ListViewAdapter(this,
				R.layout.layout_ordermanage_item);
		mListViewAdapter.setArrayListData(list_order);
		mListView.setAdapter(mListViewAdapter);

		pullToRefresh_order_search
				.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {
						// Fetches only while pages remain. Otherwise it just shows the complete
						// text.
						if (currentPage < allPage) {
							currentPage++;
							if(currentPage <= allPage){
								tv_auto_load_more.setText(R.string.tv_load_more_common);
								// Append mode, so the reply is added after the rows already shown.
								isLoadMore = true;
								initOrderData();
							}
						} else {
							tv_auto_load_more
									.setText(R.string.tv_load_more_complete);
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_back:
			finish();
			break;
		case R.id.tv_search:
			String content = edit_search.getText().toString().trim();
			// Removes any carriage returns or line feeds left inside the text after trimming.
			content = content.replaceAll("[\\n\\r]*", "");
			if ("".equals(content)) {
				ToastUtiles.makeToast(this, Gravity.CENTER,"请输入要搜索的内容", Toast.LENGTH_SHORT);
			}else {
				if(copyPopupWindow.isShowing()){
					copyPopupWindow.dismiss();
				}
				// A fresh search replaces the current results.
				isLoadMore = false;
				try {
					// Escaping % and + first makes decoding give back the typed text unchanged.
					// For example, "50%+a" becomes "50%25%2Ba" and decodes to "50%+a", so a lone %
					// cannot make the decode fail.
					searchContent = URLDecoder.decode(content.replace("%", "%25").replace("+", "%2B"),"utf-8");
					initOrderData();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Binds one Orderlist to each row of layout_ordermanage_item. It reads list_order, which setUI
	 * hands it.
	 */
	class ListViewAdapter extends CommonAdapter<Orderlist> {
		public ListViewAdapter(Context mContext, int layoutid) {
			super(mContext, layoutid);
		}

		@Override
		public void getView(ViewHolder holder, Orderlist object, int position) {
			TextView tv_orderId = (TextView) holder.getView(R.id.tv_orderId);
			TextView tv_type = (TextView) holder.getView(R.id.tv_type);
			ImageView image_good = (ImageView) holder.getView(R.id.image_good);
			TextView tv_goodName = (TextView) holder.getView(R.id.tv_goodName);
			TextView tv_spec = (TextView) holder.getView(R.id.tv_spec);
			TextView tv_num = (TextView) holder.getView(R.id.tv_num);
			TextView tv_yongjin_price = (TextView) holder.getView(R.id.tv_yongjin_price);

			String orderStatus = object.getOrderStatus();
			String payStatus = object.getPayStatus();
			String shippingStatus = object.getShippingStatus();
			String returnType = object.getReturnType();
			// A non-null return type overrides the status mapping with the refund label.
			if (returnType == null) {
				publicClass.setOrderState(orderStatus, payStatus, shippingStatus,
						tv_type);
			} else {
				tv_type.setText("退款中");
			}

			tv_orderId.setText(object.getOrderSn());
			GlideUtile.disImage(MobileShopOrderSearchActivity.this,
					object.getGoodsImage(), image_good);
			tv_goodName.setText(object.getGoodsName());
			tv_spec.setText(object.getGoodsAttr());
			// Shows the commission with a ¥ prefix and 元 suffix, and the goods count as "共N件商品".
			tv_yongjin_price.setText("￥" + object.getCommission() + "元");
			tv_num.setText("共" + object.getGoodsNumber() + "件商品");
		}
	}

	/**
	 * Ignores the position equal to list_order.size() + 1. Any other position is shifted by the
	 * header count to index list_order, and the item's goods id and its commission as text are
	 * passed to the goods detail screen.
	 */
	class AdapterItemListenner implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (position != list_order.size() + 1) {
				position = position - mListView.getHeaderViewsCount();
				Orderlist orderlist = list_order.get(position);
				String goodsId = orderlist.getGoodsId();
				Double commission = orderlist.getCommission();
				GoodDetailActivity.openGoodDetailActivity(MobileShopOrderSearchActivity.this,
						goodsId, true, "1",false, "" + commission);
			}
		}
	}
}
