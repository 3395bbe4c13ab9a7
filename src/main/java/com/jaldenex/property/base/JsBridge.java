/*
 * A WebViewClient that is also a two-way bridge between the page's JavaScript and the app.
 * When a page finishes loading, it gets window.WebViewJavascriptBridge with
 * callHandler(name, data, responseCallback). Each call reaches the native object registered as
 * "JsBridgeNative" (send) as one JSON message {handlerName, data, callbackId}, which is handed on
 * the main thread to the BridgeHandler registered under that name (or the default handler). A
 * handler's BridgeCallback sends its answer back to the page's responseCallback.
 */
package com.jaldenex.property.base;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class JsBridge extends WebViewClient {

    public interface BridgeHandler {
        void handle(Object data, BridgeCallback callback);
    }

    public interface BridgeCallback {
        void callback(Object data);
    }

    public static final String NATIVE_NAME = "JsBridgeNative";

    private static final String TAG = "JsBridge";
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var cbs={},n=0;window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){var id;if(cb){id='cb_'+(++n);cbs[id]=cb;}"
            + NATIVE_NAME + ".send(JSON.stringify({handlerName:name,data:data,callbackId:id}));},"
            + "send:function(data,cb){this.callHandler(null,data,cb);},"
            + "_handleMessageFromNative:function(m){var cb=cbs[m.responseId];"
            + "if(cb){delete cbs[m.responseId];cb(m.responseData);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(e);})();";

    private final WebView webView;
    private final BridgeHandler defaultHandler;
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean logging;

    public JsBridge(WebView webView, BridgeHandler defaultHandler) {
        this.webView = webView;
        this.defaultHandler = defaultHandler;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, NATIVE_NAME);
    }

    public void enableLogging() {
        logging = true;
    }

    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.evaluateJavascript(BRIDGE_JS, null);
    }

    /** Called by the page script (on the WebView's JavaScript thread) with one message. */
    @JavascriptInterface
    public void send(final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatch(message);
            }
        });
    }

    private void dispatch(String message) {
        log("receive: " + message);
        try {
            JSONObject json = new JSONObject(message);
            BridgeHandler handler = handlers.get(json.optString("handlerName"));
            (handler != null ? handler : defaultHandler).handle(json.opt("data"),
                    new ResponseCallback(json.optString("callbackId", null)));
        } catch (JSONException e) {
            Log.e(TAG, "bad message: " + message, e);
        }
    }

    private void log(String text) {
        if (logging) {
            Log.d(TAG, text);
        }
    }

    private class ResponseCallback implements BridgeCallback {

        private final String callbackId;

        ResponseCallback(String callbackId) {
            this.callbackId = callbackId;
        }

        @Override
        public void callback(Object data) {
            if (callbackId == null) {
                return;
            }
            try {
                JSONObject response = new JSONObject().put("responseId", callbackId).put("responseData", data);
                log("respond: " + response);
                webView.evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(" + response + ");", null);
            } catch (JSONException e) {
                Log.e(TAG, "bad response", e);
            }
        }
    }
}
