/*
 * Recycler adapter that inflates empty_layout for every entry of the given list and binds nothing,
 * so it shows one placeholder row per string.
 */
package com.branobex.gxw520.adapter;

import android.content.Context;

import com.branobex.gxw520.R;

import java.util.List;

public class AdapterEmptyRecycler extends com.zhy.adapter.recyclerview.CommonAdapter<String> {
    public AdapterEmptyRecycler(Context context, List<String> datas) {
        super(context, R.layout.empty_layout, datas);
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, String s, int position) {

    }
}
