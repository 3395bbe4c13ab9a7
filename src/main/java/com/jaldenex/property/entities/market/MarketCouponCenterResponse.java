/*
 * Reply of the coupon centre: one page of coupons and the page count.
 */
package com.jaldenex.property.entities.market;

import java.util.List;

public class MarketCouponCenterResponse {

    private String pages;
    private BaseBean data;

    public String getPages() {
        return pages;
    }

    public BaseBean getData() {
        return data;
    }

    public static class BaseBean {
        private List<ListBean> result;

        public List<ListBean> getResult() {
            return result;
        }

        public static class ListBean {
            private String id;
            private String storeName;
            private String amount;
            private String orderAmount;
            private String endTime;

            public String getId() {
                return id;
            }

            public String getStoreName() {
                return storeName;
            }

            public String getAmount() {
                return amount;
            }

            public String getOrderAmount() {
                return orderAmount;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}
