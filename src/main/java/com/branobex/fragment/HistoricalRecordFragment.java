/*
 * Shows a logged-in user's history as three lists (exchange records, recharge records and orders),
 * all loaded by one server request keyed by the stored login name. onCreateView binds the views
 * and starts initData. The response callback refills the three shared lists, shows each list or
 * its no-data text, and notifies the three adapters, which read those lists by position. Without a
 * connection only a toast is shown. Clicks either finish the hosting activity or go to the
 * optional ClickOnTextViewToChange listener, so the host decides which fragment comes next.
 */
package com.branobex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.branobex.gxw520.utiles.ConnectionUtils;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.R;
import com.branobex.model.User.History;
import com.branobex.model.User.Myjfczlist;
import com.branobex.model.User.Myjfdhlist;
import com.branobex.model.User.Myorderlist;
import com.branobex.Utils.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.Utils.SettingUtils;
import com.branobex.gxw520.utiles.ToastUtiles;

import java.util.ArrayList;
import java.util.List;

public class HistoricalRecordFragment extends Fragment implements View.OnClickListener {

	/**
	 * 定义展示兑换和充值记录的数据
	 */
	ClickOnTextViewToChange listenner;
	/**
	 * The three lists belong to the fragment and the adapters read them directly by position, so
	 * the response callback refills them in place and each adapter keeps seeing the same list
	 * object.
	 */
	ArrayList<Myjfdhlist> list_jfdh = new ArrayList<Myjfdhlist>();
	ArrayList<Myjfczlist> list_jfcz = new ArrayList<Myjfczlist>();
	ArrayList<Myorderlist> list_order = new ArrayList<Myorderlist>();
	private String currentLoginUserName;
	private int currentLoginUserId;
	/**
	 * 定义返回按钮
	 */
	private ImageView image_return;
	/**
	 * 根据情况判断是显示暂无数据还是显示列表数据
	 */
	private ListView listview_for_record;
	private TextView tv_no_data;
	/**
	 * 点击后跳转到兑换记录界面
	 */
	private TextView tv_exchange;
	/**
	 * 根据情况判断是显示暂无数据还是显示列表数据
	 */
	private ListView listview_Integral_pre;
	private TextView tv_no_data1;
	/**
	 * 点击跳转至预付款界面
	 */
	private TextView tv_Integral;
	/**
	 * 判断用户是否有充值记录
	 */
	private ListView listview_Prepaid_record;
	private TextView tv_no_data2;
	private ForRecordListviewAdapter recordListviewAdapter;
	private PrepaidRecordsListviewAdapter prepaidRecordsListviewAdapter;
	private IntegralPreListviewAdapter integralPreListviewAdapter;

	public HistoricalRecordFragment() {
	}

	/**
	 * The listener is optional: onClick checks it for null, so with the no-argument constructor
	 * the two navigation links do nothing.
	 */
	public HistoricalRecordFragment(ClickOnTextViewToChange listenner) {
		this.listenner = listenner;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Read before initData because the request body is built from this name; a null name
		// becomes the text "null" through the string concatenation there.
		currentLoginUserName = SettingUtils
				.getCurrentLoginUserName(getActivity());
		View layout = inflater.inflate(
				R.layout.fragment_historical_record, container, false);
		image_return = (ImageView) layout.findViewById(R.id.image_return);
		image_return.setOnClickListener(this);
		listview_for_record = (ListView) layout
				.findViewById(R.id.listview_for_record);
		tv_no_data = (TextView) layout.findViewById(R.id.tv_no_data);
		tv_exchange = (TextView) layout.findViewById(R.id.tv_exchange);
		tv_exchange.setOnClickListener(this);
		listview_Integral_pre = (ListView) layout
				.findViewById(R.id.listview_Integral_pre);
		tv_no_data1 = (TextView) layout.findViewById(R.id.tv_no_data1);
		tv_Integral = (TextView) layout.findViewById(R.id.tv_Integral);
		tv_Integral.setOnClickListener(this);
		listview_Prepaid_record = (ListView) layout
				.findViewById(R.id.listview_Prepaid_record);
		tv_no_data2 = (TextView) layout.findViewById(R.id.tv_no_data2);
		// initData runs before the adapters exist. This works because its request is posted to the
		// view's queue, so it starts only after onCreateView has returned and all three adapters
		// are set.
		initData();
		recordListviewAdapter = new ForRecordListviewAdapter();
		listview_for_record.setAdapter(recordListviewAdapter);
		prepaidRecordsListviewAdapter = new PrepaidRecordsListviewAdapter();
		listview_Prepaid_record.setAdapter(prepaidRecordsListviewAdapter);
		integralPreListviewAdapter = new IntegralPreListviewAdapter();
		listview_Integral_pre.setAdapter(integralPreListviewAdapter);
		return layout;
	}

	/**
	 * 获取兑换记录以及充值记录
	 */
	private void initData() {
		boolean connected = ConnectionUtils.isConnected(getActivity());
		// The request body holds two key-value pairs: the user name, and a message field fixed at
		// 4.
		final String userInfo = ChangeDataToJsonUtiles.change2DataToJson(
				"username", currentLoginUserName + "", "message", "4");
		if (connected) {
			// Posting on image_return runs the request from the main thread's queue 100 ms later,
			// and the callbacks touch views from there.
			image_return.postDelayed(new Runnable() {

				@Override
				public void run() {
					ApiClient.getMyIntegral(getActivity(), userInfo,
							new VolleyListener() {

								@Override
								public void onResponse(String response) {
									History history = GsonUtils.parseJSON(
											response, History.class);
									List<Myjfdhlist> myjfdhlist = history
											.getMyjfdhlist();
									List<Myjfczlist> myjfczlist = history
											.getMyjfczlist();
									List<Myorderlist> myorderlist = history
											.getMyorderlist();

									// Each list is cleared before it is filled, so a repeated
									// response replaces the rows instead of appending duplicates.
									list_jfdh.clear();
									list_jfcz.clear();
									list_order.clear();
									list_jfdh.addAll(myjfdhlist);
									list_jfcz.addAll(myjfczlist);
									list_order.addAll(myorderlist);

									// Each of the three blocks shows either the list or its
									// no-data text, never both; for example, an empty exchange
									// list hides listview_for_record and shows tv_no_data. Orders
									// pair with listview_Integral_pre and tv_no_data1, and
									// recharge records pair with listview_Prepaid_record and
									// tv_no_data2.
									if (list_jfdh.size() == 0) {
										listview_for_record
												.setVisibility(View.GONE);
										tv_no_data.setVisibility(View.VISIBLE);
									} else {
										listview_for_record
												.setVisibility(View.VISIBLE);
										tv_no_data.setVisibility(View.GONE);
									}
									if (list_order.size() == 0) {
										listview_Integral_pre
												.setVisibility(View.GONE);
										tv_no_data1
												.setVisibility(View.VISIBLE);
									} else {
										listview_Integral_pre
												.setVisibility(View.VISIBLE);
										tv_no_data1.setVisibility(View.GONE);
									}
									if (list_jfcz.size() == 0) {
										listview_Prepaid_record
												.setVisibility(View.GONE);
										tv_no_data2.setVisibility(View.VISIBLE);
									} else {
										listview_Prepaid_record
												.setVisibility(View.VISIBLE);
										tv_no_data2.setVisibility(View.GONE);
									}
									// Visibility is set first; the adapters then re-read their
									// counts from the refilled lists.
									recordListviewAdapter
											.notifyDataSetChanged();
									prepaidRecordsListviewAdapter
											.notifyDataSetChanged();
									integralPreListviewAdapter
											.notifyDataSetChanged();
								}

								@Override
								public void onErrorResponse(VolleyError error) {
									// A failed request only shows a toast, and the lists and their
									// visibility stay as they were laid out.
									ToastUtiles.makeToast(
											getActivity(),
											Gravity.CENTER,
											"获取数据失败,请检查当前网络是否可用",
											Toast.LENGTH_SHORT);
								}
							});

				}
			}, 100);
		} else {
			// Offline, no request is made. The toast appears after one second and the lists keep
			// their initial, empty contents.
			image_return.postDelayed(new Runnable() {

				@Override
				public void run() {
					ToastUtiles.makeToast(getActivity(), Gravity.CENTER,
							"当前网络不可用", Toast.LENGTH_SHORT);
				}
			}, 1000);
		}

	}

	@Override
	public void onClick(View v) {
		// Dispatch is by view id. The back image finishes the hosting activity, and the two text
		// links hand navigation to the listener.
		int id = v.getId();
		switch (id) {
		case R.id.image_return:
			getActivity().finish();
			break;
		case R.id.tv_exchange:
			if (listenner != null) {
				listenner.jumpToPoints();
			}
			break;
		case R.id.tv_Integral:
			if (listenner != null) {
				listenner.jumpToIntegral();
			}
			break;
		}
	}

	// 定义接口,使在该fragment中的控件被点击时,能够显示出下一个fragment
	public interface ClickOnTextViewToChange {
		/**
		 * jumpToPoints is called when tv_exchange is clicked, and jumpToIntegral when tv_Integral
		 * is clicked.
		 */
		void jumpToPoints();

		void jumpToIntegral();
	}

	/**
	 * 用于显示兑换记录的数据
	 */
	class ForRecordListviewAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// The row count comes straight from list_jfdh, so it follows each refill once
			// notifyDataSetChanged is called.
			return list_jfdh.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on each call and convertView is not reused. Each value is
			// turned into text with + "", so a null field shows as "null".
			View layout = LayoutInflater.from(getActivity()).inflate(
					R.layout.item_listview_history_for_record, null);
			TextView tv_num = (TextView) layout.findViewById(R.id.tv_num);
			TextView tv_before = (TextView) layout.findViewById(R.id.tv_before);
			TextView tv_hehind = (TextView) layout.findViewById(R.id.tv_hehind);
			TextView tv_time = (TextView) layout.findViewById(R.id.tv_time);
			Myjfdhlist myjfdhlist = list_jfdh.get(position);
			tv_num.setText(myjfdhlist.getNum() + "");
			tv_before.setText(myjfdhlist.getYtbc() + "");
			tv_hehind.setText(myjfdhlist.getNtbc() + "");
			tv_time.setText(myjfdhlist.getTime() + "");

			return layout;
		}
	}

	/**
	 * 用于显示充值记录的数据
	 */
	class PrepaidRecordsListviewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Uses the same row layout and fields as the exchange list, filled from list_jfcz.
			return list_jfcz.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View layout = LayoutInflater.from(getActivity()).inflate(
					R.layout.item_listview_history_for_record, null);
			TextView tv_num = (TextView) layout.findViewById(R.id.tv_num);
			TextView tv_before = (TextView) layout.findViewById(R.id.tv_before);
			TextView tv_hehind = (TextView) layout.findViewById(R.id.tv_hehind);
			TextView tv_time = (TextView) layout.findViewById(R.id.tv_time);
			Myjfczlist myjfczlist = list_jfcz.get(position);
			tv_num.setText(myjfczlist.getNum() + "");
			tv_before.setText(myjfczlist.getYtbc() + "");
			tv_hehind.setText(myjfczlist.getNtbc() + "");
			tv_time.setText(myjfczlist.getTime() + "");
			return layout;
		}

	}

	/**
	 * 用于显示预付款的数据
	 */
	class IntegralPreListviewAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return list_order.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows use a separate layout with three fields: order id, num and time from
			// list_order.
			View layout = LayoutInflater.from(getActivity()).inflate(
					R.layout.item_listview_integral_pre, null);
			TextView tv_bianhao = (TextView) layout
					.findViewById(R.id.tv_bianhao);
			TextView tv_jifennum = (TextView) layout
					.findViewById(R.id.tv_jifennum);
			TextView tv_integral_pre_time = (TextView) layout
					.findViewById(R.id.tv_integral_pre_time);
			Myorderlist myorderlist = list_order.get(position);
			tv_bianhao.setText(myorderlist.getOrderid() + "");
			tv_jifennum.setText(myorderlist.getNum() + "");
			tv_integral_pre_time.setText(myorderlist.getTime() + "");
			return layout;
		}

	}

}
