package guard;

import android.util.Log;

import report.CrashReport;

/** Saves a report for a throwable, and tells callers when a crash is being handled. */
public final class CrashGuard {
    private static volatile boolean crashing;

    public static boolean isCrashing(Object source) {
        return crashing;
    }

    public static void handleThrowable(Throwable t, Object source) {
        if (crashing) return;
        crashing = true;
        try {
            new CrashReport(String.valueOf(t), Log.getStackTraceString(t), String.valueOf(source)).save();
        } catch (Throwable ignored) {
            // a failed save must not raise another crash
        } finally {
            crashing = false;
        }
    }
}
