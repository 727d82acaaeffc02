/*
 * forEachLine decodes the stream with the given charset and splits it by hand, treating \n, \r\n
 * and a lone \r as terminators; nextIs peeks one character so that \r\n stays inside one line.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.text;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.util.function.Consumer;

/**
 * Reads a text stream line by line; each line is handed over with its own line terminator, so
 * writing the lines back reproduces the file.
 */
public class LineStreamer {

    public static void forEachLine(InputStream stream, Charset charset, Consumer<String> lineConsumer) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, charset))) {
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = reader.read()) != -1) {
                line.append((char) c);
                // Worked example: "a\r\nb\rc" yields "a\r\n", then "b\r", then "c" from the final
                // flush.
                if (c == '\n' || (c == '\r' && !nextIs(reader, '\n'))) {
                    lineConsumer.accept(line.toString());
                    line.setLength(0);
                }
            }
            // Emits a last line that has no terminator; an empty stream produces no calls at all.
            if (line.length() > 0) {
                lineConsumer.accept(line.toString());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static boolean nextIs(BufferedReader reader, char expected) throws IOException {
        // A read-ahead limit of 1 covers the single read before reset; at end of stream that read
        // returns -1, so a trailing \r still ends its line.
        reader.mark(1);
        boolean matches = reader.read() == expected;
        reader.reset();
        return matches;
    }
}
