/*
 * Static helpers for collections, strings and streams. They cover eager list mapping,
 * null-versus-empty conversions, string joining, stream copying and UTF-8 reading, content-based
 * equality and hashing for lists of byte arrays, and per-tool naming suffixes. All four public
 * join methods route into joinWith, with NEWLINE as the default separator. Several helpers return
 * shared immutable empty collections for empty input, so callers must not mutate those results.
 */
package com.torronix.scan.plugin.internal;

import com.torronix.annotation.Nullable;
import com.torronix.enterprise.version.buildagent.BuildToolType;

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

/**
 * Common helper methods for collections, strings and streams.
 */
public final class ScanUtils {

    /**
     * Maps each element of the collection eagerly into a new list.
     */
    public static <I, O> List<O> mapList(Collection<? extends I> input, Function<? super I, ? extends O> f) {
        // An empty input returns the immutable empty list without calling f; otherwise the results
        // go into a presized list in iteration order.
        if (input.isEmpty()) {
            return Collections.emptyList();
        }
        ArrayList<O> list = new ArrayList<>(input.size());
        input.forEach(i -> list.add(f.apply(i)));
        return list;
    }

    public static boolean isEmptyString(@Nullable String string) {
        return string == null || string.isEmpty();
    }

    public static String join(String... strs) {
        return join(Arrays.asList(strs));
    }

    public static String join(Collection<String> strs) {
        return joinWithPrefix(strs, null);
    }

    public static String joinWithPrefix(Collection<String> strs, @Nullable String prefix) {
        return joinWith(strs, prefix, NEWLINE);
    }

    public static String joinWithSeparator(Collection<String> strs, String separator) {
        return joinWith(strs, null, separator);
    }

    private static String joinWith(Collection<String> strs, @Nullable String prefix, String separator) {
        // The prefix precedes every element and the separator sits only between elements, e.g.
        // ["a","b"] with prefix "- " and separator "," gives "- a,- b". An empty collection gives
        // "" with no prefix.
        if (strs.isEmpty()) {
            return "";
        } else if (strs.size() == 1) {
            return (prefix != null ? prefix : "") + strs.iterator().next();
        } else {
            StringBuilder sb = new StringBuilder();
            int i = 0;
            for (String str : strs) {
                if (prefix != null) {
                    sb.append(prefix);
                }
                sb.append(str);
                i++;
                // The counter spots the last element so that no trailing separator is appended.
                if (i < strs.size()) {
                    sb.append(separator);
                }
            }
            return sb.toString();
        }
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        int next;
        // Reads 4096-byte chunks until read returns -1; neither stream is closed or flushed here.
        byte[] buffer = new byte[4096];
        next = in.read(buffer);
        while (next != -1) {
            out.write(buffer, 0, next);
            next = in.read(buffer);
        }
    }

    public static void closeQuietly(@Nullable AutoCloseable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    public static void writeToFile(InputStream is, File file) throws IOException {
        OutputStream fos = null;
        try {
            fos = new BufferedOutputStream(new FileOutputStream(file));
            copy(is, fos);
            // The explicit close inside the try lets a flush or close failure propagate as
            // IOException. The input stream is closed in every case.
            fos.close();
        } finally {
            closeQuietly(is);
            // If the copy failed, closing the buffered stream flushes it, and a failure to flush
            // here is swallowed.
            closeQuietly(fos);
        }
    }

    @Nullable
    public static <T> List<T> nullIfEmpty(List<T> l) {
        // Returns the argument itself when it is non-empty, not a copy.
        return l.isEmpty() ? null : l;
    }

    @Nullable
    public static <K, V> Map<K, V> nullIfEmpty(Map<K, V> m) {
        return m.isEmpty() ? null : m;
    }

    public static <K> List<K> keyList(@Nullable Map<K, ?> m) {
        // Keys are copied into a new mutable list; a null or empty map gives the immutable empty
        // list.
        return m != null && !m.isEmpty() ? new ArrayList<>(m.keySet()) : Collections.emptyList();
    }

    public static <V> List<V> valueList(@Nullable Map<?, V> m) {
        return m != null && !m.isEmpty() ? new ArrayList<>(m.values()) : Collections.emptyList();
    }

    public static <T> boolean isEmptyList(@Nullable List<T> l) {
        return l == null || l.isEmpty();
    }

    public static <T> List<T> append(@Nullable List<T> l, T t) {
        // A null l is replaced by a new ArrayList, so callers must use the return value; a
        // non-null l is modified in place and must be mutable.
        if (l == null) {
            l = new ArrayList<>();
        }
        l.add(t);
        return l;
    }

    public static boolean equalByteArrayLists(@Nullable List<byte[]> l, @Nullable List<byte[]> r) {
        if (l == r) {
            // both are null or the same
            return true;
        } else if (l == null || r == null) {
            // at least one is null
            return false;
        } else if (l.size() != r.size()) {
            return false;
        } else {
            for (int i = 0; i < l.size(); i++) {
                // note: Arrays.equals handles null elements fine
                if (!Arrays.equals(l.get(i), r.get(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    public static int hashByteArrayList(List<byte[]> l) {
        // Uses the same 31-based scheme as List.hashCode but hashes each array by content, so
        // lists equal under equalByteArrayLists get equal hashes. An empty list hashes to 1, a
        // null element adds 0, and the list itself must not be null.
        int hc = 1;
        for (byte[] b: l) {
            hc = 31 * hc + (b == null ? 0 : Arrays.hashCode(b));
        }
        return hc;
    }

    public static RuntimeException asRuntimeException(Throwable throwable) {
        if (throwable instanceof Error) {
            // An Error is thrown here so that it keeps its type. A RuntimeException is returned as
            // is, and any other throwable is wrapped as the cause of a new RuntimeException.
            throw (Error) throwable;
        } else if (throwable instanceof RuntimeException) {
            return (RuntimeException) throwable;
        } else {
            return new RuntimeException(throwable);
        }
    }

    public static <T> Map<T, Integer> indexMap(List<T> list) {
        if (list.isEmpty()) {
            return Collections.emptyMap();
        }
        ListIterator<T> i = list.listIterator();
        Map<T, Integer> map = new HashMap<>(list.size());
        while (i.hasNext()) {
            // After next, previousIndex is the index of the element just returned; putIfAbsent
            // keeps the first index of duplicates, so [x, y, x] maps x to 0 and y to 1.
            map.putIfAbsent(i.next(), i.previousIndex());
        }
        return map;
    }

    @SuppressFBWarnings("PATH_TRAVERSAL_IN")
    public static File resolve(File file, String path) {
        // The path is appended to file as given, with no normalization.
        return new File(file, path);
    }

    public static String readString(InputStream inputStream) {
        // Decodes UTF-8 in 8192-char chunks; try-with-resources closes the reader and with it the
        // given stream, and an IOException is rethrown unchecked.
        try (Reader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            StringBuilder builder = new StringBuilder();
            char[] buffer = new char[8192];
            int read;
            while ((read = reader.read(buffer)) != -1) {
                builder.append(buffer, 0, read);
            }

            return builder.toString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String toolTypeSuffix(BuildToolType buildToolType) {
        String siteTypeId = buildToolType.identifier();
        // MAVEN gets "-extension" and GRADLE or SBT get "-plugin" after the tool's identifier; any
        // other type gives "" instead of throwing.
        switch (buildToolType) {
            case GRADLE:
            case SBT:
                return siteTypeId + "-plugin";
            case MAVEN:
                return siteTypeId + "-extension";
            default:
                return "";
        }
    }

    /**
     * Platform line separator, used by join and joinWithPrefix between elements.
     */
    public static final String NEWLINE = System.lineSeparator();

}
