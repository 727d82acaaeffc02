package com.torronix.scan.plugin.internal.logging;

import org.gradle.StartParameter;
import org.gradle.api.logging.LogLevel;

public enum LogQuietMode {

    /**
     * Quiet mode is not enabled, any log statement will be displayed
     */
    ALL,

    /**
     * Quiet mode for errors is enabled for the current run, all log statements except errors will be logged
     */
    ALL_EXCEPT_ERRORS,

    /**
     * Quiet mode is enabled, no log statements will be displayed
     */
    NONE;

    public static LogQuietMode fromStartParameter(StartParameter startParameter) {
        // Quiet level or -Dscan.quiet wins over -Dscan.quiet.error.
        if (hasSystemProperty("scan.quiet", startParameter) || isQuietLogLevel(startParameter)) {
            return NONE;
        } else if (hasSystemProperty("scan.quiet.error", startParameter)) {
            return ALL_EXCEPT_ERRORS;
        } else {
            return ALL;
        }
    }

    /**
     * @param propName name of the system property to check
     * @param startParameter build's {@link StartParameter}
     * @return {@code true} if Gradle was started with a -D{@code propName} option (system properties set by
     * normal {@code org.gradle.properties} files will return {@code false} here). {@code false} otherwise
     *
     */
    private static boolean hasSystemProperty(String propName, StartParameter startParameter) {
        return startParameter.getSystemPropertiesArgs().containsKey(propName);
    }

    private static boolean isQuietLogLevel(StartParameter startParameter) {
        return startParameter.getLogLevel().equals(LogLevel.QUIET);
    }

}
