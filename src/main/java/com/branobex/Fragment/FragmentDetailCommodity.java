/*
 * Shows one product's detail page as a single list: header views above a list of top comments, and
 * a shop footer below. The header views hold an image banner, the name, price and stock, the
 * selection and address rows, service tags and a rating summary. onCreateView inflates and wires
 * the views only once through the init* methods, then refills them from detailData through the
 * set* methods on every call, so each set* step depends on its init* step having run. All clicks
 * go through one onClick switch. The favorite button first asks the server whether the goods is
 * already saved, then adds or cancels it. Choosing an address comes back through onActivityResult
 * and starts a refresh request, whose stock value is sent to the host through
 * DetailCommodityListenner.
 */
package com.branobex.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.UILUtils;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.IContance.IConstants;
import com.branobex.gxw520.utiles.ActivityManagerUtiles;
import com.branobex.Utils.ApiClient;
import com.branobex.Utils.SelectDialog;
import com.branobex.Utils.SettingUtils;
import com.branobex.View.PopupWindow_commodity;
import com.branobex.gxw520.AdressActivity;
import com.branobex.gxw520.R;
import com.branobex.gxw520.fragment.FragmentDetailCommodityViewPager;
import com.branobex.gxw520.activity.StoreDetailActivity;
import com.branobex.model.Detail.Detail2;
import com.branobex.gxw520.model.good_detail.DetailData2;
import com.branobex.gxw520.model.good_detail.GoodsShow;
import com.branobex.gxw520.model.good_detail.Service;
import com.branobex.gxw520.model.good_detail.TopComment;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentDetailCommodity extends Fragment implements View.OnClickListener
{
	/**
	 * Request code for the address screen; onActivityResult acts only on this code and ignores
	 * every other one.
	 */
	static final int ADRESS_REQUEST = 99;
	/** 接口对象 */
	private DetailCommodityListenner Listenner;

	/**
	 * Kept from the first onCreateView call and reused by every init* method and by the comment
	 * adapter, so it is null until the view is first created.
	 */
	private LayoutInflater mInflater;
	/**
	 * Root view, inflated once; while it is non-null, onCreateView skips initUI, so headers and
	 * the footer are added to the list only once per fragment instance.
	 */
	private View layout;
	private ViewPager commodity_viewPager;
	private TextView viewPager_Indicator;
	private FrameLayout framelayout_Commodity_viewpager;
	private PopupWindow popupWindow;
	/** 商品头部 */
	private ImageView image_showMore;
	private TextView detail_name;
	private View detail_btn_collect;
	private TextView detail_imageView_collect;
	private TextView detail_price;
	private TextView detail_tbc;
	private TextView detail_sales;
	private TextView detail_stock;
	private View detail_selected;
	private ImageView detail_selectedGoods_more;
	private TextView detail_selectedGoods_number;
	private TextView detail_selectedGoods_specification;
	private View address_selected;
	private TextView detail_address;
	private ImageView detail_address_more;
	private TextView detail_Shipping;
	/** 商品详情 */
	private View commodity_prompLayout;
	private TextView commodity_prompText;
	private FlowLayout commodity_service;
	private TextView commodity_featureRate;
	private TextView commodity_comment_number;
	private TextView comment_more;
	private View commodity_foot;
	private ImageView shop_portrait;
	private TextView shop_name;
	private TextView shop_attentionNumber;
	
	private View foot_layout2;
	private TextView shopCommodity_scoreNumber;
	private TextView shopCommodity_score;
	private TextView shopService_scoreNumber;
	private TextView shopService_score;
	private TextView shopEffectiveness_scoreNumber;
	private TextView shopEffectiveness_score;
	
	private View foot_layout3;
	private View btn_go_shop;
	
	private View start;

	/** ListView */
	private PullToRefreshListView ptrListView;
	private ListView mListView;
	private ListViewBaseAdapter_commodity listViewBaseAdapter_commodity;

	private View RelativeLayout_rollback_detail;
	/**
	 * Written on every onScroll event and read on the next scroll-state change, so the back-to-top
	 * button follows the last position seen.
	 */
	private boolean isVisibility_rollback;

	/**
	 * Screen width in pixels; setHeader1 uses it as the banner height, which makes the banner
	 * square.
	 */
	private int windowwidth;
	private PopupWindow_commodity popupWindow_commodity;
	/** 商品的各种数据 */
	private List<String> commodity_BannerData = new ArrayList<String>();
	private List<TopComment> commodity_CommentsData = new ArrayList<TopComment>();

	/** 商品id */
	private String goodsId;
	/** 商家id */
	private String shopId;
	/** 商品详情 */
	private GoodsShow detailData;
	/** 加载对话框 */
	private SelectDialog selectDialog;
	/** 当前登录用户id */
	private int useId;
	/**
	 * Stock parsed from the last refresh response and passed on to the host.
	 */
	private int stock;

	/**
	 * True while the product name is collapsed to two lines; each image_showMore click flips it.
	 */
	boolean isShowAll = true;

	/** 监听 */
	public void setDetailCommodityListenner(DetailCommodityListenner Listenner)
	{
		this.Listenner = Listenner;
	}

	/** 接口 */
	public interface DetailCommodityListenner
	{
		/** 查看更多评论 */
		public abstract void OnDetailCommodityListenner();

		/** 库存刷新后回调 */
		public abstract void OnDetailCommodityListenner2(int stock);
	}

	public FragmentDetailCommodity()
	{
	}

	/**
	 * Only this constructor assigns goodsId, detailData and popupWindow_commodity, all of which
	 * the set* methods read. shopId is copied out of detailData here, so detailData must be
	 * non-null, and setFooter later compares shopId with "0".
	 */
	public FragmentDetailCommodity(String goodsId, GoodsShow detailData, PopupWindow_commodity popupWindow_commodity)
	{
		this.goodsId = goodsId;
		this.detailData = detailData;
		this.shopId = detailData.getShopId();

		this.popupWindow_commodity = popupWindow_commodity;

	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// A reused fragment keeps its inflated layout, so inflating again would add a second copy
		// of every header and the footer to mListView.
		if (layout == null)
		{
			windowwidth = SettingUtils.getWindowWidth(getActivity());

			mInflater = inflater;
			layout = mInflater.inflate(R.layout.fragment_detail_commodity, null);
			initUI(layout);
		}

		// Runs on every call, rebinding data and listeners to the reused views; the banner data,
		// service tags and comments are cleared before being refilled, so repeated calls do not
		// duplicate entries.
		setUI();

		return layout;
	}

	/** 价格这些东西需要刷新 */
	private void initDataRefresh(String httpUrl)
	{
		// The loading dialog is created lazily and shared with Favorites, so both methods show and
		// dismiss the same instance.
		if (selectDialog == null)
		{
			selectDialog = new SelectDialog(getActivity(), "");
		}
		selectDialog.show();
		// httpUrl already carries the goods id and region as JSON (see onActivityResult); the
		// response replaces the price, stock and shipping shown from detailData.
		ApiClient.request_Detail_RefreshData(getActivity(), httpUrl, new VolleyListener()
		{

			@Override
			public void onResponse(String response)
			{

				// The refreshed values overwrite the header labels directly; detailData itself
				// keeps its original values.
				DetailData2 detailData = GsonUtils.parseJSON(response, DetailData2.class);
				detail_name.setText(detailData.getGoodsName());
				detail_stock.setText("当前库存" + detailData.getGoodsNumber());
				detail_price.setText("￥" + detailData.getPrice());
				detail_Shipping.setText("￥" + detailData.getShipment());

				// goodsNumber arrives as a string and is parsed to an int here; the host receives
				// it through Listenner, which must have been set with setDetailCommodityListenner.
				stock = Integer.valueOf(detailData.getGoodsNumber());
				Listenner.OnDetailCommodityListenner2(stock);

				selectDialog.dismiss();
			}

			@Override
			public void onErrorResponse(VolleyError error)
			{
				// On a network error the labels keep their previous values and only the dialog
				// closes.
				selectDialog.dismiss();

			}
		});
	}

	/** 增加收藏 */
	private void addFavorites(int useId, String goodsId)
	{
		// Asks the server to save the goods as a favorite; a "result" of true marks the collect
		// view selected and shows a success toast, while false, unparsable JSON or a network error
		// shows a failure toast.
		ApiClient.addFavorites(getActivity(), useId, goodsId, new VolleyListener()
		{

			@Override
			public void onResponse(String response)
			{
				try
				{
					JSONObject jsonObject = new JSONObject(response);
					boolean isFavorites = jsonObject.getBoolean("result");
					// The selected state mirrors the server's answer, so the button shows as saved
					// only when the server confirms it.
					detail_imageView_collect.setSelected(isFavorites);
					if (isFavorites)
					{
						Toast.makeText(getActivity(), "添加收藏", Toast.LENGTH_SHORT).show();
					} else
					{
						Toast.makeText(getActivity(), "收藏失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e)
				{
					Toast.makeText(getActivity(), "收藏失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onErrorResponse(VolleyError error)
			{
				// The response can arrive after the fragment has been detached, when getActivity
				// returns null, so the toast is shown only while an activity is attached.
				if (getActivity() != null)
				{
					Toast.makeText(getActivity(), "收藏失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/** 取消收藏 */
	private void cancelFavorites(int useId, String goodsId)
	{
		// Here a "result" of true means the cancel worked, so the selected state is the inverse:
		// true gives an unselected button and a success toast, while false leaves it selected.
		ApiClient.request_cancelFavorites(getActivity(), useId, goodsId, new VolleyListener()
		{

			@Override
			public void onResponse(String response)
			{
				try
				{
					JSONObject jsonObject = new JSONObject(response);
					boolean isFavorites = jsonObject.getBoolean("result");
					detail_imageView_collect.setSelected(!isFavorites);
					if (isFavorites)
					{
						Toast.makeText(getActivity(), "取消收藏", Toast.LENGTH_SHORT).show();
					} else
					{
						Toast.makeText(getActivity(), "取消失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e)
				{
					Toast.makeText(getActivity(), "取消失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onErrorResponse(VolleyError error)
			{
				if (getActivity() != null)
				{
					Toast.makeText(getActivity(), "取消失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/** 判断该商品是否收藏 */
	private void isFavorites(int useId, String goodsId)
	{
		// Only syncs the collect view with the server's stored state; JSON and network errors are
		// ignored, so the view keeps its current selected state.
		ApiClient.isFavorites(getActivity(), useId, goodsId, new VolleyListener()
		{
			@Override
			public void onResponse(String response)
			{
				try
				{
					JSONObject jsonObject = new JSONObject(response);
					boolean isFavorites = jsonObject.getBoolean("result");
					detail_imageView_collect.setSelected(isFavorites);
				} catch (JSONException e)
				{
				}
			}

			@Override
			public void onErrorResponse(VolleyError error)
			{
			}
		});
	}

	/** 已收藏则取消收藏，否则增加收藏 */
	private void Favorites(int useId, String goodsId)
	{
		// Queries the current favorite state, then calls cancelFavorites when the goods is already
		// saved or addFavorites when it is not, so a single button toggles both ways.
		if (selectDialog == null)
		{
			selectDialog = new SelectDialog(getActivity(), "");
		}
		selectDialog.show();
		ApiClient.isFavorites(getActivity(), useId, goodsId, new VolleyListener()
		{
			@Override
			public void onResponse(String response)
			{
				try
				{
					JSONObject jsonObject = new JSONObject(response);
					boolean isFavorites = jsonObject.getBoolean("result");
					if (isFavorites)
					{
						cancelFavorites(useId, goodsId);
					} else
					{
						addFavorites(useId, goodsId);
					}
					// The dialog closes as soon as the follow-up request is sent, not when it
					// returns; add and cancel report their result by toast instead.
					selectDialog.dismiss();
				} catch (JSONException e)
				{
					selectDialog.dismiss();
				}
			}

			@Override
			public void onErrorResponse(VolleyError error)
			{
				selectDialog.dismiss();
			}
		});
	}

	/** 初始化Layout */
	@SuppressLint("InflateParams")
	private void initUI(View layout)
	{
		// initPopupWidow needs the layout field, and initListView must come before the header and
		// footer steps because they add views to mListView; headers appear top to bottom in the
		// order they are added here.
		initPopupWidow();
		initListView();
		initHeader1();
		initHeader2();
		initHeader3();
		initHeader4();
		initHeader5();
		initFooter();
	}

	/** 设置UI */
	private void setUI()
	{
		// setListView runs last so that the adapter is attached after every header and footer has
		// been bound.
		setPopupWidow();
		setHeader1();
		setHeader2();
		setHeader3();
		setHeader4();
		setHeader5();
		setFooter();
		setListView();
	}

	/** 初始化PopupWindow */
	private void initPopupWidow()
	{
		// When no popup was supplied, popupWindow and its anchor start stay null, and the
		// selection-row click has nothing to show.
		if (popupWindow == null && popupWindow_commodity != null)
		{
			popupWindow = popupWindow_commodity.getPopWindow();
			start = layout.findViewById(R.id.textView_start);
		}
	}

	/** 设置PopupWindow */
	private void setPopupWidow()
	{
		// Each setUI call replaces the listener; the popup reports the chosen count and
		// specification, which are written into the header3 labels.
		popupWindow_commodity.setPopupWindow_commodityListener(new PopupWindow_commodity.PopupWindow_commodityListener()
		{
			@Override
			public void OnPopupWindow_commodityListener(int paynumber, String Payselected)
			{
				// For example, paynumber 3 with specification S shows "3件" and "S".
				detail_selectedGoods_number.setText(paynumber + "件");
				detail_selectedGoods_specification.setText(Payselected + "");
			}
		});
	}

	private void initListView()
	{

		ptrListView = (PullToRefreshListView) layout.findViewById(R.id.PullToRefresh_ListView_detail);
		// Pulling is disabled, so the refresh listener below is not expected to fire; if it does,
		// it only ends the refresh animation after 2000 ms and reloads nothing.
		ptrListView.setMode(PullToRefreshBase.Mode.DISABLED);
		ptrListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
		{

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView)
			{
				ptrListView.postDelayed(new Runnable()
				{

					@Override
					public void run()
					{
						ptrListView.onRefreshComplete();
					}
				}, 2000);

			}
		});

		// Headers, the footer, the adapter and the scroll listener all go onto this inner ListView
		// rather than onto the pull-to-refresh wrapper.
		mListView = ptrListView.getRefreshableView();
		listViewBaseAdapter_commodity = new ListViewBaseAdapter_commodity();
		RelativeLayout_rollback_detail = layout.findViewById(R.id.RelativeLayout_rollback_detail);

		mListView.setOnScrollListener(new AbsListView.OnScrollListener()
		{

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				// Visibility is applied only when the scroll state changes, using the flag set by
				// the most recent onScroll call.
				if (isVisibility_rollback)
				{
					RelativeLayout_rollback_detail.setVisibility(View.VISIBLE);
				} else
				{
					RelativeLayout_rollback_detail.setVisibility(View.GONE);
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				// Header views count as list positions, so firstVisibleItem 3 or more, which means
				// the first three headers have scrolled out of view, turns the back-to-top button
				// on.
				isVisibility_rollback = firstVisibleItem > 2 ? true : false;
			}
		});
	}

	/** 图片Banner */
	private void initHeader1()
	{
		// The banner header holds the image pager and a "current/total" page indicator.
		View commodity_header1 = mInflater.inflate(R.layout.header_viewpager_commodity, null);

		commodity_viewPager = (ViewPager) commodity_header1.findViewById(R.id.pager_Commodity);
		viewPager_Indicator = (TextView) commodity_header1.findViewById(R.id.Indicator_commodity_viewpager);
		framelayout_Commodity_viewpager = (FrameLayout) commodity_header1.findViewById(R.id.framelayout_Commodity_viewpager);

		mListView.addHeaderView(commodity_header1);
	}

	private void setHeader1()
	{
		// With 3 images the indicator starts at "1/3"; with none it keeps its layout text and the
		// pager shows no pages.
		commodity_BannerData.clear();
		commodity_BannerData.addAll(detailData.getImages());

		if (commodity_BannerData.size() > 0)
		{
			viewPager_Indicator.setText("1/" + commodity_BannerData.size());
		}

		ViewGroup.LayoutParams lp = commodity_viewPager.getLayoutParams();
		// Height is set to the window width so that each banner image area is square.
		lp.height = windowwidth;

		commodity_viewPager.setLayoutParams(lp);

		// A new adapter is created on every setUI call; the child fragment manager makes the page
		// fragments belong to this fragment.
		CommodityViewPagerAdapter viewPagerAdapter = new CommodityViewPagerAdapter(getChildFragmentManager());
		commodity_viewPager.setAdapter(viewPagerAdapter);
		commodity_viewPager.setOnPageChangeListener(new CommodityViewPagerListenner());
	}

	/** Banner下面商品名字等信息 */
	private void initHeader2()
	{
		View commodity_header2 = mInflater.inflate(R.layout.header_commodity_2, null);
		image_showMore = (ImageView) commodity_header2.findViewById(R.id.image_showMore);
		detail_name = (TextView) commodity_header2.findViewById(R.id.textView_name_detail);
		detail_btn_collect = commodity_header2.findViewById(R.id.btn_collect_detail);
		detail_imageView_collect = (TextView) commodity_header2.findViewById(R.id.TextView_collect_detail);
		detail_price = (TextView) commodity_header2.findViewById(R.id.textView_price_detail);
		detail_tbc = (TextView) commodity_header2.findViewById(R.id.textView_tbc_detail);
		detail_sales = (TextView) commodity_header2.findViewById(R.id.textView_sales_detail);
		detail_stock = (TextView) commodity_header2.findViewById(R.id.textView_stock_detail);

		mListView.addHeaderView(commodity_header2);
	}

	private void setHeader2()
	{
		// Both listeners point to this fragment, so their clicks are handled by the onClick
		// switch.
		image_showMore.setOnClickListener(this);
		detail_btn_collect.setOnClickListener(this);

		detail_name.setText(detailData.getGoodsName() + "");
		detailData.getGoodsNameStyle();
		detail_price.setText("￥" + detailData.getShopPrice());
		detail_tbc.setText("积分:" + detailData.getTbcprice());
		detail_sales.setText("销量" + detailData.getSales());
		detail_stock.setText("当前库存" + detailData.getGoodsNumber());

		// Only logged-in users have their favorite state checked; useId is stored here for later
		// requests.
		if (SettingUtils.getIsAlreadyLogin(getActivity()))
		{
			useId = SettingUtils.getCurrentLoginUserId(getActivity());
			isFavorites(useId, goodsId);
		}
	}

	private void initHeader3()
	{
		View commodity_header3 = mInflater.inflate(R.layout.header_commodity_3, null);

		detail_selected = commodity_header3.findViewById(R.id.layout1_header3_detailfragment);
		address_selected = commodity_header3.findViewById(R.id.layout2_header3_detailfragment);
		detail_selectedGoods_number = (TextView) commodity_header3.findViewById(R.id.textView_selectedGoods_number);
		detail_selectedGoods_specification = (TextView) commodity_header3.findViewById(R.id.textView_selectedGoods_specification);
		detail_selectedGoods_more = (ImageView) commodity_header3.findViewById(R.id.imageView_selectedGoods_more);
		detail_address = (TextView) commodity_header3.findViewById(R.id.textView_address_header3_detailfragment);
		detail_address_more = (ImageView) commodity_header3.findViewById(R.id.imageView_address_more);
		detail_Shipping = (TextView) commodity_header3.findViewById(R.id.textView_Shipping_header3_detailfragment);

		mListView.addHeaderView(commodity_header3);
	}

	private void setHeader3()
	{
		// getDefaultAttr must return a non-null value, because its name is read directly as the
		// initial specification.
		detail_selectedGoods_specification.setText("" + detailData.getDefaultAttr().getName());

		// The selection row opens the spec popup and the address row opens the address screen;
		// both are handled in onClick.
		detail_selected.setOnClickListener(this);
		address_selected.setOnClickListener(this);
	}

	private void initHeader4()
	{
		View commodity_header4 = mInflater.inflate(R.layout.header_commodity_4, null);

		commodity_prompLayout = commodity_header4.findViewById(R.id.Layout2_header4_detailfragment);
		commodity_prompText = (TextView) commodity_header4.findViewById(R.id.textView_prompt);
		commodity_service = (FlowLayout) commodity_header4.findViewById(R.id.FlowLayout_header4_detailfragment);

		mListView.addHeaderView(commodity_header4);
	}

	private void setHeader4()
	{
		commodity_prompText.setText("由" + detailData.getShopName() + "发货并提供售后");
		List<Service> serviceData = detailData.getService();

		// Cleared before refilling so that repeated setUI calls do not stack duplicate service
		// tags.
		commodity_service.removeAllViews();
		// With an empty list the prompt layout keeps its layout visibility; otherwise it is shown
		// and one logo-and-title tag is added per service entry.
		if (serviceData.size() > 0)
		{

			commodity_prompLayout.setVisibility(View.VISIBLE);

			int size = serviceData.size();
			for (int i = 0; i < size; i++)
			{
				View flowlayout_item = mInflater.inflate(R.layout.item_flowlayout_commodity, null);
				ImageView mImageView = (ImageView) flowlayout_item.findViewById(R.id.imageView_item_flowlayout_commodity);
				TextView mTextView = (TextView) flowlayout_item.findViewById(R.id.textView_item_flowlayout_commodity);
				UILUtils.displayImageNoAnim(serviceData.get(i).getLogo(), mImageView);
				mTextView.setText("" + serviceData.get(i).getTitle());
				commodity_service.addView(flowlayout_item);
			}

		}

	}

	private void initHeader5()
	{
		View commodity_header5 = mInflater.inflate(R.layout.header_commodity_5, null);

		commodity_featureRate = (TextView) commodity_header5.findViewById(R.id.textView_feature_rate);
		commodity_comment_number = (TextView) commodity_header5.findViewById(R.id.textView_comment_number_header5_detailfragment);
		comment_more = (TextView) commodity_header5.findViewById(R.id.textView_more_header5_detailfragment);

		mListView.addHeaderView(commodity_header5);
	}

	private void setHeader5()
	{
		// Good-rate and comment-count values are shown as the server sends them, with no
		// formatting.
		commodity_featureRate.setText(detailData.getGoodRate() + "");
		commodity_comment_number.setText(detailData.getCommentNum() + "");
		comment_more.setOnClickListener(this);
	}

	@SuppressLint("InflateParams")
	private void initFooter()
	{
		// The footer holds the shop logo and name plus the score and go-to-shop rows, which
		// setFooter shows or hides.
		commodity_foot = mInflater.inflate(R.layout.footer_commodity, null);

		shop_portrait = (ImageView) commodity_foot.findViewById(R.id.imageView_portrait_shop);
		shop_name = (TextView) commodity_foot.findViewById(R.id.textView_name_shop);
		shop_attentionNumber = (TextView) commodity_foot.findViewById(R.id.textView_number_attention);

		foot_layout2 = commodity_foot.findViewById(R.id.layout2_footer_detailfragment);
		foot_layout3 = commodity_foot.findViewById(R.id.layout3_footer_detailfragment);
		mListView.addFooterView(commodity_foot);
	}

	private void setFooter()
	{
		UILUtils.displayImageNoAnim(detailData.getShopLogo(), shop_portrait);
		shop_name.setText("" + detailData.getShopName());
		shop_attentionNumber.setText("已有" + detailData.getAttentionNum() + "人关注");

		// A shopId of "0" hides both score rows and the attention count; any other id looks up the
		// score views, which happens again on every setFooter call, and fills them.
		if ("0".equals(shopId))
		{

			foot_layout2.setVisibility(View.GONE);
			foot_layout3.setVisibility(View.GONE);
			shop_attentionNumber.setVisibility(View.INVISIBLE);

		} else
		{
			foot_layout2.setVisibility(View.VISIBLE);
			shopCommodity_scoreNumber = (TextView) commodity_foot.findViewById(R.id.textView_scoreNumber_shopCommodity);
			shopCommodity_score = (TextView) commodity_foot.findViewById(R.id.textView_score_shopCommodity);
			shopService_scoreNumber = (TextView) commodity_foot.findViewById(R.id.textView_scoreNumber_shopService);
			shopService_score = (TextView) commodity_foot.findViewById(R.id.textView_score_shopService);
			shopEffectiveness_scoreNumber = (TextView) commodity_foot.findViewById(R.id.textView_scoreNumber_shopEffectiveness);
			shopEffectiveness_score = (TextView) commodity_foot.findViewById(R.id.textView_score_shopEffectiveness);
			foot_layout3.setVisibility(View.VISIBLE);

			btn_go_shop = commodity_foot.findViewById(R.id.btn_go_shop);

			setShopScore(detailData.getGoodsScore(), shopCommodity_scoreNumber, shopCommodity_score);
			setShopScore(detailData.getServiceScore(), shopService_scoreNumber, shopService_score);
			setShopScore(detailData.getAgingScore(), shopEffectiveness_scoreNumber, shopEffectiveness_score);

			btn_go_shop.setOnClickListener(this);

		}

	}

	/**
	 * 设置店铺评分
	 * 
	 * @param score
	 *            商家传递过来的分数
	 * @param txvScoreNumber
	 *            那一栏的分数
	 * @param txvScore
	 *            指示高低文本
	 */
	@SuppressLint("NewApi")
	private void setShopScore(double score, TextView txvScoreNumber, TextView txvScore)
	{

		// Scores fall into three bands: above 4.0 shows 高 on red, 3.0 to 4.0 inclusive shows 中 on
		// purple, and below 3.0 shows 低 on green. For example, 4.5 gives "4.5分" 高, 4.0 gives 中 and
		// 2.9 gives 低; a NaN score matches no band and leaves both views unchanged.
		if (score > 4.0)
		{
			txvScoreNumber.setText(score + "分");
			txvScoreNumber.setTextColor(getResources().getColor(R.color.red_2_1_0));
			txvScore.setText("高");
			txvScore.setBackground(getResources().getDrawable(R.drawable.bg_oval_red));
		} else if (score >= 3.0 && score <= 4.0)
		{
			txvScoreNumber.setText(score + "分");
			txvScoreNumber.setTextColor(getResources().getColor(R.color.general_comment));
			txvScore.setText("中");
			txvScore.setBackground(getResources().getDrawable(R.drawable.bg_oval_purple));
		} else if (score < 3.0)
		{
			txvScoreNumber.setText(score + "分");
			txvScoreNumber.setTextColor(getResources().getColor(R.color.bad_comment));
			txvScore.setText("低");
			txvScore.setBackground(getResources().getDrawable(R.drawable.bg_oval_green));
		}
	}

	/** 设置ListView */
	private void setListView()
	{
		// Copies the top comments into the adapter's backing list before the adapter is attached,
		// so getCount sees the new size.
		commodity_CommentsData.clear();
		commodity_CommentsData.addAll(detailData.getTopComments());
		RelativeLayout_rollback_detail.setOnClickListener(this);
		mListView.setAdapter(listViewBaseAdapter_commodity);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only the request code and a non-null Intent are checked; the result code is not, so any
		// returned Intent updates the address.
		if (requestCode == ADRESS_REQUEST && data != null)
		{
			String adress = data.getStringExtra("adress");
			detail_address.setText(adress);
			// The "Province_id" extra is sent as the region id in the refresh request.
			String county_id = data.getStringExtra("Province_id");

			Detail2 detail2 = new Detail2(goodsId, county_id);
			// The JSON form of Detail2 is appended directly to the base URL to build the request
			// address.
			String httpUrl = IConstants.URL.url_DETAILTOO + getJson(detail2);
			initDataRefresh(httpUrl);
		}
	}

	private String getJson(Object obj)
	{
		Gson gson = new Gson();
		String json = gson.toJson(obj);
		return json;

	}

	private void gotoStoreDetail(String shopUserId)
	{
		// Opens the store page with the shop id under "ru_id", then finishes the host activity, so
		// Back does not return to this product.
		Intent intent = new Intent(getActivity(), StoreDetailActivity.class);
		intent.putExtra("ru_id", shopUserId);
		startActivity(intent);
		getActivity().finish();
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_go_shop:
			// 进入店铺
			gotoStoreDetail(detailData.getShopId());
			break;
		case R.id.RelativeLayout_rollback_detail:
			// 置顶
			mListView.setSelection(0);
			RelativeLayout_rollback_detail.setVisibility(View.GONE);
			break;
		case R.id.image_showMore:

			// Toggles between showing the full name on as many lines as needed and a two-line name
			// with a trailing ellipsis, swapping the arrow icon to match.
			if (isShowAll)
			{
				isShowAll = false;
				image_showMore.setImageResource(R.drawable.ic_arrow_up);
				detail_name.setSingleLine(false);
				detail_name.setEllipsize(null);
			} else
			{
				isShowAll = true;
				image_showMore.setImageResource(R.drawable.ic_down);
				detail_name.setEllipsize(TextUtils.TruncateAt.END);
				detail_name.setLines(2);
			}

			break;
		case R.id.btn_collect_detail:
			// Without a login it shows a toast, stores skip type 3 and finishes every activity
			// through ActivityManagerUtiles; with a login it runs the favorite toggle.
			if (!SettingUtils.getIsAlreadyLogin(getActivity()))
			{
				Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
				SettingUtils.setSkipType(getActivity(), 3);
				ActivityManagerUtiles.getInstance().finishAllActivity();
			} else
			{
				useId = SettingUtils.getCurrentLoginUserId(getActivity());
				Favorites(useId, goodsId);
			}
			break;
		case R.id.layout1_header3_detailfragment:

			// The four-argument showAsDropDown, which adds gravity, needs API 19, which is why
			// this method suppresses NewApi; start is the anchor found in initPopupWidow.
			popupWindow.showAsDropDown(start, 0, 0, 0);
			break;

		case R.id.layout2_header3_detailfragment:
			// 跳到地址那个页面
			Intent intent = new Intent(getActivity(), AdressActivity.class);
			// The address screen's result returns to onActivityResult under ADRESS_REQUEST.
			startActivityForResult(intent, ADRESS_REQUEST);
			getActivity().overridePendingTransition(R.anim.in_activity, R.anim.out_activity);
			break;
		case R.id.textView_more_header5_detailfragment:
			// Showing more comments is left to the host, so Listenner must be set before this row
			// is tapped.
			Listenner.OnDetailCommodityListenner();
			break;
		default:
			break;

		}

	}

	/** 适配器 */
	class ListViewBaseAdapter_commodity extends BaseAdapter
	{
		/**
		 * One row per top comment; getItem returns null and getItemId returns 0, so rows cannot be
		 * looked up by item or id.
		 */
		@Override
		public int getCount()
		{
			return commodity_CommentsData.size();
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			// A new row is inflated on every call and convertView is never reused, so each row
			// starts with fresh views.
			View layout_item = mInflater.inflate(R.layout.item_commodity_comment, null);

			TextView textView_name = (TextView) layout_item.findViewById(R.id.textView_name_commentItem);
			TextView textView_time = (TextView) layout_item.findViewById(R.id.textView_time_commentItem);
			RatingBar ratingBar_comment = (RatingBar) layout_item.findViewById(R.id.ratingBar_commentItem_Layout2);
			TextView textView_review = (TextView) layout_item.findViewById(R.id.textView_Review_commentItem);

			LinearLayout photos_comment = (LinearLayout) layout_item.findViewById(R.id.linearLayout_scrollview_photos);
			
			View commentImageLayout = layout_item.findViewById(R.id.horizontal_scrollview_photos);

			View layout_commentImg;

			textView_name.setText(commodity_CommentsData.get(position).getUserName() + "");
			textView_time.setText("评论时间:" + commodity_CommentsData.get(position).getCommentTime());
			// getStars is converted with intValue, so the rating bar is set to a whole number of
			// stars.
			ratingBar_comment.setRating(commodity_CommentsData.get(position).getStars().intValue());
			textView_review.setText(commodity_CommentsData.get(position).getContent() + "");
			
			
			final List<String> commentImage = commodity_CommentsData.get(position).getCommentImage();
			// A comment with a null or empty image list returns early, and its image strip keeps
			// its visibility from the layout.
			if (commentImage != null && commentImage.size() > 0)
			{
				commentImageLayout.setVisibility(View.VISIBLE);
				photos_comment.removeAllViews();
			} else
			{
				return layout_item;
			}
			int size = commentImage.size();
			String imgString;
			// One thumbnail view is inflated and added per image URL, in list order.
			for (int i = 0; i < size; i++)
			{

				layout_commentImg = mInflater.inflate(R.layout.layout_horizontal_scrollview_item, null);
				ImageView mImageView = (ImageView) layout_commentImg.findViewById(R.id.imageView_horizontal_scrollview_item);

				imgString = commentImage.get(i);
				UILUtils.displayImageNoAnim(imgString, mImageView);

				photos_comment.addView(layout_commentImg);
			}

			return layout_item;
		}
	}

	/** Banner图片的Adapter */
	class CommodityViewPagerAdapter extends FragmentPagerAdapter
	{
		public CommodityViewPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public Fragment getItem(int position)
		{
			// Every page receives its position and its own copy of the banner URL list, so later
			// changes to commodity_BannerData do not affect pages already created.
			return FragmentDetailCommodityViewPager.getFragment(position, new ArrayList<String>(commodity_BannerData), "");
		}

		@Override
		public int getCount()
		{
			return commodity_BannerData.size();
		}
	}

	/** Banner图片的Listener */
	class CommodityViewPagerListenner implements ViewPager.OnPageChangeListener
	{

		@Override
		public void onPageScrollStateChanged(int position)
		{
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
		}

		@Override
		public void onPageSelected(int position)
		{
			// The indicator is 1-based, so position 0 of 4 images shows "1/4"; with an empty list
			// the text is left unchanged.
			if(commodity_BannerData.size() != 0)
			{
				viewPager_Indicator.setText(position + 1 + "/" + commodity_BannerData.size());
			}
		}
	}
}
