/*
 * One of the user's repair or complaint records, fetched by its rid.
 */
package com.jaldenex.property.activities.repair;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jaldenex.property.R;
import com.jaldenex.property.api.repair.RepairListRequester;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.entities.RepairEntity;
import com.jaldenex.property.network.GSonRequest;

public class RepairDetailActivity extends XTActionBarActivity {

    public static final String TAG = "RepairDetailActivity";

    /**
     * onCreate reads "rid" back to fetch the record. "from_push" is stored next to it.
     */
    public static Intent makeIntent(Context context, String rid, boolean fromPush) {
        return new Intent(context, RepairDetailActivity.class).putExtra("rid", rid).putExtra("from_push", fromPush);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_points_detail);
        getXTActionBar().setTitleText("报修详情");
        // The loading view shows until the callback either completes or shows the error view.
        onShowLoadingView();
        // The request comes from detailRequest, so a subclass can change where the record is
        // fetched from while keeping this display.
        performRequest(detailRequest(getIntent().getStringExtra("rid"), new GSonRequest.Callback<RepairEntity>() {
            @Override
            public void onResponse(RepairEntity response) {
                // The whole record is shown as its toString text in a single view.
                onLoadingComplete();
                ((TextView) findViewById(R.id.detail_text)).setText(response.toString());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // No reload callback is passed to the error view.
                onShowErrorView(error, null);
            }
        }));
    }

    /** The request for the record; RepairDetailThirdActivity asks the third-party system. */
    protected Request detailRequest(String rid, GSonRequest.Callback<RepairEntity> callback) {
        return new RepairListRequester().getRepairDetail(this, rid, callback);
    }

    @Override
    public String setTag() {
        return TAG;
    }
}
