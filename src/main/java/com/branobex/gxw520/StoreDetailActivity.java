/*
 * Shows one store's page. It reads the store id from the launching intent and requests the store's
 * details for the logged-in user, or for user 0 for a guest. Once a response parses, it fills a
 * header, three goods-count buttons and a two-page pager. Views are bound in onCreate, but most
 * listeners are attached only after data arrives. A shared loading dialog covers the detail
 * request and the follow-status check, and its dismiss listener closes the screen unless isSelect
 * has been set. The sorted-list screen it opens can hand result 44 back through this screen to its
 * caller.
 */
package com.branobex.gxw520;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.xinbo.utils.GsonUtils;
import com.xinbo.utils.UILUtils;
import com.xinbo.utils.VolleyListener;
import com.branobex.Fragment.FragmentList_StoreDetail;
import com.branobex.Fragment.FragmentShopDetail;
import com.branobex.Utils.ActivityManagerUtiles;
import com.branobex.Utils.ApiClient;
import com.branobex.Utils.SelectDialog;
import com.branobex.Utils.SettingUtils;
import com.branobex.model.SpecificSort.SpecificSortInfo;
import com.branobex.model.StoreDetail.StoreDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreDetailActivity extends ActionBarActivity implements
		View.OnClickListener, DialogInterface.OnDismissListener {
	private View btn_shopDetail, btn_GoodsList;
	private TextView tab_shopDetail, tab_GoodsList;
	
	private View btn_AllGoods, btn_NewGoods, btn_RecommendGoods;
	private TextView number_AllGoods, number_NewGoods, number_RecommendGoods;

	private ImageView shopBackground, shopLogo;
	private TextView shopName, shopAttentionNumber, btn_shopAttention;
	
	private TextView btn_storeDetail, edit_storeDetail;
	/**
	 * Stays 0 for a guest, because onCreate assigns it only after a login check; the list fragment
	 * and the follow requests receive this value.
	 */
	private int userId;
	/**
	 * Store id from the SHOPUSERID extra; it is sent with the detail request and the follow
	 * requests, and to the search screen as ruID.
	 */
	private String shopUserId;
	private FragmentPagerAdapter pagerAdpter;
	private FragmentList_StoreDetail fragmentList_StoreDetail;
	private FragmentShopDetail fragmentShopDetail;
	private ViewPager viewPager_storeDetail;
	private StoreDetailPageChangeListener pageChangeListener_StoreDetail;

	/**
	 * Null until a response parses; every set method and the goods-button handlers read it, and
	 * those buttons get listeners only from setUI.
	 */
	private StoreDetail storeDetailData;
	/**
	 * Created lazily and shared by initData and Attention; each show re-registers this activity as
	 * the dismiss listener.
	 */
	private SelectDialog selectDialog;
	/**
	 * Read by onDismiss: while false, dismissing the dialog finishes the activity. It becomes true
	 * after a parsed load or when a follow check starts, and nothing resets it.
	 */
	private boolean isSelect;

	/**
	 * Launching intent, kept so the result 16 returns it and so gotoSpecificSort can copy its
	 * ComefromStore flag.
	 */
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initUI runs before the data request, so every view field is bound before any response
		// can call setUI. The pages get the store's data from this screen and are built again from
		// the response, so the system's copies, made without it, are not restored.
		super.onCreate(null);
		setContentView(R.layout.activity_store_detail);
		ActivityManagerUtiles.getInstance().put(this);
		initUI();
		intent = getIntent();
		shopUserId = intent.getStringExtra("SHOPUSERID");
		if (SettingUtils.getIsAlreadyLogin(this)) {
			userId = SettingUtils.getCurrentLoginUserId(this);
			initData(userId, shopUserId);
		} else {
			initData(0, shopUserId);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The result is already delivered here, so onBackPressed and the back button set 16.
		setResult(16, intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		setResult(16, intent);
		super.onBackPressed();
	}

	/**
	 * Shows the dialog, then requests the details. A parsed StoreDetail fills the views and sets
	 * isSelect before the dialog is dismissed, so the screen stays open. A null parse or a network
	 * error dismisses with isSelect still false, and onDismiss then finishes the activity.
	 */
	private void initData(int userid, String id) {
		if (selectDialog == null) {
			selectDialog = new SelectDialog(StoreDetailActivity.this, "");
		}
		selectDialog.show();
		selectDialog.setOnDismissListener(this);
		ApiClient.request_StoreDetail(this, userid, id,
				new VolleyListener() {
					@Override
					public void onResponse(String response) {
						storeDetailData = GsonUtils.parseJSON(response,
								StoreDetail.class);
						if (storeDetailData != null) {
							setUI();
							isSelect = true;
						}
						selectDialog.dismiss();
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						selectDialog.dismiss();
					}
				});
	}

	// 添加收藏
	private void addAttention(final int useId, final String id, final View attention) {
		ApiClient.addAttention(this, useId, id, new VolleyListener() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject1 = new JSONObject(response);
					boolean isFavorites = jsonObject1.getBoolean("result");
					attention.setSelected(isFavorites);
					if (isFavorites) {
						Toast.makeText(StoreDetailActivity.this, "添加收藏", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(StoreDetailActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {

			}
		});
	}

	// 取消关注
	private void cancelAttention(final int useId, final String id, final View attention) {
		ApiClient.request_cancelAttention(this, useId, id,
				new VolleyListener() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject jsonObject1 = new JSONObject(response);
							boolean isFavorites = jsonObject1.getBoolean("result");
							attention.setSelected(!isFavorites);
							if (isFavorites) {
								Toast.makeText(StoreDetailActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(StoreDetailActivity.this, "取消失败", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							
						}
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						
					}
				});
	}

	// 确认是否收藏了 该店铺
	private void Attention(final int useId, final String id, final View attention) {
		if (selectDialog == null) {
			selectDialog = new SelectDialog(this, "");
		}
		selectDialog.show();
		selectDialog.setOnDismissListener(this);
		isSelect = true;
		ApiClient.isAttention(this, useId, id, new VolleyListener() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject1 = new JSONObject(response);
					boolean isFavorites = jsonObject1.getBoolean("result");
					if (isFavorites) {
						cancelAttention(useId, id, attention);
					} else {
						addAttention(useId, id, attention);
					}
					selectDialog.dismiss();
				} catch (JSONException e) {
					selectDialog.dismiss();
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				selectDialog.dismiss();
			}
		});
	}
	
	/**
	 * Only looks up views; apart from the back button, the listeners that need storeDetailData are
	 * attached later by setUI.
	 */
	private void initUI() {
		initActionBar();
		initHeader1();
		initHeader2();
		initHeader3();
		initViewPager();
	}
	
	/**
	 * Called only once storeDetailData is non-null, because every set method reads it.
	 */
	private void setUI() {
		setActionBar();
		setHeader1();
		setHeader2();
		setHeader3();
		setViewPager();
	}

	// ActionBar
	private void initActionBar() {
		View back_storeDetail = findViewById(R.id.btn_back);
		back_storeDetail.setOnClickListener(this);
		edit_storeDetail = (TextView) findViewById(R.id.edit_storeDetail_actionbar_search);
		btn_storeDetail = (TextView) findViewById(R.id.btn_storeDetail_actionbar_search);
	}

	// ActionBar
	private void setActionBar() {
		edit_storeDetail.setOnClickListener(this);
		btn_storeDetail.setOnClickListener(this);
	}

	// ActionBar
	private void RecoverActionBar() {
		edit_storeDetail = null;
		btn_storeDetail = null;
	}

	private void initHeader1() {
		shopBackground = (ImageView) findViewById(R.id.imageView_background_storeDetail);
		shopLogo = (ImageView) findViewById(R.id.imageView_portrait_storeDetail);
		shopName = (TextView) findViewById(R.id.textView_name_storeDetail);
		shopAttentionNumber = (TextView) findViewById(R.id.textView_number_attention_storeDetail);
		btn_shopAttention = (TextView) findViewById(R.id.textView_Attention_storeDetail);
	}
	
	private void setHeader1() {
		if (storeDetailData.getShopImage() != null) {
			UILUtils.displayImageNoAnim(storeDetailData.getShopImage(),
					shopBackground);
		}
		if (storeDetailData.getShopLogo() != null) {
			UILUtils.displayImageNoAnim(storeDetailData.getShopLogo(),
					shopLogo);
		}
		shopName.setText(storeDetailData.getShopName()+"");
		shopAttentionNumber.setText("已有"+storeDetailData.getCountGaze()+"人关注");
		// The collect flag is compared as text: "1" selects the button, "0" unselects it, and any
		// other value, including null, leaves its state unchanged.
		if ("1".equals(storeDetailData.getCollect())) {
			btn_shopAttention.setSelected(true);
		} else if ("0".equals(storeDetailData.getCollect())) {
			btn_shopAttention.setSelected(false);
		} 
		btn_shopAttention.setOnClickListener(this);
	}
	
	private void RecoverHeader1() {
		shopBackground = null;
		shopLogo = null;
		shopName = null;
		shopAttentionNumber = null;
		btn_shopAttention.setOnClickListener(null);
		btn_shopAttention = null;
	}
 
	private void initHeader2() {
		btn_AllGoods = findViewById(R.id.btn_AllGoods);
		btn_NewGoods = findViewById(R.id.btn_NewGoods);
		btn_RecommendGoods = findViewById(R.id.btn_RecommendGoods);
		number_AllGoods = (TextView) findViewById(R.id.textView_AllGoods_number);
		number_NewGoods = (TextView) findViewById(R.id.textView_NewGoods_number);
		number_RecommendGoods = (TextView) findViewById(R.id.textView_RecommendGoods_number);
	}
	
	private void setHeader2() {
		number_AllGoods.setText(storeDetailData.getCountGoods()+"");
		number_NewGoods.setText(storeDetailData.getCountGoodsNew()+"");
		number_RecommendGoods.setText(storeDetailData.getCountGoodsPromote()+"");
		// Each count button is clickable only with a positive count; null or 0 removes its
		// listener. For counts 5, 0 and null, only the all-goods button responds.
		if (storeDetailData.getCountGoods() != null && storeDetailData.getCountGoods() > 0) {
			btn_AllGoods.setOnClickListener(this);
		} else {
			btn_AllGoods.setOnClickListener(null);
		}
		if (storeDetailData.getCountGoodsNew() != null && storeDetailData.getCountGoodsNew() > 0) {
			btn_NewGoods.setOnClickListener(this);
		} else {
			btn_NewGoods.setOnClickListener(null);
		}
		if (storeDetailData.getCountGoodsPromote() != null && storeDetailData.getCountGoodsPromote() > 0) {
			btn_RecommendGoods.setOnClickListener(this);
		} else {
			btn_RecommendGoods.setOnClickListener(null);
		}
	}
	
	private void RecoverHeader2() {
		number_AllGoods = null;
		number_NewGoods = null;
		number_RecommendGoods = null;
	}
	
	private void initHeader3() {
		btn_GoodsList = findViewById(R.id.btn_GoodsList);
        tab_GoodsList = (TextView)findViewById(R.id.textView_GoodsList);
        btn_shopDetail = findViewById(R.id.btn_shopDetail);
        tab_shopDetail = (TextView)findViewById(R.id.textView_shopDetail);
	}
	
	private void setHeader3() {
		btn_GoodsList.setOnClickListener(this);
		btn_shopDetail.setOnClickListener(this);
	}

	// Header3
	private void RecoverHeader3() {
		btn_shopDetail = null;
		tab_shopDetail = null;
		btn_GoodsList.setOnClickListener(null);
		btn_shopDetail.setOnClickListener(null);
		btn_GoodsList = null;
		btn_shopDetail = null;
	}

	private void initViewPager() {
		viewPager_storeDetail = (ViewPager) findViewById(R.id.ViewPager_storeDetail);
	}
	
	/**
	 * The page listener is created and attached once, but the fragments and the adapter are
	 * rebuilt from the current storeDetailData on each call.
	 */
	private void setViewPager() {
		if (pageChangeListener_StoreDetail == null) {
			pageChangeListener_StoreDetail = new StoreDetailPageChangeListener();
			viewPager_storeDetail.setOnPageChangeListener(pageChangeListener_StoreDetail);
		}
		fragmentList_StoreDetail = new FragmentList_StoreDetail(userId, shopUserId, storeDetailData);
		fragmentShopDetail = new FragmentShopDetail(storeDetailData);
		pagerAdpter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				// Position 0 is the goods list and position 1 the store details; any other
				// position returns null.
				return 2;
			}

			@Override
			public Fragment getItem(int position) {
				Fragment fragment = null;
				if (position == 0) {
					// 商品列表
					fragment = fragmentList_StoreDetail;
				} else if (position == 1) {
					// 店铺详情
					fragment = fragmentShopDetail;
				}
				return fragment;
			}
		};
		viewPager_storeDetail.setAdapter(pagerAdpter);
	}
	
	private void RecoverViewPager() {
		viewPager_storeDetail.setOnPageChangeListener(null);
		pageChangeListener_StoreDetail = null;
		viewPager_storeDetail.setAdapter(null);
		pagerAdpter = null;
	}

	// 跳转到 所有商品页面 新品页面 推荐商品页面
	private void gotoSpecificSort(SpecificSortInfo info) {
		Intent intent = new Intent(this, SpecificSortActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", info);
		intent.putExtras(bundle);
		// Passes on the ComefromStore flag this screen was started with, defaulting to false.
		intent.putExtra("ComefromStore", this.intent.getBooleanExtra("ComefromStore", false));
		intent.putExtra("filter", false);
		// Request code 11 is the one onActivityResult checks for.
		startActivityForResult(intent, 11);
	}
	
	// 跳转到 搜索页面
	private void gotoSearch(String source) {
		Intent intent = new Intent(this, SearchActivity.class);
		intent.putExtra("source", source);
		intent.putExtra("ruID", shopUserId);
		startActivity(intent);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 44 from the sorted list is relayed: this screen returns 44 with the child's
		// data and closes, while other results keep it open.
		if (requestCode == 11) {
			if (resultCode == 44) {
				setResult(44, data);
				finish();
			}
		}
	}

	class StoreDetailPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// During a scroll, arg0 is the position of the leftmost visible page, so the tab
			// highlight follows swipes as well as tab taps.
			if (arg0 == 0) {
				tab_GoodsList.setSelected(true);
				tab_shopDetail.setSelected(false);
			} else if (arg0 == 1) {
				tab_GoodsList.setSelected(false);
				tab_shopDetail.setSelected(true);
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			setResult(16, intent);
			finish();
			break;
		case R.id.edit_storeDetail_actionbar_search: // 跳转到搜索
			gotoSearch("StoreDetail");
			break;
		case R.id.btn_storeDetail_actionbar_search: // 跳转到搜索
			gotoSearch("StoreDetail");
			break;
		case R.id.textView_Attention_storeDetail:
			// A guest gets a notice instead; the skip type is set to 3, and every activity
			// registered with ActivityManagerUtiles is finished, this one included.
			if (SettingUtils.getIsAlreadyLogin(this)) {
				Attention(userId, shopUserId, btn_shopAttention);
			} else {
				Toast.makeText(this, "请先到个人中心完成登录", Toast.LENGTH_SHORT).show();
				SettingUtils.setSkipType(this, 3);
				ActivityManagerUtiles.getInstance().finishAllActivity();
			}
			break;
		// Each goods button opens page 1 of this store's goods, filtered by its ruId; the
		// new-goods button adds intro "new" and the recommended button adds promotion "1".
		case R.id.btn_AllGoods: // 全部商品
			SpecificSortInfo specificSortInfo_AllGoods = new SpecificSortInfo();
			specificSortInfo_AllGoods.setPage(1);
			specificSortInfo_AllGoods.setRuId(storeDetailData.getRuId());
			gotoSpecificSort(specificSortInfo_AllGoods);
			break;
		case R.id.btn_NewGoods: // 新品
			SpecificSortInfo specificSortInfo_NewGoods = new SpecificSortInfo();
			specificSortInfo_NewGoods.setIntro("new");
			specificSortInfo_NewGoods.setPage(1);
			specificSortInfo_NewGoods.setRuId(storeDetailData.getRuId());
			gotoSpecificSort(specificSortInfo_NewGoods);
			break;
		case R.id.btn_RecommendGoods: // 推荐
			SpecificSortInfo specificSortInfo_RecommendGoods = new SpecificSortInfo();
			specificSortInfo_RecommendGoods.setPage(1);
			specificSortInfo_RecommendGoods.setRuId(storeDetailData.getRuId());
			specificSortInfo_RecommendGoods.setPromotion("1");
			gotoSpecificSort(specificSortInfo_RecommendGoods);
			break;
		// Tab taps set the highlight directly and then move the pager.
		case R.id.btn_GoodsList:
			tab_GoodsList.setSelected(true);
			tab_shopDetail.setSelected(false);
			viewPager_storeDetail.setCurrentItem(0);
			break;
		case R.id.btn_shopDetail:
			tab_GoodsList.setSelected(false);
			tab_shopDetail.setSelected(true);
			viewPager_storeDetail.setCurrentItem(1);
			break;
		}
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		// After a parsed load or a started follow check, dismissing keeps the screen open;
		// otherwise it finishes.
		if (!isSelect) {
			finish();
		}
	}
}
