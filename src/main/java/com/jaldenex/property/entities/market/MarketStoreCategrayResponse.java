/*
 * Reply of a store's goods categories.
 */
package com.jaldenex.property.entities.market;

import java.util.List;

public class MarketStoreCategrayResponse {

    /**
     * data is the bare list of categories rather than an object that wraps it.
     */
    private List<ListBean> data;

    public List<ListBean> getData() {
        return data;
    }

    /**
     * MarketProdScreenResponse's store types reuse this id-and-name shape by extending this class,
     * so a change here changes the filter popup's rows too.
     */
    public static class ListBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
