/*
 * Reply of the activity-goods check: the activity type of one goods item ("0" plain goods,
 * "4" group buy), which picks its detail screen; a failed check carries only its message.
 */
package com.jaldenex.property.entities.market;

public class MarketActivityGoodsResponse {

    private String message;

    private BaseBean data;

    public String getMessage() {
        return message;
    }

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
