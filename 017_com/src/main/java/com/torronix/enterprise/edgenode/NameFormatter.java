/*
 * Static helpers that turn a user's name parts into a display name and uppercase initials,
 * treating blank parts as missing.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.base.Strings;

import org.apache.commons.lang3.StringUtils;

public final class NameFormatter {

    public static String formatName(String username, String firstName, String lastName) {
        if (StringUtils.isBlank(firstName) && StringUtils.isBlank(lastName)) {
            return username.trim();
        } else if (StringUtils.isBlank(firstName)) {
            return lastName.trim();
        } else if (StringUtils.isBlank(lastName)) {
            return firstName.trim();
        } else {
            // Only this branch skips trimming: first " ann" and last "lee " give " ann lee ",
            // while a lone last name " lee " gives "lee".
            return firstName + " " + lastName;
        }
    }

    public static String initialsOf(
        String firstName,
        String lastName
    ) {
        return firstLetter(firstName) + firstLetter(lastName);
    }

    private static String firstLetter(@Nullable String firstName) {
        // left(null, 1) is null and becomes an empty string, so initialsOf("ann", null) returns
        // "A".
        return StringUtils.upperCase(Strings.nullToEmpty(StringUtils.left(firstName, 1)));
    }

    private NameFormatter() {
    }

}
