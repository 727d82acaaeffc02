package com.torronix.maven.checkstyle;

import com.torronix.maven.cache.config.ConfigContext;
import com.torronix.maven.cache.config.MojoConfigurer;
import com.torronix.maven.cache.config.MojoReflector;
import com.torronix.maven.cache.config.SupportedPlugin;

import javax.inject.Inject;

import org.apache.maven.plugin.Mojo;

class CheckstyleReportHandler implements MojoConfigurer {

    private static final String legacyReportClassName = "org.apache.maven.plugin.checkstyle.CheckstyleReport";
    private static final String reportClassName = "org.apache.maven.plugins.checkstyle.CheckstyleReport";

    private final CheckstyleExecutionPropertyExtractor executionPropertyExtractor;

    @Inject
    public CheckstyleReportHandler(CheckstyleExecutionPropertyExtractor executionPropertyExtractor) {
        this.executionPropertyExtractor = executionPropertyExtractor;
    }

    @Override
    public void configure(ConfigContext<Mojo> ctx) {
        String mojoClassName = ctx.getValue().getClass().getName();
        // Both legacy and current package names are matched exactly.
        if (!mojoClassName.equals(legacyReportClassName) && !mojoClassName.equals(reportClassName)) {
            return;
        }

        if (!SupportedPlugin.CHECKSTYLE.isSupportedVersion(ctx.getMojoExecution().getVersion())) {
            // Unsupported versions are recorded in diagnostics and left unconfigured.
            ctx.getDiagnostics().markUnsupported(SupportedPlugin.CHECKSTYLE.getUnsupportedMessage());
            return;
        }

        ctx.getDiagnostics().markSupported();

        ctx.getInputs()
            // ignored
            .ignore("format")
            .ignore("headerFile")
            .ignore("packageNamesFile")
            .ignore("packageNamesLocation")
            .ignore("propertiesFile")
            .ignore("propertiesURL")
            .ignore("suppressionsFile");

        // Inputs come from this mojo's own source, test source and resource properties.
        this.executionPropertyExtractor.configure(
            ctx,
            MojoReflector.of(ctx.getValue()),
            CheckstyleExecutionPropertyExtractor.InputFileStrategy.PROJECT
        );
    }
}
