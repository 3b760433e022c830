/*
 * Shows a grid of images loaded from a list of URL strings, or a prompt text in place of the grid
 * when the list is empty. The inflated root view is cached, so later onCreateView calls reuse the
 * same views and only rerun setUI to choose between grid and prompt. The inner adapter reads the
 * outer list directly, so the grid's cell count is the list size.
 */
package com.branobex.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.gxw520.utiles.UILUtils;
import com.branobex.gxw520.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class FragmentBlueprint extends Fragment {

	/**
	 * Starts empty, so the no-arg constructor leads to the empty prompt; the other constructor
	 * replaces it with the caller's list reference.
	 */
	private List<String> mImageData = new ArrayList<String>();
	private GridView mGridView;
	private LayoutInflater mInflater;
	private View layout;
	private TextView promptNullBlueprint;
	private BlueprintGridViewAdapter blueprintGridViewAdapter;

	public FragmentBlueprint() {
		super();
	}

	public FragmentBlueprint(List<String> imageData) {
		super();
		this.mImageData = imageData;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated only once, with no parent; initUI runs only on that first pass, and later calls
		// return the same cached view.
		if (layout == null) {
			mInflater = inflater;
			layout = mInflater.inflate(R.layout.fragment_blueprint, null);
			
			// 初始化界面内容
			initUI();
		}
		
		// 设置界面内容
		setUI();

		return layout;
	}
	
	/**
	 * 初始化界面内容
	 */
	private void initUI() {
		
		mGridView=(GridView) layout.findViewById(R.id.gridView_blueprint);
		promptNullBlueprint=(TextView) layout.findViewById(R.id.textView_promptNullBlueprint);
	}
	
	
	/**
	 * 设置界面内容
	 */
	private void setUI() {
		
		if (mImageData.size() > 0) {
			
			promptNullBlueprint.setVisibility(View.GONE);
			mGridView.setVisibility(View.VISIBLE);
			
			// The adapter is created and attached once; later setUI calls with data leave the
			// existing adapter in place.
			if (blueprintGridViewAdapter == null) {
				blueprintGridViewAdapter = new BlueprintGridViewAdapter();
				mGridView.setAdapter(blueprintGridViewAdapter);
			}
		} else {
			mGridView.setVisibility(View.GONE);
			promptNullBlueprint.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 效果图列表视图适配器
	 */
	class BlueprintGridViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mImageData.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new item view is inflated on every call, and convertView is not reused.
			View view = mInflater.inflate(R.layout.layout_blueprint_gridview_item, null);
			ImageView mImageView = (ImageView) view.findViewById(R.id.imageView_blueprint_gridview_item);
			
			// Loads the URL at this position into the cell without the loader's display animation.
			if (mImageData.size() != 0) {
				UILUtils.displayImageNoAnim(mImageData.get(position), mImageView);
			}

			return view;
		}
	}
}
