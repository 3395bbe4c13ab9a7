/*
 * The plainest list screen of the mine area: a title and the records of one kind (family,
 * posts, points, bills...) that the backend's "mine/list" holds for a user, one row each.
 */
package com.jaldenex.property.activities.mine;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.jaldenex.property.R;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.base.PageLoadCallback;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.network.GSonRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineListActivity extends XTActionBarActivity implements GSonRequest.Callback<List<MineListActivity.Record>>, PageLoadCallback {

    private final Map<String, String> query = new HashMap<>();
    private ArrayAdapter<String> adapter;

    /** Shows the screen titled title and loads the user's records of the kind type. */
    protected void showList(String title, String type, String uid) {
        setXTContentView(R.layout.activity_mine_list);
        getXTActionBar().setTitleText(title);
        findViewById(R.id.mine_text).setVisibility(View.GONE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.mine_list)).setAdapter(adapter);
        query.put("type", type);
        query.put("uid", uid);
        onReload();
    }

    @Override
    public void onReload() {
        onShowLoadingView();
        performRequest(new GSonRequest<>(UrlConstants.BASE_URL + "mine/list", query,
                new TypeToken<List<Record>>() {}.getType(), this));
    }

    @Override
    public void onResponse(List<Record> records) {
        adapter.clear();
        for (Record record : records) {
            adapter.add(record.title + "\n" + record.content);
        }
        if (records.isEmpty()) {
            onShowEmptyView(null);
        } else {
            onLoadingComplete();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        onShowErrorView(error, this);
    }

    @Override
    public String setTag() {
        return getClass().getSimpleName();
    }

    /** One row: what it is and its details. */
    public static class Record {
        String title;
        String content;
    }
}
