/*
 * Shows one market's header (image, title, description) above a paged list of its goods, and lets
 * the user share the page. onCreate reads the market id and name from the Intent, builds the
 * header and footer views, then requests page 1. initCityDetailData replaces the list with page 1,
 * and loadMoreCityDetailData appends the page held in currentPage. ScrollToLastItemListenner
 * drives paging by advancing currentPage and comparing it with allPage, which each response resets
 * from the server's total. Sharing takes two steps: the share button asks GetShareArgumentUtile
 * for arguments, and they come back through getShareArgument, where values taken from the first
 * good win over the fetched ones.
 */
package com.branobex.gxw520.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.ListViewAdapterUtiles;
import com.branobex.gxw520.commonclass.GetShareArgumentUtile;
import com.branobex.gxw520.model.SpecificChina.CityDetailData;
import com.branobex.gxw520.model.SpecificChina.Goodlist;
import com.branobex.gxw520.model.SpecificChina.Market;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.gxw520.utiles.GlideUtile;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ShareUtile;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class CityDetailsActivity extends BaseActivityPermisionActivity implements View.OnClickListener, GetShareArgumentUtile.ShareArgumentInterface {
	private ImageView imageBack, image_city_detail, image_share;
	private TextView tv_city_name, tv_city_detailName, tv_city_descripe, tv_auto_load_more;
	private PullToRefreshListView pullToRefresh_city_detail;
	/**
	 * shareTitle, shareContent and shareImage are filled from the first good of page 1 and take
	 * priority over the values handed to getShareArgument.
	 */
	private String cityId, cityName, shareTitle, shareContent, shareImage;
	/**
	 * currentPage is the 1-based page last requested; the listener raises it before a load, and a
	 * failed load lowers it again.
	 */
	private int currentPage, currentLoginUserId;
	private ListView mRefreshableView;
	private ListViewAdapterUtiles listViewAdapterUtiles;
	private ListViewAdapterUtiles.CityDetailListViewAdapter listViewCityDetailAdapter;
	private ScrollToLastItemListenner scrollToLastItemListenner;
	private ShareUtile shareUtile; // 分享控件
	private GetShareArgumentUtile shareArgumentUtile; // 获取分享参数控件
	private ArrayList<Goodlist> list_city_detail = new ArrayList<Goodlist>();
	/**
	 * Starts at 1, so a scroll to the end before any response moves currentPage to 2, which is
	 * past allPage, and only shows the complete text.
	 */
	private int allPage = 1;

	/**
	 * 打开城市列表详情界面
	 * 
	 * @param mContext
	 * @param cityId
	 */
	public static void openCityDetailsActivity(Context mContext, String cityId, String cityName) {
		// The extra keys must match the ones onCreate reads back.
		Intent mIntent = new Intent(mContext, CityDetailsActivity.class);
		mIntent.putExtra("cityId", cityId);
		mIntent.putExtra("cityName", cityName);
		mContext.startActivity(mIntent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_city_details);
		currentLoginUserId = SettingUtiles.getUserId(CityDetailsActivity.this);
		cityId = getIntent().getStringExtra("cityId");
		cityName = getIntent().getStringExtra("cityName");
		initUI(); // 第一步，初始化UI
		// setUI must follow initUI because it attaches listeners to views that initUI looks up,
		// and the data request comes last because its response writes into those views.
		setUI(); // 第二步，设置UI
		initCityDetailData(); // 初始化网络数据
	}

	/**
	 * 初始化城市详情数据
	 */
	private void initCityDetailData() {
		currentPage = 1;
		// The page argument is always 1 here, whatever page the list had reached.
		String argument = ChangeDataToJsonUtiles.change3DataToJson("user_id", currentLoginUserId + "", "market_id",
				cityId, "page", currentPage + "");
		ApiClient.request_Special_China_City_Detail_url(CityDetailsActivity.this, argument, new VolleyListener() {
			@Override
			public void onResponse(String response) {
				CityDetailData cityDetailData = GsonUtils.parseJSON(response, CityDetailData.class);
				// allPage is replaced by the server's total page count on every response, so the
				// paging limit follows the latest reply.
				allPage = cityDetailData.getTotalpage();
				Market marketDetail = cityDetailData.getMarket();
				ArrayList<Goodlist> list_goods_detail = (ArrayList<Goodlist>) cityDetailData.getGoodlist();
				// Re-attaches the scroll-to-end listener, which a scroll past the last page or
				// before this response may have removed, and goes back to page 1, which such a
				// scroll may have advanced.
				currentPage = 1;
				pullToRefresh_city_detail.setOnLastItemVisibleListener(scrollToLastItemListenner);
				list_city_detail.clear();
				list_city_detail.addAll(list_goods_detail);
				tv_city_name.setText(cityName);
				setHeaderViewUI(marketDetail.getImages(), marketDetail.getTitle(), marketDetail.getTitles());
				listViewAdapterUtiles.setData(list_city_detail);
				listViewCityDetailAdapter.notifyDataSetChanged();
				// With an empty first page the footer shows the complete text and the share fields
				// keep any earlier values.
				if (list_city_detail.size() <= 0) {
					tv_auto_load_more.setText(R.string.tv_load_more_complete);
				} else {
					// Only the first good supplies the share title, text and image.
					Goodlist goodDetail = list_city_detail.get(0);
					shareTitle = goodDetail.getGoodsName();
					shareContent = goodDetail.getGoodsBrief();
					shareImage = goodDetail.getGoodsImage();
					tv_auto_load_more.setText(R.string.tv_load_more_common);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtiles.makeToast(CityDetailsActivity.this, Gravity.CENTER, "加载失败，请稍后再试!", Toast.LENGTH_SHORT);
			}
		});
	}

	/**
	 * 加载城市类表数据
	 */
	private void loadMoreCityDetailData() {
		// currentPage has already been advanced by ScrollToLastItemListenner when this runs.
		String argument = ChangeDataToJsonUtiles.change3DataToJson("user_id", currentLoginUserId + "", "market_id",
				cityId, "page", currentPage + "");
		ApiClient.request_Special_China_City_Detail_url(CityDetailsActivity.this, argument, new VolleyListener() {
			@Override
			public void onResponse(String response) {
				pullToRefresh_city_detail.setOnLastItemVisibleListener(scrollToLastItemListenner);
				CityDetailData cityDetailData = GsonUtils.parseJSON(response, CityDetailData.class);
				allPage = cityDetailData.getTotalpage();
				ArrayList<Goodlist> list_goods_detail = (ArrayList<Goodlist>) cityDetailData.getGoodlist();
				// Rows are appended, so the list grows across pages until initCityDetailData
				// clears it.
				list_city_detail.addAll(list_goods_detail);
				listViewAdapterUtiles.setData(list_city_detail);
				listViewCityDetailAdapter.notifyDataSetChanged();
				// With allPage 3, loading page 2 leaves the common footer text, while loading page
				// 3 makes currentPage equal allPage and shows the complete text.
				if (currentPage < allPage) {
					tv_auto_load_more.setText(R.string.tv_load_more_common);
				} else {
					tv_auto_load_more.setText(R.string.tv_load_more_complete);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				// Steps back to the page that failed and re-attaches the listener so that the
				// page can be requested again.
				currentPage = currentPage - 1;
				pullToRefresh_city_detail.setOnLastItemVisibleListener(scrollToLastItemListenner);
			}
		});
	}

	/**
	 * 第一步，初始化UI
	 */
	private void initUI() {
		initActionBarUI();// 初始化响应条UI
		initListViewUI(); // 初始化列表UI
	}

	/**
	 * 第二步，设置UI
	 */
	private void setUI() {
		setActionBarUI(); // 设置响应条UI
		setListViewUI(); // 设置ListView滑动监听
	}

	/**
	 * 初始化响应条UI
	 */
	private void initActionBarUI() {
		imageBack = (ImageView) findViewById(R.id.imageBack);
		tv_city_name = (TextView) findViewById(R.id.tv_city_name);
		image_share = (ImageView) findViewById(R.id.image_share);
	}

	/**
	 * 设置响应条UI
	 */
	private void setActionBarUI() {
		imageBack.setOnClickListener(this);
		image_share.setOnClickListener(this);
	}

	/**
	 * 初始化列表UI
	 */
	private void initListViewUI() {
		pullToRefresh_city_detail = (PullToRefreshListView) findViewById(R.id.pullToRefresh_city_detail);
		// Pull gestures are off; paging happens only through the last-item listener.
		pullToRefresh_city_detail.setMode(PullToRefreshBase.Mode.DISABLED);
		mRefreshableView = pullToRefresh_city_detail.getRefreshableView();
		// 第一步，添加头
		View headerView = this.getLayoutInflater().inflate(R.layout.headerview_city_detail, null);
		image_city_detail = (ImageView) headerView.findViewById(R.id.image_city_detail);
		tv_city_detailName = (TextView) headerView.findViewById(R.id.tv_city_detailName);
		tv_city_descripe = (TextView) headerView.findViewById(R.id.tv_city_descripe);
		mRefreshableView.addHeaderView(headerView);

		// 第二步，添加底
		View footerView = this.getLayoutInflater().inflate(R.layout.layout_load_more, null);
		tv_auto_load_more = (TextView) footerView.findViewById(R.id.tv_load_more);
		mRefreshableView.addFooterView(footerView);

		// 第三步，设置适配器
		listViewAdapterUtiles = new ListViewAdapterUtiles();
		// The adapter is bound to list_city_detail, and the handlers mutate that same list and
		// call setData before notifying it.
		listViewCityDetailAdapter = listViewAdapterUtiles.setListViewCityDetailAdapter(this, mRefreshableView, list_city_detail,
				R.layout.item_listview_city_detail);
	}

	/**
	 * 设置头布局UI
	 * 
	 * @param imgUrl
	 * @param detailTitle
	 * @param detailDescribe
	 */
	private void setHeaderViewUI(String imgUrl, String detailTitle, String detailDescribe) {
		GlideUtile.disImage(CityDetailsActivity.this, imgUrl, image_city_detail);
		tv_city_detailName.setText(detailTitle);
		tv_city_descripe.setText(detailDescribe);
	}

	/**
	 * 设置ListView滑动监听
	 */
	private void setListViewUI() {
		scrollToLastItemListenner = new ScrollToLastItemListenner();
		pullToRefresh_city_detail.setOnLastItemVisibleListener(scrollToLastItemListenner);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result with request code 1000 reloads from page 1 whatever resultCode is.
		if (requestCode == 1000) {
			initCityDetailData();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageBack:
			finish();
			break;
		case R.id.image_share:
			// 创建分享内容
			if (shareArgumentUtile == null) {
				shareArgumentUtile = new GetShareArgumentUtile();
			}
			shareArgumentUtile.setGetShareArgumentListenner(this);
			// The arguments arrive later through getShareArgument, the callback registered on the
			// line above.
			shareArgumentUtile.getShareArgument(CityDetailsActivity.this, "agriculturedetail01");
			break;

		default:
			break;
		}
	}

	@Override
	public void getShareArgument(String shareImage, String shareUrl, String shareTitle, String shareContent) {
		if (shareUtile == null) {
			// ShareUtile is created once and reused, anchored to imageBack.
			shareUtile = new ShareUtile(CityDetailsActivity.this, imageBack);
		}
		// Each fetched value is used only when the first good did not supply that field.
		if (TextUtils.isEmpty(this.shareTitle)) {
			this.shareTitle = shareTitle;
		}
		if (TextUtils.isEmpty(this.shareContent)) {
			this.shareContent = shareContent;
		}
		if (TextUtils.isEmpty(this.shareImage)) {
			this.shareImage = shareImage;
		}
		// isContainLetter runs before the empty check, so an empty URL shows its error toast and
		// then the method returns without sharing.
		boolean hasQuery = isContainLetter(shareUrl);
		if (TextUtils.isEmpty(shareUrl)) {
			return;
		}
		// A URL such as page?a=1 gets &market-id= plus the id appended, and one with no '?' gets
		// ?market-id= instead.
		if (hasQuery) {
			shareUtile.openShare(this.shareImage, shareUrl + "&market-id=" + cityId, this.shareContent, this.shareTitle);
		} else {
			shareUtile.openShare(this.shareImage, shareUrl + "?market-id=" + cityId, this.shareContent, this.shareTitle);
		}
	}
	
	/**
	 * Returns true only when the URL contains '?'; a null or empty URL shows a toast and returns
	 * false.
	 */
	private boolean isContainLetter(String shareUrl) {
		boolean isContain = false;
		if(TextUtils.isEmpty(shareUrl)) {
			ToastUtiles.makeToast(CityDetailsActivity.this, Gravity.CENTER, "网址出错，请稍后再试!", Toast.LENGTH_SHORT);
		}else {
			if (shareUrl.contains("?")){
				isContain = true;
			}else {
				isContain = false;
			}
		}
		return isContain;
	}
	
	/**
	 * 监听ListView滑到最下端
	 */
	class ScrollToLastItemListenner implements PullToRefreshBase.OnLastItemVisibleListener {
		@Override
		public void onLastItemVisible() {
			tv_auto_load_more.setVisibility(View.VISIBLE);
			tv_auto_load_more.setText(R.string.tv_load_more_common);
			// The listener is removed so that further scroll-to-end events cannot request the same
			// page again while it loads. The load-more handlers and the first-page response
			// re-attach it. Once the last page is passed it stays removed until a reload.
			pullToRefresh_city_detail.setOnLastItemVisibleListener(null);
			currentPage = currentPage + 1;
			// With allPage 2 and currentPage 2, the step gives 3, which is past the last page, so
			// no request is sent and the listener stays detached.
			if (currentPage <= allPage) {
				loadMoreCityDetailData();
			} else {
				tv_auto_load_more.setText(R.string.tv_load_more_complete);
			}
		}
	}
}
