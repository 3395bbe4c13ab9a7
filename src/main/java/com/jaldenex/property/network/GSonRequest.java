/*
 * A Volley request to the app's own server: posts the fields of a request entity as a form and
 * reads the reply {"status", "message", "data"}; on status "true" the data is parsed with Gson
 * into T and handed to the callback, else the server's message comes back as the error.
 */
package com.jaldenex.property.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class GSonRequest<T> extends Request<T> {

    /**
     * Volley calls both methods on its delivery thread. onErrorResponse receives network failures,
     * a non-"true" status as a VolleyError carrying the server's message, and unreadable replies
     * as a ParseError.
     */
    public interface Callback<T> {
        void onResponse(T response);

        void onErrorResponse(VolleyError error);
    }

    /**
     * One Gson instance is shared by every request; Gson is thread-safe, which matters because
     * parsing runs on Volley's network thread.
     */
    private static final Gson GSON = new Gson();

    private final Object requestEntity;
    private final Type type;
    private final Callback<T> callback;

    public GSonRequest(String url, Object requestEntity, Type type, final Callback<T> callback) {
        // Volley's own error listener is bridged into the callback, so a single Callback receives
        // both outcomes.
        super(Method.POST, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onErrorResponse(error);
            }
        });
        this.requestEntity = requestEntity;
        this.type = type;
        this.callback = callback;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        if (requestEntity != null) {
            // Each top-level field of the entity becomes one form parameter. A primitive goes as
            // its plain text, while a list or nested object goes as its JSON text, e.g. type
            // ["a","b"] is sent as type=["a","b"]. Gson skips null fields, so a field left unset
            // sends no parameter.
            JsonObject fields = GSON.toJsonTree(requestEntity).getAsJsonObject();
            for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
                JsonElement value = field.getValue();
                params.put(field.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
        return params;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, StandardCharsets.UTF_8);
            BaseResponseWrapper wrapper = GSON.fromJson(json, BaseResponseWrapper.class);
            // Any status other than "true", a missing one included, becomes an error whose text is
            // the server's message.
            if (!wrapper.isSuccess()) {
                return Response.error(new VolleyError(wrapper.getMessage()));
            }
            // When data is missing, Gson returns null here, so the callback can receive a null T.
            T data = GSON.fromJson(wrapper.getData(), type);
            return Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
        } catch (RuntimeException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        callback.onResponse(response);
    }
}
