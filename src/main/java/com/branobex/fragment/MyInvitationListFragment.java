/*
 * Shows the logged-in user's invitation list. onCreateView reads the stored user name, wires the
 * return button and the list adapter, then calls initData, which builds a one-field JSON body from
 * that name and, 100 ms later, requests the list from the server. The response is parsed with Gson
 * into list_userlist, which the inner adapter reads directly, and either the list or the no-data
 * text is shown depending on its size. With no connection only a delayed toast appears, and the
 * return button finishes the host activity.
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
import com.branobex.model.User.Myinvitation;
import com.branobex.gxw520.model.Userlist;
import com.branobex.Utils.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.Utils.SettingUtils;
import com.branobex.gxw520.utiles.ToastUtiles;

import java.util.ArrayList;
import java.util.List;

public class MyInvitationListFragment extends Fragment implements View.OnClickListener {

    private int currentLoginUserId;
    private String currentLoginUserName;

    private ImageView image_return;
    private ListView listview_my_invitation;
    private TextView tv_no_data;

    private MyInvitationListViewAdapter myInvitationListViewAdapter;
    /**
     * Backing store shared by the network callback and the adapter; it is cleared and refilled in
     * place on each response, so the adapter always sees the current contents.
     */
    ArrayList<Userlist> list_userlist = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read before initData runs, because the request body is built from this name.
        currentLoginUserName = SettingUtils.getCurrentLoginUserName(getActivity());
        View view = inflater.inflate(R.layout.fragment_my_invitation_list, container, false);
        image_return= (ImageView) view.findViewById(R.id.image_return);
        image_return.setOnClickListener(this);
        listview_my_invitation = (ListView) view.findViewById(R.id.listview_my_invitation);
        tv_no_data = (TextView) view.findViewById(R.id.tv_no_data);
        // The adapter is attached before initData so that notifyDataSetChanged in the response
        // callback has a list to refresh.
        myInvitationListViewAdapter = new MyInvitationListViewAdapter();
        listview_my_invitation.setAdapter(myInvitationListViewAdapter);
        initData();
        return view;
    }

    private void initData() {
        boolean connected = ConnectionUtils.isConnected(getActivity());
        // Concatenating with "" always passes a String, and a null name becomes the text "null".
        final String userInfo = ChangeDataToJsonUtiles.change1DataToJson("username" , "" + currentLoginUserName);
        if(connected){
            // Posting through the view runs the request on the UI thread after 100 ms, so the
            // callback can touch the views directly.
            image_return.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ApiClient.request_my_invite_list(getActivity(), userInfo, new VolleyListener() {
                        @Override
                        public void onResponse(String response) {
                            // Clearing first keeps a repeated response from adding duplicate rows.
                            list_userlist.clear();
                            Myinvitation myinvitation = GsonUtils.parseJSON(response,Myinvitation.class);
                            List<Userlist> userlist = myinvitation.getUserlist();
                            list_userlist.addAll(userlist);
                            // An empty result hides the list and shows tv_no_data. For example, 0
                            // entries gives list GONE and text VISIBLE, while 3 entries gives the
                            // reverse.
                            if(list_userlist.size()==0){
                                listview_my_invitation.setVisibility(View.GONE);
                                tv_no_data.setVisibility(View.VISIBLE);
                            } else{
                                listview_my_invitation.setVisibility(View.VISIBLE);
                                tv_no_data.setVisibility(View.GONE);
                            }
                            // Makes the ListView ask getCount again and redraw its rows from
                            // list_userlist.
                            myInvitationListViewAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On failure the previous rows and visibility stay as they were, and
                            // only a centered toast is shown.
                            ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "获取数据失败", Toast.LENGTH_SHORT);
                        }
                    });
                }
            },100);
        }else {
            // Offline path: no request is sent, and a toast is shown after 1000 ms.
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
                // The return button closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
        }
    }

    /**
     * Holds no data of its own and reads list_userlist by position. getItem returns null and
     * getItemId returns 0, so code that relies on them gets no item information.
     */
    class MyInvitationListViewAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return list_userlist.size();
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
            // A new row is inflated on every call and convertView is ignored, so rows are never
            // reused.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_listview_myinvitation,null);
            TextView tv_userName = (TextView) view.findViewById(R.id.tv_userName);
            TextView tv_result = (TextView) view.findViewById(R.id.tv_result);
            TextView tv_allorder = (TextView) view.findViewById(R.id.tv_allorder);
            TextView tv_invitation_code = (TextView) view.findViewById(R.id.tv_invitation_code);

            Userlist userlist = list_userlist.get(position);
            tv_userName.setText(userlist.getUserName());
            // Concatenating with "" turns each value into a String, so setText shows it as text.
            tv_result.setText(""+userlist.getMaxcredit());
            tv_allorder.setText("" + userlist.getONums());
            tv_invitation_code.setText("" + userlist.getCode());
            return view;
        }
    }
}
