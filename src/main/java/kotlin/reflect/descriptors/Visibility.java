/*
 * Four visibility levels for declarations.
 */
package kotlin.reflect.descriptors;

public enum Visibility {
    PUBLIC,
    PROTECTED,
    INTERNAL,
    PRIVATE
}
