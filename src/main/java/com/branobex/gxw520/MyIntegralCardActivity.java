/*
 * Shows the logged-in user's points-card summary and switches between a purchase-history tab and
 * an exchange-history tab, each shown as a fragment in R.id.relative_fragment. onCreate calls
 * initUI before initFragment and getCurrentUserInfo, because both of those read views that initUI
 * looks up. getCurrentUserInfo checks connectivity first: offline, it shows the no-network panel
 * and stops, and tapping tv_refresh runs it again. Online, it requests the user info, and setUI
 * formats the returned amounts to two decimals. onClick keeps the isFirstRight and isFirstLeft
 * flags in step so the tab underline only slides when the selected tab actually changes.
 */
package com.branobex.gxw520;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.branobex.gxw520.utiles.ConnectionUtils;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.Fragment.FragmentBuyIntegralHistory;
import com.branobex.Fragment.FragmentDuihuanIntegral;
import com.branobex.gxw520.utiles.ActivityManagerUtiles;
import com.branobex.Utils.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.Utils.SettingUtils;
import com.branobex.gxw520.model.UserInfo;

import java.text.DecimalFormat;

public class MyIntegralCardActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * Sent to the server as the "userid" parameter of the user-info request.
	 */
	private int currentLoginUserId;
	private RelativeLayout relative_integral, relative_info;
	private ImageView image_back;
	private TextView tv_show_money, tv_show_leiji, tv_freeze_card_num, tv_fcumulative_purchase_num, tv_balance_of_num;
	private RelativeLayout relative_buy_history, relative_duihuan_history;
	private LinearLayout linear_show_history, linear_show_duihuan_history;
	/**
	 * The purchase tab starts selected, so the first tap on the exchange tab plays the right-slide
	 * animation.
	 */
	boolean isFirstRight = true;
	boolean isFirstLeft = false;
	private TextView tv_buy_history, tv_duihuan_history, tv_line1;
	Fragment fragment;
	private FragmentManager manager;
	/**
	 * Passed with relative_integral into every FragmentBuyIntegralHistory the activity creates.
	 */
	private int viewId;
	private double remaining_integral;
	/**
	 * Pattern "0.00" always prints two decimals, e.g. 12.5 becomes "12.50" and 3 becomes "3.00".
	 */
	private DecimalFormat format;
	private TextView tv_refresh;
	private RelativeLayout relative_no_net,relative_have_net;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_integral_card);

		// 添加进入栈
		ActivityManagerUtiles.getInstance().put(this);
		
		// Must exist before setUI runs, since every amount shown goes through it.
		format = new DecimalFormat("0.00");
		
		currentLoginUserId = SettingUtils.getCurrentLoginUserId(this);
		manager = getSupportFragmentManager();
		// 传给购买记录片段的视图id
		viewId = R.id.relative_psw1111;
		// Must run first: initFragment passes relative_integral on, and getCurrentUserInfo toggles
		// the network panels.
		initUI();
		initFragment();
		//这里的连接网络包括	积分、积分记录中，即拿到userinfo值，用作赋值
		getCurrentUserInfo();	
	}

	/**
	 * 从网络上，获取user对象，里面有所有的本用户信息
	 */
	private void getCurrentUserInfo() {
		String params = ChangeDataToJsonUtiles.change1DataToJson("userid", "" + currentLoginUserId);
		// Offline, no request is made and the shown values stay as they are until tv_refresh is
		// tapped.
		boolean net = ConnectionUtils.isConnected(MyIntegralCardActivity.this);
		
		//根据网络状态切换显示，没网则显示刷新界面
		if(net){
			relative_no_net.setVisibility(View.GONE);
			relative_have_net.setVisibility(View.VISIBLE);
		}else{
			relative_no_net.setVisibility(View.VISIBLE);
			relative_have_net.setVisibility(View.GONE);
			return ;
		}
		
		ApiClient.request_get_userinfo(MyIntegralCardActivity.this, params, new VolleyListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				Toast.makeText(MyIntegralCardActivity.this, "数据获取失败！", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onResponse(String arg0) {
				// Three outcomes: a null parse result shows nothing, result false shows the
				// failure toast, and result true fills the views.
				UserInfo userInfo = GsonUtils.parseJSON(arg0, UserInfo.class);
				// The else belongs to the inner if, so a null userInfo produces no toast.
				if (userInfo != null)
					if (userInfo.getResult())
						setUI(userInfo);
					else
						Toast.makeText(MyIntegralCardActivity.this, "数据获取失败", Toast.LENGTH_SHORT)
								.show();
			}
		});
	}

	private String fenhong;
	private Double earnings;
	private int oNums;
	private int freeze_scorecard;
	/**
	 * Three amounts go through the two-decimal format, while ONum (frozen cards) and ONums
	 * (cumulative purchases) are shown as plain integers.
	 */
	private void setUI(UserInfo userInfo) {
		double fenhongValue = userInfo.getFenhong();
		fenhong =format.format(fenhongValue);
		earnings = userInfo.getEarnings();
		String earningsdecimal =format.format(earnings);
		oNums = userInfo.getONums();
		freeze_scorecard = userInfo.getONum();
		// Kept in a field as well as being shown as the balance.
		remaining_integral = userInfo.getTCredit();
		String tcredit =format.format(remaining_integral);

		tv_show_money.setText(""+fenhong);
		tv_show_leiji.setText(earningsdecimal);
		tv_freeze_card_num.setText(freeze_scorecard + "");
		tv_fcumulative_purchase_num.setText(oNums + "");
		tv_balance_of_num.setText(tcredit + "");
	}

	// 有了UI，则将购买记录片段进行初始化显示
	private void initFragment() {
		// The purchase tab matches the initial flag state, so it is the first fragment shown.
		fragment = new FragmentBuyIntegralHistory(viewId, relative_integral);
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(R.id.relative_fragment, fragment);
		// 提交
		transaction.commitAllowingStateLoss();
	}

	private void initUI() {
		relative_info = (RelativeLayout) findViewById(R.id.relative_info);
		relative_no_net = (RelativeLayout) findViewById(R.id.relative_no_net);
		tv_refresh = (TextView) findViewById(R.id.tv_refresh);
		tv_refresh.setOnClickListener(this);
		relative_have_net = (RelativeLayout) findViewById(R.id.relative_have_net);
		
		
		
		image_back = (ImageView) findViewById(R.id.image_back);
		image_back.setOnClickListener(this);
		tv_show_money = (TextView) findViewById(R.id.tv_show_money);
		tv_show_leiji = (TextView) findViewById(R.id.tv_show_leiji);
		tv_freeze_card_num = (TextView) findViewById(R.id.tv_freeze_card_num);
		tv_fcumulative_purchase_num = (TextView) findViewById(R.id.tv_fcumulative_purchase_num);
		tv_balance_of_num = (TextView) findViewById(R.id.tv_balance_of_num);
		tv_line1 = (TextView) findViewById(R.id.tv_line1);
		relative_buy_history = (RelativeLayout) findViewById(R.id.relative_buy_history);
		relative_buy_history.setOnClickListener(this);
		tv_buy_history = (TextView) findViewById(R.id.tv_buy_history);
		relative_duihuan_history = (RelativeLayout) findViewById(R.id.relative_duihuan_history);
		relative_duihuan_history.setOnClickListener(this);
		tv_duihuan_history = (TextView) findViewById(R.id.tv_duihuan_history);
		relative_integral = (RelativeLayout) findViewById(R.id.relative_integral);
		linear_show_history = (LinearLayout) findViewById(R.id.linear_show_history);
		linear_show_duihuan_history = (LinearLayout) findViewById(R.id.linear_show_duihuan_history);
		initBackground();
	}

	//设置主界面的背景
	private void initBackground() {
		Bitmap bitmap = null;
		try {
			// If decoding runs out of memory, the error is swallowed, bitmap stays null and
			// relative_info keeps its layout background.
			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.background);
		} catch (OutOfMemoryError e) {
		}
		if (bitmap != null && !bitmap.isRecycled()) {
			BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);
			relative_info.setBackgroundDrawable(bd);
		}
	}
	
	//回收注销背景
	@Override
	protected void onDestroy() {
		super.onDestroy();
	
		// Clears the drawable's callback and removes it from relative_info, so the drawable no
		// longer points back at the view after the activity is destroyed.
		BitmapDrawable bd = (BitmapDrawable) relative_info.getBackground();
		if (bd != null) {
			bd.setCallback(null);
			relative_info.setBackgroundDrawable(null);
		}
	}
	

	/**
	 * 给移动的line设置动画
	 * 
	 * @param animiId
	 *            动画资源id
	 */
	public void doAnimation(int animiId) {
		// Fill-after keeps tv_line1 at the animation's end position, so the underline stays under
		// the tab that was tapped.
		Animation animation = AnimationUtils.loadAnimation(this, animiId);
		// 记得将动画保留在播放完毕的最后一帧，否则会回到开始
		animation.setFillAfter(true);
		tv_line1.startAnimation(animation);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
	
		case R.id.image_back:
			finish();
			break;
			
		case R.id.tv_refresh:
			// Shows the content panel at once; getCurrentUserInfo hides it again if the device is
			// still offline.
			relative_no_net.setVisibility(View.GONE);
			relative_have_net.setVisibility(View.VISIBLE);
			getCurrentUserInfo();
			break;

		case R.id.relative_buy_history:
			// Trace from the start (right=true, left=false): tapping exchange sets left=true,
			// slides right and clears right. Tapping purchase then sets right=true, slides left
			// because left was true, and clears left. A second tap on purchase finds left=false
			// and does not animate.
			isFirstRight = true;
			linear_show_history.setVisibility(View.VISIBLE);
			linear_show_duihuan_history.setVisibility(View.GONE);
			relative_buy_history.setBackgroundColor(getResources().getColor(R.color.background_select));
			tv_buy_history.setTextColor(getResources().getColor(R.color.textcolor_select));
			relative_duihuan_history.setBackgroundColor(getResources().getColor(R.color.background_common));
			tv_duihuan_history.setTextColor(getResources().getColor(R.color.textcolor_common));
			// 如果之前选中的是兑换记录，则实行左移的动画
			if (isFirstLeft)
				doAnimation(R.anim.left);
			isFirstLeft = false;
			// A new fragment instance replaces the container on every tap, even when this tab is
			// already selected.
			fragment = new FragmentBuyIntegralHistory(viewId, relative_integral);
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.replace(R.id.relative_fragment, fragment);
			// 提交
			transaction.commitAllowingStateLoss();
			break;

		case R.id.relative_duihuan_history:
			
			// Mirrors the purchase case: the right slide plays only if the purchase tab was the
			// one selected.
			isFirstLeft = true;
			linear_show_history.setVisibility(View.GONE);
			linear_show_duihuan_history.setVisibility(View.VISIBLE);
			relative_duihuan_history.setBackgroundColor(getResources().getColor(R.color.background_select));
			tv_duihuan_history.setTextColor(getResources().getColor(R.color.textcolor_select));
			relative_buy_history.setBackgroundColor(getResources().getColor(R.color.background_common));
			tv_buy_history.setTextColor(getResources().getColor(R.color.textcolor_common));
			// 如果之前选中的是购买记录，则实行右移的动画
			if (isFirstRight)
				doAnimation(R.anim.right);
			isFirstRight = false;
			// Unlike the purchase fragment, this one is built with no arguments.
			fragment = new FragmentDuihuanIntegral();
			FragmentTransaction transaction1 = manager.beginTransaction();
			transaction1.replace(R.id.relative_fragment, fragment);
			// 提交
			transaction1.commitAllowingStateLoss();
			break;
			

		}
	}

}
