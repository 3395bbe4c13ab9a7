/*
 * The market cart tab: the user's cart items from the backend, grouped by store. Items are checked
 * one by one, by store or all at once, and the footer shows the total and count of the checked
 * ones. Settling opens MarketPayForActivity with them; edit mode deletes the checked items or
 * cleans out the invalid ones. Its views are bound by MarketCartFragment$$ViewBinder.
 */
package com.jaldenex.property.activities.market;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.jaldenex.property.R;
import com.jaldenex.property.RedSunApplication;
import com.jaldenex.property.adapters.MarketCartAdapter;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.base.BaseFragment;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.entities.market.MarketCartResponse;
import com.jaldenex.property.entities.market.MarketCartResponse.GoodsBean;
import com.jaldenex.property.entities.market.MarketCartResponse.StoreBean;
import com.jaldenex.property.network.MyRequestQueue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the adapter's check-changed callback, so every checkbox change in a row or store
 * header comes back here and the footer is recomputed.
 */
public class MarketCartFragment extends BaseFragment implements View.OnClickListener, MarketCartAdapter.OnCheckChangedListener {

    /**
     * All three endpoints go through post(), which always adds user_id: list returns the cart,
     * delete also takes "ids", and clean sends only the user id.
     */
    private static final String CART_URL = UrlConstants.BASE_URL + "market/cart/list";
    private static final String DELETE_URL = UrlConstants.BASE_URL + "market/cart/delete";
    private static final String CLEAN_URL = UrlConstants.BASE_URL + "market/cart/clean";
    /**
     * Request code for the settle screen; onActivityResult reloads the cart only when this code
     * comes back with RESULT_OK.
     */
    private static final int REQUEST_PAY = 1;

    @Bind(R.id.id_rl_cart_is_empty_image)
    ImageView idRlCartIsEmptyImage;
    @Bind(R.id.id_rl_cart_is_empty_text)
    TextView idRlCartIsEmptyText;
    @Bind(R.id.id_rl_cart_is_empty)
    RelativeLayout idRlCartIsEmpty;
    @Bind(R.id.id_elv_listview)
    ExpandableListView expandableListView;
    @Bind(R.id.progress)
    ImageView mProgress;
    @Bind(R.id.clean_failure_tv)
    TextView cleanFailureTv;
    @Bind(R.id.id_cb_select_all)
    CheckBox idCbSelectAll;
    @Bind(R.id.id_tv_totalPrice)
    TextView idTvTotalPrice;
    @Bind(R.id.id_tv_totalCount_jiesuan)
    TextView idTvTotalCountJiesuan;
    @Bind(R.id.id_ll_normal_all_state)
    LinearLayout idLlNormalAllState;
    @Bind(R.id.id_tv_delete_all)
    TextView idTvDeleteAll;
    @Bind(R.id.id_ll_editing_all_state)
    LinearLayout idLlEditingAllState;
    @Bind(R.id.id_rl_foot)
    RelativeLayout idRlFoot;
    @Bind(R.id.to_view_tv)
    TextView toViewTv;
    @Bind(R.id.edit_tv)
    TextView editTv;
    @Bind(R.id.tabar_layout)
    LinearLayout tabarLayout;
    @Bind(R.id.error_iv)
    ImageView errorIv;

    private MarketCartAdapter adapter;
    /**
     * editing picks which footer shows: false shows the settle row, true shows the delete row.
     */
    private boolean editing;
    /**
     * The last total computed by onCheckChanged; settle passes this figure on rather than adding
     * up the items again.
     */
    private double totalPrice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_market_cart, container, false);
        ButterKnife.bind(this, view);
        adapter = new MarketCartAdapter(getActivity(), this);
        expandableListView.setAdapter(adapter);
        // Every view here goes to onClick, which tells them apart by id, so a view added to this
        // array also needs a case there.
        for (View v : new View[]{editTv, toViewTv, idCbSelectAll, idTvTotalCountJiesuan, idTvDeleteAll, cleanFailureTv, errorIv}) {
            v.setOnClickListener(this);
        }
        // The adapter must be set before loadCart, because the response handler fills its groups
        // and expands them.
        loadCart();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((XTActionBarActivity) getActivity()).hideXTActionBar();
        ((XTActionBarActivity) getActivity()).setStatusBarResource(R.color.market_theme_color);
    }

    private void loadCart() {
        // The spinner shows and the error image hides before the request; loadingDone reverses
        // both on success or failure.
        mProgress.setVisibility(View.VISIBLE);
        ((AnimationDrawable) mProgress.getBackground()).start();
        errorIv.setVisibility(View.GONE);
        post(CART_URL, null, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // loadingDone(false) only stops the spinner and hides the error image; the lines
                // below decide whether the list or the empty view shows.
                loadingDone(false);
                MarketCartResponse cart = new Gson().fromJson(response, MarketCartResponse.class);
                // A null parse result or a body without data passes null to setStores.
                List<StoreBean> stores = cart == null || cart.getData() == null ? null : cart.getData().getStores();
                adapter.setStores(stores);
                // Every store group is expanded, so all items show without a tap.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    expandableListView.expandGroup(i);
                }
                // The cart counts as empty when there are no store groups; then only the empty
                // image shows, and the list, footer and edit button hide.
                boolean empty = adapter.getGroupCount() == 0;
                idRlCartIsEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
                expandableListView.setVisibility(empty ? View.GONE : View.VISIBLE);
                idRlFoot.setVisibility(empty ? View.GONE : View.VISIBLE);
                editTv.setVisibility(empty ? View.GONE : View.VISIBLE);
                // Recomputes the total, the count and the select-all box for the items just
                // loaded.
                onCheckChanged();
            }
        });
    }

    /**
     * On error the list and the empty image hide, so only the error image is left; tapping it
     * reaches the error_iv case and loads again.
     */
    private void loadingDone(boolean error) {
        ((AnimationDrawable) mProgress.getBackground()).stop();
        mProgress.setVisibility(View.GONE);
        errorIv.setVisibility(error ? View.VISIBLE : View.GONE);
        if (error) {
            expandableListView.setVisibility(View.GONE);
            idRlCartIsEmpty.setVisibility(View.GONE);
        }
    }

    /** POSTs the user id and the given fields; a failure shows the error image. */
    private void post(String url, final Map<String, String> fields, Response.Listener<String> listener) {
        // List, delete and clean all share this error path, so a failed delete or clean also hides
        // the list and shows the error image.
        StringRequest request = new StringRequest(Request.Method.POST, url, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDone(true);
                Toast.makeText(getActivity(), showErrorMsg(error), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                String userId = RedSunApplication.getInstance().getMarketUserInfoId();
                // A missing market user id is sent as an empty value, not left out.
                params.put("user_id", userId == null ? "" : userId);
                if (fields != null) {
                    // fields are added after user_id, so a "user_id" entry in fields would replace
                    // it.
                    params.putAll(fields);
                }
                return params;
            }
        };
        MyRequestQueue.getInstance(getActivity().getApplicationContext()).addToRequestQueue(request);
    }

    /** Totals the checked valid items into the footer. */
    @Override
    public void onCheckChanged() {
        // The sums start from zero on each call. Invalid items neither add to the total nor count
        // against "all".
        totalPrice = 0;
        int count = 0;
        boolean all = true;
        for (StoreBean store : adapter.getStores()) {
            for (GoodsBean goods : store.getGoods()) {
                if (goods.checked && !goods.isInvalid()) {
                    // The price string is multiplied by the quantity string: price "12.50" with
                    // num "2" adds 25.0.
                    totalPrice += Double.parseDouble(goods.getPrice()) * Integer.parseInt(goods.getNum());
                    count++;
                }
                // all stays true only while every valid item is checked. A cart holding only
                // invalid items ends with all true and count 0.
                all &= goods.checked || goods.isInvalid();
            }
        }
        idTvTotalPrice.setText(String.format("合计：¥%.2f", totalPrice));
        idTvTotalCountJiesuan.setText("结算(" + count + ")");
        // The count > 0 test keeps select-all unchecked when no valid item is checked, for example
        // in a cart of invalid items only.
        idCbSelectAll.setChecked(all && count > 0);
    }

    /** Ids of the checked items, comma-separated. */
    private String checkedIds() {
        StringBuilder ids = new StringBuilder();
        for (StoreBean store : adapter.getStores()) {
            for (GoodsBean goods : store.getGoods()) {
                if (goods.checked) {
                    // The comma goes in only before the second and later ids, so ids 3 and 7 give
                    // "3,7". Unlike onCheckChanged, this includes checked invalid items.
                    ids.append(ids.length() == 0 ? "" : ",").append(goods.getId());
                }
            }
        }
        return ids.toString();
    }

    @Override
    public void onClick(View v) {
        // Worked out on every click, though only settle and delete use it.
        String ids = checkedIds();
        // Shared success handler for delete and clean: it reloads the whole cart instead of
        // changing the adapter in place.
        Response.Listener<String> reload = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loadCart();
            }
        };
        switch (v.getId()) {
            case R.id.edit_tv:
                // Switching edit mode only swaps the footers; the item checks stay as they were.
                editing = !editing;
                editTv.setText(editing ? "完成" : "编辑");
                idLlNormalAllState.setVisibility(editing ? View.GONE : View.VISIBLE);
                idLlEditingAllState.setVisibility(editing ? View.VISIBLE : View.GONE);
                break;
            case R.id.to_view_tv:
                ((MarketMainActivity) getActivity()).performClick(0);
                break;
            case R.id.id_cb_select_all:
                for (StoreBean store : adapter.getStores()) {
                    for (GoodsBean goods : store.getGoods()) {
                        // Valid items follow the box, and invalid items are always unchecked, so
                        // select-all never picks them. The store flag follows the box either way.
                        goods.checked = idCbSelectAll.isChecked() && !goods.isInvalid();
                    }
                    store.checked = idCbSelectAll.isChecked();
                }
                // Redraws the rows, then recomputes the footer for the new checks.
                adapter.notifyDataSetChanged();
                onCheckChanged();
                break;
            case R.id.id_tv_totalCount_jiesuan:
                // An empty id string means no item is checked.
                if (TextUtils.isEmpty(ids)) {
                    Toast.makeText(getActivity(), "请选择商品", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getActivity(), MarketPayForActivity.class);
                    intent.putExtra(MarketPayForActivity.EXTRA_CART_IDS, ids);
                    // The total goes out with two decimals: 25.0 is sent as "25.00".
                    intent.putExtra(MarketPayForActivity.EXTRA_TOTAL_MONEY, String.format("%.2f", totalPrice));
                    startActivityForResult(intent, REQUEST_PAY);
                }
                break;
            case R.id.id_tv_delete_all:
                if (TextUtils.isEmpty(ids)) {
                    Toast.makeText(getActivity(), "请选择商品", Toast.LENGTH_SHORT).show();
                } else {
                    Map<String, String> fields = new HashMap<>();
                    fields.put("ids", ids);
                    post(DELETE_URL, fields, reload);
                }
                break;
            case R.id.clean_failure_tv:
                // Clean sends no ids; the server alone decides which items are invalid.
                post(CLEAN_URL, null, reload);
                break;
            case R.id.error_iv:
                loadCart();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed payment leaves the cart as it is shown.
        if (requestCode == REQUEST_PAY && resultCode == Activity.RESULT_OK) {
            loadCart();
        }
    }
}
