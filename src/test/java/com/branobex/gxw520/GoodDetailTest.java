package com.branobex.gxw520;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ShopServer;

/** A goods' detail, opened from the mall home's recommendations: attributes, count, the cart. */
@RunWith(RobolectricTestRunner.class)
public class GoodDetailTest {

    @Test
    public void pickAttributeAndCountThenAddToTheServersCart() throws Exception {
        ShopServer server = Host.server();
        Activity main = Host.main();
        Host.login(main, "13800138000", "123456");
        Activity d = openFromMallHome(main, "融安金桔 3斤装");
        assertTrue(Host.waitForText(d, "已选择：3斤装; x1"));
        assertTrue(Host.texts(d).contains("￥25.80"));

        // The first tap opens the attribute choice; a chip and the counter's plus change it.
        d.findViewById(R.id.tv_add_cart).performClick();
        Host.settle(300);
        View popup = latestPopup().getContentView();
        tap(popup, "5斤装");
        Host.settle(800);
        assertEquals("价格:40.80", ((TextView) popup.findViewById(R.id.tv_current_price)).getText().toString());
        ViewGroup counter = (ViewGroup) popup.findViewById(R.id.operate_num);
        counter.getChildAt(counter.getChildCount() - 1).performClick();
        popup.findViewById(R.id.tv_add_cart).performClick();
        Host.settle(800);
        assertEquals("添加购物车成功", Host.toast());

        List<JsonObject> cart = server.shop.carts.get(1001);
        assertEquals(1, cart.size());
        assertEquals("1005", cart.get(0).get("goods_id").getAsString());
        assertEquals(2, cart.get(0).get("goods_number").getAsInt());
        assertEquals("502", cart.get(0).get("spec").getAsString());
        assertEquals("2", ((TextView) d.findViewById(R.id.tv_shoppingcart_num)).getText().toString());
    }

    /** Taps a goods of the mall home's recommendations and opens the detail it starts. */
    static Activity openFromMallHome(Activity main, String name) throws Exception {
        Host.tab(main, 1);
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.pullToRefresh_home)).getRefreshableView();
        list.setSelection(list.getCount() - 2);
        assertTrue(Host.waitForText(main, name));
        tap(main.getWindow().getDecorView(), name);
        Activity d = Host.open(Host.next(main));
        Host.settle(1000);
        return d;
    }

    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the view showing the text, or the nearest of its parents that takes taps. */
    static void tap(View root, String text) {
        View v = find(root, text);
        while (v != null && !v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
