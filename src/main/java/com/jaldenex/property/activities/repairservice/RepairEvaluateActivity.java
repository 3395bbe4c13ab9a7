/*
 * Evaluates one work order ("WOID") on the repair service and returns RESULT_OK when the service
 * took it.
 */
package com.jaldenex.property.activities.repairservice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jaldenex.property.R;
import com.jaldenex.property.base.XTActionBarActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RepairEvaluateActivity extends XTActionBarActivity {

    public static final String TAG = "RepairEvaluateActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_points_detail);
        getXTActionBar().setTitleText("评价工单");
        ((TextView) findViewById(R.id.detail_text)).setText("工单号：" + getIntent().getStringExtra("WOID"));
        // The comment box and submit button are hidden in the shared layout and shown only on this
        // screen.
        findViewById(R.id.comment_edit).setVisibility(View.VISIBLE);
        findViewById(R.id.submit_button).setVisibility(View.VISIBLE);
        findViewById(R.id.submit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment is trimmed, so input made only of spaces counts as empty.
                submit(((EditText) findViewById(R.id.comment_edit)).getText().toString().trim());
            }
        });
    }

    private void submit(String content) {
        // Empty input only shows a toast and sends nothing.
        if (TextUtils.isEmpty(content)) {
            showToast("请输入评价内容", Toast.LENGTH_SHORT);
            return;
        }
        final Map<String, String> params = new HashMap<>();
        try {
            // p0 names the service operation, and p7 carries the JSON body. For example, WOID "W1"
            // with content "好" gives {"WOID":"W1","Content":"好"}.
            params.put("p0", "UserRev2_Service_EvaluateWorkord");
            params.put("p7", new JSONObject().put("WOID", getIntent().getStringExtra("WOID")).put("Content", content).toString());
        } catch (JSONException e) {
            // If building the JSON fails, the submit stops with no message and no request.
            return;
        }
        performRequest(new StringRequest(Request.Method.POST, Contants.repairIp, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Success is judged only by the reply text containing ">true</", as in
                // "<boolean>true</boolean>". Any other reply keeps the screen open with a toast.
                if (response.contains(">true</")) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast("评价失败", Toast.LENGTH_SHORT);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showErrorMsg(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Posts the same map built above as form parameters.
                return params;
            }
        });
    }

    @Override
    public String setTag() {
        return TAG;
    }
}
