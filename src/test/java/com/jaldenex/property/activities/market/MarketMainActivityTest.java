/*
 * Market main screen: its five tabs and broadcasts, and the market sign-in.
 */
package com.jaldenex.property.activities.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.jaldenex.property.RedSunApplication;
import com.jaldenex.property.TestSupport;
import com.jaldenex.property.activities.login.LoginActivity;
import com.jaldenex.property.common.LoginSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MarketMainActivityTest {

    /**
     * Checks tab switching by local broadcasts and the back-press order: back on another tab
     * returns to tab 0 first, and only a back press on tab 0 finishes the screen.
     */
    @Test
    public void fiveTabsBroadcastsAndBackToHomeFirst() {
        TestSupport.server();
        MarketMainActivity main = Robolectric.setupActivity(MarketMainActivity.class);
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        assertEquals(5, tabs.getTabWidget().getTabCount());
        // The label is read from child 1 of the tab view at index 2, so this depends on the tab
        // layout placing its text view second.
        assertEquals("积分商城", ((TextView) ((android.view.ViewGroup) tabs.getTabWidget().getChildTabViewAt(2)).getChildAt(1)).getText());
        tabs.setCurrentTab(2);
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent(MarketMainActivity.ACTION_SEND_CHANGE_HOME));
        // The broadcast and the tab change it causes run through the main looper, so the looper is
        // idled before each tab index is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, tabs.getCurrentTab());
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent(MarketMainActivity.ACTION_SEND_CHANGE_CART));
        shadowOf(Looper.getMainLooper()).idle();
        // The cart broadcast is expected to select tab 3.
        assertEquals(3, tabs.getCurrentTab());
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, tabs.getCurrentTab());
        // The first back press only moved to tab 0, so the activity must still be alive here.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Logs in, then opens the market screen with the stored user id emptied and expects a market
     * user id, then checks that a conflict intent ends the screen and starts the login screen.
     */
    @Test
    public void signsIntoTheMarketAndConflictSendsToLogin() {
        TestSupport.login("13800000001", "123456");
        // With the saved user id cleared, the market screen started next is expected to sign in
        // and store the market user id m2001.
        LoginSession.getInstance(RedSunApplication.getInstance()).saveUserId("");
        MarketMainActivity main = Robolectric.setupActivity(MarketMainActivity.class);
        TestSupport.waitForVolley();
        assertEquals("m2001", RedSunApplication.getInstance().getMarketUserInfoId());
        // A new intent with the conflict extra set to true is expected to raise a dialog whose
        // positive button finishes the screen and opens login.
        main.onNewIntent(new Intent().putExtra("conflict", true));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
