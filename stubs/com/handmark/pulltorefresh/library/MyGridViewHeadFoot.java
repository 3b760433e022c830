// Small working replacement for MyGridViewHeadFoot, the PullToRefresh module's own GridView with header and footer rows (not in upstream PullToRefresh).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * A GridView that, like ListView, shows header views above its items and footer views below
 * them, each across the grid's full width. Each header or footer takes a whole row of cells: the
 * first cell holds it, drawn as wide as the grid, and the others are empty placeholders as high
 * as it. Item click listeners get the position in the caller's adapter; header, footer and
 * placeholder cells are not clickable items.
 */
public class MyGridViewHeadFoot extends GridView {
    /** AdapterView's hidden ITEM_VIEW_TYPE_HEADER_OR_FOOTER: a view the list keeps, never recycles. */
    private static final int ITEM_VIEW_TYPE_HEADER_OR_FOOTER = -2;

    private final ArrayList<FullWidthRow> mHeaderRows = new ArrayList<>();
    private final ArrayList<FullWidthRow> mFooterRows = new ArrayList<>();
    private ListAdapter mAdapter;
    // These two have no initializer: GridView's constructor sets them through setNumColumns.
    private int mColumns;
    private HeadFootAdapter mHeadFootAdapter;

    public MyGridViewHeadFoot(Context context) {
        super(context);
    }

    public MyGridViewHeadFoot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridViewHeadFoot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addHeaderView(View view) {
        mHeaderRows.add(new FullWidthRow(view));
        if (mAdapter != null) {
            setAdapter(mAdapter);
        }
    }

    public void addFooterView(View view) {
        mFooterRows.add(new FullWidthRow(view));
        if (mAdapter != null) {
            setAdapter(mAdapter);
        }
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        mColumns = numColumns;
        if (mHeadFootAdapter != null) {
            mHeadFootAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mHeadFootAdapter != null) {
            mHeadFootAdapter.release();
            mHeadFootAdapter = null;
        }
        mAdapter = adapter;
        if (adapter != null && (!mHeaderRows.isEmpty() || !mFooterRows.isEmpty())) {
            mHeadFootAdapter = new HeadFootAdapter(adapter);
            super.setAdapter(mHeadFootAdapter);
        } else {
            super.setAdapter(adapter);
        }
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int dataPosition = mHeadFootAdapter == null ? position : mHeadFootAdapter.dataPosition(position);
                if (dataPosition >= 0) {
                    listener.onItemClick(parent, view, dataPosition, id);
                }
            }
        });
    }

    /** The columns asked for; with auto-fit, those last laid out (at least one). */
    private int columns() {
        if (mColumns > 0) {
            return mColumns;
        }
        return Math.max(1, getNumColumns());
    }

    /** Holds a header or footer and measures it to the grid's inner width, not a column's. */
    private class FullWidthRow extends FrameLayout {
        FullWidthRow(View view) {
            super(view.getContext());
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MyGridViewHeadFoot.this.getMeasuredWidth()
                    - MyGridViewHeadFoot.this.getPaddingLeft() - MyGridViewHeadFoot.this.getPaddingRight();
            if (width <= 0) {
                width = MeasureSpec.getSize(widthMeasureSpec);
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /** An empty cell as high as the first cell of its row, so the next row starts below that one. */
    private static class Placeholder extends View {
        private final View mRowLead;

        Placeholder(Context context, View rowLead) {
            super(context);
            mRowLead = rowLead;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mRowLead == null ? 0 : mRowLead.getMeasuredHeight());
        }
    }

    /**
     * Header rows, then the caller's items (filled up to a whole row when footers follow), then
     * footer rows, each row being columns() cells.
     */
    private class HeadFootAdapter extends BaseAdapter {
        private final ListAdapter mData;
        private final DataSetObserver mObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };
        /** The view made for the first cell of the row being laid out. */
        private View mRowLead;

        HeadFootAdapter(ListAdapter data) {
            mData = data;
            data.registerDataSetObserver(mObserver);
        }

        void release() {
            mData.unregisterDataSetObserver(mObserver);
        }

        private int headerCells() {
            return mHeaderRows.size() * columns();
        }

        private int dataCells() {
            int count = mData.getCount();
            if (mFooterRows.isEmpty()) {
                return count;
            }
            int columns = columns();
            return (count + columns - 1) / columns * columns;
        }

        /** The caller's position for a grid position, or -1 for a header, footer or placeholder. */
        int dataPosition(int position) {
            int dataPosition = position - headerCells();
            return dataPosition >= 0 && dataPosition < mData.getCount() ? dataPosition : -1;
        }

        /** The header or footer whose row starts at this position, or null. */
        private FullWidthRow rowAt(int position) {
            int columns = columns();
            if (position % columns != 0) {
                return null;
            }
            int headerCells = headerCells();
            if (position < headerCells) {
                return mHeaderRows.get(position / columns);
            }
            int footer = (position - headerCells - dataCells()) / columns;
            return position >= headerCells + dataCells() ? mFooterRows.get(footer) : null;
        }

        @Override
        public int getCount() {
            return headerCells() + dataCells() + mFooterRows.size() * columns();
        }

        @Override
        public Object getItem(int position) {
            int dataPosition = dataPosition(position);
            return dataPosition >= 0 ? mData.getItem(dataPosition) : null;
        }

        @Override
        public long getItemId(int position) {
            int dataPosition = dataPosition(position);
            return dataPosition >= 0 ? mData.getItemId(dataPosition) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return mData.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return mData.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            int dataPosition = dataPosition(position);
            if (dataPosition >= 0) {
                return mData.getItemViewType(dataPosition);
            }
            return rowAt(position) != null ? ITEM_VIEW_TYPE_HEADER_OR_FOOTER : IGNORE_ITEM_VIEW_TYPE;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int dataPosition = dataPosition(position);
            return dataPosition >= 0 && mData.isEnabled(dataPosition);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            int dataPosition = dataPosition(position);
            if (dataPosition >= 0) {
                view = mData.getView(dataPosition, convertView, parent);
            } else {
                FullWidthRow row = rowAt(position);
                view = row != null ? row : new Placeholder(parent.getContext(), mRowLead);
            }
            if (position % columns() == 0) {
                mRowLead = view;
            }
            return view;
        }
    }
}
