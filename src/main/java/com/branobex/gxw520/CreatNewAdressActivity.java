/*
 * Creates a new delivery address or edits an existing one. The "isedit" extra chooses the mode,
 * and the optional "edit" extra carries an Addresslist that fills in the name and phone and
 * supplies the address_id for updates. The four region ids come back from AdressActivity through
 * onActivityResult and are kept in fields that both requests send. A save click checks the
 * presence flags and the phone format, then request URL-encodes the fields and passes them to
 * saveAdress or updata. Both post to ApiClient.request_add_adress, and on success they set result
 * code 1 and close the page.
 */
package com.branobex.gxw520;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.xinbo.utils.ConnectionUtils;
import com.xinbo.utils.GsonUtils;
import com.xinbo.utils.RegexValidateUtil;
import com.xinbo.utils.VolleyListener;
import com.branobex.Utils.ActivityManagerUtiles;
import com.branobex.Utils.ApiClient;
import com.branobex.Utils.ChangeDataToJsonUtiles;
import com.branobex.Utils.SelectDialog;
import com.branobex.Utils.SettingUtils;
import com.branobex.Utils.ToastUtiles;
import com.branobex.model.User.Addresslist;
import com.branobex.model.User.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

//新增或修改收货地址页面
public class CreatNewAdressActivity extends ActionBarActivity implements OnClickListener {

	private ImageView creatNewAdress_back;
	private EditText edit_name, edit_phone, edit_detail_adress;
	private int currentLoginUserId;
	private SelectDialog selectDialog;
	private RelativeLayout relative_region;
	private TextView tv_adress, tv_save, tv_creatNewAdressTitle;
	/**
	 * Region ids are whatever the last onActivityResult stored, and are sent to the server
	 * unchanged.
	 */
	String province_id;
	String shi_id;
	String xian_id;
	String town_id;
	private boolean isEdit;
	/**
	 * Presence flags kept up to date by the text watchers; onClick reads name and phone.
	 */
	boolean isHaveName = false;
	boolean isHavePhone = false;
	boolean isHaveDetailAdress = false;
	/**
	 * Recomputed on each save click from the region text, not from a watcher.
	 */
	boolean isHaveAdress = false;
	/**
	 * Null when no "edit" extra was passed; in edit mode it supplies address_id.
	 */
	private Addresslist adressManage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_creat_new_adress);
		ActivityManagerUtiles.getInstance().put(this);
		currentLoginUserId = SettingUtils.getCurrentLoginUserId(this);
		Intent intent = getIntent();
		adressManage = (Addresslist) intent.getSerializableExtra("edit");
		isEdit = intent.getBooleanExtra("isedit", false);
		initUI();

	}

	private void initUI() {
		creatNewAdress_back = (ImageView) findViewById(R.id.creatNewAdress_back);
		creatNewAdress_back.setOnClickListener(this);
		tv_creatNewAdressTitle = (TextView) findViewById(R.id.tv_creatNewAdressTitle);
		edit_name = (EditText) findViewById(R.id.edit_name);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		relative_region = (RelativeLayout) findViewById(R.id.relative_region);
		relative_region.setOnClickListener(this);
		tv_adress = (TextView) findViewById(R.id.tv_goto_choice_adress);
		edit_detail_adress = (EditText) findViewById(R.id.edit_detail_adress);
		tv_save = (TextView) findViewById(R.id.tv_save);
		tv_save.setOnClickListener(this);
		EditNameListenner editNameListenner = new EditNameListenner();
		edit_name.addTextChangedListener(editNameListenner);
		EditPhoneListenner phoneListenner = new EditPhoneListenner();
		edit_phone.addTextChangedListener(phoneListenner);
		EditDetailAdressListenner detailAdressListenner = new EditDetailAdressListenner();
		edit_detail_adress.addTextChangedListener(detailAdressListenner);
		// 屏蔽回车换行
		edit_name.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Enter key events are consumed by returning true so no newline is inserted; IME
				// actions arrive with a null event and fall through to default handling.
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					return true;
				}
				return false;
			}
		});
		edit_phone.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					return true;
				}
				return false;
			}
		});
		edit_detail_adress.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					return true;
				}
				return false;
			}
		});
		// setText fires the watchers, so a non-empty prefilled name or phone already sets its
		// flag.
		if (adressManage != null) {
			edit_name.setText(adressManage.getConsignee());
			edit_phone.setText(adressManage.getMobile());
		}
		if (isEdit) {
			tv_creatNewAdressTitle.setText("修改收货地址");
			// Edit mode marks name and phone as present even if the prefilled values were empty.
			isHaveName = true;
			isHavePhone = true;
		} else {
			tv_creatNewAdressTitle.setText("新增收货地址");
		}
	}

	// 保存收货地址
	private void saveAdress(String name, String phone, String adress) {
		Boolean isnetConnected = ConnectionUtils.isConnected(this);
		if (selectDialog == null) {
			selectDialog = new SelectDialog(this, "");
		}
		selectDialog.show();
		if (isnetConnected) {
			// Eight key/value pairs: the user id, the encoded name, phone and detail address, and
			// the four region ids.
			String userInfo = ChangeDataToJsonUtiles.change8DataToJson(
					"userid", currentLoginUserId + "", "consignee", name,
					"province_region_id", province_id, "city_region_id", shi_id,
					"district_region_id", xian_id, "town_region_id", town_id,
					"address", adress, "mobile", phone);
			ApiClient.request_add_adress(this, userInfo, new VolleyListener() {

				@Override
				public void onResponse(String response) {
					// Errors from dismiss are ignored here.
					try {
						selectDialog.dismiss();
					} catch (Exception e) {
					}
					UserInfo userinfo = GsonUtils.parseJSON(response,
							UserInfo.class);
					Boolean isSuccess = userinfo.getResult();
					String msg = userinfo.getMsg();
					// Both outcomes show the server's message; only a saved address sets result code 1 and
					// closes the page.
					if (isSuccess) {
						ToastUtiles.makeToast(CreatNewAdressActivity.this,
								Gravity.CENTER, msg, Toast.LENGTH_SHORT);
						setResult(1, new Intent());
						finish();
					} else {
						ToastUtiles.makeToast(CreatNewAdressActivity.this,
								Gravity.CENTER, msg, Toast.LENGTH_SHORT);
					}
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					try {
						selectDialog.dismiss();
					} catch (Exception e) {
					}
					ToastUtiles.makeToast(CreatNewAdressActivity.this,
							Gravity.CENTER, "收货地址添加失败",
							Toast.LENGTH_SHORT);
				}
			});
		} else {
			selectDialog.dismiss();
			ToastUtiles.makeToast(CreatNewAdressActivity.this, Gravity.CENTER,
					"收货地址添加失败,当前网络不可用", Toast.LENGTH_SHORT);
		}
	}

	// 修改收货地址
	public void updata(String name, String phone, String adress) {
		Boolean isnetConnected = ConnectionUtils.isConnected(this);
		if (selectDialog == null) {
			selectDialog = new SelectDialog(this, "");
		}
		selectDialog.show();
		if (isnetConnected) {
			// Requires adressManage, so edit mode depends on the "edit" extra having been passed.
			String adress_Id = adressManage.getAddressId();
			// Same eight pairs as a new address plus address_id, sent to the same
			// request_add_adress endpoint.
			String userInfo = ChangeDataToJsonUtiles.change9DataToJson(
					"userid", currentLoginUserId + "", "consignee", name,
					"province_region_id", province_id, "city_region_id", shi_id,
					"district_region_id", xian_id, "town_region_id", town_id,
					"address", adress, "mobile", phone, "address_id", adress_Id);
			ApiClient.request_add_adress(this, userInfo, new VolleyListener() {

				@Override
				public void onResponse(String response) {
					try {
						selectDialog.dismiss();
					} catch (Exception e) {
					}
					UserInfo userinfo = GsonUtils.parseJSON(response,
							UserInfo.class);
					Boolean isSuccess = userinfo.getResult();
					String msg = userinfo.getMsg();
					if (isSuccess) {
						ToastUtiles.makeToast(CreatNewAdressActivity.this,
								Gravity.CENTER, msg, Toast.LENGTH_SHORT);
						setResult(1, new Intent());
						finish();
					} else {
						ToastUtiles.makeToast(CreatNewAdressActivity.this,
								Gravity.CENTER, msg, Toast.LENGTH_SHORT);
					}
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					try {
						selectDialog.dismiss();
					} catch (Exception e) {
					}
					ToastUtiles.makeToast(CreatNewAdressActivity.this,
							Gravity.CENTER, "修改失败", Toast.LENGTH_SHORT);
				}
			});
		} else {
			selectDialog.dismiss();
			ToastUtiles.makeToast(CreatNewAdressActivity.this, Gravity.CENTER,
					"修改失败，当前网络不可用", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Re-checks the phone, then URL-encodes the name, phone and detail address as UTF-8; for
	 * example "a b" becomes "a+b". The region text only gates saving, and the detail address field
	 * is what gets sent as "address".
	 */
	private void request(String adress1, String phone1) {
		String name = "";
		String phone = "";
		String adress = "";
		String name1 = edit_name.getText().toString().replaceAll("[\\n\\r]*", "");
		String adress11 = edit_detail_adress.getText().toString().replaceAll("[\\n\\r]*", "");
		if (!RegexValidateUtil.checkMobileNumber(phone1)) {
			ToastUtiles.makeToast(this,Gravity.CENTER, "您输入的手机格式有误", Toast.LENGTH_SHORT);
			return;
		}
		try {
			name = URLEncoder.encode(name1, "utf-8");
			phone = URLEncoder.encode(phone1, "utf-8");
			adress = URLEncoder.encode(adress11, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// isEdit decides between an update that carries the address_id and a plain create.
		if (isEdit) {
			updata(name, phone, adress);
		} else {
			saveAdress(name, phone, adress);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.creatNewAdress_back:
			finish();
			break;
		case R.id.relative_region:
			Intent intent1 = new Intent(this, AdressActivity.class);
			// Request code 10 lets onActivityResult recognise the region picker's reply.
			startActivityForResult(intent1, request_choiceadress);
			overridePendingTransition(R.anim.in_activity, R.anim.out_activity);
			break;
		case R.id.tv_save:
			String adress1 = tv_adress.getText().toString().replaceAll("[\\n\\r]*", "");
			// Trimmed before CR/LF removal so that surrounding spaces do not fail the phone format
			// check.
			String phone1 = edit_phone.getText().toString().trim().replaceAll("[\\n\\r]*", "");

			if ("".equals(adress1)) {
				isHaveAdress = false;
			} else {
				isHaveAdress = true;
			}
			// Checks run in order: name present, phone present, phone format, region chosen. The
			// first failure shows a toast and stops the save.
			if (!isHaveName) {
				ToastUtiles.makeToast(this, Gravity.CENTER, "请输入收货人", Toast.LENGTH_SHORT);
				break;
			}
			if (!isHavePhone) {
				ToastUtiles.makeToast(this, Gravity.CENTER, "请输入手机号码", Toast.LENGTH_SHORT);
				break;
			}
			if (!RegexValidateUtil.checkMobileNumber(phone1)) {
				ToastUtiles.makeToast(this,Gravity.CENTER, "您输入的手机格式有误", Toast.LENGTH_SHORT);
				break;
			}
			if (!isHaveAdress) {
				ToastUtiles.makeToast(this, Gravity.CENTER, "请选择收货地址", Toast.LENGTH_SHORT);
				break;
			}
			request(adress1, phone1);
			break;
		default:
			break;
		}
	}

	final int request_choiceadress = 10;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is not checked; any reply from the picker that carries data overwrites
		// the region text and all four ids, even with nulls for missing extras.
		if (requestCode == request_choiceadress && data != null) {
			String mAdress = data.getStringExtra("adress");
			province_id = data.getStringExtra("Province_id");
			shi_id = data.getStringExtra("Shi_id");
			xian_id = data.getStringExtra("Xian_id");
			town_id = data.getStringExtra("Town_id");
			tv_adress.setText(mAdress);
		}
	}

	class EditNameListenner implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String name = s.toString();
			// No trim here, so a name made only of spaces counts as present.
			if ("".equals(name)) {
				isHaveName = false;
			} else {
				isHaveName = true;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}

	class EditPhoneListenner implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String phone = s.toString();
			if ("".equals(phone)) {
				isHavePhone = false;
			} else {
				isHavePhone = true;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}

	class EditDetailAdressListenner implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String detailAdress = s.toString();
			if ("".equals(detailAdress)) {
				isHaveDetailAdress = false;
			} else {
				isHaveDetailAdress = true;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}
}
