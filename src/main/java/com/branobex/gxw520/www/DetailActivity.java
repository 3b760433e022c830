/*
 * Shows one product's details. onCreate reads the "goodsid" extra, and initData requests the
 * product detail over the network. Only after that response is parsed does initUI wire the tab
 * labels and buttons and build a three-page ViewPager, so before that nothing on screen responds
 * to clicks. The goodsId and goodsDetail fields are shared by the pager fragments and the order
 * screen. Tab clicks and page scrolling both recolor the labels and switch the underline views to
 * mark the current page. The cart and buy buttons check the stored login state first; when logged
 * out they open the login screen for a result, and onActivityResult resumes the pending action by
 * request code.
 */
package com.branobex.gxw520.www;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.xinbo.utils.ConnectionUtils;
import com.xinbo.utils.GsonUtils;
import com.xinbo.utils.VolleyListener;
import com.branobex.fragment.FragmentDetailComment;
import com.branobex.fragment.FragmentDetailCommodity;
import com.branobex.fragment.FragmentDetailFeature;
import com.branobex.gxw520.R;
import com.branobex.model.Detail.GoodsDetail;
import com.branobex.model.Detail.GoodsDetailCommodity;
import com.branobex.model.User.Result;
import com.branobex.utils.ApiClient;
import com.branobex.utils.ChangeDataToJsonUtiles;
import com.branobex.utils.SettingUtils;
import com.branobex.utils.ToastUtiles;

@SuppressLint("NewApi")
public class DetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Tab labels for pager pages 0, 1 and 2; the one for the current page is colored orange and
     * the others black.
     */
    private TextView mTextView1;
    private TextView mTextView2;
    private TextView mTextView3;
    /**
     * Underline views under the three tab labels; each tab handler leaves exactly one of them
     * visible, matching the orange label.
     */
    private TextView line1;
    private TextView line2;
    private TextView line3;
    private ViewPager mViewPager;
    /**
     * Product id from the "goodsid" extra, null if the extra is absent; it goes into the detail
     * request and is handed to every page and to the order screen.
     */
    private String goodsId;
    /**
     * Assigned only in the detail request's success callback, so it is null until then; initUI
     * runs after the assignment, so the pages see the parsed value.
     */
    private GoodsDetail goodsDetail;
    private TextView tv_addToShoppingCart;
    private TextView tv_buy;
    /**
     * When true, onPageScrolled leaves the tab highlight unchanged.
     */
    private boolean ispress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        goodsId = getIntent().getStringExtra("goodsid");
        // Must follow setContentView, because the success callback calls initUI, which looks up
        // views in this layout.
        initData();//加载数据
    }

    /**
     * 拼装请求商品详情的json字符串
     */
    private String getDetailUrlInfo(int mark, String productid) {
        // Builds the JSON by concatenation and inserts productid unquoted: mark 0 and productid
        // "123" give {"mark":0,"productid":123}, and a null goodsId gives "productid":null.
        String item = "{\"mark\":" + mark + ",\"productid\":" + productid + "}";
        return item;
    }


    private void initData() {

        // When offline only a toast is shown and initUI never runs, so the tabs, pager and buttons
        // stay unwired.
        boolean connected = ConnectionUtils.isConnected(this);
        if (connected) {
            String urlInfo = getDetailUrlInfo(0, goodsId);
            ApiClient.getDetail(this, urlInfo, new VolleyListener() {
                @Override
                public void onResponse(String arg0) {
                    // The order matters: goodsDetail must be set before initUI builds the adapter,
                    // because page 0 is constructed with its current value.
                    GoodsDetailCommodity goodsDetailCommodity = GsonUtils.parseJSON(arg0, GoodsDetailCommodity.class);
                    goodsDetail = goodsDetailCommodity.getGoodsDetail();
                    initUI();
                }

                @Override
                public void onErrorResponse(VolleyError arg0) {
                    // On a failed request initUI is not called either, leaving the screen without
                    // listeners or pager pages.
                    Toast.makeText(DetailActivity.this, "数据加载超时", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Lets the commodity page switch the pager: the fragment reports a page index i and the pager
     * scrolls to it.
     */
    private void callBack(FragmentDetailCommodity detailCommodity) {
        detailCommodity.setOnFragmentDetailCommodityListener(new FragmentDetailCommodity.OnFragmentDetailCommodityListener() {
            @Override
            public void onClickChange(int i) {
                mViewPager.setCurrentItem(i);
            }
        });
    }

    /**
     * Each clickable view gets this activity as its listener, and onClick tells them apart by view
     * id.
     */
    private void initUI() {

        ImageView detail_back = (ImageView) findViewById(R.id.imageView_detail_back);
        detail_back.setOnClickListener(this);

        mTextView1 = (TextView) findViewById(R.id.textView1);
        mTextView1.setOnClickListener(this);
        mTextView2 = (TextView) findViewById(R.id.textView2);
        mTextView2.setOnClickListener(this);
        mTextView3 = (TextView) findViewById(R.id.textView3);
        mTextView3.setOnClickListener(this);
        line1 = (TextView) findViewById(R.id.textView_line);
        line2 = (TextView) findViewById(R.id.textView_line2);
        line3 = (TextView) findViewById(R.id.textView_line3);
        tv_addToShoppingCart = (TextView) findViewById(R.id.tv_addToShoppingCart);
        tv_addToShoppingCart.setOnClickListener(this);
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        tv_buy.setOnClickListener(this);

        // Runs last because the page listener reads the label and underline fields assigned above.
        initPager();
    }

    private void initPager() {

        mViewPager = (ViewPager) findViewById(R.id.ViewPager1);
        // Fixed three-page adapter: position 0 is the commodity page, 1 the feature page and 2 the
        // comment page.
        FragmentPagerAdapter pagerAdpter = new FragmentPagerAdapter(
                getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public Fragment getItem(int position) {
                Fragment fragment = null;
                if (position == 0) {
                    // Receives goodsDetail as it is when the page is first created; later changes
                    // to the field do not reach an existing fragment.
                    FragmentDetailCommodity fragmentDetailCommodity = new FragmentDetailCommodity(goodsId, goodsDetail);
                    fragment = fragmentDetailCommodity;
                    // FragmentPagerAdapter calls getItem only when no fragment for that position
                    // is already in the FragmentManager, so instantiateItem attaches the listener
                    // to restored fragments as well.
                    callBack(fragmentDetailCommodity);
                } else if (position == 1) {
                    // The feature and comment pages are given only the product id.
                    fragment = new FragmentDetailFeature(goodsId);
                } else if (position == 2) {
                    fragment = new FragmentDetailComment(goodsId);
                }
                return fragment;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object item = super.instantiateItem(container, position);
                if (item instanceof FragmentDetailCommodity) {
                    callBack((FragmentDetailCommodity) item);
                }
                return item;
            }
        };
        mViewPager.setAdapter(pagerAdpter);
        // The highlight is driven by onPageScrolled, which reports the index of the leftmost
        // visible page; dragging from page 0 toward page 1 keeps position 0, so the highlight
        // changes only once page 1 fills the left edge.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {
                if (ispress) {

                } else {
                    if (position == 0) {
                        mTextView1.setTextColor(getResources().getColor(
                                R.color.orange));
                        mTextView2.setTextColor(getResources().getColor(
                                R.color.black));

                        mTextView3.setTextColor(getResources().getColor(
                                R.color.black));
                        line1.setVisibility(View.VISIBLE);
                        line2.setVisibility(View.GONE);
                        line3.setVisibility(View.GONE);
                    } else if (position == 1) {

                        mTextView1.setTextColor(getResources().getColor(
                                R.color.black));
                        mTextView2.setTextColor(getResources().getColor(
                                R.color.orange));
                        mTextView3.setTextColor(getResources().getColor(
                                R.color.black));
                        line1.setVisibility(View.GONE);
                        line2.setVisibility(View.VISIBLE);
                        line3.setVisibility(View.GONE);

                    } else if (position == 2) {
                        mTextView1.setTextColor(getResources().getColor(
                                R.color.black));
                        mTextView2.setTextColor(getResources().getColor(
                                R.color.black));
                        mTextView3.setTextColor(getResources().getColor(
                                R.color.orange));
                        line1.setVisibility(View.GONE);
                        line2.setVisibility(View.GONE);
                        line3.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * 添加到购物车
     */
    private void addToShoppingCart() {
        // The username comes from stored settings, and the request body pairs it with goodsid
        // under the keys "goodsid" and "username".
        String loginUserName = SettingUtils.getCurrentLoginUserName(this);
        boolean connected = ConnectionUtils.isConnected(this);
        if (connected) {
            String userInfo = ChangeDataToJsonUtiles.change2DataToJson("goodsid", goodsId, "username", loginUserName);
            ApiClient.putGoodsToShoppingCart(this, userInfo, new VolleyListener() {
                @Override
                public void onResponse(String arg0) {
                    // A false result from the server shows the failure toast; a network or server
                    // error is reported separately in onErrorResponse.
                    Result result = GsonUtils.parseJSON(arg0, Result.class);
                    Boolean isAdd = result.getResult();
                    if (isAdd) {
                        ToastUtiles.makeToast(DetailActivity.this, Gravity.CENTER, "添加购物车成功", Toast.LENGTH_SHORT);
                    } else {
                        ToastUtiles.makeToast(DetailActivity.this, Gravity.CENTER, "添加购物车失败,您的购物车已超过5件商品", Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError arg0) {
                    ToastUtiles.makeToast(DetailActivity.this, Gravity.CENTER, "添加失败", Toast.LENGTH_SHORT);
                }
            });
        } else {
            ToastUtiles.makeToast(this, Gravity.CENTER, "添加失败,当前网络不可用", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 在添加到购物车之前,需要先登入
     */
    private void judgeShoppingAlreadyLogin() {
        // Reads the stored login flag; when logged out, the cart request is deferred until the
        // login screen returns.
        boolean isAlreadyLogin = SettingUtils.getIsAlreadyLogin(this);
        if (isAlreadyLogin) {
            addToShoppingCart();
        } else {
            ToastUtiles.makeToast(this, Gravity.CENTER, "在添加到购物车之前需要先登入", Toast.LENGTH_SHORT);
            Intent intent = new Intent(this, LoginInterfaceActivity.class);
            // Request code 10 tells onActivityResult to retry the cart addition after login.
            startActivityForResult(intent, 10);
        }
    }

    private void judgeBuyAlreadyLogin() {
        boolean isAlreadyLogin = SettingUtils.getIsAlreadyLogin(this);
        if (isAlreadyLogin) {
            // The order screen gets isfromdetail true, the parsed detail object and the product
            // id; onActivityResult sends the same three extras after a login.
            Intent intent1 = new Intent(this, MakeSureOrderActivity.class);
            intent1.putExtra("isfromdetail", true);
            intent1.putExtra("goodsMessage", goodsDetail);
            intent1.putExtra("goods_id", goodsId);
            startActivity(intent1);
        } else {
            Toast.makeText(this, "请先登入", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, LoginInterfaceActivity.class);
            // Request code 11 tells onActivityResult to open the order screen after login.
            startActivityForResult(intent, 11);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pending action resumes whenever the returning activity supplies a non-null Intent;
        // resultCode is not examined, and a null Intent drops the action.
        if (data != null) {
            if (requestCode == 10) {
                addToShoppingCart();
            } else if (requestCode == 11) {
                Intent intent1 = new Intent(this, MakeSureOrderActivity.class);
                intent1.putExtra("isfromdetail", true);
                intent1.putExtra("goodsMessage", goodsDetail);
                intent1.putExtra("goods_id", goodsId);
                startActivity(intent1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tab clicks set the page and update the highlight immediately instead of waiting for
        // onPageScrolled to follow the scroll.
        switch (v.getId()) {
            case R.id.imageView_detail_back:
                finish();
                break;
            case R.id.textView1:
                mViewPager.setCurrentItem(0);
                mTextView1.setTextColor(getResources().getColor(R.color.orange));
                mTextView2.setTextColor(getResources().getColor(R.color.black));
                mTextView3.setTextColor(getResources().getColor(R.color.black));
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.GONE);
                line3.setVisibility(View.GONE);
                break;
            case R.id.textView2:
                mViewPager.setCurrentItem(1);
                mTextView1.setTextColor(getResources().getColor(R.color.black));
                mTextView2.setTextColor(getResources().getColor(R.color.orange));
                mTextView3.setTextColor(getResources().getColor(R.color.black));
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
                line3.setVisibility(View.GONE);
                break;
            case R.id.textView3:
                mViewPager.setCurrentItem(2);
                mTextView1.setTextColor(getResources().getColor(R.color.black));
                mTextView2.setTextColor(getResources().getColor(R.color.black));
                mTextView3.setTextColor(getResources().getColor(R.color.orange));
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
                line3.setVisibility(View.VISIBLE);
                break;
            // Buy and add-to-cart both go through a login check before acting.
            case R.id.tv_buy:
                judgeBuyAlreadyLogin();
                break;
            case R.id.tv_addToShoppingCart:
                judgeShoppingAlreadyLogin();
                break;
        }
    }
}
