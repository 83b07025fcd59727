package report;

/** A thread waiting for its next message in MessageQueue.nativePollOnce is idle, not blocked. */
public final class AnrThreadFilter {
    public static boolean isBlockThread(Thread thread) {
        StackTraceElement[] stack = thread.getStackTrace();
        return stack.length > 0 && !(stack[0].getClassName().equals("android.os.MessageQueue")
                && stack[0].getMethodName().equals("nativePollOnce"));
    }
}
