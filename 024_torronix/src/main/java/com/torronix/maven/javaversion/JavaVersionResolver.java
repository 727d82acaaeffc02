/*
 * Records the major Java version a mojo will use as the cache input "javaVersion". The source is
 * chosen in order: an explicit executable, then the toolchain's java tool, then the JVM running
 * the build. When the version cannot be detected from an executable, or the toolchain has no java
 * tool, no version is recorded and the mojo's outputs are marked not cacheable with a reason.
 */
package com.torronix.maven.javaversion;

import com.torronix.maven.cache.goal.mojo.api.MojoContext;
import com.torronix.maven.common.logging.Log;
import com.torronix.maven.common.logging.LoggerFactory;
import com.torronix.maven.common.javaversion.JavaVersion;
import com.torronix.maven.common.javaversion.JavaVersionDetector;
import com.torronix.scan.eventmodel.Nullable;

import javax.inject.Inject;

import org.apache.maven.plugin.Mojo;
import org.apache.maven.toolchain.Toolchain;

public class JavaVersionResolver {

    private static final Log LOG = LoggerFactory.getLogger(JavaVersionResolver.class);

    private final JavaVersionDetector versionDetector;

    @Inject
    JavaVersionResolver(JavaVersionDetector versionDetector) {
        this.versionDetector = versionDetector;
    }

    public void detectJavaVersion(JavaVersionDetector.ExecutableType executableType, @Nullable String executable, @Nullable Toolchain toolchain, MojoContext<Mojo> context) {
        // An executable wins even when a toolchain is also given.
        if (executable != null) {
            detectFromExecutable(executableType, executable, context);
        } else if (toolchain != null) {
            detectFromToolchain(toolchain, context);
        } else {
            recordJavaVersion(JavaVersion.current(), context);
        }
    }

    private void detectFromToolchain(Toolchain toolchain, MojoContext<Mojo> context) {
        String tool = toolchain.findTool("java");
        if (tool != null) {
            // The toolchain's tool is always probed as a JAVA executable, whatever executable type
            // the caller passed.
            detectFromExecutable(JavaVersionDetector.ExecutableType.JAVA, tool, context);
        } else {
            context.outputs().notCacheable("caching is only supported for java toolchains");
        }
    }

    private void detectFromExecutable(JavaVersionDetector.ExecutableType executableType, String executable, MojoContext<Mojo> context) {
        try {
            JavaVersion javaVersion = versionDetector.detect(executableType, executable);
            recordJavaVersion(javaVersion, context);
        } catch (RuntimeException e) {
            LOG.debug("Failed to determine Java version from executable: {}", executable, e);
            context.outputs().notCacheable("caching is only supported for " + executableType.getLowerCaseName() + " executables");
        }
    }

    private static void recordJavaVersion(JavaVersion javaVersion, MojoContext<Mojo> context) {
        // Only the major version is recorded, so two builds of the same major release give the
        // same input.
        context.inputs().valueProperty("javaVersion", javaVersion.getMajorVersion());
    }
}
