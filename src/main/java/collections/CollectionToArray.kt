/*
 * Copies a collection into an array, trusting the iterator over size(): a short run is trimmed and
 * a long run grows the array. The second form reuses the caller's array when it is large enough,
 * and otherwise allocates one of the same component type.
 */
package collections

/**
 * This is the shared zero-length result for every empty input to the first form.
 */
public val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

public fun collectionToArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size != 0) {
        val it = collection.iterator()
        if (it.hasNext()) {
            var r = arrayOfNulls<Any?>(size)
            var i = 0
            while (true) {
                val next = i + 1
                r[i] = it.next()
                if (next >= r.size) {
                    if (!it.hasNext()) {
                        return r
                    }
                    // Grow by half, capped just below the maximum array size.
                    var newSize = (next * 3 + 1) ushr 1
                    if (newSize <= next) {
                        if (next >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        newSize = 2147483645
                    }
                    r = r.copyOf(newSize)
                } else if (!it.hasNext()) {
                    return r.copyOf(next)
                }
                i = next
            }
        }
    }
    return EMPTY_ARRAY
}

public fun collectionToArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    val size = collection.size
    if (size == 0) {
        if (array.isNotEmpty()) {
            // A null right after the last element marks where the contents end. With no elements,
            // that null goes in slot 0.
            array[0] = null
        }
        return array
    }
    val it = collection.iterator()
    if (!it.hasNext()) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }
    var r = if (size <= array.size) {
        array
    } else {
        @Suppress("UNCHECKED_CAST")
        (java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>)
    }
    var i = 0
    while (true) {
        val next = i + 1
        r[i] = it.next()
        if (next >= r.size) {
            if (!it.hasNext()) {
                return r
            }
            // Grow by half, capped just below the maximum array size.
            var newSize = (next * 3 + 1) ushr 1
            if (newSize <= next) {
                if (next >= 2147483645) {
                    throw OutOfMemoryError()
                }
                newSize = 2147483645
            }
            r = r.copyOf(newSize)
        } else if (!it.hasNext()) {
            // Only a reused caller array gets the null end marker; a new or grown array is trimmed
            // to the exact length.
            return if (r === array) {
                array[next] = null
                array
            } else r.copyOf(next)
        }
        i = next
    }
}
