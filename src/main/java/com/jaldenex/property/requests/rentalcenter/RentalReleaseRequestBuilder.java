/*
 * Builds the request for the rental listings the user has released.
 */
package com.jaldenex.property.requests.rentalcenter;

import android.content.Context;

import com.android.volley.Request;
import com.jaldenex.property.activities.rentalcenter.RentalReleaseResponse;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.entities.request.RefreshRequestEntity;
import com.jaldenex.property.network.GSonRequest;

/**
 * Builds the request for the user's released rental listings at estate/rental/mine and parses the
 * reply as a RentalReleaseResponse.
 */
public class RentalReleaseRequestBuilder {

    /**
     * The caller passes no body: each call sends a new RefreshRequestEntity made with its
     * no-argument constructor.
     */
    public Request buildRequest(Context context, GSonRequest.Callback callback) {
        return new GSonRequest<>(UrlConstants.BASE_URL + "estate/rental/mine", new RefreshRequestEntity(), RentalReleaseResponse.class, callback);
    }
}
