/*
 * Shows one classification's child entries in a vertical RecyclerView and offers a back-to-top
 * button once the list has scrolled far enough. The host passes the entries and a start position
 * through setTypeData, which must happen before onCreateView, because initUI hands list_child_sort
 * to the adapter and scrolls to currentPosition. Tapping the button both notifies
 * ShopStreetActivity and jumps the list back to its first entry.
 */
package com.branobex.gxw520.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.ShopStreetActivity;
import com.branobex.gxw520.adapter.AllSortRightRecyclerViewAdapter;
import com.branobex.gxw520.model.AppliancesList;
import com.branobex.gxw520.utiles.SettingUtiles;

import java.util.ArrayList;

/**
 * 工程分类
 * */
public class FragmentProjectClassification extends Fragment implements View.OnClickListener{

    private View layout;
    private Context mContext;
    private RecyclerView recycler_child;
    private ArrayList<AppliancesList> list_child_sort = new ArrayList<>();
    private AllSortRightRecyclerViewAdapter recyclerViewAdapter;
    private int currentPosition;
    private LinearLayoutManager linearLayoutManager;
    private ImageView image_top;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    //设置数据
    public void setTypeData(int position,ArrayList<AppliancesList> list_child_sort){
        // Copies the entries into this fragment's own list, so later changes to the caller's list
        // object do not reach it; nothing notifies the adapter here.
        this.currentPosition = position;
        this.list_child_sort.clear();
        this.list_child_sort.addAll(list_child_sort);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_project_classification, container, false);
        initUI();
        return layout;
    }

    private void initUI(){
        image_top = (ImageView) layout.findViewById(R.id.image_top);
        image_top.setOnClickListener(this);
        recycler_child = (RecyclerView) layout.findViewById(R.id.recycler_child);
        linearLayoutManager = new LinearLayoutManager(mContext);
        recycler_child.setLayoutManager(linearLayoutManager);

        // The adapter receives list_child_sort itself, the same list that setTypeData refills.
        recyclerViewAdapter = new AllSortRightRecyclerViewAdapter(mContext, R.layout.item_all_sort_recycler_right, list_child_sort, 4);
        recycler_child.setAdapter(recyclerViewAdapter);;
        // Starts at the position given to setTypeData; if that was never called it stays 0.
        recycler_child.scrollToPosition(currentPosition);
        recycler_child.addOnScrollListener(new RecyclerViewScrollListenner());
    }

    @Override
    public void onClick(View v) {
        // The host must be a ShopStreetActivity or the cast fails; only image_top registers this
        // listener, so no id check is made.
        ShopStreetActivity activity = (ShopStreetActivity)getActivity();
        activity.setCurrentItem();
        recycler_child.scrollToPosition(0);
    }


    class RecyclerViewScrollListenner extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Checked on every scroll callback: a distance of 400 or more shows the button, 399 or
            // less hides it.
            if(SettingUtiles.getScollYDistance(linearLayoutManager) >= 400){
                image_top.setVisibility(View.VISIBLE);
            }else{
                image_top.setVisibility(View.GONE);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    }
}
