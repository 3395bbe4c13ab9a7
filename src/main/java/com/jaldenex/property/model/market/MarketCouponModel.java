/*
 * Model of the market coupons; the screens that hold one make no call on it.
 */
package com.jaldenex.property.model.market;

public class MarketCouponModel {
}
