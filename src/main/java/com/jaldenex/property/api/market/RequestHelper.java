/*
 * The market sign-in, as MarketLoginHelper builds it.
 */
package com.jaldenex.property.api.market;

import android.content.Context;

import com.android.volley.Request;
import com.jaldenex.property.entities.market.MarketUserInfoResponse;
import com.jaldenex.property.entities.request.market.LoginRequest;
import com.jaldenex.property.network.MarketGSonRequest;
import com.jaldenex.property.service.request.MarketLoginHelper;

/**
 * Holds no state; send only passes its arguments through to MarketLoginHelper.
 */
public class RequestHelper {

    /**
     * Builds a new MarketLoginHelper on each call and returns its request without sending it; the
     * request is a MarketGSonRequest, so the callback uses that class's Callback type rather than
     * GSonRequest's.
     */
    public Request send(Context context, LoginRequest request, MarketGSonRequest.Callback<MarketUserInfoResponse> callback) {
        return new MarketLoginHelper().buildRequest(context, request, callback);
    }
}
