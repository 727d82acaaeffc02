/*
 * Immutable settings for forking a JVM: the executable, working directory, runtime classpath, JVM
 * args, environment and partition number placeholders. Debugger-related JVM args can be detected
 * and stripped. withJvmArgs returns this instance when the list is equal, and otherwise a new
 * value with every other attribute carried over.
 */
package com.torronix.enterprise.testdistribution.launcher.javaexec;

import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.immutables.value.Value;

@Value.Immutable
public interface ForkOptions {

    static ForkOptions create(JavaExecutable executable, Path workingDirectory, Classpath runtimeClasspath, Collection<String> jvmArgs, Map<String, String> environment, Set<String> partitionNumberPlaceholders) {
        return ForkOptionsValue.of(executable, workingDirectory, runtimeClasspath, jvmArgs, environment, partitionNumberPlaceholders);
    }

    JavaExecutable getExecutable();
    Path getWorkingDirectory();
    Classpath getRuntimeClasspath();
    List<String> getJvmArgs();
    Map<String, String> getEnvironment();
    Set<String> getPartitionNumberPlaceholders();

    default boolean hasDebugArgs() {
        return getJvmArgs().stream().anyMatch(ForkOptions::isDebugArg);
    }

    /*
     * Removes any debugging arguments.
     */
    default ForkOptions withoutDebugArgs() {
        // Agent-disabling flags are removed only together with a debug arg. For example
        // ["-Xdebug", "-Xnoagent", "-Xmx1g"] becomes ["-Xmx1g"], while ["-Xnoagent", "-Xmx1g"] is
        // returned unchanged.
        if (hasDebugArgs()) {
            return withJvmArgs(getJvmArgs().stream()
                .filter((arg) -> !isDebugArg(arg) && !isAgentDisabledArg(arg))
                .collect(Collectors.toList())
            );
        }
        return this;
    }

    default ForkOptions withJvmArgs(List<String> jvmArgs) {
        if (getJvmArgs().equals(jvmArgs)) {
            return this;
        }
        return create(getExecutable(), getWorkingDirectory(), getRuntimeClasspath(), jvmArgs, getEnvironment(), getPartitionNumberPlaceholders());
    }

    /**
     * Covers the jdwp agent given by -agentlib or -Xrunjdwp, and the -Xdebug flag.
     */
    static boolean isDebugArg(String arg) {
        return arg.startsWith("-agentlib:jdwp=")
            || arg.equals("-Xdebug")
            || arg.startsWith("-Xrunjdwp:");
    }

    static boolean isAgentDisabledArg(String arg) {
        return arg.equals("-Xnoagent")
            || arg.equals("-Djava.compiler=NONE");
    }

}
