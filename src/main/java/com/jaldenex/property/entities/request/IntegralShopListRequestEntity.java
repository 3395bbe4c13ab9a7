/*
 * A page of points-shop goods, optionally of the given categories (their rids).
 */
package com.jaldenex.property.entities.request;

import java.util.List;

public class IntegralShopListRequestEntity extends BaseListRequestEntity {

    private List<String> type;

    public void setType(List<String> type) {
        this.type = type;
    }
}
