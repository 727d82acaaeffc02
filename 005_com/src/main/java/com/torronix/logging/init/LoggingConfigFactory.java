/*
 * Translates a LoggingConfig into a programmatically built Log4j Configuration: two console
 * appenders split by level, an optional rolling file appender, and extra appenders from
 * LoggingDecorator services found through ServiceLoader. Every appender is referenced by the root
 * logger and by one non-additive logger per configured level. Rollover limits for the file come
 * from RolloverSettings, read from the environment and system properties on each build.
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

final class LoggingConfigFactory {

    public static Configuration createConfiguration(LoggingConfig config) {
        DefaultConfigurationBuilder<BuiltConfiguration> builder = new DefaultConfigurationBuilder<>();
        // WARN limits Log4j's own status messages during configuration to warnings and worse.
        builder.setStatusLevel(Level.WARN);

        // One layout shared by all built-in appenders; it prints date, level, the logger name with
        // package segments abbreviated by {1.}, the context map via %X, the message and any
        // exception.
        LayoutComponentBuilder patternLayout = builder.newLayout("PatternLayout")
            .addAttribute("pattern", "\u200b%d %p %c{1.} %X %m %ex%n");

        // The false argument turns off caller location capture, which the layout does not print
        // anyway.
        RootLoggerComponentBuilder rootLogger = builder.newRootLogger(config.rootLevel, false);

        List<AppenderComponentBuilder> appenders = new ArrayList<>();
        if (!config.noStdStreams) {
            appenders.addAll(consoleAppenders(builder, patternLayout));
        }
        if (config.fileLocation != null) {
            appenders.add(fileAppender(builder, patternLayout, config.fileLocation));
        }
        // Decorator appenders are added after console and file ones, so the root and every level
        // logger reference them too; a decorator returning empty adds nothing.
        loadDecorators(builder).forEach(result -> appenders.addAll(result.getAppenders()));

        // Add the appenders to the configuration and to the root logger
        appenders.forEach(appender -> {
            builder.add(appender);
            rootLogger.add(builder.newAppenderRef(appender.getName()));
        });
        builder.add(rootLogger);

        // Add a non-additive logger for each configured logger level, writing to all appenders
        config.levels.forEach((name, level) -> {
            // Additivity false stops events from also reaching the root's appenders; since this
            // logger references every appender itself, each event is written once per appender
            // instead of twice.
            LoggerComponentBuilder loggerBuilder = builder.newLogger(name, level)
                .addAttribute("additivity", "false");
            appenders.forEach(appender -> loggerBuilder.add(builder.newAppenderRef(appender.getName())));
            builder.add(loggerBuilder);
        });
        return builder.build();
    }

    @SuppressFBWarnings(value = "INFORMATION_EXPOSURE_THROUGH_AN_ERROR_MESSAGE", justification = "This is a local attacker, they already have access to the credentials.")
    private static List<LoggingDecorator.DecorationResult> loadDecorators(ConfigurationBuilder<BuiltConfiguration> builder) {
        try {
            // Each provider is instantiated and handed the same builder, and only present results
            // are kept.
            return ServiceLoader.load(LoggingDecorator.class).stream()
                .map(ServiceLoader.Provider::get)
                .map(decorator -> decorator.decorate(builder))
                .filter(Optional::isPresent)
                .map(Optional::get)
                .collect(Collectors.toList());
        } catch (Exception | ServiceConfigurationError e) {
            // A failure anywhere in loading or decorating drops all decorator appenders for this
            // build; the error goes to System.err and the configuration continues without them.
            System.err.println("Failed to load and apply logging decorators.");
            e.printStackTrace(System.err);
            return List.of();
        }
    }

    private static AppenderComponentBuilder fileAppender(
        ConfigurationBuilder<BuiltConfiguration> builder,
        LayoutComponentBuilder patternLayout,
        LogFileLocation location
    ) {
        // Read on every call, so changed environment or system properties take effect at the next
        // reconfiguration.
        RolloverSettings rolloverSettings = RolloverSettings.fromEnvironment(System.getenv(), System.getProperties());
        String baseName = location.baseName;
        String directory = location.directory;
        // With directory /var/log and base name app, output goes to /var/log/app.log and rolls
        // into app-<date>-001.log.gz, app-<date>-002.log.gz and so on; a roll happens when the
        // size limit is exceeded or the day changes, since interval 1 counts in days, the smallest
        // unit of the date pattern, aligned to the boundary by modulate.
        AppenderComponentBuilder appender = builder.newAppender("file", "RollingRandomAccessFile")
            .addAttribute("fileName", directory + "/" + baseName + ".log")
            .addAttribute("filePattern", directory + "/" + baseName + "-%d{yyyy-MM-dd}-%03i.log.gz")
            .add(patternLayout)
            .addComponent(builder.newComponent("Policies")
                .addComponent(builder
                    .newComponent("SizeBasedTriggeringPolicy")
                    .addAttribute("size", rolloverSettings.maxRolloverLogSize)
                )
                .addComponent(builder
                    .newComponent("TimeBasedTriggeringPolicy")
                    .addAttribute("interval", "1")
                    .addAttribute("modulate", "true")
                )
            )
            .addComponent(builder
                .newComponent("DefaultRolloverStrategy")
                .addComponent(builder.newComponent("Delete")
                    .addAttribute("basePath", directory)
                    .addAttribute("maxDepth", 1)
                    .addComponent(builder.newComponent("IfFileName")
                        .addAttribute("glob", baseName + "-*.log.gz")
                        .addComponent(builder.newComponent("IfAny")
                            .addComponent(builder.newComponent("IfLastModified")
                                .addAttribute("age", rolloverSettings.maxRolloverLogAge)
                            )
                            .addComponent(builder.newComponent("IfAccumulatedFileSize")
                                .addAttribute("exceeds", rolloverSettings.maxRolloverTotalLogSize)
                            )
                        )
                    )
                )
            );
        // At each rollover the Delete action looks only in the directory itself (maxDepth 1) at
        // archives matching baseName-*.log.gz and removes those older than the age limit or those
        // reached once the accumulated archive size exceeds the total limit.
        return appender;
    }

    private static List<AppenderComponentBuilder> consoleAppenders(
        ConfigurationBuilder<BuiltConfiguration> builder,
        LayoutComponentBuilder patternLayout
    ) {
        // ThresholdFilter with DENY on match sends only events below WARN to stdout, while
        // stderr's ACCEPT on match takes WARN and worse, so each event reaches exactly one stream:
        // INFO goes to stdout, ERROR to stderr.
        AppenderComponentBuilder stdOut = builder.newAppender("stdout", "Console")
            .addAttribute("target", "SYSTEM_OUT")
            .add(patternLayout)
            .add(builder
                .newFilter("ThresholdFilter", Filter.Result.DENY, Filter.Result.ACCEPT)
                .addAttribute("level", Level.WARN.toString())
            );
        AppenderComponentBuilder stdErr = builder.newAppender("stderr", "Console")
            .addAttribute("target", "SYSTEM_ERR")
            .add(patternLayout)
            .add(builder
                .newFilter("ThresholdFilter", Filter.Result.ACCEPT, Filter.Result.DENY)
                .addAttribute("level", Level.WARN.toString())
            );
        return List.of(stdOut, stdErr);
    }
}
