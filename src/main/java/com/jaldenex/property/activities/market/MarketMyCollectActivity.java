/*
 * Shows the user's saved goods and saved shops as two ViewPager pages under a fixed TabLayout,
 * with an action-bar button that toggles edit mode. Each page is a fragment created with its tab
 * name and a type code from TYPE. The tab listener records the selected index in selectedTab, and
 * the button reads it to decide which fragment enters selection mode.
 */
package com.jaldenex.property.activities.market;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldenex.property.R;
import com.jaldenex.property.adapters.TabPagerAdapter;
import com.jaldenex.property.base.XTActionBarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：我的收藏
 */
public class MarketMyCollectActivity extends XTActionBarActivity
{
	public static final String TAG = MarketMyCollectActivity.class.getSimpleName();
	/**
	 * Type codes handed to the fragments by tab index: "1" for the goods page and "2" for the shop
	 * page.
	 */
	public static String[] TYPE = {"1", "2"};
	@Bind(R.id.id_tab_layout)
	TabLayout mTabLayout;
	@Bind(R.id.view_page)
	ViewPager viewPage;
	@Bind(R.id.divider_view)
	View dividerView;

	private MarketMyCollectFragment1 collectGoodsFragment;
	private MarketMyCollectFragment2 collectShopFragment;

	private String[] tabNames = {"商品收藏", "店铺收藏"};
	/**
	 * Index of the current tab (0 goods, 1 shops); the edit button reads it to choose which
	 * fragment to put into selection mode.
	 */
	private int selectedTab = 0;
	private TextView editButton;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setXTContentView(R.layout.activity_my_secondhand);
		ButterKnife.bind(this);

		initView();
		bindListener();
	}

	private void bindListener()
	{

	}

	private void initView()
	{
		getXTActionBar().setTitleText("我的收藏");
		setStatusBarResource(R.color.market_theme_color);
		dividerView.setVisibility(View.VISIBLE);

		editButton = new TextView(this);
		editButton.setText("编辑");
		editButton.setGravity(Gravity.CENTER);
		editButton.setTextColor(Color.WHITE);
		getXTActionBar().addRightView(editButton, new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The button's own text holds the edit state, and "编辑" means not editing. A tap on
				// tab 0 sets the goods fragment's select type to 1 and the shop fragment's to -1.
				// The next tap sets both to -1 and restores the label.
				if ("编辑".equals(editButton.getText().toString()))
				{
					editButton.setText("完成");

					if (selectedTab == 0)
					{
						collectGoodsFragment.setSelectType(1);
						collectShopFragment.setSelectType(-1);

					} else
					{
						collectShopFragment.setSelectType(1);
						collectGoodsFragment.setSelectType(-1);
					}
				} else
				{
					editButton.setText("编辑");
					collectGoodsFragment.setSelectType(-1);
					collectShopFragment.setSelectType(-1);
				}

			}
		});


		mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.market_theme_color));
		mTabLayout.setSelectedTabIndicatorHeight(10);
		mTabLayout.setTabMode(TabLayout.MODE_FIXED);


		List<Fragment> fragments = new ArrayList<>();

		collectGoodsFragment = MarketMyCollectFragment1.newInstance(tabNames[0], TYPE[0]);
		collectShopFragment = MarketMyCollectFragment2.newInstance(tabNames[1], TYPE[1]);

		fragments.add(collectGoodsFragment);
		fragments.add(collectShopFragment);

		TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabNames);
		viewPage.setAdapter(adapter);
		viewPage.setCurrentItem(0);

		// setupWithViewPager links the tabs to the pages. The listener set below is what keeps
		// selectedTab in step with the chosen tab.
		mTabLayout.setupWithViewPager(viewPage);
		mTabLayout.setTabsFromPagerAdapter(adapter);

		mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
		{
			@Override
			public void onTabSelected(TabLayout.Tab tab)
			{
				selectedTab = tab.getPosition();
				// Changing tab resets the label to "编辑" and ends both pages' selection mode, so the
				// next tap starts edit mode on the newly selected page.
				editButton.setText("编辑");
				collectGoodsFragment.setSelectType(-1);
				collectShopFragment.setSelectType(-1);
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab)
			{

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab)
			{

			}
		});
	}

	@Override
	public String setTag()
	{
		return null;
	}
}
