/*
 * Shows a full-screen popup with a grid of names built from AllSort, HotGood or HotSearch items,
 * and passes the tapped position to the listener given to the constructor. Callers construct it
 * and call initPopupWindow, which inflates the layout, creates the adapter and builds the window.
 * They then feed items through setAllSortData and move the highlight through setSelectPosition.
 * Both setters call the adapter, which stays null until initPopupWindow has run. A tap on a cell,
 * on the bottom area or on the up arrow dismisses the window.
 */
package com.branobex.gxw520.popup_window;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.gxw520.model.AllSort;
import com.branobex.gxw520.model.HuiChang.HotGood;
import com.branobex.gxw520.model.HuiChang.HotSearch;
import com.branobex.gxw520.widget.MyPopupWindow;

import java.util.ArrayList;

/** 商城--popupWindow的子布局*/
public class PopupWindowShopStreetGridView<T> implements OnClickListener {
	/**
	 * Backing list handed to the adapter in initPopupWindow; setAllSortData refills this same
	 * object instead of replacing it.
	 */
	private ArrayList<T> list_all_sort = new ArrayList<>();
	private Context mContext;
	private int fromType;
	/**
	 * Starts at 0, so the first cell is highlighted until setSelectPosition or a tap changes it.
	 */
	private int selectPosition;//选中的位置
	private MyPopupWindow mPopupWindow;
	private ClickGridViewItemListenner mListenner;
	private ShopStreetGridViewAdapter shopStreetGridViewAdapter;
	
	/**
	 * @param mContext:上下文
	 * @param fromType：数据来源类型
	 * @param mListenner:监听返回的位置
	 */
	public PopupWindowShopStreetGridView(Context mContext,int fromType,ClickGridViewItemListenner mListenner){
		this.mContext=mContext;
		this.fromType=fromType;
		this.mListenner=mListenner;
	}
	
	/** 替换数据并刷新，需先调用initPopupWindow()*/
	public void setAllSortData(ArrayList<T> list_data){
		// Clearing before adding means the grid shows only the new items, and an empty argument
		// leaves the grid empty.
		list_all_sort.clear();
		list_all_sort.addAll(list_data);
		shopStreetGridViewAdapter.notifyDataSetChanged();
	}
	
	public void setSelectPosition(int selectPosition){
		this.selectPosition=selectPosition;
		shopStreetGridViewAdapter.notifyDataSetChanged();
	}
	
	public MyPopupWindow initPopupWindow() {
		View layout_popup = LayoutInflater.from(mContext).inflate(
				R.layout.layout_popupwindow_shop_street, null);
		RelativeLayout relative_bottom = (RelativeLayout) layout_popup
				.findViewById(R.id.relative_bottom);
		// The bottom area and the up arrow both route to onClick, whose only action is to dismiss
		// the window.
		relative_bottom.setOnClickListener(this);
		ImageView image_up = (ImageView) layout_popup.findViewById(R.id.image_up);
		image_up.setOnClickListener(this);
		GridView gridview_sort = (GridView) layout_popup
				.findViewById(R.id.gridview_sort);
		ShopStreetGridViewItemListenner shopStreetGridViewItemListenner = new ShopStreetGridViewItemListenner();
		gridview_sort.setOnItemClickListener(shopStreetGridViewItemListenner);
		shopStreetGridViewAdapter = new ShopStreetGridViewAdapter(mContext,
				R.layout.item_shop_street_gridview);
		shopStreetGridViewAdapter.setArrayListData(list_all_sort);
		gridview_sort.setAdapter(shopStreetGridViewAdapter);

		mPopupWindow = new MyPopupWindow(layout_popup, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);
		// A focusable popup takes key events, so the back key dismisses it.
		mPopupWindow.setFocusable(true);

		return mPopupWindow;
	}

	@Override
	public void onClick(View v) {
		mPopupWindow.dismiss();
	}

	/** GridView的点击监听*/
	class ShopStreetGridViewItemListenner implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The highlight is updated and redrawn before the callback, so it matches the reported
			// position when the grid is shown again.
			selectPosition=position;
			shopStreetGridViewAdapter.notifyDataSetChanged();
			
			if (mListenner!=null) {
				// Only the index is reported, so the listener has to look the item up in its own
				// copy of the data.
				mListenner.clickPosition(position);
			}
			mPopupWindow.dismiss();
		}

	}

	/** GridView的adapter*/
	class ShopStreetGridViewAdapter extends CommonAdapter<T> {

		public ShopStreetGridViewAdapter(Context mContext, int layoutid) {
			super(mContext, layoutid);
		}

		@Override
		public void getView(ViewHolder holder, T object, int position) {
			TextView tv_cat_name = holder.getView(R.id.tv_cat_name);
			// An item of any other type leaves the recycled text view with whatever text it
			// already had.
			if (object instanceof AllSort) {
				AllSort allSort = (AllSort) object;
				tv_cat_name.setText(allSort.getCatName());
			} else if (object instanceof HotGood) {
				HotGood hotGood = (HotGood) object;
				tv_cat_name.setText(hotGood.getCatName());
			}else if(object instanceof HotSearch){
				HotSearch hotSearch=(HotSearch) object;
				tv_cat_name.setText(hotSearch.getSearchName());
			}
			
			// Example: after setSelectPosition(2), only the third cell is selected and all others
			// are reset.
			if (selectPosition==position) {
				tv_cat_name.setSelected(true);
			}else {
				tv_cat_name.setSelected(false);
			}

		}

	}
	
	/** 点击PopupWindow选择子类的监听*/
	public interface ClickGridViewItemListenner{
		void clickPosition(int position);
	}

}
