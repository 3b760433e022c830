/*
 * Shows the goods a shop has added, under a banner of recommended goods, in a list loaded one page
 * at a time from the shop good-manage endpoint. The list is requested again from page 1 when the
 * sort changes, a good is added or a matching EventBus event arrives. initShopGoodManageData
 * replaces the list and, unless a sort tap started it, the banner; loadMoreShopGoodManageData
 * appends later pages when the last item shows, and both end in setType, which updates the empty
 * state, footer text and adapter. Row buttons store the chosen good's image, name and share URL in
 * shared fields, which the QR popup, the QR callback and the image-share callback read later. The
 * fields type, currentPage, allPage and isClick tie the requests, their callbacks and the sort
 * buttons together.
 */
package com.branobex.gxw520.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.BannerMobileGoodRecommend;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.gxw520.commonclass.GetCommonRequest;
import com.branobex.gxw520.commonclass.MobileShopBanner;
import com.branobex.gxw520.commonclass.PublicClass;
import com.branobex.gxw520.constants.IConstants;
import com.branobex.gxw520.dialog.LoadDialog;
import com.branobex.gxw520.model.DataSynEvent;
import com.branobex.gxw520.model.mobileshop.Goodlist;
import com.branobex.gxw520.model.mobileshop.Haogoodlist;
import com.branobex.gxw520.model.mobileshop.MobileShopGoodManage;
import com.branobex.gxw520.utiles.DownLoadLocalImageAndUrlImageUtile;
import com.branobex.gxw520.utiles.GenerateCodeUtils;
import com.branobex.gxw520.utiles.GlideUtile;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.HTTPUtils;
import com.branobex.gxw520.utiles.MobShare;
import com.branobex.gxw520.utiles.ScreenUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ShareUtile;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.widget.GuideView;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 移动微店商品管理
 */

public class MobileShopCommodityActivity extends BaseActivityPermisionActivity implements
        GenerateCodeUtils.GenerateQRCodeInterface, View.OnClickListener, MobileShopBanner.ImageCycleViewListener,
        GetCommonRequest.AddGoodListenner, DownLoadLocalImageAndUrlImageUtile.ConvertFinishListenner {
    /**
     * Read once in onCreate and sent as shop_id with every page request.
     */
    private String shopId;
    private ArrayList<Goodlist> list_addData = new ArrayList<>();
    private ArrayList<Haogoodlist> list_haoGoodData = new ArrayList<>();
    private View layout_foot;
    private PullToRefreshListView pullto_listView_commodity;
    private ListView listView_commodity;
    private TextView tv_addtime_sorting;
    private TextView tv_sales_sorting;
    private TextView tv_integrated_sorting;
    private TextView tv_yongjin_sorting;
    private ImageView image_down;
    private ImageView image_up;
    /**
     * Sort code sent as the request's type parameter: 1 for tv_integrated_sorting (the default,
     * matching its initial selected state), 2 or 5 for tv_yongjin_sorting, 3 for
     * tv_addtime_sorting and 4 for tv_sales_sorting.
     */
    private int type = 1;
    private MyAdapter myAdapter;
    private TextView tv_auto_load_more;
    /**
     * Last page requested; the load-more listener raises it before each request, and a failed
     * load-more lowers it again.
     */
    private int currentPage = 1;
    /**
     * Page count reported by the latest response; it is compared with currentPage to choose the
     * footer text and to decide whether another page is fetched.
     */
    private int allPage = 1;
    private LinearLayout linear_sorting;
    private View relative_already_add_title;
    private RelativeLayout relative_no_data;
    private GetCommonRequest commonRequest;
    private TextView tv_add_commodity_icon;
    /**
     * True while a reload started by a sort tap is pending; that response then leaves the
     * recommended banner as it is, and the flag is cleared afterwards.
     */
    private boolean isClick = false;
    private ImageView btn_back;
    private TextView tv_record;
    private MZBannerView mzBanner_good_recommend;
    private TextView tv_more;
    private RelativeLayout relative_guid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request so onDataSynEvent can already receive events; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_mobile_shop_commodity);
        shopId = SettingUtiles.getShopId(MobileShopCommodityActivity.this);
        commonRequest = new GetCommonRequest(MobileShopCommodityActivity.this, null);
        commonRequest.setAddGoodListenner(this);
        // The QR helper is obtained through getInstance and its listener is set to this activity,
        // so QR results arrive in getQRCodePath.
        generateCodeUtils = GenerateCodeUtils.getInstance();
        generateCodeUtils.serGenerateQRCodeListenner(this);
        // initUI must run first: setUI, setGuidView and the request callbacks all use the views it
        // looks up and the adapter it creates.
        initUI();
        setUI();
        // Loads page 1 with the default sort; isClick is still false, so the banner is filled as
        // well.
        initShopGoodManageData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pausing first means a later start never runs on top of a banner that is already cycling.
        mzBanner_good_recommend.pause();// 控制暂停轮播
        // Cycling is started only with two or more recommended goods; with one or none the banner
        // stays paused.
        if (list_haoGoodData.size() > 1) {
            mzBanner_good_recommend.start();// 开始轮播活动
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mzBanner_good_recommend.pause();// 控制暂停轮播
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it reloads data and changes views; counts 6 and 7 both clear
     * isClick and reload page 1, so the banner is refreshed too, and any other count is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(DataSynEvent dataSynEvent) {
        int count = dataSynEvent.getCount();
        if (count == 6) {
            isClick = false;
            currentPage = 1;
            initShopGoodManageData();
        } else if (count == 7) {
            isClick = false;
            currentPage = 1;
            initShopGoodManageData();
        }
    }

    /**
     * 请求店铺路径商品管理
     */
    private void initShopGoodManageData() {
        // Any full reload restarts at page 1, so a load-more response that is still pending sees a
        // higher requestPage and is dropped.
        currentPage = 1;
        // The same timestamp is sent as timestamp and used to derive access_token, so both values
        // must come from this one call.
        long timeTamp = SettingUtiles.getTimeTamp();
        Map<String, String> params = new HashMap<>();
        params.put("type", type + "");
        params.put("page", currentPage + "");
        params.put("shop_id", shopId + "");
        params.put("session_id", SettingUtiles.getSessionId(MobileShopCommodityActivity.this) + "");
        params.put("access_token", SettingUtiles.getMD5(timeTamp));
        params.put("timestamp", timeTamp + "");
        params.put("client_type", "android");
        // Shown for first-page loads only; both the error path and the non-JSON path dismiss it.
        LoadDialog.show(MobileShopCommodityActivity.this);
        HTTPUtils.post(MobileShopCommodityActivity.this, IConstants.URL.url_get_shop_good_manage, params, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                boolean isJsonType = SettingUtiles.getIsJsonType(response);
                // Non-JSON text is rejected before parsing: the dialog is closed, a toast is shown
                // and the list keeps its current rows.
                if (!isJsonType) {
                    LoadDialog.dismiss(MobileShopCommodityActivity.this);
                    ToastUtiles.makeToast(MobileShopCommodityActivity.this, Gravity.CENTER, "数据格式出错，请稍后再试", Toast.LENGTH_SHORT);
                    return;
                }
                MobileShopGoodManage mobileShopGoodManage = GsonUtils.parseJSON(response, MobileShopGoodManage.class);
                // Saves the page count so setLoadType and the last-item listener know whether more
                // pages exist.
                allPage = mobileShopGoodManage.getTotalpage();
                mobileShopGoodManage.getAddNum();
                List<Goodlist> goodlist = mobileShopGoodManage.getGoodlist();
                List<Haogoodlist> haogoodlist = mobileShopGoodManage.getHaogoodlist();
                // Page 1 replaces every row, so switching sort never mixes rows from two orders.
                list_addData.clear();
                list_addData.addAll(goodlist);
                // A sort tap changes only the order of the added goods, so the recommended goods
                // and their banner are kept; other reloads rebuild the banner from the response.
                if (!isClick) {
                    list_haoGoodData.clear();
                    list_haoGoodData.addAll(haogoodlist);
                    setBanner();
                }
                setType();
                // Cleared here so the next reload not started by a sort tap refreshes the banner
                // again.
                isClick = false;
                LoadDialog.dismiss(MobileShopCommodityActivity.this);
                pullto_listView_commodity.onRefreshComplete();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                LoadDialog.dismiss(MobileShopCommodityActivity.this);

            }
        });
    }

    /**
     * Switches between the empty-state footer and the sorting header by whether any goods are
     * loaded, then updates the footer text and redraws the list; both the first-page and load-more
     * responses end here.
     */
    private void setType() {
        // With no goods the sorting bar, the added-goods title and the load-more text are hidden
        // and only the no-data block is shown.
        if (list_addData.size() <= 0) {
            linear_sorting.setVisibility(View.GONE);
            relative_already_add_title.setVisibility(View.GONE);
            relative_no_data.setVisibility(View.VISIBLE);
            tv_auto_load_more.setVisibility(View.GONE);
        } else {
            linear_sorting.setVisibility(View.VISIBLE);
            relative_already_add_title.setVisibility(View.VISIBLE);
            relative_no_data.setVisibility(View.GONE);
            tv_auto_load_more.setVisibility(View.VISIBLE);
        }
        // Text must be updated after the page counters change; the visibility switch alone does
        // not set it.
        setLoadType();
        setListViewAdapter();
    }

    /**
     * 设置UI
     */
    private void setUI() {
        // Wires the listeners of views found in initUI; setGuidView may show the first-run guide
        // over the banner.
        setActionBarUI();
        setListViewAdapter();
        setLinearoutUI();
        setGuidView();
    }


    /**
     * 顶部栏UI
     */
    private void setActionBarUI() {
        btn_back.setOnClickListener(this);
        tv_record.setOnClickListener(this);
    }

    /**
     * 设置单击事件
     */
    private void setLinearoutUI() {
        tv_integrated_sorting.setOnClickListener(this);
        tv_yongjin_sorting.setOnClickListener(this);
        tv_addtime_sorting.setOnClickListener(this);
        tv_sales_sorting.setOnClickListener(this);
        tv_add_commodity_icon.setOnClickListener(this);
    }

    /**
     * 刷新listview适配器
     */
    private void setListViewAdapter() {
        myAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化UI
     */
    @SuppressLint("InflateParams")
    private void initUI() {
        relative_guid = (RelativeLayout) findViewById(R.id.relative_guid);
        btn_back = (ImageView) findViewById(R.id.image_back);
        tv_record = (TextView) findViewById(R.id.tv_record);
        pullto_listView_commodity = (PullToRefreshListView) findViewById(R.id.listView_mobile_shop_commodity);
        // Pull gestures are off; further pages come only from the last-item listener set below.
        pullto_listView_commodity.setMode(PullToRefreshBase.Mode.DISABLED);
        listView_commodity = pullto_listView_commodity.getRefreshableView();

        // The first header holds the recommended-goods banner and the "more" link, so it scrolls
        // with the list.
        View headerLayout = getLayoutInflater().inflate(R.layout.header_layout_mobile_good_manage, null);
        tv_more = (TextView) headerLayout.findViewById(R.id.tv_more);
        tv_more.setOnClickListener(this);
        mzBanner_good_recommend = (MZBannerView) headerLayout.findViewById(R.id.mzBanner_good_recommend);
        listView_commodity.addHeaderView(headerLayout);

        // The second header holds the added-goods title and the sort buttons; its visibility is
        // switched in setType.
        View layout_head2 = getLayoutInflater().inflate(R.layout.layout_mobile_shop_commodity_sorting, null);
        relative_already_add_title = layout_head2.findViewById(R.id.relative_title);
        linear_sorting = (LinearLayout) layout_head2.findViewById(R.id.linear_sorting);
        tv_integrated_sorting = (TextView) layout_head2.findViewById(R.id.tv_integrated_sorting);
        tv_integrated_sorting.setSelected(true);
        image_up = (ImageView) layout_head2.findViewById(R.id.image_up);
        image_down = (ImageView) layout_head2.findViewById(R.id.image_down);
        tv_yongjin_sorting = (TextView) layout_head2.findViewById(R.id.tv_yongjin_sorting);
        tv_addtime_sorting = (TextView) layout_head2.findViewById(R.id.tv_addtime_sorting);
        tv_sales_sorting = (TextView) layout_head2.findViewById(R.id.tv_sales_sorting);
        // Header views are added before setAdapter, and rows are shifted by their count, which
        // OnListViewItemListenner subtracts.
        listView_commodity.addHeaderView(layout_head2);

        // The footer holds the no-data block, the load-more text and the add-goods link.
        layout_foot = getLayoutInflater().inflate(R.layout.item_listview_mobile_shop_commodity_default, null);
        relative_no_data = (RelativeLayout) layout_foot.findViewById(R.id.relative_no_data);
        tv_auto_load_more = (TextView) layout_foot.findViewById(R.id.tv_auto_load_more);
        tv_add_commodity_icon = (TextView) layout_foot.findViewById(R.id.tv_add_commodity_icon);
        listView_commodity.addFooterView(layout_foot);

        // The adapter is given list_addData; later changes to that list are followed by
        // notifyDataSetChanged in setListViewAdapter.
        myAdapter = new MyAdapter(MobileShopCommodityActivity.this, R.layout.item_listview_mobile_shop_commodity);
        myAdapter.setArrayListData(list_addData);
        listView_commodity.setAdapter(myAdapter);

        OnListViewItemListenner onListViewItemListenner = new OnListViewItemListenner();
        listView_commodity.setOnItemClickListener(onListViewItemListenner);
        // Fetches the next page each time the last item becomes visible, until currentPage reaches
        // allPage.
        pullto_listView_commodity.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // Example: with allPage 3 and currentPage 3 only the completion text is shown;
                // with currentPage 2 the page becomes 3 and page 3 is requested.
                if (currentPage >= allPage) {
                    tv_auto_load_more.setText(R.string.tv_load_more_complete);
                } else {
                    tv_auto_load_more.setText(R.string.tv_load_more_common);
                    // Raised before the request so the request sends the new page number;
                    // loadMoreShopGoodManageData lowers it again if the request fails.
                    currentPage++;
                    if (currentPage <= allPage) {
                        loadMoreShopGoodManageData();
                    }
                }
            }
        });
    }

    /**
     * 设置引导页
     */
    private void setGuidView() {
        // The guide is shown only while the stored flag is set, and the flag is cleared at the
        // end, so it appears once.
        boolean isShowGuid = SettingUtiles.getShowMobileGoodManageGuid(MobileShopCommodityActivity.this);
        if (isShowGuid) {
            relative_guid.setVisibility(View.VISIBLE);
            PublicClass publicClass = new PublicClass(MobileShopCommodityActivity.this);
            ImageView guidView1 = new ImageView(MobileShopCommodityActivity.this);
            guidView1.setImageResource(R.mipmap.new_guid_more);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            guidView1.setLayoutParams(params);

            ImageView guidView2 = new ImageView(MobileShopCommodityActivity.this);
            guidView2.setImageResource(R.mipmap.new_guid_look_good);
            ImageView guidView3 = new ImageView(MobileShopCommodityActivity.this);
            guidView3.setImageResource(R.mipmap.new_guid_add);

            ImageView guidView4 = new ImageView(MobileShopCommodityActivity.this);
            guidView4.setImageResource(R.mipmap.skip_guid);

            ImageView guidView5 = new ImageView(MobileShopCommodityActivity.this);
            guidView5.setImageResource(R.mipmap.see_more_good_recommend);

            // Four guide images are placed around the banner, each with its own direction and dp
            // offsets converted to pixels, inside relative_guid.
            publicClass.setGuidViewShow(MobileShopCommodityActivity.this, GuideView.Direction.BOTTOM, mzBanner_good_recommend, guidView2, relative_guid,
                    ScreenUtils.convertDpToPixel(MobileShopCommodityActivity.this, 20), ScreenUtils.convertDpToPixel(MobileShopCommodityActivity.this, -120));
            publicClass.setGuidViewShow(MobileShopCommodityActivity.this, GuideView.Direction.BOTTOM, mzBanner_good_recommend, guidView3, relative_guid,
                    ScreenUtils.convertDpToPixel(MobileShopCommodityActivity.this, 230), ScreenUtils.convertDpToPixel(MobileShopCommodityActivity.this, -145));
            publicClass.setGuidViewShow(MobileShopCommodityActivity.this, GuideView.Direction.TOP, mzBanner_good_recommend, guidView4, relative_guid,
                    ScreenUtils.convertDpToPixel(MobileShopCommodityActivity.this, 272), ScreenUtils.convertDpToPixel(MobileShopCommodityActivity.this, 50));
            publicClass.setGuidViewShow(MobileShopCommodityActivity.this, GuideView.Direction.TOP, mzBanner_good_recommend, guidView5, relative_guid,
                    ScreenUtils.convertDpToPixel(MobileShopCommodityActivity.this, 230), ScreenUtils.convertDpToPixel(MobileShopCommodityActivity.this, 130));
            // Cleared right after the guide is shown, whatever the user does with it.
            SettingUtiles.setShowMobileGoodManageGuid(MobileShopCommodityActivity.this, false);
        }
    }

    /**
     * 设置加载更多提示
     */
    private void setLoadType() {
        // Example: page 1 of 3 shows the "more" text; page 3 of 3, or page 1 of 1, shows the
        // completion text.
        if (currentPage < allPage) {
            tv_auto_load_more.setText(R.string.tv_load_more_common);
        } else {
            tv_auto_load_more.setText(R.string.tv_load_more_complete);
        }
    }

    /**
     * 加载更多店铺商品
     */
    private void loadMoreShopGoodManageData() {
        // Copies of the sort and page this request uses, so the response can tell whether a reload
        // has made it stale.
        final int requestType = type;
        final int requestPage = currentPage;
        long timeTamp = SettingUtiles.getTimeTamp();
        Map<String, String> params = new HashMap<>();
        params.put("type", type + "");
        params.put("page", currentPage + "");
        params.put("shop_id", shopId + "");
        params.put("session_id", SettingUtiles.getSessionId(MobileShopCommodityActivity.this) + "");
        params.put("access_token", SettingUtiles.getMD5(timeTamp));
        params.put("timestamp", timeTamp + "");
        params.put("client_type", "android");
        HTTPUtils.post(MobileShopCommodityActivity.this, IConstants.URL.url_get_shop_good_manage, params, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                // Appends page currentPage after the rows already shown. Unlike the first-page
                // load, no loading dialog is shown and the list is not cleared.
                // A reload since the request (another sort, or back to page 1) makes this page stale.
                if (requestType != type || requestPage > currentPage) {
                    return;
                }
                // Bad text gives back the page number the last-item listener took, so the same
                // page is requested on the next scroll to the end.
                if (!SettingUtiles.getIsJsonType(response)) {
                    currentPage--;
                    return;
                }
                MobileShopGoodManage mobileShopGoodManage = GsonUtils.parseJSON(response, MobileShopGoodManage.class);
                // The page count can change between pages, so it is refreshed before setType
                // chooses the footer text.
                allPage = mobileShopGoodManage.getTotalpage();
                List<Goodlist> goodlist = mobileShopGoodManage.getGoodlist();
                // Rows are appended after those already shown; page 1 is never requested here
                // because the listener always raises currentPage above 1.
                list_addData.addAll(goodlist);
                setType();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // The counter is lowered only if no reload or later page has changed sort or page
                // since this request, so a stale failure cannot move the current page.
                if (requestType == type && requestPage == currentPage) {
                    currentPage--;
                }
            }
        });
    }

    /**
     * 设置banner
     */
    private void setBanner() {
        // With no recommended goods the banner is hidden and not built.
        if (list_haoGoodData.size() == 0) {
            mzBanner_good_recommend.setVisibility(View.GONE);
        } else {
            mzBanner_good_recommend.setVisibility(View.VISIBLE);
            // A new helper is built on each refresh and given the current list and banner view;
            // 5000 is passed to setBannerData.
            BannerMobileGoodRecommend bannerMobileGoodRecommend = new BannerMobileGoodRecommend(MobileShopCommodityActivity.this);
            bannerMobileGoodRecommend.setView(list_haoGoodData, mzBanner_good_recommend);
            bannerMobileGoodRecommend.setBannerData(5000);
        }
    }

    /**
     * Views of the QR popup; they are looked up again each time showCodePopupWindow runs.
     */
    private PopupWindow codePopupWindow;
    private View code_popupwindow;
    private ImageView imageView_shop_choice_logo;
    private TextView tv_shop_code_name;
    private ImageView image_code;
    private ImageView image_share_wx_friendquan;
    private ImageView image_share_wx;
    private ImageView image_share_sinlang;
    private ImageView image_share_zon;
    private ImageView image_download;
    private GenerateCodeUtils generateCodeUtils;

    /**
     * 显示二维码弹窗
     */
    private void showCodePopupWindow(String shopName, String shopUrl) {
        // The popup and its layout are built once and reused on later shows.
        if (codePopupWindow == null) {
            code_popupwindow = LayoutInflater.from(MobileShopCommodityActivity.this).inflate(R.layout.layout_popuowindow_code_shop, null);
            codePopupWindow = new PopupWindow(code_popupwindow, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, false);
        }
        // A background together with outside-touchable and focusable lets a touch outside the
        // popup or the back key dismiss it.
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
        // Kept in a field because shareCodeImage turns this view into the image that is shared.
        relative_er_code = (RelativeLayout) code_popupwindow.findViewById(R.id.relative_er_code);
        GlideUtile.disCircleImage(MobileShopCommodityActivity.this, shopUrl, imageView_shop_choice_logo);
        tv_shop_code_name.setText(shopName);
        image_share_wx_friendquan.setOnClickListener(this);
        image_share_wx.setOnClickListener(this);
        image_share_sinlang.setOnClickListener(this);
        image_share_zon.setOnClickListener(this);
        image_download.setOnClickListener(this);
        relative_popupwindow.setOnClickListener(this);
        // relative_code has no case in onClick, so a tap on the card is taken there and does not
        // reach relative_popupwindow, which dismisses.
        relative_code.setOnClickListener(this);
        // Anchored to the back button with no offset; the popup's size fills the window.
        codePopupWindow.showAsDropDown(btn_back, 0, 0);
        // The loading dialog stays up until getQRCodePath receives the generated file.
        LoadDialog.show(MobileShopCommodityActivity.this);
        // contentUrl must already hold the chosen good's share URL, as set in
        // OnClickListViewListenner, because the QR code encodes it; shopUrl is passed as the logo
        // and 500 by 500 as the size.
        generateCodeUtils.creatQRCodeWitLogo(MobileShopCommodityActivity.this, contentUrl, shopUrl, 500, 500);
    }

    /**
     * Platform chosen by the last share tap; getConvertPath reads it once the image is ready.
     */
    private String mPlatName;


    /**
     * Binds one added good per row and gives its four buttons listeners that hold the row
     * position.
     */
    class MyAdapter extends CommonAdapter<Goodlist> {

        public MyAdapter(Context mContext, int layoutid) {
            super(mContext, layoutid);
        }

        @Override
        public void getView(ViewHolder holder, Goodlist object, int position) {
            ImageView image_commom = (ImageView) holder.getView(R.id.image_commom);
            ImageView image_commodity_logo = (ImageView) holder.getView(R.id.image_commodity_logo);
            TextView tv_commodity_introduction = (TextView) holder.getView(R.id.tv_commodity_introduction);
            TextView tv_month_sales = (TextView) holder.getView(R.id.tv_month_sales);
            TextView tv_sales_people = (TextView) holder.getView(R.id.tv_sales_people);
            TextView tv_price = (TextView) holder.getView(R.id.tv_price);
            ImageView image_distribution_icon = (ImageView) holder.getView(R.id.image_distribution_icon);
            RelativeLayout relative_preview = (RelativeLayout) holder.getView(R.id.relative_preview);
            RelativeLayout relative_copylink = (RelativeLayout) holder.getView(R.id.relative_copylink);
            RelativeLayout relative_promotion = (RelativeLayout) holder.getView(R.id.relative_promotion);
            RelativeLayout relative_share = (RelativeLayout) holder.getView(R.id.relative_share);

            GlideUtile.disImage(MobileShopCommodityActivity.this, object.getGoodsImage(), image_commodity_logo);
            tv_commodity_introduction.setText(object.getGoodsName());
            tv_price.setText("￥" + object.getPrice());
            tv_month_sales.setText("月销" + object.getSalesVolume() + "件");
            tv_sales_people.setText("有" + object.getBuyNum() + "人在卖");
            // goodsHot 0 shows image_commom and the mobile_already_recommend icon; any other value
            // hides image_commom and shows mobile_recommend.
            int goodHot = object.getGoodsHot();
            if (goodHot == 0) {
                image_commom.setVisibility(View.VISIBLE);
                image_distribution_icon.setImageResource(R.mipmap.mobile_already_recommend);
            } else {
                image_commom.setVisibility(View.GONE);
                image_distribution_icon.setImageResource(R.mipmap.mobile_recommend);
            }
            // New listeners are made on every bind, because the position changes when a recycled
            // row is reused.
            OnClickListViewListenner onClickListViewListenner0 = new OnClickListViewListenner(0, position);
            relative_preview.setOnClickListener(onClickListViewListenner0);
            OnClickListViewListenner onClickListViewListenner1 = new OnClickListViewListenner(1, position);
            relative_copylink.setOnClickListener(onClickListViewListenner1);
            OnClickListViewListenner onClickListViewListenner2 = new OnClickListViewListenner(2, position);
            relative_promotion.setOnClickListener(onClickListViewListenner2);
            OnClickListViewListenner onClickListViewListenner3 = new OnClickListViewListenner(3, position);
            relative_share.setOnClickListener(onClickListViewListenner3);
        }

        /**
         * Handles a row button; type picks the action (0 preview, 1 copy link, 2 QR popup, 3 share
         * screen) and position indexes list_addData.
         */
        class OnClickListViewListenner implements View.OnClickListener {
            int type;
            int position;

            public OnClickListViewListenner(int type, int position) {
                this.position = position;
                this.type = type;
            }

            @Override
            public void onClick(View v) {
                // The good is looked up at click time, so it reflects the current list, not the
                // one present at bind time.
                Goodlist goodlist = list_addData.get(position);
                // These fields are shared with the QR popup and the share callbacks, which read
                // them after this click returns.
                image_url = goodlist.getGoodsImage();
                good_name = goodlist.getShareContent();
                share_title = goodlist.getGoodsName();
                contentUrl = goodlist.getShareUrl();
                switch (type) {
                    case 0:
                        O2OAllOrderActivity.openO2OAllOrderActivity(MobileShopCommodityActivity.this, contentUrl, 1);
                        break;
                    case 1:
                        SettingUtiles.copyUrl(contentUrl, MobileShopCommodityActivity.this);
                        break;
                    case 2:
                        // Set before the popup so getQRCodePath treats the next QR result as this
                        // popup's image and not the base activity's.
                        isClickQR = true;
                        showCodePopupWindow(goodlist.getGoodsName(), image_url);
                        break;
                    case 3:
                        ShareGoodActivity.openShareGoodActivity(MobileShopCommodityActivity.this, goodlist.getGoodsId());
                        break;
                }
            }
        }

    }

    /**
     * Opens the detail screen of the tapped good.
     */
    class OnListViewItemListenner implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // Subtracts the header views so position 0 of list_addData matches the first good
                // row, not the banner header.
                int rId = position - listView_commodity.getHeaderViewsCount();
                // Positions outside list_addData, such as the footer, throw here and the exception
                // is ignored, so nothing opens.
                GoodDetailActivity.openGoodDetailActivity(MobileShopCommodityActivity.this, list_addData.get(rId).getGoodsId(), true, "1", false, "" + list_addData.get(rId).getCommission());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Clears every sort button and both arrows, then lights one arrow for the tv_yongjin_sorting
     * sort; callers select the tapped button afterwards.
     */
    private void initLinearUI() {
        tv_integrated_sorting.setSelected(false);
        tv_yongjin_sorting.setSelected(false);
        tv_addtime_sorting.setSelected(false);
        tv_sales_sorting.setSelected(false);
        image_up.setSelected(false);
        image_down.setSelected(false);
        // Type 2 lights image_down and type 5 lights image_up; other types leave both arrows off.
        if (type == 2) {
            image_up.setSelected(false);
            image_down.setSelected(true);
        } else if (type == 5) {
            image_up.setSelected(true);
            image_down.setSelected(false);
        }
    }


    /**
     * Direction of the tv_yongjin_sorting sort; it is flipped on each tap of that button.
     */
    private boolean isUpYongjin = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_record:
                MobileShopGoodFootRecommendActivity.openMobileShopGoodFootRecommendActivity(MobileShopCommodityActivity.this, true, "", "");
                break;
            // A tap on the popup's outer area closes it.
            case R.id.relative_popupwindow:
                codePopupWindow.dismiss();
                break;
            case R.id.tv_integrated_sorting:
                type = 1;
                isClick = true;
                initLinearUI();
                tv_integrated_sorting.setSelected(true);
                initShopGoodManageData();
                break;
            case R.id.tv_yongjin_sorting:
                // Flips the direction: the first tap gives type 2, the next type 5, then 2 again.
                isUpYongjin = !isUpYongjin ? true : false;
                if (isUpYongjin) {
                    type = 2;
                } else {
                    type = 5;
                }
                // Each sort tap sets isClick, so the reload keeps the banner and restarts at page
                // 1.
                isClick = true;
                initLinearUI();
                tv_yongjin_sorting.setSelected(true);
                initShopGoodManageData();
                break;
            case R.id.tv_addtime_sorting:
                type = 3;
                isClick = true;
                initLinearUI();
                tv_addtime_sorting.setSelected(true);
                initShopGoodManageData();
                break;
            case R.id.tv_sales_sorting:
                type = 4;
                isClick = true;
                initLinearUI();
                tv_sales_sorting.setSelected(true);
                initShopGoodManageData();
                break;
            // shareCodeImage runs before dismiss, so the conversion starts while the QR card is
            // still on screen.
            case R.id.image_share_wx_friendquan:
                shareCodeImage(WechatMoments.NAME);
                codePopupWindow.dismiss();
                break;
            case R.id.image_share_wx:
                shareCodeImage(Wechat.NAME);
                codePopupWindow.dismiss();
                break;
            case R.id.image_share_sinlang:
                shareCodeImage(QQ.NAME);
                codePopupWindow.dismiss();
                break;
            case R.id.image_share_zon:
                shareCodeImage(QZone.NAME);
                codePopupWindow.dismiss();
                break;
            case R.id.image_download:
                // Reports the path where the QR generator saved its file; this branch writes
                // nothing itself.
                ToastUtiles.makeToast(MobileShopCommodityActivity.this, Gravity.CENTER, "下载成功," + "保存在：" + logoQRCodePath, Toast.LENGTH_SHORT);
                codePopupWindow.dismiss();
                break;
            // The add-goods link in the footer and the "more" link in the banner header open the
            // same screen with false.
            case R.id.tv_add_commodity_icon:
            case R.id.tv_more:
                MobileShopGoodFootRecommendActivity.openMobileShopGoodFootRecommendActivity(MobileShopCommodityActivity.this, false, "", "");
                break;
        }
    }

    /**
     * 分享二维码图片
     *
     * @param platName
     */
    private void shareCodeImage(String platName) {
        // The dialog stays up until getConvertPath delivers the composed image.
        LoadDialog.show(MobileShopCommodityActivity.this);
        this.mPlatName = platName;
        // The converter is created once and keeps this activity as its listener, so results arrive
        // in getConvertPath.
        if (downLoadLocalImageAndUrlImageUtile == null) {
            downLoadLocalImageAndUrlImageUtile = new DownLoadLocalImageAndUrlImageUtile();
            downLoadLocalImageAndUrlImageUtile.setConvertListenner(this);
        }
        // relative_er_code exists only after showCodePopupWindow has run, so sharing relies on the
        // popup having been opened first.
        downLoadLocalImageAndUrlImageUtile.convertViewToBitMap(relative_er_code);
    }

    private ShareUtile shareUtile;
    private String share_title;
    private String platFormName;
    private DownLoadLocalImageAndUrlImageUtile downLoadLocalImageAndUrlImageUtile;
    private RelativeLayout relative_er_code;

    /**
     * Banner callback: type 0 opens the recommended good's detail; any other type asks the server
     * to add it to this shop, with the result coming back in getAddResult.
     */
    @Override
    public void onclickImageView1(int position, int type) {
        String goodsId = list_haoGoodData.get(position).getGoodsId();
        if (type == 0) {
            double commission = list_haoGoodData.get(position).getCommission();
            String isGoods = list_haoGoodData.get(position).getIsGoods();
            GoodDetailActivity.openGoodDetailActivity(MobileShopCommodityActivity.this, goodsId, true, isGoods, false, "" + commission);
        } else {
            // The shop id is read from settings again, not from shopId; position comes back in
            // getAddResult.
            commonRequest.requestAddMobileGood(position, SettingUtiles.getShopId(MobileShopCommodityActivity.this), goodsId, true);
        }
    }

    /**
     * Clears isClick first so a successful add reloads page 1 and also rebuilds the banner from
     * the response.
     */
    @Override
    public void getAddResult(boolean isSuccess, int position) {
        isClick = false;
        if (isSuccess) {
            initShopGoodManageData();
        }
    }

    /**
     * Share URL of the last clicked row; the QR generator encodes it and the image share sends it.
     */
    private String contentUrl;
    private String image_url;
    private String good_name;
    /**
     * Set just before a row opens the QR popup and cleared after the next QR result, so only that
     * result is shown in the popup.
     */
    private boolean isClickQR;
    private String logoQRCodePath;

    @Override
    public void getQRCodePath(String path) {
        // QR results not started by a row go to the base activity's own handling.
        if (!isClickQR) {
            super.getQRCodePath(path);
        } else {
            logoQRCodePath = path;
            LoadDialog.dismiss(MobileShopCommodityActivity.this);
            if (image_code != null) {
                image_code.setImageBitmap(BitmapFactory.decodeFile(path));
            }
        }
        // Cleared on both paths so a later QR result goes to the base activity unless a row sets
        // the flag again.
        isClickQR = false;
    }

    //截图合成分享的图片
    @Override
    public void getConvertPath(String path) {
        LoadDialog.dismiss(MobileShopCommodityActivity.this);
        // Shares the composed image file with the stored platform, together with the last clicked
        // row's share URL.
        MobShare.showLocal(this, mPlatName, contentUrl, path);
    }
}
