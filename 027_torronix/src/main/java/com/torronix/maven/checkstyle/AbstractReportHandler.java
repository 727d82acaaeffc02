package com.torronix.maven.checkstyle;

import com.torronix.maven.mojo.property.ClassNameMatcher;
import com.torronix.maven.mojo.property.MojoContext;
import com.torronix.maven.mojo.property.ExecutionHook;
import com.torronix.maven.mojo.property.Reflector;
import com.torronix.maven.mojo.property.TestFramework;

import java.io.File;

import javax.inject.Inject;

import org.apache.maven.plugin.Mojo;

class AbstractReportHandler implements ExecutionHook {

    private static final String legacyReportClassName = "org.apache.maven.plugin.checkstyle.AbstractCheckstyleReport";
    private static final String reportClassName = "org.apache.maven.plugins.checkstyle.AbstractCheckstyleReport";

    private final InlineRulesPropertyExtractor inlineRulesExtractor;

    @Inject
    public AbstractReportHandler(InlineRulesPropertyExtractor inlineCheckstyleRulesPropertyExtractor) {
        this.inlineRulesExtractor = inlineCheckstyleRulesPropertyExtractor;
    }

    @Override
    public void apply(MojoContext<Mojo> ctx) {
        Class<? extends Mojo> mojoClass = ctx.getMojo().getClass();
        if (!ClassNameMatcher.hasAncestorNamed(legacyReportClassName, mojoClass) && !ClassNameMatcher.hasAncestorNamed(reportClassName, mojoClass)) {
            return;
        }

        // An unsupported plugin version returns here without any warning and before any property
        // is declared.
        if (!TestFramework.CHECKSTYLE.supports(ctx.getExecution().getVersion())) {
            return;
        }

        // A single reflector is created here; the linkXRef callback below captures it, and it is
        // also passed to the inline rules extractor.
        Reflector reflector = Reflector.of(ctx.getMojo());

        ctx.ignore("skip");

        ctx.propertyBuilder()
            .require("outputFile")
            .require("useFile")
            .validate();

        ctx.builder()
            .excludes("mojoExecution")
            .excludes("plugin")
            .property("enableRSS")
            .property("enableFilesSummary")
            .property("enableRulesSummary")
            .property("enableSeveritySummary")
            .property("treeWalkerNames")
            .propertyOf("linkXRef", Boolean.class, linkXRef -> {
                if (linkXRef) {
                    // the xref location is tracked relative to the report output directory
                    reflector.getProperty("xrefLocation", File.class)
                        .filter(File::exists)
                        .map(xrefLocation -> {
                            File outputDirectory = reflector.getProperty("reportOutputDirectory", File.class).getRequired();
                            // Both paths are made absolute before relativizing. For example,
                            // output directory /p/target/site and xref /p/target/xref give
                            // ../xref. The separator is then turned into '/', so Windows and Unix
                            // builds record the same string.
                            return outputDirectory.getAbsoluteFile().toPath().relativize(xrefLocation.getAbsoluteFile().toPath());
                        })
                        .map(relative -> relative.toString().replace(File.separatorChar, '/'))
                        .applyTo(ctx.builder());
                } else {
                    // With linking off, xrefLocation is declared excluded instead of being read.
                    ctx.builder().excludes("xrefLocation");
                }
            });

        // Runs last, after the builder calls above, with the same reflector.
        this.inlineRulesExtractor.extract(ctx, reflector);
    }
}
