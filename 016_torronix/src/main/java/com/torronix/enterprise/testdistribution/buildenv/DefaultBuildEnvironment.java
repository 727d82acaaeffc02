/*
 * Finds the Java installations a build can use: the running JVM, plus one for each environment
 * variable named JDK with one or two digits, each checked for an existing home directory and an
 * executable java. The map is built once in the constructor and only read afterwards, while the
 * operating system is looked up on each call.
 */
package com.torronix.enterprise.testdistribution.buildenv;

import com.torronix.enterprise.testdistribution.buildenv.jvm.JavaInstallation;
import com.torronix.enterprise.testdistribution.buildenv.jvm.JavaVersion;
import com.torronix.enterprise.testdistribution.launcher.platform.os.OperatingSystem;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

public class DefaultBuildEnvironment implements BuildEnvironment {

    /**
     * matches() needs the whole name to fit, so JDK8 and JDK17 qualify but JDK, JDK123 and jdk11
     * do not.
     */
    private static final Pattern JAVA_ENVIRONMENT_VARIABLE_PATTERN = Pattern.compile("JDK\\d\\d?");

    private final Map<JavaVersion, JavaInstallation> availableJavaInstallations;

    /**
     * Detection runs once, here; a variable naming a missing home or a non-executable java makes
     * construction fail with IllegalStateException.
     */
    DefaultBuildEnvironment(Map<String, String> env) {
        this.availableJavaInstallations = detectEnvironment(env);
    }

    public static DefaultBuildEnvironment current() {
        return new DefaultBuildEnvironment(System.getenv());
    }

    @SuppressFBWarnings(value = "SECPTI", justification = "Deliberate extraction of paths from environment")
    private static Map<JavaVersion, JavaInstallation> detectEnvironment(Map<String, String> env) {
        Map<JavaVersion, JavaInstallation> availableJavaInstallations = new HashMap<>();
        // The running JVM goes in first, so a variable for the same major version replaces it: on
        // Java 17, a JDK17 variable wins.
        availableJavaInstallations.put(JavaVersion.current(), JavaInstallation.current());
        for (Map.Entry<String, String> entry : env.entrySet()) {
            if (JAVA_ENVIRONMENT_VARIABLE_PATTERN.matcher(entry.getKey()).matches()) {
                // the version follows the "JDK" prefix of the variable name
                availableJavaInstallations.put(JavaVersion.parseMajorVersion(entry.getKey().substring(3)),
                    JavaInstallation.of(Paths.get(entry.getValue()), () -> String.format("'%s' environment variable", entry.getKey())));
            }
        }
        return availableJavaInstallations;
    }

    @Override
    public JavaInstallation getJavaInstallation(JavaVersion version) {
        if (availableJavaInstallations.containsKey(version)) {
            return availableJavaInstallations.get(version);
        } else {
            throw new IllegalArgumentException("No Java installation available for version " + version.getMajorVersion());
        }
    }

    @Override
    public Set<JavaVersion> getJavaVersions() {
        // Returns a sorted copy, so callers can't change the map: keys 17, 8 and 11 come back as
        // 8, 11, 17.
        return new TreeSet<>(availableJavaInstallations.keySet());
    }

    @Override
    public OperatingSystem getOperatingSystem() {
        return OperatingSystem.current();
    }

}
