/*
 * Immutable set of settings for starting a forked JVM: working directory, classpath, Java version,
 * JVM arguments, environment, partition number placeholders and shutdown timeout. Because
 * allParameters = true, every attribute is a positional argument of the generated of method.
 */
package com.torronix.enterprise.testdistribution.session.protocol;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.immutables.value.Value;

@Value.Style(allParameters = true)
@Value.Immutable
public interface ForkOptions {

    Class<? extends ForkOptions> TYPE = ImmutableForkOptions.class;

    /**
     * Arguments must keep the getters' order. runtimeClasspath and jvmArgs are both List<String>,
     * so swapping them would still compile but would store each list under the other attribute.
     */
    static ForkOptions create(String workingDirectory, List<String> runtimeClasspath, RemoteJavaVersion javaVersion, List<String> jvmArgs, Map<String, String> environment, Set<String> partitionNumberPlaceholders, Duration forkedVMShutdownTimeout) {
        return ImmutableForkOptions.of(workingDirectory, runtimeClasspath, javaVersion, jvmArgs, environment, partitionNumberPlaceholders, forkedVMShutdownTimeout);
    }

    String getWorkingDirectory();

    List<String> getRuntimeClasspath();

    RemoteJavaVersion getJavaVersion();

    List<String> getJvmArgs();

    Map<String, String> getEnvironment();

    Set<String> getPartitionNumberPlaceholders();

    Duration getForkedVMShutdownTimeout();

}
