/*
 * Final step of the address drawer. It lists the names it was given; a tap joins the chosen name
 * to the address text built so far, saves that through SettingUtils and closes the drawer on its
 * end side. The back image pops one fragment back stack entry to return to the previous step. The
 * adapter and the click handler both index list_country, so a row position maps straight to a list
 * entry.
 */
package com.branobex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import com.branobex.Utils.SettingUtils;

import java.util.ArrayList;

public class CountryFragment extends Fragment {

	private ImageView image_back;
	private ListView listview_country;
	private CountryListViewAdapter listViewAdapter;
	ArrayList<String> list_country = new ArrayList<String>();
	private FragmentManager manager;
	String adressName;
	DrawerLayout drawer_layout;
	int viewid;
	
	public CountryFragment() {
		super();
	}

	/**
	 * adressName is the address text from the earlier steps. The name list is copied so later
	 * changes to the caller's list do not reach this fragment.
	 */
	public CountryFragment(String adressName, DrawerLayout drawer_layout, int viewid, ArrayList<String> list_country) {
		super();
		this.adressName = adressName;
		this.drawer_layout = drawer_layout;
		this.viewid = viewid;
		this.list_country.clear();
		this.list_country.addAll(list_country);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle arg2) {
		View view = inflater.inflate(R.layout.fragment_country, container, false);
		image_back = (ImageView) view.findViewById(R.id.image_back);
		listview_country = (ListView) view.findViewById(R.id.listview_country);
		manager = getActivity().getSupportFragmentManager();
		image_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Pops the most recent back stack transaction. If that transaction added this
				// step, the previous step comes back.
				manager.popBackStack();
			}
		});
		listViewAdapter = new CountryListViewAdapter();
		listview_country.setAdapter(listViewAdapter);
		listview_country.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				String countryName = list_country.get(position);
				// Joins the two strings with no separator, so "AB" plus "C" is saved as "ABC".
				String AllAdress = adressName + countryName;
				SettingUtils.setUserChoiceAdress(getActivity(), AllAdress);
				// The address is already stored by this point, so closing the drawer just ends the
				// pick.
				drawer_layout.closeDrawer(Gravity.END);
			}
		});
		return view;
	}
	
	class CountryListViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list_country.size();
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
			// A new row is inflated on every call and convertView is ignored.
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_listview_popupwindow_realname, null);
			TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
			
			// Row 0 shows no text, so the first entry is never displayed. Tapping that row still
			// saves list_country.get(0).
			if (position == 0) {
				tv_name.setVisibility(View.GONE);
			} else {
				String shi_name = list_country.get(position);
				tv_name.setText(shi_name);
				tv_name.setVisibility(View.VISIBLE);
			}
			
			return view;
		}
		
		
	}
}
