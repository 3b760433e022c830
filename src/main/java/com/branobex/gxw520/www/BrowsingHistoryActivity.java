/*
 * Shows a fixed list of browsed goods in a ListView, each with an image, a description and a
 * price, and lets the user clear the list after confirming in a dialog. onCreate runs initUI, then
 * initData, then setUIListenner. The adapter has no data of its own and reads list_history on
 * every call, so the list and the adapter share that one ArrayList. The adapter is attached while
 * the list is still empty, and the rows are filled in once the ListView asks the adapter for them
 * after onCreate. Clearing empties the same list and invalidates the adapter, while the back image
 * just finishes the activity.
 */
package com.branobex.gxw520.www;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branobex.gxw520.utiles.UILUtils;
import com.branobex.gxw520.R;
import com.branobex.gxw520.dialog.DeleteDialog;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class BrowsingHistoryActivity extends ActionBarActivity implements View.OnClickListener{
	private TextView tv_clearall;
	private ImageView image_browsinghistory_back;
	private ListView listview_browinghistory;
	private BrowsingHistoryListViewAdapter historyListViewAdapter;
	//数组数据
	ArrayList<Data> list_history = new ArrayList<BrowsingHistoryActivity.Data>();

	/**
	 * 初始化数据
	 */
	public void initData(){
		// Clearing first means a second call to initData replaces the four sample entries instead
		// of appending another four.
		list_history.clear();
		// Prices are kept as strings such as "2599.00" and are never parsed, because getView only
		// puts a currency sign in front of them.
		Data data = new Data();
		data.setImageUrl("http://down1.sucaitianxia.com/psd02/psd168/psds31576.jpg");
		data.setDetail("OPPO R7S 玫瑰金 全网通4G 手机双卡双待");
		data.setPrice("2599.00");
		list_history.add(data);
		
		Data data1 =  new  Data();
		data1.setImageUrl("http://img.139shop.com/GoodsPhoto/2013/7/5/2013070510413015.jpg");
		data1.setDetail("OPPO R7S 玫瑰金 全网通4G 手机双卡双待");
		data1.setPrice("3099.00");
		list_history.add(data1);
		
		Data data2 =  new Data();
		data2.setImageUrl("http://pic.58pic.com/58pic/12/01/68/54z58PICeRs.jpg");
		data2.setDetail("三星 R7S 玫瑰金 全网通4G 手机双卡双待");
		data2.setPrice("2799.00");
		list_history.add(data2);
		
		Data data3 =  new Data();
		data3.setImageUrl("http://pic14.nipic.com/20110512/7275854_145447234171_2.jpg");
		data3.setDetail("VIVO R7S 玫瑰金 全网通4G 手机双卡双待");
		data3.setPrice("2099.00");
		list_history.add(data3);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initUI, because findViewById only finds views after
		// setContentView.
		setContentView(R.layout.activity_browsing_history);
		//initUI
		initUI();
		//initData
		initData();
		//setUIListenner
		setUIListenner();
	}
	
	/**
	 * setUIListenner 设置UI的监听
	 */
	private void setUIListenner() {
		// OnClick
		tv_clearall.setOnClickListener(this);
		// Both views send their clicks to this activity's onClick, which tells them apart by view
		// id. setUIListenner must run after initUI, otherwise these fields are still null.
		image_browsinghistory_back.setOnClickListener(this);
	}

	/**
	 * initUI 初始化UI
	 */
	private void initUI() {
		// 历史浏览商品
		listview_browinghistory = (ListView)findViewById(R.id.listview_browinghistory);
		// The adapter reads list_history directly, so a change to that list only shows on screen
		// after a notify call.
		historyListViewAdapter = new BrowsingHistoryListViewAdapter();
		listview_browinghistory.setAdapter(historyListViewAdapter);
		BrowsingHistoryListViewListenner historyListViewListenner = new BrowsingHistoryListViewListenner();
		listview_browinghistory.setOnItemClickListener(historyListViewListenner);
		//清空
		tv_clearall = (TextView)findViewById(R.id.tv_clearall);
		//返回
		image_browsinghistory_back = (ImageView)findViewById(R.id.image_browsinghistory_back);
	}

	/**
	 * Dispatches on the id of the clicked view: the clear text opens a confirmation dialog and the
	 * back image finishes the activity. Any other id falls through and does nothing.
	 */
	public void onClick(View v){
		switch(v.getId()){
		case R.id.tv_clearall:
			deleteAllGoods();
			break;
		case R.id.image_browsinghistory_back:
			finish();
			break;
		
		}
		
	}
	
	private void deleteAllGoods() {
		// DeleteDialog gets a callback and a prompt text. Only sure() is given here, so the list
		// is cleared only when the user confirms.
		DeleteDialog deleteDialog = new DeleteDialog(
				new DeleteDialog.dialogClickOnListenner() {
					public void sure() {
						// Passing the list to its own removeAll removes every element, which
						// leaves it empty just as clear() would. notifyDataSetInvalidated then
						// makes the ListView redraw with getCount returning 0.
						list_history.removeAll(list_history);
						historyListViewAdapter.notifyDataSetInvalidated();
					}
				}, "确定清空浏览历史？");
		//显示提示框
		deleteDialog.show(getSupportFragmentManager(),null);
	}
	
	//Listview的适配器
	class BrowsingHistoryListViewAdapter extends BaseAdapter{
		/**
		 * The row count follows list_history.size(), so after a clear it is 0 and no rows are
		 * shown.
		 */
		public int getCount() {
			return list_history.size();
		}
		public Object getItem(int position) {
			return null;
		}
		public long getItemId(int position) {
			return 0;
		}
		/**
		 * Each call inflates a new row view and binds the image, the description and the price of
		 * list_history.get(position).
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			//1.布局转换
			View layout = getLayoutInflater().inflate(R.layout.item_listview_browsinghistory, null);
			//2.id查找
			ImageView image_history_goods = (ImageView)layout.findViewById(R.id.image_history_goods);
			TextView tv_describe_history_goods = (TextView)layout.findViewById(R.id.tv_describe_history_goods);
			TextView tv_history_goods_price = (TextView)layout.findViewById(R.id.tv_history_goods_price);
			//3.数据与控件绑定
			//下标获取每一个Data
			Data data = list_history.get(position);
			// Reads the imageUrl field directly, and UILUtils loads the image into the row's
			// ImageView.
			UILUtils.displayImage(data.imageUrl,image_history_goods);
			tv_describe_history_goods.setText(data.getDetail());
			// For example, the price "2599.00" is shown as "￥2599.00".
			tv_history_goods_price.setText("￥"+data.getPrice());
			//4.返回值
			return layout;
		}
	}

	//Listview的监听
	class BrowsingHistoryListViewListenner implements AdapterView.OnItemClickListener{
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
		}
	}
	
	/**
	 * Holds one history entry. The fields are package-private, which lets the adapter read
	 * imageUrl directly. initData never sets JsonUrl, so it stays null for the sample entries.
	 */
	class Data{
		String imageUrl;
		String detail;
		String price;
		String JsonUrl;
		public String getImageUrl() {
			return imageUrl;
		}
		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}
		public String getDetail() {
			return detail;
		}
		public void setDetail(String detail) {
			this.detail = detail;
		}
		public String getPrice() {
			return price;
		}
		public void setPrice(String price) {
			this.price = price;
		}
		public String getJsonUrl() {
			return JsonUrl;
		}
		public void setJsonUrl(String jsonUrl) {
			JsonUrl = jsonUrl;
		}
	}
}
