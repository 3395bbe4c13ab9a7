/*
 * Rows of the user's rental listings: the title over the rent and the place.
 */
package com.jaldenex.property.adapters;

import android.content.Context;

import com.jaldenex.property.entities.request.RentalCenterReleaseRequestEntity;

import java.util.List;

/**
 * Supplies only the two line texts; TwoLineListAdapter.getView does the inflating and view reuse.
 */
public class RentalCenterReleaseAdapter extends TwoLineListAdapter<RentalCenterReleaseRequestEntity> {

    public RentalCenterReleaseAdapter(Context context, List<RentalCenterReleaseRequestEntity> list) {
        super(context, list);
    }

    @Override
    protected CharSequence line1(RentalCenterReleaseRequestEntity entity) {
        return entity.getTitle();
    }

    @Override
    protected CharSequence line2(RentalCenterReleaseRequestEntity entity) {
        // For example, a price of 1500 and an address X give "1500元/月  X", with two spaces between
        // the parts.
        return entity.getPrice() + "元/月  " + entity.getAddress();
    }
}
