/*
 * Reads a system property under its replacement name, or falls back to a deprecated name and
 * records that use with the deprecation tracker. The text is then parsed as a Boolean or a Long.
 * The public getters share getProperty and differ only in parser and default.
 */
package com.torronix.scan.plugin.internal;

import com.torronix.annotation.Nullable;
import com.torronix.develocity.agent.deprecation.DeprecationCategory;
import com.torronix.develocity.agent.deprecation.DeprecationTracker;

import java.util.Optional;

public class DeprecatedSystemProperties {

    public static Boolean getBooleanProperty(String deprecatedProperty, String replacementProperty, DeprecationTracker deprecationTracker) {
        // With a default of false and parseBoolean never yielding null, this overload never
        // returns null.
        return getBooleanProperty(deprecatedProperty, replacementProperty, false, deprecationTracker);
    }

    @Nullable
    public static Boolean getBooleanProperty(String deprecatedProperty, String replacementProperty, @Nullable Boolean defaultValue, DeprecationTracker deprecationTracker) {
        // parseBoolean gives true only for "true" in any letter case; any other text, including
        // empty, gives false rather than the default.
        return Optional.ofNullable(getProperty(deprecatedProperty, replacementProperty, deprecationTracker))
            .map(Boolean::parseBoolean)
            .orElse(defaultValue);
    }

    @Nullable
    public static Long getLongProperty(String deprecatedProperty, String replacementProperty, @Nullable Long defaultValue, DeprecationTracker deprecationTracker) {
        // The default applies only when neither property is set; non-numeric text such as "10s"
        // makes parseLong throw NumberFormatException.
        return Optional.ofNullable(getProperty(deprecatedProperty, replacementProperty, deprecationTracker))
            .map(Long::parseLong)
            .orElse(defaultValue);
    }

    @Nullable
    private static String getProperty(String deprecatedProperty, String replacementProperty, DeprecationTracker deprecationTracker) {
        // The replacement name is checked first, so when both are set its value wins and no
        // deprecation is recorded.
        String value = System.getProperty(replacementProperty);
        if (value != null) {
            return value;
        } else {
            String deprecatedValue = System.getProperty(deprecatedProperty);
            if (deprecatedValue != null) {
                // A deprecation is recorded only when the deprecated name actually supplied the
                // value.
                deprecationTracker.record(DeprecationCategory.SYSTEM_PROPERTY, deprecatedProperty, replacementProperty);
            }
            return deprecatedValue;
        }
    }

}
