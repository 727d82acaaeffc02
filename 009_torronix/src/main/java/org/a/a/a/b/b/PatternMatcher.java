package org.a.a.a.b.b;

/**
 * Matches a relative path, given as its segments, to a file or a directory.
 */
public interface PatternMatcher {

    /**
     * Matches every path.
     */
    PatternMatcher MATCH_ALL = (segments, isFile) -> true;

    boolean test(String[] segments, boolean isFile);

    /**
     * Matches what this does not.
     */
    default PatternMatcher negate() {
        return (segments, isFile) -> !test(segments, isFile);
    }

    /**
     * Matches what both match.
     */
    default PatternMatcher and(PatternMatcher other) {
        return (segments, isFile) -> test(segments, isFile) && other.test(segments, isFile);
    }

    /**
     * Matches what either matches.
     */
    default PatternMatcher or(PatternMatcher other) {
        return (segments, isFile) -> test(segments, isFile) || other.test(segments, isFile);
    }
}
