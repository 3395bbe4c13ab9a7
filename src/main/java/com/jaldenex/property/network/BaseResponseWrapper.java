/*
 * The envelope of every reply of the app's own server.
 */
package com.jaldenex.property.network;

import com.google.gson.JsonElement;

public class BaseResponseWrapper {

    private String status;
    private String message;
    private JsonElement data;

    public boolean isSuccess() {
        return "true".equals(status);
    }

    public String getMessage() {
        return message;
    }

    public JsonElement getData() {
        return data;
    }

    /** The data of a reply that carries none. */
    public static class EmptyEntity {
    }
}
