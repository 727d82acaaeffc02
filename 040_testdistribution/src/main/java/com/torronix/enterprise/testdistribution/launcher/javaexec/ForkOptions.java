/*
 * Holds, as one immutable value, everything needed to start a forked JVM: the Java executable,
 * working directory, runtime classpath and module path, JVM arguments, environment variables to
 * set and to exclude, a session id placeholder, a shutdown timeout and an optional parent
 * temporary directory. create builds instances through the generated implementation, and
 * withJvmArgs derives a copy that differs only in its JVM arguments.
 */
package com.torronix.enterprise.testdistribution.launcher.javaexec;

import com.torronix.enterprise.testdistribution.worker.obfuscated.process.ForkOptionsBase;
import com.torronix.nullability.Nullable;

import java.nio.file.Path;
import java.time.Duration;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.immutables.value.Value;

/**
 * With allParameters set, the generated of factory takes every attribute as a parameter in the
 * order the accessors are declared, so create must pass its arguments in that same order.
 */
@Value.Immutable
@Value.Style(allParameters = true)
public interface ForkOptions extends ForkOptionsBase {
    static ForkOptions create(JavaExecutable executable, Path workingDirectory, Classpath runtimeClasspath, Classpath modulePath, Collection<String> jvmArgs, Map<String, String> explicitlyConfiguredEnvironmentVariables, Set<String> excludedEnvironmentVariableKeys, String sessionIdPlaceholder, Duration forkedVMShutdownTimeout, @Nullable Path parentTemporaryDirectory) {
        return ImmutableForkOptions.of(executable, workingDirectory, runtimeClasspath, modulePath, jvmArgs, explicitlyConfiguredEnvironmentVariables, excludedEnvironmentVariableKeys, sessionIdPlaceholder, forkedVMShutdownTimeout, parentTemporaryDirectory);
    }

    JavaExecutable getExecutable();

    @Override
    Path getWorkingDirectory();

    Classpath getRuntimeClasspath();

    Classpath getModulePath();

    List<String> getJvmArgs();

    @Override
    Map<String, String> getEnvironmentVariables();

    @Override
    Set<String> getExcludedEnvironmentVariableKeys();

    String getSessionIdPlaceholder();

    Duration getForkedVmShutdownTimeout();

    @Nullable
    Path getParentTemporaryDirectory();

    /**
     * True when any JVM argument attaches a JDWP debugger, e.g.
     * "-agentlib:jdwp=transport=dt_socket" or exactly "-Xdebug"; the launcher then drops its
     * connection timeout.
     */
    default boolean isDebugging() {
        return getJvmArgs()
                .stream()
                .anyMatch(arg -> arg.startsWith("-agentlib:jdwp=") || arg.equals("-Xdebug") || arg.startsWith("-Xrunjdwp:"));
    }

    /**
     * Returns this same instance when the new list equals the current one; otherwise rebuilds
     * through create, carrying every other attribute over unchanged.
     */
    default ForkOptions withJvmArgs(List<String> jvmArgs) {
        if (getJvmArgs().equals(jvmArgs)) {
            return this;
        } else {
            return create(
                    getExecutable(),
                    getWorkingDirectory(),
                    getRuntimeClasspath(),
                    getModulePath(),
                    jvmArgs,
                    getEnvironmentVariables(),
                    getExcludedEnvironmentVariableKeys(),
                    getSessionIdPlaceholder(),
                    getForkedVmShutdownTimeout(),
                    getParentTemporaryDirectory()
            );
        }
    }
}
