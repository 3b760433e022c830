/*
 * Runs the mobile shop management screen: on creation it finds its views, may show a one-time
 * guide, and sends two requests, one for notices that feed a ViewFlipper and one for the shop's
 * state, which fills the header, the goods row and two MZBannerView carousels. A successful state
 * load then asks commonRequest for share arguments, and their arrival in getCommonRequestData
 * stores the title, image, URL and text and only then wires the share, preview, QR code and
 * copy-link buttons. One onClick handles taps from the screen and from two popups that are built
 * on first use: one shows a generated QR code and one offers copy choices. QR generation reports
 * back through getQRCodePath, guarded by isClickQR, and sharing the QR card renders it to a bitmap
 * whose file path comes back through getConvertPath. EventBus events with count 6 or 7, and a
 * return from request_creat_shop, reload the shop state.
 */
package com.branobex.gxw520.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.BannerMobileGoodRecommend;
import com.branobex.gxw520.adapter.CommonBannerImage;
import com.branobex.gxw520.commonclass.GetCommonRequest;
import com.branobex.gxw520.commonclass.PublicClass;
import com.branobex.gxw520.constants.IConstants;
import com.branobex.gxw520.dialog.LoadDialog;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.model.DataSynEvent;
import com.branobex.gxw520.model.ShoppingMallHomeData;
import com.branobex.gxw520.model.mobileshop.Goodlist;
import com.branobex.gxw520.model.mobileshop.Haogoodlist;
import com.branobex.gxw520.model.mobileshop.MobileShopGongGaoDatum;
import com.branobex.gxw520.model.mobileshop.MobileShopMessageData;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.DownLoadLocalImageAndUrlImageUtile;
import com.branobex.gxw520.utiles.GenerateCodeUtils;
import com.branobex.gxw520.utiles.GlideUtile;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.HTTPUtils;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.MobShare;
import com.branobex.gxw520.utiles.ScreenUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ShareUtile;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.GetCommonDataJsonListenner;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.widget.CircleImageView;
import com.branobex.gxw520.widget.GuideView;
import com.zhouwei.mzbanner.MZBannerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 移动商铺页面
 *
 */
public class MobileShopManagementActivity extends BaseActivityPermisionActivity implements GenerateCodeUtils.GenerateQRCodeInterface, View.OnClickListener, DownLoadLocalImageAndUrlImageUtile.ConvertFinishListenner, GetCommonDataJsonListenner {
    /**
     * Button containers found in the init methods; their click listeners are attached later, some
     * only after the shop state or the share arguments arrive.
     */
    private RelativeLayout relative_management_preview, relative_management_qrcode, relative_guid,
            relative_commodity_btn, relative_order_btn, relative_site_btn, relative_tishi;
    /**
     * relative_er_code is the QR card inside the code popup, assigned in showCodePopupWindow and
     * rendered to a bitmap by shareCodeImage.
     */
    private RelativeLayout relative_management_share, relative_update_store_btn, relative_management_copylink, relative_er_code;
    private TextView tv_more, count_flag;
    private ImageView image_back, image_share, image_commodity_btn, image_flag, image_close;
    private ViewFlipper viewfilpper_gonggao;
    private LinearLayout linear_shop_commodity_list;
    private ImageView image_shop_logo;
    private TextView tv_shop_name, tv_attention_number, tv_prompt, tv_title, tv_commodity_btn;
    /**
     * Holds the image of the trailing "add goods" tile and is reassigned each time setAddGoodUI
     * appends that tile.
     */
    private ImageView image_good;
    /**
     * Request codes for startActivityForResult; onActivityResult reloads the shop state only for
     * request_creat_shop.
     */
    private static final int request_add_good = 0, request_creat_shop = 1;
    /**
     * Goods from the last shop-state response; the goods row shows its first five entries and each
     * item listener looks up its entry by index.
     */
    private ArrayList<Goodlist> list_addGood = new ArrayList<>();
    private String shopId, shop_name, shopImg;
    /**
     * Popup root views, inflated once on first use and then reused along with their PopupWindow.
     */
    private View code_popupwindow, copy_popupwindow;
    private PopupWindow copyPopupWindow;
    private ImageView imageView_shop_choice_logo;
    private TextView tv_shop_code_name;
    private ImageView image_code;
    /**
     * File path of the last QR code generated for this screen; the download choice reports it in a
     * toast.
     */
    private String qrCodePath;
    // 二次分享
    private ImageView image_share_wx, image_share_wx_friendquan, image_share_sinlang, image_share_zon, image_download;
    private PopupWindow codePopupWindow;
    // 发送邀请需要的参数
    private String share_title, image_url, contentUrl, good_name;
    /**
     * Flagship rule text from the shop state, passed to the flagship agreement screen.
     */
    private String rule;
    private TextView tv_shaopNameAndUrl, tv_shaopUrl, tv_shaopName, btn_cancel;
    private MZBannerView mzBanner_good_recommend, mzBanner_hot_activity;
    private GetCommonRequest commonRequest;
    private int currentLoginUserId;
    /**
     * Platform picked in the QR popup, kept here because the bitmap conversion finishes later in
     * getConvertPath.
     */
    private String mPlatName;
    /**
     * Set only by the QR button so getQRCodePath knows the callback belongs to this screen's
     * popup; cleared once it is handled.
     */
    private boolean isClickQR;
    /**
     * Data for the hot-activity and good-recommend carousels; onResume checks their sizes to
     * decide whether to auto-scroll.
     */
    private ArrayList<ShoppingMallHomeData.BannerBean> list_banner = new ArrayList<>();
    private ArrayList<GuideView> list_guid_view = new ArrayList<>();
    private ArrayList<Haogoodlist> list_haoGoodData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request is sent so events that arrive during loading are
        // delivered; onDestroy unregisters.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_mobile_shop_management);
        currentLoginUserId = SettingUtiles.getUserId(MobileShopManagementActivity.this);
        // The activity is passed in as context and as GetCommonDataJsonListenner, so
        // share-argument replies come back to getCommonRequestData.
        commonRequest = new GetCommonRequest(this, this);
        shopId = SettingUtiles.getShopId(this);
        // initUI must run before setUI, because setUI attaches listeners to views that initUI
        // looks up.
        initUI();
        setUI();
        // Both requests run at the same time; each callback updates its own part of the screen.
        getGongGaoData();
        getMyShopState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, which the view and dialog work in
     * getMyShopState needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(DataSynEvent dataSynEvent) {
        int count = dataSynEvent.getCount();
        // Counts 6 and 7 both trigger a reload; any other count is ignored.
        if (count == 6) {
            getMyShopState();
        }
        else if (count == 7) {
            getMyShopState();
        }
    }

    private void getMyShopState() {
        // The same timestamp feeds both access_token and the timestamp field, so one read keeps
        // the two values matched.
        long timeTamp = SettingUtiles.getTimeTamp();
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", currentLoginUserId + "");
        params.put("session_id", SettingUtiles.getSessionId(MobileShopManagementActivity.this) + "");
        params.put("access_token", SettingUtiles.getMD5(timeTamp));
        params.put("timestamp", timeTamp + "");
        params.put("client_type", "android");
        // The loading dialog is dismissed in both the success and the error callback.
        LoadDialog.show(this);
        HTTPUtils.post(this, IConstants.URL.url_get_shop_state, params, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                Log.e("数据", response);
                LoadDialog.dismiss(MobileShopManagementActivity.this);
                MobileShopMessageData mobileShopData = GsonUtils.parseJSON(response, MobileShopMessageData.class);
                Boolean result = mobileShopData.getResult();
                // On a false result nothing on screen changes, so the views keep what an earlier
                // load left in them.
                if (result) {
                    String isFlagship = mobileShopData.getIsFlagship();
                    rule = mobileShopData.getRule();
                    // "0" hides the flagship badge and count and offers the upgrade button; any
                    // other value, null included, shows the badge and hides the button.
                    if ("0".equals(isFlagship)) {
                        image_flag.setVisibility(View.GONE);
                        count_flag.setVisibility(View.GONE);
                        relative_update_store_btn.setVisibility(View.VISIBLE);
                    } else {
                        image_flag.setVisibility(View.VISIBLE);
                        count_flag.setVisibility(View.VISIBLE);
                        // INVISIBLE rather than GONE keeps the button's space, so the layout
                        // around it does not shift.
                        relative_update_store_btn.setVisibility(View.INVISIBLE);
                    }
                    List<Haogoodlist> haogoodlist = mobileShopData.getHaogoodlist();
                    list_haoGoodData.clear();
                    list_haoGoodData.addAll(haogoodlist);
                    // Builds the recommend carousel right after its list is replaced; an empty
                    // list hides the carousel.
                    setBanner();
                    list_addGood.clear();
                    shopImg = mobileShopData.getShopImg();
                    shop_name = mobileShopData.getShopName();
                    String likes = mobileShopData.getLikes();
                    setShopMessage(shopImg, shop_name, likes);
                    List<Goodlist> goodlist = mobileShopData.getGoodlist();
                    list_addGood.addAll(goodlist);
                    setAddGoodUI();
                    // The manage, order, upgrade and site buttons get listeners only here, so they
                    // stay inert until a state load succeeds.
                    setOtherUI();
                    List<ShoppingMallHomeData.BannerBean> banner = mobileShopData.getBanner();
                    list_banner.clear();
                    list_banner.addAll(banner);
                    setBannnerData();
                    // Asked for last, once the shop state is known; the reply wires the share and
                    // QR buttons through getCommonRequestData.
                    commonRequest.requestShopShareArgument(SettingUtiles.getShopId(MobileShopManagementActivity.this));

                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                LoadDialog.dismiss(MobileShopManagementActivity.this);
                ToastUtiles.makeToast(MobileShopManagementActivity.this, Gravity.CENTER, "网络异常，请稍后重试", Toast.LENGTH_SHORT);
            }
        });
    }

    private void setBanner() {
        // With no recommended goods the carousel is hidden and no adapter is built.
        if (list_haoGoodData.size() == 0)
            mzBanner_good_recommend.setVisibility(View.GONE);
        else {
            mzBanner_good_recommend.setVisibility(View.VISIBLE);
            BannerMobileGoodRecommend bannerMobileGoodRecommend = new BannerMobileGoodRecommend(MobileShopManagementActivity.this);
            bannerMobileGoodRecommend.setView(list_haoGoodData, mzBanner_good_recommend);
            // 5000 is the interval value handed to the banner adapter.
            bannerMobileGoodRecommend.setBannerData(5000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both carousels are paused first and restarted only when they hold more than one item, so
        // one or zero items never auto-scroll.
        mzBanner_hot_activity.pause();
        if (list_banner.size() > 1)
            mzBanner_hot_activity.start();
        mzBanner_good_recommend.pause();
        if (list_haoGoodData.size() > 1)
            mzBanner_good_recommend.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mzBanner_hot_activity.pause();
        mzBanner_good_recommend.pause();
    }

    private void initUI() {
        initActionBarUI();
        initShopUI();
        initOtherUI();
        initBottomUI();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void initActionBarUI() {
        image_back = (ImageView) findViewById(R.id.image_back);
        image_share = (ImageView) findViewById(R.id.image_share);
        tv_title = (TextView) findViewById(R.id.tv_title);
        relative_guid = (RelativeLayout) findViewById(R.id.relative_guid);
    }

    private void initShopUI() {
        // The logo is a CircleImageView but is kept in an ImageView field, since only plain image
        // calls are made on it.
        image_shop_logo = (CircleImageView) findViewById(R.id.image_shop_logo);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        tv_attention_number = (TextView) findViewById(R.id.tv_attention_number);
        linear_shop_commodity_list = (LinearLayout) findViewById(R.id.linear_shop_commodity_list);
        tv_prompt = (TextView) findViewById(R.id.tv_prompt);
        image_flag = (ImageView) findViewById(R.id.image_flag);
        count_flag = (TextView) findViewById(R.id.count_flag);
    }

    private void initOtherUI() {
        tv_commodity_btn = (TextView) findViewById(R.id.tv_commodity_btn);
        image_commodity_btn = (ImageView) findViewById(R.id.image_commodity_btn);
        relative_commodity_btn = (RelativeLayout) findViewById(R.id.relative_commodity_btn);
        relative_order_btn = (RelativeLayout) findViewById(R.id.relative_order_btn);
        relative_update_store_btn = (RelativeLayout) findViewById(R.id.relative_update_store_btn);
        relative_site_btn = (RelativeLayout) findViewById(R.id.relative_site_btn);
        tv_more = (TextView) findViewById(R.id.tv_more);
        tv_more.setOnClickListener(this);
        mzBanner_good_recommend = (MZBannerView) findViewById(R.id.mzBanner_good_recommend);
        mzBanner_hot_activity = (MZBannerView) findViewById(R.id.mzBanner_hot_activity);
    }

    private void initBottomUI() {
        relative_tishi = (RelativeLayout) findViewById(R.id.relative_tishi);
        image_close = (ImageView) findViewById(R.id.image_close);
        relative_management_preview = (RelativeLayout) findViewById(R.id.relative_management_preview);
        relative_management_qrcode = (RelativeLayout) findViewById(R.id.relative_management_qrcode);
        relative_management_copylink = (RelativeLayout) findViewById(R.id.relative_management_copylink);
        relative_management_share = (RelativeLayout) findViewById(R.id.relative_management_share);
        viewfilpper_gonggao = (ViewFlipper) findViewById(R.id.viewfilpper_gonggao);
    }

    private void setGuidView() {
        boolean showMobileShopManageGuid = SettingUtiles.getShowMobileShopManageGuid(MobileShopManagementActivity.this);
        // The guide appears only while the stored flag is true; it is cleared at the end, so it
        // shows on a single visit.
        if (showMobileShopManageGuid){
            relative_guid.setVisibility(View.VISIBLE);
            PublicClass publicClass = new PublicClass(this);
            ImageView guidView1 = new ImageView(this);
            guidView1.setImageResource(R.mipmap.new_guid_good);
            // Only the first guide image gets explicit WRAP_CONTENT layout params.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            guidView1.setLayoutParams(params);
            ImageView guidView2 = new ImageView(this);
            guidView2.setImageResource(R.mipmap.new_guid_order_income);
            ImageView guidView3 = new ImageView(this);
            guidView3.setImageResource(R.mipmap.new_guid_preview);
            ImageView guidView4 = new ImageView(this);
            guidView4.setImageResource(R.mipmap.new_guid_share);
            ImageView guidView5 = new ImageView(this);
            guidView5.setImageResource(R.mipmap.skip_guid);
            ImageView guidView6 = new ImageView(this);
            guidView6.setImageResource(R.mipmap.new_guid_flag_shop);
            // Each call pairs an anchor view with a guide image inside relative_guid; the two
            // trailing values are given in dp and converted by ScreenUtils, so moving an anchor in
            // the layout means retuning its offsets.
            publicClass.setGuidViewShow(this, GuideView.Direction.TOP, relative_commodity_btn, guidView1, relative_guid, ScreenUtils.convertDpToPixel(this, 15), ScreenUtils.convertDpToPixel(this, 30));
            publicClass.setGuidViewShow(this, GuideView.Direction.TOP, relative_order_btn, guidView2, relative_guid, ScreenUtils.convertDpToPixel(this, 140), ScreenUtils.convertDpToPixel(this, 30));
            publicClass.setGuidViewShow(this, GuideView.Direction.TOP, relative_management_preview, guidView3, relative_guid, ScreenUtils.convertDpToPixel(this, 12), ScreenUtils.convertDpToPixel(this, 25));
            publicClass.setGuidViewShow(this, GuideView.Direction.TOP, relative_management_share, guidView4, relative_guid, ScreenUtils.convertDpToPixel(this, 254), ScreenUtils.convertDpToPixel(this, 25));
            publicClass.setGuidViewShow(this, GuideView.Direction.TOP, image_shop_logo, guidView5, relative_guid, ScreenUtils.convertDpToPixel(this, 272), ScreenUtils.convertDpToPixel(this, -20));
            publicClass.setGuidViewShow(this, GuideView.Direction.RIGHT, relative_update_store_btn, guidView6, relative_guid, ScreenUtils.convertDpToPixel(this, -280), ScreenUtils.convertDpToPixel(this, 100));
            // Cleared right after the guide is built, so a crash or early exit still counts as
            // shown.
            SettingUtiles.setShowMobileShopManageGuid(MobileShopManagementActivity.this,false);
        }
    }

    private void setBannnerData() {
        // An empty banner list hides the hot-activity carousel instead of showing an empty pager.
        if (list_banner.size() == 0)
            mzBanner_hot_activity.setVisibility(View.GONE);
        else {
            mzBanner_hot_activity.setVisibility(View.VISIBLE);
            CommonBannerImage commonBannerImage = new CommonBannerImage(this, null);
            // Type 9 and the two drawables, for unselected and selected indicator dots, are passed
            // straight to CommonBannerImage.
            commonBannerImage.setType(9, mzBanner_hot_activity, list_banner);
            commonBannerImage.setBannerData(5000, R.drawable.shape_couponse_no_select, R.drawable.shape_couponse_selected);
        }
    }

    /**
     * 网络请求公告数据
     */
    private void getGongGaoData() {
        // Errors are ignored, so after a failed request the notice bar keeps whatever visibility
        // the layout gives it.
        ApiClient.request_get_shop_gonggao_data(MobileShopManagementActivity.this, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                Type type = new TypeToken<ArrayList<MobileShopGongGaoDatum>>() {}.getType();
                ArrayList<MobileShopGongGaoDatum> list_gonggao = (ArrayList<MobileShopGongGaoDatum>) GsonUtils.parseJSONArray(response, type);
                // An empty notice list hides the whole notice bar, including its close button.
                if (list_gonggao.size() <= 0)
                    relative_tishi.setVisibility(View.GONE);
                else {
                    relative_tishi.setVisibility(View.VISIBLE);
                    setViewFlipper(list_gonggao);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    @SuppressLint("InflateParams")
    private void setViewFlipper(ArrayList<MobileShopGongGaoDatum> list_news) {
        int news_size = list_news.size();
        // Clearing first means a second call replaces the notices instead of adding to them.
        viewfilpper_gonggao.removeAllViews();
        for (int i = 0; i < news_size; i++) {
            View layout = LayoutInflater.from(MobileShopManagementActivity.this).inflate(R.layout.item_viewflipper_gonggao, null);
            TextView tv_show = (TextView) layout.findViewById(R.id.tv_show);
            MobileShopGongGaoDatum article = list_news.get(i);
            tv_show.setText(article.getTitle());
            viewfilpper_gonggao.addView(layout);
            // Each row gets its own listener that holds that notice's URL, so a tap opens the URL
            // of the row that was tapped.
            MyOnclickListenner onclickListenner = null;
            if (onclickListenner == null)
                onclickListenner = new MyOnclickListenner();
            onclickListenner.setUrl(article.getUrl());
            layout.setOnClickListener(onclickListenner);
        }
        // Rows slide up in and up out while flipping; startFlipping begins cycling through all
        // rows added above.
        viewfilpper_gonggao.setInAnimation(MobileShopManagementActivity.this, R.anim.push_up_in);
        viewfilpper_gonggao.setOutAnimation(MobileShopManagementActivity.this, R.anim.push_up_out);
        viewfilpper_gonggao.startFlipping();
    }

    private void setUI() {
        setActionBarUI();
        setGuidView();
    }

    private void setAddGoodUI() {
        linear_shop_commodity_list.removeAllViews();
        for (int i = 0; i < list_addGood.size(); i++) {
            // At most five thumbnails are shown; for example, seven goods produce thumbnails for
            // indexes 0 to 4 and no add tile.
            if (i < 5) {
                Goodlist goodlist = list_addGood.get(i);
                View layout = getLayoutInflater().inflate(R.layout.layout_add_good, null);
                ImageView image_good = (ImageView) layout.findViewById(R.id.image_good);
                GlideUtile.disImage(MobileShopManagementActivity.this, goodlist.getGoodsImage(), image_good);
                linear_shop_commodity_list.addView(layout);
                OnClickLinearItemListenner onClickLinearItemListenner = null;
                // Each thumbnail gets a listener holding its index, which it uses to find the good
                // in list_addGood on tap.
                if (onClickLinearItemListenner == null)
                    onClickLinearItemListenner = new OnClickLinearItemListenner();
                onClickLinearItemListenner.setPosition(i);
                // Thumbnails share the R.id.image_good id with the add tile, but their own
                // listener replaces the activity's, so a tap opens the good's details.
                image_good.setOnClickListener(onClickLinearItemListenner);
            }
        }
        // With fewer than five goods, an add tile is appended and the prompt hidden; for example,
        // three goods give four children, and zero goods give just the add tile.
        if (list_addGood.size() < 5) {
            View layout = getLayoutInflater().inflate(R.layout.layout_add_good, null);
            image_good = (ImageView) layout.findViewById(R.id.image_good);
            image_good.setImageResource(R.mipmap.addgoods);
            linear_shop_commodity_list.addView(layout);
            // The add tile is routed to onClick, where R.id.image_good opens the recommend screen.
            image_good.setOnClickListener(this);
            tv_prompt.setVisibility(View.GONE);
        } else
            tv_prompt.setVisibility(View.VISIBLE);
    }

    private void setShopMessage(String shopLogo, String shopName, String num) {
        ImageLoaderManager.getInstance(this).displayImage(image_shop_logo, shopLogo);
        tv_shop_name.setText(shopName);
        // The like count gets a suffix, so "12" displays as "12人关注".
        tv_attention_number.setText(num + "人关注");
    }

    private void setActionBarUI() {
        image_back.setOnClickListener(this);
        image_close.setOnClickListener(this);
        relative_tishi.setOnClickListener(this);
    }

    private void setOtherUI() {
        relative_commodity_btn.setOnClickListener(this);
        relative_order_btn.setOnClickListener(this);
        relative_update_store_btn.setOnClickListener(this);
        relative_site_btn.setOnClickListener(this);
    }

    /**
     * Called only from getCommonRequestData, so the share, preview, QR and copy-link actions are
     * live only once contentUrl and the other share fields are set.
     */
    private void setBottomUI() {
        image_share.setOnClickListener(this);
        relative_management_preview.setOnClickListener(this);
        relative_management_qrcode.setOnClickListener(this);
        relative_management_copylink.setOnClickListener(this);
        relative_management_share.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and data are not checked; only the request code decides whether to
        // reload.
        switch (requestCode) {
            case request_add_good:
                break;
            case request_creat_shop:
                getMyShopState();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The QR popup's outer layout closes the popup when tapped; codePopupWindow exists
            // here because this view only comes from that popup.
            case R.id.relative_popupwindow://关闭二维码分享
                codePopupWindow.dismiss();
                break;
            case R.id.image_close: // 关闭提示框
                relative_tishi.setVisibility(View.GONE);
                break;
            case R.id.image_share: // 分享
                // Shares the values stored in getCommonRequestData; image_back is passed as the
                // view ShareUtile works from.
                ShareUtile shareUtile = new ShareUtile(this, image_back);
                shareUtile.openShare(image_url, contentUrl, good_name, share_title);
                break;
            case R.id.image_back: // 返回
                finish();
                break;
            case R.id.tv_more: // 更多商品
            // The add tile and the "more" link both open the recommend screen, marked as not
            // opened from history.
            case R.id.image_good: // 添加商品
                Intent intent_recommend = new Intent(MobileShopManagementActivity.this, MobileShopGoodFootRecommendActivity.class);
                intent_recommend.putExtra("isFromHistory",false);
                startActivityForResult(intent_recommend, request_add_good);
                break;
            case R.id.relative_commodity_btn://商品管理
                Intent intent_goodManage = new Intent(this, MobileShopCommodityActivity.class);
                // Started with request_add_good, so returning here takes no action in
                // onActivityResult.
                startActivityForResult(intent_goodManage, request_add_good);
                break;
            case R.id.relative_order_btn://订单管理
                Intent intent_ordermanage = new Intent(this, MobileShopOrderManageActivity.class);
                startActivity(intent_ordermanage);
                break;
            case R.id.relative_update_store_btn://升级旗舰店
                // rule comes from the last successful state load, which is also what wires this
                // button.
                FlagshipStoreAgreementActivity.openFlagshipStoreAgreementActivity(MobileShopManagementActivity.this, rule);
                break;
            case R.id.relative_management_preview: // 预览
                // Opens the shop's contentUrl with mode 2 for previewing.
                O2OAllOrderActivity.openO2OAllOrderActivity(this,contentUrl, 2);
                break;
            case R.id.relative_site_btn://站点信息
                Intent intent_creat = new Intent(MobileShopManagementActivity.this, MobileShopCreateActivity.class);
                intent_creat.putExtra("isFromSetting", true);
                intent_creat.putExtra("isCreatShop", true);
                intent_creat.putExtra("xieYiUrl", SettingUtiles.getXieYi(MobileShopManagementActivity.this));
                // Also launched with request_add_good, so returning from site settings does not
                // reload through onActivityResult.
                startActivityForResult(intent_creat, request_add_good);

                break;
            case R.id.relative_management_qrcode: // 二维码码
                // Set before the popup starts QR generation so getQRCodePath treats the coming
                // callback as this screen's.
                isClickQR = true;
                showCodePopupWindow();
                break;
            case R.id.relative_management_copylink: // 复制链接
                showPopupWindow();
                break;
            case R.id.relative_management_share: // 分享宣传
                ShareUtile shareUtile1 = new ShareUtile(this, image_back);
                shareUtile1.openShare(image_url, contentUrl, good_name, share_title);
                break;
            case R.id.image_share_wx_friendquan: // 微信朋友圈
                // The bitmap conversion of the QR card starts before the popup is dismissed; the
                // chosen platform is used when the path returns.
                shareCodeImage(WechatMoments.NAME);
                codePopupWindow.dismiss();
                break;
            case R.id.image_share_wx: // 微信
                shareCodeImage(Wechat.NAME);
                codePopupWindow.dismiss();
                break;
            case R.id.image_share_sinlang: // QQ
                shareCodeImage(QQ.NAME);
                codePopupWindow.dismiss();
                break;
            case R.id.image_share_zon: // QQ空间
                shareCodeImage(QZone.NAME);
                codePopupWindow.dismiss();
                break;
            case R.id.image_download: // 下载图片
                // Reports qrCodePath, the file written when the QR code was generated for the
                // popup.
                ToastUtiles.makeToast(MobileShopManagementActivity.this, Gravity.CENTER, "下载成功,保存在：" + qrCodePath, Toast.LENGTH_SHORT);
                codePopupWindow.dismiss();
                break;
            case R.id.tv_shaopNameAndUrl://店铺名称和链接
                // Copies the shop name and URL joined by two spaces, for example "My Shop  "
                // followed by the URL.
                SettingUtiles.copyUrl(shop_name + "  " + contentUrl, MobileShopManagementActivity.this);
                copyPopupWindow.dismiss();
                break;
            case R.id.tv_shaopUrl://复制
                SettingUtiles.copyUrl(contentUrl, MobileShopManagementActivity.this);
                copyPopupWindow.dismiss();
                break;
            case R.id.tv_shaopName:
                SettingUtiles.copyUrl(shop_name, MobileShopManagementActivity.this);
                copyPopupWindow.dismiss();
                break;
            case R.id.btn_cancel:
                copyPopupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 分享图片
     */
    private void shareCodeImage(String platName) {
        // Kept in a field because the conversion result arrives later in getConvertPath, which
        // needs the platform.
        mPlatName = platName;
        // Dismissed in getConvertPath when the rendered image path comes back.
        LoadDialog.show(MobileShopManagementActivity.this);
        DownLoadLocalImageAndUrlImageUtile instance = new DownLoadLocalImageAndUrlImageUtile();
        instance.setConvertListenner(this);
        // relative_er_code is assigned in showCodePopupWindow; the share icons exist only in that
        // popup, so it has been set by the time this runs.
        instance.convertViewToBitMap(relative_er_code);
    }

    /**
     * 展示二维码布局
     */
    private void showCodePopupWindow() {
        // The popup layout is inflated once; later calls reuse it and look up and bind its child
        // views again.
        if (codePopupWindow == null) {
            code_popupwindow = LayoutInflater.from(this).inflate(R.layout.layout_popuowindow_code_shop, null);
            codePopupWindow = new PopupWindow(code_popupwindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        }
        // A background drawable, outside-touchable and focusable together let a tap outside or the
        // back key close the popup.
        codePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        codePopupWindow.setOutsideTouchable(true);
        codePopupWindow.setFocusable(true);
        codePopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        codePopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        RelativeLayout relative_popupwindow = (RelativeLayout) code_popupwindow.findViewById(R.id.relative_popupwindow);
        RelativeLayout relative_code = (RelativeLayout) code_popupwindow.findViewById(R.id.relative_code);
        imageView_shop_choice_logo = (ImageView) code_popupwindow.findViewById(R.id.imageView_shop_choice_logo);
        tv_shop_code_name = (TextView) code_popupwindow.findViewById(R.id.tv_shop_code_name);
        image_code = (ImageView) code_popupwindow.findViewById(R.id.image_code);
        image_share_wx_friendquan = (ImageView) code_popupwindow.findViewById(R.id.image_share_wx_friendquan);
        image_share_wx = (ImageView) code_popupwindow.findViewById(R.id.image_share_wx);
        image_share_sinlang = (ImageView) code_popupwindow.findViewById(R.id.image_share_sinlang);
        image_share_zon = (ImageView) code_popupwindow.findViewById(R.id.image_share_zon);
        image_download = (ImageView) code_popupwindow.findViewById(R.id.image_download);
        relative_er_code = (RelativeLayout) code_popupwindow.findViewById(R.id.relative_er_code);
        // Shop logo and name come from the last state load; the QR image itself is filled in later
        // by getQRCodePath.
        GlideUtile.disCircleImage(MobileShopManagementActivity.this, shopImg, imageView_shop_choice_logo);
        tv_shop_code_name.setText(shop_name);
        image_share_wx_friendquan.setOnClickListener(this);
        image_share_wx.setOnClickListener(this);
        image_share_sinlang.setOnClickListener(this);
        image_share_zon.setOnClickListener(this);
        image_download.setOnClickListener(this);
        relative_popupwindow.setOnClickListener(this);
        relative_code.setOnClickListener(this);
        // A full-screen popup shown below the back button; the loading dialog then covers QR
        // generation.
        codePopupWindow.showAsDropDown(image_back, 0, 0);
        LoadDialog.show(MobileShopManagementActivity.this);
        GenerateCodeUtils generateCodeUtils = GenerateCodeUtils.getInstance();
        generateCodeUtils.serGenerateQRCodeListenner(this);
        // Encodes contentUrl into a 500 by 500 QR code with the shop image as logo; the result is
        // reported through getQRCodePath.
        generateCodeUtils.creatQRCodeWitLogo(this, contentUrl, shopImg, 500, 500);
    }

    @Override
    public void getQRCodePath(String path) {
        // Callbacks that were not started by the QR button here go to the superclass handler and
        // leave this popup untouched.
        if (!isClickQR) {
            super.getQRCodePath(path);
            return;
        }
        qrCodePath = path;
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        LoadDialog.dismiss(this);
        // Looks the view up again if the field is still null, using the popup root that was
        // inflated first.
        if (image_code == null)
            image_code = (ImageView) code_popupwindow.findViewById(R.id.image_code);
        // If the file cannot be decoded, a bundled image is shown instead, so the card never stays
        // blank.
        if (bitmap == null)
            image_code.setImageResource(R.mipmap.gxw);
        else
            image_code.setImageBitmap(bitmap);
        // Reset so any later QR callback falls through to the superclass.
        isClickQR = false;
    }

    private void showPopupWindow() {
        // Built once; later calls re-bind the four copy choices and show the same popup again.
        if (copyPopupWindow == null) {
            copy_popupwindow = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow_copy_shop, null);
            // Full width but only as tall as its content, unlike the full-screen QR popup.
            copyPopupWindow = new PopupWindow(copy_popupwindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        }
        copyPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        copyPopupWindow.setOutsideTouchable(true);
        copyPopupWindow.setFocusable(true);
        copyPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        copyPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        tv_shaopNameAndUrl = (TextView) copy_popupwindow.findViewById(R.id.tv_shaopNameAndUrl);
        tv_shaopUrl = (TextView) copy_popupwindow.findViewById(R.id.tv_shaopUrl);
        tv_shaopName = (TextView) copy_popupwindow.findViewById(R.id.tv_shaopName);
        btn_cancel = (TextView) copy_popupwindow.findViewById(R.id.btn_cancel);
        tv_shaopNameAndUrl.setOnClickListener(this);
        tv_shaopUrl.setOnClickListener(this);
        tv_shaopName.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        copyPopupWindow.showAsDropDown(image_back, 0, 0);
    }

    @Override
    public void getCommonRequestData(String json, int type) {
        // The type argument is not used; every reply is parsed as share arguments.
        CommonData commonData = GsonUtils.parseJSON(json, CommonData.class);
        // Wiring the bottom buttons here ties them to having share arguments, so a tap never
        // shares empty fields.
        setBottomUI();
        share_title = commonData.getTitle();
        image_url = commonData.getImage();
        contentUrl = commonData.getUrl();
        good_name = commonData.getContent();
    }

    /**
     * 获取Bitmap转化为本地图片
     *
     * @param path
     */
    @Override
    public void getConvertPath(String path) {
        // Closes the dialog opened in shareCodeImage, then shares the rendered image file with the
        // platform saved in mPlatName and the shop URL.
        LoadDialog.dismiss(this);
        MobShare.showLocal(this, mPlatName, contentUrl, path);
    }

    /**
     * Listener for goods-row thumbnails; one instance per thumbnail holds that thumbnail's index.
     */
    class OnClickLinearItemListenner implements View.OnClickListener {
        int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The good is read from list_addGood at tap time; the row is rebuilt on each reload,
            // so indexes match the current list.
            String goodsId = list_addGood.get(position).getGoodsId();
            double commission = list_addGood.get(position).getCommission();
            // The commission double is passed as text by concatenation, so 2.5 becomes "2.5".
            GoodDetailActivity.openGoodDetailActivity(MobileShopManagementActivity.this, goodsId, true, "1", false,commission + "");
        }
    }

    /**
     * Listener for notice rows; each instance carries one notice's URL.
     */
    class MyOnclickListenner implements View.OnClickListener {
        private String mUrl;

        public void setUrl(String url) {
            mUrl = url;
        }

        @Override
        public void onClick(View v) {
            // Opens the notice URL in UserLevelActivity with fromType 4.
            Intent intent_gonggao = new Intent(MobileShopManagementActivity.this, UserLevelActivity.class);
            intent_gonggao.putExtra("fromType", 4);
            intent_gonggao.putExtra("actionUrl", mUrl);
            startActivity(intent_gonggao);
        }
    }
}
