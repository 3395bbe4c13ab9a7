/*
 * Reply of the user's collections of one kind (goods or stores), for the my-collections tabs.
 */
package com.jaldenex.property.entities.market;

import java.util.List;

public class MarketCollectResponse {

    private List<ListBean> data;

    public List<ListBean> getData() {
        return data;
    }

    public static class ListBean {
        private String id;
        private String name;
        private String image;
        private String price;
        /** Whether the row is marked for deletion on the screen; not sent by the server. */
        private boolean checked;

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

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
