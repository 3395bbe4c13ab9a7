/*
 * One points-shop goods item, or one of the user's exchanges of an item (orderid, pid, status,
 * whether it is commented and whether the item is off sale).
 */
package com.jaldenex.property.entities;

public class IntegralShopEntity {

    private String rid;
    private String title;
    private String integral;
    private String pid;
    private String orderid;
    private String isoff;
    private String iscomment;
    private String status;

    public String getRid() {
        return rid;
    }

    public String getTitle() {
        return title;
    }

    public String getIntegral() {
        return integral;
    }

    public String getPid() {
        return pid;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getIsoff() {
        return isoff;
    }

    public String getIscomment() {
        return iscomment;
    }

    public String getStatus() {
        return status;
    }
}
