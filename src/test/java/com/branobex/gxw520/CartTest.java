/*
 * Robolectric tests that drive the shopping cart screen against the in-process ShopServer and
 * check both what the screen shows and what the server's cart holds. Setup empties user 1001's
 * cart on the server, logs in and adds two goods through the same request the goods detail uses.
 * Each test then opens the cart from tab 1 and changes counts or ticks, deletes lines, clears
 * invalid goods or checks out, asserting the server's state after each step. The static helpers
 * addToCart, cart, openCart and all carry no state of their own, so they can be called from other
 * tests in the package.
 */
package com.branobex.gxw520;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.branobex.gxw520.activity.MainActivity;
import com.branobex.gxw520.activity.ShoppingCartActivity;
import com.branobex.gxw520.commonclass.GetCommonRequest;
import com.branobex.gxw520.fragment.FragmentShoppingMall;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.ShopServer;

/** The cart, opened from tab 1's cart button, over goods the goods detail's add-to-cart put there. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CartTest {

    private ShopServer server;
    private MainActivity main;

    @Before
    public void logInWithGoodsInTheCart() throws Exception {
        server = Host.server();
        // Removing user 1001's cart first means the cart starts with exactly the two lines added
        // below; the tests read them as indexes 0 and 1 of cart(server).
        server.shop.carts.remove(1001);
        main = Host.main();
        Host.login(main, "13800138000", "123456");
        // Two of goods 1001 and one of goods 1002 give the starting selection the assertions build
        // on: 已选(2) and a total of ￥109.70.
        addToCart(main, "1001", 2);
        addToCart(main, "1002", 1);
    }

    /** What the goods detail's add-to-cart button sends (GetCommonRequest.addShoppingCart). */
    static void addToCart(Activity a, String goodsId, int number) throws Exception {
        // A one-element array lets the callback lambda write the reply that the loop below waits
        // for.
        final String[] answer = {null};
        new GetCommonRequest(a, (json, type) -> answer[0] = json).addShoppingCart(SettingUtiles.getUserId(a), goodsId, "", number, false);
        // Waits through at most 200 rounds of Host.settle(25) for the reply, then asserts success
        // with the reply itself as the failure message.
        for (int i = 0; i < 200 && answer[0] == null; i++) Host.settle(25);
        assertTrue(answer[0], answer[0].contains("\"result\":true"));
    }

    /**
     * User 1001's cart lines on the server, each a JsonObject that the tests read for goods_id,
     * goods_number and is_check.
     */
    static List<JsonObject> cart(ShopServer server) {
        return server.shop.carts.get(1001);
    }

    static Activity openCart(MainActivity main) throws Exception {
        // Draining the pending intents after the tab switch makes the Host.next call below return
        // the intent that the cart button starts, not an earlier one.
        Host.tab(main, 1);
        while (Host.next(main) != null) ;
        // The cart button belongs to the FragmentShoppingMall view, so it is clicked on each such
        // fragment found among the activity's fragments.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentShoppingMall) f.getView().findViewById(R.id.relative_cart).performClick();
        }
        Intent i = Host.next(main);
        assertEquals(ShoppingCartActivity.class.getName(), i.getComponent().getClassName());
        Activity cart = Host.open(i);
        // Settling after the open lets the cart list load before callers read its texts.
        Host.settle(800);
        return cart;
    }

    /** The views of that id on the screen, in layout order (list rows included). */
    static List<View> all(Activity a, int id) {
        List<View> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), id, out);
        return out;
    }

    private static void collect(View v, int id, List<View> out) {
        // Only views that are shown are collected, so hidden views do not shift the indexes
        // callers use. A parent is checked before its children, depth first, which yields layout
        // order.
        if (v.getId() == id && v.isShown()) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    @Test
    public void cartShowsTheServersCartCountsSelectsAndDeletes() throws Exception {
        Activity cart = openCart(main);
        List<String> t = Host.texts(cart);
        assertTrue(t.toString(), t.contains("广西百色芒果 5斤装") && t.contains("桂林罗汉果 10个礼盒装"));
        // Two mangoes and one luohan total 109.70. With 149.60 after a third mango, each mango is
        // 39.90 and the luohan is 109.70 − 2 × 39.90 = 29.90.
        assertTrue(t.toString(), t.contains("已选(2)") && t.contains("￥109.70"));

        // One more mango: the server's line grows and the total follows.
        all(cart, R.id.tv_count_add).get(0).performClick();
        // 109.70 + 39.90 = 149.60 once the new count has come back from the server.
        assertTrue(Host.waitForText(cart, "￥149.60"));
        assertEquals(3, cart(server).get(0).get("goods_number").getAsInt());

        // Unticking the second goods leaves it out of the total.
        all(cart, R.id.check_good).get(1).performClick();
        assertTrue(Host.waitForText(cart, "已选(1)"));
        // 149.60 − 29.90 = 119.70, and the server stores the unticked line's is_check as "0".
        assertTrue(Host.texts(cart).contains("￥119.70"));
        assertEquals("0", cart(server).get(1).get("is_check").getAsString());

        // Edit mode: tick the mango, delete, confirm.
        cart.findViewById(R.id.check_operate).performClick();
        // Edit mode changes what the check boxes do. The settle lets the list redraw before its
        // first check box is clicked to mark the mango for deletion.
        Host.settle(300);
        all(cart, R.id.check_good).get(0).performClick();
        Host.settle(300);
        cart.findViewById(R.id.tv_delete_cart).performClick();
        // The delete goes through only after the confirm dialog's sure button is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Host.settle(800);
        assertEquals("删除成功", Host.toast());
        assertEquals(1, cart(server).size());
        assertEquals("1002", cart(server).get(0).get("goods_id").getAsString());
        t = Host.texts(cart);
        // Only the luohan remains, and it is still unticked from the earlier step, so the count
        // reads 0 and the total 0.00.
        assertTrue(t.toString(), !t.contains("广西百色芒果 5斤装") && t.contains("已选(0)") && t.contains("￥0.00"));

        // Nothing ticked: checkout is refused on the screen.
        cart.findViewById(R.id.tv_commit_choice).performClick();
        // With nothing ticked, checkout answers with a toast on the cart screen.
        assertEquals("请选择商品", Host.toast());
    }

    @Test
    public void checkoutOfTwoGoodsOfAShopListsThemOnTheirOwnPage() throws Exception {
        Activity cart = openCart(main);
        // Both setup goods are still ticked here, so checkout carries two goods of one shop.
        cart.findViewById(R.id.tv_commit_choice).performClick();
        Activity order = AddressTest.follow(cart, com.branobex.gxw520.activity.MakeSureOrderActivity.class);
        List<String> t = Host.texts(order);
        // The goods total matches the cart's 109.70. The payable amount of 111.20 is asserted
        // exactly as the order page shows it.
        assertTrue(t.toString(), t.contains("共2件") && t.contains("￥109.70") && t.contains("￥0.00") && t.contains("应付: ￥111.20"));
        // relative_more opens the page that lists the order's goods with their counts.
        order.findViewById(R.id.relative_more).performClick();
        Activity list = AddressTest.follow(order, com.branobex.gxw520.activity.GoodCommodityListActivity.class);
        t = Host.texts(list);
        assertTrue(t.toString(), t.contains("广西百色芒果 5斤装") && t.contains("x2") && t.contains("桂林罗汉果 10个礼盒装") && t.contains("x1"));
    }

    @Test
    public void goodsSoldOutMeanwhileShowAsInvalidAndAreCleared() throws Exception {
        addToCart(main, "1011", 1);
        // Another shopper buys 40 of goods 1011 after it is in this cart, and the test expects the
        // cart to then list it as sold out.
        otherShopperBuys("1011", 40);

        Activity cart = openCart(main);
        List<String> t = Host.texts(cart);
        // The sold-out line stays out of the selection: the count and total are still those of the
        // two setup goods.
        assertTrue(t.toString(), t.contains("失效商品") && t.contains("售完") && t.contains("已选(2)") && t.contains("￥109.70"));
        cart.findViewById(R.id.tv_clear_invalid).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Host.settle(800);
        // Clearing the invalid goods leaves only the two setup lines on the server.
        assertEquals(2, cart(server).size());
        assertTrue(!Host.texts(cart).contains("售完"));
    }

    /** Another shopper (1002) buys goods, through the same calls the goods detail's buy-now and the order page make. */
    private void otherShopperBuys(String goodsId, int number) throws Exception {
        JsonObject home = new JsonObject();
        home.addProperty("address_id", "91002");
        home.addProperty("defaultX", "1");
        server.shop.addresses.put(1002, new ArrayList<>(java.util.Collections.singletonList(home)));
        final String[] answer = {null};
        GetCommonRequest other = new GetCommonRequest(main, (json, type) -> answer[0] = json);
        other.addShoppingCart(1002, goodsId, "", number, true);
        for (int i = 0; i < 200 && answer[0] == null; i++) Host.settle(25);
        com.branobex.gxw520.model.OrderRequestModel order = new com.branobex.gxw520.model.OrderRequestModel();
        order.setUserid("1002");
        order.setRec_id(com.google.gson.JsonParser.parseString(answer[0]).getAsJsonObject().get("rec_id").getAsString());
        // Resetting the reply makes the second wait see the order's reply rather than the cart
        // reply left from before.
        answer[0] = null;
        other.requestCommitOrder(order);
        for (int i = 0; i < 200 && answer[0] == null; i++) Host.settle(25);
        assertTrue(answer[0], answer[0].contains("\"result\":true"));
    }

    @Test
    public void goodsShortAtSubmitAreOfferedForRemovalAndTheOrderGoesOnWithTheRest() throws Exception {
        // User 1001 gets five of goods 1016 on top of the setup goods, plus a default address so
        // the order page can submit.
        addToCart(main, "1016", 5);
        JsonObject home = new JsonObject();
        home.addProperty("address_id", "91001");
        home.addProperty("defaultX", "1");
        server.shop.addresses.put(1001, new ArrayList<>(java.util.Collections.singletonList(home)));
        Activity cart = openCart(main);
        cart.findViewById(R.id.tv_commit_choice).performClick();
        Activity order = AddressTest.follow(cart, com.branobex.gxw520.activity.MakeSureOrderActivity.class);
        // Meanwhile 66 of the 70 are sold: 4 are left for the 5 wanted.
        otherShopperBuys("1016", 66);
        // The order count is recorded so the test can check that the short submit adds no order
        // and the later one adds exactly one.
        int orders = server.shop.orders.size();
        order.findViewById(R.id.btn_commit_order).performClick();
        Host.settle(800);
        assertEquals(orders, server.shop.orders.size());
        android.support.v4.app.DialogFragment dialog = null;
        // The shortage dialog is found among the order page's fragments, since it is shown as a
        // DialogFragment.
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) order).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.branobex.gxw520.dialog.DialogForMakeSureOrder) dialog = (android.support.v4.app.DialogFragment) f;
        }
        android.widget.ListView shortGoods = (android.widget.ListView) dialog.getView().findViewById(R.id.listview_no_good);
        // Only goods 1016 is short, so the dialog lists one line.
        assertEquals(1, shortGoods.getAdapter().getCount());
        dialog.getView().findViewById(R.id.tv_remove).performClick();
        Host.settle(1000);
        // Removing the short goods takes 1016 out of the server's cart, back to two lines, and the
        // payable amount returns to the two-goods figure of 111.20.
        assertEquals(2, cart(server).size());
        assertTrue(Host.texts(order).toString(), Host.texts(order).contains("应付: ￥111.20"));
        order.findViewById(R.id.btn_commit_order).performClick();
        Host.settle(800);
        assertEquals(orders + 1, server.shop.orders.size());
        // The successful order empties the user's cart on the server.
        assertTrue(cart(server).isEmpty());
    }
}
