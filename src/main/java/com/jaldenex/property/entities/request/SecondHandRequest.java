/*
 * Paging parameters of an id-anchored list request (pidt, pnum, ptarget).
 */
package com.jaldenex.property.entities.request;

public class SecondHandRequest {

    private String pidt;
    private String pnum;
    private String ptarget;

    public void setPidt(String pidt) {
        this.pidt = pidt;
    }

    public void setPnum(String pnum) {
        this.pnum = pnum;
    }

    public void setPtarget(String ptarget) {
        this.ptarget = ptarget;
    }
}
