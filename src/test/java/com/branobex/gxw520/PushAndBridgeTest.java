/*
 * Robolectric tests that feed push messages to DemoIntentService and check the notifications it
 * posts, and that call the JavaScript bridge an H5 page reaches. push builds the message JSON,
 * starts the service, waits for the notification with the given system_id and returns the intents
 * saved in its content PendingIntent. The tests either inspect those intents or open one with
 * Host.open. assertOpened reads and checks the next activity a screen started, so each bridge call
 * is followed by exactly one check before the next call.
 */
package com.branobex.gxw520;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.branobex.gxw520.activity.DemoIntentService;
import com.branobex.gxw520.activity.FindGoodDetailActivity;
import com.branobex.gxw520.activity.NewsActivity;
import com.branobex.gxw520.activity.WebViewH5Activity;
import com.branobex.gxw520.commonclass.JsCallNativedMethod;
import com.branobex.gxw520.model.SpecificSortInfo;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Push messages (Getui hands them to DemoIntentService) and the H5 pages' calls into the app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushAndBridgeTest {

    /**
     * Started before each test. The running-app test puts it at the top of a fake task.
     */
    private Activity main;

    @Before
    public void start() throws Exception {
        main = Host.main();
    }

    @Test
    public void aPushedMessageOfEachTypeOpensItsScreen() throws Exception {
        // For type i, screens[i] is the activity the last saved intent must start and ids[i] is
        // the id sent with the message.
        String[] screens = {"WelcomeActivity", "NewsActivity", "GoodDetailActivity", "WebViewH5Activity",
                "StoreDetailActivity", "CouponRedemptionCentreActivity", "DetailClassificationActivity",
                "FindGoodDetailActivity", "FindGoodDetailActivity", "WelcomeActivity", "WelcomeActivity"};
        String[] ids = {"", "", "101", "http://h5.shop.example/huichang/618", "2", "", "3", "5", "连衣裙", "", ""};
        for (int type = 0; type < screens.length; type++) {
            // Each type gets its own system_id so that its notification is looked up separately.
            Intent[] opens = push(100 + type, type, ids[type]);
            // While the app is not running, the notification opens a stack whose first intent
            // starts MainActivity and whose last intent starts the target screen.
            assertTrue(opens[0].getComponent().getClassName().endsWith(".MainActivity"));
            Intent top = opens[opens.length - 1];
            assertEquals("type " + type, "com.branobex.gxw520.activity." + screens[type], top.getComponent().getClassName());
            assertTrue(top.hasCategory(Intent.CATEGORY_LAUNCHER));
            if (type == 2) assertEquals("101", top.getStringExtra("goods_id"));
            if (type == 3) assertEquals(ids[3], top.getStringExtra("url"));
            if (type == 4) assertEquals("2", top.getStringExtra("ru_id"));
            // Type 6 carries the category id inside a serialized SpecificSortInfo rather than as a
            // string extra.
            if (type == 6) assertEquals("3", ((SpecificSortInfo) top.getSerializableExtra("info")).getCat_id());
            if (type == 7) assertEquals("5", top.getStringExtra("catId"));
            if (type == 8) assertEquals("%E8%BF%9E%E8%A1%A3%E8%A3%99", top.getStringExtra("keyword"));
        }
        // The notice of a message opens the message centre.
        assertTrue(Host.open(push(200, 1, "")[1]) instanceof NewsActivity);
    }

    @Test
    public void whileTheAppRunsAPushOpensItsScreenAndEachNoticeKeepsItsGoods() throws Exception {
        // A task whose top and base are the main screen makes the service treat the app as
        // running.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = task.baseActivity = main.getComponentName();
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // For type 10, the first intent asks the main screen for tabPosition 0.
        assertEquals(0, push(500, 10, "")[0].getIntExtra("tabPosition", -1));
        push(501, 2, "101");
        Host.settle(50);
        push(502, 2, "102");
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notice 501 still opens goods 101 after notice 502 was posted, so each notification keeps
        // its own saved intent instead of being overwritten.
        assertEquals("101", shadowOf(shadowOf(nm).getNotification(501).contentIntent).getSavedIntent().getStringExtra("goods_id"));
        // A keyword search hands its screen the keyword encoded, as when the app does not run.
        assertEquals("%E8%BF%9E%E8%A1%A3%E8%A3%99", push(503, 8, "连衣裙")[0].getStringExtra("keyword"));
    }

    @Test
    public void aPushedFindGoodsPageShowsTheCategorysGoodsOneAPageAndBuysOne() throws Exception {
        // Type 7 with id 12 opens the find-goods screen for that category. Index 1 is the screen
        // that sits above MainActivity.
        Activity find = Host.open(push(400, 7, "12")[1]);
        assertTrue(find instanceof FindGoodDetailActivity);
        assertTrue(Host.waitForText(find, "横县茉莉花茶 250g"));
        // the tea category's two goods: the next one shows under the first
        assertTrue(Host.texts(find).containsAll(Arrays.asList("￥49.00", "梧州六堡茶 500g")));
        assertFalse("only the category's goods", Host.texts(find).contains("柳州螺蛳粉 5袋装"));

        // A tap on 立即购买 (the pager tells a tap from a swipe) opens the goods.
        View buy = find.findViewById(R.id.tv_buy);
        // The button's window coordinates are used and the events go to the decor view. The pager
        // in between therefore gets a down and an up 10 ms apart, with no move, and treats them as
        // a tap.
        int[] at = new int[2];
        buy.getLocationInWindow(at);
        float x = at[0] + buy.getWidth() / 2f, y = at[1] + buy.getHeight() / 2f;
        find.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        find.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        Intent detail = Host.next(find);
        assertEquals("com.branobex.gxw520.activity.GoodDetailActivity", detail.getComponent().getClassName());
        // The buy button of the page on screen opens goods 1003, the first goods the page shows.
        assertEquals("1003", detail.getStringExtra("goods_id"));
    }

    @Test
    public void eachBridgeMethodAnH5PageCallsOpensItsScreen() throws Exception {
        // A type 3 push opens the H5 screen on the pushed URL, and its WebView exposes the bridge
        // under the name O2OHome.
        Activity page = Host.open(push(300, 3, "http://h5.shop.example/huichang/618")[1]);
        assertTrue(page instanceof WebViewH5Activity);
        WebView web = (WebView) page.findViewById(R.id.webview_h5);
        assertEquals("http://h5.shop.example/huichang/618", shadowOf(web).getLastLoadedUrl());
        JsCallNativedMethod js = (JsCallNativedMethod) shadowOf(web).getJavascriptInterface("O2OHome");

        // Each bridge call starts one activity, and assertOpened consumes it through Host.next, so
        // every call must be checked before the next one is made.
        js.message();
        assertOpened(page, "NewsActivity");
        js.isLogin();
        assertOpened(page, "LoginInterfaceActivity");
        js.modifyTel();
        assertOpened(page, "ModifyTelephoneActivity");
        js.changePhone();
        // changePhone opens ModifyMessageActivity with fromType 7.
        assertEquals(7, assertOpened(page, "ModifyMessageActivity").getIntExtra("fromType", -1));
        js.myRequest();
        assertOpened(page, "MyInvitePeopleActivity");
        js.search();
        assertOpened(page, "SearchActivity");
        js.goodDetail("101");
        assertEquals("101", assertOpened(page, "GoodDetailActivity").getStringExtra("goods_id"));
        js.shopDetail("2");
        assertOpened(page, "StoreDetailActivity");
        js.myCoupon();
        assertOpened(page, "MyCouponsActivity");
        js.couponCenter();
        assertOpened(page, "CouponRedemptionCentreActivity");
        js.buyVipCard();
        assertOpened(page, "BuyMemberActivity");
        js.moreLimit();
        assertOpened(page, "EveryDaySnapUpActivity");
        js.goWebView();
        assertOpened(page, "ShenZhouH5Activity");
        js.goOtherWebView("http://h5.shop.example/other", "", "", "");
        assertEquals("http://h5.shop.example/other", assertOpened(page, "WebViewH5Activity").getStringExtra("url"));
        js.goCashCoupon("10");
        assertOpened(page, "CashCouponsAndVouchersActivity");
        js.gotoGXTopicsNameAndTopic_id("夏日特卖", "1");
        assertOpened(page, "TaoBaoProjectActivity");
        js.gotoTopic();
        assertOpened(page, "ProjectSelectionActivity");
        js.gotoGXGoodsDetailsNumidAndVipamountAndAmountAndCouponAndLeftAndCouponurl(5001L, "1", "10", "5", "99", "");
        assertOpened(page, "TaoKeGoodDetailActivity");
        js.onClickRoot();
        // onClickRoot returns to the main screen on tab 2.
        assertEquals(2, assertOpened(page, "MainActivity").getIntExtra("tabPosition", -1));
    }

    private static Intent assertOpened(Activity from, String screen) {
        Intent next = Host.next(from);
        // The screen name serves as the failure message when no activity was started.
        assertNotNull(screen, next);
        assertEquals("com.branobex.gxw520.activity." + screen, next.getComponent().getClassName());
        return next;
    }

    /**
     * Hands the service a push message as Getui would, and returns the intents that the
     * notification it posts opens.
     */
    private static Intent[] push(int systemId, int type, String id) throws Exception {
        // system_id becomes the notification id that is looked up below, type chooses the target
        // screen, and id is the value passed to that screen.
        String json = "{\"system_id\":" + systemId + ",\"title\":\"共享网\",\"content\":\"新消息\",\"type\":" + type
                + ",\"id\":\"" + id + "\"}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DemoIntentService.class)
                .putExtra(GTIntentService.EXTRA_TRANSMIT_MESSAGE, new GTTransmitMessage(json.getBytes(StandardCharsets.UTF_8)));
        // The start id passed to the service is the system id. Because the notification may be
        // posted later, it is polled for.
        Robolectric.buildService(DemoIntentService.class, intent).create().startCommand(0, systemId);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = null;
        for (int i = 0; i < 200 && (n = shadowOf(nm).getNotification(systemId)) == null; i++) Host.settle(25);
        assertNotNull("no notification for type " + type, n);
        // getSavedIntents returns every intent of the activities PendingIntent, in the order they
        // are stacked.
        return shadowOf(n.contentIntent).getSavedIntents();
    }
}
