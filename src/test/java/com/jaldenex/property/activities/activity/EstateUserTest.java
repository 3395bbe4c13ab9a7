/*
 * The estate screens of the logged-in user's own records, against the backend stand-in.
 */
package com.jaldenex.property.activities.activity;

import static com.jaldenex.property.activities.activity.EstateTest.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.jaldenex.property.R;
import com.jaldenex.property.TestSupport;
import com.jaldenex.property.activities.houseinspector.HouseInspectorActivity;
import com.jaldenex.property.activities.rentalcenter.MyReleaseListActivity;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.base.JsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each test logs in through TestSupport before starting a screen, so the screen reads whichever
 * account is current when it is created; the second account is the one expected to have no
 * records, and the first is the one that has them.
 */
@RunWith(RobolectricTestRunner.class)
public class EstateUserTest {

    @Test
    public void cardTicketsOfTheUserOrTheEmptyView() {
        // With the second account current, the card ticket list loads nothing, so the empty view
        // is expected to be visible.
        TestSupport.login("13800000002", "654321");
        CardTicketActivity none = start(CardTicketActivity.class, null);
        assertEquals(View.VISIBLE, none.findViewById(R.id.xt_empty_view).getVisibility());
        TestSupport.login("13800000001", "123456");
        // Logging in again only affects screens started afterwards, so a new activity is started
        // to load the first account's tickets; the test expects two rows.
        CardTicketActivity mine = start(CardTicketActivity.class, null);
        assertEquals(2, ((RecyclerView) mine.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void rentalListingsOfTheUserOrTheEmptyViewWithRetry() {
        TestSupport.login("13800000002", "654321");
        MyReleaseListActivity none = start(MyReleaseListActivity.class, null);
        assertEquals(View.VISIBLE, none.findViewById(R.id.xt_empty_view).getVisibility());
        TestSupport.login("13800000001", "123456");
        // The click goes to the same activity that showed the empty view: tapping the empty view
        // retries the load, now with the first account current, and waitForVolley lets that
        // request finish before the list is counted.
        none.findViewById(R.id.xt_empty_view).performClick();
        TestSupport.waitForVolley();
        assertEquals(1, ((ListView) none.findViewById(R.id.listView_rental_center_my_release_list)).getAdapter().getCount());
    }

    @Test
    public void inspectionPageCarriesTheUserAndRelaysPageMessages() {
        TestSupport.login("13800000001", "123456");
        // The inspection screen builds its URL from the current login when it starts, so the login
        // must come first.
        HouseInspectorActivity page = start(HouseInspectorActivity.class, null);
        WebView web = (WebView) page.findViewById(R.id.web_view);
        // The loaded URL is expected to append the user id, community id and token of the
        // logged-in account as query parameters, in exactly this order.
        assertEquals(UrlConstants.HOUSE_INSPECTOR_URL + "?userid=u1001&communityid=c01&token=tk-u1001",
                shadowOf(web).getLastLoadedUrl());
        ((JsBridge) shadowOf(web).getJavascriptInterface(JsBridge.NATIVE_NAME))
                .send("{\"handlerName\":\"jsToMobileCallBack\",\"data\":{\"method\":\"8899\",\"title\":\"验房报告\",\"subtitle\":\"3号楼\",\"url\":\"\"}}");
        // The JSON message above is delivered through the interface registered under
        // JsBridge.NATIVE_NAME as if the page had sent it; draining Volley lets any work it queued
        // finish before the started intent is read.
        TestSupport.waitForVolley();
        Intent next = shadowOf(page).getNextStartedActivity();
        // The handler is expected to open a system chooser whose wrapped intent carries the
        // message's title as its subject.
        assertEquals(Intent.ACTION_CHOOSER, next.getAction());
        assertEquals("验房报告", ((Intent) next.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
