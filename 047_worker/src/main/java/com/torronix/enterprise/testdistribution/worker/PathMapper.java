/*
 * Rewrites file paths embedded in free-form strings by replacing a known source prefix with a
 * local path. mapPaths splits the input into tokens that lie between delimiter characters. For
 * each token it takes the first mapping whose key is a whole-segment prefix of it. The token is
 * rebuilt as the mapped path plus the remaining suffix, with every known separator turned into the
 * target separator. Tokens with no matching prefix, and all delimiters, are left as they were.
 */
package com.torronix.enterprise.testdistribution.worker;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Supports mapping paths in string to other paths based on a path prefix.
 * E.g. /tmp/foo/bar can be mapped to /home/foo/bar when given a mapping of /tmp -&gt; /home
 * Keep in mind, that a prefix only matches when followed by a path separator or the end,
 * so /fo maps /fo/bar but not /foobar
 */
public final class PathMapper {
    /**
     * Separators of every OperatingSystem constant, so a suffix in either style is recognised at a
     * prefix boundary and normalised.
     */
    private static final Set<Character> SEPARATORS = collectSeparators();

    private final char targetSeparator;
    private final Pattern pattern;

    public PathMapper(OperatingSystem sourceOs, OperatingSystem targetOs) {
        this.targetSeparator = targetOs.getPathSeparator();
        // ':' is a delimiter only for non-Windows sources, so a Windows path such as C:\a stays
        // one token, while elsewhere a:b splits into two.
        this.pattern = sourceOs == OperatingSystem.WINDOWS
            ? Pattern.compile("[^=,?;\t\n\r]+")
            : Pattern.compile("[^=,?:;\t\n\r]+");
    }

    String mapPaths(String input, Map<String, Path> mappings) {
        // quoteReplacement keeps '\' and '$' in mapped paths from being read as group references
        // in the replacement.
        return matcher(input).replaceAll(m -> Matcher.quoteReplacement(mapPart(m.group(), mappings)));
    }

    private Matcher matcher(String input) {
        return pattern.matcher(input);
    }

    private String mapPart(String inputPart, Map<String, Path> mappings) {
        // The map's iteration order decides which entry wins when several keys match, e.g. both /a
        // and /a/b for /a/b/c.
        for (Map.Entry<String, Path> mapping : mappings.entrySet()) {
            if (matchesPrefix(inputPart, mapping.getKey())) {
                return replacePrefix(inputPart, mapping.getKey(), mapping.getValue());
            }
        }

        return inputPart;
    }

    private static boolean matchesPrefix(String inputPart, String clientPath) {
        if (inputPart.startsWith(clientPath)) {
            int clientPathLength = clientPath.length();
            boolean exactMatch = inputPart.length() == clientPathLength;
            // Example: key /fo matches /fo exactly and /fo/bar (char 3 is '/'), but not /foobar
            // (char 3 is 'o'); checking exactMatch first keeps charAt inside the string.
            return exactMatch || isSeparatorAt(inputPart, clientPathLength);
        } else {
            return false;
        }
    }

    private static boolean isSeparatorAt(String inputPart, int clientPathLength) {
        return SEPARATORS.contains(inputPart.charAt(clientPathLength));
    }

    private String replacePrefix(String potentialClientPath, String clientPath, Path workspacePath) {
        String subDirectoriesOrEmpty = potentialClientPath.substring(clientPath.length());
        // Example with key /tmp and a Windows target: /tmp/foo/bar leaves suffix /foo/bar, giving
        // the value's string form followed by \foo\bar; an exact match appends an empty suffix.
        return workspacePath + normalizeSeparators(subDirectoriesOrEmpty);
    }

    private String normalizeSeparators(String nonNormalizedPath) {
        String normalizedPath = nonNormalizedPath;
        for (char separator : SEPARATORS) {
            normalizedPath = normalizedPath.replace(separator, targetSeparator);
        }
        return normalizedPath;
    }

    private static Set<Character> collectSeparators() {
        return Arrays.stream(OperatingSystem.values())
            .map(OperatingSystem::getPathSeparator)
            .collect(Collectors.toUnmodifiableSet());
    }
}
