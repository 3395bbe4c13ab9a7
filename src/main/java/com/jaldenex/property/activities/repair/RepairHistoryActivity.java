/*
 * Shows the user's repair records as a paged list with pull-to-refresh at the top and load-more at
 * the bottom. A single requestEntity holds the paging state: pidt is the rid of a boundary row,
 * and ptarget is "first", "refresh" or "load". Every fetch goes through obtainData. Its callback
 * reads the ptarget of its request to decide whether to use the full-page loading, error and empty
 * views, and whether to replace the adapter's rows or append to them. Tapping a row opens
 * RepairDetailActivity for a result, and an OK result reloads the first page.
 */
package com.jaldenex.property.activities.repair;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.jaldenex.property.R;
import com.jaldenex.property.activities.common.RepairView;
import com.jaldenex.property.adapters.ArrayListAdapter;
import com.jaldenex.property.api.repair.RepairListRequester;
import com.jaldenex.property.base.PageLoadCallback;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.entities.RepairEntity;
import com.jaldenex.property.entities.RepairListEntity;
import com.jaldenex.property.entities.request.BaseListRequestEntity;
import com.jaldenex.property.network.GSonRequest;
import com.jaldenex.property.image.AnalyticsUtil;
import com.jaldenex.property.views.loadmore.LoadMoreContainer;
import com.jaldenex.property.views.loadmore.LoadMoreHandler;
import com.jaldenex.property.views.loadmore.LoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class RepairHistoryActivity extends XTActionBarActivity implements View.OnClickListener {
    public static final String TAG = "RepairHistoryActivity";
    private RepairAdapter adapter;
    private ListView listView;
    private RepairListRequester repairApi = new RepairListRequester();
    /**
     * Reused for every request and changed in place; obtainData keeps the ptarget of each request
     * for its callback.
     */
    private BaseListRequestEntity requestEntity = new BaseListRequestEntity();
    private PtrClassicFrameLayout mPtrFrameLayout;
    private LoadMoreListViewContainer mLoadMoreListViewContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_repair_history);
        initialize();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsUtil.trackEvent(this,
                "repairlistapi", null, null);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public String setTag() {
        return TAG;
    }

    private void initialize() {
        // A pidt of "-1" with target "first" asks for the first page, and "first" also turns on
        // the full-page loading view. The page size "15" set below is the same number handleList
        // compares against.
        requestEntity.setPidt("-1");
        requestEntity.setPtarget("first");
        requestEntity.setPnum("15");
        getXTActionBar().setTitleText("报修投诉记录");
        adapter = new RepairAdapter(this);
        listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(adapter);

        mPtrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
        mLoadMoreListViewContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);

        mLoadMoreListViewContainer.useDefaultFooter();
        mLoadMoreListViewContainer.setShowLoadingForFirstPage(true);
        // Keeps the refresh header visible for at least 1000 ms, even when the handler finishes
        // sooner.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when listView is scrolled to its top; listView is
                // checked here instead of the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPtrFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A refresh asks for rows relative to the current first row, whose rid
                        // becomes the cursor. An empty list falls back to the same first-page
                        // request that initialize() makes.
                        if (adapter.getCount() != 0) {
                            requestEntity.setPidt(((RepairEntity) adapter.getItem(0)).getRid());
                            requestEntity.setPtarget("refresh");
                        } else {
                            requestEntity.setPidt("-1");
                            requestEntity.setPtarget("first");
                        }
                        obtainData();
                        // Hides the header as soon as the request is queued; the response is
                        // applied later through the callback.
                        mPtrFrameLayout.refreshComplete();
                    }
                }, 100);
            }
        });
        mLoadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                mLoadMoreListViewContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more uses the last row's rid as the cursor. With no rows, nothing
                        // is requested and only the footer is reset.
                        if (adapter.getCount() != 0) {
                            requestEntity.setPidt(((RepairEntity) adapter.getItem(adapter.getCount() - 1)).getRid());
                            requestEntity.setPtarget("load");
                            obtainData();
                        }
                        // Tells the footer that loading ended and more data may exist; handleList
                        // later sets hasMore from the size of the page it receives.
                        mLoadMoreListViewContainer.loadMoreFinish(false, true);
                    }
                }, 500);
            }
        });
        // The first fetch, made with the "first" state set above.
        obtainData();

    }


    /**
     * Sends the list request for the current requestEntity and applies the response. Only the
     * "first" target uses the full-page views; a failed refresh or load only shows the error
     * message, and the rows already shown stay.
     */
    private void obtainData() {
        final String target = requestEntity.getPtarget();
        if ("first".equals(target)) {
            onShowLoadingView();
        }
        performRequest(repairApi.getRepairList(this, requestEntity, new GSonRequest.Callback() {
            @Override
            public void onResponse(Object response) {
                handleList((RepairListEntity) response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                showErrorMsg(error);
                if ("first".equals(target)) {
                    onShowErrorView(error, new PageLoadCallback() {
                        @Override
                        public void onReload() {
                            obtainData();
                        }
                    });
                }
            }

            // An empty or null list on the first load shows the empty view with a reload action;
            // on refresh or load it marks the footer as having no more data. A non-empty list
            // replaces the rows for refresh or first, and is appended for load.
            public void handleList(RepairListEntity entity) {
                if ("first".equals(target)) {
                    onLoadingComplete();
                }
                List<RepairEntity> repairList = entity.getList();
                if (repairList == null || repairList.size() == 0) {
                    if ("first".equals(target)) {
                        onShowEmptyView(new PageLoadCallback() {
                            @Override
                            public void onReload() {
                                obtainData();
                            }
                        });
                    } else {
                        mLoadMoreListViewContainer.loadMoreFinish(false, false);
                    }
                } else {
                    if ("refresh".equals(target) || "first".equals(target)) {
                        adapter.clear();
                    }
                    // hasMore is true only when a full page came back: 15 rows means more may
                    // exist, 14 means the end was reached. The literal must match setPnum("15").
                    mLoadMoreListViewContainer.loadMoreFinish(false, repairList.size() >= 15);
                    adapter.addItems(repairList);
                }
            }
        }));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code the adapter uses when it opens a row's detail screen. An OK
        // result reloads the list from its first page.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            requestEntity.setPidt("-1");
            requestEntity.setPtarget("first");
            obtainData();
        }
    }

    /**
     * Keeps the activity so that detail screens are started for a result and the result returns to
     * onActivityResult.
     */
    private static class RepairAdapter extends ArrayListAdapter<RepairEntity> {
        private RepairHistoryActivity activity;

        public RepairAdapter(RepairHistoryActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public View createView(LayoutInflater inflater, int position, ViewGroup parent) {
            // Inflated with attachToRoot false; the ListView adds the row itself.
            return inflater.inflate(R.layout.row_repair_item, parent, false);
        }

        /**
         * The row layout's root must be a RepairView for the cast to succeed.
         */
        @Override
        public void bindView(final RepairEntity entity, int position, View view) {
            ((RepairView) view).bindRepair(entity, true, false);
            // The listener is set again on every bind because a recycled row view is bound to a
            // different entity.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivityForResult(RepairDetailActivity.makeIntent(getContext(),
                            entity.getRid(), false), 1001);
                }
            });
        }
    }
}
