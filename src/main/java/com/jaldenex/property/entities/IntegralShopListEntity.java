/*
 * A page of points-shop goods or exchanges.
 */
package com.jaldenex.property.entities;

import java.util.List;

public class IntegralShopListEntity {

    private List<IntegralShopEntity> list;

    public List<IntegralShopEntity> getList() {
        return list;
    }
}
