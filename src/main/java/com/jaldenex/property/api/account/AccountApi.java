/*
 * The account requests of the logged-in user: points, balance and store coupon count.
 */
package com.jaldenex.property.api.account;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jaldenex.property.RedSunApplication;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.entities.GetBalanceEntity;
import com.jaldenex.property.entities.GetIntegralEntity;
import com.jaldenex.property.entities.GetStoreCouponEntity;
import com.jaldenex.property.entities.UserInfoEntity;
import com.jaldenex.property.entities.request.BalanceRequestEntity;
import com.jaldenex.property.network.GSonRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Each method only builds and returns a GSonRequest through request(). The response or error is
 * passed unchanged to the caller's listeners.
 */
public class AccountApi {

    /**
     * Sends the current user's uid and token as the request body.
     */
    public Request getIntegral(Context context, Response.Listener<GetIntegralEntity> listener, Response.ErrorListener errorListener) {
        return request("account/integral", currentUser(), GetIntegralEntity.class, listener, errorListener);
    }

    /**
     * Sends the caller's BalanceRequestEntity instead of the current-user map.
     */
    public Request getBalance(Context context, BalanceRequestEntity entity, Response.Listener<GetBalanceEntity> listener, Response.ErrorListener errorListener) {
        return request("account/balance", entity, GetBalanceEntity.class, listener, errorListener);
    }

    public Request getStoreCoupon(Context context, Response.Listener<GetStoreCouponEntity> listener, Response.ErrorListener errorListener) {
        return request("account/store_coupon", currentUser(), GetStoreCouponEntity.class, listener, errorListener);
    }

    /**
     * Requires a logged-in user: if getCurrentUser returns null, getUid throws before any request
     * is built.
     */
    private static Map<String, String> currentUser() {
        UserInfoEntity user = RedSunApplication.getInstance().getCurrentUser();
        Map<String, String> params = new HashMap<>();
        params.put("uid", user.getUid());
        params.put("token", user.getToken());
        return params;
    }

    private static <T> Request request(String path, Object entity, Type type, final Response.Listener<T> listener, final Response.ErrorListener errorListener) {
        return new GSonRequest<T>(UrlConstants.BASE_URL + path, entity, type, new GSonRequest.Callback<T>() {
            // The callback forwards without a check, so both listeners must be non-null or the
            // response or error delivery throws.
            @Override
            public void onResponse(T response) {
                listener.onResponse(response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.onErrorResponse(error);
            }
        });
    }
}
