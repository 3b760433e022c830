/*
 * Wraps the app's server calls behind one object: each public method packs its arguments into a
 * JSON string with Gson, or into a form map signed with a timestamp, and hands it to ApiClient or
 * HTTPUtils. On success the raw response text goes to the shared GetCommonDataJsonListenner,
 * together with a fixed integer code naming the request that answered. The context and listener
 * are set in the constructor and read by every callback. AddGoodListenner is a second, optional
 * listener that only requestAddMobileGood reports to, after parsing the reply into CommonData.
 * Only addShoppingCart and requestAddMobileGood act on an error, and neither calls the main
 * listener then.
 */
package com.branobex.gxw520.commonclass;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.branobex.gxw520.constants.IConstants;
import com.branobex.gxw520.dialog.LoadDialog;
import com.branobex.gxw520.model.CommonData;
import com.branobex.gxw520.model.OrderRequestModel;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.HTTPUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.GetCommonDataJsonListenner;
import com.branobex.gxw520.view_interface.VolleyListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps no per-request state beyond the two listeners, so one instance can send several requests;
 * replies are told apart only by the integer code each method passes to the listener.
 */
public class GetCommonRequest {
    /**
     * Context given to the ApiClient and HTTPUtils calls and to LoadDialog and ToastUtiles;
     * initRankingData is the one method that uses its own context argument instead.
     */
    private Context mContext;
    /**
     * Receives the raw response string and the request code; it may be null, because every
     * callback checks it first and simply drops the reply in that case.
     */
    private GetCommonDataJsonListenner mListenner;
    /**
     * Optional: set only through setAddGoodListenner and read only by requestAddMobileGood, so it
     * can stay null when that method is not used.
     */
    private AddGoodListenner mAddGoodListenner;

    /**
     * Can be called any time before a requestAddMobileGood reply arrives, because the callback
     * reads the field when it fires, not when the request is sent.
     */
    public void setAddGoodListenner(AddGoodListenner addGoodListenner) {
        mAddGoodListenner = addGoodListenner;
    }

    /**
     * Both values are stored as given; a null listener is allowed since each callback guards
     * against it.
     */
    public GetCommonRequest(Context context, GetCommonDataJsonListenner
            listenner) {
        mListenner = listenner;
        mContext = context;
    }

    /**
     * Sends mmtID, id as extID and fromType android; both the reply and any error are ignored, so
     * the listener never hears about this call.
     */
    public void requestDataCollect(String mmtID, String id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mmtID", mmtID);
        jsonObject.addProperty("extID", id);
        jsonObject.addProperty("fromType", "android");
        Gson gson = new Gson();
        String info = gson.toJson(jsonObject);
        ApiClient.request_data_collect(mContext, info, new VolleyListener() {
            @Override
            public void onResponse(String response) {
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * Reports under code 0, which initOrderDetailData, requestShopShareArgument,
     * requestLogiticData and requestMyCoupons also use, so a listener that sends more than one of
     * these must know which it issued.
     */
    public void requestTwoRefreshData(int userid, String good_id, String
            district, String attr_id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userid", userid);
        jsonObject.addProperty("good_id", good_id);
        jsonObject.addProperty("district", district);
        jsonObject.addProperty("attr_id", attr_id);
        Gson gson = new Gson();
        String info = gson.toJson(jsonObject);
        ApiClient.request_detail_two_refreshData(mContext, info, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                if (null != mListenner) {
                    mListenner.getCommonRequestData(response, 0);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * Builds the same body as addFavorites, {userid, goods_id}; only the endpoint and the code
     * differ (1 here, 2 there).
     */
    public void cancelFavorites(int useId, String goodsId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userid", useId);
        jsonObject.addProperty("goods_id", goodsId);
        Gson gson = new Gson();
        String info = gson.toJson(jsonObject);
        ApiClient.request_cancel_focus_good(mContext, info, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                if (null != mListenner) {
                    mListenner.getCommonRequestData(response, 1);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * For example, useId 7 and goodsId "g1" give the body {"userid":7,"goods_id":"g1"}; success
     * reports code 2.
     */
    public void addFavorites(int useId, String goodsId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userid", useId);
        jsonObject.addProperty("goods_id", goodsId);
        Gson gson = new Gson();
        String info = gson.toJson(jsonObject);
        ApiClient.addFavorites(mContext, info, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                if (null != mListenner) {
                    mListenner.getCommonRequestData(response, 2);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * attributeId is sent under spec and the boolean as an integer flag, so isBuyNow true becomes
     * isBuyNow 1 and false becomes 0; success reports code 3.
     */
    public void addShoppingCart(int userid, String goodId, String attributeId,
                                int number, boolean isBuyNow) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userid", userid);
        jsonObject.addProperty("goods_id", goodId);
        jsonObject.addProperty("number", number);
        jsonObject.addProperty("spec", attributeId);
        jsonObject.addProperty("isBuyNow", isBuyNow ? 1 : 0);
        Gson gson = new Gson();
        String info = gson.toJson(jsonObject);
        ApiClient.request_addShoppingCart(mContext, info, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                if (null != mListenner) {
                    mListenner.getCommonRequestData(response, 3);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Closes the LoadDialog for mContext and shows a centered short toast saying the
                // add to cart failed and to check the network; the main listener is not called, so
                // the failure is shown only through this UI.
                LoadDialog.dismiss(mContext);
                ToastUtiles.makeToast(mContext, Gravity.CENTER, "加入购物车失败，请检查网络后重试", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Unlike the JSON calls, this posts a form map through HTTPUtils and reports to
     * mAddGoodListenner, handing back position unchanged so the result can be matched to the item
     * it was sent for.
     */
    public void requestAddMobileGood(final int position, final String shopId,
                                     final String goodId, boolean isAddGood) {
        // isAddGood picks the endpoint: true posts to url_add_good and false to url_del_good, with
        // the same parameters for both.
        String path = isAddGood ? IConstants.URL.url_add_good : IConstants.URL
                .url_del_good;
        // One timestamp feeds both access_token, through getMD5, and the timestamp field, so the
        // two values match; taking two separate readings could make them disagree.
        long timeTamp = SettingUtiles.getTimeTamp();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("shop_id", shopId);
        paramsMap.put("goods_id", goodId);
        paramsMap.put("access_token", SettingUtiles.getMD5(timeTamp));
        paramsMap.put("timestamp", "" + timeTamp);
        paramsMap.put("client_type", "android");
        // Both callbacks dismiss this dialog as their first step, so a success or a network error
        // each closes it.
        LoadDialog.show(mContext);
        HTTPUtils.post(mContext, path, paramsMap, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                LoadDialog.dismiss(mContext);
                // The parsed CommonData drives both outputs: its message is toasted whatever the
                // result, and getResult becomes the boolean passed to the listener.
                CommonData data = GsonUtils.parseJSON(response,
                        CommonData.class);
                ToastUtiles.makeToast(mContext,Gravity.CENTER,data.getMessage
                        (),Toast.LENGTH_SHORT);
                if (null != mAddGoodListenner) {
                    mAddGoodListenner.getAddResult(data.getResult(), position);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the dialog is closed; mAddGoodListenner is not called,
                // so the caller gets neither a success nor a failure for that position.
                LoadDialog.dismiss(mContext);
            }
        });
    }

    /**
     * Order calls share the body {userid, order_id}; this one reports code 0, requestCancelOrder 1
     * and requestComfirmGood 2, so one listener can handle all three.
     */
    public void initOrderDetailData(int userid, String orderId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userid", userid);
        jsonObject.addProperty("order_id", orderId);
        Gson gson = new Gson();
        String info = gson.toJson(jsonObject);
        ApiClient.request_get_detail_order(mContext, info, new VolleyListener
                () {
            @Override
            public void onResponse(String response) {
                if (null != mListenner) {
                    mListenner.getCommonRequestData(response, 0);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * Same body as initOrderDetailData; only the ApiClient endpoint and the code 1 differ.
     */
    public void requestCancelOrder(int userid, String orderId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userid", userid);
        jsonObject.addProperty("order_id", orderId);
        Gson gson = new Gson();
        String info = gson.toJson(jsonObject);
        ApiClient.request_cancel_order(mContext, info, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                if (null != mListenner) {
                    mListenner.getCommonRequestData(response, 1);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * Reports code 2, which addFavorites and requestCommitOrder also use.
     */
    public void requestComfirmGood(int userid, String orderId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userid", userid);
        jsonObject.addProperty("order_id", orderId);
        Gson gson = new Gson();
        String info = gson.toJson(jsonObject);
        ApiClient.request_sure_receive(mContext, info, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                if (null != mListenner) {
                    mListenner.getCommonRequestData(response, 2);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * A signed form post like requestAddMobileGood, but with no loading dialog; success goes to
     * the main listener under code 0.
     */
    public void requestShopShareArgument(final String shopId) {
        long timeTamp = SettingUtiles.getTimeTamp();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("shop_id", shopId);
        paramsMap.put("access_token", SettingUtiles.getMD5(timeTamp));
        paramsMap.put("timestamp", "" + timeTamp);
        paramsMap.put("client_type", "android");
        HTTPUtils.post(mContext, IConstants.URL
                .url_mobile_shop_share_argument, paramsMap, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                if (null != mListenner) {
                    mListenner.getCommonRequestData(response, 0);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * isShipInsure is always sent as 1 and no argument changes it; goodRecid goes out as rec_id
     * and adressId as addr_id, and success reports code 1.
     */
    public void requestMakeSureOrderData(int userid, String goodRecid, String
            adressId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userid", userid);
        jsonObject.addProperty("rec_id", goodRecid);
        jsonObject.addProperty("addr_id", adressId);
        jsonObject.addProperty("isShipInsure", 1);
        Gson gson = new Gson();
        String info = gson.toJson(jsonObject);
        ApiClient.request_getsure_order(mContext, info, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                if (null != mListenner) {
                    mListenner.getCommonRequestData(response, 1);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * The JSON body is whatever Gson produces for the model, so the caller must fill
     * OrderRequestModel before calling; success reports code 2.
     */
    public void requestCommitOrder(OrderRequestModel orderRequestModel) {
        Gson gson = new Gson();
        String info = gson.toJson(orderRequestModel);
        ApiClient.request_commit_order(mContext, info, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                if (null != mListenner) {
                    mListenner.getCommonRequestData(response, 2);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * Reuses OrderRequestModel with only userid and rec_id set, and userid turned into a string,
     * so 42 becomes "42"; other fields keep the model's defaults, and Gson's default settings
     * leave out any that are null. Code 3.
     */
    public void requestDeleteCart(int userId, String not_cart_id) {
        OrderRequestModel orderRequestModel = new OrderRequestModel();
        orderRequestModel.setUserid("" + userId);
        orderRequestModel.setRec_id(not_cart_id);
        Gson gson = new Gson();
        String info = gson.toJson(orderRequestModel);
        ApiClient.request_delete_shopping(mContext, info, new VolleyListener
                () {
            @Override
            public void onResponse(String response) {
                if (null != mListenner) {
                    mListenner.getCommonRequestData(response, 3);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * Builds a query-string URL instead of a JSON body; for example, id 123 gives
     * url_get_logistics_info?nu=123&com= followed by the encoded company. The company passes
     * through getEncodeResult, but logiticId is appended as given, so it must already be URL-safe.
     */
    public void requestLogiticData(String logiticId, String logiticCompany) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(IConstants.URL.url_get_logistics_info);
        stringBuffer.append("?nu=");
        stringBuffer.append(logiticId);
        stringBuffer.append("&com=");
        stringBuffer.append(SettingUtiles.getEncodeResult(logiticCompany));
        String requestUrl = stringBuffer.toString();
        ApiClient.request_get_logistics_info(mContext, requestUrl, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                if (null != mListenner) {
                    mListenner.getCommonRequestData(response, 0);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * couponsType is sent as type and currentPage as page; success reports code 0.
     */
    public void requestMyCoupons(int userId, int couponsType, int
            currentPage, int pageSize) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", userId);
        jsonObject.addProperty("type", couponsType);
        jsonObject.addProperty("pageSize", 150);
        jsonObject.addProperty("page", currentPage);
        Gson gson = new Gson();
        String info = gson.toJson(jsonObject);
        ApiClient.request_my_coupons(mContext, info, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                if (null != mListenner) {
                    mListenner.getCommonRequestData(response, 0);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * Sends no body; its code 100, set against 101 in requestChildSort, keeps the two replies
     * apart for a listener that sends both.
     */
    public void requestAllSort() {
        ApiClient.request_all_specific(mContext, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                if (null != mListenner) {
                    mListenner.getCommonRequestData(response, 100);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * cartId is sent under the cat_id key; success reports code 101.
     */
    public void requestChildSort(String cartId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("cat_id", cartId);
        Gson gson = new Gson();
        String info = gson.toJson(jsonObject);
        ApiClient.request_child_specific(mContext, info, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                if (null != mListenner) {
                    mListenner.getCommonRequestData(response, 101);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * storeName is sent as keyword and searchType as type, with a fixed page size of 10; the
     * caller moves currentPage forward itself. Code 300.
     */
    public void requestStoreList(final String storeName, String searchType,
                                 int currentPage) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pageSize", 10);
        jsonObject.addProperty("page", currentPage);
        jsonObject.addProperty("type", searchType);
        jsonObject.addProperty("keyword", storeName);
        Gson gson = new Gson();
        String info = gson.toJson(jsonObject);
        ApiClient.request_search_store(mContext, info, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                if (null != mListenner) {
                    mListenner.getCommonRequestData(response, 300);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * categoryId goes out as sort and city as intro, with page size 10; isShowDialog is passed to
     * ApiClient as its last argument. Code 301.
     */
    public void requestRecommend(int currentPage, String city,
                                 String categoryId, boolean isShowDialog) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pageSize", 10);
        jsonObject.addProperty("page", currentPage);
        jsonObject.addProperty("sort", categoryId);
        jsonObject.addProperty("intro", city);
        Gson gson = new Gson();
        String info = gson.toJson(jsonObject);
        ApiClient.request_recomment(mContext, info, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                if (null != mListenner) {
                    mListenner.getCommonRequestData(response, 301);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, isShowDialog);
    }

    /**
     * Sends the caller's prebuilt JSON string unchanged to the same endpoint as requestRecommend,
     * always with true as the last argument, and reports code 304 so the two replies stay
     * distinct.
     */
    public void requestSpeciaSortData(String info) {
        ApiClient.request_recomment(mContext, info, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                if (null != mListenner) {
                    mListenner.getCommonRequestData(response, 304);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, true);
    }

    /**
     * Uses page size 5 and code 302; requestQiNiuToken also reports 302, so the code alone does
     * not show which request answered when one listener sends both.
     */
    public void requestAllCouponse(int userid, int currentPage) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pageSize", 5);
        jsonObject.addProperty("user_id", userid);
        jsonObject.addProperty("page", currentPage);
        Gson gson = new Gson();
        String info = gson.toJson(jsonObject);
        ApiClient.request_all_couponse(mContext, info, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                if (null != mListenner) {
                    mListenner.getCommonRequestData(response, 302);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, true);
    }

    /**
     * A signed form post; isMDL is turned into a string for the type field, so 1 becomes "1".
     * Success reports code 302.
     */
    public void requestQiNiuToken(int isMDL) {
        long timeTamp = SettingUtiles.getTimeTamp();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("access_token", SettingUtiles.getMD5(timeTamp));
        paramsMap.put("timestamp", "" + timeTamp);
        paramsMap.put("client_type", "android");
        paramsMap.put("version", "4.1.0");
        paramsMap.put("type", "" + isMDL);
        HTTPUtils.post(mContext, IConstants.URL.url_get_qiniu_token,
                paramsMap, new VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        if (null != mListenner) {
                            mListenner.getCommonRequestData(response, 302);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
    }

    /**
     * The user id is read from SettingUtiles for mContext instead of being passed in, and
     * couponseId goes out as bonusPd; code 305.
     */
    public void exchangeCouponse(String couponseId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", SettingUtiles.getUserId(mContext));
        jsonObject.addProperty("bonusPd", couponseId);
        Gson gson = new Gson();
        String info = gson.toJson(jsonObject);
        ApiClient.request_exchange_couponse(mContext, info, new VolleyListener
                () {
            @Override
            public void onResponse(String response) {
                if (null != mListenner) {
                    mListenner.getCommonRequestData(response, 305);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * Uses the camel-case userId key, unlike the userid and user_id keys elsewhere, so keys must
     * be copied per endpoint; code 306.
     */
    public void getBuyMemberData(int userId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", userId);
        Gson gson = new Gson();
        String info = gson.toJson(jsonObject);
        ApiClient.request_get_buy_member_data(mContext, info, new
                VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        if (null != mListenner) {
                            mListenner.getCommonRequestData(response, 306);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
    }

    /**
     * goodstype goes out as goodsType, and no page size is sent; isShowProDialog is passed through
     * to ApiClient. Code 307.
     */
    public void getIntroGoodListData(String goodstype, int page, boolean
            isShowProDialog) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("goodsType", goodstype);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_get_intro_good_data(mContext, info, new
                VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        if (null != mListenner) {
                            mListenner.getCommonRequestData(response, 307);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }, isShowProDialog);
    }

    /**
     * bannerId is sent under cat_id, the same key requestChildSort uses; code 308.
     */
    public void getCatBannerData(String bannerId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("cat_id", bannerId);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_get_cat_banner_data(mContext, info, new
                VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        if (null != mListenner) {
                            mListenner.getCommonRequestData(response, 308);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
    }

    /**
     * searchType is the only field, sent as type; success reports code 309.
     */
    public void getHotSearchData(String searchType) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", searchType);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_get_hot_search_data(mContext, info, new
                VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        if (null != mListenner) {
                            mListenner.getCommonRequestData(response, 309);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
    }

    /**
     * The keyword goes through getEncodeResult before it is put in the JSON, while
     * requestStoreList sends its keyword as given; code 310.
     */
    public void getSearchResult(String searchKey) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("keyword", SettingUtiles.getEncodeResult
                (searchKey));
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_get_search_result_data(mContext, info, new
                VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        if (null != mListenner) {
                            mListenner.getCommonRequestData(response, 310);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
    }

    /**
     * Sends no body and reports code 311; with getSplikGoodData's 312, one listener can handle
     * both replies.
     */
    public void getSplikListData() {
        ApiClient.request_get_splik_list_data(mContext, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                if (null != mListenner) {
                    mListenner.getCommonRequestData(response, 311);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * splinkId is sent under the spike_id key; success reports code 312.
     */
    public void getSplikGoodData(String splinkId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("spike_id", splinkId);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_get_splik_good_data(mContext, info, new
                VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        if (null != mListenner) {
                            mListenner.getCommonRequestData(response, 312);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
    }

    /**
     * Asks for a page size of 1000 and reports code 313; isShowProgressDialog is passed through to
     * ApiClient.
     */
    public void getProjectData(int userId, int page, boolean
            isShowProgressDialog) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", userId);
        jsonObject.addProperty("pageSize", 1000);
        jsonObject.addProperty("page", page);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_get_project_list_data(mContext, info, new
                VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        if (null != mListenner) {
                            mListenner.getCommonRequestData(response, 313);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }, isShowProgressDialog);
    }

    /**
     * id is sent under market_id together with user_id; success reports code 314.
     */
    public void requestLikesAndDisLikes(int userId, String id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", userId);
        jsonObject.addProperty("market_id", id);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_project_zan(mContext, info, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                if (null != mListenner) {
                    mListenner.getCommonRequestData(response, 314);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * No page size is sent, only user_id and page; code 315.
     */
    public void getFocusProjectData(int userId, int page) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", userId);
        jsonObject.addProperty("page", page);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_project_focus(mContext, info, new VolleyListener
                () {
            @Override
            public void onResponse(String response) {
                if (null != mListenner) {
                    mListenner.getCommonRequestData(response, 315);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * Same body as getVouseMoneyDetailData, {userid, page}; the two differ only in endpoint and
     * code (316 here, 317 there).
     */
    public void getUserMoneyDetailData(int userId, int pageNo, boolean
            isShowProgress) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userid", userId);
        jsonObject.addProperty("page", pageNo);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_user_money_detail(mContext, info, new VolleyListener
                () {
            @Override
            public void onResponse(String response) {
                if (null != mListenner) {
                    mListenner.getCommonRequestData(response, 316);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, isShowProgress);
    }

    public void getVouseMoneyDetailData(int userId, int pageNo, boolean
            isShowProgress) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userid", userId);
        jsonObject.addProperty("page", pageNo);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_vonuse_money_detail(mContext, info, new
                VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        if (null != mListenner) {
                            mListenner.getCommonRequestData(response, 317);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }, isShowProgress);
    }

    /**
     * Sends the request with the context argument, not mContext, while mListenner still receives
     * the reply under code 318.
     */
    public void initRankingData(Context context) {
        ApiClient.request_ranking_data(context, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                if (null != mListenner) {
                    mListenner.getCommonRequestData(response, 318);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * isSuccess is CommonData.getResult from the parsed reply and position is the value given to
     * requestAddMobileGood; it is never called on a network error.
     */
    public interface AddGoodListenner {
        void getAddResult(boolean isSuccess, int position);
    }
}
