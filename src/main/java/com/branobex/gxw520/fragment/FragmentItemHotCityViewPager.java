/*
 * Fills one pager page with up to three city images from a shared list; currentPosition picks the
 * page out of allPager pages. initLinearCityData works out how many items the page holds, inflates
 * a view per item and gives each image a click listener that holds its list index. A click opens
 * the classification screen for that city, carrying its id, its name and the share data passed to
 * the constructor. The data arrives only through the four-argument constructor.
 */
package com.branobex.gxw520.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.DetailClassificationActivity;
import com.branobex.gxw520.model.SpecificChina.List;
import com.branobex.gxw520.model.SpecificChina_home.Share;
import com.branobex.gxw520.model.SpecificSortInfo;
import com.branobex.gxw520.utiles.GlideUtile;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class FragmentItemHotCityViewPager extends BasePermisionFragment {


	private Share share;
	private LinearLayout linear_more_city;
	private int allPager;
	private LayoutInflater mInflater;
	private ArrayList<List> list_moreCity=new ArrayList<List>();
	private int currentPosition;
	
	
	

	public FragmentItemHotCityViewPager() {
		super();
	}
	
	@SuppressLint({ "NewApi", "ValidFragment" })
	public FragmentItemHotCityViewPager(Share share, int allPager,
			ArrayList<List> list_moreCity,int currentPosition) {
		super();
		this.share = share;
		this.allPager = allPager;
		this.list_moreCity = list_moreCity;
		this.currentPosition = currentPosition;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater=inflater;
		View layout= inflater.inflate(R.layout.fragment_fragment_item_hot_city_view_pager, container, false);
		linear_more_city=(LinearLayout) layout.findViewById(R.id.linear_more_city);
		initLinearCityData();
		return layout;
	}
	/**设置LinearLayout数据*/
	private void initLinearCityData() {
		linear_more_city.removeAllViews();
		int everyPageNum;//每页个数
		// Example: 8 cities over 3 pages give 3 items on pages 0 and 1, and 8-2*3 = 2 on page 2,
		// at indices 6 and 7.
		if(currentPosition<allPager-1){
			everyPageNum=3;
		}else{
			 everyPageNum=list_moreCity.size()-(allPager-1)*3;
		}
		for (int i = 0; i < everyPageNum; i++) {
			final int Position=currentPosition*3+i;
			// Stops early when the list holds fewer items than the page count assumes.
			if(Position>=list_moreCity.size()){
				break;
			}
			View HotCityview=mInflater.inflate(R.layout.item_gridview_hot_city,null);
			ImageView image_city=(ImageView) HotCityview.findViewById(R.id.image_city);
			RelativeLayout relative_city_describe=(RelativeLayout) HotCityview.findViewById(R.id.relative_city_describe);
			relative_city_describe.setVisibility(View.GONE);
			// A failed image load leaves the image empty, but the item is still added and clickable.
			try {
				List provinceData=list_moreCity.get(Position);
				GlideUtile.disImage(getActivity(), provinceData.getCatPic(), image_city);
			} catch (Exception e) {
			}		
			OnitemClickListenner onitemClickListenner=null;
			if(onitemClickListenner==null){
				onitemClickListenner=new OnitemClickListenner();
			}
			// Each view gets its own listener, so each keeps the index worked out on this pass.
			onitemClickListenner.setPosition(Position);
			image_city.setOnClickListener(onitemClickListenner);
			linear_more_city.addView(HotCityview);
		}
	}
	
	/**item物品获取监听*/
	class OnitemClickListenner implements View.OnClickListener{
		int position;
		public void setPosition(int position){
			this.position=position;
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Every click, whatever the view id, goes through this default branch.
			default://热销城市
				String catId=list_moreCity.get(position).getCatId();
				String catName=list_moreCity.get(position).getCatName();
				SpecificSortInfo specificSortInfo=new SpecificSortInfo();
				specificSortInfo.setCat_id(catId);
				specificSortInfo.setFromSpecialChina(true);
				specificSortInfo.setCityName(catName);
				specificSortInfo.setShareData(share);
				DetailClassificationActivity.openDetailClassificationActivity(getActivity(), specificSortInfo);
				
				break;
			}
		}
	}
	
	
	
	
	
	
}
