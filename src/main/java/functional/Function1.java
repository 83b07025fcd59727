/*
 * Function type taking one P1 argument and returning R, declared as a kotlin.Function.
 */
package functional;

import kotlin.Function;

public interface Function1<P1, R> extends Function<R> {
    public R invoke(P1 p1);
}
