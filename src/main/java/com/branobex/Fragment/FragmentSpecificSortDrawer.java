/*
 * Builds a sliding filter panel for a product category. Each time the view is created it shows a
 * loading dialog and fetches the category's filter data through ApiClient. On success it refills
 * the brand list and then wires the click handlers. Toggles, the brand list, the address picker
 * and the two price fields each write one filter field. checkPrice disables confirm while the
 * lowest price exceeds the highest. Confirm packs the fields into a SpecificSortInfo, hands it to
 * the listener given at construction and closes the drawer on the END side, while clear resets
 * every field and view.
 */
package com.branobex.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.Utils.ApiClient;
import com.branobex.Utils.SelectDialog;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.AdressActivity;
import com.branobex.gxw520.R;
import com.branobex.model.SpecificSort.Brand;
import com.branobex.model.SpecificSort.ClassificationFilter;
import com.branobex.gxw520.model.SpecificSortInfo;

import java.util.ArrayList;
import java.util.List;

public class FragmentSpecificSortDrawer extends Fragment implements View.OnClickListener {

	private ImageView btn_mSwitch;// 快递超市开关
	private TextView btn_address_select;// 地址选择
	private TextView btn_stock;// 仅看有货
	private TextView btn_promotions;// 促销
	private TextView btn_BrandPriducts;// 品牌选择
	private TextView btn_clear;// 清空
	private TextView btn_confirm;// 确认
	private EditText edt_price_least;// 最低价
	private EditText edt_price_maximum;// 最高价
	private ListView listView_BrandPriducts;// 品牌列表
	private View layout;// 布局视图
	private View layout_SpecificSortDrawer;// 条件筛选 滑动布局

	private SpecificSortDrawerListViewAdapter mListViewAdapter;
	private LayoutInflater mInflater;
	private List<Brand> brands = new ArrayList<Brand>();// 品牌集合
	private String Url = "http://203.0.113.40/shop_mobile/index.php?r=category/index/brand&query={\"cat_id\":\"1106\"}";
	private DrawerLayout mDrawerLayout;// 滑动栏
	/**
	 * Index of the highlighted brand row, or -1 for none; the adapter compares each bound position
	 * against it, so it must change together with notifyDataSetChanged.
	 */
	private int isCheck = -1;
	private SpecificSortDrawerListenner Listenner;
	private SelectDialog selectDialog;
	private String cat_id;// 分类id

	/**
	 * The filter values below stay null until set; the three toggles store "1" or "0", and clear
	 * puts all of them back to null.
	 */
	private String priceMax;// 最大价格
	private String priceMin;// 最小价格
	private String brandId;// 品牌id
	private String isself;// 是否快递超市
	private String promotion;// 是否促销
	private String hasgoods;// 是否仅看有货
	private String province;// 省份

	/**
	 * Request code sent with the address picker and matched in onActivityResult.
	 */
	final static int ADRESS_REQUEST = 91;

	/**
	 * Drawer, category id and listener are only assigned through the three-argument constructor
	 * below.
	 */
	public FragmentSpecificSortDrawer() {
	}

	public FragmentSpecificSortDrawer(DrawerLayout mDrawerLayout, String cat_id, SpecificSortDrawerListenner Listenner) {
		this.mDrawerLayout = mDrawerLayout;
		this.cat_id = cat_id;
		this.Listenner = Listenner;
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mInflater = inflater;
		// The inflated layout is kept in a field, so inflation and initUI happen once per fragment
		// instance, while initData below runs on every view creation and refetches the brands.
		if (layout == null) {
			layout = mInflater.inflate(R.layout.fragment_specific_sort_drawer, null);
			initUI();
		}
		initData();
		return layout;
	}

	private void initData() {
		// A null or empty category falls back to "1106" before the request is made.
		if (cat_id == null || "".equals(cat_id)) {
			cat_id = "1106";
		}

		// One dialog instance is created lazily and reused for every load.
		if (selectDialog == null) {
			selectDialog = new SelectDialog(getActivity(), "");
		}
		selectDialog.show();
		// The Volley callbacks below both dismiss the dialog, so it closes on success and on
		// error.
		ApiClient.request_specific_sort_filter(getActivity(), cat_id, new VolleyListener() {

			@Override
			public void onResponse(String response) {

				ClassificationFilter classificationFilter = GsonUtils.parseJSON(response, ClassificationFilter.class);
				// The list is replaced rather than appended, so a repeated load does not duplicate
				// brands; setUI then installs a fresh adapter over it.
				brands.clear();
				brands.addAll(classificationFilter.getBrands());
				setUI();
				selectDialog.dismiss();
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure the brand list keeps its previous contents and setUI is not called,
				// so click handlers are attached only after a successful load.
				selectDialog.dismiss();
				ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "数据获取失败", Toast.LENGTH_SHORT);
			}
		});
	}

	private void initUI() {
		layout_SpecificSortDrawer = layout.findViewById(R.id.layout_fragmentSpecificSortDrawer);
		btn_mSwitch = (ImageView) layout.findViewById(R.id.imageView_switch);
		btn_address_select = (TextView) layout.findViewById(R.id.textView_address_select);
		btn_stock = (TextView) layout.findViewById(R.id.textView_stock);
		btn_promotions = (TextView) layout.findViewById(R.id.textView_promotions);
		btn_BrandPriducts = (TextView) layout.findViewById(R.id.textView_brand_products);
		listView_BrandPriducts = (ListView) layout.findViewById(R.id.listView_SpecificSortDrawer);
		btn_clear = (TextView) layout.findViewById(R.id.textView_clear);
		btn_confirm = (TextView) layout.findViewById(R.id.textView_determine);
		edt_price_least = (EditText) layout.findViewById(R.id.editText_least_price);
		edt_price_maximum = (EditText) layout.findViewById(R.id.editText_maximum_price);

		edt_price_least.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				checkPrice();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		edt_price_maximum.addTextChangedListener(new TextWatcher() {

			// The price check runs when either price field changes.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				checkPrice();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	/**
	 * With "50" as the lowest and "20" as the highest, 50 > 20 marks the highest field with an
	 * error and disables confirm; with "20" and "50" the error is cleared and confirm enabled.
	 */
	private void checkPrice() {
		String least = edt_price_least.getText().toString().trim();
		String max = edt_price_maximum.getText().toString().trim();
		if(!"".equals(least)&& !"".equals(max)) {
			try {
				if (Double.valueOf(least)>Double.valueOf(max)) {
					edt_price_maximum.setError("最高价不能低于最低价！");
					btn_confirm.setEnabled(false);
				}else{
					edt_price_maximum.setError(null);
					btn_confirm.setEnabled(true);
				}
			} catch (NumberFormatException e) {
				// A partial number such as "." is not compared yet.
			}
		}
		// An empty price on either side always re-enables confirm, even if an earlier
		// comparison disabled it.
		if (least.length() == 0 || max.length() == 0) {
			edt_price_maximum.setError(null);
			btn_confirm.setEnabled(true);
		} 
	}

	private void setUI() {
		layout_SpecificSortDrawer.setOnClickListener(this);
		btn_mSwitch.setOnClickListener(this);
		btn_address_select.setOnClickListener(this);
		btn_stock.setOnClickListener(this);
		btn_promotions.setOnClickListener(this);
		btn_BrandPriducts.setOnClickListener(this);
		btn_clear.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		mListViewAdapter = new SpecificSortDrawerListViewAdapter();
		listView_BrandPriducts.setAdapter(mListViewAdapter);
		listView_BrandPriducts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row 0 stands for all brands: its brand id is replaced with "0", while any other
				// row sends that brand's own id.
				isCheck = position;
				mListViewAdapter.notifyDataSetChanged();
				// The chosen brand name is also shown on the brand header so the selection stays
				// visible when the list scrolls.
				btn_BrandPriducts.setText(brands.get(position).getBrandName().toString().trim() + "");
				brandId = brands.get(position).getBrandId();
				if (position == 0) {
					brandId = "0";
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the request code is checked, not resultCode; any returned intent updates the shown
		// address and the province id.
		if (requestCode == ADRESS_REQUEST) {
			if (data != null) {
				String adress = data.getStringExtra("adress");
				btn_address_select.setText(adress.toString().trim() + "");
				province = data.getStringExtra("province_id");
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_stock:
			// Each toggle flips its selected state and then derives its flag from the new state,
			// so one tap gives "1" and the next gives "0".
			btn_stock.setSelected(btn_stock.isSelected() ? false : true);
			if(btn_stock.isSelected()){
				hasgoods ="1";
			}else{hasgoods ="0";}
			break;
		case R.id.textView_promotions:
			btn_promotions.setSelected(btn_promotions.isSelected() ? false : true);
			if(btn_promotions.isSelected()){
				promotion ="1";
			}else{
				promotion="0";
			}
			break;
		case R.id.imageView_switch:
			btn_mSwitch.setSelected(btn_mSwitch.isSelected() ? false : true);
			if(btn_mSwitch.isSelected()){
				isself="1";
			}else{
				isself="0";
			}
			break;
		case R.id.textView_address_select:

			Intent intent = new Intent(getActivity(), AdressActivity.class);
			startActivityForResult(intent, ADRESS_REQUEST);
			getActivity().overridePendingTransition(R.anim.in_activity, R.anim.out_activity);

			break;

		case R.id.textView_clear:

			// Clearing nulls the fields instead of writing "0", so a later confirm passes null for
			// every filter the user has not touched again.
			brandId = null;
			priceMin = null;
			priceMax = null;
			isself = null;
			hasgoods = null;
			promotion = null;
			province = null;
			btn_BrandPriducts.setText("全部");
			isCheck = -1;
			mListViewAdapter.notifyDataSetChanged();
			
			btn_mSwitch.setSelected(false);
			btn_stock.setSelected(false);
			btn_promotions.setSelected(false);
			// Setting empty text fires the TextWatchers, and checkPrice then re-enables confirm.
			edt_price_least.setText("");
			edt_price_maximum.setText("");
			// The address label returns to its default text while province stays null.
			btn_address_select.setText("福建 厦门");
			break;

		case R.id.textView_determine:

			// Prices are read only at confirm time and may be empty strings, unlike the other
			// fields, which may be null.
			priceMax = edt_price_maximum.getText().toString().trim();
			priceMin = edt_price_least.getText().toString().trim();

			SpecificSortInfo Info = new SpecificSortInfo(brandId, priceMin, priceMax, isself, hasgoods, promotion,
					province);
			// The listener receives the collected filter before the drawer closes.
			Listenner.onSpecificSortDrawer(Info);
			mDrawerLayout.closeDrawer(Gravity.END);

			break;

		default:
			break;
		}
	}

	/**
	 * Shows one row per brand; the click handler reads brands by position, not through getItem or
	 * getItemId.
	 */
	class SpecificSortDrawerListViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return brands.size();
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

			ViewHolder_SpecificSortDrawer holder;
			// A recycled row reuses the holder stored in its tag instead of looking its views up
			// again.
			if (convertView == null) {
				holder = new ViewHolder_SpecificSortDrawer();
				convertView = mInflater.inflate(R.layout.item_listview_brand_priducts, null);
				holder.brand = (TextView) convertView.findViewById(R.id.textView_brand);
				holder.checkImage = (ImageView) convertView.findViewById(R.id.imageView_select);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder_SpecificSortDrawer) convertView.getTag();
			}

			holder.brand.setText(brands.get(position).getBrandName().toString().trim() + "");
			// Colour and check mark are reset on every bind because a recycled row may still show
			// an earlier highlight.
			holder.brand.setTextColor(getActivity().getResources().getColor(R.color.gray_2_1_0));
			holder.checkImage.setVisibility(View.GONE);
			if (isCheck == position) {
				holder.brand.setTextColor(getActivity().getResources().getColor(R.color.red_2_1_0));
				holder.checkImage.setVisibility(View.VISIBLE);
			}

			return convertView;
		}
	}

	class ViewHolder_SpecificSortDrawer {

		TextView brand;
		ImageView checkImage;
	}

	/**
	 * Receives the assembled filter each time confirm is pressed.
	 */
	public interface SpecificSortDrawerListenner {
		void onSpecificSortDrawer(SpecificSortInfo Info);
	}

}
