/*
 * Tests the mobile shop screens that the user centre (tab 2) leads to: applying for a shop, adding
 * and removing goods, changing the shop's settings, sharing, and listing the shop's orders. Each
 * test logs in one of the seeded accounts through Host.login, then reaches a screen through
 * fromUserCentre, which waits for the started intent, or by starting the screen directly. Results
 * are checked on screen, through toasts and against the server's data, where shopOf and sells look
 * up a user's mobile shop. The class runs with native graphics so that the poster and QR code
 * images are really drawn.
 */
package com.branobex.gxw520;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branobex.gxw520.activity.EGoodSortActivity;
import com.branobex.gxw520.activity.MobileShopCreateActivity;
import com.branobex.gxw520.activity.MobileShopGoodFootRecommendActivity;
import com.branobex.gxw520.activity.MobileShopOrderSearchActivity;
import com.branobex.gxw520.activity.ShareGoodActivity;
import com.branobex.gxw520.model.mobileshop.Goodlist;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.List;

import cn.sharesdk.framework.Platform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ShopServer;

/** The mobile shop, from the user centre (tab 2), logged in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MobileShopTest {

    /**
     * Both fields are set anew before each test, so no test sees another's server data or screen.
     */
    private ShopServer server;
    private Activity main;

    @Before
    public void start() throws Exception {
        server = Host.server();
        main = Host.main();
    }

    private JsonObject shopOf(int userId) {
        // Goes through the mobile_shops array of the server's data, which the tests expect the
        // server to change as requests arrive.
        for (JsonElement e : server.shop.seed.getAsJsonArray("mobile_shops")) {
            if (e.getAsJsonObject().get("user_id").getAsInt() == userId) return e.getAsJsonObject();
        }
        // Null means the user has no shop; the tests use this to prove that a refused application
        // stored nothing.
        return null;
    }

    private boolean sells(int userId, String goodsId) {
        // The user must own a shop: shopOf's result is used without a null check.
        for (JsonElement e : shopOf(userId).getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get("goods_id").getAsString().equals(goodsId)) return true;
        }
        return false;
    }

    /** Taps the user centre's entry and opens the screen it starts once the user info has come back. */
    private Activity fromUserCentre(int id) throws Exception {
        main.findViewById(id).performClick();
        Intent next = null;
        // Polls in 50 ms steps, up to about five seconds, because the entry only starts its screen
        // after the user info request has returned.
        for (int i = 0; i < 100 && next == null; i++) {
            Host.settle(50);
            next = Host.next(main);
        }
        return Host.open(next);
    }

    /** The list row (adapter position among the data rows) whose texts hold the text. */
    private View row(ListView list, String text) {
        // Only the rows laid out at present are searched, so a row scrolled out of view is not
        // found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            List<String> out = new java.util.ArrayList<>();
            collect(v, out);
            if (out.toString().contains(text)) return v;
        }
        // Failing with the missing text names the row the test looked for.
        throw new AssertionError(text + " not in the list");
    }

    private static void collect(View v, List<String> out) {
        // Texts are collected depth first, one entry per TextView, in layout order.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void aVipOpensAShopWithANameAndItWaitsForReview() throws Exception {
        // This account is a VIP without a shop, so the create screen opens for it.
        Host.login(main, "13600136000", "vip12345");
        Host.settle(1000);
        Activity create = fromUserCentre(R.id.relative_create_shop);
        assertEquals(MobileShopCreateActivity.class, create.getClass());
        // The agreement checkbox starts selected on this screen.
        assertTrue(create.findViewById(R.id.imageView_check_agree).isSelected());

        // The code sends an empty name; the server refuses it and nothing is held.
        create.findViewById(R.id.tv_btn_create_shop).performClick();
        Host.settle(1000);
        assertEquals("请输入店铺名称", Host.toast());
        // User 1006 is the VIP who just logged in; no shop entry for that user proves the refused
        // request stored nothing.
        assertNull(shopOf(1006));

        // The shop's picture: the album's pick, the clip screen's result, then the upload to the image store.
        create.findViewById(R.id.imageView_shop_logo).performClick();
        Host.settle(300);
        // The photo choice is shown in a fragment, so each fragment's view is searched for the
        // local-album option.
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) create).getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(R.id.tv_local_phoyo) != null) f.getView().findViewById(R.id.tv_local_phoyo).performClick();
        }
        AccountTest.pickPicture(create);
        // Waits for the server to record the upload, then the first key is taken as the key of
        // this test's picture.
        for (int i = 0; i < 100 && server.shop.uploads.isEmpty(); i++) Host.settle(50);
        Host.settle(300);
        String key = server.shop.uploads.keySet().iterator().next();
        assertTrue(create.findViewById(R.id.imageView_shop_choice_logo).isShown());

        ((TextView) create.findViewById(R.id.editText_shop_name)).setText(" 北海小林的店\n");
        create.findViewById(R.id.tv_btn_create_shop).performClick();
        Host.settle(1000);
        assertEquals("申请已提交，请等待审核", Host.toast());
        // On success the create screen finishes itself.
        assertTrue(create.isFinishing());
        JsonObject shop = shopOf(1006);
        assertEquals("北海小林的店", shop.get("shop_name").getAsString());
        // The stored picture address is the image store's base address followed by the upload key.
        assertEquals("https://pic.cdn.example/" + key, shop.get("shop_img").getAsString());
        assertEquals(0, shop.get("status").getAsInt());
        // A new application is stored with status 0, and the user's store_status is set to "0" to
        // match.
        assertEquals("0", server.shop.user(1006).get("store_status").getAsString());

        // Asked again, the screen shows the pending application.
        Activity again = fromUserCentre(R.id.relative_create_shop);
        assertTrue(Host.waitForText(again, "店铺审核中，请耐心等待"));
        assertEquals("北海小林的店", ((TextView) again.findViewById(R.id.editText_shop_name)).getText().toString());
        // While the application waits for review, the name field is disabled.
        assertFalse(again.findViewById(R.id.editText_shop_name).isEnabled());
    }

    @Test
    public void openingAShopIsForVipsAndNeedsTheAgreement() throws Exception {
        // An ordinary, non-VIP account.
        Host.login(main, "13800138000", "123456");
        Host.settle(1000);
        while (Host.next(main) != null) ;
        main.findViewById(R.id.relative_create_shop).performClick();
        Host.settle(300);
        assertEquals("很抱歉，只有成为vip会员才可以开店", Host.toast());
        // The toast is shown and no screen is started for a non-VIP.
        assertNull(Host.next(main));

        Intent i = new Intent(main, MobileShopCreateActivity.class);
        // The create screen is started directly to reach the agreement check, which the entry
        // itself refuses to open for this user.
        Activity create = Host.open(i);
        // The checkbox, selected on opening, is cleared by this tap so the agreement rule is what
        // blocks the request.
        create.findViewById(R.id.imageView_check_agree).performClick();
        ((TextView) create.findViewById(R.id.editText_shop_name)).setText("小陈的店");
        create.findViewById(R.id.tv_btn_create_shop).performClick();
        Host.settle(500);
        assertEquals("请同意共享网代理销售服务和结算协议", Host.toast());
        assertNull(shopOf(1001));
    }

    @Test
    public void theOwnerAddsGoodsFromARecommendedSortAndSeesThemInTheShop() throws Exception {
        // This account owns user 1002's shop.
        Host.login(main, "13900139000", "abc12345");
        Host.settle(1000);
        Activity manage = fromUserCentre(R.id.relative_goto_shop);
        assertTrue(Host.waitForText(manage, "阿蒙优选小店"));
        assertTrue(Host.texts(manage).contains("36人关注"));
        // Three goods and the tile that adds more.
        assertEquals(4, ((android.view.ViewGroup) manage.findViewById(R.id.linear_shop_commodity_list)).getChildCount());

        manage.findViewById(R.id.tv_more).performClick();
        Activity recommend = Host.open(Host.next(manage));
        assertTrue(Host.waitForText(recommend, "好货推荐"));
        recommend.findViewById(R.id.tv_sort).performClick();
        Activity sorts = Host.open(Host.next(recommend));
        assertEquals(EGoodSortActivity.class, sorts.getClass());
        assertTrue(Host.waitForText(sorts, "数码家电"));
        RecyclerView grid = (RecyclerView) sorts.findViewById(R.id.recycler_sort);
        // The fourth cell of the sort grid opens the digital goods category.
        grid.getChildAt(3).performClick();
        Intent toSort = Host.next(sorts);
        assertEquals(MobileShopGoodFootRecommendActivity.class.getName(), toSort.getComponent().getClassName());
        Activity digital = Host.open(toSort);
        assertTrue(Host.waitForText(digital, "无线降噪蓝牙耳机"));
        List<String> shown = Host.texts(digital);
        // The message includes the shown texts so a failure lists what the screen held.
        assertFalse(shown.toString(), shown.contains("柳州螺蛳粉 5袋装"));

        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) digital.findViewById(R.id.pullToRefresh_mobileshop_recommend)).getRefreshableView();
        row(list, "无线降噪蓝牙耳机").findViewById(R.id.relative_add_recommend).performClick();
        Host.settle(1000);
        assertEquals("添加成功", Host.toast());
        // Goods item 1016 is now in shop 1002's goods list in the server's data.
        assertTrue(sells(1002, "1016"));

        // Goods management lists it among the shop's goods, the newest first when sorted by add time.
        manage.findViewById(R.id.relative_commodity_btn).performClick();
        Activity goods = Host.open(Host.next(manage));
        assertTrue(Host.waitForText(goods, "柳州螺蛳粉 5袋装"));
        goods.findViewById(R.id.tv_addtime_sorting).performClick();
        assertTrue(Host.waitForText(goods, "无线降噪蓝牙耳机"));
        List<String> byTime = Host.texts(goods);
        // The texts after the sort header are read in order: one entry after the sales label is
        // the newest goods item's name.
        assertEquals("无线降噪蓝牙耳机", byTime.get(byTime.indexOf("销量") + 1));
        // Three entries after the label is the first row's seller count, which is one because only
        // this shop sells the item.
        assertEquals("有1人在卖", byTime.get(byTime.indexOf("销量") + 3));
    }

    @Test
    public void theOwnerRemovesAGoodsItemFromItsDetailPageAndAddsItBack() throws Exception {
        Host.login(main, "13900139000", "abc12345");
        Host.settle(1000);
        Activity goods = fromUserCentre(R.id.relative_commodity_management);
        assertTrue(Host.waitForText(goods, "横县茉莉花茶 250g"));
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) goods.findViewById(R.id.listView_mobile_shop_commodity)).getRefreshableView();
        int position = 0;
        while (!(list.getItemAtPosition(position) instanceof Goodlist) || !"1019".equals(String.valueOf(((Goodlist) list.getItemAtPosition(position)).getGoodsId()))) position++;
        list.performItemClick(null, position, 0);
        Activity detail = Host.open(Host.next(goods));
        // Waits for the detail page to load and show the owner's delete button.
        Host.settle(1000);
        TextView button = (TextView) detail.findViewById(R.id.btn_delete);
        assertTrue(button.isShown());
        assertEquals("删除商品", button.getText().toString());
        button.performClick();
        Host.settle(1000);
        assertEquals("删除成功", Host.toast());
        assertFalse(sells(1002, "1019"));
        // The same button switches its label after a removal, so the next tap adds the item back.
        assertEquals("添加商品", button.getText().toString());

        button.performClick();
        Host.settle(1000);
        assertTrue(sells(1002, "1019"));
        // Adding restores item 1019 to the shop and switches the label back.
        assertEquals("删除商品", button.getText().toString());
    }

    @Test
    public void theShopsSettingsChangeWaitsForReviewAndTheFlagshipPathListsGoods() throws Exception {
        Host.login(main, "13900139000", "abc12345");
        Host.settle(1000);
        Activity manage = fromUserCentre(R.id.relative_goto_shop);
        assertTrue(Host.waitForText(manage, "阿蒙优选小店"));
        manage.findViewById(R.id.relative_site_btn).performClick();
        Activity settings = Host.open(Host.next(manage));
        assertTrue(Host.waitForText(settings, "提交设置"));
        assertTrue(Host.waitForText(settings, "阿蒙优选小店"));
        TextView name = (TextView) settings.findViewById(R.id.editText_shop_name);
        assertEquals("阿蒙优选小店", name.getText().toString());
        name.setText("阿蒙的广西好物");
        settings.findViewById(R.id.tv_btn_create_shop).performClick();
        Host.settle(1000);
        assertEquals("修改已提交，请等待审核", Host.toast());
        // The new name is kept under the shop's update object until the change is reviewed.
        assertEquals("阿蒙的广西好物", shopOf(1002).getAsJsonObject("update").get("shop_name").getAsString());
        // The shop's live name is unchanged while the change waits for review.
        assertEquals("阿蒙优选小店", shopOf(1002).get("shop_name").getAsString());

        manage.findViewById(R.id.relative_update_store_btn).performClick();
        Activity agreement = Host.open(Host.next(manage));
        agreement.findViewById(R.id.tv_agree).performClick();
        // Agreeing starts the purchase screen, which lists goods from the server.
        Activity buy = Host.open(Host.next(agreement));
        assertTrue(Host.waitForText(buy, "广西百色芒果 5斤装"));
    }

    @Test
    public void aShopsGoodsItemIsSharedWithItsPosterAndQrCode() throws Exception {
        Host.login(main, "13900139000", "abc12345");
        Host.settle(1000);
        Activity goods = fromUserCentre(R.id.relative_commodity_management);
        assertTrue(Host.waitForText(goods, "横县茉莉花茶 250g"));
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) goods.findViewById(R.id.listView_mobile_shop_commodity)).getRefreshableView();
        row(list, "横县茉莉花茶 250g").findViewById(R.id.relative_share).performClick();
        Intent toShare = Host.next(goods);
        assertEquals(ShareGoodActivity.class.getName(), toShare.getComponent().getClassName());
        Activity share = Host.open(toShare);
        // The share screen shows the shop's price and, separately, the original price.
        assertTrue(Host.waitForText(share, "49.00元"));
        assertTrue(Host.texts(share).contains("【原价】68.00元"));
        // A drawable on the QR image shows that the code was generated and set.
        assertNotNull(((ImageView) share.findViewById(R.id.image_qr_code)).getDrawable());

        share.findViewById(R.id.tv_choice_share).performClick();
        Host.settle(500);
        // Robolectric's application shadow gives the most recently shown popup, which is the share
        // platform panel.
        PopupWindow panel = org.robolectric.Shadows.shadowOf(share.getApplication()).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        GridView platforms = (GridView) panel.getContentView().findViewById(R.id.gride_shgare);
        // The panel's second item shares to WeChat Moments.
        platforms.performItemClick(null, 1, 1);
        Host.settle(300);
        assertEquals("WechatMoments", Platform.lastSharePlatform);
        // The shared link is built from the shop's id and the goods item's id.
        assertEquals("http://h5.shop.example/client/cn/store/goods.html?shop_id=2&goods_id=1003", Platform.lastShareParams.getUrl());
        // The poster image is written to a file, and it must not be empty.
        assertTrue(new File(Platform.lastShareParams.getImagePath()).length() > 0);
    }

    @Test
    public void theOwnerListsTheShopsOrdersByStateAndSearchesThem() throws Exception {
        Host.login(main, "13900139000", "abc12345");
        Host.settle(1000);
        Activity orders = fromUserCentre(R.id.relative_order_management);
        assertTrue(Host.waitForText(orders, "2018061210001"));
        List<String> shown = Host.texts(orders);
        assertTrue(shown.contains("2018061210002"));
        assertFalse(shown.contains("2018061210003"));
        // The badges count the shop's orders by state: two waiting to ship, one waiting for
        // payment and one being refunded.
        assertEquals("2", ((TextView) orders.findViewById(R.id.tv_wait_send_good_num)).getText().toString());
        assertEquals("1", ((TextView) orders.findViewById(R.id.tv_wait_pay_num)).getText().toString());
        assertEquals("1", ((TextView) orders.findViewById(R.id.tv_refunding_num)).getText().toString());

        orders.findViewById(R.id.tv_complete).performClick();
        assertTrue(Host.waitForText(orders, "2018061210006"));
        // The completed tab lists only finished orders, so an order from the first tab is gone.
        assertFalse(Host.texts(orders).contains("2018061210001"));

        orders.findViewById(R.id.relative_search).performClick();
        Activity search = Host.open(Host.next(orders));
        search.findViewById(R.id.tv_search).performClick();
        // An empty search text gives a toast, and the search is not sent.
        assertEquals("请输入要搜索的内容", Host.toast());
        ((TextView) search.findViewById(R.id.edit_search)).setText("茉莉");
        search.findViewById(R.id.tv_search).performClick();
        // A part of a goods name matches orders in any state.
        assertTrue(Host.waitForText(search, "2018061210005"));
        shown = Host.texts(search);
        // Results from different states are listed together, each with its state label.
        assertTrue(shown.contains("2018061210002") && shown.contains("退款中") && shown.contains("待发货"));
        assertFalse(shown.contains("2018061210001"));
    }

    /** A search text with a percent sign is looked up as typed: nothing matches, and the screen says so. */
    @Test
    public void anOrderSearchWithAPercentSignFindsNothing() throws Exception {
        Host.login(main, "13900139000", "abc12345");
        Host.settle(1000);
        Activity search = Host.open(new Intent(main, MobileShopOrderSearchActivity.class));
        ((TextView) search.findViewById(R.id.edit_search)).setText("100%");
        search.findViewById(R.id.tv_search).performClick();
        // Polls in 50 ms steps, up to about five seconds, for the empty-result view, because the
        // reply comes back asynchronously.
        for (int i = 0; i < 100 && !search.findViewById(R.id.relative_nodata).isShown(); i++) Host.settle(50);
        assertTrue(search.findViewById(R.id.relative_nodata).isShown());
    }
}
