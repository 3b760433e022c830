/*
 * Shows one tab of the shopping-mall goods order list. setPosition turns a tab index into an order
 * status code, and that code is handed to a PresenterFragmentGoodOrder built in every
 * onCreateView, so setPosition must run before the view is created. The presenter supplies the
 * list adapter and loads the data, while this fragment owns the ListView, its load-more footer and
 * the empty view. Scrolling to the last item moves the presenter's currentPage forward and either
 * loads the next page or shows the finished text. The tab index is kept across recreation through
 * the saved instance state.
 */
package com.branobex.gxw520.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.gxw520.R;
import com.branobex.gxw520.presenter.PresenterFragmentGoodOrder;
import com.branobex.gxw520.view_interface.FragmentGoodsOrderViewInterface;

public class ShoppingMallGoodsOrderFragment extends BasePermisionFragment implements FragmentGoodsOrderViewInterface{

  private Context mContext;
  private View layout;
  private PullToRefreshListView pulltorefresh_listview;
  private LinearLayout linear_no_order;
  private int status;
  private int mPosition;
  private ListView mListView;
  private View emptyView;
  private TextView tv_load_more;
  private PresenterFragmentGoodOrder presenterFragmentGoodOrder;

  public ShoppingMallGoodsOrderFragment(){
  }

  /**
   * Maps tab index to the status sent to the presenter, e.g. position 2 gives status 5 and
   * position 4 gives status 6; any index outside 0 to 4 leaves status at its previous value,
   * initially 0.
   */
  public void setPosition(int position){
    mPosition=position;
    switch (mPosition){
      //全部订单
      case 0:
        status =0;
        break;
      //未付款
      case 1:
        status=1;
        break;
      case 2:
        status=5;
        break;
      case 3:
        status=2;
        break;
      case 4:
        status=6;
        break;
    }
  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    mContext=activity;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState!=null){
      // Restoring the index re-derives status before onCreateView builds the presenter; if the key
      // is absent the current mPosition is kept.
      setPosition(savedInstanceState.getInt("position", mPosition));
    }
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("position", mPosition);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A new presenter is made on each view creation, which is why the cached layout below must be
    // rebound to this presenter's adapter.
    presenterFragmentGoodOrder=new PresenterFragmentGoodOrder(this,mContext,this,status);
    //保证只初始化一次布局View
    if (layout == null) {
      layout = inflater.inflate(R.layout.fragment_shopping_mall_goods_order, container, false);
      initUI();
      setUI();
    } else {
      mListView.setAdapter(presenterFragmentGoodOrder.getOutListViewAdapter());
    }
    //但是请求数据要根据逻辑来决定，所以，请求数据逻辑在外面
    presenterFragmentGoodOrder.initGoodsOrderData();
    return layout;
  }

  private void initUI() {
    pulltorefresh_listview = (PullToRefreshListView) layout.findViewById(R.id.pulltorefresh_listview);
    linear_no_order = (LinearLayout) layout.findViewById(R.id.linear_no_order);
  }

  //设置UI和监听
  private void setUI() {
    // 设置该监听器，让程序自动实现上拉加载
    pulltorefresh_listview.setOnLastItemVisibleListener(new OnLoadMoreListenner());
    mListView = pulltorefresh_listview.getRefreshableView();
    // Pull gestures are turned off, so paging happens only through the last-item listener.
    pulltorefresh_listview.setMode(PullToRefreshBase.Mode.DISABLED);
    emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_no_order, null);

    View layoutLoad = LayoutInflater.from(mContext).inflate(R.layout.layout_load_more, null);
    //初始化加载更多TEXTView
    tv_load_more = (TextView) layoutLoad.findViewById(R.id.tv_load_more);
    tv_load_more.setVisibility(View.GONE);
    // The footer is added before setAdapter, the order that older ListView versions require for
    // footers to show.
    mListView.addFooterView(layoutLoad);
    mListView.setAdapter(presenterFragmentGoodOrder.getOutListViewAdapter());
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Detaches the adapter so the layout, which is kept and reused, no longer points at the
    // presenter being dropped.
    mListView.setAdapter(null);
    if (presenterFragmentGoodOrder!=null){
      presenterFragmentGoodOrder=null;
    }
  }

  //将ListView自动滚动到顶部
  public void scrollToTop(){
    // Posting through a view runs the selection on the UI thread about 20 ms later, after the
    // current message has finished.
    tv_load_more.postDelayed(new Runnable() {
      @Override public void run() {
        mListView.setSelection(0);
      }
    },20);
  }

  /**
   * 如果没有数据的话，将数据已经都加载完成了，就设置View;
   */
  public void setEmptyView() {
    mListView.setEmptyView(emptyView);
    tv_load_more.setVisibility(View.VISIBLE);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Reloads only when the returning screen supplied a result Intent.
    if (data!=null){
      presenterFragmentGoodOrder.initGoodsOrderData();
    }
  }

  class OnLoadMoreListenner implements PullToRefreshBase.OnLastItemVisibleListener{
    @Override public void onLastItemVisible() {
      // The page is advanced before the check, so with allPage 3 a currentPage of 2 becomes 3 and
      // page 3 loads, while 3 becomes 4 and only the finished text is shown.
      presenterFragmentGoodOrder.currentPage++;
      if (presenterFragmentGoodOrder.currentPage> presenterFragmentGoodOrder.allPage){
        tv_load_more.setText(R.string.tv_load_more_complete);
      }else{
        tv_load_more.setText(R.string.tv_load_more_common);
        presenterFragmentGoodOrder.loadMoreGoodsOrderData();
      }
    }
  }
}
