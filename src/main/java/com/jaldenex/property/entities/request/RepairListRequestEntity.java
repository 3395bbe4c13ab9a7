/*
 * A page (1-based number and length) of one house's records in the third-party repair system.
 */
package com.jaldenex.property.entities.request;

public class RepairListRequestEntity {

    private String pageno;
    private String pagelength;
    private String estateid;

    public void setPageno(String pageno) {
        this.pageno = pageno;
    }

    public void setPagelength(String pagelength) {
        this.pagelength = pagelength;
    }

    public void setEstateid(String estateid) {
        this.estateid = estateid;
    }
}
