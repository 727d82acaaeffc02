package com.torronix.maven.checkstyle;

import com.torronix.maven.cache.config.ClassNameMatcher;
import com.torronix.maven.cache.config.ConfigContext;
import com.torronix.maven.cache.config.MojoConfigurer;
import com.torronix.maven.cache.config.MojoReflector;
import com.torronix.maven.cache.config.SupportedPlugin;

import java.io.File;

import javax.inject.Inject;

import org.apache.maven.plugin.Mojo;

class AbstractReportHandler implements MojoConfigurer {

    private static final String legacyReportClassName = "org.apache.maven.plugin.checkstyle.AbstractCheckstyleReport";
    private static final String reportClassName = "org.apache.maven.plugins.checkstyle.AbstractCheckstyleReport";

    private final InlineRulesPropertyExtractor inlineRulesExtractor;

    @Inject
    public AbstractReportHandler(InlineRulesPropertyExtractor inlineCheckstyleRulesPropertyExtractor) {
        this.inlineRulesExtractor = inlineCheckstyleRulesPropertyExtractor;
    }

    @Override
    public void configure(ConfigContext<Mojo> ctx) {
        Class<? extends Mojo> mojoClass = ctx.getValue().getClass();
        if (!ClassNameMatcher.matches(legacyReportClassName, mojoClass) && !ClassNameMatcher.matches(reportClassName, mojoClass)) {
            return;
        }

        // Unlike the other handlers, an unsupported version returns without marking diagnostics
        // unsupported.
        if (!SupportedPlugin.CHECKSTYLE.isSupportedVersion(ctx.getMojoExecution().getVersion())) {
            return;
        }

        MojoReflector reflector = MojoReflector.of(ctx.getValue());

        ctx.log("skip");

        ctx.getDiagnostics()
            .addLabel("outputFile")
            .addLabel("useFile")
            .markSupported();

        ctx.getInputs()
            .ignore("mojoExecution")
            .ignore("plugin")
            .addLabel("enableRSS")
            .addLabel("enableFilesSummary")
            .addLabel("enableRulesSummary")
            .addLabel("enableSeveritySummary")
            .addLabel("treeWalkerNames")
            .configureType("linkXRef", Boolean.class, linkXRef -> {
                // When cross-references are linked, xrefLocation is recorded as a forward-slash
                // path relative to reportOutputDirectory, and only if it exists; e.g. output
                // /p/site and xref /p/site/xref give "xref".
                if (linkXRef) {
                    // the xref location is tracked relative to the report output directory
                    reflector.property("xrefLocation", File.class)
                        .filter(File::exists)
                        .map(xrefLocation -> {
                            File outputDirectory = reflector.property("reportOutputDirectory", File.class).get();
                            return outputDirectory.getAbsoluteFile().toPath().relativize(xrefLocation.getAbsoluteFile().toPath());
                        })
                        .map(relative -> relative.toString().replace(File.separatorChar, '/'))
                        .applyTo(ctx.getInputs());
                } else {
                    // Without linking, the xref location cannot affect the report, so it is left
                    // out of the inputs.
                    ctx.getInputs().ignore("xrefLocation");
                }
            });

        // Runs after the input labels above so inline rules are added to the same inputs.
        this.inlineRulesExtractor.extract(ctx, reflector);
    }
}
