/*
 * Lists shop items of one category, taken from the "rid" intent extra, using the same paging
 * scheme as the history list: a first-page load on creation, pull-to-refresh keyed on the top item
 * and load-more keyed on the bottom item. initView wires the views and handlers before initialize
 * builds the shared typeRequest and starts the first fetch. obtainData's callback reads
 * typeRequest's ptarget back to choose between replacing or appending items and showing full-page
 * loading, error or empty views. Tapping an item opens its detail screen without waiting for a
 * result.
 */
package com.jaldenex.property.activities.integralshop;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.jaldenex.property.R;
import com.jaldenex.property.adapters.IntegralShopAdapter;
import com.jaldenex.property.api.integralshop.IntegralShopApi;
import com.jaldenex.property.base.PageLoadCallback;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.entities.IntegralShopEntity;
import com.jaldenex.property.entities.IntegralShopListEntity;
import com.jaldenex.property.entities.request.IntegralShopListRequestEntity;
import com.jaldenex.property.image.AnalyticsUtil;
import com.jaldenex.property.network.GSonRequest;
import com.jaldenex.property.views.loadmore.LoadMoreContainer;
import com.jaldenex.property.views.loadmore.LoadMoreHandler;
import com.jaldenex.property.views.loadmore.LoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class IntegralShopTypeActivity extends XTActionBarActivity {
    public static final String TAG = IntegralShopTypeActivity.class.getSimpleName();

    /**
     * The category id is read once in onCreate and becomes the single entry of the request's type
     * list; a missing extra gives null, and the list then holds one null entry.
     */
    private String rid;
    /**
     * Built in initialize after initView has installed the handlers; those handlers only read it
     * when they fire later, and nothing rebuilds it, so every fetch shares this one object.
     */
    private IntegralShopListRequestEntity typeRequest;
    private IntegralShopApi integralShopRequester = new IntegralShopApi();
    private IntegralShopAdapter typeAdapter;
    protected ListView mList;
    protected LoadMoreListViewContainer mLoadMoreListViewContainer;
    protected PtrClassicFrameLayout ptrFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_integraltype);
        rid = this.getIntent().getStringExtra("rid");
        // initView must run first, because the fetch started by initialize relies on the adapter
        // and load-more container created there.
        initView();
        initialize();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsUtil.trackEvent(this, "integralshoplistapi", null, null);
    }

    public void initialize(){
        typeRequest = new IntegralShopListRequestEntity();
        typeRequest.setPidt("-1");
        typeRequest.setPtarget("first");
        typeRequest.setPnum("15");
        List<String> types = new ArrayList<>();
        types.add(rid);
        typeRequest.setType(types);
        obtainData();
    }

    private void initView() {
        getXTActionBar().setTitleText("积分商城");
        mList = (ListView) findViewById(R.id.list);
        mLoadMoreListViewContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        mLoadMoreListViewContainer.useDefaultFooter();
        mLoadMoreListViewContainer.setShowLoadingForFirstPage(true);

        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
        typeAdapter = new IntegralShopAdapter(this);
        mList.setAdapter(typeAdapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IntegralShopEntity integralShopEntity = typeAdapter.getItem(position);
                // The item's rid is sent along with an empty string and false for the boolean;
                // because startActivity is used, the list is not reloaded when the detail screen
                // closes.
                startActivity(IntegralShopDetailActivity.makeIntent(IntegralShopTypeActivity.this,
                        integralShopEntity.getTitle(), integralShopEntity.getRid(), "", false, 2));

            }
        });

        // pull to refresh
        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
        ptrFrameLayout.setLoadingMinTime(1000);

        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh starts only when the list is already at its top, so pulling in mid-list
                // scrolls instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mList, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout ptrFrameLayout) {
                // The outer class name is required here because the parameter named ptrFrameLayout
                // hides the field of the same name.
                IntegralShopTypeActivity.this.ptrFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The refresh cursor is the top item's rid, not an order id; with no items
                        // the request restarts in first-page mode with the full loading view.
                        if (typeAdapter.getCount() != 0) {
                            IntegralShopEntity entity = typeAdapter.getItem(0);
                            typeRequest.setPidt(entity.getRid());
                            typeRequest.setPtarget("refresh");
                        } else {
                            typeRequest.setPidt("-1");
                            typeRequest.setPtarget("first");
                        }
                        obtainData();
                        // The header is released right after the request is queued, without
                        // waiting for the response.
                        IntegralShopTypeActivity.this.ptrFrameLayout.refreshComplete();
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
                        // Load-more is skipped when the adapter is empty; otherwise the bottom
                        // item's rid becomes the cursor for the next page.
                        if (typeAdapter.getCount() != 0) {
                            IntegralShopEntity entity = typeAdapter.getItem(typeAdapter.getCount() - 1);
                            typeRequest.setPidt(entity.getRid());
                            typeRequest.setPtarget("load");
                            obtainData();
                        } else {
                            mLoadMoreListViewContainer.loadMoreFinish(true, false);
                        }
                    }
                }, 500);
            }
        });

    }

    @Override
    public String setTag() {
        return TAG;
    }


    private void obtainData() {
        // Only first-page mode shows the full loading view; refresh and load use the header and
        // footer indicators.
        if ("first".equals(typeRequest.getPtarget())) {
            onShowLoadingView();
        }

        performRequest(integralShopRequester.getList(this, typeRequest, new GSonRequest.Callback() {
            @Override
            public void onResponse(Object response) {
                handleResponse((IntegralShopListEntity) response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                showErrorMsg(error);
                // For refresh failures only the message appears, and a load failure lets the
                // footer ask again; a first-page failure swaps in an error view whose reload
                // repeats the same first-page request.
                if ("first".equals(typeRequest.getPtarget())) {
                    onShowErrorView(error, new PageLoadCallback() {
                        @Override
                        public void onReload() {
                            obtainData();
                        }
                    });
                } else if ("load".equals(typeRequest.getPtarget())) {
                    mLoadMoreListViewContainer.loadMoreFinish(false, true);
                }
            }

            public void handleResponse(IntegralShopListEntity entity) {
                if ("first".equals(typeRequest.getPtarget())) {
                    onLoadingComplete();
                }
                List<IntegralShopEntity> entityList = entity.getList();
                if (entityList != null && entityList.size() != 0) {
                    // Refresh and first modes clear the adapter before adding the page, while load
                    // appends it after the existing items.
                    if ("refresh".equals(typeRequest.getPtarget()) || "first".equals(typeRequest.getPtarget())) {
                        typeAdapter.clear();
                    }
                    // A full page of 15 keeps load-more available; a shorter page, such as 7
                    // items, ends it.
                    mLoadMoreListViewContainer.loadMoreFinish(false, entityList.size() >= 15);
                    typeAdapter.addItems(entityList);
                } else if ("first".equals(typeRequest.getPtarget())) {
                    onShowEmptyView(new PageLoadCallback() {
                        @Override
                        public void onReload() {
                            obtainData();
                        }
                    });
                } else {
                    // An empty refresh or load page keeps the current items and stops further
                    // load-more.
                    mLoadMoreListViewContainer.loadMoreFinish(false, false);
                }
            }
        }));
    }
}
