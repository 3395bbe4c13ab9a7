/*
 * Builds the market sign-in request; the reply's data is the market user.
 */
package com.jaldenex.property.service.request;

import android.content.Context;

import com.android.volley.Request;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.entities.market.MarketUserInfoResponse;
import com.jaldenex.property.entities.request.market.LoginRequest;
import com.jaldenex.property.network.MarketGSonRequest;

/**
 * Builds the market sign-in request to market/user/login with MarketGSonRequest, sending the
 * caller's LoginRequest and parsing a MarketUserInfoResponse.
 */
public class MarketLoginHelper {

    public Request buildRequest(Context context, LoginRequest request, MarketGSonRequest.Callback<MarketUserInfoResponse> callback) {
        // Uses the same BASE_URL as the estate requests; only the request class and callback type
        // differ.
        return new MarketGSonRequest<>(UrlConstants.BASE_URL + "market/user/login", request, MarketUserInfoResponse.class, callback);
    }
}
