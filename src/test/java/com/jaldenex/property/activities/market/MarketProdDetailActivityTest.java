/*
 * Market goods detail: goods, store, evaluations and their paging, collecting (and my collections),
 * the cart and buying at once.
 */
package com.jaldenex.property.activities.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.library.BaseQuickAdapter;
import com.jaldenex.property.R;
import com.jaldenex.property.TestSupport;
import com.jaldenex.property.adapters.MarketCartAdapter;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MarketProdDetailActivityTest {

    /**
     * Set by open and read by each test after it.
     */
    private MarketProdDetailActivity activity;

    /**
     * Logs in first, then builds the detail screen for one goods id passed under extra_goods_id
     * and waits so the goods data has arrived.
     */
    private MarketProdDetailActivity open(String goodsId) {
        TestSupport.login("13800000001", "123456");
        activity = Robolectric.buildActivity(MarketProdDetailActivity.class, new Intent().putExtra("extra_goods_id", goodsId)).setup().get();
        TestSupport.waitForVolley();
        return activity;
    }

    /**
     * Reads a text view's content under any root, used both for pager pages and for the pay
     * screen's decor view.
     */
    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void goodsPageShowsTheGoodsStoreAndFeaturedEvaluation() {
        open("g201");
        // Fragment 0 of the activity's fragment manager is the goods page; pages are looked up by
        // index, so this depends on their order.
        View page = activity.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("苏打饼干", text(page, R.id.prod_title_tv));
        assertEquals("满99减10", text(page, R.id.coupon_second_tv));
        // This goods has no third tag, so that tag's layout is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.tag_third_layout).getVisibility());
        assertEquals("鲜果坊", text(page, R.id.store_name_tv));
        // The count 3 matches the three evaluations paged in on the evaluation tab.
        assertEquals("商品评价(3)", text(page, R.id.evaluate_num_tv));
        assertEquals("小王", text(page, R.id.nick_name_tv));
        page.findViewById(R.id.into_store_tv).performClick();
        // Entering the store passes the store id s1.
        assertEquals("s1", shadowOf(activity).getNextStartedActivity().getStringExtra("extra_store_id"));
        page.findViewById(R.id.all_pinglun_tv).performClick();
        // All evaluations switches the pager to index 2, the evaluation page.
        assertEquals(2, activity.viewPage.getCurrentItem());
    }

    @Test
    public void evaluationTabCountsEachKindAndStopsItsSpinner() {
        open("g201");
        activity.viewPage.setCurrentItem(2);
        TestSupport.waitForVolley();
        View page = activity.getSupportFragmentManager().getFragments().get(2).getView();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recycler_view);
        // Row 0 of the evaluation list is a header holding its own list of evaluation kinds, and
        // its fourth kind shows the bad-review count 1.
        RecyclerView kinds = (RecyclerView) list.getChildAt(0).findViewById(R.id.recycler_view);
        assertEquals("差评1", text(kinds.getChildAt(3), R.id.history_tv));
        // Scrolling to position 4 reaches the end of the rows, which is expected to start the load
        // of page 2.
        list.scrollToPosition(4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.waitForVolley();
        // header, three evaluations, and the load-more of page 2 ends the list
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("没有更多了", ((TextView) list.findViewHolderForAdapterPosition(4).itemView).getText().toString());
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) page.findViewById(R.id.swiprefresh_view);
        // Refreshing is switched on by hand first, so the test can see the reply switch it off.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) activity.getSupportFragmentManager().getFragments().get(2)).onRefresh();
        TestSupport.waitForVolley();
        assertFalse(swipe.isRefreshing());
        // leaving the page before its reply comes
        android.support.v4.app.Fragment evaluations = activity.getSupportFragmentManager().getFragments().get(2);
        ((SwipeRefreshLayout.OnRefreshListener) evaluations).onRefresh();
        // The fragment is removed synchronously while its refresh request is still pending; the
        // wait after it lets that reply arrive with no page left, and the test passes only if
        // nothing throws.
        activity.getSupportFragmentManager().beginTransaction().remove(evaluations).commitNow();
        TestSupport.waitForVolley();
    }

    /**
     * Collects a goods, sees it among my collections, un-collects it and sees that list shrink
     * after a resume, then adds the goods to the cart and finds it on the cart tab.
     */
    @Test
    public void collectsAndPutsIntoTheCart() {
        open("g206");
        activity.collectTv.performClick();
        TestSupport.waitForVolley();
        assertEquals("已收藏", activity.collectTv.getText().toString());
        // The controller is kept so the collections screen can be paused and resumed later.
        ActivityController<MarketMyCollectActivity> mine = Robolectric.buildActivity(MarketMyCollectActivity.class).setup();
        TestSupport.waitForVolley();
        List<?> collected = ((BaseQuickAdapter<?>) ((RecyclerView) mine.get().findViewById(R.id.recycler_view)).getAdapter()).getData();
        assertTrue(collected.size() > 0);
        // The count is taken while the goods is collected, so un-collecting should leave one
        // fewer.
        int before = collected.size();
        activity.collectTv.performClick();
        TestSupport.waitForVolley();
        // Pausing then resuming is expected to reload the collections.
        mine.pause().resume();
        TestSupport.waitForVolley();
        assertEquals(before - 1, ((BaseQuickAdapter<?>) ((RecyclerView) mine.get().findViewById(R.id.recycler_view)).getAdapter()).getData().size());
        activity.intoCartTv.performClick();
        TestSupport.waitForVolley();
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        MarketMainActivity market = Robolectric.setupActivity(MarketMainActivity.class);
        ((FragmentTabHost) market.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        TestSupport.waitForVolley();
        // The cart fragment is found by its tag cart; its expandable list has groups with goods as
        // children, and the loops walk every group and child to gather all goods names.
        MarketCartAdapter cart = (MarketCartAdapter) ((MarketCartFragment) market.getSupportFragmentManager()
                .findFragmentByTag("cart")).expandableListView.getExpandableListAdapter();
        StringBuilder names = new StringBuilder();
        for (int g = 0; g < cart.getGroupCount(); g++) {
            for (int c = 0; c < cart.getChildrenCount(g); c++) {
                names.append(cart.getChild(g, c).getGoodsName());
            }
        }
        assertTrue(names.toString().contains("苏打水"));
    }

    /**
     * Buys a goods at once, pays, and expects the new order in my orders at position 2 with the
     * waiting-for-shipping status.
     */
    @Test
    public void buysAtOnceAndThePaidOrderWaitsForShipping() {
        open("g209");
        activity.buyTv.performClick();
        TestSupport.waitForVolley();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        // The total handed to the pay screen is the goods price 19.90 for one piece.
        assertEquals("19.90", pay.getStringExtra("extra_total_money"));
        MarketPayForActivity payFor = Robolectric.buildActivity(MarketPayForActivity.class, pay).setup().get();
        // The pay info is read from the decor view, and the order number shown is expected to
        // start with 202611.
        assertTrue(text(payFor.getWindow().getDecorView(), R.id.pay_info_tv).startsWith("订单号：202611"));
        payFor.findViewById(R.id.pay_btn).performClick();
        TestSupport.waitForVolley();
        MarketMyOrderActivity orders = Robolectric.buildActivity(MarketMyOrderActivity.class,
                new Intent().putExtra("extra_current_position", 2)).setup().get();
        TestSupport.waitForVolley();
        RecyclerView list = (RecyclerView) orders.findViewById(R.id.recycler_view);
        View last = list.getChildAt(list.getChildCount() - 2); // above the load-more footer
        // The row shows the goods name followed by its quantity 1.
        assertEquals("赣南脐橙 ×1", text(last, R.id.goods_tv));
        assertEquals("待发货", text(last, R.id.status_tv));
    }
}
