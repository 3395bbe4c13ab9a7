/*
 * One estate activity, named by the "rid" extra: its title, time, places, sign-ups and content,
 * fetched from the server, with a button that opens the sign-up for it.
 */
package com.jaldenex.property.activities.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jaldenex.property.R;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.base.PageLoadCallback;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.entities.ActListEntity;
import com.jaldenex.property.network.GSonRequest;

import java.util.Collections;

/**
 * Implements PageLoadCallback so it can pass itself to onShowErrorView, whose onReload repeats the
 * fetch.
 */
public class ActDetailActivity extends XTActionBarActivity implements PageLoadCallback {

    /**
     * The activity id from the EXTRA_RID extra. It is both the fetch parameter and the value
     * forwarded to ActRegisterActivity. It is null when the extra is absent.
     */
    private String rid;

    @Override
    public String setTag() {
        return "ActDetailActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_act_detail);
        getXTActionBar().setTitleText("活动详情");
        getXTActionBar().setLeftImage(R.drawable.ic_back);
        // Read before the click listener and onReload, since both use it.
        rid = getIntent().getStringExtra(ActListActivity.EXTRA_RID);
        findViewById(R.id.act_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActDetailActivity.this, ActRegisterActivity.class).putExtra(ActListActivity.EXTRA_RID, rid));
            }
        });
        // The first load goes through onReload, so the initial fetch and a retry from the error
        // view take the same path.
        onReload();
    }

    @Override
    public void onReload() {
        onShowLoadingView();
        // rid is sent as the only parameter, and the reply is decoded straight into an
        // ActListEntity.
        performRequest(new GSonRequest<>(UrlConstants.BASE_URL + "estate/activity/detail", Collections.singletonMap("rid", rid),
                ActListEntity.class, new GSonRequest.Callback<ActListEntity>() {
            @Override
            public void onResponse(ActListEntity act) {
                // The loading view is cleared before the text views are filled.
                onLoadingComplete();
                ((TextView) findViewById(R.id.act_title)).setText(act.getTitle());
                ((TextView) findViewById(R.id.act_info)).setText("时间：" + act.getTime() + "\n名额：" + act.getLimit() + "  已报名：" + act.getSignnum());
                ((TextView) findViewById(R.id.act_content)).setText(act.getContent());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the error view replaces the content, and this activity is its reload
                // callback.
                onShowErrorView(error, ActDetailActivity.this);
            }
        }));
    }
}
