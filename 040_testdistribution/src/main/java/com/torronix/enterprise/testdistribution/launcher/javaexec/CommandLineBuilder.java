/*
 * Collects a java command line in a list whose first entry is the executable's path, then wraps it
 * in a ProcessCommand. Every adder appends to the end and returns the same builder, so calls can
 * be chained.
 */
package com.torronix.enterprise.testdistribution.launcher.javaexec;

import com.torronix.enterprise.testdistribution.worker.obfuscated.process.ProcessCommand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Builds a java command line; arguments stay in the order they are added.
 */
class CommandLineBuilder {
    private final List<String> commandLine = new ArrayList<>();

    static CommandLineBuilder forExecutable(JavaExecutable executable) {
        CommandLineBuilder builder = new CommandLineBuilder();
        builder.commandLine.add(executable.path().toString());
        return builder;
    }

    CommandLineBuilder add(String arg) {
        commandLine.add(arg);
        return this;
    }

    CommandLineBuilder addAll(Collection<String> args) {
        commandLine.addAll(args);
        return this;
    }

    CommandLineBuilder addAll(String... args) {
        return addAll(Arrays.asList(args));
    }

    CommandLineBuilder append(String... args) {
        return addAll(args);
    }

    CommandLineBuilder addClasspath(Classpath classpath) {
        // An empty classpath adds nothing, so no bare -cp is emitted; otherwise the flag and the
        // joined path go in as two separate arguments.
        return classpath.getPaths().isEmpty() ? this : addAll("-cp", classpath.toClasspathString());
    }

    CommandLineBuilder appendModulePath(Classpath modulePath) {
        return modulePath.getPaths().isEmpty() ? this : addAll("--module-path", modulePath.toClasspathString());
    }

    ProcessCommand build() {
        // The command receives this builder's own list, not a copy.
        return new ProcessCommand(commandLine);
    }
}
