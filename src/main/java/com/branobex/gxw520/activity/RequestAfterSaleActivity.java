/*
 * Collects an after-sale return request for one order line: a type and a reason picked from one
 * shared popup, a quantity capped at the returnable count and re-priced by the server on every
 * edit, a description, and optional photos. Cropped photos arrive through onActivityResult and are
 * stored in two index-aligned lists: raw bytes for upload and thumbnails for the flow layout. On
 * submit, the inputs are validated, any photos are uploaded first, and upLoadSuccess then calls
 * commitRequest. commitRequest posts the JSON and opens the return detail page if the server
 * accepts it.
 */
package com.branobex.gxw520.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.branobex.gxw520.R;
import com.branobex.gxw520.commonclass.ChoiceRequestSalsePopupWindow;
import com.branobex.gxw520.dialog.LoadDialog;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.BitmapUtils;
import com.branobex.gxw520.utiles.ChoicePictureUtiles;
import com.branobex.gxw520.utiles.FlowLayoutChoiceImageUtiles;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.utiles.UpLoadImageToQNiuUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.widget.MyFlowLayout;

import java.util.ArrayList;

/**
 * 申请售后，退货申请
 */
public class RequestAfterSaleActivity extends BaseActivityPermisionActivity implements UpLoadImageToQNiuUtiles.UpLoadImageToQiNiuSuccessListenner, View.OnClickListener, ChoiceRequestSalsePopupWindow.ChoiceReturnSalseListenner, FlowLayoutChoiceImageUtiles.ClickFlowLayoutListenner {

    private ImageView image_back;
    private TextView tv_title;
    private RelativeLayout relative_choice_type;
    private TextView tv_type;
    private RelativeLayout relative_choice_reason;
    private TextView tv_reason;
    private EditText edit_num;
    private TextView tv_money;
    private TextView tv_image_num;
    private MyFlowLayout flow_image;
    private EditText edit_content;
    private Button btn_commit;

    /**
     * This same list instance is handed to flowLayoutChoiceImageUtiles, so the thumbnails it draws
     * stay in step with list_image_byte by position.
     */
    private ArrayList<Object> list_bitmap = new ArrayList<>();
    private ArrayList<byte[]> list_image_byte = new ArrayList<>();

    private ArrayList<String> list_image_qiniu_url = new ArrayList<>();

    /**
     * Order line id from the "order_id" extra, sent as rec_id in both the price query and the
     * submit.
     */
    private String orderId;
    /**
     * Upper bound for the quantity field, parsed from the "good_num" extra. That extra must be a
     * decimal integer string, or Integer.valueOf throws in initActivityData.
     */
    private int returnNum;


    private ChoicePictureUtiles choicePictureUtiles;
    private FlowLayoutChoiceImageUtiles flowLayoutChoiceImageUtiles;

    /**
     * Limit on picked images, shared by the flow layout helper and the upload call.
     */
    private int maxSize = 5;
    private ChoiceRequestSalsePopupWindow choiceRequestSalsePopupWindow;
    private PopupWindow mPopupWindow;
    /**
     * Server return type code set by getChoiceContent; it stays 0 until a type is picked.
     */
    private int returnTypeId;

    private String cause_id;

    private int currentLoginUserId;

    public static void openRequestAfterSaleActivity(Context mContext, String order_id, String goodNum) {
        Intent intent = new Intent(mContext, RequestAfterSaleActivity.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("good_num", goodNum);
        mContext.startActivity(intent);
    }

    /**
     * The cast requires mContext to be an Activity; the result comes back under request code 101.
     */
    public static void openRequestAfterSaleActivityWithResult(Context mContext, String order_id, String goodNum) {
        Intent intent = new Intent(mContext, RequestAfterSaleActivity.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("good_num", goodNum);
        ((Activity) mContext).startActivityForResult(intent, 101);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_after_sale);
        // Must run before initUI, which hands views to the helpers created here and reads
        // returnNum for the hint and initial text.
        initActivityData();
        initUI();
        setUI();
    }

    private void initActivityData() {
        currentLoginUserId = SettingUtiles.getUserId(getApplicationContext());
        choicePictureUtiles = new ChoicePictureUtiles(RequestAfterSaleActivity.this, 500, 500);
        choiceRequestSalsePopupWindow = new ChoiceRequestSalsePopupWindow();
        choiceRequestSalsePopupWindow.setChoiceListenner(this);
        mPopupWindow = choiceRequestSalsePopupWindow.initPopupWindow(RequestAfterSaleActivity.this);
        flowLayoutChoiceImageUtiles = new FlowLayoutChoiceImageUtiles(this, maxSize);
        flowLayoutChoiceImageUtiles.setClickFlowItemListenner(this);
        orderId = getIntent().getStringExtra("order_id");
        returnNum = Integer.valueOf(getIntent().getStringExtra("good_num"));

    }

    private void initUI() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        relative_choice_type = (RelativeLayout) findViewById(R.id.relative_choice_type);
        tv_type = (TextView) findViewById(R.id.tv_type);
        relative_choice_reason = (RelativeLayout) findViewById(R.id.relative_choice_reason);
        tv_reason = (TextView) findViewById(R.id.tv_reason);
        edit_num = (EditText) findViewById(R.id.edit_num);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_image_num = (TextView) findViewById(R.id.tv_image_num);
        flow_image = (MyFlowLayout) findViewById(R.id.flow_image);
        edit_content = (EditText) findViewById(R.id.edit_content);
        btn_commit = (Button) findViewById(R.id.btn_commit);
        // The helper renders thumbnails into flow_image and shows the image count in tv_image_num.
        flowLayoutChoiceImageUtiles.setViewGroup(flow_image);
        flowLayoutChoiceImageUtiles.setTvImageNum(tv_image_num);
        flowLayoutChoiceImageUtiles.setListBitmap(list_bitmap);
        EditTextChangeListenner editTextChangeListenner = new EditTextChangeListenner();
        edit_num.addTextChangedListener(editTextChangeListenner);
        edit_num.setHint("当前商品可退" + returnNum + "件");
        // Because the watcher is already attached, this setText fires onTextChanged, so the price
        // for the full returnable quantity is requested as soon as the screen opens.
        edit_num.setText("" + returnNum);
        edit_num.setSelection(edit_num.getText().toString().length());
    }

    class EditTextChangeListenner implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //当输入退货数量时，请求退货金额
            String num = SettingUtiles.getFilterContent(s.toString());
            if (!TextUtils.isEmpty(num)) {
                int returnNum;
                try {
                    returnNum = Integer.valueOf(num);
                } catch (NumberFormatException e) {
                    returnNum = Integer.MAX_VALUE;
                }
                // For example, with a maximum of 3, typing "7" prices 3 items and resets the field
                // to "3". That setText re-enters this method with 3, which is in range.
                if (returnNum > RequestAfterSaleActivity.this.returnNum) {
                    requestReturnMoney(RequestAfterSaleActivity.this.returnNum);
                    edit_num.setText("" + RequestAfterSaleActivity.this.returnNum);
                    edit_num.setSelection(edit_num.getText().toString().length());
                } else {
                    requestReturnMoney(returnNum);
                }
            } else {
                // An empty field is priced as zero items.
                requestReturnMoney(0);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private void requestReturnMoney(int returnNum) {
        CommonData commonData = new CommonData();
        commonData.setRec_id(orderId);
        commonData.setReturn_num(returnNum + "");
        String info = new Gson().toJson(commonData);
        // A failed request leaves the previously shown amount in place, because onErrorResponse
        // does nothing.
        ApiClient.request_get_return_money(this, info, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                CommonData resultData = GsonUtils.parseJSON(response, CommonData.class);
                boolean result = resultData.getResult();
                // The amount is shown only when the server flags success; otherwise tv_money keeps
                // its old text.
                if (result) {
                    String money = resultData.getMoney();
                    tv_money.setText("￥" + money);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    private void setUI() {
        tv_title.setText("申请售后");
        image_back.setOnClickListener(this);
        relative_choice_type.setOnClickListener(this);
        relative_choice_reason.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
    }

    @Override
    public void getChoiceContent(String choiceContent, boolean isType, String causeId, int id) {
        // The popup serves both pickers; isType tells which one produced the choice. An empty
        // choice changes nothing.
        if (!TextUtils.isEmpty(choiceContent)) {
            if (isType) {
                tv_type.setText(choiceContent);
                // Maps popup row position to the server's type code: row 0 to 1, row 1 to 3, row 2
                // to 2. Any other position leaves returnTypeId unchanged.
                switch (id) {
                    case 0:
                        returnTypeId = 1;
                        break;
                    case 1:
                        returnTypeId = 3;
                        break;
                    case 2:
                        returnTypeId = 2;
                        break;

                    default:
                        break;
                }
            } else {
                tv_reason.setText(choiceContent);
                // causeId is kept as given and sent as cause_id on submit.
                cause_id = causeId;
            }
        }
    }

    /**
     * 当点击flowLayout图片时回调，如果type为0，那么进行添加图片，否则删除clickPosition处的图片
     */
    @Override
    public void clickFlowImageItem(int type, int clickPosition) {
        if (type == 0) {
            choicePictureUtiles.choicePictureFromLocal(null);
        } else {
            // Both lists are removed at the same index so the thumbnails and upload bytes stay
            // aligned; the flow layout is then redrawn from list_bitmap.
            list_bitmap.remove(clickPosition);
            list_image_byte.remove(clickPosition);
            flowLayoutChoiceImageUtiles.setListBitmap(list_bitmap);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.btn_commit:
                String type = tv_type.getText().toString();
                String reason = tv_reason.getText().toString();
                String numS = SettingUtiles.getFilterContent(edit_num.getText().toString());
                // Validation compares the labels with the "请选择" text, so a type or reason counts
                // as chosen only once getChoiceContent has replaced that text.
                if ("请选择".equals(type)) {
                    ToastUtiles.makeToast(RequestAfterSaleActivity.this, Gravity.CENTER, "请选择售后类型", Toast.LENGTH_SHORT);
                    return;
                } else if ("请选择".equals(reason)) {
                    ToastUtiles.makeToast(RequestAfterSaleActivity.this, Gravity.CENTER, "请选择售后原因", Toast.LENGTH_SHORT);
                    return;
                } else if (TextUtils.isEmpty(numS)) {
                    ToastUtiles.makeToast(RequestAfterSaleActivity.this, Gravity.CENTER, "请填写数量", Toast.LENGTH_SHORT);
                    return;
                }
                // With photos, the upload runs first and submission continues in upLoadSuccess;
                // without photos, the wait dialog is shown and the request goes out at once.
                if (list_image_byte.size() > 0) {
                    UpLoadImageToQNiuUtiles upLoadImageToQNiuUtiles = new UpLoadImageToQNiuUtiles(this, this);
                    upLoadImageToQNiuUtiles.upLoadImageToQiNiu(list_image_byte, maxSize, 0, 1, 5);
                } else {
                    //显示等待框
                    LoadDialog.show(this);
                    commitRequest(false);
                }
                break;
            case R.id.relative_choice_type:
                choiceRequestSalsePopupWindow.changeListViewAdapter(true);
                // The same PopupWindow is reused for both lists; changeListViewAdapter(true) loads
                // the type list and false loads the reason list.
                mPopupWindow.showAtLocation(image_back, Gravity.NO_GRAVITY, 0, 0);
                break;
            case R.id.relative_choice_reason:
                choiceRequestSalsePopupWindow.changeListViewAdapter(false);
                mPopupWindow.showAtLocation(image_back, Gravity.NO_GRAVITY, 0, 0);
                break;
        }
    }

    private void commitRequest(boolean isHaveImage) {
        // Fills the request from the current field values; the description is filtered and then
        // encoded before being sent.
        int userId = SettingUtiles.getUserId(this);
        String content = SettingUtiles.getEncodeResult(SettingUtiles.getFilterContent(edit_content.getText().toString()));
        String returnNum = SettingUtiles.getFilterContent(edit_num.getText().toString());
        CommonData commonData = new CommonData();
        commonData.setUserid(userId + "");
        commonData.setRec_id(orderId);
        commonData.setCause_id(cause_id);
        commonData.setReturn_type(returnTypeId + "");
        commonData.setReturn_brief(content);
        commonData.setReturn_num(returnNum + "");
        // The five image fields are read from list_image_qiniu_url by fixed index 0 to 4, so this
        // branch expects at least five URLs.
        if (isHaveImage) {
            commonData.setImage1(list_image_qiniu_url.get(0));
            commonData.setImage2(list_image_qiniu_url.get(1));
            commonData.setImage3(list_image_qiniu_url.get(2));
            commonData.setImage4(list_image_qiniu_url.get(3));
            commonData.setImage5(list_image_qiniu_url.get(4));
        }
        String info = new Gson().toJson(commonData);
        ApiClient.request_return_good(this, info, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                // The dialog is dismissed and the server message is toasted whether or not the
                // request succeeded.
                LoadDialog.dismiss(RequestAfterSaleActivity.this);
                CommonData commonData = GsonUtils.parseJSON(response, CommonData.class);
                boolean result = commonData.getResult();
                String message = commonData.getMessage();
                ToastUtiles.makeToast(RequestAfterSaleActivity.this, Gravity.CENTER, message, Toast.LENGTH_SHORT);
                if (result) {
                    String returnDetailLink = SettingUtiles.getReturnDetailLink(RequestAfterSaleActivity.this);
                    // On success, opens the return detail page for the new record, built as link +
                    // "?retId=" + rg_id + "&from=sale", under request code 7.
                    WebViewH5Activity.openWebViewH5ActivityWithResult(RequestAfterSaleActivity.this, returnDetailLink + "?retId=" + commonData.getRg_id() + "&from=sale", 7);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server failures show a generic retry message; the form keeps its
                // contents, so the user can submit again.
                LoadDialog.dismiss(RequestAfterSaleActivity.this);
                ToastUtiles.makeToast(RequestAfterSaleActivity.this, Gravity.CENTER, "提交失败，请稍后重试", Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void upLoadSuccess(ArrayList<String> list_qiniu_url, int page) {
        // Replaces any URLs from an earlier attempt before submitting with images.
        list_image_qiniu_url.clear();
        list_image_qiniu_url.addAll(list_qiniu_url);
        commitRequest(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery pick (10000) and camera capture (10001) are handed to choicePictureUtiles, which
        // leads on to the crop step.
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
            //直接从相册获取图片
            choicePictureUtiles.dealPictureFromLocal(data, null, true);
        } else if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            //拍照获取图片
            choicePictureUtiles.dealPictureFromCamera(null, true);
        } else if (requestCode == 10002) {
            //裁剪图片
            if (data != null) {
                // The crop result carries the image as a byte array under "bitmap". The bytes are
                // kept for upload and a 400x400 thumbnail is made for display, added to both lists
                // at the same position.
                byte[] bytes = data.getByteArrayExtra("bitmap");
                list_image_byte.add(bytes);
                Bitmap bitmap = BitmapUtils.zoomBitmap(bytes, 400, 400);
                list_bitmap.add(bitmap);
                flowLayoutChoiceImageUtiles.setListBitmap(list_bitmap);
            }
        } else if (requestCode == 102) {
            // Any result for request code 102 closes this screen.
            finish();
        }
    }
}
