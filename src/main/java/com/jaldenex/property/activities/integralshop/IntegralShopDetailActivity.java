/*
 * One points-shop goods item, fetched by its id. Opened from an exchange that may still be
 * commented, it also takes a comment, saves it on that exchange and returns RESULT_OK.
 */
package com.jaldenex.property.activities.integralshop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.jaldenex.property.R;
import com.jaldenex.property.api.integralshop.IntegralShopApi;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.entities.IntegralShopEntity;
import com.jaldenex.property.network.BaseResponseWrapper;
import com.jaldenex.property.network.GSonRequest;

/**
 * Loads the goods detail at once. It shows the comment box only when the "comment" extra is true.
 */
public class IntegralShopDetailActivity extends XTActionBarActivity {

    public static final String TAG = "IntegralShopDetailActivity";

    /**
     * Builds both the detail and the comment requests; this screen runs them through
     * performRequest.
     */
    private IntegralShopApi api = new IntegralShopApi();

    /**
     * Same as the full factory with from = 0.
     */
    public static Intent makeIntent(Context context, String title, String id, String orderId, boolean canComment, int type) {
        return makeIntent(context, title, id, orderId, canComment, type, 0);
    }

    /**
     * Of these extras this screen reads "title", "id" for the goods detail, "comment" for the
     * comment box, and "orderid" for the exchange the comment is saved on.
     */
    public static Intent makeIntent(Context context, String title, String id, String orderId, boolean canComment, int type, int from) {
        return new Intent(context, IntegralShopDetailActivity.class).putExtra("title", title).putExtra("id", id)
                .putExtra("orderid", orderId).putExtra("comment", canComment).putExtra("type", type).putExtra("from", from);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_points_detail);
        getXTActionBar().setTitleText(getIntent().getStringExtra("title"));
        final TextView detailText = (TextView) findViewById(R.id.detail_text);
        // The loading view covers the screen until the detail reply or error arrives.
        onShowLoadingView();
        performRequest(api.getDetail(this, getIntent().getStringExtra("id"), new GSonRequest.Callback<IntegralShopEntity>() {
            @Override
            public void onResponse(IntegralShopEntity response) {
                onLoadingComplete();
                // E.g. title "Mug" and integral 200 show as "Mug" on one line and "200积分" on the
                // next.
                detailText.setText(response.getTitle() + "\n" + response.getIntegral() + "积分");
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Passes null where ActDetailActivity passes itself as the reload callback.
                onShowErrorView(error, null);
            }
        }));
        // The extra defaults to false, so the editor and submit button appear only when the caller
        // allowed commenting.
        if (getIntent().getBooleanExtra("comment", false)) {
            findViewById(R.id.comment_edit).setVisibility(View.VISIBLE);
            findViewById(R.id.submit_button).setVisibility(View.VISIBLE);
            findViewById(R.id.submit_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitComment();
                }
            });
        }
    }

    /**
     * Sends the trimmed comment for the exchange named by "orderid" and closes on success.
     */
    private void submitComment() {
        String content = ((EditText) findViewById(R.id.comment_edit)).getText().toString().trim();
        // A comment of only spaces is refused before any request.
        if (TextUtils.isEmpty(content)) {
            showToast("请输入评价内容", Toast.LENGTH_SHORT);
            return;
        }
        // The comment is tied to the exchange's orderid, not the goods id, and the reply carries
        // no data (EmptyEntity).
        performRequest(api.comment(this, getIntent().getStringExtra("orderid"), content, new GSonRequest.Callback<BaseResponseWrapper.EmptyEntity>() {
            @Override
            public void onResponse(BaseResponseWrapper.EmptyEntity response) {
                showToast("评价成功", Toast.LENGTH_SHORT);
                // RESULT_OK tells the caller the exchange now has a comment.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the screen stays open with the text kept, so the user can submit
                // again.
                showErrorMsg(error);
            }
        }));
    }

    @Override
    public String setTag() {
        return TAG;
    }
}
