/*
 * Maps a layout version to the registry's directory and file names under the Gradle user home;
 * only version 1 exists. VERSION_1 resolves to .develocity/artifact-cache/projects-registry-1, and
 * identifier abc gives projects-registry-abc.bin.
 */
package com.torronix.develocity.artifactcache.gradle.projectregistry;

import java.nio.file.Path;

public final class RegistryLayout {

    public static final RegistryLayout VERSION_1 = new RegistryLayout(1);

    public static RegistryLayout getInstance() {
        return VERSION_1;
    }

    private final int version;

    private RegistryLayout(int version) {
        this.version = version;
    }

    public String getCacheDirectory() {
        return ".develocity/artifact-cache/projects-registry-" + version;
    }

    public Path resolveRegistryPath(Path gradleUserHome) {
        return gradleUserHome.resolve(getCacheDirectory());
    }

    public String fileNameFor(String identifier) {
        return "projects-registry-" + identifier + ".bin";
    }

}
