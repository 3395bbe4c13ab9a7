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

    public static class ListBean extends MarketHomeResponse.GoodsBean {
        /** Whether the row is marked for deletion on the screen; not sent by the server. */
        private boolean checked;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
