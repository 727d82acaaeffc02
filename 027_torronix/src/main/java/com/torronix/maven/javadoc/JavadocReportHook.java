package com.torronix.maven.javadoc;

import com.torronix.maven.cache.config.ClassNameMatcher;
import com.torronix.maven.cache.config.ConfigContext;
import com.torronix.maven.cache.config.MojoConfigurer;
import com.torronix.maven.cache.config.SupportedPlugin;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSet;

import java.util.Set;

import org.apache.maven.plugin.Mojo;

/**
 * Configures build caching for the javadoc report goals, under both package names and including
 * the aggregator and no-fork variants.
 */
class JavadocReportHook implements MojoConfigurer {

    private static final Set<String> javadocReportMojos = ImmutableSet.of(
        "org.apache.maven.plugin.javadoc.JavadocReport",
        "org.apache.maven.plugins.javadoc.JavadocReport",
        "org.apache.maven.plugin.javadoc.JavadocNoForkReport",
        "org.apache.maven.plugins.javadoc.JavadocNoForkReport",
        "org.apache.maven.plugin.javadoc.AggregatorJavadocReport",
        "org.apache.maven.plugins.javadoc.AggregatorJavadocReport",
        "org.apache.maven.plugins.javadoc.AggregatorJavadocNoForkReport"
    );

    @Override
    public void configure(ConfigContext<Mojo> ctx) {
        Class<? extends Mojo> mojoClass = ctx.getValue().getClass();

        // Subclasses of the listed mojos pass this check; only exact names enable caching below.
        if (javadocReportMojos.stream().noneMatch(className -> ClassNameMatcher.matches(className, mojoClass))) {
            return;
        }
        // Unsupported versions are reported and get no inputs or outputs, so they are not cached.
        if (!SupportedPlugin.JAVADOC.isSupportedVersion(ctx.getMojoExecution().getVersion())) {
            ctx.getDiagnostics().unsupported(SupportedPlugin.JAVADOC.getUnsupportedMessage());
            return;
        }

        if (javadocReportMojos.contains(mojoClass.getName())) {
            ctx.getDiagnostics().enableCaching();
        }

        ctx.getInputs().property("description")
            .property("name");

        // The report directory is the cached output; a restore puts the generated site pages back
        // there.
        ctx.getDiagnostics().outputDirectory("reportOutputDirectory");
    }

}
