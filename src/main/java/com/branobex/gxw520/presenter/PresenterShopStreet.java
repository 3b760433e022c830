/*
 * Loads category data for a shop-street screen. Requests go out through GetCommonRequest, replies
 * return by flag to getCommonRequestData and are parsed into fields, and then the view is told to
 * refresh and reads the data through the getters. It also shows the message count for logged-in
 * users, builds a "more" popup, and starts sharing.
 */
package com.branobex.gxw520.presenter;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.branobex.gxw520.commonclass.GetCommonRequest;
import com.branobex.gxw520.commonclass.PopupWindowGoodDetailMore;
import com.branobex.gxw520.commonclass.PublicClass;
import com.branobex.gxw520.model.AllSort;
import com.branobex.gxw520.model.AppliancesList;
import com.branobex.gxw520.model.ChildSpecific;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ShareUtile;
import com.branobex.gxw520.view_interface.GetCommonDataJsonListenner;
import com.branobex.gxw520.view_interface.ShopStreetViewInterface;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PresenterShopStreet implements GetCommonDataJsonListenner{
    private Context mContext;
    private ShopStreetViewInterface mViewInterface;
    private final GetCommonRequest commonRequest;

    private ArrayList<AllSort> list_allSort;
    private ArrayList<AppliancesList> list_child_sort;

    private PopupWindowGoodDetailMore popupWindowMore;
    private PopupWindow mPopupWindowMore;
    private ShareUtile shareUtile;

    public PresenterShopStreet(Context context, ShopStreetViewInterface viewInterface){

        mContext = context;
        mViewInterface = viewInterface;
        commonRequest = new GetCommonRequest(context,this);
    }

    private int userId;
    private boolean isAlreadyLogin;
    private PublicClass publicClass;
    /**
     * The user id and login state are re-read on every call, and nothing happens when the user is
     * not logged in.
     */
    public void getMessage(TextView tv_message_num){
        userId = SettingUtiles.getUserId(mContext);
        isAlreadyLogin = SettingUtiles.getIsAlreadyLogin(mContext);
        if(isAlreadyLogin){
            publicClass = new PublicClass(mContext);
            publicClass.getMessageNum(userId,tv_message_num,SettingUtiles.getServiceMessageNum(mContext));
        }
    }

    /**
     * The popup helper is created once and reused, but the PopupWindow is rebuilt on every call.
     * This must run before showMorePopupWindow, which uses mPopupWindowMore.
     */
    public void initMoreMessagePopupwindow(){
        if(popupWindowMore == null){
            popupWindowMore = new PopupWindowGoodDetailMore();
        }
        mPopupWindowMore = popupWindowMore.initPopupWindow(mContext);
    }
    public void showMorePopupWindow(View view){
        mPopupWindowMore.showAsDropDown(view,0,0);
    }

    public void initShopStreetSort(){
        commonRequest.requestAllSort();
    }

    public void initChildSort(String catId){
        commonRequest.requestChildSort(catId);
    }

    @Override
    public void getCommonRequestData(String json, int flag) {
        // Flag 100 carries all categories and flag 101 carries child categories; other flags are
        // ignored.
        switch (flag){
            case 100:
                dealAllSortResult(json);
                break;
            case 101:
                dealChildSortResult(json);
                break;
        }
    }

    private void dealChildSortResult(String result){

        ChildSpecific childSpecific = GsonUtils.parseJSON(result, ChildSpecific.class);
        list_child_sort = (ArrayList<AppliancesList>) childSpecific.getAppliancesList();
        mViewInterface.updataChildSort();
    }

    /**
     * Returns null until the first child-category reply has been parsed.
     */
    public ArrayList<AppliancesList> getChildSortData(){
        return list_child_sort;
    }


    private void dealAllSortResult(String result) {

        // The TypeToken keeps the element type, so Gson builds AllSort objects for the list.
        Type type = new TypeToken<ArrayList<AllSort>>() {}.getType();
        list_allSort = (ArrayList<AllSort>) GsonUtils.parseJSONArray(result, type);
        mViewInterface.updataSort();
    }

    /**
     * Returns null until the first category reply has been parsed.
     */
    public ArrayList<AllSort> getAllSortData(){
        return list_allSort;
    }

    public void goShare(View view,String shareTitle,String shareContent,String shareImage,String shareContentUrl){
        // ShareUtile is built once with the first view passed in; views passed in later calls are
        // not used.
        if(shareUtile == null){

            shareUtile = new ShareUtile(mContext, view);
        }

        shareUtile.openShare(shareImage,shareContentUrl,shareTitle,shareContent);
    }


}
