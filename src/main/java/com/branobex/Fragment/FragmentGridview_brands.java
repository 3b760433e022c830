/*
 * Shows a fixed-height grid of brand images from a list carried in the fragment's arguments;
 * tapping any item only shows a toast saying the brand street is under construction. onCreateView
 * reads the column count and list back from the arguments and builds the grid. The adapter
 * inflates a fresh item view for each position and loads its image through UILUtils.
 */
package com.branobex.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.branobex.gxw520.utiles.UILUtils;
import com.branobex.gxw520.widget.GridView4ScrollView;
import com.branobex.gxw520.R;
import com.branobex.model.Home.BrandsList;

import java.util.ArrayList;
import java.util.List;

/**
 * Silences the lint warning about inflating item views without reusing convertView, which getView
 * does.
 */
@SuppressLint("ViewHolder")
public class FragmentGridview_brands extends Fragment{
	
	private LayoutInflater mInflater;
	private GridView4ScrollView mGridView;
	private int numColumns;
	private  List<BrandsList> gridviewList;
	
	public FragmentGridview_brands() {
		super();
	}
	/**
	 * The column count and the list are kept in the arguments, so a page that the system
	 * recreates through the no-argument constructor shows them again.
	 */
	public FragmentGridview_brands(int numColumns, List<BrandsList> gridviewList) {
		super();
        Bundle bundle = new Bundle();
        bundle.putInt("numColumns", numColumns);
        bundle.putSerializable("gridviewList", new ArrayList<BrandsList>(gridviewList));
        setArguments(bundle);

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		mInflater=inflater;
		// getArguments() is only filled by the two-argument constructor, so a page made with the
		// empty constructor needs its arguments set before this runs.
		numColumns=getArguments().getInt("numColumns");
		gridviewList=(List<BrandsList>) getArguments().getSerializable("gridviewList");
		View layout=mInflater.inflate(R.layout.fragment_gridview, null);
		initUI(layout);
		return layout;
	}


	private void initUI(View layout) {
		mGridView=(GridView4ScrollView)layout.findViewById(R.id.gridView4ScrollView);
		mGridView.setNumColumns(numColumns);//设置分格列数
		//设置grideview高度
		ViewGroup.LayoutParams lp = mGridView.getLayoutParams();
		// The height is in raw pixels, so the grid is 266 px tall at every screen density.
		lp.height = 266;
		mGridView.setLayoutParams(lp);
		
		mGridView.setAdapter(new GridViewBaseAdapter_brands());
		
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			
				Toast.makeText(getActivity(), "品牌街建设中..敬请期待", Toast.LENGTH_SHORT).show();
				
			}
		});
	}
	
	class GridViewBaseAdapter_brands extends BaseAdapter{
		
		

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// convertView is ignored, so every call inflates a new item view.
			View layout = mInflater.inflate(R.layout.item_gridview_brands, null);
			ImageView brands_imageView=(ImageView)layout.findViewById(R.id.imageView_brands);
			
			UILUtils.displayImageNoAnim(
					gridviewList.get(position).getImage(),
					brands_imageView);
			
			
			return layout;
		}

		@Override
		public long getItemId(int position) {
			// getItemId and getItem return fixed placeholders; nothing here uses them.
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
