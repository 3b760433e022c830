/*
 * Keeps the shopping cart screen's selection logic and server calls apart from the view. Two kinds
 * of selection exist side by side: the server-side is_check string on each good, used in normal
 * mode, and a local editCheck flag plus the invalid goods' check flag, used in edit mode. Every
 * request posts JSON built from CommonData through ApiClient. The two load requests store the
 * parsed reply and ask the ShoppingCartInterface view to redraw, while the change requests ask it
 * to reload the cart when the reply's result is true. The id helpers turn selections into
 * comma-separated rec_id strings that the delete request sends back.
 */
package com.branobex.gxw520.presenter;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.branobex.gxw520.dialog.CommonDialog;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.model.ShoppingCartData;
import com.branobex.gxw520.model.ShoppingCartInValidData;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.ShoppingCartInterface;
import com.branobex.gxw520.view_interface.VolleyListener;

import java.util.ArrayList;
import java.util.List;

public class PresenterShoppingCart {

    /**
     * Latest parsed cart, replaced by each requestShoppingCartData reply; it stays null until the
     * first reply arrives, so getShoppingCartData should only be read once upDataShoppingCartUI
     * has fired.
     */
    private ShoppingCartData shoppingCartData;
    /**
     * Latest parsed invalid-goods data, set only by initInvalidData's reply and read through
     * shoppingCartInValidData().
     */
    private ShoppingCartInValidData shoppingCartInValidData;
    private Context mContext;
    /**
     * Scratch list reused by getAllGoodRecid, which clears it on each call, so after a call it
     * holds only that call's ids.
     */
    private ArrayList<String> list_rec_id = new ArrayList<>();
    /**
     * View callback; every successful network reply that changes the screen goes back through it.
     */
    private ShoppingCartInterface mShoppingCartInterface;

    public PresenterShoppingCart(Context mContext,ShoppingCartInterface mShoppingCartInterface) {
        this.mContext = mContext;
        this.mShoppingCartInterface = mShoppingCartInterface;
    }

    /**
     * 判断编辑模式下每个商店全部全额是否全选
     * @param goodsListBeans
     * @return
     */
    public boolean isEditShopCheckAll(ArrayList<ShoppingCartData.CartListBean.GoodsListBean> goodsListBeans) {
        // Starts true so an empty shop counts as fully checked; the loop stops at the first good
        // whose editCheck is false.
        boolean isCheckAll = true;
        for (int j = 0; j < goodsListBeans.size(); j++) {
            ShoppingCartData.CartListBean.GoodsListBean goodsListBean = goodsListBeans.get(j);
            boolean is_check = goodsListBean.isEditCheck();
            if (!is_check) {
                isCheckAll = false;
                break;
            }
        }
        return isCheckAll;
    }
    /**
     * 编辑模式下点击商店全选按钮，使商店全部商品的editCheck都为true或者false
     * @param goodsListBeans
     * @param isCheckShop
     */
    public void checkShopInnerGood(ArrayList<ShoppingCartData.CartListBean.GoodsListBean> goodsListBeans,boolean isCheckShop) {
        for (int j = 0; j < goodsListBeans.size(); j++) {
            ShoppingCartData.CartListBean.GoodsListBean goodsListBean = goodsListBeans.get(j);
            goodsListBean.setEditCheck(isCheckShop);
        }
    }

    /**
     * 判断编辑模式下失效商品是否全选
     * @param invalidListBeans
     * @return
     */
    public boolean isEditInvalidCheckAll(ArrayList<ShoppingCartInValidData.InvalidListBean> invalidListBeans) {
        boolean isCheckAll = true;
        // An empty invalid list counts as all checked, so the edit-mode "check all" state then
        // depends only on the valid goods.
        if (invalidListBeans.size() == 0) {
            isCheckAll =true;
        } else {
            for (int i = 0; i <invalidListBeans.size() ; i++) {
                boolean check = invalidListBeans.get(i).isCheck();
                if (!check){
                    isCheckAll = false;
                    break;
                }
            }
        }
        return isCheckAll;
    }

    /**
     * 判断编辑状态下购物车是否全部选中
     * 包括有效商品和失效商品
     * @param cartListBeans
     * @return
     */
    public boolean isEditAllCheck(ArrayList<ShoppingCartData.CartListBean> cartListBeans,ArrayList<ShoppingCartInValidData.InvalidListBean> invalidListBeans) {
        // Both lists must be fully edit-checked; with an empty cart and no invalid goods the
        // result is true.
        boolean isCartListAllCheck = isShoppingCartEditAllCheck(cartListBeans);
        boolean isInvalidAllCheck = isEditInvalidCheckAll(invalidListBeans);
        boolean isAllCheck = isCartListAllCheck&&isInvalidAllCheck;
        return isAllCheck;
    }

    /**
     * 判断编辑状态下购物车列表是否全部选中
     * @param cartListBeans
     * @return
     */
    public boolean isShoppingCartEditAllCheck(ArrayList<ShoppingCartData.CartListBean> cartListBeans) {

        // Returns false as soon as any good in any shop is unchecked, and reaches true only when
        // every good in every shop is checked or there are no goods at all.
        for (int i = 0; i <cartListBeans.size() ; i++) {
            List<ShoppingCartData.CartListBean.GoodsListBean> goodsListBeans = cartListBeans.get(i).getGoods_list();
            for (int j = 0; j <goodsListBeans.size() ; j++) {
                ShoppingCartData.CartListBean.GoodsListBean goodsListBean = goodsListBeans.get(j);
                boolean edit_check = goodsListBean.isEditCheck();
                if (!edit_check) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 编辑状态下点击全选按钮 改变全部商品的状态
     * @param cartListBeans
     * @param isChoiceAll
     */
    public void editChoiceAll(ArrayList<ShoppingCartData.CartListBean> cartListBeans,ArrayList<ShoppingCartInValidData.InvalidListBean> invalidListBeans,boolean isChoiceAll) {
        // Sets editCheck on every valid good and the check flag on every invalid good to the same
        // value, so afterwards isEditAllCheck returns isChoiceAll, except that a cleared selection
        // over empty lists still counts as all checked.
        for (int i = 0; i <cartListBeans.size() ; i++) {
            List<ShoppingCartData.CartListBean.GoodsListBean> goodsListBeans = cartListBeans.get(i).getGoods_list();
            for (int j = 0; j <goodsListBeans.size() ; j++) {
                ShoppingCartData.CartListBean.GoodsListBean goodsListBean = goodsListBeans.get(j);
                goodsListBean.setEditCheck(isChoiceAll);
            }
        }

        for (int i = 0; i <invalidListBeans.size() ; i++) {
            ShoppingCartInValidData.InvalidListBean invalidListBean = invalidListBeans.get(i);
            invalidListBean.setCheck(isChoiceAll);
        }
    }

    /**
     * 获取选中的失效商品的rec_id 拼接在一起
     * @param isGetAll 是否获取全部失效的rec_id
     * @return
     */
    public String getInvalidGoodRecId(ArrayList<ShoppingCartInValidData.InvalidListBean> invalidListBeans,boolean isGetAll) {
        ArrayList<String> list_invalid_rec_id = new ArrayList<>();
        String allInvalidRecId = "";
        for (int i = 0; i < invalidListBeans.size(); i++) {
            // With isGetAll the check flags are ignored and every invalid item's rec_id is taken.
            if (isGetAll) {
                list_invalid_rec_id.add(invalidListBeans.get(i).getRec_id());
            } else {
                boolean isCheck = invalidListBeans.get(i).isCheck();
                if (isCheck) {
                    list_invalid_rec_id.add(invalidListBeans.get(i).getRec_id());
                }
            }
        }
        // Commas go only between items, e.g. ids 4 and 8 give "4,8"; no ids give an empty string.
        for (int i = 0; i < list_invalid_rec_id.size(); i++) {
            allInvalidRecId = allInvalidRecId + list_invalid_rec_id.get(i);
            if (i<list_invalid_rec_id.size()-1) {
                allInvalidRecId = allInvalidRecId+",";
            }
        }
        return allInvalidRecId;
    }

    /**
     * 获取每个商家的商品的rec_id，每个rec_id后面都拼接一个逗号
     * @return
     */
    public String getShopInnerRecId(ArrayList<ShoppingCartData.CartListBean.GoodsListBean> innterGoodsBeans) {
        // Unlike the other joiners, every id is followed by a comma, so ids 5 and 9 give "5,9,"
        // and an empty shop gives an empty string.
        String shop_inner_rec_id = "";
        for (int i = 0; i < innterGoodsBeans.size(); i++) {
            ShoppingCartData.CartListBean.GoodsListBean goodsListBean = innterGoodsBeans.get(i);
            shop_inner_rec_id = shop_inner_rec_id + goodsListBean.getRec_id();
            shop_inner_rec_id = shop_inner_rec_id+",";
        }
        return shop_inner_rec_id;
    }

    /**
     * 判断每个商店全部全额是否全选
     * @param goodsListBeans
     * @return
     */
    public boolean isShopCheckAll(ArrayList<ShoppingCartData.CartListBean.GoodsListBean> goodsListBeans) {
        boolean isCheckAll = true;
        for (int j = 0; j < goodsListBeans.size(); j++) {
            ShoppingCartData.CartListBean.GoodsListBean goodsListBean = goodsListBeans.get(j);
            String is_check = goodsListBean.getIs_check();
            // Only the exact string "0" counts as unchecked; any other value, including null,
            // leaves the shop counted as checked.
            if ("0".equals(is_check)) {
                isCheckAll = false;
                break;
            }
        }
        return isCheckAll;
    }

    /**
     * 获取购物车中商品的rec_id
     * @param isChecked 是否只获取选中的，true只获取选中商品的rec_id，false获取全部商品的rec_id
     * @param isEdit 是否是编辑状态，isChecked为true时才有效
     * @return
     */
    public String getAllGoodRecid(ArrayList<ShoppingCartData.CartListBean> cartListBeans, boolean isChecked, boolean isEdit) {
        // Clears the shared list first so ids from an earlier call are not carried over.
        list_rec_id.clear();
        String allRecId = "";
        for (int i = 0; i <cartListBeans.size() ; i++) {
            List<ShoppingCartData.CartListBean.GoodsListBean> goodsListBeans = cartListBeans.get(i).getGoods_list();
            for (int j = 0; j <goodsListBeans.size() ; j++) {
                // Three modes: isChecked false takes every good; isChecked with isEdit takes goods
                // whose local editCheck is true; isChecked without isEdit takes goods whose server
                // is_check is exactly "1". For example, goods 3 (is_check "1") and 7 (is_check
                // "0") give "3" in the last mode and "3,7" when isChecked is false.
                if (isChecked) {
                    if (isEdit) {
                        boolean editCheck = goodsListBeans.get(j).isEditCheck();
                        if (editCheck) {
                            list_rec_id.add(goodsListBeans.get(j).getRec_id());
                        }
                    } else {
                        String is_check = goodsListBeans.get(j).getIs_check();
                        if ("1".equals(is_check)) {
                            list_rec_id.add(goodsListBeans.get(j).getRec_id());
                        }
                    }
                } else {
                    list_rec_id.add(goodsListBeans.get(j).getRec_id());
                }
            }
        }

        for (int i = 0; i <list_rec_id.size() ; i++) {
            allRecId = allRecId + list_rec_id.get(i);
            if (i<list_rec_id.size()-1) {
                allRecId = allRecId +",";
            }
        }

        return allRecId;
    }

    public ShoppingCartData getShoppingCartData() {
        return shoppingCartData;
    }


    /**
     * 请求购物车数据
     */
    public void requestShoppingCartData() {
        // Only the user id is sent, and the reply replaces the whole cart model. Errors are
        // ignored, so the view is not redrawn and the previous data stays.
        int user_id = SettingUtiles.getUserId(mContext);
        CommonData commonData = new CommonData();
        commonData.setUserid(user_id + "");
        String paramers = new Gson().toJson(commonData);
        ApiClient.request_get_shoppingcart_data(mContext, paramers, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                // Stores before notifying so the view can read the new data through
                // getShoppingCartData inside upDataShoppingCartUI.
                shoppingCartData = GsonUtils.parseJSON(response, ShoppingCartData.class);
                mShoppingCartInterface.upDataShoppingCartUI();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }


    /**
     * 操作购物车中商品数量
     * @param goods_id
     * @param rec_id
     * @param goods_num
     */
    public void operateCartNum(String goods_id,String rec_id,int goods_num) {
        // Sends the new quantity itself, not a change, with goods_num turned into a string.
        int user_id = SettingUtiles.getUserId(mContext);
        CommonData commonData = new CommonData();
        commonData.setUserid(user_id+"");
        commonData.setRec_id(rec_id);
        commonData.setGoods_id(goods_id);
        commonData.setNumber(goods_num+"");
        String paramers = new Gson().toJson(commonData);
        ApiClient.request_operate_cart_num(mContext, paramers, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                CommonData commonData = GsonUtils.parseJSON(response, CommonData.class);
                boolean result = commonData.getResult();
                String message = commonData.getMessage();
                // On success the cart is reloaded from the server rather than patched locally; on
                // failure only the server's message is shown and local data stays as it was.
                if (result) {
                    mShoppingCartInterface.reLoadShoppingCart(false);
                } else {
                    ToastUtiles.makeToast(mContext,Gravity.CENTER,message,Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    /**
     * 改变商品选中状态
     * @param rec_id
     * @param isCheck
     */
    public void requestCheckState(String rec_id,int isCheck) {
        // isCheck is passed straight through as an int; this request fills CommonData through its
        // camel-case setters, unlike the other requests here.
        int user_id = SettingUtiles.getUserId(mContext);
        CommonData commonData = new CommonData();
        commonData.setUserId(user_id + "");
        commonData.setRecId(rec_id);
        commonData.setIsCheck(isCheck);
        String paramers = new Gson().toJson(commonData);
        ApiClient.request_check_state(mContext, paramers, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                CommonData commonData = GsonUtils.parseJSON(response, CommonData.class);
                boolean result = commonData.getResult();
                // A false result does nothing, so the view keeps its current state until the next
                // reload.
                if (result) {
                    mShoppingCartInterface.reLoadShoppingCart(false);
                }
            }
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }

    /**
     * 点击删除按钮后删除购物车
     */
    public void clickDeteleteShoppingCart(final String allChoiceEditGoodRecid) {
        // Deletion happens only when the user confirms; cancel closes the dialog and does nothing
        // more.
        CommonDialog mCommonDialog = new CommonDialog(mContext, new CommonDialog.ClickButtonListenner() {
            @Override
            public void sure() {
                deleteShoppingCart(allChoiceEditGoodRecid);
            }

            @Override
            public void cancel() {

            }
        }, "确定删除选中的商品吗?","#FF666666","#B4282D","取消","确定");
        mCommonDialog.show();
    }

    /**
     * 删除购物车
     * @param allChoiceEditGoodRecid
     */
    public void deleteShoppingCart(String allChoiceEditGoodRecid) {
        // allChoiceEditGoodRecid is sent as given, a comma-separated rec_id string such as
        // getAllGoodRecid returns.
        int user_id = SettingUtiles.getUserId(mContext);
        CommonData commonData = new CommonData();
        commonData.setUserid(user_id + "");
        commonData.setRec_id(allChoiceEditGoodRecid);
        String paramers = new Gson().toJson(commonData);
        ApiClient.request_delete_shoppingcart(mContext, paramers, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                CommonData commonData = GsonUtils.parseJSON(response, CommonData.class);
                boolean result = commonData.getResult();
                String message = commonData.getMessage();
                // The server message is shown whether or not the delete succeeded; only a success
                // triggers the reload, passing true.
                ToastUtiles.makeToast(mContext,Gravity.CENTER,message,Toast.LENGTH_SHORT);
                if (result) {
                    mShoppingCartInterface.reLoadShoppingCart(true);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    /**
     * 获取失效商品的数据集合
     * @return
     */
    public ShoppingCartInValidData shoppingCartInValidData() {
        return shoppingCartInValidData;
    }
    /**
     * 初始化失效数据
     */
    public void initInvalidData() {
        // A separate request from the cart itself; on reply only the invalid section is redrawn,
        // through upDataShoppingCartInvalidUI.
        int user_id = SettingUtiles.getUserId(mContext);
        CommonData commonData = new CommonData();
        commonData.setUserId(user_id+"");
        String paramers = new Gson().toJson(commonData);
        ApiClient.request_get_invalid_good(mContext, paramers, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                shoppingCartInValidData = GsonUtils.parseJSON(response, ShoppingCartInValidData.class);
                mShoppingCartInterface.upDataShoppingCartInvalidUI();
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }
}
