/*
 * Lets a user apply for a mobile shop, or resubmit an existing shop's name and logo, and shows the
 * review state the server reports. onCreate reads intent flags and binds views, then either asks
 * the server for the shop state or goes straight to the editable form. Each response stores values
 * in fields and calls setDifferentUI, which switches the layout on the state field. A logo is
 * picked through ChoicePictureUtiles and size-checked in onActivityResult, then uploaded with the
 * Qiniu SDK in getToken, leaving its URL in shopLogoUrl. Submitting builds shared signed
 * parameters and posts either a create or an update request, closing the screen on success.
 */
package com.branobex.gxw520.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.branobex.gxw520.R;
import com.branobex.gxw520.commonclass.PublicClass;
import com.branobex.gxw520.constants.IConstants;
import com.branobex.gxw520.dialog.ChangeHeadPicture;
import com.branobex.gxw520.dialog.CommonDialog;
import com.branobex.gxw520.dialog.LoadDialog;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.model.Info;
import com.branobex.gxw520.model.mobileshop.MobileShopMessageData;
import com.branobex.gxw520.utiles.ChoicePictureUtiles;
import com.branobex.gxw520.utiles.GlideUtile;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.HTTPUtils;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @类说明：创建移动店铺界面
 */
public class MobileShopCreateActivity extends BaseActivityPermisionActivity implements View.OnClickListener,
        PublicClass.GetQiNiuTokenListenner {

    private TextView btn_createShop;
    private TextView tv_point22;
    private TextView tv_reason;// 失败原因
    private TextView txv_approvalStatus;// 审核状态
    private TextView tv_btn_recreate_shop;// 重新申请
    private TextView tv_title;//顶部标题
    private EditText edit_shopName;
    private ImageView btn_shopLOGO;
    private ImageView btn_share;
    private ImageView btn_back;
    private ImageView btn_share2;
    /**
     * Shown in place of btn_shopLOGO once a logo exists; setDifferentUI and getToken swap the
     * visibility of the two views.
     */
    private ImageView imageView_shop_choice_logo;
    private int currentLoginUserId;//当前登录用户id
    /**
     * URL sent with the create and update requests. It is set from the server in getMyShopState or
     * getSettingShopState, and replaced by getToken after a successful upload.
     */
    private String shopLogoUrl;
    private String shopName;
    /**
     * Starts true to match btn_share2 being selected in initUI. onClick flips both together, and
     * creatShop refuses to send while this is false.
     */
    private boolean isSelectXieYi = true; //是否选择协议
    /**
     * Intent flag: when true the screen fetches the shop state from the server before choosing a
     * layout; otherwise it goes straight to the editable form.
     */
    private boolean isCreatShop;
    private boolean isFromSetting;//是否来自于设置店铺
    private RelativeLayout relative_createShop;//创建店铺相关布局
    private RelativeLayout relative_faild;//审核失败相关布局
    private ChoicePictureUtiles choicePictureUtiles;//选择图片工具
    /**
     * Compressed logo bytes, held from onActivityResult, which receives them, until getToken
     * uploads them after the token request returns.
     */
    private byte[] imageBytes;
    private UploadManager uploadManager;
    private PopupWindow commonPopupWindow;
    /*
    * 0 正在审核中
    * 1 不改变界面
    * 2、3、4都是审核失败
    * 其他值显示创建（或设置）店铺的界面
    * */
    private int state;
    /**
     * Image URL used only for display in setDifferentUI; shopLogoUrl is the one submitted.
     */
    private String shopImg;//店铺照片
    private String shop_name;//店铺名称
    /**
     * Message from the state response, shown as the text of openDialog.
     */
    private String desc;
    /**
     * Failure reason from the server, shown in tv_reason for states 2 to 4.
     */
    private String faildReason;
    private String xieYiUrl;


    /**
     * initUI must run before setUI and setDifferentUI, because both use the bound views. With
     * isCreatShop false no request is made, and state 6, which is none of the cases 0 to 4,
     * selects the default editable layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activit_mobile_shopy_create);
        isCreatShop = getIntent().getBooleanExtra("isCreatShop", false);
        isFromSetting = getIntent().getBooleanExtra("isFromSetting", false);//是否来自于设置店铺
        choicePictureUtiles = new ChoicePictureUtiles(this, 900, 600);
        currentLoginUserId = SettingUtiles.getUserId(this);
        xieYiUrl = getIntent().getStringExtra("xieYiUrl");
        initUI();
        setUI();
        if (isCreatShop) {
            getMyShopState();
        }else{
            state=6;
            setDifferentUI();
        }
    }

    /**
     * Shows desc with two buttons. The confirm button builds an Info with fromType 6 and money
     * "520" and opens ChoicePayMethodActivity. Both buttons then finish this screen, so neither
     * choice leads back to the form.
     */
    public void openDialog() {
        CommonDialog commonDialog = new CommonDialog(MobileShopCreateActivity.this,
                new CommonDialog.ClickButtonListenner() {

                    @Override
                    public void sure() {
                        Info mPayInfo = new Info();
                        mPayInfo.setFromType(6);
                        mPayInfo.setMoney("520");
                        ChoicePayMethodActivity.openChoicePayMethodActivity(MobileShopCreateActivity.this,
                                mPayInfo);
                        finish();
                    }

                    @Override
                    public void cancel() {
                        finish();
                    }
                }, desc, "#FF666666", "#FFB4282D", "返回", "去充值");
        commonDialog.show();
    }

    /**
     * Shows a fixed notice. Both button handlers are empty, so neither choice changes any state or
     * navigates anywhere.
     */
    public void firstDialog() {
        CommonDialog commonDialog = new CommonDialog(MobileShopCreateActivity.this,
                new CommonDialog.ClickButtonListenner() {

                    @Override
                    public void sure() {

                    }

                    @Override
                    public void cancel() {

                    }
                }, "注意：如果您连续三个月销售金额，均未达到100元，您的E店将被关闭。", "#FF666666", "#FFB4282D", "返回",
                "确定");
        commonDialog.show();
    }

    //来自于店铺设置
    private void getSettingShopState() {
        // Asks for the pending settings review of the shop whose id is saved in SettingUtiles. The
        // call is signed like every request here, with a timestamp plus SettingUtiles.getMD5 of
        // that timestamp. Only a true result updates the fields and redraws; on error just the
        // loading dialog is closed and the current layout stays.
        long timeTamp = SettingUtiles.getTimeTamp();
        Map<String, String> params = new HashMap<>();
        params.put("shop_id", "" + SettingUtiles.getShopId(this));
        params.put("session_id", "" + SettingUtiles.getSessionId(this));
        params.put("access_token", SettingUtiles.getMD5(timeTamp));
        params.put("timestamp", "" + timeTamp);
        params.put("client_type", "android");
        LoadDialog.show(this);
        HTTPUtils.post(MobileShopCreateActivity.this, IConstants.URL.url_get_setting_shop_state,
                params, new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        LoadDialog.dismiss(MobileShopCreateActivity.this);
                    }

                    @Override
                    public void onResponse(String response) {
                        LoadDialog.dismiss(MobileShopCreateActivity.this);
                        MobileShopMessageData mobileShopData = GsonUtils.parseJSON(response,
                                MobileShopMessageData.class);
                        Boolean result = mobileShopData.getResult();
                        if (result) {
                            shopImg = mobileShopData.getShopImg();
                            shopLogoUrl = mobileShopData.getShopImg();
                            shop_name = mobileShopData.getShopName();
                            state = mobileShopData.getStatus();
                            faildReason = mobileShopData.getContent();
                            setDifferentUI();
                        }

                    }
                });
    }

    //获取店铺审核状态
    private void getMyShopState() {
        // Unlike getSettingShopState this shows no loading dialog. A network error shows a toast
        // and closes the whole screen.
        long timeTamp = SettingUtiles.getTimeTamp();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", "" + currentLoginUserId);
        params.put("session_id", "" + SettingUtiles.getSessionId(this));
        params.put("access_token", SettingUtiles.getMD5(timeTamp));
        params.put("timestamp", "" + timeTamp);
        params.put("client_type", "android");

        HTTPUtils.post(MobileShopCreateActivity.this, IConstants.URL.url_get_shop_state, params,
                new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        ToastUtiles.makeToast(MobileShopCreateActivity.this, Gravity.CENTER,
                                "获取店铺状态失败,请稍后重试", Toast.LENGTH_SHORT);
                        finish();
                    }

                    @Override
                    public void onResponse(String response) {
                        MobileShopMessageData mobileShopData = GsonUtils.parseJSON(response,
                                MobileShopMessageData.class);
                        // desc is stored before the result check, so it is kept even when result
                        // is false.
                        desc = mobileShopData.getDesc();
                        Boolean result = mobileShopData.getResult();
                        if (result) {
                            // In settings mode an empty or "1" updateStatus opens the form
                            // prefilled via state 6. Any other value makes a second request,
                            // getSettingShopState, which supplies the status and reason to show
                            // instead.
                            if (isFromSetting) {
                                String updateStatus = mobileShopData.getUpdateStatus();
                                if (TextUtils.isEmpty(updateStatus) || "1".equals(updateStatus)) {
                                    state = 6;
                                    shopImg = mobileShopData.getShopImg();
                                    shop_name = mobileShopData.getShopName();
                                    shopLogoUrl = mobileShopData.getShopImg();
                                    setDifferentUI();
                                } else {
                                    getSettingShopState();
                                }
                            } else {
                                // In create mode the server status drives the layout directly: for
                                // example, status 3 shows the failure panel with the content text
                                // as the reason.
                                shopImg = mobileShopData.getShopImg();
                                shop_name = mobileShopData.getShopName();
                                state = mobileShopData.getStatus();
                                faildReason = mobileShopData.getContent();
                                setDifferentUI();
                            }
                        }
                    }
                });

    }

    /**
     * Case 0 and cases 2 to 4 show the stored image and name read-only and detach the logo click
     * listeners, so the logo cannot be changed there. Case 1 leaves the screen exactly as it is,
     * and any other value shows the editable form.
     */
    private void setDifferentUI() {
        switch (state) {
            case 0:
                btn_shopLOGO.setVisibility(View.GONE);
                imageView_shop_choice_logo.setVisibility(View.VISIBLE);
                Log.e("数据", String.valueOf(shopImg));
                GlideUtile.disImage(this, shopImg, imageView_shop_choice_logo);
                btn_shopLOGO.setOnClickListener(null);
                imageView_shop_choice_logo.setOnClickListener(null);
                edit_shopName.setText(shop_name);
                edit_shopName.setEnabled(false);
                relative_createShop.setVisibility(View.GONE);
                txv_approvalStatus.setVisibility(View.VISIBLE);
                relative_faild.setVisibility(View.GONE);
                break;
            case 1:
                break;
            case 2:
            case 3:
            case 4:
                // 失败
                btn_shopLOGO.setVisibility(View.GONE);
                imageView_shop_choice_logo.setVisibility(View.VISIBLE);
                btn_shopLOGO.setOnClickListener(null);
                imageView_shop_choice_logo.setOnClickListener(null);
                relative_createShop.setVisibility(View.GONE);
                txv_approvalStatus.setVisibility(View.GONE);
                relative_faild.setVisibility(View.VISIBLE);
                ImageLoaderManager.getInstance(this).displayImage(imageView_shop_choice_logo, shopImg);
                tv_reason.setText(faildReason);
                edit_shopName.setText(shop_name);
                edit_shopName.setEnabled(false);
                break;
            default:
                // 正常
                if (isFromSetting) {
                    btn_shopLOGO.setVisibility(View.GONE);
                    imageView_shop_choice_logo.setVisibility(View.VISIBLE);
                    ImageLoaderManager.getInstance(this).displayImage(imageView_shop_choice_logo, shopImg);
                    edit_shopName.setText(shop_name);
                }
                // Reattaching the listeners undoes the detach done in cases 0 and 2 to 4.
                btn_shopLOGO.setOnClickListener(this);
                imageView_shop_choice_logo.setOnClickListener(this);
                relative_createShop.setVisibility(View.VISIBLE);
                relative_faild.setVisibility(View.GONE);
                txv_approvalStatus.setVisibility(View.GONE);
                edit_shopName.setEnabled(true);
                break;
        }
    }

    /**
     * Binds views only; the agreement checkbox starts selected so it agrees with isSelectXieYi.
     */
    private void initUI() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        relative_faild = (RelativeLayout) findViewById(R.id.relative_faild);
        tv_reason = (TextView) findViewById(R.id.tv_reason);
        tv_btn_recreate_shop = (TextView) findViewById(R.id.tv_btn_recreate_shop);
        btn_back = (ImageView) findViewById(R.id.image_back);
        btn_share = (ImageView) findViewById(R.id.image_share);
        btn_share.setVisibility(View.GONE);
        btn_shopLOGO = (ImageView) findViewById(R.id.imageView_shop_logo);
        edit_shopName = (EditText) findViewById(R.id.editText_shop_name);
        relative_createShop = (RelativeLayout) findViewById(R.id.relative_create);
        btn_createShop = (TextView) findViewById(R.id.tv_btn_create_shop);
        btn_share2 = (ImageView) findViewById(R.id.imageView_check_agree);
        btn_share2.setSelected(true);
        tv_point22 = (TextView) findViewById(R.id.tv_point22);
        txv_approvalStatus = (TextView) findViewById(R.id.tv_approval_status);
        imageView_shop_choice_logo = (ImageView) findViewById(R.id.imageView_shop_choice_logo);
    }

    /**
     * Wires clicks for the views every layout uses. The two logo views get their listeners from
     * setDifferentUI instead, since some states must block them. In settings mode the title and
     * the submit button text are switched.
     */
    private void setUI() {
        btn_back.setOnClickListener(this);
        tv_btn_recreate_shop.setOnClickListener(this);
        btn_share.setOnClickListener(this);
        btn_createShop.setOnClickListener(this);
        btn_share2.setOnClickListener(this);
        tv_point22.setOnClickListener(this);
        if (isFromSetting) {
            tv_title.setText("设置店铺");
            btn_createShop.setText("提交设置");
        }
    }

    /**
     * Opens a chooser: the camera option goes through the permission check, while the gallery
     * option starts the local picker directly.
     */
    private void popChangeHeadPictureDialog() {
        ChangeHeadPicture changeHeadPicture = new ChangeHeadPicture();
        changeHeadPicture
                .setChangeHeadListenner(new ChangeHeadPicture.ChangeHeadPortraitListenner() {
                    @Override
                    public void takePhotoUpLoadListenner() {
                        judgeHaveCameraPermission();
                    }

                    @Override
                    public void localPhotoUpLoadListenner() {
                        choicePictureUtiles.choicePictureFromLocal(null);
                    }
                });
        changeHeadPicture.show(getSupportFragmentManager(), null);
    }

    /**
     * Opens the camera only if the CAMERA permission is already held; otherwise it asks the base
     * class to request it with code 2 instead.
     */
    private void judgeHaveCameraPermission() {
        boolean hasPermission = hasPermission(Manifest.permission.CAMERA);
        if (hasPermission) {
            choicePictureUtiles.choicePictureFromCamera(null);
        } else {
            requestPermision(2, Manifest.permission.CAMERA);
        }
    }

    /**
     * Calls the base implementation first, then opens the same camera picker used when the
     * permission is already held.
     */
    @Override
    public void callCamera() {
        super.callCamera();
        choicePictureUtiles.choicePictureFromCamera(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.imageView_shop_logo:
                // 修改头像
                popChangeHeadPictureDialog();
                break;
            case R.id.imageView_shop_choice_logo:
                // 修改头像
                popChangeHeadPictureDialog();
                break;
            case R.id.tv_btn_create_shop:
                // 创建店铺
                shopName = edit_shopName.getText().toString().trim()
                        .replaceAll("[\\n\\r]*", "");
                creatShop();
                break;
            case R.id.imageView_check_agree:
                // 是否选择协议
                isSelectXieYi = !isSelectXieYi;
                if (isSelectXieYi) {
                    btn_share2.setSelected(true);
                } else {
                    btn_share2.setSelected(false);
                }
                break;
            case R.id.tv_point22:
                // 协议规则
                Intent intent_rule = new Intent(MobileShopCreateActivity.this,
                        UserLevelActivity.class);
                intent_rule.putExtra("fromType", 1);// 1 共享网代理销售服务和结算协议
                intent_rule.putExtra("actionUrl", xieYiUrl);
                startActivity(intent_rule);
                break;
            case R.id.tv_btn_recreate_shop:
                // 重新申请店铺
                state = 6;
                setDifferentUI();
                break;

            default:
                break;

        }
    }

    //创建店铺
    private void creatShop() {
        // With the agreement unchecked only a toast appears and nothing is sent. Otherwise the
        // name goes through SettingUtiles.getEncodeContent, the loading dialog is shown, and the
        // signed parameters both requests share are built. The create or update method then adds
        // its own keys and dismisses the dialog in its callbacks.
        if (!isSelectXieYi) {
            ToastUtiles.makeToast(MobileShopCreateActivity.this, Gravity.CENTER,
                    "请同意共享网代理销售服务和结算协议", Toast.LENGTH_SHORT);
        } else {
            final String decodeShopName = SettingUtiles.getEncodeContent(shopName);
            LoadDialog.show(MobileShopCreateActivity.this);
            long timeTamp = SettingUtiles.getTimeTamp();
            Map<String, String> params = new HashMap<>();
            params.put("session_id", "" + SettingUtiles.getSessionId(this));
            params.put("access_token", SettingUtiles.getMD5(timeTamp));
            params.put("timestamp", "" + timeTamp);
            params.put("client_type", "android");
            //如果是来自于设置店铺
            if (isFromSetting) {
                modifyShopRequest(params, decodeShopName);
            } else {
                //创建新店铺
                creatShopRequest(params, decodeShopName);
            }
        }

    }

    private void creatShopRequest(Map<String, String> params, String decodeShopName) {

        // The image key is only added when shopLogoUrl is set, so a shop created without a logo is
        // posted without it.
        params.put("user_id", "" + currentLoginUserId);
        params.put("shop_name", decodeShopName);
        if (shopLogoUrl != null) {
            params.put("image", shopLogoUrl);
        }

        HTTPUtils.post(MobileShopCreateActivity.this, IConstants.URL.url_creat_shop, params,
                new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        LoadDialog.dismiss(MobileShopCreateActivity.this);
                    }

                    @Override
                    public void onResponse(String response) {
                        LoadDialog.dismiss(MobileShopCreateActivity.this);
                        CommonData resultData = GsonUtils.parseJSON(
                                response, CommonData.class);
                        String msgInfo = resultData.getMessage();
                        Boolean result = resultData.getResult();
                        // The server message is shown whether or not the request succeeded. On
                        // failure the form stays editable for another try.
                        ToastUtiles.makeToast(MobileShopCreateActivity.this, Gravity.CENTER,
                                msgInfo, Toast.LENGTH_SHORT);
                        if (result) {
                            edit_shopName.setEnabled(false);
                            relative_createShop.setVisibility(View.GONE);
                            txv_approvalStatus.setVisibility(View.VISIBLE);
                            finish();
                        }

                    }
                });
    }

    //重新设置店铺信息
    private void modifyShopRequest(Map<String, String> params, String decodeShopName) {

        // The update targets the shop id saved in SettingUtiles. It sends shopLogoUrl as shop_img,
        // which holds the image loaded from the server or the one just uploaded by getToken.
        String shopId = SettingUtiles.getShopId(this);
        params.put("shop_img", shopLogoUrl);
        params.put("shop_name", decodeShopName);
        params.put("shop_id", shopId);

        HTTPUtils.post(MobileShopCreateActivity.this, IConstants.URL.url_shop_update, params,
                new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        LoadDialog.dismiss(MobileShopCreateActivity.this);
                    }

                    @Override
                    public void onResponse(String response) {
                        LoadDialog.dismiss(MobileShopCreateActivity.this);
                        CommonData resultData = GsonUtils.parseJSON(
                                response, CommonData.class);
                        String msgInfo = resultData.getMessage();
                        Boolean result = resultData.getResult();
                        ToastUtiles.makeToast(MobileShopCreateActivity.this, Gravity.CENTER,
                                msgInfo, Toast.LENGTH_SHORT);
                        if (result) {
                            edit_shopName.setEnabled(false);
                            relative_createShop.setVisibility(View.GONE);
                            txv_approvalStatus.setVisibility(View.VISIBLE);
                            finish();
                        }
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery and camera results are only passed on when the result is RESULT_OK. The third
        // branch reads the processed picture from the "bitmap" extra whatever the result code, as
        // long as data is present.
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {//从相册里面取图片返回
            choicePictureUtiles.dealPictureFromLocal(data, null, true);
        } else if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            choicePictureUtiles.dealPictureFromCamera(null, true);
        } else if (requestCode == 10002 && data != null) {
            imageBytes = data.getByteArrayExtra("bitmap");
            int length = imageBytes.length;
            // Integer division rounds down to whole KiB. So 1,048,576 bytes gives 1024 and is
            // rejected, while 1,048,575 bytes gives 1023 and goes on to upload.
            if ((length / 1024) >= 1024) {
                ToastUtiles.makeToast(this, Gravity.CENTER,
                        "图片不能超过1M,请重新上传", Toast.LENGTH_SHORT);
            } else {
                // The upload waits for a token: this activity is registered as the listener, and
                // getToken runs when the token arrives, reading imageBytes from the field.
                PublicClass publicClass = new PublicClass(this);
                publicClass.setQiNiuTokenListenner(this);
                publicClass.requestQiNiuToken(this);
            }
        }
    }

    @Override
    public void getToken(String token) {
        // The loading dialog shown here is closed by the completion handler on both success and
        // failure.
        LoadDialog.show(this);
        // One UploadManager is created lazily and reused for later uploads, on the image store's
        // plain-http zone as UpLoadImageToQNiuUtiles sets it.
        if (uploadManager == null) {
            uploadManager = new UploadManager(new Configuration.Builder().zone(FixedZone.zone0).useHttps(false).build());
        }
        // The object key comes from SettingUtiles.getImageName, and the handler receives the
        // stored key along with the response info.
        uploadManager.put(imageBytes, SettingUtiles.getImageName(), token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo rinfo, JSONObject response) {
                        // A null or non-OK response info ends the upload with a toast and leaves
                        // the previous shopLogoUrl unchanged.
                        if (rinfo == null || !rinfo.isOK()) {
                            LoadDialog.dismiss(MobileShopCreateActivity.this);
                            ToastUtiles.makeToast(MobileShopCreateActivity.this, Gravity.CENTER,
                                    "图片上传失败,请重新上传", Toast.LENGTH_SHORT);
                            return;
                        }
                        // On success the display URL is built from the returned key and stored in
                        // shopLogoUrl for the next create or update request to send. The uploaded
                        // image then replaces the placeholder logo view.
                        shopLogoUrl = "https://pic.cdn.example/" + key;
                        Log.e("数据", shopLogoUrl);
                        imageView_shop_choice_logo.setVisibility(View.VISIBLE);
                        btn_shopLOGO.setVisibility(View.GONE);
                        ImageLoaderManager.getInstance(MobileShopCreateActivity.this).
                                displayImage(imageView_shop_choice_logo, shopLogoUrl);
                        LoadDialog.dismiss(MobileShopCreateActivity.this);
                    }
                }, new UploadOptions(null, null, true, null, null));
    }

}
