/*
 * Shows the tracking history for an order whose number and carrier name arrive as the intent
 * extras "orderid" and "shipping_name". onCreate binds the views first and then calls initData,
 * which sends those values as "nu" and "com" in a JSON query through ApiClient while a
 * SelectDialog is shown. On a response that passes the JSON check, the parsed Logistics object
 * supplies the carrier label and the Information entries added to list_info. The adapter draws
 * those entries as a timeline with the first entry highlighted. A bad response, a request error or
 * no network each close the dialog and show a toast.
 */
package com.branobex.gxw520;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.xinbo.utils.ConnectionUtils;
import com.xinbo.utils.GsonUtils;
import com.xinbo.utils.VolleyListener;
import com.branobex.CommonAdapter.CommonAdapter;
import com.branobex.CommonAdapter.ViewHolder;
import com.branobex.Utils.ActivityManagerUtiles;
import com.branobex.Utils.ApiClient;
import com.branobex.Utils.ChangeDataToJsonUtiles;
import com.branobex.Utils.SelectDialog;
import com.branobex.Utils.SettingUtils;
import com.branobex.Utils.ToastUtiles;
import com.branobex.model.User.Information;
import com.branobex.model.User.Logistics;

import java.util.ArrayList;
import java.util.List;

public class LogisticsActivity extends ActionBarActivity implements OnClickListener {

	private ImageView image_back;;
	private TextView tv_orderid, tv_info_from, tv_refresh;
	private ListView listview_info;
	private RelativeLayout relative_have_net, relative_no_net;
	private MyAdapter myAdapter;
	ArrayList<Information> list_info = new ArrayList<>();
	private String orderid, shipping_name;
	private SelectDialog selectDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logistics);
		ActivityManagerUtiles.getInstance().put(this);
		Intent intent = getIntent();
		orderid = intent.getStringExtra("orderid");
		shipping_name = intent.getStringExtra("shipping_name");
		initUI();
		// This must run after initUI, because the response callback writes to tv_info_from and
		// myAdapter, which initUI creates.
		initData();
	}

	private void initData() {
		String qparams = ChangeDataToJsonUtiles.change2DataToJson("nu", orderid, "com", shipping_name);
		boolean isConnected = ConnectionUtils.isConnected(this);
		// The dialog is created once and reused if initData runs again.
		if (selectDialog == null)
			selectDialog = new SelectDialog(this, "");
		selectDialog.show();
		// When there is no connection, no request is sent and the dialog is closed at once in the
		// else branch.
		if (isConnected) {
			ApiClient.request_get_logistics_info(this, qparams, new VolleyListener() {

				@Override
				public void onResponse(String response) {
					selectDialog.dismiss();
					// A body that fails the JSON check is rejected before Gson parsing is tried.
					boolean rspBody = SettingUtils.getIsJsonType(response);
					if (!rspBody) {
						ToastUtiles.makeToast(LogisticsActivity.this, Gravity.CENTER, "获取的数据格式有误，请稍后再试！", Toast.LENGTH_SHORT);
						return;
					} else {
						Logistics logistics = GsonUtils.parseJSON(response, Logistics.class);
						// A null parse result leaves the list and label unchanged and shows no
						// message, so the dialog simply closes on an empty timeline.
						if (logistics != null) {
							String expressName = logistics.getExpressName();
							List<Information> information = logistics.getInformation();
							tv_info_from.setText(expressName);
							// Entries are appended, not swapped in; initData runs only from
							// onCreate, so list_info starts empty.
							list_info.addAll(information);
							myAdapter.notifyDataSetChanged();
						}
					}
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					selectDialog.dismiss();
					ToastUtiles.makeToast(LogisticsActivity.this, Gravity.CENTER, "数据获取失败", Toast.LENGTH_SHORT);

				}
			});
		} else {
			selectDialog.dismiss();
			Toast.makeText(this, "当前网络不可用！", Toast.LENGTH_SHORT).show();
		}
	}

	private void initUI() {
		image_back = (ImageView) findViewById(R.id.image_back);
		tv_orderid = (TextView) findViewById(R.id.tv_orderid);
		tv_orderid.setText(orderid);
		tv_info_from = (TextView) findViewById(R.id.tv_info_from);
		listview_info = (ListView) findViewById(R.id.listview_info);
		myAdapter = new MyAdapter(getApplicationContext(), list_info, R.layout.item_listview_logistics);
		listview_info.setAdapter(myAdapter);
		image_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	class MyAdapter extends CommonAdapter<Information> {

		public MyAdapter(Context mContext, ArrayList<Information> list_invitePersons, int layoutid) {
			super(mContext, list_invitePersons, layoutid);
		}

		@Override
		public void getView(ViewHolder holder, Information object, int position) {
			ImageView image_point = holder.getView(R.id.image_point);
			TextView tv_message = holder.getView(R.id.tv_message);
			TextView tv_time = holder.getView(R.id.tv_time);
			TextView tv_line = holder.getView(R.id.tv_line);
			TextView tv_line2 = holder.getView(R.id.tv_line2);
			RelativeLayout view = holder.getView(R.id.relative_wuliu);
			// Rows read from list_info by position, which is the same list the adapter was given.
			Information myData = list_info.get(position);
			tv_message.setText(myData.getMessage());
			tv_time.setText(myData.getTime());

			// Row 0 is the latest point: black text, the current-point image, and its upper
			// connector made INVISIBLE, which keeps its space so the dots stay aligned, whereas
			// GONE would remove the space.
			if (position == 0) {
				tv_message.setTextColor(Color.BLACK);
				tv_time.setTextColor(Color.BLACK);
				image_point.setImageResource(R.drawable.currentpoint);
				tv_line.setVisibility(View.INVISIBLE);
			} else {
				tv_message.setTextColor(Color.GRAY);
				tv_time.setTextColor(Color.GRAY);
				image_point.setImageResource(R.drawable.commonpoint);
				tv_line.setVisibility(View.VISIBLE);
			}
			// The last row hides its lower connector. With 3 entries, row 0 hides tv_line, row 2
			// hides tv_line2, and row 1 shows both.
			if (position == list_info.size() - 1) {
				tv_line2.setVisibility(View.GONE);
			} else {
				tv_line2.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		setContentView(R.layout.layout_null);
	}

	/**
	 * No view is registered with this listener; the back image uses its own anonymous listener set
	 * in initUI.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}

	}
}
