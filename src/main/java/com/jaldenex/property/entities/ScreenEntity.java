/*
 * The filter chosen in the goods filter popup: a store type id and a price range (either may be
 * null).
 */
package com.jaldenex.property.entities;

public class ScreenEntity {

    private final String brandId;
    private final String minprice;
    private final String maxprice;

    public ScreenEntity(String brandId, String minprice, String maxprice) {
        this.brandId = brandId;
        this.minprice = minprice;
        this.maxprice = maxprice;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getMinprice() {
        return minprice;
    }

    public String getMaxprice() {
        return maxprice;
    }

    @Override
    public String toString() {
        return "ScreenEntity{brandId=" + brandId + ", minprice=" + minprice + ", maxprice=" + maxprice + "}";
    }
}
