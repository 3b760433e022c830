/*
 * Shows the logged-in user's shopping cart: it loads the shops, goods and recommended goods from
 * the server, draws one inflated row per shop and per good, tracks which goods are selected and
 * their quantities, and shows the running total. Data flows from initShoppingCartData into
 * list_cart and list_recomment, then initGoodsNum seeds map_goods_num and setShop draws every row,
 * giving each clickable view a small listener object that remembers its shop and good positions.
 * Those listeners change map_all_goods or map_goods_num, and then getChoiceGoodsAllPrice and
 * changeHashToArray refresh the totals and the flat list that settlement and delete read.
 * Selection and quantities are keyed by the shop index and the good index within list_cart, not by
 * record id. initObject must run before initUI and before any handler, because every collection
 * starts as null. Opening another screen schedules removeView to empty the state, and
 * onActivityResult reloads everything when the user comes back.
 */
package com.branobex.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.branobex.gxw520.utiles.ConnectionUtils;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.UILUtils;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.Utils.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.gxw520.dialog.DeleteDialog;
import com.branobex.Utils.SelectDialog;
import com.branobex.Utils.SettingUtils;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.DetailActivity;
import com.branobex.gxw520.activity.MakeSureOrderActivity;
import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.MainActivity;
import com.branobex.gxw520.activity.StoreDetailActivity;
import com.branobex.model.ShoppingCart.Cart;
import com.branobex.model.ShoppingCart.CartList;
import com.branobex.model.ShoppingCart.GoodsList;
import com.branobex.model.ShoppingCart.GoodsList_;
import com.branobex.gxw520.model.UserInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * 
 * @Title: FragmentShoppingCart.java
 * @Package com.branobex.Fragment
 * @Description: 	购物车Fragment页面
 *
 */
public class FragmentShoppingCart extends Fragment implements OnClickListener{
	private LinearLayout linear_shop;
	private RelativeLayout relative_no_net;
	private TextView tv_refresh;
	private RelativeLayout relative_have_net;
	private RelativeLayout relative_recomment;
	private ImageView image_back;
	private RelativeLayout relative_nodata;
	private TextView tv_shop;
	private GridView gridView_reconment;
	private RelativeLayout relative_operation;
	private ImageView image_choice_all;
	private TextView tv_num;
	private RelativeLayout relative_settlement;
	private RelativeLayout relative_edit1;
	private TextView tv_all_price;
	private LinearLayout linear_message;
	private RelativeLayout relative_common_operation;
	private RelativeLayout realtive_edit;
	private TextView tv_delete;
	private TextView tv_back;
	private TextView tv_collection;
	/**
	 * Shops returned by the server, in display order; its indices are the shop positions used as
	 * keys in every map below.
	 */
	private ArrayList<CartList> list_cart = null;
	/**
	 * Recommended goods; the grid adapter is built on this very list, so it is cleared and
	 * refilled in place rather than replaced.
	 */
	private ArrayList<GoodsList_> list_recomment = null;
	/**
	 * Scratch copy of the goods of the shop that setShop is currently drawing; specificGood reads
	 * from it by good position, so its contents only hold during that loop.
	 */
	private ArrayList<GoodsList> list_good = null;
	/**
	 * Flat list of the selected goods, rebuilt from map_all_goods by changeHashToArray; settlement
	 * checks its size, and getGoodsRecId joins its recIds.
	 */
	private ArrayList<GoodsList> list_allChoiceGoods = null;
	/**
	 * Selection: shop position mapped to (good position mapped to good). A shop whose inner map
	 * holds as many entries as its goods list is drawn as fully selected.
	 */
	private ArrayMap<Integer, ArrayMap<Integer,GoodsList>> map_all_goods = null;
	/**
	 * Working reference to one shop's inner selection map; several handlers point it at an entry
	 * of map_all_goods, so clearing it also empties that stored entry.
	 */
	private ArrayMap<Integer, GoodsList> map_iner_goods = null;
	/**
	 * Quantities: shop position mapped to (good position mapped to count). It is seeded from the
	 * server by initGoodsNum and updated only after the server accepts a change; totals and rows
	 * read counts from here, not from the goods objects.
	 */
	private ArrayMap<Integer, ArrayMap<Integer, Integer >> map_goods_num = null;
	/**
	 * Reference to one shop's quantity map, used while a confirmed quantity is recorded.
	 */
	private ArrayMap<Integer,Integer> map_iner_goods_num = null;
	/**
	 * Whether the select-all image shows as selected; clickAllButton flips it, and the judge
	 * methods recompute it from counts.
	 */
	private boolean isChoicedAll = false;
	private boolean isChoicedGood = false;
	private boolean isChoicedShop = false;
	private int currentLoginUserId;
	private boolean isAlreadyLogin;
	/**
	 * Runs the delayed dialog dismissals and the delayed removeView; onDestroyView drops every
	 * task still pending on it.
	 */
	private Handler handler = new Handler();
	private RecommentGridViewAdapter gridViewAdapter;
	private boolean isRefreshRecomment = true;
	/**
	 * Request code for the detail screen; onActivityResult reloads the cart whatever code comes
	 * back.
	 */
	private static final int request_datail_good = 11;
	/**
	 * Loading dialog, created lazily and shared by all requests; besides the request callbacks,
	 * each good row drawn and each grid cell bound also dismisses it.
	 */
	private SelectDialog selectDialog = null;
	private static final int request_makesure_order = 10;
	/**
	 * Quantity being sent, shared by the add and reduce listeners and written just before
	 * requestModifyNum.
	 */
	private int goodNum;
	private boolean isRepeatRefresh = true;
	private boolean isNewUserLogin;
	/**
	 * Root view, inflated once per fragment instance and kept across onDestroyView, so initUI and
	 * its listener wiring run only on the first onCreateView.
	 */
	private View layout;
	/**
	 * Inflater saved from onCreateView; setShop and specificGood use it to inflate shop and good
	 * rows.
	 */
	private LayoutInflater minflater;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getMessage(inflater);
		// If no user is logged in, no view is returned. The main screen opens on its personal
		// center tab (2) instead.
		if(!isAlreadyLogin){
			ToastUtiles.makeToast(getActivity(), Gravity.CENTER,"请先登录", Toast.LENGTH_SHORT);
			SettingUtils.setIntoLoginFrom(getActivity().getApplication(), 0);
			MainActivity.openMainActivity(getActivity(), 2, false);
			return null;
		}else{
			// initObject must come before initUI, because the grid adapter is constructed around
			// list_recomment and would otherwise get null.
			initObject();
			// A reused layout keeps its views, listeners and adapter; only the data is reloaded by
			// the next call.
			if(layout==null){
				layout = inflater.inflate(R.layout.fragment_shopping_cart, container, false);
				initUI();
			}
			initShoppingCartData();
			SettingUtils.setIntoLoginFrom(getActivity().getApplication(), 0);
			isRefreshRecomment = true;
			return layout;
		}
	}
	/**
	 * Login state is reread from settings on every view creation, so a login or logout between
	 * visits is picked up; isNewUserLogin is consumed by isNewUser.
	 */
	private void getMessage(LayoutInflater inflater) {
		isNewUserLogin = SettingUtils.getIsNewUserLogin(getActivity());
		currentLoginUserId = SettingUtils.getCurrentLoginUserId(getActivity().getApplication());
		isAlreadyLogin = SettingUtils.getIsAlreadyLogin(getActivity().getApplication());
		minflater = inflater;
	}
	/**
	 * Clears the cart state 80 ms later on the handler, after the current click handler has
	 * returned; if the view is destroyed first, onDestroyView removes the pending task.
	 */
	public void removeView(){
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				removeView1();
			}
		}, 80);
	}
	/**
	 * Returns the bottom bar to normal mode, empties every list and map in place (so the adapter's
	 * reference to list_recomment stays valid), and detaches the grid adapter; the next cart
	 * response reattaches it.
	 */
	public void removeView1(){
		linear_message.setVisibility(View.VISIBLE);
        relative_common_operation.setVisibility(View.VISIBLE);
        realtive_edit.setVisibility(View.GONE);
		if(list_cart!=null){
			int size = list_cart.size();
			for (int i = 0; i < size; i++) {
				CartList carList = list_cart.get(i);
				carList = null;
			}
			list_cart.clear();
		}
		if(list_recomment!=null){
			int size = list_recomment.size();
			for (int i = 0; i < size; i++) {
				GoodsList_ list_ = list_recomment.get(i);
				list_ = null;
			}
			list_recomment.clear();
		}
		if(list_good!=null){
			int size = list_good.size();
			for (int i = 0; i < size; i++) {
				GoodsList goodsList = list_good.get(i);
				goodsList = null;
			}
			list_good.clear();
		}
		if(list_allChoiceGoods!=null){
			int size = list_allChoiceGoods.size();
			for (int i = 0; i < size; i++) {
				GoodsList goodsList = list_allChoiceGoods.get(i);
				goodsList = null;
			}
			list_allChoiceGoods.clear();
		}
		if(map_all_goods!=null){
			Iterator<Integer> iterator = map_all_goods.keySet().iterator();
			while(iterator.hasNext()){
				int key = iterator.next();
				ArrayMap<Integer, GoodsList> hashMap_good = map_all_goods.get(key);
			}
			map_all_goods.clear();
		}
		if(map_iner_goods!=null){
			Iterator<Integer> iterator = map_iner_goods.keySet().iterator();
			while(iterator.hasNext()){
				int key = iterator.next();
				GoodsList goodsList = map_iner_goods.get(key);
			}
			map_iner_goods.clear();
		}
		if(map_goods_num!=null){
			Iterator<Integer> iterator = map_goods_num.keySet().iterator();
			while(iterator.hasNext()){
				int key = iterator.next();
				ArrayMap<Integer, Integer> hashMap_good_num = map_goods_num.get(key);
			}
			map_goods_num.clear();
		}
		if(map_iner_goods_num!=null){
			Iterator<Integer> iterator = map_iner_goods_num.keySet().iterator();
			while(iterator.hasNext()){
				int key = iterator.next();
				int value = map_iner_goods_num.get(key);
			}
			map_iner_goods_num.clear();
		}
		if(gridView_reconment!=null){
			gridView_reconment.setAdapter(null);
		}
	}
	/**
	 * Creates each collection only when it is null, so calling it again keeps the existing objects
	 * and their contents.
	 */
	public void initObject(){
		if(list_cart==null){
			list_cart = new ArrayList<CartList>();
		}
		if(list_recomment==null){
			list_recomment = new ArrayList<GoodsList_>();
		}
		if(list_good==null){
			list_good = new ArrayList<GoodsList>();
		}
		if(list_allChoiceGoods==null){
			list_allChoiceGoods = new ArrayList<GoodsList>();
		}
		if(map_all_goods==null){
			map_all_goods = new ArrayMap<Integer, ArrayMap<Integer,GoodsList>>();
		}
		if(map_iner_goods==null){
			map_iner_goods = new ArrayMap<Integer, GoodsList>();
		}
		if(map_goods_num==null){
			map_goods_num = new ArrayMap<Integer, ArrayMap<Integer,Integer>>();
		}
		if(map_iner_goods_num==null){
			map_iner_goods_num = new ArrayMap<Integer, Integer>();
		}
	}
	/**
	 * 从服务器获取购物车的数据
	 */
	private void initShoppingCartData() {
		// When a different user has just logged in, cart rows and recommendations are wiped first
		// so the previous user's items do not stay on screen while loading.
		isNewUser();
		// Request body is a JSON object carrying only the user id.
		String info = ChangeDataToJsonUtiles.change1DataToJson("userid", currentLoginUserId+"");
		boolean connected = ConnectionUtils.isConnected(getActivity().getApplication());
		// Both panels are hidden while the dialog shows; one of them is made visible below,
		// depending on connectivity.
		relative_no_net.setVisibility(View.GONE);
		relative_have_net.setVisibility(View.GONE);
		if(selectDialog==null){
			selectDialog = new SelectDialog(getActivity(), "");
		}
		selectDialog.show();
		if(connected){
			relative_no_net.setVisibility(View.GONE);
			relative_have_net.setVisibility(View.VISIBLE);
			// On success the steps run in a set order: refill both lists, seed quantities, set
			// panel visibility, then draw rows. setShop reads map_goods_num, so initGoodsNum must
			// run before it.
			ApiClient.request_get_shoppingcart(getActivity(), info, new VolleyListener() {
				
				@Override
				public void onResponse(String response) {
					try {
						// list_cart is cleared before parsing, so if parsing throws, the list is
						// empty while the old rows stay on screen until the next setShop.
						list_cart.clear();
						Cart shoppingCart = GsonUtils.parseJSON(response, Cart.class);
						if(shoppingCart!=null){
							// getRecommend() must not be null; any exception in this block,
							// including a missing recommend section, lands in the catch and shows
							// the format-error toast.
							List<GoodsList_> goodsList = shoppingCart.getRecommend().getGoodsList();
							List<CartList> cartList = shoppingCart.getCartList();
							list_recomment.clear();
							list_recomment.addAll(goodsList);
							list_cart.addAll(cartList);
							// Reattaching the adapter makes the grid show the refilled list and
							// undoes the detach done by removeView1.
							gridView_reconment.setAdapter(gridViewAdapter);
							int size = initGoodsNum();
							intiShopCartState(size);
							setShop();
							// The dialog is closed 50 ms later as well, which covers the case
							// where setShop draws no goods rows and so never dismisses it.
							handler.postDelayed(new Runnable() {
								
								@Override
								public void run() {
									selectDialog.dismiss();
								}
							}, 50);
						}
					} catch (Exception e) {
						selectDialog.dismiss();
						ToastUtiles.makeToast(getActivity(),Gravity.CENTER,"数据格式出错，请稍后再试", Toast.LENGTH_SHORT);
					}
				}
				
				@Override
				public void onErrorResponse(VolleyError error) {
					selectDialog.dismiss();
				}
			});
		}else{
			selectDialog.dismiss();
			relative_no_net.setVisibility(View.VISIBLE);
			relative_have_net.setVisibility(View.GONE);
		}
		// The stored flag is cleared as soon as the request is sent, whatever its outcome; the
		// field read in getMessage keeps its value until the next onCreateView.
		SettingUtils.setIsNewUserLogin(getActivity(), false);
	}
	private void isNewUser(){
		if(isNewUserLogin){
			list_cart.clear();
			// setShop on the emptied list removes every shop row.
			setShop();
			list_recomment.clear();
			gridViewAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Seeds quantities from the server counts: for each shop index i, each good index j maps to
	 * getNum(). Example: two shops whose goods have counts 3, 1 and 5 give {0:{0:3,1:1}, 1:{0:5}}.
	 * Returns the number of shops, not the number of goods.
	 */
	private int initGoodsNum() {
		int size = list_cart.size();
		for (int i = 0; i < size; i++) {
			CartList carList2 = list_cart.get(i);
			List<GoodsList> goods_List = carList2.getGoodsList();
			ArrayMap<Integer, Integer> hashmap_good_Num = null;
			if(hashmap_good_Num==null){
				hashmap_good_Num = new ArrayMap<Integer, Integer>();
			}
			int good_size = goods_List.size();
			for (int j = 0; j < good_size; j++) {
				GoodsList goodsList = goods_List.get(j);
				int num = goodsList.getNum();
				hashmap_good_Num.put(j, num);
			}
			map_goods_num.put(i, hashmap_good_Num);
		}
		return size;
	}
	/**
	 * size is the shop count; zero shows the empty-cart panel in place of the bottom bar. The
	 * recommendations block is shown or hidden separately, based on whether that list is empty.
	 */
	private void intiShopCartState(int size) {
		if(size == 0){
			relative_operation.setVisibility(View.GONE);
			relative_nodata.setVisibility(View.VISIBLE);
		}else{
			relative_nodata.setVisibility(View.GONE);
			relative_operation.setVisibility(View.VISIBLE);
		}
		if(list_recomment.size() == 0){
			relative_recomment.setVisibility(View.GONE);
		}else{
			relative_recomment.setVisibility(View.VISIBLE);
		}
	}
	private void initUI() {
		linear_shop = (LinearLayout) layout.findViewById(R.id.linear_shop);
		relative_no_net = (RelativeLayout) layout.findViewById(R.id.relative_no_net);
		tv_refresh = (TextView) layout.findViewById(R.id.tv_refresh);
		tv_refresh.setOnClickListener(this);
		relative_have_net = (RelativeLayout) layout.findViewById(R.id.relative_have_net);
		relative_recomment = (RelativeLayout) layout.findViewById(R.id.relative_recomment);
		image_back = (ImageView) layout.findViewById(R.id.image_back);
		relative_nodata = (RelativeLayout) layout.findViewById(R.id.relative_nodata);
		tv_shop = (TextView) layout.findViewById(R.id.tv_shop);
		tv_shop.setOnClickListener(this);
		gridView_reconment = (GridView) layout.findViewById(R.id.gridView_reconment);
		relative_operation = (RelativeLayout) layout.findViewById(R.id.relative_operation);
		image_choice_all = (ImageView) layout.findViewById(R.id.image_choice_all);
		image_choice_all.setOnClickListener(this);
		relative_settlement = (RelativeLayout) layout.findViewById(R.id.relative_settlement);
		relative_settlement.setOnClickListener(this);
		relative_edit1 = (RelativeLayout) layout.findViewById(R.id.relative_edit1);
		relative_edit1.setOnClickListener(this);
		linear_message = (LinearLayout) layout.findViewById(R.id.linear_message);
		relative_common_operation = (RelativeLayout) layout.findViewById(R.id.relative_common_operation);
		realtive_edit = (RelativeLayout) layout.findViewById(R.id.realtive_edit);
		tv_delete = (TextView) layout.findViewById(R.id.tv_delete);
		tv_delete.setOnClickListener(this);
		tv_back = (TextView) layout.findViewById(R.id.tv_back);
		tv_back.setOnClickListener(this);
		tv_collection = (TextView) layout.findViewById(R.id.tv_collection);
		tv_collection.setOnClickListener(this);
		tv_all_price = (TextView) layout.findViewById(R.id.tv_all_price);
		tv_num = (TextView) layout.findViewById(R.id.tv_num);
		//推荐商品的数据
		ClickShopItemListenner shopItemListenner = new ClickShopItemListenner();
		// The adapter wraps list_recomment itself, so later clear/addAll calls on that list change
		// what the grid shows once it is notified or reattached.
		gridViewAdapter = new RecommentGridViewAdapter(getActivity(), list_recomment, R.layout.item_gridview_shopping);
		gridView_reconment.setAdapter(gridViewAdapter);
		ClickGridviewItemListenner gridviewItemListenner = new ClickGridviewItemListenner();
		gridView_reconment.setOnItemClickListener(gridviewItemListenner);
		// With the Universal Image Loader arguments (true, false), image loading pauses while the
		// grid is dragged, but not while it flings.
		gridView_reconment.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));
	}
	/**
	 * Rebuilds every shop and good row from list_cart, discarding and re-inflating all views; it
	 * is called after each shop or select-all change. For each shop it copies the goods into
	 * list_good, sets the shop check image from map_all_goods, wires the shop listeners, then
	 * draws the goods.
	 */
	public void setShop() {
		ImageView image_choice_shop;
		TextView tv_shopname;
		LinearLayout linear_goods;
		RelativeLayout relative_shop_title;
		int shop_size = list_cart.size();
		linear_shop.removeAllViews();
		for (int shop_position = 0; shop_position < shop_size; shop_position++) {
			CartList cartList = list_cart.get(shop_position);
			View shop_view = minflater.inflate(R.layout.item_listview_shopping, null);
			image_choice_shop = (ImageView) shop_view.findViewById(R.id.image_choice_shop);
			tv_shopname = (TextView) shop_view.findViewById(R.id.tv_shopname);

			linear_goods = (LinearLayout) shop_view.findViewById(R.id.linear_goods);
			relative_shop_title = (RelativeLayout) shop_view.findViewById(R.id.relative_shop_title);
			String shopName = cartList.getShopName();
			List<GoodsList> goodsList = cartList.getGoodsList();
			tv_shopname.setText(shopName);
			// The shop view is added before its goods are filled in; the goods go into its own
			// linear_goods container.
			linear_shop.addView(shop_view);
			linear_goods.removeAllViews();
			list_good.clear();
			list_good.addAll(goodsList);
			// For shops with no selection entry, this empty map is what specificGood receives, so
			// all of their goods are drawn unselected.
			ArrayMap<Integer, GoodsList> hashMap = null;
			if(hashMap == null){
				hashMap = new ArrayMap<Integer, GoodsList>();
			}
			// A shop shows as selected only when its selection holds as many entries as it has
			// goods: 3 of 3 shows choiced, 2 of 3 shows common.
			if(map_all_goods.containsKey(shop_position)){
					hashMap = map_all_goods.get(shop_position);
					if(hashMap.size() == goodsList.size()){
						image_choice_shop.setImageResource(R.drawable.choiced);
					}else{
						image_choice_shop.setImageResource(R.drawable.common);
					}
			}else{
				image_choice_shop.setImageResource(R.drawable.common);
			}
			linear_goods.removeAllViews();
			ClickShopItemListenner clickShopListenner = null;
			if(clickShopListenner==null){
				clickShopListenner = new ClickShopItemListenner();
			}
			clickShopListenner.setShopPosition(shop_position);//设置输入的商店位置
			relative_shop_title.setOnClickListener(clickShopListenner);
			ClickChoiceShopListenner choiceShopListenner = null;
			if(choiceShopListenner==null){
				choiceShopListenner = new ClickChoiceShopListenner();
			}
			choiceShopListenner.setPosition(shop_position);
			choiceShopListenner.setImage(image_choice_shop);
			image_choice_shop.setOnClickListener(choiceShopListenner);
			ArrayMap<Integer, Integer> map = map_goods_num.get(shop_position);
			int goods_size = list_good.size();
			// Each good is drawn with the shop's selection map so that its own check image matches
			// the current selection.
			for (int good_position = 0; good_position < goods_size; good_position++) {
				specificGood(shop_position, linear_goods, good_position, image_choice_shop,hashMap);
			}
		}
	}
	/**
	 * Inflates one good row from list_good at good_position, fills in the image, name, price,
	 * attribute and the confirmed quantity, and wires the row's listeners.
	 */
	private void specificGood(int shop_position, LinearLayout linear_goods,int good_position, ImageView image_shop, ArrayMap<Integer, GoodsList> hashMap) {
		ImageView image_choice_good;
		ImageView image_good;
		TextView tv_descripe;
		TextView tv_price;
		TextView tv_attribute;
		TextView tv_jian;
		TextView tv_add;
		EditText edit_goodNum;
		ImageView image_delete;
		GoodsList inner_goodsList = list_good.get(good_position);
		View mlinear_layout = minflater.inflate(R.layout.item_linear_shopping, null);
		//子商品控件的初始化
		image_choice_good = (ImageView) mlinear_layout.findViewById(R.id.image_choice_good);
		image_good = (ImageView) mlinear_layout.findViewById(R.id.image_good);
		tv_descripe = (TextView) mlinear_layout.findViewById(R.id.tv_descripe);
		tv_price = (TextView) mlinear_layout.findViewById(R.id.tv_price);
		tv_attribute = (TextView) mlinear_layout.findViewById(R.id.tv_attribute);
		tv_jian = (TextView) mlinear_layout.findViewById(R.id.tv_jian);
		tv_add = (TextView) mlinear_layout.findViewById(R.id.tv_add);
		edit_goodNum = (EditText) mlinear_layout.findViewById(R.id.edit_goodNum);
		image_delete = (ImageView) mlinear_layout.findViewById(R.id.image_delete);
		//拿到每件货物的具体属性
		String goodsImage = inner_goodsList.getGoodsImage();
		String goodsName = inner_goodsList.getGoodsName();
		String price = inner_goodsList.getPrice();
		String attribute = inner_goodsList.getAttribute();
		//判断该商品是否已经选中
		judgeGoodsState(good_position, hashMap, image_choice_good);
		ArrayMap<Integer, Integer> good_map = map_goods_num.get(shop_position);
		// Quantity comes from map_goods_num, so a value confirmed by requestModifyNum survives a
		// redraw; it is unboxed in the comparison below, so there must be an entry for this
		// position.
		Integer goodsNum = good_map.get(good_position);
		String recId = inner_goodsList.getRecId();
		UILUtils.displayImage(goodsImage, image_good);
		tv_descripe.setText(goodsName);
		tv_price.setText("￥ "+price);
		tv_attribute.setText(attribute);
		edit_goodNum.setText(goodsNum+"");
		linear_goods.addView(mlinear_layout);
		//判断减少按钮是否可用
		if(goodsNum>1){
			tv_jian.setEnabled(true);
		}else{
			tv_jian.setEnabled(false);
		}
		//控件点击事件的监听
		setViewClickListenner(shop_position, good_position, image_shop,
				mlinear_layout, image_choice_good, tv_jian, tv_add, edit_goodNum, image_delete,recId);
		// Because every row drawn closes the loading dialog, a redraw after a selection change
		// also closes any dialog still showing.
		selectDialog.dismiss();
	}
	private void setViewClickListenner(int shop_position, int good_position,	ImageView image_shop, View mlinear_layout,
			ImageView image_choice_good, TextView tv_jian, TextView tv_add,	EditText edit_goodNum, ImageView image_delete,String recId) {
		// Each row gets fresh listener objects holding its shop and good positions, plus the views
		// they update; the positions are indices into list_cart and are read again at click time.
		ClickChoiceGoodListenner choiceGoodListenner = null;
		if(choiceGoodListenner==null){
			choiceGoodListenner = new ClickChoiceGoodListenner();
		}
		choiceGoodListenner.setPosition(good_position, shop_position);
		choiceGoodListenner.setImage(image_choice_good, image_shop);
		image_choice_good.setOnClickListener(choiceGoodListenner);
		ClickAddNumListenner addNumListenner = null;
		if(addNumListenner==null){
			addNumListenner = new ClickAddNumListenner();
		}
		addNumListenner.setShopPosition(shop_position, good_position, tv_add, tv_jian, edit_goodNum,recId);
		tv_add.setOnClickListener(addNumListenner);
		ClickReduceNumListenner reduceNumListenner = null;
		if(reduceNumListenner==null){
			reduceNumListenner = new ClickReduceNumListenner();
		}
		reduceNumListenner.setShopPosition(shop_position, good_position,tv_jian, tv_add, edit_goodNum,recId);
		tv_jian.setOnClickListener(reduceNumListenner);
		ClickItemGoodListenner itemGoodListenner = null;
		if(itemGoodListenner==null){
			itemGoodListenner = new ClickItemGoodListenner();
		}
		itemGoodListenner.setPosition(good_position, shop_position);
		mlinear_layout.setOnClickListener(itemGoodListenner);
		DeleteGoodListenner deletegoodListenner = null;
		if(deletegoodListenner==null){
			deletegoodListenner = new DeleteGoodListenner();
		}
		deletegoodListenner.setPosition(good_position, shop_position);
		image_delete.setOnClickListener(deletegoodListenner);
	}
	/**
	 * Sets the row's check image from the shop's selection map, then recomputes select-all by
	 * comparing the total selected goods with the total goods across all shops. Example: 4
	 * selected of 4 sets it, 3 of 4 clears it. It runs once per drawn good, and every run gives
	 * the same answer.
	 */
	private void judgeGoodsState(int good_position,ArrayMap<Integer, GoodsList> hashMap,ImageView image_choice_good) {
		if(!hashMap.isEmpty()){
			if(hashMap.containsKey(good_position)){
				image_choice_good.setImageResource(R.drawable.choiced);
			}else{
				image_choice_good.setImageResource(R.drawable.common);
			}
		}else{
			image_choice_good.setImageResource(R.drawable.common);
		}
		int hashMapSize = getHashMapSize(map_all_goods);
		int cart_size = getArrayListAllNum(list_cart);
		if(hashMapSize == cart_size){
			image_choice_all.setImageResource(R.drawable.choiced);
			isChoicedAll = true;
		}else{
			image_choice_all.setImageResource(R.drawable.common);
			isChoicedAll = false;
		}
	}
	/**
	 * Selects every good of the shop at position by storing a fresh full map for it. Select-all is
	 * then decided by comparing the number of shops that have a selection entry with the number of
	 * shops.
	 */
	private void judgeShopChoiceState(int position, List<GoodsList> goodsList) {
		ArrayMap<Integer, GoodsList> hashmap = null;
		if(hashmap == null){
			hashmap = new ArrayMap<Integer,GoodsList>();
		}
		int size = goodsList.size();
		for (int j = 0; j < size; j++) {
			hashmap.put(j,goodsList.get(j));
		}
		map_all_goods.put(position,hashmap);
		if(map_all_goods.size() == list_cart.size()){
			image_choice_all.setImageResource(R.drawable.choiced);
			isChoicedAll = true;
		}else{
			image_choice_all.setImageResource(R.drawable.common);
			isChoicedAll = false;
		}
	}
	/*
	 * 点击商店左边筛选按钮的事件
	 */
	private void ClickShopChoice(int position,ImageView image_shop) {
		CartList cartList = list_cart.get(position);
		// The cast requires getGoodsList() to return an ArrayList, which is what Gson builds by
		// default for a List field.
		ArrayList<GoodsList> goodsList = (ArrayList<GoodsList>) cartList.getGoodsList();
		if(!map_all_goods.isEmpty()){
			if(map_all_goods.containsKey(position)){
				map_iner_goods = map_all_goods.get(position);//和已选择的数据的比较的数据
				int currentStoreGoodNum = map_iner_goods.size();
				int systemStoreGoodsNum = goodsList.size();
				if(currentStoreGoodNum == systemStoreGoodsNum){
					// This clears the same map object that is stored under position in
					// map_all_goods, before that key is removed.
					map_iner_goods.clear();
					map_all_goods.remove(position);
					image_shop.setImageResource(R.drawable.common);
					image_choice_all.setImageResource(R.drawable.common);
					isChoicedAll = false;
				}else{
					judgeShopChoiceState( position, goodsList);
				}
			}else{
				judgeShopChoiceState( position, goodsList);
			}
		}else{
			judgeShopChoiceState( position, goodsList);
		}
		// Rows are redrawn first, then the totals and the flat selection list are refreshed from
		// the updated maps.
		setShop();
		getChoiceGoodsAllPrice();
		changeHashToArray();
	}
	/*
	 * 判断商店和全选图片的状态
	 */
	private void JudgeState(ImageView image_shop,List<GoodsList> goodsList, ArrayMap<Integer, GoodsList> hashmap) {
		int choicedAllNum = getHashMapSize(map_all_goods);
		int listAllNum = getArrayListAllNum(list_cart);
		if(hashmap.size() == goodsList.size()){
			image_shop.setImageResource(R.drawable.choiced);
		}else{
			image_shop.setImageResource(R.drawable.common);
		}
		if(choicedAllNum == listAllNum){
			image_choice_all.setImageResource(R.drawable.choiced);
			isChoicedAll = true;
		}else{
			image_choice_all.setImageResource(R.drawable.common);
			isChoicedAll = false;
		}
		
	}
	/**
	 * @param tv_add
	 * @param shopPosition
	 *            每个商铺的position
	 * @param goodPosition
	 *            每个商品的position
	 * @param show_num
	 *            显示数量的EditText控件
	 * @param recId
	 *            商品的recId
	 * @param goodNum
	 *            修改后产品的数量
	 * TODO 请求改变商品的数量
	 */
	public void requestModifyNum(final TextView tv_add,
			final int shopPosition, final int goodPosition,
			final EditText show_num, String recId, final int goodNum) {
		// JSON body with keys userid, rec_id and number.
		String info = ChangeDataToJsonUtiles
				.change3DataToJson("userid", currentLoginUserId + "", "rec_id",
						recId, "number", goodNum + "");
		
		if(selectDialog==null){
			selectDialog = new SelectDialog(getActivity(), "");
		}
		selectDialog.show();
		ApiClient.request_modify_goodnum(getActivity(), info,
				new VolleyListener() {
					@Override
					public void onResponse(String response) {
						selectDialog.dismiss();
						// A null parse result does nothing; the result flag must be present,
						// because it is unboxed by the if below.
						UserInfo userInfo = GsonUtils.parseJSON(response,
								UserInfo.class);
						if (userInfo != null) {
							Boolean result = userInfo.getResult();
							String msg = userInfo.getMsg();
							if (result) {
								// The view passed as tv_add is the button that was pressed: the
								// add listener passes the add button, and the reduce listener
								// passes the minus button. Example: reducing from 2 to 1 disables
								// minus, and adding from 2 to 3 keeps add enabled.
								if (goodNum == 1) {
									tv_add.setEnabled(false);
								} else {
									tv_add.setEnabled(true);
								}
								show_num.setText(goodNum + "");
								map_iner_goods_num = map_goods_num//map_goods_num里面有每个商品的数量
										.get(shopPosition);
								//新输入的商品的数据添加到第二个商品里面
								map_iner_goods_num.put(goodPosition, goodNum);
								//最后添加到第一个商品里面
								map_goods_num.put(shopPosition,map_iner_goods_num);
								if(!map_all_goods.isEmpty()){
									if(map_all_goods.containsKey(shopPosition)){//map_all_goods所有的商品位置
										 map_iner_goods = map_all_goods.get(shopPosition);//全部商品的每个商品里面的数据
										 if(map_iner_goods.containsKey(goodPosition)){//该商品发生了改变则重新统计价格
										getChoiceGoodsAllPrice();
										}
									}
								}
							} else {
								ToastUtiles.makeToast(getActivity(),Gravity.CENTER, msg,
										Toast.LENGTH_SHORT);
							}
						}
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						selectDialog.dismiss();
					}
				});
	}
	/* 根据已选商品的数据里面判断个数
	 * 
	 */
	private int getHashMapSize(ArrayMap<Integer, ArrayMap<Integer, GoodsList>> hashMap) {
		int allGoodNum = 0;
		ArrayMap<Integer, GoodsList> hashMap_good = null;
		
		Iterator<Integer> iterator = hashMap.keySet().iterator();
		while(iterator.hasNext()){
			Integer key = iterator.next();
			hashMap_good = hashMap.get(key);
			allGoodNum += hashMap_good.size();
		}
		return allGoodNum;
	}
	/**
	 * Total number of goods across all shops, the figure compared against getHashMapSize. The
	 * parameter shadows the field of the same name.
	 */
	public int getArrayListAllNum(ArrayList<CartList> list_cart){
		int allGoodNum = 0;
		int size = list_cart.size();
		for (int i = 0; i < size; i++) {
			CartList carList = list_cart.get(i);
			List<GoodsList> goodsList = carList.getGoodsList();
			allGoodNum += goodsList.size();
		}
		return allGoodNum;
	}
	/**
	 * TODO 将HashMap里的商品放入
	 */
	public void changeHashToArray(){
		list_allChoiceGoods.clear();
		Iterator<Integer> iterator = map_all_goods.keySet().iterator();
		while(iterator.hasNext()){
				int shopKey = iterator.next();
				ArrayMap<Integer, GoodsList> hashMap_good = map_all_goods.get(shopKey);
				Iterator<Integer> iterator2 = hashMap_good.keySet().iterator();
				while(iterator2.hasNext()){
						int goodkey = iterator2.next();
					GoodsList goodsList = hashMap_good.get(goodkey);
					list_allChoiceGoods.add(goodsList);
				}
				
		}
		
	}
	/**
	 * 			计算已选商品的总价和总数量
	 */
	private void getChoiceGoodsAllPrice() {
		double TotalPrice = 0;
		int allGoodsNum = 0;
		Iterator<Integer> iterator = map_all_goods.keySet().iterator();
		while(iterator.hasNext()){
			int shop_key = iterator.next();
			ArrayMap<Integer, GoodsList> hashMap_good = map_all_goods.get(shop_key);
			ArrayMap<Integer, Integer> hashMap_num = map_goods_num.get(shop_key);
			Iterator<Integer> iterator2 = hashMap_good.keySet().iterator();
			while(iterator2.hasNext()){
				int good_key = iterator2.next();
				int num = 0;
				try {
					num = hashMap_num.get(good_key);
					allGoodsNum += num;
				} catch (Exception e) {}
				GoodsList goodsList = hashMap_good.get(good_key);
				String price = goodsList.getPrice();
				double current_goods_price = Double.valueOf(price);
				TotalPrice += num * current_goods_price;
			}
		}
		DecimalFormat format = null;
		if(format==null){
				// The "0.00" pattern always shows two decimals, rounding with DecimalFormat's
				// default HALF_EVEN mode.
				format = new DecimalFormat("0.00");
		}
		String allPrice = format.format(TotalPrice);
		tv_all_price.setText(allPrice);
		tv_num.setText("("+allGoodsNum+")");
	}
	/**
	 * 全选
	 */
	private void clickAllButton() {
		ArrayMap<Integer,GoodsList> hashMap_goodsList = null;
		isChoicedAll = !isChoicedAll;
		if (isChoicedAll) {
			map_all_goods.clear();
			int size = list_cart.size();
			for (int i = 0; i < size; i++) {
				CartList carList = list_cart.get(i);
				List<GoodsList> goodsList = carList.getGoodsList();
				hashMap_goodsList = null;
				if(hashMap_goodsList == null){
					hashMap_goodsList = new ArrayMap<Integer, GoodsList>();
				}
				int good_size = goodsList.size();
				for (int j = 0; j < good_size; j++) {
					GoodsList goods = goodsList.get(j);
					hashMap_goodsList.put(j,goods);
				}
				map_all_goods.put(i, hashMap_goodsList);
			}
			image_choice_all.setImageResource(R.drawable.choiced);
		} else {
			map_all_goods.clear();
			map_iner_goods.clear();
			image_choice_all.setImageResource(R.drawable.ic_gray);
		}
	}
	/**
	 * @return 选中商品的recId  
	 * TODO 获取选中商品的recId
	 */
	public String getGoodsRecId() {
		//将已选商品从集合里面添加到数组
		changeHashToArray();
		StringBuffer buffer = new StringBuffer();
		String recId;
		int size = list_allChoiceGoods.size();
		if(size!=0){
		for (int i = 0; i < size; i++) {
			recId = list_allChoiceGoods.get(i).getRecId();
			buffer.append(recId);
			if(size>1){
				if(i<size-1){
					buffer.append(",");
				}
			}
		}
		return buffer.toString();
		}else{
			return "";
		}
	}
	/**
	 * TODO 实现选中商品的删除
	 */
	private void deleteChiocedGoods() {
		// The id string is captured before the dialog shows, so the goods deleted are the ones
		// selected when delete was pressed; the prompt's count comes from list_allChoiceGoods,
		// which getGoodsRecId has just refreshed.
		final String goodsRecId = getGoodsRecId();
		if("".equals(goodsRecId)){
			ToastUtiles.makeToast(getActivity(),Gravity.CENTER, "您还没有选择任何商品", Toast.LENGTH_SHORT);
			return;
		}else{
			
			DeleteDialog deleteDialog = new DeleteDialog(new DeleteDialog.dialogClickOnListenner() {
				
				@Override
				public void sure() {
					delete(goodsRecId);					
				}
			}, "确定删除"+list_allChoiceGoods.size()+"款商品吗？");
			deleteDialog.show(getChildFragmentManager(), null);
		}	
	}
	/**
	 * Deletes one or more cart records, taking rec_id as a single id or as the comma-joined string
	 * from getGoodsRecId. The response must look like JSON before it is parsed.
	 */
	public void delete(String recId) {
		String info = ChangeDataToJsonUtiles.change2DataToJson("userid", currentLoginUserId+"","rec_id",recId);
		if(selectDialog==null){
			selectDialog = new SelectDialog(getActivity(), "");
		}
		selectDialog.show();
		ApiClient.request_delete_shopping(getActivity(), info, new VolleyListener() {
			
			@Override
			public void onResponse(String response) {
				selectDialog.dismiss();
				if(!SettingUtils.getIsJsonType(response)){
					ToastUtiles.makeToast(getActivity(),Gravity.CENTER,"数据格式出错，请稍后再试", Toast.LENGTH_SHORT);
					return;
				}else{
					UserInfo userInfo = GsonUtils.parseJSON(response, UserInfo.class);
					if(userInfo!=null){
						boolean result = userInfo.getResult();
						String msg = userInfo.getMsg();
						if(result){
							ToastUtiles.makeToast(getActivity(),Gravity.CENTER,msg, Toast.LENGTH_SHORT);
							// initShoppingCartData only starts an asynchronous request, so the
							// selection is cleared and the totals zeroed before the new rows
							// arrive; when they do, setShop draws every row unselected.
							initShoppingCartData();
							map_all_goods.clear();
							map_iner_goods.clear();
							image_choice_all.setImageResource(R.drawable.ic_gray);
							getChoiceGoodsAllPrice();
							changeHashToArray();
						}else{
							ToastUtiles.makeToast(getActivity(),Gravity.CENTER, msg, Toast.LENGTH_SHORT);
						}
					}
				}
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				selectDialog.dismiss();
			}
		});
	}
	/**
	 * 
	 * TODO 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_refresh://点击刷新界面
			relative_no_net.setVisibility(View.GONE);
			relative_have_net.setVisibility(View.VISIBLE);
			initShoppingCartData();
			break;
		case R.id.tv_back: //完成编辑功能就退出编辑模式
			linear_message.setVisibility(View.VISIBLE);
			relative_common_operation.setVisibility(View.VISIBLE);
			realtive_edit.setVisibility(View.GONE);
			break;
		case R.id.tv_shop://直接进去首页
			MainActivity.openMainActivity(getActivity(), 1, false);
			break;
		// The select-all map changes first; then come the totals, the flat list and a full redraw,
		// so every row picks up the new state.
		case R.id.image_choice_all://点击全选按钮
			clickAllButton();
			getChoiceGoodsAllPrice();
			changeHashToArray();
			setShop();
			break;
		case R.id.relative_edit1://点击编辑按钮
			linear_message.setVisibility(View.GONE);
			relative_common_operation.setVisibility(View.GONE);
			realtive_edit.setVisibility(View.VISIBLE);
			break;
		case R.id.relative_settlement://结算按钮
			settlement();
			break;
		case R.id.tv_delete:		//删除选中的商品
			deleteChiocedGoods();
			break;
		case R.id.tv_collection://添加收藏事件
			collectionChoicedGoods();
			break;
		default:
			break;
		}
	}
	/**
	 * Uses list_allChoiceGoods as last flattened by a selection handler and hands the comma-joined
	 * recIds to the order screen. It then clears the local selection and schedules removeView; the
	 * cart reloads in onActivityResult when the order screen returns.
	 */
	private void settlement() {
		int size = list_allChoiceGoods.size();
		if(size==0){
			ToastUtiles.makeToast(getActivity(), Gravity.CENTER,"您还未选择购买商品", Toast.LENGTH_SHORT);
			return;
		}else{
			String goodsRecId = getGoodsRecId();
			//跳转到结算的页面
			Intent intent_makesure_order = new Intent(getActivity(), MakeSureOrderActivity.class);
			intent_makesure_order.putExtra("makesure_order", goodsRecId);
			startActivityForResult(intent_makesure_order, request_makesure_order);
			map_all_goods.clear();
			map_iner_goods.clear();
			changeHashToArray();
			image_choice_all.setImageResource(R.drawable.ic_gray);
			tv_all_price.setText("0.00");
			removeView();
		}
	}
	/**
	 * TODO 完成收藏功能的实现
	 */
	private void collectionChoicedGoods() {}
	/**
	 * TODO 指定货物的信息
	 */
	class ClickItemGoodListenner implements OnClickListener{
		int good_position;//记录商品位置
		int shop_position;//记录商店位置
		public void setPosition(int good_position,int shop_position){//传入商品的位置和商店的位置
			this.good_position = good_position;
			this.shop_position = shop_position;
		}
		@Override
		public void onClick(View v) {
			CartList goodsList = list_cart.get(shop_position);
			//解析到商品的goodsId
			String goodsId = goodsList.getGoodsList().get(good_position).getGoodsId();
			Intent intent = null;
			if(intent == null){
				intent = new Intent(getActivity(), DetailActivity.class);
			}
			intent.putExtra("goodsId", goodsId);
			startActivityForResult(intent, request_datail_good);//请求跳转到指定商品界面
			removeView();
		}
		
	}
	/**
	 * Opens the detail screen for the tapped recommendation, looked up by grid position in
	 * list_recomment.
	 */
	class ClickGridviewItemListenner implements android.widget.AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			GoodsList_ recomment_list = list_recomment.get(position);
			String goodsId = recomment_list.getGoodsId();
			Intent intent = new Intent(getActivity(), DetailActivity.class);
			intent.putExtra("goodsId", goodsId);
			startActivityForResult(intent, request_datail_good);
			removeView();//摧毁之前初始化的控件和集合里的数据
		}
		
	}
	/**
	 * A shop id of "0" only shows a notice; any other id opens the store screen with it as ru_id.
	 */
	class ClickShopItemListenner implements OnClickListener{
		int shop_position;//记录商店位置
		public void setShopPosition(int shop_position){
			this.shop_position = shop_position;
		}
		@Override
		public void onClick(View v) {
			CartList cartList = list_cart.get(shop_position);
			String shopId = cartList.getShopId();
			if("0".equals(shopId)){
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "共享网自营店暂未开放，敬请期待", Toast.LENGTH_SHORT);
			}else{
				Intent intent = new Intent(getActivity(), StoreDetailActivity.class);
				intent.putExtra("ru_id", shopId);
				startActivityForResult(intent, 0);
				removeView();
			}
		}
		
	}
	/**
	 * Deletes a single good through the same delete() path used for multiple selections, passing
	 * just its one recId after confirmation.
	 */
	class DeleteGoodListenner implements OnClickListener{
		int good_position;//记录商品位置
		int shop_position;//记录商店位置
		public void setPosition(int good_position,int shop_position){//传入商品的位置和商店的位置
			this.good_position = good_position;
			this.shop_position = shop_position;
		}
		@Override
		public void onClick(View v) {
			CartList goodsList = list_cart.get(shop_position);
			final String rec_id = goodsList.getGoodsList().get(good_position).getRecId();
			DeleteDialog deleteDialog = new DeleteDialog(new DeleteDialog.dialogClickOnListenner() {
				
				@Override
				public void sure() {
					delete(rec_id);
				}
			}, "确定删除该商品吗？");
			deleteDialog.show(getChildFragmentManager(), null);
		}
		
	}
	/**
	 * TODO 选择指定商品位置的事件的实现
	 */
	class ClickChoiceGoodListenner implements OnClickListener{
		int good_position;//记录商品位置
		int shop_position;//记录商店位置
		ImageView image_good;
		ImageView image_shop;
		public void setPosition(int good_position,int shop_position){//传入商品的位置和商店的位置
			this.good_position = good_position;
			this.shop_position = shop_position;
		}
		public void setImage(ImageView image_good,ImageView image_shop){
			this.image_good = image_good;
			this.image_shop = image_shop;
		}
		@Override
		/*
		 * 选择货物的时候的具体操作
		 */
		public void onClick(View v) {
			List<GoodsList> goodsList;
			CartList cartList = list_cart.get(shop_position);
			GoodsList good_List;
			String price;
			double current_goods_price;
			String shopName = cartList.getShopName();
			goodsList = cartList.getGoodsList();
			if(!map_all_goods.isEmpty()){
				if(map_all_goods.containsKey(shop_position)){//已选商品里面有同一个商店
					 map_iner_goods = map_all_goods.get(shop_position);//全部商品
					 if(map_iner_goods.containsKey(good_position)){//同一个商店的同一个商品
						 map_iner_goods.remove(good_position);//从hasmap移除该商品
						 image_good.setImageResource(R.drawable.common);
						 image_shop.setImageResource(R.drawable.common);
							 map_all_goods.put(shop_position, map_iner_goods);
							JudgeState(image_shop,goodsList,map_iner_goods);
					 }else{//添加同一个商店的新商品
						 	map_iner_goods.put(good_position, goodsList.get(good_position));
							map_all_goods.put(shop_position, map_iner_goods);
							image_good.setImageResource(R.drawable.choiced);
							JudgeState(image_shop,goodsList,map_iner_goods);
					 }
				}else{//该商店还没有已选商品
					ArrayMap<Integer, GoodsList> hashMap = null;
					if(hashMap==null){
						hashMap = new ArrayMap<Integer,GoodsList>();
					}
					good_List = goodsList.get(good_position);
					hashMap.put(good_position, good_List);
					map_all_goods.put(shop_position,hashMap);
					image_good.setImageResource(R.drawable.choiced);
					JudgeState(image_shop,goodsList,hashMap);
				}
			}else{//第一次选择商品
				good_List = goodsList.get(good_position);//得到的是该店里的第几个商品
				price = good_List.getPrice();//得到制定的价格
				 current_goods_price = Double.valueOf(price);//转换成double型
				map_iner_goods.put(good_position, good_List);//将指定向的商品添加到hasMap里面,同时得到它的位置
				map_all_goods.put(shop_position, map_iner_goods);//添加商品的位置和商店的位置
				image_good.setImageResource(R.drawable.choiced);
				JudgeState(image_shop,goodsList,map_iner_goods);
				}
			//计算总的价格
			getChoiceGoodsAllPrice();
			//数组新的元素
			changeHashToArray();
		}
	}
	/**
	 * TODO 选中商店事件的具体实现
	 */
	class ClickChoiceShopListenner implements OnClickListener{
		int position;
		ImageView image_shop;
		public void setPosition(int position){
			this.position = position;
		}
		public void setImage(ImageView image_shop){
			this.image_shop = image_shop;
		}
		@Override
		public void onClick(View v) {
			ClickShopChoice(position,image_shop);
		}
	}
	/**
	 * Reads the quantity field, adds one and asks the server; the field and the stored quantity
	 * change only if the server accepts. Example: a field holding "3" sends 4.
	 */
	class ClickAddNumListenner implements OnClickListener{
		int shopPosition;
		int goodPosition;
		TextView tv_add;
		TextView tv_reduce;

		EditText show_num ;
		String rec_id;
		public void setShopPosition(int shopPosition,int goodPosition,TextView tv_add,TextView tv_reduce,EditText show_num,String rec_id){
			this.shopPosition = shopPosition;
			this.goodPosition = goodPosition;
			this.tv_add = tv_add;
			this.tv_reduce = tv_reduce;
			this.show_num = show_num;
			this.rec_id = rec_id;
		}
		@Override
		public void onClick(View v) {
			String foodnum = show_num.getText().toString();
			// Reads the quantity back from the field. An empty field falls back to the last
			// confirmed quantity; otherwise Integer.valueOf needs the field to hold a whole number.
			goodNum = foodnum.length()==0 ? map_goods_num.get(shopPosition).get(goodPosition) : Integer.valueOf(foodnum);
			if(goodNum>=1){
				tv_reduce.setEnabled(true);
			}else{
				tv_reduce.setEnabled(false);
			}
			goodNum +=1;
			requestModifyNum(tv_add, shopPosition, goodPosition, show_num, rec_id, goodNum);
		}
	
	}
	class ClickReduceNumListenner implements OnClickListener{
		int shopPosition;
		int goodPosition;
		TextView tv_add;
		TextView tv_reduce;
		EditText show_num ;
		String rec_id;
		public void setShopPosition(int shopPosition,int goodPosition,TextView tv_add,TextView tv_reduce,EditText show_num,String rec_id){
			this.shopPosition = shopPosition;
			this.goodPosition = goodPosition;
			this.tv_add = tv_add;
			this.tv_reduce = tv_reduce;
			this.show_num = show_num;
			this.rec_id = rec_id;
		}
		@Override
		public void onClick(View v) {
			String foodnum = show_num.getText().toString();
			// An empty field falls back to the stored quantity, as in the add listener. Example:
			// "3" sends 2, while "1" sends nothing and shows the minimum-quantity toast.
			goodNum = foodnum.length()==0 ? map_goods_num.get(shopPosition).get(goodPosition) : Integer.valueOf(foodnum);
			if(goodNum < 2){
				tv_reduce.setEnabled(false);
				Toast.makeText(getActivity(), "最小购买数量为1", Toast.LENGTH_LONG).show();
			}else{
				tv_reduce.setEnabled(true);
				goodNum -=1;
				requestModifyNum(tv_add, shopPosition, goodPosition, show_num, rec_id, goodNum);
			}
		}
	
	}
	/**
	 * Cancels pending handler tasks, such as dialog dismissals and a delayed removeView, then
	 * empties the state; layout itself is kept for reuse in the next onCreateView.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		handler.removeCallbacksAndMessages(null);
		if(layout!=null){
			removeView1();
		}
	}
	/**
	 * Any screen returning here triggers a full reload; initObject only creates collections that
	 * are missing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		initObject();
		 initShoppingCartData();
	}
	/**
	 * Grid adapter for recommended goods. getView reads list_recomment by position rather than
	 * using its object argument; that is the same list the adapter was built on. Each cell bound
	 * also dismisses the loading dialog.
	 */
	class RecommentGridViewAdapter extends CommonAdapter<GoodsList_>{
		public RecommentGridViewAdapter(Context mContext,ArrayList<GoodsList_> list_invitePersons, int layoutid) {
			super(mContext, list_invitePersons, layoutid);
		}

		@Override
		public void getView(ViewHolder holder, GoodsList_ object, int position) {
			//更新UI一定要注意findviewById里面的Id
			ImageView image_good_picture = (ImageView) holder.getView(R.id.image_good_picture);
			TextView tv_descripe = (TextView) holder.getView(R.id.tv_descripe);
			TextView tv_price = (TextView) holder.getView(R.id.tv_price);
			GoodsList_ recomment_list = list_recomment.get(position);
			//获得推荐商品的属性
			String goodsImage = recomment_list.getGoodsImage();
			String goodsName = recomment_list.getGoodsName();
			String goodsPrice = recomment_list.getPrice();
			UILUtils.displayImage(goodsImage, image_good_picture);
			tv_descripe.setText(goodsName);
			tv_price.setText("￥"+goodsPrice);
			selectDialog.dismiss();
		}
		
	}
	
}
