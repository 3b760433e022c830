/*
 * Shows the logged-in user's followed shops and favorited goods in one pull-up list, with two tab
 * buttons switching between them through the shared type field (1 for shops, 2 for goods). Each
 * tab has its own backing list, adapter, current page and page total. A first load replaces the
 * tab's list and builds a fresh adapter, while pulling up fetches the next page and appends it.
 * Every request shows the shared SelectDialog and dismisses it when the response or error arrives,
 * and the dismiss callback stops the refresh indicator and closes the screen if no first load has
 * succeeded yet. Row buttons send cancel requests that remove the row once the server reports
 * success.
 */
package com.branobex.gxw520;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.UILUtils;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.utiles.ActivityManagerUtiles;
import com.branobex.Utils.ApiClient;
import com.branobex.Utils.SelectDialog;
import com.branobex.Utils.SettingUtils;
import com.branobex.model.FavoritesGoods.FavoritesGoods;
import com.branobex.model.FavoritesGoods.GoodsList;
import com.branobex.model.FollowShop.FollowShop;
import com.branobex.model.FollowShop.StoreList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.branobex.gxw520.activity.StoreDetailActivity;

/**
 * 关注店铺与收藏商品界面
 */
@TargetApi(16)
public class FollowFavoritesActivity extends Activity implements View.OnClickListener, DialogInterface.OnDismissListener {

    /**
     * Tab buttons; both go to onClick, which swaps the list between the two data sets.
     */
    private View btn_followShop, btn_favoritesGoods;

    /**
     * Tab labels whose selected state marks the active tab; every switch sets one true and the
     * other false.
     */
    private TextView followShop, favoritesGoods;

    /**
     * type picks the active tab: 1 shows followed shops and 2 favorited goods, and pull-up paging
     * and item clicks branch on it. useId is the logged-in user's id, read once in onCreate and
     * passed to every request.
     */
    private int type = 1, useId;

    /**
     * Empty-state text shown in place of the list whenever the active tab's list has no entries.
     */
    private TextView promptNull;

    /**
     * Last page loaded for each tab, starting at 1. Pull-up increments it before requesting, and
     * the error path decrements it back.
     */
    private int Page_followShop = 1, Page_favoritesGoods = 1;

    /**
     * Its mode is switched between PULL_UP_TO_REFRESH and DISABLED, so loading more is possible
     * only while the current page is below the page total.
     */
    private PullToRefreshListView listView_FollowFavorites;

    /**
     * Each adapter stays null until its tab's first load returns at least one entry; onClick
     * treats null as not loaded yet and requests data.
     */
    private ListViewBaseAdapter_FollowShops listViewBaseAdapter_FollowShops;

    private ListViewBaseAdapter_FavoritesGoods listViewBaseAdapter_FavoritesGoods;

    /**
     * Backing lists read directly by the adapters; first loads clear and refill them, pull-up
     * appends, and cancel removes single entries.
     */
    private List<StoreList> followShopList = new ArrayList<StoreList>();

    private List<GoodsList> favoritesGoodsList = new ArrayList<GoodsList>();

    /**
     * Inner ListView of the wrapper; adapters and the item click listener are set on it rather
     * than on the wrapper.
     */
    private ListView mListView;

    /**
     * Page totals taken from getTotalPage of the latest response for each tab.
     */
    private int MaxPage_followShop, MaxPage_favoritesGoods;

    /**
     * One loading dialog reused by every request, created on first use and shown while a request
     * is in flight.
     */
    private SelectDialog selectDialog;

    /**
     * Becomes true after the first successful first-page load of either tab and is never reset;
     * onDismiss finishes the activity while it is still false.
     */
    private boolean isNetWork = false;

    private Handler mHandel = new Handler();

    /**
     * Without a login the UI is never built: a toast is shown, skip type 3 is stored and
     * ActivityManagerUtiles is asked to finish all activities.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_favorites);
        // Registered before the login check, so this screen is already in that list when
        // finishAllActivity runs on the logout path.
        ActivityManagerUtiles.getInstance().put(this);
        boolean isLogin = SettingUtils.getIsAlreadyLogin(this);
        if (isLogin) {
            useId = SettingUtils.getCurrentLoginUserId(this);
            initUI();
            // Shops are the default tab, so only their first page is requested here; goods are
            // loaded on the first switch to their tab.
            followShopData(useId, 1);
        } else {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            SettingUtils.setSkipType(this, 3);
            ActivityManagerUtiles.getInstance().finishAllActivity();
        }
    }

    private void initUI() {
        View btn_back = findViewById(R.id.btn_back_FollowFavorites);
        btn_back.setOnClickListener(this);

        promptNull = (TextView) findViewById(R.id.textView_promptNull);

        listView_FollowFavorites = (PullToRefreshListView) findViewById(R.id.listView_FollowFavorites);
        // Paging stays off until a response shows that more than one page exists.
        listView_FollowFavorites.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = listView_FollowFavorites.getRefreshableView();

        followShop = (TextView) findViewById(R.id.textView_FollowShop);
        followShop.setSelected(true);

        favoritesGoods = (TextView) findViewById(R.id.textView_FavoritesGoods);

        btn_followShop = findViewById(R.id.btn_FollowShop);
        btn_followShop.setOnClickListener(this);

        btn_favoritesGoods = findViewById(R.id.btn_FavoritesGoods);
        btn_favoritesGoods.setOnClickListener(this);

        // Only pull-up is used; pull-down does nothing, and the mode is only ever set to DISABLED
        // or PULL_UP_TO_REFRESH.
        listView_FollowFavorites.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request, so the callback can compare it with the
                // total. If the last page is already loaded, the pull is switched off instead.
                // Example: page 2 of 3 becomes 3, and after the response 3 < 3 fails, so paging is
                // disabled.
                if (type == 1) {
                    if (Page_followShop < MaxPage_followShop) {
                        Page_followShop++;
                        UpToRefreshData_followShop(useId, Page_followShop);
                    } else {
                        listView_FollowFavorites.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                } else if (type == 2) {
                    if (Page_favoritesGoods < MaxPage_favoritesGoods) {
                        Page_favoritesGoods++;
                        UpToRefreshData_favoritesGoods(useId, Page_favoritesGoods);
                    } else {
                        listView_FollowFavorites.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                }
            }
        });
    }

    //关注店铺数据
    private void followShopData(int useId, int Page) {
        // The dialog is created on first use and shared with every other request; the dismiss
        // listener is set again on each call.
        if (selectDialog == null) {
            selectDialog = new SelectDialog(this, "");
        }
        selectDialog.show();
        selectDialog.setOnDismissListener(this);
        ApiClient.request_followShopData(this, useId, Page, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                // A first load replaces the whole shop list with the returned page and builds a
                // new adapter, so any earlier appended pages are dropped.
                FollowShop followShopData = GsonUtils.parseJSON(response, FollowShop.class);
                MaxPage_followShop = followShopData.getTotalPage();
                followShopList.clear();
                followShopList.addAll(followShopData.getStoreList());
                // An empty result leaves the adapter and type as they were and only swaps in the
                // empty prompt.
                if (followShopList.size() > 0) {
                    promptNull.setVisibility(View.GONE);
                    listView_FollowFavorites.setVisibility(View.VISIBLE);
                    listViewBaseAdapter_FollowShops = new ListViewBaseAdapter_FollowShops();
                    mListView.setAdapter(null);
                    mListView.setAdapter(listViewBaseAdapter_FollowShops);
                    type = 1;
                    favoritesGoods.setSelected(false);
                    followShop.setSelected(true);
                } else {
                    promptNull.setVisibility(View.VISIBLE);
                    listView_FollowFavorites.setVisibility(View.GONE);
                }
                // This is the only place the item click listener is set. It branches on type, so
                // the same listener serves the goods tab too. It subtracts the header count
                // because ListView positions include header views. Example: with one header, a tap
                // at position 3 opens entry 2.
                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        int i = position - mListView.getHeaderViewsCount();
                        if (type == 1) {
                            gotoStoreDetail(followShopList.get(i).getRuId());
                        } else if (type == 2) {
                            gotoDetail(favoritesGoodsList.get(i).getGoodsId());
                        }
                    }
                });
                // Same paging rule as pull-up: page 1 with total 1 disables paging, and page 1
                // with total 2 enables it.
                if (Page_followShop < MaxPage_followShop) {
                    listView_FollowFavorites.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
                } else {
                    listView_FollowFavorites.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                selectDialog.dismiss();
                // Only a successful first load sets this; after that, dismissing the dialog no
                // longer finishes the activity.
                isNetWork = true;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the list and counters stay as they were and only the dialog closes;
                // if no load has succeeded yet, onDismiss then finishes the activity.
                selectDialog.dismiss();
            }

        });
    }

    //收藏商品数据
    private void favoritesGoodsData(int useId, int Page) {
        if (selectDialog == null) {
            selectDialog = new SelectDialog(this, "");
        }
        selectDialog.show();
        selectDialog.setOnDismissListener(this);
        ApiClient.request_favoritesGoodsData(this, useId, Page, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                // Because this replaces the list with a first page, the goods counter is set back
                // to 1 to match.
                Page_favoritesGoods = 1;
                FavoritesGoods FavoritesGoodData = GsonUtils.parseJSON(response, FavoritesGoods.class);
                MaxPage_favoritesGoods = FavoritesGoodData.getTotalPage();
                favoritesGoodsList.clear();
                favoritesGoodsList.addAll(FavoritesGoodData.getGoodsList());
                // Same replace-and-rebuild as the shop load; an empty result leaves type and
                // adapter unchanged and shows the empty prompt.
                if (favoritesGoodsList.size() > 0) {
                    promptNull.setVisibility(View.GONE);
                    listView_FollowFavorites.setVisibility(View.VISIBLE);
                    listViewBaseAdapter_FavoritesGoods = new ListViewBaseAdapter_FavoritesGoods();
                    mListView.setAdapter(null);
                    mListView.setAdapter(listViewBaseAdapter_FavoritesGoods);
                    type = 2;
                    favoritesGoods.setSelected(true);
                    followShop.setSelected(false);
                } else {
                    promptNull.setVisibility(View.VISIBLE);
                    listView_FollowFavorites.setVisibility(View.GONE);
                }
                // Paging is enabled only while the reset page of 1 is below the new total.
                if (Page_favoritesGoods < MaxPage_favoritesGoods) {
                    listView_FollowFavorites.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
                } else {
                    listView_FollowFavorites.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                selectDialog.dismiss();
                isNetWork = true;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                selectDialog.dismiss();
            }
        });
    }

    //上拉刷新数据关注店铺
    private void UpToRefreshData_followShop(int useId, int Page) {
        if (selectDialog == null) {
            selectDialog = new SelectDialog(this, "");
        }
        selectDialog.show();
        selectDialog.setOnDismissListener(this);
        ApiClient.request_followShopData(this, useId, Page, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                // Stops the pull-up indicator before the new page is processed.
                listView_FollowFavorites.onRefreshComplete();
                FollowShop followShopData = GsonUtils.parseJSON(response, FollowShop.class);
                MaxPage_followShop = followShopData.getTotalPage();
                // Appends to the existing list and refreshes the existing adapter instead of
                // rebuilding it, so the scroll position and earlier pages stay.
                followShopList.addAll(followShopData.getStoreList());
                listViewBaseAdapter_FollowShops.notifyDataSetChanged();
                type = 1;
                favoritesGoods.setSelected(false);
                followShop.setSelected(true);
                // Page_followShop already holds the page just loaded, so reaching the total turns
                // paging off.
                if (Page_followShop < MaxPage_followShop) {
                    listView_FollowFavorites.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
                } else {
                    listView_FollowFavorites.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                selectDialog.dismiss();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Rolls back the increment made before the request, so the next pull asks for the
                // same page again; a failed page 3 leaves the counter at 2.
                Page_followShop--;
                selectDialog.dismiss();
            }
        });
    }

    //上拉刷新数据收藏商品
    private void UpToRefreshData_favoritesGoods(int useId, int Page) {
        if (selectDialog == null) {
            selectDialog = new SelectDialog(this, "");
        }
        selectDialog.show();
        selectDialog.setOnDismissListener(this);
        ApiClient.request_favoritesGoodsData(this, useId, Page, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                // Mirrors the shop pull-up: stop the indicator, update the total, append, and
                // notify the existing adapter.
                listView_FollowFavorites.onRefreshComplete();
                FavoritesGoods FavoritesGoodData = GsonUtils.parseJSON(response, FavoritesGoods.class);
                MaxPage_favoritesGoods = FavoritesGoodData.getTotalPage();
                favoritesGoodsList.addAll(FavoritesGoodData.getGoodsList());
                listViewBaseAdapter_FavoritesGoods.notifyDataSetChanged();
                type = 2;
                favoritesGoods.setSelected(true);
                followShop.setSelected(false);
                if (Page_favoritesGoods < MaxPage_favoritesGoods) {
                    listView_FollowFavorites.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
                } else {
                    listView_FollowFavorites.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                selectDialog.dismiss();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Rolls back the pre-request increment so the failed page is requested again on
                // the next pull.
                Page_favoritesGoods--;
                selectDialog.dismiss();
            }
        });
    }

    //取消关注
    private void request_cancelAttention(int useId, String ShopId, final int position) {
        // Sends the unfollow request for one shop; position is the row index the button was bound
        // with.
        if (selectDialog == null) {
            selectDialog = new SelectDialog(this, "");
        }
        selectDialog.show();
        selectDialog.setOnDismissListener(this);
        ApiClient.request_cancelAttention(FollowFavoritesActivity.this, useId, ShopId, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                try {
                    // Success is read from the boolean "result" field. A missing field or a
                    // malformed body throws JSONException, which only closes the dialog and keeps
                    // the row.
                    boolean isCancelAttention = new JSONObject(response).getBoolean("result");
                    if (isCancelAttention) {
                        // Removing by index shifts later entries up; notifyDataSetChanged then
                        // rebinds the rows so their buttons capture the new positions.
                        followShopList.remove(position);
                        if (followShopList.size() > 0) {
                            promptNull.setVisibility(View.GONE);
                            listView_FollowFavorites.setVisibility(View.VISIBLE);
                            listViewBaseAdapter_FollowShops.notifyDataSetChanged();
                        } else {
                            // When the last shop is removed, the list is hidden and the empty
                            // prompt is shown.
                            promptNull.setVisibility(View.VISIBLE);
                            listView_FollowFavorites.setVisibility(View.GONE);
                        }
                    }
                    selectDialog.dismiss();
                } catch (JSONException e) {
                    selectDialog.dismiss();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                selectDialog.dismiss();
            }
        });
    }

    //取消收藏
    private void request_cancelFavorites(int useId, String goods_id, final int position) {
        // Same flow as the unfollow request, applied to favoritesGoodsList and its adapter.
        if (selectDialog == null) {
            selectDialog = new SelectDialog(this, "");
        }
        selectDialog.show();
        selectDialog.setOnDismissListener(this);
        ApiClient.request_cancelFavorites(FollowFavoritesActivity.this, useId, goods_id, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                try {
                    // The goods entry is removed only when "result" is true; a false value just
                    // closes the dialog.
                    boolean isCancelAttention = new JSONObject(response).getBoolean("result");
                    if (isCancelAttention) {
                        favoritesGoodsList.remove(position);
                        if (favoritesGoodsList.size() > 0) {
                            promptNull.setVisibility(View.GONE);
                            listView_FollowFavorites.setVisibility(View.VISIBLE);
                            listViewBaseAdapter_FavoritesGoods.notifyDataSetChanged();
                        } else {
                            promptNull.setVisibility(View.VISIBLE);
                            listView_FollowFavorites.setVisibility(View.GONE);
                        }
                    }
                    selectDialog.dismiss();
                } catch (JSONException e) {
                    selectDialog.dismiss();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                selectDialog.dismiss();
            }
        });
    }

    @SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
    private void setShopScore(double score, TextView txvScoreNumber, TextView txvScore) {
        // Ratings above 4 show high in red, 3 to 4 inclusive show medium in purple, and below 3
        // show low in green. Example: 4.2 shows "4.2分" with "高", and 4.0 shows "4.0分" with "中". A
        // NaN score fails every test and leaves the views unchanged.
        if (score > 4) {
            txvScoreNumber.setText(score + "分");
            txvScoreNumber.setTextColor(getResources().getColor(R.color.red_2_1_0));
            txvScore.setText("高");
            txvScore.setBackground(getResources().getDrawable(R.drawable.bg_oval_red));
        } else if (score >= 3 && score <= 4) {
            txvScoreNumber.setText(score + "分");
            txvScoreNumber.setTextColor(getResources().getColor(R.color.general_comment));
            txvScore.setText("中");
            txvScore.setBackground(getResources().getDrawable(R.drawable.bg_oval_purple));
        } else if (score < 3) {
            txvScoreNumber.setText(score + "分");
            txvScoreNumber.setTextColor(getResources().getColor(R.color.bad_comment));
            txvScore.setText("低");
            txvScore.setBackground(getResources().getDrawable(R.drawable.bg_oval_green));
        }
    }

    /**
     * Opens the goods detail screen, passing the goods id under the extra key "goodsId".
     */
    private void gotoDetail(String goodsID) {
        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtra("goodsId", goodsID);
        startActivity(intent);
    }

    /**
     * Store detail receives the shop's ru id under "ru_id"; this is a different field from the
     * shop id that the unfollow request sends.
     */
    private void gotoStoreDetail(String shopUserId) {
        Intent intent = new Intent(this, StoreDetailActivity.class);
        intent.putExtra("ru_id", shopUserId);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Switching tabs reuses a built adapter and recomputes the paging mode and empty prompt
        // from stored state without a request; a tab whose adapter is still null is fetched
        // instead.
        switch (v.getId()) {
            case R.id.btn_back_FollowFavorites:
                finish();
                break;

            case R.id.btn_FollowShop:
                type = 1;
                followShop.setSelected(true);
                favoritesGoods.setSelected(false);
                if (listViewBaseAdapter_FollowShops == null) {
                    // Page_followShop has not been advanced while the adapter is null, because
                    // pulling up needs a shown list.
                    followShopData(useId, Page_followShop);
                } else {
                    mListView.setAdapter(null);
                    mListView.setAdapter(listViewBaseAdapter_FollowShops);
                    if (Page_followShop < MaxPage_followShop) {
                        listView_FollowFavorites.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
                    } else {
                        listView_FollowFavorites.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    if (followShopList.size() > 0) {
                        promptNull.setVisibility(View.GONE);
                        listView_FollowFavorites.setVisibility(View.VISIBLE);
                    } else {
                        promptNull.setVisibility(View.VISIBLE);
                        listView_FollowFavorites.setVisibility(View.GONE);
                    }
                }
                break;

            case R.id.btn_FavoritesGoods:
                type = 2;
                favoritesGoods.setSelected(true);
                followShop.setSelected(false);
                if (listViewBaseAdapter_FavoritesGoods == null) {
                    // The goods response sets the page counter back to 1, whatever page is passed
                    // here.
                    favoritesGoodsData(useId, Page_favoritesGoods);
                } else {
                    mListView.setAdapter(null);
                    mListView.setAdapter(listViewBaseAdapter_FavoritesGoods);
                    if (Page_favoritesGoods < MaxPage_favoritesGoods) {
                        listView_FollowFavorites.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
                    } else {
                        listView_FollowFavorites.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    if (favoritesGoodsList.size() > 0) {
                        promptNull.setVisibility(View.GONE);
                        listView_FollowFavorites.setVisibility(View.VISIBLE);
                    } else {
                        promptNull.setVisibility(View.VISIBLE);
                        listView_FollowFavorites.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs after every request's dialog closes, whether from a response, an error or any other
        // dismissal. It stops any pull-up indicator, and before the first successful load it ends
        // the activity, so a failed initial load closes the screen.
        listView_FollowFavorites.onRefreshComplete();
        if (!isNetWork) {
            finish();
        }
    }

    /**
     * Adapter over followShopList. getItem returns null and getItemId returns 0, so the click
     * handlers look entries up in the list by position.
     */
    @SuppressLint("ViewHolder")
    class ListViewBaseAdapter_FollowShops extends BaseAdapter {
        @Override
        public int getCount() {
            return followShopList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ListViewHolder_FollowShops mHolder;
            // Rows are recycled through the holder stored in the view tag; a layout is inflated
            // only when no row is passed in.
            if (convertView == null) {
                mHolder = new ListViewHolder_FollowShops();
                convertView = getLayoutInflater().inflate(R.layout.item_follow_shop, null);
                mHolder.shop_portrait = (ImageView) convertView.findViewById(R.id.imageView_portrait_FollowShop);
                mHolder.shop_name = (TextView) convertView.findViewById(R.id.textView_name_FollowShop);
                mHolder.shopAttention_number = (TextView) convertView.findViewById(R.id.textView_number_attention);
                mHolder.scoreNumber_shopCommodity = (TextView) convertView.findViewById(R.id.textView_scoreNumber_shopCommodity);
                mHolder.score_shopCommodity = (TextView) convertView.findViewById(R.id.textView_score_shopCommodity);
                mHolder.scoreNumber_shopService = (TextView) convertView.findViewById(R.id.textView_scoreNumber_shopService);
                mHolder.score_shopService = (TextView) convertView.findViewById(R.id.textView_score_shopService);
                mHolder.scoreNumber_shopEffectiveness = (TextView) convertView.findViewById(R.id.textView_scoreNumber_shopEffectiveness);
                mHolder.score_shopEffectiveness = (TextView) convertView.findViewById(R.id.textView_score_shopEffectiveness);
                mHolder.cancelAttention = (TextView) convertView.findViewById(R.id.textView_attention_cancel);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ListViewHolder_FollowShops) convertView.getTag();
            }
            // Every field is rebound on each call because a recycled row still shows the previous
            // shop's data.
            UILUtils.displayImageNoAnim(followShopList.get(position).getBrandThumb(), mHolder.shop_portrait);
            // Concatenating with "" turns the name into a String; a null name would show as the
            // text "null".
            mHolder.shop_name.setText("" + followShopList.get(position).getStoreName());
            mHolder.shopAttention_number.setText("已经有" + followShopList.get(position).getCollectNumber() + "人关注");
            //shop_grade
            setShopScore(followShopList.get(position).getCommentrank(), mHolder.scoreNumber_shopCommodity, mHolder.score_shopCommodity);
            // The service and delivery ratings use the same thresholds as the commodity rating
            // above.
            setShopScore(followShopList.get(position).getCommentServer(), mHolder.scoreNumber_shopService, mHolder.score_shopService);
            setShopScore(followShopList.get(position).getCommentdelivery(), mHolder.scoreNumber_shopEffectiveness, mHolder.score_shopEffectiveness);
            // Shop id and position are captured for each binding, so the listener, replaced on
            // every bind, cancels the shop this row currently shows.
            final String ShopId = followShopList.get(position).getShopId();
            mHolder.cancelAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    request_cancelAttention(useId, ShopId, position);
                }
            });
            return convertView;
        }

    }

    /**
     * Holds one shop row's subviews so findViewById runs only once per inflated row.
     */
    class ListViewHolder_FollowShops {
        ImageView shop_portrait;
        TextView shop_name;
        TextView shopAttention_number;
        TextView scoreNumber_shopCommodity;
        TextView score_shopCommodity;
        TextView scoreNumber_shopService;
        TextView score_shopService;
        TextView scoreNumber_shopEffectiveness;
        TextView score_shopEffectiveness;
        TextView cancelAttention;
    }

    /**
     * Adapter over favoritesGoodsList with the same recycling and placeholder getItem and
     * getItemId as the shop adapter.
     */
    class ListViewBaseAdapter_FavoritesGoods extends BaseAdapter {
        @Override
        public int getCount() {
            return favoritesGoodsList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ListViewHolder_FavoritesGoods mHolder;
            if (convertView == null) {
                mHolder = new ListViewHolder_FavoritesGoods();
                convertView = getLayoutInflater().inflate(R.layout.item_favorites_goods, null);
                mHolder.goods_portrait = (ImageView) convertView.findViewById(R.id.imageView_portrait_FavoritesGoods);
                mHolder.goods_name = (TextView) convertView.findViewById(R.id.textView_GoodsName);
                mHolder.goods_Price = (TextView) convertView.findViewById(R.id.textView_GoodsPrice);
                mHolder.cancel_favorites = (TextView) convertView.findViewById(R.id.textView_favorites_cancel);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ListViewHolder_FavoritesGoods) convertView.getTag();
            }
            // Rebinds the image, name, price and cancel target on every call, since recycled rows
            // keep their old content.
            UILUtils.displayImageNoAnim(favoritesGoodsList.get(position).getGoodsThumb(), mHolder.goods_portrait);
            mHolder.goods_name.setText("" + favoritesGoodsList.get(position).getGoodsName());
            // The price is shown after a yuan sign, appended exactly as the model returns it.
            mHolder.goods_Price.setText("￥" + favoritesGoodsList.get(position).getPrice());
            final String goods_id = favoritesGoodsList.get(position).getGoodsId();
            mHolder.cancel_favorites.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the goods id and position captured at bind time to remove this row on
                    // success.
                    request_cancelFavorites(useId, goods_id, position);
                }
            });
            return convertView;
        }

    }

    /**
     * Holds one goods row's subviews, stored in the row's tag for reuse.
     */
    class ListViewHolder_FavoritesGoods {
        ImageView goods_portrait;
        TextView goods_name;
        TextView goods_Price;
        TextView cancel_favorites;
    }

}
