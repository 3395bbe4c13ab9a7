/*
 * Maps a number to a new work-order fragment: 1 gives RequiredInfoFragment and 2 gives
 * AdditionalInfoFragment. Any other value returns null, so callers must check the result before
 * using it.
 */
package com.jaldenex.property.activities.repair.macro;

import android.support.v4.app.Fragment;

public class FragmentFactory {

    public static Fragment create(int fragmentId) {
        Fragment fragment = null;
        switch (fragmentId) {
            case 1:
                fragment = new RequiredInfoFragment();
                break;
            case 2:
                fragment = new AdditionalInfoFragment();
                break;
            default:
                break;
        }
        return fragment;
    }
}
