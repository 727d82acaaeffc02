/*
 * Writes arguments to a file on a single line, separated by spaces. Each argument is escaped by
 * doubling backslashes and backslash-escaping double quotes. It is then wrapped in double quotes
 * when it is empty, contains whitespace or '#', or was changed by escaping. Write failures become
 * an UncheckedIOException naming the file's absolute path.
 */
package com.torronix.enterprise.testdistribution.launcher.javaexec;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

class OptionsFileWriter {

    private static final Pattern whitespacePattern = Pattern.compile("\\s|#");

    static void write(Path file, List<String> args) {
        try {
            try (PrintWriter writer = new PrintWriter(Files.newBufferedWriter(file))) {
                writer.println(joinArgs(args));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(String.format("Could not write options file '%s'.", file.toAbsolutePath()), e);
        }
    }


    private static String joinArgs(List<String> args) {
        return args.stream().map(OptionsFileWriter::quoteArg).collect(Collectors.joining(" "));
    }

    private static String quoteArg(String arg) {
        String escapedArg = escapeQuotes(arg);
        // For example a:b stays bare, C:\lib\a.jar is written as "C:\\lib\\a.jar" because escaping
        // changed it, and an empty argument becomes "".
        return needsQuoting(escapedArg) || !escapedArg.equals(arg) ? '"' + escapedArg + '"' : escapedArg;
    }

    private static String escapeQuotes(String arg) {
        return arg.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static boolean needsQuoting(String arg) {
        return arg.isEmpty() || whitespacePattern.matcher(arg).find();
    }

}
