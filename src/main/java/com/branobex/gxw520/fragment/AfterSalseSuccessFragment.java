/*
 * Shows the result page of an after-sale request in one of two modes, chosen by the boolean that
 * newInstance stores in the arguments. onCreateView inflates the layout on every call, reads the
 * flag and looks up the views. It then either shows the logistics notice with the refund-success
 * block hidden, or the reverse, each with its own title text. The look-money button opens
 * MoneyGoWhereActivity with the context saved in onAttach.
 */
package com.branobex.gxw520.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.MoneyGoWhereActivity;

public class AfterSalseSuccessFragment extends Fragment implements View.OnClickListener{

	private Context mContext;
	private View layout;
	private TextView tv_write_logistic_success,tv_sale_title,tv_return_instruction,tv_return_time,tv_shop_name,tv_type;
	private TextView tv_return_money,tv_reason,tv_request_describe,tv_return_id,tv_request_time;
	private Button btn_look_money;
	private LinearLayout linear_return_success;
	private boolean isWriteLogisticSuccess;

	public AfterSalseSuccessFragment (){

	}

	/**
	 * The flag goes into the arguments bundle so that it comes back with a recreated fragment;
	 * onCreateView reads it under the same key.
	 */
	public static final AfterSalseSuccessFragment newInstance(boolean isWriteLogisticSuccess){
		AfterSalseSuccessFragment fragment = new AfterSalseSuccessFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isWriteLogisticSuccess", isWriteLogisticSuccess);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		layout = inflater.inflate(R.layout.fragment_after_salse_success, container,false);
		// A missing key defaults to false, which selects the refund-success mode. getArguments()
		// is non-null only when arguments were set, as newInstance does.
		isWriteLogisticSuccess = getArguments().getBoolean("isWriteLogisticSuccess",false);
		initUI();
		setUI();
		// Both branches toggle the same two views in opposite directions, so exactly one of the
		// notice and the success block is visible.
		if(isWriteLogisticSuccess){
			tv_write_logistic_success.setVisibility(View.VISIBLE);
			linear_return_success.setVisibility(View.GONE);
			tv_sale_title.setText("物流填写成功，请等待商家收货后退款！");
		}else{
			tv_write_logistic_success.setVisibility(View.GONE);
			linear_return_success.setVisibility(View.VISIBLE);
			tv_sale_title.setText("极速退款，退款成功！");
		}
		return layout;
	}



	private void initUI(){
		tv_write_logistic_success = (TextView) layout.findViewById(R.id.tv_write_logistic_success);
		linear_return_success = (LinearLayout) layout.findViewById(R.id.linear_return_success);
		tv_sale_title = (TextView) layout.findViewById(R.id.tv_sale_title);
		tv_return_instruction = (TextView) layout.findViewById(R.id.tv_return_instruction);
		tv_return_time = (TextView) layout.findViewById(R.id.tv_return_time);
		btn_look_money = (Button) layout.findViewById(R.id.btn_look_money);
		tv_shop_name = (TextView) layout.findViewById(R.id.tv_shop_name);
		tv_type= (TextView) layout.findViewById(R.id.tv_type);
		tv_return_money= (TextView) layout.findViewById(R.id.tv_return_money);
		tv_reason= (TextView) layout.findViewById(R.id.tv_reason);
		tv_request_describe = (TextView) layout.findViewById(R.id.tv_request_describe);
		tv_return_id = (TextView) layout.findViewById(R.id.tv_return_id);
		tv_request_time = (TextView) layout.findViewById(R.id.tv_request_time);
	}


	private void setUI(){
		// Only the look-money button gets a listener, so onClick handles that single id.
		btn_look_money.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_look_money:
				//查看返现去向
				MoneyGoWhereActivity.openMoneyWhereActivity(mContext);

				break;
		}
	}
}
