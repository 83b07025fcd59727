package core;

import android.content.Context;

import norvitix.fast.free.proxy.MyApp;

/** The application context that MyApp holds. */
public final class AppContext {
    public static Context getContext() {
        return MyApp.appContext;
    }
}
