/*
 * Asks for the pay password in a title-less dialog and reports either the password through
 * DialogClickOnListenner.sure or a cancel. In both cases it clears the field and dismisses. A
 * TextWatcher keeps the typed text, with line breaks removed, in the password field, and the sure
 * button passes that on. A third link reads the SettingUtiles flag for whether a pay password
 * exists. It labels itself as forgotten or to be set accordingly, and opens ModifyMessageActivity
 * in a matching mode.
 */
package com.branobex.gxw520.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.ModifyMessageActivity;
import com.branobex.gxw520.utiles.SettingUtiles;

/**
 * 输入支付密码
 */
public class InPutPayPasswordDialog extends DialogFragment {
    DialogClickOnListenner listenner;
    private EditText edit_password;
    private TextView tv_sure, tv_forget, tv_cancel;
    private LayoutInflater mInflater;
    /**
     * Null until the first text change, so sure receives null if the user confirms without typing.
     * After that it mirrors the field, including an empty string once the text is deleted.
     */
    private String password;//密码
    private boolean isSetPayPw;
    private Context mContext;

    public interface DialogClickOnListenner {
        void sure(String password);

        void cancel();
    }

    public InPutPayPasswordDialog() {

    }

    /**
     * Called before the view is created. A dialog that the system restores without this call uses
     * its activity, and that activity as the listener when it is one.
     */
    public void setListenner(Context mContext, DialogClickOnListenner listenner) {
        this.listenner = listenner;
        this.mContext = mContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mInflater = inflater;
        if (mContext == null) {
            mContext = getActivity();
        }
        if (listenner == null && getActivity() instanceof DialogClickOnListenner) {
            listenner = (DialogClickOnListenner) getActivity();
        }
        View layout = inflater.inflate(R.layout.layout_input_paypassword, null);
        edit_password = (EditText) layout.findViewById(R.id.edit_password);
        tv_sure = (TextView) layout.findViewById(R.id.tv_sure);
        tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);
        tv_forget = (TextView) layout.findViewById(R.id.tv_forget);
        isSetPayPw = SettingUtiles.getIsSetPayPw(mContext);
        if (isSetPayPw) {
            tv_forget.setText("忘记支付密码?");
        } else {
            tv_forget.setText("设置支付密码?");
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 限制回车键
        edit_password.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Returning true for an Enter key event consumes it, so Enter does not trigger the
                // field's default action. IME actions that come without a key event return false
                // and are handled normally.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        EditTextChangeListenner editTextChangeListenner = new EditTextChangeListenner();
        edit_password.addTextChangedListener(editTextChangeListenner);
        //确定
        tv_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a listener the buttons do nothing and the dialog stays open; with one,
                // the field is cleared before the dialog is dismissed.
                if (null != listenner) {
                    listenner.sure(password);
                    edit_password.setText("");//清空
                    dismiss();
                }
            }
        });
        //取消
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != listenner) {
                    listenner.cancel();
                    edit_password.setText("");//清空
                    dismiss();
                }
            }
        });
        tv_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the flag again when tapped instead of using the field set during view
                // creation, so a pay password set in the meantime switches the mode that is
                // launched.
                boolean isSetPayPw = SettingUtiles.getIsSetPayPw(mContext);
                if (isSetPayPw) {
                    ModifyMessageActivity.openModifyMessageActivity(mContext, 8);
                } else {
                    ModifyMessageActivity.openModifyMessageActivity(mContext, 3);

                }
            }
        });
        return layout;
    }

    // 监听输入密码
    class EditTextChangeListenner implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // The pattern removes every line feed and carriage return, so a pasted 12, newline, 34
            // is stored as 1234. All other characters, spaces included, are kept.
            password = s.toString().replaceAll("[\\n\\r]*", "");
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }


}
