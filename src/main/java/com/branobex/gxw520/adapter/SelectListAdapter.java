/*
 * Lists goods whose data items are plain strings, each passed as the goods id when its row is
 * tapped. convert attaches a fresh SelectListItemListenner to the row container and stores the
 * bound position in it. On tap, the listener reads the string at that position from getDatas() and
 * opens GoodDetailActivity with it. The constructor also copies the initial strings into
 * list_select_list, and setType stores fromType.
 */
package com.branobex.gxw520.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.GoodDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectListAdapter extends com.zhy.adapter.recyclerview.CommonAdapter<String> {

    private Context mContext;
    private ArrayList<String> list_select_list=new ArrayList<>();
    private int fromType;

    public SelectListAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
        this.mContext=context;
        list_select_list.clear();
        list_select_list.addAll(datas);
    }

    public void setType(int type){
        this.fromType = type;
    }

    @Override
    protected void convert(final com.zhy.adapter.recyclerview.base.ViewHolder holder, String s, final int position) {

        RelativeLayout relative_item_select_list= (RelativeLayout) holder.getView(R.id.relative_item_select_list);
        ImageView image_good= (ImageView) holder.getView(R.id.image_good);
        TextView tv_good_name= (TextView) holder.getView(R.id.tv_good_name);
        TextView tv_prive_message= (TextView) holder.getView(R.id.tv_prive_message);
        TextView tv_price= (TextView) holder.getView(R.id.tv_price);
        TextView tv_integral= (TextView) holder.getView(R.id.tv_integral);

        // A new listener is made for every bind, so each row's container holds its own position.
        SelectListItemListenner selectListItemListenner=null;
        if(selectListItemListenner==null){
            selectListItemListenner=new SelectListItemListenner();
        }
        selectListItemListenner.setPosition(position);
        relative_item_select_list.setOnClickListener(selectListItemListenner);
    }


    class SelectListItemListenner implements View.OnClickListener {

        private int position;

        public void setPosition(int position){
            this.position=position;
        }
        @Override
        public void onClick(View v) {

            List<String> values = getDatas();
            // The position is the one recorded at bind time, and it is looked up in the adapter's
            // current data when the tap happens.
            String s = values.get(position);
            // Passes false where RecyclerAdapterMoreItemSpecialSort passes its isFromSpecialChina
            // flag. The other arguments match that call.
            GoodDetailActivity.openGoodDetailActivity(mContext,s, false,"1",false,"");
        }
    }
}
