/*
 * Shows the user's followed goods or stores. The "isGoods" extra, true by default, decides which
 * radio button starts checked and which fragment fills relative_focus_fragment, and later radio
 * changes swap the fragment. initUI must run before setUIListenner and initFragment because both
 * use the views it looks up. A category list in a drawer is set up with a footer holding a
 * clear-choice entry, but its adapter reports zero rows. Clicks go to onClick, which acts only on
 * the back image.
 */
package com.branobex.gxw520.www;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.fragment.GoodsFocusFragment;
import com.branobex.fragment.StoreFocusFragment;
import com.branobex.gxw520.R;

public class FocusInterfaceActivity extends ActionBarActivity implements View.OnClickListener {

	private RadioGroup radiogroup_focus;
	private RadioButton radiobutton_goods;
	private RadioButton radiobutton_store;
	private ImageView image_focus_back;
	private ImageView image_focus_search;
	private DrawerLayout mDrawer;
	private RelativeLayout relative_Drawer;
	private RelativeLayout relative_haveGood;
	private RelativeLayout relative_all;
	private ImageView image_back;
	private ImageView image_choice;
	private TextView tv_all;
	private TextView tv_num;
	private TextView tv_haveGood;
	private TextView tv_clear_choice;
	private ListView listview_fenlei;
	private FocusListViewAdapter focusListViewAdapter;
	/**
	 * isGoods holds the starting tab from the Intent; isgoods follows the current tab and is
	 * updated by the radio listener.
	 */
	private boolean isGoods;
	boolean isgoods;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_focus_interface);
		isGoods = getIntent().getBooleanExtra("isGoods", true);
		isgoods = isGoods;
		initUI();
		setUIListenner();
		initFragment();
	}

	private void setUIListenner() {
		image_focus_back.setOnClickListener(this);
		image_focus_search.setOnClickListener(this);
		relative_all.setOnClickListener(this);
		relative_haveGood.setOnClickListener(this);
		tv_clear_choice.setOnClickListener(this);
	}

	/**
	 * The fragment currently placed in the container; every tab change replaces it with a new
	 * instance.
	 */
	Fragment fragment;

	private void initFragment() {
		if (isGoods) {
			// The group listener is already registered in initUI, so checking a button here that
			// the layout left unchecked also fires onCheckedChanged, which commits its own replace
			// before the one below.
			radiobutton_goods.setChecked(true);
			radiobutton_store.setChecked(false);
			relative_haveGood.setVisibility(View.VISIBLE);
			fragment = new GoodsFocusFragment();
		} else {
			radiobutton_goods.setChecked(false);
			radiobutton_store.setChecked(true);
			relative_haveGood.setVisibility(View.GONE);
			fragment = new StoreFocusFragment();
		}
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// replace removes whatever fragment is in the container before adding the new one; commit
		// only schedules the change, so it applies after this method returns.
		transaction.replace(R.id.relative_focus_fragment, fragment);
		transaction.commit();
	}

	private void initUI() {
		radiogroup_focus = (RadioGroup) findViewById(R.id.radiogroup_focus);
		radiobutton_goods = (RadioButton) findViewById(R.id.radiobutton_goods);
		radiobutton_store = (RadioButton) findViewById(R.id.radiobutton_store);
		RadioGroupCheckChangeListenner radioGroupCheckChangeListenner = new RadioGroupCheckChangeListenner();
		radiogroup_focus.setOnCheckedChangeListener(radioGroupCheckChangeListenner);
		image_focus_back = (ImageView) findViewById(R.id.image_focus_back);
		image_focus_search = (ImageView) findViewById(R.id.image_focus_search);
		relative_Drawer = (RelativeLayout) findViewById(R.id.relative_Drawer);
		mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		relative_haveGood = (RelativeLayout) findViewById(R.id.relative_haveGood);
		image_back = (ImageView) findViewById(R.id.image_back);
		relative_all = (RelativeLayout) findViewById(R.id.relative_all);
		tv_all = (TextView) findViewById(R.id.tv_all);
		image_choice = (ImageView) findViewById(R.id.image_choice);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_haveGood = (TextView) findViewById(R.id.tv_haveGood);
		listview_fenlei = (ListView) findViewById(R.id.listview_fenlei);
		// Inflated without a parent, then added as a footer before setAdapter, the order older
		// ListView versions require.
		View v = getLayoutInflater().inflate(R.layout.item_footview_focuslistview, null);
		listview_fenlei.addFooterView(v);
		// The clear-choice view lives in the footer, so it must be looked up on v, not on the
		// activity layout.
		tv_clear_choice = (TextView) v.findViewById(R.id.tv_clear_choice);
		focusListViewAdapter = new FocusListViewAdapter();
		listview_fenlei.setAdapter(focusListViewAdapter);
		listview_fenlei.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		// Ids wired in setUIListenner other than the back image reach the default branch and do
		// nothing.
		int id = v.getId();
		switch (id) {
		case R.id.image_focus_back:
			finish();
			break;
		default:
			break;
		}
	}

	class RadioGroupCheckChangeListenner implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// If checkedId is -1, which happens when the group is cleared, no case matches and the
			// previous fragment object is committed again.
			switch (checkedId) {
			case R.id.radiobutton_goods:
				isgoods = true;
				relative_haveGood.setVisibility(View.VISIBLE);
				fragment = new GoodsFocusFragment();
				break;
			case R.id.radiobutton_store:
				isgoods = false;
				relative_haveGood.setVisibility(View.GONE);
				fragment = new StoreFocusFragment();
				break;
			default:
				break;
			}
			// A new fragment is created on each check change, so switching tabs discards the state
			// of the one replaced.
			FragmentManager manager = getSupportFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.replace(R.id.relative_focus_fragment, fragment);
			transaction.commit();
		}
	}

	class FocusListViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// With a count of 0 getView is never called for rows; only the footer is shown.
			return 0;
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
			// Inflates a fresh row on every call without reusing convertView, and the two text
			// views found here are left unchanged.
			View layout = getLayoutInflater().inflate(R.layout.item_listview_focus, null);
			TextView tv_type = (TextView) layout.findViewById(R.id.tv_type);
			TextView tv_typeNum = (TextView) layout.findViewById(R.id.tv_typeNum);
			return layout;
		}

	}

}
