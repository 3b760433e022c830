/*
 * Shows either a three-tab ranking screen or a shop-street screen, chosen by the select_type extra
 * that openRankingActivity puts on the intent. onCreate reads that extra, binds views in initUI,
 * and then setUI sets up one of the two modes. In both modes the content area
 * relative_ranking_fragment is filled by initFragment with a HotSalseAndHotSearchFragment built
 * from an index. In ranking mode each tab click goes through initUIState, which resets the
 * selection state of every tab, marks one, records the index in selectType and swaps the fragment.
 * The unread-message badge is refreshed whenever the base activity reports a count.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.commonclass.PopupWindowGoodDetailMore;
import com.branobex.gxw520.commonclass.PublicClass;
import com.branobex.gxw520.fragment.HotSalseAndHotSearchFragment;
import com.branobex.gxw520.utiles.SettingUtiles;

/*排行榜*/
public class RankingActivity extends BaseActivityPermisionActivity implements View.OnClickListener {

    public ImageView image_back;//返回
    private TextView tv_title;//标题
    private ImageView image_more;//更多
    /**
     * Helper that builds the drop-down for the more button; it is created only in shop-street
     * mode.
     */
    private PopupWindowGoodDetailMore popupWindowMore;//弹出框

    private LinearLayout linear_hot_salse_search;
    private RelativeLayout relative_hot_sale;
    private ImageView image_hot_sale;
    private TextView tv_hot_salse;
    private RelativeLayout relative_hot_search;
    private ImageView image_hot_search;
    private TextView tv_hot_search;
    private RelativeLayout relative_people_shop;
    private ImageView image_people_shop;
    private TextView tv_people_shop;
    private PublicClass publicClass;
    private TextView tv_message_num;//消息数量

    public RelativeLayout relative_title_ranking;
    /**
     * Starts as the select_type extra, or 0 when the extra is absent; in ranking mode initUIState
     * overwrites it with the current tab index 0 to 2, while shop-street mode leaves it at 3.
     */
    private int selectType = 0;
    /**
     * Assigned only in shop-street mode, which is the only mode where image_more stays visible and
     * so can be clicked.
     */
    private PopupWindow mPopupWindowMore;//更多popupWindow

    /**
     * Any value other than 3 opens ranking mode, and ranking mode always starts on tab 0 whatever
     * value was passed.
     */
    public  static void openRankingActivity(Context mContext,int selectType){
        Intent intent = new Intent(mContext,RankingActivity.class);
        intent.putExtra("select_type",selectType);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        selectType = getIntent().getIntExtra("select_type",0);
        publicClass = new PublicClass(this);
        initUI();
        setUI();
    }
    /*初始化UI*/
    private void initUI() {
        // For this screen the shared title bar's divider line and share icon are hidden and its
        // message badge area is shown.
        View line = findViewById(R.id.tv_title_line);
        line.setVisibility(View.GONE);
        relative_title_ranking = (RelativeLayout) findViewById(R.id.relative_title_ranking);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        RelativeLayout relative_message = (RelativeLayout) findViewById(R.id.relative_message_popup);
        relative_message.setVisibility(View.VISIBLE);
        View image_share = findViewById(R.id.image_share);
        image_share.setVisibility(View.GONE);
        image_more = (ImageView) findViewById(R.id.image_more);
        tv_message_num = (TextView) findViewById(R.id.tv_message_num);

        linear_hot_salse_search = (LinearLayout) findViewById(R.id.linear_hot_salse_search);
        relative_hot_sale = (RelativeLayout) findViewById(R.id.relative_hot_sale);
        image_hot_sale = (ImageView) findViewById(R.id.image_hot_sale);
        tv_hot_salse = (TextView) findViewById(R.id.tv_hot_salse);
        relative_hot_search = (RelativeLayout) findViewById(R.id.relative_hot_search);
        image_hot_search = (ImageView) findViewById(R.id.image_hot_search);
        tv_hot_search = (TextView) findViewById(R.id.tv_hot_search);
        relative_people_shop = (RelativeLayout) findViewById(R.id.relative_people_shop);
        image_people_shop = (ImageView) findViewById(R.id.image_people_shop);
        tv_people_shop = (TextView) findViewById(R.id.tv_people_shop);
    }

    @Override
    protected void getServiceNoReadMessageNum(int dataNo) {
        super.getServiceNoReadMessageNum(dataNo);
        publicClass.setMessageContent(tv_message_num,dataNo);
        SettingUtiles.setServiceMessageNum(RankingActivity.this,dataNo);
    }

    private void setUI() {
        // Shop-street mode hides the tab row, sets the title, builds the more-popup once and shows
        // fragment index 2 directly, the same index the third ranking tab uses.
        if(selectType == 3){//店铺街传过来的
            linear_hot_salse_search.setVisibility(View.GONE);
            tv_title.setText("店铺街");

            if( popupWindowMore == null){
                popupWindowMore = new PopupWindowGoodDetailMore();
            }

            mPopupWindowMore = popupWindowMore.initPopupWindow(RankingActivity.this);
            
            initFragment(2);
        } else {//要看排行榜的
            image_more.setVisibility(View.GONE);
            linear_hot_salse_search.setVisibility(View.VISIBLE);
            tv_title.setText("排行榜");
            relative_hot_sale.setOnClickListener(this);
            relative_hot_search.setOnClickListener(this);
            relative_people_shop.setOnClickListener(this);

            initUIState(0);
        }



        // Both listeners are registered in both modes, but in ranking mode image_more is GONE, so
        // its listener cannot fire there.
        image_back.setOnClickListener(this);
        image_more.setOnClickListener(this);
    }

    /**
     * All six views are cleared first, so at most one tab pair is highlighted; an index outside 0
     * to 2 highlights none but still reaches initFragment.
     */
    private void initUIState(int selectPosition) {
        selectType = selectPosition;
        image_hot_sale.setSelected(false);
        tv_hot_salse.setSelected(false);
        image_hot_search.setSelected(false);
        tv_hot_search.setSelected(false);
        image_people_shop.setSelected(false);
        tv_people_shop.setSelected(false);

        switch (selectPosition){
            case 0:
                image_hot_sale.setSelected(true);
                tv_hot_salse.setSelected(true);
                break;
            case 1:
                image_hot_search.setSelected(true);
                tv_hot_search.setSelected(true);
                break;
            case 2:
                image_people_shop.setSelected(true);
                tv_people_shop.setSelected(true);
                break;
        }
        initFragment(selectType);
    }

    /*初始化fragment*/
    private void initFragment(int selectType) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        HotSalseAndHotSearchFragment hotSalseAndHotSearchFragment = HotSalseAndHotSearchFragment.getFragment(selectType);
        transaction.replace(R.id.relative_ranking_fragment,hotSalseAndHotSearchFragment);
        // Lets the commit go through even after the activity state has been saved, at the cost
        // that this replacement can be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back://返回
                finish();
                break;
            case R.id.image_more:
                mPopupWindowMore.showAsDropDown(image_more, 0, 0);
                break;
            case R.id.relative_hot_sale:
                initUIState(0);
                break;
            case R.id.relative_hot_search:
                initUIState(1);
                break;
            case R.id.relative_people_shop:
                initUIState(2);
                break;
        }
    }




}
