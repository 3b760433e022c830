/*
 * Robolectric tests of the user-centre tab before and after a password login. They check the
 * visible texts, the login state kept by SettingUtiles, and the server's sessions map.
 */
package com.branobex.gxw520;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.branobex.gxw520.utiles.SettingUtiles;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ShopServer;

/** Tab 2 of the main screen, the user centre: logged out, and after the program's own login. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserTabTest {

    private ShopServer server;
    private Activity main;

    /** Launches the app past the splash (guide already seen) and taps tab 2. */
    @Before
    public void openUserTab() throws Exception {
        server = Host.server();
        main = Host.main();
        Host.tab(main, 2);
        // Settles after the tab switch so the logged-out centre is fully drawn before its texts
        // are read.
        Host.settle(500);
    }

    @Test
    public void loggedOutCentreThenPasswordLoginShowsTheUsersData() throws Exception {
        List<String> out = Host.texts(main);
        Host.shot(main, "UserTab-1-logged-out");
        assertTrue(out.toString(), out.contains("登录/注册") && out.contains("我的钱包"));
        // When logged out, the name view is hidden and the login/register entry is shown.
        assertFalse(main.findViewById(R.id.tv_user_name).isShown());

        Activity login = Host.login(main, "13800138000", "123456");
        assertEquals("登录成功", Host.toast());
        assertTrue(login.isFinishing());
        assertTrue(SettingUtiles.getIsAlreadyLogin(main));
        assertEquals(1001, SettingUtiles.getUserId(main));
        // The stored session id must be a key in the server's sessions map that maps to the same
        // user id, 1001.
        assertEquals(Integer.valueOf(1001), server.shop.sessions.get(SettingUtiles.getSessionId(main)));

        // Back on the main screen the login screen's result reaches the user centre.
        assertTrue(Host.waitForText(main, "桂林小陈"));
        Host.settle(300);
        Host.shot(main, "UserTab-2-logged-in");
        List<String> in = Host.texts(main);
        assertFalse(in.contains("登录/注册"));
        // Values from user 1001's server record: invitation code, level, profit share and four
        // money figures.
        for (String s : new String[]{"(邀请码:GX1001)", "普通会员", "分润 :30%", "860.5", "45.2", "320.0", "128.5"}) {
            assertTrue(s + " in " + in, in.contains(s));
        }
    }

    @Test
    public void wrongPasswordIsRefusedAndNothingStored() throws Exception {
        // Sessions are counted before the attempt so the test can show that a refused login adds
        // none.
        int sessions = server.shop.sessions.size();
        Activity login = Host.login(main, "13800138000", "000000");
        assertEquals("密码错误", Host.toast());
        assertFalse(login.isFinishing());
        assertFalse(SettingUtiles.getIsAlreadyLogin(main));
        // A stored user id of 0 means nobody is logged in.
        assertEquals(0, SettingUtiles.getUserId(main));
        assertEquals(sessions, server.shop.sessions.size());
    }
}
