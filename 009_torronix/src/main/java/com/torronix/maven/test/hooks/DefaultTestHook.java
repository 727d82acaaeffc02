package com.torronix.maven.test.hooks;

import com.torronix.maven.caching.goal.PredefinedNormalization;
import com.torronix.maven.mojo.property.ClassNameMatcher;
import com.torronix.maven.mojo.property.ExecutionHook;
import com.torronix.maven.mojo.property.MojoContext;
import com.torronix.maven.mojo.property.TestFramework;

import java.util.stream.Collectors;

import org.apache.maven.artifact.Artifact;
import org.apache.maven.plugin.Mojo;

/**
 * Describes what the surefire and failsafe mojos have in common: the skip flags, the test
 * selection and settings as input values, the classes and the test classpath as input files, and
 * the reports directory as output. Whether a goal is cached is left to the hooks of each mojo.
 */
class DefaultTestHook implements ExecutionHook {

    private static final String SUREFIRE_BASE_MOJO_NAME = "org.apache.maven.plugin.surefire.AbstractSurefireMojo";

    @Override
    public void apply(MojoContext<Mojo> ctx) {
        if (!ClassNameMatcher.hasAncestorNamed(SUREFIRE_BASE_MOJO_NAME, ctx.getMojo().getClass())
            || !TestFramework.SUREFIRE.supports(ctx.getExecution().getVersion())) {
            return;
        }
        ctx.ignore("skipTests");
        ctx.ignore("skipExec");
        ctx.ignore("skip");
        ctx.builder()
            .property("test")
            .property("includes")
            .property("excludes")
            .property("groups")
            .property("excludedGroups")
            .property("argLine")
            .property("systemPropertyVariables")
            .property("environmentVariables")
            .property("testFailureIgnore")
            .includes("testClassesDirectory").normalizeWith(PredefinedNormalization.CLASSPATH)
            .includes("classesDirectory").normalizeWith(PredefinedNormalization.CLASSPATH)
            .includesValue("testClasspathElements", ctx.getProject().getArtifacts().stream().map(Artifact::getFile).collect(Collectors.toList()))
            .normalizeWith(PredefinedNormalization.CLASSPATH);
        ctx.propertyBuilder().forbid("reportsDirectory");
    }
}
