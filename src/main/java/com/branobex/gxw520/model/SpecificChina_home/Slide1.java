/*
 * Decodes one advertising slide with Gson: urlid is matched by field name, while adLink, adCode
 * and isType come through snake_case keys. isType decides how urlid is read, as a goods id or as a
 * second-level category id. All four values stay unchecked Strings. Slide2 has identical fields,
 * keys and accessors, so the same JSON decodes into either class.
 */
package com.branobex.gxw520.model.SpecificChina_home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public  class Slide1{


        @Expose
        private String urlid;// '链接商品id 或 二级分类id'，
        @SerializedName("ad_link")
        @Expose
        private String adLink;// '广告链接, 如果是店铺id必须传入 如 shop_id：‘1’'，
        @SerializedName("ad_code")
        @Expose
        private String adCode;// '广告图片'，
        @SerializedName("is_type")
        @Expose
        private String isType;// '显示类型 1商品 2分类',

        public String getAdLink() {
            return adLink;
        }

        public void setAdLink(String adLink) {
            this.adLink = adLink;
        }

        public String getAdCode() {
            return adCode;
        }

        public void setAdCode(String adCode) {
            this.adCode = adCode;
        }

        public String getUrlid() {
            return urlid;
        }

        public void setUrlid(String urlid) {
            this.urlid = urlid;
        }

        public String getIsType() {
            return isType;
        }

        public void setIsType(String isType) {
            this.isType = isType;
        }


    }
