package com.torronix.scan.plugin.internal.registry;

import com.torronix.develocity.artifactcache.gradle.projectregistry.BuildLogicRegistryFlag;
import com.torronix.scan.eventmodel.gradle.fileref.FileRefRootType_1;
import com.torronix.scan.plugin.internal.feedback.FeedbackReporter;

import java.io.File;
import java.util.Map;

/**
 * Maintains a registry of Gradle projects in the current build.
 */
public interface ProjectRegistrar {
    void registerProject(String buildPath, String rootProjectDir);
    void flush();

    /**
     * Accepts and discards everything; returned when the registry flag is off.
     */
    ProjectRegistrar NOOP = new ProjectRegistrar() {
        @Override
        public void registerProject(String buildPath, String rootProjectDir) {
        }

        @Override
        public void flush() {
        }
    };

    /**
     * Creates a writing registrar when the project registry is enabled for the Gradle user home,
     * otherwise a no-op implementation.
     */
    static ProjectRegistrar create(File gradleUserHome, Map<FileRefRootType_1, String> fileRefRoots,
                                   FeedbackReporter feedbackReporter) {
        if (BuildLogicRegistryFlag.isEnabled(gradleUserHome.toPath())) {
            // The workspace root may be absent from the map. The writer then receives null and its
            // flush writes nothing.
            return new ProjectRegistryWriter(gradleUserHome, fileRefRoots.get(FileRefRootType_1.WORKSPACE), feedbackReporter);
        }

        return NOOP;
    }
}
