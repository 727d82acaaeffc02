/*
 * Holds the java executable of one installation. of() resolves it from a home directory after
 * checking that the directory exists and the executable is runnable, and throws
 * IllegalStateException otherwise. The supplier names where the home came from and is called only
 * to build an error message.
 */
package com.torronix.enterprise.testdistribution.buildenv.jvm;

import com.torronix.enterprise.testdistribution.launcher.platform.os.OperatingSystem;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Supplier;

import org.immutables.value.Value;

@Value.Immutable
public abstract class JavaInstallation {

    public abstract Path getJava();

    public static JavaInstallation current() {
        // Uses java.home of the running JVM, e.g. /opt/jdk17 yields /opt/jdk17/bin/java.
        return of(Paths.get(System.getProperty("java.home")), () -> "'java.home' system property");
    }

    public static JavaInstallation of(Path home, Supplier<String> valueSource) {
        Path jdkHome = checkJavaHome(home, valueSource);
        return JavaInstallationValue.fromJavaPath(checkJava(jdkHome, valueSource));
    }

    private static Path checkJavaHome(Path javaHome, Supplier<String> source) {
        if (!Files.exists(javaHome)) {
            throw new IllegalStateException(String.format("Java home dir '%s' (read from %s) does not exist", javaHome, source.get()));
        }
        return javaHome;
    }

    private static Path checkJava(Path javaHome, Supplier<String> source) {
        Path java;
        if (isWindows()) {
            // Forward slashes also resolve on Windows paths.
            java = javaHome.resolve("bin/java.exe");
        } else {
            java = javaHome.resolve("bin/java");
        }

        // Also fails when the file is missing, because isExecutable returns false then.
        if (!Files.isExecutable(java)) {
            throw new IllegalStateException(String.format("Java executable '%s' (read from %s) is not executable", java, source.get()));
        }
        return java;
    }

    private static boolean isWindows() {
        return OperatingSystem.current() == OperatingSystem.WINDOWS;
    }

}
