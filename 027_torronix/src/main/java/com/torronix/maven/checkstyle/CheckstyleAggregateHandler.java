package com.torronix.maven.checkstyle;

import com.torronix.maven.mojo.property.MojoContext;
import com.torronix.maven.mojo.property.ExecutionHook;
import com.torronix.maven.mojo.property.Reflector;
import com.torronix.maven.mojo.property.TestFramework;

import javax.inject.Inject;

import org.apache.maven.plugin.Mojo;

public class CheckstyleAggregateHandler implements ExecutionHook {

    private static final String legacyAggregateClassName = "org.apache.maven.plugin.checkstyle.CheckstyleAggregateReport";
    private static final String aggregateClassName = "org.apache.maven.plugins.checkstyle.CheckstyleAggregateReport";

    private final CheckstyleExecutionPropertyExtractor executionPropertyExtractor;

    @Inject
    public CheckstyleAggregateHandler(CheckstyleExecutionPropertyExtractor executionPropertyExtractor) {
        this.executionPropertyExtractor = executionPropertyExtractor;
    }

    @Override
    public void apply(MojoContext<Mojo> ctx) {
        String mojoClassName = ctx.getMojo().getClass().getName();
        if (!mojoClassName.equals(legacyAggregateClassName) && !mojoClassName.equals(aggregateClassName)) {
            return;
        }

        if (!TestFramework.CHECKSTYLE.supports(ctx.getExecution().getVersion())) {
            // An unsupported version records a warning that carries the version requirement, and
            // nothing else is declared.
            ctx.propertyBuilder().warn(TestFramework.CHECKSTYLE.describeRequirement());
            return;
        }

        ctx.propertyBuilder().validate();

        this.executionPropertyExtractor.configure(
            ctx,
            Reflector.of(ctx.getMojo()),
            CheckstyleExecutionPropertyExtractor.InputFileStrategy.AGGREGATOR
        );
    }
}
