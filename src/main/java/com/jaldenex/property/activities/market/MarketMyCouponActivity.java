/*
 * My coupons: the three MarketCouponFragments (unused, used, expired) as tabs over a ViewPager,
 * built the way MarketMyCollectActivity builds its tabs.
 */
package com.jaldenex.property.activities.market;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.jaldenex.property.R;
import com.jaldenex.property.adapters.TabPagerAdapter;
import com.jaldenex.property.base.XTActionBarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab i shows tabNames[i] above fragment i, so the fragment order, the tabNames order and the tab
 * order must stay aligned.
 */
public class MarketMyCouponActivity extends XTActionBarActivity {

    public static final String TAG = MarketMyCouponActivity.class.getSimpleName();

    private String[] tabNames = {"未使用", "已使用", "已过期"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the second-hand layout, so that layout must hold the view_page pager and the
        // id_tab_layout tabs looked up below.
        setXTContentView(R.layout.activity_my_secondhand);
        getXTActionBar().setTitleText("我的优惠券");
        setStatusBarResource(R.color.market_theme_color);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(MarketCouponFragment1.newInstance("2", tabNames[0]));
        fragments.add(MarketCouponFragment2.newInstance("3", tabNames[1]));
        fragments.add(MarketCouponFragment3.newInstance("4", tabNames[2]));
        // The adapter gets both the fragment list and tabNames, so index i of each forms one page
        // and its title.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabNames);
        ViewPager viewPage = (ViewPager) findViewById(R.id.view_page);
        viewPage.setAdapter(adapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.id_tab_layout);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.market_theme_color));
        // Fixed mode shares the bar's width among the three tabs instead of letting them scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Must come after setAdapter: the tabs are built from the pager's adapter and then track
        // its page changes in both directions.
        tabLayout.setupWithViewPager(viewPage);
    }

    @Override
    public String setTag() {
        return TAG;
    }
}
