/*
 * Reacts to a payment result string by showing a toast and then, for success, fail and cancel,
 * opening the screen tied to the payment's fromType in the Info object. fromType 0 is handled only
 * on success. Codes with no case, such as 4, and any unknown result string only show a toast or do
 * nothing. "invalid" shows an install prompt and leaves the screen unchanged.
 */
package com.branobex.gxw520.commonclass;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.branobex.gxw520.activity.BuyMemberActivity;
import com.branobex.gxw520.activity.CashCouponsAndVouchersActivity;
import com.branobex.gxw520.activity.MainActivity;
import com.branobex.gxw520.activity.O2OAllOrderActivity;
import com.branobex.gxw520.activity.PayResultActivity;
import com.branobex.gxw520.model.Info;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;

public class DealPayResultState {
	// 上下文
	private Context mContext;
	// 支付成功之后需要返回的界面
	private int fromType;
	// 所需的参数
	private Info mPayInfo;

	// 构造
	public DealPayResultState(Context mContext, Info mPayInfo) {
		this.mPayInfo = mPayInfo;
		this.mContext = mContext;
	}

	/**
	 * 处理支付结果
	 * 
	 * @param payResult
	 */
	public void dealWithResult(String payResult) {
		// Read on every call, so changes made to the Info object after construction are seen.
		fromType = mPayInfo.getFromType();
		if ("success".equals(payResult)) {
			ToastUtiles.makeToast(mContext, Gravity.CENTER, "支付成功",
					Toast.LENGTH_SHORT);
			switch (fromType) {
			// 开通店铺
			case 0:
				BuyMemberActivity.openBuyMemberActivityTwo(mContext, false);
				break;
			// 现金券充值
			case 1:
				CashCouponsAndVouchersActivity
						.openCashCouponsAndVouchersActivityNoResult(mContext,
								true, "");
				break;
			// 0元购支付
			case 2:
				// Types 2 and 3 open the same result screen; the flag is true only on success.
				PayResultActivity.openPayResultActivity(mContext, true,
						mPayInfo);
				break;
			// 免费购支付
			case 3:
				PayResultActivity.openPayResultActivity(mContext, true,
						mPayInfo);
				break;
			// 回到全部订单
			case 5:
				O2OAllOrderActivity.openO2OAllOrderActivity(mContext,
						SettingUtiles.getO2OAllOrderUrl(mContext), 0);
				break;
			case 6:
				// 返回主页
				MainActivity.openMainActivity(mContext, 3, false);
				break;

			}
		} else if ("fail".equals(payResult)) {
			ToastUtiles.makeToast(mContext, Gravity.CENTER, "支付失败",
					Toast.LENGTH_SHORT);
			// No case 0 here, so a failed store-opening payment only shows the toast.
			switch (fromType) {
			// 现金券充值
			case 1:
				CashCouponsAndVouchersActivity
						.openCashCouponsAndVouchersActivityNoResult(mContext,
								true, "");
				break;
			// 0元购支付
			case 2:
				PayResultActivity.openPayResultActivity(mContext, false,
						mPayInfo);
				break;
			// 免费购支付
			case 3:
				PayResultActivity.openPayResultActivity(mContext, false,
						mPayInfo);
				break;
			// 回到待付款支付
			case 5:
				O2OAllOrderActivity.openO2OAllOrderActivity(mContext,
						SettingUtiles.getO2OWaitPayOrderUrl(mContext), 0);
				break;
			case 6:
				// 返回主页
				MainActivity.openMainActivity(mContext, 3, false);
				break;
			}

		} else if ("cancel".equals(payResult)) {
			ToastUtiles.makeToast(mContext, Gravity.CENTER, "取消支付",
					Toast.LENGTH_SHORT);
			// Cancel takes the same routes as failure except type 5, which goes to all orders.
			switch (fromType) {
			// 现金券充值
			case 1:
				CashCouponsAndVouchersActivity
						.openCashCouponsAndVouchersActivityNoResult(mContext,
								true, "");
				break;
			// 0元购支付
			case 2:
				PayResultActivity.openPayResultActivity(mContext, false,
						mPayInfo);
				break;
			// 免费购支付
			case 3:
				PayResultActivity.openPayResultActivity(mContext, false,
						mPayInfo);
				break;
			// 回到全部订单
			case 5:
				O2OAllOrderActivity.openO2OAllOrderActivity(mContext,
						SettingUtiles.getO2OAllOrderUrl(mContext), 0);
				break;
			case 6:
				// 返回主页
				MainActivity.openMainActivity(mContext, 3, false);
				break;
			}

		} else if ("invalid".equals(payResult)) {
			// No navigation follows; the user stays on the current screen.
			ToastUtiles.makeToast(mContext, Gravity.CENTER, "请安装微信客户端",
					Toast.LENGTH_SHORT);

		}
	}
}
