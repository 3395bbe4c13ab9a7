/*
 * One repair or complaint record: its kind, what it is about, when it was made and its state.
 */
package com.jaldenex.property.entities;

public class RepairEntity {

    private String rid;
    private String type;
    private String content;
    private String time;
    private String status;

    public String getRid() {
        return rid;
    }

    @Override
    public String toString() {
        return type + " · " + status + "\n" + content + "\n" + time;
    }
}
