/*
 * Validates a password against fixed character-class rules plus a minimum length and fails fast
 * with an IllegalStateException naming the first broken rule. Rules run in the immutable map's
 * insertion order, so the length rule, added last, is reported only after every content rule
 * passes. The default minimum is 20.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.ImmutableMap;

import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Pattern;

public final class PasswordStrength {

    private static final int DEFAULT_MIN_LENGTH = 20;
    private static final Map<String, Predicate<String>> DEFAULT_CHECKS = ImmutableMap.<String, Predicate<String>>builder()
        .put("contains upper case char", Pattern.compile("\\p{javaUpperCase}").asPredicate())
        .put("contains lower case char", Pattern.compile("\\p{javaLowerCase}").asPredicate())
        .put("contains number", Pattern.compile("\\p{javaDigit}").asPredicate())
        .put("contains special char", Pattern.compile("[^\\p{javaLetterOrDigit} ]").asPredicate())
        .put("does not contain the same character repeating four times", Pattern.compile("(.)\\1{3}").asPredicate().negate())
        .put("does not contain problematic characters", Pattern.compile("[!$\\\\]").asPredicate().negate())
        .build();

    public static void checkStrength(String name, String password) {
        checkStrength(name, password, DEFAULT_MIN_LENGTH);
    }

    public static void checkStrength(String name, String password, int minPasswordLength) {
        ImmutableMap.<String, Predicate<String>>builder().putAll(DEFAULT_CHECKS)
            .put("is at least " + minPasswordLength + " characters long", Pattern.compile(".{" + minPasswordLength + ",}").asPredicate())
            .build()
            .forEach((description, predicate) -> {
                if (!predicate.test(password)) {
                    throw new IllegalStateException(name + " password failed strength requirement: " + description);
                }
            });
    }

    private PasswordStrength() {
    }
}
