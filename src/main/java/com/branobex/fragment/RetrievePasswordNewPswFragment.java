/*
 * Final step of a password reset: it collects a new password twice and sends it with the account's
 * phone number through ApiClient.request_find_psw. The text watchers and focus listeners keep two
 * flags, isHavePsw and isHaveSurePsw, which onClick reads to decide whether to submit or to prompt
 * for the empty field. Submission then checks the password format and that both entries match
 * before the request goes out. On success it starts SetSuccessNewPswActivity for a result and
 * finishes the host activity when that returns data. A second button opens the phone dialer.
 */
package com.branobex.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.RegexValidateUtil;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.R;
import com.branobex.gxw520.www.SetSuccessNewPswActivity;
import com.branobex.model.User.Findpsw;
import com.branobex.Utils.ApiClient;
import com.branobex.gxw520.utiles.ToastUtiles;

public class RetrievePasswordNewPswFragment extends Fragment implements
		OnClickListener {

	/**
	 * True while the new-password field holds any text; written by the watcher and focus listener,
	 * read by onClick.
	 */
	boolean isHavePsw;
	/**
	 * Same meaning as isHavePsw, for the confirmation field.
	 */
	boolean isHaveSurePsw;
	boolean isHidden = true;
	private EditText edit_newpsw;
	private EditText edit_sureNewpsw;
	private TextView tv_finish_set_psw;
	private TextView tv_Contact_customer_service;
	/**
	 * Account whose password is reset; onCreateView reloads it from the arguments so it also holds
	 * after the framework re-creates the fragment.
	 */
	String phoneNumber;

	/**
	 * Used when the framework re-creates the fragment; phoneNumber then comes from the arguments.
	 */
	public RetrievePasswordNewPswFragment() {
		super();
	}

	/**
	 * Stores the number under the "phoneNumber" argument key, the copy onCreateView actually
	 * reads.
	 */
	public RetrievePasswordNewPswFragment(String phoneNumber) {
		super();
		this.phoneNumber = phoneNumber;
		Bundle bundle = new Bundle();
		bundle.putString("phoneNumber", phoneNumber);
		setArguments(bundle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Requires arguments containing "phoneNumber"; if no arguments were set, getArguments()
		// returns null and this line throws.
		phoneNumber = getArguments().getString("phoneNumber");
		View layout = inflater.inflate(
				R.layout.fragment_retrieve_password_new_psw, container, false);
		// initUI must run first, because setUIListenner attaches listeners to the views it looks
		// up.
		initUI(layout);
		setUIListenner();

		return layout;
	}

	private void setUIListenner() {
		tv_finish_set_psw.setOnClickListener(this);
		tv_Contact_customer_service.setOnClickListener(this);
		EditNewPswListenner pswTextChangedListenner = new EditNewPswListenner();
		edit_newpsw.addTextChangedListener(pswTextChangedListenner);
		EditNewPswChangeFocusListenner pswChangeFocusListenner = new EditNewPswChangeFocusListenner();
		edit_newpsw.setOnFocusChangeListener(pswChangeFocusListenner);
		EditSureNewPswListenner sureNewPswListenner = new EditSureNewPswListenner();
		edit_sureNewpsw.addTextChangedListener(sureNewPswListenner);
		EditSureNewPswChangeFocusListenner newPswChangeFocusListenner = new EditSureNewPswChangeFocusListenner();
		edit_sureNewpsw.setOnFocusChangeListener(newPswChangeFocusListenner);
	}

	private void initUI(View layout) {

		edit_newpsw = (EditText) layout.findViewById(R.id.edit_newpsw);
		edit_sureNewpsw = (EditText) layout.findViewById(R.id.edit_sureNewpsw);
		tv_finish_set_psw = (TextView) layout
				.findViewById(R.id.tv_finish_set_psw);
		tv_Contact_customer_service = (TextView) layout
				.findViewById(R.id.tv_Contact_customer_service);

	}

	/**
	 * Checks run in order: new-password format, then equality with the confirmation; only when
	 * both pass is the request sent. The confirmation is not format-checked here, but equality
	 * makes it pass the same rule.
	 */
	private void updataPsw() {

		String newPssword = edit_newpsw.getText().toString();
		String sureNewPassword = edit_sureNewpsw.getText().toString();
		if (!RegexValidateUtil.checkCharacter(newPssword)) {
			ToastUtiles.makeToast(getActivity(),
					Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL,
					"输入的密码格式有误", Toast.LENGTH_SHORT);
			edit_newpsw.setError("密码必须是(6~16位字符)且由字母，数字，下划线构成");
		} else if (!sureNewPassword.equals(newPssword)) {
			ToastUtiles.makeToast(getActivity(),
					Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL,
					"请确保两次输入的新密码一样！", Toast.LENGTH_SHORT);

		} else {
			// The phone is written unquoted and the password single-quoted, so phone 123 and
			// password abc_123 give {'tel':123,'pw':'abc_123'}.
			String userInfo = "{'tel':" + phoneNumber + ",'pw':'" + newPssword
					+ "'}";
			ApiClient.request_find_psw(getActivity(), userInfo,
					new VolleyListener() {

						@Override
						public void onResponse(String response) {
							// The response can arrive after the fragment is detached; with no
							// activity there is no context for toasts or intents, so it stops
							// here.
							if (getActivity() == null) {
								return;
							}
							Findpsw findPsw = GsonUtils.parseJSON(response,
									Findpsw.class);
							// Result 0 shows a failure toast and 1 shows success and moves on; any
							// other value does nothing.
							int result = findPsw.getResult();
							if (result == 0) {
								ToastUtiles
										.makeToast(
												getActivity(),
												Gravity.CENTER_HORIZONTAL
														| Gravity.CENTER_VERTICAL,
												"密码修改失败", 0);
							} else if (result == 1) {
								ToastUtiles
										.makeToast(
												getActivity(),
												Gravity.CENTER_HORIZONTAL
														| Gravity.CENTER_VERTICAL,
												"密码修改成功！", 0);
								Intent intent = new Intent(getActivity(),
										SetSuccessNewPswActivity.class);
								// Request code 0; what comes back is handled in onActivityResult.
								startActivityForResult(intent, 0);
							}
						}

						@Override
						public void onErrorResponse(VolleyError error) {
							if (getActivity() == null) {
								return;
							}
							ToastUtiles
									.makeToast(
											getActivity(),
											Gravity.CENTER_HORIZONTAL
													| Gravity.CENTER_VERTICAL,
											"密码修改失败,请检查当前网络是否可用", 0);
							Toast.makeText(getActivity(), "密码修改失败！",
									Toast.LENGTH_SHORT).show();
						}
					});
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// The host activity closes only when the success screen returned an Intent; coming back
		// without data leaves the user on this form.
		if (data != null) {
			getActivity().finish();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_finish_set_psw:
			// Both fields filled submits; only the new password filled asks for the confirmation;
			// an empty new password asks for it whatever the confirmation holds.
			if (isHavePsw && isHaveSurePsw) {

				updataPsw();
			} else if (isHavePsw && !isHaveSurePsw) {
				ToastUtiles.makeToast(getActivity(),
						Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL,
						"请输入确认新密码", Toast.LENGTH_SHORT);
			} else {
				ToastUtiles.makeToast(getActivity(),
						Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL,
						"请输入新的密码", Toast.LENGTH_SHORT);
			}
			break;
		case R.id.tv_Contact_customer_service:
			Uri uri = Uri.parse("tel:" + "4000000000");
			// ACTION_DIAL only fills in the number in the dialer and places no call.
			Intent it = new Intent(Intent.ACTION_DIAL, uri);
			// NEW_TASK makes the dialer open in its own task.
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(it);
			break;

		default:
			break;
		}

	}

	/**
	 * Tracks only emptiness, on every edit and without trimming, so a field of spaces counts as
	 * filled until it loses focus.
	 */
	class EditNewPswListenner implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String newPsw = s.toString();
			if ("".equals(newPsw)) {
				isHavePsw = false;
			} else {
				isHavePsw = true;
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
		
	}
	class EditNewPswChangeFocusListenner implements OnFocusChangeListener{

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// On losing focus the text is trimmed: whitespace alone clears the flag. A bad format
			// shows a toast and a field error but keeps the flag true, so a tap still reaches
			// updataPsw, which checks the format again.
			if (!hasFocus) {
				String psw = edit_newpsw.getText().toString().trim();
				if("".equals(psw)){
					isHavePsw = false;
				}else if (!RegexValidateUtil.checkCharacter(psw)) {
					ToastUtiles
							.makeToast(
									getActivity(),
									Gravity.CENTER_HORIZONTAL
											| Gravity.CENTER_VERTICAL,
									"输入的密码不符合规则", 0);
					edit_newpsw.setError("密码必须是(6~16位字符)且由字母，数字，下划线构成");
					isHavePsw = true;
				} else {
					isHavePsw = true;
				}

			}
			
		}
		
	}
	/**
	 * Mirrors EditNewPswListenner for the confirmation field.
	 */
	class EditSureNewPswListenner implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String sureNewPsw = s.toString();
			if ("".equals(sureNewPsw)) {
				isHaveSurePsw = false;
			} else {
				isHaveSurePsw = true;
			}
			
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
		
	}
	class EditSureNewPswChangeFocusListenner implements OnFocusChangeListener{

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Same trim and format check as for the new password, applied to the confirmation
			// field and its flag.
			if (!hasFocus) {
				String psw = edit_sureNewpsw.getText().toString().trim();
				if("".equals(psw)){
					isHaveSurePsw = false;
				}else if (!RegexValidateUtil.checkCharacter(psw)) {
					ToastUtiles
							.makeToast(
									getActivity(),
									Gravity.CENTER_HORIZONTAL
											| Gravity.CENTER_VERTICAL,
									"输入的密码不符合规则", 0);
					edit_sureNewpsw.setError("密码必须是(6~16位字符)且由字母，数字，下划线构成");
					isHaveSurePsw = true;
				} else {
					isHaveSurePsw = true;
				}

			}
			
		}
		
	}
}
