/*
 * Help centre: the list of entries, and an entry opens its HTML text.
 */
package com.jaldenex.property.activities.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jaldenex.property.R;
import com.jaldenex.property.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarketHelpCenterActivityTest {

    /**
     * Drives the flow from the list screen to the detail screen: the intent the tapped row started
     * is reused unchanged to build the detail activity, so the id extra it carries is the one the
     * detail screen loads.
     */
    @Test
    public void anEntryOpensItsText() {
        TestSupport.server();
        MarketHelpCenterActivity list = Robolectric.setupActivity(MarketHelpCenterActivity.class);
        TestSupport.waitForVolley();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
        // The adapter is cast to the library's BaseQuickAdapter so its backing data is counted
        // rather than rendered rows, and three entries are expected.
        assertEquals(3, ((com.github.library.BaseQuickAdapter<?>) rows.getAdapter()).getData().size());
        // Child index 1 is the second row, whose entry id the next assertion expects to be h2.
        TestSupport.tap(rows.getChildAt(1));
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals("h2", opened.getStringExtra(MarketHelpDetailActivity.EXTRA_HELP_ID));

        MarketHelpDetailActivity detail = Robolectric.buildActivity(MarketHelpDetailActivity.class, opened).setup().get();
        TestSupport.waitForVolley();
        String text = ((TextView) detail.findViewById(R.id.info_textview)).getText().toString();
        // The text itself is the failure message, so a mismatch shows what the detail screen
        // rendered.
        assertTrue(text, text.contains("收藏图标"));
    }
}
