package com.torronix.maven.compiler;

import com.torronix.maven.cache.inputs.normalization.ConfigMode;
import com.torronix.maven.cache.config.ClassNameMatcher;
import com.torronix.maven.cache.config.ConfigContext;
import com.torronix.maven.cache.config.MojoConfigurer;
import com.torronix.maven.cache.config.MojoReflector;
import com.torronix.maven.cache.config.ReflectedValue;
import com.torronix.maven.cache.config.SupportedPlugin;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import org.apache.maven.plugin.Mojo;

/**
 * Handles the compilation settings for tests.
 */
class TestCompilerMojoConfigurer implements MojoConfigurer {

    private static final String TEST_COMPILER_MOJO_CLASS_NAME = "org.apache.maven.plugin.compiler.TestCompilerMojo";

    private final AnnotationProcessorExtractor extractor;

    @Inject
    TestCompilerMojoConfigurer(AnnotationProcessorExtractor annotationProcessorExtractor) {
        this.extractor = annotationProcessorExtractor;
    }

    @Override
    public void configure(ConfigContext<Mojo> ctx) {
        if (!ClassNameMatcher.matches(TEST_COMPILER_MOJO_CLASS_NAME, ctx.getValue().getClass())) {
            return;
        }

        if (!SupportedPlugin.COMPILER.isSupportedVersion(ctx.getMojoExecution().getVersion())) {
            // Same version check as the main compiler; the message is sent to diagnostics before
            // returning.
            ctx.getDiagnostics().unsupported(SupportedPlugin.COMPILER.getUnsupportedMessage());
            return;
        }

        // only the exact mojo class is marked compatible, not subclasses of it
        if (ctx.getValue().getClass().getName().equals(TEST_COMPILER_MOJO_CLASS_NAME)) {
            ctx.getDiagnostics().markCompatible();
        }

        MojoReflector reflector = MojoReflector.of(ctx.getValue());

        // The test mojo's skip flag is recorded; the main mojo uses skipMain.
        ctx.log("skip");

        ctx.getInputs()
            .include("compileSourceRoots")
            .addLabel("testIncludes")
            .removeLabel("testExcludes")
            .withDisposition(ConfigMode.of(true));

        // testPath is tried first; older plugin versions fall back to classpathElements.
        ReflectedValue<List<?>> classpathElements = reflector.listField("testPath");
        if (!classpathElements.isPresent()) {
            classpathElements = reflector.listField("classpathElements");
        }

        classpathElements.applyTo(ctx.getInputs())
            .withDisposition(ConfigMode.PATH_LIST);
        extractor.configureAnnotationProcessors(ctx, classpathElements);
        // The main compile path counts as well, so changes to main code invalidate the test
        // compile.
        ctx.getInputs().include("compilePath").withDisposition(ConfigMode.PATH_LIST);

        // Kept as a reflected value and read in the callback, so a missing field fails only when
        // completion runs.
        ReflectedValue<File> generatedSourcesDirectory = reflector.field("generatedSourcesDirectory", File.class);
        ctx.getDiagnostics()
            .onComplete(() -> {
                // The generated sources directory becomes a test source root only if a real source
                // root exists.
                if (JavacMojoConfigurer.hasCompileSourceRoots(ctx.getValue())) {
                    ctx.getProject().addTestCompileSourceRoot(
                        generatedSourcesDirectory.getRequired().getAbsolutePath()
                    );
                }
            });

        // These test overrides are excluded here; the values that matter reach the inputs through
        // the shared fields.
        ctx.getInputs()
            .exclude("generatedTestSourcesDirectory")
            .exclude("testSource")
            .exclude("testTarget")
            .exclude("testRelease")
            .exclude("testCompilerArgument")
            .exclude("testCompilerArguments");
    }
}
