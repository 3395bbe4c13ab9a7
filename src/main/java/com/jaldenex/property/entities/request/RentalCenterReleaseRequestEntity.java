/*
 * One rental listing the user has released: title, rent a month and place.
 */
package com.jaldenex.property.entities.request;

public class RentalCenterReleaseRequestEntity {

    private String title;
    private String price;
    private String address;

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getAddress() {
        return address;
    }
}
