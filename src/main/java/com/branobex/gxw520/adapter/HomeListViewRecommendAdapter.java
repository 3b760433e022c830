/*
 * Binds GoodList goods into a recommendation list item and opens the goods detail screen when an
 * item row is tapped. getView fills the image, name, price and points text and passes the points
 * views to SettingUtiles. It then attaches a new click listener that remembers the row position,
 * and on click that listener looks the item up again through getItem.
 */
package com.branobex.gxw520.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.GoodDetailActivity;
import com.branobex.gxw520.model.store_street.GoodList;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.widget.ListView4ScrollView;

public class HomeListViewRecommendAdapter extends CommonAdapter<GoodList> {

    private Context mContext;

    public HomeListViewRecommendAdapter(Context mContext, int layoutid,ListView4ScrollView mGridView) {
        super(mContext, layoutid);
        this.mContext = mContext;
    }

    @Override
    public void getView(ViewHolder holder, GoodList object, int position) {

        RelativeLayout relative_item = (RelativeLayout) holder.getView(R.id.relative_item);
        ImageView image_good_common = (ImageView) holder.getView(R.id.image_good_common);
        TextView tv_good_name = (TextView) holder.getView(R.id.tv_good_name);
        TextView tv_price = (TextView) holder.getView(R.id.tv_price);
        TextView tv_integral = (TextView) holder.getView(R.id.tv_integral);
        ImageView image_no_integral = (ImageView) holder.getView(R.id.image_no_integral);

        ImageLoaderManager.getInstance(mContext).displayImage(image_good_common, object.getGoodsImage());
        tv_good_name.setText(object.getGoodsName());
        // The price is shown as its raw value after the yuan sign, so a price of 99.00 displays as
        // ￥99.00.
        tv_price.setText("￥" + object.getPrice());
        tv_integral.setText("积分:" + object.getTbcPrice());
        // Runs after tv_integral already has its text, so SettingUtiles receives the points text
        // view in its final state along with image_no_integral.
        SettingUtiles.setIsHaveIntegral(object.getTbcPrice(), tv_integral, image_no_integral);

        // A fresh listener on each bind captures this call's position, so a reused row view
        // reports the position of the item it now shows.
        OnClickItemGood onClickItemGood = new OnClickItemGood(position);
        relative_item.setOnClickListener(onClickItemGood);

    }

    class OnClickItemGood implements View.OnClickListener {

        private int position;

        public OnClickItemGood(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The item is fetched when the click happens, so it reflects whatever the adapter
            // holds at that position then, not the object bound earlier.
            GoodList goodlistBean = getItem(position);
            GoodDetailActivity.openGoodDetailActivity(mContext, goodlistBean.getGoodsId(), false, "1", false, "");
        }
    }

}
