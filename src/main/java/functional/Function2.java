/*
 * Function type taking P1 and P2 and returning R, declared as a kotlin.Function.
 */
package functional;

import kotlin.Function;

public interface Function2<P1, P2, R> extends Function<R> {
    public R invoke(P1 p1, P2 p2);
}
