/*
 * Hooks into executions whose mojo class is, or descends from, one of the javadoc report mojos. It
 * returns early on a class mismatch, or with a warning when TestFramework.JAVADOC does not support
 * the execution version. It then records the report description and name as inputs and forbids
 * reportOutputDirectory.
 */
package com.torronix.maven.javadoc;

import com.torronix.maven.mojo.property.ClassNameMatcher;
import com.torronix.maven.mojo.property.MojoContext;
import com.torronix.maven.mojo.property.ExecutionHook;
import com.torronix.maven.mojo.property.TestFramework;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSet;

import java.util.Set;

import org.apache.maven.plugin.Mojo;

class JavadocReportHook implements ExecutionHook {

    /**
     * Seven names: the aggregator no-fork report appears only under the "plugins" package, and the
     * other three appear under both package spellings.
     */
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
    public void apply(MojoContext<Mojo> ctx) {
        Class<? extends Mojo> mojoClass = ctx.getMojo().getClass();

        // Matching by ancestor name means subclasses of these report mojos reach the checks below.
        if (javadocReportMojos.stream().noneMatch(className -> ClassNameMatcher.hasAncestorNamed(className, mojoClass))) {
            return;
        }
        if (!TestFramework.JAVADOC.supports(ctx.getExecution().getVersion())) {
            ctx.propertyBuilder().warn(TestFramework.JAVADOC.describeRequirement());
            return;
        }

        // Subclasses that are not listed exactly skip validate but still get the declarations
        // below.
        if (javadocReportMojos.contains(mojoClass.getName())) {
            ctx.propertyBuilder().validate();
        }

        ctx.builder().property("description")
            .property("name");

        // This is declared last, after the inputs, and is reached only for supported versions.
        ctx.propertyBuilder().forbid("reportOutputDirectory");
    }

}
