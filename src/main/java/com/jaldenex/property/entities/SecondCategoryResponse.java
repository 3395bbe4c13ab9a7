/*
 * All categories of the second-hand market, each with its id and name.
 */
package com.jaldenex.property.entities;

import java.io.Serializable;
import java.util.List;

public class SecondCategoryResponse implements Serializable {

    private List<ListBean> rtypes;

    public List<ListBean> getRtypes() {
        return rtypes;
    }

    public static class ListBean implements Serializable {

        private String rowId;
        private String name;

        public String getRowId() {
            return rowId;
        }

        public String getName() {
            return name;
        }
    }
}
