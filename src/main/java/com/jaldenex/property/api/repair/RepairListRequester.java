/*
 * The user's repair and complaint records: a page (pidt paging) and one record.
 */
package com.jaldenex.property.api.repair;

import android.content.Context;

import com.android.volley.Request;
import com.jaldenex.property.RedSunApplication;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.entities.RepairEntity;
import com.jaldenex.property.entities.RepairListEntity;
import com.jaldenex.property.entities.request.BaseListRequestEntity;
import com.jaldenex.property.network.GSonRequest;

import java.util.Collections;

/**
 * Both methods only build requests against UrlConstants.BASE_URL and return them without sending;
 * neither uses its context argument.
 */
public class RepairListRequester {

    /**
     * The uid comes from the current user when the request is built and goes in the query string,
     * while the paging entity is sent as the parameters; if getCurrentUser() returned null, the
     * getUid() call would throw.
     */
    public Request getRepairList(Context context, BaseListRequestEntity entity, GSonRequest.Callback<RepairListEntity> callback) {
        return new GSonRequest<>(UrlConstants.BASE_URL + "repair/list?uid="
                + RedSunApplication.getInstance().getCurrentUser().getUid(), entity, RepairListEntity.class, callback);
    }

    /**
     * Collections.singletonMap gives an immutable one-entry map holding "rid", the same parameter
     * shape as IntegralShopApi.getDetail.
     */
    public Request getRepairDetail(Context context, String rid, GSonRequest.Callback<RepairEntity> callback) {
        return new GSonRequest<>(UrlConstants.BASE_URL + "repair/detail", Collections.singletonMap("rid", rid), RepairEntity.class, callback);
    }
}
