/*
 * Sets the cached-goal inputs of the main compile mojo. It runs only for a mojo whose class or an
 * ancestor has the compiler mojo name, at a supported plugin version. It records the source roots
 * with their include and exclude patterns, and the compile classpath, taking compilePath or else
 * classpathElements. That same classpath goes to the annotation-processor extractor. An onMissing
 * action sets the artifact file and the generated source root on the project model.
 */
package com.torronix.maven.compiler;

import com.torronix.maven.caching.goal.PredefinedNormalization;
import com.torronix.maven.mojo.property.ClassNameMatcher;
import com.torronix.maven.mojo.property.MojoContext;
import com.torronix.maven.mojo.property.ExecutionHook;
import com.torronix.maven.mojo.property.Reflector;
import com.torronix.maven.mojo.property.PropertyValue;
import com.torronix.maven.mojo.property.TestFramework;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import org.apache.maven.plugin.Mojo;

/**
 * Handles the compilation settings for the main Java sources
 * ({@code org.apache.maven.plugin.compiler.CompilerMojo}).
 */
class CompilerMojoConfigurer implements ExecutionHook {

    private static final String COMPILER_MOJO_CLASS_NAME = "org.apache.maven.plugin.compiler.CompilerMojo";

    private final AnnotationProcessorExtractor extractor;

    @Inject
    CompilerMojoConfigurer(AnnotationProcessorExtractor annotationProcessorExtractor) {
        this.extractor = annotationProcessorExtractor;
    }

    @Override
    public void apply(MojoContext<Mojo> ctx) {
        // Matches subclasses too, so extended compiler mojos are still configured; the exact-name
        // check below decides only whether validate() is called.
        if (!ClassNameMatcher.hasAncestorNamed(COMPILER_MOJO_CLASS_NAME, ctx.getMojo().getClass())) {
            return;
        }

        if (!TestFramework.COMPILER.supports(ctx.getExecution().getVersion())) {
            // An unsupported plugin version only warns and adds no inputs.
            ctx.propertyBuilder().warn(TestFramework.COMPILER.describeRequirement());
            return;
        }

        // only the exact mojo class is marked compatible, not subclasses of it
        if (ctx.getMojo().getClass().getName().equals(COMPILER_MOJO_CLASS_NAME)) {
            ctx.propertyBuilder().validate();
        }

        Reflector reflector = Reflector.of(ctx.getMojo());

        ctx.ignore("skipMain");

        ctx.builder()
            .includes("compileSourceRoots")
            .include("includes")
            .exclude("excludes")
            .normalizeWith(PredefinedNormalization.RELATIVE_PATH);

        // compilePath is preferred; classpathElements is read only when the mojo has no
        // compilePath property.
        PropertyValue<List<?>> classpathElements = reflector.getListProperty("compilePath");
        if (!classpathElements.isPresent()) {
            classpathElements = reflector.getListProperty("classpathElements");
        }

        classpathElements.applyAsList(ctx.builder())
            .normalizeWith(PredefinedNormalization.COMPILE_CLASSPATH);
        // Must follow the classpath choice, because processor detection scans these same elements.
        extractor.configureAnnotationProcessors(ctx, classpathElements);

        // Resolved now and captured by the onMissing action below, so the action uses the value
        // read during configuration.
        File outputDirectory = reflector.getProperty("outputDirectory", File.class).getRequired();
        // Run when the goal is served from the cache, after its outputs are restored: what the
        // mojo would have done to the project model.
        ctx.propertyBuilder().onMissing(() -> {
            // use the compiled classes as the project's artifact file
            if (outputDirectory.exists()) {
                // Set only when the directory exists, so a module with no compiled classes keeps
                // its current artifact file.
                ctx.getProject().getArtifact().setFile(outputDirectory);
            }
            // The generated sources directory is added only if at least one configured source root
            // exists on disk.
            if (JavacMojoConfigurer.hasCompileSourceRoots(ctx.getMojo())) {
                ctx.getProject().addCompileSourceRoot(
                        reflector.getProperty("generatedSourcesDirectory", File.class).getRequired().getAbsolutePath()
                );
            }
        });

        ctx.builder().property("multiReleaseOutput").property("allowPartialRequirements");

        ctx.builder().excludes("projectArtifact");
    }
}
