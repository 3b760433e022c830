/*
 * Shows a paged list of income detail records for one of two tabs, chosen by an argument that
 * getFragment puts in the Bundle. Each request posts a JSON body with page, pageSize 10, user id
 * and a type derived from the tab, and the parsed records fill the list behind the RecyclerView
 * adapter. That adapter is wrapped first in an EmptyWrapper and then in a LoadMoreWrapper. The
 * load-more listener is attached only once a response arrives, and it requests the next page only
 * while the last page came back full. currentPage, isLoadMore and isCanLoadMore are shared between
 * the request callbacks and the listener.
 */
package com.branobex.gxw520.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.AdapterRecyclerTaokeIncomeDetail;
import com.branobex.gxw520.model.MorePoindListsData;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

public class TaoKeIncomeDetailFragment extends BasePermisionFragment {

  private static final String POSITION_KEY="current_position";
  private static final int PAGESIZE=10;
  private View mLayout;
  private RecyclerView mRecyclerviewIncomeDetail;
  private AdapterRecyclerTaokeIncomeDetail<MorePoindListsData.DataBean> mAdapterRecyclerTaokeIncomeDetail;
  private Context mContext;
  private ArrayList<MorePoindListsData.DataBean> list_income_detail=new ArrayList<>();
  /**
   * Pages start at 1 and move forward only through the load-more listener.
   */
  private int currentPage=1;
  private LoadMoreWrapper mLoadMoreWrapper;
  private TextView tv_load_more;
  //服务器是否还有更新的数据
  private boolean isCanLoadMore=true;
  /**
   * Set to true on the first load-more and never set back, so from then on every successful
   * response appends to the list.
   */
  private boolean  isLoadMore;
  //当前的位置 0 是 优惠券的页面 1 是 淘客的页面
  private int mCurrentPosition;

  public TaoKeIncomeDetailFragment(){
  }

  //绑定Activity
  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    mContext=activity;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //传过来的当前位置
    mCurrentPosition=getArguments().getInt(POSITION_KEY);
  }

  /**
   * 新建Fragment的静态方法 new Fragment
   */
  public static TaoKeIncomeDetailFragment getFragment(int currentPosition){
    TaoKeIncomeDetailFragment fragment=new TaoKeIncomeDetailFragment();
    Bundle bundle=new Bundle();
    bundle.putInt(POSITION_KEY,currentPosition);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The layout is cached, so data is requested only the first time a view is built, not on each
    // return to this fragment.
    if (mLayout==null){
      mLayout=inflater.inflate(R.layout.fragment_tao_ke_income_detail,container,false);
      initUI();
      getIncomeDetailData();
    }
    return mLayout;
  }

  /**
   * 请求淘客的收入明细数据
   */
  private void getIncomeDetailData() {
    JsonObject jsonObject=new JsonObject();
    jsonObject.addProperty("page",currentPage);
    jsonObject.addProperty("pageSize",PAGESIZE);
    jsonObject.addProperty("userId", SettingUtiles.getUserId(mContext));
    //type 的值分别为1 表示 优惠券  2 表示佣金
    jsonObject.addProperty("type",mCurrentPosition+1);

    final String info=new Gson().toJson(jsonObject);
    ApiClient.request_user_get_more_point(mContext,info,new VolleyListener() {
      @Override public void onResponse(String response) {
        // The listener is attached inside the response, so load-more cannot fire before the first
        // request has answered; later responses replace it with a new instance.
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreListenner() );
        MorePoindListsData morePoindListsData = GsonUtils.parseJSON(response, MorePoindListsData.class);
        // Only a successful result changes the list, and an initial load clears it first.
        if (morePoindListsData.isResult()){
          List<MorePoindListsData.DataBean> dataBeen = morePoindListsData.getData();
          if (!isLoadMore){
            list_income_detail.clear();
          }
          list_income_detail.addAll(dataBeen);
          //如果小于10 表示不能加载更多了
          if (dataBeen.size()==PAGESIZE){
            isCanLoadMore=true;
          }else{
            isCanLoadMore=false;
          }
          // Notifies the outermost wrapper so the empty view and the load-more footer are
          // recomputed along with the rows.
          mLoadMoreWrapper.notifyDataSetChanged();
        }
      }

      @Override public void onErrorResponse(VolleyError error) {
        if (isLoadMore){
          // Steps the page back so the next load-more asks for the same page again.
          currentPage--;
        }
      }
    });
  }

  /**
   * 初始化UI 和监听事件
   */
  private void initUI() {
    mRecyclerviewIncomeDetail = (RecyclerView) mLayout.findViewById(R.id.recyclerview_income_detail);
    LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
    mRecyclerviewIncomeDetail.setLayoutManager(linearLayoutManager);
    mAdapterRecyclerTaokeIncomeDetail =new AdapterRecyclerTaokeIncomeDetail<>(mContext, R.layout.item_cash_coupons_recyclerview,list_income_detail);
    //这个是没有数据的时候显示的空Adapter
    EmptyWrapper emptyWrapper =new EmptyWrapper(mAdapterRecyclerTaokeIncomeDetail);
    emptyWrapper.setEmptyView(R.layout.layout_no_data);
    // The wrappers nest as LoadMoreWrapper, then EmptyWrapper, then the base adapter, and only the
    // outer one is set on the RecyclerView.
    mLoadMoreWrapper=new LoadMoreWrapper(emptyWrapper);
    //这个是加载更多的View
    View loadMoreView=LayoutInflater.from(mContext).inflate(R.layout.layout_load_more,null);
    tv_load_more = (TextView) loadMoreView.findViewById(R.id.tv_load_more);
    mLoadMoreWrapper.setLoadMoreView(loadMoreView);
    mRecyclerviewIncomeDetail.setAdapter(mLoadMoreWrapper);
  }

  /**
   * 加载更多的监听器
   */
  class LoadMoreListenner implements  LoadMoreWrapper.OnLoadMoreListener{

    @Override public void onLoadMoreRequested() {
      // When the last page was short, the listener only changes the footer to the finished text
      // and sends no request.
      if (isCanLoadMore){
        isLoadMore=true;
        currentPage++;
        tv_load_more.setText(R.string.tv_load_more_common);
        getIncomeDetailData();
      }else{
        tv_load_more.setText(R.string.tv_load_more_complete);
      }
    }
  }
}
