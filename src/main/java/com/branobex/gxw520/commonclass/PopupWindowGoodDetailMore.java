/*
 * Builds a small fixed-size menu popup of four icon-and-label entries; tapping an entry opens
 * another activity by its position and then dismisses the popup. The window, its content view, the
 * click listener and the adapter are created on the first initPopupWindow call and reused on later
 * calls. The menu list is rebuilt on every call. Each call also re-reads the login flag and user
 * id; the adapter uses them to show a message count on the first row. initPopupWindow must run
 * before setGridViewAdapter, because that method needs the adapter and list view assigned there.
 */
package com.branobex.gxw520.commonclass;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.FocusActivity;
import com.branobex.gxw520.activity.LoginInterfaceActivity;
import com.branobex.gxw520.activity.MainActivity;
import com.branobex.gxw520.activity.NewsActivity;
import com.branobex.gxw520.activity.SearchActivity;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.gxw520.model.PopupWindowTeChanChinaData;
import com.branobex.gxw520.utiles.ScreenUtils;
import com.branobex.gxw520.utiles.SettingUtiles;

import java.util.ArrayList;

public class PopupWindowGoodDetailMore{

	private PopupWindow popupWindow;
	private LayoutInflater inflater;
    private View view_popupwindow;
    private Context mContext;
    private ListView listview_popupwindow;
    private PopupWindowGridViewItemClickListenner gridViewItemClickListenner;
    private PopupWindowGridViewAdapter gridViewAdapter;
    private ArrayList<PopupWindowTeChanChinaData> list_PopupWindow = new ArrayList<PopupWindowTeChanChinaData>();

    private boolean isAlreadyLogin;
    private int userId;
    private PublicClass publicClass;

    @SuppressLint("InflateParams")
	public PopupWindow initPopupWindow(Context context){
    	mContext = context;
    	publicClass = new PublicClass(mContext);
        // These are cached per initPopupWindow call; the adapter uses this cached flag, while the
        // click handler checks login again at tap time.
        isAlreadyLogin = SettingUtiles.getIsAlreadyLogin(mContext);
        userId = SettingUtiles.getUserId(mContext);
        // Width and height are computed each call but take effect only when the window is first
        // created below; later calls keep the first size.
        int width = ScreenUtils.convertDpToPixel(mContext,150);
		int height = ScreenUtils.convertDpToPixel(mContext,182);
		inflater = LayoutInflater.from(mContext);
		if (popupWindow == null) {
			view_popupwindow = inflater.inflate(R.layout.popupwindow_techan_china, null);
			popupWindow = new PopupWindow(view_popupwindow,width, height, false);
		}
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);  
        popupWindow.setFocusable(true); 
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		listview_popupwindow = (ListView) view_popupwindow.findViewById(R.id.listview_popupwindow);
        if(gridViewItemClickListenner == null){
			gridViewItemClickListenner = new PopupWindowGridViewItemClickListenner();
		}
		listview_popupwindow.setOnItemClickListener(null);
		listview_popupwindow.setOnItemClickListener(gridViewItemClickListenner);
		if(gridViewAdapter == null){
			gridViewAdapter = new PopupWindowGridViewAdapter(mContext,R.layout.item_listview_popupwindow_techan_china);
		}
		initPopupWindowData();
        return popupWindow;
    }
    
    private void initPopupWindowData(){
    	// the popup is reused, so rebuild the menu entries instead of appending them again
    	list_PopupWindow.clear();
    	PopupWindowTeChanChinaData data2 = new PopupWindowTeChanChinaData();
		data2.setImageId(R.mipmap.more_message);
		data2.setItemName("消息");
		list_PopupWindow.add(data2);
	    PopupWindowTeChanChinaData data3 = new PopupWindowTeChanChinaData();
	    data3.setImageId(R.mipmap.go_shoppingmall_index);
	   	data3.setItemName("首页");
        list_PopupWindow.add(data3);
       	PopupWindowTeChanChinaData data4 = new PopupWindowTeChanChinaData();
       	data4.setImageId(R.mipmap.more_search);
       	data4.setItemName("搜索");
        list_PopupWindow.add(data4);
       	PopupWindowTeChanChinaData data5 = new PopupWindowTeChanChinaData();
        data5.setImageId(R.mipmap.more_focus);
        data5.setItemName("我的关注");
        list_PopupWindow.add(data5);
        // Entry order fixes the meaning of each position: index 0 to 3 here must match the cases
        // in the click listener and the first-row message count in getView.
        setGridViewAdapter(list_PopupWindow);
    }

    public void setGridViewAdapter(ArrayList<PopupWindowTeChanChinaData> arrayListData) {
        gridViewAdapter.setArrayListData(arrayListData);
        // Detaching and re-attaching the adapter makes the ListView drop its current rows and
        // rebind them from the new data.
        listview_popupwindow.setAdapter(null);
		listview_popupwindow.setAdapter(gridViewAdapter);
        
    }
    
    class PopupWindowGridViewAdapter extends CommonAdapter<PopupWindowTeChanChinaData>{
		
		public PopupWindowGridViewAdapter(Context context, int layoutId) {
		super(context, layoutId);
		}
		
		@Override
		public void getView(ViewHolder holder,PopupWindowTeChanChinaData data, int position) {
		
		ImageView image_icon = (ImageView) holder.getView(R.id.image_icon);
		TextView tv_item = (TextView) holder.getView(R.id.tv_item);
		TextView tv_num = (TextView) holder.getView(R.id.tv_num);
		TextView tv_line = (TextView) holder.getView(R.id.tv_line);
		int imageId = data.getImageId();
		String name = data.getItemName();
		image_icon.setImageResource(imageId);
		tv_item.setText(name);
        // The count is requested only for row 0 and only when the cached login flag was true;
        // otherwise tv_num is left as the layout provides it.
        if(position ==0 && isAlreadyLogin){
            publicClass.getMessageNum(userId,tv_num,SettingUtiles.getServiceMessageNum(mContext));
        }
		// The divider is hidden on the last row; with four entries only position 3 gets INVISIBLE,
		// which keeps its space in the layout.
		if(position == list_PopupWindow.size() - 1){
			tv_line.setVisibility(View.INVISIBLE);
		}else{
			tv_line.setVisibility(View.VISIBLE);
		}
		}
	}
    
    class PopupWindowGridViewItemClickListenner implements AdapterView.OnItemClickListener{
    	
		@Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {  	
            switch(position){
            case 0:
                NewsActivity.openNewsActivity(mContext,null);
            	break;
			case 1:
				MainActivity.openMainActivity(mContext,0,false);
				break;
			case 2:
				SearchActivity.openSearchActivityNoResult(mContext,0,"","");
				break;
			case 3:
				// Without a current login this opens the login screen and returns early, so the
				// popup stays open.
				if(!SettingUtiles.getIsAlreadyLogin(mContext)){
					LoginInterfaceActivity.openLoginActivity(mContext,null);
					return;
				}
				FocusActivity.openFocusActivity(mContext);
				break;
			}
			// Reached for positions 0 to 2 and for position 3 when logged in; any other position
			// dismisses without navigating.
			popupWindow.dismiss();
        }
	}
}
