package com.branobex.gxw520;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.branobex.Fragment.FragmentHome;
import com.branobex.Utils.SettingUtils;
import com.branobex.gxw520.model.SpecificSortInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older version's shopping screens that nothing routes to: each opens with the extras its
 * callers pass and shows its screen. Their older API is not served, so their requests end on the
 * error path.
 */
@RunWith(RobolectricTestRunner.class)
public class OldScreensPart1Test {

    private static Activity shown(Intent intent) throws Exception {
        Activity a = Host.open(intent);
        Host.settle(500);
        ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
        assertNotNull(a.getClass().getSimpleName(), content);
        assertEquals(a.getClass().getSimpleName(), 1, content.getChildCount());
        assertFalse(a.getClass().getSimpleName(), a.isFinishing());
        return a;
    }

    private static Intent to(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    private static Intent specificSort() {
        SpecificSortInfo info = new SpecificSortInfo();
        info.setCatId("3");
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", info);
        return to(SpecificSortActivity.class).putExtras(bundle).putExtra("filter", true);
    }

    @Test
    public void oldShoppingScreensOpen() throws Exception {
        Host.server();
        shown(to(DetailActivity.class).putExtra("goodsId", "1"));
        shown(specificSort());
        shown(to(StoreActivity.class));
        shown(to(AdressActivity.class));
        // Its callers open it for a signed-in user only.
        Context app = RuntimeEnvironment.getApplication();
        SettingUtils.setIsAlreadyLogin(app, true);
        SettingUtils.setAlreadyLoginUserId(app, 1);
        shown(to(FollowFavoritesActivity.class));
        // The older home tab, in a plain FragmentActivity (its main screen is not built).
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentHome home = new FragmentHome();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        Host.settle(500);
        assertTrue(home.isAdded());
        assertNotNull(home.getView());
    }
}
