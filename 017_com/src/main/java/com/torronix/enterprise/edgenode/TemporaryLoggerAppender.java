/*
 * Temporarily routes a logger's events to an extra Log4j appender in the running configuration and
 * undoes this on close. attach starts the appender and wires it in one of three ways: to the root
 * logger and all non-additive loggers, to an existing logger config, or to a newly created logger
 * config. The flags it records tell close what to undo, so close is meant to follow attach on the
 * same instance. Every change ends with updateLoggers so live loggers pick up the new
 * configuration.
 */
package com.torronix.enterprise.edgenode;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.Appender;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.config.AppenderRef;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.LoggerConfig;

public final class TemporaryLoggerAppender implements AutoCloseable {

    private final String loggerName;
    private final Appender appender;
    private final Level level;
    private final boolean additivity;

    /**
     * Set by attach. True means an existing logger config was reused and close removes only the
     * appender; false means attach created the logger and close removes it whole.
     */
    private boolean appenderAttached;
    private boolean levelOverridden;
    private Level previousLevel;


    TemporaryLoggerAppender(String loggerName, Appender appender, Level level, boolean additivity) {
        this.loggerName = loggerName;
        this.appender = appender;
        this.level = level;
        this.additivity = additivity;
    }


    void attach() {
        // Started first so the appender is running before any logger can send it events.
        appender.start();

        LoggerContext context = LoggerContext.getContext(false);
        Configuration configuration = context.getConfiguration();

        LoggerConfig loggerConfig = configuration.getLoggers().get(loggerName);

        appenderAttached = false;
        levelOverridden = false;
        // The name "root" attaches to the root logger and to every configured logger whose additivity
        // is off, so events reach the appender from those loggers too, and only once.
        if (loggerName.equals("root")) {
            configuration.addAppender(appender);
            configuration.getRootLogger().addAppender(appender, null, null);
            configuration.getLoggers().values().stream()
                .filter(l -> !l.isAdditive())
                .forEach(l -> l.addAppender(appender, null, null));
        } else {
            if (loggerConfig != null) {
                attachToExisting(loggerConfig);
            } else {
                AppenderRef appenderRef = AppenderRef.createAppenderRef(appender.getName(), null, null);
                AppenderRef[] appenderRefs = {appenderRef};
                loggerConfig = LoggerConfig.newBuilder()
                    .withAdditivity(additivity)
                    .withLevel(level)
                    .withLoggerName(loggerName)
                    .withIncludeLocation("true")
                    .withRefs(appenderRefs)
                    .withConfig(configuration)
                    .build();
                configuration.addLogger(loggerName, loggerConfig);
                loggerConfig.addAppender(appender, null, null);
            }
        }
        context.updateLoggers();
    }


    private void attachToExisting(LoggerConfig loggerConfig) {
        appenderAttached = true;
        // The level argument makes this appender receive only events at the requested level or
        // more severe, whatever the logger's other appenders get.
        loggerConfig.addAppender(appender, level, null);
        // The logger's level is lowered only when it would block the requested level. A logger at
        // INFO with DEBUG requested is set to DEBUG and the change is recorded; a logger at TRACE
        // or DEBUG is left alone.
        if (!loggerConfig.getLevel().isLessSpecificThan(level)) {
            levelOverridden = true;
            // The level set on this config itself is saved, not the inherited effective level, so
            // close restores exactly what was configured.
            previousLevel = loggerConfig.getExplicitLevel();
            loggerConfig.setLevel(level);
        }
    }


    @Override
    public void close() {
        LoggerContext context = LoggerContext.getContext(false);
        Configuration configuration = context.getConfiguration();

        // For "root" the appender is detached from the root logger and every configured logger,
        // then stopped.
        if (loggerName.equals("root")) {
            // The appender is removed by name from the root logger and from every configured
            // logger, whether or not it was attached there, before the loggers are updated and the
            // appender is stopped.
            configuration.getRootLogger().removeAppender(appender.getName());
            configuration.getLoggers().values().forEach(l -> l.removeAppender(appender.getName()));
            context.updateLoggers();
            appender.stop();
            return;
        }
        if (appenderAttached) {
            LoggerConfig loggerConfig = configuration.getLoggers().get(loggerName);
            if (loggerConfig != null) {
                loggerConfig.removeAppender(appender.getName());
                if (levelOverridden) {
                    loggerConfig.setLevel(previousLevel);
                }
            }
        } else {
            // attach created this logger config, so removing it entirely restores the earlier
            // configuration.
            configuration.removeLogger(loggerName);
        }
        context.updateLoggers();
    }

}
