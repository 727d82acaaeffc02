/*
 * An immutable value that groups settings for a forked JVM: where it runs, its classpath and Java
 * version, arguments, environment and shutdown timeout. It is nested inside OpenSessionCommand.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.session;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface RemoteForkOptions {
    Class<? extends RemoteForkOptions> TYPE = ForkOptionsImpl.class;

    static RemoteForkOptions create(
        String workingDirectory,
        List<String> runtimeClasspath,
        JavaVersion javaVersion,
        List<String> jvmArgs,
        Map<String, String> environment,
        Set<String> partitionNumberPlaceholders,
        Duration forkedVMShutdownTimeout) {
        // The seven arguments are passed to ForkOptionsImpl.of by position. Swapping the two
        // List<String> parameters, runtimeClasspath and jvmArgs, would still compile.
        return ForkOptionsImpl.of(workingDirectory, runtimeClasspath, javaVersion, jvmArgs, environment, partitionNumberPlaceholders, forkedVMShutdownTimeout);
    }

    String getWorkingDirectory();

    List<String> getRuntimeClasspath();

    JavaVersion getJavaVersion();

    List<String> getJvmArgs();

    Map<String, String> getEnvironment();

    Set<String> getPartitionNumberPlaceholders();

    Duration getForkedVMShutdownTimeout();
}
