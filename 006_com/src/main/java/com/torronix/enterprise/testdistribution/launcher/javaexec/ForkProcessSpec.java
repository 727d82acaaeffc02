package com.torronix.enterprise.testdistribution.launcher.javaexec;

import com.torronix.enterprise.testdistribution.obfuscated.javaversion.JavaVersion2;

import java.nio.file.Path;

import org.immutables.value.Value;

/**
 * A Java executable together with its Java version.
 */
@Value.Immutable
public interface ForkProcessSpec {

    /**
     * Creates a new instance with given values.
     * @param path Java executable path
     * @param majorJavaVersion Java major version
     * @return A Java process spec.
     */
    static ForkProcessSpec ofMajorVersion(Path path, int majorJavaVersion) {
        return of(path, JavaVersion2.of(majorJavaVersion));
    }

    /**
     * Creates a new instance with given values.
     * @param path Java executable path
     * @param javaVersion Java version
     * @return A Java process spec.
     */
    static ForkProcessSpec of(Path path, JavaVersion2 javaVersion) {
        return JavaExecutableValue.of(path, javaVersion);
    }

    /**
     * Java executable
     */
    Path getPath();

    /**
     * Java version of the executable
     */
    JavaVersion2 getJavaVersion();

    default boolean supportsModules() {
        return getJavaVersion().getMajorVersion() >= 9;
    }

}
