/*
 * Reply of the help centre list.
 */
package com.jaldenex.property.entities.market;

import java.util.List;

/**
 * The help-centre list nests data, then helpList, and each HelpBean gives an entry's id and title.
 * A reply without data or helpList leaves them null.
 */
public class MarketHelpListResponse {

    private BaseBean data;

    public BaseBean getData() {
        return data;
    }

    public static class BaseBean {
        private List<HelpBean> helpList;

        public List<HelpBean> getHelpList() {
            return helpList;
        }

        public static class HelpBean {
            private String id;
            private String title;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
