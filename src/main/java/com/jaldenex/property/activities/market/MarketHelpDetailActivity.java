/*
 * Shows the content of one help entry. onCreate reads the entry id from the intent extra, and
 * fetchHelpDetail then POSTs it as the hid parameter to the help-detail URL and renders the
 * returned HTML content in a TextView. The loading view is shown before the request and cleared in
 * both the success and the error listener.
 */
package com.jaldenex.property.activities.market;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.jaldenex.property.R;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.entities.market.MarketHelpDetailResponse;
import com.jaldenex.property.network.MyRequestQueue;

import java.util.HashMap;
import java.util.Map;

/**
 * 帮助中心详情页面
 */
public class MarketHelpDetailActivity extends XTActionBarActivity {

    public static final String TAG = MarketHelpDetailActivity.class.getSimpleName();
    private MyRequestQueue requestQueue;
    private Gson gson;
    @Bind(R.id.info_textview)
    TextView infoTextview;

    /**
     * Key under which MarketHelpCenterActivity puts the tapped entry's id; onCreate reads it back.
     */
    public static String EXTRA_HELP_ID = "extra_help_id";

    private String helpId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	 super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_text_detail);
        ButterKnife.bind(this);
        // Read before fetchHelpDetail runs because getParams sends this value; getStringExtra
        // returns null when the extra is absent.
        helpId = getIntent().getStringExtra(EXTRA_HELP_ID);

        initView();

        gson = new Gson();
        requestQueue = MyRequestQueue.getInstance(getApplicationContext());
        fetchHelpDetail();
    }

    private void initView() {
        getXTActionBar().setTitleText("详情");
        setStatusBarResource(R.color.market_theme_color);
    }


    /**
     * 帮助中心详情接口
     */
    private void fetchHelpDetail() {
        onShowLoadingView();
        String helpDetailUrl = UrlConstants.Market.HELP_DETAIL;
        Log.i(TAG, "obtainStoreCoupon: " + helpDetailUrl);

        //1-获取请求
        StringRequest request = new StringRequest(Request.Method.POST, helpDetailUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onLoadingComplete();
                MarketHelpDetailResponse helpDetailResponse = gson.fromJson(response, MarketHelpDetailResponse.class);
                // A response without data returns quietly and leaves the text view empty.
                if (helpDetailResponse == null || helpDetailResponse.getData() == null) {
                    return;
                }

                // Html.fromHtml turns the markup into styled text for the TextView; an entry
                // without a help object leaves the view unchanged.
                if (helpDetailResponse.getData().getHelp() != null) {
                    String htmlContent = helpDetailResponse.getData().getHelp().getContent();
                    // 使用html方法来加载内容
                    infoTextview.setText(Html.fromHtml(htmlContent));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onLoadingComplete();

                Log.i(TAG, "onErrorResponse: " + error);
                showErrorMsg(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Volley asks for these params only when it builds the POST body.
                params.put("hid", helpId);
                Log.i(TAG, "getParams: " + params.toString());
                return params;
            }
        };
        requestQueue.addToRequestQueue(request);
    }

    @Override
    public String setTag() {
        return TAG;
    }
}
