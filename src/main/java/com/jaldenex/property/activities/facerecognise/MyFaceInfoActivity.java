/*
 * 我的人脸信息: shows the face registration the backend holds for the current user, with the
 * photo uploaded to the OSS bucket.
 */
package com.jaldenex.property.activities.facerecognise;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.jaldenex.property.R;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.entities.request.RefreshRequestEntity;
import com.jaldenex.property.image.ImageLoadUtil;
import com.jaldenex.property.network.GSonRequest;
import com.jaldenex.property.network.OSSFileHelper;

import java.util.Map;

/**
 * Fetches the face record once in onCreate and fills the shared mine-list layout with its text and
 * photo.
 */
public class MyFaceInfoActivity extends XTActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses activity_mine_list for its mine_text view and for the container around mine_list
        // that the photo is added to.
        setXTContentView(R.layout.activity_mine_list);
        getXTActionBar().setTitleText("我的人脸信息");
        // A TypeToken carries the generic Map<String, String> type past erasure, so Gson decodes
        // the reply as a flat string map.
        performRequest(new GSonRequest<>(UrlConstants.BASE_URL + "face/info", new RefreshRequestEntity(),
                new TypeToken<Map<String, String>>() {}.getType(), new GSonRequest.Callback<Map<String, String>>() {
            // Sex "1" reads as 男, and any other value as 女. Education and profession are parsed as
            // integers and used as array indexes.
            @Override
            public void onResponse(Map<String, String> face) {
                // the labels the face screens offer for the codes: BaseInfoActivity's sex and spinner arrays
                ((TextView) findViewById(R.id.mine_text)).setText("姓名：" + face.get("name") + "\n性别："
                        + ("1".equals(face.get("sex")) ? "男" : "女") + "\n出生日期：" + face.get("birthday")
                        + "\n学历：" + getResources().getStringArray(R.array.estate_education)[Integer.parseInt(face.get("education"))]
                        + "\n职业：" + getResources().getStringArray(R.array.estate_profession)[Integer.parseInt(face.get("profession"))]);
                ImageView photo = new ImageView(MyFaceInfoActivity.this);
                // dp to pixels by density, e.g. at density 2.0 the 16 dp left padding becomes 32
                // px.
                float dp = getResources().getDisplayMetrics().density;
                // The photo is 176×160 dp, which is 352×320 px at density 2.0. It is inserted at
                // index 1 of mine_list's parent, right after that container's first child.
                photo.setPadding((int) (16 * dp), 0, 0, 0);
                ((ViewGroup) findViewById(R.id.mine_list).getParent()).addView(photo, 1, new LinearLayout.LayoutParams((int) (176 * dp), (int) (160 * dp)));
                // Photo URL = BASE_URL + OSSFileHelper.BUCKET + "/" + the reply's faceurl.
                ImageLoadUtil.loadImage(UrlConstants.BASE_URL + OSSFileHelper.BUCKET + "/" + face.get("faceurl"), photo);
            }

            // The error text goes into the same mine_text view that would have held the details.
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
