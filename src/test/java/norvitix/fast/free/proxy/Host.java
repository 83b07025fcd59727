package norvitix.fast.free.proxy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.ApiService;
import backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Paths;

/** Does the host's part for tests and the runner: starts activities, drives the clock, reads screens. */
public final class Host {
    /**
     * Starts the back-end replacement once for this JVM on a free loopback port, and points the
     * client at it.
     */
    public static void startBackend() {
        if (System.getProperty("backend.started") == null) {
            try {
                System.setProperty("backend.url", new BackendServer(0, Paths.get("stubs/backend/data/backend.json")).url());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("backend.started", "true");
        }
        ApiService.ServiceHolder.INSTANCE.setService(null);
    }

    /** Runs the main looper for the given seconds, a second at a time, letting background work land. */
    public static void advance(int seconds) {
        for (int i = 0; i < seconds; i++) {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            settle();
        }
    }

    /** Gives background threads a moment and runs what they posted to the main thread. */
    public static void settle() {
        for (int i = 0; i < 5; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Starts, up to resumed, the activity that from asked to start; null if none. A finished from
     * is then stopped and destroyed, as Android would.
     */
    public static ActivityController<? extends Activity> startNext(ActivityController<? extends Activity> from) {
        Intent next = shadowOf(from.get()).getNextStartedActivity();
        if (next == null) return null;
        ActivityController<? extends Activity> started;
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            started = Robolectric.buildActivity(type, next).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (from.get().isFinishing()) from.pause().stop().destroy();
        return started;
    }

    /** The visible texts of a screen, one per line. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append(":");
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
        }
    }
}
