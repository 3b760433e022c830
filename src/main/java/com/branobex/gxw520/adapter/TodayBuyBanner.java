/*
 * Splits a list of banner items into pages of three and feeds the page indices to an MZBannerView.
 * setBannerData copies the items, rebuilds the page list through initAllPageBanner, configures the
 * indicator and delay, and starts auto-play only when there is more than one page. Each page's
 * holder maps its page number back to up to three item slots and hides the slots past the end of
 * the list. The item list in this object is the shared state that both page counting and binding
 * read.
 */
package com.branobex.gxw520.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.branobex.gxw520.R;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;

public class TodayBuyBanner<T> {

    private Context mContext;
    private ArrayList<T> list_banner = new ArrayList<>();
    /**
     * One entry per page, holding the values 0 to pageNum-1; the banner uses these as its page
     * data.
     */
    private ArrayList<Integer> list_all_page = new ArrayList<>();
    private boolean isAutoPlay = false;//是否轮播
    private int type = 0;

    public TodayBuyBanner(Context mContext,int type) {
        this.mContext = mContext;
    }


    /**
     * Copies the items before counting pages, since initAllPageBanner reads this object's own
     * list.
     */
    public void setBannerData(MZBannerView mzBannerView, ArrayList<T>  list_banner, int delayTime, int unSelectId, int selectId){
        this.list_banner.clear();
        this.list_banner.addAll(list_banner);
        initAllPageBanner();
        // A single page, or none when the list is empty, gets no auto-play, though the indicator
        // is still shown.
        if (list_all_page.size()>1){
            isAutoPlay = true;
            mzBannerView.setIndicatorVisible(true);
            mzBannerView.setIndicatorRes(unSelectId, selectId);
            mzBannerView.setDelayedTime(delayTime);
        }else {
            isAutoPlay = false;
            mzBannerView.setIndicatorVisible(true);
        }

        mzBannerView.setPages(list_all_page, new MZHolderCreator() {
            @Override
            public MZViewHolder createViewHolder() {
                return new TodayBuyBannerViewHolder();
            }
        });

        if (isAutoPlay){
            mzBannerView.start();
        }
    }




    /**
     * Rounds the page count up: 7 items give 7/3=2 with remainder 1, so 3 pages; 6 items give
     * exactly 2; 0 items give 0.
     */
    public int initAllPageBanner(){
        list_all_page.clear();
        int allDataSize = list_banner.size();
        int pageNum;
        if ((allDataSize%3)==0){
            pageNum = allDataSize/3;
        }else {
            pageNum = (allDataSize/3)+1;
        }

        for (int i=0;i<pageNum;i++){
            list_all_page.add(i);
        }

        return list_all_page.size();
    }

    /**
     * Holds three image slots per page; the second and third sit inside linear_right.
     */
    class TodayBuyBannerViewHolder implements MZViewHolder<Integer> {
        private LinearLayout linear_right;
        private ImageView image_good1, image_good2, image_good3;
        @Override
        public View createView(Context context) {
            // 返回页面布局
            View layout = LayoutInflater.from(context).inflate(R.layout.item_banner_today_buy, null);
            image_good1 = (ImageView) layout.findViewById(R.id.image_good1);
            image_good2 = (ImageView) layout.findViewById(R.id.image_good2);
            image_good3 = (ImageView) layout.findViewById(R.id.image_good3);
            linear_right = (LinearLayout) layout.findViewById(R.id.linear_right);
            return layout;
        }

        @Override
        public void onBind(Context context, int position, Integer s) {
            // Page p covers items 3p to 3p+2. With 7 items, page 2 covers 6, 7 and 8, so only the
            // first slot stays visible.
            int imagePosition0 = position*3+0;
            int imagePosition1 = position*3+1;
            int imagePosition2 = position*3+2;

            if (imagePosition0>=list_banner.size()){
                image_good1.setVisibility(View.GONE);
            }else {
                image_good1.setVisibility(View.VISIBLE);
            }

            // When the second slot is empty, its container is hidden as well.
            if (imagePosition1>=list_banner.size()){
                linear_right.setVisibility(View.GONE);
                image_good2.setVisibility(View.GONE);
            }else {
                linear_right.setVisibility(View.VISIBLE);
                image_good2.setVisibility(View.VISIBLE);
            }

            if (imagePosition2>=list_banner.size()){
                image_good3.setVisibility(View.GONE);
            }else {
                image_good3.setVisibility(View.VISIBLE);
            }


            // New listeners are created on each bind because holders are reused across pages.
            ClickGoodListenner clickGoodListenner0 = new ClickGoodListenner(position,0);
            ClickGoodListenner clickGoodListenner1 = new ClickGoodListenner(position,1);
            ClickGoodListenner clickGoodListenner2 = new ClickGoodListenner(position,2);

            image_good1.setOnClickListener(null);
            image_good1.setOnClickListener(clickGoodListenner0);

            image_good2.setOnClickListener(null);
            image_good2.setOnClickListener(clickGoodListenner1);

            image_good3.setOnClickListener(null);
            image_good3.setOnClickListener(clickGoodListenner2);
        }
    }

    class ClickGoodListenner implements View.OnClickListener{

        private int position =0;//页码
        private int goodPosition = 0;//商品索引
        public  ClickGoodListenner(int position,int goodPosition){
            this.position = position;
            this.goodPosition = goodPosition;
        }
        @Override
        public void onClick(View v) {
            // Turns page and slot back into a list index; page 1, slot 2 gives 5.
            int listPosition = position*3+goodPosition;
        }
    }
}
