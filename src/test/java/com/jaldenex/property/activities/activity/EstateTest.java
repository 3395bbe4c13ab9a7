/*
 * The estate screens against the backend stand-in.
 */
package com.jaldenex.property.activities.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldenex.property.R;
import com.jaldenex.property.TestSupport;
import com.jaldenex.property.activities.houseinspector.HouseInspectorDetailActivity;
import com.jaldenex.property.activities.secondhandmarket.AllCategroyListActivity;
import com.jaldenex.property.activities.secondhandmarket.CategroyListActivity;
import com.jaldenex.property.activities.secondhandmarket.MySecondhandActivity;
import com.jaldenex.property.activities.secondhandmarket.SecondHandSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test opens screens directly with Robolectric and checks what they show once the server has
 * answered. A screen started by another screen is taken from the starter's shadow and opened by
 * the test, because Robolectric only records it.
 */
@RunWith(RobolectricTestRunner.class)
public class EstateTest {

    @Before
    public void setUp() {
        // Every test needs the server listening before its first screen sends a request.
        TestSupport.server();
    }

    /**
     * setup() takes the screen through create, start, resume and visible, and the wait then lets
     * the screen's first requests be answered. A null intent opens the screen with no extras.
     */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        TestSupport.waitForVolley();
        return activity;
    }

    /**
     * A depth-first search for a TextView whose whole text equals the given text. Partial matches
     * do not count, and hidden views are searched too.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void activityListPagesAndOpensTheDetail() {
        ActListActivity list = start(ActListActivity.class, null);
        ListView rows = (ListView) list.findViewById(R.id.act_list);
        // The first page is expected to hold 20 rows; the footer click loads the next page, which
        // brings the count to 23.
        assertEquals(20, rows.getAdapter().getCount());
        list.findViewById(R.id.load_more_footer).performClick();
        TestSupport.waitForVolley();
        assertEquals(23, rows.getAdapter().getCount());
        // A null row view is passed, so the list's item-click listener has to work from the
        // position and id alone.
        rows.performItemClick(null, 2, 2);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ActDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The recorded intent is opened here and carries the extras the list put into it.
        ActDetailActivity screen = start(ActDetailActivity.class, detail);
        assertEquals("社区义诊", ((TextView) screen.findViewById(R.id.act_title)).getText().toString());
        screen.findViewById(R.id.act_register).performClick();
        // The register button passes the activity's id on as "rid"; "121" is expected for the row
        // at position 2.
        assertEquals("121", shadowOf(screen).getNextStartedActivity().getStringExtra("rid"));
    }

    @Test
    public void signUpIsCheckedSentAndHeldForTheActivity() {
        ActRegisterActivity register = start(ActRegisterActivity.class, new Intent().putExtra("rid", "120"));
        register.findViewById(R.id.button_submit).performClick();
        TestSupport.waitForVolley();
        // An empty form is expected to show this error text in the window's views rather than as a
        // toast.
        assertTrue(shows(register.getWindow().getDecorView(), "信息全不能为空，请输入有效信息！"));
        // Adding a person raises the title's count to 2; deleting the second row leaves a single
        // row to fill in.
        register.findViewById(R.id.textView_add).performClick();
        ViewGroup people = (ViewGroup) register.findViewById(R.id.linearLayout_person_add);
        assertEquals("报名人员（2人）", ((TextView) register.findViewById(R.id.textView_title_person)).getText().toString());
        people.getChildAt(1).findViewById(R.id.linearLayout_del).performClick();
        assertEquals(1, people.getChildCount());
        ((TextView) people.getChildAt(0).findViewById(R.id.editText_owner_name)).setText("王芳");
        ((TextView) people.getChildAt(0).findViewById(R.id.editText_owner_tel)).setText("13900000000");
        register.findViewById(R.id.button_submit).performClick();
        TestSupport.waitForVolley();
        // On success the screen shows a toast, finishes and starts the detail screen, whose info
        // line is then expected to end with a sign-up count of 1.
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());
        ActDetailActivity detail = start(ActDetailActivity.class, shadowOf(register).getNextStartedActivity());
        assertTrue(((TextView) detail.findViewById(R.id.act_info)).getText().toString().endsWith("已报名：1"));
    }

    @Test
    public void signUpForAnUnknownActivityIsRefused() {
        // "999" is an id the server is expected to refuse, so the same filled-in form gets the
        // failure toast and no screen is started.
        ActRegisterActivity register = start(ActRegisterActivity.class, new Intent().putExtra("rid", "999"));
        ((TextView) register.findViewById(R.id.editText_owner_name)).setText("王芳");
        ((TextView) register.findViewById(R.id.editText_owner_tel)).setText("13900000000");
        register.findViewById(R.id.button_submit).performClick();
        TestSupport.waitForVolley();
        assertEquals("失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void inspectionRecordShowsPlaceBadgeAndComments() {
        // Record "h1" is expected to show its place, its status badge and 2 comments.
        HouseInspectorDetailActivity detail = start(HouseInspectorDetailActivity.class, new Intent().putExtra("rid", "h1"));
        assertEquals("3栋1单元502 客厅", ((TextView) detail.findViewById(R.id.room_name)).getText().toString());
        assertEquals("整改中", ((TextView) detail.findViewById(R.id.type_text)).getText().toString());
        assertEquals(2, ((ListView) detail.findViewById(R.id.content_list)).getAdapter().getCount());
    }

    @Test
    public void mySecondHandOpensTheCategoriesAndACategoryItsItems() {
        // Logs in first, which also signs into the market that the second-hand screens use.
        TestSupport.login("13800000001", "123456");
        MySecondhandActivity mine = start(MySecondhandActivity.class, null);
        ((ViewGroup) mine.findViewById(R.id.xt_action_bar_right)).getChildAt(0).performClick();
        TestSupport.waitForVolley();
        // The first child of the action bar's right area opens the category grid, which is
        // expected to have 2 cells.
        AllCategroyListActivity grid = start(AllCategroyListActivity.class, shadowOf(mine).getNextStartedActivity());
        GridView cells = (GridView) grid.findViewById(R.id.grid_view);
        assertEquals(2, cells.getAdapter().getCount());
        cells.performItemClick(null, 0, 0);
        // Clicking the first cell opens the search screen for that category, with one item.
        SecondHandSearchActivity items = start(SecondHandSearchActivity.class, shadowOf(grid).getNextStartedActivity());
        ListView list = (ListView) items.findViewById(R.id.second_hand_list);
        assertEquals(1, list.getAdapter().getCount());
        // The adapter items are plain strings: the name, two spaces, then the price with its sign.
        assertEquals("九成新婴儿车  ￥150", list.getAdapter().getItem(0));
    }

    @Test
    public void searchRunsAgainWithThePickedCategory() {
        SecondHandSearchActivity items = start(SecondHandSearchActivity.class,
                new Intent().putExtra("extra_area_id", "c01").putExtra("extra_type_id", "t1"));
        ((ViewGroup) items.findViewById(R.id.xt_action_bar_right)).getChildAt(0).performClick();
        TestSupport.waitForVolley();
        // The for-result intent is kept because receiveResult must be given the same intent to
        // match the request.
        Intent open = shadowOf(items).getNextStartedActivityForResult().intent;
        CategroyListActivity pick = start(CategroyListActivity.class, open);
        RecyclerView types = (RecyclerView) pick.findViewById(R.id.recycler_view);
        // A real tap through the window on the second row; the picker is expected to finish at
        // once.
        TestSupport.tap(types.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(pick.isFinishing());
        // Robolectric does not deliver the result itself, so the picker's result intent is handed
        // to the search screen, which searches again with the picked type.
        shadowOf(items).receiveResult(open, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        TestSupport.waitForVolley();
        ListView list = (ListView) items.findViewById(R.id.second_hand_list);
        // The new search is expected to show a single item, different from the earlier results.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("实木书桌  ￥300", list.getAdapter().getItem(0));
    }
}
