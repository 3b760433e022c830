/*
 * Shows a drawer panel that lists filter categories by name and reports the tapped one. A tap on a
 * row turns that filter's category id into a string and passes it to the listener. The panel then
 * closes the drawer at its end edge, and the cancel label closes it too. The listener and drawer
 * are either given to the constructor or found lazily, from the hosting activity and by walking up
 * the view's parents. The adapter and the click handler both index the same list_filter, so the
 * list must hold the filters before the view is shown.
 */
package com.branobex.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.model.SpecificSort.Filter;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class FragmentDrawerLayout extends Fragment implements View.OnClickListener{

	
	int position1;
	ArrayList<Filter> list_filter=new ArrayList<Filter>();
	DrawerLayout mDrawerLayout;
	int viewid;
	
	//region
	private TextView tv_adress;
	private TextView tv_cancel;
	private TextView tv_sure;
	
	//listview
	private ListView listview_shaixuan;
	private DrawerLayoutListViewAdapter layoutListViewAdapter;
	CloseDrawerLayoutListenner listenner;
	
	/**
	 * Leaves the drawer and the listener null; they are looked up from the view tree and the activity on tap.
	 */
	public FragmentDrawerLayout() {
		super();
	}

	/**
	 * The filters are copied into this fragment's own list.
	 */
	public FragmentDrawerLayout(ArrayList<Filter> list_filter, int positionid,DrawerLayout mDrawerLayout, CloseDrawerLayoutListenner closeDrawerLayoutListenner) {
		super();
		this.list_filter.clear();
		this.list_filter.addAll(list_filter);
		this.mDrawerLayout=mDrawerLayout;
		this.viewid=positionid;
		this.listenner=closeDrawerLayoutListenner;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_fragment_drawer_layout, container,false);
		initUI(view);
		setUIListenner();
		return view;
	}

	private void initUI(View view) {
		tv_cancel=(TextView) view.findViewById(R.id.tv_cancel);
		tv_sure=(TextView) view.findViewById(R.id.tv_sure);
		listview_shaixuan=(ListView) view.findViewById(R.id.listview_shaixuan);
		layoutListViewAdapter=new DrawerLayoutListViewAdapter();
		listview_shaixuan.setAdapter(layoutListViewAdapter);
		listview_shaixuan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position from the ListView is used directly as an index into list_filter,
				// which matches because the adapter draws row n from the same list.
				Filter filter = list_filter.get(position);
				Integer cateId = filter.getCateId();
				// For example, cateId 12 becomes "12", and a null cateId becomes "null" through
				// String.valueOf(Object).
				String typeid=String.valueOf(cateId);
				// Falls back to the activity only when no listener was passed in, and caches it so
				// later taps skip the check.
				if (listenner == null && getActivity() instanceof CloseDrawerLayoutListenner) {
					listenner = (CloseDrawerLayoutListenner) getActivity();
				}
				if (listenner != null) {
					listenner.setCloseDrawerLayout(typeid);
				}
				//关闭抽屉/侧页面/侧边栏
				DrawerLayout drawer = findDrawerLayout();
				if (drawer != null) {
					// END is the right edge in left-to-right layouts and the left edge in
					// right-to-left ones.
					drawer.closeDrawer(GravityCompat.END);
				}
			}
		});
	}
	
	
	private void setUIListenner() {
		tv_cancel.setOnClickListener(this);
		tv_sure.setOnClickListener(this);
	}

	private DrawerLayout findDrawerLayout() {
		// The walk runs only while no drawer is known and the view exists. If no ancestor is a
		// DrawerLayout, p ends as null, so null is cached and the search repeats on the next call.
		if (mDrawerLayout == null && getView() != null) {
			ViewParent p = getView().getParent();
			while (p != null && !(p instanceof DrawerLayout)) {
				p = p.getParent();
			}
			mDrawerLayout = (DrawerLayout) p;
		}
		return mDrawerLayout;
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.tv_cancel:
			//关闭抽屉/侧页面/侧边栏
			DrawerLayout drawer = findDrawerLayout();
			if (drawer != null) {
				drawer.closeDrawer(GravityCompat.END);
			}
			
			break;

		default:
			break;
		}
	}

	
	
	/**
	 * Receives the selected category id as a decimal string.
	 */
	public interface CloseDrawerLayoutListenner{
				public void setCloseDrawerLayout(String typeid);
	}
	
	//适配器
	class DrawerLayoutListViewAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return list_filter.size();
		}
		@Override
		public Object getItem(int position) {
			// The click handler reads list_filter itself, so getItem and getItemId are not relied
			// on.
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated for every call, and convertView is not reused.
			View layout=LayoutInflater.from(getActivity()).inflate(R.layout.item_listview_drawerlayout, null);
			TextView tv_classificationName=(TextView) layout.findViewById(R.id.tv_classificationName);
			Filter filter=list_filter.get(position);
			String cateName=filter.getCateName();
			tv_classificationName.setText(cateName);
			return layout;
		}
	}
	
}
