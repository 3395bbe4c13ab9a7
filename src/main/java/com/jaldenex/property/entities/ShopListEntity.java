/*
 * The user's card tickets: each with its title, value and last day.
 */
package com.jaldenex.property.entities;

import java.util.List;

public class ShopListEntity {

    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {

        private String title;
        private String money;
        private String enddate;

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public String getEnddate() {
            return enddate;
        }
    }
}
