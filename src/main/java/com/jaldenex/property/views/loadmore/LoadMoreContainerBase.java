/*
 * A vertical layout around one list or grid (its first child). When the last item comes into
 * view, or the footer line under the list ("点击加载更多" while a page may follow) is tapped, it
 * asks its LoadMoreHandler for the next page, once at a time, while more pages may follow (or
 * while the list is still empty, when setShowLoadingForFirstPage(true) was called).
 */
package com.jaldenex.property.views.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldenex.property.R;

public abstract class LoadMoreContainerBase extends LinearLayout implements LoadMoreContainer {

    private AbsListView listView;
    private TextView footerView;
    private LoadMoreHandler loadMoreHandler;
    private boolean loading;
    private boolean hasMore;
    private boolean listEmpty = true;
    private boolean showLoadingForFirstPage;

    public LoadMoreContainerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        listView = (AbsListView) getChildAt(0);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                final boolean atEnd = first + visible >= total;
                if (total > 0 && (atEnd || (footerView != null && footerView.getVisibility() == GONE))) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (atEnd) {
                                tryToLoadMore();
                            } else if (!loading && canLoad()) {
                                showFooter(R.string.load_more_click);
                            }
                        }
                    });
                }
            }
        });
    }

    /** Adds the footer line under the list that shows the load-more state. */
    public void useDefaultFooter() {
        if (footerView != null) {
            return;
        }
        LayoutParams listParams = (LayoutParams) listView.getLayoutParams();
        listParams.height = 0;
        listParams.weight = 1;
        footerView = new TextView(getContext());
        footerView.setId(R.id.load_more_footer);
        footerView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        footerView.setPadding(padding, padding, padding, padding);
        footerView.setVisibility(GONE);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tryToLoadMore();
            }
        });
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setShowLoadingForFirstPage(boolean showLoadingForFirstPage) {
        this.showLoadingForFirstPage = showLoadingForFirstPage;
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        this.loadMoreHandler = handler;
    }

    /** Back to the start state: nothing loaded, no load running. */
    public void reset() {
        loading = false;
        hasMore = false;
        listEmpty = true;
        showFooter(0);
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        this.loading = false;
        this.listEmpty = emptyResult;
        this.hasMore = hasMore;
        showFooter(hasMore ? R.string.load_more_click : emptyResult ? R.string.load_more_empty : R.string.load_more_no_more);
    }

    private void tryToLoadMore() {
        if (loading || loadMoreHandler == null || !canLoad()) {
            return;
        }
        loading = true;
        showFooter(R.string.load_more_loading);
        loadMoreHandler.onLoadMore(this);
    }

    private boolean canLoad() {
        return hasMore || (listEmpty && showLoadingForFirstPage);
    }

    private void showFooter(int textRes) {
        if (footerView != null) {
            footerView.setVisibility(textRes == 0 ? GONE : VISIBLE);
            if (textRes != 0) {
                footerView.setText(textRes);
            }
        }
    }
}
