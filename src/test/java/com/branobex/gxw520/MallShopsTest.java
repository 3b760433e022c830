/*
 * Drives the main screen and directly started screens through the store, market and channel
 * routes, checking what each one shows against the shop server's data. Some tests also check the
 * intent, and its extras, that a tap starts. Following a store and liking a market are run twice:
 * logged out, where the test expects a toast, a login screen or both, and logged in after
 * Host.login. Afterwards the test reopens the screen or reads the server's state to check the
 * change was kept. market reopens tab 1 and taps the first market, so one test can revisit the
 * market screen after logging in. shown and findPager search the view tree depth first for a
 * particular view the usual id lookup cannot single out.
 */
package com.branobex.gxw520;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.branobex.gxw520.activity.CityDetailsActivity;
import com.branobex.gxw520.activity.ClothingCityProjectActivity;
import com.branobex.gxw520.activity.ClothingProjectActivity;
import com.branobex.gxw520.activity.DetailClassificationActivity;
import com.branobex.gxw520.activity.LoginInterfaceActivity;
import com.branobex.gxw520.activity.MainActivity;
import com.branobex.gxw520.activity.SharedLifeActivity;
import com.branobex.gxw520.activity.ShopStreetActivity;
import com.branobex.gxw520.activity.SpecialtyFoodActivity;
import com.branobex.gxw520.activity.StoreDetailActivity;
import com.branobex.gxw520.activity.StoreListActivity;
import com.branobex.gxw520.activity.WebViewH5Activity;
import com.branobex.gxw520.model.SpecificSortInfo;
import com.branobex.gxw520.model.store_street.GoodList;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ShopServer;

/**
 * The mall home's ways to the shops and channels and out of the app's lists: the shop street, the
 * navigation grid's store list, a store's page with following it, a specialty market with liking
 * its goods, the specialties screen, the clothing channel and city, shared life, an H5 banner and
 * the scan button.
 */
@RunWith(RobolectricTestRunner.class)
public class MallShopsTest {

    @Test
    public void shopStreetListsTheStoresOfEachCategoryAndOpensOne() throws Exception {
        // Reuses the mall screens' helper, which already asserts that the shop street screen is
        // the one started.
        Activity street = MallScreensTest.fromHome(R.id.relative_go_shop_street, ShopStreetActivity.class);
        assertTrue("categories", Host.waitForText(street, "食品生鲜"));
        assertTrue(Host.waitForText(street, "广西特产旗舰店"));
        // Only the texts up to two entries past the flagship store are checked. This keeps the
        // check to the first category's part of the screen: if the store's name is at index 7,
        // entries 0 to 8 are searched.
        assertFalse("only stores with goods of the category", Host.texts(street).subList(0, Host.texts(street).indexOf("广西特产旗舰店") + 2).contains("南宁数码专营店"));
        // The store list lives inside the first page of the category pager, so the recycler is
        // looked up under that page, not in the whole screen.
        RecyclerView stores = (RecyclerView) ((ViewPager) street.findViewById(R.id.view_pager_store)).getChildAt(0).findViewById(R.id.recycler_shop_street);
        stores.getChildAt(0).findViewById(R.id.relative_go_shop).performClick();
        Intent next = Host.next(street);
        assertEquals(StoreDetailActivity.class.getName(), next.getComponent().getClassName());
        // The started store page gets the store's id as the ru_id extra.
        assertEquals("1", next.getStringExtra("ru_id"));
    }

    @Test
    public void aStoreFromTheNavigationGridIsFollowedOnceLoggedIn() throws Exception {
        ShopServer server = Host.server();
        MainActivity main = Host.main();
        Host.tab(main, 1);
        // Waits for the grid's store entry text so the grid has laid out its cells before a child
        // index is used.
        Host.waitForText(main, "品牌店铺");
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.recycler_naviugation);
        // The sixth cell of the navigation grid is the one that opens the store list.
        grid.getChildAt(5).performClick();
        Activity list = Host.open(Host.next(main));
        assertEquals(StoreListActivity.class, list.getClass());
        assertTrue(Host.waitForText(list, "桂林家居生活馆"));
        assertTrue(Host.texts(list).contains("已经有56人关注"));
        list.findViewById(R.id.relative_shop_image).performClick();
        Activity store = Host.open(Host.next(list));
        assertTrue(Host.waitForText(store, "已有128人关注"));
        int goods = 0;
        // Counts the seeded goods whose ru_id is "1" so the page's goods total can be compared:
        // three such goods mean the page must show "3".
        for (com.google.gson.JsonObject g : server.shop.list("goods")) if ("1".equals(g.get("ru_id").getAsString())) goods++;
        assertTrue(Host.texts(store).containsAll(Arrays.asList("广西特产旗舰店", String.valueOf(goods), "柳州螺蛳粉 5袋装")));

        // Logged out, following asks for the login first.
        store.findViewById(R.id.tv_focus).performClick();
        // The tap starts the login screen instead of sending a follow.
        assertEquals(LoginInterfaceActivity.class.getName(), Host.next(store).getComponent().getClassName());

        Host.login(main, "13800138000", "123456");
        // The store page is opened again directly with ru_id "1" after the login, so it loads with
        // the logged-in state.
        Activity again = Host.open(new Intent(main, StoreDetailActivity.class).putExtra("ru_id", "1"));
        assertTrue(Host.waitForText(again, "关注"));
        again.findViewById(R.id.tv_focus).performClick();
        // Following adds one to the count shown on the page, 128 to 129.
        assertTrue(Host.waitForText(again, "已有129人关注"));
        assertEquals("关注成功", Host.toast());
        assertTrue(Host.texts(again).contains("已关注"));
        // The server keeps the followed store ids per user id, and 1001 is the id under which this
        // account's follows are stored.
        assertEquals(Arrays.asList("1"), server.shop.followedStores.get(1001));

        // Tapping again unfollows.
        again.findViewById(R.id.tv_focus).performClick();
        // Unfollowing takes the count back to 128 and leaves the user's list empty, not removed.
        assertTrue(Host.waitForText(again, "已有128人关注"));
        assertEquals("取消关注成功", Host.toast());
        assertTrue(server.shop.followedStores.get(1001).isEmpty());
    }

    @Test
    public void aMarketOfTheHomeShowsItsGoodsWhichALoggedInUserLikes() throws Exception {
        MainActivity main = Host.main();
        Activity city = market(main);
        assertTrue(Host.waitForText(city, "桂林罗汉果 10个礼盒装"));
        // The market's name, slogan and like count come from its own data.
        assertTrue(Host.texts(city).containsAll(Arrays.asList("桂林馆", "山水甲天下 桂林好物", "35人喜欢")));
        // A goods item from another city must not appear among this market's goods.
        assertFalse("only the market's goods", Host.texts(city).contains("柳州螺蛳粉 5袋装"));

        // Logged out, a like asks for the login.
        city.findViewById(R.id.relative_love).performClick();
        // Logged out, a like gives a toast and also starts the login screen.
        assertEquals("请先登录才可以点赞", Host.toast());
        assertEquals(LoginInterfaceActivity.class.getName(), Host.next(city).getComponent().getClassName());

        Host.login(main, "13800138000", "123456");
        // The market is reopened after login so the screen picks up the logged-in state before the
        // like.
        city = market(main);
        assertTrue(Host.waitForText(city, "35人喜欢"));
        city.findViewById(R.id.relative_love).performClick();
        // The like raises the shown count by one, 35 to 36.
        assertTrue(Host.waitForText(city, "36人喜欢"));
        assertEquals("点赞成功", Host.toast());
        Activity again = market(main);
        // A third, fresh screen reads the count from the server, so 36 here shows the like was
        // stored, not only drawn.
        assertTrue("the server keeps the like", Host.waitForText(again, "36人喜欢"));
        again.findViewById(R.id.image_good).performClick();
        // The market's first goods image opens the detail of goods item 1002.
        MallScreensTest.assertGoodsDetail(again, "1002");
    }

    /** A market's goods open from its own screen after another market's screen was opened. */
    @Test
    public void aMarketsGoodsOpenFromItsOwnScreenAfterAnotherMarketWasOpened() throws Exception {
        MainActivity main = Host.main();
        Activity guilin = market(main);
        assertTrue(Host.waitForText(guilin, "桂林罗汉果 10个礼盒装"));
        ((RecyclerView) main.findViewById(R.id.recycler_project_select)).getChildAt(1).performClick();
        Activity liuzhou = Host.open(Host.next(main));
        assertTrue(Host.waitForText(liuzhou, "柳州螺蛳粉 5袋装"));
        // The tap is made on the earlier screen, so its goods must still come from its own market
        // and not from the one opened last.
        guilin.findViewById(R.id.image_good).performClick();
        MallScreensTest.assertGoodsDetail(guilin, "1002");
    }

    /** Taps the mall home's first market (Guilin). */
    private static Activity market(MainActivity main) throws Exception {
        Host.tab(main, 1);
        // Waiting for the first market's name makes sure the market recycler has its children
        // before getChildAt(0).
        Host.waitForText(main, "桂林馆");
        ((RecyclerView) main.findViewById(R.id.recycler_project_select)).getChildAt(0).performClick();
        Intent next = Host.next(main);
        // Asserts the market screen class before opening, as fromHome does for other entries.
        assertEquals(CityDetailsActivity.class.getName(), next.getComponent().getClassName());
        return Host.open(next);
    }

    @Test
    public void theSpecialtiesScreenListsTheSpecialtiesAndOpensACategoryOfThem() throws Exception {
        // Nothing on the main screen's routes opens it: the host starts it.
        Activity main = Host.main();
        Activity food = Host.open(new Intent(main, SpecialtyFoodActivity.class));
        assertTrue(Host.waitForText(food, "广西好茶"));
        assertTrue(Host.texts(food).containsAll(Arrays.asList("广西鲜果", "横县茉莉花茶 梧州六堡茶")));
        ListView lv = ((PullToRefreshListView) food.findViewById(R.id.PullToRefresh_scroll_china)).getRefreshableView();
        // Header and footer rows are subtracted so that only the three specialty rows are counted.
        assertEquals("the three specialties", 3, lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
        // The pager header is a row too: a tap on it opens nothing.
        lv.performItemClick(null, 0, 0);
        // A null next intent means the tap on the header started nothing.
        assertEquals(null, Host.next(food));
        // Header count plus one is the second specialty row, whose category id is "12".
        lv.performItemClick(null, lv.getHeaderViewsCount() + 1, 0);
        Intent next = Host.next(food);
        assertEquals(DetailClassificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", ((SpecificSortInfo) next.getSerializableExtra("info")).getCatId());
    }

    @Test
    public void theClothingChannelShowsItsBannersSubCategoriesAndBestSellers() throws Exception {
        // Nothing on the main screen's routes opens it: the host starts it.
        Activity main = Host.main();
        // The channel reads its category id and title from these two extras.
        Activity channel = Host.open(new Intent(main, ClothingProjectActivity.class).putExtra("catId", "3").putExtra("catName", "服饰鞋包"));
        assertTrue(Host.waitForText(channel, "柳州螺蛳粉 5袋装"));
        assertTrue(Host.texts(channel).containsAll(Arrays.asList("服饰鞋包", "全部", "为你推荐")));
        // isShown is true only if the banner view and all its ancestors are visible.
        assertTrue("the category's banners", channel.findViewById(R.id.frame_banner).isShown());
        GridView best = (GridView) channel.findViewById(R.id.gridView);
        assertEquals("柳州螺蛳粉 5袋装", ((GoodList) best.getItemAtPosition(0)).getGoodsName());
        // The grid's first child view is passed along with position 0, so the click goes through
        // the same row the adapter built.
        best.performItemClick(best.getChildAt(0), 0, 0);
        MallScreensTest.assertGoodsDetail(channel, "1006");

        GoodDetailTest.tap(channel.getWindow().getDecorView(), "全部");
        Intent street = Host.next(channel);
        assertEquals(ShopStreetActivity.class.getName(), street.getComponent().getClassName());
        // The shop street opened from the channel is passed the channel's category id.
        assertEquals("3", street.getStringExtra("catId"));
        // The sub-category item starts a screen whose serialized info carries the same category
        // id, "3".
        channel.findViewById(R.id.linear_item).performClick();
        assertEquals("3", ((SpecificSortInfo) Host.next(channel).getSerializableExtra("info")).getCat_id());
    }

    @Test
    public void theClothingCityShowsTheCategorysGoodsByTagAndOpensOne() throws Exception {
        // Only an adapter that nothing uses opens it: the host starts it.
        Activity main = Host.main();
        // The extra names are used as the screen reads them: from_type selects the mode and
        // cart_id holds the category id.
        Activity city = Host.open(new Intent(main, ClothingCityProjectActivity.class).putExtra("from_type", 5).putExtra("cart_id", "3"));
        assertTrue(Host.waitForText(city, "民族风刺绣连衣裙"));
        // The sold-out marker is shown on a goods card alongside the available goods.
        assertTrue(Host.texts(city).containsAll(Arrays.asList("服装城", "服饰鞋包", "帆布双肩包", "已售罄")));
        assertFalse("only the category's goods", Host.texts(city).contains("柳州螺蛳粉 5袋装"));
        assertTrue("the category's banners", city.findViewById(R.id.frame_banner).isShown());
        // The category's tags narrow the goods to a sub-category's.
        TaokeGoodsTest.tap(city, "服饰鞋包");
        assertTrue(Host.waitForText(city, "男装鞋包"));
        TaokeGoodsTest.tap(city, "男装鞋包");
        // A fixed settle is used here, not waitForText, because the next checks include a text
        // that must have disappeared.
        Host.settle(800);
        assertTrue(Host.texts(city).contains("纯棉短袖T恤 男款"));
        assertFalse(Host.texts(city).contains("民族风刺绣连衣裙"));
        GridView goods = (GridView) city.findViewById(R.id.gridview_good);
        goods.performItemClick(goods.getChildAt(0), 0, 0);
        // The first card after narrowing to the sub-category is goods item 1012.
        MallScreensTest.assertGoodsDetail(city, "1012");
    }

    @Test
    public void sharedLifeShowsItsTitleAndCards() throws Exception {
        // Nothing opens it: the host starts it, as its own helper would.
        Activity life = Host.open(new Intent(Host.main(), SharedLifeActivity.class).putExtra("type", 2));
        assertTrue(Host.texts(life).contains("逛商城"));
        // The adapter count is read, not the laid-out children, so cards off screen are counted
        // too.
        assertEquals("eight cards and the load-more row", 9, ((RecyclerView) life.findViewById(R.id.recycler_gridview)).getAdapter().getItemCount());
    }

    @Test
    public void anH5BannerOpensItsPageAndTheScanButtonTheScanner() throws Exception {
        MainActivity main = Host.main();
        Host.tab(main, 1);
        Host.waitForText(main, "新鲜水果");
        // The banner's pager is found by searching depth first under the home list's banner view.
        ViewPager banner = findPager(main.findViewById(R.id.pullToRefresh_home).findViewById(R.id.common_mzBanner));
        assertNotNull(banner);
        // Halving the page count and rounding down to a multiple of three, then adding two, picks
        // a page near the middle whose index leaves remainder 2 on division by three. For example,
        // 1000 pages give 500/3 = 166, 166·3 = 498, plus 2 = 500.
        banner.setCurrentItem(banner.getAdapter().getCount() / 2 / 3 * 3 + 2, false);
        Host.idle(100);
        // Activities started while the home loaded are cleared, so the next intent read is the
        // banner's.
        shadowOf(main).clearNextStartedActivities();
        for (int i = 0; i < banner.getChildCount(); i++) {
            // The pager keeps neighbouring pages laid out; the one whose left edge equals the
            // pager's scroll offset is the page in view, and only it is clicked.
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) banner.getChildAt(i).performClick();
        }
        Intent h5 = Host.next(main);
        assertNotNull(h5);
        assertEquals(WebViewH5Activity.class.getName(), h5.getComponent().getClassName());
        // The H5 screen receives the banner's page address in the url extra.
        assertEquals("http://h5.shop.example/client/cn/activity/newuser.html", h5.getStringExtra("url"));
        Activity page = Host.open(h5);
        // The shadow WebView records the last address loaded, which must be the same one passed
        // in.
        assertEquals("http://h5.shop.example/client/cn/activity/newuser.html",
                shadowOf((WebView) page.findViewById(R.id.webview_h5)).getLastLoadedUrl());

        // The scan button opens the scanner once the camera may be used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // the title bar's button (the list's footer holds another view of that id)
        shown(main.getWindow().getDecorView(), R.id.relative_scan).performClick();
        // With the camera permission granted, the scan button starts the scanner directly.
        Intent scan = Host.next(main);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
    }

    private static View shown(View v, int id) {
        // A match must be on screen and have a click listener, which rules out an attached but
        // hidden view with the same id.
        if (v.getId() == id && v.isShown() && v.hasOnClickListeners()) return v;
        // Children are searched depth first in order, so the first view that matches in layout
        // order is returned.
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = shown(((android.view.ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        // Null means no shown, clickable view with that id exists under v.
        return null;
    }

    private static ViewPager findPager(View v) {
        // A ViewPager is returned at once, without looking inside it, so a pager nested in another
        // is never reached.
        if (v instanceof ViewPager) return (ViewPager) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ViewPager p = findPager(g.getChildAt(i));
                if (p != null) return p;
            }
        }
        // Null when there is no ViewPager anywhere under v.
        return null;
    }
}
