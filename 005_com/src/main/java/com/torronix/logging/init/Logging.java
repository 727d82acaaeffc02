/*
 * Turns a LoggingConfig into a live Log4j configuration and keeps two shared lists: shutdown hooks
 * run when the JVM exits, and appender bindings reattached after each reconfiguration. configure
 * and apply are synchronized, skip work when the new config equals the current one, and also route
 * java.util.logging into Log4j. installShutdownHook, called when CustomContextFactory loads, also
 * registers the Log4j configuration factory.
 */
package com.torronix.logging.init;

import com.torronix.enterprise.buildcachenode.Nullable2;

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

public final class Logging {

    public interface ShutdownHook {
        void execute() throws Exception;
    }

    /**
     * Copy-on-write lists let hooks and bindings be added or removed from any thread while the
     * shutdown thread or a reconfiguration iterates over them.
     */
    private static final List<ShutdownHook> shutdownHooks = new CopyOnWriteArrayList<>();
    private static final List<AppenderBinding> appenderBindings = new CopyOnWriteArrayList<>();

    @Nullable2
    private static volatile LoggingConfig currentConfig;

    static void installShutdownHook() {
        ConfigurationFactory.setConfigurationFactory(new LoggingConfigurationFactory());

        Runtime.getRuntime().addShutdownHook(new Thread("logging-shutdown") {
            @Override
            public void run() {
                // Hooks run in insertion order; a failing hook is logged and the rest still run,
                // and Log4j is shut down only after all of them so hooks can still log.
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

    private Logging() {
        /* Not to be instantiated */
    }

    /**
     * The empty lambda leaves only the builder's defaults: levels from system properties, the
     * environment log file if set, and a WARN root unless a property overrides it.
     */
    public static void resetToDefaults() {
        configure(builder -> {

        });
    }

    public static synchronized void configure(Consumer<? super LoggingConfigurer> config) {
        apply(LoggingConfig.create(config));
    }

    public static AutoCloseable addShutdownHook(ShutdownHook shutdownHook) {
        shutdownHooks.add(shutdownHook);
        // The returned handle removes this hook; closing it again does nothing because the hook is
        // no longer in the list.
        return () -> shutdownHooks.remove(shutdownHook);
    }

    public static AutoCloseable addAppenderBinding(String loggerName, Level level, Appender appender, boolean additivity) {
        AppenderBinding binding = new AppenderBinding(loggerName, appender, level, additivity);
        appenderBindings.add(binding);
        // Attached now and kept in the list so reconfigureLog4j can attach it again after each new
        // configuration.
        binding.attach();
        return () -> {
            appenderBindings.remove(binding);
            binding.close();
        };
    }

    public static Optional<LoggingConfig> currentConfig() {
        return Optional.ofNullable(currentConfig);
    }

    public static synchronized void apply(LoggingConfig config) {
        // An equal config is a no-op, so repeated calls with the same settings neither rebuild
        // Log4j nor reattach bindings.
        if (Objects.equals(config, currentConfig)) {
            return;
        }
        currentConfig = config;
        reconfigureLog4j(config);
        configureJavaUtilLogging();
    }

    private static void reconfigureLog4j(LoggingConfig config) {
        Configurator.reconfigure(LoggingConfigFactory.createConfiguration(config));
        // Bindings are reattached after each reconfiguration
        appenderBindings.forEach(AppenderBinding::attach);
    }

    private static void configureJavaUtilLogging() {
        System.setProperty("java.util.logging.manager", "org.apache.logging.log4j.jul.LogManager");
        System.setProperty("log4j2.julLoggerAdapter", "org.apache.logging.log4j.jul.CoreLoggerAdapter");

        // Limit the java.util.logging root logger and its handlers to SEVERE
        Logger rootLogger = java.util.logging.LogManager.getLogManager().getLogger("");
        Handler[] handlers = rootLogger.getHandlers();
        rootLogger.setLevel(java.util.logging.Level.SEVERE);
        for (Handler handler : handlers) {
            handler.setLevel(java.util.logging.Level.SEVERE);
        }
    }

}
