package com.torronix.logging.init;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.Appender;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.config.AppenderRef;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.LoggerConfig;

/**
 * Wraps a Log4j appender, so it can be re-added after a configuration change.
 */
public final class LoggerAppender implements AutoCloseable {

    private final String attach;
    private final Appender appender;
    private final Level level;
    private final boolean additivity;

    LoggerAppender(String attach, Appender appender, Level level, boolean additivity) {
        this.attach = attach;
        this.appender = appender;
        this.level = level;
        this.additivity = additivity;
    }

    /**
     * Attach the appender with the logger context's current configuration.
     */
    void attach() {
        // The appender is started before the loggers can route events to it.
        appender.start();
        LoggerContext loggerContext = LoggerContext.getContext(false);
        Configuration configuration = loggerContext.getConfiguration();
        // The name "root" is reserved here. It targets the root logger and every configured
        // logger whose additivity is off, and it ignores the level and additivity given here.
        if (attach.equals("root")) {
            // add appender to configuration so it can be retrieved in case it needs to be removed
            configuration.addAppender(appender);

            // add to root logger
            configuration.getRootLogger().addAppender(appender, null, null);
            // add to all other loggers that do not pass their events on to root
            configuration.getLoggers().values().stream()
                .filter(loggerConfig -> !loggerConfig.isAdditive())
                .forEach(loggerConfig -> loggerConfig.addAppender(appender, null, null));
        } else {
            // add to specified logger
            AppenderRef ref = AppenderRef.createAppenderRef(appender.getName(), null, null);
            AppenderRef[] refs = new AppenderRef[]{ref};

            final LoggerConfig loggerConfig = LoggerConfig.newBuilder()
                .withAdditivity(additivity)
                .withLevel(level)
                .withLoggerName(attach)
                .withIncludeLocation("true")
                .withRefs(refs)
                .withConfig(configuration)
                .build();
            // This replaces any logger config of the same name, including one for a level
            // override. Its level and additivity then win over the override.
            configuration.addLogger(attach, loggerConfig);
            loggerConfig.addAppender(appender, null, null);
        }
        // The change only reaches existing loggers after updateLoggers.
        loggerContext.updateLoggers();
    }

    @Override
    public void close() {
        LoggerContext loggerContext = LoggerContext.getContext(false);
        Configuration configuration = loggerContext.getConfiguration();
        // For "root" the appender is detached from the root logger and every configured logger,
        // then stopped. Otherwise only the named logger is removed, and the appender is not stopped.
        if (attach.equals("root")) {
            configuration.getRootLogger().removeAppender(appender.getName());
            configuration.getLoggers().values().forEach(loggerConfig -> loggerConfig.removeAppender(appender.getName()));
            loggerContext.updateLoggers();
            appender.stop();
            return;
        }
        configuration.removeLogger(attach);
        loggerContext.updateLoggers();
    }

}
