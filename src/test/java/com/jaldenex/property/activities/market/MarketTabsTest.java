/*
 * Market tabs: home, categories, points shop, cart, and the home category grid with its empty view.
 */
package com.jaldenex.property.activities.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;

import com.jaldenex.property.RedSunApplication;
import com.jaldenex.property.TestSupport;
import com.jaldenex.property.activities.integralshop.IntegralShopDetailActivity;
import com.jaldenex.property.activities.integralshop.IntegralShopTypeActivity;
import com.jaldenex.property.adapters.MarketCartAdapter;
import com.jaldenex.property.common.LoginSession;
import com.jaldenex.server.StubServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MarketTabsTest {

    /**
     * Holds the activity from the last open(), so next() reads intents started from it.
     */
    private MarketMainActivity main;

    /** Opens the market on a tab and waits for its replies. */
    @SuppressWarnings("unchecked")
    private <T> T open(int tab, String tag) {
        // The cast is unchecked: a tag that names another tab's fragment fails only where the
        // result is assigned. The tags used are 0 "homepage", 1 "categroy", 2 "integer" and 3
        // "cart".
        TestSupport.server();
        main = Robolectric.setupActivity(MarketMainActivity.class);
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
        TestSupport.waitForVolley();
        return (T) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Throws a NullPointerException if nothing was started, and fails if another screen was
     * started.
     */
    private Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void homeShowsTheHomeStoreAndItsGoods() {
        MarketHomeFragment home = open(0, "homepage");
        assertEquals("鲜果坊", home.storeNameTv.getText().toString());
        // The home store's goods fill seven adapter rows; row 1 is g202.
        assertEquals(7, home.recyclerView.getAdapter().getItemCount());
        TestSupport.tap(home.recyclerView.getChildAt(1));
        assertEquals("g202", next(main, MarketProdDetailActivity.class).getStringExtra("extra_goods_id"));
        home.mAttentionSearchEdit.performClick();
        next(main, MarketSearchHistoryActivity.class);
    }

    @Test
    public void categoryPanesOpenTheProductsOfAChild() {
        MarketCategoryFragment category = open(1, "categroy");
        assertEquals(2, category.leftRecycleView.getAdapter().getItemCount());
        // 休闲零食 (饼干, 薯片) and 酒水饮料 (矿泉水): two headers and three children
        assertEquals(5, category.rightRecycleView.getAdapter().getItemCount());
        // The second top category has one header and one child, 矿泉水, so the right pane shows two
        // rows, and position 1 is that child, type "211".
        TestSupport.tap(category.leftRecycleView.getChildAt(1));
        TestSupport.waitForVolley();
        assertEquals(2, category.rightRecycleView.getAdapter().getItemCount());
        category.rightRecycleView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("211", next(main, MarketProdListActivity.class).getStringExtra("extra_type_id"));
    }

    @Test
    public void integralShopPagesItsGoodsAndOpensThem() {
        IntegralShopFragment shop = open(2, "integer");
        assertEquals(15, shop.gridView.getAdapter().getCount());
        // a failed next page is told and asked for again at the grid's end
        Runnable restore = TestSupport.failing("integral/goods/list");
        try {
            // Selecting the last of the fifteen goods scrolls to the grid's end. Idling one second
            // lets any delayed work on the main looper run before the failing reply arrives.
            shop.gridView.setSelection(14);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            TestSupport.waitForVolley();
        } finally {
            restore.run();
        }
        assertEquals("服务器错误(500)", ShadowToast.getTextOfLatestToast());
        // Going back to the top and then to the end again asks for the page a second time; it now
        // succeeds and adds two goods (15 + 2 = 17).
        shop.gridView.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        shop.gridView.setSelection(14);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.waitForVolley();
        assertEquals(17, shop.gridView.getAdapter().getCount());
        // A null view is enough here, because only the position is read: item 0 is goods "218".
        shop.gridView.performItemClick(null, 0, 0);
        assertEquals("218", next(main, IntegralShopDetailActivity.class).getStringExtra("id"));
        shop.mTypeRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("2", next(main, IntegralShopTypeActivity.class).getStringExtra("rid"));
        // the history needs a login
        shop.seeHistoryText.performClick();
        // A guest is sent to log in for a result, with "from" set to "guest".
        assertEquals("guest", shadowOf(main).getNextStartedActivityForResult().intent.getStringExtra("from"));
    }

    @Test
    public void cartDeletesCleansTotalsAndPays() {
        TestSupport.server();
        // The user id is saved before the cart tab is opened, so the cart loads that user's two
        // groups.
        LoginSession.getInstance(RedSunApplication.getInstance()).saveUserId("m2002");
        MarketCartFragment cart = open(3, "cart");
        ExpandableListView list = cart.expandableListView;
        MarketCartAdapter adapter = (MarketCartAdapter) list.getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        // check the apple (12.80) alone, then delete it in edit mode
        adapter.getChildView(0, 1, false, null, list).findViewById(com.jaldenex.property.R.id.cart_check).performClick();
        assertEquals("合计：¥12.80", cart.idTvTotalPrice.getText().toString());
        cart.editTv.performClick();
        cart.idTvDeleteAll.performClick();
        TestSupport.waitForVolley();
        // Deleting the checked goods and then cleaning the failed ones leaves one group with one
        // child.
        cart.cleanFailureTv.performClick();
        TestSupport.waitForVolley();
        assertEquals(1, adapter.getGroupCount());
        assertEquals(1, adapter.getChildrenCount(0));
        cart.idCbSelectAll.performClick();
        assertEquals("结算(1)", cart.idTvTotalCountJiesuan.getText().toString());
        cart.idTvTotalCountJiesuan.performClick();
        Intent pay = shadowOf(main).getNextStartedActivityForResult().intent;
        // After select-all, the one remaining goods is paid; its total, 13.00, is passed to the
        // pay screen.
        assertEquals("13.00", pay.getStringExtra(MarketPayForActivity.EXTRA_TOTAL_MONEY));
        MarketPayForActivity payFor = Robolectric.buildActivity(MarketPayForActivity.class, pay).setup().get();
        payFor.findViewById(com.jaldenex.property.R.id.pay_btn).performClick();
        TestSupport.waitForVolley();
        assertTrue(payFor.isFinishing());
        // The result is handed to the fragment directly. The cart reloads after RESULT_OK, and the
        // empty view shows because the paid goods are gone.
        cart.onActivityResult(1, Activity.RESULT_OK, null);
        TestSupport.waitForVolley();
        assertEquals(View.VISIBLE, cart.idRlCartIsEmpty.getVisibility());
    }

    @Test
    public void homeCategoryGridAndItsEmptyView() {
        TestSupport.server();
        MarketHomeCategrayActivity activity = Robolectric.buildActivity(MarketHomeCategrayActivity.class,
                new Intent().putExtra(MarketHomeCategrayActivity.EXTRA_CATEGRAY_ID, "1")).setup().get();
        TestSupport.waitForVolley();
        RecyclerView grid = activity.recyclerView;
        // Category "1" shows five cells; cell 2 opens the product list for type "112".
        assertEquals(5, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("112", next(activity, MarketProdListActivity.class).getStringExtra("extra_type_id"));
        activity = Robolectric.buildActivity(MarketHomeCategrayActivity.class,
                new Intent().putExtra(MarketHomeCategrayActivity.EXTRA_CATEGRAY_ID, "111")).setup().get();
        TestSupport.waitForVolley();
        // Category "111" has no children, so the empty view shows.
        assertEquals(View.VISIBLE, activity.findViewById(com.jaldenex.property.R.id.xt_empty_view).getVisibility());
        // a reply that is no JSON (an error page) shows the error view
        StubServer stub = TestSupport.server();
        StubServer.Handler categories = stub.handler("market/category");
        // An HTML body where JSON is expected shows the error view; the original handler is
        // restored in the finally block.
        stub.route("market/category", req -> "<html>502 Bad Gateway</html>");
        try {
            activity = Robolectric.buildActivity(MarketHomeCategrayActivity.class,
                    new Intent().putExtra(MarketHomeCategrayActivity.EXTRA_CATEGRAY_ID, "1")).setup().get();
            TestSupport.waitForVolley();
        } finally {
            stub.route("market/category", categories);
        }
        assertEquals(View.VISIBLE, activity.findViewById(com.jaldenex.property.R.id.xt_error_view).getVisibility());
    }
}
