/*
 * Shows the points shop inside MarketMainActivity: a horizontal strip of categories, a grid of
 * goods fetched in pages of 15, and the user's current points. onViewCreated calls initialize,
 * which sets up the views, adapters and paging state. It then calls bindListener, then starts the
 * first list fetch and the category fetch. The shared listRequest carries the paging state: pidt
 * is the rid of the last item shown ("-1" at the start), and ptarget is "first" or "load".
 * handleListResponse reads ptarget to decide whether to replace or append. Every request goes
 * through the host's performRequest, so the host must be a MarketMainActivity.
 */
package com.jaldenex.property.activities.market;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jaldenex.property.R;
import com.jaldenex.property.RedSunApplication;
import com.jaldenex.property.activities.integralshop.IntegralShopDetailActivity;
import com.jaldenex.property.activities.integralshop.IntegralShopHistoryListActivity;
import com.jaldenex.property.activities.integralshop.IntegralShopTypeActivity;
import com.jaldenex.property.activities.login.LoginActivity;
import com.jaldenex.property.activities.mine.ScoreWebViewActivity;
import com.jaldenex.property.adapters.IntegralShopAdapter;
import com.jaldenex.property.adapters.IntegralShopTypeAdapter;
import com.jaldenex.property.api.integralshop.IntegralShopApi;
import com.jaldenex.property.base.BaseFragment;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.entities.IntegralShopEntity;
import com.jaldenex.property.entities.IntegralShopListEntity;
import com.jaldenex.property.entities.IntegralShopTypeEntity;
import com.jaldenex.property.entities.UserInfoEntity;
import com.jaldenex.property.entities.request.IntegralShopListRequestEntity;
import com.jaldenex.property.network.GSonRequest;
import com.jaldenex.property.views.GridViewWithHeaderAndFooter;
import com.jaldenex.property.views.loadmore.LoadMoreContainer;
import com.jaldenex.property.views.loadmore.LoadMoreGridViewContainer;
import com.jaldenex.property.views.loadmore.LoadMoreHandler;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class IntegralShopFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request code for the login screen opened from onClick; onActivityResult matches it and
     * refreshes the points label after a successful login.
     */
    public static final int REQUEST_LOGIN_IN = 0x0065;

    @Bind(R.id.points_text)
    TextView currentPointTV;

    @Bind(R.id.see_history_text)
    TextView seeHistoryText;

    @Bind(R.id.type_recycler_view)
    RecyclerView mTypeRecyclerView;

    @Bind(R.id.goods_grid_view)
    GridViewWithHeaderAndFooter gridView;
    /**
     * Created in initialize; both item clicks and load-more read items back from it by position.
     */
    private IntegralShopAdapter integralShopAdapter;

    @Bind(R.id.load_more_list_view_container)
    LoadMoreGridViewContainer mLoadMoreGridViewContainer;

    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrameLayout;

    @Bind(R.id.back_iv)
    ImageView backIv;

    @Bind(R.id.tabar_layout)
    LinearLayout tabarLayout;

    private String id;
    private IntegralShopTypeAdapter typeAdapter;
    private IntegralShopApi shopApi = new IntegralShopApi();
    /**
     * Paging query shared by the first load, pull-to-refresh and load-more; every fetch sends
     * whatever pidt and ptarget hold at that moment.
     */
    private IntegralShopListRequestEntity listRequest = new IntegralShopListRequestEntity();
    /**
     * Extra key under which a tapped category's rid is handed to IntegralShopTypeActivity.
     */
    public static final String EXTRA_RID = "rid";

    private String drillType = "";

    public IntegralShopFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initialize must run before bindListener, because bindListener registers on typeAdapter,
        // which initialize creates; the two network loads come last so their callbacks find both
        // adapters ready.
        initActionBar();
        initialize();
        bindListener();
        obtainData();
        loadTypes();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.activity_integral_shop_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Creates a new instance with empty arguments; the parameters are not used.
     */
    public static IntegralShopFragment newInstance(String param1, String param2) {
        IntegralShopFragment fragment = new IntegralShopFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both casts throw ClassCastException if the fragment is hosted by any activity other than
     * MarketMainActivity.
     */
    private void initActionBar() {
        ((MarketMainActivity) getActivity()).hideXTActionBar();
        ((MarketMainActivity) getActivity()).setStatusBarResource(R.color.market_theme_color);
    }

    /**
     * When no user is logged in, the label keeps its layout text and gets no click listener, so it
     * stays inert until a login result calls this again.
     */
    private void refreshPointsText() {
        UserInfoEntity userInfoEntity = RedSunApplication.getInstance().getCurrentUser();
        if (userInfoEntity != null) {
            currentPointTV.setText(String.format("当前积分：%s", userInfoEntity.getIntegralnum()));
            currentPointTV.setOnClickListener(this);
        }
    }

    private void bindListener() {
        seeHistoryText.setOnClickListener(this);
        backIv.setOnClickListener(this);

        // A category tap opens IntegralShopTypeActivity with that category's rid; the position
        // argument is not used.
        typeAdapter.setOnTypeClickListener(new IntegralShopTypeAdapter.OnTypeClickListener() {

            @Override
            public void onTypeClick(IntegralShopTypeEntity.Type type, int position) {
                Intent it = new Intent(getActivity(), IntegralShopTypeActivity.class);
                it.putExtra(EXTRA_RID, type.getRid());
                startActivity(it);
            }
        });
    }

    //初始化数据
    private void initialize() {
        tabarLayout.setVisibility(View.VISIBLE);
        backIv.setVisibility(View.GONE);

        // Start state: pidt "-1" with ptarget "first" asks for the first page. pnum is the page
        // size, and handleListResponse compares the returned count against the same 15.
        listRequest.setPidt("-1");
        listRequest.setPtarget("first");
        listRequest.setPnum("15");

        refreshPointsText();

        // Clears any previous load-more state before the first page is requested.
        mLoadMoreGridViewContainer.reset();
        mLoadMoreGridViewContainer.setShowLoadingForFirstPage(true);
        // 加载更多
        mLoadMoreGridViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // The fetch runs 500 ms after the container asks for more.
                mLoadMoreGridViewContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        //有记录才执行刷新
                        if (integralShopAdapter.getCount() != 0) {

                            // Cursor paging: the next page is requested after the rid of the last
                            // item shown. With 15 items loaded, that is the rid of the item at
                            // index 14.
                            listRequest.setPidt(integralShopAdapter.getItem(integralShopAdapter.getCount() - 1).getRid());
                            //重置为加载更多
                            listRequest.setPtarget("load");
                            obtainData();
                        }

                    }
                }, 500);
            }
        });

        //Ptr下拉刷新
        mPtrFrameLayout.setLoadingMinTime(1000);
        // The handler tests gridView rather than the content view passed in, so a pull only starts
        // a refresh when the grid is scrolled to its top.
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, gridView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPtrFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resets the cursor to the start. Because ptarget is "first",
                        // handleListResponse clears the grid before adding the new page.
                        listRequest.setPidt("-1");
                        listRequest.setPtarget("first");
                        obtainData();
                        // The header closes as soon as the request is queued, not when the
                        // response arrives; setLoadingMinTime keeps it visible for at least 1000
                        // ms.
                        mPtrFrameLayout.refreshComplete();
                    }
                }, 100);
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes the adapter directly; the detail screen gets the
                // item's title and rid plus fixed remaining arguments.
                IntegralShopEntity integralShopEntity = integralShopAdapter.getItem(position);
                startActivity(IntegralShopDetailActivity.makeIntent(
                        getActivity(), integralShopEntity.getTitle(), integralShopEntity.getRid(),
                        "", false, 2));
            }
        });

        // The listeners above only read this adapter when they fire, so creating it after
        // registering them is fine.
        integralShopAdapter = new IntegralShopAdapter(getActivity());
        gridView.setAdapter(integralShopAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTypeRecyclerView.setLayoutManager(linearLayoutManager);

        // Starts empty; handleTypesResponse fills it once the category request succeeds.
        typeAdapter = new IntegralShopTypeAdapter(new ArrayList<IntegralShopTypeEntity.Type>(), getActivity());
        mTypeRecyclerView.setAdapter(typeAdapter);
        mTypeRecyclerView.setHasFixedSize(true);
    }

    /**
     * On success, the response is cast to IntegralShopTypeEntity and passed on; on failure, only a
     * short toast is shown and the strip stays empty.
     */
    private void loadTypes() {
        Request request = shopApi.getTypes(getActivity(), new GSonRequest.Callback() {

            @Override
            public void onResponse(Object response) {
                handleTypesResponse((IntegralShopTypeEntity) response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "分类获取失败", Toast.LENGTH_SHORT).show();
            }
        });

        ((MarketMainActivity) getActivity()).performRequest(request);
    }

    /**
     * Sends listRequest in its current state. The callback reads ptarget when the reply arrives,
     * not when the request was sent.
     */
    private void obtainData() {
        //第一次查询数据
        if ("first".equals(listRequest.getPtarget())) {
        }

        Request request = shopApi.getList(getActivity(), listRequest, new GSonRequest.Callback() {
            @Override
            public void onResponse(Object response) {
                handleListResponse((IntegralShopListEntity) response);

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), showErrorMsg(error), Toast.LENGTH_SHORT).show();
                if ("first".equals(listRequest.getPtarget())) {
                } else {
                    mLoadMoreGridViewContainer.loadMoreFinish(false, true);
                }
            }
        });

        ((MarketMainActivity) getActivity()).performRequest(request);
    }

    /**
     * A null or empty category list leaves whatever the strip already shows.
     */
    private void handleTypesResponse(IntegralShopTypeEntity entity) {
        if (entity.getTypes() != null && entity.getTypes().size() > 0) {
            typeAdapter.setDataList(entity.getTypes());
            typeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A non-empty page is added to the grid, replacing the contents for "first" or "refresh" and
     * appending for "load"; the load-more container is then told whether more may follow.
     */
    private void handleListResponse(IntegralShopListEntity entity) {
        List<IntegralShopEntity> integralShopEntities = entity.getList();

        if (integralShopEntities != null && !integralShopEntities.isEmpty()) {
            //如果是重新刷新则清空数据
            if ("refresh".equals(listRequest.getPtarget()) || "first".equals(listRequest.getPtarget())) {
                integralShopAdapter.clear();
            }
            integralShopAdapter.addItems(integralShopEntities);
            // The second argument is true only for a full page: 15 items keeps load-more active,
            // while 9 items ends it.
            mLoadMoreGridViewContainer.loadMoreFinish(false,
                    integralShopEntities.size() >= 15);
        } else {
            // An empty first or refreshed page empties the grid and finishes the container as
            // empty; an empty load-more page finishes it with no more pages.
            if (!("first".equals(listRequest.getPtarget())
                    || "refresh".equals(listRequest.getPtarget()))) {
                mLoadMoreGridViewContainer.loadMoreFinish(false, false);
            } else {
                integralShopAdapter.clear();
                mLoadMoreGridViewContainer.loadMoreFinish(true, false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled logins and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_LOGIN_IN) {
                refreshPointsText();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every tap handled here needs a logged-in user; a guest gets the login screen instead,
        // even when tapping back.
        if (RedSunApplication.getInstance().isLogin()) {
            switch (v.getId()) {
                case R.id.points_text:
                    // Appends the user's uid as the userid query parameter of the score page URL.
                    String url = String.format(UrlConstants.SCORE_URL + "?userid=%s", RedSunApplication.getInstance().getCurrentUser().getUid());
                    startActivity(ScoreWebViewActivity.makeIntent(getActivity(), url));

                    break;
                case R.id.see_history_text:
                    startActivity(new Intent(getActivity(), IntegralShopHistoryListActivity.class));
                    break;
                case R.id.back_iv:
                    ((MarketMainActivity) getActivity()).onBackPressed();
                default:
                    break;
            }
        } else {
            startActivityForResult(LoginActivity.guestLoginIntent(getActivity(), "guest"), REQUEST_LOGIN_IN);
        }
    }
}
