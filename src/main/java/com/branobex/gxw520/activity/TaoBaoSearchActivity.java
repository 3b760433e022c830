/*
 * Search screen that shows hot keywords from the server in pages of 10 and the user's past
 * searches from a local SQLite store, both drawn into FlowLayouts by one
 * HotSearchFlowLayoutAdapter. A search starts from the Enter key, the search button or a tapped
 * keyword. It opens TaoBaoGoodListActivity, and a new keyword is also written to the database,
 * which then reloads the history section. onNewIntent runs the whole setup again with the new
 * intent, so a relaunch re-reads the prefilled keyword and refetches both sections. Database work
 * is posted to mHandler, which is bound to the looper of the thread that created the activity.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.HotSearchFlowLayoutAdapter;
import com.branobex.gxw520.commonclass.OperateMobileSQLite;
import com.branobex.gxw520.dialog.CommonDialog;
import com.branobex.gxw520.model.TaoBaoHistoryData;
import com.branobex.gxw520.model.TaoBaoHotSearchData;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class TaoBaoSearchActivity extends BaseActivityPermisionActivity implements View.OnClickListener, HotSearchFlowLayoutAdapter.ClickSearchRelativeListenner {

    private ImageView image_clear_search, image_search_back, image_hot_search_refresh, image_delete_history;
    private EditText edit_search_content;
    private RelativeLayout relative_hot_search, relative_history_search;
    private TextView tv_search;
    private FlowLayout flow_hot_search, flow_history_search;
    /**
     * History rows are shown in the reverse of the order queryDb returns them.
     */
    private ArrayList<TaoBaoHistoryData> list_taoBaoHistoryDatas = new ArrayList<>();
    private ArrayList<TaoBaoHotSearchData.DataBean> list_hot_search = new ArrayList<>();
    private Handler mHandler = new Handler();
    /**
     * True when the last hot page came back full (10 items); the refresh icon uses it to choose
     * between the next page and page 1.
     */
    private Boolean isCanLoadMore = false;
    /**
     * 1-based page of hot keywords sent with each getHotSearch request.
     */
    private int currentPage = 1;
    private HotSearchFlowLayoutAdapter hotSearchFlowLayoutAdapter;
    private OperateMobileSQLite operateSQLite;
    private String key_word;
    private Context mContext;
    private static final String KEY_WORD_KEY = "key_word";

    public static void openTaoBaoSearchActivity(Context mContext, String keyWord) {
        Intent intent = new Intent(mContext, TaoBaoSearchActivity.class);
        intent.putExtra(KEY_WORD_KEY, keyWord);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tao_bao_search);
        mContext = this;
        initActivityData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because initActivityData reads the keyword through getIntent;
        // without it the old extras would be used again.
        setIntent(intent);
        initActivityData();
    }

    private void initActivityData() {
        key_word = getIntent().getStringExtra(KEY_WORD_KEY);
        // The database helper and the adapter are rebuilt on every init, including each
        // onNewIntent, and the adapter routes item taps back to clickSearchItem.
        operateSQLite = new OperateMobileSQLite(this);
        hotSearchFlowLayoutAdapter = new HotSearchFlowLayoutAdapter(this, 3);
        hotSearchFlowLayoutAdapter.setmListenner(this);
        initUIS();
        setUIS();
        initHotSearchData();
        initHistoryData();
    }

    private void initHotSearchData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "getHotSearch");
        jsonObject.addProperty("pageSize", "10");
        jsonObject.addProperty("page", "" + currentPage);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_common_new_interface(mContext, info, true, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String s) {
                TaoBaoHotSearchData taoBaoHotSearchData = GsonUtils.parseJSON(s, TaoBaoHotSearchData.class);
                if (taoBaoHotSearchData.isResult() == 1) {
                    List<TaoBaoHotSearchData.DataBean> data = taoBaoHotSearchData.getData();
                    // A short page counts as the last one. For example, if page 2 returns 7
                    // keywords, isCanLoadMore becomes false and the next refresh tap asks for page
                    // 1.
                    if (data.size() < 10) {
                        isCanLoadMore = false;
                    } else {
                        isCanLoadMore = true;
                    }
                    // An empty page after the first resets to page 1 and asks again. The return
                    // skips the clear below, so the current keywords stay on screen until the
                    // retry answers. An empty page 1 instead falls through and hides the section.
                    if (data.size() == 0 && currentPage > 1) {
                        currentPage = 1;
                        initHotSearchData();
                        return;
                    }
                    list_hot_search.clear();
                    list_hot_search.addAll(data);
                    if (list_hot_search.size() == 0) {
                        relative_hot_search.setVisibility(View.GONE);
                    } else {
                        relative_hot_search.setVisibility(View.VISIBLE);
                        hotSearchFlowLayoutAdapter.setFlowLayoutAdapter(list_hot_search, flow_hot_search);
                    }
                }
            }
        });
    }

    /**
     * 查询数据库得到历史搜索数据
     */
    private void initHistoryData() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final ArrayList<TaoBaoHistoryData> taoBaoHistoryDatas = operateSQLite.queryDb();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared right before the rows are added, so each reload replaces the
                        // history rather than appending to it.
                        list_taoBaoHistoryDatas.clear();
                        list_taoBaoHistoryDatas.addAll(taoBaoHistoryDatas);
                        Collections.reverse(list_taoBaoHistoryDatas);
                        if (list_taoBaoHistoryDatas.size() == 0) {
                            relative_history_search.setVisibility(View.GONE);
                        } else {
                            relative_history_search.setVisibility(View.VISIBLE);
                            hotSearchFlowLayoutAdapter.setFlowLayoutAdapter(list_taoBaoHistoryDatas, flow_history_search);
                        }
                    }
                });
            }
        });
    }

    /**
     * The hot and history sections come from the same header layout, so their title, icon and flow
     * layout are looked up inside each section's own container.
     */
    private void initUIS() {
        image_clear_search = (ImageView) findViewById(R.id.image_clear_search);
        image_search_back = (ImageView) findViewById(R.id.image_search_back);
        edit_search_content = (EditText) findViewById(R.id.edit_search_content);
        tv_search = (TextView) findViewById(R.id.tv_cancel);
        relative_hot_search = (RelativeLayout) findViewById(R.id.relative_hot_search);
        TextView tv_hot_search = (TextView) relative_hot_search.findViewById(R.id.tv_type_name);
        tv_hot_search.setText("热门搜索");
        image_hot_search_refresh = (ImageView) relative_hot_search.findViewById(R.id.image_refresh);
        image_hot_search_refresh.setImageResource(R.mipmap.refresh_icon);
        flow_hot_search = (FlowLayout) findViewById(R.id.flow_hot_search);

        relative_history_search = (RelativeLayout) findViewById(R.id.relative_history_search);
        TextView tv_history_search = (TextView) relative_history_search.findViewById(R.id.tv_type_name);
        tv_history_search.setText("历史搜索");
        // The history section reuses the header's refresh icon slot as its delete-all button.
        image_delete_history = (ImageView) relative_history_search.findViewById(R.id.image_refresh);
        image_delete_history.setImageResource(R.mipmap.search_delete_history);
        flow_history_search = (FlowLayout) relative_history_search.findViewById(R.id.flow_hot_search);
    }

    public void setUIS() {
        image_clear_search.setOnClickListener(this);
        image_search_back.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        image_clear_search.setOnClickListener(this);
        // Each tap moves forward one page while pages come back full, and otherwise goes back to
        // page 1. With full pages 1 and 2 and 4 items on page 3, taps show pages 2, 3, then 1.
        image_hot_search_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCanLoadMore) {
                    currentPage++;
                } else {
                    currentPage = 1;
                }
                initHotSearchData();
            }
        });
        image_delete_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAllHistoryData();
            }
        });
        // Prefills the box with the keyword from the intent, or empties it when none was passed.
        if (TextUtils.isEmpty(key_word)) {
            edit_search_content.setText("");
        } else {
            edit_search_content.setText(key_word);
        }
        edit_search_content.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isCanRespondEvent = false;
                // Only the ACTION_DOWN of Enter triggers a search, so the matching key-up does not
                // search twice. The key is consumed (true) only when the box is empty. After a
                // search, false lets other handlers still see the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String filterContent = edit_search_content.getText().toString().trim();
                    if (TextUtils.isEmpty(filterContent)) {
                        ToastUtiles.makeToast(TaoBaoSearchActivity.this, Gravity.CENTER, "请输入要搜索的内容", Toast.LENGTH_SHORT);
                        isCanRespondEvent = true;
                    } else {
                        TaoBaoGoodListActivity.openTaoBaoGoodListActivity(mContext, filterContent, "", "", "");
                        insertIntoDB(0, filterContent, "");
                    }
                }
                return isCanRespondEvent;
            }
        });
    }

    private void deleteAllHistoryData() {
        CommonDialog commonDialog = new CommonDialog(this, new CommonDialog.ClickButtonListenner() {
            @Override
            public void sure() {
                // After the table is cleared, reloading the history reads zero rows and hides the
                // section.
                operateSQLite.deleteAllDb();
                initHistoryData();
            }

            @Override
            public void cancel() {

            }
        }, "确定清空历史搜索数据?", "#FF666666", "#FFB4282D", "取消", "确定");
        commonDialog.show();
    }

    /**
     * The tv_cancel view acts as the search button and follows the same path as the Enter key.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                String filterContent = edit_search_content.getText().toString().trim();
                if (TextUtils.isEmpty(filterContent)) {
                    ToastUtiles.makeToast(this, Gravity.CENTER, "请输入要搜索的内容", Toast.LENGTH_SHORT);
                } else {
                    TaoBaoGoodListActivity.openTaoBaoGoodListActivity(mContext, filterContent, "", "", "");
                    insertIntoDB(0, filterContent, "");
                }
                break;
            case R.id.image_search_back:
                finish();
                break;
            case R.id.image_clear_search:
                edit_search_content.setText("");
                break;
        }
    }

    @Override
    public void clickSearchItem(int type, int position) {
        // Type 1 indexes the hot keyword list and type 2 indexes the history list; other values do
        // nothing. Tapping a history entry does not store it again. A stored searchType of 0
        // searches by keyword alone, and any other value also passes the saved catId.
        if (type == 1) {
            TaoBaoGoodListActivity.openTaoBaoGoodListActivity(mContext, list_hot_search.get(position).getKeyword(), "", "", "");
            insertIntoDB(0, list_hot_search.get(position).getKeyword(), "");
        } else if (type == 2) {
            TaoBaoHistoryData taoBaoHistoryData = list_taoBaoHistoryDatas.get(position);
            if (taoBaoHistoryData.getSearchType() == 0) {
                TaoBaoGoodListActivity.openTaoBaoGoodListActivity(mContext, taoBaoHistoryData.getKeyWord(), "", "", "");
            } else {
                TaoBaoGoodListActivity.openTaoBaoGoodListActivity(mContext, taoBaoHistoryData.getKeyWord(), taoBaoHistoryData.getCatId(), "", "'");
            }
        }
    }

    /**
     * 保存搜索记录，保存成功后刷新历史搜索
     */
    private void insertIntoDB(final int searchType, final String keyWord, final String catId) {
        // The insert runs on mHandler's thread, and the history is reloaded only when insertDb
        // reports success, so a failed insert leaves the shown history unchanged.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = operateSQLite.insertDb(searchType, keyWord, catId);
                if (isSuccess) {
                    initHistoryData();
                }
            }
        });
    }
}
