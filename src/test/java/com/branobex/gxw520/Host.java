package com.branobex.gxw520;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branobex.Utils.SettingUtils;
import com.branobex.gxw520.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

/**
 * The host's part under Robolectric, as a device would do it: starts the shop's server, fires
 * intents, lets time pass on the main looper, and reads what a screen shows.
 */
public final class Host {

    private Host() {
    }

    public static ShopServer server() throws Exception {
        return ShopServer.start();
    }

    /** The manifest's launcher intent for this app. */
    public static Intent launcher() {
        Intent i = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (i == null) throw new AssertionError("no launcher activity in the manifest");
        return i;
    }

    /** Creates, starts and resumes the activity that an intent names. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(c, intent).setup().get();
        idle(0);
        return a;
    }

    /** A later start (the guide already seen): the launcher's splash, then the main screen. */
    public static MainActivity main() throws Exception {
        server();
        SettingUtils.setIsFirst(RuntimeEnvironment.getApplication(), true);
        Activity splash = open(launcher());
        idle(3000);
        return (MainActivity) open(next(splash));
    }

    /** Taps the main screen's tab (0 taoke goods, 1 mall home, 2 user centre). */
    public static void tab(Activity main, int tab) throws InterruptedException {
        ((LinearLayout) main.findViewById(R.id.linear_tab)).getChildAt(tab).performClick();
        settle(500);
    }

    /**
     * Logs in as a user of the server's seed, as a person does: the user centre's login entry,
     * phone and password typed on the login screen, the login button; the screen's result then
     * reaches the main screen. Returns the login screen.
     */
    public static Activity login(Activity main, String phone, String password) throws Exception {
        tab(main, 2);
        main.findViewById(R.id.tv_go_login).performClick();
        Intent toLogin = next(main);
        Activity login = open(toLogin);
        ((TextView) login.findViewById(R.id.edit_telephone)).setText(phone);
        ((TextView) login.findViewById(R.id.edit_psw)).setText(password);
        int toasts = ShadowToast.shownToastCount();
        login.findViewById(R.id.btn_login).performClick();
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() == toasts; i++) settle(50);
        if (login.isFinishing()) {
            shadowOf(main).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
            settle(500);
        }
        return login;
    }

    /** The text of the app's latest toast (ToastUtiles shows it in its own view). */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        String text = appText(t);
        return text != null ? text : ShadowToast.getTextOfLatestToast();
    }

    /** The texts of all the app's toasts that this test has shown. */
    public static List<String> toasts() {
        List<String> out = new ArrayList<>();
        for (Toast t : shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts()) {
            String text = appText(t);
            if (text != null) out.add(text);
        }
        return out;
    }

    /** The text in the toast's own view, as ToastUtiles shows it, or null for a plain toast. */
    private static String appText(Toast t) {
        TextView v = t.getView() == null ? null : (TextView) t.getView().findViewById(R.id.tv_show);
        return v != null ? v.getText().toString() : null;
    }

    /** Cuts the app off the network: its requests fail to connect until the next {@link #server()}. */
    public static void offline() {
        System.setProperty("http.proxyPort", "1");
    }

    /** The next activity that this one started, or null; the system's permission requests are passed over. */
    public static Intent next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        while (i != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) {
            i = shadowOf(a).getNextStartedActivity();
        }
        return i;
    }

    /** Lets ms of main-looper time pass, waiting for network answers delivered meanwhile. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (real time, at most 10 s) until the screen shows the text, running the main looper. */
    public static boolean waitForText(Activity a, String text) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (texts(a).toString().contains(text)) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /** Lets real time pass (for requests in flight), running the main looper. */
    public static void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** The texts of the shown TextViews, in layout order. */
    public static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Draws the screen into target/screens/NAME.png. */
    public static void shot(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The intent for one of the app's activities, to which the caller adds the extras. */
    public static Intent to(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    /** Opens an activity that nothing routes to and checks that it shows its screen and stays open. */
    public static Activity shown(Intent intent) throws Exception {
        Activity a = open(intent);
        settle(500);
        String name = a.getClass().getSimpleName();
        ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
        assertNotNull(name, content);
        assertEquals(name, 1, content.getChildCount());
        assertFalse(name, a.isFinishing());
        return a;
    }

    /** Shows a page whose host is not built (or that nothing hosts) in a plain FragmentActivity, and checks that it is shown. */
    public static FragmentActivity shown(Fragment fragment) throws Exception {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        settle(500);
        String name = fragment.getClass().getSimpleName();
        assertTrue(name, fragment.isAdded());
        assertNotNull(name, fragment.getView());
        assertTrue(name, fragment.getView().isShown());
        return a;
    }
}
