/*
 * The 我的 tab (MineFragment2 on the launcher) and the screens it opens, against the backend
 * stand-in. Users: 13800000001 (张明, member) and 13800000002 (李华, merchant) of data.json "core".
 */
package com.jaldenex.property.activities.mine;

import static com.jaldenex.property.TestSupport.waitForVolley;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldenex.property.R;
import com.jaldenex.property.TestSupport;
import com.jaldenex.property.activities.MainActivity;
import com.jaldenex.property.activities.circle.MyCommentsActivity;
import com.jaldenex.property.activities.circle.MyPostActivity;
import com.jaldenex.property.activities.common.ShowBigImageActivity;
import com.jaldenex.property.activities.facerecognise.MyFaceInfoActivity;
import com.jaldenex.property.activities.login.LoginActivity;
import com.jaldenex.property.activities.login.PeoActivity;
import com.jaldenex.property.activities.secondhandmarket.MySecondhandActivity;
import com.jaldenex.property.api.UrlConstants;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode makes bitmaps hold real pixels, which the skin test reads with getPixel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineFragment2Test {

    /**
     * Holds the activity from the last openMine(); click, row and next all act on it.
     */
    private MainActivity main;

    /**
     * A null phone opens the tab as a guest. Otherwise the login happens before MainActivity is
     * built, so the tab loads that user's data.
     */
    private void openMine(String phone, String password) {
        TestSupport.server();
        if (phone != null) {
            TestSupport.login(phone, password);
        }
        main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.main_tab_mine).performClick();
        waitForVolley();
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        waitForVolley();
    }

    /**
     * The item is clicked with a null view, so only the position counts; positions follow the
     * order of the list's rows.
     */
    private void row(int position) {
        ListView list = (ListView) main.findViewById(R.id.nav_listView);
        list.performItemClick(null, position, 0);
        waitForVolley();
    }

    private Intent next(Class<?> expected) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen of intent and lists the rows it loaded. */
    private String rows(Intent intent) throws Exception {
        // The screen class is loaded by name from the intent. The result is the title followed by
        // "|" and each item's toString, for example "账单|…" for the bill.
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        waitForVolley();
        ListView list = (ListView) screen.findViewById(R.id.mine_list);
        StringBuilder s = new StringBuilder(text(screen, R.id.xt_action_bar_title));
        for (int i = 0; i < list.getCount(); i++) {
            s.append('|').append(list.getItemAtPosition(i));
        }
        return s.toString();
    }

    @Test
    public void accountSummaryFromTheBackendAndGuestLoginWhenLoggedOut() {
        // As a guest, the login button, the edit link and the points area all open LoginActivity,
        // and list row 2 passes from=guest.
        openMine(null, null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.login_in_btn).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.user_name_tv).getVisibility());
        for (int id : new int[]{R.id.login_in_btn, R.id.mine_edit_tv, R.id.user_score_layout}) {
            click(id);
            next(LoginActivity.class);
        }
        row(2);
        assertEquals("guest", next(LoginActivity.class).getStringExtra("from"));

        openMine("13800000001", "123456");
        assertEquals(View.GONE, main.findViewById(R.id.login_in_btn).getVisibility());
        assertEquals("张明", text(main, R.id.user_name_tv));
        assertEquals("2", text(main, R.id.user_send_comment_num_tv));
        assertEquals("5", text(main, R.id.user_follow_comment_num_tv));
        assertEquals("120", text(main, R.id.user_score_tv));
        assertEquals("￥88.50", text(main, R.id.account_balance_tv));
        // each badge counts the rows of its page (tags 11-13)
        assertEquals("1", text(main, R.id.mine_await_use_num));
        assertEquals("1", text(main, R.id.mine_await_receive_num));
        assertEquals("1", text(main, R.id.mine_await_evaluation_num));
    }

    @Test
    public void avatarOpensTheCachedFileElseTheUrl() throws Exception {
        openMine("13800000001", "123456");
        // The loop waits at most 100 × 50 ms = 5 s for the header's own image load to reach the
        // disk cache, so the remove below is not undone by a late save.
        String url = UrlConstants.IMAGE_BASE_URL + "avatar/u1001.png";
        // the header's own load of the avatar saves it in the background: let it land first
        for (int i = 0; i < 100 && ImageLoader.getInstance().getDiskCache().get(url) == null; i++) {
            Thread.sleep(50);
        }
        ImageLoader.getInstance().getDiskCache().remove(url);
        click(R.id.user_avatar_iv);
        assertEquals(url, next(ShowBigImageActivity.class).getStringExtra("extra_image_url"));

        // With a one-byte file cached, the avatar opens the cached file's uri instead of the URL.
        ImageLoader.getInstance().getDiskCache().save(url, new ByteArrayInputStream(new byte[]{1}), null);
        click(R.id.user_avatar_iv);
        Uri uri = next(ShowBigImageActivity.class).getParcelableExtra("extra_image_uri");
        assertEquals(ImageLoader.getInstance().getDiskCache().get(url).getPath(), uri.getPath());
    }

    /** Saves name on EditInfoActivity opened from the tab; returns the editor. */
    private Activity edit(String name) {
        // The editor's result is handed back to main by receiveResult; the tab updates its header
        // from that result.
        click(R.id.mine_edit_tv);
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        Activity editor = Robolectric.buildActivity(EditInfoActivity.class, forResult.intent).setup().get();
        ((TextView) editor.findViewById(R.id.edit_info_nickname)).setText(name);
        editor.findViewById(R.id.edit_info_save).performClick();
        waitForVolley();
        shadowOf(main).receiveResult(forResult.intent, shadowOf(editor).getResultCode(), null);
        return editor;
    }

    @Test
    public void editedNicknameIsSavedOnTheBackendAndShown() {
        openMine("13800000002", "654321");
        assertEquals("李华", text(main, R.id.user_name_tv));
        // A single space counts as an empty nickname: a toast is shown and the editor stays open.
        Activity editor = edit(" ");
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(!editor.isFinishing());

        assertTrue(edit("李小华").isFinishing());
        assertEquals("李小华", text(main, R.id.user_name_tv));
        // Reopening the tab reloads the name from the backend, which proves the save reached it.
        // The last edit puts back "李华" for later logins as that user.
        openMine("13800000002", "654321");
        assertEquals("李小华", text(main, R.id.user_name_tv));
        edit("李华");
    }

    @Test
    public void settingsAndASkinFromThePreviewTakeTheHeader() {
        openMine(null, null);
        click(R.id.mine_setting_tv);
        next(SettingsActivity.class);

        ListView list = (ListView) main.findViewById(R.id.nav_listView);
        // change_skin_btn is clicked only after the long press on row 0.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        click(R.id.change_skin_btn);
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        Activity preview = Robolectric.buildActivity(SkinPreviewActivity.class, forResult.intent).setup().get();
        ((AdapterView<?>) preview.findViewById(R.id.mine_list)).performItemClick(null, 2, 0);
        assertEquals("mine_skin_blue", shadowOf(preview).getResultIntent().getStringExtra("result_skin_resource"));
        shadowOf(main).receiveResult(forResult.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());

        Bitmap header = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.mine_top_bg)).getDrawable()).getBitmap();
        // The header image and the status bar background must show the same pixel value after the
        // skin result is received.
        assertEquals(0xFF42A5F5, header.getPixel(0, 0));
        Bitmap statusBar = ((BitmapDrawable) main.findViewById(R.id.xt_status_bar).getBackground()).getBitmap();
        assertEquals(0xFF42A5F5, statusBar.getPixel(0, 0));
    }

    @Test
    public void billOrdersAndStoreRowOpenPeoActivityByTag() throws Exception {
        openMine("13800000001", "123456");
        click(R.id.mine_middle_look_bill);
        // Each bill row prints as its item text, title first: two rows for user 13800000001.
        assertEquals("账单|物业费 -￥300.00\n2026-12-01|充值 +￥500.00\n2026-11-28", rows(next(PeoActivity.class)));
        // Each order layout passes a different "extra_user_tag" (11 to 14), and list rows 5, 11,
        // 13 and 15 pass 15 to 18.
        int[][] tags = {{R.id.mine_await_use_layout, 11}, {R.id.mine_await_receive_layout, 12},
                {R.id.mine_await_evaluation_layout, 13}, {R.id.mine_await_after_sale_layout, 14}};
        for (int[] tag : tags) {
            click(tag[0]);
            assertEquals(tag[1], next(PeoActivity.class).getIntExtra("extra_user_tag", 0));
        }
        for (int[] tag : new int[][]{{5, 15}, {11, 16}, {13, 17}, {15, 18}}) {
            row(tag[0]);
            assertEquals(tag[1], next(PeoActivity.class).getIntExtra("extra_user_tag", 0));
        }
        openMine("13800000002", "654321");
        row(15);
        // For the merchant user, row 15 shows only the title "我的店铺" and no rows.
        assertEquals("我的店铺", rows(next(PeoActivity.class)));
    }

    @Test
    public void pointsAreaAndRowsOpenPointsDetailAndRules() throws Exception {
        openMine("13800000001", "123456");
        click(R.id.user_score_layout);
        assertEquals("积分明细|签到 +10\n2026-12-10|积分兑换 -50\n2026-12-12", rows(next(IntegralDetailActivity.class)));
        row(7);
        next(IntegralDetailActivity.class);
        row(9);
        // Row 9 opens the score rules page, with the logged-in user id added as the query.
        assertEquals(UrlConstants.SCORE_RULE_URL + "?userid=u1001",
                next(ScoreWebViewActivity.class).getStringExtra(ScoreWebViewActivity.EXTRA_URL));
    }

    @Test
    public void familySecondHandPostsAndCommentsOfTheUser() throws Exception {
        openMine("13800000001", "123456");
        row(2);
        assertEquals("我的家人|王丽\n配偶 13800000002|张小明\n子女", rows(next(MyFamilyActivity.class)));
        row(4);
        assertEquals("我的二手|儿童自行车\n￥120", rows(next(MySecondhandActivity.class)));
        click(R.id.user_send_comment_num_ly);
        assertEquals("我的发帖|物业费可以线上交吗？\n2026-12-01|小区停车位问题\n2026-12-05", rows(next(MyPostActivity.class)));
        click(R.id.user_follow_comment_num_ly);
        assertEquals("我的评论|同问，期待回复\n物业费可以线上交吗？", rows(next(MyCommentsActivity.class)));
        // the twin MineFragment's count areas open the same screens
        MineFragment twin = new MineFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, twin).commitNow();
        twin.getView().findViewById(R.id.user_send_comment_num_ly).performClick();
        next(MyPostActivity.class);
        twin.getView().findViewById(R.id.user_follow_comment_num_ly).performClick();
        next(MyCommentsActivity.class);
    }

    /**
     * Sends a form-encoded body straight to the backend, outside the app, and requires HTTP 200.
     */
    private static void send(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(UrlConstants.BASE_URL + path).openConnection();
        c.setRequestMethod(method);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(body.getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void faceRowOpensTheFaceInfoOnlyWhenOneIsRegistered() throws Exception {
        openMine("13800000002", "654321");
        row(6);
        // Without a registered face, row 6 only shows "暂无信息" and starts nothing.
        assertEquals("暂无信息", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // The image is uploaded first, then the face record that points to it is saved; sex=2 is
        // shown as "女".
        send("PUT", "jaldenex/face/u1002.jpg", "jpg");
        send("POST", "face/save", "uid=u1002&name=LiHua&sex=2&education=0&profession=0&faceurl=face/u1002.jpg");
        row(6);
        Activity info = Robolectric.buildActivity(MyFaceInfoActivity.class, next(MyFaceInfoActivity.class)).setup().get();
        waitForVolley();
        assertTrue(text(info, R.id.mine_text).startsWith("姓名：LiHua\n性别：女"));
    }

    @Test
    public void shareRowOffersTheSystemShareSheet() {
        openMine("13800000001", "123456");
        row(10);
        // Row 10 wraps an intent carrying the subject and text in a system chooser.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("样例家园", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("样例家园客户端", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void loginFromTheTabShowsTheUserPointsAndBalanceOnReturn() {
        openMine(null, null);
        click(R.id.login_in_btn);
        next(LoginActivity.class);
        // The login happens after the tab is shown; after the wait, the tab shows the user's name,
        // points and balance without being reopened.
        TestSupport.login("13800000001", "123456");
        waitForVolley();
        assertEquals("张明", text(main, R.id.user_name_tv));
        assertEquals("120", text(main, R.id.user_score_tv));
        assertEquals("￥88.50", text(main, R.id.account_balance_tv));
    }
}
