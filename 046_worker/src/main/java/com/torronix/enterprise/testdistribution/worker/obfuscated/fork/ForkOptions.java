/*
 * Bundles what is needed to fork a JVM: the executable with its major version, a working
 * directory, the runtime classpath and extra JVM arguments. ProcessLauncher reads these to build
 * the command line and to choose the connection timeout.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.fork;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ForkOptions {

    private final JavaExecutable executable;
    private final Path workingDirectory;
    private final Classpath runtimeClasspath;
    private final List<String> jvmArgs;

    public ForkOptions(JavaExecutable executable, Path workingDirectory, Classpath runtimeClasspath, Collection<String> jvmArgs) {
        this.executable = executable;
        this.workingDirectory = workingDirectory;
        this.runtimeClasspath = runtimeClasspath;
        // The caller's collection is copied and wrapped, so later changes to it don't reach the
        // fork, and callers of getJvmArgs can't modify the list.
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

    /**
     * True when any JVM argument loads the JDWP debug agent, e.g.
     * -agentlib:jdwp=transport=dt_socket,server=y; ProcessLauncher then uses a zero connection
     * timeout instead of two minutes.
     */
    public boolean isDebugging() {
        return jvmArgs.stream().anyMatch(arg -> arg.startsWith("-agentlib:jdwp="));
    }

    @Override
    public String toString() {
        return "ForkOptions{" +
            "executable=" + executable +
            ", workingDirectory=" + workingDirectory +
            ", runtimeClasspath=" + runtimeClasspath +
            ", jvmArgs=" + jvmArgs +
            '}';
    }

}
