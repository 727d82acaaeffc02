/*
 * Registers the inputs shared by every mojo descending from the abstract compiler mojo, at a
 * supported plugin version. It passes the javac executable and toolchain to the Java-version
 * inputs. It then records the language-level, debug, argument and flag properties and lists the
 * parameters left out of the inputs. Both output directories are forbidden as inputs. The static
 * hasCompileSourceRoots helper is also called from the onMissing actions of the main and test
 * configurers.
 */
package com.torronix.maven.compiler;

import com.torronix.maven.caching.goal.CommandLine;
import com.torronix.maven.mojo.property.ClassNameMatcher;
import com.torronix.maven.mojo.property.MojoContext;
import com.torronix.maven.mojo.property.ExecutionHook;
import com.torronix.maven.mojo.property.Reflector;
import com.torronix.maven.mojo.property.PropertyValue;
import com.torronix.maven.mojo.property.TestFramework;
import com.torronix.maven.cache.config.jvm.JavaVersionInputs;
import com.torronix.maven.common.javaversion.JavaVersionDetector.ExecutableType;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import org.apache.maven.plugin.Mojo;
import org.apache.maven.toolchain.Toolchain;

/**
 * Configures the inputs shared by the mojos of the maven-compiler-plugin
 * ({@code AbstractCompilerMojo}).
 */
class JavacMojoConfigurer implements ExecutionHook {

    private static final String MOJO_CLASS_NAME = "org.apache.maven.plugin.compiler.AbstractCompilerMojo";

    /**
     * Turns the executable and toolchain the mojo would use into Java-version inputs.
     */
    private final JavaVersionInputs javaVersionExtractor;

    @Inject
    JavacMojoConfigurer(JavaVersionInputs javaVersionExtractor) {
        this.javaVersionExtractor = javaVersionExtractor;
    }

    @Override
    public void apply(MojoContext<Mojo> ctx) {
        if (!ClassNameMatcher.hasAncestorNamed(MOJO_CLASS_NAME, ctx.getMojo().getClass())) {
            return;
        }

        // Returns without a warning; the main and test configurers emit the version warning for
        // their own mojos.
        if (!TestFramework.COMPILER.supports(ctx.getExecution().getVersion())) {
            return;
        }

        Reflector reflector = Reflector.of(ctx.getMojo());

        String executable = reflector.getProperty("executable", String.class).getValue();
        Toolchain toolchain = reflector.getProperty("toolchain", Toolchain.class).getValue();
        // JAVAC names the tool whose version is detected; executable and toolchain are passed
        // exactly as read from the mojo.
        javaVersionExtractor.configure(ExecutableType.JAVAC, executable, toolchain, ctx);

        // label inputs
        ctx.builder().property("source").property("target").property("release");

        PropertyValue<Boolean> debugProperty = reflector.getProperty("debug", Boolean.class);
        debugProperty.applyTo(ctx.builder());
        PropertyValue<Object> debuglevel = reflector.getProperty("debuglevel");
        // debuglevel counts only when debug is exactly TRUE; a null or false debug excludes it.
        // Example: debug=false with debuglevel=lines records only debug.
        if (Boolean.TRUE.equals(debugProperty.getValue())) {
            debuglevel.applyTo(ctx.builder());
        } else {
            debuglevel.excludeFrom(ctx.builder());
        }

        // compiler arguments
        reflector.getProperty("compilerArgument", CommandLine.class).applyTo(ctx.builder());
        // Each of the three argument forms is recorded separately as a command line, so a change
        // in any one of them changes the inputs.
        reflector.getProperty("compilerArguments", CommandLine.class).applyTo(ctx.builder());
        reflector.getProperty("compilerArgs", CommandLine.class).applyTo(ctx.builder());

        // input fields for parameters
        ctx.builder().property("parameters");
        ctx.builder()
            .property("optimize")
            .property("encoding")
            .property("compilerId")
            .property("compilerVersion")
            .property("failOnError")
            .property("failOnWarning")
            // excluded from the inputs:
            .excludes("basedir")
            .excludes("buildDirectory")
            .excludes("compilerReuseStrategy")
            .excludes("executable")
            .excludes("fileExtensions")
            .excludes("forceJavacCompilerUse")
            .excludes("fork")
            .excludes("jdkToolchain")
            .excludes("maxmem")
            .excludes("meminitial")
            .excludes("mojoExecution")
            .excludes("outputFileName")
            .excludes("project")
            .excludes("mavenSession")
            .excludes("session")
            .excludes("showDeprecation")
            .excludes("showWarnings")
            .excludes("skipMultiThreadWarning")
            .excludes("staleMillis")
            .excludes("useIncrementalCompilation")
            .excludes("verbose");

        // These directories are the outputs of the compile.
        ctx.propertyBuilder()
            .forbid("outputDirectory")
            .forbid("generatedSourcesDirectory");
    }

    /**
     * True when at least one compileSourceRoots entry, taken through its toString, names a path
     * that exists; an empty list gives false.
     */
    static boolean hasCompileSourceRoots(Object mojo) {
        Reflector reflector = Reflector.of(mojo);
        return reflector.getListProperty("compileSourceRoots").getRequired().stream()
            .anyMatch(elem -> new File(elem.toString()).exists());
    }
}
