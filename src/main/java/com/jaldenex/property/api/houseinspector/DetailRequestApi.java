/*
 * Fetches one house-inspection record.
 */
package com.jaldenex.property.api.houseinspector;

import android.content.Context;

import com.android.volley.Request;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.entities.HouseInspectorResponse;
import com.jaldenex.property.entities.request.HouseInspectorRequest;
import com.jaldenex.property.network.GSonRequest;

/**
 * Holds no state; getDetail only builds the request and returns it without sending it, so the
 * caller must queue it, for example through XTBaseActivity.performRequest.
 */
public class DetailRequestApi {

    /**
     * The callback is raw-typed, so nothing checks that it expects a HouseInspectorResponse; the
     * context argument is not used, and the request object goes to GSonRequest as given.
     */
    public Request getDetail(Context context, HouseInspectorRequest request, GSonRequest.Callback callback) {
        return new GSonRequest<>(UrlConstants.BASE_URL + "estate/inspector/detail", request, HouseInspectorResponse.class, callback);
    }
}
