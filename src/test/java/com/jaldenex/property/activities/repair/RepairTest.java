/*
 * The repair screens against the backend stand-in.
 */
package com.jaldenex.property.activities.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.jaldenex.property.activities.integralshop.IntegralShopTest.start;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldenex.property.R;
import com.jaldenex.property.TestSupport;
import com.jaldenex.property.activities.repair.macro.AdditionalInfoFragment;
import com.jaldenex.property.activities.repair.macro.FragmentFactory;
import com.jaldenex.property.activities.repair.macro.RequiredInfoFragment;
import com.jaldenex.property.activities.repairservice.RepairEvaluateActivity;
import com.jaldenex.property.activities.repairservice.RepairHistoryNewActivity;
import com.jaldenex.property.activities.repairthird.RepairDetailThirdActivity;
import com.jaldenex.property.activities.repairthird.RepairHistoryThirdActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RepairTest {

    /**
     * JUnit runs this before each test method, so whatever TestSupport.server() prepares is in
     * place before any activity below is started.
     */
    @Before
    public void setUp() {
        TestSupport.server();
    }

    /**
     * Builds the row view straight from the list's adapter with a null convertView, so the view is
     * new and not a child of the ListView.
     */
    static View row(Activity activity, int listId, int position) {
        ListView list = (ListView) activity.findViewById(listId);
        // Because the row is detached, performClick on it fires only click listeners the adapter
        // set on the row view itself, never the ListView's item-click listener.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void recordsOfTheUserOpenTheirDetail() {
        TestSupport.login("13800000001", "123456");
        RepairHistoryActivity records = start(RepairHistoryActivity.class, null);
        assertEquals(3, ((ListView) records.findViewById(R.id.list)).getAdapter().getCount());
        row(records, R.id.list, 0).performClick();
        // getNextStartedActivityForResult only sees activities opened with startActivityForResult;
        // if the row used plain startActivity this is null and reading intent throws.
        Intent open = shadowOf(records).getNextStartedActivityForResult().intent;
        // Starting the detail with the captured intent gives it the same extras the row put there.
        RepairDetailActivity detail = start(RepairDetailActivity.class, open);
        assertTrue(((TextView) detail.findViewById(R.id.detail_text)).getText().toString().contains("厨房水管漏水"));
    }

    @Test
    public void thirdPartyRecordsOfOneHouseOpenTheirDetail() {
        RepairHistoryThirdActivity records = start(RepairHistoryThirdActivity.class, new Intent().putExtra("house_id", "h1"));
        assertEquals(3, ((ListView) records.findViewById(R.id.list)).getAdapter().getCount());
        // Position 1 is the second row, whose record the next assertions expect to carry rid
        // "t12".
        row(records, R.id.list, 1).performClick();
        Intent open = shadowOf(records).getNextStartedActivityForResult().intent;
        assertEquals(RepairDetailThirdActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("t12", open.getStringExtra("rid"));
    }

    @Test
    public void thirdPartyPageThatFailedToLoadIsAskedForAgain() {
        RepairHistoryThirdActivity records = start(RepairHistoryThirdActivity.class, new Intent().putExtra("house_id", "h3"));
        // The Runnable undoes the failure set up for this path; the finally block runs it even if
        // the first loadMore throws, so the retry below reaches a working list call.
        Runnable restore = TestSupport.failing("repair/third/list");
        try {
            loadMore(records);
        } finally {
            restore.run();
        }
        // The second click on the same footer must request the page again for the count below to
        // be reached.
        loadMore(records);
        assertEquals(11, ((ListView) records.findViewById(R.id.list)).getAdapter().getCount());
    }

    private static void loadMore(Activity activity) {
        activity.findViewById(R.id.load_more_footer).performClick();
        // Runs main-looper tasks due within the next second, including ones posted with a delay,
        // before TestSupport.waitForVolley is called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.waitForVolley();
    }

    @Test
    public void evaluatedWorkOrderIsNoLongerOfferedForEvaluation() {
        RepairHistoryNewActivity host = start(RepairHistoryNewActivity.class, new Intent().putExtra("ResID", "R01").putExtra("OrgID", "O1"));
        RecyclerView orders = (RecyclerView) host.findViewById(R.id.recycler_view);
        assertEquals(3, orders.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
        // would throw here; position 1 is the order expected to carry WOID "W1002".
        TestSupport.tap(orders.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.button_evaluate));
        Intent open = null;
        // Drains every queued started intent and keeps the last that targets
        // RepairEvaluateActivity, skipping any others; if none matches, open stays null and the
        // next assertion throws.
        for (Intent next; (next = shadowOf(host).getNextStartedActivity()) != null; ) {
            open = next.getComponent().getClassName().equals(RepairEvaluateActivity.class.getName()) ? next : open;
        }
        assertEquals("W1002", open.getStringExtra("WOID"));
        RepairEvaluateActivity evaluate = start(RepairEvaluateActivity.class, open);
        ((EditText) evaluate.findViewById(R.id.comment_edit)).setText("及时");
        evaluate.findViewById(R.id.submit_button).performClick();
        TestSupport.waitForVolley();
        // The submit must finish the evaluate screen with RESULT_OK, as the host is told below.
        assertEquals(Activity.RESULT_OK, shadowOf(evaluate).getResultCode());
        // Robolectric finds the request code from this same intent, so it must be the one the host
        // passed to startActivityForResult; the host's onActivityResult then runs as if the
        // evaluate screen had returned.
        shadowOf(host).receiveResult(open, Activity.RESULT_OK, null);
        TestSupport.waitForVolley();
        // The holder is fetched again because the host may have rebound its rows after the result.
        TextView button = (TextView) orders.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.button_evaluate);
        assertEquals("已评价", button.getText().toString());
        TestSupport.tap(button);
        // Drains the intents the second tap started; the loop also passes when the tap starts
        // nothing at all.
        for (Intent next; (next = shadowOf(host).getNextStartedActivity()) != null; ) {
            assertTrue(!next.getComponent().getClassName().equals(RepairEvaluateActivity.class.getName()));
        }
    }

    @Test
    public void noWorkOrdersShowTheEmptyImage() {
        // R99 is expected to yield no work orders; no OrgID extra is passed here.
        RepairHistoryNewActivity host = start(RepairHistoryNewActivity.class, new Intent().putExtra("ResID", "R99"));
        assertEquals(View.VISIBLE, host.findViewById(R.id.empty_img).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void fragmentFactoryMakesTheTwoTabs() {
        assertTrue(FragmentFactory.create(1) instanceof RequiredInfoFragment);
        assertTrue(FragmentFactory.create(2) instanceof AdditionalInfoFragment);
        // Any number other than 1 or 2 is expected to give null rather than a fragment.
        assertNull(FragmentFactory.create(3));
    }
}
