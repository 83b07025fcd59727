// Plain stand-in for an outside add-on's entry hook: does nothing.
package botX.mod.m;

import android.app.Activity;

public class ModEntry {
    public static void get(Activity activity) {
    }
}
