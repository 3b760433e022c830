/*
 * Shows a real-name authentication status screen whose content depends on the integer state given
 * to the constructor. onCreateView binds the views, wires both back controls to close the host
 * activity, and then calls inittype to pick which panel is visible. For state 2, inittype also
 * starts a network request keyed by the logged-in user id. The response callback fills the name,
 * card, time and avatar views, so those views must be bound before the request starts.
 */
package com.branobex.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.branobex.gxw520.utiles.ConnectionUtils;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.UILUtils;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.Utils.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.Utils.SettingUtils;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.R;
import com.branobex.model.User.RenzhengInfo;

public class FragmentAuthenticationState extends Fragment implements View.OnClickListener {
	private ImageView image_back;
	private TextView tv_back, tv_time,tv_realname,tv_cardid;
	/**
	 * 1 shows the pending panel and 2 shows the success panel plus a data fetch; any other value,
	 * including the 0 left by the no-arg constructor, leaves both panels as the layout defines
	 * them.
	 */
	private int state;
	private RelativeLayout relative_state, relative_success_state;
	private int currentLoginUserId;
	private String userId;
	private String successStateUrl;
	private ImageView image_user;
	private String head_url;

	public FragmentAuthenticationState() {
		super();
	}

	public FragmentAuthenticationState(int state) {
		this.state = state;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Read before inittype because getUserStytleInfo builds its request from this id.
		currentLoginUserId = SettingUtils.getCurrentLoginUserId(getActivity());
		View rootview = inflater.inflate(
				R.layout.fragment_authentication_state, container, false);
		relative_state = (RelativeLayout) rootview
				.findViewById(R.id.relative_state);
		tv_back = (TextView) rootview.findViewById(R.id.tv_back);
		relative_success_state = (RelativeLayout) rootview
				.findViewById(R.id.relative_success_state);
		image_back = (ImageView) rootview.findViewById(R.id.image_back);
		tv_time = (TextView) rootview.findViewById(R.id.tv_time);
		tv_realname= (TextView) rootview.findViewById(R.id.tv_realname);
		tv_cardid= (TextView) rootview.findViewById(R.id.tv_cardid);
		image_user = (ImageView) rootview.findViewById(R.id.image_user);

		image_back.setOnClickListener(this);
		tv_back.setOnClickListener(this);
		// Must come after every findViewById, since it changes panel visibility and its request
		// callback writes into the text and image views.
		inittype();
		return rootview;
	}

	private void getUserStytleInfo() {
		// Produces a one-field JSON body keyed "userid" with the id as a decimal string, for
		// example id 42 gives the value "42".
		String jsonStr = ChangeDataToJsonUtiles.change1DataToJson("userid",
				currentLoginUserId + "");
		// When offline, no request is sent and only the network-unavailable toast appears, so the
		// success panel keeps its layout text.
		boolean isNetwork = ConnectionUtils.isConnected(getActivity());
		if (isNetwork) {
			ApiClient.request_get_authentication_info(getActivity(), jsonStr,
					new VolleyListener() {
						@Override
						public void onErrorResponse(VolleyError volleyError) {
							ToastUtiles.makeToast(getActivity(), Gravity.CENTER_VERTICAL
									| Gravity.CENTER_HORIZONTAL, "获取认证信息失败！", Toast.LENGTH_SHORT);
						}

						@Override
						public void onResponse(String response) {
							RenzhengInfo userstytleinfo = GsonUtils.parseJSON(
									response, RenzhengInfo.class);
							// If parsing yields null, no view is touched and the success panel
							// keeps its layout content.
							if (userstytleinfo != null) {
								userstytleinfo.getResult();
								String realname= userstytleinfo.getName();
								String time = userstytleinfo.getTime();
								String cardId=userstytleinfo.getCard();
								// Kept in a field as well as passed straight to the image loader
								// for image_user.
								head_url = userstytleinfo.getAvatar();
								tv_time.setText(time);
								tv_realname.setText(realname);
								tv_cardid.setText(cardId);
								UILUtils.displayImage(head_url, image_user);
							}

						}
					});
		} else {
			ToastUtiles.makeToast(getActivity(), Gravity.CENTER_VERTICAL
					| Gravity.CENTER_HORIZONTAL, "当前网络不可用！", Toast.LENGTH_SHORT);
		}

	}

	private void inittype() {
		if (state == 1) {
			relative_state.setVisibility(View.VISIBLE);
			relative_success_state.setVisibility(View.GONE);
		} else if (state == 2) {
			relative_state.setVisibility(View.GONE);
			relative_success_state.setVisibility(View.VISIBLE);
			getUserStytleInfo();
		}

	}

	@Override
	public void onClick(View v) {
		// The arrow image and the back text both end the whole host activity, not just this
		// fragment.
		switch (v.getId()) {
		case R.id.image_back:
			getActivity().finish();
			break;
		case R.id.tv_back:
			getActivity().finish();
			break;

		default:
			break;
		}
	}

}
