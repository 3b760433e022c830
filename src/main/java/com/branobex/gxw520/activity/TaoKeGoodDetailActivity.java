/*
 * Shows the detail page for one promoted goods item, with an image banner, price and coupon
 * details, and a paged list of related items underneath. openTaoKeGoodDetailActivity packs the
 * item id, coupon and commission values into intent extras; onCreate reads them, builds the list
 * with two header views and a load-more footer, and then requests the item info. On success,
 * setUIContent fills the headers and starts the first related-items request, and scrolling onto
 * the footer requests further pages of ten. The share, coupon and VIP buttons first check login.
 * Coming back after the coupon button shows a reward dialog.
 */
package com.branobex.gxw520.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.AdapterGridViewTaoBaoHomeGuessLike;
import com.branobex.gxw520.adapter.AdapterViewPagerBannerImage;
import com.branobex.gxw520.dialog.ChoiceDialog;
import com.branobex.gxw520.dialog.LoadDialog;
import com.branobex.gxw520.dialog.TBKGoodDetailDialog;
import com.branobex.gxw520.model.taoke.TaoKeGoodDetailDataBen;
import com.branobex.gxw520.model.taoke.TaoKeGoodDetailGuessLikeDataBen;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.ScreenUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.widget.CenterAlignImageSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener and list scroll listener. The paging flags, currentPage and
 * list_guess_like are shared between the scroll callback and the network callbacks.
 */
public class TaoKeGoodDetailActivity extends BaseActivityPermisionActivity implements View.OnClickListener, AbsListView.OnScrollListener {


    private PullToRefreshListView pullToRefresh_taobao_good_detail;
    private ListView mListView;
    private Context mContext;
    private ViewPager view_pager_good;
    private int headerHeight;
    private TextView tv_load_more, tv_image_num;
    /**
     * Starts false, so scrolling cannot request a page until a related-items response has returned
     * a full page of ten.
     */
    private boolean isCanLoadMore;
    /**
     * Chooses between appending a response to list_guess_like (true) and replacing the list
     * (false).
     */
    private boolean isLoadMore;
    /**
     * Set before a page request and cleared in both network callbacks, so onScroll sends at most
     * one page request at a time.
     */
    private boolean isLoadingGuessLike;

    private RelativeLayout relati8ve_guess_like, relative_detail_title;
    private AdapterViewPagerBannerImage adapterViewPagerBannerImage;
    /**
     * Banner image URLs; the same list feeds the pager adapter and the "current/total" counter.
     */
    private ArrayList<String> list_images = new ArrayList<>();
    private ArrayList<TaoKeGoodDetailGuessLikeDataBen.DataBean> list_guess_like = new ArrayList<>();


    private TextView tv_good_name, tv_province_shop, tv_vip_province_shop, tv_after_quan, tv_taobao_price, tv_salse_month, tv_quan_num, tv_share, tv_open_taobao;
    private ImageView image_back, image_share;
    private static final String GOOD_ID_KEY = "good_id";
    private static final String AFTER_QUAN_MONEY_KEY = "afterQuanMoney";
    private static final String QUAN_NUM_KEY = "quanNum";
    private static final String CLICK_URL_KEY = "clickUrl";

    private static final String SHOP_PROVINCE_KEY = "shop_province";
    private static final String VIP_SHOP_PROVINCE_KEY = "vip_shop_province";

    /**
     * Filled from intent extras first; setUIContent may overwrite them with server values before
     * any button uses them.
     */
    private String mGoodId, mAfterQuanMoney, mQuanNum, mClickUrl;

    private String mShopProvince, mVipShopProvince;
    private TaoKeGoodDetailDataBen.DataBean mTaoKeGoodDetailDataBenData;
    private AdapterGridViewTaoBaoHomeGuessLike<TaoKeGoodDetailGuessLikeDataBen.DataBean> mAdapterGridViewTaoBaoHomeGuessLike;
    private int currentPage = 1;//分页起始页
    private LinearLayout linear_vip_province;
    /**
     * Set when the coupon button leaves this screen, and read once in onRestart to show the reward
     * dialog.
     */
    private boolean isFromTaoKe = false;

    /**
     * Only entry point that fills all six extras this screen reads. Each value is passed as a
     * String and may be null if the caller has none.
     */
    public static void openTaoKeGoodDetailActivity(Context mContext, String id, String after_quan_money, String quan_num, String click_url, String takeGalenMoney, String vipTakeGalenMoney) {
        Intent mIntent = new Intent(mContext, TaoKeGoodDetailActivity.class);
        mIntent.putExtra(GOOD_ID_KEY, id);
        mIntent.putExtra(AFTER_QUAN_MONEY_KEY, after_quan_money);
        mIntent.putExtra(QUAN_NUM_KEY, quan_num);
        mIntent.putExtra(CLICK_URL_KEY, click_url);
        mIntent.putExtra(SHOP_PROVINCE_KEY, takeGalenMoney);
        mIntent.putExtra(VIP_SHOP_PROVINCE_KEY, vipTakeGalenMoney);
        mContext.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tao_ke_good_detail);
        // The calls below depend on their order: getIntentData must set mGoodId before the
        // request, and finidView must create the views before setUIListenner attaches listeners
        // and before the network callbacks write to them.
        mContext = this;
        headerHeight = ScreenUtils.convertDpToPixel(mContext, 100);
        getIntentData();
        finidView();
        setUIListenner();
        initGoodInfo();
    }

    private void getIntentData() {
        mGoodId = getIntent().getStringExtra(GOOD_ID_KEY);
        mAfterQuanMoney = getIntent().getStringExtra(AFTER_QUAN_MONEY_KEY);
        mQuanNum = getIntent().getStringExtra(QUAN_NUM_KEY);
        mClickUrl = getIntent().getStringExtra(CLICK_URL_KEY);
        mShopProvince = getIntent().getStringExtra(SHOP_PROVINCE_KEY);
        mVipShopProvince = getIntent().getStringExtra(VIP_SHOP_PROVINCE_KEY);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LoadDialog.dismiss(mContext);
    }

    /**
     * Requests the goods info once, by id. A failed request changes nothing, and the page keeps
     * the values from the intent.
     */
    private void initGoodInfo() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "getTbkGoodsinfo");
        jsonObject.addProperty("num_iids", mGoodId);
        Gson gson = new Gson();
        String info = gson.toJson(jsonObject);
        ApiClient.request_common_new_interface(mContext, info, true, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                TaoKeGoodDetailDataBen taoKeGoodDetailDataBen = GsonUtils.parseJSON(response, TaoKeGoodDetailDataBen.class);
                if (taoKeGoodDetailDataBen.isResult()) {
                    mTaoKeGoodDetailDataBenData = taoKeGoodDetailDataBen.getData();


                    // Fills the headers first, then asks for page currentPage of related items, so
                    // paging only begins after the item info has loaded.
                    setUIContent();
                    initGuessLikeData();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    private void setUIContent() {
        // Server coupon data replaces the intent values only when a remaining coupon amount is
        // present. Otherwise the caller's after-coupon price, coupon amount and click URL stay in
        // use.
        if (!TextUtils.isEmpty(mTaoKeGoodDetailDataBenData.getCoupon_left_amount())) {
            mAfterQuanMoney = mTaoKeGoodDetailDataBenData.getCoupon_left_amount();
            mQuanNum = mTaoKeGoodDetailDataBenData.getCoupon_amount();
            mClickUrl = mTaoKeGoodDetailDataBenData.getCoupon_click_url();
        }
        // The commission amounts always replace the intent values, and are turned into strings for
        // the labels below.
        mShopProvince = mTaoKeGoodDetailDataBenData.getCommission_amount() + "";
        mVipShopProvince = mTaoKeGoodDetailDataBenData.getVip_commission_amount() + "";
        list_images.clear();
        list_images.addAll(mTaoKeGoodDetailDataBenData.getSmall_images().getString());
        // Resets the counter to the first image. For example, five images show "1/5" until
        // onPageSelected updates it.
        tv_image_num.setText("1/" + list_images.size());
        adapterViewPagerBannerImage.setImageData(list_images);
        adapterViewPagerBannerImage.notifyDataSetChanged();

        // On the first load, list_guess_like is still empty here, so this hides the related-items
        // section until its own response arrives.
        setGuessLikeUIContent();



        // The two leading spaces are needed because the span below covers only character 0. That
        // first space is drawn as the icon, and the second keeps a gap before the title.
        SpannableString spannableString = new SpannableString("  " + mTaoKeGoodDetailDataBenData.getTitle());

        CenterAlignImageSpan span = new CenterAlignImageSpan(mContext, R.mipmap.taobao, DynamicDrawableSpan.ALIGN_BASELINE);
        spannableString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_good_name.setText(spannableString);
        tv_province_shop.setText("购物省:￥" + mShopProvince);
        tv_vip_province_shop.setText("VIP购物省:￥" + mVipShopProvince);
        tv_after_quan.setText(mAfterQuanMoney);
        tv_taobao_price.setText("淘宝价￥" + mTaoKeGoodDetailDataBenData.getZk_final_price());
        tv_salse_month.setText("月销" + mTaoKeGoodDetailDataBenData.getVolume());
        tv_quan_num.setText("券￥" + mQuanNum);

        tv_open_taobao.setText("抢券￥" + mQuanNum + " 购买");
        setTwoKind();
    }

    /**
     * Chooses the share button's look from the VIP setting. It runs after content loads and again
     * from onActivityResult, so the label follows a change of VIP state.
     */
    private void setTwoKind() {
        // Any non-zero VIP value shows the share-earnings label with share_amount and the selected
        // state. Zero shows the plain share string.
        if (SettingUtiles.getisVip(mContext) != 0) {
            tv_share.setText("VIP分享赚￥" + mTaoKeGoodDetailDataBenData.getShare_amount());
            tv_share.setSelected(true);
        } else {
            tv_share.setText(R.string.share);
            tv_share.setSelected(false);
        }
    }

    //猜你喜欢的链接
    private void initGuessLikeData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("num_iids", mGoodId);
        jsonObject.addProperty("page", currentPage);
        // The page size of 10 must match the "fewer than 10" test in onResponse, which decides
        // whether another page exists.
        jsonObject.addProperty("pageSize", 10);
        jsonObject.addProperty("action", "getTbkGuesslike");

        Gson gson = new Gson();
        String info = gson.toJson(jsonObject);
        ApiClient.request_common_new_interface(mContext, info, true, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                // Cleared before parsing, so a response with result false still unblocks paging.
                // The footer becomes visible on the first response of any kind.
                isLoadingGuessLike = false;
                tv_load_more.setVisibility(View.VISIBLE);
                TaoKeGoodDetailGuessLikeDataBen taoKeGoodDetailGuessLikeDataBen = GsonUtils.parseJSON(response, TaoKeGoodDetailGuessLikeDataBen.class);
                if (taoKeGoodDetailGuessLikeDataBen.isResult()) {
                    List<TaoKeGoodDetailGuessLikeDataBen.DataBean> dataBeen = taoKeGoodDetailGuessLikeDataBen.getData();

                    if (!isLoadMore) {
                        list_guess_like.clear();
                    }
                    list_guess_like.addAll(dataBeen);
                    // A short page ends paging. For example, if page 3 returns 7 items, the footer
                    // shows the complete text and onScroll stops requesting.
                    if (dataBeen.size() < 10) {
                        tv_load_more.setText(R.string.tv_load_more_complete);
                        isCanLoadMore = false;
                    } else {
                        isCanLoadMore = true;
                        tv_load_more.setText(R.string.tv_load_more_common);
                    }
                    setGuessLikeUIContent();
                }

            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                isLoadingGuessLike = false;
                // Undoes the increment made in onScroll, so the next scroll onto the footer asks
                // for the same page again. For example, if page 2 fails, currentPage goes back to
                // 1 and the retry increments it to 2.
                if (isLoadMore) {
                    currentPage--;
                }
            }
        });
    }

    /**
     * Shows the related-items section only when there is at least one item. The adapter was given
     * list_guess_like in finidView, so here it is only notified after the list changes.
     */
    private void setGuessLikeUIContent() {
        if (list_guess_like.size() == 0) {
            relati8ve_guess_like.setVisibility(View.GONE);
        } else {
            mAdapterGridViewTaoBaoHomeGuessLike.notifyDataSetChanged();
            relati8ve_guess_like.setVisibility(View.VISIBLE);
        }

    }

    private void finidView() {
        relative_detail_title = (RelativeLayout) findViewById(R.id.relative_detail_title);
        // The title bar starts fully transparent over the banner, and onScroll switches it between
        // 0 and 255. mutate() keeps the alpha change from reaching other users of the same
        // drawable.
        relative_detail_title.getBackground().mutate().setAlpha(0);
        image_back = (ImageView) findViewById(R.id.image_back);
        image_share = (ImageView) findViewById(R.id.image_share);
        tv_share = (TextView) findViewById(R.id.tv_share);
        tv_open_taobao = (TextView) findViewById(R.id.tv_open_taobao);

        pullToRefresh_taobao_good_detail = (PullToRefreshListView) findViewById(R.id.pullToRefresh_taobao_good_detail);
        // Pull-to-refresh is turned off, so the widget serves only as a container for the inner
        // ListView.
        pullToRefresh_taobao_good_detail.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = pullToRefresh_taobao_good_detail.getRefreshableView();

        mAdapterGridViewTaoBaoHomeGuessLike = new AdapterGridViewTaoBaoHomeGuessLike<>(mContext, R.layout.item_taobao_good_one_list);
        mAdapterGridViewTaoBaoHomeGuessLike.setArrayListData(list_guess_like);
        mListView.setAdapter(mAdapterGridViewTaoBaoHomeGuessLike);
        mListView.setOnScrollListener(this);
        // mListView must already be set, because both header methods add their views to it. The
        // banner header is added first, so it sits at position 0 and the info header at position
        // 1.
        initHeaderBanner();
        initHeaderGoodMessage();
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_load_more, null);
        tv_load_more = (TextView) view.findViewById(R.id.tv_load_more);
        // The footer stays hidden until the first related-items response makes it visible.
        tv_load_more.setVisibility(View.GONE);
        tv_load_more.setOnClickListener(this);
        mListView.addFooterView(view);
    }

    private void initHeaderBanner() {
        View header_one = LayoutInflater.from(mContext).inflate(R.layout.layout_header_one_taoke_detail, null);
        view_pager_good = (ViewPager) header_one.findViewById(R.id.view_pager_good);
        tv_image_num = (TextView) header_one.findViewById(R.id.tv_image_num);

        adapterViewPagerBannerImage = new AdapterViewPagerBannerImage(getSupportFragmentManager());
        view_pager_good.setAdapter(adapterViewPagerBannerImage);
        mListView.addHeaderView(header_one);
        view_pager_good.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The page index is zero-based, hence the +1. For example, selecting index 2 of 5
                // images shows "3/5".
                tv_image_num.setText((i + 1) + "/" + list_images.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initHeaderGoodMessage() {
        View header_two = LayoutInflater.from(mContext).inflate(R.layout.layout_header_two_taoke_detail, null);
        // The related-items section sits in this second header, so hiding it leaves the headers
        // and an empty list.
        relati8ve_guess_like = (RelativeLayout) header_two.findViewById(R.id.relati8ve_guess_like);

        tv_good_name = (TextView) header_two.findViewById(R.id.tv_good_name);
        tv_province_shop = (TextView) header_two.findViewById(R.id.tv_province_shop);//购物省
        linear_vip_province = (LinearLayout) header_two.findViewById(R.id.linear_vip_province);

        tv_vip_province_shop = (TextView) header_two.findViewById(R.id.tv_vip_province_shop);//VIP购物省
        tv_after_quan = (TextView) header_two.findViewById(R.id.tv_after_quan);
        tv_taobao_price = (TextView) header_two.findViewById(R.id.tv_taobao_price);
        tv_salse_month = (TextView) header_two.findViewById(R.id.tv_salse_month);
        tv_quan_num = (TextView) header_two.findViewById(R.id.tv_quan_num);
        mListView.addHeaderView(header_two);
    }

    /**
     * Must run after finidView, because every view used here is created there.
     */
    private void setUIListenner() {
        image_back.setOnClickListener(this);
        image_share.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        tv_open_taobao.setOnClickListener(this);
        linear_vip_province.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_share:
            case R.id.tv_share:
                if (SettingUtiles.getIsAlreadyLogin(mContext)) {
                    // Sends the current coupon values, which are the server's values if
                    // setUIContent replaced them.
                    TaoBaoGoodShareActivity.openTaoBaoGoodShareActivity(mContext, mClickUrl, mGoodId, mQuanNum, mAfterQuanMoney, mClickUrl);
                } else {
                    // Without login, the screen opens login and the tapped action is not
                    // performed. The coupon branch below does the same but without the toast.
                    LoginInterfaceActivity.openLoginActivity(mContext, null);
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, "请先登录", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_open_taobao:
                if (SettingUtiles.getIsAlreadyLogin(mContext)) {
                    // Set before leaving for the coupon page, so that coming back through
                    // onRestart shows the reward dialog.
                    isFromTaoKe = true;
                    SettingUtiles.goTaoBaoCoupon(mContext, mClickUrl);
                } else {
                    LoginInterfaceActivity.openLoginActivity(mContext, null);
                }

                break;
            case R.id.linear_vip_province:
                if (SettingUtiles.getIsAlreadyLogin(mContext)) {
                    ShoppingPointsActivity.openShoppingPointsActivity(mContext);
                } else {
                    LoginInterfaceActivity.openLoginActivity(mContext, null);
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, "请先登录", Toast.LENGTH_SHORT);
                }
                break;
        }
    }


    @JavascriptInterface
    public void goTaoBaoCoupon(final Context context, String url) {
        LoadDialog.show(context);
        AlibcShowParams alibcShowParams = null;
        // Uses the native open type when the app with that package is installed, and the H5 page
        // otherwise.
        if (SettingUtiles.isAppAvilible(context, "com.taobao.taobao")) {
            alibcShowParams = new AlibcShowParams(OpenType.Native, false);
        } else {
            alibcShowParams = new AlibcShowParams(OpenType.H5, false);
        }

        AlibcBasePage detailPage = new AlibcPage(url);

        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
        alibcTaokeParams.adzoneid = "";
        alibcTaokeParams.pid = "";


        alibcTaokeParams.extraParams = new HashMap<>();
        alibcTaokeParams.extraParams.put("taokeAppkey", "");

        Map<String, String> exParams = new HashMap<>();
        exParams.put("isv_code", "appisvcode");


        AlibcTrade.show((Activity) context, detailPage, alibcShowParams, alibcTaokeParams, exParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult tradeResult) {
                // The toast reports the first paid order id from the trade result.
                List<String> paySuccessOrders = tradeResult.payResult.paySuccessOrders;
                ToastUtiles.makeToast(context, Gravity.CENTER, "收到订单号" + paySuccessOrders.get(0), Toast.LENGTH_SHORT);

            }

            /**
             * 交易失败时的回调
             */
            @Override
            public void onFailure(int errCode, String errMsg) {
                ToastUtiles.makeToast(context, Gravity.CENTER, "收到订单号错误", Toast.LENGTH_SHORT);
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 999 refreshes the share button. Other results leave the page as it is.
        if (requestCode == 999) {
            setTwoKind();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when this stopped screen comes back to the front. Clearing the flag means
        // the dialog shows once for each trip through the coupon button.
        if (isFromTaoKe) {
            showRewardDialog();
            isFromTaoKe = false;
        }

    }

    public void showRewardDialog() {
        TBKGoodDetailDialog tbkGoodDetailDialog = new TBKGoodDetailDialog(mContext, new ChoiceDialog.ClickButtonListenner() {
            @Override
            public void sure() {
                ShoppingOrderEntryActivity.openShoppingOrderEntryActivity(mContext);
            }
        }, "亲 ! ! ! 您有新的一笔购物奖励", 0);
        tbkGoodDetailDialog.show();
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when the last adapter position, the load-more footer, is on screen. Headers and
        // footer count in totalItemCount, so it is never 0 after setup. The guard skips the very
        // first callback before the list has laid out, and every callback while a page is loading.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            if (totalItemCount > 0 && !isLoadingGuessLike) {
                if (isCanLoadMore) {
                    // The page number is raised before the request, and onErrorResponse lowers it
                    // again on failure. isLoadMore makes the response append rather than replace.
                    currentPage++;
                    isLoadMore = true;
                    isLoadingGuessLike = true;
                    tv_load_more.setText(R.string.tv_load_more_common);
                    initGuessLikeData();
                } else {
                    tv_load_more.setText(R.string.tv_load_more_complete);
                }

            }
        }
        // Positions 0 and 1 are the two headers, so any value above 1 means both have scrolled off
        // the top. The bar then turns opaque with the darker icons, and otherwise it goes back to
        // transparent. This runs on every scroll callback.
        if (firstVisibleItem > 1) {
            relative_detail_title.getBackground().mutate().setAlpha(255);
            image_back.setImageResource(R.mipmap.common_back);
            image_share.setImageResource(R.mipmap.more);

        } else {
            relative_detail_title.getBackground().mutate().setAlpha(0);
            image_back.setImageResource(R.mipmap.taoke_detail_back);
            image_share.setImageResource(R.mipmap.taoke_detail_more);
        }
    }
}
