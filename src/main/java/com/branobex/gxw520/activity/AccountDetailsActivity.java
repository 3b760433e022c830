/*
 * Shows a paged list of detail records for the logged-in user, with the kind of record chosen by
 * the integer extra "isFromAccountDetail". onCreate reads the user id and that extra, builds the
 * list with a load-more footer, sets the title, then asks GetCommonRequest for page 1. Replies
 * come back through getCommonRequestData: type 316 goes to the money parser and 317 to the voucher
 * parser. Both parsers append to the one shared list and store the total page count, which bounds
 * later load-more requests. Kind 2 gets a title but no request.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.RecyclerViewTransactAdapter;
import com.branobex.gxw520.commonclass.GetCommonRequest;
import com.branobex.gxw520.model.UserMoneyDetailData;
import com.branobex.gxw520.model.UserVonuseDetailData;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.GetCommonDataJsonListenner;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc：账户明细
 */
public class AccountDetailsActivity extends BaseActivityPermisionActivity  implements GetCommonDataJsonListenner {

    private int userId;
    private ImageView image_back;
    private TextView tv_title;//标题
    private RecyclerView recyclerview_detail;
    private TextView tv_load_more;
    private LoadMoreWrapper mRecyclerLoadMoreWrapper;
    /**
     * Set true by the first load-more trigger and never reset, so every later reply appends to the
     * list instead of replacing it.
     */
    private boolean isLoadMore;
    /**
     * Pages are 1-based. The load-more listener increments this only while it is below allPage,
     * so the first load-more asks for page 2.
     */
    private int currentPage=1;
    private GetCommonRequest commonRequest;
    /**
     * Stays 0 until the first response arrives. A load-more fired before then leaves currentPage at
     * 1 and only shows the completion text.
     */
    private int allPage;
    /**
     * Holds beans of either reply type and is the adapter's backing list. Any change must be
     * followed by a notify on the wrapper, as the two parsers do.
     */
    private ArrayList<Object> list_detail = new ArrayList<>();
    private int isFromAccountDetail;

    /**
     * Values 0, 1 and 2 pick the kind of record; any other value leaves the title unset and sends
     * no request.
     */
    public static void openAccountDetailsActivity(Context mContext, int isFromAccountDetail){
        Intent intent = new Intent(mContext, AccountDetailsActivity.class);
        intent.putExtra("isFromAccountDetail", isFromAccountDetail);
        mContext.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_details);
        userId = SettingUtiles.getUserId(this);
        commonRequest = new GetCommonRequest(this,this);
        // Defaults to 0 when the extra is absent, which selects the money detail.
        isFromAccountDetail = getIntent().getIntExtra("isFromAccountDetail", 0);
        // initUI must run before setUI, because setUI uses tv_title and image_back, which are
        // looked up here.
        initUI();
        setUI();
        //根据不同标识去获取不同的明细
        initDifferentTypeData();

    }

    /**
     * 根据不同标识来链接不同的接口
     * 0：代表的是账户的明细
     * 1：代表的是代金券的明细
     * 2：我的推荐积分明细
     *
     */
    private void initDifferentTypeData() {
        // Each load-more trigger also comes through here with the advanced currentPage, so the
        // same kind of record is fetched for every page.
        if(isFromAccountDetail==0){
            initAccounDetailData();
        }else  if(isFromAccountDetail==1){
            initVoucherDetailData();
        }else if(isFromAccountDetail==2){
            initRecommendDetailData();
        }

    }

    /**
     * 我的推荐积分明细
     */
    private void initRecommendDetailData() {

    }

    /**
     * 账户明细
     */
    private void initAccounDetailData() {
        // Sends the current page number, so a load-more call fetches exactly the page the listener
        // just advanced to.
        commonRequest.getUserMoneyDetailData(userId,currentPage,true);
    }

    /**
     * 代金券明细
     */
    private void initVoucherDetailData() {
        commonRequest.getVouseMoneyDetailData(userId,currentPage,true);
    }

    private void initUI() {
        image_back =  (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        recyclerview_detail = (RecyclerView) findViewById(R.id.recyclerview_detail);
        RecyclerViewTransactAdapter recyclerViewTransactAdapter = new RecyclerViewTransactAdapter(this,R.layout.item_cash_coupons_recyclerview,list_detail);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Inflated without a parent and handed to the wrapper as its footer. Its text is switched
        // between the loading and complete strings by the listener.
        View loadMoreView = getLayoutInflater().inflate(R.layout.layout_load_more, null);
        tv_load_more = (TextView) loadMoreView.findViewById(R.id.tv_load_more);
        recyclerview_detail.setLayoutManager(linearLayoutManager);
        // The wrapper adds the footer row around the real adapter, so notifications go to the
        // wrapper and not to the inner adapter.
        mRecyclerLoadMoreWrapper = new LoadMoreWrapper(recyclerViewTransactAdapter);
        mRecyclerLoadMoreWrapper.setLoadMoreView(loadMoreView);
        recyclerview_detail.setAdapter(mRecyclerLoadMoreWrapper);
        mRecyclerLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With allPage 3 and currentPage 1, triggers request pages 2 and 3. The next
                // trigger shows "complete" and sends nothing; the page stays at allPage.
                isLoadMore=true;
                if(currentPage<allPage){
                    currentPage++;
                    tv_load_more.setText(R.string.tv_load_more_common);
                    initDifferentTypeData();
                }else{
                    tv_load_more.setText(R.string.tv_load_more_complete);
                }
            }
        });
    }

    /**
     * 0：代表的是账户的明细
     * 1：代表的是代金券的明细
     * 2：我的推荐积分明细
     *
     */
    private void setUI() {
        if(isFromAccountDetail==0){
            tv_title.setText("账户明细");
        }else  if(isFromAccountDetail==1){
            tv_title.setText("代金券明细");
        }else if(isFromAccountDetail==2){
            tv_title.setText("我的推荐积分明细");
        }
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }



    @Override
    public void getCommonRequestData(String json, int type) {
        // Reply types other than 316 and 317 are ignored.
        switch (type){
            case 316://账户明细
                dealUserMoneyResult(json);
                break;
            case 317://代金券明细
                dealVonuseDetailResult(json);
                break;
        }
    }

    private void dealVonuseDetailResult(String json){
        // Only a load that was not triggered by load-more replaces the list contents.
        if(!isLoadMore){
            list_detail.clear();
        }
        UserVonuseDetailData userVonuseDetailData = GsonUtils.parseJSON(json, UserVonuseDetailData.class);
        // The voucher reply gives its page total through getCount, while the money reply uses
        // getTotalpage. For example, a count of 3 allows two more load-more requests.
        allPage = userVonuseDetailData.getCount();
        List<UserVonuseDetailData.AccountDetailsBean> account_details = userVonuseDetailData.getAccount_details();
        list_detail.addAll(account_details);
        mRecyclerLoadMoreWrapper.notifyDataSetChanged();
    }

    private void dealUserMoneyResult(String json) {
        if(!isLoadMore){
            list_detail.clear();
        }
        UserMoneyDetailData userMoneyDetailData = GsonUtils.parseJSON(json, UserMoneyDetailData.class);
        allPage = userMoneyDetailData.getTotalpage();
        List<UserMoneyDetailData.MoneyDetailBean> money_detail = userMoneyDetailData.getMoney_detail();
        list_detail.addAll(money_detail);
        mRecyclerLoadMoreWrapper.notifyDataSetChanged();
    }


}
