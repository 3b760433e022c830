/*
 * Shows a province list inside a DrawerLayout. The drawer, the container view id and the address
 * list all come through the constructor. Tapping a province replaces the container with a
 * ShiFragment for that province's areas, animated and added to the back stack, so going back
 * returns to this list. The back arrow closes the drawer at its END edge.
 */
package com.branobex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.model.User.Alladress;
import com.branobex.model.User.Area;

import java.util.ArrayList;

public class ProvinceFragment extends Fragment {
	ArrayList<Alladress> list_allAdress = new ArrayList<Alladress>();
	ArrayList<String> list_province = new ArrayList<String>();
	ArrayList<Area> list_allarea=new ArrayList<Area>();
	private ImageView image_back;
	private ListView listview_province;
	private ProvinceListViewAdapter listViewAdapter;
	DrawerLayout drawer_layout;
	int viewid;
	private FragmentManager manager;

	/**
	 * With this constructor drawer_layout stays null and the list is empty.
	 */
	public ProvinceFragment() {
		super();
	}

	public ProvinceFragment(DrawerLayout drawer_layout, int viewid,
			ArrayList<Alladress> list_allAdress) {
		super();
		this.drawer_layout = drawer_layout;
		// Copies the caller's elements into this fragment's own list, so later changes to the
		// caller's list do not reach it.
		this.list_allAdress.clear();
		this.list_allAdress.addAll(list_allAdress);
		this.viewid = viewid;
	}

	public View onCreateView(LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_province, container, false);
		// The names are rebuilt on each view creation, in the same order as list_allAdress. A row
		// position therefore also indexes list_allAdress in the click handler.
		list_province.clear();
		for (int i = 0; i < list_allAdress.size(); i++) {
			String provinceName = list_allAdress.get(i).getProvinceName();
			list_province.add(provinceName);
		}
		image_back = (ImageView) v.findViewById(R.id.image_back);
		image_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				drawer_layout.closeDrawer(Gravity.END);
			}
		});
		listview_province = (ListView) v.findViewById(R.id.listview_province);
		listViewAdapter = new ProvinceListViewAdapter();
		listview_province.setAdapter(listViewAdapter);
		listview_province.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Alladress alladress = list_allAdress.get(position);
				String provinceName = alladress.getProvinceName();
				// The cast assumes getArea() returns an ArrayList at runtime.
				ArrayList<Area> area = (ArrayList<Area>) alladress.getArea();
				manager = getActivity().getSupportFragmentManager();
				FragmentTransaction transaction = manager.beginTransaction();
				ShiFragment fragment = new ShiFragment(provinceName,
						drawer_layout, viewid, area);
				transaction.setCustomAnimations(R.anim.animation_in,
						R.anim.animation_out);
				// The next level is shown in the same container, viewid. The same drawer and id
				// are passed on to it.
				transaction.replace(viewid, fragment);
				transaction.addToBackStack(null);
				transaction.commit();
			}
		});
		return v;
	}

	class ProvinceListViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list_province.size();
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
			// A fresh row is inflated on every call; convertView is not reused.
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.item_listview_popupwindow_realname, null);
			TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
			// The row at position 0 keeps its slot and stays clickable, but its name is hidden.
			if(position!=0){
				String province_name = list_province.get(position);
				tv_name.setVisibility(View.VISIBLE);
				tv_name.setText(province_name);
			}else{
				tv_name.setVisibility(View.GONE);
			}
			return view;
		}
	}

}
