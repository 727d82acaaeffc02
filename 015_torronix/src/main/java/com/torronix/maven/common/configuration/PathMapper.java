package com.torronix.maven.common.configuration;

import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Default locations of the extension's storage directory under the user's .m2 folder.
 */
final class PathMapper {

    private PathMapper() {
    }

    static Path storagePath() {
        return Paths.get(System.getProperty("user.home"), ".m2", ".develocity").toAbsolutePath();
    }

    static Path deprecatedStoragePath() {
        return Paths.get(System.getProperty("user.home"), ".m2", ".gradle-enterprise").toAbsolutePath();
    }
}
