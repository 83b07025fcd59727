/*
 * Supplies the app-private SharedPreferences for PreferenceHelper's lazy property, looked up from
 * the application object held by MyApp.
 */
package app.network;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import norvitix.fast.free.proxy.MyApp;

public final class SharedPreferencesProvider extends Lambda<SharedPreferences> implements Function0<SharedPreferences> {
    public static final SharedPreferencesProvider INSTANCE = new SharedPreferencesProvider();

    public SharedPreferencesProvider() {
        // Arity 0, matching Function0.
        super(0);
    }

    @Override
    public final SharedPreferences invoke() {
        Application application = MyApp.application;
        // Calling before MyApp.application is assigned throws UninitializedPropertyAccessException
        // naming mApplication, so preference access must wait until the application object is set.
        if (application == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mApplication");
            throw null;
        }
        // Every caller shares the "config" file.
        return application.getSharedPreferences("config", Context.MODE_PRIVATE);
    }
}
