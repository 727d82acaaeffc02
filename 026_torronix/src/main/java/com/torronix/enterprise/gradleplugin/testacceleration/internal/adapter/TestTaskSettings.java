/*
 * Describes a Test task's launch settings, filters, candidate classes and declared files in one
 * form. PropertiesTaskSettings reads them from Gradle's TestTaskPropertiesService, and
 * ReflectiveTaskSettings reads them from the task, its execution spec and an internal property
 * walk.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.adapter;

import com.torronix.enterprise.testacceleration.client.executor.Workspace;
import com.torronix.enterprise.testdistribution.launcher.javaexec.JavaExecSpec;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFilterSpec;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.stream.Stream;

public interface TestTaskSettings {

    boolean isJUnitPlatform();

    int maxParallelForks();

    long forkEvery();

    JavaExecSpec buildJavaExecSpec();

    Path workingDir();

    Stream<? extends File> classpath();

    Stream<? extends File> modulePath();

    List<String> jvmArgs();

    Map<String, ?> environment();

    TestFilterSpec buildFilterSpec();

    /**
     * Both implementations return dotted names, sorted and without duplicates, leaving out
     * module-info and names ending in a dollar sign and digits.
     */
    SortedSet<String> candidateClassNames();

    List<Path> inputPaths();

    List<Workspace.DeclaredOutputFile> outputSpecs();

}
