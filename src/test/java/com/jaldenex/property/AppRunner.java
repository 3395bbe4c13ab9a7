/*
 * Runs the app under Robolectric from a steps file (system property "steps"; none: start
 * MainActivity). Started by run.sh; left out of the normal test run. Steps, one a line:
 * start, login, click, longclick, clickitem, type, refresh, back, wait, permit, camera, js, dump, shot
 * (see README).
 */
package com.jaldenex.property;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Runs each step line in turn against a stack of activity controllers that this class keeps
 * itself, because Robolectric only records the screens an app starts and does not open them; every
 * event is printed to standard out as one line.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppRunner {

    /**
     * Used both to name components and to look up resource ids; follow() launches only started
     * intents whose class names begin with it.
     */
    private static final String PKG = "com.jaldenex.property";

    /**
     * Open screens, oldest first; the last entry is the top screen that every step acts on.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Every intent any screen started, in order, whether it was launched here or only printed;
     * dump prints the whole list each time, and the list only grows.
     */
    private final List<Intent> started = new ArrayList<>();

    @Test
    public void run() throws Exception {
        // The server has to be listening before the first screen sends a request.
        TestSupport.server();
        String file = System.getProperty("steps", "");
        List<String> steps = file.isEmpty() ? java.util.Arrays.asList("start MainActivity", "dump")
                : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
        for (String line : steps) {
            // Lines that are blank or start with '#' after trimming are skipped, so a steps file
            // can hold notes.
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // A line splits into at most three parts, so the third keeps its inner spaces: "start
            // ActDetailActivity rid=121 n:int=2" gives "start", "ActDetailActivity" and "rid=121
            // n:int=2".
            step(line.split("\\s+", 3));
            // After each step, screens that the step started or finished are settled before the
            // next line runs.
            follow();
        }
    }

    /**
     * w[0] picks the action; all actions except back, wait, permit and dump also read w[1], so
     * their lines need a second word.
     */
    private void step(String[] w) throws Exception {
        switch (w[0]) {
            case "start":
                Intent intent = new Intent();
                // A name that contains a dot is taken as a full class name; a bare simple name is
                // looked up in the manifest.
                String name = w[1].contains(".") ? w[1] : findActivity(w[1]);
                intent.setComponent(new ComponentName(PKG, name));
                if (w.length > 2) {
                    // Each extra is key=value, with an optional :int or :bool suffix on the key.
                    for (String extra : w[2].split("\\s+")) {
                        putExtra(intent, extra);
                    }
                }
                launch(intent);
                break;
            // Needs three words, phone then password; pw[0] keeps only the first word of the rest.
            // The nested steps run without follow() between them, so the screen is opened, filled
            // in and submitted within this one step.
            case "login":
                String[] pw = w[2].split("\\s+");
                step(new String[]{"start", "LoginActivity"});
                step(new String[]{"type", "login_phone", w[1]});
                step(new String[]{"type", "login_password", pw[0]});
                step(new String[]{"click", "login_button"});
                // Waits for the login request to be answered, so follow() after this step sees any
                // screen the answer finished or started.
                TestSupport.waitForVolley();
                break;
            case "click":
                View view = view(w[1]);
                // performClick returns false when the view has no click listener; a touch through
                // the window then reaches views that react to touch events instead.
                if (!view.performClick()) {
                    tap(view);
                }
                break;
            case "longclick":
                // The return value is ignored, so on a view with no long-click listener this step
                // does nothing.
                view(w[1]).performLongClick();
                break;
            case "refresh":
                // After the pull gesture, pass() gives the spinner its time and the refresh
                // requests time to finish.
                pull(view(w[1]));
                pass();
                break;
            case "clickitem":
                // w[2] is a zero-based adapter position and must parse as an int.
                clickItem(view(w[1]), Integer.parseInt(w[2]));
                break;
            case "type":
                ((TextView) view(w[1])).setText(w.length > 2 ? w[2] : "");
                break;
            case "back":
                // Only calls onBackPressed; if the screen finishes, follow() pops it and hands its
                // result back.
                top().onBackPressed();
                break;
            case "wait":
                pass();
                break;
            case "permit":
                // The device's permission dialog: the user allows what the top screen asked for.
                ShadowActivity.PermissionsRequest ask = shadowOf(top()).getLastRequestedPermission();
                // Grants every permission of the last request to the whole app, so later
                // permission checks pass as well.
                shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
                // A new int array is all zeros, which equals PackageManager.PERMISSION_GRANTED, so
                // each permission is reported granted.
                top().onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[ask.requestedPermissions.length]);
                ShadowActivity.IntentForResult asked = shadowOf(top()).peekNextStartedActivityForResult();
                // If left queued, this request intent would be the one follow() hands the next
                // finished screen's result to.
                if (asked != null && android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(asked.intent.getAction())) {
                    shadowOf(top()).getNextStartedActivityForResult(); // answered: no cancel for it later
                }
                break;
            case "camera":
                // The device's camera: answers the pending capture request with the image file.
                ShadowActivity.IntentForResult capture = shadowOf(top()).getNextStartedActivityForResult();
                // Copies the file named by w[1] into the Uri the app put in EXTRA_OUTPUT, where a
                // camera app would write its photo.
                try (java.io.OutputStream out = top().getContentResolver().openOutputStream(
                        (android.net.Uri) capture.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT))) {
                    Files.copy(Paths.get(w[1]), out);
                }
                // Answers RESULT_OK with an empty data intent, so the written file is the only
                // place the image comes from.
                shadowOf(top()).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
                break;
            case "js":
                // The page's script (Robolectric runs none): hands the top screen's WebView bridge one
                // message, as window.WebViewJavascriptBridge.callHandler does.
                java.util.Deque<View> views = new java.util.ArrayDeque<>(Collections.singleton(top().getWindow().getDecorView()));
                View web = views.poll();
                for (; !(web instanceof android.webkit.WebView); web = views.poll()) {
                    for (int i = 0; web instanceof ViewGroup && i < ((ViewGroup) web).getChildCount(); i++) {
                        views.add(((ViewGroup) web).getChildAt(i));
                    }
                }
                ((com.jaldenex.property.base.JsBridge) shadowOf((android.webkit.WebView) web).getWebViewClient())
                        .send(w.length > 2 ? w[1] + " " + w[2] : w[1]);
                break;
            case "dump":
                dump();
                break;
            case "shot":
                View decor = top().getWindow().getDecorView();
                // Bitmap.createBitmap rejects a width or height of zero, so a decor view that has
                // not been laid out still gives a 1 by 1 image.
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
                decor.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream(w[1])) {
                    // PNG is lossless, so the quality argument of 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("saved " + w[1]);
                break;
            default:
                // run() does not catch this, so an unknown action ends the whole run.
                throw new IllegalArgumentException("unknown step: " + w[0]);
        }
        // Runs the main-thread tasks the step posted, such as click handlers, before follow()
        // looks for started screens.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Splits at the first '=', so a value may itself contain '='. The :int and :bool suffixes are
     * cut off the key: "count:int=3" puts the int 3 under "count", and "on:bool=yes" puts false
     * under "on", because Boolean.parseBoolean is true only for "true", ignoring case.
     */
    private static void putExtra(Intent intent, String extra) {
        int eq = extra.indexOf('=');
        String key = extra.substring(0, eq);
        String value = extra.substring(eq + 1);
        if (key.endsWith(":int")) {
            intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
        } else if (key.endsWith(":bool")) {
            intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
        } else {
            intent.putExtra(key, value);
        }
    }

    /**
     * Reads the manifest's activities and returns the first whose full name ends in "." plus the
     * simple name. For example, "LoginActivity" gives
     * com.jaldenex.property.activities.login.LoginActivity. If two activities share a simple name,
     * the one the manifest lists first wins.
     */
    private String findActivity(String simpleName) throws Exception {
        android.content.pm.PackageInfo info = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(PKG, android.content.pm.PackageManager.GET_ACTIVITIES);
        for (android.content.pm.ActivityInfo a : info.activities) {
            if (a.name.endsWith("." + simpleName)) {
                return a.name;
            }
        }
        throw new IllegalArgumentException("no activity " + simpleName);
    }

    /**
     * The current top is paused and stopped before setup() creates, starts and resumes the new
     * screen, which is the order Android uses between screens. The old controller stays on the
     * stack so it can be restarted later.
     */
    private void launch(Intent intent) {
        String name = intent.getComponent().getClassName();
        try {
            // The class must be on the test classpath and extend Activity; otherwise asSubclass
            // throws ClassCastException.
            Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause().stop();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            stack.add(controller);
            System.out.println("started " + name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("not in this build: " + name);
        }
    }

    /** Starts what the top screen started, and closes finished screens, handing on results. */
    private void follow() {
        // Idling first makes sure intents started and finish() calls made by posted tasks are
        // already recorded.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Each round handles one event: it launches or prints one started intent, or closes one
        // finished top screen. The loop stops when neither is left, and after 20 rounds at most,
        // so screens that keep starting each other cannot hang the run.
        for (int guard = 0; guard < 20 && !stack.isEmpty(); guard++) {
            Activity top = top();
            ShadowActivity shadow = shadowOf(top);
            Intent next = shadow.getNextStartedActivity();
            if (next != null) {
                started.add(next);
                // Only intents naming a class in this package are launched; implicit intents and
                // other apps' screens are only printed.
                if (next.getComponent() != null && next.getComponent().getClassName().startsWith(PKG)) {
                    launch(next);
                } else {
                    System.out.println("intent " + describe(next));
                }
                // Continuing lets the newly launched screen's own started intents, or its finish,
                // be handled in the next round.
                continue;
            }
            if (top.isFinishing()) {
                ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
                System.out.println("finished " + top.getClass().getName());
                // The result code and extras are printed before destroy ends the screen.
                System.out.println("result " + shadow.getResultCode() + extras(shadow.getResultIntent()));
                done.pause().stop().destroy();
                if (!stack.isEmpty()) {
                    ShadowActivity prev = shadowOf(top());
                    // The previous screen's oldest pending for-result intent receives the finished
                    // screen's code and data. If the previous screen requested no result, nothing
                    // is delivered.
                    ShadowActivity.IntentForResult forResult = prev.getNextStartedActivityForResult();
                    if (forResult != null) {
                        prev.receiveResult(forResult.intent, shadow.getResultCode(), shadow.getResultIntent());
                    }
                    // The previous screen gets its result first and is then brought back to the
                    // foreground, so onActivityResult runs before onResume, as on a device.
                    stack.get(stack.size() - 1).restart().resume();
                }
                continue;
            }
            break;
        }
    }

    /**
     * Any step that needs a screen fails here when none is open, for example back after the last
     * screen has finished.
     */
    private Activity top() {
        if (stack.isEmpty()) {
            throw new IllegalStateException("no screen is open");
        }
        return stack.get(stack.size() - 1).get();
    }

    /**
     * Looks up the id name in the app's resources first, then among Android's own ids. It searches
     * a showing dialog first, then a showing popup, then the top screen, so an id shared with the
     * screen behind resolves to the view in front.
     */
    private View view(String idName) {
        int id = top().getResources().getIdentifier(idName, "id", PKG);
        if (id == 0) {
            id = top().getResources().getIdentifier(idName, "id", "android");
        }
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // An id of 0 means neither package defines the name, so the view stays null and the step
        // fails below with the screen's name.
        View view = id == 0 ? null : dialog != null && dialog.isShowing() && dialog.findViewById(id) != null
                ? dialog.findViewById(id) : popup != null && popup.isShowing() && popup.getContentView().findViewById(id) != null
                ? popup.getContentView().findViewById(id) : top().getWindow().getDecorView().findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + top().getClass().getSimpleName());
        }
        return view;
    }

    private void clickItem(View list, int position) {
        if (list instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            // setSelection scrolls the position into view, and the 100 ms idle gives layout time
            // to create its row.
            adapterView.setSelection(position);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // Children cover only visible rows, so the child index is the position minus the first
            // visible position: position 25 with row 20 first is child 5.
            View item = adapterView.getChildAt(position - adapterView.getFirstVisiblePosition());
            // A row with its own click listener is clicked directly. Otherwise the list's
            // item-click listener is called, with a null item view if the row was not laid out.
            if (item != null && item.hasOnClickListeners()) {
                item.performClick();
            } else {
                adapterView.performItemClick(item, position, adapterView.getItemIdAtPosition(position));
            }
        } else if (list instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) list;
            recyclerView.scrollToPosition(position);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // a frame lays it out
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            // The holder is null when the position is outside the adapter or has not been laid
            // out.
            if (holder == null) {
                throw new IllegalArgumentException("no item " + position);
            }
            tap(holder.itemView);
        } else if (list.isAttachedToWindow()) {
            tap(((ViewGroup) list).getChildAt(position));
        } else { // a popup's view: no window here to tap in
            ((ViewGroup) list).getChildAt(position).performClick();
        }
    }

    private void tap(View view) {
        TestSupport.tap(view);
    }

    /** A user's pull down from the top of a pull-to-refresh view, then the time its spinner takes. */
    private static void pull(View view) {
        // All events share the down time t, so the view sees them as one continuous gesture.
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, 5, 0));
        // Ten moves, 20 ms apart, each go 60 px further down, from y 5 to 605; the up at t + 220
        // ms then ends the pull there.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, android.view.MotionEvent.ACTION_MOVE, x, 5 + i * 60, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 220, android.view.MotionEvent.ACTION_UP, x, 605, 0));
    }

    /**
     * Lets a second or more of the device's time pass, frame by frame (a scroller posts itself
     * again each frame), with real time for work off the main thread (an upload, say), until
     * Volley and the main looper are idle (30 s at most).
     */
    private static void pass() throws InterruptedException {
        org.robolectric.shadows.ShadowLooper main = shadowOf(android.os.Looper.getMainLooper());
        // Frames stop once at least 63 have passed (63 × 16 ms ≈ 1 s of device time) and both the
        // main looper and Volley are idle. The cap is 1900 frames, about 30 s.
        for (int frame = 0; frame < 1900 && (frame < 63 || !main.isIdle() || !TestSupport.volleyIdle()); frame++) {
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(16));
            // At most 100 tasks run per frame, so a task that keeps posting itself cannot stop a
            // frame from ending.
            for (int i = 0; i < 100 && !main.isIdle(); i++) {
                main.runOneTask();
            }
            // The real sleep gives background threads, such as Volley's, time to deliver between
            // frames.
            Thread.sleep(10);
        }
    }

    private void dump() {
        Activity top = top();
        System.out.println("screen " + top.getClass().getName());
        // getIdentifier returns 0 when the app has no such id.
        View title = top.findViewById(top.getResources().getIdentifier("xt_action_bar_title", "id", PKG));
        if (title instanceof TextView && title.isShown()) {
            System.out.println("title " + ((TextView) title).getText());
        }
        texts(top.getWindow().getDecorView());
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog");
            texts(dialog.getWindow().getDecorView());
        }
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            System.out.println("popup");
            texts(popup.getContentView());
        }
        if (org.robolectric.shadows.ShadowToast.getLatestToast() != null) {
            System.out.println("toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            // The reset keeps the next dump from printing the same toast again.
            org.robolectric.shadows.ShadowToast.reset();
        }
        // Prints every intent started since the run began, not only those since the last dump.
        for (Intent intent : started) {
            System.out.println("intent " + describe(intent));
        }
    }

    /**
     * Walks the tree depth first and skips whole subtrees that are not shown. Adapter-backed lists
     * also print their adapter's row count, which includes rows not laid out, while their laid-out
     * rows' texts still print through the recursion.
     */
    private void texts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            System.out.println("  (" + ((AdapterView<?>) view).getCount() + " rows)");
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            System.out.println("  (" + ((RecyclerView) view).getAdapter().getItemCount() + " rows)");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i));
            }
        }
    }

    /**
     * An intent with neither a component nor an action is described as "null".
     */
    private static String describe(Intent intent) {
        StringBuilder s = new StringBuilder(intent.getComponent() != null
                ? intent.getComponent().getClassName() : String.valueOf(intent.getAction()));
        if (intent.getData() != null) {
            s.append(' ').append(intent.getData());
        }
        return s.append(extras(intent)).toString();
    }

    /**
     * Each extra becomes " key=value" with a leading space, so the result can be appended to a
     * line; a null intent or one without extras gives "".
     */
    private static String extras(Intent intent) {
        StringBuilder s = new StringBuilder();
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                s.append(' ').append(key).append('=').append(extras.get(key));
            }
        }
        return s.toString();
    }
}
