package functional;

import kotlin.Function;

/**
 * Function of three arguments; declares no method of its own.
 */
public interface Function3<P1, P2, P3, R> extends Function<R> {
}
