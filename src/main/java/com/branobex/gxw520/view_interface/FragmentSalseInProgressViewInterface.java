/*
 * Contract between a view and PresenterFragmentSalseInProgress: the presenter pushes goods,
 * request and address text, hands over its own nested list adapter, and fetches the view's
 * RecyclerView to work on directly.
 */
package com.branobex.gxw520.view_interface;

import android.support.v7.widget.RecyclerView;

import com.branobex.gxw520.presenter.PresenterFragmentSalseInProgress;

public interface FragmentSalseInProgressViewInterface {
    void setOneGoodMessage(String goodName, String goodNum, String goodPrice);

    void setMoreGoodMessage();

    void setRequestMessage(String requestState, String number, int day, String requestReason, String requestTime);

    void setAdressMessage(String name, String sumPrice, String address);


    void setDescribeListViewAdapter(PresenterFragmentSalseInProgress.MyDescribeListViewAdapter adapter);

    RecyclerView getRecyclerView();
}
