/*
 * Turns a glob in which only '*' is special into an anchored regular expression: literal text
 * between stars is quoted, and each star becomes a lazy match of any sequence. The regex string
 * drives toString, equals and hashCode, and the compiled Pattern serves matches.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.glob;

import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Glob pattern
 */
public final class Glob {

    public static final Pattern WILDCARD = Pattern.compile("\\*");
    public static final String WILDCARD_REGEX = ".*?";
    private final String regex;
    private final Pattern compiled;

    private Glob(String regex, Pattern compiled) {
        this.regex = regex;
        this.compiled = compiled;
    }

    /**
     * Compiles glob to {@link Pattern}.
     *
     * @param glob glob string
     *
     * @return compiled glob
     */
    public static Glob compile(String glob) {
        // Splitting drops trailing empty pieces, so "a*b" gives \Qa\E.*?\Qb\E but "a*" gives only
        // \Qa\E until the check below adds the final wildcard.
        String regex = WILDCARD.splitAsStream(glob)
                .map(Pattern::quote)
                .collect(Collectors.joining(WILDCARD_REGEX));

        if (glob.endsWith("*")) {
            regex += WILDCARD_REGEX;
        }

        Pattern compiled = Pattern.compile(regex);
        return new Glob(regex, compiled);
    }

    public boolean matches(String test) {
        // matches() must consume the whole input, so "a*" accepts "abc" but rejects "xa".
        return this.compiled.matcher(test).matches();
    }

    @Override
    public String toString() {
        return regex;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Glob other = (Glob) obj;
        return regex.equals(other.regex);
    }

    @Override
    public int hashCode() {
        return regex.hashCode();
    }
}
