/*
 * A reply that carries one record id.
 */
package com.jaldenex.property.entities;

public class RidResponse {

    private String rid;

    public String getRid() {
        return rid;
    }
}
