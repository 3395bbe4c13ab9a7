/*
 * One work order of the repair service, as the list passed it.
 */
package com.jaldenex.property.activities.repairservice;

import android.os.Bundle;
import android.widget.TextView;

import com.jaldenex.property.R;
import com.jaldenex.property.base.XTActionBarActivity;

public class RepairDetailNewActivity extends XTActionBarActivity {

    public static final String TAG = "RepairDetailNewActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the points-detail layout and fills only its detail_text.
        setXTContentView(R.layout.activity_points_detail);
        getXTActionBar().setTitleText("工单详情");
        ((TextView) findViewById(R.id.detail_text)).setText(String.valueOf(getIntent().getSerializableExtra("EXTRA_ENTITY")));
    }

    @Override
    public String setTag() {
        return TAG;
    }
}
