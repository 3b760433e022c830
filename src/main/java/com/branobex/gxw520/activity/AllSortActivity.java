/*
 * Two-pane category browser: top-level categories fill the left list, and the children of the
 * selected one fill the right list. GetCommonRequest sends both requests and returns the JSON
 * through getCommonRequestData, with code 100 for the category list and 101 for a category's
 * children. Once the category list arrives, the first category's children are requested. Tapping a
 * left item records selectSortPosition, requests that category's children and redraws the left
 * list so the highlight moves.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.AllSortRightRecyclerViewAdapter;
import com.branobex.gxw520.commonclass.GetCommonRequest;
import com.branobex.gxw520.model.AllSort;
import com.branobex.gxw520.model.AppliancesList;
import com.branobex.gxw520.model.ChildSpecific;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.view_interface.GetCommonDataJsonListenner;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AllSortActivity extends BaseActivityPermisionActivity implements View.OnClickListener, GetCommonDataJsonListenner {

    private ImageView image_back;
    private RelativeLayout relative_search;
    private LinearLayout linear_cart;
    private RecyclerView recycler_left, recycler_right;
    private LeftRecyclerViewAdapter leftRecyclerViewAdapter;
    private ArrayList<AllSort> list_left_sort = new ArrayList<>();
    private GetCommonRequest commonRequest;
    private ArrayList<AppliancesList> list_child_sort = new ArrayList<>();
    private AllSortRightRecyclerViewAdapter rightRecyclerViewAdapter;
    /**
     * Index of the highlighted left item. It starts at 0, which matches the first category, whose
     * children load without a tap.
     */
    private int selectSortPosition;

    public static void openAllSortActivity(Context mContext) {
        Intent intent=new Intent(mContext,AllSortActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_sort);
        // This activity is both the context and the listener that gets the JSON results.
        commonRequest =new GetCommonRequest(this,this);
        initUI();
        setUI();
        // Requested after setUI, so both adapters exist when the results call
        // notifyDataSetChanged.
        commonRequest.requestAllSort();
    }

    private void initUI() {
        image_back = (ImageView) findViewById(R.id.image_back);
        relative_search = (RelativeLayout) findViewById(R.id.relative_search);
        linear_cart = (LinearLayout) findViewById(R.id.linear_cart);
        recycler_left = (RecyclerView) findViewById(R.id.recycler_left);
        recycler_right = (RecyclerView) findViewById(R.id.recycler_right);
    }

    private void setUI() {
        image_back.setOnClickListener(this);
        relative_search.setOnClickListener(this);
        linear_cart.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        leftRecyclerViewAdapter=new LeftRecyclerViewAdapter(this,R.layout.item_sort_recycler_left,list_left_sort);
        recycler_left.setLayoutManager(linearLayoutManager);
        recycler_left.setAdapter(leftRecyclerViewAdapter);
        RecyclerViewItemListenner recyclerViewItemListenner=new RecyclerViewItemListenner();

        leftRecyclerViewAdapter.setOnItemClickListener(recyclerViewItemListenner);

        LinearLayoutManager rightLinearLayoutManager=new LinearLayoutManager(this);
        recycler_right.setLayoutManager(rightLinearLayoutManager);
        rightRecyclerViewAdapter=new AllSortRightRecyclerViewAdapter(this, R.layout.item_all_sort_recycler_right,list_child_sort,3);
        recycler_right.setAdapter(rightRecyclerViewAdapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_back:
                finish();
                break;
            case R.id.relative_search:
                SearchActivity.openSearchActivityNoResult(this, 0, "", "");
                break;
            case R.id.linear_cart:
                ShoppingCartActivity.openShoppingCartActivity(this);

                break;
        }
    }

    /**
     * Routes the result by request code: 100 is the category list and 101 is one category's
     * children. Other codes are ignored.
     */
    @Override
    public void getCommonRequestData(String jsonResult, int requestCode) {
        switch (requestCode){
            case 100:
             dealAllSortResult(jsonResult);

                break;
            case 101:
             dealChildSortResult(jsonResult);
                break;
        }
    }

    /**
     * Replaces the right list's rows with the new category's children, and scrolls back to the top
     * so the list starts at the first child rather than the old scroll offset.
     */
    private void dealChildSortResult(String jsonResult) {
        ChildSpecific childSpecific = GsonUtils.parseJSON(jsonResult, ChildSpecific.class);
        list_child_sort.clear();
        List<AppliancesList> appliancesList = childSpecific.getAppliancesList();
        list_child_sort.addAll(appliancesList);
        recycler_right.scrollToPosition(0);
        rightRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void dealAllSortResult(String jsonResult) {
        list_left_sort.clear();
        // The TypeToken gives Gson the generic ArrayList<AllSort> type, which a plain class
        // literal cannot express.
        Type type=new TypeToken<ArrayList<AllSort>>(){

        }.getType();
        ArrayList<AllSort> allSort= (ArrayList<AllSort>) GsonUtils.parseJSONArray(jsonResult, type);
        list_left_sort.addAll(allSort);
        leftRecyclerViewAdapter.notifyDataSetChanged();
        if (list_left_sort.isEmpty()) {
            return;
        }
        // An empty result loads no children. The first category's
        // children load without a tap, in line with selectSortPosition 0.
        AllSort sort = list_left_sort.get(0);
        String catId = sort.getCatId();
        commonRequest.requestChildSort(catId);
    }

    class LeftRecyclerViewAdapter extends CommonAdapter<AllSort>{

        public LeftRecyclerViewAdapter(Context context, int layoutId, List<AllSort> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, AllSort allSort, int position) {
        // The selected row shows its marker line and the selected state on its name. Other rows
        // use INVISIBLE, which keeps the marker's space, so names do not shift when the selection
        // moves.
        TextView tv_line,tv_sort_name;
        tv_line = (TextView) holder.getView(R.id.tv_line);
        tv_sort_name = (TextView) holder.getView(R.id.tv_sort_name);
            tv_sort_name.setText(allSort.getCatName());
        if(selectSortPosition==position){
            tv_line.setVisibility(View.VISIBLE);
            tv_sort_name.setSelected(true);
        }else{
            tv_line.setVisibility(View.INVISIBLE);
            tv_sort_name.setSelected(false);

        }
        }
    }
    class RecyclerViewItemListenner implements MultiItemTypeAdapter.OnItemClickListener{


        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            // The position is stored before notifyDataSetChanged, so convert redraws the highlight
            // on the tapped row. The right list updates later, when the code 101 result arrives.
            selectSortPosition=position;
            AllSort allSort = list_left_sort.get(position);
            String catId = allSort.getCatId();
            commonRequest.requestChildSort(catId);
            leftRecyclerViewAdapter.notifyDataSetChanged();

        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Returns false, so a long press is not consumed here.
            return false;
        }
    }
}
