/*
 * Collects return-shipment details for an after-sales request: a courier company picked from a
 * popup, a tracking number, a phone number, a description and up to six pictures. It is opened for
 * a result from a fragment and carries the ret_id copied from that fragment's activity intent.
 * Picture picking goes through ChoicePictureUtiles; the cropped result comes back as bytes that
 * are kept both as a Base64 string and as a scaled bitmap, after which initView rebuilds the
 * thumbnail row. Submitting checks the required fields, posts them with the user id and ret_id,
 * and on a true result opens AfterSalseDetailsActivity and finishes.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.branobex.gxw520.R;
import com.branobex.gxw520.commonclass.PopupWindowChoiceCompany;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.Base64;
import com.branobex.gxw520.utiles.BitmapUtils;
import com.branobex.gxw520.utiles.ChoicePictureUtiles;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.widget.MyFlowLayout;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 编辑退货物流信息
 */

public class EditReturnlogisticsActivity extends AppCompatActivity implements View.OnClickListener, PopupWindowChoiceCompany.ChoiceCompanyInterface {
    private ImageView image_back;
    private TextView tv_title;
    private RelativeLayout relative_choice_company;
    private EditText edit_logistics;
    private EditText edit_phone;
    private EditText edit_describe;
    private MyFlowLayout flow_image;
    /**
     * initView shows the add-picture tile only while fewer than this many bitmaps are held.
     */
    private int maxsize = 6;//放入图片的数量

    private Button btn_commit;
    private TextView tv_company;

    private ChoicePictureUtiles choicePictureUtiles;//选择图片工具类
    /**
     * Filled in step with list_image: each cropped picture appends one entry to both lists.
     */
    private ArrayList<Bitmap> list_bitmap = new ArrayList<>();//存放图片集合
    private ArrayList<String> list_image = new ArrayList<>();//存放图片信息
    private PopupWindow mPopupWindow;
    /**
     * Read once in onCreate and sent as a string with the submission.
     */
    private int currentLoginUserId;//用户id

    /**
     * Started through the fragment so the result for request code 1 goes back to that fragment;
     * ret_id is copied from the intent of the fragment's host activity.
     */
    public static void openEditReturnLogisticsaActivity(Context mContext, Fragment mFragment) {
        Intent intent = new Intent(mContext, EditReturnlogisticsActivity.class);
        intent.putExtra("ret_id", mFragment.getActivity().getIntent().getStringExtra("ret_id"));
        mFragment.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_returnlogistics);
        currentLoginUserId = SettingUtiles.getUserId(getApplicationContext());
        choicePictureUtiles = new ChoicePictureUtiles(this, 300, 300);
        PopupWindowChoiceCompany popupWindowChoiceCompany = new PopupWindowChoiceCompany();
        popupWindowChoiceCompany.setChoiceCompanyListenner(this);
        // The popup is built once and reused for every tap on the company row; its listener is set
        // before it is built.
        mPopupWindow = popupWindowChoiceCompany.initPopupWindow(this);
        initUI();
        setUI();
        // On first display no bitmaps are held, so only the add-picture tile appears.
        initView();

    }


    private void initUI() {

        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        relative_choice_company = (RelativeLayout) findViewById(R.id.relative_choice_company);
        tv_company = (TextView) findViewById(R.id.tv_company);
        edit_logistics = (EditText) findViewById(R.id.edit_logistics);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_describe = (EditText) findViewById(R.id.edit_describe);
        flow_image = (MyFlowLayout) findViewById(R.id.flow_image);
        btn_commit = (Button) findViewById(R.id.btn_commit);
    }

    private void setUI() {
        image_back.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        relative_choice_company.setOnClickListener(this);
        flow_image.setHorizontalSpacing(20);
        flow_image.setVerticalSpacing(20);
    }


    public void initView() {
        // The row is rebuilt from scratch on every call so it always matches list_bitmap.
        flow_image.removeAllViews();
        int bitmap_size = list_bitmap.size();
        for (int i = 0; i < bitmap_size; i++) {
            Bitmap bitmap = list_bitmap.get(i);
            View layout = getLayoutInflater().inflate(R.layout.item_flowlayout, null);
            ImageView image_goods = (ImageView) layout.findViewById(R.id.image_goods);
            image_goods.setImageBitmap(bitmap);
            flow_image.addView(layout);
        }
        // With 5 pictures, 5 thumbnails plus the add tile are shown; with 6, the tile is left out
        // and no more can be added.
        if (bitmap_size < maxsize) {
            View layout = getLayoutInflater().inflate(R.layout.item_flowlayout, null);
            ImageView image_goods = (ImageView) layout.findViewById(R.id.image_goods);
            image_goods.setImageResource(R.mipmap.choice_picture_logistics);
            image_goods.setOnClickListener(new ClickListenner());
            flow_image.addView(layout);
        }
    }

    /**
     * 选择物流公司名称监听事件
     */
    @Override
    public void choiceCompanyName(String compnayName) {
        tv_company.setText(compnayName);
    }

    class ClickListenner implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The picked picture comes back through onActivityResult.
            choicePictureUtiles.choicePictureFromLocal(null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.relative_choice_company:
                mPopupWindow.showAsDropDown(image_back, 0, 0);
                break;
            case R.id.btn_commit:
                String comPany = tv_company.getText().toString();
                String logisticsId = SettingUtiles.getFilterContent(edit_logistics.getText().toString());
                String phone = SettingUtiles.getFilterContent(edit_phone.getText().toString());
                String describe = SettingUtiles.getFilterContent(edit_describe.getText().toString());
                // tv_company keeps its placeholder text until choiceCompanyName replaces it, so
                // matching the placeholder means no company was picked.
                if ("请选择物流公司".equals(comPany)) {
                    ToastUtiles.makeToast(EditReturnlogisticsActivity.this, Gravity.CENTER, "请选择物流公司", Toast.LENGTH_SHORT);
                    return;
                }
                // Tracking number and phone are required; the description may be empty.
                if (TextUtils.isEmpty(logisticsId)) {
                    ToastUtiles.makeToast(EditReturnlogisticsActivity.this, Gravity.CENTER, "请填写物流单号", Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtiles.makeToast(EditReturnlogisticsActivity.this, Gravity.CENTER, "请填写手机号", Toast.LENGTH_SHORT);
                    return;
                }

                commitLogisticsMessage(comPany, logisticsId, phone, describe);


                break;

            default:
                break;
        }

    }

    private void commitLogisticsMessage(String comPany, String logisticsId, String phone, String describe) {
        // Final so the success callback can pass it to the details screen.
        final String retId = getIntent().getStringExtra("ret_id");
        CommonData commonData = new CommonData();
        commonData.setUserid(currentLoginUserId + "");
        commonData.setRet_id(retId);
        // Company name and description go through getEncodeResult; tracking number and phone are
        // sent as filtered.
        commonData.setName(SettingUtiles.getEncodeResult(comPany));
        commonData.setNumber(logisticsId);
        commonData.setTel(phone);
        commonData.setReturn_brief(SettingUtiles.getEncodeResult(describe));
        String info = new Gson().toJson(commonData);
        ApiClient.request_return_logistics(this, info, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                CommonData commonData = GsonUtils.parseJSON(response, CommonData.class);
                // The server message is shown on both outcomes; only a true result leaves this
                // screen.
                ToastUtiles.makeToast(EditReturnlogisticsActivity.this, Gravity.CENTER, commonData.getMessage(), Toast.LENGTH_SHORT);
                if (commonData.getResult()) {
                    AfterSalseDetailsActivity.openAfterSalseDetailActivity(EditReturnlogisticsActivity.this, retId, true);
                    finish();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtiles.makeToast(EditReturnlogisticsActivity.this, Gravity.CENTER, "提交失败，请检查网络后重试", Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Gallery (10000) and camera (10001) results need RESULT_OK; the crop result (10002) is
        // used whenever data is not null.
        if (requestCode == 10000 && resultCode == RESULT_OK) {
            // 打开相册选择图片
            choicePictureUtiles.dealPictureFromLocal(data, null, true);
        } else if (requestCode == 10001 && resultCode == RESULT_OK) {
            // 打开相机
            choicePictureUtiles.dealPictureFromCamera(null, true);
        } else if (requestCode == 10002 && data != null) {
            // 截取后的图片信息
            byte[] imageBytes = data.getByteArrayExtra("bitmap");
            // 转为字符串
            String image_message = Base64.encodeBytes(imageBytes);
            // The Base64 text and the bitmap are appended together, keeping both lists the same
            // length.
            list_image.add(image_message);

            // 转化为bitmap
            Bitmap bitmap = BitmapUtils.zoomBitmap(imageBytes, 150, 150);
            list_bitmap.add(bitmap);
            // 更新
            initView();
        }

    }
}
