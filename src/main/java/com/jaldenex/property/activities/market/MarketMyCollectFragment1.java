/*
 * The collected-goods tab of MarketMyCollectActivity: lists the user's collected goods from the
 * backend, again each time the tab comes back, and opens one on tap. In select mode
 * (setSelectType(1)) a tap marks a row and the delete bar cancels the marked collections through
 * COLLECT_CNACEL, then reloads.
 */
package com.jaldenex.property.activities.market;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.library.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jaldenex.property.R;
import com.jaldenex.property.RedSunApplication;
import com.jaldenex.property.adapters.MarketCollectAdapter;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.base.BaseFragment;
import com.jaldenex.property.entities.market.MarketCollectResponse;
import com.jaldenex.property.network.MyRequestQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A tab fragment whose follow type and tap action come from two package-private methods, so a
 * subclass can reuse the list, select and delete flow for another kind of collection.
 */
public class MarketMyCollectFragment1 extends BaseFragment implements View.OnClickListener {

    private MarketCollectAdapter adapter;
    private TextView emptyView;
    private TextView deleteView;

    /**
     * Builds the goods tab and stores its tab name and type as arguments.
     */
    public static MarketMyCollectFragment1 newInstance(String tabName, String type) {
        return withArguments(new MarketMyCollectFragment1(), tabName, type);
    }

    /**
     * Generic so a subclass can get the same "tab_name" and "type" arguments and keep its own
     * type; it returns the fragment it was given.
     */
    static <F extends MarketMyCollectFragment1> F withArguments(F fragment, String tabName, String type) {
        Bundle args = new Bundle();
        args.putString("tab_name", tabName);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /** The follow_type of this tab's collections: "0" goods. */
    String followType() {
        return "0";
    }

    /** Opens one collected item. */
    void open(MarketCollectResponse.ListBean item) {
        Intent intent = new Intent(getActivity(), MarketProdDetailActivity.class);
        intent.putExtra("extra_goods_id", item.getId());
        startActivity(intent);
    }

    /** 1 puts the tab in select mode, any other value leaves it. */
    public void setSelectType(int type) {
        // Before onCreateView the adapter is null and the call does nothing, so a select mode set
        // before the views exist is not applied.
        if (adapter != null) {
            adapter.setSelectMode(type == 1);
            // The delete bar shows only in select mode.
            deleteView.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_market_collect, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        emptyView = (TextView) view.findViewById(R.id.empty_tv);
        deleteView = (TextView) view.findViewById(R.id.delete_tv);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The list starts empty and is filled from onResume.
        adapter = new MarketCollectAdapter(new ArrayList<MarketCollectResponse.ListBean>());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new com.github.library.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter a, View v, int position) {
                // The item is read from this fragment's adapter field, not from the callback's
                // adapter parameter.
                MarketCollectResponse.ListBean item = adapter.getItem(position);
                if (adapter.isSelectMode()) {
                    // In select mode a tap flips the row's mark, and notifyItemChanged redraws
                    // only that row.
                    item.setChecked(!item.isChecked());
                    adapter.notifyItemChanged(position);
                } else {
                    open(item);
                }
            }
        });
        deleteView.setOnClickListener(this);
        emptyView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads on every resume, so coming back from a product screen shows any change
        // to the collections.
        loadCollects();
    }

    private void loadCollects() {
        send(UrlConstants.MarketUrls.COLLECT_LIST, null);
    }

    /** Cancels the marked collections. */
    @Override
    public void onClick(View view) {
        // The empty text also works as a retry button.
        if (view.getId() == R.id.empty_tv) {
            loadCollects();
            return;
        }
        // The ids of the marked items are collected in list order.
        ArrayList<String> ids = new ArrayList<>();
        for (MarketCollectResponse.ListBean item : adapter.getData()) {
            if (item.isChecked()) {
                ids.add(item.getId());
            }
        }
        if (ids.isEmpty()) {
            Toast.makeText(getActivity(), "请选择要删除的收藏", Toast.LENGTH_SHORT).show();
        } else {
            // The ids are joined with commas, e.g. "4,9", and sent as type_id.
            send(UrlConstants.MarketUrls.COLLECT_CNACEL, TextUtils.join(",", ids));
        }
    }

    /** Lists the collections, or with typeIds cancels those first and then lists again. */
    private void send(final String url, final String typeIds) {
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A non-null typeIds means this was a cancel: its body is not parsed, and a fresh
                // list is requested, which replaces the items and with them the marks.
                if (typeIds != null) {
                    Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                    loadCollects();
                    return;
                }
                MarketCollectResponse result = new Gson().fromJson(response, MarketCollectResponse.class);
                // setNewData replaces the whole list with the parsed data.
                adapter.setNewData(result.getData());
                emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Both list and cancel failures only show a toast; the list on screen stays as it
                // was.
                Toast.makeText(getActivity(), showErrorMsg(error), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", String.valueOf(RedSunApplication.getInstance().getMarketUserInfoId()));
                // follow_type comes from followType(), so listing and cancelling both use this
                // tab's type.
                params.put("follow_type", followType());
                if (typeIds != null) {
                    params.put("type_id", typeIds);
                }
                return params;
            }
        };
        MyRequestQueue.getInstance(getActivity()).addToRequestQueue(request);
    }
}
