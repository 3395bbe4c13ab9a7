/*
 * A list or grid that asks its LoadMoreHandler for the next page when its end is reached.
 */
package com.jaldenex.property.views.loadmore;

public interface LoadMoreContainer {

    void setLoadMoreHandler(LoadMoreHandler handler);

    void loadMoreFinish(boolean emptyResult, boolean hasMore);
}
