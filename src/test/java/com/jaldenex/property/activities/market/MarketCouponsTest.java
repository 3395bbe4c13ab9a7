/*
 * Coupons: the centre, the user's coupons, a store's coupons and the chooser of an order.
 */
package com.jaldenex.property.activities.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.library.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaldenex.property.R;
import com.jaldenex.property.TestSupport;
import com.jaldenex.property.activities.login.LoginActivity;
import com.jaldenex.property.entities.market.MarketMyCouponResponse;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MarketCouponsTest {

    /**
     * Drains Volley before returning the list, so rows loaded on creation are already bound.
     */
    private static RecyclerView rows(Activity activity) {
        TestSupport.waitForVolley();
        return (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    /**
     * Taps the row's receive button, waits for the claim request and returns the latest toast
     * text, which stays null if no toast was shown.
     */
    private static String claim(RecyclerView rows, int position) {
        TestSupport.tap(rows.getChildAt(position).findViewById(R.id.receive_tv));
        TestSupport.waitForVolley();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aCouponClaimedInTheCentreIsListedUnusedAndOnlyOnce() {
        TestSupport.login("13800000001", "123456");
        RecyclerView centre = rows(Robolectric.setupActivity(MarketCouponsCenterActivity.class));
        assertEquals("领取成功", claim(centre, 0));
        // Claiming the same coupon twice is refused with an already-claimed message.
        assertTrue(claim(centre, 0).contains("已领取过"));

        MarketMyCouponActivity mine = Robolectric.setupActivity(MarketMyCouponActivity.class);
        TestSupport.waitForVolley();
        boolean listed = false;
        // Scans every fragment the manager holds for the unused tab instead of going through the
        // pager; listed turns true when any row's amount is "5".
        for (Fragment tab : mine.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MarketCouponFragment1) {
                RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.recycler_view);
                for (Object row : ((BaseQuickAdapter<?>) list.getAdapter()).getData()) {
                    listed |= "5".equals(((MarketMyCouponResponse.ListBean) row).getAmount());
                }
            }
        }
        assertTrue(listed);
    }

    /**
     * Switches the pager to the tab without animation, drains Volley so the tab's load completes,
     * and returns what the adapter's getItem gives for that position.
     */
    private static Fragment tab(MarketMyCouponActivity mine, int position) {
        ViewPager pager = (ViewPager) mine.findViewById(R.id.view_page);
        pager.setCurrentItem(position, false);
        TestSupport.waitForVolley();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    private static int rowCount(Fragment tab) {
        // Counts the adapter's data list, so footer rows such as the load-more view are not
        // included.
        return ((BaseQuickAdapter<?>) ((RecyclerView) tab.getView().findViewById(R.id.recycler_view)).getAdapter()).getData().size();
    }

    /**
     * Idles a second of main-looper time, drains Volley, then idles again: delayed load-more work
     * runs, its request finishes, and the UI updates the response posts run too.
     */
    private static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.waitForVolley();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aFailedNextPageOfMyCouponsIsAskedAgainFromItsFooter() {
        TestSupport.login("13800000001", "123456");
        JsonArray held = TestSupport.server().section("market3").getAsJsonArray("userCoupons");
        // status is String.valueOf(2 + i % 3), cycling "2", "3", "4" (i = 0, 1, 2), so 39 copies
        // give 13 per status and each of the three tabs gets more than 12 rows.
        for (int i = 0; i < 39; i++) { // 13 of each status: unused, used, expired
            JsonObject copy = held.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("status", String.valueOf(2 + i % 3));
            held.add(copy);
        }
        try {
            MarketMyCouponActivity mine = Robolectric.setupActivity(MarketMyCouponActivity.class);
            for (int position = 0; position < 3; position++) {
                RecyclerView list = (RecyclerView) tab(mine, position).getView().findViewById(R.id.recycler_view);
                Runnable restore = TestSupport.failing("market/coupon/mine");
                try {
                    // Scrolling to position 12 triggers the next page while that path is failing.
                    list.scrollToPosition(12);
                    frames();
                } finally {
                    restore.run();
                }
                // After the failure, position 12 holds the row that asks again; tapping it retries
                // with the path working.
                TestSupport.tap(list.findViewHolderForAdapterPosition(12).itemView);
                frames();
                assertTrue(rowCount(tab(mine, position)) > 12);
            }
        } finally {
            // Removing the 39 appended copies from the end restores the held coupons for later
            // tests.
            for (int i = 0; i < 39; i++) {
                held.remove(held.size() - 1);
            }
        }
    }

    @Test
    public void myCouponsRefreshedWhileTheNextPageIsAskedShowEachRowOnce() throws Exception {
        TestSupport.login("13800000001", "123456");
        MarketMyCouponActivity mine = Robolectric.setupActivity(MarketMyCouponActivity.class);
        // Tab 1 holds the used coupons, which the test expects to be a single row.
        MarketCouponFragment2 used = (MarketCouponFragment2) tab(mine, 1);
        used.onRefresh();
        // The sleep leaves the refresh request in flight when the next page is asked for; a row
        // count of 1 shows the overlapping loads do not list a row twice.
        Thread.sleep(500);
        used.onLoadMoreRequested();
        TestSupport.waitForVolley();
        assertEquals(1, rowCount(used));
    }

    @Test
    public void leavingMyCouponsBeforeTheirLoadFailsDoesNotCrash() {
        TestSupport.login("13800000001", "123456");
        Runnable restore = TestSupport.failing("market/coupon/mine");
        try {
            // The screen is destroyed before its failing load returns; draining Volley afterwards
            // delivers the failure to the destroyed screen, and the test passes if nothing throws.
            Robolectric.buildActivity(MarketMyCouponActivity.class).setup().destroy();
            TestSupport.waitForVolley();
        } finally {
            restore.run();
        }
    }

    @Test
    public void claimingWithoutLoginOpensGuestLogin() {
        TestSupport.server();
        MarketCouponsCenterActivity centre = Robolectric.setupActivity(MarketCouponsCenterActivity.class);
        // As a guest, tapping receive starts the login screen with a plain start, not for a
        // result.
        TestSupport.tap(rows(centre).getChildAt(0).findViewById(R.id.receive_tv));
        assertEquals(LoginActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStoreCouponClaimedIsChosenForAnOrder() {
        TestSupport.login("13800000002", "654321");
        Intent store = new Intent().putExtra("extra_store_id", "s1");
        RecyclerView coupons = rows(Robolectric.buildActivity(MarketStoreCouponsListActivity.class, store).setup().get());
        assertEquals("领取成功", claim(coupons, 0));

        // The chooser gets the store id, an order price of 60 and the caller's position 2, which
        // it echoes back as extra_back_position.
        Intent order = new Intent().putExtra("extra_store_id", "s1").putExtra("extra_store_price", "60").putExtra("extra_position", 2);
        MarketCouponChooseActivity choose = Robolectric.buildActivity(MarketCouponChooseActivity.class, order).setup().get();
        // Tapping the first coupon picks it; the back press then returns the choice with
        // RESULT_OK.
        TestSupport.tap(rows(choose).getChildAt(0));
        choose.onBackPressed();
        Intent result = shadowOf(choose).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals("5", result.getStringExtra("extra_coupon_ammount"));
        assertEquals(2, result.getIntExtra("extra_back_position", -1));

        // the earlier choice comes back pre-checked; an order too small for it shows the empty image
        order.putExtra("extra_market_coupon_id", result.getStringExtra("extra_coupon_id"));
        // Passing the earlier coupon id makes the chooser start with it checked, so going back at
        // once returns the same id.
        MarketCouponChooseActivity again = Robolectric.buildActivity(MarketCouponChooseActivity.class, order).setup().get();
        rows(again);
        again.onBackPressed();
        assertEquals(result.getStringExtra("extra_coupon_id"), shadowOf(again).getResultIntent().getStringExtra("extra_coupon_id"));
        // At an order price of 10 the test expects no coupon of the store to apply, so the chooser
        // shows its empty image.
        order.putExtra("extra_store_price", "10");
        MarketCouponChooseActivity small = Robolectric.buildActivity(MarketCouponChooseActivity.class, order).setup().get();
        rows(small);
        assertEquals(View.VISIBLE, small.findViewById(R.id.empty_img).getVisibility());
    }
}
