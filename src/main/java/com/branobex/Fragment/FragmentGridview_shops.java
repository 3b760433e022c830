/*
 * Shows a fixed-height grid of shops, each with an image and a name, from a list carried in the
 * fragment's arguments. onCreateView reads the column count and list back from the arguments and
 * builds the grid. Tapping an item passes that entry's user id to gotoStoreDetail, which opens
 * StoreDetailActivity. The adapter inflates a fresh item view for each position, fills the name,
 * and loads the image through UILUtils.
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
import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.StoreDetailActivity;
import com.branobex.model.Home.ShopsList;

import java.util.ArrayList;
import java.util.List;

/**
 * Silences the lint warning about inflating item views without reusing convertView, which getView
 * does.
 */
@SuppressLint("ViewHolder")
public class FragmentGridview_shops extends Fragment{


	private LayoutInflater mInflater;
	private GridView4ScrollView mGridView;
	private int numColumns;
	private List<ShopsList> gridviewList;
	
	public FragmentGridview_shops() {
		super();
	}
	/**
	 * The column count and the list are kept in the arguments, so a page that the system
	 * recreates through the no-argument constructor shows them again.
	 */
	public FragmentGridview_shops(int numColumns, List<ShopsList> gridviewList) {
		super();
        Bundle bundle = new Bundle();
        bundle.putInt("numColumns", numColumns);
        bundle.putSerializable("gridviewList", new ArrayList<ShopsList>(gridviewList));
        setArguments(bundle);

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		mInflater=inflater;	
		// getArguments() is only filled by the two-argument constructor, so a page made with the
		// empty constructor needs its arguments set before this runs.
		numColumns=getArguments().getInt("numColumns");
		gridviewList=(List<ShopsList>) getArguments().getSerializable("gridviewList");
		View layout=mInflater.inflate(R.layout.fragment_gridview, null);
		initUI(layout);
		return layout;
	}


	private void initUI(View layout) {
		mGridView=(GridView4ScrollView)layout.findViewById(R.id.gridView4ScrollView);
		mGridView.setNumColumns(numColumns);//设置分格列数
		//设置grideview高度
		ViewGroup.LayoutParams lp = mGridView.getLayoutParams();
		// The height is in raw pixels, so the grid is 306 px tall at every screen density.
		lp.height = 306;
		mGridView.setLayoutParams(lp);
		
		mGridView.setAdapter(new GridViewBaseAdapter_shops());
		
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			
			// The entry's user id, not a separate shop field, is what gets sent as the shop id.
			gotoStoreDetail(gridviewList.get(position).getUserId());
				
			}
		});
	}
	
	
	
	/**
	 * Unlike the recommend grid, this uses the fragment's own startActivityForResult with request
	 * code 15. The result is delivered back to this fragment. The shop id travels under the key
	 * "ru_id" (read by StoreDetailActivity).
	 */
	private void gotoStoreDetail(String shopUserId) {
		
		Intent intent = new Intent(getActivity(), StoreDetailActivity.class);
		intent.putExtra("ru_id", shopUserId);
		startActivityForResult(intent, 15);
		
	}
	class GridViewBaseAdapter_shops extends BaseAdapter{

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// convertView is ignored, so every call inflates a new item view.
			View layout = mInflater.inflate(R.layout.item_gridview_shops, null);
			ImageView shops_imageView=(ImageView)layout.findViewById(R.id.imageView_shops);
			TextView shops_name=(TextView)layout.findViewById(R.id.textView_name_shops);
		
			
			UILUtils.displayImageNoAnim(
					gridviewList.get(position).getImage(),
					             shops_imageView);

			shops_name.setText(gridviewList.get(position).getName());
		
			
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
