/*
 * Reply of a store's detail: name, logo, banner slides, phone and whether the user collected it.
 */
package com.jaldenex.property.entities.market;

import java.io.Serializable;
import java.util.List;

public class MarketStoreInfoResponse {

    private BaseBean data;

    public BaseBean getData() {
        return data;
    }

    /**
     * The field names keep the reply's own keys: snake_case for name, logo and phone, camelCase
     * for storeSlide. Gson maps keys to fields by name, so renaming a field stops it from being
     * filled.
     */
    public static class BaseBean {
        private String store_name;
        private String store_logo;
        /**
         * When the reply has no storeSlide key, Gson leaves this null, so callers must check
         * before they iterate.
         */
        private List<StoreSlide> storeSlide;
        private String store_telphone;
        private String favorite;

        public String getStore_name() {
            return store_name;
        }

        public String getStore_logo() {
            return store_logo;
        }

        public List<StoreSlide> getStoreSlide() {
            return storeSlide;
        }

        public String getStore_telphone() {
            return store_telphone;
        }

        public String getFavorite() {
            return favorite;
        }

        /**
         * Being Serializable lets slides travel as Intent or Bundle extras; image and url are kept
         * exactly as sent, and no base URL is added here.
         */
        public static class StoreSlide implements Serializable {
            private String image;
            private String url;

            public String getImage() {
                return image;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
