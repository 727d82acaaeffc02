package com.torronix.maven.reporting.checkstyle;

import com.torronix.maven.core.caching.mojos.support.ConfigurationContext;
import com.torronix.maven.core.caching.mojos.support.MojoClassChecks;
import com.torronix.maven.core.caching.mojos.support.MojoReportCustomizer;
import com.torronix.maven.core.caching.mojos.support.ReflectiveAccessor;
import com.torronix.maven.core.caching.mojos.support.ReportType;

import java.io.File;

import javax.inject.Inject;

import org.apache.maven.plugin.Mojo;

class CheckstyleReportCustomizer implements MojoReportCustomizer {

    private static final String LEGACY_CHECKSTYLE_REPORT_CLASS = "org.apache.maven.plugin.checkstyle.AbstractCheckstyleReport";
    private static final String CHECKSTYLE_REPORT_CLASS = "org.apache.maven.plugins.checkstyle.AbstractCheckstyleReport";

    private final CheckstyleRulesPropertyExtractor checkstyleRulesExtractor;

    @Inject
    public CheckstyleReportCustomizer(CheckstyleRulesPropertyExtractor checkstyleRulesExtractor) {
        this.checkstyleRulesExtractor = checkstyleRulesExtractor;
    }

    @Override
    public void configure(ConfigurationContext<Mojo> ctx) {
        Class<? extends Mojo> mojoClass = ctx.getValue().getClass();
        // Both the older and the newer package name of the report base class are accepted. Any
        // other mojo returns with nothing registered.
        if (!MojoClassChecks.isSubtypeOf(LEGACY_CHECKSTYLE_REPORT_CLASS, mojoClass) &&
            !MojoClassChecks.isSubtypeOf(CHECKSTYLE_REPORT_CLASS, mojoClass)) {
            return;
        }

        // An unsupported plugin version returns without registering anything and without disabling
        // caching.
        if (!ReportType.CHECKSTYLE.isSupported(ctx.getPlugin().getVersion())) {
            return;
        }

        ReflectiveAccessor reflector = ReflectiveAccessor.of(ctx.getValue());

        ctx.skipProperty("skip");
        ctx.outputs().property("outputFile").property("useFile").register();

        ctx.inputs()
            .ignore("mojoExecution")
            .ignore("plugin")
            .property("enableRSS")
            .property("enableFilesSummary")
            .property("enableRulesSummary")
            .property("enableSeveritySummary")
            .property("treeWalkerNames")

            // The cross-reference locations only become inputs when linking is enabled
            .nestedProperty("linkXRef", Boolean.class, linkXRef -> {
                addXrefLocation(ctx, reflector, linkXRef, "xrefLocation");
                addXrefLocation(ctx, reflector, linkXRef, "xrefTestLocation");
            });

        // Rule extraction runs last and reuses the same reflector over the mojo.
        checkstyleRulesExtractor.extract(ctx, reflector);
    }

    /**
     * An existing location is turned into a path relative to reportOutputDirectory, with '/' as
     * the separator. For example, output /p/target/site and xref /p/target/site/xref give "xref",
     * so the input does not carry the absolute checkout path. A location that does not exist is
     * filtered out.
     */
    private static void addXrefLocation(ConfigurationContext<Mojo> ctx, ReflectiveAccessor reflector, Boolean linkXRef, String propertyName) {
        if (linkXRef) {
            reflector.field(propertyName, File.class)
                .filter(File::exists)
                .map(xrefLocation -> {
                    File outputDirectory = reflector.field("reportOutputDirectory", File.class).get();
                    return outputDirectory.getAbsoluteFile().toPath().relativize(xrefLocation.getAbsoluteFile().toPath());
                })
                .map(relativePath -> relativePath.toString().replace(File.separatorChar, '/'))
                .addTo(ctx.inputs());
        } else {
            // Don't declare an input when cross-linking is disabled
            ctx.inputs().ignore(propertyName);
        }
    }
}
