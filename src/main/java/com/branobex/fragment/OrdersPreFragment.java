/*
 * Shows the signed-in user's points balance and their reserved orders, and lets them buy more
 * orders with points or return a single one. initData fetches the balance, the order count and the
 * order list into the shared fields credit, o_nums and list_mytbcolist, which the adapter renders
 * and judgeBuy checks. A purchase runs from the buy button through the digit and non-empty checks,
 * the limits in judgeBuy, a confirm dialog and requestSubmit. A return runs from a row's operation
 * view through a confirm dialog and requestDeleteOrder. Either one calls initData again on
 * success, so the screen reloads from the server.
 */
package com.branobex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.branobex.gxw520.utiles.ConnectionUtils;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.R;
import com.branobex.model.User.Mytbcolist;
import com.branobex.model.User.Orderpre;
import com.branobex.model.www.SendSmscodeReturn;
import com.branobex.Utils.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.Utils.SettingUtils;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.dialog.DeleteDialog;

import java.util.ArrayList;
import java.util.List;

public class OrdersPreFragment extends Fragment implements OnClickListener{

	private int currentLoginUserId;
	private ImageView image_return;
	private TextView tv_usermName;
	private String currentLoginUserName;
	private TextView tv_jifen_num;
	private EditText edit_num;
	private TextView tv_buy;
	private ListView listview_for_record;
	private TextView tv_no_data;
	private OrdersPreListViewAdapter ordersPreListViewAdapter;
	/**
	 * Backing list for the adapter, filled only by initData's response handler and read by index
	 * in getView and at return confirmation.
	 */
	ArrayList<Mytbcolist> list_mytbcolist  = new ArrayList<Mytbcolist>();
	/**
	 * Points balance from the last successful fetch; it stays 0 until then, so judgeBuy's under-60
	 * check blocks buying before data arrives.
	 */
	int credit;
	/**
	 * Orders already held, from the same fetch; judgeBuy keeps it plus a new purchase at or below
	 * 100.
	 */
	int o_nums;
	/**
	 * Maintained by EditChangeListenner: true while the quantity field holds any text.
	 */
	boolean isHaveNum;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_orders_pre, container,false);
		currentLoginUserName = SettingUtils.getCurrentLoginUserName(getActivity());
		image_return = (ImageView) layout.findViewById(R.id.image_return);
		image_return.setOnClickListener(this);
		tv_usermName = (TextView) layout.findViewById(R.id.tv_usermName);
		tv_usermName.setText(currentLoginUserName);
		tv_jifen_num = (TextView) layout.findViewById(R.id.tv_jifen_num);
		edit_num = (EditText) layout.findViewById(R.id.edit_num);
		EditChangeListenner changeListenner = new EditChangeListenner();
		edit_num.addTextChangedListener(changeListenner);
		tv_buy = (TextView) layout.findViewById(R.id.tv_buy);
		tv_buy.setOnClickListener(this);
		listview_for_record = (ListView) layout.findViewById(R.id.listview_for_record);
		tv_no_data = (TextView) layout.findViewById(R.id.tv_no_data);
		ordersPreListViewAdapter = new OrdersPreListViewAdapter();
		listview_for_record.setAdapter(ordersPreListViewAdapter);
		// Loading starts only after every view is found, because the delayed request and its
		// callback write to tv_jifen_num, the list and tv_no_data.
		initData();
		return layout;
	}


	/**
	 * 请求订单预约退回接口
	 * @param orderid 
	 */
	public void requestDeleteOrder(String orderid) {
		// Request body carrying the username and the order id under the key tbcoid.
		String userInfo = ChangeDataToJsonUtiles.change2DataToJson("username",""+currentLoginUserName,"tbcoid",orderid);
		boolean connected = ConnectionUtils.isConnected(getActivity());
		if(connected) {
			// The request is posted on a view's handler 100 ms later, so it starts on the main
			// thread after the current UI work.
			image_return.postDelayed(new Runnable() {

				@Override
				public void run() {
					ApiClient.RequestOrderUnsubscribe(getActivity(),userInfo,new VolleyListener() {

						@Override
						public void onResponse(String arg0) {
							Orderpre orderpre = GsonUtils.parseJSON(arg0, Orderpre.class);
							// The server's verdict on the return; only a true value reloads the
							// data.
							boolean issuccess = orderpre.getisdelete();
							if(issuccess) {
								ToastUtiles.makeToast(getActivity(),Gravity.CENTER,"退回成功",Toast.LENGTH_SHORT);
								initData();
							}else {
								ToastUtiles.makeToast(getActivity(),Gravity.CENTER,"退回失败",Toast.LENGTH_SHORT);
							}
						}

						@Override
						public void onErrorResponse(VolleyError arg0) {
							ToastUtiles.makeToast(getActivity(),Gravity.CENTER,"退回失败",Toast.LENGTH_SHORT);
						}
					});					
				}
			}, 100);

		}else {
			// When offline, nothing is sent and only a toast appears after one second.
			image_return.postDelayed(new Runnable() {

				@Override
				public void run() {
					ToastUtiles.makeToast(getActivity(),Gravity.CENTER,"当前网络不可用",Toast.LENGTH_SHORT);
				}
			}, 1000);
		}
	}

	/**
	 * 我的积分 ，订单预约
	 */
	private void initData() {
		boolean connected = ConnectionUtils.isConnected(getActivity());
		String userInfo = "{'username':" + currentLoginUserName +",'message':2}";
		if(connected) {
			image_return.postDelayed(new Runnable() {

				@Override
				public void run() {
					ApiClient.getMyIntegral(getActivity(),userInfo,new VolleyListener() {

						@Override
						public void onResponse(String arg0) {
							// The list is emptied before the new items are added, so a reload
							// after a purchase or return replaces rows instead of duplicating
							// them.
							list_mytbcolist.clear();
							Orderpre orderpre = GsonUtils.parseJSON(arg0, Orderpre.class);
							credit = orderpre.getCredit();
							tv_jifen_num.setText("" + credit);
							o_nums = orderpre.getONums();
							List<Mytbcolist> mytbcolist = orderpre.getMytbcolist();
							list_mytbcolist.addAll(mytbcolist);
							// An empty result hides the list and shows the no-data text; a
							// non-empty one swaps them back, which matters when a reload changes
							// the count either way.
							if(list_mytbcolist.size() == 0) {
								listview_for_record.setVisibility(View.GONE);
								tv_no_data.setVisibility(View.VISIBLE);
							}else {
								listview_for_record.setVisibility(View.VISIBLE);
								tv_no_data.setVisibility(View.GONE);
							}
							ordersPreListViewAdapter.notifyDataSetChanged();
						}

						@Override
						public void onErrorResponse(VolleyError arg0) {
							ToastUtiles.makeToast(getActivity(),Gravity.CENTER,"获取数据失败,请检查当前网络是否可用",Toast.LENGTH_SHORT);
						}
					});					
				}
			}, 100);

		}else {
			image_return.postDelayed(new Runnable() {

				@Override
				public void run() {
					ToastUtiles.makeToast(getActivity(),Gravity.CENTER,"当前网络不可用",Toast.LENGTH_SHORT);
				}
			}, 1000);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id) {
		case R.id.image_return:
			Intent data = new Intent();  
			// Result code 0 equals Activity.RESULT_CANCELED, returned with an empty Intent before
			// the host activity closes.
			getActivity().setResult(0,data);
			getActivity().finish();
			break;
		case R.id.tv_buy:
			String num = edit_num.getText().toString();
			// The digit check runs first; the isHaveNum check only decides among inputs that
			// already passed it.
			boolean digital = SettingUtils.checkDigital(num);
			if(!digital) {
				ToastUtiles.makeToast(getActivity(),Gravity.CENTER,"请输入有效的数字",Toast.LENGTH_SHORT);
				break;
			}
			if(isHaveNum) {
				judgeBuy(num);
			}else {
				ToastUtiles.makeToast(getActivity(),Gravity.CENTER,"请输入购买的数量",Toast.LENGTH_SHORT);
			}

			break;
		}
	}

	private void judgeBuy(String num) {
		//判断购买数量是否大于0个
		int orderNum;
		try {
			// A digit string can still fail to parse when it exceeds the int range, so this catch
			// shows the same invalid-number toast.
			orderNum = Integer.valueOf(num);
		} catch (NumberFormatException e) {
			ToastUtiles.makeToast(getActivity(),Gravity.CENTER,"请输入有效的数字",Toast.LENGTH_SHORT);
			return;
		}
		if(orderNum <=0) {
			ToastUtiles.makeToast(getActivity(),Gravity.CENTER,"购买数量必须大于0",Toast.LENGTH_SHORT);
		}else {//判读数量正确
			// Each order costs 60 points, and the checks run in this order. With credit 250 and
			// o_nums 97: buying 5 needs 300 points and fails the points check. Buying 4 needs 240
			// points and passes it, but 97 + 4 = 101 exceeds 100, so the toast offers 100 - 97 =
			// 3.
			int alljifen = orderNum*60;//总共需要的积分
			int all_nums = orderNum + o_nums;
			if(credit < 60) {
				ToastUtiles.makeToast(getActivity(),Gravity.CENTER,"您当前的积分数量不足购买1个订单",Toast.LENGTH_SHORT);
			}else if(o_nums >= 100) {
				ToastUtiles.makeToast(getActivity(),Gravity.CENTER,"您的订单数量已达到100单，不能再购买",Toast.LENGTH_SHORT);
			}else if(alljifen >credit) {
				ToastUtiles.makeToast(getActivity(),Gravity.CENTER,"您的积分不足以购买" + orderNum + "个订单",Toast.LENGTH_SHORT);
			}else if(all_nums > 100) {
				ToastUtiles.makeToast(getActivity(),Gravity.CENTER,"您最多只能再购买" + (100-o_nums) + "个订单",Toast.LENGTH_SHORT);
			}else {
				// Only a purchase that passes every check reaches the confirm dialog;
				// requestSubmit runs only from its confirm callback.
				DeleteDialog deleteDialog = new DeleteDialog(
						new DeleteDialog.dialogClickOnListenner() {

							@Override
							public void sure() {
								//点击确定  提交预约订单
								requestSubmit(orderNum);
							}
						},"确认购买" + orderNum + "个订单吗？");
				deleteDialog.show(getChildFragmentManager(), null);
			}

		}
	}

	/**
	 * 提交 预约  单号
	 * @param num 
	 */
	public void requestSubmit(int num) {
		boolean connected = ConnectionUtils.isConnected(getActivity());
		// Body built by concatenation with the username and the requested quantity.
		String userInfo = "{'username':" + currentLoginUserName +",'num':"+ num +"}";
		if(connected) {
			image_return.postDelayed(new Runnable() {

				@Override
				public void run() {
					ApiClient.submitOrderRequest(getActivity(),userInfo,new VolleyListener() {

						@Override
						public void onResponse(String arg0) {
							SendSmscodeReturn smscodeReturn = GsonUtils.parseJSON(arg0, SendSmscodeReturn.class);
							int result = smscodeReturn.getResult();
							// The server's result codes, as the toasts describe them: 0 for a zero
							// quantity, 1 for success (which reloads), 2 for too few points, 3 for
							// over the limit. Any other value shows nothing.
							if(result == 0) {
								ToastUtiles.makeToast(getActivity(),Gravity.CENTER,"购买数量为0，购买失败",Toast.LENGTH_SHORT);
							}else if(result == 1) {
								ToastUtiles.makeToast(getActivity(),Gravity.CENTER,"购买成功",Toast.LENGTH_SHORT);
								initData();
							}else if(result == 2) {
								ToastUtiles.makeToast(getActivity(),Gravity.CENTER,"积分数量不够，购买失败",Toast.LENGTH_SHORT);
							}else if(result == 3) {
								ToastUtiles.makeToast(getActivity(),Gravity.CENTER,"购买数量超出上限",Toast.LENGTH_SHORT);
							}
						}

						@Override
						public void onErrorResponse(VolleyError arg0) {
							ToastUtiles.makeToast(getActivity(),Gravity.CENTER,"购买失败",Toast.LENGTH_SHORT);
						}
					});					
				}
			}, 100);

		}else {
			image_return.postDelayed(new Runnable() {

				@Override
				public void run() {
					ToastUtiles.makeToast(getActivity(),Gravity.CENTER,"当前网络不可用",Toast.LENGTH_SHORT);
				}
			}, 1000);
		}
	}


	/**
	 * Tracks only whether the quantity field is empty; whether it holds a valid number is checked
	 * at click time.
	 */
	class EditChangeListenner implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String num = s.toString();
			if("".equals(num)) {
				isHaveNum = false;
			}else {
				isHaveNum = true;
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	class OrdersPreListViewAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			// The row count follows list_mytbcolist, so the list must be changed on the main
			// thread before notifyDataSetChanged is called, as initData's callback does.
			return list_mytbcolist.size();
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
			// A fresh row is inflated on every call, and each new row gets its own return listener
			// bound to its position.
			View layout = LayoutInflater.from(getActivity()).inflate(R.layout.item_listview_orderpre, null);
			TextView tv_order_number = (TextView) layout.findViewById(R.id.tv_order_number);
			TextView tv_num = (TextView) layout.findViewById(R.id.tv_num);
			TextView tv_time = (TextView) layout.findViewById(R.id.tv_time);
			TextView tv_operation = (TextView) layout.findViewById(R.id.tv_operation);
			Mytbcolist mytbcolist = list_mytbcolist.get(position);
			tv_order_number.setText("" + mytbcolist.getOrderid());
			tv_num.setText("" + mytbcolist.getNum());
			tv_time.setText("" + mytbcolist.getTime());
			OnClickBackListenner clickBackListenner = new OnClickBackListenner(position);
			tv_operation.setOnClickListener(clickBackListenner);
			return layout;
		}
	}
	/**
	 * Keeps the row index, not the order itself; the order is read from list_mytbcolist only when
	 * the user confirms, so it reflects the list as it stands at that moment.
	 */
	class OnClickBackListenner implements OnClickListener{
		int position;
		public OnClickBackListenner(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			DeleteDialog deleteDialog = new DeleteDialog(
					new DeleteDialog.dialogClickOnListenner() {

						@Override
						public void sure() {
							//点击确定  请求退回该订单
							Mytbcolist mytbcolist = list_mytbcolist.get(position);
							String orderid = mytbcolist.getOrderid();
							requestDeleteOrder(orderid);
						}
					},"确定退回该订单吗？");
			deleteDialog.show(getChildFragmentManager(), null);
		}

	}
}
