/*
 * Contract for finding the pom file of a project base directory.
 */
package com.torronix.maven.internal;

import java.io.File;
import java.util.Optional;

public interface PomLocator {
    Optional<File> findPom(File basedir);
}
