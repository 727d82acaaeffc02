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
 * Handles the compilation settings for the main Java sources
 * ({@code org.apache.maven.plugin.compiler.CompilerMojo}).
 */
class CompilerMojoConfigurer implements MojoConfigurer {

    private static final String COMPILER_MOJO_CLASS_NAME = "org.apache.maven.plugin.compiler.CompilerMojo";

    private final AnnotationProcessorExtractor extractor;

    @Inject
    CompilerMojoConfigurer(AnnotationProcessorExtractor annotationProcessorExtractor) {
        this.extractor = annotationProcessorExtractor;
    }

    @Override
    public void configure(ConfigContext<Mojo> ctx) {
        if (!ClassNameMatcher.matches(COMPILER_MOJO_CLASS_NAME, ctx.getValue().getClass())) {
            return;
        }

        // Unlike the shared configurer, this one reports the unsupported version to diagnostics
        // before stopping.
        if (!SupportedPlugin.COMPILER.isSupportedVersion(ctx.getMojoExecution().getVersion())) {
            ctx.getDiagnostics().unsupported(SupportedPlugin.COMPILER.getUnsupportedMessage());
            return;
        }

        // only the exact mojo class is marked compatible, not subclasses of it
        if (ctx.getValue().getClass().getName().equals(COMPILER_MOJO_CLASS_NAME)) {
            ctx.getDiagnostics().markCompatible();
        }

        MojoReflector reflector = MojoReflector.of(ctx.getValue());

        // The skip flag is recorded for the main compile; the test configurer records skip
        // instead.
        ctx.log("skipMain");

        ctx.getInputs()
            .include("compileSourceRoots")
            .addLabel("includes")
            .removeLabel("excludes")
            .withDisposition(ConfigMode.of(true));

        // The field name varies by plugin version: compilePath first, then classpathElements.
        ReflectedValue<List<?>> classpathElements = reflector.listField("compilePath");
        if (!classpathElements.isPresent()) {
            classpathElements = reflector.listField("classpathElements");
        }

        classpathElements.applyTo(ctx.getInputs())
            .withDisposition(ConfigMode.PATH_LIST);
        // Must run after classpathElements is settled, because processor detection scans this same
        // classpath.
        extractor.configureAnnotationProcessors(ctx, classpathElements);

        // Read now and required, so a missing field fails at configure time, not inside the
        // callback.
        File outputDirectory = reflector.field("outputDirectory", File.class).getRequired();
        // Deferred to completion so the project model changes only after the mojo's work has
        // finished.
        ctx.getDiagnostics().onComplete(() -> {
            // use the compiled classes as the project's artifact file
            if (outputDirectory.exists()) {
                // Later steps in the build see the classes directory as the artifact file, but
                // only if it was created.
                ctx.getProject().getArtifact().setFile(outputDirectory);
            }
            // Generated sources join the source roots only when a real source root exists, so
            // projects without sources gain no root.
            if (JavacMojoConfigurer.hasCompileSourceRoots(ctx.getValue())) {
                ctx.getProject().addCompileSourceRoot(
                        reflector.field("generatedSourcesDirectory", File.class).getRequired().getAbsolutePath()
                );
            }
        });

        ctx.getInputs().label("multiReleaseOutput").label("allowPartialRequirements");

        // The project artifact is an output of this step, not an input.
        ctx.getInputs().exclude("projectArtifact");
    }
}
