/*
 * Shows a string, supplied when the fragment is created, as HTML in a WebView. newInstance stores
 * the string in the arguments, onAttach copies it into html, and onViewCreated sets up the view and
 * loads html through HtmlUtil.toHtml as page data rather than navigating to it. The inner JsBridge
 * subclass reads a JSON payload from page scripts and acts on its method field: it shares, checks
 * community binding, or passes the call to a common handler. It also sends tel: links to the
 * dialer.
 */
package com.jaldenex.property.activities.market;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldenex.property.R;
import com.jaldenex.property.RedSunApplication;
import com.jaldenex.property.activities.community.BindCommunityActivity;
import com.jaldenex.property.activities.secondhandmarket.MySecondhandActivity;
import com.jaldenex.property.base.BaseFragment;
import com.jaldenex.property.base.JsBridge;
import com.jaldenex.property.common.CommunityToken;
import com.jaldenex.property.entities.ShareEntity;
import com.jaldenex.property.image.HtmlUtil;
import com.jaldenex.property.image.ShareUtil;

import org.json.JSONObject;

public class MarketWebFragment extends BaseFragment {
    @Bind(R.id.content_web)
    WebView webView;
    @Bind(R.id.progress_bar)
    ProgressBar mProgressBar;
    /**
     * The string given to newInstance; onViewCreated passes it to HtmlUtil.toHtml as content.
     */
    private String html;
    /**
     * Copied from a static field each time the view is created; here it is only logged.
     */
    private String detailUrl;
    private static final String EXTRA_WEB_URL = "bundule_web_url";
    public static final String EXTRA_TYPE = "extra_type";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialize();
        bindListener();

        // Reads a static field, so the value is whatever MarketProdDetailActivity last stored
        // there.
        detailUrl = MarketProdDetailActivity.detailUrl;
        Log.i("122222", "onViewCreated: " + detailUrl);
        // The text is loaded as HTML data with a null base URL, so relative links in it have no
        // base to resolve against.
        webView.loadDataWithBaseURL(null, HtmlUtil.toHtml(html), "text/html", "utf-8", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_web_view, container, false);
        // Binding here sets webView and mProgressBar before onViewCreated uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Supplies html through the arguments. A fragment created without these arguments would fail in
     * onAttach, because getArguments() would return null.
     */
    public static MarketWebFragment newInstance(String html) {
        MarketWebFragment fragment = new MarketWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_WEB_URL, html);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView and onViewCreated, so html is set by the time the page
        // is loaded.
        html = getArguments().getString(EXTRA_WEB_URL);
        Log.i("xxx", "onAttach: url==" + html);
    }

    private void initActionBar() {
        ((MySecondhandActivity) getActivity()).hideXTActionBar();
        ((MySecondhandActivity) getActivity()).setStatusBarResource(R.color.status_bar_color);
    }

    private void bindListener() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initialize() {
        // The progress bar is reset and shown, and JavaScript is enabled so scripts in the loaded
        // markup can run.
        mProgressBar.setProgress(0);
        mProgressBar.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);

        RedSunApplication.getInstance().getCurrentUser();
        RedSunApplication.getInstance().getCurrentCommunity();

        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar follows the page's progress and hides once the page is loaded.
                mProgressBar.setProgress(newProgress);
                mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        };
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(new MarketWebViewClient(webView));
    }

    /**
     * The default handler ignores messages. Calls to the handler registered as jsToMobileCallBack
     * are parsed as JSON and routed by their method field.
     */
    class MarketWebViewClient extends JsBridge {

        public MarketWebViewClient(WebView webView) {
            super(webView, new BridgeHandler() {
                @Override
                public void handle(Object data, BridgeCallback callback) {

                }
            });
            enableLogging();
            registerHandler("jsToMobileCallBack", new BridgeHandler() {

                @Override
                public void handle(Object data, BridgeCallback callback) {

                    try {
                        // The payload is turned into text and parsed as JSON; a payload without a
                        // method field is ignored.
                        JSONObject param = new JSONObject(String.valueOf(data));
                        if (param.has("method")) {
                            String method = param.getString("method");
                            Log.i("方法参数", method);
                            // Method "8899" shares: the payload's title, subtitle and url become
                            // the share title, content and logo, tagged with the current community
                            // id and user id.
                            if ("8899".equals(method)) {
                                String title = param.getString("title");
                                String content = param.getString("subtitle");
                                String logo = param.getString("url");

                                ShareEntity entity = new ShareEntity();
                                entity.setId("");
                                entity.setCommunity(RedSunApplication.getInstance().getCurrentCommunity().getCommunityId());
                                entity.setPostId(RedSunApplication.getInstance().getCurrentUser().getUid());
                                entity.setContent(content);
                                entity.setTitle(title);

                                ShareUtil.share(getActivity(), entity, 20, logo);
                            } else if ("8898".equals(method)) {
                                String isBoundValidate = param.getString("isBoundValidate");
                                if ("1".equals(isBoundValidate)) {
                                    CommunityToken token = RedSunApplication.getInstance().getCurrentCommunity();
                                    if (token != null && "N".equals(token.getBindStatus())) {
                                        Intent bindIntent = new Intent(getActivity(), BindCommunityActivity.class);
                                        startActivity(bindIntent);
                                    }
                                }
                            } else {

                                // Any other method passes the raw payload, not the parsed object,
                                // to the common handler.
                                com.jaldenex.property.common.JsCommonActions.handleAction(getActivity(), data);

                            }
                        }

                    } catch (Exception e) {
                        // Any parse or handling failure, such as a missing title or subtitle key,
                        // is caught here and logged.
                        try {
                            Log.e("111", e.getMessage(), e);
                        } catch (Exception e1) {

                        }
                    }
                }
            });
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean flag;
            // tel: links open the dialer with the number filled in and return true so the WebView
            // doesn't load them; all other URLs go to the bridge's own handling.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);

                flag = true;
            } else {
                flag = super.shouldOverrideUrlLoading(view, url);
            }
            return flag;
        }

    }
}
