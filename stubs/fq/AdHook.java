// Plain stand-in for an outside add-on's ad-load hook: does nothing.
package fq;

public class AdHook {
    public static void onLoad() {
    }
}
