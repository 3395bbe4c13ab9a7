/*
 * 我的人脸信息: shows the face registration the backend holds for the current user.
 */
package com.jaldenex.property.activities.facerecognise;

import android.os.Bundle;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.jaldenex.property.R;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.entities.request.RefreshRequestEntity;
import com.jaldenex.property.network.GSonRequest;

import java.util.Map;

public class MyFaceInfoActivity extends XTActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_mine_list);
        getXTActionBar().setTitleText("我的人脸信息");
        performRequest(new GSonRequest<>(UrlConstants.BASE_URL + "face/info", new RefreshRequestEntity(),
                new TypeToken<Map<String, String>>() {}.getType(), new GSonRequest.Callback<Map<String, String>>() {
            @Override
            public void onResponse(Map<String, String> face) {
                ((TextView) findViewById(R.id.mine_text)).setText("姓名：" + face.get("name") + "\n性别：" + face.get("sex")
                        + "\n出生日期：" + face.get("birthday") + "\n学历：" + face.get("education") + "\n职业：" + face.get("profession"));
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                ((TextView) findViewById(R.id.mine_text)).setText(showErrorMsg(error));
            }
        }));
    }

    @Override
    public String setTag() {
        return "MyFaceInfoActivity";
    }
}
