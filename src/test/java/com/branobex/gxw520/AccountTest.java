/*
 * Drives the account screens end to end under Robolectric against a ShopServer whose shop data the
 * tests read and change directly. Each test starts from the main activity with its user tab open
 * and clicks real views. It opens each next screen from the intent the last click started, and
 * hands results back with receiveResult, because Robolectric does not deliver them by itself.
 * Server-side checks go through server.shop: sms codes by phone, sessions by id, user records by
 * id, and stored uploads. Tests that change a seeded user's password, pay password or phone put
 * the old value back at their end.
 */
package com.branobex.gxw520;

import static com.branobex.gxw520.AddressTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.branobex.gxw520.activity.CommonWebViewActivity;
import com.branobex.gxw520.activity.RealNameAuthenticationActivity;
import com.branobex.gxw520.activity.RegisterActivity;
import com.branobex.gxw520.constants.IConstants;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

/** Registering with an SMS code, and logging in with one, from the user centre's login entry. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {

    /**
     * Filled from Host before each test; server.shop is where the tests look up codes, sessions,
     * users and uploads.
     */
    private ShopServer server;
    private Activity main;
    /**
     * Set by loginScreen so that a test can later pass the login screen's result to main with the
     * intent that opened it; it stays null in tests that never open the login screen.
     */
    private Intent toLogin;

    /**
     * Runs before each test. Tab index 2 of the main activity holds the views the tests click: the
     * login entry, the head picture and the account row.
     */
    @Before
    public void openUserTab() throws Exception {
        server = Host.server();
        main = Host.main();
        Host.tab(main, 2);
    }

    /**
     * Full registration: the agreement page, the sms code read from the server's table, then
     * checks that the account, its session and the used code agree.
     */
    @Test
    public void registerWithSmsCodeThenTheNewUserIsLoggedIn() throws Exception {
        Activity login = loginScreen();
        login.findViewById(R.id.tv_operate).performClick();
        Intent toRegister = Host.next(login);
        Activity register = Host.open(toRegister);
        assertTrue(register instanceof RegisterActivity);

        // The agreement opens in the app's own web page.
        register.findViewById(R.id.tv_register_xieyi).performClick();
        Activity agreement = Host.open(Host.next(register));
        assertTrue(agreement instanceof CommonWebViewActivity);
        assertTrue(Host.texts(agreement).contains("用户注册协议"));
        assertEquals(IConstants.URL.url_user_xieyi,
                shadowOf((WebView) agreement.findViewById(R.id.webview_common)).getLastLoadedUrl());
        // The page is served (the web view here loads none).
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(IConstants.URL.url_user_xieyi).openConnection()).getResponseCode());

        String phone = "13400134000";
        type(register, R.id.edit_telephone, phone);
        // The settle gives the check that runs while a phone is typed time to answer before the
        // send button is tapped.
        Host.settle(500);
        tap(register, R.id.btn_send_sms);
        assertEquals("验证码已发送", Host.toast());
        // The server keeps the code it sent for each phone, so the test types the real code
        // instead of guessing it.
        String code = server.shop.smsCodes.get(phone);
        assertNotNull(code);
        type(register, R.id.edit_sms, code);
        type(register, R.id.edit_psw, "pass_1234");
        tap(register, R.id.btn_register);
        // Registration ends with the screen finishing; the loop polls up to 100 times 50 ms for
        // that before reading the toast.
        for (int i = 0; i < 100 && !register.isFinishing(); i++) Host.settle(50);
        assertEquals("登录成功", Host.toast());

        // The new id comes from the users row with this phone. The next lines tie the stored
        // password, the app's saved user id and the server's session map to it, and show that the
        // used code was removed.
        int userId = server.shop.find("users", "telephone", phone).get("user_id").getAsInt();
        assertEquals("pass_1234", server.shop.user(userId).get("password").getAsString());
        assertEquals(userId, SettingUtiles.getUserId(main));
        assertEquals(Integer.valueOf(userId), server.shop.sessions.get(SettingUtiles.getSessionId(main)));
        assertNull(server.shop.smsCodes.get(phone));

        // The register screen's result closes the login screen; the user centre shows the new user.
        shadowOf(login).receiveResult(toRegister, 0, shadowOf(register).getResultIntent());
        assertTrue(login.isFinishing());
        shadowOf(main).receiveResult(toLogin, 0, null);
        // The invite code is GX followed by the user id (GX1001 for user 1001), so this text
        // proves the centre shows the newly registered user.
        assertTrue(Host.waitForText(main, "(邀请码:GX" + userId + ")"));
    }

    @Test
    public void registerRefusesAUsedPhoneAWrongCodeAndAWeakPassword() throws Exception {
        Activity login = loginScreen();
        login.findViewById(R.id.tv_operate).performClick();
        Activity register = Host.open(Host.next(login));
        // The user count before the attempts; the last assertion shows that none of them created
        // an account.
        int users = server.shop.list("users").size();

        // A registered phone: the check says so as it is typed, and no code is sent.
        type(register, R.id.edit_telephone, "13800138000");
        Host.settle(500);
        // This toast comes from the typing check alone, before any button is tapped.
        assertEquals("该手机号码已经注册过", Host.toast());
        tap(register, R.id.btn_send_sms);
        assertEquals("该手机号码已经注册过", Host.toast());
        // The refused send leaves no code for this phone in the server's table.
        assertNull(server.shop.smsCodes.get("13800138000"));

        String phone = "13500135000";
        type(register, R.id.edit_telephone, phone);
        Host.settle(500);
        // Code and password are both empty here, yet the toast is about the code, so the check
        // that a code is present runs first.
        tap(register, R.id.btn_register);
        assertEquals("验证码不能为空", Host.toast());
        tap(register, R.id.btn_send_sms);
        // Picks a code that surely differs from the one sent: if the real code is 000000, 111111
        // is typed, otherwise 000000.
        type(register, R.id.edit_sms, "000000".equals(server.shop.smsCodes.get(phone)) ? "111111" : "000000");
        type(register, R.id.edit_psw, "12");
        // With a wrong code and a two-character password, the password rule is reported, so the
        // format check runs before the server's code check.
        tap(register, R.id.btn_register);
        assertEquals("密码必须是(6~16位字符)且由字母，数字，下划线构成", Host.toast());
        type(register, R.id.edit_psw, "pass_1234");
        tap(register, R.id.btn_register);
        // Only with a valid password does the wrong code reach the server and get refused; the
        // screen stays open and the user count is unchanged.
        assertEquals("验证码错误", Host.toast());
        assertFalse(register.isFinishing());
        assertEquals(users, server.shop.list("users").size());
    }

    @Test
    public void smsCodeLoginChecksTheCodeTheServerSent() throws Exception {
        Activity login = loginScreen();
        tap(login, R.id.tv_phone_login);
        // Tapping the phone-login switch must show the sms section before its fields are used.
        assertTrue(login.findViewById(R.id.relative_sms).isShown());
        type(login, R.id.edit_telephone, "13800138000");
        tap(login, R.id.btn_login);
        assertEquals("验证码不能为空", Host.toast());
        tap(login, R.id.btn_send_sms);
        assertEquals("验证码已发送", Host.toast());
        String code = server.shop.smsCodes.get("13800138000");
        // As in the register test, the typed code is built so that it cannot match the one the
        // server sent.
        type(login, R.id.edit_sms, code.equals("000000") ? "111111" : "000000");
        tap(login, R.id.btn_login);
        assertEquals("验证码错误", Host.toast());
        // A refused code must leave nobody logged in.
        assertFalse(SettingUtiles.getIsAlreadyLogin(main));

        type(login, R.id.edit_sms, code);
        tap(login, R.id.btn_login);
        assertEquals("登录成功", Host.toast());
        assertTrue(login.isFinishing());
        // The session the app saved maps on the server to user 1001, the seeded owner of this
        // phone.
        assertEquals(Integer.valueOf(1001), server.shop.sessions.get(SettingUtiles.getSessionId(main)));
    }

    @Test
    public void logOutFromMyAccountEndsTheSessionAndTheCentreShowsLoggedOut() throws Exception {
        Host.login(main, "13800138000", "123456");
        String session = SettingUtiles.getSessionId(main);
        // The session exists before logout, so its absence afterwards is caused by the logout.
        assertTrue(server.shop.sessions.containsKey(session));
        main.findViewById(R.id.relative_login_state).performClick();
        Intent toAccount = Host.next(main);
        Activity account = Host.open(toAccount);
        assertTrue(Host.waitForText(account, "桂林小陈"));
        assertTrue(Host.texts(account).contains("未认证"));

        account.findViewById(R.id.tv_exit_login).performClick();
        // The logout button opens a confirmation dialog; only its sure button ends the session.
        Dialog sure = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) sure.findViewById(R.id.tv_content)).getText().toString().contains("确定退出当前账号"));
        sure.findViewById(R.id.tv_sure).performClick();
        // Logout is done once the account screen finishes; this polls up to 100 times 50 ms for
        // that.
        for (int i = 0; i < 100 && !account.isFinishing(); i++) Host.settle(50);
        assertTrue(account.isFinishing());
        assertFalse(server.shop.sessions.containsKey(session));
        assertFalse(SettingUtiles.getIsAlreadyLogin(main));
        // Logout also clears the local state: the login flag is false and the user id is 0.
        assertEquals(0, SettingUtiles.getUserId(main));

        // After the account screen's result reaches main and a settle, the centre shows the login
        // entry again and hides the user name.
        shadowOf(main).receiveResult(toAccount, 0, shadowOf(account).getResultIntent());
        Host.settle(300);
        assertTrue(Host.texts(main).contains("登录/注册"));
        assertFalse(main.findViewById(R.id.tv_user_name).isShown());
    }

    @Test
    public void editNicknameSexAndBirthdayIsSavedOnTheServer() throws Exception {
        // Logs in as user 1003, whose record is checked below; the man radio button starts
        // unchecked.
        Activity persion = personalInfo("13700137000", "654321");
        assertFalse(((RadioButton) persion.findViewById(R.id.radio_btn_man)).isChecked());

        type(persion, R.id.edit_nick_name, "柳州小韦");
        persion.findViewById(R.id.radio_btn_women).performClick();
        persion.findViewById(R.id.relative_birthday).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) picker.findViewById(android.R.id.content);
        // Relies on the date dialog's layout: the content root holds one column whose child 0 is
        // the DatePicker and child 1 the button row, and the second button confirms.
        ViewGroup column = (ViewGroup) root.getChildAt(0);
        ((DatePicker) column.getChildAt(0)).updateDate(1992, 2, 8);
        ViewGroup buttons = (ViewGroup) column.getChildAt(1);
        buttons.getChildAt(1).performClick();
        // DatePicker months are zero-based, so month index 2 shows as 03 in the year-month-day
        // text.
        assertEquals("1992-03-08", ((TextView) persion.findViewById(R.id.tv_birthday)).getText().toString());

        tap(persion, R.id.tv_save);
        assertEquals("修改成功", Host.toast());
        JsonObject user = server.shop.user(1003);
        assertEquals("柳州小韦", user.get("nickname").getAsString());
        // The women radio button is stored as sex 2.
        assertEquals(2, user.get("sex").getAsInt());
        assertEquals("1992-03-08", user.get("birthday").getAsString());
        // The user centre hears of the change and shows the new nickname.
        assertTrue(Host.waitForText(main, "柳州小韦"));
    }

    @Test
    public void changeTheLoginPasswordWithAnSmsCodeFromMyAccount() throws Exception {
        Activity account = myAccount("13700137000", "654321");
        account.findViewById(R.id.relative_login_psw).performClick();
        Activity modify = Host.open(Host.next(account));
        assertTrue(Host.texts(modify).contains("修改登录密码"));
        // The screen opens with the account's phone already filled in, so only the code and the
        // new password are typed.
        assertEquals("13700137000", ((TextView) modify.findViewById(R.id.edit_phone)).getText().toString());
        tap(modify, R.id.btn_send_sms);
        assertEquals("验证码已发送", Host.toast());
        String code = server.shop.smsCodes.get("13700137000");
        type(modify, R.id.edit_content, "newpass_1");
        type(modify, R.id.edit_sms, code.equals("000000") ? "111111" : "000000");
        tap(modify, R.id.btn_sure);
        assertEquals("验证码错误", Host.toast());
        type(modify, R.id.edit_sms, code);
        tap(modify, R.id.btn_sure);
        assertEquals("修改成功", Host.toast());
        assertTrue(modify.isFinishing());
        JsonObject user = server.shop.user(1003);
        assertEquals("newpass_1", user.get("password").getAsString());
        // Puts the seeded password back on the server record so that later logins of this user on
        // the same shop data still succeed.
        user.addProperty("password", "654321");
    }

    @Test
    public void setThePayPasswordTheFirstTime() throws Exception {
        Activity account = myAccount("13700137000", "654321");
        account.findViewById(R.id.relative_pay_psw).performClick();
        Activity modify = Host.open(Host.next(account));
        assertTrue(Host.texts(modify).contains("设置支付密码"));
        tap(modify, R.id.btn_send_sms);
        // The real code is typed at once; no wrong-code attempt is made here.
        type(modify, R.id.edit_sms, server.shop.smsCodes.get("13700137000"));
        type(modify, R.id.edit_content, "135790");
        tap(modify, R.id.btn_sure);
        assertEquals("修改成功", Host.toast());
        assertEquals("135790", server.shop.user(1003).get("pay_password").getAsString());
        // Besides the server record, the app's local flag for a set pay password becomes true.
        assertTrue(SettingUtiles.getIsSetPayPw(main));
        // Empties the pay password again so this user has none, as this test expects at its start.
        server.shop.user(1003).addProperty("pay_password", "");
    }

    @Test
    public void myQrCodeShowsTheInviteLinkAndMyInvitedPeopleAreListed() throws Exception {
        Activity account = myAccount("13800138000", "123456");
        account.findViewById(R.id.relative_my_qr).performClick();
        Activity qr = Host.open(Host.next(account));
        // The QR screen shows the server's invite link followed by user 1001's invite code.
        String link = server.shop.link("invite") + "GX1001";
        assertTrue(Host.waitForText(qr, link));
        // Polls up to 100 times 50 ms for the code image to get a drawable, then asserts it was
        // set.
        for (int i = 0; i < 100 && ((ImageView) qr.findViewById(R.id.image_code)).getDrawable() == null; i++) Host.settle(50);
        assertNotNull(((ImageView) qr.findViewById(R.id.image_code)).getDrawable());

        // The user centre's tools list leads to the people I invited.
        main.findViewById(R.id.relative_utile).performClick();
        Activity tools = Host.open(Host.next(main));
        assertTrue(Host.waitForText(tools, "全部工具"));
        // Lets the tools screen settle before its rows are clicked.
        Host.settle(500);
        tools.findViewById(R.id.relative_inviteed_people).performClick();
        Activity invited = Host.open(Host.next(tools));
        assertTrue(Host.waitForText(invited, "阳朔小李"));
        assertTrue(Host.texts(invited).containsAll(Arrays.asList("会员", "临桂阿秀", "VIP会员")));

        // 本地订单: the local orders page shows only its web page, without the title bar.
        tools.findViewById(R.id.relative_o2o_order).performClick();
        Activity local = Host.open(Host.next(tools));
        assertFalse(local.findViewById(R.id.tv_title).isShown());
        assertFalse(local.findViewById(R.id.image_back).isShown());
        // The loaded URL is the server's all_order link with two parameters appended: is-app=2 and
        // the logged-in user id, 1001.
        assertEquals(server.shop.link("all_order") + "&is-app=2&user-id=1001",
                shadowOf((WebView) local.findViewById(R.id.webView_o2o)).getLastLoadedUrl());
    }

    @Test
    public void changeThePhoneAfterCheckingTheOldPhoneAndThePayPassword() throws Exception {
        Host.login(main, "13900139000", "abc12345");
        Host.settle(500);
        main.findViewById(R.id.image_login_head).performClick();
        Activity persion = Host.open(Host.next(main));
        // The phone shown on personal info marks it as loaded; this user's record, 1002, is
        // checked at the end.
        assertTrue(Host.waitForText(persion, "13900139000"));
        persion.findViewById(R.id.relative_phone).performClick();
        Activity modify = Host.open(Host.next(persion));
        assertTrue(Host.texts(modify).contains("修改绑定手机"));

        // The old phone can receive a code: it is checked first.
        modify.findViewById(R.id.tv_phone_can_receive).performClick();
        // Idling lets the step change and fill the phone field before it is read.
        Host.idle(0);
        assertEquals("13900139000", ((TextView) modify.findViewById(R.id.edit_phone)).getText().toString());
        tap(modify, R.id.btn_send_sms);
        type(modify, R.id.edit_sms, server.shop.smsCodes.get("13900139000"));
        // After the old phone's code is accepted, the screen moves to the pay password step, shown
        // by its prompt text.
        modify.findViewById(R.id.btn_sure).performClick();
        assertTrue(Host.waitForText(modify, "通过支付密码验证"));
        modify.findViewById(R.id.tv_pay_psw).performClick();
        Host.idle(0);
        type(modify, R.id.edit_pay_psw, "000000");
        tap(modify, R.id.btn_psw_next);
        // A wrong pay password is refused with a toast; the account's own pay password then lets
        // the step go on.
        assertEquals("支付密码错误", Host.toast());
        type(modify, R.id.edit_pay_psw, "666666");
        modify.findViewById(R.id.btn_psw_next).performClick();
        Intent toNewPhone = null;
        // (a permission request of the screen's base may come first)
        for (int i = 0; i < 100 && ((toNewPhone = Host.next(modify)) == null || toNewPhone.getComponent() == null); i++) Host.settle(50);
        // The new-phone screen is started with fromType 5; the bank card route below leads to the
        // same value.
        assertEquals(5, toNewPhone.getIntExtra("fromType", -1));

        // The new phone: a registered one is refused, a free one gets a code and is bound.
        Activity bind = Host.open(toNewPhone);
        // A phone that already has an account is refused at the send step.
        type(bind, R.id.edit_phone, "13800138000");
        tap(bind, R.id.btn_send_sms);
        assertEquals("该手机号码已经注册过", Host.toast());
        type(bind, R.id.edit_phone, "13600009999");
        tap(bind, R.id.btn_send_sms);
        assertEquals("验证码已发送", Host.toast());
        type(bind, R.id.edit_sms, server.shop.smsCodes.get("13600009999"));
        tap(bind, R.id.btn_sure);
        assertEquals("绑定成功", Host.toast());
        JsonObject user = server.shop.user(1002);
        assertEquals("13600009999", user.get("telephone").getAsString());
        // Puts the old phone back on user 1002 so its seeded login works again for later tests on
        // the same data.
        user.addProperty("telephone", "13900139000");
    }

    @Test
    public void realNameShowsAVerifiedUsersDataAndChecksTheFormOfAnUnverifiedOne() throws Exception {
        // This seeded user is verified, so the detail screen shows the stored ID number, name and
        // time instead of the form.
        Activity account = myAccount("13600001005", "123456");
        assertTrue(Host.texts(account).contains("已认证"));
        account.findViewById(R.id.relative_realename_authentication).performClick();
        Activity verified = Host.open(Host.next(account));
        assertTrue(Host.waitForText(verified, "450321199001012345"));
        assertTrue(Host.texts(verified).containsAll(Arrays.asList("实名认证", "韦秀", "2018-06-08 10:00:00")));

        // Logs in as a second, unverified user without logging out first, then opens the account
        // screen again from main.
        Host.login(main, "13700137000", "654321");
        main.findViewById(R.id.relative_login_state).performClick();
        account = Host.open(Host.next(main));
        assertTrue(Host.waitForText(account, "未认证"));
        account.findViewById(R.id.relative_realename_authentication).performClick();
        Activity form = Host.open(Host.next(account));
        // Waits for the unverified form section, which appears only once the state has loaded.
        for (int i = 0; i < 100 && !form.findViewById(R.id.scrollview_no_auth).isShown(); i++) Host.settle(50);
        // Each commit reports the first missing or wrong field, in this order: name, ID number, ID
        // number format (a four-digit number fails), then the front photo.
        tap(form, R.id.btn_commit);
        assertEquals("请输入真实姓名", Host.toast());
        type(form, R.id.edit_name, "韦小宝");
        tap(form, R.id.btn_commit);
        assertEquals("请输入证件号码", Host.toast());
        type(form, R.id.edit_code, "4503");
        tap(form, R.id.btn_commit);
        assertEquals("身份证号格式出错", Host.toast());
        type(form, R.id.edit_code, "450321199001012345");
        tap(form, R.id.btn_commit);
        assertEquals("请选择身份证正面照", Host.toast());
    }

    @Test
    public void aNewAvatarFromTheGalleryIsUploadedAndSaved() throws Exception {
        Activity persion = personalInfo("13500007400", "123456");
        persion.findViewById(R.id.relative_choice_photo).performClick();
        fromGallery(persion);
        assertNotNull(((ImageView) persion.findViewById(R.id.image_choice_head)).getDrawable());

        // The upload count before saving, so the check below proves exactly one new upload.
        int uploads = server.shop.uploads.size();
        persion.findViewById(R.id.tv_save).performClick();
        // Polls up to 200 times 50 ms, since this save includes the picture upload.
        for (int i = 0; i < 200 && !"修改成功".equals(Host.toast()); i++) Host.settle(50);
        assertEquals("修改成功", Host.toast());
        String avatar = server.shop.user(7400).get("avatar").getAsString();
        // The saved avatar is an image-host URL; the part after the host prefix must be a key of
        // the stored uploads.
        assertTrue(avatar, avatar.startsWith("http://img.shop.example/"));
        assertEquals(uploads + 1, server.shop.uploads.size());
        assertTrue(server.shop.uploads.containsKey(avatar.substring("http://img.shop.example/".length())));
    }

    @Test
    public void aGalleryPictureThatGivesNoFilePathOpensNoClipScreen() throws Exception {
        // Registers CloudPhotos under the cloud.photos authority so that the content URI below
        // resolves to it.
        org.robolectric.Robolectric.setupContentProvider(CloudPhotos.class, "cloud.photos");
        Activity persion = personalInfo("13800138000", "123456");
        persion.findViewById(R.id.relative_choice_photo).performClick();
        Host.idle(0);
        GoodDetailTest.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从图库选择图片");
        Host.idle(0);
        Intent pick = Host.next(persion);
        // The gallery answers with a URI whose provider gives no file path; the screen must start
        // no clip screen and stay open.
        shadowOf(persion).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://cloud.photos/1")));
        assertNull(Host.next(persion));
        assertFalse(persion.isFinishing());
    }

    /** A photo app's provider that names its pictures but gives no file path (no _data column). */
    public static class CloudPhotos extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Answers every query with the same single row, whatever URI, projection or selection is
         * asked for.
         */
        @Override public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the display-name column exists, so a lookup of any other column, such as _data,
            // finds none.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{android.provider.OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{"1.jpg"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Writes do nothing here: insert returns null, and delete and update report zero rows.
         */
        @Override public Uri insert(Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void realNameApplicationUploadsTheThreePicturesAndWaitsForReview() throws Exception {
        Activity account = myAccount("13500007401", "123456");
        account.findViewById(R.id.relative_realename_authentication).performClick();
        Activity form = Host.open(Host.next(account));
        for (int i = 0; i < 100 && !form.findViewById(R.id.scrollview_no_auth).isShown(); i++) Host.settle(50);
        type(form, R.id.edit_name, "钟小贺");
        type(form, R.id.edit_code, "451102199502020026");
        // Only the front picture is set before the first commit, so the missing back picture is
        // what gets reported.
        form.findViewById(R.id.image_font).performClick();
        fromGallery(form);
        tap(form, R.id.btn_commit);
        assertEquals("请选择身份证反面照", Host.toast());
        form.findViewById(R.id.image_behind).performClick();
        fromGallery(form);
        form.findViewById(R.id.image_handheld).performClick();
        fromGallery(form);
        form.findViewById(R.id.btn_commit).performClick();
        // The wait is longer, 200 times 50 ms, because three pictures are uploaded before the
        // screen finishes.
        for (int i = 0; i < 200 && !form.isFinishing(); i++) Host.settle(50);
        assertEquals("提交成功，请等待审核", Host.toast());

        JsonObject user = server.shop.user(7401);
        // Once submitted, the user record holds user_style 1 and a cert_apply object with the
        // typed name, the ID number and three image URLs.
        assertEquals(1, user.get("user_style").getAsInt());
        JsonObject apply = user.getAsJsonObject("cert_apply");
        assertEquals("钟小贺", apply.get("name").getAsString());
        assertEquals("451102199502020026", apply.get("card").getAsString());
        // Each of image1 to image3 must name a stored upload, which proves all three pictures were
        // sent.
        for (String image : Arrays.asList("image1", "image2", "image3")) {
            String url = apply.get(image).getAsString();
            assertTrue(server.shop.uploads.containsKey(url.substring("http://img.shop.example/".length())));
        }
        // Opened again, the screen shows the application under review.
        Activity again = Host.open(new Intent(main, RealNameAuthenticationActivity.class));
        for (int i = 0; i < 100 && !again.findViewById(R.id.relative_state_authing).isShown(); i++) Host.settle(50);
        assertTrue(again.findViewById(R.id.relative_state_authing).isShown());
    }

    @Test
    public void theOperationsCentreIsChosenOnceFromMyAccount() throws Exception {
        Activity account = myAccount("13500007400", "123456");
        account.findViewById(R.id.relative_operations_center).performClick();
        // Picks four levels in the place picker; the confirm dialog names all four.
        AddressTest.pickPlaces("广西", "桂林市", "秀峰区", "丽君街道");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定将运营中心修改为:广西 桂林市 秀峰区 丽君街道?", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        // The toast count before confirming, so the loop waits for a new toast and not an old one.
        int toasts = ShadowToast.shownToastCount();
        ask.findViewById(R.id.tv_sure).performClick();
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() == toasts; i++) Host.settle(50);
        assertEquals("修改成功", Host.toast());
        // Only the first three picked levels are stored in region_name; the stored region_id is
        // 200201.
        assertEquals("广西 桂林市 秀峰区", server.shop.user(7400).get("region_name").getAsString());
        assertEquals(200201, server.shop.user(7400).get("region_id").getAsInt());
        assertTrue(Host.waitForText(account, "广西 桂林市 秀峰区"));

        // Once set, it cannot be changed.
        account.findViewById(R.id.relative_operations_center).performClick();
        // The refusal toast is read at once after the click, with no settle.
        assertEquals("运营中心地址已经存在", Host.toast());
    }

    @Test
    public void withoutTheOldPhoneTheIdentityIsCheckedByAChosenBankCard() throws Exception {
        Activity modify = payPasswordSentWithoutTheOldPhone();
        // The body section may not exist yet, so findViewById is checked for null before isShown.
        for (int i = 0; i < 100 && (modify.findViewById(R.id.linear_yanzheng_body) == null || !modify.findViewById(R.id.linear_yanzheng_body).isShown()); i++) Host.settle(50);

        tap(modify, R.id.btn_body_next);
        // Next without a chosen card is refused before any number is checked.
        assertEquals("请选择银行卡", Host.toast());
        modify.findViewById(R.id.relative_choice_bank).performClick();
        Intent toBanks = null;
        for (int i = 0; i < 100 && (toBanks = Host.next(modify)) == null; i++) Host.settle(50);
        Activity banks = Host.open(toBanks);
        assertTrue(Host.waitForText(banks, "工商银行(尾号3445)"));
        RecyclerView list = (RecyclerView) banks.findViewById(R.id.recycler_choice_bank);
        // Clicking the first card row finishes the bank list; its result code and intent are
        // passed back by hand.
        list.getChildAt(0).performClick();
        assertTrue(banks.isFinishing());
        shadowOf(modify).receiveResult(toBanks, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertEquals("工商银行(尾号3445)", ((TextView) modify.findViewById(R.id.tv_bank_message)).getText().toString());

        // The server checks the card's number and the ID number against the real-name record.
        type(modify, R.id.edit_bank_id, "6222020200112233440");
        type(modify, R.id.edit_body_id, "450403199107010013");
        tap(modify, R.id.btn_body_next);
        assertEquals("银行卡号有误", Host.toast());
        type(modify, R.id.edit_bank_id, "6222020200112233445");
        // With the right card, an ID number other than the one in the real-name record is refused;
        // the recorded number then passes.
        type(modify, R.id.edit_body_id, "450102198811020021");
        tap(modify, R.id.btn_body_next);
        assertEquals("身份证号与实名认证不符", Host.toast());
        type(modify, R.id.edit_body_id, "450403199107010013");
        modify.findViewById(R.id.btn_body_next).performClick();
        Intent toNewPhone = null;
        for (int i = 0; i < 100 && ((toNewPhone = Host.next(modify)) == null || toNewPhone.getComponent() == null); i++) Host.settle(50);
        assertEquals(5, toNewPhone.getIntExtra("fromType", -1));
    }

    /** The phone change without the old phone: the pay password step, its password sent for checking. */
    private Activity payPasswordSentWithoutTheOldPhone() throws Exception {
        Activity persion = personalInfo("13500007400", "123456");
        persion.findViewById(R.id.relative_phone).performClick();
        Activity modify = Host.open(Host.next(persion));
        // Choosing the route without the old phone goes straight to the pay password step.
        modify.findViewById(R.id.tv_phone_disable_receive).performClick();
        Host.idle(0);
        type(modify, R.id.edit_pay_psw, "246810");
        modify.findViewById(R.id.btn_psw_next).performClick();
        // Returns right after next is clicked, without waiting for the check, so the caller can
        // act while the check is still running.
        return modify;
    }

    @Test
    public void leavingThePasswordStepWhileItIsCheckedStaysOnTheFirstStep() throws Exception {
        Activity modify = payPasswordSentWithoutTheOldPhone();
        // Back is pressed while the pay password is being checked; pending fragment transactions
        // run before the wait.
        modify.findViewById(R.id.image_back).performClick();
        ((FragmentActivity) modify).getSupportFragmentManager().executePendingTransactions();
        // After 1.5 s the screen is still open and shows its first step's title, so the answer to
        // the check neither moved it on nor closed it.
        Host.settle(1500);
        assertTrue(Host.texts(modify).contains("修改绑定手机"));
        assertFalse(modify.isFinishing());
    }

    @Test
    public void weChatAndQqSignInAreRefusedByTheStandInAndNobodyIsLoggedIn() throws Exception {
        Activity login = loginScreen();
        // Neither third-party sign-in button may open a screen, finish the login screen or leave
        // anyone logged in.
        login.findViewById(R.id.image_wx_login).performClick();
        // The refused sign-in takes its loading dialog away again.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        login.findViewById(R.id.image_qq_login).performClick();
        // Gives the second sign-in attempt time to end before the assertions that nothing
        // happened.
        Host.settle(500);
        assertNull(Host.next(login));
        assertFalse(login.isFinishing());
        assertFalse(SettingUtiles.getIsAlreadyLogin(main));
        assertEquals(0, SettingUtiles.getUserId(main));
    }

    /** A third-party account bound to a phone on the bind screen logs in, kept as a third-party (WeChat) session. */
    @Test
    public void aThirdPartySignInBoundToAPhoneIsKeptAsOne() throws Exception {
        // The sign-in service is not rebuilt: this answer stands for its server's.
        server.route("user/public/otherLogin", req -> "{\"result\":true,\"message\":\"登录成功\",\"data\":"
                + "{\"sessionId\":\"s1\",\"userId\":1001,\"auth\":{\"token\":\"t1\"},\"telephone\":\"13800138000\"}}");
        Activity login = loginScreen();
        // as the sign-in does for an account without a phone
        com.branobex.gxw520.activity.ModifyMessageActivity.openModifyMessageActivity(login, 7);
        // Type 7 makes the login screen start the bind screen, which is opened from that intent.
        Intent toBind = Host.next(login);
        Activity bind = Host.open(toBind);
        type(bind, R.id.edit_phone, "13800138000");
        // The code is typed without one being sent first; the routed otherLogin answer above is
        // what the test expects to end logged in.
        type(bind, R.id.edit_sms, "123456");
        bind.findViewById(R.id.btn_sure).performClick();
        // The bind screen's result goes back to login, which must finish with both the login flag
        // and the third-party session flag set.
        shadowOf(login).receiveResult(toBind, 0, shadowOf(bind).getResultIntent());
        for (int i = 0; i < 200 && !login.isFinishing(); i++) Host.settle(50);
        assertTrue(SettingUtiles.getIsAlreadyLogin(main));
        assertTrue(SettingUtiles.getIsFromWXLogin(main));
    }

    /** After a tap that offers the picture dialog (拍照 / 从图库选择图片): the gallery hands back a picture, then the clip screen its result. */
    static void fromGallery(Activity a) throws Exception {
        // Idles first so the chooser is the latest dialog; it must offer the camera choice as well
        // before the gallery choice is tapped.
        Host.idle(0);
        View choices = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(GoodDetailTest.find(choices, "拍照"));
        GoodDetailTest.tap(choices, "从图库选择图片");
        Host.idle(0);
        pickPicture(a);
    }

    /** After a tap that opens the gallery: it hands back a picture file, then the clip screen its result. */
    static void pickPicture(Activity a) throws Exception {
        // Writes a 60 × 60 one-colour PNG to the cache dir so that the gallery result points to a
        // real, decodable file.
        File photo = new File(a.getCacheDir(), "photo.png");
        Bitmap picture = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(0x3c, 0x8d, 0xe4));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent pick = Host.next(a);
        // The pending intent must be the gallery pick; the photo's file URI is handed back as its
        // result.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent toClip = Host.next(a);
        Activity clip = Host.open(toClip);
        // The clip screen may finish by itself on start, so its sure button is tapped only while
        // it is open; its result is passed back either way.
        if (!clip.isFinishing()) clip.findViewById(R.id.tv_sure).performClick();
        shadowOf(a).receiveResult(toClip, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        Host.idle(0);
    }

    /** Personal info, opened from the logged-in user centre's head picture, once it shows the phone. */
    private Activity personalInfo(String phone, String password) throws Exception {
        Host.login(main, phone, password);
        main.findViewById(R.id.image_login_head).performClick();
        Activity persion = Host.open(Host.next(main));
        assertTrue(Host.waitForText(persion, phone));
        return persion;
    }

    /** My account, opened from the logged-in user centre. */
    private Activity myAccount(String phone, String password) throws Exception {
        Host.login(main, phone, password);
        main.findViewById(R.id.relative_login_state).performClick();
        Activity account = Host.open(Host.next(main));
        TextView state = (TextView) account.findViewById(R.id.tv_realename_authentication_state);
        // Polls up to 200 times 50 ms for the real-name state text to be filled, taken as the sign
        // that the account data has arrived.
        for (int i = 0; i < 200 && state.getText().length() == 0; i++) Host.settle(50);
        return account;
    }

    /** The login screen, opened from the user centre's login entry. */
    private Activity loginScreen() throws Exception {
        main.findViewById(R.id.tv_go_login).performClick();
        toLogin = Host.next(main);
        return Host.open(toLogin);
    }

    /** Taps a view and waits (at most 10 s) for the toast that answers it. */
    static void tap(Activity a, int id) throws InterruptedException {
        // The loop ends when the toast count changes, not on any given text, so callers assert the
        // text afterwards, and a toast that never came fails there.
        int toasts = ShadowToast.shownToastCount();
        a.findViewById(id).performClick();
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() == toasts; i++) Host.settle(50);
    }
}
