/*
 * Robolectric tests that drive the app against the shop server that Host starts. Each one follows
 * a goods, a store or a topic through the app's own screens, then opens 我的关注 to check the listing,
 * and finally removes the follow. Every check compares what the screen shows with the server's
 * follow maps, which are keyed by user id; the phone number used to log in here maps to user 1001.
 * The server and its maps persist across tests, so each test either ends with the follow removed
 * or, like the paging test, restores the seed in a finally block.
 */
package com.branobex.gxw520;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.branobex.gxw520.activity.CityDetailsActivity;
import com.branobex.gxw520.activity.FocusActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ShopServer;

/** Following a goods, a store and a topic from their own screens, each then in 我的关注, and removing the follow. */
@RunWith(RobolectricTestRunner.class)
public class FocusTest {

    /**
     * These names must match the seed's texts exactly, because the tap helper compares a view's
     * whole text with equals.
     */
    private static final String KUMQUAT = "融安金桔 3斤装", STORE = "广西特产旗舰店";

    @Test
    public void followAGoodsSeeItInMyFollowsThenRemoveIt() throws Exception {
        ShopServer server = Host.server();
        Activity main = Host.main();
        Host.login(main, "13800138000", "123456");
        Activity detail = GoodDetailTest.openFromMallHome(main, KUMQUAT);
        // The collect area toggles the follow. The 600 ms of real time let the request finish and
        // its toast appear before the checks run.
        detail.findViewById(R.id.relative_collect).performClick();
        Host.settle(600);
        assertEquals("收藏成功", Host.toast());
        assertTrue(detail.findViewById(R.id.image_collect).isSelected());
        // The server keeps followed goods as a list of goods-id strings per user. Comparing with a
        // one-element list fails if an earlier test left any other goods followed.
        assertEquals(Collections.singletonList("1005"), server.shop.followedGoods.get(1001));

        // 我的关注 in the user centre lists it; from there its detail shows it followed.
        Host.tab(main, 2);
        GoodDetailTest.tap(main.getWindow().getDecorView(), "我的关注");
        // Host.next takes the intent that the tap started, and Host.open builds and resumes that
        // activity.
        Activity focus = Host.open(Host.next(main));
        assertEquals(FocusActivity.class, focus.getClass());
        assertTrue(Host.waitForText(focus, KUMQUAT));
        ListView followed = (ListView) focus.findViewById(R.id.listview_focus);
        assertEquals(1, followed.getAdapter().getCount());
        // Clicks row 0. Only the position matters to the list, which is why the id is passed as 0.
        followed.performItemClick(followed.getChildAt(0), 0, 0);
        detail = Host.open(Host.next(focus));
        Host.settle(800);
        // This detail page was opened from the list, so its selected state comes from the server
        // and not from the earlier page.
        assertTrue(detail.findViewById(R.id.image_collect).isSelected());

        detail.findViewById(R.id.relative_collect).performClick();
        Host.settle(600);
        assertEquals("取消收藏成功", Host.toast());
        assertFalse(detail.findViewById(R.id.image_collect).isSelected());
        // After the unfollow, the user's entry stays in the map as an empty list, so get does not
        // return null here.
        assertTrue(server.shop.followedGoods.get(1001).isEmpty());

        // Back in 我的关注, the goods tab reloads without it.
        GoodDetailTest.tap(focus.getWindow().getDecorView(), "商品");
        Host.settle(800);
        // The ListView is looked up again and its adapter count re-read, so the check sees the
        // reloaded data.
        assertEquals(0, ((ListView) focus.findViewById(R.id.listview_focus)).getAdapter().getCount());
    }

    /** With the network gone, the followed goods say that they could not be loaded. */
    @Test
    public void theFollowedGoodsSayWhenTheyCannotBeLoaded() throws Exception {
        Activity main = Host.main();
        Host.login(main, "13800138000", "123456");
        Host.tab(main, 2);
        GoodDetailTest.tap(main.getWindow().getDecorView(), "我的关注");
        // The intent is taken while still online, and the screen is only opened after
        // Host.offline. As a result, its very first load is the one that fails.
        Intent toFocus = Host.next(main);
        Host.offline();
        Host.open(toFocus);
        Host.settle(1500);
        // Host.toasts gathers every app toast shown in this test, so the failure message is found
        // even if other toasts came after it. The list is the assertion message, so a failure
        // prints it.
        assertTrue(Host.toasts().toString(), Host.toasts().contains("数据加载失败，请检查当前网络是否流畅！"));
    }

    @Test
    public void aFollowedStoreIsListedUnderShopsUntilUnfollowedFromItsPage() throws Exception {
        ShopServer server = Host.server();
        Activity main = Host.main();
        Host.login(main, "13800138000", "123456");
        Host.tab(main, 1);
        // Waits until the mall home has loaded before tapping the shop street entry.
        Host.waitForText(main, "新鲜水果");
        main.findViewById(R.id.relative_go_shop_street).performClick();
        Activity street = Host.open(Host.next(main));
        assertTrue(Host.waitForText(street, STORE));
        // The store list sits on the ViewPager's first page. Child 0 of the RecyclerView is the
        // first store row, which holds STORE.
        RecyclerView stores = (RecyclerView) ((ViewPager) street.findViewById(R.id.view_pager_store)).getChildAt(0).findViewById(R.id.recycler_shop_street);
        stores.getChildAt(0).findViewById(R.id.relative_go_shop).performClick();
        Activity store = Host.open(Host.next(street));
        assertTrue(Host.waitForText(store, "关注"));
        store.findViewById(R.id.tv_focus).performClick();
        assertTrue(Host.waitForText(store, "已关注"));

        // myFollows opens 我的关注 on its store tab.
        Activity focus = myFollows(main, "店铺");
        assertTrue(Host.waitForText(focus, STORE));
        GoodDetailTest.tap(focus.getWindow().getDecorView(), STORE);
        Intent again = Host.next(focus);
        // The store row passes the store's ru_id, here "1", to the store page it opens.
        assertEquals("1", again.getStringExtra("ru_id"));
        store = Host.open(again);
        assertTrue(Host.waitForText(store, "已关注"));
        store.findViewById(R.id.tv_focus).performClick();
        Host.settle(600);
        assertEquals("取消关注成功", Host.toast());
        assertTrue(server.shop.followedStores.get(1001).isEmpty());

        // Tapping the tab again makes the list load anew from the server.
        GoodDetailTest.tap(focus.getWindow().getDecorView(), "店铺");
        Host.settle(800);
        // Host.texts skips views that are not shown, so only rows that are actually visible are
        // counted.
        assertFalse(Host.texts(focus).contains(STORE));
    }

    @Test
    public void aLikedTopicIsListedUnderTopicsUntilUnliked() throws Exception {
        ShopServer server = Host.server();
        Activity main = Host.main();
        Host.login(main, "13800138000", "123456");
        Host.tab(main, 1);
        main.findViewById(R.id.relative_project).performClick();
        Activity topics = Host.open(Host.next(main));
        assertTrue(Host.waitForText(topics, "桂林馆"));
        // The topic starts with zero likes, and tapping its count likes it, which raises the count
        // to one.
        TaokeGoodsTest.tap(topics, "0人喜欢");
        assertTrue(Host.waitForText(topics, "1人喜欢"));
        assertEquals("已喜欢", Host.toast());

        Activity focus = myFollows(main, "专题");
        assertTrue(Host.waitForText(focus, "桂林馆"));
        assertTrue(Host.texts(focus).contains("山水甲天下 桂林好物"));
        GoodDetailTest.tap(focus.getWindow().getDecorView(), "桂林馆");
        Intent market = Host.next(focus);
        // Only the target of the intent is checked; the city page itself is not opened.
        assertEquals(CityDetailsActivity.class.getName(), market.getComponent().getClassName());

        // Unliked on the topics screen, it leaves the list.
        TaokeGoodsTest.tap(topics, "1人喜欢");
        assertTrue(Host.waitForText(topics, "0人喜欢"));
        // Unliking on the topics screen, which is still open, empties user 1001's list of liked
        // markets.
        assertTrue(server.shop.followedMarkets.get(1001).isEmpty());
        GoodDetailTest.tap(focus.getWindow().getDecorView(), "专题");
        Host.settle(800);
        assertFalse(Host.texts(focus).contains("桂林馆"));
    }

    @Test
    public void followedTopicsPastTheFirstPageLoadAtTheListsEnd() throws Exception {
        ShopServer server = Host.server();
        // The seed's markets array is changed in place, so the server serves these extra markets.
        // Its size is recorded so the additions can be removed afterwards.
        JsonArray markets = server.shop.seed.getAsJsonArray("markets");
        int seeded = markets.size();
        List<String> liked = new ArrayList<>();
        try {
            for (int i = 0; i < 12; i++) {
                JsonObject market = new JsonObject();
                // With i from 0 to 11, this gives ids "900" to "9011" and titles 专题馆0 to 专题馆11.
                market.addProperty("market_id", "90" + i);
                market.addProperty("title", "专题馆" + i);
                market.addProperty("titles", "好物" + i);
                market.addProperty("image", "http://img.shop.example/market/90" + i + ".png");
                markets.add(market);
                liked.add("90" + i);
            }
            // This replaces user 1001's liked markets with exactly these twelve, in the order 900
            // to 9011.
            server.shop.followedMarkets.put(1001, liked);
            Activity main = Host.main();
            Host.login(main, "13800138000", "123456");
            Activity focus = myFollows(main, "专题");
            // 专题馆11 shows on the first page, while 专题馆0 is expected only after further pages load.
            assertTrue(Host.waitForText(focus, "专题馆11"));
            RecyclerView list = (RecyclerView) focus.findViewById(R.id.recycler_focus_project);
            // Tries up to 100 times, with 50 ms of real time each. Each try scrolls to the
            // adapter's current last position, which moves further as pages are appended, so that
            // reaching the end asks for the next page.
            for (int i = 0; i < 100 && !Host.texts(focus).contains("专题馆0"); i++) {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                Host.settle(50);
            }
            assertTrue(Host.texts(focus).contains("专题馆0"));
        } finally {
            while (markets.size() > seeded) markets.remove(seeded);
            server.shop.followedMarkets.remove(1001);
        }
    }

    /** 我的关注 from the user centre, on one of its tabs. */
    private static Activity myFollows(Activity main, String tab) throws Exception {
        Host.tab(main, 2);
        GoodDetailTest.tap(main.getWindow().getDecorView(), "我的关注");
        Activity focus = Host.open(Host.next(main));
        // The tab is tapped by its exact label; callers wait for its rows themselves.
        GoodDetailTest.tap(focus.getWindow().getDecorView(), tab);
        return focus;
    }
}
