/*
 * Lets the user pick one entry from a string list passed in the launching intent under "invoince",
 * type a title, and send both back to the caller. The first list entry is the starting choice.
 * Tapping a row stores its position and string and redraws the list so that only that row is
 * highlighted. Confirming cleans the typed title, falls back to the default string when it is
 * empty, and returns "type" and "invoince" extras with result code 0 before finishing. The back
 * image finishes without setting any result.
 */
package com.branobex.gxw520;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branobex.CommonAdapter.CommonAdapter;
import com.branobex.CommonAdapter.ViewHolder;
import com.branobex.Utils.ActivityManagerUtiles;

import java.util.ArrayList;

public class InvoiceActivity extends Activity implements OnClickListener {

	private ImageView image_back;
	private ListView listview_invoince;
	private MyAdapter myAdapter;
	ArrayList<String> list_invoince = new ArrayList<>();
	private EditText edit_title;
	private TextView tv_sure;
	private String invoince_title = "个人";

	private String type;

	/**
	 * Starts at 0, matching the type taken from index 0 in onCreate, so the first row shows as
	 * selected when the screen opens.
	 */
	int Click_position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoice);
		ActivityManagerUtiles.getInstance().put(this);
		// The caller must pass a non-empty list here, because index 0 is read right away as the
		// initial type.
		list_invoince = getIntent().getStringArrayListExtra("invoince");
		type = list_invoince.get(0);
		initUI();
	}

	private void initUI() {
		image_back = (ImageView) findViewById(R.id.image_back);
		image_back.setOnClickListener(this);
		edit_title = (EditText) findViewById(R.id.edit_title);
		listview_invoince = (ListView) findViewById(R.id.listview_invoince);
		tv_sure = (TextView) findViewById(R.id.tv_sure);
		tv_sure.setOnClickListener(this);

		ClickItemListenner itemListenner = new ClickItemListenner();
		listview_invoince.setOnItemClickListener(itemListenner);

		// The adapter and this activity share the same list object, so positions in onItemClick
		// and getView refer to the same entries.
		myAdapter = new MyAdapter(this, list_invoince, R.layout.item_listview_invoince);
		listview_invoince.setAdapter(myAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sure:
			// The pattern deletes every carriage return and newline, so "AB\nC" becomes "ABC";
			// spaces are kept, so a title of only spaces is not treated as empty.
			invoince_title = edit_title.getText().toString().replaceAll("[\\n\\r]*", "");
			if ("".equals(invoince_title)) {
				invoince_title = "个人";
			}
			Intent data = new Intent();

			data.putExtra("type", type);
			data.putExtra("invoince", invoince_title);
			// The caller reads the chosen type and title from the extras under result code 0.
			setResult(0, data);
			finish();
			overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
			break;
		case R.id.image_back:
			// No result is set on this path, so the caller receives whatever default result the
			// framework supplies.
			finish();
			break;
		default:
			break;
		}
	}

	class ClickItemListenner implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Click_position = position;
			// The type changes as soon as a row is tapped, so confirming without tapping keeps the
			// index-0 entry.
			type = list_invoince.get(position);
			// This rebinds every visible row, which removes the highlight from the previously
			// chosen row.
			myAdapter.notifyDataSetChanged();
		}

	}

	class MyAdapter extends CommonAdapter<String> {

		public MyAdapter(Context mContext, ArrayList<String> list_invitePersons, int layoutid) {
			super(mContext, list_invitePersons, layoutid);
		}

		@Override
		public void getView(ViewHolder holder, String object, int position) {
			TextView tv_type = holder.getView(R.id.tv_type);
			ImageView image_choice = holder.getView(R.id.image_choice);
			String type = list_invoince.get(position);
			tv_type.setText(type);
			// The check image and selected colour go only to the row equal to Click_position;
			// every other row is reset explicitly, because recycled row views would otherwise keep
			// an old highlight.
			if (Click_position == position) {
				image_choice.setVisibility(View.VISIBLE);
				tv_type.setTextColor(getResources().getColor(R.color.textcolor_select));
			} else {
				tv_type.setTextColor(getResources().getColor(R.color.textcolor_invoince_common));
				image_choice.setVisibility(View.GONE);
			}
		}

	}
}
