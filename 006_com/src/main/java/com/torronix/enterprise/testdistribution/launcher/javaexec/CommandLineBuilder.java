/*
 * Assembles the command that launches a forked JVM: the executable, then the classpath or
 * module-path launch arguments, then the JVM arguments, then the program arguments. Callers
 * configure the builder through the with and add methods and call build last. Java 9 and later get
 * an @-argument file that holds both paths. Older executables get a temporary manifest-only jar
 * when the estimated command line is too long, and plain -cp otherwise. Temporary files are
 * deleted when this JVM exits.
 */
package com.torronix.enterprise.testdistribution.launcher.javaexec;

import com.torronix.enterprise.testdistribution.obfuscated.process.ProcessCommand;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class CommandLineBuilder {
    private final ForkProcessSpec executable;
    /**
     * Both paths start empty, and an empty path produces no -cp or --module-path flag at all.
     */
    private ModulePath classpath = ModulePath.fromPaths(Collections.emptyList());
    private ModulePath modulePath = ModulePath.fromPaths(Collections.emptyList());
    private final List<String> jvmArgs = new ArrayList<>();
    private final List<String> programArgs = new ArrayList<>();

    static CommandLineBuilder forExecutable(ForkProcessSpec java) {
        return new CommandLineBuilder(java);
    }

    private CommandLineBuilder(ForkProcessSpec java) {
        this.executable = java;
    }

    CommandLineBuilder withClasspath(ModulePath classpath) {
        this.classpath = classpath;
        return this;
    }

    CommandLineBuilder withModulePath(ModulePath modulePath) {
        this.modulePath = modulePath;
        return this;
    }

    CommandLineBuilder addJvmArgs(String... jvmArgs) {
        return addJvmArgs(Arrays.asList(jvmArgs));
    }

    CommandLineBuilder addJvmArgs(List<String> jvmArgs) {
        this.jvmArgs.addAll(jvmArgs);
        return this;
    }

    CommandLineBuilder addProgramArgs(String... args) {
        programArgs.addAll(Arrays.asList(args));
        return this;
    }

    ProcessCommand build() throws IOException {
        return ProcessCommand.builder(executable.getPath())
            .addArguments(buildLaunchArgs())
            .addArguments(jvmArgs)
            .addArguments(programArgs)
            .build();
    }

    private List<String> buildLaunchArgs() throws IOException {
        // Only this branch adds the module path to the command, so a module path takes effect only
        // when the executable reports Java 9 or later.
        if (executable.supportsModules()) {
            Path optionsFile = writeOptionsFile();
            return Collections.singletonList("@" + optionsFile.toAbsolutePath());
        }
        // The length check here counts only the classpath flag and not the module path, because
        // this branch is reached only for executables without module support.
        if (needsManifestJar()) {
            Path classpathManifestJar = writeManifestJar();
            // The manifest jar stands in for the whole classpath, so the command carries just one
            // short -cp entry.
            return classpathFlag(classpathManifestJar.toString());
        }
        return classpathArgs();
    }

    private Path writeOptionsFile() throws IOException {
        List<String> jvmArgs = new ArrayList<>(classpathArgs());
        jvmArgs.addAll(modulePathArgs());
        Path optionsFile = Files.createTempFile("options", "");
        OptionsFileWriter.write(optionsFile, jvmArgs);
        // The options file must survive until the child JVM has read it, so it is removed only
        // when this JVM exits.
        optionsFile.toFile().deleteOnExit();
        return optionsFile;
    }

    private List<String> classpathArgs() {
        return classpath.elements().isEmpty()
            ? Collections.emptyList()
            : classpathFlag(classpath.pathString());
    }

    private List<String> modulePathArgs() {
        return modulePath.elements().isEmpty()
            ? Collections.emptyList()
            : Arrays.asList("--module-path", modulePath.pathString());
    }

    private static List<String> classpathFlag(String classpath) {
        return Arrays.asList("-cp", classpath);
    }

    private boolean needsManifestJar() {
        return commandLineLength() > ProcessCommand.MAX_COMMAND_LENGTH;
    }

    private int commandLineLength() {
        List<String> fullCommandLine = new ArrayList<>();
        fullCommandLine.add(executable.getPath().toString());
        fullCommandLine.addAll(classpathArgs());
        fullCommandLine.addAll(jvmArgs);
        fullCommandLine.addAll(programArgs);
        // Also need to account for spaces between commands
        int spacesBetweenCommands = fullCommandLine.size();
        int commandsLength = fullCommandLine.stream()
            .map(String::length)
            .reduce(Integer::sum)
            .orElse(0);
        return commandsLength + spacesBetweenCommands;
    }

    private Path writeManifestJar() throws IOException {
        Path classpathManifestJar = Files.createTempFile("gradle-testexec-classpath", ".jar");
        ClasspathManifestJar.write(classpathManifestJar, classpath);
        classpathManifestJar.toFile().deleteOnExit();
        return classpathManifestJar;
    }

}
