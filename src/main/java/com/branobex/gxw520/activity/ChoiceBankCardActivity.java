/*
 * Lets the user pick one of their bank cards and returns it to the caller. The card list is
 * fetched once in onCreate by a signed POST and shown in a RecyclerView, where the row at
 * selectPosition gets the selected icon. A row tap sends the card's fields and position back in
 * the result Intent and closes the screen.
 */
package com.branobex.gxw520.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.branobex.gxw520.R;
import com.branobex.gxw520.constants.IConstants;
import com.branobex.gxw520.dialog.LoadDialog;
import com.branobex.gxw520.model.mobileshop.ListBankcard;
import com.branobex.gxw520.model.mobileshop.MyBankData;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.HTTPUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoiceBankCardActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView image_back;
    private TextView tv_title;
    private RecyclerView recycler_choice_bank;
    private int userId;
    private ArrayList<ListBankcard> list_bank = new ArrayList<>();
    /**
     * Index of the highlighted row; -1 means none is highlighted. It comes from the caller's extra
     * and is returned on selection, so passing it back into openChoiceBankActivity highlights the
     * same row again.
     */
    private int selectPosition = -1;
    private RecyclerViewChoiceBankAdapter recyclerViewChoiceBankAdapter;
    /**
     * Uses request code 2. With a fragment, the fragment's onActivityResult receives the result.
     * Otherwise mContext must be an Activity, or the cast throws ClassCastException.
     */
    public static void openChoiceBankActivity(Context mContext, Fragment mFragment, int selectPosition) {
        Intent intent = new Intent(mContext, ChoiceBankCardActivity.class);
        intent.putExtra("position", selectPosition);
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, 2);
        } else {
            ((Activity) mContext).startActivityForResult(intent, 2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_bank_card);
        selectPosition = getIntent().getIntExtra("position", -1);
        userId = SettingUtiles.getUserId(this);
        // setUI needs the views bound by initUI, and the adapter must exist before initMyBankData,
        // because its response handler calls recyclerViewChoiceBankAdapter.
        initUI();
        setUI();
        initMyBankData();
    }

    private void initMyBankData() {
        // One timestamp is used for both access_token and timestamp, so the two values sent always
        // correspond.
        long timeTamp = SettingUtiles.getTimeTamp();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", "" + userId);
        params.put("session_id", "" + SettingUtiles.getSessionId(this));
        params.put("access_token", SettingUtiles.getMD5(timeTamp));
        params.put("timestamp", "" + timeTamp);
        params.put("client_type", "android");
        LoadDialog.show(this);
        HTTPUtils.post(this, IConstants.URL.url_mobile_shop_my_bank, params, new VolleyListener() {
            @Override
            public void onResponse(String arg0) {

                // Cleared before the status check: a reply with a status other than "2" leaves an
                // empty list, while a network error leaves the previous rows untouched.
                list_bank.clear();
                MyBankData myBankData = GsonUtils.parseJSON(arg0, MyBankData.class);
                String status = myBankData.getStatus();
                if ("2".equals(status)) {
                    List<ListBankcard> listBankcard = myBankData.getListBankcard();
                    list_bank.addAll(listBankcard);
                }
                // Notified and dismissed on every successful response, whatever the status, so the
                // dialog shown above never stays open.
                recyclerViewChoiceBankAdapter.notifyDataSetChanged();
                LoadDialog.dismiss(ChoiceBankCardActivity.this);
            }

            @Override
            public void onErrorResponse(VolleyError arg0) {
                LoadDialog.dismiss(ChoiceBankCardActivity.this);
            }
        });
    }

    private void initUI() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        recycler_choice_bank = (RecyclerView) findViewById(R.id.recycler_choice_bank);

    }

    private void setUI() {
        tv_title.setText("选择银行卡");
        image_back.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recycler_choice_bank.setLayoutManager(linearLayoutManager);
        recyclerViewChoiceBankAdapter = new RecyclerViewChoiceBankAdapter(this, R.layout.item_recycler_choice_bank, list_bank);
        recycler_choice_bank.setAdapter(recyclerViewChoiceBankAdapter);
        RecyclerViewItemListenner recyclerViewItemListenner = new RecyclerViewItemListenner();
        recyclerViewChoiceBankAdapter.setOnItemClickListener(recyclerViewItemListenner);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                this.finish();
                break;
        }
    }

    class RecyclerViewChoiceBankAdapter extends CommonAdapter<ListBankcard> {
        public RecyclerViewChoiceBankAdapter(Context context, int layoutId, List<ListBankcard> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, ListBankcard listBankcard, int position) {
            // Rows are rebound on each notifyDataSetChanged, so the icon follows the current
            // selectPosition.
            TextView tv_bank_name = holder.getView(R.id.tv_bank_name);
            ImageView image_choice_bank = holder.getView(R.id.image_choice_bank);
            if (selectPosition == position) {
                image_choice_bank.setImageResource(R.drawable.sex_selected);
            } else {
                image_choice_bank.setImageResource(R.drawable.sex_nomal);
            }
            // For example, a bank name "X" with tail code 1234 shows as X(尾号1234).
            tv_bank_name.setText("" + listBankcard.getBankName() + "(尾号" + listBankcard.getBankTailCode() + ")");
        }
    }

    class RecyclerViewItemListenner implements MultiItemTypeAdapter.OnItemClickListener {

        /**
         * Records the tapped index, redraws so the new row shows as selected, then returns that
         * card's name, number, id, tail code and position in the result Intent. The result code is
         * RESULT_CANCELED, and finish follows immediately.
         */
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            selectPosition = position;
            recyclerViewChoiceBankAdapter.notifyDataSetChanged();
            Intent intent = new Intent();
            intent.putExtra("bank_name", list_bank.get(position).getBankName());
            intent.putExtra("bank_code", list_bank.get(position).getBankCard());
            intent.putExtra("bank_id", list_bank.get(position).getId());
            intent.putExtra("bankTailCode", list_bank.get(position).getBankTailCode());
            intent.putExtra("position", selectPosition);
            setResult(Activity.RESULT_CANCELED, intent);
            finish();
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Returning false leaves long presses unhandled.
            return false;
        }
    }
}
