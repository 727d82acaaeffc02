/*
 * Resolves three log rollover limits as strings: size per file, total size and maximum age. Each
 * comes from an environment variable, else a system property, else a fixed default, and values are
 * passed on unparsed.
 */
package com.torronix.enterprise.edgenode;

import java.util.Map;
import java.util.Objects;
import java.util.Properties;

final class RolloverSettings {
    private static final String maxLogAgeEnvVar = "MAXIMUM_ROLLOVER_LOG_AGE";
    private static final String maxLogAgeProperty = "logging.maxRolloverAge";
    private static final String defaultLogAge = "30d";

    private static final String totalSizeEnvVar = "MAXIMUM_ROLLOVER_TOTAL_LOG_SIZE";
    private static final String totalSizeProperty = "logging.maxRolloverTotalLogSize";
    private static final String defaultTotalSize = "100MB";

    private static final String logSizeEnvVar = "MAXIMUM_ROLLOVER_LOG_SIZE";
    private static final String logSizeProperty = "logging.maxRolloverLogSize";
    private static final String defaultLogSize = "95MB";

    /**
     * Kept as text such as 95MB or 30d; nothing here checks the format.
     */
    final String maxRolloverLogSize;
    final String maxRolloverTotalLogSize;
    final String maximumLogAge;

    private RolloverSettings(String maxRolloverLogSize, String maxRolloverTotalLogSize, String maximumLogAge) {
        this.maxRolloverLogSize = maxRolloverLogSize;
        this.maxRolloverTotalLogSize = maxRolloverTotalLogSize;
        this.maximumLogAge = maximumLogAge;
    }

    /**
     * Example: with MAXIMUM_ROLLOVER_LOG_SIZE unset and logging.maxRolloverLogSize=50MB, the size
     * per file is 50MB. Total size and age fall back to 100MB and 30d when neither source sets
     * them.
     */
    static RolloverSettings fromEnvironment(Map<String, String> environmentVariables, Properties properties) {
        return new RolloverSettings(
                resolve(environmentVariables, properties, logSizeEnvVar, logSizeProperty, defaultLogSize),
                resolve(environmentVariables, properties, totalSizeEnvVar, totalSizeProperty, defaultTotalSize),
                resolve(environmentVariables, properties, maxLogAgeEnvVar, maxLogAgeProperty, defaultLogAge));
    }

    // Environment variable first, then system property, then the default
    private static String resolve(
            Map<String, String> environmentVariables,
            Properties properties,
            String envVar,
            String sysProperty,
            String defaultVal) {
        // The supplier runs only when the environment lacks the variable, so an empty environment
        // value counts as set and wins over both the property and the default.
        return Objects.requireNonNullElseGet(
                environmentVariables.get(envVar),
                () -> Objects.requireNonNullElse(properties.getProperty(sysProperty), defaultVal));
    }
}
