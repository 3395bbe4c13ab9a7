/*
 * Screen for creating a new work order, split into two tabs. A RadioGroup at the top swaps the
 * R.id.content container between RequiredInfoFragment and AdditionalInfoFragment. The
 * required-info tab is shown first; onClick is empty.
 */
package com.jaldenex.property.activities.repair.macro;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jaldenex.property.R;
import com.jaldenex.property.base.XTActionBarActivity;

public class CreateWorkOrderActivity extends XTActionBarActivity implements View.OnClickListener {

    public static final String TAG = "CreateWorkOrderActivity";

    private FragmentManager fragmentManager;

    private RadioGroup topBar;

    private RadioButton requiredRadio;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_create_word_order);
        initActionBar();
        initialize();
    }


    @Override
    public String setTag() {
        return TAG;
    }

    private void initialize() {
        fragmentManager = getSupportFragmentManager();

        topBar = (RadioGroup) findViewById(R.id.rgTopBar);
        requiredRadio = (RadioButton) findViewById(R.id.radioRequired);
        // The fragment is chosen from requiredRadio's checked state, not from checkedId, so any
        // other checked button leads to AdditionalInfoFragment.
        topBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // A new fragment instance is created on every switch, so the view of the tab being
                // left is destroyed.
                transaction.replace(R.id.content, requiredRadio.isChecked() ?
                        new RequiredInfoFragment() : new AdditionalInfoFragment());
                transaction.commit();
            }
        });

        //default display content fragment
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Without this first replace, the container would stay empty until the user changed tabs.
        transaction.replace(R.id.content, new RequiredInfoFragment());
        transaction.commit();
    }


    private void initActionBar() {
        getXTActionBar().setTitleText("新增工单");
    }


    @Override
    public void onClick(View v) {

    }
}
