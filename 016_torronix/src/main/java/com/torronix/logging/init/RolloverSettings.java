/*
 * Resolves the three limits used by the rolling file appender's size trigger and delete rules.
 * Each value stays a string, in Log4j's size or duration syntax such as 95MB or 30d, and is passed
 * through unparsed.
 */
package com.torronix.logging.init;

import java.util.Map;
import java.util.Objects;
import java.util.Properties;

final class RolloverSettings {

    private static final String LOG_AGE_ENV = "MAXIMUM_ROLLOVER_LOG_AGE";
    private static final String LOG_AGE_PROPERTY = LoggingConfig.PROPERTY_PREFIX + "maxRolloverAge";
    private static final String DEFAULT_LOG_AGE = "30d";

    private static final String TOTAL_SIZE_ENV = "MAXIMUM_ROLLOVER_TOTAL_LOG_SIZE";
    private static final String TOTAL_SIZE_PROPERTY = LoggingConfig.PROPERTY_PREFIX + "maxRolloverTotalLogSize";
    private static final String DEFAULT_TOTAL_SIZE = "100MB";

    private static final String LOG_SIZE_ENV = "MAXIMUM_ROLLOVER_LOG_SIZE";
    private static final String LOG_SIZE_PROPERTY = LoggingConfig.PROPERTY_PREFIX + "maxRolloverLogSize";
    private static final String DEFAULT_LOG_SIZE = "95MB";

    final String logSize;
    final String totalLogSize;
    final String logAge;

    private RolloverSettings(String logSize, String totalLogSize, String logAge) {
        this.logSize = logSize;
        this.totalLogSize = totalLogSize;
        this.logAge = logAge;
    }

    /**
     * Takes the environment and properties as arguments; LoggingConfigBuilder passes
     * System.getenv() and System.getProperties().
     */
    static RolloverSettings fromEnvironment(Map<String, String> env, Properties sysProps) {
        return new RolloverSettings(
            lookup(env, sysProps, LOG_SIZE_ENV, LOG_SIZE_PROPERTY, DEFAULT_LOG_SIZE),
            lookup(env, sysProps, TOTAL_SIZE_ENV, TOTAL_SIZE_PROPERTY, DEFAULT_TOTAL_SIZE),
            lookup(env, sysProps, LOG_AGE_ENV, LOG_AGE_PROPERTY, DEFAULT_LOG_AGE)
        );
    }

    /**
     * The environment variable wins, then the system property, then the default. Example: with
     * MAXIMUM_ROLLOVER_LOG_SIZE unset and -Dlogging.maxRolloverLogSize=50MB, logSize is 50MB; with
     * neither set it is 95MB.
     */
    private static String lookup(Map<String, String> env, Properties sysProps, String envVarName, String sysPropName, String defaultValue) {
        return Objects.requireNonNullElseGet(
            env.get(envVarName),
            () -> Objects.requireNonNullElse(sysProps.getProperty(sysPropName), defaultValue)
        );
    }

}
