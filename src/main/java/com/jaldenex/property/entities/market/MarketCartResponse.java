/*
 * Reply of the market cart endpoint: the user's cart items grouped by store. The checked flags
 * are the screen's own state.
 */
package com.jaldenex.property.entities.market;

import java.util.List;

/**
 * The cart reply nests data, then stores, then each store's goods. StoreBean and GoodsBean each
 * carry a public checked flag for the screen's selection. That flag is transient, so Java
 * serialization and any serializer that skips transient fields leave it out, and it starts false.
 */
public class MarketCartResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<StoreBean> stores;

        public List<StoreBean> getStores() {
            return stores;
        }
    }

    public static class StoreBean {

        private String storeId;
        private String storeName;
        private List<GoodsBean> goods;
        /**
         * The store flag is separate from its goods' flags and nothing here keeps them in step, so
         * selecting a store means setting each item's flag too.
         */
        public transient boolean checked;

        public String getStoreId() {
            return storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }
    }

    public static class GoodsBean {

        private String id;
        private String goodsId;
        private String goodsName;
        private String image;
        /**
         * Price and num are strings; a line total needs both parsed, for example price "12.50"
         * with num "2" gives 25.00.
         */
        private String price;
        private String num;
        private String invalid;
        public transient boolean checked;

        public String getId() {
            return id;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getImage() {
            return image;
        }

        public String getPrice() {
            return price;
        }

        public String getNum() {
            return num;
        }

        /**
         * Only the exact string "1" counts as invalid; null, "0" or any other value gives false.
         */
        public boolean isInvalid() {
            return "1".equals(invalid);
        }
    }
}
