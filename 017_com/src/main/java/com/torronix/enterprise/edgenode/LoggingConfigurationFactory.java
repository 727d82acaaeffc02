/*
 * Builds a Log4j configuration in code from a LoggingConfig. createConfiguration sets up one
 * shared pattern layout, global marker filters and the root logger. It then gathers console, file
 * and service-loaded decorator appenders into one list and references every one of them from the
 * root logger and from each named logger in config.levels. The named loggers have additivity off,
 * so an event they handle is written once by their own appender references and is not passed up to
 * the root logger as well.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.logging.init.LoggingDecorator;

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

final class LoggingConfigurationFactory {

    public static Configuration createConfiguration(LoggingConfig config) {
        DefaultConfigurationBuilder<BuiltConfiguration> builder = new DefaultConfigurationBuilder<>();
        // WARN limits Log4j's own internal status output to warnings and above.
        builder.setStatusLevel(Level.WARN);

        // Shared by every appender built here: date, level, logger name with package segments
        // shortened, marker, context map, message, exception and a newline, after a leading
        // zero-width space.
        LayoutComponentBuilder patternLayout = builder.newLayout("PatternLayout")
            .addAttribute("pattern", "\u200B%d %p %c{1.} %marker %X %m %ex%n");

        // Each enabled marker adds a configuration-wide MarkerFilter that accepts matching events
        // outright, past logger level checks, and stays neutral for all others so they go through
        // normal filtering.
        for (String m : config.enabledMarkers) {
            builder.add(builder.newFilter("MarkerFilter", Filter.Result.ACCEPT, Filter.Result.NEUTRAL).addAttribute("marker", m));
        }


        // The second argument turns off capture of caller location for the root logger.
        RootLoggerComponentBuilder rootLogger = builder.newRootLogger(config.rootLevel, false);

        ArrayList<AppenderComponentBuilder> consumerAppenders = new ArrayList<>();

        // noStdStreams drops both console appenders, so output then goes only to the file and
        // decorator appenders, if any.
        if (!config.noStdStreams) {
            consumerAppenders.addAll(createConsoleAppenders(builder, patternLayout));
        }

        // A file appender is added only when a log file location was resolved.
        if (config.fileLocation != null) {
            consumerAppenders.add(createFileAppender(builder, patternLayout, config.fileLocation));
        }

        // Decorators may add more appenders; on any loading failure the list is empty and the
        // configuration is still built.
        loadDecorationResults(builder).forEach(decorationResult -> consumerAppenders.addAll(decorationResult.getAppenders()));

        // Each appender has to be added as a component and referenced by name from the root
        // logger, because a reference alone does not define the appender.
        consumerAppenders.forEach(appender -> {
            builder.add(appender);
            rootLogger.add(builder.newAppenderRef(appender.getName()));
        });

        builder.add(rootLogger);

        // Each entry, for example "org.h2" mapped to DEBUG, becomes a non-additive logger at that
        // level that references the same appenders as the root logger.
        config.levels.forEach((loggerName, level) -> {
            LoggerComponentBuilder logger = builder.newLogger(loggerName, level).addAttribute("additivity", "false");
            consumerAppenders.forEach(appender -> logger.add(builder.newAppenderRef(appender.getName())));
            builder.add(logger);
        });

        return builder.build();
    }


    @SuppressFBWarnings(
        value = "INFORMATION_EXPOSURE_THROUGH_AN_ERROR_MESSAGE",
        justification = "This is a local attacker, they already have access to the credentials."
    )
    private static List<LoggingDecorator.DecorationResult> loadDecorationResults(ConfigurationBuilder<BuiltConfiguration> builder) {
        // Each LoggingDecorator found by ServiceLoader is given the builder, and empty results are
        // dropped. The stream is lazy, so failures in lookup, instantiation or decorate all
        // surface inside collect and are caught here. They are printed to stderr, and an empty
        // list is returned.
        try {
            return ServiceLoader.load(LoggingDecorator.class).stream()
                .map(ServiceLoader.Provider::get)
                .map(loggingDecorator -> loggingDecorator.decorate(builder))
                .filter(Optional::isPresent)
                .map(Optional::get)
                .collect(Collectors.toList());
        } catch (Exception | ServiceConfigurationError e) {
            System.err.println("Failed to load and apply logging decorators.");
            e.printStackTrace(System.err);
            return List.of();
        }
    }


    private static AppenderComponentBuilder createFileAppender(
        ConfigurationBuilder<BuiltConfiguration> builder,
        LayoutComponentBuilder patternLayout,
        LogFileLocation fileLocation
    ) {
        // Rollover limits are read from the environment and system properties each time a file
        // appender is built.
        RolloverSettings rolloverSettings = RolloverSettings.fromEnvironment(System.getenv(), System.getProperties());
        String logFileBaseName = fileLocation.baseName;
        String logFilesDirectory = fileLocation.directory;
        // The active file is <directory>/<base>.log. Archives become <base>-<date>-001.log.gz,
        // with the three-digit index growing when the size limit forces more than one roll in a
        // day. A roll happens when the file passes maxRolloverLogSize, or once per day aligned to
        // the day boundary.
        return builder.newAppender("file", "RollingRandomAccessFile")
            .addAttribute("fileName", logFilesDirectory + "/" + logFileBaseName + ".log")
            .addAttribute("filePattern", logFilesDirectory + "/" + logFileBaseName + "-%d{yyyy-MM-dd}-%03i.log.gz")
            .add(patternLayout)
            .addComponent(builder.newComponent("Policies")
                .addComponent(builder.newComponent("SizeBasedTriggeringPolicy")
                    .addAttribute("size", rolloverSettings.maxRolloverLogSize)
                )
                .addComponent(builder.newComponent("TimeBasedTriggeringPolicy")
                    .addAttribute("interval", "1")
                    .addAttribute("modulate", "true")
                )
            )
            .addComponent(builder.newComponent("DefaultRolloverStrategy")
                .addComponent(builder.newComponent("Delete")
                    .addAttribute("basePath", logFilesDirectory)
                    .addAttribute("maxDepth", 1)
                    .addComponent(builder.newComponent("IfFileName").addAttribute("glob", logFileBaseName + "-*.log.gz")
                        .addComponent(builder.newComponent("IfAny")
                            .addComponent(builder.newComponent("IfLastModified")
                                .addAttribute("age", rolloverSettings.maximumLogAge)
                            )
                            .addComponent(builder.newComponent("IfAccumulatedFileSize")
                                .addAttribute("exceeds", rolloverSettings.maxRolloverTotalLogSize)
                            )
                        )
                    )
                )
            );
    }


    private static List<AppenderComponentBuilder> createConsoleAppenders(
        ConfigurationBuilder<BuiltConfiguration> builder,
        LayoutComponentBuilder patternLayout
    ) {
        // The two appenders split events by level, so a normal event reaches one stream. A WARN
        // event carrying the front-end error marker is denied by both and reaches neither stream,
        // while a marked INFO event still goes to stdout.
        return List.of(
            // below WARN goes to stdout
            builder.newAppender("stdout", "Console")
                .addAttribute("target", "SYSTEM_OUT")
                .add(patternLayout)
                .add(builder.newFilter(
                    "ThresholdFilter",
                    Filter.Result.DENY, Filter.Result.ACCEPT
                ).addAttribute(
                    "level", Level.WARN.toString()
                )),
            // WARN (and above) goes to stderr, except events with the front-end error marker
            builder.newAppender("stderr", "Console")
                .addAttribute("target", "SYSTEM_ERR")
                .add(patternLayout)
                .addComponent(builder.newComponent("Filters")
                    .addComponent(builder.newFilter(
                        "MarkerFilter",
                        Filter.Result.DENY, Filter.Result.NEUTRAL
                    ).addAttribute(
                        "marker", LogMarkers.frontendErrorMarker.getName()
                    ))
                    .addComponent(builder.newFilter(
                        "ThresholdFilter",
                        Filter.Result.ACCEPT, Filter.Result.DENY
                    ).addAttribute(
                        "level", Level.WARN.toString()
                    ))
                )
        );
    }

}
