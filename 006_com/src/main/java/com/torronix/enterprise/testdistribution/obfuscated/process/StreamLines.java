/*
 * StreamLines reads a stream to its end and hands each line to a consumer, keeping line
 * terminators.
 */
package com.torronix.enterprise.testdistribution.obfuscated.process;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Scanner;
import java.util.function.Consumer;
import java.util.regex.Pattern;

public class StreamLines {

    /**
     * Matches a line with its terminator, or a non-empty tail lacking one: "a\nb" yields "a\n"
     * then "b".
     */
    private static final Pattern linePattern = Pattern.compile(".*\\R|.+\\z");

    public static void forEachLine(InputStream inputStream, Charset charset, Consumer<String> consumer) {
        try (Scanner scanner = new Scanner(new InputStreamReader(inputStream, charset))) {
            String line;
            // A horizon of 0 searches without a bound; closing the scanner also closes the stream.
            while ((line = scanner.findWithinHorizon(linePattern, 0)) != null) {
                consumer.accept(line);
            }
        }
    }
}
