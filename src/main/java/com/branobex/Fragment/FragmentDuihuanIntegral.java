/*
 * Lists the logged-in user's point-exchange records one page at a time in a pull-up-to-load list,
 * and lets the user return an order. onCreateView resets paging to page 1 and marks the next
 * response to replace the list. initData sends userid and pagenum through ApiClient and appends
 * the parsed Dhjl entries. Pulling up advances currentPage, and once it passes totalpage,
 * responses are dropped. Confirming a return in DeleteDialog calls requestDeleteOrder, which on
 * success sets the same flags as onCreateView and reloads page 1. The flags isDeleteSuccess and
 * isAlreadyFinish, shared by these callbacks, decide whether a response clears the list, appends
 * to it, or is ignored.
 */
package com.branobex.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.gxw520.utiles.ConnectionUtils;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.Utils.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.gxw520.dialog.DeleteDialog;
import com.branobex.Utils.SettingUtils;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.R;
import com.branobex.model.User.Dhjl;
import com.branobex.model.User.DuihuanIntegralHistory;
import com.branobex.model.User.Tuidan;

import java.util.ArrayList;
import java.util.List;

public class FragmentDuihuanIntegral extends Fragment {

	private View layout;
	private ArrayList<Dhjl> list_dhjfHistory = new ArrayList<Dhjl>();// 兑换积分记录列表
	private MyAdapter myAdapter;
	private PullToRefreshListView listview_duihuan_history;
	private TextView tv_no_data;
	private ListView mlistView;
	/**
	 * Page count from the last parsed response; compared with currentPage on each pull-up.
	 */
	private int totalpage;
	/**
	 * List size before a response is appended, used to scroll to the first newly added row.
	 */
	private int currentline;
	private int currentPage = 1;
	/**
	 * True once currentPage has passed totalpage; responses are then discarded, although the
	 * request is still sent.
	 */
	private boolean isAlreadyFinish = false;
	private int currentLoginUserId;
	/**
	 * When true, the next parsed response clears the list before appending, so page 1 replaces the
	 * old rows instead of being added to them.
	 */
	private boolean isDeleteSuccess;

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// These resets run on every onCreateView, so returning to this page reloads page 1 into a
		// cleared list even though the layout is reused.
		currentPage = 1;
		isDeleteSuccess = true;
		isAlreadyFinish = false;
		if (layout == null) {
			currentLoginUserId = SettingUtils.getCurrentLoginUserId(getActivity());
			layout = inflater.inflate(R.layout.fragment_duihuan_integral,
					container, false);
			listview_duihuan_history = (PullToRefreshListView) layout
					.findViewById(R.id.listview_duihuan_history);
			mlistView = listview_duihuan_history.getRefreshableView();
			// Only pulling from the end triggers loading; onPullDownToRefresh does nothing.
			listview_duihuan_history.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			myAdapter = new MyAdapter(getActivity(), list_dhjfHistory,
					R.layout.item_listview_duihuan);
			mlistView.setAdapter(myAdapter);
			tv_no_data = (TextView) layout.findViewById(R.id.tv_no_data);

			SetonRefreshListenner refreshListenner = new SetonRefreshListenner();
			listview_duihuan_history.setOnRefreshListener(refreshListenner);

		}
		
		
		initData();

		return layout;
	}

	private void initData() {
		// Sends the current user id and page number, for example userid 7 and pagenum 2 on the
		// first pull-up.
		String info = ChangeDataToJsonUtiles.change2DataToJson("userid",
				"" + currentLoginUserId, "pagenum", "" + currentPage);
		ApiClient.request_duihuan_history(getActivity(), info,
				new VolleyListener() {

					@Override
					public void onResponse(String arg0) {

						// The refresh indicator is stopped before any other check, so even a
						// discarded response ends the pull animation.
						listview_duihuan_history.onRefreshComplete();
						// Example: with 10 rows shown, currentline is 10. After page 2 adds 10
						// more rows, setSelection(10) brings the first new row into view.
						currentline = list_dhjfHistory.size();

						if (!isAlreadyFinish) {
							DuihuanIntegralHistory integralHistory = GsonUtils
									.parseJSON(arg0,
											DuihuanIntegralHistory.class);
							if (integralHistory != null) {
								totalpage = integralHistory.getTotalpage();
								List<Dhjl> dhjl = integralHistory.getDhjl();
								if(isDeleteSuccess){
									list_dhjfHistory.clear();
									isDeleteSuccess = false;
								}
								list_dhjfHistory.addAll(dhjl);
								if (list_dhjfHistory.size() > 0) {
									listview_duihuan_history
											.setVisibility(View.VISIBLE);
									tv_no_data.setVisibility(View.GONE);
								} else {
									listview_duihuan_history
											.setVisibility(View.GONE);
									tv_no_data.setVisibility(View.VISIBLE);
								}
								mlistView.setSelection(currentline);
								myAdapter.notifyDataSetChanged();
							}

						}

					}

					@Override
					public void onErrorResponse(VolleyError arg0) {
						listview_duihuan_history.onRefreshComplete();
						// A failed page is undone so the next pull asks for the same page again;
						// page 1 is never decremented.
						if (currentPage > 1) {
							currentPage--;
						}
						if (getActivity() != null) {
							Toast.makeText(getActivity(), "数据获取失败！",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	class SetonRefreshListenner implements
			PullToRefreshBase.OnRefreshListener2 {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			

		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
	
			// Example: with totalpage 3 and currentPage 3, a pull makes currentPage 4, shows the
			// all-loaded toast and sets isAlreadyFinish, so the page-4 response is dropped.
			// currentPage keeps rising with each further pull.
			currentPage += 1;
			if (currentPage > totalpage) {
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "已经加载全部数据", Toast.LENGTH_SHORT);
				isAlreadyFinish = true;
			} else {
				isAlreadyFinish = false;
			}

			// initData is called in both cases; once finished, the response only serves to stop
			// the refresh indicator.
			initData();

		}
	
    }

	
	class MyAdapter extends CommonAdapter<Dhjl>{
		
		public MyAdapter(Context mContext,
				ArrayList<Dhjl> list_invitePersons, int layoutid) {
			super(mContext, list_invitePersons, layoutid);

		}

		@Override
		public void getView(ViewHolder holder, Dhjl object, int position) {

			TextView tv_time = (TextView) holder.getView(R.id.tv_duihuan_time);
			TextView tv_orderId = (TextView) holder
					.getView(R.id.tv_duihuan_orderId);
			TextView tv_num = (TextView) holder.getView(R.id.tv_duihuan_num);
			TextView tv_jifen_card = (TextView) holder
					.getView(R.id.tv_duihuan_jifen_card);
			TextView tv_opertion = (TextView) holder
					.getView(R.id.tv_duihuan_opertion);
			TextView tv_state = (TextView) holder
					.getView(R.id.tv_duihuan_state);

			Dhjl dhjf_history = list_dhjfHistory.get(position);
			Integer num = dhjf_history.getNum();

			tv_time.setText(dhjf_history.getTime());
			tv_orderId.setText(dhjf_history.getOrderid());
			tv_jifen_card.setText("" + num);
			// Example: num 3 shows 3 in the card column and 180 in the number column.
			tv_num.setText("" + num*60);

			// The style value picks the texts and the action: 0 is awaiting settlement, 1 is
			// settled, 2 is purchased with a return action, and 3 is returned. Only style 2 gets a
			// click listener, and the others clear it so a reused row keeps no stale listener. Any
			// other value leaves the row as the adapter last bound it.
			int style = dhjf_history.getStyle();
		    OnClickBackListenner clickBackListenner = new OnClickBackListenner(position);
			if (style == 0) {
				tv_opertion.setText("无");
				tv_state.setText("待结算");
				
				tv_opertion.setOnClickListener(null);

			} else if (style == 1) {
				tv_opertion.setText("无");
				tv_state.setText("已结算");
				tv_opertion.setOnClickListener(null);
			} else if (style == 2) {
				tv_opertion.setText("退单");
				tv_state.setText("购入");
				tv_opertion.setOnClickListener(clickBackListenner);
			} else if (style == 3) {
				tv_opertion.setText("无");
				tv_state.setText("已退订");
				tv_opertion.setOnClickListener(null);
			}

		}

	}
	
	class OnClickBackListenner implements View.OnClickListener{
		
		/**
		 * Row position captured at bind time; the entry is looked up by it only when the user
		 * confirms.
		 */
		int position ;

        public OnClickBackListenner(int position) {
			
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			
			DeleteDialog deleteDialog = new DeleteDialog(new DeleteDialog.dialogClickOnListenner() {
				
				@Override
				public void sure() {
					
					Dhjl dhjf_history = list_dhjfHistory.get(position);
					String orderid = dhjf_history.getOrderid();
					requestDeleteOrder(orderid);
					
					
				}
			},"确定退回该订单吗？");
			// Shown through the child fragment manager so the dialog belongs to this page.
			deleteDialog.show(getChildFragmentManager(), null);
			
		}
		
		
		
	}
	
	public void requestDeleteOrder(String orderid){
		
		// The body carries userid and tbcoid, with tbcoid set to the chosen row's order id.
		final String userInfo = ChangeDataToJsonUtiles.change2DataToJson("userid","" + currentLoginUserId,"tbcoid", orderid);
		// Without a connection, no request is sent and a toast appears after 1000 ms instead.
		boolean connected = ConnectionUtils.isConnected(getActivity());
		if(connected){
			// The request is posted to run 100 ms later on the list view's thread.
			listview_duihuan_history.postDelayed(new Runnable() {
				
				@Override
				public void run() {
			
					ApiClient.request_duihuan_integral_back(getActivity(), userInfo, new VolleyListener() {
						
						@Override
						public void onResponse(String arg0) {	
							
							Tuidan smscodeReturn = GsonUtils.parseJSON(arg0, Tuidan.class);
							if (smscodeReturn != null) {
								Boolean result = smscodeReturn.getResult();
								String msgInfo = smscodeReturn.getMsgInfo();
								// On success, resetting isDeleteSuccess, isAlreadyFinish and
								// currentPage makes initData fetch page 1 and replace the list, so
								// the returned order's new state appears. On failure, the server's
								// message is shown and the list is left as it is.
								if (result) {
									
									ToastUtiles.makeToast(getActivity(), Gravity.CENTER, msgInfo, Toast.LENGTH_SHORT);
									isDeleteSuccess = true;
									isAlreadyFinish = false;
									currentPage = 1;
									initData();
									
								} else {
									ToastUtiles.makeToast(getActivity(), Gravity.CENTER, msgInfo, Toast.LENGTH_SHORT);
								}
							}
							
						}
						
						@Override
						public void onErrorResponse(VolleyError arg0) {
							
							ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "退单失败", Toast.LENGTH_SHORT);
						}
					});
					
					
				}
			}, 100);

		}else{
			listview_duihuan_history.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					
					ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "当前网络不可用", Toast.LENGTH_SHORT);
				}
			}, 1000);
		}
	}


	

}
