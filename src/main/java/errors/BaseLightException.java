/*
 * Base for checked exceptions that never record a stack trace, with a flag telling whether the
 * code runs under the Surefire test runner.
 */
package errors;

public abstract class BaseLightException extends Exception {
    /**
     * True only when the surefire.test.class.path system property is set; it is read once, when
     * the class loads.
     */
    public static final boolean isStackTrace = System.getProperty("surefire.test.class.path") != null;
    public static final StackTraceElement[] NO_TRACE = new StackTraceElement[0];

    public BaseLightException() {
    }

    public BaseLightException(Throwable e) {
        super(e);
    }

    /**
     * Never collects a stack trace.
     *
     * @see Throwable#fillInStackTrace()
     */
    @Override
    public final synchronized Throwable fillInStackTrace() {
        return null;
    }

}
