/*
 * Order detail: number, state, store, goods, total and time of the order its caller passes.
 */
package com.jaldenex.property.activities.market;

import android.os.Bundle;
import android.widget.TextView;

import com.jaldenex.property.R;
import com.jaldenex.property.adapters.MarketOrderAdapter;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.entities.MarketOrderListResponse;

/**
 * Shows one order taken from the launching intent. describe is static and package-visible, so the
 * same order text can be built without opening this screen.
 */
public class MarketOrderDetailActivity extends XTActionBarActivity {

    public static final String TAG = MarketOrderDetailActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_market_order_form);
        getXTActionBar().setTitleText("订单详情");
        setStatusBarResource(R.color.market_theme_color);
        // The caller must put a MarketOrderListResponse.ListBean under "extra_entity", as the
        // order tap in MarketMyOrderActivity does; everything below reads from it.
        MarketOrderListResponse.ListBean order = (MarketOrderListResponse.ListBean) getIntent().getSerializableExtra("extra_entity");
        ((TextView) findViewById(R.id.info_tv)).setText(describe(order)
                + "\n状态：" + MarketOrderAdapter.statusName(order.getOrderStatus())
                + "\n下单时间：" + order.getAddTime());
    }

    /** Number, store, goods lines and total of an order, one a line. */
    static String describe(MarketOrderListResponse.ListBean order) {
        StringBuilder text = new StringBuilder("订单号：" + order.getOrderId() + "\n店铺：" + order.getStoreName());
        // Writes one line per goods entry: goods "Tea" with count 2 and price 5 gives "Tea ×2
        // ¥5".
        for (MarketOrderListResponse.ListBean.Goods goods : order.getGcpList()) {
            text.append("\n").append(goods.getGoodsName()).append(" ×").append(goods.getCount()).append("  ¥").append(goods.getGoodsPrice());
        }
        // The total comes from the order's own field; it is not summed from the goods lines.
        return text.append("\n合计：¥").append(order.getTotalPrice()).toString();
    }

    @Override
    public String setTag() {
        return TAG;
    }
}
