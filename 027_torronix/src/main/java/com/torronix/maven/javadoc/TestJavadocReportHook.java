/*
 * Hooks into executions whose mojo class is, or descends from, a test javadoc report mojo. It
 * returns early when the class does not match, or with a warning when TestFramework.JAVADOC does
 * not support the execution version. Otherwise it excludes the test title, description, overview
 * and directory settings from the inputs, and forbids reportOutputDirectory.
 */
package com.torronix.maven.javadoc;

import com.torronix.maven.mojo.property.ClassNameMatcher;
import com.torronix.maven.mojo.property.MojoContext;
import com.torronix.maven.mojo.property.ExecutionHook;
import com.torronix.maven.mojo.property.TestFramework;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSet;

import java.util.Set;

import org.apache.maven.plugin.Mojo;

class TestJavadocReportHook implements ExecutionHook {

    /**
     * The aggregator test no-fork report is listed only under the "plugins" package; the other
     * three appear under both package spellings.
     */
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
    public void apply(MojoContext<Mojo> ctx) {
        Class<? extends Mojo> mojoClass = ctx.getMojo().getClass();

        // A subclass passes this check if any listed name appears among its ancestors.
        if (testJavadocReportMojos.stream().noneMatch(className -> ClassNameMatcher.hasAncestorNamed(className, mojoClass))) {
            return;
        }
        if (!TestFramework.JAVADOC.supports(ctx.getExecution().getVersion())) {
            ctx.propertyBuilder().warn(TestFramework.JAVADOC.describeRequirement());
            return;
        }

        // Subclasses that are not listed exactly skip validate but still receive the exclusions
        // and the forbid declared below.
        if (testJavadocReportMojos.contains(mojoClass.getName())) {
            ctx.propertyBuilder().validate();
        }

        // Inputs
        ctx.builder().excludes("testDescription")
            .excludes("testDoctitle")
            .excludes("testJavadocDirectory")
            .excludes("testName")
            .excludes("testOverview")
            .excludes("testWindowtitle");

        // Diagnostics
        ctx.propertyBuilder().forbid("reportOutputDirectory");
    }

}
