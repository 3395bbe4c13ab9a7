/*
 * Hosts the market section as a five-tab FragmentTabHost whose pages are the fragments in
 * tabClasses, and switches tabs on request. initView builds the tabs from parallel arrays indexed
 * by position. performClick selects a tab by simulating a tap on its indicator; both the back key
 * and the local broadcasts handled by TabSwitchReceiver use it; an Intent may name the tab to show
 * under EXTRA_TAB, read on creation and in onNewIntent. On creation, if the app user is
 * logged in but the market is not, it signs into the market with stored credentials and keeps the
 * returned market user id. Intents delivered to the running activity can raise blocking dialogs
 * that send the user to LoginActivity.
 */
package com.jaldenex.property.activities.market;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.android.volley.VolleyError;
import com.easemob.util.EMLog;
import com.jaldenex.property.R;
import com.jaldenex.property.RedSunApplication;
import com.jaldenex.property.activities.login.LoginActivity;
import com.jaldenex.property.base.XTActionBarActivity;
import com.jaldenex.property.common.AppConstants;
import com.jaldenex.property.common.SearchHistoryStore;
import com.jaldenex.property.entities.market.MarketUserInfoResponse;
import com.jaldenex.property.entities.request.market.LoginRequest;
import com.jaldenex.property.network.MarketGSonRequest;
import com.jaldenex.property.service.request.MarketLoginHelper;
import com.umeng.analytics.MobclickAgent;
import com.xitaiinfo.xtlibs.widgets.XTTabButton;

import java.io.File;
import java.lang.ref.WeakReference;

public class MarketMainActivity extends XTActionBarActivity implements TabHost.OnTabChangeListener
{

	private static final String TAG = MarketMainActivity.class.getSimpleName();

	private LayoutInflater inflater;
	private FragmentTabHost tabHost;

	/**
	 * tabClasses, tabIcons, tabLabels and tabTags are read by the same index, so they must stay
	 * the same length and in the same order. initView loops over tabClasses.length, and the
	 * receiver and onBackPressed depend on the fixed positions (0 home, 1 category, 2 integral
	 * shop, 3 cart, 4 mine).
	 */
	private Class[] tabClasses = {MarketHomeFragment.class,
			MarketCategoryFragment.class,
			IntegralShopFragment.class,
			MarketCartFragment.class,
			MarketMineFragment.class};

	private int[] tabIcons = {R.drawable.tab_market_home_bg,
			R.drawable.tab_market_categroy_bg,
			R.drawable.tab_market_integer_bg,
			R.drawable.tab_market_cart_bg,
			R.drawable.tab_market_mine_bg};

	private String[] tabLabels = {"电商", "分类", "积分商城", "购物车", "我的"};
	private String[] tabTags = {"homepage", "categroy", "integer", "cart", "mine"};

	/**
	 * Static flag set true in onResume and false in onPause. It is shared by every instance and
	 * reflects whichever instance last changed it.
	 */
	public static boolean isForeground = false;

	/**
	 * Local broadcast actions that ask this activity to switch tab; TabSwitchReceiver maps them to
	 * tab indices.
	 */
	public static final String ACTION_SEND_CHANGE_HOME = "action_send_change_home";
	public static final String ACTION_SEND_CHANGE_CATEGRAY = "action_send_change_categray";
	public static final String ACTION_SEND_CHANGE_CART = "action_send_change_cart";
	public static final String ACTION_SEND_CHANGE_INTEGRAL = "action_send_change_integral";
	public static final String EXTRA_TAB = "extra_tab";

	/**
	 * isConflict and accountRemoved become true once the matching dialog has been shown, and both
	 * are written into the saved instance state.
	 */
	public boolean isConflict = false;
	private boolean accountRemoved = false;

	private TabSwitchReceiver tabSwitchReceiver;

	private Handler mHandler = new Handler(new Handler.Callback()
	{
		@Override
		public boolean handleMessage(Message msg)
		{
			return false;
		}
	});

	@Override
	public String setTag()
	{
		return TAG;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		Log.e(TAG, "MarketMainActivity onCreate:" + dm.toString());

		setXTContentView(R.layout.activity_main);

		// Every use of SearchHistoryStore, here and in loginMarket and its callback, calls init()
		// before reading or writing.
		userPrefs = SearchHistoryStore.getInstance(this);
		userPrefs.init();

		initActionBar();
		initView();
		tabHost.setCurrentTab(getIntent().getIntExtra(EXTRA_TAB, 0));


		// Market sign-in runs only for a logged-in app user with no market session. It completes
		// asynchronously, after the tabs are already built.
		if(RedSunApplication.getInstance().isLogin() && !RedSunApplication.getInstance().isMarketLogin()){
			loginMarket();
		}

	}



	private MarketLoginHelper loginHelper = new MarketLoginHelper();
	private SearchHistoryStore userPrefs;

	private void loginMarket(){
		SearchHistoryStore userPrefs = SearchHistoryStore.getInstance(this);
		userPrefs.init();
		String marketName = userPrefs.getMarketUserName();
		String marketPasword = userPrefs.getMarketPassword();

		// Credentials come from the values saved in SearchHistoryStore. loginHelper builds the
		// request and performRequest sends it.
		final LoginRequest request = new LoginRequest(marketName, marketPasword);
		performRequest(loginHelper.buildRequest(this, request, new MarketGSonRequest.Callback() {
			@Override
			public void onResponse(Object data) {
				// On success the reply is cast to MarketUserInfoResponse, and only its id is
				// persisted, through saveUserId below.
				saveUserId((MarketUserInfoResponse) data);
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				Log.i(TAG, "onErrorResponse: " + error);
				// A failure is logged and passed to showErrorMsg; no retry is scheduled.
				showErrorMsg(error);
			}


			public void saveUserId(MarketUserInfoResponse data){
				Log.i(TAG, "onResponse: " + data.toString());
				SearchHistoryStore userPrefs = SearchHistoryStore.getInstance(MarketMainActivity.this);
				userPrefs.init();

				userPrefs.saveMarketUserId(data.getId());
			}
		}));

	}


	@Override
	protected void onResume()
	{
		super.onResume();

		isForeground = true;

		//注册TableChange接收器
		if (tabSwitchReceiver == null)
		{
			// Created once and reused across resumes, so the same receiver object is the one
			// onDestroy unregisters.
			tabSwitchReceiver = new TabSwitchReceiver(this);
		}

		Log.d("BroadcastReceiver", "register Receiver");
		// Each action is registered with its own filter against the same receiver.
		// LocalBroadcastManager delivers only broadcasts sent inside this app process.
		LocalBroadcastManager.getInstance(this).registerReceiver(tabSwitchReceiver, new IntentFilter(ACTION_SEND_CHANGE_HOME));
		LocalBroadcastManager.getInstance(this).registerReceiver(tabSwitchReceiver, new IntentFilter(ACTION_SEND_CHANGE_CATEGRAY));
		LocalBroadcastManager.getInstance(this).registerReceiver(tabSwitchReceiver, new IntentFilter(ACTION_SEND_CHANGE_CART));
		LocalBroadcastManager.getInstance(this).registerReceiver(tabSwitchReceiver, new IntentFilter(ACTION_SEND_CHANGE_INTEGRAL));

	}

	@Override
	protected void onPause()
	{
		super.onPause();
		isForeground = false;

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		if (tabSwitchReceiver != null)
		{
			Log.d("BroadcastReceiver", "unregister Receiver");
			// unregisterReceiver removes the receiver from every filter it was registered with.
			LocalBroadcastManager.getInstance(this).unregisterReceiver(tabSwitchReceiver);
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		Log.i(TAG, "onDestroy");
		super.onSaveInstanceState(outState);
		outState.putBoolean("isConflict", isConflict);
		outState.putBoolean("account_removed", accountRemoved);
	}

	@Override
	public void onBackPressed()
	{

		// Back on any other tab returns to tab 0 first; only back on tab 0 closes the activity.
		// For example: cart (3), back, home (0), back, finish.
		if (tabHost.getCurrentTab() == 0)
		{
			finish();
		} else
		{
			performClick(0);
		}
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		if (intent.hasExtra(EXTRA_TAB))
		{
			performClick(intent.getIntExtra(EXTRA_TAB, 0));
		}
		// conflictShown and removedShown keep each dialog from appearing twice in one instance.
		// When both extras are true, the conflict dialog wins.
		if (intent.getBooleanExtra("conflict", false) && !conflictShown)
		{
			showConflictDialog();
		} else if (intent.getBooleanExtra("account_removed", false) && !removedShown)
		{
			showUserRemovedDialog();
		}
	}

	private void initActionBar()
	{

	}

	private void initView()
	{
		inflater = LayoutInflater.from(this);

		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);

		// setup must come before addTab. Each tab's fragment is placed in R.id.real_tab_content by
		// the support FragmentManager.
		tabHost.setup(this, getSupportFragmentManager(), R.id.real_tab_content);
		tabHost.getTabWidget().setDividerDrawable(null);
		tabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
		tabHost.setOnTabChangedListener(this);
		tabHost.setBackgroundColor(getResources().getColor(R.color.white));

		final int count = tabClasses.length;
		for (int i = 0; i < count; i++)
		{

			TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTags[i])
					.setIndicator(createTabIndicator(i));
			// No argument Bundle is passed, so each tab fragment is created without arguments.
			tabHost.addTab(tabSpec, tabClasses[i], null);
		}
	}


	private File getCacheFile(String fileName)
	{
		File dir = new File(Environment.getExternalStorageDirectory() + File.separator + AppConstants.CACHE_DIR_NAME);
		if (!dir.exists())
		{
			dir.mkdirs();
		}

		return new File(dir, fileName);
	}

	/**
	 * Builds the XTTabButton indicator from the label and icon at index i.
	 */
	private View createTabIndicator(int i)
	{
		XTTabButton btn = new XTTabButton(this);
		btn.setLabelText(tabLabels[i]);
		btn.setTabIconResource(tabIcons[i]);
		return btn;
	}

	public void performClick(final int index)
	{
		// Posting defers the click to the tab host's message queue, so the caller returns first.
		// The simulated tap switches tabs just as a user tap would. An index outside 0..4 makes
		// getChildTabViewAt return null, and the click then throws when it runs.
		tabHost.post(new Runnable()
		{
			@Override
			public void run()
			{
				tabHost.getTabWidget().getChildTabViewAt(index).performClick();
			}
		});
	}


	@Override
	public void onTabChanged(String tabId)
	{
		// Only the "photo_preview" tag records a MobclickAgent event; any other tab change does
		// nothing here.
		if (tabId.equals("photo_preview"))
		{
			MobclickAgent.onEvent(this, "middlesendcircle");
			return;
		}
	}

	/**
	 * The builders are reused between calls and cleared when OK is pressed. conflictShown and
	 * removedShown record that a dialog was attempted.
	 */
	private AlertDialog.Builder conflictDialogBuilder;
	private AlertDialog.Builder removedDialogBuilder;
	private boolean conflictShown;
	private boolean removedShown;

	private void showConflictDialog()
	{
		conflictShown = true;
		String st = getResources().getString(R.string.Logoff_notification);

		// No dialog is built while the activity is finishing. Any exception while showing it is
		// logged through EMLog and swallowed, which leaves isConflict false.
		if (!MarketMainActivity.this.isFinishing())
		{
			try
			{
				if (conflictDialogBuilder == null)
				{
					conflictDialogBuilder = new AlertDialog.Builder(MarketMainActivity.this);
				}
				conflictDialogBuilder.setTitle(st);
				conflictDialogBuilder.setMessage(R.string.connect_conflict);
				conflictDialogBuilder.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								// OK closes this activity and opens LoginActivity.
								// setCancelable(false) makes OK the only way out of the dialog.
								dialog.dismiss();
								conflictDialogBuilder = null;
								MarketMainActivity.this.finish();
								startActivity(new Intent(MarketMainActivity.this, LoginActivity.class));
							}
						});

				conflictDialogBuilder.setCancelable(false);
				conflictDialogBuilder.create().show();
				isConflict = true;
			} catch (Exception e)
			{
				EMLog.e(TAG, "---------color conflictBuilder error" + e.getMessage());
			}
		}
	}

	private void showUserRemovedDialog()
	{
		removedShown = true;
		String st = getResources().getString(R.string.Remove_the_notification);
		// Same flow as showConflictDialog, using the account-removed texts and setting
		// accountRemoved.
		if (!MarketMainActivity.this.isFinishing())
		{
			try
			{
				if (removedDialogBuilder == null)
					removedDialogBuilder = new AlertDialog.Builder(MarketMainActivity.this);

				removedDialogBuilder.setTitle(st);
				removedDialogBuilder.setMessage(R.string.em_user_remove);
				removedDialogBuilder.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								dialog.dismiss();
								removedDialogBuilder = null;
								finish();
								startActivity(new Intent(MarketMainActivity.this, LoginActivity.class));
							}
						});
				removedDialogBuilder.setCancelable(false);
				removedDialogBuilder.create().show();
				accountRemoved = true;
			} catch (Exception e)
			{
				EMLog.e(TAG, "---------color userRemovedBuilder error" + e.getMessage());
			}
		}
	}


	/**
	 * Maps the home action to tab 0, the category action to tab 1, cart to tab 3 and the integral
	 * shop to tab 2, the positions fixed by tabClasses. Each switch goes through performClick.
	 */
	private class TabSwitchReceiver extends BroadcastReceiver
	{
		private WeakReference<MarketMainActivity> activityRef;

		public TabSwitchReceiver(MarketMainActivity a)
		{
			activityRef = new WeakReference<MarketMainActivity>(a);
		}

		@Override
		public void onReceive(Context context, Intent intent)
		{

			String action = intent.getAction();
			Log.d("BroadcastReceiver", action);
			if (action == MarketMainActivity.ACTION_SEND_CHANGE_HOME)
			{
				//切换至首页
				MarketMainActivity.this.performClick(0);
			} else if (action == MarketMainActivity.ACTION_SEND_CHANGE_CATEGRAY)
			{
				//切换至分类页
				MarketMainActivity.this.performClick(1);
			} else if (action == MarketMainActivity.ACTION_SEND_CHANGE_CART)
			{
				//切换至购物车
				MarketMainActivity.this.performClick(3);
			} else if (action == MarketMainActivity.ACTION_SEND_CHANGE_INTEGRAL)
			{
				//切换至积分商城
				MarketMainActivity.this.performClick(2);
			}
		}
	}

}
