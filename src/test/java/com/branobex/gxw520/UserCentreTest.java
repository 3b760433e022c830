/*
 * Robolectric tests that drive the user-centre tab of the main screen by clicks and check both the
 * screens and the records held by the ShopServer. Before each test, setup takes the server and
 * main activity from Host and selects tab 2. Tests that need an account log in first with
 * Host.login. Each test follows screens by taking the next started intent with Host.next and
 * opening it with Host.open. Asynchronous results are awaited by bounded polling loops that settle
 * between checks, and the version test restores the seed release it changes in a finally block.
 */
package com.branobex.gxw520;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.branobex.gxw520.activity.ChatActivity;
import com.branobex.gxw520.activity.LettersDetailActivity;
import com.branobex.gxw520.activity.NewsActivity;
import com.branobex.gxw520.activity.SettingActivity;
import com.branobex.gxw520.activity.UserLevelActivity;
import com.branobex.gxw520.dialog.OperateDialog;
import com.branobex.gxw520.dialog.UpdataDialog;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

/** The user centre's screens: settings (cache), messages and the letters. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserCentreTest {

    /**
     * Kept in a field so the test bodies can inspect the server's feedback, uploads, messages and
     * seed after acting through the UI.
     */
    private ShopServer server;
    private Activity main;

    @Before
    public void openUserTab() throws Exception {
        server = Host.server();
        main = Host.main();
        // Tab index 2 is the user centre, so the clicks on image_setting, relative_message,
        // relative_service and similar rows find views of that tab.
        Host.tab(main, 2);
    }

    /** A head picture that can't be had still gives the invitation's QR code, with the app's icon in it. */
    @Test
    public void theInvitationQrCodeIsMadeWhenTheHeadPictureCannotBeHad() throws Exception {
        Host.login(main, "13800138000", "123456");
        // The head URL is one the screen cannot load, so the code has to be built without the
        // picture.
        Activity qr = Host.open(new Intent(main, com.branobex.gxw520.activity.MyQRCodeActivity.class)
                .putExtra("headurl", "http://img.shopmall.example/head/none"));
        android.widget.ImageView code = qr.findViewById(R.id.image_code);
        // The code image appears asynchronously, so this waits up to 200 rounds of settle(50); the
        // assertion after the loop fails if it never appeared.
        for (int i = 0; i < 200 && code.getDrawable() == null; i++) Host.settle(50);
        assertTrue(code.getDrawable() != null);
    }

    @Test
    public void settingsShowTheCacheSizeAndClearTheCache() throws Exception {
        // Writes 300 * 1024 zero bytes under the cache directory, giving the settings screen a
        // known minimum size to report.
        File cached = new File(main.getCacheDir(), "images/a.png");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[300 * 1024]);
        }
        main.findViewById(R.id.image_setting).performClick();
        Activity setting = Host.open(Host.next(main));
        assertTrue(setting instanceof SettingActivity);
        String size = ((TextView) setting.findViewById(R.id.tv_clear_cache)).getText().toString();
        // The size text is parsed as a number before a KB suffix: 300 * 1024 bytes reads as at
        // least 300, so 300.00KB passes, while a value in another unit or below 300 fails.
        assertTrue(size, size.endsWith("KB") && Double.parseDouble(size.replace("KB", "")) >= 300);

        setting.findViewById(R.id.relative_clear_cache).performClick();
        // Clearing asks for confirmation first; the latest dialog is that AlertDialog, and its
        // positive button performs the clear.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pending work is run before the checks so that the toast and the refreshed size text are
        // in place.
        Host.idle(0);
        assertEquals("清除缓存成功", Host.toast());
        assertFalse(cached.exists());
        // After the deletion the size is zero, still formatted with two decimals and the KB unit.
        assertEquals("0.00KB", ((TextView) setting.findViewById(R.id.tv_clear_cache)).getText().toString());
    }

    @Test
    public void feedbackFromTheSettingsReachesTheServer() throws Exception {
        Host.login(main, "13800138000", "123456");
        main.findViewById(R.id.image_setting).performClick();
        Activity setting = Host.open(Host.next(main));
        setting.findViewById(R.id.relative_feedback).performClick();
        Activity feedback = Host.open(Host.next(setting));
        // With everything empty, the content check fires first, before any phone check.
        AccountTest.tap(feedback, R.id.tv_commit);
        assertEquals("请输入要反馈的内容", Host.toast());
        // A 7-digit phone with the content filled in reaches the phone-format check and is
        // refused.
        AddressTest.type(feedback, R.id.edit_phone, "1380013");
        AddressTest.type(feedback, R.id.edit_content, "希望多上一些桂林特产");
        AccountTest.tap(feedback, R.id.tv_commit);
        assertEquals("手机号码格式有误", Host.toast());
        // The feedback count before the valid commit is the index that the new record will take.
        int sent = server.shop.feedback.size();
        AddressTest.type(feedback, R.id.edit_phone, "13800138000");
        // A picture: the add tile opens the gallery; the clipped picture is uploaded on commit.
        ((ViewGroup) feedback.findViewById(R.id.flow_image)).getChildAt(0).findViewById(R.id.image_goods).performClick();
        // After a picture is picked, the flow holds two children: the add tile plus the new
        // picture.
        AccountTest.pickPicture(feedback);
        assertEquals(2, ((ViewGroup) feedback.findViewById(R.id.flow_image)).getChildCount());
        feedback.findViewById(R.id.tv_commit).performClick();
        // The screen finishes itself on success; the loop waits up to 200 rounds for that.
        for (int i = 0; i < 200 && !feedback.isFinishing(); i++) Host.settle(50);
        assertEquals("提交成功", Host.toast());
        assertEquals(sent + 1, server.shop.feedback.size());
        // The list grew by exactly one, so get(sent) is the record from this commit.
        JsonObject last = server.shop.feedback.get(sent);
        assertEquals("希望多上一些桂林特产", last.get("content").getAsString());
        assertEquals("1001", last.get("userid").getAsString());
        String picture = last.get("image1").getAsString();
        // The image value is the upload host prefix followed by the stored key; stripping the
        // prefix must give a key in the server's uploads map, which shows the picked picture was
        // uploaded.
        assertTrue(server.shop.uploads.containsKey(picture.substring("http://img.shop.example/".length())));
        // Only one picture was added, so the second image field arrives as an empty string.
        assertEquals("", last.get("image2").getAsString());
    }

    @Test
    public void settingsOfferAnUpdateOnlyWhenTheServersVersionIsNewer() throws Exception {
        main.findViewById(R.id.image_setting).performClick();
        Activity setting = Host.open(Host.next(main));
        assertTrue(Host.texts(setting).contains("当前版本号:4.1.0"));
        // The dialog that is latest before the click is kept so that a new dialog can be told
        // apart by identity.
        Dialog before = ShadowDialog.getLatestDialog();
        setting.findViewById(R.id.relative_version).performClick();
        Host.settle(1000);
        // While the server's release equals the installed version, no new dialog appears even
        // after settle(1000).
        assertTrue(ShadowDialog.getLatestDialog() == before);

        // Version code 411 and name 4.1.1 make the server's release newer than the app; the
        // finally block puts back 410 and 4.1.0 so other tests still see no update.
        JsonObject release = server.shop.seed.getAsJsonObject("release");
        release.addProperty("version_code", "411");
        release.addProperty("version_name", "4.1.1");
        try {
            setting.findViewById(R.id.relative_version).performClick();
            // Polls until a dialog other than the one recorded earlier is the latest.
            for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == before; i++) Host.settle(50);
            Dialog update = ShadowDialog.getLatestDialog();
            assertTrue(update instanceof UpdataDialog && update.isShowing());
            // The dialog shows the version name with a V prefix.
            assertEquals("V4.1.1", ((TextView) update.findViewById(R.id.tv_version)).getText().toString());
            ListView notes = (ListView) update.findViewById(R.id.list_content);
            assertEquals("全新淘客首页", notes.getAdapter().getItem(0));
            // Not forced: it may be closed.
            assertTrue(update.findViewById(R.id.image_close).isShown());
            // 立即升级: the apk is downloaded, then handed to the installer through the file provider.
            update.findViewById(R.id.tv_sure).performClick();
            Intent install = null;
            // The download has to finish before the install intent is started, so started intents
            // are polled until Host.next returns one.
            for (int i = 0; i < 200 && (install = Host.next(setting)) == null; i++) Host.settle(50);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The apk is handed over as a content URI with the app's provider authority, not as a
            // file path.
            assertEquals("net.csdn.blog.sampleuser.fileprovider", install.getData().getAuthority());
            assertTrue(new java.io.File(setting.getExternalFilesDir(null), "updata.apk").exists());
        } finally {
            // Restores the release the rest of the tests expect.
            release.addProperty("version_code", "410");
            release.addProperty("version_name", "4.1.0");
        }
    }

    @Test
    public void theShopAgreementOpensInThePageScreenFromOpeningAShop() throws Exception {
        Host.login(main, "13600136000", "vip12345");
        // Settles after this login so the centre shows the account before the shop-opening row is
        // clicked.
        Host.settle(1000);
        main.findViewById(R.id.relative_create_shop).performClick();
        Intent toCreate = null;
        // The create-shop intent is started only after an asynchronous step, so it is polled for
        // up to 100 rounds.
        for (int i = 0; i < 100 && (toCreate = Host.next(main)) == null; i++) Host.settle(50);
        Activity create = Host.open(toCreate);
        create.findViewById(R.id.tv_point22).performClick();
        Activity page = Host.open(Host.next(create));
        // The agreement link opens UserLevelActivity as a general page screen, titled with the
        // agreement's name.
        assertTrue(page instanceof UserLevelActivity);
        assertTrue(Host.texts(page).contains("共享E店开店协议"));
        // The page loads the server's store_rule link into its WebView.
        assertEquals(server.shop.link("store_rule"), shadowOf((WebView) page.findViewById(R.id.webview_level)).getLastLoadedUrl());
    }

    @Test
    public void theChatScreenStartedByTheHostLoadsItsLinkAndSendsQqLinksToQq() throws Exception {
        // Started directly rather than from the shopping mall, with the car-insurance service link
        // as kefuLink.
        Intent i = new Intent(main, ChatActivity.class).putExtra("isFromShoppingMall", false)
                .putExtra("kefuLink", server.shop.link("chexian_kefu"));
        Activity chat = Host.open(i);
        assertTrue(Host.texts(chat).contains("车险客服聊天"));
        WebView web = (WebView) chat.findViewById(R.id.webview_chat);
        assertEquals(server.shop.link("chexian_kefu"), shadowOf(web).getLastLoadedUrl());

        // A link of the page to QQ: without QQ the user is asked to install it, with QQ it opens there.
        String qq = "mqqwpa://im/chat?chat_type=wpa&uin=800000000";
        // Calls the page's WebViewClient as the WebView would for a navigation; no package for
        // that scheme is installed yet, so only a toast results and no intent is started.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, qq);
        assertEquals("请先安装QQ客户端", Host.toast());
        assertNull(Host.next(chat));
        PackageInfo qqApp = new PackageInfo();
        qqApp.packageName = "com.tencent.mobileqq";
        // Registering a PackageInfo with that package name in the shadow package manager makes the
        // same link start an intent whose data string is the link itself.
        shadowOf(chat.getPackageManager()).installPackage(qqApp);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, qq);
        assertEquals(qq, Host.next(chat).getDataString());
        // A plain link stays in the chat screen.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.shop.link("kefu"));
        // A link that is not for an app is loaded in the same WebView.
        assertEquals(server.shop.link("kefu"), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void messagesListTheServersMessagesMarkThemReadAndDeleteOne() throws Exception {
        // This account, user 1003, has three unread system messages on the server.
        Host.login(main, "13700137000", "654321");
        main.findViewById(R.id.relative_message).performClick();
        FragmentActivity news = (FragmentActivity) Host.open(Host.next(main));
        assertTrue(news instanceof NewsActivity);
        assertTrue(Host.waitForText(news, "[3条]新人礼包已放入您的优惠券。"));
        // The overview shows the unread count in a badge next to the latest message text.
        assertEquals("3", ((TextView) news.findViewById(R.id.tv_system_num)).getText().toString());

        news.findViewById(R.id.relative_common_message).performClick();
        assertTrue(Host.waitForText(news, "新人礼包到账"));
        assertTrue(Host.texts(news).containsAll(Arrays.asList("系统升级通知", "欢迎加入共享网", "已经加载全部数据")));
        // Opening the list marks the messages read on the server, so readMessages for user 1003
        // holds three entries.
        assertEquals(3, server.shop.readMessages.get(1003).size());

        // A long press offers to delete the message; the server then holds it as deleted.
        ListView list = ((PullToRefreshListView) news.findViewById(R.id.listView_message)).getRefreshableView();
        // Positions in a PullToRefreshListView count its header views, so the first message sits
        // at index getHeaderViewsCount().
        int first = list.getHeaderViewsCount();
        // Calls the long-click listener directly, as a long press would.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(first), first, 0);
        Host.idle(0);
        Fragment messages = news.getSupportFragmentManager().findFragmentById(R.id.relative_fragment);
        // The operate dialog is a child fragment of the message fragment found in
        // relative_fragment, taken as its first child fragment.
        OperateDialog operate = (OperateDialog) messages.getChildFragmentManager().getFragments().get(0);
        ListView items = (ListView) operate.getView().findViewById(R.id.listview_operate);
        // Toasts are counted before the delete so the loop can wait for a new one.
        int toasts = ShadowToast.shownToastCount();
        items.performItemClick(items.getChildAt(0), 0, 0);
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() == toasts; i++) Host.settle(50);
        assertEquals("删除成功", Host.toast());
        // The first message shown is id 6, so that is the id the server records as deleted for
        // user 1003.
        assertTrue(server.shop.deletedMessages.get(1003).contains(6));
        Host.settle(300);
        assertFalse(Host.texts(news).contains("新人礼包到账"));

        // Back: the overview again, now with nothing unread.
        news.findViewById(R.id.image_back).performClick();
        // After the messages are read, the overview shows a count of 0 with another text, and the
        // badge is hidden.
        assertTrue(Host.waitForText(news, "[0条]完善个人资料，领取新人礼包。"));
        assertFalse(news.findViewById(R.id.tv_system_num).isShown());
    }

    @Test
    public void customerServiceShowsTheLettersWhichListTheServersArticlesAndOpenOne() throws Exception {
        Host.login(main, "13800138000", "123456");
        // Customer service shows the latest letters and leads to all of them.
        main.findViewById(R.id.relative_service).performClick();
        Activity service = Host.open(Host.next(main));
        assertTrue(Host.waitForText(service, "共享网新版上线公告"));
        service.findViewById(R.id.tv_more).performClick();
        Activity letters = Host.open(Host.next(service));
        // The letters screen lists every article, including ones not in the service screen's
        // latest list, each with its date.
        assertTrue(Host.waitForText(letters, "如何成为VIP会员"));
        assertTrue(Host.texts(letters).contains("2018.06.05"));

        RecyclerView recycler = (RecyclerView) letters.findViewById(R.id.recycler_letters);
        // The second row is the VIP article; its detail shows that title and loads the article
        // page whose path ends in /2.
        recycler.getChildAt(1).performClick();
        Activity detail = Host.open(Host.next(letters));
        assertTrue(detail instanceof LettersDetailActivity);
        assertTrue(Host.waitForText(detail, "如何成为VIP会员"));
        assertEquals("http://h5.shop.example/article/2",
                shadowOf((WebView) detail.findViewById(R.id.webview_letter)).getLastLoadedUrl());
    }
}
