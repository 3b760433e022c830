/*
 * Shows one page of a paged product grid. Each page covers up to six entries of list_data, and the
 * page index position1 picks which six. setGridViewNum has to run before the adapter is attached,
 * because getCount returns the size it stores. Tapping a cell works out that item's overall index,
 * shows it in a toast and opens DetailActivity.
 */
package com.branobex.fragment;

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
import android.widget.Toast;

import com.branobex.gxw520.R;
import com.branobex.gxw520.DetailActivity;

import java.util.ArrayList;

public class FragmentCommodityRadioButtonViewPager extends Fragment {

	private GridView gridView_radioButton_viewPager;
	private CommodityRadioButtonGridViewAdapter gridViewAdapter;
	int type;
	int position1;
	///the last page may not have six items, so calculate how many items every page has
	private int GridViewEveryPageNum;
	ArrayList<Object> list_data = new ArrayList<Object>();
	ArrayList<String> list_loveGood = new ArrayList<String>();
	ArrayList<String> list_LeaderGood = new ArrayList<String>();
	ArrayList<String> list_recommond = new ArrayList<String>();
	
	public FragmentCommodityRadioButtonViewPager() {
		super();
	}

	/**
	 * Copies list_data into this fragment's own list. position1 is the zero-based page index, used
	 * with a fixed page size of six.
	 */
	public FragmentCommodityRadioButtonViewPager(int position1, ArrayList<Object> list_data, 
			int type) {
		super();
		this.list_data.clear();
		this.list_data.addAll(list_data);
		this.position1 = position1;
		this.type = type;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle arg2) {
		View view = inflater.inflate(R.layout.fragment_fragment_commodity_radio_button_view_pager, container, false);
		gridView_radioButton_viewPager = (GridView) view.findViewById(R.id.gridview_radioButton_viewPager);
		gridViewAdapter = new CommodityRadioButtonGridViewAdapter();
		setGridViewNum();
		gridView_radioButton_viewPager.setAdapter(gridViewAdapter);
		RadioButtonGridViewListenner gridViewListenner = new RadioButtonGridViewListenner();
		gridView_radioButton_viewPager.setOnItemClickListener(gridViewListenner);
		return view;
	}
	
	/**
	 * set gridview have how much numbers
	 */
	private void setGridViewNum() {
		// With 14 items, page 2 gives 14 - 18 < 0, so 14 - 12 = 2 cells, and page 1 gives 14 - 12
		// >= 0, so 6 cells. With 12 items, page 1 gives 12 - 12 = 0, which is not negative, so it
		// keeps 6.
		if (list_data.size() - (position1 + 1)* 6 < 0) {
			GridViewEveryPageNum = (list_data.size() - position1* 6);
		} else {
			GridViewEveryPageNum = 6;
		}
	}

	class CommodityRadioButtonGridViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return GridViewEveryPageNum;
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
			// Each call inflates a new cell and ignores convertView. The three views found here
			// are not filled, so they show what the layout defines.
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_commodity_radiobutton_gridview, null);
			ImageView image_radiobutton = (ImageView) view.findViewById(R.id.image_radiobutton_gridview);
			TextView tv_radiobutton_gridview = (TextView) view.findViewById(R.id.tv_radiobutton_gridview);
			TextView tv_radioButton_price = (TextView) view.findViewById(R.id.tv_radioButton_gridView_price);
			// Turns the in-page position into an index in list_data: cell 3 on page 2 becomes 3 +
			// 12 = 15.
			position = position + position1* 6;
			return view;
		}
		
	}
	
	class RadioButtonGridViewListenner implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View itemView, int position,
				long id) {
			// Same mapping as the adapter uses, so cell 0 on page 1 reports 6.
			int shotPosition = position + position1* 6;
			Toast.makeText(getActivity(), "点击了第" + shotPosition, Toast.LENGTH_SHORT).show();
			// The Intent has no extras, so DetailActivity receives no item index.
			Intent intent = new Intent(getActivity(), DetailActivity.class);
			startActivity(intent);
		}
		
	}
}
