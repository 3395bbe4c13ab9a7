/*
 * Pays an order: shows its number and the sum due, and on confirming marks the order paid on the
 * server; returns RESULT_OK once paid.
 */
package com.jaldenex.property.activities.market;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.jaldenex.property.R;
import com.jaldenex.property.RedSunApplication;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.network.GSonRequest;

import java.util.HashMap;
import java.util.Map;

public class MarketPayForActivity extends XTActionBarActivity {

    public static final String TAG = MarketPayForActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_market_order_form);
        getXTActionBar().setTitleText("支付订单");
        setStatusBarResource(R.color.market_theme_color);
        final String orderId = getIntent().getStringExtra("extra_order_id");
        ((TextView) findViewById(R.id.info_tv)).setText("应付金额：¥" + getIntent().getStringExtra("extra_total_money"));
        Button submit = (Button) findViewById(R.id.submit_btn);
        submit.setVisibility(View.VISIBLE);
        submit.setText("确认支付");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                params.put("orderId", orderId);
                params.put("user_id", RedSunApplication.getInstance().getMarketUserInfoId());
                submit(MarketPayForActivity.this, UrlConstants.BASE_URL + "market/order/pay", params, "支付成功");
            }
        });
    }

    /** Posts params to url; on success toasts done and finishes from with RESULT_OK. */
    static void submit(final XTActionBarActivity from, String url, Map<String, String> params, final String done) {
        from.showProgressDialog("请稍后...");
        from.performRequest(new GSonRequest<>(url, params, Object.class, new GSonRequest.Callback<Object>() {
            @Override
            public void onResponse(Object response) {
                from.removeProgressDialog();
                Toast.makeText(from, done, Toast.LENGTH_SHORT).show();
                from.setResult(Activity.RESULT_OK);
                from.finish();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                from.removeProgressDialog();
                from.showErrorMsg(error);
            }
        }));
    }

    @Override
    public String setTag() {
        return TAG;
    }
}
