/*
 * Sets the inputs of the test compile mojo along the same lines as the main compile configurer,
 * but with the test properties. It runs for the test compiler mojo or its subclasses at a
 * supported version. It records the test source roots and patterns, the test classpath (testPath,
 * or else classpathElements) with the annotation processors on it, and the main compilePath. An
 * onMissing action adds the generated test sources directory as a test compile source root when a
 * source root exists.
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
 * Handles the compilation settings for tests.
 */
class TestCompilerMojoConfigurer implements ExecutionHook {

    private static final String TEST_COMPILER_MOJO_CLASS_NAME = "org.apache.maven.plugin.compiler.TestCompilerMojo";

    private final AnnotationProcessorExtractor extractor;

    @Inject
    TestCompilerMojoConfigurer(AnnotationProcessorExtractor annotationProcessorExtractor) {
        this.extractor = annotationProcessorExtractor;
    }

    @Override
    public void apply(MojoContext<Mojo> ctx) {
        if (!ClassNameMatcher.hasAncestorNamed(TEST_COMPILER_MOJO_CLASS_NAME, ctx.getMojo().getClass())) {
            return;
        }

        if (!TestFramework.COMPILER.supports(ctx.getExecution().getVersion())) {
            ctx.propertyBuilder().warn(TestFramework.COMPILER.describeRequirement());
            return;
        }

        // only the exact mojo class is marked compatible, not subclasses of it
        if (ctx.getMojo().getClass().getName().equals(TEST_COMPILER_MOJO_CLASS_NAME)) {
            ctx.propertyBuilder().validate();
        }

        Reflector reflector = Reflector.of(ctx.getMojo());

        ctx.ignore("skip");

        ctx.builder()
            .includes("compileSourceRoots")
            .include("testIncludes")
            .exclude("testExcludes")
            .normalizeWith(PredefinedNormalization.RELATIVE_PATH);

        // testPath is preferred; classpathElements is the fallback when the mojo has no testPath
        // property.
        PropertyValue<List<?>> classpathElements = reflector.getListProperty("testPath");
        if (!classpathElements.isPresent()) {
            classpathElements = reflector.getListProperty("classpathElements");
        }

        classpathElements.applyAsList(ctx.builder())
            .normalizeWith(PredefinedNormalization.COMPILE_CLASSPATH);
        extractor.configureAnnotationProcessors(ctx, classpathElements);
        // The main compilePath is recorded alongside the test classpath, with the same
        // normalization.
        ctx.builder().includes("compilePath").normalizeWith(PredefinedNormalization.COMPILE_CLASSPATH);

        // Held as a property value and resolved only inside the onMissing action, whereas the main
        // configurer resolves its directory up front.
        PropertyValue<File> generatedSourcesDirectory = reflector.getProperty("generatedTestSourcesDirectory", File.class);
        ctx.propertyBuilder()
            .onMissing(() -> {
                if (JavacMojoConfigurer.hasCompileSourceRoots(ctx.getMojo())) {
                    ctx.getProject().addTestCompileSourceRoot(
                        generatedSourcesDirectory.getRequired().getAbsolutePath()
                    );
                }
            });

        // The test-specific language levels and compiler arguments are excluded here; the shared
        // javac configurer records source, target, release and the compiler arguments.
        ctx.builder()
            .excludes("generatedTestSourcesDirectory")
            .excludes("testSource")
            .excludes("testTarget")
            .excludes("testRelease")
            .excludes("testCompilerArgument")
            .excludes("testCompilerArguments");
    }
}
