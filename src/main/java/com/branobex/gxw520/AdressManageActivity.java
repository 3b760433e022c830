/*
 * Shows the logged-in user's saved addresses and lets the user create, edit, delete or mark one as
 * the default, talking to the server through ApiClient with JSON built from the user id. Every
 * successful load refills list_allAdress in place, moves the default entry to the front and
 * refreshes the adapter that is bound to that same list. When the screen was not opened from the
 * account page, tapping a row hands that address back as the result and finishes. Leaving by the
 * back key or the back icon returns the first entry, or an empty placeholder when the list is
 * empty. The isClickItem flag decides whether a later set-default reply shows a toast and reloads.
 */
package com.branobex.gxw520;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.xinbo.utils.ConnectionUtils;
import com.xinbo.utils.GsonUtils;
import com.xinbo.utils.RegexValidateUtil;
import com.xinbo.utils.VolleyListener;
import com.branobex.CommonAdapter.CommonAdapter;
import com.branobex.CommonAdapter.ViewHolder;
import com.branobex.Utils.ActivityManagerUtiles;
import com.branobex.Utils.ApiClient;
import com.branobex.Utils.ChangeDataToJsonUtiles;
import com.branobex.Utils.DeleteDialog;
import com.branobex.Utils.SelectDialog;
import com.branobex.Utils.SettingUtils;
import com.branobex.Utils.ToastUtiles;
import com.branobex.model.User.Addresslist;
import com.branobex.model.User.AdressManager;
import com.branobex.model.User.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址管理界面
 */
public class AdressManageActivity extends ActionBarActivity implements View.OnClickListener {


	private ImageView adressManage_back;
	private ListView listview_AdressManage;
	private RelativeLayout relative_Adressmanage;
	private Button btn_setNewAdress;
	private TextView tv_newSetAdress;

	/**
	 * The adapter is built on this same list, so it is cleared and refilled in place rather than
	 * replaced; a new list object would not reach the adapter.
	 */
	ArrayList<Addresslist> list_allAdress = new ArrayList<Addresslist>();

	/**
	 * Defaults to true when the caller passes no extra, which leaves row taps without an item
	 * listener.
	 */
	private boolean isFromMyAccount;//是否是从我的用户中进来的。
	private int currentLoginUserId;
	private SelectDialog selectDialog;
	private AdressManageListViewAdapter manageListViewAdapter;
	/**
	 * Set to true on paths that are leaving the screen (row tap, back) and false on the
	 * set-default icon; the set-default reply only shows a toast and reloads when this is false.
	 */
	boolean isClickItem = false;//是否点击了某个item项。

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adress_manage);

		ActivityManagerUtiles.getInstance().put(this);

		currentLoginUserId = SettingUtils.getCurrentLoginUserId(this);

		isFromMyAccount = getIntent().getBooleanExtra("isFromMyAccount",
				true);


		initUI();
		initAdressData();



	}

	/**
	 * 初始化UI
	 */
	private void initUI() {
		adressManage_back = (ImageView) findViewById(R.id.AdressManage_back);
		listview_AdressManage = (ListView) findViewById(R.id.listview_AdressManage);
		relative_Adressmanage = (RelativeLayout) findViewById(R.id.relative_Adressmanage);
		btn_setNewAdress = (Button) findViewById(R.id.btn_setNewAdress);
		tv_newSetAdress = (TextView) findViewById(R.id.tv_newSetAdress);

		manageListViewAdapter = new AdressManageListViewAdapter(AdressManageActivity.this,list_allAdress,R.layout.item_adress_manage_listview);
		listview_AdressManage.setAdapter(manageListViewAdapter);

		OnClickListviewListenner clickListviewListenner = new OnClickListviewListenner();
		//表示是在我的界面进来的。是由“我的账户”界面点击过来的。
		//因为也是点击item项，还有一个点击编辑功能，所以需要特殊处理了；如果是从“我的”界面点击进来，则只需要编辑功能即可，不需要点击job;如果不是从“我的”界面进来，就需要点击job回到项目上一个页面。
		if(isFromMyAccount){
			//如果是从“我的”界面进来
			listview_AdressManage.setOnItemClickListener(null);
		}else{
			listview_AdressManage.setOnItemClickListener(clickListviewListenner);
		}

		adressManage_back.setOnClickListener(this);
		btn_setNewAdress.setOnClickListener(this);
		tv_newSetAdress.setOnClickListener(this);
	}
	
	
	/**
	 * 获取地址数据和数据处理
	 */
	private void initAdressData() {
		boolean connected = ConnectionUtils.isConnected(this);
		
		// The dialog is created once and reused across reloads; it is shown before the
		// connectivity check, so each branch below must dismiss it.
		if(selectDialog==null){
			selectDialog = new SelectDialog(this, "");
		}
		selectDialog.show();

		if(connected){
			String request = ChangeDataToJsonUtiles.change1DataToJson("userid",""+currentLoginUserId);
			ApiClient.request_get_all_adress(this, request, new VolleyListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					selectDialog.dismiss();
					ToastUtiles.makeToast(AdressManageActivity.this, Gravity.CENTER, "获取数据失败", Toast.LENGTH_SHORT);
				}
				
				@Override
				public void onResponse(String response) {
					selectDialog.dismiss();
					// Cleared before parsing, so a reply that parses to null still leaves an empty
					// list and the empty view.
					list_allAdress.clear();
					AdressManager adressManager = GsonUtils.parseJSON(response, AdressManager.class);
					if(adressManager!=null){
						List<Addresslist> addresslist = adressManager.getAddresslist();
						list_allAdress.addAll(addresslist);

						// An empty list shows the empty-state layout and hides both the list and
						// the "new address" text at the bottom.
						if(list_allAdress.size() == 0){
							relative_Adressmanage.setVisibility(View.VISIBLE);
							listview_AdressManage.setVisibility(View.GONE);
							tv_newSetAdress.setVisibility(View.GONE);
						}else{
							relative_Adressmanage.setVisibility(View.GONE);
							listview_AdressManage.setVisibility(View.VISIBLE);
							tv_newSetAdress.setVisibility(View.VISIBLE);
						}
						// Reordering runs before notifyDataSetChanged so the default address is
						// drawn first and becomes index 0 for the back handling.
						addFirst();

						manageListViewAdapter.notifyDataSetChanged();
					}else{
						relative_Adressmanage.setVisibility(View.VISIBLE);
						listview_AdressManage.setVisibility(View.GONE);
						tv_newSetAdress.setVisibility(View.GONE);
						manageListViewAdapter.notifyDataSetChanged();
					}
				}
			});
		}else{
			selectDialog.dismiss();
			ToastUtiles.makeToast(this, Gravity.CENTER, "当前网络不可用", Toast.LENGTH_SHORT);
		}
		
	}

	/**
	 * 把默认地址排在前面
	 *
	 */
	public void addFirst(){
		// Each row marked "1" is removed and reinserted at index 0. Remove-then-insert leaves
		// every later element at its old index, so the scan does not skip anything. Example: [A,
		// B*, C] becomes [B*, A, C] at i=1, then i=2 checks C. With several marked rows, the last
		// one found ends up first.
		for (int i = 0; i < list_allAdress.size(); i++) {
			Addresslist manage = list_allAdress.get(i);
			String default1 = manage.getDefault();
			if("1".equals(default1)){
				list_allAdress.remove(i);
				list_allAdress.add(0, manage);
			}
		}
	}
	
	/**
	 * adapter
	 *
	 */
	class AdressManageListViewAdapter extends CommonAdapter<Addresslist>{


		public AdressManageListViewAdapter(Context mContext,
				ArrayList<Addresslist> list_invitePersons, int layoutid) {
			super(mContext, list_invitePersons, layoutid);
		}

		@Override
		public void getView(ViewHolder holder, Addresslist object, int position) {
			TextView tv_name = holder.getView(R.id.tv_name);
			TextView tv_phone = holder.getView(R.id.tv_phone);
			TextView tv_adress = holder.getView(R.id.tv_adress);
			ImageView image_normal = holder.getView(R.id.image_normal);
			TextView tv_delete = holder.getView(R.id.tv_delete);
			ImageView image_delete = holder.getView(R.id.image_delete);
			TextView tv_edit = holder.getView(R.id.tv_edit);
			ImageView image_edit = holder.getView(R.id.image_edit);
			
			// Reads from list_allAdress by position; the adapter is built on this same list.
			Addresslist resultManage = list_allAdress.get(position);
			String telephon = resultManage.getMobile();
			// The phone text is set only when the number passes the mobile check. A row whose
			// number fails shows an empty phone text.
			tv_phone.setText("");
			if(RegexValidateUtil.checkMobileNumber(telephon)){
				try {
					String dealPhone = SettingUtils.getDealPhone(telephon);
					tv_phone.setText(dealPhone);
				}catch (Exception e){}
			}

			tv_name.setText(resultManage.getConsignee());
			tv_adress.setText(resultManage.getAddress());
			
			//说明是默认地址；对齐设置相应的点击事件等。
			String default1 = resultManage.getDefault();
			
			// One listener per row carries the row position, and the view id tells the listener
			// which action was tapped.
			ClickEditListenner editListenner = new ClickEditListenner(position);
			
			// The default row's marker ignores taps. Other rows' markers set that address as the
			// default.
			if("1".equals(default1)){
				image_normal.setImageResource(R.drawable.choiced);
				image_normal.setOnClickListener(null);
			}else{
				image_normal.setImageResource(R.drawable.common);
				image_normal.setOnClickListener(editListenner);
			}
			
			image_edit.setOnClickListener(editListenner);
			image_delete.setOnClickListener(editListenner);
			tv_delete.setOnClickListener(editListenner);
			tv_edit.setOnClickListener(editListenner);
			
			
		}
		
	
		
	}
	
	/**
	 * edit Click
	 *
	 */
	class ClickEditListenner implements View.OnClickListener{

		/**
		 * The position is fixed when the row is bound and is looked up again in list_allAdress at
		 * click time, so it reads whatever sits at that index then.
		 */
		int position;
		
		
		public ClickEditListenner(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			case R.id.image_edit:
			case R.id.tv_edit:
				//edit
				Addresslist resultManage = list_allAdress.get(position);

				Intent intent = new Intent(AdressManageActivity.this,CreatNewAdressActivity.class);
				intent.putExtra("edit", resultManage);
				intent.putExtra("isedit", true);
				
				// Request code 2. onActivityResult reloads whenever data is returned and does not
				// look at the request code.
				startActivityForResult(intent, 2);
				
				break;

			case R.id.tv_delete:
			case R.id.image_delete:
				//delete
				
				DeleteDialog deleteDialog = new DeleteDialog(new DeleteDialog.dialogClickOnListenner() {
					@Override
					public void sure() {
						// The lookup happens when the dialog is confirmed, not when delete is
						// tapped, so it uses the list as it is at that moment.
						Addresslist resultManage = list_allAdress.get(position);
						if(resultManage!=null){
							String addid = resultManage.getAddressId();
							deleteAdress(addid);
						}
					}
				}, "确定删除该地址吗？");
				deleteDialog.show(getSupportFragmentManager(), null);
				
				break;

			case R.id.image_normal:
				//setDefault
				isClickItem = false;

				Addresslist resultManage2 = list_allAdress.get(position);
				String adressid1 = resultManage2.getAddressId();
				setNormalAdress(adressid1);
				break;

			default:
				break;
			}
		}
		
	}



	/**
	 * listview中item的监听者。
	 */
	class OnClickListviewListenner implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Set first so the set-default reply below is neither toasted nor used to reload a
			// screen that is finishing.
			isClickItem = true;

			Addresslist resultManage = list_allAdress.get(position);
			String addressId = resultManage.getAddressId();
			Intent data = new Intent();
			data.putExtra("adress", resultManage);
			// Result code 0, with the chosen Addresslist under the "adress" key.
			setResult(0, data);

			//这是跳转标志，跳转之前加上
			SettingUtils.setIsClickPosition(AdressManageActivity.this,true);
			// finish() only schedules the close, so the set-default request below is still sent
			// after it.
			finish();

			//把这个点击的项，设置为默认地址。
			setNormalAdress(addressId);

		}
	}

	/**
	 * 设置默认地址
	 * @param adressid
	 */
	private void setNormalAdress(String adressid) {
		boolean connected = ConnectionUtils.isConnected(this);
		if(connected){

			String request = ChangeDataToJsonUtiles.change2DataToJson("userid",""+currentLoginUserId,"address_id",adressid);

			ApiClient.request_normol_adress(this, request, new VolleyListener() {
				
				@Override
				public void onResponse(String response) {
					UserInfo result = GsonUtils.parseJSON(response, UserInfo.class);

					// Replies are dropped while isClickItem is true. Because the flag is shared,
					// its value when the reply arrives decides this, not its value when the
					// request was sent.
					if(!isClickItem){
						if(result==null){
							ToastUtiles.makeToast(AdressManageActivity.this, Gravity.CENTER, "默认地址设置失败", Toast.LENGTH_SHORT);
							return;
						}
						Boolean result2 = result.getResult();
						String msg = result.getMsg();

						// Boolean.TRUE.equals treats a null result as failure without unboxing.
						if(Boolean.TRUE.equals(result2)){
							ToastUtiles.makeToast(AdressManageActivity.this, Gravity.CENTER, msg, Toast.LENGTH_SHORT);
							//重新刷新界面
							initAdressData();
						}else{

							ToastUtiles.makeToast(AdressManageActivity.this, Gravity.CENTER, msg, Toast.LENGTH_SHORT);
						}
					}

				}
				
				// Network errors from set-default are ignored without any message.
				@Override
				public void onErrorResponse(VolleyError error) {
				}
			});
		}else{
			ToastUtiles.makeToast(this, Gravity.CENTER, "默认地址设置失败，当前网络不可用", Toast.LENGTH_SHORT);
		}
		
	}

	/**
	 * 删除地址
	 * @param addid
	 */
	private void deleteAdress(String addid) {
		boolean connected = ConnectionUtils.isConnected(this);
		
		if(connected){

			String request = ChangeDataToJsonUtiles.change2DataToJson("userid",""+currentLoginUserId,"address_id",addid);

			ApiClient.request_delete_adress(this, request, new VolleyListener() {
				
				@Override
				public void onResponse(String response) {
					UserInfo result = GsonUtils.parseJSON(response, UserInfo.class);
					if(result==null){
						ToastUtiles.makeToast(AdressManageActivity.this, Gravity.CENTER, "删除失败", Toast.LENGTH_SHORT);
						return;
					}
					
					Boolean result2 = result.getResult();
					String msg = result.getMsg();
					
					// A successful delete reloads the whole list from the server instead of
					// removing the row locally.
					if(Boolean.TRUE.equals(result2)){
						ToastUtiles.makeToast(AdressManageActivity.this, Gravity.CENTER, msg, Toast.LENGTH_SHORT);
						initAdressData();
					}else{
						
						ToastUtiles.makeToast(AdressManageActivity.this, Gravity.CENTER, msg, Toast.LENGTH_SHORT);
					}
				}
				
				@Override
				public void onErrorResponse(VolleyError error) {
					ToastUtiles.makeToast(AdressManageActivity.this, Gravity.CENTER, "删除失败", Toast.LENGTH_SHORT);
				}
			});
		}else{
			ToastUtiles.makeToast(this, Gravity.CENTER, "删除失败，当前网络不可用", Toast.LENGTH_SHORT);
		}
	}
	
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Mirrors the back-icon branch in onClick. With no addresses, the caller gets a
		// placeholder with null name and address and an empty tel. Otherwise it gets the first
		// entry, which is the default after addFirst, and a silent set-default request is sent for
		// it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Addresslist addresslist = new Addresslist();
			if(list_allAdress.size()==0){

				addresslist.setConsignee(null);
				addresslist.setTel("");
				addresslist.setAddress(null);

			}else{
				addresslist = list_allAdress.get(0);

				isClickItem = true;
				setNormalAdress(addresslist.getAddressId());
			}

			Intent data = new Intent();
			data.putExtra("adress", addresslist);
			setResult(0, data);

			//这是跳转标志，跳转之前加上
			SettingUtils.setIsClickPosition(AdressManageActivity.this,false);
			

			finish();

		} else {
			return super.onKeyDown(keyCode, event);

		}
		// Returns true so the system's own back handling does not run after finish().
		return true;

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Same steps as the back key in onKeyDown; a change to one path should be matched in the
		// other.
		case R.id.AdressManage_back:

			Addresslist addresslist = new Addresslist();
			if(list_allAdress.size()==0){

				addresslist.setConsignee(null);
				addresslist.setTel("");
				addresslist.setAddress(null);

			}else{
				addresslist = list_allAdress.get(0);

				isClickItem = true;
				setNormalAdress(addresslist.getAddressId());
			}

			Intent data = new Intent();
			data.putExtra("adress", addresslist);
			setResult(0, data);

			//这是跳转标志，跳转之前加上
			SettingUtils.setIsClickPosition(AdressManageActivity.this,false);


			finish();
			
			break;
			
		case R.id.btn_setNewAdress:
		case R.id.tv_newSetAdress:
			//新建地址 跳转
			Intent intent1  = new Intent(this, CreatNewAdressActivity.class);
			// Request code 0. A returned result reloads the list through onActivityResult.
			startActivityForResult(intent1,0);
			
			break;

		default:
			break;
		}
		
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Any non-null result data, from either the create or the edit screen, triggers a full
		// reload. A null result, such as the user backing out without data, leaves the list as is.
		if(data!=null ){
			initAdressData();
		}
	}
}
