/*
 * Host of RepairHistoryNewFragment1: passes it the type, customer, resident and organisation
 * ids from its extras.
 */
package com.jaldenex.property.activities.repairservice;

import android.os.Bundle;

import com.jaldenex.property.R;
import com.jaldenex.property.base.XTActionBarActivity;

public class RepairHistoryNewActivity extends XTActionBarActivity {

    public static final String TAG = "RepairHistoryNewActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_repair_history_new);
        getXTActionBar().setTitleText("维修历史");
        // Only on first creation. After a recreation the fragment manager restores the fragment it
        // already holds, so adding here again would stack a second copy.
        if (savedInstanceState == null) {
            // The four extras are passed in the order type, CstID, ResID, OrgID, and a missing
            // extra arrives as null.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, RepairHistoryNewFragment1.newInstance(
                    getIntent().getStringExtra("extra_type_id"), getIntent().getStringExtra("CstID"),
                    getIntent().getStringExtra("ResID"), getIntent().getStringExtra("OrgID"))).commit();
        }
    }

    @Override
    public String setTag() {
        return TAG;
    }
}
