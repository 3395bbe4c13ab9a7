/*
 * A fragment that only inflates the additional work-order info layout. With a null root, the
 * layout's own root layout parameters are not applied.
 */
package com.jaldenex.property.activities.repair.macro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldenex.property.R;

public class AdditionalInfoFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_additional_work_order_info, null);
    }
}
