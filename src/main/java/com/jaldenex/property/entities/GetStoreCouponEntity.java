/*
 * How many store coupons the user holds.
 */
package com.jaldenex.property.entities;

public class GetStoreCouponEntity {

    private String couponcount;

    public String getCouponcount() {
        return couponcount;
    }
}
