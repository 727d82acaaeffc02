/*
 * Hooks into executions whose mojo class is, or descends from, a test javadoc jar mojo. After the
 * class check and the TestFramework.JAVADOC version check, which warns and returns when the
 * version is unsupported, it excludes five test-specific settings from the inputs. It reads no
 * mojo fields and registers no callbacks.
 */
package com.torronix.maven.javadoc;

import com.torronix.maven.mojo.property.ClassNameMatcher;
import com.torronix.maven.mojo.property.MojoContext;
import com.torronix.maven.mojo.property.ExecutionHook;
import com.torronix.maven.mojo.property.TestFramework;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSet;

import java.util.Set;

import org.apache.maven.plugin.Mojo;

class TestJavadocJarHook implements ExecutionHook {

    /**
     * Both the "plugin" and "plugins" package spellings are listed, so either naming matches.
     */
    private static final Set<String> testJavadocJarMojos = ImmutableSet.of(
        "org.apache.maven.plugin.javadoc.TestJavadocJar",
        "org.apache.maven.plugins.javadoc.TestJavadocJar",
        "org.apache.maven.plugin.javadoc.AggregatorTestJavadocJar",
        "org.apache.maven.plugins.javadoc.AggregatorTestJavadocJar"
    );

    @Override
    public void apply(MojoContext<Mojo> ctx) {
        Class<? extends Mojo> mojoClass = ctx.getMojo().getClass();

        // A mojo whose class has none of these names as itself or an ancestor is ignored entirely.
        if (testJavadocJarMojos.stream().noneMatch(className -> ClassNameMatcher.hasAncestorNamed(className, mojoClass))) {
            return;
        }
        if (!TestFramework.JAVADOC.supports(ctx.getExecution().getVersion())) {
            ctx.propertyBuilder().warn(TestFramework.JAVADOC.describeRequirement());
            return;
        }

        // Only an exact name match triggers validate, while matching subclasses still get the
        // exclusions below.
        if (testJavadocJarMojos.contains(mojoClass.getName())) {
            ctx.propertyBuilder().validate();
        }

        // Inputs
        ctx.builder().excludes("testClassifier")
            .excludes("testDoctitle")
            .excludes("testJavadocDirectory")
            .excludes("testOverview")
            .excludes("testWindowtitle");
    }

}
