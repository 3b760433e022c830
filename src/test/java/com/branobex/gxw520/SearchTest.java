/*
 * Drives the mall search screen through the Host helpers: openSearch reaches it from tab 1 of the
 * main screen, and search types a keyword, taps the search button and opens the results screen
 * from the intent it started. The tests check the results against the goods titles, the history a
 * later openSearch shows and its confirmed clearing, the category filter of the results drawer,
 * and the refusal of a blank keyword. Each step that starts work is followed by a settle or idle
 * call so the screen's posted work has run before its texts are read.
 */
package com.branobex.gxw520;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.branobex.gxw520.activity.DetailClassificationActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Search from the mall home's search box: results, the history kept with greenDAO, clearing it. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void searchShowsMatchingGoodsAndKeepsTheKeywordAcrossStarts() throws Exception {
        Activity search = openSearch();
        assertTrue(Host.waitForText(search, "螺蛳粉"));
        // A fresh start has no saved keyword yet, so the history header must be absent before the
        // first search.
        assertFalse("no history yet", Host.texts(search).contains("历史搜索"));

        Activity results = search(search, "芒果");
        assertEquals(DetailClassificationActivity.class, results.getClass());
        assertTrue(Host.waitForText(results, "广西百色芒果 5斤装"));
        List<String> shown = Host.texts(results);
        // Only goods whose titles match 芒果 are listed, so the noodle goods must not appear.
        assertFalse(shown.contains("柳州螺蛳粉 5袋装"));

        // A later start of the app: the keyword is in the search history; clearing it empties it.
        search = openSearch();
        assertTrue(Host.waitForText(search, "历史搜索"));
        assertTrue(Host.texts(search).contains("芒果(商品)"));
        // Tapping the saved entry runs the search again without typing, so the results screen must
        // show the same goods.
        GoodDetailTest.tap(search.findViewById(R.id.relative_history_search), "芒果(商品)");
        results = Host.open(Host.next(search));
        assertTrue(Host.waitForText(results, "广西百色芒果 5斤装"));
        search = openSearch();
        // The clear icon asks first; only the dialog's confirm button empties the history, so both
        // taps are needed.
        search.findViewById(R.id.relative_history_search).findViewById(R.id.image_refresh).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Host.settle(200);
        assertFalse(Host.texts(search).contains("芒果(商品)"));
        // A newly opened search screen must also lack the header, which shows the clearing was
        // stored and not only hidden on this screen.
        assertFalse(Host.texts(openSearch()).contains("历史搜索"));
    }

    @Test
    public void theFilterDrawerNarrowsASearchToOneOfItsCategories() throws Exception {
        // The keyword 装 matches both the mango and the noodle titles, so the category filter has
        // two goods to choose between.
        Activity results = search(openSearch(), "装");
        assertTrue(Host.waitForText(results, "广西百色芒果 5斤装"));
        results.findViewById(R.id.tv_screening).performClick();
        // Gives the filter drawer time to open before its category row is tapped.
        Host.idle(1000);
        results.findViewById(R.id.relative_category).performClick();
        Host.settle(500);
        View categories = results.findViewById(R.id.relative_fragment_catid);
        assertTrue(GoodDetailTest.texts(categories).containsAll(java.util.Arrays.asList("新鲜水果", "米粉美食", "厨房用品", "护肤")));
        GoodDetailTest.tap(categories, "米粉美食");
        Host.settle(300);
        results.findViewById(R.id.tv_sure).performClick();
        Host.settle(800);
        assertTrue(Host.texts(results).contains("柳州螺蛳粉 5袋装"));
        assertFalse(Host.texts(results).contains("广西百色芒果 5斤装"));
    }

    @Test
    public void anEmptyKeywordIsRefused() throws Exception {
        Activity search = openSearch();
        ((EditText) search.findViewById(R.id.edit_search_content)).setText("  ");
        search.findViewById(R.id.tv_cancel).performClick();
        assertEquals("请输入要搜索的内容", Host.toast());
        // Reads every intent the screen started; an intent with a component would open an activity
        // such as the results screen, so each one must have none.
        for (Intent i = Host.next(search); i != null; i = Host.next(search)) {
            assertNull("no results screen", i.getComponent());
        }
        // The refused search leaves the search screen open.
        assertFalse(search.isFinishing());
    }

    /** Starts the app and taps the mall home's search box. */
    private static Activity openSearch() throws Exception {
        Activity main = Host.main();
        // Tab 1 of the main screen holds the mall home with the search box.
        Host.tab(main, 1);
        main.findViewById(R.id.frame_search).performClick();
        Activity search = Host.open(Host.next(main));
        Host.settle(500);
        return search;
    }

    /** Types the keyword, taps 搜索 and opens the results screen it starts. */
    private static Activity search(Activity search, String keyword) throws Exception {
        ((EditText) search.findViewById(R.id.edit_search_content)).setText(keyword);
        // Lets the typed text reach the screen before the button is tapped.
        Host.settle(300);
        search.findViewById(R.id.tv_cancel).performClick();
        Activity results = Host.open(Host.next(search));
        Host.settle(500);
        return results;
    }
}
