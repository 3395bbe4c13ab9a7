/*
 * The market sign-in: the app login's phone and password.
 */
package com.jaldenex.property.entities.request.market;

public class LoginRequest {

    private String name;
    private String password;

    public LoginRequest(String name, String password) {
        this.name = name;
        this.password = password;
    }
}
