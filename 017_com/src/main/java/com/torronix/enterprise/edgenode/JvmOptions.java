/*
 * Converts JVM option lists between several text forms. A list can be joined into a
 * space-separated command line with backslash escapes, and such text can be split back either by
 * quote-aware parsing or by a backslash-aware splitter. A list can also be written as a quoted
 * one-per-line argfile and read back. The class also extracts -D system properties and reads the
 * last -Xmx or -XX:MaxDirectMemorySize= value as a StorageSize. All methods are static and share
 * only the two precompiled patterns.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.ImmutableList;
import com.google.common.escape.Escaper;
import com.google.common.escape.Escapers;
import com.torronix.enterprise.java.storage.StorageSize;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.StringTokenizer;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Utilities for working with JVM opts.
 */
public final class JvmOptions {

    /**
     * Group 1 is the leading digits and group 2 any non-digits that follow, so "512m" gives 512
     * and "m". find() skips any non-digit prefix.
     */
    private static final Pattern SIZE_PATTERN = Pattern.compile("(\\d+)(\\D*)");
    /**
     * \R matches any line break, including \r\n.
     */
    private static final Pattern NEWLINE_PATTERN = Pattern.compile("\\R");

    private JvmOptions() {
    }

    public static String toCommandLine(List<String> jvmOptions) {
        // Spaces, tabs, quotes and backslashes get a backslash prefix. For example, -Da=x y
        // becomes -Da=x\ y, which splitEscaped turns back into one option.
        Escaper escaper = Escapers
            .builder()
            .addEscape(' ', "\\ ")
            .addEscape('\t', "\\\t")
            .addEscape('"', "\\\"")
            .addEscape('\'', "\\'")
            .addEscape('\\', "\\\\")
            .build();
        ImmutableList.Builder<String> builder = ImmutableList.builder();
        jvmOptions.forEach(s -> {
            // This escaper has no escape for newlines, so any option containing one aborts the
            // whole conversion.
            if (s.contains("\n")) {
                throw new IllegalStateException("Cannot use an opt with a newline char");
            }
            builder.add(escaper.escape(s));
        });
        return String.join(" ", builder.build());
    }

    public static List<String> systemProperties(List<String> jvmOpts) {
        return jvmOpts.stream().filter(s -> s.startsWith("-D")).collect(Collectors.toList());
    }

    public static Map<String, String> parseSystemProperties(List<String> jvmOpts) {
        LinkedHashMap<String, String> properties = new LinkedHashMap<>();
        systemProperties(jvmOpts).forEach(s -> {
            // substring(2) drops -D, and the split limit keeps any later '=' in the value. So
            // -Da=b=c maps a to b=c, and -Dflag maps flag to an empty string. A repeated key keeps
            // its first position but takes the last value.
            String[] splits = s.substring(2).split("=", 2);
            properties.put(splits[0], splits.length == 1 ? "" : splits[1]);
        });
        return Collections.unmodifiableMap(properties);
    }

    public static Optional<StorageSize> maxHeap(List<String> jvmOptions) {
        return findMemorySetting("-Xmx", jvmOptions);
    }

    public static Optional<StorageSize> maxDirectMemory(List<String> jvmOptions) {
        return findMemorySetting("-XX:MaxDirectMemorySize=", jvmOptions);
    }

    // Splits the given command line string by spaces (considering quoting)
    public static List<String> parseCommandLine(String commandLine) {
        String trimmed = commandLine.trim();
        if (trimmed.isEmpty()) {
            return Collections.emptyList();
        }

        final int TEXT = 0;
        final int SINGLE_QUOTED = 1;
        final int DOUBLE_QUOTED = 2;

        int state = TEXT;
        boolean tokenPresent = false;
        // With returnDelims set, each quote and space becomes its own token for the state machine.
        // Tabs are not delimiters and stay inside words.
        StringTokenizer tokenizer = new StringTokenizer(trimmed, "\"' ", true);
        List<String> result = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        // For a 'b c'd, the first space ends "a". The quoted text then keeps its space, and d
        // joins it after the closing quote, giving ["a", "b cd"].
        while (tokenizer.hasMoreTokens()) {
            String next = tokenizer.nextToken();
            switch (state) {
                case TEXT:
                    if ("'".equals(next)) {
                        state = SINGLE_QUOTED;
                        // Setting tokenPresent means an empty pair such as '' or "" still yields
                        // an empty argument.
                        tokenPresent = true;
                    } else if ("\"".equals(next)) {
                        state = DOUBLE_QUOTED;
                        tokenPresent = true;
                    } else if (" ".equals(next)) {
                        // Runs of spaces add no empty arguments, because both conditions are false
                        // right after a split.
                        if (tokenPresent || current.length() > 0) {
                            result.add(current.toString());
                            current.setLength(0);
                        }
                        tokenPresent = false;
                    } else {
                        current.append(next);
                    }
                    break;
                // Inside quotes, spaces and the other kind of quote are kept literally, and
                // backslashes have no special meaning.
                case SINGLE_QUOTED:
                    if ("'".equals(next)) {
                        state = TEXT;
                    } else {
                        current.append(next);
                    }
                    break;
                case DOUBLE_QUOTED:
                    if ("\"".equals(next)) {
                        state = TEXT;
                    } else {
                        current.append(next);
                    }
                    break;
            }
        }
        if (tokenPresent || current.length() > 0) {
            result.add(current.toString());
        }

        // Unbalanced quotes are found only after the loop, so this throw discards the partial
        // result.
        if (state == SINGLE_QUOTED || state == DOUBLE_QUOTED) {
            throw new IllegalStateException("unbalanced quotes in " + trimmed);
        }
        return Collections.unmodifiableList(result);
    }

    public static List<String> splitEscaped(String opts) {
        String trimmed = opts.trim();
        if (trimmed.isEmpty()) {
            return Collections.emptyList();
        }

        boolean escaped = false;
        List<String> result = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        // A backslash makes the next char literal, including whitespace or another backslash. A
        // trailing lone backslash is dropped, and runs of whitespace never produce empty options.
        for (Character ch : trimmed.toCharArray()) {
            if (escaped) {
                current.append(ch);
                escaped = false;
            } else {
                switch (ch) {
                    case ' ':
                    case '\t':
                    case '\n':
                        if (current.length() > 0) {
                            result.add(current.toString());
                            current.setLength(0);
                        }
                        break;
                    case '\\':
                        escaped = true;
                        break;
                    default:
                        current.append(ch);
                }
            }
        }
        if (current.length() > 0) {
            result.add(current.toString());
        }

        return Collections.unmodifiableList(result);
    }

    private static Optional<String> findLast(List<String> jvmOpts, Predicate<String> predicate) {
        List<String> result = jvmOpts.stream().filter(predicate).collect(Collectors.toList());
        if (result.isEmpty()) {
            return Optional.empty();
        } else {
            // The last match is returned, so a repeated -Xmx resolves to its final occurrence.
            return Optional.of(result.get(result.size() - 1));
        }
    }

    private static Optional<StorageSize> findMemorySetting(String argPrefix, List<String> jvmOptions) {
        // A matching option that cannot be parsed throws rather than being skipped; a bare -Xmx is
        // one example.
        return findLast(jvmOptions, s -> s.startsWith(argPrefix)).map(s -> parseSize(s.substring(argPrefix.length()))
            .orElseThrow(() -> new IllegalStateException("Failed to parse memory setting: " + s)));
    }

    private static Optional<StorageSize> parseSize(String notation) {
        Matcher matcher = SIZE_PATTERN.matcher(notation);
        if (!matcher.find()) {
            return Optional.empty();
        }
        // parseInt throws NumberFormatException for digit runs beyond the int range, such as
        // -Xmx3000000000.
        int number = Integer.parseInt(matcher.group(1));
        String unit = matcher.group(2).toUpperCase(Locale.ROOT);
        // The unit is matched case-insensitively and may be K, M, G or nothing. "2g" gives
        // ofGibibytes(2), while "512mb" or "1t" reaches the default case and throws.
        switch (unit) {
            case "":
                return Optional.of(StorageSize.ofBytes(number));
            case "K":
                return Optional.of(StorageSize.ofKibibytes(number));
            case "M":
                return Optional.of(StorageSize.ofMebibytes(number));
            case "G":
                return Optional.of(StorageSize.ofGibibytes(number));
            default:
                throw UnhandledSwitchValueException.of(unit);
        }

    }

    // Returns a string that is formatted to be an argfile passed with
    // @-notation in command line. The string already has newlines between
    // each individual value, but doesn't contain the terminating newline.
    public static String toArgFile(List<String> opts) {
        // Each option is wrapped in double quotes, with backslash, quote and newline escaped, so
        // every option fits on one line. For example, a"b becomes "a\"b".
        Escaper escaper = Escapers
            .builder()
            .addEscape('\\', "\\\\")
            .addEscape('"', "\\\"")
            .addEscape('\n', "\\n")
            .build();
        ImmutableList.Builder<String> builder = ImmutableList.builder();
        opts.forEach(s -> {
            builder.add('"' + escaper.escape(s) + '"');
        });
        return String.join("\n", builder.build());
    }

    public static List<String> fromArgFile(String opts) {
        return NEWLINE_PATTERN.splitAsStream(opts)
            .map(s -> {
                // Each line must look the way toArgFile writes it, because the first and last
                // chars are dropped without checking them.
                String unquoted = s.substring(1, s.length() - 1); // Trim off the quotes
                // Now unescape
                boolean escaped = false;
                StringBuilder current = new StringBuilder();
                for (Character ch : unquoted.toCharArray()) {
                    if (escaped) {
                        // An escaped n becomes a newline, and any other escaped char stands for
                        // itself. This reverses toArgFile's escapes for backslash and quote.
                        if (ch == 'n') {
                            current.append("\n");
                        } else {
                            current.append(ch);
                        }
                        escaped = false;
                    } else {
                        if (ch == '\\') {
                            escaped = true;
                        } else {
                            current.append(ch);
                        }
                    }
                }
                return current.toString();
            })
            .collect(Collectors.toList());
    }
}
