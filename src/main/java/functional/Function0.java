/*
 * Function type with no arguments returning R, declared as a kotlin.Function.
 */
package functional;

import kotlin.Function;

public interface Function0<R> extends Function<R> {
    public R invoke();
}
