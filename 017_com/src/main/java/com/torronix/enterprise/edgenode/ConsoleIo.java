/*
 * Wraps a CLI's input, output and error streams. Each output method flushes after writing. Error
 * methods colour their text with one shared picocli colour scheme, and the timestamped variants
 * prefix the clock's time truncated to seconds. Input is read through two wrappers of the same
 * stream: a character reader for lines and text, and a buffered byte stream for readAllBytes. Each
 * wrapper buffers ahead independently, so one instance should use only one kind of read. Password
 * prompts use the system console when there is one.
 */
package com.torronix.enterprise.edgenode;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Console;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.time.Clock;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.stream.Collectors;

import picocli.CommandLine.Help.Ansi;
import picocli.CommandLine.Help.Ansi.Style;
import picocli.CommandLine.Help.ColorScheme;

public final class ConsoleIo {

    /**
     * Ansi.AUTO leaves picocli to decide whether escape codes are emitted; errors are red, while
     * options and parameters are yellow.
     */
    private static final ColorScheme colorScheme = new ColorScheme.Builder(Ansi.AUTO)
        .commands()
        .options(Style.fg_yellow)
        .parameters(Style.fg_yellow)
        .optionParams(Style.italic)
        .errors(Style.fg_red)
        .stackTraces(Style.italic)
        .build();

    private final PrintStream out;
    private final PrintStream err;
    private final Clock clock;
    @Nullable
    private final Console console;
    private final BufferedReader reader;
    private final InputStream bufferedIn;

    public ConsoleIo(InputStream in, PrintStream out, PrintStream err) {
        this(in, out, err, Clock.systemUTC());
    }

    public ConsoleIo(InputStream in, PrintStream out, PrintStream err, Clock clock) {
        this.bufferedIn = new BufferedInputStream(in);
        this.reader = new BufferedReader(new InputStreamReader(in, Charset.defaultCharset()));
        this.out = out;
        this.err = err;
        this.clock = clock;
        // Taken from the JVM rather than from the given streams, so password prompts use the real
        // terminal even when in and out are substituted; null when no interactive console exists.
        this.console = System.console();
    }

    public ColorScheme getColorScheme() {
        return colorScheme;
    }

    public PrintStream getOut() {
        return out;
    }

    public PrintStream getErr() {
        return err;
    }

    public void printError(String message) {
        err.print(colorScheme.apply(message, colorScheme.errorStyles()));
        err.flush();
    }

    public void printErrorLine(String message) {
        err.println(colorScheme.apply(message, colorScheme.errorStyles()));
        err.flush();
    }

    public void printErrorLineWithTime(String message) {
        err.println(colorScheme.apply(timestamp() + " - " + message, colorScheme.errorStyles()));
        err.flush();
    }

    /**
     * Messages are joined with the platform line separator and coloured as one block, then ended
     * with a single newline.
     */
    public void printErrorLines(String... messages) {
        String s = Arrays.stream(messages).collect(Collectors.joining(System.lineSeparator()));
        err.println(colorScheme.apply(s, colorScheme.errorStyles()));
        err.flush();
    }

    public void printStackTrace(Throwable t) {
        err.println(colorScheme.richStackTraceString(t));
        err.flush();
    }

    public void print(String message) {
        out.print(message);
        out.flush();
    }

    public void println(String message) {
        out.println(message);
        out.flush();
    }

    public void printlnWithTime(String message) {
        out.println(timestamp() + " | " + message);
        out.flush();
    }

    /**
     * Produces the instant text without fractional seconds, date and time separated by a space and
     * ending in Z.
     */
    private String timestamp() {
        return Instant.now(clock).truncatedTo(ChronoUnit.SECONDS).toString().replace('T', ' ');
    }

    public void printLines(String... messages) {
        out.println(String.join(System.lineSeparator(), messages));
        out.flush();
    }

    /**
     * Without a console it falls back to an ordinary echoed line from the reader; either path
     * returns null at end of input.
     */
    @Nullable
    public String promptPassword(String prompt) {
        if (console == null) {
            return promptLineFallback(prompt);
        } else {
            return readPassword(console, prompt);
        }
    }

    @Nullable
    public String promptLine(String prompt) {
        print(prompt);
        try {
            return reader.readLine();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Nullable
    private String promptLineFallback(String prompt) {
        print(prompt);
        return readLine();
    }

    @Nullable
    private static String readPassword(Console systemConsole, String prompt) {
        char[] chars = systemConsole.readPassword(escapePercent(prompt));
        // Null from readPassword signals end of input and is passed through.
        if (chars == null) {
            return null;
        }
        return new String(chars);
    }

    private static String escapePercent(String message) {
        // Console.readPassword treats the prompt as a format string
        return message.replace("%", "%%");
    }

    /**
     * Reads until end of stream in 4096-character chunks; empty input returns null rather than an
     * empty string.
     */
    @Nullable
    public String readAll() {
        StringBuilder textBuilder = new StringBuilder();
        char[] buf = new char[4096];

        try {
            int read = reader.read(buf);
            while (read != -1) {
                textBuilder.append(buf, 0, read);
                read = reader.read(buf);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }

        if (textBuilder.length() == 0) {
            return null;
        }
        return textBuilder.toString();
    }

    @Nullable
    public byte[] readAllBytes() throws IOException {
        ByteArrayOutputStream bytesBuilder = new ByteArrayOutputStream();
        byte[] buf = new byte[32768];

        int length;
        while ((length = bufferedIn.read(buf)) > 0) {
            bytesBuilder.write(buf, 0, length);
        }

        byte[] bytes = bytesBuilder.toByteArray();
        return bytes.length == 0 ? null : bytes;
    }

    @Nullable
    public String readLine() {
        try {
            return reader.readLine();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Binds to the process's standard streams and the system UTC clock.
     */
    public static ConsoleIo create() {
        return new ConsoleIo(System.in, System.out, System.err);
    }

}
