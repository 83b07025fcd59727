/*
 * Hands out LightException objects: a fresh one during Surefire test runs, and otherwise one
 * shared instance, so normal runs create no new exception object.
 */
package errors;

public final class LightException extends BaseLightException {
    public static final LightException sharedInstance = new LightException();

    static {
        // The shared instance gets an empty trace array, so printing it shows no frames.
        sharedInstance.setStackTrace(NO_TRACE);
    }

    public LightException() {
        super();
    }

    public LightException(Throwable e) {
        super(e);
    }

    // A new instance only when stack traces are wanted, the shared one otherwise.
    public static LightException getFormatInstance() {
        if (isStackTrace) {
            return new LightException();
        } else {
            return sharedInstance;
        }
    }

    public static LightException getFormatInstance(Throwable e) {
        if (isStackTrace) {
            return new LightException(e);
        } else {
            // Outside test runs the cause e is not attached to the returned shared instance.
            return sharedInstance;
        }
    }
}
