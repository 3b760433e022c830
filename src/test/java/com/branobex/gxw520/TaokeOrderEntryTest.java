/*
 * Tests the order entry screen reached from the main screen after login: a submitted order number
 * is checked by the server, recorded in its taokeOrders list and grants a draw chance, and the
 * draw screen spends chances on a round of cards. The revenue screens are checked against the
 * entered orders: the total, the pie chart of commission per category, the month filter and the
 * order list per status tab. The server object is shared, so the @Before method empties its orders
 * and draws first; enterOrders and orderNumbers are the helpers for entering orders and reading
 * one tab's order numbers.
 */
package com.branobex.gxw520;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.ShopServer;

/** Entering a Taobao order number for a shopping reward, and the lucky draw it earns. */
@RunWith(RobolectricTestRunner.class)
public class TaokeOrderEntryTest {

    /** The server runs for all the tests: each starts with no order entered and no draw made. */
    @Before
    public void noOrdersEntered() throws Exception {
        // Without this, orders and draws left by an earlier test would change the chance counts
        // and list sizes asserted below.
        Host.server().shop.taokeOrders.clear();
        Host.server().shop.draws.clear();
    }

    @Test
    public void anEnteredOrderIsRecordedAndEarnsADraw() throws Exception {
        ShopServer server = Host.server();
        Activity main = Host.main();
        Host.login(main, "13800138000", "123456");
        main.findViewById(R.id.relative_input_shop_order).performClick();
        // The intent is kept so the same screen can be opened again later with fresh data.
        Intent toEntry = Host.next(main);
        Activity entry = Host.open(toEntry);
        assertTrue(Host.texts(entry).toString(), Host.waitForText(entry, "您有0次抽奖机会"));

        ((TextView) entry.findViewById(R.id.edit_taoke_order_id)).setText("203845561200731548");
        entry.findViewById(R.id.btn_submit).performClick();
        // The submit goes to the server; 1.5 s lets its reply show the result dialog.
        Host.settle(1500);
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertEquals("订单录入成功，获得1次抽奖机会，结算后返还购物奖励", msg.getText().toString());
        assertEquals("203845561200731548", server.shop.taokeOrders.get(0).get("order_sn").getAsString());
        // After a success the field is emptied, ready for the next number.
        assertEquals("", ((TextView) entry.findViewById(R.id.edit_taoke_order_id)).getText().toString());

        // Back on the screen later: one draw; the cards turn, gather and spread, and a tap draws.
        Activity again = Host.open(toEntry);
        assertTrue(Host.texts(again).toString(), Host.waitForText(again, "您有1次抽奖机会"));
        again.findViewById(R.id.image_start_draw).performClick();
        // 3 s covers the card animation before a card is tapped.
        Host.idle(3000);
        again.findViewById(R.id.image_hidden1).performClick();
        Host.settle(1500);
        // settle lets the draw reply arrive, and the further 1.3 s lets the prize popup appear.
        Host.idle(1300);
        JsonObject draw = server.shop.draws.get(0);
        // The prize name is looked up in taoke_prizes by the prize_id of the recorded draw, so the
        // test does not depend on which prize came out.
        String prize = server.shop.find("taoke_prizes", "prize_id", draw.get("prize_id").getAsString()).get("prize_name").getAsString();
        PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("获得" + prize, ((TextView) popup.getContentView().findViewById(R.id.tv_draw_good_name)).getText().toString());
        // The only chance was spent, so the count falls back to 0.
        assertTrue(Host.waitForText(again, "您有0次抽奖机会"));
    }

    /** Two cards tapped before the draw answers: one draw is made, and one chance is left. */
    @Test
    public void aRoundDrawsOnceHoweverManyCardsAreTapped() throws Exception {
        ShopServer server = Host.server();
        // Two entered orders give two chances.
        Activity again = Host.open(enterOrders("203845561200731548", "203845561200731551"));
        assertTrue(Host.texts(again).toString(), Host.waitForText(again, "您有2次抽奖机会"));
        again.findViewById(R.id.image_start_draw).performClick();
        Host.idle(3000);
        again.findViewById(R.id.image_hidden1).performClick();
        // The second card is tapped before the draw's reply has been handled.
        again.findViewById(R.id.image_hidden2).performClick();
        Host.settle(1500);
        // Only one draw reaches the server, so one of the two chances remains.
        assertEquals(1, server.shop.draws.size());
        assertTrue(Host.waitForText(again, "您有1次抽奖机会"));
    }

    @Test
    public void theRevenueSharingShowsTheEnteredOrdersCommissionByCategory() throws Exception {
        Host.server();
        Activity main = Host.main();
        Host.login(main, "13800138000", "123456");
        main.findViewById(R.id.relative_input_shop_order).performClick();
        Activity entry = Host.open(Host.next(main));
        // The third number, ending 550, is the invalid order that the 已失效 tab lists below.
        for (String sn : new String[]{"203845561200731548", "203845561200731551", "203845561200731550"}) {
            ((TextView) entry.findViewById(R.id.edit_taoke_order_id)).setText(sn);
            entry.findViewById(R.id.btn_submit).performClick();
            Host.settle(1000);
        }

        main.findViewById(R.id.relative_revenue_sharing).performClick();
        Activity revenue = Host.open(Host.next(main));
        // the seed user's scores; the paid orders' estimated commission (0.59 + 1.08; the invalid one earns none)
        assertTrue(Host.texts(revenue).toString(), Host.waitForText(revenue, "1.67"));
        assertTrue(Host.texts(revenue).contains("860.5"));
        com.github.mikephil.charting.data.PieDataSet pie = ((com.github.mikephil.charting.charts.PieChart) revenue.findViewById(R.id.pieChart)).getData().getDataSet();
        // The invalid order adds no slice, so two categories remain: food with 0.59 first, then
        // menswear with 1.08.
        assertEquals(2, pie.getEntryCount());
        assertEquals("美食", pie.getEntryForIndex(0).getLabel());
        assertEquals(0.59f, pie.getEntryForIndex(0).getValue(), 0.001);
        assertEquals("男装", pie.getEntryForIndex(1).getLabel());
        assertEquals(1.08f, pie.getEntryForIndex(1).getValue(), 0.001);

        // the entered orders, newest first, under the tab of all orders; the invalid one says so
        // in place of its amount, the paid ones show their estimated commission
        revenue.findViewById(R.id.linear_all_detail).performClick();
        Activity orders = Host.open(Host.next(revenue));
        assertTrue(Host.texts(orders).toString(), Host.waitForText(orders, "订单号203845561200731550"));
        java.util.List<String> texts = Host.texts(orders);
        // Tab titles come first, then the newest order ending 550 before the one ending 551, then
        // an amount label.
        assertTrue(texts.toString(), inOrder(texts, "订单查询", "全部", "已付款", "已结算", "已失效",
                "订单号203845561200731550", "订单号203845561200731551", "预计佣金"));
        // 已失效 appears twice: once as a tab title and once as the invalid order's label in place of
        // its amount.
        assertEquals(texts.toString(), 2, java.util.Collections.frequency(texts, "已失效"));
        // 已结算 lists none of them (none is settled yet), 已失效 the invalid one alone.
        assertEquals("[]", orderNumbers(orders, 2).toString());
        assertEquals("[订单号203845561200731550]", orderNumbers(orders, 3).toString());
    }

    /** Logs in, enters the orders on the order entry screen, and returns the intent that opens that screen. */
    private static Intent enterOrders(String... orderNumbers) throws Exception {
        Activity main = Host.main();
        Host.login(main, "13800138000", "123456");
        main.findViewById(R.id.relative_input_shop_order).performClick();
        Intent toEntry = Host.next(main);
        Activity entry = Host.open(toEntry);
        for (String sn : orderNumbers) {
            ((TextView) entry.findViewById(R.id.edit_taoke_order_id)).setText(sn);
            entry.findViewById(R.id.btn_submit).performClick();
            Host.settle(1000);
        }
        return toEntry;
    }

    /** The order numbers on the order list's page at that tab, once the tab is chosen. */
    private static java.util.List<String> orderNumbers(Activity orders, int position) throws Exception {
        ((android.support.design.widget.TabLayout) orders.findViewById(R.id.tablayout)).getTabAt(position).select();
        Host.settle(1000);
        java.util.List<String> out = new java.util.ArrayList<>();
        // Each page of the tab layout is a child fragment of a top fragment; only the page whose
        // current_position argument equals the tab position is read, and null entries are skipped.
        // Example: position 3 reads the 已失效 page and gives [订单号203845561200731550].
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) orders).getSupportFragmentManager().getFragments()) {
            for (android.support.v4.app.Fragment p : f.getChildFragmentManager().getFragments()) {
                if (p == null || p.getArguments().getInt("current_position") != position) continue;
                for (String t : GoodDetailTest.texts(p.getView())) if (t.startsWith("订单号")) out.add(t);
            }
        }
        return out;
    }

    /** The chart's filter: last month's or this month's entered orders only. */
    @Test
    public void theRevenueChartIsFilteredByMonth() throws Exception {
        ShopServer server = Host.server();
        // days_ago 0 places order ending 548 today; days_ago equal to today's day of the month
        // goes back past the 1st to the last day of the previous month, e.g. on the 15th, 15 days
        // back is last month's final day.
        server.shop.find("taoke_orders", "order_sn", "203845561200731548").addProperty("days_ago", 0);
        server.shop.find("taoke_orders", "order_sn", "203845561200731549").addProperty("days_ago", java.time.LocalDate.now().getDayOfMonth());
        Activity main = Host.main();
        Host.login(main, "13800138000", "123456");
        main.findViewById(R.id.relative_input_shop_order).performClick();
        Activity entry = Host.open(Host.next(main));
        for (String sn : new String[]{"203845561200731548", "203845561200731549"}) {
            ((TextView) entry.findViewById(R.id.edit_taoke_order_id)).setText(sn);
            entry.findViewById(R.id.btn_submit).performClick();
            Host.settle(1000);
        }
        main.findViewById(R.id.relative_revenue_sharing).performClick();
        Activity revenue = Host.open(Host.next(main));
        // The unfiltered total 2.84 is both months together, 2.25 + 0.59.
        assertTrue(Host.texts(revenue).toString(), Host.waitForText(revenue, "2.84"));

        // 上月 (type 1) keeps the nuts of last month, 本月 (type 0) the bread of this month.
        for (String[] month : new String[][]{{"上月", "2.25"}, {"本月", "0.59"}}) {
            revenue.findViewById(R.id.tv_choice_type).performClick();
            ListView types = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                    .getLatestPopupWindow().getContentView().findViewById(R.id.listview_choice_type);
            // In the type list, position 1 chooses 上月 and position 2 chooses 本月.
            int at = month[0].equals("上月") ? 1 : 2;
            // performItemClick is given a row view built by the adapter for that same position.
            types.performItemClick(types.getAdapter().getView(at, null, types), at, at);
            assertTrue(Host.texts(revenue).toString(), Host.waitForText(revenue, month[1]));
            assertEquals(month[0], ((TextView) revenue.findViewById(R.id.tv_choice_type)).getText().toString());
            com.github.mikephil.charting.data.PieDataSet pie = ((com.github.mikephil.charting.charts.PieChart) revenue.findViewById(R.id.pieChart)).getData().getDataSet();
            // Each month's chart has one slice, whose value is that month's amount.
            assertEquals(1, pie.getEntryCount());
            assertEquals(Float.parseFloat(month[1]), pie.getEntryForIndex(0).getValue(), 0.001);
        }
    }

    /**
     * The same rule as the goods tests' inOrder, on a list already read: each text's first index
     * must be found and not after the next one's, and a missing later text has index -1 and fails.
     */
    private static boolean inOrder(java.util.List<String> t, String... texts) {
        for (int i = 1; i < texts.length; i++) {
            if (t.indexOf(texts[i - 1]) < 0 || t.indexOf(texts[i - 1]) > t.indexOf(texts[i])) return false;
        }
        return true;
    }

    @Test
    public void aMalformedOrUnknownOrderNumberIsRefused() throws Exception {
        ShopServer server = Host.server();
        Activity main = Host.main();
        Host.login(main, "13800138000", "123456");
        main.findViewById(R.id.relative_input_shop_order).performClick();
        Activity entry = Host.open(Host.next(main));
        TextView sn = entry.findViewById(R.id.edit_taoke_order_id);

        // An empty number is refused at once, before any settle, with a toast.
        sn.setText("");
        entry.findViewById(R.id.btn_submit).performClick();
        assertEquals("订单号不能为空", Host.toast());
        // A ten-digit number is refused as malformed; a well-formed number the server does not
        // know is refused as not found.
        for (String[] c : new String[][]{{"2038455612", "订单号格式不正确"}, {"203845561200799999", "未查询到该订单，请下单后稍后再试"}}) {
            sn.setText(c[0]);
            entry.findViewById(R.id.btn_submit).performClick();
            Host.settle(1500);
            assertEquals(c[1], Host.toast());
        }
        // None of the refused numbers was recorded by the server.
        assertTrue(server.shop.taokeOrders.isEmpty());
        // the draw is refused without a chance
        entry.findViewById(R.id.image_start_draw).performClick();
        // With no chance earned, starting a draw gives the used-up message.
        assertEquals("您的抽奖次数已用完", Host.toast());
    }
}
