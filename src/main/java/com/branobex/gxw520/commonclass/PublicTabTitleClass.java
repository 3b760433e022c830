/*
 * Renders a row of tab headers into a given LinearLayout, one per title. Each header is inflated
 * from the item layout set by setLayoutId and forced to a fixed width. The selected header shows
 * its underline view and is marked selected. Clicking a header stores its index, rebuilds every
 * header and then notifies the listener. item_layout_id stays 0 until setLayoutId runs, so headers
 * must not be rendered before it is called. selectPosition starts at 0, so the first tab is
 * selected on the first render.
 */
package com.branobex.gxw520.commonclass;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.gxw520.R;

import java.util.ArrayList;

public class PublicTabTitleClass{

    private Context mContext;
    private LinearLayout mLinearLayout;
    private int selectPosition;
    private ArrayList<String> list_title = new ArrayList<>();
    private SelectTabListenner mListenner;
    private int item_layout_id;
    private int everyTabWidth;

    public PublicTabTitleClass(Context context,LinearLayout linearLayout, ArrayList<String> temp,
                               SelectTabListenner tabListenner, int width){
        mContext = context;
        mLinearLayout = linearLayout;
        // The titles are copied, so later changes to the caller's list do not alter the tabs.
        list_title.addAll(temp);
        mListenner = tabListenner;
        everyTabWidth = width;
    }

    public void setLayoutId(int layoutId){
        item_layout_id = layoutId;
        // Renders immediately using the stored selectPosition, which is 0 unless a header has been
        // clicked.
        setTiTleTab(selectPosition);
    }

    /**
     * The parameter shadows the field: a direct call highlights a tab without changing the stored
     * selectPosition that setLayoutId and later re-renders use.
     */
    public void setTiTleTab(int selectPosition){
        // All headers are removed first, so each call rebuilds the row instead of appending to it.
        mLinearLayout.removeAllViews();
        for(int i=0;i<list_title.size();i++){
            View view = LayoutInflater.from(mContext).inflate(item_layout_id,null);
            RelativeLayout relative_item = (RelativeLayout) view.findViewById(R.id.relative_item);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            ViewGroup.LayoutParams layoutParams = tv_title.getLayoutParams();
            // The width passed to the constructor overrides whatever width the item layout
            // declares for the title.
            layoutParams.width = everyTabWidth;
            tv_title.setLayoutParams(layoutParams);
            View view_line = view.findViewById(R.id.tv_line);
            tv_title.setText(list_title.get(i));
            // An index outside 0 to size-1 leaves every header unselected with its underline GONE.
            if(i==selectPosition){
                view_line.setVisibility(View.VISIBLE);
                tv_title.setSelected(true);
            }else{
                view_line.setVisibility(View.GONE);
                tv_title.setSelected(false);
            }
            // Each header gets its own listener holding its index, so a click reports the position
            // it was built with.
            relative_item.setOnClickListener(new ClickTitleItemListenner(i));
            mLinearLayout.addView(view);
        }
    }

    class ClickTitleItemListenner implements View.OnClickListener{
        private int position;

        public ClickTitleItemListenner(int position){
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            selectPosition = position;
            // The row is rebuilt before the listener is called, so the new selection is already
            // shown when the callback runs.
            setTiTleTab(selectPosition);
            if(mListenner != null){
                mListenner.clickCurrentTab(position);
            }
        }
    }

    public interface SelectTabListenner{
        void clickCurrentTab(int position);
    }

}
