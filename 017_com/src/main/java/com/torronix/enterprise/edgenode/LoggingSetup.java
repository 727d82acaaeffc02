/*
 * Holds process-wide logging state and applies it to log4j. install registers the configuration
 * factory and a JVM shutdown hook. configure and setConfig build or accept a LoggingConfig and,
 * under one lock, reconfigure log4j only when it differs from the current one. Appenders added
 * through addAppender are kept in a list and re-attached after each reconfiguration. Registered
 * shutdown hooks run before log4j is shut down.
 */
package com.torronix.enterprise.edgenode;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.Logger;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.Appender;
import org.apache.logging.log4j.core.config.ConfigurationFactory;
import org.apache.logging.log4j.core.config.Configurator;
import org.slf4j.LoggerFactory;

public final class LoggingSetup {
    /** Shutdown hooks are invoked in the same order as registered. */
    public interface ShutdownHook {
        void execute() throws Exception;
    }

    /**
     * Serialises building and applying configurations so two threads cannot interleave reconfigure
     * calls; the monitor is reentrant, so configure can call setConfig while holding it.
     */
    private static final Object lock = new Object();

    /**
     * CopyOnWriteArrayList lets the shutdown thread iterate while hooks are added or removed,
     * without ConcurrentModificationException.
     */
    static final List<ShutdownHook> shutdownHooks = new CopyOnWriteArrayList<>();

    /** Temporary appenders, these will be re-attached on configuration changes */
    private static final List<TemporaryLoggerAppender> appenders = new CopyOnWriteArrayList<>();

    /**
     * Volatile so getConfig sees the latest value without taking the lock; it is null until the
     * first setConfig.
     */
    @Nullable
    private static volatile LoggingConfig currentConfig;

    public static void install() {
        // Tell log4j to use our configuration instead of its default config
        ConfigurationFactory.setConfigurationFactory(new Log4jConfigFactory());

        // Hooks run in registration order, and a failing hook is logged while the rest still run.
        // LogManager.shutdown comes last so hooks can still log.
        Runtime.getRuntime().addShutdownHook(new Thread("logging-shutdown") {
            @Override
            public void run() {
                for (ShutdownHook hook : shutdownHooks) {
                    try {
                        hook.execute();
                    } catch (Throwable e) {
                        LoggerFactory.getLogger(LoggingSetup.class).warn("Error during shutdown", e);
                    }
                }
                LogManager.shutdown();
            }
        });
    }

    /** Configures based on system properties. */
    public static void applyDefaults() {
        configure(options -> {});
    }

    public static void configure(Consumer<? super LoggingOptions> config) {
        synchronized (lock) {
            setConfig(LoggingConfig.create(config));
        }
    }

    /**
     * The returned AutoCloseable removes the hook; if the same hook was added twice, one close
     * removes only one occurrence.
     */
    public static AutoCloseable addShutdownHook(ShutdownHook shutdownHook) {
        shutdownHooks.add(shutdownHook);
        return () -> shutdownHooks.remove(shutdownHook);
    }

    /** Adds given appender (configured with given level, etc.) for the given logger. */
    public static AutoCloseable addAppender(
        String loggerName, Level level, Appender appender, boolean additivity) {
        TemporaryLoggerAppender temporaryAppender = new TemporaryLoggerAppender(loggerName, appender, level, additivity);
        appenders.add(temporaryAppender);
        temporaryAppender.attach();
        // Removing the appender from the list before closing it keeps later reconfigurations from
        // re-attaching it.
        return () -> {
            appenders.remove(temporaryAppender);
            temporaryAppender.close();
        };
    }

    public static Optional<LoggingConfig> getConfig() {
        return Optional.ofNullable(currentConfig);
    }

    public static void setConfig(LoggingConfig config) {
        synchronized (lock) {
            // Equality is by value, so calling applyDefaults twice with unchanged properties
            // leaves log4j untouched.
            if (Objects.equals(config, currentConfig)) {
                return;
            }

            currentConfig = config;
            reconfigure(config);
            routeJulToLog4j();
        }
    }

    private static void reconfigure(LoggingConfig config) {
        // Re-attaching after the new configuration is installed keeps the temporary appenders
        // present in it.
        Configurator.reconfigure(LoggingConfigurationFactory.createConfiguration(config));
        appenders.forEach(TemporaryLoggerAppender::attach);
    }

    // Routes java.util.logging to log4j and restricts the JUL root logger and its handlers to SEVERE
    private static void routeJulToLog4j() {
        // The JDK reads java.util.logging.manager once, when the JUL LogManager is first
        // initialised.
        System.setProperty("java.util.logging.manager", "org.apache.logging.log4j.jul.LogManager");
        System.setProperty("log4j2.julLoggerAdapter", "org.apache.logging.log4j.jul.CoreLoggerAdapter");
        Logger logger = java.util.logging.LogManager.getLogManager().getLogger("");
        Handler[] handlers = logger.getHandlers();
        logger.setLevel(java.util.logging.Level.SEVERE);
        for (Handler handler : handlers) {
            handler.setLevel(java.util.logging.Level.SEVERE);
        }
    }

    private LoggingSetup() {}
}
