package com.branobex.gxw520;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ShopServer;

/** The mall's topics (专题精选): the markets as topics, which a logged-in user may like. */
@RunWith(RobolectricTestRunner.class)
public class MallTopicsTest {

    @Test
    public void aLoggedInUserLikesATopic() throws Exception {
        ShopServer server = Host.server();
        Activity main = Host.main();
        Host.login(main, "13800138000", "123456");
        Host.tab(main, 1);
        main.findViewById(R.id.relative_project).performClick();
        Activity topics = Host.open(Host.next(main));
        assertTrue(Host.texts(topics).toString(), Host.waitForText(topics, "桂林馆"));
        assertTrue(Host.texts(topics).contains("山水甲天下 桂林好物"));
        int before = 0;
        for (java.util.List<String> liked : server.shop.followedMarkets.values()) if (liked.contains("1")) before++;

        TaokeGoodsTest.tap(topics, before + "人喜欢");
        assertTrue(Host.texts(topics).toString(), Host.waitForText(topics, (before + 1) + "人喜欢"));
        assertEquals("已喜欢", Host.toast());
        assertTrue(server.shop.followedMarkets.get(1001).contains("1"));
    }
}
