/*
 * Shows a paged list of repair records for one house, fetched ten rows at a time, with
 * pull-to-refresh and scroll-to-load-more. The fields pageNum, requestEntity and loadType hold the
 * paging state. The refresh and load-more handlers set them and then call obtainData. Its callback
 * reads the loadType of its request to choose between the full-page loading, empty or error views,
 * to decide whether to clear the adapter, and to decide whether more pages may follow. Tapping a
 * row opens the detail screen for a result, and a successful return reloads the first page.
 */
package com.jaldenex.property.activities.repairthird;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.jaldenex.property.R;
import com.jaldenex.property.activities.common.RepairThirdView;
import com.jaldenex.property.adapters.ArrayListAdapter;
import com.jaldenex.property.base.PageLoadCallback;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.entities.RepairEntity;
import com.jaldenex.property.entities.RepairThirdListEntity;
import com.jaldenex.property.entities.request.RepairListRequestEntity;
import com.jaldenex.property.requests.repair.RepairListRequester;
import com.jaldenex.property.image.AnalyticsUtil;
import com.jaldenex.property.network.GSonRequest;
import com.jaldenex.property.views.loadmore.LoadMoreContainer;
import com.jaldenex.property.views.loadmore.LoadMoreHandler;
import com.jaldenex.property.views.loadmore.LoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class RepairHistoryThirdActivity extends XTActionBarActivity implements View.OnClickListener {
    public static final String TAG = RepairHistoryThirdActivity.class.getSimpleName();

    public static final String EXTRA_HOUSE_ID = "house_id";

    private RepairListRequester requestHelper = new RepairListRequester();

    /**
     * One request object is reused for every fetch. Page length and estate id are set once in
     * initialize, and only the page number changes afterwards.
     */
    private RepairListRequestEntity requestEntity = new RepairListRequestEntity();

    private RepairHistoryAdapter listAdapter;

    private ListView listView;

    private String houseId;

    /**
     * Holds "first", "refresh" or "load". It is set before each obtainData call, which keeps the
     * value of its request for the callback.
     */
    private String loadType = "first";

    private PtrClassicFrameLayout mPtrFrameLayout;

    private LoadMoreListViewContainer mLoadMoreListViewContainer;

    /**
     * A 1-based page index kept in step with the page number string on requestEntity.
     */
    private int pageNum;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_repair_history);
        initialize();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsUtil.trackEvent(this, "repairlistapi", null, null);

    }


    @Override
    public void onClick(View v) {

    }


    @Override
    public String setTag() {
        return TAG;
    }

    /**
     * Reads the house id and primes the request for page 1 with 10 rows. It then wires the list,
     * pull-to-refresh and load-more handlers and starts the first fetch with loadType still
     * "first".
     */
    private void initialize() {
        houseId = getIntent().getStringExtra(EXTRA_HOUSE_ID);
        pageNum = 1;
        requestEntity.setPageno("1");
        requestEntity.setPagelength("10");
        // An absent or empty house id is sent as an empty estate id rather than null.
        requestEntity.setEstateid(TextUtils.isEmpty(houseId) ? "" : houseId);
        getXTActionBar().setTitleText("报修投诉记录");
        // The adapter receives the raw houseId, which may be null, and passes it on to the detail
        // intent.
        listAdapter = new RepairHistoryAdapter(this, houseId);
        listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(listAdapter);
        mPtrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
        mLoadMoreListViewContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        mLoadMoreListViewContainer.useDefaultFooter();
        mLoadMoreListViewContainer.setShowLoadingForFirstPage(true);
        // Keeps the refresh header visible for at least 1000 ms.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down only starts when the list itself is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPtrFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With rows already shown, "refresh" keeps them visible until the new
                        // first page replaces them. With no rows, the fetch behaves like the first
                        // load and covers the page with the loading view.
                        if (listAdapter.getCount() != 0) {
                            pageNum = 1;
                            requestEntity.setPageno("1");
                            loadType = "refresh";
                        } else {
                            pageNum = 1;
                            requestEntity.setPageno("1");
                            loadType = "first";
                        }
                        obtainData();
                        // The header is released as soon as the request is issued; the response
                        // does not drive it.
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
                        // Load-more only advances when something is already listed. For example,
                        // with 10 rows shown, pageNum goes from 1 to 2 and the request asks for
                        // page "2".
                        if (listAdapter.getCount() != 0) {
                            pageNum++;
                            requestEntity.setPageno(pageNum + "");
                            Log.e(TAG, "run: " + "mPageNum" + pageNum);
                            loadType = "load";
                            obtainData();
                        }
                        // Ends this load-more pass assuming more data exists. The response
                        // callback may later call loadMoreFinish again with the real has-more
                        // flag.
                        mLoadMoreListViewContainer.loadMoreFinish(false, true);
                    }
                }, 500);
            }


        });
        obtainData();
    }

    /**
     * Issues one list request through performRequest with the current requestEntity. Every branch
     * in the callback depends on loadType.
     */
    private void obtainData() {
        final String type = loadType;
        if ("first".equals(type)) {
            // Only the first load covers the page with the loading view; refresh and load-more
            // show progress in the header or footer.
            onShowLoadingView();
        }
        performRequest(requestHelper.requestRepairList(this, requestEntity, new GSonRequest.Callback() {

            @Override
            public void onResponse(Object response) {
                handleData((RepairThirdListEntity) response);
            }


            public void handleData(RepairThirdListEntity response) {

                if ("first".equals(type)) {
                    onLoadingComplete();
                }
                List<RepairEntity> list = response.getList();
                // An empty page on the first load shows the empty view, whose reload retries the
                // same request. Otherwise the footer is told there is nothing more to load.
                if (list == null || list.size() == 0) {
                    if ("first".equals(type)) {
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
                    // First and refresh responses replace the list, while load responses append to
                    // it.
                    if ("refresh".equals(type) || "first".equals(type)) {
                        listAdapter.clear();
                    }
                    // A full page of 10 or more rows, matching the page length, leaves load-more
                    // enabled. For example, 7 rows disables it.
                    mLoadMoreListViewContainer.loadMoreFinish(false, list.size() >= 10);
                    listAdapter.addItems(list);

                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // The error message is always shown, but the full-page error view with a reload
                // action appears only for the first load. A failed load-more gives its page back.
                showErrorMsg(error);
                if ("first".equals(type)) {
                    onShowErrorView(error, new PageLoadCallback() {
                        @Override
                        public void onReload() {
                            obtainData();
                        }
                    });
                } else if ("load".equals(type)) {
                    requestEntity.setPageno(--pageNum + "");
                }
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001: returning from the repair detail screen
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // Reloads the list from its first page.
            pageNum = 1;
            requestEntity.setPageno("1");
            loadType = "first";
            obtainData();
        }
    }

    /**
     * Inflates each row and binds a RepairEntity into it. It keeps a reference to the activity so
     * a row tap can start the detail screen for a result.
     */
    private static class RepairHistoryAdapter extends ArrayListAdapter<RepairEntity> {

        private String houseId;

        private RepairHistoryThirdActivity activity;

        public RepairHistoryAdapter(RepairHistoryThirdActivity activity, String houseId) {
            super(activity);
            this.activity = activity;
            this.houseId = houseId;
        }

        @Override
        public View createView(LayoutInflater inflater, int position, ViewGroup parent) {
            return inflater.inflate(R.layout.row_repair_third_item, parent, false);
        }

        @Override
        public void bindView(final RepairEntity entity, int position, View convertView) {
            // The root of row_repair_third_item must be a RepairThirdView for this cast to
            // succeed.
            RepairThirdView rowView = (RepairThirdView) convertView;
            rowView.bindData(entity, true, false);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 1001 matches the check in onActivityResult, which fetches again
                    // on RESULT_OK.
                    activity.startActivityForResult(
                            RepairDetailThirdActivity.makeIntent(getContext(), houseId, entity.getRid(), false),
                            1001);
                }
            });
        }
    }
}
