/*
 * One house's records in the third-party repair system: a page (number and length) and one record.
 */
package com.jaldenex.property.requests.repair;

import android.content.Context;

import com.android.volley.Request;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.entities.RepairEntity;
import com.jaldenex.property.entities.RepairThirdListEntity;
import com.jaldenex.property.entities.request.RepairListRequestEntity;
import com.jaldenex.property.network.GSonRequest;

import java.util.Collections;

/**
 * Builds the two requests on the repair/third endpoints. The list request sends the caller's
 * RepairListRequestEntity and parses a RepairThirdListEntity. The detail request asks for one
 * record by rid and parses a RepairEntity.
 */
public class RepairListRequester {

    public Request requestRepairList(Context context, RepairListRequestEntity entity, GSonRequest.Callback<RepairThirdListEntity> callback) {
        return new GSonRequest<>(UrlConstants.BASE_URL + "repair/third/list", entity, RepairThirdListEntity.class, callback);
    }

    public Request requestRepairDetail(Context context, String rid, GSonRequest.Callback<RepairEntity> callback) {
        // The body is a one-entry immutable map holding "rid"; a null rid is kept as a null value,
        // because singletonMap accepts null values.
        return new GSonRequest<>(UrlConstants.BASE_URL + "repair/third/detail", Collections.singletonMap("rid", rid), RepairEntity.class, callback);
    }
}
