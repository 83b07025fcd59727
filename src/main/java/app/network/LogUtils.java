/*
 * Builds pieces of log lines: a tag cached per tag and thread name, and a message prefixed with a
 * stack frame's file and line.
 */
package app.network;

import java.util.HashMap;
import java.util.Locale;

public class LogUtils {

    public static HashMap<String, String> tagCache = new HashMap<String, String>();

    public static String formatLocation(String msg) {
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        if (elements != null && elements.length > 4) {
            // Index 4 is a fixed stack depth, so which frame is named depends on how many calls
            // lead here; the output looks like "(Foo.java:42) msg".
            StackTraceElement element = elements[4];
            msg = String.format(Locale.US, "(%s:%d) %s",
                    element.getFileName(), element.getLineNumber(), msg);
        }
        return msg;
    }

    public static synchronized String formatTag(String tag) {
        String key = String.format(Locale.US, "%s@%s", tag, Thread.currentThread().getName());
        if (!tagCache.containsKey(key)) {
            // The base tag stays bare: on thread main, "SUPER-LOG:" gives "|SUPER-LOG:|main|",
            // while "net" gives "|SUPER-LOG:_net|main|".
            if ("SUPER-LOG:".equals(tag))
                tagCache.put(key, String.format(Locale.US, "|%s|%s|",
                        tag, Thread.currentThread().getName()));
            else
                tagCache.put(key, String.format(Locale.US, "|%s_%s|%s|",
                        "SUPER-LOG:", tag, Thread.currentThread().getName()));
        }
        return tagCache.get(key);
    }

    public static void logInfo(String msg) {
        formatTag("SUPER-LOG:");
        formatLocation(msg);
    }

    public static void logDebug(String msg) {
        formatTag("SUPER-LOG:");
        formatLocation(msg);
    }

}
