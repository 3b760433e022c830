/*
 * Parses logistics tracking: a success flag and a list of shipments, each naming its carrier and
 * order and listing tracking steps as message and time strings, kept in the order the answer gives
 * them.
 */
package com.branobex.gxw520.model;

import java.util.List;

/**
 * Answer of the logistics request.
 */
public class Logistic {

    private boolean result;
    private List<EListBean> eList;

    public boolean isResult() {
        return result;
    }

    public List<EListBean> getEList() {
        return eList;
    }

    public static class EListBean {

        private String express_name;
        private String order_id;
        /**
         * An empty list leaves the shipment with no steps; a missing key leaves this field null
         * instead.
         */
        private List<InformationBean> information;

        public String getExpress_name() {
            return express_name;
        }

        public String getOrder_id() {
            return order_id;
        }

        public List<InformationBean> getInformation() {
            return information;
        }

        public static class InformationBean {

            private String message;
            private String time;

            public String getMessage() {
                return message;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
