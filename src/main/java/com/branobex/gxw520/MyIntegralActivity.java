/*
 * Shows the logged-in user's credit balance and a price figure, followed by two paged lists:
 * credit detail entries and exchange records, switched with two tab views. On create, the user id
 * is read and the views are built. A network check then picks either the no-network panel or the
 * content. A successful user-info request fills in the two amounts and then asks for the first
 * page of detail entries, while the records list is only requested the first time its tab opens.
 * Each list has its own page counter, total page count and finished flag, which the pull-up
 * listeners advance and the response handlers read, and both lists share one empty-list footer
 * view.
 */
package com.branobex.gxw520;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.gxw520.utiles.ConnectionUtils;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.gxw520.utiles.ActivityManagerUtiles;
import com.branobex.Utils.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.Utils.SettingUtils;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.model.User.DetailIntegral;
import com.branobex.model.User.GoodIntegralRecode;
import com.branobex.model.User.GoodsRecode;
import com.branobex.model.User.Jfmx;
import com.branobex.gxw520.model.UserInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyIntegralActivity extends Activity implements OnClickListener
{
	/**
	 * Backing list for MyAdapter; each detail response appends one page to it, and nothing here
	 * clears it.
	 */
	private ArrayList<Jfmx> list_detail_integral = new ArrayList<Jfmx>();
	private LinearLayout linear_show_good_recode;
	private TextView tv_line1;
	private PullToRefreshListView listview_good_recode;
	private PullToRefreshListView listview_duihuan_integral;
	private ImageView image_back;
	private RelativeLayout relative_duihuan;
	private TextView tv_duihuan;
	private RelativeLayout relative_integral_out;
	private TextView tv_integral_out;
	private TextView tv_jifen_detail;
	private TextView tv_good_recode;
	/**
	 * Backing list for MyGoodAdapter, filled page by page in the same way by
	 * getGoodIntegralRecode.
	 */
	private ArrayList<GoodsRecode> list_good_recode=new ArrayList<GoodsRecode>();
	private ListView mGoodsRecodeListview;
	private ListView mlListView;
	/**
	 * While true, the next switch to the records tab plays the right-hand underline animation.
	 */
	private boolean isFirstRight=true;
	/**
	 * True while the records tab is the one showing; it decides the left-hand animation and
	 * whether the detail footer helpers hide the records list.
	 */
	private boolean isFirstLeft=false;
	/**
	 * One-based page number for the detail list; pull-up raises it and a failed request lowers it
	 * again.
	 */
	private int integralDetailCurrentpage = 1;
	private int currentLoginUserId;
	private RelativeLayout relative_my_info;
	private TextView tv_my_money;
	private TextView tv_TBC_price;
	private RelativeLayout relative_no_net;
	private TextView tv_refresh;
	private RelativeLayout relative_have_net;
	private LinearLayout linear_show_history;
	private View footView;
	private MyAdapter myAdapter;
	private MyGoodAdapter myGoodAdapter;
	private RelativeLayout relative_jifen_detail;
	private RelativeLayout relative_good_recode;
	/**
	 * Total detail pages from the last parsed response; it stays 0 until a response arrives, so an
	 * early pull-up already counts as past the end.
	 */
	private int totalpage;
	/**
	 * Two-decimal formatter for the balance and price, e.g. 12.5 becomes "12.50".
	 */
	private DecimalFormat format;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_integral);
		ActivityManagerUtiles.getInstance().put(this);
		// Created before any request, because the user-info callback formats with it.
		format = new DecimalFormat("0.00");
		currentLoginUserId = SettingUtils.getCurrentLoginUserId(this);
		initUI();
		// Called after initUI since the response callbacks write into the views it looks up.
		getCurrentUserInfo();
	}

	/**
	 * Records-list counterparts of totalpage and integralDetailCurrentpage.
	 */
	private int goodIntegraltotalpage;
	private int goodIntegralRecodeCurrentpage=1;
	/**
	 * While the detail tab is active (isFirstLeft false), the records list is also forced hidden
	 * so the footer change cannot reveal it.
	 */
	private void addIntegralDetailFootView()
	{
		// The same footView instance is also used by the records list.
		mlListView.addFooterView(footView);
		if(!isFirstLeft){
			listview_good_recode.setVisibility(View.GONE);
		}
	}

	private void addGoodIntegralDetailFootView()
	{
		mGoodsRecodeListview.addFooterView(footView);
	}

	private void removeIntegralDetailFootView()
	{
		mlListView.removeFooterView(footView);
		if(!isFirstLeft){
			listview_good_recode.setVisibility(View.GONE);
		}
	}

	private void removeGoodIntegralDetailFootView()
	{
		mGoodsRecodeListview.removeFooterView(footView);
	}

	/**
	 * 初始化UI
	 */
	private void initUI()
	{
		// Inflated without a parent and attached to a list only when that list ends up empty.
		footView = getLayoutInflater().inflate(R.layout.footview_listview_nodata, null);
		tv_line1 = (TextView) findViewById(R.id.tv_line1);
		linear_show_history=(LinearLayout) findViewById(R.id.linear_show_history);
		linear_show_good_recode=(LinearLayout) findViewById(R.id.linear_show_good_recode);
		listview_good_recode=(PullToRefreshListView) findViewById(R.id.listview_good_recode);
		mGoodsRecodeListview = listview_good_recode.getRefreshableView();
		// Only pulling up from the end is enabled; the pull-down handlers below are empty.
		listview_good_recode.setMode(Mode.PULL_FROM_END);
		myGoodAdapter=new MyGoodAdapter(MyIntegralActivity.this, list_good_recode, R.layout.item_listview_good_integral_recode);
		mGoodsRecodeListview.setAdapter(myGoodAdapter);
		SetGoodonRefreshListenner goodRefreshListenner=new SetGoodonRefreshListenner();
		listview_good_recode.setOnRefreshListener(goodRefreshListenner);
		relative_jifen_detail=(RelativeLayout)findViewById(R.id.relative_duihuan);
		tv_jifen_detail=(TextView) findViewById(R.id.tv_duihuan);
		relative_good_recode=(RelativeLayout) findViewById(R.id.relative_integral_out);
		tv_good_recode=(TextView) findViewById(R.id.tv_integral_out);
		relative_my_info=(RelativeLayout) findViewById(R.id.relative_myInteral_info);
		relative_no_net=(RelativeLayout) findViewById(R.id.relative_no_net);
		tv_refresh=(TextView) findViewById(R.id.tv_refresh);
		tv_refresh.setOnClickListener(this);
		relative_have_net=(RelativeLayout) findViewById(R.id.relative_have_net);
		image_back=(ImageView) findViewById(R.id.image_back);
		image_back.setOnClickListener(this);
		tv_my_money=(TextView) findViewById(R.id.tv_myInteral_money);
		tv_TBC_price=(TextView) findViewById(R.id.tv_show_TBC_price);
		relative_duihuan=(RelativeLayout) findViewById(R.id.relative_duihuan);
		relative_duihuan.setOnClickListener(this);
		tv_duihuan=(TextView) findViewById(R.id.tv_duihuan);
		relative_integral_out=(RelativeLayout) findViewById(R.id.relative_integral_out);
		relative_integral_out.setOnClickListener(this);
		tv_integral_out=(TextView) findViewById(R.id.tv_integral_out);
		listview_duihuan_integral=(PullToRefreshListView) findViewById(R.id.listview_duihuan_integral);
		listview_duihuan_integral.setMode(Mode.PULL_FROM_END);
		mlListView=listview_duihuan_integral.getRefreshableView();
		myAdapter=new MyAdapter(this, list_detail_integral, R.layout.item_myintegral_listview);
		mlListView.setAdapter(myAdapter);
		SetonRefreshListenner refreshListenner=new SetonRefreshListenner();
		listview_duihuan_integral.setOnRefreshListener(refreshListenner);
		initBackground();
	}

	/**
	 * 用于初始化背景图片
	 */
	private void initBackground()
	{
		// If decoding runs out of memory, bitmap stays null and the layout's own background is
		// kept.
		Bitmap bitmap = null;
		try
		{
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background);
		}
		catch (OutOfMemoryError e)
		{
		}
		if ((bitmap != null) && (!bitmap.isRecycled()))
		{
			BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);
			relative_my_info.setBackgroundDrawable(bd);
		}
	}

	/**
	 * 用于释放背景图片
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Clears the drawable's callback and removes it from the view so the view no longer holds
		// the decoded bitmap.
		BitmapDrawable bd = (BitmapDrawable) relative_my_info.getBackground();
		if (bd != null)
		{
			bd.setCallback(null);
			relative_my_info.setBackgroundDrawable(null);
		}
	}

	/**
	 * 获得用户积分和TBC价格
	 */
	private void getCurrentUserInfo()
	{
		// Request body carrying only the user id, as a string.
		String userInfo = ChangeDataToJsonUtiles.change1DataToJson("userid", currentLoginUserId + "");
		boolean connected = ConnectionUtils.isConnected(this);
		// When offline, no request is sent; tapping tv_refresh runs this method again.
		if(connected){//当前有网络
			relative_no_net.setVisibility(View.GONE);
			relative_have_net.setVisibility(View.VISIBLE);
			ApiClient.request_get_userinfo(this, userInfo, new VolleyListener()
				{
					@Override
					public void onErrorResponse(VolleyError arg0)
					{
						Toast.makeText(MyIntegralActivity.this, "数据获取失败！", Toast.LENGTH_SHORT).show();
					}
					@Override
					public void onResponse(String arg0)
					{
						// A null parse result shows no message and leaves the amounts empty.
						UserInfo result = GsonUtils.parseJSON(arg0, UserInfo.class);
						if (result != null)
						{
							if (result.getResult())
							{	
								double credit = result.getCredit();
								String myCredit = format.format(credit);
								Double tbcprice1 = result.getTbcprice();
								String tbcprice = format.format(tbcprice1);
								tv_my_money.setText(myCredit + "");
								tv_TBC_price.setText(tbcprice + "");
								// The detail list is requested only here, so a failed user-info
								// call leaves it unloaded.
								getDetailIntegral();
							}
							else
							{
								Toast.makeText(MyIntegralActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
			
		}else{
			relative_no_net.setVisibility(View.VISIBLE);
			relative_have_net.setVisibility(View.GONE);
		}
		
	}

	/**
	 * 获得兑换积分的历史记录
	 */
	private void getGoodIntegralRecode()
	{
		// Sends the current records page number with the user id.
		String userInfo = ChangeDataToJsonUtiles.change2DataToJson("userid", currentLoginUserId + "", "pagenum", goodIntegralRecodeCurrentpage+"");
		ApiClient.request_good_integral_rexode(
			MyIntegralActivity.this, userInfo, new VolleyListener()
			{
				@Override
				public void onResponse(String arg0)
				{
					// Ends the refresh spinner first, whatever the response holds.
					listview_good_recode.onRefreshComplete();
					// A response that fails the JSON-type check is not parsed; only a toast
					// appears.
					boolean isJsonType = SettingUtils.getIsJsonType(arg0);
					if (isJsonType)
					{
						// After a pull-up has gone past the last page, the response for that extra
						// page is dropped.
						if(!isRecodeAlreadyFinish){
						GoodIntegralRecode detailIntegral = GsonUtils.parseJSON(arg0, GoodIntegralRecode.class);
						if(detailIntegral!=null){
							goodIntegraltotalpage = detailIntegral.getTotalpage();
							List<GoodsRecode> list_GoodsRecode = detailIntegral.getShopping();
							list_good_recode.addAll(list_GoodsRecode);
							// Still empty after appending means there are no records at all, so
							// the footer is shown and pulling is turned off.
							if(list_good_recode.size()==0){
								addGoodIntegralDetailFootView();
								listview_good_recode.setMode(Mode.DISABLED);
							}else{
								removeGoodIntegralDetailFootView();
								listview_good_recode.setMode(Mode.PULL_FROM_END);
							}
							myGoodAdapter.notifyDataSetChanged();
						}
						}
					}
					else
					{
						ToastUtiles.makeToast(MyIntegralActivity.this, Gravity.CENTER, "数据格式出错，请稍候再试！", Toast.LENGTH_LONG);
					}
				}
				@Override
				public void onErrorResponse(VolleyError arg0)
				{
					listview_good_recode.onRefreshComplete();
					// Undoes the pull-up increment so the next pull asks for the same page again,
					// e.g. a failed page 3 sets the counter back to 2; page 1 is left as is.
					if(goodIntegralRecodeCurrentpage>1){
						goodIntegralRecodeCurrentpage--;
					}
					Toast.makeText(MyIntegralActivity.this, "数据获取失败！", Toast.LENGTH_SHORT).show();
				}
			});
	}
	
	/**
	 * 获得积分明细
	 */
	private void getDetailIntegral()
	{
		// Same request shape as the records call, using the detail page counter.
		String userInfo = ChangeDataToJsonUtiles.change2DataToJson("userid", currentLoginUserId + "", "pagenum", integralDetailCurrentpage+"");
		ApiClient.request_detail_integral(
			MyIntegralActivity.this, userInfo, new VolleyListener()
			{
				@Override
				public void onResponse(String arg0)
				{
					listview_duihuan_integral.onRefreshComplete();
					// Set by SetonRefreshListenner once the page counter passes totalpage; the
					// extra page's result is then ignored.
					if(!isAccountAlreadyFinish){
					DetailIntegral detailIntegral = GsonUtils.parseJSON(arg0, DetailIntegral.class);
					if(detailIntegral!=null){
						totalpage = detailIntegral.getTotalpage();
						List<Jfmx> list_jfmx = detailIntegral.getJfmx();
						list_detail_integral.addAll(list_jfmx);
					// An empty list after the first page shows the shared footer and disables
					// pulling; otherwise the footer is removed and pull-up re-enabled.
					if(list_detail_integral.size()==0){
						addIntegralDetailFootView();
						listview_duihuan_integral.setMode(Mode.DISABLED);
					}else{
						removeIntegralDetailFootView();
						listview_duihuan_integral.setMode(Mode.PULL_FROM_END);
					}
					myAdapter.notifyDataSetChanged();
					}
				}
			}
			@Override
			public void onErrorResponse(VolleyError arg0)
			{
				listview_duihuan_integral.onRefreshComplete();
				// Rolls the page counter back, as in the records error handler.
				if(integralDetailCurrentpage>1){
					integralDetailCurrentpage--;
				}
				Toast.makeText(MyIntegralActivity.this, "数据获取失败！", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * 动态设置信用样式
	 */
	private void setAuthCreditStyle(String auth_credit,TextView tv_auth_credit)
	{
		// A value of "-1" is shown as "-"; the text is red either way.
		if("-1".equals(auth_credit)){
			tv_auth_credit.setText("-");
		}else{
			tv_auth_credit.setText(auth_credit);
		}
		tv_auth_credit.setTextColor(Color.RED);
	}

	/**
	 * 动态设置积分样式
	 */
	private void setIntegralStyle(String credit,TextView tv_goodintegral)
	{   
		// Same "-1" to "-" rule for the credit value.
		if("-1".equals(credit)){
			tv_goodintegral.setText("-");
		}else{
			tv_goodintegral.setText(credit);
		}
		tv_goodintegral.setTextColor(Color.RED);
		
	}

	/**
	 * 动态设置结算状态样式
	 */

	private void setStyle(int style,TextView tv_goodstyle)
	{
		// Maps status 0, 1 and 2 to pending, settled and cancelled labels; any other value leaves
		// the view's current text untouched.
		if(style==0){
			tv_goodstyle.setText("待结算");
		}else if(style==1){
			tv_goodstyle.setText("已结算");
		}else if(style==2){
			tv_goodstyle.setText("已取消");
		}
	}

	/**
	 * setFillAfter keeps tv_line1 at the animation's end position, so the underline stays under
	 * the chosen tab.
	 */
	public void doAnimation(int animid)
	{
		Animation animation = AnimationUtils.loadAnimation(this, animid);
		animation.setFillAfter(true);
		tv_line1.startAnimation(animation);
	}
	/**
	 * Fills one detail row; the entry is read from list_detail_integral by position, and the
	 * amount is coloured positive for values of zero and above and negative below zero.
	 */
	class MyAdapter extends CommonAdapter<Jfmx>
	{
		public MyAdapter(Context mContext, ArrayList<Jfmx> list_invitePersons, int layoutid)
		{
			super(mContext, list_invitePersons, layoutid);
		}
		@Override
		public void getView(ViewHolder holder, Jfmx object, int position)
		{
			TextView tv_time = holder.getView(R.id.tv_time);
			TextView tv_name = holder.getView(R.id.tv_name);
			TextView tv_integral = holder.getView(R.id.tv_integral);
			Jfmx jfmx = list_detail_integral.get(position);
			String content = jfmx.getContent();
			String time = jfmx.getTime();
			double num = jfmx.getNum();
			tv_time.setText(time);
			tv_name.setText(content);
			tv_integral.setText(num + "");
			if(num>=0){
				tv_integral.setTextColor(getResources().getColor(R.color.textcolor_positive));
			}else{
				tv_integral.setTextColor(getResources().getColor(R.color.textcolor_negative));
			}
		}
	}
	/**
	 * Fills one exchange-record row; the two credit fields and the status go through the style
	 * helpers above.
	 */
	class MyGoodAdapter extends CommonAdapter<GoodsRecode>{
		public MyGoodAdapter(Context mContext, ArrayList<GoodsRecode> list_invitePersons, int layoutid)
		{
			super(mContext, list_invitePersons, layoutid);
		}

		@Override
		public void getView(ViewHolder holder, GoodsRecode object, int position)
		{

			TextView tv_goodtime = holder.getView(R.id.tv_goodtime);
			TextView tv_orderid = holder.getView(R.id.tv_orderid);
			TextView tv_goodname = holder.getView(R.id.tv_goodname);
			TextView tv_goodintegral = holder.getView(R.id.tv_goodintegral);
			TextView tv_auth_credit = holder.getView(R.id.tv_yeji);
			TextView tv_goodstyle = holder.getView(R.id.tv_goodstyle);
			// Read from list_good_recode by position, the same list given to the adapter's
			// constructor.
			GoodsRecode goodsRecode = list_good_recode.get(position);
			String goodTime = goodsRecode.getConfirmtime();
			String goodId = goodsRecode.getOid();
			String goodName = goodsRecode.getPname();
			String credit = goodsRecode.getmycredit();
			String auth_credit = goodsRecode.getsscredit();
			int style = goodsRecode.getStyle();
			tv_goodtime.setText(goodTime);
			tv_orderid.setText(goodId);
			tv_goodname.setText(goodName);
			setAuthCreditStyle(auth_credit,tv_auth_credit);
			setIntegralStyle(credit,tv_goodintegral);
			setStyle(style,tv_goodstyle);

		}
		
	}
	//点击事件集合
	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		switch (id)
		{
		// 返回键
		case R.id.image_back:
			finish();
			break;
		// Shows the content panel again and reruns the whole user-info then detail-list chain.
		case R.id.tv_refresh:
			relative_no_net.setVisibility(View.GONE);
			relative_have_net.setVisibility(View.VISIBLE);
			getCurrentUserInfo();
			break;
		// Detail tab: shows its list and header, hides the records views and swaps the tab
		// colours.
		case R.id.relative_duihuan:
			isFirstRight=true;
			linear_show_history.setVisibility(View.VISIBLE);
			linear_show_good_recode.setVisibility(View.GONE);
			listview_good_recode.setVisibility(View.GONE);
			listview_duihuan_integral.setVisibility(View.VISIBLE);
			relative_jifen_detail.setBackgroundColor(getResources().getColor(R.color.background_select));
			tv_jifen_detail.setTextColor(getResources().getColor(R.color.textcolor_select));
			relative_good_recode.setBackgroundColor(getResources().getColor(R.color.background_common));
			tv_good_recode.setTextColor(getResources().getColor(R.color.textcolor_common));
			// The underline slides left only when the records tab was the one showing.
			if(isFirstLeft){
				doAnimation(R.anim.left);
			}
			isFirstLeft=false;
			myAdapter.notifyDataSetChanged();
			break;
		// Records tab: the first opening triggers the first page request, and isFirstLoad stops
		// later openings from re-requesting.
		case R.id.relative_integral_out:
			if(isFirstLoad){
				getGoodIntegralRecode();
				isFirstLoad=false;
			}
			isFirstLeft=true;
			linear_show_history.setVisibility(View.GONE);
			linear_show_good_recode.setVisibility(View.VISIBLE);
			listview_good_recode.setVisibility(View.VISIBLE);
			listview_duihuan_integral.setVisibility(View.GONE);
			relative_good_recode.setBackgroundColor(getResources().getColor(R.color.background_select));
			tv_good_recode.setTextColor(getResources().getColor(R.color.textcolor_select));
			relative_jifen_detail.setBackgroundColor(getResources().getColor(R.color.background_common));
			tv_jifen_detail.setTextColor(getResources().getColor(R.color.textcolor_common));
			// The right-hand animation plays only if the detail tab was the last one selected.
			if(isFirstRight){
				doAnimation(R.anim.right);
			}
			isFirstRight=false;
			break;
		default:
			break;
		}
	}
	/**
	 * Finished flags for the detail and records lists, set by the pull-up listeners and checked by
	 * the response handlers.
	 */
	private boolean isAccountAlreadyFinish=false;
	private boolean isRecodeAlreadyFinish=false;
	/**
	 * Cleared on the first opening of the records tab, which loads its first page.
	 */
	private boolean isFirstLoad=true;
	/**
	 * Pull-up handler for the detail list; pull-down does nothing.
	 */
	class SetonRefreshListenner implements OnRefreshListener2<ListView>
	{
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
		{
			
		}
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
		{
			// Example: with totalpage 3 and the page at 3, a pull-up makes it 4, which is above 3,
			// so a toast shows, pulling is disabled and the finished flag is set. The request for
			// page 4 is still sent and its result is ignored.
			integralDetailCurrentpage++;
			if (integralDetailCurrentpage > totalpage)
			{
				ToastUtiles.makeToast(MyIntegralActivity.this, Gravity.CENTER, "已经加载全部数据", Toast.LENGTH_SHORT);
				listview_duihuan_integral.setMode(Mode.DISABLED);
				isAccountAlreadyFinish = true;
			} else {
				listview_duihuan_integral.setMode(Mode.PULL_FROM_END);
				isAccountAlreadyFinish = false;
			}
			getDetailIntegral();
		}
	}
	class SetGoodonRefreshListenner implements OnRefreshListener2<ListView>
	{
		@Override
		public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView)
		{

		}
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
		{
			// Same paging rule for the records list, checked against goodIntegraltotalpage.
			goodIntegralRecodeCurrentpage++;
			if (goodIntegralRecodeCurrentpage > goodIntegraltotalpage) {
				ToastUtiles.makeToast(MyIntegralActivity.this, Gravity.CENTER, "已经加载全部数据", Toast.LENGTH_SHORT);
				listview_good_recode.setMode(Mode.DISABLED);
				isRecodeAlreadyFinish = true;
			} else {
				listview_good_recode.setMode(Mode.PULL_FROM_END);
				isRecodeAlreadyFinish = false;
			}
			getGoodIntegralRecode();
		}
	}
}
