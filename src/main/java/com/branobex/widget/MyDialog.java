/*
 * Lets the user pick a gender in a dialog and hands the choice to a listener on confirm. type
 * holds the choice as 0 for man, 1 for woman or 2 for secret. It is seeded by the constructor,
 * restored from saved state, reflected in the radio buttons, and updated by the radio group's
 * listener. The confirm button passes it to choiceDetermineListenner and closes the dialog, while
 * cancel closes without a callback.
 */
package com.branobex.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.branobex.gxw520.R;

/**
 * 性别选择
 */
public class MyDialog extends DialogFragment implements View.OnClickListener {
	private RadioGroup radiogroup_updateSex;
	private Button btn_sure;
	private Button btn_cancel;
	private RadioButton radio_man;
	private RadioButton radio_women;
	private RadioButton radio_secret;
	
	int type;//记录性别类型
	
	SetDialogListenner listenner;
	public MyDialog() {
	}

	/**
	 * 构造器传入接口的实例和类型
	 * @param listenner 供调用的Activity实现的接口对象
	 * @param initSex //标记设置的性别，0代表男，1代表女，2代表保密
	 */
	public MyDialog(SetDialogListenner listenner,int initSex) {
		super();
		this.listenner = listenner;
		// Values other than 0, 1 and 2 check no radio button, and type keeps that value until the
		// user picks one.
		this.type = initSex;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// A recreated fragment comes through the no-argument constructor with type 0, so the
		// choice is saved here and read back in onCreateView.
		outState.putInt("type", type);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 获取对应的View
		View layout=inflater.inflate(R.layout.mydialog, null);
		if (savedInstanceState != null) {
			// Uses the current type as the default when the key is absent.
			type = savedInstanceState.getInt("type", type);
		}
		// After recreation the constructor's listener is lost, so the host activity is used
		// instead if it implements the interface.
		if (listenner == null && getActivity() instanceof SetDialogListenner) {
			listenner = (SetDialogListenner) getActivity();
		}
		
		//获取组件
		radiogroup_updateSex=(RadioGroup) layout.findViewById(R.id.radiogroup_updateSex);
		btn_sure=(Button) layout.findViewById(R.id.btn_sure);
		btn_cancel=(Button) layout.findViewById(R.id.btn_cancel);
		radio_man = (RadioButton) layout.findViewById(R.id.radio_man);
		radio_women = (RadioButton) layout.findViewById(R.id.radio_women);
		radio_secret = (RadioButton) layout.findViewById(R.id.radio_secret);
		//添加监听
		btn_sure.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		//初始化RadioBotton，选中用户当前性别
		initRadioButton();
		
		//添加性别单选按钮监听事件
		radiogroup_updateSex.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radio_man:
					type=0;
					break;
				case R.id.radio_women:
					type=1;
					break;
				case R.id.radio_secret:
					type=2;
					break;
				default:
					break;
				}
			}
		});
		return layout;
	}

	private void initRadioButton() {
		switch (type) {
		case 0:
			radio_man.setChecked(true);
			break;
			
		case 1:
			radio_women.setChecked(true);
			break;
			
		case 2:
			radio_secret.setChecked(true);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		
		case R.id.btn_sure:
			if(listenner!=null){
				// Passes whatever type holds: the constructor value, the restored value, or the
				// last radio picked.
				listenner.choiceDetermineListenner(type);
			}
			dismiss();
			break;
			
		case R.id.btn_cancel:
			dismiss();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Description:修改性别结果的回调方法
	*/
	public interface SetDialogListenner{
		/**
		 * Description:修改性别选择确定时回调的方法
		*/
		void choiceDetermineListenner(int type);
	}
}
