/*
 * The points shop against the backend stand-in.
 */
package com.jaldenex.property.activities.integralshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldenex.property.R;
import com.jaldenex.property.TestSupport;
import com.jaldenex.property.activities.login.LoginActivity;
import com.jaldenex.property.entities.IntegralShopEntity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The tests use two accounts whose point balances differ, and some of them change the server's
 * integral data in place and undo it in finally blocks.
 */
@RunWith(RobolectricTestRunner.class)
public class IntegralShopTest {

    @Before
    public void setUp() {
        // Every test begins by calling TestSupport.server(), so tests that never log in still have
        // the test backend ready before a screen loads.
        TestSupport.server();
    }

    /**
     * setup() runs the activity through create, start and resume, and draining Volley afterwards
     * lets the requests fired on creation bind their results before the caller asserts.
     */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        TestSupport.waitForVolley();
        return activity;
    }

    /**
     * Uses the visible child at the same index as the view and passes position as both position
     * and id; this only picks the right view while item 0 is the first child shown.
     */
    static void tapItem(Activity activity, int listId, int position) {
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void shopPagesGoodsShowsPointsAndCategoriesAndOpensAnItem() {
        TestSupport.login("13800000001", "123456");
        IntegralShopActivity shop = start(IntegralShopActivity.class, null);
        // The header shows the first account's points and, below, three categories and a first
        // page of 15 goods.
        assertEquals("当前积分：120", ((TextView) shop.findViewById(R.id.points_text)).getText().toString());
        assertEquals(3, ((RecyclerView) shop.findViewById(R.id.type_recycler_view)).getAdapter().getItemCount());
        AdapterView<?> grid = (AdapterView<?>) shop.findViewById(R.id.goods_grid_view);
        assertEquals(15, grid.getAdapter().getCount());
        // a failed next page leaves the footer to ask again
        Runnable restore = TestSupport.failing("integral/goods/list");
        try {
            shop.findViewById(R.id.load_more_footer).performClick();
            // Idling 500 ms of main-looper time lets any delayed load-more work run before Volley
            // is drained.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            TestSupport.waitForVolley();
        } finally {
            restore.run();
        }
        // The failed page must not drop or add goods; the second footer tap then succeeds and adds
        // the remaining 2, giving 17.
        assertEquals(15, grid.getAdapter().getCount());
        shop.findViewById(R.id.load_more_footer).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TestSupport.waitForVolley();
        assertEquals(17, grid.getAdapter().getCount());
        // Position 16 is the last of the 17 goods; its detail intent carries that item's id and
        // title.
        tapItem(shop, R.id.goods_grid_view, 16);
        Intent detail = shadowOf(shop).getNextStartedActivity();
        assertEquals("202", detail.getStringExtra("id"));
        assertEquals("收纳箱", detail.getStringExtra("title"));
    }

    @Test
    public void guestTapOnHistoryAsksForLoginAndThePointsRefreshOnReturn() {
        // No login here, so the shop is opened as a guest.
        IntegralShopActivity shop = start(IntegralShopActivity.class, null);
        shop.findViewById(R.id.see_history_text).performClick();
        // A guest's tap on the history link starts the login screen for a result instead of the
        // history.
        Intent login = shadowOf(shop).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        TestSupport.login("13800000002", "654321");
        // Delivering RESULT_OK for the login request makes the shop reload the points for the
        // now-current account, so the header shows the second account's balance.
        shadowOf(shop).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals("当前积分：30", ((TextView) shop.findViewById(R.id.points_text)).getText().toString());
    }

    @Test
    public void categoryListsOnlyItsGoods() {
        // The rid extra selects the category; the list is expected to hold only that category's 5
        // goods.
        IntegralShopTypeActivity type = start(IntegralShopTypeActivity.class, new Intent().putExtra("rid", "3"));
        AdapterView<?> list = (AdapterView<?>) type.findViewById(R.id.list);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("洗车券", ((IntegralShopEntity) list.getAdapter().getItem(0)).getTitle());
        tapItem(type, R.id.list, 4);
        assertEquals("电影票", shadowOf(type).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void aFailedNextPageOfACategoryOrOfTheHistoryIsAskedAgainFromTheFooter() {
        TestSupport.login("13800000001", "123456");
        // The integral section is changed in place: each round appends a copy of goods item 10
        // with rid "3" + (10 + i), so "310" to "321", and a copy of the first exchange with order
        // ids "810" to "821", pushing both lists past a page of 15.
        com.google.gson.JsonObject integral = TestSupport.server().section("integral");
        com.google.gson.JsonArray goods = integral.getAsJsonArray("goods");
        com.google.gson.JsonArray exchanges = integral.getAsJsonArray("exchanges");
        for (int i = 0; i < 12; i++) { // category 3 and the member's exchanges past a page of 15
            // deepCopy keeps the property edits off the original element in the array.
            com.google.gson.JsonObject item = goods.get(10).getAsJsonObject().deepCopy();
            item.addProperty("rid", "3" + (10 + i));
            goods.add(item);
            com.google.gson.JsonObject exchange = exchanges.get(0).getAsJsonObject().deepCopy();
            exchange.addProperty("orderid", "8" + (10 + i));
            exchanges.add(exchange);
        }
        try {
            String[] paths = {"integral/goods/list", "integral/history"};
            Activity[] screens = {start(IntegralShopTypeActivity.class, new Intent().putExtra("rid", "3")),
                    start(IntegralShopHistoryListActivity.class, null)};
            // Both screens go through the same failing-then-retry sequence; paths[i] names the
            // request each screen pages through.
            for (int i = 0; i < 2; i++) {
                AdapterView<?> list = (AdapterView<?>) screens[i].findViewById(R.id.list);
                assertEquals(15, list.getAdapter().getCount());
                Runnable restore = TestSupport.failing(paths[i]);
                try {
                    screens[i].findViewById(R.id.load_more_footer).performClick();
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                    TestSupport.waitForVolley();
                } finally {
                    restore.run();
                }
                screens[i].findViewById(R.id.load_more_footer).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                TestSupport.waitForVolley();
                // Only growth past the first page is checked, not the exact size of the second
                // page.
                assertTrue(list.getAdapter().getCount() > 15);
            }
        } finally {
            // Removing 12 elements from the end of each array undoes the appends, even when an
            // assertion failed.
            for (int i = 0; i < 12; i++) {
                goods.remove(goods.size() - 1);
                exchanges.remove(exchanges.size() - 1);
            }
        }
    }

    @Test
    public void historyCommentMarksTheExchangeCommentedAndOffSaleShowsTheDialog() {
        TestSupport.login("13800000001", "123456");
        IntegralShopHistoryListActivity history = start(IntegralShopHistoryListActivity.class, null);
        AdapterView<?> list = (AdapterView<?>) history.findViewById(R.id.list);
        // Item 0 is an exchange that can still be commented and item 1 is off sale; tapping the
        // off-sale one shows a dialog instead of opening a screen.
        assertEquals(4, list.getAdapter().getCount());
        tapItem(history, R.id.list, 1);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        tapItem(history, R.id.list, 0);
        // The detail is opened for a result with the comment flag set, so it offers the comment
        // box.
        Intent open = shadowOf(history).getNextStartedActivityForResult().intent;
        assertTrue(open.getBooleanExtra("comment", false));
        IntegralShopDetailActivity detail = start(IntegralShopDetailActivity.class, open);
        ((EditText) detail.findViewById(R.id.comment_edit)).setText("好用");
        detail.findViewById(R.id.submit_button).performClick();
        TestSupport.waitForVolley();
        // Submitting the comment sets RESULT_OK; the test passes that result back to the history
        // by hand with receiveResult.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        shadowOf(history).receiveResult(open, Activity.RESULT_OK, null);
        TestSupport.waitForVolley();
        // After the reload triggered by the result, the commented exchange is flagged "Y".
        assertEquals("Y", ((IntegralShopEntity) list.getAdapter().getItem(0)).getIscomment());
    }

    @Test
    public void detailShowsTheGoodsWithoutACommentBox() {
        IntegralShopDetailActivity detail = start(IntegralShopDetailActivity.class,
                IntegralShopDetailActivity.makeIntent(RuntimeEnvironment.getApplication(), "洗衣液", "218", "", false, 2));
        // Opened from this makeIntent call, the detail shows the title and points on two lines and
        // keeps the comment box hidden.
        assertEquals("洗衣液\n20积分", ((TextView) detail.findViewById(R.id.detail_text)).getText().toString());
        assertFalse(detail.findViewById(R.id.comment_edit).isShown());
    }

    @Test
    public void filterKeepsThePickedCategoryInThePickedOrderAndShowsThemCheckedAgain() {
        IntegralShopActivity shop = start(IntegralShopActivity.class, null);
        // The filter button is the first child of the action bar's right container rather than a
        // view with its own id.
        View filterView = ((ViewGroup) shop.findViewById(R.id.xt_action_bar_right)).getChildAt(0);
        filterView.performClick();
        Intent open = shadowOf(shop).getNextStartedActivityForResult().intent;
        FilterTypeActivity filter = start(FilterTypeActivity.class, open);
        // One item is picked in each of the two grids, then have_type confirms the choice.
        tapItem(filter, R.id.gvgridView, 1);
        tapItem(filter, R.id.gvgridView_other, 0);
        filter.findViewById(R.id.have_type).performClick();
        // The filter's result intent is handed to the shop as the result of the request it
        // started.
        shadowOf(shop).receiveResult(open, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        TestSupport.waitForVolley();
        AdapterView<?> grid = (AdapterView<?>) shop.findViewById(R.id.goods_grid_view);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            titles.append(((IntegralShopEntity) grid.getAdapter().getItem(i)).getTitle()).append(' ');
        }
        // The titles must come in exactly this order; append adds a space after each, including
        // the last.
        assertEquals("牛奶 坚果礼盒 大米5kg 食用油 挂面 ", titles.toString());
        filterView.performClick();
        // Reopened from the shop's new intent, the filter shows both earlier picks checked, so the
        // shop passes them back in that intent.
        filter = start(FilterTypeActivity.class, shadowOf(shop).getNextStartedActivityForResult().intent);
        assertTrue(((AbsListView) filter.findViewById(R.id.gvgridView)).isItemChecked(1));
        assertTrue(((AbsListView) filter.findViewById(R.id.gvgridView_other)).isItemChecked(0));
    }
}
