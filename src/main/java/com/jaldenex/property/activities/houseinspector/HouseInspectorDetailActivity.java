/*
 * Shows one inspection record, picked by the "rid" intent extra. onCreate reads the intent and
 * calls loadDetail, which shows a loading view and requests the record through DetailRequestApi.
 * On success showDetail fills in the location, a status badge and the comment list. A null body
 * shows an empty view, and a failure shows an error view; both retry through loadDetail.
 * makeDrillIntent builds an intent that carries a rid under the same key readIntent reads.
 */
package com.jaldenex.property.activities.houseinspector;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jaldenex.property.R;
import com.jaldenex.property.adapters.CommentAdapter;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.base.PageLoadCallback;
import com.jaldenex.property.common.DrillIntentProvider;
import com.jaldenex.property.entities.HouseInspectorResponse;
import com.jaldenex.property.entities.request.HouseInspectorRequest;
import com.jaldenex.property.api.houseinspector.DetailRequestApi;
import com.jaldenex.property.network.GSonRequest;

public class HouseInspectorDetailActivity extends XTActionBarActivity implements DrillIntentProvider {

    private static final String TAG = HouseInspectorDetailActivity.class.getSimpleName();

    private String rid;
    private TextView roomNameText;
    private TextView typeText;
    private CommentAdapter commentAdapter;
    private ListView mListView;

    private DetailRequestApi detailApi = new DetailRequestApi();

    /**
     * getStringExtra returns null for missing keys, so after readIntent these can be null instead
     * of "".
     */
    private String isDrill = "", drillType = "";

    @Override
    public String setTag() {
        return TAG;
    }

    private void readIntent(){
        Intent intent = getIntent();
        if(intent != null){
            // "rid" is the same key makeDrillIntent writes, so drill intents built here feed
            // straight back into this screen.
            rid = intent.getStringExtra("rid");
            isDrill = intent.getStringExtra("isdrill");
            drillType = intent.getStringExtra("drill_type");
        }
    }

    private void initActionBar(){
        getXTActionBar().setTitleText(R.string.activity_title_house_detail);
        getXTActionBar().setLeftImage(R.drawable.ic_back);
    }

    private void initView(){
        roomNameText = (TextView) findViewById(R.id.room_name);
        typeText = (TextView) findViewById(R.id.type_text);
        mListView = (ListView) findViewById(R.id.content_list);
    }

    /**
     * Every call, including retries from the empty and error views, sends a new request for the
     * same rid.
     */
    private void loadDetail() {
        onShowLoadingView();
        HouseInspectorRequest request = new HouseInspectorRequest();
        request.setId(rid);
        performRequest(detailApi.getDetail(this, request, new GSonRequest.Callback() {

            @Override
            public void onResponse(Object response) {
                handleResponse(response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // The loading view is dismissed before the error view appears, so the two never
                // show together.
                onLoadingComplete();
                onShowErrorView(error, new PageLoadCallback() {

                    @Override
                    public void onReload() {
                        loadDetail();
                    }
                });
            }

            protected void handleResponse(Object response) {
                // The cast assumes the API callback delivers a HouseInspectorResponse; a null body
                // goes to the empty view, which retries the load.
                final HouseInspectorResponse detailResponse = (HouseInspectorResponse) response;
                onLoadingComplete();
                if (detailResponse != null) {
                    showDetail(detailResponse);
                } else {
                    onShowEmptyView(new PageLoadCallback() {

                        @Override
                        public void onReload() {
                            loadDetail();
                        }
                    });
                }

            }
        }));

    }

    private void showDetail(HouseInspectorResponse detailResponse) {
        // The location is cleared first, so an empty location leaves the field blank rather than
        // keeping earlier text.
        roomNameText.setText("");
        if(!TextUtils.isEmpty(detailResponse.getLocation())){
            roomNameText.setText(detailResponse.getLocation());
        }

        // The badge is made visible first because codes 4 and 5 hide it and a reload must be able
        // to show it again.
        typeText.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(detailResponse.getStatus())) {
            // The status string is parsed as an integer. Codes 0 and 3 get the same yellow label,
            // 1 is blue and 2 is green. Codes 4 and 5 hide the badge, and any other number leaves
            // it visible with whatever text it already had.
            switch (Integer.valueOf(detailResponse.getStatus())){
                case 0:
                    typeText.setText("待整改");
                    typeText.setTextColor(getResources().getColor(R.color.logo_yellow));
                    typeText.setBackgroundResource(R.drawable.house_yellow_fillet_bg);
                    break;
                case 1:
                    typeText.setText("整改中");
                    typeText.setTextColor(getResources().getColor(R.color.blue));
                    typeText.setBackgroundResource(R.drawable.house_blue_fillet_bg);
                    break;
                case 2:
                    typeText.setText("已完成");
                    typeText.setTextColor(getResources().getColor(R.color.green));
                    typeText.setBackgroundResource(R.drawable.house_green_fillet_bg);
                    break;
                case 3:
                    typeText.setText("待整改");
                    typeText.setTextColor(getResources().getColor(R.color.logo_yellow));
                    typeText.setBackgroundResource(R.drawable.house_yellow_fillet_bg);
                    break;
                case 4:
                    typeText.setVisibility(View.GONE);
                    break;
                case 5:
                    typeText.setVisibility(View.GONE);
                    break;
            }
        }

        // A new adapter is set only when there are comments; with none, the list keeps any adapter
        // it already had.
        if(detailResponse.getComments() != null && detailResponse.getComments().size() > 0){
            commentAdapter = new CommentAdapter(this, detailResponse.getComments());
            mListView.setAdapter(commentAdapter);
            mListView.setDividerHeight(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_house_inspector_detail);

        initActionBar();
        // The intent is read before loadDetail because the request needs rid.
        readIntent();
        initView();
        loadDetail();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public Intent makeDrillIntent(String rid) {
        Intent intent = new Intent();
        intent.putExtra("rid", rid);
        return intent;
    }
}
