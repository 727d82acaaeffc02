package com.torronix.logging.init;

import com.torronix.nullability.Nullable;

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
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.ConfigurationFactory;
import org.apache.logging.log4j.core.config.Configurator;
import org.slf4j.LoggerFactory;

/**
 * Overrides the default log4j logging configuration and redirects all java.util.logging logging.
 * <p>
 * You can configure GE's default logging with the following system properties:
 * <ul>
 *     <li>logging.level.&lt;logger>: logging level for the specified logger, defaults to {@code INFO}</li>
 *     <li>logging.maxRolloverAge: maximum log rollover age, defaults to {@code 30d}</li>
 *     <li>logging.maxRolloverTotalLogSize: maximum total size of all rolled log files, defaults to {@code 100MB}</li>
 *     <li>logging.maxRolloverLogSize: size at which a log is rolled, defaults to {@code 95MB}</li>
 * </ul>
 */
public final class Logging {

    /**
     * Copy-on-write lists let the shutdown thread and reconfigure iterate while hooks or appenders
     * are registered.
     */
    private static final List<ShutdownHook> shutdownHooks = new CopyOnWriteArrayList<>();
    private static final List<LoggerAppender> appenders = new CopyOnWriteArrayList<>();

    /**
     * The field is written under the class lock and is volatile, so currentConfig, which reads it
     * without the lock, sees the latest value.
     */
    @Nullable
    private static volatile LoggingConfig activeConfig;

    /**
     * For internal use only, do not call directly.
     */
    static void install() {
        ConfigurationFactory.setConfigurationFactory(new LoggingConfigurationFactory());
        Runtime.getRuntime().addShutdownHook(new Thread("logging-shutdown") {
            @Override
            public void run() {
                // Each hook's failure is logged and skipped, so later hooks still run before Log4j
                // shuts down.
                for (ShutdownHook shutdownHook : shutdownHooks) {
                    try {
                        shutdownHook.execute();
                    } catch (Throwable e) {
                        LoggerFactory.getLogger(Logging.class).warn("Error during shutdown", e);
                    }
                }

                LogManager.shutdown();
            }
        });
    }

    /**
     * Installs the GE default configuration.
     */
    public static void configureDefaults() {
        configure(options -> {
        });
    }

    /**
     * Installs a new configuration.
     */
    public static synchronized void configure(Consumer<? super LoggingOptions> config) {
        apply(LoggingConfig.create(config));
    }

    /**
     * Registers a hook that will be invoked once the application is shutting down.
     */
    public static AutoCloseable registerShutdownHook(ShutdownHook shutdownHook) {
        shutdownHooks.add(shutdownHook);
        return () -> shutdownHooks.remove(shutdownHook);
    }

    /**
     * Attach a new appender to the given logger and keep track of it for reconfigurations.
     *
     * @param loggerName name of the logger to which the appender will be attached, or "root" to attach to the root logger
     * @param level      max log level for the logger (inclusive i.e. up to and including)
     * @param appender   the appender to attach
     * @param additivity true if the events logged by this logger are passed to the parent loggers
     */
    public static AutoCloseable attachAppender(String loggerName, Level level, Appender appender, boolean additivity) {
        // when the logging configuration is changed the appender is removed, so we need to re-add
        LoggerAppender loggerAppender = new LoggerAppender(loggerName, appender, level, additivity);
        appenders.add(loggerAppender);

        // The appender is tracked before it is attached, so a reconfigure happening at the same
        // time re-attaches it too.
        loggerAppender.attach();
        return () -> {
            appenders.remove(loggerAppender);
            loggerAppender.close();
        };
    }

    /**
     * The installed configuration, only available if {@link #configure(Consumer)} or {@link #configureDefaults()} has
     * been explicitly called.
     */
    public static Optional<LoggingConfig> currentConfig() {
        return Optional.ofNullable(activeConfig);
    }

    /**
     * Installs a given configuration.
     */
    public static synchronized void apply(LoggingConfig config) {
        // An equal config is skipped, so repeat calls do not rebuild the configuration or remove
        // attached appenders.
        if (Objects.equals(config, activeConfig)) {
            return;
        }
        activeConfig = config;
        reconfigure(config);
        redirectJulLogging();
    }

    private static void reconfigure(LoggingConfig config) {
        Configuration configuration = LoggingConfigBuilder.createConfiguration(config);
        // Reconfiguring drops the appenders that were attached at runtime, so they have to be
        // attached again.
        Configurator.reconfigure(configuration);
        // re-add all previously added appenders after re-configuring log4j
        appenders.forEach(LoggerAppender::attach);
    }

    private static void redirectJulLogging() {
        // This property only takes effect if the JUL LogManager has not been created yet.
        System.setProperty("java.util.logging.manager", "org.apache.logging.log4j.jul.LogManager");

        Logger rootLogger = java.util.logging.LogManager.getLogManager().getLogger("");
        Handler[] handlers = rootLogger.getHandlers();
        // Only SEVERE passes through the existing JUL root handlers.
        rootLogger.setLevel(java.util.logging.Level.SEVERE);
        for (Handler handler : handlers) {
            handler.setLevel(java.util.logging.Level.SEVERE);
        }
    }

    private Logging() {
    }

    public interface ShutdownHook {
        void execute() throws Exception;
    }

}
