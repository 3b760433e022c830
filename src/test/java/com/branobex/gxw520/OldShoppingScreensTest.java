package com.branobex.gxw520;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.branobex.Fragment.FragmentGridview_recommend;
import com.branobex.Fragment.FragmentHome;
import com.branobex.Fragment.FragmentShopDetail;
import com.branobex.Fragment.FragmentSort;
import com.branobex.Utils.SettingUtils;
import com.branobex.gxw520.model.SpecificSortInfo;
import com.branobex.model.Home.RecommendList;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The older version's shopping screens that nothing routes to: each opens with the extras its
 * callers pass and shows its screen. Their older API is not served, so their requests end on the
 * error path.
 */
@RunWith(RobolectricTestRunner.class)
public class OldShoppingScreensTest {

    /** The filter drawer checks the price range whichever price is typed last. */
    @Test
    public void filterDrawerRefusesAnInvertedPriceRange() throws Exception {
        Host.server();
        SpecificSortActivity sort = (SpecificSortActivity) Host.shown(specificSort());
        TextView least = (TextView) sort.findViewById(R.id.editText_least_price);
        ((TextView) sort.findViewById(R.id.editText_maximum_price)).setText("10");
        least.setText("20");
        assertFalse(sort.findViewById(R.id.textView_determine).isEnabled());
        least.setText("");
        assertTrue(sort.findViewById(R.id.textView_determine).isEnabled());
    }

    private static Intent specificSort() {
        SpecificSortInfo info = new SpecificSortInfo();
        info.setCatId("3");
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", info);
        return Host.to(SpecificSortActivity.class).putExtras(bundle).putExtra("filter", true);
    }

    /** Opens a screen whose first load fails: it shows, and closes as its progress dialog's dismissal does before the data is in. */
    private static Activity closedAfterFailedLoad(Intent intent) throws Exception {
        Activity a = Host.open(intent);
        Host.settle(500);
        assertTrue(a.isFinishing());
        return a;
    }

    @Test
    public void oldShoppingScreensOpen() throws Exception {
        Host.server();
        // Their labels are the app's own words, also where the request failed.
        assertTrue(Host.texts(closedAfterFailedLoad(Host.to(DetailActivity.class).putExtra("goodsId", "1")))
                .containsAll(Arrays.asList("商品", "详情", "评论", "店铺", "加入购物车", "立即购买")));
        assertTrue(Host.texts(Host.shown(specificSort())).containsAll(Arrays.asList("筛选", "搜索")));
        closedAfterFailedLoad(Host.to(StoreActivity.class));
        Host.shown(Host.to(AdressActivity.class));
        // Its callers open it for a signed-in user only.
        Context app = RuntimeEnvironment.getApplication();
        SettingUtils.setIsAlreadyLogin(app, true);
        SettingUtils.setAlreadyLoginUserId(app, 1);
        assertTrue(Host.texts(closedAfterFailedLoad(Host.to(FollowFavoritesActivity.class))).containsAll(Arrays.asList("关注店铺", "收藏商品")));
        // The older home and sort tabs, in a plain FragmentActivity (their main screen is not built).
        Host.shown(new FragmentHome());
        Host.shown(new FragmentSort());
    }

    /** The older store page's phone row, tapped before the store's data is there, opens nothing. */
    @Test
    public void shopPhoneWithoutStoreData() throws Exception {
        FragmentActivity shop = Host.shown(new FragmentShopDetail(null));
        shop.findViewById(R.id.layout_phoneNumber).performClick();
        assertNull(Host.next(shop));
    }

    /** Turning the device rebuilds the screen with one goods display, not a second one over it. */
    @Test
    public void specificSortKeepsOneDisplayWhenRecreated() throws Exception {
        Host.server();
        ActivityController<SpecificSortActivity> c = Robolectric.buildActivity(SpecificSortActivity.class, specificSort()).setup();
        c.recreate();
        Host.settle(500);
        assertEquals(1, ((ViewGroup) c.get().findViewById(R.id.FrameLayout_main_layout1)).getChildCount());
    }

    /** Turning the device rebuilds a page of the older home's recommend pager with its goods and columns. */
    @Test
    public void recommendPageKeepsItsGoodsWhenRecreated() throws Exception {
        ArrayList<RecommendList> goods = new ArrayList<>();
        goods.add(new Gson().fromJson("{goods_id:'1',name:'Tea',price:'9.9'}", RecommendList.class));
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        c.get().getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new FragmentGridview_recommend(2, goods)).commitNow();
        c.recreate();
        GridView grid = (GridView) c.get().findViewById(R.id.gridView4ScrollView);
        assertEquals(2, grid.getNumColumns());
        assertEquals(1, grid.getAdapter().getCount());
    }
}
