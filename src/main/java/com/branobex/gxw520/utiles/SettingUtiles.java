/*
 * Groups static helpers for the app's Android screens. Most methods read or write one key-value
 * setting in SharedPreferences, and a getter returns its default until the matching setter has
 * run. Other methods validate input with regexes, format prices, numbers and times, and build
 * remote file names for image uploads. The rest start system intents or third-party SDK screens.
 * The class holds no fields, so preferences are the only state it shares. Some helpers read each
 * other's stored values: upload names use the saved user id, and the customer-service screen uses
 * the saved user name and id.
 */
package com.branobex.gxw520.utiles;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.branobex.gxw520.R;
import com.branobex.gxw520.constants.IConstants;
import com.branobex.gxw520.dialog.LoadDialog;
import com.branobex.gxw520.model.QIYUModel;
import com.branobex.gxw520.model.WithdrawlRuleData;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 类描述：常用方法抽取
 */
public class SettingUtiles {

    // 保存手机状态(推送或者不推送)
    public static void savePush(Context context, boolean isPush) {
        if (context != null) {
            // Preferences live in three separate files: "Settings",
            // "setting" and "isFirst". A key written to one file is not seen in the others.
            // commit() writes synchronously and its result is ignored. A null context is skipped
            // here, while isPush would throw.
            SharedPreferences sp = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
            sp.edit().putBoolean("Push", isPush).commit();
        }
    }

    // 检查是否推送
    public static boolean isPush(Context context) {
        // Defaults to true, so push counts as enabled until savePush(context, false) has been
        // called once.
        boolean isPush = context.getSharedPreferences("Settings", Context.MODE_PRIVATE).getBoolean("Push", true);
        return isPush;
    }

    //设置打开还是关闭推送
    public static void setOpenPushOrStopPush(Context context, boolean isOpenPush) {
        // Only switches the push SDK on or off and does not write the "Push" preference, so a
        // caller that wants isPush to agree must also call savePush.
        if (isOpenPush) {
            PushManager.getInstance().turnOnPush(context);
        } else {
            PushManager.getInstance().turnOffPush(context);
        }


    }


    /**
     * 保存客户端Id
     */
    public static void setClientId(Context context, String client_id) {
        // The client id goes to the "setting" file, while the push flag lives in "Settings".
        // getClientId returns "" until this has run.
        SharedPreferences pres = context.getSharedPreferences("setting",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pres.edit();
        edit.putString("Client_id", client_id);
        edit.commit();
    }

    /**
     * 获取客户端Id
     */
    public static String getClientId(Context context) {
        String client_id = context.getSharedPreferences("setting",
                Context.MODE_PRIVATE).getString("Client_id", "");
        return client_id;
    }


    /**
     * 保存是否是第一次打开
     */
    public static void setIsFirstOpen(Context context, boolean isFirstOpen) {
        // getIsFirstOpen reads true until this method stores false, so a fresh install or cleared
        // data counts as a first open.
        SharedPreferences sp = context.getSharedPreferences("isFirst", Context.MODE_PRIVATE);
        sp.edit().putBoolean("isFirst", isFirstOpen).commit();
    }

    // 检查是否是第一次打开
    public static boolean getIsFirstOpen(Context context) {
        boolean isFirst = context.getSharedPreferences("isFirst", Context.MODE_PRIVATE).getBoolean("isFirst", true);
        return isFirst;
    }

    // 保存用户ID
    public static void setUserId(Context context, int userid) {
        // The user id is an int in "Settings", and getUserId returns 0 when none is saved. The
        // upload-name builders and openMallOnlineService embed this value, so with no saved id
        // their names and user info carry 0.
        SharedPreferences sp = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        sp.edit().putInt("userid", userid).commit();
    }

    // 获取用户ID
    public static int getUserId(Context context) {
        int userId = context.getSharedPreferences("Settings", Context.MODE_PRIVATE).getInt("userid", 0);
        return userId;
    }

    //  保存是否已经登录
    public static void setIsAlreadyLogin(Context context, boolean isAlreadyLogin) {
        // The login flag defaults to false in getIsAlreadyLogin. Nothing here clears the session
        // or token when it is set to false; those keys keep their last values until overwritten.
        SharedPreferences pres = context.getSharedPreferences("setting",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pres.edit();
        edit.putBoolean("isAlreadyLogin", isAlreadyLogin);
        edit.commit();
    }

    // 获取是否已经登录
    public static boolean getIsAlreadyLogin(Context context) {
        boolean isAlreadyLogin = context.getSharedPreferences("setting",
                Context.MODE_PRIVATE).getBoolean("isAlreadyLogin", false);
        return isAlreadyLogin;
    }

    // 保存登录成功的sessionId
    public static void setSessionId(Context context, String session_id) {
        // The session id is read back by getSessionId, which returns "" when no value has been
        // stored.
        SharedPreferences pres = context.getSharedPreferences("setting",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pres.edit();
        edit.putString("session", session_id);
        edit.commit();
    }

    // 获取登录成功的sessionId
    public static String getSessionId(Context mContext) {
        String session_id = mContext.getSharedPreferences("setting",
                Context.MODE_PRIVATE).getString("session", "");
        return session_id;
    }

    // 保存登录成功的Token
    public static void setToken(Context context, String token) {
        // Stored next to the session id in "setting"; getToken returns "" when absent.
        SharedPreferences pres = context.getSharedPreferences("setting",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pres.edit();
        edit.putString("token", token);
        edit.commit();
    }

    // 获取登录成功的Token
    public static String getToken(Context mContext) {
        String token = mContext.getSharedPreferences("setting",
                Context.MODE_PRIVATE).getString("token", "");
        return token;
    }

    // 保存登录成功的shopId
    public static void setShopId(Context context, String shop_id) {
        // getShopId returns "" until a shop id is written here.
        SharedPreferences pres = context.getSharedPreferences("setting",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pres.edit();
        edit.putString("shop_id", shop_id);
        edit.commit();
    }

    // 获取登录成功的shopId
    public static String getShopId(Context mContext) {
        return mContext.getSharedPreferences("setting",
                Context.MODE_PRIVATE).getString("shop_id", "");
    }

    // 保存是否已经实名认证
    public static void setIsAlreadyAuthentication(Context context, int status) {
        // Stored as a plain int under "userstyle" with default 0. This code gives no meaning to
        // the other values, so callers decide which numbers mean verified.
        SharedPreferences sp = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        sp.edit().putInt("userstyle", status).commit();
    }

    // 检查是否已经实名认证
    public static int getIsAlreadyAuthentication(Context context) {
        int userstyle = context.getSharedPreferences("Settings", Context.MODE_PRIVATE).getInt("userstyle", 0);
        return userstyle;
    }

    // 保存是否已经修改过帐号
    public static void setIsAlreadyModifityUserName(Context context, int status) {
        // Same storage pattern as the authentication status, under key "fstyle", with default 0
        // from the getter.
        SharedPreferences sp = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        sp.edit().putInt("fstyle", status).commit();
    }

    // 检查是否已经修改过帐号
    public static int getIsAlreadyModifityUserName(Context context) {
        int fstyle = context.getSharedPreferences("Settings", Context.MODE_PRIVATE).getInt("fstyle", 0);
        return fstyle;
    }

    // 设置价格带中划线
    public static SpannableString setSpannablePrice(String price) {
        // The strikethrough covers every character from 0 to length. An empty price gives an empty
        // span that shows nothing, and a null price throws before the span is set.
        SpannableString spannable = new SpannableString(price);
        spannable.setSpan(new StrikethroughSpan(), 0, price.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * 系统根据字体大小进行缩放，导致字体错乱，现在是不让缩放
     */
    public static Resources getResources(Context context) {
        // setToDefaults gives the new Configuration a font scale of 1, and updateConfiguration
        // applies it to the Resources object that the context returns. Text sizes looked up
        // through it afterwards therefore ignore the system font-size setting.
        Resources res = context.getResources();
        Configuration config = new Configuration();

        config.setToDefaults();

        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }


    //将手机号码中间隐藏
    public static String getDealPhone(String phone) {
        // Keeps characters 0 to 2, adds four asterisks, then keeps everything from index 7.
        // "12345678901" becomes "123****8901". Input shorter than 7 characters or null throws
        // inside the try, so the method returns "".
        String newPhone = "";
        try {
            String first_three = phone.substring(0, 3);
            String last_four = phone.substring(7);
            newPhone = first_three + "****" + last_four;
        } catch (Exception e) {

        }
        return newPhone;
    }


    /**
     * 方法描述：拨打联系电话
     *
     * @param vender_phone 电话号码
     */
    public static void  callPhone(Context mContext,String vender_phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call. NEW_TASK is set so a non-Activity context can start it.
        Uri uri = Uri.parse("tel:" + vender_phone);
        Intent it = new Intent(Intent.ACTION_DIAL, uri);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(it);
    }

    // 复制链接到剪贴板
    public static void copyUrl(String url, Context mContext) {
        // Uses the older ClipboardManager.setText, which stores plain text, then shows a centered
        // toast whatever the outcome.
        ClipboardManager copy = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        copy.setText(url);
        ToastUtiles.makeToast(mContext, Gravity.CENTER, "复制成功", Toast.LENGTH_SHORT);
    }


    /**
     * 获取程序当前版本名称
     * PackageInfo对象里包含了<manifest>和<application>标签的属性信息
     */
    public static String getCurrAPPVersionName(Context context) {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        // On NameNotFoundException the method returns the fixed Chinese failure text instead of a
        // version, so callers comparing versions must be ready for that string.
        String versionName;
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "获取失败";
        }
        return versionName;
    }

    /**
     * 获取程序当前版本提交号
     * PackageInfo对象里包含了<manifest>和<application>标签的属性信息
     */
    public static int getCurrVersionCode(Context context) {
        // Starts at 0 and stays 0 if the package lookup fails, so a 0 result means unknown.
        int versionCode = 0;
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    // 保存首页弹窗的时间
    public static void setCurrentHomePopupTime(Context context, long currenttime) {
        // The stored long is whatever the caller passes; this code fixes no unit.
        // getCurrentHomePopupTime returns 0 when nothing is saved, which is earlier than any real
        // time.
        SharedPreferences pres = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pres.edit();
        edit.putLong("CurrentHome", currenttime);
        edit.commit();
    }

    public static long getCurrentHomePopupTime(Context context) {
        return context.getSharedPreferences("setting", Context.MODE_PRIVATE).getLong("CurrentHome", 0);
    }

    // 保存通知弹窗的时间
    public static void setCurrentNotifite(Context context, long currenttime) {
        SharedPreferences pres = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pres.edit();
        edit.putLong("CurrentNotifite", currenttime);
        edit.commit();
    }

    public static long getCurrentNotifite(Context context) {
        return context.getSharedPreferences("setting", Context.MODE_PRIVATE).getLong("CurrentNotifite", 0);
    }

    // 保存是否显示弹窗
    public static void setIsShow(Context context, boolean isShow) {
        // getIsShow defaults to true, so the popup counts as enabled until false is stored.
        SharedPreferences pres = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pres.edit();
        edit.putBoolean("IsShow", isShow);
        edit.commit();
    }

    public static boolean getIsShow(Context context) {
        boolean isShow = context.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("IsShow", true);
        return isShow;
    }

    // 保存个人中心弹窗的时间
    public static void setCurrentUserPopup(Context context, long currenttime) {
        // Uses the key "CurrentUserNotifite", separate from "CurrentNotifite", so the two popup
        // times are tracked independently.
        SharedPreferences pres = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pres.edit();
        edit.putLong("CurrentUserNotifite", currenttime);
        edit.commit();
    }

    public static long getCurrentUserPopup(Context context) {
        return context.getSharedPreferences("setting", Context.MODE_PRIVATE).getLong("CurrentUserNotifite", 0);
    }

    //保存是否已经设置过支付密码
    public static void setIsSetPayPw(Context context, boolean isSetPayPw) {
        // getIsSetPayPw returns true when the key has never been written, not false.
        SharedPreferences pres = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pres.edit();
        edit.putBoolean("isSetPayPw", isSetPayPw);
        edit.commit();
    }

    public static boolean getIsSetPayPw(Context context) {
        boolean isOpenGps = context.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("isSetPayPw", true);
        return isOpenGps;
    }

    // 保存是否是VIP
    public static void setIsVip(Context context, int status) {
        // Stored as an int, not a boolean; getisVip returns 0 when unset, and what other values
        // mean is left to callers.
        SharedPreferences pres = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pres.edit();
        edit.putInt("isVip", status);
        edit.commit();
    }

    public static int getisVip(Context context) {
        int status = context.getSharedPreferences("setting", Context.MODE_PRIVATE).getInt("isVip", 0);
        return status;
    }

    //判断是否是json字串
    public static boolean getIsJsonType(String str) {
        boolean result = false;
        // Only the first character is checked, so "[1,2" returns true and " {}" with a leading
        // space returns false. No parsing takes place.
        if (!"".equals(str) && (str.startsWith("{") || str.startsWith("["))) {
            result = true;
        }
        return result;

    }

    public static String getEncodeContent(String content) {
        String decodedContent = content;
        try {
            // URL-decodes as UTF-8: "a%20b" and "a+b" both become "a b". If the charset is not
            // supported, the input comes back unchanged.
            decodedContent = URLDecoder.decode(content, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decodedContent;
    }

    public static String getEncodeResult(String decodeContent) {
        String utf8Content = decodeContent;
        try {
            // URL-encodes as UTF-8, so a space becomes "+" and a non-ASCII character becomes its
            // percent-escaped bytes. If encoding fails, the input is returned as given.
            utf8Content = URLEncoder.encode(decodeContent, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return utf8Content;
    }

    public static String getFilterContent(String content) {
        String dest = content;
        // The "\s*" branch also matches runs of spaces, tabs and line breaks, so replaceAll
        // removes every whitespace character. "a b\nc" becomes "abc".
        String regEx = "\\s*|\t|\r|\n";//Java 转义字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(dest);
        dest = m.replaceAll("");
        return dest;

    }

    // 获取登录MD5值
    public static String getMD5(long timeTamp) {
        // The digest input is the fixed prefix, the timestamp and "android" joined as text. The
        // same timeTamp has to be sent with the digest, because a different value gives a
        // different hash.
        String end = "YOUR_API_SALT" + timeTamp + "android";
        return MD5.digest(end);
    }
    // 获取登录MD5值
    public static String getMD5SenSMS(long timeTamp, String phoneNum) {
        // Built like getMD5 but with the phone number appended, so the digest depends on the
        // number too.
        String end = "YOUR_API_SALT" + timeTamp + "android" + phoneNum;
        return MD5.digest(end);
    }

    //获取当前时间戳
    public static long getTimeTamp() {
        // Integer division drops the milliseconds, so the value is in whole seconds, as getTime
        // expects when it multiplies by 1000.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 检查车身识别码
     */
    public static boolean checkBodyCode(String character) {
        boolean flag = false;
        try {
            // matches() requires the whole string to fit one of the two branches: 14 digits then
            // one letter or digit (15 chars), or 17 digits then one (18 chars). A null input
            // throws inside matcher, and the catch turns that into false.
            String check = "[0-9]{14}[a-zA-Z0-9]{1}|[0-9]{17}[a-zA-Z0-9]{1}";
            Pattern regex = Pattern.compile(check);
            Matcher matcher = regex.matcher(character);
            flag = matcher.matches();
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }


    public static String getTelepPhoneID(Context mContext) {
        String phoneId;
        try {
            // getDeviceId needs the phone-state permission. When the call throws, the catch builds
            // an id from build properties instead.
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            phoneId = tm.getDeviceId();
        } catch (Exception e) {
            // "35" followed by 13 digits, one per build field, each the field's length mod 10. A
            // 12-character model name contributes 2. The result is 15 characters long and stays
            // the same for the same build.
            phoneId = "35" +
                    Build.BOARD.length() % 10 +
                    Build.BRAND.length() % 10 +
                    Build.CPU_ABI.length() % 10 +
                    Build.DEVICE.length() % 10 +
                    Build.DISPLAY.length() % 10 +
                    Build.HOST.length() % 10 +
                    Build.ID.length() % 10 +
                    Build.MANUFACTURER.length() % 10 +
                    Build.MODEL.length() % 10 +
                    Build.PRODUCT.length() % 10 +
                    Build.TAGS.length() % 10 +
                    Build.TYPE.length() % 10 +
                    Build.USER.length() % 10;
        }
        return phoneId;
    }

    //  保存当前手机的phoneId
    public static void setPhoneId(Context context, String phoneId) {
        // getPhoneId returns "" until an id has been saved here.
        SharedPreferences pres = context.getSharedPreferences("setting",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pres.edit();
        edit.putString("phoneId", phoneId);
        edit.commit();
    }

    // 获取当前手机的phoneId
    public static String getPhoneId(Context context) {
        String phoneId = context.getSharedPreferences("setting",
                Context.MODE_PRIVATE).getString("phoneId", "");
        return phoneId;
    }

    // 保存当前手机是否是微信登录
    public static void setIsFromWXLogin(Context context, boolean isFromWXLogin) {
        // getIsFromWXLogin defaults to false.
        SharedPreferences pres = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pres.edit();
        edit.putBoolean("IsFromWXLogin", isFromWXLogin);
        edit.commit();
    }

    public static boolean getIsFromWXLogin(Context context) {
        boolean isFromWXLogin = context.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("IsFromWXLogin", false);
        return isFromWXLogin;
    }

    /**
     * 检查注册用户名格式是否正确
     */
    public static boolean checkRegisterUserName(String character) {
        boolean flag = false;
        try {
            // Accepts 6 to 20 ASCII letters or digits with nothing else; "abc12" (5 chars) fails.
            // Null turns into false through the catch.
            String check = "[a-zA-Z0-9]{6,20}";
            Pattern regex = Pattern.compile(check);
            Matcher matcher = regex.matcher(character);
            flag = matcher.matches();
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

    //判断手机是否安装了指定包名的应用
    public static boolean isAppAvilible(Context context, String packName) {

        PackageManager packageManager = context.getPackageManager();// 获取packagemanager

        // Scans every installed package for an exact name match. On Android 11 and later,
        // packages not declared visible to this app are left out of the list.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals(packName)) {
                    return true;
                }
            }
        }
        return false;
    }

    //获取ListView的Y轴！
    public static int getScrollY(ListView mListView) {
        // With no child views the offset is 0.
        View c = mListView.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = mListView.getFirstVisiblePosition();
        int top = c.getTop();
        // Treats every row as the height of the first visible child. First visible position 3,
        // height 100 and top -20 give 20 + 300 = 320.
        return -top + firstVisiblePosition * c.getHeight();
    }

    // 保存是否需要重新刷新
    public static void setIsReload(Context context, boolean isReload) {
        // getIsIsReload defaults to false.
        SharedPreferences pres = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pres.edit();
        edit.putBoolean("reload", isReload);
        edit.commit();
    }

    public static boolean getIsIsReload(Context context) {
        boolean isReload = context.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("reload", false);
        return isReload;
    }

    // 保存商品详情页地址id
    public static void setGoodDetaiAdressId(Context context, String adressId) {
        // The address id is a string under "adress"; getGoodDetaiAdressId returns "" when unset.
        SharedPreferences pres = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pres.edit();
        edit.putString("adress", adressId);
        edit.commit();
    }

    // 获取商品详情页地址id
    public static String getGoodDetaiAdressId(Context context) {
        String adressid = context.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("adress", "");
        return adressid;
    }


    /**
     * 检查银行卡
     */
    public static boolean checkBankCardId(String character) {
        boolean flag = false;
        try {
            // One or more ASCII digits and nothing else, so length and checksum are not checked.
            // "" and null both give false.
            String check = "[0-9]{1,}";
            Pattern regex = Pattern.compile(check);
            Matcher matcher = regex.matcher(character);
            flag = matcher.matches();
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

    /**
     * 检查座机或者手机号码格式是否正确
     */
    public static boolean checkCommonPhone(String character) {
        boolean flag = false;
        try {
            // The first character must be a digit, followed by at least one digit, space or
            // hyphen, so the minimum length is 2. "010-1234" passes, "-123" fails.
            String check = "[0-9][0-9 -]{1,}";
            Pattern regex = Pattern.compile(check);
            Matcher matcher = regex.matcher(character);
            flag = matcher.matches();
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

    //保留两位小数
    public static String getDoubleString(String number) {
        String twoDoubleString;
        // Empty or null input gives "0.00". Otherwise Double.valueOf parses it and a non-numeric
        // string throws NumberFormatException. DecimalFormat rounds half-even and uses the default
        // locale's separator, so "3.456" gives "3.46".
        if (TextUtils.isEmpty(number)) {
            twoDoubleString = "0.00";
        } else {
            DecimalFormat format = new DecimalFormat("0.00");
            twoDoubleString = format.format(Double.valueOf(number));
        }

        return twoDoubleString;
    }


    /**
     * 设置加载更多类型
     */
    public static void setLoadType(int dataSize, TextView tv_load_more, int currentPage, int allPage) {
        // Visibility is only ever set to VISIBLE here. With dataSize 0 the view keeps whatever
        // visibility it had.
        if (dataSize >= 1) {
            tv_load_more.setVisibility(View.VISIBLE);
        }

        // currentPage equal to or past allPage picks the completed text. For example page 3 of 3
        // shows it, and page 2 of 3 shows the common load-more text.
        if (currentPage >= allPage) {
            tv_load_more.setText(R.string.tv_load_more_complete);
        } else {
            tv_load_more.setText(R.string.tv_load_more_common);
        }
    }


    // 保存是否二维码管店引导
    public static void setShowMobileShopManageGuid(Context context, boolean isShow) {
        // The three guide flags all default to true, so each guide counts as still to be shown
        // until false is stored under its own key.
        SharedPreferences pres = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pres.edit();
        edit.putBoolean("isShowMobileShopManageGuid", isShow);
        edit.commit();
    }

    // 获取是否二维码管店引导
    public static boolean getShowMobileShopManageGuid(Context context) {
        boolean isShowMobileShopManageGuid = context.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("isShowMobileShopManageGuid", true);
        return isShowMobileShopManageGuid;
    }

    // 保存是否二维码管商品引导
    public static void setShowMobileGoodManageGuid(Context context, boolean isShow) {
        SharedPreferences pres = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pres.edit();
        edit.putBoolean("isShowMobileGoodManageGuid", isShow);
        edit.commit();
    }

    // 获取是否二维码管商品引导
    public static boolean getShowMobileGoodManageGuid(Context context) {
        boolean isShowMobileGoodManageGuid = context.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("isShowMobileGoodManageGuid", true);
        return isShowMobileGoodManageGuid;
    }

    // 保存二维码管店是否进行购买引导
    public static void setShowMobileShopBuyGuid(Context context, boolean isShow) {
        SharedPreferences pres = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pres.edit();
        edit.putBoolean("isShowMobileShopBuyGoodGuid", isShow);
        edit.commit();
    }

    // 获取二维码管店是否进行购买引导
    public static boolean getShowMobileShopBuyGuid(Context context) {
        boolean isShowMobileShopBuyGoodGuid = context.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("isShowMobileShopBuyGoodGuid", true);
        return isShowMobileShopBuyGoodGuid;
    }

    //组装店铺上传图片的名字
    public static String getImageName() {
        // Builds "store/<yyyyMMdd>/<millis>.jpg" using the default time zone. The file part is the
        // millisecond clock read again, so two calls in the same millisecond give the same name.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String currentTime = format.format(date);
        String imageName = "store/" + currentTime + "/" + System.currentTimeMillis() + ".jpg";
        return imageName;

    }

    //组装头像的名字
    public static String getHeadImageName(Context mContext) {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String currentTime = format.format(date);
        // Builds "files/avatars/avatar_<userId>_<yyyyMMddHHmmss><3 random digits>.jpg". The random
        // suffix separates uploads by the same user within one second.
        String imageName = "files/avatars/avatar_" + getUserId(mContext) + "_" + currentTime + getThreeRandom() + ".jpg";
        return imageName;

    }

    //组装评论图片上传的名字
    public static String getGoodImageName(Context mContext) {
        // Both formats use the same Date, so the month folder and the detailed time always agree.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
        String currentTime = format.format(date);


        SimpleDateFormat format_detail = new SimpleDateFormat("yyyyMMddHHmmss");
        String time_detail = format_detail.format(date);


        // The month folder comes first, then the user id, time and random digits, giving for
        // example "data/cmt_img/<yyyyMM>/7_<yyyyMMddHHmmss>042.jpg".
        String imageName = "data/cmt_img/" + currentTime + "/" + getUserId(mContext) + "_" + time_detail + getThreeRandom() + ".jpg";
        return imageName;

    }

    //组装发票图片上传的名字
    public static String getInvoiceImageName(Context mContext) {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
        String currentTime = format.format(date);


        SimpleDateFormat format_detail = new SimpleDateFormat("yyyyMMddHHmmss");
        String time_detail = format_detail.format(date);


        // Same layout as the comment image names, but under "data/tax_pic".
        String imageName = "data/tax_pic/" + currentTime + "/" + getUserId(mContext) + "_" + time_detail + getThreeRandom() + ".jpg";
        return imageName;

    }

    //组装实名认证的图片名字
    public static String getRealNameImageName(Context mContext) {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String currentTime = format.format(date);
        // Same layout as the avatar name, under "files/cards" with the prefix "card_" and no month
        // folder.
        String imageName = "files/cards/card_" + getUserId(mContext) + "_" + currentTime + getThreeRandom() + ".jpg";
        return imageName;

    }


    //组装反馈图片上传的名字
    public static String getFeedBackImageName(Context mContext) {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
        String currentTime = format.format(date);
        SimpleDateFormat format_detail = new SimpleDateFormat("yyyyMMddHHmmss");
        String time_detail = format_detail.format(date);
        // Same layout as the comment image names, under "data/feedback".
        String imageName = "data/feedback/" + currentTime + "/" + getUserId(mContext) + "_" + time_detail + getThreeRandom() + ".jpg";
        return imageName;

    }

    //组装商品退货图片上传的名字
    public static String getrequestSalseImageName(Context mContext) {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
        String currentTime = format.format(date);
        SimpleDateFormat format_detail = new SimpleDateFormat("yyyyMMddHHmmss");
        String time_detail = format_detail.format(date);
        // Same layout again, under "data/orderreturn"; the user id is 0 when none has been saved.
        String imageName = "data/orderreturn/" + currentTime + "/" + getUserId(mContext) + "_" + time_detail + getThreeRandom() + ".jpg";
        return imageName;

    }

    //输出3位随机数，不足3位前面补0
    public static String getThreeRandom() {
        // nextInt(1000) gives 0 to 999, and the loop left-pads with zeros to three characters: 7
        // becomes "007", 42 becomes "042", and 512 stays as is.
        Random random = new Random();
        String threeRandom = random.nextInt(1000) + "";
        int randLength = threeRandom.length();
        if (randLength < 3) {
            for (int i = 1; i <= 3 - randLength; i++) {
                threeRandom = "0" + threeRandom;
            }
        }
        return threeRandom;
    }

    // 去除特殊字符
    public static String stringFilterPhone(String str) throws PatternSyntaxException {

        // Removes ASCII and full-width punctuation, double quotes and spaces, but not the ASCII
        // hyphen. "138 0000-1111" becomes "1380000-1111". A null input throws.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\]<>/?~！@#￥%……&*（）—+|{}【】‘；：”“’。，、？\" ']";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    /**
     * 检查金额
     */
    public static boolean checkMoney(String character) {
        boolean flag = false;
        try {
            // The first character must be a digit, then any digits or dots. "12.50" passes and
            // ".5" fails. The number of dots is not limited.
            String check = "[0-9][0-9.]{0,}";
            Pattern regex = Pattern.compile(check);
            Matcher matcher = regex.matcher(character);
            flag = matcher.matches();
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }


    // 保存xieyi标记
    public static void setXieYi(Context context, String xieYiUrl) {
        // Kept in "Settings", not "setting"; getXieYi returns "" when nothing is stored.
        SharedPreferences sp = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        sp.edit().putString("xieyi", xieYiUrl).commit();
    }

    // 获取xieyi标记
    public static String getXieYi(Context context) {
        return context.getSharedPreferences("Settings", Context.MODE_PRIVATE).getString("xieyi", "");
    }

    //时间戳转成String
    @SuppressLint("SimpleDateFormat")
    public static String getTime(String time, String date_format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(date_format);
        // time must be whole seconds as a decimal string. It is multiplied by 1000 for Date, so
        // "60" becomes 60000 ms. A non-numeric or null string throws.
        Long longTime = Long.valueOf(time);
        Date d = new Date(longTime * 1000);
        String time_show = dateFormat.format(d);

        return time_show;
    }

    public static int getScollYDistance(LinearLayoutManager linearLayoutManager) {
        // Takes the first visible position times its view's height, minus that view's top.
        // Position 2, height 150 and top -30 give 300 + 30 = 330.
        int position = linearLayoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = linearLayoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    //打开二维码连接！
    public static void delScanCodeUrl(Context mContext, String scan_code_url) {
        String httpURL = scan_code_url;
        if (!scan_code_url.startsWith("http:") && !scan_code_url.startsWith("https:")) {
            httpURL = "http://" + scan_code_url;
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse(httpURL));
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }


    //保留整数
    public static String getIntString(String number) {
        String intString;
        if (TextUtils.isEmpty(number)) {
            intString = "0";
        } else {
            // Empty or null gives "0". Otherwise the "0" pattern rounds half-even, so "2.5"
            // becomes "2" and "3.5" becomes "4".
            DecimalFormat format = new DecimalFormat("0");
            intString = format.format(Double.valueOf(number));
        }

        return intString;
    }

    // 保存客服链接
    public static void setKeLinkUrl(Context context, String keLinkUrlUrl) {
        // The general and car-life customer-service links use separate keys, and both getters
        // return "" when unset.
        SharedPreferences pres = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pres.edit();
        edit.putString("kefuLink", keLinkUrlUrl);
        edit.commit();
    }

    // 获取客服链接
    public static String getKeLinkUrlUrl(Context context) {
        return context.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("kefuLink", "");
    }

    // 保存车生活客服链接
    public static void setCarKeLinkUrl(Context context, String carKeLinkUrl) {
        SharedPreferences pres = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pres.edit();
        edit.putString("carkefuLink", carKeLinkUrl);
        edit.commit();
    }

    // 获取车生活客服链接
    public static String getCarKeLinkUrlUrl(Context context) {
        return context.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("carkefuLink", "");
    }


    // 保存城市名称
    public static void setCityName(Context context, String cityName) {
        // The city name and city id are saved by separate calls, so they can drift apart if only
        // one is updated.
        SharedPreferences pres = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pres.edit();
        edit.putString("cityName", cityName);
        edit.commit();
    }

    // 获取城市名称
    public static String getCityName(Context context) {
        String cityName = context.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("cityName", "");
        return cityName;
    }

    // 保存城市id
    public static void setCityCatId(Context context, String cityId) {
        SharedPreferences pres = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pres.edit();
        edit.putString("cityId", cityId);
        edit.commit();
    }

    // 获取城市id
    public static String getCityCatId(Context context) {
        String cityId = context.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("cityId", "");
        return cityId;
    }

    // 保存邀请码
    public static void setInviteCode(Context context, String inviteCode) {
        // getInviteCode returns "" when nothing is stored.
        SharedPreferences pres = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pres.edit();
        edit.putString("inviteCode", inviteCode);
        edit.commit();
    }

    // 获取邀请码
    public static String getInviteCode(Context context) {
        String inviteCode = context.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("inviteCode", "");
        return inviteCode;
    }

    //判断链接是否包含?
    public static boolean isContainLetter(Context mContext, String finalUrl) {
        // An empty or null URL shows a centered error toast and returns false, the same result as
        // a URL without "?". Callers cannot tell the two cases apart from the return value.
        if (TextUtils.isEmpty(finalUrl)) {
            ToastUtiles.makeToast(mContext, Gravity.CENTER, "网址出错，请稍后再试!", Toast.LENGTH_SHORT);
            return false;
        } else {
            if (finalUrl.contains("?")) {
                return true;
            } else {
                return false;
            }
        }
    }

    //判断链接是否包含json参数
    public static boolean isJsonParmas(Context mContext, String finalUrl) {
        boolean isContainJson = false;
        if (TextUtils.isEmpty(finalUrl)) {
            isContainJson = false;
        } else {
            // Needs both brackets of one pair anywhere in the string, in any order: "a{b}" and
            // "x]y[" both return true, while "a{b" returns false.
            if ((finalUrl.contains("{") && finalUrl.contains("}")) || (finalUrl.contains("[") && finalUrl.contains("]"))) {
                isContainJson = true;
            }
        }

        return isContainJson;
    }

    //判断链接是否包含code
    public static boolean isContainCode(String finalUrl) {
        // A plain substring test, so any URL containing "code" anywhere, for example "barcode",
        // returns true. A null URL throws.
        if (finalUrl.contains("code")) {
            return true;
        } else {
            return false;
        }
    }


    //保存经度
    public static void setLongitude(Context context, double longitude) {
        SharedPreferences pres = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pres.edit();
        // Stored as a float, so only about seven significant digits survive. 116.397128 reads back
        // near 116.39713, and an unset value reads back as 0.
        edit.putFloat("longgitude", (float) longitude);
        edit.commit();
    }

    //获取经度
    public static double getLongitude(Context context) {
        // The float is widened to double on return, so the extra digits come from float rounding,
        // not from the original value.
        float longgitude = context.getSharedPreferences("setting", Context.MODE_PRIVATE).getFloat("longgitude", 0);
        return longgitude;
    }

    //保存纬度
    public static void setLatitude(Context context, double latitude) {
        SharedPreferences pres = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pres.edit();
        edit.putFloat("latitude", (float) latitude);
        edit.commit();
    }

    //获取纬度
    public static double getLatitude(Context context) {
        float latitude = context.getSharedPreferences("setting", Context.MODE_PRIVATE).getFloat("latitude", 0);
        return latitude;
    }

    // 保存所有订单地址
    public static void setO2OAllOrderUrl(Context context, String allOrderUrl) {
        // The order URLs below each use their own key in "setting", and every getter returns ""
        // when its URL has not been saved.
        SharedPreferences pres = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pres.edit();
        edit.putString("all_order", allOrderUrl);
        edit.commit();
    }

    // 获取所有订单地址
    public static String getO2OAllOrderUrl(Context context) {
        String allOrderUrl = context.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("all_order", "");
        return allOrderUrl;
    }


    // 保存丁单地址
    public static void setO2OAllDingUrl(Context context, String dingOrderUrl) {
        SharedPreferences pres = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pres.edit();
        edit.putString("ding_order", dingOrderUrl);
        edit.commit();
    }

    // 获取丁单地址
    public static String getO2ODingOrderUrl(Context context) {
        String dingOrderUrl = context.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("ding_order", "");
        return dingOrderUrl;
    }


    // 保存拼车单地址
    public static void setO2OCarOrderUrl(Context context, String carOrderUrl) {
        SharedPreferences pres = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pres.edit();
        edit.putString("Car_order", carOrderUrl);
        edit.commit();
    }

    // 获取拼车单地址
    public static String getO2OCarOrderUrl(Context context) {
        String carOrderUrl = context.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("Car_order", "");
        return carOrderUrl;
    }


    // 保存抢单地址
    public static void setO2OQiangOrderUrl(Context context, String qiangOrderUrl) {
        SharedPreferences pres = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pres.edit();
        edit.putString("Qiang_order", qiangOrderUrl);
        edit.commit();
    }

    // 获取抢单地址
    public static String getO2OQiangOrderUrl(Context context) {
        String qiangOrderUrl = context.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("Qiang_order", "");
        return qiangOrderUrl;
    }


    // 保存待支付地址
    public static void setO2OWaitPayOrderUrl(Context context, String waitPayOrderUrl) {
        SharedPreferences pres = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pres.edit();
        edit.putString("WaitPay_order", waitPayOrderUrl);
        edit.commit();
    }

    // 获取待支付单地址
    public static String getO2OWaitPayOrderUrl(Context context) {
        String waitPayOrderUrl = context.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("WaitPay_order", "");
        return waitPayOrderUrl;
    }

    // 保存o2o首页链接
    public static void setO2OHomeUrl(Context context, String o2oHomeUrl) {
        // getO2OHomeUrl returns "" until the home link has been stored.
        SharedPreferences pres = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pres.edit();
        edit.putString("o2o_home", o2oHomeUrl);
        edit.commit();
    }

    //获取o2o首页链接
    public static String getO2OHomeUrl(Context context) {
        String o2oHomeUrl = context.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("o2o_home", "");
        return o2oHomeUrl;
    }


    // 保存apk下载地址
    public static void setApkUrl(Context context, String apk_url) {
        // getApkUrl returns "" until a download address has been stored.
        SharedPreferences pres = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pres.edit();
        edit.putString("apk_url", apk_url);
        edit.commit();
    }

    //获取apk下载地址
    public static String getApkUrl(Context context) {
        String apk_url = context.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("apk_url", "");
        return apk_url;
    }


    //判断订单积分
    public static void setIsHaveIntegral(String gxs_score, View tv_integral, View image_no_integral) {
        // Only the exact string "0" hides the score view. "0.00", "" and null all show the score
        // and hide the no-score image.
        if ("0".equals(gxs_score)) {
            tv_integral.setVisibility(View.GONE);
            image_no_integral.setVisibility(View.VISIBLE);
        } else {
            tv_integral.setVisibility(View.VISIBLE);
            image_no_integral.setVisibility(View.GONE);
        }

    }


    // 保存电话
    public static void setTelephone(Context context, String telephone) {
        // getTelephone returns "" when unset.
        SharedPreferences pres = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pres.edit();
        edit.putString("Telephone", telephone);
        edit.commit();
    }


    // 获取电话
    public static String getTelephone(Context context) {
        String telephone = context.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("Telephone", "");
        return telephone;
    }


    // 保存详情链接
    public static void setReturnDetailLink(Context context, String detail_link) {
        // getReturnDetailLink returns "" when unset.
        SharedPreferences pres = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pres.edit();
        edit.putString("detail_link", detail_link);
        edit.commit();
    }


    // 获取详情链接
    public static String getReturnDetailLink(Context context) {
        String detail_link = context.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("detail_link", "");
        return detail_link;
    }


    //保存搜索地址
    public static void setO2OSearchUrl(Context context, String searchUrl) {
        // getO2OSearchUrl returns "" when unset.
        SharedPreferences pres = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pres.edit();
        edit.putString("SearchUrl", searchUrl);
        edit.commit();
    }


    // 获取保存搜索地址
    public static String getO2OSearchUrl(Context context) {
        String searchUrl = context.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("SearchUrl", "");
        return searchUrl;
    }

    // 获取淘客商品详情H5地址：未保存时用H5站点上的详情页
    public static String getTBKGoodDetailUrl(Context context) {
        // Unlike the other URL getters, the default is a detail page path under
        // IConstants.URL.app_host_url_o2o, so callers never get "" here.
        return context.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("tbkGoodDetailUrl",
                IConstants.URL.app_host_url_o2o + "cn/tbk/detail.html");
    }



    //保存聊天消息数量
    public static void setServiceMessageNum(Context context,int num){
        // getServiceMessageNum returns 0 when no count has been stored.
        SharedPreferences pres = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pres.edit();
        edit.putInt("count", num);
        edit.commit();
    }


    // 获取聊天消息数量
    public static int getServiceMessageNum(Context context) {
        int num = context.getSharedPreferences("setting", Context.MODE_PRIVATE).getInt("count", 0);
        return num;
    }


    // 保存用户名
    public static void setUserName(Context context,String userNmae){
        // openMallOnlineService reads this name back, and only a non-empty name makes it send user
        // details.
        SharedPreferences pres = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pres.edit();
        edit.putString("userName", userNmae);
        edit.commit();
    }
    // 获取用户名
    public static String getUserName(Context context) {
        String userName = context.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("userName", "");
        return userName;
    }


    //保存是否在活动群分享进行捡漏的分享
    public static void setIsShareInActivity(Context context, boolean isShareInActivity) {
        // getIsShareInActivity defaults to false.
        SharedPreferences pres = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pres.edit();
        edit.putBoolean("isShareInActivity", isShareInActivity);
        edit.commit();
    }

    // 获取是否在活动群分享进行捡漏的分享
    public static boolean getIsShareInActivity(Context context) {
        boolean isShareInActivity = context.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("isShareInActivity", false);
        return isShareInActivity;
    }


    //保存商品id
    public static void setGoodId(Context context, String good_id) {
        // getGoodId returns "" when no id has been stored.
        SharedPreferences pres = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pres.edit();
        edit.putString("good_id", good_id);
        edit.commit();
    }

    // 获取商品id
    public static String getGoodId(Context context) {
        String good_id = context.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("good_id", "");
        return good_id;
    }


    //判断app是否在前台
    public static boolean isAppOnForeground(Context mContext) {
        // Returns a list of application processes that are running on the device

        ActivityManager activityManager = (ActivityManager) mContext.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // The app counts as foreground only when a running process is named exactly like the
        // package and has foreground importance. A process with another name, such as ":push",
        // never matches.
        String packageName = mContext.getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        // The first matching process returns true right away; after the loop the result is false.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }


    //打开在线客服
    public static void openMallOnlineService(Context mContext) {
        // With no stored user name, the YSFUserInfo goes to Unicorn without userId or data.
        // Otherwise the user id becomes its userId, and its data is a one-element list holding the
        // "real_name" key and the name, serialized by Gson.
        String userName=getUserName(mContext);
        YSFUserInfo userInfo = new YSFUserInfo();
        if(!TextUtils.isEmpty(userName)){
            userInfo.userId = getUserId(mContext) + "";
            ArrayList<QIYUModel> list_model = new ArrayList<>();
            QIYUModel qiyuModel = new QIYUModel();
            qiyuModel.setKey("real_name");
            qiyuModel.setValue(getUserName(mContext));
            list_model.add(qiyuModel);
            String messageJson = new Gson().toJson(list_model);
            userInfo.data = messageJson;
        }
        Unicorn.setUserInfo(userInfo);
        // The consult source has three empty strings, so the service screen opens under the fixed
        // title without any source page details.
        ConsultSource source = new ConsultSource("","","");
        Unicorn.openServiceActivity(mContext, "共享网在线客服", source);
    }

    //跳转到淘宝领券拉单页面
    @JavascriptInterface
    public static void goTaoBaoCoupon(final Context mContext, String  goodUrl) {
        // The loading dialog is shown first and closed in both trade callbacks, so it stays up
        // until the trade page reports success or failure.
        LoadDialog.show(mContext);
        AlibcShowParams showParams=null;
        // Native opening is chosen only when isAppAvilible finds the given package installed;
        // otherwise the page opens as H5.
        if (SettingUtiles.isAppAvilible(mContext,"com.taobao.taobao")){

            showParams= new AlibcShowParams(OpenType.Native, false);
        }else {
            showParams= new AlibcShowParams(OpenType.H5, false);
        }
        // 打开url方式1, 只传url
        AlibcBasePage detailPage = new AlibcPage(goodUrl);
        // 淘客参数
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
        // The ad zone, pid and app-key values are empty strings, and exParams carries only the
        // "isv_code" entry.
        alibcTaokeParams.adzoneid = "";
        alibcTaokeParams.pid = "";
        alibcTaokeParams.extraParams = new HashMap<>();
        alibcTaokeParams.extraParams.put("taokeAppkey", "");
        Map<String, String> exParams = new HashMap<>();
        exParams.put("isv_code", "appisvcode");
        // 第一个url参数是可以用webview方式打开的url,第二个参数时alibcShowParams,第三个参数是AlibcTaokeParams
        AlibcTrade.show((Activity) mContext, detailPage, showParams, alibcTaokeParams, exParams, new AlibcTradeCallback() {

            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                // mContext must be an Activity, because AlibcTrade.show takes it by cast; any
                // other Context throws ClassCastException before either callback runs.
                LoadDialog.dismiss(mContext);
            }

            @Override
            public void onFailure(int i, String s) {
                LoadDialog.dismiss(mContext);
            }
        });
    }


    //计算提现手续费
    public static double calculatePoundage(String money,ArrayList<WithdrawlRuleData.RuleBean> list_rule){

        // Rules are checked in list order and the first range containing the amount wins. Only the
        // first rule's min acts as the lower cut-off. Rules {10..100 fee 1} and {101..1000 fee 2}
        // give: "5" → 0, "50" → 1, "100.5" (in no range) → 2, "2000" → 2.
        double poundage=0.00;
        if(TextUtils.isEmpty(money)){
            poundage=0.00;
        }else{
            if(list_rule.size()==0){
                poundage=0.00;
            }else{
                Double calculateMoney=Double.valueOf(money);
                // An amount below the first rule's minimum is free. A non-numeric money string
                // throws NumberFormatException at the parse above.
                if(calculateMoney<list_rule.get(0).getMin()){
                    poundage=0.00;
                }else{
                    for (int i = 0; i < list_rule.size(); i++) {
                        WithdrawlRuleData.RuleBean ruleBean=list_rule.get(i);
                        // Both ends of each range are inclusive, so an amount equal to one rule's
                        // max and the next rule's min takes the earlier rule's fee.
                        if(calculateMoney>=ruleBean.getMin()&&calculateMoney<=ruleBean.getMax()){
                            poundage=ruleBean.getFee();
                            return poundage;
                        }
                    }

                    //如果都不在某一范围内，就取最后一个范围的手续费
                    int size=list_rule.size();
                    // Amounts that fall between ranges or above the last max use the last rule's
                    // fee.
                    poundage=list_rule.get(size-1).getFee();
                }
            }
        }
        return poundage;
    }



    //设置状态栏颜色
    public static void setActionBar(int color, Context mActivity) {
        // Below API 21 nothing happens and the status bar keeps its colour. The context must be an
        // Activity because of the cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = ((Activity) mActivity).getWindow().getDecorView();
            // These flags lay the content out behind the status bar, so layouts need their own top
            // padding to avoid being covered.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            ((Activity) mActivity).getWindow().setStatusBarColor(color);
        }
    }
}
