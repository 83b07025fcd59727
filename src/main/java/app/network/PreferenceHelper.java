/*
 * Reads and writes single preference values in one lazily opened SharedPreferences, choosing the
 * typed getter or setter from the runtime class of the value or default. Only Integer, Long,
 * Float, Boolean and String are handled; anything else, including null, is rejected with
 * IllegalArgumentException.
 */
package app.network;

import android.content.SharedPreferences;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class PreferenceHelper {
    /**
     * Opened on the first getPreferences call through SharedPreferencesProvider, then reused.
     */
    public final Lazy<SharedPreferences> sharedPreferences = LazyKt.lazy(SharedPreferencesProvider.INSTANCE);

    public static final PreferenceHelper instance = new PreferenceHelper();

    public final <T> void put(String key, T value) {
        Intrinsics.checkNotNullParameter(key, "key");
        SharedPreferences.Editor edit = getPreferences().edit();
        if (value instanceof Integer) {
            edit.putInt(key, ((Number) value).intValue());
        } else if (value instanceof Long) {
            edit.putLong(key, ((Number) value).longValue());
        } else if (value instanceof Float) {
            edit.putFloat(key, ((Number) value).floatValue());
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof String) {
            edit.putString(key, (String) value);
        } else {
            // Throwing here leaves the editor unapplied, so nothing is written for the key.
            throw new IllegalArgumentException("Unsupported type.");
        }
        // apply updates the in-memory values at once and writes to disk in the background.
        edit.apply();
    }

    public final SharedPreferences getPreferences() {
        return sharedPreferences.getValue();
    }

    public final <T> T get(String key, T defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");

        Object result;
        // The default picks the getter: get("count", 0) reads an int, and get("count", 0L) reads a
        // long.
        if (defaultValue instanceof Integer) {
            result = getPreferences().getInt(key, ((Number) defaultValue).intValue());
        } else if (defaultValue instanceof Long) {
            result = getPreferences().getLong(key, ((Number) defaultValue).longValue());
        } else if (defaultValue instanceof Float) {
            result = getPreferences().getFloat(key, ((Number) defaultValue).floatValue());
        } else if (defaultValue instanceof Boolean) {
            result = getPreferences().getBoolean(key, (Boolean) defaultValue);
        } else {
            if (!(defaultValue instanceof String)) {
                throw new IllegalArgumentException("Unsupported type.");
            }
            result = getPreferences().getString(key, (String) defaultValue);
        }

        // Unchecked cast; T matches the default's class.
        return (T) result;
    }
}
