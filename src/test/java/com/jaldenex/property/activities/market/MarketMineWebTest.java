/*
 * Market "mine" tab and market web page: the user summary, the screens it opens and the JS bridge.
 */
package com.jaldenex.property.activities.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jaldenex.property.R;
import com.jaldenex.property.TestSupport;
import com.jaldenex.property.activities.common.BrowserWebViewActivity3;
import com.jaldenex.property.activities.community.BindCommunityActivity;
import com.jaldenex.property.base.JsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MarketMineWebTest {

    /**
     * Pops the next activity the given one started and fails unless its component is the expected
     * class; the intent is returned so callers can check its extras.
     */
    private Intent next(android.app.Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void mineShowsTheUserAndOpensItsScreens() {
        TestSupport.login("13800000001", "123456");
        MarketMainActivity main = Robolectric.setupActivity(MarketMainActivity.class);
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        // Tab index 4 is the mine tab; the wait after selecting it lets its summary request fill
        // the name view read below.
        TestSupport.waitForVolley();
        TextView name = (TextView) main.findViewById(R.id.user_name_tv);
        assertEquals("张明", name.getText().toString());
        // a man gets the male icon (the check compared the sex with "")
        assertEquals(R.drawable.ic_male, shadowOf(name.getCompoundDrawables()[2]).getCreatedFromResId());
        main.findViewById(R.id.receive_addr_tv).performClick();
        next(main, MarketReceiveAddressActivity.class);
        main.findViewById(R.id.mine_await_pay_layout).performClick();
        // The awaiting-payment entry opens my orders at position 1; reading with default 0 makes a
        // missing extra fail the check.
        assertEquals(1, next(main, MarketMyOrderActivity.class).getIntExtra(MarketMineFragment.EXTRA_CURRENT_POSITION, 0));
        main.findViewById(R.id.mine_coupon_layout).performClick();
        // the coupon page's URL reaches the web screen under its key (it was put under "")
        assertTrue(next(main, BrowserWebViewActivity3.class).getStringExtra("webview.url").endsWith("web/my_ticket?store_id=m2001"));
        // grid position 11 dials the store phone of the summary, as a tel: URI
        AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.grid_view);
        // A null view with position and id both 11 stands for a tap on item 11 without a rendered
        // child; the call opens a confirmation dialog, and only its positive button starts the
        // dial.
        grid.performItemClick(null, 11, 11);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The number travels as the intent's data string.
        assertEquals("tel:4001230001", shadowOf(main).getNextStartedActivity().getDataString());
    }

    /**
     * Adds a web fragment to the main screen's tab container by hand, then drives its bridge with
     * raw JSON messages in the form a page would send.
     */
    @Test
    public void webBridgeBindsTheCommunitySharesAndDials() {
        TestSupport.login("13800000002", "654321");
        MarketMainActivity main = Robolectric.setupActivity(MarketMainActivity.class);
        MarketWebFragment web = MarketWebFragment.newInstance("<p>商品详情</p>");
        // commitNow attaches the fragment synchronously, so its web view and progress bar exist on
        // the next line.
        main.getSupportFragmentManager().beginTransaction().add(R.id.real_tab_content, web).commitNow();
        // Reporting progress 100 to the chrome client is expected to hide the progress bar.
        shadowOf(web.webView).getWebChromeClient().onProgressChanged(web.webView, 100);
        assertEquals(android.view.View.GONE, web.mProgressBar.getVisibility());
        // The web view client is the bridge itself, so one object both receives JS messages
        // through send and decides URL overrides.
        JsBridge bridge = (JsBridge) shadowOf(web.webView).getWebViewClient();
        // Method 8898 with isBoundValidate 1 is expected to open the community binding screen;
        // every data field travels as a string.
        bridge.send("{\"handlerName\":\"jsToMobileCallBack\",\"data\":{\"method\":\"8898\",\"isBoundValidate\":\"1\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        // The binding screen is built from the intent the bridge started, and pressing bind is
        // expected to end with that screen finishing.
        BindCommunityActivity bind = Robolectric.buildActivity(BindCommunityActivity.class, next(main, BindCommunityActivity.class)).setup().get();
        bind.findViewById(R.id.bind_btn).performClick();
        TestSupport.waitForVolley();
        assertTrue(bind.isFinishing());
        // Method 8899 carries a share title, subtitle and an empty url and is expected to start a
        // chooser.
        bridge.send("{\"handlerName\":\"jsToMobileCallBack\",\"data\":{\"method\":\"8899\",\"title\":\"好物\",\"subtitle\":\"快来看\",\"url\":\"\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        // A tel: URL is overridden, returning true, and starts a dial intent instead of loading in
        // the web view.
        assertTrue(bridge.shouldOverrideUrlLoading(web.webView, "tel:4001230001"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(main).getNextStartedActivity().getAction());
    }
}
