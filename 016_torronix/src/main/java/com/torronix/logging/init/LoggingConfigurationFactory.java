package com.torronix.logging.init;

import java.net.URI;

import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.ConfigurationFactory;
import org.apache.logging.log4j.core.config.ConfigurationSource;

/**
 * Makes log4j build its configuration from the current logging config (or the defaults before the
 * first configure) instead of looking for a file.
 */
final class LoggingConfigurationFactory extends ConfigurationFactory {

    @Override
    protected String[] getSupportedTypes() {
        return new String[]{"*"};
    }

    @Override
    public Configuration getConfiguration(LoggerContext loggerContext, ConfigurationSource source) {
        return current();
    }

    @Override
    public Configuration getConfiguration(LoggerContext loggerContext, String name, URI configLocation) {
        return current();
    }

    private static Configuration current() {
        return LoggingConfigBuilder.createConfiguration(Logging.currentConfig().orElseGet(() -> LoggingConfig.create(options -> {})));
    }

}
