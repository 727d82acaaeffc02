package com.torronix.maven.checkstyle;

import com.torronix.maven.cache.config.ConfigContext;
import com.torronix.maven.cache.config.MojoConfigurer;
import com.torronix.maven.cache.config.MojoReflector;
import com.torronix.maven.cache.config.SupportedPlugin;
import com.torronix.maven.core.cache.fingerprint.ConfigMode;

import javax.inject.Inject;

import org.apache.maven.plugin.Mojo;

/**
 * Configures the check mojo; its inputs depend on whether execution is skipped.
 */
class CheckstyleViolationCheckHandler implements MojoConfigurer {

    private static final String legacyCheckClassName = "org.apache.maven.plugin.checkstyle.CheckstyleViolationCheckMojo";
    private static final String checkClassName = "org.apache.maven.plugins.checkstyle.CheckstyleViolationCheckMojo";

    private final InlineRulesPropertyExtractor inlineRulesExtractor;
    private final CheckstyleExecutionPropertyExtractor executionPropertyExtractor;

    @Inject
    CheckstyleViolationCheckHandler(InlineRulesPropertyExtractor inlineCheckstyleRulesPropertyExtractor, CheckstyleExecutionPropertyExtractor executionPropertyExtractor) {
        this.inlineRulesExtractor = inlineCheckstyleRulesPropertyExtractor;
        this.executionPropertyExtractor = executionPropertyExtractor;
    }

    @Override
    public void configure(ConfigContext<Mojo> ctx) {
        String mojoClassName = ctx.getValue().getClass().getName();
        if (!mojoClassName.equals(legacyCheckClassName) && !mojoClassName.equals(checkClassName)) {
            return;
        }

        // Version is checked before any input is declared so unsupported executions get no partial
        // configuration.
        if (!SupportedPlugin.CHECKSTYLE.isSupportedVersion(ctx.getMojoExecution().getVersion())) {
            ctx.getDiagnostics().markUnsupported(SupportedPlugin.CHECKSTYLE.getUnsupportedMessage());
            return;
        }

        ctx.getDiagnostics().markSupported();

        MojoReflector reflector = MojoReflector.of(ctx.getValue());

        ctx.log("skip");

        // Console logging flags only change log output, so they are left out of the inputs.
        ctx.getInputs().ignore("logViolationsToConsole")
            .ignore("logViolationCountToConsole")
            .ignore("plugin")
            .ignore("mojoExecution")
            .ignore("project")
            .addLabel("failOnViolation")
            .addLabel("maxAllowedViolations")
            .addLabel("violationIgnore")
            .addLabel("violationSeverity")
            .configureType("skipExec", Boolean.class, skipExec -> {
                // When skipped, only the output format matters and every execution-related
                // property is ignored, so changes to unused settings do not alter the inputs.
                if (skipExec) {
                    writeSkippedOutput(ctx);
                    clearExecutionProperties(ctx);
                } else {
                    // Inline rules are extracted before the shared extractor configures the
                    // execution.
                    this.inlineRulesExtractor.extract(ctx, reflector);
                    this.executionPropertyExtractor.configure(ctx, reflector, CheckstyleExecutionPropertyExtractor.InputFileStrategy.PROJECT);
                }
            });
    }

    private void writeSkippedOutput(ConfigContext<Mojo> ctx) {
        // outputFile is dropped from the output-file label when skipped.
        ctx.getInputs().addLabel("outputFileFormat")
            .removeLabel("outputFile")
            .withDisposition(ConfigMode.DEFAULT);
    }

    /**
     * Must cover every property the non-skipped branch declares, or it would stay unaccounted for
     * when skipping.
     */
    private void clearExecutionProperties(ConfigContext<Mojo> ctx) {
        ctx.getInputs()
            .ignore("consoleOutput")
            .ignore("useFile")
            .ignore("cacheFile")
            .ignore("rulesFiles")
            // execution
            .ignore("encoding")
            .ignore("suppressionsFileExpression")
            .ignore("omitIgnoredModules")
            .ignore("failsOnError")
            .ignore("propertyExpansion").ignore("includes").ignore("excludes")
            .ignore("resourceIncludes").ignore("resourceExcludes")
            // inlined rules
            .ignore("checkstyleRulesHeader")
            .ignore("checkstyleRules")
            // sources and resources
            .ignore("sourceDirectory")
            .ignore("sourceDirectories")
            .ignore("includeTestSourceDirectory")
            .ignore("testSourceDirectory")
            .ignore("testSourceDirectories")
            .ignore("includeResources")
            .ignore("resources")
            .ignore("includeTestResources")
            .ignore("testResources")
            // config locations
            .ignore("configLocation")
            .ignore("suppressionsLocation")
            .ignore("propertiesLocation")
            .ignore("headerLocation");
    }
}
