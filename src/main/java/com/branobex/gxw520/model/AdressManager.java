/*
 * Plain holders for the address list answer. The outer class carries the list and each
 * AddresslistBean one address. Both expose getters only, with no setters or constructors beyond
 * the default.
 */
package com.branobex.gxw520.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the address list: all shipping addresses of the user.
 */
public class AdressManager {

    /**
     * No default list is created, so the getter returns null when nothing filled this field.
     */
    private List<AddresslistBean> addresslist;

    public List<AddresslistBean> getAddresslist() {
        return addresslist;
    }

    /**
     * One shipping address; handed to CreatNewAdressActivity as a Serializable extra for editing.
     */
    public static class AddresslistBean implements Serializable {

        /**
         * Every field is a String, which is itself Serializable, so the whole bean can be written
         * into an Intent extra.
         */
        private String defaultX; // "1" for the default address
        private String address_id;
        private String consignee;
        private String address_region;
        private String address_addr;
        private String mobile;
        private String province;
        private String city;
        private String district;
        private String town;

        public String getDefaultX() {
            return defaultX;
        }

        public String getAddress_id() {
            return address_id;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getAddress_region() {
            return address_region;
        }

        public String getAddress_addr() {
            return address_addr;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getTown() {
            return town;
        }
    }
}
