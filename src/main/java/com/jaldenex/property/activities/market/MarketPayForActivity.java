/*
 * Pays an order or the checked cart items: shows the order number (when there is one) and the
 * amount, and sends the payment to the backend; on success it closes with RESULT_OK.
 */
package com.jaldenex.property.activities.market;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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

/**
 * Serves two kinds of caller: an order already created (order id and number) or checked cart items
 * (cart ids). onClick sends whichever is present. submit is static, so any XTActionBarActivity can
 * reuse the post, toast and close step.
 */
public class MarketPayForActivity extends XTActionBarActivity implements View.OnClickListener {

    public static final String TAG = MarketPayForActivity.class.getSimpleName();
    public static final String EXTRA_ORDER_ID = "extra_order_id";
    public static final String EXTRA_ORDER_NO = "extra_order_no";
    public static final String EXTRA_TOTAL_MONEY = "extra_total_money";
    public static final String EXTRA_CART_IDS = "extra_cart_ids";
    /**
     * Built from the shared base address, not taken from UrlConstants.MarketUrls.
     */
    private static final String PAY_URL = UrlConstants.BASE_URL + "market/pay";

    private String orderId;
    private String cartIds;
    private String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_market_pay_for);
        getXTActionBar().setTitleText("订单支付");
        setStatusBarResource(R.color.market_theme_color);
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        cartIds = getIntent().getStringExtra(EXTRA_CART_IDS);
        // Read with get and String.valueOf rather than getStringExtra, so the amount may arrive as
        // any type. One example is the order total that MarketProdDetailActivity.buy puts here
        // from getTotalPrice.
        money = String.valueOf(getIntent().getExtras().get(EXTRA_TOTAL_MONEY));
        // Only the order path carries an order number. When it is absent or empty, the number line
        // is left out and only the amount shows.
        String orderNo = getIntent().getStringExtra(EXTRA_ORDER_NO);
        ((TextView) findViewById(R.id.pay_info_tv)).setText((TextUtils.isEmpty(orderNo) ? "" : "订单号：" + orderNo + "\n")
                + "应付金额：¥" + money);
        findViewById(R.id.pay_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Map<String, String> params = new HashMap<>();
        String userId = RedSunApplication.getInstance().getMarketUserInfoId();
        // Absent ids are sent as empty strings, so every request carries all four keys, whichever
        // path opened the screen.
        params.put("user_id", userId == null ? "" : userId);
        params.put("order_id", orderId == null ? "" : orderId);
        params.put("cart_ids", cartIds == null ? "" : cartIds);
        params.put("money", money);
        submit(this, PAY_URL, params, "支付成功");
    }

    /** Posts params to url; on success toasts done and finishes from with RESULT_OK. */
    static void submit(final XTActionBarActivity from, String url, Map<String, String> params, final String done) {
        // Both callbacks below remove this dialog, so it closes on success and on error alike.
        from.showProgressDialog("请稍后...");
        // The response is parsed as Object and its body is never read; only success or failure
        // matters.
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
                // On failure the screen stays open, so paying can be tried again.
                from.showErrorMsg(error);
            }
        }));
    }

    @Override
    public String setTag() {
        return TAG;
    }
}
