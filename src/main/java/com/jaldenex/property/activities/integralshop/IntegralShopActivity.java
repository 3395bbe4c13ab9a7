/*
 * Points-shop screen with the current balance, a paged goods grid that supports pull-to-refresh
 * and load-more, and a horizontal strip of categories. All paging goes through the shared
 * listRequest. Refresh and load-more change its pidt cursor and its ptarget mode, then call
 * obtainData. The response callback reads ptarget to decide whether to clear the grid and which
 * loading, empty or error view to show. Taps on the balance and history views need a logged-in
 * user; otherwise they start a guest login for result, and a successful login refreshes the
 * balance. The title bar's 筛选 opens FilterTypeActivity for result; its picked categories and
 * sort codes reload the first page.
 */
package com.jaldenex.property.activities.integralshop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.jaldenex.property.R;
import com.jaldenex.property.RedSunApplication;
import com.jaldenex.property.activities.login.LoginActivity;
import com.jaldenex.property.activities.mine.ScoreWebViewActivity;
import com.jaldenex.property.adapters.IntegralShopAdapter;
import com.jaldenex.property.adapters.IntegralShopTypeAdapter;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.base.PageLoadCallback;
import com.jaldenex.property.common.DrillIntentProvider;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.entities.IntegralShopEntity;
import com.jaldenex.property.entities.IntegralShopListEntity;
import com.jaldenex.property.entities.IntegralShopTypeEntity;
import com.jaldenex.property.entities.UserInfoEntity;
import com.jaldenex.property.entities.request.IntegralShopListRequestEntity;
import com.jaldenex.property.api.integralshop.IntegralShopApi;
import com.jaldenex.property.image.AnalyticsUtil;
import com.jaldenex.property.network.GSonRequest;
import com.jaldenex.property.views.GridViewWithHeaderAndFooter;
import com.jaldenex.property.views.loadmore.LoadMoreContainer;
import com.jaldenex.property.views.loadmore.LoadMoreGridViewContainer;
import com.jaldenex.property.views.loadmore.LoadMoreHandler;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class IntegralShopActivity extends XTActionBarActivity implements View.OnClickListener, DrillIntentProvider{
    public static final String TAG = IntegralShopActivity.class.getSimpleName();
    private IntegralShopAdapter integralAdapter;
    private IntegralShopApi integralApi = new IntegralShopApi();
    /**
     * A single request object is shared by first load, refresh and load-more. The callback reads
     * ptarget when the response arrives, so it sees whatever mode was set last.
     */
    private IntegralShopListRequestEntity listRequest = new IntegralShopListRequestEntity();
    private TextView currentPointTV;
    private LoadMoreGridViewContainer mLoadMoreGridViewContainer;
    private PtrClassicFrameLayout mPtrFrameLayout;
    private String drillType = "";
    private String id;

    private RecyclerView mTypeRecyclerView;
    private IntegralShopTypeAdapter typeAdapter;

    public final static String EXTRA_RID = "rid";
    /**
     * Request code for the guest login started from onClick; onActivityResult matches on it.
     */
    public final static int REQUEST_LOGIN_IN = 101;
    public final static int REQUEST_FILTER = 102;

    /** The loaded categories and sort choices, and the rids and codes picked in FilterTypeActivity. */
    private ArrayList<IntegralShopTypeEntity.Type> types = new ArrayList<>();
    private ArrayList<IntegralShopTypeEntity.Seq> seqs = new ArrayList<>();
    private ArrayList<String> pickedTypes = new ArrayList<>();
    private ArrayList<String> pickedCodes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The rid and drill type from the intent are used only for the page-view tracking in
        // onStart.
        id = getIntent().getStringExtra(EXTRA_RID);
        drillType = getIntent().getStringExtra("drill_type");
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_integral_shop_list);
        initialize();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The page view is tracked on every onStart, so coming back to this screen counts again.
        AnalyticsUtil.trackEvent(this, "integralshoplistapi", id,
                drillType);
    }

    private void refreshPoints() {
        UserInfoEntity userInfoEntity = RedSunApplication.getInstance().getCurrentUser();
        // The text and its click listener are set only when a user exists; without one the points
        // text is not clickable.
        if(userInfoEntity != null){
            currentPointTV.setText(String.format("当前积分：%s", userInfoEntity.getIntegralnum()));
            currentPointTV.setOnClickListener(this);
        }

    }

    private void initialize(){
        // Start state: cursor "-1", mode "first", page size "15", all sent as strings.
        listRequest.setPidt("-1");
        listRequest.setPtarget("first");
        listRequest.setPnum("15");
        getXTActionBar().setTitleText("积分商城");

        currentPointTV = (TextView) findViewById(R.id.points_text);
        refreshPoints();

        findViewById(R.id.see_history_text).setOnClickListener(this);
        TextView filter = new TextView(this);
        filter.setText("筛选");
        filter.setTextColor(getResources().getColor(R.color.white));
        getXTActionBar().addRightView(filter, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(IntegralShopActivity.this, FilterTypeActivity.class)
                        .putParcelableArrayListExtra("top", types).putParcelableArrayListExtra("bottom", seqs)
                        .putStringArrayListExtra("isTop", pickedTypes).putStringArrayListExtra("isBottom", pickedCodes), REQUEST_FILTER);
            }
        });

        final GridViewWithHeaderAndFooter goodsGrid = (GridViewWithHeaderAndFooter) findViewById(R.id.goods_grid_view);
        mLoadMoreGridViewContainer = (LoadMoreGridViewContainer)  findViewById(R.id.load_more_list_view_container);
        mLoadMoreGridViewContainer.useDefaultFooter();
        mLoadMoreGridViewContainer.setShowLoadingForFirstPage(true);
        mLoadMoreGridViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // After a 500 ms delay the rid of the last loaded item becomes the cursor.
                // Example: 15 items with the last rid "88" request the page after "88" in "load"
                // mode. With no items, nothing is requested and the footer is finished as empty.
                mLoadMoreGridViewContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(integralAdapter.getCount() != 0) {
                            listRequest.setPidt(integralAdapter.getItem(integralAdapter.getCount() - 1).getRid());
                            listRequest.setPtarget("load");
                            obtainData();
                        } else {
                            mLoadMoreGridViewContainer.loadMoreFinish(true, false);
                        }
                    }
                }, 500);
            }
        });

        mPtrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
        // The header stays visible for at least 1000 ms, which matters because refreshComplete
        // below is called as soon as the request is sent.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the goods grid is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, goodsGrid, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPtrFrameLayout.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // A refresh resets to the first page, so the callback clears the grid and
                        // shows the loading view again.
                        listRequest.setPidt("-1");
                        listRequest.setPtarget("first");
                        obtainData();
                        mPtrFrameLayout.refreshComplete();
                    }
                }, 100);
            }
        });

        integralAdapter = new IntegralShopAdapter(this);
        goodsGrid.setAdapter(integralAdapter);
        goodsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IntegralShopEntity entity = integralAdapter.getItem(position);
                // Opens the detail screen for the tapped item using its title and rid.
                startActivity(IntegralShopDetailActivity.makeIntent(
                        IntegralShopActivity.this, entity.getTitle(), entity.getRid(), "",
                        false, 2));
            }
        });

        mTypeRecyclerView = (RecyclerView) findViewById(R.id.type_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTypeRecyclerView.setLayoutManager(layoutManager);
        // The strip starts empty and is filled by loadTypes.
        typeAdapter = new IntegralShopTypeAdapter(new ArrayList<IntegralShopTypeEntity.Type>(), this);
        mTypeRecyclerView.setAdapter(typeAdapter);
        mTypeRecyclerView.setHasFixedSize(true);
        typeAdapter.setOnTypeClickListener(new IntegralShopTypeAdapter.OnTypeClickListener() {
            @Override
            public void onTypeClick(IntegralShopTypeEntity.Type type, int position) {
                Intent intent = new Intent(IntegralShopActivity.this, IntegralShopTypeActivity.class);
                intent.putExtra("rid", type.getRid());
                startActivity(intent);
            }
        });

        // The goods list and the categories are requested independently; either one can fail
        // without affecting the other.
        obtainData();
        loadTypes();
    }

    @Override
    public void onClick(View v) {
        // When not logged in, any click goes to guest login regardless of which view was tapped.
        if(RedSunApplication.getInstance().isLogin()){
            switch (v.getId()){
                case R.id.points_text:
                    startActivity(ScoreWebViewActivity.makeIntent(this,
                            String.format(UrlConstants.SCORE_URL + "?userid=%s",
                                    RedSunApplication.getInstance().getCurrentUser().getUid())));
                    break;
                case R.id.see_history_text:
                    startActivity(new Intent(this, IntegralShopHistoryListActivity.class));
                    break;
            }
        }else {
            Intent intent = LoginActivity.guestLoginIntent(IntegralShopActivity.this, "guest");
            startActivityForResult(intent,REQUEST_LOGIN_IN);
        }
    }

    @Override
    public String setTag() {
        return TAG;
    }

    private void obtainData() {
        // The full-page loading view is shown only for the first page; load-more uses the grid
        // footer.
        if ("first".equals(listRequest.getPtarget())) {
            onShowLoadingView();
        }
        performRequest(integralApi.getList(this, listRequest, new GSonRequest.Callback() {
            @Override
            public void onResponse(Object response) {
                bindList(response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // The error message is always shown, but the full-page error view with retry
                // appears only when the first page failed; a failed next page lets the footer ask
                // again.
                showErrorMsg(error);
                if ("first".equals(listRequest.getPtarget())) {
                    onShowErrorView(error, new PageLoadCallback() {

                        @Override
                        public void onReload() {
                            obtainData();
                        }
                    });
                } else {
                    mLoadMoreGridViewContainer.loadMoreFinish(false, true);
                }
            }

            protected void bindList(Object response) {
                IntegralShopListEntity resp = (IntegralShopListEntity) response;
                List<IntegralShopEntity> dataArray = resp.getList();
                // An empty page shows the empty view, with no retry, in first or refresh mode; in
                // load mode it only ends the footer with no more pages.
                if (dataArray == null || dataArray.isEmpty()) {
                    if ("first".equals(listRequest.getPtarget())
                            || "refresh".equals(listRequest.getPtarget())) {
                        onShowEmptyView(null);
                    } else {
                        mLoadMoreGridViewContainer.loadMoreFinish(false, false);
                    }
                    return;
                }

                onLoadingComplete();

                // First and refresh results replace the grid contents; load results are appended.
                if ("refresh".equals(listRequest.getPtarget())
                        || "first".equals(listRequest.getPtarget())) {
                    integralAdapter.clear();
                }

                integralAdapter.addItems(dataArray);

                // More pages are assumed whenever a full page came back: 15 items keep load-more
                // on, 9 turn it off.
                mLoadMoreGridViewContainer.loadMoreFinish(false,dataArray.size()>= 15);
            }
        }));
    }

    @Override
    public Intent makeDrillIntent(String rid) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_RID, rid);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from the login screen refreshes the balance, which also attaches its
        // click listener.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case REQUEST_LOGIN_IN:
                    refreshPoints();
                    break;
                case REQUEST_FILTER:
                    pickedTypes = data.getStringArrayListExtra("top");
                    pickedCodes = data.getStringArrayListExtra("bottom");
                    listRequest.setType(pickedTypes);
                    listRequest.setSeq(pickedCodes);
                    listRequest.setPidt("-1");
                    listRequest.setPtarget("first");
                    obtainData();
                    break;
            }
        }
    }

    /**
     * A failed category request only logs and shows a toast; an empty success leaves the strip
     * unchanged.
     */
    private void loadTypes() {
        performRequest(integralApi.getTypes(this, new GSonRequest.Callback() {

            @Override
            public void onResponse(Object response) {
                bindTypes(response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // String.valueOf turns a null message into "null" before logging.
                Log.e(TAG, String.valueOf(error.getMessage()));
                Toast.makeText(IntegralShopActivity.this, "分类获取失败", Toast.LENGTH_SHORT).show();
            }

            protected void bindTypes(Object response) {
                IntegralShopTypeEntity entity = (IntegralShopTypeEntity)response;
                seqs = new ArrayList<>(entity.getSeqs());
                if (entity.getTypes() != null && entity.getTypes().size() > 0) {
                    typeAdapter.setDataList(entity.getTypes());
                    types = new ArrayList<>(entity.getTypes());
                    typeAdapter.notifyDataSetChanged();
                }
            }
        }));
    }
}
