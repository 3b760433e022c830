/*
 * Runs a screen where the user submits an order number and plays a card-flip lucky draw on a grid
 * of eight cells. onCreate builds the popup, binds the views and then fetches the draw list. The
 * first successful response lays out the draw area, and every response refreshes the
 * remaining-draw count and the user's prize list. A round runs as a chain of timed steps: the
 * start button shuffles and flips the cards, slides them to the start button and back, then arms
 * the tap handlers. A tap requests the draw, reveals the prize and fetches the list again, while
 * the isChoiceItem flag and the handlers keep rounds and requests from overlapping.
 */
package com.branobex.gxw520.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.ViewFlitterAdapter;
import com.branobex.gxw520.dialog.TBKGoodDetailDialog;
import com.branobex.gxw520.model.DrawEventBean;
import com.branobex.gxw520.model.DrawGoodListBean;
import com.branobex.gxw520.model.LuckyDrawDataModel;
import com.branobex.gxw520.model.OrderSnInputModel;
import com.branobex.gxw520.popup_window.PopupWindowLucyDrawGoods;
import com.branobex.gxw520.utiles.AnimUtil;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.ScreenUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Description  输入订单界面
 */

public class ShoppingOrderEntryActivity extends BaseActivityPermisionActivity implements View.OnClickListener{
    private Context mContext;
    private ImageView image_back;
    private TextView tv_title;
    private EditText edit_taoke_order_id;
    private Button btn_submit;
    private ViewFlipper mViewPlipper;
    private View linear_draw_input_order;
    /**
     * Feeds the ViewFlipper with other users' prize entries, two per item as set up in initUIS.
     */
    private ViewFlitterAdapter<DrawGoodListBean.DataBean.OtherPrizeListBean> articleFlitterAdapter;
    private ImageView image_lucy_draw;
    private RelativeLayout relative_viewflipper;
    private ScrollView scrollview;
    private TextView tv_draw_times , tv_already_draw;
    private ImageView image_start_draw;
    /**
     * The eight draw cells, in the id order 1, 2, 3, 6, 9, 8, 7, 4 as added in initUIS. Shuffled
     * prize images are assigned to them by index, and every round animates each of them.
     */
    private ArrayList<LuckyDrawDataModel> list_lucy_date = new ArrayList<LuckyDrawDataModel>();
    /**
     * True while no round is running. The start button only acts when it is true, and cell taps
     * only act when it is false. It starts true, becomes false when a round starts, and is set
     * true again only by a successful draw response.
     */
    private boolean isChoiceItem = true;            //标记是否选择某个抽奖图片
    /**
     * Position of the start button, read just before the slide-in animation. Each cell slides by
     * the gap between this point and its own recorded position.
     */
    private float translationCenterX, translationCenterY;
    private PopupWindowLucyDrawGoods mPopupWindowLucyDrawGoods;
    /**
     * A single popup serves two purposes: revealing a newly drawn prize and listing the prizes the
     * user already holds. The title bar is hidden while the popup shows and restored by the
     * dismiss listener.
     */
    private PopupWindow mPopupWindow;
    private RelativeLayout relative_title;
    private TextView  tv_line_draw;
    private TextView tv_see_detail;
    private ArrayList<DrawGoodListBean.DataBean.UserPrizeListBean> list_lucy_good = new ArrayList<DrawGoodListBean.DataBean.UserPrizeListBean>();
    private ArrayList<DrawGoodListBean.DataBean.OtherPrizeListBean> list_lucy_people = new ArrayList<DrawGoodListBean.DataBean.OtherPrizeListBean>();
    private RelativeLayout relative_activitying;
    private ImageView image_people_guid;
    /**
     * The server's prize list, kept so that every new round can shuffle it again from the same
     * source.
     */
    private ArrayList<DrawGoodListBean.DataBean.PrizeListBean> list_draw_good_list = new ArrayList<DrawGoodListBean.DataBean.PrizeListBean>();
    /**
     * Scratch copy used up by the shuffle in setDrawUIData; it is empty once a shuffle finishes.
     */
    private ArrayList<DrawGoodListBean.DataBean.PrizeListBean> list_draw_good = new ArrayList<DrawGoodListBean.DataBean.PrizeListBean>();
    /**
     * The prizes in shuffled order. Index i gives the image for cell i of list_lucy_date.
     */
    private ArrayList<DrawGoodListBean.DataBean.PrizeListBean> prizeListBeen = new ArrayList<DrawGoodListBean.DataBean.PrizeListBean>();
    private int userId;
    /**
     * Makes the one-time layout work in setUIData run only on the first successful response. Later
     * responses only update the counters.
     */
    private boolean isFirstIn = true;
    /**
     * Draws left as last reported by the server. The start button refuses a new round when it is 0
     * or less, and each draw response refreshes it.
     */
    private int allDrawNum = 0;
    /**
     * 打开输入订单界面
     * @param mContext
     */
    public static void  openShoppingOrderEntryActivity(Context mContext){
        Intent mIntent = new Intent(mContext, ShoppingOrderEntryActivity.class);
        mContext.startActivity(mIntent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order of steps matters. The popup is created first, and its dismiss listener uses
        // relative_title, which initUIS assigns later; this works because dismissal can only
        // happen after the views are bound. initUIS must also run before initDrawListData, since
        // the response handler writes to those views and to list_lucy_date.
        setContentView(R.layout.activity_shopping_order_entry);
        mContext = this;
        initPopupWindow();
        userId = SettingUtiles.getUserId(mContext);
        SettingUtiles.setActionBar(0, mContext);
        initUIS();
        setUIS();
        // The first fetch passes true for the loading-dialog flag. The refetch after a draw passes
        // false, so it updates quietly.
        initDrawListData(true);
    }

    private void initPopupWindow() {
        mPopupWindowLucyDrawGoods = new PopupWindowLucyDrawGoods();
        mPopupWindow = mPopupWindowLucyDrawGoods.initPopupWindow(mContext);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                relative_title.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Sends only the user id. The parsed response goes straight to setUIData, and error responses
     * are ignored.
     */
    private void initDrawListData(boolean isShowDialog) {
        JsonObject mJsonObject = new JsonObject();
        mJsonObject.addProperty("userId", userId);
        String mJsonString = new Gson().toJson(mJsonObject);
        ApiClient.request_lottery_list(mContext, mJsonString, isShowDialog, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(String response) {
                DrawGoodListBean drawGoodListBean = GsonUtils.parseJSON(response, DrawGoodListBean.class);
                setUIData(drawGoodListBean);
            }
        });
    }

    private void setUIData(DrawGoodListBean drawGoodListBean) {
        // A true result means the user still has draws available. False switches the screen to the
        // finished-guide image and shows the detail links, and leaves the rest unchanged.
        boolean isHasLotteryNum = drawGoodListBean.isResult();
        DrawGoodListBean.DataBean mData = drawGoodListBean.getData();
        if(isHasLotteryNum){
            if(isFirstIn){
                list_draw_good_list.clear();
                list_lucy_people.clear();
                isFirstIn = false;
                tv_title.setText(R.string.taoke_choujiang);
                tv_line_draw.setVisibility(View.GONE);
                tv_see_detail.setVisibility(View.GONE);
                linear_draw_input_order.setVisibility(View.VISIBLE);
                image_lucy_draw.setVisibility(View.VISIBLE);
                relative_viewflipper.setVisibility(View.VISIBLE);
                relative_activitying.setVisibility(View.VISIBLE);
                image_people_guid.setImageResource(R.mipmap.new_people_guid);
                scrollview.setBackgroundColor(getResources().getColor(R.color.text_color_FCD280));

                List<DrawGoodListBean.DataBean.PrizeListBean> mPrizeList = mData.getPrize_list();
                // This local variable shadows the field of the same name, so the code below uses
                // this. to reach the field.
                List<DrawGoodListBean.DataBean.OtherPrizeListBean> list_lucy_people = mData.getOther_prize_list();

                list_draw_good_list.addAll(mPrizeList);
                this.list_lucy_people.addAll(list_lucy_people);
                // With no other users' prize entries, the scrolling ticker is hidden; the adapter
                // still gets the empty list.
                if(this.list_lucy_people.size() == 0){
                    relative_viewflipper.setVisibility(View.GONE);
                }
                articleFlitterAdapter.setData(this.list_lucy_people, "", "");
                articleFlitterAdapter.notifyData();
                // Fills the cells with shuffled prize images for the first time, before any round
                // has started.
                setDrawUIData(list_draw_good_list);
            }

            // Runs on every successful response, including the quiet refetch after a draw, so the
            // count shown and the start-button check follow the server's value.
            allDrawNum = Integer.valueOf(mData.getLeft_prize_num());
            tv_draw_times.setText("您有"+allDrawNum+"次抽奖机会");

            // The field is cleared and refilled, not replaced, so the list passed to the popup in
            // showPopupWindow stays the same object.
            list_lucy_good.clear();
            List<DrawGoodListBean.DataBean.UserPrizeListBean> list_lucy_good = mData.getUser_prize_list();
            this.list_lucy_good.addAll(list_lucy_good);
        }else{
            image_people_guid.setImageResource(R.mipmap.finish_draw_new_guid);
            tv_see_detail.setVisibility(View.VISIBLE);
            tv_line_draw.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置抽奖图片
     * @param list_draw
     */
    private void setDrawUIData(ArrayList<DrawGoodListBean.DataBean.PrizeListBean> list_draw) {
        list_draw_good.clear();
        list_draw_good.addAll(list_draw);
        prizeListBeen.clear();
        Random mRandom = new Random();
        int size = list_draw_good.size();
        // size is captured before the loop because each pass removes one element, and nextInt uses
        // the shrinking current size. This keeps the index in range, and nextInt(1) always returns
        // 0 on the last pass.
        for (int i = 0; i < size; i++) {
            int randomIndex = mRandom.nextInt(list_draw_good.size());
            DrawGoodListBean.DataBean.PrizeListBean drawGoodInfo = list_draw_good.get
                    (randomIndex);
            prizeListBeen.add(drawGoodInfo);
            list_draw_good.remove(randomIndex);
        }

        // Loads the images into the cells' front images with rounded corners of 15dp. The list
        // must not hold more prizes than the eight cells, because index i also reads
        // list_lucy_date; if it holds fewer, the remaining cells keep their earlier images.
        for (int i = 0; i < prizeListBeen.size(); i++) {
            DrawGoodListBean.DataBean.PrizeListBean prizeListBean = prizeListBeen.get(i);
            ImageLoader.getInstance().displayImage(prizeListBean.getImage(), list_lucy_date.get(i).getImage_item(), ImageLoaderManager.getInstance(mContext).getRoundOptions(ScreenUtils.convertDpToPixel(mContext, 15)));
        }
    }


    private void initUIS() {
        image_people_guid = (ImageView) findViewById(R.id.image_people_guid);
        relative_activitying = (RelativeLayout) findViewById(R.id.relative_activitying);
        tv_title = (TextView) findViewById(R.id.tv_title);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        tv_line_draw = (TextView) findViewById(R.id.tv_line_draw);
        relative_title = (RelativeLayout) findViewById(R.id.relative_title);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_see_detail = (TextView) findViewById(R.id.tv_see_detail);
        edit_taoke_order_id = (EditText) findViewById(R.id.edit_taoke_order_id);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        mViewPlipper = (ViewFlipper) findViewById(R.id.viewPlipper);
        // The adapter receives the flipper and the push-up in/out animations. It is fed later, in
        // setUIData, once the draw list arrives.
        articleFlitterAdapter = new ViewFlitterAdapter<DrawGoodListBean.DataBean.OtherPrizeListBean>(2, this, R.layout.item_viewplipper_lucy_good, mViewPlipper, R.anim.push_up_in, R.anim.push_up_out);

        linear_draw_input_order = findViewById(R.id.linear_draw_input_order);
        image_lucy_draw = (ImageView) findViewById(R.id.image_lucy_draw);
        relative_viewflipper = (RelativeLayout) findViewById(R.id.relative_viewflipper);
        tv_draw_times = (TextView) findViewById(R.id.tv_draw_times);
        tv_already_draw = (TextView) findViewById(R.id.tv_already_draw);
        // Each block below bundles one cell's frame, front image and hidden (card back) image into
        // a LuckyDrawDataModel. Their order in list_lucy_date decides which shuffled prize each
        // cell gets.
        FrameLayout frame_item_one = (FrameLayout) findViewById(R.id.frame_item1);
        ImageView image_hidden_one = (ImageView) findViewById(R.id.image_hidden1);
        ImageView image_item_one = (ImageView) findViewById(R.id.image_item1);
        LuckyDrawDataModel mLuckyDrawDataModel_one = new LuckyDrawDataModel();
        mLuckyDrawDataModel_one.setFrame_item(frame_item_one);
        mLuckyDrawDataModel_one.setImage_item(image_item_one);
        mLuckyDrawDataModel_one.setImage_item_hidden(image_hidden_one);
        list_lucy_date.add(mLuckyDrawDataModel_one);

        FrameLayout frame_item_two = (FrameLayout) findViewById(R.id.frame_item2);
        ImageView image_hidden_two = (ImageView) findViewById(R.id.image_hidden2);
        ImageView image_item_two = (ImageView) findViewById(R.id.image_item2);
        LuckyDrawDataModel mLuckyDrawDataModel_two = new LuckyDrawDataModel();
        mLuckyDrawDataModel_two.setFrame_item(frame_item_two);
        mLuckyDrawDataModel_two.setImage_item(image_item_two);
        mLuckyDrawDataModel_two.setImage_item_hidden(image_hidden_two);
        list_lucy_date.add(mLuckyDrawDataModel_two);

        FrameLayout frame_item_three = (FrameLayout) findViewById(R.id.frame_item3);
        ImageView image_hidden_three = (ImageView) findViewById(R.id.image_hidden3);
        ImageView image_item_three = (ImageView) findViewById(R.id.image_item3);
        LuckyDrawDataModel mLuckyDrawDataModel_three = new LuckyDrawDataModel();
        mLuckyDrawDataModel_three.setFrame_item(frame_item_three);
        mLuckyDrawDataModel_three.setImage_item(image_item_three);
        mLuckyDrawDataModel_three.setImage_item_hidden(image_hidden_three);
        list_lucy_date.add(mLuckyDrawDataModel_three);
        // The start button, whose position is the point the cells slide toward.
        image_start_draw = (ImageView) findViewById(R.id.image_start_draw);

        FrameLayout frame_item_six = (FrameLayout) findViewById(R.id.frame_item6);
        ImageView image_hidden_six = (ImageView) findViewById(R.id.image_hidden6);
        ImageView image_item_six = (ImageView) findViewById(R.id.image_item6);
        LuckyDrawDataModel mLuckyDrawDataModel_six = new LuckyDrawDataModel();
        mLuckyDrawDataModel_six.setFrame_item(frame_item_six);
        mLuckyDrawDataModel_six.setImage_item(image_item_six);
        mLuckyDrawDataModel_six.setImage_item_hidden(image_hidden_six);
        list_lucy_date.add(mLuckyDrawDataModel_six);

        FrameLayout frame_item_nine = (FrameLayout) findViewById(R.id.frame_item9);
        ImageView image_hidden_nine = (ImageView) findViewById(R.id.image_hidden9);
        ImageView image_item_nine = (ImageView) findViewById(R.id.image_item9);
        LuckyDrawDataModel mLuckyDrawDataModel_nine = new LuckyDrawDataModel();
        mLuckyDrawDataModel_nine.setFrame_item(frame_item_nine);
        mLuckyDrawDataModel_nine.setImage_item(image_item_nine);
        mLuckyDrawDataModel_nine.setImage_item_hidden(image_hidden_nine);
        list_lucy_date.add(mLuckyDrawDataModel_nine);

        FrameLayout frame_item_eight = (FrameLayout) findViewById(R.id.frame_item8);
        ImageView image_hidden_eight = (ImageView) findViewById(R.id.image_hidden8);
        ImageView image_item_eight = (ImageView) findViewById(R.id.image_item8);
        LuckyDrawDataModel mLuckyDrawDataModel_eight = new LuckyDrawDataModel();
        mLuckyDrawDataModel_eight.setFrame_item(frame_item_eight);
        mLuckyDrawDataModel_eight.setImage_item(image_item_eight);
        mLuckyDrawDataModel_eight.setImage_item_hidden(image_hidden_eight);
        list_lucy_date.add(mLuckyDrawDataModel_eight);

        FrameLayout frame_item_seven = (FrameLayout) findViewById(R.id.frame_item7);
        ImageView image_hidden_seven = (ImageView) findViewById(R.id.image_hidden7);
        ImageView image_item_seven = (ImageView) findViewById(R.id.image_item7);
        LuckyDrawDataModel mLuckyDrawDataModel_seven = new LuckyDrawDataModel();
        mLuckyDrawDataModel_seven.setFrame_item(frame_item_seven);
        mLuckyDrawDataModel_seven.setImage_item(image_item_seven);
        mLuckyDrawDataModel_seven.setImage_item_hidden(image_hidden_seven);
        list_lucy_date.add(mLuckyDrawDataModel_seven);

        FrameLayout frame_item_four = (FrameLayout) findViewById(R.id.frame_item4);
        ImageView image_hidden_four = (ImageView) findViewById(R.id.image_hidden4);
        ImageView image_item_four = (ImageView) findViewById(R.id.image_item4);
        LuckyDrawDataModel mLuckyDrawDataModel_four = new LuckyDrawDataModel();
        mLuckyDrawDataModel_four.setFrame_item(frame_item_four);
        mLuckyDrawDataModel_four.setImage_item(image_item_four);
        mLuckyDrawDataModel_four.setImage_item_hidden(image_hidden_four);
        list_lucy_date.add(mLuckyDrawDataModel_four);

    }
    private void setUIS() {
        image_back.setOnClickListener(this);
        tv_see_detail.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        tv_already_draw.setOnClickListener(this);
        image_start_draw.setOnClickListener(this);
    }

    /**
     * Passing true gives each cell's hidden image a fresh listener bound to that cell, and passing
     * false removes every listener. Only the card backs take taps, which matches the stage where
     * the cards are face down.
     */
    private void setItemClickListenner(boolean isSelect){
        for (int i = 0; i < list_lucy_date.size(); i++) {
            LuckyDrawDataModel mLuckyDrawDataModel = list_lucy_date.get(i);
            mLuckyDrawDataModel.getImage_item_hidden().
                    setOnClickListener(isSelect ? new OnItemClickListenner(mLuckyDrawDataModel)
                            : null);
        }
    }

    class OnItemClickListenner implements View.OnClickListener{

        private LuckyDrawDataModel luckyDrawDataModel;

        public OnItemClickListenner(LuckyDrawDataModel luckyDrawDataModel){
            this.luckyDrawDataModel = luckyDrawDataModel;
        }

        @Override
        public void onClick(View v) {
            // Taps only count while a round is running (isChoiceItem is false). Once a draw
            // succeeds the flag is true again, so further taps do nothing until the next start.
            // The handlers are removed while the draw request runs, so a round sends one request.
            if(!isChoiceItem){
                setItemClickListenner(false);
                requestLucyDraw(luckyDrawDataModel);
            }
        }
    }

    /**
     * The request carries the user id and the fixed field port = 2. On a network error the tap
     * handlers are put back, and isChoiceItem stays false, so the user can tap again within the
     * same round.
     */
    private void requestLucyDraw(final LuckyDrawDataModel mLuckyDrawDataModel){
        JsonObject mJsonObject = new JsonObject();
        mJsonObject.addProperty("userId", userId);
        mJsonObject.addProperty("port", 2);
        String mJsonString = new Gson().toJson(mJsonObject);
        ApiClient.request_lottery_event(mContext, mJsonString, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                setItemClickListenner(true);
            }

            @Override
            public void onResponse(String response) {
                final DrawEventBean drawEventBean = GsonUtils.parseJSON(response, DrawEventBean.class);
                boolean is_success = drawEventBean.isResult();
                // On failure isChoiceItem stays false and the tap handlers are put back, so the
                // user can tap another cell after the toast.
                if(is_success){
                    // Setting the flag ends the round, and the start button works again. The
                    // handlers stay removed, so no other cell can be tapped.
                    isChoiceItem = true;
                    // The drawn prize's image replaces the tapped cell's front image, and the 1000
                    // ms flip then shows it in place of the card back.
                    ImageLoader.getInstance().displayImage(drawEventBean.getImage(), mLuckyDrawDataModel.getImage_item(), ImageLoaderManager.getInstance(mContext).getRoundOptions(ScreenUtils.convertDpToPixel(mContext, 15)));
                    AnimUtil.FlipAnimatorXViewShow(mLuckyDrawDataModel.getImage_item_hidden(), mLuckyDrawDataModel.getImage_item(), 1000);
                    // The 1200 ms delay lets the 1000 ms flip finish before the popup covers the
                    // grid. The isFinishing check skips showing a window on a closing activity.
                    image_back.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) {
                                return;
                            }
                            mPopupWindowLucyDrawGoods.drawLucyGood(drawEventBean.getImage(), drawEventBean.getPrize_name());
                            relative_title.setVisibility(View.INVISIBLE);
                            mPopupWindow.showAtLocation(image_back, Gravity.NO_GRAVITY, 0, 0);
                        }
                    }, 1200);
                    // Fetches the list again without a dialog to refresh the remaining count and
                    // the user's prize list. isFirstIn is false by now, so the layout and the cell
                    // images are left alone.
                    initDrawListData(false);
                }else{
                    setItemClickListenner(true);
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, drawEventBean.getMessage(), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * 重置所有抽奖View
     */
    private void resetAllView() {
        for (int i = 0; i < list_lucy_date.size(); i++) {
            LuckyDrawDataModel mLuckyDrawDataModel = list_lucy_date.get(i);
            mLuckyDrawDataModel.getImage_item().setVisibility(View.VISIBLE);
            mLuckyDrawDataModel.getImage_item_hidden().setVisibility(View.GONE);
        }
        setItemClickListenner(false);
        setDrawUIData(list_draw_good_list);
        startLuckyDraw();
    }

    /**
     * getX and getY include any current translation. The slide-out returns translation to 0, so
     * each round records the frames' resting positions.
     */
    private void getXAndYValue() {
        for (int i = 0; i < list_lucy_date.size(); i++) {
            LuckyDrawDataModel mLuckyDrawDataModel = list_lucy_date.get(i);
            FrameLayout frame_item_layout = mLuckyDrawDataModel.getFrame_item();
            mLuckyDrawDataModel.setItemX(frame_item_layout.getX());
            mLuckyDrawDataModel.setItemY(frame_item_layout.getY());
        }
        translationCenterX = image_start_draw.getX();
        translationCenterY = image_start_draw.getY();
    }

    /**
     * 开始抽奖
     */
    private void startLuckyDraw() {
        for (int i = 0; i < list_lucy_date.size(); i++) {
            LuckyDrawDataModel mLuckyDrawDataModel = list_lucy_date.get(i);
            AnimUtil.FlipAnimatorXViewShow(mLuckyDrawDataModel.getImage_item(), mLuckyDrawDataModel.getImage_item_hidden(), 1000);
        }
        image_back.postDelayed(new Runnable() {
            @Override
            public void run() {
                translationViewIn();
            }
        }, 1500);
    }

    private void translationViewIn() {
        getXAndYValue();
        for (int i = 0; i < list_lucy_date.size(); i++) {
            LuckyDrawDataModel mLuckyDrawDataModel = list_lucy_date.get(i);
            // Moves each frame from its resting place (0, 0) by (centerX - itemX, centerY -
            // itemY). For example, a cell at x=20 with the button at x=260 moves 240 px right, so
            // its top-left corner lands on the button's top-left corner.
            AnimatorSet setIn = startObjectAnimation(mLuckyDrawDataModel.getFrame_item(), 0, 0, translationCenterX - mLuckyDrawDataModel.getItemX(), translationCenterY - mLuckyDrawDataModel.getItemY(), true);
            setIn.start();
        }
        image_back.postDelayed(new Runnable() {
            @Override
            public void run() {
                translationViewOut();
            }
        }, 500);
    }

    private void translationViewOut() {

        for (int i = 0; i < list_lucy_date.size(); i++) {
            LuckyDrawDataModel mLuckyDrawDataModel = list_lucy_date.get(i);
            // The reverse move, from the centre offset back to 0, so the cells end where they
            // started.
            AnimatorSet setOut = startObjectAnimation(mLuckyDrawDataModel.getFrame_item(), translationCenterX - mLuckyDrawDataModel.getItemX(), translationCenterY - mLuckyDrawDataModel.getItemY(), 0, 0, true);
            setOut.start();
        }
        image_back.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The cells become tappable only after they are back in place, so a tap during the
                // animation does nothing.
                setItemClickListenner(true);
            }
        }, 600);
    }

    /**
     * 九宫格 FrameLayout移动
     * @param mTargetView
     * @param fromXValue
     * @param fromYValue
     * @param toXValue
     * @param toYValue
     * @param isScaleUP
     * @return
     */
    private AnimatorSet startObjectAnimation(View mTargetView, float fromXValue, float fromYValue, float toXValue, float toYValue, boolean isScaleUP) {
        // The X and Y translations run together as one 400 ms set. The caller must call start;
        // this method does not.
        ObjectAnimator animObjX = ObjectAnimator.ofFloat(mTargetView, "translationX", fromXValue, toXValue);
        ObjectAnimator animObjY = ObjectAnimator.ofFloat(mTargetView, "translationY", fromYValue, toYValue);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(animObjX).with(animObjY);
        animSet.setDuration(400);
        return animSet;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandler;
        // Back closes the popup if it is showing and is then consumed, so it does not also close
        // the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            isHandler = true;
        } else {
            isHandler = super.onKeyDown(keyCode, event);
        }
        return isHandler;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_back:                   //返回
                finish();
                break;
            case R.id.btn_submit:                   //提交
                // The text is passed through SettingUtiles.getFilterContent before the empty
                // check, so the check applies to the filtered text.
                String orderSn = SettingUtiles.getFilterContent(edit_taoke_order_id.getText().toString());
                if(TextUtils.isEmpty(orderSn)){
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, "订单号不能为空", Toast.LENGTH_SHORT);
                    return;
                }
                commitOrderInput(orderSn);
                break;
            case R.id.tv_see_detail:                //查看详情
                ProjectSelectionActivity.openProjectSelectionActivity(mContext, 2);
                break;
            case R.id.tv_already_draw:              //去查看我已抽到的奖品
                showPopupWindow();
                break;
            case R.id.image_start_draw:             //开始抽奖
                // A tap while a round is running is ignored. With no draws left, a toast explains
                // why and isChoiceItem stays true.
                if(isChoiceItem){
                    if(allDrawNum <= 0){
                        ToastUtiles.makeToast(mContext, Gravity.CENTER, "您的抽奖次数已用完", Toast.LENGTH_SHORT);
                        return;
                    }
                    isChoiceItem = false;
                    resetAllView();
                }
                break;
        }
    }

    private void showPopupWindow() {
        // Gives the popup the user's prize list, most recently refreshed by setUIData, before
        // showing it.
        mPopupWindowLucyDrawGoods.setData(list_lucy_good);
        relative_title.setVisibility(View.INVISIBLE);
        mPopupWindow.showAtLocation(image_back, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * 提交淘客订单
     * @param orderSn
     */
    private void commitOrderInput(String orderSn) {
        JsonObject mJsonObject = new JsonObject();
        // Reads the user id from settings again rather than using the userId field, and adds the
        // fixed action "subOrder" to the request.
        mJsonObject.addProperty("userId", SettingUtiles.getUserId(mContext));
        mJsonObject.addProperty("orderSn", orderSn);
        mJsonObject.addProperty("action", "subOrder");
        String mJsonString = new Gson().toJson(mJsonObject);
        ApiClient.request_common_new_interface(mContext, mJsonString, true, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(String response) {
                OrderSnInputModel mSnInputModel = GsonUtils.parseJSON(response, OrderSnInputModel.class);
                // A result of 1 is treated as success: the input field is cleared and the server
                // message is shown in a dialog. Any other value shows the message as a toast, and
                // network errors are ignored.
                if(mSnInputModel.getResult() == 1){
                    edit_taoke_order_id.setText("");
                    TBKGoodDetailDialog mDialog = new TBKGoodDetailDialog(mContext, null, mSnInputModel.getMsg(), 1);
                    mDialog.show();
                }else{
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, mSnInputModel.getMsg(), Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
