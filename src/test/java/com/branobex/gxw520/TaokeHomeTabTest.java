package com.branobex.gxw520;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.branobex.Utils.SettingUtils;
import com.branobex.gxw520.activity.MainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Tab 0 of the main screen, the taoke goods home: the categories, special topics and the first
 * page of guess-you-like goods that the server's index sends, and the next page once the list is
 * scrolled to its end.
 */
@RunWith(RobolectricTestRunner.class)
public class TaokeHomeTabTest {

    @Test
    public void showsTheServersHomeAndLoadsTheNextPageAtTheEnd() throws Exception {
        Host.server();
        // A later start: the guide has been seen, so the splash leads to the main screen.
        SettingUtils.setIsFirst(RuntimeEnvironment.getApplication(), true);
        Activity splash = Host.open(Host.launcher());
        Host.idle(3000);
        Activity a = Host.open(Host.next(splash));
        assertTrue(a instanceof MainActivity);
        ((LinearLayout) a.findViewById(R.id.linear_tab)).getChildAt(0).performClick();

        // seed.json's taoke data: a category and a special topic with its subtitle ...
        assertTrue(Host.texts(a).toString(), Host.waitForText(a, "女装"));
        assertTrue(Host.texts(a).toString(), Host.waitForText(a, "每日精选"));
        assertTrue(Host.texts(a).toString(), Host.waitForText(a, "精选好物 每日上新"));

        // ... and, further down, the best seller, first of the 10 goods of page 1; the two
        // slowest sellers are on page 2 only.
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.pullToRefresh_taobao_home)).getRefreshableView();
        list.setSelection(list.getHeaderViewsCount() - 1);
        assertTrue(Host.texts(a).toString(), Host.waitForText(a, "手撕面包 整箱2斤"));
        assertFalse(Host.texts(a).toString().contains("休闲工装短裤"));

        list.setSelection(list.getCount() - 1);
        assertTrue(Host.texts(a).toString(), Host.waitForText(a, "休闲工装短裤"));
        assertTrue(Host.texts(a).toString(), Host.waitForText(a, "儿童保温吸管杯"));
        // That short page was the last: at the end again, the footer says so.
        list.setSelection(list.getCount() - 1);
        assertTrue(Host.texts(a).toString(), Host.waitForText(a, "已经到底了"));
    }
}
