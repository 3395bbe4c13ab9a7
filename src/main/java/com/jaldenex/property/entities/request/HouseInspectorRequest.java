/*
 * Asks for one house-inspection record by its id.
 */
package com.jaldenex.property.entities.request;

public class HouseInspectorRequest {

    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
