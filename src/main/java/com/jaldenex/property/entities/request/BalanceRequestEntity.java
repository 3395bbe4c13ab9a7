/*
 * Asks for the balance of the user with this phone.
 */
package com.jaldenex.property.entities.request;

public class BalanceRequestEntity {

    private String userphone;

    public void setUserphone(String userphone) {
        this.userphone = userphone;
    }
}
