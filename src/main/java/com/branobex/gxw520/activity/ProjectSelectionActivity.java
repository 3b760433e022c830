/*
 * Hosts one list fragment chosen by the fromType extra, under a title bar whose title, share
 * button and more button change with that type. onCreate reads the extras and the stored login
 * state, builds the views, adds the fragment and prepares the more menu, in that order. The share
 * button asks GetShareArgumentUtile for share values by a type key. Those values come back in
 * getShareArgument, which opens ShareUtile. The unread message count reaches the badge through
 * getServiceNoReadMessageNum.
 */
package com.branobex.gxw520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.commonclass.GetShareArgumentUtile;
import com.branobex.gxw520.commonclass.PopupWindowGoodDetailMore;
import com.branobex.gxw520.commonclass.PublicClass;
import com.branobex.gxw520.fragment.FragmentTaoKeProjectList;
import com.branobex.gxw520.fragment.ProjectFragment;
import com.branobex.gxw520.fragment.SelectionFragment;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ShareUtile;

//专题精选
public class ProjectSelectionActivity extends BaseActivityPermisionActivity implements View.OnClickListener, GetShareArgumentUtile.ShareArgumentInterface {
    private TextView tv_title;//标题
    private ImageView image_back;//返回键
    private ImageView image_share;//分享
    private ImageView image_more;//更多按钮
    private RelativeLayout relative_project_part;//专题精选
    private RelativeLayout relative_selection_fragment;//其他类型的fragment容器
    /**
     * Read with default 0. Values 0 to 4 each pick a fragment and a title in setUI, and 0, 1 and 4
     * also pick the share key.
     */
    private int mFromType;//fromtype表示是哪个界面开启调用的，0代表专题精选，1代表优选（两个返回的fragment不一样）
    private PopupWindow mPopupWindow;//弹出更多的菜单
    private PopupWindowGoodDetailMore popupWindowMore;//弹出更多菜单view
    private RelativeLayout relative_message_popup;//消息入口
    private TextView tv_message_num;//未读消息数
    private TextView tv_title_line;
    private PublicClass publicClass;
    private int userId;//用户ID
    private boolean isAlreadyLogin;//是否登录
    private ShareUtile shareUtile;//分享工具类
    private GetShareArgumentUtile shareArgumentUtile;//得到分享相关参数，分享需要

    /**
     * From the topic_name extra, null when absent. It is shown as the title for type 4.
     */
    private String mTopicName;
    /**
     * From the topic_id extra, null when absent. It is passed to the list fragment only for type
     * 4.
     */
    private String mTopicId;

    /**
     * Sets only fromType, so topic_id and topic_name read as null when the screen is opened this
     * way.
     */
    public static void openProjectSelectionActivity(Context mContext, int fromType) {
        Intent intent = new Intent(mContext, ProjectSelectionActivity.class);
        intent.putExtra("fromType", fromType);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_selection);
        mFromType = getIntent().getIntExtra("fromType", 0);
        mTopicId = getIntent().getStringExtra("topic_id");
        mTopicName = getIntent().getStringExtra("topic_name");
        userId = SettingUtiles.getUserId(this);
        isAlreadyLogin = SettingUtiles.getIsAlreadyLogin(this);
        publicClass = new PublicClass(this);
        initUI();
        setUI();
        // The menu is built during creation so that image_more can show it on the first tap.
        initPopupWindow();
    }

    @Override
    protected void getServiceNoReadMessageNum(int count) {
        super.getServiceNoReadMessageNum(count);
        publicClass.setMessageContent(tv_message_num, count);
    }

    //初始化popupwindow
    private void initPopupWindow() {
        // The helper object is kept, but each call builds a new PopupWindow from it.
        if (popupWindowMore == null) {
            popupWindowMore = new PopupWindowGoodDetailMore();
        }
        mPopupWindow = popupWindowMore.initPopupWindow(this);
    }

    //初始化UI
    private void initUI() {
        tv_title_line = (TextView) findViewById(R.id.tv_title_line);
        tv_title = (TextView) findViewById(R.id.tv_title);
        image_back = (ImageView) findViewById(R.id.image_back);
        relative_message_popup = (RelativeLayout) findViewById(R.id.relative_message_popup);
        image_share = (ImageView) findViewById(R.id.image_share);
        image_more = (ImageView) findViewById(R.id.image_more);
        tv_message_num = (TextView) findViewById(R.id.tv_message_num);
        relative_selection_fragment = (RelativeLayout) findViewById(R.id.relative_selection_fragment);
        relative_project_part = (RelativeLayout) findViewById(R.id.relative_project_part);
    }

    //设置ui
    private void setUI() {
        image_back.setOnClickListener(this);
        // The message entry is shown for every type.
        relative_message_popup.setVisibility(View.VISIBLE);
        image_share.setOnClickListener(this);
        image_more.setOnClickListener(this);
        // Type 0 alone uses relative_project_part, and types 1 to 4 share
        // relative_selection_fragment. Any other value adds no fragment and leaves the title and
        // containers as the layout sets them.
        if (mFromType == 0) {//专题精选
            relative_project_part.setVisibility(View.VISIBLE);
            tv_title.setText(R.string.project_title);
            initProjectFragment();
        } else if (mFromType == 1) {//优选
            relative_selection_fragment.setVisibility(View.VISIBLE);
            tv_title.setText(R.string.perfect_good_list_title);
            initSelectionFragment();
        } else if (mFromType == 2) {
            tv_title_line.setVisibility(View.GONE);
            image_share.setVisibility(View.GONE);
            relative_selection_fragment.setVisibility(View.VISIBLE);
            tv_title.setText(R.string.see_shop_order);
            initOrderInputFragment();
        } else if (mFromType == 3) {
            tv_title_line.setVisibility(View.GONE);
            image_share.setVisibility(View.GONE);
            relative_selection_fragment.setVisibility(View.VISIBLE);
            tv_title.setText(R.string.project_title);
            initTaoKeProjectFragment();
        } else if (mFromType == 4) {
            tv_title_line.setVisibility(View.GONE);
            image_more.setVisibility(View.GONE);
            image_share.setVisibility(View.VISIBLE);
            relative_selection_fragment.setVisibility(View.VISIBLE);
            tv_title.setText(mTopicName);
            initNinePointNineFragment();
        }
    }

    //初始化9.9专区的 Fragment
    private void initNinePointNineFragment() {
        // Types 2, 3 and 4 build the same fragment class; the type value and the topic id tell
        // them apart, and only type 4 passes a real id.
        FragmentTaoKeProjectList fragmentTaoKeProjectList = FragmentTaoKeProjectList.getFragment(mFromType, mTopicId);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.relative_selection_fragment, fragmentTaoKeProjectList);
        // commitAllowingStateLoss commits even after the activity state was saved, in which case
        // the change can be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    //初始化淘客专题列表
    private void initTaoKeProjectFragment() {
        FragmentTaoKeProjectList fragmentTaoKeProjectList = FragmentTaoKeProjectList.getFragment(mFromType, "");
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.relative_selection_fragment, fragmentTaoKeProjectList);
        transaction.commitAllowingStateLoss();
    }

    //初始化淘客列表
    private void initOrderInputFragment() {
        FragmentTaoKeProjectList fragmentTaoKeProjectList = FragmentTaoKeProjectList.getFragment(mFromType, "");
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.relative_selection_fragment, fragmentTaoKeProjectList);
        transaction.commitAllowingStateLoss();
    }

    //初始化精选商品界面
    private void initSelectionFragment() {
        SelectionFragment selectionFragment = SelectionFragment.getFragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.relative_selection_fragment, selectionFragment);
        transaction.commitAllowingStateLoss();
    }

    //初始化Fragment
    private void initProjectFragment() {
        // Gets an empty string argument and goes into relative_project_part, the container that
        // only type 0 makes visible.
        ProjectFragment projectFragment = ProjectFragment.getFragment("");
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.relative_project_part, projectFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back://返回键
                finish();
                break;
            case R.id.image_more://显示更多菜单布局（见popupWindowMore）
                // The menu drops down under image_more with no offset.
                mPopupWindow.showAsDropDown(image_more, 0, 0);
                break;
            case R.id.image_share://分享键
                // Created once and reused; the listener is set again on each tap, pointing at this
                // activity.
                if (shareArgumentUtile == null) {
                    shareArgumentUtile = new GetShareArgumentUtile();
                }
                shareArgumentUtile.setGetShareArgumentListenner(this);
                // Only types 0, 1 and 4 map to a share key. For any other type the tap does
                // nothing, and types 2 and 3 hide the button.
                if (mFromType == 0) {
                    shareArgumentUtile.getShareArgument(this, "topic");
                } else if (mFromType == 1) {
                    shareArgumentUtile.getShareArgument(this, "youxuan");
                } else if (mFromType == 4) {
                    shareArgumentUtile.getShareArgument(this, "topicnine");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void getShareArgument(String imageUrl, String contentUrl, String title, String content) {
        // ShareUtile is created on the first share, anchored to image_back, and reused after that;
        // the values go to openShare with content before title.
        if (shareUtile == null) {
            shareUtile = new ShareUtile(this, image_back);
        }
        shareUtile.openShare(imageUrl, contentUrl, content, title);
    }
}
