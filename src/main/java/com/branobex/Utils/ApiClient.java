/*
 * Wraps each server endpoint as a static method that appends a query suffix to a base URL from
 * IConstants.URL and sends it through the single private get. Most callers pass a ready-made
 * suffix, while the goods, favorites, shop and cart-count calls take ids and splice them into a
 * hand-built JSON object after the base URL. get checks connectivity, issues the request through
 * HTTPUtils, decrypts the body when the shared IConstants.isEncryption flag is set, and hands the
 * result or error to the caller's VolleyListener. Every call is a GET, including writes such as
 * adding an address or submitting an order.
 */
package com.branobex.Utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.branobex.gxw520.utiles.ConnectionUtils;
import com.branobex.gxw520.utiles.HTTPUtils;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.IContance.IConstants;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.IContance.IConstants.URL;

/*
 *  Api
 */
public class ApiClient {
    /** 手机验证码登录 */
    public static void userPhoneLogin(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_phone_login + param, volleyListener);
    }

    /** 我的积分：积分明细、兑换与充值记录、预存订单 */
    public static void getMyIntegral(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_my_integral + param, volleyListener);
    }

    /** 积分兑换 */
    public static void pointsForRequest(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_points_for + param, volleyListener);
    }

    /** 提交预存订单 */
    public static void submitOrderRequest(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_submit_order_pre + param, volleyListener);
    }

    /** 取消预存订单 */
    public static void RequestOrderUnsubscribe(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_order_unsubscribe + param, volleyListener);
    }

    /** 设置支付密码 */
    public static void setPayPswRequest(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_set_pay_psw + param, volleyListener);
    }

    /** 分类商品列表 */
    public static void getClassIfication(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_classification + param, volleyListener);
    }

    /** 搜索商品列表 */
    public static void getFromSearchClassIfication(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_search_classification + param, volleyListener);
    }

    /****************************************************** 登陆注册模块 *************************************************************************************/
    // 用户登陆
    public static void request_username_login(final Context context, String param, VolleyListener volleyListener) {

        get(context, URL.url_username_login + param, volleyListener);
    }

    /**
     * 请求短信验证码
     */
    public static void request_sendSMSCode(final Context context, String tel, VolleyListener volleyListener) {
        get(context, URL.url_send_sms + tel, volleyListener);
    }

    /**
     * 判断该手机号是否注册
     */
    public static void request_phone_isalready_register(final Context context, String tel, VolleyListener volleyListener) {

        get(context, URL.url_phone_isalready_register + tel, volleyListener);
    }

    /**
     * 注册请求
     */
    public static void request_register(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_register + param, volleyListener);
    }

    /**
     * 找回密码
     */
    public static void request_find_psw(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_find_psw + param, volleyListener);
    }

    /**
     * 修改绑定手机号
     */
    public static void request_modify_phone(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_modify_phone + param, volleyListener);
    }

    /****************************************************** 登陆注册模块 *************************************************************************************/
    /****************************************** 个人中心 *******************************************************************************/
    // 获取邀请人信息
    public static void request_get_invite_person(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_get_invite_person + param, volleyListener);
    }

    // 获取用户信息
    public static void request_get_userinfo(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_get_userinfo + param, volleyListener);
    }

    // 修改用户信息
    public static void request_modify_userinfo(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_modify_userinfo + param, volleyListener);
    }

    /**
     * 冲值中心——充值列表
     */
    public static void request_chongzhi(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_request_chongzhi + param, volleyListener);
    }

    /**
     * 冲值中心——取消订单
     */
    public static void request_cancel_chongzhi_order(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_cancel_chongzhi_order + param, volleyListener);
    }

    /****************************************** 个人中心 *******************************************************************************/
    /****************************************** 我的收益 *******************************************************************************/
    // 获取用户消费记录
    public static void request_exchange_integral(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_exchange_integral + param, volleyListener);
    }

    /**
     * 获取用户提现记录
     */
    public static void request_integral_out(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_integral_out + param, volleyListener);
    }

    /**
     * 获取用户记录详情
     */
    public static void request_detail_integral(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_detail_integral + param, volleyListener);
    }

    /**
     * 消费记录优惠卷
     */
    public static void request_good_integral_rexode(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_recode_good + param, volleyListener);
    }

    /**
     * 我的邀请记录列表
     */
    public static void request_my_invite_list(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_my_invite_list + param, volleyListener);
    }

    /**
     * 获取累计积分和待收靓号数量
     */
    public static void request_duihuan_integral_history(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_duihuan_integral_history + param, volleyListener);
    }

    /**
     * 靓号预存申请记录
     */
    public static void request_duihuan_history(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_duihuan_history + param, volleyListener);
    }

    /**
     * 购买靓号通知
     */
    public static void request_buy_integral_back(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_buy_integral_back + param, volleyListener);
    }

    /**
     * 兑换靓号通知
     */
    public static void request_duihuan_integral_back(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_duihuan_integral_back + param, volleyListener);
    }

    /****************************************** 我的收益 *******************************************************************************/

    /****************************************** 个人中心——我的地址 *******************************************************************************/
    /**
     * 获取所有地址
     */
    public static void request_get_all_adress(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_get_all_adress + param, volleyListener);
    }

    /**
     * 添加地址
     */
    public static void request_add_adress(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_add_adress + param, volleyListener);
    }

    /**
     * 删除地址
     */
    public static void request_delete_adress(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_delete_adress + param, volleyListener);
    }

    /**
     * 修改默认地址
     */
    public static void request_normol_adress(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_set_normal_adress + param, volleyListener);
    }

    /**
     * 获取省列表
     */
    public static void request_get_province_data(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_get_province_data + param, volleyListener);
    }

    /**
     * 编辑地址
     */
    public static void request_modify_info(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_modify_info + param, volleyListener);
    }

    /****************************************** 个人中心——我的地址 *******************************************************************************/
    /****************************************** 我要认证 *******************************************************************************/
    /**
     * 获取用户认证信息
     */
    public static void request_get_authentication_info(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_get_authentication_info + param, volleyListener);
    }

    /****************************************** 我要认证 *******************************************************************************/
    /****************************************** 我的订单 *******************************************************************************/
    // 获取订单数据

    /**
     * 获取订单数据
     */
    public static void request_get_order_data(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_get_order_data + param, volleyListener);
    }

    /**
     * 获取订单数据
     */
    public static void request_get_allorder_data(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_get_all_order_data + param, volleyListener);
    }

    /**
     * 取消订单
     */
    public static void request_cancel_order(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_cancel_order + param, volleyListener);
    }

    /**
     * 获取物流信息
     */
    public static void request_get_logistics_info(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_get_logistics_info + param, volleyListener);
    }

    /**
     * 获取 订单详情
     */
    public static void request_get_detail_order(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_get_detail_order + param, volleyListener);
    }

    /****************************************** 我的订单 *******************************************************************************/
    /****************************************** 充值记录 *******************************************************************************/
    /**
     * 获取提现详情的网络请求数据
     */
    public static void request_get_detail_account(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_get_detail_account + param, volleyListener);
    }

    /**
     * 获取提现申请
     */
    public static void request_application_data(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_get_application + param, volleyListener);
    }

    /**
     * 获取提现记录
     */
    public static void request_getrecode_data(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_get_recode + param, volleyListener);
    }

    /****************************************** 充值记录 *******************************************************************************/

    /****************************************** 充值记录 *******************************************************************************/
    /**
     * 确认收货
     */
    public static void request_sure_receive(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_sure_receive + param, volleyListener);
    }

    /****************************************** 充值记录 *******************************************************************************/

    /****************************************** 购物车 *******************************************************************************/
    /**
     * 获取购物车
     */
    public static void request_get_shoppingcart(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_get_shoppingcart + param, volleyListener);
    }

    /**
     * 添加商品
     */
    public static void addShoppingCart(Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_ADDSHOPPINGCART + param, volleyListener);
    }

    /**
     * 购物车编辑商品数量
     */
    public static void request_modify_goodnum(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_modify_goodnum + param, volleyListener);
    }

    /**
     * 删除购物车数目
     */
    public static void request_delete_shopping(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_delete_shopping + param, volleyListener);
    }

    /****************************************** 购物车 *******************************************************************************/

    /****************************************** 邀请赢积分 *******************************************************************************/
    /**
     * 关于邀请好友下载的页面URL
     */
    public static void request_invite_url(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_get_invite_url, volleyListener);
    }

    /****************************************** 邀请赢积分 *******************************************************************************/

    /****************************************** 确认订单模块 *******************************************************************************/
    /**
     * 获取确认订单
     */
    public static void request_getsure_order(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_getsure_order + param, volleyListener);
    }

    /**
     * 提交订单
     */
    public static void request_commit_order(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_commit_order + param, volleyListener);
    }

    /****************************************** 确认订单模块 *******************************************************************************/

    /**
     * 请求支付方式
     */
    public static void request_payment_list(Context context, VolleyListener volleyListener) {
        get(context, URL.url_payment_list, volleyListener);
    }

    /******************************************
     * 网络请求，获取到搜索条目的热搜词
     ******************************************************************************* */

    /**
     * 请求搜索条目热搜词
     */
    public static void request_hot_search(final Context context, VolleyListener volleyListener) {
        get(context, URL.url_HOTSEARCH, volleyListener);
    }

    /******************************************
     * 网络请求，获取到搜索条目的热搜词
     ******************************************************************************* */

    /******************************************
     * 商品详情页网络请求数据
     ******************************************************************************* */
    // 请求商品详情
    public static void request_Detail_firstData(final Context context, String GoodsId, VolleyListener volleyListener) {
        get(
                context,
                URL.host_url + "goods&query=" + "{"
                        + "\"id\":\"" + GoodsId + "\"" + "}", volleyListener);
    }

    // 上拉刷新数据
    public static void request_Detail_RefreshData(final Context context, String http, VolleyListener volleyListener) {
        get(context, http, volleyListener);
    }

    // 获取购物车按钮旁边的小数目
    public static void request_shoppingCart_number(final Context context, int userID, VolleyListener volleyListener) {
        get(context, URL.url_SHOPPINGCARTNUMBER + "{"
                        + "\"userid\":\"" + userID + "\"" + "}", volleyListener
        );
    }


    // 商品详情页面的 商品特性
    public static void request_detail_feature(final Context context, String goodsId, VolleyListener volleyListener) {
        get(
                context,
                URL.url_DETAILFEATURE + "{"
                        + "\"id\":\"" + goodsId + "\"" + "}", volleyListener);
    }


    // 商品详情页面的 商品评论
    public static void request_detail_comment(final Context context, String goodsId, VolleyListener volleyListener) {
        get(
                context,
                URL.url_DETAILCOMMENT + "{"
                        + "\"id\":\"" + goodsId + "\"" + "}", volleyListener);
    }
    /******************************************
     * 商品详情页网络请求数据
     ******************************************************************************* */

    /******************************************
     * 首页网络请求数据
     ******************************************************************************* */


    /**
     * 请求首页广告，热门，新品， 滚动广告。特卖商品等
     */
    public static void request_home(final Context context, VolleyListener volleyListener) {
        get(context, URL.url_HOME, volleyListener);
    }

    // 上拉刷新数据
    public static void request_home_upToRefreshData(final Context context, String http, VolleyListener volleyListener) {
        get(context, http, volleyListener);
    }

    /** 专题列表的 页面过滤GoodsSpecific_sort_filter */
    public static void request_specific_sort_filter(final Context context, String cat_id, VolleyListener volleyListener) {
        get(context, URL.url_SPECIFIC_SORT_FILTER + "{"
                + "\"cat_id\":\"" + cat_id + "\"" + "}", volleyListener);
    }

    /** 首页——检查更新 */
    public static void request_UpData(final Context context, VolleyListener volleyListener) {
        get(context, "http://update.example/mobile/update.php", volleyListener);
    }

    /******************************************
     * 首页网络请求数据
     ******************************************************************************* */

    /******************************************
     * 专题页面的网络请求
     ******************************************************************************* */
    // 获取专题页面商品属性
    public static void request_FragmentSpecificSortDisplay(final Context context, String httpURL, VolleyListener volleyListener) {
        get(context, httpURL, volleyListener);
    }

    // 获取分类页面
    public static void getSortCategory(Context context,
                                       VolleyListener volleyListener) {
        get(context, URL.SORT_CATEGORY, volleyListener);
    }

    // 获取分类页面商品
    public static void getSortList(Context context, String info,
                                   VolleyListener volleyListener) {
        // Writes false into the shared static flag that get also reads each time a response
        // arrives. After any call to getSortList, replies to this and every later request,
        // including requests already sent, are passed on without decryption unless other code sets
        // the flag again.
        IConstants.isEncryption = false;
        // With the flag cleared on the line above, this test is false, so info is appended to
        // IConstants.URL.SORT exactly as the caller built it.
        if (IConstants.isEncryption) {
            // When this branch runs, the caller's text is replaced by the output of
            // DESEncryptionUtils.encrypt before it is appended to the URL.
            info = DESEncryptionUtils.encrypt(info);
        }
        get(context, IConstants.URL.SORT + info, volleyListener);
    }

    /******************************************
     * 专题页面的网络请求
     ******************************************************************************* */

    /******************************************
     * 收藏模块的
     ******************************************************************************* */
    /** 关注的店铺 */
    public static void request_followShopData(Context context, int useId, int Page, VolleyListener volleyListener) {
        get(context, URL.url_FOLLOW_SHOP + "{"
                + "\"userid\":\"" + useId + "\"," + "\"page\":\"" + Page + "\"" + "}", volleyListener);
    }

    /** 收藏的商品 */
    public static void request_favoritesGoodsData(Context context, int useId, int Page, VolleyListener volleyListener) {
        get(context, URL.url_FAVORITESGOODS + "{"
                + "\"userid\":\"" + useId + "\"," + "\"page\":\"" + Page + "\"" + "}", volleyListener);
    }

    /** 添加关注 */
    public static void addAttention(Context context, int useId, String shopuid, VolleyListener volleyListener) {
        get(context, URL.url_ATTENTION + "{"
                + "\"userid\":\"" + useId + "\"," + "\"shopuid\":\"" + shopuid + "\"" + "}", volleyListener);
    }

    /** 添加收藏 */
    public static void addFavorites(Context context, int useId, String goods_id, VolleyListener volleyListener) {
        get(context, URL.url_FAVORITES + "{"
                + "\"userid\":\"" + useId + "\"," + "\"goods_id\":\"" + goods_id + "\"" + "}", volleyListener);
    }

    /** 取消关注 */
    public static void request_cancelAttention(Context context, int useId, String shopuid, VolleyListener volleyListener) {
        get(context, URL.url_CANCEL_ATTENTION + "{"
                + "\"userid\":\"" + useId + "\"," + "\"shopuid\":\"" + shopuid + "\"" + "}", volleyListener);
    }

    /** 取消收藏 */
    public static void request_cancelFavorites(Context context, int useId, String goods_id, VolleyListener volleyListener) {
        get(context, URL.url_CANCEL_FAVORITES + "{"
                + "\"userid\":\"" + useId + "\"," + "\"goods_id\":\"" + goods_id + "\"" + "}", volleyListener);
    }

    /** 是否关注过 */
    public static void isAttention(Context context, int useId, String recId, VolleyListener volleyListener) {
        get(context, URL.url_IS_ATTENTION + "{"
                + "\"userid\":\"" + useId + "\"," + "\"type\":\"" + "" + 1 + "" + "\"," + "\"id\":\"" + recId + "\"" + "}", volleyListener);
    }

    /** 是否收藏过 */
    public static void isFavorites(Context context, int useId, String goodsId, VolleyListener volleyListener) {
        get(context, URL.url_IS_FAVORITES + "{"
                + "\"userid\":\"" + useId + "\"," + "\"type\":\"" + "" + 2 + "" + "\"," + "\"id\":\"" + goodsId + "\"" + "}", volleyListener);
    }


    /******************************************
     * 店铺
     ******************************************************************************* */

    /** 店铺详情 */
    public static void request_StoreDetail(Context context, int userid, String id, VolleyListener volleyListener) {
        get(context, URL.url_STORE_DETAIL + "{"
                + "\"userid\":\"" + userid + "\"," + "\"id\":\"" + id + "\"" + "}", volleyListener);
    }

    /**
     * Unlike request_StoreDetail just above, this takes the whole suffix from the caller and
     * appends it verbatim, so any JSON must already be built. For comparison, request_StoreDetail
     * with userid 7 and id "12" sends url_STORE_DETAIL followed by {"userid":"7","id":"12"}, with
     * the int turned into a quoted string. isAttention and isFavorites build the same shape but
     * add a fixed "type" of "1" for shops and "2" for goods, for example
     * {"userid":"7","type":"1","id":"3"}.
     */
    public static void request_Store(Context context, String info, VolleyListener volleyListener) {
        get(context, URL.url_STORE + info, volleyListener);
    }

    /** 修改邀请码 */
    public static void request_modify_invite_code(Context context, String info, VolleyListener volleyListener) {
        get(context, URL.url_modify_invitecode + info, volleyListener);
    }

    /** 修改用户名 */
    public static void request_modify_user_name(Context context, String info, VolleyListener volleyListener) {
        get(context, URL.url_modify_username + info, volleyListener);
    }

    /** 修改归属地 */
    public static void request_modify_guishudi(Context context, String info, VolleyListener volleyListener) {
        get(context, URL.url_modify_guishudi + info, volleyListener);
    }


    /******************************************
     * 店铺
     ******************************************************************************* */

    /******************************************
     * 收藏模块的
     ******************************************************************************* */


    // 网络请求器
    private static void get(final Context context, String url,
                            final VolleyListener volleyListener) {
        // 检测网络
        boolean isConn = ConnectionUtils.isConnected(context);
        // Connectivity is checked before anything is built or sent. When it is false, the else
        // branch only shows a toast, so the caller's listener receives neither onResponse nor
        // onErrorResponse for this call and gets no callback at all.
        if (isConn) {
            // The caller's listener is not handed to HTTPUtils directly. It is wrapped so the body
            // can be decrypted first, and because every public method in this class funnels
            // through here, a change to this wrapper affects every endpoint.
            HTTPUtils.get(context, url, new VolleyListener() {
                // This initializer runs when the wrapper object is created, which happens while
                // the arguments to HTTPUtils.get are evaluated. A Context that is not an Activity
                // therefore throws ClassCastException before any request is made. The offline
                // branch casts the same way, so every caller must pass an Activity.
                Activity activity = (Activity) context;

                // Receives the raw body text of a successful request from HTTPUtils.
                @Override
                public void onResponse(String response) {

                    // The result starts as the raw body, so when encryption is off the caller gets
                    // exactly what the server sent.
                    String result = response;

                    // The flag is read when the reply arrives, not when the request was made. Its
                    // value at that moment decides whether decryption runs, so a getSortList call
                    // in between changes how earlier requests' replies are handled.
                    if (IConstants.isEncryption) {
                        // The whole body goes through DESEncryptionUtils.decrypt, and the caller
                        // receives only the output of that call, never the text as received.
                        result = DESEncryptionUtils.decrypt(response);
                    }
                    // Nothing here parses or validates the body. Interpreting its content,
                    // including any error the server reports inside the text, is left to the
                    // caller's listener.
                    volleyListener.onResponse(result);
                }

                // Failures come back through this second callback of the wrapper.
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Errors are forwarded unchanged. They are not decrypted and show no toast,
                    // unlike the offline branch, so any user-facing message is up to the caller.
                    volleyListener.onErrorResponse(error);
                }
            });
        } else {
            // The message says the network is currently unavailable. It is centered and shown for
            // Toast.LENGTH_SHORT, and it is the only feedback the offline path gives.
            ToastUtiles.makeToast((Activity) context,
                    Gravity.CENTER, "当前网络不可用", Toast.LENGTH_SHORT);

        }
    }

    /****************************************** www 订单、评价、淘帮猜 *******************************************************************************/
    /**
     * 获取订单列表
     */
    public static void getGoodsOrder(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_goods_order + param, volleyListener);
    }

    /**
     * 取消订单、确认收货
     */
    public static void deleteGoodsOrder(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_goods_order_operate + param, volleyListener);
    }

    /**
     * 评价商品
     */
    public static void requestUserComment(final Context context, String param, VolleyListener volleyListener) {
        get(context, URL.url_goods_order_operate + param, volleyListener);
    }

    /**
     * 淘帮猜列表
     */
    public static void getTBjoy(final Context context, VolleyListener volleyListener) {
        get(context, URL.url_tbjoy, volleyListener);
    }

    /**
     * 淘帮猜倒计时
     */
    public static void getCatchCountdown(final Context context, VolleyListener volleyListener) {
        get(context, URL.url_catch_countdown, volleyListener);
    }

}
