/*
 * Records the major Java version a mojo will use as the "javaVersion" property of its context.
 * configure takes the version from an explicit executable first, then from the java tool of a
 * toolchain, and otherwise from the running JVM; executables are probed through the injected
 * detector. A toolchain without a java tool, or any runtime failure while probing, makes the
 * context fail with a message instead of recording a version.
 */
package com.torronix.maven.cache.config.jvm;

import com.torronix.maven.common.javaversion.JavaVersion;
import com.torronix.maven.common.javaversion.JavaVersionDetector;
import com.torronix.maven.common.javaversion.JavaVersionDetector.ExecutableType;
import com.torronix.maven.common.logging.MavenLogger;
import com.torronix.maven.common.logging.MavenLoggerFactory;
import com.torronix.maven.mojo.property.MojoContext;
import com.torronix.scan.eventmodel.Nullable;

import javax.inject.Inject;

import org.apache.maven.plugin.Mojo;
import org.apache.maven.toolchain.Toolchain;

public class JavaVersionInputs {

    private static final MavenLogger LOG = MavenLoggerFactory.getLogger(JavaVersionInputs.class);

    private final JavaVersionDetector jvmVersionDetector;

    @Inject
    JavaVersionInputs(JavaVersionDetector jvmVersionDetector) {
        this.jvmVersionDetector = jvmVersionDetector;
    }

    public void configure(ExecutableType executableType, @Nullable String executable, @Nullable Toolchain toolchain, MojoContext<Mojo> context) {
        // An executable takes priority, so a configured toolchain is ignored whenever an
        // executable is also given.
        if (executable != null) {
            configureExecutable(executableType, executable, context);
        } else if (toolchain != null) {
            configureToolchain(toolchain, context);
        } else {
            // Neither an executable nor a toolchain is configured
            recordJavaVersion(JavaVersion.current(), context);
        }
    }

    private void configureToolchain(Toolchain toolchain, MojoContext<Mojo> context) {
        String tool = toolchain.findTool("java");
        if (tool != null) {
            // The toolchain's tool is always probed as JAVA, whatever executable type the caller
            // passed.
            configureExecutable(ExecutableType.JAVA, tool, context);
        } else {
            context.propertyBuilder().fail("caching is only supported for java toolchains");
        }
    }

    private void configureExecutable(ExecutableType executableType, String executable, MojoContext<Mojo> context) {
        try {
            JavaVersion javaVersion = jvmVersionDetector.detect(executableType, executable);
            recordJavaVersion(javaVersion, context);
        } catch (RuntimeException e) {
            LOG.debug("Failed to determine Java version from executable: {}", executable, e);
            context.propertyBuilder().fail("caching is only supported for " + executableType.getLowerCaseName() + " executables");
        }
    }

    private static void recordJavaVersion(JavaVersion javaVersion, MojoContext<Mojo> context) {
        context.builder().propertyValue("javaVersion", javaVersion.getMajorVersion());
    }
}
