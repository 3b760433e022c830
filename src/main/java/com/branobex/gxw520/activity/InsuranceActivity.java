/*
 * Shows an insurance detail screen whose title and sections depend on the type extra: 0 shows a
 * return-shipping section, and any other value shows a request link instead. openInsuranceActivity
 * puts type and order_id into the Intent, and onCreate reads them back. initUI finds the views and
 * attaches adapters, setUI sets the click handlers, and initDifferentTypeUI adjusts the layout and
 * fills both lists. Two adapters draw rows from string lists held by the activity. Clicks close
 * the screen, place a phone call or open RequestLiabilityInsuranceActivity with mode 0 or 1.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.widget.ListView4ScrollView;

import java.util.ArrayList;

public class InsuranceActivity extends BaseActivityPermisionActivity implements View.OnClickListener {

    private ImageView image_back;
    private TextView tv_title, tv_my_request, tv_operate;
    private ListView4ScrollView listview_progress;
    private TextView tv_safeguard_content;
    private LinearLayout linear_shipping_xian;
    private TextView tv_shipping_premium, tv_maintaining_money, tv_company;
    private RelativeLayout relative_online_service, relative_phone_service;
    private ListView4ScrollView listview_good;

    /**
     * Read from the type extra, defaulting to 0 when absent, so a missing extra gives the shipping
     * layout.
     */
    private int fromType;
    /**
     * Read from the order_id extra; getStringExtra yields null when the extra is absent.
     */
    private String orderId;
    private InsuranceScheduleListViewAdapter mInsuranceScheduleListViewAdapter;// 保险详情
    private ListViewAdapterGood mListViewAdapterGood;// 商品
    /**
     * Both lists are handed to their adapters in initUI and filled in initGoodData.
     */
    private ArrayList<String> list_good = new ArrayList<String>();// 商品 数据
    private ArrayList<String> list_insurance = new ArrayList<String>();// 保险详情 数据

    /**
     * Callers start this screen here so the extras use the keys onCreate reads back.
     */
    public static void openInsuranceActivity(Context mContext, int fromType, String orderId) {
        Intent intent = new Intent(mContext, InsuranceActivity.class);
        intent.putExtra("type", fromType);
        intent.putExtra("order_id", orderId);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance);
        fromType = getIntent().getIntExtra("type", 0);
        orderId = getIntent().getStringExtra("order_id");
        initUI();
        setUI();
        // Must follow initUI and setUI because it uses the views and adapters created there.
        initDifferentTypeUI();
    }

    /**
     * Picks the title and section visibility from fromType, then fills the lists.
     */
    private void initDifferentTypeUI() {
        if (fromType == 0) {// 当fromType是0的时候
            tv_title.setText("退货运费险");
            linear_shipping_xian.setVisibility(View.VISIBLE);
            tv_my_request.setVisibility(View.GONE);
            tv_operate.setVisibility(View.GONE);
        } else {
            tv_title.setText("产品责任险");
            linear_shipping_xian.setVisibility(View.GONE);
            tv_my_request.setVisibility(View.VISIBLE);
            tv_my_request.setText("我的申请");
        }
        initGoodData();
    }

    /**
     * Adds two entries to list_good and five to list_insurance, notifying each adapter after its
     * list changes, so the lists show two and five rows.
     */
    private void initGoodData() {
        list_good.add("a");
        list_good.add("a");
        mListViewAdapterGood.notifyDataSetChanged();
        list_insurance.add("a");
        list_insurance.add("a");
        list_insurance.add("a");
        list_insurance.add("a");
        list_insurance.add("a");
        mInsuranceScheduleListViewAdapter.notifyDataSetChanged();
    }

    private void initUI() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // tv_my_request is the view with id tv_operate, and tv_operate below is tv_operate_bottom;
        // onClick switches on these ids, so keep the pairs aligned.
        tv_my_request = (TextView) findViewById(R.id.tv_operate);
        listview_progress = (ListView4ScrollView) findViewById(R.id.listview_progress);
        tv_safeguard_content = (TextView) findViewById(R.id.tv_safeguard_content);
        linear_shipping_xian = (LinearLayout) findViewById(R.id.linear_shipping_xian);
        tv_shipping_premium = (TextView) findViewById(R.id.tv_shipping_premium);
        tv_maintaining_money = (TextView) findViewById(R.id.tv_maintaining_money);
        tv_company = (TextView) findViewById(R.id.tv_company);
        relative_online_service = (RelativeLayout) findViewById(R.id.relative_online_service);
        relative_phone_service = (RelativeLayout) findViewById(R.id.relative_phone_service);
        listview_good = (ListView4ScrollView) findViewById(R.id.listview_good);
        tv_operate = (TextView) findViewById(R.id.tv_operate_bottom);


        // The adapters are created here so initGoodData can notify them later.
        mInsuranceScheduleListViewAdapter = new InsuranceScheduleListViewAdapter(this,
                R.layout.item_listview_insurance);
        mInsuranceScheduleListViewAdapter.setArrayListData(list_insurance);
        listview_progress.setAdapter(mInsuranceScheduleListViewAdapter);

        mListViewAdapterGood = new ListViewAdapterGood(this, R.layout.item_listview_insurance_good);
        mListViewAdapterGood.setArrayListData(list_good);
        listview_good.setAdapter(mListViewAdapterGood);
    }

    /**
     * Each view given a listener here needs a matching case in onClick, or its tap does nothing.
     */
    private void setUI() {
        image_back.setOnClickListener(this);
        relative_online_service.setOnClickListener(this);
        relative_phone_service.setOnClickListener(this);
        tv_operate.setOnClickListener(this);
        tv_my_request.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:// 返回
                finish();
                break;
            case R.id.relative_phone_service:// 电话客服
                SettingUtiles.callPhone(this, "");
                break;
            case R.id.tv_operate_bottom:
                // The bottom button opens the request screen with 0, the header link with 1.
                RequestLiabilityInsuranceActivity.openRequestLiabilityInsuranceActivity(this, 0);
                break;
            case R.id.tv_operate:// 我的申请
                RequestLiabilityInsuranceActivity.openRequestLiabilityInsuranceActivity(this, 1);
                break;
            default:
                break;
        }
    }

    /**
     * 保险详情
     */
    class InsuranceScheduleListViewAdapter extends CommonAdapter<String> {

        public InsuranceScheduleListViewAdapter(Context mContext, int layoutid) {
            super(mContext, layoutid);
        }

        /**
         * Draws a vertical timeline. Row 0 gets the big point, a selected message and a hidden
         * upper line. The last row hides the lower line, so with five entries the line runs from
         * row 0's point to row 4's.
         */
        @Override
        public void getView(ViewHolder holder, String object, int position) {
            ImageView image_point = holder.getView(R.id.image_point);// 点
            TextView tv_message = holder.getView(R.id.tv_message);// 消息
            TextView tv_time = holder.getView(R.id.tv_time);// 时间
            TextView tv_line = holder.getView(R.id.tv_line);// 竖线
            TextView tv_line2 = holder.getView(R.id.tv_line2);// 竖线

            if (position == 0) {
                tv_message.setSelected(true);
                image_point.setImageResource(R.mipmap.big_point_guarantee);
                tv_line.setVisibility(View.INVISIBLE);
            } else {
                tv_message.setSelected(false);
                image_point.setImageResource(R.mipmap.small_pointguarantee);
                tv_line.setVisibility(View.VISIBLE);
            }
            // Compares against list_insurance, the same list this adapter was given in initUI.
            if (position == (list_insurance.size() - 1)) {
                tv_line2.setVisibility(View.GONE);
            } else {
                tv_line2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 商品
     */
    class ListViewAdapterGood extends CommonAdapter<String> {

        public ListViewAdapterGood(Context mContext, int layoutid) {
            super(mContext, layoutid);
        }

        @Override
        public void getView(ViewHolder holder, String object, int position) {
            ImageView image_good = holder.getView(R.id.image_good);// 商品图片
            TextView tv_good_name = holder.getView(R.id.tv_good_name);// 商品 名字
            TextView tv_price = holder.getView(R.id.tv_price);// 价格
            TextView tv_good_num = holder.getView(R.id.tv_good_num);// 商品数量
        }
    }
}
