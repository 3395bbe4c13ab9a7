/*
 * Builds the request that signs people up for an estate activity; the reply's rid is the sign-up.
 */
package com.jaldenex.property.requests.actregister;

import android.content.Context;

import com.android.volley.Request;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.entities.RidResponse;
import com.jaldenex.property.entities.request.EstateActivityRegisterRequestEntity;
import com.jaldenex.property.network.GSonRequest;

public class ActRegisterRequestFactory {

    public Request createRequest(Context context, EstateActivityRegisterRequestEntity entity, GSonRequest.Callback<RidResponse> callback) {
        return new GSonRequest<>(UrlConstants.BASE_URL + "estate/activity/register", entity, RidResponse.class, callback);
    }
}
