package com.branobex.gxw520;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.branobex.gxw520.activity.GoodDetailActivity;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ShopServer;

/** The mall's selection list (优选清单); liking a topic (专题精选) is in FocusTest. */
@RunWith(RobolectricTestRunner.class)
public class MallTopicsTest {

    /** The mall home's 优选清单 title opens the selection list (SelectionFragment): the shop's goods a page at a time, each opening its detail. */
    @Test
    public void theSelectionListPagesTheGoodsAndOpensOne() throws Exception {
        ShopServer server = Host.server();
        Activity selection = openSelection();
        assertTrue(Host.texts(selection).contains("优选清单"));
        List<JsonObject> goods = server.shop.list("goods");
        String first = goods.get(0).get("goods_name").getAsString(), eleventh = goods.get(10).get("goods_name").getAsString();
        assertTrue(Host.texts(selection).toString(), Host.waitForText(selection, first));

        // Page 1 holds ten goods; reaching the end of the list appends page 2.
        ListView list = ((PullToRefreshListView) selection.findViewById(R.id.pullToRefresh_selection)).getRefreshableView();
        assertEquals(10, list.getAdapter().getCount() - list.getFooterViewsCount());
        list.setSelection(list.getCount() - 1);
        Host.idle(0);
        long t = android.os.SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() * 0.8f;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100 * i, android.view.MotionEvent.ACTION_MOVE, x, y - 30 * i, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1100, android.view.MotionEvent.ACTION_UP, x, y - 300, 0));
        Host.settle(1000);
        assertEquals(goods.size(), list.getAdapter().getCount() - list.getFooterViewsCount());
        list.setSelection(10);
        assertTrue(Host.waitForText(selection, eleventh));
        list.performItemClick(list.getAdapter().getView(10, null, list), 10, 10);
        Intent toDetail = Host.next(selection);
        assertEquals(GoodDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        assertEquals(goods.get(10).get("goods_id").getAsString(), toDetail.getStringExtra("goods_id"));
    }

    /** The selection list's load-more footer is a row past the last goods: a tap on it opens nothing. */
    @Test
    public void aTapOnTheSelectionListsFooterOpensNothing() throws Exception {
        Activity selection = openSelection();
        assertTrue(Host.waitForText(selection, Host.server().shop.list("goods").get(0).get("goods_name").getAsString()));
        ListView list = ((PullToRefreshListView) selection.findViewById(R.id.pullToRefresh_selection)).getRefreshableView();
        list.performItemClick(null, list.getCount() - 1, 0);
        assertEquals(null, Host.next(selection));
    }

    /** Opens the selection list from the mall home's 优选清单 title. */
    private static Activity openSelection() throws Exception {
        Activity main = Host.main();
        Host.tab(main, 1);
        assertTrue(Host.waitForText(main, "新鲜水果"));
        ListView home = ((PullToRefreshListView) main.findViewById(R.id.pullToRefresh_home)).getRefreshableView();
        View title = null;
        for (int i = 0; title == null && i < home.getHeaderViewsCount(); i++) title = GoodDetailTest.find(home.getAdapter().getView(i, null, home), "优选清单");
        ((View) title.getParent()).performClick();
        return Host.open(Host.next(main));
    }
}
