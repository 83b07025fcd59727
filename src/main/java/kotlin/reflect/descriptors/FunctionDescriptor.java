/*
 * A callable member descriptor whose result type is Unit.
 */
package kotlin.reflect.descriptors;

import kotlin.Unit;

public abstract interface FunctionDescriptor<V> extends CallableMemberDescriptor<Unit> {
}
