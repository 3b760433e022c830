/*
 * Shows the products of one category or one search as a pull-to-refresh grid, with sort tabs for
 * default order, sales and price and a toggle between one-column rows and two-column cells. The
 * constructor supplies the first page of items, the page count and the search mode, and
 * onCreateView only displays them without fetching. A sort tap resets page to 1 and refetches,
 * replacing the list. A pull-up increments page and appends the next page in the last chosen sort.
 * All fetches share list_catelist, page and isPullDownToUp with the adapter and endFailedLoad.
 */
package com.branobex.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.branobex.gxw520.utiles.ConnectionUtils;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.ScreenUtils;
import com.branobex.gxw520.utiles.UILUtils;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.R;
import com.branobex.gxw520.DetailActivity;
import com.branobex.gxw520.activity.SearchActivity;
import com.branobex.gxw520.SpecificSortActivity;
import com.branobex.model.SpecificSort.Catelist;
import com.branobex.model.SpecificSort.Filter;
import com.branobex.model.SpecificSort.SearchItem;
import com.branobex.Utils.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.utils.ShowPopupWindowUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;

import java.util.ArrayList;
import java.util.List;

/**
 * One listener instance handles the sort tabs, the filter button, back, the search title bar and
 * the layout toggle; onClick tells them apart by view id.
 */
public class FragmentClassification extends Fragment implements View.OnClickListener {
    SpecificSortActivity activity;
    private View layout, contentview;
    private ImageView image_comprehensive;
    private ImageView image_comprehensive2;
    private ImageView image_price;
    private RelativeLayout relative_comprehensive;
    private RelativeLayout relative_price;
    private TextView tv_comprehensive;
    private TextView tv_comprehensive2;
    private TextView tv_sales;
    private TextView tv_price;
    private RelativeLayout relative_bottom;
    private RelativeLayout relative_price2;
    private TextView tv_newFood;
    private ImageView image_popup_newFood;
    private TextView tv_comment;
    private ImageView image_popup_comment;
    private PopupWindow popup;
    private TextView tv_choice;
    private int screenWidth;
    private ImageView image_classification_search_back;
    private ImageView image_classification_search_change;
    private RelativeLayout relative_classification_search_toptitle;
    private RelativeLayout include_classification_search_toptitle, relative_choice;
    private ImageView image_choice;
    private RelativeLayout include_classification_search_fourChoice;
    private RelativeLayout relative_classification_frament;
    private RelativeLayout relative_listview;
    private ImageView image_popup_comprehensive;
    int choiceType = 0;
    /**
     * True shows one column of item_listview rows, false two columns of grid cells; flipped by the
     * toggle icon and read by getView on every row.
     */
    boolean isListview = true;
    /**
     * Items behind the adapter. It starts as a copy of the constructor list, is cleared by a fetch
     * that follows a sort tap, and grows with each pull-up fetch.
     */
    ArrayList<Catelist> list_catelist = new ArrayList<Catelist>();
    /**
     * Value sent as pagenum. It starts at 0, so a pull-up before any sort tap asks for page 1; a
     * sort tap sets it to 1, so the next pull-up asks for page 2.
     */
    int page = 0;
    /**
     * True after any pull-up and false after a sort tap. It decides whether a response appends or
     * replaces, and whether a failure steps page back. It stays true across later pull-ups until a
     * sort tab is tapped.
     */
    boolean isPullDownToUp = false;
    ArrayList<Filter> list_filter = new ArrayList<Filter>();
    /**
     * Last sort tab: 0 default, 1 sales, 2 price. Pull-up reads it to fetch the next page in the
     * same order.
     */
    int choicetype = 0;
    /**
     * Selects the search endpoint keyed by search_key instead of the category endpoint keyed by
     * typeId, and hides the filter button.
     */
    boolean isFromSearch;
    String typeId;
    private GridView grideview_classification_search;
    /**
     * Flipped on each default-tab tap only to colour that tab red or grey; the request it triggers
     * is the same either way.
     */
    boolean isComprehensiveUp;
    private PullToRefreshGridView refreshGrideView;
    private RelativeLayout relative_have_net, relative_no_net;
    /**
     * Total page count from the constructor; a pull-up whose incremented page reaches this value
     * fetches nothing.
     */
    int allPage;
    private ClassIficationListViewAdapter listViewAdapter;
    /**
     * Price direction, starting false and flipped on each price tap, so the first tap sends mark 1
     * and the second mark 2. Pull-up reuses it to keep the direction.
     */
    boolean isUp;
    boolean isChoice;
    String search_key;
    DrawerLayout mDrawerLayout;

    public FragmentClassification() {
        super();
    }

    /**
     * The lists are cleared and refilled rather than assigned, so the fragment keeps its own
     * ArrayList objects and later changes to the caller's lists do not change the grid. allpage
     * bounds pull-up paging and mDrawerLayout is what the filter button opens.
     */
    public FragmentClassification(ArrayList<Filter> list_filter,
            DrawerLayout mDrawerLayout, boolean isFromSearch,
            ArrayList<Catelist> list_catelist, String typeId, int allpage,
            String search_key) {
        super();
        this.list_filter.clear();
        this.list_filter.addAll(list_filter);
        this.isFromSearch = isFromSearch;
        this.typeId = typeId;
        this.allPage = allpage;
        this.list_catelist.clear();
        this.list_catelist.addAll(list_catelist);
        this.search_key = search_key;
        this.mDrawerLayout = mDrawerLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_classification, container, false);
        // Kept for getView, which sizes each grid-cell image from it.
        screenWidth = ScreenUtils.getScreenWidth(getActivity());
        // Order matters: initIncludeView finds the include containers that initUI searches and the
        // grid that setViewAdapter uses, and initViewListenner needs the controls initUI found.
        initIncludeView();
        initUI();
        setViewAdapter();
        initViewListenner();
        // No request is made here; the grid shows the constructor list, and an empty list only
        // produces a no-data toast in either mode.
        if (isFromSearch) {
            if (list_catelist.size() == 0) {
                ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "该分类暂时没有数据", Toast.LENGTH_SHORT);
            }
        } else {
            if (list_catelist.size() == 0) {
                ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "该分类暂时没有数据", Toast.LENGTH_SHORT);
            }
        }
        // Chooses the visible panel from the connection state at creation time; each later fetch
        // sets the two panels again.
        boolean connected = ConnectionUtils.isConnected(getActivity());
        if (connected) {
            relative_have_net.setVisibility(View.VISIBLE);
            relative_no_net.setVisibility(View.GONE);
        } else {
            relative_have_net.setVisibility(View.GONE);
            relative_no_net.setVisibility(View.VISIBLE);
        }
        return layout;
    }

    /**
     * The eight fetch methods differ only in endpoint, the cate_id/search pair and mark. When
     * offline, each swaps to the no-network panel and sends nothing. Otherwise it sends page; on
     * response it clears the list unless isPullDownToUp, appends the parsed catelist and refreshes
     * the adapter. Offline or on an error it calls endFailedLoad and shows a toast. This one is
     * the category list with mark 1, used when isUp is true.
     */
    public void setArrayListUPtoDown() {
        boolean connected = ConnectionUtils.isConnected(getActivity());
        if (connected) {
            relative_have_net.setVisibility(View.VISIBLE);
            relative_no_net.setVisibility(View.GONE);
            // Example: typeId "12" at page 2 gives the pairs mark=1, cate_id=12 and pagenum=2.
            String info = ChangeDataToJsonUtiles.change3DataToJson(
                    "mark", "1", "cate_id", typeId, "pagenum",
                    page + "");
            ApiClient.getClassIfication(getActivity(), info, new VolleyListener() {
                @Override
                public void onResponse(String response) {
                    if (!isPullDownToUp) {
                        list_catelist.clear();
                    }
                    // Also ends the indicator when the fetch came from a sort tap, where no pull
                    // is in progress.
                    refreshGrideView.onRefreshComplete();
                    SearchItem foods = GsonUtils.parseJSON(response, SearchItem.class);
                    List<Catelist> catelist = foods.getCatelist();
                    list_catelist.addAll(catelist);
                    // getCount and getView read list_catelist directly, so this notification is
                    // all the grid needs to show the new items.
                    listViewAdapter.notifyDataSetChanged();
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    endFailedLoad();
                    ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "数据加载超时", Toast.LENGTH_SHORT);
                }
            });
        } else {
            endFailedLoad();
            relative_have_net.setVisibility(View.GONE);
            relative_no_net.setVisibility(View.VISIBLE);
            ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "当前网络不可用",
                    Toast.LENGTH_SHORT);
        }

    }

    /**
     * Ends the pull-up indicator; after a pull-up the page goes back, so the next pull asks for
     * the page that failed.
     */
    private void endFailedLoad() {
        // Example: a pull-up to page 2 fails, page drops to 1, and the next pull-up increments it
        // back to 2. After a sort tap isPullDownToUp is false, so a failure leaves page at 1.
        if (isPullDownToUp) {
            page--;
        }
        refreshGrideView.onRefreshComplete();
    }

    /**
     * Search-mode counterpart of setArrayListUPtoDown. It sends mark 1 with search_key to the
     * search endpoint, for the price sort when isUp is true.
     */
    public void setArrayListUPtoDownFromSearch() {
        boolean connected = ConnectionUtils.isConnected(getActivity());
        if (connected) {
            relative_have_net.setVisibility(View.VISIBLE);
            relative_no_net.setVisibility(View.GONE);
            String info = ChangeDataToJsonUtiles.change3DataToJson("search",
                    search_key, "mark", "1",
                    "pagenum", page + "");
            ApiClient.getFromSearchClassIfication(getActivity(),
                    info, new VolleyListener() {
                        @Override
                        public void onResponse(String response) {
                            if (!isPullDownToUp) {
                                list_catelist.clear();
                            }
                            refreshGrideView
                                    .onRefreshComplete();
                            SearchItem foods = GsonUtils.parseJSON(
                                    response, SearchItem.class);
                            List<Catelist> catelist = foods
                                    .getCatelist();
                            list_catelist.addAll(catelist);
                            listViewAdapter
                                    .notifyDataSetChanged();
                        }

                        @Override
                        public void onErrorResponse(
                                VolleyError error) {
                            endFailedLoad();
                            ToastUtiles.makeToast(getActivity(),
                                    Gravity.CENTER, "数据加载超时", Toast.LENGTH_SHORT);
                        }
                    });
        } else {
            endFailedLoad();
            relative_have_net.setVisibility(View.GONE);
            relative_no_net.setVisibility(View.VISIBLE);
            ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "当前网络不可用",
                    Toast.LENGTH_SHORT);
        }
    }

    /**
     * Category list with mark 2, used by setPrice and by price pull-ups when isUp is false.
     */
    public void setArrayListDowntoUP() {
        boolean connected = ConnectionUtils.isConnected(getActivity());
        if (connected) {
            relative_have_net.setVisibility(View.VISIBLE);
            relative_no_net.setVisibility(View.GONE);
            String info = ChangeDataToJsonUtiles.change3DataToJson(
                    "mark", "2", "cate_id", typeId, "pagenum",
                    page + "");
            ApiClient.getClassIfication(getActivity(), info, new VolleyListener() {
                @Override
                public void onResponse(String response) {
                    if (!isPullDownToUp) {
                        list_catelist.clear();
                    }
                    refreshGrideView.onRefreshComplete();
                    SearchItem foods = GsonUtils.parseJSON(response, SearchItem.class);
                    List<Catelist> catelist = foods.getCatelist();
                    list_catelist.addAll(catelist);
                    listViewAdapter.notifyDataSetChanged();
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    endFailedLoad();
                    ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "数据加载超时", Toast.LENGTH_SHORT);
                }
            });
        } else {
            endFailedLoad();
            relative_have_net.setVisibility(View.GONE);
            relative_no_net.setVisibility(View.VISIBLE);
            ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "当前网络不可用",
                    Toast.LENGTH_SHORT);
        }
    }

    /**
     * Search list with mark 2, used for the price sort when isUp is false.
     */
    public void setArrayListDowntoUPFromSearch() {
        boolean connected = ConnectionUtils.isConnected(getActivity());
        if (connected) {
            relative_have_net.setVisibility(View.VISIBLE);
            relative_no_net.setVisibility(View.GONE);
            String info = ChangeDataToJsonUtiles.change3DataToJson(
                    "search", search_key, "mark", "2",
                    "pagenum", page + "");
            ApiClient.getFromSearchClassIfication(getActivity(),
                    info, new VolleyListener() {
                        @Override
                        public void onResponse(String response) {
                            if (!isPullDownToUp) {
                                list_catelist.clear();
                            }
                            refreshGrideView
                                    .onRefreshComplete();
                            SearchItem foods = GsonUtils.parseJSON(
                                    response, SearchItem.class);
                            List<Catelist> catelist = foods
                                    .getCatelist();
                            list_catelist.addAll(catelist);
                            listViewAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            endFailedLoad();
                            ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "数据加载超时", Toast.LENGTH_SHORT);
                        }
                    });
        } else {
            endFailedLoad();
            relative_have_net.setVisibility(View.GONE);
            relative_no_net.setVisibility(View.VISIBLE);
            ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "当前网络不可用",
                    Toast.LENGTH_SHORT);
        }

    }

    /**
     * Category list with mark 3, used by the sales tab and by pull-ups while choicetype is 1.
     * Sales has no direction toggle, so this is the only sales request in category mode.
     */
    public void setArrayListSalesUPtoDown() {
        boolean connected = ConnectionUtils.isConnected(getActivity());
        if (connected) {
            relative_have_net.setVisibility(View.VISIBLE);
            relative_no_net.setVisibility(View.GONE);
            String info = ChangeDataToJsonUtiles.change3DataToJson(
                    "mark", "3", "cate_id", typeId, "pagenum",
                    page + "");
            ApiClient.getClassIfication(getActivity(), info, new VolleyListener() {
                @Override
                public void onResponse(String response) {
                    if (!isPullDownToUp) {
                        list_catelist.clear();
                    }
                    refreshGrideView.onRefreshComplete();
                    SearchItem foods = GsonUtils.parseJSON(response, SearchItem.class);
                    List<Catelist> catelist = foods.getCatelist();
                    list_catelist.addAll(catelist);
                    listViewAdapter.notifyDataSetChanged();
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    endFailedLoad();
                    ToastUtiles.makeToast(getActivity(),
                            Gravity.CENTER, "数据加载超时", Toast.LENGTH_SHORT);
                }
            });
        } else {
            endFailedLoad();
            relative_have_net.setVisibility(View.GONE);
            relative_no_net.setVisibility(View.VISIBLE);
            ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "当前网络不可用",
                    Toast.LENGTH_SHORT);
        }

    }

    /**
     * Search list with mark 3, used by the sales tab and its pull-ups in search mode.
     */
    public void setArrayListSalesUPtoDownFromSearch() {
        boolean connected = ConnectionUtils.isConnected(getActivity());
        if (connected) {
            relative_have_net.setVisibility(View.VISIBLE);
            relative_no_net.setVisibility(View.GONE);
            String info = ChangeDataToJsonUtiles.change3DataToJson(
                    "search", search_key, "mark", "3",
                    "pagenum", page + "");
            ApiClient.getFromSearchClassIfication(getActivity(),
                    info, new VolleyListener() {
                        @Override
                        public void onResponse(String response) {
                            SearchItem foods = GsonUtils.parseJSON(
                                    response, SearchItem.class);
                            if (!isPullDownToUp) {
                                list_catelist.clear();
                            }
                            refreshGrideView.onRefreshComplete();
                            List<Catelist> catelist = foods
                                    .getCatelist();
                            list_catelist.addAll(catelist);
                            listViewAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            endFailedLoad();
                            ToastUtiles.makeToast(getActivity(),
                                    Gravity.CENTER, "数据加载超时", Toast.LENGTH_SHORT);
                        }
                    });
        } else {
            endFailedLoad();
            relative_have_net.setVisibility(View.GONE);
            relative_no_net.setVisibility(View.VISIBLE);
            ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "当前网络不可用",
                    Toast.LENGTH_SHORT);
        }

    }


    /**
     * Category list with mark 0, the default order, used by the default tab and by pull-ups while
     * choicetype is 0.
     */
    public void setZongheRequest() {
        boolean connected = ConnectionUtils.isConnected(getActivity());
        if (connected) {
            relative_have_net.setVisibility(View.VISIBLE);
            relative_no_net.setVisibility(View.GONE);
            String info = ChangeDataToJsonUtiles.change3DataToJson(
                    "mark", "0", "cate_id", typeId, "pagenum",
                    page + "");
            ApiClient.getClassIfication(getActivity(), info, new VolleyListener() {
                @Override
                public void onResponse(String response) {
                    if (!isPullDownToUp) {
                        list_catelist.clear();
                    }
                    refreshGrideView.onRefreshComplete();
                    SearchItem foods = GsonUtils.parseJSON(response, SearchItem.class);
                    List<Catelist> catelist = foods.getCatelist();
                    list_catelist.addAll(catelist);
                    listViewAdapter.notifyDataSetChanged();
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    endFailedLoad();
                    ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "数据加载超时", Toast.LENGTH_SHORT);
                }
            });
        } else {
            endFailedLoad();
            relative_have_net.setVisibility(View.GONE);
            relative_no_net.setVisibility(View.VISIBLE);
            ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "当前网络不可用",
                    Toast.LENGTH_SHORT);
        }
    }

    /**
     * Search list with mark 0, used by the default tab and by pull-ups in search mode while
     * choicetype is 0.
     */
    private void initSearchData() {
        boolean connected = ConnectionUtils.isConnected(getActivity());
        if (connected) {
            relative_have_net.setVisibility(View.VISIBLE);
            relative_no_net.setVisibility(View.GONE);
            String info = ChangeDataToJsonUtiles.change3DataToJson(
                    "search", search_key, "mark", "0",
                    "pagenum", page + "");
            ApiClient.getFromSearchClassIfication(getActivity(),
                    info, new VolleyListener() {
                        @Override
                        public void onResponse(String response) {
                            if (!isPullDownToUp) {
                                list_catelist.clear();
                            }
                            refreshGrideView
                                    .onRefreshComplete();
                            SearchItem foods = GsonUtils.parseJSON(
                                    response, SearchItem.class);
                            List<Catelist> catelist = foods
                                    .getCatelist();
                            list_catelist.addAll(catelist);
                            listViewAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            endFailedLoad();
                            // getActivity() returns null once the fragment is detached, so an
                            // error that arrives late skips the toast here.
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "数据加载超时",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else {
            endFailedLoad();
            relative_have_net.setVisibility(View.GONE);
            relative_no_net.setVisibility(View.VISIBLE);
            ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "当前网络不可用",
                    Toast.LENGTH_SHORT);
        }
    }

    /**
     * Registers this fragment on each control found by initUI, so it must run after initUI.
     */
    private void initViewListenner() {
        relative_comprehensive.setOnClickListener(this);
        relative_price.setOnClickListener(this);
        tv_sales.setOnClickListener(this);
        image_classification_search_back.setOnClickListener(this);
        relative_classification_search_toptitle.setOnClickListener(this);
        image_classification_search_change.setOnClickListener(this);
        relative_choice.setOnClickListener(this);
        // The filter drawer is offered only when browsing a category; search results hide its
        // button.
        if (isFromSearch) {
            relative_choice.setVisibility(View.GONE);
        } else {
            relative_choice.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Sort-bar controls are looked up inside the four-choice include and title-bar controls inside
     * the top-title include, so both containers must already be set by initIncludeView.
     */
    private void initUI() {
        relative_comprehensive = (RelativeLayout) include_classification_search_fourChoice
                .findViewById(R.id.relative_comprehensive);
        tv_comprehensive = (TextView) include_classification_search_fourChoice
                .findViewById(R.id.tv_comprehensive);
        image_comprehensive = (ImageView) include_classification_search_fourChoice
                .findViewById(R.id.image_comprehensive);
        tv_sales = (TextView) include_classification_search_fourChoice
                .findViewById(R.id.tv_sales);
        relative_price = (RelativeLayout) include_classification_search_fourChoice
                .findViewById(R.id.relative_price);
        tv_price = (TextView) include_classification_search_fourChoice
                .findViewById(R.id.tv_price);
        image_price = (ImageView) include_classification_search_fourChoice
                .findViewById(R.id.image_price);
        relative_choice = (RelativeLayout) include_classification_search_fourChoice
                .findViewById(R.id.relative_choice);
        tv_choice = (TextView) include_classification_search_fourChoice
                .findViewById(R.id.tv_choice);
        image_choice = (ImageView) include_classification_search_fourChoice
                .findViewById(R.id.image_choice);
        image_classification_search_back = (ImageView) include_classification_search_toptitle
                .findViewById(R.id.image_classification_search_back);
        image_classification_search_change = (ImageView) include_classification_search_toptitle
                .findViewById(R.id.image_classification_search_change);
        relative_classification_search_toptitle = (RelativeLayout) include_classification_search_toptitle
                .findViewById(R.id.relative_classification_search_toptitle);
    }

    /**
     * Finds the top-level panels and the pull-to-refresh wrapper, then wires item clicks and both
     * pull gestures.
     */
    private void initIncludeView() {
        relative_have_net = (RelativeLayout) layout
                .findViewById(R.id.relative_have_net);
        relative_no_net = (RelativeLayout) layout
                .findViewById(R.id.relative_no_net);
        refreshGrideView = (PullToRefreshGridView) layout
                .findViewById(R.id.grideview_classification_search);
        // Column count, adapter and item clicks go on the inner GridView, while refresh listeners
        // and onRefreshComplete go on the PullToRefreshGridView wrapper.
        grideview_classification_search = refreshGrideView.getRefreshableView();
        // One column matches isListview starting as true.
        grideview_classification_search.setNumColumns(1);
        relative_listview = (RelativeLayout) layout
                .findViewById(R.id.relative_grideview);
        include_classification_search_fourChoice = (RelativeLayout) layout
                .findViewById(R.id.include_classification_search_fourChoice);
        include_classification_search_toptitle = (RelativeLayout) layout
                .findViewById(R.id.include_classification_search_toptitle);
        relative_classification_frament = (RelativeLayout) layout
                .findViewById(R.id.relative_classification_frament);
        grideview_classification_search
                .setOnItemClickListener(new ClassIficationListenner());
        // OnRefreshListener2 gives separate callbacks for pulling down and pulling up.
        refreshGrideView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<GridView> refreshView) {
                        // Pull-down sends no request; after two seconds it shows an already-latest
                        // toast and ends the indicator.
                        refreshGrideView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "已经是最新的数据", Toast.LENGTH_SHORT);
                                refreshGrideView.onRefreshComplete();
                            }
                        }, 2000);
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<GridView> refreshView) {
                        // Increments before the bound check. Example with allPage 3 after a sort
                        // tap: page goes from 1 to 2 and fetches, then from 2 to 3 and only shows
                        // the all-loaded toast; each further pull increments again and lands in
                        // that same branch.
                        page++;
                        // Set before the fetch so the response appends and a failure steps page
                        // back.
                        isPullDownToUp = true;
                        if (page >= allPage) {
                            ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "数据已全部加载完成", Toast.LENGTH_SHORT);
                            refreshGrideView.onRefreshComplete();
                        } else {
                            // The dispatch mirrors the sort tabs so the next page keeps the
                            // current order; for price, isUp chooses between mark 1 and mark 2.
                            if (isFromSearch) {
                                switch (choicetype) {
                                    case 0:
                                        initSearchData();
                                        break;
                                    case 1:
                                        setArrayListSalesUPtoDownFromSearch();
                                        break;
                                    case 2:
                                        if (isUp) {
                                            setArrayListUPtoDownFromSearch();
                                        } else {
                                            setArrayListDowntoUPFromSearch();
                                        }
                                        break;
                                }
                            } else {
                                switch (choicetype) {
                                    case 0:
                                        setZongheRequest();
                                        break;
                                    case 1:
                                        setArrayListSalesUPtoDown();
                                        break;
                                    case 2:
                                        if (isUp) {
                                            setArrayListUPtoDown();
                                        } else {
                                            setArrayListDowntoUP();
                                        }
                                        break;
                                }
                            }
                        }
                    }
                });
    }


    /**
     * The adapter reads list_catelist itself, so fetches only need notifyDataSetChanged after
     * changing the list.
     */
    private void setViewAdapter() {
        listViewAdapter = new ClassIficationListViewAdapter();
        grideview_classification_search.setAdapter(listViewAdapter);
    }

    /**
     * Each sort tab follows one pattern: record choicetype, reset page to 1, mark the next fetch
     * as a replace, and show a loading popup. After 500 ms the popup closes and the tab's handler
     * colours the tabs and sends the request.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_comprehensive:
                choicetype = 0;
                page = 1;
                isPullDownToUp = false;
                ShowPopupWindowUtiles.setPopupWindow(getActivity(), "数据加载中...");
                // postDelayed runs the Runnable on the UI thread, so the handler can update views
                // directly.
                tv_sales.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ShowPopupWindowUtiles.closeWindow();
                        setComprehensive();
                    }
                }, 500);
                break;
            case R.id.tv_sales:
                choicetype = 1;
                page = 1;
                isPullDownToUp = false;
                ShowPopupWindowUtiles.setPopupWindow(getActivity(), "数据加载中...");
                tv_sales.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ShowPopupWindowUtiles.closeWindow();
                        setSalse();
                    }
                }, 500);
                break;
            case R.id.relative_price:
                choicetype = 2;
                page = 1;
                isPullDownToUp = false;
                ShowPopupWindowUtiles.setPopupWindow(getActivity(), "数据加载中...");
                tv_sales.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ShowPopupWindowUtiles.closeWindow();
                        setPrice();
                    }
                }, 500);
                break;
            case R.id.relative_choice:
                // Opens the filter drawer from the end edge using the DrawerLayout passed to the
                // constructor; the button is hidden in search mode.
                mDrawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.image_classification_search_back:
                getActivity().finish();
                break;
            case R.id.relative_classification_search_toptitle:
                // Starts a new search and finishes this screen, so going back from the search
                // screen does not return here.
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                getActivity().finish();
                break;
            case R.id.image_classification_search_change:
                // Switches between one-column rows and two-column cells and swaps the toggle icon;
                // notifyDataSetChanged makes getView inflate the matching row layout for every
                // visible item.
                isListview = !isListview;
                if (isListview) {
                    grideview_classification_search.setNumColumns(1);
                    image_classification_search_change
                            .setImageResource(R.drawable.btn_view_big);
                } else {
                    grideview_classification_search.setNumColumns(2);
                    image_classification_search_change
                            .setImageResource(R.drawable.btn_view_detail);
                }
                listViewAdapter.notifyDataSetChanged();
                break;
        }
    }


    /**
     * Colours the default tab by the flipped isComprehensiveUp, greys the sales and price tabs,
     * resets the price arrow, then fetches mark 0 from the endpoint for the current mode.
     */
    public void setComprehensive() {
        isComprehensiveUp = !isComprehensiveUp;
        if (isComprehensiveUp) {
            tv_comprehensive.setTextColor(Color.RED);
            image_comprehensive.setImageResource(R.drawable.btn_trangle_red);
        } else {
            tv_comprehensive.setTextColor(Color.GRAY);
            image_comprehensive.setImageResource(R.drawable.ic_trangle);
        }
        tv_sales.setTextColor(Color.GRAY);
        tv_price.setTextColor(Color.GRAY);
        image_price.setImageResource(R.drawable.ic_trangle);
        if (isFromSearch) {
            initSearchData();
        } else {
            setZongheRequest();
        }
    }

    /**
     * Each call reverses the price order: isUp flips, the arrow switches between its two red
     * drawables, and the fetch for mark 1 or mark 2 runs. Clearing isComprehensiveUp means the
     * next default-tab tap turns that tab red again.
     */
    private void setPrice() {
        isUp = !isUp;
        isChoice = false;
        isComprehensiveUp = false;
        tv_comprehensive.setTextColor(Color.GRAY);
        image_comprehensive.setImageResource(R.drawable.ic_trangle);
        choiceType = 0;
        if (isUp) {
            image_price.setImageResource(R.drawable.btn_trangle_red);
            if (isFromSearch) {
                setArrayListUPtoDownFromSearch();
            } else {
                setArrayListUPtoDown();
            }
        } else {
            image_price.setImageResource(R.drawable.btn_trangle_down_red);
            if (isFromSearch) {
                setArrayListDowntoUPFromSearch();
            } else {
                setArrayListDowntoUP();
            }
        }
        tv_sales.setTextColor(Color.GRAY);
        tv_price.setTextColor(Color.RED);
    }

    /**
     * Highlights sales, resets the other tabs and clears isComprehensiveUp, then fetches mark 3.
     * isUp is left unchanged, so a later price tap continues from the previous direction.
     */
    private void setSalse() {
        isChoice = false;
        isComprehensiveUp = false;
        tv_comprehensive.setTextColor(Color.GRAY);
        image_comprehensive.setImageResource(R.drawable.ic_trangle);
        choiceType = 0;
        tv_sales.setTextColor(Color.RED);
        tv_price.setTextColor(Color.GRAY);
        image_price.setImageResource(R.drawable.ic_trangle);
        if (isFromSearch) {
            setArrayListSalesUPtoDownFromSearch();
        } else {
            setArrayListSalesUPtoDown();
        }
    }


    /**
     * getCount comes from list_catelist; the item click listener reads the list by position itself
     * rather than through getItem or getItemId.
     */
    class ClassIficationListViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list_catelist.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Inflates a new view on every call, so after a toggle each row uses the layout that
         * matches the current isListview.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View layout;
            if (isListview) {
                layout = LayoutInflater.from(getActivity()).inflate(
                        R.layout.item_listview_classification_search, null);
                ImageView image_listview_classification = (ImageView) layout
                        .findViewById(R.id.image_listview_classification);
                TextView tv_describe = (TextView) layout
                        .findViewById(R.id.tv_describe);
                TextView tv_price = (TextView) layout
                        .findViewById(R.id.tv_price);
                TextView tv_comment = (TextView) layout
                        .findViewById(R.id.tv_comment);
                TextView tv_commentNum = (TextView) layout
                        .findViewById(R.id.tv_commentNum);
                Catelist catelist = list_catelist.get(position);
                UILUtils.displayImageNoAnim(catelist.getImage(),
                        image_listview_classification);
                tv_describe.setText(catelist.getPName());
                tv_price.setText("￥" + catelist.getPrice());
                String rating = catelist.getRating();
                // Only an empty string gets the fixed 100% label; any other value, null included,
                // is passed to setText unchanged.
                if ("".equals(rating)) {
                    tv_comment.setText("好评100%");
                } else {
                    tv_comment.setText(rating);
                }
                // Browse count with a people suffix, for example 35 becomes "35人".
                tv_commentNum.setText(catelist.getBrowseNum() + "人");
            } else {
                layout = LayoutInflater.from(getActivity()).inflate(
                        R.layout.item_grideview_classification_search, null);
                ImageView image_goods_picture = (ImageView) layout
                        .findViewById(R.id.image_goods_picture);
                // Square image of half the screen width to suit the two-column mode, for example
                // 540 by 540 on a 1080-pixel-wide screen.
                ViewGroup.LayoutParams para = image_goods_picture.getLayoutParams();
                para.width = screenWidth / 2;
                para.height = screenWidth / 2;
                image_goods_picture.setLayoutParams(para);
                TextView tv_good_detail = (TextView) layout
                        .findViewById(R.id.tv_good_detail);
                TextView tv_price = (TextView) layout
                        .findViewById(R.id.tv_price);
                Catelist catelist = list_catelist.get(position);
                UILUtils.displayImageNoAnim(catelist.getImage(),
                        image_goods_picture);
                tv_good_detail.setText(catelist.getPName());
                // Grid cells show the price without the currency sign used in the one-column rows.
                tv_price.setText(catelist.getPrice());
            }
            return layout;
        }

    }

    /**
     * Registered on the inner GridView in initIncludeView, so each tap opens the detail screen for
     * the item at that position.
     */
    class ClassIficationListenner implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            Intent intent = new Intent(getActivity(), DetailActivity.class);
            // position indexes list_catelist directly. The product id is passed to DetailActivity
            // under "goodsId".
            Catelist catelist = list_catelist.get(position);
            String goodsId = catelist.getPId();
            intent.putExtra("goodsId", goodsId);
            startActivity(intent);
        }
    }
}
