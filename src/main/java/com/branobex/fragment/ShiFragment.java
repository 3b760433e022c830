/*
 * Shows the cities of one province in a list. Tapping a city with exactly one county saves
 * province plus city as the chosen address and closes the drawer; tapping any other city opens a
 * CountryFragment with that city's county names. The constructor copies the area list,
 * onCreateView rebuilds the city names from it, and a list position indexes both lists alike. The
 * back arrow pops the fragment back stack.
 */
package com.branobex.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.model.User.Area;
import com.branobex.model.User.County;
import com.branobex.Utils.SettingUtils;

import java.util.ArrayList;

/**
 * 市级地址Fragment
 */
public class ShiFragment extends Fragment{
	
	private ListView listview_shi;
	private ShiListViewAdapter listViewAdapter;
	private ImageView image_back;
	DrawerLayout drawer_layout;
	private FragmentManager manager;
	String provinceName;
	/**
	 * Container id into which the next CountryFragment is put with replace.
	 */
	int viewid;   //市级地址fragment需要填充的id
	
	ArrayList<Area> list_area = new ArrayList<Area>();   //市级地址集合
	ArrayList<String> list_shi = new ArrayList<String>();   //市级地址集合，数据为市的名字
	ArrayList<String> list_country = new ArrayList<String>();   //县级地址集合
	
	public ShiFragment() {
	}
	
	/**
	 * Copies the given areas into this fragment's own list, so adding to or removing from the
	 * caller's list later does not change this one.
	 */
	public ShiFragment(String provinceName, DrawerLayout drawer_layout, int viewid, ArrayList<Area> list_area) {
		
		this.provinceName = provinceName;
		this.drawer_layout = drawer_layout;
		this.viewid = viewid;
		this.list_area.clear();
		this.list_area.addAll(list_area);
	}

	@SuppressLint("Recycle")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_shi, container, false);
		
		//遍历数组得到市级的name
		list_shi.clear();
		// Rebuilt on each onCreateView so list_shi stays in step with list_area: row i of the list
		// view is area i.
		for (int i = 0; i < list_area.size(); i++) {
			
			String shiName = list_area.get(i).getCityName();
			
			list_shi.add(shiName);
		}
		
		this.image_back = (ImageView) layout.findViewById(R.id.image_back);
		this.listview_shi = (ListView) layout.findViewById(R.id.listview_shi);
		
		image_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				manager = getActivity().getSupportFragmentManager();
				manager.popBackStack();
				
			}
		});
		
		listViewAdapter = new ShiListViewAdapter();
		listview_shi.setAdapter(listViewAdapter);
		listview_shi.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Area alladress = list_area.get(position);
				
				list_country.clear();
				String cityName = alladress.getCityName();
				
				//拼接省+市
				final String adressName = provinceName + cityName;
				
				ArrayList<County> county = (ArrayList<County>) alladress.getCounty();
				//遍历获得县级地址的名字
				for (int i = 0; i < county.size(); i++) {
					String countryName = county.get(i).getName();
					list_country.add(countryName);
				}
				
				// Exactly one county ends the selection at city level: the address is saved and
				// the drawer at the END edge is closed. Zero counties, or two or more, open the
				// county list instead.
				if(county.size() == 1) {
					
					SettingUtils.setUserChoiceAdress(getActivity(), adressName);
					
					drawer_layout.closeDrawer(Gravity.END);
					
				}else {
				
				//申明fragment
				manager = getActivity().getSupportFragmentManager();
				Fragment fragment = new CountryFragment(adressName,drawer_layout,viewid,list_country);
				FragmentTransaction transaction = manager.beginTransaction();
				
				transaction.setCustomAnimations(R.anim.animation_in, R.anim.animation_out);
				transaction.replace(viewid, fragment);
				//将fragment放入回退栈
				transaction.addToBackStack(null);
				transaction.commit();

				}
			}
		});
		
		return layout;
	}
	
	class ShiListViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list_shi.size();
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
			// A new row is inflated on every call; convertView is not reused.
			View layout = LayoutInflater.from(getActivity()).inflate(
					R.layout.item_listview_popupwindow_realname, null);
			
			TextView tv_name = (TextView) layout.findViewById(R.id.tv_name);
			
			// Row 0 is inflated but its text is hidden with GONE, so the first area is never shown
			// by name.
			if(position != 0) {

			String shi_name = list_shi.get(position);
			tv_name.setVisibility(View.VISIBLE);
			tv_name.setText(shi_name);
			
			}else {
				
				tv_name.setVisibility(View.GONE);
			}
			return layout;
		}
		
	}

}
