/*
 * Market group buys: the list, a group purchase of one goods, a goods without brief and the cart icon.
 */
package com.jaldenex.property.activities.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jaldenex.property.R;
import com.jaldenex.property.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarketPinTuanActivityTest {

    /**
     * Goes from the group-buy list to a running group buy's detail and pays for it as a group
     * purchase.
     */
    @Test
    public void opensARunningGroupBuyAndBuysItByGroup() {
        TestSupport.login("13800000001", "123456");
        MarketPinTuanActivity list = Robolectric.setupActivity(MarketPinTuanActivity.class);
        TestSupport.waitForVolley();
        RecyclerView goods = (RecyclerView) list.findViewById(R.id.recycler_view);
        assertEquals(2, goods.getAdapter().getItemCount());
        TestSupport.tap(goods.getChildAt(0));
        Intent open = shadowOf(list).getNextStartedActivity();
        // The list marks the detail as opened from it by setting extra_FROM to list.
        assertEquals("list", open.getStringExtra("extra_FROM"));

        MarketPinTuanDetailActivity detail = Robolectric.buildActivity(MarketPinTuanDetailActivity.class, open).setup().get();
        TestSupport.waitForVolley();
        // Detail fields are read straight off the activity, so they must stay reachable from this
        // package.
        assertEquals("¥45.00", detail.pintuanPriceTv.getText().toString());
        // Only the prefix of the countdown is checked, since the remaining time changes with the
        // clock.
        assertTrue(detail.timeCountDown.getText().toString().startsWith("距结束"));
        // Two open groups show at first and the more view adds a third.
        assertEquals(2, detail.currentListLayout.getChildCount());
        detail.moreTextview.performClick();
        assertEquals(3, detail.currentListLayout.getChildCount());
        // Joining by group sends a request first; the pay screen that follows gets the group price
        // 45.00 without the currency sign shown on the detail.
        detail.pintuanLayout.performClick();
        TestSupport.waitForVolley();
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(MarketPayForActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("45.00", pay.getStringExtra("extra_total_money"));
    }

    /**
     * Opens a goods detail that has no brief while a market main screen exists, then checks that
     * the cart icon's intent selects the cart tab both on that running screen and on a new one.
     */
    @Test
    public void aGoodsWithoutBriefAndItsCartIconOpensTheCartTab() {
        TestSupport.server();
        MarketMainActivity under = Robolectric.setupActivity(MarketMainActivity.class);
        MarketPinTuanDetailActivity detail = Robolectric.buildActivity(MarketPinTuanDetailActivity.class,
                new Intent().putExtra("extra_rid", "g213")).setup().get();
        TestSupport.waitForVolley();
        // With no brief the description is only the goods name followed by a newline.
        assertEquals("向日葵花束\n", detail.decsTv.getText().toString());
        detail.cartIv.performClick();
        Intent cart = shadowOf(detail).getNextStartedActivity();
        // The cart intent is handed to the existing main screen as a new intent; index 3 is the
        // cart tab.
        under.onNewIntent(cart);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((FragmentTabHost) under.findViewById(android.R.id.tabhost)).getCurrentTab());
        // Building a fresh main screen from the same intent checks that the start path picks the
        // cart tab as well.
        MarketMainActivity fresh = Robolectric.buildActivity(MarketMainActivity.class, cart).setup().get();
        assertEquals(3, ((FragmentTabHost) fresh.findViewById(android.R.id.tabhost)).getCurrentTab());
    }
}
