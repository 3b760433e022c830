/*
 * Creates or edits a delivery address and saves it to the server, returning result code 1 to the
 * caller on success. The isAddAdress extra chooses the mode: edit mode reads a serialized address
 * bean to prefill the fields, the region ids and the default flag, and shows a delete action.
 * Region ids are otherwise set by the selector popup callback getAdressMessage. Saving runs
 * judgeAdress, which validates the fields in order, then submitAdress, which builds the JSON, and
 * finally requestCommit; delete goes through a confirm dialog to deleteAdress.
 */
package com.branobex.gxw520.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.branobex.gxw520.R;
import com.branobex.gxw520.commonclass.AdressSelectorPopupWindow;
import com.branobex.gxw520.dialog.CommonDialog;
import com.branobex.gxw520.model.AdressManager;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.RegexValidateUtil;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;

public class CreatNewAdressActivity extends AppCompatActivity implements View.OnClickListener, AdressSelectorPopupWindow.ClickSelectorAdress {
    private int userId;
    private ImageView image_back;
    private TextView tv_title;
    private TextView tv_operate;
    //选择省市县
    private RelativeLayout relative_choice_adress;
    private EditText edit_choice_base_adress;
    private EditText edit_detail_adress;
    private EditText edit_name;
    private EditText edit_phone_number;
    //设为默认地址
    private RelativeLayout relative_set_nomal;
    private ImageView image_set_nomal;
    //保存地址
    private Button btn_save;

    /**
     * A new address defaults to being the default; edit mode overwrites this with the
     * isNomalAdress extra.
     */
    private boolean isSetNomal = true;
    private boolean isAddAdress;
    private Intent mInntent;

    /**
     * These four ids are filled from the bean in edit mode or by getAdressMessage, and stay null
     * in add mode until a region is picked.
     */
    private String priovinceId;
    private String xianId;
    private String shiId;
    private String townId;
    private String address_id;


    private AdressManager.AddresslistBean adressData;
    private AdressSelectorPopupWindow adressSelectorPopupWindow;
    private PopupWindow mSelectorPopupWindow;


    public static void openCreatAdressActivity(Context mContext, boolean isAddAdress, AdressManager.AddresslistBean adressData, boolean isNomalAdress) {
        Intent intent = new Intent(mContext, CreatNewAdressActivity.class);
        intent.putExtra("isAddAdress", isAddAdress);
        intent.putExtra("isNomalAdress", isNomalAdress);
        intent.putExtra("adress_data", adressData);
        ((Activity) mContext).startActivityForResult(intent, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_new_adress);

        userId = SettingUtiles.getUserId(this);
        mInntent = getIntent();
        isAddAdress = mInntent.getBooleanExtra("isAddAdress", false);

        adressSelectorPopupWindow = new AdressSelectorPopupWindow();
        adressSelectorPopupWindow.setClickSelectorListenner(this);
        // The popup is built once here and reused; each selection calls back into
        // getAdressMessage.
        mSelectorPopupWindow = adressSelectorPopupWindow.initPopupWindow(this);

        //初始化UI
        initUI();
        //设置UI
        setUI();
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        //保存地址
        btn_save = (Button) findViewById(R.id.btn_save);
        //顶部UI
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_operate = (TextView) findViewById(R.id.tv_operate);
        //选择省市县
        relative_choice_adress = (RelativeLayout) findViewById(R.id.relative_choice_adress);
        edit_choice_base_adress = (EditText) findViewById(R.id.edit_choice_base_adress);
        edit_detail_adress = (EditText) findViewById(R.id.edit_detail_adress);
        edit_name = (EditText) findViewById(R.id.edit_name);
        edit_phone_number = (EditText) findViewById(R.id.edit_phone_number);
        //设为默认地址
        relative_set_nomal = (RelativeLayout) findViewById(R.id.relative_set_nomal);
        image_set_nomal = (ImageView) findViewById(R.id.image_set_nomal);
    }

    /**
     * 设置UI
     */
    private void setUI() {
        //保存地址
        btn_save.setOnClickListener(this);
        //顶部ui
        image_back.setOnClickListener(this);
        tv_operate.setOnClickListener(this);
        //选择省市县
        relative_choice_adress.setOnClickListener(this);
        //设为默认地址
        relative_set_nomal.setOnClickListener(this);
        //根据类型设置不同的内容
        setTypeContent();
    }

    /**
     * 根据类型设置不同的内容
     */
    private void setTypeContent() {
        if (isAddAdress) {//新建
            tv_title.setText("新建地址");
            tv_operate.setVisibility(View.GONE);

        } else {//修改
            tv_operate.setVisibility(View.VISIBLE);
            tv_operate.setText("删除");

            tv_title.setText("编辑地址");
            // Edit mode requires the adress_data extra; address_id is kept so that submitAdress
            // can send it with the update.
            adressData = (AdressManager.AddresslistBean) mInntent.getSerializableExtra("adress_data");
            address_id = adressData.getAddress_id();
            priovinceId = adressData.getProvince();
            shiId = adressData.getCity();
            xianId = adressData.getDistrict();
            townId = adressData.getTown();
            isSetNomal = mInntent.getBooleanExtra("isNomalAdress", false);

            edit_choice_base_adress.setText(adressData.getAddress_region());
            edit_detail_adress.setText(adressData.getAddress_addr());
            edit_name.setText(adressData.getConsignee());
            edit_phone_number.setText(adressData.getMobile());
            setImageIcon();
        }
    }

    /**
     * 设置图标
     */
    private void setImageIcon() {
        if (isSetNomal) {
            image_set_nomal.setImageResource(R.drawable.sex_selected);
        } else {
            image_set_nomal.setImageResource(R.drawable.sex_nomal);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back://返回
                finish();
                break;
            case R.id.relative_choice_adress://弹出选择地址框
                adressSelectorPopupWindow.showPopupWindow();
                break;

            case R.id.relative_set_nomal://设置默认地址
                // The flag only changes locally here and is sent as "type" when the address is
                // saved.
                isSetNomal = !isSetNomal;
                setImageIcon();
                break;
            case R.id.btn_save://保存地址
                judgeAdress();
                break;
            case R.id.tv_operate://删除
                CommonDialog commonDialog = new CommonDialog(this, new CommonDialog.ClickButtonListenner() {
                    @Override
                    public void sure() {
                        // adressData is set only in edit mode, and tv_operate is visible only in
                        // that mode.
                        String address_id = adressData.getAddress_id();
                        deleteAdress(address_id);
                    }

                    @Override
                    public void cancel() {
                    }
                }, "确定删除该地址吗？?", "#FF666666", "#FFB4282D", "取消", "确定");
                commonDialog.show();
                break;

            default:
                break;
        }
    }

    /**
     * 删除地址
     *
     * @param addressId
     */
    private void deleteAdress(String addressId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userid", userId);
        jsonObject.addProperty("address_id", addressId);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_delete_adress(this, info, new VolleyListener() {
            @Override
            public void onResponse(String json) {
                CommonData commonData = GsonUtils.parseJSON(json, CommonData.class);
                boolean result = commonData.getResult();
                String message = commonData.getMessage();
                // The server message is shown in every case; on success the activity finishes
                // first, so the toast appears over the previous screen.
                if (result) {
                    //关闭当前页面
                    finish();
                }
                ToastUtiles.makeToast(CreatNewAdressActivity.this, Gravity.CENTER, message, Toast.LENGTH_SHORT);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, true);
    }

    /**
     * 判断地址
     */
    private void judgeAdress() {
        //基本地址
        String baseAdress = edit_choice_base_adress.getText().toString();
        //详细地址
        String detailAdress = SettingUtiles.getFilterContent(edit_detail_adress.getText().toString());
        //姓名
        String name = SettingUtiles.getFilterContent(edit_name.getText().toString());
        //电话号码
        String phone = SettingUtiles.getFilterContent(edit_phone_number.getText().toString());
        // Checks run in order and stop at the first failure with one toast: region, detail, name,
        // empty phone, then phone format.
        if (TextUtils.isEmpty(baseAdress)) {//基本地址为空
            ToastUtiles.makeToast(this, Gravity.CENTER, "请选择地址", Toast.LENGTH_SHORT);

        } else if (TextUtils.isEmpty(detailAdress)) {//详细地址为空
            ToastUtiles.makeToast(this, Gravity.CENTER, "请填写详细地址", Toast.LENGTH_SHORT);

        } else if (TextUtils.isEmpty(name)) {//姓名为空
            ToastUtiles.makeToast(this, Gravity.CENTER, "请填写姓名", Toast.LENGTH_SHORT);

        } else {

            if (TextUtils.isEmpty(phone)) {//电话号码为空
                ToastUtiles.makeToast(this, Gravity.CENTER, "请填写手机号码", Toast.LENGTH_SHORT);

            } else if (!RegexValidateUtil.checkMobileNumber(phone)) {//电话号码为不对
                ToastUtiles.makeToast(this, Gravity.CENTER, "手机号码格式有误", Toast.LENGTH_SHORT);

            } else {
                //提交地址
                submitAdress(detailAdress, name, phone);
            }
        }
    }

    /**
     * 提交地址
     *
     * @param detailAdress
     * @param name
     * @param phone
     */
    private void submitAdress(String detailAdress, String name, String phone) {

        // Detail and name go through getEncodeResult; the phone is sent as typed, and the region
        // text is not sent, only the region ids.
        String adressName = SettingUtiles.getEncodeResult(detailAdress);
        String name1 = SettingUtiles.getEncodeResult(name);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userid", userId);
        jsonObject.addProperty("province_region_id", priovinceId);
        jsonObject.addProperty("city_region_id", shiId);
        jsonObject.addProperty("district_region_id", xianId);
        jsonObject.addProperty("town_region_id", townId);
        jsonObject.addProperty("address", adressName);
        jsonObject.addProperty("consignee", name1);
        jsonObject.addProperty("mobile", phone);
        // Add and edit use the same endpoint, and the presence of address_id is what tells them
        // apart.
        if (!isAddAdress) {
            jsonObject.addProperty("address_id", address_id);
        }
        // The default flag is sent as 1 or 0.
        jsonObject.addProperty("type", isSetNomal ? 1 : 0);
        String info = new Gson().toJson(jsonObject);
        requestCommit(info);

    }

    /**
     * 请求提交地址
     *
     * @param info
     */
    private void requestCommit(String info) {
        ApiClient.request_add_adress(this, info, new VolleyListener() {
            @Override
            public void onResponse(String json) {
                CommonData commonData = GsonUtils.parseJSON(json, CommonData.class);
                boolean result = commonData.getResult();
                String msg_info = commonData.getMessage();
                if (result) {
                    Intent data = new Intent();
                    // Result code 1 with an empty intent tells the caller that the address
                    // changed.
                    setResult(1, data);
                    finish();
                }
                ToastUtiles.makeToast(CreatNewAdressActivity.this, Gravity.CENTER, msg_info, Toast.LENGTH_SHORT);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network error keeps the activity open so the user can retry.
                ToastUtiles.makeToast(CreatNewAdressActivity.this, Gravity.CENTER, "保存失败，请稍后重试", Toast.LENGTH_SHORT);
            }
        }, true);
    }

    /**
     * 获得选择的地址信息
     *
     * @param adressName
     * @param adressId
     */
    @Override
    public void getAdressMessage(String adressName, String adressId) {
        edit_choice_base_adress.setText(adressName);
        // Example: "a,b,c" gives length 3, so province a, city b and district c are set and the
        // town is set to ""; indexes 0 and 1 are read unconditionally, so at least two ids are
        // needed.
        String[] split = adressId.split(",");
        int length = split.length;
        priovinceId = split[0];
        shiId = split[1];
        if (length >= 3) {
            xianId = split[2];
        } else {
            xianId = "";
        }
        if (length >= 4) {
            townId = split[3];
        } else {
            townId = "";
        }

    }


}
