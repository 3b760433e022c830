/*
 * Lists newly recommended goods page by page under a banner header, with a tappable footer that
 * shows the loading state. onCreate builds the list with its header and footer, then starts two
 * independent requests: one fills the banner and the other loads the first page of goods. Paging
 * is driven by the last-item-visible callback, which advances currentPage and sets isLoadMore
 * before requesting again. The response handler appends when isLoadMore is set and replaces
 * otherwise, while the error handler steps currentPage back. allPage comes from each response and
 * bounds how far paging can go; the share icon fetches share arguments asynchronously and opens
 * the share panel in the callback.
 */
package com.branobex.gxw520.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.CommonBannerImage;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.gxw520.commonclass.GetShareArgumentUtile;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.model.HuiChang.BannerDatum;
import com.branobex.gxw520.model.ProductList;
import com.branobex.gxw520.model.store_street.GoodList;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ShareUtile;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.zhouwei.mzbanner.MZBannerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

// 新品推荐
@SuppressLint("InflateParams")
public class NewGoodRecomentActivity extends BaseActivityPermisionActivity implements View.OnClickListener, GetShareArgumentUtile.ShareArgumentInterface {

    private TextView tv_title,tv_load_more;
    private PullToRefreshListView listView_new_recomment_good;

    private ListViewAdapter mListViewAdapter;
    private ListView mListView;
    private ImageView image_back,imageShare;
    /**
     * Goods shown by the list; ListViewAdapter is given this same list, so responses change it in
     * place and then call notifyDataSetChanged.
     */
    private ArrayList<GoodList> list_good=new ArrayList<GoodList>();
    private ArrayList<BannerDatum> list_banner=new ArrayList<BannerDatum>();
    /**
     * currentPage starts at 1 and is sent with each request; allPage stays 0 until the first goods
     * response sets it from the total page count.
     */
    private int allPage,currentPage=1;
    /**
     * Once the last-item callback sets this, nothing here clears it, so every later response
     * appends to list_good rather than replacing it.
     */
    private boolean isLoadMore;
    private MZBannerView mzBanner;
    private GetShareArgumentUtile shareArgumentUtile;
    private ShareUtile shareUtile;

    public static void openNewGoodRecomentActivity(Context mContext){
        Intent intent=new Intent(mContext,NewGoodRecomentActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_good_recoment);
        initUI();
        setUI();
        initBannerImage();
        initNewGoodRecommentData();
    }

    private void initBannerImage(){
        // Builds a one-field JSON body, key type with value "1", for the banner request.
        String info= ChangeDataToJsonUtiles.change1DataToJson("type","1");
        ApiClient.request_banner_image(this, info, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                // Clears before adding so that a repeated response does not duplicate banner
                // entries, then rebuilds the banner from the full list.
                list_banner.clear();
                Type type= new TypeToken<ArrayList<BannerDatum>>(){}.getType();
                ArrayList<BannerDatum> bannerDatum = (ArrayList<BannerDatum>) GsonUtils.parseJSONArray(response,type);
                list_banner.addAll(bannerDatum);
                setBannerAdapter();
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    private void initNewGoodRecommentData(){
        // The request body carries the "new" intro value and the current page number, serialized
        // with Gson.
        CommonData commonData=new CommonData();
        commonData.setIntro("new");
        commonData.setPage(currentPage);
        String info=new Gson().toJson(commonData);
        ApiClient.request_goodSpecific_list(this, info, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                // On the first load the list is replaced; on later pages the new goods are
                // appended after the ones already shown.
                if(!isLoadMore){
                    list_good.clear();
                }
                ProductList productList=GsonUtils.parseJSON(response,ProductList.class);
                // Each response refreshes the total page count that the last-item callback
                // compares against.
                allPage=productList.getTotalpage();
                List<GoodList> goodlist=productList.getGoodlist();

                list_good.addAll(goodlist);
                // Hands the row count, current page and total pages to SettingUtiles along with
                // the footer text view, so the footer state is set after every successful load.
                SettingUtiles.setLoadType(list_good.size(),tv_load_more,currentPage,allPage);
                mListViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Rolls back the page that failed, so the next scroll to the end asks for it
                // again; for example, a failed request for page 3 leaves currentPage at 2. Page 1
                // is never stepped below 1.
                if(isLoadMore&&currentPage>1){
                    currentPage--;
                }
                SettingUtiles.setLoadType(list_good.size(),tv_load_more,currentPage,allPage);
            }
        });
    }

    private void initUI(){
        imageShare=(ImageView)findViewById(R.id.image_share);
        image_back =(ImageView) findViewById(R.id.image_back);
        tv_title=(TextView)findViewById(R.id.tv_title);
        listView_new_recomment_good=(PullToRefreshListView)findViewById(R.id.listView_new_recomment_good);
        // Pull gestures are disabled; new pages arrive only through the last-item-visible listener
        // set in setUI.
        listView_new_recomment_good.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView= listView_new_recomment_good.getRefreshableView();
        View footView=getLayoutInflater().inflate(R.layout.layout_load_more,null);
        tv_load_more=(TextView)footView.findViewById(R.id.tv_load_more);
        tv_load_more.setOnClickListener(this);
        View headerView=getLayoutInflater().inflate(R.layout.headerview_listview_new_good_recomment,null);
        mzBanner=(MZBannerView)headerView.findViewById(R.id.mzBanner);
        // Header and footer are added before setAdapter, which older ListView versions require.
        // The header shifts list positions relative to list_good, and the item click listener
        // corrects for that.
        mListView.addFooterView(footView);
        mListView.addHeaderView(headerView);

        OnListViewItemClickListenner onListViewItemClickListenner = new OnListViewItemClickListenner();
        mListView.setOnItemClickListener(onListViewItemClickListenner);
        mListViewAdapter = new ListViewAdapter(this, R.layout.item_one_view_recycler_special_sort);
        mListViewAdapter.setArrayListData(list_good);
        mListView.setAdapter(mListViewAdapter);
        View emptyLayout=getLayoutInflater().inflate(R.layout.layout_no_data, null);
        listView_new_recomment_good.setEmptyView(emptyLayout);
    }

    private void setUI(){
        image_back.setOnClickListener(null);
        image_back.setOnClickListener(this);
        imageShare.setOnClickListener(this);
        tv_title.setText("新品推荐");
        listView_new_recomment_good.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Incremented only when another page exists. With allPage=3 and currentPage=3 the
                // complete text is shown and no request is made. Before the first response
                // allPage is 0, so nothing is requested and currentPage stays put.
                if(currentPage<allPage){
                    currentPage ++;
                    isLoadMore=true;
                    tv_load_more.setText(R.string.tv_load_more_common);
                    initNewGoodRecommentData();
                }else {
                    tv_load_more.setText(R.string.tv_load_more_complete);
                }
            }
        });
    }

    private void setBannerAdapter(){
        // An empty banner list hides the header banner instead of showing an empty carousel.
        if(list_banner.size()==0){
            mzBanner.setVisibility(View.GONE);
        }else {
            mzBanner.setVisibility(View.VISIBLE);
            // A new CommonBannerImage is created on each call and configured with the banner view,
            // the current banner list and the two indicator drawables.
            CommonBannerImage commonBannerImage=new CommonBannerImage(NewGoodRecomentActivity.this,null);
            commonBannerImage.setType(5,mzBanner,list_banner);
            commonBannerImage.setBannerData(5000,R.drawable.shape_couponse_no_select,R.drawable.shape_couponse_selected);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_share:
                // The share helper is created once and reused. Registering this activity as its
                // listener before each request makes getShareArgument receive the fetched values.
                if(shareArgumentUtile==null){
                    shareArgumentUtile=new GetShareArgumentUtile();
                }
                shareArgumentUtile.setGetShareArgumentListenner(this);
                shareArgumentUtile.getShareArgument(this,"newgood05");
                break;
            case R.id.image_back:
                finish();
                break;
        }
    }

    @Override
    public void getShareArgument(String imageUrl, String contentUrl, String title, String content) {
        if(shareUtile==null){
            // ShareUtile is created on the first callback with the share icon view, then reused
            // for later shares.
            shareUtile=new ShareUtile(NewGoodRecomentActivity.this,imageShare);
        }
        shareUtile.openShare(imageUrl,contentUrl,title,content);
    }

    class ListViewAdapter extends CommonAdapter<GoodList> {

        public ListViewAdapter(Context mContext, int layoutid) {
            super(mContext, layoutid);
        }

        @Override
        public void getView(ViewHolder holder, GoodList goodlist, int position) {
            // A rate of "0%" is displayed as "100%"; any other value is shown as returned.
            String commentRate="100%";
            if(!"0%".equals(goodlist.getCommentRate())){
                commentRate=goodlist.getCommentRate();
            }
            ImageView image_one_good=holder.getView(R.id.image_one_good);
            TextView tv_one_good_name=holder.getView(R.id.tv_one_good_name);
            TextView tv_one_price=holder.getView(R.id.tv_one_price);
            TextView tv_one_delete_price=holder.getView(R.id.tv_one_delete_price);
            TextView tv_one_integral=holder.getView(R.id.tv_one_integral);
            ImageView image_no_integral=holder.getView(R.id.image_no_integral);
            TextView tv_one_comment=holder.getView(R.id.tv_one_comment);

            ImageLoaderManager.getInstance(NewGoodRecomentActivity.this).displayImage(image_one_good, goodlist.getGoodsImage());
            tv_one_good_name.setText(goodlist.getGoodsName());
            tv_one_price.setText("￥"+goodlist.getPrice());
            tv_one_integral.setText("积分:"+goodlist.getTbcPrice());
            tv_one_delete_price.setText(SettingUtiles.setSpannablePrice("￥"+goodlist.getMarketPrice()));
            // Runs after the integral text has been set, so SettingUtiles can adjust that text and
            // the no-integral image from the points price.
            SettingUtiles.setIsHaveIntegral(goodlist.getTbcPrice(),tv_one_integral, image_no_integral);
            tv_one_comment.setText(goodlist.getCommentNum()+"人评论  "+commentRate+"好评");
        }
    }

    class OnListViewItemClickListenner implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Converts the list position to an index into list_good by subtracting the header
            // rows. With one header, position 1 maps to index 0, and the footer's position maps to
            // list_good.size(), which the check below rejects.
            int i=position- mListView.getHeaderViewsCount();
            // header and footer rows have no goods behind them
            if(i<0||i>=list_good.size()){
                return;
            }
            GoodDetailActivity.openGoodDetailActivity(NewGoodRecomentActivity.this, list_good.get(i).getGoodsId(), false, "", false,"");
        }
    }
}
