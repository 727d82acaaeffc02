package com.torronix.scan.plugin.internal;

import com.torronix.enterprise.version.buildagent.BuildTool;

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
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Static helpers shared by the plugin: collection shortcuts, string joining, stream copying and
 * File construction.
 */
public final class PathUtils {

    /**
     * Platform-dependent, so text joined with it differs between Windows and other systems.
     */
    public static final String LINE_SEPARATOR = System.lineSeparator();

    /**
     * Empty input returns the shared immutable empty list, while non-empty input returns a new
     * mutable ArrayList. Callers must not add to the result unless the input is known to be
     * non-empty.
     */
    public static <I, O> List<O> map(Collection<? extends I> input, Function<? super I, ? extends O> mapper) {
        if (input.isEmpty()) {
            return Collections.emptyList();
        }
        ArrayList<O> output = new ArrayList<O>(input.size());
        input.forEach(inputElem -> {
            output.add(mapper.apply(inputElem));
        });
        return output;
    }

    public static boolean isNullOrEmpty(String variable) {
        return variable == null || variable.isEmpty();
    }

    public static boolean isNullOrEmpty(CharSequence variable) {
        return variable == null || variable.length() == 0;
    }

    public static String joinLines(String... items) {
        return joinLines(Arrays.asList(items));
    }

    public static String joinLines(Collection<String> items) {
        return joinLines(items, null);
    }

    /**
     * Joins the items with the line separator, putting the prefix (if not null) before each item.
     */
    public static String joinLines(Collection<String> items, final String prefix) {
        return join(items, prefix, LINE_SEPARATOR);
    }

    public static String joinWithSeparator(Collection<String> items, final String separator) {
        return join(items, null, separator);
    }

    /**
     * The prefix goes before every item, including the first, and the separator goes only between
     * items. For example, items [a, b] with prefix "- " and separator "\n" give "- a\n- b". Empty
     * input gives "" with no prefix.
     */
    private static String join(Collection<String> items, final String prefix, final String separator) {
        if (items.isEmpty()) {
            return "";
        }
        if (items.size() == 1) {
            //noinspection ConstantConditions
            return (prefix != null ? prefix : "") + items.iterator().next();
        }

        StringBuilder joined = new StringBuilder();
        int index = 0;
        for (String str : items) {
            if (prefix != null) {
                joined.append(prefix);
            }
            joined.append(str);
            index++;
            // Counting appended items against size() keeps a separator off the last item. This
            // relies on the collection not changing during iteration.
            if (index < items.size()) {
                joined.append(separator);
            }
        }

        return joined.toString();
    }

    /**
     * Neither stream is flushed or closed here; the caller owns both. Copying stops only when read
     * returns -1.
     */
    public static void copy(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[4096];
        int bytesRead = input.read(buffer);
        while (bytesRead != -1) {
            output.write(buffer, 0, bytesRead);
            bytesRead = input.read(buffer);
        }
    }

    public static void closeQuietly(AutoCloseable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignore) {
                // Intentionally ignored.
            }
        }
    }

    /**
     * Takes ownership of the input stream: it is closed on every path, including when opening the
     * file fails. Any existing file is truncated.
     */
    public static void copyToFile(InputStream input, File file) throws IOException {
        OutputStream output = null;
        try {
            //noinspection IOResourceOpenedButNotSafelyClosed
            output = new BufferedOutputStream(new FileOutputStream(file));
            PathUtils.copy(input, output);
            output.flush();
        } finally {
            // Exceptions thrown while closing either stream are ignored; the buffered output was
            // flushed above, so its last bytes are already written.
            PathUtils.closeQuietly(input);
            PathUtils.closeQuietly(output);
        }
    }

    public static <T> List<T> orEmptyList(List<T> value) {
        return value == null ? Collections.<T>emptyList() : value;
    }

    public static <K> List<K> keys(Map<K, ?> map) {
        // A non-empty map yields a new list of its keys, so later changes to the map do not show
        // in it.
        return (map == null || map.isEmpty()) ? Collections.<K>emptyList() : new ArrayList<K>(map.keySet());
    }

    public static <V> List<V> values(Map<?, V> map) {
        return (map == null || map.isEmpty()) ? Collections.<V>emptyList() : new ArrayList<V>(map.values());
    }

    public static <T> boolean isNullOrEmpty(List<T> value) {
        return value == null || value.isEmpty();
    }

    /**
     * Adds an item to a List, instantiating an ArrayList if one was not supplied.
     * This utility method simplifies creating lists with defensive potential null handling.
     */
    public static <T> List<T> append(List<T> list, T item) {
        List<T> result = list;
        // A non-null list is changed in place and returned. When null is passed, only the return
        // value holds the item.
        if (result == null) {
            result = new ArrayList<T>();
        }
        result.add(item);
        return result;
    }

    public static boolean isRootBuildPath(String buildPath) {
        // The root build path is exactly ":". A null argument throws NullPointerException.
        return buildPath.equals(":");
    }

    /**
     * Arrays are compared by content, position by position. Two null lists are equal, and null
     * never equals a non-null list.
     */
    public static boolean listsEqual(List<byte[]> list1, List<byte[]> list2) {
        if (list1 == list2) {
            return true;
        }

        if (list1 == null || list2 == null) {
            return false;
        }

        if (list1.size() != list2.size()) {
            return false;
        }

        for (int i = 0; i < list1.size(); i++) {
            if (!Arrays.equals(list1.get(i), list2.get(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Consistent with listsEqual: lists equal there hash the same here. An empty list hashes to 1,
     * and a null element adds 0. Unlike listsEqual, a null list throws.
     */
    public static int hashListContents(List<byte[]> list) {
        int result = 1;

        for (byte[] arr : list) {
            result = 31 * result + (arr == null ? 0 : Arrays.hashCode(arr));
        }

        return result;
    }

    /**
     * An Error is thrown from here rather than returned. A RuntimeException comes back as is, and
     * anything else is wrapped. Callers write "throw unchecked(t)".
     */
    public static RuntimeException unchecked(Throwable throwable) {
        if (throwable instanceof Error) {
            throw (Error) throwable;
        }
        if (throwable instanceof RuntimeException) {
            return (RuntimeException) throwable;
        }
        return new RuntimeException(throwable);
    }

    /**
     * @param path - A path string used to construct the File.
     * @return A new File instance constructed using the given path.
     */
    @SuppressFBWarnings("PATH_TRAVERSAL_IN")
    public static File fileFromPath(String path) {
        return new File(path);
    }

    /**
     * @param parent - The parent path string used to create the File.
     * @param child - The child path string that, when combined with the parent,
     *                 resolves the file system location of the target file.
     * @return A new File instance created from the specified parent and child paths.
     */
    @SuppressFBWarnings("PATH_TRAVERSAL_IN")
    public static File fileFromParent(String parent, String child) {
        return new File(parent, child);
    }

    /**
     * @param file - The parent directory used to create the File.
     * @param child - The child path string that, when combined with the parent,
     *                 resolves the file system location of the target file.
     * @return A new File instance created from the specified parent and child path.
     */
    @SuppressFBWarnings("PATH_TRAVERSAL_IN")
    public static File fileFromParent(File file, String child) {
        return new File(file, child);
    }

    /**
     * @param uri - The uri for a file that is locatable on the default file system
     * @return A new File instance constructed from the specified uri.
     */
    @SuppressFBWarnings("PATH_TRAVERSAL_IN")
    public static File fileFromUri(URI uri) {
        return new File(uri);
    }

    public static String readString(InputStream inputStream) {
        // Decodes the whole stream as UTF-8 and always closes it. An IOException surfaces as
        // UncheckedIOException.
        try (Reader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            StringBuilder builder = new StringBuilder();
            char[] buffer = new char[8192];
            int nread;
            while ((nread = reader.read(buffer)) != -1) {
                builder.append(buffer, 0, nread);
            }
            return builder.toString();
        } catch (IOException x) {
            throw new UncheckedIOException(x);
        }

    }

    public static String pluginName(BuildTool buildToolType) {
        // getLowerCaseName() is read before the switch, so a null type throws. Gradle and sbt get "-plugin",
        // Maven gets "-extension", and any other type gets "".
        String slug = buildToolType.getLowerCaseName();
        switch (buildToolType) {
            case GRADLE:
            case SBT:
                return slug + "-plugin";
            case MAVEN:
                return slug + "-extension";
            default:
                return "";
        }
    }
}
