/*
 * Looks for this app's processes reported as not responding and saves one CrashReport per distinct
 * main-thread stack. reportAnr reads the error list from ActivityManager, serializes the main
 * thread's stack as a JSON array string and compares it with lastStack to skip repeats.
 * anrCheckTask is a Runnable wrapper around reportAnr, and CrashGuard gates both entry points.
 */
package app.anr

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import core.AppContext
import guard.CrashGuard
import org.json.JSONArray
import report.AnrThreadFilter
import report.CrashReport
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object AnrDetector {
    @JvmField
    val myUid: Int = Process.myUid()
    @JvmField
    val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    @JvmField
    var lastStack: String = ""

    @JvmField
    val anrCheckTask: Runnable = object : Runnable {
        override fun run() {
            if (CrashGuard.isCrashing(this)) return
            try {
                val context = AppContext.getContext()
                val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                reportAnr(am)
            } catch (e: Exception) {
                // 普通异常直接忽略
            } catch (t: Throwable) {
                CrashGuard.handleThrowable(t, this)
            }
        }
    }

    @JvmStatic
    fun reportAnr(am: ActivityManager) {
        if (CrashGuard.isCrashing(AnrDetector::class.java)) return
        try {
            // A null error list means nothing is in an error state, so the method returns at once.
            val errors = am.getProcessesInErrorState() ?: return
            for (info in errors) {
                if (info.condition != ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) continue
                // Only entries with this app's uid that are in the NOT_RESPONDING condition are
                // considered.
                if (info.uid != myUid) continue
                // 取主线程堆栈，与上次上报的相同则跳过
                val mainLooper = Looper.getMainLooper()
                val thread = mainLooper.thread
                val stack = thread.stackTrace
                val arr = JSONArray()
                for (s in stack) arr.put(s.toString())
                val callStack = arr.toString()
                // Each stack frame becomes one JSON string, so two identical stacks give identical
                // text and the repeat is skipped.
                if (callStack == lastStack) continue
                if (!AnrThreadFilter.isBlockThread(thread)) continue
                // lastStack is updated only after the filter accepts the thread, so a rejected
                // stack can still be reported later.
                lastStack = callStack
                val report = CrashReport(info.shortMsg, callStack, null)
                report.save()
            }
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(t, AnrDetector::class.java)
        }
    }
}
