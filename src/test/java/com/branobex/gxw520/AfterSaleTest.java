/*
 * Follows two user flows against an in-process ShopServer: after-sale for a finished order's
 * goods, and a liability-insurance request from an order's detail page. The after-sale test walks
 * the request screen's checks, the submission stored in shop.returns, the list disabling the
 * goods, the record and detail pages, and return logistics. It then sets refound_status on the
 * stored record and reopens the detail to see the refunded state. choose opens a row's choice
 * popup and confirms one item, and row finds a goods row by its name.
 */
package com.branobex.gxw520;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.branobex.gxw520.activity.AfterSalesRecordActivity;
import com.branobex.gxw520.dialog.LoadDialog;
import com.branobex.gxw520.model.AllOrderData;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import server.ShopServer;

/** After-sale from the user centre (tab 2): apply for an order's goods with a type, reason and number. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AfterSaleTest {

    /**
     * Read after each submission to compare the server's records with what the screens sent.
     */
    private ShopServer server;
    private Activity main;

    @Before
    public void logIn() throws Exception {
        server = Host.server();
        main = Host.main();
        Host.login(main, "13800138000", "123456");
        // Login is followed by waiting until "桂林小陈" shows on the main screen, before any test
        // clicks there.
        Host.waitForText(main, "桂林小陈");
    }

    @Test
    public void applicationForAFinishedOrdersGoodsIsSubmittedListedShippedBackAndRefunded() throws Exception {
        // relative_wait_refunds opens the after-sale screen, and its relative_return_request opens
        // the list of goods that can be applied for.
        main.findViewById(R.id.relative_wait_refunds).performClick();
        Activity afterSale = Host.open(Host.next(main));
        afterSale.findViewById(R.id.relative_return_request).performClick();
        Activity list = Host.open(Host.next(afterSale));
        assertTrue(Host.waitForText(list, "柳州螺蛳粉 5袋装"));
        Host.shot(list, "AfterSale-goods");
        View row = row(list, "柳州螺蛳粉 5袋装");
        // The goods' request button is enabled before any application.
        assertTrue(row.findViewById(R.id.tv_request_salses).isEnabled());

        row.findViewById(R.id.tv_request_salses).performClick();
        Intent toRequest = Host.next(list);
        Activity request = Host.open(toRequest);
        // Nothing chosen yet: the screen asks for the type first.
        request.findViewById(R.id.btn_commit).performClick();
        assertEquals("请选择售后类型", Host.toast());

        // Position 0 in the type popup is "退货退款".
        choose(request, R.id.relative_choice_type, 0);
        assertEquals("退货退款", ((TextView) request.findViewById(R.id.tv_type)).getText().toString());
        request.findViewById(R.id.btn_commit).performClick();
        assertEquals("请选择售后原因", Host.toast());
        // Until the reasons come, the popup keeps none of the type rows that a tap would take for a reason.
        request.findViewById(R.id.relative_choice_reason).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The reason popup's adapter holds no items at this point.
        assertEquals(0, ((ListView) popup.findViewById(R.id.listview_popup)).getAdapter().getCount());
        choose(request, R.id.relative_choice_reason, 2);
        assertEquals("收到商品破损", ((TextView) request.findViewById(R.id.tv_reason)).getText().toString());
        // The amount appears once loaded, and it matches the money "36.90" the server stores
        // below.
        assertTrue(Host.waitForText(request, "￥36.90"));
        Host.shot(request, "AfterSale-request");

        request.findViewById(R.id.btn_commit).performClick();
        // The toast may come after the click returns, so this polls up to 100 times, settling 50
        // between tries.
        for (int i = 0; i < 100 && !"申请已提交".equals(Host.toast()); i++) Host.settle(50);
        assertEquals("申请已提交", Host.toast());
        // The newest entry in shop.returns is the one just submitted.
        JsonObject r = server.shop.returns.get(server.shop.returns.size() - 1);
        assertEquals("30051", r.get("rec_id").getAsString());
        assertEquals("1", r.get("return_type").getAsString());
        assertEquals("3", r.get("cause_id").getAsString());
        assertEquals("36.90", r.get("money").getAsString());
        // The application's detail page opens.
        Intent page = Host.next(request);
        // The detail page's intent carries the new record's ret_id as a retId extra, checked
        // through the extras' string form.
        assertTrue(String.valueOf(page.getExtras()), String.valueOf(page.getExtras()).contains("retId=" + r.get("ret_id").getAsString()));

        // Back on the list the goods can no longer be applied for.
        shadowOf(list).receiveResult(toRequest, Activity.RESULT_OK, new Intent());
        Host.settle(1000);
        assertFalse(row(list, "柳州螺蛳粉 5袋装").findViewById(R.id.tv_request_salses).isEnabled());

        // The after-sale record, which nothing in the program opens, lists it when the host starts it.
        Activity records = Host.open(new Intent(main, AfterSalesRecordActivity.class));
        assertTrue(Host.waitForText(records, "柳州螺蛳粉 5袋装"));
        List<String> t = Host.texts(records);
        assertTrue(t.toString(), t.contains("退货") && t.contains("审核中") && t.contains("服务单号：" + r.get("return_sn").getAsString()));
        Host.shot(records, "AfterSale-records");
        // The pull-to-refresh wrapper's refreshable view is the plain ListView whose rows hold
        // relative_state.
        ListView recordRows = ((PullToRefreshListView) records.findViewById(R.id.pulltorefresh_listview)).getRefreshableView();
        recordRows.getChildAt(0).findViewById(R.id.relative_state).performClick();
        Activity detail = Host.open(Host.next(records));
        Host.settle(500);
        Host.shot(detail, "AfterSale-detail");

        // Its return logistics: the company is chosen from the list, the number is required.
        detail.findViewById(R.id.tv_edit_order).performClick();
        Activity logistics = Host.open(Host.next(detail));
        logistics.findViewById(R.id.btn_commit).performClick();
        assertEquals("请选择物流公司", Host.toast());
        logistics.findViewById(R.id.relative_choice_company).performClick();
        // The company choice is an ExpandableListView inside the latest popup window.
        ExpandableListView companies = (ExpandableListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.expandableListView_company);
        Host.settle(300);
        // The child at 1, position 1, picks "万象物流", which the screen then shows.
        companies.performItemClick(companies.getChildAt(1), 1, 0);
        assertEquals("万象物流", ((TextView) logistics.findViewById(R.id.tv_company)).getText().toString());
        logistics.findViewById(R.id.btn_commit).performClick();
        // The checks come in order: company, then logistics number, then phone.
        assertEquals("请填写物流单号", Host.toast());
        ((TextView) logistics.findViewById(R.id.edit_logistics)).setText("WX7200001");
        logistics.findViewById(R.id.btn_commit).performClick();
        assertEquals("请填写手机号", Host.toast());
        ((TextView) logistics.findViewById(R.id.edit_phone)).setText("13800138000");
        logistics.findViewById(R.id.btn_commit).performClick();
        // Polls for the toast as above, and then the number and company stored on the same record
        // r are asserted.
        for (int i = 0; i < 100 && !"物流信息已提交".equals(Host.toast()); i++) Host.settle(50);
        assertEquals("万象物流", r.get("shipping_name").getAsString());
        assertEquals("WX7200001", r.get("invoice_no").getAsString());
        Activity written = Host.open(Host.next(logistics));
        // Submitting opens the confirmation page and finishes the logistics screen.
        assertTrue(logistics.isFinishing());
        assertTrue(Host.waitForText(written, "物流填写成功，请等待商家收货后退款！"));

        // Once the shop has refunded it, its detail shows the refund and where the money went.
        r.addProperty("refound_status", "1");
        // The detail is opened again from the same record row, so it reads the record whose
        // refound_status was just set.
        recordRows.getChildAt(0).findViewById(R.id.relative_state).performClick();
        Activity refunded = Host.open(Host.next(records));
        assertTrue(Host.waitForText(refunded, "极速退款，退款成功！"));
        Host.shot(refunded, "AfterSale-refunded");
        // btn_look_money opens the page that shows where the money went.
        refunded.findViewById(R.id.btn_look_money).performClick();
        Activity money = Host.open(Host.next(refunded));
        assertTrue(Host.texts(money).contains("钱款去向"));
    }

    @Test
    public void liabilityInsuranceRequestedForAnOrder() throws Exception {
        main.findViewById(R.id.relative_my_order).performClick();
        Activity orders = Host.open(Host.next(main));
        Host.settle(1000);
        // OrdersTest.row finds the order row for "3002", and its goods area opens the order
        // detail.
        View row = OrdersTest.row(orders, "3002");
        row.findViewById(R.id.relative_one_good).performClick();
        Activity detail = Host.open(Host.next(orders));
        assertTrue(Host.waitForText(detail, "2026121400013002"));
        detail.findViewById(R.id.tv_go_baoxian).performClick();
        Activity insurance = Host.open(Host.next(detail));
        assertTrue(Host.texts(insurance).contains("产品责任险"));
        insurance.findViewById(R.id.tv_operate_bottom).performClick();
        Activity request = Host.open(Host.next(insurance));

        // The form checks address first, then phone format, where seven digits are refused, then
        // the incident content.
        request.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择地址", Host.toast());
        ((TextView) request.findViewById(R.id.edit_choice_adress)).setText("广西 桂林市 七星区");
        ((TextView) request.findViewById(R.id.edit_name)).setText("陈小明");
        ((TextView) request.findViewById(R.id.edit_telephone)).setText("1380013");
        request.findViewById(R.id.tv_submit).performClick();
        assertEquals("手机号码格式有误", Host.toast());
        ((TextView) request.findViewById(R.id.edit_telephone)).setText("13800138000");
        request.findViewById(R.id.tv_submit).performClick();
        assertEquals("请填写事故内容", Host.toast());
        ((TextView) request.findViewById(R.id.edit_content)).setText("茶叶受潮");
        Host.shot(request, "Insurance-request");
        request.findViewById(R.id.tv_submit).performClick();
        Intent shown = Host.next(request);
        // The intent that shows the request carries from_type 1.
        assertEquals(1, shown.getIntExtra("from_type", 0));
        // The form's "提交中..." stays over it while the detail opens above; the host closes it.
        LoadDialog.dismiss(request);
    }

    /** Opens the choice popup from the row and confirms its item at that position. */
    private static void choose(Activity request, int rowId, int position) throws InterruptedException {
        // The popup's items come after the click, hence the settle before reading them.
        request.findViewById(rowId).performClick();
        Host.settle(800);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView items = (ListView) popup.findViewById(R.id.listview_popup);
        // getChildAt(position) uses the visible row at that index, so the chosen item must be on
        // screen.
        items.performItemClick(items.getChildAt(position), position, position);
        popup.findViewById(R.id.btn_sure).performClick();
    }

    private static View row(Activity list, String goodsName) {
        RecyclerView r = (RecyclerView) list.findViewById(R.id.recyclerview_request_list);
        for (int i = 0; i < r.getChildCount(); i++) {
            TextView name = (TextView) r.getChildAt(i).findViewById(R.id.tv_good_name);
            if (name != null && goodsName.equals(name.getText().toString())) return r.getChildAt(i);
        }
        // A missing row fails the test with the goods name in the message.
        throw new AssertionError("no row " + goodsName);
    }
}
