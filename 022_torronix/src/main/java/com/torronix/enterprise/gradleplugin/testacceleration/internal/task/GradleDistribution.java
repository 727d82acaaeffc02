package com.torronix.enterprise.gradleplugin.testacceleration.internal.task;

import java.nio.file.Path;
import java.util.Collections;

import org.gradle.api.Project;
import org.gradle.api.file.FileCollection;
import org.gradle.api.tasks.Classpath;
import org.gradle.process.CommandLineArgumentProvider;

/**
 * The Gradle distribution that plugin tests (java-gradle-plugin, TestKit) run against, as an input of
 * the test task: its jars are classpath input, so the tests' inputs cover the distribution they use.
 * It adds no JVM argument, like the configurer's own argument provider that only carries inputs.
 */
final class GradleDistribution implements CommandLineArgumentProvider {

    private final FileCollection jars;

    private GradleDistribution(FileCollection jars) {
        this.jars = jars;
    }

    static GradleDistribution create(Path gradleHome, Project project) {
        return new GradleDistribution(project.fileTree(gradleHome.resolve("lib")).matching(files -> files.include("**/*.jar")));
    }

    @Classpath
    public FileCollection getJars() {
        return jars;
    }

    @Override
    public Iterable<String> asArguments() {
        return Collections.emptyList();
    }

}
