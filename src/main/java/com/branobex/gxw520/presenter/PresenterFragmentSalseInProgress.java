/*
 * Runs the in-progress return screen: it fills a list of three fixed hint lines, a horizontal row
 * of goods images, and a confirmation dialog for cancelling the request. The view interface
 * receives the hint adapter and supplies the RecyclerView that gets the image adapter. The two
 * lists are fields that each setup call appends to, so repeated calls add their entries again.
 * Confirming the dialog calls back into sure() on this presenter.
 */
package com.branobex.gxw520.presenter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.dialog.ChoiceDialog;
import com.branobex.gxw520.utiles.GlideUtile;
import com.branobex.gxw520.view_interface.FragmentSalseInProgressViewInterface;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PresenterFragmentSalseInProgress implements ChoiceDialog.ClickButtonListenner{
    private Context mContext;
    private Fragment mFragment;
    /**
     * Hint lines for the describe list, appended by setDescribeListViewAdapter and handed to its
     * adapter.
     */
    private ArrayList<String> list_tishi=new ArrayList<>();
    /**
     * Image URLs for the goods row; the same list object is given to MyRecyclerViewAdapter, which
     * reads items from it.
     */
    private ArrayList<String> list_good=new ArrayList<>();
    private FragmentSalseInProgressViewInterface mFragmentViewInterface;
    private MyDescribeListViewAdapter myDescribeListViewAdapter;
    private MyRecyclerViewAdapter myRecyclerViewAdapter;
    public PresenterFragmentSalseInProgress(FragmentSalseInProgressViewInterface FragmentViewInterface, Context context,
                                            Fragment fragment){
        this.mFragmentViewInterface=FragmentViewInterface;
        this.mContext=context;
        this.mFragment=fragment;
    }

    /**
     * 设置ListView适配器,以及数据
     */
    public void setDescribeListViewAdapter(){
        // Appended on every call, so calling this method twice gives the adapter six lines instead
        // of three.
        list_tishi.add("未与商家协商一致，请勿食用到付或平邮，以免上架拒签货物");
        list_tishi.add("交易的钱款还在共享网中间账户，确保您资金安全");
        list_tishi.add("请填写真实物流信息，预期未填写，退货申请将撤销");
        //对描述ListView进行设置
        myDescribeListViewAdapter=new MyDescribeListViewAdapter(mContext,R.layout.item_listview_return_tishi);
        // This adapter takes its data through setArrayListData, not through its constructor.
        myDescribeListViewAdapter.setArrayListData(list_tishi);
        mFragmentViewInterface.setDescribeListViewAdapter(myDescribeListViewAdapter);
    }

    /**
     * 设置RecyclerView数据及其适配器
     */
    public void setRecyclerViewAdapter(){
        // The view is told to show its goods section before the RecyclerView it exposes is
        // configured below.
        mFragmentViewInterface.setMoreGoodMessage();
        list_good.add("http://img05.tooopen.com/images/20150820/tooopen_sy_139205349641.jpg");
        list_good.add("http://pic62.nipic.com/file/20150319/12632424_132215178296_2.jpg");
        list_good.add("http://www.51edu.com/ueditor2014/php/upload/image/20150216/1424069121411681.png");
        list_good.add("http://img.taopic.com/uploads/allimg/140328/235031-14032Q2521449.jpg");
        // Duplicate URLs are kept, and each entry becomes its own cell, so the row shows six
        // images.
        list_good.add("http://img.taopic.com/uploads/allimg/140328/235031-14032Q2521449.jpg");
        list_good.add("http://img.taopic.com/uploads/allimg/140328/235031-14032Q2521449.jpg");
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The layout manager is set before the adapter so the RecyclerView can lay out items once
        // data arrives.
        mFragmentViewInterface.getRecyclerView().setLayoutManager(linearLayoutManager);
        myRecyclerViewAdapter=new MyRecyclerViewAdapter(mContext,R.layout.item_recycler_view_good,list_good);
        mFragmentViewInterface.getRecyclerView().setAdapter(myRecyclerViewAdapter);
    }

    /**
     * 撤销申请
     */
    public void cancelRequest(){
        // Passing this as the listener routes the dialog's confirm button to sure() below.
        ChoiceDialog choiceDialog=new ChoiceDialog(mContext,this,"您将撤销本次申请，如果问题未解决，您还可以再次发起。确定继续吗？");
        choiceDialog.show();
    }

    /**
     * 撤销申请对话框的确认回调
     */
    @Override
    public void sure() {

    }

    /**
     * Binds one cell per URL string, loading it into image_good through GlideUtile with the
     * presenter's context.
     */
    class MyRecyclerViewAdapter extends CommonAdapter<String>
    {
        public MyRecyclerViewAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, String s,  int position) {
            ImageView image_good=holder.getView(R.id.image_good);
            GlideUtile.disImage(mContext,s,image_good);
        }
    }

    /**
     * Shows one hint string per row in tv_item; its data come from setArrayListData.
     */
    public class MyDescribeListViewAdapter extends com.branobex.gxw520.adapter.CommonAdapter<String>
    {

        public MyDescribeListViewAdapter(Context mContext, int layoutid) {
            super(mContext, layoutid);
        }

        @Override
        public void getView(com.branobex.gxw520.adapter.ViewHolder holder, String object,  int position) {
            TextView tv_item_describe=(TextView) holder.getView(R.id.tv_item);
            tv_item_describe.setText(object);
        }
    }
}
