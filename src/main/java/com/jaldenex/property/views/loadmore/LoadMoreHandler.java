/*
 * Loads the next page when a LoadMoreContainer asks for it; the loader then calls
 * loadMoreFinish on the container.
 */
package com.jaldenex.property.views.loadmore;

public interface LoadMoreHandler {

    void onLoadMore(LoadMoreContainer loadMoreContainer);
}
