/*
 * Exercises the screens reached from tab 0 of the main screen, the taoke goods home, against the
 * test server: a goods detail with its coupon and the order entry prompt, the search with its hot
 * words and history, a category list's sorting and price filter, the topic lists, sharing a goods
 * as a picture, and a web detail whose page calls a bridge object. The tap and find helpers locate
 * a shown text anywhere in a window and click its nearest clickable ancestor; inOrder checks that
 * texts appear in a given order. Taobao and share calls leave their last URL or platform in static
 * fields that the tests read.
 */
package com.branobex.gxw520;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.branobex.gxw520.activity.ShoppingOrderEntryActivity;
import com.branobex.gxw520.activity.TaoBaoGoodDetailActivity;
import com.branobex.gxw520.activity.TaoKeGoodDetailActivity;
import com.branobex.gxw520.commonclass.JSCallNativeMethodTaoBao;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** What the taoke goods tab leads to: a goods detail with its coupon, the search, the goods lists. */
@RunWith(RobolectricTestRunner.class)
public class TaokeGoodsTest {

    @Test
    public void aGuessYouLikeGoodsOpensItsDetailAndItsCouponOnTaobao() throws Exception {
        Activity main = Host.main();
        Host.login(main, "13800138000", "123456");
        Host.tab(main, 0);
        ListView home = ((PullToRefreshListView) main.findViewById(R.id.pullToRefresh_taobao_home)).getRefreshableView();
        // Selecting the last header row scrolls the list past the categories and topics to where
        // the guess-you-like rows begin.
        home.setSelection(home.getHeaderViewsCount() - 1);
        assertTrue(Host.waitForText(main, "手撕面包 整箱2斤"));
        tap(main, "手撕面包 整箱2斤");
        // Only the intent is checked here; the detail is then built with a controller so its
        // lifecycle can be driven by hand further down.
        Intent toDetail = Host.next(main);
        assertEquals(TaoKeGoodDetailActivity.class.getName(), toDetail.getComponent().getClassName());

        ActivityController<TaoKeGoodDetailActivity> c = Robolectric.buildActivity(TaoKeGoodDetailActivity.class, toDetail).setup();
        Activity detail = c.get();
        // the server's price, coupon and the guess-you-like of the same category (food) first
        assertTrue(Host.texts(detail).toString(), Host.waitForText(detail, "淘宝价￥19.90"));
        assertTrue(Host.texts(detail).contains("券￥10"));
        assertTrue(Host.texts(detail).contains("抢券￥10 购买"));
        ListView list = ((PullToRefreshListView) detail.findViewById(R.id.pullToRefresh_taobao_good_detail)).getRefreshableView();
        // The guess-you-like rows arrive by a later request; scroll once they are in the list.
        for (int i = 0; i < 200 && list.getCount() <= 2; i++) Host.settle(50);
        list.setSelection(2);
        assertTrue(Host.texts(detail).toString(), Host.waitForText(detail, "每日坚果 30包 混合果仁"));

        // The coupon opens on Taobao (the Baichuan stand-in records the page); coming back offers the order entry.
        detail.findViewById(R.id.tv_open_taobao).performClick();
        // The link handed to Taobao must be the coupon page of this goods' num_iid.
        assertEquals("http://h5.shop.example/client/cn/tbk/coupon.html?num_iid=560000006", AlibcTrade.lastUrl);
        // Taobao's answer (here: cancelled) takes the loading dialog away.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Pausing, stopping and restarting the same activity plays a return from Taobao; after it
        // the latest dialog must carry a confirm button that leads to the order entry.
        c.pause().stop().restart().start().resume();
        TextView sure = ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure);
        assertNotNull(sure);
        sure.performClick();
        assertEquals(ShoppingOrderEntryActivity.class.getName(), Host.next(detail).getComponent().getClassName());
    }

    @Test
    public void aSearchFindsGoodsAndIsKeptInTheHistoryUntilCleared() throws Exception {
        Activity main = Host.main();
        Host.tab(main, 0);
        main.findViewById(R.id.relative_search_hidden).performClick();
        Activity search = Host.open(Host.next(main));
        // the server's hot words, hottest first
        assertTrue(Host.texts(search).toString(), Host.waitForText(search, "连衣裙"));
        // indexOf compares first occurrences, so 连衣裙 must come before 坚果 in the hot words.
        assertTrue(Host.texts(search).indexOf("连衣裙") < Host.texts(search).indexOf("坚果"));

        ((TextView) search.findViewById(R.id.edit_search_content)).setText("坚果");
        search.findViewById(R.id.tv_cancel).performClick();
        Host.settle(300);
        // The search button starts the results list; settling first lets that intent be started.
        Activity list = Host.open(Host.next(search));
        assertTrue(Host.texts(list).toString(), Host.waitForText(list, "每日坚果 30包 混合果仁"));
        assertTrue(Host.texts(list).contains("坚果"));
        // The server counts searches per keyword; this one search of 坚果 must be counted once.
        assertEquals(Integer.valueOf(1), Host.server().shop.taokeSearches.get("坚果"));

        // The next search screen lists it under the history; clearing it (confirmed) empties it.
        Activity again = Host.open(new Intent(main, search.getClass()));
        assertTrue(Host.waitForText(again, "历史搜索"));
        View history = again.findViewById(R.id.relative_history_search);
        assertTrue(Host.texts(again).contains("坚果"));
        history.findViewById(R.id.image_refresh).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Host.settle(300);
        // After the confirmed clearing the whole history block is hidden, not only emptied.
        assertEquals(View.GONE, history.getVisibility());
    }

    @Test
    public void aCategorysGoodsAreSortedByPriceAndFilteredByPriceRange() throws Exception {
        Activity main = Host.main();
        Host.tab(main, 0);
        assertTrue(Host.waitForText(main, "数码"));
        tap(main, "数码");
        Activity list = Host.open(Host.next(main));
        // best sellers first
        assertTrue(Host.texts(list).toString(), Host.waitForText(list, "无线充电器 10W快充"));
        // Sales order: the film, the power bank, then the charger.
        assertTrue(inOrder(list, "钢化膜 全屏覆盖 2片装", "迷你充电宝 10000毫安", "无线充电器 10W快充"));

        // by price after the coupon, rising: 6.90, 34.00, 49.00
        list.findViewById(R.id.relative_price).performClick();
        Host.settle(1500);
        assertTrue(Host.texts(list).toString(), inOrder(list, "钢化膜 全屏覆盖 2片装", "无线充电器 10W快充", "迷你充电宝 10000毫安"));
        list.findViewById(R.id.relative_price).performClick();
        Host.settle(1500);
        assertTrue(Host.texts(list).toString(), inOrder(list, "迷你充电宝 10000毫安", "无线充电器 10W快充", "钢化膜 全屏覆盖 2片装"));

        // the filter drawer: 30 to 40 yuan leaves one
        list.findViewById(R.id.tv_choice).performClick();
        ((TextView) list.findViewById(R.id.edit_min_price)).setText("40");
        ((TextView) list.findViewById(R.id.edit_max_price)).setText("30");
        // The bounds were typed swapped, 40 as minimum and 30 as maximum; the check that the
        // minimum field then reads 30 shows the screen puts them in order before filtering.
        list.findViewById(R.id.tv_sure).performClick();
        Host.settle(1500);
        assertEquals("30", ((TextView) list.findViewById(R.id.edit_min_price)).getText().toString());
        // Of 6.90, 34.00 and 49.00 only 34.00 lies between 30 and 40, so the charger alone stays.
        assertTrue(Host.texts(list).contains("无线充电器 10W快充"));
        assertTrue(!Host.texts(list).contains("迷你充电宝 10000毫安") && !Host.texts(list).contains("钢化膜 全屏覆盖 2片装"));
    }

    @Test
    public void theTopicsListLeadsToATopicsGoods() throws Exception {
        Activity main = Host.main();
        Host.tab(main, 0);
        main.findViewById(R.id.relative_more_project).performClick();
        Activity topics = Host.open(Host.next(main));
        // the server's topic categories as tabs; the first lists its topics
        assertTrue(Host.texts(topics).toString(), Host.waitForText(topics, "每日精选"));
        assertTrue(Host.texts(topics).contains("限时活动"));
        assertTrue(Host.texts(topics).contains("超值低价 包邮到家"));
        ListView list = ((PullToRefreshListView) topics.findViewById(R.id.pullToRefresh_taobao_project)).getRefreshableView();
        // Clicks list position 1 with its row view; the topic opened must list the T-shirt under
        // 每日精选 and not the jeans.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Activity topic = Host.open(Host.next(topics));
        assertTrue(Host.texts(topic).toString(), Host.waitForText(topic, "冰丝短袖T恤 男 宽松"));
        assertTrue(Host.texts(topic).contains("每日精选"));
        assertTrue(!Host.texts(topic).contains("高腰阔腿牛仔裤"));
    }

    @Test
    public void theSpecialTopicsShowTheirGoodsByCategory() throws Exception {
        Activity main = Host.main();
        Host.tab(main, 0);
        assertTrue(Host.waitForText(main, "9块9专区"));
        // the second card: the topic's goods list with its categories as tabs
        tap(main, "9块9专区");
        Activity list = Host.open(Host.next(main));
        assertTrue(Host.texts(list).toString(), Host.waitForText(list, "辣条零食大礼包"));
        assertTrue(Host.texts(list).contains("钢化膜 全屏覆盖 2片装"));
        // Choosing the 数码 category tab keeps the film and drops the snack pack.
        tap(list, "数码");
        Host.settle(1500);
        assertTrue(Host.texts(list).contains("钢化膜 全屏覆盖 2片装"));
        assertTrue(Host.texts(list).toString(), !Host.texts(list).contains("辣条零食大礼包"));

        // the third card: the hot sales of its topic, best sellers first
        tap(main, "热销榜单");
        Activity hot = Host.open(Host.next(main));
        assertTrue(Host.texts(hot).toString(), Host.waitForText(hot, "手撕面包 整箱2斤"));
        // The hot list's heading comes before its goods, and the goods follow by sales.
        assertTrue(Host.texts(hot).toString(), inOrder(hot, "热销排行", "手撕面包 整箱2斤", "每日坚果 30包 混合果仁", "冰丝短袖T恤 男 宽松"));

        // the first card: the topic with a tab per category, each a grid of its goods
        tap(main, "每日精选");
        Activity topic = Host.open(Host.next(main));
        assertTrue(Host.texts(topic).toString(), Host.waitForText(topic, "雪纺碎花连衣裙 夏季新款"));
        assertTrue(inOrder(topic, "全部", "女装", "男装", "数码", "母婴", "冰丝短袖T恤 男 宽松", "雪纺碎花连衣裙 夏季新款"));
    }

    /**
     * Checks that each title's first index in the shown texts is found and not after the next
     * title's. A missing later title has index -1 and so fails too, e.g. titles a, b against texts
     * [a] gives 0 > -1; a single title passes without any check.
     */
    private static boolean inOrder(Activity a, String... titles) {
        java.util.List<String> t = Host.texts(a);
        for (int i = 1; i < titles.length; i++) {
            if (t.indexOf(titles[i - 1]) < 0 || t.indexOf(titles[i - 1]) > t.indexOf(titles[i])) return false;
        }
        return true;
    }

    @Test
    public void anEmptyKeywordIsRefused() throws Exception {
        Host.server();
        // Opens the search screen directly, without the main screen, once the server is started.
        Activity search = Host.open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.branobex.gxw520.activity.TaoBaoSearchActivity.class));
        ((TextView) search.findViewById(R.id.edit_search_content)).setText("  ");
        search.findViewById(R.id.tv_cancel).performClick();
        assertEquals("请输入要搜索的内容", Host.toast());
        // A blank keyword, here two spaces, must start no screen at all.
        assertEquals(null, Host.next(search));
    }

    @Test
    public void aGoodsIsSharedAsAPictureWithItsTaobaoPassword() throws Exception {
        Activity main = Host.main();
        Host.login(main, "13800138000", "123456");
        // The detail reads the goods id from the good_id extra that taoKeGoodDetailIntent sets.
        Activity detail = Host.open(taoKeGoodDetailIntent(main, "560000003"));
        assertTrue(Host.waitForText(detail, "淘宝价￥39.90"));
        // not a VIP: the plain share label, no share earnings
        assertEquals("分享", ((TextView) detail.findViewById(R.id.tv_share)).getText().toString());
        detail.findViewById(R.id.tv_share).performClick();
        Activity share = Host.open(Host.next(detail));
        assertTrue(Host.texts(share).toString(), Host.waitForText(share, "【在售价】39.90元"));
        String text = Host.texts(share).toString();
        // The share text must carry a Taobao password: one or more digits or capitals between two
        // ￥ signs.
        assertTrue(text, text.matches(".*复制这条信息,￥[0-9A-Z]+￥,打开【手机淘宝】即可查看.*"));

        // the picture of the goods card goes to WeChat through the share stand-in
        share.findViewById(R.id.tv_choice_share).performClick();
        Host.settle(1000);
        // The platform panel is the latest popup window; the first item of its grid is tapped, and
        // the platform recorded must be Wechat.
        android.widget.PopupWindow panel = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.GridView platforms = panel.getContentView().findViewById(R.id.gride_shgare);
        platforms.performItemClick(platforms.getChildAt(0), 0, 0);
        Host.settle(300);
        assertEquals("Wechat", cn.sharesdk.framework.Platform.lastSharePlatform);
        // What is shared is an image file of the goods card, so its path ends in png or jpg.
        assertTrue(cn.sharesdk.framework.Platform.lastShareParams.getImagePath().endsWith(".png")
                || cn.sharesdk.framework.Platform.lastShareParams.getImagePath().endsWith(".jpg"));
    }

    /** The web goods detail, which nothing in the app opens (the host starts it): its page's bridge shares the goods and opens the coupon on Taobao. */
    @Test
    public void theWebGoodsDetailSharesTheGoodsAndOpensItsCouponOnTaobao() throws Exception {
        Activity main = Host.main();
        Host.login(main, "13800138000", "123456");
        String coupon = "http://h5.shop.example/client/cn/tbk/coupon.html?num_iid=560000006";
        // These extras are the detail's inputs: in the URL checked below couponsMoney becomes
        // coupon_amount, afterQuanMoner coupon_left_amount, shop_province commission_amount and
        // shop_province_vip vip_commission_amount, and openUrl is URL-encoded as coupon_click_url.
        Intent open = new Intent(main, TaoBaoGoodDetailActivity.class).putExtra("goodDetailId", "560000006").putExtra("openUrl", coupon)
                .putExtra("couponsMoney", "10").putExtra("afterQuanMoner", "9.90").putExtra("shop_province", "0.59").putExtra("shop_province_vip", "1.19");
        ActivityController<TaoBaoGoodDetailActivity> c = Robolectric.buildActivity(TaoBaoGoodDetailActivity.class, open).setup();
        android.webkit.WebView web = (android.webkit.WebView) c.get().findViewById(R.id.webViewTaoBao);
        // Besides the extras the loaded URL carries is-app=2 and user-id=1001, in a fixed
        // parameter order.
        assertEquals("http://h5.shop.example/client/cn/tbk/detail.html?is-app=2&user-id=1001&num_iid=560000006&coupon_amount=10&coupon_click_url="
                + "http%3A%2F%2Fh5.shop.example%2Fclient%2Fcn%2Ftbk%2Fcoupon.html%3Fnum_iid%3D560000006&coupon_left_amount=9.90&commission_amount=0.59&vip_commission_amount=1.19", org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
        // A link to another site opens outside, away from the page's bridge; one of the page's own site loads here.
        android.webkit.WebViewClient client = org.robolectric.Shadows.shadowOf(web).getWebViewClient();
        // A link to another host is taken away from the web view: shouldOverrideUrlLoading returns
        // true and the app starts an intent whose data is that URL.
        assertTrue(client.shouldOverrideUrlLoading(web, link("http://other.example/page.html")));
        assertEquals("http://other.example/page.html", Host.next(c.get()).getDataString());
        // A link on h5.shop.example is loaded in the same web view, so it becomes the last loaded
        // URL.
        client.shouldOverrideUrlLoading(web, link("http://h5.shop.example/client/cn/tbk/more.html"));
        assertEquals("http://h5.shop.example/client/cn/tbk/more.html", org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());

        // The page calls the bridge as it would: share, then the coupon; coming back offers the order entry.
        JSCallNativeMethodTaoBao bridge = (JSCallNativeMethodTaoBao) org.robolectric.Shadows.shadowOf(web).getJavascriptInterface("O2OHome");
        bridge.goTaoKeShareTwo("http://img.shop.example/tbk/560000006.png");
        Activity share = Host.open(Host.next(c.get()));
        // The share screen opened by the bridge shows the goods' selling price.
        assertTrue(Host.texts(share).toString(), Host.waitForText(share, "【在售价】19.90元"));
        bridge.goTaoBaoCoupon(coupon);
        assertEquals(coupon, AlibcTrade.lastUrl);
        // The loading dialog shown while Taobao opens must be gone once the call has answered.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        c.pause().stop().restart().start().resume();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals(ShoppingOrderEntryActivity.class.getName(), Host.next(c.get()).getComponent().getClassName());
    }

    /** A tap on a link of a page. */
    private static android.webkit.WebResourceRequest link(String url) {
        // A minimal request for shouldOverrideUrlLoading: main frame, user gesture, no redirect,
        // GET and no headers; only getUrl carries the link.
        return new android.webkit.WebResourceRequest() {
            public android.net.Uri getUrl() { return android.net.Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
    }

    private static Intent taoKeGoodDetailIntent(Activity from, String numIid) {
        return new Intent(from, TaoKeGoodDetailActivity.class).putExtra("good_id", numIid);
    }

    /** Taps the nearest clickable view around the shown text. */
    static void tap(Activity a, String text) throws InterruptedException {
        // A missing text fails with everything shown, so a changed title is easy to spot.
        View v = find(a.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no " + text + " in " + Host.texts(a));
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        // Gives the started work 300 ms before the caller looks for the next screen.
        Host.settle(300);
    }

    /**
     * Depth-first search in child order for the first shown TextView whose trimmed text equals the
     * given text; a view that is not shown cuts off its whole subtree, so hidden parts are never
     * matched.
     */
    private static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
