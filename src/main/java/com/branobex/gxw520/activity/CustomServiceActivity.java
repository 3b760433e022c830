/*
 * Shows a customer-service screen with a flipping news ticker at the top and rows for the mall's
 * online service and phone calls. onCreate reads the two link extras, binds views in initUI,
 * attaches click handlers and builds the flipper adapter in setUI, then requests articles in
 * initLettersData. The adapter has to exist before the network reply arrives, because
 * setGXWLetterData hands it the articles appended to list_gxw_news. Every tap goes through the one
 * onClick switch, keyed on view id.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.volley.VolleyError;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.ViewFlitterAdapter;
import com.branobex.gxw520.model.Acticle;
import com.branobex.gxw520.model.ArticleList;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;

import java.util.ArrayList;
import java.util.List;

public class CustomServiceActivity extends BaseActivityPermisionActivity implements View.OnClickListener {
    private ViewFlipper viewfilpper_new_letter;
    /**
     * Flipper adapter for the ticker, created in setUI and later given list_gxw_news by
     * setGXWLetterData.
     */
    private ViewFlitterAdapter<ArticleList> articleBeanViewFlitterAdapter;
    /**
     * Holds the ticker articles. The same list object is passed to the adapter, so anything
     * appended here is what the flipper shows on its next refresh.
     */
    private ArrayList<ArticleList> list_gxw_news = new ArrayList<>();

    private String shoppingServiceLink, carServiceLink;
    private TextView tv_title, tv_more;
    private ImageView image_back;
    private RelativeLayout relative_shaopping_online_service, relative_car_online_service, relative_phone_service;

    /**
     * Static launcher. It stores both links under the same keys that onCreate reads back, so the
     * keys in both places must stay in step.
     */
    public static void openCustomServiceActivity(Context mContext, String shoppingServiceLink, String carServiceLink) {
        Intent intent = new Intent(mContext, CustomServiceActivity.class);
        intent.putExtra("shoppingServiceLink", shoppingServiceLink);
        intent.putExtra("carServiceLink", carServiceLink);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_service);
        Intent intent = getIntent();
        shoppingServiceLink = intent.getStringExtra("shoppingServiceLink");
        carServiceLink = intent.getStringExtra("carServiceLink");
        initUI();
        setUI();
        initLettersData();
    }

    /**
     * Asks the API for the article list. On a successful reply the JSON is parsed into an Acticle,
     * its articles are appended to list_gxw_news, and the flipper is refreshed.
     */
    private void initLettersData() {
        ApiClient.request_article_data(this, new VolleyListener() {
            @Override
            public void onResponse(String jsonStr) {
                Acticle acticle = GsonUtils.parseJSON(jsonStr, Acticle.class);
                List<ArticleList> articleList = acticle.getArticleList();
                // addAll appends rather than replaces, so each successful reply adds to whatever
                // the list already holds.
                list_gxw_news.addAll(articleList);
                setGXWLetterData();
            }

            @Override
            public void onErrorResponse(VolleyError arg0) {

            }
        });
    }

    private void initUI() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        viewfilpper_new_letter = (ViewFlipper) findViewById(R.id.viewfilpper_new_letter);
        tv_more = (TextView) findViewById(R.id.tv_more);
        tv_more.setOnClickListener(this);
        relative_shaopping_online_service = (RelativeLayout) findViewById(R.id.relative_shaopping_online_service);
        relative_car_online_service = (RelativeLayout) findViewById(R.id.relative_car_online_service);
        relative_phone_service = (RelativeLayout) findViewById(R.id.relative_phone_service);
    }

    private void setUI() {
        tv_title.setText("客户服务");
        image_back.setOnClickListener(this);
        relative_shaopping_online_service.setOnClickListener(this);
        relative_car_online_service.setOnClickListener(this);
        relative_phone_service.setOnClickListener(this);
        // Binds the adapter to the flipper with an item layout and push-up in/out animations. The
        // adapter holds no data until setGXWLetterData fills it.
        articleBeanViewFlitterAdapter = new ViewFlitterAdapter<ArticleList>(0, this, R.layout.item_viewflipper, viewfilpper_new_letter, R.anim.push_up_in, R.anim.push_up_out);
    }

    /**
     * 设置快讯轮播数据
     */
    private void setGXWLetterData() {
        // Passes the list that initLettersData fills, then calls notifyData so the flipper redraws
        // its items.
        articleBeanViewFlitterAdapter.setData(list_gxw_news, "", "");
        articleBeanViewFlitterAdapter.notifyData();//视图更新
    }

    @Override
    public void onClick(View v) {
        // Back finishes the screen and the "more" link opens the full news list. The shopping row
        // opens the mall's online service, and the car-service and phone rows each dial a fixed
        // number.
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_more:
                GXWLettersActivity.openLettersActivity(this);
                break;
            case R.id.relative_shaopping_online_service://商城客服
                SettingUtiles.openMallOnlineService(this);
                break;
            case R.id.relative_car_online_service://车服务客服
                SettingUtiles.callPhone(CustomServiceActivity.this, "0000-0000000");
                break;
            case R.id.relative_phone_service:
                SettingUtiles.callPhone(CustomServiceActivity.this, "400-0000-000");
                break;
        }
    }
}
