/*
 * Shows a paged list of the users invited by the current user. The list adapter sits inside
 * EmptyWrapper, which shows a no-data layout while the list is empty, and that sits inside
 * LoadMoreWrapper, which adds a footer. Each page is requested with the user id and a page number.
 * A reply either replaces or extends list_invite, which the adapter reads directly, and then the
 * outer wrapper is notified. The flag isLoadMore, together with currentPage and allPage, decides
 * whether a request reloads the first page or appends the next one.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.branobex.gxw520.R;
import com.branobex.gxw520.model.MyInvitePersons;
import com.branobex.gxw520.model.Userlist;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

public class MyInvitePeopleActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView image_back;
    private TextView tv_title;
    private RecyclerView recycler_invite;
    /**
     * The adapter holds this same list, so it is changed in place and never reassigned.
     */
    private ArrayList<Userlist> list_invite = new ArrayList<>();
    private LoadMoreWrapper mLoadMoreWrapper;
    private int currentPage = 1;
    /**
     * False on the first load, so that request starts again at page 1 and replaces the list. The
     * load-more listener sets it to true so later replies append.
     */
    private boolean isLoadMore;
    private TextView tv_load_more;
    private RecyclerViewAdapter recyclerViewAdapter;
    /**
     * Total page count from the most recent reply, checked before each load-more.
     */
    private int allPage;
    private int userId;


    /**
     * Static entry point so callers can open this screen without building the Intent themselves.
     */
    public static void openInvitePeopleActivity(Context mContext) {
        Intent intent = new Intent(mContext, MyInvitePeopleActivity.class);
        mContext.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invite_people);
        userId = SettingUtiles.getUserId(MyInvitePeopleActivity.this);
        initUI();
        setUI();
        initInviteData();
    }

    /**
     * Posts the JSON for currentPage and, on success, merges the page into the shared list.
     */
    private void initInviteData() {
        if (!isLoadMore) {
            currentPage = 1;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userid", userId);
        jsonObject.addProperty("pagenum", currentPage);
        // Serialised form sent to the API, for example {"userid":5,"pagenum":2}.
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_my_invite_list(this, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Steps back a failed next-page fetch, so the next load-more asks for the same
                // page again. For example, a failed page 2 returns currentPage to 1, and the next
                // request goes back to 2.
                if (isLoadMore) {
                    currentPage--;
                }
            }

            @Override
            public void onResponse(String json) {
                MyInvitePersons myInvitePersons = GsonUtils.parseJSON(json, MyInvitePersons.class);
                allPage = myInvitePersons.getTotalpage();
                if (!isLoadMore) {
                    list_invite.clear();
                }
                List<Userlist> userlist = myInvitePersons.getUserlist();
                list_invite.addAll(userlist);
                // Notifies the outermost wrapper so the rows, the empty view and the footer are
                // all recounted.
                mLoadMoreWrapper.notifyDataSetChanged();
            }
        });
    }

    private void initUI() {
        findViewById(R.id.tv_title_line).setVisibility(View.GONE);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        recycler_invite = (RecyclerView) findViewById(R.id.recycler_invite);

    }

    private void setUI() {
        image_back.setOnClickListener(this);
        tv_title.setText("邀请的人");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyInvitePeopleActivity.this);
        recycler_invite.setLayoutManager(linearLayoutManager);
        recyclerViewAdapter = new RecyclerViewAdapter(MyInvitePeopleActivity.this, R.layout.item_recyclerview_invite, list_invite);
        //空布局数据的显示设置
        EmptyWrapper emptyWrapper = new EmptyWrapper(recyclerViewAdapter);
        emptyWrapper.setEmptyView(R.layout.layout_no_data);
        // The footer is inflated here and its text view is kept, so the listener can switch
        // between the loading text and the complete text.
        View layout_load_more = getLayoutInflater().inflate(R.layout.layout_load_more, null);
        tv_load_more = (TextView) layout_load_more.findViewById(R.id.tv_load_more);
        // The wrapping order, load-more around empty around the list adapter, means the footer
        // sits beneath the empty view as well as beneath the rows.
        mLoadMoreWrapper = new LoadMoreWrapper(emptyWrapper);
        mLoadMoreWrapper.setLoadMoreView(layout_load_more);
        recycler_invite.setAdapter(mLoadMoreWrapper);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isLoadMore = true;
                // The page is advanced only when a next page exists. With allPage 3, pages 2 and 3
                // are fetched, and on the next request the footer shows the complete text and
                // nothing more is fetched.
                // allPage is 0 until the first response, so a request before then only shows the
                // complete text.
                if (currentPage < allPage) {
                    currentPage++;
                    tv_load_more.setText(R.string.tv_load_more_common);
                    initInviteData();
                } else {
                    tv_load_more.setText(R.string.tv_load_more_complete);
                }


            }
        });
    }


    class RecyclerViewAdapter extends CommonAdapter<Userlist> {


        public RecyclerViewAdapter(Context context, int layoutId, List<Userlist> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, Userlist userlist, int position) {
            TextView tv_user_name = (TextView) holder.getView(R.id.tv_user_name);
            TextView tv_invite_code = (TextView) holder.getView(R.id.tv_invite_code);
            TextView tv_shop_name = (TextView) holder.getView(R.id.tv_shop_name);
            tv_user_name.setText(userlist.getUserName());
            tv_shop_name.setText(userlist.getStoreName());
            int isVip = userlist.getIsVip();
            if (isVip == 0) {
                tv_invite_code.setText("会员");
                tv_invite_code.setSelected(false);
            } else {
                tv_invite_code.setSelected(true);
                tv_invite_code.setText("VIP会员");
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            default:
                break;
        }
    }
}
