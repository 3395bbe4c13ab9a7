/*
 * Reply of the user's coupons of one status: one page and the page count.
 */
package com.jaldenex.property.entities.market;

import java.util.List;

public class MarketMyCouponResponse {

    private String status;
    private String pages;
    private List<ListBean> data;

    public String getStatus() {
        return status;
    }

    public String getPages() {
        return pages;
    }

    public List<ListBean> getData() {
        return data;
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
