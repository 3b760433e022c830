/*
 * Robolectric tests for a goods' detail page, always opened by tapping the goods among the mall
 * home's recommendations. They cover the attribute and count popup, the server-side cart, buy-now,
 * comment filters, pictures, the detail web page, the video player, what happens when logged out,
 * sold-out goods and red packets. The results are read back from the server's shop state, which is
 * keyed by user id: 1001 and 1002 for the two phone numbers used. The static helpers for finding
 * views, tapping by text, reading the latest popup and counting cart lines are also used by
 * FocusTest.
 */
package com.branobex.gxw520;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.branobex.gxw520.activity.LoginInterfaceActivity;
import com.branobex.gxw520.activity.MakeSureOrderActivity;
import com.branobex.gxw520.activity.LookLargerImageActivity;
import com.branobex.gxw520.activity.VideoDetailActivity;
import com.branobex.gxw520.fragment.FragmentComment;
import com.branobex.gxw520.fragment.FragmentDetail;
import com.google.gson.JsonObject;
import com.qiyukf.unicorn.api.Unicorn;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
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
        // Without this, inCart would also count lines added by earlier tests.
        server.shop.carts.remove(1001); // the server outlives a test: start from an empty cart
        Activity d = openFromMallHome(main, "融安金桔 3斤装");
        // Before any choice, the page shows the default attribute and a count of 1.
        assertTrue(Host.waitForText(d, "已选择：3斤装; x1"));
        assertTrue(Host.texts(d).containsAll(Arrays.asList("￥25.80", "满减", "满99减20", "七天无理由退换")));
        d.findViewById(R.id.relative_cuxiao).performClick();
        Host.settle(300);
        // latestPopup returns the most recent PopupWindow that Robolectric recorded for the
        // application.
        View promotions = latestPopup().getContentView();
        assertTrue(texts(promotions).containsAll(Arrays.asList("满减", "满99减20", "领取")));
        promotions.findViewById(R.id.image_close_promotion).performClick();

        // The first tap opens the attribute choice; a chip and the counter's plus change it.
        d.findViewById(R.id.tv_add_cart).performClick();
        Host.settle(300);
        View popup = latestPopup().getContentView();
        tap(popup, "5斤装");
        // The price in the popup changes only after the attribute's request returns, hence the
        // wait.
        Host.settle(800);
        assertEquals("价格:40.80", ((TextView) popup.findViewById(R.id.tv_current_price)).getText().toString());
        ViewGroup counter = (ViewGroup) popup.findViewById(R.id.operate_num);
        // The counter's last child is its plus button. One press takes the count from 1 to 2.
        counter.getChildAt(counter.getChildCount() - 1).performClick();
        popup.findViewById(R.id.tv_add_cart).performClick();
        Host.settle(800);
        assertEquals("添加购物车成功", Host.toast());

        // inCart sums goods_number over the lines of goods 1005 with spec 502, the chosen
        // attribute: 1 + 1 = 2.
        assertEquals(2, inCart(server, "1005", "502"));
        assertEquals("2", ((TextView) d.findViewById(R.id.tv_shoppingcart_num)).getText().toString());

        // 客服: the goods' shop has no QQ, so the online service chat opens with the goods.
        d.findViewById(R.id.relative_customer_service).performClick();
        // The chat records the goods it was opened with and the logged-in user's id.
        assertEquals("融安金桔 3斤装", Unicorn.lastConsultSource.productDetail.getTitle());
        assertEquals("1001", Unicorn.userInfo.userId);

        // The cart's line carries the chosen attribute and its price.
        List<String> t = Host.texts(CartTest.openCart((com.branobex.gxw520.activity.MainActivity) main));
        // The line total is 2 × 40.80 = 81.60.
        assertTrue(t.toString(), t.contains("5斤装") && t.contains("￥40.80") && t.contains("￥81.60"));
    }

    @Test
    public void buyNowPutsTheGoodsInTheCartAndGoesToTheOrderWithItsLine() throws Exception {
        ShopServer server = Host.server();
        Activity main = Host.main();
        Host.login(main, "13900139000", "abc12345");
        Activity d = openFromMallHome(main, "柳州螺蛳粉 5袋装");
        d.findViewById(R.id.tv_buy).performClick();
        Host.settle(300);
        // The popup's own buy button confirms the purchase, as opposed to the page's button that
        // opened the popup.
        latestPopup().getContentView().findViewById(R.id.tv_buy).performClick();
        Host.settle(800);
        Intent order = Host.next(d);
        assertEquals(MakeSureOrderActivity.class.getName(), order.getComponent().getClassName());
        JsonObject line = null;
        // Looks for goods 1006 in user 1002's cart. If several lines match, the last one wins.
        for (JsonObject l : server.shop.carts.get(1002)) if (l.get("goods_id").getAsString().equals("1006")) line = l;
        // The order screen receives that cart line's rec_id, so buy-now goes through the cart.
        assertEquals(line.get("rec_id").getAsString(), order.getStringExtra("good_recid"));
    }

    @Test
    public void tabsShowTheDetailPageAndTheCommentsByKindAndTheirPicturesLarge() throws Exception {
        Activity main = Host.main();
        Activity d = openFromMallHome(main, "融安金桔 3斤装");
        // The count and the good rate (in a header of the goods' list) are the comments' that the tab lists.
        ListView good = (ListView) d.findViewById(R.id.mListview);
        List<String> all = new ArrayList<>();
        // The header views are built straight from the adapter with a null convertView, so their
        // texts are read even when they are scrolled off screen.
        for (int p = 0; p < good.getHeaderViewsCount(); p++) all.addAll(texts(good.getAdapter().getView(p, null, good)));
        // The good rate is 2 good comments out of 4, which is 50%.
        assertTrue(all.toString(), all.containsAll(Arrays.asList("用户评论(4)", "50%好评")));
        tap(d.findViewById(R.id.linear_title_tab), "评论");
        assertTrue(Host.waitForText(d, "全部 (4)"));
        // fragment returns the first attached fragment of the given class.
        View comments = fragment(d, FragmentComment.class).getView();
        assertTrue(texts(comments).containsAll(Arrays.asList("好评 (2)", "中评 (1)", "差评 (1)", "有图 (1)", "金桔很新鲜，连皮吃很甜", "到货时已经不新鲜")));
        tap(comments, "差评 (1)");
        Host.settle(600);
        assertTrue(texts(comments).contains("到货时已经不新鲜"));
        // The bad-comment filter leaves out the good comment.
        assertFalse(texts(comments).contains("金桔很新鲜，连皮吃很甜"));

        // The comment with a picture: tapping the picture shows it large.
        tap(comments, "有图 (1)");
        Host.settle(600);
        RecyclerView pictures = (RecyclerView) comments.findViewById(R.id.recycler_comment_image);
        pictures.getChildAt(0).performClick();
        Intent large = Host.next(d);
        assertEquals(LookLargerImageActivity.class.getName(), large.getComponent().getClassName());
        // The intent passes the comment's picture URLs as a string list extra.
        assertEquals(Arrays.asList("http://img.shop.example/comment/1.png"), large.getStringArrayListExtra("images"));
        Host.open(large);

        // 详情 loads the goods' detail page.
        tap(d.findViewById(R.id.linear_title_tab), "详情");
        Host.settle(600);
        WebView page = (WebView) fragment(d, FragmentDetail.class).getView().findViewById(R.id.webview);
        assertEquals("http://h5.shop.example/client/cn/goods/desc.html?id=1005", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void theFirstPictureOfAGoodsWithAVideoOpensThePlayer() throws Exception {
        Activity main = Host.main();
        Activity d = openFromMallHome(main, "柳州螺蛳粉 5袋装");
        d.findViewById(R.id.image_Commodity_ViewPager).performClick();
        Activity video = Host.open(Host.next(d));
        assertEquals(VideoDetailActivity.class, video.getClass());
        // The player screen reads the goods' video URL into the player.
        assertEquals("http://video.shop.example/goods/1006.mp4", ((JZVideoPlayerStandard) video.findViewById(R.id.ijkVideoView)).url);
        video.findViewById(R.id.image_close).performClick();
        assertTrue(video.isFinishing());
    }

    @Test
    public void loggedOutAddToCartAndFollowGoToLoginAndSoldOutGoodsCannotBeBought() throws Exception {
        ShopServer server = Host.server();
        // A snapshot of the carts and the followed goods. The final comparison shows that neither
        // tap changed the server.
        String state = server.shop.carts.toString() + server.shop.followedGoods;
        Activity main = Host.main();
        Activity d = openFromMallHome(main, "融安金桔 3斤装");
        d.findViewById(R.id.tv_add_cart).performClick();
        Host.settle(300);
        // This is the popup's add button, not the page's.
        latestPopup().getContentView().findViewById(R.id.tv_add_cart).performClick();
        assertEquals(LoginInterfaceActivity.class.getName(), Host.next(d).getComponent().getClassName());
        d.findViewById(R.id.relative_collect).performClick();
        assertEquals(LoginInterfaceActivity.class.getName(), Host.next(d).getComponent().getClassName());
        assertEquals(state, server.shop.carts.toString() + server.shop.followedGoods);

        // A goods with no stock left, found by search: neither button takes it.
        main.findViewById(R.id.frame_search).performClick();
        Activity search = Host.open(Host.next(main));
        ((TextView) search.findViewById(R.id.edit_search_content)).setText("双肩包");
        search.findViewById(R.id.tv_cancel).performClick();
        Activity results = Host.open(Host.next(search));
        assertTrue(Host.waitForText(results, "帆布双肩包"));
        tap(results.getWindow().getDecorView(), "帆布双肩包");
        Activity soldOut = Host.open(Host.next(results));
        Host.settle(1000);
        // With no stock left, both buttons are disabled rather than redirecting.
        assertFalse(soldOut.findViewById(R.id.tv_add_cart).isEnabled());
        assertFalse(soldOut.findViewById(R.id.tv_buy).isEnabled());
    }

    @Test
    public void aLoginFromTheGoodsPageFollowsTheGoodsForThatUser() throws Exception {
        ShopServer server = Host.server();
        Activity main = Host.main();
        Activity d = openFromMallHome(main, "融安金桔 3斤装");
        d.findViewById(R.id.relative_collect).performClick();
        assertEquals(LoginInterfaceActivity.class.getName(), Host.next(d).getComponent().getClassName());
        Host.login(main, "13800138000", "123456");
        // The same detail page, still open behind the login screen, now follows the goods without
        // being reopened.
        d.findViewById(R.id.relative_collect).performClick();
        Host.settle(600);
        assertEquals("收藏成功", Host.toast());
        // The goods id is taken from the extra that the detail page was started with.
        assertTrue(server.shop.followedGoods.get(1001).contains(d.getIntent().getStringExtra("goods_id")));
    }

    @Test
    public void aGoodsRedPacketIsTakenOnceAsACouponOnceLoggedIn() throws Exception {
        ShopServer server = Host.server();
        Activity main = Host.main();
        Activity d = openFromMallHome(main, "柳州螺蛳粉 5袋装");
        assertTrue(d.findViewById(R.id.image_gif).isShown());
        d.findViewById(R.id.image_gif).performClick();
        assertEquals(LoginInterfaceActivity.class.getName(), Host.next(d).getComponent().getClassName());

        Host.login(main, "13800138000", "123456");
        // The page is reopened after login so that it loads with the user's state.
        d = openFromMallHome(main, "柳州螺蛳粉 5袋装");
        d.findViewById(R.id.image_gif).performClick();
        Host.settle(600);
        assertFalse(d.findViewById(R.id.image_gif).isShown());
        // The popup shows the packet's amount once it has been taken.
        assertEquals("8", ((TextView) latestPopup().getContentView().findViewById(R.id.tv_money)).getText().toString());
        int held = 0;
        for (com.google.gson.JsonObject b : server.shop.list("user_bonus")) {
            // Counts the user_bonus rows of user 1001 with type 7101; exactly one must exist.
            if (b.get("user_id").getAsInt() == 1001 && "7101".equals(b.get("type_id").getAsString())) held++;
        }
        assertEquals("the red packet is the user's coupon", 1, held);
        // A freshly opened detail page no longer offers the packet.
        assertFalse("taken once", openFromMallHome(main, "柳州螺蛳粉 5袋装").findViewById(R.id.image_gif).isShown());
    }

    /**
     * Returns null when no fragment of the class is attached. The activity must be a
     * FragmentActivity, or the cast throws.
     */
    static Fragment fragment(Activity a, Class<?> type) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        return null;
    }

    /**
     * Unlike Host.texts, this keeps hidden views and empty texts, and does not trim.
     */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** How many of a goods with those attributes user 1001's cart on the server holds. */
    static int inCart(ShopServer server, String goodsId, String spec) {
        int n = 0;
        // A user with no cart yields an empty list, and so a count of 0.
        for (JsonObject line : server.shop.carts.getOrDefault(1001, new ArrayList<>())) {
            // Lines of the same goods with other attributes are skipped.
            if (line.get("goods_id").getAsString().equals(goodsId) && line.get("spec").getAsString().equals(spec)) {
                n += line.get("goods_number").getAsInt();
            }
        }
        return n;
    }

    /** With the network gone, the detail tab says that its page could not be loaded. */
    @Test
    public void theDetailTabSaysWhenItsPageCannotBeLoaded() throws Exception {
        // The server is started first because Host.offline holds only until the next server()
        // call.
        Host.server();
        Host.offline();
        // The fragment is shown on its own in a plain FragmentActivity, with goods id 1005.
        Host.shown(FragmentDetail.getFragment("1005"));
        Host.settle(1000);
        assertTrue(Host.toasts().toString(), Host.toasts().contains("数据加载失败，请检查当前网络是否流畅！"));
    }

    /** Taps a goods of the mall home's recommendations and opens the detail it starts. */
    static Activity openFromMallHome(Activity main, String name) throws Exception {
        Host.tab(main, 1);
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.pullToRefresh_home)).getRefreshableView();
        // Selecting the row before last makes the recommendations near the list's end load and lay
        // out.
        list.setSelection(list.getCount() - 2);
        assertTrue(Host.waitForText(main, name));
        tap(main.getWindow().getDecorView(), name);
        Activity d = Host.open(Host.next(main));
        // Gives the detail page's requests a second of real time to finish.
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
        // The whole text must match. The search is depth-first in child order, and the first match
        // wins.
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
