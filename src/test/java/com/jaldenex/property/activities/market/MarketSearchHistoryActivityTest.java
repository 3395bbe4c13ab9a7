/*
 * Market search: a search, its kept history and clearing it.
 */
package com.jaldenex.property.activities.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jaldenex.property.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MarketSearchHistoryActivityTest {

    @Test
    public void searchesKeepsHistoryAndClearsIt() {
        ActivityController<MarketSearchHistoryActivity> controller = Robolectric.buildActivity(MarketSearchHistoryActivity.class).setup();
        MarketSearchHistoryActivity activity = controller.get();
        ((TextView) activity.findViewById(R.id.attention_search_edit)).setText("饼干");
        // With no mode chosen, a search opens the goods list and passes the typed keyword as
        // "extra_key_word".
        activity.findViewById(R.id.search_friend_tv).performClick();
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(MarketProdListActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("饼干", goods.getStringExtra("extra_key_word"));
        ((TextView) activity.findViewById(R.id.btn_store)).performClick();
        ((TextView) activity.findViewById(R.id.attention_search_edit)).setText("鲜果");
        // After btn_store is clicked, the same search button opens the store list instead.
        activity.findViewById(R.id.search_friend_tv).performClick();
        assertEquals(MarketStoreListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Stopping and restarting the activity makes it show the kept history again, which now
        // holds both keywords ("饼干" and "鲜果"), so it has two rows.
        controller.pause().stop().restart().start().resume();
        RecyclerView history = (RecyclerView) activity.findViewById(R.id.recycler_view);
        assertEquals(2, history.getAdapter().getItemCount());
        // delete_iv empties the whole history, not one entry.
        activity.findViewById(R.id.delete_iv).performClick();
        assertEquals(0, history.getAdapter().getItemCount());

        ((TextView) activity.findViewById(R.id.attention_search_edit)).setText("");
        // With an empty keyword, the search button finishes the activity instead of starting a
        // list.
        activity.findViewById(R.id.search_friend_tv).performClick();
        assertTrue(activity.isFinishing());
    }
}
