/*
 * Registers a compiler goal's annotation-processing settings as cache inputs.
 * configureAnnotationProcessors records the processor names and the proc mode, then, unless proc
 * is "none", asks resolveProcessorPath for a processor path. That method prefers the files named
 * by the goal's resolveProcessorPathEntries parameter. Otherwise it falls back to the whole
 * compile path when processors are declared or detected on it, and logs a warning when caching is
 * on. A non-null path is registered as a file input together with the goal's output directory.
 */
package com.torronix.maven.cache.extension.annotationprocessing;

import com.torronix.annotation.Nullable;
import com.torronix.maven.cache.extension.build.MavenBuildCacheProvider;
import com.torronix.maven.cache.extension.mojo.api.FileResolver;
import com.torronix.maven.cache.extension.mojo.api.GoalContext;
import com.torronix.maven.cache.extension.mojo.api.MojoParameters;
import com.torronix.maven.cache.extension.mojo.api.MojoProperty;
import com.torronix.maven.common.resource.role.FileResourceRole;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableList;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.apache.maven.plugin.Mojo;

class AnnotationProcessorConfigurator {

    /**
     * Logged with the detected processor names filling the single {} placeholder.
     */
    private static final String ANNOTATION_PROCESSOR_WARNING =
    "The following annotation processors were found on the classpath: {}.\n" +
    "Compile avoidance has been deactivated.\n" +
    "Please use the maven-compiler-plugin version 3.5 or above and use the <annotationProcessorPaths> configuration element to declare the processors instead.\n" +
    "If you did not intend to use the processors above (e.g. they were leaked by a dependency), you can use the <proc>none</proc> option to disable annotation processing.\n\n" +
    "For more information see https://torronix.com/enterprise/help/maven-extension-compile-avoidance.";

    private final AnnotationProcessorDetector annotationProcessorDetector;
    private final MavenBuildCacheProvider buildCacheProvider;

    @Inject
    AnnotationProcessorConfigurator(AnnotationProcessorDetector annotationProcessorDetector, MavenBuildCacheProvider buildCacheProvider) {
        this.annotationProcessorDetector = annotationProcessorDetector;
        this.buildCacheProvider = buildCacheProvider;
    }

    void configureAnnotationProcessors(GoalContext<Mojo> ctx, MojoProperty<List<?>> compilePath) {
        MojoParameters mojo = MojoParameters.of(ctx.getMojo());
        // The raw annotationProcessorPaths parameter is not tracked; only the file list resolved
        // further down is registered as an input.
        ctx.getInputs().ignore("annotationProcessorPaths");
        MojoProperty<String[]> annotationProcessors = mojo.parameter("annotationProcessors", String[].class);
        annotationProcessors.registerWith(ctx.getInputs());
        File sourceOutputDirectory = mojo.parameter("outputDirectory", File.class).get();
        String proc = mojo.parameter("proc", String.class).get();
        // Recorded even when it is "none", so turning processing on or off changes the goal's
        // inputs.
        ctx.getInputs().property("proc", proc);

        if (!"none".equals(proc)) {
            List<File> processorPath = resolveProcessorPath(ctx, mojo, compilePath, annotationProcessors.get());
            // Null means neither a path parameter nor any processor was found, and then no file
            // inputs are added at all.
            if (processorPath != null) {
                ctx.getInputs().files("annotationProcessorPath", processorPath).withRole(FileResourceRole.builder().build())
                    .files("annotationProcessingResources", sourceOutputDirectory).withRole(FileResourceRole.builder().build());
            }
        }
    }

    @Nullable
    private List<File> resolveProcessorPath(
        GoalContext<Mojo> ctx,
        MojoParameters mojo,
        MojoProperty<List<?>> compilePath,
        @Nullable String[] processors
    ) {
        FileResolver targetCtx = ctx.getFileResolver();
        List<File> processorPath = null;

        MojoProperty<List<File>> resolveProcessorPathEntries = mojo.findParameter("resolveProcessorPathEntries");
        if (resolveProcessorPathEntries.isPresent()) {
            // When the goal exposes this parameter its entries win, and the compile path is
            // consulted only if they resolve to null.
            processorPath = resolveProcessorPathEntries.map(targetCtx::resolveFiles).get();
        }

        if (processorPath == null) {
            List<File> compilePathResolved = compilePath.map(targetCtx::resolveFiles).get();
            // Explicitly named processors take precedence; a null or empty array counts as none
            // named, so detection then runs on the resolved compile path.
            List<String> detectedProcessors = processors != null && processors.length > 0
                ? Arrays.asList(processors)
                : detectProcessors(compilePathResolved);

            if (!detectedProcessors.isEmpty()) {
                // The warning is logged only when both the build cache and this goal's caching are
                // enabled; the compile path becomes the processor path either way.
                boolean processorsInClassPathSupported = buildCacheProvider.getCache().getStatus().isEnabled() && ctx.getCaching().getStatus().isEnabled();
                if (processorsInClassPathSupported) {
                    ctx.getLogger().warn(ANNOTATION_PROCESSOR_WARNING, detectedProcessors);
                }
                processorPath = compilePathResolved;
            }
        }
        return processorPath;
    }

    /**
     * A null compile path yields an empty list, which leads resolveProcessorPath to return null.
     */
    private List<String> detectProcessors(@Nullable List<File> compilePath) {
        if (compilePath != null) {
            return ImmutableList.copyOf(this.annotationProcessorDetector.detect(compilePath));
        }
        return ImmutableList.of();
    }
}
