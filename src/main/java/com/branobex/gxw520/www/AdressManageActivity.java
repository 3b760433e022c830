/*
 * Lists the user's saved addresses from the server and lets them be added, edited, deleted or made
 * default. When opened with isFromMyAccount false, an address can also be picked and returned to
 * the caller. initAdressData fetches the list into list_allAdress, switches between the
 * empty-state layout and the list, and refreshes the adapter. It runs again after a default
 * change, a deletion, or a return with data from CreatNewAdressActivity. Each row gets a
 * ClickEditListenner holding its position, and the listener reads the list at click time, so
 * positions index whatever list is current.
 */
package com.branobex.gxw520.www;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.xinbo.utils.ConnectionUtils;
import com.xinbo.utils.GsonUtils;
import com.xinbo.utils.VolleyListener;
import com.branobex.gxw520.R;
import com.branobex.model.User.Adressmanage;
import com.branobex.model.User.Result;
import com.branobex.model.User.ResultManage;
import com.branobex.utils.ApiClient;
import com.branobex.utils.ChangeDataToJsonUtiles;
import com.branobex.utils.SettingUtils;
import com.branobex.utils.ShowPopupWindowUtiles;
import com.branobex.utils.ToastUtiles;
import com.branobex.widget.DeleteDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址管理界面
 * 
 * 
 */
@SuppressLint("NewApi")
public class AdressManageActivity extends ActionBarActivity implements
		View.OnClickListener {
	// 地址管理界面返回键
	private ImageView adressManage_back;
	// 地址显示ListView
	private ListView listview_AdressManage;
	private RelativeLayout relative_Adressmanage;// 地址为空界面
	private Button btn_setNewAdress;// 立即设置地址按钮
	private TextView tv_newSetAdress;// 添加新地址
	// 数据集合
	ArrayList<ResultManage> list_allAdress = new ArrayList<ResultManage>();
	// 适配器
	private AdressManageListViewAdapter manageListViewAdapter;
	// 用户名
	private String currentLoginUserName;
	private int currentLoginUserId;// 登陆用户id
	/**
	 * Read from the launch intent, defaulting to true when the extra is absent; true turns off row
	 * picking.
	 */
	private boolean isFromMyAccount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adress_manage);
	    // Must be read before initUI, which uses it to decide whether list rows are clickable.
	    isFromMyAccount = getIntent().getBooleanExtra("isFromMyAccount",true);
	    // Loaded before initAdressData, because its request body needs the username.
	    currentLoginUserName = SettingUtils
				.getCurrentLoginUserName(this);
		initUI();
		setUIListenner();
		initAdressData();
	
	}

	/**
	 * 判断网络是否可用
	 */
	private void initAdressData() {
		boolean isConnected = ConnectionUtils
				.isConnected(AdressManageActivity.this);
		if (isConnected) {
			// Posting defers the loading popup and the request to a later pass of the main
			// thread's message queue, after onCreate has returned; the 1 ms delay is the only
			// wait.
			adressManage_back.postDelayed(new Runnable() {
				@Override
				public void run() {
					ShowPopupWindowUtiles
							.setPopupWindow(AdressManageActivity.this,
									"数据加载中...");
					// 网络可用向服务器发送请求
					String json = ChangeDataToJsonUtiles.change1DataToJson(
							"username", "" + currentLoginUserName);
					ApiClient.getallAdressRequest(AdressManageActivity.this,
							json, new VolleyListener() {
								@Override
								public void onResponse(String json) {
									ShowPopupWindowUtiles.closeWindow();
									// Clearing before adding means each successful load replaces
									// the list rather than appending to it. A null parse result
									// leaves the list empty and shows the empty-state layout.
									list_allAdress.clear();
									Adressmanage adressmanage = GsonUtils
											.parseJSON(json, Adressmanage.class);
									if (adressmanage != null) {
										list_allAdress.addAll(adressmanage.getResult());
									}
									// 判断是否有数据
									if (list_allAdress.size() == 0) {
										relative_Adressmanage
												.setVisibility(View.VISIBLE);
										listview_AdressManage
												.setVisibility(View.GONE);
										tv_newSetAdress
												.setVisibility(View.GONE);
										
									} else {
										relative_Adressmanage
												.setVisibility(View.GONE);
										listview_AdressManage
												.setVisibility(View.VISIBLE);
										tv_newSetAdress
												.setVisibility(View.VISIBLE);
										
									}
									// The adapter reads list_allAdress directly, so this call is
									// what redraws the rows after the contents change.
									manageListViewAdapter.notifyDataSetChanged();
								}

								@Override
								public void onErrorResponse(VolleyError arg0) {
									// On failure the previous list and visibility are left as they
									// were, apart from closing the popup.
									ToastUtiles.makeToast(
											AdressManageActivity.this,
											Gravity.CENTER, "获取数据失败",
											Toast.LENGTH_SHORT);
									ShowPopupWindowUtiles.closeWindow();
								}
							});
				}
			}, 1);
		} else {
			// Offline, only a toast is shown, delayed 2000 ms; no data is loaded.
			adressManage_back.postDelayed(new Runnable() {
				@Override
				public void run() {
					ToastUtiles.makeToast(AdressManageActivity.this,
							Gravity.CENTER, "当前网络不可用", Toast.LENGTH_SHORT);
				}
			}, 2000);
		}

	}

	/**
	 * 设置UI监听事件
	 */
	private void setUIListenner() {
		adressManage_back.setOnClickListener(this);
		btn_setNewAdress.setOnClickListener(this);
		tv_newSetAdress.setOnClickListener(this);
	}

	/**
	 * 初始化UI
	 */
	private void initUI() {
		// 返回键
		adressManage_back = (ImageView) findViewById(R.id.AdressManage_back);
		// ListView
		listview_AdressManage = (ListView) findViewById(R.id.listview_AdressManage);
		// 地址为空布局
		relative_Adressmanage = (RelativeLayout) findViewById(R.id.relative_Adressmanage);
		// 地址为空立即设置按钮
		btn_setNewAdress = (Button) findViewById(R.id.btn_setNewAdress);
		// 添加新地址
		tv_newSetAdress = (TextView) findViewById(R.id.tv_newSetAdress);
		// Created before setAdapter. initUI must run before initAdressData, whose callback
		// notifies this adapter.
		manageListViewAdapter = new AdressManageListViewAdapter();
		// 适配器
		listview_AdressManage.setAdapter(manageListViewAdapter);
		// ListView点击事件
		OnClickListviewListenner clickListviewListenner = new OnClickListviewListenner();
		// When opened from the account screen, tapping a row does nothing; from elsewhere, a tap
		// returns the chosen address.
		if(isFromMyAccount){
			listview_AdressManage.setOnItemClickListener(null);
		}else{
			listview_AdressManage.setOnItemClickListener(clickListviewListenner);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// 地址管理界面返回键
		case R.id.AdressManage_back:
			finish();
			break;
		// 添加新地址
		case R.id.tv_newSetAdress:
		// The empty-state button and the add-new link both fall through to the same create screen
		// with request code 0.
		case R.id.btn_setNewAdress:
			// 跳转到地址设置界面
			Intent intent = new Intent(AdressManageActivity.this,
					CreatNewAdressActivity.class);
			startActivityForResult(intent, 0);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code reloads when data comes back, covering both adding (0) and editing (2).
		// A child that finishes without an intent skips the reload.
		if (data != null) {
			initAdressData();
		}
	}

	/**
	 * 地址管理列表适配器
	 * 
	 * 
	 */
	class AdressManageListViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The row count follows list_allAdress; getView reads entries straight from the list
			// by position.
			return list_allAdress.size();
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
			View contentView = getLayoutInflater().inflate(
					R.layout.item_adress_manage_listview, null);
			TextView tv_name = (TextView) contentView.findViewById(R.id.tv_name);
			TextView tv_phone = (TextView) contentView
					.findViewById(R.id.tv_phone);
			TextView tv_adress = (TextView) contentView
					.findViewById(R.id.tv_adress);
			ImageView image_normal = (ImageView) contentView
					.findViewById(R.id.image_normal);
			ImageView image_delete = (ImageView) contentView
					.findViewById(R.id.image_delete);
			ImageView image_edit = (ImageView) contentView
					.findViewById(R.id.image_edit);
			ResultManage resultManage = list_allAdress.get(position);
			// Masks the middle of the phone number by keeping characters 0–2 and 7–10, so
			// "12345678901" shows as "123****8901". A number shorter than 11 characters makes
			// substring throw StringIndexOutOfBoundsException.
			String forePhone = resultManage.getTelephon().substring(0, 3);
			String behinePhone = resultManage.getTelephon()
					.substring(7, 11);
			tv_phone.setText(forePhone + "****" + behinePhone);
			tv_name.setText(resultManage.getName());
			tv_adress.setText(resultManage.getAddress());
			// One listener per row carries that row's position and serves the default, edit and
			// delete icons, which onClick tells apart by view id.
			ClickEditListenner editListenner = new ClickEditListenner(position);
			// The first row gets the red marker and no click handler. Every other row shows gray
			// and can be tapped to make that address the default.
			if (position == 0) {
				image_normal.setImageResource(R.drawable.ic_red);
				image_normal.setOnClickListener(null);
			} else {
				image_normal.setImageResource(R.drawable.ic_gray);
				image_normal.setOnClickListener(editListenner);
			}
			image_edit.setOnClickListener(editListenner);
			image_delete.setOnClickListener(editListenner);
			return contentView;
		}
	}

	/**
	 * 地址编辑监听事件
	 * 
	 * 
	 */
	class ClickEditListenner implements View.OnClickListener {
		/**
		 * Index into list_allAdress, captured when the row view was built.
		 */
		int position;

		public ClickEditListenner(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 设置默认地址
			case R.id.image_normal:
				ResultManage resultManage2 = list_allAdress.get(position);
				int adressid = resultManage2.getAddid();
				setNormalAdress(adressid);
				break;
			// 地址删除
			case R.id.image_delete:
				DeleteDialog deleteDialog = new DeleteDialog(new DeleteDialog.dialogClickOnListenner() {
					@Override
					public void sure() {
						// The entry is read when the user confirms, from the list as it stands at
						// that moment.
						ResultManage resultManage2 = list_allAdress.get(position);
						int addid = resultManage2.getAddid();
						deleteAdress(addid);
					}
				},"确定删除该地址吗？");
				// Shown through the support fragment manager with a null tag.
				deleteDialog.show(getSupportFragmentManager(),null);
				break;
			// 地址编辑
			case R.id.image_edit:
				ResultManage resultManage = list_allAdress.get(position);
				// 跳转到地址设置界面
				Intent intent = new Intent(AdressManageActivity.this,
						CreatNewAdressActivity.class);
				// The ResultManage goes in as an extra together with isedit true. Request code 2
				// lets onActivityResult reload after editing.
				intent.putExtra("edit", resultManage);
				intent.putExtra("isedit", true);
				startActivityForResult(intent, 2);
				break;
			default:
				break;
			}
		}

		/**
		 * 设置默认地址
		 * 
		 * @param adressid
		 */
		private void setNormalAdress(int adressid) {
			boolean isConnected = ConnectionUtils
					.isConnected(AdressManageActivity.this);
			if (isConnected) {
				// The body has three keys: message set to "3", aid, and username.
				String json = ChangeDataToJsonUtiles.change3DataToJson(
						"message", "3", "aid", adressid + "", "username",
						currentLoginUserName);
				ApiClient.setNormalAdress(AdressManageActivity.this, json,
						new VolleyListener() {
							@Override
							public void onResponse(String json) {
								Result result = GsonUtils.parseJSON(json,
										Result.class);
								// Boolean.TRUE.equals treats a null parse result and a false
								// result alike: no toast and no reload.
								Boolean result2 = result == null ? null : result.getResult();
								if (Boolean.TRUE.equals(result2)) {
									ToastUtiles.makeToast(
											AdressManageActivity.this,
											Gravity.CENTER, "默认地址设置成功",
											Toast.LENGTH_SHORT);
									initAdressData();
								}
							}

							@Override
							public void onErrorResponse(VolleyError arg0) {
								ToastUtiles.makeToast(AdressManageActivity.this,
										Gravity.CENTER, "默认地址设置失败",
										Toast.LENGTH_SHORT);

							}
						});
			} else {
				ToastUtiles.makeToast(AdressManageActivity.this,
						Gravity.CENTER, "默认地址设置失败，当前网络不可用",
						Toast.LENGTH_SHORT);
			}

		}

		/**
		 * 删除地址
		 * 
		 * @param addid
		 */
		private void deleteAdress(int addid) {
					boolean isConnected = ConnectionUtils
							.isConnected(AdressManageActivity.this);
					if (isConnected) {
						// Delete sends only message "2" and aid, without the username.
						String json = ChangeDataToJsonUtiles.change2DataToJson(
								"message", "2", "aid", addid + "");
						ApiClient.updateAdressRequest(AdressManageActivity.this, json,
								new VolleyListener() {

									@Override
									public void onResponse(String json) {
										Result result = GsonUtils.parseJSON(json,
												Result.class);
										Boolean result2 = result == null ? null : result.getResult();
										// A false or missing result shows the delete-failed toast,
										// the same as a network error.
										if (Boolean.TRUE.equals(result2)) {
											ToastUtiles.makeToast(
													AdressManageActivity.this,
													Gravity.CENTER, "删除成功",
													Toast.LENGTH_SHORT);
											initAdressData();
										} else {
											ToastUtiles.makeToast(
													AdressManageActivity.this,
													Gravity.CENTER, "删除失败",
													Toast.LENGTH_SHORT);

										}
									}

									@Override
									public void onErrorResponse(VolleyError arg0) {
										ToastUtiles.makeToast(AdressManageActivity.this,
												Gravity.CENTER, "删除失败",
												Toast.LENGTH_SHORT);
									}
								});
					} else {
						ToastUtiles.makeToast(AdressManageActivity.this,
								Gravity.CENTER, "删除失败，当前网络不可用", Toast.LENGTH_SHORT);
					}
		}

	}

	/**
	 * 地址管理界面ListView点击事件
	 * 
	 * 
	 */
	class OnClickListviewListenner implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ResultManage resultManage = list_allAdress.get(position);
			Intent data = new Intent();
			data.putExtra("adress", resultManage);
			// Result code 0 has the same value as Activity.RESULT_CANCELED, so a caller tells a
			// pick apart by the adress extra in non-null data.
			setResult(0, data);
			finish();
		}
	}
}
