/*
 * Collects the directories of non-root builds and, on flush, writes them as one encoded JSON
 * registry file, together with the workspace root. The file goes under the registry directory
 * resolved from the user home. registerProject only fills an in-memory set. flush builds the
 * model, encodes the serialized bytes with RegistryCipher and hands them to writeUnique, which
 * picks a name not yet taken. Nothing is written without a workspace root, and write failures only
 * produce a warning.
 */
package com.torronix.scan.plugin.internal.registry;

import com.torronix.develocity.artifactcache.gradle.projectregistry.ProjectRegistry_1;
import com.torronix.develocity.artifactcache.gradle.projectregistry.ProjectRegistryImpl;
import com.torronix.develocity.artifactcache.gradle.projectregistry.RegistryCipher;
import com.torronix.develocity.artifactcache.gradle.projectregistry.RegistryLayout;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.ObjectMapper;
import com.torronix.scan.plugin.internal.feedback.FeedbackReporter;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.HashSet;
import java.util.Set;

import javax.annotation.concurrent.NotThreadSafe;

/**
 * Writes encoded project registry files, named after the process id and a timestamp,
 * to the artifact cache registry directory.
 */
@NotThreadSafe
final class ProjectRegistryWriter implements ProjectRegistrar {

    private static final ObjectMapper objectMapper = new ObjectMapper();
    private static final RegistryLayout registryFactory = RegistryLayout.getInstance();

    private final Path registryDir;
    private final String workspaceRoot;
    private final FeedbackReporter feedbackReporter;
    /**
     * A set, so a directory registered several times appears once in the registry.
     */
    private final Set<String> rootProjectDirs = new HashSet<>();

    ProjectRegistryWriter(File gradleUserHomeDir, String workspaceRoot, FeedbackReporter feedbackReporter) {
        this.registryDir = registryFactory.resolveRegistryPath(gradleUserHomeDir.toPath());
        this.workspaceRoot = workspaceRoot;
        this.feedbackReporter = feedbackReporter;
    }

    @Override
    public void registerProject(String buildPath, String rootProjectDir) {
        // The root build, with path ":", is not recorded; only other builds are added.
        if (!":".equals(buildPath)) {
            rootProjectDirs.add(rootProjectDir);
        }
    }

    @Override
    public void flush() {
        if (workspaceRoot == null) {
            return;
        }

        try {
            // Create project registry model
            ProjectRegistry_1 model = ProjectRegistryImpl.builder()
                .setRootPath(workspaceRoot)
                .addIncludedBuilds(rootProjectDirs)
                .build();

            // Serialize to JSON and encode
            byte[] encodedBytes = RegistryCipher.encode(objectMapper.writeValueAsBytes(model));

            // Ensure directory exists
            Files.createDirectories(registryDir);

            // Write to file using <pid>-<timestamp> as base name
            String baseName = processId() + "-" + System.currentTimeMillis();
            writeUnique(baseName, encodedBytes);
        } catch (Exception e) {
            // Non-fatal
            feedbackReporter.warn("Failed to write artifact cache project registry; Artifact Cache may not cache all desired content");
        }
    }

    /**
     * Writes file with exclusive creation, incrementing a numeric suffix on conflicts.
     */
    void writeUnique(String baseName, byte[] content) throws IOException {
        // Tries baseName, then baseName-1 up to baseName-19, twenty names in all, each mapped
        // through fileNameFor before use.
        for (int suffix = 0; suffix < 20; suffix++) {
            String name = suffix == 0 ? baseName : baseName + "-" + suffix;
            String fileName = registryFactory.fileNameFor(name);
            Path tmpFilePath = registryDir.resolve(fileName + ".tmp");
            Path registryFilePath = registryDir.resolve(fileName);

            // Set only after this call created the temporary file, so the catch blocks delete a
            // temporary file only when it is ours, never one another writer created under the same
            // name.
            boolean exists = false;
            try {
                Files.write(tmpFilePath, content, StandardOpenOption.CREATE_NEW);
                exists = true;
                // Without REPLACE_EXISTING, an existing target raises FileAlreadyExistsException,
                // so our temporary file is removed and the next suffix is tried.
                Files.move(tmpFilePath, registryFilePath);
                return;
            } catch (FileAlreadyExistsException e) {
                if (exists) {
                    Files.deleteIfExists(tmpFilePath);
                }
                // Expected; continue and try a new name
            } catch (Exception e) {
                if (exists) {
                    Files.deleteIfExists(tmpFilePath);
                }
                throw e;
            }
        }
        throw new IOException("Failed to write registry file after 20 attempts due to filename conflicts");
    }

    private static String processId() {
        // The runtime name is cut at the first "@": "4321@host" gives "4321", and a name without
        // "@", or starting with it, is used whole.
        String runtime = ManagementFactory.getRuntimeMXBean().getName();
        int atIndex = runtime.indexOf('@');
        return atIndex > 0 ? runtime.substring(0, atIndex) : runtime;
    }
}
