/*
 * Shows the user's exchange history as a paged list that loads the first page on creation, reloads
 * from the top entry on pull-to-refresh and appends entries when the list scrolls to its end. All
 * three paths change the one shared listRequest (its pidt cursor and ptarget mode) and then call
 * obtainData. Its callback reads ptarget back to decide whether to clear the adapter, show
 * full-page loading, error or empty views, or only update the load-more footer. Tapping an entry
 * opens its detail screen for a result, and a RESULT_OK return restarts paging from the first
 * page.
 */
package com.jaldenex.property.activities.integralshop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;
import com.jaldenex.property.R;
import com.jaldenex.property.adapters.IntegralShopHistoryAdapter;
import com.jaldenex.property.api.integralshop.IntegralShopApi;
import com.jaldenex.property.base.PageLoadCallback;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.entities.IntegralShopEntity;
import com.jaldenex.property.entities.IntegralShopListEntity;
import com.jaldenex.property.entities.request.BaseListRequestEntity;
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

public class IntegralShopHistoryListActivity extends XTActionBarActivity{

    public static final String TAG = "IntegralShopHistoryListActivity";
    
    private IntegralShopApi integralShopRequester = new IntegralShopApi();
    /**
     * One request object is reused for every fetch; its ptarget must stay unchanged until the
     * response arrives, because the callback reads it again to pick how to handle the page.
     */
    private BaseListRequestEntity listRequest = new BaseListRequestEntity();
    private IntegralShopHistoryAdapter historyAdapter;
    private PtrClassicFrameLayout mPtrFrameLayout;
    private LoadMoreListViewContainer mLoadMoreListViewContainer;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_integral_shop_history_list);
        initialize();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsUtil.trackEvent(this,"integralshophistorylistapi",null,null);
    }
    
    private void initialize() {
        // paging starts from the first page: pidt "-1", ptarget "first"
        listRequest.setPidt("-1");
        listRequest.setPtarget("first");
        // The page size of 15 is repeated as a literal in handleResponse to judge whether more
        // pages may exist, so both places must change together.
        listRequest.setPnum("15");
        getXTActionBar().setTitleText("兑换历史");
        historyAdapter = new IntegralShopHistoryAdapter(this);
        final ListView listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(historyAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                IntegralShopEntity integralShopEntity = historyAdapter.getItem(position);
                // Only an isoff value of exactly "N" opens the detail screen; any other value,
                // including null, shows an alert that can only be dismissed.
                if ("N".equals(integralShopEntity.getIsoff())) {
                    // The boolean argument is true only when iscomment is not "Y" and status is
                    // "02"; a null in either field makes it false.
                    Intent intent = IntegralShopDetailActivity.makeIntent(
                            IntegralShopHistoryListActivity.this, 
                            integralShopEntity.getTitle(), 
                            integralShopEntity.getPid(), 
                            integralShopEntity.getOrderid(), 
                            !"Y".equals(integralShopEntity.getIscomment()) && "02".equals(integralShopEntity.getStatus()),
                                    2,1);
                    // Request code 1001 is matched in onActivityResult, which reloads the list
                    // when the detail screen returns RESULT_OK.
                    startActivityForResult(intent, 1001);
                }else{
                    SweetAlertDialog alertDialog = new SweetAlertDialog(IntegralShopHistoryListActivity.this);
                    alertDialog.setTitleText("商品已下架").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    }).show();
                }
            }
        });
        
        mPtrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
        mLoadMoreListViewContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        
        mLoadMoreListViewContainer.useDefaultFooter();
        mLoadMoreListViewContainer.setShowLoadingForFirstPage(true);
        
        // The refresh header stays visible for at least 1000 ms, even when the refresh step
        // finishes sooner.
        mPtrFrameLayout.setLoadingMinTime(1000);

        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the list itself is scrolled to its top, so a pull
                // in mid-list scrolls the list instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }
            
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                mPtrFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With entries present, the top entry's orderid becomes the cursor and
                        // "refresh" makes handleResponse clear and replace the list; with an empty
                        // list it falls back to a first-page load, which also brings up the
                        // full-page loading view.
                        if(historyAdapter.getCount() != 0){
                            IntegralShopEntity entity = historyAdapter.getItem(0);
                            listRequest.setPidt(entity.getOrderid());
                            listRequest.setPtarget("refresh");
                        } else {
                            listRequest.setPidt("-1");
                            listRequest.setPtarget("first");
                        }
                        obtainData();
                        // refreshComplete runs as soon as the request is queued, not when its
                        // response arrives, so the header collapses regardless of the network
                        // result.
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
                        // Load-more uses the bottom entry's orderid as the cursor; when the
                        // adapter is empty nothing is requested and the footer is finished as
                        // empty.
                        if(historyAdapter.getCount() != 0){
                            IntegralShopEntity entity = historyAdapter.getItem(historyAdapter.getCount() - 1);
                            listRequest.setPidt(entity.getOrderid());
                            listRequest.setPtarget("load");
                            obtainData();
                        } else {
                            mLoadMoreListViewContainer.loadMoreFinish(true, false);
                        }
                    }
                }, 500);
            }
        });
        obtainData();
    }
    
    @Override
    public String setTag() {
        return TAG;
    }
    
    private void obtainData(){
        // Only first-page mode covers the screen with the loading view; refresh and load rely on
        // the pull header and the footer instead.
        if ("first".equals(listRequest.getPtarget())) {
            onShowLoadingView();
        }
        performRequest(integralShopRequester.getHistoryList(this, listRequest, 
                new GSonRequest.Callback() {
                    @Override
                    public void onResponse(Object response) {
                        handleResponse((IntegralShopListEntity) response);
                    }
                    
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showErrorMsg(error);
                        // Refresh errors only show the message, and load errors let the footer ask
                        // again; first-page mode also replaces the content with an error view
                        // whose reload repeats the request, since listRequest still holds the
                        // first-page values.
                        if ("first".equals(listRequest.getPtarget())) {
                            onShowErrorView(error, new PageLoadCallback() {
                                @Override
                                public void onReload() {
                                    obtainData();
                                }
                            });
                        } else if ("load".equals(listRequest.getPtarget())) {
                            mLoadMoreListViewContainer.loadMoreFinish(false, true);
                        }
                    }
                    
                    public void handleResponse(IntegralShopListEntity entity) {
                        if ("first".equals(listRequest.getPtarget())) {
                            onLoadingComplete();
                        }
                        List<IntegralShopEntity> entityList = entity.getList();
                        if (entityList != null && entityList.size() != 0) {
                            // A non-empty page replaces the list in refresh or first mode and is
                            // appended in load mode.
                            if ("refresh".equals(listRequest.getPtarget()) || "first".equals(listRequest.getPtarget())) {
                                historyAdapter.clear();
                            }
                            // More data is assumed only for a full page: 15 entries returned keeps
                            // load-more active, while 9 tells the footer there is nothing further.
                            mLoadMoreListViewContainer.loadMoreFinish(false, entityList.size() >= 15);
                            historyAdapter.addItems(entityList);
                        } else if ("first".equals(listRequest.getPtarget())) {
                            onShowEmptyView(new PageLoadCallback() {
                                @Override
                                public void onReload() {
                                    obtainData();
                                }
                            });
                        } else {
                            mLoadMoreListViewContainer.loadMoreFinish(false, false);
                        }
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                // Any other result code, or any other request code, leaves the list as it is.
                if(resultCode == Activity.RESULT_OK){
                    listRequest.setPidt("-1");
                    listRequest.setPtarget("first");
                    obtainData();
                }
                break;
        }
    }
}
