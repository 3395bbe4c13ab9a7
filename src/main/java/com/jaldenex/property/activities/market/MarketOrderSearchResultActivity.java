/*
 * Shows the orders that match a search keyword passed in the launching intent, and lets the user
 * act on each one. onCreate reads the keyword, builds the list in initView, then wires the adapter
 * callbacks in bindListener, so the adapter must exist before any listener is attached. Every
 * server call is a Volley POST form request queued on the shared MyRequestQueue. The responses are
 * delivered on the main thread, where they hide the loading view and stop the swipe spinner.
 * Cancelling an order or confirming receipt reloads the list and sends local broadcasts. Refresh,
 * reload and a successful evaluation all call loadOrderList again from page 1; load-more asks for
 * the next page and appends it.
 */
package com.jaldenex.property.activities.market;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.jaldenex.property.adapters.MarketOrderAdapter;
import com.jaldenex.property.base.PageLoadCallback;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.entities.MarketOrderListResponse;
import com.jaldenex.property.entities.request.SecondHandRequest;
import com.jaldenex.property.network.MarketBaseResponse;
import com.jaldenex.property.network.MyRequestQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交易市场-搜索结果
 */

public class MarketOrderSearchResultActivity extends XTActionBarActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, PageLoadCallback {
    public static final String TAG = MarketOrderSearchResultActivity.class.getSimpleName();
    /**
     * Intent extra key under which the caller passes the search keyword; a missing extra leaves
     * keyword null, which getParams then sends as an empty condition.
     */
    public static final String EXTRA_KEY_WORD = "extra_key_word";

    /**
     * These four views are filled in by ButterKnife.bind in onCreate, so they are null until that
     * call has run.
     */
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.swiprefresh_view)
    SwipeRefreshLayout swiprefreshView;
    @Bind(R.id.empty_img)
    ImageView emptyView;
    @Bind(R.id.progress_img)
    ImageView progressView;

    private String keyword;//搜索关键词
    private String userId;//用户ID
    private Gson gson;
    private SecondHandRequest param = new SecondHandRequest();
    /**
     * Sent as the currentPage form field of every list request; starts at 1.
     */
    private int currentPage = 1;

    private MyRequestQueue requestQueue;
    private MarketOrderAdapter adapter;
    /**
     * Request code for MarketEvaluteActivity; onActivityResult reloads the list only when a result
     * with this code comes back as RESULT_OK.
     */
    public static int REQUEST_CODE_EVALUATE = 10;//去评价

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_market_order_search_result);
        // The layout must be set before this bind, which looks up the four views in it and fails
        // if any of them is missing.
        ButterKnife.bind(this);
        keyword = getIntent().getStringExtra(EXTRA_KEY_WORD);

        // initView creates the adapter, and bindListener dereferences that adapter, so this call
        // must come first.
        initView();

        // The queue and Gson must exist before loadOrderList runs below, since every request and
        // response handler uses them.
        requestQueue = MyRequestQueue.getInstance(getApplicationContext());
        gson = new Gson();
        //获取用户信息
        userId = RedSunApplication.getInstance().getMarketUserInfoId();

        // userId is read here, before any request is sent, because every form below sends it as
        // user_id.
        bindListener();

        //发送网络请求，加载订单列表
        loadOrderList();
    }

    /**
     * 绑定监听器
     */
    private void bindListener() {

        //列表的点击事件
        adapter.setOnOrderClickListener(new MarketOrderAdapter.OnOrderClickListener() {
            @Override
            public void onOrderClick(View view, MarketOrderListResponse.ListBean entity) {
                // Passes the whole list entity rather than just its id, so the detail screen
                // starts from the data already loaded.
                Intent intent = new Intent(MarketOrderSearchResultActivity.this, MarketOrderDetailActivity.class);
                intent.putExtra("extra_entity", entity);
                startActivity(intent);
            }
        });

        //物流查询
        adapter.setOnLogisticsClickListener(new MarketOrderAdapter.OnLogisticsClickListener() {
            @Override
            public void onLogisticsClick(View view, MarketOrderListResponse.ListBean entity, int position) {
                Intent intent = new Intent(MarketOrderSearchResultActivity.this, MarketLogisticsActivity.class);
                // The order id is always sent; the goods logo extra is added only when the order
                // has at least one goods entry, and then only the first entry's main photo is
                // used.
                intent.putExtra("extra_order_id", entity.getId());

                //传送前进行空数据校验
                if (entity.getGcpList() != null && entity.getGcpList().size() > 0)
                    intent.putExtra("extra_goods_logo", entity.getGcpList().get(0).getGoodsMainPhotos());

                startActivity(intent);
            }
        });

        //取消订单
        adapter.setOnCancelOrderClickListener(new MarketOrderAdapter.OnCancelOrderClickListener() {
            @Override
            public void onCancelOrderClick(View view, final MarketOrderListResponse.ListBean entity, int position) {
                // Cancelling goes through a confirm dialog; only the positive button sends the
                // request, and the negative one just dismisses the dialog.
                new AlertDialog.Builder(MarketOrderSearchResultActivity.this)
                        .setTitle("确认取消订单")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // entity is declared final so this dialog callback can still read
                                // its id after onCancelOrderClick has returned.
                                cancelOrder(entity.getId());
                            }
                        })
                        .show();
            }
        });

        //评价，跳转到评价界面
        adapter.setOnEvaluateClickListener(new MarketOrderAdapter.OnEvaluateClickListener() {
            @Override
            public void onEvaluateClick(View view, MarketOrderListResponse.ListBean entity, int position) {
                Intent intent = new Intent(MarketOrderSearchResultActivity.this, MarketEvaluteActivity.class);
                intent.putExtra("extra_entity", entity);
                // Started for a result so that a finished evaluation brings this screen back with
                // RESULT_OK and triggers a reload.
                startActivityForResult(intent, REQUEST_CODE_EVALUATE);
            }
        });

        //再次购买
        adapter.setOnBuyAgainClickListener(new MarketOrderAdapter.OnBuyAgainClickListener() {
            @Override
            public void onBuyAgainClick(View view, MarketOrderListResponse.ListBean entity, int position) {
                // Unlike cancel and confirm, this runs at once with no dialog and does not reload
                // the list afterwards.
                buyAgain(entity.getId());
            }
        });

        //去付款
        adapter.setOnPayClickListener(new MarketOrderAdapter.OnPayClickListener() {
            @Override
            public void onPayClick(View view, MarketOrderListResponse.ListBean entity, int position) {

                Intent intent = new Intent(MarketOrderSearchResultActivity.this, MarketPayForActivity.class);
                intent.putExtra("extra_order_id", entity.getId());
                // The pay screen gets only the order id, number and total price, all taken straight
                // from the loaded entity.
                intent.putExtra("extra_order_no", entity.getOrderId());
                intent.putExtra("extra_total_money", entity.getTotalPrice());
                startActivity(intent);
            }
        });

        //确认收货
        adapter.setOnConfirmReceiptClickListener(new MarketOrderAdapter.OnConfirmReceiptClickListener() {
            @Override
            public void onConfirmReceiptClick(View view, final MarketOrderListResponse.ListBean entity, int position) {
                // Same confirm-dialog flow as cancelling; the request goes out only from the
                // positive button.
                new AlertDialog.Builder(MarketOrderSearchResultActivity.this)
                        .setTitle("确认收货？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                confirmReceipt(entity.getId());
                            }
                        })
                        .show();
            }
        });

        //设置刷新监听器
        swiprefreshView.setOnRefreshListener(this);

        //空页面点击监听
        emptyView.setOnClickListener(this);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        //获取搜索关键词
        keyword = getIntent().getStringExtra(EXTRA_KEY_WORD);

        //ActionBar
        getXTActionBar().setTitleText("搜索结果");

        setStatusBarResource(R.color.market_theme_color);

        //RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Vertical list; setHasFixedSize tells RecyclerView that adapter changes do not resize the
        // list view itself, letting it skip some layout passes.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        //设置分界线
        recyclerView.addItemDecoration(new ItemDividerDecoration(this));
        //设置Adapter
        adapter = new MarketOrderAdapter(this, new ArrayList<MarketOrderListResponse.ListBean>());
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
    }

    /**
     * 请求网络，获取全部订单列表
     */
    private void loadOrderList() {
        // Fetches the order list filtered by the keyword, which is sent as condition, together
        // with an empty order_status.
        String url = UrlConstants.MarketUrls.ORDER_LIST_URL;
        Log.i(TAG, "获取全部订单列表数据: " + url);
        // Shows the loading view; both listeners below hide it again with onLoadingComplete.
        onShowLoadingView();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onLoadingComplete();
                // Stops the spinner in case this load came from a pull-to-refresh; a plain load
                // leaves it already stopped.
                swiprefreshView.setRefreshing(false);

                // A non-empty first page replaces the adapter contents and a later one is added
                // to them. An empty later page ends the load-more; an empty first one shows the
                // empty view with a reload callback that repeats this same request. A null
                // response or null data leaves the list as it was, with no empty view.
                MarketOrderListResponse orderListResponse = gson.fromJson(response, MarketOrderListResponse.class);
                if (orderListResponse != null && orderListResponse.getData() != null) {
                    List<MarketOrderListResponse.ListBean> entities = orderListResponse.getData();
                    if (entities != null && entities.size() > 0) {
                        if (currentPage == 1) adapter.setData(entities); else adapter.addData(entities);
                        adapter.loadMoreComplete();
                    } else if (currentPage > 1)
                        adapter.loadMoreEnd();
                    else
                        onShowEmptyView(new PageLoadCallback() {
                            @Override
                            public void onReload() {
                                loadOrderList();
                            }
                        });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onLoadingComplete();
                swiprefreshView.setRefreshing(false);
                // Passes this activity as the PageLoadCallback, so a reload from the error view
                // comes back through onReload.
                onShowErrorView(error, MarketOrderSearchResultActivity.this);
                Log.i(TAG, "onErrorResponse: " + error);
            }
        }) {
            // Volley calls this when it builds the request body, so keyword and userId are read at
            // send time, not when the request object is created.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("currentPage", currentPage + "");
                params.put("order_status", "");
                // A null or empty keyword is sent as an empty string; for example, keyword null
                // gives condition="".
                params.put("condition", TextUtils.isEmpty(keyword) ? "" : keyword);
                params.put("user_id", userId);
                Log.i(TAG, "getParams: " + params.toString());
                return params;
            }
        };
        // Adding to the queue returns at once; the listeners above run later, after this method
        // has returned.
        requestQueue.addToRequestQueue(request);
    }

    /**
     * 再次购买
     */
    private void buyAgain(final String orderId) {
        // Asks the server to put an order's items back into the cart. A status of "true" shows a
        // fixed success toast; any other status shows the server's message.
        String url = UrlConstants.MarketUrls.BUY_AGAIN_URL;
        Log.i(TAG, "buyAgain: " + url);
        onShowLoadingView();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onLoadingComplete();
                // Parsed with the shared Gson into MarketBaseResponse; only its status and message
                // are read.
                MarketBaseResponse baseResponse = gson.fromJson(response, MarketBaseResponse.class);
                if ("true".equals(baseResponse.getStatus())) {
                    Toast.makeText(MarketOrderSearchResultActivity.this, "已重新加入购物车!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MarketOrderSearchResultActivity.this, baseResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error only the loading view is hidden and the error logged;
                // the user sees no message.
                onLoadingComplete();
                Log.i(TAG, "onErrorResponse: " + error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // This endpoint takes the order id as orderId, while cancelOrder sends it under
                // the key id.
                params.put("orderId", orderId);
                params.put("user_id", userId);
                Log.i(TAG, "getParams: " + params.toString());
                return params;
            }
        };
        requestQueue.addToRequestQueue(request);
    }

    /**
     * 取消订单
     */
    private void cancelOrder(final String id) {
        // Cancels the order with the given id, sending empty state_info and other_state_info
        // fields.
        String url = UrlConstants.MarketUrls.CANCEL_ORDER_URL;
        Log.i(TAG, "取消订单: " + url);
        onShowLoadingView();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onLoadingComplete();
                swiprefreshView.setRefreshing(false);

                MarketBaseResponse baseResponse = gson.fromJson(response, MarketBaseResponse.class);
                // Success means the status string "true". The literal is compared first, so a null
                // status falls into the else branch and shows the server message.
                if ("true".equals(baseResponse.getStatus())) {
                    currentPage = 1;
                    loadOrderList();
                    // Sent through LocalBroadcastManager, so only receivers in this app that
                    // registered for "action_send_updata_cancel" learn of the cancel.
                    LocalBroadcastManager.getInstance(MarketOrderSearchResultActivity.this).sendBroadcast(new Intent("action_send_updata_cancel"));
                } else
                    Toast.makeText(MarketOrderSearchResultActivity.this, baseResponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onLoadingComplete();
                swiprefreshView.setRefreshing(false);
                Log.i(TAG, "onErrorResponse: " + error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("id", id);
                params.put("user_id", userId);
                params.put("state_info", "");
                params.put("other_state_info", "");
                Log.i(TAG, "getParams: " + params.toString());
                return params;
            }
        };
        requestQueue.addToRequestQueue(request);
    }

    /**
     * 收货
     */
    private void confirmReceipt(final String orderId) {
        // Marks the order as received, then refreshes this list and notifies the other screens.
        String url = UrlConstants.MarketUrls.CONFIRM_RECEIPT_URL;
        Log.i(TAG, "toReceive: " + url);
        onShowLoadingView();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onLoadingComplete();
                swiprefreshView.setRefreshing(false);
                // As in cancelOrder, a status other than "true" shows the server message; only
                // "true" reloads the list and sends both broadcasts below.
                MarketBaseResponse baseResponse = gson.fromJson(response, MarketBaseResponse.class);
                if (!"true".equals(baseResponse.getStatus())) {
                    Toast.makeText(MarketOrderSearchResultActivity.this, baseResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                currentPage = 1;
                loadOrderList();
                // Two broadcasts go out, receive then finish, so listeners for either order state
                // can refresh.
                LocalBroadcastManager.getInstance(MarketOrderSearchResultActivity.this).sendBroadcast(new Intent("action_send_updata_receive"));
                LocalBroadcastManager.getInstance(MarketOrderSearchResultActivity.this).sendBroadcast(new Intent("action_send_updata_finish"));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onLoadingComplete();
                swiprefreshView.setRefreshing(false);
                Log.i(TAG, "onErrorResponse: " + error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("orderId", orderId);
                params.put("user_id", userId);
                Log.i(TAG, "getParams: " + params.toString());
                return params;
            }
        };
        requestQueue.addToRequestQueue(request);
    }

    /**
     * Supplies TAG, the simple class name, to the base activity.
     */
    @Override
    public String setTag() {
        return TAG;
    }

    /**
     * Reached when the user asks to reload from the error view shown in loadOrderList; it loads
     * the first page again.
     */
    @Override
    public void onReload() {
        currentPage = 1;
        loadOrderList();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh sends the same list request, and its response or error listener turns
        // the spinner off.
        currentPage = 1;
        loadOrderList();
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMoreRequested() {
        // Load-more sends the same request as refresh, for the next page.
        currentPage++;
        loadOrderList();
    }

    /**
     * Clicks on the empty view arrive here and have no effect.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the evaluation screen reloads; an evaluation left without that
        // result keeps the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_EVALUATE) {
            currentPage = 1;
            loadOrderList();
        }
    }
}
