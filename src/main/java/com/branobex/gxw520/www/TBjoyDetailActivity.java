/*
 * Shows the detail screen for one guessing item. onCreate takes the data URL from the Intent extra
 * "TB_url", or a default URL if it is missing. It then builds the views and fetches the detail
 * JSON. That response appends to list_alreadyBet and imageUrlList_viewPager, which the list
 * adapter and the banner adapter read for their counts and rows, and then both adapters are
 * notified. The TB balance is fetched separately by a POST with the logged-in user's id. Once
 * autoRefresh starts the countdown runnable, it polls the countdown text every second on the
 * shared Handler, and onDestroy removes it.
 */
package com.branobex.gxw520.www;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.HTTPUtils;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.fragment.FragmentTBjoyBatch;
import com.branobex.fragment.FragmentTBjoySingle;
import com.branobex.fragment.FragmentTBjoyViewPager;
import com.branobex.gxw520.R;
import com.branobex.model.TBjoy.FootprintList;
import com.branobex.model.TBjoy.TbjoyGoods;
import com.branobex.model.TBjoy.TbjoyGoodsShow;
import com.branobex.model.TBjoy.Time_PanicBuyt;
import com.branobex.Utils.ApiClient;
import com.branobex.Utils.SettingUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class TBjoyDetailActivity extends ActionBarActivity implements View.OnClickListener {

	/**
	 * Shows the banner position as "current/total"; only BannerViewPagerListenner writes it.
	 */
	private TextView mIndicator;
	private BannerViewPagerAdapter pagerAdapter;
	private ViewPager vpg_Quiz;
	/**
	 * Stays null until autoRefresh creates it; onDestroy removes it from the handler.
	 */
	private Runnable runnable_Countdown;
	//Intent中传递过来的tb猜详情地址
	private String tb_url;
	//倒计时
	private TextView txv_Countdown;
	//TB豆 详情 猜的人数
	private TextView txv_tbNUM, txv_Detail, txv_people;
	//tb猜单猜 tb猜多猜按钮
	private TextView btn_single,btn_batch;
	//TB豆 的查询地址
	private String TB_URL = "http://192.168.1.100/tbChange";
	/**
	 * Reused request body; initUI clears it before filling it.
	 */
	private Map<String, String> params = new HashMap<String, String>();
	/**
	 * Overwritten in initUI with the logged-in user's id before any request uses it.
	 */
	private String userID = "1005";
	private String goodsID = "12345";

	// listView数据，已竞猜记录
	private List<FootprintList> list_alreadyBet;

	/**
	 * Bound to the Looper of the thread that constructs the activity, so posted countdown ticks
	 * run on that thread.
	 */
	private Handler handler;
	
	public TBjoyDetailActivity(){
		list_alreadyBet = new ArrayList<FootprintList>();
		handler = new Handler();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tbjoy_detail);
		// 详情界面数据的请求地址
		Intent intent = getIntent();
		// A null Intent and a null or empty extra both fall back to the same default URL.
		if(intent != null){
			tb_url = intent.getStringExtra("TB_url");
			if(tb_url == null || "".equals(tb_url)){
				tb_url = "http://goods.cdn.example/tbjoy_goods.json";
			}
		}else{
			tb_url = "http://goods.cdn.example/tbjoy_goods.json";
		}
		
		// initUI must run first, because the detail response callback writes to txv_people,
		// txv_Detail, pagerAdapter and mListViewAdapter, which initUI creates.
		initUI();
		initData();
	}

	@Override
	protected void onDestroy() {
		// 停止倒计时
		handler.removeCallbacks(runnable_Countdown);
		super.onDestroy();
	}
	
	/**
	 * GETs tb_url, parses it into TbjoyGoods and fills the shared lists; errors are ignored and
	 * the screen stays empty.
	 */
	private void initData() {
		HTTPUtils.get(TBjoyDetailActivity.this, tb_url, new VolleyListener(){

			@Override
			public void onErrorResponse(VolleyError volleyError) {
			}

			@Override
			public void onResponse(String response) {
				TbjoyGoods tbjoyGoods = GsonUtils.parseJSON(response, TbjoyGoods.class);

				// Appends rather than replaces, so each response adds to whatever the lists
				// already hold.
				list_alreadyBet.addAll(tbjoyGoods.getFootprintList());
				TbjoyGoodsShow goodsShow = tbjoyGoods.getTbjoyGoodsShow();
				imageUrlList_viewPager.addAll(goodsShow.getImages());
				txv_people.setText("已有" + goodsShow.getGuessNum() + "人参与");
				txv_Detail.setText(goodsShow.getTitle());
				// Both adapters read their sizes from the lists just filled, so notifying them
				// makes the banner pages and the list rows appear.
				pagerAdapter.notifyDataSetChanged();
				mListViewAdapter.notifyDataSetChanged();
			}
			
		});
	}

	//获得倒计时时间
	private void Countdown() {
		ApiClient.getCatchCountdown(TBjoyDetailActivity.this,
				new VolleyListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
					}

					@Override
					public void onResponse(String response) {
						Time_PanicBuyt time_PanicBuyt = GsonUtils.parseJSON(
								response, Time_PanicBuyt.class);
						String time = time_PanicBuyt.getTime();
						txv_Countdown.setText(time);
					}

				});

	}

	/**
	 * POSTs params to TB_URL and writes the "TBnum" value of the JSON reply into mtxv; a network
	 * error shows a toast instead.
	 */
	private void postTBnum(final TextView mtxv, Map<String, String> params) {
		HTTPUtils.post(TBjoyDetailActivity.this, TB_URL, params,
				new VolleyListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						Toast.makeText(TBjoyDetailActivity.this, "请求失败找不到服务器", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onResponse(String result) {
						
						String tbNum;
						// If the reply is not JSON or lacks "TBnum", the exception is only printed
						// and mtxv keeps its old text.
						try {
							JSONObject root = new JSONObject(result);
							 tbNum = root.getString("TBnum");
							mtxv.setText("剩余TB豆：" + tbNum + "枚");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
				});
	}

	private ListView liv_alreadyBet;
	private TBjoyDetailListViewAdapter mListViewAdapter;

	private ViewPager vpg_banner;
	//图片链接列表
	private List<String> imageUrlList_viewPager = new ArrayList<String>();

	
	private void initUI() {
		// 返回键
		ImageView btn_back = (ImageView) findViewById(R.id.imageView_TBjoy_detail_back);
		btn_back.setOnClickListener(this);

		txv_tbNUM = (TextView) findViewById(R.id.textView_TBjoy_detail_TBnum);

		params.clear();
		// put的是json格式的字符串
		// The balance asked for is the logged-in user's.
		userID = String.valueOf(SettingUtils.getCurrentLoginUserId(this));
		// The value is itself a JSON string; for example, user id 1005 gives {"user_id":"1005"}
		// under the key "TBnum".
		params.put("TBnum", "{\"user_id\":\"" + userID + "\"}");
		postTBnum(txv_tbNUM, params);

		initListView();

	}

	
		/**
		 * All three headers are added before setAdapter, which older ListView versions require.
		 */
		private void initListView(){
		// 添加ListView头布局
		View header1 = getLayoutInflater().inflate(
				R.layout.header_tbjoy_first, null);
		initheader1(header1);
		View header2 = getLayoutInflater().inflate(
				R.layout.header_tbjoy_second, null);
		initheader2(header2);
		View header3 = getLayoutInflater().inflate(
				R.layout.header_tbjoy_third, null);
		liv_alreadyBet = (ListView) findViewById(R.id.listView_TBjoy_detail_alreadyBet);
		liv_alreadyBet.addHeaderView(header1);
		liv_alreadyBet.addHeaderView(header2);
		liv_alreadyBet.addHeaderView(header3);

		// The ListView wraps this adapter with the headers, so the positions this adapter sees
		// start at 0 after the three headers.
		mListViewAdapter = new TBjoyDetailListViewAdapter();

		liv_alreadyBet.setAdapter(mListViewAdapter);
		
		
	}
	
	/**
	 * Views are looked up inside the inflated header, because the header is not yet part of the
	 * activity's view tree.
	 */
	private void initheader1(View header1) {
		txv_Detail = ((TextView) header1
				.findViewById(R.id.textView_TBjoy_detail_desciption));
		txv_people = ((TextView) header1
				.findViewById(R.id.textView_TBjoy_detail_people));
		txv_Countdown = ((TextView) header1
				.findViewById(R.id.textView_TBjoy_detail_Countdown));

		// viewPager
		mIndicator = (TextView) header1
				.findViewById(R.id.textView_Indicator_TBjoy_detail);
		vpg_banner = (ViewPager) header1
				.findViewById(R.id.ViewPager_TBjoy_detail);
		// getCount is 0 until the detail response fills imageUrlList_viewPager.
		pagerAdapter = new BannerViewPagerAdapter(getSupportFragmentManager());
		vpg_banner.setAdapter(pagerAdapter);
		vpg_banner.setOnPageChangeListener(new BannerViewPagerListenner());

	}

	private void initheader2(View header2) {
		// 单猜和多猜按钮
		btn_single = ((TextView) header2
				.findViewById(R.id.textView_TBjoy_detail_single));
		btn_single.setOnClickListener(this);
		btn_batch = ((TextView) header2
				.findViewById(R.id.textView_TBjoy_detail_batch));
		btn_batch.setOnClickListener(this);

		vpg_Quiz = (ViewPager) header2
				.findViewById(R.id.ViewPager_TBjoy_detail_Quiz);
		// Page 0 is the single guess and page 1 the batch guess; onClick switches between them.
		QuizViewPagerAdapter quizViewPagerAdapter = new QuizViewPagerAdapter(
				getSupportFragmentManager());
		vpg_Quiz.setAdapter(quizViewPagerAdapter);
		vpg_Quiz.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				switch (arg0) {
				default:
					break;
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

	}

	/**
	 * The null check keeps a second runnable from being posted. The first tick comes after 1000
	 * ms, and each tick reposts itself, so Countdown is requested once a second until onDestroy.
	 */
	private void autoRefresh() {
		if (runnable_Countdown == null) {
			runnable_Countdown = new Runnable() {
				@Override
				public void run() {
					Countdown();
					handler.postDelayed(this, 1000);
				}
			};
			handler.postDelayed(runnable_Countdown, 1000);
		}

	}

	//点击事件的判断
	@Override
	public void onClick(View v) {
		// The back image closes the activity; the single and batch buttons select quiz pages 0 and
		// 1.
		switch (v.getId()) {
		case R.id.imageView_TBjoy_detail_back:
			finish();
			break;
		case R.id.textView_TBjoy_detail_single:
			vpg_Quiz.setCurrentItem(0);
			break;
		case R.id.textView_TBjoy_detail_batch:
			vpg_Quiz.setCurrentItem(1);
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 广告栏适配器
	 */
	class BannerViewPagerAdapter extends FragmentPagerAdapter {
		public BannerViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {

			// Each page gets its index and the whole URL list, so one fragment is created per
			// image URL.
			return new FragmentTBjoyViewPager(arg0, imageUrlList_viewPager);
		}

		@Override
		public int getCount() {
			return imageUrlList_viewPager.size();
		}
	}

	/**
	 * 广告栏监听器，当ViewPager中页面的状态发生改变时调用
	 */
	class BannerViewPagerListenner implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int arg0) {
			// arg0 is zero-based; for example, the second of 5 images shows "2/5".
			mIndicator.setText((arg0 + 1) + "/" + imageUrlList_viewPager.size());
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

	}

	/**
	 * ViewPager的适配器，两个page
	 */
	class QuizViewPagerAdapter extends FragmentPagerAdapter {

		public QuizViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			// getCount is 2, so only positions 0 and 1 occur; the final else also yields the
			// single page.
			if (position == 0) {
				fragment = new FragmentTBjoySingle();
			} else if (position == 1) {
				fragment = new FragmentTBjoyBatch();
			} else
				fragment = new FragmentTBjoySingle();
			return fragment;
		}

		@Override
		public int getCount() {
			return 2;
		}
	}

	/**
	 * ListView适配器
	 */
	@SuppressLint("ViewHolder")
	class TBjoyDetailListViewAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return list_alreadyBet.size();
		}

		@Override
		public Object getItem(int position) {
			// Rows expose no item object or id; getView reads list_alreadyBet directly.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not reused, which is what the
			// ViewHolder lint suppression covers.
			View layout = getLayoutInflater().inflate(
					R.layout.item_listview_tbjoy_detail, null);

			TextView txv_alreadyBet = (TextView) layout
					.findViewById(R.id.textView_item_alreadyBet);
			// Each row shows the record's time, two spaces, then "竞猜数:" and its quiz price.
			txv_alreadyBet
					.setText(list_alreadyBet.get(position).getTime()+"  竞猜数:"+list_alreadyBet.get(position).getQuizPrice());
			return layout;
		}
		
		

	}

}
