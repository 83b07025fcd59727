package lazy;

import functional.Function0;

import kotlin.Lazy;

/**
 * A kotlin.Lazy whose value is made once by initializer, on the first getValue call.
 */
public final class LazyValue<T> implements Lazy<T> {
    private Function0<T> initializer;
    private T value;

    public LazyValue(Function0<T> initializer) {
        this.initializer = initializer;
    }

    @Override
    public synchronized T getValue() {
        if (initializer != null) {
            value = initializer.invoke();
            initializer = null;
        }
        return value;
    }

    @Override
    public synchronized boolean isInitialized() {
        return initializer == null;
    }
}
