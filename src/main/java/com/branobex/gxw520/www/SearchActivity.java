/*
 * Runs a product search screen with live suggestions. Each non-empty text change sends a
 * suggestion request whose response refills SearchList, which the suggestion ListView shows.
 * Tapping a suggestion with a non-empty id sends a category product query. Once that query
 * answers, the screen opens SpecificSortActivity with the sort id and closes itself. The search
 * text button and the action-bar search view both send a keyword query; a response that parses to
 * a non-null object opens SpecificSortActivity with the URL-encoded keyword and closes this
 * screen.
 */
package com.branobex.gxw520.www;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.xinbo.utils.GsonUtils;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.VolleyListener;
import com.branobex.IContance.IConstants;
import com.branobex.gxw520.R;
import com.branobex.model.SpecificSort.SearchEdt;
import com.branobex.model.SpecificSort.SearchItem;
import com.branobex.model.SpecificSort.Slist;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class SearchActivity extends ActionBarActivity implements android.view.View.OnClickListener {
/**
 * Shown in place of the history list when the box is empty and repeatSearchList has no entries.
 */
private TextView txv_repeatSearchNull;
	//历史搜索
	private ListView listview_repeatSearch;
	private SearchListviewAdapter listviewAdapter_repeatSearch;
	//搜索
	private ListView listview_search;
	private SearchListviewAdapter listviewAdapter_search;
	//搜索数据源
	private List<Slist> SearchList=new ArrayList<Slist>();
	//历史搜索
	private List<Slist> repeatSearchList=new ArrayList<Slist>();
	private EditText edt_search;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		initUI();
		initData();
	}
	/**搜索框 实时搜索  的url*/
	private String getInfo_searchEdt(String search, String xiala) {
		// The search value goes inside JSON quotes but xiala is inserted bare, so it must already
		// be a JSON literal; callers URL-encode search first. For "abc" and "0" this gives
		// search?query={"search":"abc","xiala":0}.
		return "search?query={\"search\":\""+search+"\",\"xiala\":"+xiala+"}";
	}
	/**搜索框 搜索按钮  的url*/
	private String getInfo_searchBtn(String search, String mark,String pagenum) {
		// mark and pagenum are inserted unquoted. For "abc", "0", "1" this yields
		// search?query={"search":"abc","mark":0,"pagenum":1}.
		return "search?query={\"search\":\""+search+"\",\"mark\":"+mark+",\"pagenum\":"+pagenum+"}";
	}
	/** 搜索结果 商品列表  */
	private String getInfo_searchItem(String mark, String cate_id, String pagenum) {
		// The returned string keeps the two trailing spaces after the closing brace, and they are
		// appended to host_url along with the rest.
		return "queryproductbycate?query={\"mark\":"+mark+",\"cate_id\":"+cate_id+",\"pagenum\":"+pagenum+"}  ";
	}



	private void initData() {

	}
	
	/**
	 * 主页搜索商品
		 url地址：search?query={"search":"商品名","mark":0,"pagenum":1}
	 */
	@SuppressLint("ShowToast")
	private void initData_searchBtn(String info){
		final String searchKey=edt_search.getText().toString().trim();
		HTTPUtils.get(SearchActivity.this, IConstants.URL.host_url + info,
				new VolleyListener() {
					@Override
					public void onResponse(String response) {
						Log.e("initData_searchBtn", response);
						final SearchItem searchItem = GsonUtils.parseJSON(
								response, SearchItem.class);
						Log.e("搜索的结果", response);
						// Navigation depends only on the parse being non-null; the parsed fields
						// are not read. A null parse does nothing and shows no toast.
						if (searchItem != null) {
						
									//跳转页面
									Intent intent = new Intent(SearchActivity.this,SpecificSortActivity.class);
									intent.putExtra("isfromsearch", true);
									// The key is the text that was in the box when the request
									// went out.
									String key=searchKey;
									String serarg_key=null;
									try {
										// UTF-8 is a charset every Java platform must support, so
										// the catch is not expected to run; if it did, serarg_key
										// would stay null and be sent as a null extra.
										serarg_key=URLEncoder.encode(key, "utf-8");
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
									
									intent.putExtra("search_goods",serarg_key);
									startActivity(intent);
									// Closing the search screen means going back from the results
									// skips it.
									finish();
								}
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						// Any Volley failure, network or server, ends up here with the same short
						// toast.
						Toast.makeText(SearchActivity.this, "暂无数据",
								Toast.LENGTH_SHORT).show();
					}
				});
		
	}
	
	/** 
	  * 搜索商品联想
		 url地址：search?query={"search":"商品名"，"xiala":0|1}
	 */
	private void initData_searchEdt(String info) {
		HTTPUtils.get(SearchActivity.this, IConstants.URL.host_url + info,
				new VolleyListener() {
					@Override
					public void onResponse(String response) {
						SearchEdt searchEdt = GsonUtils.parseJSON(response,
								SearchEdt.class);
						Log.e("initData_searchEdt_url",IConstants.URL.host_url + info);
						Log.e("initData_searchEdt", response);
						// On a null parse or missing slist the list stays as the text watcher left
						// it, already cleared, so no suggestions show.
						if (searchEdt == null || searchEdt.getSlist() == null) {
							return;
						}
						SearchList.clear();
						// An empty server list becomes one placeholder entry built from an empty
						// string and the no-data text, so the user sees a message; the item click
						// skips entries whose id is empty.
						if (searchEdt.getSlist().size()!=0) {
							SearchList.addAll(searchEdt.getSlist());
						}else {
							Slist slist=new Slist("", "暂无数据");
							SearchList.add(slist);
						}
						// Runs on the main thread inside the Volley callback, which is required
						// before the ListView re-reads SearchList.
						listviewAdapter_search.notifyDataSetChanged();
					}

					@Override
					public void onErrorResponse(VolleyError error) {
					
					}
				});
		
	}
	
	/**搜索项
	 * 按分类查找商品列表
		 url地址：queryproductbycate?query={"mark":0,"cate_id":分类id,"pagenum":当前页数} 
	 * @param sort_id 
	 */
	private void initData_searchItem(String info,String sort_id){
		HTTPUtils.get(SearchActivity.this, IConstants.URL.host_url + info,
				new VolleyListener() {
					@Override
					public void onResponse(String response) {
						// The parse result does not gate navigation: any successful response, even
						// one that fails to parse, opens the results screen.
						SearchItem item = GsonUtils.parseJSON(response,SearchItem.class);
						
						
						Intent intent = new Intent(SearchActivity.this,SpecificSortActivity.class);
						// false marks a category lookup, as opposed to the keyword path, which
						// sends true plus search_goods instead of sort_id.
						intent.putExtra("isfromsearch", false);
						intent.putExtra("sort_id", sort_id);
						startActivity(intent);
						finish();
					}
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
	}


	private void initUI() {
		/** 搜索（搜索按钮,返回）*/
		ImageView btn_back = (ImageView) findViewById(R.id.imageView_back);
		btn_back.setOnClickListener(this);
		TextView btn_search = (TextView) findViewById(R.id.textView_search);
		btn_search.setOnClickListener(this);
		View layout_search = findViewById(R.id.btn_actionbar_search);
		layout_search.setOnClickListener(this);
		txv_repeatSearchNull = (TextView) findViewById(R.id.textView_repeatSearchNull);
		

		edt_search = (EditText) findViewById(R.id.editText_search);
		edt_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Runs on every edit, so typing "abc" sends three suggestion requests; each
				// response clears SearchList before filling, so whichever arrives last decides
				// what is shown.
				String inputKey=s.toString().trim();
				//如果是空,隐藏实时搜索
				if ("".equals(inputKey)) {
					// Whitespace-only input such as "  " trims to empty and takes this branch too.
					listview_search.setVisibility(View.GONE);
					if (repeatSearchList.size()!=0) {
						txv_repeatSearchNull.setVisibility(View.GONE);
						listviewAdapter_repeatSearch.notifyDataSetChanged();
						listview_repeatSearch.setVisibility(View.VISIBLE);
					}else {
						listview_repeatSearch.setVisibility(View.GONE);
						txv_repeatSearchNull.setVisibility(View.VISIBLE);
					}
				}else {
					listview_search.setVisibility(View.VISIBLE);
					txv_repeatSearchNull.setVisibility(View.GONE);
					listview_repeatSearch.setVisibility(View.GONE);
					
					// Cleared right away; the suggestion response refills it and notifies the
					// adapter again.
					SearchList.clear();
					listviewAdapter_search.notifyDataSetChanged();
					//调用请求接口
					String info;
					try {
						// Reads the box again rather than using s; inside onTextChanged both hold
						// the same text, encoded here so spaces and non-ASCII survive in the
						// query.
						info = getInfo_searchEdt(URLEncoder.encode(edt_search.getText().toString().trim(),"utf-8"), "0");
						initData_searchEdt(info);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		/** 实时搜索列表*/
		listview_search = (ListView) findViewById(R.id.listView_search);
		listviewAdapter_search = new SearchListviewAdapter();
		listview_search.setAdapter(listviewAdapter_search);
		listview_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// position indexes SearchList directly because the adapter's getItem returns null.
				String sort_id = SearchList.get(position).getId();
				if ("".equals(sort_id)) {
					return;
				}
				//请求地址
				String info = getInfo_searchItem("0",sort_id,"1");
				initData_searchItem(info,sort_id);
			}

		});
		/** 历史搜索*/
		listview_repeatSearch = (ListView) findViewById(R.id.listView_repeatSearch);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_back:
			finish();
			break;
		case R.id.textView_search:
			/**搜索*/
			String info = null;
			try {
				// Builds the first page with mark 0; the action-bar case below does the same
				// without logging.
				info = getInfo_searchBtn(URLEncoder.encode(edt_search.getText().toString().trim(), "utf-8"), "0","1");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Log.e(IConstants.URL.host_url + info, edt_search.getText().toString().trim());
			
			initData_searchBtn(info);
			
			break;
		case R.id.btn_actionbar_search:
			/**搜索*/
			String serarg_key=null;
			try {
				serarg_key=URLEncoder.encode(edt_search.getText().toString().trim(), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String info2 = getInfo_searchBtn(serarg_key, "0","1");
			initData_searchBtn(info2);
			break;
		default:
			break;
		}
	}

	/**
	 * 搜索建议列表
	 * 
	 */
	@SuppressLint("ViewHolder")
	class SearchListviewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Row count follows SearchList at each refresh, so every change to that list must be
			// followed by notifyDataSetChanged.
			return SearchList.size();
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
			// Inflates a fresh row on every call and ignores convertView, so no row views are
			// reused while scrolling.
			View mLayout = getLayoutInflater().inflate(
					R.layout.layout_item_textview, null);
			TextView mTextView = (TextView) mLayout
					.findViewById(R.id.textView_item);
			mTextView.setText(SearchList.get(position).getSName());
			return mLayout;
		}

	}

	/**
	 * 历史搜索数据源
	 * 
	 */
	class RepeatSearchListviewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reads repeatSearchList and renders rows with the same single-TextView layout as the
			// suggestion adapter.
			return repeatSearchList.size();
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
			View mLayout = getLayoutInflater().inflate(
					R.layout.layout_item_textview, null);
			TextView mTextView = (TextView) mLayout
					.findViewById(R.id.textView_item);
			mTextView.setText(repeatSearchList.get(position).getSName());
			return mLayout;
		}

	}
}
