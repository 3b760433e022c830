/*
 * Shows the logged-in user's system messages as a paged list fetched through ApiClient. Pulling
 * the list up loads the next page, and a long press offers to delete a message. initCommonMessage
 * loads page 1 and replaces the list. The pull-up handler raises currentPage, and
 * loadMoreSystemMessageData appends that page. After each request, loadMoreType compares
 * currentPage with allPage to set the footer text and decide whether pull-up stays enabled. A
 * successful delete reloads from page 1, and the isCommonMessage flag decides which mode
 * onCreateView starts in.
 */
package com.branobex.gxw520.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.gxw520.dialog.LoadDialog;
import com.branobex.gxw520.dialog.OperateDialog;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.model.Record;
import com.branobex.gxw520.model.SystemMessage;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;

import java.util.ArrayList;
import java.util.List;

public class FragmentMessage extends BasePermisionFragment implements AbsListView.OnScrollListener {
    /**
     * Size of the message list just before a page is appended; the scroll runnable uses it to find
     * where the new rows begin.
     */
    private int all_size;
    private View layout;
    private Context mContext;
    /**
     * Total page count from the latest response; it starts at 0, so before any response
     * currentPage 1 >= allPage and loadMoreType disables pull-up.
     */
    private int allPage;
    private PullToRefreshListView listView_message;
    private RelativeLayout relative_no_data;
    /**
     * Records bound to the adapter; a page-1 load replaces its contents and each later page
     * appends to it.
     */
    private ArrayList<Record> list_commonMessage = new ArrayList<Record>();
    private ArrayList<String> list_CustomMessage = new ArrayList<String>();
    private ListView mListView;
    private boolean isCommonMessage = true;
    private TextView tv_load_more;
    /**
     * 1-based number of the page last requested; it is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int currentPage = 1;
    private int currentUserId;
    private Handler handler = new Handler();
    /**
     * Moves the selection so the old and new rows both show. Example: all_size 10 and 6 visible
     * rows give selection 10 - 6 + 3 = 7, so rows 7 to 9 (old) and 10 to 12 (new) are on screen.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            mListView.setSelection(all_size - visiableItem + 3);
        }
    };
    private MListViewAdapter mListViewAdapter;
    /**
     * Visible row count, kept current by onScroll and read by the scroll runnable.
     */
    private int visiableItem;
    private OnFinishFragment onfinishFragmentListenner;
    private ClickLongListViewListenner clickLongListViewListenner;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity serves as the context for LoadDialog show and dismiss calls.
        mContext = activity;
    }

    /**
     * Only has an effect before onCreateView, which reads the flag to choose what to load.
     */
    public void setIsCommonMessage(boolean isCommonMessage) {
        this.isCommonMessage = isCommonMessage;
    }

    public void setOnFinishFragmentListenner(
            OnFinishFragment onfinishFragmentListenner) {
        this.onfinishFragmentListenner = onfinishFragmentListenner;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached, so on view recreation the widgets, listeners and footer are
        // not set up twice, yet the data below is reloaded every time.
        if (layout == null) {
            layout = inflater.inflate(R.layout.fragment_fragment_message, container, false);
            currentUserId = SettingUtiles.getUserId(getActivity());
            initUI(inflater);
            setUI();
        }
        initDifferentTypeMessage();
        return layout;
    }

    private void initDifferentTypeMessage() {
        if (isCommonMessage) {
            initCommonMessage();
        } else {
            initCustomMessage();
        }
    }

    /**
     * Sets the footer from currentPage and allPage, then shows the no-data view or the list
     * according to list_CustomMessage.
     */
    private void initCustomMessage() {
        loadMoreType();
        setHaveDataAndNoData();
    }

    private void loadMoreCustomMessage() {
    }

    /**
     * The order in the response handler matters: allPage is stored before loadMoreType reads it,
     * and the adapter is set before the empty-data check.
     */
    private void initCommonMessage() {
        LoadDialog.show(mContext);
        // Reset so that a reload after a delete or a view recreation starts again from the first
        // page.
        currentPage = 1;
        // 获取系统消息数据
        CommonData commonData = new CommonData();
        commonData.setUserid(currentUserId + "");
        commonData.setPage(currentPage);
        // The request body is CommonData as JSON, holding the user id as a string and the page
        // number.
        String info = new Gson().toJson(commonData);
        ApiClient.request_all_system_data(getActivity(), info,
                new VolleyListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure only the dialog closes; the list keeps what it held before.
                        LoadDialog.dismiss(mContext);
                    }

                    @Override
                    public void onResponse(String response) {
                        LoadDialog.dismiss(mContext);
                        SystemMessage systemMessage = GsonUtils.parseJSON(response, SystemMessage.class);
                        if (systemMessage != null) {
                            try {
                                allPage = systemMessage.getTotalpage();
                                List<Record> record = systemMessage.getRecord();
                                // Cleared before adding, so a reload replaces the rows instead of
                                // doubling them.
                                list_commonMessage.clear();
                                list_commonMessage.addAll(record);
                                loadMoreType();
                                setListViewAdapter();
                                setHaveDataAndNoData();
                            } catch (Exception e) {
                            }
                        }
                    }
                });
    }

    /**
     * Requests the page that onPullUpToRefresh already stored in currentPage and appends its
     * records to the list.
     */
    private void loadMoreSystemMessageData() {
        // 加载更多的消息系统数据
        CommonData commonData = new CommonData();
        commonData.setUserid(currentUserId + "");
        commonData.setPage(currentPage);
        String info = new Gson().toJson(commonData);
        ApiClient.request_all_system_data(getActivity(), info, new VolleyListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                listView_message.onRefreshComplete();
                // Undoes the pull-up increment so the next pull asks for the same page again;
                // loadMoreType then shows the footer it had hidden.
                currentPage--;
                loadMoreType();
            }

            @Override
            public void onResponse(String response) {
                listView_message.onRefreshComplete();
                LoadDialog.dismiss(mContext);
                SystemMessage systemMessage = GsonUtils.parseJSON(response, SystemMessage.class);
                if (systemMessage == null) {
                    currentPage--;
                    loadMoreType();
                    return;
                }
                // allPage is refreshed on every page, so it follows the server's current total.
                allPage = systemMessage.getTotalpage();
                List<Record> record = systemMessage.getRecord();
                // Example: with 10 rows held and 10 arriving, all_size is 10 and the list grows to
                // 20; the difference 10 > 0 posts the scroll, while an empty page posts nothing.
                all_size = list_commonMessage.size();
                list_commonMessage.addAll(record);
                if ((list_commonMessage.size() - all_size) > 0) {
                    // 滚动到新加载数据的位置
                    handler.postDelayed(runnable, 5);
                }
                loadMoreType();
                // The adapter is set again so the list redraws with the grown data.
                setListViewAdapter();
            }
        });
    }

    private void loadMoreData() {
        if (isCommonMessage) {
            loadMoreSystemMessageData();
        } else {
            loadMoreCustomMessage();
        }
    }

    /**
     * Example with allPage 3: at currentPage 3 the footer says all data is loaded and pull-up is
     * disabled, while at currentPage 2 pull-up stays on. It also re-shows the footer that the
     * pull-up handler hid.
     */
    private void loadMoreType() {
        tv_load_more.setVisibility(View.VISIBLE);
        if (currentPage >= allPage) {
            tv_load_more.setText("已经加载全部数据");
            listView_message.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            tv_load_more.setText("上拉加载更多...");
            listView_message.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        }
    }

    /**
     * Shows either the no-data view or the list, depending on whether the list used by the current
     * mode is empty.
     */
    private void setHaveDataAndNoData() {
        if (isCommonMessage) {
            if (list_commonMessage.size() == 0) {
                relative_no_data.setVisibility(View.VISIBLE);
                listView_message.setVisibility(View.GONE);
            } else {
                relative_no_data.setVisibility(View.GONE);
                listView_message.setVisibility(View.VISIBLE);
            }
        } else {
            if (list_CustomMessage.size() == 0) {
                relative_no_data.setVisibility(View.VISIBLE);
                listView_message.setVisibility(View.GONE);
            } else {
                relative_no_data.setVisibility(View.GONE);
                listView_message.setVisibility(View.VISIBLE);
            }
        }
    }

    @SuppressLint("InflateParams")
    private void initUI(LayoutInflater inflater) {
        relative_no_data = (RelativeLayout) layout
                .findViewById(R.id.relative_no_data);
        TextView tv_no_data = (TextView) layout.findViewById(R.id.tv_no_data);
        tv_no_data.setText("~很抱歉，暂时没有任何消息哦~");
        listView_message = (PullToRefreshListView) layout
                .findViewById(R.id.listView_message);
        listView_message.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        // PullToRefreshListView wraps an inner ListView; the footer, adapter and listeners all go
        // on that inner view.
        mListView = listView_message.getRefreshableView();
        // The footer is inflated without a parent, which is why the lint warning is suppressed;
        // its TextView shows the load-more status.
        View footView = inflater.inflate(R.layout.layout_load_more, null);
        tv_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
        mListView.addFooterView(footView);
    }

    private void setUI() {
        listView_message.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // The footer text is hidden while a page loads. `loadMoreType` shows it again
                // once the request ends.
                tv_load_more.setVisibility(View.GONE);
                // The page is advanced before the request, and only while pages remain; else no
                // request is made.
                if (currentPage < allPage) {
                    currentPage++;
                    loadMoreData();
                }
            }
        });
        // Created once and reused when setUI runs again.
        if (clickLongListViewListenner == null) {
            clickLongListViewListenner = new ClickLongListViewListenner();
        }
        mListView.setOnItemLongClickListener(clickLongListViewListenner);
        // The fragment takes scroll callbacks so it can track how many rows are visible.
        mListView.setOnScrollListener(this);
    }

    /**
     * On a long press, opens an OperateDialog; choosing its first item deletes the pressed
     * message.
     */
    class ClickLongListViewListenner implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,
                                       int position, long id) {
            try {
                // Item positions count the inner list's header rows, so those are subtracted to
                // index list_commonMessage. A press on the footer gives an index past the end, get
                // throws, and the catch ends the handler without a dialog.
                final int i = position - mListView.getHeaderViewsCount();
                // The id is captured now so the dialog callback deletes the pressed message even
                // if the list changes before the choice.
                final int systemId = list_commonMessage.get(i).getSystemId();
                OperateDialog operateDialog = new OperateDialog();
                operateDialog.setOperateListenner(new OperateDialog.dialogItemClickOnListenner() {
                    @Override
                    public void clickItem(int position) {
                        if (position == 0) {
                            deleteSystemMessage(systemId);
                        }
                    }
                });
                operateDialog.show(getChildFragmentManager(), null);
            } catch (Exception e) {
            }
            // False reports the long press as not consumed.
            return false;
        }
    }

    /**
     * The adapter is built once and handed list_commonMessage; setting null and then the adapter
     * again makes the ListView rebuild every row from the current list.
     */
    private void setListViewAdapter() {
        if (mListViewAdapter == null) {
            mListViewAdapter = new MListViewAdapter(getActivity(), R.layout.item_listview_common_message);
        }
        mListViewAdapter.setArrayListData(list_commonMessage);
        mListView.setAdapter(null);
        mListView.setAdapter(mListViewAdapter);
    }

    /**
     * Binds each Record's add time, title and content into the three TextViews of the row layout.
     */
    class MListViewAdapter extends CommonAdapter<Record> {

        public MListViewAdapter(Context mContext, int layoutid) {
            super(mContext, layoutid);
        }

        @Override
        public void getView(ViewHolder holder, Record messageData, int position) {
            TextView tv_time = (TextView) holder.getView(R.id.tv_time);
            TextView tv_title = (TextView) holder.getView(R.id.tv_title);
            TextView tv_message = (TextView) holder.getView(R.id.tv_message);
            tv_time.setText(messageData.getAddTime());
            tv_title.setText(messageData.getTitle());
            tv_message.setText(messageData.getContent());
        }
    }

    /**
     * Sends userid and system_id as JSON via ChangeDataToJsonUtiles. On success it toasts the
     * server message and reloads page 1 through initDifferentTypeMessage, which replaces the list.
     */
    private void deleteSystemMessage(final int systemId) {
        String info = ChangeDataToJsonUtiles.change2DataToJson("userid",
                currentUserId + "", "system_id", systemId + "");
        ApiClient.request_delete_system_message(getActivity(), info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "删除失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response) {
                CommonData resultData = GsonUtils.parseJSON(response, CommonData.class);
                // A body that cannot be parsed is reported the same way as a network failure.
                if (resultData == null) {
                    ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "删除失败", Toast.LENGTH_SHORT);
                    return;
                }
                boolean result = resultData.getResult();
                String msg = resultData.getMessage();
                if (result) {
                    ToastUtiles.makeToast(getActivity(), Gravity.CENTER, msg, Toast.LENGTH_SHORT);
                    // 删除成功，再次加载数据，重新请求数据
                    initDifferentTypeMessage();
                } else {
                    ToastUtiles.makeToast(getActivity(), Gravity.CENTER, msg, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached layout survives, so a later onCreateView reuses it; only the registered
        // listener is told that the view is going.
        if (onfinishFragmentListenner != null) {
            onfinishFragmentListenner.finiFragment();
        }
    }

    /**
     * Set through setOnFinishFragmentListenner and called from onDestroyView.
     */
    public interface OnFinishFragment {
        void finiFragment();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // visibleItemCount counts every row on screen, and this can include the footer.
        visiableItem = visibleItemCount;
    }
}
