/*
 * Shows a daily flash-sale screen: a list with two header views (an ad banner and a horizontal
 * strip of sale time slots) and a footer, above rows of sale goods. On creation it asks the server
 * for the slot list. The answer fills the banner and the strip, loads the goods of the first slot
 * and, for a running slot, starts a countdown. Tapping a slot in the strip loads that slot's
 * goods. When the countdown ends, the slot list is fetched again and the whole cycle repeats. Both
 * request replies come back through one callback, which tells them apart by a type code.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.CommonBannerImage;
import com.branobex.gxw520.adapter.RecyclerAdapterEveryDaySnapUp;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.gxw520.commonclass.GetCommonRequest;
import com.branobex.gxw520.commonclass.GetShareArgumentUtile;
import com.branobex.gxw520.commonclass.PopupWindowGoodDetailMore;
import com.branobex.gxw520.commonclass.PublicClass;
import com.branobex.gxw520.model.SpikeBean;
import com.branobex.gxw520.model.SplikGoodData;
import com.branobex.gxw520.model.SplikListData;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.SecondKillUtiles;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ShareUtile;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.GetCommonDataJsonListenner;
import com.branobex.gxw520.widget.CustomProgressWithTextView;
import com.zhouwei.mzbanner.MZBannerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for view clicks, share-argument replies, slot taps in the
 * strip, network replies and the countdown's end, so those helpers call back into this instance.
 */
public class EveryDaySnapUpActivity extends BaseActivityPermisionActivity 
								  implements View.OnClickListener,GetShareArgumentUtile.ShareArgumentInterface,
								  			 RecyclerAdapterEveryDaySnapUp.SelectItemRecyclerListenner,GetCommonDataJsonListenner,
								  			 SecondKillUtiles.SecondKillFinishListenner{

	private ImageView image_back;
	private TextView tv_title;
	private RelativeLayout relative_message_popup;
	private TextView tv_message_num;
	private ImageView image_more;
	private ImageView image_share;
	private PullToRefreshListView pullToRefresh_every_day_snap;
	private ListView mListView;
	//RecyclerView
	private RecyclerView recycler_every_day;
	private RecyclerAdapterEveryDaySnapUp recyclerAdapterEveryDaySnapUp;
	
	private MZBannerView mzBanner;
	/**
	 * Replaced by the server's ad list on each slot-list reply; onResume starts auto-scrolling
	 * only when it holds more than one entry.
	 */
	private ArrayList<SplikListData.SpikeAdBean> list_banner = new ArrayList<SplikListData.SpikeAdBean>();
	
	/**
	 * The same instance is handed to the list adapter in setUI, so replies refill it in place
	 * instead of replacing it.
	 */
	private ArrayList<SplikGoodData> list_snap_up = new ArrayList<SplikGoodData>();
	/**
	 * Replaced by the server's slot list and indexed by the positions that the strip adapter
	 * reports to selectPosition.
	 */
	private List<SpikeBean> list_snap_up_time = new ArrayList<SpikeBean>();
	
	private PopupWindow mPopupWindowMore;
	private PopupWindowGoodDetailMore popupWindowMore;
	
	private GetShareArgumentUtile shareArgumentUtile;
	
	private TextView tv_dis_splik;
	private RelativeLayout relative_splik_time;
	private TextView tv_time;
	/**
	 * Only one countdown should run, so it is cancelled and cleared before a new slot list is
	 * handled and when the activity is destroyed.
	 */
	private SecondKillUtiles secondKillUtiles;
	
	/**
	 * Is_spike value of the selected slot. When it is 0 the header shows the text view instead of
	 * the timer, and every row shows a not-yet-started button.
	 */
	private int splikType;
	private PublicClass publicClass;
	
	private GetCommonRequest commonRequest;
	
	private ListViewSnapUpAdapter listViewSnapUpAdapter;
	private TextView tv_load_more;
	
	public static void openEveryDaySnapUpActivity(Context mContext) {
		Intent intent = new Intent(mContext, EveryDaySnapUpActivity.class);
		mContext.startActivity(intent);
	}
	
	/**
	 * Auto-scroll is started only when there are at least two banner images.
	 */
	protected void onResume() {
		super.onResume();
		if (list_banner.size() > 1) {
			mzBanner.start();
		}
	}
	
	protected void onPause() {
		super.onPause();
		mzBanner.pause();
	}
	
	/**
	 * Cancelling here stops the countdown from ticking into a dead view or calling onFinish after
	 * the screen is gone.
	 */
	protected void onDestroy() {
		super.onDestroy();
		if (secondKillUtiles != null) {
			secondKillUtiles.cancel();
			secondKillUtiles = null;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The popup and views must exist before setUI wires them up, and the request goes last so
		// that its reply finds them ready.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_every_day_snap_up);
		commonRequest = new GetCommonRequest(this, this);
		publicClass = new PublicClass(this);
		initMoreMessagePopupwindow();
		initUI();
		setUI();
		commonRequest.getSplikListData();
	}
	
	/**
	 * Shows the unread-message count on the badge in the title bar.
	 */
	protected void getServiceNoReadMessageNum(int count) {
		super.getServiceNoReadMessageNum(count);
		publicClass.setMessageContent(tv_message_num, count);
	}
	
	/**
	 * The popup helper is built once and reused, while the PopupWindow is fetched from it on each
	 * call.
	 */
	public void initMoreMessagePopupwindow(){
		if(popupWindowMore == null){
			popupWindowMore = new PopupWindowGoodDetailMore();
		}
		mPopupWindowMore = popupWindowMore.initPopupWindow(this);
	}
	
	private void initUI() {
		image_back = (ImageView) findViewById(R.id.image_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		relative_message_popup = (RelativeLayout) findViewById(R.id.relative_message_popup);
		relative_message_popup.setVisibility(View.VISIBLE);
		image_share = (ImageView) findViewById(R.id.image_share);
		image_more = (ImageView) findViewById(R.id.image_more);
		tv_message_num = (TextView) findViewById(R.id.tv_message_num);
		pullToRefresh_every_day_snap = (PullToRefreshListView) findViewById(R.id.pullToRefresh_every_day_snap);
		// Pull gestures are off, so the widget acts only as a plain list.
		pullToRefresh_every_day_snap.setMode(PullToRefreshBase.Mode.DISABLED);
		mListView = pullToRefresh_every_day_snap.getRefreshableView();
		
		View footView = getLayoutInflater().inflate(R.layout.layout_load_more, null);
		tv_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
		tv_load_more.setOnClickListener(this);
		// Footer is added before the headers, but headers still come first in row positions: first
		// the banner, then the slot strip.
		mListView.addFooterView(footView);
		initHeaderBanner();
		initHeaderRecycler();
	}
	
	private void initHeaderBanner() {
		View header_layout = getLayoutInflater().inflate(R.layout.layout_header_banner_every_day, null);
		mzBanner = (MZBannerView) header_layout.findViewById(R.id.mzBanner);
		mListView.addHeaderView(header_layout);
	}
	
	/**
	 * An empty ad list hides the banner instead of showing a blank pager.
	 */
	private void setBannerData() {
		if (list_banner.size() == 0) {
			mzBanner.setVisibility(View.GONE);
		} else {
			mzBanner.setVisibility(View.VISIBLE);
			CommonBannerImage commonBannerImage = new CommonBannerImage(this, null);
			commonBannerImage.setType(5, mzBanner, list_banner);
			commonBannerImage.setBannerData(5000, R.drawable.shape_couponse_no_select, R.drawable.shape_couponse_selected);
		}
	}
	
	/**
	 * The slot strip scrolls sideways. Its adapter is attached only once the slot list arrives.
	 */
	private void initHeaderRecycler() {
		View header_layout = getLayoutInflater().inflate(R.layout.layout_every_snup_up, null);
		recycler_every_day = (RecyclerView) header_layout.findViewById(R.id.recycler_every_day);
		tv_dis_splik = (TextView) header_layout.findViewById(R.id.tv_dis_splik);
		relative_splik_time = (RelativeLayout) header_layout.findViewById(R.id.relative_splik_time);
		tv_time = (TextView) header_layout.findViewById(R.id.tv_time);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);  
		recycler_every_day.setLayoutManager(linearLayoutManager);
		mListView.addHeaderView(header_layout);
	}
	
	private void setUI() {
		tv_title.setText("每日抢购");
		image_back.setOnClickListener(this);
		image_share.setOnClickListener(this);
		image_more.setOnClickListener(this);
		
		listViewSnapUpAdapter = new ListViewSnapUpAdapter(this, R.layout.item_listview_every_day_snup_up);
		listViewSnapUpAdapter.setArrayListData(list_snap_up);
		
		ListViewItemListenner listViewItemListenner = new ListViewItemListenner();
		mListView.setOnItemClickListener(listViewItemListenner);
		mListView.setAdapter(listViewSnapUpAdapter);
	}
	
	/**
	 * Called by the strip adapter when a slot is tapped. It switches the header between the timer
	 * and the text view, then requests that slot's goods. It does not touch the running countdown.
	 */
	@Override
	public void selectPosition(int position) {
		SpikeBean spikeBean = list_snap_up_time.get(position);
		splikType = spikeBean.getIs_spike();
		if (splikType == 0) {
			relative_splik_time.setVisibility(View.GONE);
			tv_dis_splik.setVisibility(View.VISIBLE);
		} else {
			relative_splik_time.setVisibility(View.VISIBLE);
			tv_dis_splik.setVisibility(View.GONE);
		}
		
		initSnapData(list_snap_up_time.get(position).getSpike_id());
	}
	
	private void initSnapData(String splikId) {
		commonRequest.getSplikGoodData(splikId);
	}

	@Override
	public void onClick(View v) {
		// The back button closes the screen, the more button drops the popup below itself, and
		// share first fetches the share arguments, which arrive later in getShareArgument.
		switch (v.getId()) {
		case R.id.image_share:
			if( shareArgumentUtile == null){
				shareArgumentUtile = new GetShareArgumentUtile();
			}
			shareArgumentUtile.setGetShareArgumentListenner(this);
			shareArgumentUtile.getShareArgument(this, "meiriqainggou");
			break;
		case R.id.image_back:
			finish();
			break;
		case R.id.image_more:
			mPopupWindowMore.showAsDropDown(image_more, 0, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * Callback from GetShareArgumentUtile. Note that content and title are passed to openShare in
	 * the reverse order of this method's parameters.
	 */
	@Override
	public void getShareArgument(String imageUrl, String contentUrl,String title, String content) {
		ShareUtile shareUtile = null;
		if( shareUtile == null){
			shareUtile = new ShareUtile(this, image_back);
		}
		shareUtile.openShare(imageUrl, contentUrl, content, title);
	}

	/**
	 * Code 311 is the slot-list reply asked for by getSplikListData, and 312 is the goods reply
	 * asked for by getSplikGoodData. Any other code is ignored.
	 */
	@Override
	public void getCommonRequestData(String json, int type) {
		switch (type) {
		case 311:
			dealSplikListResult(json);
			break;
		case 312:
			dealSplikGoodResult(json);
			break;
		default:
			break;
		}
	}
	
	/**
	 * The old countdown is cancelled first so that a reload cannot leave two timers writing to
	 * tv_time. An empty slot list only shows a toast and leaves the earlier banner, strip and
	 * goods on screen.
	 */
	private void dealSplikListResult(String json) {
		if (secondKillUtiles != null) {
			secondKillUtiles.cancel();
			secondKillUtiles = null;
		}
		SplikListData splikListData = GsonUtils.parseJSON(json, SplikListData.class);
		if (splikListData.getSpikeList().size() == 0) {
			ToastUtiles.makeToast(this, Gravity.CENTER, "暂时无抢购商品", Toast.LENGTH_SHORT);
		} else {
			initSnapData(splikListData.getSpikeList().get(0).getSpike_id());
			list_banner = (ArrayList<SplikListData.SpikeAdBean>) splikListData.getSpikeAd();
			setBannerData();
			list_snap_up_time = splikListData.getSpikeList();
			recyclerAdapterEveryDaySnapUp = new RecyclerAdapterEveryDaySnapUp(this, R.layout.item_recyclerview_every_day, list_snap_up_time,this,recycler_every_day);
			recycler_every_day.setAdapter(recyclerAdapterEveryDaySnapUp);
			// The first slot is the default selection. Its type decides both the header state and
			// the button text in every row.
			SpikeBean spikeBean = list_snap_up_time.get(0);
			splikType = spikeBean.getIs_spike();
			String spike_id = spikeBean.getSpike_id();
			commonRequest.getSplikGoodData(spike_id);
			
			if (splikType == 0) {
				relative_splik_time.setVisibility(View.GONE);
				tv_dis_splik.setVisibility(View.VISIBLE);
			} else {
				relative_splik_time.setVisibility(View.VISIBLE);
				tv_dis_splik.setVisibility(View.GONE);
				
				// left_time is in seconds and the timer counts in milliseconds. For example, "90"
				// becomes 90000 ms, ticking every 1000 ms.
				Long secondTime = Long.valueOf(spikeBean.getLeft_time());
				secondKillUtiles = new SecondKillUtiles(secondTime * 1000L, 1000L, tv_time, "本场还剩: ");
				secondKillUtiles.setSecondKillListenner(null);
				secondKillUtiles.setSecondKillListenner(this);
				secondKillUtiles.start();
			}
		}
	}
	
	/**
	 * Clearing and refilling keeps the adapter's list instance, so notifyDataSetChanged is enough
	 * to redraw.
	 */
	private void dealSplikGoodResult(String json) {
		list_snap_up.clear();
		Type type = new TypeToken<ArrayList<SplikGoodData>>() {}.getType(); 
		ArrayList<SplikGoodData> list_snap = (ArrayList<SplikGoodData>) GsonUtils.parseJSONArray(json, type);
		list_snap_up.addAll(list_snap);
		listViewSnapUpAdapter.notifyDataSetChanged();
	}
	
	class ListViewItemListenner implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			try {
				// List positions count the two header rows. For example, position 2 is goods index
				// 0. A tap on a header or the footer gives an index outside the list, and the
				// catch below absorbs the error.
				int index = position-mListView.getHeaderViewsCount();
				SplikGoodData splikGoodData = list_snap_up.get(index);
				GoodDetailActivity.openGoodDetailActivity(EveryDaySnapUpActivity.this,
						splikGoodData.getGoodsId(), false, "1",false,"");
				
			} catch (Exception e) {
			}
		}
		
	}
	
	/**
	 * Opens the goods detail page from a row's buy button. It uses the position that the adapter
	 * passes to getView, so no header offset is subtracted.
	 */
	class ClickBuyItemListenner implements View.OnClickListener {
		
		private int position;
		
		public ClickBuyItemListenner(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			try {
				SplikGoodData splikGoodData = list_snap_up.get(position);
				String goodsId = splikGoodData.getGoodsId();
				GoodDetailActivity.openGoodDetailActivity(EveryDaySnapUpActivity.this, goodsId, false, "", false,"");
			} catch (Exception e) {
			}
		}
		
	}
	
	/**
	 * When the countdown ends, the slot list is fetched again, so the next reply rebuilds the
	 * header and restarts the timer if the slot is running.
	 */
	@Override
	public void onFinish() {
		commonRequest.getSplikListData();
	}
	
	class ListViewSnapUpAdapter extends CommonAdapter<SplikGoodData> {

		public ListViewSnapUpAdapter(Context mContext, int layoutid) {
			super(mContext, layoutid);
		}

		@Override
		public void getView(ViewHolder holder, SplikGoodData object, int position) {
			ImageView image_good = (ImageView) holder.getView(R.id.image_good);
			TextView tv_good_name = (TextView) holder.getView(R.id.tv_good_name);
			TextView tv_limit_price = (TextView) holder.getView(R.id.tv_limit_price);
			TextView tv_original_price = (TextView) holder.getView(R.id.tv_original_price);
			TextView tv_snap_up = (TextView) holder.getView(R.id.tv_snap_up);
			CustomProgressWithTextView my_progress = (CustomProgressWithTextView) holder.getView(R.id.my_progress);
			TextView tv_message = (TextView) holder.getView(R.id.tv_message);
			
			ImageLoaderManager.getInstance(EveryDaySnapUpActivity.this).displayImage(image_good, object.getGoodsImage());
			tv_good_name.setText(object.getGoodsName());
			tv_limit_price.setText("￥" + object.getPrice());
			tv_original_price.setText(SettingUtiles.setSpannablePrice("￥" + object.getMarketPrice()));
			// Both counts arrive as strings, and Integer.valueOf throws on text that is not
			// numeric.
			int allGoodNum = Integer.valueOf(object.getGoodsNumber());
			int salseNum = Integer.valueOf(object.getSalesVolume());
			
			tv_message.setText("仅剩" + allGoodNum + "件");
			
			my_progress.setProgressBackGroundColor(getResources().getColor(R.color.white));
			my_progress.setProgressBorderColor(getResources().getColor(R.color.text_color_F5921D));
			my_progress.setProgressColor(getResources().getColor(R.color.text_color_66F5921D));
			my_progress.setTextIsCenter(false);
			
			// The bar's maximum is stock left plus units sold. For example, 30 left and 70 sold
			// draws a bar at 70 of 100.
			my_progress.setMaxCount(allGoodNum + salseNum);
			my_progress.setCurrentCount(salseNum);
			
			// An upcoming slot keeps its button enabled under the upcoming label. A running slot
			// disables the button once stock reaches zero.
			if (splikType == 0) {
				tv_snap_up.setEnabled(true);
				tv_snap_up.setText("即将开始");
			} else {
				if (allGoodNum <= 0) {
					tv_snap_up.setEnabled(false);
				} else {
					tv_snap_up.setEnabled(true);
				}
				tv_snap_up.setText("立即抢购");
			}
			
			ClickBuyItemListenner clickBuyItemListenner = new ClickBuyItemListenner(position);
			tv_snap_up.setOnClickListener(clickBuyItemListenner);
		}

	}
	
}
