/*
 * Stores: search, home page and its goods search, categories, goods, collections and browsing history.
 */
package com.jaldenex.property.activities.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.library.BaseQuickAdapter;
import com.jaldenex.property.R;
import com.jaldenex.property.TestSupport;
import com.jaldenex.property.entities.market.MarketCollectResponse;
import com.jaldenex.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MarketStoresTest {

    /**
     * The extras are read as key and value pairs, so an odd count throws at extras[i + 1]; for
     * example, ("extra_store_id", "s1") sets one extra. The method waits for requests after setup,
     * so the returned screen already shows its first reply.
     */
    private static <A extends Activity> A start(Class<A> screen, String... extras) {
        TestSupport.server();
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        A activity = Robolectric.buildActivity(screen, intent).setup().get();
        TestSupport.waitForVolley();
        return activity;
    }

    private static RecyclerView list(View root) {
        return (RecyclerView) root.findViewById(R.id.recycler_view);
    }

    private static int rows(View root) {
        // The data list is counted rather than getItemCount, so rows the adapter adds beyond its
        // data are left out.
        return ((BaseQuickAdapter<?>) list(root).getAdapter()).getData().size();
    }

    /**
     * The method waits first because some taps only start a screen after a reply. The regex
     * removes everything up to the last dot, so ".MarketStoreHomeActivity" becomes
     * "MarketStoreHomeActivity:s2".
     */
    private static String opened(Activity from, String extra) {
        TestSupport.waitForVolley();
        Intent next = shadowOf(from).getNextStartedActivity();
        return next.getComponent().getShortClassName().replaceAll(".*\\.", "") + ":" + next.getStringExtra(extra);
    }

    @Test
    public void storesAreSearchedByName() {
        // The keyword extra "鲜" is searched on start and gives one store; searching "花" and
        // tapping the first row then opens store s2.
        MarketStoreListActivity stores = start(MarketStoreListActivity.class, "extra_key_word", "鲜");
        assertEquals(1, rows(stores.getWindow().getDecorView()));
        ((TextView) stores.findViewById(R.id.attention_search_edit)).setText("花");
        stores.findViewById(R.id.search_tv).performClick();
        TestSupport.waitForVolley();
        TestSupport.tap(list(stores.getWindow().getDecorView()).getChildAt(0));
        assertEquals("MarketStoreHomeActivity:s2", opened(stores, "extra_store_id"));
    }

    @Test
    public void searchesWithoutAKeywordExtraFilterAndClear() {
        // Without a keyword extra, all three stores are listed; "花" narrows them to one.
        MarketStoreListActivity stores = start(MarketStoreListActivity.class);
        assertEquals(3, rows(stores.getWindow().getDecorView()));
        ((TextView) stores.findViewById(R.id.attention_search_edit)).setText("花");
        stores.findViewById(R.id.search_tv).performClick();
        TestSupport.waitForVolley();
        assertEquals(1, rows(stores.getWindow().getDecorView()));

        // Within store s1, "薯片" matches two goods, and an empty search brings back all seven.
        MarketStoreProdActivity goods = start(MarketStoreProdActivity.class, "extra_store_id", "s1");
        ((TextView) goods.findViewById(R.id.attention_search_edit)).setText("薯片");
        goods.findViewById(R.id.search_tv).performClick();
        TestSupport.waitForVolley();
        assertEquals(2, rows(goods.getWindow().getDecorView()));
        ((TextView) goods.findViewById(R.id.attention_search_edit)).setText("");
        goods.findViewById(R.id.search_tv).performClick();
        TestSupport.waitForVolley();
        assertEquals(7, rows(goods.getWindow().getDecorView()));
    }

    /** The stand-in answers path with reply until the returned call puts its handler back. */
    private static Runnable answering(String path, Object reply) {
        // The handler is read before the route is replaced, so the returned Runnable puts back
        // whatever answered before this call.
        StubServer.Handler handler = TestSupport.server().handler(path);
        TestSupport.server().route(path, req -> reply);
        return () -> TestSupport.server().route(path, handler);
    }

    @Test
    public void aReplyThatIsNotJsonOrHasNoDataCrashesNothing() {
        // An HTML body where JSON is expected must show the error view rather than throw.
        Runnable restore = answering("market/store/category", "<html>502 Bad Gateway</html>");
        try {
            MarketStoreCategrayActivity categories = start(MarketStoreCategrayActivity.class, "extra_store_id", "s1");
            assertEquals(View.VISIBLE, categories.findViewById(R.id.xt_error_view).getVisibility());
        } finally {
            restore.run();
        }
        MarketStoreProdActivity goods = start(MarketStoreProdActivity.class, "extra_store_id", "s1");
        // A failed goods check on a tap must start no screen.
        restore = answering("market/goods/check_activity", StubServer.fail("商品不存在"));
        try {
            TestSupport.tap(list(goods.getWindow().getDecorView()).getChildAt(0));
            TestSupport.waitForVolley();
            assertNull(shadowOf(goods).getNextStartedActivity());
        } finally {
            restore.run();
        }
    }

    @Test
    public void aStoreCollectedOnItsHomeIsListedInMyCollections() {
        // The login comes before the home is opened, because the collect request later needs a
        // user.
        TestSupport.login("13800000001", "123456");
        MarketStoreHomeActivity home = start(MarketStoreHomeActivity.class, "extra_store_id", "s1");
        assertEquals("鲜果坊", ((TextView) home.findViewById(R.id.store_name_tv)).getText().toString());
        assertEquals(2, ((BaseQuickAdapter<?>) ((RecyclerView) home.findViewById(R.id.coupon_recycleview)).getAdapter()).getData().size());
        ((View) home.findViewById(R.id.slider).findViewById(com.daimajia.slider.library.R.id.daimajia_slider_image).getParent()).performClick();
        // The slider image's parent handles the click and opens the store's web page for id s1.
        assertTrue(opened(home, "webview.url").matches("BrowserWebViewActivity:http.*/web/store\\?id=s1"));
        list(home.getWindow().getDecorView()).scrollToPosition(1);
        // Idling the main looper lets the scroll lay out row 1, so its view holder exists before
        // the tap.
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.tap(list(home.getWindow().getDecorView()).findViewHolderForAdapterPosition(1).itemView);
        assertEquals("MarketProdDetailActivity:g201", opened(home, "extra_goods_id"));
        home.findViewById(R.id.collect_iv).performClick();
        TestSupport.waitForVolley();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        MarketMyCollectActivity mine = start(MarketMyCollectActivity.class);
        boolean listed = false;
        // The store collections are found by fragment type, and "listed" is OR-ed over every row,
        // so a match in any row counts.
        for (Fragment tab : mine.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MarketMyCollectFragment2) {
                for (Object row : ((BaseQuickAdapter<?>) list(tab.getView()).getAdapter()).getData()) {
                    listed |= "s1".equals(((MarketCollectResponse.ListBean) row).getId());
                }
            }
        }
        assertTrue(listed);
    }

    @Test
    public void theStoreHomeLoadsItsNextPageOfGoodsAtTheEnd() {
        // The shared data section is changed in place: six copies of the first goods (g201 of s1)
        // are appended, so the store has twelve goods, of which the first page shows ten.
        com.google.gson.JsonArray goods = TestSupport.server().section("market2").getAsJsonArray("goods");
        for (int i = 0; i < 6; i++) {
            goods.add(goods.get(0).deepCopy()); // g201 of s1: 12 goods, two pages
        }
        try {
            MarketStoreHomeActivity home = start(MarketStoreHomeActivity.class, "extra_store_id", "s1");
            assertEquals(10, rows(home.getWindow().getDecorView()));
            // The first request for the next page fails. The later tap at position 11 is what
            // brings in the remaining two goods: 10 + 2 = 12.
            Runnable restore = TestSupport.failing("market/store/hot_goods");
            try {
                list(home.getWindow().getDecorView()).scrollToPosition(11);
                shadowOf(Looper.getMainLooper()).idle();
                TestSupport.waitForVolley();
            } finally {
                restore.run();
            }
            TestSupport.tap(list(home.getWindow().getDecorView()).findViewHolderForAdapterPosition(11).itemView);
            TestSupport.waitForVolley();
            assertEquals(12, rows(home.getWindow().getDecorView()));
        } finally {
            for (int i = 0; i < 6; i++) {
                // The six appended copies are removed from the end, so the section is as before
                // even when an assertion fails.
                goods.remove(goods.size() - 1);
            }
        }
    }

    @Test
    public void theStoreSearchListsTheStoresGoodsOfTheKeyword() {
        MarketStoreHomeActivity home = start(MarketStoreHomeActivity.class, "extra_store_id", "s1");
        // The store home's search field opens the order search. Its started intent is reused to
        // build that screen, so the extras set by the home reach it.
        home.findViewById(R.id.attention_search_edit).performClick();
        MarketOrderSearchActivity search = Robolectric.buildActivity(MarketOrderSearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((TextView) search.findViewById(R.id.content_et)).setText("薯片");
        search.findViewById(R.id.submit_btn).performClick();
        // The goods list is built from the search's own started intent; "薯片" in store s1 gives the
        // same two goods as the direct search.
        MarketStoreProdActivity goods = Robolectric.buildActivity(MarketStoreProdActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        TestSupport.waitForVolley();
        assertEquals(2, rows(goods.getWindow().getDecorView()));
    }

    @Test
    public void aCategoryOpensItsGoodsAndAGroupBuyOpensItsDetail() {
        // Store s1 has three categories. The first passes class id "1", and its goods list has
        // three rows.
        MarketStoreCategrayActivity categories = start(MarketStoreCategrayActivity.class, "extra_store_id", "s1");
        assertEquals(3, rows(categories.getWindow().getDecorView()));
        TestSupport.tap(list(categories.getWindow().getDecorView()).getChildAt(0));
        Intent next = shadowOf(categories).getNextStartedActivity();
        assertEquals("1", next.getStringExtra("extra_class_id"));

        MarketStoreProdActivity goods = Robolectric.buildActivity(MarketStoreProdActivity.class, next).setup().get();
        TestSupport.waitForVolley();
        assertEquals(3, rows(goods.getWindow().getDecorView()));
        // The third goods of that category is a group buy, so it opens the group-buy detail with
        // "extra_rid" instead of the goods detail.
        TestSupport.tap(list(goods.getWindow().getDecorView()).getChildAt(2));
        assertEquals("MarketPinTuanDetailActivity:g212", opened(goods, "extra_rid"));
    }

    @Test
    public void myCollectionsDeleteTheSelectedStores() {
        // The second user collects store s3 first, so the store collections have one row to
        // delete.
        TestSupport.login("13800000002", "654321");
        start(MarketStoreHomeActivity.class, "extra_store_id", "s3").findViewById(R.id.collect_iv).performClick();
        TestSupport.waitForVolley();
        MarketMyCollectActivity mine = start(MarketMyCollectActivity.class);
        ((ViewPager) mine.findViewById(R.id.view_page)).setCurrentItem(1, false);
        // Page 1 of the pager is the store tab; idling lets the page switch, and then the
        // action-bar click, take effect before fragment 1's view is read.
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) mine.findViewById(R.id.xt_action_bar_right)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View stores = mine.getSupportFragmentManager().getFragments().get(1).getView();
        // Tapping the row selects it; delete_tv then deletes the selection, which leaves the list
        // empty and shows empty_tv.
        TestSupport.tap(list(stores).getChildAt(0));
        stores.findViewById(R.id.delete_tv).performClick();
        TestSupport.waitForVolley();
        assertEquals(0, rows(stores));
        assertEquals(View.VISIBLE, stores.findViewById(R.id.empty_tv).getVisibility());
    }

    @Test
    public void aViewedGoodsIsInTheHistoryUntilCleared() {
        TestSupport.login("13800000002", "654321");
        // Opening the detail of g205 while logged in puts it in the browsing history, which then
        // has that one row.
        start(MarketProdDetailActivity.class, "extra_goods_id", "g205");
        MarketViewHistoryActivity history = start(MarketViewHistoryActivity.class);
        assertEquals(1, rows(history.getWindow().getDecorView()));
        TestSupport.tap(list(history.getWindow().getDecorView()).getChildAt(0));
        assertEquals("MarketProdDetailActivity:g205", opened(history, "extra_goods_id"));
        ((ViewGroup) history.findViewById(R.id.xt_action_bar_right)).getChildAt(0).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitForVolley();
        assertEquals("清除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(history.getWindow().getDecorView()));
    }
}
