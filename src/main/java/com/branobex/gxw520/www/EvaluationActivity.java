/*
 * Lets the user rate and review an ordered item. onCreate reads an Orderlist passed under the
 * "comment" extra and shows its image. The submit button rejects an empty comment, then
 * requestComment gathers the star rating, username, order id, product id and URL-encoded comment
 * into a six-field JSON request. On success it sets result code 0 with an empty Intent and
 * finishes; on failure it stays open and shows a toast.
 */
package com.branobex.gxw520.www;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.branobex.gxw520.utiles.ConnectionUtils;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.UILUtils;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.R;
import com.branobex.model.User.Result;
import com.branobex.model.order_comment.Orderlist;
import com.branobex.Utils.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.Utils.SettingUtils;
import com.branobex.gxw520.utiles.ToastUtiles;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EvaluationActivity extends Activity implements View.OnClickListener {

	private ImageView image_back;
	private ImageView image_goods;
	private RatingBar rating_bar;
	private EditText edit_commnet;
	private TextView tv_submit;
	private Orderlist orderlist;
	private String image_url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluation);
		// The starting Intent must carry an Orderlist under "comment"; the next line dereferences
		// it immediately.
		orderlist = (Orderlist) getIntent().getSerializableExtra("comment");
		image_url = orderlist.getSimage();

		image_back = (ImageView) findViewById(R.id.image_back);
		image_back.setOnClickListener(this);

		image_goods = (ImageView) findViewById(R.id.image_goods);
		UILUtils.displayImage(image_url, image_goods);

		rating_bar = (RatingBar) findViewById(R.id.rating_bar);

		edit_commnet = (EditText) findViewById(R.id.edit_commnet);
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		tv_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		switch (id) {
		case R.id.image_back:
			finish();
			break;
		case R.id.tv_submit:
			String comment = edit_commnet.getText().toString();
			// Only an exactly empty string is rejected; text made only of spaces passes and is
			// submitted.
			if ("".equals(comment)) {
				ToastUtiles.makeToast(this, Gravity.CENTER, "请输入评价内容",
						Toast.LENGTH_SHORT);
			} else {
				requestComment();
			}
			break;
		default:
			break;
		}
	}

	private void requestComment() {

		float rating = rating_bar.getRating();
		// The cast truncates the star rating, so 3.5 stars is sent as grade 3; this local int
		// shadows the rating_bar field for the rest of the method.
		int rating_bar = (int) rating;

		String comment1 = edit_commnet.getText().toString();

		String currentLoginUserName = SettingUtils
				.getCurrentLoginUserName(this);

		String orderid = orderlist.getIid();

		// Appending "" turns the Integer into text, so a null product id is sent as "null".
		Integer goodsid = orderlist.getSpid();

		String comment = null;
		try {
			// URL-encodes the text, so "a b" becomes "a+b" and non-ASCII characters become %XX
			// escapes of their UTF-8 bytes; UTF-8 is always supported, so the catch branch does
			// not run in practice.
			comment = URLEncoder.encode(comment1, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		boolean connected = ConnectionUtils.isConnected(this);
		if (connected) {
			// Sends the fixed value "4" under "message", alongside the grade and the encoded
			// content.
			String request = ChangeDataToJsonUtiles.change6DataToJson(
					"username", currentLoginUserName, "message", "4", "orderid",
					orderid, "pid", goodsid + "", "grade", rating_bar + "",
					"content", comment);
			ApiClient.requestUserComment(this, request, new VolleyListener() {

				@Override
				public void onResponse(String arg0) {
					Result json = GsonUtils
							.parseJSON(arg0, Result.class);
					Boolean result = json.getResult();
					if (result) {
						ToastUtiles.makeToast(EvaluationActivity.this,
								Gravity.CENTER, "评价成功", Toast.LENGTH_SHORT);
						Intent data = new Intent();
						// Result code 0 has the same value as Activity.RESULT_CANCELED, so a
						// caller that tests for RESULT_OK will not detect this success.
						setResult(0, data);
						finish();
					} else {
						ToastUtiles.makeToast(EvaluationActivity.this,
								Gravity.CENTER, "提交失败", Toast.LENGTH_SHORT);
					}
				}

				@Override
				public void onErrorResponse(VolleyError arg0) {
					ToastUtiles.makeToast(EvaluationActivity.this,
							Gravity.CENTER, "提交失败", Toast.LENGTH_SHORT);
				}
			});
		} else {
			ToastUtiles.makeToast(this, Gravity.CENTER, "提交失败,当前网络不可用",
					Toast.LENGTH_SHORT);
		}
	}
}
