/*
 * Builds the request for one page of the estate activity list.
 */
package com.jaldenex.property.requests.actlist;

import android.content.Context;

import com.android.volley.Request;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.entities.ActListEntity;
import com.jaldenex.property.entities.request.ActListRequestEntity;
import com.jaldenex.property.network.GSonRequest;

public class ActListRequestFactory {

    /**
     * The request is returned without being queued, so the caller must hand it to
     * MyRequestQueue.addToRequestQueue. The entity's pidt, ptarget and pnum become form fields,
     * and the reply's data is parsed straight into ActListListEntity.
     */
    public Request createRequest(Context context, ActListRequestEntity entity, GSonRequest.Callback<ActListEntity.ActListListEntity> callback) {
        return new GSonRequest<>(UrlConstants.BASE_URL + "estate/activity/list", entity, ActListEntity.ActListListEntity.class, callback);
    }
}
