package com.torronix.enterprise.testdistribution.worker.obfuscated.fork;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Writes a list of arguments to a file in a format that can be passed to the Java executable as an `@options` file.
 */
class ArgumentFileWriter {
    /**
     * Any whitespace character or '#' makes an argument quoted.
     */
    private static final Pattern whitespacePattern = Pattern.compile("\\s|#");

    /**
     * Writes arguments to an argument file.
     *
     * @param argumentsFile - The file to write to.
     * @param commandLine   - The command line to encode into the argument file.
     */
    static void write(Path argumentsFile, List<String> commandLine) {
        try (PrintWriter writer = new PrintWriter(Files.newBufferedWriter(argumentsFile))) {
            // All arguments go on a single line, separated by spaces.
            writer.println(join(commandLine));
        } catch (IOException ex) {
            throw new UncheckedIOException(String.format("Could not write options file '%s'.", argumentsFile.toAbsolutePath()), ex);
        }
    }

    private static String join(List<String> commandLine) {
        return commandLine.stream().map(ArgumentFileWriter::quote).collect(Collectors.joining(" "));
    }

    private static String quote(String argument) {
        String result = escape(argument);
        return needsQuoting(result) || !result.equals(argument) ? "\"" + result + "\"" : result;
    }

    private static String escape(String argument) {
        // Backslashes are doubled before quotes are escaped, otherwise the backslash added before
        // a quote would be doubled too. For example, a"b\c becomes a\"b\\c.
        return argument.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static boolean needsQuoting(String argument) {
        // An empty argument is written as "" so that it is kept.
        return argument.isEmpty() || whitespacePattern.matcher(argument).find();
    }
}
