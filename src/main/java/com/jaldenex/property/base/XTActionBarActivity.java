/*
 * A screen with the app's title bar and status bar strip above its content, and full-page
 * loading, empty and error views laid over the content.
 */
package com.jaldenex.property.base;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jaldenex.property.R;

/**
 * A subclass must call setXTContentView rather than setContentView; until it does, the view fields
 * stay null and the title-bar, status-bar and page-view methods throw.
 */
public abstract class XTActionBarActivity extends XTBaseActivity {

    private XTActionBar actionBar;
    private View statusBar;
    private View loadingView;
    private View emptyView;
    private View errorView;
    private SystemBarConfig systemBarConfig;

    /**
     * Every subclass must implement it, though nothing in this class calls it.
     */
    public abstract String setTag();

    /**
     * The base layout must be set first, because every later findViewById looks up ids inside it;
     * the content layout is then inflated into xt_content.
     */
    public void setXTContentView(int layoutResId) {
        super.setContentView(R.layout.xt_action_bar_activity);
        statusBar = findViewById(R.id.xt_status_bar);
        // The strip takes the system status bar height, or 0 when the platform has no such
        // dimension.
        statusBar.getLayoutParams().height = getSystemBarConfig().getStatusBarHeight();
        actionBar = new XTActionBar(findViewById(R.id.xt_action_bar));
        actionBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        FrameLayout content = (FrameLayout) findViewById(R.id.xt_content);
        // attachToRoot is true, so the inflated content is added to xt_content right away.
        getLayoutInflater().inflate(layoutResId, content, true);
        loadingView = findViewById(R.id.xt_loading_view);
        emptyView = findViewById(R.id.xt_empty_view);
        errorView = findViewById(R.id.xt_error_view);
        // The page views come last in the container so that they lie above the content.
        ((ViewGroup) loadingView.getParent()).bringToFront();
    }

    public XTActionBar getXTActionBar() {
        return actionBar;
    }

    public void hideXTActionBar() {
        actionBar.setVisible(false);
    }

    public void setStatusBarResource(int colorRes) {
        statusBar.setBackgroundResource(colorRes);
    }

    public void setStatusBarDrawable(Drawable drawable) {
        statusBar.setBackgroundDrawable(drawable);
    }

    /**
     * Built on first use and then kept for the life of the activity.
     */
    public SystemBarConfig getSystemBarConfig() {
        if (systemBarConfig == null) {
            systemBarConfig = new SystemBarConfig(getResources());
        }
        return systemBarConfig;
    }

    public void onShowLoadingView() {
        showPageView(loadingView, null);
    }

    /**
     * Passing null as the view hides all three page views, showing the content again.
     */
    public void onLoadingComplete() {
        showPageView(null, null);
    }

    public void onShowEmptyView(PageLoadCallback callback) {
        showPageView(emptyView, callback);
    }

    /**
     * The text is the error message followed by "，点击重试" (", tap to retry"); a NoConnectionError,
     * for example, gives "网络连接失败，点击重试".
     */
    public void onShowErrorView(VolleyError error, PageLoadCallback callback) {
        ((TextView) errorView.findViewById(R.id.xt_error_text)).setText(errorMessage(error) + "，点击重试");
        showPageView(errorView, callback);
    }

    /**
     * At most one page view is visible after this call; the loop sets each of the three to VISIBLE
     * or GONE.
     */
    private void showPageView(View shown, final PageLoadCallback callback) {
        for (View view : new View[]{loadingView, emptyView, errorView}) {
            view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
        }
        // Only the empty and error views get a click handler; a null callback clears it, so a tap
        // cannot rerun a retry from an earlier call.
        if (shown != null && shown != loadingView) {
            shown.setOnClickListener(callback == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onReload();
                }
            });
        }
    }
}
