/*
 * Loads a goods item's share data from the server, shows its pictures in a horizontal picker, and
 * fills a poster layout with a title, prices and a QR code of the share link. The user can then
 * share either the link or a set of images. The response handler in initData fills shared fields
 * (mEShareGoodData, shareUrl, list_good_url, copySize) that later clicks read. Image sharing runs
 * as a chain of callbacks: tv_choice_share renders relative_view to a file, convertComplete starts
 * downloading the chosen pictures one at a time through getLocalImageUrl, and openShare packs all
 * local paths into imagePath for clickPlatForm.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

import com.android.volley.VolleyError;
import com.xys.libzxing.zxing.encoding.EncodingUtils;
import com.branobex.gxw520.R;
import com.branobex.gxw520.commonclass.PublicClass;
import com.branobex.gxw520.constants.IConstants;
import com.branobex.gxw520.dialog.LoadDialog;
import com.branobex.gxw520.model.EShareGoodData;
import com.branobex.gxw520.utiles.ConvertViewToBitMapUtile;
import com.branobex.gxw520.utiles.DownLoadLocalImageAndUrlImageUtile;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.HTTPUtils;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.MobShare;
import com.branobex.gxw520.utiles.ScreenUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ShareUtile;
import com.branobex.gxw520.view_interface.ConvertViewToBitmapCompleteListenner;
import com.branobex.gxw520.view_interface.SetShareListenner;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品分享
 */
public class ShareGoodActivity extends BaseActivityPermisionActivity implements SetShareListenner, View.OnClickListener, ConvertViewToBitmapCompleteListenner, DownLoadLocalImageAndUrlImageUtile.GetImageLocalUrlListenner {
    private ImageView image_back;
    private TextView tv_title;
    private TextView tv_change_share_content;
    private EditText edit_share_content;
    private EditText edit_subtitle;
    private TextView tv_share;
    private RelativeLayout relative_view;
    private RecyclerView recycler_posters;
    private ImageView image_good;
    private TextView tv_good_name;
    private TextView tv_old_price;
    private TextView tv_current_price;
    private ImageView image_qr_code;
    private TextView tv_choice_share;
    private Context mContext;
    /**
     * Picture URLs from the response. The adapter is bound to this same list object, so it is
     * cleared and refilled in place, never replaced.
     */
    private ArrayList<String> list_good_url = new ArrayList<>();
    private RecyclerAdapter mRecyclerAdapter;
    private RelativeLayout relative_qr_code;
    private String goodId;
    private String shareUrl;
    private EShareGoodData mEShareGoodData;
    private String shareImage;
    /**
     * Chosen picture URLs in tap order. The adapter reads it to draw checkmarks, and the download
     * chain reads it for what to fetch and in what order.
     */
    private ArrayList<String> list_choice_url = new ArrayList<>();
    /**
     * Index into list_choice_url of the picture now downloading. It is reset to 0 at the start of
     * each chain.
     */
    private int currentDownLoadPosition = 0;
    /**
     * Local files for one image share: the downloaded pictures in choice order, then the rendered
     * poster last. It is cleared on each tv_choice_share tap.
     */
    private ArrayList<String> list_local_path = new ArrayList<>();
    /**
     * Size of list_choice_url taken when the chain starts; it bounds the download loop.
     */
    private int allChoiceImageSize;
    private String viewToBitmapPath;
    /**
     * Number of content variants in the response. It is 0 until the response arrives, which keeps
     * the change-content button inert.
     */
    private int copySize;
    /**
     * Counter for cycling content variants; only its value modulo copySize is used.
     */
    private int copyPosition = 0;

    /**
     * Starts this screen with the goods id in the "good_id" extra, which onCreate reads back.
     */
    public static void openShareGoodActivity(Context mContext, String goodId) {
        Intent intent = new Intent(mContext, ShareGoodActivity.class);
        intent.putExtra("good_id", goodId);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_good);
        mContext = this;
        goodId = getIntent().getStringExtra("good_id");
        // findUI must run first because setUI and initData use the views. setUI creates
        // mRecyclerAdapter, which the network response later notifies.
        findUI();
        setUI();
        initData();
    }

    /**
     * Renders the poster view at its current laid-out size. The utility reports the saved file
     * path through convertComplete, which continues the share chain.
     */
    private void converViewToBitMap() {
        ConvertViewToBitMapUtile convertViewToBitMapUtile = ConvertViewToBitMapUtile.getInstance();
        convertViewToBitMapUtile.setConvertCompleteListenner(this);
        convertViewToBitMapUtile.setLayoutView(relative_view, relative_view.getWidth(), relative_view.getHeight());
        convertViewToBitMapUtile.viewSaveToBitmap(relative_view);
    }

    /**
     * Encodes shareUrl as a QR bitmap 70dp square, converted to pixels for this screen. It is
     * called only after the response has set shareUrl.
     */
    private void generateQrcode() {
        Bitmap qrcode = EncodingUtils.createQRCode(shareUrl, ScreenUtils.convertDpToPixel(mContext, 70), ScreenUtils.convertDpToPixel(mContext, 70), null);
        image_qr_code.setImageBitmap(qrcode);
    }

    /**
     * Posts the goods, user and shop ids with the loading dialog showing, then fills the screen
     * from the parsed response. On error the dialog is closed and nothing else changes.
     */
    private void initData() {
        LoadDialog.show(ShareGoodActivity.this);
        Map<String, String> parmas = new HashMap<>();
        parmas.put("goods_id", goodId);
        parmas.put("user_id", SettingUtiles.getUserId(this) + "");
        parmas.put("shop_id", SettingUtiles.getShopId(this) + "");
        HTTPUtils.post(ShareGoodActivity.this, IConstants.URL.url_get_mobile_share_good, parmas, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LoadDialog.dismiss(ShareGoodActivity.this);
            }

            @Override
            public void onResponse(String response) {
                LoadDialog.dismiss(ShareGoodActivity.this);
                mEShareGoodData = GsonUtils.parseJSON(response, EShareGoodData.class);
                shareUrl = mEShareGoodData.getShare_goods();
                generateQrcode();
                List<String> images = mEShareGoodData.getImages();
                list_good_url.clear();
                list_good_url.addAll(images);
                mRecyclerAdapter.notifyDataSetChanged();
                List<EShareGoodData.ContentBean> contentBeanList = mEShareGoodData.getContent();
                // The first picture doubles as the poster's main image; with an empty list the
                // poster image stays unset.
                if (list_good_url.size() != 0) {
                    ImageLoaderManager.getInstance(ShareGoodActivity.this).displayImage(image_good, list_good_url.get(0));
                }
                // A value of "0" from the server hides the original price; any other value shows
                // it with the shop price.
                if ("0".equals(mEShareGoodData.getIs_show_delstatus())) {
                    tv_old_price.setVisibility(View.GONE);
                } else {
                    tv_old_price.setVisibility(View.VISIBLE);
                    tv_old_price.setText("【原价】" + mEShareGoodData.getShop_price() + "元");
                }
                tv_current_price.setText(mEShareGoodData.getPrice() + "元");
                // For example, three variants give copySize 3: the first is shown now, and
                // tv_change_share_content steps through the others.
                copySize = contentBeanList.size();
                if (contentBeanList.size() != 0) {
                    setUIContent(mEShareGoodData.getContent().get(0));
                }
            }
        });
    }

    /**
     * Applies one content variant. Its share image is kept for link sharing, its title fills both
     * the editable title and the poster name, and its content fills the subtitle.
     */
    private void setUIContent(EShareGoodData.ContentBean contentBean) {
        shareImage = contentBean.getShare_image();
        edit_share_content.setText(contentBean.getShare_title());
        edit_subtitle.setText(contentBean.getShare_content());
        tv_good_name.setText(contentBean.getShare_title());
    }

    private void findUI() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_change_share_content = (TextView) findViewById(R.id.tv_change_share_content);
        edit_share_content = (EditText) findViewById(R.id.edit_share_content);
        edit_subtitle = (EditText) findViewById(R.id.edit_subtitle);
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

        // Mirrors the title field onto the poster name as the user types, trimmed, so the rendered
        // poster carries the edited title.
        edit_share_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String good_title = charSequence.toString().trim();
                tv_good_name.setText(good_title);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void setUI() {
        tv_title.setText("分享");
        image_back.setOnClickListener(this);
        tv_change_share_content.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        tv_choice_share.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_posters.setLayoutManager(linearLayoutManager);
        mRecyclerAdapter = new RecyclerAdapter(mContext, R.layout.item_recycler_share_posters, list_good_url);
        recycler_posters.setAdapter(mRecyclerAdapter);

        // Tapping an image toggles it in list_choice_url, which keeps the chosen URLs in tap order. That
        // order is the download order. Matching is by string value, so the same URL listed twice
        // is selected or cleared as one.
        mRecyclerAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                boolean haveImage = isHaveImage(list_good_url.get(position));
                if (haveImage) {
                    list_choice_url.remove(list_good_url.get(position));
                } else {
                    list_choice_url.add(list_good_url.get(position));
                }
                // Rebinds every item so each checkmark matches list_choice_url.
                mRecyclerAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // A long press on the QR area passes shareUrl to SettingUtiles.delScanCodeUrl. Returning
        // false leaves the event unconsumed.
        relative_qr_code.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                SettingUtiles.delScanCodeUrl(ShareGoodActivity.this,shareUrl);
                return false;
            }
        });
    }

    /**
     * Linear scan comparing with equals, so url must be non-null. Both the click toggle and item
     * binding rely on it.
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
    public void convertComplete(String path) {
        viewToBitmapPath = path;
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

    private DownLoadLocalImageAndUrlImageUtile downLoadLocalImageAndUrlImageUtile;

    /**
     * The download utility is created once and reused with this activity as its listener, so each
     * finished download comes back through getLocalImageUrl.
     */
    private void downLoadImage(String url) {
        if (downLoadLocalImageAndUrlImageUtile == null) {
            downLoadLocalImageAndUrlImageUtile = new DownLoadLocalImageAndUrlImageUtile();
            downLoadLocalImageAndUrlImageUtile.setListenner(this);
        }
        downLoadLocalImageAndUrlImageUtile.downLoadImage(mContext, url);
    }

    @Override
    public void getLocalImageUrl(String path) {
        list_local_path.add(path);
        currentDownLoadPosition++;
        if (currentDownLoadPosition < allChoiceImageSize) {
            downLoadImage(list_choice_url.get(currentDownLoadPosition));
        } else {
            LoadDialog.dismiss(mContext);
            list_local_path.add(viewToBitmapPath);
            openShare();
        }
    }

    private String[] imagePath;

    /**
     * Copies the collected paths into imagePath, which clickPlatForm later passes on. It then
     * shows the platform panel anchored at image_back in multi-image mode.
     */
    private void openShare() {
        imagePath = new String[list_local_path.size()];
        for (int i = 0; i < list_local_path.size(); i++) {
            imagePath[i] = list_local_path.get(i);
        }
        PublicClass publicClass = new PublicClass(mContext);
        publicClass.setShareListenner(this);
        PopupWindow sharePopupWindow = publicClass.initCommonPopupWindow();
        publicClass.setMoreImageShare(true);
        sharePopupWindow.showAtLocation(image_back, Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    public void clickPlatForm(String platForm) {
        if ("copy".equals(platForm)) {
            SettingUtiles.copyUrl(shareUrl, this);
        } else {
            MobShare.showMoreImage(mContext, platForm, shareUrl, imagePath);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_change_share_content:
                // Cycles through the variants. With copySize 3 and copyPosition starting at 0,
                // taps show indexes 1, 2, 0, 1 and so on. A copySize of 0 does nothing.
                if (copySize > 0) {
                    copyPosition++;
                    EShareGoodData.ContentBean contentBean = mEShareGoodData.getContent().get(copyPosition % copySize);
                    setUIContent(contentBean);
                }
                break;
            case R.id.tv_share:
                // Link sharing uses the current variant's share image and whatever text the two
                // edit fields hold at the time of the tap.
                ShareUtile shareUtile = new ShareUtile(mContext, image_back);
                shareUtile.openShare(shareImage, shareUrl, edit_subtitle.getText().toString(), edit_share_content.getText().toString());
                break;
            case R.id.tv_choice_share:
                // Paths from an earlier share are dropped so they don't pile up. The dialog stays
                // up until the chain reaches openShare or convertComplete closes it.
                list_local_path.clear();
                LoadDialog.show(mContext);
                converViewToBitMap();
                break;
        }
    }

    /**
     * Binds each picture URL to an item showing the image and a selection mark taken from
     * list_choice_url.
     */
    class RecyclerAdapter extends CommonAdapter<String> {

        public RecyclerAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, String s, int i) {
            ImageView image_item = holder.getView(R.id.image_item);
            ImageView image_select = holder.getView(R.id.image_select);
            ImageLoaderManager.getInstance(mContext).displayImage(image_item, s);
            // Views are recycled, so the selected state is reset before being set from list_choice_url.
            image_select.setSelected(false);
            boolean haveImage = isHaveImage(s);
            if (haveImage) {
                image_select.setSelected(true);
            }
        }
    }

}
