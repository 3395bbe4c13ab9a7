/*
 * The rental listings the user has released.
 */
package com.jaldenex.property.activities.rentalcenter;

import com.jaldenex.property.entities.request.RentalCenterReleaseRequestEntity;

import java.util.List;

public class RentalReleaseResponse {

    /**
     * Has no setter here, so it holds whatever the reply's parser puts in, and stays null if
     * nothing sets it.
     */
    private List<RentalCenterReleaseRequestEntity> list;

    public List<RentalCenterReleaseRequestEntity> getList() {
        return list;
    }
}
