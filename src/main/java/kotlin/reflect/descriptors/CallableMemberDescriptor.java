/*
 * Describes a callable Kotlin member as both a KCallable and a Function, adding flags for the
 * external, infix, inline and operator modifiers.
 */
package kotlin.reflect.descriptors;

import kotlin.Function;
import kotlin.reflect.KCallable;

public abstract interface CallableMemberDescriptor<R> extends KCallable<R>, Function<R> {
    abstract public boolean isExternal();

    abstract public boolean isInfix();

    abstract public boolean isInline();

    abstract public boolean isOperator();

    @Override
    abstract public boolean isSuspend();
}
