/*
 * Shows an inspection web page inside a WebView and lets that page send actions back to the app.
 * onCreate sets the layout, then initView sets up the WebView and loads the page, then
 * initActionBar fills the action bar. The page URL carries the current user id, community id and
 * token from the application singleton. Messages the page sends on the "jsToMobileCallBack"
 * channel go through InspectorWebViewClient to JsCommonActions.handleAction, with this activity as
 * the context.
 */
package com.jaldenex.property.activities.houseinspector;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jaldenex.property.R;
import com.jaldenex.property.RedSunApplication;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.base.JsBridge;
import com.jaldenex.property.common.JsCommonActions;
import com.jaldenex.property.api.UrlConstants;

public class HouseInspectorActivity extends XTActionBarActivity {

    public final static String EXTRA_RID = "rid";

    private static final String TAG = HouseInspectorActivity.class.getSimpleName();
    private WebView mWebView;
    private JsBridge webViewClient;

    @Override
    public String setTag() {
        return TAG;
    }

    private void initActionBar(){
        getXTActionBar().setTitleText(R.string.activity_title_house);
        getXTActionBar().setLeftImage(R.drawable.ic_back);
    }

    private void initView(){
        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = mWebView.getSettings();
        // Wide viewport together with overview mode makes the page respect its viewport meta tag
        // and start zoomed out to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // A plain WebChromeClient is enough for the page's JavaScript dialogs and progress events
        // to have a handler at all.
        mWebView.setWebChromeClient(new WebChromeClient());

        // One object acts as both the WebViewClient and the JavaScript bridge, so it must be set
        // as the client before the page loads.
        webViewClient = new InspectorWebViewClient(mWebView);
        webViewClient.enableLogging();
        mWebView.setWebViewClient(webViewClient);
        // Clearing the cache with true also drops disk files, so each visit fetches the page
        // fresh.
        mWebView.clearCache(true);

        // Requires a current community and a current user, since both are dereferenced here with
        // no null check.
        loadPage(RedSunApplication.getInstance().getCurrentCommunity().getCommunityId(),
                RedSunApplication.getInstance().getCurrentUser().getUid(),
                RedSunApplication.getInstance().getCurrentUser().getToken());
    }

    private void loadPage(String communityId, String userid, String token){
        // Example: userid "u1", communityId "c9", token "t" give
        // "?userid=u1&communityid=c9&token=t", which is added directly to HOUSE_INSPECTOR_URL.
        String params = String.format("?userid=%s&communityid=%s&token=%s", userid, communityId, token);
        mWebView.loadUrl(UrlConstants.HOUSE_INSPECTOR_URL+params);
    }

    class InspectorWebViewClient extends JsBridge {

        public InspectorWebViewClient(WebView webView) {
            // The handler passed to super receives messages that have no registered name, and it
            // does nothing with them.
            super(webView, new BridgeHandler(){

                // default handler: messages without a registered handler are ignored
                @Override
                public void handle(Object data,
                                   BridgeCallback callback) {

                }

            });
            enableLogging();
            // The page has to use this exact handler name; any exception from the action is caught
            // and dropped, so the page keeps running.
            registerHandler("jsToMobileCallBack", new BridgeHandler() {

                @Override
                public void handle(Object data,
                                   BridgeCallback callback) {
                    try {
                        JsCommonActions.handleAction(HouseInspectorActivity.this, data);
                    } catch (Exception e) {
                    }

                }
            });
        }

        /**
         * Both overrides only pass through to JsBridge and are hooks for page-specific behaviour.
         */
        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up R.id.web_view.
        setXTContentView(R.layout.activity_house_inspector);

        initView();
        initActionBar();

    }
}
