/*
 * Market goods list: sorting, filters, the detail of a goods and the empty result.
 */
package com.jaldenex.property.activities.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jaldenex.property.R;
import com.jaldenex.property.TestSupport;
import com.jaldenex.property.entities.ScreenEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarketProdListActivityTest {

    /**
     * Set by the test before name or open is used.
     */
    private MarketProdListActivity activity;
    private RecyclerView list;

    /**
     * Reads the name on the rendered child at an index, which matches the adapter position only
     * while the list is scrolled to its top.
     */
    private String name(int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.goods_name_tv)).getText().toString();
    }

    /**
     * Taps the row at an adapter position and returns the intent that tap started; the wait lets
     * any request made on the tap finish first.
     */
    private Intent open(int position) {
        TestSupport.tap(list.findViewHolderForAdapterPosition(position).itemView);
        TestSupport.waitForVolley();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void sortsFiltersAndOpensTheFittingDetail() {
        TestSupport.server();
        // Type id 1 is expected to yield nine goods.
        activity = Robolectric.buildActivity(MarketProdListActivity.class, new Intent().putExtra("extra_type_id", "1")).setup().get();
        TestSupport.waitForVolley();
        list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        assertEquals(9, list.getAdapter().getItemCount());
        // Sorting by price puts 天然矿泉水 first.
        activity.findViewById(R.id.price_selector_layout).performClick();
        TestSupport.waitForVolley();
        assertEquals("天然矿泉水", name(0));
        // itemCallBack is called directly with a filter entity holding t1, 10 and 60, which is
        // expected to narrow the list to three goods.
        activity.itemCallBack(new ScreenEntity("t1", "10", "60"));
        TestSupport.waitForVolley();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("红富士苹果", name(0));
        // The sort-type icon switches the list to a linear layout manager.
        activity.findViewById(R.id.sort_type_iv).performClick();
        TestSupport.waitForVolley();
        assertEquals(LinearLayoutManager.class, list.getLayoutManager().getClass());
        // Row 0 opens a plain goods detail with g208, while row 2 is a group-buy goods and opens
        // the group-buy detail with its rid instead.
        assertEquals("g208", open(0).getStringExtra("extra_goods_id"));
        Intent groupBuy = open(2);
        assertEquals(MarketPinTuanDetailActivity.class.getName(), groupBuy.getComponent().getClassName());
        assertEquals("g212", groupBuy.getStringExtra("extra_rid"));
    }

    @Test
    public void listComesBackAfterAnEmptyResult() {
        TestSupport.server();
        // A keyword with no match shows the empty image.
        activity = Robolectric.buildActivity(MarketProdListActivity.class, new Intent().putExtra("extra_key_word", "没有这种")).setup().get();
        TestSupport.waitForVolley();
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.empty_image).getVisibility());
        ((TextView) activity.findViewById(R.id.attention_search_edit)).setText("苹果");
        // Searching again with a word that matches brings the refresh view back with one goods.
        activity.findViewById(R.id.search_tv).performClick();
        TestSupport.waitForVolley();
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.swiprefresh_view).getVisibility());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
