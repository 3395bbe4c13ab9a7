/*
 * The reply to receiving a store coupon: {"status", "message", "data": {"msg"}}.
 */
package com.jaldenex.property.network;

public class MarketCouponReceiveResponse extends MarketBaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}
