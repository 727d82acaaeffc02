package com.torronix.enterprise.testdistribution.launcher.javaexec;

import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface ForkOptions {

    static ForkOptions create(JavaExecutable javaExecutable,
                              Path workingDirectory,
                              Classpath runtimeClassPath,
                              Collection<String> jvmArgs,
                              Map<String, String> environment,
                              Set<String> partitionNumberPlaceholders) {

        return ImmutableForkOptions.of(
            javaExecutable,
            workingDirectory,
            runtimeClassPath,
            jvmArgs,
            environment,
            partitionNumberPlaceholders
        );
    }

    /**
     * The java executable to use for forking the JVM.
     */
    JavaExecutable executable();

    /**
     * The working directory to run the forked JVM process in.
     */
    Path workingDirectory();

    /**
     * The runtime classpath to use for forking the JVM.
     */
    Classpath runtimeClasspath();

    /**
     * The JVM arguments to apply to the forked JVM.
     */
    List<String> jvmArgs();

    /**
     * The environment variables to apply to the forked JVM.
     */
    Map<String, String> environment();

    /**
     * Placeholders that stand for the partition number.
     */
    Set<String> partitionNumberPlaceholders();

    /**
     * True if any JVM argument enables a debug agent. The launcher then uses a zero connection
     * timeout instead of two minutes.
     */
    default boolean hasDebugAgent() {
        return jvmArgs().stream().anyMatch(ForkOptions::isDebugArg);
    }

    /**
     * Returns this same instance when the list equals the current arguments. Otherwise it builds a
     * copy that keeps every other option.
     */
    default ForkOptions withJvmArgs(List<String> jvmArguments) {
        if (this.jvmArgs().equals(jvmArguments)) {
            return this;
        } else {
            return create(this.executable(), this.workingDirectory(), this.runtimeClasspath(), jvmArguments, this.environment(), this.partitionNumberPlaceholders());
        }
    }

    /**
     * Only prefixes are checked for the JDWP forms. For example,
     * "-agentlib:jdwp=transport=dt_socket" matches, and "-Xdebug" must match exactly.
     */
    static boolean isDebugArg(String arg) {
        return arg.startsWith("-agentlib:jdwp=") ||
            arg.equals("-Xdebug") ||
            arg.startsWith("-Xrunjdwp:");
    }
}
