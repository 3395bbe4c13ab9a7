/*
 * Paging of an id-anchored list request: the cursor pidt ("-1" or the id of a row), the mode
 * ptarget ("first", "refresh" or "load") and the page size pnum.
 */
package com.jaldenex.property.entities.request;

public class BaseListRequestEntity {

    private String pidt;
    private String ptarget;
    private String pnum;

    public void setPidt(String pidt) {
        this.pidt = pidt;
    }

    public String getPtarget() {
        return ptarget;
    }

    public void setPtarget(String ptarget) {
        this.ptarget = ptarget;
    }

    public void setPnum(String pnum) {
        this.pnum = pnum;
    }
}
