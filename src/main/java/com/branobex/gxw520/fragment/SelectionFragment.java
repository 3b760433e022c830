/*
 * Shows a paged list of goods requested with the page number and a fixed "intro" value, appending
 * a page each time the last row comes into view and opening a goods detail screen on tap.
 * currentPage, allPage and isLoadMore are shared between the scroll listener and the response
 * callback, and list_youxuan is shared with the adapter, which is notified after every successful
 * response. The pull gesture is disabled; the footer text reports whether more pages remain.
 */
package com.branobex.gxw520.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.GoodDetailActivity;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.gxw520.model.ProductList;
import com.branobex.gxw520.model.store_street.GoodList;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;

import java.util.ArrayList;
import java.util.List;

public class SelectionFragment extends BasePermisionFragment implements View.OnClickListener{
	
private Context mContext;
	
	
	private PullToRefreshListView pullToRefresh_selection;
	private ListView mListView;
	
	private View layout;
	
	/**
	 * Page to request next; raised before a load-more request and lowered again if that request
	 * fails, so the next scroll retries the same page.
	 */
	private int currentPage = 1;

	private TextView tv_load_more;
	
	/**
	 * Zero until the first response, so a scroll to the end before then shows the complete text,
	 * since 1 < 0 is false.
	 */
	private int allPage;

	/**
	 * False for the first load, so its response replaces the list; once set by the scroll listener
	 * it stays true, so every later response appends.
	 */
	private boolean isLoadMore;
	
	private ArrayList<GoodList> list_youxuan = new ArrayList<GoodList>();
	private ListViewSelectListAdapter mListViewSelectListAdapter;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}
	
	public static SelectionFragment getFragment() {
		SelectionFragment slectionFragment = new SelectionFragment();

		return slectionFragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layout = inflater.inflate(R.layout.fragment_selection, container,
				false);
		initUI();
		setUI();
		// The first page is requested as soon as the view is built.
		getSelectionData(true);
		return layout;
	}
	private void getSelectionData(boolean isShowDialog) {

		// The request body carries the current page as a string along with the fixed intro value.
		String info = ChangeDataToJsonUtiles.change2DataToJson("page",
				"" + currentPage, "intro", "youxuan");
				ApiClient.request_goodSpecific_list(mContext, info,
				new VolleyListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						if (isLoadMore) {
							currentPage--;
						}
					}

					@Override
					public void onResponse(String json) {
						ProductList bean = GsonUtils.parseJSON(json,ProductList.class);
						// allPage is refreshed from every response, so the total can change
						// between pages.
						allPage = bean.getTotalpage();
						if (!isLoadMore) {
							list_youxuan.clear();
						}
						List<GoodList> goodlist = bean.getGoodlist();
						list_youxuan.addAll(goodlist);
						mListViewSelectListAdapter.notifyDataSetChanged();
						// The footer text is chosen by SettingUtiles from the row count and the
						// current and total pages.
						SettingUtiles.setLoadType(list_youxuan.size(),tv_load_more, currentPage, allPage);
						}
				});
	
	}
	
	 private void initUI() {
		 
		 pullToRefresh_selection = (PullToRefreshListView)
		 layout.findViewById(R.id.pullToRefresh_selection);
		 
		 // Pull-to-refresh is turned off; new pages arrive only through the last-item listener.
		 pullToRefresh_selection.setMode(PullToRefreshBase.Mode.DISABLED);
		 
		 mListView = pullToRefresh_selection.getRefreshableView();
		 
		 mListViewSelectListAdapter=new ListViewSelectListAdapter(mContext, R.layout.item_recycler_project_select);
		 
		 mListViewSelectListAdapter.setArrayListData(list_youxuan);
		 
		 mListView.setAdapter(mListViewSelectListAdapter);
		 
		 View no_data_view = LayoutInflater.from(mContext).inflate(R.layout.layout_no_data, null);
			
		 // The no-data view appears while the list has no goods.
		 pullToRefresh_selection.setEmptyView(no_data_view);
		 
		 View footView = LayoutInflater.from(mContext).inflate(R.layout.layout_load_more, null);
		 
		 tv_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
			
		 tv_load_more.setOnClickListener(this);
			
		 // The footer is added as a list row, which shifts nothing before it but adds one position
		 // after the goods.
		 mListView.addFooterView(footView);
		 
		 mListView.setOnItemClickListener(new SelectListItemListenner());
	}
	 
	 private void setUI() {
			pullToRefresh_selection.setOnLastItemVisibleListener(
					new PullToRefreshBase.OnLastItemVisibleListener() {

						@Override
						public void onLastItemVisible() {
							// currentPage is incremented only while pages remain. For example,
							// with allPage 3, the triggers load pages 2 and 3, and the next one
							// shows the complete text.
							if (currentPage < allPage) {
								currentPage++;
								isLoadMore = true;
								tv_load_more.setText(R.string.tv_load_more_common);
								getSelectionData(false);
							} else {
								tv_load_more
										.setText(R.string.tv_load_more_complete);
							}
						}
					});
    }
	 
	 class SelectListItemListenner implements AdapterView.OnItemClickListener {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Header rows come before the goods, so their count is removed to get the index
				// into list_youxuan.
				int real_position = position
						- mListView.getHeaderViewsCount();

				// The load-more footer is a row too, past the last goods: a tap on it opens nothing.
				if (real_position >= list_youxuan.size()) {
					return;
				}

				GoodList bean = list_youxuan.get(real_position);

				GoodDetailActivity.openGoodDetailActivity(mContext,
						bean.getGoodsId(), false, "1", false, "");
			}

		}
	 
	 @Override
		public void onClick(View v) {
			
		}

		/**
		 * Binds one goods row: image, name, price with a currency sign, integral price and short
		 * name.
		 */
		public class ListViewSelectListAdapter extends CommonAdapter<GoodList>{
			
			public ListViewSelectListAdapter(Context context, int layoutId) {
				super(context, layoutId);
			}

			@Override
			public void getView(ViewHolder holder, GoodList object, int position) {

				ImageView image_good = (ImageView) holder.getView(R.id.image_good);
				TextView  tv_good_name =(TextView) holder.getView(R.id.tv_good_name);
				
				TextView tv_prive_message = (TextView) holder.getView(R.id.tv_prive_message);
				
				TextView tv_price = (TextView) holder.getView(R.id.tv_price);
				
				TextView tv_integral = (TextView) holder.getView(R.id.tv_integral);
				
				ImageView image_no_integral = (ImageView) holder.getView(R.id.image_no_integral);
				
				ImageLoaderManager.getInstance(mContext).displayImage(image_good, object.getGoodsImage());
				
				tv_good_name.setText(object.getGoodsName());
				tv_price.setText("￥"+object.getPrice());
				tv_integral.setText("积分:"+object.getTbcPrice());
				tv_prive_message.setText( object.getGoods_short_name());
				
				// SettingUtiles decides from the integral price how tv_integral and
				// image_no_integral are shown.
				SettingUtiles.setIsHaveIntegral(object.getTbcPrice(), tv_integral, image_no_integral);
			
			}
		}
}
