/*
 * Declares a lookup that, for an artifact file and its path relative to the Gradle user home, may
 * return a download record: the artifact's name and the numeric id of the repository it came from.
 */
package com.torronix.scan.plugin.internal.dependencies;

import java.io.File;
import java.nio.file.Path;
import java.util.Optional;

import org.immutables.value.Value;

public interface ArtifactDownloadProvider {
    Optional<DownloadedArtifact> findArtifact(File originalFile, Path pathRelativeToGradleUserHome);

    @Value.Immutable
    interface DownloadedArtifact {
        static DownloadedArtifact of(String name, long repositoryId) {
            return ImmutableDownloadedArtifact.builder().name(name).repositoryId(repositoryId).build();
        }

        String name();
        long repositoryId();
    }
}
