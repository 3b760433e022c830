/*
 * Shows either the empty-state panel or the goods panel, depending on whether the list of followed
 * goods is empty. The choice is made once, in initUI during onCreateView.
 */
package com.branobex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.branobex.gxw520.R;
import com.branobex.model.shopping.GoodsList;

import java.util.ArrayList;

/**
 * 我的商品---关注的商品
 */
public class GoodsFocusFragment extends Fragment {

    private RelativeLayout relative_noGoods;
    private RelativeLayout relative_haveGoods;
    ArrayList<GoodsList> list_focus_good = new ArrayList<GoodsList>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_focus, container, false);
        initUI(view);
        return view;
    }

    private void initUI(View view) {
        relative_noGoods = (RelativeLayout) view.findViewById(R.id.relative_noGoods);
        relative_haveGoods = (RelativeLayout) view.findViewById(R.id.relative_haveGoods);

        // This check runs only when the view is created, so items added to list_focus_good
        // afterwards do not switch the panels until the view is rebuilt. Exactly one of the two
        // panels is visible and the other is GONE.
        if (list_focus_good.size() == 0) {
            relative_noGoods.setVisibility(View.VISIBLE);
            relative_haveGoods.setVisibility(View.GONE);
        } else {
            relative_noGoods.setVisibility(View.GONE);
            relative_haveGoods.setVisibility(View.VISIBLE);
        }
    }
}
