/*
 * Lets the user submit real-name identity verification or see its status. onCreate only starts a
 * user-info request; the screen is built in getUserInfoSuccess, where the user's style value picks
 * one of three layouts: a form for unverified users, a pending notice, or a verified summary
 * filled from a second request. In the form, tapping one of three photo slots records choiceType
 * and opens a camera-or-gallery dialog. The picked image comes back through onActivityResult, is
 * compressed and stored in the matching byte array and preview. Submitting validates name, ID
 * number and all three photos and uploads the photos; upLoadSuccess then posts the text fields
 * with the returned image URLs.
 */
package com.branobex.gxw520.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.branobex.gxw520.R;
import com.branobex.gxw520.commonclass.PublicClass;
import com.branobex.gxw520.constants.IConstants;
import com.branobex.gxw520.dialog.ChangeHeadPicture;
import com.branobex.gxw520.dialog.LoadDialog;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.model.RenzhengInfo;
import com.branobex.gxw520.model.UserInfo;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.BitmapUtils;
import com.branobex.gxw520.utiles.ChoicePictureUtiles;
import com.branobex.gxw520.utiles.GlideUtile;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.HTTPUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.utiles.UpLoadImageToQNiuUtiles;
import com.branobex.gxw520.view_interface.UserInfoInterface;
import com.branobex.gxw520.view_interface.VolleyListener;

import java.util.ArrayList;
import java.util.HashMap;

/*实名认证*/
public class RealNameAuthenticationActivity extends BaseActivityPermisionActivity implements View.OnClickListener ,UserInfoInterface,UpLoadImageToQNiuUtiles.UpLoadImageToQiNiuSuccessListenner{
    private ImageView image_back;
    private TextView tv_title;
    //头像
    private ImageView image_user;
    private EditText edit_name;
    private EditText edit_code;
    /**
     * Which photo slot the next picked image fills: 0 front, 1 back, 2 handheld; onClick sets it
     * before the picker dialog opens.
     */
    private int choiceType = 0;
    private Bitmap mBitmap;
    //正面照片
    private ImageView image_font;
    //背面照片
    private ImageView image_behind;
    //手持图片
    private ImageView image_handheld;
    private Button btn_commit;
    private TextView tv_time;
    private TextView tv_realname;
    private TextView tv_cardid;
    //不同状态的布局
    private ScrollView scrollview_no_auth;
    private RelativeLayout relative_state_authing;
    private RelativeLayout relative_success_state;
    /**
     * Created only for the unverified layout, the only layout whose photo slots and submit button
     * get click listeners, so the picker calls never run without it.
     */
    private ChoicePictureUtiles choicePictureUtiles;
    /**
     * User style from the user-info response: 0 unverified, 1 under review, 2 verified; any other
     * value matches no case in setAuthTypeUI.
     */
    private int authType;//用户不同的认证类型
    private ArrayList<byte[]> list_image_byte = new ArrayList<byte[]>();
    /**
     * An empty array means no photo has been picked yet; commitMessage refuses to submit while any
     * of the three has length zero, and saveBase64Message replaces them.
     */
    private byte[] image_byte1 = new byte[0];
    private byte[] image_byte2 = new byte[0];
    private byte[] image_byte3 = new byte[0];
    private UpLoadImageToQNiuUtiles upLoadImageToQNiuUtiles;

    /**
     * The context must be an Activity because of the cast; the result comes back with request code
     * 997.
     */
    public static void openRealNameAuthenActivity(Context mContext){
        Intent intent = new Intent(mContext,RealNameAuthenticationActivity.class);
        ((Activity)mContext).startActivityForResult(intent, 997);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_authentication);
        // This activity is both the context and the upload listener, so upLoadSuccess is called on
        // it when the uploads finish.
        upLoadImageToQNiuUtiles = new UpLoadImageToQNiuUtiles(RealNameAuthenticationActivity.this, RealNameAuthenticationActivity.this);
        PublicClass publicClass = new PublicClass(RealNameAuthenticationActivity.this);
        publicClass.setUserInfoSuccess(this);
        // Nothing else is laid out here; views are found and listeners set only after
        // getUserInfoSuccess fires.
        publicClass.getUserInfo(SettingUtiles.getUserId(RealNameAuthenticationActivity.this),false);

    }

    /*初始化额外的UI*/
    private void initExtralUI() {
        scrollview_no_auth = (ScrollView) findViewById(R.id.scrollview_no_auth);
        relative_state_authing = (RelativeLayout) findViewById(R.id.relative_state_authing);
        relative_success_state = (RelativeLayout) findViewById(R.id.relative_success_state);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("实名认证");
        image_back.setOnClickListener(this);
    }

    /*设置认证的UI*/
    private void setAuthTypeUI() {
        // Each case shows exactly one of the three layouts and hides the other two; only case 0
        // prepares the form and picture helper, and only case 2 fetches the stored details.
        switch (authType){
            case 0://未认证的
                choicePictureUtiles = new ChoicePictureUtiles(RealNameAuthenticationActivity.this, 900, 600);
                scrollview_no_auth.setVisibility(View.VISIBLE);
                relative_state_authing.setVisibility(View.GONE);
                relative_success_state.setVisibility(View.GONE);
                initNoAuthUI();
                setNoAuthUI();
                break;
            case 1://审核中的
                scrollview_no_auth.setVisibility(View.GONE);
                relative_state_authing.setVisibility(View.VISIBLE);
                relative_success_state.setVisibility(View.GONE);
                break;
            case 2://已经认证的
                scrollview_no_auth.setVisibility(View.GONE);
                relative_state_authing.setVisibility(View.GONE);
                relative_success_state.setVisibility(View.VISIBLE);
                initAuthSuccessUI();
                // The verified views are found before the request starts, so the asynchronous
                // response has targets to fill.
                getAuthMessageData();
                break;
        }
    }

    private void getAuthMessageData() {
        int userId = SettingUtiles.getUserId(RealNameAuthenticationActivity.this);
        CommonData commonData = new CommonData();
        commonData.setUserid(userId+"");
        Gson gson = new Gson();
        String json_data = gson.toJson(commonData);
        // Sends the user id as JSON. On success it shows the server's time, name, card number and
        // a circular avatar; on error it shows only a toast, and the fields keep their layout
        // text.
        ApiClient.request_get_authentication_info(RealNameAuthenticationActivity.this, json_data, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtiles.makeToast(RealNameAuthenticationActivity.this, Gravity.CENTER, "获取认证信息失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String json_data) {
                RenzhengInfo renzhengInfo = GsonUtils.parseJSON(json_data,RenzhengInfo.class);
                RenzhengInfo.DataBean data = renzhengInfo.getData();
                RenzhengInfo.DataBean.GxwUserIforBean gxwUserIfor = data.getGxwUserIfor();
                String name = gxwUserIfor.getName();
                String card = gxwUserIfor.getCard();
                String avatar = data.getAvatar();
                // The time comes from the top-level response, while name and card come from the
                // nested user-info object and the avatar from the data object.
                String time = renzhengInfo.getTime();
                tv_time.setText(time);
                tv_realname.setText(name);
                tv_cardid.setText(card);
                GlideUtile.disIntoCircleImage(RealNameAuthenticationActivity.this,avatar,image_user);
            }
        });
    }

    /*初始化未认证的UI*/
    private void initNoAuthUI() {
        edit_name = (EditText) findViewById(R.id.edit_name);
        edit_code = (EditText) findViewById(R.id.edit_code);
        image_font = (ImageView) findViewById(R.id.image_font);
        image_behind = (ImageView) findViewById(R.id.image_behind);
        image_handheld = (ImageView) findViewById(R.id.image_handheld);
        btn_commit = (Button) findViewById(R.id.btn_commit);
    }
    /*设置未认证的UI*/
    private void setNoAuthUI() {
        image_font.setOnClickListener(this);
        image_behind.setOnClickListener(this);
        image_handheld.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
    }

    /*初始化认证通过的UI*/
    private void initAuthSuccessUI() {
        image_user = (ImageView) findViewById(R.id.image_user);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_realname = (TextView) findViewById(R.id.tv_realname);
        tv_cardid = (TextView) findViewById(R.id.tv_cardid);
    }

    private void popChangeHeadPictureDialog() {
        // Skipped while the activity is finishing, so no dialog fragment is shown on a closing
        // screen.
        if(!isFinishing()){
            ChangeHeadPicture changeHeadPicture = new ChangeHeadPicture();
            changeHeadPicture.setChangeHeadListenner(new ChangeHeadPicture.ChangeHeadPortraitListenner() {
                @Override
                public void takePhotoUpLoadListenner() {
                    judgeHaveCameraPermission();
                }

                @Override
                public void localPhotoUpLoadListenner() {
                    // Both picker paths pass null; the chosen image later arrives through
                    // onActivityResult.
                    choicePictureUtiles.choicePictureFromLocal(null);
                }
            });
            changeHeadPicture.show(getSupportFragmentManager(), null);
        }
    }

    /**
     * With camera permission the camera opens at once; without it, permission is requested with
     * code 2 and the camera is opened through callCamera instead.
     */
    private void judgeHaveCameraPermission(){
        boolean hasCameraPermission = hasPermission("android.permission.CAMERA");
        if(hasCameraPermission){
            choicePictureUtiles.choicePictureFromCamera(null);
        }else {
            requestPermision(2,"android.permission.CAMERA");
        }
    }

    @Override
    public void callCamera() {
        super.callCamera();
        choicePictureUtiles.choicePictureFromCamera(null);
    }

    private void commitMessage() {
        // Both fields are trimmed and passed through SettingUtiles.getFilterContent before
        // validation.
        String name = SettingUtiles.getFilterContent(edit_name.getText().toString().trim());
        String id_code = SettingUtiles.getFilterContent(edit_code.getText().toString().trim());

        // Checks run in the order name, ID number, ID format, front, back and handheld photo; the
        // first failure shows a toast and returns, so no upload starts until all of them pass.
        if(TextUtils.isEmpty(name)) {
            ToastUtiles.makeToast(RealNameAuthenticationActivity.this, Gravity.CENTER, "请输入真实姓名", Toast.LENGTH_SHORT);
            return;
        }
        if(TextUtils.isEmpty(id_code)){
            ToastUtiles.makeToast(RealNameAuthenticationActivity.this, Gravity.CENTER,"请输入证件号码",Toast.LENGTH_SHORT);
            return;
        }
        if(!SettingUtiles.checkBodyCode(id_code)){
            ToastUtiles.makeToast(RealNameAuthenticationActivity.this, Gravity.CENTER,"身份证号格式出错",Toast.LENGTH_SHORT);
            return;
        }
        if(image_byte1.length == 0){
            ToastUtiles.makeToast(RealNameAuthenticationActivity.this, Gravity.CENTER,"请选择身份证正面照",Toast.LENGTH_SHORT);
            return;
        }
        if(image_byte2.length == 0){
            ToastUtiles.makeToast(RealNameAuthenticationActivity.this, Gravity.CENTER,"请选择身份证反面照",Toast.LENGTH_SHORT);
            return;
        }
        if(image_byte3.length == 0){
            ToastUtiles.makeToast(RealNameAuthenticationActivity.this, Gravity.CENTER,"请选择手持身份证照",Toast.LENGTH_SHORT);
            return;
        }
        //按正面、反面、手持的顺序上传
        list_image_byte.clear();
        list_image_byte.add(image_byte1);
        list_image_byte.add(image_byte2);
        list_image_byte.add(image_byte3);
        upLoadImageToQNiuUtiles.upLoadImageToQiNiu(list_image_byte,3,0,2,3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery (10000) and camera (10001) results are handed back to ChoicePictureUtiles only
        // on RESULT_OK; the 10002 result is accepted whenever it carries data, and its image_path
        // extra names the file to decode.
        if(requestCode == 10000 && resultCode == Activity.RESULT_OK){//选择照片返回
            choicePictureUtiles.dealPictureFromLocal(data, null, false);
        }else if(requestCode == 10001 && resultCode == Activity.RESULT_OK){//相机返回
            choicePictureUtiles.dealPictureFromCamera(null, false);
        }else if(requestCode == 10002 && data != null){
            String image_path = data.getStringExtra("image_path");
            Bitmap bitmap = BitmapFactory.decodeFile(image_path);
            //再压缩一遍
            double target_size = 3072.0;

            Bitmap bitmap2 = BitmapUtils.imageZoom(bitmap,target_size);
            byte[] image_message = BitmapUtils.convertBitmap2Bytes(bitmap2);
            saveBase64Message(image_message,bitmap2);
        }
    }

    /**
     * Uses choiceType from the last slot tapped; for example, after tapping image_behind
     * (choiceType 1) the bytes go to image_byte2 and the preview to image_behind.
     */
    private void saveBase64Message(byte[] image_message,Bitmap bitMap) {
        switch (choiceType){
            case 0://正面
                image_byte1 = image_message;
                image_font.setImageBitmap(bitMap);
                break;
            case 1://反面
                image_byte2 = image_message;

                image_behind.setImageBitmap(bitMap);
                break;
            case 2://手持图片
                image_byte3 = image_message;
                image_handheld.setImageBitmap(bitMap);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back://返回
                finish();
                break;
            case R.id.btn_commit://提交信息
                commitMessage();
                break;
            case R.id.image_font://身份证正面
                choiceType = 0;
                popChangeHeadPictureDialog();
                break;
            case R.id.image_behind://身份证反面
                choiceType = 1;
                popChangeHeadPictureDialog();
                break;
            case R.id.image_handheld://手持身份证照片
                choiceType = 2;
                popChangeHeadPictureDialog();
                break;
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeView();
    }
    /**状态页面销毁*/
    private void removeView(){
        if(mBitmap!=null&&!mBitmap.isRecycled()){
            mBitmap.recycle();
            mBitmap = null;
        }
        if(image_font != null){
            image_font.setImageBitmap(null);
            image_font = null;
        }
        if(image_behind != null){
            image_behind.setImageBitmap(null);
            image_behind = null;
        }
        if(image_handheld != null){
            image_handheld.setImageBitmap(null);
            image_handheld = null;
        }
    }

    @Override
    public void getUserInfoSuccess(UserInfo userInfo) {
        authType = userInfo.getUserStyle();
        initExtralUI();
        setAuthTypeUI();
    }

    /**
     * The name is encoded with SettingUtiles.getEncodeContent while the ID number is sent as it
     * is; list_image_url must hold at least three entries.
     */
    private void requestMessage(String name,String id_code,ArrayList<String>list_image_url){
        int userId = SettingUtiles.getUserId(RealNameAuthenticationActivity.this);
        String true_name = SettingUtiles.getEncodeContent(name);

        CommonData commonData = new CommonData();
        commonData.setUserid(userId + "");
        commonData.setTruename(true_name);
        commonData.setCardid(id_code);
        commonData.setImage1(list_image_url.get(0));
        commonData.setImage2(list_image_url.get(1));
        commonData.setImage3(list_image_url.get(2));
        Gson gson = new Gson();
        String json_data = gson.toJson(commonData);

        // The JSON is posted under the single form key query.
        HashMap<String, String> params = new HashMap<>();
        params.put("query", json_data);
        HTTPUtils.post(RealNameAuthenticationActivity.this, IConstants.URL.url_authentication_request, params, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the loading dialog is dismissed, so the form stays
                // filled for another attempt.
                LoadDialog.dismiss(RealNameAuthenticationActivity.this);
            }

            @Override
            public void onResponse(String json_data) {
                LoadDialog.dismiss(RealNameAuthenticationActivity.this);
                CommonData commonData = GsonUtils.parseJSON(json_data,CommonData.class);
                Boolean result = commonData.getResult();
                String message = commonData.getMessage();
                // On success the server message is shown and the screen closes with is_success
                // true in the result intent, under result code RESULT_CANCELED, so the caller
                // learns of success from the extra. On failure only the message is shown and the
                // screen stays open.
                if(result){
                    ToastUtiles.makeToast(RealNameAuthenticationActivity.this,Gravity.CENTER,message,Toast.LENGTH_SHORT);
                    Intent intent = new Intent();
                    intent.putExtra("is_success",true);
                    setResult(RESULT_CANCELED,intent);
                    finish();
                }else {
                    ToastUtiles.makeToast(RealNameAuthenticationActivity.this,Gravity.CENTER,message,Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    public void upLoadSuccess(ArrayList<String> list_image_qiniu_url,int currentPosition) {
        String name = edit_name.getText().toString();
        name = SettingUtiles.getFilterContent(name);

        String id_code = edit_code.getText().toString();
        id_code = SettingUtiles.getFilterContent(id_code);
        requestMessage(name,id_code,list_image_qiniu_url);
    }
}
