/*
 * Persists the signed-in user's profile fields and app flags as key/value pairs in several
 * SharedPreferences files ("Settings", "setting", "isFirst", "loginusername", "loginuserimage",
 * "isclickposition", "isnull"). Each setter pairs with a getter that reads the same file and key,
 * and the getter returns a fixed default when nothing was stored. It also starts or stops the push
 * service, checks input strings against regular expressions, masks phone numbers and guesses
 * whether a string is JSON from its first character. Saving the push preference (savePush) and
 * actually switching the service (switchPush) are separate calls.
 */
package com.branobex.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.igexin.sdk.PushManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description: 保存系统偏好信息 
 */
public class SettingUtils {
	/**
	 * 
	 * @Description: 切换个推推送状态
	 */
	public static void switchPush(Context context ,boolean push){
		// Only acts on the push service; the on/off choice itself is stored separately by
		// savePush.
		if (push) {
			startGeTuiSDK(context); 
		}else{
			PushManager.getInstance().stopService(context);
		}
	}

	private static void startGeTuiSDK(Context context) {
		// Passes the application context rather than the caller's context when starting the push
		// service.
		PushManager.getInstance().initialize(
				context.getApplicationContext()); // 再次调用,打开推送服务(会接收到onReceive()的特定信息返回)
	}
	/**
	 * 存入当前已经登录过的用户的用户ID--apiuserId
	 * @param context
	 * @param userId
	 */
	public static void setAlreadyLoginUserId(Context context,int userId) {
		// commit() writes synchronously and its boolean result is ignored
		// here and in every setter below.
		SharedPreferences sp = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
		sp.edit().putInt("userid",userId).commit();
	}
	/**
	 * 获取当前已经登录过的用户的用户ID--apiuserId
	 * @param context
	 * @return
	 */
	public static int getCurrentLoginUserId(Context context){
		SharedPreferences sp = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
		// Returns 0 when no user id has been stored yet.
		int userId = sp.getInt("userid",0);
		return userId;
	}


	 
	/**
	 * 设置当前用户是否已经登录
	 */
	public static void setIsAlreadyLogin(Context context,boolean isAlreadyLogin) {
		// "setting" is a separate preferences file from "Settings"; getIsAlreadyLogin must read
		// this same file to see the value.
		SharedPreferences preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean("isAlreadyLogin", isAlreadyLogin);
		edit.commit();
	}
	/**
     * 获取当前用户是否已经登录
     * @param context
     */
    public static boolean getIsAlreadyLogin(Context context) {
        SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        // Defaults to false, so a user counts as logged out until setIsAlreadyLogin(context, true)
        // has been called.
        boolean isAlreadyLogin = sp.getBoolean("isAlreadyLogin", false);
        return isAlreadyLogin;
    }

	
	
	/**
	 * 设置当前用户是否从详情页进入的个人中心
	 */
	public static void isLoginFromDetail(Context context,boolean isfromdetail) {
		// The two-argument overload writes and the one-argument overload reads the same
		// "fromdetail" key in "Settings".
		SharedPreferences sp = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
		sp.edit().putBoolean("fromdetail",isfromdetail).commit();
	}
	/**
	 * 获取判断当前用户是否从详情页进入的个人中心
	 * @param context
	 * @return
	 */
	public static boolean isLoginFromDetail(Context context){
		SharedPreferences sp = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
		boolean isdetail = sp.getBoolean("fromdetail",false);
		return isdetail;
	}
	/**
	 * 设置当前用户是否打开推送
	 */
	public static void savePush(Context context,boolean isPush) {
		SharedPreferences sp = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
		// Stores the choice only; call switchPush to start or stop the service to match it.
		sp.edit().putBoolean("Push",isPush).commit();
	}
	/**
	 * 获取判断当前用户是否打开推送
	 * @param context
	 * @return
	 */
	public static boolean isPush(Context context){
		SharedPreferences sp = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
		// Defaults to false, so push reads as off until savePush(context, true) has run.
		boolean isPush = sp.getBoolean("Push",false);
		return isPush;
	}
	/**
	 * 存入当前登录用户的昵称
	 * @param context
	 * @param nickname
	 */
	public static void setNickName(Context context,String nickname) {

		SharedPreferences sp = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
		sp.edit().putString("nick_name",nickname).commit();
	}
	/**
	 * 判断当前登录用户的昵称情况
	 * @param context
	 * @return
	 */
	public static String getNickName(Context context){
		SharedPreferences sp = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
		// Returns "" when nothing is stored, so an unset nickname and a saved empty one look the
		// same.
		String nick_name = sp.getString("nick_name","");
		return nick_name;
	}
	/**
	 * 存入当前登录用户的邮箱
	 * @param context
	 * @param email
	 */
	public static void setEmail(Context context,String email) {

		SharedPreferences sp = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
		sp.edit().putString("email",email).commit();
	}
	/**
	 * 判断当前登录用户的邮箱
	 * @param context
	 * @return
	 */
	public static String getEmail(Context context){
		SharedPreferences sp = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
		// Same "" default as the other string getters in "Settings".
		String email = sp.getString("email","");
		return email;
	}
	/**
	 * 存入当前登录用户的QQ号
	 * @param context
	 * @param QQ
	 */
	public static void setQQ(Context context,String QQ) {

		SharedPreferences sp = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
		sp.edit().putString("qq",QQ).commit();
	}
	/**
	 * 判断当前登录用户的QQ号
	 * @param context
	 * @return
	 */
	public static String getQQ(Context context){
		SharedPreferences sp = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
		String qq = sp.getString("qq","");
		return qq;
	}
	/**
	 * 从什么地方进入登陆页
	 * @param context
	 * @param from
	 */
	public static void setIntoLoginFrom(Context context,int from) {
		SharedPreferences sp = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
		// Stores an int describing how the login page was reached; getIntoLoginFrom returns 0 when
		// it was never set.
		sp.edit().putInt("from",from).commit();
	}
	/**
	 * 获取当前登录用户是从哪里进入登陆页
	 * @param context
	 * @return
	 */
	public static int getIntoLoginFrom(Context context){
		SharedPreferences sp = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
		int from = sp.getInt("from",0);
		return from;
	}

	/**
	 * @param context
	 * @param sex
	 * 存入当前登录用户的性别信息
	 */
	public static void setSex(Context context,int sex) {

		SharedPreferences sp = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
		// Sex is kept as an int, and getSex returns 0 when nothing was stored.
		sp.edit().putInt("sex",sex).commit();
	}
	/**
	 * 判断当前登录用户的性别情况
	 * @param context
	 * @return
	 */
	public static int getSex(Context context){
		SharedPreferences sp = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
		int sex = sp.getInt("sex",0);
		return sex;
	}


	/**
	 * @param context
	 * @param f_style
	 * 存入当前登录用户的是否已经更改用户名
	 */
	public static void setIsAlreadyModifityUserName(Context context,int f_style) {

		SharedPreferences sp = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
		// The rename flag is stored as an int under the key "fstyle", and its getter defaults to
		// 0.
		sp.edit().putInt("fstyle",f_style).commit();
	}
	/**
	 * 判断当前登录用户是否已经更改用户名
	 * @param context
	 * @return
	 */
	public static int getIsAlreadyModifityUserName(Context context){
		SharedPreferences sp = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
		int f_style = sp.getInt("fstyle",0);
		return f_style;
	}

	/**
	 * @param context
	 * @param user_style
	 * 存入当前登录用户的是否已经进行身份验证
	 */
	public static void setIsAlreadyAuthentication(Context context,int user_style) {

		SharedPreferences sp = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
		// The authentication state is stored as an int under "userstyle", and its getter defaults
		// to 0.
		sp.edit().putInt("userstyle",user_style).commit();
	}
	/**
	 * 判断当前登录用户是否已经进行身份验证
	 * @param context
	 * @return
	 */
	public static int getIsAlreadyAuthentication(Context context){
		SharedPreferences sp = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
		int user_style = sp.getInt("userstyle",0);
		return user_style;
	}
	/**
	 * 存入当前登录成功的用户的手机号--用来显示在设置里面
	 * @param context
	 * @param userPhone
	 */
	public static void setAlreadyLoginUserPhone(Context context,String userPhone) {

		SharedPreferences sp = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
		// The phone is stored raw; getDealPhone can mask it for display.
		sp.edit().putString("userphone",userPhone).commit();
	}
	/**
	 * 获取当前登录成功的用户的手机号--用来显示在设置里面
	 * @param context
	 * @return
	 */
	public static String getCurrentLoginUserPhone(Context context){
		SharedPreferences sp = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
		String userPhone = sp.getString("userphone","");
		return userPhone;
	}

	/**
	 * 存入当前已经登录过的用户的用户名--可能是QQ登录的第三方用户名，或者手机号或邮箱注册的用户名
	 * @param context
	 * @param userName
	 */
	public static void setAlreadyLoginUserName(Context context,String userName) {

		SharedPreferences sp = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
		// This "username" key in "Settings" is separate from setLoginUserName, which writes its
		// own "loginusername" file; the two values are not kept in sync.
		sp.edit().putString("username",userName).commit();
	}
	/**
	 * 获取当前已经登录过的用户的用户名--可能是QQ登录的第三方用户名，或者手机号或邮箱注册的用户名
	 * @param context
	 * @return
	 */
	public static String getCurrentLoginUserName(Context context){
		SharedPreferences sp = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
		String userName = sp.getString("username","");
		return userName;
	}
	/**
	 * 设置当前用户是新登录还是再次登录 新登录：true
	 */
	public static void setIsNewUserLogin(Context context,boolean isnewLogin) {
		SharedPreferences preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean("isNewUserLogin", isnewLogin);
		edit.commit();
	}
	/**
     * 获取当前用户是新登录还是再次登录
     * @param context
     */
    public static boolean getIsNewUserLogin(Context context) {
        SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        // Defaults to true, so before any call to setIsNewUserLogin the user is treated as a new
        // login.
        boolean isNewLogin = sp.getBoolean("isNewUserLogin", true);
        return isNewLogin;
    }

	/**
	 * 存入当前用户跳转的页面类型
	 */
	public static void setSkipType(Context context,int skipType) {
		SharedPreferences preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putInt("skip_type", skipType);
		edit.commit();
	}
	/**
	 * 获取当前用户跳转的页面类型
	 * @param context
	 */
	public static int getSkipType(Context context) {
		SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
		// Defaults to -1 rather than 0, so "never set" can be told apart from a stored type of 0.
		int skip_type = sp.getInt("skip_type", -1);
		return skip_type;
	}
	/**
	 * 对登录的手机号和找回密码时候的手机号进行处理：前三位+****+第八位起的部分
	 * @param phone
	 * @return
	 */
	public static String getDealPhone(String phone){
		// Keeps characters 0-2, writes "****", then appends everything from index 7, so
		// "12345678901" becomes "123****8901". The input must be non-null and at least 7
		// characters long, or substring throws.
		String first_three = phone.substring(0, 3);
		String last_four = phone.substring(7);
		String newPhone = first_three+"****"+last_four;
		return newPhone;
	}
	/**
	 * 存入当前用户选择的城市
	 * @param context
	 * @param adress
	 */
	public static void setUserChoiceAdress(Context context,String adress) {

		SharedPreferences sp = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
		sp.edit().putString("adress",adress).commit();
	}
	/**
	 * 获取当前用户选择的城市
	 * @param context
	 * @return
	 */
	public static String getUserChoiceAdress(Context context){
		SharedPreferences sp = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
		String adress = sp.getString("adress","");
		return adress;
	}

	/**
	 * @param context
	 * @param width
	 * 存入当前用手机的屏幕像素
	 */
	public static void setWindowWidth(Context context,int width) {

		SharedPreferences sp = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
		// Stores a width in pixels under "HomeWidth"; getWindowWidth returns 0 until it has been
		// set.
		sp.edit().putInt("HomeWidth",width).commit();
	}
	/**
	 * 获取当前用户手机的屏幕像素情况
	 * @param context
	 * @return
	 */
	public static int getWindowWidth(Context context){
		SharedPreferences sp = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
		int homeWidth = sp.getInt("HomeWidth",0);
		return homeWidth;
	}

	/**
	 * 设置当前用户是否第一次进入程序
	 */
	public static void setIsFirst(Context context,boolean isfirst) {
		SharedPreferences sp = context.getSharedPreferences("isFirst", Context.MODE_PRIVATE);
		sp.edit().putBoolean("isFirst",isfirst).commit();
	}
	/**
     * 获取当前用户是否第一次进入程序
     * @param context
     */
    public static boolean getIsFirst(Context context) {
        SharedPreferences sp = context.getSharedPreferences("isFirst", Context.MODE_PRIVATE);
        // Defaults to false, so a fresh install reads false here until setIsFirst(context, true)
        // is called.
        boolean isFirst = sp.getBoolean("isFirst", false);
        return isFirst;
    }
	/**
	 * 存入当前已经登录过的用户的置业师/用户名
	 * @param context
	 * @param userLoginName
	 */
	public static void setLoginUserName(Context context,String userLoginName) {
		// Uses its own preferences file, also named "loginusername", that holds this single key.
		SharedPreferences sp = context.getSharedPreferences("loginusername", Context.MODE_PRIVATE);
		sp.edit().putString("loginusername",userLoginName).commit();
	}

	/**
	 * 获取当前已经登录过的用户的置业师/用户名
	 * @param context
	 * @return
	 */
	public static String getLoginUserName(Context context){
		SharedPreferences sp = context.getSharedPreferences("loginusername", Context.MODE_PRIVATE);
		String userLoginName = sp.getString("loginusername","");
		return userLoginName;
	}
	/**
	 * 存入当前已经登录过的用户的置业师的图像
	 * @param context
	 * @param userLoginImage
	 */
	public static void setLoginUserImage(Context context,String userLoginImage) {
		// The image value is stored as a string in its own "loginuserimage" file.
		SharedPreferences sp = context.getSharedPreferences("loginuserimage", Context.MODE_PRIVATE);
		sp.edit().putString("loginuserimage",userLoginImage).commit();
	}

	/**
	 * 获取当前已经登录过的用户的置业师的图像
	 * @param context
	 * @return
	 */
	public static String getLoginUserImage(Context context){
		SharedPreferences sp = context.getSharedPreferences("loginuserimage", Context.MODE_PRIVATE);
		String userLoginImage = sp.getString("loginuserimage","");
		return userLoginImage;
	}
	/**
	 * 设置当前位置是否是用户点击出来的城市
	 */
	public static void setIsClickPosition(Context context,boolean isclickposition) {
		SharedPreferences sp = context.getSharedPreferences("isclickposition", Context.MODE_PRIVATE);
		sp.edit().putBoolean("isclickposition",isclickposition).commit();
	}
	/**
	 * 获取当位置是否是用户点击出来的城市
	 * @param context
	 */
	public static boolean getIsClickPosition(Context context) {
		SharedPreferences sp = context.getSharedPreferences("isclickposition", Context.MODE_PRIVATE);
		// Defaults to false until setIsClickPosition stores a value.
		boolean isclickposition = sp.getBoolean("isclickposition",false);
		return isclickposition;
	}

	/**
	 * 设置当前用户选择的city是否是空的---选择城市的时候。默认是null，选择城市之后，更改状态
	 */
	public static void setIsNull(Context context,boolean isnull) {
		SharedPreferences sp = context.getSharedPreferences("isnull", Context.MODE_PRIVATE);
		sp.edit().putBoolean("isnull",isnull).commit();
	}
	/**
	 * 获取当用户选择的city是否是空的---选择城市的时候。默认是null，选择城市之后，更改状态
	 * @param context
	 */
	public static boolean getIsNull(Context context) {
		SharedPreferences sp = context.getSharedPreferences("isnull", Context.MODE_PRIVATE);
		// Defaults to true, so the city counts as empty until setIsNull(context, false) is called
		// after a choice.
		boolean isnull = sp.getBoolean("isnull",true);
		return isnull;
	}


	/**
	 * 检验用户登录名（以字母开头，由 4至16 位英文字母、数字组成。）
	 * @param character
	 * @return
	 */
	public static boolean checkUserName(String character) {
		boolean flag = false;
		try {
			// One letter followed by 3 to 15 letters or digits gives a total length of 4 to 16.
			// matches() tests the whole string, so "a123" passes while "1abc" and "abc" fail. A
			// null input throws inside the try and yields false.
			String check = "[a-zA-Z][a-zA-Z0-9]{3,15}";
			Pattern regex = Pattern.compile(check);
			Matcher matcher = regex.matcher(character);
			flag = matcher.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}
	/**
	 * 检验数字是否合法 1-18位的数字
	 * @param character
	 * @return
	 */
	public static boolean checkDigital(String character) {
		boolean flag = false;
		try {
			// Accepts only ASCII digits, 1 to 18 of them; an empty string fails.
			String check = "[0-9]{1,18}";
			Pattern regex = Pattern.compile(check);
			Matcher matcher = regex.matcher(character);
			flag = matcher.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	/**
	 * 检验邀请码是否是6位数字
	 * @param character
	 * @return
	 */
	public static boolean checkInviteCode(String character) {
		boolean flag = false;
		try {
			// Exactly six ASCII digits; "12345" and "1234567" both fail.
			String check = "[0-9]{6}";
			Pattern regex = Pattern.compile(check);
			Matcher matcher = regex.matcher(character);
			flag = matcher.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}
	/**
	 * 检验金额
	 * @param character
	 * @return
	 */
	public static boolean checkMoney(String character) {
		boolean flag = false;
		try {
			// The class holds digits, space, '/' and '.'. With {0,}, the empty string matches, and
			// so do strings like "1.2.3" or "  ".
			String check = "[0-9 /.]{0,}";
			Pattern regex = Pattern.compile(check);
			Matcher matcher = regex.matcher(character);
			flag = matcher.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}
	/**
	 * 检验QQ号 6-13位的数字
	 * @param character
	 * @return
	 */
	public static boolean checkQQ(String character) {
		boolean flag = false;
		try {
			// Accepts from 6 to 13 ASCII digits inclusive.
			String check = "[0-9]{6,13}";
			Pattern regex = Pattern.compile(check);
			Matcher matcher = regex.matcher(character);
			flag = matcher.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	/**
	 * 检验身份证号码是否合法
	 * @param character
	 * @return
	 */
	public static boolean checkCharacter(String character) {
		boolean flag = false;
		try {
			// The alternation accepts 15 characters (14 digits plus one letter or digit) or 18
			// characters (17 digits plus one letter or digit). matches() applies each branch to
			// the whole string, so 16- or 17-character inputs fail.
			String check = "[0-9]{14}[a-zA-Z0-9]{1}|[0-9]{17}[a-zA-Z0-9]{1}";
			Pattern regex = Pattern.compile(check);
			Matcher matcher = regex.matcher(character);
			flag = matcher.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}
	/**
	 * 检验香港身份证号码是否合法 1个字母开头+6个数字+由括号内一位数字或字母组成
	 * @param character
	 * @return
	 */
	public static boolean checkHongKongIdCode(String character) {
		boolean flag = false;
		try {
			// An uppercase letter, six digits and one letter or digit, 8 characters with no
			// parentheses. "A1234567" passes, but "A123456(7)" fails.
			String check = "[A-Z]{1}[0-9]{6}[0-9A-Za-z]{1}";
			Pattern regex = Pattern.compile(check);
			Matcher matcher = regex.matcher(character);
			flag = matcher.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}
	/**
	 * 检验台湾身份证号码是否合法  1个英文+9个数字
	 * @param character
	 * @return
	 */
	public static boolean checkTaiWanIdCode(String character) {
		boolean flag = false;
		try {
			// One uppercase letter followed by exactly nine digits, 10 characters in all.
			String check = "[A-Z]{1}[0-9]{9}";
			Pattern regex = Pattern.compile(check);
			Matcher matcher = regex.matcher(character);
			flag = matcher.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}
	/**
	 * 检验澳门身份证号是否合法 1、5或7开头，加7个数字
	 * @param character
	 * @return
	 */
	public static boolean checkAoMenIdCode(String character) {
		boolean flag = false;
		try {
			// The first character must be 1, 5 or 7, followed by seven more digits, 8 digits in
			// total.
			String check = "[157]{1}[0-9]{6}[0-9]{1}";
			Pattern regex = Pattern.compile(check);
			Matcher matcher = regex.matcher(character);
			flag = matcher.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}
	
	/**检验字符串是否包含汉字
	 * ‘只含字母、数字、_’的字符串 true(s.matcher("_").matches())
	 */
	public static boolean checkNoChinese(String character){
		boolean flag = false;
		try {
			// True only for one or more ASCII letters, digits or '_'. Any other character makes it
			// false, including Chinese characters, spaces and punctuation, and so does the empty
			// string.
			String check = "[a-zA-Z0-9_]{1,}";
			Pattern regex = Pattern.compile(check);
			Matcher matcher = regex.matcher(character);
			flag = matcher.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}
	/**
	 * 判断是不是json格式的字符串 jsonobject和jsonarray
	 * @param str
	 * @return
	 */
    public static boolean getIsJsonType(String str){
    	boolean isJson ;
    	// Only the first character is inspected: "{abc" counts as JSON, while " {}" with a leading
    	// space does not. A null input passes this check and then throws at startsWith.
    	if("".equals(str)){
    		isJson = false;
    	}else{
    		if(str.startsWith("{")||str.startsWith("[")){//如果是json对象或jsonArray
    			isJson = true;
    		}else{
    			isJson = false;
    		}
    	}
    	return isJson;
    }

 

}
