/*
 * Shows the logged-in user's total points and the list of point changes. onCreateView reads the
 * stored user name, wires the return button, the list adapter and the total field, then calls
 * initData. initData builds a two-field JSON body with the name and "message" set to "1" and, 100
 * ms later, requests the data from the server. The parsed response sets the total text and refills
 * list_tbcdata, which the inner adapter reads by position, and either the list or the no-data text
 * is shown. With no connection only a delayed toast appears.
 */
package com.branobex.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.branobex.gxw520.utiles.ConnectionUtils;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.R;
import com.branobex.model.User.Myjifen;
import com.branobex.model.User.Mytbclist;
import com.branobex.Utils.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.Utils.SettingUtils;
import com.branobex.gxw520.utiles.ToastUtiles;

import java.util.ArrayList;
import java.util.List;

public class MyPointsDetailFragment extends Fragment implements View.OnClickListener {

    private int currentLoginUserId;
    private String currentLoginUserName;

    private TextView tv_allPoints;
    private TextView tv_no_data;
    private ListView listview_integral_detail;
    private ImageView image_return;

    private MyIntegralListViewAdapter integralListViewAdapter;
    /**
     * Shared by the response callback and the adapter; it is refilled in place so the adapter's
     * reference stays current.
     */
    ArrayList<Mytbclist> list_tbcdata = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must be set before initData, because the request body includes this name.
        currentLoginUserName = SettingUtils.getCurrentLoginUserName(getActivity());
        View view = inflater.inflate(R.layout.fragment_my_points_detail, container, false);
        image_return= (ImageView) view.findViewById(R.id.image_return);
        image_return.setOnClickListener(this);
        listview_integral_detail = (ListView) view.findViewById(R.id.listview_integral_detail);
        tv_no_data = (TextView) view.findViewById(R.id.tv_no_data);
        integralListViewAdapter = new MyIntegralListViewAdapter();
        listview_integral_detail.setAdapter(integralListViewAdapter);
        // Found before initData, since the response callback writes the total into it.
        tv_allPoints = (TextView) view.findViewById(R.id.tv_allPoints);
        initData();
        return view;
    }

    private void initData() {
        boolean connected = ConnectionUtils.isConnected(getActivity());
        // The "" prefix always yields a String, so a null name is sent as "null".
        final String userInfo = ChangeDataToJsonUtiles.change2DataToJson("username", "" + currentLoginUserName, "message", "1");
        if(connected){
            // The request is posted through the view so that it and its callback run on the UI
            // thread 100 ms later.
            image_return.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ApiClient.getMyIntegral(getActivity(), userInfo, new VolleyListener() {
                        @Override
                        public void onResponse(String response) {
                            // Cleared before adding so that a repeated response replaces rows
                            // instead of appending them.
                            list_tbcdata.clear();
                            Myjifen myjifen = GsonUtils.parseJSON(response, Myjifen.class);
                            Double credit = myjifen.getCredit();
                            // The total is set even when the detail list is empty. A Double shows
                            // its decimal form, so 12 appears as "12.0".
                            tv_allPoints.setText(""+credit);
                            List<Mytbclist> mytbclist = myjifen.getMytbclist();
                            list_tbcdata.addAll(mytbclist);
                            // Zero entries hide the list and show tv_no_data. Any other count
                            // shows the list and hides the text.
                            if(list_tbcdata.size()==0){
                                listview_integral_detail.setVisibility(View.GONE);
                                tv_no_data.setVisibility(View.VISIBLE);
                            }else {
                                listview_integral_detail.setVisibility(View.VISIBLE);
                                tv_no_data.setVisibility(View.GONE);
                            }
                            // Prompts the ListView to re-read getCount and redraw its rows from
                            // list_tbcdata.
                            integralListViewAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On failure the total, the rows and the visibility are left
                            // unchanged, and only a toast is shown.
                            ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "获取数据失败,请检查当前网络是否可用", Toast.LENGTH_SHORT);
                        }
                    });
                }
            },100);
        }else {
            // Offline path: nothing is requested, and a toast is shown after 1000 ms.
            image_return.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "当前网络不可用", Toast.LENGTH_SHORT);
                }
            },1000);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_return:
                // Closes the host activity.
                getActivity().finish();
        }
    }

    /**
     * Reads list_tbcdata directly. getItem returns null and getItemId returns 0, so only getView
     * exposes the row data.
     */
    class MyIntegralListViewAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return list_tbcdata.size();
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
            // Inflates a fresh row for every position and ignores convertView.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_listview_mypoints_detail,null);

            TextView tv_way = (TextView) view.findViewById(R.id.tv_way);
            TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
            TextView tv_before = (TextView) view.findViewById(R.id.tv_before);
            TextView tv_hehind = (TextView) view.findViewById(R.id.tv_hehind);
            TextView tv_time = (TextView) view.findViewById(R.id.tv_time);

            Mytbclist mytbclist = list_tbcdata.get(position);

            tv_way.setText(mytbclist.getContent());
            // Each value is concatenated with "" so setText receives it as text.
            tv_num.setText("" + mytbclist.getNum());
            tv_before.setText(""+mytbclist.getYtbc());
            tv_hehind.setText(""+mytbclist.getNtbc());
            tv_time.setText(""+mytbclist.getTime());
            return view;
        }
    }
}
