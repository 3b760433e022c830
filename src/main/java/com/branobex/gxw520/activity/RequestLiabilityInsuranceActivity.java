/*
 * Runs the liability-insurance request screen in two modes, picked by the from_type extra: 0 opens
 * an editable form, and any other value opens a read-only detail view that the operate button
 * turns editable. Images are kept in three lists that must stay aligned. list_bitmap feeds the
 * flow layout and holds remote URL strings first, then Bitmaps of newly cropped picks.
 * list_image_url holds those URLs and list_image_byte holds the bytes of the new picks. Submitting
 * validates the form, uploads any new image bytes, and in the upload callback merges the URLs
 * before commitRequest.
 */
package com.branobex.gxw520.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

import com.branobex.gxw520.R;
import com.branobex.gxw520.commonclass.AdressSelectorPopupWindow;
import com.branobex.gxw520.dialog.LoadDialog;
import com.branobex.gxw520.utiles.BitmapUtils;
import com.branobex.gxw520.utiles.ChoicePictureUtiles;
import com.branobex.gxw520.utiles.FlowLayoutChoiceImageUtiles;
import com.branobex.gxw520.utiles.RegexValidateUtil;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.utiles.UpLoadImageToQNiuUtiles;
import com.branobex.gxw520.widget.MyFlowLayout;

import java.util.ArrayList;

/**
 * 申请责任险(fromType 0:新增；1:详情)
 */
public class RequestLiabilityInsuranceActivity extends BaseActivityPermisionActivity implements FlowLayoutChoiceImageUtiles.ClickFlowLayoutListenner, View.OnClickListener, AdressSelectorPopupWindow.ClickSelectorAdress, UpLoadImageToQNiuUtiles.UpLoadImageToQiNiuSuccessListenner {
    private ImageView image_back;
    private TextView tv_operate;
    private TextView tv_title;
    private RelativeLayout relative_choice_adress;
    private EditText edit_choice_adress;//所在地点
    private EditText edit_detail_adress;//详细地址
    private EditText edit_name;
    private EditText edit_telephone;
    private EditText edit_content;//事故内容

    private TextView tv_image_num;
    private MyFlowLayout my_flow_image;

    private TextView tv_submit;

    /**
     * Read from the from_type extra, which defaults to 0 when absent; 0 selects the new-request
     * form and anything else selects the detail view.
     */
    private int fromType;
    private AdressSelectorPopupWindow adressSelectorPopupWindow;
    private PopupWindow mSelectorPopupWindow;
    private ChoicePictureUtiles choicePictureUtiles;
    /**
     * Set true by editUI and false by detailUI, and passed to the flow layout to decide whether
     * the add tile and delete marks are shown.
     */
    private boolean isEdit;

    /**
     * Bytes of each image picked and cropped on this screen, in the same order as the Bitmaps
     * appended after the URLs in list_bitmap; only these bytes are uploaded.
     */
    private ArrayList<byte[]> list_image_byte = new ArrayList<>();
    /**
     * Typed Object because it mixes URL strings, which come first, with one Bitmap per entry of
     * list_image_byte after them.
     */
    private ArrayList<Object> list_bitmap = new ArrayList<>();
    /**
     * Remote image URLs already on record; their count is the offset deleteCurrentPosition
     * subtracts to turn a display position into an index in list_image_byte.
     */
    private ArrayList<String> list_image_url = new ArrayList<>();
    /**
     * Image cap shared by the flow layout, the upload call and the padding in upLoadSuccess.
     */
    private int maxSize = 5;//最大数量
    private FlowLayoutChoiceImageUtiles flowLayoutChoiceImageUtiles;

    /**
     * Static launcher; the int travels as the from_type extra that initActivityData reads back.
     */
    public static void openRequestLiabilityInsuranceActivity(Context mContext, int fromType) {
        Intent mIntent = new Intent(mContext, RequestLiabilityInsuranceActivity.class);
        mIntent.putExtra("from_type", fromType);
        mContext.startActivity(mIntent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_liability_insurance);
        initActivityData();
    }

    /**
     * Shared by onCreate and onNewIntent. The helpers are created before initUI because initUI
     * hands the flow-layout views to flowLayoutChoiceImageUtiles. fromType must also be read
     * before initDifferentTypeUI picks the mode.
     */
    private void initActivityData() {
        adressSelectorPopupWindow = new AdressSelectorPopupWindow();
        adressSelectorPopupWindow.setClickSelectorListenner(this);
        mSelectorPopupWindow = adressSelectorPopupWindow.initPopupWindow(this);
        // Built with the same 400 by 400 figures that the crop result later uses to scale its
        // preview Bitmap.
        choicePictureUtiles = new ChoicePictureUtiles(this, 400, 400);
        flowLayoutChoiceImageUtiles = new FlowLayoutChoiceImageUtiles(this, maxSize);
        flowLayoutChoiceImageUtiles.setClickFlowItemListenner(this);
        fromType = getIntent().getIntExtra("from_type", 0);
        initUI();
        setUI();
        initDifferentTypeUI();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The stored intent is replaced first so that initActivityData reads the new from_type
        // rather than the one the activity started with.
        setIntent(intent);
        initActivityData();
    }

    /**
     * 设置ui之前的不同预留处理
     */
    private void initDifferentTypeUI() {
        if (fromType == 0) {
            editUI();
        } else {
            detailUI();
            // Runs after detailUI, so isEdit is already false when the flow layout is set up.
            initDetailData();
        }
    }

    //初始化详情数据
    private void initDetailData() {
        // All three lists are cleared together so that display positions and the URL offset stay
        // aligned when the screen is rebuilt.
        list_image_url.clear();
        list_bitmap.clear();
        list_image_byte.clear();
        String url1 = "http://img3.redocn.com/tupian/20150312/haixinghezhenzhubeikeshiliangbeijing_3937174.jpg";
        String url2 = "http://pic.58pic.com/58pic/13/68/11/35W58PICzbv_1024.jpg";
        String url3 = "http://img3.redocn.com/tupian/20150430/mantenghuawenmodianshiliangbeijing_3924704.jpg";
        list_image_url.add(url1);
        list_image_url.add(url2);
        list_image_url.add(url3);
        // The URL strings become the leading entries of list_bitmap; Bitmaps picked later are
        // appended after them.
        list_bitmap.addAll(list_image_url);
        flowLayoutChoiceImageUtiles.setIsShowDeleteImageAndChoicIcon(isEdit, isEdit);
        flowLayoutChoiceImageUtiles.setListBitmap(list_bitmap);
    }

    private void initUI() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_operate = (TextView) findViewById(R.id.tv_operate);
        relative_choice_adress = (RelativeLayout) findViewById(R.id.relative_choice_adress);
        edit_choice_adress = (EditText) findViewById(R.id.edit_choice_adress);
        edit_detail_adress = (EditText) findViewById(R.id.edit_detail_adress);
        edit_name = (EditText) findViewById(R.id.edit_name);
        edit_telephone = (EditText) findViewById(R.id.edit_telephone);
        edit_content = (EditText) findViewById(R.id.edit_content);
        tv_image_num = (TextView) findViewById(R.id.tv_image_num);
        my_flow_image = (MyFlowLayout) findViewById(R.id.my_flow_image);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        flowLayoutChoiceImageUtiles.setViewGroup(my_flow_image);
        flowLayoutChoiceImageUtiles.setTvImageNum(tv_image_num);
    }


    //编辑界面
    private void editUI() {
        isEdit = true;
        relative_choice_adress.setOnClickListener(this);
        edit_detail_adress.setEnabled(true);
        edit_name.setEnabled(true);
        edit_telephone.setEnabled(true);
        edit_content.setEnabled(true);
        tv_submit.setVisibility(View.VISIBLE);
        tv_operate.setVisibility(View.GONE);
        // editUI also runs from the detail view's operate button, where fromType is not 0, so the
        // detail title is kept there.
        if (fromType == 0) {
            tv_title.setText("申请责任险");
        } else {
            tv_title.setText("责任险详情");
        }
        // Re-pushes the current images so the flow layout redraws with the add tile and delete
        // marks when switching from detail to edit.
        flowLayoutChoiceImageUtiles.setIsShowDeleteImageAndChoicIcon(isEdit, isEdit);
        flowLayoutChoiceImageUtiles.setListBitmap(list_bitmap);
    }

    //详情界面
    private void detailUI() {
        isEdit = false;
        tv_title.setText("责任险详情");
        tv_operate.setVisibility(View.VISIBLE);
        tv_operate.setText("编辑");
        // Clearing the listener stops the address row from opening the selector popup.
        relative_choice_adress.setOnClickListener(null);
        edit_detail_adress.setEnabled(false);
        edit_name.setEnabled(false);
        edit_telephone.setEnabled(false);
        edit_content.setEnabled(false);
        tv_submit.setVisibility(View.GONE);
    }

    private void setUI() {
        image_back.setOnClickListener(this);
        tv_operate.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    /**
     * @param clickPosition 当前的position
     */
    private int deleteCurrentPosition(int clickPosition) {
        //获取之前用户添加的图片
        int imageUrlSize = list_image_url.size();
        // A non-negative result is an index in list_image_byte; a negative one means the position
        // falls among the URLs. With 3 URLs, position 4 gives 1, the second picked image, and
        // position 1 gives -2.
        return clickPosition - imageUrlSize;
    }

    /**
     * =============================================================================================  界面点击事件处理
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back://返回
                finish();
                break;
            case R.id.relative_choice_adress://选择地址
                adressSelectorPopupWindow.showPopupWindow();
                break;
            case R.id.tv_submit://提交
                // Each field is filtered and then encoded, except the telephone, which is only
                // filtered so the mobile-number check runs on unencoded text.
                String choiceAdress = SettingUtiles.getEncodeResult(SettingUtiles.getFilterContent(edit_choice_adress.getText().toString()));
                String name = SettingUtiles.getEncodeResult(SettingUtiles.getFilterContent(edit_name.getText().toString()));
                String telephone = SettingUtiles.getFilterContent(edit_telephone.getText().toString());
                String content = SettingUtiles.getEncodeResult(SettingUtiles.getFilterContent(edit_content.getText().toString()));

                // Checks run in screen order and stop at the first failure with a centred toast;
                // the detail address is not required.
                if (TextUtils.isEmpty(choiceAdress)) {
                    ToastUtiles.makeToast(this, Gravity.CENTER, "请选择地址", Toast.LENGTH_SHORT);
                    return;
                }

                if (TextUtils.isEmpty(name)) {
                    ToastUtiles.makeToast(this, Gravity.CENTER, "请输入名字", Toast.LENGTH_SHORT);
                    return;
                }

                if (TextUtils.isEmpty(telephone)) {
                    ToastUtiles.makeToast(this, Gravity.CENTER, "请输入电话号码", Toast.LENGTH_SHORT);
                    return;
                }

                if (!RegexValidateUtil.checkMobileNumber(telephone)) {
                    ToastUtiles.makeToast(this, Gravity.CENTER, "手机号码格式有误", Toast.LENGTH_SHORT);
                    return;
                }

                if (TextUtils.isEmpty(content)) {
                    ToastUtiles.makeToast(this, Gravity.CENTER, "请填写事故内容", Toast.LENGTH_SHORT);
                    return;
                }

                // With no new images the request is committed at once. Otherwise the upload runs
                // first and upLoadSuccess carries on with the submit. URLs in list_image_url are
                // not uploaded; they are merged in afterwards.
                if (list_image_byte.size() == 0) {//没有添加图片
                    LoadDialog.show(this, "提交中...");
                    commitRequest(false, null);
                } else {
                    UpLoadImageToQNiuUtiles upLoadImageToQNiuUtiles = new UpLoadImageToQNiuUtiles(this, this);
                    upLoadImageToQNiuUtiles.upLoadImageToQiNiu(list_image_byte, maxSize, 0, 1, 1);
                }

                break;
            case R.id.tv_operate:
                // In the detail view, the operate button switches the same screen into edit mode.
                editUI();
                break;
        }

    }

    /**
     * 上传图片到七牛回调
     *
     * @param list_image_qiniu_url
     */
    @Override
    public void upLoadSuccess(ArrayList<String> list_image_qiniu_url, int currentPosition) {
        // Existing URLs come first, then the non-empty uploaded URLs, then empty strings pad the
        // list up to maxSize. For example, 3 existing URLs and an upload returning one non-empty
        // URL give 4 entries, so one empty string is added to reach 5. If the count already
        // exceeds maxSize, missingCount is negative and nothing is added.
        ArrayList<String> list_commit_url = new ArrayList<>(list_image_url);
        for (int i = 0; i < list_image_qiniu_url.size(); i++) {
            String url_image = list_image_qiniu_url.get(i);
            if (!TextUtils.isEmpty(url_image)) {
                list_commit_url.add(url_image);
            }
        }
        //添加空链接的图片
        int currentSize = list_commit_url.size();
        if (currentSize != maxSize) {//图片缺少
            int missingCount = maxSize - currentSize;
            for (int j = 0; j < missingCount; j++) {
                list_commit_url.add("");
            }
        }
        commitRequest(true, list_commit_url);
    }


    /**
     * @param isHaveImage         是否有图片
     * @param list_image_qiniu_url
     */
    private void commitRequest(boolean isHaveImage, ArrayList<String> list_image_qiniu_url) {
        // The form is read again here because the upload path reaches this method through the
        // callback, without the values gathered in onClick.
        String choiceAdress = SettingUtiles.getEncodeResult(SettingUtiles.getFilterContent(edit_choice_adress.getText().toString()));
        String detailAdress = SettingUtiles.getEncodeResult(SettingUtiles.getFilterContent(edit_detail_adress.getText().toString()));
        String name = SettingUtiles.getEncodeResult(SettingUtiles.getFilterContent(edit_name.getText().toString()));
        String telephone = SettingUtiles.getFilterContent(edit_telephone.getText().toString());
        String content = SettingUtiles.getEncodeResult(SettingUtiles.getFilterContent(edit_content.getText().toString()));

        Log.e("图片长度", "" + (list_image_qiniu_url == null ? 0 : list_image_qiniu_url.size()));

        //跳转界面
        openRequestLiabilityInsuranceActivity(this, 1);
        if (list_image_qiniu_url != null) {
            for (int position = 0; position < list_image_qiniu_url.size(); position++) {
                String url=list_image_qiniu_url.get(position);
                Log.e("图片链接",url);
            }
        }

    }

    /**
     * 返回的地址数据
     *
     * @param adressName
     * @param adressId
     */
    @Override
    public void getAdressMessage(String adressName, String adressId) {
        // Only the display name is written into the field; the address id is not kept.
        edit_choice_adress.setText(adressName);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 10000 and 10001 pass the gallery or camera result to choicePictureUtiles. Code
        // 10002 is the cropped image coming back with its bytes under the bitmap extra.
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {//本地获取图片结果
            choicePictureUtiles.dealPictureFromLocal(data, null, true);
        } else if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {//拍照获取图片结果
            choicePictureUtiles.dealPictureFromCamera(null, true);
        } else if (requestCode == 10002 && data != null) {//裁剪结果
            // Bytes and preview are appended in the same step, so index n in list_image_byte stays
            // matched with the list_bitmap entry at n plus the URL count.
            byte[] bitmapByte = data.getByteArrayExtra("bitmap");
            list_image_byte.add(bitmapByte);
            Bitmap imageBitmap = BitmapUtils.zoomBitmap(bitmapByte, 400, 400);
            list_bitmap.add(imageBitmap);
            flowLayoutChoiceImageUtiles.setListBitmap(list_bitmap);
        }
    }


    /**
     * 点击流布局选择条
     *
     * @param type     0:添加；1：删除
     * @param position
     */
    @Override
    public void clickFlowImageItem(int type, int position) {
        // Type 0 is the add tile, which opens local picture choice; any other type deletes the
        // tapped image.
        if (type == 0) {
            choicePictureUtiles.choicePictureFromLocal(null);
        } else {
            // The display entry is removed first. This leaves list_image_url unchanged, so
            // deleteCurrentPosition still maps the position using the old URL count.
            list_bitmap.remove(position);
            int currentDeletePosition = deleteCurrentPosition(position);
            if (currentDeletePosition >= 0) {
                list_image_byte.remove(currentDeletePosition);
            } else {
                list_image_url.remove(position);
            }

            // Re-pushes the shortened list so the flow layout redraws its items and image count.
            flowLayoutChoiceImageUtiles.setListBitmap(list_bitmap);
        }
    }

}
