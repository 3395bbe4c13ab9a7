/*
 * The web screen the market "mine" page opens for its coupon pages; the same extras as
 * BrowserWebViewActivity ("webview.title", "webview.url").
 */
package com.jaldenex.property.activities.common;

public class BrowserWebViewActivity3 extends BrowserWebViewActivity {
}
