/*
 * Edits the invoice details for one order and returns them to the screen that opened it. The user
 * picks a common (type 0) or special (type 1) invoice, and for a common one a person or company
 * title. The form is prefilled from the company invoice record stored on the server.
 * openInvoiceActivity packs the extras; onCreate reads them, builds the content popup, binds the
 * views, sets what is visible and then fetches the stored record. On confirm, a person title
 * returns at once. Company details are first saved through modifyCompanyInvoince. A special
 * invoice with a newly cropped picture is uploaded first and continues in upLoadSuccess. The
 * results go back through setResult and finish.
 */
package com.branobex.gxw520.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.branobex.gxw520.R;
import com.branobex.gxw520.commonclass.PopupWindowChoiceInvoinceContent;
import com.branobex.gxw520.constants.IConstants;
import com.branobex.gxw520.dialog.LoadDialog;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.model.Invoice;
import com.branobex.gxw520.model.UserCompanyInvoiceData;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.BitmapUtils;
import com.branobex.gxw520.utiles.ChoicePictureUtiles;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.HTTPUtils;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.utiles.UpLoadImageToQNiuUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 发票详情
 */

public class InvoiceActivity extends AppCompatActivity implements View.OnClickListener,PopupWindowChoiceInvoinceContent.SelectContentListenner, UpLoadImageToQNiuUtiles.UpLoadImageToQiNiuSuccessListenner {
    private RelativeLayout relative_choice_content,relative_person_invo_title,relative_photo;
    private LinearLayout linear_common_company,linear_special_inv;
    private EditText edit_common_company_name,edit_inv_money,edit_special_company_name,edit_common_company_credit_code;
    private EditText edit_special_number,edit_regist_adress,edit_regist_tel,edit_open_bank,edit_bank_id;
    private TextView tv_common_invo,tv_special_invo,tv_person,tv_company,tv_inv_content,tv_special_company,tv_prompting,tv_choice_photo,tv_already_upload;
    private ImageView image_back,image_choice_photo;
    private Button btn_inv_sure;
    private TextView tv_title;//标题栏标题
    private PopupWindow mPopupWindow;
    /**
     * Starts on the person title. It only affects the layout while isCommon is true, and it keeps
     * its value when the user switches invoice type.
     */
    private boolean isPeople = true;
    /**
     * getData overwrites this from the "isCommonInv" extra, which falls back to false when the
     * extra is absent.
     */
    private boolean isCommon = true;//记录是不是普通发票
    private String invoince_title;//发票抬头
    private ArrayList<String> list_invoince_content;
    /**
     * Set from the fetched stored record, then replaced by the id in a successful save response.
     * sureDetail returns it, so a person title returns whatever the last fetch left here.
     */
    private String invoiceId;//发票id
    /**
     * Recomputed on every fetch: 0 for a common invoice, 1 for a special one.
     */
    private int inv_type;//发票类型
    /**
     * Index into list_invoince_content of the chosen content. It starts from the extra and the
     * popup's choiceInvoinceContent updates it.
     */
    private int click_position;
    private UpLoadImageToQNiuUtiles upLoadImageToQNiuUtiles;
    /**
     * Holds at most one cropped picture, because onActivityResult clears it before each add. If it
     * is non-empty, confirming a special invoice uploads the picture first.
     */
    private ArrayList<byte []> list_image_byte;
    private ChoicePictureUtiles choicePictureUtiles;
    /**
     * URL of the stored qualification picture. Confirming a special invoice falls back to it when
     * no new picture was cropped.
     */
    private String imagePhotoUrl;
    /**
     * Passed to the uploader as its limit; one picture is uploaded at a time.
     */
    private int maxSize = 1;
    private String invContent;
    private String invoinceMoney;
    private int userId;
    private Intent mIntent;
    //跳转界面
    public static void openInvoiceActivity(Context mContext, String invoince_title,int click_position,
                                           boolean isCommonInv,String inv_money,ArrayList<String> list_invoince_content){
        // The extra keys must match those read in getData. The context is cast to Activity, so
        // callers must pass an Activity; the result reaches the caller's onActivityResult under
        // request code 110.
        Intent intent = new Intent(mContext,InvoiceActivity.class);
        intent.putExtra("invoice_title",invoince_title);
        intent.putExtra("inv_money",inv_money);
        intent.putExtra("click_position",click_position);
        intent.putExtra("isCommonInv",isCommonInv);
        intent.putStringArrayListExtra("list_inv_content",list_invoince_content);
        ((Activity)mContext).startActivityForResult(intent,110);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        list_image_byte = new ArrayList<>();
        upLoadImageToQNiuUtiles = new UpLoadImageToQNiuUtiles(this,this);
        choicePictureUtiles = new ChoicePictureUtiles(this,500,500);
        mIntent = getIntent();
        // Must run before the popup is built, because the popup takes click_position and
        // list_invoince_content.
        getData();//获取發票類型信息等
        PopupWindowChoiceInvoinceContent popupWindowChoiceInvoinceContent = new PopupWindowChoiceInvoinceContent(this,click_position,this);
        mPopupWindow = popupWindowChoiceInvoinceContent.initPopupWindow(list_invoince_content);
        // Binds every view field. setUI and changeDifferentUI dereference those fields, so the
        // order here matters.
        initUI();
        setUI();
        changeDifferentUI(isCommon, isPeople);
        // Runs last because its response writes into the edit fields bound above.
        initConpanyInvoice();
    }
    /**
     * 获取信息
     */
    private void getData() {
        invoince_title = mIntent.getStringExtra("invoice_title");
        click_position = mIntent.getIntExtra("click_position",0);
        // The default of false makes a missing extra open the special-invoice layout.
        isCommon = mIntent.getBooleanExtra("isCommonInv",false);
        invoinceMoney = mIntent.getStringExtra("inv_money");
        list_invoince_content = mIntent.getStringArrayListExtra("list_inv_content");
        userId = SettingUtiles.getUserId(this);
        // Requires a non-null content list with click_position in range; otherwise this throws and
        // onCreate fails.
        invContent = list_invoince_content.get(click_position);
    }

    /**
     * 获取公司发票信息
     */
    private void initConpanyInvoice(){
        // Maps the current tab to the request type. For example, tapping the special tab sets
        // isCommon false, so inv_type 1 is sent.
        inv_type = isCommon?0:1;
        CommonData commonData = new CommonData();
        commonData.setUser_id(userId+"");
        commonData.setInv_type(inv_type);
        String info = new Gson().toJson(commonData);
        // The error callback does nothing, so the form keeps whatever it already shows.
        ApiClient.request_company_invoice_url(this, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String json) {
                UserCompanyInvoiceData companyInvoiceData = GsonUtils.parseJSON(json,UserCompanyInvoiceData.class);
                Invoice mInvoice = companyInvoiceData.getInvoice();
                // A null invoice means no stored record for this type: the fields stay as they are
                // and invoiceId keeps its earlier value.
                if(mInvoice!=null) {
                    invoiceId = mInvoice.getInvoiceId();
                    setCompanyMessage(mInvoice);
                }
            }
        });
    }
    /**
     * 初始化ui
     */
    private void initUI() {
        //标题栏
        initTitle();
        //初始化不同的类型界面
        initDifferentTypeUI();
    }
    /**
     *初始化标题栏
     */
    private void initTitle() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_common_invo = (TextView)findViewById(R.id.tv_common_invo);
        tv_special_invo = (TextView)findViewById(R.id.tv_special_invo);
        relative_person_invo_title = (RelativeLayout) findViewById(R.id.relative_person_invo_title);
        tv_person = (TextView)findViewById(R.id.tv_person);
        tv_company = (TextView)findViewById(R.id.tv_company);
        tv_special_company = (TextView)findViewById(R.id.tv_special_company);
        relative_choice_content = (RelativeLayout)findViewById(R.id.relative_choice_content);
        tv_inv_content = (TextView)findViewById(R.id.tv_inv_content);
        edit_inv_money = (EditText)findViewById(R.id.edit_inv_money);//发票金额

        tv_prompting = (TextView)findViewById(R.id.tv_prompting);
        btn_inv_sure = (Button)findViewById(R.id.btn_inv_sure);
    }
    /**
     *初始化不同类型布局
     */
    private void initDifferentTypeUI() {
        linear_common_company = (LinearLayout)findViewById(R.id.linear_common_company);
        edit_common_company_name = (EditText)findViewById(R.id.edit_common_company_name);
        edit_common_company_credit_code = (EditText)findViewById(R.id.edit_common_company_credit_code);
        linear_special_inv = (LinearLayout)findViewById(R.id.linear_special_inv);
        edit_special_company_name = (EditText)findViewById(R.id.edit_special_company_name);
        edit_special_number = (EditText)findViewById(R.id.edit_special_number);
        edit_regist_adress = (EditText)findViewById(R.id.edit_regist_adress);
        edit_regist_tel = (EditText)findViewById(R.id.edit_regist_tel);
        edit_open_bank = (EditText)findViewById(R.id.edit_open_bank);
        edit_bank_id = (EditText)findViewById(R.id.edit_bank_id);
        relative_photo = (RelativeLayout) findViewById(R.id.relative_photo);
        tv_choice_photo = (TextView)findViewById(R.id.tv_choice_photo);
        image_choice_photo = (ImageView)findViewById(R.id.image_choice_photo);
        tv_already_upload = (TextView)findViewById(R.id.tv_already_upload);
    }
    /**
     * 切换不同的视图
     * @param isCommonInv
     * @param isPeople
     */
    private void changeDifferentUI(boolean isCommonInv, boolean isPeople) {
        // Common: shows the title row and hides the special block, prompt and photo area; the
        // company block shows only when isPeople is false. Special: hides both the title row and
        // the common company block whatever isPeople holds.
        if(isCommonInv){
            tv_common_invo.setSelected(true);
            tv_special_invo.setSelected(false);
            relative_person_invo_title.setVisibility(View.VISIBLE);
            linear_special_inv.setVisibility(View.GONE);
            tv_special_company.setVisibility(View.GONE);
            tv_prompting.setVisibility(View.GONE);
            relative_photo.setVisibility(View.GONE);
            if(isPeople) {
                tv_person.setSelected(true);
                tv_company.setSelected(false);
                linear_common_company.setVisibility(View.GONE);
            }else {
                tv_person.setSelected(false);
                tv_company.setSelected(true);
                linear_common_company.setVisibility(View.VISIBLE);
            }
        }else {
            tv_common_invo.setSelected(false);
            tv_special_invo.setSelected(true);
            linear_common_company.setVisibility(View.GONE);
            relative_person_invo_title.setVisibility(View.GONE);
            linear_special_inv.setVisibility(View.VISIBLE);
            tv_special_company.setVisibility(View.VISIBLE);
            tv_prompting.setVisibility(View.VISIBLE);
            relative_photo.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 设置公司发票信息
     * @param invoice
     */
    private void setCompanyMessage(Invoice invoice) {
        if(isCommon){//普通发票
            // A common invoice uses only the payee and the tax code.
            setCommonInvCompanyMessage(invoice.getInvPayee(),invoice.getTaxCode());
        }else {//特殊发票
            setSpecialCompanyMessage(invoice.getInvPayee(),invoice.getTaxCode(),invoice.getCoRegAddress(),invoice.getInvPayeeTel(),invoice.getCoBank(),invoice.getCoBankAccount(),invoice.getQualifiPic());
        }
    }

    /**
     * 设置普通发票公司信息
     * @param comPanyName
     * @param company_credit_code
     */
    private void setCommonInvCompanyMessage(String comPanyName,String company_credit_code) {
        edit_common_company_name.setText(comPanyName);
        edit_common_company_credit_code.setText(company_credit_code);
    }

    /**
     * 设置特殊发票公司信息
     * @param companyName
     * @param special_number
     * @param regist_adress
     * @param regist_tel
     * @param open_bank
     * @param bankId
     * @param imageUrl
     */
    private void setSpecialCompanyMessage(String companyName, String special_number, String regist_adress, String regist_tel, String open_bank, String bankId, String imageUrl) {
        // Kept so that confirming can reuse the stored picture without a new upload.
        imagePhotoUrl = imageUrl;
        edit_special_company_name.setText(companyName);
        edit_special_number.setText(special_number);
        edit_regist_adress.setText(regist_adress);
        edit_regist_tel.setText(regist_tel);
        edit_open_bank.setText(open_bank);
        edit_bank_id.setText(bankId);
        // With no stored picture, the image view is shown as the empty tap target. Otherwise the
        // stored picture is loaded into it.
        if (TextUtils.isEmpty(imageUrl)){
            image_choice_photo.setVisibility(View.VISIBLE);
        }else {
            ImageLoaderManager.getInstance(InvoiceActivity.this).displayImage(image_choice_photo,imagePhotoUrl);
        }
    }

    /**
     * 设置ui
     */
    private void setUI(){
        setTitleUIListenner();
        // Prefills the amount and the chosen content from the intent extras.
        edit_inv_money.setText(invoinceMoney);
        tv_inv_content.setText(invContent);
    }

    /**
     * 添加监听接口
     */
    private void setTitleUIListenner() {
        tv_title.setText("发票详情");
        image_back.setOnClickListener(this);
        tv_common_invo.setOnClickListener(this);
        tv_special_invo.setOnClickListener(this);
        tv_person.setOnClickListener(this);
        tv_company.setOnClickListener(this);
        relative_choice_content.setOnClickListener(this);
        btn_inv_sure.setOnClickListener(this);
        image_choice_photo.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_back:
                InvoiceActivity.this.finish();
                break;
            // Person and company share one invoice type, so this only changes visibility and does
            // not fetch again.
            case R.id.tv_company:
                isPeople = false;
                changeDifferentUI(isCommon, isPeople);
                break;
            // A type change fetches the stored record for the new inv_type, so the visible form is
            // refilled for that type.
            case R.id.tv_common_invo:
                isCommon = true;
                changeDifferentUI(isCommon, isPeople);
                initConpanyInvoice();
                break;
            case R.id.tv_special_invo:
                isCommon = false;
                changeDifferentUI(isCommon, isPeople);
                initConpanyInvoice();
                break;
            case R.id.tv_person:
                isPeople = true;
                changeDifferentUI(isCommon, isPeople);
                break;
            case R.id.relative_choice_content:
                // Anchored through image_back's window with gravity NO_GRAVITY and offset 0,0, so
                // the popup opens at the window's top-left.
                mPopupWindow.showAtLocation(image_back, Gravity.NO_GRAVITY, 0, 0);
                break;
            case R.id.image_choice_photo:
                // The gallery or camera result comes back through onActivityResult, and the
                // cropped bytes arrive under request code 10002.
                choicePictureUtiles.choicePictureFromLocal(null);
                break;
            case R.id.btn_inv_sure://確定
                if(isCommon){
                    if(isPeople){
                        // A person title is the fixed text "个人". It is returned without a server
                        // call, using the invoiceId from the last fetch.
                        invoince_title = "个人";
                        sureDetail();
                    }else
                        commonCompanyInvoince();
                }else {//特殊发票
                    // Three cases: with no new picture, the stored URL is reused if present, or a
                    // toast asks for a picture if not; with a new picture, it is uploaded and the
                    // save continues in upLoadSuccess.
                    if(list_image_byte.size()==0){
                        if (TextUtils.isEmpty(imagePhotoUrl)){
                            ToastUtiles.makeToast(InvoiceActivity.this,Gravity.CENTER,"请选中图片",Toast.LENGTH_SHORT);
                        }else {
                            specialCompanyInvoince(imagePhotoUrl);
                        }
                    }else{
                        upLoadImageToQNiuUtiles.upLoadImageToQiNiu(list_image_byte,maxSize,0,1,2);
                    }
                }
                break;
        }
    }

    /**
     * 修改普通发票公司信息
     */
    private void commonCompanyInvoince() {
        // Both fields pass through getFilterContent. Only the payee is also passed through
        // getEncodeContent before serialization; the tax code is sent as filtered.
        invoince_title = SettingUtiles.getFilterContent(edit_common_company_name.getText().toString());
        String commonCompanyCode = SettingUtiles.getFilterContent(edit_common_company_credit_code.getText().toString());
        Invoice invoice = new Invoice();
        invoice.setUserId(userId+"");
        invoice.setInvType("0");
        invoice.setInvPayee(SettingUtiles.getEncodeContent(invoince_title));
        invoice.setTaxCode(commonCompanyCode);
        String info = new Gson().toJson(invoice);
        modifyCompanyInvoince(info);
    }

    /**
     * 修改特殊发票公司信息
     */
    private void specialCompanyInvoince(String imageUrl) {
        // Every field is filtered first. The registration phone must pass checkCommonPhone, or a
        // toast is shown and nothing is sent.
        invoince_title = SettingUtiles.getFilterContent(edit_special_company_name.getText().toString());
        String special_number = SettingUtiles.getFilterContent(edit_special_number.getText().toString());
        String registerAdress = SettingUtiles.getFilterContent(edit_regist_adress.getText().toString());
        String registerPhone = SettingUtiles.getFilterContent(edit_regist_tel.getText().toString());
        String openBank = SettingUtiles.getFilterContent(edit_open_bank.getText().toString());
        String bankId = SettingUtiles.getFilterContent(edit_bank_id.getText().toString());
        if (!SettingUtiles.checkCommonPhone(registerPhone)) {
            ToastUtiles.makeToast(InvoiceActivity.this,Gravity.CENTER,"注册电话格式有误",Toast.LENGTH_SHORT);
        } else {
            Invoice invoice = new Invoice();
            invoice.setUserId(userId+"");
            invoice.setTaxCode(special_number);
            invoice.setInvType("1");
            // Address, payee and bank name are encoded. Tax code, phone and account number are
            // sent only filtered.
            invoice.setCoRegAddress(SettingUtiles.getEncodeContent(registerAdress));
            invoice.setInvPayee(SettingUtiles.getEncodeContent(invoince_title));
            invoice.setInvPayeeTel(registerPhone);
            invoice.setCoBank(SettingUtiles.getEncodeContent(openBank));
            invoice.setCoBankAccount(bankId);
            // An empty URL leaves the picture field unset in the JSON.
            if(!TextUtils.isEmpty(imageUrl)){//有上传图片
                invoice.setQualifiPic(imageUrl);
            }
            String info = new Gson().toJson(invoice);
            modifyCompanyInvoince(info);
        }
    }

    /**
     * 修改並添加發票
     * @param info
     */
    private void modifyCompanyInvoince(String info) {
        // The load dialog is dismissed in both callbacks. The invoice JSON is sent as the single
        // "query" form parameter.
        LoadDialog.show(this);
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("query",info);
        HTTPUtils.post(this, IConstants.URL.url_modify_company_invoice, params, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LoadDialog.dismiss(InvoiceActivity.this);
            }

            @Override
            public void onResponse(String json) {
                LoadDialog.dismiss(InvoiceActivity.this);
                CommonData commonData = GsonUtils.parseJSON(json,CommonData.class);
                boolean result = commonData.getResult();
                String msg_info = commonData.getMessage();
                // On success the saved id replaces the fetched one and sureDetail closes the
                // screen. On failure the server's message is shown and the form stays open.
                if(result) {
                    invoiceId = commonData.getInvoice_id();
                    sureDetail();
                }else
                    ToastUtiles.makeToast(InvoiceActivity.this,Gravity.CENTER,msg_info,Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 構建提交返回信息
     */
    private void sureDetail() {
        // Packs the current state under the keys the caller reads.
        Intent data = new Intent();
        data.putExtra("content_type",invContent);
        data.putExtra("click_position",click_position);
        data.putExtra("invoice_title",invoince_title);
        data.putExtra("isCommon",isCommon);
        data.putExtra("invoiceId",invoiceId);
        data.putExtra("inv_money",invoinceMoney);
        // Result code 0 is the value of Activity.RESULT_CANCELED, so a caller reading these extras
        // must accept that code rather than RESULT_OK.
        setResult(0,data);
        finish();
    }
    /**
     * 选择内容后置
     * @param invoinceContent
     */
    @Override
    public void choiceInvoinceContent(String invoinceContent,int selectPosition) {
        // Stores the choice so that sureDetail returns the latest content and position rather than
        // those from the intent.
        click_position = selectPosition;
        invContent = invoinceContent;
        tv_inv_content.setText(invoinceContent);
    }
    /**
     * 图凭上传七牛云成功
     */
    @Override
    public void upLoadSuccess(ArrayList<String> list_image_qiniu_url,int currentPosition) {
        // Only the first URL is used, which fits the single picture allowed by maxSize;
        // currentPosition is ignored.
        String imageUrl = list_image_qiniu_url.get(0);
        Log.e("图片",imageUrl);
        specialCompanyInvoince(imageUrl);//提交发票信息到服务器
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery and camera results are handed to ChoicePictureUtiles. The crop step then returns
        // under 10002, and that branch checks only that data is non-null, not the result code.
        if(requestCode == 10000 && resultCode == RESULT_OK) {//开启了系统相册
            choicePictureUtiles.dealPictureFromLocal(data,null,true);
        }else if(requestCode == 10001 && resultCode == RESULT_OK){//開啟了照相機
            choicePictureUtiles.dealPictureFromCamera(null,true);
        }else if(requestCode == 10002 && data!=null){//开启了剪切页面
            byte[] imageBytes = data.getByteArrayExtra("bitmap");
            // Each crop result replaces the one in the upload list. The preview shows the latest one,
            // scaled to 500 by 500.
            list_image_byte.clear();
            list_image_byte.add(imageBytes);
            Bitmap bitmap = BitmapUtils.zoomBitmap(imageBytes,500,500);
            image_choice_photo.setImageBitmap(bitmap);
        }
    }
}
