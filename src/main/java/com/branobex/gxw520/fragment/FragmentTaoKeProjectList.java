/*
 * Shows a TabLayout bound to a ViewPager whose pages depend on the type argument. Type 2 shows
 * four fixed order-status tabs. Type 3 loads topic categories from the server, and type 4 loads
 * the goods categories of one topic. The inner adapter takes the page count, titles and page
 * fragments from the shared lists and data beans. Each network callback fills its list and then
 * calls notifyDataSetChanged, which makes the tabs appear. Any other type makes no request and
 * shows no pages.
 */
package com.branobex.gxw520.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.branobex.gxw520.R;
import com.branobex.gxw520.model.GuessYourLikeData;
import com.branobex.gxw520.model.TaoKeProjectModel;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.view_interface.VolleyListener;

import java.util.ArrayList;
import java.util.List;

public class FragmentTaoKeProjectList extends BasePermisionFragment {
    private View mLayout;
    private TabLayout mTablayout;
    private ViewPager mViewPager;
    private int mFromType;//2是订单录入，3淘客专区，4九点九
    private static final String From_type_key="from_type";
    private static final String TOPIC_ID_key="topic_id";
    private String mTopicId;
    private Context mContext;
    private TaoKeProjectModel.DataBean mDataBean;
    private GuessYourLikeData.DataBean mTopicDataData;
    private TaoKeProjectViewPagerAdapter mTaoKeProjectViewPagerAdapter;
    private String[] list_input_order = new String[]{"全部", "已付款", "已结算", "已失效"};
    private ArrayList<TaoKeProjectModel.DataBean.TopicArrBean> list_project_list = new ArrayList<>();
    private ArrayList<GuessYourLikeData.DataBean.CateListBean> list_nine_point_nine = new ArrayList<>();
    /**
     * Puts the type and topic id into the arguments Bundle, which Android restores when it
     * recreates the fragment. onCreateView reads both from there, so callers must create the
     * fragment through this method, because getArguments() would otherwise be null.
     */
    public static FragmentTaoKeProjectList getFragment(int type,String topicId) {
        FragmentTaoKeProjectList mFragmentFragmentTaoKeProjectList = new FragmentTaoKeProjectList();
        Bundle mBundle=new Bundle();
        mBundle.putInt(From_type_key,type);
        mBundle.putString(TOPIC_ID_key,topicId);
        mFragmentFragmentTaoKeProjectList.setArguments(mBundle);
        return mFragmentFragmentTaoKeProjectList;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the attaching activity as the context for both server requests and the
        // adapter-side fragments.
        mContext=activity;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in mLayout. If onCreateView runs again on the same instance,
        // it returns the existing hierarchy without reading the arguments again or refetching.
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_fragment_tao_ke_project_list, container, false);
            this.mFromType=getArguments().getInt(From_type_key,0);
            this.mTopicId=getArguments().getString(TOPIC_ID_key);
            initUI();
        }
        return mLayout;
    }
    /**
     * Sends action "topicList". On result 1 it replaces list_project_list with the returned
     * topic_arr and keeps the whole DataBean in mDataBean, because each detail page needs both the
     * category list and the banner ads. Error responses do nothing, so the pager keeps zero pages.
     */
    private void initTaoKeProjectListData(){
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("action","topicList");
        String info=new Gson().toJson(jsonObject);
        ApiClient.request_common_new_interface(mContext, info, true, new VolleyListener() {
            @Override
            public void onResponse(String json) {
                TaoKeProjectModel taoKeProjectModel= GsonUtils.parseJSON(json,TaoKeProjectModel.class);
                if(taoKeProjectModel.isResult()==1){
                    mDataBean= taoKeProjectModel.getData();
                    list_project_list.clear();
                    List<TaoKeProjectModel.DataBean.TopicArrBean> topic_arr=mDataBean.getTopic_arr();
                    list_project_list.addAll(topic_arr);
                    // mDataBean and the list are both set before notifying, because getItem reads
                    // mDataBean while getCount and getPageTitle read the list.
                    mTaoKeProjectViewPagerAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }
    /**
     * Requests page 1 with pageSize 1 for mTopicId. The cateList in the response supplies the
     * tabs, and the whole DataBean is passed on to every page fragment along with the topic id.
     */
    private void initNinePointNineSortData() {
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("action","getGoodslist");
        jsonObject.addProperty("page",1);
        jsonObject.addProperty("pageSize",1);
        jsonObject.addProperty("topicId",mTopicId);
        String info=new Gson().toJson(jsonObject);
        ApiClient.request_common_new_interface(mContext, info, true, new VolleyListener() {
            @Override
            public void onResponse(String json) {
                GuessYourLikeData mGuessYourLikeData=GsonUtils.parseJSON(json,GuessYourLikeData.class);
                // When the response carries no data, the previous lists and tabs stay as they
                // were.
                if(null == mGuessYourLikeData.getData()) return;
                mTopicDataData= mGuessYourLikeData.getData();
                list_nine_point_nine.clear();
                ArrayList<GuessYourLikeData.DataBean.CateListBean> list_cat_data= mTopicDataData.getCateList();
                // A null category list leaves list_nine_point_nine cleared but skips the notify,
                // so the tabs keep showing their earlier entries.
                if(null != list_cat_data) {
                    list_nine_point_nine.addAll(list_cat_data);
                    mTaoKeProjectViewPagerAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }
    private void initUI() {
        mTablayout = (TabLayout) mLayout.findViewById(R.id.tablayout);
        mViewPager = (ViewPager) mLayout.findViewById(R.id.viewPager);
        mTaoKeProjectViewPagerAdapter=new TaoKeProjectViewPagerAdapter(getChildFragmentManager());
        // The adapter is set before setupWithViewPager. TabLayout then builds its tabs from the
        // adapter's titles and rebuilds them whenever the adapter reports a data change.
        mViewPager.setAdapter(mTaoKeProjectViewPagerAdapter);
        //将TabLayout与ViewPager绑定在一起 
        mTablayout.setupWithViewPager(mViewPager);
        // Type 2 has a fixed count of four titles, so fixed mode shares the width. Types 3 and 4
        // get a server-defined number of tabs and so use scrollable mode. Their requests start
        // here, and their tabs appear only once the responses arrive.
        if(this.mFromType==2){
            mTablayout.setTabMode(TabLayout.MODE_FIXED);
        }else if(this.mFromType==3){
            initTaoKeProjectListData();
            mTablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }else if(this.mFromType==4){
            initNinePointNineSortData();
            mTablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }
    /**
     * A non-static inner class, so it reads mFromType and the outer lists directly. It is created
     * with the child fragment manager, so its pages are nested in this fragment.
     * FragmentPagerAdapter calls getItem only when no fragment exists yet for a position, so a
     * page keeps the arguments it was given at creation.
     */
    class TaoKeProjectViewPagerAdapter extends FragmentPagerAdapter {
        public TaoKeProjectViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            if (mFromType==2){
                return FragmentShopOrderInput.getFragment(position);
            }else if(mFromType==3){
                return FragmentTaoKeProjectListDetail.getFragment(position,mDataBean);
            }else if(mFromType==4){
                return FragmentNinePointNineGood.getFragment(position,mTopicDataData,mTopicId);
            }else{
                // Unknown types also get a count of 0 from getCount, so the pager never calls this
                // branch.
                return null;
            }
        }
        @Override
        public int getCount() {
            // The count must match the list that getPageTitle indexes for the same type. For
            // example, type 2 gives 4 pages, titled from list_input_order[0] to [3].
            if(mFromType==2){
                return list_input_order.length;
            }
            if(mFromType==3){
                return list_project_list.size();
            }
            if(mFromType==4){
                return list_nine_point_nine.size();
            }
            return 0;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            if(mFromType==2){
                return list_input_order[position];
            }
            if(mFromType==3){
                return list_project_list.get(position).getCate_name();
            }
            if(mFromType==4){
                return list_nine_point_nine.get(position).getF_cname();
            }
            // PagerAdapter's default title is null, which leaves the tab without text.
            return super.getPageTitle(position);
        }
    }
}
