/*
 * Shows a category picker made of one ListView whose body adapter is empty and whose two header
 * views hold a four-column grid of categories from the server and a flow layout of stored search
 * history. onCreate builds the history adapter, then findUI inflates both headers, setUI attaches
 * the empty adapter, and initSortData requests the categories; the history is read from SQLite
 * only once that request answers, on success or error. Tapping a category, a history entry, the
 * search button or the all-categories label opens MobileShopGoodFootRecommendActivity with a
 * category id or keyword and finishes this screen, and category taps and keyword searches are
 * first saved to SQLite as type 7 or 6.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.EmptyListViewAdapter;
import com.branobex.gxw520.adapter.HotSearchFlowLayoutAdapter;
import com.branobex.gxw520.commonclass.OperateSQLite;
import com.branobex.gxw520.model.HistorySearchData;
import com.branobex.gxw520.model.MobileSortData;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.widget.CircleImageView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

/**
 * 全部分类
 */

public class EGoodSortActivity extends BaseActivityPermisionActivity implements View.OnClickListener,
        HotSearchFlowLayoutAdapter.ClickSearchRelativeListenner {
    /**
     * Hosts both header views; its own rows come from an empty adapter, so all visible content is
     * in the headers.
     */
    private ListView listview_all_sort;
    /**
     * Hidden whenever the stored history is empty, so the history title does not show with no
     * entries under it.
     */
    private View headerLayout2;
    private OperateSQLite operateSQLite;
    private RecyclerView mRecycler_sort;
    private FlowLayout flow_hot_search;
    private HotSearchFlowLayoutAdapter hotSearchFlowLayoutAdapter;//历史搜索适配器
    private RecyclerSortAdapter recyclerSortAdapter;

    private EditText edit_search_content;
    private ImageView image_search;
    private TextView tv_all_sort;
    private ImageView image_back;
    private TextView tv_title;

    /**
     * The same list object is handed to RecyclerSortAdapter, so it must be refilled in place,
     * never reassigned, or the grid would keep showing the old list.
     */
    private ArrayList<MobileSortData> list_sort = new ArrayList<MobileSortData>();
    /**
     * Replaced wholesale by initHistorySearchData; clickSearchItem indexes into it, so its order
     * must stay the order given to the flow layout adapter.
     */
    private ArrayList<HistorySearchData> list_history_search = new ArrayList<>();//历史搜索数据

    public static void openEGoodSortActivity(Context mContext) {
        Intent intent = new Intent(mContext, EGoodSortActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_egood_sort);
        operateSQLite = new OperateSQLite(this);

        // Created and given its listener before findUI runs; clickSearchItem acts only on type 2.
        hotSearchFlowLayoutAdapter = new HotSearchFlowLayoutAdapter(this, 2);
        hotSearchFlowLayoutAdapter.setmListenner(this);
        // Must run before setUI and initSortData, which use the views and recyclerSortAdapter
        // created here.
        findUI();
        setUI();
        initSortData();

    }

    /**
     * 获取分类数据
     */
    private void initSortData() {
        JsonObject jsonObject = new JsonObject();
        // The request body is the fixed JSON object {"ru_id":"99"}.
        jsonObject.addProperty("ru_id", "99");
        String info = new Gson().toJson(jsonObject);

        ApiClient.request_E_sort_data(this, info, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                Type type = new TypeToken<ArrayList<MobileSortData>>() {
                }.getType();
                ArrayList<MobileSortData> list_sor;
                list_sor = (ArrayList<MobileSortData>) GsonUtils.parseJSONArray(response, type);

                // Clear and addAll keep the adapter's list reference valid before
                // notifyDataSetChanged redraws the grid.
                list_sort.clear();
                list_sort.addAll(list_sor);

                // History is loaded after the category response. The error callback loads it too,
                // so a failed request still shows the stored history.
                recyclerSortAdapter.notifyDataSetChanged();
                //获取历史记录
                initHistorySearchData();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtiles.makeToast(EGoodSortActivity.this, Gravity.CENTER, "分类加载失败", Toast.LENGTH_SHORT);
                //获取历史记录
                initHistorySearchData();
            }
        });


    }

    /**
     * 初始化历史搜索记录
     */
    public void initHistorySearchData() {
        // The query returns a new list that replaces the field. After the reverse, stored rows A,
        // B, C show as C, B, A, and a tap at position 0 in clickSearchItem reads C.
        list_history_search = operateSQLite.queryDb();
        //让最新的搜索记录显示在最前面
        Collections.reverse(list_history_search);
        // On empty history only the header is hidden; the flow layout is not cleared.
        if (list_history_search.size() == 0) {
            headerLayout2.setVisibility(View.GONE);
        } else {
            headerLayout2.setVisibility(View.VISIBLE);
            hotSearchFlowLayoutAdapter.setFlowLayoutAdapter(list_history_search, flow_hot_search);
        }
    }


    private void findUI() {

        edit_search_content = (EditText) findViewById(R.id.edit_search_content);
        image_search = (ImageView) findViewById(R.id.image_search);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_all_sort = (TextView) findViewById(R.id.tv_all_sort);
        listview_all_sort = (ListView) findViewById(R.id.listview_all_sort);

        // Header 1 is added first, so the category grid sits above the history header in the
        // ListView.
        initHeaderLayout1();
        initHeaderLayout2();
    }

    /**
     * 初始化历史搜索头部
     */
    private void initHeaderLayout2() {
        headerLayout2 = getLayoutInflater().inflate(R.layout.layout_header_mobile_history_search, null);
        TextView tv_type_name = (TextView) headerLayout2.findViewById(R.id.tv_type_name);
        // The header's refresh icon is not used on this screen and is hidden.
        View tv_delete = headerLayout2.findViewById(R.id.image_refresh);
        tv_delete.setVisibility(View.GONE);
        flow_hot_search = (FlowLayout) headerLayout2.findViewById(R.id.flow_hot_search);
        tv_type_name.setText("历史搜索");
        listview_all_sort.addHeaderView(headerLayout2);
    }

    /**
     * 初始化分类(可点击)
     */
    private void initHeaderLayout1() {
        View headerLayout1 = getLayoutInflater().inflate(R.layout.layout_header_mobile_sort, null);
        mRecycler_sort = (RecyclerView) headerLayout1.findViewById(R.id.recycler_sort);
        // With four columns, ten categories take three rows (4, 4, 2).
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 4);//设置四列
        mRecycler_sort.setLayoutManager(mLayoutManager);

        recyclerSortAdapter = new RecyclerSortAdapter(this, R.layout.item_recytcler_sort, list_sort);
        mRecycler_sort.setAdapter(recyclerSortAdapter);
        listview_all_sort.addHeaderView(headerLayout1);

        recyclerSortAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes list_sort directly because the adapter wraps that same
                // list.
                String category_id = list_sort.get(position).getCategory_id();
                // 保存该搜索类型
                operateSQLite.insertDb(7, list_sort.get(position).getCategory_name(), category_id, "");
                MobileShopGoodFootRecommendActivity.openMobileShopGoodFootRecommendActivity(EGoodSortActivity.this, false, category_id, "");
                // Finishing means Back from the results screen skips this picker.
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * 分类适配器
     */
    class RecyclerSortAdapter extends CommonAdapter<MobileSortData> {

        public RecyclerSortAdapter(Context context, int layoutId, List<MobileSortData> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, MobileSortData mobileSortData, int position) {
            CircleImageView image_cat = holder.getView(R.id.image_cat);
            TextView tv_child_nama = holder.getView(R.id.tv_child_nama);

            tv_child_nama.setText(mobileSortData.getCategory_name());
            ImageLoaderManager.getInstance(EGoodSortActivity.this).displayImage(image_cat, mobileSortData.getImage());
        }

    }

    private void setUI() {
        tv_title.setText("类目");

        image_search.setOnClickListener(this);
        image_back.setOnClickListener(this);
        tv_all_sort.setOnClickListener(this);

        // Both headers were added in findUI before this setAdapter call.
        EmptyListViewAdapter emptyListViewAdapter = new EmptyListViewAdapter(this);
        listview_all_sort.setAdapter(emptyListViewAdapter);
    }

    /**
     * 点击搜索相关
     */
    @Override
    public void clickSearchItem(int type, int position) {
        // fromType 6 reopens a keyword search and 7 a category search; any other type leaves the
        // screen unchanged.
        if (type == 2) {
            int fromType = list_history_search.get(position).getSearchType();
            if (fromType == 6) {
                MobileShopGoodFootRecommendActivity.openMobileShopGoodFootRecommendActivity(this, false, "", list_history_search.get(position).getKeyWord());
                finish();
            } else if (fromType == 7) {
                MobileShopGoodFootRecommendActivity.openMobileShopGoodFootRecommendActivity(this, false, list_history_search.get(position).getCatId(), "");
                finish();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.image_search:
                // The typed text is filtered first; if nothing remains, only a toast is shown and
                // nothing is saved.
                String searchContent = SettingUtiles.getFilterContent(edit_search_content.getText().toString());
                if (TextUtils.isEmpty(searchContent)) {
                    ToastUtiles.makeToast(this, Gravity.CENTER, "请输入搜索关键词", Toast.LENGTH_SHORT);

                } else {
                    // 保存该搜索类型
                    operateSQLite.insertDb(6, searchContent, "", "");
                    MobileShopGoodFootRecommendActivity.openMobileShopGoodFootRecommendActivity(this, false, "", searchContent);
                    finish();
                }

                break;
            case R.id.tv_all_sort:
                // Empty category id and keyword open the results screen with no filter, and
                // nothing is saved to history.
                MobileShopGoodFootRecommendActivity.openMobileShopGoodFootRecommendActivity(this, false, "", "");
                finish();
                break;
            default:
                break;
        }

    }


}
