/*
 * Evaluates an order its caller passes: stars and text, saved on the server for the order's
 * goods; returns RESULT_OK once saved.
 */
package com.jaldenex.property.activities.market;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jaldenex.property.R;
import com.jaldenex.property.RedSunApplication;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.entities.MarketOrderListResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Uses the shared order form layout, turns on its rating bar, text box and submit button, and
 * posts the result through MarketPayForActivity.submit.
 */
public class MarketEvaluteActivity extends XTActionBarActivity {

    public static final String TAG = MarketEvaluteActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_market_order_form);
        getXTActionBar().setTitleText("评价");
        setStatusBarResource(R.color.market_theme_color);
        // The order must come in as the Serializable extra "extra_entity"; its id is the orderId
        // that gets posted.
        final MarketOrderListResponse.ListBean order = (MarketOrderListResponse.ListBean) getIntent().getSerializableExtra("extra_entity");
        ((TextView) findViewById(R.id.info_tv)).setText(MarketOrderDetailActivity.describe(order));
        final RatingBar ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        final EditText contentEt = (EditText) findViewById(R.id.content_et);
        Button submit = (Button) findViewById(R.id.submit_btn);
        ratingBar.setVisibility(View.VISIBLE);
        contentEt.setVisibility(View.VISIBLE);
        contentEt.setHint("说说你的感受");
        submit.setVisibility(View.VISIBLE);
        submit.setText("提交评价");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parameters are read when the button is tapped, so the current stars and text
                // are sent.
                Map<String, String> params = new HashMap<>();
                params.put("orderId", order.getId());
                params.put("user_id", RedSunApplication.getInstance().getMarketUserInfoId());
                // The rating is cut to a whole number before sending: 3.5 stars is sent as "3".
                params.put("star", String.valueOf((int) ratingBar.getRating()));
                params.put("content", contentEt.getText().toString());
                // The post and its outcome are handled by MarketPayForActivity.submit, with the
                // given text as its success message.
                MarketPayForActivity.submit(MarketEvaluteActivity.this, UrlConstants.BASE_URL + "market/order/evaluate", params, "评价成功");
            }
        });
    }

    @Override
    public String setTag() {
        return TAG;
    }
}
