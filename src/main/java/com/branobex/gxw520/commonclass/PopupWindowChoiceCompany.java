/*
 * Builds a full-screen popup that lists company names under letter headings in an
 * ExpandableListView that always stays expanded, and reports the tapped name. initPopupWindow
 * loads the built-in groups into list_group, inflates the layout, attaches the adapter and click
 * listeners, expands every group and returns the popup for the caller to show. The adapter and
 * both listeners look up list_group by group and child position. A child tap passes the name to
 * the optional ChoiceCompanyInterface listener and closes the popup.
 */
package com.branobex.gxw520.commonclass;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.model.Group;

import java.util.ArrayList;

public class PopupWindowChoiceCompany
{
    /**
     * Set in initPopupWindow and used by the adapter to inflate rows, so rows can only be built
     * after that call.
     */
    private Context				mContext;
    private PopupWindow			mPopupWindow;
    /**
     * May stay null; a child tap then only closes the popup.
     */
    private ChoiceCompanyInterface	mListenner;

    /**
     * Groups in display order; each Group has a heading from getGroupName and child names from
     * getList_user.
     */
    private ArrayList<Group>	list_group	= new ArrayList<Group>();				// group 的数据

    private ExpandableListView expandableListView_company;

    public interface ChoiceCompanyInterface
    {
        void choiceCompanyName(String companyName);
    }

    /**
     * Can be set before or after initPopupWindow, because the child listener reads the field at
     * tap time.
     */
    public void setChoiceCompanyListenner(ChoiceCompanyInterface mListenner)
    {
        this.mListenner = mListenner;
    }

    public PopupWindow initPopupWindow(Context mContext)
    {
        // initData does not use mContext, so it can run before the assignment below.
        initData(); // 第一步  加载数据
        this.mContext = mContext;
        // 获取inflater对象
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // 加载布局文件
        View layoutView = mInflater.inflate(R.layout.layout_choice_company, null);
        // 获取PopupWindow对象
        mPopupWindow = new PopupWindow(layoutView, ViewGroup.LayoutParams.MATCH_PARENT,
                                       ViewGroup.LayoutParams.MATCH_PARENT, false);

        expandableListView_company = (ExpandableListView) layoutView.findViewById(R.id.expandableListView_company);

        // 设置PopupWindow背景
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置点击弹窗外区域关闭弹窗
        mPopupWindow.setOutsideTouchable(true);
        // 设置是否获取焦点
        mPopupWindow.setFocusable(true);

        // The adapter must be set before expandGroup, which expands groups by index against it.
        MyExpandableListViewAdapter myExpandableListViewAdapter = new MyExpandableListViewAdapter();
        expandableListView_company.setAdapter(myExpandableListViewAdapter);
        expandableListView_company.setOnChildClickListener(new ClickChildListener());
        // Group taps are consumed, so together with expandGroup the lists can never be collapsed.
        expandableListView_company.setOnGroupClickListener(new ClickGroupItemListenner()); // 设置点击group事件监听器
        expandGroup();

        return mPopupWindow;
    }

    /**
     * 展开控件下面所有的View
     */
    private void expandGroup()
    {
        // Expands indexes 0..size-1; with initData that is four groups.
        for (int i = 0; i < list_group.size(); i++)
        {
            expandableListView_company.expandGroup(i);
        }
    }

    /*********************************************************************************************************************************************************************************************************************************
     *************************************************************************************************************** 下面是适配器 ***************************************************************************************
     *********************************************************************************************************************************************************************************************************************************/

    class MyExpandableListViewAdapter extends BaseExpandableListAdapter
    {

        @Override
        public int getGroupCount()
        {
            return list_group.size();
        }

        @Override
        public int getChildrenCount(int groupPosition)
        {
            // The size of the group's name list; with initData the counts are 2, 2, 3 and 20.
            return list_group.get(groupPosition).getList_user().size();
        }

        @Override
        public Group getGroup(int groupPosition)
        {
            return null;
        }

        @Override
        public String getChild(int groupPosition, int childPosition)
        {
            return list_group.get(groupPosition).getList_user().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition)
        {
            // Ids are plain positions, reported as stable through hasStableIds.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition)
        {
            return childPosition;
        }

        @Override
        public boolean hasStableIds()
        {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
        {
            // Inflates a new row on every call without reusing convertView; group and child rows
            // share this layout.
            View layout = LayoutInflater.from(mContext).inflate(R.layout.item_group_listview, null);

            TextView tv_group = (TextView) layout.findViewById(R.id.tv_group);

            String groupName = list_group.get(groupPosition).getGroupName();
            tv_group.setText(groupName); // 显示Group 名称

            return layout;
        }

        /**
         * 填充第二级显示的控件
         */
        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
        {

            View layout = LayoutInflater.from(mContext).inflate(R.layout.item_group_listview, null);

            TextView tv_group = (TextView) layout.findViewById(R.id.tv_group);
            TextView tv_line = (TextView) layout.findViewById(R.id.tv_line);
            // Only child rows show the tv_line divider; group rows leave it as the layout sets it.
            tv_line.setVisibility(View.VISIBLE);

            // Repeated names in a group each get their own row, and tapping any of them reports
            // the same string.
            String company = list_group.get(groupPosition).getList_user().get(childPosition);
            tv_group.setText(company);

            return layout;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition)
        {
            return true;
        }
    }

    /**
     * child的点击监听器
     *
     */
    class ClickChildListener implements ExpandableListView.OnChildClickListener
    {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
        {// 自定义比较复杂的view也可以在这个位置取到监听，也比直接在getChildView里面取监听要方便很多

            // Resolves the name from the two positions, calls the listener if one is set, and
            // dismisses the popup in every case.
            String company = list_group.get(groupPosition).getList_user().get(childPosition);
            if (mListenner!=null)
            {
                mListenner.choiceCompanyName(company);
            }
            mPopupWindow.dismiss();

            // Returning false reports the click as not handled, leaving any further handling to
            // the list view.
            return false;
        }
    }

    /**
     * group的点击监听器
     *
     */
    class ClickGroupItemListenner implements ExpandableListView.OnGroupClickListener
    {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
        {

            return true; // 无论怎么点，都不出现收缩和展开
        }
    }

    /**
     * 加载数据
     */
    private void initData()
    {
        // Four groups headed A to D; group D alternates the same two names, 20 entries in all.
        Group group = new Group();
        group.setGroupName("A");
        ArrayList<String> list_user = new ArrayList<String>();
        list_user.add("万象物流");
        list_user.add("安能物流");

        group.setList_user(list_user);

        list_group.add(group);

        Group group1 = new Group();
        group1.setGroupName("B");

        ArrayList<String> list_user1 = new ArrayList<String>();
        list_user1.add("百世快递");
        list_user1.add("百世快运");

        group1.setList_user(list_user1);

        list_group.add(group1);

        Group group2 = new Group();
        group2.setGroupName("C");

        ArrayList<String> list_user2 = new ArrayList<String>();
        list_user2.add("菜鸟仓-圆通快递");
        list_user2.add("菜鸟配-小家电-万象");
        list_user2.add("城市之星");

        group2.setList_user(list_user2);

        list_group.add(group2);

        Group group3 = new Group();
        group3.setGroupName("D");

        ArrayList<String> list_user3 = new ArrayList<String>();
        list_user3.add("德邦快递");
        list_user3.add("德邦物流");
        list_user3.add("德邦快递");
        list_user3.add("德邦物流");
        list_user3.add("德邦快递");
        list_user3.add("德邦物流");

        list_user3.add("德邦快递");
        list_user3.add("德邦物流");
        list_user3.add("德邦快递");
        list_user3.add("德邦物流");
        list_user3.add("德邦快递");
        list_user3.add("德邦物流");

        list_user3.add("德邦快递");
        list_user3.add("德邦物流");
        list_user3.add("德邦快递");
        list_user3.add("德邦物流");
        list_user3.add("德邦快递");
        list_user3.add("德邦物流");

        list_user3.add("德邦快递");
        list_user3.add("德邦物流");

        group3.setList_user(list_user3);

        list_group.add(group3);

    }
}
