/*
 * Holds everything needed to fork a Java process: executable, working directory, classpath and
 * module path, JVM arguments, environment variables with excluded keys, a session id placeholder,
 * a shutdown timeout and an optional parent temporary directory. Instances are immutable and come
 * from the create factories, which delegate to the generated ImmutableForkOptions. withJvmArgs
 * derives a copy that differs only in its argument list. Working directory, environment variables
 * and excluded keys also satisfy ProcessEnvironment through the overridden getters.
 */
package com.torronix.enterprise.testdistribution.launcher.javaexec;

import com.torronix.enterprise.testdistribution.obfuscated.process.ProcessEnvironment;
import com.torronix.nullability.Nullable;

import java.nio.file.Path;
import java.time.Duration;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.immutables.value.Value;

/**
 * Options for launching a forked Java process.
 */
@Value.Immutable
public interface ForkOptions extends ProcessEnvironment {

    /**
     * Convenience overload that passes null for the parent temporary directory.
     */
    static ForkOptions create(
        ForkProcessSpec executable,
        Path workingDirectory,
        ModulePath runtimeClasspath,
        ModulePath modulePath,
        Collection<String> jvmArgs,
        Map<String, String> explicitlyConfiguredEnvironmentVariables,
        Set<String> excludedEnvironmentVariableKeys,
        String sessionIdPlaceholder,
        Duration forkedVMShutdownTimeout
    ) {
        return create(executable, workingDirectory, runtimeClasspath, modulePath, jvmArgs, explicitlyConfiguredEnvironmentVariables, excludedEnvironmentVariableKeys, sessionIdPlaceholder, forkedVMShutdownTimeout, null);
    }

    static ForkOptions create(
        ForkProcessSpec executable,
        Path workingDirectory,
        ModulePath runtimeClasspath,
        ModulePath modulePath,
        Collection<String> jvmArgs,
        Map<String, String> explicitlyConfiguredEnvironmentVariables,
        Set<String> excludedEnvironmentVariableKeys,
        String sessionIdPlaceholder,
        Duration forkedVMShutdownTimeout,
        @Nullable Path parentTemporaryDirectory
    ) {
        return ImmutableForkOptions.create(executable, workingDirectory, runtimeClasspath, modulePath, jvmArgs, explicitlyConfiguredEnvironmentVariables, excludedEnvironmentVariableKeys, sessionIdPlaceholder, forkedVMShutdownTimeout, parentTemporaryDirectory);
    }

    ForkProcessSpec executable();

    @Override
    Path getWorkingDirectory();

    ModulePath runtimeClasspath();

    ModulePath modulePath();

    List<String> jvmArgs();

    @Override
    Map<String, String> getEnvironmentVariables();

    @Override
    Set<String> getExcludedKeys();

    String sessionIdPlaceholder();

    Duration forkedVMShutdownTimeout();

    @Nullable
    Path parentTemporaryDirectory();

    default boolean isDebugging() {
        // Any argument that enables JDWP counts as debugging; e.g.
        // "-agentlib:jdwp=transport=dt_socket" and "-Xrunjdwp:server=y" match, and "-Xdebug"
        // matches only as an exact string.
        return jvmArgs().stream().anyMatch(arg -> arg.startsWith("-agentlib:jdwp=") || arg.equals("-Xdebug") || arg.startsWith("-Xrunjdwp:"));
    }

    default ForkOptions withJvmArgs(List<String> jvmArgs) {
        // An equal list, compared element by element in order, returns this instance unchanged;
        // otherwise every other attribute is copied as is into a new instance.
        if (jvmArgs().equals(jvmArgs)) {
            return this;
        }
        return ForkOptions.create(
            executable(),
            getWorkingDirectory(),
            runtimeClasspath(),
            modulePath(),
            jvmArgs,
            getEnvironmentVariables(),
            getExcludedKeys(),
            sessionIdPlaceholder(),
            forkedVMShutdownTimeout(),
            parentTemporaryDirectory());
    }

}
