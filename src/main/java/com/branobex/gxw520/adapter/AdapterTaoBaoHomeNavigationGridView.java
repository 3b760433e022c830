/*
 * Binds a category navigation grid whose items are either TaoBaoHomeData CateArrBean or
 * TaoBaoGoodListData CateListBean. Each bind shows the icon and name and captures the category
 * name, id and commission-category id. A click on the row then passes those values to
 * TaoBaoGoodListActivity.openTaoBaoGoodListActivity.
 */
package com.branobex.gxw520.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.TaoBaoGoodListActivity;
import com.branobex.gxw520.model.TaoBaoGoodListData;
import com.branobex.gxw520.model.TaoBaoHomeData;
import com.branobex.gxw520.utiles.ImageLoaderManager;

/**
 * 淘客首页一级导航列表
 */

public class AdapterTaoBaoHomeNavigationGridView<T> extends CommonAdapter<T> {

    private Context mContext;

    public AdapterTaoBaoHomeNavigationGridView(Context context, int layoutId) {
        super(context, layoutId);
        mContext = context;
    }

    @Override
    public void getView(ViewHolder holder, T object, int position) {
        LinearLayout linear_item = holder.getView(R.id.linear_item);
        ImageView image_navigation = holder.getView(R.id.image_navigation);
        TextView tv_navigation = holder.getView(R.id.tv_navigation);
        // These defaults are used when the item is neither known type: the row keeps its old image
        // and text, but a click opens the list with empty strings.
        String catName = "";
        String catId = "";
        String tbk_id = "";
        if (object instanceof TaoBaoHomeData.DataBean.CateArrBean) {
            TaoBaoHomeData.DataBean.CateArrBean cateArrBeanItem = (TaoBaoHomeData.DataBean.CateArrBean) object;
            ImageLoaderManager.getInstance(mContext).displayImage(image_navigation, cateArrBeanItem.getCate_img());
            tv_navigation.setText(cateArrBeanItem.getCate_name());
            catName = cateArrBeanItem.getCate_name();
            // Concatenating with an empty string turns the CateArrBean id into the String that the
            // activity call takes.
            catId = cateArrBeanItem.getCate_id() + "";
            tbk_id = cateArrBeanItem.getTbk_cate_id();
        } else if (object instanceof TaoBaoGoodListData.CateListBean) {
            TaoBaoGoodListData.CateListBean cateListBean = (TaoBaoGoodListData.CateListBean) object;
            ImageLoaderManager.getInstance(mContext).displayImage(image_navigation, cateListBean.getImage());
            tv_navigation.setText(cateListBean.getName());
            catName = cateListBean.getName();
            catId = cateListBean.getId();
            tbk_id = cateListBean.getTbk_cid();

        }
        // Effectively final copies are needed because the anonymous listener captures them, while
        // the originals are reassigned in the branches.
        String finalCatId = catId;
        String finalCatName = catName;
        String finalTbk_id = tbk_id;
        // A new listener is set on every bind, replacing the one from the row's previous item.
        linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fourth argument is always an empty string in this adapter.
                TaoBaoGoodListActivity.openTaoBaoGoodListActivity(mContext, finalCatName, finalCatId, "", finalTbk_id);
            }
        });

    }
}
