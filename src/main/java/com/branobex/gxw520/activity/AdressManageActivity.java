/*
 * Lists the user's delivery addresses, moves the one marked default to the top, and lets the user
 * either set another address as default or open the create/edit screen. When not opened from the
 * account screen, tapping an address returns its id to the caller. onCreate binds the views and
 * builds an adapter over list_allAdress, then loads the addresses. The list reloads after any
 * return from the create/edit screens and after a successful set-default reply. Each reload clears
 * and refills the shared list before notifying the adapter.
 */
package com.branobex.gxw520.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.branobex.gxw520.R;
import com.branobex.gxw520.model.AdressManager;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.RegexValidateUtil;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc：地址管理
 */
public class AdressManageActivity extends AppCompatActivity implements View.OnClickListener {

    private int userId;
    private ImageView image_back;
    private TextView tv_title;
    private RelativeLayout relative_empty_adress;
    private ImageView image_adress_top;
    private RecyclerView mRecycler_adress;
    private Button btn_add_adress;
    private ArrayList<AdressManager.AddresslistBean> list_allAdress = new ArrayList<>();
    private RecyclerViewAdapter recyclerViewAdapter;
    /**
     * When true, item taps are disabled, so the screen only manages addresses and never returns a
     * pick.
     */
    private boolean isFromAccount;
    /**
     * Within this class it is only ever assigned false, so the set-default reply handler always
     * processes the reply.
     */
    boolean isClickItem=false;
    /**
     *跳转到地址管理界面
     * @param mContext
     * @param isFromAccount    是否是从账户界面过来的
     */
    public static void openAdressManageActivity(Context mContext,boolean isFromAccount){
        // mContext must be an Activity, or the cast below throws ClassCastException. The result
        // comes back with request code 10.
        Intent intent = new Intent(mContext, AdressManageActivity.class);
        // This key must match the one read in onCreate.
        intent.putExtra("isFromaccount",isFromAccount);
        ((Activity)mContext).startActivityForResult(intent,10);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adress_manage);
        userId = SettingUtiles.getUserId(this);
        isFromAccount = getIntent().getBooleanExtra("isFromaccount", false);
        initUI();
        setUI();
        //获取全部的地址的数据
        initAllAdress();
    }
    /**
     * 获取全部的地址信息
     */
    private void initAllAdress() {
        // The request body is a JSON object holding only the user id.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userid",userId);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_get_all_adress(this, info, new VolleyListener() {
            @Override
            public void onResponse(String result) {
                // The list is cleared before parsing, so each load replaces the old entries rather
                // than adding to them.
                list_allAdress.clear();
                AdressManager adressManager = GsonUtils.parseJSON(result, AdressManager.class);
                List<AdressManager.AddresslistBean> addresslist = adressManager.getAddresslist();
                list_allAdress.addAll(addresslist);
                // On an empty result the placeholder views change and the adapter is notified of
                // the cleared list.
                if(list_allAdress.size()<=0){
                    image_adress_top.setVisibility(View.GONE);
                    relative_empty_adress.setVisibility(View.VISIBLE);
                    recyclerViewAdapter.notifyDataSetChanged();
                }else{
                    image_adress_top.setVisibility(View.VISIBLE);
                    relative_empty_adress.setVisibility(View.GONE);
                    //把默认的地址放在第一位置
                    addFirst();
                    recyclerViewAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        },true);
    }
    /**
     * 初始化UI
     */
    private void initUI() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        relative_empty_adress = (RelativeLayout) findViewById(R.id.relative_empty_adress);
        image_adress_top = (ImageView) findViewById(R.id.image_adress_top);
        mRecycler_adress = (RecyclerView) findViewById(R.id.recycler_adress);
        btn_add_adress = (Button) findViewById(R.id.btn_add_adress);
    }

    private void setUI() {
        tv_title.setText("地址管理");
        image_back.setOnClickListener(this);
        btn_add_adress.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler_adress.setLayoutManager(linearLayoutManager);
        recyclerViewAdapter = new RecyclerViewAdapter(this,R.layout.item_recycler_adress,list_allAdress);
        mRecycler_adress.setAdapter(recyclerViewAdapter);
        if (isFromAccount){
            recyclerViewAdapter.setOnItemClickListener(null);
        }else {
            OnItemRecyclerViewListenner onItemRecyclerViewListenner = new OnItemRecyclerViewListenner();
            recyclerViewAdapter.setOnItemClickListener(onItemRecyclerViewListenner);
        }

    }

    /**
     * 把默认的地址放在第一位置
     */
    public void addFirst(){
    //取出默认的地址,首先遍历取出
        for (int i = 0; i < list_allAdress.size() ; i++){
            AdressManager.AddresslistBean manage = list_allAdress.get(i);
            String default1 = manage.getDefaultX();
            if("1".equals(default1)){
                list_allAdress.remove(i);
                list_allAdress.add(0,manage);
            }
        }
    }

    /**
     * 设置默认地址
     * @param addressId
     */
    private void setNormalAdress(String addressId) {
        // The request body carries the user id and the chosen address id.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userid",userId);
        jsonObject.addProperty("address_id",addressId);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_set_normal_adress(this, info, new VolleyListener() {
            @Override
            public void onResponse(String result) {
                CommonData commonData = GsonUtils.parseJSON(result, CommonData.class);
                if(!isClickItem){
                    boolean result1 = commonData.isResult();
                    String message = commonData.getMessage();
                    //重新获取全部地址信息
                    if(result1){
                        initAllAdress();
                    }
                    ToastUtiles.makeToast(AdressManageActivity.this,Gravity.CENTER,message,Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure shows a fixed failure toast and leaves the list unchanged.
                ToastUtiles.makeToast(AdressManageActivity.this,Gravity.CENTER,"默认地址设置失败",Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.image_back:
              finish();
                break;
            case R.id.btn_add_adress://跳转到创建新的地址界面
                // Whatever the create screen returns, onActivityResult reloads the list
                // afterwards.
                CreatNewAdressActivity.openCreatAdressActivity(this,true,null,true);
                break;
        }
    }
    /**
     * 来自跳转到创建和编辑两个界面的data
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads regardless of requestCode, resultCode or data, including when the user backs out
        // without saving.
        initAllAdress();
    }

    class OnItemRecyclerViewListenner implements MultiItemTypeAdapter.OnItemClickListener{

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Position indexes list_allAdress after addFirst has run, which matches the order
            // shown on screen.
            AdressManager.AddresslistBean addresslistBean = list_allAdress.get(position);
            String address_id = addresslistBean.getAddress_id();
            Intent intent = new Intent();
            intent.putExtra("address_id",address_id);
            // Result code 0 is the value of Activity.RESULT_CANCELED. A caller therefore tells a
            // pick from a back press by whether the "address_id" extra is present.
            setResult(0,intent);
            finish();
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Returning false leaves long presses unconsumed.
            return false;
        }
    }

    /**
     * Binds one address row. The default row is drawn as selected with its set-default control
     * disabled. Every other row gets a set-default listener.
     */
    class RecyclerViewAdapter extends CommonAdapter<AdressManager.AddresslistBean> {

        public RecyclerViewAdapter(Context context, int layoutId, List<AdressManager.AddresslistBean> datas) {
            super(context, layoutId, datas);
        }
        @Override
        protected void convert(ViewHolder holder, AdressManager.AddresslistBean addresslistBean, int position) {
            RelativeLayout relative_left  = holder.getView(R.id.relative_left);//左边布局
            RelativeLayout relative_item  = holder.getView(R.id.relative_item);
            TextView tv_name  = holder.getView(R.id.tv_name);
            TextView tv_nomal  = holder.getView(R.id.tv_nomal);          //设置默认
            TextView tv_already_nomal  = holder.getView(R.id.tv_already_nomal);//已经是默认
            TextView tv_phone  = holder.getView(R.id.tv_phone);
            TextView tv_adress  = holder.getView(R.id.tv_adress);
            ImageView image_edit  = holder.getView(R.id.image_edit);//编辑
            tv_name.setText(addresslistBean.getConsignee());
            // The region and the street text are joined with no separator.
            tv_adress.setText(addresslistBean.getAddress_region()+addresslistBean.getAddress_addr());
            String mobile = addresslistBean.getMobile();
            // A number that fails the check is not shown, and the view's text is cleared.
            boolean isPhone = RegexValidateUtil.checkMobileNumber(mobile);
            if(isPhone){
                tv_phone.setText(SettingUtiles.getDealPhone(mobile));
            }else{
                tv_phone.setText("");
            }
            // Type 0 opens the editor for this row. The position is captured when the row is
            // bound.
            image_edit.setOnClickListener(new ClickButtonListenner(0,position));
            String aDefault = addresslistBean.getDefaultX();
            // The default flag is the string "1". Any other value, including null, is treated as
            // not default.
            if("1".equals(aDefault)){
                relative_item.setSelected(true);
                tv_already_nomal.setVisibility(View.VISIBLE);
                tv_nomal.setVisibility(View.GONE);
                relative_left.setOnClickListener(null);
            }else{//不是默认地址
                relative_item.setSelected(false);
                tv_already_nomal.setVisibility(View.GONE);
                tv_nomal.setVisibility(View.VISIBLE);
                relative_left.setOnClickListener(new ClickButtonListenner(1,position));
            }
        }
    }

    /**
     * Type 0 means edit; any other value sets the row's address as the default. Both look up the
     * bean by the position captured at bind time.
     */
    class ClickButtonListenner implements View.OnClickListener{

       int type;
        int position;
        public ClickButtonListenner(int type, int position) {
            this.type  = type;
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            AdressManager.AddresslistBean addresslistBean = list_allAdress.get(position);
            if(type==0){
               //编辑
                String defaultX = addresslistBean.getDefaultX();
                //判断是否是默认地址
                boolean isDefaultAdress =  "1".equals(defaultX)?true:false;
                // The default flag is passed along so the editor knows whether this address is the
                // current default.
                CreatNewAdressActivity.openCreatAdressActivity(AdressManageActivity.this,false,addresslistBean,isDefaultAdress);
            }else{ //设置默认地址
                String adressid = addresslistBean.getAddress_id();
                isClickItem=false;
                // On a successful reply, this call reloads the list, which moves the new default
                // to the top.
                setNormalAdress(adressid);
            }

        }
    }
}
