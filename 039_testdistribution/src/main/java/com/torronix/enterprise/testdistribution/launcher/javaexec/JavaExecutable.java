/*
 * Describes a Java executable by its path and Java version; instances come from the generated
 * ImmutableJavaExecutable, which rejects a null path or version.
 */
package com.torronix.enterprise.testdistribution.launcher.javaexec;

import com.torronix.enterprise.testdistribution.buildenv.jvm.JavaVersion;

import java.nio.file.Path;

import org.immutables.value.Value;

@Value.Immutable
public interface JavaExecutable {
    /**
     * Returns a JavaExecutable descriptor for a given path and major Java version.
     */
    static JavaExecutable fromMajorVersion(Path path, int majorJavaVersion) {
        return JavaExecutable.of(path, JavaVersion.of(majorJavaVersion));
    }

    static JavaExecutable of(Path path, JavaVersion javaVersion) {
        return ImmutableJavaExecutable.of(
            path,
            javaVersion
        );
    }

    Path path();

    JavaVersion javaVersion();

    /**
     * CommandLineBuilder uses this to decide whether classpath arguments go through an @-options
     * file.
     */
    default boolean isJava9OrLater() {
        return javaVersion().getMajorVersion() >= 9;
    }
}
