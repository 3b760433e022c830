/*
 * Shows a vertical list of categories fetched from the server for a search keyword, and reports
 * the row the user taps. getFragment puts the keyword into the arguments Bundle. onCreateView
 * reads it, builds the RecyclerView and adapter over list_cat, then sends the request. The
 * response refills list_cat in place, so the adapter built over that same list only needs a
 * notify. A tap stores the row's id in catId and redraws, so that only that row is marked
 * selected, then calls the registered ClickItemCatListenner with the id and name.
 */
package com.branobex.gxw520.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.branobex.gxw520.R;
import com.branobex.gxw520.model.CatIdListData;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FragmentCatIdList extends Fragment {

    private View layout;
    private RecyclerView recycler_cat_list;
    private RecyclerCatAdapter recyclerCatAdapter;
    /**
     * Optional receiver of taps; while it is null, a tap still moves the highlight but notifies no
     * one.
     */
    private ClickItemCatListenner mListenner;

    private String keyword;
    /**
     * Id of the last tapped category; it is null until the first tap, so after the first load no
     * row compares equal and none is selected.
     */
    private String catId;

    private Context mContext;

    /**
     * Backing list handed to recyclerCatAdapter; responses clear and refill this same instance
     * rather than replacing it.
     */
    private ArrayList<CatIdListData.ListBean> list_cat = new ArrayList<>();

    /**
     * Set by the host; a tap that happens before this is called is not delivered.
     */
    public void setClickItemListenner(ClickItemCatListenner mListenner) {
        this.mListenner = mListenner;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the adapter, the request and toasts; onAttach runs before onCreateView, so it
        // is set by the time initUI uses it.
        this.mContext = activity;
    }

    /**
     * Passes the keyword through the arguments Bundle, which the framework keeps when it recreates
     * the fragment, instead of through a constructor.
     */
    public static FragmentCatIdList getFragment(String keyWord) {
        FragmentCatIdList mFragment = new FragmentCatIdList();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyWord);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_fragment_cat_id_list,
                container, false);
        // Falls back to an empty keyword when the key is absent; the arguments themselves are
        // expected to come from getFragment.
        keyword = getArguments().getString("keyword", "");
        // initUI must run before the request so that recyclerCatAdapter exists when the response
        // arrives and calls notifyDataSetChanged.
        initUI();
        initCatIdData();
        return layout;
    }

    // 请求数据
    private void initCatIdData() {
        // The keyword is wrapped in a CommonData object and sent as its JSON text.
        CommonData commonData = new CommonData();
        commonData.setKeyword(keyword);
        String info = new Gson().toJson(commonData);
        ApiClient.request_get_classification_data(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the list keeps what it already held, and only a short centered toast
                // is shown.
                ToastUtiles.makeToast(mContext, Gravity.CENTER, "数据加载失败，请检查当前网络是否流畅！", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response) {
                // Clearing first makes each response replace the list rather than append to it.
                list_cat.clear();
                CatIdListData catIdListData = GsonUtils.parseJSON(response, CatIdListData.class);
                list_cat.addAll(catIdListData.getList());
                recyclerCatAdapter.notifyDataSetChanged();
            }
        });


    }

    // 初始化UI
    private void initUI() {
        recycler_cat_list = (RecyclerView) layout.findViewById(R.id.recycler_cat_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recycler_cat_list.setLayoutManager(linearLayoutManager);
        recyclerCatAdapter = new RecyclerCatAdapter(mContext, R.layout.item_recycler_cat_id, list_cat);
        recycler_cat_list.setAdapter(recyclerCatAdapter);
        RecyclerItemListenner recyclerItemListenner = new RecyclerItemListenner();
        recyclerCatAdapter.setOnItemClickListener(recyclerItemListenner);
    }

    class RecyclerCatAdapter extends CommonAdapter<CatIdListData.ListBean> {

        public RecyclerCatAdapter(Context context, int layoutId, List<CatIdListData.ListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, CatIdListData.ListBean listBean, int position) {
            TextView tv_cat = holder.getView(R.id.tv_cat);
            tv_cat.setText(listBean.getCat_name());
            // A row is marked selected only when its id equals catId; the else branch resets
            // recycled views that were selected for an earlier row.
            if (listBean.getCat_id().equals(catId)) {
                tv_cat.setSelected(true);
            } else {
                tv_cat.setSelected(false);
            }

        }
    }

    class RecyclerItemListenner implements MultiItemTypeAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            // position indexes list_cat directly because this adapter has no header rows.
            CatIdListData.ListBean listBean = list_cat.get(position);
            catId = listBean.getCat_id();
            // A full redraw clears the previously selected row and marks the new one.
            recyclerCatAdapter.notifyDataSetChanged();
            if (mListenner != null) {
                mListenner.clickItemCat(catId, listBean.getCat_name());
            }
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Returning false leaves long presses unconsumed.
            return false;
        }
    }

    /**
     * Callback through which the host learns the chosen category id and its display name.
     */
    public interface ClickItemCatListenner {
        void clickItemCat(String catId, String catName);
    }
}
