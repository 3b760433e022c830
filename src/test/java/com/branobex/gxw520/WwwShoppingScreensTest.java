/*
 * Robolectric tests that start each shopping screen with the extras its callers would pass and
 * check that it shows. A further test logs in, routes the bean exchange address on the test
 * server, and checks both the balance text the screen renders and the user id its request carries.
 * Host launches, waits and serves, and the route handler writes into a one-element array so the
 * test can read what was sent.
 */
package com.branobex.gxw520;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.branobex.IContance.IConstants;
import com.branobex.gxw520.www.BrowsingHistoryActivity;
import com.branobex.gxw520.www.BuyGoodsListActivity;
import com.branobex.gxw520.www.CommodityAlreadyChoiceActivity;
import com.branobex.gxw520.www.CommodityGiftBuyActivity;
import com.branobex.gxw520.www.CommodityServiceDistributionActivity;
import com.branobex.gxw520.www.ContactCustomerServiceActivity;
import com.branobex.gxw520.www.DetailDownLoadMoreActivity;
import com.branobex.gxw520.www.DropPriceNotificationActivity;
import com.branobex.gxw520.www.EvaluationActivity;
import com.branobex.gxw520.www.FocusInterfaceActivity;
import com.branobex.gxw520.www.GoodOrderActivity;
import com.branobex.gxw520.www.GuessYouLikeActivity;
import com.branobex.gxw520.www.RankingCommodityActivity;
import com.branobex.gxw520.www.RecommendedAccessoriesActivity;
import com.branobex.gxw520.www.SiteActivity;
import com.branobex.gxw520.www.SwitchTBCPlatformActivity;
import com.branobex.gxw520.www.TBjoyActivity;
import com.branobex.gxw520.www.TBjoyDetailActivity;
import com.branobex.gxw520.www.ToStoreActivity;
import com.branobex.model.order_comment.Orderlist;
import com.branobex.model.shopping.GoodsList;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The www generation's shopping screens, which nothing routes to: each opens with the extras its
 * callers pass and shows its screen. Their older API is not served, so their requests end on the
 * error path.
 */
@RunWith(RobolectricTestRunner.class)
public class WwwShoppingScreensTest {

    @Test
    public void wwwShoppingScreensOpen() throws Exception {
        // Set up before any screen opens, since a screen may send requests as soon as it starts.
        Host.server();
        // Screens that need no extras, each started from a bare intent built by Host.to.
        Class<?>[] plain = {BrowsingHistoryActivity.class, CommodityAlreadyChoiceActivity.class,
                CommodityGiftBuyActivity.class, CommodityServiceDistributionActivity.class,
                ContactCustomerServiceActivity.class, DetailDownLoadMoreActivity.class,
                DropPriceNotificationActivity.class, FocusInterfaceActivity.class,
                GuessYouLikeActivity.class, RankingCommodityActivity.class,
                RecommendedAccessoriesActivity.class, SiteActivity.class, SwitchTBCPlatformActivity.class,
                TBjoyActivity.class, ToStoreActivity.class};
        for (Class<?> c : plain) {
            Host.shown(Host.to(c));
        }
        // Opened a second time, now with isGoods set to false, so this flag is exercised as well
        // as the bare launch.
        Host.shown(Host.to(FocusInterfaceActivity.class).putExtra("isGoods", false));
        GoodsList goods = new GoodsList();
        goods.setPName("T-shirt");
        goods.setPrice("12.5");
        goods.setBuyNum("2");
        ArrayList<GoodsList> list = new ArrayList<GoodsList>();
        list.add(goods);
        // The one-row list goes through putExtra's Serializable overload, under the goodslist
        // name.
        Host.shown(Host.to(BuyGoodsListActivity.class).putExtra("goodslist", list));
        Host.shown(Host.to(GoodOrderActivity.class).putExtra("order", 0));
        // An order row with its item id and spid set, passed whole under the comment extra.
        Orderlist comment = new Orderlist();
        comment.setIid("7600");
        comment.setSpid(1);
        Host.shown(Host.to(EvaluationActivity.class).putExtra("comment", comment));
        // TBjoyActivity passes the list row's goods address, which the older API serves.
        Host.shown(Host.to(TBjoyDetailActivity.class).putExtra("TB_url", IConstants.URL.host_url + "tbjoy/index/goods"));
    }

    /** The bean exchange asks for the balance of the user who is logged in. */
    @Test
    public void theBeanExchangeAsksForTheLoggedInUsersBalance() throws Exception {
        // One-element array so the route lambda can hand the decoded request body back to the
        // test.
        String[] asked = new String[1];
        Host.server().route("192.168.1.100/tbChange", req -> {
            // The body arrives form-encoded, so it is decoded back to plain JSON text before the
            // prefix check below.
            asked[0] = java.net.URLDecoder.decode(req.body, "UTF-8");
            return "{\"TBnum\":\"36\"}";
        });
        // Logs in first, because the test expects the request to carry this login's user id, 1001.
        Host.login(Host.main(), "13800138000", "123456");
        Activity joy = Host.open(Host.to(TBjoyActivity.class));
        assertTrue(Host.waitForText(joy, "剩余TB豆：36枚"));
        // Passing asked[0] as the message shows the actual body when the prefix check fails.
        assertTrue(asked[0], asked[0].startsWith("TBnum={\"user_id\":\"1001\"}"));
    }
}
