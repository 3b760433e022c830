/*
 * Shows a list of full-width banner images fetched from the server, opens a target for each tapped
 * entry, and provides a share button. onCreate sizes images to the screen width with height width
 * divided by 2.5, binds the views, attaches the adapter to list_banner, and then requests the
 * banners. The response refills that same list in place and notifies the adapter. Taps are routed
 * by the item's isType: "3" and "6" open the detail page, and any other type goes to
 * DealClickBannerResult. Share arguments are fetched asynchronously, and the share panel opens in
 * the getShareArgument callback.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.gxw520.commonclass.DealClickBannerResult;
import com.branobex.gxw520.commonclass.GetShareArgumentUtile;
import com.branobex.gxw520.model.HuiChang.BannerDatum;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.ScreenUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ShareUtile;
import com.branobex.gxw520.view_interface.VolleyListener;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 发现界面
 */
public class FindGoodActivity extends BaseActivityPermisionActivity implements View.OnClickListener, GetShareArgumentUtile.ShareArgumentInterface {
    private ImageView image_back;
    private TextView tv_title;
    private PullToRefreshListView listView_find_good;
    private ListView mListView;
    //banner 图片
    private ArrayList<BannerDatum> list_banner;
    private ListViewAdapter listViewAdapter;
    private OnItemListviewClickListenner itemListviewClickListenner;
    /**
     * Every row image uses these sizes; for example, a width of 1080 gives a height of 432.
     */
    private int imageWidth,imageHeight;
    private ShareUtile shareUtile;
    private GetShareArgumentUtile shareArgumentUtile;
    private ImageView image_share;
    private DealClickBannerResult dealClickBannerResult;
    /**
     * 跳转至此界面
     * @param mContext
     */
    public static void openFindGoodActivity(Context mContext) {
        Intent intent = new Intent(mContext, FindGoodActivity.class);
        mContext.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_good);
        list_banner = new ArrayList<>();
        imageWidth = ScreenUtils.getScreenWidth(this);
        imageHeight = (int) (imageWidth/2.5);
        // Created once and reused for every tap whose type is not handled directly in the item
        // listener.
        dealClickBannerResult = new DealClickBannerResult(this, null);
        initUI();
        setUI();
        initBannerImage();
    }
    /**
     * 初始化网络获取图片
     */
    private void initBannerImage() {
        // The request body carries type "3" to select which banners the server returns.
        String info = ChangeDataToJsonUtiles.change1DataToJson("type", "3");
        ApiClient.request_banner_image(this, info, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                // Clearing before addAll keeps a repeated response from duplicating rows.
                list_banner.clear();
                Type type = new TypeToken<ArrayList<BannerDatum>>() {
                }.getType();
                ArrayList<BannerDatum> bannerDatum = (ArrayList<BannerDatum>) GsonUtils.parseJSONArray(response, type);
                list_banner.addAll(bannerDatum);
                setAdapter();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure the list is left as it was, which is empty on the first load.
                Toast.makeText(FindGoodActivity.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 初始化
     */
    private void initUI() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        image_share = (ImageView) findViewById(R.id.image_share);
        listView_find_good = (PullToRefreshListView) findViewById(R.id.listView_find_good);
        //设置上拉下拉
        listView_find_good.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = listView_find_good.getRefreshableView();
    }
    /**
     * 设置其它
     */
    private void setUI() {
        tv_title.setText(R.string.current_food);
        image_back.setOnClickListener(this);
        image_share.setOnClickListener(this);
        // The null checks let setUI run again without replacing the adapter or the listener.
        if (listViewAdapter == null) {
            listViewAdapter = new ListViewAdapter(this, R.layout.item_listview_find_good);
        }
        // The adapter receives the list before any data arrives; rows appear when initBannerImage
        // fills the list and setAdapter notifies.
        listViewAdapter.setArrayListData(list_banner);
        mListView.setAdapter(listViewAdapter);
        if (itemListviewClickListenner == null) {
            itemListviewClickListenner = new OnItemListviewClickListenner();
        }
        mListView.setOnItemClickListener(itemListviewClickListenner);
    }
    /**
     * 设置适配器
     */
    private void setAdapter() {
        //通知更新
        listViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //分享
            case R.id.image_share:
                // The helper is created on first use, and the listener is set again on each tap
                // before the request.
                if (shareArgumentUtile == null) {
                    shareArgumentUtile = new GetShareArgumentUtile();
                }
                shareArgumentUtile.setGetShareArgumentListenner(this);
                shareArgumentUtile.getShareArgument(this, "findgood04");
                break;
            //后退
            case R.id.image_back:
                this.finish();
                break;
        }
    }

    /**
     * 获取分享参数
     *
     * @param image_url   图片链接
     * @param content_url 内容链接
     * @param title       标题
     * @param content     内容
     */
    @Override
    public void getShareArgument(String image_url, String content_url, String title, String content) {
        // The share helper is created on the first callback and anchored to the back image.
        if (shareUtile == null) {
            shareUtile = new ShareUtile(this, image_back);
        }
        shareUtile.openShare(image_url, content_url, title, content);
    }
    /**
     * 点击list条目监听
     */
    class OnItemListviewClickListenner implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
             // Header rows are subtracted so the position indexes the adapter data; with no
             // headers the position is unchanged.
             position = position - mListView.getHeaderViewsCount();
            //条目数据
            BannerDatum bannerData = listViewAdapter.getItem(position);
            String urlid = bannerData.getUrlid();
            String isType = bannerData.getIsType();
            // Type "3" passes the raw urlid as the first argument, while "6" passes the encoded
            // urlid as the second argument and leaves the first empty.
            if("3".equals(isType)){
                FindGoodThingDetailActivity.openFindGoodThingDetailActivity(FindGoodActivity.this,urlid,"",bannerData.getTitle());
            }else if("6".equals(isType)){
                FindGoodThingDetailActivity.openFindGoodThingDetailActivity(FindGoodActivity.this,"", SettingUtiles.getEncodeResult(urlid),bannerData.getTitle());
            }else {
                dealClickBannerResult.dealBannerType(urlid, isType, bannerData.getAd_name(), bannerData.getAd_id());
            }
        }
    }


        /**
         * 适配器
         */
    class ListViewAdapter extends CommonAdapter<BannerDatum> {

        public ListViewAdapter(Context mContext, int layoutid) {
            super(mContext, layoutid);
        }

        @Override
        public void getView(ViewHolder holder, BannerDatum object, int position) {
            // Each row's image view is resized to the computed screen-based size before the image
            // is loaded into it.
            ImageView image_find_good = (ImageView) holder.getView(R.id.image_find_good);
            ViewGroup.LayoutParams lp = image_find_good.getLayoutParams();
            lp.width = imageWidth;
            lp.height = imageHeight;
            image_find_good.setLayoutParams(lp);
            //显示图片
            ImageLoaderManager.getInstance(FindGoodActivity.this).displayImage(image_find_good, object.getImage());
        }
    }
}
