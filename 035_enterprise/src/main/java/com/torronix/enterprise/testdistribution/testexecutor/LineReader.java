/*
 * Streams text from an input stream to a consumer one line at a time, decoding it with the given
 * charset and closing the stream at the end.
 */
package com.torronix.enterprise.testdistribution.testexecutor;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Scanner;
import java.util.function.Consumer;
import java.util.regex.Pattern;

public class LineReader {
    /**
     * Matches a line with its terminator, or a non-empty last line without one, so empty input
     * yields no calls.
     */
    private static final Pattern LINE_PATTERN = Pattern.compile(".*\\R|.+\\z");

    public static void readLines(InputStream inputStream, Charset charset, Consumer<String> consumer) {
        try (Scanner scanner = new Scanner(new InputStreamReader(inputStream, charset))) {
            String line;
            while ((line = scanner.findWithinHorizon(LINE_PATTERN, 0)) != null) {
                consumer.accept(line);
            }
        }
    }
}
