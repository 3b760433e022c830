/*
 * Collects and checks the new password for account registration. initUI binds the views, masks the
 * first field and attaches one text watcher to each field, so it must run before setUIListenner,
 * which needs those views. Both watchers write the shared flags isHavePsw and isHaveSurePsw and
 * enable the finish button only when both fields hold text. Tapping finish calls registered, which
 * checks the format and then that the two entries match, and reports a problem through setError.
 * Other taps clear a field or switch the first field between masked and visible.
 */
package com.branobex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.gxw520.utiles.RegexValidateUtil;
import com.branobex.gxw520.R;

/**
 * 注册账号，设置密码
 */
public class RegisterPssWordFragment extends Fragment implements View.OnClickListener {

    private EditText edit_set_psw;
    private EditText edit_sure_psw;
    private TextView tv_finish;
    private ImageView image_clearSurePsw;
    private ImageView image_clearPsw;
    private ImageView image_show_set_psw;
    /**
     * Starts true to match the masked state that initUI sets, so the first tap on the eye icon
     * reveals the password.
     */
    boolean isHidden = true;
    String phoneNumber;

    public RegisterPssWordFragment() {
        super();
    }

    /**
     * phoneNumber is only set through this constructor; the no-argument constructor leaves it
     * null.
     */
    public RegisterPssWordFragment(String phoneNumber) {
        super();
        this.phoneNumber = phoneNumber;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_pss_word, container, false);
        initUI(view);
        setUIListenner();
        return view;
    }

    /**
     * 设置监听
     */
    private void setUIListenner() {
        tv_finish.setOnClickListener(this);
        image_clearPsw.setOnClickListener(this);
        image_clearSurePsw.setOnClickListener(this);
        image_show_set_psw.setOnClickListener(this);
    }

    /**
     * 初始化UI
     *
     * @param view .
     */
    private void initUI(View view) {
        edit_set_psw = (EditText) view.findViewById(R.id.edit_set_psw);
        image_show_set_psw = (ImageView) view.findViewById(R.id.image_show_set_psw);
        edit_sure_psw = (EditText) view.findViewById(R.id.edit_sure_psw);
        tv_finish = (TextView) view.findViewById(R.id.tv_finish);
        image_clearSurePsw = (ImageView) view.findViewById(R.id.image_clearSurePsw);
        image_clearPsw = (ImageView) view.findViewById(R.id.image_clearPsw);
        EditSetPswChangeListenner setPswChangeListenner = new EditSetPswChangeListenner();
        edit_set_psw.addTextChangedListener(setPswChangeListenner);
        EditSurePswChangeListenner surePswChangeListenner = new EditSurePswChangeListenner();
        edit_sure_psw.addTextChangedListener(surePswChangeListenner);
        // Shows the hidden-password icon and masks the first field, matching isHidden; the confirm
        // field gets no transformation here.
        image_show_set_psw.setImageResource(R.drawable.hide_pwd);
        edit_set_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * 密码编辑框是否隐藏密码
     *
     * @param isHidden boolean
     */
    private void editTextHidden(boolean isHidden) {
        // Example: after one tap isHidden is false, so the icon becomes show_pwd and
        // HideReturnsTransformationMethod shows the typed characters.
        if (isHidden) {
            image_show_set_psw.setImageResource(R.drawable.hide_pwd);
            edit_set_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            image_show_set_psw.setImageResource(R.drawable.show_pwd);
            edit_set_psw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    /**
     * 注册
     */
    public void registered() {
        String setPsw = edit_set_psw.getText().toString();
        String surePsw = edit_sure_psw.getText().toString();
        //正则验证密码
        if (!RegexValidateUtil.checkCharacter(setPsw)) {
            // The format check comes first, so a match is only compared when the format passes and
            // at most one error is set per tap; when both checks pass the method returns without
            // changing anything.
            edit_set_psw.setError("密码格式出错，请输入有效字符!");
        } else if (!setPsw.equals(surePsw)) {
            edit_sure_psw.setError("两次的密码不同!");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish:
                registered();
                break;
            case R.id.image_clearPsw:
                // Setting empty text fires the field's watcher, which hides this clear icon and
                // disables the finish button.
                edit_set_psw.setText("");
                break;
            case R.id.image_clearSurePsw:
                edit_sure_psw.setText("");
                break;
            case R.id.image_show_set_psw:
                isHidden = (!isHidden);
                editTextHidden(isHidden);
                break;
        }

    }

    /**
     * Non-empty state of each field, shared by both watchers so either one can decide whether
     * finish is enabled.
     */
    boolean isHavePsw;
    boolean isHaveSurePsw;

    /**
     * Tracks only whether the confirm field is empty; whether the two entries are equal is checked
     * later in registered.
     */
    class EditSurePswChangeListenner implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String setSurePsw = s.toString();
            if ("".equals(setSurePsw)) {
                image_clearSurePsw.setVisibility(View.GONE);
                isHaveSurePsw = false;
            } else {
                image_clearSurePsw.setVisibility(View.VISIBLE);
                isHaveSurePsw = true;
            }
            // Example: the first field holds "a" and this one is cleared, so isHaveSurePsw is
            // false and finish is disabled.
            if (isHavePsw && isHaveSurePsw) {
                tv_finish.setEnabled(true);
            } else {
                tv_finish.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Mirrors the confirm-field watcher for the first field, updating isHavePsw and its clear icon
     * before applying the same both-non-empty rule.
     */
    class EditSetPswChangeListenner implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String setPsw = s.toString();
            if ("".equals(setPsw)) {
                image_clearPsw.setVisibility(View.GONE);
                isHavePsw = false;
            } else {
                image_clearPsw.setVisibility(View.VISIBLE);
                isHavePsw = true;
            }
            if (isHavePsw && isHaveSurePsw) {
                tv_finish.setEnabled(true);
            } else {
                tv_finish.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
