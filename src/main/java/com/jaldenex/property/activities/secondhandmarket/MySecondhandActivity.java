/*
 * 我的二手: the second-hand items the current user has put up. The title bar's 分类 fetches the
 * second-hand categories and opens AllCategroyListActivity with them and the user's community.
 */
package com.jaldenex.property.activities.secondhandmarket;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jaldenex.property.RedSunApplication;
import com.jaldenex.property.activities.mine.MineListActivity;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.entities.SecondCategoryResponse;
import com.jaldenex.property.network.GSonRequest;

public class MySecondhandActivity extends MineListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lists the "secondhand" entries of the current user's uid under the 我的二手 title;
        // getCurrentUser() must be non-null here, or reading its uid throws.
        showList("我的二手", "secondhand", RedSunApplication.getInstance().getCurrentUser().getUid());
        // The 分类 label is built in code as a white TextView and placed on the right of the action
        // bar.
        TextView all = new TextView(this);
        all.setText("分类");
        all.setTextColor(Color.WHITE);
        getXTActionBar().addRightView(all, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap fetches the category list anew, with no parameters, and parses it as
                // SecondCategoryResponse.
                performRequest(new GSonRequest<>(UrlConstants.BASE_URL + "secondhand/types", null, SecondCategoryResponse.class,
                        new GSonRequest.Callback<SecondCategoryResponse>() {
                    @Override
                    public void onResponse(SecondCategoryResponse response) {
                        // The whole response goes along as the category extra, and the current
                        // community's id goes under "extra_area_id", the same key
                        // SecondHandSearchActivity reads its area from.
                        startActivity(new Intent(MySecondhandActivity.this, AllCategroyListActivity.class)
                                .putExtra(AllCategroyListActivity.EXTRA_CATEGROY_ALL, response)
                                .putExtra("extra_area_id", RedSunApplication.getInstance().getCurrentCommunity().getCommunityId()));
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure nothing is opened; the error is only shown.
                        showErrorMsg(error);
                    }
                }));
            }
        });
    }
}
