/*
 * Shows one after-sales record, chosen by the ret_id extra, by placing a fragment in
 * relative_fragment. The record's detail is requested at start and again on each new intent. The
 * fragment is then picked in this order: the isWriteLogisticSuccess flag gives the
 * logistics-success page, refound_status "1" gives the plain success page, and any other record
 * gets the in-progress page, which receives the parsed detail data.
 */
package com.branobex.gxw520.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.branobex.gxw520.R;
import com.branobex.gxw520.fragment.AfterSalseInProgressFragment;
import com.branobex.gxw520.fragment.AfterSalseSuccessFragment;
import com.branobex.gxw520.model.AfterDetailData;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;

public class AfterSalseDetailsActivity extends BaseActivityPermisionActivity implements View.OnClickListener {

    private ImageView image_back;

    private TextView tv_title;
    private String ret_id;
    private AfterDetailData mAfterDetailData;
    /**
     * Read from the intent; while true it outranks the refund status in openFragment.
     */
    private boolean isWriteLogisticSuccess;

    /**
     * Starts the detail screen with the record id and the logistics flag as extras.
     */
    public static void openAfterSalseDetailActivity(Context mContext,String retId,boolean isWriteLogisticSuccess) {

        Intent intent = new Intent(mContext, AfterSalseDetailsActivity.class);
        intent.putExtra("ret_id",retId);
        intent.putExtra("isWriteLogisticSuccess",isWriteLogisticSuccess);
        mContext.startActivity(intent);

    }

    /**
     * Same extras as openAfterSalseDetailActivity, but started for a result with request code 21.
     * The cast requires mContext to be an Activity.
     */
    public static void openAfterSalseDetailActivityWithResult(Context mContext,String retId,boolean isWriteLogisticSuccess) {

        Intent intent = new Intent(mContext, AfterSalseDetailsActivity.class);
        intent.putExtra("ret_id",retId);
        intent.putExtra("isWriteLogisticSuccess",isWriteLogisticSuccess);
        ((Activity) mContext).startActivityForResult(intent, 21);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_salse_details);
        image_back = (ImageView) findViewById(R.id.image_back);
        image_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("售后详情");
        ret_id = getIntent().getStringExtra("ret_id");
        isWriteLogisticSuccess = getIntent().getBooleanExtra("isWriteLogisticSuccess", false);
        initAfterDetailData();
        // The fragment is chosen at once from the intent flag, and again when the detail response
        // arrives (a refunded return then shows the success page). Without the flag, the
        // in-progress fragment is shown until then.
        openFragment(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras. The reloaded data chooses the
        // fragment again.
        setIntent(intent);
        ret_id = getIntent().getStringExtra("ret_id");
        isWriteLogisticSuccess = getIntent().getBooleanExtra("isWriteLogisticSuccess", false);
        initAfterDetailData();
    }
    private void initAfterDetailData() {
        CommonData commomData=new CommonData();
        // The request body holds the current user id as a string and the record id.
        commomData.setUserid(SettingUtiles.getUserId(this)+"");
        commomData.setRet_id(ret_id);
        Gson gson=new Gson();
        String info = gson.toJson(commomData);
        ApiClient.request_get_return_detail(this, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure only a toast is shown; the fragment picked earlier stays in place.
                Toast.makeText(AfterSalseDetailsActivity.this, "获取售后详情失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String result) {
                mAfterDetailData = GsonUtils.parseJSON(result,AfterDetailData.class);
                String agree_apply = mAfterDetailData.getAgree_apply();
                String return_type = mAfterDetailData.getReturn_type();
                String return_status = mAfterDetailData.getReturn_status();
                String refound_status = mAfterDetailData.getRefound_status();
                String return_sn = mAfterDetailData.getReturn_sn();
                // Only refound_status "1" counts as success here.
                openFragment("1".equals(refound_status));
            }
        });
    }

    /**
     * replace swaps out whatever fragment is in relative_fragment, so each call leaves one page
     * showing. commitAllowingStateLoss lets a response that arrives after the state is saved still
     * commit, though that change can be lost if the screen is restored.
     */
    private void openFragment(boolean isSuccess) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment fragment =null;
        if(isWriteLogisticSuccess){
            fragment = AfterSalseSuccessFragment.newInstance(true);
        }else{
            if(isSuccess){
                fragment = AfterSalseSuccessFragment.newInstance(false);
            }else{
                AfterSalseInProgressFragment inProgressFragment = new AfterSalseInProgressFragment();
                // On the call from onCreate no response has arrived yet, so mAfterDetailData may
                // still be null here.
                inProgressFragment.setDetailData(mAfterDetailData);
                fragment = inProgressFragment;
            }
        }
        transaction.replace(R.id.relative_fragment, fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
        }
    }
}
