package com.branobex.gxw520;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ShopServer;

/** Bank cards and withdrawal, for the VIP user, whose real-name check the shop has passed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BankTest {

    private ShopServer server;
    private Activity main;

    @Before
    public void logIn() throws Exception {
        server = Host.server();
        // The shop's review of the user's real-name certification is done outside the app.
        server.shop.user(1002).addProperty("user_style", 2);
        while (server.shop.seed.getAsJsonArray("bank_cards").size() > 0) server.shop.seed.getAsJsonArray("bank_cards").remove(0);
        main = Host.main();
        Host.login(main, "13900139000", "abc12345");
        Host.settle(500);
    }

    @Test
    public void bindFromThePurse() throws Exception {
        main.findViewById(R.id.relative_my_purse).performClick();
        Activity purse = Host.open(Host.next(main));
        Host.settle(500);
        purse.findViewById(R.id.relative_bank_card).performClick();
        Activity bank = Host.open(Host.next(purse));
        Host.settle(1000);
        Host.shot(bank, "bank1");
        System.out.println(Host.texts(bank));
        bank.findViewById(R.id.btn_bind_bank).performClick();
        Host.settle(1000);
        Host.shot(bank, "bank2");
        System.out.println(Host.texts(bank));
        ((TextView) bank.findViewById(R.id.edit_name)).setText("蒙晓南");
        ((TextView) bank.findViewById(R.id.edit_bank_code)).setText("6222020200112345678");
        ((TextView) bank.findViewById(R.id.edit_bank_adress)).setText("中国工商银行");
        bank.findViewById(R.id.btn_submit).performClick();
        Host.settle(1000);
        System.out.println(Host.toast());
        ((TextView) bank.findViewById(R.id.edit_bank_code)).setText("6222020200112345679");
        bank.findViewById(R.id.btn_submit).performClick();
        Host.settle(1000);
        Host.shot(bank, "bank3");
        System.out.println(Host.texts(bank));
    }

    @Test
    public void withdrawPoints() throws Exception {
        main.findViewById(R.id.relative_withdrawal).performClick();
        Activity points = Host.open(Host.next(main));
        Host.settle(1000);
        points.findViewById(R.id.tv_go_withdraw).performClick();
        Host.settle(1000);
        Activity bind = Host.open(Host.next(points));
        Host.settle(1000);
        ((TextView) bind.findViewById(R.id.edit_name)).setText("蒙晓南");
        ((TextView) bind.findViewById(R.id.edit_bank_code)).setText("6222020200112345679");
        ((TextView) bind.findViewById(R.id.edit_bank_adress)).setText("中国工商银行");
        bind.findViewById(R.id.btn_submit).performClick();
        Host.settle(1000);
        System.out.println(Host.texts(bind));
        points.findViewById(R.id.tv_go_withdraw).performClick();
        Host.settle(1000);
        Activity draw = Host.open(Host.next(points));
        Host.settle(1000);
        Host.shot(draw, "draw1");
        System.out.println(Host.texts(draw));
        ((TextView) draw.findViewById(R.id.edit_money)).setText("100");
        draw.findViewById(R.id.btn_withdrawl).performClick();
        Host.settle(500);
        System.out.println(Host.toast());
        payPassword(draw, "666666");
        Host.settle(1000);
        System.out.println(Host.toast() + " " + draw.isFinishing() + " " + server.shop.user(1002));
    }

    /** Types the pay password into the screen's password dialog and confirms. */
    static void payPassword(Activity a, String password) throws Exception {
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f instanceof android.support.v4.app.DialogFragment && ((android.support.v4.app.DialogFragment) f).getDialog() != null) {
                android.app.Dialog d = ((android.support.v4.app.DialogFragment) f).getDialog();
                ((TextView) d.findViewById(R.id.edit_password)).setText(password);
                d.findViewById(R.id.tv_sure).performClick();
                return;
            }
        }
        throw new AssertionError("no pay password dialog");
    }
}
