/*
 * Shows a list of goods in a RecyclerView and opens the goods detail screen when a row is tapped.
 * The caller picks one layout for the whole list. setData replaces the adapter's own copy of the
 * items, and setViewType stores a single type that getItemViewType returns for every row. Type 1
 * builds OneViewHolder rows and any other value builds TwoViewHolder rows. onBindViewHolder fills
 * the same goods fields into whichever holder it gets. The isFromSpecialChina flag given at
 * construction is passed on to GoodDetailActivity on every tap. Neither setter calls a notify
 * method, so the caller has to refresh the adapter after changing the data or the type.
 */
package com.branobex.gxw520.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.GoodDetailActivity;
import com.branobex.gxw520.model.store_street.GoodList;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.SettingUtiles;

import java.util.ArrayList;

public class RecyclerAdapterMoreItemSpecialSort extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The adapter's own list: setData clears it and copies the caller's elements in, so later
     * structural changes to the caller's list do not reach the adapter.
     */
    private ArrayList<GoodList> list_good=new ArrayList<>();
    /**
     * One type for all rows. It defaults to 0, so rows use the TwoViewHolder layout until
     * setViewType(1) is called.
     */
    private int viewType;
    //标记一下是不是来自中华特色
    private boolean isFromSpecialChina;

    public RecyclerAdapterMoreItemSpecialSort(Context context,boolean isFromSpecialChina) {
        this.mContext=context;
        this.isFromSpecialChina=isFromSpecialChina;
    }

    /**
     * Passing null makes ArrayList.addAll throw a NullPointerException after the list has already
     * been cleared.
     */
    public void setData(ArrayList<GoodList> datas){
        list_good.clear();
        list_good.addAll(datas);
    }

    //应该如何展示的type传进来设置
    public void setViewType(int viewType){
        this.viewType=viewType;
    }

    @Override
    public int getItemCount() {
        return list_good.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // viewType here comes from getItemViewType, which is the adapter-wide field, so every row
        // in one list is inflated with the same layout.
        if(viewType==1){
            View baseView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_one_view_recycler_special_sort, parent, false);
            holder=new OneViewHolder(baseView);
        }else{
            View baseView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_couponse_exclusive_recommended_listview, parent, false);
            holder=new TwoViewHolder(baseView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        GoodList goodList = list_good.get(position);
        // A rate of exactly "0%" is shown as "100%"; any other value is shown as given. For
        // example "0%" becomes "100%" and "85%" stays "85%".
        String commentRate="100%";
        if(!"0%".equals(goodList.getCommentRate())){
            commentRate=goodList.getCommentRate();
        }
        // The branch is chosen by holder class rather than by viewType, so binding follows
        // whichever layout onCreateViewHolder built.
        if(holder instanceof OneViewHolder){
            OneViewHolder oneViewHolder= (OneViewHolder) holder;
            ImageLoaderManager.getInstance(mContext).displayImage(oneViewHolder.image_one_good,goodList.getGoodsImage());
            oneViewHolder.tv_one_good_name.setText(goodList.getGoodsName());
            oneViewHolder.tv_one_price.setText("￥"+goodList.getPrice());
            oneViewHolder.tv_one_delete_price.setText(SettingUtiles.setSpannablePrice("￥"+goodList.getMarketPrice()));
            oneViewHolder.tv_one_integral.setText("积分:"+goodList.getTbcPrice());
            //多种积分判断显示
            SettingUtiles.setIsHaveIntegral(goodList.getTbcPrice(),oneViewHolder.tv_one_integral,oneViewHolder.image_no_integral);
            oneViewHolder.tv_one_comment.setText(goodList.getCommentNum() + "人评论" + "  "+ commentRate +"好评");
        }else if(holder instanceof TwoViewHolder){
            TwoViewHolder twoViewHolder= (TwoViewHolder) holder;
            ImageLoaderManager.getInstance(mContext).displayImage(twoViewHolder.image_good,goodList.getGoodsImage());
            twoViewHolder.tv_good_name.setText(goodList.getGoodsName());
            twoViewHolder.tv_price.setText("￥"+goodList.getPrice());
            twoViewHolder.tv_delete_price.setText(SettingUtiles.setSpannablePrice("￥"+goodList.getMarketPrice()));
            twoViewHolder.tv_integral.setText("积分:"+goodList.getTbcPrice());
            //多种积分判断显示
            SettingUtiles.setIsHaveIntegral(goodList.getTbcPrice(),twoViewHolder.tv_integral,twoViewHolder.image_no_integral);
            twoViewHolder.tv_comment.setText(goodList.getCommentNum() + "人评论" + "  " +commentRate +"好评");
        }
        //设置点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodList goodList = list_good.get(position);
                String goodsId = goodList.getGoodsId();
                GoodDetailActivity.openGoodDetailActivity(mContext, goodsId, false,"1",isFromSpecialChina,"");
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    /**
     * Layout for any viewType other than 1. Its views are looked up once here and then reused on
     * every rebind.
     */
    class TwoViewHolder extends RecyclerView.ViewHolder {

        private ImageView image_good;
        private TextView tv_good_name;
        private final TextView tv_price;
        private final TextView tv_delete_price;
        private final TextView tv_integral;
        private final ImageView image_no_integral;
        private final TextView tv_comment;

        public TwoViewHolder(View itemView) {
            super(itemView);
            image_good= (ImageView) itemView.findViewById(R.id.image_good);
            tv_good_name= (TextView) itemView.findViewById(R.id.tv_good_name);
            tv_price= (TextView) itemView.findViewById(R.id.tv_price);
            tv_delete_price= (TextView) itemView.findViewById(R.id.tv_delete_price);
            tv_integral= (TextView) itemView.findViewById(R.id.tv_integral);
            image_no_integral= (ImageView) itemView.findViewById(R.id.image_no_integral);
            tv_comment= (TextView) itemView.findViewById(R.id.tv_comment);
        }
    }

    /**
     * Layout for viewType 1. Its view ids differ from TwoViewHolder's except image_no_integral.
     */
    class OneViewHolder extends RecyclerView.ViewHolder {

        private final ImageView image_one_good;
        private final TextView tv_one_good_name;
        private final TextView tv_one_price;
        private final TextView tv_one_delete_price;
        private final TextView tv_one_integral;
        private final ImageView image_no_integral;
        private final TextView tv_one_comment;

        public OneViewHolder(View itemView) {
            super(itemView);
            image_one_good= (ImageView) itemView.findViewById(R.id.image_one_good);
            tv_one_good_name= (TextView) itemView.findViewById(R.id.tv_one_good_name);
            tv_one_price= (TextView) itemView.findViewById(R.id.tv_one_price);
            tv_one_delete_price= (TextView) itemView.findViewById(R.id.tv_one_delete_price);
            tv_one_integral= (TextView) itemView.findViewById(R.id.tv_one_integral);
            image_no_integral= (ImageView) itemView.findViewById(R.id.image_no_integral);
            tv_one_comment= (TextView) itemView.findViewById(R.id.tv_one_comment);
        }
    }
}
