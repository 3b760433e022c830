/*
 * Shows a horizontal strip of goods, with the list picked by the position given to getFragment: 0
 * asks for the otherSee list and any other value asks for salesRank. onCreateView builds the list
 * and adapter, then fires the request through GetCommonRequest, which hands the JSON back to
 * getCommonRequestData because this fragment is its listener. That callback replaces mList_data
 * and tells the HiddenViewInterface holder when nothing came back. Tapping an item opens that
 * good's detail screen and finishes the current activity.
 */
package com.branobex.gxw520.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.GoodDetailActivity;
import com.branobex.gxw520.commonclass.GetCommonRequest;
import com.branobex.gxw520.model.IntroGoodData;
import com.branobex.gxw520.model.ShoppingMallHomeData;
import com.branobex.gxw520.utiles.GlideUtile;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.view_interface.GetCommonDataJsonListenner;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FragmentGoodDetailBottom extends BasePermisionFragment implements GetCommonDataJsonListenner {


    private RecyclerView recycler_rank;
    private Context mContext;
    private ArrayList<ShoppingMallHomeData.GoodlistBean> mList_data=new ArrayList<>();

    private int mPosition;
    private RecyclerViewAdapter recyclerViewAdapter;
    private GetCommonRequest commonRequest;
    /**
     * Optional callback set by the host; while it is null, an empty result triggers nothing beyond
     * the empty list.
     */
    private HiddenViewInterface  mListenner;
    private View layout;
    public interface  HiddenViewInterface{
        public void hiddenView();
    }

    public void setHiddenListenner(HiddenViewInterface hiddenListenner){
        this.mListenner=hiddenListenner;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext=activity;
    }

    /**
     * The position travels in the arguments bundle, so onCreate reads it again whenever the
     * fragment is recreated.
     */
    public static FragmentGoodDetailBottom getFragment(int position){
        FragmentGoodDetailBottom fragmentGoodDetailBottom=new FragmentGoodDetailBottom();
        Bundle bundle=new Bundle();
        bundle.putInt("position",position);
        fragmentGoodDetailBottom.setArguments(bundle);
        return  fragmentGoodDetailBottom;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getArguments();
        // Falls back to 0, the otherSee list, when no position was stored.
        mPosition=bundle.getInt("position",0);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
       // Only the view and the request helper are made once; the layout manager, adapter, listener
       // and request are redone on every onCreateView, so each new view fetches page 1 again.
       if(layout==null){
           layout= inflater.inflate(R.layout.fragment_fragment_good_detail_bottom, container, false);
           recycler_rank=(RecyclerView) layout.findViewById(R.id.recycler_rank);
           commonRequest=new GetCommonRequest(mContext, this);
       }

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_rank.setLayoutManager(linearLayoutManager);
        recyclerViewAdapter=new RecyclerViewAdapter(getActivity(), R.layout.item_recycler_good_detail_bottom,mList_data);
        recycler_rank.setAdapter(recyclerViewAdapter);
        RecyclerViewItemListenner recyclerViewItemListenner=new RecyclerViewItemListenner();
        recyclerViewAdapter.setOnItemClickListener(recyclerViewItemListenner);
        if(mPosition==0){ //猜你喜欢
            commonRequest.getIntroGoodListData("otherSee",1,false);
        }else{ //热销排行
            commonRequest.getIntroGoodListData("salesRank",1,false);
        }
        return layout;
    }

    @Override
    public void getCommonRequestData(String result,int requestTag) {
        IntroGoodData introGoodData= GsonUtils.parseJSON(result, IntroGoodData.class);
        List<ShoppingMallHomeData.GoodlistBean> goodlist=introGoodData.getGoodlist();
        // The list is replaced, not appended, since each request asks for page 1.
        mList_data.clear();
        mList_data.addAll(goodlist);
        // The host is notified before the adapter refresh, and the adapter is still refreshed with
        // the empty list.
        if(mList_data.size()==0){ //没有被查到数据
            if(mListenner!=null){
                mListenner.hiddenView();
            }
        }
        recyclerViewAdapter.notifyDataSetChanged();
    }

    class RecyclerViewAdapter extends CommonAdapter<ShoppingMallHomeData.GoodlistBean> {
        public RecyclerViewAdapter(Context context, int layoutId,
                                   List<ShoppingMallHomeData.GoodlistBean> datas) {
            super(context, layoutId, datas);
        }
        @Override
        protected void convert(ViewHolder holder,
                               ShoppingMallHomeData.GoodlistBean goodlistBean, int position) {
            ImageView image_good=holder.getView(R.id.image_good);
            TextView tv_goodName=holder.getView(R.id.tv_goodName);
            TextView tv_price=holder.getView(R.id.tv_price);
            TextView tv_jifen=holder.getView(R.id.tv_jifen);
            // tv_jifen is always hidden here, so each item shows only image, name and price.
            tv_jifen.setVisibility(View.GONE);
            GlideUtile.disImage(mContext, goodlistBean.getGoods_image(), image_good);
            tv_goodName.setText(goodlistBean.getGoods_name());
            // The price is shown as the ￥ sign followed by the model's raw value, with no
            // formatting.
            tv_price.setText("￥"+goodlistBean.getPrice());
        }
    }

    class RecyclerViewItemListenner implements MultiItemTypeAdapter.OnItemClickListener{
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            // The new detail screen is started before this activity finishes, so the old good's
            // page does not stay underneath it.
            GoodDetailActivity.openGoodDetailActivity(getActivity(),mList_data.get(position).getGoods_id(),false,"",false,"");
            getActivity().finish();
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }
    }

}
