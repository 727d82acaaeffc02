/*
 * Immutable pair of a java executable path and its JavaVersion. isJava9OrLater compares the major
 * version with 9, so 8 gives false and 11 gives true.
 */
package com.torronix.enterprise.testdistribution.launcher.javaexec;

import com.torronix.enterprise.testdistribution.obfuscated.jvm.JavaVersion;

import java.nio.file.Path;

import org.immutables.value.Value;

@Value.Immutable
public interface JavaExecutable {

    static JavaExecutable of(Path path, JavaVersion javaVersion) {
        return JavaExecutableValue.of(path, javaVersion);
    }

    Path getPath();
    JavaVersion getJavaVersion();

    default boolean isJava9OrLater() {
        return getJavaVersion().majorVersion() >= 9;
    }

}
