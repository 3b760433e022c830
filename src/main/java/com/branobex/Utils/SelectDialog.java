/*
 * Shows a non-cancel-on-touch-outside AlertDialog in the app's dialog style with a custom layout
 * holding one message TextView. The view is hidden whenever the message is blank.
 */
package com.branobex.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.branobex.gxw520.R;

public class SelectDialog extends AlertDialog{
	static int theme=R.style.dialog;
	private TextView tv_load;
	String loadmessage;
	public SelectDialog(Context context,String message) {
		super(context, theme);
		this.loadmessage=message;
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog);
		
		tv_load=(TextView) findViewById(R.id.tv_load);
		// loadmessage must be non-null here; a message made only of whitespace hides the view
		// instead of showing it.
		if("".equals(loadmessage.toString().trim())){
			tv_load.setVisibility(View.GONE);
		}else{
			tv_load.setText(loadmessage);
		}
	}
	 /**传入对话框的内容*/
    public void setMessage(String message){
    	// tv_load is assigned only in onCreate, so this must run after the dialog has been
    	// created; it also restores visibility for non-blank text.
    	tv_load.setText(message);
    	if("".equals(message.toString().trim())){
			tv_load.setVisibility(View.GONE);
		}else{
			tv_load.setVisibility(View.VISIBLE);
		}
    }
}
