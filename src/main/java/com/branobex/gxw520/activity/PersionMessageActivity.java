/*
 * Shows and edits the stored user's profile: avatar, user name, nickname, phone, sex and birthday.
 * On creation it fetches the user info through PublicClass and fills the views in
 * getUserInfoSuccess. Edits stay in the views and fields until Save is tapped. A new avatar is
 * picked from the camera or the album through ChoicePictureUtiles and comes back in
 * onActivityResult as bytes kept in imageByte. Saving either commits at once or first fetches an
 * upload token and uploads those bytes. After a successful commit it either posts a DataSynEvent
 * or returns a result and finishes, depending on how the screen was opened.
 */
package com.branobex.gxw520.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.example.liangmutian.mypicker.DatePickerDialog;
import com.example.liangmutian.mypicker.DateUtil;
import com.google.gson.Gson;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.branobex.gxw520.R;
import com.branobex.gxw520.commonclass.GetCommonRequest;
import com.branobex.gxw520.commonclass.PublicClass;
import com.branobex.gxw520.constants.Constants;
import com.branobex.gxw520.dialog.ChangeHeadPicture;
import com.branobex.gxw520.dialog.LoadDialog;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.model.DataSynEvent;
import com.branobex.gxw520.model.UserInfo;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.ChoicePictureUtiles;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.GetCommonDataJsonListenner;
import com.branobex.gxw520.view_interface.UserInfoInterface;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.widget.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

//用户个人基本信息界面
public class PersionMessageActivity extends BaseActivityPermisionActivity implements View.OnClickListener, UserInfoInterface, GetCommonDataJsonListenner {
    private ImageView image_persion_back;//back
    private TextView tv_save;//保存资料键
    private RelativeLayout relative_choice_photo;//选择头像view
    private CircleImageView image_choice_head;//选择头像键
    private EditText edit_user_name, edit_nick_name;//用户名，昵称
    private RelativeLayout relative_phone;//点击修改电话号码
    private TextView tv_phone_number;//电话号码
    private RadioGroup radiogroup;//性别选择
    private RadioButton radio_btn_man, radio_btn_women;
    private RelativeLayout relative_birthday;//点击修改生日
    private TextView tv_birthday;//生日
    /**
     * Read from SettingUtiles on create and on each new intent. It is used both to fetch the
     * profile and as the userid sent on save.
     */
    private int userId;
    /**
     * Changed by the radio listener and by setUIContent, and sent as a string on save. The
     * listener has no branch back to 0, so once a button is checked the value stays 1 or 2.
     */
    private int sex_type = 0;//值为0 表示无性别
    private ChoicePictureUtiles choicePictureUtiles;//上传头像
    private UploadManager uploadManager;
    /**
     * Processed avatar bytes from the 10002 result. Null means no new picture was chosen, so Save
     * skips the token request and the upload. It is not cleared after a save, so a later Save
     * uploads the same bytes again.
     */
    private byte[] imageByte;
    /**
     * Decoded from imageByte only for display, and recycled in onDestroy.
     */
    private Bitmap mBitmap;
    /**
     * Read from the intent extra in onCreate. It decides what a successful save does next.
     */
    private boolean isFromUserFragment;//是否从用户列表点击
    private DatePickerDialog dateDialog;//时间自定义设定
    /**
     * Avatar URL from the last fetched profile. It is sent unchanged when Save runs without a new
     * picture.
     */
    private String headImageUrl;

    //无回调的启动本Activity
    public static void openPersionMessageActivityNoResult(Context mContext, boolean isFromUserFragment) {
        Intent intent = new Intent(mContext, PersionMessageActivity.class);
        intent.putExtra("isFromUserFragment", isFromUserFragment);
        mContext.startActivity(intent);
    }

    /**
     * Starts the screen for a result with request code 100. Without a fragment, mContext is cast,
     * so it must be an Activity; with one, the result goes to that fragment. No isFromUserFragment
     * extra is set, so it reads as false and a successful save returns is_true and finishes.
     */
    public static void openPersionMessageActivity(Context mContext, Fragment mFragment) {
        Intent intent = new Intent(mContext, PersionMessageActivity.class);
        if (mFragment == null) {//从activity调用它的startActivityForResult()
            ((Activity) mContext).startActivityForResult(intent, 100);
        } else {//从Fragment调用它的startActivityForResult()
            mFragment.startActivityForResult(intent, 100);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_persion_message);
        userId = SettingUtiles.getUserId(this);
        isFromUserFragment = getIntent().getBooleanExtra("isFromUserFragment", false);//是否是从用户列表进入的
        choicePictureUtiles = new ChoicePictureUtiles(this, 200, 200);//头像选择图片类初始化
        // initUI must run before setUI, which attaches listeners to the views initUI found and
        // also looks up the radio buttons. setUIContent needs all of them, so the profile request
        // comes last.
        initUI();
        setUI();
        //请求用户信息
        getUserInfo();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new intent. Views are then looked up
        // again, listeners reset and the profile fetched anew.
        setIntent(intent);
        userId = SettingUtiles.getUserId(this);
        choicePictureUtiles = new ChoicePictureUtiles(this, 200, 200);//头像选择图片类初始化
        initUI();
        setUI();
        //请求用户信息
        getUserInfo();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the soft keyboard when the screen stops; the user name field's window token stands
        // for the whole window.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit_user_name.getWindowToken(), 0);
    }

    //请求用户信息
    private void getUserInfo() {
        PublicClass publicClass = new PublicClass(this);
        // The result arrives in getUserInfoSuccess, which is registered just before the request is
        // made.
        publicClass.setUserInfoSuccess(this);
        publicClass.getUserInfo(userId, true);
    }

    //初始化UI
    private void initUI() {
        image_persion_back = (ImageView) findViewById(R.id.image_persion_back);
        tv_save = (TextView) findViewById(R.id.tv_save);
        relative_choice_photo = (RelativeLayout) findViewById(R.id.relative_choice_photo);
        image_choice_head = (CircleImageView) findViewById(R.id.image_choice_head);
        edit_user_name = (EditText) findViewById(R.id.edit_user_name);
        relative_phone = (RelativeLayout) findViewById(R.id.relative_phone);
        tv_phone_number = (TextView) findViewById(R.id.tv_phone_number);
        edit_nick_name = (EditText) findViewById(R.id.edit_nick_name);
        radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
        relative_birthday = (RelativeLayout) findViewById(R.id.relative_birthday);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
    }

    //设置UI监听
    private void setUI() {
        image_persion_back.setOnClickListener(this);
        relative_birthday.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        relative_phone.setOnClickListener(this);
        relative_choice_photo.setOnClickListener(this);
        radiogroup.setOnCheckedChangeListener(new RdaioGroupChangeListenner());
        // The radio buttons are found here rather than in initUI. setUIContent checks them, so
        // setUI must run before the profile arrives.
        radio_btn_man = (RadioButton) findViewById(R.id.radio_btn_man);
        radio_btn_women = (RadioButton) findViewById(R.id.radio_btn_women);
    }

    //单选按钮跟换监听类
    class RdaioGroupChangeListenner implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Only the two known ids change sex_type; any other id leaves it as it was.
            switch (checkedId) {
                case R.id.radio_btn_man://选中男
                    sex_type = 1;
                    break;
                case R.id.radio_btn_women://选中女
                    sex_type = 2;
                    break;
            }
        }
    }

    //弹出选择头像界面
    private void popChangeHeadPictureDialog() {
        // No dialog is shown once the activity is finishing.
        if (!isFinishing()) {
            ChangeHeadPicture changeHeadDialog = new ChangeHeadPicture();
            changeHeadDialog.setChangeHeadListenner(new ChangeHeadPicture.ChangeHeadPortraitListenner() {
                @Override
                public void takePhotoUpLoadListenner() {//拍照
                    judgeHaveCameraPermission();
                }

                @Override
                public void localPhotoUpLoadListenner() {//本地相册选取
                    choicePictureUtiles.choicePictureFromLocal(null);
                }
            });
            changeHeadDialog.show(getSupportFragmentManager(), null);
        }
    }

    //判断是否有照相权限
    private void judgeHaveCameraPermission() {
        // With camera permission the camera opens at once. Otherwise permission is requested with
        // code 2, and the camera is opened from callCamera.
        boolean hasCameraPermission = hasPermission(Manifest.permission.CAMERA);
        if (hasCameraPermission) {
            choicePictureUtiles.choicePictureFromCamera(null);
        } else {
            requestPermision(2, Manifest.permission.CAMERA);
        }
    }

    //有权限后，实现其他操作
    @Override
    public void callCamera() {
        super.callCamera();
        choicePictureUtiles.choicePictureFromCamera(null);
    }

    //返回用户信息
    @Override
    public void getUserInfoSuccess(UserInfo userInfo) {
        // The avatar URL is kept so that a Save without a new picture resends it.
        headImageUrl = userInfo.getAvatar();
        setUIContent(userInfo);
    }

    //设置UI内容
    private void setUIContent(UserInfo userInfo) {
        // Only the avatar view is null-checked here; onDestroy sets it to null.
        if (image_choice_head != null) {
            ImageLoaderManager.getInstance(this).displayImage(image_choice_head, userInfo.getAvatar());
        }
        edit_nick_name.setText(userInfo.getNickname());
        tv_phone_number.setText(userInfo.getTelephone());
        edit_user_name.setText(userInfo.getUserName());
        tv_birthday.setText(userInfo.getBirthday());
        int fstyle = userInfo.getFStyle();
        if (fstyle == 0) {//fstyle为0时可以修改用户名
            edit_user_name.setEnabled(true);
        } else {//不可以修改
            edit_user_name.setEnabled(false);
        }
        // Checking a button also fires the group listener, which stores the same value in
        // sex_type.
        int sex = userInfo.getSex();
        if (sex == 1) {//男
            sex_type = 1;
            radio_btn_man.setChecked(true);
            radio_btn_women.setChecked(false);
        } else if (sex == 2) {//女
            sex_type = 2;
            radio_btn_man.setChecked(false);
            radio_btn_women.setChecked(true);
        } else {//无性别
            // Any sex value other than 1 or 2 clears both buttons and sends 0 on the next save.
            sex_type = 0;
            radio_btn_man.setChecked(false);
            radio_btn_women.setChecked(false);
        }
    }

    //Activity返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results 10000 and 10001 only hand the picture to ChoicePictureUtiles. The processed
        // picture comes back as request 10002, and its byte array under the extra "bitmap" becomes
        // both imageByte and the shown avatar.
        if (requestCode == 10000 && resultCode == RESULT_OK) {//本地相册返回
            choicePictureUtiles.dealPictureFromLocal(data, null, true);
        } else if (requestCode == 10001 && resultCode == RESULT_OK) {//照相返回
            choicePictureUtiles.dealPictureFromCamera(null, true);
        } else if (requestCode == 10002 && data != null) {//图片处理后返回
            imageByte = data.getByteArrayExtra("bitmap");
            mBitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
            image_choice_head.setImageBitmap(mBitmap);
        }
    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_persion_back://返回
                finish();
                break;
            case R.id.relative_choice_photo://选择头像view
                popChangeHeadPictureDialog();
                break;
            case R.id.relative_phone://电话号码
                // Passes the number currently shown; this screen reads no result from that
                // activity.
                ModifyTelephoneActivity.openModifyTelephoneActivity(this, null, tv_phone_number.getText().toString());
                break;
            case R.id.tv_save://保存资料
                // The loading dialog is dismissed from the modify request's callbacks, or when the
                // token request or the upload fails.
                // Without a new picture, the save goes straight to commit with the existing avatar
                // URL. With one, it asks for an upload token, uploads, then commits with the new
                // URL.
                LoadDialog.show(this);
                if (imageByte == null) {
                    commitPersionMessage(headImageUrl);
                    return;
                }
                new GetCommonRequest(this, this).requestQiNiuToken(1);//请求七牛云上传token
                break;
            case R.id.relative_birthday:
                // The picker always starts from the fixed date 1990-01-01, not from the birthday
                // shown.
                showDateDialog(DateUtil.getDateForString("1990-01-01"));
                break;
            default:
                break;
        }
    }

    /**
     * 显示日期选择
     *
     * @param selectDate 默认选中的时间
     */
    private void showDateDialog(List<Integer> selectDate) {
        // Each part of selectDate is passed to the picker minus one, so the default 1990-01-01
        // gives year 1989, month 0 and day 0.
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] mSelectDate) {
                // Builds year-month-day with month and day padded to two digits: a pick of 1995,
                // 3, 7 shows 1995-03-07, while 1995, 11, 20 stays 1995-11-20. This text is what
                // Save sends as the birthday.
                tv_birthday.setText(mSelectDate[0] + "-" + (mSelectDate[1] > 9 ? mSelectDate[1] : "0" + mSelectDate[1]) + "-" + (mSelectDate[2] > 9 ? mSelectDate[2] : "0" + mSelectDate[2]));
            }

            @Override
            public void onCancel() {
            }
        })
                .setSelectYear(selectDate.get(0) - 1) //默认时间
                .setSelectMonth(selectDate.get(1) - 1)
                .setSelectDay(selectDate.get(2) - 1);
        builder.setMaxYear(DateUtil.getYear()); // 设置年份结束范围为当前年
        builder.setMaxMonth(DateUtil.getDateForString(DateUtil.getToday()).get(1)); // 设置月份结束范围为当前月
        builder.setMaxDay(DateUtil.getDateForString(DateUtil.getToday()).get(2)); // 设置天数结束范围为今天
        // Each tap builds a new dialog; the field keeps only the latest one.
        dateDialog = builder.create();
        dateDialog.show();
    }

    //获取七牛云信息
    @Override
    public void getCommonRequestData(String json, int type) {//七牛云上传的方式
        // The type argument is not used. When the result is false, no upload starts and the
        // loading dialog is dismissed.
        CommonData resultData = GsonUtils.parseJSON(json, CommonData.class);
        if (resultData.getResult()) {
            // Created on the first upload and reused on later saves: East China zone, over http.
            if (uploadManager == null) {
                uploadManager = new UploadManager(new Configuration.Builder().zone(FixedZone.zone0).useHttps(false).build());
            }
            // imageByte is non-null here, because onClick only requests a token when it holds
            // bytes.
            String token = resultData.getUptoken();
            upLoadImageToQiNiu(imageByte, token);
        } else {
            LoadDialog.dismiss(this);
        }
    }

    //上传七牛云
    private void upLoadImageToQiNiu(byte[] imageBytes, String token) {
        // The object key comes from SettingUtiles.getHeadImageName. The stored avatar URL is
        // Constants.qiniu_link_common followed by the key the callback reports. complete commits
        // the profile only when responseInfo reports success.
        uploadManager.put(imageBytes, SettingUtiles.getHeadImageName(this), token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo responseInfo, JSONObject jsonObject) {
                if (responseInfo == null || !responseInfo.isOK()) {
                    LoadDialog.dismiss(PersionMessageActivity.this);
                    return;
                }
                String imagePath = Constants.qiniu_link_common + key;
                commitPersionMessage(imagePath);
            }
        }, new UploadOptions(null, null, true, null, null));
    }

    //提交个人信息
    private void commitPersionMessage(String imagePath) {
        // Both names go through getFilterContent and then getEncodeResult. The birthday is sent as
        // the displayed text, whether it came from the profile or the picker.
        String userName = SettingUtiles.getEncodeResult(SettingUtiles.getFilterContent(edit_user_name.getText().toString()));
        String nickName = SettingUtiles.getEncodeResult(SettingUtiles.getFilterContent(edit_nick_name.getText().toString()));
        String birthday = tv_birthday.getText().toString();
        CommonData commonData = new CommonData();
        // Numbers become strings by concatenation: userId 42 becomes "42", and sex_type 0 becomes
        // "0".
        commonData.setUserid("" + userId);
        commonData.setNickname(nickName);
        commonData.setUsername(userName);
        commonData.setBirthday(birthday);
        commonData.setSex("" + sex_type);
        commonData.setAvatar(imagePath);
        Log.e("图片链接", String.valueOf(imagePath));
        // The whole CommonData is serialised by Gson into the one string handed to ApiClient.
        String info = new Gson().toJson(commonData);
        ApiClient.request_modify_person_message(this, info, new VolleyListener() {//请求修改个人信息
            @Override
            public void onErrorResponse(VolleyError volleyError) {//请求失败
                LoadDialog.dismiss(PersionMessageActivity.this);
            }

            @Override
            public void onResponse(String json) {//请求成功
                // The dialog is dismissed before parsing, and the server message is shown whether
                // the result is true or false.
                LoadDialog.dismiss(PersionMessageActivity.this);
                CommonData responseData = GsonUtils.parseJSON(json, CommonData.class);
                boolean result = responseData.getResult();
                String message = responseData.getMessage();
                ToastUtiles.makeToast(PersionMessageActivity.this, Gravity.CENTER, message, Toast.LENGTH_SHORT);
                if (result) {
                    // With isFromUserFragment, a DataSynEvent with count 0 is posted to the
                    // EventBus default bus and the screen stays open. Otherwise result code 0 with
                    // is_true set to true goes back to the caller and the screen closes. On a
                    // false result neither happens.
                    if (isFromUserFragment) {//如果是从用户列表进入的，不需要返回数据，只需要更新表
                        DataSynEvent dataSynEvent = new DataSynEvent();
                        dataSynEvent.setCount(0);
                        EventBus.getDefault().post(dataSynEvent);
                    } else {//不是从用户列表，需要返回数据，并刷新数据
                        Intent intent = new Intent();
                        intent.putExtra("is_true", true);
                        setResult(0, intent);
                        finish();
                    }
                }
            }
        });
    }

    //销毁
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bitmap is recycled only if it exists and is not yet recycled. The head view is then
        // emptied and set to null, which setUIContent checks.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
        if (image_choice_head != null) {
            image_choice_head.setImageBitmap(null);
            image_choice_head = null;
        }
    }
}
