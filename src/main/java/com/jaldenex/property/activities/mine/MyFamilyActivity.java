/*
 * 我的家人: the members of the current user's household.
 */
package com.jaldenex.property.activities.mine;

import android.os.Bundle;

import com.jaldenex.property.RedSunApplication;

public class MyFamilyActivity extends MineListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run after super.onCreate. It loads the "family" records for the current user's uid.
        showList("我的家人", "family", RedSunApplication.getInstance().getCurrentUser().getUid());
    }
}
