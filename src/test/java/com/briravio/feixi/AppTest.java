package com.briravio.feixi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.Toast;

import http.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Base of the tests: the app runs under Robolectric against the stand-in server of stubs/server,
 * which the settings point at before any app class loads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @After
    public void logout() {
        AppConfig.currUser = null;
    }

    /** Runs the main looper until the condition holds; replies arrive from background threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper for the given time of the app's clock (delayed posts, timers). */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Text of the latest toast, whether plain or built by Toasts.showTips. */
    public static String latestTip() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        ViewGroup layout = (ViewGroup) toast.getView();
        return ((TextView) layout.getChildAt(layout.getChildCount() - 1)).getText().toString();
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A finger drags over the view by dy pixels (positive: down). */
    public static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Pull down at the top of a PullToRefreshLayout's content: a refresh. */
    public static void pullDown(View layout) {
        ((ViewGroup) layout).getChildAt(1).scrollTo(0, 0);
        drag(layout, 600);
    }

    /** Pull up at the end of a PullToRefreshLayout's content: load more. */
    public static void pullUp(View layout) {
        View content = ((ViewGroup) layout).getChildAt(1);
        if (content instanceof AbsListView) {
            ((AbsListView) content).setSelection(((AbsListView) content).getCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
        } else {
            content.scrollTo(0, 1000000);
        }
        drag(layout, -600);
    }

    /**
     * A pull up whose request fails: the AppConfig url named is pointed at a path the server
     * answers with 404 until the layout shows the failure, then put back.
     */
    public static void failedPullUp(View layout, String urlField) {
        TextView foot = (TextView) ((ViewGroup) layout).getChildAt(((ViewGroup) layout).getChildCount() - 1);
        try {
            Field field = AppConfig.class.getField(urlField);
            Object url = field.get(null);
            field.set(null, AppConfig.mainUrl + "down");
            try {
                pullUp(layout);
                waitFor(() -> "加载失败".equals(foot.getText().toString()));
            } finally {
                field.set(null, url);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        advance(1000);
    }

    /** GET of a path on the stand-in server, to read its state. */
    public static String server(String path) {
        try (InputStream in = new URL(AppConfig.mainUrl + path).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString("UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
