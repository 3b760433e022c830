/*
 * Each test starts the main screen, switches to tab 1 and taps one of the home's entries through
 * fromHome. fromHome checks which activity the started intent names, then opens that activity. The
 * test waits for seeded goods names to appear, taps a row and checks the goods-detail intent with
 * assertGoodsDetail. Expected values are either fixed goods ids or read back from the adapter or
 * from the shop server's data. The flash-sale test also uses the current clock to decide which
 * session should be on screen.
 */
package com.branobex.gxw520;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.branobex.gxw520.activity.EveryDaySnapUpActivity;
import com.branobex.gxw520.activity.FindGoodActivity;
import com.branobex.gxw520.activity.FindGoodThingDetailActivity;
import com.branobex.gxw520.activity.GoodDetailActivity;
import com.branobex.gxw520.activity.NewGoodRecomentActivity;
import com.branobex.gxw520.activity.RankingActivity;
import com.branobex.gxw520.activity.StoreDetailActivity;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ShopServer;

/**
 * The mall home's goods lists (tab 1 of the main screen): new goods, the ranking, find-good and
 * the flash sale, each opened from the home's own entries, showing what the shop's server
 * computes and opening the goods detail of the item tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class MallScreensTest {

    @Test
    public void newGoodsListsTheNewGoodsAndOpensTheOneTapped() throws Exception {
        Activity list = fromHome(R.id.relative_newgoods, NewGoodRecomentActivity.class);
        assertTrue(Host.waitForText(list, "横县茉莉花茶 250g"));
        ListView lv = ((PullToRefreshListView) list.findViewById(R.id.listView_new_recomment_good)).getRefreshableView();
        // The pull-to-refresh list adds header and footer views around the data rows, so those are
        // subtracted to count the goods alone.
        assertEquals("the six new goods", 6, lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
        // Positions below the header count belong to headers, so this is the first goods row.
        int row = lv.getHeaderViewsCount();
        lv.performItemClick(null, row, 0);
        // The expected id is taken from the adapter item at that row, so the check holds whatever
        // order the server returns the new goods in.
        assertGoodsDetail(list, ((com.branobex.gxw520.model.store_street.GoodList) lv.getItemAtPosition(row)).getGoodsId());
    }

    @Test
    public void rankingShowsTheBestSellingCategoryFirstAndItsGoodsBySales() throws Exception {
        Activity ranking = fromHome(R.id.relative_listgoods, RankingActivity.class);
        assertTrue("categories by sales", Host.waitForText(ranking, "食品生鲜"));
        // Waiting for the best seller's name also makes sure the recycler has laid out its first
        // child before getChildAt(0) is read.
        assertTrue("best seller first", Host.waitForText(ranking, "柳州螺蛳粉 5袋装"));
        RecyclerView rv = (RecyclerView) ranking.findViewById(R.id.recycler_shop_street);
        rv.getChildAt(0).performClick();
        // The first ranked row is the goods item with id 1006, the same id the clothing channel
        // test expects for the best seller there.
        assertGoodsDetail(ranking, "1006");

        // The hot searches list the goods whose name holds the word.
        ranking.findViewById(R.id.relative_hot_search).performClick();
        assertTrue(Host.waitForText(ranking, "螺蛳粉"));
        assertTrue(Host.waitForText(ranking, "柳州螺蛳粉 5袋装"));
    }

    @Test
    public void rankingsShopTabListsTheStoresOfACategoryAndOpensOne() throws Exception {
        Activity ranking = fromHome(R.id.relative_listgoods, RankingActivity.class);
        assertTrue(Host.waitForText(ranking, "食品生鲜"));
        ranking.findViewById(R.id.relative_people_shop).performClick();
        assertTrue(Host.waitForText(ranking, "广西特产旗舰店"));
        // The second store exists in the data but sells nothing in the shown category, so its
        // absence proves the list is filtered.
        assertFalse("only stores with goods of the category", Host.texts(ranking).contains("南宁数码专营店"));
        GoodDetailTest.tap(ranking.getWindow().getDecorView(), "广西特产旗舰店");
        Intent store = Host.next(ranking);
        assertEquals(StoreDetailActivity.class.getName(), store.getComponent().getClassName());
        // The store is passed by its ru_id, and "1" is the store the shop street test also opens.
        assertEquals("1", store.getStringExtra("ru_id"));
    }

    @Test
    public void findGoodOpensAChannelOfACategoryAndItsGoods() throws Exception {
        Activity find = fromHome(R.id.relative_find_good_goods, FindGoodActivity.class);
        ListView lv = ((PullToRefreshListView) find.findViewById(R.id.listView_find_good)).getRefreshableView();
        // Polls in 50 ms steps, up to about five seconds, until the three banner rows have
        // arrived; this list has no header in the count, so position 0 below is the first banner.
        for (int i = 0; i < 100 && lv.getCount() < 3; i++) Host.settle(50);
        assertEquals("the column's banners", 3, lv.getCount());
        lv.performItemClick(null, 0, 0);
        Intent next = Host.next(find);
        assertEquals(FindGoodThingDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity channel = Host.open(next);
        assertTrue(Host.waitForText(channel, "横县茉莉花茶 250g"));
        assertTrue(Host.texts(channel).contains("梧州六堡茶 500g"));
        // A goods item outside the channel's category must not appear.
        assertFalse(Host.texts(channel).contains("柳州螺蛳粉 5袋装"));
        ((RecyclerView) channel.findViewById(R.id.recycle_find_good)).getChildAt(0).performClick();
        assertGoodsDetail(channel, "1003");
    }

    @Test
    public void flashSaleShowsTheCurrentSessionsGoodsWithTheirStock() throws Exception {
        // The server object gives the test the shop's own data, from which the expected session
        // and goods are computed.
        ShopServer server = Host.server();
        Activity sale = fromHome(R.id.relative_go_every_day, EveryDaySnapUpActivity.class);
        JsonObject session = null;
        for (JsonObject s : server.shop.list("spikes")) {
            // Both sides are zero-padded 24-hour "HH:mm" strings, so string order matches time
            // order: at 14:05 a session ending "16:00" compares greater and is taken, one ending
            // "12:00" is skipped.
            if (s.get("end").getAsString().compareTo(new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date())) > 0) {
                session = s;
                break;
            }
        }
        // Fails if every listed session has already ended at the moment the test runs.
        assertNotNull(session);
        JsonObject first = session.getAsJsonArray("goods").get(0).getAsJsonObject();
        String name = server.shop.goods(first.get("goods_id").getAsString()).get("goods_name").getAsString();
        assertTrue(Host.waitForText(sale, name));
        // The screen shows the sale price from the data behind a currency sign.
        assertTrue(Host.texts(sale).contains("￥" + first.get("spike_price").getAsString()));
        // spike_number is read as an int so the expected stock text has no decimal part.
        assertTrue(Host.texts(sale).contains("仅剩" + first.get("spike_number").getAsInt() + "件"));
        ListView lv = ((PullToRefreshListView) sale.findViewById(R.id.pullToRefresh_every_day_snap)).getRefreshableView();
        lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
        assertGoodsDetail(sale, first.get("goods_id").getAsString());
    }

    /** Opens tab 1 and taps one of its entries; returns the screen it starts. */
    static Activity fromHome(int entry, Class<?> expected) throws Exception {
        // Each call starts a fresh main screen, so the returned screen never depends on an earlier
        // test's state.
        Activity main = Host.main();
        Host.tab(main, 1);
        // Waiting for the navigation grid's text gives the tab time to load, so the entry views
        // exist before the click.
        Host.waitForText(main, "新鲜水果");
        main.findViewById(entry).performClick();
        Intent next = Host.next(main);
        // Comparing class names before opening means a wrong route fails here with both names, not
        // later as a cast or a missing view.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Host.open(next);
    }

    static void assertGoodsDetail(Activity from, String goodsId) {
        Intent detail = Host.next(from);
        // Checked first so that a tap which starts nothing gives a clear message instead of
        // failing inside getComponent.
        assertNotNull("a goods detail was opened", detail);
        assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(goodsId, detail.getStringExtra("goods_id"));
    }
}
