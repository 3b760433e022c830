/*
 * Feeds a list of VIP privilege entries into an MZBannerView carousel and keeps a separate
 * PagerIndicator in step with the current page. setView copies the data, stores the banner and
 * indicator, and wires the indicator to page changes. setBannerData uses the stored banner, so
 * setView must run first. It then reads the member flag and hands the pages to the banner. Each
 * page shows the entry's name and content, and when the flag is 0 it shows a button that opens the
 * payment method screen.
 */
package com.branobex.gxw520.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.ChoicePayMethodActivity;
import com.branobex.gxw520.model.BuyMemberData;
import com.branobex.gxw520.model.Info;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.widget.PagerIndicator;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;

public class BannerAdapterBuyMember {

    private Context mContext;
    private MZBannerView mzBannerView;
    /**
     * Private copy of the entries. setView clears and refills it, so later adds or removes on the
     * caller's list do not reach the banner.
     */
    private ArrayList<BuyMemberData.VipPrivilegeBean> list_top_banner = new ArrayList<>();
    private PagerIndicator mPageIndicator;
    /**
     * Member flag cached by setBannerData and read by every page's onBind.
     */
    private int isVip;


    public BannerAdapterBuyMember(Context context){
        this.mContext = context;
    }

    public void setView(ArrayList<BuyMemberData.VipPrivilegeBean> list_data, final MZBannerView mzBannerView, final PagerIndicator mPageIndicator) {
        list_top_banner.clear();
        list_top_banner.addAll(list_data);
        this.mzBannerView = mzBannerView;
        this.mPageIndicator = mPageIndicator;

        // Resets the indicator to the first page before any page-change event arrives.
        mPageIndicator.move(0, 0);

        // Each call to setView registers another listener on the same banner.
        mzBannerView.addPageChangeLisnter(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the selected position is forwarded; the second argument is always 0.
                mPageIndicator.move(position, 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setBannerData(int delayTime) {
        // The flag is read once here, so a change in membership only shows on pages after
        // setBannerData runs again.
        isVip = SettingUtiles.getisVip(mContext);

        mzBannerView.setDelayedTime(delayTime);
        // The banner's own indicator is hidden; the page position is shown through mPageIndicator,
        // which setView wires up.
        mzBannerView.setIndicatorVisible(false);

        mzBannerView.setPages(list_top_banner, new MZHolderCreator() {
            @Override
            public MZViewHolder createViewHolder() {
                return new CommonBannerImageViewHolder();
            }
        });
    }

    class CommonBannerImageViewHolder implements MZViewHolder<BuyMemberData.VipPrivilegeBean>{
        private TextView tv_tequan,tv_tequan_detail,tv_open_member;

        @Override
        public View createView(Context context) {
            View layout = LayoutInflater.from(context).inflate(R.layout.item_banner_buy_member, null);
            tv_tequan = (TextView) layout.findViewById(R.id.tv_tequan);
            tv_tequan_detail = (TextView) layout.findViewById(R.id.tv_tequan_detail);
            tv_open_member = (TextView) layout.findViewById(R.id.tv_open_member);
            return layout;
        }

        @Override
        public void onBind(Context context, int position, BuyMemberData.VipPrivilegeBean objectData) {
            tv_tequan.setText(objectData.getName());
            tv_tequan_detail.setText(objectData.getContent());
            // For any isVip other than 0, the button's visibility and click listener are left as
            // the layout inflated them.
            if (isVip == 0){//非会员需要开启会员
                tv_open_member.setVisibility(View.VISIBLE);
                tv_open_member.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A fresh Info with fromType 0 is the only data passed to the payment
                        // screen.
                        Info info = new Info();
                        info.setFromType(0);
                        ChoicePayMethodActivity.openChoicePayMethodActivity(mContext,info);
                    }
                });
            }

        }
    }
}
