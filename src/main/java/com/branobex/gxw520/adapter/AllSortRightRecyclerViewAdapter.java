/*
 * Binds the right-hand pane of a category screen, with one row per AppliancesList. Each row shows
 * its name and a nested RecyclerView grid of child categories with num columns, using
 * GridViewAdapter to show them. A GridViewItemListenner holding that row's children turns a tapped
 * child into a SpecificSortInfo and opens DetailClassificationActivity.
 */
package com.branobex.gxw520.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.DetailClassificationActivity;
import com.branobex.gxw520.model.AppliancesList;
import com.branobex.gxw520.model.CatList;
import com.branobex.gxw520.model.SpecificSortInfo;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.widget.CircleImageView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有分类右侧recyclerView列表Adapter
 */
public class AllSortRightRecyclerViewAdapter extends CommonAdapter<AppliancesList>{
    private Context mContext;
    /**
     * Column count of each nested grid. It comes from the constructor and must be at least 1,
     * since GridLayoutManager rejects a span count below 1.
     */
    private int num = 0;
    public AllSortRightRecyclerViewAdapter(Context context, int layoutId, List<AppliancesList> datas,int num) {
        super(context, layoutId, datas);
        mContext=context;
        this.num = num;
    }

    @Override
    protected void convert(ViewHolder holder, AppliancesList appliancesList, int position) {
        TextView  tv_cat_name=holder.getView(R.id.tv_cat_name);
        RecyclerView recycler_inner_gridview=holder.getView(R.id.recycler_inner_gridview);
        tv_cat_name.setText(appliancesList.getCatName());
        List<CatList> list_catList = appliancesList.getCatList();
        // A new layout manager and adapter are created on every bind, so a recycled row never
        // shows the previous item's children.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(mContext,num);
        recycler_inner_gridview.setLayoutManager(gridLayoutManager);

        GridViewAdapter gridViewAdapter=new GridViewAdapter(mContext,R.layout.item_grodview_all_sort_right,list_catList);
        recycler_inner_gridview.setAdapter(gridViewAdapter);
        // The listener gets its own copy of the child list, and click positions index that copy.
        GridViewItemListenner gridViewItemListenner=new GridViewItemListenner(list_catList);
        gridViewAdapter.setOnItemClickListener(gridViewItemListenner);
    }

    /**
     * An inner class so that it can use the outer adapter's mContext for image loading.
     */
    class GridViewAdapter extends CommonAdapter<CatList>{

        public GridViewAdapter(Context context, int layoutId, List<CatList> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, CatList catList, int position) {
            CircleImageView image_cat=holder.getView(R.id.image_cat);
            TextView tv_child_name=holder.getView(R.id.tv_child_name);
            ImageLoaderManager.getInstance(mContext).displayImage(image_cat,catList.getGoodsThumb());
            tv_child_name.setText(catList.getCatName());
        }
    }

    class GridViewItemListenner  implements MultiItemTypeAdapter.OnItemClickListener {

        private List<CatList>list_catList=new ArrayList<>();
        public GridViewItemListenner(List<CatList> list_catList){
            this.list_catList.clear();
            this.list_catList.addAll(list_catList);
        }
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            // The child's cat id is the only value passed on; fromstore is always false from this
            // screen.
            CatList catList=list_catList.get(position);
            String  catId=catList.getCatId();
            SpecificSortInfo specificSortInfo=new SpecificSortInfo();
            specificSortInfo.setCat_id(catId);
            specificSortInfo.setFromstore(false);
            DetailClassificationActivity.openDetailClassificationActivity(mContext,specificSortInfo);
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Returning false leaves long presses on child cells unconsumed.
            return false;
        }
    }
}
