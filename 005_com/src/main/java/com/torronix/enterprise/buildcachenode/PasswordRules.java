package com.torronix.enterprise.buildcachenode;

import java.util.regex.Pattern;

/**
 * A password needs at least 8 characters, at least one number and at least one special character.
 */
public final class PasswordRules {

    private static final Pattern NUMBER = Pattern.compile("\\p{Nd}");
    private static final Pattern SPECIAL = Pattern.compile("[^\\p{L}\\p{Nd}\\s]");

    private PasswordRules() {
    }

    public static boolean validate(String password) {
        return password.length() >= 8 && NUMBER.matcher(password).find() && SPECIAL.matcher(password).find();
    }

}
