/*
 * A fragment that only inflates the required work-order info layout. It is inflated with a null
 * root, the same way as AdditionalInfoFragment.
 */
package com.jaldenex.property.activities.repair.macro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldenex.property.R;

public class RequiredInfoFragment extends Fragment{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_required_work_order_info, null);
    }
}
