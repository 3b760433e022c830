/*
 * Shows ad beans of many model types as pages of an MZBannerView carousel, loads each page's image
 * and handles page taps by sending click statistics and navigating. Callers first call setType,
 * which refills the shared list_banner, stores the view and installs a page-click listener. They
 * then call setBannerData, which sets up indicators and autoplay and hands list_banner to the view
 * with a holder factory. On a tap, clickItemBanner finds the bean at the tapped position with
 * instanceof checks and reads its link id, type, name and ad id. It reports the click through
 * GetCommonRequest and passes the same fields to DealClickBannerResult, while the holder picks an
 * image URL with the same kind of type checks.
 */
package com.branobex.gxw520.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.branobex.gxw520.R;
import com.branobex.gxw520.commonclass.DealClickBannerResult;
import com.branobex.gxw520.commonclass.GetCommonRequest;
import com.branobex.gxw520.model.BuyMemberData;
import com.branobex.gxw520.model.HuiChang.BannerDatum;
import com.branobex.gxw520.model.ProjectListData;
import com.branobex.gxw520.model.ShoppingMallHomeData;
import com.branobex.gxw520.model.SpecificChina_home.Slide;
import com.branobex.gxw520.model.TaoBaoHomeData;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 通用的显示图片的Banner类
 */
public class CommonBannerImage {

    /**
     * Used by clickItemBanner to build the statistics request and log events, and by the holder to
     * reach ImageLoaderManager.
     */
    private Context mContext; //上下文
    /**
     * Holds beans of unrelated types, hence Object; the same list object is passed to setPages, so
     * its indices are the positions the click listener reports.
     */
    private ArrayList<Object> list_banner = new ArrayList<>();  //用来显示轮播图的数据
    /**
     * Assigned only in setType and dereferenced in setBannerData, so setBannerData must be called
     * after setType.
     */
    private MZBannerView common_mzBanner; //通用的无线轮播控件
    /**
     * Built once in the constructor and given the fields of every tapped page; it alone decides
     * where a tap leads.
     */
    private final DealClickBannerResult dealClickBannerResult;
    private int fromType;

    /**
     * 构造函数
     *
     * @param context   上下文
     * @param mFragment fragment页面
     */
    public CommonBannerImage(Context context, Fragment mFragment) {
        this.mContext = context;
        // The fragment is only handed on to the click handler; this class keeps no reference to
        // it.
        dealClickBannerResult = new DealClickBannerResult(context, mFragment);
    }

    /**
     * 设置数据
     *
     * @param type        从哪个界面过来的
     * @param mzBannerView 通用的无限轮播控件
     * @param datas       需要显示的图片
     */
    public <T> void setType(int type, MZBannerView mzBannerView, List<T> datas) {
        this.fromType = type;
        // Clearing first lets one helper be reused for a new data set without leftover pages; an
        // empty list simply yields no pages.
        list_banner.clear();
        // datas must not be null, since ArrayList.addAll throws on a null collection.
        list_banner.addAll(datas);
        this.common_mzBanner = mzBannerView;
        // The reported position is used directly as an index into list_banner, so it assumes the
        // view numbers pages in the order of the list given to setPages.
        mzBannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                //点击轮播Item条转
                clickItemBanner(position);
            }
        });
    }

    /**
     * 点击轮播图中的条目
     */
    private void clickItemBanner(int position) {
        // A new request object is made per tap, with null as its second argument, and is used only
        // for the click count below.
        GetCommonRequest getCommonRequest = new GetCommonRequest(mContext, null);

        // These defaults survive when the bean matches no branch, so an unknown type still reaches
        // the request and the handler with empty strings.
        String urlId = "";
        String is_type = "";
        String ad_name = "";
        String ad_id = "";
        // Chooses the statistics code sent below: the main mall banner, agriculture Slide,
        // BannerDatum and ad-area beans set true (code 102), the numbered mall ad rows and
        // membership ads set false (code 106), and an unmatched type keeps the default true.
        boolean isbaner = true;
        // Every branch reads the same four values through matching getters; the first matching
        // instanceof wins, so branch order would matter only for beans related by inheritance.
        if (list_banner.get(position) instanceof ShoppingMallHomeData.BannerBean) { // 商城的轮播图
            ShoppingMallHomeData.BannerBean bannerBean = (ShoppingMallHomeData.BannerBean) list_banner.get(position);
            urlId = bannerBean.getUrlid();
            is_type = bannerBean.getIs_type();
            ad_name = bannerBean.getAd_name();
            ad_id = bannerBean.getAd_id();
            isbaner = true;
        } else if (list_banner.get(position) instanceof ShoppingMallHomeData.IndexAdOneBean) {  //商城第一排的轮播图
            ShoppingMallHomeData.IndexAdOneBean indexAdOneBean = (ShoppingMallHomeData.IndexAdOneBean) list_banner.get(position);
            urlId = indexAdOneBean.getUrlid();
            is_type = indexAdOneBean.getIs_type();
            ad_name = indexAdOneBean.getAd_name();
            ad_id = indexAdOneBean.getAd_id();
            isbaner = false;
        } else if (list_banner.get(position) instanceof ShoppingMallHomeData.IndexAdTwoBean) {  //商城第二排的轮播图
            ShoppingMallHomeData.IndexAdTwoBean indexAdTwoBean = (ShoppingMallHomeData.IndexAdTwoBean) list_banner.get(position);
            urlId = indexAdTwoBean.getUrlid();
            is_type = indexAdTwoBean.getIs_type();
            ad_name = indexAdTwoBean.getAd_name();
            ad_id = indexAdTwoBean.getAd_id();
            isbaner = false;
        } else if (list_banner.get(position) instanceof ShoppingMallHomeData.IndexAdThreeBean) {  //商城第三排的轮播图
            ShoppingMallHomeData.IndexAdThreeBean indexAdThreeBean = (ShoppingMallHomeData.IndexAdThreeBean) list_banner.get(position);
            urlId = indexAdThreeBean.getUrlid();
            is_type = indexAdThreeBean.getIs_type();
            ad_name = indexAdThreeBean.getAd_name();
            ad_id = indexAdThreeBean.getAd_id();
            isbaner = false;
        } else if (list_banner.get(position) instanceof ShoppingMallHomeData.IndexAdFourBean) {  //商城第四排的轮播图
            ShoppingMallHomeData.IndexAdFourBean indexAdFourBean = (ShoppingMallHomeData.IndexAdFourBean) list_banner.get(position);
            urlId = indexAdFourBean.getUrlid();
            is_type = indexAdFourBean.getIs_type();
            ad_name = indexAdFourBean.getAd_name();
            ad_id = indexAdFourBean.getAd_id();
            isbaner = false;
        } else if (list_banner.get(position) instanceof ShoppingMallHomeData.IndexAdFiveBean) {  //商城第五排的轮播图
            ShoppingMallHomeData.IndexAdFiveBean indexAdFiveBean = (ShoppingMallHomeData.IndexAdFiveBean) list_banner.get(position);
            urlId = indexAdFiveBean.getUrlid();
            is_type = indexAdFiveBean.getIs_type();
            ad_name = indexAdFiveBean.getAd_name();
            ad_id = indexAdFiveBean.getAd_id();
            isbaner = false;
        } else if (list_banner.get(position) instanceof ShoppingMallHomeData.IndexAdSexBean) {  //首页性价比栏目轮播图
            ShoppingMallHomeData.IndexAdSexBean indexAdSexBean = (ShoppingMallHomeData.IndexAdSexBean) list_banner.get(position);
            urlId = indexAdSexBean.getUrlid();
            is_type = indexAdSexBean.getIs_type();
            ad_name = indexAdSexBean.getAd_name();
            ad_id = indexAdSexBean.getAd_id();
            isbaner = false;
        } else if (list_banner.get(position) instanceof BuyMemberData.VipAdOneBean) {  //开通会员中的广告一
            BuyMemberData.VipAdOneBean vipAdOneBean = (BuyMemberData.VipAdOneBean) list_banner.get(position);
            urlId = vipAdOneBean.getUrlid();
            is_type = vipAdOneBean.getIs_type();
            ad_name = vipAdOneBean.getAd_name();
            ad_id = vipAdOneBean.getAd_id();
            isbaner = false;
        } else if (list_banner.get(position) instanceof BuyMemberData.VipAdTwoBean) {  //开通会员中的广告二
            BuyMemberData.VipAdTwoBean vipAdTwoBean = (BuyMemberData.VipAdTwoBean) list_banner.get(position);
            urlId = vipAdTwoBean.getUrlid();
            is_type = vipAdTwoBean.getIs_type();
            ad_name = vipAdTwoBean.getAd_name();
            ad_id = vipAdTwoBean.getAd_id();
            isbaner = false;
        } else if (list_banner.get(position) instanceof BuyMemberData.VipAdThreeBean) {  //开通会员中的广告三
            BuyMemberData.VipAdThreeBean vipAdThreeBean = (BuyMemberData.VipAdThreeBean) list_banner.get(position);
            urlId = vipAdThreeBean.getUrlid();
            is_type = vipAdThreeBean.getIs_type();
            ad_name = vipAdThreeBean.getAd_name();
            ad_id = vipAdThreeBean.getAd_id();
            isbaner = false;
        }else if (list_banner.get(position) instanceof Slide){  //农业板块中的广告
            Slide slideBean = (Slide) list_banner.get(position);
            // Slide exposes its type through getIsType, not getIs_type like the mall beans.
            urlId = slideBean.getUrlid();
            is_type = slideBean.getIsType();
            ad_name = slideBean.getAd_name();
            ad_id = slideBean.getAd_id();
            isbaner = true;

            // Only agriculture slides log a Umeng event in addition to the click request.
            addEvent("home_agriculture_banner"); //添加友盟统计
        }else if (list_banner.get(position) instanceof BannerDatum){
            BannerDatum slideBean = (BannerDatum) list_banner.get(position);
            urlId = slideBean.getUrlid();
            is_type = slideBean.getIsType();
            ad_name = slideBean.getAd_name();
            ad_id = slideBean.getAd_id();
            isbaner = true;
        }else if (list_banner.get(position) instanceof TaoBaoHomeData.DataBean.AdArrBean){  //广告区域
            TaoBaoHomeData.DataBean.AdArrBean bean = (TaoBaoHomeData.DataBean.AdArrBean) list_banner.get(position);
            urlId = bean.getUrlid();
            is_type = bean.getIs_type();
            ad_name = bean.getAd_name();
            // Appending an empty string turns whatever getAd_id returns into the String that the
            // request and handler take.
            ad_id = bean.getAd_id()+"";
            isbaner = true;
        }
        // Sent before navigation; for example, a tapped VipAdTwoBean with ad id 7 sends "106" and
        // "7", then its urlId and is_type go to dealBannerType.
        getCommonRequest.requestDataCollect(isbaner ? "102" : "106", ad_id); //请求网络统计广告点击量
        // How urlId and is_type become a screen is decided in DealClickBannerResult; this class
        // does not interpret them.
        dealClickBannerResult.dealBannerType(urlId, is_type, ad_name, ad_id);
    }

    /**
     * 添加友盟统计事件
     */
    private void addEvent(String event_id) {
        // The map stays empty, so the event is recorded with its id and no extra attributes.
        HashMap<String, String> map_banner = new HashMap<>();
        MobclickAgent.onEvent(mContext, event_id, map_banner);
    }

    /**
     * 设置Banner显示的数据
     */
    public void setBannerData(int delayTime, int unselectId, int selectedId) {
        //判断显示多少个应用点
        if (list_banner.size() > 1) {
            // The indicator drawables and delayTime are applied only for two or more pages; with
            // one or zero pages they are ignored and the dots are hidden.
            common_mzBanner.setIndicatorVisible(true);
            common_mzBanner.setIndicatorRes(unselectId, selectedId);
            common_mzBanner.setDelayedTime(delayTime);
        } else {
            //只有一张图时不显示指示点
            common_mzBanner.setIndicatorVisible(false);
        }
        // Passes the shared list itself, so its order defines page positions, and the factory
        // creates one fresh holder each time the view asks for one.
        common_mzBanner.setPages(list_banner, new MZHolderCreator() {
            @Override
            public MZViewHolder createViewHolder() {
                return new CommonBannerImageViewHolder();
            }
        });

        if (list_banner.size() > 1) {
            // Autoplay starts only for two or more pages, so a single image or an empty list stays
            // still.
            common_mzBanner.start();
        }

    }

    /**
     * 通用的轮播图控件的ViewHolder
     */
    class CommonBannerImageViewHolder implements MZViewHolder<Object> {
        /**
         * Set in createView and written in onBind, so each holder's createView must run before its
         * onBind.
         */
        private ImageView image_banner;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.item_banner_image, null);
            // The item_banner_image layout must contain a view with id image_banner, or
            // image_banner stays null.
            image_banner = (ImageView) view.findViewById(R.id.image_banner);
            return view;
        }

        @Override
        public void onBind(Context context, int position, Object data) {
            // 数据绑定
            String url_banner = "";
            // The image field differs by type: most beans use getImage, the crowdfunding SlideBean
            // and agriculture Slide use their ad-code getters, and the ad-area bean uses
            // getAd_img; an unmatched type leaves the URL empty.
            if (data instanceof ShoppingMallHomeData.BannerBean) {  //商城首页的轮播图
                ShoppingMallHomeData.BannerBean bannerBean = (ShoppingMallHomeData.BannerBean) data;
                url_banner = bannerBean.getImage();
            } else if (data instanceof ShoppingMallHomeData.IndexAdOneBean) { //商城第一行广告图
                ShoppingMallHomeData.IndexAdOneBean indexAdOneBean = (ShoppingMallHomeData.IndexAdOneBean) data;
                url_banner = indexAdOneBean.getImage();
            } else if (data instanceof ShoppingMallHomeData.IndexAdTwoBean) { //商城第二行广告图
                ShoppingMallHomeData.IndexAdTwoBean indexAdTwoBean = (ShoppingMallHomeData.IndexAdTwoBean) data;
                url_banner = indexAdTwoBean.getImage();
            } else if (data instanceof ShoppingMallHomeData.IndexAdThreeBean) { //商城第三行广告图
                ShoppingMallHomeData.IndexAdThreeBean indexAdThreeBean = (ShoppingMallHomeData.IndexAdThreeBean) data;
                url_banner = indexAdThreeBean.getImage();
            } else if (data instanceof ShoppingMallHomeData.IndexAdFourBean) { //商城第四行广告图
                ShoppingMallHomeData.IndexAdFourBean indexAdFourBean = (ShoppingMallHomeData.IndexAdFourBean) data;
                url_banner = indexAdFourBean.getImage();
            } else if (data instanceof ShoppingMallHomeData.IndexAdFiveBean) { //商城第五行广告图
                ShoppingMallHomeData.IndexAdFiveBean indexAdFiveBean = (ShoppingMallHomeData.IndexAdFiveBean) data;
                url_banner = indexAdFiveBean.getImage();
            } else if (data instanceof ShoppingMallHomeData.IndexAdSexBean) {
                ShoppingMallHomeData.IndexAdSexBean indexAdSexBean = (ShoppingMallHomeData.IndexAdSexBean) data;
                url_banner = indexAdSexBean.getImage();
            } else if (data instanceof BuyMemberData.VipAdOneBean) { //开通会员广告一
                BuyMemberData.VipAdOneBean vipAdOneBean = (BuyMemberData.VipAdOneBean) data;
                url_banner = vipAdOneBean.getImage();
            } else if (data instanceof BuyMemberData.VipAdTwoBean) { //开通会员广告二
                BuyMemberData.VipAdTwoBean vipAdTwoBean = (BuyMemberData.VipAdTwoBean) data;
                url_banner = vipAdTwoBean.getImage();
            } else if (data instanceof BuyMemberData.VipAdThreeBean) { //开通会员广告三
                BuyMemberData.VipAdThreeBean vipAdThreeBean = (BuyMemberData.VipAdThreeBean) data;
                url_banner = vipAdThreeBean.getImage();
            } else if (data instanceof ProjectListData.SlideBean) { //众筹界面头部广告图
                // ProjectListData.SlideBean appears only here and has no branch in
                // clickItemBanner, so a tap on such a page sends code 102 with empty fields.
                ProjectListData.SlideBean slideBean = (ProjectListData.SlideBean) data;
                url_banner = slideBean.getAd_code();
            } else if (data instanceof Slide) { //农业版块轮播图
                Slide slideBean = (Slide) data;
                url_banner = slideBean.getAdCode();
            }else if (data instanceof BannerDatum) {
                BannerDatum slideBean = (BannerDatum) data;
                url_banner = slideBean.getImage();
            } else if(list_banner.get(position) instanceof TaoBaoHomeData.DataBean.AdArrBean){  //广告区域
                TaoBaoHomeData.DataBean.AdArrBean bean = (TaoBaoHomeData.DataBean.AdArrBean) list_banner.get(position);
                url_banner = bean.getAd_img();
            }
            // Runs for every page, including unmatched types, in which case the empty URL is
            // passed to the loader.
            ImageLoaderManager.getInstance(mContext).displayImage(image_banner, url_banner);
        }
    }
}
