/*
 * Fetches share content for a number. It builds a JSON body from the stored user ID and the
 * number, sends the request, and passes the first returned item's image, link, title and text to
 * the listener. An empty result or a failed request never calls the listener.
 */
package com.branobex.gxw520.commonclass;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.branobex.gxw520.model.ShareDatum;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class GetShareArgumentUtile {
	// 监听
	private ShareArgumentInterface mListenner;

	// 设置监听
	public void setGetShareArgumentListenner(ShareArgumentInterface listenner) {
		mListenner = listenner;
	}

	public void getShareArgument(Context mContext, String number) {
		// The user ID is read from stored settings on each call, so a later login change is picked
		// up.
		int user_id = SettingUtiles.getUserId(mContext);
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("user_id", user_id);
		jsonObject.addProperty("number", number);
		// For user 12 and number "5" the body is {"user_id":12,"number":"5"}, with the ID as a
		// number and number as a string.
		String info = new Gson().toJson(jsonObject);
		ApiClient.request_get_share_data(mContext, info, new VolleyListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(String json) {
				ArrayList<ShareDatum> list_share_data = null;
				Type type = new TypeToken<ArrayList<ShareDatum>>() {
				}.getType();
				list_share_data = (ArrayList<ShareDatum>) GsonUtils
						.parseJSONArray(json, type);
				// Only the first item is used; any further items are ignored.
				if (list_share_data.size() >= 1) {
					ShareDatum shareDatum = list_share_data.get(0);
					// The listener is checked when the response arrives, so setting it any time
					// before then is enough.
					if (mListenner != null) {
						mListenner.getShareArgument(
								shareDatum.getImage(),
								shareDatum.getUrl(),
								shareDatum.getTitle(),
								shareDatum.getContent());
					}
				}
			}

			// Errors are ignored and the listener gets no call.
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		});

	}

	public interface ShareArgumentInterface {
		public void getShareArgument(String shareImgerUrl, String shareUrl,
				String title, String content);
	}

}
