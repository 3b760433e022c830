/*
 * Holds the app's shared network configuration: the isUseWan switch and, in the nested URL class,
 * the endpoint strings that other code reads to build requests. Nearly every endpoint is built by
 * appending a path to BASE_URL_TEST. BASE_URL_TEST picks one of two hosts from isUseWan when URL
 * is first initialized, so the switch has to be set before any derived URL field is read. Paths
 * ending in "?query=" expect the caller to append a value, and paths ending in a bare "?" leave
 * the parameter names to the caller. A few fields hold fixed addresses that ignore the switch, and
 * one holds a file path rather than a URL.
 */
package com.branobex.gxw520.constants;

import android.os.Environment;

public class IConstants {

	/**
	 * Public, static and not final, so any code may reassign it at run time. It is read once, when
	 * the nested URL class is initialized, to choose BASE_URL_TEST. Setting it before the first
	 * read of a derived URL field switches all of them together. Reassigning it afterwards leaves
	 * every already-built URL unchanged. true selects the public host and false the local-network
	 * host.
	 */
	public static boolean isUseWan = true;

	/**
	 * Static nested class whose static fields are set in declaration order during its own
	 * initialization, which happens on the first access to one of its non-constant fields, not
	 * when IConstants is loaded. BASE_URL_TEST depends on a non-final field, so it is not a
	 * compile-time constant. The fields built from it are therefore not inlined into callers and
	 * are read from this class at run time.
	 */
	public static final class URL {

		// 万网络接口前缀
		public final static String BASE_URL_TEST = isUseWan ? "http://api.shop.example/"
				: "http://192.168.1.9:89/";

		/**
		 * A plain literal, so it is a compile-time constant. Readers get the value inlined, it
		 * never depends on isUseWan, and reading it alone does not trigger initialization of URL.
		 */
		public static final String app_host_url_o2o = "http://h5.shop.example/client/";

		/**
		 * Shows the common pattern: with isUseWan true this becomes the public base followed by
		 * "user/index/operations?query=", and the caller supplies the query value after the equals
		 * sign. Because BASE_URL_TEST is declared first, it is already set when this concatenation
		 * runs.
		 */
		public final static String url_modify_regionid = BASE_URL_TEST
				+ "user/index/operations?query=";

		/**
		 * A complete external address that already carries its own query parameters and does not
		 * go through BASE_URL_TEST, so the host switch has no effect on it.
		 */
		public final static String url_jiankangxian = "https://m.ecpic.com.cn/mobilemsb/product/initPrd?mId=1062337&vCode=295210&from=singlemessage&isappinstalled=0";

		public final static String url_clear_cid = BASE_URL_TEST
				+ "user/public/logout?query=";

		public final static String url_get_all_adress = BASE_URL_TEST
				+ "user/index/addresslist?query=";

		public final static String url_delete_adress = BASE_URL_TEST
				+ "user/index/addressdrop?query=";

		public final static String url_set_normal_adress = BASE_URL_TEST
				+ "user/index/ajaxmakeaddress?query=";

		public final static String url_add_adress = BASE_URL_TEST
				+ "user/index/addaddress?query=";

		public final static String url_get_invite_url = BASE_URL_TEST
				+ "user/index/userinviterlink?query=";

		public final static String url_get_authentication_info = BASE_URL_TEST
				+ "user/index/userCertInfo?query=";

		/**
		 * Ends with a bare "?" rather than "?query=", so the caller writes its own parameter names
		 * after it instead of a single query value. url_add_good_comment and
		 * url_modify_company_invoice have the same form.
		 */
		public final static String url_authentication_request = BASE_URL_TEST
				+ "user/index/useraccountcert?";

		public final static String url_my_invite_list = BASE_URL_TEST
				+ "user/index/userinviter?query=";

		public final static String url_modify_invite_code = BASE_URL_TEST
				+ "user/index/yaoqingma?query=";

		public final static String url_my_coupons = BASE_URL_TEST
				+ "user/index/myBonusList?query=";

		public final static String url_all_coupons = BASE_URL_TEST
				+ "user/index/bonusList?query=";

		public final static String url_get_coupon = BASE_URL_TEST
				+ "user/index/getBonus?query=";

		public final static String url_check_phone = BASE_URL_TEST
				+ "user/public/checkphone?query=";

		public final static String url_register = BASE_URL_TEST
				+ "user/public/register?query=";

		public final static String url_forget_psw_modify = BASE_URL_TEST
				+ "user/public/forgetpassword?query=";

		public final static String url_modify_psw_modify = BASE_URL_TEST
				+ "user/index/editPassWd?query=";

		public final static String url_common_login = BASE_URL_TEST
				+ "user/public/login?query=";

		public final static String url_wx_isbind_phone = BASE_URL_TEST
				+ "user/public/otherExist?query=";

		public final static String url_wx_isphone_canuse = BASE_URL_TEST
				+ "user/public/otherLoginCheckPhone?query=";

		public final static String url_get_userinfo = BASE_URL_TEST
				+ "user/index/userinfo?query=";

		public final static String url_modify_person_message = BASE_URL_TEST
				+ "user/index/editProfile?query=";

		public final static String url_forget_pay_psw = BASE_URL_TEST
				+ "user/index/forgetPaypw?query=";

		public final static String url_first_set_pay_psw = BASE_URL_TEST
				+ "user/index/editFirstPaypw?query=";

		public final static String url_user_bank_cert = BASE_URL_TEST
				+ "user/index/userBankCert?query=";

		public final static String url_modify_telephone = BASE_URL_TEST
				+ "user/index/changephone?query=";

		/**
		 * Sits under user/public like login, register and checkphone, while most account actions
		 * sit under user/index; the two prefixes are different server paths and are not
		 * interchangeable.
		 */
		public final static String url_check_telephone_sms = BASE_URL_TEST
				+ "user/public/mobileCheck?query=";

		public final static String url_check_pay_psw = BASE_URL_TEST
				+ "user/index/userPayCheck?query=";
		public final static String url_get_goods_order = BASE_URL_TEST
				+ "shop/order/orderlist?query=";

		public final static String url_sure_receive = BASE_URL_TEST
				+ "shop/order/affirmreceived?query=";

		public final static String url_delete_order = BASE_URL_TEST
				+ "shop/order/orderDel?query=";

		public final static String url_cancel_order = BASE_URL_TEST
				+ "shop/order/ordercancel?query=";

		/**
		 * No query suffix at all, so nothing is appended here to form a query string. The same
		 * holds for the qiniu token, region, returnCause, paymentList and Store/Index entries.
		 */
		public final static String url_get_logistics_info = BASE_URL_TEST
				+ "shop/order/express";

		public final static String url_add_feed_back = BASE_URL_TEST
				+ "user/index/addFeedBack?query=";

		public final static String url_no_read_system_num = BASE_URL_TEST
				+ "user/index/systemcount?query=";

		public final static String url_lasted_message = BASE_URL_TEST
				+ "user/index/lastmessage?query=";

		public final static String url_all_system_data = BASE_URL_TEST
				+ "user/index/systemlist?query=";

		public final static String url_delete_system_message = BASE_URL_TEST
				+ "user/index/systemdel?query=";

		public final static String url_good_comment_list = BASE_URL_TEST
				+ "shop/order/commentList?query=";

		public final static String url_add_good_comment = BASE_URL_TEST
				+ "shop/order/addcomment?";

		public final static String url_get_good_comment_data = BASE_URL_TEST
				+ "shop/order/comment?query=";

		public final static String url_get_detail_order = BASE_URL_TEST
				+ "shop/order/orderDetail?query=";

		/**
		 * Two token endpoints under different modules: this one under shop/qiniu,
		 * url_get_E_shop_qiniu_token under Store/Index. Neither takes a query suffix.
		 */
		public final static String url_get_qiniu_token = BASE_URL_TEST
				+ "shop/qiniu/qiniu_token";

		public final static String url_get_E_shop_qiniu_token = BASE_URL_TEST
				+ "Store/Index/qiniu_token";

		/**
		 * Same path as url_get_province_data on the next entry, which differs only by ending in
		 * "?query=" for a caller-supplied value.
		 */
		public final static String url_get_province = BASE_URL_TEST
				+ "shop/index/region";

		public final static String url_get_province_data = BASE_URL_TEST
				+ "shop/index/region?query=";

		public final static String url_get_return_good_list = BASE_URL_TEST
				+ "shop/order/orderReturn?query=";

		public final static String url_get_order_return_applay = BASE_URL_TEST
				+ "shop/order/orderReturnApply?query=";

		public final static String url_get_return_reason = BASE_URL_TEST
				+ "shop/order/returnCause";

		public final static String url_return_good = BASE_URL_TEST
				+ "shop/order/submitReturn?query=";

		public final static String url_get_return_money = BASE_URL_TEST
				+ "shop/order/submitReturnMoney?query=";

		public final static String url_get_return_detail = BASE_URL_TEST
				+ "shop/order/orderReturnDetail?query=";

		public final static String url_return_logistics = BASE_URL_TEST
				+ "shop/order/submitReturnLogistics?query=";

		public final static String url_add_shopping_cart = BASE_URL_TEST
				+ "shop/order/addToCart?query=";

		public final static String url_get_classification_data = BASE_URL_TEST
				+ "shop/goods/searchCatInfo?query=";

		public final static String url_specific_sort_filter = BASE_URL_TEST
				+ "shop/goods/brand?query=";

		/**
		 * Path segments are capitalized here (Shop/Goods) while most neighbouring entries use
		 * lower case. The strings are sent exactly as written, so changing the case changes the
		 * requested path.
		 */
		public final static String url_keyword_brand = BASE_URL_TEST
				+ "Shop/Goods/searchBrandInfo?query=";

		public final static String url_good_honhbao = BASE_URL_TEST
				+ "shop/activity/seekred?query=";

		public final static String url_exchange_couponse = BASE_URL_TEST
				+ "user/index/exchangeBonus?query=";

		public final static String url_my_purse = BASE_URL_TEST
				+ "user/index/userMyWallet?query=";

		/**
		 * Not a URL but a file path, formed by concatenating the external storage directory
		 * (converted with its toString) and a fixed file name.
		 * Environment.getExternalStorageDirectory() runs during initialization of URL, so the
		 * first access to any non-constant field of URL also evaluates this path.
		 */
		public static final String barcode_file_path = Environment
				.getExternalStorageDirectory() + "/invitation_code.png";

		public static final String url_shopping_home = BASE_URL_TEST
				+ "shop/index/index";

		public static final String url_shopping_home_pintuan = BASE_URL_TEST
				+ "shop/ptuan/pTuanNativeList";

		public static final String url_article_data = BASE_URL_TEST
				+ "shop/index/article";

		public static final String url_article_detail = BASE_URL_TEST
				+ "shop/index/articleDetail?query=";

		public static final String url_focus_good = BASE_URL_TEST
				+ "shop/index/collectionGoodsList?query=";

		public static final String url_focus_shop = BASE_URL_TEST
				+ "shop/index/collectStoreList?query=";

		public static final String url_favorits = BASE_URL_TEST
				+ "shop/index/addGoods?query=";

		public static final String url_cancel_focus_good = BASE_URL_TEST
				+ "shop/index/delGoods?query=";

		/**
		 * No query suffix, while url_child_specific below takes one, so the top-level category
		 * list is requested without a caller value.
		 */
		public static final String url_all_specific = BASE_URL_TEST
				+ "shop/index/mainCategory";

		public static final String url_child_specific = BASE_URL_TEST
				+ "shop/index/childCategory?query=";

		public static final String url_good_detail_first = BASE_URL_TEST
				+ "shop/goods/goods?query=";

		public static final String url_detail_two_request = BASE_URL_TEST
				+ "shop/goods/twicegoods?query=";

		public static final String url_good_detail_url = BASE_URL_TEST
				+ "shop/goods/goodsInfo?query=";

		public static final String url_good_detail_good_comment = BASE_URL_TEST
				+ "shop/goods/goodsComment?query=";

		public static final String url_recomment_home = BASE_URL_TEST
				+ "shop/goods/goodsList?query=";

		public static final String url_getsure_order = BASE_URL_TEST
				+ "shop/order/orderPage?query=";

		public static final String url_commit_order = BASE_URL_TEST
				+ "shop/order/done?query=";

		public static final String url_company_invoice = BASE_URL_TEST
				+ "shop/order/orderInvoice?query=";

		public static final String url_modify_company_invoice = BASE_URL_TEST
				+ "shop/order/editOrderInvoice?";

		public static final String url_get_shoppingcart_data = BASE_URL_TEST
				+ "shop/order/cartList?query=";

		public static final String url_operate_cart_num = BASE_URL_TEST
				+ "shop/order/cartGoodsNumber?query=";

		public static final String url_check_state = BASE_URL_TEST
				+ "shop/order/cartCheck?query=";

		public static final String url_delete_cart = BASE_URL_TEST
				+ "shop/order/delCartGoods?query=";

		public static final String url_get_invalid_good = BASE_URL_TEST
				+ "shop/order/cartInvalidList?query=";

		public static final String url_payment_list = BASE_URL_TEST
				+ "shop/order/paymentList";

		public static final String url_creditRecharge = BASE_URL_TEST
				+ "user/Extend/creditRecharge?query=";

		public static final String url_creditCash = BASE_URL_TEST
				+ "user/Extend/creditCash?query=";

		public static final String url_request_chongzhi = BASE_URL_TEST
				+ "user/index/recharge?query=";

		public static final String url_request_order_money = BASE_URL_TEST
				+ "shop/order/orderMoneyCount?query=";

		public final static String url_request_voucher_data = BASE_URL_TEST
				+ "user/index/myBonusListxin?query=";

		public final static String url_request_buy_member_data = BASE_URL_TEST
				+ "user/index/userVipPage?query=";

		public final static String url_request_intro_good_data = BASE_URL_TEST
				+ "shop/goods/introGoodsList?query=";

		public final static String url_request_get_cat_banner_data = BASE_URL_TEST
				+ "shop/index/catBanner?query=";

		public final static String url_request_get_hot_search_data = BASE_URL_TEST
				+ "shop/index/hotSeachKeyword?query=";

		public final static String url_request_get_search_result_data = BASE_URL_TEST
				+ "shop/goods/searchlist?query=";

		/**
		 * The list endpoint has no suffix, but the detail endpoint on the next entry expects a
		 * query value.
		 */
		public final static String url_request_get_splik_list_data = BASE_URL_TEST
				+ "shop/index/spikeList";

		public final static String url_request_get_splik_good_data = BASE_URL_TEST
				+ "shop/index/spikeDetail?query=";
		public final static String url_get_new_people = BASE_URL_TEST
				+ "user/index/getXinBonus?query=";

		public final static String url_get_project_list_data = BASE_URL_TEST
				+ "shop/market/index?query=";

		/**
		 * Same path as url_special_china_zhuanti_zan except for the capital S in Shop on that
		 * entry.
		 */
		public final static String url_project_collect = BASE_URL_TEST
				+ "shop/market/likes?query=";

		public final static String url_project_focus = BASE_URL_TEST
				+ "shop/market/myMarket?query=";

		public final static String url_store_detail = BASE_URL_TEST
				+ "shop/index/shopinfo?query=";

		public final static String url_cancel_focus_shop = BASE_URL_TEST
				+ "shop/index/delstore?query=";

		public final static String url_add_focus_shop = BASE_URL_TEST
				+ "shop/index/addstore?query=";

		public final static String url_search_store = BASE_URL_TEST
				+ "shop/index/storelist?query=";

		public final static String url_user_money_detail = BASE_URL_TEST
				+ "user/index/userMoneyDetail?query=";

		public final static String url_vonuse_money_detail = BASE_URL_TEST
				+ "user/index/account?query=";

		/**
		 * The Store/Index entries, here and in the block further down, take no "?query=" suffix,
		 * unlike the shop and user entries around them.
		 */
		public final static String url_mobile_shop_my_bank = BASE_URL_TEST
				+ "Store/Index/mybank";

		public final static String url_get_my_shopping_integral = BASE_URL_TEST
				+ "user/index/pointinfo?query=";

		// 当地特产商品详情
		public final static String url_special_china_city_detail = BASE_URL_TEST
				+ "Shop/Specialty/goodslist?query=";

		// 当地特产展示首页
		public final static String url_special_china_home = BASE_URL_TEST
				+ "Shop/Specialty/index?query=";

		// 特产馆分类下的商品展示
		public final static String url_special_china_home_good_list = BASE_URL_TEST
				+ "Shop/Specialty/goods?query=";

		// 当地特产专题点赞
		public final static String url_special_china_zhuanti_zan = BASE_URL_TEST
				+ "Shop/market/likes?query=";

		// 当地特产商品点赞
		public final static String url_special_china_good_zan = BASE_URL_TEST
				+ "Shop/market/goods_likes?query=";

		// 热销广西
		public final static String url_specific_china_hot_province_viewpager_data = BASE_URL_TEST
				+ "shop/goods/hottechan";

		// 热销广西更多列表页面
		public final static String url_specific_china_hot_province_listview_data = BASE_URL_TEST
				+ "shop/goods/moretechan?query=";

		// 获得分享数据
		public final static String url_get_share_data = BASE_URL_TEST
				+ "Shop/activity/share?query=";
		// 获得配置信息
				public final static String url_shenzhou = BASE_URL_TEST
						+ "Local/Index/shenzhou?query=";

			// 获取轮播图图片
					public final static String url_banner_image = BASE_URL_TEST
							+ "shop/index/banner?query=";
					
					// 获取排行榜
					public final static String url_ranking_data = BASE_URL_TEST
							+ "shop/goods/ranking";

		/*************************** other *************************/
		public final static String url_level = BASE_URL_TEST + "vip.php";
		/**
		 * Points at a script file directly under the base, as url_level above does, rather than at
		 * a module, controller and action path like most entries.
		 */
		public final static String updata_version_url = BASE_URL_TEST
				+ "update.php";
		/**
		 * Holds the same string as url_get_invite_url, so both names reach the same endpoint and
		 * both follow the host switch together.
		 */
		public final static String get_invite_url = BASE_URL_TEST
				+ "user/index/userinviterlink?query=";

		/**
		 * Takes a query value like the other user endpoints; the sms module sits beside index and
		 * public under the user path.
		 */
		public final static String url_send_sms = BASE_URL_TEST
				+ "user/sms/send?query=";
		public final static String url_user_xieyi = BASE_URL_TEST
				+ "web/index/register";

		public final static String url_wx_login = BASE_URL_TEST
				+ "user/public/otherLogin?query=";

		public final static String url_get_shoppingcart_num = BASE_URL_TEST
				+ "shop/order/cartnum?query=";

		/**
		 * Holds the same string as url_no_read_system_num.
		 */
		public final static String url_get_no_red_message_num = BASE_URL_TEST
				+ "user/index/systemcount?query=";

		public final static String url_convert_integral = BASE_URL_TEST
				+ "user/index/poinfmoney?query=";

		public final static String url_add_good = BASE_URL_TEST
				+ "Store/Index/add_goods";

		public final static String url_del_good = BASE_URL_TEST
				+ "Store/Index/del_goods";

		/**
		 * Sits under Shop/order, not Store/Index, so despite its position in the store block it
		 * keeps the "?query=" suffix.
		 */
		public final static String url_add_more_good_cart = BASE_URL_TEST
				+ "Shop/order/storeAddToCart?query=";

		public final static String url_get_shop_state = BASE_URL_TEST
				+ "Store/Index/my_store";

		public final static String url_mobile_shop_gonggao = BASE_URL_TEST
				+ "Store/Index/store_ment";

		public final static String url_get_setting_shop_state = BASE_URL_TEST
				+ "Store/Index/store_shop";

		public final static String url_creat_shop = BASE_URL_TEST
				+ "Store/Index/add_shop";

		public final static String url_shop_update = BASE_URL_TEST
				+ "Store/Index/shop_update";

		public final static String url_mobile_shop_order = BASE_URL_TEST
				+ "Store/Index/order";

		public final static String url_mobile_shop_share_argument = BASE_URL_TEST
				+ "Store/Index/share";

		public final static String url_mobile_shop_my_income = BASE_URL_TEST
				+ "Store/Index/mymoney";

		public final static String url_mobile_shop_tixian = BASE_URL_TEST
				+ "Store/Index/cash";

		public final static String url_mobile_shop_income_detail = BASE_URL_TEST
				+ "Store/Index/money_log";

		public final static String url_mobile_shop_already_tixian = BASE_URL_TEST
				+ "Store/Index/with_money";

		public final static String url_mobile_shop_trad_detail = BASE_URL_TEST
				+ "Store/Index/order_log";

		public final static String url_mobile_shop_bind_bank = BASE_URL_TEST
				+ "Store/Index/bank";

		public final static String url_get_shop_good_manage = BASE_URL_TEST
				+ "Store/Index/store_goods_list";

		public final static String url_get_recomment_good = BASE_URL_TEST
				+ "Store/Index/goods_list";

		public final static String url_get_mobile_sort_good = BASE_URL_TEST
				+ "shop/goods/storeCategoryGoods?query=";

		/**
		 * Counterpart of url_get_pay_messagegood below, differing only in the localGoPay action
		 * name.
		 */
		public final static String url_get_o2o_pay_messagegood = BASE_URL_TEST
				+ "shop/order/localGoPay?query=";
		/*
		 * 得到支付信息
		 */
		public final static String url_get_pay_messagegood = BASE_URL_TEST
				+ "shop/order/goPay?query=";

		// 分享成功后
		public final static String url_share_success = BASE_URL_TEST
				+ "shop/award/share?query=";

		// 获取用户收益总览
		public final static String url_user_gx_income = BASE_URL_TEST
				+ "user/index/userGxIncome?query=";

		// 获取用户收益分析
		public final static String url_user_gx_income_analyse = BASE_URL_TEST
				+ "user/index/userIncomeAnalyse?query=";

		// 获取用户积分列表
		public final static String url_user_get_point = BASE_URL_TEST
				+ "user/index/getPointList?query=";

		// 获取用户提现规则列表
		public final static String url_user_cash_rule = BASE_URL_TEST
				+ "user/index/cashRule?query=";

		// 申请提现
		public final static String url_user_cash = BASE_URL_TEST
				+ "user/index/cash?query=";

		// 数据采集
		public final static String url_data_collect = BASE_URL_TEST
				+ "shop/datacollect/buryingPoint?query=";

		// 商家 获取分享商品 列表
		public final static String url_get_mobile_share_good = BASE_URL_TEST
				+ "Store/Index/storeGoodsShare";

		// 高返商品公共接口
		public final static String url_new_interface_common = BASE_URL_TEST
				+ "tbk/api/index?query=";

		// 摇奖列表
		public final static String url_lottery_list = BASE_URL_TEST
				+ "tbk/activity/lotteryList?query=";
		
		// 摇奖点击事件
		public final static String url_lottery_event = BASE_URL_TEST
				+ "tbk/activity/lotteryEvent?query=";

		/**
		 * A fixed literal pointing at a local-network address with a fragment route, so it
		 * bypasses BASE_URL_TEST and isUseWan entirely. As a compile-time constant it is inlined
		 * into callers.
		 */
		public static final String url_taobao_good_detail = "http://192.168.1.33:8080/#/detail";
		/**
		 * Both search pages end with "keyword=", so the caller appends the search term directly.
		 * They share the host of app_host_url_o2o but repeat it literally instead of building on
		 * that field, so changing app_host_url_o2o does not change them.
		 */
		public static final String url_o2o_search_good = "http://h5.shop.example/client/cn/search/index.html?keyword=";
		public static final String url_o2o_search_store = "http://h5.shop.example/client/cn/search/store.html?keyword=";
	}

}
