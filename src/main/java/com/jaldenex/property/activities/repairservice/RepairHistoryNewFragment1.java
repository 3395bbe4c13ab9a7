/*
 * Shows a repair work-order history list in a swipe-to-refresh RecyclerView, filled by one Volley
 * POST whose response body is cut down to a JSON array and parsed. newInstance stores the IDs as
 * arguments, onCreate reads them back, and onViewCreated builds the list, wires the listeners and
 * sends the first request, so the bound views must exist before requestData runs. Refresh, a tap
 * on the empty image and a successful evaluation all rerun the same request, and each good
 * response replaces the whole adapter list. Loading, empty and error states are shown only by
 * switching the visibility of the bound views.
 */
package com.jaldenex.property.activities.repairservice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.library.BaseQuickAdapter;
import com.jaldenex.property.R;
import com.jaldenex.property.activities.homepage.ItemDividerDecoration;
import com.jaldenex.property.base.BaseFragment;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.entities.RidResponse;
import com.jaldenex.property.entities.request.SecondHandCollectRequest;
import com.jaldenex.property.entities.request.SecondHandRequest;
import com.jaldenex.property.model.repair.WorkOrderEntity;
import com.jaldenex.property.model.market.MarketCouponModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报修列表维修历史
 */
public class RepairHistoryNewFragment1 extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    public static final String FROM = "FROM";
    public static String[] TYPE = new String[]{"0", "1", "2"};
    /**
     * Static, so setSelectType changes it for every instance of this fragment at once.
     */
    private static int mPosition;
    private static final String EXTRA_TYPE = "extra_type";
    private static final String EXTRA_TYPE_ID = "extra_type_id";
    public static final String ACTION_SEND_UPDATA_PUBLISH = "action_send_updata_publish";
    private MarketCouponModel modle;
    private RepairHistoryNew_2Adapter mAdapter;
    private String mType;
    String ResID;
    private boolean hasLoaded = false;
    String CstID = "";//客户身份ID编号
    String OrgID = "";//組織機構編號
    private String mTypeId;
    /**
     * Reset to 1 by onRefresh and increased by onLoadMoreRequested.
     */
    private int pageNum = 1;
    private SecondHandRequest param;

    /**
     * 待评价跳转
     */
    private static final int REQUEST_EVLUATE = 101;

    private SecondHandCollectRequest collectParam;
    private String collectType;
    private RidResponse itemParam;
    /**
     * Set only by onShowLoadingView and null until then, which is why onLoadingComplete checks it
     * before stopping.
     */
    private AnimationDrawable animationDrawable;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.empty_img)
    ImageView emptyView;
    @Bind(R.id.progress_img)
    ImageView progressImg;
    @Bind(R.id.swiprefresh_view)
    SwipeRefreshLayout swiprefreshView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built without newInstance; CstID and OrgID then
        // keep "" and ResID stays null. A missing key also gives null from getString.
        if (getArguments() != null) {
            mTypeId = getArguments().getString(EXTRA_TYPE_ID);
            CstID = getArguments().getString("CstID");
            ResID = getArguments().getString("ResID");
            OrgID = getArguments().getString("OrgID");

        }
    }

    public static void setSelectType(int position) {
        mPosition = position;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        itemParam = new RidResponse();
        initView();
        bindListener();
        // Created only once, so a recreated view keeps the existing model.
        if (modle == null) {
            modle = new MarketCouponModel();
        }
        //请求参数
        param = new SecondHandRequest();
        param.setPidt("-1");
        param.setPnum("15");
        param.setPtarget("first");
        // Runs after initView and bindListener, so the response handler always finds the adapter
        // and views in place.
        requestData();
    }

    private void requestData() {
        StringRequest request = new StringRequest(Request.Method.POST, Contants.repairIp,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // The refresh spinner and loading image are cleared before parsing, so
                        // they stop even when parsing later throws.
                        swiprefreshView.setRefreshing(false);
                       onLoadingComplete();
                        List<WorkOrderEntity> list = new ArrayList<>();
                        try {
                            // For a body like <string>[{...}]</string>, the slice runs from ">["
                            // up to the first "</", giving ">[{...}]". The replace then strips
                            // every ">" in that slice, not just the first one, leaving "[{...}]".
                            if (response.contains(">[") && response.contains("</")) {
                                String result = response.substring(response.indexOf(">["), response.indexOf("</")) .replace(">", "");
                                JSONArray jsonArray = new JSONArray(result);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // getString throws JSONException when a key is missing. The
                                    // catch below then shows the error image instead of showData.
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    WorkOrderEntity entity = new WorkOrderEntity();
                                    // Name, state and operation are fixed values for every row;
                                    // only QuesDesc, RSDate, WOID and Path come from the server.
                                    entity.setWONoBasicName("客户新建");
                                    entity.setWorkOrdState("WOSta_Add");
                                    entity.setQuesDesc(object.getString("QuesDesc"));
                                    entity.setRSDate(object.getString("RSDate"));
                                    entity.setWOID(object.getString("WOID"));
                                    entity.setPath(object.getString("Path"));
                                    entity.setEvaluateState(object.getString("EvaluateState"));
                                    entity.setOperation("add");
                                    list.add(entity);
                                }
                                showData(list);
                            }else {
                                // A body without the array markers is treated as an empty result.
                                recyclerView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            onShowErrorView();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swiprefreshView.setRefreshing(false);
                // Network or server failures show the error image in place of the list.
                onShowErrorView();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Volley calls getParams when it builds the POST body, so ResID and OrgID are read
                // when the request is sent. The map is form-encoded.
                return getRequestTransParams();
            }
        };
        ((XTActionBarActivity) getActivity()).performRequest(request);
    }

    private Map<String, String> getRequestTransParams() {
        JSONObject json = new JSONObject();

        try {
            json.put("ResID", ResID);
            json.put("OrgID", OrgID);
            json.put("Page", "1");//初始化是直接手动传值
            // Page 1 with PageSize 1000 fetches the whole history in a single page.
            json.put("PageSize", "1000");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, String> map = new HashMap<>();
        map.put("strToken", "YOUR_STR_TOKEN");
        // p0 names the remote service operation and p7 carries the JSON payload. p1 to p6 are sent
        // as empty strings.
        map.put("p0", "UserRev2_Service_GetTransWorkord");
        map.put("p1", "");
        map.put("p2", "");
        map.put("p3", "");
        map.put("p4", "");
        map.put("p5", "");
        map.put("p6", "");
        map.put("p7", json.toString()); //传输对象内容
        // 只记录请求内容，不记录 token
        Log.i("请求", "getRequestTransParams: " + json.toString());
        return map;

    }


    private void bindListener() {


        /**
         * 数据列表
         */
        recyclerView.addOnItemTouchListener(new com.github.library.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because setNewData only ever receives WorkOrderEntity lists.
                WorkOrderEntity entity = (WorkOrderEntity) adapter.getItem(position);
                Intent intent = new Intent(getActivity(), RepairDetailNewActivity.class);
                intent.putExtra("EXTRA_ENTITY", entity);
                startActivity(intent);

            }
        });
        recyclerView.addOnItemTouchListener(new com.github.library.listener.OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                WorkOrderEntity entity = (WorkOrderEntity) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.button_evaluate:
                        /**
                         * 评价，评价状态为 "0" 时可评价
                         */
                        if (entity.getEvaluateState().equals("0")) {
                            Intent intent = new Intent(getActivity(), RepairEvaluateActivity.class);
                            intent.putExtra("WOID", entity.getWOID());
                            // Started from this fragment with REQUEST_EVLUATE, so the result
                            // reaches onActivityResult below, which reloads the list.
                            startActivityForResult(intent, REQUEST_EVLUATE);
                        }
                        break;
                }
            }
        });

        swiprefreshView.setOnRefreshListener(this);
        emptyView.setOnClickListener(this);

    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Row count changes do not resize the RecyclerView itself, so fixed size is safe to
        // declare.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new ItemDividerDecoration(getActivity()));
        // The adapter starts empty; each response swaps in a new list through setNewData.
        mAdapter = new RepairHistoryNew_2Adapter(new ArrayList<WorkOrderEntity>(), mType);
        recyclerView.setAdapter(mAdapter);
    }


    private void showData(List<WorkOrderEntity> datas) {
        // A null or empty list shows the empty image rather than a blank list.
        if (datas != null && datas.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            mAdapter.setNewData(datas);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    private void onShowErrorView() {
        emptyView.setVisibility(View.VISIBLE);
        // The error image replaces the empty image's drawable.
        emptyView.setImageResource(R.drawable.error_img);
        recyclerView.setVisibility(View.GONE);
        progressImg.setVisibility(View.GONE);
    }

    private void onLoadingComplete() {
        emptyView.setVisibility(View.GONE);
        // Gives the empty image back its drawable, which an earlier error replaced.
        emptyView.setImageResource(R.drawable.repair_empty);
        // Stops the animation only if onShowLoadingView has already started it.
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        progressImg.setVisibility(View.GONE);
    }

    private void onShowLoadingView() {
        progressImg.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // Assumes the progress image's background is an AnimationDrawable; any other drawable
        // throws ClassCastException here.
        animationDrawable = (AnimationDrawable) progressImg.getBackground();
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_my_second_hand_list, container, false);
        // Fills the @Bind fields from the inflated root, so they are set before onViewCreated uses
        // them.
        ButterKnife.bind(this, root);
        return root;
    }

    public static RepairHistoryNewFragment1 newInstance(String typeId, String CstID, String ResID, String OrgID) {
        RepairHistoryNewFragment1 fragment = new RepairHistoryNewFragment1();
        // Values go into the arguments Bundle, so they survive when the fragment is recreated and
        // onCreate reads them again.
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TYPE_ID, typeId);
        bundle.putString("CstID", CstID);
        bundle.putString("ResID", ResID);
        bundle.putString("OrgID", OrgID);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        requestData();
        // Load-more is re-enabled after each refresh.
        mAdapter.setEnableLoadMore(true);
    }


    @Override
    public void onLoadMoreRequested() {
        pageNum++;
        requestData();
    }


    @Override
    public void onClick(View v) {
        // Tapping the empty or error image retries the request.
        if (v.getId() == R.id.empty_img) {//空界面
            requestData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed evaluation triggers the reload.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_EVLUATE) {//评价成功，重新刷新列表

            requestData();

        }
    }


}
