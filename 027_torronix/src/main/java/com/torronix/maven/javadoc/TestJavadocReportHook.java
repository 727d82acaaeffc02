package com.torronix.maven.javadoc;

import com.torronix.maven.cache.config.ClassNameMatcher;
import com.torronix.maven.cache.config.ConfigContext;
import com.torronix.maven.cache.config.MojoConfigurer;
import com.torronix.maven.cache.config.SupportedPlugin;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSet;

import java.util.Set;

import org.apache.maven.plugin.Mojo;

/**
 * Configures build caching for the test javadoc report goals, including the aggregator and no-fork
 * variants.
 */
class TestJavadocReportHook implements MojoConfigurer {

    private static final Set<String> testJavadocReportMojos = ImmutableSet.of(
        "org.apache.maven.plugin.javadoc.TestJavadocReport",
        "org.apache.maven.plugins.javadoc.TestJavadocReport",
        "org.apache.maven.plugin.javadoc.TestJavadocNoForkReport",
        "org.apache.maven.plugins.javadoc.TestJavadocNoForkReport",
        "org.apache.maven.plugin.javadoc.AggregatorTestJavadocReport",
        "org.apache.maven.plugins.javadoc.AggregatorTestJavadocReport",
        "org.apache.maven.plugins.javadoc.AggregatorTestJavadocNoForkReport"
    );

    @Override
    public void configure(ConfigContext<Mojo> ctx) {
        Class<? extends Mojo> mojoClass = ctx.getValue().getClass();

        // Matching accepts subclasses of the listed mojos; exact names alone turn caching on.
        if (testJavadocReportMojos.stream().noneMatch(className -> ClassNameMatcher.matches(className, mojoClass))) {
            return;
        }
        // Unsupported versions are reported and return early, so neither inputs nor the output
        // directory are registered.
        if (!SupportedPlugin.JAVADOC.isSupportedVersion(ctx.getMojoExecution().getVersion())) {
            ctx.getDiagnostics().unsupported(SupportedPlugin.JAVADOC.getUnsupportedMessage());
            return;
        }

        // A subclass may change behavior the cache key does not capture, so it is configured
        // without enabling caching.
        if (testJavadocReportMojos.contains(mojoClass.getName())) {
            ctx.getDiagnostics().enableCaching();
        }

        // Inputs
        ctx.getInputs().ignore("testDescription")
            .ignore("testDoctitle")
            .ignore("testJavadocDirectory")
            .ignore("testName")
            .ignore("testOverview")
            .ignore("testWindowtitle");

        // Diagnostics
        ctx.getDiagnostics().outputDirectory("reportOutputDirectory");
    }

}
