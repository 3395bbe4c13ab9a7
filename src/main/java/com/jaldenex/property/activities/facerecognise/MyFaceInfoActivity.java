/*
 * 我的人脸信息: shows the id under which the current user's face is registered.
 */
package com.jaldenex.property.activities.facerecognise;

import android.os.Bundle;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jaldenex.property.R;
import com.jaldenex.property.api.face.FaceRidApi;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.entities.RidResponse;
import com.jaldenex.property.network.GSonRequest;

public class MyFaceInfoActivity extends XTActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_mine_list);
        getXTActionBar().setTitleText("我的人脸信息");
        performRequest(new FaceRidApi().getRid(this, new GSonRequest.Callback<RidResponse>() {
            @Override
            public void onResponse(RidResponse response) {
                ((TextView) findViewById(R.id.mine_text)).setText("人脸ID：" + response.getRid());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                showErrorMsg(error);
            }
        }));
    }

    @Override
    public String setTag() {
        return "MyFaceInfoActivity";
    }
}
