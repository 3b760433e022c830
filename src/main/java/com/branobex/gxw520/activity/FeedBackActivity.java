/*
 * Collects a feedback report (a category, an optional phone number, required text of up to 500
 * characters and up to four pictures) and posts it as JSON. onCreate fills the category list,
 * binds the views, builds the category popup and draws the picture strip. Each picture result in
 * onActivityResult is added to two parallel lists, raw bytes for upload and scaled bitmaps for
 * display, and the strip is redrawn. On submit, a report with no pictures is sent at once.
 * Otherwise the bytes go to the upload helper, whose upLoadSuccess callback re-reads the text and
 * sends the report with the returned links. The server's message is toasted, and the page closes
 * only when the reply's result is true.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.branobex.gxw520.R;
import com.branobex.gxw520.commonclass.PublicClass;
import com.branobex.gxw520.dialog.LoadDialog;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.BitmapUtils;
import com.branobex.gxw520.utiles.ChoicePictureUtiles;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.RegexValidateUtil;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.utiles.UpLoadImageToQNiuUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.widget.MyFlowLayout;

import java.util.ArrayList;

/**
 * 问题反馈页面
 */
public class FeedBackActivity extends AppCompatActivity implements View.OnClickListener, PublicClass.ChoiceFeedBackTypeInterface,
        UpLoadImageToQNiuUtiles.UpLoadImageToQiNiuSuccessListenner{
    private ImageView image_feed_back;
    private MyFlowLayout flow_image;
    private TextView tv_commit;
    private EditText edit_phone;
    private EditText edit_content;
    private TextView tv_size;
    private RelativeLayout relative_choice_type;
    /**
     * Built in onCreate with a 300 by 300 size; it opens the picker from the add tile and
     * processes picker results in onActivityResult.
     */
    private ChoicePictureUtiles choicePictureUtiles;
    private TextView tv_feed_type;
    //bitmap
    private ArrayList<Bitmap> list_bitmap = new ArrayList<>();
    private ArrayList<String> list_image = new ArrayList<>();
    //公共类
    private PublicClass mPublicClass;
    private PopupWindow mPopupWindow;
    //图片上传七牛
    private UpLoadImageToQNiuUtiles upLoadImageToQNiuUtiles;
    //单次上传图片个数
    private int maxsize = 4;
    /**
     * Numeric category id sent with the report; it starts at 0 and is changed only by the
     * choiceType callback from the popup.
     */
    private int type = 0;
    //保存反馈的类型
    private ArrayList<String> list_feed_type = new ArrayList<>();
    /**
     * Raw bytes of each picked picture, kept in the same order as list_bitmap; when it is empty,
     * submit skips the upload and posts directly.
     */
    private ArrayList<byte[]> list_image_byte = new ArrayList<>();
    private String feedBackType;
    /**
     * Read once in onCreate; commitFeedBack reads the user id from settings again instead of using
     * this field.
     */
    private int currentLoginUserId;   //当前登陆ID
    /**
     * 打开此页面
     * @param mContext
     */
    public static void openFeedBackActivity(Context mContext) {
        // Static entry point so callers only need a Context to open the page.
        Intent intent = new Intent(mContext, FeedBackActivity.class);
        mContext.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        // The helpers are created before any view setup because the picture tile and popup
        // callbacks refer back to them.
        currentLoginUserId = SettingUtiles.getUserId(getApplicationContext());
        choicePictureUtiles = new ChoicePictureUtiles(this, 300, 300);
        upLoadImageToQNiuUtiles = new UpLoadImageToQNiuUtiles(this,this);
        //首先初始化反馈类型数据
        initFeedBackTypeData();
        initUI();
        setUI();
        // Called last with no pictures yet, so the strip starts with just the add tile.
        initView();
    }

    /**
     * 初始化反馈类型数据
     */
    private void initFeedBackTypeData() {
        list_feed_type.clear();
        list_feed_type.add("商品相关");
        list_feed_type.add("物流状况");
        list_feed_type.add("客户服务");
        list_feed_type.add("优惠活动");
        list_feed_type.add("功能异常");
        list_feed_type.add("功能建议");
        list_feed_type.add("其它");
        // The first entry is the default label, which matches the initial type value of 0.
        feedBackType = list_feed_type.get(0);
    }

    /**
     * 初始化控件
     */
    private void initUI() {
        image_feed_back = (ImageView) findViewById(R.id.image_feed_back);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        relative_choice_type = (RelativeLayout) findViewById(R.id.relative_choice_type);
        tv_feed_type = (TextView) findViewById(R.id.tv_feed_type);
        tv_feed_type.setText(feedBackType);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_content = (EditText) findViewById(R.id.edit_content);
        tv_size = (TextView) findViewById(R.id.tv_size);
        flow_image = (MyFlowLayout) findViewById(R.id.flow_image);
        edit_phone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter key event is reported as consumed, so no new line is inserted;
                // soft keyboard actions arrive with a null event and fall through to the default
                // handling.
                if(event != null && event.getKeyCode()==KeyEvent.KEYCODE_ENTER){
                    return true;
                }
                return false;
            }
        });
        edit_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(event != null && event.getKeyCode()==KeyEvent.KEYCODE_ENTER){
                    return true;
                }
                return false;
            }
        });
        // The watcher keeps the character counter updated and enforces the 500 character limit.
        edit_content.addTextChangedListener(new EditChangeListenner());
    }

    /**
     * 设置其它
     */
    private void setUI() {
        mPublicClass = new PublicClass(this);
        mPublicClass.setFeedBackTypeListenner(this);
        // The category list is passed in before the popup is built from this helper.
        mPublicClass.setTypeData(list_feed_type);
        mPopupWindow = mPublicClass.initFeedBackTypePopupWindow();
        flow_image.setHorizontalSpacing(20);
        flow_image.setVerticalSpacing(20);
        image_feed_back.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        relative_choice_type.setOnClickListener(this);
    }
    /**
     * 图片展示
     */
    public void initView() {
        // The strip is rebuilt from scratch on every call, so its tiles always match list_bitmap.
        // For example, two pictures give two picture tiles plus one add tile, while four pictures
        // give four tiles and no add tile.
        flow_image.removeAllViews();
        int bitmap_size = list_bitmap.size();
        for (int i = 0; i < bitmap_size; i++) {
            Bitmap bitmap = list_bitmap.get(i);
            View layout = getLayoutInflater().inflate(R.layout.item_flowlayout, null);
            ImageView image_goods = (ImageView) layout.findViewById(R.id.image_goods);
            image_goods.setImageBitmap(bitmap);
            flow_image.addView(layout);
        }
        //如果小于四张图片  将添加按钮展示
        if (bitmap_size < maxsize) {
            View layout = getLayoutInflater().inflate(R.layout.item_flowlayout, null);
            ImageView image_goods = (ImageView) layout.findViewById(R.id.image_goods);
            image_goods.setImageResource(R.mipmap.choice_picture);
            // Only the add tile gets a click listener; picture tiles do not respond to taps.
            image_goods.setOnClickListener(new ClickListenner());
            flow_image.addView(layout);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //退出
            case R.id.image_feed_back:
                this.finish();
                break;
            //提交反馈
            case R.id.tv_commit:
                // The phone number is optional: if it is empty after filtering, the check is
                // skipped; a non-empty value must pass checkMobileNumber or submit stops.
                String telPhone = SettingUtiles.getFilterContent(edit_phone.getText().toString());
                if (!TextUtils.isEmpty(telPhone)) {
                    //验证手机号格式是否正确
                    boolean is_phone = RegexValidateUtil.checkMobileNumber(telPhone);
                    if (!is_phone) {
                        ToastUtiles.makeToast(this, Gravity.CENTER, "手机号码格式有误", Toast.LENGTH_SHORT);
                        return;
                    }
                }
                // The content is required; it is checked after filtering, so input that filters
                // down to nothing is rejected.
                String content = SettingUtiles.getFilterContent(edit_content.getText().toString());
                if (TextUtils.isEmpty(content)) {
                    ToastUtiles.makeToast(this, Gravity.CENTER, "请输入要反馈的内容", Toast.LENGTH_LONG);
                    return;
                }
                // This encoded text is used only on the no-picture path; upLoadSuccess applies the
                // same filter and encoding again on the upload path.
                String feedBackContent = SettingUtiles.getEncodeResult(content);//转码
                //如果没有添加图片  提交问题反馈
                if (list_image_byte.size() == 0) {
                    // The loading dialog is dismissed in both the success and error callbacks of
                    // commitFeedBack.
                    LoadDialog.show(this);
                    commitFeedBack(feedBackContent, null);
                    return;
                }
                // All stored picture bytes go to the uploader together with maxsize, and the
                // resulting links come back through upLoadSuccess.
                upLoadImageToQNiuUtiles.upLoadImageToQiNiu(list_image_byte, maxsize, 0, 1, 4);
                break;
            //选择反馈类型
            case R.id.relative_choice_type:
                // Shows the category popup anchored to the back image at offset 0,0 with no
                // gravity.
                mPopupWindow.showAtLocation(image_feed_back, Gravity.NO_GRAVITY, 0, 0);
                break;
        }
    }
    /**
     * 提交反馈
     */
    private void commitFeedBack(String feedBackContent,ArrayList<String> list_image_url) {
        int userId = SettingUtiles.getUserId(this);
        String phoneNumber = SettingUtiles.getFilterContent(edit_phone.getText().toString());
        // Each of the four image fields defaults to an empty string when no links are passed; when
        // links are passed, the first four entries are copied by position.
        String imageUrl1 = "";
        String imageUrl2 = "";
        String imageUrl3 = "";
        String imageUrl4 = "";
        if(list_image_url!=null) {
             imageUrl1 = list_image_url.get(0);
             imageUrl2 = list_image_url.get(1);
             imageUrl3 = list_image_url.get(2);
             imageUrl4 = list_image_url.get(3);
        }
        //将数据保存进实体类
        CommonData commonData = new CommonData();
        // The ids are turned into strings by concatenation, so user 15 becomes "15" and the
        // default type becomes "0".
        commonData.setUserid(userId+"");
        commonData.setType(type+"");
        commonData.setMobile(phoneNumber);
        commonData.setContent(feedBackContent);
        commonData.setImage1(imageUrl1);
        commonData.setImage2(imageUrl2);
        commonData.setImage3(imageUrl3);
        commonData.setImage4(imageUrl4);
        Gson gson = new Gson();
        // The whole CommonData object is serialized, and that JSON string is the request body.
        String info = gson.toJson(commonData);
        ApiClient.request_add_feed_back(this, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error only the dialog is closed, and the page stays open with the
                // input intact.
                LoadDialog.dismiss(FeedBackActivity.this);
            }
            @Override
            public void onResponse(String json) {
                LoadDialog.dismiss(FeedBackActivity.this);
                CommonData commonData = GsonUtils.parseJSON(json, CommonData.class);
                // The reply is parsed into the same CommonData type, and its result flag alone
                // decides whether the page closes.
                boolean result = commonData.getResult();
                String message = commonData.getMessage();
                ToastUtiles.makeToast(FeedBackActivity.this, Gravity.CENTER, message, Toast.LENGTH_SHORT);
                //等于true
                if(result) {
                    finish();
                }
            }
        });
    }

    /**
     * 上传成功后会返回图片链接集合
     * @param list_image_qiniu_url
     * @param currentPosition
     */
    @Override
    public void upLoadSuccess(ArrayList<String> list_image_qiniu_url, int currentPosition) {
        // The text is read from the edit box when upload finishes, so it reflects any edits made
        // during the upload, then it is filtered and encoded exactly as in onClick.
        String content = SettingUtiles.getEncodeResult(SettingUtiles.getFilterContent(edit_content.getText().toString()));
        commitFeedBack(content,list_image_qiniu_url);
    }
    /**
     * 选择反馈类型
     *
     * @param typeName 类型名字
     * @param type     类型ID
     */
    @Override
    public void choiceType(String typeName, int type) {
        // The label, the displayed text and the id sent to the server are updated together.
        feedBackType = typeName;
        tv_feed_type.setText(typeName);
        this.type = type;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for the local pick and camera codes are only processed on RESULT_OK, while the
        // processed image code only needs non-null data.
        if (requestCode == 10000 && resultCode == RESULT_OK) {
            choicePictureUtiles.dealPictureFromLocal(data, null, true);
        } else if (requestCode == 10001 && resultCode == RESULT_OK) {
            choicePictureUtiles.dealPictureFromCamera(null, true);
        } else if (requestCode == 10002 && data != null) {
            // The bytes from the "bitmap" extra are stored unchanged for upload, and a 300 by 300
            // scaled copy is kept for display; both lists grow together, so index i in each refers
            // to the same picture.
            byte[] imageBytes = data.getByteArrayExtra("bitmap");
            list_image_byte.add(imageBytes);
            Bitmap bitmap = BitmapUtils.zoomBitmap(imageBytes, 300, 300);
            list_bitmap.add(bitmap);
            initView();
        }
    }
    /**
     * Attached only to the add tile, and it always opens the local picture picker.
     */
    class ClickListenner implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            //直接从本地选择图片
            choicePictureUtiles.choicePictureFromLocal(null);
        }
    }

    /**
     * 内容输入监听
     */
    class EditChangeListenner implements TextWatcher {
        /**
         * Holds the filtered text computed in onTextChanged, which afterTextChanged then reads for
         * the same edit.
         */
        String content;
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            content = SettingUtiles.getFilterContent(s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //输入长度
            int length = content.length();
            //如果长度大于500 执行操作
            if (length > 500) {
                // When the text is longer than 500, it is replaced by its first 500 filtered
                // characters and the cursor is moved to the end. That setText call fires this
                // watcher again, and that pass updates the counter; for example, pasting 520
                // characters keeps 500.
                edit_content.setText(content.substring(0, 500));
                edit_content.setSelection(500);
            } else {
                tv_size.setText(length + "/500");
            }
        }
    }
}
