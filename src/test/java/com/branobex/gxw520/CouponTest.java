/*
 * Robolectric tests of coupons for the logged-in user 1001 against the in-process ShopServer. They
 * cover receiving a coupon in the redemption centre reached from the mall tab's navigation, then
 * exchanging codes and switching tabs in my coupons reached from the user centre. Assertions read
 * toasts, screen texts and the server's seed data, where user_bonus lines without an order_id
 * count as unused. One test adds a code to the seed first, so the exchange has a valid code to
 * accept.
 */
package com.branobex.gxw520;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ShopServer;

/** Coupons: the redemption centre (mall home navigation) and my coupons (user centre), logged in. */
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
        // The extra settle lets the login finish before a test starts clicking.
        Host.settle(500);
    }

    @Test
    public void receivedInTheCentreItShowsUnderUnusedCoupons() throws Exception {
        Host.tab(main, 1);
        assertTrue(Host.waitForText(main, "领券中心"));
        View item = GoodDetailTest.find(main.getWindow().getDecorView(), "领券中心");
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        item.performClick();
        Activity centre = Host.open(Host.next(main));
        assertTrue(Host.waitForText(centre, "全场满99减10"));
        ListView coupons = (ListView) centre.findViewById(R.id.listview_header);
        assertEquals("立即领取", ((TextView) coupons.getChildAt(0).findViewById(R.id.tv_get_finish)).getText().toString());
        // Clicking row 0 of the list receives that coupon, whose button first reads 立即领取.
        coupons.performItemClick(coupons.getChildAt(0), 0, 0);
        Host.settle(1000);
        assertEquals("领取成功", Host.toast());
        assertTrue(holds(1001, "11"));
        // The coupon type's got counter on the server must read 58 after this receipt.
        assertEquals(58, server.shop.find("bonus_types", "type_id", "11").get("got").getAsInt());
        // Once received, the row shows its use button.
        assertTrue(coupons.getChildAt(0).findViewById(R.id.tv_use).isShown());

        centre.findViewById(R.id.relative_my_couponse).performClick();
        Activity mine = Host.open(Host.next(centre));
        assertTrue(Host.waitForText(mine, "全场满99减10"));
        assertTrue(Host.texts(mine).contains("全场商品满99元可用"));
    }

    @Test
    public void exchangeCodeAndTheStatesOfMyCoupons() throws Exception {
        main.findViewById(R.id.relative_coupons).performClick();
        Activity mine = Host.open(Host.next(main));
        Host.settle(1000);
        TextView code = (TextView) mine.findViewById(R.id.edit_promo_code);
        code.setText("GXVIP0000");
        // A nine-character code leaves the exchange button disabled.
        assertFalse(mine.findViewById(R.id.btn_exchange).isEnabled());
        code.setText("GXVIP00000");
        mine.findViewById(R.id.btn_exchange).performClick();
        Host.settle(1000);
        // A ten-character code that is not in the seed is rejected with a toast.
        assertEquals("优惠券码无效", Host.toast());

        code.setText("GXVIP20261");
        mine.findViewById(R.id.btn_exchange).performClick();
        Host.settle(1000);
        assertEquals("兑换成功", Host.toast());
        assertTrue(Host.waitForText(mine, "会员专享满200减30"));
        // Exchanging the same code a second time is refused as already exchanged.
        mine.findViewById(R.id.btn_exchange).performClick();
        Host.settle(1000);
        assertEquals("该优惠券码已兑换", Host.toast());

        // The third tab lists the coupons past their time: the seed's expired one.
        ViewGroup tabs = (ViewGroup) mine.findViewById(R.id.linear_choice);
        // The third tab (index 2) lists expired coupons, and a newly exchanged one must not appear
        // there.
        tabs.getChildAt(2).findViewById(R.id.relative_item).performClick();
        assertTrue(Host.waitForText(mine, "新品尝鲜券"));
        assertFalse(Host.texts(mine).contains("会员专享满200减30"));
    }

    @Test
    public void theReloadAfterAnExchangeKeepsOnePageOfGuessYouLike() throws Exception {
        // Adds a code for coupon type 14 to the server's seed so this test has its own code to
        // exchange.
        JsonObject code = new JsonObject();
        code.addProperty("code", "GXVIP20262");
        code.addProperty("type_id", "14");
        server.shop.seed.getAsJsonArray("bonus_codes").add(code);
        main.findViewById(R.id.relative_coupons).performClick();
        Activity mine = Host.open(Host.next(main));
        Host.settle(1000);
        ListView list = ((PullToRefreshListView) mine.findViewById(R.id.pullToRefresh_no_use_couponse)).getRefreshableView();
        // The guess-you-like list sits in row 1 of the unused-coupons list and holds one page of
        // 10 rows.
        ListView guessLike = (ListView) list.getAdapter().getView(1, null, list).findViewById(R.id.listview_you_love);
        assertEquals(10, guessLike.getAdapter().getCount());
        ((TextView) mine.findViewById(R.id.edit_promo_code)).setText("GXVIP20262");
        mine.findViewById(R.id.btn_exchange).performClick();
        assertTrue(Host.waitForText(mine, "会员专享满200减30"));
        Host.settle(1000);
        // If the reload after the exchange appended its page instead of replacing it, this count
        // would go past 10.
        assertEquals("the reload's page 1 replaces the guess-you-like rows", 10, guessLike.getAdapter().getCount());
    }

    @Test
    public void theUsedTabSaysWhenItHoldsNoCoupon() throws Exception {
        main.findViewById(R.id.relative_coupons).performClick();
        Activity mine = Host.open(Host.next(main));
        ((ViewGroup) mine.findViewById(R.id.linear_choice)).getChildAt(1).findViewById(R.id.relative_item).performClick();
        assertTrue(Host.waitForText(mine, "暂无数据"));
    }

    /** Whether the server holds an unused coupon of that type for the user. */
    private boolean holds(int userId, String typeId) {
        for (JsonElement e : server.shop.seed.getAsJsonArray("user_bonus")) {
            JsonObject b = e.getAsJsonObject();
            // A coupon counts as held only if it matches both the user and the type and has no
            // order_id, meaning it is not yet used.
            if (b.get("user_id").getAsInt() == userId && b.get("type_id").getAsString().equals(typeId) && !b.has("order_id")) return true;
        }
        return false;
    }
}
