/*
 * Returns true when a fixed marker file exists under the given Gradle user home; the file is never
 * read.
 */
package com.torronix.develocity.artifactcache.gradle.projectregistry;

import java.nio.file.Files;
import java.nio.file.Path;

public final class BuildLogicRegistryFlag {

    public static boolean isEnabled(Path gradleUserHome) {
        return Files.exists(gradleUserHome.resolve(".develocity/artifact-cache/.enable-build-logic-registry"));
    }
}
