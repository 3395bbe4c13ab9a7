/*
 * The evaluation kinds shown as chips above a goods item's evaluations (all, good, middling, bad).
 */
package com.jaldenex.property.entities;

public class MarketEvaluateType {

    public static class ListBean {

        private final String id;
        private final String name;

        public ListBean(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
