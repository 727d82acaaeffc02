/*
 * Splits a character stream into lines that keep their terminators and hands each one to a
 * consumer until input runs out; the Scanner and the wrapped stream are then closed.
 */
package com.torronix.enterprise.testdistribution.obfuscated.process;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Scanner;
import java.util.function.Consumer;
import java.util.regex.Pattern;

public class LineReader {

    /**
     * The first alternative takes text through a line break (\R covers \n, \r\n and others), and
     * the second takes an unterminated tail, so "a\nb" yields "a\n" and then "b".
     */
    private static final Pattern linePattern = Pattern.compile(".*\\R|.+\\z");

    public static void readLines(InputStream inputStream, Charset charset, Consumer<String> consumer) {
        try (Scanner scanner = new Scanner(new InputStreamReader(inputStream, charset))) {
            String line;
            while ((line = scanner.findWithinHorizon(linePattern, 0)) != null)
                consumer.accept(line);
        }
    }
}
