/*
 * Gives one framework-neutral shape to what is read from a Gradle Test task: fork settings, JVM
 * arguments, environment, filters, sorted candidate class names, and input and output files.
 * LegacyTestProperties and ServiceTestProperties fill it from two different Gradle APIs.
 */
package com.torronix.enterprise.testdistribution.obfuscated.discovery;

import com.torronix.enterprise.testdistribution.client.executor.ExecutionRequest.ExecutionOutput;
import com.torronix.enterprise.testdistribution.launcher.javaexec.JavaExecLauncher;
import com.torronix.enterprise.testdistribution.obfuscated.filter.TestFilterConfig;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.stream.Stream;

public interface TestProperties {

    boolean usesJUnitPlatform();

    long forkEvery();

    JavaExecLauncher javaForkConfig();

    Path workingDir();

    Stream<? extends File> classpath();

    Stream<? extends File> modulePath();

    List<String> jvmArgs();

    Map<String, ?> environment();

    TestFilterConfig filters();

    SortedSet<String> candidateClassNames();

    List<Path> inputFiles();

    List<ExecutionOutput> outputFiles();

}
