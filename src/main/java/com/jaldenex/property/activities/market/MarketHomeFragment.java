/*
 * The market home tab: the home store's header (logo, name, phone) and its goods, filled from one
 * request to the market home endpoint; pulling the list down reloads it. Its views are bound by
 * MarketHomeFragment$$ViewBinder.
 */
package com.jaldenex.property.activities.market;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.library.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jaldenex.property.R;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.base.BaseFragment;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.entities.market.MarketHomeResponse;
import com.jaldenex.property.image.ImageLoadUtil;
import com.jaldenex.property.network.MyRequestQueue;

/**
 * The fragment is its own click listener for the header and empty image, and its own refresh
 * listener for pull-down.
 */
public class MarketHomeFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Fetched with a plain GET that sends no parameters; the response holds both the store and its
     * goods.
     */
    private static final String HOME_URL = UrlConstants.BASE_URL + "market/home";

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.swiprefresh_view)
    SwipeRefreshLayout swiprefreshView;
    @Bind(R.id.empty_img)
    ImageView emptyView;
    @Bind(R.id.progress_img)
    ImageView progressImg;
    @Bind(R.id.store_iv)
    ImageView storeIv;
    @Bind(R.id.store_name_tv)
    TextView storeNameTv;
    @Bind(R.id.store_phone_iv)
    ImageView storePhoneIv;
    @Bind(R.id.goback_iv)
    ImageView mGobackIv;
    @Bind(R.id.attention_search_edit)
    TextView mAttentionSearchEdit;
    @Bind(R.id.attention_search_bar)
    RelativeLayout mAttentionSearchBar;

    /**
     * The store from the last good response, kept for the logo, name and phone taps; it is null
     * until then.
     */
    private MarketHomeResponse.StoreBean store;
    /**
     * The adapter starts with no data and is filled by setNewData in loadHome. Each cell shows the
     * name, the price after a yen sign, and the image.
     */
    private BaseQuickAdapter<MarketHomeResponse.GoodsBean> adapter = new BaseQuickAdapter<MarketHomeResponse.GoodsBean>(R.layout.item_market_home_goods, null) {
        @Override
        protected void convert(ViewHolder holder, MarketHomeResponse.GoodsBean item) {
            holder.setText(R.id.goods_name_tv, item.getName()).setText(R.id.goods_price_tv, "¥" + item.getPrice());
            ImageLoadUtil.loadImage(item.getImage(), (ImageView) holder.getView(R.id.goods_img));
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_market_home, container, false);
        ButterKnife.bind(this, view);
        // The goods are laid out in a two-column grid.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
        // A tap opens the product detail screen with the goods id of the tapped item.
        recyclerView.addOnItemTouchListener(new com.github.library.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), MarketProdDetailActivity.class);
                intent.putExtra("extra_goods_id", ((MarketHomeResponse.GoodsBean) adapter.getItem(position)).getId());
                startActivity(intent);
            }
        });
        swiprefreshView.setOnRefreshListener(this);
        // Every view in this array goes to onClick, which tells them apart by id.
        for (View v : new View[]{mGobackIv, mAttentionSearchEdit, mAttentionSearchBar, storeIv, storeNameTv, storePhoneIv, emptyView}) {
            v.setOnClickListener(this);
        }
        // The spinner shows only on the first load; a pull-down uses the swipe indicator instead,
        // and onLoadingComplete stops both.
        progressImg.setVisibility(View.VISIBLE);
        ((AnimationDrawable) progressImg.getBackground()).start();
        loadHome();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((XTActionBarActivity) getActivity()).hideXTActionBar();
        ((XTActionBarActivity) getActivity()).setStatusBarResource(R.color.market_theme_color);
    }

    @Override
    public void onRefresh() {
        loadHome();
    }

    private void loadHome() {
        StringRequest request = new StringRequest(HOME_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MarketHomeResponse home = new Gson().fromJson(response, MarketHomeResponse.class);
                // The indicators stop before the data check, so they also stop when the response
                // has no data.
                onLoadingComplete();
                if (home == null || home.getData() == null) {
                    // A body with no data leaves the last header and goods on screen.
                    return;
                }
                // The field is overwritten even with null; then the header keeps its old text and
                // logo, but the store, name and phone taps do nothing.
                store = home.getData().getStore();
                if (store != null) {
                    storeNameTv.setText(store.getName());
                    ImageLoadUtil.loadImage(store.getLogo(), storeIv);
                }
                adapter.setNewData(home.getData().getGoods());
                // The same drawable serves as the empty image and the error image; tapping it
                // loads again.
                emptyView.setImageResource(R.drawable.error_img);
                emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onLoadingComplete();
                // On failure the error image shows, and the goods already in the adapter stay as
                // they were.
                emptyView.setImageResource(R.drawable.error_img);
                emptyView.setVisibility(View.VISIBLE);
            }
        });
        MyRequestQueue.getInstance(getActivity().getApplicationContext()).addToRequestQueue(request);
    }

    /**
     * Called after both success and failure: it stops the spinner and clears the pull-down
     * indicator.
     */
    private void onLoadingComplete() {
        ((AnimationDrawable) progressImg.getBackground()).stop();
        progressImg.setVisibility(View.GONE);
        swiprefreshView.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.goback_iv:
                // The back arrow closes the whole host activity.
                getActivity().finish();
                break;
            case R.id.attention_search_bar:
            case R.id.attention_search_edit:
                startActivity(new Intent(getActivity(), MarketSearchHistoryActivity.class));
                break;
            case R.id.store_iv:
            case R.id.store_name_tv:
                // store is null before the first good load and after a response without a store;
                // the tap is then ignored.
                if (store != null) {
                    intent = new Intent(getActivity(), MarketStoreHomeActivity.class);
                    intent.putExtra(MarketStoreHomeActivity.EXTRA_STORE_ID, store.getId());
                    startActivity(intent);
                }
                break;
            case R.id.store_phone_iv:
                if (store != null) {
                    // ACTION_DIAL opens the dialer with the number filled in and leaves the call
                    // to the user.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + store.getPhone())));
                }
                break;
            case R.id.empty_img:
                loadHome();
                break;
        }
    }
}
