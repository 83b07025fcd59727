/*
 * Function0 singleton that creates a new Handler bound to the main looper on each invoke. MyApp
 * passes it to Lazies.lazy to build its main handler.
 */
package norvitix.fast.free.proxy;

import android.os.Handler;
import android.os.Looper;

import functional.Function0;

import kotlin.jvm.internal.Lambda;

public final class MainHandlerProvider extends Lambda<Handler> implements Function0<Handler> {
    public static final MainHandlerProvider INSTANCE = new MainHandlerProvider();

    public MainHandlerProvider() {
        // Arity 0 given to kotlin's Lambda matches the no-argument invoke.
        super(0);
    }

    @Override
    public final Handler invoke() {
        return new Handler(Looper.getMainLooper());
    }
}
