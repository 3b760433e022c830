/*
 * Shows a fixed-height grid of recommended goods, each with an image, name and price, from a list
 * carried in the fragment's arguments. onCreateView reads the column count and list back from the
 * arguments and builds the grid. Tapping an item takes that entry's goods id and opens
 * DetailActivity with it. The adapter inflates a fresh item view for each position, fills it from
 * gridviewList, and loads the image through UILUtils.
 */
package com.branobex.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.gxw520.utiles.UILUtils;
import com.branobex.gxw520.widget.GridView4ScrollView;
import com.branobex.gxw520.DetailActivity;
import com.branobex.gxw520.R;
import com.branobex.model.Home.RecommendList;

import java.util.ArrayList;
import java.util.List;

/**
 * Silences the lint warning about inflating item views without reusing convertView, which getView
 * does.
 */
@SuppressLint("ViewHolder")
public class FragmentGridview_recommend extends Fragment{
	
	private LayoutInflater mInflater;
	private GridView4ScrollView mGridView;
	private int numColumns;
	private List<RecommendList> gridviewList;
	
	public FragmentGridview_recommend() {
		super();
	}
	/**
	 * The column count and the list are kept in the arguments, so a page that the system
	 * recreates through the no-argument constructor shows them again.
	 */
	public FragmentGridview_recommend(int numColumns, List<RecommendList> gridviewList) {
		super();
        Bundle bundle = new Bundle();
        bundle.putInt("numColumns", numColumns);
        bundle.putSerializable("gridviewList", new ArrayList<RecommendList>(gridviewList));
        setArguments(bundle);

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		mInflater=inflater;
		// getArguments() is only filled by the two-argument constructor, so a page made with the
		// empty constructor needs its arguments set before this runs.
		numColumns=getArguments().getInt("numColumns");
		gridviewList=(List<RecommendList>) getArguments().getSerializable("gridviewList");
		
		View layout=mInflater.inflate(R.layout.fragment_gridview, null);
		initUI(layout);
		return layout;
	}


	private void initUI(View layout) {
		mGridView=(GridView4ScrollView)layout.findViewById(R.id.gridView4ScrollView);
		mGridView.setNumColumns(numColumns);//设置分格列数
		//设置grideview高度
		ViewGroup.LayoutParams lp = mGridView.getLayoutParams();
		// The height is in raw pixels, so the grid is 220 px tall at every screen density.
		lp.height = 220;
		mGridView.setLayoutParams(lp);
		
		mGridView.setAdapter(new GridViewBaseAdapter_recommend());
		
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The click position indexes gridviewList directly, which matches the adapter's
				// own ordering.
				gotoDetail(gridviewList.get(position).getGoodsId());
				
			}
		});
	}
	
	
	
	/**
	 * The id travels under the extra key "goodsId". The hosting activity's startActivityForResult
	 * is used with request code 13, so the result goes to that activity rather than to this
	 * fragment.
	 */
	private void gotoDetail(String goodsID) {
		
		Intent intent = new Intent(getActivity(), DetailActivity.class);
		intent.putExtra("goodsId", goodsID);
		getActivity().startActivityForResult(intent, 13);
		
	}
	
	class GridViewBaseAdapter_recommend extends BaseAdapter{
		
		

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// convertView is ignored, so every call inflates a new item view.
			View layout = mInflater.inflate(R.layout.item_gridview_recommend, null);
			ImageView recommend_imageView=(ImageView)layout.findViewById(R.id.imageView_recommend);
			TextView recommend_name=(TextView)layout.findViewById(R.id.textView_name_recommend);
			TextView recommend_price=(TextView)layout.findViewById(R.id.textView_price_recommend);
			
			
			UILUtils.displayImageNoAnim(
					      gridviewList.get(position).getImage(),
			                recommend_imageView);

			recommend_name.setText(gridviewList.get(position).getName());
			// The price is prefixed with a yen sign as given, for example 9.9 shows ￥9.9.
			recommend_price.setText("￥"+gridviewList.get(position).getPrice());
			
			
			return layout;
		}

		@Override
		public long getItemId(int position) {
			
			// getItemId and getItem return fixed placeholders; the click listener reads from
			// gridviewList by position instead.
			return 0;
		}

		@Override
		public Object getItem(int position) {
			
			return null;
		}

		@Override
		public int getCount() {
			
			// A null list yields zero items.
			return gridviewList==null?0:gridviewList.size();
		}
		
	}
	
	
	
}
