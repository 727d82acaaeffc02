package com.torronix.maven.cache.config.jvm;

import com.torronix.maven.cache.config.ConfigContext;
import com.torronix.maven.common.jvm.JavaVersion;
import com.torronix.maven.common.jvm.JavaVersionDetector;
import com.torronix.maven.common.jvm.JavaVersionDetector.JavaExecutableType;
import com.torronix.maven.common.logging.Log;
import com.torronix.maven.common.logging.LogFactory;
import com.torronix.scan.eventmodel.Nullable;

import javax.inject.Inject;

import org.apache.maven.plugin.Mojo;
import org.apache.maven.toolchain.Toolchain;

public class JavaVersionInputs {

    private static final Log LOG = LogFactory.getLog(JavaVersionInputs.class);

    private final JavaVersionDetector jvmVersionDetector;

    @Inject
    JavaVersionInputs(JavaVersionDetector jvmVersionDetector) {
        this.jvmVersionDetector = jvmVersionDetector;
    }

    /**
     * An explicit executable takes precedence over a toolchain; with neither, the Java version
     * running this build is recorded.
     */
    public void configure(JavaExecutableType executableType, @Nullable String executable, @Nullable Toolchain toolchain, ConfigContext<Mojo> context) {
        if (executable != null) {
            configureExecutable(executableType, executable, context);
        } else if (toolchain != null) {
            configureToolchain(toolchain, context);
        } else {
            // Neither an executable nor a toolchain is configured
            recordJavaVersion(JavaVersion.current(), context);
        }
    }

    private void configureToolchain(Toolchain toolchain, ConfigContext<Mojo> context) {
        // Only the "java" tool is looked up, so a toolchain without it cannot provide a version.
        String tool = toolchain.findTool("java");
        if (tool != null) {
            configureExecutable(JavaExecutableType.JAVA, tool, context);
        } else {
            context.getDiagnostics().note("caching is only supported for java toolchains");
        }
    }

    private void configureExecutable(JavaExecutableType executableType, String executable, ConfigContext<Mojo> context) {
        // A detection failure is turned into a diagnostic note instead of failing the build; the
        // cause is only logged at debug level.
        try {
            JavaVersion javaVersion = jvmVersionDetector.detect(executableType, executable);
            recordJavaVersion(javaVersion, context);
        } catch (RuntimeException e) {
            LOG.debug("Failed to determine Java version from executable: {}", executable, e);
            context.getDiagnostics().note("caching is only supported for " + executableType.getDisplayName() + " executables");
        }
    }

    /**
     * Only the major version becomes the input, so runtimes that differ only in minor or patch
     * release produce the same input.
     */
    private static void recordJavaVersion(JavaVersion javaVersion, ConfigContext<Mojo> context) {
        context.getInputs().inputValue("javaVersion", javaVersion.getMajorVersion());
    }
}
