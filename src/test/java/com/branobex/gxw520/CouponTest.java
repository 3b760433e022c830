package com.branobex.gxw520;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ShopServer;

/** Coupons: the redemption centre (mall home navigation) and my coupons (user centre). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CouponTest {

    private ShopServer server;
    private Activity main;

    @Before
    public void logIn() throws Exception {
        server = Host.server();
        main = Host.main();
        Host.login(main, "13800138000", "123456");
        Host.settle(500);
    }

    @Test
    public void receiveInTheCentreThenItIsUnderUnusedCoupons() throws Exception {
        Host.tab(main, 1);
        assertTrue(Host.waitForText(main, "领券中心"));
        View item = find(main.getWindow().getDecorView(), "领券中心");
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        item.performClick();
        Activity centre = Host.open(Host.next(main));
        assertTrue(Host.waitForText(centre, "全场满99减10"));
        Host.shot(centre, "centre");
        System.out.println(Host.texts(centre));
        ListView coupons = (ListView) centre.findViewById(R.id.listview_header);
        coupons.performItemClick(coupons.getChildAt(0), 0, 0);
        Host.settle(1000);
        assertEquals("领取成功", Host.toast());
        centre.findViewById(R.id.relative_my_couponse).performClick();
        Activity mine = Host.open(Host.next(centre));
        assertTrue(Host.waitForText(mine, "全场满99减10"));
        Host.shot(mine, "mycoupons");
        System.out.println(Host.texts(mine));
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
