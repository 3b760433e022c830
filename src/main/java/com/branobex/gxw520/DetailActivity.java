/*
 * Shows one product's detail screen. It reads the goods id from the launching intent, shows a
 * progress dialog and requests the detail. On response it builds the purchase popup, wires the
 * buttons, fills a three-page ViewPager and loads the cart count. Stock, and the quantity picked
 * in the popup and reported back through listeners, decide through isStock whether add-to-cart and
 * buy are enabled. The response handler depends on its order: detailData comes first, the popup
 * must exist before the pager because page 0 receives it, and the pager must exist before the
 * commodity page gets its listener.
 */
package com.branobex.gxw520;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.Fragment.FragmentDetailComment;
import com.branobex.Fragment.FragmentDetailCommodity;
import com.branobex.Fragment.FragmentDetailFeature;
import com.branobex.gxw520.utiles.ActivityManagerUtiles;
import com.branobex.Utils.ApiClient;
import com.branobex.Utils.SelectDialog;
import com.branobex.Utils.SettingUtils;
import com.branobex.View.PopupWindow_commodity;
import com.branobex.gxw520.model.good_detail.GoodDetail;
import com.branobex.gxw520.model.good_detail.GoodsShow;

import org.json.JSONException;
import org.json.JSONObject;
import com.branobex.gxw520.activity.StoreDetailActivity;

@SuppressLint("NewApi")
public class DetailActivity extends ActionBarActivity implements
		View.OnClickListener, DialogInterface.OnDismissListener {

	/**
	 * Built once from popupWindow_commodity, shown by the buy button and dismissed in onDestroy.
	 */
	private PopupWindow popupWindow;
	private PopupWindow_commodity popupWindow_commodity;
	private SelectDialog selectDialog;
	private Intent intent;
	private View detail_back;
	private TextView mTextView_commodity;
	private TextView mTextView_feature;
	private TextView mTextView_comment;
	private ViewPager detail_viewpager;
	private FragmentDetailCommodity detailCommodity;
	private FragmentDetailFeature fragmentDetailFeature;
	private FragmentDetailComment fragmentDetailComment;
	private View goto_shoppingCart;
	private TextView goto_shop;
	private TextView shoppingCartNumber;
	private TextView mTextView_addToShoppingCart;
	private TextView mTextView_buy;
	private String goodsId;
	/**
	 * Set by the detail response; the code that reads it runs from listeners attached after that
	 * response.
	 */
	private GoodsShow detailData;
	/**
	 * Current stock, first parsed from the response and replaced whenever the commodity page
	 * reports a new stock.
	 */
	private int goodsNunber;
	/**
	 * Quantity picked in the popup, compared with stock by isStock; it stays 1 until the popup
	 * reports another value.
	 */
	private int shopNumber = 1;
	/**
	 * Becomes true once the detail response has been handled; onDismiss closes the screen while it
	 * is still false.
	 */
	private boolean isNetWork = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The pages get their data from this screen and are built again from the detail response,
		// so the system's copies, made without it, are not restored.
		super.onCreate(null);
		setContentView(R.layout.activity_detail);
		ActivityManagerUtiles.getInstance().put(this);

		intent = getIntent();
		goodsId = intent.getStringExtra("goodsId");
		// initUI must run first because initPager, initData and their callbacks use the views it
		// looks up.
		initUI();
		initPager();
		initData(goodsId);
	}

	@Override
	protected void onDestroy() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		this.setResult(0, intent);
		this.finish();
		super.onDestroy();
	}

	private void initData(String GoodsId) {
		// Until the response arrives only the back button reacts; setUI attaches the other
		// listeners.
		detail_back.setOnClickListener(this);
		if (selectDialog == null) {
			// 进度框
			selectDialog = new SelectDialog(this, "");
		}
		selectDialog.show();
		selectDialog.setOnDismissListener(this);
		ApiClient.request_Detail_firstData(this, GoodsId,
				new VolleyListener() {

					@Override
					public void onResponse(String response) {
						GoodDetail goodsDetail = GsonUtils.parseJSON(
								response, GoodDetail.class);
						detailData = goodsDetail.getGoodsShow();
						initPopupWidow();
						setUI();
						setPager();
						getShoppingCartNumber();
						// Parses the stock from its string form, e.g. "5" gives 5, which enables
						// add and buy for the default quantity 1.
						goodsNunber = Integer.valueOf(detailData.getGoodsNumber());
						isStock(goodsNunber, shopNumber);
						selectDialog.dismiss();
						isNetWork = true;
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						// The dismiss below reaches onDismiss with isNetWork still false, so a
						// failed request closes the screen.
						detail_back.setOnClickListener(DetailActivity.this);
						selectDialog.dismiss();
					}
				});
	}

	/**
	 * Runs only for a logged-in user with a nonzero id. It shows the cart count and re-attaches
	 * the cart and shop listeners that the add click removes.
	 */
	public void getShoppingCartNumber() {
		if (SettingUtils.getIsAlreadyLogin(this)) {
			final int userID = SettingUtils.getCurrentLoginUserId(this);
			if (userID != 0) {
				ApiClient.request_shoppingCart_number(this, userID,
						new VolleyListener() {

							@Override
							public void onResponse(String response) {
								try {
									JSONObject jsonObject = new JSONObject(
											response);
									// A missing cart_num key or malformed JSON lands in the empty
									// catch, leaving the count and the listeners unchanged.
									shoppingCartNumber.setText(""
											+ jsonObject.getInt("cart_num"));
									goto_shoppingCart
											.setOnClickListener(DetailActivity.this);
									// A shop id of "0" leaves the shop button without a listener,
									// as setUI does.
									if (!"0".equals(detailData.getShopId())) {
										goto_shop
												.setOnClickListener(DetailActivity.this);
									}
								} catch (JSONException e) {

								}

							}

							@Override
							public void onErrorResponse(VolleyError error) {
							}
						});
			}
		}
	}

	private void initUI() {
		detail_back = findViewById(R.id.btn_detail_back);
		mTextView_commodity = (TextView) findViewById(R.id.textView_detail_commodity);
		mTextView_feature = (TextView) findViewById(R.id.textView_detail_feature);
		mTextView_comment = (TextView) findViewById(R.id.textView_detail_comment);
		goto_shoppingCart = findViewById(R.id.goto_shoppingCart);
		shoppingCartNumber = (TextView) findViewById(R.id.textView_remind);
		goto_shop = (TextView) findViewById(R.id.goto_shop);
		mTextView_addToShoppingCart = (TextView) findViewById(R.id.textView_addToShoppingCart);
		mTextView_buy = (TextView) findViewById(R.id.textView_buy);
	}

	private void setUI() {
		mTextView_commodity.setOnClickListener(this);
		mTextView_feature.setOnClickListener(this);
		mTextView_comment.setOnClickListener(this);
		goto_shoppingCart.setOnClickListener(this);
		if ("0".equals(detailData.getShopId())) {
			goto_shop.setOnClickListener(null);
		} else {
			goto_shop.setOnClickListener(this);
		}
		mTextView_addToShoppingCart.setOnClickListener(this);
		mTextView_buy.setOnClickListener(this);
	}

	/**
	 * Both steps are guarded by null checks, so repeated calls reuse the same popup. The listener
	 * reruns getShoppingCartNumber when the popup asks for the cart count, and rechecks stock
	 * whenever a new quantity is chosen.
	 */
	private void initPopupWidow() {
		if (popupWindow_commodity == null) {
			popupWindow_commodity = new PopupWindow_commodity(this, goodsId,
					detailData);
			popupWindow_commodity
					.setPopupWindow_commodityListener2(new PopupWindow_commodity.PopupWindow_commodityListener2() {

						@Override
						public void setShoppingCartNumber() {
							getShoppingCartNumber();
						}

						@Override
						public void OnPopupWindow_commodityListener2(
								int shoppingNumber) {
							shopNumber = shoppingNumber;
							isStock(goodsNunber, shoppingNumber);
						}
					});
		}
		if (popupWindow == null) {
			popupWindow = popupWindow_commodity.initPopupWindow();
		}
	}

	private void initPager() {
		detail_viewpager = (ViewPager) findViewById(R.id.ViewPager_detail);
		// A restored page position would keep setAdapter from building page 0, which setPager needs.
		detail_viewpager.setSaveEnabled(false);
		detail_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

			}

			// positon is the page at the left edge of the current scroll, so the tab highlight
			// follows it during a drag. Clearing the other pages' fields means a later getItem
			// call for them builds a new fragment.
			@Override
			public void onPageScrolled(int positon, float positonOffset,
					int positonOffsetPixels) {

				if (positon == 0) {
					fragmentDetailFeature = null;
					fragmentDetailComment = null;
					mTextView_commodity.setSelected(true);
					mTextView_feature.setSelected(false);
					mTextView_comment.setSelected(false);
				} else if (positon == 1) {
					detailCommodity = null;
					fragmentDetailComment = null;
					mTextView_commodity.setSelected(false);
					mTextView_feature.setSelected(true);
					mTextView_comment.setSelected(false);
				} else if (positon == 2) {
					detailCommodity = null;
					fragmentDetailFeature = null;
					mTextView_commodity.setSelected(false);
					mTextView_feature.setSelected(false);
					mTextView_comment.setSelected(true);
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	private void setPager() {
		// viewPager适配器
		FragmentPagerAdapter pagerAdpter = new FragmentPagerAdapter(
				getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return 3;
			}

			@Override
			public Fragment getItem(int position) {
				Fragment fragment = null;
				if (position == 0) {
					if (detailCommodity == null) {
						detailCommodity = new FragmentDetailCommodity(goodsId,
								detailData, popupWindow_commodity);
					}
					fragment = detailCommodity;
				} else if (position == 1) {
					if (fragmentDetailFeature == null) {
						fragmentDetailFeature = new FragmentDetailFeature(
								goodsId);
					}
					fragment = fragmentDetailFeature;
				} else if (position == 2) {
					if (fragmentDetailComment == null) {
						fragmentDetailComment = new FragmentDetailComment(
								goodsId);
					}
					fragment = fragmentDetailComment;
				}

				return fragment;
			}
		};
		detail_viewpager.setAdapter(pagerAdpter);

		// The first callback jumps to the comments page. The second stores the new stock and
		// rechecks it against the current quantity.
		detailCommodity
				.setDetailCommodityListenner(new FragmentDetailCommodity.DetailCommodityListenner() {

					@Override
					public void OnDetailCommodityListenner() {
						detail_viewpager.setCurrentItem(2);
					}

					@Override
					public void OnDetailCommodityListenner2(int goodsStock) {
						goodsNunber = goodsStock;
						isStock(goodsStock, shopNumber);
					}
				});

	}

	/**
	 * Enables add and buy when stock is at least 1 and covers the quantity. Stock 5 with quantity
	 * 2 gives yellow and red; stock 3 with quantity 4, or stock 0, gives gray. The selected flag
	 * set here is what onClick tests.
	 */
	private void isStock(int goodStock, int shopNumber) {
		if (goodStock >= 1 && goodStock >= shopNumber) {
			mTextView_addToShoppingCart.setSelected(true);
			mTextView_buy.setSelected(true);
			mTextView_addToShoppingCart.setBackgroundColor(getResources()
					.getColor(R.color.yellow_2_1_0));
			mTextView_buy.setBackgroundColor(getResources().getColor(
					R.color.red_2_1_0));
		} else {
			mTextView_addToShoppingCart.setSelected(false);
			mTextView_buy.setSelected(false);
			mTextView_addToShoppingCart.setBackgroundColor(getResources()
					.getColor(R.color.gray_2_1_0));
			mTextView_buy.setBackgroundColor(getResources().getColor(
					R.color.gray_2_1_0));
		}
	}

	/**
	 * Passes the shop id as ru_id, then finishes this screen after starting the store page.
	 */
	private void gotoStoreDetail(String shopUserId) {
		Intent intent = new Intent(this, StoreDetailActivity.class);
		intent.putExtra("ru_id", shopUserId);
		startActivity(intent);
		finish();
	}

	private String getJson(Object obj) {
		Gson gson = new Gson();
		String json = gson.toJson(obj);
		return json;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_detail_back:
			this.finish();
			break;
		case R.id.textView_detail_commodity:
			detail_viewpager.setCurrentItem(0);
			mTextView_commodity.setSelected(true);
			mTextView_feature.setSelected(false);
			mTextView_comment.setSelected(false);
			break;
		case R.id.textView_detail_feature:
			detail_viewpager.setCurrentItem(1);
			mTextView_commodity.setSelected(false);
			mTextView_feature.setSelected(true);
			mTextView_comment.setSelected(false);
			break;
		case R.id.textView_detail_comment:
			detail_viewpager.setCurrentItem(2);
			mTextView_commodity.setSelected(false);
			mTextView_feature.setSelected(false);
			mTextView_comment.setSelected(true);
			break;
		case R.id.goto_shoppingCart:
			// Stores skip type 2, then asks ActivityManagerUtiles to finish its registered
			// activities, which include this one because onCreate put it there.
			SettingUtils.setSkipType(this, 2);
			ActivityManagerUtiles.getInstance().finishAllActivity();
			break;
		case R.id.goto_shop:
			// A shop id of "0" makes the click do nothing.
			if ("0".equals(detailData.getShopId())) {

			} else {
				gotoStoreDetail(detailData.getShopId());
			}
			break;
		case R.id.textView_addToShoppingCart:
			// For a logged-in user, cart and shop stay disabled until getShoppingCartNumber
			// succeeds again.
			if (mTextView_addToShoppingCart.isSelected()) {
				if (SettingUtils.getIsAlreadyLogin(this)
						&& SettingUtils.getCurrentLoginUserId(this) != 0) {
					goto_shoppingCart.setOnClickListener(null);
					goto_shop.setOnClickListener(null);
				}
				popupWindow_commodity.httpRequesting();
			} else {
				Toast.makeText(this, "亲~当前商品库存不足", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.textView_buy:
			if (mTextView_buy.isSelected()) {
				// Shows the purchase popup under the commodity tab with no offset.
				popupWindow.showAsDropDown(mTextView_commodity, 0, 0,
						Gravity.NO_GRAVITY);
			} else {
				Toast.makeText(this, "亲~当前商品库存不足", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (!isNetWork) {
			finish();
		}
	}

}
