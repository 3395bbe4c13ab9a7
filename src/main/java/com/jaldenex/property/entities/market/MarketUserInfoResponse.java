/*
 * The market user the market sign-in gives.
 */
package com.jaldenex.property.entities.market;

public class MarketUserInfoResponse {

    private String id;

    public String getId() {
        return id;
    }
}
