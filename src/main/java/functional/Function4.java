package functional;

import kotlin.Function;

/**
 * Function of four arguments; declares no method of its own.
 */
public interface Function4<P1, P2, P3, P4, R> extends Function<R> {
}
