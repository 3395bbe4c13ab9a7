/*
 * Reply of the market order list: the orders of one page, each with its goods. Order states:
 * "10" to pay, "20" to ship, "30" to receive, "40" to evaluate, "50" done, "45" after-sale,
 * "0" cancelled.
 */
package com.jaldenex.property.entities;

import java.io.Serializable;
import java.util.List;

/**
 * Holds one page of market orders. Each ListBean is one order, with its store, total, add time and
 * state, and its goods lines in gcpList. ListBean and Goods are Serializable, so a whole order
 * with its goods can go through Java serialization; the outer reply class is not.
 */
public class MarketOrderListResponse {

    private List<ListBean> data;

    public List<ListBean> getData() {
        return data;
    }

    public static class ListBean implements Serializable {

        private String id;
        private String orderId;
        /**
         * Kept as a String, so compare it with equals against the codes rather than parsing it.
         */
        private String orderStatus;
        /**
         * The total is text, such as "19.80", and must be parsed before any arithmetic.
         */
        private String totalPrice;
        private String storeName;
        private String addTime;
        private List<Goods> gcpList;

        public String getId() {
            return id;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getAddTime() {
            return addTime;
        }

        public List<Goods> getGcpList() {
            return gcpList;
        }

        /** One goods line of an order. */
        public static class Goods implements Serializable {

            private String goodsId;
            private String goodsName;
            private String goodsMainPhotos;
            private String goodsPrice;
            /**
             * Count and price are both strings; a line total needs both parsed, for example count
             * "2" at goodsPrice "9.90" gives 19.80.
             */
            private String count;

            public String getGoodsId() {
                return goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsMainPhotos() {
                return goodsMainPhotos;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public String getCount() {
                return count;
            }
        }
    }
}
