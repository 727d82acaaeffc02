/*
 * Static helpers for mapping lists, joining lines with the platform separator, copying and quietly
 * closing streams, converting between empty and null collections, and comparing or hashing lists
 * of byte arrays by content. The class holds no mutable state; the line separator constant is the
 * only shared value.
 */
package com.torronix.scan.plugin.internal;

import com.torronix.scan.eventmodel.Nullable;
import com.torronix.enterprise.java.Preconditions;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.function.Function;

public final class Utils {

    public static final String lineSeparator = System.lineSeparator();

    public static <I, O> List<O> transform(Collection<? extends I> input, Function<? super I, ? extends O> f) {
        // An empty input gives the shared immutable empty list, so callers must not add to the
        // result. A non-empty input gives a new ArrayList sized to the input, in iteration order.
        if (input.isEmpty()) {
            return Collections.emptyList();
        } else {
            List<O> list = new ArrayList<>(input.size());
            input.forEach(i -> list.add(f.apply(i)));
            return list;
        }
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static String joinLines(String... lines) {
        return joinLines(Arrays.asList(lines));
    }

    public static String joinLines(Collection<String> lines) {
        return joinLinesWithPrefix(lines, (String) null);
    }

    public static String joinLinesWithPrefix(Collection<String> lines, String prefix) {
        return joinLinesWithPrefixAndSeparator(lines, prefix, lineSeparator);
    }

    /**
     * The separator goes only between lines, never after the last, and a non-null prefix goes
     * before every line. For example, [a, b] with prefix "> " and separator "\n" gives "> a\n> b",
     * and an empty collection gives "".
     */
    private static String joinLinesWithPrefixAndSeparator(Collection<String> lines, String prefix, String separator) {
        if (lines.isEmpty()) {
            return "";
        } else if (lines.size() == 1) {
            return (prefix == null ? "" : prefix) + lines.iterator().next();
        } else {
            StringBuilder joined = new StringBuilder();
            int i = 0;
            for (String line : lines) {
                if (prefix != null) {
                    joined.append(prefix);
                }
                joined.append(line);

                i++;
                if (i < lines.size()) {
                    joined.append(separator);
                }
            };
            return joined.toString();
        }
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        // Reads in 4096-byte chunks until read returns -1 at end of stream; neither stream is
        // flushed or closed here.
        for (int len = in.read(buffer); len != -1; len = in.read(buffer)) {
            out.write(buffer, 0, len);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /**
     * Takes ownership of both streams. The input is closed along with the output even when the
     * copy fails, and close errors are swallowed so the copy's IOException is the one thrown.
     */
    public static void copyToFile(InputStream in, File dest) throws IOException {
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(dest));
            copy(in, out);
            // Flushing inside the try lets a buffered write failure surface as an IOException
            // instead of being lost when closeQuietly swallows it.
            out.flush();
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Returns null for an empty list so callers can leave empty collections out; a null argument
     * throws NullPointerException.
     */
    public static <T> List<T> nullIfEmpty(List<T> list) {
        return list.isEmpty() ? null : list;
    }

    public static <K, V> Map<K, V> nullIfEmpty(Map<K, V> map) {
        return map.isEmpty() ? null : map;
    }

    public static <K> List<K> keysToList(@Nullable Map<K, ?> map) {
        return map == null || map.isEmpty() ? Collections.emptyList() : new ArrayList<>(map.keySet());
    }

    public static <V> List<V> valuesToList(@Nullable Map<?, V> map) {
        return map == null || map.isEmpty() ? Collections.emptyList() : new ArrayList<>(map.values());
    }

    public static <T> boolean isNullOrEmpty(List<T> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Creates a <i>mutable</i> {@code ArrayList} containing the given elements.
     */
    public static <E> ArrayList<E> newArrayList(E... elements) {
        Preconditions.checkNotNull(elements);
        // Avoid integer overflow when a large array is passed in
        int capacity = expectedCapacity(elements.length);
        ArrayList<E> list = new ArrayList<>(capacity);
        Collections.addAll(list, elements);
        return list;
    }

    /**
     * Creates the list when given null, so callers must keep the returned list rather than the
     * argument.
     */
    public static <T> List<T> appendItem(List<T> list, T item) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(item);
        return list;
    }

    /**
     * Returns a list capacity for the given array size with some headroom, saturated to the int range.
     */
    private static int expectedCapacity(int arraySize) {
        Preconditions.checkNonNegative(arraySize, "arraySize");
        // The sum is computed in long so large sizes cannot overflow, then clamped. For example,
        // 100 elements give 100 + 5 + 10 = 115, while Integer.MAX_VALUE saturates back to
        // Integer.MAX_VALUE.
        return Utils.toIntSaturated(arraySize + 5L + arraySize / 10);
    }

    private static int toIntSaturated(long value) {
        if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        } else if (value < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        } else {
            return (int) value;
        }
    }

    public static boolean byteArrayListsEqual(List<byte[]> l, List<byte[]> r) {
        // Element arrays are compared by content with Arrays.equals, position by position. Two
        // null lists count as equal, and a single null list does not.
        if (l == r) {
            return true;
        } else if (l == null || r == null) {
            return false;
        } else if (l.size() != r.size()) {
            return false;
        } else {
            for (int i = 0; i < l.size(); i++) {
                if (!Arrays.equals(l.get(i), r.get(i))) {
                    return false;
                }
            }
            return true;
        }
    }

    public static int hashByteArrayList(List<byte[]> l) {
        int hashCode = 1;
        for (byte[] e : l) {
            // Follows the List.hashCode formula but hashes each array by content, so lists equal
            // under byteArrayListsEqual get the same hash; null elements count as 0.
            hashCode = 31 * hashCode + (e == null ? 0 : Arrays.hashCode(e));
        }

        return hashCode;
    }

    /**
     * Always throws and never returns. The return type lets callers write throw
     * rethrowUnchecked(e) so the compiler sees the path end. Errors and runtime exceptions are
     * rethrown unchanged, and checked exceptions are wrapped.
     */
    public static RuntimeException rethrowUnchecked(Throwable cause) {
        if (cause instanceof Error) {
            throw (Error) cause;
        } else if (cause instanceof RuntimeException) {
            throw (RuntimeException) cause;
        } else {
            throw new RuntimeException(cause);
        }
    }

    public static <T> Map<T, Integer> firstIndexMap(List<T> list) {
        if (list.isEmpty()) {
            return Collections.emptyMap();
        } else {
            ListIterator<T> i = list.listIterator();
            Map<T, Integer> map = new HashMap<T, Integer>(list.size());
            while (i.hasNext()) {
                // previousIndex is the index of the element just returned, and putIfAbsent keeps
                // the first one, so [a, b, a] maps a to 0 and b to 1.
                map.putIfAbsent(i.next(), i.previousIndex());
            }
            return map;
        }
    }

}
