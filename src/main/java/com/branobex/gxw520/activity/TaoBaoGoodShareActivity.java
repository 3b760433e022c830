/*
 * Shows a share screen for one Taobao product. It reads product and coupon strings from the
 * launching Intent, asks the server for share data, and fills a poster layout with the product
 * image, title, prices and a QR code of the returned short link. Users can tick gallery images in
 * a horizontal list, copy a text blurb, share through ShareUtile, or start a multi-image share.
 * That multi-image path runs through callbacks: a click renders the poster layout to a file,
 * convertComplete starts downloading the ticked images one at a time, getLocalImageUrl moves on
 * until all are saved, and openShare hands the paths to a platform popup whose choice returns in
 * clickPlatForm.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.xys.libzxing.zxing.encoding.EncodingUtils;
import com.branobex.gxw520.R;
import com.branobex.gxw520.commonclass.PublicClass;
import com.branobex.gxw520.constants.IConstants;
import com.branobex.gxw520.dialog.LoadDialog;
import com.branobex.gxw520.model.TaoBaoShareData;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.ConvertViewToBitMapUtile;
import com.branobex.gxw520.utiles.DownLoadLocalImageAndUrlImageUtile;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.MobShare;
import com.branobex.gxw520.utiles.ScreenUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ShareUtile;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.ConvertViewToBitmapCompleteListenner;
import com.branobex.gxw520.view_interface.SetShareListenner;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TaoBaoGoodShareActivity extends BaseActivityPermisionActivity implements SetShareListenner, View.OnClickListener, ConvertViewToBitmapCompleteListenner, DownLoadLocalImageAndUrlImageUtile.GetImageLocalUrlListenner {

    private Context mContext;
    private RecyclerView recycler_posters;
    private RelativeLayout relative_view;
    private ImageView image_back;
    private TextView tv_change_share_content;
    private TextView tv_title;
    private EditText edit_share_content;
    private TextView tv_copy;
    private TextView tv_share;
    private TextView tv_choice_share;
    private ImageView image_good;//商品图片
    private TextView tv_good_name;//商品名称
    private TextView tv_old_price;//商品原价格
    private TextView tv_current_price;//商品优惠价格
    private ImageView image_qr_code;//二维码
    private RecyclerAdapter mRecyclerAdapter;
    /**
     * Stays null until the server answers with data; generateQrcode and both share paths read it
     * after that point.
     */
    private String shareUrl;//分享的链接。复制的时候会复制这个链接地址、二维码生成也是基于此链接生成的
    /**
     * Rebuilt by openShare on each multi-image share, and read later by clickPlatForm when a
     * platform other than "copy" is picked.
     */
    private String[] imagePath;//选择图片的时候存储所选择图片的位置，进行分享使用
    /**
     * Stays null when the server returns no small images, because setUIContent only assigns it for
     * a non-empty list.
     */
    private String shareImage;//分享时使用：第一张图片

    private TextView tv_copy_tishi;//复制提示文字
    private EditText edit_taobao_price;//淘宝价格
    private EditText edit_after_quan;//券后价格
    private RelativeLayout relative_qr_code;//二维码布局


    /**
     * The adapter is built over this same list object, so it is cleared and refilled in place
     * rather than replaced.
     */
    private ArrayList<String> list_good_url = new ArrayList<>();//所有商品的海报列表。通过接口获取
    /**
     * Kept in tap order, and images are later downloaded and shared in that order. Membership is
     * checked by string equality in isHaveImage.
     */
    private ArrayList<String> list_choice_url = new ArrayList<>();//选择的海报地址列表
    /**
     * Always appended after the downloaded images, so the rendered poster is the last entry in
     * imagePath.
     */
    private String viewToBitmapPath;//布局转换为图片的路径
    /**
     * Null until a successful response arrives; the copy and share click handlers read it, and
     * setUI registers those handlers in the same callback just before it is assigned.
     */
    private TaoBaoShareData.DataBean nDataBean;
    /**
     * Together with allChoiceImageSize, this drives the download chain: each finished download
     * raises it by one until it reaches the count taken at the start.
     */
    private int currentDownLoadPosition = 0;//当前下载的是第几张图片
    private int allChoiceImageSize;//选择的图片数量
    private ArrayList<String> list_local_path = new ArrayList<>();//所选择的图片的本地SD卡地址列表
    private DownLoadLocalImageAndUrlImageUtile downLoadLocalImageAndUrlImageUtile;
    //进行下载并转换为本地图片地址的工具类
    private String mGoodId;//商品id
    private String mCouponAmount;//多少元的券
    private String mPswUrl;//口令链接
    private String mClickUrl;//链接
    private String mAfterPrice;//券后价格
    /**
     * Intent extra keys shared by openTaoBaoGoodShareActivity, which writes them, and onCreate,
     * which reads them back.
     */
    private static final String GOOD_ID_KEY = "good_id";
    private static final String QUAN_NUM_KEY = "quanNum";
    private static final String PSW_URL_KEY = "pswUrl";
    private static final String CLICK_URL_KEY = "clickUrl";
    private static final String AFTER_QUAN_MONEY_KEY = "afterQuanMoney";

    /**
     * 打开商品分享界面
     *
     * @param context
     * @param pswUrl
     * @param good_id
     * @param quanNum
     * @param afterQuanPrice
     * @param clicUrl
     */
    public static void openTaoBaoGoodShareActivity(Context context, String pswUrl, String good_id, String quanNum, String afterQuanPrice, String clicUrl) {
        // All five values travel as String extras, so onCreate reads them with getStringExtra
        // under the same keys.
        Intent intent = new Intent(context, TaoBaoGoodShareActivity.class);
        intent.putExtra(GOOD_ID_KEY, good_id);
        intent.putExtra(QUAN_NUM_KEY, quanNum);
        intent.putExtra(PSW_URL_KEY, pswUrl);
        intent.putExtra(CLICK_URL_KEY, clicUrl);
        intent.putExtra(AFTER_QUAN_MONEY_KEY, afterQuanPrice);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tao_bao_good_share);
        mContext = this;
        mPswUrl = getIntent().getStringExtra(PSW_URL_KEY);
        mGoodId = getIntent().getStringExtra(GOOD_ID_KEY);
        mClickUrl = getIntent().getStringExtra(CLICK_URL_KEY);
        mAfterPrice = getIntent().getStringExtra(AFTER_QUAN_MONEY_KEY);
        mCouponAmount = getIntent().getStringExtra(QUAN_NUM_KEY);
        // findUI comes first because initData's response callback writes into the views it looks
        // up.
        findUI();
        initData();
    }

    /**
     * Builds a GET-style query on the common endpoint with action getTpwd. Only the two link
     * values are passed through Uri.encode, since they can hold characters such as & or = that
     * would break the query; the id and amounts are appended as they are.
     */
    private void initData() {
        LoadDialog.show(mContext);
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(IConstants.URL.url_new_interface_common);
        stringBuffer.append("&");
        stringBuffer.append("action");
        stringBuffer.append("=");
        stringBuffer.append("getTpwd");
        stringBuffer.append("&userId=");
        stringBuffer.append(SettingUtiles.getUserId(mContext));
        stringBuffer.append("&num_iids=");
        stringBuffer.append(mGoodId);
        stringBuffer.append("&couponAmount=");
        stringBuffer.append(mCouponAmount);
        stringBuffer.append("&url=");
        stringBuffer.append(Uri.encode(mPswUrl));
        stringBuffer.append("&couponClickUrl=");
        stringBuffer.append(Uri.encode(mClickUrl));
        stringBuffer.append("&couponLeftAmount=");
        stringBuffer.append(mAfterPrice);
        final String url = stringBuffer.toString();
        ApiClient.request_taoke_share_parmas(mContext, url, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String response) {
                // Non-JSON text closes the screen. A JSON body with a result other than 1 only
                // shows the server message and leaves the screen open.
                if (!SettingUtiles.getIsJsonType(response)) {
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, "数据格式有误，请稍后再试", Toast.LENGTH_SHORT);
                    finish();
                } else {
                    TaoBaoShareData mTaoBaoShareData = GsonUtils.parseJSON(response, TaoBaoShareData.class);
                    if (mTaoBaoShareData.isResult() != 1) {//获取数据失败
                        ToastUtiles.makeToast(mContext, Gravity.CENTER, mTaoBaoShareData.getMsg(), Toast.LENGTH_SHORT);
                    } else {
                        //成功请求到数据
                        setUI();//初始化UI
                        nDataBean = mTaoBaoShareData.getData();
                        shareUrl = nDataBean.getShort_good_url();

                        list_good_url.clear();
                        list_good_url.addAll(nDataBean.getSmall_images().getString());
                        mRecyclerAdapter.notifyDataSetChanged();

                        // generateQrcode needs shareUrl, so it runs after shareUrl is assigned.
                        generateQrcode();
                        setUIContent();
                    }
                }
            }
        });
    }

    /**
     * Uses the shared converter instance and the current on-screen size of relative_view, so the
     * saved image matches the visible poster. The result comes back through convertComplete.
     */
    private void converViewToBitMap() {
        ConvertViewToBitMapUtile convertViewToBitMapUtile = ConvertViewToBitMapUtile.getInstance();
        convertViewToBitMapUtile.setConvertCompleteListenner(this);
        convertViewToBitMapUtile.setLayoutView(relative_view, relative_view.getWidth(), relative_view.getHeight());
        convertViewToBitMapUtile.viewSaveToBitmap(relative_view);

    }

    /**
     * 生成二维码
     */
    private void generateQrcode() {
        // Encodes shareUrl as a square QR bitmap 80dp wide, converted to pixels for the device
        // density.
        Bitmap bitmap = EncodingUtils.createQRCode(shareUrl, ScreenUtils.convertDpToPixel(mContext, 80), ScreenUtils.convertDpToPixel(mContext, 80), null);
        image_qr_code.setImageBitmap(bitmap);


    }

    private void setUIContent() {

        // With an empty image list, no picture is shown and shareImage stays null for the share
        // button.
        if (nDataBean.getSmall_images().getString().size() != 0) {
            shareImage = nDataBean.getSmall_images().getString().get(0);
            ImageLoaderManager.getInstance(mContext).displayImage(image_good, shareImage);
        }
        // Setting this text fires the TextWatcher from findUI, which also copies the title into
        // tv_good_name.
        edit_share_content.setText(nDataBean.getTitle());
        tv_good_name.setText(nDataBean.getTitle());
        tv_old_price.setText("【在售价】" + nDataBean.getZk_final_price() + "元");
        tv_current_price.setText(nDataBean.getCoupon_left_amount() + "元");
        edit_taobao_price.setText(nDataBean.getZk_final_price() + "元");
        edit_after_quan.setText(nDataBean.getCoupon_left_amount() + "元");
        tv_copy_tishi.setText("复制这条信息," + nDataBean.getModel() + ",打开【手机淘宝】即可查看");
    }

    private void findUI() {
        edit_taobao_price = (EditText) findViewById(R.id.edit_taobao_price);
        edit_after_quan = (EditText) findViewById(R.id.edit_after_quan);
        tv_copy_tishi = (TextView) findViewById(R.id.tv_copy_tishi);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_change_share_content = (TextView) findViewById(R.id.tv_change_share_content);
        edit_share_content = (EditText) findViewById(R.id.edit_share_content);
        tv_copy = (TextView) findViewById(R.id.tv_copy);
        // tv_copy is made visible in code, so the copy button shows even when the layout starts it
        // hidden.
        tv_copy.setVisibility(View.VISIBLE);
        tv_share = (TextView) findViewById(R.id.tv_share);
        relative_view = (RelativeLayout) findViewById(R.id.relative_view);
        recycler_posters = (RecyclerView) findViewById(R.id.recycler_posters);
        image_good = (ImageView) findViewById(R.id.image_good);
        tv_good_name = (TextView) findViewById(R.id.tv_good_name);
        tv_old_price = (TextView) findViewById(R.id.tv_old_price);
        tv_current_price = (TextView) findViewById(R.id.tv_current_price);
        image_qr_code = (ImageView) findViewById(R.id.image_qr_code);
        tv_choice_share = (TextView) findViewById(R.id.tv_choice_share);
        relative_qr_code = (RelativeLayout) findViewById(R.id.relative_qr_code);

        edit_share_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The text is trimmed before its length is checked. For example, 250 characters
                // become the first 200, and the cursor is moved to the end.
                String shareTitle = charSequence.toString().trim();
                if (shareTitle.length() > 200) {
                    String title = shareTitle.substring(0, 200);
                    // Calling setText here fires this watcher again. The new text is at most 200
                    // characters, so the second pass takes the else branch and the cycle ends.
                    edit_share_content.setText(title);
                    tv_good_name.setText(title);
                    edit_share_content.setSelection(edit_share_content.length());
                } else {
                    tv_good_name.setText(shareTitle);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Runs only after a successful response, so the click handlers that read nDataBean are not
     * active before the data exists.
     */
    private void setUI() {

        tv_title.setText("分享");
        image_back.setOnClickListener(this);
        tv_change_share_content.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        tv_copy.setOnClickListener(this);
        tv_choice_share.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_posters.setLayoutManager(linearLayoutManager);
        mRecyclerAdapter = new RecyclerAdapter(mContext, R.layout.item_recycler_share_posters, list_good_url);

        recycler_posters.setAdapter(mRecyclerAdapter);
        mRecyclerAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A tap toggles the URL in or out of the selection. Each row is then redrawn so
                // its check mark matches list_choice_url; if the same URL appears twice in the
                // list, both rows show as selected.
                if (isHaveImage(list_good_url.get(position))) {
                    list_choice_url.remove(list_good_url.get(position));
                } else {
                    list_choice_url.add(list_good_url.get(position));
                }
                mRecyclerAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        relative_qr_code.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Passes the share link to SettingUtiles.delScanCodeUrl. Returning false reports
                // the long press as not consumed.
                SettingUtiles.delScanCodeUrl(TaoBaoGoodShareActivity.this, shareUrl);
                return false;
            }
        });
    }

    /**
     * Binds each poster URL to a row, loading the image and marking the row selected when its URL
     * is in list_choice_url.
     */
    class RecyclerAdapter extends CommonAdapter<String> {


        public RecyclerAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, String t, int position) {
            ImageView image_item = holder.getView(R.id.image_item);
            ImageView image_select = holder.getView(R.id.image_select);
            ImageLoaderManager.getInstance(mContext).displayImage(image_item, t);
            // Rows are recycled, so the selected state is cleared first; without this a reused row
            // could keep the previous item's check mark.
            image_select.setSelected(false);
            if (isHaveImage(t)) {
                image_select.setSelected(true);
            }
        }
    }

    /**
     * 已经选择的图片
     * @param url 图片的地址
     * @return 是否存在于所选择中
     */
    private boolean isHaveImage(String url) {

        boolean isChoice = false;
        for (int i = 0; i < list_choice_url.size(); i++) {
            if (url.equals(list_choice_url.get(i))) {
                isChoice = true;
                break;
            }
        }


        return isChoice;
    }

    @Override
    public void clickPlatForm(String platName) {
        // Called by the popup that openShare shows: "copy" puts shareUrl on the clipboard, and any
        // other platform name shares the link together with the saved image paths.
        if ("copy".equals(platName)) {
            //复制
            SettingUtiles.copyUrl(shareUrl, this);
        } else {
            MobShare.showMoreImage(mContext, platName, shareUrl, imagePath);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back://返回
                finish();
                break;

            case R.id.tv_copy://复制
                StringBuffer copySb = new StringBuffer();
                // Builds a multi-line blurb: the filtered edited title, a line with the on-sale
                // price, a line with the coupon price, a dashed separator, then the hint line
                // holding getModel(). For example, prices 59 and 39 give "【在售价】59元" and
                // "【券后价】39元".
                copySb.append(SettingUtiles.getFilterContent(edit_share_content.getText().toString()));
                copySb.append("\n");
                copySb.append("【在售价】");
                copySb.append(nDataBean.getZk_final_price());
                copySb.append("元\n【券后价】");
                copySb.append(nDataBean.getCoupon_left_amount());
                copySb.append("元\n");
                copySb.append("- - - - - - - - - - - - -\n复制这条信息,");
                copySb.append(nDataBean.getModel());
                copySb.append(",打开【手机淘宝】即可查看");
                SettingUtiles.copyUrl(copySb.toString(), mContext);

                break;
            case R.id.tv_share://分享
                StringBuffer shareSb = new StringBuffer();
                shareSb.append("【在售价】");
                shareSb.append(nDataBean.getZk_final_price());
                shareSb.append("元\n【券后价】");
                shareSb.append(nDataBean.getCoupon_left_amount());
                shareSb.append("元");
                ShareUtile shareUtile = new ShareUtile(mContext, image_back);
                // Shares only the first product image along with the link, the price summary and
                // the unfiltered edited title.
                shareUtile.openShare(shareImage, shareUrl, shareSb.toString(), edit_share_content.getText().toString());


                break;
            case R.id.tv_choice_share://选择海报分享

                // Paths left over from an earlier share are cleared, so each share sends only the
                // current selection plus a fresh poster.
                list_local_path.clear();
                //显示Dialog
                LoadDialog.show(mContext);
                //获取View的图片
                converViewToBitMap();
                //获取完成之后，下载选择图片，然后在弹出分享框
                break;

            default:
                break;

        }

    }


    @Override
    public void convertComplete(String bitmapPath) {
        // With no images ticked, only the poster is shared. Otherwise the count is fixed here and
        // the downloads start at index 0; the rest run in getLocalImageUrl, one after another.
        viewToBitmapPath = bitmapPath;
        if (list_choice_url.size() > 0) {
            allChoiceImageSize = list_choice_url.size();
            currentDownLoadPosition = 0;
            downLoadImage(list_choice_url.get(currentDownLoadPosition));
        } else {
            LoadDialog.dismiss(mContext);
            list_local_path.add(viewToBitmapPath);
            openShare();
        }

    }


    /**
     * The download helper is created once with this activity as its listener, then reused for
     * every later image, each of which reports back through getLocalImageUrl.
     */
    private void downLoadImage(String imagePath) {
        if (downLoadLocalImageAndUrlImageUtile == null) {
            downLoadLocalImageAndUrlImageUtile = new DownLoadLocalImageAndUrlImageUtile();
            downLoadLocalImageAndUrlImageUtile.setListenner(this);
        }
        downLoadLocalImageAndUrlImageUtile.downLoadImage(mContext, imagePath);

    }

    @Override
    public void getLocalImageUrl(String path) {
        // Example with two ticked images: the first callback makes the index 1, which is less than
        // 2, so the second download starts; the second makes it 2, so the dialog closes and
        // list_local_path becomes [image1, image2, poster].
        list_local_path.add(path);
        currentDownLoadPosition++;
        if (currentDownLoadPosition < allChoiceImageSize) {
            //还有未下载完成的
            downLoadImage(list_choice_url.get(currentDownLoadPosition));

        } else {
            //已下载完成,弹出分享
            LoadDialog.dismiss(mContext);
            list_local_path.add(viewToBitmapPath);
            openShare();
        }
    }

    /**
     * 打开分享
     */
    private void openShare() {
        // Copies the collected paths into the array that clickPlatForm passes to MobShare once a
        // platform is chosen.
        imagePath = new String[list_local_path.size()];
        for (int i = 0; i < list_local_path.size(); i++) {
            imagePath[i] = list_local_path.get(i);
        }
        PublicClass publicClass = new PublicClass(mContext);
        // Registers this activity as the popup's listener, so the chosen platform comes back
        // through clickPlatForm; the more-image flag is set before the popup is shown.
        publicClass.setShareListenner(TaoBaoGoodShareActivity.this);
        PopupWindow sharePopupWindow = publicClass.initCommonPopupWindow();
        publicClass.setMoreImageShare(true);
        // image_back only supplies the window token.
        sharePopupWindow.showAtLocation(image_back, Gravity.NO_GRAVITY, 0, 0);

    }
}
