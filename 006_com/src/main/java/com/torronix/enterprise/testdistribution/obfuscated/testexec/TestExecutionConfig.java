/*
 * Describes what is needed to run a test task's tests in forked JVMs: fork settings, filters,
 * candidate classes, and declared input and output files. JvmTestExecutionConfig reads these from
 * the task and its spec, while TaskBackedExecutionConfig reads them from a properties snapshot.
 */
package com.torronix.enterprise.testdistribution.obfuscated.testexec;

import com.torronix.enterprise.testdistribution.client.executor.WorkspaceOptions.DeclaredOutputFile;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkProcessSpec;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFilterMessage;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.stream.Stream;

public interface TestExecutionConfig {

    boolean isJUnitPlatform();

    int maxParallelForks();

    long forkEvery();

    ForkProcessSpec forkSpec();

    Path workingDir();

    Stream<? extends File> classpath();

    Stream<? extends File> modulePath();

    List<String> jvmArgs();

    Map<String, ?> environment();

    TestFilterMessage filters();

    /**
     * Both shown implementations return sorted dotted names without anonymous classes.
     */
    SortedSet<String> candidateClassNames();

    List<Path> inputPaths();

    List<DeclaredOutputFile> outputPaths();
}
