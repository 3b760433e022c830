/*
 * Lists TB bean events and shows the logged-in user's remaining bean balance. onCreate sets the
 * layout, then initUI wires the back button, builds the balance request from the user id and posts
 * it, and creates the list adapter. ininData then fetches the event list, appends it to TBjoyData
 * and tells the adapter to redraw. initUI runs first so that the adapter exists when that response
 * arrives. Tapping a row opens TBjoyDetailActivity with that event's URL.
 */
package com.branobex.gxw520.www;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.HTTPUtils;
import com.branobex.gxw520.utiles.UILUtils;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.R;
import com.branobex.model.TBjoy.Tbjoy;
import com.branobex.model.TBjoy.TbjoyList;
import com.branobex.Utils.ApiClient;
import com.branobex.Utils.SettingUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class TBjoyActivity extends ActionBarActivity implements View.OnClickListener {

	private TBjoyListViewBaseAdapter tBjoyListViewBaseAdapter;
	/**
	 * Backing rows for the list; the adapter and the click handler both index it by list position.
	 */
	private List<TbjoyList> TBjoyData = new ArrayList<TbjoyList>();
	private TextView txv_TBnum;
	/**
	 * Form fields for the balance request; initUI rebuilds it with the current user before
	 * posting.
	 */
	private Map<String, String> params = new HashMap<String, String>();
	private String TBUrl = "http://192.168.1.100/tbChange";
	/**
	 * Placeholder user id, overwritten in initUI before any request uses it.
	 */
	private String UID = "1005";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tbjoy);
		initUI();
		ininData();
	}

	private void ininData() {
		ApiClient.getTBjoy(this, new VolleyListener() {

			@Override
			public void onResponse(String response) {
				Tbjoy tbjoy = GsonUtils.parseJSON(response, Tbjoy.class);
				// Appends, so a second load would show the events twice; notifyDataSetChanged
				// makes the ListView ask getCount again and redraw.
				TBjoyData.addAll(tbjoy.getTbjoyList());
				tBjoyListViewBaseAdapter.notifyDataSetChanged();
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(TBjoyActivity.this, "请求失败找不到服务器",
						Toast.LENGTH_SHORT).show();

			}
		});
	}

	private void postTBnum() {
		HTTPUtils.post(this, TBUrl, params, new VolleyListener() {

			@Override
			public void onResponse(String result) {
				// Reads the "TBnum" field as a string. If the reply is not JSON or lacks that
				// field, a JSONException is caught and the balance text stays unchanged.
				try {
					JSONObject jsonObj = new JSONObject(result);
					String tbNum = jsonObj.getString("TBnum");
					txv_TBnum.setText("剩余TB豆：" + tbNum + "枚");

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(TBjoyActivity.this, "请求失败找不到服务器",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void initUI() {
		ImageView btn_back = (ImageView) findViewById(R.id.imageView_TBjoy_back);
		btn_back.setOnClickListener(this);
		txv_TBnum = (TextView) findViewById(R.id.textView_TBjoy_TBnum);
		// Cleared first so that only the single "TBnum" field is sent.
		params.clear();
		// The value is JSON text holding the user id, e.g. {"user_id":"1005"}.
		// The balance asked for is the logged-in user's.
		UID = String.valueOf(SettingUtils.getCurrentLoginUserId(this));
		params.put("TBnum", "{\"user_id\":\"" + UID + "\"}");
		postTBnum();
		initListView();
	}

	private void initListView() {
		ListView mListView;
		mListView = (ListView) findViewById(R.id.listView_TBjoy);
		tBjoyListViewBaseAdapter = new TBjoyListViewBaseAdapter();
		mListView.setAdapter(tBjoyListViewBaseAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(TBjoyActivity.this,
						TBjoyDetailActivity.class);
				// The position maps straight onto TBjoyData because getCount returns its size and
				// rows follow its order.
				intent.putExtra("TB_url", TBjoyData.get(position).getGUrl());
				startActivity(intent);
			}
		});

	}

	class TBjoyListViewBaseAdapter extends BaseAdapter {

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call and convertView is not reused, so each row
			// is built from scratch.
			convertView = getLayoutInflater().inflate(
					R.layout.item_listview_tbjoy, null);
			ImageView mImageView = (ImageView) convertView
					.findViewById(R.id.imageView_tbjoy_LVitem);
			TextView txv_name = (TextView) convertView
					.findViewById(R.id.textView_name_tbjoy_LVitem);
			TextView txv_detail = (TextView) convertView
					.findViewById(R.id.textView_detail_tbjoy_LVitem);
			TextView txv_people = (TextView) convertView
					.findViewById(R.id.textView_people_tbjoy_LVitem);
			// 加载图片
			UILUtils.displayImageNoAnim(TBjoyData.get(position).getImage(),
					mImageView);
			txv_name.setText(TBjoyData.get(position).getGName());
			txv_detail.setText(TBjoyData.get(position).getStoreName());
			txv_people.setText(TBjoyData.get(position).getGuessNum());

			return convertView;
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0 and getItem returns null, so the click handler reads the data
			// by position instead.
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public int getCount() {
			return TBjoyData.size();
		}

	}

	@Override
	public void onClick(View v) {
		// Only the back image is registered with this listener, and it closes the screen.
		switch (v.getId()) {
		case R.id.imageView_TBjoy_back:
			finish();
			break;

		default:
			break;
		}

	}

}
