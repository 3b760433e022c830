/*
 * Exercises bank-card binding and the withdrawal, conversion and recharge screens against an
 * in-process ShopServer. Each test checks toasts and screen texts as well as the server's user,
 * wallet, card and withdrawal records. logIn resets user 1002's user_style and shopping_score and
 * empties bank_cards, so every test starts without a card; tests that need one bind it through the
 * screen or add it to the seed. payPassword types pay passwords into whichever support
 * DialogFragment dialog is showing, and SMS codes are put into shop.smsCodes before each
 * submission that checks one.
 */
package com.branobex.gxw520;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ShopServer;

/** Bank cards and withdrawal, for the VIP user, whose real-name certification the shop has passed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BankTest {

    /**
     * Tests change the shop's seed and user records through this field and read them back after
     * each screen action.
     */
    private ShopServer server;
    private Activity main;

    @Before
    public void logIn() throws Exception {
        server = Host.server();
        // The shop reviews a real-name certification outside the app; this user's has passed. No card
        // yet, and the seed's points (each test may spend them).
        server.shop.user(1002).addProperty("user_style", 2);
        // Reset to 1580 for every test, because withdrawals and conversions lower it.
        server.shop.user(1002).addProperty("shopping_score", 1580);
        JsonArray cards = server.shop.seed.getAsJsonArray("bank_cards");
        while (cards.size() > 0) cards.remove(0);
        main = Host.main();
        Host.login(main, "13900139000", "abc12345");
        Host.settle(500);
    }

    @Test
    public void bindACardFromThePurse() throws Exception {
        main.findViewById(R.id.relative_my_purse).performClick();
        Activity purse = Host.open(Host.next(main));
        Host.settle(500);
        purse.findViewById(R.id.relative_bank_card).performClick();
        Activity bank = Host.open(Host.next(purse));
        assertTrue(Host.waitForText(bank, "您还没有绑定银行卡"));
        // The bind form's prefilled text is waited for before anything is typed.
        bank.findViewById(R.id.btn_bind_bank).performClick();
        assertTrue(Host.waitForText(bank, "450102198811020021"));

        // Refused: an empty name (by the screen), a wrong card number and another holder (by the shop).
        bind(bank, "", "6222020200112345679");
        assertEquals("请输入真实名字", Host.toast());
        // Of the two numbers used here, this one is refused as wrong, while the one ending 5679 is
        // accepted later.
        bind(bank, "蒙晓南", "6222020200112345678");
        assertEquals("银行卡号有误", Host.toast());
        bind(bank, "王小明", "6222020200112345679");
        assertEquals("银行卡开户人与身份证不一致", Host.toast());
        // No refused attempt added a card.
        assertEquals(0, server.shop.seed.getAsJsonArray("bank_cards").size());

        bind(bank, "蒙晓南", "6222020200112345679");
        // The bound card shows by its last four digits, 5679, with the bank name.
        assertTrue(Host.waitForText(bank, "5679"));
        assertTrue(Host.texts(bank).contains("中国工商银行"));
        JsonObject card = server.shop.seed.getAsJsonArray("bank_cards").get(0).getAsJsonObject();
        assertEquals(1002, card.get("user_id").getAsInt());
        assertEquals("6222020200112345679", card.get("bank_card").getAsString());
    }

    @Test
    public void withdrawPointsToTheCard() throws Exception {
        main.findViewById(R.id.relative_withdrawal).performClick();
        Activity points = Host.open(Host.next(main));
        assertTrue(Host.waitForText(points, "购买商品积分奖励"));
        // The member-opening section is hidden for this user.
        assertFalse(points.findViewById(R.id.linear_open_member).isShown());

        // No card yet: withdrawing asks for one first.
        points.findViewById(R.id.tv_go_withdraw).performClick();
        Host.settle(1000);
        // With no card, withdrawing opens the bind screen; after binding there, the second click
        // on the points screen opens the withdrawal.
        Activity bind = Host.open(Host.next(points));
        bind(bind, "蒙晓南", "6222020200112345679");
        assertTrue(Host.waitForText(bind, "5679"));

        double before = server.shop.user(1002).get("shopping_score").getAsDouble();
        points.findViewById(R.id.tv_go_withdraw).performClick();
        Host.settle(1000);
        Activity draw = Host.open(Host.next(points));
        assertTrue(Host.waitForText(draw, "中国工商银行(尾号5679)"));
        assertTrue(Host.waitForText(draw, "5.0"));
        ((TextView) draw.findViewById(R.id.edit_money)).setText("200");
        // The fee shown for 200 is "5.0", and the server records it as "5.00".
        assertEquals("5.0", ((TextView) draw.findViewById(R.id.tv_poundage)).getText().toString());

        draw.findViewById(R.id.btn_withdrawl).performClick();
        // "123456" is refused and leaves the points unchanged; "666666" is accepted below.
        payPassword(draw, "123456");
        Host.settle(1000);
        assertEquals("支付密码错误", Host.toast());
        assertEquals(before, server.shop.user(1002).get("shopping_score").getAsDouble(), 0.001);

        draw.findViewById(R.id.btn_withdrawl).performClick();
        payPassword(draw, "666666");
        Host.settle(1000);
        assertEquals("提现申请已提交", Host.toast());
        assertTrue(draw.isFinishing());
        // Points drop by exactly the 200 typed, 1580 to 1380 after logIn's reset, while the fee is
        // stored on the withdrawal record.
        assertEquals(before - 200, server.shop.user(1002).get("shopping_score").getAsDouble(), 0.001);
        JsonArray drawn = server.shop.seed.getAsJsonArray("withdrawals");
        JsonObject last = drawn.get(drawn.size() - 1).getAsJsonObject();
        assertEquals("200.00", last.get("money").getAsString());
        assertEquals("5.00", last.get("fee").getAsString());

        // The points' detail lists it with the rewards other than purchases.
        points.findViewById(R.id.tv_more_detail).performClick();
        Activity detail = Host.open(Host.next(points));
        ((android.support.design.widget.TabLayout) detail.findViewById(R.id.tablayout)).getTabAt(1).select();
        assertTrue(Host.waitForText(detail, "积分提现"));
        assertTrue(Host.texts(detail).contains("-200.00"));
    }

    /** Turned while the pay password is asked: the rebuilt dialog still sends it with the withdrawal. */
    @Test
    public void thePayPasswordAskedBeforeTheScreenIsRecreatedStillWithdraws() throws Exception {
        main.findViewById(R.id.relative_withdrawal).performClick();
        Activity points = Host.open(Host.next(main));
        assertTrue(Host.waitForText(points, "购买商品积分奖励"));
        points.findViewById(R.id.tv_go_withdraw).performClick();
        Host.settle(1000);
        bind(Host.open(Host.next(points)), "蒙晓南", "6222020200112345679");
        points.findViewById(R.id.tv_go_withdraw).performClick();
        Host.settle(1000);
        // Built with an ActivityController, unlike Host.open, so the test can recreate the screen
        // while the dialog is up.
        org.robolectric.android.controller.ActivityController<?> c =
                org.robolectric.Robolectric.buildActivity(com.branobex.gxw520.activity.ShoppingPointDetailActivity.class, Host.next(points)).setup();
        assertTrue(Host.waitForText(c.get(), "中国工商银行(尾号5679)"));
        ((TextView) c.get().findViewById(R.id.edit_money)).setText("200");
        c.get().findViewById(R.id.btn_withdrawl).performClick();
        Host.settle(300);
        // Recreating while the pay-password dialog shows means the dialog comes back from the
        // fragment manager, where payPassword looks for it.
        c.recreate();
        assertTrue(Host.waitForText(c.get(), "中国工商银行(尾号5679)"));
        ((TextView) c.get().findViewById(R.id.edit_money)).setText("200");
        payPassword(c.get(), "123456");
        Host.settle(1000);
        // "支付密码错误" comes from the shop's password check, which shows the rebuilt dialog still sent
        // the withdrawal.
        assertEquals("支付密码错误", Host.toast());
    }

    @Test
    public void withdrawShopIncomeAndSeeItListed() throws Exception {
        main.findViewById(R.id.relative_order_management).performClick();
        Activity orders = Host.open(Host.next(main));
        Host.settle(500);
        orders.findViewById(R.id.tv_my_income).performClick();
        Activity income = Host.open(Host.next(orders));
        assertTrue(Host.waitForText(income, "未绑定"));
        // The shop-income record is found by user_id "1002", and its t_money is the amount shown
        // as withdrawable.
        JsonObject shopIncome = server.shop.find("shop_incomes", "user_id", "1002");
        double before = shopIncome.get("t_money").getAsDouble();
        // The screen shows t_money with two decimals, as String.format("%.2f") gives.
        assertEquals(String.format("%.2f", before), ((TextView) income.findViewById(R.id.tv_withdrawal_money)).getText().toString());

        // The orders in trade, with their commission.
        income.findViewById(R.id.relative_Trading).performClick();
        Activity trading = Host.open(Host.next(income));
        assertTrue(Host.waitForText(trading, "广西百色芒果 5斤装"));
        assertTrue(Host.texts(trading).contains("￥12.0元"));

        // Withdrawing needs a card: the bank screen opens; bound there, the withdrawal opens.
        income.findViewById(R.id.image_go_withdrawal).performClick();
        Host.settle(1000);
        // As with points, a missing card first opens the bind screen, and the second click opens
        // the withdrawal.
        Activity bind = Host.open(Host.next(income));
        bind(bind, "蒙晓南", "6222020200112345679");
        income.findViewById(R.id.image_go_withdrawal).performClick();
        Host.settle(1000);
        android.content.Intent toDraw = Host.next(income);
        Activity draw = Host.open(toDraw);
        // The text joins the double as Java prints it, e.g. a t_money of 1234.5 gives
        // "当前可提现金额1234.5元", not two decimals.
        assertTrue(Host.waitForText(draw, "当前可提现金额" + before + "元"));
        assertTrue(Host.waitForText(draw, "5.0"));
        ((TextView) draw.findViewById(R.id.edit_money)).setText("300");
        // This screen submits with tv_submit, while the points withdrawal uses btn_withdrawl.
        draw.findViewById(R.id.tv_submit).performClick();
        payPassword(draw, "666666");
        Host.settle(1000);
        assertEquals("提现申请已提交", Host.toast());
        assertTrue(draw.isFinishing());
        assertEquals(before - 300, shopIncome.get("t_money").getAsDouble(), 0.001);

        // Back on the income screen the amounts are reloaded, and the detail lists the withdrawal.
        org.robolectric.Shadows.shadowOf(income).receiveResult(toDraw, 0, new android.content.Intent());
        assertTrue(Host.waitForText(income, String.format("%.2f", before - 300)));
        assertTrue(Host.texts(income).contains("300.00"));
        income.findViewById(R.id.relative_income_detail).performClick();
        Activity detail = Host.open(Host.next(income));
        assertTrue(Host.waitForText(detail, "提现到银行卡"));
        // The detail lists the withdrawal as "-300.0", while the income screen shows "300.00".
        assertTrue(Host.texts(detail).contains("-300.0"));
    }

    /** A lone decimal point as the shop withdrawal's amount is refused with a message. */
    @Test
    public void aShopWithdrawalOfALonePointIsRefused() throws Exception {
        // Opened directly with a tixianMoney extra of "500" as the amount available.
        Activity draw = Host.open(new android.content.Intent(main, com.branobex.gxw520.activity.MobileShopWithdrawalActivity.class)
                .putExtra("tixianMoney", "500"));
        ((TextView) draw.findViewById(R.id.edit_money)).setText(".");
        // Counting toasts before and after proves the click shows exactly one message.
        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        draw.findViewById(R.id.tv_submit).performClick();
        assertEquals(toasts + 1, org.robolectric.shadows.ShadowToast.shownToastCount());
        assertEquals("您输入的金额格式有误", Host.toast());
    }

    /** The shop's income detail reached at its end twice while the second page loads: that page comes once, no third page with it. */
    @Test
    public void theIncomeDetailsEndReachedAgainWhileAPageLoadsAsksForNoMore() throws Exception {
        // Twenty-eight extra lines for user 1002 are added with minutes_ago from 40000 upward;
        // finally removes them again, back to the seeded size.
        JsonArray log = server.shop.seed.getAsJsonArray("shop_money_log");
        int seeded = log.size();
        try {
            for (int i = 0; i < 28; i++) {
                JsonObject line = new JsonObject();
                line.addProperty("user_id", 1002);
                line.addProperty("title", "订单收入 " + i);
                line.addProperty("money", 1.0);
                line.addProperty("minutes_ago", 40000 + i);
                log.add(line);
            }
            Activity detail = Host.open(new android.content.Intent(main, com.branobex.gxw520.activity.InComeDetailActivity.class));
            android.widget.ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) detail.findViewById(R.id.pullToRefresh_mobileshop_income_detail)).getRefreshableView();
            android.widget.Adapter lines = ((android.widget.HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
            // Polls until the first page's lines are in the adapter.
            for (int i = 0; i < 100 && lines.getCount() == 0; i++) Host.settle(50);
            android.widget.AbsListView.OnScrollListener scroll = org.robolectric.Shadows.shadowOf(rows).getOnScrollListener();
            for (int i = 0; i < 2; i++) {
                // onScroll with first item 0 and the visible count equal to the total makes the
                // list look scrolled to its end, and the idle state change that follows is what
                // asks for more. It is done twice, with no settle between.
                scroll.onScroll(rows, 0, rows.getCount(), rows.getCount());
                scroll.onScrollStateChanged(rows, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            }
            Host.settle(1000);
            // After both end events the adapter holds 20 lines.
            assertEquals(20, lines.getCount());
        } finally {
            while (log.size() > seeded) log.remove(log.size() - 1);
        }
    }

    /** My points (which nothing in the app opens; the host starts it): all points converted into balance. */
    @Test
    public void convertPointsIntoBalance() throws Exception {
        Activity mine = Host.open(new android.content.Intent(main, com.branobex.gxw520.activity.MyShoppingIntegralActivity.class));
        JsonObject user = server.shop.user(1002);
        // Score and balance are read before converting, so the changes can be checked against
        // them.
        double score = user.get("shopping_score").getAsDouble(), money = user.get("money").getAsDouble();
        assertTrue(Host.waitForText(mine, String.format("%.2f", money)));
        mine.findViewById(R.id.btn_convert).performClick();
        payPassword(mine, "000000");
        Host.settle(1000);
        assertEquals("支付密码错误", Host.toast());
        // The refused password leaves the points as they were.
        assertEquals(score, user.get("shopping_score").getAsDouble(), 0.001);

        mine.findViewById(R.id.btn_convert).performClick();
        payPassword(mine, "666666");
        Host.settle(1000);
        Activity result = Host.open(Host.next(mine));
        // The whole score is converted, shown with two decimals as "成功转换金额￥" and the amount.
        assertTrue(Host.texts(result).contains(String.format("成功转换金额￥%.2f", score)));
        assertEquals(0, user.get("shopping_score").getAsDouble(), 0.001);
        // Balance rises by the old score, and the score goes to 0.
        assertEquals(money + score, user.get("money").getAsDouble(), 0.001);
        assertTrue(Host.texts(result).contains(String.format("%.2f", money + score)));
    }

    /** Released credit (the purse offers it once it reaches 60) recharged into the balance with an SMS code. */
    @Test
    public void releasedCreditRechargedIntoTheBalance() throws Exception {
        JsonObject wallet = server.shop.find("wallets", "user_id", "1002");
        // A released credit of "60" makes the purse show its offer dialog on opening.
        wallet.addProperty("s_credit", "60");
        JsonObject user = server.shop.user(1002);
        double money = user.get("money").getAsDouble();
        main.findViewById(R.id.relative_my_purse).performClick();
        Activity purse = Host.open(Host.next(main));
        Host.settle(1000);
        Dialog offer = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // The offer's tv_sure opens the recharge screen.
        offer.findViewById(R.id.tv_sure).performClick();
        Activity recharge = Host.open(Host.next(purse));
        assertTrue(Host.waitForText(recharge, "确认充值到商城"));
        assertTrue(Host.waitForText(recharge, "13900139000"));

        // The code the shop sent by SMS to the user's phone.
        server.shop.smsCodes.put("13900139000", "246810");
        ((TextView) recharge.findViewById(R.id.edit_code)).setText("135790");
        recharge.findViewById(R.id.tv_sure).performClick();
        Host.settle(1000);
        assertEquals("验证码错误", Host.toast());
        server.shop.smsCodes.put("13900139000", "246810");
        ((TextView) recharge.findViewById(R.id.edit_code)).setText("246810");
        recharge.findViewById(R.id.tv_sure).performClick();
        Host.settle(1000);
        assertEquals("充值成功", Host.toast());
        assertTrue(recharge.isFinishing());
        // Balance rises by the 60 released, and s_credit becomes "0".
        assertEquals(money + 60, user.get("money").getAsDouble(), 0.001);
        assertEquals("0", wallet.get("s_credit").getAsString());
    }

    /** Released credit to the bound card with an SMS code: an amount typed from the recommend points, the rest from the purse's offer. */
    @Test
    public void releasedCreditWithdrawnToTheCard() throws Exception {
        JsonObject wallet = server.shop.find("wallets", "user_id", "1002");
        wallet.addProperty("s_credit", "60");
        // The card is added straight to the seed for user 1002, so this test binds nothing.
        server.shop.seed.getAsJsonArray("bank_cards").add(com.google.gson.JsonParser.parseString(
                "{\"id\": 7300, \"user_id\": 1002, \"name\": \"蒙晓南\", \"bank_card\": \"6222020200112345679\", \"bank_name\": \"中国工商银行\"}"));
        JsonArray drawn = server.shop.seed.getAsJsonArray("withdrawals");
        main.findViewById(R.id.relative_my_purse).performClick();
        Activity purse = Host.open(Host.next(main));
        Host.settle(1000);
        // tv_cancel on the offer still opens a screen, the withdraw-all one, kept as `all` for the
        // end of the test.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        Activity all = Host.open(Host.next(purse));
        purse.findViewById(R.id.relative_recommend_integral).performClick();
        Activity recommend = Host.open(Host.next(purse));
        recommend.findViewById(R.id.btn_convert).performClick();
        Activity part = Host.open(Host.next(recommend));
        assertTrue(Host.waitForText(part, "提交"));

        // The screen asks for the card, the code and the amount in turn; the shop refuses more than is released.
        part.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入银行卡", Host.toast());
        chooseCard(part);
        part.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入验证码", Host.toast());
        ((TextView) part.findViewById(R.id.edit_code)).setText("246810");
        part.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入提现金额", Host.toast());
        // 100 is more than the 60 released and is refused, leaving s_credit at "60"; 20 is
        // accepted.
        for (String money : new String[]{"100", "20"}) {
            assertEquals("60", wallet.get("s_credit").getAsString());
            server.shop.smsCodes.put("13900139000", "246810");
            ((TextView) part.findViewById(R.id.edit_money)).setText(money);
            part.findViewById(R.id.tv_sure).performClick();
            Host.settle(1000);
            assertEquals(money.equals("100") ? "提现金额有误" : "提现申请已提交", Host.toast());
        }
        assertTrue(part.isFinishing());
        // 60 less 20 leaves "40.00".
        assertEquals("40.00", wallet.get("s_credit").getAsString());
        JsonObject last = drawn.get(drawn.size() - 1).getAsJsonObject();
        assertEquals("20.00", last.get("money").getAsString());
        assertEquals("6222020200112345679", last.get("bank_card").getAsString());

        // The purse's offer withdraws what is left.
        assertTrue(Host.waitForText(all, "确认提现"));
        chooseCard(all);
        server.shop.smsCodes.put("13900139000", "246810");
        ((TextView) all.findViewById(R.id.edit_code)).setText("246810");
        all.findViewById(R.id.tv_sure).performClick();
        Host.settle(1000);
        assertEquals("提现申请已提交", Host.toast());
        // The remaining 40.00 is withdrawn, and s_credit goes to 0.
        assertEquals("40.00", drawn.get(drawn.size() - 1).getAsJsonObject().get("money").getAsString());
        assertEquals(0, wallet.get("s_credit").getAsDouble(), 0);
    }

    /** Picks the bound card on the bank screen that the withdrawal opens. */
    private static void chooseCard(Activity draw) throws Exception {
        // Opens the bank screen, taps the bound card row, and hands its result intent back with
        // result code 0.
        draw.findViewById(R.id.relative_choice_bank).performClick();
        android.content.Intent toBank = Host.next(draw);
        Activity bank = Host.open(toBank);
        assertTrue(Host.waitForText(bank, "5679"));
        bank.findViewById(R.id.realtive_bank).performClick();
        org.robolectric.Shadows.shadowOf(draw).receiveResult(toBank, 0, org.robolectric.Shadows.shadowOf(bank).getResultIntent());
        // The chosen card shows as the bank name with the last four digits in brackets.
        assertTrue(Host.texts(draw).contains("中国工商银行(5679)"));
    }

    /**
     * Fills name, card number and bank name, submits, then settles so the shop's answer and toast
     * arrive.
     */
    private static void bind(Activity bank, String name, String card) throws Exception {
        ((TextView) bank.findViewById(R.id.edit_name)).setText(name);
        ((TextView) bank.findViewById(R.id.edit_bank_code)).setText(card);
        ((TextView) bank.findViewById(R.id.edit_bank_adress)).setText("中国工商银行");
        bank.findViewById(R.id.btn_submit).performClick();
        Host.settle(1000);
    }

    /** Types the pay password into the screen's password dialog and confirms. */
    private static void payPassword(Activity a, String password) throws Exception {
        Host.settle(300);
        // Uses the first support DialogFragment whose dialog is showing, and fails if none is.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            Dialog d = f instanceof DialogFragment ? ((DialogFragment) f).getDialog() : null;
            if (d != null && d.isShowing()) {
                ((TextView) d.findViewById(R.id.edit_password)).setText(password);
                d.findViewById(R.id.tv_sure).performClick();
                return;
            }
        }
        throw new AssertionError("no pay password dialog");
    }
}
