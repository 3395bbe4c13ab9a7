/*
 * Reply of the activity-goods check: the activity type of one goods item ("0" plain goods,
 * "4" group buy), which picks its detail screen.
 */
package com.jaldenex.property.entities.market;

public class MarketActivityGoodsResponse {

    private BaseBean data;

    public BaseBean getData() {
        return data;
    }

    public static class BaseBean {

        private String activityType;

        public String getActivityType() {
            return activityType;
        }
    }
}
