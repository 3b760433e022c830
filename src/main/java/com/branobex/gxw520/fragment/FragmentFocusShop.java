/*
 * Shows a paged list of the signed-in user's followed stores in a RecyclerView. The adapter is
 * wrapped first in an empty-data view and then in a load-more footer. initFocusShopData posts the
 * user id and page number; its response either replaces or extends list_shop, depending on
 * isLoadMore, and then updates the footer text through setLoadType. The load-more listener
 * advances currentPage and calls the same request, while onActivityResult clears isLoadMore so the
 * list reloads from page one. currentPage, allPage, isLoadMore and list_shop are shared by all
 * these paths, and the adapter reads list_shop directly.
 */
package com.branobex.gxw520.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.StoreDetailActivity;
import com.branobex.gxw520.model.FocusShopData;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GlideUtile;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

public class FragmentFocusShop  extends Fragment{

	private Context mContext;
	private View layout;
	private RecyclerView recycler_focus_shop; 
	private LoadMoreWrapper recyclerloadMoreWrapper;
	/**
	 * Backing list shared with the inner adapter; it is changed in place, so the adapter sees each
	 * change after notifyDataSetChanged.
	 */
	private ArrayList<FocusShopData.StoreListBean> list_shop=new ArrayList<FocusShopData.StoreListBean>();
	private int userId;
	/**
	 * 1-based page to request; the load-more listener advances it, and a failed load-more request
	 * steps it back.
	 */
	private int currentPage=1;
	/**
	 * Total page count from the latest response; it is 0 until the first response arrives, so a
	 * load-more before then is already past the last page.
	 */
	private int allPage;
	private TextView tv_load_more;
	/**
	 * Set to true once the user asks for more; it decides whether responses append or replace, and
	 * only onActivityResult sets it back to false.
	 */
	private boolean isLoadMore;
	
	public static FragmentFocusShop getFrgment(){
		FragmentFocusShop fragmentFocusShop=new FragmentFocusShop();
		return fragmentFocusShop;
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext=activity;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across view recreation, so the UI and user id are set up only
		// once while data is requested on every call.
		if(layout==null){
			layout= inflater.inflate(R.layout.fragment_focus_shop, container, false);
			userId=SettingUtiles.getUserId(mContext);
			initUI();
		}
		initFocusShopData();
		return layout;
	}
	private void initFocusShopData() {
		if(!isLoadMore){ //不是加载更多时从第一页开始
			currentPage=1;
		}
		JsonObject jsonObject=new JsonObject();
		jsonObject.addProperty("userid", userId);
		jsonObject.addProperty("page", currentPage);
		String info = new Gson().toJson(jsonObject);
		ApiClient.request_focus_shop(mContext, info, new VolleyListener() {
			
			@Override
			public void onResponse(String result) {
				FocusShopData focusShopData=GsonUtils.parseJSON(result, FocusShopData.class);
				// allPage is refreshed from every response, so both the footer text and the
				// load-more bound follow the latest count.
				allPage = focusShopData.getTotalPage();
				List<FocusShopData.StoreListBean> store_list=focusShopData.getStore_list();
				if(!isLoadMore){ //当前是LOAD更多的,不清理数据
					list_shop.clear();
				}
				list_shop.addAll(store_list);
				recyclerloadMoreWrapper.notifyDataSetChanged();
				setLoadType();
				
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				if(isLoadMore){
					// Undoing the increment lets the next load-more ask for the same page again; a
					// failed first-page load leaves currentPage at 1.
					currentPage--;
				}
			}
		});
	}
		/**
	     * 底部显示加载更多还是加载完毕 
	     */
	    private void setLoadType(){
	    	// The footer stays hidden while the list is empty, so only the empty-data view shows;
	    	// nothing in this method hides it again once shown.
	    	if(list_shop.size()>=1){
		    	tv_load_more.setVisibility(View.VISIBLE);
		    }
		    // Example: with allPage 3, after page 3 arrives 3<3 is false, so the finished text
		    // shows.
		    if (currentPage<allPage) {
				tv_load_more.setText(R.string.tv_load_more_common);
			}else {
				tv_load_more.setText(R.string.tv_load_more_complete);
			}
	    }
	
	private void initUI() {
		recycler_focus_shop=(RecyclerView) layout.findViewById(R.id.recycler_focus_shop);
		LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
		recycler_focus_shop.setLayoutManager(linearLayoutManager);
		RecyclerAdapterFocusShop recyclerAdapterFocusShop=new RecyclerAdapterFocusShop(mContext, R.layout.item_recycler_focus_shop, list_shop);
		 //包装设置空数据时View的Warpper
	    EmptyWrapper emptyWrapper = new EmptyWrapper<>(recyclerAdapterFocusShop);
	    //显示空数据时的View(包括尾部的加载更多)
        emptyWrapper.setEmptyView(R.layout.layout_no_data);
	    //设置加载更多时更多View的Warpper
	    recyclerloadMoreWrapper=new LoadMoreWrapper(emptyWrapper);
	    // Inflated without a parent; tv_load_more is kept so both setLoadType and the load-more
	    // listener can change its text.
	    View footView = LayoutInflater.from(mContext).inflate(R.layout.layout_load_more, null); //设置加载更多时更多View(尾部刷新)
	    tv_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
	    tv_load_more.setVisibility(View.GONE);
	    recyclerloadMoreWrapper.setLoadMoreView(footView);
	    recycler_focus_shop.setAdapter(recyclerloadMoreWrapper); 
	    //设置Recycler物品点击事件
	    RecyclerFocusShopItemListenner recyclerFocusShopItemListenner=new RecyclerFocusShopItemListenner();  
	    recyclerAdapterFocusShop.setOnItemClickListener(recyclerFocusShopItemListenner);
	    //设置加载更多的Listener
	    recyclerloadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {	
			@Override
			public void onLoadMoreRequested() {
				 isLoadMore=true;
				 // Example with allPage 3: from page 2 this asks for page 3; from page 3 it moves
				 // to 4, past the end, so no request is made and the finished text is set.
				 currentPage++;
				 if(currentPage<=allPage){
					 tv_load_more.setText(R.string.tv_load_more_common);
					 initFocusShopData();
				 }else{
					 tv_load_more.setText(R.string.tv_load_more_complete);
				 }
			}
		});
	}
	/**Recycler物品点击事件*/
	class RecyclerFocusShopItemListenner implements MultiItemTypeAdapter.OnItemClickListener{
		@Override
		public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
			String shopId = list_shop.get(position).getRu_id();
			// Every id except "0" opens the store page, since "99" also passes the first test; "0"
			// is the same id the adapter marks with tv_self.
			if(!("0".equals(shopId))||"99".equals(shopId)){ //跳转店铺界面
				StoreDetailActivity.openStoreDetailActivity(mContext,shopId,false);
			}
		}
		@Override
		public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
			return false;
		}
	}
	
	/**设置Recycler适配器*/
	class RecyclerAdapterFocusShop extends CommonAdapter<FocusShopData.StoreListBean>{
		public RecyclerAdapterFocusShop(Context context, int layoutId,
				List<FocusShopData.StoreListBean> datas) {
			super(context, layoutId, datas);
		}
		@Override
		protected void convert(ViewHolder holder, FocusShopData.StoreListBean storeData, int position) {
			ImageView image_shop=holder.getView(R.id.image_shop);
			TextView tv_shop_name=holder.getView(R.id.tv_shop_name);
			TextView tv_self=holder.getView(R.id.tv_self);
			GlideUtile.disImage(mContext, storeData.getShop_logo(), image_shop);
			tv_shop_name.setText(storeData.getRz_shopname());
			if("0".equals(storeData.getRu_id())){//自营店
				tv_self.setVisibility(View.VISIBLE);
			}else {//非自营店铺
				tv_self.setVisibility(View.GONE);
			}
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forcing a first-page load makes the response clear list_shop and refill it from page
		// one.
		isLoadMore=false;
		initFocusShopData();
	}
}
