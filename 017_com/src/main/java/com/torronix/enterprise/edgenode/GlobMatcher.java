/*
 * Turns a glob in which * stands for any run of characters into a regex that must match the whole
 * string, quoting every literal piece; equality, hashing and toString all use the generated regex.
 */
package com.torronix.enterprise.edgenode;

import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class GlobMatcher {

    public static final Pattern WILDCARD = Pattern.compile("\\*");
    public static final String ANY_SEQUENCE = ".*?";

    private final String source;
    private final Pattern pattern;

    private GlobMatcher(String source, Pattern pattern) {
        this.source = source;
        this.pattern = pattern;
    }

    public static GlobMatcher compile(String glob) {
        // Example: "a*b" splits into a and b and becomes \Qa\E.*?\Qb\E; a leading * leaves an
        // empty first piece that quotes to nothing.
        String regex = WILDCARD.splitAsStream(glob)
                .map(Pattern::quote)
                .collect(Collectors.joining(ANY_SEQUENCE));

        // The split drops trailing empty pieces, so a final * would otherwise be lost: "a*" yields
        // only the piece a.
        if (glob.endsWith("*")) {
            regex += ANY_SEQUENCE;
        }

        Pattern pattern = Pattern.compile(regex);
        return new GlobMatcher(regex, pattern);
    }

    public boolean matches2(String test) {
        return pattern.matcher(test).matches();
    }

    @Override
    public String toString() {
        return source;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        GlobMatcher that = (GlobMatcher) o;
        return source.equals(that.source);
    }

    @Override
    public int hashCode() {
        return source.hashCode();
    }
}
