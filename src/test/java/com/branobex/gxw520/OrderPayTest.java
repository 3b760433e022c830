/*
 * Places an order from the cart and pays it by balance, by the first and second pay methods, and
 * with a coupon, voucher or company invoice, checking both the screens and the server's records.
 * orderPage starts a fresh server, gives the user one default address and two of goods 1001, signs
 * in from MainActivity and follows the cart to the order page. It keeps the server in a field that
 * lastOrder and the asserts read afterwards, so orderPage must run first in every test.
 * payPassword confirms an open password dialog, and the @After resets PayTask's test result so a
 * paid status set by one test does not carry into the next.
 */
package com.branobex.gxw520;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.branobex.gxw520.activity.ChoicePayMethodActivity;
import com.branobex.gxw520.activity.MainActivity;
import com.branobex.gxw520.activity.MakeSureOrderActivity;
import com.branobex.gxw520.activity.PayResultActivity;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import server.ShopServer;

/** Submitting the order from the cart, then paying: by balance, Alipay and WeChat (the stand-ins answer unpaid). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderPayTest {

    /**
     * Set by orderPage and read afterwards by lastOrder and the asserts; it is null until
     * orderPage has run.
     */
    private ShopServer server;
    private MainActivity main;

    @After
    public void unpaid() {
        // Restores the result status to "6001" after each test, undoing the "9000" the paid path
        // sets.
        PayTask.setResultStatusForTest("6001");
    }

    /** Logs in with one default address held and two mangoes in the cart, and opens the order page from the cart. */
    private Activity orderPage(int userId, String phone, String password) throws Exception {
        // A fresh server per test; the user's old cart is dropped so the order holds only the two
        // items added below.
        server = Host.server();
        server.shop.carts.remove(userId);
        // One address, marked default by defaultX "1", with an id built from the user: for user
        // 1002 it is "901002".
        List<JsonObject> a = new ArrayList<>();
        JsonObject home = new JsonObject();
        for (String[] kv : new String[][]{{"address_id", "90" + userId}, {"defaultX", "1"}, {"consignee", "陈小桂"},
                {"mobile", "13612345678"}, {"province", "20"}, {"city", "2001"}, {"district", "200101"}, {"town", ""},
                {"address_region", "广西 南宁市 青秀区"}, {"address_addr", "民族大道100号"}}) home.addProperty(kv[0], kv[1]);
        a.add(home);
        server.shop.addresses.put(userId, a);
        main = Host.main();
        Host.login(main, phone, password);
        // Adds two of goods 1001, so the order is for two units at one price.
        CartTest.addToCart(main, "1001", 2);
        Activity cart = CartTest.openCart(main);
        cart.findViewById(R.id.tv_commit_choice).performClick();
        Activity order = AddressTest.follow(cart, MakeSureOrderActivity.class);
        List<String> t = Host.texts(order);
        // 2 x 39.90, shipping 10 under 99 (free over it), freight insurance 1.5.
        assertTrue(t.toString(), t.contains("陈小桂") && t.contains("￥79.80") && t.contains("￥10.00") && t.contains("应付: ￥91.30"));
        return order;
    }

    /**
     * Types the password into every DialogFragment the order page holds and confirms it. With no
     * dialog open nothing is typed, but the settle still runs.
     */
    private static void payPassword(Activity order, String pw) throws InterruptedException {
        for (Fragment f : ((FragmentActivity) order).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                ((TextView) f.getView().findViewById(R.id.edit_password)).setText(pw);
                f.getView().findViewById(R.id.tv_sure).performClick();
            }
        }
        Host.settle(1000);
    }

    /**
     * The order placed most recently is the last one in the server's list.
     */
    private JsonObject lastOrder() {
        return server.shop.orders.get(server.shop.orders.size() - 1);
    }

    @Test
    public void balancePaysTheWholeOrderAndTheResultSaysPaid() throws Exception {
        Activity order = orderPage(1002, "13900139000", "abc12345");
        // Order count and balance are read before paying, so the asserts below can check exactly
        // what changed.
        int orders = server.shop.orders.size();
        double money = server.shop.user(1002).get("money").getAsDouble();
        // Choosing the balance covers the whole order, which the page shows as 0.00 left to pay.
        order.findViewById(R.id.relative_user_money).performClick();
        assertTrue(Host.waitForText(order, "应付金额:0.00"));
        order.findViewById(R.id.btn_commit_order).performClick();
        Host.settle(300);
        // "666666" is taken as the right pay password; "123123" in the next test is refused.
        payPassword(order, "666666");

        assertEquals(orders + 1, server.shop.orders.size());
        assertEquals("unshipped", lastOrder().get("state").getAsString());
        // The balance drops by exactly the 91.30 payable, within 0.001 for double rounding.
        assertEquals(money - 91.3, server.shop.user(1002).get("money").getAsDouble(), 0.001);
        // Paying also empties the user's cart on the server.
        assertTrue(server.shop.carts.get(1002).isEmpty());
        Activity result = AddressTest.follow(order, PayResultActivity.class);
        List<String> t = Host.texts(result);
        assertTrue(t.toString(), t.contains("付款成功") && t.contains("实付金额:    ￥91.30"));
    }

    @Test
    public void wrongPayPasswordIsRefusedAndNothingIsTaken() throws Exception {
        Activity order = orderPage(1002, "13900139000", "abc12345");
        int orders = server.shop.orders.size();
        double money = server.shop.user(1002).get("money").getAsDouble();
        order.findViewById(R.id.relative_user_money).performClick();
        assertTrue(Host.waitForText(order, "应付金额:0.00"));
        order.findViewById(R.id.btn_commit_order).performClick();
        Host.settle(300);
        payPassword(order, "123123");
        // On a refused password the order page closes and nothing changes on the server: no new
        // order, the one cart line still there, and the balance equal with zero tolerance.
        assertEquals("支付密码错误", Host.toast());
        assertTrue(order.isFinishing());
        assertEquals(orders, server.shop.orders.size());
        assertEquals(1, server.shop.carts.get(1002).size());
        assertEquals(money, server.shop.user(1002).get("money").getAsDouble(), 0);
    }

    @Test
    public void alipayAndWechatStandInsLeaveTheOrderUnpaidATestSetPaidShowsPaid() throws Exception {
        Activity order = orderPage(1001, "13800138000", "123456");
        // Without the balance chosen, committing places an unpaid order for the whole 91.30 and
        // closes the order page.
        order.findViewById(R.id.btn_commit_order).performClick();
        Host.settle(800);
        assertTrue(order.isFinishing());
        JsonObject placed = lastOrder();
        assertEquals("unpaid", placed.get("state").getAsString());
        assertEquals("91.30", placed.get("need_money").getAsString());
        assertTrue(server.shop.carts.get(1001).isEmpty());

        Intent toPay = Host.next(order);
        // Built through a controller, not Host, so the test can later move it through its
        // lifecycle at will.
        ActivityController<ChoicePayMethodActivity> pay = Robolectric.buildActivity(ChoicePayMethodActivity.class, toPay).setup();
        Host.settle(600);
        List<String> t = Host.texts(pay.get());
        assertTrue(t.toString(), t.contains("支付宝支付") && t.contains("微信支付"));

        // Alipay (the first method): the stand-in answers cancelled.
        pay.get().findViewById(R.id.btn_sure).performClick();
        Host.settle(800);
        assertEquals("取消支付", Host.toast());
        // After the cancelled answer the result page shows a failed payment with the full amount,
        // and the server's order is still unpaid.
        Activity result = AddressTest.follow(pay.get(), PayResultActivity.class);
        t = Host.texts(result);
        assertTrue(t.toString(), t.contains("付款失败") && t.contains("应付金额:    ￥91.30"));
        assertEquals("unpaid", placed.get("state").getAsString());

        // WeChat: the stand-in's answer reaches the pay page through WXPayEntryActivity.
        android.widget.ListView methods = (android.widget.ListView) pay.get().findViewById(R.id.listview);
        // Selects the second method in the list; the first is selected by default.
        methods.performItemClick(methods.getChildAt(1), 1, 1);
        pay.get().findViewById(R.id.btn_sure).performClick();
        Host.settle(800);
        // The started entry activity finishes itself once opened. Only after the pay screen is
        // cycled through pause, stop, start and resume does the cancelled toast appear.
        Activity wx = Host.open(Host.next(pay.get()));
        assertTrue(wx.isFinishing());
        pay.pause().stop().start().resume();
        Host.settle(300);
        assertEquals("取消支付", Host.toast());
        assertEquals("unpaid", placed.get("state").getAsString());

        // A test's own call sets Alipay to paid: the paid path.
        methods.performItemClick(methods.getChildAt(0), 0, 0);
        // Setting status "9000" before paying makes the next PayTask answer lead to the paid toast
        // and result.
        PayTask.setResultStatusForTest("9000");
        pay.get().findViewById(R.id.btn_sure).performClick();
        Host.settle(800);
        assertEquals("支付成功", Host.toast());
        Intent i;
        while ((i = Host.next(pay.get())) != null && !i.getComponent().getClassName().equals(PayResultActivity.class.getName())) ;
        result = Host.open(i);
        Host.settle(600);
        assertTrue(Host.texts(result).contains("付款成功"));
        assertFalse(Host.texts(result).contains("付款失败"));
    }

    @Test
    public void companyInvoiceIsRefusedWithoutANameThenSavedAndGoesWithTheOrder() throws Exception {
        Activity order = orderPage(1002, "13900139000", "abc12345");
        assertTrue(Host.texts(order).contains("不开发票"));
        order.findViewById(R.id.relative_invoice).performClick();
        // The invoice intent is peeked before follow consumes it, so back can return the invoice's
        // result to the order page.
        Intent toInvoice = org.robolectric.Shadows.shadowOf(order).peekNextStartedActivity();
        Activity invoice = AddressTest.follow(order, com.branobex.gxw520.activity.InvoiceActivity.class);
        invoice.findViewById(R.id.tv_company).performClick();
        // Company is chosen but no name is typed, so saving is refused with a toast asking for the
        // name.
        invoice.findViewById(R.id.btn_inv_sure).performClick();
        Host.settle(800);
        assertEquals("请填写单位名称", Host.toast());
        AddressTest.type(invoice, R.id.edit_common_company_name, "广西山水科技有限公司");
        AddressTest.type(invoice, R.id.edit_common_company_credit_code, "91450100MA5KXXXX1");
        invoice.findViewById(R.id.btn_inv_sure).performClick();
        Host.settle(800);
        AddressTest.back(order, toInvoice, invoice);
        // The order page shows the saved invoice as name and content joined by a comma.
        assertTrue(Host.texts(order).toString(), Host.texts(order).contains("广西山水科技有限公司,商品明细"));

        // Paid from the balance, so that its detail offers to buy again.
        order.findViewById(R.id.relative_user_money).performClick();
        assertTrue(Host.waitForText(order, "应付金额:0.00"));
        order.findViewById(R.id.btn_commit_order).performClick();
        Host.settle(300);
        payPassword(order, "666666");
        JsonObject placed = lastOrder();
        assertEquals("广西山水科技有限公司", placed.get("inv_payee").getAsString());
        assertEquals("商品明细", placed.get("inv_content").getAsString());
        // The placed order carries the invoice's payee and content, and a non-empty invoice id.
        assertFalse(placed.get("invoice_id").getAsString().isEmpty());

        // The order's detail shows its freight insurance; buying again takes its invoice along.
        Activity result = AddressTest.follow(order, PayResultActivity.class);
        result.findViewById(R.id.tv_look_order_detail).performClick();
        Activity detail = Host.open(Host.next(result));
        // The order detail lists the 1.50 freight insurance.
        assertTrue(Host.texts(detail).toString(), Host.waitForText(detail, "￥1.50"));
        detail.findViewById(R.id.tv_buy_again).performClick();
        Intent again = null;
        // Polls up to 100 settles of 50 ms for buy-again to start its next screen, since that
        // start waits on a request.
        for (int i = 0; i < 100 && again == null; i++) {
            Host.settle(50);
            again = Host.next(detail);
        }
        Activity next = Host.open(again);
        // The new order page shows the same invoice, its name and content run together.
        assertTrue(Host.texts(next).toString(), Host.waitForText(next, "广西山水科技有限公司商品明细"));
    }

    @Test
    public void theChosenVoucherIsStillMarkedWhenTheCouponsOpenAgain() throws Exception {
        Activity order = orderPage(1001, "13800138000", "123456");
        // The voucher is given on the server after the order page opened, so the coupons screen
        // reads it when it loads.
        server.shop.user(1001).addProperty("voucher", 10);
        order.findViewById(R.id.relative_coupons).performClick();
        Intent toCoupons = org.robolectric.Shadows.shadowOf(order).peekNextStartedActivity();
        Activity coupons = AddressTest.follow(order, com.branobex.gxw520.activity.UseCouponsActivity.class);
        voucher(coupons).performClick();
        AddressTest.back(order, toCoupons, coupons);
        order.findViewById(R.id.relative_coupons).performClick();
        coupons = AddressTest.follow(order, com.branobex.gxw520.activity.UseCouponsActivity.class);
        // Reopening the coupons screen must still show the selection mark on the voucher chosen
        // before.
        assertEquals(android.view.View.VISIBLE, voucher(coupons).findViewById(R.id.image_selected).getVisibility());
    }

    /** The voucher row, in the coupons screen's third header. */
    private static android.view.View voucher(Activity coupons) {
        // Builds the adapter's third row, the voucher header, directly and requires its voucher
        // frame to be visible.
        android.widget.ListView list = (android.widget.ListView) coupons.findViewById(R.id.listview_vouchers);
        android.view.View row = list.getAdapter().getView(2, null, list).findViewById(R.id.frame_layout_voucher);
        assertEquals(android.view.View.VISIBLE, row.getVisibility());
        return row;
    }

    @Test
    public void aCouponOverItsThresholdTakesItsMoneyOffAndIsUsedUp() throws Exception {
        Activity order = orderPage(1001, "13800138000", "123456");
        // One coupon is usable for this order, shown as "1张".
        assertTrue(Host.texts(order).contains("1张"));
        order.findViewById(R.id.relative_coupons).performClick();
        Intent toCoupons = org.robolectric.Shadows.shadowOf(order).peekNextStartedActivity();
        Activity coupons = AddressTest.follow(order, com.branobex.gxw520.activity.UseCouponsActivity.class);
        List<String> t = Host.texts(coupons);
        // 79.80 of goods: the 50 threshold is met, the 200 one is not (it is listed as not for this order).
        android.widget.ListView can = (android.widget.ListView) CartTest.all(coupons, R.id.listview_couponse).get(0);
        // 79.80 of goods meets the 50 threshold, not the 200 one. The usable coupon comes before
        // the not-applicable divider and the other one after it.
        assertTrue(t.toString(), t.indexOf("满50减5") < t.indexOf("以下此订单不适用") && t.indexOf("以下此订单不适用") < t.indexOf("满200减30"));
        // Footer views are left out of the count, so only coupon rows are counted.
        assertEquals(1, can.getAdapter().getCount() - can.getFooterViewsCount());

        // A coupon code is exchanged once: a wrong code is refused, a right one adds a coupon to the list.
        AddressTest.type(coupons, R.id.edit_promo_code, "GXW2026WRONG");
        // The wrong code is refused and the list is unchanged; the right one then adds a second
        // usable coupon.
        coupons.findViewById(R.id.btn_exchange).performClick();
        Host.settle(800);
        assertEquals("优惠券码无效", Host.toast());
        AddressTest.type(coupons, R.id.edit_promo_code, "GXW2026SPRING");
        coupons.findViewById(R.id.btn_exchange).performClick();
        Host.settle(1000);
        assertEquals("兑换成功", Host.toast());
        assertEquals(2, can.getAdapter().getCount() - can.getFooterViewsCount());
        // Picks the first usable coupon, the 50-threshold one, and returns its choice to the order
        // page.
        can.performItemClick(can.getChildAt(0), 0, 0);
        AddressTest.back(order, toCoupons, coupons);
        t = Host.texts(order);
        // 91.30 less the 5.00 coupon leaves 86.30 to pay.
        assertTrue(t.toString(), t.contains("优惠券: -5.00元") && t.contains("应付金额:86.30"));

        order.findViewById(R.id.btn_commit_order).performClick();
        Host.settle(800);
        JsonObject placed = lastOrder();
        assertEquals("5.00", placed.get("bonus").getAsString());
        assertEquals("86.30", placed.get("need_money").getAsString());
        // The used coupon, bonus 501, is tied to the new order on the server, which marks it as
        // used.
        assertEquals(placed.get("order_id").getAsString(), server.shop.find("user_bonus", "bonus_id", "501").get("order_id").getAsString());
    }
}
