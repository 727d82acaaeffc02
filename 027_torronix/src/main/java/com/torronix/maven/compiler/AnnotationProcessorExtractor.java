package com.torronix.maven.compiler;

import com.torronix.maven.cache.inputs.normalization.ConfigMode;
import com.torronix.maven.cache.config.ConfigContext;
import com.torronix.maven.cache.config.FileResolver;
import com.torronix.maven.cache.config.MojoReflector;
import com.torronix.maven.cache.config.ReflectedValue;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableList;
import com.torronix.nullability.Nullable;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.apache.maven.plugin.Mojo;

/**
 * Works out annotation processor inputs for a compiler mojo, deciding between a declared processor
 * path and the full classpath.
 */
class AnnotationProcessorExtractor {

    private static final String HELP_URL = "https://torronix.com/enterprise/help/maven-extension-compile-avoidance";

    private final AnnotationProcessorDetector detector;

    @Inject
    AnnotationProcessorExtractor(AnnotationProcessorDetector annotationProcessorDetector) {
        this.detector = annotationProcessorDetector;
    }

    void configureAnnotationProcessors(ConfigContext<Mojo> ctx, ReflectedValue<List<?>> classpathElements) {
        MojoReflector reflector = MojoReflector.of(ctx.getValue());

        // The raw declaration is excluded; the resolved processor path below is recorded in its
        // place.
        ctx.getInputs().exclude("annotationProcessorPaths");

        // annotation processor arguments
        ReflectedValue<String[]> annotationProcessorsProperty = reflector.field("annotationProcessors", String[].class);
        annotationProcessorsProperty.apply(ctx.getInputs());
        // output directory for processor-generated resources
        File outputDirectory = reflector.field("outputDirectory", File.class).get();

        ReflectedValue<String> procProperty = reflector.field("proc", String.class);
        String proc = procProperty.get();
        // proc is recorded even when null, so switching processing on or off always changes the
        // inputs.
        ctx.getInputs().value("proc", proc);
        // With processing off there is no processor path, and the generated resources directory is
        // not recorded either.
        if ("none".equals(proc)) {
            // annotation processing disabled, no further configuration necessary
            return;
        }

        String[] explicitProcessors = annotationProcessorsProperty.get();
        List<File> annotationProcessorPath = resolveAnnotationProcessorPath(ctx, reflector, classpathElements, explicitProcessors);

        // A null path means no processors were declared or found, so neither processor input is
        // added.
        if (annotationProcessorPath != null) {
            ctx.getInputs().set("annotationProcessorPath", annotationProcessorPath).withDisposition(ConfigMode.DEFAULT);
            ctx.getInputs().set("annotationProcessingResources", outputDirectory).withDisposition(ConfigMode.DEFAULT);
        }
    }

    /**
     * Returns the declared processor path when the mojo has one, else the whole classpath if it
     * holds processors, else null.
     */
    @Nullable
    private List<File> resolveAnnotationProcessorPath(
        ConfigContext<Mojo> ctx,
        MojoReflector mojo,
        ReflectedValue<List<?>> classpath,
        @Nullable String[] explicitProcessors
    ) {
        FileResolver fileResolver = ctx.getSettings();
        List<File> annotationProcessorPath = null;

        ReflectedValue<List<?>> processorPathEntries = mojo.listField("resolveProcessorPathEntries");
        // The declared path wins; classpath scanning happens only when this field is absent or
        // resolves to null.
        if (processorPathEntries.isPresent()) {
            annotationProcessorPath = processorPathEntries.map(fileResolver::resolve).get();
        }

        if (annotationProcessorPath == null) {
            List<File> classpathElements = classpath.map(fileResolver::resolve).get();
            // An explicit, non-empty annotationProcessors list skips detection; an empty array
            // counts as not set.
            List<String> processors = explicitProcessors != null && explicitProcessors.length > 0
                ? Arrays.asList(explicitProcessors)
                : detectAnnotationProcessors(classpathElements);

            if (!processors.isEmpty()) {
                ctx.getLogger().warn("The following annotation processors were found on the classpath: {}.\n" +
                        "Compile avoidance has been deactivated. " +
                        "Please use the <annotationProcessorPaths> configuration element of the compiler plugin to declare the processors instead.\n" +
                        "If you did not intend to use the processors above (e.g. they were leaked by a dependency), you can use the <proc>none</proc> option to disable annotation processing.\n\n" +
                        "For more information see " + HELP_URL + ".",
                    processors);
                // With processors on the plain classpath, the whole classpath counts as the
                // processor path, so any classpath change invalidates the result.
                annotationProcessorPath = classpathElements;
            }
        }
        return annotationProcessorPath;
    }

    /**
     * A null classpath gives an empty list, so the caller treats it as having no processors.
     */
    private List<String> detectAnnotationProcessors(@Nullable List<File> classpathElements) {
        return classpathElements != null
            ? ImmutableList.copyOf(detector.detect(classpathElements))
            : ImmutableList.of();
    }
}
