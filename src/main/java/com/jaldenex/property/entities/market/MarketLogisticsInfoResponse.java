/*
 * Reply of the shipping info of one order: carrier, tracking code, phone and the shipping steps.
 */
package com.jaldenex.property.entities.market;

import java.util.List;

public class MarketLogisticsInfoResponse {

    private BaseBean data;

    public BaseBean getData() {
        return data;
    }

    public static class BaseBean {

        private String companyName;
        private String shipCode;
        private String phone;
        private List<Step> data;

        public String getCompanyName() {
            return companyName;
        }

        public String getShipCode() {
            return shipCode;
        }

        public String getPhone() {
            return phone;
        }

        public List<Step> getData() {
            return data;
        }

        /** One shipping step: when and what. */
        public static class Step {

            private String time;
            private String context;

            public String getTime() {
                return time;
            }

            public String getContext() {
                return context;
            }
        }
    }
}
