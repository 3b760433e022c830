/*
 * Holds keys and codes that let screens hand data to each other through intents and activity
 * results. String keys name intent extras, and int codes mark requests and order-list types. The
 * remaining values give an image link prefix and a chart color sequence. A hand-off works only
 * when the sender and the receiver use the same constant.
 */
package com.branobex.gxw520.constants;

public class Constants {

	   /**将扫描到的二维码所代表的内容传递给相应的页面*/
	public final static String DECODED_CONTENT_KEY = "codedContent";
	
	/**将扫描到的二维码所代表的图片传递给相应的页面*/
	public final static String DECODED_BITMAP_KEY = "codedBitmap";
	
	/**用来标志二维码扫描的请求码*/
	 public static final int REQUEST_CODE_SCAN = 0x0000;
	  /**用来标志付款的请求码*/
	 public static final int REQUEST_CODE_PAYMENT = 0x0001;
	 
	 /**订单列表类型*/
	 public static final int all_order = 100;
	 /**
	  * The order-list types are consecutive from 100, so the three values stay apart from the
	  * request codes above.
	  */
	 public static final int wait_pay = 101;
	 public static final int wait_receive = 102;
	 public static final String flag_order = "order";
	 
	 /**
	  * Extra key that carries the search source. Its values are the INTENT_SEARCH_ strings, and
	  * each string must match exactly what the receiving screen compares against.
	  */
	 public final static String INTENT_KEY_SEARCH = "source";
	 /**用于说明intent 设置了key 就是直接进入某个界面*/
	 public final static String INTENT_KEY_IS_FILTER = "filter";
	 /**用于说明intent 设置了search 就是直接进入某个界面*/
	 public final static String INTENT_SEARCH_ALL = "all";
	 public final static String INTENT_SEARCH_SpecificSort = "SpecificSort";
	 public final static String INTENT_SEARCH_SORT = "sort";
	 public final static String INTENT_SEARCH_STORE = "store";
	 public final static String INTENT_SEARCH_GOODSDETAIL = "GoodsDetail";
	 public final static String INTENT_SEARCH_STOREDETAIL = "StoreDetail";
	//---------------------------添加地址----------------------------------
		public static final String shi_id = "Shi_id";
		/**
		 * The address form keeps one key for each region level, so each picked id travels in its
		 * own extra.
		 */
		public static final String xian_id = "Xian_id";
		public static final String town_id = "Town_id";
		public static final String province_id = "Province_id";
		
		
		
	//---------------------------添加订单号----------------------------------
		public static final String order_id = "orderid";
		/**
		 * Same value as order_id, so an extra written under either key is read back under the
		 * other.
		 */
		public static final String to_logistics = "orderid";
		public static final String adress = "adress";
		public static final String from_state = "fromstate";
		public static final String order_detail_receive = "isfromwaitreceive";
		
		public static final String to_comment_goods = "goodlist";
		
		public static final String to_detail_order = "detail_order";
		public static final String to_good_detail = "good_detail";

	//---------------------------七牛云----------------------------------
		/**七牛云图片外链前缀，后接上传返回的key*/
		public static final String qiniu_link_common = "http://img.shop.example/";

	//---------------------------收益饼状图----------------------------------
		/**饼状图各块的颜色，按顺序使用*/
		public static final int[] PIE_CHART_COLOR = {0xFFF5921D, 0xFFE53935, 0xFF1E88E5, 0xFF43A047, 0xFF8E24AA, 0xFFFDD835, 0xFF00ACC1, 0xFF6D4C41};
		
		

}
