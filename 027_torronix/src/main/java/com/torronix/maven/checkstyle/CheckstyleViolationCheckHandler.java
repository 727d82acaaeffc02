package com.torronix.maven.checkstyle;

import com.torronix.maven.mojo.property.MojoContext;
import com.torronix.maven.mojo.property.ExecutionHook;
import com.torronix.maven.mojo.property.Reflector;
import com.torronix.maven.mojo.property.TestFramework;
import com.torronix.maven.caching.goal.PredefinedNormalization;

import javax.inject.Inject;

import org.apache.maven.plugin.Mojo;

class CheckstyleViolationCheckHandler implements ExecutionHook {

    private static final String legacyCheckClassName = "org.apache.maven.plugin.checkstyle.CheckstyleViolationCheckMojo";
    private static final String checkClassName = "org.apache.maven.plugins.checkstyle.CheckstyleViolationCheckMojo";

    /**
     * Both extractors are used only in the branch where skipExec is false.
     */
    private final InlineRulesPropertyExtractor inlineRulesExtractor;
    private final CheckstyleExecutionPropertyExtractor executionPropertyExtractor;

    @Inject
    CheckstyleViolationCheckHandler(InlineRulesPropertyExtractor inlineCheckstyleRulesPropertyExtractor, CheckstyleExecutionPropertyExtractor executionPropertyExtractor) {
        this.inlineRulesExtractor = inlineCheckstyleRulesPropertyExtractor;
        this.executionPropertyExtractor = executionPropertyExtractor;
    }

    @Override
    public void apply(MojoContext<Mojo> ctx) {
        String mojoClassName = ctx.getMojo().getClass().getName();
        if (!mojoClassName.equals(legacyCheckClassName) && !mojoClassName.equals(checkClassName)) {
            return;
        }

        if (!TestFramework.CHECKSTYLE.supports(ctx.getExecution().getVersion())) {
            ctx.propertyBuilder().warn(TestFramework.CHECKSTYLE.describeRequirement());
            return;
        }

        ctx.propertyBuilder().validate();

        Reflector reflector = Reflector.of(ctx.getMojo());

        ctx.ignore("skip");

        // These console and context properties are excluded in both branches, and the four
        // violation settings are always recorded.
        ctx.builder().excludes("logViolationsToConsole")
            .excludes("logViolationCountToConsole")
            .excludes("plugin")
            .excludes("mojoExecution")
            .excludes("project")
            .property("failOnViolation")
            .property("maxAllowedViolations")
            .property("violationIgnore")
            .property("violationSeverity")
            .propertyOf("skipExec", Boolean.class, skipExec -> {
                // With skipExec true, sources, resources and config locations are not declared as
                // inputs in this branch.
                if (skipExec) {
                    writeSkippedOutput(ctx);
                    clearExecutionProperties(ctx);
                } else {
                    this.inlineRulesExtractor.extract(ctx, reflector);
                    this.executionPropertyExtractor.configure(ctx, reflector, CheckstyleExecutionPropertyExtractor.InputFileStrategy.PROJECT);
                }
            });
    }

    private void writeSkippedOutput(MojoContext<Mojo> ctx) {
        // The output file is declared an input with classpath normalization, together with its
        // format property.
        ctx.builder().property("outputFileFormat")
            .includes("outputFile")
            .normalizeWith(PredefinedNormalization.CLASSPATH);
    }

    private void clearExecutionProperties(MojoContext<Mojo> ctx) {
        ctx.builder()
            .excludes("consoleOutput")
            .excludes("useFile")
            .excludes("cacheFile")
            .excludes("rulesFiles")
            // execution
            .excludes("encoding")
            .excludes("suppressionsFileExpression")
            .excludes("omitIgnoredModules")
            .excludes("failsOnError")
            .excludes("propertyExpansion").excludes("includes").excludes("excludes")
            .excludes("resourceIncludes").excludes("resourceExcludes")
            // inlined rules
            .excludes("checkstyleRulesHeader")
            .excludes("checkstyleRules")
            // sources and resources
            .excludes("sourceDirectory")
            .excludes("sourceDirectories")
            .excludes("includeTestSourceDirectory")
            .excludes("testSourceDirectory")
            .excludes("testSourceDirectories")
            .excludes("includeResources")
            .excludes("resources")
            .excludes("includeTestResources")
            .excludes("testResources")
            // config locations
            .excludes("configLocation")
            .excludes("suppressionsLocation")
            .excludes("propertiesLocation")
            .excludes("headerLocation");
    }
}
