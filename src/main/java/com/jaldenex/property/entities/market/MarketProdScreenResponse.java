/*
 * Reply of the goods filter endpoint: the store types and price ranges the filter popup offers.
 */
package com.jaldenex.property.entities.market;

import java.util.List;

public class MarketProdScreenResponse {

    private BaseBean data;

    public BaseBean getData() {
        return data;
    }

    public static class BaseBean {

        private List<ListBean> storeTypes;
        private List<String> priceRange;

        public List<ListBean> getStoreTypes() {
            return storeTypes;
        }

        public List<String> getPriceRange() {
            return priceRange;
        }

        /** One store type: its id (sent as storeType) and name. */
        public static class ListBean extends MarketStoreCategrayResponse.ListBean {
        }
    }
}
