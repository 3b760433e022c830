/*
 * Shows a shopping cart as an expandable list in which each group is a shop and each child is one
 * goods line, with a footer list of invalid goods (off the shelf or sold out) below all groups.
 * The activity builds and binds the views, and sends every load, check, quantity and delete action
 * to PresenterShoppingCart. The presenter answers through upDataShoppingCartUI,
 * upDataShoppingCartInvalidUI and reLoadShoppingCart. The isEdit flag switches between two modes.
 * In normal mode each tick is sent to the server as a check state, while in edit mode ticks stay
 * as local flags on the beans and the bottom bar deletes the ticked rec ids.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.gxw520.model.ShoppingCartData;
import com.branobex.gxw520.model.ShoppingCartInValidData;
import com.branobex.gxw520.presenter.PresenterShoppingCart;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.ShoppingCartInterface;
import com.branobex.gxw520.widget.ListView4ScrollView;

import java.util.ArrayList;

/**
 * 购物车
 * 1.编辑状态    2.正常状态
 */
public class ShoppingCartActivity extends BaseActivityPermisionActivity implements View.OnClickListener, ShoppingCartInterface {

    /**
     * Wrapper whose pull gestures are switched off in initUI, so it only hosts mExpanListView.
     */
    private PullToRefreshExpandableListView pullToRefresh_expanlistview;
    private ExpandableListView mExpanListView;
    private ImageView image_back;
    private CheckBox check_operate;
    private TextView tv_no_cart;
    private TextView tv_title;
    private ImageView image_choice_all;
    private TextView tv_choice_num, tv_all_money, tv_commit_choice, tv_delete_cart;
    /**
     * True while in edit mode; set only by the check_operate listener and forced back to false
     * when a cart load arrives or a reload starts.
     */
    private boolean isEdit;
    /**
     * Reads list_shopping_cart and isEdit on every call, so it must be notified after either of
     * them changes.
     */
    private ExpanCartListViewAdapter mExpanCartListViewAdapter;//购物车适配器
    /**
     * Replaced as a whole, not filled, on each successful load; the adapter reads this field
     * directly, so the new list is only drawn after notifyDataSetChanged.
     */
    private ArrayList<ShoppingCartData.CartListBean> list_shopping_cart = new ArrayList<>();//购物车数据
    /**
     * Last shown state of the select-all image; flipped on tap, then recomputed from the server
     * flag in normal mode or from the local flags in edit mode.
     */
    private boolean isClickAll;
    private PresenterShoppingCart mPresenterShoppingCart;
    /**
     * Stays null until the first successful load, which is why updataNormalImageChoiceAll tests it
     * for null.
     */
    private ShoppingCartData shoppingCartData;
    /**
     * Checked-goods count taken from the last load; it stays 0 before that, so checkout is refused
     * until data arrives.
     */
    private int allCheckNum;
    private LinearLayout linear_finish_state;
    private RelativeLayout relative_invalid;
    private ListView4ScrollView list_view_invalid;
    private TextView tv_clear_invalid;
    private ListViewInvalidAdapter mListViewInvalidAdapter;//失效适配器
    /**
     * Replaced on each invalid-data callback; the check flags on these beans are local only and
     * are never sent as a check state.
     */
    private ArrayList<ShoppingCartInValidData.InvalidListBean> list_invalid_data = new ArrayList<>();//失效数据
    /**
     * Starts true so that the first cart load also requests the invalid goods; after that it is
     * cleared and only reLoadShoppingCart can set it again.
     */
    private boolean isLoadInvalidData = true;  //是否加载失效

    /**
     * 打开购物车
     *
     * @param mContext
     */
    public static void openShoppingCartActivity(Context mContext) {
        Intent intent = new Intent(mContext, ShoppingCartActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        // The activity is passed twice, once as a context and once as the ShoppingCartInterface
        // that receives the presenter's callbacks.
        mPresenterShoppingCart = new PresenterShoppingCart(this, this);
        // initUI must run before setUI, because setUI attaches listeners to the views that initUI
        // looks up.
        initUI();
        setUI();
        //如果没有登录
        if (!SettingUtiles.getIsAlreadyLogin(this)) {
            // No cart request is made in this branch; onActivityResult below either reloads the
            // cart or closes the page, depending on the login state at that time.
            LoginInterfaceActivity.openLoginActivity(this, null);
        } else {
            //请求购物车数据
            mPresenterShoppingCart.requestShoppingCartData();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each new intent delivered to the running activity triggers a fresh cart request, so the
        // list reflects the current server state.
        mPresenterShoppingCart.requestShoppingCartData();
    }

    /**
     * 不同状态UI 的不同展示
     */
    private void initDifferentStateUI() {
        // In edit mode the bottom bar shows the select-all label and the delete button in place of
        // the total and checkout. The adapter refresh rebinds every checkbox from the local edit
        // flags instead of the server's is_check.
        if (isEdit) {
            tv_choice_num.setText("全选");
            check_operate.setText("完成");
            tv_all_money.setVisibility(View.GONE);
            tv_delete_cart.setVisibility(View.VISIBLE);
            tv_commit_choice.setVisibility(View.GONE);
            mExpanCartListViewAdapter.notifyDataSetChanged();
            updataEditStateImageChoiceAll();
        } else {
            // Unticks the toggle after callers that cleared isEdit directly. If the toggle was
            // ticked, its listener reruns this branch once; the second setChecked(false) changes
            // nothing, so it fires no further callback.
            check_operate.setChecked(isEdit);
            check_operate.setText("编辑");
            tv_choice_num.setText("已选(" + allCheckNum + ")");
            tv_all_money.setVisibility(View.VISIBLE);
            tv_delete_cart.setVisibility(View.GONE);
            tv_commit_choice.setVisibility(View.VISIBLE);
            updataNormalImageChoiceAll();
        }
    }

    /**
     * 更新全选  正常模式
     */
    private void updataNormalImageChoiceAll() {
        mExpanCartListViewAdapter.notifyDataSetChanged();
        // A non-zero server flag means every cart goods is checked; before the first load the null
        // guard gives false.
        isClickAll = shoppingCartData != null && shoppingCartData.getIsCheck() != 0;
        image_choice_all.setSelected(isClickAll);
    }

    /**
     * 更新全选 编辑模式
     */
    private void updataEditStateImageChoiceAll() {
        //如果是编辑模式 改变 全选，状态
        isClickAll = mPresenterShoppingCart.isEditAllCheck(list_shopping_cart, list_invalid_data);
        image_choice_all.setSelected(isClickAll);

        // These are the same two lookups the delete button uses, so the button is enabled exactly
        // when a delete would have at least one id to send.
        String allChoiceEditGoodRecid = mPresenterShoppingCart.getAllGoodRecid(list_shopping_cart, true, true);
        String invalidGoodRecId = mPresenterShoppingCart.getInvalidGoodRecId(list_invalid_data, false);
        if (TextUtils.isEmpty(allChoiceEditGoodRecid) && TextUtils.isEmpty(invalidGoodRecId)) {
            tv_delete_cart.setEnabled(false);
        } else {
            tv_delete_cart.setEnabled(true);
        }

    }

    private void initUI() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_operate = (TextView) findViewById(R.id.tv_operate);
        // The shared title bar has both a text button and a checkbox; here the checkbox is the
        // edit-mode toggle.
        tv_operate.setVisibility(View.GONE);
        check_operate = (CheckBox) findViewById(R.id.check_operate);
        check_operate.setVisibility(View.VISIBLE);
        pullToRefresh_expanlistview = (PullToRefreshExpandableListView) findViewById(R.id.pullToRefresh_expanlistview);
        pullToRefresh_expanlistview.setMode(PullToRefreshBase.Mode.DISABLED);
        mExpanListView = pullToRefresh_expanlistview.getRefreshableView();
        image_choice_all = (ImageView) findViewById(R.id.image_choice_all);
        tv_choice_num = (TextView) findViewById(R.id.tv_choice_num);
        linear_finish_state = (LinearLayout) findViewById(R.id.relative_finish_state);
        tv_all_money = (TextView) findViewById(R.id.tv_all_money);
        tv_commit_choice = (TextView) findViewById(R.id.tv_commit_choice);
        tv_delete_cart = (TextView) findViewById(R.id.tv_delete_cart);
        mExpanCartListViewAdapter = new ExpanCartListViewAdapter();
        mExpanListView.setAdapter(mExpanCartListViewAdapter);
        // isEdit is still false here, so the toggle starts unticked; its listener is only attached
        // later in setUI, so this call does not fire it.
        check_operate.setChecked(isEdit);

        //初始化购物车为空的底部
        initFootViewEmpTyUI();

        //初始化失效商品
        initFootInvalidUI();

    }


    /**
     * 初始化购物车为空的UI
     */
    private void initFootViewEmpTyUI() {
        View no_data_layout = getLayoutInflater().inflate(R.layout.layout_empty_shoppingcart, null);
        tv_no_cart = (TextView) no_data_layout.findViewById(R.id.tv_no_cart);
        tv_no_cart.setVisibility(View.GONE);
        // Added as a list footer, so the empty-cart message appears below the (empty) groups; it
        // is shown only when a load returns no shops.
        mExpanListView.addFooterView(no_data_layout);
    }

    /**
     * 初始化失效数据UI
     * 默认不显示 有数据时显示
     */
    private void initFootInvalidUI() {
        View footView = getLayoutInflater().inflate(R.layout.layout_foot_view_shaoppingcart_invalidgood, null);
        relative_invalid = (RelativeLayout) footView.findViewById(R.id.relative_invalid);
        //默认不显示
        relative_invalid.setVisibility(View.GONE);
        tv_clear_invalid = (TextView) footView.findViewById(R.id.tv_clear_invalid);
        tv_clear_invalid.setOnClickListener(this);
        list_view_invalid = (ListView4ScrollView) footView.findViewById(R.id.list_view_invalid);
        mListViewInvalidAdapter = new ListViewInvalidAdapter(this, R.layout.item_shaoppingcart_listview_second);
        list_view_invalid.setAdapter(mListViewInvalidAdapter);
        // Added after the empty-cart footer, so the invalid block always sits below both the
        // groups and the empty message.
        mExpanListView.addFooterView(footView);
        //点击
        list_view_invalid.setOnItemClickListener(new InvalidListViewClickItemListenner());
    }

    /**
     * 失效点击监听
     */
    class InvalidListViewClickItemListenner implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position is used directly as an index into list_invalid_data, which holds
            // because the invalid list view has no header rows.
            String goods_id = list_invalid_data.get(position).getGoods_id();
            GoodDetailActivity.openGoodDetailActivity(ShoppingCartActivity.this, goods_id, false, "1", false, "");
        }
    }


    private void setUI() {
        tv_title.setText("购物车");
        image_back.setOnClickListener(this);
        tv_commit_choice.setOnClickListener(this);
        tv_delete_cart.setOnClickListener(this);
        image_choice_all.setOnClickListener(this);
        mExpanListView.setOnGroupClickListener(new ClickGroupItemListenner());
        // Toggling this checkbox is the only way into edit mode; unticking it, or a load that
        // resets isEdit, returns to normal mode.
        check_operate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isEdit = isChecked;
                initDifferentStateUI();
            }
        });
    }

    /**
     * 点击group监听
     */
    class ClickGroupItemListenner implements ExpandableListView.OnGroupClickListener {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            // Returning true consumes the tap, so a group never collapses when tapped and stays
            // expanded as expandGroup left it.
            ShoppingCartData.CartListBean cartListBean = list_shopping_cart.get(groupPosition);
            String shop_id = cartListBean.getShop_id();
            // Shop id "0" and "99" only log a message; any other id opens that shop's detail page.
            if ("0".equals(shop_id)) {
                Log.e("自营", "自营");
            } else if ("99".equals(shop_id)) {
                Log.e("E店", "E店");
            } else {
                //其他商城 打开店铺详情
                StoreDetailActivity.openStoreDetailActivity(ShoppingCartActivity.this, shop_id, false);
            }
            return true;
        }
    }

    /**
     * 设置总价格
     *
     * @param totleMoney
     */
    private void setTotleMoney(String totleMoney) {
        // The server string is shown as given, with only the currency sign added in front.
        tv_all_money.setText("￥" + totleMoney);
    }

    /**
     * presenter 业务逻辑成功回调
     */
    @Override
    public void upDataShoppingCartUI() {
        // Any successful load leaves edit mode, so local edit ticks are no longer shown once new
        // data arrives.
        if (isEdit) {
            isEdit = false;
            initDifferentStateUI();
        }
        // Invalid goods are requested only on the first load, or after reLoadShoppingCart(true);
        // the flag is cleared straight after so later loads skip it.
        if (isLoadInvalidData) {
            //请求失效数据
            mPresenterShoppingCart.initInvalidData();
            isLoadInvalidData = false;
        }
        shoppingCartData = mPresenterShoppingCart.getShoppingCartData();
        // The cast requires the model to hold its cart list as an ArrayList; any other List type
        // would throw a ClassCastException here.
        list_shopping_cart = (ArrayList<ShoppingCartData.CartListBean>) shoppingCartData.getCartList();
        mExpanCartListViewAdapter.notifyDataSetChanged();
        // Expanding runs after the notify, so every group index up to the new size exists in the
        // view.
        expandGroup();//展开商城
        //总价
        setTotleMoney(shoppingCartData.getTotalMoney());
        //全选状态
        isClickAll = shoppingCartData.getIsCheck() != 0;
        image_choice_all.setSelected(isClickAll);
        //勾选数量
        allCheckNum = shoppingCartData.getCheckNum();
        //如果是编辑模式 改变状态
        if (isEdit) {
            tv_choice_num.setText("全选");
        } else {
            tv_choice_num.setText("已选(" + allCheckNum + ")");
        }

        // An empty cart shows the message, clears select-all and disables checkout, even if the
        // server flag said all were checked.
        if (list_shopping_cart.size() <= 0) {
            tv_no_cart.setVisibility(View.VISIBLE);
            image_choice_all.setSelected(false);
            tv_commit_choice.setEnabled(false);
        } else {
            tv_no_cart.setVisibility(View.GONE);
            tv_commit_choice.setEnabled(true);
        }
    }

    /**
     * 重新加载购物车
     */
    @Override
    public void reLoadShoppingCart(boolean isLoadInvalid) {
        //如果是编辑状态切换到正常状态
        if (isEdit) {
            // Leaves edit mode before reloading, so the reload callback never arrives while local
            // edit ticks are showing.
            isEdit = false;
            initDifferentStateUI();
        }
        //是否需要请求失效数据
        isLoadInvalidData = isLoadInvalid;
        mPresenterShoppingCart.requestShoppingCartData();
    }


    /**
     * 更新购物车失效商品
     */
    @Override
    public void upDataShoppingCartInvalidUI() {
        // Reads the data the presenter holds after its invalid-goods request; the cast again
        // requires the model list to be an ArrayList.
        ShoppingCartInValidData shoppingCartInValidData = mPresenterShoppingCart.shoppingCartInValidData();
        list_invalid_data = (ArrayList<ShoppingCartInValidData.InvalidListBean>) shoppingCartInValidData.getInvalidList();
        //刷新数据
        mListViewInvalidAdapter.setArrayListData(list_invalid_data);
        mListViewInvalidAdapter.notifyDataSetChanged();

        // The whole invalid block, including the clear button, is hidden whenever the list is
        // empty.
        if (list_invalid_data.size() == 0) {
            //显示/隐藏失效商品
            relative_invalid.setVisibility(View.GONE);
        } else {
            //显示/隐藏失效商品
            relative_invalid.setVisibility(View.VISIBLE);
        }
    }


    private void expandGroup() {
        // Every shop group is expanded after each load, so the goods are always visible without
        // tapping the groups.
        for (int i = 0; i < list_shopping_cart.size(); i++) {
            mExpanListView.expandGroup(i);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //如果没有登录  关闭页面
        if (!SettingUtiles.getIsAlreadyLogin(this)) {
            finish();
            return;
        }
        mPresenterShoppingCart.requestShoppingCartData();
    }

    /**
     * 商品数字增加减少监听器
     */
    class ClickOperateListenner implements View.OnClickListener {
        /**
         * The quantity is captured when the row is bound and then changed in place on each tap.
         * For example, from 3, two taps on minus send 2 and then 1, even if no rebind happens
         * between the taps.
         */
        private String goodId;
        private String recId;
        private int type;
        private int currentNum;

        /**
         * @param type       0-减少 1-增加
         * @param recId
         * @param currentNum
         */
        public ClickOperateListenner(int type, String goodId, String recId, int currentNum) {
            this.type = type;
            this.goodId = goodId;
            this.recId = recId;
            this.currentNum = currentNum;
        }

        @Override
        public void onClick(View v) {
            // Quantity buttons do nothing in edit mode.
            if (isEdit) return;
            // Only type 0 (decrease) and type 1 (increase) send a request; any other type is
            // ignored.
            if (type == 0) {
                currentNum--;
                mPresenterShoppingCart.operateCartNum(goodId, recId, currentNum);
            } else if (type == 1) {
                currentNum++;
                mPresenterShoppingCart.operateCartNum(goodId, recId, currentNum);
            }
        }
    }

    /**
     * 全选和删除
     */
    @Override
    public void onClick(View v) {
        // Handles back, select-all, checkout, delete of ticked goods, and clearing of invalid
        // goods.
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.image_choice_all:
                // Flipped and drawn at once, before any request, so the image responds immediately
                // in both modes.
                isClickAll = !isClickAll;
                image_choice_all.setSelected(isClickAll);
                //如果是编辑模式
                if (isEdit) {
                    // In edit mode the presenter sets the local flags on both lists, both adapters
                    // redraw, and the delete button follows the new select-all state directly.
                    mPresenterShoppingCart.editChoiceAll(list_shopping_cart, list_invalid_data, isClickAll);
                    mExpanCartListViewAdapter.notifyDataSetChanged();
                    mListViewInvalidAdapter.notifyDataSetChanged();
                    if (isClickAll) {
                        tv_delete_cart.setEnabled(true);
                    } else {
                        tv_delete_cart.setEnabled(false);
                    }
                } else {
                    //正常模式
                    if (isClickAll) {
                        // In normal mode every cart goods' rec id is sent with 1 (check) or 0
                        // (uncheck). The rows update only when the presenter calls back with
                        // reloaded data.
                        mPresenterShoppingCart.requestCheckState(mPresenterShoppingCart.getAllGoodRecid(list_shopping_cart, false, false), 1);
                    } else {
                        mPresenterShoppingCart.requestCheckState(mPresenterShoppingCart.getAllGoodRecid(list_shopping_cart, false, false), 0);
                    }
                }
                break;
            case R.id.tv_commit_choice:
                // Uses the server count from the last load, so checkout is refused when nothing
                // was checked at that point.
                if (allCheckNum <= 0) {
                    ToastUtiles.makeToast(this, Gravity.CENTER, "请选择商品", Toast.LENGTH_SHORT);
                    return;
                }
                //勾选去结算设置商品recid
                String allChoiceGoodRecid = mPresenterShoppingCart.getAllGoodRecid(list_shopping_cart, true, false);
                MakeSureOrderActivity.openMakeSureOrderActivity(this, allChoiceGoodRecid, false);
                break;
            case R.id.tv_delete_cart:
                // Joins the two id strings with a comma. For example, cart ids "12,15" and invalid
                // id "30" give "12,15,30", and if only invalid id "30" is present the result is
                // "30".
                String allChoiceGoodRecId = "";
                String allChoiceEditGoodRecid = mPresenterShoppingCart.getAllGoodRecid(list_shopping_cart, true, true);
                String invalidGoodRecId = mPresenterShoppingCart.getInvalidGoodRecId(list_invalid_data, false);

                // Nothing is ticked in either list, so a prompt is shown and no request is sent.
                if (TextUtils.isEmpty(allChoiceEditGoodRecid) && TextUtils.isEmpty(invalidGoodRecId)) {
                    ToastUtiles.makeToast(this, Gravity.CENTER, "请选择要删除的商品", Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(allChoiceEditGoodRecid))
                    allChoiceGoodRecId = invalidGoodRecId;
                if (TextUtils.isEmpty(invalidGoodRecId))
                    allChoiceGoodRecId = allChoiceEditGoodRecid;
                if (!TextUtils.isEmpty(allChoiceEditGoodRecid) && !TextUtils.isEmpty(invalidGoodRecId)) {
                    allChoiceGoodRecId = allChoiceEditGoodRecid + "," + invalidGoodRecId;
                }

                // The reload after deletion comes back through the presenter's callbacks, not from
                // this method.
                mPresenterShoppingCart.clickDeteleteShoppingCart(allChoiceGoodRecId);

                break;
            case R.id.tv_clear_invalid:
                // Passes true where the delete button passes false, and sends the result through
                // the same delete call as the ticked-goods delete.
                String allInvalidGoodRecId = mPresenterShoppingCart.getInvalidGoodRecId(list_invalid_data, true);
                mPresenterShoppingCart.clickDeteleteShoppingCart(allInvalidGoodRecId);
                break;
        }
    }


    /**
     * 购物车  expanleistview 二级适配器
     */
    class ExpanCartListViewAdapter extends BaseExpandableListAdapter {
        /**
         * Holds no data of its own; every method reads the activity's current list_shopping_cart.
         */
        @Override
        public int getGroupCount() {
            return list_shopping_cart.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Requires each shop's goods list to be non-null.
            return list_shopping_cart.get(groupPosition).getGoods_list().size();
        }

        @Override
        public ShoppingCartData.CartListBean getGroup(int groupPosition) {
            return list_shopping_cart.get(groupPosition);
        }

        @Override
        public ShoppingCartData.CartListBean.GoodsListBean getChild(int groupPosition, int childPosition) {
            return list_shopping_cart.get(groupPosition).getGoods_list().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, so a given id refers to whatever row currently sits at that
            // index.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final ShoppingCartData.CartListBean cartListBean = list_shopping_cart.get(groupPosition);
            // A fresh layout is inflated on every call and convertView is ignored, so no listener
            // from an earlier bind is attached when the checked state is set below.
            View oneLayout = getLayoutInflater().inflate(R.layout.item_shoppingcat_listview_one_level, null);
            CheckBox check_shop = (CheckBox) oneLayout.findViewById(R.id.check_shop);
            TextView tv_shop_name = (TextView) oneLayout.findViewById(R.id.tv_shop_name);
            /**分单模块*/
            RelativeLayout relative_buy_together = (RelativeLayout) oneLayout.findViewById(R.id.relative_buy_together);
            TextView tv_no_mail_message = (TextView) oneLayout.findViewById(R.id.tv_no_mail_message);
            TextView image_buy_together = (TextView) oneLayout.findViewById(R.id.image_buy_together);
            /**分单模块*/
            ShoppingCartData.CartListBean.ShippingBean shipping = cartListBean.getShipping();
            // A non-zero shipIsDiff shows the free-shipping prompt, using shipping_fee as the
            // missing amount.
            int shipIsDiff = shipping.getShipIsDiff();
            double shipping_fee = shipping.getShipDiffFee();

            // The shop tick is derived from its goods: the local edit flags in edit mode, the
            // server check state in normal mode.
            if (isEdit) {
                boolean editShopCheckAll = mPresenterShoppingCart.isEditShopCheckAll((ArrayList<ShoppingCartData.CartListBean.GoodsListBean>) cartListBean.getGoods_list());
                check_shop.setChecked(editShopCheckAll);
            } else {
                boolean isShopCheckAll = mPresenterShoppingCart.isShopCheckAll((ArrayList<ShoppingCartData.CartListBean.GoodsListBean>) cartListBean.getGoods_list());
                check_shop.setChecked(isShopCheckAll);
            }
            /*****分单模块*****/
            if (shipIsDiff == 0) {
                relative_buy_together.setVisibility(View.GONE);
            } else {
                relative_buy_together.setVisibility(View.VISIBLE);
                // Clears any click handler, so the prompt row only displays text.
                relative_buy_together.setOnClickListener(null);
                // For example, a fee of 12.5 gives "再购¥12.5可免邮费，去凑单".
                tv_no_mail_message.setText("再购" + "¥" + shipping_fee +
                        "可免邮费，去凑单");
            }
            /*****分单模块*****/

            //shop-id 0-自营，99-E店，其他-商城
            image_buy_together.setVisibility(View.GONE);
            if ("0".equals(cartListBean.getShop_id())) {
                check_shop.setText("自营");
            } else if ("99".equals(cartListBean.getShop_id())) {
                check_shop.setText("E店");
                image_buy_together.setVisibility(View.GONE);
                tv_no_mail_message.setText("再购" + "¥" + shipping_fee + "可免邮费");
            } else {
                check_shop.setText("商城");
            }

            tv_shop_name.setText(cartListBean.getShop_name());
            //group 子元素监听器
            check_shop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    //编辑模式
                    if (isEdit) {
                        //其中商品改变
                        mPresenterShoppingCart.checkShopInnerGood((ArrayList<ShoppingCartData.CartListBean.GoodsListBean>) cartListBean.getGoods_list(), isChecked);
                        mExpanCartListViewAdapter.notifyDataSetChanged();
                        updataEditStateImageChoiceAll();
                    } else {
                        //正常模式
                        String shopInnerRecId = mPresenterShoppingCart.getShopInnerRecId((ArrayList<ShoppingCartData.CartListBean.GoodsListBean>) cartListBean.getGoods_list());
                        if (isChecked) {
                            mPresenterShoppingCart.requestCheckState(shopInnerRecId, 1);
                        } else {
                            mPresenterShoppingCart.requestCheckState(shopInnerRecId, 0);
                        }
                    }

                }
            });
            return oneLayout;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final ShoppingCartData.CartListBean.GoodsListBean goodsListBean = list_shopping_cart.get(groupPosition).getGoods_list().get(childPosition);
            View secondLayout = getLayoutInflater().inflate(R.layout.item_shaoppingcart_listview_second, null);

            TextView tv_e_shop_name = (TextView) secondLayout.findViewById(R.id.tv_e_shop_name);
            TextView tv_line_e_shop = (TextView) secondLayout.findViewById(R.id.tv_line2);
            final RelativeLayout relative_item = (RelativeLayout) secondLayout.findViewById(R.id.relative_item);
            TextView tv_line = (TextView) secondLayout.findViewById(R.id.tv_line);
            TextView tv_line_min = (TextView) secondLayout.findViewById(R.id.tv_line_min);
            tv_line_min.setVisibility(View.VISIBLE);
            final CheckBox check_good = (CheckBox) secondLayout.findViewById(R.id.check_good);
            ImageView image_good = (ImageView) secondLayout.findViewById(R.id.image_good);
            TextView tv_good_name = (TextView) secondLayout.findViewById(R.id.tv_good_name);
            TextView tv_attribute = (TextView) secondLayout.findViewById(R.id.tv_attribute);
            TextView tv_good_price = (TextView) secondLayout.findViewById(R.id.tv_good_price);
            TextView tv_count_minus = (TextView) secondLayout.findViewById(R.id.tv_count_minus);
            final EditText edit_count = (EditText) secondLayout.findViewById(R.id.edit_count);
            TextView tv_count_add = (TextView) secondLayout.findViewById(R.id.tv_count_add);
            TextView tv_integral_save_money = (TextView) secondLayout.findViewById(R.id.tv_integral_save_money);
            TextView tv_cuxiao = (TextView) secondLayout.findViewById(R.id.tv_cuxiao);
            // The last child shows the full divider instead of the short one, which visually
            // separates one shop from the next.
            if (isLastChild) {
                tv_line_min.setVisibility(View.GONE);
                tv_line.setVisibility(View.VISIBLE);
            } else {
                tv_line.setVisibility(View.GONE);
            }


            //显示存在购物车的E店铺店名
            if (TextUtils.isEmpty(goodsListBean.getStore_shop_name())) {
                tv_e_shop_name.setText(goodsListBean.getStore_shop_name());
                tv_e_shop_name.setVisibility(View.GONE);
                tv_line_e_shop.setVisibility(View.GONE);
            } else {
                tv_e_shop_name.setText(goodsListBean.getStore_shop_name());
                tv_e_shop_name.setVisibility(View.VISIBLE);
                tv_line_e_shop.setVisibility(View.VISIBLE);
            }
            //勾选状态
            if (isEdit) {
                //编辑模式 勾选更新数据
                boolean editCheck = goodsListBean.isEditCheck();
                check_good.setChecked(editCheck);
            } else {
                String is_check = goodsListBean.getIs_check();
                if ("0".equals(is_check)) {
                    check_good.setChecked(false);
                } else {
                    check_good.setChecked(true);
                }
            }

            //商品缩略图
            ImageLoaderManager.getInstance(ShoppingCartActivity.this).displayImage(image_good, goodsListBean.getGoods_thumb());
            //商品名
            tv_good_name.setText(goodsListBean.getGoods_name());
            //属性
            tv_attribute.setText(goodsListBean.getGoods_attr());
            //商品价格
            tv_good_price.setText("￥" + goodsListBean.getShow_price());
            //商品促销
            String promoteName = goodsListBean.getPromoteName();
            //积分节省的钱
            double tbc_total_price = goodsListBean.getTbc_total_price();
            if (TextUtils.isEmpty(promoteName)) {
                tv_cuxiao.setVisibility(View.GONE);
            } else {
                tv_cuxiao.setVisibility(View.VISIBLE);
                tv_cuxiao.setText("促销  " + promoteName);
            }
            // Only a positive points saving is shown; zero or a negative value hides the line.
            if (tbc_total_price > 0) {
                tv_integral_save_money.setVisibility(View.VISIBLE);
                tv_integral_save_money.setText("积分节省金额:" + tbc_total_price + "元");
            } else {
                tv_integral_save_money.setVisibility(View.GONE);
            }

            //是否最大数量,是否最小数量
            String number = goodsListBean.getNumber();
            String goods_number = goodsListBean.getGoods_number();
            int maxNum = 0;
            int currentNum = 0;
            if (!TextUtils.isEmpty(number)) {
                maxNum = Integer.valueOf(number);
            }
            if (!TextUtils.isEmpty(goods_number)) {
                currentNum = Integer.valueOf(goods_number);
            }
            edit_count.setEnabled(true);
            edit_count.setText(goods_number);
            // Places the cursor after the last digit, so typing continues at the end of the
            // number.
            edit_count.setSelection(edit_count.getText().toString().length());
            // Enable rules for the buttons. Quantity 1 or less disables minus. Quantity at or
            // above the maximum disables plus. For example, 3 of 5 enables both, and 5 of 5
            // disables plus. So 1 of 1 disables both.
            if (currentNum <= 1) {
                tv_count_minus.setEnabled(false);
                tv_count_add.setEnabled(currentNum < maxNum);
            } else if (currentNum >= maxNum) {
                tv_count_minus.setEnabled(true);
                tv_count_add.setEnabled(false);
            } else {
                tv_count_minus.setEnabled(true);
                tv_count_add.setEnabled(true);
            }
            //商品加减
            ClickOperateListenner clickJianOperateListenner = new ClickOperateListenner(0, goodsListBean.getGoods_id(), goodsListBean.getRec_id(), currentNum);
            tv_count_minus.setOnClickListener(clickJianOperateListenner);
            ClickOperateListenner clickJiaOperateListenner = new ClickOperateListenner(1, goodsListBean.getGoods_id(), goodsListBean.getRec_id(), currentNum);
            tv_count_add.setOnClickListener(clickJiaOperateListenner);
            //点击跳转
            relative_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String goods_id = goodsListBean.getGoods_id();
                    GoodDetailActivity.openGoodDetailActivity(ShoppingCartActivity.this, goods_id, false, "", false, "");
                }
            });
            // Attached after setChecked, for the same reason as the shop checkbox: binding must
            // not send a check request.
            check_good.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    //如果是编辑 改变相应的状态
                    if (isEdit) {
                        // Edit mode stores the tick on the bean only, then redraws so the shop
                        // tick and select-all follow it.
                        goodsListBean.setEditCheck(isChecked);
                        mExpanCartListViewAdapter.notifyDataSetChanged();
                        updataEditStateImageChoiceAll();
                    } else {
                        if (isChecked) {
                            // Normal mode sends only this row's rec id; the checkbox state shown
                            // after that comes from the next load.
                            mPresenterShoppingCart.requestCheckState(goodsListBean.getRec_id(), 1);
                        } else {
                            mPresenterShoppingCart.requestCheckState(goodsListBean.getRec_id(), 0);
                        }
                    }
                }
            });
            /**
             * 失去焦点时提交修改后的数量
             */
            edit_count.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // On focus loss the filtered text is compared with the stored quantity, and
                    // only a change is sent. For example, stored "2" and typed "5" send
                    // operateCartNum with 5.
                    if (!hasFocus) {
                        String num = SettingUtiles.getFilterContent(edit_count.getText().toString());
                        String number = goodsListBean.getGoods_number();
                        // Requires goods_number to be non-null; the typed text must be all digits
                        // for Integer.valueOf to succeed.
                        if (!number.equals(num)) {
                            //如果不相等就请求加减
                            mPresenterShoppingCart.operateCartNum(goodsListBean.getGoods_id(), goodsListBean.getRec_id(), Integer.valueOf(num));
                        }
                    }
                }
            });

            //监听，防止输入过大
            edit_count.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An empty entry becomes "1", and a value above the stock bound is clamped to
                    // it. For example, with bound "10", typing "25" sets "10". Each setText runs
                    // this watcher again with the new text, which then passes both checks, so no
                    // further change happens.
                    String num = SettingUtiles.getFilterContent(s.toString());
                    String number = goodsListBean.getNumber();
                    if (TextUtils.isEmpty(num)) {
                        num = "1";
                        edit_count.setText(num);
                        edit_count.setSelection(edit_count.getText().toString().length());
                    }
                    // Requires getNumber to be a non-empty numeric string, since it is parsed on
                    // every keystroke.
                    if (Integer.valueOf(num) > Integer.valueOf(number)) {
                        edit_count.setText(number);
                        edit_count.setSelection(edit_count.getText().toString().length());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            return secondLayout;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children are selectable, although taps are handled by the row's own click listener
            // set above.
            return true;
        }
    }

    /**
     * 无效适配器
     */
    class ListViewInvalidAdapter extends CommonAdapter<ShoppingCartInValidData.InvalidListBean> {

        /**
         * Rows use the same layout as cart goods, with the quantity, promotion and saving parts
         * hidden in getView.
         */
        public ListViewInvalidAdapter(Context mContext, int layoutid) {
            super(mContext, layoutid);
        }

        @Override
        public void getView(ViewHolder holder, final ShoppingCartInValidData.InvalidListBean invalidData, int position) {
            View tv_line_min = holder.getView(R.id.tv_line_min);
            tv_line_min.setVisibility(View.VISIBLE);
            final CheckBox check_good = (CheckBox) holder.getView(R.id.check_good);
            final ImageView image_good = (ImageView) holder.getView(R.id.image_good);
            TextView tv_no_data = (TextView) holder.getView(R.id.tv_no_data);
            final TextView tv_good_name = (TextView) holder.getView(R.id.tv_good_name);
            final TextView tv_attribute = (TextView) holder.getView(R.id.tv_attribute);
            final TextView tv_good_price = (TextView) holder.getView(R.id.tv_good_price);
            TextView tv_integral_save_money = (TextView) holder.getView(R.id.tv_integral_save_money);
            holder.getView(R.id.tv_cuxiao).setVisibility(View.GONE);
            holder.getView(R.id.linear_num).setVisibility(View.GONE);

            tv_integral_save_money.setVisibility(View.GONE);
            // Clears any listener from an earlier bind of this holder's view, so setting the
            // checked state cannot change another row's bean.
            check_good.setOnCheckedChangeListener(null);
            // The tick comes from the local flag on the bean, which is never sent to the server.
            check_good.setChecked(invalidData.isCheck());
            //商品缩略图
            ImageLoaderManager.getInstance(ShoppingCartActivity.this).displayImage(image_good, invalidData.getGoods_thumb());
            //商品名
            tv_good_name.setText(invalidData.getGoods_name());
            //属性
            tv_attribute.setText(invalidData.getGoods_attr());
            //商品价格
            tv_good_price.setText("￥" + invalidData.getPrice());
            tv_no_data.setVisibility(View.GONE);
            //goodsStatus 1-下架, 2-售完
            if (invalidData.getGoodsStatus() == 1) {
                tv_no_data.setVisibility(View.VISIBLE);
                tv_no_data.setText("下架");
            } else if (invalidData.getGoodsStatus() == 2) {
                tv_no_data.setVisibility(View.VISIBLE);
                tv_no_data.setText("售完");
            }

            check_good.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Stores the tick on the bean and redraws; select-all and the delete button
                    // are only recomputed in edit mode, since normal mode ignores invalid ticks.
                    invalidData.setCheck(isChecked);
                    mListViewInvalidAdapter.notifyDataSetChanged();
                    if (isEdit) updataEditStateImageChoiceAll();
                }
            });
        }


    }
}
