/*
 * One repair record of a house in the third-party system, fetched by its rid.
 */
package com.jaldenex.property.activities.repairthird;

import android.content.Context;
import android.content.Intent;

import com.android.volley.Request;
import com.jaldenex.property.activities.repair.RepairDetailActivity;
import com.jaldenex.property.entities.RepairEntity;
import com.jaldenex.property.network.GSonRequest;
import com.jaldenex.property.requests.repair.RepairListRequester;

public class RepairDetailThirdActivity extends RepairDetailActivity {

    public static final String TAG = "RepairDetailThirdActivity";

    /**
     * Builds the launch intent under the keys "house_id", "rid" and "from_push"; the rid given
     * here is the one later handed to detailRequest when the screen loads its record.
     */
    public static Intent makeIntent(Context context, String houseId, String rid, boolean fromPush) {
        return new Intent(context, RepairDetailThirdActivity.class).putExtra("house_id", houseId)
                .putExtra("rid", rid).putExtra("from_push", fromPush);
    }

    @Override
    protected Request detailRequest(String rid, GSonRequest.Callback<RepairEntity> callback) {
        // Overrides the parent's detail fetch so the record comes from RepairListRequester's
        // repair detail call for this rid; the callback passed in by RepairDetailActivity is
        // forwarded unchanged, and the built Request is returned to it.
        return new RepairListRequester().requestRepairDetail(this, rid, callback);
    }

    @Override
    public String setTag() {
        return TAG;
    }
}
