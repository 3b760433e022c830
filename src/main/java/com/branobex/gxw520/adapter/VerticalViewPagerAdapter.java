/*
 * Pages vertically through goods, one per page, showing a square image, name, brief, price and
 * points, plus a preview of the next good. Taps are detected in two stages that share the
 * currentPosition and currentType fields. On ACTION_DOWN, listeners on the buy button and product
 * views record which good and which action was touched. On ACTION_UP, the pager's own touch
 * listener treats a small movement as a tap, calls clickBuy or clickItem, and resets the type.
 * Back and share use ordinary click listeners that call the ClickOnListenner set by the host.
 */
package com.branobex.gxw520.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.model.SpecificChina.Goodlist;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.ScreenUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.widget.VerticalViewPager;

import java.util.ArrayList;

public class VerticalViewPagerAdapter extends PagerAdapter {
    private Context mContext;
    private ArrayList<Goodlist> list_data = new ArrayList<>();
    public ClickOnListenner listenner;
    /**
     * Written by OnClick on touch-down and read by the pager's listener on touch-up; type 1 means
     * buy, 2 means open the item, 0 means nothing pending.
     */
    private int currentPosition = 0;
    private int currentType = 0;
    private int imageWidth = 0;

    public void setClickOnListenner(ClickOnListenner listenner){
        this.listenner = listenner;
    }

    /**
     * Keeps the application context for inflating pages, and reads the screen width once for
     * sizing the images.
     */
    public VerticalViewPagerAdapter(Context mContext, VerticalViewPager mViewpager){
        this.mContext = mContext.getApplicationContext();
        imageWidth  = ScreenUtils.getScreenWidth(mContext);
        mViewpager.setOnTouchListener(new View.OnTouchListener() {
            private int startX;
            private int startY;
            private int endX;
            private int endY;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                switch (action){
                    case MotionEvent.ACTION_DOWN:
                        startX = (int) motionEvent.getX();
                        startY = (int) motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        endX = (int) motionEvent.getX();
                        endY = (int) motionEvent.getY();
                        // Counts as a tap only if the finger moved under 50 pixels on both axes;
                        // for example, a start at (100,300) and an end at (120,420) moves 120
                        // vertically, so nothing is dispatched.
                        if (Math.abs(endX - startX) < 50 && Math.abs(endY - startY) < 50) {
                            try {
                                String goodId = list_data.get(currentPosition).getGoodsId();
                                String defaultSpec = list_data.get(currentPosition).getDefaultSpec();//规格集合
                                if (listenner!=null){
                                    switch (currentType){
                                        case 1:
                                            listenner.clickBuy(goodId,defaultSpec);
                                            break;
                                        case 2:
                                            listenner.clickItem(goodId);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }catch (Exception e){

                            }
                        }
                        // Cleared after every up event, so a later tap on another part of the page
                        // does not repeat the last buy or item action.
                        currentType = 0;
                        break;
                }
                // Returns false so the pager still receives the events and can page.
                return false;
            }
        });
    }

    /**
     * Stores the caller's list itself, so getCount and the touch handlers see later changes made
     * to that list.
     */
    public void setData(ArrayList<Goodlist> list_data) {
        this.list_data = list_data;
    }

    @Override
    public int getCount() {
        return list_data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page's root view is its own key, matching what instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //创建View
        View layout = LayoutInflater.from(mContext).inflate(R.layout.item_vertical_viewpage_find_good, null);

        TextView textView_tbc_detail = (TextView) layout.findViewById(R.id.textView_tbc_detail);//方糖币详情
        ImageView image_no_integral = (ImageView) layout.findViewById(R.id.image_no_integral);//不可购买积分图标
        ImageView image_back = (ImageView) layout.findViewById(R.id.image_back);//返回
        TextView tv_find_good = (TextView) layout.findViewById(R.id.tv_find_good);//发现好货
        ImageView image_share = (ImageView) layout.findViewById(R.id.image_share);//分享
        ImageView image_find_good = (ImageView) layout.findViewById(R.id.image_find_good);
        // Width and height are both set to the screen width, so the main image is a square
        // spanning the screen.
        ViewGroup.LayoutParams lp = image_find_good.getLayoutParams();
        lp.width = imageWidth;
        lp.height = imageWidth;
        image_find_good.setLayoutParams(lp);
        TextView tv_goodName = (TextView) layout.findViewById(R.id.tv_goodName);
        TextView tv_describe = (TextView) layout.findViewById(R.id.tv_describe);
        TextView tv_price = (TextView) layout.findViewById(R.id.tv_price);
        TextView tv_buy = (TextView) layout.findViewById(R.id.tv_buy);

        ImageView image_next_page = (ImageView) layout.findViewById(R.id.image_next_good);
        TextView tv_next_page_name = (TextView) layout.findViewById(R.id.tv_next_page_name);
        TextView tv_next_page_describe = (TextView) layout.findViewById(R.id.tv_next_page_describe);

        Goodlist myData = list_data.get(position);
        tv_find_good.setText(myData.getGoodsShortName());
        ImageLoaderManager.getInstance(mContext).displayImage(image_find_good,myData.getGoodsImage());
        tv_goodName.setText(myData.getGoodsName());
        tv_describe.setText(myData.getGoodsBrief());
        tv_price.setText("￥"+myData.getPrice());
        textView_tbc_detail.setText("积分:"+myData.getTbcprice());
        SettingUtiles.setIsHaveIntegral(myData.getTbcprice(),textView_tbc_detail,image_no_integral);

        int good_size = list_data.size();
        // The preview is filled only when a next good exists; with 5 goods, page 4 gets 5<5, which
        // is false, so its preview views keep their inflated defaults.
        if (position+1<good_size){
            Goodlist myData_next = list_data.get(position+1);
            ImageLoaderManager.getInstance(mContext).displayImage(image_next_page,myData_next.getGoodsImage());
            tv_next_page_name.setText(myData_next.getGoodsName());
            tv_next_page_describe.setText(myData_next.getGoodsBrief());
        }

        // Each page gets its own listener objects, each holding that page's position.
        OnClickBack onClickBack = null;
        if (onClickBack==null)onClickBack = new OnClickBack();
        image_back.setOnClickListener(onClickBack);
        OnClickShare onClickShare = null;
        if (onClickShare==null)onClickShare = new OnClickShare();
        onClickShare.setPosition(position);
        image_share.setOnClickListener(onClickShare);
        OnClick onClickBuy = null;
        if (onClickBuy==null)onClickBuy = new OnClick();
        onClickBuy.setPosition(position,1);
        // Buy touches record type 1 on touch-down; the buy action itself fires only when the pager
        // sees a tap on touch-up.
        tv_buy.setOnTouchListener(onClickBuy);
        OnClick onClickItem = null;
        if (onClickItem==null)onClickItem = new OnClick();
        onClickItem.setPosition(position,2);
        // One listener instance serves the image, name and brief, so a touch on any of the three
        // records type 2 for this page.
        image_find_good.setOnTouchListener(onClickItem);
        tv_goodName.setOnTouchListener(onClickItem);
        tv_describe.setOnTouchListener(onClickItem);
        //将该view添加到viewpager中
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes exactly the view that instantiateItem added for this page.
        container.removeView((View) object);
    }

    /***************************跳转监听***************************/
    class OnClickBack implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            if (listenner!=null){
                listenner.clickBack();
            }
        }
    }
    class OnClickShare implements View.OnClickListener{
        int position;

        public void setPosition(int position){
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (listenner!=null){
                // Looks up the good's name when clicked, using the page position captured at bind
                // time.
                listenner.clickSahare(list_data.get(position).getGoodsName());
            }
        }
    }

    class OnClick implements View.OnTouchListener {
        int position;
        int type;

        public void setPosition(int position,int type) {
            this.position = position;
            this.type = type;
        }

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                switch (action){
                    case MotionEvent.ACTION_DOWN:
                        // Only records which page and action were touched; returns false so the
                        // gesture carries on to the pager.
                        currentPosition = position;
                        currentType = type;
                        break;
                }
                return false;
            }
        }
         /***************************接口监听***************************/

    public interface ClickOnListenner{
       /**
        * 返回
        */
       public void clickBack();
       /**
        * 分享
        */
       public void clickSahare(String title);
       /**
        * 立即购买
        */
       public void clickBuy(String goodId,String defaultSpec);
       /**
        * 点击图片
        */
       public void clickItem(String goodId);

   }


}
