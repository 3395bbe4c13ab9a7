/*
 * Reply of one store's coupons. The store home reads the rows as BaseBean, the store coupon list
 * as ListBean (which adds the id to claim), so getData returns the list raw.
 */
package com.jaldenex.property.entities.market;

import java.util.List;

public class MarketStoreCouponResponse {

    private List<ListBean> data;

    @SuppressWarnings("rawtypes")
    public List getData() {
        return data;
    }

    public static class BaseBean {
        private String storeName;
        private String amount;
        private String orderAmount;
        private String endTime;
        private String received;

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

        public String getReceived() {
            return received;
        }
    }

    public static class ListBean extends BaseBean {
        private String couponId;

        public String getCouponId() {
            return couponId;
        }
    }
}
