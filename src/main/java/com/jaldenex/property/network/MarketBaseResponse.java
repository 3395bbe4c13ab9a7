/*
 * The envelope of a market reply that carries no data.
 */
package com.jaldenex.property.network;

public class MarketBaseResponse {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
