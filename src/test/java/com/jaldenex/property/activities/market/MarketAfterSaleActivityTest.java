/*
 * Market after-sale orders: the list, its paging and an order opened from it.
 */
package com.jaldenex.property.activities.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jaldenex.property.R;
import com.jaldenex.property.TestSupport;
import com.jaldenex.property.entities.MarketOrderListResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarketAfterSaleActivityTest {

    @Test
    public void listsAfterSaleOrdersAndOpensOne() {
        TestSupport.login("13800000001", "123456");
        MarketAfterSaleActivity activity = Robolectric.setupActivity(MarketAfterSaleActivity.class);
        // Draining twice lets a request queued while the first response was handled also finish
        // before the list is read.
        TestSupport.waitForVolley();
        TestSupport.waitForVolley();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // both after-sale orders, and the load-more of page 2 ends the list instead of emptying it
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("没有更多了", ((TextView) list.getChildAt(2)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.xt_empty_view).getVisibility());
        assertEquals("退款/售后", ((TextView) list.getChildAt(0).findViewById(R.id.status_tv)).getText().toString());
        // Tapping the first row opens the order detail, passing the order itself as the
        // serializable extra_entity.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MarketOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("45", ((MarketOrderListResponse.ListBean) next.getSerializableExtra("extra_entity")).getOrderStatus());
    }
}
