/*
 * Reply of the browsing history: one page of viewed goods and the page count.
 */
package com.jaldenex.property.entities.market;

import java.util.List;

public class MarketVIewHistoryResponse {

    /**
     * status is kept as text, and this reply has no message field, unlike MarketProdResponse.
     */
    private String status;
    /**
     * As in MarketProdResponse, the page count sits at the top level beside data, not inside it.
     */
    private String pages;
    private BaseBean data;

    public String getStatus() {
        return status;
    }

    public String getPages() {
        return pages;
    }

    public BaseBean getData() {
        return data;
    }

    public static class BaseBean {
        private List<ListBean> histories;

        public List<ListBean> getHistories() {
            return histories;
        }

        /**
         * MarketProdResponse's goods row extends this class, so adding, renaming or removing a
         * field here also changes what the goods lists parse.
         */
        public static class ListBean {
            private String goodsId;
            private String goodsName;
            private String goodsMainPhoto;
            private String goodsPrice;

            public String getGoodsId() {
                return goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsMainPhoto() {
                return goodsMainPhoto;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }
        }
    }
}
