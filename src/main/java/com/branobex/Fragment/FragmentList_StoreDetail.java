/*
 * Shows the goods of one store in a grid on a pager page, built from store detail data passed to
 * the constructor. The constructor copies that data's goods into goodsList. The adapter's count
 * and cells, the click listener's lookup and setGridView's empty check all read that list.
 * onCreateView inflates and looks up views only on its first call, then setGridView shows either
 * the grid or the empty prompt. Tapping a cell opens DetailActivity for that cell's goods id.
 */
package com.branobex.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.HTTPUtils;
import com.branobex.gxw520.utiles.UILUtils;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.IContance.IConstants;
import com.branobex.gxw520.DetailActivity;
import com.branobex.gxw520.R;
import com.branobex.gxw520.model.StoreDetail.GoodsList;
import com.branobex.gxw520.model.StoreDetail.StoreDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面：店铺详情页 ViewPager页
 */

public class FragmentList_StoreDetail extends Fragment {
	/**
	 * Kept from the latest onCreateView so the adapter's getView can inflate cells; it must be set
	 * before the grid asks for any view.
	 */
	private LayoutInflater mInflater;
	private View layout;
	private PullToRefreshGridView ptrGridView;
	private GridView gridView_StoreDetail;
	private TextView promptNull;
	private int userId;
	private String shopUserId;
	private StoreDetail_GridViewAdapter storeDetail_GridViewAdapter;
	private StoreDetail_ItemClickListener storeDetail_ItemClickListener;
	private StoreDetail storeDetailData;
	/**
	 * Grid position n is index n in this list, for both the cell a position shows and the goods a
	 * tap opens.
	 */
	private List<GoodsList> goodsList = new ArrayList<GoodsList>();

	public FragmentList_StoreDetail() {
	}

	/**
	 * storeDetailData must be non-null because getGoodsList is called on it at once. The clear
	 * leaves the list holding only this store's goods. An instance made by the empty constructor
	 * keeps an empty list and shows only the prompt.
	 */
	public FragmentList_StoreDetail(int userId, String shopUserId,
			StoreDetail storeDetailData) {
		this.userId = userId;
		this.shopUserId = shopUserId;
		this.storeDetailData = storeDetailData;
		goodsList.clear();
		goodsList.addAll(storeDetailData.getGoodsList());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		// The layout is inflated only once and kept in the field, so a later onCreateView returns
		// the same view with its grid and adapter still set.
		if (layout == null) {
			layout = mInflater.inflate(R.layout.fragment_list_store_detail,
					null);
			initGridView();
		}
		// Runs on every view creation, so the grid or prompt visibility always follows the current
		// size of goodsList.
		setGridView();
		return layout;
	}

	private void PullUpData(int userid, String id) {
		HTTPUtils.get(getActivity(), IConstants.URL.url_STORE_DETAIL
				+ "{\"userid\":\"" + userid + "\",\"id\":\"" + id + "\"}",
				new VolleyListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
					}

					@Override
					public void onResponse(String response) {
						StoreDetail storeDetailData = GsonUtils.parseJSON(
								response, StoreDetail.class);
						if (storeDetailData != null) {
							goodsList.addAll(storeDetailData.getGoodsList());
							setGridView();
						}
					}
				});

	}

	/**
	 * 初始化GridView
	 */
	private void initGridView() {
		if (promptNull == null) {
			promptNull = (TextView) layout
					.findViewById(R.id.textView_promptNull);
		}
		// The pull-to-refresh view and its inner grid are looked up together. Mode DISABLED turns
		// off pull gestures, so it behaves as a plain grid.
		if (gridView_StoreDetail == null) {
			ptrGridView = (PullToRefreshGridView) layout
					.findViewById(R.id.gridView_StoreDetail);
			ptrGridView.setMode(PullToRefreshBase.Mode.DISABLED);
			gridView_StoreDetail = ptrGridView.getRefreshableView();
		}
	}

	/**
	 * 设置GridView数据
	 */
	private void setGridView() {
		// With 0 goods, the grid is hidden and the prompt is shown. With 3 goods, the grid is
		// shown and an adapter reporting 3 is set once.
		if (goodsList.size() > 0) {
			promptNull.setVisibility(View.GONE);
			ptrGridView.setVisibility(View.VISIBLE);
			// Adapter and listener are created only when null, so repeated calls never attach a
			// second instance.
			if (storeDetail_GridViewAdapter == null) {
				storeDetail_GridViewAdapter = new StoreDetail_GridViewAdapter();
				gridView_StoreDetail.setAdapter(storeDetail_GridViewAdapter);
			}
			if (storeDetail_ItemClickListener == null) {
				storeDetail_ItemClickListener = new StoreDetail_ItemClickListener();
				gridView_StoreDetail
						.setOnItemClickListener(storeDetail_ItemClickListener);
			}
		} else {
			ptrGridView.setVisibility(View.GONE);
			promptNull.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * 回收GridView
	 */
	private void RecoverGridView() {
		gridView_StoreDetail.setAdapter(null);
		storeDetail_GridViewAdapter = null;
		gridView_StoreDetail = null;
	}

	/**
	 * GridView的Adapter
	 * 
	 * 
	 */
	class StoreDetail_GridViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The count reads the shared list directly, so it always matches whatever goodsList
			// holds.
			return goodsList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		/**
		 * Reuses a recycled cell through the holder stored in its tag. It rebinds image, name and
		 * price for every position, so a recycled cell never keeps another item's data. The goods
		 * name must be non-null because toString and trim are called on it.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			StoreDetail_GridViewHolder Holder;
			if (convertView == null) {
				Holder = new StoreDetail_GridViewHolder();
				convertView = mInflater.inflate(
						R.layout.item_gridview_store_detail, null);
				Holder.goodsImage = (ImageView) convertView
						.findViewById(R.id.imageView_item_gridView_storeDetail);
				Holder.goodsName = (TextView) convertView
						.findViewById(R.id.textView_name_item_gridView_storeDetail);
				Holder.goodsPrice = (TextView) convertView
						.findViewById(R.id.textView_price_item_gridView_storeDetail);
				convertView.setTag(Holder);
			} else {
				Holder = (StoreDetail_GridViewHolder) convertView.getTag();
			}
			UILUtils.displayImageNoAnim(goodsList.get(position).getGoodsImage(),
					Holder.goodsImage);
			Holder.goodsName
					.setText(""
							+ goodsList.get(position).getGoodsName().toString()
									.trim());
			// The price is shown after a full-width yen sign, as returned by getPrice with no
			// formatting.
			Holder.goodsPrice.setText("￥" + goodsList.get(position).getPrice());
			return convertView;
		}

	}

	/**
	 * GridView的ViewHolder
	 * 
	 * 
	 */
	class StoreDetail_GridViewHolder {
		ImageView goodsImage;
		TextView goodsName;
		TextView goodsPrice;
	}

	/**
	 * GridView的OnItemClickListener
	 * 
	 * 
	 */
	class StoreDetail_ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// arg2 is the clicked position; the grid has no header, so it indexes goodsList
			// directly.
			gotoDetail(goodsList.get(arg2).getGoodsId());
		}
	}

	/**
	 * 跳转到商品详情页
	 * 
	 * @param goodsID
	 */
	private void gotoDetail(String goodsID) {
		// The fragment must be attached, since getActivity supplies both the context and the
		// activity that starts DetailActivity; the id travels under the key "goodsId".
		Intent intent = new Intent(getActivity(), DetailActivity.class);
		intent.putExtra("goodsId", goodsID);
		getActivity().startActivity(intent);
	}

}
