/*
 * Robolectric tests that drive the user centre's order screens against the in-process ShopServer.
 * Each test logs in first, then checks both what the screens show and what the server stored in
 * its orders, carts, uploads and comments. Each test opens an order list through openOrders, which
 * also checks which state tab starts selected. It then finds rows by order id with row, taps their
 * buttons and confirms dialogs with sure. It polls with Host.settle until a toast, a finished
 * activity or a list change appears, and ids and order read the list's and the server's state for
 * the final assertions.
 */
package com.branobex.gxw520;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.branobex.gxw520.fragment.FragmentComment;
import com.branobex.gxw520.model.AllOrderData;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.ShopServer;

/** The user's mall orders, from the user centre (tab 2): lists by state, detail, cancel, logistics, receipt. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrdersTest {

    /**
     * Obtained from Host. order() scans its orders, and the tests read its carts and uploads
     * directly, so assertions see what the app actually sent.
     */
    private ShopServer server;
    /**
     * The user-centre screen whose order entries start every order list. The comment test also
     * opens a goods page from it.
     */
    private Activity main;

    @Before
    public void logIn() throws Exception {
        server = Host.server();
        main = Host.main();
        // Every test needs a logged-in account. Waiting for the account's display name makes sure
        // the user centre has loaded before any entry is tapped.
        Host.login(main, "13800138000", "123456");
        Host.waitForText(main, "桂林小陈");
    }

    @Test
    public void unpaidOrderOpenedAndCancelled() throws Exception {
        // openOrders fails unless the unpaid entry starts the list with its unpaid tab selected.
        Activity orders = openOrders(R.id.relative_wait_pay, "待付款");
        View row = row(orders, "3001");
        Host.shot(orders, "Orders-unpaid");
        List<String> t = Host.texts(orders);
        assertTrue(t.toString(), t.contains("广西百色芒果 5斤装") && t.contains("应付款: ￥79.80") && t.contains("去付款"));

        row.findViewById(R.id.relative_one_good).performClick();
        // Kept so that the detail's result can be delivered back to the list under this same
        // request further down.
        Intent toDetail = Host.next(orders);
        Activity detail = Host.open(toDetail);
        assertTrue(Host.waitForText(detail, "2026121500013001"));
        t = Host.texts(detail);
        assertTrue(t.toString(), t.contains("待付款") && t.contains("陈小明") && t.contains("x 2") && t.contains("￥79.80"));

        detail.findViewById(R.id.tv_cancel_order).performClick();
        // Confirming the cancel dialog makes the detail screen finish itself. waitFinished polls
        // for that for up to 100 rounds of Host.settle(50).
        sure();
        assertTrue(waitFinished(detail));
        assertEquals("订单已取消", Host.toast());
        // Checked on the server's record rather than the screen, which proves the cancel request
        // reached the server with this order id.
        assertEquals("cancelled", order("3001").get("state").getAsString());

        // The detail's result reloads the list, which no longer holds the order.
        shadowOf(orders).receiveResult(toDetail, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // Gives the reload that the result triggers time to answer before the list's ids are read.
        Host.settle(1000);
        assertFalse(ids(orders).contains("3001"));
    }

    @Test
    public void finishedOrderBoughtAgainAndDeletedUnpaidOrderPaidFromTheList() throws Exception {
        // The all-orders entry lists every state, so finished order 3005 and unpaid order 7200
        // both appear.
        Activity orders = openOrders(R.id.relative_my_order, "全部");
        // Buy again: the goods go to the cart as a buy-now line and the order page opens with it.
        row(orders, "3005").findViewById(R.id.tv_buy_again).performClick();
        // Buy-again first adds a cart line on the server and only then starts the confirm screen,
        // so the next intent is polled for. If it never arrives, toConfirm stays null and reading
        // its extra below throws.
        Intent toConfirm = null;
        for (int i = 0; i < 100 && toConfirm == null; i++) {
            Host.settle(50);
            toConfirm = Host.next(orders);
        }
        // The new line is the last one in the cart stored under key 1001. Its rec_id must equal
        // the good_recid extra, which ties the confirm screen to exactly that line.
        List<JsonObject> cart = server.shop.carts.get(1001);
        JsonObject line = cart.get(cart.size() - 1);
        assertEquals("1006", line.get("goods_id").getAsString());
        assertEquals(line.get("rec_id").getAsString(), toConfirm.getStringExtra("good_recid"));
        assertTrue(Host.waitForText(Host.open(toConfirm), "柳州螺蛳粉 5袋装"));

        // Delete the finished order.
        row(orders, "3005").findViewById(R.id.relative_delete_order).performClick();
        sure();
        // Deleting happens on the list itself and starts no new screen, so the toast is what gets
        // polled for.
        for (int i = 0; i < 100 && !"订单已删除".equals(Host.toast()); i++) Host.settle(50);
        assertEquals("订单已删除", Host.toast());
        // order returns null once the record has been removed from the server's orders.
        assertEquals(null, order("3005"));
        assertFalse(ids(orders).contains("3005"));

        // Pay an unpaid one from the list: its amount goes to Alipay, whose stand-in answers unpaid.
        com.alipay.sdk.app.PayTask.setResultStatusForTest("6001");
        Host.settle(300);
        row(orders, "7200").findViewById(R.id.tv_pay).performClick();
        Activity pay = Host.open(Host.next(orders));
        assertTrue(Host.waitForText(pay, "支付宝支付"));
        pay.findViewById(R.id.btn_sure).performClick();
        for (int i = 0; i < 100 && !"取消支付".equals(Host.toast()); i++) Host.settle(50);
        assertEquals("取消支付", Host.toast());
        // AddressTest.follow is used here to reach the PayResultActivity that the pay screen
        // starts after the refused payment.
        Activity result = AddressTest.follow(pay, com.branobex.gxw520.activity.PayResultActivity.class);
        List<String> t = Host.texts(result);
        // The result screen shows the same ￥49.00 that order 7200 had to pay.
        assertTrue(t.toString(), t.contains("付款失败") && t.contains("应付金额:    ￥49.00"));
        // A refused payment leaves the server's order state unchanged.
        assertEquals("unpaid", order("7200").get("state").getAsString());
    }

    @Test
    public void shippedOrderTrackedThenReceiptConfirmed() throws Exception {
        Activity orders = openOrders(R.id.relative_wait_receive, "待收货");
        View row = row(orders, "3003");
        // Only shipped rows offer receipt confirmation. isShown also needs the row on screen,
        // which row ensures by scrolling to it.
        assertTrue(row.findViewById(R.id.tv_sure_receive).isShown());

        row.findViewById(R.id.tv_logistics).performClick();
        Activity track = Host.open(Host.next(orders));
        // Waiting for the tracking number shows that the logistics request has answered before its
        // steps are read.
        assertTrue(Host.waitForText(track, "SF1002003003"));
        Host.shot(track, "Orders-logistics");
        List<String> t = Host.texts(track);
        assertTrue(t.toString(), t.contains("顺丰速运"));
        // The latest step first.
        assertTrue(t.toString(), t.indexOf("快件正在派送，派送员 139****0000") < t.indexOf("快件已在南宁揽收"));

        row.findViewById(R.id.tv_sure_receive).performClick();
        sure();
        Host.settle(1000);
        assertEquals("确认收货成功", Host.toast());
        // Confirming receipt moves the order to uncommented. That takes it off the
        // awaiting-receipt tab, so the reloaded list no longer holds it.
        assertEquals("uncommented", order("3003").get("state").getAsString());
        assertFalse(ids(orders).contains("3003"));
    }

    @Test
    public void receivedOrderCommentedWithStarsAndText() throws Exception {
        Activity orders = openOrders(R.id.relative_wait_comment, "待评价");
        row(orders, "3004").findViewById(R.id.tv_comment).performClick();
        Activity comment = Host.open(Host.next(orders));
        assertTrue(Host.waitForText(comment, "评价晒单"));
        Host.settle(500);
        LinearLayout goods = (LinearLayout) comment.findViewById(R.id.linear_comment);
        // Order 3004 holds one goods line, so the screen builds a single comment block.
        assertEquals(1, goods.getChildCount());

        // Publishing with no text is refused on the screen; nothing reaches the server.
        comment.findViewById(R.id.tv_operate).performClick();
        assertEquals("请填写评论内容", Host.toast());

        View item = goods.getChildAt(0);
        View stars = item.findViewById(R.id.rating_bar_comment);
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP at 70% of the bar's width sets the rating. The commentRank of 4.0 asserted
        // below is what this touch produces.
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, stars.getWidth() * 0.7f, 5, 0));
        // The rating's label text changes as soon as the stars are set.
        assertTrue(Host.texts(comment).contains("好"));
        ((EditText) item.findViewById(R.id.edit_comment_content)).setText("金桔很新鲜 好吃");
        // Ticks the box whose effect is checked at the end, where the comment is listed under
        // 匿名用户.
        item.findViewById(R.id.check_niming).performClick();

        // A picture: the gallery's pick, then the clip screen's result.
        ((ViewGroup) item.findViewById(R.id.flow_image)).getChildAt(0).findViewById(R.id.image_goods).performClick();
        AccountTest.pickPicture(comment);
        // Re-read after the pick because the block's picture row is counted again and must now
        // hold two children.
        item = goods.getChildAt(0);
        assertEquals(2, ((ViewGroup) item.findViewById(R.id.flow_image)).getChildCount());
        Host.shot(comment, "Orders-comment");
        comment.findViewById(R.id.tv_operate).performClick();
        // Uploading the picture and then saving the comment takes several requests, so up to 200
        // rounds are allowed.
        for (int i = 0; i < 200 && !"评价成功".equals(Host.toast()); i++) Host.settle(50);
        assertEquals("评价成功", Host.toast());

        JsonObject line = order("3004").getAsJsonArray("goods").get(0).getAsJsonObject();
        JsonObject saved = line.getAsJsonObject("comment");
        // The stored fields come from the request the screen sent. The rank 4.0 comes from the
        // touch above, the content is URL-encoded, and rank_server is 5 even though the test never
        // set it.
        assertEquals("4.0", saved.get("commentRank").getAsString());
        assertEquals("金桔很新鲜好吃", URLDecoder.decode(saved.get("content").getAsString(), "UTF-8"));
        assertEquals("5", saved.get("rank_server").getAsString());
        String picture = saved.get("image1").getAsString();
        assertTrue(picture, picture.startsWith("http://img.shop.example/data/cmt_img/"));
        // The picture URL's path after the host must be a key in the server's uploads, so the file
        // really was uploaded.
        assertTrue(server.shop.uploads.containsKey(picture.substring("http://img.shop.example/".length())));
        // Only one picture was added, so the second slot is sent as an empty string.
        assertEquals("", saved.get("image2").getAsString());
        // Publishing the comment finishes the order.
        assertEquals("finished", order("3004").get("state").getAsString());

        Activity done = Host.open(Host.next(comment));
        assertTrue(Host.waitForText(done, "评价成功，感谢您的评价！"));

        // Sent as anonymous: the goods' comments list it with no name; the buyer's earlier one keeps it.
        Activity d = GoodDetailTest.openFromMallHome(main, "融安金桔 3斤装");
        GoodDetailTest.tap(d.findViewById(R.id.linear_title_tab), "评论");
        assertTrue(Host.waitForText(d, "金桔很新鲜好吃"));
        View list = GoodDetailTest.fragment(d, FragmentComment.class).getView();
        // The buyer's earlier comment may load after the new one, so the list is polled until the
        // buyer's name appears.
        for (int i = 0; i < 200 && !GoodDetailTest.texts(list).contains("桂林小陈"); i++) Host.settle(50);
        List<String> t = GoodDetailTest.texts(list);
        assertTrue(t.toString(), t.containsAll(Arrays.asList("匿名用户", "桂林小陈")));
    }

    @Test
    public void reservationOrdersPageOpensFromTheUserCentre() throws Exception {
        main.findViewById(R.id.relative_reservation).performClick();
        Intent i = Host.next(main);
        // The reservation entry passes the page address as the url extra.
        assertEquals("http://h5.shop.example/client/cn/order/ding.html", i.getStringExtra("url"));
        Activity page = Host.open(i);
        WebView web = (WebView) page.findViewById(R.id.webView_o2o);
        // Only the start of the address is checked, so anything the page appends after it is
        // accepted.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("http://h5.shop.example/client/cn/order/ding.html"));
    }

    /** The order detail's guess-you-like list: reaching the end of the screen appends the next page to the first. */
    @Test
    public void orderDetailAppendsTheNextGuessLikePage() throws Exception {
        Activity orders = openOrders(R.id.relative_my_order, "全部");
        row(orders, "3002").findViewById(R.id.relative_one_good).performClick();
        Activity detail = Host.open(Host.next(orders));
        assertTrue(Host.waitForText(detail, "2026121400013002"));
        ListView love = (ListView) detail.findViewById(R.id.listview_you_love);
        for (int i = 0; i < 100 && (love.getAdapter() == null || love.getAdapter().getCount() == 0); i++) Host.settle(50);
        // The first guess-you-like page holds ten goods, so any count above ten means a further
        // page was loaded.
        assertEquals(10, love.getAdapter().getCount());
        Object first = love.getAdapter().getItem(0);

        ListView list = ((PullToRefreshListView) detail.findViewById(R.id.pullToRefresh_order_detail)).getRefreshableView();
        // Jumps to the last row and then drags upward 300 px over 1.1 s in ten steps of 30 px.
        // This scrolls past the end so that loading the next page starts.
        list.setSelection(list.getCount() - 1);
        Host.idle(0);
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() * 0.8f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, x, y - 30 * i, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, y - 300, 0));
        for (int i = 0; i < 100 && love.getAdapter().getCount() <= 10; i++) Host.settle(50);
        assertTrue(String.valueOf(love.getAdapter().getCount()), love.getAdapter().getCount() > 10);
        // An unchanged first item shows that the new page was appended after the old one and did
        // not replace it.
        assertEquals(first, love.getAdapter().getItem(0));
    }

    /** Taps an order entry of the user centre and opens the order screen it starts, on the given tab. */
    private Activity openOrders(int entry, String tab) throws Exception {
        main.findViewById(entry).performClick();
        Activity orders = Host.open(Host.next(main));
        Host.settle(1000);
        ViewGroup tabs = (ViewGroup) orders.findViewById(R.id.linear_title);
        String selected = null;
        // The selected tab is found by its TextView's selected flag. If no tab is selected,
        // selected stays null and the assert fails.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView item = (TextView) tabs.getChildAt(i).findViewById(R.id.tv_item);
            if (item.isSelected()) selected = item.getText().toString();
        }
        assertEquals(tab, selected);
        return orders;
    }

    /** The row of the order list that holds the order, scrolled into view. */
    static View row(Activity orders, String orderId) throws InterruptedException {
        ListView list = list(orders);
        for (int p = 0; p < list.getCount(); p++) {
            Object item = list.getItemAtPosition(p);
            // Positions that hold anything other than an order bean are skipped.
            if (item instanceof AllOrderData.AllOrderListBean && orderId.equals(((AllOrderData.AllOrderListBean) item).getOrder_id())) {
                list.setSelection(p);
                View row = null;
                // setSelection only asks for the scroll, so the row's view, at child index
                // position minus first visible, is polled for until layout has run. If it never
                // appears, null is returned.
                for (int i = 0; i < 100 && (row = list.getChildAt(p - list.getFirstVisiblePosition())) == null; i++) Host.settle(50);
                return row;
            }
        }
        // Reached when no position in the list holds the order.
        throw new AssertionError("no row of order " + orderId);
    }

    /** The ids of the orders the list holds. */
    private static List<String> ids(Activity orders) {
        List<String> out = new ArrayList<>();
        ListView list = list(orders);
        // getItemAtPosition covers every position, including rows off screen, so ids reflects the
        // whole loaded list.
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof AllOrderData.AllOrderListBean) out.add(((AllOrderData.AllOrderListBean) item).getOrder_id());
        }
        return out;
    }

    private static ListView list(Activity orders) {
        // The rows live in the ListView inside the pull-to-refresh wrapper.
        return ((PullToRefreshListView) orders.findViewById(R.id.pulltorefresh_listview)).getRefreshableView();
    }

    private JsonObject order(String id) {
        // A linear scan that returns the first match, or null if none matches, which the delete
        // test relies on.
        for (JsonObject o : server.shop.orders) if (o.get("order_id").getAsString().equals(id)) return o;
        return null;
    }

    /** Taps the confirm button of the dialog shown. */
    private static void sure() throws InterruptedException {
        // Takes the most recent dialog as the confirmation dialog, then allows 300 ms for the
        // request it sends.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Host.settle(300);
    }

    private static boolean waitFinished(Activity a) throws InterruptedException {
        // Polls up to 100 rounds and reports whether the activity is finishing by then.
        for (int i = 0; i < 100 && !a.isFinishing(); i++) Host.settle(50);
        return a.isFinishing();
    }
}
