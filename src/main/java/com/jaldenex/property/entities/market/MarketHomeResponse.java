/*
 * Reply of the market home endpoint: the home store and its goods.
 */
package com.jaldenex.property.entities.market;

import java.util.List;

/**
 * The home reply nests one StoreBean and a list of GoodsBean under data. GoodsBean is also the
 * base of MarketCollectResponse.ListBean, so any field added here also appears in collection rows.
 */
public class MarketHomeResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private StoreBean store;
        private List<GoodsBean> goods;

        public StoreBean getStore() {
            return store;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }
    }

    public static class StoreBean {

        private String id;
        private String name;
        private String logo;
        private String phone;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getPhone() {
            return phone;
        }
    }

    /**
     * MarketCollectResponse.ListBean extends this class and adds its checked flag, so renaming a
     * field here changes collection rows too.
     */
    public static class GoodsBean {

        private String id;
        private String name;
        private String image;
        /**
         * Text such as "9.90"; it must be parsed before any arithmetic.
         */
        private String price;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getPrice() {
            return price;
        }
    }
}
