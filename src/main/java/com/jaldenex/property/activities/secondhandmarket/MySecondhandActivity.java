/*
 * 我的二手: the second-hand items the current user has put up.
 */
package com.jaldenex.property.activities.secondhandmarket;

import android.os.Bundle;

import com.jaldenex.property.RedSunApplication;
import com.jaldenex.property.activities.mine.MineListActivity;

public class MySecondhandActivity extends MineListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList("我的二手", "secondhand", RedSunApplication.getInstance().getCurrentUser().getUid());
    }
}
