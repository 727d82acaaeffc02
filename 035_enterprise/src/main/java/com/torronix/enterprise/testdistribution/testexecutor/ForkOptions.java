/*
 * Immutable settings for forking a JVM: executable, working directory, runtime classpath and JVM
 * arguments. The with methods return new instances, and the JDWP helpers detect or strip a
 * debugger agent argument.
 */
package com.torronix.enterprise.testdistribution.testexecutor;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class ForkOptions {

    private final JavaExecutable executable;
    private final Path workingDirectory;
    private final Classpath runtimeClasspath;
    private final List<String> jvmArgs;

    public ForkOptions(JavaExecutable executable, Path workingDirectory, Classpath runtimeClasspath, Collection<String> jvmArgs) {
        this.executable = executable;
        this.workingDirectory = workingDirectory;
        this.runtimeClasspath = runtimeClasspath;
        // The arguments are copied and wrapped, so later changes to the caller's collection do not
        // alter these options.
        this.jvmArgs = Collections.unmodifiableList(new ArrayList<>(jvmArgs));
    }

    public JavaExecutable getExecutable() {
        return executable;
    }

    public Path getWorkingDirectory() {
        return workingDirectory;
    }

    public Classpath getRuntimeClasspath() {
        return runtimeClasspath;
    }

    public List<String> getJvmArgs() {
        return jvmArgs;
    }

    public boolean hasJdwpAgent() {
        // Only the prefix is checked, so any -agentlib:jdwp= option counts, whatever its settings.
        return jvmArgs.stream().anyMatch(arg -> arg.startsWith("-agentlib:jdwp="));
    }

    public ForkOptions withJvmArgs(Collection<String> jvmArgs) {
        return new ForkOptions(executable, workingDirectory, runtimeClasspath, jvmArgs);
    }

    /**
     * Returns this when no agent is present; otherwise it drops every matching argument, e.g.
     * [-Xmx1g, -agentlib:jdwp=transport=dt_socket] becomes [-Xmx1g].
     */
    public ForkOptions withoutJdwpAgent() {
        if (hasJdwpAgent()) {
            return new ForkOptions(executable, workingDirectory, runtimeClasspath, jvmArgs.stream().filter(arg -> !arg.startsWith("-agentlib:jdwp=")).collect(Collectors.toList()));
        }
        return this;
    }

    @Override
    public String toString() {
        return "ForkOptions{"
            + "executable=" + executable
            + ", workingDirectory=" + workingDirectory
            + ", runtimeClasspath=" + runtimeClasspath
            + ", jvmArgs=" + jvmArgs
            + '}';
    }
}
