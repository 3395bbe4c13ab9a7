/*
 * A page of the activity list: the cursor row id (pidt, "-1" for none), the mode (ptarget:
 * "first", "refresh" or "load") and the page size (pnum).
 */
package com.jaldenex.property.entities.request;

public class ActListRequestEntity {

    private String pidt;
    private String ptarget;
    private String pnum;

    public ActListRequestEntity(String pidt, String ptarget, String pnum) {
        this.pidt = pidt;
        this.ptarget = ptarget;
        this.pnum = pnum;
    }

    public String getPtarget() {
        return ptarget;
    }
}
