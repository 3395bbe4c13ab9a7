/*
 * Reply of a store's goods of one class: one page and the page count.
 */
package com.jaldenex.property.entities.market;

import java.util.List;

public class MarketStoreProdResponse {

    private BaseBean data;

    public BaseBean getData() {
        return data;
    }

    /**
     * Unlike MarketProdResponse, the page count sits inside data next to the rows, and the rows
     * come under result rather than goodsList.
     */
    public static class BaseBean {
        private List<ListBean> result;
        /**
         * pages is text here as well; parse it before comparing it with a page number.
         */
        private String pages;

        public List<ListBean> getResult() {
            return result;
        }

        public String getPages() {
            return pages;
        }

        /**
         * These rows carry id where the goods-list and history rows carry goodsId, and this type
         * stands alone rather than extending them.
         */
        public static class ListBean {
            private String id;
            private String goodsName;
            private String goodsMainPhoto;
            private String goodsPrice;

            public String getId() {
                return id;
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
