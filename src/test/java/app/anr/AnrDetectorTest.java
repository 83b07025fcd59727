/*
 * Tests the ANR watch and CrashGuard by the reports CrashReport saves. The ErrorStates shadow
 * replaces getProcessesInErrorState with a list a test sets, and manager() builds separate
 * ActivityManager instances whose lists reportAnr sees only when they are passed to it. Each test
 * starts with the crash folder emptied and checks results by counting and reading the JSON files
 * there.
 */
package app.anr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.ActivityManager.ProcessErrorStateInfo;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import guard.CrashGuard;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import report.AnrThreadFilter;
import report.CrashReport;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AnrDetectorTest.ErrorStates.class)
public class AnrDetectorTest {
    /** Robolectric 4.18.1 has no setter for the processes in error state: this shadow holds them. */
    @Implements(ActivityManager.class)
    public static class ErrorStates extends ShadowActivityManager {
        List<ProcessErrorStateInfo> entries;

        @Implementation
        protected List<ProcessErrorStateInfo> getProcessesInErrorState() {
            return entries;
        }
    }

    private static ProcessErrorStateInfo entry(int uid, int condition) {
        ProcessErrorStateInfo info = new ProcessErrorStateInfo();
        info.uid = uid;
        info.condition = condition;
        // shortMsg becomes the report's message, as the saved JSON shows.
        info.shortMsg = "ANR in app";
        return info;
    }

    /** An ActivityManager of its own, which the scheduled watch does not read. */
    private static ActivityManager manager(ProcessErrorStateInfo... entries) {
        // Shadow.newInstance calls the constructor with a context and a main-thread Handler,
        // giving an instance apart from the application's system service.
        ActivityManager am = Shadow.newInstance(ActivityManager.class, new Class<?>[]{Context.class, Handler.class},
                new Object[]{RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper())});
        ((ErrorStates) Shadow.extract(am)).entries = Arrays.asList(entries);
        return am;
    }

    private static File[] reports() {
        File[] files = CrashReport.dir().listFiles();
        // listFiles returns null while the folder does not exist yet, which reads as no reports.
        return files == null ? new File[0] : files;
    }

    @Before
    public void clearReports() {
        for (File f : reports()) f.delete();
    }

    @Test
    public void watchReportsBlockedMainThread() throws Exception {
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ErrorStates states = Shadow.extract(am);
        states.entries = Arrays.asList(entry(Process.myUid(), ProcessErrorStateInfo.NOT_RESPONDING));
        // the main thread stays blocked here until the watch saves a report
        for (int i = 0; i < 80 && reports().length == 0; i++) Thread.sleep(100);
        // Clearing the list keeps the watch from saving further reports once this test is done.
        states.entries = null;
        JSONObject saved = new JSONObject(new String(Files.readAllBytes(reports()[0].toPath())));
        assertEquals("ANR in app", saved.getString("message"));
        // The saved stack is the main thread's, which is inside this test method while it sleeps.
        assertTrue(saved.getString("stack").contains("watchReportsBlockedMainThread"));
    }

    @Test
    public void reportAnrKeepsOwnNewStacksOnly() {
        int me = Process.myUid();
        // Neither entry counts: one belongs to another uid and the other is CRASHED rather than
        // NOT_RESPONDING.
        AnrDetector.reportAnr(manager(entry(me + 1, ProcessErrorStateInfo.NOT_RESPONDING),
                entry(me, ProcessErrorStateInfo.CRASHED)));
        assertEquals(0, reports().length);
        ActivityManager am = manager(entry(me, ProcessErrorStateInfo.NOT_RESPONDING));
        // Two calls in a row save one report, yet a third call saves another, so the same stack is
        // not suppressed on every later call.
        for (int i = 0; i < 2; i++) AnrDetector.reportAnr(am);
        assertEquals(1, reports().length);
        AnrDetector.reportAnr(am);
        assertEquals(2, reports().length);
        // a main thread waiting for its next message is not blocked
        Thread idle = new Thread() {
            @Override
            public StackTraceElement[] getStackTrace() {
                return new StackTraceElement[]{new StackTraceElement("android.os.MessageQueue", "nativePollOnce", null, -2)};
            }
        };
        assertFalse(AnrThreadFilter.isBlockThread(idle));
    }

    @Test
    public void crashGuardStopsReentry() throws Exception {
        ActivityManager am = manager(entry(Process.myUid(), ProcessErrorStateInfo.NOT_RESPONDING));
        Error outer = new Error() {
            @Override
            public String toString() {
                // while the outer crash is handled, neither a second crash nor an ANR is saved
                CrashGuard.handleThrowable(new Error("inner"), "test");
                AnrDetector.reportAnr(am);
                return "outer";
            }
        };
        CrashGuard.handleThrowable(outer, "test");
        File[] saved = reports();
        // Only the outer report is on disk, and its message is the toString result.
        assertEquals(1, saved.length);
        assertEquals("outer", new JSONObject(new String(Files.readAllBytes(saved[0].toPath()))).getString("message"));
    }
}
