package com.torronix.enterprise.testdistribution.testexecutor;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

class ArgumentFileWriter {
    private static final Pattern unsafeCharPattern = Pattern.compile("\\s|#");

    /**
     * Writes all arguments on a single line, separated by spaces; an I/O failure is rethrown
     * unchecked with the absolute path.
     */
    static void writeOptionsFile(Path file, List<String> args) {
        try (PrintWriter writer = new PrintWriter(Files.newBufferedWriter(file))) {
            writer.println(joinArguments(args));
        } catch (IOException e) {
            throw new UncheckedIOException(String.format("Could not write options file '%s'.", file.toAbsolutePath()), e);
        }
    }

    private static String joinArguments(List<String> args) {
        return args.stream()
            .map(ArgumentFileWriter::quoteArgument)
            .collect(Collectors.joining(" "));
    }

    /**
     * Example: say "hi" becomes "say \"hi\"", and an empty argument becomes "" so it still counts
     * as one argument.
     */
    private static String quoteArgument(String arg) {
        // special characters are escaped by prefixing them with a '\'
        String escapedArg = escapeSpecialChars(arg);
        // arguments containing whitespace, # or an escaped character need to be wrapped in double quotes
        return needsQuoting(escapedArg) || !escapedArg.equals(arg) ? "\"" + escapedArg + "\"" : escapedArg;
    }

    /**
     * Backslashes must be escaped before quotes, or the backslash added in front of each quote
     * would itself be doubled: a"b becomes a\"b, not a\\"b.
     */
    private static String escapeSpecialChars(String arg) {
        return arg
        // escape backslashes
            .replace("\\", "\\\\")
        // escape double quotes
            .replace("\"", "\\\"");
    }

    /**
     * Checked on the escaped text, which adds only backslashes, so whitespace and # are found the
     * same as in the raw argument.
     */
    private static boolean needsQuoting(String arg) {
        // zero length arguments are quoted
        return arg.isEmpty() ||

        // arguments containing whitespace or # to be quoted
            unsafeCharPattern.matcher(arg).find();
    }
}
