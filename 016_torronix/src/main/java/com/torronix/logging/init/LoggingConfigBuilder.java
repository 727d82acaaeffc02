/*
 * Translates a LoggingConfig into a Log4j Configuration through the component builder API. Console
 * appenders, the rolling file appender and any appenders from LoggingDecorator services are
 * collected into one list. Each appender is registered with the builder and referenced by the root
 * logger. Every level override then becomes a non-additive logger that references the same full
 * list. Rollover limits are read through RolloverSettings each time the file appender is built.
 */
package com.torronix.logging.init;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;
import java.util.stream.Collectors;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.Filter;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.builder.api.AppenderComponentBuilder;
import org.apache.logging.log4j.core.config.builder.api.ConfigurationBuilder;
import org.apache.logging.log4j.core.config.builder.api.LayoutComponentBuilder;
import org.apache.logging.log4j.core.config.builder.api.LoggerComponentBuilder;
import org.apache.logging.log4j.core.config.builder.api.RootLoggerComponentBuilder;
import org.apache.logging.log4j.core.config.builder.impl.BuiltConfiguration;
import org.apache.logging.log4j.core.config.builder.impl.DefaultConfigurationBuilder;

final class LoggingConfigBuilder {

    public static Configuration createConfiguration(LoggingConfig config) {
        DefaultConfigurationBuilder<BuiltConfiguration> builder = new DefaultConfigurationBuilder<>();
        // Limits Log4j's internal status output to warnings and errors.
        builder.setStatusLevel(Level.WARN);

        // One layout instance is shared by the console and file appenders.
        LayoutComponentBuilder consoleLayout = builder.newLayout("PatternLayout")
            .addAttribute("pattern", "\u200b%d %p %c{1.} %X %m %ex%n");

        // The second argument turns off caller location capture for the root logger.
        RootLoggerComponentBuilder rootLogger = builder.newRootLogger(config.rootLevel, false);
        List<AppenderComponentBuilder> appenders = new ArrayList<>();
        if (!config.noStdStreams) {
            // standard out/err
            appenders.addAll(consoleAppenders(builder, consoleLayout));
        }
        if (config.fileLocation != null) {
            // rolling log file
            appenders.add(fileAppender(builder, consoleLayout, config.fileLocation));
        }

        // Decorators receive this same builder, so they can register their own components before
        // their appenders are wired in below.
        loadDecorators(builder).forEach(decoration ->
            appenders.addAll(decoration.getAppenders())
        );

        // add appenders to builder and root logger
        appenders.forEach(appender -> {
            // An appender must be added to the builder as well as referenced; a reference alone
            // names no appender definition.
            builder.add(appender);
            rootLogger.add(builder.newAppenderRef(appender.getName()));
        });
        builder.add(rootLogger);

        // logger overrides
        config.levels.forEach((name, level) -> {
            LoggerComponentBuilder loggerBuilder = builder.newLogger(name, level)
                // events of this logger are not passed on to the root logger's appenders
                .addAttribute("additivity", "false");
            appenders.forEach(appender ->
                loggerBuilder.add(builder.newAppenderRef(appender.getName()))
            );
            builder.add(loggerBuilder);
        });

        return builder.build();
    }

    /**
     * Loads and applies all {@link LoggingDecorator} services; other than a
     * {@code ServiceConfigurationError}, an {@code Error} is not caught.
     */
    @SuppressFBWarnings(
        value = "INFORMATION_EXPOSURE_THROUGH_AN_ERROR_MESSAGE",
        justification = "This is a local attacker, they already have access to the credentials."
    )
    private static List<LoggingDecorator.DecorationResult> loadDecorators(ConfigurationBuilder<BuiltConfiguration> builder) {
        // If any decorator fails, the results of all decorators are dropped and the configuration
        // is built without decorator appenders.
        try {
            return ServiceLoader.load(LoggingDecorator.class).stream()
                .map(ServiceLoader.Provider::get)
                .map(decorator -> decorator.decorate(builder))
                .filter(Optional::isPresent).map(Optional::get)
                .collect(Collectors.toList());
        } catch (Exception | ServiceConfigurationError ex) {
            // The error is written straight to System.err rather than through a logger.
            System.err.println("Failed to load and apply logging decorators.");
            ex.printStackTrace(System.err);
            return List.of();
        }
    }

    private static AppenderComponentBuilder fileAppender(ConfigurationBuilder<BuiltConfiguration> builder, LayoutComponentBuilder consoleLayout, LogFileLocation logFileLocation) {
        // Read on every call, so changed environment or properties take effect at the next
        // reconfiguration.
        RolloverSettings rolloverSettings = RolloverSettings.fromEnvironment(System.getenv(), System.getProperties());
        String baseName = logFileLocation.baseName;
        String directory = logFileLocation.directory;

        // Example: directory /var/log/app with base name server writes /var/log/app/server.log and
        // rolls to server-<yyyy-MM-dd>-001.log.gz, with the index padded to three digits. A roll
        // happens at the size limit or, with interval 1 on a day-level pattern, at each day
        // boundary; modulate aligns it to that boundary.
        AppenderComponentBuilder debugAppender = builder.newAppender("file", "RollingRandomAccessFile")
            .addAttribute("fileName", directory + "/" + baseName + ".log")
            .addAttribute("filePattern", directory + "/" + baseName + "-%d{yyyy-MM-dd}-%03i.log.gz")
            .add(consoleLayout)
            .addComponent(
                builder.newComponent("Policies")
                    .addComponent(
                        builder.newComponent("SizeBasedTriggeringPolicy")
                            .addAttribute("size", rolloverSettings.logSize)
                    )
                    .addComponent(
                        builder.newComponent("TimeBasedTriggeringPolicy")
                            .addAttribute("interval", "1")
                            .addAttribute("modulate", "true")
                    )
            )
            .addComponent(
                builder.newComponent("DefaultRolloverStrategy")
                    .addComponent(
                        builder.newComponent("Delete")
                            .addAttribute("basePath", directory)
                            .addAttribute("maxDepth", 1)
                            .addComponent(builder.newComponent("IfFileName").addAttribute("glob", baseName + "-*.log.gz")
                                .addComponent(
                                    builder.newComponent("IfAny")
                                        .addComponent(builder.newComponent("IfLastModified").addAttribute("age", rolloverSettings.logAge))
                                        .addComponent(builder.newComponent("IfAccumulatedFileSize").addAttribute("exceeds", rolloverSettings.totalLogSize))
                                )
                            )
                    )
            );

        return debugAppender;
    }

    /**
     * The two ThresholdFilters are complementary at WARN, so every event goes to exactly one
     * stream: INFO and below to stdout, WARN and above to stderr.
     */
    private static List<AppenderComponentBuilder> consoleAppenders(ConfigurationBuilder<BuiltConfiguration> builder, LayoutComponentBuilder consoleLayout) {
        AppenderComponentBuilder stdout = builder.newAppender("stdout", "Console")
            .addAttribute("target", "SYSTEM_OUT")
            .add(consoleLayout)
            .add(builder.newFilter("ThresholdFilter", Filter.Result.DENY, Filter.Result.ACCEPT).addAttribute("level", Level.WARN.toString())); // info and below

        AppenderComponentBuilder stderr = builder.newAppender("stderr", "Console")
            .addAttribute("target", "SYSTEM_ERR")
            .add(consoleLayout)
            .add(builder.newFilter("ThresholdFilter", Filter.Result.ACCEPT, Filter.Result.DENY).addAttribute("level", Level.WARN.toString())); // warn and above

        return List.of(stdout, stderr);
    }

}
