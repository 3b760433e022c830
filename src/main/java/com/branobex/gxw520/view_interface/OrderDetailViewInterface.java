/*
 * View contract for an order screen: the presenter hands in its nested order-goods adapter and a
 * ListviewAdapterGuessYouLike, fetches the view's ListView, and signals loaded data or finishing
 * with state.
 */
package com.branobex.gxw520.view_interface;

import android.widget.ListView;

import com.branobex.gxw520.adapter.ListviewAdapterGuessYouLike;
import com.branobex.gxw520.presenter.PresenterOrderDetail;

public interface OrderDetailViewInterface {
    void setOrderDetailGoodAdapter(PresenterOrderDetail.RecyclerAdapterOrderGood recyclerAdapterOrderGood);

    ListView getListview();

    void setLoveGoodRecyclerAdapter(ListviewAdapterGuessYouLike listviewAdapterGuessYouLike);

    void finiActivityWithState();

    void initDataSuccess();
}
