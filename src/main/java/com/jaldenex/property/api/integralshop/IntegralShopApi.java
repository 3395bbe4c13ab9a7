/*
 * The points-shop requests: goods pages (all or of some categories), the categories, the user's
 * exchange history, one goods item, and a comment on one of the user's exchanges.
 */
package com.jaldenex.property.api.integralshop;

import android.content.Context;

import com.android.volley.Request;
import com.jaldenex.property.RedSunApplication;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.entities.IntegralShopEntity;
import com.jaldenex.property.entities.IntegralShopListEntity;
import com.jaldenex.property.entities.IntegralShopTypeEntity;
import com.jaldenex.property.entities.UserInfoEntity;
import com.jaldenex.property.entities.request.BaseListRequestEntity;
import com.jaldenex.property.entities.request.IntegralShopListRequestEntity;
import com.jaldenex.property.network.BaseResponseWrapper;
import com.jaldenex.property.network.GSonRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Each method only builds a GSonRequest against UrlConstants.BASE_URL and returns it without
 * sending it; none of them uses its context argument.
 */
public class IntegralShopApi {

    /**
     * Goods pages and history pages share the IntegralShopListEntity reply type, so one list
     * parser serves both.
     */
    public Request getList(Context context, IntegralShopListRequestEntity entity, GSonRequest.Callback<IntegralShopListEntity> callback) {
        return new GSonRequest<>(UrlConstants.BASE_URL + "integral/goods/list", entity, IntegralShopListEntity.class, callback);
    }

    /**
     * Sends null as the request parameters, since the category list needs no input.
     */
    public Request getTypes(Context context, GSonRequest.Callback<IntegralShopTypeEntity> callback) {
        return new GSonRequest<>(UrlConstants.BASE_URL + "integral/types", null, IntegralShopTypeEntity.class, callback);
    }

    /**
     * The uid is read from the current user when the request is built and is appended to the query
     * string, while the paging entity goes as the parameters; if getCurrentUser() returned null,
     * the getUid() call would throw.
     */
    public Request getHistoryList(Context context, BaseListRequestEntity entity, GSonRequest.Callback<IntegralShopListEntity> callback) {
        return new GSonRequest<>(UrlConstants.BASE_URL + "integral/history?uid="
                + RedSunApplication.getInstance().getCurrentUser().getUid(), entity, IntegralShopListEntity.class, callback);
    }

    /**
     * The id is the single "rid" parameter, in a mutable HashMap.
     */
    public Request getDetail(Context context, String rid, GSonRequest.Callback<IntegralShopEntity> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("rid", rid);
        return new GSonRequest<>(UrlConstants.BASE_URL + "integral/goods/detail", params, IntegralShopEntity.class, callback);
    }

    /**
     * Reads uid and token from the current user when the request is built, so a login change after
     * this call does not change the request; together with the order id and text it sends four
     * parameters.
     */
    public Request comment(Context context, String orderid, String content, GSonRequest.Callback<BaseResponseWrapper.EmptyEntity> callback) {
        UserInfoEntity user = RedSunApplication.getInstance().getCurrentUser();
        Map<String, String> params = new HashMap<>();
        params.put("uid", user.getUid());
        params.put("token", user.getToken());
        params.put("orderid", orderid);
        params.put("content", content);
        return new GSonRequest<>(UrlConstants.BASE_URL + "integral/comment", params, BaseResponseWrapper.EmptyEntity.class, callback);
    }
}
