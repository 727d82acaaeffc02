/*
 * Decides which annotation-processor inputs a compiler mojo adds to the goal's inputs.
 * configureAnnotationProcessors records the processor names and the proc flag, then stops if proc
 * is none. Otherwise it asks resolveAnnotationProcessorPath for a processor path. That path comes
 * from the mojo's resolveProcessorPathEntries when present. Failing that, explicitly named
 * processors, or processors the detector finds on the classpath, make the whole classpath the
 * processor path and log a warning. A null path adds neither the processor path nor the
 * generated-resources directory.
 */
package com.torronix.maven.compiler;

import com.torronix.maven.caching.goal.PredefinedNormalization;
import com.torronix.maven.mojo.property.FileResolver;
import com.torronix.maven.mojo.property.MojoContext;
import com.torronix.maven.mojo.property.PropertyValue;
import com.torronix.maven.mojo.property.Reflector;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableList;
import com.torronix.nullability.Nullable;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.apache.maven.plugin.Mojo;

class AnnotationProcessorExtractor {

    private static final String HELP_URL = "https://torronix.com/enterprise/help/maven-extension-compile-avoidance";

    /**
     * Scans classpath files for annotation processors; consulted only when the mojo gives neither
     * a processor path nor processor names.
     */
    private final AnnotationProcessorDetector detector;

    @Inject
    AnnotationProcessorExtractor(AnnotationProcessorDetector annotationProcessorDetector) {
        this.detector = annotationProcessorDetector;
    }

    void configureAnnotationProcessors(MojoContext<Mojo> ctx, PropertyValue<List<?>> classpathElements) {
        Reflector reflector = Reflector.of(ctx.getMojo());

        // The raw annotationProcessorPaths configuration is left out; when a path is found, its
        // resolved files are recorded as annotationProcessorPath instead.
        ctx.builder().excludes("annotationProcessorPaths");

        // annotation processor arguments
        PropertyValue<String[]> annotationProcessorsProperty = reflector.getProperty("annotationProcessors", String[].class);
        // Applied before the proc check, so the processor names are an input even when processing
        // is disabled.
        annotationProcessorsProperty.applyTo(ctx.builder());
        // output directory for processor-generated resources
        File outputDirectory = reflector.getProperty("outputDirectory", File.class).getValue();

        PropertyValue<String> procProperty = reflector.getProperty("proc", String.class);
        String proc = procProperty.getValue();
        // Recorded whatever its value, so switching proc between none and anything else changes
        // the inputs.
        ctx.builder().propertyValue("proc", proc);
        if ("none".equals(proc)) {
            // annotation processing disabled, no further configuration necessary
            return;
        }

        // May be null or empty; either case makes the resolver fall back to detection.
        String[] explicitProcessors = annotationProcessorsProperty.getValue();
        List<File> annotationProcessorPath = resolveAnnotationProcessorPath(ctx, reflector, classpathElements, explicitProcessors);

        // Null means no processor path and no processors were found, so neither the path nor the
        // output directory becomes an input.
        if (annotationProcessorPath != null) {
            ctx.builder().includesValue("annotationProcessorPath", annotationProcessorPath).normalizeWith(PredefinedNormalization.CLASSPATH);
            ctx.builder().includesValue("annotationProcessingResources", outputDirectory).normalizeWith(PredefinedNormalization.CLASSPATH);
        }
    }

    /**
     * Returns the resolved resolveProcessorPathEntries if the mojo has that property, else the
     * resolved classpath when any processor is named or detected, else null. Example: no such
     * property, explicitProcessors empty, the detector reports two processors, so both are listed
     * in a warning and the classpath files are returned.
     */
    @Nullable
    private List<File> resolveAnnotationProcessorPath(
        MojoContext<Mojo> ctx,
        Reflector mojo,
        PropertyValue<List<?>> classpath,
        @Nullable String[] explicitProcessors
    ) {
        FileResolver fileResolver = ctx.fileResolver();
        List<File> annotationProcessorPath = null;

        PropertyValue<List<?>> processorPathEntries = mojo.getListProperty("resolveProcessorPathEntries");
        if (processorPathEntries.isPresent()) {
            // A present property whose mapped value is null still leaves the result null, which
            // leads to the classpath fallback below.
            annotationProcessorPath = processorPathEntries.map(fileResolver::resolveFiles).getValue();
        }

        if (annotationProcessorPath == null) {
            List<File> classpathElements = classpath.map(fileResolver::resolveFiles).getValue();
            // Explicit names take precedence over detection; an empty array counts as no names
            // given.
            List<String> processors = explicitProcessors != null && explicitProcessors.length > 0
                ? Arrays.asList(explicitProcessors)
                : detectAnnotationProcessors(classpathElements);

            if (!processors.isEmpty()) {
                ctx.getLog().warn("The following annotation processors were found on the classpath: {}.\n" +
                        "Compile avoidance has been deactivated. " +
                        "Please use the <annotationProcessorPaths> configuration element of the compiler plugin to declare the processors instead.\n" +
                        "If you did not intend to use the processors above (e.g. they were leaked by a dependency), you can use the <proc>none</proc> option to disable annotation processing.\n\n" +
                        "For more information see " + HELP_URL + ".",
                    processors);
                // The whole classpath becomes the processor path, so any classpath change also
                // changes this input, as the warning about compile avoidance states.
                annotationProcessorPath = classpathElements;
            }
        }
        return annotationProcessorPath;
    }

    /**
     * Returns an empty immutable list when the classpath resolved to null, otherwise an immutable
     * copy of what the detector reports.
     */
    private List<String> detectAnnotationProcessors(@Nullable List<File> classpathElements) {
        return classpathElements != null
            ? ImmutableList.copyOf(detector.detect(classpathElements))
            : ImmutableList.of();
    }
}
