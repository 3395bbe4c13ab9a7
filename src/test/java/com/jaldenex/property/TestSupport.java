/*
 * Shared by the tests: the backend stand-in on the port of "jaldenex.server", and Volley waits.
 */
package com.jaldenex.property;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jaldenex.property.activities.login.LoginActivity;

import com.jaldenex.property.network.MyRequestQueue;
import com.jaldenex.server.StubServer;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public final class TestSupport {

    private static StubServer server;

    private TestSupport() {
    }

    /** Starts the stand-in once, with fresh state, on the port the app's base URL names. */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = new StubServer();
                server.start(URI.create(System.getProperty("jaldenex.server", "http://127.0.0.1:8080/")).getPort());
            } catch (java.net.BindException e) {
                // another Robolectric sandbox of this run serves the port already
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Makes the stand-in answer every request to path with a server error until the returned call puts its handler back. */
    public static Runnable failing(String path) {
        StubServer stub = server();
        StubServer.Handler handler = stub.handler(path);
        stub.route(path, req -> {
            throw new IllegalStateException("failing for the test");
        });
        return () -> stub.route(path, handler);
    }

    /** Idles the main looper until Volley has no request in flight (30 s at most). */
    public static void waitForVolley() {
        try {
            for (int i = 0; i < 600; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (volleyIdle()) {
                    break;
                }
                Thread.sleep(50);
            }
            shadowOf(Looper.getMainLooper()).idle();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether Volley has no request in flight. */
    public static boolean volleyIdle() {
        try {
            Field current = com.android.volley.RequestQueue.class.getDeclaredField("mCurrentRequests");
            current.setAccessible(true);
            Set<?> requests = (Set<?>) current.get(MyRequestQueue.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue());
            synchronized (requests) {
                return requests.isEmpty();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A real tap (down and up) at the middle of a laid-out view, through its window. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs in through LoginActivity as a user of data.json "core" (e.g. 13800000001 / 123456),
     * which also signs into the market; returns the screen (finished when the login succeeded).
     */
    public static LoginActivity login(String phone, String password) {
        server();
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((TextView) activity.findViewById(R.id.login_phone)).setText(phone);
        ((TextView) activity.findViewById(R.id.login_password)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
        waitForVolley();
        return activity;
    }
}
