/*
 * Static helpers for joining lines with an optional per-line prefix, copying bytes, closing
 * quietly, copying a stream into a file, turning throwables unchecked and reading a stream as
 * UTF-8 text. All joinLines overloads funnel into one private join that uses the platform line
 * separator.
 */
package com.torronix.scan.plugin.internal;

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
import java.util.Arrays;
import java.util.Collection;

public final class StreamUtils {

    /**
     * Read once at class load, so joined text uses the running platform's separator, for example
     * \n on Linux or \r\n on Windows.
     */
    public static final String LINE_SEPARATOR = System.lineSeparator();

    /**
     * A whitespace-only string counts as non-empty here.
     */
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static String joinLines(String... lines) {
        return StreamUtils.joinLines(Arrays.asList(lines));
    }

    public static String joinLines(Collection<String> lines) {
        return StreamUtils.joinLines(lines, null);
    }

    public static String joinLines(Collection<String> lines, String linePrefix) {
        return StreamUtils.join(lines, linePrefix, LINE_SEPARATOR);
    }

    /**
     * The prefix goes before every line and no trailing separator is added, so [a, b] with prefix
     * "> " gives "> a", then a separator, then "> b". An empty collection yields "" even when a
     * prefix is given, and a null element is appended as null.
     */
    private static String join(Collection<String> lines, String linePrefix, String separator) {
        if (lines.isEmpty()) {
            return "";
        } else if (lines.size() == 1) {
            return (linePrefix != null ? linePrefix : "") + lines.iterator().next();
        } else {
            StringBuilder sb = new StringBuilder();
            int i = 0;
            for (String line : lines) {
                if (linePrefix != null) {
                    sb.append(linePrefix);
                }
                sb.append(line);
                // Comparing the counter with the size skips the separator after the last line.
                if (++i < lines.size()) {
                    sb.append(separator);
                }
            }
            return sb.toString();
        }
    }

    /**
     * Copies in 4096-byte chunks until read returns -1. Neither stream is flushed or closed here;
     * that is left to the caller.
     */
    public static void copy(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[4096];
        int read = inputStream.read(buffer);
        while (read != -1) {
            outputStream.write(buffer, 0, read);
            read = inputStream.read(buffer);
        }
    }

    public static void closeQuietly(AutoCloseable stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (Exception ignored) {
        }
    }

    public static void copyToFile(InputStream inputStream, File file) throws IOException {
        BufferedOutputStream outputStream = null;
        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            copy(inputStream, outputStream);
            // Closing inside the try lets a failed flush or close surface as an IOException. The
            // finally block also closes the caller's input stream, so ownership of that stream
            // passes to this method.
            outputStream.close();
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
    }

    public static RuntimeException asRuntimeException(Throwable ex) {
        if (ex instanceof Error) {
            // Errors are thrown from here rather than returned, so a call site written as throw
            // asRuntimeException(ex) still rethrows them unchanged. Checked throwables are
            // wrapped, with the original as the cause.
            throw (Error) ex;
        } else if (ex instanceof RuntimeException) {
            return (RuntimeException) ex;
        }
        return new RuntimeException(ex);
    }

    public static String readToString(InputStream inputStream) {
        // Try-with-resources closes the reader and, through it, the passed stream. The bytes are
        // decoded as UTF-8 whatever the platform default.
        try (Reader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            int bufferSize = 8192;
            final StringBuilder output = new StringBuilder();
            final char[] buffer = new char[bufferSize];

            int read;
            while ((read = reader.read(buffer)) != -1) {
                output.append(buffer, 0, read);
            }

            return output.toString();
        } catch (IOException ex) {
            // The IOException is rethrown unchecked, so callers need no throws clause.
            throw new UncheckedIOException(ex);
        }
    }
}
