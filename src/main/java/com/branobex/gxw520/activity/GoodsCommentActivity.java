/*
 * Lets the user rate and review every item of an order, then submits the reviews along with
 * service and logistic ratings. initGoodCommentData loads the order's items into list_orderGood,
 * and setLinearCommentUI builds one row per item from that list. Each row's listeners write the
 * text, star rating, anonymous flag and picked pictures back into the list by captured position,
 * so the rows can be rebuilt at any time without losing input. The publish button first checks
 * that every item has text. It then either uploads each item's pictures and submits once
 * upLoadSuccess has been called once per item, or submits straight away.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.branobex.gxw520.R;
import com.branobex.gxw520.constants.IConstants;
import com.branobex.gxw520.dialog.LoadDialog;
import com.branobex.gxw520.model.AllOrderData;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.model.EveryGoodCommentData;
import com.branobex.gxw520.model.GoodCommentData;
import com.branobex.gxw520.model.SubmitGoodCommentData;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.BitmapUtils;
import com.branobex.gxw520.utiles.ChoicePictureUtiles;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.HTTPUtils;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.utiles.UpLoadImageToQNiuUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.widget.MyFlowLayout;
import com.branobex.gxw520.widget.RatingBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click handler for the title bar and as the callback target of the picture
 * uploader. All per-item state lives in list_orderGood rather than in the views.
 */
public class GoodsCommentActivity extends BaseActivityPermisionActivity implements View.OnClickListener, UpLoadImageToQNiuUtiles.UpLoadImageToQiNiuSuccessListenner {
    private ImageView image_back;
    private TextView tv_title;
    private TextView tv_operate;
    private LinearLayout linear_comment;
    private RatingBar rating_bar_service;
    private TextView tv_server_comment_state;
    private RatingBar rating_bar_logistic;
    private TextView tv_logistic_comment_state;
    /**
     * Both ratings start at 5 to match the stars initUI sets. They change only through the two top
     * rating bars and are truncated to int when submitted.
     */
    private float serviceRatingBar = 5.0f;
    private float logisticRatingBar = 5.0f;
    private ChoicePictureUtiles choicePictureUtiles;
    /**
     * The item whose add-picture tile was tapped last. onActivityResult appends the returned
     * picture to this item, because the result itself carries no item position.
     */
    private int currentChoicePosition;
    /**
     * Caps the pictures per item. initView drops the add tile once an item holds this many, and
     * the same value is handed to the uploader.
     */
    private int maxSize = 6;
    private static final String REC_ID_KEY = "rec_id";
    private static final String ORDER_ID_KEY = "order_id";
    private String orderId;
    private String rec_id;
    /**
     * Holds all per-item review state. The views in linear_comment are disposable copies of it,
     * rebuilt by setLinearCommentUI.
     */
    private ArrayList<AllOrderData.AllOrderListBean.OrderGoodsBean> list_orderGood = new ArrayList<>();
    /**
     * Counts upload callbacks in the current publish. It is reset before each upload round and
     * compared with the item count in upLoadSuccess.
     */
    private int fininshCount;
    /**
     * Shop id taken from the load response and sent as ruId on submit.
     */
    private String storeId;

    /**
     * Starts the screen for one order. onCreate reads both ids back under the same keys.
     */
    public static void openGoodCommentActivity(Context mContext, String orderId, String recId) {
        Intent intent = new Intent(mContext, GoodsCommentActivity.class);
        intent.putExtra(ORDER_ID_KEY, orderId);
        intent.putExtra(REC_ID_KEY, recId);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_comment);
        orderId = getIntent().getStringExtra(ORDER_ID_KEY);
        rec_id = getIntent().getStringExtra(REC_ID_KEY);
        // The helper is built with 400 by 400, the same size onActivityResult later uses to scale
        // picked pictures for display.
        choicePictureUtiles = new ChoicePictureUtiles(this, 400, 400);
        initUI();
        setUI();
        // Views must be looked up first, because the load callback builds its rows into
        // linear_comment.
        initGoodCommentData();
    }

    /**
     * Replaces the item list with the server's list for this order and rec_id, then rebuilds all
     * rows. A failed request shows a message and closes the screen.
     */
    private void initGoodCommentData() {
        // Request body is a JSON object with orderId and recId taken from the launching Intent.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("orderId", orderId);
        jsonObject.addProperty("recId", rec_id);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_get_good_comment_data(this, info, new VolleyListener() {
            @Override
            public void onResponse(String json) {
                // Clearing before adding keeps a repeated load from doubling the rows.
                list_orderGood.clear();
                GoodCommentData goodCommentData = GsonUtils.parseJSON(json, GoodCommentData.class);
                // Saved for submitComment, which sends it as the ruId parameter.
                storeId = goodCommentData.getShopId();
                List<AllOrderData.AllOrderListBean.OrderGoodsBean> list = goodCommentData.getList();
                list_orderGood.addAll(list);
                setLinearCommentUI();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtiles.makeToast(GoodsCommentActivity.this, Gravity.CENTER, "加载失败", Toast.LENGTH_SHORT);
                finish();
            }
        });
    }

    private void initUI() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_operate = (TextView) findViewById(R.id.tv_operate);
        linear_comment = (LinearLayout) findViewById(R.id.linear_comment);
        rating_bar_service = (RatingBar) findViewById(R.id.rating_bar_service);
        tv_server_comment_state = (TextView) findViewById(R.id.tv_server_comment_state);
        rating_bar_logistic = (RatingBar) findViewById(R.id.rating_bar_logistic);
        tv_logistic_comment_state = (TextView) findViewById(R.id.tv_logistic_comment_state);

        // Type 0 writes to serviceRatingBar and type 1 to logisticRatingBar, each with its own
        // fixed label. Position and label arguments matter only for type 2, so they are
        // placeholders here.
        OnRatingBarChangeListenner onServiceRatingBarChangeListenner = new OnRatingBarChangeListenner(0, 0, null);
        rating_bar_service.setOnRatingChangeListener(onServiceRatingBarChangeListenner);

        OnRatingBarChangeListenner onLogisticRatingBarChangeListenner = new OnRatingBarChangeListenner(1, 0, null);
        rating_bar_logistic.setOnRatingChangeListener(onLogisticRatingBarChangeListenner);
        // The bars start at the same 5 the fields already hold, so the display and the submitted
        // value agree before any touch.
        rating_bar_service.setStar(serviceRatingBar);
        rating_bar_logistic.setStar(logisticRatingBar);

    }

    /**
     * Maps a whole star count of 1 to 5 to its label. Callers truncate the float first, so 3.5
     * shows the label for 3. Any value outside 1 to 5 leaves the label's previous text untouched.
     */
    private void ratingBarState(int ratingBar, TextView tv_state) {
        switch (ratingBar) {
            case 1:
                tv_state.setText("非常差");
                break;
            case 2:
                tv_state.setText("差");
                break;
            case 3:
                tv_state.setText("一般");
                break;
            case 4:
                tv_state.setText("好");
                break;
            case 5:
                tv_state.setText("非常好");
                break;
        }
    }

    private void setUI() {
        tv_title.setText("评价晒单");
        tv_operate.setText("发布");
        image_back.setOnClickListener(this);
        tv_operate.setOnClickListener(this);
    }

    /**
     * Rebuilds every item row from list_orderGood. It is called after loading and after each
     * picture is added or removed. Typed text, ratings and flags survive because the listeners
     * have already written them into the list.
     */
    private void setLinearCommentUI() {
        linear_comment.removeAllViews();
        for (int position = 0; position < list_orderGood.size(); position++) {
            AllOrderData.AllOrderListBean.OrderGoodsBean goodData = list_orderGood.get(position);
            View layout = getLayoutInflater().inflate(R.layout.item_recycler_comment, null);
            ImageView image_good = (ImageView) layout.findViewById(R.id.image_good);
            RatingBar rating_bar_comment = (RatingBar) layout.findViewById(R.id.rating_bar_comment);
            TextView tv_ratingBar_state = (TextView) layout.findViewById(R.id.tv_mamyi);
            EditText edit_comment_content = (EditText) layout.findViewById(R.id.edit_comment_content);
            MyFlowLayout flow_image = (MyFlowLayout) layout.findViewById(R.id.flow_image);
            flow_image.setVerticalSpacing(5);
            CheckBox check_niming = (CheckBox) layout.findViewById(R.id.check_niming);

            ImageLoaderManager.getInstance(this).displayImage(image_good, goodData.getGoods_image());

            // Stored text is kept in the form produced by onTextChanged and goes through
            // getEncodeContent before display. Empty or null content shows an empty field.
            if (TextUtils.isEmpty(goodData.getCommentContent())) {
                edit_comment_content.setText("");
            } else {
                edit_comment_content.setText(SettingUtiles.getEncodeContent(goodData.getCommentContent()));
            }

            // Puts the cursor at the end of the restored text, so typing after a rebuild appends.
            edit_comment_content.setSelection(edit_comment_content.getText().toString().length());

            float ratingBar = goodData.getGoodRatingBar();
            rating_bar_comment.setStar(ratingBar);
            // The listener receives the position through its constructor, not through this tag.
            rating_bar_comment.setTag(position);
            ratingBarState((int) ratingBar, tv_ratingBar_state);
            // Type 2 listener: it updates this row's label and this item's stored rating.
            OnRatingBarChangeListenner onRatingBarChangeListenner = new OnRatingBarChangeListenner(2, position, tv_ratingBar_state);
            onRatingBarChangeListenner.setRatingBar(rating_bar_comment);
            rating_bar_comment.setOnRatingChangeListener(onRatingBarChangeListenner);

            check_niming.setTag(position);
            // The flag is restored before its listener is attached, so restoring does not fire a
            // write back into the list.
            check_niming.setChecked(goodData.isNiMing());

            initView(flow_image, goodData.getList_bitmap(), position);

            // Each row gets its own listener bound to its position, since one shared listener
            // could not tell the rows apart.
            OnCheckChangeListenner onCheckChangeListenner = new OnCheckChangeListenner(position);
            onCheckChangeListenner.setCheckView(check_niming);
            check_niming.setOnCheckedChangeListener(onCheckChangeListenner);

            edit_comment_content.setTag(position);
            final int finalPosition = position;
            // The watcher is added after setText, so filling the field on rebuild does not rewrite
            // the stored content.
            edit_comment_content.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every change stores the whole field, filtered and then encoded, on the item.
                    // finalPosition exists because the anonymous class can capture only an
                    // effectively final copy of the loop index.
                    String commentContent = SettingUtiles.getEncodeResult(SettingUtiles.getFilterContent(s.toString()));
                    list_orderGood.get(finalPosition).setCommentContent(commentContent);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            linear_comment.addView(layout);
        }
    }

    /**
     * Builds an item's picture strip: one tile with a delete button per bitmap, then an add tile
     * while the count is under maxSize. Example: 2 bitmaps give 3 tiles; 6 give 6 tiles and no add
     * tile.
     */
    public void initView(MyFlowLayout flow_image, ArrayList<Bitmap> list_bitmap, int position) {
        flow_image.removeAllViews();
        int bitmap_size = list_bitmap.size();

        for (int i = 0; i < bitmap_size; i++) {
            Bitmap bitmap = list_bitmap.get(i);
            View layout = getLayoutInflater().inflate(R.layout.item_flowlayout, null);
            ImageView image_goods = (ImageView) layout.findViewById(R.id.image_goods);
            ImageView image_delete = (ImageView) layout.findViewById(R.id.image_delete);
            image_delete.setVisibility(View.VISIBLE);
            image_goods.setImageBitmap(bitmap);
            // The delete listener captures both the item position and this picture's index i.
            image_delete.setOnClickListener(new ClickListenner(1, position, i));
            flow_image.addView(layout);
        }

        if (bitmap_size < maxSize) {
            View layout = getLayoutInflater().inflate(R.layout.item_flowlayout, null);
            ImageView image_goods = (ImageView) layout.findViewById(R.id.image_goods);
            image_goods.setImageResource(R.mipmap.choice_picture);
            // Type 0 opens the picker. The picture index is irrelevant here, so 0 is passed.
            image_goods.setOnClickListener(new ClickListenner(0, position, 0));
            flow_image.addView(layout);
        }

    }

    /**
     * Shared by the add tile (type 0) and the delete buttons (any other type). position is the
     * item index and imagePosition the picture index inside that item.
     */
    class ClickListenner implements View.OnClickListener {
        private int type;
        private int position;
        private int imagePosition;

        public ClickListenner(int type, int position, int imagePosition) {
            this.type = type;
            this.position = position;
            this.imagePosition = imagePosition;
        }

        @Override
        public void onClick(View v) {
            if (type == 0) {
                // Records the target item before leaving the screen, because the picked picture
                // returns through onActivityResult.
                currentChoicePosition = position;
                choicePictureUtiles.choicePictureFromLocal(null);
            } else {
                AllOrderData.AllOrderListBean.OrderGoodsBean myData = list_orderGood.get(position);
                ArrayList<Bitmap> list_bitmap = myData.getList_bitmap();
                ArrayList<byte[]> list_image_byte = myData.getList_image_byte();
                // Removes the same index from both lists, keeping the displayed bitmaps aligned
                // with the bytes that get uploaded.
                list_bitmap.remove(imagePosition);
                list_image_byte.remove(imagePosition);
                isHaveImage();
                // A full rebuild is needed because the delete listeners captured picture indices
                // that shift after a removal.
                setLinearCommentUI();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_operate:
                // Blocks publishing while any item's text is empty.
                boolean commentContent = commentContent();
                if (!commentContent) {
                    ToastUtiles.makeToast(this, Gravity.CENTER, "请填写评论内容", Toast.LENGTH_SHORT);
                    return;
                }
                // Resets the callback count so upLoadSuccess counts only this round's uploads.
                fininshCount = 0;
                boolean haveImage = isHaveImage();
                if (haveImage) {
                    // Submission continues in upLoadSuccess once every item has reported back.
                    upLoadImage();
                } else {
                    LoadDialog.show(this, "上传评论中...");
                    // With no pictures anywhere, false makes submitComment skip the image fields.
                    submitComment(false);
                }
                break;
        }

    }

    /**
     * Returns false at the first item whose content is null or empty. An empty item list returns
     * true.
     */
    private boolean commentContent() {
        boolean result = true;
        for (AllOrderData.AllOrderListBean.OrderGoodsBean orderGood : list_orderGood) {
            String commentContent = orderGood.getCommentContent();
            if (TextUtils.isEmpty(commentContent)) {
                result = false;
                return result;
            }
        }
        return result;
    }

    /**
     * True as soon as any item holds at least one picture's bytes, false otherwise or for an empty
     * list.
     */
    private boolean isHaveImage() {
        boolean result = false;
        for (int position = 0; position < list_orderGood.size(); position++) {
            AllOrderData.AllOrderListBean.OrderGoodsBean myData = list_orderGood.get(position);
            ArrayList<byte[]> list_image_byte = myData.getList_image_byte();
            if (list_image_byte.size() > 0) {
                result = true;
                return result;
            }
        }
        return result;
    }

    /**
     * Starts one uploader per item, including items whose byte list is empty. Each call passes the
     * item position, which comes back in upLoadSuccess as currentPosition.
     */
    private void upLoadImage() {
        for (int position = 0; position < list_orderGood.size(); position++) {
            AllOrderData.AllOrderListBean.OrderGoodsBean myData = list_orderGood.get(position);
            ArrayList<byte[]> list_image_byte = myData.getList_image_byte();
            UpLoadImageToQNiuUtiles upLoadImageToQNiuUtiles = new UpLoadImageToQNiuUtiles(this, this);
            upLoadImageToQNiuUtiles.upLoadImageToQiNiu(list_image_byte, maxSize, position, 1, 1);
        }
    }

    @Override
    public void upLoadSuccess(ArrayList<String> list_image_qiniu_url, int currentPosition) {
        fininshCount++;
        AllOrderData.AllOrderListBean.OrderGoodsBean myData = list_orderGood.get(currentPosition);
        // The returned URL list is stored on the item it was uploaded for, where submitComment
        // reads it.
        myData.setList_image_qiniu_url(list_image_qiniu_url);
        if (fininshCount == list_orderGood.size()) {
            submitComment(true);
        }
    }

    /**
     * Converts each item into an EveryGoodCommentData, serialises the list to JSON and sends it as
     * a query parameter of a GET request together with the order, shop and both top ratings.
     */
    private void submitComment(boolean haveImage) {
        int userId = SettingUtiles.getUserId(this);
        SubmitGoodCommentData submitGoodCommentData = new SubmitGoodCommentData();
        ArrayList<EveryGoodCommentData> commentList = new ArrayList<>();
        for (int position = 0; position < list_orderGood.size(); position++) {
            AllOrderData.AllOrderListBean.OrderGoodsBean orderGoodsBean = list_orderGood.get(position);
            EveryGoodCommentData everyGoodCommentData = new EveryGoodCommentData();
            // The float rating is turned into a string by concatenation, so 4.0f becomes "4.0".
            everyGoodCommentData.setCommentRank(orderGoodsBean.getGoodRatingBar() + "");
            everyGoodCommentData.setRecId(orderGoodsBean.getRec_id());
            everyGoodCommentData.setGoodsId(orderGoodsBean.getGoods_id());
            everyGoodCommentData.setContent(orderGoodsBean.getCommentContent());
            boolean niMing = orderGoodsBean.isNiMing();
            // The anonymous flag is sent as "1" when checked and "0" otherwise.
            if (niMing) {
                everyGoodCommentData.setIsHide("1");
            } else {
                everyGoodCommentData.setIsHide("0");
            }
            // Copies the first six entries of the item's uploaded URL list into the six image
            // fields by fixed index.
            if (haveImage) {
                everyGoodCommentData.setImage1(orderGoodsBean.getList_image_qiniu_url().get(0));
                everyGoodCommentData.setImage2(orderGoodsBean.getList_image_qiniu_url().get(1));
                everyGoodCommentData.setImage3(orderGoodsBean.getList_image_qiniu_url().get(2));
                everyGoodCommentData.setImage4(orderGoodsBean.getList_image_qiniu_url().get(3));
                everyGoodCommentData.setImage5(orderGoodsBean.getList_image_qiniu_url().get(4));
                everyGoodCommentData.setImage6(orderGoodsBean.getList_image_qiniu_url().get(5));
            }
            commentList.add(everyGoodCommentData);
        }
        submitGoodCommentData.setCommentList(commentList);
        // The cast truncates, so a rating of 4.5 is sent as 4.
        submitGoodCommentData.setServiceRank((int) serviceRatingBar);
        submitGoodCommentData.setLogisticRank((int) logisticRatingBar);

        // Only the comment list becomes JSON. The two top ratings travel as separate query
        // parameters.
        String info = new Gson().toJson(submitGoodCommentData.getCommentList());

        // The query is appended directly after url_add_good_comment, and the shared parameters
        // from ApiClient.getCommonParmar come last.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(IConstants.URL.url_add_good_comment);
        stringBuffer.append("userId=");
        stringBuffer.append(userId);
        stringBuffer.append("&orderId=");
        stringBuffer.append(orderId);
        stringBuffer.append("&ruId=");
        stringBuffer.append(storeId);
        stringBuffer.append("&rankServer=");
        stringBuffer.append(submitGoodCommentData.getServiceRank());
        stringBuffer.append("&rankDelivery=");
        stringBuffer.append(submitGoodCommentData.getLogisticRank());
        stringBuffer.append("&commentList=");
        stringBuffer.append(info);
        stringBuffer.append("&");
        stringBuffer.append(ApiClient.getCommonParmar(this,false, 1));
        String requestInfo = stringBuffer.toString();
        LoadDialog.show(this);
        Log.e("请求参数", "" + requestInfo);
        HTTPUtils.get(this, requestInfo, new VolleyListener() {
            @Override
            public void onResponse(String json) {
                // The dialog is closed on both outcomes, and the server's message is shown whether
                // or not it reports success. Only on success is the success screen opened.
                LoadDialog.dismiss(GoodsCommentActivity.this);
                CommonData commonData = GsonUtils.parseJSON(json, CommonData.class);
                boolean result = commonData.getResult();
                String message = commonData.getMessage();
                ToastUtiles.makeToast(GoodsCommentActivity.this, Gravity.CENTER, message, Toast.LENGTH_SHORT);
                if (result) {
                    CommentSuccessActivity.openCommentSuccessActivity(GoodsCommentActivity.this);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LoadDialog.dismiss(GoodsCommentActivity.this);
                // A transport failure leaves the screen and every item's state in place, so
                // publishing can be tried again.
                ToastUtiles.makeToast(GoodsCommentActivity.this, Gravity.CENTER, "评论提交失败", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Routes a star change by type: 0 to the service field, 1 to the logistic field, 2 to the item
     * at position together with that row's label.
     */
    class OnRatingBarChangeListenner implements RatingBar.OnRatingChangeListener {

        private int type;
        private int position;
        private TextView tv_state;
        private RatingBar ratingBar;

        public void setRatingBar(RatingBar ratingBar) {
            this.ratingBar = ratingBar;
        }

        public OnRatingBarChangeListenner(int type, int position, TextView tv_state) {
            this.type = type;
            this.position = position;
            this.tv_state = tv_state;
        }

        @Override
        public void onRatingChange(float ratingCount) {
            switch (type) {
                case 0:
                    serviceRatingBar = ratingCount;
                    ratingBarState((int) ratingCount, tv_server_comment_state);
                    break;
                case 1:
                    logisticRatingBar = ratingCount;
                    ratingBarState((int) ratingCount, tv_logistic_comment_state);
                    break;
                case 2:
                    ratingBarState((int) ratingCount, tv_state);
                    // The rating is written to the item so that it survives rebuilds and is what
                    // submitComment sends.
                    AllOrderData.AllOrderListBean.OrderGoodsBean allOrderBean = list_orderGood.get(position);
                    allOrderBean.setGoodRatingBar(ratingCount);
                    break;
            }
        }
    }

    /**
     * Writes a row's anonymous checkbox state into the item at its captured position.
     */
    class OnCheckChangeListenner implements CompoundButton.OnCheckedChangeListener {
        private int position;
        private CheckBox mCheckBox;

        public void setCheckView(CheckBox mCheckBox) {
            this.mCheckBox = mCheckBox;
        }

        public OnCheckChangeListenner(int position) {
            this.position = position;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            AllOrderData.AllOrderListBean.OrderGoodsBean myData = list_orderGood.get(position);
            myData.setNiMing(isChecked);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 10000 and 10001 with RESULT_OK hand the result to the picture helper. The
        // picture itself arrives later as a result with code 10002.
        if (requestCode == 10000 && resultCode == RESULT_OK) {
            choicePictureUtiles.dealPictureFromLocal(data, null, true);
        } else if (requestCode == 10001 && resultCode == RESULT_OK) {
            choicePictureUtiles.dealPictureFromCamera(null, true);
        } else if (requestCode == 10002 && data != null) {
            byte[] bytes = data.getByteArrayExtra("bitmap");
            AllOrderData.AllOrderListBean.OrderGoodsBean myData = list_orderGood.get(currentChoicePosition);
            ArrayList<Bitmap> list_bitmap = myData.getList_bitmap();
            ArrayList<byte[]> list_image_byte = myData.getList_image_byte();
            // Bytes and a 400 by 400 scaled bitmap are appended at the same index, keeping both
            // lists aligned for deletion and upload.
            list_image_byte.add(bytes);
            Bitmap bitmap = BitmapUtils.zoomBitmap(bytes, 400, 400);
            list_bitmap.add(bitmap);
            // Rebuilding refreshes the target item's strip, including dropping its add tile once
            // maxSize is reached.
            setLinearCommentUI();
        }

    }

    /**
     * Empties every item's bitmap and byte lists, dropping the list's references to the picked
     * pictures.
     */
    private void releaseResourse() {
        for (int position = 0; position < list_orderGood.size(); position++) {
            AllOrderData.AllOrderListBean.OrderGoodsBean myData = list_orderGood.get(position);
            ArrayList<Bitmap> list_bitmap = myData.getList_bitmap();
            list_bitmap.clear();
            ArrayList<byte[]> list_image_byte = myData.getList_image_byte();
            list_image_byte.clear();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, once the screen is being torn down.
        releaseResourse();
    }
}
