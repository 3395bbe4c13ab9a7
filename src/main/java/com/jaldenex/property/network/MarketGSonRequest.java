/*
 * A request to the market server: the same form POST and {"status", "message", "data"} reply as
 * GSonRequest, with the market's own Callback type.
 */
package com.jaldenex.property.network;

import java.lang.reflect.Type;

public class MarketGSonRequest<T> extends GSonRequest<T> {

    public interface Callback<T> extends GSonRequest.Callback<T> {
    }

    public MarketGSonRequest(String url, Object requestEntity, Type type, Callback<T> callback) {
        super(url, requestEntity, type, callback);
    }
}
