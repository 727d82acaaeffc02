/*
 * Assembles the command line that starts a JVM with a given main class, classpath, JVM arguments
 * and program arguments. build places the classpath option first, then the JVM arguments, the main
 * class and the program arguments. How the classpath is passed depends on the Java version and on
 * length: Java 9 and later get an @-options file; older versions get a temporary manifest jar when
 * the full command would be too long, and a plain -cp argument otherwise.
 */
package com.torronix.enterprise.testdistribution.launcher.javaexec;

import com.torronix.enterprise.testdistribution.worker.obfuscated.process.CommandLine;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class CommandLineBuilder {
    private final JavaExecutable javaExecutable;
    private final String mainClass;

    /**
     * Starts empty; classpath() replaces it while addClasspathEntry appends, so an entry added
     * before a later classpath() call is lost.
     */
    private Classpath classpath = Classpath.of(Collections.emptyList());
    private final List<String> jvmArgs = new ArrayList<>();
    private final List<String> args = new ArrayList<>();

    static CommandLineBuilder create(JavaExecutable javaExecutable, String mainClass) {
        return new CommandLineBuilder(javaExecutable, mainClass);
    }

    private CommandLineBuilder(JavaExecutable javaExecutable, String mainClass) {
        this.javaExecutable = javaExecutable;
        this.mainClass = mainClass;
    }

    CommandLineBuilder classpath(Classpath classpath) {
        this.classpath = classpath;
        return this;
    }

    CommandLineBuilder addClasspathEntry(Path entry) {
        this.classpath = classpath.append(entry);
        return this;
    }

    CommandLineBuilder addJvmArgs(List<String> jvmArgs) {
        this.jvmArgs.addAll(jvmArgs);
        return this;
    }

    CommandLineBuilder addArgs(String... args) {
        this.args.addAll(Arrays.asList(args));
        return this;
    }

    CommandLine build() throws IOException {
        return CommandLine.builder(javaExecutable.path())
            .addArgs(buildLaunchArgs())
            .addArgs(jvmArgs)
            .addArg(mainClass)
            .addArgs(args)
            .build();
    }

    private List<String> buildLaunchArgs() throws IOException {
        if (javaExecutable.isJava9OrLater()) {
            // Java 9 and later read the classpath arguments from an options file
            Path optionsFile = writeOptionsFile();
            // The JVM expands @path into the -cp arguments stored in the file, so the command line
            // stays short whatever the classpath size.
            return Collections.singletonList("@" + optionsFile.toAbsolutePath());
        } else if (needsClasspathJar()) {
            Path classpathManifestJar = writeClasspathJar();
            // The -cp argument is reduced to the one jar that ClasspathJar writes from the
            // classpath.
            return classpathArgs(classpathManifestJar.toString());
        } else {
            return classpathArgs();
        }
    }

    private Path writeOptionsFile() throws IOException {
        Path optionsFile = Files.createTempFile("options", "");
        OptionsFileWriter.write(optionsFile, classpathArgs());
        // Marked for deletion only at JVM exit, since the child process reads it after build
        // returns.
        optionsFile.toFile().deleteOnExit();
        return optionsFile;
    }

    private List<String> classpathArgs() {
        return classpathArgs(classpath.asArgument());
    }

    private static List<String> classpathArgs(String classpath) {
        List<String> jvmArgs = new ArrayList<>();
        jvmArgs.add("-cp");
        jvmArgs.add(classpath);
        return jvmArgs;
    }

    private boolean needsClasspathJar() {
        return commandLineLength() > CommandLine.MAX_COMMAND_LINE_LENGTH;
    }

    private int commandLineLength() {
        List<String> fullCommandLine = new ArrayList<>();
        fullCommandLine.add(javaExecutable.path().toString());
        fullCommandLine.addAll(classpathArgs());
        fullCommandLine.addAll(jvmArgs);
        fullCommandLine.add(mainClass);
        fullCommandLine.addAll(args);

        // Counts one separator per element, one more than strictly needed; for example [java, -cp,
        // a.jar, Main] gives 4+3+5+4=16 characters plus 4 = 20.
        int spacesBetweenCommands = fullCommandLine.size();
        int commandsLength = fullCommandLine.stream().map(String::length).reduce(Integer::sum).orElse(0);
        return commandsLength + spacesBetweenCommands;
    }

    private Path writeClasspathJar() throws IOException {
        Path classpathManifestJar = Files.createTempFile("gradle-testexec-classpath", ".jar");
        ClasspathJar.write(classpathManifestJar, classpath);
        classpathManifestJar.toFile().deleteOnExit();
        return classpathManifestJar;
    }
}
