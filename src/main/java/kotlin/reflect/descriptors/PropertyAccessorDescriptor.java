package kotlin.reflect.descriptors;

import kotlin.jvm.functions.Function0;

/**
 * Both the accessor and its Getter take no arguments and return V.
 */
public abstract interface PropertyAccessorDescriptor<V> extends VariableDescriptor<V>, Function0<V> {
    abstract public Object getDelegate();

    abstract public Getter<V> getGetter();

    public static abstract interface Getter<V> extends VariableDescriptor.Accessor<V>, Function0<V> {
    }
}
