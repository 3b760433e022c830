/*
 * Presents an app update prompt with the version and a list of change lines, and reports the
 * choice to update or exit to a ClickListenner. Whether the update is forced comes from
 * isMustUpdata and isSecondUpdata. A forced update hides the close icon, ignores outside touches
 * and turns the back key into an exitApp call. The sure button only calls sureUpdate and leaves
 * the dialog open. Getters hand the button, download area, progress bar and title to the caller,
 * which can then show download progress in the same dialog.
 */
package com.branobex.gxw520.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.ViewHolder;

import java.util.ArrayList;

public class UpdataDialog extends AlertDialog implements View.OnClickListener {

    static int theme = R.style.my_updata_dialog;
    private TextView tv_title, tv_sure, tv_version,
            tv_updata_people;
    private ImageView image_close;
    private RelativeLayout relative_updataing;// 正在下载
    private ListView list_content;

    private ProgressBar progress_updata;
    public ClickListenner listenner;

    public interface ClickListenner {
        void sureUpdate();

        void exitApp();
    }

    private ArrayList<String> list_update_content = new ArrayList<>();// 更新内容
    private String versionCode;// 版本号
    Context mContext;
    private String isMustUpdata;
    /**
     * Decides forcing together with isMustUpdata: the update is optional only when isMustUpdata is
     * exactly "no" and this flag is false, so null or any other value forces it.
     */
    private boolean isSecondUpdata;

    public UpdataDialog(Context context, String versionCode,
                        String apk_size, ArrayList<String> list_update_content, String isMustUpdata, boolean isSecondUpdata, ClickListenner listenner) {
        super(context, theme);

        this.isSecondUpdata = isSecondUpdata;
        // The caller's list is kept by reference, not copied, so changes made to it before
        // onCreate appear in the dialog.
        this.list_update_content = list_update_content;
        this.mContext = context;
        this.versionCode = versionCode;
        this.isMustUpdata = isMustUpdata;
        this.listenner = listenner;
        setCanceledOnTouchOutside(false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_update);
        image_close = (ImageView) findViewById(R.id.image_close);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_version = (TextView) findViewById(R.id.tv_version);
        tv_updata_people = (TextView) findViewById(R.id.tv_updata_people);

        relative_updataing = (RelativeLayout) findViewById(R.id.relative_updataing);
        progress_updata = (ProgressBar) findViewById(R.id.progress_updata);
        list_content = (ListView) findViewById(R.id.list_content);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        if ("no".equals(isMustUpdata)&&!isSecondUpdata) {// 非强制更新
            image_close.setVisibility(View.VISIBLE);// 显示关闭图片
            setCanceledOnTouchOutside(true);
        } else {
            image_close.setVisibility(View.INVISIBLE);
            setCanceledOnTouchOutside(false);
        }
        initViewContent();
    }

    private void initViewContent() {
        // A versionCode of 2.1 shows as V2.1.
        tv_version.setText("V" + versionCode);
        setUpdateContent();
        tv_sure.setOnClickListener(null);
        tv_sure.setOnClickListener(this);
        image_close.setOnClickListener(this);
    }

    @SuppressLint("InflateParams")
    private void setUpdateContent() {
        MyListViewAdapter adapter = new MyListViewAdapter(mContext,
                R.layout.item_layout_update_content);
        adapter.setArrayListData(list_update_content);
        list_content.setAdapter(adapter);
    }

    class MyListViewAdapter extends CommonAdapter<String> {
        public MyListViewAdapter(Context mContext, int layoutid) {
            super(mContext, layoutid);
        }

        @SuppressLint("InflateParams")
        @Override
        public void getView(ViewHolder holder, String object, int position) {
            TextView tv_updata_content = holder.getView(R.id.tv_updata_content);
            tv_updata_content.setText(object);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // This is the onCreate test negated, so exitApp is called only for a forced update.
            // The key then still goes on to the default handling.
            if (!"no".equals(isMustUpdata)||isSecondUpdata) {
                if (listenner != null) {
                    listenner.exitApp();
                }
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取更新按钮
     */
    public TextView getUpdateMessageRelative() {
        // Null until onCreate has run, which happens when the dialog is first shown; the same
        // holds for the other view getters below.
        return tv_sure;
    }

    /**
     * 获取正在更新
     */
    public RelativeLayout getUpdatingRelative() {
        return relative_updataing;
    }

    /**
     * 获取更新进度条
     */
    public ProgressBar getUpdatingProgres() {
        return progress_updata;
    }

    /**
     * 获取升级标题
     */
    public TextView getTitleTv() {
        return tv_title;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_close:
                dismiss();
                break;
            case R.id.tv_sure:// 升级
                // Unlike the close icon, this does not dismiss, so the dialog stays open after
                // sureUpdate and the view getters can be used to show progress.
                if (null != listenner) {
                    listenner.sureUpdate();
                }
                break;
            default:
                break;
        }

    }
}
