package com.branobex.gxw520;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.branobex.gxw520.activity.FocusActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ShopServer;

/** Following a goods from its detail, the followed goods in 我的关注, and removing the follow. */
@RunWith(RobolectricTestRunner.class)
public class FocusTest {

    private static final String KUMQUAT = "融安金桔 3斤装";

    @Test
    public void followAGoodsSeeItInMyFollowsThenRemoveIt() throws Exception {
        ShopServer server = Host.server();
        Activity main = Host.main();
        Host.login(main, "13800138000", "123456");
        Activity detail = GoodDetailTest.openFromMallHome(main, KUMQUAT);
        detail.findViewById(R.id.relative_collect).performClick();
        Host.settle(600);
        assertEquals("收藏成功", Host.toast());
        assertTrue(detail.findViewById(R.id.image_collect).isSelected());
        assertEquals(Collections.singletonList("1005"), server.shop.followedGoods.get(1001));

        // 我的关注 in the user centre lists it; from there its detail shows it followed.
        Host.tab(main, 2);
        GoodDetailTest.tap(main.getWindow().getDecorView(), "我的关注");
        Activity focus = Host.open(Host.next(main));
        assertEquals(FocusActivity.class, focus.getClass());
        assertTrue(Host.waitForText(focus, KUMQUAT));
        ListView followed = (ListView) focus.findViewById(R.id.listview_focus);
        assertEquals(1, followed.getAdapter().getCount());
        followed.performItemClick(followed.getChildAt(0), 0, 0);
        detail = Host.open(Host.next(focus));
        Host.settle(800);
        assertTrue(detail.findViewById(R.id.image_collect).isSelected());

        detail.findViewById(R.id.relative_collect).performClick();
        Host.settle(600);
        assertEquals("取消收藏成功", Host.toast());
        assertFalse(detail.findViewById(R.id.image_collect).isSelected());
        assertTrue(server.shop.followedGoods.get(1001).isEmpty());

        // Back in 我的关注, the goods tab reloads without it.
        GoodDetailTest.tap(focus.getWindow().getDecorView(), "商品");
        Host.settle(800);
        assertEquals(0, ((ListView) focus.findViewById(R.id.listview_focus)).getAdapter().getCount());
    }
}
