package com.torronix.enterprise.testdistribution.worker.obfuscated.fork;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Scanner;
import java.util.function.Consumer;
import java.util.regex.Pattern;

public class LineProcessor {

    // Matches a line including its terminator, or a last line that does not end
    // in a line terminator
    private static final Pattern linePattern = Pattern.compile(".*\\R|.+\\z");


    public static void readLines(InputStream inputStream, Charset charset, Consumer<String> consumer) {
        try (Scanner scanner = new Scanner(new InputStreamReader(inputStream, charset))){
            String line;
            // Horizon 0 means an unbounded search. Lines keep their terminator: "a\r\nb" yields
            // "a\r\n" then "b", and an empty line yields just its terminator. The loop ends at end
            // of stream, and the stream is closed with the Scanner.
            while ((line = scanner.findWithinHorizon(linePattern, 0)) != null) {
                consumer.accept(line);
            }
        }
    }
}
