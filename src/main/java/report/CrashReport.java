/*
 * Holds one report's message, stack and source and writes them as a single JSON object to a new
 * file in dir(), which save creates when it is missing.
 */
package report;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import core.AppContext;

/** A crash or ANR report, saved as a JSON file under the app's files/crash folder. */
public final class CrashReport {
    public final String message;
    public final String stack;
    public final String source;

    public CrashReport(String message, String stack, String source) {
        this.message = message;
        this.stack = stack;
        this.source = source;
    }

    public static File dir() {
        return new File(AppContext.getContext().getFilesDir(), "crash");
    }

    public File save() throws IOException, JSONException {
        File dir = dir();
        // The result of mkdirs is ignored; if the folder cannot be made, the FileWriter below
        // throws IOException to the caller.
        dir.mkdirs();
        // Wall-clock milliseconds are joined with nanoTime, so two reports saved within the same
        // millisecond are kept apart by the second part.
        File file = new File(dir, System.currentTimeMillis() + "_" + System.nanoTime() + ".json");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(new JSONObject().put("message", message).put("stack", stack).put("source", source).toString());
        }
        return file;
    }
}
