/*
 * 安全中心: shows the phone number the current account is bound to.
 */
package com.jaldenex.property.activities.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.jaldenex.property.R;
import com.jaldenex.property.RedSunApplication;
import com.jaldenex.property.base.XTActionBarActivity;

public class SaveCenterActivity extends XTActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the mine list layout, filling only its mine_text view.
        setXTContentView(R.layout.activity_mine_list);
        getXTActionBar().setTitleText("安全中心");
        ((TextView) findViewById(R.id.mine_text)).setText("绑定手机：" + RedSunApplication.getInstance().getCurrentUser().getPhone());
    }

    @Override
    public String setTag() {
        return "SaveCenterActivity";
    }
}
