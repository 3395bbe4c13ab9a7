/*
 * Binds the user to the current community: shows the community and, on the button, sends the
 * binding to the backend and closes with RESULT_OK.
 */
package com.jaldenex.property.activities.community;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jaldenex.property.R;
import com.jaldenex.property.RedSunApplication;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.common.CommunityToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the community of the current user and posts a bind request when the button is tapped.
 */
public class BindCommunityActivity extends XTActionBarActivity implements View.OnClickListener {

    public static final String TAG = BindCommunityActivity.class.getSimpleName();
    /**
     * Built once when the class loads, from BASE_URL.
     */
    private static final String BIND_URL = UrlConstants.BASE_URL + "community/bind";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_bind_community);
        getXTActionBar().setTitleText("绑定小区");
        // For a guest, or a user without a community, this is a fresh CommunityToken. Only a bind
        // status of exactly "Y" shows 已绑定; null or any other value shows 未绑定.
        CommunityToken community = RedSunApplication.getInstance().getCurrentCommunity();
        ((TextView) findViewById(R.id.community_tv)).setText("小区编号：" + community.getCommunityId()
                + "\n绑定状态：" + ("Y".equals(community.getBindStatus()) ? "已绑定" : "未绑定"));
        findViewById(R.id.bind_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A form POST. Volley calls getParams when it builds the body, so uid and community id are
        // read at send time, not at creation.
        performRequest(new StringRequest(Request.Method.POST, BIND_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Toast.makeText(BindCommunityActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                // RESULT_OK is set only on success, so the caller can tell a completed binding
                // from a back press.
                setResult(RESULT_OK);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the screen stays open, and the user can tap the button again.
                showErrorMsg(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("uid", String.valueOf(RedSunApplication.getInstance().getCurrentUser().getUid()));
                // Read again from the application, so it matches what onCreate showed unless the
                // stored user changed in between.
                params.put("community_id", RedSunApplication.getInstance().getCurrentCommunity().getCommunityId());
                return params;
            }
        });
    }

    @Override
    public String setTag() {
        return TAG;
    }
}
