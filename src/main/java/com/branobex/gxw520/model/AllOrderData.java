/*
 * Models one page of the goods order list as parsed from the server: a page count, plus orders
 * that each hold shop, money and invoice fields and a list of goods. Everything except the goods'
 * comment draft is read-only, so those values come only from deserialization and stay null or zero
 * when a key is absent. Each good also holds a comment draft that a screen fills through setters.
 * Its photos sit in two transient lists, and only the uploaded photo URLs take part in JSON.
 */
package com.branobex.gxw520.model;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the goods order list: one page of orders and the page count.
 */
public class AllOrderData {

    /**
     * An int, so an answer without the key leaves 0, the same as an empty result.
     */
    private int totalPage;
    /**
     * Null, not an empty list, when the answer lacks the key, so callers check before iterating.
     */
    private List<AllOrderListBean> all_order_list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<AllOrderListBean> getAll_order_list() {
        return all_order_list;
    }

    public static class AllOrderListBean {

        private String shop_name;
        private String order_goods_num;
        /**
         * Order state as an int code set by the server; a missing key reads as 0.
         */
        private int status;
        /**
         * Both amounts stay as server text, so any arithmetic needs parsing first.
         */
        private String need_money;
        private String money_paid;
        private List<OrderGoodsBean> order_goods;
        private int delete_yes;
        private String ru_id;
        private String is_ship_insure;
        /**
         * Unlike the text flags beside it, this and delete_yes are ints, so a missing key yields 0
         * instead of null.
         */
        private int isConfirm;
        private String order_id;
        private String is_flagship;
        private Metadata metadata;
        private String order_sn;
        private ShoppingResult shopping_result;
        private String invoice_no;
        private String shipping_name;
        private String inv_content;
        private String inv_payee;
        private String invoice_id;

        public String getShop_name() {
            return shop_name;
        }

        public String getOrder_goods_num() {
            return order_goods_num;
        }

        public int getStatus() {
            return status;
        }

        public String getNeed_money() {
            return need_money;
        }

        public String getMoney_paid() {
            return money_paid;
        }

        public List<OrderGoodsBean> getOrder_goods() {
            return order_goods;
        }

        public int getDelete_yes() {
            return delete_yes;
        }

        public String getRu_id() {
            return ru_id;
        }

        public String getIs_ship_insure() {
            return is_ship_insure;
        }

        public int getIsConfirm() {
            return isConfirm;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getIs_flagship() {
            return is_flagship;
        }

        public Metadata getMetadata() {
            return metadata;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public ShoppingResult getShopping_result() {
            return shopping_result;
        }

        public String getInvoice_no() {
            return invoice_no;
        }

        public String getShipping_name() {
            return shipping_name;
        }

        public String getInv_content() {
            return inv_content;
        }

        public String getInv_payee() {
            return inv_payee;
        }

        public String getInvoice_id() {
            return invoice_id;
        }

        /**
         * One good of an order. GoodsCommentActivity also keeps its comment draft here: text, stars,
         * anonymous flag and picked photos are screen state, never sent by the server.
         */
        public static class OrderGoodsBean {

            private String goods_image;
            private String goods_name;
            private String attributes;
            /**
             * Starts null, and on the client only setCommentContent changes it.
             */
            private String commentContent;
            /**
             * Starts at five stars, like the shop and logistics ratings of GoodsCommentActivity.
             */
            private float goodRatingBar = 5.0f;
            private boolean niMing;
            /**
             * Transient: Gson skips the picked photos, a Bitmap has no JSON form.
             */
            private transient ArrayList<Bitmap> list_bitmap = new ArrayList<>();
            /**
             * Transient like list_bitmap and created eagerly. The class has an implicit
             * no-argument constructor, so Gson runs these initializers and both photo lists are
             * empty, not null, after parsing.
             */
            private transient ArrayList<byte[]> list_image_byte = new ArrayList<>();
            /**
             * Neither transient nor initialized, so it stays null until setList_image_qiniu_url
             * runs. After that it is written into any JSON made from this good.
             */
            private ArrayList<String> list_image_qiniu_url;
            private String rec_id;
            private String goods_id;
            private String goods_attr_id;

            public String getGoods_image() {
                return goods_image;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getAttributes() {
                return attributes;
            }

            public String getCommentContent() {
                return commentContent;
            }

            public void setCommentContent(String commentContent) {
                this.commentContent = commentContent;
            }

            public float getGoodRatingBar() {
                return goodRatingBar;
            }

            public void setGoodRatingBar(float goodRatingBar) {
                this.goodRatingBar = goodRatingBar;
            }

            public boolean isNiMing() {
                return niMing;
            }

            public void setNiMing(boolean niMing) {
                this.niMing = niMing;
            }

            /**
             * Returns the field itself, so adding to it changes this good's draft; there is no
             * setter.
             */
            public ArrayList<Bitmap> getList_bitmap() {
                return list_bitmap;
            }

            public ArrayList<byte[]> getList_image_byte() {
                return list_image_byte;
            }

            /**
             * Keeps the caller's list reference as is, so later edits to that list show here.
             */
            public void setList_image_qiniu_url(ArrayList<String> list_image_qiniu_url) {
                this.list_image_qiniu_url = list_image_qiniu_url;
            }

            public ArrayList<String> getList_image_qiniu_url() {
                return list_image_qiniu_url;
            }

            public String getRec_id() {
                return rec_id;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_attr_id() {
                return goods_attr_id;
            }
        }
    }
}
