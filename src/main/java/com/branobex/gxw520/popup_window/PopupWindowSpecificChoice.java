/*
 * Shows a drop-down popup with a grid of tags from one of three sources and reports the tapped
 * tag. Callers call initPopupWindow with a context and choose the source with setFromType. They
 * then fill the grid with the matching setter: setGridViewAdapter for 0, setHotShopGridViewAdapter
 * for 1, setHotSearchGridViewAdapter for 2. One click handler reads fromType to pick the adapter
 * and the id to pass on. Each adapter highlights the cell at tagSelectPosition. removeView nulls
 * the views, the adapters and the listeners and empties the stored lists, so the next
 * initPopupWindow builds a new window.
 */
package com.branobex.gxw520.popup_window;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.gxw520.model.AllSort;
import com.branobex.gxw520.model.AppliancesList;
import com.branobex.gxw520.model.CatList;
import com.branobex.gxw520.model.HuiChang.HotSearch;
import com.branobex.gxw520.widget.GridView4ScrollView;

import java.util.ArrayList;

/**会场-选择类型*/
public class PopupWindowSpecificChoice {
	/**
	 * -1 matches no cell index, so no tag is highlighted until a setter passes a position.
	 */
	private int tagSelectPosition=-1;
	private LayoutInflater inflater;
	private View view_popupwindow;
	private PopupWindow popupWindow;
	private Context mContext;
	private GridViewItemClickListenner listenner;//点击监听
	private GridView4ScrollView gridview_tag;
	private PopupWindowHotShopGridViewAdapter popupWindowHotShopGridViewAdapter;
	private PopupWindowGridViewAdapter gridViewAdapter;
	private PopupWindowHotSearchGridViewAdapter popupWindowHotSearchGridViewAdapter;
	private PopupWindowGridViewItemClickListenner popupWindowGridViewItemClickListenner;
	private PopupWindowGridViewItemClickListenner gridViewItemClickListenner;
	private ArrayList<AppliancesList> list_AppliancesList =new ArrayList<AppliancesList>();
	private ArrayList<AllSort> list_allSort=new ArrayList<AllSort>();
	private ArrayList<HotSearch> list_hotSearch=new ArrayList<HotSearch>();
	//数据来源：0-基本类型选择；1-热门好货；2-热门搜索
	private int fromType=0;
	
	/** 监听*/
	public interface GridViewItemClickListenner{
		/**
		 * catList is passed only for source 0 and is null otherwise; catId is the category id for
		 * sources 0 and 1 and the search text for source 2.
		 */
		void getCurrentClickItem(ArrayList<CatList> catList,int position,String catId);
	}

	public void setGridViewItemClickListenner(GridViewItemClickListenner listenner) {
		this.listenner = listenner;
	}
	
	public void setFromType(int fromType){
		this.fromType=fromType;
	}
	
	@SuppressLint("InflateParams")
	public PopupWindow initPopupWindow(Context mContext) {
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
		// The window and its view are created once and reused on later calls until removeView
		// drops them, while the settings below are reapplied on every call.
		if (popupWindow == null) {
			view_popupwindow = inflater.inflate(
					R.layout.popupwindow_childspecific, null);
			popupWindow = new PopupWindow(view_popupwindow,
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, false);
		}
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		// INPUT_METHOD_NEEDED with ADJUST_RESIZE lets the popup work alongside the soft keyboard
		// and resize when the keyboard shows.
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		gridview_tag = (GridView4ScrollView) view_popupwindow.findViewById(R.id.gridview_tag);
		// The same click handler instance is kept across repeated initPopupWindow calls.
		if (popupWindowGridViewItemClickListenner==null) {
			popupWindowGridViewItemClickListenner=new PopupWindowGridViewItemClickListenner();	
		}
		//先将监听置空，在再次设置监听
		gridview_tag.setOnItemClickListener(null);
		gridview_tag.setOnItemClickListener(popupWindowGridViewItemClickListenner);
		return popupWindow;
	}

	/** gridview显示*/
	public void setGridViewAdapter(ArrayList<AppliancesList> list_AppliancesList,int tagSelectPosition) {
		// gridview_tag and mContext come from initPopupWindow, so it must run first; a null list
		// is stored but leaves the grid as it was.
		this.tagSelectPosition=tagSelectPosition;
		// The caller's list object itself is kept, so removeView later empties the caller's list
		// too.
		this.list_AppliancesList =list_AppliancesList;
		if (list_AppliancesList!=null) {
			if (gridViewAdapter==null) {
				gridViewAdapter=new PopupWindowGridViewAdapter(mContext,R.layout.item_gridview_child_specifric);	
			}
			gridViewAdapter.setArrayListData(list_AppliancesList);
			gridview_tag.setAdapter(null);
			gridview_tag.setAdapter(gridViewAdapter);	
		}

	}

	/** 热门搜索--gridview数据显示*/
	public void setHotSearchGridViewAdapter(ArrayList<HotSearch> list_hotSearch,int tagSelectPosition){
		this.tagSelectPosition=tagSelectPosition;
		this.list_hotSearch=list_hotSearch;
		if (list_hotSearch!=null) {
			if (popupWindowHotSearchGridViewAdapter==null) {
				popupWindowHotSearchGridViewAdapter=new PopupWindowHotSearchGridViewAdapter(mContext,R.layout.item_gridview_child_specifric);
			}
			popupWindowHotSearchGridViewAdapter.setArrayListData(list_hotSearch);
			gridview_tag.setAdapter(null);
			gridview_tag.setAdapter(popupWindowHotSearchGridViewAdapter);
		}
		
	}
	
	/** 热门好货--gridview数据显示*/
	public void setHotShopGridViewAdapter(ArrayList<AllSort> list_allSort,int tagSelectPosition) {
		this.tagSelectPosition=tagSelectPosition;
		this.list_allSort=list_allSort;
		if (list_allSort!=null) {
			if (popupWindowHotShopGridViewAdapter==null) {
				popupWindowHotShopGridViewAdapter=new PopupWindowHotShopGridViewAdapter(mContext,R.layout.item_gridview_child_specifric);	
			}
			popupWindowHotShopGridViewAdapter.setArrayListData(list_allSort);
			gridview_tag.setAdapter(null);
			gridview_tag.setAdapter(popupWindowHotShopGridViewAdapter);
		}
	}
	
	/** 删除所有的View*/
	public void removeView(){
		// After removeView, gridview_tag and mContext are null, so initPopupWindow must run again
		// before any setter is used.
		if (gridview_tag!=null) {
			gridview_tag.setAdapter(null);
			gridview_tag.setOnItemClickListener(null);
			gridview_tag=null;
		}
		if (gridViewAdapter!=null) {
			gridViewAdapter.setArrayListData(null);
			gridViewAdapter=null;
		}
		if (popupWindow!=null) {
			popupWindow=null;	
		}
		if (gridViewItemClickListenner!=null) {
			gridViewItemClickListenner=null;
		}
		if (mContext!=null) {
			mContext=null;
		}
		if (inflater!=null) {
			inflater=null;
		}
		if (listenner!=null) {
			listenner=null;
		}
		if (view_popupwindow!=null) {
			view_popupwindow=null;
		}
		if (popupWindowHotShopGridViewAdapter!=null) {
			popupWindowHotShopGridViewAdapter=null;
		}
		if (popupWindowGridViewItemClickListenner!=null) {
			popupWindowGridViewItemClickListenner=null;
		}
		if (popupWindowHotSearchGridViewAdapter!=null) {
			popupWindowHotSearchGridViewAdapter=null;
		}
		// Once a setter has run, these fields hold the callers' own list objects, so clearing them
		// empties that data for the callers as well.
		if (list_AppliancesList!=null) {
			list_AppliancesList.clear();
		}
		if (list_allSort!=null) {
			list_allSort.clear();
		}
		if (list_hotSearch!=null) {
			list_hotSearch.clear();
		}
		
	}
	
	/** 点击gridview种的item项*/
	class PopupWindowGridViewItemClickListenner implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// fromType chooses which adapter supplies the item, so it has to match the setter last
			// used to fill the grid.
			if (fromType==1) {
				//热门好货
				AllSort allSort=popupWindowHotShopGridViewAdapter.getItem(position);
				String catId=allSort.getCatId();
				// An item with a null or empty id returns before the dismiss below, so the popup
				// stays open and no callback fires.
				if (catId==null||"".equals(catId)) {
					return;
				}
				if (listenner!=null) {
					listenner.getCurrentClickItem(null, position, catId);
				}
				
			}else if (fromType==0) {
				//基本类型
				AppliancesList appliancesList=gridViewAdapter.getItem(position);
				String catId=appliancesList.getCatId();
				if (catId==null||"".equals(catId)) {
					return;
				}
				ArrayList<CatList> catList=(ArrayList<CatList>) appliancesList.getCatList();
				if (listenner!=null) {
					listenner.getCurrentClickItem(catList, position, catId);
				}
			}else if (fromType==2) {
				//热门搜索	
				HotSearch hotSearch=popupWindowHotSearchGridViewAdapter.getItem(position);
				// For hot searches the search name stands in as the id passed to the listener.
				String catId=hotSearch.getSearchName();
				if (catId==null||"".equals(catId)) {
					return;
				}
				if (listenner!=null) {
					listenner.getCurrentClickItem(null, position, catId);
				}
			}
			// Any fromType other than 0, 1 or 2 makes no callback, so the tap only closes the
			// window.
			popupWindow.dismiss();
		}

	}
	
	/** 热门好货--gridview数据显示的adapter*/
	class PopupWindowHotShopGridViewAdapter extends CommonAdapter<AllSort>{

		public PopupWindowHotShopGridViewAdapter(Context mContext, int layoutid) {
			super(mContext, layoutid);
		}

		@Override
		public void getView(ViewHolder holder, AllSort object, int position) {
			TextView tv_tag = holder.getView(R.id.tv_tag);
			String catName=object.getCatName();
			tv_tag.setText(catName);
			// Example: with tagSelectPosition 3 only the fourth cell is selected, and with -1 none
			// is.
			if (position==tagSelectPosition) {
				tv_tag.setSelected(true);
			}else {
				tv_tag.setSelected(false);
			}
		}
	}
	
	/** 热门搜索--gridview数据显示的adapter*/
	class PopupWindowHotSearchGridViewAdapter extends CommonAdapter<HotSearch>{

		public PopupWindowHotSearchGridViewAdapter(Context mContext, int layoutid) {
			super(mContext, layoutid);
		}

		@Override
		public void getView(ViewHolder holder, HotSearch object, int position) {
			TextView tv_tag = holder.getView(R.id.tv_tag);
			// The same search name shown here is what the click handler reports as the id.
			String catName=object.getSearchName();
			tv_tag.setText(catName);
			if (position==tagSelectPosition) {
				tv_tag.setSelected(true);
			}else {
				tv_tag.setSelected(false);
			}
		}
		
	}
	
	/** gridview数据的adapter*/
	class PopupWindowGridViewAdapter extends CommonAdapter<AppliancesList> {
		public PopupWindowGridViewAdapter(Context mContext, int layoutid) {
			super(mContext, layoutid);
		}

		@Override
		public void getView(ViewHolder holder, AppliancesList object, int position) {
			TextView tv_tag = holder.getView(R.id.tv_tag);
			String catName=object.getCatName();
			tv_tag.setText(catName);
			if (position==tagSelectPosition) {
				tv_tag.setSelected(true);
			}else {
				tv_tag.setSelected(false);
			}
		}
	}

}
