/*
 * Fills a product detail screen from one GoodsShow object and handles the clicks on it.
 * setAllPartContent stores the data and the carousel pager, then fills six sections in order:
 * image carousel, name and prices, services and promotions, top comments, shop info, and the
 * bottom two-tab pager. The fields mDetailData and list_images are shared state: the pager
 * adapters read them whenever pages are built, and requestHongBao reads mDetailData for the goods
 * id. setAllPartContent must therefore run before clickHongBao. The class also acts as the
 * carousel's page listener, which keeps the image counter current, and as the click listener for
 * buttons in the red-packet popup.
 */
package com.branobex.gxw520.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.androidkun.xtablayout.XTabLayout;
import com.google.gson.Gson;
import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.LoginInterfaceActivity;
import com.branobex.gxw520.activity.MainActivity;
import com.branobex.gxw520.activity.ShoppingPointsActivity;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.EmptyListViewAdapter;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.gxw520.commonclass.RecyclerViewCommentAdapter;
import com.branobex.gxw520.fragment.FragmentDetailCommodityViewPager;
import com.branobex.gxw520.fragment.FragmentGood;
import com.branobex.gxw520.fragment.FragmentGoodDetailBottom;
import com.branobex.gxw520.fragment.FragmentGoodDetailBottom.HiddenViewInterface;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.model.good_detail.GoodsShow;
import com.branobex.gxw520.model.good_detail.PromoteActivity;
import com.branobex.gxw520.model.good_detail.Service;
import com.branobex.gxw520.model.good_detail.TopComment;
import com.branobex.gxw520.popup_window.PopuoWindowGoodDetailPromotion;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.ScreenUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.FragmentGoodViewInterface;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.widget.CircleImageView;
import com.branobex.gxw520.widget.GridView4ScrollView;
import com.branobex.gxw520.widget.ListView4ScrollView;
import com.branobex.gxw520.widget.PullRefreshCustomListView;
import com.branobex.gxw520.widget.RatingBar;

import java.util.ArrayList;
import java.util.List;

public class PresenterFragmentGood implements OnPageChangeListener,
		OnClickListener {
	/**
	 * Set only by setAllPartContent and null before it; every section filler and requestHongBao
	 * read it.
	 */
	private GoodsShow mDetailData;
	// 第一部分
	private ViewPager mViewPager;
	/**
	 * Refilled in place rather than replaced, so the carousel adapter and onPageSelected always
	 * see the latest image count through this same list.
	 */
	private ArrayList<String> list_images = new ArrayList<>();// 商品的图片

	private PopuoWindowGoodDetailPromotion popuoWindowGoodDetailPromotion;
	/**
	 * Created once on the first clickPromotions call and reused for every later call.
	 */
	private PopupWindow mPopupWindow;// 促销区域弹出来的popupwindow

	// 领红包
	private PopupWindow popupWindow_hongbao;

	// 第六部分
	private String[] titles = new String[] { "大家都在看", "热销排行" };

	// 公共属性
	private Context mContext;
	private final int screenWidth;
	private FragmentGoodViewInterface mViewInteface;
	private FragmentGood mFragment;

	public PresenterFragmentGood(Context mContext,
			FragmentGoodViewInterface mViewInteface, FragmentGood mFragment) {

		this.screenWidth = ScreenUtils.getScreenWidth(mContext);
		this.mContext = mContext;
		this.mViewInteface = mViewInteface;
		this.mFragment = mFragment;
	}

	// 设置列表的底部视图和空适配器
	public void setListViewAdapter(PullRefreshCustomListView mListView) {
		// The footer is inflated with no parent and starts out showing the see-more-detail text.
		View footView = LayoutInflater.from(mContext).inflate(
				R.layout.load_more_next_page, null);
		// 默认设置此状态，显示查看图文详情
		((TextView) footView.findViewById(R.id.loadstate_tv))
				.setText(R.string.tv_see_more_detail);
		// The footer is added before setAdapter, which older ListView versions require for footers
		// to appear.
		mListView.addFooterView(footView);
		EmptyListViewAdapter emptyListViewAdapter = new EmptyListViewAdapter(
				mContext);
		// With an empty adapter the list shows no rows of its own, only its header and footer
		// views.
		mListView.setAdapter(emptyListViewAdapter);
	}

	// 根据数据源完善界面
	public void setAllPartContent(GoodsShow mDetailData2, ViewPager mViewPager,
			LinearLayout mLinearLayout, GridView4ScrollView mGridView,
			ListView4ScrollView listview_comment2, XTabLayout mXTabLayout,
			ViewPager viewpager_bottom) {
		// 把数据源赋值给全局
		this.mDetailData = mDetailData2;
		// 第一部分
		this.mViewPager = mViewPager;
		// Reads the mViewPager field, so the assignment just above must come first.
		setHeader1Content();
		// 第二部分
		setHeader2Content();
		// 第三部分
		setHeader3Content(mLinearLayout, mGridView);
		// 第四部分
		setHeader4Content(listview_comment2);
		// 第五部分
		setHeader5Content();
		// 第六部分
		setHeader6Content(mXTabLayout, viewpager_bottom);

	}

	// 第一部分：轮播图数据
	private void setHeader1Content() {
		// Clearing and then adding all keeps the list object the adapter holds; if getImages
		// returns null, addAll throws NullPointerException.
		list_images.clear();
		List<String> images = mDetailData.getImages();
		list_images.addAll(images);
		// 第一次设置显示文字图片的index
		mViewInteface.setImageNum(list_images.size(), 0);
		// 设置viewpager的适配器
		if (list_images.size() != 0) {
			// The adapter is attached only when there are images; with zero images the counter
			// shows 0 and the pager keeps whatever adapter it already had.
			MviewPagerAdapter mviewPagerAdapter = new MviewPagerAdapter(
					mFragment.getChildFragmentManager());
			mViewPager.setAdapter(mviewPagerAdapter);
			// Registers this presenter so that onPageSelected moves the image counter on each
			// swipe.
			mViewPager.setOnPageChangeListener(this);
		}
	}

	private void setHeader2Content() {

		mViewInteface.setHeader2UIContent(mDetailData.getGoodsName(),
				mDetailData.getPrice(), mDetailData.getMarketPrice(),
				mDetailData.getTbcprice());
	}

	// 服务保证
	private void setHeader3Content(LinearLayout mLinearLayout,
			GridView4ScrollView mGridView) {
		// The cast assumes getService returns an ArrayList; any other List type throws
		// ClassCastException.
		ArrayList<Service> list_service = (ArrayList<Service>) mDetailData
				.getService();
		ServiceGridViewAdapter serviceGridViewAdapter = new ServiceGridViewAdapter(
				mContext, R.layout.item_gridview_service_good_detail);
		serviceGridViewAdapter.setArrayListData(list_service);
		mGridView.setAdapter(serviceGridViewAdapter);

		// 设置促销界面
		ArrayList<PromoteActivity> list_promote = (ArrayList<PromoteActivity>) mDetailData
				.getPromoteActivity();
		// An empty promotion list hides the promotion area, and a non-empty one shows it and
		// builds one text row per entry.
		if (list_promote.size() == 0) {
			mViewInteface.hidden_show_cuxiao(false);
		} else {
			mViewInteface.hidden_show_cuxiao(true);
			setLinearLayout(mLinearLayout, list_promote);
		}
	}

	// 设置线性布局文字促销
	private void setLinearLayout(LinearLayout mLinearLayout,
			ArrayList<PromoteActivity> list_promote) {
		// Clearing first keeps rows from piling up when the screen is filled again.
		mLinearLayout.removeAllViews();
		View root;
		for (int position = 0; position < list_promote.size(); position++) {

			// Each row is freshly inflated; its content text is the activity name, and its type
			// label is derived from the activity type.
			root = LayoutInflater.from(mContext).inflate(
					R.layout.item_linear_cuxiao_good_detail, null);
			TextView tv_cuxiao_type = (TextView) root
					.findViewById(R.id.tv_cuxiao_type);
			TextView tv_cuxiao_content = (TextView) root
					.findViewById(R.id.tv_cuxiao_content);
			PromoteActivity promoteActivity = list_promote.get(position);
			tv_cuxiao_content.setText(promoteActivity.getActName());
			setCuxiaoType(tv_cuxiao_type, promoteActivity.getActName(),
					promoteActivity.getActType());
			mLinearLayout.addView(root);
		}

	}

	// 设置textview促销的类型
	private void setCuxiaoType(TextView tv_type, String actName, String actType) {

		// Codes "0", "1", "2" and "9" map to the four labels; any other code, or null, leaves the
		// label as the layout inflated it.
		if ("0".equals(actType)) {
			tv_type.setText("满赠");
		} else if ("1".equals(actType)) {
			tv_type.setText("满减");
		} else if ("2".equals(actType)) {
			tv_type.setText("折扣");

		} else if ("9".equals(actType)) {
			tv_type.setText("限制");

		}

	}

	// listview商品评论
	private void setHeader4Content(ListView4ScrollView listview_comment) {
		mViewInteface.setCommentContent(mDetailData.getCommentNum(),
				mDetailData.getGoodRate());
		ArrayList<TopComment> list_topComments = (ArrayList<TopComment>) mDetailData
				.getTopComments();

		CommentListviewAdapter commentListviewAdapter = new CommentListviewAdapter(
				mContext, R.layout.item_listview_good_comment);
		commentListviewAdapter.setArrayListData(list_topComments);
		listview_comment.setAdapter(commentListviewAdapter);

	}

	// 设置店铺内容
	private void setHeader5Content() {
		// A shop id of "0" marks the product as self-run; any other value, null included, counts
		// as a third-party shop.
		String shopId = mDetailData.getShopId();
		boolean isSelf = false;
		if ("0".equals(shopId)) {
			isSelf = true;
		} else {
			isSelf = false;
		}
		mViewInteface.setShopMessage(mDetailData.getShopLogo(),
				mDetailData.getShopName(), isSelf,
				mDetailData.getAttentionNum(),
				mDetailData.getShop_goods_num(),
				"" + mDetailData.getComment_average());

	}

	// 设置底部公共的viewpager内容
	private void setHeader6Content(XTabLayout mXTabLayout,
			ViewPager viewpager_bottom) {
		// Uses the fragment's child fragment manager, so the bottom pages belong to the detail
		// fragment.
		ViewPagerBottomAdapter viewPagerBottomAdapter = new ViewPagerBottomAdapter(
				mFragment.getChildFragmentManager());
		viewpager_bottom.setAdapter(viewPagerBottomAdapter);
		// The tab labels come from the adapter's getPageTitle, one tab per entry in titles.
		mXTabLayout.setupWithViewPager(viewpager_bottom);

	}

	/**
	 * Supplies the two bottom tabs; the page count and the tab labels both come from the titles
	 * array.
	 */
	class ViewPagerBottomAdapter extends FragmentPagerAdapter {

		public ViewPagerBottomAdapter(FragmentManager fm) {
			super(fm);

		}

		@Override
		public Fragment getItem(int position) {
			FragmentGoodDetailBottom fragmentGoodDetailBottom = FragmentGoodDetailBottom
					.getFragment(position);
			// Each bottom page is given a callback that forwards its hide request to the view's
			// hiddenBottomView.
			fragmentGoodDetailBottom
					.setHiddenListenner(new HiddenViewInterface() {

						@Override
						public void hiddenView() {

							mViewInteface.hiddenBottomView();
						}
					});
			return fragmentGoodDetailBottom;
		}

		@Override
		public int getCount() {

			return titles.length;
		}

		// 标签标题
		@Override
		public CharSequence getPageTitle(int position) {

			return titles[position];
		}
	}

	/**
	 * viewpager轮播图的部分
	 */
	class MviewPagerAdapter extends FragmentPagerAdapter {

		public MviewPagerAdapter(FragmentManager fm) {
			super(fm);

		}

		// 重载获取界面项
		@Override
		public Fragment getItem(int position) {

			// Every page receives the full image list and the video together with its own
			// position.
			return FragmentDetailCommodityViewPager.getFragment(position,
					list_images, mDetailData.getVideo());
		}

		// 重写获取总数的方法
		@Override
		public int getCount() {

			// Counts the shared image list, so the page total follows the most recent
			// setAllPartContent call.
			return list_images.size();
		}

	}

	/**
	 * 服务保证gridviewadapter
	 */
	class ServiceGridViewAdapter extends CommonAdapter<Service> {

		public ServiceGridViewAdapter(Context mContext, int layoutid) {
			super(mContext, layoutid);

		}

		@Override
		public void getView(ViewHolder holder, Service object, int position) {

			TextView tv_service = (TextView) holder
					.getView(R.id.tv_service);
			tv_service.setText(object.getTitle());
		}
	}

	/**
	 * 评论区域的listview的adapter
	 */
	class CommentListviewAdapter extends CommonAdapter<TopComment> {

		public CommentListviewAdapter(Context mContext, int layoutid) {
			super(mContext, layoutid);

		}

		@Override
		public void getView(ViewHolder holder, TopComment topComment,
				int position) {
			TextView view = (TextView) holder.getView(R.id.tv_comment_line);
			CircleImageView image_user_header = (CircleImageView) holder
					.getView(R.id.image_user_header);
			TextView tv_user_name = (TextView) holder
					.getView(R.id.tv_user_name);
			TextView tv_user_lever = (TextView) holder
					.getView(R.id.tv_user_lever);
			RatingBar rating_bar = (RatingBar) holder
					.getView(R.id.rating_bar);
			TextView tv_time = (TextView) holder.getView(R.id.tv_time);
			TextView tv_comment_content = (TextView) holder
					.getView(R.id.tv_comment_content);
			RecyclerView recycler_comment_image = (RecyclerView) holder
					.getView(R.id.recycler_comment_image);
			ImageLoaderManager.getInstance(mContext).displayImage(
					image_user_header, topComment.getUserPicture());
			tv_user_name.setText(topComment.getUserName());
			// 显示设置是会员，还是vip会员
			if ("0".equals(topComment.getIs_vip())) {// 0 代表是普通会员
				tv_user_lever.setText("会员");

			} else {
				tv_user_lever.setText("VIP会员");

			}
			// 星星数星级
			rating_bar.setStar(Integer.valueOf(topComment.getCommentRank()));
			tv_time.setText(topComment.getCommentTime() + "  "
					+ topComment.getGoods_attr_name());
			tv_comment_content.setText(topComment.getContent());
			// 适配器
			RecyclerViewCommentAdapter recyclerViewCommentAdapter = new RecyclerViewCommentAdapter(
					mContext, topComment.getCommentImage(), position,
					recycler_comment_image);
			recyclerViewCommentAdapter.setRecyclerViewAdapter();
		}
	}

	/**
	 * 第二部分的点击促销区域，弹出popupwindow
	 */
	public void clickPromotions(View tv_image_num,
			ArrayList<PromoteActivity> list_promote) {

		// The promotion window is built only once; the inner null check keeps an existing window
		// from being replaced.
		if (popuoWindowGoodDetailPromotion == null) {
			popuoWindowGoodDetailPromotion = new PopuoWindowGoodDetailPromotion(
					mContext);
			if (mPopupWindow == null) {
				mPopupWindow = popuoWindowGoodDetailPromotion
						.initPopupWindow();
			}
		}

		// The data is reset on every click, so the popup shows the list passed in most recently;
		// it drops down directly below the anchor view with no offset.
		popuoWindowGoodDetailPromotion.setData(list_promote);
		mPopupWindow.showAsDropDown(tv_image_num, 0, 0);

	}

	public void clickFenLun() {
		// A logged-in user goes to the shopping points screen; anyone else is sent to login, with
		// the fragment passed along.
		boolean isAlreadyLogin = SettingUtiles.getIsAlreadyLogin(mContext);
		if (isAlreadyLogin) {// 已经登录了,跳转到积分的界面

			ShoppingPointsActivity.openShoppingPointsActivity(mContext);

		} else {// 还没有登录，跳转到登录界面
			LoginInterfaceActivity.openLoginActivity(mContext,mFragment);
		}

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// 改变数字的位置
		mViewInteface.setImageNum(list_images.size(), position);

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	
	/**
	 * 点击领红包
	 */
	public void clickHongBao() {

		boolean isAlreadyLogin = SettingUtiles.getIsAlreadyLogin(mContext);
		if (isAlreadyLogin) {// 已经登录了，向服务器请求领红包
			// Only logged-in users reach the server request; everyone else is sent to the login
			// screen instead.
			requestHongBao();
		} else {// 需要登录
			LoginInterfaceActivity.openLoginActivity(mContext,mFragment);
		}

	}

	// 请求领取红包的结果
	private void requestHongBao() {

		int useId = SettingUtiles.getUserId(mContext);
		// The numeric user id is sent as text, as the request object expects.
		String userId = useId + "";
		CommonData shoppingPointsMessage = new CommonData();
		shoppingPointsMessage.setUser_id(userId);
		shoppingPointsMessage.setGoods_id(mDetailData.getGoodsId());
		// The goods source is sent as the fixed value "1".
		shoppingPointsMessage.setGoodsfrom("1");
		String info = new Gson().toJson(shoppingPointsMessage);
		ApiClient.request_good_honhbao(mContext, info, new VolleyListener() {

			@Override
			public void onResponse(String arg0) {
				// 隐藏红包
				mViewInteface.hiddenHongBao();
				CommonData resultData = GsonUtils.parseJSON(arg0, CommonData.class);
				boolean result = resultData.getResult();
				String msgInfo = resultData.getMessage();
				
				if (result) {// 请求成功
				
					// On success, message "0" means no packet was won and "1" means a packet was
					// won; any other message only hides the entry.
					if ("0".equals(msgInfo)) {// 通知红包与你擦肩而过
					
						ToastUtiles.makeToast(mContext, Gravity.CENTER, "红包与你擦肩而过!", Toast.LENGTH_SHORT);
					} else if ("1".equals(msgInfo)) {

						String typeMoney = resultData.getType_money();
						// Always passes true, so the popup opens with the gift layout and shows
						// the amount returned by the server.
						initHongBaoPopupWindow(true,typeMoney);
					}

				} else {
					
					// On failure, the server's message text is shown as the toast.
					ToastUtiles.makeToast(mContext, Gravity.CENTER, msgInfo, Toast.LENGTH_SHORT);
				}
			

			}

			@Override
			public void onErrorResponse(VolleyError arg0) {
				
				ToastUtiles.makeToast(mContext, Gravity.CENTER, "很抱歉，请求失败，请稍候再试！", Toast.LENGTH_SHORT);
			}
		});
	}
	
	// 初始化红包的popupwindow
	@SuppressLint("InflateParams")
	private void initHongBaoPopupWindow(boolean isHaveGift,String typeMoney) {
		// Any exception while building or showing the window is caught and reported with a toast;
		// no error reaches the caller.
		try {

			View contentView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_honhbao, null);
			// A new full-screen popup is created for each successful claim and replaces the
			// reference that onClick dismisses.
			popupWindow_hongbao = new PopupWindow(contentView,
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// 必须设置背景图片才会出现依附效果
			popupWindow_hongbao.setBackgroundDrawable(new BitmapDrawable());
			// Together with the background drawable, outside touches and focus let a tap outside
			// the window or the back key close it.
			popupWindow_hongbao.setOutsideTouchable(true);
			popupWindow_hongbao.setFocusable(true);
			
			TextView tv_money = (TextView) contentView.findViewById(R.id.tv_money);//红包的钱
			TextView tv_guang = (TextView) contentView.findViewById(R.id.tv_guang);// 逛一逛
			// 有礼物的控件
			RelativeLayout relative_gift = (RelativeLayout) contentView
					.findViewById(R.id.relative_gift);//领取礼物的rl
			ImageView image_operate = (ImageView) contentView
					.findViewById(R.id.image_operate);//操作领取礼物的功能
			// 没有礼物的控件
			RelativeLayout relative_no_gift = (RelativeLayout) contentView
					.findViewById(R.id.relative_no_gift);
			ImageView image_no_gift_operate = (ImageView) contentView
					.findViewById(R.id.image_no_gift_operate);
			
			RelativeLayout relative_hongbao = (RelativeLayout) contentView
					.findViewById(R.id.relative_hongbao);//红包
			
			// The amount string is passed through SettingUtiles.getIntString before it is
			// displayed.
			tv_money.setText(SettingUtiles.getIntString(typeMoney));
			
			// All three buttons route to this class's onClick, which handles only image_operate
			// and tv_guang; other ids fall to the default case and do nothing.
			image_operate.setOnClickListener(this);
			image_no_gift_operate.setOnClickListener(this);
			tv_guang.setOnClickListener(this);

			if (isHaveGift) {
				relative_gift.setVisibility(View.VISIBLE);
				relative_no_gift.setVisibility(View.GONE);
			} else {
				relative_no_gift.setVisibility(View.VISIBLE);
				relative_gift.setVisibility(View.GONE);

			}
			// The popup is centred on screen; contentView is used only to reach a window token.
			popupWindow_hongbao.showAtLocation(contentView, Gravity.CENTER, 0,
					0);

		} catch (Exception e) {
			e.printStackTrace();
			// The claim request has already succeeded by this point, so the toast reports a
			// display failure rather than a failed claim.
			ToastUtiles.makeToast(mContext, Gravity.CENTER, "红包已领取，但显示失败！", Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_operate:// 领取礼物，隐藏红包
			// Relies on popupWindow_hongbao, which is set only once initHongBaoPopupWindow has
			// run.
			popupWindow_hongbao.dismiss();
			break;
		case R.id.tv_guang:// 逛一逛
			// Opens the main screen at tab index 0 with the flag false.
			MainActivity.openMainActivity(mContext,0,false);
			break;

		default:
			break;
		}
	}

}
