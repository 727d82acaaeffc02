/*
 * Resolves three rollover limits: per-file size, total size and maximum age. Each limit is looked
 * up in the environment map first, then in the system properties, then taken from a built-in
 * default. The values stay as raw strings such as "95MB" or "30d" and are not parsed here.
 */
package com.torronix.logging.init;

import java.util.Map;
import java.util.Objects;
import java.util.Properties;

final class RolloverSettings {

    private static final String MAX_LOG_AGE_ENV = "MAXIMUM_ROLLOVER_LOG_AGE";
    private static final String MAX_LOG_AGE_PROPERTY = "logging.maxRolloverAge";
    private static final String DEFAULT_LOG_AGE = "30d";

    private static final String MAX_TOTAL_SIZE_ENV = "MAXIMUM_ROLLOVER_TOTAL_LOG_SIZE";
    private static final String MAX_TOTAL_SIZE_PROPERTY = "logging.maxRolloverTotalLogSize";
    private static final String DEFAULT_TOTAL_SIZE = "100MB";

    private static final String MAX_LOG_SIZE_ENV = "MAXIMUM_ROLLOVER_LOG_SIZE";
    private static final String MAX_LOG_SIZE_PROPERTY = "logging.maxRolloverLogSize";
    private static final String DEFAULT_LOG_SIZE = "95MB";

    final String maxRolloverLogSize;
    final String maxRolloverTotalLogSize;
    final String maxRolloverLogAge;

    private RolloverSettings(String maxRolloverLogSize, String maxRolloverTotalLogSize, String maxRolloverLogAge) {
        this.maxRolloverLogSize = maxRolloverLogSize;
        this.maxRolloverTotalLogSize = maxRolloverTotalLogSize;
        this.maxRolloverLogAge = maxRolloverLogAge;
    }

    /**
     * Each limit is resolved on its own. For example, with no MAXIMUM_ROLLOVER_LOG_SIZE variable
     * and logging.maxRolloverLogSize=50MB, the size is "50MB". With neither set, it is "95MB".
     */
    static RolloverSettings fromEnvironment(Map<String, String> env, Properties sysProps) {
        return new RolloverSettings(
            resolveSetting(env, sysProps, MAX_LOG_SIZE_ENV, MAX_LOG_SIZE_PROPERTY, DEFAULT_LOG_SIZE),
            resolveSetting(env, sysProps, MAX_TOTAL_SIZE_ENV, MAX_TOTAL_SIZE_PROPERTY, DEFAULT_TOTAL_SIZE),
            resolveSetting(env, sysProps, MAX_LOG_AGE_ENV, MAX_LOG_AGE_PROPERTY, DEFAULT_LOG_AGE)
        );
    }

    /**
     * The fallback is a supplier, so the property is read only when the environment variable is
     * absent. A variable that is present wins even if the property is also set.
     */
    private static String resolveSetting(Map<String, String> env, Properties sysProps, String envVarName, String sysPropName, String defaultValue) {
        return Objects.requireNonNullElseGet(
            env.get(envVarName),
            () -> Objects.requireNonNullElse(sysProps.getProperty(sysPropName), defaultValue)
        );
    }
}
