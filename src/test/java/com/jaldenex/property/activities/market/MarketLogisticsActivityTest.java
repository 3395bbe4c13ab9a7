/*
 * Market order logistics: carrier and steps of a shipped order, the retry image of one not shipped.
 */
package com.jaldenex.property.activities.market;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jaldenex.property.R;
import com.jaldenex.property.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarketLogisticsActivityTest {

    /**
     * Builds the logistics screen for one order id, passed under the extra_order_id key, and waits
     * before returning so callers read the screen after its request.
     */
    private MarketLogisticsActivity open(String orderId) {
        TestSupport.server();
        MarketLogisticsActivity activity = Robolectric.buildActivity(MarketLogisticsActivity.class,
                new Intent().putExtra("extra_order_id", orderId)).setup().get();
        TestSupport.waitForVolley();
        return activity;
    }

    @Test
    public void showsCarrierAndSteps() {
        // Order o2 is expected to be shipped: the carrier and tracking number fill their two text
        // views and the steps list holds two rows.
        MarketLogisticsActivity activity = open("o2");
        assertEquals("顺丰速运", ((TextView) activity.findViewById(R.id.company_tv)).getText().toString());
        assertEquals("SF1234567890", ((TextView) activity.findViewById(R.id.code_tv)).getText().toString());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void orderNotShippedShowsTheRetryImage() {
        // Order o1 is expected to have no shipping data, so the empty image shows and the loading
        // view is gone rather than left visible.
        MarketLogisticsActivity activity = open("o1");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_img).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.xt_loading_view).getVisibility());
    }
}
