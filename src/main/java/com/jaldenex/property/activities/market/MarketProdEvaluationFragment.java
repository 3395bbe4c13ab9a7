/*
 * Shows the list of evaluations for one goods item inside a product detail screen. The host
 * activity supplies the goods name and id in onAttach. onCreateView binds the views and creates
 * the Gson parser and request queue. onViewCreated sets up the list and fires a POST for the first
 * page of evaluations. The response hides the loading animation, parses the JSON and rebuilds the
 * list header as a grid of evaluation-type counts. It then fills the adapter, or installs an empty
 * view that retries the load when tapped; pull-to-refresh reruns the load from page 1, and
 * load-more appends the next page.
 */
package com.jaldenex.property.activities.market;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.library.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jaldenex.property.R;
import com.jaldenex.property.RedSunApplication;
import com.jaldenex.property.activities.homepage.ItemDividerDecoration;
import com.jaldenex.property.activities.secondhandmarket.MySecondhandActivity;
import com.jaldenex.property.adapters.EvaluateListAdapter;
import com.jaldenex.property.adapters.EvaluateTypeAdapter;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.base.BaseFragment;
import com.jaldenex.property.entities.MarketEvaluateType;
import com.jaldenex.property.entities.market.MarketEvaluateListResponse;
import com.jaldenex.property.entities.request.SecondHandRequest;
import com.jaldenex.property.model.market.MarketCouponModel;
import com.jaldenex.property.network.MyRequestQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketProdEvaluationFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener {
    public static final String TAG="EvaluationFragment";
    /**
     * These four fields are filled by the matching binder when onCreateView calls
     * ButterKnife.bind; they are null before that and package-private so the binder can assign
     * them.
     */
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.swiprefresh_view)
    SwipeRefreshLayout swiprefreshView;
    @Bind(R.id.empty_img)
    ImageView emptyView;
    @Bind(R.id.progress_img)
    ImageView progressImg;

    /**
     * Created once in initView and reused by every load; each response replaces its data and
     * header instead of creating a new adapter.
     */
    private EvaluateListAdapter evaluateAdapter;
    private SecondHandRequest param;
    private String userId;
    /**
     * Pixel height of the empty-star drawable, handed to the list adapter; it stays 0 if the
     * drawable can't be decoded.
     */
    private int starHeight;
    private Gson gson;
    private String goodsName;
    /**
     * Taken from the host activity in onAttach and sent as goods_id with every request.
     */
    private String goodsId;
    private MarketCouponModel modle;
    /**
     * Kept so onLoadingComplete can stop the same animation that onShowLoadingView started.
     */
    private AnimationDrawable animationDrawable;
    private MyRequestQueue requestQueue;
    private boolean loaded;
    private int currentPage = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // Read before loadEvaluations runs because getParams takes user_id from this field when
        // Volley builds the request body.
        if (RedSunApplication.getInstance().getMarketUserInfoId()!= null){
            userId =  RedSunApplication.getInstance().getMarketUserInfoId();

        }
        // The order matters. initView needs starHeight to build the adapter, and loadEvaluations
        // needs that adapter because its response writes into it.
        loadStarHeight();
        initView();
        bindListener();
        Log.i(TAG, "goodsName: "+goodsName);

        // A view made again (the pager drops it off screen) starts over on page 1 in its new adapter.
        currentPage = 1;
        loadEvaluations();

        if(!loaded){

        }

    }

    /**
     * Sets up a vertical list with dividers over an empty adapter; setHasFixedSize tells
     * RecyclerView that item changes won't resize the list view itself.
     */
    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new ItemDividerDecoration(getActivity()));
        evaluateAdapter = new EvaluateListAdapter(new ArrayList<MarketEvaluateListResponse.BaseBean.ListBean>(),starHeight);
        recyclerView.setAdapter(evaluateAdapter);
        evaluateAdapter.setOnLoadMoreListener(this);

    }

    /**
     * Rebuilds the list header from the counts in one response: a five-column grid of four labels,
     * each a type word followed by its count, with ids 0 to 3. For example, counts of 12, 9, 2 and
     * 1 give 全部12, 好评9, 中评2 and 差评1. Existing headers are removed first, so each reload leaves
     * exactly one header instead of stacking them.
     */
    private void addEvaluateHeader(MarketEvaluateListResponse.BaseBean data) {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_evaluate_header_layout,null);
        // This local recyclerView is the grid inside the header and shadows the fragment's list
        // field of the same name.
        RecyclerView recyclerView=(RecyclerView)headerView.findViewById(R.id.recycler_view);
        //初始化recyclerview
        final LinearLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 5);
        // GridLayoutManager extends LinearLayoutManager, so this orientation call applies to the
        // five-column grid.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        EvaluateTypeAdapter smallAdapter = new EvaluateTypeAdapter(new ArrayList<MarketEvaluateType.ListBean>());
        recyclerView.setAdapter(smallAdapter);
        // Tapping a child view in a label only shows that label's name in a toast; it does not
        // filter the list.
        recyclerView.addOnItemTouchListener(new com.github.library.listener.OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MarketEvaluateType.ListBean item = (MarketEvaluateType.ListBean) adapter.getItem(position);
                Toast.makeText(getActivity(), item.getName() + "", Toast.LENGTH_SHORT).show();

            }
        });
        List<MarketEvaluateType.ListBean> smallCategoryList = new ArrayList<>();
        smallCategoryList.add(new MarketEvaluateType.ListBean("0","全部"+data.getAllEvalCount()));
        smallCategoryList.add(new MarketEvaluateType.ListBean("1","好评"+data.getGoodsEvalCount()));
        smallCategoryList.add(new MarketEvaluateType.ListBean("2","中评"+data.getGenEvalCount()));
        smallCategoryList.add(new MarketEvaluateType.ListBean("3","差评"+data.getBadEvalCount()));

        smallAdapter.setNewData(smallCategoryList);
        evaluateAdapter.removeAllHeaderView();
        evaluateAdapter.addHeaderView(headerView);
    }


    /**
     * Runs before onViewCreated, so gson and requestQueue exist before the first load starts; the
     * queue is fetched with the application context rather than the activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_evaluation_layout, container, false);
        ButterKnife.bind(this, view);


        gson =  new Gson();
        requestQueue = MyRequestQueue.getInstance(getActivity().getApplicationContext());
        return view;
    }

    /**
     * 获取星星的高度
     */
    private void loadStarHeight() {
        // Reset first so a failed decode leaves 0. decodeResource returns null when it can't
        // decode, and calling getHeight on that null lands in the catch.
        starHeight = 0;
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.market_empty_star);
            starHeight = bitmap.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts the loading animation and posts the request. Volley builds the POST body from
     * getParams and then calls one of the two listeners below.
     */
    private void loadEvaluations() {
        onShowLoadingView();
        String url = UrlConstants.MarketUrls.MARKET_EVALUATE_LIST;
         StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The loading view is hidden before parsing, so it goes away even when the body
                // carries no data.
                onLoadingComplete();
                swiprefreshView.setRefreshing(false);
                loaded = true;
                MarketEvaluateListResponse bean = gson.fromJson(response, MarketEvaluateListResponse.class);
                // A null bean or null data changes nothing further: the previous list and header
                // stay on screen.
                if (bean != null && bean.getData() != null) {
                    System.out.println(bean.getData().toString());
                    List<MarketEvaluateListResponse.BaseBean.ListBean> listBeen = bean.getData().getGoodsInfo();
                    // The header is rebuilt even when the list turns out empty, so the counts
                    // still show above the empty view.
                    addEvaluateHeader(bean.getData());
                    if (listBeen!= null && listBeen.size()>0) {
                        if (currentPage == 1) evaluateAdapter.setNewData(listBeen); else evaluateAdapter.addData(listBeen);
                        evaluateAdapter.loadMoreComplete();
                    }else if (currentPage > 1) {
                        evaluateAdapter.loadMoreEnd();
                    }else {
                        showEmptyView();

                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the animation and the spinner are stopped and a toast shows the
                // text from showErrorMsg; the list keeps whatever it showed before.
                onLoadingComplete();
                swiprefreshView.setRefreshing(false);
                Log.i(TAG, "onErrorResponse: " + error);
                Toast.makeText(getActivity(), showErrorMsg(error), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Pages of at most 15 items; page 1 replaces the list and a later one extends it.
                Map<String,String> map=new HashMap<>();
                map.put("user_id", userId);
                map.put("currentPage", currentPage + "");
                map.put("max", "15");
                map.put("goods_id", goodsId);
                Log.i(TAG, "getParams: " + map.toString());
                return map;
            }
        };
        request.setTag(this);

                requestQueue.addToRequestQueue(request);

    }


    /**
     * Installs a fresh empty view on the adapter each time it is called; tapping it reruns the
     * whole load, loading animation included.
     */
    private void showEmptyView() {
        View emptyView = getLayoutInflater().inflate(R.layout.view_market_empty, null);
        evaluateAdapter.setEmptyView(emptyView);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadEvaluations();

            }
        });

    }


    private void onShowErrorView() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setImageResource(R.drawable.error_img);
        recyclerView.setVisibility(View.GONE);
        progressImg.setVisibility(View.GONE);
    }

    // 加载完成
    private void onLoadingComplete() {
        // Hides both images; the animation is stopped only if one was started and is still
        // running.
        emptyView.setVisibility(View.GONE);
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        progressImg.setVisibility(View.GONE);
    }

    //加载中
    private void onShowLoadingView() {
        progressImg.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // The progress image's background must be an AnimationDrawable or this cast throws
        // ClassCastException; the reference is saved for onLoadingComplete.
        animationDrawable =(AnimationDrawable) progressImg.getBackground();
        // The isRunning check avoids restarting an animation that is already playing when loads
        // overlap, such as a refresh during a load.
        if(!animationDrawable.isRunning()){
            animationDrawable.start();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply that comes after the view is gone finds no screen to fill.
        requestQueue.cancelAll(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // A pull reloads page 1 and then turns load-more back on in the adapter.
        currentPage = 1;
        loadEvaluations();
        evaluateAdapter.setEnableLoadMore(true);

    }

    @Override
    public void onLoadMoreRequested() {
        currentPage++;
        loadEvaluations();
    }

    public static MarketProdEvaluationFragment newInstance(String goodsName, String goodsId) {
        MarketProdEvaluationFragment fragment = new MarketProdEvaluationFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MarketProdDetailActivity or these casts throw ClassCastException.
        // onAttach runs before onCreateView, so goodsId is set before the first request.
        goodsName=((MarketProdDetailActivity)context).getGoodsName();
        goodsId=((MarketProdDetailActivity)context).getGoodsId();
        Log.i(TAG, "onAttach: goodsName="+goodsName);

    }

    private void initActionBar() {
        ((MySecondhandActivity)getActivity()).hideXTActionBar();
        ((MySecondhandActivity)getActivity()).setStatusBarResource(R.color.status_bar_color);
    }
    private void bindListener() {
        // Registers this fragment as the swipe listener, so a pull gesture calls onRefresh.
        swiprefreshView.setOnRefreshListener(this);

    }

}
