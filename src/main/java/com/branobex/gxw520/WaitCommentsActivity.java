/*
 * Lists items still waiting for a review, in one of two modes chosen by the "isfromwaitreceive"
 * extra. One mode pages through orders fetched from the server by user id and page number; the
 * other shows a fixed list of goods passed in the intent along with an order id. Both adapters
 * bind rows the same way and attach AddOnClickListenner, which builds an OrderList and opens
 * GoodsCommentActivity for a result. The paging state is shared by the pull-up listener, the
 * scroll listener, the footer refresh tap and onActivityResult, and each of them sets or advances
 * it before calling getWaitCommentData. When a review screen returns, the paged mode reloads from
 * page one and the intent mode closes.
 */
package com.branobex.gxw520;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.branobex.gxw520.utiles.ConnectionUtils;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.UILUtils;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.gxw520.utiles.ActivityManagerUtiles;
import com.branobex.Utils.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.Utils.SelectDialog;
import com.branobex.Utils.SettingUtils;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.activity.GoodsCommentActivity;
import com.branobex.gxw520.model.OrderGood;
import com.branobex.model.User.OrderList;
import com.branobex.model.User.WaitComments;

import java.util.ArrayList;
import java.util.List;

/**
 * 待评论页面
 */
public class WaitCommentsActivity extends ActionBarActivity {
	/**
	 * 查看待评价界面(数据的获取)
	 */
	private RelativeLayout relative_no_net;
	private TextView tv_refresh;
	private RelativeLayout relative_have_net;
	private ImageView image_back;
	private RelativeLayout relative_no_order;
	private ListView list_click;// 点击评论的listview

	private PullToRefreshListView listview_wait_comment;
	private ListView mlListView;
	private MyAdapter myAdapter;
	private CommentAdapter clickmyAdapter;
	/**
	 * onScroll writes these two and onScrollStateChanged reads them to tell whether the end of the
	 * list is on screen.
	 */
	private int lastVisibleItem, totalItemCount1;
	/**
	 * Footer view under the list; removeView sets it to null, and the response callback checks it
	 * to drop replies that arrive after teardown.
	 */
	private View layoyt;
	private int currentline;
	/**
	 * Taken from the list size after the first response and multiplied by currentpage in onScroll
	 * to decide whether more pages exist.
	 */
	private int everyPageNum;// 每页的条数
	private int totalpage;// 总的页数
	private int currentLoginUserId;
	/**
	 * Rows from every page loaded so far, backing MyAdapter; it is cleared whenever loading
	 * restarts from page one so pages are not appended twice.
	 */
	private ArrayList<OrderList> list_wait_comment = new ArrayList<OrderList>();
	/**
	 * In intent mode this is replaced by the "goodlist" extra, and CommentAdapter reads rows from
	 * this field by position.
	 */
	private ArrayList<OrderGood> list_wait_commentgood = new ArrayList<OrderGood>();
	private int currentpage = 1;// 当前页
	private TextView tv_refresh2;
	private int request_comment = 10;
	private String orderid;

	/**
	 * Set by onPullUpToRefresh once the requested page passes totalpage; while true, responses are
	 * not parsed or appended.
	 */
	private boolean isAlreadyFinish = false;
	private SelectDialog selectDialog;
	private boolean isFromWaitReceive;
	/**
	 * Counts responses that reach the callback past the teardown check; only the first one sets
	 * everyPageNum.
	 */
	private int first = 0;
	private boolean isFirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wait_comments);

		ActivityManagerUtiles.getInstance().put(this);
		currentLoginUserId = SettingUtils
				.getCurrentLoginUserId(getApplication());
		// 是否来自确认收货
		Intent intent = getIntent();
		// Defaults to true, so an intent without this extra opens the paged server list.
		isFromWaitReceive = intent.getBooleanExtra("isfromwaitreceive", true);
		initUI();
		if (isFromWaitReceive) {
			listview_wait_comment.setVisibility(View.VISIBLE);
			list_click.setVisibility(View.GONE);
			myAdapter = new MyAdapter(WaitCommentsActivity.this,
					list_wait_comment, R.layout.item_listview_wait_comment);
			mlListView.setAdapter(myAdapter);
			// isFirst starts true, so this first call goes through.
			getWaitCommentData();
		} else {
			listview_wait_comment.setVisibility(View.GONE);
			list_click.setVisibility(View.VISIBLE);
			orderid = intent.getStringExtra("orderid");
			list_wait_commentgood = (ArrayList<OrderGood>) intent
					.getSerializableExtra("goodlist");
			clickmyAdapter = new CommentAdapter(WaitCommentsActivity.this,
					list_wait_commentgood, R.layout.item_listview_wait_comment);
			list_click.setAdapter(clickmyAdapter);
		}
	}

	/**
	 * 移除view和对象
	 */
	public void removeView() {
		// Called from onDestroy; after it layoyt is null, which is the only guard the pending
		// network callback checks.
		relative_no_net = null;
		tv_refresh = null;
		relative_have_net = null;
		// 移除view和对象
		image_back.setImageBitmap(null);
		image_back.setOnClickListener(null);
		image_back = null;
		relative_no_order = null;
		list_click.setAdapter(null);
		mlListView.setAdapter(null);
		mlListView.addFooterView(null);
		mlListView.setOnScrollListener(null);
		listview_wait_comment.setOnScrollListener(null);
		tv_refresh2.setOnClickListener(null);
		list_click = null;
		mlListView = null;
		tv_refresh2 = null;
		layoyt = null;
		myAdapter = null;
		clickmyAdapter = null;
		list_wait_comment.clear();
		list_wait_comment = null;
		list_wait_commentgood.clear();
		list_wait_commentgood = null;
	}

	private void initUI() {
		relative_no_net = (RelativeLayout) findViewById(R.id.relative_no_net);
		tv_refresh = (TextView) findViewById(R.id.tv_refresh);
		relative_have_net = (RelativeLayout) findViewById(R.id.relative_have_net);
		image_back = (ImageView) findViewById(R.id.image_back);
		image_back.setImageResource(R.drawable.ic_return);
		relative_no_order = (RelativeLayout) findViewById(R.id.relative_no_order);

		list_click = (ListView) findViewById(R.id.list_click);
		listview_wait_comment = (PullToRefreshListView) findViewById(R.id.listview_wait_comment);
		// The wrapper's inner ListView takes the footer, adapter and item scroll listener, while
		// the pull-to-refresh listener stays on the wrapper.
		mlListView = listview_wait_comment.getRefreshableView();
		layoyt = getLayoutInflater().inflate(R.layout.foot_refreshlistview,
				null);
		// initUI runs before either adapter is set in onCreate, so the footer is in place before
		// setAdapter.
		mlListView.addFooterView(layoyt);
		tv_refresh2 = (TextView) layoyt.findViewById(R.id.tv_refresh);

		ListviewScrollListenner scrollListenner = new ListviewScrollListenner();
		mlListView.setOnScrollListener(scrollListenner);

		SetonRefreshListenner refreshListenner = new SetonRefreshListenner();
		listview_wait_comment.setOnRefreshListener(refreshListenner);

		// 返回事件
		image_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 刷新事件
		tv_refresh2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry from the footer: the paged mode resets to page one and refetches, and the
				// intent mode rereads the same extras.
				relative_no_net.setVisibility(View.GONE);
				relative_have_net.setVisibility(View.VISIBLE);
				Intent intent = getIntent();
				if (isFromWaitReceive) {
					listview_wait_comment.setVisibility(View.VISIBLE);
					list_click.setVisibility(View.GONE);
					myAdapter = new MyAdapter(WaitCommentsActivity.this,
							list_wait_comment, R.layout.item_listview_wait_comment);
					mlListView.setAdapter(myAdapter);
					currentpage = 1;
					isFirst = true;
					isAlreadyFinish = false;
					// Cleared before the fetch so page one replaces the old rows instead of being
					// appended to them.
					list_wait_comment.clear();
					getWaitCommentData();
				} else {
					listview_wait_comment.setVisibility(View.GONE);
					list_click.setVisibility(View.VISIBLE);
					orderid = intent.getStringExtra("orderid");
					list_wait_commentgood = (ArrayList<OrderGood>) intent
							.getSerializableExtra("goodlist");
					clickmyAdapter = new CommentAdapter(WaitCommentsActivity.this,
							list_wait_commentgood, R.layout.item_listview_wait_comment);
					list_click.setAdapter(clickmyAdapter);

				}

			}
		});
		listview_wait_comment.setOnScrollListener(new PauseOnScrollListener(
				ImageLoader.getInstance(), true, false));

	}

	private void getWaitCommentData() {
		// Acts as a one-shot gate: it is cleared at once, so repeat calls do nothing until pull-up,
		// the refresh tap or onActivityResult sets it back to true.
		if (isFirst) {
			isFirst = false;
			// Both values are sent as strings, so user 7 on page 2 sends userid "7" and page "2".
			String Info = ChangeDataToJsonUtiles.change2DataToJson("userid",
					currentLoginUserId + "", "page", currentpage + "");
			boolean connected = ConnectionUtils
					.isConnected(WaitCommentsActivity.this);
			// The loading dialog is built once and reused for every request.
			if (selectDialog == null) {
				selectDialog = new SelectDialog(this, "");
			}
			selectDialog.show();
			// Without a connection the dialog closes and the no-network layout shows; isFirst
			// stays false, so a retry needs a trigger that sets it true again.
			if (connected) {
				relative_no_net.setVisibility(View.GONE);
				relative_have_net.setVisibility(View.VISIBLE);
				ApiClient.request_get_order_data(WaitCommentsActivity.this,
						Info, new VolleyListener() {
							@Override
							public void onResponse(String response) {
								if (layoyt == null) {
									return;
								}
								first++;
								layoyt.setVisibility(View.VISIBLE);
								selectDialog.dismiss();
								boolean type = SettingUtils
										.getIsJsonType(response);
								if (!type) {
									ToastUtiles.makeToast(
											WaitCommentsActivity.this,
											Gravity.CENTER, "数据格式出错，请稍后再试!",
											Toast.LENGTH_SHORT);
								} else {
									listview_wait_comment.onRefreshComplete();
									// 获取到控件中的孩子所在页面中的数据的行
									int line = list_wait_comment
											.size();
									// Row count before this page is merged.
									currentline = line;// 每次刷新重新赋初值，获取当前的listview中数据的条数
									// After the last page, the reply only ends the refresh
									// animation and adds no rows.
									if (!isAlreadyFinish) {
										WaitComments waitCommoen = GsonUtils
												.parseJSON(response,
														WaitComments.class);
										if (waitCommoen != null) {
											List<OrderList> orderList = waitCommoen
													.getOrderList();
											String totalPage = waitCommoen
													.getTotalPages();
											totalpage = Integer
													.valueOf(totalPage);// 总的页数
											list_wait_comment.addAll(orderList);
											// If the first page returns 10 orders, everyPageNum
											// becomes 10, and onScroll then expects 10 ×
											// currentpage rows while more pages remain.
											if (first == 1) {
												everyPageNum = list_wait_comment
														.size();
											}
											// An empty result after the merge swaps the list for
											// the no-order layout.
											if (list_wait_comment.size() == 0) {
												relative_no_order
														.setVisibility(View.VISIBLE);
												listview_wait_comment
														.setVisibility(View.GONE);
											} else {
												relative_no_order
														.setVisibility(View.GONE);
												listview_wait_comment
														.setVisibility(View.VISIBLE);
											}
											myAdapter.notifyDataSetChanged();
										}
									}
								}
							}

							@Override
							public void onErrorResponse(VolleyError error) {
								// Rolls back the page so the next pull-up asks for the same page
								// again; a failed page 3 leaves currentpage at 2, and it never
								// drops below 1.
								if (currentpage > 1) {
									currentpage--;
								}
								listview_wait_comment.onRefreshComplete();
								selectDialog.dismiss();
								ToastUtiles.makeToast(WaitCommentsActivity.this,
										Gravity.CENTER, "数据获取失败", Toast.LENGTH_SHORT);
							}
						});
			} else {
				selectDialog.dismiss();
				relative_no_net.setVisibility(View.VISIBLE);
				relative_have_net.setVisibility(View.GONE);
			}
		}
	}

	class CommentAdapter extends CommonAdapter<OrderGood> {

		public CommentAdapter(Context mContext,
				ArrayList<OrderGood> list_invitePersons, int layoutid) {
			super(mContext, list_invitePersons, layoutid);
		}

		@Override
		public void getView(ViewHolder holder, OrderGood object, int position) {
			ImageView image_good = (ImageView) holder
					.getView(R.id.image_good);
			TextView tv_descripe = (TextView) holder
					.getView(R.id.tv_descripe);
			TextView tv_comment = (TextView) holder
					.getView(R.id.tv_comment);
			// The row comes from the field by position, not from the object argument.
			OrderGood orderList = list_wait_commentgood
					.get(position);
			String goodsImage = orderList.getGoodsImage();
			String goodsName = orderList.getGoodsName();
			UILUtils.displayImage(goodsImage, image_good);
			tv_descripe.setText(goodsName);

			// Rows are recycled, so the listener is rebuilt on each bind to carry the position now
			// shown.
			AddOnClickListenner clickListenner = new AddOnClickListenner(
					position);
			tv_comment.setOnClickListener(clickListenner);
		}
	}

	// 监听事件
	class AddOnClickListenner implements View.OnClickListener {
		int position;

		public AddOnClickListenner(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// In paged mode this blank object is replaced by the list's own entry; in intent mode
			// it is filled from the OrderGood plus the intent's order id.
			OrderList list = new OrderList();
			if (isFromWaitReceive) {
				list = list_wait_comment.get(position);
			} else {
				OrderGood orderGood = list_wait_commentgood
						.get(position);
				String goodsId = orderGood.getGoodsId();
				String goodsImage = orderGood.getGoodsImage();
				String goodsName = orderGood.getGoodsName();
				list.setOrderId(orderid);
				list.setGoodsId(goodsId);
				list.setGoodsImage(goodsImage);
				list.setGoodsName(goodsName);
			}

			Intent intent_comment = new Intent(
					WaitCommentsActivity.this
							.getApplicationContext(),
					GoodsCommentActivity.class);
			intent_comment.putExtra("good_id", list);
			intent_comment.putExtra("order_id", list.getOrderId());
			// The result lands in onActivityResult, which reloads or closes depending on the mode.
			startActivityForResult(intent_comment, request_comment);
		}
	}

	class SetonRefreshListenner implements PullToRefreshBase.OnRefreshListener2<ListView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			// Opens the one-shot gate and hides the footer until the response shows it again.
			isFirst = true;
			layoyt.setVisibility(View.GONE);
			currentpage++;
			// With totalpage 3, a pull on page 3 makes currentpage 4, shows the toast and sets
			// isAlreadyFinish; the request still goes out, but its reply adds nothing.
			if (currentpage > totalpage) {
				ToastUtiles.makeToast(WaitCommentsActivity.this,
						Gravity.CENTER, "已经加载全部数据", Toast.LENGTH_SHORT);
				isAlreadyFinish = true;
			} else {
				isAlreadyFinish = false;
			}
			getWaitCommentData();
		}
	}

	class MyAdapter extends CommonAdapter<OrderList> {

		public MyAdapter(Context mContext,
				ArrayList<OrderList> list_invitePersons, int layoutid) {
			super(mContext, list_invitePersons, layoutid);
		}

		@Override
		public void getView(ViewHolder holder, OrderList object, int position) {
			ImageView image_good = (ImageView) holder
					.getView(R.id.image_good);
			TextView tv_descripe = (TextView) holder
					.getView(R.id.tv_descripe);
			TextView tv_comment = (TextView) holder
					.getView(R.id.tv_comment);
			OrderList orderList = list_wait_comment
					.get(position);
			String goodsImage = orderList.getGoodsImage();
			String goodsName = orderList.getGoodsName();
			UILUtils.displayImage(goodsImage, image_good);
			tv_descripe.setText(goodsName);

			AddOnClickListenner clickListenner = new AddOnClickListenner(
					position);
			tv_comment.setOnClickListener(clickListenner);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Intent data = new Intent();
		// Result code 0 is RESULT_CANCELED, sent with an empty intent.
		setResult(0, data);
		finish();

		// 移除事件和view和对象
		removeView();
		setContentView(R.layout.layout_null);
	}

	class ListviewScrollListenner implements AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// lastVisibleItem是可见的最后的那个item，scrollState ==
			// OnScrollListener.SCROLL_STATE_IDLE表示listview现在的状态是滑动停止的那一瞬间的状态
			if (lastVisibleItem == totalItemCount1
					&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				layoyt.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// With the first visible item at 5 and 6 items visible, lastVisibleItem is 11, so the
			// end is reached when totalItemCount is 11.
			lastVisibleItem = firstVisibleItem + visibleItemCount;
			totalItemCount1 = totalItemCount;
			// With everyPageNum 10 on page 2, allnum is 20; 17 rows means the last page came back
			// short, so the footer reads all loaded and pulling is disabled, while 20 rows enables
			// pulling from the end.
			int allnum = everyPageNum * currentpage;
			if (list_wait_comment.size() < allnum) {
				tv_refresh2.setText("已经加载全部");
				listview_wait_comment.onRefreshComplete();
				listview_wait_comment.setMode(PullToRefreshBase.Mode.DISABLED);
			} else {
				tv_refresh2.setText("上拉加载更多");
				listview_wait_comment.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads from page one whatever the result code, so a reviewed order drops out of the
		// list.
		if (isFromWaitReceive) {
			currentpage = 1;
			isFirst = true;
			isAlreadyFinish = false;
			list_wait_comment.clear();
			getWaitCommentData();
		} else {
			finish();
		}
	}
}
