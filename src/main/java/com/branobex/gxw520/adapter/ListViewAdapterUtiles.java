/*
 * Builds and wires the adapters for three lists: a topic list with likes that opens city details,
 * a "more goods" grid with add-to-cart and goods detail, and a city goods list with likes, buy and
 * detail. Each setup method copies the incoming items into a list this object owns, creates an
 * inner adapter, attaches it to the given view and returns it. Row binding gives each click
 * listener the row position, and the listener looks the item up in the owned list when tapped. A
 * like goes to the server; on a true result the item's count and liked flag flip in memory and the
 * adapter is notified. Click listeners and requests use the context stored by the last setup call.
 */
package com.branobex.gxw520.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.CityDetailsActivity;
import com.branobex.gxw520.activity.GoodDetailActivity;
import com.branobex.gxw520.activity.LoginInterfaceActivity;
import com.branobex.gxw520.commonclass.PublicClass;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.model.SpecificChina_home.Goodlist;
import com.branobex.gxw520.model.SpecificChina_home.List;
import com.branobex.gxw520.model.SpecificChina_home.Share;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.widget.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One shared instance holds the lists, adapters, context and cart badge for the topic detail and
 * the more-goods grid. Each setup call overwrites what the previous caller stored, so the last
 * screen to call a setter owns the shared context and lists. Each city detail screen makes its own
 * instance, so its list and context stay its own.
 */
public class ListViewAdapterUtiles {
    /**
     * Created on the first getInstance call. The public constructor still allows separate
     * instances, and those keep their own lists and context.
     */
    private static ListViewAdapterUtiles adapterUtile;
    /**
     * Used by click listeners and like requests for the user id, analytics, toasts and starting
     * screens. It stays null until a setup method runs.
     */
    private Context mContext;
    /**
     * The topic adapter that gets notified after a successful topic like. It is null until
     * setListViewAdapter runs, so a like response needs that call to have happened first.
     */
    private ListViewOrGridViewAdapter specialChinaNavigation;

    /*专题详情数据*/
    private ArrayList<List> list_data = new ArrayList<List>();
    /*更多好物数据*/
    private MoreGoodGridViewAdapter moreGoodGridViewAdapter;
    private Share mShare;
    /**
     * Read again from settings before each like request and sent as user_id.
     */
    private int currentLoginUserId;
    /**
     * The cart badge passed to addToShoppingCart. Only setGridViewAdapter sets it.
     */
    TextView tv_shoppingcartNum;
    MyGridView mGridView;
    /**
     * Owned copy of the grid items. The cart and item listeners index it by adapter position, so
     * its order must match what the grid shows.
     */
    private ArrayList<Goodlist> list_moreGood = new ArrayList<>();
    //================城市精选详情===============
    private CityDetailListViewAdapter cityDetailAdapter;
    /**
     * Owned copy of the city goods. Item clicks, like clicks and requestGoodZan all index it by
     * row position.
     */
    private ArrayList<com.branobex.gxw520.model.SpecificChina.Goodlist> list_cityDetail = new ArrayList<>();

    /**
     * Public, so a caller can build an instance separate from the shared one.
     */
    public ListViewAdapterUtiles() {
    }

    public static ListViewAdapterUtiles getInstance() {
        if (adapterUtile == null) {
            adapterUtile = new ListViewAdapterUtiles();
        }
        return adapterUtile;
    }

    /**
     * Replaces the contents in place rather than appending. If the caller passes list_moreGood
     * itself, clear empties it first and the result is an empty list. A null argument throws at
     * addAll after the list is already cleared.
     */
    public void setMoreGoodData(ArrayList<Goodlist> list_data) {
        list_moreGood.clear();
        list_moreGood.addAll(list_data);
    }

    public MoreGoodGridViewAdapter setGridViewAdapter(TextView tv_shoppingcartNum, Context mContext, GridView mGistView, ArrayList<Goodlist> list_data, int layoutid) {
        // The cast requires the grid to be a MyGridView. A plain GridView throws
        // ClassCastException here.
        mGridView = (MyGridView) mGistView;
        this.tv_shoppingcartNum = tv_shoppingcartNum;
        this.mContext = mContext;
        list_moreGood.clear();
        list_moreGood.addAll(list_data);
        // A fresh adapter on every call. The adapter from the previous call is no longer
        // referenced by this object.
        moreGoodGridViewAdapter = new MoreGoodGridViewAdapter(mContext, layoutid);
        moreGoodGridViewAdapter.setArrayListData(list_moreGood);
        mGistView.setAdapter(moreGoodGridViewAdapter);
        return moreGoodGridViewAdapter;
    }

    /**
     * Sends a like toggle for the topic at position and updates that topic in place if the server
     * reports success.
     */
    private void requestZhuantiZan(final int position) {
        currentLoginUserId = SettingUtiles.getUserId(mContext);
        // The item is captured before the request, so the callback edits this same object even if
        // the user taps again meanwhile.
        final List specialChinaData = list_data.get(position);

        // The body holds two keys, and the numeric user id is turned into a string by
        // concatenation.
        String info = ChangeDataToJsonUtiles.change2DataToJson(
                "user_id", "" + currentLoginUserId,
                "market_id", specialChinaData.getMarketId()
        );
        ApiClient.request_special_china_zhuanti_zan_url(mContext, info, new VolleyListener() {
            @Override
            public void onResponse(String arg0) {
                // result is a Boolean. If the parsed response has no result, the unboxing in the
                // if below throws NullPointerException.
                CommonData resultData = GsonUtils.parseJSON(arg0, CommonData.class);
                Boolean result = resultData.getResult();
                String msgInfo = resultData.getMessage();

                // Count and flag are read when the response arrives, so the toggle is based on the
                // item's current state.
                int zanPeople = specialChinaData.getLikes();
                int isHasZan = specialChinaData.getIsLikes();

                // Example: likes 10 with isLikes 1 becomes 9 and 0; likes 10 with isLikes 0
                // becomes 11 and 1. Any flag other than 1 counts as not liked.
                if (result) {
                    //成功
                    if (isHasZan == 1) {
                        specialChinaData.setLikes(zanPeople - 1);
                        specialChinaData.setIsLikes(0);
                    } else {
                        //点赞
                        specialChinaData.setLikes(zanPeople + 1);
                        specialChinaData.setIsLikes(1);
                    }
                    // Removing and re-adding at the same index keeps the list length unchanged.
                    // This expects position to still be in range when the response arrives.
                    list_data.remove(position);
                    list_data.add(position, specialChinaData);
                    specialChinaNavigation.notifyDataSetChanged();
                }
                // The server message is shown whether the result is true or false.
                ToastUtiles.makeToast(mContext, Gravity.CENTER, msgInfo, Toast.LENGTH_SHORT);
            }

            // Network errors leave the item unchanged and show nothing.
            @Override
            public void onErrorResponse(VolleyError arg0) {
            }
        });
    }


    /*专题详情*/
    public void setSpecialChinaData(Share mShare, ArrayList<List> list_data) {
        // Replaces the topic items in place so later clicks and likes index the new data. It does
        // not notify any adapter.
        this.mShare = mShare;
        this.list_data.clear();
        this.list_data.addAll(list_data);
    }

    /**
     * Binds the topic list. The user id read here is read again before each like request.
     */
    public ListViewOrGridViewAdapter setListViewAdapter(Context mContext, ListView mListView, ArrayList<List> list_data, int layoutid) {
        currentLoginUserId = SettingUtiles.getUserId(mContext);
        this.mContext = mContext;
        this.list_data.clear();
        this.list_data.addAll(list_data);
        specialChinaNavigation = new ListViewOrGridViewAdapter(mContext, layoutid);
        // The adapter renders the caller's list, while listeners and the like request read
        // this.list_data, the copy made above. Both start with the same items in the same order.
        specialChinaNavigation.setArrayListData(list_data);
        mListView.setAdapter(specialChinaNavigation);
        return specialChinaNavigation;
    }

    /**
     * Opens city details for one topic row. The position defaults to 0 until setPosition is
     * called.
     */
    class ClickItemListenner implements View.OnClickListener {
        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The item is looked up when the click happens, so it reflects any replacement made by
            // setSpecialChinaData.
            List list = list_data.get(position);
            HashMap<String, String> map_every_one = new HashMap<>();
            // Records an analytics event with an empty parameter map.
            MobclickAgent.onEvent(mContext, "special_china_all", map_every_one);
            CityDetailsActivity.openCityDetailsActivity(mContext, list.getMarketId(), list.getTitle());
        }
    }

    /**
     * Handles a tap on a topic row's like area and sends logged-out users to login instead of
     * liking.
     */
    class ClickZanListenner implements View.OnClickListener {

        int position;

        public ClickZanListenner(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            boolean isAlreadyLogin = SettingUtiles.getIsAlreadyLogin(mContext);
            if (isAlreadyLogin) {
                requestZhuantiZan(position);
            } else {
                ToastUtiles.makeToast(mContext, Gravity.CENTER, "请先登录才可以点赞", Toast.LENGTH_SHORT);
                LoginInterfaceActivity.openLoginActivity(mContext, null);
            }
        }
    }

    /**
     * Binds one topic row: images, title, subtitle, like count and icon, plus the row and like
     * click targets.
     */
    public class ListViewOrGridViewAdapter extends CommonAdapter<List> {

        public ListViewOrGridViewAdapter(Context mContext, int layoutid) {
            super(mContext, layoutid);
        }

        @Override
        public void getView(ViewHolder holder, List specialChinaData, int position) {
            RelativeLayout relative_item = holder.getView(R.id.relative_item);
            RelativeLayout relative_bottom = holder.getView(R.id.relative_bottom);
            ImageView image_type = holder.getView(R.id.image_city_type);
            TextView tv_cityName = holder.getView(R.id.tv_city_type_name);
            TextView tv_descripe = holder.getView(R.id.tv_descripe);
            ImageView image_city_good = holder.getView(R.id.image_city_good);
            TextView tv_zan_people = holder.getView(R.id.tv_zan_people);
            ImageView image_zan = holder.getView(R.id.image_zan);

            ImageLoaderManager.getInstance(mContext).displayImage(image_type, specialChinaData.getTitleImg());
            String cityName = specialChinaData.getTitle();
            tv_cityName.setText(cityName);
            tv_descripe.setText(specialChinaData.getTitles());
            // Example: 12 likes shows as "12人喜欢".
            tv_zan_people.setText(specialChinaData.getLikes() + "人喜欢");

            ImageLoaderManager.getInstance(mContext).displayImage(image_city_good, specialChinaData.getImage());

            // Only a flag of 1 shows the liked icon. Any other value shows the unliked one.
            if (specialChinaData.getIsLikes() == 1) {
                image_zan.setImageResource(R.mipmap.has_zan);
            } else {
                image_zan.setImageResource(R.mipmap.no_zan);
            }

            // New listeners on each bind keep the click position matched to the row now shown in a
            // recycled view.
            ClickZanListenner clickZanListenner = new ClickZanListenner(position);
            relative_bottom.setOnClickListener(clickZanListenner);

            ClickItemListenner clickItemListenner = new ClickItemListenner();
            clickItemListenner.setPosition(position);
            relative_item.setOnClickListener(clickItemListenner);
        }
    }


    /*添加到购物车*/
    class AddToShoppingCartListenner implements View.OnClickListener {
        /**
         * The grid position set during binding. It is used to read the goods id and default spec.
         */
        int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Reads the goods id and default spec from list_moreGood by position. The cart call
            // then gets the shared badge and context.
            String goodsId = list_moreGood.get(position).getGoodsId();
            String specId = list_moreGood.get(position).getDefaultSpec();
            new PublicClass(mContext).addToShoppingCart(tv_shoppingcartNum, mContext, goodsId, specId);
        }
    }

    /*点击更多推荐的item，进入商品详情*/
    class ClickGridViewItemListenner implements View.OnClickListener {
        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The goods id comes from list_moreGood at click time.
            String goodsId = list_moreGood.get(position).getGoodsId();
            HashMap<String, String> map_recomment = new HashMap<>();
            MobclickAgent.onEvent(mContext, "home_agriculture_recomment", map_recomment);
            GoodDetailActivity.openGoodDetailActivity(mContext, goodsId, false, "1", false, "");
        }
    }


    /**
     * Binds one grid cell with image, name, prices and points, plus cart and detail click targets.
     */
    public class MoreGoodGridViewAdapter extends CommonAdapter<Goodlist> {

        public MoreGoodGridViewAdapter(Context mContext, int layoutid) {
            super(mContext, layoutid);
        }

        @Override
        public void getView(ViewHolder holder, Goodlist object, int position) {
            RelativeLayout relative_item_gridview = holder.getView(R.id.relative_item_gridview);
            ImageView image_good = holder.getView(R.id.image_good);
            TextView tv_goodName = holder.getView(R.id.tv_goodName);
            TextView tv_current_price = holder.getView(R.id.tv_current_price);
            TextView tv_old_price = holder.getView(R.id.tv_old_price);
            TextView tv_current_jifen = holder.getView(R.id.tv_current_jifen);
            TextView tv_old_jifen = holder.getView(R.id.tv_old_jifen);
            ImageView image_shoppingcart = holder.getView(R.id.image_shoppingcart);

            // Points and prices are strings from the model and are shown with a prefix, not
            // parsed.
            String currentJF = object.getTbcprice();
            String oldJF = object.getDelTbcprice();
            String currentPrice = object.getPrice();
            String oldPrice = object.getDelPrice();
            String goodName = object.getGoodsName();
            String goodImage = object.getGoodsImage();
            String isShowSelstatus = object.getIsShowSelstatus();

            ImageLoaderManager.getInstance(mContext).displayImage(image_good, goodImage);
            tv_goodName.setText(goodName);
            tv_current_price.setText("￥" + currentPrice);
            // The old price and old points are styled through setSpannablePrice before display.
            tv_old_price.setText(SettingUtiles.setSpannablePrice("￥" + oldPrice));
            tv_current_jifen.setText("积分:" + currentJF);
            tv_old_jifen.setText(SettingUtiles.setSpannablePrice("积分:" + oldJF));

            // A status of exactly "0" hides the old price and old points. Any other value,
            // including null, shows them.
            if ("0".equals(isShowSelstatus)) {
                tv_old_price.setVisibility(View.GONE);
                tv_old_jifen.setVisibility(View.GONE);
            } else {
                tv_old_price.setVisibility(View.VISIBLE);
                tv_old_jifen.setVisibility(View.VISIBLE);
            }

            // A new cart listener is made on every bind so it carries this row's position.
            AddToShoppingCartListenner addToShoppingCartListenner = null;
            if (addToShoppingCartListenner == null) {
                addToShoppingCartListenner = new AddToShoppingCartListenner();
            }
            addToShoppingCartListenner.setPosition(position);
            image_shoppingcart.setOnClickListener(addToShoppingCartListenner);

            ClickGridViewItemListenner clickGridViewItemListenner = new ClickGridViewItemListenner();
            clickGridViewItemListenner.setPosition(position);
            relative_item_gridview.setOnClickListener(clickGridViewItemListenner);
        }
    }

    //=============================城市特产的适配器
    public CityDetailListViewAdapter setListViewCityDetailAdapter(Context mContext, ListView mListView, ArrayList<com.branobex.gxw520.model.SpecificChina.Goodlist> list_data, int layoutid) {
        // Binds the city goods list and sets up its item clicks. It uses the same copy-then-attach
        // steps as the other setup methods.
        this.mContext = mContext;
        list_cityDetail.clear();
        list_cityDetail.addAll(list_data);
        cityDetailAdapter = new CityDetailListViewAdapter(mContext, layoutid);
        // As with the topic list, the adapter renders the caller's list, while listeners read
        // list_cityDetail.
        cityDetailAdapter.setArrayListData(list_data);
        mListView.setAdapter(cityDetailAdapter);

        // The listener keeps the ListView so it can subtract header rows from the clicked
        // position.
        ItemClickListenner itemClickListenner = new ItemClickListenner();
        itemClickListenner.setListView(mListView);
        mListView.setOnItemClickListener(itemClickListenner);
        return cityDetailAdapter;
    }

    /**
     * Opens goods detail for a tapped city goods row, adjusting for header views.
     */
    class ItemClickListenner implements AdapterView.OnItemClickListener {
        ListView mListView;

        private void setListView(ListView mListView) {
            this.mListView = mListView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // Example: with 1 header, tapped position 3 maps to index 2. Tapping the header
                // gives -1, whose get throws.
                int headViewCount = mListView.getHeaderViewsCount();
                int i = position - headViewCount;

                com.branobex.gxw520.model.SpecificChina.Goodlist goodList = list_cityDetail.get(i);
                GoodDetailActivity.openGoodDetailActivity(mContext, goodList.getGoodsId(), false, "1", false, "");
            } catch (Exception e) {
                return;
            }
        }
    }


    /**
     * Replaces the city goods in place so later clicks and likes index the new data. No adapter is
     * notified here.
     */
    public void setData(ArrayList<com.branobex.gxw520.model.SpecificChina.Goodlist> list) {
        list_cityDetail.clear();
        list_cityDetail.addAll(list);
    }

    /**
     * Binds one city goods row: rank, name, brief, image, like state, prices and points, plus
     * like, buy and image click targets.
     */
    public class CityDetailListViewAdapter extends CommonAdapter<com.branobex.gxw520.model.SpecificChina.Goodlist> {

        public CityDetailListViewAdapter(Context mContext, int layoutid) {
            super(mContext, layoutid);
        }

        @Override
        public void getView(ViewHolder holder, com.branobex.gxw520.model.SpecificChina.Goodlist object, int position) {
            RelativeLayout relative_bottom = holder.getView(R.id.relative_love);
            TextView tv_list_number = holder.getView(R.id.tv_list_number);
            TextView tv_goodName = holder.getView(R.id.tv_goodName);
            TextView tv_goodDescribe = holder.getView(R.id.tv_goodDescribe);
            ImageView image_good = holder.getView(R.id.image_good);
            TextView tv_love_num = holder.getView(R.id.tv_love_num);
            ImageView image_zan = holder.getView(R.id.image_zan);
            TextView tv_current_price = holder.getView(R.id.tv_current_price);
            TextView tv_old_price = holder.getView(R.id.tv_old_price);
            TextView tv_jifen = holder.getView(R.id.tv_jifen);
            ImageView image_no_integral = holder.getView(R.id.image_no_integral);

            TextView tv_money = holder.getView(R.id.tv_money);
            TextView tv_buy = holder.getView(R.id.tv_buy);

            // Position 0 shows rank "1".
            tv_list_number.setText((position + 1) + "");
            tv_goodName.setText(object.getGoodsName());
            tv_goodDescribe.setText(object.getGoodsBrief());
            ImageLoaderManager.getInstance(mContext).displayImage(image_good, object.getGoodsImage());

            // The like count is a string from the model. For example "5" shows as "5人喜欢".
            tv_love_num.setText(object.getNumber() + "人喜欢");
            int isLikes = object.getIsLikes();
            if (isLikes == 1) {
                image_zan.setImageResource(R.mipmap.has_zan);
            } else {
                image_zan.setImageResource(R.mipmap.no_zan);
            }

            // Points of exactly "0" show the no-points image and hide the points text.
            if ("0".equals(object.getTbcprice())) {
                //没有积分
                image_no_integral.setVisibility(View.VISIBLE);
                tv_jifen.setVisibility(View.GONE);
            } else {
                image_no_integral.setVisibility(View.GONE);
                tv_jifen.setVisibility(View.VISIBLE);
            }

            tv_current_price.setText("￥" + object.getPrice());
            tv_old_price.setText(SettingUtiles.setSpannablePrice("￥" + object.getDelPrice()));
            tv_jifen.setText("积分：" + object.getTbcprice());
            tv_money.setText("￥" + object.getTbcMoney());

            // Type 1 marks the like area's listener.
            ClickCityDetailZanListenner clickCityDetailZanListenner = null;
            if (clickCityDetailZanListenner == null) {
                clickCityDetailZanListenner = new ClickCityDetailZanListenner();
            }
            clickCityDetailZanListenner.setPosition(position, 1);
            relative_bottom.setOnClickListener(clickCityDetailZanListenner);

            ClickCityDetailZanListenner clickCityDetailZanListenner1 = null;
            if (clickCityDetailZanListenner1 == null) {
                clickCityDetailZanListenner1 = new ClickCityDetailZanListenner();
            }
            // Type 2 is shared by the buy button and the image, and both open goods detail.
            clickCityDetailZanListenner1.setPosition(position, 2);
            tv_buy.setOnClickListener(clickCityDetailZanListenner1);
            image_good.setOnClickListener(clickCityDetailZanListenner1);
        }
    }


    /**
     * Handles clicks in city goods rows. Type 1 toggles a like, or sends the user to login if not
     * logged in; any other type opens goods detail.
     */
    class ClickCityDetailZanListenner implements View.OnClickListener {
        int position;
        int type;

        public void setPosition(int position, int type) {
            this.position = position;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            // The item is looked up for both types, so position must be in range even for a like
            // click.
            final com.branobex.gxw520.model.SpecificChina.Goodlist goodList = list_cityDetail.get(position);
            if (type == 1) {
                boolean isAlreadyLogin = SettingUtiles.getIsAlreadyLogin(mContext);
                if (isAlreadyLogin) {
                    requestGoodZan(position);
                } else {
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, "请先登录才可以点赞", Toast.LENGTH_SHORT);
                    // This starts the login screen with a plain Intent from the stored context,
                    // unlike the topic list's openLoginActivity call.
                    Intent intent = new Intent(mContext, LoginInterfaceActivity.class);
                    mContext.startActivity(intent);
                }
            } else {
                GoodDetailActivity.openGoodDetailActivity(mContext, goodList.getGoodsId(), false, "1", false, "");
            }
        }
    }

    /**
     * Sends a like toggle for the city goods item at position and updates its count and flag when
     * the server reports success.
     */
    private void requestGoodZan(final int position) {
        currentLoginUserId = SettingUtiles.getUserId(mContext);
        final com.branobex.gxw520.model.SpecificChina.Goodlist goodList = list_cityDetail.get(position);

        String info = ChangeDataToJsonUtiles.change2DataToJson(
                "user_id", "" + currentLoginUserId,
                "goods_id", goodList.getGoodsId()
        );
        ApiClient.request_special_china_good_zan_url(mContext, info, new VolleyListener() {
            @Override
            public void onResponse(String arg0) {
                CommonData resultData = GsonUtils.parseJSON(arg0, CommonData.class);
                Boolean result = resultData.getResult();
                String msgInfo = resultData.getMessage();
                // A "change" broadcast goes out on every response, before result is checked, so
                // receivers hear about failed likes too.
                Intent intent = new Intent();
                intent.setAction("change");
                mContext.sendBroadcast(intent);

                if (result) {
                    //成功
                    int zanPeople = Integer.valueOf(goodList.getNumber());
                    int isHasZan = goodList.getIsLikes();

                    if (isHasZan == 1) {
                        goodList.setNumber("" + (zanPeople - 1));
                        goodList.setIsLikes(0);
                    } else {
                        //点赞
                        goodList.setNumber("" + (zanPeople + 1));
                        goodList.setIsLikes(1);
                    }
                    // Re-adding at the same index keeps the order used by the rank numbers and the
                    // position-based listeners.
                    list_cityDetail.remove(position);
                    list_cityDetail.add(position, goodList);
                    cityDetailAdapter.notifyDataSetChanged();

                }
                ToastUtiles.makeToast(mContext, Gravity.CENTER, msgInfo, Toast.LENGTH_SHORT);
            }

            // Network errors leave the row unchanged and show no toast.
            @Override
            public void onErrorResponse(VolleyError arg0) {
            }
        });
    }
}
