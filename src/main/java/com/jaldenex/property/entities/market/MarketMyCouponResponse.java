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

    public static class ListBean extends MarketCouponCenterResponse.BaseBean.ListBean {
    }
}
