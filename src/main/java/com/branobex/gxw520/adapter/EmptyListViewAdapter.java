package com.branobex.gxw520.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter with no rows, for lists whose whole content sits in header and footer views (a
 * ListView shows those only once it has an adapter).
 */
public class EmptyListViewAdapter extends BaseAdapter {
    private Context mContext;

    public EmptyListViewAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return 0;
    }

    /** Never empty: the content is in the headers, so an empty view must not replace the list. */
    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView != null ? convertView : new View(mContext);
    }
}
