package com.torronix.maven.scan.extension.internal.capture.project;

import java.io.File;

/**
 * The root directory of the build, attached to the capture context when the session starts.
 */
public final class WorkspaceDirectory {

    public final File directory;

    public WorkspaceDirectory(File directory) {
        this.directory = directory;
    }
}
