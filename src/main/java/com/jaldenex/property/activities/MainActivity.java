/*
 * The launcher: two tabs, a home list of the screens that nothing else in the app opens (each row
 * a label and the Intent it starts), and "我的".
 */
package com.jaldenex.property.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.jaldenex.property.R;
import com.jaldenex.property.activities.mine.MineFragment2;
import com.jaldenex.property.base.XTActionBarActivity;

/**
 * Hosts a FragmentTabHost with two tabs, "home" showing HomeListFragment and "mine" showing
 * MineFragment2; the title bar stays visible only while "home" is selected.
 */
public class MainActivity extends XTActionBarActivity {

    public static final String TAG = "MainActivity";

    /** Label and screen of each row of the home list. */
    static final String[][] HOME_ROWS = {
            {"新增工单", "activities.repair.macro.CreateWorkOrderActivity"},
            {"积分商城", "activities.integralshop.IntegralShopActivity"},
            {"报修投诉记录", "activities.repair.RepairHistoryActivity"},
            {"维修历史", "activities.repairservice.RepairHistoryNewActivity"},
            {"商城", "activities.market.MarketMainActivity"},
            {"精品推荐", "activities.market.MarketRecommendListActivity"},
            {"拼团", "activities.market.MarketPinTuanActivity"},
            {"领券中心", "activities.market.MarketCouponsCenterActivity"},
            {"我的优惠券", "activities.market.MarketMyCouponActivity"},
            {"活动列表", "activities.activity.ActListActivity"},
            {"酱宝卡券", "activities.activity.CardTicketActivity"},
            {"验房", "activities.houseinspector.HouseInspectorActivity"},
            {"我的发布", "activities.rentalcenter.MyReleaseListActivity"},
            {"人脸识别", "activities.facerecognise.FaceMainActivity"},
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_launcher);
        getXTActionBar().setTitleText(R.string.app_name);
        // FragmentTabHost needs the id android.R.id.tabhost, and setup() must run before any
        // addTab, since TabHost refuses to add tabs until setup has been called.
        FragmentTabHost tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // The fragment of the selected tab is placed into R.id.real_tab_content of
        // activity_launcher.
        tabHost.setup(this, getSupportFragmentManager(), R.id.real_tab_content);
        tabHost.addTab(tabHost.newTabSpec("home").setIndicator(createTabIndicator("首页")), HomeListFragment.class, null);
        View mineTab = createTabIndicator("我的");
        // Gives the 我的 indicator a fixed view id, so it can be looked up by R.id.main_tab_mine.
        mineTab.setId(R.id.main_tab_mine);
        tabHost.addTab(tabHost.newTabSpec("mine").setIndicator(mineTab), MineFragment2.class, null);
        // 我的 hides the title bar (MineFragment2.initActionBar) and paints the status bar with its
        // skin; 首页 shows the bar again and gives the status bar back its first colour
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Any tab id other than "home" hides the bar. The listener runs only on a change,
                // so the first tab shown at start keeps the bar as the layout and base class left
                // it.
                getXTActionBar().setVisible("home".equals(tabId));
                if ("home".equals(tabId)) {
                    setStatusBarResource(R.color.colorPrimaryDark);
                }
            }
        });
    }

    /**
     * Inflated with no parent, so the root's layout params are left to the tab widget. The cast
     * requires main_tab_indicator's root to be a TextView.
     */
    private View createTabIndicator(String label) {
        TextView indicator = (TextView) getLayoutInflater().inflate(R.layout.main_tab_indicator, null);
        indicator.setText(label);
        return indicator;
    }

    @Override
    public String setTag() {
        return TAG;
    }

    /**
     * Static and public so the fragment manager can re-create it with its no-argument constructor
     * after a restore.
     */
    public static class HomeListFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ListView listView = (ListView) inflater.inflate(R.layout.fragment_home_list, container, false);
            // Labels come from column 0 in table order, so a list position is also the HOME_ROWS
            // row that onItemClick reads.
            String[] labels = new String[HOME_ROWS.length];
            for (int i = 0; i < HOME_ROWS.length; i++) {
                labels[i] = HOME_ROWS[i][0];
            }
            listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, labels));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String packageName = getActivity().getPackageName();
                    // Builds the full class name from the running package name, e.g.
                    // "com.jaldenex.property" + "." + "activities.market.MarketMainActivity". This
                    // works only while the app's package name is also the Java package holding
                    // these activities and each is declared in the manifest; otherwise
                    // startActivity throws ActivityNotFoundException.
                    startActivity(new Intent().setClassName(packageName, packageName + "." + HOME_ROWS[position][1]));
                }
            });
            // The inflated root is returned as is, so fragment_home_list must have a ListView as
            // its root.
            return listView;
        }
    }
}
