package com.torronix.maven.checkstyle;

import com.torronix.maven.mojo.property.MojoContext;
import com.torronix.maven.mojo.property.ExecutionHook;
import com.torronix.maven.mojo.property.Reflector;
import com.torronix.maven.mojo.property.TestFramework;

import javax.inject.Inject;

import org.apache.maven.plugin.Mojo;

class CheckstyleReportHandler implements ExecutionHook {

    private static final String legacyReportClassName = "org.apache.maven.plugin.checkstyle.CheckstyleReport";
    private static final String reportClassName = "org.apache.maven.plugins.checkstyle.CheckstyleReport";

    private final CheckstyleExecutionPropertyExtractor executionPropertyExtractor;

    @Inject
    public CheckstyleReportHandler(CheckstyleExecutionPropertyExtractor executionPropertyExtractor) {
        this.executionPropertyExtractor = executionPropertyExtractor;
    }

    @Override
    public void apply(MojoContext<Mojo> ctx) {
        String mojoClassName = ctx.getMojo().getClass().getName();
        if (!mojoClassName.equals(legacyReportClassName) && !mojoClassName.equals(reportClassName)) {
            return;
        }

        if (!TestFramework.CHECKSTYLE.supports(ctx.getExecution().getVersion())) {
            // An unsupported version records only the requirement warning, and nothing else is
            // declared.
            ctx.propertyBuilder().warn(TestFramework.CHECKSTYLE.describeRequirement());
            return;
        }

        ctx.propertyBuilder().validate();

        // These exclusions are declared before configure, which then declares the checker
        // settings, sources, resources and locations.
        ctx.builder()
            // ignored
            .excludes("format")
            .excludes("headerFile")
            .excludes("packageNamesFile")
            .excludes("packageNamesLocation")
            .excludes("propertiesFile")
            .excludes("propertiesURL")
            .excludes("suppressionsFile");

        this.executionPropertyExtractor.configure(
            ctx,
            Reflector.of(ctx.getMojo()),
            CheckstyleExecutionPropertyExtractor.InputFileStrategy.PROJECT
        );
    }
}
