/*
 * Opens the older account, order, money and points screens under Robolectric with the extras their
 * callers pass, and checks a few of their behaviours: failed code requests that can be retried, a
 * pull-up that ends when its page fails, the keyboard's Done key, and the hand-offs to the
 * program's comment and order detail screens. Every test first starts the local server through
 * Host.server(), then sets or skips the signed-in state in SettingUtils, then opens a screen
 * through Host. Host also drives the clock with settle and reports what a screen shows through
 * texts, toast and next, and the tests poll these until the expected state appears or a loop bound
 * runs out.
 */
package com.branobex.gxw520;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.branobex.Fragment.FragmentAuthenticationState;
import com.branobex.Fragment.FragmentUserLogin;
import com.branobex.Fragment.Fragment_Guide_1;
import com.branobex.Fragment.Fragment_Guide_2;
import com.branobex.Fragment.Fragment_Guide_3;
import com.branobex.Utils.SettingUtils;
import com.branobex.gxw520.activity.GoodsCommentActivity;
import com.branobex.gxw520.model.OrderGood;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The older version's account, order, money and points screens that nothing routes to: each opens
 * with the extras its callers pass and shows its screen. Their older API is not served, so their
 * requests end on the error path.
 */
@RunWith(RobolectricTestRunner.class)
public class OldAccountScreensTest {

    @Test
    public void oldAccountScreensOpen() throws Exception {
        // The server is started before any screen is shown, so each screen's requests have
        // somewhere to go when they are made during creation.
        Host.server();
        // Signed out: the login page and what it opens.
        Host.shown(new FragmentUserLogin());
        Host.shown(Host.to(FindPasswardActivity.class));
        Host.shown(Host.to(PhoneLoginInterfaceActivity.class));
        Host.shown(new Fragment_Guide_1());
        Host.shown(new Fragment_Guide_2());
        Host.shown(new Fragment_Guide_3());
        // The others' callers open them for a signed-in user only.
        Context app = RuntimeEnvironment.getApplication();
        // Sign-in is written to SettingUtils before the screens below are built, since they read
        // it as they open; the screens above are shown while signed out.
        SettingUtils.setIsAlreadyLogin(app, true);
        SettingUtils.setAlreadyLoginUserId(app, 1);
        SettingUtils.setAlreadyLoginUserPhone(app, "13800138000");
        Host.shown(Host.to(BindMessageActivity.class).putExtra("bind_type", 1));
        Host.shown(Host.to(ModifyPasswordActivity.class));
        Host.shown(Host.to(ModifySexActivity.class).putExtra("sex", 1));
        Host.shown(Host.to(MyIntegralActivity.class));
        Host.shown(Host.to(MyIntegralCardActivity.class));
        // The same screen is opened once for each type value its callers pass, 0, 1 and 2, so each
        // of its variants is built.
        Host.shown(Host.to(DuihuanIntegralActivity.class).putExtra("type", 0));
        Host.shown(Host.to(DuihuanIntegralActivity.class).putExtra("type", 1));
        Host.shown(Host.to(DuihuanIntegralActivity.class).putExtra("type", 2));
        Host.shown(Host.to(ChongZhiPasswordActivity.class).putExtra("order_id", "1"));
        Host.shown(Host.to(MyMoneyActivity.class));
        Host.shown(Host.to(ChongZhiActivity.class));
        Host.shown(Host.to(RecodeDetailActivity.class).putExtra("recode_detail", "1"));
        // The order extra is an int here, not a String, matching how its caller puts it.
        Host.shown(Host.to(GoodsOrderInterfaceActivity.class).putExtra("order", 100));
        Host.shown(Host.to(PayActivity.class).putExtra("money", "10.00").putExtra("order_sn", "2017")
                .putExtra("channel", "alipay").putExtra("chargeurl", "http://api.shop.example/charge")
                .putExtra("pay_method", "支付宝").putExtra("isFormrecode", false)
                .putExtra("isFromGoodOrder", false));
        // An empty goods list is still a valid extra: the screen must open with no rows.
        Host.shown(Host.to(WaitCommentsActivity.class).putExtra("isfromwaitreceive", false)
                .putExtra("orderid", "1").putExtra("goodlist", new ArrayList<Object>()));
        Host.shown(new FragmentAuthenticationState());
    }

    /** A failed page of the points-purchase history ends the pull-up, so the list can be pulled again. */
    @Test
    public void buyHistoryPullEndsWhenThePageFails() throws Exception {
        Host.server();
        Context app = RuntimeEnvironment.getApplication();
        SettingUtils.setIsAlreadyLogin(app, true);
        SettingUtils.setAlreadyLoginUserId(app, 1);
        // The points-card screen is opened signed in, with user id 1, so its buy-history list
        // loads its first page.
        Activity card = Host.shown(Host.to(MyIntegralCardActivity.class));
        View list = card.findViewById(R.id.listview_buy_history);
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() * 0.8f;
        // A pull-up gesture on the list: a press at 80% of its height, ten moves of 30 pixels up
        // every 100 ms, then a release 300 pixels above the press. For a list 1000 pixels high, y
        // goes from 800 to 500.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, x, y - 30 * i, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, y - 300, 0));
        // The loading footer must show right after the release, so the test proves it starts
        // before it proves it ends.
        assertTrue(Host.texts(card).contains("正在加载..."));
        // Polls in 50 ms steps for at most 200 steps, about 10 seconds of settled time, until the
        // footer text is gone.
        for (int i = 0; i < 200 && Host.texts(card).contains("正在加载..."); i++) Host.settle(50);
        assertFalse(Host.texts(card).contains("正在加载..."));
    }

    /** A points-exchange code that could not be sent may be asked for again. */
    @Test
    public void failedExchangeCodeMayBeAskedAgain() throws Exception {
        Host.server();
        Context app = RuntimeEnvironment.getApplication();
        SettingUtils.setIsAlreadyLogin(app, true);
        SettingUtils.setAlreadyLoginUserId(app, 1);
        SettingUtils.setAlreadyLoginUserPhone(app, "13800138000");
        Activity exchange = Host.shown(Host.to(DuihuanIntegralActivity.class).putExtra("type", 0));
        String failed = "验证码发送失败，请检查当前网络是否可用";
        // Two rounds: the second shows that the first failure did not leave the send button unable
        // to send again.
        for (int round = 0; round < 2; round++) {
            // Clears earlier toasts, so showedToast in this round can only match a toast raised by
            // this click.
            ShadowToast.reset();
            exchange.findViewById(R.id.tv_send_Verification_Code).performClick();
            // Waits until the failure toast appears or 200 settles of 50 ms have passed, whichever
            // comes first.
            for (int i = 0; i < 200 && !ShadowToast.showedToast(failed); i++) Host.settle(50);
            assertTrue(ShadowToast.showedToast(failed));
        }
    }

    /** A code request that failed can be sent again: the send button is not left dead. */
    @Test
    public void smsCodeCanBeAskedAgainAfterAFailedSend() throws Exception {
        Host.server();
        Activity bind = Host.shown(Host.to(BindMessageActivity.class).putExtra("bind_type", 4));
        ((TextView) bind.findViewById(R.id.edit_message)).setText("13800138001");
        for (int send = 0; send < 2; send++) {
            // The toast count is taken before each click, so exactly one new toast must follow it,
            // and it must be the failure text.
            int toasts = ShadowToast.shownToastCount();
            bind.findViewById(R.id.tv_send_Verification_Code).performClick();
            for (int i = 0; i < 200 && ShadowToast.shownToastCount() == toasts; i++) Host.settle(50);
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals("验证码发送失败，请检查当前网络是否可用", Host.toast());
        }
    }

    /** The keyboard's Done key on the password fields leaves the screen open. */
    @Test
    public void passwordFieldsTakeTheKeyboardsDoneKey() throws Exception {
        Host.server();
        Activity modify = Host.shown(Host.to(ModifyPasswordActivity.class));
        // Sends Done from each of the three password fields in turn, so any one of them closing
        // the screen fails the test.
        for (int id : new int[] {R.id.edit_old_psw, R.id.edit_new_psw, R.id.edit_sure_new_psw}) {
            ((TextView) modify.findViewById(id)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
        assertFalse(modify.isFinishing());
    }

    /** A code request that fails leaves the phone login's send button working for another try. */
    @Test
    public void failedCodeRequestCanBeSentAgain() throws Exception {
        Host.server();
        Activity login = Host.shown(Host.to(PhoneLoginInterfaceActivity.class));
        ((TextView) login.findViewById(R.id.edit_login_phone)).setText("13800138000");
        ((TextView) login.findViewById(R.id.edit_image)).setText(com.branobex.Utils.Code.getInstance().getCode());
        // Two tries: the second only gets a toast if the first failure left the button working.
        for (int i = 0; i < 2; i++) {
            int toasts = ShadowToast.shownToastCount();
            login.findViewById(R.id.tv_send_Verification_Code).performClick();
            // At most 100 settles of 50 ms, about 5 seconds, for a new toast.
            for (int j = 0; j < 100 && ShadowToast.shownToastCount() == toasts; j++) Host.settle(50);
            // With no new toast the actual value is null, so a missing toast and a wrong message
            // fail in different ways.
            assertEquals("短信验证码发送失败", ShadowToast.shownToastCount() > toasts ? Host.toast() : null);
        }
    }

    /** The older order list's "评价" opens the program's comment screen on that order. */
    @Test
    public void waitCommentsOpensTheProgramsCommentScreen() throws Exception {
        Host.server();
        Context app = RuntimeEnvironment.getApplication();
        SettingUtils.setIsAlreadyLogin(app, true);
        SettingUtils.setAlreadyLoginUserId(app, 1001);
        ArrayList<OrderGood> goods = new ArrayList<OrderGood>();
        // Gson builds a single order good from just its id and name; its other fields stay at
        // their defaults.
        goods.add(new Gson().fromJson("{\"goodsId\":\"1005\",\"goodsName\":\"融安金桔 3斤装\"}", OrderGood.class));
        // As GoodsOrderInterfaceActivity opens it for one order's goods.
        Activity wait = Host.shown(Host.to(WaitCommentsActivity.class).putExtra("isfromwaitreceive", false)
                .putExtra("orderid", "3004").putExtra("goodlist", goods));
        ListView list = (ListView) wait.findViewById(R.id.list_click);
        // The first row is built straight from the adapter, so it can be read and clicked without
        // waiting for the list to lay itself out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("融安金桔 3斤装", ((TextView) row.findViewById(R.id.tv_descripe)).getText().toString());
        row.findViewById(R.id.tv_comment).performClick();

        // The click must have started the program's comment screen, and the order id passed as
        // orderid must reach it as order_id.
        Intent next = Host.next(wait);
        assertEquals(GoodsCommentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3004", next.getStringExtra("order_id"));
        // The program's screen loads that order's goods to comment from the server.
        Activity comment = Host.open(next);
        // Waits for the title first; the extra settle then lets the goods request finish before
        // its rows are counted.
        assertTrue(Host.waitForText(comment, "评价晒单"));
        Host.settle(500);
        // Exactly one row is expected in the comment list once the server's answer is in.
        assertEquals(1, ((ViewGroup) comment.findViewById(R.id.linear_comment)).getChildCount());
    }

    /** The older pay screen's "查看订单" opens the program's order detail on that order. */
    @Test
    public void payScreenOpensTheProgramsOrderDetail() throws Exception {
        Host.server();
        Context app = RuntimeEnvironment.getApplication();
        SettingUtils.setIsAlreadyLogin(app, true);
        SettingUtils.setAlreadyLoginUserId(app, 1001);
        // As the older order list opens it for an unpaid order.
        Activity pay = Host.shown(Host.to(PayActivity.class).putExtra("money", "51.60").putExtra("paymoney", "51.60")
                .putExtra("orderid", "3001").putExtra("order_sn", "2026121500013001")
                .putExtra("isFromGoodOrder", true).putExtra("isFromDetailGoodOrder", false));
        // Opened as from the older order list, so the pay screen has an order id and order number
        // for the detail button to use.
        pay.findViewById(R.id.tv_detail_order).performClick();

        Intent next = Host.next(pay);
        assertEquals(com.branobex.gxw520.activity.OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = Host.open(next);
        // The order detail proves it loaded the right order by showing the order number passed to
        // the pay screen.
        assertTrue(Host.waitForText(detail, "2026121500013001"));
    }
}
