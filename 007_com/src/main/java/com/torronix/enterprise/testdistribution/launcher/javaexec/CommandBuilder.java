/*
 * Assembles the command that starts a JVM from the executable, the classpath arguments, the JVM
 * args, the main class and then the program args, in that order. The way the classpath is passed
 * is decided inside build. Java 9 or later gets an @-prefixed options file. An older JVM gets a
 * manifest-only jar when the full command line would exceed
 * ProcessCommand.MAX_COMMAND_LINE_LENGTH, and a plain -cp pair otherwise. The with methods change
 * this builder and return it, so all configuration must happen before build, and each build writes
 * new temporary files that are removed on JVM exit.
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

class CommandBuilder {

    private final JavaExecutable javaExecutable;
    private final String mainClass;
    /**
     * Starts empty so a command can be built without withClasspath. withClasspathEntry appends to
     * whatever is set here, so it must follow withClasspath, which replaces the whole value.
     */
    private Classpath classpath = Classpath.of(Collections.emptyList());
    private final List<String> jvmArgs = new ArrayList<>();
    private final List<String> args = new ArrayList<>();

    static CommandBuilder create(JavaExecutable javaExecutable, String mainClass) {
        return new CommandBuilder(javaExecutable, mainClass);
    }

    private CommandBuilder(JavaExecutable javaExecutable, String mainClass) {
        this.javaExecutable = javaExecutable;
        this.mainClass = mainClass;
    }

    CommandBuilder withClasspath(Classpath classpath) {
        this.classpath = classpath;
        return this;
    }

    CommandBuilder withClasspathEntry(Path entry) {
        classpath = classpath.withEntry(entry);
        return this;
    }

    /**
     * Appends rather than replaces, so repeated calls accumulate arguments.
     */
    CommandBuilder withJvmArgs(List<String> jvmArgs) {
        this.jvmArgs.addAll(jvmArgs);
        return this;
    }

    CommandBuilder withArgs(String... args) {
        this.args.addAll(Arrays.asList(args));
        return this;
    }

    ProcessCommand build() throws IOException {
        return ProcessCommand.builder(javaExecutable.getPath())
            .args(buildLaunchArgs())
            .args(jvmArgs)
            .arg(mainClass)
            .args(args)
            .build();
    }

    private List<String> buildLaunchArgs() throws IOException {
        if (javaExecutable.isJava9OrLater()) {
            Path optionsFile = writeOptionsFile();
            // The path is made absolute so the argument does not depend on the working directory
            // the child is started in.
            return Collections.singletonList("@" + optionsFile.toAbsolutePath());
        }
        // Only the classpath moves into the jar; the JVM args, main class and program args still
        // go on the command line.
        if (shouldUseManifestJar()) {
            Path classpathManifestJar = createManifestJar();
            return classpathOption(classpathManifestJar.toString());
        }
        return classpathArgs();
    }

    private Path writeOptionsFile() throws IOException {
        Path optionsFile = Files.createTempFile("options", "");
        OptionsFileWriter.write(optionsFile, classpathArgs());
        optionsFile.toFile().deleteOnExit();
        return optionsFile;
    }

    private List<String> classpathArgs() {
        return classpathOption(classpath.toClasspathString());
    }

    private static List<String> classpathOption(String classpath) {
        List<String> jvmArgs = new ArrayList<>();
        jvmArgs.add("-cp");
        jvmArgs.add(classpath);
        return jvmArgs;
    }

    private boolean shouldUseManifestJar() {
        return commandLineLength() > ProcessCommand.MAX_COMMAND_LINE_LENGTH;
    }

    /**
     * Counts one separator per element, including a trailing one. For example "/usr/bin/java",
     * "-cp", "a:b", "Main" gives 13+3+3+4 = 23 characters plus 4, so 27.
     */
    private int commandLineLength() {
        List<String> fullCommandLine = new ArrayList<>();
        fullCommandLine.add(javaExecutable.getPath().toString());
        fullCommandLine.addAll(classpathArgs());
        fullCommandLine.addAll(jvmArgs);
        fullCommandLine.add(mainClass);
        fullCommandLine.addAll(args);
        int spacesBetweenCommands = fullCommandLine.size();
        int commandsLength = fullCommandLine.stream().map(String::length).reduce(Integer::sum).orElse(0);
        return commandsLength + spacesBetweenCommands;
    }

    private Path createManifestJar() throws IOException {
        Path classpathManifestJar = Files.createTempFile("gradle-testexec-classpath", ".jar");
        ManifestJarWriter.writeManifestJar(classpathManifestJar, classpath);
        classpathManifestJar.toFile().deleteOnExit();
        return classpathManifestJar;
    }

}
