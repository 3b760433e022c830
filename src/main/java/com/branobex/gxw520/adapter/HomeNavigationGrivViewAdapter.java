/*
 * Shows the home navigation grid, with an icon and a type name for each NavigationInfo, and routes
 * taps to fixed screens by grid position. setGridView must be called with the grid that displays
 * this adapter, or taps are not handled. Positions 0 to 5 each open ClothingCityProjectActivity
 * with a from_type equal to the position and a cart_id string chosen per position. Positions 6 to
 * 9 open RankingActivity, CouponRedemptionCentreActivity, CustomServiceActivity and
 * AllSortActivity through their static open methods. Routing looks only at the position, never at
 * the NavigationInfo shown there, so the order of navigation items must match this table; taps
 * past position 9 do nothing.
 */
package com.branobex.gxw520.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.AllSortActivity;
import com.branobex.gxw520.activity.ClothingCityProjectActivity;
import com.branobex.gxw520.activity.CouponRedemptionCentreActivity;
import com.branobex.gxw520.activity.CustomServiceActivity;
import com.branobex.gxw520.activity.RankingActivity;
import com.branobex.gxw520.model.NavigationInfo;
import com.branobex.gxw520.utiles.ImageLoaderManager;

public class HomeNavigationGrivViewAdapter extends CommonAdapter<NavigationInfo> {

    private Context mContext;

    public HomeNavigationGrivViewAdapter(Context mContext, int layoutid) {
        super(mContext, layoutid);
        this.mContext = mContext;
    }

    /**
     * Each call sets a new listener on mGridView and replaces any listener it had before.
     */
    public void setGridView(GridView mGridView) {
        GridViewItemListenner gridViewItemListenner = new GridViewItemListenner();
        mGridView.setOnItemClickListener(gridViewItemListenner);
    }

    @Override
    public void getView(ViewHolder holder, NavigationInfo object, int position) {

        LinearLayout view = (LinearLayout) holder.getView(R.id.linear_item);
        ImageView image_navigation = (ImageView) holder.getView(R.id.image_navigation);
        TextView tv_navigation = (TextView) holder.getView(R.id.tv_navigation);
        ImageLoaderManager.getInstance(mContext).displayImage(image_navigation, object.getImageId());
        tv_navigation.setText(object.getTypeName());
    }


    class GridViewItemListenner implements AdapterView.OnItemClickListener {

        @Override

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            Log.e("触发点击事件", "触发点击事件");
            // position is the cell index in the grid: tapping the second cell (position 1) opens
            // ClothingCityProjectActivity with from_type 1 and cart_id "860".
            switch (position) {
                case 0:
                    Intent intent=new Intent(mContext,ClothingCityProjectActivity.class);
                    // All six project cases pass isfromSpecialtyChina as false; only from_type and
                    // cart_id differ between them.
                    intent.putExtra("isfromSpecialtyChina",false);
                    intent.putExtra("from_type",0);
                    // cart_id is put as a String extra, so the receiving screen has to read it
                    // with getStringExtra rather than getIntExtra.
                    intent.putExtra("cart_id","12");
                    mContext.startActivity(intent);
                    break;
                case 1:
                    Intent intent1=new Intent(mContext,ClothingCityProjectActivity.class);
                    intent1.putExtra("isfromSpecialtyChina",false);
                    intent1.putExtra("from_type",1);
                    intent1.putExtra("cart_id","860");
                    mContext.startActivity(intent1);
                    break;
                case 2:
                    Intent intent2=new Intent(mContext,ClothingCityProjectActivity.class);
                    intent2.putExtra("isfromSpecialtyChina",false);
                    intent2.putExtra("from_type",2);
                    intent2.putExtra("cart_id","4");
                    mContext.startActivity(intent2);
                    break;
                case 3:
                    Intent intent3=new Intent(mContext,ClothingCityProjectActivity.class);
                    intent3.putExtra("isfromSpecialtyChina",false);
                    intent3.putExtra("from_type",3);
                    intent3.putExtra("cart_id","3");
                    mContext.startActivity(intent3);
                    break;
                case 4:
                    Intent intent4=new Intent(mContext,ClothingCityProjectActivity.class);
                    intent4.putExtra("isfromSpecialtyChina",false);
                    intent4.putExtra("from_type",4);
                    intent4.putExtra("cart_id","858");
                    mContext.startActivity(intent4);
                    break;
                case 5:
                    Intent intent5=new Intent(mContext,ClothingCityProjectActivity.class);
                    intent5.putExtra("isfromSpecialtyChina",false);
                    intent5.putExtra("from_type",5);
                    intent5.putExtra("cart_id","6");
                    mContext.startActivity(intent5);
                    break;
                case 6:
                    // The value 3 is passed to RankingActivity unchanged; its meaning is decided
                    // there.
                    RankingActivity.openRankingActivity(mContext, 3);
                    break;
                case 7:
                    //领券中心
                    CouponRedemptionCentreActivity.openCouponRedemptionCentreActivity(mContext);
                    break;
                case 8:
                    CustomServiceActivity.openCustomServiceActivity(mContext, "", "");
                    break;
                case 9:
                    //全部分类
                    AllSortActivity.openAllSortActivity(mContext);
                    break;
            }
        }
    }

}
