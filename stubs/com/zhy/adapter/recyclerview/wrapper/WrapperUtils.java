// Small working replacement for a helper of zhy's base-rvadapter wrappers: makes a wrapper's own rows span a whole grid row.
package com.zhy.adapter.recyclerview.wrapper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/** Shared by the wrappers so their own rows (header, empty view, load-more) fill a grid's width. */
final class WrapperUtils {

    interface SpanCallback {
        /** True for a row that the wrapper itself shows. */
        boolean isWrapperRow(int position);

        /** The inner adapter's position for one of its rows. */
        int innerPosition(int position);
    }

    private WrapperUtils() {
    }

    /**
     * Attaches the inner adapter first, so its own span rule is in place, then puts the
     * wrapper's rule in front of it on a GridLayoutManager.
     */
    @SuppressWarnings("unchecked")
    static void onAttachedToRecyclerView(RecyclerView.Adapter innerAdapter, RecyclerView recyclerView, final SpanCallback callback) {
        innerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup innerLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (callback.isWrapperRow(position)) {
                        return gridLayoutManager.getSpanCount();
                    }
                    return innerLookup.getSpanSize(callback.innerPosition(position));
                }
            });
        }
    }
}
