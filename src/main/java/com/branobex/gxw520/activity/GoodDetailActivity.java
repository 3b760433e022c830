/*
 * Shows one item's detail screen, with a three-page pager for the item, detail and comment pages,
 * plus an attribute-selection popup used for buying or adding to the cart. onCreate reads the
 * intent extras, binds views and sends a first request. Its response fills goodsShow, builds the
 * popup and the pager, and loads cart, message and collect state. Later results come back through
 * getCommonRequestData: the second data re-enables the bottom buttons and refreshes price and
 * stock, and other codes cover collect and cart outcomes. goodsId, attributeId, selectBuyNum,
 * isClickBuy, isCollected and isAdd are shared across these callbacks. isAdd goes back to the
 * caller as the "isAdd" extra when the screen is left by back.
 */
package com.branobex.gxw520.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.umeng.analytics.MobclickAgent;
import com.branobex.gxw520.R;
import com.branobex.gxw520.commonclass.CommonPagerTitle;
import com.branobex.gxw520.commonclass.GetCommonRequest;
import com.branobex.gxw520.commonclass.PopupWindowGoodDetailMore;
import com.branobex.gxw520.commonclass.PublicClass;
import com.branobex.gxw520.fragment.FragmentComment;
import com.branobex.gxw520.fragment.FragmentDetail;
import com.branobex.gxw520.fragment.FragmentGood;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.model.DataSynEvent;
import com.branobex.gxw520.model.QIYUModel;
import com.branobex.gxw520.model.good_detail.DetailData2;
import com.branobex.gxw520.model.good_detail.GoodDetail;
import com.branobex.gxw520.model.good_detail.GoodsShow;
import com.branobex.gxw520.model.good_detail.SelectPopupData;
import com.branobex.gxw520.popup_window.PopupWindowGoodAttributeSelect;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ShareUtile;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.GetCommonDataJsonListenner;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.widget.LazyViewPager;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品详情主界面
 */
public class GoodDetailActivity extends BaseActivityPermisionActivity implements GetCommonRequest.AddGoodListenner, CommonPagerTitle.ClickTitleListenner, View.OnClickListener, PopupWindowGoodAttributeSelect.SelectGoodAttribute, GetCommonDataJsonListenner {
    public ImageView image_detail_back;//返回
    private ImageView image_share, image_more;//分享 ，更多
    private TextView tv_shoppingcart_num,tv_message_num, tv_buy, tv_add_cart, tv_down,tv_share_have_gift;//购物车数量，消息数量，购买，加入购物车，下架提示，分享有礼
    private RelativeLayout relative_shoppingcart, relative_collect, relative_customer_service, relative_bottom;
    // 购物车,收藏,客服,底部按
    private ImageView image_collect;
    private LinearLayout linear_title_tab;// 标题的线性布局
    private String[] titles = {"商品", "详情", "评论"};// 标题的数据
    private CommonPagerTitle commonPagerTitle;
    private LazyViewPager vertical_viewpager;// 水平的Viewpager
    private FragmentGood fragment_good;// 商品界面
    private PopupWindowGoodDetailMore popupWindowMore;// 右上角更多的PopupWindow
    private PopupWindow mPopupWindow;// 更多的popupWindow
    private PopupWindowGoodAttributeSelect popupWindowGoodAttributeSelect;// 选择商品属性界面
    private PopupWindow mSelectAttributePopupWindow;// 选择商品属性的PopupWindow
    private GoodsShow goodsShow;// 商品实体类
    /**
     * Replaced by the count the popup reports in getAttribute and sent with every add-to-cart
     * request; starts at 1 to match the popup's initial count.
     */
    private int selectBuyNum = 1;// 选择购买的数量
    /**
     * attributeId is the spec value sent to the cart request; both start as the default attribute
     * from the first response.
     */
    private String attributeName, attributeId;// 选中的属性名称和id
    private ShareUtile shareUtile;// 分享的工具类
    private String shareGoodUrl, shareGoodName, shareGoodImage;// 要分享的商品url,名称,图片
    /**
     * Set true by the buy button and false by the add-to-cart button before dealBuyAndAdd. After a
     * successful cart request it decides between opening the order screen and showing a toast.
     */
    public boolean isClickBuy;// 是否点击的立即购买
    /**
     * Starts as the intent extra but can be replaced in getAttribute by the id in the second data,
     * so later collect, cart and share calls use the selected variant's id.
     */
    private String goodsId;// 商品的Id
    /**
     * Chooses between the cancel and add favorites requests; it changes only from the first
     * response or a successful collect result.
     */
    private boolean isCollected;// 是否已经收藏
    private int userId;// 用户的id
    private boolean isAlreadyLogin;// 是否已经登录
    private DetailData2 secondRefreshData;// 第二次请求的数据
    /**
     * Stays null until second data arrives; it is used as the note of the online-service product
     * card.
     */
    private String secondPrice;// 商品的价格
    private GetCommonRequest commonRequest;
    private boolean isFromMobileShop;
    private LinearLayout linear_mobile_shop;
    /**
     * "0" means the item is not yet added; any other value, null included, is treated as added.
     */
    private String isAlreadyAdd;
    private Button btn_delete, btn_kefu;//删除或者添加  联系客服
    private PublicClass publicClass;//公共方法
    private int serviceMessageNum;//客服未读消息数量
    /**
     * Tracks whether the item is added for the shop; getAddResult flips it and it is returned to
     * the caller on back.
     */
    private boolean isAdd;
    private boolean isFromSpecialChina;
    private String yongjin;//佣金

    /**
     * The context is cast to Activity, so callers must pass an Activity; the result comes back
     * under request code 300, and the extra keys here must match those read in initData.
     */
    public static void openGoodDetailActivity(Context mContext, String goodId, boolean isFromMobile, String isAlreadyAdd, boolean isFromSpecialChina, String yongjin) {
        Intent intent = new Intent(mContext, GoodDetailActivity.class);
        intent.putExtra("goods_id", goodId);
        intent.putExtra("isFromMobile", isFromMobile);
        intent.putExtra("isFromSpecialChina", isFromSpecialChina);
        intent.putExtra("isAlreadyAdd", isAlreadyAdd);
        intent.putExtra("yongjin",yongjin);
        ((Activity) mContext).startActivityForResult(intent, 300);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_detail);
        // Clears the stored good id; the share button stores the current id again just before
        // sharing.
        SettingUtiles.setGoodId(this, "");
        commonRequest = new GetCommonRequest(this, this);
        // Routes add or remove results from requestAddMobileGood to getAddResult.
        commonRequest.setAddGoodListenner(this);
        publicClass = new PublicClass(this);
        // initData must run first so goodsId is set for the request. initUI must run before
        // anything that touches views, and the detail request runs last because its response uses
        // both the views and the popup.
        initData();
        initUI();
        initTitle();
        initPopupWindow();
        initGoodDetailData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Logs an analytics event with the current good id each time the screen resumes, not just
        // once on creation.
        HashMap<String, String> map_good_detail = new HashMap<>();
        map_good_detail.put("goodId", goodsId);
        MobclickAgent.onEvent(this, "good_detail_all", map_good_detail);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Missing extras give null for the strings and false for the booleans.
        goodsId = getIntent().getStringExtra("goods_id");//商品的id
        isFromMobileShop = getIntent().getBooleanExtra("isFromMobile",false);//是否是从安卓分支过来的
        isFromSpecialChina = getIntent().getBooleanExtra("isFromSpecialChina",false);
        isAlreadyAdd = getIntent().getStringExtra("isAlreadyAdd");//从安卓分支过来的时候，商品添加与否
        yongjin = getIntent().getStringExtra("yongjin");//商品的佣金
    }


    /**
     * 设置标题
     */
    private void initTitle() {
        // The null check keeps one title bar even if this is called again.
        if (commonPagerTitle == null) {
            commonPagerTitle = new CommonPagerTitle(GoodDetailActivity.this, linear_title_tab, titles, GoodDetailActivity.this);
        }
    }


    /**
     * 初始化弹出选中商品的屏幕
     */
    private void initSelectAttributPopupWindow() {
        // Resets the selection to the default attribute whenever the popup is rebuilt.
        attributeName = goodsShow.getDefaultAttr().getName();
        attributeId = goodsShow.getDefaultAttr().getSpec();
        SelectPopupData selectPopupData = new SelectPopupData();
        selectPopupData.setGoodsId(goodsShow.getGoodsId());
        selectPopupData.setSelected(goodsShow.getSelected());
        selectPopupData.setCurrentPrice(goodsShow.getPrice());
        selectPopupData.setDelPrice(goodsShow.getShopPrice());
        selectPopupData.setIs_show_delstatus(goodsShow.getIsShowDelstatus());
        selectPopupData.setIs_xiangou(goodsShow.getIsXiangou());
        selectPopupData.setXiangou_num(goodsShow.getXiangouNum());
        selectPopupData.setXianggou_order_num(goodsShow.getXiangGouOrderNum());
        selectPopupData.setDefaultAttributeName(attributeName);
        selectPopupData.setDefaultAttributeSpec(attributeId);
        selectPopupData.setAdressId(goodsShow.getRegionid());
        // The popup opens with a count of 1, which matches the starting value of selectBuyNum.
        selectPopupData.setSelectNum(1);
        // A new popup is built on each call, and its window is stored for dealBuyAndAdd, onKeyDown
        // and the cart result to show or dismiss.
        popupWindowGoodAttributeSelect = new PopupWindowGoodAttributeSelect(GoodDetailActivity.this, true);
        mSelectAttributePopupWindow = popupWindowGoodAttributeSelect.initPopupWindow(selectPopupData);
        popupWindowGoodAttributeSelect.setSelectAttributeListenner(this);
        // This must run after the popup exists, because it changes the popup's own views.
        isFromMobileShopUI();
    }

    // 初始化右上角更多的PopupWindow
    private void initPopupWindow() {
        if (popupWindowMore == null) {
            popupWindowMore = new PopupWindowGoodDetailMore();
        }
        // The holder is created once, but its window is rebuilt on every call.
        mPopupWindow = popupWindowMore.initPopupWindow(this);
    }

    @Override
    protected void getServiceNoReadMessageNum(int count) {
        super.getServiceNoReadMessageNum(count);
        // The count is stored so the first-response handler can pass the same value to
        // getMessageNum later.
        serviceMessageNum = count;
        publicClass.getMessageNum(userId,tv_message_num,serviceMessageNum);
    }

    /** 请求第一个接口 */
    private void initGoodDetailData() {
        // 是否已经登录
        isAlreadyLogin = SettingUtiles.getIsAlreadyLogin(GoodDetailActivity.this);
        // The body holds only the id for guests and also the user id when logged in, for example
        // {"id":"123","userid":45}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", goodsId);

        if (isAlreadyLogin) {
            userId = SettingUtiles.getUserId(GoodDetailActivity.this);
            jsonObject.addProperty("userid", userId);
        }
        String info = new Gson().toJson(jsonObject);

        ApiClient.request_get_good_detail_first(this, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only a toast is shown, so the pager, popup and click listeners stay
                // unset.
                ToastUtiles.makeToast(GoodDetailActivity.this,Gravity.CENTER,"加载失败，请稍后重试",Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String json) {
                // 解析第一个接口的数据
                GoodDetail goodDetail = GsonUtils.parseJSON(json, GoodDetail.class);
                goodsShow = goodDetail.getGoodsShow();
                // Without goodsShow nothing else is built: no listeners, popup or pager.
                if (goodsShow == null) {
                    ToastUtiles.makeToast(GoodDetailActivity.this,Gravity.CENTER,"暂无该商品的信息",Toast.LENGTH_SHORT);
                }else{
                    // Order matters here. The popup must exist before setViewPagerAdapter, because
                    // getItem hands it to the item fragment, and before the cart count is written
                    // into the popup's counter.
                    setUI();
                    attributeName = goodsShow.getDefaultAttr().getName();
                    attributeId = goodsShow.getDefaultAttr().getSpec();
                    initSelectAttributPopupWindow();
                    setViewPagerAdapter();

                    // 如果已经登录则请求显示购物车的数量
                    if (isAlreadyLogin) {
                        publicClass.getShoppingCartNum(userId, tv_shoppingcart_num);// 获取购物车的数量
                        publicClass.getShoppingCartNum(userId, popupWindowGoodAttributeSelect.tv_shoppingcart_num);// 获取购物车的数量(弹出的属性界面)
                        publicClass.getMessageNum(userId,tv_message_num,serviceMessageNum);//获取客服未读消息数量

                        // Collect state is read only for logged-in users; guests keep isCollected
                        // false.
                        int collectType = goodDetail.getGoodsShow().getGoodsCollect();
                        setIsFavorites(collectType);
                    }
                }
            }
        });
    }

    // 初始化UI
    private void initUI() {
        // Only binds views; click listeners are attached later in setUI and delSecondRequest,
        // after data has loaded.
        linear_title_tab = (LinearLayout) findViewById(R.id.linear_title_tab);
        relative_bottom = (RelativeLayout) findViewById(R.id.relative_bottom);
        image_detail_back = (ImageView) findViewById(R.id.image_detail_back);
        image_share = (ImageView) findViewById(R.id.image_share);
        tv_share_have_gift = (TextView) findViewById(R.id.tv_share_have_gift);
        image_more = (ImageView) findViewById(R.id.image_more);
        tv_message_num = (TextView) findViewById(R.id.tv_message_num);
        vertical_viewpager = (LazyViewPager) findViewById(R.id.vertical_viewpager);
        relative_customer_service = (RelativeLayout) findViewById(R.id.relative_customer_service);
        relative_shoppingcart = (RelativeLayout) findViewById(R.id.relative_shoppingcart);
        tv_shoppingcart_num = (TextView) findViewById(R.id.tv_shoppingcart_num);
        relative_collect = (RelativeLayout) findViewById(R.id.relative_collect);
        image_collect = (ImageView) findViewById(R.id.image_collect);
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        tv_add_cart = (TextView) findViewById(R.id.tv_add_cart);
        tv_down = (TextView) findViewById(R.id.tv_down);
        linear_mobile_shop = (LinearLayout) findViewById(R.id.linear_mobile_shop);//android分支展示的删除或者添加商品
        btn_delete = (Button) findViewById(R.id.btn_delete);//删除或者添加
        btn_kefu = (Button) findViewById(R.id.btn_kefu);//联系客服
    }

    /**
     * 设置监听事件
     */
    private void setUI() {
        image_detail_back.setOnClickListener(this);
        image_share.setOnClickListener(this);
        image_more.setOnClickListener(this);
        relative_shoppingcart.setOnClickListener(this);
        relative_collect.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        // Only the exact value "1" shows the share-gift badge; any other value, null included,
        // hides it.
        if("1".equals(goodsShow.getShow_share_award())){
            tv_share_have_gift.setVisibility(View.VISIBLE);
        }else{
            tv_share_have_gift.setVisibility(View.GONE);
        }
    }

    /**
     * 判断从安卓分支过来的商品是添加还是删除
     */
    private void isFromMobileShopUI() {
        // The add/delete bar is shown in both the screen and the popup only for items opened from
        // the mobile shop path. isAdd and the button text are set from isAlreadyAdd.
        if (isFromMobileShop) {//如果是从安卓分支过来的
            popupWindowGoodAttributeSelect.linear_mobile_shop.setVisibility(View.VISIBLE);
            linear_mobile_shop.setVisibility(View.VISIBLE);
            if ("0".equals(isAlreadyAdd)) {//如果没有添加过
                isAdd = false;
                btn_delete.setText("添加商品");
                popupWindowGoodAttributeSelect.btn_popup_delete.setText("添加商品");
            } else {//如果添加过
                isAdd = true;
                popupWindowGoodAttributeSelect.btn_popup_delete.setText("删除商品");
            }
        } else {
            popupWindowGoodAttributeSelect.linear_mobile_shop.setVisibility(View.GONE);
            linear_mobile_shop.setVisibility(View.GONE);
        }
    }

    /**
     * 设置ViewPager的Adapter
     */
    private void setViewPagerAdapter() {
        // A new adapter is made on each call; its pages come from titles.
        VerticalViewPagerAdapter verticalViewPagerAdapter = new VerticalViewPagerAdapter(getSupportFragmentManager());
        vertical_viewpager.setAdapter(verticalViewPagerAdapter);
        ViewPagerChangeListenner viewPagerChangeListenner = new ViewPagerChangeListenner();
        // Swiping updates the title tab here, while clickTitleTab handles the other direction by
        // moving the pager.
        vertical_viewpager.setOnPageChangeListener(viewPagerChangeListenner);
    }

    /**
     * 设置当前选中的界面
     *
     * @param position
     */
    public void setCurrentItem(int position) {
        // Called from clickTitleTab when a title tab is tapped.
        vertical_viewpager.setCurrentItem(position);
    }

    /**
     * 收藏
     */
    public void dealCollect() {
        // Login is re-checked on every tap, and the user id is re-read so a login done from this
        // screen is picked up.
        if (SettingUtiles.getIsAlreadyLogin(GoodDetailActivity.this)) {
            // Login is checked on every tap, so a guest is sent to login instead of getting a
            // request; the result arrives as type 1 or 2 in getCommonRequestData.
            userId = SettingUtiles.getUserId(GoodDetailActivity.this);
            if (isCollected) {
                commonRequest.cancelFavorites(userId, goodsId);
            } else {
                commonRequest.addFavorites(userId, goodsId);
            }
        } else {
            LoginInterfaceActivity.openLoginActivity(GoodDetailActivity.this,null);
        }
    }

    /**
     * 分享商品
     */
    private void goShare() {
        if("1".equals(goodsShow.getShow_share_award())){//如果该商品参与分享有礼活动
            // onClick sets this flag to false first, and this line then overwrites it from the
            // item's share-award value.
            SettingUtiles.setIsShareInActivity(GoodDetailActivity.this,true);
        }else{
            SettingUtiles.setIsShareInActivity(GoodDetailActivity.this,false);
        }

        shareGoodUrl = goodsShow.getShareGoods();
        // The first image of the item becomes the share thumbnail.
        shareGoodImage = goodsShow.getImages().get(0);
        // For shop id "99" the stored shop id is appended, so "…?id=5" becomes "…?id=5&shop_id=12"
        // when the stored shop id is 12.
        if ("99".equals(goodsShow.getShopId())) {
            shareGoodUrl = shareGoodUrl + "&shop_id=" + SettingUtiles.getShopId(GoodDetailActivity.this);
        }
        shareGoodName = goodsShow.getGoodsName();

        // The share helper is made lazily on first share and reused after that.
        if (shareUtile == null) {
            shareUtile = new ShareUtile(GoodDetailActivity.this, image_detail_back);
        }

        // Passes whether the item is in the share-gift activity and the two related URLs, so the
        // helper can choose its share background.
        shareUtile.setIsShowShareGoodDetailBg("1".equals(goodsShow.getShow_share_award()),goodsShow.getShow_share_url(),goodsShow.getShare_award_url_two());

        shareUtile.openShare(shareGoodImage, shareGoodUrl, "我在优选网发现一款让利给积分的好东西，超级划算！", shareGoodName);
    }

    /**
     * 立即购买和添加
     */
    public void dealBuyAndAdd() {
        // The first tap only opens the popup. A tap while it is showing checks login and then
        // sends the cart request with the current goodsId, attributeId, count and isClickBuy. The
        // popup must already exist, which holds because these buttons get listeners only in
        // delSecondRequest.
        if(mSelectAttributePopupWindow.isShowing()){
            if(!SettingUtiles.getIsAlreadyLogin(GoodDetailActivity.this)){
                LoginInterfaceActivity.openLoginActivity(GoodDetailActivity.this,null);
            }else{
                userId = SettingUtiles.getUserId(GoodDetailActivity.this);
                // The user id is re-read here so that a login done from this screen is used; the
                // result returns as type 3.
                commonRequest.addShoppingCart(userId, goodsId, attributeId, selectBuyNum, isClickBuy);
            }
        }else{
            showPopupWindow();
        }
    }

    /**
     * 显示PopupWindow
     */
    public void showPopupWindow() {
        // Shows the popup at the window's top-left corner, using the back image only to find the
        // window.
        mSelectAttributePopupWindow.showAtLocation(image_detail_back, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * 是否收藏
     *
     * @param collectType
     */
    private void setIsFavorites(int collectType) {
        // 0:未收藏；1：已收藏
        if (collectType == 0) {
            isCollected = false;
            popupWindowGoodAttributeSelect.image_collect.setSelected(false);
            image_collect.setSelected(false);
        } else {
            isCollected = true;
            popupWindowGoodAttributeSelect.image_collect.setSelected(true);
            image_collect.setSelected(true);
        }
    }

    @Override
    public void getAttribute(String goodAttributeName, String goodAttributeId, int choiceNum, int currentPosition, String secondJson) {
        attributeName = goodAttributeName;
        attributeId = goodAttributeId;
        selectBuyNum = choiceNum;

        if (!TextUtils.isEmpty(secondJson)) {
            secondRefreshData = GsonUtils.parseJSON(secondJson, DetailData2.class);
            // 点击选择商品属性的时候返回的商品id,可能和传过来的goodsId不一样
            goodsId = secondRefreshData.getGoodsId();
            secondPrice = secondRefreshData.getPrice();
            // A null review status is read as 0, which is below 3, so the item is shown as
            // unavailable.
            isStock(secondRefreshData.getGoodsNumber(), secondRefreshData.getIsOnSale(), Integer.valueOf(secondRefreshData.getReviewStatus() == null ? "0" : secondRefreshData.getReviewStatus()));
        }
    }

    @Override
    public void getCommonRequestData(String json, int type) {
        // Result codes from the shared request helper; any other code is ignored.
        switch (type) {
            case 0:// 第二次请求数据
                delSecondRequest(json);
                break;
            case 1:// 取消收藏
                delCancelAddResult(json, false);
                break;
            case 2:// 添加收藏
                delCancelAddResult(json, true);
                break;
            case 3:// 添加到购物车
                delAddShoppingCartResult(json);
                break;
        }
    }

    /** 处理添加到购物车的结果 */
    private void delAddShoppingCartResult(String json) {
        CommonData commonData = GsonUtils.parseJSON(json, CommonData.class);
        boolean result = commonData.getResult();
        if (result) {
            // Both the bottom cart counter and the popup counter are refreshed after a successful
            // add.
            publicClass.getShoppingCartNum(userId, tv_shoppingcart_num);
            publicClass.getShoppingCartNum(userId, popupWindowGoodAttributeSelect.tv_shoppingcart_num);
            // 关闭选中商品属性的PopupWindow
            mSelectAttributePopupWindow.dismiss();
            if (isClickBuy) {
                // The cart record id from the response is passed on so the order screen can show
                // that entry.
                String rec_id = commonData.getRec_id();
                MakeSureOrderActivity.openMakeSureOrderActivity(GoodDetailActivity.this, rec_id,false);
            } else {
                ToastUtiles.makeToast(GoodDetailActivity.this,Gravity.CENTER,commonData.getMessage(),Toast.LENGTH_SHORT);
            }
        } else {
            ToastUtiles.makeToast(GoodDetailActivity.this,Gravity.CENTER,commonData.getMessage(),Toast.LENGTH_SHORT);
        }
    }

    /** 处理取消或者添加收藏 */
    private void delCancelAddResult(String json, boolean isAdd) {
        // The server message is always shown, but the icons and isCollected change only on
        // success, so a failed request leaves the old state.
        CommonData resultData = GsonUtils.parseJSON(json, CommonData.class);
        String message = resultData.getMessage();
        if (resultData.getResult()) {
            popupWindowGoodAttributeSelect.image_collect.setSelected(isAdd);
            image_collect.setSelected(isAdd);
            isCollected = isAdd;
        }
        ToastUtiles.makeToast(GoodDetailActivity.this,Gravity.CENTER,message,Toast.LENGTH_SHORT);
    }

    /** 处理第二个接口 */
    private void delSecondRequest(String json) {
        // The customer service and buy/cart listeners are attached only here, so those controls do
        // nothing until the second data arrives. Setting null first and then this activity leaves
        // exactly one listener on each button.
        secondRefreshData = GsonUtils.parseJSON(json, DetailData2.class);
        secondPrice = secondRefreshData.getPrice();
        relative_customer_service.setOnClickListener(GoodDetailActivity.this);
        btn_kefu.setOnClickListener(this);
        tv_buy.setOnClickListener(null);
        tv_add_cart.setOnClickListener(null);
        tv_buy.setOnClickListener(GoodDetailActivity.this);
        tv_add_cart.setOnClickListener(GoodDetailActivity.this);

        SelectPopupData selectPopupData = new SelectPopupData();
        selectPopupData.setDefaultAttributeName(attributeName);
        selectPopupData.setDefaultAttributeSpec(attributeId);
        selectPopupData.setCurrentPrice(secondRefreshData.getPrice());
        selectPopupData.setDelPrice(secondRefreshData.getBeforePrice());
        // A null stock is sent as 0.
        selectPopupData.setGoodNumber(Integer.valueOf(secondRefreshData.getGoodsNumber() == null ? "0" : secondRefreshData.getGoodsNumber()));
        selectPopupData.setGoodsId(goodsId);//商品的id
        selectPopupData.setSelectNum(1);
        selectPopupData.setImageUrl(secondRefreshData.getGoodsImage());
        selectPopupData.setIs_show_delstatus(secondRefreshData.getIsShowDelstatus());
        selectPopupData.setIs_xiangou(secondRefreshData.getIsXiangou());
        selectPopupData.setXiangou_num(secondRefreshData.getXiangouNum());
        selectPopupData.setXianggou_order_num(secondRefreshData.getXiangGouOrderNum());
        // The region still comes from the first response, so goodsShow must be set before this
        // runs.
        selectPopupData.setAdressId(goodsShow.getRegionid());
        popupWindowGoodAttributeSelect.setInitData(selectPopupData);
        // Updates the notice and the enabled state of the buttons from the stock, sale and review
        // values.
        isStock(secondRefreshData.getGoodsNumber(), secondRefreshData.getIsOnSale(), Integer.valueOf(secondRefreshData.getReviewStatus() == null ? "0" : secondRefreshData.getReviewStatus()));
    }

    /**
     * 修改选中属性后是否需要改变库存
     * @param goodStock
     * @param is_on_sale
     * @param review_status
     */
    private void isStock(String goodStock, String is_on_sale, int review_status) {
        // The item counts as unavailable when is_on_sale is exactly "0" or review_status is below
        // 3. For example, review_status 2 shows the notice whatever the stock is. In that branch
        // the buttons are disabled.
        if("0".equals(is_on_sale)||review_status < 3){
            popupWindowGoodAttributeSelect.tv_popup_down.setVisibility(View.VISIBLE);
            tv_down.setVisibility(View.VISIBLE);
            popupWindowGoodAttributeSelect.tv_popup_add_cart.setEnabled(false);
            popupWindowGoodAttributeSelect.tv_popup_buy.setEnabled(false);
            tv_add_cart.setEnabled(false);
            tv_buy.setEnabled(false);
        }else{
            popupWindowGoodAttributeSelect.tv_popup_down.setVisibility(View.GONE);
            tv_down.setVisibility(View.GONE);

            // With the item available, only a stock of exactly "0" disables the buttons. Null or
            // any other value, such as "5", enables them.
            if ("0".equals(goodStock)) {
                popupWindowGoodAttributeSelect.tv_popup_add_cart.setEnabled(false);
                popupWindowGoodAttributeSelect.tv_popup_buy.setEnabled(false);
                tv_add_cart.setEnabled(false);
                tv_buy.setEnabled(false);
            } else {
                popupWindowGoodAttributeSelect.tv_popup_add_cart.setEnabled(true);
                popupWindowGoodAttributeSelect.tv_popup_buy.setEnabled(true);
                tv_add_cart.setEnabled(true);
                tv_buy.setEnabled(true);
            }
        }
    }

    /**
     * Only page selection is handled; the title tab follows the pager.
     */
    class ViewPagerChangeListenner implements LazyViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            commonPagerTitle.setTiTleTab(position);
        }
    }

    /**
     * Back closes the attribute popup first and keeps the screen open. Otherwise it returns result
     * code 0 with isAdd and finishes before handing the key to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mSelectAttributePopupWindow != null && mSelectAttributePopupWindow.isShowing()) {
                    mSelectAttributePopupWindow.dismiss();
                    return true;
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("isAdd",isAdd);
                    // The result code is always 0; the caller reads the "isAdd" extra to learn the
                    // final state.
                    setResult(0,intent);
                    finish();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.image_detail_back://返回页面
                intent = new Intent();
                intent.putExtra("isAdd",isAdd);
                setResult(0,intent);
                finish();
                break;
            case R.id.image_share://底部分享
                // Stores the current id, which may be the selected variant's, so the share flow
                // can read it; onCreate cleared it.
                SettingUtiles.setGoodId(this,goodsId);
                SettingUtiles.setIsShareInActivity(this, false);
                goShare();
                break;
            case R.id.image_more:// 右上角更多
                // The more menu drops down under its icon.
                mPopupWindow.showAsDropDown(image_more, 0, 0);
                break;
            case R.id.relative_shoppingcart://打开购物车
                ShoppingCartActivity.openShoppingCartActivity(GoodDetailActivity.this); //购物车
                // This screen closes after opening the cart, and no result intent is set on this
                // path.
                finish();
                break;
            case R.id.tv_buy://立即购买
                // The flag must be set before dealBuyAndAdd, because it is later sent with the
                // cart request and read when the result arrives.
                isClickBuy = true;
                dealBuyAndAdd();
                break;
            case R.id.btn_kefu:// 底部联系客服
                relativeService();
                break;
            case R.id.relative_customer_service:// 底部联系客服
                relativeService();
                break;
            case R.id.relative_collect://收藏
                dealCollect();
                break;
            case R.id.tv_add_cart:// 添加到购物车
                isClickBuy = false;
                dealBuyAndAdd();
                break;
            case R.id.btn_delete:
                // Only reachable on the mobile shop path, where the add/delete bar is visible.
                deleteOrAddEGood();
                break;
        }

    }
    /**
     * 底部联系客服
     */
    public void relativeService() {
        // The mobile shop path always uses online service. Otherwise, if both the shop id and the
        // shop chat number are not "0", a chat URI is opened in an external app when its package
        // is installed. For example, shop id "0" leads to online service, and errors from starting
        // the chat are ignored.
        if(isFromMobileShop){//如果是安卓分支APP 联系客服为在线客服
            openOnlineService();
        }else{
            if(!"0".equals(goodsShow.getShopId())&&!"0".equals(goodsShow.getShopQq())){//客服和第三方
                boolean QQAvilible = SettingUtiles.isAppAvilible(this, "com.tencent.mobileqq");
                if (QQAvilible) {
                    try {
                        Intent intent_qq = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + goodsShow.getShopQq()));
                        startActivity(intent_qq);
                    } catch (Exception e) {
                    }
                } else {
                    ToastUtiles.makeToast(this,Gravity.CENTER,"请先安装QQ客户端",Toast.LENGTH_SHORT);
                }
            }else{
                openOnlineService();
            }
        }
    }

    /**
     * 在线客服
     */
    private void openOnlineService(){
        String userName = SettingUtiles.getUserName(this);
        // The product card uses the item name, secondPrice (null before second data), the first
        // image and the share URL, and it is always sent when the chat opens.
        ConsultSource source = new ConsultSource("", "商品详情页面", "");
        ProductDetail productDetail = new ProductDetail.Builder()
                .setTitle(goodsShow.getGoodsName())
                .setNote(secondPrice)
                .setPicture(goodsShow.getImages().get(0))
                .setUrl(goodsShow.getShareGoods())
                .setShow(1)
                .setAlwaysSend(true)
                .build();
        source.productDetail = productDetail;
        YSFUserInfo userInfo = new YSFUserInfo();
        // The user id and a one-entry JSON list with the user name under "real_name" are attached
        // only when a user name is stored; otherwise an empty user info is set.
        if(!TextUtils.isEmpty(userName)){
            userInfo.userId = SettingUtiles.getUserId(this) + "";
            ArrayList<QIYUModel> list_model = new ArrayList<>();
            QIYUModel qiyuModel = new QIYUModel();
            qiyuModel.setKey("real_name");
            qiyuModel.setValue(userName);
            list_model.add(qiyuModel);
            String messageJson = new Gson().toJson(list_model);
            userInfo.data = messageJson;
        }

        Unicorn.setUserInfo(userInfo);
        Unicorn.openServiceActivity(this, "优选网在线客服", source);
    }

    public void deleteOrAddEGood() {
        // Sends the opposite of isAdd, so an item not yet added gets an add request and an added
        // one a remove request; the outcome returns through getAddResult.
        commonRequest.requestAddMobileGood(0, SettingUtiles.getShopId(GoodDetailActivity.this), goodsId, !isAdd);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void clickTitleTab(int position) {
        setCurrentItem(position);
    }

    /**
     * Pages follow titles: 0 is the item page, 1 the detail page, and any later index the comment
     * page.
     */
    class VerticalViewPagerAdapter extends FragmentPagerAdapter {
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        public VerticalViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (position == 0) {
                // The item fragment is cached and reused, but the current popup and the
                // second-data listener are passed to it on every getItem call.
                if (fragment_good == null) {
                    fragment_good = FragmentGood.getFragment(goodsId, goodsShow, isFromMobileShop,isFromSpecialChina,yongjin);
                }
                fragment_good.setPopupWindow(popupWindowGoodAttributeSelect);
                fragment_good.setTwoRefreshListenner(GoodDetailActivity.this);
                fragment = fragment_good;
            } else if (position == 1) {
                fragment = FragmentDetail.getFragment(goodsId);
            } else {
                // The comment page also needs the rating from the first response, so goodsShow
                // must be set.
                fragment = FragmentComment.getFragment(goodsId,goodsShow.getGoodRate());
            }
            return fragment;
        }
    }

    @Override
    public void getAddResult(boolean result, int position) {
        if(result){
            if(isAdd){
                isAdd = false;
                btn_delete.setText("添加商品");
                popupWindowGoodAttributeSelect.btn_popup_delete.setText("添加商品");
            }else{
                btn_delete.setText("删除商品");
                popupWindowGoodAttributeSelect.btn_popup_delete.setText("删除商品");
                isAdd = true;
            }
            DataSynEvent dataSynEvent = new DataSynEvent();
            dataSynEvent.setCount(6);
            EventBus.getDefault().post(dataSynEvent);
        }
    }
}
