/*
 * Adapts coupon groups to an ExpandableListView; each group holds coupon ids as plain strings, and
 * the child equal to couponseId shows a check mark. The constructor installs its own child-click
 * listener on the list view. A child click stores the clicked id, redraws, and reports it with
 * isUsable true for group 0 and false for group 1. setData and setCouponseId replace state from
 * outside and redraw.
 */
package com.branobex.gxw520.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.model.Group;

import java.util.ArrayList;

/**
 * 优惠券的可拓展列表适配器
 */

public class ExpanListViewAdapterCouponse extends BaseExpandableListAdapter {

    private Context mContext;  //上下文
    /**
     * Starts empty so group counts are zero before setData; setData keeps the caller's list
     * reference rather than a copy.
     */
    private ArrayList<Group> list_group = new ArrayList<>();
    private SelectCouponseListenner mListenner;
    /**
     * Compared with equals against each child string in getChildView; while it is null, no child
     * is marked.
     */
    private String couponseId;

    /**
     * 构造函数，用来初始化一些变量
     */
    public ExpanListViewAdapterCouponse(Context context, SelectCouponseListenner listenner, ExpandableListView mListView, String couponseId) {
        this.mListenner = listenner;
        this.mContext = context;
        this.couponseId = couponseId;
        // The adapter must be built with the list view it will serve, since the click listener is
        // attached here.
        mListView.setOnChildClickListener(new ClickChildListener());
    }

    /**
     * 设置选择中的优惠券id
     */
    public void setCouponseId(String couponseId){
        this.couponseId=couponseId;
        // Redrawing makes the check mark move to the newly given id, or vanish if it matches no
        // child.
        notifyDataSetChanged();
    }

    public void setData(ArrayList<Group> list_group) {
        this.list_group = list_group;
        notifyDataSetChanged();
    }

    /**
     * 子条目被点击时的监听器
     */
    class ClickChildListener implements ExpandableListView.OnChildClickListener {

        //在这个方法实现子条目点击
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                    long id) {
            // The selection is the child string itself, so identical ids in two groups would both
            // show the check mark.
            couponseId = list_group.get(groupPosition).getList_user().get(childPosition);
            notifyDataSetChanged();
            if (mListenner != null) {
                //如果是可用的优惠券
                if (groupPosition == 0) {
                    // Only groups 0 and 1 notify; any later group moves the check mark without a
                    // callback, and the money argument is always an empty string.
                    mListenner.selectCouponse(couponseId, "",true);
                } else if (groupPosition == 1) {
                    mListenner.selectCouponse(couponseId, "",false);
                }
            }
            // Returning false reports the click as not consumed by this handler.
            return false;
        }
    }

    @Override
    public int getGroupCount() {
        return list_group.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group's children are the entries of its getList_user list, the same list read by
        // getChild and the click handler.
        return list_group.get(groupPosition).getList_user().size();
    }

    @Override
    public Group getGroup(int groupPosition) {
        return null;
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return list_group.get(groupPosition).getList_user().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are simply their positions.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_expan_listview_group_couponse, null);
        //拿到一级条目的textview
        TextView tv_group = (TextView) view.findViewById(R.id.tv_couponse_type_name);
        String group_name = list_group.get(groupPosition).getGroupName();
        // Group names come straight from each Group's getGroupName.
        tv_group.setText(group_name);

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        String couponseInfo = list_group.get(groupPosition).getList_user().get(childPosition);
        //拿到二级条目的textview
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_listview_couponse, null);
        ImageView image_selected = (ImageView) view.findViewById(R.id.image_selected);
        TextView tv_couponse_money = (TextView) view.findViewById(R.id.tv_couponse_money);
        TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        RelativeLayout relative_more = (RelativeLayout) view.findViewById(R.id.relative_more);

        //判断是否被选中
        if (couponseInfo.equals(couponseId)) {
            // Only the check mark depends on the data; the other views found above keep whatever
            // the layout defines.
            image_selected.setVisibility(View.VISIBLE);
        } else {
            image_selected.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 用来保存已经选择的优惠券的信息
     */
    public interface SelectCouponseListenner {
        void selectCouponse(String couponseId, String couponseMoney,boolean isUsable);
    }
}
