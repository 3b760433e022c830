/*
 * Shows recommended goods one per page in a vertical pager and fetches further pages as the user
 * reaches the end. The launcher passes a category id or a keyword. onCreate wires the views, then
 * initListData requests page one and fills list_data. Reaching the last item in onPageSelected
 * advances currentPage and calls loadMoreListData, which appends the next page, rebinds the
 * adapter and posts runnable to return to the item the user was on. Taps on an item or its buy
 * button open GoodDetailActivity.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.VerticalViewPagerAdapter;
import com.branobex.gxw520.model.HuiChang.FindGoodDetailProduceData;
import com.branobex.gxw520.model.SpecificChina.Goodlist;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.widget.VerticalViewPager;

import java.util.ArrayList;

public class FindGoodDetailActivity extends BaseActivityPermisionActivity implements VerticalViewPagerAdapter.ClickOnListenner, ViewPager.OnPageChangeListener {
    private VerticalViewPager verticalViewPager;
    private VerticalViewPagerAdapter viewPagerAdapter;
    /**
     * Shared backing list: initListData replaces its contents, loadMoreListData appends to it, and
     * setAdapter hands it to the pager adapter.
     */
    private ArrayList<Goodlist> list_data = new ArrayList<Goodlist>();// 产品列表
    private String catId;
    private String keyWord;
    private LinearLayout linear_no_data;
    /**
     * Page number sent with each request. It starts at 1, is raised in onPageSelected and is
     * lowered again when a load-more request fails.
     */
    private int currentPage = 1;
    /**
     * Total page count from the latest response. It is 0 until the first response arrives, so
     * onPageSelected fetches nothing before then.
     */
    private int allPage;
    private String clickGoodId;
    private String defaultSpec;
    /**
     * Size of list_data just before a load-more append, read by runnable to choose the page to
     * return to.
     */
    private int current_size;
    /**
     * Created along with the activity on the main thread, so posted runnables run there and may
     * touch the pager.
     */
    private Handler mHandler = new Handler();

    /**
     * Example: with 10 goods the user sits on index 9. After the next page is appended,
     * current_size is 10, and this selects index 9 again once the adapter has been set anew.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //实现去哪上一个
            verticalViewPager.setCurrentItem(current_size - 1);
        }
    };

    /**
     * Either catId or keyword can be used. Both request methods send cat_id when catId is
     * non-empty and fall back to keyword otherwise.
     */
    public static void openFindGoodDetailActivity(Context mContext, String cat_id, String keyword) {
        Intent intent = new Intent(mContext, FindGoodDetailActivity.class);
        intent.putExtra("catId", cat_id);
        intent.putExtra("keyword", keyword);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_good_detail);
        Intent intent = getIntent();
        catId = intent.getStringExtra("catId");
        keyWord = intent.getStringExtra("keyword");
        // Views and the adapter must exist before initListData, since its response callback uses
        // linear_no_data and setAdapter.
        initUI();
        initListData();
    }

    private void initListData() {
        String info = null;
        // A null or empty catId selects the keyword query; the two requests differ only in that
        // first field.
        if (!"".equals(catId) && catId != null) {
            info = ChangeDataToJsonUtiles.change3DataToJson("cat_id", catId, "page", currentPage + "", "intro", "faxianhaohuo");
        } else {
            info = ChangeDataToJsonUtiles.change3DataToJson("keyword", keyWord, "page", currentPage + "", "intro", "faxianhaohuo");
        }
        ApiClient.request_recomment(FindGoodDetailActivity.this, info, new VolleyListener() {
            @Override
            public void onResponse(String arg0) {
                // Clearing first makes this a full replace, so a repeated initial load does not
                // duplicate goods.
                list_data.clear();
                FindGoodDetailProduceData productList = GsonUtils.parseJSON(arg0, FindGoodDetailProduceData.class);
                allPage = productList.getTotalpage();
                list_data.addAll(productList.getGoodlist());
                // An empty first page shows the no-data layout and never calls setAdapter.
                if (list_data.size() == 0) {
                    linear_no_data.setVisibility(View.VISIBLE);
                } else {
                    linear_no_data.setVisibility(View.GONE);
                    setAdapter();
                }
            }

            @Override
            public void onErrorResponse(VolleyError arg0) {
                ToastUtiles.makeToast(FindGoodDetailActivity.this, Gravity.CENTER, "数据加载失败，请检查当前网络是否流畅！", Toast.LENGTH_SHORT);
            }
        }, true);
    }

    private void loadMoreListData() {
        String info = null;
        if (!"".equals(catId) && catId != null) {
            info = ChangeDataToJsonUtiles.change3DataToJson("cat_id", catId, "page", currentPage + "", "intro", "faxianhaohuo");
        } else {
            info = ChangeDataToJsonUtiles.change3DataToJson("keyword", keyWord, "page", currentPage + "", "intro", "faxianhaohuo");
        }
        ApiClient.request_recomment(FindGoodDetailActivity.this, info, new VolleyListener() {
            @Override
            public void onResponse(String arg0) {
                FindGoodDetailProduceData productList = GsonUtils.parseJSON(arg0, FindGoodDetailProduceData.class);
                allPage = productList.getTotalpage();
                // Recorded before addAll so it holds the old count; runnable uses it to go back to
                // the last item of the earlier batch.
                current_size = list_data.size();
                list_data.addAll(productList.getGoodlist());
                // The whole adapter is set on the pager again rather than notified, and the posted
                // runnable then selects the previous item.
                setAdapter();
                // Posted with a 2 ms delay rather than called directly, so the page change runs
                // after this callback has returned.
                mHandler.postDelayed(runnable, 2);
            }

            @Override
            public void onErrorResponse(VolleyError arg0) {
                // Undoes the increment made in onPageSelected so the same page is asked for next
                // time.
                currentPage--;
                ToastUtiles.makeToast(FindGoodDetailActivity.this, Gravity.CENTER, "数据加载失败，请检查当前网络是否流畅！", Toast.LENGTH_SHORT);
            }
        }, false);
    }

    private void initUI() {
        linear_no_data = (LinearLayout) findViewById(R.id.linear_no_data);
        verticalViewPager = (VerticalViewPager) findViewById(R.id.verticalViewPager);
        if (viewPagerAdapter == null) {
            // The adapter is built once and reused; setAdapter only swaps its data.
            viewPagerAdapter = new VerticalViewPagerAdapter(FindGoodDetailActivity.this, verticalViewPager);
        }
        viewPagerAdapter.setClickOnListenner(this);
        // This activity receives page changes so it can trigger loading the next page.
        verticalViewPager.setOnPageChangeListener(this);
    }

    private void setAdapter() {
        viewPagerAdapter.setData(list_data);
        verticalViewPager.setAdapter(viewPagerAdapter);
    }

    @Override
    public void clickBack() {
        finish();
    }

    @Override
    public void clickSahare(String str) {
        ToastUtiles.makeToast(FindGoodDetailActivity.this, Gravity.CENTER, "该功能暂未开放，敬请期待！", Toast.LENGTH_SHORT);
    }

    @Override
    public void clickBuy(String goodId, String defaultSpec) {
        clickGoodId = goodId;
        this.defaultSpec = defaultSpec;
        GoodDetailActivity.openGoodDetailActivity(FindGoodDetailActivity.this, clickGoodId, false, "", false, "");
    }

    @Override
    public void clickItem(String str) {
        GoodDetailActivity.openGoodDetailActivity(FindGoodDetailActivity.this, str, false, "", false, "");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        int goodSize = list_data.size();
        // Only arriving on the last item triggers a load. currentPage is raised each time, even
        // when no request follows. With allPage 2, the first arrival at the end requests page 2,
        // and later arrivals raise it to 3 and beyond without fetching.
        if (position == goodSize - 1) {
            currentPage++;
            if (currentPage <= allPage) {
                loadMoreListData();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
