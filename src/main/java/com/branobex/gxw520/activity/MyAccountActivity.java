/*
 * Shows the signed-in user's account page. onCreate reads the stored user id, wires back and
 * logout, and asks PublicClass for the user's info; the callback getUserInfoSuccess then attaches
 * the row listeners and fills the labels. Most rows open another screen, while the
 * operations-centre row opens an address picker whose choice is confirmed in a dialog and sent to
 * the server. The flags isAlreadyModifyadress and isAlreadyModifyInviteName, set from the loaded
 * info, block changing an existing region or inviter. Logout asks the server to unbind the client
 * id, and only on success clears the stored login data, finishes with a result and posts a sync
 * event.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qiyukf.unicorn.api.Unicorn;
import com.branobex.gxw520.R;
import com.branobex.gxw520.commonclass.AdressSelectorPopupWindow;
import com.branobex.gxw520.commonclass.PublicClass;
import com.branobex.gxw520.dialog.CommonDialog;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.model.DataSynEvent;
import com.branobex.gxw520.model.UserInfo;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.UserInfoInterface;
import com.branobex.gxw520.view_interface.VolleyListener;

import org.greenrobot.eventbus.EventBus;

// 账户管理
public class MyAccountActivity extends BaseActivityPermisionActivity implements View.OnClickListener, UserInfoInterface,
        AdressSelectorPopupWindow.ClickSelectorAdress {
    /**
     * Read once in onCreate from stored settings and used in every request this screen sends.
     */
    private int userId;
    private ImageView image_back;
    private TextView tv_title;
    private RelativeLayout relative_persion_message, relative_my_qr, relative_operations_center, relative_invite_persion,
            relative_realename_authentication, relative_login_psw, relative_pay_psw, relative_setting
            , relative_adress_manage;
    private TextView tv_nick_name, tv_operations_center, tv_invite_persion, tv_realename_authentication_state
            , tv_exit_login;
    private PublicClass publicClass;
    /**
     * Avatar URL from the last loaded user info, passed to the QR code screen; it stays null until
     * the first load succeeds.
     */
    private String headUrl;
    private String inviteUrl;
    /**
     * Both flags stay false until user info has loaded, so the guards in onClick only take effect
     * after that.
     */
    private boolean isAlreadyModifyInviteName;//是否已经修改过邀请人
    private boolean isAlreadyModifyadress;//是否已经修改过地址

    /**
     * Started through the fragment with request code 100, so the result, including the one set on
     * logout, goes to that fragment's onActivityResult.
     */
    public static void openMyAccountActivity(Context mContext, Fragment mFragment) {
        Intent intent = new Intent(mContext, MyAccountActivity.class);
        mFragment.startActivityForResult(intent, 100);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        userId = SettingUtiles.getUserId(this);
        publicClass = new PublicClass(this);
        initUI();
        // initUI must run first so that setUIContent can write into the looked-up views when the
        // info arrives.
        getUserInfo();
    }

    // 查找界面控件
    private void initUI() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        relative_persion_message = (RelativeLayout) findViewById(R.id.relative_persion_message);
        tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);
        relative_my_qr = (RelativeLayout) findViewById(R.id.relative_my_qr);
        relative_operations_center = (RelativeLayout) findViewById(R.id.relative_operations_center);
        tv_operations_center = (TextView) findViewById(R.id.tv_operations_center);
        relative_invite_persion = (RelativeLayout) findViewById(R.id.relative_invite_persion);
        tv_invite_persion = (TextView) findViewById(R.id.tv_invite_persion);
        relative_realename_authentication = (RelativeLayout) findViewById(R.id.relative_realename_authentication);
        tv_realename_authentication_state = (TextView) findViewById(R.id.tv_realename_authentication_state);
        relative_login_psw = (RelativeLayout) findViewById(R.id.relative_login_psw);
        relative_pay_psw = (RelativeLayout) findViewById(R.id.relative_pay_psw);
        relative_adress_manage = (RelativeLayout) findViewById(R.id.relative_adress_manage);
        relative_setting = (RelativeLayout) findViewById(R.id.relative_setting);
        tv_exit_login = (TextView) findViewById(R.id.tv_exit_login);
        // 监听事件
        image_back.setOnClickListener(this);
        // Only back and logout are clickable before the user info loads; the other rows get their
        // listeners in setUI.
        tv_exit_login.setOnClickListener(this);
    }

    // 设置界面控件内容
    private void setUI() {
        tv_title.setText("账户管理");
        // Called from getUserInfoSuccess on every load, so setting the same listener again simply
        // replaces it.
        relative_persion_message.setOnClickListener(this);
        relative_my_qr.setOnClickListener(this);
        relative_operations_center.setOnClickListener(this);
        relative_invite_persion.setOnClickListener(this);
        relative_realename_authentication.setOnClickListener(this);
        relative_login_psw.setOnClickListener(this);
        relative_pay_psw.setOnClickListener(this);
        relative_setting.setOnClickListener(this);
        relative_adress_manage.setOnClickListener(this);
    }

    // 通过userid获取用户个人信息
    private void getUserInfo() {
        // The callback is registered before each request so that getUserInfoSuccess receives the
        // result; this runs again after child screens return and after a region change.
        publicClass.setUserInfoSuccess(this);
        publicClass.getUserInfo(userId, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.relative_adress_manage:
                //收获地址管理
                AdressManageActivity.openAdressManageActivity(this, true);
                break;
            case R.id.relative_persion_message:
                // 个人信息
                PersionMessageActivity.openPersionMessageActivity(this, null);
                break;
            case R.id.relative_my_qr:
                // 我的二维码
                MyQRCodeActivity.openMyQRCodeActivity(this, headUrl);
                break;
            case R.id.relative_operations_center:
                // 运营中心
                if (isAlreadyModifyadress) {
                    ToastUtiles.makeToast(this, Gravity.CENTER, "运营中心地址已经存在", Toast.LENGTH_SHORT);
                    return;
                }
                AdressSelectorPopupWindow adressSelectorPopupWindow = new AdressSelectorPopupWindow();
                // The picker reports the chosen name and the comma-joined ids to getAdressMessage.
                adressSelectorPopupWindow.setClickSelectorListenner(this);
                adressSelectorPopupWindow.initPopupWindow(this);
                adressSelectorPopupWindow.showPopupWindow();
                break;
            case R.id.relative_invite_persion:
                // 添加邀请人
                if (isAlreadyModifyInviteName) {
                    ToastUtiles.makeToast(this, Gravity.CENTER, "您的邀请人已经存在", Toast.LENGTH_SHORT);
                    return;
                }
                // Mode 0 of ModifyMessageActivity is used for adding the inviter; the login
                // password uses 2, and the pay password uses 3 or 4.
                ModifyMessageActivity.openModifyMessageActivity(this, 0);
                break;
            case R.id.relative_realename_authentication:
                // 实名认证
                RealNameAuthenticationActivity.openRealNameAuthenActivity(this);
                break;
            case R.id.relative_login_psw:
                // 修改登录密码
                ModifyMessageActivity.openModifyMessageActivity(this, 2);
                break;
            case R.id.relative_pay_psw:
                // 支付密码
                boolean isSetPayPw = SettingUtiles.getIsSetPayPw(this);
                if (isSetPayPw) {
                    // 修改支付密码
                    ModifyMessageActivity.openModifyMessageActivity(this, 4);
                } else {
                    // 设置支付密码
                    ModifyMessageActivity.openModifyMessageActivity(this, 3);
                }
                break;
            case R.id.relative_setting:
                // 系统设置
                SettingActivity.openSettingActivity(this, null);
                break;
            case R.id.tv_exit_login:
                // 退出登录
                CommonDialog commonDialog = new CommonDialog(this, new CommonDialog.ClickButtonListenner() {
                    @Override
                    public void sure() {
                        // Stored login data is cleared only after the server confirms, not when
                        // the dialog is accepted.
                        clearClientId();
                    }

                    @Override
                    public void cancel() {

                    }
                }, "确定退出当前账号？", "#FF666666", "#FFB4282D", "取消", "确定");
                commonDialog.show();
                break;
            default:
                break;
        }
    }

    // 退出登录时，请求服务器清除绑定的clientid，成功后清除本地登录信息
    private void clearClientId() {
        JsonObject jsonObject = new JsonObject();
        // The body is {"userid": id}, with the id as a JSON number.
        jsonObject.addProperty("userid", userId);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_clear_clientid(this, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure keeps the user signed in and only shows a toast.
                ToastUtiles.makeToast(MyAccountActivity.this, Gravity.CENTER, "退出登录失败，请检查网络后重试", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String json) {
                CommonData commonData = GsonUtils.parseJSON(json, CommonData.class);
                boolean result = commonData.getResult();
                // A false result leaves everything unchanged and shows nothing.
                if (result) {
                    // Logs out of the Unicorn session before the local values are reset.
                    Unicorn.logout();
                    // 设置是否登录状态为未登录
                    SettingUtiles.setIsAlreadyLogin(MyAccountActivity.this, false);
                    // 清除用户Id；
                    SettingUtiles.setUserId(MyAccountActivity.this, 0);
                    // 清除是否VIP
                    SettingUtiles.setIsVip(MyAccountActivity.this, 0);
                    // 清除登录手机号
                    SettingUtiles.setTelephone(MyAccountActivity.this, "");
                    // 清除用户昵称
                    SettingUtiles.setUserName(MyAccountActivity.this, "");
                    // 清除邀请码
                    SettingUtiles.setInviteCode(MyAccountActivity.this, "");
                    // 清除登录token
                    SettingUtiles.setToken(MyAccountActivity.this, "");
                    // 清除会话Id
                    SettingUtiles.setSessionId(MyAccountActivity.this, "");
                    // A non-null Intent with result code 0 goes back to the caller; the sync event
                    // below is posted after finish() has been requested.
                    Intent data = new Intent();
                    MyAccountActivity.this.setResult(0, data);
                    MyAccountActivity.this.finish();
                    // 发送数据同步事件
                    DataSynEvent dataSynEvent = new DataSynEvent();
                    dataSynEvent.setCount(5);
                    EventBus.getDefault().post(dataSynEvent);
                }
            }
        });
    }

    @Override
    public void getUserInfoSuccess(UserInfo userInfo) {
        // Row listeners are attached only once info has arrived; then the labels and flags are
        // filled.
        setUI();
        setUIContent(userInfo);
    }

    // 设置数据
    private void setUIContent(UserInfo userInfo) {
        headUrl = userInfo.getAvatar();
        tv_nick_name.setText(userInfo.getNickname());
        tv_operations_center.setText(userInfo.getRegionname());
        tv_invite_persion.setText(userInfo.getFname());
        // userStyle 2 shows as verified; any other value shows as not verified.
        if (userInfo.getUserStyle() == 2) {
            tv_realename_authentication_state.setText("已认证");
        } else {
            tv_realename_authentication_state.setText("未认证");
        }
        // An empty or null regionname leaves region selection open: "" gives false and the picker
        // can open, while any name gives true and blocks it. The inviter flag below works the same
        // way with fname.
        if (TextUtils.isEmpty(userInfo.getRegionname())) {
            isAlreadyModifyadress = false;
        } else {
            isAlreadyModifyadress = true;
        }
        if (TextUtils.isEmpty(userInfo.getFname())) {
            isAlreadyModifyInviteName = false;
        } else {
            isAlreadyModifyInviteName = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry an Intent trigger a reload; a child that finishes without
        // setting data does not refresh the page.
        if (data != null) {
            switch (requestCode) {
                // 100, 101 and 997 all lead to a fresh user-info request, which reruns setUI and
                // setUIContent.
                case 100:
                case 101:
                case 997:
                    // 刷新UI
                    getUserInfo();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void getAdressMessage(String adressName, final String adress_Id) {
        // adress_Id is final so the confirm callback can pass it on to requestModifyRegion.
        CommonDialog commonDialog = new CommonDialog(this, new CommonDialog.ClickButtonListenner() {
            @Override
            public void sure() {
                requestModifyRegion(adress_Id);
            }

            @Override
            public void cancel() {

            }
        }, "确定将运营中心修改为:" + adressName + "?", "#FF666666", "#FFB4282D", "取消", "确定");
        commonDialog.show();
    }

    // 请求修改运营中心地址
    private void requestModifyRegion(String adressIds) {
        // adressIds is expected to hold at least three comma-separated ids, and only the third is
        // sent as regionid; for "11,1101,110101" the request uses 110101.
        String[] adress = adressIds.split(",");
        String xianId = adress[2];
        CommonData commonData = new CommonData();
        // userid is sent here as a string, unlike the numeric userid in clearClientId.
        commonData.setUserid(userId + "");
        commonData.setRegionid(xianId);
        String info = new Gson().toJson(commonData);
        ApiClient.request_modify_regionid(this, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtiles.makeToast(MyAccountActivity.this, Gravity.CENTER, "修改运营中心失败，请检查网络后重试", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String json) {
                CommonData resultData = GsonUtils.parseJSON(json, CommonData.class);
                String message = resultData.getMessage();
                boolean result = resultData.getResult();
                // The server message is shown whether or not the change worked; only success
                // reloads the info, which sets isAlreadyModifyadress and blocks further changes.
                ToastUtiles.makeToast(MyAccountActivity.this, Gravity.CENTER, message, Toast.LENGTH_SHORT);
                if (result) {
                    getUserInfo();
                }
            }
        });
    }
}
