/*
 * Market group buys: the list and a group purchase of one goods.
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
public class MarketPinTuanActivityTest {

    @Test
    public void opensARunningGroupBuyAndBuysItByGroup() {
        TestSupport.login("13800000001", "123456");
        MarketPinTuanActivity list = Robolectric.setupActivity(MarketPinTuanActivity.class);
        TestSupport.waitForVolley();
        RecyclerView goods = (RecyclerView) list.findViewById(R.id.recycler_view);
        assertEquals(2, goods.getAdapter().getItemCount());
        TestSupport.tap(goods.getChildAt(0));
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("list", open.getStringExtra("extra_FROM"));

        MarketPinTuanDetailActivity detail = Robolectric.buildActivity(MarketPinTuanDetailActivity.class, open).setup().get();
        TestSupport.waitForVolley();
        assertEquals("¥45.00", detail.pintuanPriceTv.getText().toString());
        assertTrue(detail.timeCountDown.getText().toString().startsWith("距结束"));
        assertEquals(2, detail.currentListLayout.getChildCount());
        detail.moreTextview.performClick();
        assertEquals(3, detail.currentListLayout.getChildCount());
        detail.pintuanLayout.performClick();
        TestSupport.waitForVolley();
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(MarketPayForActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("45.00", pay.getStringExtra("extra_total_money"));
    }
}
