/*
 * Robolectric test that walks from the mall tab's all-categories entry through top categories to a
 * subcategory's goods list. It then checks the order in which the list shows three known goods
 * under the default, sales and price sorts, and after a price filter. Order is read from the
 * screen texts, keeping only the three goods names.
 */
package com.branobex.gxw520;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** All categories from the mall home's navigation grid, then a category's goods: sorting and the filter drawer. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    /**
     * These three goods names are the only texts names() keeps, so the sort assertions compare
     * their order alone.
     */
    private static final String MANGO = "广西百色芒果 5斤装", LUOHAN = "桂林罗汉果 10个礼盒装", KUMQUAT = "融安金桔 3斤装";

    @Test
    public void browseACategorySortItsGoodsAndFilterThemByPrice() throws Exception {
        Activity main = Host.main();
        Host.tab(main, 1);
        assertTrue(Host.waitForText(main, "全部分类"));
        // GoodDetailTest.tap finds a view by its text under the given root and clicks it.
        GoodDetailTest.tap(main.getWindow().getDecorView(), "全部分类");
        Activity all = Host.open(Host.next(main));
        assertTrue(Host.waitForText(all, "新鲜水果"));
        assertTrue(Host.texts(all).containsAll(java.util.Arrays.asList("食品生鲜", "数码家电", "茶叶冲饮", "米粉美食")));

        GoodDetailTest.tap(all.getWindow().getDecorView(), "数码家电");
        assertTrue(Host.waitForText(all, "手机配件"));
        // Picking another top category replaces the subcategories shown, so a subcategory from the
        // first top category is no longer there.
        assertFalse(Host.texts(all).contains("茶叶冲饮"));
        GoodDetailTest.tap(all.getWindow().getDecorView(), "食品生鲜");
        assertTrue(Host.waitForText(all, "新鲜水果"));
        GoodDetailTest.tap(all.getWindow().getDecorView(), "新鲜水果");
        Activity goods = Host.open(Host.next(all));
        assertTrue(Host.waitForText(goods, MANGO));
        assertEquals("综合: catalogue order", list(MANGO, LUOHAN, KUMQUAT), names(goods));

        goods.findViewById(R.id.tv_sales_volume).performClick();
        Host.settle(600);
        assertEquals("best sellers first", list(MANGO, KUMQUAT, LUOHAN), names(goods));

        goods.findViewById(R.id.relative_price).performClick();
        Host.settle(600);
        // The first price click sorts from cheapest to dearest and the second reverses it, so the
        // kumquat is cheapest and the mango dearest.
        assertEquals("cheapest first", list(KUMQUAT, LUOHAN, MANGO), names(goods));
        goods.findViewById(R.id.relative_price).performClick();
        Host.settle(600);
        assertEquals("dearest first", list(MANGO, LUOHAN, KUMQUAT), names(goods));

        // The filter drawer: a price range within the screen's category (its category row is hidden).
        goods.findViewById(R.id.tv_screening).performClick();
        Host.settle(300);
        ((EditText) goods.findViewById(R.id.edit_min_price)).setText("25");
        ((EditText) goods.findViewById(R.id.edit_max_price)).setText("39");
        goods.findViewById(R.id.tv_sure).performClick();
        Host.settle(600);
        assertEquals(list(LUOHAN, KUMQUAT), names(goods));
        // A goods outside this category never shows, because the filter stays within the screen's
        // category.
        assertFalse(Host.texts(goods).contains("柳州螺蛳粉 5袋装"));
    }

    private static List<String> list(String... names) {
        return java.util.Arrays.asList(names);
    }

    /** The goods names the list shows, in order. */
    private static List<String> names(Activity a) {
        List<String> out = new ArrayList<>();
        // Walks every text on the screen in order and keeps the three known names, so other texts
        // do not affect the result.
        for (String t : Host.texts(a)) if (t.equals(MANGO) || t.equals(LUOHAN) || t.equals(KUMQUAT)) out.add(t);
        return out;
    }
}
