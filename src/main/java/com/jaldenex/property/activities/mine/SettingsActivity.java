/*
 * 设置: the settings screen the mine tab opens; the first commit gives it nothing to show.
 */
package com.jaldenex.property.activities.mine;

import android.os.Bundle;

import com.jaldenex.property.R;
import com.jaldenex.property.base.XTActionBarActivity;

public class SettingsActivity extends XTActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_mine_list);
        getXTActionBar().setTitleText("设置");
    }

    @Override
    public String setTag() {
        return "SettingsActivity";
    }
}
