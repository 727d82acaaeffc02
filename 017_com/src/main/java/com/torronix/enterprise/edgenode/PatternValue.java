package com.torronix.enterprise.edgenode;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.jcodings.specific.UTF8Encoding;
import org.joni.Matcher;
import org.joni.Option;
import org.joni.Regex;
import org.joni.Syntax;

/**
 * Regular expression compiled with joni using ECMAScript syntax.
 */
public final class PatternValue {

    private final String pattern;
    private final Regex compiled;

    private PatternValue(String pattern, Regex re) {
        this.pattern = pattern;
        this.compiled = re;
    }

    /**
     * Compiles given pattern like {@link #compile(String)},
     * but asserts that the match extends across the entire {@code String}.
     * It does this by adding ^ to the start and $ to the end.
     */
    public static PatternValue anchored(String input) {
        return compile("^" + input + "$");
    }

    public static PatternValue compile(String pattern) {
        byte[] bytes = toUtf8Bytes(pattern);
        return new PatternValue(pattern, new Regex(bytes, 0, bytes.length, 8, UTF8Encoding.INSTANCE, Syntax.ECMAScript));
    }

    /**
     * Compiles like {@link #compile(String)}, but ^ and $ also match at line breaks (written from
     * its caller, the settings model's X509CertificateSet, whose PEM blocks sit between lines).
     */
    public static PatternValue multiline(String pattern) {
        byte[] bytes = toUtf8Bytes(pattern);
        return new PatternValue(pattern, new Regex(bytes, 0, bytes.length, Option.NONE, UTF8Encoding.INSTANCE, Syntax.ECMAScript));
    }

    /**
     * This is a search, not a full match: unanchored patterns succeed on any substring. Use
     * anchored for whole-string checks.
     */
    public boolean matches(String node) {
        byte[] bytes = node.getBytes(StandardCharsets.UTF_8);

        Matcher matcher = compiled.matcher(bytes);
        return matcher.search(0, bytes.length, 8) >= 0;
    }

    public void requireMatch(String node) {
        if (!matches(node)) {
            throw new IllegalArgumentException(
                "expected " + node + " to match " + pattern
            );
        }
    }

    public String getPattern() {
        return pattern;
    }

    /**
     * Remove start `^` and end `$` match features of this pattern.
     */
    public PatternValue unanchored() {
        String p = pattern;
        if (pattern.startsWith("^")) {
            p = pattern.substring(1);
        }
        if (pattern.endsWith("$")) {
            int countBslashes = 0;
            for (int i = p.length() - 2; i >= 0 && p.charAt(i) == '\\'; i--) {
                countBslashes++;
            }
            if (countBslashes % 2 == 0) {
                p = p.substring(0, p.length() - 1);
            }
        }
        return compile(p);
    }

    /**
     * Encodes the pattern source, not the compiled form.
     */
    public String toBase64() {
        return Base64.getEncoder().encodeToString(toUtf8Bytes(pattern));
    }

    @Override
    public String toString() {
        return getPattern();
    }

    private static byte[] toUtf8Bytes(String pattern) {
        return pattern.getBytes(StandardCharsets.UTF_8);
    }
}
