/*
 * Shows the current user's rental listings in a single list. onCreate sets the layout, title and
 * view bindings, then starts one network request. The callback casts the reply and either fills
 * the list through a new adapter or switches to the empty view. A failed request shows a message
 * and the error view, whose reload hook reruns the same load.
 */
package com.jaldenex.property.activities.rentalcenter;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.jaldenex.property.R;
import com.jaldenex.property.adapters.RentalCenterReleaseAdapter;
import com.jaldenex.property.base.PageLoadCallback;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.entities.request.RentalCenterReleaseRequestEntity;
import com.jaldenex.property.requests.rentalcenter.RentalReleaseRequestBuilder;
import com.jaldenex.property.image.AnalyticsUtil;
import com.jaldenex.property.network.GSonRequest;

import java.util.List;

public class MyReleaseListActivity extends XTActionBarActivity implements PageLoadCallback {

    @Bind(R.id.listView_rental_center_my_release_list)
    ListView mListView;

    private List<RentalCenterReleaseRequestEntity> releaseList;
    private RentalCenterReleaseAdapter adapter;

    @Override
    public String setTag() {
        return "MyReleaseListActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_rental_center_my_release);
        initActionBar();
        initView();
        // Must follow initView, because a successful reply writes to mListView.
        loadReleases();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports a page view each time the activity becomes visible, not only when it is first
        // created.
        AnalyticsUtil.trackEvent(this, "houserentallistdetailapi", null, null);
    }

    private void loadReleases() {
        // The loading view stays up until one of the callback branches replaces it.
        onShowLoadingView();
        performRequest(new RentalReleaseRequestBuilder().buildRequest(this, new GSonRequest.Callback() {
            @Override
            public void onResponse(Object response) {
                handleResponse((RentalReleaseResponse) response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                showErrorMsg(error);
                onShowErrorView(error, MyReleaseListActivity.this);
            }

            public void handleResponse(RentalReleaseResponse result) {
                // A null reply, a null list and an empty list all lead to the empty view.
                if (result != null && result.getList() != null && result.getList().size() > 0) {
                    onLoadingComplete();
                    releaseList = result.getList();
                    // A fresh adapter is built on every successful load, so a reload replaces the
                    // shown list instead of adding to it.
                    adapter = new RentalCenterReleaseAdapter(MyReleaseListActivity.this, releaseList);
                    mListView.setAdapter(adapter);
                } else {
                    onShowEmptyView(MyReleaseListActivity.this);
                }
            }
        }));
    }

    private void initActionBar() {
        getXTActionBar().setTitleText(R.string.lease_center_my_release_title);
    }

    private void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void onReload() {
        loadReleases();
    }
}
