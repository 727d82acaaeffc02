/*
 * Immutable value carrying what a session needs to start its test JVM: Java version, working
 * directory, classpath and module path, JVM arguments, environment, a partition-number placeholder
 * and a shutdown timeout. create stores each argument as given, so the lists and map are the
 * caller's own objects rather than copies, and nulls are accepted. There is no equals or hashCode,
 * so instances compare by identity.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.remote;

import com.torronix.enterprise.testdistribution.worker.obfuscated.session.JavaVersion;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/**
 * How the build would fork its test JVM; paths are the client's and are mapped into the workspace.
 */
public final class ForkOptions {
    public static final Class<ForkOptions> TYPE = ForkOptions.class;

    private final JavaVersion javaVersion;
    private final String workingDirectory;
    private final List<String> runtimeClasspath;
    private final List<String> modulePath;
    private final List<String> jvmArgs;
    private final Map<String, String> environment;
    /**
     * Stored as an unchecked string; RemoteTestWorkerTest passes "#".
     */
    private final String partitionNumberPlaceholder;
    /**
     * RemoteTestWorkerTest passes 30 seconds here.
     */
    private final Duration forkedVMShutdownTimeout;

    /**
     * Sets every field to null, including the Java version and timeout.
     */
    private ForkOptions() {
        this(null, null, null, null, null, null, null, null);
    }

    private ForkOptions(JavaVersion javaVersion, String workingDirectory, List<String> runtimeClasspath, List<String> modulePath, List<String> jvmArgs, Map<String, String> environment, String partitionNumberPlaceholder, Duration forkedVMShutdownTimeout) {
        this.javaVersion = javaVersion;
        this.workingDirectory = workingDirectory;
        this.runtimeClasspath = runtimeClasspath;
        this.modulePath = modulePath;
        this.jvmArgs = jvmArgs;
        this.environment = environment;
        this.partitionNumberPlaceholder = partitionNumberPlaceholder;
        this.forkedVMShutdownTimeout = forkedVMShutdownTimeout;
    }

    public static ForkOptions create(JavaVersion javaVersion, String workingDirectory, List<String> runtimeClasspath, List<String> modulePath, List<String> jvmArgs, Map<String, String> environment, String partitionNumberPlaceholder, Duration forkedVMShutdownTimeout) {
        return new ForkOptions(javaVersion, workingDirectory, runtimeClasspath, modulePath, jvmArgs, environment, partitionNumberPlaceholder, forkedVMShutdownTimeout);
    }

    public JavaVersion getJavaVersion() {
        return javaVersion;
    }

    public String getWorkingDirectory() {
        return workingDirectory;
    }

    public List<String> getRuntimeClasspath() {
        return runtimeClasspath;
    }

    public List<String> getModulePath() {
        return modulePath;
    }

    public List<String> getJvmArgs() {
        return jvmArgs;
    }

    public Map<String, String> getEnvironment() {
        return environment;
    }

    public String getPartitionNumberPlaceholder() {
        return partitionNumberPlaceholder;
    }

    public Duration getForkedVMShutdownTimeout() {
        return forkedVMShutdownTimeout;
    }
}
