/*
 * Shows the shipping details of one market order: carrier, tracking code and phone fill a header,
 * and the tracking steps fill a vertical list. onCreate reads the order id and goods logo from the
 * launching Intent and sets up the list, then calls loadLogistics, which posts the order id and
 * parses the JSON reply with Gson. Depending on the reply, the screen switches between the list
 * inside the swipe-refresh layout and a clickable placeholder image. Pull-to-refresh, the
 * load-more callback, onReload and a tap on that image all rerun the same request.
 */
package com.jaldenex.property.activities.market;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.jaldenex.property.adapters.LogisticsAdapter;
import com.jaldenex.property.api.UrlConstants;
import com.jaldenex.property.base.PageLoadCallback;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.entities.market.MarketLogisticsInfoResponse;
import com.jaldenex.property.image.ImageLoadUtil;
import com.jaldenex.property.network.MyRequestQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 名称：物流详情
 */
public class MarketLogisticsActivity extends XTActionBarActivity implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
		BaseQuickAdapter.RequestLoadMoreListener, PageLoadCallback
{
	public static final String TAG = MarketLogisticsActivity.class.getSimpleName();
	/**
	 * Intent extra key for the order id, which is sent as the "orderId" POST parameter; the caller
	 * must put it in the launching Intent.
	 */
	public static final String EXTRA_ORDER_ID = "extra_order_id";
	/**
	 * Intent extra key for the goods image address shown in logoIv.
	 */
	public static final String EXTRA_GOODS_LOGO = "extra_goods_logo";
	private String orderId;
	private String goodsLogo;

	@Bind(R.id.recycler_view)
	RecyclerView recyclerView;
	@Bind(R.id.swiprefresh_view)
	SwipeRefreshLayout swiprefreshView;
	@Bind(R.id.empty_img)
	ImageView emptyImg;
	@Bind(R.id.progress_img)
	ImageView progressImg;
	@Bind(R.id.logo_iv)
	ImageView logoIv;
	@Bind(R.id.status_tv)
	TextView statusTv;
	@Bind(R.id.company_tv)
	TextView companyTv;
	@Bind(R.id.code_tv)
	TextView codeTv;
	@Bind(R.id.phone_tv)
	TextView phoneTv;

	private String marketUserId;
	private Gson gson;
	private MyRequestQueue requestQueue;
	private LogisticsAdapter adapter;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setXTContentView(R.layout.activity_market_logistics);
		ButterKnife.bind(this);

		// initView must run first: it reads orderId, which getParams later sends, and it creates
		// the adapter that the response handler fills.
		initView();
		requestQueue = MyRequestQueue.getInstance(getApplicationContext());
		gson = new Gson();
		marketUserId = RedSunApplication.getInstance().getMarketUserInfoId();

		loadLogistics();
		bindListener();
	}


	private void initView()
	{
		orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
		goodsLogo = getIntent().getStringExtra(EXTRA_GOODS_LOGO);

		getXTActionBar().setTitleText("物流信息");
		setStatusBarResource(R.color.market_theme_color);

		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);
		// Starts with an empty list; setNewData replaces the contents whenever a reply carries
		// tracking steps.
		adapter = new LogisticsAdapter(new ArrayList());
		recyclerView.setAdapter(adapter);

		ImageLoadUtil.loadImage(goodsLogo, logoIv);
	}


	private void bindListener()
	{
		swiprefreshView.setOnRefreshListener(this);
	}


	/**
	 * Each call sends a fresh POST. Replies are not matched to calls, so every reply that arrives
	 * re-renders the whole screen.
	 */
	private void loadLogistics()
	{
		onShowLoadingView();
		String url = UrlConstants.MarketUrls.LOGISTICS_INFO;

		Log.i(TAG, "物流信息: " + url);
		StringRequest infoRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>()
		{
			@Override
			public void onResponse(String response)
			{
				// Stops the refresh spinner and the loading view before parsing, so both stop even
				// when the reply turns out to be empty.
				swiprefreshView.setRefreshing(false);
				onLoadingComplete();

				// Gson maps the reply onto MarketLogisticsInfoResponse. getData() holds the header
				// fields and getData().getData() holds the list of tracking steps.
				MarketLogisticsInfoResponse logisticsResponse = gson.fromJson(response, MarketLogisticsInfoResponse.class);

				if (logisticsResponse != null && logisticsResponse.getData() != null)
				{
					showLogisticsInfo(logisticsResponse.getData());
					// The header is filled before this check. A reply with carrier details but no
					// steps therefore fills the labels and still shows the placeholder image.
					if (logisticsResponse.getData().getData() != null)
					{
						showContentView();
						adapter.setNewData(logisticsResponse.getData().getData());
					} else
					{
						showEmptyView();
					}
				} else
				{
					showEmptyView();
				}

			}
		}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				// A network or HTTP failure switches the placeholder to the error image and leaves
				// it clickable, so a tap retries.
				swiprefreshView.setRefreshing(false);
				onLoadingComplete();
				showError();
				Log.i(TAG, "onErrorResponse: " + error);
			}
		})
		{
			@Override
			protected Map<String, String> getParams() throws AuthFailureError
			{
				// Volley calls getParams when it builds the request body, so the request sends the
				// orderId read in initView.
				Map<String, String> params = new HashMap<>();
				params.put("orderId", orderId);

				Log.i(TAG, "getParams: " + params.toString());
				return params;
			}
		};

		// The request goes onto the shared MyRequestQueue instance; the listeners above run when
		// the reply arrives.
		requestQueue.addToRequestQueue(infoRequest);
	}


	private void showLogisticsInfo(MarketLogisticsInfoResponse.BaseBean base)
	{
		companyTv.setText(base.getCompanyName());
		codeTv.setText(base.getShipCode());
		phoneTv.setText(base.getPhone());
	}


	/**
	 * Hides the list and shows the placeholder, making the placeholder a tap target that reloads
	 * through onClick.
	 */
	private void showEmptyView()
	{
		emptyImg.setVisibility(View.VISIBLE);
		swiprefreshView.setVisibility(View.GONE);
		emptyImg.setOnClickListener(this);
	}

	private void showContentView()
	{
		emptyImg.setVisibility(View.GONE);
		swiprefreshView.setVisibility(View.VISIBLE);
	}

	/**
	 * Same as showEmptyView, but it also switches the placeholder image to error_img.
	 */
	private void showError()
	{
		emptyImg.setVisibility(View.VISIBLE);
		swiprefreshView.setVisibility(View.GONE);
		emptyImg.setImageResource(R.drawable.error_img);
		emptyImg.setOnClickListener(this);
	}

	@Override
	public String setTag()
	{
		return TAG;
	}

	@Override
	public void onReload()
	{
		loadLogistics();
	}

	@Override
	public void onRefresh()
	{
		loadLogistics();
		// Re-enables load-more on the adapter after restarting the load.
		adapter.setEnableLoadMore(true);
	}

	/**
	 * Reruns the same full request rather than fetching a further page, because the request
	 * carries only orderId.
	 */
	@Override
	public void onLoadMoreRequested()
	{
		loadLogistics();
	}

	@Override
	public void onClick(View v)
	{
		// Only the placeholder image is given this listener, in showEmptyView and showError.
		if (v == emptyImg)
		{
			loadLogistics();
		}
	}
}
