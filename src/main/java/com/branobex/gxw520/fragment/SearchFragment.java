/*
 * Shows, for the text typed on its host search screen, rows that search goods, shops or brands,
 * plus category matches and a flow of related categories fetched from the server. setSearchContent
 * stores the text, relabels the rows and, when fromType is 0 and the request helper exists, asks
 * for results; getCommonRequestData then refills three lists that the adapters share and
 * setUIHiddenAndShow shows or hides rows. Each click opens a destination screen, finishes the host
 * activity and records a history entry through the host SearchActivity before reloading its
 * history. Text passed to setSearchContent before onCreateView is replaced by the "keyWord"
 * argument there.
 */
package com.branobex.gxw520.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.DetailClassificationActivity;
import com.branobex.gxw520.activity.O2OAllOrderActivity;
import com.branobex.gxw520.activity.SearchActivity;
import com.branobex.gxw520.activity.StoreListActivity;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.HotSearchFlowLayoutAdapter;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.gxw520.commonclass.GetCommonRequest;
import com.branobex.gxw520.model.SearchResultData;
import com.branobex.gxw520.model.SpecificSortInfo;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.GetCommonDataJsonListenner;
import com.branobex.gxw520.widget.ListView4ScrollView;

import java.util.ArrayList;
import java.util.HashMap;

import org.apmem.tools.layouts.FlowLayout;

public class SearchFragment extends BasePermisionFragment implements
		GetCommonDataJsonListenner, View.OnClickListener,
		HotSearchFlowLayoutAdapter.ClickSearchRelativeListenner {

	/**
	 * Set in onAttach; adapters, requests and screen launches all depend on it being non-null.
	 */
	private Context mContext;
	private TextView tv_type_name;
	/**
	 * Shown only when related categories exist and fromType is not 1.
	 */
	private View relative_relative_search;
	private FlowLayout flow_relative_search;

	private LinearLayout linear_search_good, linear_search_shop,
			linear_search_brand;
	/**
	 * Null until the end of onCreateView, so setSearchContent makes no request before then.
	 */
	private GetCommonRequest commonRequest;

	private SearchResultData searchResultData;
	private View layout;

	/**
	 * One list instance kept for the fragment's life, so positions from the flow adapter index
	 * into it.
	 */
	private ArrayList<SearchResultData.RelatedCateBean> list_relative_data = new ArrayList<SearchResultData.RelatedCateBean>();
	private HotSearchFlowLayoutAdapter relativeSearchFlowLayoutAdapter;

	private ListView4ScrollView listview_accurate;
	private ListView listview_search_content;

	private SearchKeyListViewAdapter searchKeyListViewAdapter;
	private SearchKeyBrandListViewAdapter searchKeyBrandListViewAdapter;

	private TextView tv_search_good_name, tv_search_shop_name,
			tv_search_brand_name, tv_type_name_store,tv_type_good;

	/**
	 * Forwarded to the detail screen only when non-empty.
	 */
	private String ruId, searchContent;


	/**
	 * Handed to an adapter in initUI, so results are written into this same instance and the
	 * adapter notified rather than replaced.
	 */
	private ArrayList<SearchResultData.PreciseCateBean> list_preciseCateBean = new ArrayList<SearchResultData.PreciseCateBean>();
	private ArrayList<SearchResultData.FuzzyCateBean> list_fuzzyCateBean = new ArrayList<SearchResultData.FuzzyCateBean>();
	/**
	 * hasshop and hasbrand come from the latest result; exactly "0" hides the matching row, and
	 * hasbrand is also passed on as a brand id.
	 */
	private String keyWord, hasshop, hasbrand;
	/**
	 * 0 means mall searches with server suggestions; any other value uses the web-page searches,
	 * and 1 also hides the related and brand rows.
	 */
	private int fromType;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;

	}

	/**
	 * Packs the arguments that onCreateView reads back, where missing values default to 0 and "".
	 */
	public static SearchFragment getFragment(int fromType, String ruId,
			String keyWord) {
		SearchFragment searchFragment = new SearchFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("fromType", fromType);
		bundle.putString("ruId", ruId);
		bundle.putString("keyWord", keyWord);
		searchFragment.setArguments(bundle);
		return searchFragment;
	}

	public void setSearchContent(String searchContent) {
		
		// Stored before the null check so a later click still uses the latest text even if the
		// views are not built yet.
		this.searchContent = searchContent;
		// tv_type_good is null until initUI runs, so nothing is relabelled or requested before the
		// view exists.
		if (tv_type_good == null) {
			return;
		}
		if (fromType == 0) {
			tv_type_good.setText("在商城中搜索 “");
			tv_type_name_store.setText("在商城中搜索 “");
		}else{
			tv_type_good.setText("搜索 “");
			tv_type_name_store.setText("搜索 “");
		}
		tv_search_good_name.setText(searchContent);
		tv_search_shop_name.setText(searchContent);
		tv_search_brand_name.setText(searchContent);
		// Example: with fromType 2 the shorter prefix is shown and no request is sent, so the
		// suggestion lists keep their previous contents.
		if (fromType==0&&commonRequest != null) {
			commonRequest.getSearchResult(searchContent);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layout = inflater.inflate(R.layout.fragment_search, container, false);

		// Precondition: the fragment must carry arguments, as getFragment sets; getArguments()
		// would otherwise be null here.
		fromType = getArguments().getInt("fromType", 0);
		ruId = getArguments().getString("ruId", "");
		searchContent = getArguments().getString("keyWord", "");
		relativeSearchFlowLayoutAdapter = new HotSearchFlowLayoutAdapter(
				mContext, fromType);
		// Taps in the related flow come back to clickSearchItem.
		relativeSearchFlowLayoutAdapter.setmListenner(this);
		initUI();
		setUI();
		// Created after the views exist, so a result delivered to getCommonRequestData always
		// finds them.
		commonRequest = new GetCommonRequest(mContext, this);
		return layout;
	}

	private void initUI() {
		tv_type_name = (TextView) layout.findViewById(R.id.tv_type_name);
		// The refresh image in the shared heading layout is hidden for this screen.
		layout.findViewById(R.id.image_refresh).setVisibility(View.GONE);

		relative_relative_search = layout
				.findViewById(R.id.relative_relative_search);

		flow_relative_search = (FlowLayout) layout
				.findViewById(R.id.flow_hot_search);

		linear_search_good = (LinearLayout) layout
				.findViewById(R.id.linear_search_good);


		tv_type_good = (TextView) layout
				.findViewById(R.id.tv_type_good);
		tv_search_good_name = (TextView) layout
				.findViewById(R.id.tv_search_good_name);
		linear_search_shop = (LinearLayout) layout
				.findViewById(R.id.linear_search_shop);

		tv_type_name_store = (TextView) layout
				.findViewById(R.id.tv_type_name_store);
		tv_search_shop_name = (TextView) layout
				.findViewById(R.id.tv_search_shop_name);
		linear_search_brand = (LinearLayout) layout
				.findViewById(R.id.linear_search_brand);

		tv_search_brand_name = (TextView) layout
				.findViewById(R.id.tv_search_brand_name);

		listview_accurate = (ListView4ScrollView) layout
				.findViewById(R.id.listview_accurate);

		listview_search_content = (ListView) layout
				.findViewById(R.id.listview_search_content);

		// Precise matches are shown as category rows in the scroll-friendly list; fuzzy matches go
		// to the second list below.
		searchKeyListViewAdapter = new SearchKeyListViewAdapter(mContext,
				R.layout.item_listview_input_search);
		searchKeyListViewAdapter.setArrayListData(list_preciseCateBean);

		SearchKeyListViewItemClickListenner searchKeyListViewItemClickListenner = new SearchKeyListViewItemClickListenner();

		listview_accurate.setOnItemClickListener(searchKeyListViewItemClickListenner);

		listview_accurate.setAdapter(searchKeyListViewAdapter);

		searchKeyBrandListViewAdapter = new SearchKeyBrandListViewAdapter(
				mContext, R.layout.item_layout_key_brand);

		searchKeyBrandListViewAdapter.setArrayListData(list_fuzzyCateBean);

		listview_search_content.setAdapter(searchKeyBrandListViewAdapter);

		SearchKeyBrandListViewItemClickListenner searchKeyBrandListViewItemClickListenner = new SearchKeyBrandListViewItemClickListenner();

		listview_search_content.setOnItemClickListener(searchKeyBrandListViewItemClickListenner);
	}

	private void setUI() {
		tv_type_name.setText("相关搜索");

		linear_search_good.setOnClickListener(this);
		linear_search_shop.setOnClickListener(this);

		linear_search_brand.setOnClickListener(this);

	};

	@Override
	public void getCommonRequestData(String json, int flag) {

		// Flags other than the search-result one are ignored.
		switch (flag) {

		// search result request
		case 310:

			dealSearchResult(json);
			break;

		default:
			break;
		}

	}

	private void dealSearchResult(String json) {

		// The result's three lists must be non-null, since ArrayList.addAll throws on null.
		searchResultData = GsonUtils.parseJSON(json, SearchResultData.class);

		hasshop = searchResultData.getHasshop();
		hasbrand = searchResultData.getHasbrand();

		// Each list is cleared before refilling, so a new search replaces rather than extends the
		// previous matches.
		if (list_relative_data != null
				&& list_relative_data.size() != 0) {
			list_relative_data.clear();
		}

		list_relative_data.addAll(searchResultData.getRelated_cate());

		if (list_preciseCateBean != null
				&& list_preciseCateBean.size() != 0) {
			list_preciseCateBean.clear();
		}
		list_preciseCateBean.addAll(searchResultData
				.getPrecise_cate());

		if (list_fuzzyCateBean != null
				&& list_fuzzyCateBean.size() != 0) {
			list_fuzzyCateBean.clear();
		}
		list_fuzzyCateBean.addAll(searchResultData.getFuzzy_cate());

		setUIHiddenAndShow();

	}

	private void setUIHiddenAndShow() {
		// Related categories appear only when the list is non-empty and fromType is not 1.
		if (list_relative_data != null&& list_relative_data.size() != 0&&fromType!=1) {
			relative_relative_search.setVisibility(View.VISIBLE);
			setRelativeSearchUI();
		} else {
			relative_relative_search.setVisibility(View.GONE);
		}

		// Only the exact string "0" hides the shop row; null or any other value shows it.
		if ("0".equals(hasshop)) {
			linear_search_shop.setVisibility(View.GONE);
		} else {
			linear_search_shop.setVisibility(View.VISIBLE);
		}

		if ("0".equals(hasbrand)||fromType==1) {
			linear_search_brand.setVisibility(View.GONE);
		} else {
			linear_search_brand.setVisibility(View.VISIBLE);
		}
		// Adapters are notified only in mall mode, the only mode in which setSearchContent
		// requests results.
		if (fromType==0) {
			searchKeyListViewAdapter.notifyDataSetChanged();
			searchKeyBrandListViewAdapter.notifyDataSetChanged();
		}
	}

	private void setRelativeSearchUI() {
		relativeSearchFlowLayoutAdapter.setFlowLayoutAdapter(
				list_relative_data, flow_relative_search);

	}

	@Override
	public void clickSearchItem(int typeData, int position) {

		// position comes from the flow adapter and indexes list_relative_data as it was when the
		// flow was built.
		SearchResultData.RelatedCateBean relatedCateBean = list_relative_data.get(position);
		String cat_id = relatedCateBean.getCat_id();

		goToDetailSpeciafActivity(cat_id, "", "",relatedCateBean.getCat_name());

		// The cast requires the host to be SearchActivity; the history entry records the category
		// name and id with first argument 1.
		SearchActivity activity = (SearchActivity) getActivity();
		activity.operateSQLite.insertDb(1,
				list_relative_data.get(position).getCat_name(),
				list_relative_data.get(position).getCat_id(), "");
		activity.initHistorySearchData();
	}

	@Override
	public void onClick(View v) {
		// Every branch below needs a SearchActivity host for its history write.
		SearchActivity activity = (SearchActivity) getActivity();
		boolean isSuccess = true;
		switch (v.getId()) {
		case R.id.linear_search_good:
			// Mall mode opens the native goods list with the text as keyword; other modes open the
			// web goods search, each recording a different first argument.
			if (fromType==0) {
				goToDetailSpeciafActivity("", "", searchContent,searchContent);
				activity.operateSQLite.insertDb(0, searchContent, "", "");
			}else
			{
				goToO2OGood(searchContent);
				activity.operateSQLite.insertDb(4, searchContent, "", "");
			}
			break;

		case R.id.linear_search_shop:
			if (fromType==0) {
				goToShoppingMallStore(searchContent);
				activity.operateSQLite.insertDb(3, searchContent, "", "");
			}else{
				goToO2OStore(searchContent);
				activity.operateSQLite.insertDb(5, searchContent, "", "");
			}
			
			break;

		case R.id.linear_search_brand:
			// The brand row searches by the hasbrand value as brand id, with no keyword, and
			// stores that value as the entry's last argument.
			goToDetailSpeciafActivity("", hasbrand, "","");
			activity.operateSQLite.insertDb(2, searchContent, "", hasbrand);
			break;

		default:
			break;
		}
		// isSuccess stays true, so the host history reloads after every click here.
		if (isSuccess) {
			activity.initHistorySearchData();
		}

	}

	/**
	 * Builds the filter for the detail list: the store flag is always false and each of category,
	 * brand, store and keyword is set only when non-empty, while the display name is set even when
	 * empty. Example: the brand row passes only hasbrand, so just brand_id (and ru_id if present)
	 * is set. It logs an analytics event, attaches the user id as a string and finishes the host
	 * activity after opening the list.
	 */
	public void goToDetailSpeciafActivity(String catgoryId, String brandid,
			String keyWord,String chinaName) {
		SpecificSortInfo specificSortInfo = new SpecificSortInfo();

		specificSortInfo.setFromstore(false);

		if (!TextUtils.isEmpty(catgoryId))
			specificSortInfo.setCat_id(catgoryId);
		if (!TextUtils.isEmpty(brandid))
			specificSortInfo.setBrand_id(brandid);
		if (!TextUtils.isEmpty(ruId))
			specificSortInfo.setRu_id(ruId);
		if (!TextUtils.isEmpty(keyWord))
			specificSortInfo.setKeyword(SettingUtiles.getEncodeResult(keyWord));
		
		specificSortInfo.setSearchKeyWord(chinaName);
		
		HashMap<String, String> map_search_all = new HashMap<String, String>();
		MobclickAgent.onEvent(mContext, "search_good_all", map_search_all);
		specificSortInfo.setUserId(SettingUtiles.getUserId(mContext) + "");
		DetailClassificationActivity.openDetailClassificationActivity(mContext,
				specificSortInfo);
		getActivity().finish();
	}

	public void goToShoppingMallStore(String searchKey) {
		// The store list receives both the encoded key for the request and the raw key for
		// display.
		StoreListActivity.openStoreListActivity(mContext,
				SettingUtiles.getEncodeResult(searchKey), searchKey);
		getActivity().finish();
	}

	public void goToO2OStore(String searchKey) {
		String keyWord = SettingUtiles.getEncodeResult(searchKey);
		// The keyword is encoded before being joined into the query string so the text is carried
		// as one parameter value.
		String url = "http://h5.shop.example/client/cn/search/store.html?keyword="
				+ keyWord;
		O2OAllOrderActivity.openO2OAllOrderActivity(mContext, url, 0);
		getActivity().finish();
	}

	public void goToO2OGood(String searchKey) {
		String keyWord = SettingUtiles.getEncodeResult(searchKey);
		String url = "http://h5.shop.example/client/cn/search/index.html?keyword="
				+ keyWord;
		O2OAllOrderActivity.openO2OAllOrderActivity(mContext, url, 0);
		getActivity().finish();
	}

	/**
	 * Handles taps on fuzzy category rows; position is used directly as an index into
	 * list_fuzzyCateBean.
	 */
	class SearchKeyBrandListViewItemClickListenner implements
			AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			String cat_id = list_fuzzyCateBean.get(position).getCat_id();
			
			goToDetailSpeciafActivity(cat_id, "", "",list_fuzzyCateBean.get(position).getCat_name());
			SearchActivity activity = (SearchActivity) getActivity();
			activity.operateSQLite.insertDb(1,
					list_fuzzyCateBean.get(position).getCat_name(),
					cat_id, "");
			activity.initHistorySearchData();

		}

	}

	/**
	 * Handles taps on precise category rows, opening that category with its name as the display
	 * text and recording it in history.
	 */
	class SearchKeyListViewItemClickListenner implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			SearchResultData.PreciseCateBean preciseCateBean = list_preciseCateBean.get(position);;

			String cat_id = preciseCateBean.getCat_id();
			
			goToDetailSpeciafActivity(cat_id, "", "",preciseCateBean.getCat_name());

			SearchActivity activity = (SearchActivity) getActivity();
			activity.operateSQLite.insertDb(1,
					list_preciseCateBean.get(position).getCat_name(),
					cat_id, "");
			activity.initHistorySearchData();
		}

	}

	/**
	 * Each row shows the category's full name between two fixed text pieces.
	 */
	class SearchKeyListViewAdapter extends CommonAdapter<SearchResultData.PreciseCateBean> {

		public SearchKeyListViewAdapter(Context mContext, int layoutid) {
			super(mContext, layoutid);
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void getView(ViewHolder holder, SearchResultData.PreciseCateBean object,
				int position) {

			TextView tv_1 = (TextView) holder.getView(R.id.tv_1);

			TextView tv_search = (TextView) holder.getView(R.id.tv_search);

			TextView tv_2 = (TextView) holder.getView(R.id.tv_2);

			tv_1.setText("在 ");
			tv_search.setText(object.getFull_name());
			tv_2.setText(" 类目下搜索");
		}

	}

	/**
	 * Each fuzzy row shows only the category name.
	 */
	class SearchKeyBrandListViewAdapter extends CommonAdapter<SearchResultData.FuzzyCateBean> {

		public SearchKeyBrandListViewAdapter(Context mContext, int layoutid) {
			super(mContext, layoutid);
		}

		@Override
		public void getView(ViewHolder holder, SearchResultData.FuzzyCateBean object, int position) {

			TextView tv_brand_name = (TextView) holder
					.getView(R.id.tv_brand_name);

			tv_brand_name.setText(object.getCat_name());
		}

	}
}
