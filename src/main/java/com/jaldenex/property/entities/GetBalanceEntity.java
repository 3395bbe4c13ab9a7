/*
 * The user's role, balance and order counts.
 */
package com.jaldenex.property.entities;

/**
 * The fields have no setters, so the reply fills them; each is a String even when it holds a
 * count, so callers must parse it before doing any arithmetic, and a field the reply leaves out
 * stays null.
 */
public class GetBalanceEntity {

    private String userrole;
    private String balance;
    private String notusednum;
    private String notreceivednum;
    private String notreviewednum;

    public String getUserrole() {
        return userrole;
    }

    public String getBalance() {
        return balance;
    }

    public String getNotusednum() {
        return notusednum;
    }

    public String getNotreceivednum() {
        return notreceivednum;
    }

    public String getNotreviewednum() {
        return notreviewednum;
    }
}
