/*
 * Reply of the market "my info" endpoint: the store phone and the counts the market mine page shows.
 */
package com.jaldenex.property.entities.market;

/**
 * Holds the store phone and the counts shown on the market mine page. All of them are strings, and
 * data is null when the reply lacks it.
 */
public class MarketMyUserInfoResponse {

    private DataBase data;

    public DataBase getData() {
        return data;
    }

    public static class DataBase {

        private String phone;
        /**
         * Counts come as text, such as "3", and need parsing for any arithmetic or comparison.
         */
        private String goodsCount;
        private String storeCount;
        private String coupons;
        private String history;
        /**
         * Like the counts above, these three are strings and read null when absent.
         */
        private String dfk;
        private String dsh;
        private String dpj;

        public String getPhone() {
            return phone;
        }

        public String getGoodsCount() {
            return goodsCount;
        }

        public String getStoreCount() {
            return storeCount;
        }

        public String getCoupons() {
            return coupons;
        }

        public String getHistory() {
            return history;
        }

        public String getDfk() {
            return dfk;
        }

        public String getDsh() {
            return dsh;
        }

        public String getDpj() {
            return dpj;
        }
    }
}
