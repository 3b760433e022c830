/*
 * Search screen that shows hot and history keywords while the box is empty, and hands typed text
 * to a SearchFragment otherwise. onCreate reads the launch extras, builds the fragment, requests
 * hot keywords and loads history from a local SQLite store. The hot-keyword response also fills
 * the box with the launch keyword, which switches to the fragment through the text watcher.
 * Submitting by Enter, by the cancel text or by tapping a hot keyword goes through the fragment
 * and records a history row. That row's type code (0 when fromType is 0, else 4) decides how a
 * later history tap is replayed.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.HotSearchFlowLayoutAdapter;
import com.branobex.gxw520.commonclass.GetCommonRequest;
import com.branobex.gxw520.commonclass.OperateSQLite;
import com.branobex.gxw520.dialog.CommonDialog;
import com.branobex.gxw520.fragment.SearchFragment;
import com.branobex.gxw520.model.HistorySearchData;
import com.branobex.gxw520.model.HotSearchData;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.GetCommonDataJsonListenner;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.apmem.tools.layouts.FlowLayout;

/**
 * 类的功能描述 搜索
 */
public class SearchActivity extends BaseActivityPermisionActivity implements View.OnClickListener,
        GetCommonDataJsonListenner, HotSearchFlowLayoutAdapter.ClickSearchRelativeListenner {

    private SearchFragment searchFragment;//搜索的fragment
    /**
     * 0 selects the self-run path (history code 0, hot search type "1"); any other value selects
     * the O2O path (history code 4, hot search type "2").
     */
    private int fromType;//搜索的类型
    /**
     * Launch extras passed to the fragment; keyWord is also written into the search box when the
     * hot-keyword response arrives.
     */
    private String ruId, keyWord;

    private RelativeLayout relative_history_search;//历史记录的根布局
    private ImageView image_delete_history;//删除历史记录
    /**
     * Reassigned on each initHistorySearchData call; history-chip positions index this list, so it
     * must match the list that was last rendered.
     */
    private ArrayList<HistorySearchData> list_history_search = new ArrayList<>();//历史的数据
    //自定义sqlite数据库
    public OperateSQLite operateSQLite;
    private RelativeLayout relative_hot_search;//热门搜索的根布局
    private ImageView image_hot_search_refresh;//刷新热门搜索数据
    /**
     * Null until the first hot-keyword response is parsed; hot-chip clicks index it by position.
     */
    private ArrayList<HotSearchData> list_hot_search;//热门搜索的数据
    private GetCommonRequest commonRequest;

    private HotSearchFlowLayoutAdapter hotSearchFlowLayoutAdapter;
    private FlowLayout flow_hot_search;
    private FlowLayout flow_history_search;

    private EditText edit_search_content;
    private ImageView image_clear_search;
    private RelativeLayout relative_search_fragment;
    private ImageView image_search_back;
    private TextView tv_cancel;
    private ScrollView scroll_no_search_layout;//没搜索内容，显示历史搜索，热门搜索等

    /**
     * Starts the screen with the extras that initActivity reads back; fromType falls back to 0
     * there when absent.
     */
    public static void openSearchActivityNoResult(Context mContext, int fromType, String ruId, String keyWord) {
        Intent intent = new Intent(mContext, SearchActivity.class);
        intent.putExtra("fromType", fromType);
        intent.putExtra("ruId", ruId);
        intent.putExtra("keyWord", keyWord);

        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        operateSQLite = new OperateSQLite(this);
        commonRequest = new GetCommonRequest(this, this);
        // Views must be found before setUI attaches listeners to them.
        initUI();
        setUI();
        // Runs before the adapter and fragment are built because both need fromType, ruId and
        // keyWord.
        initActivity();
        hotSearchFlowLayoutAdapter = new HotSearchFlowLayoutAdapter(this, fromType);
        hotSearchFlowLayoutAdapter.setmListenner(this);
        // The fragment must exist before the hot-keyword request, since the response sets the box
        // text and the watcher then calls searchFragment.setSearchContent.
        initSearchFragment();
        initHotSearchData();
        // Needs the adapter created above to render the history chips.
        initHistorySearchData();
    }

    private void initActivity() {
        fromType = getIntent().getIntExtra("fromType", 0);
        ruId = getIntent().getStringExtra("ruId");
        keyWord = getIntent().getStringExtra("keyWord");
    }

    @Override
    protected void onResume() {
        super.onResume();
        HashMap<String, String> map_search_all = new HashMap<>();
        // Reports an analytics event with an empty parameter map each time the screen resumes.
        MobclickAgent.onEvent(this, "search_all", map_search_all);
    }

    /**
     * 初始化历史搜索的记录
     */
    public void initHistorySearchData() {
        // Reversed, so chips appear in the opposite order to queryDb's result; an empty result
        // hides the whole history section instead of rendering an empty flow.
        list_history_search = operateSQLite.queryDb();
        Collections.reverse(list_history_search);
        if (list_history_search.size() == 0) {
            relative_history_search.setVisibility(View.GONE);
        } else {
            relative_history_search.setVisibility(View.VISIBLE);
            hotSearchFlowLayoutAdapter.setFlowLayoutAdapter(list_history_search, flow_history_search);
        }
    }

    /**
     * 初始化搜索的fragment
     */
    private void initSearchFragment() {
        // replace keeps only this fragment in the container; commitAllowingStateLoss lets the
        // commit go through even after state has been saved.
        searchFragment = SearchFragment.getFragment(fromType, ruId, keyWord);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.relative_search_fragment, searchFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 初始化热门搜索数据
     */
    private void initHotSearchData() {
        int search_type;
        // Maps fromType to the server's search type as a string: 0 gives "1", any other value
        // gives "2". The refresh icon calls this again.
        if (fromType == 0) {
            search_type = 1;
        } else {
            search_type = 2;
        }
        commonRequest.getHotSearchData(search_type + "");
    }

    private void initUI() {
        image_clear_search = (ImageView) findViewById(R.id.image_clear_search);
        scroll_no_search_layout = (ScrollView) findViewById(R.id.scroll_no_search_layout);
        relative_search_fragment = (RelativeLayout) findViewById(R.id.relative_search_fragment);
        image_search_back = (ImageView) findViewById(R.id.image_search_back);
        edit_search_content = (EditText) findViewById(R.id.edit_search_content);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        //热门搜索
        relative_hot_search = (RelativeLayout) findViewById(R.id.relative_hot_search);
        // The hot and history sections reuse one header layout, so the ids tv_type_name and
        // image_refresh are looked up inside each section's root to get distinct views.
        TextView tv_type_name = (TextView) relative_hot_search.findViewById(R.id.tv_type_name);
        tv_type_name.setText("热门搜索");
        image_hot_search_refresh = (ImageView) relative_hot_search.findViewById(R.id.image_refresh);
        image_hot_search_refresh.setImageResource(R.mipmap.refresh_icon);
        flow_hot_search = (FlowLayout) findViewById(R.id.flow_hot_search);
        //历史搜索
        relative_history_search = (RelativeLayout) findViewById(R.id.relative_history_search);
        TextView tv_history_search = (TextView) relative_history_search.findViewById(R.id.tv_type_name);
        tv_history_search.setText("历史搜索");
        // In the history header the refresh id holds a delete icon, and tapping it clears history
        // instead of refreshing.
        image_delete_history = (ImageView) relative_history_search.findViewById(R.id.image_refresh);
        image_delete_history.setImageResource(R.mipmap.search_delete_history);
        // Looked up inside the history root so it does not resolve to the hot-search flow that
        // shares this id.
        flow_history_search = (FlowLayout) relative_history_search.findViewById(R.id.flow_hot_search);
    }

    public void setUI() {
        image_clear_search.setOnClickListener(this);
        image_search_back.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        image_hot_search_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initHotSearchData();
            }
        });

        //删除所有本地存储的历史数据
        image_delete_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAllHistoryData();
            }
        });

        edit_search_content.addTextChangedListener(new EditChangeListenner());
        // Enter on key-down submits the trimmed text. Empty text shows a toast and returns false,
        // so the key is not consumed. Otherwise the fragment opens results, the keyword is stored
        // with code 0 or 4, and history is reloaded so the new entry appears. Other keys and
        // key-up return false.
        edit_search_content.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isSuccess;
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String filterContent = edit_search_content.getText().toString().trim();
                    if (TextUtils.isEmpty(filterContent)) {
                        ToastUtiles.makeToast(SearchActivity.this, Gravity.CENTER, "请输入要搜索的内容", Toast.LENGTH_SHORT);
                        isSuccess = false;
                    } else {
                        isSuccess = true;
                        if (fromType == 0) {
                            searchFragment.goToDetailSpeciafActivity("", "", filterContent, filterContent);
                            operateSQLite.insertDb(0, filterContent, "", "");//自营
                        } else {
                            searchFragment.goToO2OGood(filterContent);
                            operateSQLite.insertDb(4, filterContent, "", "");//O2o商品
                        }
                    }
                    if (isSuccess) {
                        initHistorySearchData();
                    }
                    return isSuccess;
                }
                return false;
            }
        });
    }

    private void deleteAllHistoryData() {
        // History is cleared only after the user confirms; sure() reloads history, which hides the
        // section if queryDb then returns an empty list.
        CommonDialog commonDialog = new CommonDialog(this, new CommonDialog.ClickButtonListenner() {
            @Override
            public void sure() {
                operateSQLite.deleteAllDb();
                initHistorySearchData();
            }

            @Override
            public void cancel() {
            }
        }, "确定清空历史搜索数据?", "#FF666666", "#FFB4282D", "取消", "确定");
        commonDialog.show();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The cancel text acts as a submit button with the same rules as Enter: empty trimmed
            // input only shows a toast; otherwise it searches, records history and refreshes the
            // history chips.
            case R.id.tv_cancel:
                boolean isSuccess = false;
                String filterContent = edit_search_content.getText().toString().trim();
                if (TextUtils.isEmpty(filterContent)) {
                    ToastUtiles.makeToast(SearchActivity.this, Gravity.CENTER, "请输入要搜索的内容", Toast.LENGTH_SHORT);
                } else {
                    isSuccess = true;
                    if (fromType == 0) {
                        searchFragment.goToDetailSpeciafActivity("", "", filterContent, filterContent);
                        operateSQLite.insertDb(0, filterContent, "", "");//自营
                    } else {
                        searchFragment.goToO2OGood(filterContent);
                        operateSQLite.insertDb(4, filterContent, "", "");//O2o商品
                    }
                }
                if (isSuccess) {
                    initHistorySearchData();
                }
                break;
            case R.id.image_search_back:
                finish();
                break;
            case R.id.image_clear_search:
                // Clearing the text fires the watcher, which shows the hot/history scroll again
                // and hides the fragment.
                edit_search_content.setText("");
                break;
        }
    }

    @Override
    public void getCommonRequestData(String json, int type) {
        // Only response type 309 (hot keywords) is handled; other types fall through and are
        // ignored.
        switch (type) {
            case 309://热门搜索
                // The launch keyword is applied here, after the hot response, rather than in
                // onCreate. Setting it fires the watcher, so a non-empty keyWord switches straight
                // to the fragment.
                if (!TextUtils.isEmpty(keyWord)) {
                    edit_search_content.setText(keyWord);
                } else {
                    edit_search_content.setText("");
                }
                // Puts the cursor after the last character; for example, keyWord "tea" gives
                // selection 3.
                edit_search_content.setSelection(edit_search_content.getText().toString().length());

                dealHotSearchResult(json);
                break;
        }
    }

    private void dealHotSearchResult(String json) {
        // The anonymous TypeToken subclass captures ArrayList<HotSearchData> as a Type, so parsing
        // can build elements of that class.
        java.lang.reflect.Type type = new TypeToken<ArrayList<HotSearchData>>() {
        }.getType();
        list_hot_search = (ArrayList<HotSearchData>) GsonUtils.parseJSONArray(json, type);
        hotSearchFlowLayoutAdapter.setFlowLayoutAdapter(list_hot_search, flow_hot_search);
    }

    @Override
    public void clickSearchItem(int type, int position) {
        // Type 1 indexes list_hot_search and type 2 indexes list_history_search. A hot tap runs
        // and records the search like typed input, while a history tap replays it without adding a
        // row.
        switch (type) {
            case 1:
                if (fromType == 0) {
                    searchFragment.goToDetailSpeciafActivity("", "", list_hot_search.get(position).getKeyword(), list_hot_search.get(position).getKeyword());
                    operateSQLite.insertDb(0, list_hot_search.get(position).getKeyword(), "", "");
                    initHistorySearchData();
                } else {
                    searchFragment.goToO2OGood(list_hot_search.get(position).getKeyword());
                    operateSQLite.insertDb(4, list_hot_search.get(position).getKeyword(), "", "");
                    initHistorySearchData();
                }
                break;
            case 2:
                dealHistoryClick(position);
                break;
        }
    }

    /**
     * 处理点击item
     *
     * @param position
     */
    private void dealHistoryClick(int position) {
        HistorySearchData historySearchData = list_history_search.get(position);
        // The stored code chooses the fragment route. Codes 0 to 2 open the detail search with the
        // keyword, category id or brand id in different argument slots; 3 and 5 search stores; 4
        // searches O2O goods. Unknown codes do nothing.
        int searchType = historySearchData.getSearchType();
        switch (searchType) {
            case 0://自营
                searchFragment.goToDetailSpeciafActivity("", "", list_history_search.get(position).getKeyWord(), list_history_search.get(position).getKeyWord());
                break;
            case 1://根据分类搜索数据
                // The category id goes in the first slot and the keyword only in the last; for
                // example, catId "12" with keyword "shoes" calls ("12", "", "", "shoes").
                searchFragment.goToDetailSpeciafActivity(list_history_search.get(position).getCatId(), "", "", list_history_search.get(position).getKeyWord());
                break;
            case 2://根据品牌筛选
                searchFragment.goToDetailSpeciafActivity("", list_history_search.get(position).getBrandId(), "", list_history_search.get(position).getKeyWord());
                break;
            case 3://搜索商城商家
                searchFragment.goToShoppingMallStore(list_history_search.get(position).getKeyWord());
                break;
            case 4://搜索O2O商品
                searchFragment.goToO2OGood(list_history_search.get(position).getKeyWord());
                break;
            case 5://搜索O2O商家
                searchFragment.goToO2OStore(list_history_search.get(position).getKeyWord());
                break;
        }
    }

    /**
     * Switches between the idle layout and the fragment as the text changes, using the filtered
     * text rather than the raw input.
     */
    class EditChangeListenner implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // When filtering leaves nothing, the hot/history scroll shows and the fragment hides;
            // otherwise the fragment receives the filtered text on every change.
            String searchContent = SettingUtiles.getFilterContent(s.toString());
            if (TextUtils.isEmpty(searchContent)) {
                scroll_no_search_layout.setVisibility(View.VISIBLE);
                relative_search_fragment.setVisibility(View.GONE);
            } else {
                scroll_no_search_layout.setVisibility(View.GONE);
                relative_search_fragment.setVisibility(View.VISIBLE);
                searchFragment.setSearchContent(searchContent);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
