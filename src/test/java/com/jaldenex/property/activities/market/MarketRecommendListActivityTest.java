/*
 * Market recommendations: paging by twelve and opening a goods.
 */
package com.jaldenex.property.activities.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.jaldenex.property.R;
import com.jaldenex.property.TestSupport;
import com.jaldenex.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MarketRecommendListActivityTest {

    @Test
    public void pagesByTwelveAndOpensAGoods() {
        // The stub server is obtained before the activity is created, so the activity's first
        // request goes to it.
        TestSupport.server();
        MarketRecommendListActivity activity = Robolectric.setupActivity(MarketRecommendListActivity.class);
        TestSupport.waitForVolley();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // The first page holds twelve goods, and the adapter counts one extra row: 12 + 1 = 13.
        assertEquals(12 + 1, list.getAdapter().getItemCount());
        list.scrollToPosition(12);
        TestSupport.waitForVolley();
        TestSupport.waitForVolley();
        // Scrolling to position 12 reaches the extra row, and two rounds of waiting let any
        // request it causes finish; the count stays 13.
        assertEquals(13, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        TestSupport.waitForVolley();
        // Opening a goods first goes through the market/goods/check_activity request, so the wait
        // must come before the started intent is read.
        TestSupport.tap(list.findViewHolderForAdapterPosition(0).itemView);
        TestSupport.waitForVolley();
        assertEquals("g201", shadowOf(activity).getNextStartedActivity().getStringExtra("extra_goods_id"));
        // a failed check shows its message and opens nothing
        StubServer stub = TestSupport.server();
        // The current handler is kept so the finally block can route the check back to it, even if
        // the tap or the wait throws.
        StubServer.Handler check = stub.handler("market/goods/check_activity");
        stub.route("market/goods/check_activity", req -> StubServer.fail("商品已下架"));
        try {
            TestSupport.tap(list.findViewHolderForAdapterPosition(0).itemView);
            TestSupport.waitForVolley();
        } finally {
            stub.route("market/goods/check_activity", check);
        }
        assertEquals("商品已下架", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
