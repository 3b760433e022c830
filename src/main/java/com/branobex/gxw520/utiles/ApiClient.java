/*
 * Builds the request URLs for the app's server calls and sends each one as a GET request, with an
 * optional loading dialog and error toasts around the call. Each public request method, along with
 * addFavorites, joins a constant from IConstants.URL with a query string from the caller, or
 * passes a full URL as given, and hands it to httpGet together with a dialog flag and dialog text.
 * httpGet appends the shared client parameters built by getCommonParmar. It picks "?", "&" or a
 * JSON merge depending on what the URL already contains, then checks connectivity before calling
 * HTTPUtils.get. The caller's VolleyListener is called only after any dialog that httpGet opened
 * has been dismissed, and when there is no connection the listener is not called at all.
 */
package com.branobex.gxw520.utiles;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.branobex.gxw520.constants.IConstants.URL;
import com.branobex.gxw520.dialog.LoadDialog;
import com.branobex.gxw520.view_interface.VolleyListener;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * Holds only static methods and no fields, so every call is independent apart from the shared
 * LoadDialog and toast helpers it uses.
 */
public class ApiClient {

    /**
     * 公共参数：isContainParmas为false时返回用"&"隔开的键值对，
     * 为true时返回去掉开头"{"的JSON片段，用于拼接到JSON参数之后
     */
    public static String getCommonParmar(Context mContext, boolean isContainParmas, int type) {
        // The buffer is only needed in the false branch, which assigns it before use; the JSON
        // branch never touches it.
        StringBuffer stringBuffer = null;
        // Produces a fragment such as client_type=android&login_imei=ID&version=4.1.0&time=STAMP
        // with no leading "?" or "&", because httpGet adds the separator itself. The phone id and
        // time stamp are appended as they are, with no URL encoding here.
        if (!isContainParmas) {
            stringBuffer = new StringBuffer();
            stringBuffer.append("client_type");
            stringBuffer.append("=");
            stringBuffer.append("android");
            stringBuffer.append("&");
            stringBuffer.append("login_imei");
            stringBuffer.append("=");
            // The phone id is read again on every request, so the value sent reflects whatever
            // SettingUtiles returns at the time of the call.
            stringBuffer.append(SettingUtiles.getPhoneId(mContext));
            stringBuffer.append("&");
            stringBuffer.append("version");
            stringBuffer.append("=");
            // The JSON branch below sends the same version literal, so changing the version means
            // changing it in both branches, or the two URL forms will report different versions.
            stringBuffer.append("4.1.0");
            stringBuffer.append("&");
            stringBuffer.append("time");
            stringBuffer.append("=");
            // The time stamp is the last pair, so the returned string ends with a value and not
            // with "&".
            stringBuffer.append(SettingUtiles.getTimeTamp());
            return stringBuffer.toString();
        } else {
            // Gson keeps JsonObject properties in insertion order, so the fragment lists time,
            // client_type, login_imei and version in that order. This differs from the order used
            // in the query-string branch.
            JsonObject jsonObject = new JsonObject();
            // Wrapping the stamp in Long.valueOf adds it as a JSON number, so it is written
            // without quotes, while the other three values are written as JSON strings.
            jsonObject.addProperty("time", Long.valueOf(SettingUtiles.getTimeTamp()));
            jsonObject.addProperty("client_type", "android");
            jsonObject.addProperty("login_imei", SettingUtiles.getPhoneId(mContext));
            jsonObject.addProperty("version", "4.1.0");
            String json = new Gson().toJson(jsonObject);
            // Only the leading "{" is cut and the closing "}" is kept. For example,
            // {"time":5,"client_type":"android",...,"version":"4.1.0"} becomes
            // "time":5,...,"version":"4.1.0"}, which httpGet appends after a comma to a JSON URL
            // whose own "}" it has removed, so the merged object is closed again.
            json = json.substring(1, json.length());
            return json;
        }
    }


    /*
    * 请求，首页面轮播，钻石频道，团购推荐频道商品的信息
    * */
    public static void request_shopping_mall_home(Context context, boolean isShowDialog, VolleyListener volleyListener) {
        // The caller chooses whether to show a dialog, but the empty text leaves LoadDialog with
        // nothing specific to display.
        httpGet(context, URL.url_shopping_home, volleyListener, isShowDialog, "");
    }

    /*
    * 请求，首页面拼团商品
    * */
    public static void request_shopping_mall_pintuan(Context context, VolleyListener volleyListener) {
        // Sends no query string and never shows a dialog, so only the common parameters are added
        // to the constant.
        httpGet(context, URL.url_shopping_home_pintuan, volleyListener, false, "");
    }

    /*
    * 请求更新版本号
    * */
    public static void request_UpData(Context context, VolleyListener volleyListener) {
        // Runs silently with no dialog, so a failure shows up only as a toast for timeout or
        // connection errors and as the listener's error callback.
        httpGet(context, URL.updata_version_url, volleyListener, false, "");
    }

    /*
   * 请求分享地址
   * */
    public static void request_invite_url(Context context, String info, VolleyListener volleyListener) {
        // The info string is concatenated directly onto get_invite_url, so it must already carry
        // whatever separators that endpoint expects. This constant is distinct from the
        // url_get_invite_url used by request_get_invite_url.
        httpGet(context, URL.get_invite_url + info, volleyListener, false, "");
    }
    /*
   * 获取地区
   * */
    public static void request_get_province(Context context, final VolleyListener volleyListener, final boolean isShowLoad, String loadContent) {
        // The flags are passed straight through, so the caller controls both whether the dialog
        // appears and the text it shows.
        httpGet(context, URL.url_get_province, volleyListener, isShowLoad, loadContent);
    }

    /*
    * 获取数据下级的地区
    * */
    public static void request_getBelowProvinceData(Context context, String info, final VolleyListener volleyListener, final boolean isShowLoad, String loadContent) {
        // Appends info to the province data URL to fetch the next level of regions, with the
        // dialog controlled by the caller.
        httpGet(context, URL.url_get_province_data + info, volleyListener, isShowLoad, loadContent);
    }

    /**
     * 请求分享数据
     */
    public static void request_get_share_data(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_get_share_data + info, volleyListener, false, "");
    }

    /**
     * 清除ClientId
     */
    public static void request_clear_clientid(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_clear_cid + info, volleyListener, false, "");
    }

    /**
     * 请求获取用户信息
     */
    public static void request_get_userinfo(Context context, String info, VolleyListener volleyListener, boolean isShowLoading) {
        // Only the dialog flag is supplied by the caller, and the text is left empty.
        httpGet(context, URL.url_get_userinfo + info, volleyListener, isShowLoading, "");
    }

    /**
     * 请求获取地址数据
     */
    public static void request_get_all_adress(Context context, String info, VolleyListener volleyListener, boolean isShowLoad) {
        // The fixed dialog text is shown only when isShowLoad is true; otherwise the request runs
        // without a dialog.
        httpGet(context, URL.url_get_all_adress + info, volleyListener, isShowLoad, "数据获取中...");
    }

    /**
     * 请求删除地址
     */
    public static void request_delete_adress(Context context, String info, VolleyListener volleyListener, boolean isShowLoad) {
        // Works like the address list request, but uses a deletion message in the dialog.
        httpGet(context, URL.url_delete_adress + info, volleyListener, isShowLoad, "删除中...");
    }

    /**
     * 请求设为默认
     */
    public static void request_set_normal_adress(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_set_normal_adress + info, volleyListener, false, "");
    }

    /**
     * 请求保存或者修改地址
     */
    public static void request_add_adress(Context context, String info, VolleyListener volleyListener, boolean isShowLoad) {
        // Saving and modifying an address both go through this one URL, with the info string
        // telling the server which operation to perform.
        httpGet(context, URL.url_add_adress + info, volleyListener, isShowLoad, "保存中...");
    }

    /**
     * 请求获取商品订单
     */
    public static void request_get_goods_order(Context context, final String info, VolleyListener volleyListener, boolean isShowLoad) {
        httpGet(context, URL.url_get_goods_order + info, volleyListener, isShowLoad, "数据加载中...");
    }

    /**
     * 请求获取验证码
     */
    public static void request_send_sms(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_send_sms + info, volleyListener, false, "");
    }

    /**
     * 请求检测手机号码是否存在
     */
    public static void request_check_phone(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_check_phone + info, volleyListener, false, "");
    }

    /**
     * 请求绑定手机号码
     */
    public static void request_modify_telephone(Context context, String info, VolleyListener volleyListener, boolean isShowLoad) {
        // The dialog flag is supplied by the caller, while the text is fixed to the binding
        // message.
        httpGet(context, URL.url_modify_telephone + info, volleyListener, isShowLoad, "绑定中");
    }

    /**
     * 请求修改邀请码
     */
    public static void request_modify_invite_code(Context context, String info, VolleyListener volleyListener) {
        // Always shows the dialog with a fixed message, so the caller cannot suppress it.
        httpGet(context, URL.url_modify_invite_code + info, volleyListener, true, "修改中");
    }

    /**
     * 请求修改地区编码
     */
    public static void request_modify_regionid(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_modify_regionid + info, volleyListener, true, "修改中");
    }

    /**
     * 请求修改个人信息
     */
    public static void request_modify_person_message(Context context, String info, VolleyListener volleyListener) {
        // The dialog flag is false, so httpGet never reads the message text and no dialog appears.
        httpGet(context, URL.url_modify_person_message + info, volleyListener, false, "修改中");
    }


    /**
     * 请求普通登录
     */
    public static void request_common_login(Context context, String info, VolleyListener volleyListener) {
        // Login always blocks the screen with a dialog until the response or error arrives, or
        // until the connectivity check fails, in which case no dialog is opened.
        httpGet(context, URL.url_common_login + info, volleyListener, true, "登录中");
    }

    /**
     * 请求普通注册
     */
    public static void request_register(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_register + info, volleyListener, true, "注册中");
    }

    /**
     * 请求忘记密码修改
     */
    public static void request_forget_psw_modify(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_forget_psw_modify + info, volleyListener, true, "修改中");
    }

    /**
     * 请求修改密码修改
     */
    public static void request_modify_psw_modify(Context context, String info, VolleyListener volleyListener) {
        // Always shows the dialog, but with empty text.
        httpGet(context, URL.url_modify_psw_modify + info, volleyListener, true, "");
    }

    /**
     * 请求未读系统消息数量
     */
    public static void request_no_read_system_num(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_no_read_system_num + info, volleyListener, false, "");
    }

    /*
    * 请求最近的一条消息
    * */
    public static void request_lasted_message(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_lasted_message + info, volleyListener, false, "");
    }

    /**
     * 请求所有系统消息数据
     */
    public static void request_all_system_data(Context context, String info, VolleyListener volleyListener) {
        // Unlike the unread count request just above, fetching the full system message list always
        // shows a dialog.
        httpGet(context, URL.url_all_system_data + info, volleyListener, true, "");
    }

    /*
    * 删除系统消息
    * */
    public static void request_delete_system_message(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_delete_system_message + info, volleyListener, true, "");
    }

    /**
     * 请求首次设置支付密码
     */
    public static void request_first_set_pay_psw(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_first_set_pay_psw + info, volleyListener, true, "");
    }

    /**
     * 请求提现认证
     */
    public static void request_user_bank_cert(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_user_bank_cert + info, volleyListener, true, "");
    }

    /**
     * 请求校验手机短信是否正确
     */
    public static void request_check_telephone_sms(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_check_telephone_sms + info, volleyListener, true, "");
    }

    /**
     * 请求校验支付密码是否正确
     */
    public static void request_check_paypsw(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_check_pay_psw + info, volleyListener, true, "");
    }

    /**
     * 请求找回支付密码
     */
    public static void request_forget_pay_psw(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_forget_pay_psw + info, volleyListener, true, "修改中");
    }

    /**
     * 请求获取检测微信是否绑定
     */
    public static void request_wx_isbind_phone(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_wx_isbind_phone + info, volleyListener, false, "");
    }

    /**
     * 请求微信登录操作
     */
    public static void request_wx_login(Context context, String info, VolleyListener volleyListener) {
        // Passes false for the dialog, so the login text is never displayed for this request.
        httpGet(context, URL.url_wx_login + info, volleyListener, false, "登录中");
    }

    /**
     * 请求检测手机号码能否用于微信绑定
     */
    public static void request_wx_isphone_canuse(Context context, String info, VolleyListener volleyListener) {
        // Always shows a dialog with the binding message while checking whether the phone number
        // can be used for binding.
        httpGet(context, URL.url_wx_isphone_canuse + info, volleyListener, true, "绑定中");
    }

    /**
     * 请求获取认证的信息
     */
    public static void request_get_authentication_info(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_get_authentication_info + info, volleyListener, true, "数据加载中");
    }

    /**
     * 获取好评率
     */
    public static void request_get_good_comment_data(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_get_good_comment_data + info, volleyListener, true, "");
    }

    /**
     * 添加好评
     */
    public static void request_add_good_comment(Context context, String info, VolleyListener volleyListener) {
        // No URL constant is prefixed, so info must be a complete request URL that httpGet can
        // extend with the common parameters.
        httpGet(context, info, volleyListener, true, "");
    }

    /**
     * 请求商品详情第一条数据
     */
    public static void request_get_good_detail_first(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_good_detail_first + info, volleyListener, true, "数据加载中");
    }

    /**
     * 请求商品详情第二条数据
     */
    public static void request_get_good_detail_url(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_good_detail_url + info, volleyListener, true, "数据加载中");
    }

    /**
     * 请求商品详情好评率数据
     */
    public static void request_get_good_detail_comment(Context context, String info, boolean isShowLoad, VolleyListener volleyListener) {
        // This is the only goods-detail request in this class whose dialog is optional; the two
        // detail requests above it always show one.
        httpGet(context, URL.url_good_detail_good_comment + info, volleyListener, isShowLoad, "数据加载中");
    }

    /**
     * 获取购物车数目
     */
    public static void request_get_shoppingcart_num(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_get_shoppingcart_num + info, volleyListener, false, "");
    }

    /**
     * 获取未读消息的数量
     */
    public static void request_get_no_red_message_num(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_get_no_red_message_num + info, volleyListener, false, "");
    }

    /**
     * 请求公司发票的内容
     */
    public static void request_company_invoice_url(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_company_invoice + info, volleyListener, false, "");
    }

    /**
     * 请求购物积分和交易积分的数目
     */
    public static void request_get_my_shopping_integral(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_get_my_shopping_integral + info, volleyListener, true, "数据加载中");
    }

    /**
     * 请求购物积分转换成为交易积分的兑换比例
     */
    public static void request_convert_integral(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_convert_integral + info, volleyListener, true, "请求中");
    }

    /**
     * 请求我的钱包的支付列表和充值手续费和现金兑换手续费
     */
    public static void request_payment_list(Context context, VolleyListener volleyListener) {
        // Takes no info argument, so the request is the constant plus the "?" form of the common
        // parameters, unless the constant itself already triggers the "&" or JSON form in httpGet.
        httpGet(context, URL.url_payment_list, volleyListener, true, "");
    }

    /**
     * 请求充值
     */
    public static void request_chongzhi(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_request_chongzhi + info, volleyListener, true, "");
    }

    /**
     * 请求获取优惠券
     */
    public static void request_get_coupons(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_get_coupon + info, volleyListener, true, "");
    }

    /**
     * 取消专辑中的商品收藏
     */
    public static void request_cancel_focus_good(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_cancel_focus_good + info, volleyListener, true, "");
    }

    /**
     * 添加收藏
     */
    public static void addFavorites(Context context, String info, VolleyListener volleyListener) {
        // This method shows a dialog, unlike most of the shop-level add and cancel favourite calls
        // further down.
        httpGet(context, URL.url_favorits + info, volleyListener, true, "");
    }


    /**
     * 请求商品详情第二页的刷新数据
     */
    public static void request_detail_two_refreshData(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_detail_two_request + info, volleyListener, true, "");
    }

    /**
     * 请求购物车添加商品
     */
    public static void request_addShoppingCart(Context context, String info, VolleyListener volleyListener) {
        // Adding to the cart runs without a dialog, so repeated taps are not blocked by one.
        httpGet(context, URL.url_add_shopping_cart + info, volleyListener, false, "");
    }

    /**
     * 请求获取订单详情
     */
    public static void request_get_detail_order(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_get_detail_order + info, volleyListener, true, "");
    }

    /**
     * 请求取消订单
     */
    public static void request_cancel_order(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_cancel_order + info, volleyListener, true, "");
    }

    /**
     * 确认收货
     */
    public static void request_sure_receive(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_sure_receive + info, volleyListener, true, "");
    }

    /**
     * 请求获取待评论列表
     */
    public static void request_good_comment_list(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_good_comment_list + info, volleyListener, true, "");
    }

    /**
     * 删除订单
     */
    public static void request_delete_order(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_delete_order + info, volleyListener, true, "");
    }

    /**
     * 添加意见反馈
     */
    public static void request_add_feed_back(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_add_feed_back + info, volleyListener, true, "");
    }

    /**
     * 请求我的邀请列表
     */
    public static void request_my_invite_list(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_my_invite_list + info, volleyListener, true, "");
    }

    /**
     * 请求关注的商品
     */
    public static void request_focus_good(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_focus_good + info, volleyListener, true, "");
    }

    /**
     * 请求关注店铺
     */
    public static void request_focus_shop(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_focus_shop + info, volleyListener, true, "");
    }

    /**
     * 请求公告数据
     */
    public static void request_get_shop_gonggao_data(Context context, VolleyListener volleyListener) {
        // Takes no info argument, so the common parameters are the only thing appended to the
        // notice URL.
        httpGet(context, URL.url_mobile_shop_gonggao, volleyListener, false, "");
    }

    /**
     * 请求邀请有礼分享链接
     */
    public static void request_get_invite_url(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_get_invite_url + info, volleyListener, false, "");
    }

    /**
     * 请求确认订单
     */
    public static void request_getsure_order(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_getsure_order + info, volleyListener, true, "");
    }

    /**
     * 请求订单提交
     */
    public static void request_commit_order(Context context, String info, VolleyListener volleyListener) {
        // Order submission always shows its own dialog text while the request is in flight.
        httpGet(context, URL.url_commit_order + info, volleyListener, true, "订单提交中");
    }

    /*
    *删除购物车
    * */
    public static void request_delete_shopping(Context context, String info, VolleyListener volleyListener) {
        // Shares url_delete_cart with request_delete_shoppingcart, and the two differ only in that
        // this one always shows a dialog.
        httpGet(context, URL.url_delete_cart + info, volleyListener, true, "");
    }

    /**
     * 请求物流单号
     */
    public static void request_get_logistics_info(Context context, String url, VolleyListener volleyListener) {
        // The whole URL comes from the caller, which suits tracking endpoints that are built
        // elsewhere.
        httpGet(context, url, volleyListener, true, "");
    }

    /**
     * 请求获取我的优惠劵
     */
    public static void request_my_coupons(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_my_coupons + info, volleyListener, true, "");
    }

    /**
     * 再次添加该商品
     */
    public static void request_add_more_good_cart(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_add_more_good_cart + info, volleyListener, true, "");
    }

    /**
     * 请求获取文章数据
     */
    public static void request_article_data(Context context, VolleyListener volleyListener) {
        httpGet(context, URL.url_article_data, volleyListener, true, "");
    }

    /**
     * 请求文章详情
     */
    public static void request_article_detail(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_article_detail + info, volleyListener, true, "");
    }

    /**
     * 请求专辑
     */
    public static void request_all_specific(Context context, VolleyListener volleyListener) {
        httpGet(context, URL.url_all_specific, volleyListener, true, "");
    }

    /**
     * 请求子类专辑数据
     */
    public static void request_child_specific(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_child_specific + info, volleyListener, true, "");
    }

    /**
     * 搜索店铺
     */
    public static void request_search_store(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_search_store + info, volleyListener, true, "");
    }

    /**
     * 请求推荐的商品数据
     */
    public static void request_recomment(Context context, String info, VolleyListener volleyListener, boolean isShowDialog) {
        // Shares url_recomment_home with request_goodSpecific_list and
        // request_fragment_specificsort_display; only this one lets the caller decide about the
        // dialog.
        httpGet(context, URL.url_recomment_home + info, volleyListener, isShowDialog, "");
    }

    /**
     * 请求获取所有的优惠券
     */
    public static void request_all_couponse(Context context, String info, VolleyListener volleyListener, boolean isShowDialog) {
        httpGet(context, URL.url_all_coupons + info, volleyListener, isShowDialog, "");
    }

    /**
     * 请求新人数据
     */
    public static void request_get_new_people(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_get_new_people + info, volleyListener, true, "");
    }

    /**
     * 获取退货列表的数据
     */
    public static void request_get_return_good_list(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_get_return_good_list + info, volleyListener, true, "");
    }

    /**
     * 获取退货申请的数据
     */
    public static void request_get_order_return_applay(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_get_order_return_applay + info, volleyListener, true, "");
    }


    /**
     * 获取退货原因
     */
    public static void request_get_return_reason(Context context, VolleyListener volleyListener) {
        // Takes no info argument and runs without a dialog.
        httpGet(context, URL.url_get_return_reason, volleyListener, false, "");
    }

    /**
     * 商品退货
     */
    public static void request_return_good(Context context, String info, VolleyListener volleyListener) {
        // Submits the return request silently, with no dialog to block input while it is sent.
        httpGet(context, URL.url_return_good + info, volleyListener, false, "");
    }

    /**
     * 获取退货金额
     */
    public static void request_get_return_money(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_get_return_money + info, volleyListener, false, "");
    }

    /**
     * 获取退货单详情
     */
    public static void request_get_return_detail(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_get_return_detail + info, volleyListener, false, "");
    }

    /**
     * 提交退货物流信息
     */
    public static void request_return_logistics(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_return_logistics + info, volleyListener, false, "");
    }

    /**
     * 请求分类界面的数据
     */
    public static void request_get_classification_data(Context context, String info, VolleyListener volleyListener) {
        // Silent request: errors reach the caller only as the listener's error callback, plus a
        // toast for timeout or connection failures.
        httpGet(context, URL.url_get_classification_data + info, volleyListener, false, "");
    }

    /**
     * 请求分类界面的筛选品牌数据
     */
    public static void request_get_cat_brand_data(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_specific_sort_filter + info, volleyListener, false, "");
    }

    /**
     * 请求分类界面的搜索品牌数据
     */
    public static void request_get_keyword_brand_data(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_keyword_brand+info, volleyListener, false, "");
    }


    /**
     * 获取分享之后的信息
     */
    public static void request_good_honhbao(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_good_honhbao + info, volleyListener, true, "");
    }

    /**
     * 请求兑换优惠券
     */
    public static void request_exchange_couponse(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_exchange_couponse + info, volleyListener, false, "");
    }

    /**
     * 请求获取购物车数据
     */
    public static void request_get_shoppingcart_data(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_get_shoppingcart_data + info, volleyListener, true, "");
    }

    /**
     * 请求修改购物车数量
     */
    public static void request_operate_cart_num(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_operate_cart_num + info, volleyListener, false, "");
    }

    /**
     * 修改购物车选择状态
     */
    public static void request_check_state(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_check_state + info, volleyListener, false, "");
    }

    /**
     * 删除购物车商品
     */
    public static void request_delete_shoppingcart(Context context, String info, VolleyListener volleyListener) {
        // Same endpoint as request_delete_shopping, but with no dialog.
        httpGet(context, URL.url_delete_cart + info, volleyListener, false, "");
    }

    /**
     * 请求失效的商品
     */
    public static void request_get_invalid_good(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_get_invalid_good + info, volleyListener, false, "");
    }

    /**
     * 请求信用充值
     */
    public static void request_creditRecharge(Context context, String info, VolleyListener volleyListener) {
        // Credit recharge always shows a dialog with empty text.
        httpGet(context, URL.url_creditRecharge + info, volleyListener, true, "");
    }

    /**
     * 请求信用提现
     */
    public static void request_creditCash(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_creditCash + info, volleyListener, true, "");
    }

    /**
     * 请求是否能抵扣优惠券的金额
     */
    public static void request_get_order_money(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_request_order_money + info, volleyListener, false, "");
    }

    /**
     * 请求优惠券分类专区数据
     */
    public static void request_get_voucher_data(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_request_voucher_data + info, volleyListener, true, "");
    }

    /**
     * 请求购买会员 全部优惠券上的数据
     */
    public static void request_get_buy_member_data(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_request_buy_member_data + info, volleyListener, true, "");
    }

    /**
     * 请求优惠券详细界面的对应的商品
     */
    public static void request_get_intro_good_data(Context context, String info, VolleyListener volleyListener, boolean isShow) {
        // The caller chooses whether to show a dialog.
        httpGet(context, URL.url_request_intro_good_data + info, volleyListener, isShow, "");
    }

    /**
     * 请求首要分类对应的轮播
     */
    public static void request_get_cat_banner_data(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_request_get_cat_banner_data + info, volleyListener, false, "");
    }

    /**
     * 请求搜索热词
     */
    public static void request_get_hot_search_data(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_request_get_hot_search_data + info, volleyListener, true, "");
    }

    /**
     * 请求，获取搜索结果
     */
    public static void request_get_search_result_data(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_request_get_search_result_data + info, volleyListener, false, "");
    }

    /**
     * 请求，积分兑换界面左侧的信息
     */
    public static void request_get_splik_list_data(Context context, VolleyListener volleyListener) {
        // Takes no info argument, and the request is silent.
        httpGet(context, URL.url_request_get_splik_list_data, volleyListener, false, "");
    }

    /**
     * 请求，积分兑换界面对应的商品数据
     */
    public static void request_get_splik_good_data(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_request_get_splik_good_data + info, volleyListener, true, "");
    }

    /**
     * 请求赠送项目列表
     */
    public static void request_get_project_list_data(Context context, String info, VolleyListener volleyListener, boolean isShowDialog) {
        httpGet(context, URL.url_get_project_list_data + info, volleyListener, isShowDialog, "");
    }

    /**
     * 项目收藏
     */
    public static void request_project_zan(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_project_collect + info, volleyListener, false, "");
    }

    /**
     * 关注事件
     */
    public static void request_project_focus(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_project_focus + info, volleyListener, true, "");
    }

    /**
     * 请求我的钱包的数据
     */
    public static void request_my_purse_data(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_my_purse + info, volleyListener, true, "");
    }


    /**
     * 请求，专辑的页面的数据
     */
    public static void request_goodSpecific_list(Context context, String info, VolleyListener volleyListener) {
        // Points at url_recomment_home, the same endpoint used by request_recomment, and always
        // shows a dialog.
        httpGet(context, URL.url_recomment_home + info, volleyListener, true, "");
    }

    /**
     * 首要分类对应的轮播banner图接口
     */
    public static void request_shopping_cat_banner_url(Context context, String info, VolleyListener volleyListener) {
        // Sends the same request as request_get_cat_banner_data.
        httpGet(context, URL.url_request_get_cat_banner_data + info, volleyListener, false, "");
    }

    /**
     * 店铺的详情
     */
    public static void request_store_detail(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_store_detail + info, volleyListener, true, "");
    }

    /**
     * 取消店铺收藏的接口
     */
    public static void request_cancel_focus_shop(Context context, String info, VolleyListener volleyListener) {
        // Cancelling and adding a shop follow, just below, both use separate constants from
        // request_focus_shop and show no dialog.
        httpGet(context, URL.url_cancel_focus_shop + info, volleyListener, false, "");
    }

    /**
     * 添加店铺收藏的接口
     */
    public static void request_add_focus_shop(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_add_focus_shop + info, volleyListener, false, "");
    }

    /**
     * 钱包明细网络请求接口
     */
    public static void request_user_money_detail(Context context, String info, VolleyListener volleyListener, boolean isShowLoad) {
        // The dialog flag comes from the caller, which lets paged loads of the money detail skip
        // the dialog.
        httpGet(context, URL.url_user_money_detail + info, volleyListener, isShowLoad, "");
    }

    /**
     * 网络请求优惠券明细
     */
    public static void request_vonuse_money_detail(Context context, String info, VolleyListener volleyListener, boolean isShowLoad) {
        httpGet(context, URL.url_vonuse_money_detail + info, volleyListener, isShowLoad, "");
    }

    /**
     * 请求特色中国城市详情
     */
    public static void request_Special_China_City_Detail_url(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_special_china_city_detail + info, volleyListener, true, "");
    }

    /**
     * 请求特色中国首页上方的数据
     */
    public static void request_Special_China_home_top_url(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_special_china_home + info, volleyListener, true, "");
    }

    /**
     * 请求特色中国首页的商品列表
     */
    public static void request_Special_China_home_good_url(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_special_china_home_good_list + info, volleyListener, false, "");
    }

    /***
     * 专题点赞
     */
    public static void request_special_china_zhuanti_zan_url(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_special_china_zhuanti_zan + info, volleyListener, true, "");
    }


    /***
     * 商品点赞
     */
    public static void request_special_china_good_zan_url(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_special_china_good_zan + info, volleyListener, true, "");
    }

    /**
     * 请求，省份专区上方viewpager的数据
     */
    public static void request_specific_china_hot_province_viewpager_data(Context context, VolleyListener volleyListener) {
        // Takes no info argument, and the province banner request runs silently.
        httpGet(context, URL.url_specific_china_hot_province_viewpager_data, volleyListener, false, "");
    }

    /**
     * 省份专区的网络请求接口
     */
    public static void request_specific_china_hot_province_listview_data(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_specific_china_hot_province_listview_data + info, volleyListener, true, "");
    }

    /**
     * 请求神州的数据
     */
    public static void request_shenzhou_url(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_shenzhou + info, volleyListener, false, "");
    }

    /**
     * 请求栏目上方banner图片
     */
    public static void request_banner_image(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_banner_image + info, volleyListener, false, "");
    }


    /**
     * 请求分类展示的数据
     */
    public static void request_fragment_specificsort_display(Context context, String info, VolleyListener volleyListener) {
        // This is the third method pointing at url_recomment_home, and it always shows a dialog.
        httpGet(context, URL.url_recomment_home + info, volleyListener, true, "");
    }


    /***
     * 请求排行榜的数据
     */
    public static void request_ranking_data(Context context, VolleyListener volleyListener) {
        // Takes no info argument and always shows a dialog.
        httpGet(context, URL.url_ranking_data, volleyListener, true, "");
    }

    /***
     * 请求分类上的数据
     */
    public static void request_E_sort_data(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_get_mobile_sort_good + info, volleyListener, true, "");
    }

    /**
     * 请求o2o支付信息的数据
     */
    public static void request_o2o_pay_message_data(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_get_o2o_pay_messagegood + info, volleyListener, true, "");
    }


    /**
     * 请求支付信息的数据
     */
    public static void request_pay_message_data(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_get_pay_messagegood + info, volleyListener, true, "");
    }


    /**
     * 通知分享成功
     */
    public static void request_share_success(Context context, String info, VolleyListener volleyListener) {
        // Reports a successful share silently, so the user sees nothing unless a network error
        // toast is raised.
        httpGet(context, URL.url_share_success + info, volleyListener, false, "");
    }

    /**
     * 请求用户收入明细的数据
     */
    public static void request_user_gx_income(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_user_gx_income + info, volleyListener, true, "");
    }

    /**
     * 请求用户收入的明细和具体的分析的数据
     */
    public static void request_user_gx_income_analyse(Context context, String info, boolean isShowDialog, VolleyListener volleyListener) {
        // The argument order differs from most methods here, with the dialog flag coming before
        // the listener.
        httpGet(context, URL.url_user_gx_income_analyse + info, volleyListener, isShowDialog, "");
    }


    /**
     * 请求用户更多积分的数据界面
     */
    public static void request_user_get_more_point(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_user_get_point + info, volleyListener, true, "");
    }

    /**
     * 请求提现规则的数据
     */
    public static void request_user_cash_rule(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_user_cash_rule + info, volleyListener, true, "");
    }

    /**
     * 请求用户提现接口
     */
    public static void request_user_cash(Context context, String info, VolleyListener volleyListener) {
        httpGet(context, URL.url_user_cash + info, volleyListener, true, "");
    }

    /**
     * 用户点击事件收集接口
     */
    public static void request_data_collect(Context context, String info, VolleyListener volleyListener) {
        // Click collection runs silently, so it never opens a dialog over the screen it is
        // reporting from.
        httpGet(context, URL.url_data_collect + info, volleyListener, false, "");
    }


    /**
     * 请求新的接口封装的接口
     */
    public static void request_common_new_interface(Context context, String info, boolean isLoadDialog, VolleyListener volleyListener) {
        // Same argument order as request_user_gx_income_analyse, with the dialog flag before the
        // listener.
        httpGet(context, URL.url_new_interface_common + info, volleyListener, isLoadDialog, "");
    }

    /**
     * 请求抽奖的列表的数据
     */
    public static void request_lottery_list(Context context, String info, boolean isLoadDialog, VolleyListener volleyListener) {
        // The loading text is shown only when isLoadDialog is true.
        httpGet(context, URL.url_lottery_list + info, volleyListener, isLoadDialog, "加载中...");
    }

    /**
     * 请求参与抽奖的网络请求
     */
    public static void request_lottery_event(Context context, String info, VolleyListener volleyListener) {
        // The dialog flag is false, so the loading text here is never displayed.
        httpGet(context, URL.url_lottery_event + info, volleyListener, false, "加载中...");
    }

    /**
     * 请求分享淘客的网络请求
     */
    public static void request_taoke_share_parmas(Context context, String info, VolleyListener volleyListener) {
        // As in request_add_good_comment, info is the complete URL and no constant is prefixed.
        httpGet(context, info, volleyListener, true, "");
    }


    /**
     * Shared sender for every request method in this class. It finishes the URL with the common
     * parameters, checks connectivity, shows the optional dialog, and wraps the caller's listener
     * so that the dialog is dismissed before the caller is notified. It returns at once; the
     * listener is called later by HTTPUtils. If the device is offline it only shows a toast and
     * calls neither listener method, so callers waiting on a callback will not hear back.
     */
    private static void httpGet(final Context mContext, String url, final VolleyListener volleyListenner, final boolean isShowLoad, String loadContent) {
        // Always reassigned in one of the three branches below before use.
        String currentUrl = "";
        // The result of SettingUtiles.isContainLetter decides the URL form: true means the URL is
        // extended with "&" or a JSON merge, and false means "?" is added before the common
        // parameters.
        if (SettingUtiles.isContainLetter(mContext, url)) {
            if (SettingUtiles.isJsonParmas(mContext, url)) {
                //JSON参数：去掉末尾的"}"后拼接公共参数
                String newUrl = url.substring(0, url.length() - 1);
                // For example, url ...{"id":5} has its last character removed to become
                // ...{"id":5, and getCommonParmar(true) adds "time":...,"version":"4.1.0"}, which
                // yields a single closed object. This relies on the URL ending in "}", because
                // whatever the last character is gets dropped.
                currentUrl = newUrl + "," + getCommonParmar(mContext, true, 0);
            } else {
                //已带参数，用&拼接
                currentUrl = url + "&" + getCommonParmar(mContext, false, 0);
            }
        } else {
            // Example: a bare constant such as base/path becomes
            // base/path?client_type=android&login_imei=...&version=4.1.0&time=....
            currentUrl = url + "?" + getCommonParmar(mContext, false, 0);
        }

        // Connectivity is checked after the URL is built, so building the URL still calls
        // getCommonParmar even when the request is then dropped.
        if (ConnectionUtils.isConnected(mContext)) {
            if (isShowLoad) {
                // The dialog opens only after the connectivity check passes, so an offline call
                // never leaves a dialog open.
                LoadDialog.show(mContext, loadContent);
            }
            // The anonymous listener captures mContext and the flags as final values, so the
            // dismiss calls below act on the same context that opened the dialog.
            HTTPUtils.get(mContext, currentUrl, new VolleyListener() {
                @Override
                public void onResponse(String response) {
                    // Dismissing under the same flag that showed the dialog keeps show and dismiss
                    // paired; requests that never opened a dialog never dismiss one.
                    if (isShowLoad) {
                        LoadDialog.dismiss(mContext);
                    }
                    // The caller is told after the dialog is closed, so its response handler can
                    // open a new dialog or navigate away without the loading dialog still in
                    // place.
                    volleyListenner.onResponse(response);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // The error path dismisses the dialog under the same flag as the success path,
                    // so a failed request does not leave the screen blocked.
                    if (isShowLoad) {
                        LoadDialog.dismiss(mContext);
                    }

                    // The cause may be null or a different exception type. In that case neither
                    // instanceof check matches, no toast is shown, and the error is still passed
                    // on below.
                    Throwable throwable = error.getCause();
                    // Only a socket timeout or a refused or failed connection gets a toast here;
                    // other failures, such as server error responses, are left for the caller's
                    // listener to report.
                    if (throwable instanceof SocketTimeoutException) {
                        ToastUtiles.makeToast(mContext, Gravity.CENTER, "链接超时，请重新连接", Toast.LENGTH_SHORT);
                    } else if (throwable instanceof ConnectException) {
                        ToastUtiles.makeToast(mContext, Gravity.CENTER, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT);
                    }
                    // Called after any toast, so the caller always receives the original
                    // VolleyError whether or not a message was shown.
                    volleyListenner.onErrorResponse(error);
                }
            });

        } else {
            // When offline the request is never sent, no dialog is shown, and volleyListenner is
            // never called, so any state the caller set up while waiting must be handled without a
            // callback.
            ToastUtiles.makeToast(mContext, Gravity.CENTER, "当前网络不可用,请检查网络设置", Toast.LENGTH_SHORT);
        }
    }

}
