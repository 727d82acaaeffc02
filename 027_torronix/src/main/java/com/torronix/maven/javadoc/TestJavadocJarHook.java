package com.torronix.maven.javadoc;

import com.torronix.maven.cache.config.ClassNameMatcher;
import com.torronix.maven.cache.config.ConfigContext;
import com.torronix.maven.cache.config.MojoConfigurer;
import com.torronix.maven.cache.config.SupportedPlugin;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSet;

import java.util.Set;

import org.apache.maven.plugin.Mojo;

/**
 * Configures build caching for the test javadoc jar goals under both package names.
 */
class TestJavadocJarHook implements MojoConfigurer {

    private static final Set<String> testJavadocJarMojos = ImmutableSet.of(
        "org.apache.maven.plugin.javadoc.TestJavadocJar",
        "org.apache.maven.plugins.javadoc.TestJavadocJar",
        "org.apache.maven.plugin.javadoc.AggregatorTestJavadocJar",
        "org.apache.maven.plugins.javadoc.AggregatorTestJavadocJar"
    );

    @Override
    public void configure(ConfigContext<Mojo> ctx) {
        Class<? extends Mojo> mojoClass = ctx.getValue().getClass();

        // Subclasses pass this check and are configured, but line 168 enables caching only for the
        // exact names.
        if (testJavadocJarMojos.stream().noneMatch(className -> ClassNameMatcher.matches(className, mojoClass))) {
            return;
        }
        // Version gating comes before any input setup, so unsupported versions contribute nothing
        // to the cache key.
        if (!SupportedPlugin.JAVADOC.isSupportedVersion(ctx.getMojoExecution().getVersion())) {
            ctx.getDiagnostics().unsupported(SupportedPlugin.JAVADOC.getUnsupportedMessage());
            return;
        }

        if (testJavadocJarMojos.contains(mojoClass.getName())) {
            ctx.getDiagnostics().enableCaching();
        }

        // Inputs
        ctx.getInputs().ignore("testClassifier")
            .ignore("testDoctitle")
            .ignore("testJavadocDirectory")
            .ignore("testOverview")
            .ignore("testWindowtitle");
    }

}
