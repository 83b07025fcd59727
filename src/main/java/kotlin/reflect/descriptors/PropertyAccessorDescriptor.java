/*
 * Describes a property that can also be read as a zero-argument function, with its delegate and a
 * getter of the nested Getter type.
 */
package kotlin.reflect.descriptors;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public abstract interface PropertyAccessorDescriptor<V> extends KProperty<V>, Function0<V> {
    abstract public Object getDelegate();

    abstract public Getter<V> getGetter();

    public static abstract interface Getter<V> extends KProperty.Getter<V>, Function0<V> {
    }
}
