package com.branobex.gxw520;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ListView;

import com.branobex.fragment.AdressChoiceFragment;
import com.branobex.fragment.AuthenticationStateFragment;
import com.branobex.fragment.FinishSetFragment;
import com.branobex.fragment.FragmentClassification;
import com.branobex.fragment.HistoricalRecordFragment;
import com.branobex.fragment.MessageAuthenticationCodeFragment;
import com.branobex.fragment.ModifyPayPswFragment;
import com.branobex.fragment.MyInvitationListFragment;
import com.branobex.fragment.MyPointsDetailFragment;
import com.branobex.fragment.OrdersPreFragment;
import com.branobex.fragment.PointsForFragment;
import com.branobex.fragment.RegisterPssWordFragment;
import com.branobex.fragment.RetrievePasswordNewPswFragment;
import com.branobex.fragment.RetrievePasswordPhoneFragment;
import com.branobex.fragment.SetLoginPswFragment;
import com.branobex.fragment.UserLevelFragment;
import com.branobex.model.SpecificSort.Catelist;
import com.branobex.model.User.Alladress;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.branobex.gxw520.activity.ModifyMessageActivity;
import com.branobex.gxw520.www.AccountSecurityActivity;
import com.branobex.gxw520.www.CityActivity;
import com.branobex.gxw520.www.ModifyNicknameActivity;
import com.branobex.gxw520.www.PhoneLoginActivity;
import com.branobex.gxw520.www.RegisteredInterfaceActivity;
import com.branobex.gxw520.www.SetSuccessNewPswActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The www generation's account screens and the com.branobex.fragment pages that nothing routes
 * to: each activity opens with the extras its callers pass, and each page shows in the activity
 * that hosts it, or in a plain FragmentActivity where its host is not built. Their older API is
 * not served, so their requests end on the error path.
 */
@RunWith(RobolectricTestRunner.class)
public class WwwAccountScreensAndPagesTest {

    private static void pick(Activity a, int list) throws Exception {
        ListView listView = (ListView) a.findViewById(list);
        assertTrue(listView.isShown());
        listView.performItemClick(listView.getChildAt(1), 1, 1);
        Host.settle(500);
    }

    @Test
    public void oldAccountScreensAndPagesOpen() throws Exception {
        Host.server();
        Host.shown(Host.to(PhoneLoginActivity.class));
        Host.shown(Host.to(RegisteredInterfaceActivity.class));
        Host.shown(Host.to(SetSuccessNewPswActivity.class));
        Host.shown(Host.to(AccountSecurityActivity.class));
        Host.shown(Host.to(ModifyNicknameActivity.class).putExtra("username", "13800138000"));
        // The city list is the static file the screen reads, ordered by pinyin.
        assertTrue(Host.waitForText(Host.shown(Host.to(CityActivity.class)), "百色市"));

        int id = android.R.id.content;
        // The address choice steps from province to city to county, each page in the one before;
        // each list's first entry is its heading, shown without text.
        ArrayList<Alladress> provinces = new ArrayList<>();
        for (String json : new String[] {"{provinceName:'请选择'}", "{provinceName:'广西',area:["
                + "{cityName:'请选择'},{cityName:'南宁市',county:[{name:'请选择'},{name:'青秀区'},{name:'西乡塘区'}]}]}"}) {
            provinces.add(new Gson().fromJson(json, Alladress.class));
        }
        FragmentActivity address = Host.shown(new AdressChoiceFragment(null, provinces));
        pick(address, R.id.listview_province);
        pick(address, R.id.listview_shi);
        ListView counties = (ListView) address.findViewById(R.id.listview_country);
        assertTrue(counties.isShown());
        assertEquals(3, counties.getAdapter().getCount());
        Host.shown(new AuthenticationStateFragment(0));
        Host.shown(new ModifyPayPswFragment(id));
        Host.shown(new FinishSetFragment());
        Host.shown(new SetLoginPswFragment(id, null));
        Host.shown(new RetrievePasswordPhoneFragment(id));
        Host.shown(new MessageAuthenticationCodeFragment("13800138000", id, "123456"));
        Host.shown(new RetrievePasswordNewPswFragment("13800138000"));
        Host.shown(new RegisterPssWordFragment("13800138000"));
        Host.shown(new MyPointsDetailFragment());
        Host.shown(new OrdersPreFragment());
        Host.shown(new PointsForFragment());
        Host.shown(new HistoricalRecordFragment(null));
        Host.shown(new MyInvitationListFragment());
        Host.shown(new UserLevelFragment("", 1, 0, 50));
        ArrayList<Catelist> goods = new ArrayList<>();
        goods.add(new Gson().fromJson("{pId:'1',pName:'Tea',price:'9.9',rating:'',browseNum:'3'}",
                Catelist.class));
        FragmentActivity sort = Host.shown(new FragmentClassification(new ArrayList<>(), null, false, goods, "3", 1, ""));
        // A goods row opens the goods detail with its id, under the name the detail reads.
        GridView grid = ((PullToRefreshGridView) sort.findViewById(R.id.grideview_classification_search))
                .getRefreshableView();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent detail = Host.next(sort);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("goodsId"));
    }

    /** The account security rows open the program's account edit screen on the matching form. */
    @Test
    public void accountSecurityOpensTheProgramsPasswordForm() throws Exception {
        Host.server();
        Activity security = Host.shown(Host.to(AccountSecurityActivity.class));
        security.findViewById(R.id.relative_login_psw).performClick();
        Intent next = Host.next(security);
        assertEquals(ModifyMessageActivity.class.getName(), next.getComponent().getClassName());
        Activity form = Host.open(next);
        assertTrue(Host.waitForText(form, "修改登录密码"));
    }

    /** A forgotten password's new one is sent as text, for the phone that the step keeps when it is turned. */
    @Test
    public void theNewPasswordIsSentForThePhoneAfterTheScreenIsTurned() throws Exception {
        com.google.gson.JsonObject[] sent = new com.google.gson.JsonObject[1];
        Host.server().route("mobile.shopmall.example/index.php", req -> {
            if (!"user/login/forgetpassword".equals(req.params.get("r"))) throw new IllegalStateException("not served");
            sent[0] = req.query();
            return "{\"result\":1}";
        });
        org.robolectric.android.controller.ActivityController<FragmentActivity> c =
                org.robolectric.Robolectric.buildActivity(FragmentActivity.class).setup();
        c.get().getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new RetrievePasswordNewPswFragment("13800138000")).commitNow();
        c.recreate();
        ((android.widget.TextView) c.get().findViewById(R.id.edit_newpsw)).setText("123456");
        ((android.widget.TextView) c.get().findViewById(R.id.edit_sureNewpsw)).setText("123456");
        c.get().findViewById(R.id.tv_finish_set_psw).performClick();
        Host.settle(1000);
        assertEquals("密码修改成功！", Host.toast());
        assertEquals("13800138000", sent[0].get("tel").getAsString());
        assertTrue(sent[0].get("pw").getAsJsonPrimitive().isString());
    }

    /** The back image leaves the new-password screen, as the back text does. */
    @Test
    public void newPasswordScreenClosesOnItsBackImage() throws Exception {
        Activity done = Host.shown(Host.to(SetSuccessNewPswActivity.class));
        done.findViewById(R.id.image_back).performClick();
        assertTrue(done.isFinishing());
    }
}
