package com.branobex.gxw520;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branobex.Utils.SettingUtils;
import com.branobex.gxw520.activity.LoginInterfaceActivity;
import com.branobex.gxw520.activity.MainActivity;
import com.branobex.gxw520.utiles.SettingUtiles;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

/** Tab 2 of the main screen, the user centre: logged out, and after the program's own login. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserTabTest {

    private ShopServer server;
    private Activity main;
    private Intent toLogin;

    /** Launches the app past the splash (guide already seen) and taps tab 2. */
    @Before
    public void openUserTab() throws Exception {
        server = Host.server();
        SettingUtils.setIsFirst(RuntimeEnvironment.getApplication(), true);
        Activity splash = Host.open(Host.launcher());
        Host.idle(3000);
        main = Host.open(Host.next(splash));
        assertTrue(main instanceof MainActivity);
        ((LinearLayout) main.findViewById(R.id.linear_tab)).getChildAt(2).performClick();
        Host.settle(1000);
    }

    /** Taps the centre's login entry, types phone and password on the login screen and taps login. */
    private Activity login(String phone, String password) throws Exception {
        main.findViewById(R.id.tv_go_login).performClick();
        toLogin = Host.next(main);
        assertEquals(LoginInterfaceActivity.class.getName(), toLogin.getComponent().getClassName());
        Activity login = Host.open(toLogin);
        ((TextView) login.findViewById(R.id.edit_telephone)).setText(phone);
        ((TextView) login.findViewById(R.id.edit_psw)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() == 0; i++) Host.settle(50);
        return login;
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_show)).getText().toString();
    }

    @Test
    public void loggedOutCentreThenPasswordLoginShowsTheUsersData() throws Exception {
        List<String> out = Host.texts(main);
        Host.shot(main, "UserTab-1-logged-out");
        assertTrue(out.toString(), out.contains("登录/注册") && out.contains("我的钱包"));
        assertFalse(main.findViewById(R.id.tv_user_name).isShown());

        Activity login = login("13800138000", "123456");
        assertEquals("登录成功", toast());
        assertTrue(login.isFinishing());
        assertTrue(SettingUtiles.getIsAlreadyLogin(main));
        assertEquals(1001, SettingUtiles.getUserId(main));
        assertEquals(Integer.valueOf(1001), server.shop.sessions.get(SettingUtiles.getSessionId(main)));

        // Back on the main screen the login screen's result reaches the user centre.
        shadowOf(main).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertTrue(Host.waitForText(main, "桂林小陈"));
        Host.settle(300);
        Host.shot(main, "UserTab-2-logged-in");
        List<String> in = Host.texts(main);
        assertFalse(in.contains("登录/注册"));
        for (String s : new String[]{"(邀请码:GX1001)", "普通会员", "分润 :30%", "860.5", "45.2", "320.0", "128.5"}) {
            assertTrue(s + " in " + in, in.contains(s));
        }
    }

    @Test
    public void wrongPasswordIsRefusedAndNothingStored() throws Exception {
        int sessions = server.shop.sessions.size();
        Activity login = login("13800138000", "000000");
        assertEquals("密码错误", toast());
        assertFalse(login.isFinishing());
        assertFalse(SettingUtiles.getIsAlreadyLogin(main));
        assertEquals(0, SettingUtiles.getUserId(main));
        assertEquals(sessions, server.shop.sessions.size());
    }
}
