/*
 * Shows a paged list of the user's coupons of one type. Requests go through GetCommonRequest, and
 * this fragment receives the JSON in getCommonRequestData. The view is inflated once, but each
 * onCreateView, and each setType call once the request object exists, sends a fresh load that
 * replaces the list. Reaching the last item requests the next page while no load is running and
 * currentPage is below allPage. That reply is appended because isLaodMore is set. After each reply
 * SettingUtiles.setLoadType updates the footer text.
 */
package com.branobex.gxw520.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.AdapterCouponseListView;
import com.branobex.gxw520.commonclass.GetCommonRequest;
import com.branobex.gxw520.model.mycoupons.BonusList;
import com.branobex.gxw520.model.mycoupons.MyCouponsData;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.GetCommonDataJsonListenner;

import java.util.ArrayList;

public class FragmentAlreadyUseCouponse extends Fragment implements GetCommonDataJsonListenner{

	private View layout;
	private Context mContext;
	private PullToRefreshListView pullToRefresh_already_use_couponse;
	private AdapterCouponseListView adapterCouponseListView;
	/**
	 * Coupon type sent with every request and passed to the adapter; it stays 2 until setType
	 * changes it.
	 */
	private int fromType = 2;
	private ArrayList<BonusList> list_bonusList = new ArrayList<>();
	private GetCommonRequest commonRequest;
	private ListView mListView;
	/**
	 * Paging starts at page 1, with ten entries asked for per request.
	 */
	private int currentPage =1,PAGE_SIZE = 10;
	private TextView tv_load_more;
	private boolean isLaodMore;
	private boolean isLoading;
	private int userId,allPage;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}
	
	public static FragmentAlreadyUseCouponse getFragment(){
		FragmentAlreadyUseCouponse fragmentAlreadyUseCouponse = new FragmentAlreadyUseCouponse();
		return fragmentAlreadyUseCouponse;
	}

	public void setType(int type){
		this.fromType = type;
		// Switching type restarts at page 1. Before onCreateView has created commonRequest, only
		// the type and page are stored, and the first load uses them.
		currentPage =1;
		if(commonRequest!=null){
			isLaodMore =false;
			commonRequest.requestMyCoupons(userId,type,currentPage,PAGE_SIZE);
		}

	}

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		if(layout == null){
			userId = SettingUtiles.getUserId(mContext);
			commonRequest = new GetCommonRequest(mContext,this);
			layout =inflater.inflate(R.layout.fragment_already_use_couponse, container,false);
			initUI();
		}
		// Marks the next reply as a fresh load, so the list is cleared before its rows are added.
		isLaodMore =false;
		commonRequest.requestMyCoupons(userId,fromType,currentPage,PAGE_SIZE);
		return layout;
	}
	
	
	private void initUI(){
		pullToRefresh_already_use_couponse = (PullToRefreshListView) layout.findViewById(R.id.pullToRefresh_already_use_couponse);
		// Pull gestures are off, so paging is driven only by the last-item listener.
		pullToRefresh_already_use_couponse.setMode(PullToRefreshBase.Mode.DISABLED);
		mListView = pullToRefresh_already_use_couponse.getRefreshableView();
		View footView =LayoutInflater.from(mContext).inflate(R.layout.layout_load_more, null);
		tv_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
		tv_load_more.setVisibility(View.GONE);
		mListView.addFooterView(footView);
		View layout_no_data = LayoutInflater.from(mContext).inflate(R.layout.layout_no_data, null);
		// The no-data layout is shown by the pull-to-refresh view while the adapter has no rows.
		pullToRefresh_already_use_couponse.setEmptyView(layout_no_data);
		pullToRefresh_already_use_couponse.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Example: with allPage 3 and page 3 shown, the counter stays at 3. The footer then
				// shows the complete text and no request is sent.
				if(isLoading){
					return;
				}
				if(currentPage<allPage){
					currentPage++;
					isLaodMore = true;
					// isLoading blocks repeated last-item events until getCommonRequestData clears
					// it.
					isLoading = true;
					tv_load_more.setText(R.string.tv_load_more_common);
					commonRequest.requestMyCoupons(userId,fromType,currentPage,PAGE_SIZE);
				}else{
					tv_load_more.setText(R.string.tv_load_more_complete);
				}
			}
		});
	}

	@Override
	public void getCommonRequestData(String json, int type) {
		// Cleared first, so the next last-item event can send a request again.
		isLoading = false;
		MyCouponsData myCouponsData = GsonUtils.parseJSON(json, MyCouponsData.class);
		allPage = myCouponsData.getTotalPage();
		// On a fresh load the list is emptied and a new adapter is bound to the same list object;
		// a page reply skips this and appends through the existing adapter.
		if(!isLaodMore){
			list_bonusList.clear();
			adapterCouponseListView  =null;
			adapterCouponseListView = new AdapterCouponseListView(getActivity(), R.layout.item_listview_couponse);
			adapterCouponseListView.setArrayListData(list_bonusList);
			mListView.setAdapter(adapterCouponseListView);
		}
		list_bonusList.addAll(myCouponsData.getBonusList());
		adapterCouponseListView.setArrayListData(list_bonusList);
		adapterCouponseListView.setType(fromType);
		adapterCouponseListView.notifyDataSetChanged();
		// The footer text is chosen from the row count and from the current page compared with the
		// total page count.
		SettingUtiles.setLoadType(list_bonusList.size(),tv_load_more, currentPage, allPage);


	}


}
