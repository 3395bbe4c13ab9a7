/*
 * 积分明细: the current user's points records.
 */
package com.jaldenex.property.activities.mine;

import android.os.Bundle;

import com.jaldenex.property.RedSunApplication;

public class IntegralDetailActivity extends MineListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run after super.onCreate. It loads the "integral" records for the current user's
        // uid.
        showList("积分明细", "integral", RedSunApplication.getInstance().getCurrentUser().getUid());
    }
}
