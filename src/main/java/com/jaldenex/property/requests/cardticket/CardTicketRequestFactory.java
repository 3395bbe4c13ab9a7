/*
 * Builds the request for the user's card tickets.
 */
package com.jaldenex.property.requests.cardticket;

import android.content.Context;

import com.android.volley.Request;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.entities.ShopListEntity;
import com.jaldenex.property.entities.request.RefreshRequestEntity;
import com.jaldenex.property.network.GSonRequest;

/**
 * Builds the card-ticket request to estate/card/list, sending the caller's RefreshRequestEntity
 * and handing the reply, parsed as a ShopListEntity, to the callback.
 */
public class CardTicketRequestFactory {

    public Request createRequest(Context context, RefreshRequestEntity entity, GSonRequest.Callback<ShopListEntity> callback) {
        // The URL is BASE_URL with the path appended as plain text, so BASE_URL must end with its
        // own separator.
        return new GSonRequest<>(UrlConstants.BASE_URL + "estate/card/list", entity, ShopListEntity.class, callback);
    }
}
