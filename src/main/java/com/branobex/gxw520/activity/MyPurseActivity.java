/*
 * Shows the wallet screen: it lists balances, coupons and points, shows a credit progress bar and
 * an ad banner, and opens the matching detail screens when rows are tapped. onCreate reads the
 * user id, looks up and fills the views, wires the clicks, and then requests the wallet data. The
 * response goes to setContent, which fills the text views and the progress bar, decides whether to
 * show the credit row and the unfreeze dialog, and rebuilds the banner. The same request runs
 * again whenever a result comes back to this screen, so the figures refresh after a child screen
 * closes.
 */
package com.branobex.gxw520.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.CommonBannerImage;
import com.branobex.gxw520.commonclass.PublicClass;
import com.branobex.gxw520.dialog.CommonDialog;
import com.branobex.gxw520.model.MyPurseData;
import com.branobex.gxw520.model.ShoppingMallHomeData;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.ScreenUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.widget.CustomProgressWithTextView;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;

/*
 * 钱包界面；
 * */
public class MyPurseActivity extends BaseActivityPermisionActivity implements View.OnClickListener  {
	private MZBannerView mzBanner_my_purse;
	
	/**
	 * Starts empty and is replaced by the server's ad list on each response, so the banner always
	 * shows the latest fetch.
	 */
	private ArrayList<ShoppingMallHomeData.IndexAdOneBean> list_banner=new ArrayList<>();
	
	
	private RelativeLayout relative_balance,relative_coupons,
	relative_voucher,relative_love,
	relative_shopping_integral,
	relative_cash_coupon,
	relative_recommend_integral,
	relative_progress;
	
	private View relative_phone_chongzhi,
	relative_shenzhou_car,
	relative_insurance,
	relative_bank_card,
	relative_come_on;
	
	private ImageView image_back,
	image_phone_icon,
	image_shenzhou_icon,
	image_insurance_icon,
	image_bank_card_icon,
	image_come_on_icon;
	
	private TextView tv_balance,tv_coupons_money,
	tv_voucher_money,tv_love_money,tv_shopping_integral,
	tv_cash_coupon,tv_recommend_integral,
	tv_available_credit,tv_mention_lines,tv_stay_still;
	
	private CustomProgressWithTextView custom_progress;
	
	private TextView tv_phone_title,
	tv_shenzhou_title,
	tv_insurance_title,
	tv_bank_card_title,
	tv_come_on_title;
	
	private TextView tv_phone_message,
	tv_shenzhou_message,
	tv_insurance_message,
	tv_bank_card_message,
	tv_come_on_message;
	
	//用户id；
	private int userId;
	//现金抵用券；
	private String cashMoney;
	//购物券
	private String vMoney;

	private PublicClass publicClass;
	
	/**
	 * Starts the screen with request code 100 from the fragment if one is given, otherwise from
	 * the context. With a null fragment, the context must be an Activity or the cast fails.
	 */
	public static void openMyPauseActivity(Context mContext, Fragment mFragment){
		Intent intent = new Intent(mContext,MyPurseActivity.class);
		if (mFragment == null) {
			((Activity) mContext).startActivityForResult(intent,100);
		} else {
			mFragment.startActivityForResult(intent,100);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_purse);
		
		// The id is read once here, and every later refresh sends this same value.
		userId=SettingUtiles.getUserId(this);
		
		publicClass=new PublicClass(this);
		
		// The order matters: initUI assigns the view fields that setUI and setContent use, and the
		// request is sent only after the views exist.
		initUI();
		
		setUI();
		
		initMyPurseData();
	}
	
	//获取钱包数据；
	private void initMyPurseData(){
		JsonObject jsonObject=new JsonObject();
		jsonObject.addProperty("userId", userId);
		String info=new Gson().toJson(jsonObject);
		// Failures are ignored, so on a network error the screen keeps whatever values it last
		// showed.
		ApiClient.request_my_purse_data(this, info, new VolleyListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {

			}

			@Override
			public void onResponse(String json) {
				MyPurseData resultData=GsonUtils.parseJSON(json, MyPurseData.class);
				
				setContent(resultData);
			}
		});
	}
	
	//设置内容；
	private void setContent(MyPurseData resultData){
		//现金抵用券；
		cashMoney=resultData.getCashMoney();
		
		// This stays null until the first response arrives, and it is passed on when the voucher
		// row is tapped.
		vMoney=resultData.getVMoney();
		
		//现金抵用券；
		tv_cash_coupon.setText(cashMoney);
		
		//红包
		tv_coupons_money.setText(resultData.getBonusCount());
		
		//购物券；
		tv_voucher_money.setText(vMoney);
		
		//购物积分
		tv_shopping_integral.setText(resultData.getShoppingScore()+"");
		
		//余额；
		tv_balance.setText(resultData.getUserMoney()+"");
		
		//可用信用额度
		String sCredit=resultData.getSCredit();
		
		//特惠款项；
		String dCredit=resultData.getdCredit();
		
		//待释放信用额度
		String tCredit=resultData.gettCredit();
		
		// sCredit must be numeric text, because it is parsed twice, once as a Double for the
		// dialog check and once as a Float for the bar. The bar's maximum is set to 60 in initUI,
		// so "45" fills three quarters of it.
		Double aScredit=Double.valueOf(sCredit);
		//设置分数
		custom_progress.setCurrentCount(Float.valueOf(sCredit));
		
		//如果特惠款项和待释放信用额度都为0；
		if("0".equals(dCredit) && "0".equals(tCredit)){
			// dCredit and tCredit are compared as exact strings, so a value like "0.00" does not
			// count as zero and the row stays visible.
			relative_progress.setVisibility(View.GONE);
		}else{
			relative_progress.setVisibility(View.VISIBLE);
		}
		
		// The dialog shows only for the exact strings "0" and "60" with at least 60 available. For
		// example, dCredit "0", tCredit "60" and sCredit "75" calls ShowDialog. With sCredit
		// "59.5", no dialog is shown.
		if("0".equals(dCredit) && "60".equals(tCredit) && aScredit>=60){
			//展示弹框；
			ShowDialog();
		}
		
		// The list returned by the model is cast to ArrayList, so the model must hold an ArrayList
		// here.
		list_banner=(ArrayList<ShoppingMallHomeData.IndexAdOneBean>)resultData.getWalletAd();
		
		setBannerUI();
		
	}
	
	//展示弹框；
	private void ShowDialog(){
		//获取当前时间对应的时间戳；
		long currentNotifite= SettingUtiles.getCurrentUserPopup(this);
		
		//判断当前时间是否在区间范围之类；
		boolean isCurrentNotifite=publicClass.getTimeRang(currentNotifite);
		//不在区间范围内时弹框；
		if(!isCurrentNotifite){
			//第一步：创建弹框
			CommonDialog commonDialog=
		    new CommonDialog(this,new CommonDialog.ClickButtonListenner(){

				// Both buttons open the same withdrawal screen. The confirm button passes mode 1
				// and the cancel button passes mode 0, so the user lands on the withdraw view or
				// the recharge view.
				@Override
				public void sure() {
					//默认提现界面；
					IntegralCashWithdrawalActivity.openIntegralCashWithdrawalActivity(MyPurseActivity.this,1,null);
				}

				@Override
				public void cancel() {
					//默认充值界面；
					IntegralCashWithdrawalActivity.openIntegralCashWithdrawalActivity(MyPurseActivity.this,0,null);
				}
		    	
		    },"您冻结的积分卡通过购物已解冻，价值2184.60元，您可以充值到商城消费或提现。","#FF666666",
		    "#FFB4282D","提现","充值");
			
			//第二步：显示弹框；
			commonDialog.show();
		}
	}
	
	//初始化Ui;
	private void initUI(){
		//初始化Banner广告轮播功能；
		mzBanner_my_purse=(MZBannerView) findViewById(R.id.mzBanner_my_purse);
		
		// The IDs are looked up in pairs: each row container is stored for click handling, and its
		// text view is stored for setContent.
		image_back=(ImageView) findViewById(R.id.image_back);
		
		relative_balance=(RelativeLayout) findViewById(R.id.relative_balance);
		tv_balance=(TextView) findViewById(R.id.tv_balance);
		
		relative_coupons=(RelativeLayout) findViewById(R.id.relative_coupons);
		tv_coupons_money=(TextView) findViewById(R.id.tv_coupons_money);
		
		relative_voucher=(RelativeLayout) findViewById(R.id.relative_voucher);
		tv_voucher_money=(TextView) findViewById(R.id.tv_voucher_money);
		
		relative_love=(RelativeLayout) findViewById(R.id.relative_love);
		tv_love_money=(TextView) findViewById(R.id.tv_love_money);
		
		//购物积分；
		relative_shopping_integral=(RelativeLayout) findViewById(R.id.relative_shopping_integral);
		tv_shopping_integral=(TextView) findViewById(R.id.tv_shopping_integral);
		
		relative_cash_coupon=(RelativeLayout) findViewById(R.id.relative_cash_coupon);
		tv_cash_coupon=(TextView) findViewById(R.id.tv_cash_coupon);
		
		relative_recommend_integral=(RelativeLayout) findViewById(R.id.relative_recommend_integral);
		tv_recommend_integral=(TextView) findViewById(R.id.tv_recommend_integral);
		
		
		tv_available_credit=(TextView) findViewById(R.id.tv_available_credit);
		tv_mention_lines=(TextView) findViewById(R.id.tv_mention_lines);
		tv_stay_still=(TextView) findViewById(R.id.tv_stay_still);
		
		//初始化进度条；
		relative_progress=(RelativeLayout) findViewById(R.id.relative_progress);
		custom_progress=(CustomProgressWithTextView) findViewById(R.id.custom_progress);
		// The maximum of 60 matches the threshold in the dialog check in setContent, so a full bar
		// and the dialog condition line up.
		custom_progress.setMaxCount(60);
		custom_progress.setProgressBackGroundColor(getResources().getColor(R.color.white));
		custom_progress.setProgressBorderColor(getResources().getColor(R.color.text_color_979797));
		custom_progress.setProgressColor(getResources().getColor(R.color.text_color_C9A96E));
		custom_progress.setIsShowText(true);
		custom_progress.setCenterTextColor(getResources().getColor(R.color.white));
		custom_progress.setCenterTextSize(ScreenUtils.convertDpToPixel(this, 10));
		
		relative_phone_chongzhi=findViewById(R.id.relative_phone_chongzhi);
		// The five service rows reuse one item layout, so each child is found inside its own row
		// by the shared ids. A lookup on the whole activity would only return the first match.
		image_phone_icon=(ImageView) relative_phone_chongzhi.findViewById(R.id.image_item_icon);
		tv_phone_title=(TextView) relative_phone_chongzhi.findViewById(R.id.tv_item_title);
		tv_phone_message=(TextView) relative_phone_chongzhi.findViewById(R.id.tv_item_message);
		
		relative_shenzhou_car=findViewById(R.id.relative_shenzhou_car);
		image_shenzhou_icon=(ImageView) relative_shenzhou_car.findViewById(R.id.image_item_icon);
		tv_shenzhou_title=(TextView) relative_shenzhou_car.findViewById(R.id.tv_item_title);
		tv_shenzhou_message=(TextView) relative_shenzhou_car.findViewById(R.id.tv_item_message);
		
		relative_insurance=findViewById(R.id.relative_insurance);
		image_insurance_icon=(ImageView) relative_insurance.findViewById(R.id.image_item_icon);
		tv_insurance_title=(TextView) relative_insurance.findViewById(R.id.tv_item_title);
		tv_insurance_message=(TextView) relative_insurance.findViewById(R.id.tv_item_message);
		
		relative_bank_card=findViewById(R.id.relative_bank_card);
		image_bank_card_icon=(ImageView) relative_bank_card.findViewById(R.id.image_item_icon);
		tv_bank_card_title=(TextView) relative_bank_card.findViewById(R.id.tv_item_title);
		tv_bank_card_message=(TextView) relative_bank_card.findViewById(R.id.tv_item_message);
		
		relative_come_on=findViewById(R.id.relative_come_on);
		image_come_on_icon=(ImageView) relative_come_on.findViewById(R.id.image_item_icon);
		tv_come_on_title=(TextView) relative_come_on.findViewById(R.id.tv_item_title);
		tv_come_on_message=(TextView) relative_come_on.findViewById(R.id.tv_item_message);
		
		// This is called last because it writes into the row children found just above.
		setUIContent();
	}
	
	//设置Banner轮播动画；
	private void setBannerUI(){
		// An empty ad list hides the banner so that no blank slot is left.
		if(list_banner.size()==0){
			//没有banner数据的时候；
			mzBanner_my_purse.setVisibility(View.GONE);
		}else{
			mzBanner_my_purse.setVisibility(View.VISIBLE);
			//轮播图片设置；
			CommonBannerImage commonBannerImage=new CommonBannerImage(this,null);
			// Banner type 2 is passed to the shared banner helper along with the view and the
			// current list. The second call passes 5000 and the two indicator drawables.
			commonBannerImage.
			setType(2, mzBanner_my_purse,list_banner);
			commonBannerImage.setBannerData(5000,R.drawable.shape_couponse_no_select,
					R.drawable.shape_couponse_selected);
		}
	}
	
	//设置Ui内容；
	private void setUIContent(){
		image_phone_icon.setImageResource(R.mipmap.phone_chongzhi);
		tv_phone_title.setText(R.string.pre_paid_phone_title);
		tv_phone_message.setText(R.string.pre_paid_phone_m);
		
		image_shenzhou_icon.setImageResource(R.mipmap.shenzhou_car);
		tv_shenzhou_title.setText(R.string.shenzhou_car);
		// A single space is set here instead of a string resource, so this row shows no subtitle.
		tv_shenzhou_message.setText(" ");
		
		image_insurance_icon.setImageResource(R.mipmap.insurance);
		tv_insurance_title.setText(R.string.insurance);
		tv_insurance_message.setText(R.string.health_insurance);
		
		image_bank_card_icon.setImageResource(R.mipmap.bank_card);
		tv_bank_card_title.setText(R.string.bank);
		tv_bank_card_message.setText(" ");
		
		image_come_on_icon.setImageResource(R.mipmap.come_on_card);
		tv_come_on_title.setText(R.string.come_on_card);
		tv_come_on_message.setText(" ");
		
	}
	
	//设置Ui属性；
	private void setUI(){
		// This must run after initUI, because each field here is assigned there.
		image_back.setOnClickListener(this);
		
		relative_balance.setOnClickListener(this);
		relative_cash_coupon.setOnClickListener(this);
		relative_coupons.setOnClickListener(this);
		relative_voucher.setOnClickListener(this);
		relative_love.setOnClickListener(this);
		relative_phone_chongzhi.setOnClickListener(this);
		relative_shenzhou_car.setOnClickListener(this);
		relative_insurance.setOnClickListener(this);
		relative_come_on.setOnClickListener(this);
		relative_bank_card.setOnClickListener(this);
		relative_shopping_integral.setOnClickListener(this);
		relative_recommend_integral.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Rows whose listener is set in setUI but have no case here fall through to default.
		switch (v.getId()) {
		case R.id.image_back:
			finish();
			break;
		case R.id.relative_coupons:
			//打开我的优惠券界面；
			MyCouponsActivity.openMyCouponseActivity(this);
			break;
		case R.id.relative_voucher:
			//打开购物抵用券；
			CashCouponsAndVouchersActivity.openCashCouponsAndVouchersActivity(this, false, null,vMoney);
			break;
		case R.id.relative_shopping_integral:
			//打开购物积分；
			ShoppingPointsActivity.openShoppingPointsActivity(this);
			break;
		case R.id.relative_cash_coupon:
			//打开现金抵用券界面；
			CashCouponsAndVouchersActivity.openCashCouponsAndVouchersActivity(this, true, null,"");;
			break;
		case R.id.relative_recommend_integral:
			//打开推荐积分；
			MyRecommendIntegralActivity.openMyRecommendIntegralActivity(this);
			break;
		case R.id.relative_shenzhou_car:
			ShenZhouH5Activity.openShenZhouH5Activity(this);
			break;
		case R.id.relative_insurance:
			WebViewH5Activity.openWebViewH5Activity(this,
					"https://m.ecpic.com.cn/mobilemsb/product/initPrd?mId=1062337&vCode=295210&from=singlemessage&isappinstalled=0",
					8);
			break;
		case R.id.relative_bank_card:
			//我的银行卡；
			goToMyBank();
			break;
		default:
			break;
		}
	}
	
	//银行卡；
	private void goToMyBank(){
		//打开绑定的银行卡；
		Intent intent_bank=new Intent(this,MobileShopBindBankActivity.class);
		// Extra "type" 3 tells the bank binding screen which mode to open in.
		intent_bank.putExtra("type", 3);
		startActivity(intent_bank);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		initMyPurseData();
	}

}
