/*
 * Displays the goods of one shop as a vertical list with thumbnail, name, attributes, price and
 * quantity. The shop object travels in the launching Intent as a Serializable extra under the key
 * "goodlist". onCreate reads it back, copies its goods into list_good and only then calls initUI,
 * which builds the adapter over that list. No request is made here; the screen shows only what the
 * caller passed in.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.model.MakeSureOrderData;
import com.branobex.gxw520.utiles.GlideUtile;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GoodCommodityListActivity extends AppCompatActivity {

    private ImageView image_back;
    private TextView tv_title;
    private RecyclerView recyclerview_good_list;
    private ArrayList<MakeSureOrderData.ShopBean.GoodsListBean> list_good = new ArrayList<>();

    /**
     * The key "goodlist" must match the one read in onCreate, and because the shop is read back
     * with getSerializableExtra, ShopBean has to be serializable.
     */
    public static void openGoodCommodityListActivity(Context mContext, MakeSureOrderData.ShopBean shopBen) {
        Intent intent = new Intent(mContext, GoodCommodityListActivity.class);
        intent.putExtra("goodlist", shopBen);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_commodity_list);
        MakeSureOrderData.ShopBean shopBen = (MakeSureOrderData.ShopBean) getIntent().getSerializableExtra("goodlist");
        // The goods are copied in before initUI creates the adapter, so the first layout already
        // has every row and no notify call is needed.
        list_good.addAll(shopBen.getGoods_list());
        initUI();
    }

    private void initUI() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("商品清单");
        recyclerview_good_list = (RecyclerView) findViewById(R.id.recyclerview_good_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview_good_list.setLayoutManager(linearLayoutManager);
        // The adapter keeps a reference to list_good, the list filled in onCreate.
        AdapterRecyclerViewGood adapterRecyclerViewGood = new AdapterRecyclerViewGood(this, R.layout.item_listview_order_detail_layout, list_good);
        recyclerview_good_list.setAdapter(adapterRecyclerViewGood);

        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodCommodityListActivity.this.finish();
            }
        });

    }

    /**
     * 适配器
     */
    class AdapterRecyclerViewGood extends CommonAdapter<MakeSureOrderData.ShopBean.GoodsListBean> {

        public AdapterRecyclerViewGood(Context context, int layoutId, List<MakeSureOrderData.ShopBean.GoodsListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, MakeSureOrderData.ShopBean.GoodsListBean goodsListBean, int position) {
            ImageView image_good = holder.getView(R.id.image_good);
            TextView tv_goodName = holder.getView(R.id.tv_goodName);
            TextView tv_attribute = holder.getView(R.id.tv_attribute);
            TextView tv_price = holder.getView(R.id.tv_price);
            TextView tv_del_price = holder.getView(R.id.tv_del_price);
            // tv_del_price is hidden on every bind, so no row shows it, including recycled rows.
            tv_del_price.setVisibility(View.GONE);
            TextView tv_num = holder.getView(R.id.tv_num);
            // GlideUtile.disImage is given this activity, the thumbnail value and the target
            // ImageView.
            GlideUtile.disImage(GoodCommodityListActivity.this, goodsListBean.getGoods_thumb(), image_good);
            tv_goodName.setText(goodsListBean.getGoods_name());
            tv_attribute.setText(goodsListBean.getGoods_attr());
            // Price and count get fixed prefixes, so a price of 12.5 and a goods number of 3
            // render as "￥12.5" and "x3".
            tv_price.setText("￥" + goodsListBean.getPrice());
            tv_num.setText("x" + goodsListBean.getGoods_number());
        }
    }

}
