/*
 * Lists the users invited by the logged-in user, one server page at a time, with a back button and
 * a footer that loads more. onCreateView reads the user id from settings, binds an adapter to
 * list_invitePersons, then requests page 1. Each successful response records the total page count
 * and appends its users to that same list. Pages therefore accumulate instead of replacing each
 * other. The footer click and initData share current_page and total_page: the click raises the
 * page before requesting it.
 */
package com.branobex.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.Utils.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.Utils.SettingUtils;
import com.branobex.gxw520.R;
import com.branobex.gxw520.model.MyInvitePersons;
import com.branobex.gxw520.model.Userlist;

import java.util.ArrayList;
import java.util.List;

public class FragmentMyInvitate extends Fragment {


	private ImageView image_back;
	private ListView listview_myInvite;
	private TextView tv_no_data;
	private View layout;
	private int currentLoginUserId;
	/**
	 * The adapter is built over this exact list, so appended users appear once
	 * notifyDataSetChanged runs.
	 */
	private ArrayList<Userlist> list_invitePersons = new ArrayList<Userlist>();
	private TextView tv_addmore;
	private int current_page = 1;// 当前页
	/**
	 * Stays 0 until the first successful response sets it.
	 */
	private int total_page;//服务器的总页数
	private MyAdapter myAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layout = inflater.inflate(R.layout.fragment_my_invitate, container,
				false);
		currentLoginUserId = SettingUtils
				.getCurrentLoginUserId(getActivity());
		initUI();
		initData();
		return layout;
	}

	/**
	 * Requests page current_page and appends its users. On error the toast shows and a
	 * load-more current_page is rolled back.
	 */
	private void initData() {
		// The body holds two key/value pairs, the user id and the page number, both sent as
		// strings.
		String info = ChangeDataToJsonUtiles.change2DataToJson("userid",
				currentLoginUserId + "", "pagenum", current_page + "");
		ApiClient.request_my_invite_list(getActivity(), info,
				new VolleyListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						if (current_page > 1) {
							current_page--;
						}
						// The response can arrive after the fragment has left its activity, so the
						// toast is skipped when there is none.
						if (getActivity() != null) {
							Toast.makeText(getActivity(), "数据获取失败！", Toast.LENGTH_SHORT)
									.show();
						}
						
					}

					@Override
					public void onResponse(String response) {
						MyInvitePersons invitePersons = GsonUtils.parseJSON(
								response, MyInvitePersons.class);
						// A null parse result leaves both the list and total_page unchanged.
						// getUserlist must be non-null for addAll.
						if (invitePersons != null) {
							total_page = invitePersons.getTotalpage();
							List<Userlist> invitePersons_list = invitePersons
									.getUserlist();
							list_invitePersons.addAll(invitePersons_list);
							myAdapter.notifyDataSetChanged();
						}
					
					}
				});
	}

	private void initUI() {
		image_back = (ImageView) layout.findViewById(R.id.image_back);
		listview_myInvite = (ListView) layout
				.findViewById(R.id.listview_myInvite);
		tv_no_data = (TextView) layout.findViewById(R.id.tv_no_data);
		
		// initUI must run before initData, because onResponse calls notifyDataSetChanged on this
		// adapter.
		myAdapter = new MyAdapter(getActivity(), list_invitePersons,
				R.layout.item_listview_myinvite);
		listview_myInvite.setAdapter(myAdapter);
		View footview=LayoutInflater.from(getActivity()).inflate(R.layout.footview_myinviteperson_listview, null);
		// The footer scrolls at the end of the list, so the load-more text is reached only after
		// all loaded rows.
		listview_myInvite.addFooterView(footview);
		tv_addmore=(TextView) footview.findViewById(R.id.tv_addmore);
		tv_addmore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Compares before incrementing. With total_page 3, clicks request pages 2 and 3;
				// the next click shows "loaded all" and sends nothing. A click before the first
				// response compares against 0, shows "loaded all" and leaves the counter as is.
				if(current_page>=total_page){
					tv_addmore.setText("已经加载全部");
				}else {
					current_page++;
					tv_addmore.setText("加载更多");
					initData();
				}
		
			}
		});

		image_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back closes the whole hosting activity, not just this fragment.
				getActivity().finish();
			}
		});
	}

	class MyAdapter extends CommonAdapter<Userlist> {

		public MyAdapter(Context mContext, ArrayList<Userlist> list_tuijian,
				int layoutid) {
			super(mContext, list_tuijian, layoutid);

		}

		@Override
		public void getView(ViewHolder holder, Userlist object, int position) {
			TextView tv_username = holder.getView(R.id.tv_username);
			TextView tv_yeji = holder.getView(R.id.tv_yeji);
			TextView tv_all_card = holder.getView(R.id.tv_all_card);
			TextView tv_code = holder.getView(R.id.tv_invitecode);
			TextView tv_shopName = holder.getView(R.id.tv_shopName);
			// Reads by position from the same list the adapter was given, so this is the row's own
			// item.
			Userlist myInvitePersons = list_invitePersons.get(position);
			tv_username.setText(myInvitePersons.getUserName());
			// Appending an empty string turns the values into text, so a number is shown rather
			// than taken by setText as a resource id.
			tv_yeji.setText(myInvitePersons.getMaxcredit() + "");
			tv_all_card.setText(myInvitePersons.getONums() + "");
			tv_code.setText(myInvitePersons.getCode());
			tv_shopName.setText(myInvitePersons.getStoreName());
		}
	}
}
