/*
 * Reply of the store search: the stores whose name matches.
 */
package com.jaldenex.property.entities.market;

import java.util.List;

public class MarketStoreListResponse {

    /**
     * getData returns null when the reply has no data key, because Gson leaves a missing field
     * unset.
     */
    private List<ListBean> data;

    public List<ListBean> getData() {
        return data;
    }

    /**
     * Each row keeps the reply's snake_case keys, so a field must stay spelled as the reply spells
     * it or Gson will leave it empty.
     */
    public static class ListBean {
        private String id;
        private String store_name;
        private String store_logo;
        private String store_address;

        public String getId() {
            return id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getStore_logo() {
            return store_logo;
        }

        public String getStore_address() {
            return store_address;
        }
    }
}
