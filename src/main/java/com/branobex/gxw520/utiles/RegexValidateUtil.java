/*
 * Checks phone numbers, passwords and email addresses against regular expressions that must match
 * the whole string. checkPhoneRex and checkPswRex add user feedback through ToastUtiles on top of
 * the plain checks.
 */
package com.branobex.gxw520.utiles;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Toast;

import java.util.regex.Pattern;

/**
 * Input checks. The check* methods answer true when the text fits; checkPhoneRex and checkPswRex
 * answer true when the input is wrong, after telling the user why, so callers go on with
 * if(!checkPhoneRex(...)).
 */
public class RegexValidateUtil {
    /** 11位手机号码，1开头，第二位3-9 */
    private static final String MOBILE_REX = "1[3-9][0-9]{9}";
    /** 6~16位字符，由字母、数字、下划线构成 */
    private static final String PSW_REX = "[a-zA-Z0-9_]{6,16}";
    private static final String EMAIL_REX = "[\\w.+-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";

    /** 检验手机号码是否合法 */
    public static boolean checkMobileNumber(String mobileNumber) {
        // "13800000000" matches. "12800000000" fails because the second digit must be 3 to 9. A
        // 12-digit string fails because Pattern.matches needs the whole string to fit, not a part
        // of it.
        return matches(MOBILE_REX, mobileNumber);
    }

    /** 检验密码/用户名：6~16位字符，由字母、数字、下划线构成 */
    public static boolean checkCharacter(String character) {
        return matches(PSW_REX, character);
    }

    /** 检验邮箱是否合法 */
    public static boolean checkEmail(String email) {
        return matches(EMAIL_REX, email);
    }

    /**
     * 手机号码为空或格式有误时提示，并返回true
     */
    public static boolean checkPhoneRex(Context context, String phone) {
        // TextUtils.isEmpty covers both null and "", so missing input gets its own message before
        // the format check runs.
        if (TextUtils.isEmpty(phone)) {
            ToastUtiles.makeToast(context, Gravity.CENTER, "请输入手机号码", Toast.LENGTH_SHORT);
            return true;
        }
        if (!checkMobileNumber(phone)) {
            ToastUtiles.makeToast(context, Gravity.CENTER, "手机号码格式有误", Toast.LENGTH_SHORT);
            return true;
        }
        return false;
    }

    /**
     * 密码为空或不符合规则时提示（不符合规则时同时标在输入框上），并返回true
     */
    public static boolean checkPswRex(Context context, String psw, EditText editText) {
        if (TextUtils.isEmpty(psw)) {
            ToastUtiles.makeToast(context, Gravity.CENTER, "请输入密码", Toast.LENGTH_SHORT);
            return true;
        }
        if (!checkCharacter(psw)) {
            String error = "密码必须是(6~16位字符)且由字母，数字，下划线构成";
            ToastUtiles.makeToast(context, Gravity.CENTER, error, Toast.LENGTH_SHORT);
            // With a null editText only the toast is shown.
            if (editText != null) {
                editText.setError(error);
            }
            return true;
        }
        return false;
    }

    private static boolean matches(String regex, String text) {
        // A null text answers false without reaching Pattern.matches. The regex is compiled again
        // on every call.
        return text != null && Pattern.matches(regex, text);
    }
}
