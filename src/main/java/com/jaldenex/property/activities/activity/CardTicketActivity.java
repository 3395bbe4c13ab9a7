/*
 * Shows a card-ticket screen. ButterKnife first binds its RecyclerView, refresh layout and image
 * views, then initView sets up the list with a vertical layout, 10 dp item spacing and an adapter
 * over an empty list. loadData sends one request built from refreshEntity. A response ends the
 * loading state and shows the empty view when the list is missing or empty; an error shows a
 * message plus an error view. Both views get this activity as the PageLoadCallback, so their retry
 * calls onReload, which repeats loadData.
 */
package com.jaldenex.property.activities.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.github.library.listener.OnItemClickListener;
import com.jaldenex.property.R;
import com.jaldenex.property.activities.common.SpaceItemDecoration;
import com.jaldenex.property.adapters.CardTicketAdapter;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.base.PageLoadCallback;
import com.jaldenex.property.entities.ShopListEntity;
import com.jaldenex.property.entities.request.RefreshRequestEntity;
import com.jaldenex.property.requests.cardticket.CardTicketRequestFactory;
import com.jaldenex.property.image.SkinUtil;
import com.jaldenex.property.network.GSonRequest;

import java.util.ArrayList;
import java.util.List;

public class CardTicketActivity extends XTActionBarActivity implements PageLoadCallback {

    public static final String TAG = CardTicketActivity.class.getSimpleName();
    @Bind(R.id.swiprefresh_view)
    SwipeRefreshLayout swiprefreshView;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.empty_img)
    ImageView emptyView;
    @Bind(R.id.progress_img)
    ImageView progressView;
    private CardTicketAdapter cardAdapter;
    /**
     * The same request entity is reused unchanged for every request, including reloads.
     */
    private RefreshRequestEntity refreshEntity = new RefreshRequestEntity();
    private CardTicketRequestFactory requestFactory = new CardTicketRequestFactory();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_card_ticket_list);
        // Must run right after setXTContentView and before initView, because it fills the @Bind
        // fields that initView and bindListener use.
        ButterKnife.bind(this);
        initView();
        loadData();
        bindListener();
    }

    private void loadData() {
        performRequest(requestFactory.createRequest(this, refreshEntity, new GSonRequest.Callback<ShopListEntity>() {
            @Override
            public void onResponse(ShopListEntity response) {
                handleList(response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                showErrorMsg(error);
                // Passes this activity as the retry callback, so the error view's reload reaches
                // onReload.
                onShowErrorView(error, CardTicketActivity.this);
            }

            public void handleList(ShopListEntity entity) {
                onLoadingComplete();
                List<ShopListEntity.ListEntity> list = entity.getList();
                // A null list and an empty list are treated alike and both lead to the empty view.
                if (list == null || list.size() == 0) {
                    onShowEmptyView(CardTicketActivity.this);
                } else {
                    cardAdapter.setNewData(list);
                }
            }
        }));
    }

    private void bindListener(){
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.github.library.BaseQuickAdapter item, View view, int pos) {
            }
        });
    }

    private void initView() {
        getXTActionBar().setTitleText("酱宝卡券");
        LinearLayoutManager layoutManger = new LinearLayoutManager(CardTicketActivity.this);
        layoutManger.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManger);
        // Declares that adapter changes never alter the RecyclerView's own size, so it need not
        // relayout itself on updates.
        recyclerView.setHasFixedSize(true);
        // Converts 10 dp to pixels for the current screen density before using it as item spacing.
        recyclerView.addItemDecoration(new SpaceItemDecoration(SkinUtil.dip2px(this, 10.0F)));
        cardAdapter = new CardTicketAdapter(new ArrayList<ShopListEntity.ListEntity>());
        recyclerView.setAdapter(cardAdapter);
    }

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    public void onReload() {
        loadData();
    }
}
