/*
 * One repair record of a house in the third-party system, fetched by its rid.
 */
package com.jaldenex.property.activities.repairthird;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jaldenex.property.R;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.entities.RepairEntity;
import com.jaldenex.property.network.GSonRequest;
import com.jaldenex.property.requests.repair.RepairListRequester;

public class RepairDetailThirdActivity extends XTActionBarActivity {

    public static final String TAG = "RepairDetailThirdActivity";

    public static Intent makeIntent(Context context, String houseId, String rid, boolean fromPush) {
        return new Intent(context, RepairDetailThirdActivity.class).putExtra("house_id", houseId)
                .putExtra("rid", rid).putExtra("from_push", fromPush);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_points_detail);
        getXTActionBar().setTitleText("报修详情");
        onShowLoadingView();
        performRequest(new RepairListRequester().requestRepairDetail(this, getIntent().getStringExtra("rid"), new GSonRequest.Callback<RepairEntity>() {
            @Override
            public void onResponse(RepairEntity response) {
                onLoadingComplete();
                ((TextView) findViewById(R.id.detail_text)).setText(response.toString());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                onShowErrorView(error, null);
            }
        }));
    }

    @Override
    public String setTag() {
        return TAG;
    }
}
