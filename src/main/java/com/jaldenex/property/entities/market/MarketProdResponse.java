/*
 * Reply of the market goods lists (goods list, recommendations, a store's goods and group buys):
 * one page of goods and the page count.
 */
package com.jaldenex.property.entities.market;

import java.util.List;

/**
 * Unlike MarketStoreProdResponse, which nests the page count inside data, this reply keeps status,
 * message and pages at the top level beside data.
 */
public class MarketProdResponse {

    private String status;
    private String message;
    /**
     * pages arrives as text, so a caller must parse it before comparing it with the current page
     * number.
     */
    private String pages;
    private BaseBean data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getPages() {
        return pages;
    }

    public BaseBean getData() {
        return data;
    }

    public static class BaseBean {

        private List<ListBean> goodsList;

        public List<ListBean> getGoodsList() {
            return goodsList;
        }

        /**
         * This row inherits goodsId, goodsName, goodsMainPhoto and goodsPrice from the
         * browsing-history row, so code that shows a history row can show a goods row too;
         * renaming a field there changes this row as well.
         */
        public static class ListBean extends MarketVIewHistoryResponse.BaseBean.ListBean {

            private String goodsOldPrice;
            private String goodsSalenum;
            private String storeName;

            public String getGoodsOldPrice() {
                return goodsOldPrice;
            }

            public String getGoodsSalenum() {
                return goodsSalenum;
            }

            public String getStoreName() {
                return storeName;
            }
        }
    }
}
