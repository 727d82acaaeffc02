package com.torronix.maven.compiler;

import com.torronix.maven.cache.inputs.normalization.CompilerArgs;
import com.torronix.maven.cache.config.ClassNameMatcher;
import com.torronix.maven.cache.config.ConfigContext;
import com.torronix.maven.cache.config.MojoConfigurer;
import com.torronix.maven.cache.config.MojoReflector;
import com.torronix.maven.cache.config.ReflectedValue;
import com.torronix.maven.cache.config.SupportedPlugin;
import com.torronix.maven.cache.config.jvm.JavaVersionInputs;
import com.torronix.maven.common.jvm.JavaVersionDetector.JavaExecutableType;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import org.apache.maven.plugin.Mojo;
import org.apache.maven.toolchain.Toolchain;

/**
 * Configures the inputs shared by the mojos of the maven-compiler-plugin
 * ({@code AbstractCompilerMojo}).
 */
class JavacMojoConfigurer implements MojoConfigurer {

    /**
     * Matched against this abstract class name, so both the main and the test compiler mojos are
     * configured here.
     */
    private static final String MOJO_CLASS_NAME = "org.apache.maven.plugin.compiler.AbstractCompilerMojo";

    private final JavaVersionInputs javaVersionExtractor;

    @Inject
    JavacMojoConfigurer(JavaVersionInputs javaVersionExtractor) {
        this.javaVersionExtractor = javaVersionExtractor;
    }

    @Override
    public void configure(ConfigContext<Mojo> ctx) {
        // Any mojo that is not an AbstractCompilerMojo, by the matcher's rule, is left untouched.
        if (!ClassNameMatcher.matches(MOJO_CLASS_NAME, ctx.getValue().getClass())) {
            return;
        }

        // Unsupported plugin versions return silently here; the concrete compiler configurers
        // report them as unsupported.
        if (!SupportedPlugin.COMPILER.isSupportedVersion(ctx.getMojoExecution().getVersion())) {
            return;
        }

        MojoReflector reflector = MojoReflector.of(ctx.getValue());

        // The executable and toolchain decide which javac's version becomes an input, so builds on
        // different compilers get different keys.
        String executable = reflector.field("executable", String.class).get();
        Toolchain toolchain = reflector.field("toolchain", Toolchain.class).get();
        javaVersionExtractor.configure(JavaExecutableType.JAVAC, executable, toolchain, ctx);

        // label inputs
        ctx.getInputs().label("source").label("target").label("release");

        // debug is recorded as an input before debuglevel is decided, since that decision reads
        // its value.
        ReflectedValue<Boolean> debugProperty = reflector.field("debug", Boolean.class);
        debugProperty.apply(ctx.getInputs());
        ReflectedValue<Object> debuglevel = reflector.untypedField("debuglevel");
        // debuglevel only counts while debug is exactly TRUE; a null or false debug drops it, so a
        // leftover level does not split the key.
        if (Boolean.TRUE.equals(debugProperty.get())) {
            debuglevel.apply(ctx.getInputs());
        } else {
            debuglevel.remove(ctx.getInputs());
        }

        // compiler arguments
        reflector.field("compilerArgument", CompilerArgs.class).apply(ctx.getInputs());
        // All three argument styles are applied, since a plugin version may expose any of them;
        // each goes through CompilerArgs normalization.
        reflector.field("compilerArguments", CompilerArgs.class).apply(ctx.getInputs());
        reflector.field("compilerArgs", CompilerArgs.class).apply(ctx.getInputs());

        // input fields for parameters
        ctx.getInputs().label("parameters");
        ctx.getInputs()
            .label("optimize")
            .label("encoding")
            .label("compilerId")
            .label("compilerVersion")
            .label("failOnError")
            .label("failOnWarning")
            // excluded from the inputs:
            .exclude("basedir")
            .exclude("buildDirectory")
            .exclude("compilerReuseStrategy")
            .exclude("executable")
            .exclude("fileExtensions")
            .exclude("forceJavacCompilerUse")
            .exclude("fork")
            .exclude("jdkToolchain")
            .exclude("maxmem")
            .exclude("meminitial")
            .exclude("mojoExecution")
            .exclude("outputFileName")
            .exclude("project")
            .exclude("mavenSession")
            .exclude("session")
            .exclude("showDeprecation")
            .exclude("showWarnings")
            .exclude("skipMultiThreadWarning")
            .exclude("staleMillis")
            .exclude("useIncrementalCompilation")
            .exclude("verbose");

        // These directories are handled as outputs elsewhere, so the diagnostics do not flag them
        // as unexplained fields.
        ctx.getDiagnostics()
            .ignore("outputDirectory")
            .ignore("generatedSourcesDirectory");
    }

    /**
     * True when at least one configured source root exists on disk; the list is read with
     * getRequired, so the field must be present.
     */
    static boolean hasCompileSourceRoots(Object mojo) {
        MojoReflector reflector = MojoReflector.of(mojo);
        return reflector.listField("compileSourceRoots").getRequired().stream()
            .anyMatch(elem -> new File(elem.toString()).exists());
    }
}
