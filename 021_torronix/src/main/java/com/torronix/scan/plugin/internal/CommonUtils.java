/*
 * Static helpers for the plugin: mapping collections, converting null and empty values, joining
 * lines, copying and reading streams, comparing lists of byte arrays, and wrapping exceptions. The
 * only state is the lineSeparator constant, which the public joinLines overloads pass down to the
 * private one.
 */
package com.torronix.scan.plugin.internal;

import com.torronix.annotations.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.function.Function;

public final class CommonUtils {

    public static final String lineSeparator = System.lineSeparator();

    /**
     * Empty input returns the shared immutable Collections.emptyList(). Non-empty input gets a new
     * ArrayList in the collection's iteration order. Only the second result can be added to.
     */
    public static <I, O> List<O> map(Collection<? extends I> list, Function<? super I, ? extends O> mapper) {
        if (list.isEmpty()) {
            return Collections.emptyList();
        } else {
            ArrayList<O> result = new ArrayList<>(list.size());
            list.forEach(i -> result.add(mapper.apply(i)));
            return result;
        }
    }

    public static boolean isNullOrEmpty(@Nullable String str) {
        return str == null || str.isEmpty();
    }

    public static String joinLines(String... lines) {
        return joinLines(Arrays.asList(lines));
    }

    public static String joinLines(Collection<String> lines) {
        return joinLines(lines, (String) null);
    }

    /**
     * The prefix goes before every line, not just once. For example, lines [a, b] with prefix "> "
     * give "> a", then the separator, then "> b", with no trailing separator.
     */
    public static String joinLines(Collection<String> lines, @Nullable String prefix) {
        return joinLines(lines, prefix, lineSeparator);
    }

    private static String joinLines(Collection<String> lines, @Nullable String prefix, String lineSeparator) {
        if (lines.isEmpty()) {
            return "";
        }

        // A single line skips the builder. The result is the same the loop would give: the prefix
        // plus the line, with no separator.
        if (lines.size() == 1) {
            return (prefix != null ? prefix : "") + lines.iterator().next();
        }

        StringBuilder builder = new StringBuilder();

        int count = 0;
        for (String line : lines) {
            if (prefix != null) {
                builder.append(prefix);
            }
            builder.append(line);
            count++;
            // count equals lines.size() only after the last line, so the separator goes between
            // lines and never after the last one.
            if (count < lines.size()) {
                builder.append(lineSeparator);
            }
        }
        return builder.toString();
    }

    /**
     * Reads in 4096-byte chunks until read returns -1. Neither stream is flushed or closed here,
     * so the caller owns both.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        int bytesRead = in.read(buffer);
        while (bytesRead != -1) {
            out.write(buffer, 0, bytesRead);
            bytesRead = in.read(buffer);
        }
    }

    /**
     * Catches and drops any Exception from close; an Error still propagates.
     */
    public static void closeQuietly(@Nullable AutoCloseable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignoreed) {
            }
        }
    }

    /**
     * Both streams are closed even if the copy fails, and the source stream is closed too. Close
     * errors are ignored; the output is flushed before closing so a failed write is reported.
     */
    public static void copyToFile(InputStream src, File dest) throws IOException {
        // Starts as null so the finally block can still run if the FileOutputStream constructor
        // throws; closeQuietly skips a null argument.
        OutputStream destOs = null;

        try {
            destOs = new BufferedOutputStream(new FileOutputStream(dest));
            copy(src, destOs);
            destOs.flush();
        } finally {
            closeQuietly(src);
            closeQuietly(destOs);
        }
    }

    @Nullable
    public static <T> List<T> nullIfEmpty(List<T> values) {
        // Returns the same list instance when it is non-empty, not a copy.
        return values.isEmpty() ? null : values;
    }

    @Nullable
    public static <K, V> Map<K, V> nullIfEmpty(Map<K, V> map) {
        return map.isEmpty() ? null : map;
    }

    public static <K> List<K> keyList(@Nullable Map<K, ?> keys) {
        // A null or empty map gives an immutable empty list. Otherwise the result is a new
        // ArrayList in the map's iteration order.
        return keys == null || keys.isEmpty() ? Collections.emptyList() : new ArrayList<>(keys.keySet());
    }

    public static <V> List<V> valueList(@Nullable Map<?, V> values) {
        return values == null || values.isEmpty() ? Collections.emptyList() : new ArrayList<>(values.values());
    }

    public static <T> boolean isNullOrEmpty(@Nullable List<T> values) {
        return values == null || values.isEmpty();
    }

    public static <T> List<T> appendItem(@Nullable List<T> src, T itemToAppend) {
        // When src is non-null it is changed in place and returned, so it must be mutable. An
        // immutable list such as Collections.emptyList() would throw
        // UnsupportedOperationException.
        List<T> result = src == null ? new ArrayList<>() : src;
        result.add(itemToAppend);
        return result;
    }

    /**
     * Compares the two lists element by element, in order, by array content. The lists count as
     * equal when both are null, and a null element matches a null element.
     */
    public static boolean bytesListsEqual(@Nullable List<byte[]> left, @Nullable List<byte[]> right) {
        if (left == right) {
            return true;
        }
        if (left == null || right == null) {
            return false;
        }
        if (left.size() != right.size()) {
            return false;
        }
        for (int i = 0; i < left.size(); i++) {
            if (!Arrays.equals(left.get(i), right.get(i))) {
                return false;
            }
        }
        return true;
    }

    public static int bytesListHashCode(List<byte[]> bytes) {
        // Uses the List.hashCode formula with Arrays.hashCode for each element, so lists equal
        // under bytesListsEqual get the same hash. The bytes list itself must be non-null, because
        // the loop dereferences it.
        int result = 1;
        for (byte[] element : bytes) {
            result = 31 * result + (element == null ? 0 : Arrays.hashCode(element));
        }
        return result;
    }

    public static RuntimeException toRuntimeException(Throwable e) {
        // An Error is thrown from here rather than returned, a RuntimeException comes back
        // unchanged, and any other Throwable is wrapped in a new RuntimeException.
        if (e instanceof Error) {
            throw (Error) e;
        } else if (e instanceof RuntimeException) {
            return (RuntimeException) e;
        }
        return new RuntimeException(e);
    }

    public static <T> Map<T, Integer> firstIndexMap(List<T> list) {
        if (list.isEmpty()) {
            return Collections.emptyMap();
        }
        ListIterator<T> iterator = list.listIterator();
        Map<T, Integer> result = new HashMap<>(list.size());
        // After next, previousIndex is the index of the element just returned. putIfAbsent keeps
        // the earliest index, so [a, b, a] maps a to 0 and b to 1.
        while (iterator.hasNext()) {
            // storing first index
            result.putIfAbsent(iterator.next(), iterator.previousIndex());
        }
        return result;
    }

    @SuppressFBWarnings("PATH_TRAVERSAL_IN")
    public static File resolve(File parentFile, String childPath) {
        // childPath is joined onto parentFile as given; nothing here normalizes it.
        return new File(parentFile, childPath);
    }

    public static String readString(InputStream inputStream) {
        // Decodes the stream as UTF-8. try-with-resources closes the reader, which also closes
        // inputStream. Any IOException is rethrown as an UncheckedIOException.
        try (Reader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            StringBuilder builder = new StringBuilder();
            char[] buffer = new char[8192];
            int readChars;
            while ((readChars = reader.read(buffer)) != -1) {
                builder.append(buffer, 0, readChars);
            }
            return builder.toString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

}
