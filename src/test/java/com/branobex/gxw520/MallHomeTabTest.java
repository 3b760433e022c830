package com.branobex.gxw520;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Tab 1 of the main screen, the mall home: it shows the sections the shop's server computes from
 * its seed, and scrolling to the end of the page loads the next page of recommended goods.
 */
@RunWith(RobolectricTestRunner.class)
public class MallHomeTabTest {

    @Test
    public void showsTheShopsHomeAndLoadsMoreRecommendationsAtTheEnd() throws Exception {
        Activity a = Host.main();
        Host.tab(a, 1);
        assertTrue("navigation grid", Host.waitForText(a, "新鲜水果"));
        assertTrue("markets", Host.texts(a).contains("桂林馆"));

        // Scrolls to the recommendations: page 1 holds the ten best sellers, with their prices.
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.pullToRefresh_home)).getRefreshableView();
        list.setSelection(list.getCount() - 2);
        assertTrue("recommendations", Host.waitForText(a, "融安金桔 3斤装"));
        assertEquals("￥25.80", after(Host.texts(a), "融安金桔 3斤装"));
        assertFalse(Host.texts(a).contains("电热水壶 1.7L"));

        // At the end of the page (the footer) the next page is appended; scrolling back shows it.
        list.setSelection(list.getCount() - 1);
        Host.idle(0);
        list.setSelection(list.getCount() - 2);
        assertTrue("page 2", Host.waitForText(a, "电热水壶 1.7L"));
        assertEquals("￥79.00", after(Host.texts(a), "电热水壶 1.7L"));
        assertTrue(Host.texts(a).contains("融安金桔 3斤装"));
    }

    private static String after(List<String> texts, String text) {
        return texts.get(texts.indexOf(text) + 1);
    }
}
