/*
 * Adds a setter to a property descriptor, typed as a one-argument function returning Unit.
 */
package kotlin.reflect.descriptors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

public abstract interface PropertyDescriptor<V> extends PropertyAccessorDescriptor<V>, KProperty<V> {
    abstract public Setter<V> getSetter();

    public static abstract interface Setter<V> extends FunctionDescriptor<V>, Function1<V, Unit> {
    }
}
