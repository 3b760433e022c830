/*
 * Hosts the address picker. Each time its view is created, it clears the activity's fragment back
 * stack and puts a ProvinceFragment into the container with id relative_fragment. It passes that
 * fragment the drawer, the same container id and its own copy of the address list.
 */
package com.branobex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branobex.gxw520.R;
import com.branobex.model.User.Alladress;

import java.util.ArrayList;

public class AdressChoiceFragment extends Fragment{

	private ImageView image_back;
	DrawerLayout drawer_layout;
	/**
	 * Id of the activity container that holds the address steps. It is also handed to the province
	 * fragment.
	 */
	int viewid = R.id.relative_fragment;
	ArrayList<Alladress> list_allAdress = new ArrayList<Alladress>();
	
	public AdressChoiceFragment() {
		super();
	}
	
	/**
	 * Copies the given list into this fragment's own list, so later changes to the caller's list
	 * do not show here. Passing a null list throws at addAll.
	 */
	public AdressChoiceFragment(DrawerLayout drawer_layout, ArrayList<Alladress> list_allAdress) {
		super();
		this.drawer_layout = drawer_layout;
		this.list_allAdress.clear();
		this.list_allAdress.addAll(list_allAdress);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle arg2) {
		View view = inflater.inflate(R.layout.fragment_adress_choice, container, false);
		// Runs on every view creation, so recreating this view replaces the province step again in
		// the activity's container, and drops the city and county steps that the back stack holds.
		initProvinceFragment();
		return view;
	}
	
	private void initProvinceFragment() {
		FragmentManager manager = getActivity().getSupportFragmentManager();
		// Popping with a null name and the inclusive flag empties the whole back stack before the
		// province step is added, so no earlier step is left to go back to.
		manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		FragmentTransaction transaction = manager.beginTransaction();
		Fragment fragment = new ProvinceFragment(drawer_layout, viewid, list_allAdress);
		transaction.replace(viewid, fragment);
		transaction.commit();
	}
	
}
