/*
 * Entry screen of the face flow. On creation it stores itself in the static instance field, then
 * sends two requests in parallel. One fetches a record id, and a non-empty id changes the start
 * button's label; the other fetches a guide image for the banner. If either request fails, the
 * error message and an error view are shown, and a reload repeats only the guide request. An
 * analytics event is sent each time the screen starts, and btnClick opens the base-info screen.
 */
package com.jaldenex.property.activities.facerecognise;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.jaldenex.property.R;
import com.jaldenex.property.api.face.FaceRidApi;
import com.jaldenex.property.base.PageLoadCallback;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.entities.FaceUrlResponse;
import com.jaldenex.property.entities.RidResponse;
import com.jaldenex.property.image.AnalyticsUtil;
import com.jaldenex.property.image.ImageLoadUtil;
import com.jaldenex.property.image.SkinUtil;
import com.jaldenex.property.network.GSonRequest;

public class FaceMainActivity extends XTActionBarActivity implements PageLoadCallback {

    public static final String EXTRA_FROM = "extra_from";

    @Bind(R.id.action_start)
    Button actionStart;
    @Bind(R.id.dace_ad_iv)
    ImageView daceAdIv;

    FaceRidApi faceApi;

    /**
     * Set in onCreate so that ConfimInfoActivity.close can finish this screen once the face info
     * is saved.
     */
    public static FaceMainActivity instance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_face_main);
        ButterKnife.bind(this);
        instance = this;
        // initView must run before the two loads because it creates the faceApi they use.
        initView();
        loadRid();
        loadGuideAd();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsUtil.trackEvent(this, "showfaceguideapi", null, null);
    }

    private void loadGuideAd() {
        performRequest(faceApi.fetchFaceGuide(this, new GSonRequest.Callback<FaceUrlResponse>() {
            @Override
            public void onResponse(FaceUrlResponse result) {
                onGuideLoaded(result);
            }

            @Override
            public void onErrorResponse(VolleyError resultError) {
                showErrorMsg(resultError);
                onShowErrorView(resultError, FaceMainActivity.this);
            }
        }));
    }

    private void loadRid() {
        performRequest(faceApi.getRid(this, new GSonRequest.Callback<RidResponse>() {
            @Override
            public void onResponse(RidResponse result) {
                onRidLoaded(result);

            }

            @Override
            public void onErrorResponse(VolleyError resultError) {
                showErrorMsg(resultError);
                onShowErrorView(resultError, FaceMainActivity.this);
            }
        }));
    }

    private void onGuideLoaded(FaceUrlResponse result) {
        if (result.getGuidurl()!=null)
        {
            // The banner is 360×210 dp, converted to pixels for this screen's density before the
            // image is loaded.
            int width= SkinUtil.dip2px(this,360);
            int height=  SkinUtil.dip2px(this,210);
            ImageLoadUtil.displayImage(daceAdIv,result.getGuidurl(),height,width);
        }

    }

    private void onRidLoaded(RidResponse result) {
        // A non-empty rid switches the button to the action_start_rec_ret text. A null or empty
        // rid leaves the layout's default text.
        if (!TextUtils.isEmpty(result.getRid())) {
            actionStart.setText(R.string.action_start_rec_ret);
        }
    }

    private void initView() {
        getXTActionBar().setTitleText(R.string.activity_title_face_1);
        faceApi = new FaceRidApi();
    }

    @Override
    public String setTag() {
        return null;
    }

    public void btnClick(View view) {

        Intent intent = new Intent(FaceMainActivity.this, BaseInfoActivity.class);
        startActivity(intent);

    }

    /**
     * Error-view reload repeats only the guide request; the rid is not fetched again.
     */
    @Override
    public void onReload() {
        loadGuideAd();
    }

}
