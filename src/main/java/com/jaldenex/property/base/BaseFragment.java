/*
 * Base of the app's fragments.
 */
package com.jaldenex.property.base;

import android.support.v4.app.Fragment;

import com.android.volley.VolleyError;

public class BaseFragment extends Fragment {

    /**
     * Gives the same text as XTBaseActivity.errorMessage, but shows no toast; the caller decides
     * how to display it.
     */
    public String showErrorMsg(VolleyError error) {
        return XTBaseActivity.errorMessage(error);
    }
}
