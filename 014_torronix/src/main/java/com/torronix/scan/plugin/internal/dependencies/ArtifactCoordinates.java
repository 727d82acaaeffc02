/*
 * Derives group, artifact, version and file-name coordinates for a dependency artifact from one of
 * two paths: a download URL relative to its repository URL, or a file inside the Gradle module
 * cache under caches/modules-2/files-2.1. CoordinatesResolver fixes the cache root once at
 * construction. resolveCoordinates takes the last three segments of the repository-relative path
 * as name, version and file, and joins every segment before them with dots into the group.
 * coordinatesOf reads group, name and version from the first three cache-relative segments. Both
 * return empty when fewer than four segments remain.
 */
package com.torronix.scan.plugin.internal.dependencies;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.net.URI;
import java.nio.file.Path;
import java.util.Optional;

import org.immutables.value.Value;

@Value.Immutable
interface ArtifactCoordinates {

    String fileName();

    static ArtifactCoordinates of(String groupId, String artifactId, String version, String fileName) {
        return ImmutableDependencyArtifactCoordinates.builder().groupId(groupId).artifactId(artifactId).version(version).fileName(fileName).build();
    }

    class CoordinatesResolver {

        private final Path cacheRoot;

        CoordinatesResolver(File gradleUserHomeDir) {
            // Made absolute and normalized so that isInCache compares it with a path normalized
            // the same way.
            cacheRoot = gradleUserHomeDir.toPath().resolve("caches").resolve("modules-2").resolve("files-2.1").toAbsolutePath().normalize();
        }

        Optional<ArtifactCoordinates> resolveCoordinates(String repository, String location) {
            // Path within the repository:
            // [group parts]/[name]/[version]/[filename]

            Path pathInRepository = relativeLocation(repository, location);
            int nameCount = pathInRepository.getNameCount();
            // Four segments are the least that leave at least one group part; for example
            // "org/sample/lib/1.0/lib-1.0.jar" has five, giving group "org.sample", name "lib",
            // version "1.0" and file "lib-1.0.jar".
            if (nameCount < 4) {
                return Optional.empty();
            }
            return Optional.of(of(
                groupOf(pathInRepository, nameCount),
                pathInRepository.getName(nameCount - 3).toString(),
                pathInRepository.getName(nameCount - 2).toString(),
                pathInRepository.getFileName().toString()
            ));
        }

        @SuppressFBWarnings(value = "SECPTI", justification = "Path information of download URL is converted to path object for easily extracting GAV coordinates")
        private static Path relativeLocation(String repository, String location) {
            String locationPath = URI.create(repository).getPath();
            // Cuts as many leading characters as the repository path has, so the location is
            // expected to lie under the repository: repository path "/maven2" and location path
            // "/maven2/org/sample/..." leave "/org/sample/...". A location path shorter than the
            // repository path throws StringIndexOutOfBoundsException.
            String pathInRepository = URI.create(location).getPath().substring(locationPath.length());
            // Dropping the leading slash makes Paths.get return a relative path whose first name
            // is the first group part rather than the root.
            if (pathInRepository.startsWith("/")) {
                pathInRepository = pathInRepository.substring(1);
            }
            return java.nio.file.Paths.get(pathInRepository);
        }

        private static String groupOf(Path path, int nameCount) {
            StringBuilder group = new StringBuilder();
            // Takes every segment except the last three (name, version, file), so
            // "org/sample/lib/1.0/lib-1.0.jar" yields "org.sample"; a dot goes before each part
            // except the first.
            for (int i = 0; i < nameCount - 3; i++) {
                if (i > 0) {
                    group.append('.');
                }
                group.append(path.getName(i));
            }
            return group.toString();
        }

        Optional<ArtifactCoordinates> coordinatesOf(File artifact) {
            Path path = artifact.toPath();
            if (!isInCache(path)) {
                return Optional.empty();
            }
            // Here the group is a single directory already written with dots, so segments 0, 1 and
            // 2 give group, name and version, the last segment gives the file name, and any
            // segments in between are ignored.
            Path relativePath = cacheRoot.relativize(path);
            if (relativePath.getNameCount() < 4) {
                return Optional.empty();
            }
            return Optional.of(ArtifactCoordinates.of(
                relativePath.getName(0).toString(),
                relativePath.getName(1).toString(),
                relativePath.getName(2).toString(),
                relativePath.getFileName().toString()
            ));
        }

        private boolean isInCache(Path child) {
            // Normalizing first removes ".." parts, so a path such as cacheRoot/../other is not
            // taken as inside the cache.
            return child.toAbsolutePath().normalize().startsWith(cacheRoot);
        }

    }
}
