/*
 * Shows the signed-in user's orders in one of five modes, chosen by the "order" intent extra, and
 * lets the user cancel, confirm receipt, review, track and pay for them. judgeType maps the mode
 * to a title and a loader. Each loader checks connectivity, fetches orders through ApiClient,
 * refills the shared lists and installs a new AllOrderListViewAdapter, whose rows read those lists
 * by position. Row buttons get small listener classes that act on the order at their position, and
 * cancel, receipt and payment results call judgeType again to reload. Paying opens a popup of
 * channels, posts a charge request from a background AsyncTask, passes the returned charge to the
 * Ping++ payment screen and reads the outcome in onActivityResult.
 */
package com.branobex.gxw520.www;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.PingppLog;
import com.pingplusplus.libone.PayResultCallBack;
import com.pingplusplus.libone.PingppOnePayment;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.branobex.gxw520.utiles.ConnectionUtils;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.UILUtils;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.IContance.IConstants;
import com.branobex.gxw520.R;
import com.branobex.gxw520.DetailActivity;
import com.branobex.model.User.Result;
import com.branobex.model.order.Order;
import com.branobex.model.order.Orderinfo;
import com.branobex.model.order.Orderlist;
import com.branobex.model.order_comment.Goodsorder;
import com.branobex.model.pay.ToPay;
import com.branobex.Utils.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.Utils.SettingUtils;
import com.branobex.utils.ShowPopupWindowUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.dialog.DeleteDialog;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the click listener for the title bar, the help text and the pay popup's views, all
 * dispatched by view id in onClick. It is also the PayResultCallBack whose getPayResult reloads
 * the list when the returned code is 1.
 */
public class GoodOrderActivity extends FragmentActivity implements
        OnClickListener, PayResultCallBack {

    /**
     * Request code for the payment screen. onActivityResult uses it to tell that result apart from
     * the evaluation screen, which is started with request code 0.
     */
    private static final int REQUEST_CODE_PAYMENT = 1;

    /**
     * Endpoint that PaymentTask posts the serialized PaymentRequest to. Its value comes from
     * IConstants and is read once when the class loads.
     */
    public static final String URL_2 = IConstants.URL.PINGXX_CHARGE;
    private TextView tv_title;
    private ImageView image_back;
    private TextView tv_help;
    private ListView listview_goods_order;
    /**
     * Read once in onCreate and sent as "username" by every loader. A login change made elsewhere
     * is not seen until this activity is created again.
     */
    private String currentLoginUserName;
    /**
     * Replaced by a new instance after each successful load rather than notified, so setAdapter
     * also resets the list's scroll position on every reload.
     */
    private AllOrderListViewAdapter allOrderListViewAdapter;
    /**
     * Mode taken from the "order" extra, -1 when the extra is absent. judgeType handles 0, 2, 3, 6
     * and 7, and any other value sets no title and loads nothing. getView and judgeDifferentState
     * also branch on it, and a successful payment sets it to 2.
     */
    private int flag_order;
    /**
     * Orders for every mode except 3. getView, the pay, cancel, receipt, logistics and
     * product-detail listeners all read it by row position.
     */
    ArrayList<Orderlist> list_order = new ArrayList<Orderlist>();
    /**
     * Orders for mode 3 only, parsed from the review-pending response model. getView and the
     * evaluation listener read it in that mode.
     */
    ArrayList<com.branobex.model.order_comment.Orderlist> list_order1 = new ArrayList<com.branobex.model.order_comment.Orderlist>();
    /**
     * Holds the same elements as whichever list the current mode fills and only sets the adapter's
     * row count. Every loader clears and refills it together with its source list, so the row
     * count always matches the list getView reads.
     */
    ArrayList<Object> list_object = new ArrayList<Object>();

    /**
     * Visible only in mode 7. Every other mode judgeType handles hides it.
     */
    private LinearLayout linear_choice;
    private TextView tv_progress;
    /**
     * Shown by a loader when the device is offline, after the offline delay, while
     * relative_have_net is hidden. The two panels are always toggled as a pair.
     */
    private RelativeLayout relative_no_net;
    /**
     * Shown by a loader as soon as it finds a connection, before the request is sent, so the old
     * rows remain visible while new data loads.
     */
    private RelativeLayout relative_have_net;
    private Button btn_pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_order);

        // A missing extra gives -1, which matches no case in judgeType, so the screen keeps the
        // layout's default title and an empty list.
        flag_order = getIntent().getIntExtra("order", -1);
        tv_title = (TextView) findViewById(R.id.tv_title);
        image_back = (ImageView) findViewById(R.id.image_back);
        image_back.setOnClickListener(this);
        linear_choice = (LinearLayout) findViewById(R.id.linear_choice);
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        tv_help = (TextView) findViewById(R.id.tv_help);
        tv_help.setOnClickListener(this);
        listview_goods_order = (ListView) findViewById(R.id.listview_goods_order);
        // Taken once here. The loaders concatenate it into their request JSON, so a null name
        // reaches them as the text "null" in the modes that prepend an empty string.
        currentLoginUserName = SettingUtils
                .getCurrentLoginUserName(this);
        relative_no_net = (RelativeLayout) findViewById(R.id.relative_no_net);
        relative_have_net = (RelativeLayout) findViewById(R.id.relative_have_net);
        // Runs last because the title switch and the loaders need every view and the user name
        // looked up above.
        judgeType();

    }

    /**
     * Sets the title and choice bar for the current mode and starts that mode's loader. It is
     * called again after a cancel, a receipt, a successful payment and getPayResult, so it doubles
     * as the reload path. Because each loader clears its lists before refilling them, repeated
     * calls do not duplicate rows.
     */
    private void judgeType() {
        switch (flag_order) {
            case 0:
                linear_choice.setVisibility(View.GONE);
                tv_title.setText("待付款");
                getWaitPayOrderData();
                break;
            case 2:
                linear_choice.setVisibility(View.GONE);
                tv_title.setText("待收货");
                getWaitReceiveOrderData();
                break;
            case 3:
                linear_choice.setVisibility(View.GONE);
                tv_title.setText("待评价");
                getWaitCommentOrderData();
                break;
            case 6:
                linear_choice.setVisibility(View.GONE);
                tv_title.setText("我的订单");
                getAllOrderData();
                break;
            case 7:
                linear_choice.setVisibility(View.VISIBLE);
                tv_title.setText("售后");
                getReturnOrderData();
                break;
        }
    }

    // 取消未支付订单
    private void deleteGoodsOrder(String orderid) {
        // Sends the order id with message "5" through the same ApiClient call that
        // sureReceiveGoods uses with message "3". Here the message value is the only thing that
        // distinguishes a cancel from a receipt confirmation.
        String userInfo = ChangeDataToJsonUtiles.change2DataToJson("orderid", orderid, "message", "5");
        ApiClient.deleteGoodsOrder(GoodOrderActivity.this, userInfo, new VolleyListener() {

            @Override
            public void onResponse(String response) {
                // The parsed Result's boolean chooses the toast. On success the current mode is
                // reloaded so the cancelled order's row state comes fresh from the server.
                Result result = GsonUtils.parseJSON(response, Result.class);
                Boolean isSuccess = result.getResult();
                if (isSuccess) {
                    ToastUtiles.makeToast(GoodOrderActivity.this, Gravity.CENTER, "订单已取消", Toast.LENGTH_SHORT);
                    judgeType();
                } else {
                    // A refusal from the server only shows a toast and does not reload, so the
                    // rows stay as they were.
                    ToastUtiles.makeToast(GoodOrderActivity.this, Gravity.CENTER, "订单取消失败", Toast.LENGTH_SHORT);
                }
            }
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error reports failure and still reloads, so the rows show whatever the
                // server holds after the attempt.
                ToastUtiles.makeToast(GoodOrderActivity.this, Gravity.CENTER, "订单取消失败", Toast.LENGTH_SHORT);
                judgeType();
            }
        });
    }

    // 确认收货
    private void sureReceiveGoods(String orderid) {
        // Same request shape as deleteGoodsOrder, but with message "3", sent once the user
        // confirms receipt in the dialog.
        String userInfo = ChangeDataToJsonUtiles.change2DataToJson("orderid", orderid, "message", "3");
        ApiClient.deleteGoodsOrder(GoodOrderActivity.this, userInfo, new VolleyListener() {

            @Override
            public void onResponse(String response) {
                // Parsed the same way as the cancel response: a true result reloads, false only
                // shows a toast.
                Result json = GsonUtils.parseJSON(response, Result.class);
                Boolean result = json.getResult();
                if (result) {
                    ToastUtiles.makeToast(GoodOrderActivity.this, Gravity.CENTER, "确认收货成功", Toast.LENGTH_SHORT);
                    // Reloads whichever mode is open, as after a cancel.
                    judgeType();
                } else {
                    ToastUtiles.makeToast(GoodOrderActivity.this, Gravity.CENTER, "确认收货失败", Toast.LENGTH_SHORT);
                }
            }
            @Override
            public void onErrorResponse(VolleyError error) {
                // As on the cancel path, a network error both reports failure and reloads the
                // current mode.
                ToastUtiles.makeToast(GoodOrderActivity.this, Gravity.CENTER, "确认收货失败", Toast.LENGTH_SHORT);
                judgeType();
            }
        });

    }

    // 判断当前状态
    private void judgeDifferentState(TextView tv_num, TextView tv_show_state,
                                     RelativeLayout relative_waitpay,
                                     TextView tv_show_state_waitreceive,
                                     RelativeLayout relative_waitreceive,
                                     ImageView image_delete,
                                     ImageView image_finish_pay,
                                     RelativeLayout relative_already_receive,
                                     TextView tv_comment, TextView tv_comment_again,
                                     TextView tv_show_state_cancel_order,
                                     RelativeLayout relative_cancel_order,
                                     RelativeLayout relative_after_sales,
                                     int ispay_type) {
        // Toggles a row's state labels, action panels and icons for its ispay value. Rows are
        // inflated fresh in each getView, so any view a case leaves untouched keeps its default
        // from the item layout. Cases 3 and 4 also check flag_order: in mode 7 they hide the count
        // and show the after-sales panel, otherwise the receipt panel appears only in mode 3.
        // Example: ispay 4 in mode 6 shows tv_comment_again and hides tv_comment and
        // relative_already_receive.
        switch (ispay_type) {
            // The only state that shows relative_waitpay, the panel holding the pay and
            // cancel-order buttons.
            case 0:// 待付款
                tv_num.setVisibility(View.VISIBLE);
                tv_show_state.setVisibility(View.VISIBLE);
                tv_show_state_waitreceive.setVisibility(View.GONE);
                tv_show_state_cancel_order.setVisibility(View.GONE);
                image_delete.setVisibility(View.GONE);
                image_finish_pay.setVisibility(View.GONE);
                relative_waitpay.setVisibility(View.VISIBLE);
                relative_waitreceive.setVisibility(View.GONE);
                relative_already_receive.setVisibility(View.GONE);
                relative_cancel_order.setVisibility(View.GONE);
                break;
            // Values 1 and 2 share one look: the waiting-for-receipt label and the panel with the
            // logistics and confirm-receipt buttons.
            case 1:
            case 2:// 待收货
                tv_num.setVisibility(View.VISIBLE);
                tv_show_state.setVisibility(View.GONE);
                tv_show_state_waitreceive.setVisibility(View.VISIBLE);
                tv_show_state_cancel_order.setVisibility(View.GONE);
                image_delete.setVisibility(View.GONE);
                image_finish_pay.setVisibility(View.GONE);
                relative_waitpay.setVisibility(View.GONE);
                relative_waitreceive.setVisibility(View.VISIBLE);
                relative_already_receive.setVisibility(View.GONE);
                relative_cancel_order.setVisibility(View.GONE);
                break;
            // A finished order hides all three state labels and the pay, receipt and cancel
            // panels. What else shows depends on the mode.
            case 3:// 已完成
                tv_show_state.setVisibility(View.GONE);
                tv_show_state_waitreceive.setVisibility(View.GONE);
                tv_show_state_cancel_order.setVisibility(View.GONE);
                relative_waitpay.setVisibility(View.GONE);
                relative_waitreceive.setVisibility(View.GONE);
                relative_cancel_order.setVisibility(View.GONE);
                // In the after-sales mode only the after-sales panel is shown, and the count,
                // finish icon and receipt panel are hidden.
                if (flag_order == 7) {
                    tv_num.setVisibility(View.GONE);
                    image_delete.setVisibility(View.GONE);
                    image_finish_pay.setVisibility(View.GONE);
                    relative_already_receive.setVisibility(View.GONE);
                    relative_after_sales.setVisibility(View.VISIBLE);
                } else {
                    tv_num.setVisibility(View.VISIBLE);
                    image_finish_pay.setVisibility(View.VISIBLE);
                    // The receipt panel is visible only in the mode-3 list. In modes 0, 2 and 6 a
                    // finished order shows the count, the finish icon and the comment button
                    // without it.
                    if (flag_order == 3) {
                        relative_already_receive.setVisibility(View.VISIBLE);
                    } else {
                        relative_already_receive.setVisibility(View.GONE);
                    }
                    tv_comment.setVisibility(View.VISIBLE);
                    tv_comment_again.setVisibility(View.GONE);
                    relative_after_sales.setVisibility(View.GONE);
                }
                break;
            // Same layout as case 3, except that tv_comment_again is shown in place of tv_comment.
            case 4://追加评论
                tv_num.setVisibility(View.VISIBLE);
                tv_show_state.setVisibility(View.GONE);
                tv_show_state_waitreceive.setVisibility(View.GONE);
                tv_show_state_cancel_order.setVisibility(View.GONE);
                relative_waitpay.setVisibility(View.GONE);
                relative_waitreceive.setVisibility(View.GONE);
                relative_cancel_order.setVisibility(View.GONE);
                if (flag_order == 7) {
                    image_delete.setVisibility(View.GONE);
                    image_finish_pay.setVisibility(View.GONE);
                    tv_num.setVisibility(View.GONE);
                    relative_already_receive.setVisibility(View.GONE);
                    relative_after_sales.setVisibility(View.VISIBLE);
                } else {
                    image_finish_pay.setVisibility(View.VISIBLE);
                    tv_num.setVisibility(View.VISIBLE);
                    if (flag_order == 3) {
                        relative_already_receive.setVisibility(View.VISIBLE);
                    } else {
                        relative_already_receive.setVisibility(View.GONE);
                    }
                    tv_comment.setVisibility(View.GONE);
                    tv_comment_again.setVisibility(View.VISIBLE);
                    relative_after_sales.setVisibility(View.GONE);
                }
                break;
            case 5://已取消
            // Case 5 and every unlisted ispay value land here and show the cancelled label and
            // panel, so an unexpected server code renders as a cancelled order.
            default:
                tv_num.setVisibility(View.VISIBLE);
                tv_show_state.setVisibility(View.GONE);
                tv_show_state_waitreceive.setVisibility(View.GONE);
                tv_show_state_cancel_order.setVisibility(View.VISIBLE);
                image_delete.setVisibility(View.GONE);
                image_finish_pay.setVisibility(View.VISIBLE);
                relative_waitpay.setVisibility(View.GONE);
                relative_waitreceive.setVisibility(View.GONE);
                relative_already_receive.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_comment_again.setVisibility(View.GONE);
                relative_cancel_order.setVisibility(View.VISIBLE);
                break;
        }
    }

    // 所有的商品数据
    // orderzt:0待支付，2待收货,3待评价,7已退款
    public void getAllOrderData() {
        // The value "6" requests every order of the user, matching mode 6 in judgeType.
        String userInfo = ChangeDataToJsonUtiles.change2DataToJson("username", currentLoginUserName, "orderzt", "6");
        // Posting through the list view runs the work on the main thread's queue after onCreate
        // has returned. The 1 ms delay only places it behind work that is already queued.
        listview_goods_order.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Connectivity is checked once, before the loading popup opens. The popup is shown
                // in both branches and closed by whichever delayed runnable follows.
                boolean connected = ConnectionUtils
                        .isConnected(GoodOrderActivity.this);
                ShowPopupWindowUtiles.setPopupWindow(GoodOrderActivity.this,
                        "数据加载中...");
                if (connected) {
                    relative_have_net.setVisibility(View.VISIBLE);
                    relative_no_net.setVisibility(View.GONE);
                    // The popup stays up for 500 ms and is closed before the request is sent, so
                    // it does not cover the time the request itself takes.
                    listview_goods_order.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            ShowPopupWindowUtiles.closeWindow();
                            ApiClient.getGoodsOrder(GoodOrderActivity.this,
                                    userInfo, new VolleyListener() {

                                        @Override
                                        public void onResponse(String response) {
                                            // Both lists are cleared only inside the success
                                            // callback, so a failed request leaves the previous
                                            // rows on screen.
                                            list_order.clear();
                                            list_object.clear();
                                            Order order = GsonUtils.parseJSON(
                                                    response, Order.class);
                                            List<Orderlist> orderlist = order
                                                    .getOrderlist();
                                            list_order.addAll(orderlist);
                                            // list_object is filled from list_order so that
                                            // getCount equals the size of the list getView reads
                                            // in this mode.
                                            list_object.addAll(list_order);
                                            allOrderListViewAdapter = new AllOrderListViewAdapter();
                                            listview_goods_order
                                                    .setAdapter(allOrderListViewAdapter);
                                            // An empty result still installs a new adapter, which
                                            // clears any old rows, and then adds a toast.
                                            if (list_order.size() == 0) {
                                                ToastUtiles
                                                        .makeToast(
                                                                GoodOrderActivity.this,
                                                                Gravity.CENTER,
                                                                "亲，您还没有下任何订单",
                                                                0);
                                            }
                                        }

                                        // An error only shows a toast. The content panel stays
                                        // visible with the previous adapter, if there is one.
                                        @Override
                                        public void onErrorResponse(
                                                VolleyError error) {
                                            ToastUtiles.makeToast(
                                                    GoodOrderActivity.this,
                                                    Gravity.CENTER, "数据加载超时", Toast.LENGTH_SHORT);
                                        }
                                    });
                        }
                    }, 500);
                } else {
                    // Offline, the loading popup stays up for 2000 ms before the no-network panel
                    // replaces the content.
                    listview_goods_order.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            ShowPopupWindowUtiles.closeWindow();
                            relative_have_net.setVisibility(View.GONE);
                            relative_no_net.setVisibility(View.VISIBLE);
                            ToastUtiles.makeToast(GoodOrderActivity.this,
                                    Gravity.CENTER, "当前网络不可用", Toast.LENGTH_SHORT);
                        }
                    }, 2000);
                }
            };
        }, 1);
    }

    // 待付款商品数据
    public void getWaitPayOrderData() {
        // Prepending an empty string turns a null user name into the text "null" instead of
        // passing null on.
        String userInfo = ChangeDataToJsonUtiles.change2DataToJson("username", ""
                + currentLoginUserName, "orderzt", "0");
        // Follows the same timing and panel flow as getAllOrderData, with orderzt "0". Only the
        // empty-list toast differs.
        listview_goods_order.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean connected = ConnectionUtils
                        .isConnected(GoodOrderActivity.this);
                ShowPopupWindowUtiles.setPopupWindow(GoodOrderActivity.this,
                        "数据加载中...");
                if (connected) {
                    relative_have_net.setVisibility(View.VISIBLE);
                    relative_no_net.setVisibility(View.GONE);
                    listview_goods_order.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ShowPopupWindowUtiles.closeWindow();
                            ApiClient.getGoodsOrder(GoodOrderActivity.this,
                                    userInfo, new VolleyListener() {

                                        @Override
                                        public void onResponse(String response) {
                                            list_order.clear();
                                            list_object.clear();
                                            Order order = GsonUtils.parseJSON(
                                                    response, Order.class);
                                            List<Orderlist> orderlist = order
                                                    .getOrderlist();
                                            list_order.addAll(orderlist);
                                            list_object.addAll(list_order);
                                            allOrderListViewAdapter = new AllOrderListViewAdapter();
                                            listview_goods_order
                                                    .setAdapter(allOrderListViewAdapter);
                                            if (list_order.size() == 0) {
                                                ToastUtiles
                                                        .makeToast(
                                                                GoodOrderActivity.this,
                                                                Gravity.CENTER,
                                                                "亲，您还没有待付款订单",
                                                                0);
                                            }
                                        }

                                        @Override
                                        public void onErrorResponse(
                                                VolleyError error) {
                                            ToastUtiles.makeToast(
                                                    GoodOrderActivity.this,
                                                    Gravity.CENTER, "数据加载超时", Toast.LENGTH_SHORT);
                                        }
                                    });
                        }
                    }, 500);
                } else {
                    listview_goods_order.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            relative_have_net.setVisibility(View.GONE);
                            relative_no_net.setVisibility(View.VISIBLE);
                            ShowPopupWindowUtiles.closeWindow();
                            ToastUtiles.makeToast(GoodOrderActivity.this,
                                    Gravity.CENTER, "当前网络不可用", Toast.LENGTH_SHORT);
                        }
                    }, 2000);
                }
            }
        }, 1);
    }

    // 待收货商品数据
    public void getWaitReceiveOrderData() {
        // orderzt "2" selects the orders waiting for receipt. The flow is otherwise that of
        // getAllOrderData, and the raw response is also logged.
        String userInfo = ChangeDataToJsonUtiles.change2DataToJson("username", ""
                + currentLoginUserName, "orderzt", "2");
        listview_goods_order.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean connected = ConnectionUtils
                        .isConnected(GoodOrderActivity.this);
                ShowPopupWindowUtiles.setPopupWindow(GoodOrderActivity.this,
                        "数据加载中...");
                if (connected) {
                    relative_have_net.setVisibility(View.VISIBLE);
                    relative_no_net.setVisibility(View.GONE);
                    listview_goods_order.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ShowPopupWindowUtiles.closeWindow();
                            ApiClient.getGoodsOrder(GoodOrderActivity.this,
                                    userInfo, new VolleyListener() {
                                        @Override
                                        public void onResponse(String response) {
                                            Log.e("待收货的数据", response);
                                            list_order.clear();
                                            list_object.clear();
                                            Order order = GsonUtils.parseJSON(
                                                    response, Order.class);
                                            List<Orderlist> orderlist = order
                                                    .getOrderlist();
                                            list_order.addAll(orderlist);
                                            list_object.addAll(list_order);
                                            allOrderListViewAdapter = new AllOrderListViewAdapter();
                                            listview_goods_order
                                                    .setAdapter(allOrderListViewAdapter);
                                            if (list_order.size() == 0) {
                                                ToastUtiles
                                                        .makeToast(
                                                                GoodOrderActivity.this,
                                                                Gravity.CENTER,
                                                                "亲，您还没有待收货订单",
                                                                0);
                                            }
                                        }
                                        @Override
                                        public void onErrorResponse(
                                                VolleyError error) {
                                            ToastUtiles.makeToast(
                                                    GoodOrderActivity.this,
                                                    Gravity.CENTER, "数据加载超时", Toast.LENGTH_SHORT);
                                        }
                                    });
                        }
                    }, 500);
                } else {
                    listview_goods_order.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            relative_have_net.setVisibility(View.GONE);
                            relative_no_net.setVisibility(View.VISIBLE);
                            ShowPopupWindowUtiles.closeWindow();
                            ToastUtiles.makeToast(GoodOrderActivity.this,
                                    Gravity.CENTER, "当前网络不可用", Toast.LENGTH_SHORT);
                        }
                    }, 2000);
                }
            }
        }, 1);
    }

    // 待评价商品数据
    public void getWaitCommentOrderData() {
        // Unlike the other loaders, this one parses the response into Goodsorder and fills
        // list_order1, which getView reads only when flag_order is 3. onActivityResult also calls
        // it after the evaluation screen returns data.
        String userInfo = ChangeDataToJsonUtiles.change2DataToJson("username", ""
                + currentLoginUserName, "orderzt", "3");
        listview_goods_order.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean connected = ConnectionUtils
                        .isConnected(GoodOrderActivity.this);
                ShowPopupWindowUtiles.setPopupWindow(GoodOrderActivity.this,
                        "数据加载中...");
                if (connected) {
                    relative_have_net.setVisibility(View.VISIBLE);
                    relative_no_net.setVisibility(View.GONE);
                    listview_goods_order.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ShowPopupWindowUtiles.closeWindow();
                            ApiClient.getGoodsOrder(GoodOrderActivity.this,
                                    userInfo, new VolleyListener() {

                                        @Override
                                        public void onResponse(String response) {
                                            Log.e("待评价片段返回的数据", response);
                                            // Only list_order1 and list_object are reset here.
                                            // list_order keeps whatever an earlier load put into
                                            // it.
                                            list_order1.clear();
                                            list_object.clear();
                                            Goodsorder order = GsonUtils
                                                    .parseJSON(
                                                            response,
                                                            Goodsorder.class);
                                            List<com.branobex.model.order_comment.Orderlist> orderlist = order
                                                    .getOrderlist();
                                            list_order1.addAll(orderlist);
                                            list_object.addAll(list_order1);
                                            allOrderListViewAdapter = new AllOrderListViewAdapter();
                                            listview_goods_order
                                                    .setAdapter(allOrderListViewAdapter);
                                            // The empty check uses list_order1, the list this mode
                                            // fills, and not list_order.
                                            if (list_order1.size() == 0) {
                                                ToastUtiles
                                                        .makeToast(
                                                                GoodOrderActivity.this,
                                                                Gravity.CENTER,
                                                                "亲，您还没有待评价订单",
                                                                0);
                                            }
                                        }

                                        @Override
                                        public void onErrorResponse(
                                                VolleyError error) {
                                            ToastUtiles.makeToast(
                                                    GoodOrderActivity.this,
                                                    Gravity.CENTER, "数据加载超时", Toast.LENGTH_SHORT);
                                        }
                                    });
                        }
                    }, 500);
                } else {
                    listview_goods_order.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            relative_have_net.setVisibility(View.GONE);
                            relative_no_net.setVisibility(View.VISIBLE);
                            ShowPopupWindowUtiles.closeWindow();
                            ToastUtiles.makeToast(GoodOrderActivity.this,
                                    Gravity.CENTER, "当前网络不可用", Toast.LENGTH_SHORT);
                        }
                    }, 2000);
                }
            }
        }, 1);
    }

    // 售后商品数据
    private void getReturnOrderData() {
        // orderzt "7" selects the after-sales orders. As in modes 0, 2 and 6, rows come from
        // list_order.
        String userInfo = ChangeDataToJsonUtiles.change2DataToJson("username", ""
                + currentLoginUserName, "orderzt", "7");
        listview_goods_order.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean connected = ConnectionUtils
                        .isConnected(GoodOrderActivity.this);
                ShowPopupWindowUtiles.setPopupWindow(GoodOrderActivity.this,
                        "数据加载中...");
                if (connected) {
                    relative_have_net.setVisibility(View.VISIBLE);
                    relative_no_net.setVisibility(View.GONE);
                    listview_goods_order.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ShowPopupWindowUtiles.closeWindow();
                            ApiClient.getGoodsOrder(GoodOrderActivity.this,
                                    userInfo, new VolleyListener() {

                                        @Override
                                        public void onResponse(String response) {
                                            list_order.clear();
                                            list_object.clear();
                                            Order order = GsonUtils.parseJSON(
                                                    response, Order.class);
                                            List<Orderlist> orderlist = order
                                                    .getOrderlist();
                                            list_order.addAll(orderlist);
                                            list_object.addAll(list_order);
                                            allOrderListViewAdapter = new AllOrderListViewAdapter();
                                            listview_goods_order
                                                    .setAdapter(allOrderListViewAdapter);
                                            if (list_order.size() == 0) {
                                                ToastUtiles.makeToast(
                                                        GoodOrderActivity.this,
                                                        Gravity.CENTER,
                                                        "亲，您没有退款订单", Toast.LENGTH_SHORT);
                                            }
                                        }

                                        @Override
                                        public void onErrorResponse(
                                                VolleyError error) {
                                            ToastUtiles.makeToast(
                                                    GoodOrderActivity.this,
                                                    Gravity.CENTER, "数据加载超时", Toast.LENGTH_SHORT);
                                        }
                                    });
                        }
                    }, 500);
                } else {
                    listview_goods_order.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            relative_have_net.setVisibility(View.GONE);
                            relative_no_net.setVisibility(View.VISIBLE);
                            ShowPopupWindowUtiles.closeWindow();
                            ToastUtiles.makeToast(GoodOrderActivity.this,
                                    Gravity.CENTER, "当前网络不可用", Toast.LENGTH_SHORT);
                        }
                    }, 2000);
                }
            }
        }, 1);
    }

    /**
     * The row count comes from list_object, while row contents come from list_order or list_order1
     * depending on flag_order. getItem and getItemId return placeholders, so no code may rely on
     * them. Each call inflates a new row without reusing convertView and binds a fresh listener to
     * every button for that row's position.
     */
    class AllOrderListViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list_object.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflating anew for each position keeps judgeDifferentState's partial toggles from
            // carrying over between rows, at the cost of building a new view tree each time a row
            // appears.
            View layout = getLayoutInflater().inflate(
                    R.layout.item_allorder_listview, null);
            RelativeLayout relative_goods_detail1 = (RelativeLayout) layout
                    .findViewById(R.id.relative_goods_detail);
            LinearLayout liner_more_object = (LinearLayout) layout
                    .findViewById(R.id.liner_more_object);
            // Per-row field handed to the pay listener, which writes this order's money into it
            // and attaches the amount formatter to it.
            final EditText edit_total_money = (EditText) layout
                    .findViewById(R.id.edit_total_money);

            RelativeLayout layout1 = (RelativeLayout) layout
                    .findViewById(R.id.relative_store);

            TextView tv_storeName = (TextView) layout
                    .findViewById(R.id.tv_storeName);
            TextView tv_time = (TextView) layout.findViewById(R.id.tv_time);
            ImageView image_good = (ImageView) layout
                    .findViewById(R.id.image_good);
            TextView tv_goods_detail = (TextView) layout
                    .findViewById(R.id.tv_goods_detail);
            TextView tv_num = (TextView) layout.findViewById(R.id.tv_buy_num);
            TextView tv_money = (TextView) layout.findViewById(R.id.tv_money);
            TextView tv_double = (TextView) layout.findViewById(R.id.tv_double);
            TextView tv_show_state = (TextView) layout
                    .findViewById(R.id.tv_show_state);
            RelativeLayout relative_waitpay = (RelativeLayout) layout
                    .findViewById(R.id.relative_waitpay);
            TextView tv_to_pay = (TextView) layout.findViewById(R.id.tv_to_pay);
            TextView tv_cancel_waitpay_order = (TextView) layout.findViewById(R.id.tv_cancel_waitpay_order);

            TextView tv_show_state_waitreceive = (TextView) layout
                    .findViewById(R.id.tv_show_state_waitreceive);
            RelativeLayout relative_waitreceive = (RelativeLayout) layout
                    .findViewById(R.id.relative_waitreceive);
            TextView tv_logistics = (TextView) layout
                    .findViewById(R.id.tv_logistics);
            TextView tv_cancel_order = (TextView) layout
                    .findViewById(R.id.tv_cancel_order);
            ImageView image_delete = (ImageView) layout
                    .findViewById(R.id.image_delete);
            ImageView image_finish_pay = (ImageView) layout
                    .findViewById(R.id.image_finish_pay);
            RelativeLayout relative_already_receive = (RelativeLayout) layout
                    .findViewById(R.id.relative_already_receive);
            TextView tv_buyagain = (TextView) layout
                    .findViewById(R.id.tv_buyagain);
            TextView tv_comment = (TextView) layout
                    .findViewById(R.id.tv_comment);
            TextView tv_comment_again = (TextView) layout
                    .findViewById(R.id.tv_comment_again);
            TextView tv_show_state_cancel_order = (TextView) layout.findViewById(R.id.tv_show_state_cancel_order);
            RelativeLayout relative_cancel_order = (RelativeLayout) layout.findViewById(R.id.relative_cancel_order);
            TextView tv_buyagain_cancelorder = (TextView) layout.findViewById(R.id.tv_buyagain_cancelorder);
            RelativeLayout relative_after_sales = (RelativeLayout) layout.findViewById(R.id.relative_after_sales);
            TextView tv_after_sales = (TextView) layout.findViewById(R.id.tv_after_sales);

            // Mode-3 rows show one product from list_order1 in the fixed detail block. Every other
            // mode builds one sub-row per Orderinfo inside liner_more_object.
            if (flag_order != 3) {
                relative_goods_detail1.setVisibility(View.GONE);
                liner_more_object.setVisibility(View.VISIBLE);
                final Orderlist orderlist = list_order.get(position);
                String time = orderlist.getTime();
                List<Orderinfo> list_orderinfo = orderlist.getOrderinfo();
                // Emptied before the loop so the container holds only this order's items, even if
                // it carried views from its layout.
                liner_more_object.removeAllViews();
                for (int i =0; i <list_orderinfo.size();i++) {
                    // j captures the item index so that each sub-row's listener opens the product
                    // at that index of this order.
                    int j = i ;
                    View linearView = getLayoutInflater().inflate(R.layout.item_goodorder_linear, null);
                    RelativeLayout relative_goods_detail = (RelativeLayout) linearView.findViewById(R.id.relative_goods_detail);
                    ImageView image_ordergood = (ImageView) linearView.findViewById(R.id.image_ordergood);
                    TextView tv_ordergoods_detail = (TextView) linearView.findViewById(R.id.tv_ordergoods_detail);
                    TextView tv_buy_num = (TextView) linearView.findViewById(R.id.tv_buy_num);
                    Orderinfo orderinfo = list_orderinfo.get(i);

                    // Set on every pass with the same order time. An order without items leaves
                    // the layout's default text.
                    tv_time.setText("下单时间：" + time);
                    String image_url = orderinfo.getImage();
                    int good_num = orderinfo.getNum(); // 购买商品的数量
                    String good_detail = orderinfo.getSpname();
                    UILUtils.displayImage(image_url, image_ordergood);
                    tv_ordergoods_detail.setText(good_detail);
                    tv_buy_num.setText("x" + good_num);
                    // Each product sub-row gets its own listener holding the row position and the
                    // item index, resolved again when tapped.
                    ToGoodsDetailListenner goodsDetailListenner = new ToGoodsDetailListenner(position,j);
                    relative_goods_detail.setOnClickListener(goodsDetailListenner);
                    liner_more_object.addView(linearView);
                }

                String storeName = orderlist.getStorename();
                String totalMoney = orderlist.getMoney();// 订单总价格
                // An empty money string returns the row at this point. Its price, state views and
                // button listeners below are never set, so it keeps the item layout's defaults and
                // its buttons do nothing.
                if("".equals(totalMoney)){
                    return layout ;
                }
                // Worked example: "12.5" parses to 12.5 and formats to "12.50". The dot at index 2
                // splits it into "12" for tv_money and "50" for tv_double, which shows ".50". A
                // money string that is not a number makes Double.valueOf throw
                // NumberFormatException.
                Double valueOf = Double.valueOf(totalMoney);
                DecimalFormat df = new DecimalFormat("0.00");
                String allPrice = df.format(valueOf);
                // ispay chooses the row's state in judgeDifferentState. Its cases list the values,
                // and unlisted values render as cancelled.
                int ispay_type = orderlist.getIspay(); // 判断订单类型,不同类型数字对应不同的订单状态
                String iid = orderlist.getIid();
                // The store-name view shows the order id iid.
                tv_storeName.setText(iid);
                int indexOf = allPrice.indexOf(".");
                String plastic_price = allPrice.substring(0, indexOf);
                String double_price = allPrice.substring(indexOf + 1);
                tv_money.setText(plastic_price);
                tv_double.setText("." + double_price);
                judgeDifferentState(tv_num, tv_show_state, relative_waitpay,
                        tv_show_state_waitreceive, relative_waitreceive,
                        image_delete, image_finish_pay,
                        relative_already_receive, tv_comment, tv_comment_again,tv_show_state_cancel_order,relative_cancel_order, relative_after_sales,ispay_type);
            } else {
                relative_goods_detail1.setVisibility(View.VISIBLE);
                liner_more_object.setVisibility(View.GONE);
                // In mode 3 the row's single product, time, order id and price all come from this
                // review-pending entry.
                com.branobex.model.order_comment.Orderlist orderlist = list_order1
                        .get(position);
                ImageView image_good_comment = (ImageView) layout
                        .findViewById(R.id.image_good);
                TextView tv_goods_detail_comment = (TextView) layout
                        .findViewById(R.id.tv_goods_detail);
                TextView tv_buy_num_comment = (TextView) layout
                        .findViewById(R.id.tv_buy_num);
                String image_comment = orderlist.getSimage();
                String sname = orderlist.getSname();
                String comment_price = orderlist.getPrice();
                int goods_Num = orderlist.getSnums();
                String itime = orderlist.getItime();
                tv_time.setText("下单时间：" + itime);
                String iid = orderlist.getIid();// 订单id
                String storename = orderlist.getStorename();
                int ispay = orderlist.getIspay();
                UILUtils.displayImage(image_comment, image_good_comment);
                tv_goods_detail_comment.setText(sname);
                tv_buy_num_comment.setText("x" + goods_Num);
                tv_storeName.setText(iid);
                // Here the price is optional. When it is empty, tv_money and tv_double keep their
                // layout text, while the state and listeners are still set, unlike the other
                // branch.
                if(!"".equals(comment_price)){
                    Double valueOf = Double.valueOf(comment_price);
                    DecimalFormat df = new DecimalFormat("0.00");
                    String allPrice = df.format(valueOf);
                    int indexOf = allPrice.indexOf(".");
                    String plastic_price = allPrice.substring(0, indexOf);
                    String double_price = allPrice.substring(indexOf + 1);
                    tv_money.setText(plastic_price);
                    tv_double.setText("." + double_price);
                }
                judgeDifferentState(tv_num, tv_show_state, relative_waitpay,
                        tv_show_state_waitreceive, relative_waitreceive,
                        image_delete, image_finish_pay,
                        relative_already_receive, tv_comment, tv_comment_again,tv_show_state_cancel_order,relative_cancel_order, relative_after_sales,ispay);
                // Only mode 3 wires the evaluation button, because only list_order1 holds the
                // objects the evaluation screen receives.
                EvaluationSingleClickListenner singleClickListenner = new EvaluationSingleClickListenner(
                        position);
                tv_comment.setOnClickListener(singleClickListenner);
            }
            // These listeners are set in every mode, whatever their views' visibility. Those that
            // look up list_order by position (pay, logistics, cancel and confirm receipt) read it
            // as it stands at click time.
            ToPayClickListenner payClickListenner = new ToPayClickListenner(position, edit_total_money);
            tv_to_pay.setOnClickListener(payClickListenner);
            DeleteClickListenner deleteClickListenner = new DeleteClickListenner(
                    position);
            image_delete.setOnClickListener(deleteClickListenner);
            PayAgainClickListenner againClickListenner = new PayAgainClickListenner(
                    position);
            tv_buyagain.setOnClickListener(againClickListenner);
            CheckLogisticsClickListenner logisticsClickListenner = new CheckLogisticsClickListenner(
                    position);
            tv_logistics.setOnClickListener(logisticsClickListenner);
            AdditionalEvaluationClickListenner evaluationClickListenner = new AdditionalEvaluationClickListenner(
                    position);
            tv_comment_again.setOnClickListener(evaluationClickListenner);
            AfterSalesClickListenner afterSalesClickListenner = new AfterSalesClickListenner(position);
            tv_after_sales.setOnClickListener(afterSalesClickListenner);
            WaitPayClickListenner waitPayClickListenner = new WaitPayClickListenner(position);
            tv_cancel_waitpay_order.setOnClickListener(waitPayClickListenner);
            WaitReceiveClickListenner waitReceiveClickListenner = new WaitReceiveClickListenner(position);
            tv_cancel_order.setOnClickListener(waitReceiveClickListenner);
            return layout;
        }
    }

    /**
     * Opens the product detail screen for item j of the order at position. Both indexes are
     * resolved against list_order when tapped, so they refer to whatever list_order holds at that
     * moment.
     */
    class ToGoodsDetailListenner implements OnClickListener {

        int position ;
        int j ;
        public ToGoodsDetailListenner(int position , int j ){
            this.position = position ;
            this.j =j ;
        }
        @Override
        public void onClick(View v) {
            List<Orderinfo> orderInfos = list_order.get(position).getOrderinfo();
            Orderinfo orderinfo = orderInfos.get(j);
            // spid is turned into a string for the "goodsid" extra. A null Integer goes through
            // String.valueOf(Object) and becomes "null".
            Integer spid = orderinfo.getSpid();
            String goodid = String.valueOf(spid);
            Intent intent = new Intent(GoodOrderActivity.this,DetailActivity.class);
            intent.putExtra("goodsid",goodid) ;//商品的id
            startActivity(intent);
        }
    }

    // 确认收货的回调函数
    class WaitReceiveClickListenner implements OnClickListener {
        /**
         * Row position, resolved against list_order only once the user confirms.
         */
        int position;

        public WaitReceiveClickListenner(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Asks for confirmation first. The order id is read only in sure(), and
            // sureReceiveGoods then sends it with message "3".
            DeleteDialog deleteDialog = new DeleteDialog(
                    new DeleteDialog.dialogClickOnListenner() {

                        @Override
                        public void sure() {
                            Orderlist orderlist = list_order.get(position);
                            String orderid = orderlist.getIid();
                            sureReceiveGoods(orderid);
                        }
                    }, "确认收货？");
            deleteDialog.show(getSupportFragmentManager(), null);
        }
    }

    // 未付款的回调函数
    class WaitPayClickListenner implements OnClickListener {
        /**
         * Row position of the unpaid order. The id is looked up in list_order once the dialog is
         * confirmed.
         */
        int position;

        public WaitPayClickListenner(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The dialog's sure() passes the order id to deleteGoodsOrder, which sends it with
            // message "5" and reloads on success.
            DeleteDialog deleteDialog = new DeleteDialog(
                    new DeleteDialog.dialogClickOnListenner() {

                        @Override
                        public void sure() {
                            Orderlist orderlist = list_order.get(position);
                            String orderid = orderlist.getIid();
                            deleteGoodsOrder(orderid);
                        }
                    }, "确定取消该订单吗？");
            deleteDialog.show(getSupportFragmentManager(), null);
        }
    }

    class AfterSalesClickListenner implements OnClickListener {

        int position;

        public AfterSalesClickListenner(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
        }

    }

    /**
     * Opens EvaluationActivity with the row's list_order1 entry. onActivityResult reloads the
     * review-pending list when that screen returns with data.
     */
    class EvaluationSingleClickListenner implements OnClickListener {
        int position;

        public EvaluationSingleClickListenner(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            com.branobex.model.order_comment.Orderlist comment = list_order1.get(position);
            Intent intent = new Intent(GoodOrderActivity.this,EvaluationActivity.class);
            // Passes the whole entry under "comment". Request code 0 is the value onActivityResult
            // checks to reload mode-3 data.
            intent.putExtra("comment",comment);
            startActivityForResult(intent, 0);
        }
    }

    class AdditionalEvaluationClickListenner implements OnClickListener {

        int position;

        public AdditionalEvaluationClickListenner(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
        }

    }

    /**
     * Opens a browser on a tracking page whose path is built from the order's company and cid. If
     * either is null, a toast says the order has no logistics information yet.
     */
    class CheckLogisticsClickListenner implements OnClickListener {

        int position;

        public CheckLogisticsClickListenner(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            String company = list_order.get(position).getCompany();
            String cid = list_order.get(position).getCid();
            if (company != null && cid != null) {
                // Example: company "abc" and cid "123" give a path ending in /all/abc/123.html. An
                // empty string still builds a URL.
                String url = "http://m.kuaidi.com/all/" + company + "/" + cid
                        + ".html";
                Intent intent = new Intent();
                intent.setData(Uri.parse(url));// Url 就是你要打开的网址
                // ACTION_VIEW with an http URI lets the system choose an app that can show web
                // pages.
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent); // 启动浏览器
            } else {
                ToastUtiles.makeToast(GoodOrderActivity.this, Gravity.CENTER, "该订单暂时无物流信息", Toast.LENGTH_SHORT);
            }
        }

    }

    class PayAgainClickListenner implements OnClickListener {

        int position;

        public PayAgainClickListenner(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            ToastUtiles.makeToast(GoodOrderActivity.this, Gravity.CENTER,
                    "再次购买", Toast.LENGTH_SHORT);
        }

    }

    class DeleteClickListenner implements OnClickListener {
        int position;

        public DeleteClickListenner(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            ToastUtiles.makeToast(GoodOrderActivity.this, Gravity.CENTER, "删除", Toast.LENGTH_SHORT);
        }
    }

    // 支付回调函数：ping++支付，微信支付，支付宝支付
    class ToPayClickListenner implements OnClickListener {
        /**
         * The row's own amount field. The listener writes this order's money into it and
         * initPingXX attaches the formatter to it.
         */
        EditText edit_total_money;
        int position;

        public ToPayClickListenner(int position,EditText edit_total_money) {
            this.edit_total_money = edit_total_money;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Reads the order at click time and stores its money and id in the price and orderId
            // fields, which the confirm button later turns into the charge request.
            Orderlist orderlist = list_order.get(position);
            price = orderlist.getMoney();
            // The formatter from an earlier tap on this row is removed before setText, so the raw
            // money string is written unchanged. initPay then attaches a new formatter that acts
            // only on later edits. Without the removal, each tap would add one more watcher to the
            // same field.
            Object oldWatcher = edit_total_money.getTag();
            if (oldWatcher instanceof TextWatcher) {
                edit_total_money.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            edit_total_money.setText(price);
            orderId = orderlist.getIid();
            initPay(edit_total_money);
            // The popup is MATCH_PARENT in both directions, so showing it at the window origin
            // covers the screen. The field only supplies the window to attach to.
            popWindow.showAtLocation(edit_total_money, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /**
     * Ping++
     */
    private PopupWindow popWindow;
    /**
     * Built again on each pay tap, together with its adapter and the popup window.
     */
    private ListView popupwindow_listView;
    private TextView confirm_pay;

    private PayListViewAdapter payListViewAdapter;
    /**
     * Channel code set when a channel row is tapped. It is not reset between popups, so a channel
     * chosen in an earlier popup still counts at confirm, even though the new popup shows no tick.
     */
    private String CHANNEL;//支付方式
    /**
     * Raw order money from the tapped row. The confirm button converts this value, not the
     * formatted field text, into the charge amount.
     */
    private String price;//支付价格
    /**
     * Order id from the tapped row, sent as "orderno" in the charge request.
     */
    private String orderId;//订单id

    /**
     * Channel rows, rebuilt by initPayData before each popup and shared by PayListViewAdapter and
     * the item click handler.
     */
    private ArrayList<PayListViewItem> Data_pay = new ArrayList<PayListViewItem>();
    /**
     * The last text the formatter wrote, which lets afterTextChanged recognize its own setText and
     * return early.
     */
    private String currentAmount = "";
    /**
     * When set, its channel list decides which channel rows appear. While null, the two default
     * channels are used.
     */
    private ToPay toPay;

    /**
     * The order matters: the data is built first so the new adapter in initPopupWindow sees the
     * rows, and the formatter is attached last to the row's field.
     */
    private void initPay(EditText tv_total_money) {
        initPayData();
        initPopupWindow();
        initPingXX(tv_total_money);
    }

    private void initPayData() {
        // Emptied so that repeated pay taps rebuild the rows instead of appending to them.
        Data_pay.clear();
        Data_pay.clear();
        if (toPay != null) {
            // Server channel names map to the codes the charge request uses: "weixin" becomes "wx"
            // and "unionpay" becomes "upacp". Unknown names are skipped, and an empty channel list
            // gives a popup with only the footer.
            List<String> channels = toPay.getChannels();
            for (int i = 0; i < channels.size(); i++) {
                String channel = channels.get(i);
                if ("alipay".equals(channel)) {
                    Data_pay.add(new PayListViewItem(R.drawable.ic_alipay,"支付宝", "alipay"));
                } else if ("weixin".equals(channel)) {
                    Data_pay.add(new PayListViewItem(R.drawable.ic_wechat,"微信支付", "wx"));
                } else if ("unionpay".equals(channel)) {
                    Data_pay.add(new PayListViewItem(R.drawable.ic_paypal,"银联支付", "upacp"));
                }
            }
        }else{
            // Without toPay, the two default channels with codes "alipay" and "wx" are listed.
            Data_pay.add(new PayListViewItem(R.drawable.ic_alipay,"支付宝", "alipay"));
            Data_pay.add(new PayListViewItem(R.drawable.ic_wechat,"微信支付", "wx"));
        }
    }

    private void initPingXX(EditText tv_total_money) {
        // Sets static fields of the Ping++ library. They last for the whole process, not just this
        // screen.
        PingppOnePayment.CONTENT_TYPE = "application/json";
        /*
        *  是否开启调试模式，可接受的参数有true(开启调试模式)，false(关闭调试模式)。
        * */
        PingppLog.DEBUG = true;
        // Reformats the field as currency while the user types, reading the digits as fen.
        // Example: the text "1250" is cleaned to "1250", divided to 12.5 and shown in the CHINA
        // locale's currency format with its symbol and "12.50".
        TextWatcher watcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().equals(currentAmount)) {// 若相等，则说明已格式化一次，不必继续
                    // Removed for the duration of its own setText so that the change does not
                    // re-enter afterTextChanged, then added back at the end.
                    tv_total_money.removeTextChangedListener(this);

                    // Strips the locale's currency symbol, commas, whitespace and dots, which
                    // leaves only digits when the text came from this formatter. Any other
                    // character left over makes BigDecimal or parseDouble throw
                    // NumberFormatException.
                    String cleanString = s.toString().replaceAll(
                            String.format(
                                    "[%s, \\s.]",
                                    NumberFormat.getCurrencyInstance(Locale.CHINA)
                                            .getCurrency()
                                            .getSymbol(Locale.CHINA)),
                            "");

                    // Empty or all-zero input such as "0" or "000" clears the field instead of
                    // showing a zero amount.
                    if (cleanString.equals("")
                            || new BigDecimal(cleanString).toString().equals("0")) {
                        tv_total_money.setText(null);
                    } else {
                        // Dividing by 100 moves the last two digits behind the decimal point:
                        // "1250" becomes 12.5, and "7" becomes 0.07.
                        double parsed = Double.parseDouble(cleanString);
                        String formatted = NumberFormat.getCurrencyInstance(
                                Locale.CHINA).format((parsed / 100));

                        currentAmount = formatted;
                        tv_total_money.setText(formatted);
                        // Puts the cursor after the last character so further typing appends
                        // digits.
                        tv_total_money.setSelection(formatted.length());
                    }
                    tv_total_money.addTextChangedListener(this);

                }
            }
        };
        // Kept as the field's tag so a later pay tap can take it off before setting the text.
        tv_total_money.setTag(watcher);
        tv_total_money.addTextChangedListener(watcher);
    }

    /**
     * Builds a new full-screen, focusable popup on each call, with its channel list, footer and
     * confirm button. The back icon, the background area, the footer and the confirm button all
     * route to this activity's onClick.
     */
    private void initPopupWindow() {
        @SuppressLint("InflateParams") View popupwindow_pay = getLayoutInflater().inflate(R.layout.popupwindow_pay, null);
        ImageView popupwindow_back = (ImageView) popupwindow_pay.findViewById(R.id.imageView_pay_back);
        popupwindow_back.setOnClickListener(this);
        View popupwindow_dismiss = popupwindow_pay.findViewById(R.id.relativeLayout1_pay);
        popupwindow_dismiss.setOnClickListener(this);
        popupwindow_listView = (ListView) popupwindow_pay.findViewById(R.id.listView_pay);
        View footer = getLayoutInflater().inflate(R.layout.footer_pay_popupwindow, null);
        View btn_more = footer.findViewById(R.id.layout_pay_footer);
        btn_more.setOnClickListener(this);
        // The footer sits at list position Data_pay.size(), after every channel row, so channel
        // rows keep positions 0 to Data_pay.size() - 1.
        popupwindow_listView.addFooterView(footer);
        payListViewAdapter = new PayListViewAdapter();
        popupwindow_listView.setAdapter(payListViewAdapter);
        confirm_pay = (TextView) popupwindow_pay.findViewById(R.id.textView_confirm_pay);
        confirm_pay.setOnClickListener(this);
        popupwindow_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Positions below Data_pay.size() are channel rows: the tick moves there and
                // CHANNEL takes that row's code. Example: with two channels, tapping position 1
                // selects the second one.
                if (position < Data_pay.size()) {
                    payListViewAdapter.setSelectedPosition(position);
                    payListViewAdapter.notifyDataSetChanged();
                    CHANNEL = Data_pay.get(position).getPay_channel();
                } else if (position == Data_pay.size() + 1) {
                    Toast.makeText(GoodOrderActivity.this, "更多支付方式尽请期待",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        popWindow = new PopupWindow(popupwindow_pay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setFocusable(true);
        // A background drawable is set, which PopupWindow needs on older platform versions to
        // dismiss on an outside touch or the back key.
        popWindow.setBackgroundDrawable(new BitmapDrawable());

    }

    /**
     * Posts json synchronously and returns the body text. Because it blocks, it is called only
     * from PaymentTask.doInBackground. A new OkHttpClient is created for each call, and any
     * unsuccessful status throws IOException with the response description.
     */
    private static String postJson(String url, String json) throws IOException {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        RequestBody body = RequestBody.create(JSON, json);

        Request request = new Request.Builder().url(url).post(body).build();

        OkHttpClient client = new OkHttpClient();

        Response response = client.newCall(request).execute();

        if (!response.isSuccessful()) {
            throw new IOException("Unexpected code " + response);
        }
        return response.body().string();

    }

    /**
     * Joins the title and each non-empty extra line with newlines and shows the result in an alert
     * whose single button only closes it. Example: showMsg("a", "", "c") shows "a", then "c" on
     * the next line.
     */
    public void showMsg(String title, String msg1, String msg2) {
        String str = title;
        if (null != msg1 && msg1.length() != 0) {
            str += "\n" + msg1;
        }
        if (null != msg2 && msg2.length() != 0) {
            str += "\n" + msg2;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(str);
        builder.setTitle("提示");
        builder.setPositiveButton("确定", null);
        builder.create().show();
    }

    /**
     * onActivityResult 获得评价返回及支付结果
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns without data are ignored. A payment or evaluation screen closed without a result
        // intent changes nothing, and in that case the confirm button is not hooked back up.
        if (data != null) {
            if (requestCode == 0) {
                // Request code 0 comes from the evaluation screen. The mode-3 list is reloaded,
                // and flag_order and the title are left unchanged.
                getWaitCommentOrderData();
            } else if (requestCode == REQUEST_CODE_PAYMENT) {
                // Hooks back the confirm button unhooked in PaymentTask.onPreExecute. This happens
                // before the result code is checked, so non-OK results re-enable it too.
                confirm_pay.setOnClickListener(this);
                if (resultCode == Activity.RESULT_OK) {
                    // The payment screen reports "success", "fail", "cancel" or "invalid" under
                    // "pay_result". Any other value, or a null, shows nothing.
                    String result = data.getExtras().getString("pay_result");
                    Log.e("支付返回值result", "" + result);
                    if ("success".equals(result)) {
                        ToastUtiles.makeToast(this, Gravity.CENTER, "支付成功", Toast.LENGTH_SHORT);
                        // After a successful payment the screen switches to mode 2, so judgeType
                        // retitles it and loads the orders waiting for receipt, and the pay popup
                        // closes.
                        flag_order = 2;
                        judgeType();
                        popWindow.dismiss();
                    } else if ("fail".equals(result)) {
                        Log.e("result fail:", "" + result);
                        ToastUtiles.makeToast(this, Gravity.CENTER, "支付失败", Toast.LENGTH_SHORT);
                    } else if ("cancel".equals(result)) {
                        ToastUtiles.makeToast(this, Gravity.CENTER, "取消支付", Toast.LENGTH_SHORT);
                    } else if ("invalid".equals(result)) {
                        ToastUtiles.makeToast(this, Gravity.CENTER,
                                "请安装微信客户端", Toast.LENGTH_SHORT);
                    }
                }
            }
        }
    }

    @Override
    public void getPayResult(Intent data) {
        // Only code 1 triggers a reload of the current mode. Other codes, or a null intent, do
        // nothing.
        if (data != null && data.getExtras().getInt("code") == 1) {// 成功
            judgeType();
        }

    }

    /**
     * Runs the charge request off the main thread. onPreExecute and onPostExecute run on the main
     * thread, and doInBackground does the blocking post. Only the confirm-pay branch of onClick
     * starts it.
     */
    class PaymentTask extends AsyncTask<PaymentRequest, Void, String> {

        @Override
        protected void onPreExecute() {
            // Unhooks the confirm button while the charge request runs, so a second tap cannot
            // start another PaymentTask. onPostExecute hooks it back when no charge is returned,
            // and onActivityResult when the payment screen returns with data.
            confirm_pay.setOnClickListener(null);
        }

        @Override
        protected String doInBackground(PaymentRequest... pr) {
            // Only the first request passed to execute is used.
            PaymentRequest paymentRequest = pr[0];
            String data = null;
            // Gson serializes PaymentRequest's fields by name, producing an object with channel,
            // amount and orderno keys.
            String json = new Gson().toJson(paymentRequest);
            Log.e("Ping++请求JSON", "" + json);
            try {
                // Any exception, including a non-2xx status from postJson, leaves data null, which
                // onPostExecute treats as failure.
                data = postJson(URL_2, json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        protected void onPostExecute(String data) {
            // A null result hooks the confirm button back up so the user can retry, and shows an
            // error dialog.
            if (data == null) {
                confirm_pay.setOnClickListener(GoodOrderActivity.this);
                showMsg("请求出错", "请检查URL", "URL无法获取charge");
                return;
            }

            Log.d("charge", data);
            Log.e("Ping++返回charge", data);
            Intent intent = new Intent(GoodOrderActivity.this, PaymentActivity.class);
            // The charge JSON goes to PaymentActivity under this extra key. Its result comes back
            // to onActivityResult with REQUEST_CODE_PAYMENT.
            intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", data);
            startActivityForResult(intent, REQUEST_CODE_PAYMENT);
        }
    }

    /**
     * Body of the charge request. amount is in fen as computed by onClick, and orderno is the
     * tapped order's id.
     */
    class PaymentRequest {
        String channel;
        int amount;
        String orderno;

        public PaymentRequest(String channel, int amount, String orderno) {
            this.channel = channel;
            this.amount = amount;
            this.orderno = orderno;
        }
    }

    @SuppressLint("ViewHolder")
    class PayListViewAdapter extends BaseAdapter {

        /**
         * -1 means no row is ticked. Each popup starts this way, because initPopupWindow creates a
         * new adapter every time.
         */
        private int selectedPosition = -1;

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        @Override
        public int getCount() {
            return Data_pay.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated anew instead of reusing convertView, which is why the class
            // suppresses the ViewHolder lint warning.
            View item_pay = getLayoutInflater().inflate(
                    R.layout.item_pay_popupwindow, null);

            ImageView pay_icon = (ImageView) item_pay
                    .findViewById(R.id.imageView_pay_icon);
            pay_icon.setImageResource(Data_pay.get(position).getPay_icon());

            TextView pay_name = (TextView) item_pay
                    .findViewById(R.id.textView_pay_name);
            pay_name.setText(Data_pay.get(position).getPay_name());

            ImageView pay_isSelect = (ImageView) item_pay
                    .findViewById(R.id.imageView_pay_isSelect);
            if (selectedPosition == position) {
                pay_isSelect.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the tick's space, so the labels stay aligned
                // whether or not a row is selected.
                pay_isSelect.setVisibility(View.INVISIBLE);
            }

            return item_pay;
        }

    }

    /**
     * One channel row: an icon resource, a display label, and the channel code that becomes
     * CHANNEL when the row is tapped.
     */
    class PayListViewItem {
        private int pay_icon;
        private String pay_name;
        private String pay_channel;

        public PayListViewItem(int pay_icon, String pay_name, String pay_channel) {
            this.pay_icon = pay_icon;
            this.pay_name = pay_name;
            this.pay_channel = pay_channel;
        }

        public int getPay_icon() {
            return pay_icon;
        }

        public void setPay_icon(int pay_icon) {
            this.pay_icon = pay_icon;
        }

        public String getPay_name() {
            return pay_name;
        }

        public void setPay_name(String pay_name) {
            this.pay_name = pay_name;
        }

        public String getPay_channel() {
            return pay_channel;
        }

        public void setPay_channel(String pay_channel) {
            this.pay_channel = pay_channel;
        }

    }

    // 点击事件监听方法
    @Override
    public void onClick(View v) {
        // Dispatches clicks by view id for the title bar, the help text and the pay popup's views.
        // Row buttons use their own listener classes instead.
        switch (v.getId()) {
            case R.id.image_back:
                Intent data = new Intent();
                // Result code 1 with an empty intent, the same result the back key gives in
                // onKeyDown.
                setResult(1, data);
                finish();
                break;
            case R.id.tv_help:
                popupdialog() ;
                break;
            case R.id.layout_pay_footer:
                Toast.makeText(GoodOrderActivity.this, "更多支付方式敬请期待",
                        Toast.LENGTH_SHORT).show();
                break;
            case R.id.imageView_pay_back:
                // The back icon and the popup's background area both just close the popup, leaving
                // price, orderId and CHANNEL set.
                popWindow.dismiss();
                break;
            case R.id.relativeLayout1_pay:
                popWindow.dismiss();
                break;
            case R.id.textView_confirm_pay://确认支付调取PaymentTask这个类
                // A channel must have been chosen. price is always set by a pay tap before the
                // popup can appear, and an empty price sends nothing.
                if (CHANNEL != null) {
                    String amountText = price;
                    if (!amountText.equals("")) {
                        // The currency symbol, commas and whitespace are stripped from the raw
                        // order money in yuan, and the rest is converted to fen. Example: "12.50"
                        // and "12.5" give 1250. The result must fit an int, and any other
                        // character makes BigDecimal throw.
                        String cleanString = amountText.toString().replaceAll(
                                String.format(
                                        "[%s, \\s]",
                                        NumberFormat.getCurrencyInstance(Locale.CHINA)
                                                .getCurrency()
                                                .getSymbol(Locale.CHINA)), "");
                        // intValue drops any fraction left after moving the point two places.
                        // Example: "0.005" becomes 0.5 and is sent as 0. A cleaned string that is
                        // not a number throws NumberFormatException here.
                        int amount = new BigDecimal(cleanString).movePointRight(2).intValue();
                        // The task unhooks the confirm button before posting, so further taps do
                        // nothing until the result comes back.
                        new PaymentTask().execute(new PaymentRequest(CHANNEL,
                                amount, orderId));
                        Log.e("ping++提交参数", "CHANNEL:" + CHANNEL
                                + "amount:" + amount + "orderId" + orderId);
                    }
                } else {
                    Toast.makeText(this, "请选择一种支付方式", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
        }
    }

    //点击帮助后的对话框
    private void popupdialog() {
      // Shows a confirmation dialog. Confirming opens the dialer with the number filled in, and
      // ACTION_DIAL does not place the call itself.
      DeleteDialog  deleteDialog = new DeleteDialog(new DeleteDialog.dialogClickOnListenner() {
            @Override
            public void sure() {
                Uri uri = Uri.parse("tel:000-0000000");
                //针对这个意图的处理应该是拨号，但不执行，用户点击后才执行
                Intent it = new Intent(Intent.ACTION_DIAL, uri);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(it);
            }
        }, "联系客服电话 000-0000000");
        deleteDialog.show(this.getSupportFragmentManager(), null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes with result 1, like the back icon, and returns true to consume the
        // event. Other keys get the default handling.
        boolean flag = true;
        // 如果是返回键,设置结果并关闭当前页面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent data = new Intent();
            setResult(1, data);
            finish();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

}
