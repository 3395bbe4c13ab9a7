/*
 * The address of the face-registration guide image.
 */
package com.jaldenex.property.entities;

public class FaceUrlResponse {

    private String guidurl;

    public String getGuidurl() {
        return guidurl;
    }
}
