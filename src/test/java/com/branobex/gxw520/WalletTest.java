package com.branobex.gxw520;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ShopServer;

/** The purse, its balance and the balance detail, from the user centre (tab 2), logged in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletTest {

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
    public void purse() throws Exception {
        main.findViewById(R.id.relative_my_purse).performClick();
        Activity purse = Host.open(Host.next(main));
        Host.settle(1500);
        Host.shot(purse, "purse");
        System.out.println(Host.texts(purse));
        purse.findViewById(R.id.relative_cash_coupon).performClick();
        Activity cash = Host.open(Host.next(purse));
        Host.settle(1500);
        Host.shot(cash, "cash");
        System.out.println(Host.texts(cash));
        cash.findViewById(R.id.relative_more_detail).performClick();
        Activity detail = Host.open(Host.next(cash));
        Host.settle(1500);
        Host.shot(detail, "detail");
        System.out.println(Host.texts(detail));
    }

    @Test
    public void points() throws Exception {
        main.findViewById(R.id.relative_withdrawal).performClick();
        Activity points = Host.open(Host.next(main));
        Host.settle(1500);
        Host.shot(points, "points");
        System.out.println(Host.texts(points));
    }
}
