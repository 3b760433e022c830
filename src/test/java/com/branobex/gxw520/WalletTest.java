/*
 * Robolectric tests of the wallet screens reached from the user centre after logging in as user
 * 1001: purse, cash coupons, balance detail, points, membership and recharge. Each screen is
 * followed by taking the next started intent with Host.next and opening it with Host.open, and
 * waits are bounded polling loops. Expected figures come from the server's user record or from its
 * seeded logs, so changing the seed changes these expectations. The balance-detail test adds lines
 * to the seeded money log and removes them in finally so other tests see the original log.
 */
package com.branobex.gxw520;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.branobex.gxw520.activity.AccountDetailsActivity;
import com.branobex.gxw520.activity.CashCouponsAndVouchersActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import server.ShopServer;

/** The purse, the balance and its detail, and the points, from the user centre (tab 2), logged in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletTest {

    private ShopServer server;
    private Activity main;

    @Before
    public void logIn() throws Exception {
        server = Host.server();
        main = Host.main();
        // Every test starts logged in as this account, user 1001, with a settle so the centre has
        // its data.
        Host.login(main, "13800138000", "123456");
        Host.settle(500);
    }

    /** A balance detail longer than a page (10 lines), laid out before the first page's answer as on a device: its end brings the second page. */
    @Test
    public void theBalanceDetailsSecondPageFollowsTheFirst() throws Exception {
        // The seeded money log is extended in place, so its original size is kept for the cleanup.
        JsonArray log = server.shop.seed.getAsJsonArray("money_log");
        int seeded = log.size();
        try {
            for (int i = 0; i < 9; i++) {
                JsonObject line = new JsonObject();
                line.addProperty("user_id", 1001);
                line.addProperty("type", 1);
                line.addProperty("status", 1);
                // Nine extra lines push the log past one page of 10; the last line, 7.77, has the
                // largest minutes_ago (900008), which makes it the oldest entry.
                line.addProperty("num", i == 8 ? "7.77" : "1.00");
                line.addProperty("remark", "");
                line.addProperty("minutes_ago", 900000 + i);
                log.add(line);
            }
            // Only create runs first, and the list is measured and laid out at 480x800 before
            // start and resume, so it already has a size when the first page's answer arrives.
            ActivityController<AccountDetailsActivity> screen = Robolectric.buildActivity(AccountDetailsActivity.class).create();
            RecyclerView list = (RecyclerView) screen.get().findViewById(R.id.recyclerview_detail);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            Activity detail = screen.start().resume().visible().get();
            assertTrue(Host.waitForText(detail, "1.00"));
            // Each round scrolls to the last adapter item, since reaching the end requests the
            // next page; it stops once 7.77 is shown, after at most 100 rounds.
            for (int i = 0; i < 100 && !Host.texts(detail).contains("7.77"); i++) {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                Host.idle(20);
                Host.settle(50);
            }
            assertTrue(Host.texts(detail).contains("7.77"));
        } finally {
            while (log.size() > seeded) log.remove(seeded);
        }
    }

    @Test
    public void purseShowsTheBalanceAndItsDetail() throws Exception {
        JsonObject user = server.shop.user(1001);
        main.findViewById(R.id.relative_my_purse).performClick();
        Activity purse = Host.open(Host.next(main));
        // The purse formats the record's money with two decimals, so a money of 12.5 is expected
        // as 12.50.
        assertTrue(Host.waitForText(purse, String.format("%.2f", user.get("money").getAsDouble())));
        assertEquals("10.00", ((TextView) purse.findViewById(R.id.tv_voucher_money)).getText().toString());

        // The cash coupon row: the balance, the totals of the money log and its latest three lines.
        purse.findViewById(R.id.relative_cash_coupon).performClick();
        Activity cash = Host.open(Host.next(purse));
        assertTrue(Host.waitForText(cash, "累计收入"));
        TextView income = (TextView) cash.findViewById(R.id.tv_all_income);
        // The totals arrive after the rest of the screen, so the loop waits up to 200 rounds for
        // the income text to be non-empty.
        for (int i = 0; i < 200 && income.getText().length() == 0; i++) Host.settle(50);
        // This screen shows the balance as Java's plain double-to-string form, unlike the purse's
        // two-decimal format.
        assertEquals("" + user.get("money").getAsDouble(), ((TextView) cash.findViewById(R.id.tv_can_use_money)).getText().toString());
        // Income and spending totals are fixed sums of the seeded money log, each with a currency
        // sign.
        assertEquals("￥148.5", income.getText().toString());
        assertEquals("￥20.0", ((TextView) cash.findViewById(R.id.tv_all_out)).getText().toString());
        List<String> rows = Host.texts(cash);
        assertTrue(rows.toString(), rows.contains("商城消费") && rows.contains("购物积分转换:已完成") && rows.contains("充值:已完成"));

        cash.findViewById(R.id.relative_more_detail).performClick();
        Activity detail = Host.open(Host.next(cash));
        assertTrue(Host.waitForText(detail, "账户明细"));
        assertTrue(Host.waitForText(detail, "减少余额"));

        // The Shenzhou car row: the page asks the server for the user's link and opens it.
        purse.findViewById(R.id.relative_shenzhou_car).performClick();
        Activity car = Host.open(Host.next(purse));
        WebView web = (WebView) car.findViewById(R.id.webview_h5);
        // The URL is set only after the server answers with the link, so the WebView is polled for
        // up to 50 rounds.
        for (int i = 0; i < 50 && shadowOf(web).getLastLoadedUrl() == null; i++) {
            Host.settle(100);
        }
        // The link carries the logged-in user's id as its user_id query parameter.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("shenzhou/index.html?user_id=1001"));
        assertEquals(car.getString(R.string.shenzhou_car), ((TextView) car.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void pointsShowTheScoreAndTheLatestThree() throws Exception {
        main.findViewById(R.id.relative_withdrawal).performClick();
        Activity points = Host.open(Host.next(main));
        assertTrue(Host.waitForText(points, "推荐用户购物奖励"));
        // The score text must match the shopping_score string of the server's record exactly.
        assertEquals(server.shop.user(1001).get("shopping_score").getAsString(),
                ((TextView) points.findViewById(R.id.tv_shopping_point)).getText().toString());
        List<String> out = Host.texts(points);
        // Only the latest three lines of the log; a user who is no member is offered the membership.
        assertFalse(out.toString(), out.contains("+120") && out.indexOf("+120") != out.lastIndexOf("+120"));
        // This account is no member, so the points screen offers the membership.
        assertTrue(out.contains("（开通会员可获得60%的商品利润)"));
        points.findViewById(R.id.linear_open_member).performClick();
        android.content.Intent toMember = Host.next(points);
        assertEquals("com.branobex.gxw520.activity.BuyMemberActivity", toMember.getComponent().getClassName());

        // The membership page: the shop's privileges, each with its way to open the membership (payment).
        Activity member = Host.open(toMember);
        assertTrue(Host.waitForText(member, "会员购物可得商品利润的分成"));
        GoodDetailTest.find(member.getWindow().getDecorView(), "开通会员").performClick();
        android.content.Intent toPay = Host.next(member);
        assertEquals("com.branobex.gxw520.activity.ChoicePayMethodActivity", toPay.getComponent().getClassName());
        // fromType 0 marks a membership payment; the recharge test expects 1 for an account
        // recharge.
        assertEquals(0, ((com.branobex.gxw520.model.Info) toPay.getSerializableExtra("info")).getFromType());
    }

    @Test
    public void rechargeIsCheckedThenLeftUnpaidByThePaymentStandIn() throws Exception {
        main.findViewById(R.id.relative_my_purse).performClick();
        Activity purse = Host.open(Host.next(main));
        purse.findViewById(R.id.relative_cash_coupon).performClick();
        Activity cash = Host.open(Host.next(purse));
        cash.findViewById(R.id.tv_recharge).performClick();
        Activity recharge = Host.open(Host.next(cash));
        recharge.findViewById(R.id.tv_recharge).performClick();
        assertEquals("金额不能为空", Host.toast());
        ((TextView) recharge.findViewById(R.id.edit_recharge_money)).setText(".5");
        recharge.findViewById(R.id.tv_recharge).performClick();
        assertEquals("输入的金额格式有误", Host.toast());

        // A right amount goes to the payment screen as an account recharge.
        ((TextView) recharge.findViewById(R.id.edit_recharge_money)).setText("50");
        recharge.findViewById(R.id.tv_recharge).performClick();
        android.content.Intent toPay = Host.next(recharge);
        while (toPay != null && toPay.getComponent() == null) toPay = Host.next(recharge);
        com.branobex.gxw520.model.Info info = (com.branobex.gxw520.model.Info) toPay.getSerializableExtra("info");
        assertEquals(1, info.getFromType());
        // The amount travels as the text typed, "50", not as a number.
        assertEquals("50", info.getMoney());

        // Paid by Alipay (the first method): the shop records the recharge, the stand-in answers unpaid.
        double money = server.shop.user(1001).get("money").getAsDouble();
        Activity pay = Host.open(toPay);
        Host.settle(600);
        pay.findViewById(R.id.btn_sure).performClick();
        Host.settle(1000);
        assertEquals("取消支付", Host.toast());
        com.google.gson.JsonArray all = server.shop.seed.getAsJsonArray("recharges");
        // The most recent recharge is the one this payment created.
        JsonObject recharged = all.get(all.size() - 1).getAsJsonObject();
        assertEquals(1001, recharged.get("user_id").getAsInt());
        // The server stores the amount with two decimals and leaves it unpaid.
        assertEquals("50.00", recharged.get("amount").getAsString());
        assertEquals("unpaid", recharged.get("state").getAsString());
        // An unpaid recharge leaves the balance exactly as it was, with a delta of 0.
        assertEquals(money, server.shop.user(1001).get("money").getAsDouble(), 0);
        android.content.Intent back = Host.next(pay);
        // After the cancelled payment, the pay screen leads back to the cash coupon screen.
        assertEquals(CashCouponsAndVouchersActivity.class.getName(), back.getComponent().getClassName());
    }
}
