/*
 * Collects a recipient name, mobile number and region-plus-detail address, then sends it to the
 * server as either a new address or an edit of an existing one, chosen by the "isedit" intent
 * extra. onCreate reads the intent, binds the views, wires the listeners and fills the side drawer
 * with a bundled region list. When the drawer closes, the chosen region is read back from
 * settings. Text watchers and the contact picker keep the isHave flags current, and the save click
 * checks those flags. request then validates the number, URL-encodes the fields and calls
 * saveAdress or updata, each of which finishes with result code 1 on success.
 */
package com.branobex.gxw520.www;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.xinbo.utils.ConnectionUtils;
import com.xinbo.utils.GsonUtils;
import com.xinbo.utils.RegexValidateUtil;
import com.xinbo.utils.VolleyListener;
import com.branobex.fragment.AdressChoiceFragment;
import com.branobex.gxw520.R;
import com.branobex.model.User.Alladress;
import com.branobex.model.User.Result;
import com.branobex.model.User.ResultManage;
import com.branobex.utils.Adress;
import com.branobex.utils.ApiClient;
import com.branobex.utils.ChangeDataToJsonUtiles;
import com.branobex.utils.SettingUtils;
import com.branobex.utils.ToastUtiles;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * One onClick switch on the view id handles the back, contact-pick, region and save views.
 */
public class CreatNewAdressActivity extends ActionBarActivity implements
		View.OnClickListener {

	/** 标注滑动菜单布局对象 */
	private DrawerLayout drawer_layout;
	/** 标注新建收货地址标题的 返回按钮 */
	private ImageView creatNewAdress_back;
	/** 标注立即使用按钮 */
	private TextView tv_save;
	/** 标注填写收货地址界面的标题 */
	private TextView tv_creatNewAdressTitle;
	/** 标注用户填写的联系人姓名 */
	private EditText edit_name;
	/** 标注用户填写的联系电话 */
	private EditText edit_phone;
	/** 标注从手机通讯录选择联系人的点击整行布局 */
	private RelativeLayout relative_choice_lianxiren;

	/** 库从通讯录选择联系人后返回的联系人姓名 */
	private String username;
	/** 库从通讯录选择联系人后返回的联系人手机号码 */
	private String userphone;
	/** 标注已选中的收获地址的布局 */
	private RelativeLayout relative_region;
	/** 标注已选择收货地址的显示框 */
	private TextView tv_goto_choice_adress;
	/** 标注用户填写的详细地址 */
	private EditText edit_detail_adress;
	/** 标注当前登录用户的用户名 */
	private String currentLoginUserName;
	/** 标注当前登录用户的用户id */
	private int currentLoginUserId;

	/**标注传入的某个地址管理的实体类对象 ,如果是修改收货地址，该实体类对象用于回显带修改的地址，如果是新建地址，不使用*/
	ResultManage adressManage;
	/**标注是否是修改收货地址的标识*/
	boolean isEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_creat_new_adress);
		// Read once here and sent as the username field of every new-address request.
		currentLoginUserName = SettingUtils
				.getCurrentLoginUserName(CreatNewAdressActivity.this);
		//获得地址修改的状态标识和需要回显的实体类对象
		Intent intent = getIntent();
		// Absent in a plain launch, leaving adressManage null; initUI pre-fills only when it is
		// set, but updata reads its id, so edit mode needs both extras.
		adressManage = (ResultManage) intent.getSerializableExtra("edit");
		// Defaults to false, so a launch without this extra creates a new address. initUI must run
		// before the listener setup and the drawer setup, because both use the views it looks up.
		isEdit = intent.getBooleanExtra("isedit", false);
		//初始化控件title
		initUI();
		//给控件和标题设置监听
		setUIListenner();
		//初始化适配器
		initAdressData();
	}

	/**设置全地址侧滑菜单的适配器*/
	private void initAdressData() {
		// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
		// Alladress objects instead of untyped maps.
		Type adresstype = new TypeToken<ArrayList<Alladress>>() {
		}.getType();
		// Parses the bundled Adress.adress JSON array each time the activity is created.
		ArrayList<Alladress> list_adress = (ArrayList<Alladress>) GsonUtils
				.parseJSONArray(Adress.adress, adresstype);
		initDrawerFrament(list_adress);
	}

	/**
	 * initDrawerFrament has a parameter of the same name that hides this field, so the fragment
	 * gets the freshly parsed list.
	 */
	ArrayList<Alladress> list_allAdress = new ArrayList<Alladress>();

	/**
	 * 初始化侧滑菜单内容
	 * @param list_allAdress 所有地址
	 */
	private void initDrawerFrament(ArrayList<Alladress> list_allAdress) {
		// 开启碎片的管理器对象
		FragmentManager fragmentManager = getSupportFragmentManager();
		// 开启事务
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// 实例化碎片的对象
		Fragment f = new AdressChoiceFragment(drawer_layout, list_allAdress);
		// 把碎片添加到容器中
		ft.replace(R.id.relative_Drawer, f);
		// 提交事务的修改
		ft.commit();

	}

	/** 判断是否填写了收货人 */
	boolean isHaveName = false;
	/** 判断是否编辑手机 */
	boolean isHavePhone = false;
	/** 判断是否编辑详细地址 */
	boolean isHaveDetailAdress = false;
	/** 判断是否选择了收货地址 */
	boolean isHaveAdress = false;

	/**
	 * 设置界面中控件的监听事件
	 * */
	private void setUIListenner() {
		// 初始化返回按钮的监听
		creatNewAdress_back.setOnClickListener(this);
		// 初始化从通讯录选择联系人的点击监听
		relative_choice_lianxiren.setOnClickListener(this);
		// 设置编辑保存的监听事件
		tv_save.setOnClickListener(this);
		// 初始化用来存储名字的编辑框
		EditNameListenner editNameListenner = new EditNameListenner();
		// Listeners are attached only after initUI has pre-filled the fields, so that pre-fill
		// does not fire these watchers.
		edit_name.addTextChangedListener(editNameListenner);
		// 初始化用来存储电话的编辑框
		EditPhoneListenner phoneListenner = new EditPhoneListenner();
		edit_phone.addTextChangedListener(phoneListenner);
		// 初始化是否编辑详细地址
		EditDetailAdressListenner detailAdressListenner = new EditDetailAdressListenner();
		edit_detail_adress.addTextChangedListener(detailAdressListenner);
		//设置打开综合地址侧滑菜单的方法
		relative_region.setOnClickListener(this);
	}

	/**
	 * 初始化所有的控件
	 * */
	private void initUI() {
		//获取侧滑菜单的布局对象
		drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
		//设置侧滑菜单的监听，关闭时显示用户选择的地址
		DrawerLayoutCloseListenner drawerLayoutCloseListenner = new DrawerLayoutCloseListenner();
		// When the drawer closes, the listener copies the region stored in settings into
		// tv_goto_choice_adress, the text the save check reads.
		drawer_layout.setDrawerListener(drawerLayoutCloseListenner);
		//获得返回按钮的控件，用来销毁当前界面
		creatNewAdress_back = (ImageView) findViewById(R.id.creatNewAdress_back);
		//修改填写地址的标题
		tv_creatNewAdressTitle = (TextView) findViewById(R.id.tv_creatNewAdressTitle);
		//初始化用来填写收货姓名的控件
		edit_name = (EditText) findViewById(R.id.edit_name);
		//初始化用来填写收货电话的控件
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		//初始化从用户通讯录选择联系人的方法
		relative_choice_lianxiren = (RelativeLayout) findViewById(R.id.relative_choice_lianxiren);
		//设置综合收货地址的布局对象，用来开启侧滑
		relative_region = (RelativeLayout) findViewById(R.id.relative_region);
		//标注已选中的收获地址的布局
		tv_goto_choice_adress = (TextView) findViewById(R.id.tv_goto_choice_adress);
		//初始化详细收货地址的编辑框
		edit_detail_adress = (EditText) findViewById(R.id.edit_detail_adress);
		//初始化保存的控件
		tv_save = (TextView) findViewById(R.id.tv_save);
		//根据是否是编辑或者是添加地址来修改控件状态
		if(adressManage!=null){
			// Echoes the stored name and phone back for editing; the region and detail fields
			// start empty.
			edit_name.setText(adressManage.getName());
			edit_phone.setText(adressManage.getTelephon());
		}
		if(isEdit){
			tv_creatNewAdressTitle.setText("修改收货地址");
			// Set by hand because the watchers were not yet attached when setText ran above.
			isHaveName = true ;
			isHavePhone = true;
		}else{
			tv_creatNewAdressTitle.setText("新增收货地址");
		}
	}

	/**
	 * 给服务器发送存储地址的请求
	 * */
	private void saveAdress(String name, String tel, String address) {
		// 检查网络
		boolean networkAvailable = ConnectionUtils
				.isConnected(CreatNewAdressActivity.this);
		// When offline, only a toast is shown and no request is queued.
		if (networkAvailable) {
			// 组装请求字符串
			String currentLoginUserName = this.currentLoginUserName;
			// The values arrive already URL-encoded by request; the user name comes from settings
			// and is not encoded.
			String msg = ChangeDataToJsonUtiles.change4DataToJson("username",
					"" + currentLoginUserName, "tel", tel, "address", address,
					"name", name);
			ApiClient.addAdressRequest(CreatNewAdressActivity.this, msg,
					new VolleyListener() {
						@Override
						public void onResponse(String arg0) {
							// 获得存储收货地址返回结果
							Result result = GsonUtils
									.parseJSON(arg0, Result.class);
							Boolean data = result.getResult();
							if (data) {
								ToastUtiles.makeToast(
										CreatNewAdressActivity.this,
										Gravity.CENTER, "收货地址添加成功", Toast.LENGTH_SHORT);
								//设置带回数据intent，销毁当前activity
								setResult(1, new Intent());
								finish();
							} else {
								ToastUtiles.makeToast(
										CreatNewAdressActivity.this,
										Gravity.CENTER, "收货地址添加失败", Toast.LENGTH_SHORT);
							}
						}

						@Override
						public void onErrorResponse(VolleyError arg0) {
							ToastUtiles.makeToast(CreatNewAdressActivity.this,
									Gravity.CENTER, "收货地址添加失败", Toast.LENGTH_SHORT);
						}
					});
		} else {
			ToastUtiles.makeToast(CreatNewAdressActivity.this, Gravity.CENTER,
					"收货地址添加失败,当前网络不可用", Toast.LENGTH_SHORT);
		}
	}
	
	/**
	 * 修改收货地址
	 * @param name	用户更新的联系人
	 * @param phone	用户更新的联系电话
	 * @param adress 用户改变的收货地址
	 */
	public void updata(String name,String phone,String adress){
		boolean connected = ConnectionUtils.isConnected(CreatNewAdressActivity.this);
		if(connected){
			// Requires a non-null adressManage; its id goes out as the text field "aid", alongside
			// a fixed "message" of "1".
			int addid = adressManage.getAddid();
			String msg_address = ChangeDataToJsonUtiles.change5DataToJson("message", "1", "aid", ""+addid, "tel", 
					phone, "address", adress, "name", name);
			ApiClient.updateAdressRequest(CreatNewAdressActivity.this, msg_address,
					new VolleyListener() {

						@Override
						public void onResponse(String response) {
							//解析修改收货地址的返回结果
							Result result = GsonUtils.parseJSON(response, Result.class);
							Boolean data = result.getResult();
							if(data){
								ToastUtiles.makeToast(CreatNewAdressActivity.this, Gravity.CENTER, "收货地址修改成功", Toast.LENGTH_SHORT);
								setResult(1, new Intent());
								finish();
							}else{
								ToastUtiles.makeToast(CreatNewAdressActivity.this, Gravity.CENTER, "收货地址修改失败", Toast.LENGTH_SHORT);
							}
						}

						@Override
						public void onErrorResponse(VolleyError error) {
							ToastUtiles.makeToast(CreatNewAdressActivity.this, Gravity.CENTER, "修改失败", Toast.LENGTH_SHORT);
						}
					});
		}else{
			ToastUtiles.makeToast(CreatNewAdressActivity.this, Gravity.CENTER, "修改失败，当前网络不可用", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 从联系人界面选择电话号码
	 * */
	private void selectContact() {
		// 跳转到联系人界面
		Intent intent = new Intent(Intent.ACTION_PICK,
				ContactsContract.Contacts.CONTENT_URI);
		// Request code 0; onActivityResult checks only the result code, so this is the only launch
		// it expects.
		startActivityForResult(intent, 0);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 当用户点击返回按钮时
		case R.id.creatNewAdress_back:
			finish();
			break;
		// 当用户点击从通讯录选择联系人时
		case R.id.relative_choice_lianxiren:
			selectContact();
			break;
		// 当用户点击选择收货地址的框时
		case R.id.relative_region:
			// 打开侧滑的综合地址菜单
			drawer_layout.openDrawer(Gravity.END);
			break;
		// 当用户点击保存按钮时
		case R.id.tv_save:
			// Only the region text is required; the detail box may be empty.
			String adress = tv_goto_choice_adress.getText().toString();
			if ("".equals(adress)) {
				isHaveAdress = false;
			} else {
				isHaveAdress = true;
			}
			// Once all three flags are true the chain below shows nothing. Otherwise it reports
			// the first missing field in the order name, phone, region. For example, a name with
			// an empty phone shows the phone prompt.
			if (isHaveName && isHavePhone && isHaveAdress) {
				request();
			}
			if (!isHaveName) {
				ToastUtiles.makeToast(CreatNewAdressActivity.this,
						Gravity.CENTER, "请输入收货人", Toast.LENGTH_SHORT);
			} else if (!isHavePhone) {
				ToastUtiles.makeToast(CreatNewAdressActivity.this,
						Gravity.CENTER, "请输入手机号码", Toast.LENGTH_SHORT);
			} else if (!isHaveAdress) {
				ToastUtiles.makeToast(CreatNewAdressActivity.this,
						Gravity.CENTER, "请选择收货地址", Toast.LENGTH_SHORT);
			}
			break;
		}
	}

	/**
	 * 保存收货地址
	 * */
	private void request() {
		String name1 = edit_name.getText().toString();
		// Spaces are stripped before the regex check, so " 138 0000 0000" is validated as
		// "13800000000".
		String phone1 = edit_phone.getText().toString().trim()
				.replaceAll(" ", "");
		String adress11 = tv_goto_choice_adress.getText().toString();
		String adress21 = edit_detail_adress.getText().toString();
		// Joined with no separator, so the region text is followed directly by the detail text.
		String adress1 = adress11 + adress21;
		// 正则表达式判断手机号码格式
		boolean checkMobileNumber = RegexValidateUtil
				.checkMobileNumber(phone1);
		if (!checkMobileNumber) {
			ToastUtiles.makeToast(CreatNewAdressActivity.this, Gravity.CENTER,
					"您输入的手机格式有误", Toast.LENGTH_SHORT);
		} else {
			// 组装请求字符串
			String name = "";
			String phone = "";
			String adress = "";
			// Java always supports UTF-8, so the catch should not run; if it did, the fields would
			// stay empty strings.
			try {
				name = URLEncoder.encode(name1, "utf-8");
				phone = URLEncoder.encode(phone1, "utf-8");
				adress = URLEncoder.encode(adress1, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// The encoded values go to updata in edit mode and to saveAdress otherwise.
			if(isEdit){
				//请求的是修改地址
				updata(name, phone, adress);
			}else{
				//请求的是添加地址
				saveAdress(name, phone, adress);
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick returns a non-OK code and leaves the fields unchanged.
		if (resultCode == RESULT_OK) {
			// 获取resolver实例去访问联系人，注意此对象的创建是context的方法，而不是Activity的
			ContentResolver contentResolver = getContentResolver();
			// 获取联系人的Uri
			Uri contactData = data.getData();
			// 查询显示姓名的字段
			Cursor cursor = managedQuery(contactData, null, null, null, null);
			// Takes the first row of the picked contact for its display name and _ID.
			cursor.moveToFirst();
			username = cursor.getString(cursor
					.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
			String contactId = cursor.getString(cursor
					.getColumnIndex(ContactsContract.Contacts._ID));
			// 根据联系人的ID，查询所有的电话信息
			Cursor phones = contentResolver.query(Phone.CONTENT_URI, null,
					Phone.CONTACT_ID + " = ?", new String[] { contactId }, null);

			// Each phone row overwrites the fields, so a contact with two numbers ends up showing
			// the second. A contact with no numbers fills nothing, because the name is set inside
			// this loop.
			while (phones.moveToNext()) {
				userphone = phones.getString(phones
						.getColumnIndex(Phone.NUMBER));
				// Removes separators such as spaces and dashes, leaving the digits checked later
				// by request.
				userphone = PhoneNumberUtils.stripSeparators(userphone);
				// 把获取的姓名和电话分别给emptEditTexts
				edit_name.setText(username.trim());
				edit_phone.setText(userphone);
				// 设置标识开关
				isHaveName = true;
				isHavePhone = true;
			}
			// Closes the phone cursor; the first cursor came from managedQuery, which ties it to
			// the activity.
			phones.close();
		}
	}

	/**
	 * Only the close event is used; the other drawer callbacks do nothing.
	 */
	class DrawerLayoutCloseListenner implements DrawerLayout.DrawerListener {

		@Override
		public void onDrawerSlide(View arg0, float arg1) {

		}

		@Override
		public void onDrawerStateChanged(int arg0) {

		}

		@Override
		public void onDrawerOpened(View arg0) {

		}

		@Override
		public void onDrawerClosed(View arg0) {
			// 侧滑菜单关闭时
			// 获取用户选择的详细地址
			String adress = SettingUtils
					.getUserChoiceAdress(CreatNewAdressActivity.this);
			// An empty stored value leaves this blank, and the save click then asks for a region.
			tv_goto_choice_adress.setText(adress);
		}

	}

	/**
	 * Keeps isHaveName equal to "name box is non-empty". It fires for typing and for the contact
	 * picker's setText; whitespace counts as content.
	 */
	class EditNameListenner implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Checks the full new text rather than the changed range, so deleting the last
			// character clears the flag.
			String string = s.toString();
			if ("".equals(string)) {
				isHaveName = false;
			} else {
				isHaveName = true;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}

	/**
	 * Keeps isHavePhone in step with the phone box; format is checked only later, in request.
	 */
	class EditPhoneListenner implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String string = s.toString();
			// Any non-empty text sets the flag, even text that will fail the mobile-number regex.
			if ("".equals(string)) {
				isHavePhone = false;
			} else {
				isHavePhone = true;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}

	/**
	 * Keeps isHaveDetailAdress in step with whether the detail box is empty.
	 */
	class EditDetailAdressListenner implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String string = s.toString();
			// An empty string clears the flag; any other text, including spaces, sets it.
			if ("".equals(string)) {
				isHaveDetailAdress = false;
			} else {
				isHaveDetailAdress = true;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}

}
