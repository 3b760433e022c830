/*
 * Checks the launch path with the server running: the splash waits, then hands on to the guide on
 * a first start and to the main screen on a later one, and the main screen shows exactly one page
 * after being rebuilt.
 */
package com.branobex.gxw520;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.branobex.gxw520.activity.GuideActivity;
import com.branobex.gxw520.activity.MainActivity;
import com.branobex.gxw520.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The launcher's splash leads through the guide on the first start only, then to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsTheGuideOnceThenMain() throws Exception {
        Host.server();
        Activity splash = Host.open(Host.launcher());
        assertEquals(WelcomeActivity.class, splash.getClass());
        Host.idle(2900);
        // At 2900 ms nothing has been started yet; the next 100 ms reach the three second mark,
        // when the splash must start the next screen and finish.
        assertEquals("the splash stays three seconds", null, Host.next(splash));
        Host.idle(100);
        assertTrue(splash.isFinishing());
        Activity guide = Host.open(Host.next(splash));
        assertEquals(GuideActivity.class, guide.getClass());

        guide.findViewById(R.id.textView_guide_1_over).performClick();
        Activity main = Host.open(Host.next(guide));
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(guide.isFinishing());

        // A second launch in the same test finds the guide already passed, so the splash goes
        // straight to the main screen.
        Activity again = Host.open(Host.launcher());
        Host.idle(3000);
        assertEquals(MainActivity.class.getName(), Host.next(again).getComponent().getClassName());
    }

    @Test
    public void theMainScreenRebuiltAfterARotationShowsOneTab() throws Exception {
        Host.server();
        // setup runs create, start and resume; tab 2 is chosen before recreate so the rebuilt
        // screen has to restore a page other than the first.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, Host.to(MainActivity.class)).setup();
        Host.tab(main.get(), 2);
        main.recreate();
        Host.settle(500);
        ViewGroup tabs = (ViewGroup) main.get().findViewById(R.id.reltive_fragment);
        int shown = 0;
        // Counts the visible children of the page container; more than one would mean restored
        // pages are drawn over each other.
        for (int i = 0; i < tabs.getChildCount(); i++) if (tabs.getChildAt(i).getVisibility() == View.VISIBLE) shown++;
        assertEquals(1, shown);
    }
}
