/*
 * Shows a paged list of activities using pull-to-refresh and a load-more footer, and both feed the
 * same loadData path. loadData stores each request in listRequest and sends it through the request
 * factory with this activity as the callback, so onResponse and onErrorResponse read listRequest
 * to decide whether to close the loading view, the refresh header or the load-more footer. Rows
 * collect in entities; the adapter wraps that list on the first non-empty response and is only
 * notified after that. Tapping a row opens ActDetailActivity with the row's rid, and each
 * non-empty page also sets a result carrying its first item's time.
 */
package com.jaldenex.property.activities.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.jaldenex.property.R;
import com.jaldenex.property.adapters.ActListAdapter;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.base.PageLoadCallback;
import com.jaldenex.property.common.DrillIntentProvider;
import com.jaldenex.property.entities.ActListEntity;
import com.jaldenex.property.entities.request.ActListRequestEntity;
import com.jaldenex.property.requests.actlist.ActListRequestFactory;
import com.jaldenex.property.network.GSonRequest;
import com.jaldenex.property.views.loadmore.LoadMoreContainer;
import com.jaldenex.property.views.loadmore.LoadMoreHandler;
import com.jaldenex.property.views.loadmore.LoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 活动列表
 */
public class ActListActivity extends XTActionBarActivity implements PageLoadCallback, DrillIntentProvider, GSonRequest.Callback<ActListEntity.ActListListEntity> {
	/**
	 * Page size sent with every normal load, passed as a string, e.g. "20".
	 */
	private static final int PAGE_SIZE = 20;

	public static final String EXTAR_CONTENT = "content";
	public static final String EXTRA_RID = "rid";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_PIC = "image";
	public static final String EXTAR_POSITION = "position";
	private static final String TAG = ActListActivity.class.getSimpleName();

	@Override
	public String setTag() {
		return TAG;
	}

	private Context context = this;
	private PtrClassicFrameLayout mPtrFrameLayout;
	private LoadMoreListViewContainer mLoadMoreListViewContainer;
	private ListView listView;
	private ActListAdapter listAdapter;
	/**
	 * The adapter is built over this same list object, so appending to it and then calling
	 * notifyDataSetChanged updates the screen.
	 */
	private List<ActListEntity> entities = new ArrayList<>();
	private ActListEntity placeholderEntity = new ActListEntity();
	private ActListRequestEntity listRequest;
	/**
	 * Anchor id sent on the first load, when no row exists yet to page from.
	 */
	private String pidt = "-1";
	/**
	 * Load-state strings sent to the server and compared in loadData; only "first" shows the
	 * full-page loading view.
	 */
	private String loadTypeFirst = "first";
	private String loadTypeRefresh = "refresh";
	private String loadTypeMore = "load";
	private ActListRequestFactory requestFactory = new ActListRequestFactory();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setXTContentView(R.layout.activity_act_list);
		initActionBar();
		initView();
		// The first load shows the loading view and is anchored on pidt because the list is still
		// empty.
		loadData(pidt, loadTypeFirst, String.valueOf(PAGE_SIZE));
	}

	public void initActionBar() {
		getXTActionBar().setTitleText("活动列表");
		getXTActionBar().setLeftImage(R.drawable.ic_back);
	}

	private void initView() {
		mPtrFrameLayout = (PtrClassicFrameLayout) this.findViewById(R.id.act_list_ptr_frame);
		mLoadMoreListViewContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
		listView = (ListView) findViewById(R.id.act_list);
		initRefreshView();
		initListener();
	}

	private void initRefreshView() {
		mLoadMoreListViewContainer.useDefaultFooter();
		mLoadMoreListViewContainer.setShowLoadingForFirstPage(true);
		// Keeps the refresh header visible for at least 1000 ms even when the request returns
		// sooner.
		mPtrFrameLayout.setLoadingMinTime(1000);
		mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
		mPtrFrameLayout.setPtrHandler(new PtrHandler() {

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Refresh may start only when the list itself is scrolled to its top; the check
				// uses listView, not the content view passed in.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
			}

			@Override
			public void onRefreshBegin(final PtrFrameLayout frame) {
				// Refresh is anchored on the rid of the first row; with an empty list no request
				// is sent, and the posted runnable closes the header.
				if (entities.size() != 0) {
					String rid = entities.get(0).getRid();
					loadData(rid, loadTypeRefresh, String.valueOf(PAGE_SIZE));
				}
				mPtrFrameLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (entities.size() == 0) {
							mPtrFrameLayout.refreshComplete();
						}
					}
				}, 100);
			}
		});
		mLoadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {

			@Override
			public void onLoadMore(LoadMoreContainer loadMoreContainer) {
				// Load-more is anchored on the rid of the last row, e.g. with 20 rows shown the
				// 20th row's rid is sent as pidt. With an empty list the posted runnable closes
				// the footer.
				if (entities.size() != 0) {
					String rid = entities.get(entities.size() - 1).getRid();
					loadData(rid, loadTypeMore, String.valueOf(PAGE_SIZE));
				}
				mLoadMoreListViewContainer.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (entities.size() == 0) {
							mLoadMoreListViewContainer.loadMoreFinish(true, false);
						}
					}
				}, 100);
			}
		});
	}

	private void initListener() {
		listView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * @param pidt      请求基准数据的id(刷新用第一条, 加载下一页用最后一条)
	 * @param loadState "first"页面第一次加载, "refresh"刷新页面, "load"加载下一页
	 * @param pageSize  每页条数
	 */
	private void loadData(String pidt, String loadState, String pageSize) {
		// Only the first load covers the page with the loading view; refresh and load-more rely on
		// their own header and footer indicators.
		if (loadState.equals(loadTypeFirst)) {
			onShowLoadingView();
		}
		// Kept in a field because the shared response callbacks read it to tell which load
		// finished; each new call overwrites it.
		listRequest = new ActListRequestEntity(pidt, loadState, pageSize);
		performRequest(requestFactory.createRequest(this, listRequest, this));
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Chooses which indicator to close by matching the value read from listRequest against the
		// three state strings.
		switch (listRequest.getPtarget()) {
			case "first":
				onLoadingComplete();
				onShowErrorView(error, new PageLoadCallback() {
					@Override
					public void onReload() {
						// Retry from the error view restarts as a first load from pidt, passing
						// "15" as the page size.
						loadData(pidt, "first", "15");
					}
				});
				break;
			case "refresh":
				mPtrFrameLayout.refreshComplete();
				showErrorMsg(error);
				break;
			case "load":
				mLoadMoreListViewContainer.loadMoreFinish(false, false);
				showErrorMsg(error);
				break;
		}
	}

	@Override
	public void onResponse(ActListEntity.ActListListEntity response) {
		final String ptarget = listRequest.getPtarget();
		// A non-empty page updates the rows; an empty page only closes the active indicator, or
		// for the first load shows the empty view.
		if (response.getList().size() > 0) {
			switch (ptarget) {
				case "first":
					entities = response.getList();
					onLoadingComplete();
					break;
				case "refresh":
					entities.addAll(0, response.getList());
					mPtrFrameLayout.refreshComplete();
					break;
				case "load":
					entities.addAll(response.getList());
					mLoadMoreListViewContainer.loadMoreFinish(false, true);
					break;
			}
			// The adapter is created on the first non-empty page over the entities list, and from
			// then on it is only notified.
			if (null == listAdapter) {
				listAdapter = new ActListAdapter(this, entities);
				listView.setAdapter(listAdapter);
			} else {
				listAdapter.notifyDataSetChanged();
			}
			//通知前面activity刷新列表
			Intent intent = new Intent();
			// The returned time comes only from the first item of the page just received, not from
			// the whole list.
			intent.putExtra("time", (response.getList().get(0).getTime()));
			setResult(RESULT_OK, intent);
		} else {
			switch (ptarget) {
				case "refresh":
					mPtrFrameLayout.refreshComplete();
					break;
				case "load":
					mLoadMoreListViewContainer.loadMoreFinish(false, false);
					break;
				case "first":
					onLoadingComplete();
					onShowEmptyView(new PageLoadCallback() {
						@Override
						public void onReload() {
							loadData(pidt, "first", "15");
						}
					});
					break;
			}
		}

	}

	@Override
	public void onReload() {
		// Reload from the base page-load callback sends a refresh-state request anchored on pidt
		// with the normal page size.
		loadData(pidt, loadTypeRefresh, String.valueOf(PAGE_SIZE));
	}

	@Override
	public Intent makeDrillIntent(String id) {
		Intent intent = new Intent();
		intent.putExtra(EXTRA_RID, id);
		return intent;
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Reads the row through the adapter via the parent view rather than indexing entities
			// directly.
			ActListEntity entity = (ActListEntity) parent.getItemAtPosition(position);
			Intent intent = new Intent(context, ActDetailActivity.class);
			intent.putExtra(EXTRA_RID, entity.getRid());
			startActivity(intent);
		}
	};
}
