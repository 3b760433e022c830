/*
 * Drives the shipping-address screens under Robolectric against an in-process ShopServer, checking
 * both what the screens show and what the server's shop.addresses map holds under key 1001. Each
 * test starts from logIn, which clears that key's cart and addresses, so empty-list texts and size
 * counts start from nothing. follow checks and opens the screen the previous one started, and back
 * hands a finished screen's result to the screen that started it. pickRegion and pickPlaces click
 * through the address selector popup one level at a time. The tests cover creating an address from
 * the order page, the order of the save checks, moving the default, editing, deleting, and tapping
 * the default row after a scroll.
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.adress.selector.resouse.CityInterface;
import com.branobex.gxw520.activity.AdressManageActivity;
import com.branobex.gxw520.activity.CreatNewAdressActivity;
import com.branobex.gxw520.activity.MainActivity;
import com.branobex.gxw520.activity.MakeSureOrderActivity;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.ShopServer;

/** Shipping addresses: made from the order page, then edited, made default and deleted. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddressTest {

    /**
     * Shared with the tests, which read and change its shop state directly instead of going
     * through the screens.
     */
    private ShopServer server;
    private MainActivity main;

    @Before
    public void logIn() throws Exception {
        server = Host.server();
        // Removing key 1001 from both maps before login keeps entries left by an earlier test from
        // changing the "还没有收货地址" text and the size assertions below.
        server.shop.carts.remove(1001);
        server.shop.addresses.remove(1001);
        main = Host.main();
        Host.login(main, "13800138000", "123456");
    }

    /** Opens the screen that the activity started last. */
    static Activity follow(Activity from, Class<?> expected) throws Exception {
        // Host.next gives the intent the activity started, and the class-name check fails at once
        // if a click opened some other screen.
        Intent i = Host.next(from);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        Activity a = Host.open(i);
        Host.settle(600);
        return a;
    }

    /** Hands a finished screen's result back to the screen that started it, as the system does. */
    static void back(Activity to, Intent started, Activity finished) throws InterruptedException {
        // The finished screen must already be finishing, so the result is only handed back for a
        // screen that has closed itself.
        assertTrue(finished.isFinishing());
        // Replays onActivityResult on `to` for the request in `started`, with the result code and
        // data the finished screen set.
        shadowOf(to).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        Host.settle(600);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Opens the new address's selector and picks one place on each level, then its confirm button. */
    static void pickRegion(Activity create, String... places) throws Exception {
        create.findViewById(R.id.relative_choice_adress).performClick();
        pickPlaces(places);
    }

    /** Picks one place on each level of the address selector on show, then its confirm button. */
    static void pickPlaces(String... places) throws Exception {
        Host.settle(500);
        // The selector is the application's latest popup window, and the first ListView found
        // depth-first in its content holds the current level.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = find(popup.getContentView(), ListView.class);
        for (String place : places) {
            // A level's places may fill in after the click on the level above, so this polls up to
            // 100 times, settling 50 between tries, until the name is listed.
            for (int i = 0; i < 100 && position(list, place) < 0; i++) Host.settle(50);
            int p = position(list, place);
            // The same ListView is used for every level, so each click is expected to refill it
            // with the next level's places before the next name is looked up.
            list.performItemClick(null, p, p);
            Host.settle(300);
        }
        popup.getContentView().findViewById(R.id.tv_sure).performClick();
    }

    private static int position(ListView list, String place) {
        // Compares the name with getCityName of each CityInterface item, returning the first
        // matching position or -1 when none matches.
        for (int i = 0; i < list.getCount(); i++) if (place.equals(((CityInterface) list.getItemAtPosition(i)).getCityName())) return i;
        return -1;
    }

    @SuppressWarnings("unchecked")
    private static <T> T find(View v, Class<T> c) {
        // Depth-first search: the view itself if it is of the class, otherwise the first match
        // among its children in order, or null.
        if (c.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), c);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void addressMadeFromTheOrderPageIsUsedThere() throws Exception {
        CartTest.addToCart(main, "1001", 1);
        Activity cart = CartTest.openCart(main);
        cart.findViewById(R.id.tv_commit_choice).performClick();
        Activity order = follow(cart, MakeSureOrderActivity.class);
        // With no address, the order page offers "新建收货地址" and refuses to submit with a toast.
        assertTrue(Host.texts(order).contains("新建收货地址"));
        order.findViewById(R.id.btn_commit_order).performClick();
        assertEquals("请添加收货地址", Host.toast());

        order.findViewById(R.id.btn_creat_adress).performClick();
        // Taken before follow so that back can later return the manage screen's result against
        // this same intent.
        Intent toManage = shadowOf(order).peekNextStartedActivity();
        Activity manage = follow(order, AdressManageActivity.class);
        assertTrue(Host.texts(manage).contains("还没有收货地址"));
        manage.findViewById(R.id.btn_add_adress).performClick();
        Intent toCreate = shadowOf(manage).peekNextStartedActivity();
        Activity create = follow(manage, CreatNewAdressActivity.class);
        type(create, R.id.edit_name, "陈小桂");
        type(create, R.id.edit_phone_number, "13612345678");
        pickRegion(create, "广西", "南宁市", "青秀区", "南湖街道");
        type(create, R.id.edit_detail_adress, "民族大道100号");
        create.findViewById(R.id.btn_save).performClick();
        Host.settle(800);
        assertEquals("保存成功", Host.toast());
        List<JsonObject> held = server.shop.addresses.get(1001);
        // Exactly one address is stored, its region parts joined by single spaces and its defaultX
        // "1", since it is the only one.
        assertEquals(1, held.size());
        JsonObject a = held.get(0);
        assertEquals("陈小桂", a.get("consignee").getAsString());
        assertEquals("广西 南宁市 青秀区 南湖街道", a.get("address_region").getAsString());
        assertEquals("民族大道100号", a.get("address_addr").getAsString());
        assertEquals("1", a.get("defaultX").getAsString());

        back(manage, toCreate, create);
        assertTrue(Host.texts(manage).contains("陈小桂"));
        ((android.support.v7.widget.RecyclerView) manage.findViewById(R.id.recycler_adress)).getChildAt(0).performClick();
        back(order, toManage, manage);
        List<String> t = Host.texts(order);
        // The order page shows the region directly followed by the detail, with no separator: "广西
        // 南宁市 青秀区 南湖街道" plus "民族大道100号".
        assertTrue(t.toString(), t.contains("陈小桂") && t.contains("13612345678")
                && t.contains("广西 南宁市 青秀区 南湖街道民族大道100号") && !t.contains("新建收货地址"));
    }

    @Test
    public void emptyFieldsAndWrongPhoneAreRefusedEditDefaultAndDeleteReachTheServer() throws Exception {
        Activity manage = Host.open(new Intent(main, AdressManageActivity.class));
        manage.findViewById(R.id.btn_add_adress).performClick();
        Activity create = follow(manage, CreatNewAdressActivity.class);
        // Each step pairs an input with the toast expected on save. The order shows the screen
        // checks region, then detail, name, phone, and finally phone format, where the seven-digit
        // "1361234" is refused.
        String[][] steps = {{"", "请选择地址"}, {"region", "请填写详细地址"}, {"detail", "请填写姓名"},
                {"name", "请填写手机号码"}, {"1361234", "手机号码格式有误"}};
        for (String[] step : steps) {
            if (step[0].equals("region")) pickRegion(create, "广东", "广州市", "天河区", "石牌街道");
            if (step[0].equals("detail")) type(create, R.id.edit_detail_adress, "天河路 1 号");
            if (step[0].equals("name")) type(create, R.id.edit_name, "黄一");
            // Only the phone steps start with "1", so this types the phone field just for those.
            if (step[0].startsWith("1")) type(create, R.id.edit_phone_number, step[0]);
            create.findViewById(R.id.btn_save).performClick();
            assertEquals(step[1], Host.toast());
        }
        // None of the refused saves reached the server.
        assertFalse(server.shop.addresses.containsKey(1001));
        // An eleven-digit number completes the form, and this save stores 黄一 as the first address.
        type(create, R.id.edit_phone_number, "13612340001");
        create.findViewById(R.id.btn_save).performClick();
        Host.settle(800);
        // A second address; a new address is the default unless unticked.
        manage.findViewById(R.id.btn_add_adress).performClick();
        create = follow(manage, CreatNewAdressActivity.class);
        type(create, R.id.edit_name, "黄二");
        type(create, R.id.edit_phone_number, "13612340002");
        pickRegion(create, "广西", "桂林市", "秀峰区", "丽君街道");
        type(create, R.id.edit_detail_adress, "中山路 2 号");
        create.findViewById(R.id.btn_save).performClick();
        Host.settle(800);
        List<JsonObject> held = server.shop.addresses.get(1001);
        // The message carries the toast and the stored list, so a failure shows what the server
        // held.
        assertEquals(Host.toast() + held, 2, held.size());
        // The newer address 黄二 took the default, and 黄一 went back to "0".
        assertEquals("0", held.get(0).get("defaultX").getAsString());
        assertEquals("1", held.get(1).get("defaultX").getAsString());

        // The list shows the default first; "设为默认" on the other row moves the default back.
        Activity list = Host.open(new Intent(main, AdressManageActivity.class));
        Host.settle(600);
        List<String> t = Host.texts(list);
        // The list shows the default 黄二 above 黄一.
        assertTrue(t.toString(), t.indexOf("黄二") < t.indexOf("黄一"));
        // The second row's relative_left belongs to 黄一, and tapping it moves the default back to
        // the first stored address.
        CartTest.all(list, R.id.relative_left).get(1).performClick();
        Host.settle(800);
        assertEquals("设置成功", Host.toast());
        assertEquals("1", held.get(0).get("defaultX").getAsString());
        assertEquals("0", held.get(1).get("defaultX").getAsString());

        // Edit 黄一 (now first): a new name is saved in place.
        CartTest.all(list, R.id.image_edit).get(0).performClick();
        Activity edit = follow(list, CreatNewAdressActivity.class);
        // The edit screen opens filled with the address's current name.
        assertEquals("黄一", ((TextView) edit.findViewById(R.id.edit_name)).getText().toString());
        type(edit, R.id.edit_name, "黄大");
        edit.findViewById(R.id.btn_save).performClick();
        Host.settle(800);
        assertEquals(2, held.size());
        // The count stays 2 and index 0 is renamed, so the edit replaced the entry rather than
        // adding one.
        assertEquals("黄大", held.get(0).get("consignee").getAsString());

        // Delete 黄大, the default: the other address becomes the default.
        CartTest.all(list, R.id.image_edit).get(0).performClick();
        edit = follow(list, CreatNewAdressActivity.class);
        // tv_operate opens a confirmation dialog, and its tv_sure carries out the delete.
        edit.findViewById(R.id.tv_operate).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Host.settle(800);
        assertEquals("删除成功", Host.toast());
        assertEquals(1, held.size());
        assertEquals("黄二", held.get(0).get("consignee").getAsString());
        // The one left, 黄二, is now the default.
        assertEquals("1", held.get(0).get("defaultX").getAsString());
    }

    /** After the list scrolls, a tap on the default row changes no address's default. */
    @Test
    public void tappingTheDefaultRowKeepsItTheDefault() throws Exception {
        // Twelve addresses with only 黄1 as default, so scrolling to position 11 and back to 0
        // takes the list away from the default row and then back to it.
        List<JsonObject> held = new java.util.ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            held.add(new com.google.gson.Gson().fromJson("{\"address_id\":\"" + i + "\",\"defaultX\":\"" + (i == 1 ? 1 : 0)
                    + "\",\"consignee\":\"黄" + i + "\",\"mobile\":\"13612340001\",\"address_region\":\"广西\",\"address_addr\":\"1号\"}", JsonObject.class));
        }
        // Placed straight into the server under key 1001, with no create screen involved.
        server.shop.addresses.put(1001, held);
        Activity list = Host.open(new Intent(main, AdressManageActivity.class));
        Host.settle(600);
        android.support.v7.widget.RecyclerView rows = (android.support.v7.widget.RecyclerView) list.findViewById(R.id.recycler_adress);
        rows.scrollToPosition(11);
        Host.settle(300);
        rows.scrollToPosition(0);
        Host.settle(300);
        // Taps relative_left on the first row, which is 黄1, the default.
        CartTest.all(list, R.id.relative_left).get(0).performClick();
        Host.settle(800);
        // Every address keeps its defaultX, and the message names the address that changed.
        for (int i = 0; i < 12; i++) assertEquals("黄" + (i + 1), i == 0 ? "1" : "0", held.get(i).get("defaultX").getAsString());
    }
}
