/*
 * A page of points-shop goods, optionally of the given categories (their rids) and sorted by the
 * given sort codes.
 */
package com.jaldenex.property.entities.request;

import java.util.List;

public class IntegralShopListRequestEntity extends BaseListRequestEntity {

    private List<String> type;
    private List<String> seq;

    public void setType(List<String> type) {
        this.type = type;
    }

    public void setSeq(List<String> seq) {
        this.seq = seq;
    }
}
