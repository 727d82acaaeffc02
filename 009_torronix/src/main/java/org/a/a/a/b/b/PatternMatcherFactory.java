/*
 * Turns an Ant-style pattern string into a PatternMatcher. The pattern is normalized and split
 * into segments once, and the returned lambda then matches each path's segments against them
 * recursively. matches needs the whole path to be used up, and it backtracks over every length a
 * '**' could take. prefixMatches succeeds when the path runs out before the pattern does, and it
 * is consulted only for directories when partial matching is on. segmentMatches compiles a fresh
 * regex for each segment comparison.
 */
package org.a.a.a.b.b;

import java.util.Arrays;

/**
 * Makes matchers of Ant-style patterns: segments separated by '/', '*' and '?' within a segment,
 * '**' for any number of segments, and a trailing '/' meaning everything below. With partial
 * matching, a directory also matches when the paths below it could match.
 */
public final class PatternMatcherFactory {

    private PatternMatcherFactory() {
    }

    public static PatternMatcher getPatternMatcher(boolean partialMatchDirs, boolean caseSensitive, String pattern) {
        // Backslashes become '/', so "a\b" and "a/b" yield the same segments.
        String normalized = pattern.replace('\\', '/');
        if (normalized.endsWith("/")) {
            normalized += "**";
        }
        // Empty pieces from leading, doubled or trailing slashes are dropped, so "/a//b" gives [a,
        // b].
        String[] patternSegments = Arrays.stream(normalized.split("/")).filter(s -> !s.isEmpty()).toArray(String[]::new);
        return (segments, isFile) -> matches(patternSegments, 0, segments, 0, caseSensitive)
            || (partialMatchDirs && !isFile && prefixMatches(patternSegments, 0, segments, 0, caseSensitive));
    }

    private static boolean matches(String[] pattern, int p, String[] path, int s, boolean caseSensitive) {
        if (p == pattern.length) {
            return s == path.length;
        }
        if (pattern[p].equals("**")) {
            // i runs up to path.length inclusive, so '**' can take zero segments or all remaining
            // ones.
            for (int i = s; i <= path.length; i++) {
                if (matches(pattern, p + 1, path, i, caseSensitive)) {
                    return true;
                }
            }
            return false;
        }
        return s < path.length && segmentMatches(pattern[p], path[s], caseSensitive) && matches(pattern, p + 1, path, s + 1, caseSensitive);
    }

    /**
     * Whether the path is the beginning of a path the pattern matches.
     */
    private static boolean prefixMatches(String[] pattern, int p, String[] path, int s, boolean caseSensitive) {
        // A path that ends while pattern segments remain could still be extended to a match, so it
        // counts as a prefix.
        if (s == path.length) {
            return true;
        }
        if (p == pattern.length) {
            return false;
        }
        // '**' can absorb any remaining path segments, so every deeper path is a prefix.
        if (pattern[p].equals("**")) {
            return true;
        }
        return segmentMatches(pattern[p], path[s], caseSensitive) && prefixMatches(pattern, p + 1, path, s + 1, caseSensitive);
    }

    private static boolean segmentMatches(String pattern, String segment, boolean caseSensitive) {
        // Each '*' becomes ".*" and each '?' becomes "." while other characters are quoted, so
        // "*.java" only matches segments ending in ".java", and matches() requires the whole
        // segment.
        StringBuilder regex = new StringBuilder();
        for (char ch : pattern.toCharArray()) {
            if (ch == '*') {
                regex.append(".*");
            } else if (ch == '?') {
                regex.append('.');
            } else {
                regex.append(java.util.regex.Pattern.quote(String.valueOf(ch)));
            }
        }
        return java.util.regex.Pattern.compile(regex.toString(), caseSensitive ? 0 : java.util.regex.Pattern.CASE_INSENSITIVE).matcher(segment).matches();
    }
}
