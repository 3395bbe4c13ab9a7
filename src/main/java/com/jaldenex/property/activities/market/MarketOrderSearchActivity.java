/*
 * Search of the user's orders: takes a keyword (goods name or order number) and opens the
 * matching orders. Opened from a store ("from" = "store"), it searches that store's goods.
 */
package com.jaldenex.property.activities.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jaldenex.property.R;
import com.jaldenex.property.base.XTActionBarActivity;

public class MarketOrderSearchActivity extends XTActionBarActivity {

    public static final String TAG = MarketOrderSearchActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_market_order_form);
        final boolean inStore = "store".equals(getIntent().getStringExtra("from"));
        getXTActionBar().setTitleText(inStore ? "搜索店内商品" : "搜索订单");
        setStatusBarResource(R.color.market_theme_color);
        final EditText keywordEt = (EditText) findViewById(R.id.content_et);
        Button submit = (Button) findViewById(R.id.submit_btn);
        keywordEt.setVisibility(View.VISIBLE);
        keywordEt.setHint(inStore ? "输入商品名称" : "商品名称或订单号");
        submit.setVisibility(View.VISIBLE);
        submit.setText("搜索");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MarketOrderSearchActivity.this, inStore ? MarketStoreProdActivity.class : MarketOrderSearchResultActivity.class);
                intent.putExtras(getIntent()); // the store's id, when opened from a store
                intent.putExtra(MarketOrderSearchResultActivity.EXTRA_KEY_WORD, keywordEt.getText().toString());
                startActivity(intent);
            }
        });
    }

    @Override
    public String setTag() {
        return TAG;
    }
}
