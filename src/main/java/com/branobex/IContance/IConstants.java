/*
 * Collects the app's server endpoints in one nested holder. A private switch picks between a
 * remote host and a local-network host, two base prefixes are built from that choice, and each
 * route is a base prefix plus a path. The switch is read once, when the nested class first
 * initializes, so every derived string is fixed from then on and later changes to the switch have
 * no effect on it. Most routes end in a query marker that the caller completes with its argument;
 * a few end differently and need a different suffix.
 */
package com.branobex.IContance;

import android.os.Environment;

public class IConstants {

	/**
	 * True selects the remote host and false the local-network hosts. It is not final, so the
	 * ternaries that read it are not compile-time constants and are evaluated when URL
	 * initializes.
	 */
	private static boolean isWan = true;
	/**
	 * Public and mutable, but no string built in this class depends on it.
	 */
	public static boolean isEncryption = false;

	/**
	 * Only static strings. Reading any non-literal field runs the class initializer, which reads
	 * isWan once for all fields.
	 */
	public static final class URL {

		/**
		 * A plain literal, so it points at the same host whatever isWan holds.
		 */
		public static final String updata_url = "http://www.shopmall.example/mobile/update.php";
		/** 物流信息接口 */
		public static final String url_get_logistics_info = isWan ? "http://mobile.shopmall.example/plugins/kuaidi/express.php?query="
				: "http://192.168.1.60/gxw_mobile/plugins/kuaidi/express.php?query=";

		/**
		 * Base prefix for most routes: the server takes the route named after r=, each constant
		 * appends a path, and most also append &query= for the caller's argument. Example:
		 * url_register is this base followed by user/login/register&query=, and the caller then
		 * adds its encoded payload.
		 */
		public static final String host_url = isWan ? "http://mobile.shopmall.example/index.php?r="
				: "http://192.168.1.60/gxw_mobile/index.php?r=";

		/**
		 * Equal to host_url while isWan is true; only the local-network branch differs, naming
		 * another machine. The routes built on this prefix follow that machine when isWan is
		 * false.
		 */
		public static final String host_url1 = isWan ? "http://mobile.shopmall.example/index.php?r="
				: "http://192.168.1.40/gxw_mobile/index.php?r=";

		/** 手机验证码登录 */
		public static final String url_phone_login = host_url + "user/login/phonelogin&query=";

		/** 我的积分：积分明细、兑换与充值记录、预存订单 */
		public static final String url_my_integral = host_url + "user/integral/myintegral&query=";

		/** 积分兑换 */
		public static final String url_points_for = host_url + "user/integral/exchange&query=";

		/** 提交预存订单 */
		public static final String url_submit_order_pre = host_url + "user/integral/submitorder&query=";

		/** 取消预存订单 */
		public static final String url_order_unsubscribe = host_url + "user/integral/unsubscribe&query=";

		/** 设置支付密码 */
		public static final String url_set_pay_psw = host_url + "user/profile/paypassword&query=";

		/** 分类商品列表 */
		public static final String url_classification = host_url + "category/index/goodslist&query=";

		/** 搜索商品列表 */
		public static final String url_search_classification = host_url + "category/index/search&query=";

		/**
		 * Has no query suffix, unlike the routes around it, so any parameters must be added by the
		 * caller together with their own separator.
		 */
		public static final String SORT_CATEGORY = host_url + "category";
		public static final String SORT = host_url
				+ "category/index/childcategory&query=";

		public static final String url_get_userinfo = host_url
				+ "user/index/userinfo&query=";

		public static final String url_modify_userinfo = host_url
				+ "user/profile/editprofile&query=";

		public static final String url_username_login = host_url
				+ "user/login/index&query=";

		public static final String url_send_sms = host_url
				+ "sms/index/send&query=";
		
		public static final String url_phone_isalready_register = host_url
				+ "user/login/checkphone&query=";
		
		public static final String url_register = host_url
				+ "user/login/register&query=";
		
		public static final String url_find_psw = host_url
				+ "user/login/forgetpassword&query=";
		
		
		public static final String url_get_invite_person = host_url+
				"sms/index/yqm&query=";
		
		public static final String url_exchange_integral = host_url+
				"user/index/exchange&query=";
		
		public static final String url_integral_out = host_url+
				"user/index/roll&query=";
		
		public static final String url_detail_integral = host_url+
				"user/index/userjfmx&query=";
		
		/**
		 * Built on host_url1, so under the local-network setting this route and the next go to the
		 * second machine, not the one host_url names.
		 */
		public static final String url_recode_good = host_url1+"user/index/usergmspjfjl&query=";
		public static final String url_modify_phone = host_url1+"user/index/changephone&query=";
		
		public static final String url_my_invite_list = host_url1+
				"user/index/userinviter&query=";
		
		public static final String url_duihuan_integral_history = host_url+
				"user/index/usergmjfkjl&query=";
		
		public static final String url_duihuan_history = host_url+
				"user/index/userdhjfkjl&query=";
		
		
		
		public static final String url_buy_integral_back = host_url+
				"user/index/gmjfordertd&query=";
		
		public static final String url_duihuan_integral_back = host_url+
				"user/index/ordertd&query=";
		
		
		
		
		public static final String url_get_all_adress = host_url+
				"user/index/addresslist&query=";
		
		public static final String url_add_adress = host_url+
				"user/index/addaddress&query=";
		
		public static final String url_delete_adress = host_url+
				"user/index/addressdrop&query=";
		
		public static final String url_set_normal_adress = host_url+
				"user/index/ajaxmakeaddress&query=";
		
		public static final String url_get_province_data = host_url+
				"region&query=";
		
		public static final String url_modify_info = host_url+
				"user/index/editpassword&query=";
		
		/**
		 * Ends with & rather than &query=, so the caller supplies its own parameter names. The
		 * same holds for url_authentication_request and url_good_comment.
		 */
		public static final String url_modify_head_image = host_url+
				"user/index/useravatar&";
		
		public static final String url_authentication_request = host_url+
				"user/index/useracountcert&";
		
		public static final String url_get_authentication_info = host_url+
				"user/index/usercertinfo&query=";
		
		
		public static final String url_get_order_data = host_url+
				"user/index/commentlist&query=";
		
		public static final String url_get_all_order_data = host_url+
				"user/order&query=";
		
		public static final String url_get_detail_order = host_url+
				"user/order/detail&query=";
		
		public static final String url_get_detail_account = host_url+
				"user/account/detail&query=";
		
		public static final String url_get_application = host_url+
				"user/account/log&query=";
		
		public static final String url_get_recode = host_url+
				"user/account/accountdetail&query=";
		
		public static final String url_request_chongzhi = host_url+
				"user/account/account&query=";
		
		
		public static final String url_cancel_chongzhi_order = host_url+
				"user/account/cancel&query=";
		
		
		public static final String url_sure_receive = host_url+
				"user/order/affirmreceived&query=";
		
		public static final String url_cancel_order = host_url+
				"user/order/cancel&query=";
		
		public static final String url_good_comment = host_url+
				"user/index/addcomment&";
		
		
		public static final String url_get_shoppingcart = host_url+
				"cart&query=";
		
		
		public static final String url_modify_goodnum = host_url+
				"cart/index/cartgoodsnumber&query=";
		
		public static final String url_delete_shopping = host_url+
				"cart/index/dropgoods&query=";
		
		public static final String url_get_invite_url = host_url+
					"user/index/userinviterlink&query=";
		
		/**
		 * A local file path, not a server route. It is built from the external storage root when
		 * URL initializes, so it reflects the storage location at that moment.
		 */
		public static final String BARCODE_FILE_PATH = Environment.getExternalStorageDirectory() + "/Android/data/com.branobex.gxw520/cache/invitation_code.png";
		
		public static final String url_getsure_order = host_url+
				"flow&query=";
		
		public static final String url_commit_order = host_url+
				"flow/index/done&query=";
		
		public static final String url_SPECIFICSORT = host_url
				+ "category/index/products&query=";
		
		
		public static final String url_DETAILTOO = host_url
				+ "goods/Index/price&query="; 
		
		public static final String url_ADDSHOPPINGCART = host_url
				+ "cart/Index/addtocart&query="; 
		
		public static final String url_SHOPPINGCARTNUMBER = host_url
				+ "cart/index/cartnum&query="; 

		

		/**
		 * Ends with no separator at all; any parameter must be appended with its own leading
		 * marker.
		 */
		public static final String url_payment_list = host_url
				+ "user/index/paymentlist";

		public static final String url_HOTSEARCH = host_url
				+ "site/index/search";
		
		public static final String url_DETAILFEATURE = host_url+
				"goods/Index/info&query=";
		
		public static final String url_DETAILCOMMENT = host_url+
				"goods/Index/comment&query=";
		
		/**
		 * Points at the site entry rather than a route. The remote branch ends at index.php with
		 * no r= parameter, and the local branch ends at the directory itself.
		 */
		public static final String url_HOME = isWan?"http://mobile.shopmall.example/index.php"
																								:"http://192.168.1.60/gxw_mobile/";
		
		public static final String url_SPECIFIC_SORT_FILTER = host_url+
				"category/index/brand&query=";
		
		
		public static final String url_LOVE_HOME = host_url+
				"site/index/lovelist&query=";
		
		public static final String url_STORE = host_url+
				"store/index/index&query=";
		
		public static final String url_STORE_DETAIL = host_url+
				"store/index/shopinfo&query=";
		
		public static final String url_FOLLOW_SHOP = host_url+
				"user/index/storelist&query=";
		
		public static final String url_FAVORITESGOODS = host_url+
				"user/index/collectionlist&query=";
		
		
		public static final String url_ATTENTION = host_url+
				"user/index/addstore&query=";
		
		public static final String url_FAVORITES = host_url+
				"user/index/addcollection&query=";
		
		
		public static final String url_CANCEL_ATTENTION = host_url+
				"user/index/delstore&query=";
		
		public static final String url_CANCEL_FAVORITES = host_url+
				"user/index/delcollection&query=";
		
		
		/**
		 * Has exactly the same route as url_IS_FAVORITES below, so the two differ only in what the
		 * caller appends.
		 */
		public static final String url_IS_ATTENTION = host_url+
				"user/index/iscollect&query=";
		
		public static final String url_IS_FAVORITES = host_url+
				"user/index/iscollect&query=";
		
		public static final String url_modify_invitecode = host_url+"user/index/yaoqingma&query=";
		
		public static final String url_modify_guishudi = host_url+"user/index/operations&query=";
		
		/**
		 * Built on host_url1, like url_recode_good, url_modify_phone and url_my_invite_list, so it
		 * also follows the second machine under the local-network setting.
		 */
		public static final String url_modify_username = host_url1+"user/index/changename&query=";
		
		
		
		
		/** 订单列表（www） */
		public static final String url_goods_order = host_url + "user/order/orderlist&query=";
		/** 订单操作（www）：message 3 确认收货，4 评价，5 取消 */
		public static final String url_goods_order_operate = host_url + "user/order/operate&query=";
		/** Ping++ charge（www 订单支付） */
		public static final String PINGXX_CHARGE = host_url + "pay/pingxx/charge";
		/** 淘帮猜列表 */
		public static final String url_tbjoy = host_url + "tbjoy/index/list";
		/** 淘帮猜倒计时 */
		public static final String url_catch_countdown = host_url + "tbjoy/index/countdown";
	}
}
