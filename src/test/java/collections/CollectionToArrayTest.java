/*
 * Checks collectionToArray with collections whose size() disagrees with what their iterator
 * yields. The returned array must follow the iterator whether it yields fewer or more items than
 * size() claims, and also when a caller's array is reused.
 */
package collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import org.junit.Test;

public class CollectionToArrayTest {

    // size() reports one number, the iterator yields the items
    private static AbstractCollection<Object> sized(int size, Object... items) {
        List<Object> list = Arrays.asList(items);
        return new AbstractCollection<Object>() {
            @Override
            public Iterator<Object> iterator() {
                return list.iterator();
            }

            @Override
            public int size() {
                return size;
            }
        };
    }

    @Test
    public void arrayMatchesWhatTheIteratorYields() {
        // size() claims 3, but only two items come, so the array is cut to 2.
        assertArrayEquals(new Object[] {"a", "b"}, CollectionToArrayKt.collectionToArray(sized(3, "a", "b")));
        // grows 2 -> 3 -> 5, then trimmed to 4
        assertArrayEquals(new Object[] {"a", "b", "c", "d"}, CollectionToArrayKt.collectionToArray(sized(2, "a", "b", "c", "d")));
    }

    @Test
    public void reusedArrayGetsEndMarker() {
        Object[] given = {"x", "x", "x", "x"};
        assertSame(given, CollectionToArrayKt.collectionToArray(sized(3, "a", "b"), given));
        // The slot after the last item is set to null, and the rest of the given array is left as
        // it was.
        assertArrayEquals(new Object[] {"a", "b", null, "x"}, given);
    }
}
