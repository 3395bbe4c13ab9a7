/*
 * Base data of the second-hand market; Ninfo holds the categories (flea types) to pick from.
 */
package com.jaldenex.property.entities;

import java.io.Serializable;
import java.util.List;

public class SecondBaseDataResponse {

    public static class Ninfo implements Serializable {

        private List<FleaTypes> fleatypes;

        public List<FleaTypes> getFleatypes() {
            return fleatypes;
        }

        public static class FleaTypes implements Serializable {

            private String rowid;
            private String name;

            public String getRowid() {
                return rowid;
            }

            public String getName() {
                return name;
            }
        }
    }
}
