/*
 * Shows an after-sale request that is still in progress. onCreateView inflates the layout once,
 * builds a PresenterFragmentSalseInProgress with this fragment as both host and view interface,
 * looks up the views and then wires clicks. The presenter pushes data back through the
 * FragmentSalseInProgressViewInterface callbacks. These fill the request, address and goods
 * sections and switch between a single-good panel and a recycler list. mContext comes from
 * onAttach, so the fragment must be attached before onCreateView passes it to the presenter.
 */
package com.branobex.gxw520.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.EditReturnlogisticsActivity;
import com.branobex.gxw520.model.AfterDetailData;
import com.branobex.gxw520.presenter.PresenterFragmentSalseInProgress;
import com.branobex.gxw520.utiles.GlideUtile;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.FragmentSalseInProgressViewInterface;
import com.branobex.gxw520.widget.ListView4ScrollView;

public class AfterSalseInProgressFragment extends Fragment implements View.OnClickListener,FragmentSalseInProgressViewInterface{

	private Context mContext;
	private View layout;
	private PresenterFragmentSalseInProgress fragmentSalseInProgress;
	private TextView tv_tishi,tv_time,tv_describe,tv_name,tv_phone,tv_adress,tv_return_describe,tv_edit_order,tv_modify,tv_cancel_return;
	private TextView tv_good_name,tv_attr,tv_reason,tv_return_money,tv_request_time,tv_request_num,tv_return_order;
	private RecyclerView recyclerview_more_good;
	private ListView4ScrollView listview_describe;
	private RelativeLayout relative_adress,relative_one_good,relative_online,relative_call_phone;
	private ImageView image_good;
	private AfterDetailData mAfterDetailData;

	public AfterSalseInProgressFragment(){

	}


	/**
	 * The position goes into the arguments bundle, which the framework keeps when it recreates the
	 * fragment.
	 */
	public static final AfterSalseInProgressFragment newInstance(int position){
		AfterSalseInProgressFragment fragment = new AfterSalseInProgressFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		fragment.setArguments(bundle);
		return fragment;
	}



	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
			// Saved here because onCreateView passes it to the presenter, and the click and
			// image-loading calls need it later.
			mContext = activity;
	}


	/**
	 * Only replaces the held data; no view is refreshed by this call.
	 */
	public void setDetailData(AfterDetailData afterDetailData){
		mAfterDetailData = afterDetailData;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		// The view tree is cached in layout, so a later onCreateView returns the same views,
		// presenter and listeners instead of inflating again.
		if(layout == null){
			layout = inflater.inflate(R.layout.fragment_after_salse_in_progress, container,false);
			// The fragment is passed twice: once as the Fragment host and once as the view
			// interface that the presenter calls back.
			fragmentSalseInProgress = new PresenterFragmentSalseInProgress(this,mContext,this);
			// initUI must run before setUI, because setUI attaches listeners to the views that
			// initUI looks up.
			initUI();
			setUI();
		}
		return layout;
	}


	private void initUI(){
		tv_tishi = (TextView) layout.findViewById(R.id.tv_tishi);
		tv_time = (TextView) layout.findViewById(R.id.tv_time);
		tv_describe = (TextView) layout.findViewById(R.id.tv_describe);
		 relative_adress = (RelativeLayout) layout.findViewById(R.id.relative_adress);
		 tv_name = (TextView) layout.findViewById(R.id.tv_name);
		 tv_phone= (TextView) layout.findViewById(R.id.tv_phone);
		 tv_adress= (TextView) layout.findViewById(R.id.tv_adress);
		 tv_return_describe = (TextView) layout.findViewById(R.id.tv_return_describe);
		 listview_describe = (ListView4ScrollView) layout.findViewById(R.id.listview_describe);
		 tv_edit_order= (TextView) layout.findViewById(R.id.tv_edit_order);
		 tv_modify= (TextView) layout.findViewById(R.id.tv_modify);
		 tv_cancel_return = (TextView) layout.findViewById(R.id.tv_cancel_return);
		 initGoodUI();
	}


	private void initGoodUI(){
		relative_one_good = (RelativeLayout) layout.findViewById(R.id.relative_one_good);
		recyclerview_more_good  = (RecyclerView) layout.findViewById(R.id.recyclerview_more_good);
		image_good = (ImageView) layout.findViewById(R.id.image_good);
		tv_good_name= (TextView) layout.findViewById(R.id.tv_good_name);
		tv_attr= (TextView) layout.findViewById(R.id.tv_attr);
		tv_reason= (TextView) layout.findViewById(R.id.tv_reason);
		tv_return_money= (TextView) layout.findViewById(R.id.tv_return_money);
		tv_request_num= (TextView) layout.findViewById(R.id.tv_request_num);
		tv_request_time= (TextView) layout.findViewById(R.id.tv_request_time);
		tv_return_order= (TextView) layout.findViewById(R.id.tv_return_order);
		relative_online = (RelativeLayout) layout.findViewById(R.id.relative_online);
		relative_call_phone = (RelativeLayout) layout.findViewById(R.id.relative_call_phone);
	}


	private void setUI(){

		tv_edit_order.setOnClickListener(this);
		tv_modify.setOnClickListener(this);
		tv_cancel_return.setOnClickListener(this);
		relative_online.setOnClickListener(this);
		relative_call_phone.setOnClickListener(this);
		// These presenter calls come after every lookup because they may call back into
		// setDescribeListViewAdapter or getRecyclerView, which read the view fields.
		fragmentSalseInProgress.setDescribeListViewAdapter();
		fragmentSalseInProgress.setRecyclerViewAdapter();
	}


	@Override
	public void onClick(View v) {
		// Cancel is delegated to the presenter. Edit opens the logistics editor with this fragment
		// passed along. The call row dials a fixed number through SettingUtiles.
		switch (v.getId()) {
			case R.id.tv_cancel_return:
				fragmentSalseInProgress.cancelRequest();
				break;
			case R.id.tv_edit_order:
				EditReturnlogisticsActivity.openEditReturnLogisticsaActivity(mContext,this);
				break;
			case R.id.relative_call_phone:
				SettingUtiles.callPhone(mContext,"13800000000");
				break;
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void setRequestMessage(String returnReason, String returnMoney, int requestNum, String requestTime, String requestId) {
		tv_reason.setText(returnReason);
		tv_return_money.setText(returnMoney);
		// Concatenating with "" turns the count into a String; passing the int straight to setText
		// would treat it as a string resource id.
		tv_request_num.setText(requestNum+"");
		tv_request_time.setText(requestTime);
		tv_return_order.setText(requestId);
	}

	@Override
	public void setOneGoodMessage(String imageUrl, String goodName, String attribute) {
		// Showing the single-good panel hides the recycler list, and setMoreGoodMessage does the
		// reverse, so whichever callback runs last decides which one is visible.
		relative_one_good.setVisibility(View.VISIBLE);
		recyclerview_more_good.setVisibility(View.GONE);
		GlideUtile.disImage(mContext,imageUrl, image_good);
		tv_good_name.setText(goodName);
		tv_attr.setText(attribute);
	}


	@Override
	public void setAdressMessage(String name, String phonr, String adress) {
		// The address block is made visible before it is filled.
		relative_adress.setVisibility(View.VISIBLE);
		tv_name.setText(name);
		tv_phone.setText(phonr);
		tv_adress.setText(adress);
	}

	@Override
	public void setDescribeListViewAdapter(PresenterFragmentSalseInProgress.MyDescribeListViewAdapter adapter) {
		listview_describe.setAdapter(adapter);
	}

	@Override
	public RecyclerView getRecyclerView() {
		// Hands the goods recycler to the presenter so that it can configure the list itself.
		return recyclerview_more_good;
	}

	@Override
	public void setMoreGoodMessage() {
		relative_one_good.setVisibility(View.GONE);
		recyclerview_more_good.setVisibility(View.VISIBLE);
	}
}
