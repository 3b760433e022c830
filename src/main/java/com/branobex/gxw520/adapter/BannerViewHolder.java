/*
 * Page holder for an MZBannerView of image URLs, where each page loads its image from the list
 * given to the constructor. Tapping the image while logged in sends a request through ApiClient
 * and shows the returned message. When no one is logged in, the tap opens the login screen and
 * shows a toast instead. The URL list is copied once at construction, and onBind indexes that copy
 * by position.
 */
package com.branobex.gxw520.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.LoginInterfaceActivity;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.ImageLoaderManager;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;

public class BannerViewHolder implements MZViewHolder<String> {
    private ImageView image_banner;
    private Context mContext;
    /**
     * Copied in the constructor, so later adds or removes on the caller's list do not reach this
     * holder.
     */
    private ArrayList<String> list_banner = new ArrayList<>();
    private MZBannerView mzBanner;

    public BannerViewHolder(Context context,ArrayList<String> list_data, MZBannerView mzBannerView){
        this.mContext = context;
        this.list_banner.clear();
        this.list_banner.addAll(list_data);
        this.mzBanner = mzBannerView;

    }
    @Override
    public View createView(Context context) {
        // 返回页面布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner_image, null);
        // The one view this holder fills; createView must run before onBind, which writes to it.
        image_banner = (ImageView)view.findViewById(R.id.image_banner);
        image_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login state is checked on each tap, not when the view is created.
                if (SettingUtiles.getIsAlreadyLogin(mContext)){
                    getNewPeople();
                }else {
                    LoginInterfaceActivity.openLoginActivity(mContext,null);
                    ToastUtiles.makeToast(mContext,Gravity.CENTER,"请先登录",Toast.LENGTH_SHORT);
                }
            }
        });
        return view;
    }

    @Override
    public void onBind(Context context, int position, String data) {
        // 数据绑定
        String imageUrl = list_banner.get(position);
        // The URL is taken from list_banner by position and the data argument is ignored, so a
        // position past the copied list's end makes get throw.
        ImageLoaderManager.getInstance(mContext).displayImage(image_banner,imageUrl);

    }


    private void getNewPeople(){
        int userId = SettingUtiles.getUserId(mContext);
        // The body is a JSON object such as {"user_id":42,"login_imei":"..."}, built from the
        // stored user id and the getTelepPhoneID value and then serialized with Gson.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id",userId);
        jsonObject.addProperty("login_imei",SettingUtiles. getTelepPhoneID(mContext));
        Gson gson = new Gson();
        String json = gson.toJson(jsonObject);

        ApiClient.request_get_new_people(mContext, json, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String response) {
                // The server's message is shown as-is in a centered toast, whatever outcome the
                // response reports.
                CommonData commonDataResult = GsonUtils.parseJSON(response,CommonData.class);
                String msg = commonDataResult.getMessage();
                ToastUtiles.makeToast(mContext,Gravity.CENTER,msg, Toast.LENGTH_SHORT);
            }
        });
    }
}
