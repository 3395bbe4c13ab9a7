/*
 * Reply of the coupon centre: one page of coupons and the page count.
 */
package com.jaldenex.property.entities.market;

import java.util.List;

/**
 * Holds one page of coupon-centre coupons and the page count. Each ListBean extends the store
 * coupon BaseBean and adds its own id.
 */
public class MarketCouponCenterResponse {

    /**
     * The page count is text, such as "3", and must be parsed before comparing it with a page
     * index.
     */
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

        public static class ListBean extends MarketStoreCouponResponse.BaseBean {
            private String id;

            public String getId() {
                return id;
            }
        }
    }
}
