/*
 * A web screen: loads the page given by the extra "webview.url" in a WebView, titled by
 * "webview.title" (or, when that is empty, by the page's own title). Links open inside.
 */
package com.jaldenex.property.activities.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaldenex.property.R;
import com.jaldenex.property.base.XTActionBarActivity;

/**
 * Links stay inside the screen's WebView. The bar title is the extra when it is given, otherwise
 * the title each loaded page reports.
 */
public class BrowserWebViewActivity extends XTActionBarActivity {

    public static final String EXTRA_TITLE = "webview.title";
    public static final String EXTRA_URL = "webview.url";

    private static final String TAG = BrowserWebViewActivity.class.getSimpleName();

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_browser_web_view);
        // final so the WebChromeClient below can test it when titles arrive.
        final String title = getIntent().getStringExtra(EXTRA_TITLE);
        getXTActionBar().setTitleText(title);
        getXTActionBar().setLeftImage(R.drawable.ic_back);
        WebView webView = (WebView) findViewById(R.id.browser_web_view);
        // JavaScript and DOM storage are both switched on for pages that rely on scripts and
        // localStorage.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // With a WebViewClient set, link clicks load in this WebView instead of being handed to an
        // external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // A null or empty title extra lets every title the page reports replace the bar
                // text. A non-empty extra keeps the bar fixed.
                if (TextUtils.isEmpty(title)) {
                    getXTActionBar().setTitleText(pageTitle);
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
