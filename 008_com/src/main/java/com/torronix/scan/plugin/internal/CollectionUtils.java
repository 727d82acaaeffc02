/*
 * Static helpers, never instantiated, for mapping and indexing lists, joining strings with a
 * separator and optional prefix, converting between null and empty collections, copying streams
 * into files, comparing and hashing lists of byte arrays, and building File objects. All four
 * public join methods funnel into one private joiner. copyToFile builds on copy and closeQuietly.
 * The class holds no mutable state.
 */
package com.torronix.scan.plugin.internal;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.function.Function;

/**
 * Common collection, string and file utilities.
 */
public final class CollectionUtils {

    /**
     * Platform line separator, used by joinLinesWithPrefix and therefore by both joinLines
     * overloads.
     */
    public static final String LINE_SEPARATOR = System.lineSeparator();

    /**
     * Separator used in build paths.
     */
    public static final String BUILD_PATH_SEPARATOR = ":";

    private CollectionUtils() {}

    /**
     * Map all elements of the input collection through the mapper.
     */
    public static <I, O> List<O> map(Collection<? extends I> input, Function<? super I, ? extends O> mapper) {
        // Empty input returns the shared immutable empty list, so callers must not add to the
        // result in that case. Non-empty input gets a new ArrayList in the collection's iteration
        // order.
        if (input.isEmpty()) {
            return Collections.emptyList();
        }
        List<O> list = new ArrayList<>(input.size());
        input.forEach(i -> list.add(mapper.apply(i)));
        return list;
    }

    /**
     * Each id mapped to its position in the list.
     */
    public static Map<Long, Integer> indexById(List<Long> ids) {
        // If an id occurs more than once, later puts overwrite earlier ones, so the last position
        // wins: [7, 9, 7] gives 7→2 and 9→1. Compare indexMap, which keeps the first.
        Map<Long, Integer> indexes = new HashMap<>(ids.size());
        for (int i = 0; i < ids.size(); i++) {
            indexes.put(ids.get(i), i);
        }
        return indexes;
    }

    public static boolean isNullOrEmpty(@Nullable String value) {
        return value == null || value.isEmpty();
    }

    public static String joinLines(String... lines) {
        return joinLines(Arrays.asList(lines));
    }

    /**
     * Joins the input lines using the line separator.
     */
    public static String joinLines(Collection<String> lines) {
        return joinLinesWithPrefix(lines, null);
    }

    public static String joinLinesWithPrefix(Collection<String> lines, String prefix) {
        return joinLinesWithPrefixAndSeparator(lines, prefix, LINE_SEPARATOR);
    }

    public static String joinLinesWithSeparator(Collection<String> lines, String separator) {
        return joinLinesWithPrefixAndSeparator(lines, null, separator);
    }

    /**
     * Empty input gives "" and a single line gets the prefix but no separator. Otherwise each line
     * gets the prefix, and every line but the last is followed by the separator: lines [a, b] with
     * prefix "- " and separator "," give "- a,- b". A null prefix adds nothing.
     */
    private static String joinLinesWithPrefixAndSeparator(Collection<String> lines, String prefix, String separator) {
        if (lines.isEmpty()) {
            return "";
        }
        if (lines.size() == 1) {
            return (prefix == null ? "" : prefix) + lines.iterator().next();
        }

        int i = 0;
        StringBuilder joined = new StringBuilder();
        for (String line : lines) {
            if (prefix != null) {
                joined.append(prefix);
            }
            joined.append(line);
            i++;
            // Comparing the running count with size() keeps a separator from being written after
            // the last line.
            if (i < lines.size()) {
                joined.append(separator);
            }
        }
        return joined.toString();
    }

    /**
     * Copy all data from the input stream into the output stream. It is the responsibility of the caller to close the streams afterwards.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        // Reads in 4096-byte chunks until read returns -1 at end of stream, writing only the len
        // bytes actually read each time. Neither stream is flushed or closed here.
        byte[] buffer = new byte[4096];
        int len = in.read(buffer);
        while (len != -1) {
            out.write(buffer, 0, len);
            len = in.read(buffer);
        }
    }

    /**
     * A null argument is ignored and an IOException from close is swallowed; other exceptions
     * still propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignore) {
            // ignore
        }
    }

    /**
     * Consume all the data from the input stream and copy it to the specified file.
     */
    public static void copyToFile(InputStream in, File dest) throws IOException {
        // Unlike copy, this closes both the input and the output stream, even on failure. The
        // output is flushed before closing so buffered bytes reach the file, and an existing dest
        // is overwritten.
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(dest));
            copy(in, out);
            out.flush();
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    public static <T> List<T> nullToEmptyList(@Nullable List<T> list) {
        return list == null ? Collections.emptyList() : list;
    }

    /**
     * Requires a non-null list, since isEmpty is called on it; it is the inverse of
     * nullToEmptyList.
     */
    public static <T> List<T> emptyToNullList(List<T> list) {
        return list.isEmpty() ? null : list;
    }

    public static <K, V> Map<K, V> emptyToNullMap(Map<K, V> map) {
        return map.isEmpty() ? null : map;
    }

    public static <K, V> Map<K,V> nullToEmptyMap(Map<K,V> map) {
        return map == null ? Collections.emptyMap() : map;
    }

    public static <K> List<K> keysList(@Nullable Map<K, ?> map) {
        // Returns a new ArrayList copy of the keys in the map's iteration order, or the immutable
        // empty list when the map is null or empty.
        return map == null || map.isEmpty() ? Collections.emptyList() : new ArrayList<>(map.keySet());
    }

    public static <V> List<V> valuesList(@Nullable Map<?, V> map) {
        return map == null || map.isEmpty() ? Collections.emptyList() : new ArrayList<>(map.values());
    }

    public static <T> boolean isNullOrEmptyList(List<T> list) {
        return list == null || list.isEmpty();
    }

    public static <E> ArrayList<E> newArrayList(E... elements) {
        ObjectSerializer.checkNotNull(elements);

        // Avoid integer overflow when a large array is passed in
        int capacity = initialCapacity(elements.length);
        ArrayList<E> list = new ArrayList<>(capacity);
        Collections.addAll(list, elements);
        return list;
    }

    public static <T> List<T> appendItem(List<T> list, T item) {
        // A null list is replaced by a new ArrayList. Otherwise the caller's list is changed in
        // place and returned, so it must be mutable.
        if (list == null) {
            list = new ArrayList<T>();
        }
        list.add(item);
        return list;
    }

    /**
     * Adds 5 plus a tenth of the size, so 100 elements give 100 + 5 + 10 = 115. The sum is done in
     * long and capped at Integer.MAX_VALUE, so sizes near the int limit do not wrap to a negative
     * capacity.
     */
    private static int initialCapacity(int arraySize) {
        ObjectSerializer.checkNonnegative(arraySize, "arraySize");
        // Allocates about 10% extra up front; saturated arithmetic keeps the result within int range
        return toIntSaturated((long) arraySize + 5L + (arraySize / 10));
    }

    /**
     * Clamps the value into int range instead of truncating its high bits.
     */
    private static int toIntSaturated(long value) {
        if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (value < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }

        return (int) value;
    }

    public static boolean isRootPath(String buildPath) {
        // Only the exact string ":" counts as the root, and the argument must be non-null.
        return buildPath.equals(BUILD_PATH_SEPARATOR);
    }

    public static boolean bytesListsEqual(List<byte[]> left, List<byte[]> right) {
        // The same reference, including both being null, counts as equal. Otherwise the lists
        // match only with the same size and every pair of arrays equal in content under
        // Arrays.equals, which also treats two null elements as equal.
        if (left == right) {
            return true;
        }

        if (left == null || right == null) {
            return false;
        }

        if (left.size() != right.size()) {
            return false;
        }

        for (int index = 0; index < left.size(); index++) {
            if (!Arrays.equals(left.get(index), right.get(index))) {
                return false;
            }
        }

        return true;
    }

    public static int bytesListHashCode(List<byte[]> list) {
        // Uses the same 31-based formula as List.hashCode but with a content hash of each array,
        // so lists that bytesListsEqual calls equal get the same hash. The list itself must be
        // non-null.
        int hashCode = 1;
        for (byte[] element : list) {
            hashCode = 31 * hashCode + (element == null ? 0 : Arrays.hashCode(element));
        }

        return hashCode;
    }

    /**
     * Always throws: an Error or RuntimeException is rethrown as is, and any other throwable is
     * wrapped. The return type lets callers write throw rethrowUnchecked(e) so the compiler sees
     * that the branch ends.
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

    public static <T> Map<T, Integer> indexMap(List<T> list) {
        if (list.isEmpty()) {
            return Collections.emptyMap();
        }

        ListIterator<T> iterator = list.listIterator();
        Map<T, Integer> map = new HashMap<>(list.size());
        while (iterator.hasNext()) {
            // previousIndex after next() is the index of the element just returned. putIfAbsent
            // keeps the first index of a duplicate, so [x, y, x] gives x→0 and y→1.
            map.putIfAbsent(iterator.next(), iterator.previousIndex());
        }

        return map;
    }

    @SuppressFBWarnings("PATH_TRAVERSAL_IN")
    public static File fileFromUri(URI uri) {
        return new File(uri);
    }

    @SuppressFBWarnings("PATH_TRAVERSAL_IN")
    public static File fileFromPath(String path) {
        return new File(path);
    }

    @SuppressFBWarnings("PATH_TRAVERSAL_IN")
    public static File fileFromParentPath(String parentPath, String childPath) {
        return new File(parentPath, childPath);
    }

    @SuppressFBWarnings("PATH_TRAVERSAL_IN")
    public static File fileFromParentFile(File parentFile, String childPath) {
        return new File(parentFile, childPath);
    }

}
