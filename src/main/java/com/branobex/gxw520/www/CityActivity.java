/*
 * A city picker that downloads a JSON city list and shows it grouped by the first pinyin letter.
 * It filters the list by prefix as the user types and jumps to a letter chosen on the side bar.
 * onCreate runs initUI before initData, so mCityAdapter exists by the time the response callback
 * notifies it. mAllCities is shared by the main adapter, the search filter and the side bar, while
 * mSearchCities holds only the result of the current filter. The order in which mAllCities arrives
 * decides both the letter headers and where the side-bar jumps land.
 */
package com.branobex.gxw520.www;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.HTTPUtils;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.R;
import com.branobex.model.Home.Allcity;
import com.branobex.model.Home.City;
import com.branobex.view.LetterSideBar;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class CityActivity extends AppCompatActivity {
	private LetterSideBar letterSideBar;
	private ListView mListView, mSearchListView;
	private City_ListViewAdapter mCityAdapter;
	private Search_ListViewAdapter mSearchAdapter;
	private EditText mSearchEdit;
	private TextView txvLetter;
	/*
	 * 全部城市
	 */
	private List<Allcity> mAllCities = new ArrayList<Allcity>();
	
	/*
	 * 搜索结果
	 */
	private List<Allcity> mSearchCities = new ArrayList<Allcity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city);
		initUI();
		initData();
	}

	private void initData() {
		final String URL = "http://static.example/city.json";
		// HTTPUtils.get reports back through this listener, calling onResponse with the body text
		// or onErrorResponse.
		HTTPUtils.get(this, URL, new VolleyListener() {
			
			@Override
			public void onResponse(String response) {
				// GsonUtils parses the body into a City, and the list from getAllcity is appended
				// to mAllCities. A second response would therefore add the cities again rather
				// than replace them.
				City city = GsonUtils.parseJSON(response, City.class);
				mAllCities.addAll(city.getAllcity());
				mCityAdapter.notifyDataSetChanged();
			}
			
			// On failure a message is shown and the city list stays empty.
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(CityActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void initUI() {
		// 返回键
		ImageView back = (ImageView) findViewById(R.id.imageView_city_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// searchListView
		mSearchListView = (ListView) findViewById(R.id.listView_search);
		mSearchAdapter = new Search_ListViewAdapter();
		mSearchListView.setAdapter(mSearchAdapter);

		// 搜索框
		mSearchEdit = (EditText) findViewById(R.id.editText_city);
		mSearchEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty text hides the result list. Otherwise the results are rebuilt from scratch
				// on every change, so earlier matches do not linger.
				String inputKey = s.toString();
				if("".equals(inputKey)) {
					mSearchListView.setVisibility(View.GONE);
				} else {
					mSearchListView.setVisibility(View.VISIBLE);
					mSearchCities.clear();
					for(int i = 0; i < mAllCities.size(); i++) {
						Allcity allcity = mAllCities.get(i);
						// A city matches when its name or its pinyin starts with the typed text.
						// startsWith is case-sensitive, so the letter case must match exactly.
						if(allcity.getName().startsWith(inputKey) || allcity.getPinyin().startsWith(inputKey)) {
							mSearchCities.add(allcity);
							mSearchAdapter.notifyDataSetChanged();
						}
					}
					// Notifying once after the loop refreshes the list even when nothing matched
					// and the adapter now has zero rows.
					mSearchAdapter.notifyDataSetChanged();
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});

		// 左侧字母
		txvLetter = (TextView) findViewById(R.id.textView_city);
		letterSideBar = (LetterSideBar) findViewById(R.id.letterSideBar_city);
		letterSideBar
				.setOnLetterChangedListener(new LetterSideBar.OnLetterChangedListener() {

					@Override
					public void onLetterchanged(String letter) {
						txvLetter.setText(letter);
						// Selects the first city whose upper-cased pinyin initial ends the chosen
						// letter, which for one-letter strings is the same as equality. For
						// example, "B" jumps to the first city whose pinyin starts with "b" or
						// "B". If no city matches, the list stays where it is, and an empty pinyin
						// would make substring throw.
						for (int i = 0; i < mAllCities.size(); i++) {
							if (letter.endsWith(mAllCities.get(i).getPinyin()
									.substring(0, 1).toUpperCase())) {
								mListView.setSelection(i);
								break;
							}
						}
					}

					@Override
					public void onTouchAction(int action) {
						// The large letter overlay shows while the finger is down or moving and
						// hides when it is lifted. Other actions leave its visibility unchanged.
						switch (action) {
						case MotionEvent.ACTION_DOWN:
							txvLetter.setVisibility(View.VISIBLE);
							break;
						case MotionEvent.ACTION_MOVE:
							txvLetter.setVisibility(View.VISIBLE);
							break;
						case MotionEvent.ACTION_UP:
							txvLetter.setVisibility(View.GONE);
							break;
						default:
							break;
						}
					}
				});

		// listView
		mListView = (ListView) findViewById(R.id.listView_city);
		mCityAdapter = new City_ListViewAdapter();
		mListView.setAdapter(mCityAdapter);
	}

	class City_ListViewAdapter extends BaseAdapter {

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public int getCount() {
			return mAllCities.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View layout = getLayoutInflater().inflate(
					R.layout.layout_city_listview_item, null);
			TextView txvLetter = (TextView) layout
					.findViewById(R.id.textView_city_listview_item_txv1);
			TextView txvCity = (TextView) layout
					.findViewById(R.id.textView_city_listview_item_txv2);
			String city = mAllCities.get(position).getName();
			String firstLetter = mAllCities.get(position).getPinyin()
					.substring(0, 1).toUpperCase();
			txvCity.setText(city);
			if (position > 0) {
				String lastCity = mAllCities.get(position - 1).getName();
				String lastLetter = mAllCities.get(position - 1).getPinyin()
						.substring(0, 1).toUpperCase();
				if (firstLetter.equals(lastLetter)) {
					txvLetter.setVisibility(View.GONE);
				} else {
					txvLetter.setVisibility(View.VISIBLE);
				}
			}
			txvLetter.setText(firstLetter);
			return layout;
		}
	}
	
	class Search_ListViewAdapter extends BaseAdapter{
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public int getCount() {
			return mSearchCities.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View layout = getLayoutInflater().inflate(
					R.layout.layout_search_item, null);
			TextView textView = (TextView)layout.findViewById(R.id.textView_Search_item);
			textView.setText(mSearchCities.get(position).getName());
			return layout;
		}}
}
