package org.a.a.a.b.b;

/**
 * Matches a relative path, given as its segments, to a file or a directory.
 */
public interface k {

    /**
     * Matches every path.
     */
    k a = (segments, isFile) -> true;

    boolean a(String[] segments, boolean isFile);

    /**
     * Matches what this does not.
     */
    default k a() {
        return (segments, isFile) -> !a(segments, isFile);
    }

    /**
     * Matches what both match.
     */
    default k a(k other) {
        return (segments, isFile) -> a(segments, isFile) && other.a(segments, isFile);
    }

    /**
     * Matches what either matches.
     */
    default k b(k other) {
        return (segments, isFile) -> a(segments, isFile) || other.a(segments, isFile);
    }
}
