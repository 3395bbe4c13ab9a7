/*
 * The face-registration calls: the user's face record id (empty when none is saved), the guide
 * image address, and saving the person's details with the uploaded photo's key.
 */
package com.jaldenex.property.api.face;

import android.content.Context;

import com.android.volley.Request;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.entities.FaceUrlResponse;
import com.jaldenex.property.entities.RidResponse;
import com.jaldenex.property.entities.request.RefreshRequestEntity;
import com.jaldenex.property.entities.request.SaveFaceInfoRequestEntity;
import com.jaldenex.property.network.BaseResponseWrapper;
import com.jaldenex.property.network.GSonRequest;

public class FaceRidApi {

    public Request getRid(Context context, GSonRequest.Callback<RidResponse> callback) {
        return new GSonRequest<>(UrlConstants.BASE_URL + "face/rid", new RefreshRequestEntity(), RidResponse.class, callback);
    }

    public Request fetchFaceGuide(Context context, GSonRequest.Callback<FaceUrlResponse> callback) {
        return new GSonRequest<>(UrlConstants.BASE_URL + "face/guide", null, FaceUrlResponse.class, callback);
    }

    public Request saveFaceInfo(Context context, SaveFaceInfoRequestEntity entity, GSonRequest.Callback<BaseResponseWrapper.EmptyEntity> callback) {
        return new GSonRequest<>(UrlConstants.BASE_URL + "face/save", entity, BaseResponseWrapper.EmptyEntity.class, callback);
    }
}
