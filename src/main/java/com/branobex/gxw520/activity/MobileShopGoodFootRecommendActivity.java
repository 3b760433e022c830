/*
 * Shows a pull-to-refresh list of goods that the shop owner can add to their mobile shop or share.
 * The launching intent picks one of two modes. History mode posts type 9 to the shop goods
 * endpoint. Recommendation mode offers sort tabs and posts to the recommended goods endpoint.
 * initActivityData reads the extras, picks the type and URL, builds the adapter in setUI and loads
 * page one through initHistoryData; scrolling to the footer calls loadMoreHistoryData. The
 * adapter, the row listeners and the add/remove callbacks all index into list_addData and edit it
 * in place.
 */
package com.branobex.gxw520.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.gxw520.commonclass.GetCommonRequest;
import com.branobex.gxw520.constants.IConstants;
import com.branobex.gxw520.dialog.LoadDialog;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.model.DataSynEvent;
import com.branobex.gxw520.model.mobileshop.Goodlist;
import com.branobex.gxw520.model.mobileshop.MobileShopGoodManage;
import com.branobex.gxw520.utiles.GlideUtile;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.HTTPUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ShareUtile;
import com.branobex.gxw520.view_interface.GetCommonDataJsonListenner;
import com.branobex.gxw520.view_interface.VolleyListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 手机店铺---店铺管理
 *
 */

@SuppressLint("InflateParams")
public class MobileShopGoodFootRecommendActivity extends BaseActivityPermisionActivity implements GetCommonDataJsonListenner,View.OnClickListener,GetCommonRequest.AddGoodListenner{
    private PullToRefreshListView pullToRefresh_mobileshop_recommend;
    private ListView mListView;
    private ImageView image_back;
    private ShareUtile shareUtile;
    private TextView tv_title,tv_sort;
    private ImageView image_share;
    private TextView tv_integrated_sorting,tv_addtime_sorting,tv_sales_sorting,tv_yongjin_sorting;
    private ImageView image_up,image_down;
    private RelativeLayout linear_choice,relative_yongjin;
    private GetCommonRequest commonRequest;
    /**
     * shopId is read once in onCreate. cart_id and keyWord come from the intent and are sent as
     * the category_id and keyword filters only when they are non-empty.
     */
    private String shopId,cart_id,keyWord;
    /**
     * Filled by getCommonRequestData for the share button; they stay null until that response
     * arrives.
     */
    private String image_url,share_title,contentUrl,good_name;
    /**
     * allPage is overwritten from the totalpage of every response and is 0 until the first one
     * arrives. currentPage is advanced before a load-more request and rolled back if that request
     * fails.
     */
    private int currentPage=1,allPage;//默认一页，全部页数-最大页数
    /**
     * List index of the row last tapped, used by onActivityResult to find the item the detail
     * screen changed.
     */
    private int currentPosition;
    private TextView tv_auto_load_more;
    private boolean isFromHistory=false;//默认不是从历史添加进入的
    private ArrayList<Goodlist>list_addData=new ArrayList<>();
    private ListViewAdapter listViewAdapter;
    /**
     * Sent as the "type" parameter: the tabs set 1, 2, 5, 3 or 4, and history mode sets 9.
     */
    private int type=1;//默认为综合排序，非高佣金排序
    /**
     * Flipped on each commission tap so that type alternates between 2 and 5.
     */
    private boolean ishighYong=false;
    private String request_url;
    /**
     * Stops a second load-more from starting while one is still running, because onLastItemVisible
     * can fire again during scrolling.
     */
    private boolean isLoadingMore=false;


    /**
     * Writes the extras under the keys "isFromHistory", "card_id" and "keyWord", which
     * initActivityData reads back; the "card_id" value ends up in the cart_id field.
     */
    public static void openMobileShopGoodFootRecommendActivity(Context mContext, boolean isFromHistory, String card_id, String keyword){
        Intent intent=new Intent(mContext,MobileShopGoodFootRecommendActivity.class);
        intent.putExtra("isFromHistory",isFromHistory);
        intent.putExtra("card_id",card_id);
        intent.putExtra("keyWord",keyword);
        mContext.startActivity(intent);
    }


    /**
     * Order matters here. commonRequest must exist before initActivityData, because recommendation
     * mode calls requestShopShareArgument. initUI must run before setUI, because setUI uses the
     * views found there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_shop_good_foot_recommend);
        commonRequest=new GetCommonRequest(this,this);
        commonRequest.setAddGoodListenner(this);
        shopId= SettingUtiles.getShopId(this);
        initUI();
        initActivityData();
    }


    /**
     * Runs on create and again on every new intent, so mode, type, URL, adapter and first page are
     * all rebuilt from the current intent's extras.
     */
    private void initActivityData() {
        isFromHistory=getIntent().getBooleanExtra("isFromHistory",false);
        cart_id=getIntent().getStringExtra("card_id");
        keyWord=getIntent().getStringExtra("keyWord");
        if(isFromHistory){
            // In history mode no share arguments are requested, so getCommonRequestData never
            // attaches the share click listener.
            type=9;
            tv_sort.setVisibility(View.GONE);
            request_url= IConstants.URL.url_get_shop_good_manage;
        }else{
            type=1;
            initTextColor();
            tv_integrated_sorting.setTextColor(getResources().getColor(R.color.text_color_B4282D));
            request_url=IConstants.URL.url_get_recomment_good;
            // The response comes back through getCommonRequestData.
            commonRequest.requestShopShareArgument(shopId);
        }
        setUI();
        initHistoryData();
    }

    /**
     * setIntent is needed so that getIntent inside initActivityData returns the new extras rather
     * than those the activity first started with.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initActivityData();
    }

    /**
     * 初始化历史添加数据
     */
    private void initHistoryData() {
        // Full reload of page one, used for the first load, pull-down and every sort tab.
        // Resetting currentPage here makes later load-more requests count from page 1 again.
        currentPage=1;
        // access_token is derived from the same timestamp that is sent as "timestamp", so both
        // come from this single getTimeTamp call.
        long timeTamp= SettingUtiles.getTimeTamp();
        Map<String,String> params=new HashMap<>();
        params.put("type",""+type);
        params.put("page",""+currentPage);//当前第几页
        params.put("shop_id",""+ SettingUtiles.getShopId(this));
        params.put("access_token",SettingUtiles.getMD5(timeTamp));
        params.put("timestamp",""+timeTamp);
        params.put("client_type","android");
        if(!TextUtils.isEmpty(cart_id)){
            params.put("category_id",cart_id);
        }
        if(!TextUtils.isEmpty(keyWord)){
            params.put("keyword",SettingUtiles.getEncodeContent(keyWord));
        }
        // The blocking dialog is shown only for full reloads, never for load-more.
        LoadDialog.show(this);
        HTTPUtils.post(this, request_url, params, new VolleyListener() {
            @Override
            public void onResponse(String arg0) {
                MobileShopGoodManage mobileShopGoodManage= GsonUtils.parseJSON(arg0, MobileShopGoodManage.class);
                allPage=mobileShopGoodManage.getTotalpage();
                List<Goodlist>goodlist=mobileShopGoodManage.getGoodlist();
                // Clearing and refilling changes the contents but not the list object, so
                // list_addData remains the list the click handlers and callbacks index into.
                list_addData.clear();
                list_addData.addAll(goodlist);
                // For example, if totalpage is 3, currentPage 1 is below allPage and the footer
                // shows the load-more text.
                setLoadType();//设置加载类型
                listViewAdapter.notifyDataSetChanged();
                pullToRefresh_mobileshop_recommend.onRefreshComplete();
                LoadDialog.dismiss(MobileShopGoodFootRecommendActivity.this);
            }


            @Override
            public void onErrorResponse(VolleyError arg0) {
                // On failure the refresh indicator and dialog close and the current list stays as it is.
                pullToRefresh_mobileshop_recommend.onRefreshComplete();
                LoadDialog.dismiss(MobileShopGoodFootRecommendActivity.this);
            }
        });
    }

    /**
     * 加载更多
     */
    private void loadMoreHistoryData(){
        // Called only from onLastItemVisible, after currentPage has already been incremented.
        // Unlike the full reload, it also sends session_id and shows no dialog.
        isLoadingMore=true;
        long timeTamp= SettingUtiles.getTimeTamp();
        Map<String,String> params=new HashMap<>();
        params.put("type",""+type);
        params.put("page",""+currentPage);//当前第几页
        params.put("shop_id",""+ SettingUtiles.getShopId(this));
        params.put("session_id",""+ SettingUtiles.getSessionId(this));
        if(!TextUtils.isEmpty(cart_id)){
            params.put("category_id",cart_id);
        }
        if(!TextUtils.isEmpty(keyWord)){
            params.put("keyword",SettingUtiles.getEncodeContent(keyWord));
        }
        params.put("access_token",SettingUtiles.getMD5(timeTamp));
        params.put("timestamp",""+timeTamp);
        params.put("client_type","android");
        HTTPUtils.post(this, request_url, params, new VolleyListener() {
            @Override
            public void onResponse(String arg0) {
                MobileShopGoodManage mobileShopGoodManage= GsonUtils.parseJSON(arg0, MobileShopGoodManage.class);
                allPage=mobileShopGoodManage.getTotalpage();
                List<Goodlist>goodlist=mobileShopGoodManage.getGoodlist();
                // Cleared before appending, so the next time the footer becomes visible the
                // following page can be requested.
                isLoadingMore=false;
                // Appends to the existing rows: page 2 items follow page 1 items.
                list_addData.addAll(goodlist);
                setLoadType();//设置加载类型
                listViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(VolleyError arg0) {
                isLoadingMore=false;
                // Rolls the page back so the next footer visibility retries the same page. For
                // example, if page 3 fails, currentPage drops to 2, and the next scroll raises it
                // to 3 again.
                currentPage-=1;
                setLoadType();
            }
        });
    }


    /**
     * 设置加载类型
     */
    private void setLoadType() {
        // Before any response allPage is 0, so the footer shows the complete text. With
        // currentPage 2 and allPage 5 it shows the load-more text.
        if(currentPage<allPage){
            tv_auto_load_more.setText(R.string.tv_load_more_common);
        }else{
            tv_auto_load_more.setText(R.string.tv_load_more_complete);
        }
    }


    private void initUI() {
        tv_title=(TextView)findViewById(R.id.tv_title);
        image_back=(ImageView)findViewById(R.id.image_back);
        image_share=(ImageView)findViewById(R.id.image_share);
        tv_sort=(TextView)findViewById(R.id.tv_sort);
        linear_choice=(RelativeLayout)findViewById(R.id.linear_choice);
        tv_integrated_sorting=(TextView)findViewById(R.id.tv_integrated_sorting);
        relative_yongjin=(RelativeLayout)findViewById(R.id.relative_yongjin);
        tv_yongjin_sorting=(TextView)findViewById(R.id.tv_yongjin_sorting);
        image_up=(ImageView)findViewById(R.id.image_up);
        image_down=(ImageView)findViewById(R.id.image_down);
        tv_addtime_sorting=(TextView)findViewById(R.id.tv_addtime_sorting);
        tv_sales_sorting=(TextView)findViewById(R.id.tv_sales_sorting);
        pullToRefresh_mobileshop_recommend =(PullToRefreshListView)findViewById(R.id.pullToRefresh_mobileshop_recommend);
        // Only pull-down refresh is enabled; further pages come from the last-item listener
        // instead.
        pullToRefresh_mobileshop_recommend.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        mListView= pullToRefresh_mobileshop_recommend.getRefreshableView();
        View footView=getLayoutInflater().inflate(R.layout.layout_load_more,null);
        tv_auto_load_more=(TextView)footView.findViewById(R.id.tv_load_more);
        // The footer counts as a list row, so taps on it also reach OnitemListtenner, with an
        // index one past the end of list_addData.
        mListView.addFooterView(footView);
        OnitemListtenner onitemListtenner=new OnitemListtenner();
        mListView.setOnItemClickListener(onitemListtenner);

    }

    /**
     * Sets the title and tab bar for the current mode. Recommendation mode does not change
     * image_share visibility, so the button keeps whatever state it already had.
     */
    private void setUI(){
        if(isFromHistory){
            linear_choice.setVisibility(View.GONE);
            image_share.setVisibility(View.GONE);
            tv_title.setText("历史添加");
        }else{
            linear_choice.setVisibility(View.VISIBLE);
            tv_title.setText("好货推荐");
        }
        relative_yongjin.setOnClickListener(this);
        image_back.setOnClickListener(this);
        tv_integrated_sorting.setOnClickListener(this);
        tv_addtime_sorting.setOnClickListener(this);
        tv_sales_sorting.setOnClickListener(this);
        tv_sort.setOnClickListener(this);
        // Each call creates a new adapter, so a new intent arriving through onNewIntent gets a
        // fresh adapter over list_addData.
        listViewAdapter=new ListViewAdapter(this,R.layout.layout_good_recommend);
        listViewAdapter.setArrayListData(list_addData);
        mListView.setAdapter(listViewAdapter);
        initLinearUI();
    }

    /**
     * Receives the shop share arguments requested in recommendation mode; the type argument is not
     * used. The share button gets its listener only here, so it responds only after this response
     * has arrived.
     */
    @Override
    public void getCommonRequestData(String json, int type) {
        CommonData commonData= GsonUtils.parseJSON(json, CommonData.class);
        image_share.setOnClickListener(this);
        share_title=commonData.getTitle();
        image_url=commonData.getImage();
        contentUrl=commonData.getUrl();
        good_name=commonData.getContent();
    }


    private void initLinearUI() {
        // Decides the footer text and whether to fetch the next page. For example, with
        // currentPage 1, allPage 3 and no load running, currentPage becomes 2 and page 2 is
        // requested. With currentPage 3 and allPage 3 the footer shows the complete text.
        pullToRefresh_mobileshop_recommend.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener(){

            @Override
            public void onLastItemVisible() {
                if(currentPage>=allPage){
                    tv_auto_load_more.setText(R.string.tv_load_more_complete);
                }else{
                    tv_auto_load_more.setText(R.string.tv_load_more_common);
                    // Returns before the increment, so a repeat call during a running load does
                    // not skip a page.
                    if(isLoadingMore){
                        return;
                    }
                    currentPage+=1;
                    if(currentPage<=allPage){
                        loadMoreHistoryData();
                    }
                }
            }
        });

        // Pull-down reloads page one with the current type. The pull-up callback is empty because
        // the mode is pull-down only.
        pullToRefresh_mobileshop_recommend.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                initHistoryData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {

            }
        });
    }



    /**
     * Greys out every tab and clears both arrows, then selects an arrow from type: 2 selects down,
     * 5 selects up. Set type before calling this; callers then colour the chosen tab red.
     */
    private void initTextColor() {
        tv_integrated_sorting.setTextColor(getResources().getColor(R.color.text_color_979797));
        tv_yongjin_sorting.setTextColor(getResources().getColor(R.color.text_color_979797));
        tv_addtime_sorting.setTextColor(getResources().getColor(R.color.text_color_979797));
        tv_sales_sorting.setTextColor(getResources().getColor(R.color.text_color_979797));
        image_up.setSelected(false);
        image_down.setSelected(false);

        if(type==2){
            //降序
            image_up.setSelected(false);
            image_down.setSelected(true);
        }else if(type==5){
            //升序
            image_up.setSelected(true);
            image_down.setSelected(false);
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_share:
                // ShareUtile is created on the first tap and reused after that.
                if (shareUtile == null) {
                    shareUtile = new ShareUtile(this, image_back);
                }
                shareUtile.openShare(image_url,contentUrl, share_title, good_name);
                break;
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_sort:
                //排序方式
                EGoodSortActivity.openEGoodSortActivity(this);
                break;
            case R.id.tv_integrated_sorting:
                //综合排序
                type=1;
                initTextColor();
                tv_integrated_sorting.setTextColor(getResources().getColor(R.color.text_color_B4282D));
                initHistoryData();
                break;
            case R.id.relative_yongjin:
                //佣金排序
                ishighYong=ishighYong?false:true;
                if(ishighYong){
                    type=2;//高佣金排序
                }else{
                    type=5;//低佣金排序
                }
                initTextColor();
                tv_yongjin_sorting.setTextColor(getResources().getColor(R.color.text_color_B4282D));
                initHistoryData();
                break;
            case R.id.tv_addtime_sorting:
                //上架时间排序
                type=3;
                initTextColor();
                tv_addtime_sorting.setTextColor(getResources().getColor(R.color.text_color_B4282D));
                initHistoryData();
                break;
            case R.id.tv_sales_sorting:
                //销量排序
                type=4;
                initTextColor();
                tv_sales_sorting.setTextColor(getResources().getColor(R.color.text_color_B4282D));
                initHistoryData();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies a request-code-300 result to the row at currentPosition; a missing isAdd extra
        // counts as an add. In recommendation mode the item is removed and reinserted at the same
        // index. In history mode an add removes the row, while a removal keeps it with isGoods
        // "0".
        if(requestCode==300&&data!=null){
            //添加或者移除
            boolean isAdd=data.getBooleanExtra("isAdd",true);
            Goodlist goodlist=list_addData.get(currentPosition);
            if(isAdd){
                //添加
                goodlist.setIsGoods("1");
                goodlist.setBuyNum(goodlist.getBuyNum()+1);
                list_addData.remove(currentPosition);
            }else{
                //移除
                goodlist.setBuyNum(goodlist.getBuyNum()-1);
                goodlist.setIsGoods("0");
                if(!isFromHistory){
                    list_addData.remove(currentPosition);
                }
            }
            if(!isFromHistory){
                list_addData.add(currentPosition,goodlist);
            }
            listViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Callback for requestAddMobileGood issued by OnClickAddListenner; a false result leaves the
     * list unchanged. On success, history mode drops the row. Recommendation mode reinserts it at
     * the same index and posts a DataSynEvent with count 7 through EventBus.
     */
    @Override
    public void getAddResult(boolean result,int position) {
        if(result){
            Goodlist goodlist=list_addData.get(position);
            goodlist.setIsGoods("1");
            goodlist.setBuyNum(goodlist.getBuyNum()+1);
            list_addData.remove(position);
            if(!isFromHistory){
                list_addData.add(position,goodlist);
                //添加好货推荐
                DataSynEvent dataSynEvent=new DataSynEvent();
                dataSynEvent.setCount(7);
                EventBus.getDefault().post(dataSynEvent);
            }
            listViewAdapter.notifyDataSetChanged();
        }
    }

    class OnitemListtenner implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Subtracting the header count turns the list-view position into a list_addData index.
            // For example, with 10 items and no headers, a tap on the footer gives index 10; get
            // then throws and the catch below ignores it.
            int i = position - mListView.getHeaderViewsCount();
            currentPosition=i;
            try {
                double commission=list_addData.get(i).getCommission();
                String isGoods=list_addData.get(i).getIsGoods();
                String goodsId=list_addData.get(i).getGoodsId();
                GoodDetailActivity.openGoodDetailActivity(MobileShopGoodFootRecommendActivity.this,  goodsId,true,isGoods,false,""+commission);
            } catch (Exception e) {
                //点击加载更多行时忽略
            }
        }
    }


    //增加
    class OnClickAddListenner implements View.OnClickListener{
        /**
         * Row index captured when the row is bound. isGoods "0" triggers an add request for that
         * goods id; any other value opens the share screen.
         */
        int position;
        public void setPosition(int position){
            this.position=position;
        }
        @Override
        public void onClick(View v) {
            String isGoods=list_addData.get(position).getIsGoods();
            if("0".equals(isGoods)){
                //直接添加
                String goodsId=list_addData.get(position).getGoodsId();
                commonRequest.requestAddMobileGood(position,shopId,goodsId,true);
            }else{
                //直接分享
                ShareGoodActivity.openShareGoodActivity(MobileShopGoodFootRecommendActivity.this,list_addData.get(position).getGoodsId());
            }
        }
    }


    class ListViewAdapter extends CommonAdapter<Goodlist> {

        public ListViewAdapter(Context mContext, int layoutid) {
            super(mContext, layoutid);
        }
        /**
         * Binds one row: image, name, price, monthly sales, commission and seller count. The
         * isGoods value decides whether the add icon or the share icon is shown.
         */
        @Override
        public void getView(ViewHolder holder, Goodlist goodlist, int position) {
            ImageView image_logo_banner=(ImageView) holder.getView(R.id.image_recommend_logo);
            TextView tv_introduction_banner=(TextView)holder.getView(R.id.tv_recommend_introduction);
            TextView tv_recommend_price=(TextView)holder.getView(R.id.tv_recommend_price);
            TextView tv_month_salse=(TextView)holder.getView(R.id.tv_month_salse);
            TextView tv_yongjin=(TextView)holder.getView(R.id.tv_yongjin);
            TextView tv_salse_people=(TextView)holder.getView(R.id.tv_salse_people);
            ImageView image_add_recommend=(ImageView)holder.getView(R.id.image_add_recommend);
            RelativeLayout relative_add_recommend=(RelativeLayout)holder.getView(R.id.relative_add_recommend);

            GlideUtile.disImage(MobileShopGoodFootRecommendActivity.this,goodlist.getGoodsImage(),image_logo_banner);
            tv_introduction_banner.setText(goodlist.getGoodsName());
            tv_recommend_price.setText("￥"+goodlist.getPrice());
            tv_month_salse.setText("月销"+goodlist.getSalesVolume()+"件");
            tv_yongjin.setText("赚￥"+goodlist.getCommission());
            tv_salse_people.setText("有"+goodlist.getBuyNum()+"人在卖");
            //添加数量
            String isGood=goodlist.getIsGoods();
            if("0".equals(isGood)){
                //点击添加
                image_add_recommend.setImageResource(R.mipmap.mobile_add_good);
            }else{
                //点击分享
                image_add_recommend.setImageResource(R.mipmap.mobile_good_share);
            }
            OnClickAddListenner onClickAddListenner=null;
            if(onClickAddListenner==null){
                onClickAddListenner=new OnClickAddListenner();
            }
            // Each bind attaches a new listener that carries the current position, so a recycled
            // row view acts on the item it now shows.
            onClickAddListenner.setPosition(position);
            relative_add_recommend.setOnClickListener(onClickAddListenner);
        }
    }
}
