/*
 * Shows the logged-in user's wallet: a header with balance, frozen amount, bonus and bank card,
 * and two paged lists behind tabs, one of account entries and one of application records. onCreate
 * reads the user id, builds the views and calls getCurrentUserInfo. Only a successful user-info
 * response fills the header and then fetches page 1 of both lists. Pulling up a list loads its
 * next page and appends it to the list the adapter shares. Returning from any activity this one
 * started clears both lists and page counters and reloads everything from the user-info request.
 */
package com.branobex.gxw520;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.gxw520.utiles.ConnectionUtils;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.gxw520.utiles.ActivityManagerUtiles;
import com.branobex.Utils.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.Utils.SettingUtils;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.model.User.AccountDetail;
import com.branobex.model.User.AccountDetail_;
import com.branobex.model.User.ApplicationRecord;
import com.branobex.model.User.RecodeHistory;
import com.branobex.gxw520.model.UserInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyMoneyActivity extends Activity implements View.OnClickListener {

    private ImageView image_back;
    private DecimalFormat format;
    private TextView tv_my_money;
    private TextView tv_remaining;
    private TextView tv_top_up;
    private TextView tv_withdrawal;
    private TextView tv_envelope_num;
    private TextView tv_bank_card_num;
    private TextView tv_line1;
    private RelativeLayout relative_account_detail;
    private TextView tv_account_detail;
    private RelativeLayout relative_recode_history;
    private TextView tv_recode_history;
    private com.handmark.pulltorefresh.library.PullToRefreshListView listview_detail;
    private ListView mListview_detail;
    private MyDetailAdapter detailAdapter;
    private com.handmark.pulltorefresh.library.PullToRefreshListView listview_record;
    private ListView mListview_record;
    private MyRecodAdapter myRecodAdapter;
    /**
     * These two flags remember which tab was last selected, so the sliding line animates only when
     * the tab actually changes. isFirstRight starts true because the detail tab is shown first, so
     * the first tap on the records tab plays the right animation.
     */
    private boolean isFirstRight = true;
    private boolean isFirstLeft = false;
    private int currentLoginUserId;
    /**
     * Total page counts come from getCount() of the latest response and stay 0 until one arrives.
     * They are compared against the current page in the pull-up listeners.
     */
    private int Accounttotalpage;
    private int Recodettotalpage;
    /**
     * Current pages start at 1 and are incremented before each next-page request. They go back
     * down by one on a request error and are reset to 1 in onActivityResult.
     */
    private int AccountcurrentPage = 1;
    private int RecodecurrentPage = 1;
    /**
     * These lists are handed to the adapters and are only ever appended to by the response
     * handlers. Only onActivityResult clears them.
     */
    private ArrayList<AccountDetail_> list_account = new ArrayList<AccountDetail_>();
    private ArrayList<ApplicationRecord> list_application = new ArrayList<ApplicationRecord>();
    private boolean isDetailAccount = true;
    /**
     * Request codes for startActivityForResult. onActivityResult does not check them, so a return
     * from either launched screen triggers the same full reload.
     */
    private int request_chongzhi = 10;
    private int request_recode_detail = 11;
    private LinearLayout linear_show_history;
    private LinearLayout linear_show_recode;
    /**
     * When set, the next response for that list is discarded, but the callback still ends the pull
     * indicator. It is set once the page counter passes the total page count.
     */
    private boolean isAccountAlreadyFinish = false;
    private boolean isRecodeAlreadyFinish = false;
    private RelativeLayout relative_no_net;
    private TextView tv_refresh;
    private RelativeLayout relative_have_net;
    private int currentline;
    private boolean isFinish=false;
    private RelativeLayout relative_mymoney;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_money);
        ActivityManagerUtiles.getInstance().put(this);
        // Two fixed decimals, so 12.5 is displayed as "12.50" and 3 as "3.00".
        format = new DecimalFormat("0.00");
        // Read once here and sent as "userid" in every request this screen makes.
        currentLoginUserId = SettingUtils.getCurrentLoginUserId(getApplication());
        initUI();
        getCurrentUserInfo();

    }

    private void initUI() {
        relative_mymoney = (RelativeLayout) findViewById(R.id.relative_mymoney);
        relative_no_net = (RelativeLayout) findViewById(R.id.relative_no_net);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        tv_refresh.setOnClickListener(this);
        relative_have_net = (RelativeLayout) findViewById(R.id.relative_have_net);
        linear_show_history = (LinearLayout) findViewById(R.id.linear_show_history);
        linear_show_recode = (LinearLayout) findViewById(R.id.linear_show_recode);
        image_back = (ImageView) findViewById(R.id.image_back);
        image_back.setOnClickListener(this);
        tv_my_money = (TextView) findViewById(R.id.tv_my_money);
        tv_remaining = (TextView) findViewById(R.id.tv_remaining);
        tv_top_up = (TextView) findViewById(R.id.tv_top_up);
        tv_top_up.setOnClickListener(this);
        tv_withdrawal = (TextView) findViewById(R.id.tv_withdrawal);
        tv_withdrawal.setOnClickListener(this);
        tv_envelope_num = (TextView) findViewById(R.id.tv_envelope_num);
        tv_bank_card_num = (TextView) findViewById(R.id.tv_bank_card_num);
        tv_line1 = (TextView) findViewById(R.id.tv_line1);
        relative_account_detail = (RelativeLayout) findViewById(R.id.relative_buy_history);
        relative_account_detail.setOnClickListener(this);
        tv_account_detail = (TextView) findViewById(R.id.tv_buy_history);
        relative_recode_history = (RelativeLayout) findViewById(R.id.relative_duihuan_history);
        relative_recode_history.setOnClickListener(this);
        tv_recode_history = (TextView) findViewById(R.id.tv_duihuan_history);
        //账户收支
        listview_detail = (com.handmark.pulltorefresh.library.PullToRefreshListView) findViewById(R.id.listview_detail);
        // The detail list starts visible and the record list hidden, matching the detail tab being
        // selected first.
        listview_detail.setVisibility(View.VISIBLE);
        mListview_detail = listview_detail.getRefreshableView();
        // PULL_FROM_END enables only the pull-up gesture. That is why the pull-down callbacks in
        // the listeners are empty.
        listview_detail.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        SetonRefreshListenner refreshListenner=new SetonRefreshListenner();
        listview_detail.setOnRefreshListener(refreshListenner);
        detailAdapter = new MyDetailAdapter(getApplicationContext(), list_account, R.layout.item_listview_detailaccount);
        mListview_detail.setAdapter(detailAdapter);
        //兑换记录
        listview_record = (com.handmark.pulltorefresh.library.PullToRefreshListView) findViewById(R.id.listview_record);
        listview_record.setVisibility(View.GONE);
        mListview_record = listview_record.getRefreshableView();
        listview_record.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        SetRecodeonRefreshListenner recodeonRefreshListenner=new SetRecodeonRefreshListenner();
        listview_record.setOnRefreshListener(recodeonRefreshListenner);
        myRecodAdapter = new MyRecodAdapter(getApplicationContext(), list_application, R.layout.item_listview_recode);
        mListview_record.setAdapter(myRecodAdapter);
        ClickRecodListviewListenner recodListviewListenner=new ClickRecodListviewListenner();
        listview_record.setOnItemClickListener(recodListviewListenner);
        // Must run after relative_mymoney has been looked up above, because the decoded image is
        // set on it.
        initBackground();
    }

    /**
     * If decoding throws OutOfMemoryError, bitmap stays null and the layout keeps whatever
     * background its XML gives it.
     */
    private void initBackground() {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.background); // resource为资源id
        } catch (OutOfMemoryError e) {

        }
        if (null != bitmap && !bitmap.isRecycled()) {
            BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);
            relative_mymoney.setBackgroundDrawable(bd);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消背景图的引用
        BitmapDrawable bd = (BitmapDrawable) relative_mymoney.getBackground();
        if (bd != null) {
            bd.setCallback(null);
            relative_mymoney.setBackgroundDrawable(null);
        }
    }

    class SetonRefreshListenner implements PullToRefreshBase.OnRefreshListener2 {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // The page is incremented first and then checked. For example, with 3 total pages and
            // current page 3, a pull makes it 4, and 4 > 3 shows the "all loaded" toast and sets
            // the finish flag.
            AccountcurrentPage++;
            if (AccountcurrentPage > Accounttotalpage) {
                ToastUtiles.makeToast(MyMoneyActivity.this, Gravity.CENTER, "已经加载全部数据", Toast.LENGTH_SHORT);
                isAccountAlreadyFinish = true;
            } else {
                isAccountAlreadyFinish = false;
            }
            // The request is still sent when finished, so that its callback calls
            // onRefreshComplete and the pull indicator stops. The response itself is then ignored.
            getAccountDetailInfo();
        }
    }

    class SetRecodeonRefreshListenner implements PullToRefreshBase.OnRefreshListener2 {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Same paging rule as the detail list, applied to the record counters and flag.
            RecodecurrentPage++;
            if (RecodecurrentPage > Recodettotalpage) {
                ToastUtiles.makeToast(MyMoneyActivity.this, Gravity.CENTER, "已经加载全部数据", Toast.LENGTH_SHORT);
                isRecodeAlreadyFinish = true;
            } else {
                isRecodeAlreadyFinish = false;
            }
            getRecode();
        }
    }

    class ClickRecodListviewListenner implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The click position is one ahead of the list_application index, because the
            // pull-to-refresh list's header row sits at position 0. Position 1 therefore maps to
            // index 0.
            ApplicationRecord applicationRecord = list_application.get(position - 1);
            String order_id = applicationRecord.getId();
            Intent intent = new Intent(getApplicationContext(), RecodeDetailActivity.class);
            intent.putExtra("recode_detail", order_id);
            // Started for a result so that returning from the detail screen reloads both lists
            // through onActivityResult.
            startActivityForResult(intent, request_recode_detail);
        }
    }

    /**
     * 获取账户明细数据
     */
    private void getAccountDetailInfo() {
        // Builds the request body from the user id and the current page, for example userid 7 and
        // page 2.
        String info = ChangeDataToJsonUtiles.change2DataToJson("userid", "" + currentLoginUserId, "page", "" + AccountcurrentPage);
        ApiClient.request_get_detail_account(this, info, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                // Called before any other check, so the pull indicator ends on every success path,
                // including discarded or unparsable responses.
                listview_detail.onRefreshComplete();
                if (!isAccountAlreadyFinish) {
                    AccountDetail accountDetail = GsonUtils.parseJSON(response, AccountDetail.class);
                    if (null != accountDetail) {
                        // getCount() is treated as the total number of pages for the pull-up bound
                        // check.
                        Accounttotalpage = accountDetail.getCount();

                        List<AccountDetail_> accountDetails = accountDetail.getAccountDetails();
                        // Pages are appended with no de-duplication. Correct order relies on pages
                        // being requested one pull at a time and on the list being cleared before
                        // a reload.
                        list_account.addAll(accountDetails);

                        detailAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                listview_detail.onRefreshComplete();
                // Rolls the page back so the next pull retries the same page, without going below
                // 1. For example, page 2 failing returns the counter to 1, and the next pull asks
                // for page 2 again.
                if (AccountcurrentPage > 1) {
                    AccountcurrentPage--;
                }
                Toast.makeText(MyMoneyActivity.this, "数据获取失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void getRecode() {
        // Same paging request as getAccountDetailInfo, using the record page counter and the
        // application-record endpoint.
        String info = ChangeDataToJsonUtiles.change2DataToJson("userid", "" + currentLoginUserId, "page", "" + RecodecurrentPage);
        ApiClient.request_application_data(this, info, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                // Ends the pull indicator before the finish flag is checked, mirroring the detail
                // list.
                listview_record.onRefreshComplete();
                if (!isRecodeAlreadyFinish) {
                    RecodeHistory recodeHistory = GsonUtils.parseJSON(response, RecodeHistory.class);
                    if (null != recodeHistory) {
                        // Record total pages are refreshed from each accepted response.
                        Recodettotalpage = recodeHistory.getCount();

                        List<ApplicationRecord> applicationRecord = recodeHistory.getApplicationRecord();
                        list_application.addAll(applicationRecord);

                        myRecodAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                listview_record.onRefreshComplete();
                // Rolls the record page back on failure, never below 1, so the failed page is
                // requested again next time.
                if (RecodecurrentPage > 1) {
                    RecodecurrentPage--;
                }
                Toast.makeText(MyMoneyActivity.this, "数据获取失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The single entry point that loads the screen's data, used by onCreate, the refresh button
     * and onActivityResult. With no connection it shows only the no-network panel and sends
     * nothing.
     */
    private void getCurrentUserInfo() {
        String userInfo = ChangeDataToJsonUtiles.change1DataToJson("userid", currentLoginUserId + "");
        boolean connected = ConnectionUtils.isConnected(this);
        if (connected) {
            relative_no_net.setVisibility(View.GONE);
            relative_have_net.setVisibility(View.VISIBLE);
            ApiClient.request_get_userinfo(this, userInfo, new VolleyListener() {
                @Override
                public void onResponse(String response) {
                    // The raw response is checked as JSON before Gson parsing. If the check fails,
                    // a toast is shown and nothing else loads.
                    boolean isJsonType = SettingUtils.getIsJsonType(response);
                    if(!isJsonType){                 //数据格式如果不是Json类型
                        ToastUtiles.makeToast(MyMoneyActivity.this,Gravity.CENTER,"数据格式出错，请稍后再试！",Toast.LENGTH_LONG);
                    }else {
                        UserInfo result = GsonUtils.parseJSON(response, UserInfo.class);
                        // A null parse result falls through silently, with no toast and no list
                        // loading.
                        if (null != result) {
                            // Both list fetches start only after the user info succeeds. They are
                            // independent requests and may complete in either order.
                            if (result.getResult()) {
                                setUI(result);
                                getAccountDetailInfo();
                                getRecode();
                            } else {
                                Toast.makeText(MyMoneyActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(MyMoneyActivity.this, "数据获取失败！", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            relative_no_net.setVisibility(View.VISIBLE);
            relative_have_net.setVisibility(View.GONE);
        }
    }

    private void setUI(UserInfo result) {
        // Both amounts are doubles formatted with the "0.00" pattern. The frozen amount is the
        // value shown in tv_remaining.
        double user_money1 = result.getUserMoney();
        double FrozenMoney1 = result.getFrozenMoney();
        String user_money = format.format(user_money1);
        String FrozenMoney = format.format(FrozenMoney1);

        String bankCard = result.getBank_card();
        String bonus = result.getBonus();
        // Bonus and bank card are shown exactly as the server returned them, with no formatting.
        tv_envelope_num.setText(bonus);
        tv_bank_card_num.setText(bankCard);

        tv_my_money.setText(user_money);
        tv_remaining.setText(FrozenMoney);
    }

    /**
     * 线条滚动动画
     */
    public void doAnimation(int animid) {
        Animation animation = AnimationUtils.loadAnimation(this, animid);
        // setFillAfter keeps the line at the animation's end position, so it stays under the newly
        // selected tab instead of jumping back.
        animation.setFillAfter(true);
        tv_line1.startAnimation(animation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_refresh:
                // The panels are switched immediately. getCurrentUserInfo checks connectivity
                // again and shows the no-network panel once more if still offline.
                relative_no_net.setVisibility(View.GONE);
                relative_have_net.setVisibility(View.VISIBLE);
                getCurrentUserInfo();
                break;
            //账户明细
            case R.id.relative_buy_history:
                // Marks the detail tab as current, so that a later tap on the records tab plays
                // the right animation.
                isFirstRight = true;
                isDetailAccount = true;
                linear_show_history.setVisibility(View.VISIBLE);
                linear_show_recode.setVisibility(View.GONE);
                listview_record.setVisibility(View.GONE);
                listview_detail.setVisibility(View.VISIBLE);
                relative_account_detail.setBackgroundColor(getResources().getColor(R.color.background_select));
                tv_account_detail.setTextColor(getResources().getColor(R.color.textcolor_select));
                relative_recode_history.setBackgroundColor(getResources().getColor(R.color.background_common));
                tv_recode_history.setTextColor(getResources().getColor(R.color.textcolor_common));
                // The left animation plays only if the records tab was the one selected. A
                // repeated tap on the detail tab does not move the line.
                if (isFirstLeft) {
                    doAnimation(R.anim.left);
                }
                isFirstLeft = false;
                // Only redraws rows already loaded. Switching tabs never fetches new data.
                detailAdapter.notifyDataSetChanged();
                break;
            //兑换记录
            case R.id.relative_duihuan_history:
                // Mirrors the detail tab: marks the records tab as current and enables the left
                // animation for the next switch back.
                isFirstLeft = true;
                isDetailAccount = false;
                linear_show_history.setVisibility(View.GONE);
                linear_show_recode.setVisibility(View.VISIBLE);
                listview_record.setVisibility(View.VISIBLE);
                listview_detail.setVisibility(View.GONE);
                relative_recode_history.setBackgroundColor(getResources().getColor(R.color.background_select));
                tv_recode_history.setTextColor(getResources().getColor(R.color.textcolor_select));
                relative_account_detail.setBackgroundColor(getResources().getColor(R.color.background_common));
                tv_account_detail.setTextColor(getResources().getColor(R.color.textcolor_common));
                // isFirstRight is true only when the detail tab was last selected, so a repeated
                // tap on the records tab does not animate.
                if (isFirstRight) {
                    doAnimation(R.anim.right);
                }
                isFirstRight = false;
                myRecodAdapter.notifyDataSetChanged();
                break;
            //充值
            case R.id.tv_top_up:
                Intent intent_chongzhi = new Intent(getApplicationContext(), ChongZhiActivity.class);
                // Launched for a result so that returning from the recharge screen refreshes the
                // balance and both lists.
                startActivityForResult(intent_chongzhi, request_chongzhi);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request and result code. The lists are cleared before reloading because
        // the response handlers only append; without this, page 1 would be added after the old
        // rows.
        list_account.clear();
        list_application.clear();
        detailAdapter.notifyDataSetChanged();
        myRecodAdapter.notifyDataSetChanged();
        // The finish flags and page counters are reset so the chained page-1 fetches are accepted.
        // The total page counts are left as they are until new responses overwrite them.
        isAccountAlreadyFinish = false;
        isRecodeAlreadyFinish = false;
        RecodecurrentPage = 1;
        AccountcurrentPage = 1;
        // Reloads the user info, and on success it fetches page 1 of both lists again.
        getCurrentUserInfo();
    }

    /**
     * 账户明细适配器
     */
    class MyDetailAdapter extends CommonAdapter<AccountDetail_> {

        /**
         * Receives list_account from the activity, so rows reflect whatever the response handlers
         * have appended.
         */
        public MyDetailAdapter(Context mContext, ArrayList<AccountDetail_> list_invitePersons, int layoutid) {
            super(mContext, list_invitePersons, layoutid);
        }

        @Override
        public void getView(ViewHolder holder, AccountDetail_ object, int position) {
            TextView tv_time = (TextView) holder.getView(R.id.tv_time1);
            TextView tv_orderId = (TextView) holder.getView(R.id.tv_orderId1);
            TextView tv_num = (TextView) holder.getView(R.id.tv_num1);

            // Reads list_account directly by position, the same list instance given to the
            // constructor, rather than using the object argument.
            AccountDetail_ accountDetailData = list_account.get(position);
            String addTime = accountDetailData.getChangeTime();
            String changeDesc = accountDetailData.getChangeDesc();
            String userMoney = accountDetailData.getUserMoney();
            tv_time.setText(addTime);
            // The change description goes into the tv_orderId1 view and the money value into
            // tv_num1, all as plain strings.
            tv_orderId.setText(changeDesc);
            tv_num.setText(userMoney);
        }
    }

    /**
     * 兑换记录适配器
     */
    class MyRecodAdapter extends CommonAdapter<ApplicationRecord> {
        /**
         * Receives list_application, the list the record response handler appends to and
         * onActivityResult clears.
         */
        public MyRecodAdapter(Context mContext, ArrayList<ApplicationRecord> list_invitePersons, int layoutid) {
            super(mContext, list_invitePersons, layoutid);
        }

        @Override
        public void getView(ViewHolder holder, ApplicationRecord object, int position) {
            TextView tv_recode_time = (TextView) holder.getView(R.id.tv_recode_time);
            TextView tv_recode_detail = (TextView) holder.getView(R.id.tv_recode_detail);
            TextView tv_recode_money = (TextView) holder.getView(R.id.tv_recode_money);
            TextView tv_recode_state = (TextView) holder.getView(R.id.tv_recode_state);

            // Indexed by adapter position, which starts at 0 here, unlike the header-shifted click
            // position in ClickRecodListviewListenner.
            ApplicationRecord applicationRecord = list_application.get(position);
            String addTime = applicationRecord.getAddTime();
            String payStatus = applicationRecord.getPayStatus();
            String money = applicationRecord.getAmount();
            String type = applicationRecord.getType();

            tv_recode_time.setText(addTime);
            // The type string is shown in the detail column and the pay status in the state
            // column, both unformatted.
            tv_recode_detail.setText(type);
            tv_recode_money.setText(money);
            tv_recode_state.setText(payStatus);
        }
    }
}
