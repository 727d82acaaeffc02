package com.torronix.maven.checkstyle;

import com.torronix.maven.cache.config.ConfigContext;
import com.torronix.maven.cache.config.MojoConfigurer;
import com.torronix.maven.cache.config.MojoReflector;
import com.torronix.maven.cache.config.SupportedPlugin;

import javax.inject.Inject;

import org.apache.maven.plugin.Mojo;

/**
 * Configures the aggregate report, whose sources and resources come from every reactor project.
 */
public class CheckstyleAggregateHandler implements MojoConfigurer {

    private static final String legacyAggregateClassName = "org.apache.maven.plugin.checkstyle.CheckstyleAggregateReport";
    private static final String aggregateClassName = "org.apache.maven.plugins.checkstyle.CheckstyleAggregateReport";

    private final CheckstyleExecutionPropertyExtractor executionPropertyExtractor;

    @Inject
    public CheckstyleAggregateHandler(CheckstyleExecutionPropertyExtractor executionPropertyExtractor) {
        this.executionPropertyExtractor = executionPropertyExtractor;
    }

    @Override
    public void configure(ConfigContext<Mojo> ctx) {
        String mojoClassName = ctx.getValue().getClass().getName();
        // Exact class-name match, so subclasses of the aggregate report are not handled here.
        if (!mojoClassName.equals(legacyAggregateClassName) && !mojoClassName.equals(aggregateClassName)) {
            return;
        }

        if (!SupportedPlugin.CHECKSTYLE.isSupportedVersion(ctx.getMojoExecution().getVersion())) {
            // Marks the execution unsupported so diagnostics can report the reason instead of
            // silently skipping.
            ctx.getDiagnostics().markUnsupported(SupportedPlugin.CHECKSTYLE.getUnsupportedMessage());
            return;
        }

        ctx.getDiagnostics().markSupported();

        // AGGREGATOR collects source roots and resources across the reactor rather than from this
        // mojo's own properties.
        this.executionPropertyExtractor.configure(
            ctx,
            MojoReflector.of(ctx.getValue()),
            CheckstyleExecutionPropertyExtractor.InputFileStrategy.AGGREGATOR
        );
    }
}
