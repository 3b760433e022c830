package com.branobex.gxw520;

import android.app.Activity;
import android.widget.LinearLayout;

import com.branobex.gxw520.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn test -Dtest=StartRunner): the host's part of starting the app.
 * Fires the launcher intent, lets the splash (and on a first start the guide) pass, then shows
 * each of MainActivity's tabs; every screen reached is drawn to target/screens/NAME.png and its
 * visible texts are printed. A second start follows, as a later launch on the same device.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    @Test
    public void start() throws Exception {
        Host.server();
        run("first");
        run("later");
    }

    private void run(String start) throws Exception {
        Activity a = Host.open(Host.launcher());
        show(a, start + "-1-" + a.getClass().getSimpleName());
        Host.idle(3000);
        a = Host.open(Host.next(a));
        if (!(a instanceof MainActivity)) {
            show(a, start + "-2-" + a.getClass().getSimpleName());
            a.findViewById(R.id.textView_guide_1_over).performClick();
            a = Host.open(Host.next(a));
        }
        LinearLayout tabs = (LinearLayout) a.findViewById(R.id.linear_tab);
        for (int tab : new int[]{0, 1, 2}) {
            tabs.getChildAt(tab).performClick();
            Host.settle(1500);
            show(a, start + "-3-MainActivity-tab" + tab);
        }
    }

    private static void show(Activity a, String name) throws Exception {
        Host.settle(300);
        Host.shot(a, name);
        System.out.println("== " + name + ": " + Host.texts(a));
    }
}
