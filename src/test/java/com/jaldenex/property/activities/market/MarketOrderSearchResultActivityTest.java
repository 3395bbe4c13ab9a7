/*
 * Market order search results: from my orders, paging, cancelling, evaluating and buying an order again.
 */
package com.jaldenex.property.activities.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldenex.property.R;
import com.jaldenex.property.TestSupport;
import com.jaldenex.property.adapters.MarketOrderAdapter;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MarketOrderSearchResultActivityTest {

    /**
     * Pages my orders to the eleventh order, then opens the search from the action bar, submits
     * without typing anything and pages the results the same way.
     */
    @Test
    public void myOrdersSearchAllAndTheEleventhComesOnLoadMore() {
        TestSupport.login("13800000002", "654321");
        MarketMyOrderActivity mine = Robolectric.setupActivity(MarketMyOrderActivity.class);
        TestSupport.waitForVolley();
        RecyclerView orders = (RecyclerView) mine.findViewById(R.id.recycler_view);
        // Scrolling to position 10 brings the end of the first page into view, which is expected
        // to start a load-more; idling the looper for a second runs delayed main-thread work
        // before the reply is awaited.
        orders.scrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.waitForVolley();
        // Item 10 is the first order of page two.
        assertEquals("20261118", ((MarketOrderAdapter) orders.getAdapter()).getItem(10).getOrderId());
        ((ViewGroup) mine.findViewById(R.id.xt_action_bar_right)).getChildAt(0).performClick();
        // The search screen is built from the intent started by the first child of the right
        // action-bar area.
        MarketOrderSearchActivity search = Robolectric.buildActivity(MarketOrderSearchActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        search.findViewById(R.id.submit_btn).performClick();
        MarketOrderSearchResultActivity activity = Robolectric.buildActivity(MarketOrderSearchResultActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        TestSupport.waitForVolley();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        list.scrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.waitForVolley();
        // ten a page: the eleventh order and the end of the list
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("20261118", ((MarketOrderAdapter) list.getAdapter()).getItem(10).getOrderId());
    }

    /**
     * Searches by an order number, cancels the first order, which is awaiting payment, and expects
     * its status to change and a local cancel broadcast to be sent.
     */
    @Test
    public void cancelledOrderShowsCancelledOnReload() {
        TestSupport.login("13800000001", "123456");
        // A one-element array lets the anonymous receiver set a flag the test can read, since
        // captured locals must be effectively final.
        final boolean[] told = {false};
        // The receiver is registered on the application's local broadcast manager before the
        // screen opens, so a broadcast sent on cancelling is caught.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told[0] = true;
            }
        }, new IntentFilter("action_send_updata_cancel"));
        MarketOrderSearchResultActivity activity = Robolectric.buildActivity(MarketOrderSearchResultActivity.class,
                new Intent().putExtra("extra_key_word", "20261101")).setup().get();
        TestSupport.waitForVolley();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // The order-number keyword is expected to match two orders.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("待付款", ((TextView) list.getChildAt(0).findViewById(R.id.status_tv)).getText().toString());
        list.getChildAt(0).findViewById(R.id.cancel_tv).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitForVolley();
        // The same first row is read after the reply, so it is expected to be updated with the
        // cancelled status.
        assertEquals("已取消", ((TextView) list.getChildAt(0).findViewById(R.id.status_tv)).getText().toString());
        assertTrue(told[0]);
    }

    /**
     * Confirms receipt of an order found by goods name, checks that a stale confirm is refused,
     * then evaluates the order and buys it again.
     */
    @Test
    public void receivedOrderIsEvaluatedAndBoughtAgain() {
        TestSupport.login("13800000001", "123456");
        MarketOrderSearchResultActivity activity = Robolectric.buildActivity(MarketOrderSearchResultActivity.class,
                new Intent().putExtra("extra_key_word", "苏打饼干")).setup().get();
        TestSupport.waitForVolley();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        list.getChildAt(0).findViewById(R.id.confirm_tv).performClick();
        // This first confirm dialog is kept unanswered, to be confirmed later after the order's
        // status has already changed.
        AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // A second confirm opens a new dialog, which is answered at once.
        list.getChildAt(0).findViewById(R.id.confirm_tv).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitForVolley();
        // a second confirm of the received order is refused
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitForVolley();
        // The refusal of the late confirm is expected to surface as a toast with the
        // status-changed message.
        assertEquals("订单状态已变化", ShadowToast.getTextOfLatestToast());
        list.getChildAt(0).findViewById(R.id.evaluate_tv).performClick();
        // Evaluate starts an activity for a result, so the next started-for-result intent builds
        // the evaluation screen.
        MarketEvaluteActivity evaluate = Robolectric.buildActivity(MarketEvaluteActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        evaluate.findViewById(R.id.submit_btn).performClick();
        TestSupport.waitForVolley();
        // The result is delivered by hand with request code 10 and no data; the list is expected
        // to reload and show the order as completed.
        activity.onActivityResult(10, Activity.RESULT_OK, null);
        TestSupport.waitForVolley();
        assertEquals("已完成", ((TextView) list.getChildAt(0).findViewById(R.id.status_tv)).getText().toString());
        list.getChildAt(0).findViewById(R.id.buy_again_tv).performClick();
        TestSupport.waitForVolley();
        // Buy again is expected to answer with the re-added-to-cart toast.
        assertEquals("已重新加入购物车!", ShadowToast.getTextOfLatestToast());
    }
}
